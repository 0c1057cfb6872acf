/*
 * Shows a pull-to-refresh list of activity items, filled first from the application cache and then
 * from paged requests made through the ActListLogic singleton, whose results come back through
 * onRequestSuccess and onRequestFailed because this screen registers as its observer. The
 * isRefreshAction flag, set before each request, tells the callback whether to replace the rows or
 * append them. currentPageCount and totalPageCount decide whether pulling up to load more stays
 * enabled. Tapping a row reports the click through BusinessClickLogic and opens ActDetailActivity
 * with the item's fields as extras. Observers added in onCreate are removed in onDestroy, and
 * onResume adds this screen again when ActListLogic has no observers at all.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.acts.ActDetailActivity;
import com.vellator.lovehealth.acts.ActListLogic;
import com.vellator.lovehealth.acts.ActLogicObserver;
import com.vellator.lovehealth.entity.ActDataItem;
import com.sydevex.baseframework.entity.ActEntity;
import com.vellator.lovehealth.subject.BusinessClickLogic;
import com.vellator.lovehealth.subject.BusinessClickObserver;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ActivityActivity extends BaseActivity implements
		BusinessClickObserver, ActLogicObserver {

	private PullToRefreshListView actListView;// 列表
	private Context mContext;
	/**
	 * Set in initialize to the screen width minus 20dp. The height below is 0.52 of that width, so
	 * every row image keeps the same proportions.
	 */
	private int bigImageWidth; // 图片宽
	private int bigImageHeight; // 图片高
	private LinearLayout promptView;
	/**
	 * Taken from the page count of each successful response. currentPageCount is the last page
	 * loaded: 1 after a refresh or a cached start, 0 after error code 17, and it keeps its default
	 * of 0 when there was no cache.
	 */
	private int totalPageCount;// 最大分页
	private int currentPageCount;// 当前分页
	/**
	 * Must be set before every request, because onRequestSuccess reads it only when the response
	 * arrives.
	 */
	private boolean isRefreshAction;// 分页，true代表下拉刷新，false代表上拉加载更多
	private LinearLayout mLoadingHint = null;
	private LinearLayout mAfterLodingHint = null;
	private ImageView mHintImage = null;
	private TextView mHintTxt = null;
	private TextView btnLeft;// 返回
	private TextView titleCenter;// 标题
	
	private ActListAdapter actListAdapter;

	private ActEntity actEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity);

		// Registered before initialize, so the delayed first refresh can report back to this
		// screen.
		ActListLogic.getInstance().addObserver(this);
		BusinessClickLogic.getInstance().addObserver(this);
		initialize();
	}

	/**
	 * 控件初始化
	 */

	public void initialize() {
		mContext = this;
		WindowManager wm = (WindowManager) mContext
				.getSystemService(WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Example: on a 1080 px wide screen where dip2px(20) returns 60, the width is 1020 and the
		// height is (int)(1020 * 0.52) = 530.
		bigImageHeight = (int) ((dm.widthPixels - DensityUtil.dip2px(mContext,
				20)) * 0.52);
		bigImageWidth = dm.widthPixels - DensityUtil.dip2px(mContext, 20);

		btnLeft = (TextView) findViewById(R.id.btn_title_left);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		titleCenter.setText("活动");

		actListView = (PullToRefreshListView) findViewById(R.id.act_list);

		// Cached data lets the list show rows at once, before the first network response arrives.
		actEntity = HealthApplication.mAPPCache.getActList();

		if (actEntity != null && actEntity.getData() != null) {
			actListAdapter = new ActListAdapter(mContext, actEntity.getData().getDatas());
			currentPageCount = 1;
		} else {
			actListAdapter = new ActListAdapter(mContext,
					new ArrayList<ActDataItem>());
		}

		ListView actualListView = actListView.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(actListAdapter);

		// 初始化刷新
		actListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置刷新显示的文本
		actListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.poll_refresh_down_loadmore));
		actListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.poll_refresh_down_refreshing));
		actListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.poll_refresh_down_release));
		actListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");

		// 设置刷新
		actListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A shown header means the user pulled down, so page 1 is reloaded.
						// Otherwise the footer was pulled and the next page is requested.
						if (refreshView.isHeaderShown()) {

							// 刷新,请求第一页
							isRefreshAction = true;
							ActListLogic.getInstance().getActList(1);
							

						} else {

							isRefreshAction = false;
							// 加载更多,请求下一页
							ActListLogic.getInstance().getActList(currentPageCount + 1);
							
						}
					}
				});

		actListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listView, View view, int position,
					long itemId) {
				// 列表带有刷新头部，位置需减一
				ActDataItem item = actListAdapter.getActList().get(position - 1);
				// The results of this call are ignored, because onBusinessClickSucc and
				// onBusinessClickFail are empty.
				BusinessClickLogic.getInstance().getBusinessClick("1", String.valueOf(item.getId()), 1, 1);
				int isEnrolled = item.getEnroll_state();// 是否报名
				int canEnroll = item.getIs_enroll();// 是否可报名
				int isPublic = item.getIs_public();
				String title = item.getName();
				String url = item.getApp_url();

				String iconUrl = item.getIcon();
				String shareUrl = item.getShare_url();
				int id = item.getId();
				int curState = item.getState();
				Intent intent = new Intent(mContext, ActDetailActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				// Integer flags become booleans here, and only the value 1 counts as true.
				intent.putExtra("isEnroll", isEnrolled == 1);
				intent.putExtra("canEnroll", canEnroll == 1);
				intent.putExtra("isPublic", isPublic == 1);
				intent.putExtra("url", url);
				intent.putExtra("iconUrl", iconUrl);
				intent.putExtra("shareUrl", shareUrl);
				intent.putExtra("isNeedLoad", true);

				intent.putExtra("curState", curState);
				startActivity(intent);

			}

		});
		// As the list's empty view, this layout appears only when the adapter has no rows.
		// showPromptView changes what it shows.
		promptView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.net_request_prompt, null);
		actListView.setEmptyView(promptView);

		// 请求
		isRefreshAction = true;
		
		// Waits 500 ms and then starts the refresh animation, which drives the refresh listener.
		// isRefreshAction is already true, so the first response replaces the cached rows.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				actListView.setRefreshing();

			}
		}, 500);

	}

	/*
	 * 刷新最新的接口数据
	 */
	public void refresh(){
		isRefreshAction = true;
		// 刷新请求，请求第一页
		ActListLogic.getInstance().getActList(1);
	}

	/**
	 * Holds the list shown by ActivityActivity. The outer class reads it directly through
	 * getActList for item clicks.
	 */
	private class ActListAdapter extends BaseAdapter {
		private ArrayList<ActDataItem> actList;
		private Context mContext;

		private final int ACT_NOTSTART = 1;
		private final int ACT_STARTED = 2;
		private final int ACT_END = 3;

		public ActListAdapter(Context context, ArrayList<ActDataItem> actList) {
			this.actList = actList;
			this.mContext = context;
		}

		/**
		 * First empties the previous list object, which at startup is the list taken from the
		 * cached entity. Then it keeps the caller's list, and later add calls append to that list.
		 */
		public void refresh(ArrayList<ActDataItem> actList) {
			this.actList.clear();
			this.actList = actList;
			notifyDataSetChanged();
		}

		public void add(ArrayList<ActDataItem> actList) {
			this.actList.addAll(actList);
			notifyDataSetChanged();
		}

		public void clear() {
			this.actList.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return actList.size();
		}

		@Override
		public Object getItem(int position) {
			return actList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, because items have no stable id here.
			return position;
		}

		public ArrayList<ActDataItem> getActList() {
			return actList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view = convertView;
			// Inflates and looks up the child views only for a new row. A recycled row gets its
			// holder back from the tag.
			if (convertView == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.act_list_item, null);
				holder = new ViewHolder();
				holder.actImage = (ImageView) view
						.findViewById(R.id.act_list_item_image);
				holder.actTime = (TextView) view
						.findViewById(R.id.act_list_item_time);
				holder.actTitle = (TextView) view
						.findViewById(R.id.act_list_item_title);
				holder.actCount = (TextView) view
						.findViewById(R.id.act_list_item_count);
				holder.actProvider = (TextView) view
						.findViewById(R.id.act_list_item_provider);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ActDataItem item = (ActDataItem) getItem(position);

			holder.actTitle.setText(item.getName());
			// An is_enroll value of 2 hides the count. Otherwise the count shows only when it is
			// above zero. Example: enrollcnt 12 shows "12" followed by the count suffix.
			if (item.getIs_enroll() == 2) {
				holder.actCount.setVisibility(View.INVISIBLE);
			} else {
				holder.actCount.setVisibility(View.VISIBLE);
				if (item.getEnrollcnt() > 0) {
					holder.actCount.setVisibility(View.VISIBLE);
					holder.actCount.setText(item.getEnrollcnt()
							+ getString(R.string.act_list_count_suffix));
				} else {
					holder.actCount.setVisibility(View.INVISIBLE);
				}
			}

			// State 1 shows the first 10 characters of starttime plus a suffix, so starttime must
			// have at least 10 characters. State 2 shows the in-progress text and state 3 shows
			// the ended text.
			switch (item.getState()) {
			case ACT_NOTSTART:
				holder.actTime.setText(item.getStarttime().substring(0, 10)
						+ getString(R.string.act_list_starttime_suffix));
				break;
			case ACT_STARTED:
				holder.actTime
						.setText(getString(R.string.act_list_acting));
				break;
			case ACT_END:
				holder.actTime
						.setText(getString(R.string.act_list_actend));
				break;
			}

			// Every row image is sized to the dimensions computed in initialize.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					bigImageWidth, bigImageHeight);
			holder.actImage.setLayoutParams(lp);

			ImageLoader.getInstance().displayImage(item.getIcon(),
					holder.actImage);
			// Returning false does not consume the touch, so taps still reach the list's item
			// click listener.
			holder.actImage.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}

			});
			// Only provider_type 1 shows the provider label. Any other value removes the label
			// from the layout.
			if (item.getProvider_type()==1) {
				holder.actProvider.setText(getString(R.string.act_list_provider_vellator));
				holder.actProvider.setVisibility(View.VISIBLE);
			} else {
				holder.actProvider.setVisibility(View.GONE);
			}
			return view;
		}

		private class ViewHolder {
			public ImageView actImage;
			public TextView actTime;
			public TextView actTitle;
			public TextView actCount;
			public TextView actProvider;
		}

	}

	/**
	 * hintImageType 0 shows the loading text with an optional spinner, 1 shows the no-data image,
	 * and 2 shows a tap-to-retry image. The views are looked up again inside promptView on every
	 * call.
	 */
	private void showPromptView(boolean isSpin, String prompt, int hintImageType) {
		mAfterLodingHint = (LinearLayout) promptView
				.findViewById(R.id.after_loding_hint_layout);
		mLoadingHint = (LinearLayout) promptView.findViewById(R.id.loding_hint);
		mHintImage = (ImageView) promptView.findViewById(R.id.hint_image);
		mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);

		View progressBar = promptView
				.findViewById(R.id.net_request_prompt_progressBar);
		TextView textView = (TextView) promptView
				.findViewById(R.id.net_request_prompt_textView);

		if (hintImageType == 0) {
			// 正在加载
			mLoadingHint.setVisibility(View.VISIBLE);
			mAfterLodingHint.setVisibility(View.GONE);
			if (isSpin) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}

			textView.setText(prompt);
		} else if (hintImageType == 1) {
			// 没有数据
			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setClickable(false);
			mHintImage.setImageResource(R.drawable.not_data);
			mHintTxt.setText(prompt);
			mAfterLodingHint.setVisibility(View.VISIBLE);
		} else if (hintImageType == 2) {
			// 点击屏幕刷新
			promptView.setClickable(true);
			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setImageResource(R.drawable.click_refresh_selector);
			mHintTxt.setText(prompt);
			mHintImage.setClickable(true);
			mHintImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The retry tap requests page 1 again.
					ActListLogic.getInstance().getActList(1);

				}
			});
			mAfterLodingHint.setVisibility(View.VISIBLE);

		}

	}

	@Override
	public void onRequestSuccess(ActEntity entity) {
		// Ends the refresh animation before the new data is applied.
		actListView.onRefreshComplete();

		totalPageCount = entity.getData().getPageCnt();

		// A refresh replaces the rows, resets the page to 1 and stamps the header's last-updated
		// label with the current date and time. The (true, false) arguments select the start
		// (header) proxy.
		if (isRefreshAction) {
			actListAdapter.refresh(entity.getData().getDatas() != null
					? entity.getData().getDatas() : new ArrayList<ActDataItem>());
			currentPageCount = 1;

			String label = DateUtils.formatDateTime(mContext
					.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// 更新上次更新的时间
			actListView
					.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel(label);

			// 判断是否已经达到最大页数
			if (1 == totalPageCount) {
				// 没有更多数据
				actListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				actListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else {
			if (entity.getData().getDatas() != null) {
				actListAdapter.add(entity.getData().getDatas());
			}
			// Example: with totalPageCount 3, loading page 2 gives currentPageCount 2 and
			// load-more stays on. Loading page 3 gives 3, which is at least 3, so only pull-down
			// remains.
			currentPageCount++;
			if (currentPageCount >= totalPageCount) {
				actListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}

		// A null list shows the no-data prompt. It becomes visible only when the adapter has no
		// rows, because promptView is the empty view.
		if (entity.getData().getDatas() == null) {
			showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
		}

	}

	@Override
	public void onRequestFailed(int errdoe, String result) {
		// Shows the server message unless it is empty. result must not be null here.
		if (!result.equals("")) {
			Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
		}

		// 刷新表示状态
		actListView.onRefreshComplete();
		// Code 17 is handled as "no data": the rows and the cached list are cleared, the page
		// count goes back to 0 and both pull modes are re-enabled. Any other failure offers
		// tap-to-retry.
		if (errdoe == 17) {// 没有数据
			actListAdapter.clear();
			actListView.setMode(PullToRefreshBase.Mode.BOTH);
			currentPageCount = 0;
			HealthApplication.mAPPCache.setActList("");
			showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
		} else {
			showPromptView(false, getResources().getString(R.string.req_fail_click_refresh), 2);
		}

	}

	/**
	 * Click reporting needs no response on this screen.
	 */
	@Override
	public void onBusinessClickSucc(String xmlResult, String userMessage) {

	}

	@Override
	public void onBusinessClickFail(int resultCode, String resultMessage) {

	}

	@Override
	public void onPause() {
		// Ends the page timing for the statistics service under the label passed here, which
		// matches the label used in onResume.
		StatService.onPageEnd(mContext, "BBSActFragment");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Unregisters from both singletons, so they stop calling back into this finished screen.
		ActListLogic.getInstance().removeObserver(this);
		BusinessClickLogic.getInstance().removeObserver(this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Registers again only when ActListLogic has no observers at all. If another observer is
		// registered, this screen is not re-added.
		if (ActListLogic.getInstance().getObservers().size() == 0) {
			ActListLogic.getInstance().addObserver(this);
		}

		StatService.onPageStart(mContext, "BBSActFragment");
		super.onResume();
	}

}
