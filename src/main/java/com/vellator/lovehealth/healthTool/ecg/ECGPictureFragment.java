/*
 * Shows one or two electrocardiogram pictures with a description, measurement time and data
 * source, all taken from a serialized ECGTrendParameter in the arguments bundle. newInstance
 * stores the parameter, and onCreateView inflates the data-bound layout and wires clicks on both
 * photo views. onViewCreated then calls fillData, which splits the comma-separated image URL field
 * into mList. onClick later reads mList to open the tapped picture full screen, so a tap does
 * nothing while mList is still null, for example when the URL field is empty.
 */
package com.vellator.lovehealth.healthTool.ecg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.util.ImageLoadUtil;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.databinding.FragmentEcgPictureBinding;
import com.vellator.lovehealth.healthConsult.ui.PhotoImageViewActivity;

import java.text.MessageFormat;

public class ECGPictureFragment extends BaseNetFragment implements View.OnClickListener {
  private static final String PARAM_IMG_URL = "param_img_url";
  /**
   * Holds the URLs from splitting imgUrl on commas; it stays null when imgUrl is empty, and
   * onClick checks for that before indexing.
   */
  private String[] mList;
  /**
   * Saved in onAttach and used both for image loading and for launching the picture viewer.
   */
  private Context mContext;
  private FragmentEcgPictureBinding mBinding;

  /**
   * The parameter goes into the arguments Bundle under PARAM_IMG_URL, so it must be Serializable;
   * fillData reads it back under the same key.
   */
  public static BaseNetFragment newInstance(RTCModuleConfig.ECGTrendParameter parameter) {
    ECGPictureFragment fragment = new ECGPictureFragment();
    Bundle args = new Bundle();
    args.putSerializable(PARAM_IMG_URL, parameter);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_ecg_picture, viewGroup, false);
    mBinding.photo.setOnClickListener(this);
    mBinding.photo2.setOnClickListener(this);
    return mBinding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    fillData();
  }

  private void fillData() {
    if (getArguments() == null) {
      return;
    }

    // newInstance always puts a parameter under this key, so the cast result is not checked for
    // null.
    RTCModuleConfig.ECGTrendParameter parameter = (RTCModuleConfig.ECGTrendParameter)getArguments().getSerializable(PARAM_IMG_URL);

    String content = parameter.imgUrl;
    if(!TextUtils.isEmpty(content)) {
      // For example, "a.jpg,b.jpg" gives two entries and shows both pictures, while "a.jpg" gives
      // one entry, so the else branch loads the whole string and hides the second container.
      mList = content.split(",");
      if (mList.length >= 2) {
        // 两张图片
        ImageLoadUtil.loadDefaultImage(mContext, mList[0], mBinding.photo);
        mBinding.rlPic2.setVisibility(View.VISIBLE);
        ImageLoadUtil.loadDefaultImage(mContext, mList[1], mBinding.photo2);
      } else {
        ImageLoadUtil.loadDefaultImage(mContext, content, mBinding.photo);
        mBinding.rlPic2.setVisibility(View.GONE);
      }
    }

    // 心电图描述
    if (TextUtils.isEmpty(parameter.desc)) {
      mBinding.tvDesc.setVisibility(View.GONE);
    } else {
      mBinding.tvDesc.setVisibility(View.VISIBLE);
      // The string resource is a label prefix that is joined directly to the description with no
      // separator.
      mBinding.tvDesc.setText(MessageFormat.format("{0}{1}", getString(R.string.ecg_str), parameter.desc));
    }

    // 测量时间
    if(!TextUtils.isEmpty(parameter.date)) {
      mBinding.tvTime.setText(parameter.date);
    }

    // When no device name is given, the source text keeps whatever the layout sets.
    if (!TextUtils.isEmpty(parameter.deviceName)) {
      mBinding.tvSource.setText(MessageFormat.format("{0}{1}", getString(R.string.data_source), parameter.deviceName));
    }
  }

  @Override
  public void onClick(View v) {
    // Both the photo view ids and the img/img2 ids map to the first or second picture.
    int id = v.getId();
    if (id == R.id.img || id == R.id.photo) {
      if(mList == null || TextUtils.isEmpty(mList[0])){
        return;
      }
      PhotoImageViewActivity.actionToPhotoImageViewActivity(mContext, mList[0], true);
    } else if (id == R.id.img2 || id == R.id.photo2) {
      // The second picture view can only be tapped while visible, and fillData hides its container
      // when fewer than two URLs are found.
      if(mList == null || TextUtils.isEmpty(mList[1])){
        return;
      }
      PhotoImageViewActivity.actionToPhotoImageViewActivity(mContext, mList[1], true);
    }
  }
}
