/*
 * Shows the service introduction: a horizontal strip of health staff, a vertical list of service
 * items, titles for both, and a membership notice when one applies. It registers with a singleton
 * logic object, requests data once when its view is built, and receives the result through success
 * or failure callbacks. On success it fills both adapters and keeps the entity so taps can be
 * mapped back to entries. On failure it shows an error panel whose image retries on tap. Each tap
 * opens the entry's detail link in the shared web screen.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.CommonWebActivity;
import com.vellator.lovehealth.healthConsult.adapter.ServiceIntroductionAdapter;
import com.vellator.lovehealth.healthConsult.adapter.ServiceIntroductionDoctorAdapter;
import com.vellator.lovehealth.healthConsult.controller.ServiceIntroductionLogic;
import com.sydevex.baseframework.entity.ServiceIntroductionEntity;
import com.vellator.lovehealth.healthConsult.observer.ServiceIntroductionObserver;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.view.NoSlideListView;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

/**
 * Implements both the platform and the horizontal-list library click interfaces; the two
 * onItemClick overloads are told apart by the type of their parent.
 */
public class ServiceIntroductionFragment extends Fragment implements ServiceIntroductionObserver,
		AdapterView.OnItemClickListener, it.sephiroth.android.library.widget.AdapterView.OnItemClickListener{

	private HListView mHListView;
	private NoSlideListView mListView;
	private ServiceIntroductionAdapter adapter;
	private ServiceIntroductionDoctorAdapter doctorAdapter;
	private LinearLayout hasContent;
	private LinearLayout notContent;
	private TextView remindText;
	private TextView vipService;
	private TextView teamName;
	/**
	 * A divider that is shown and hidden together with the membership notice.
	 */
	private View view1;
	private TextView serviceItem;
	private ImageView img;
	private ServiceIntroductionEntity entity;
	private TextView doctorNum;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.service_introduction_fragment, null);
		initView(view);
		return view;
	}
	
	private void initView(View view) {
		ServiceIntroductionLogic.getInstance().addObserver(this);
		// Unlike the record list, this page requests data only here and not on resume, so it
		// refreshes only when the view is rebuilt or after a retry.
		ServiceIntroductionLogic.getInstance().getServiceIntroduction(null);
		HaloToast.showNewWaitDialog(getActivity(), true, "请稍候...");
		
		hasContent = (LinearLayout) view.findViewById(R.id.has_content);
		notContent = (LinearLayout) view.findViewById(R.id.not_content);
		remindText = (TextView) view.findViewById(R.id.remind_text);
		vipService = (TextView) view.findViewById(R.id.vip_service);
		teamName = (TextView) view.findViewById(R.id.team_name);
		view1 = view.findViewById(R.id.view);
		serviceItem = (TextView) view.findViewById(R.id.service_item);
		img = (ImageView) view.findViewById(R.id.load);
		mHListView = (HListView) view.findViewById(R.id.list);
		mListView = (NoSlideListView) view.findViewById(R.id.doctor_list);
		doctorNum = (TextView) view.findViewById(R.id.doctor_num);
		
		// The service-item adapter goes to the vertical list and the staff adapter to the
		// horizontal one; each click handler reads the matching list.
		adapter = new ServiceIntroductionAdapter(getActivity(), null);
		doctorAdapter = new ServiceIntroductionDoctorAdapter(getActivity(), null);
		mListView.setOnItemClickListener(this);
		mHListView.setOnItemClickListener(this);
		mListView.setAdapter(adapter);
		mHListView.setAdapter(doctorAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (getView() != null) {
			getView().setVisibility(menuVisible ? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		ServiceIntroductionLogic.getInstance().removeObserver(this);
	}
	
	@Override
	public void onGetServiceIntroductionSucc(ServiceIntroductionEntity result) {
		HaloToast.dismissWaitDialog();
		
		// An empty list on either side counts as no content, so staff without any service items
		// still shows the empty panel.
		if (result == null || result.data.healthMds.healthMd.size() <= 0 || result.data.services.service.size() <= 0) {
			hasContent.setVisibility(View.INVISIBLE);
			notContent.setVisibility(View.VISIBLE);
			return;
		}
		
		hasContent.setVisibility(View.VISIBLE);
		notContent.setVisibility(View.INVISIBLE);
		entity = result;
		
		doctorAdapter.refesh(result.data.healthMds.healthMd);
		adapter.refesh(result.data.services.service);
		teamName.setText(result.data.healthMds.healthtitle);
		serviceItem.setText(result.data.services.servicetitle);
		
		// Only flags above 1 show the notice. For example, 2 shows the expiry text, while 0 or 1
		// hides the notice and its divider with GONE so they take no space.
		if (result.data.vipFlag > 1) {
			vipService.setVisibility(View.VISIBLE);
			view1.setVisibility(View.VISIBLE);
			vipService.setText("已开通VIP会员服务，有效期至" + result.data.expireTime);
		} else {
			vipService.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
		}
	}

	@Override
	public void onGetServiceIntroductionFailed(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
		}
		hasContent.setVisibility(View.INVISIBLE);
		notContent.setVisibility(View.VISIBLE);
		remindText.setText(R.string.req_fail_click_refresh);
		img.setBackgroundResource(R.drawable.network_error);
		// Unlike the initial load, this retry shows no wait dialog.
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ServiceIntroductionLogic.getInstance().getServiceIntroduction(null);
			}
		});
	
	}

	/**
	 * Handles taps in the vertical service-item list; position indexes the stored entity's service
	 * list, which the adapter was filled from.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		ArrayList<ServiceIntroductionEntity.Data.ServiceItems.ServiceItem> service = entity.data.services.service;
		ServiceIntroductionEntity.Data.ServiceItems.ServiceItem md = service.get(position);
		Intent intent = new Intent(getActivity(),CommonWebActivity.class);
		intent.putExtra("hasTitle", true);
		intent.putExtra("url", md.detailUrl);
		startActivity(intent);
	}

	/**
	 * Handles taps in the horizontal staff strip; position indexes the stored staff list.
	 */
	@Override
	public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position,
			long id) {
		ArrayList<ServiceIntroductionEntity.Data.HealthDoctors.HealthDoctor> healthMd = entity.data.healthMds.healthMd;
		ServiceIntroductionEntity.Data.HealthDoctors.HealthDoctor md = healthMd.get(position);
		Intent intent = new Intent(getActivity(),CommonWebActivity.class);
		intent.putExtra("hasTitle", true);
		intent.putExtra("url", md.userDetailUrl);
		startActivity(intent);
	}
	
}
