/*
 * Shows the user's service records as a list and opens a record's link in the shared web screen on
 * tap. It registers as an observer of a singleton logic object and requests records when created
 * and on every resume. Results arrive through success or failure callbacks, which switch between
 * the list and an empty or error panel. The last successful result is kept so that a tap position
 * can be mapped back to its record.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.CommonWebActivity;
import com.vellator.lovehealth.healthConsult.adapter.ServiceDocumentaryAdapter;
import com.vellator.lovehealth.healthConsult.controller.ServiceDocumentaryLogic;
import com.sydevex.baseframework.entity.ServiceDocumentaryEntity;
import com.vellator.lovehealth.healthConsult.observer.ServiceDocumentaryObserver;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;

import java.util.ArrayList;

public class ServiceDocumentaryFragment extends Fragment implements ServiceDocumentaryObserver, AdapterView.OnItemClickListener{

	private ListView mListView;
	private ServiceDocumentaryAdapter adapter;
	private LinearLayout hasContent;
	private LinearLayout notContent;
	private TextView remindText;
	private ImageView img;
	private ServiceDocumentaryEntity entity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.service_documentary_fragment, null);
		initView(view);
		return view;
	}
	
	private void initView(View view) {
		// The fragment registers before the request so that this load's callback reaches it; it is
		// removed only in onDestroy.
		ServiceDocumentaryLogic.getInstance().addObserver(this);
		// Because onResume requests again, a freshly created view triggers two loads in a row.
		ServiceDocumentaryLogic.getInstance().getServiceDocumentary(0, 100, null);
		HaloToast.showNewWaitDialog(getActivity(), true, "请稍候...");
		
		hasContent = (LinearLayout) view.findViewById(R.id.has_content);
		notContent = (LinearLayout) view.findViewById(R.id.not_content);
		remindText = (TextView) view.findViewById(R.id.remind_text);
		img = (ImageView) view.findViewById(R.id.load);
		mListView = (ListView) view.findViewById(R.id.list);
		mListView.setOnItemClickListener(this);
		
		// The adapter starts with no data; refesh fills it once results arrive.
		adapter = new ServiceDocumentaryAdapter(getActivity(), null);
		mListView.setAdapter(adapter);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		ServiceDocumentaryLogic.getInstance().getServiceDocumentary(0, 100, null);
	}
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// getView is null before onCreateView, so early calls only record the flag.
		if (getView() != null) {
			getView().setVisibility(menuVisible ? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		ServiceDocumentaryLogic.getInstance().removeObserver(this);
	}
	
	@Override
	public void onGetServiceDocumentarySucc(ServiceDocumentaryEntity result) {
		HaloToast.dismissWaitDialog();
		
		// A missing or empty list shows the no-data panel and leaves the previous entity and
		// adapter contents as they were.
		if (result.data.service == null || result.data.service.size() == 0) {
			hasContent.setVisibility(View.INVISIBLE);
			notContent.setVisibility(View.VISIBLE);
			img.setBackgroundResource(R.drawable.not_data);
			remindText.setText("您当前没有服务记录~~");
			return;
		}
		
		hasContent.setVisibility(View.VISIBLE);
		notContent.setVisibility(View.INVISIBLE);
		// Stored so that onItemClick can find a record by list position; positions match because
		// the adapter was given this same list.
		entity = result;
		adapter.refesh(result.data.service);
		
	}

	@Override
	public void onGetServiceDocumentaryFailed(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
		}
		hasContent.setVisibility(View.INVISIBLE);
		notContent.setVisibility(View.VISIBLE);
		img.setBackgroundResource(R.drawable.network_error);
		remindText.setText("网络有点状况 正在诊断中  - - \n  你可以点击页面 重新加载");
		// Tapping the error image retries, asking for up to 1000 records, and shows the wait
		// dialog again.
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ServiceDocumentaryLogic.getInstance().getServiceDocumentary(0, 1000, null);
				HaloToast.showNewWaitDialog(getActivity(), true, "请稍候...");
			}
		});
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		// Uses the entity stored by a successful load; rows exist only after one.
		ArrayList<ServiceDocumentaryEntity.Data.Service> service = entity.data.service;
		ServiceDocumentaryEntity.Data.Service md = service.get(position);
		Intent intent = new Intent(getActivity(),CommonWebActivity.class);
		
		intent.putExtra("url", md.linkUrl);
		intent.putExtra("hasTitle", false);
		intent.putExtra("title", true);
		intent.putExtra("isStoreShare", true);
		startActivity(intent);
	}
	
}
