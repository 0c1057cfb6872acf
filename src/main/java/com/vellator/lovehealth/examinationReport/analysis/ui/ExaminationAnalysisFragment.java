/*
 * Shows a pull-to-refresh list of examination reports of one report type, loaded through the
 * shared ExaminationReportLogic singleton, which calls back into this fragment as its observer.
 * The fragment registers as observer when its view is built and unregisters in onDestroy. Each
 * resume posts a delayed message whose handler starts a refresh, which reaches onRefresh and
 * requests the list. The success or failure callback then fills the adapter or shows a prompt
 * inside the list's empty view, and tapping a row opens a detail screen chosen by the report type.
 */
package com.vellator.lovehealth.examinationReport.analysis.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.fragments.BaseNetFragment;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.examinationReport.analysis.adapter.ExaminationReportAdapter;
import com.vellator.lovehealth.examinationReport.analysis.controller.ExaminationReportLogic;
import com.sydevex.baseframework.entity.ReportListEntity;
import com.vellator.lovehealth.examinationReport.analysis.observer.ExaminationReportObserver;
import com.sydevex.report.ui.PictureReportDetailActivity;
import com.vellator.lovehealth.setting.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ExaminationAnalysisFragment extends BaseNetFragment implements ExaminationReportObserver,AdapterView.OnItemClickListener,  PullToRefreshBase.OnRefreshListener<ListView>{
	private Context mContext;
	private ExaminationReportAdapter reportAdapter; 
	private PullToRefreshListView mRefreshListView;
	private ListView listView;
	private RelativeLayout rlNoData ;
	private LinearLayout promptView;
	/**
	 * Report type shown here; it is passed to the adapter and to every request, and results
	 * carrying another type are dropped. Row taps handle only 1 and 2.
	 */
	private int type=1;
	private boolean isRefreshAction; //是否是刷新动作--空数据时，要支持下拉刷新
	private LinearLayout mLoadingHint = null;
	private LinearLayout mAfterLodingHint = null;
	private ImageView mHintImage = null;
	private TextView mHintTxt = null;
	/**
	 * Last successful list for this type, kept so a row tap can hand the whole list to the detail
	 * screen.
	 */
	private ArrayList<ReportListEntity.ReportListItem> items=new ArrayList<ReportListEntity.ReportListItem>();
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mContext=getActivity();
		View mView = inflater.inflate(R.layout.fragment_examination_photo, null);
		// Registered before any refresh can start so its callbacks reach this fragment; onDestroy
		// removes it again.
		ExaminationReportLogic.getInstance().addObserver(this);
		initView(mView);
		return mView;
	}
	
	@SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				CLog.e("BaseNetActivity", "before refresh");
				mRefreshListView.setRefreshing();
				CLog.e("BaseNetActivity", "after refresh");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the screen reloads the list, starting 500 ms later through the handler.
		mHandler.sendEmptyMessageDelayed(2, 500);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		ExaminationReportLogic.getInstance().removeObserver(this);
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@SuppressLint("InflateParams")
	void initView(View v){
		mRefreshListView=(PullToRefreshListView) v.findViewById(R.id.lv_report);
		reportAdapter= new ExaminationReportAdapter(mContext,type);
		listView= mRefreshListView.getRefreshableView();
		// The transparent selector removes the press highlight; the divider height is in pixels.
		listView.setSelector(R.color.transparent);
		listView.setDividerHeight(30);
		rlNoData=(RelativeLayout) v.findViewById(R.id.ll_report_no_report);
		listView.setAdapter(reportAdapter);
		registerForContextMenu(listView);
		mRefreshListView.setOnItemClickListener(this);
		// Only the pull-down gesture triggers a refresh; there is no load-more at the bottom.
		mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.poll_refresh_down_loadmore));
		mRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.poll_refresh_down_refreshing));
		mRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.poll_refresh_down_release));
		mRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		mRefreshListView.setOnRefreshListener(this);
		promptView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.net_request_prompt, null);
		// The prompt becomes visible whenever the adapter has no rows, so emptying the adapter on
		// failure reveals the prompt set up by showPromptView.
		mRefreshListView.setEmptyView(promptView);
		// Set true so onRefresh loads data even when the refresh was started in code rather than
		// by dragging the header.
		isRefreshAction = true;
	
	}
	
	@Override
	public void onGetReportListSuccess(ReportListEntity mInstall,int reportType) {
		// The refresh indicator is stopped and the list shown before the type check, so this
		// happens for results of any type.
		mRefreshListView.onRefreshComplete();
		mRefreshListView.setVisibility(View.VISIBLE);
			
		// Results for other report types are ignored, as on the failure path.
		if(type==reportType){
			// Stored along with the adapter refresh so a later type 1 tap sends exactly the rows
			// being displayed.
			items=mInstall.getData();
			reportAdapter.refresh(mInstall.getData());
		}
	}

	@Override
	public void onGetReportListFail(int errorCode, String errorMsg,int reportType) {
		mRefreshListView.onRefreshComplete();
		mRefreshListView.setVisibility(View.VISIBLE);
		if(type==reportType){	
			// Emptying the adapter makes the list show its empty view, where the prompt below is
			// drawn.
			reportAdapter.refresh(new ArrayList<ReportListEntity.ReportListItem>());
			CLog.e("report","fail");
			// Code 17 shows the static no-data prompt; 200 marks the cached user as logged out and
			// opens the login screen without changing the prompt; any other code shows a tappable
			// retry prompt.
			if (errorCode == 17) {
				showPromptView(false, mContext.getResources().getString(
						R.string.temp_no_data), 1);
				
			} else if (errorCode == 200) {
				HealthApplication.mUserCache.setLogined(false);
				Intent intent = new Intent(mContext, LoginActivity.class);
    			startActivity(intent);
			} else {
				showPromptView(false, mContext.getResources().getString(
						R.string.req_fail_click_refresh), 2);
			}
			
			// A non-empty server message is toasted in every branch, including the login redirect.
			if (!TextUtils.isEmpty(errorMsg)) {
				Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
			}
		}		
	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		Intent intent=new Intent();
		// Both branches use position - 1 because the pull-to-refresh list holds its loading header
		// at position 0; tapping the first report gives position 1 and index 0.
		if (type == 2) {
			// A report that is still uploading cannot be opened, so the tap is ignored.
			if(((ReportListEntity.ReportListItem) reportAdapter.getItem(position - 1)).isUploading()==true)
				return;
			intent.setClass(mContext, PictureReportDetailActivity.class);
			intent.putExtra("reportid", ((ReportListEntity.ReportListItem) reportAdapter.getItem(position - 1)).getId());
			startActivity(intent);
		}else if(type==1){
			intent.setClass(mContext, ExaminationReportDetail.class);
			intent.putExtra("position", position-1);
			// The whole list plus the index is sent, so the detail screen finds the tapped report
			// itself; a type other than 1 or 2 makes the tap do nothing.
			intent.putExtra("report_detail", items);  
			startActivity(intent);		
		}		
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// isRefreshAction is set true in initView and here, so a refresh started by setRefreshing
		// still requests data when the header is not shown.
		if (refreshView.isHeaderShown() || isRefreshAction) {
			isRefreshAction = true;
			CLog.e("reportType", ""+type);
			ExaminationReportLogic.getInstance().getExaminationReport(type,0);
		}
	}

	@SuppressWarnings("deprecation")
	private void showPromptView(boolean isProgressShow, String text, int type) {
		mAfterLodingHint = (LinearLayout) promptView.findViewById(R.id.after_loding_hint_layout);
		mLoadingHint = (LinearLayout) promptView.findViewById(R.id.loding_hint);
		mHintImage = (ImageView) promptView.findViewById(R.id.hint_image);
		mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);

		View progressBar = promptView.findViewById(R.id.net_request_prompt_progressBar);
		TextView promptTextView = (TextView) promptView.findViewById(R.id.net_request_prompt_textView);
		promptView.setClickable(false);
		if (type == 0) { // 显示横条向右转动提示信息方式
			mLoadingHint.setVisibility(View.VISIBLE);
			mAfterLodingHint.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			promptTextView.setText(text);
			
		} else if (type == 1) { // 空提示信息方式
			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setClickable(false);
			mHintImage.setImageResource(R.drawable.not_data);
			mHintTxt.setText(text);
			mAfterLodingHint.setVisibility(View.VISIBLE);
			
		} else if (type == 2) { // 点击刷新提示信息方式
			promptView.setClickable(true);
			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setImageResource(R.drawable.click_refresh_selector);
			mHintTxt.setText(text);
			mHintImage.setClickable(true);
			// Tapping the retry image sends message 2 at once, taking the same refresh path as
			// onResume without its delay.
			mHintImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mHandler.sendEmptyMessage(2);
				}
			});
			mAfterLodingHint.setVisibility(View.VISIBLE);
		} 
	}

}
