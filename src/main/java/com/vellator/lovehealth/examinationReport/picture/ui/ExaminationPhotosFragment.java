/*
 * Shows the picture-type report list (type 2) in a pull-to-refresh list and loads it through the
 * ExaminationPictureLogic singleton, which this fragment observes to receive
 * onGetReportListSuccess or onGetReportListFail. A reload starts half a second after each resume,
 * on a pull-down, or when the retry image on the prompt view is tapped. A broadcast receiver
 * registered in onCreateView marks rows as uploading or finished from status extras. It keeps the
 * uploading report's id and message in reportid and uploadMessage so the next list load can mark
 * that row again; onStop clears both. Tapping a row opens a detail screen unless the row is
 * uploading.
 */
package com.vellator.lovehealth.examinationReport.picture.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.sydevex.baseframework.entity.ReportListEntity;
import com.vellator.lovehealth.examinationReport.analysis.ui.ExaminationReportDetail;
import com.vellator.lovehealth.examinationReport.picture.controller.ExaminationPictureLogic;
import com.vellator.lovehealth.examinationReport.picture.observer.ExaminationPictureObserver;
import com.vellator.lovehealth.setting.LoginActivity;
import com.sydevex.report.ui.PictureReportDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 体检照片
 * 
 */
public class ExaminationPhotosFragment extends BaseNetFragment implements
		ExaminationPictureObserver, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>{

	private ListView listView;

	/**
	 * Decides which report type is requested and which results are accepted; with 2, taps open
	 * PictureReportDetailActivity and the upload receiver updates rows.
	 */
	private int type = 2;
	private LinearLayout promptView;
	private LinearLayout mLoadingHint = null;
	private LinearLayout mAfterLodingHint = null;
	private ImageView mHintImage = null;
	private TextView mHintTxt = null;
	private ExaminationReportAdapter reportAdapter;
	private Context mContext;
	private PullToRefreshListView mRefreshListView;
	private ArrayList<ReportListEntity.ReportListItem> items = new ArrayList<ReportListEntity.ReportListItem>();
	private boolean isRefreshAction;
	private UploadReceiver uploadReceiver;
	private IntentFilter filter;
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REQUEST_REPORT_LIST:
				mRefreshListView.setRefreshing();
				break;

			default:
				break;
			}
		}

	};
	/**
	 * Id of the report last seen uploading, with 0 meaning none; onGetReportListSuccess uses it
	 * and uploadMessage to mark that row in freshly loaded data.
	 */
	private int reportid = 0;
	private String uploadMessage = "";
	private RelativeLayout rlNoData;
	private static final int REQUEST_REPORT_LIST = 2;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(R.layout.fragment_examination_photo, null);
		ExaminationPictureLogic.getInstance().addObserver(this);
		// If the view is rebuilt while this fragment instance lives on, the old receiver is
		// unregistered first so it is not registered twice.
		if (uploadReceiver != null) {
			mContext.unregisterReceiver(uploadReceiver);
		}
		uploadReceiver = new UploadReceiver();
		filter = new IntentFilter("com.vellator.lovehealth.examinationReport.RECEVER");
		mContext.registerReceiver(uploadReceiver, filter);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Every resume schedules a reload, so the list refreshes when the user returns from a
		// detail or upload screen.
		mHandler.sendEmptyMessageDelayed(REQUEST_REPORT_LIST, 500);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreateView and the observer added there, so neither
		// outlives the fragment.
		mContext.unregisterReceiver(uploadReceiver);
		ExaminationPictureLogic.getInstance().removeObserver(this);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Clears the remembered upload so stale uploading state is not applied to the list after
		// the fragment comes back.
		reportid = 0;
		uploadMessage = "";
	}

	void initView(View view) {
		mRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_report);
		reportAdapter = new ExaminationReportAdapter(mContext, type);
		listView = mRefreshListView.getRefreshableView();
		listView.setSelector(R.color.transparent);
		listView.setDividerHeight(30);
		rlNoData = (RelativeLayout) view.findViewById(R.id.ll_report_no_report);
		listView.setAdapter(reportAdapter);
		registerForContextMenu(listView);
		mRefreshListView.setOnItemClickListener(this);
		mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.poll_refresh_down_loadmore));
		mRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.poll_refresh_down_refreshing));
		mRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.poll_refresh_down_release));
		mRefreshListView.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel("");
		mRefreshListView.setOnRefreshListener(this);
		promptView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.net_request_prompt, null);
		// The prompt view shows while the adapter has no rows; showPromptView fills it in for the
		// loading, no-data and retry states.
		mRefreshListView.setEmptyView(promptView);
		// Lets onRefresh request data even when the header is not shown, and lets the receiver
		// update rows.
		isRefreshAction = true;
	}

	@Override
	public void onGetReportListSuccess(ReportListEntity result, int reportType) {

		mRefreshListView.onRefreshComplete();
		mRefreshListView.setVisibility(View.VISIBLE);
		rlNoData.setVisibility(View.GONE);
		CLog.e("refresh",reportid+"-----"+uploadMessage+"----"+type);
		// Results for other report types are ignored, since the shared logic object may deliver
		// them to every observer.
		if (type == reportType) {
			items = result.getData();
			// Server data does not carry local upload state, so the remembered row is marked
			// again: with reportid 12 from a status 3 broadcast, the item whose id is "12" gets
			// uploadMessage, uploading true and progress 50.
			if (reportid != 0 ) {
				for (int j = 0; j < items.size(); j++) {
					// Integer.parseInt throws NumberFormatException if an item id is not numeric.
					if (Integer.parseInt(items.get(j).getId()) == reportid) {
						items.get(j).setMessage(uploadMessage);
						items.get(j).setUploading(true);
						items.get(j).setProgress(50);
					}
				}
				reportAdapter.refresh(items);
			}
			reportAdapter.refresh(result.getData());
		}
	}

	@Override
	public void onGetReportListFail(int errorCode, String msg, int reportType) {
		mRefreshListView.onRefreshComplete();
		mRefreshListView.setVisibility(View.VISIBLE);
		
		if (type == reportType) {
			reportAdapter.refresh(new ArrayList<ReportListEntity.ReportListItem>());
			// Code 17 hides the list and shows the no-report layout; 200 clears the login flag and
			// opens LoginActivity; any other code shows the tap-to-retry prompt. A non-empty
			// message is toasted in all three cases.
			if (errorCode == 17) {
				mRefreshListView.setVisibility(View.GONE);
				rlNoData.setVisibility(View.VISIBLE);
			} else if(errorCode == 200){
				HealthApplication.mUserCache.setLogined(false);
				Intent intent = new Intent(mContext, LoginActivity.class);
				
				startActivity(intent);
			} else {
				showPromptView(false, mContext.getResources().getString(
						R.string.req_fail_click_refresh),
						2);
			}
			if(!TextUtils.isEmpty(msg)){
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The list position counts the refresh header row, so position 1 maps to adapter item 0,
		// hence position - 1.
		if (type == 2) {

			// Rows still uploading ignore taps.
			if (((ReportListEntity.ReportListItem) reportAdapter.getItem(position - 1))
					.isUploading())
				return;

			intent.setClass(mContext, PictureReportDetailActivity.class);
			intent.putExtra("reportid",
					((ReportListEntity.ReportListItem) reportAdapter.getItem(position - 1))
							.getId());
			startActivity(intent);
		} else if (type == 1) {
			intent.setClass(mContext, ExaminationReportDetail.class);
			intent.putExtra("position", position - 1);
			// The report screen gets the whole list plus the tapped index rather than a single id.
			intent.putExtra("report_detail", items);
			startActivity(intent);
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The list request runs when the header is shown or isRefreshAction is set, which covers
		// refreshes started from the handler.
		if (refreshView.isHeaderShown() || isRefreshAction) {
			isRefreshAction = true;
			ExaminationPictureLogic.getInstance().getExaminationReport(type, 0);
		}
	}

	/**
	 * The type parameter shadows the field: 0 shows the loading hint, 1 the no-data image, 2 a
	 * clickable retry image.
	 */
	private void showPromptView(boolean isProgressShow, String text, int type) {

		mAfterLodingHint = (LinearLayout) promptView
				.findViewById(R.id.after_loding_hint_layout);
		mLoadingHint = (LinearLayout) promptView.findViewById(R.id.loding_hint);
		mHintImage = (ImageView) promptView.findViewById(R.id.hint_image);
		mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);
		View progressBar = promptView
				.findViewById(R.id.net_request_prompt_progressBar);
		TextView promptTextView = (TextView) promptView
				.findViewById(R.id.net_request_prompt_textView);
		promptView.setClickable(false);
		if (type == 0) {
			// the loading hint
			mLoadingHint.setVisibility(View.VISIBLE);
			mAfterLodingHint.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			promptTextView.setText(text);
		} else if (type == 1) {
			// no data display no data
			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setClickable(false);
			mHintImage.setImageResource(R.drawable.not_data);
			mHintTxt.setText(text);
			mAfterLodingHint.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			promptView.setClickable(true);
			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setImageResource(R.drawable.click_refresh_selector);
			mHintTxt.setText(text);
			mHintImage.setClickable(true);
			// Tapping the retry image posts REQUEST_REPORT_LIST, starting the same refresh path as
			// onResume.
			mHintImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mHandler.sendEmptyMessage(REQUEST_REPORT_LIST);
				}
			});
			mAfterLodingHint.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 服务器报告失败或成功广播接受类
	 * 
	 */
	class UploadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only acts for the picture list and only once rows are loaded; status comes from the
			// broadcast extras, defaulting to 0.
			if (type == 2 && items.size() > 0 ) {
				String message = intent.getStringExtra("message");
				int status = intent.getIntExtra("status", 0);
				int id = intent.getIntExtra("reportid", 0);
				// Status 3 is recorded even when no row matches yet, so the next list load can
				// mark the row.
				if (status == 3) {
					reportid = id;
					uploadMessage = message;
				}

				for (int j = 0; j < items.size(); j++) {
					if (Integer.parseInt(items.get(j).getId()) == id
							&& isRefreshAction) {
						// Statuses 2 and 3 both show the row uploading at progress 50; status 4
						// clears the flag, drops the remembered id and reloads the list to pick up
						// the server's new state.
						if (status == 3) {
							items.get(j).setMessage(message);
							items.get(j).setUploading(true);
							items.get(j).setProgress(50);
							reportid = id;
							uploadMessage = message;
						} else if (status == 2) {
							items.get(j).setMessage(message);
							items.get(j).setUploading(true);
							items.get(j).setProgress(50);
							reportid = id;
							uploadMessage = message;
						} else if (status == 4) {
							items.get(j).setUploading(false);
							reportid = 0;
							message = "";
							mRefreshListView.setRefreshing();
						}
					}
				}
				// Redraws every row after the loop, even when no row matched the broadcast id.
				reportAdapter.refresh(items);
			}
		}
	}
}
