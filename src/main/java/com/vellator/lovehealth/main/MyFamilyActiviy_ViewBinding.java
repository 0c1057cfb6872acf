/*
 * Connects MyFamilyActiviy's @BindView fields to their views. ButterKnife.bind(activity) locates
 * this class by name and constructs it with the activity's decor view as source. The constructor
 * looks up each id in that view, checks its type and assigns it to the matching field, and unbind
 * sets every one of those fields back to null. The id-to-field pairs here mirror the @BindView
 * annotations in MyFamilyActiviy, so adding or renaming a bound field means changing both places.
 */
package com.vellator.lovehealth.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;
import com.vellator.lovehealth.view.ListenableScrollView;
import com.vellator.lovehealth.view.MarqueeView;

public class MyFamilyActiviy_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null here marks the bindings as already cleared.
   */
  private MyFamilyActiviy target;

  public MyFamilyActiviy_ViewBinding(MyFamilyActiviy target) {
    // Uses the whole window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MyFamilyActiviy_ViewBinding(MyFamilyActiviy target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view is not of the
    // given class. The quoted field name appears in that error, which shows which binding failed.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.vellator_actionbar, "field 'titleBar'", RelativeLayout.class);
    target.write_resource = Utils.findRequiredViewAsType(source, R.id.write_resource, "field 'write_resource'", LinearLayout.class);
    target.btnCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'btnCenter'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnBack'", TextView.class);
    target.mTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_mine_risk_title, "field 'mTitleHint'", TextView.class);
    target.mHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_mine_risk_head, "field 'mHeadPic'", CircleImageView.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.mq_mine_risk, "field 'mMarqueeView'", MarqueeView.class);
    target.mHintContent = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'mHintContent'", TextView.class);
    target.mReport = Utils.findRequiredViewAsType(source, R.id.report, "field 'mReport'", TextView.class);
    target.mDevice = Utils.findRequiredViewAsType(source, R.id.device, "field 'mDevice'", TextView.class);
    target.mDepartment = Utils.findRequiredViewAsType(source, R.id.department, "field 'mDepartment'", TextView.class);
    target.mSetting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'mSetting'", TextView.class);
    target.btn_go_write = Utils.findRequiredViewAsType(source, R.id.btn_go_write, "field 'btn_go_write'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", NoSlideListView.class);
    target.listenableScrollView = Utils.findRequiredViewAsType(source, R.id.listenableScrollView, "field 'listenableScrollView'", ListenableScrollView.class);
    target.rlNoRecord = Utils.findRequiredViewAsType(source, R.id.rl_mine_no_record, "field 'rlNoRecord'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyFamilyActiviy target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference, so the activity no longer holds its views after unbinding.
    target.mMultiStateView = null;
    target.mBack = null;
    target.titleBar = null;
    target.write_resource = null;
    target.btnCenter = null;
    target.btnBack = null;
    target.mTitleHint = null;
    target.mHeadPic = null;
    target.mMarqueeView = null;
    target.mHintContent = null;
    target.mReport = null;
    target.mDevice = null;
    target.mDepartment = null;
    target.mSetting = null;
    target.btn_go_write = null;
    target.mListView = null;
    target.listenableScrollView = null;
    target.rlNoRecord = null;
  }
}
