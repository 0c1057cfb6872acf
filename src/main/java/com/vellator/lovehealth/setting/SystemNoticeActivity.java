/*
 * Shows the system announcements in a pull-to-refresh list and opens a detail screen for a tapped
 * notice. Half a second after setup, a message to mHandler puts the list into its refreshing
 * state, which leads the library to call onRefresh. onRefresh then asks SystemNoticeLogic for the
 * "Announcement" notices. The answer arrives in onGetSystemNoticeSucc or onSysNoticeEntityFail.
 * Either one ends the refresh, turns pulling off, and then fills SysNoticeListAdapter or
 * configures promptView, the list's empty view. The last successful entity is kept so that item
 * clicks can read the tapped notice from it.
 */
package com.vellator.lovehealth.setting;

import com.vellator.lovehealth.setting.controller.SystemNoticeLogic;
import com.vellator.lovehealth.setting.observer.SystemNoticeObserver;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.SysNoticeEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 系统公告
 * 
 */
public class SystemNoticeActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener, SystemNoticeObserver {

	private TextView titleLeft = null;
	private TextView titleCenter = null;
	private PullToRefreshListView pullToRefreshListView;
	private ListView actualListView;
	private SysNoticeListAdapter adapter = null;
	/**
	 * Last successful response; onItemClick reads notices from it, and it is set only in the
	 * success callback.
	 */
	private SysNoticeEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_notice);
		SystemNoticeLogic.getInstance().addObserver(this);
		initialization();

	}

	public void initialization() {
		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		pullToRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.fragment_pulltorefresh_listview);
		adapter = new SysNoticeListAdapter(this);
		actualListView = pullToRefreshListView.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(adapter);
		// Only pulling down from the top starts a refresh; the result callbacks later switch the
		// mode to DISABLED.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setPullLabel(
						getString(R.string.poll_refresh_down_loadmore));
		pullToRefreshListView
				.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(
						getString(R.string.poll_refresh_down_refreshing));
		pullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel(
						getString(R.string.poll_refresh_down_release));
		pullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel("");
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setOnLastItemVisibleListener(this);
		pullToRefreshListView.setOnItemClickListener(this);
		// Inflated without a parent and set as the list's empty view, so it shows whenever the
		// adapter has no rows; showPromptView changes what it displays.
		promptView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.net_request_prompt, null);
		pullToRefreshListView.setEmptyView(promptView);
		titleLeft.setBackgroundResource(R.drawable.btn_selector_title_back);
		titleCenter.setText(getResources().getString(R.string.sys_notice));
		titleCenter.setOnClickListener(this);
		titleLeft.setOnClickListener(this);
		isRefreshAction = true;
		// Message 1 makes mHandler call setRefreshing, which starts the first load without a user
		// pull.
		mHandler.sendEmptyMessageDelayed(1, 500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetSystemNoticeSucc(SysNoticeEntity result) {
		pullToRefreshListView.onRefreshComplete();
		// Once pulling is disabled here, a later reload can only come from the retry image that
		// showPromptView type 2 sets up.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		entity = result;
		// A null data list shows the no-data prompt, and setNewsList below then empties the
		// adapter, so the empty view becomes visible.
		if(result.getData() == null){
			showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
		}
		if (!TextUtils.isEmpty(result.getMessage())) {
			Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
		HealthApplication.mUserCache.setToken(result.getToken());
		adapter.setNewsList(result.getData());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSysNoticeEntityFail(int errorCode, String msg) {
		pullToRefreshListView.onRefreshComplete();
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		// Error 17 clears the rows and shows the no-data prompt; any other code shows the
		// tap-to-retry prompt.
		if (errorCode == 17) {
			adapter.setNewsList(new ArrayList<SysNoticeEntity.NoticeItem>());
			adapter.notifyDataSetChanged();
			showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
		}else{
			showPromptView(false, getResources().getString(R.string.req_fail_click_refresh), 2);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(SystemNoticeActivity.this,SystemNoticeDetailActivity.class);
		// Positions from the pull-to-refresh list also count its header view, so the tapped notice
		// sits at position - 1 in entity's data. For example, the first notice arrives as position
		// 1 and reads index 0.
		intent.putExtra("title", entity.getData().get(position - 1).getTitle());
		intent.putExtra("content", entity.getData().get(position - 1).getContent());
		intent.putExtra("createtime", entity.getData().get(position - 1).getCreatetime());
		startActivity(intent);
	}

	/**
	 * Keeps its own list of notice items and renders each one as source:title, a shortened
	 * creation time and the content, reusing row views through ViewHolder.
	 */
	public class SysNoticeListAdapter extends BaseAdapter {

		private Context mContext = null;

		private ArrayList<SysNoticeEntity.NoticeItem> items = new ArrayList<SysNoticeEntity.NoticeItem>();

		public SysNoticeListAdapter(Context context) {
			this.mContext = context;
		}

		/**
		 * Replaces the current items with the given ones, and null leaves the adapter empty.
		 * Callers then call notifyDataSetChanged to redraw.
		 */
		public void setNewsList(ArrayList<SysNoticeEntity.NoticeItem> arry) {
			if (items.size() > 0) {
				items.clear();
			}
			if (arry != null) {
				items.addAll(arry);
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A row view is inflated only when there is none to recycle; its child views are
			// looked up once and kept as the ViewHolder tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.project_time_item, null);
				viewHolder = new ViewHolder();
				viewHolder.txtproject = (TextView) convertView
						.findViewById(R.id.project_item_name);
				viewHolder.txtDate = (TextView) convertView
						.findViewById(R.id.project_item_time);
				viewHolder.txtContent = (TextView) convertView
						.findViewById(R.id.project_item_content);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.txtproject.setText(items.get(position).getSource() + ":"
					+ items.get(position).getTitle());
			// A trimmed creation time longer than 16 characters is cut to its first 16, so a
			// 19-character value shows characters 0 to 15. A value of 16 characters or fewer is
			// shown whole.
			if(items.get(position).getCreatetime().trim().length()>16){
				viewHolder.txtDate.setText(items.get(position).getCreatetime()
						.trim().substring(0, 16));
			}else{
				viewHolder.txtDate.setText(items.get(position).getCreatetime()
						.trim());
			}
			viewHolder.txtContent.setText(items.get(position).getContent());
			return convertView;
		}

		class ViewHolder {
			TextView txt;
			TextView txtproject;
			TextView txtDate;
			TextView txtContent;
		}

	}

	private int totalPageCount;
	private int currentPageCount = 0;
	private boolean isRefreshAction;
	private LinearLayout promptView;

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		// Both branches request the same notices and differ only in isRefreshAction: true for a
		// header pull, false otherwise.
		if (refreshView.isHeaderShown()) {

			isRefreshAction = true;

			SystemNoticeLogic.getInstance().getSystemNotice("Announcement");
		} else {
			isRefreshAction = false;
			SystemNoticeLogic.getInstance().getSystemNotice("Announcement");

		}
	}

	@Override
	public void onLastItemVisible() {

	}

	private LinearLayout mLoadingHint = null;

	private LinearLayout mAfterLodingHint = null;

	private ImageView mHintImage = null;

	private TextView mHintTxt = null;

	/**
	 * 
	 * @param isProgressShow
	 * @param text
	 * @param type
	 *            :1无数据，2加载失败，点击刷新
	 */
	private void showPromptView(boolean isProgressShow, String text, int type) {
		// The child views are looked up in promptView on every call. Type 0 shows the loading
		// layout, with the progress bar only when isProgressShow is true. Type 1 shows an image
		// that cannot be tapped. Any type other than 0, 1 or 2 changes nothing.
		mAfterLodingHint = (LinearLayout) promptView
				.findViewById(R.id.after_loding_hint_layout);
		mLoadingHint = (LinearLayout) promptView.findViewById(R.id.loding_hint);
		mHintImage = (ImageView) promptView.findViewById(R.id.hint_image);
		mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);
		View progressBar = promptView
				.findViewById(R.id.net_request_prompt_progressBar);
		TextView promptTextView = (TextView) promptView
				.findViewById(R.id.net_request_prompt_textView);

		if (type == 0) {

			mLoadingHint.setVisibility(View.VISIBLE);
			mAfterLodingHint.setVisibility(View.GONE);
			if (isProgressShow) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}
			promptTextView.setText(text);
		} else if (type == 1) {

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
			// The retry calls the logic directly with no refresh animation; its result returns
			// through the same two callbacks.
			mHintImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SystemNoticeLogic.getInstance().getSystemNotice("Announcement");
				}
			});

			mAfterLodingHint.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Only message 1 does anything: it puts the list into its refreshing state, which leads to
	 * onRefresh and the first request.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				pullToRefreshListView.setRefreshing();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Unregisters this activity from SystemNoticeLogic, matching the addObserver call in
		// onCreate.
		SystemNoticeLogic.getInstance().removeObserver(this);
		super.onDestroy();
	}
}
