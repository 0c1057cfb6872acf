/*
 * Shows a paged, pull-to-refresh list of plan tasks, filtered by a list type from the launching
 * intent and by a category picked from a title-bar popup. The activity registers with the
 * TaskLogic and TaskTypeLogic singletons. A pull, or a delayed handler message, calls onRefresh,
 * which asks TaskLogic for a page; the result comes back through onGetTaskSucc or onGetTaskFail.
 * isRefreshAction decides whether a result replaces the list from page one or is appended as the
 * next page, and the page counters decide whether pull-up loading stays enabled. Task types
 * fetched from the server are appended after the popup's two fixed entries.
 */
package com.vellator.lovehealth.healthTask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.adapter.NewTaskListAdapter;
import com.vellator.lovehealth.healthTask.controller.TaskLogic;
import com.vellator.lovehealth.healthTask.controller.TaskTypeLogic;
import com.sydevex.baseframework.entity.PlanDataItem;
import com.sydevex.baseframework.entity.PlanListEntity;
import com.sydevex.baseframework.entity.PlanTypeEntity;
import com.sydevex.baseframework.entity.PlanTypeItem;
import com.sydevex.report.util.OnPopupClickListener;
import com.sydevex.report.util.PopupWindowUtil;
import com.vellator.lovehealth.healthTask.observer.PlanListObserver;
import com.vellator.lovehealth.healthTask.observer.TaskTypeObserver;
import com.vellator.lovehealth.setting.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划任务列表展示
 * 
 */
public class TaskListActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, OnRefreshListener<ListView>, PlanListObserver,
		TaskTypeObserver {
	private LinearLayout mLoadingHint = null;
	private LinearLayout promptView,mAfterLodingHint = null;
	private Context mContext;
	private PullToRefreshListView mRefreshListView;
	private NewTaskListAdapter mListAdapter;
	private ListView mListView;
	private ArrayList<PlanDataItem> items;
	private ImageView mHintImage = null;
	private TextView mHintTxt = null;
	/**
	 * True when the next result must replace the list and reset paging; false when it is appended
	 * as the next page.
	 */
	private boolean isRefreshAction;
	/**
	 * totalPageCount comes from the last response; currentPageCount counts loaded pages and stays
	 * 0 until the first successful load.
	 */
	private int totalPageCount, currentPageCount;
	private TextView tvTitleLeft, tvTitleCenter, tvTitleRight;
	/**
	 * itemType and typeid are the filter sent to getTaskList; listType chooses the adapter's
	 * display and the detail type opened on click.
	 */
	private int listType, itemType,typeid;// 当前列表的类型
	private String title;
	/**
	 * Popup entries: indexes 0 and 1 are fixed by addTypeItems, and any server types follow from
	 * index 2.
	 */
	private List<PlanTypeItem> typeItems;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_task_list);
		mContext = this;
		// Registration comes before initialization, so the type request made there has an observer
		// to report to.
		TaskLogic.getInstance().addObserver(this);
		TaskTypeLogic.getInstance().addObserver(this);// 关注任务类型变化
		initialization();
	}

	/**
	 * 方法描述：初始化界面数据
	 */
	public void initialization() {
		// Defaults to 2 (history). Example: 2 gives itemType 2 and hides the right button; 1 gives
		// itemType 1; any other value, such as 3, keeps itemType 2 but shows the type picker.
		listType = getIntent().getIntExtra("type", 2);
		tvTitleLeft = (TextView) findViewById(R.id.btn_title_left);
		tvTitleRight = (TextView) findViewById(R.id.btn_title_right);
		tvTitleCenter = (TextView) findViewById(R.id.text_title_center);
		tvTitleLeft.setBackgroundResource(R.drawable.btn_selector_title_back);
		itemType = 2;
		if (listType == 2) {
			tvTitleRight.setVisibility(View.GONE);
			title = this.getResources().getString(R.string.title_list_history);
		} else {
			if (listType == 1) {
				itemType = 1;
			}
			title = this.getResources().getString(R.string.title_list_all);
			tvTitleRight.setBackgroundResource(R.drawable.plan_type_selector);
			tvTitleRight.setOnClickListener(this);
			//更新最新数据
			TaskTypeLogic.getInstance().getTaskTypeList();
		}
		// Falls back to the generic plan-list title if the chosen string resource is empty.
		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.title_plan_list);
		}
		tvTitleLeft.setOnClickListener(this);
		tvTitleCenter.setText(title);

		mRefreshListView = (PullToRefreshListView) findViewById(R.id.task_list);
		mListAdapter = new NewTaskListAdapter(mContext,
				new ArrayList<PlanDataItem>(), listType);
		mListView = mRefreshListView.getRefreshableView();
		mListView.setDividerHeight(30);
		mListView.setSelector(R.color.transparent);
		mListView.setAdapter(mListAdapter);
		this.registerForContextMenu(mListView);
		mRefreshListView.setOnItemClickListener(this);
		// 设置为上下拉双向刷新模式
		mRefreshListView.setMode(Mode.BOTH);
		// 根据不同状态显示对应的Label
		mRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.poll_refresh_down_loadmore));
		// The (false, true) proxy is the pull-up footer, so these labels only affect load-more;
		// the header's last-updated label is set in onGetTaskSucc.
		mRefreshListView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(
						getString(R.string.poll_refresh_down_refreshing));
		mRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.poll_refresh_down_release));
		mRefreshListView.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel("");

		mRefreshListView.setOnRefreshListener(this);
		// Inflated once and reused by showPromptView; the list shows it only while the adapter has
		// no rows.
		promptView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.net_request_prompt, null);
		mRefreshListView.setEmptyView(promptView);
		// Makes the first refresh load page 1 rather than a next page.
		isRefreshAction = true;
		//添加类型按钮
		addTypeItems();
		// After 500 ms, message 2 starts a programmatic refresh, which calls onRefresh.
		mHandler.sendEmptyMessageDelayed(2, 500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
			
			new PopupWindowUtil<PlanTypeItem>(mContext,
					new OnPopupClickListener() {

						@Override
						public void onClick(View v, PopupWindow popupWindow) {
							popupWindow.dismiss();
							// The tag holds the tapped row's index in typeItems, which is also
							// used to read the title below.
							int position = (Integer) v.getTag();
							// Position 0 (template) requests itemType 1 with listType 1. Position
							// 1 (history) requests itemType 2 with listType 3. Later positions are
							// server types, so they request itemType 3 with that entry's typeid.
							// Example: tapping index 2 whose typeid is 7 sends itemType 3, typeid
							// 7.
							switch (position) {
							case 0:
								itemType = 1;
								typeid =0;
								listType =1;
								break;
							case 1:
								itemType =2;
								listType = 3;
								typeid =0;
								break;

							default:
								itemType  =3;
								typeid = typeItems.get(position).getTypeid();;
								listType = 1;
								break;
							}
							mListAdapter.setListType(listType);
							title = typeItems.get(position).getTypename();
							tvTitleCenter.setText(title);
							// The flag plus PULL_FROM_START make onRefresh reload page 1;
							// onGetTaskSucc re-enables pull-up if the new filter has more than one
							// page.
							isRefreshAction = true;
							mRefreshListView.setMode(Mode.PULL_FROM_START);
							mRefreshListView.setRefreshing(true);
							
						}

					}, 1).showActionWindow(v, typeItems);
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		// Unregistering here as well as in onDestroy stops result callbacks from the moment the
		// activity starts finishing.
		TaskLogic.getInstance().removeObserver(this);
		TaskTypeLogic.getInstance().removeObserver(this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		TaskLogic.getInstance().removeObserver(this);
		TaskTypeLogic.getInstance().removeObserver(this);
		super.onDestroy();
	}

	/**
	 * Message 2 is the only code handled. It starts a refresh and is sent both by the initial
	 * delay and by the retry image in showPromptView.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				mRefreshListView.setRefreshing();
				break;
			}
		}

	};

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A header pull or a pending refresh requests page 1 with 20 items; otherwise it is a
		// footer pull for the next page. Example: after 2 loaded pages, a footer pull requests
		// page 3.
		if (refreshView.isHeaderShown() || isRefreshAction) {
			isRefreshAction = true;
			 TaskLogic.getInstance().getTaskList(20, 1, true,itemType,typeid, null);
		} else {
			isRefreshAction = false;

			 TaskLogic.getInstance().getTaskList(20,
					currentPageCount + 1, true,itemType,typeid, null);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		// Subtracts one because the pull-to-refresh list's header row occupies position 0.
		PlanDataItem item = mListAdapter.getItem(position - 1);
		if (HealthApplication.mUserCache.isLogined()) {
			Intent mIntent = new Intent(mContext, NewPlanDetailActivity.class);
			// Maps listType to the detail screen's mode: 2 gives 3, 3 gives 4, and anything else
			// gives 1.
			if (listType == 2) {
				mIntent.putExtra("detailtype", 3);// 历史任务
			} else if (listType == 3){
				mIntent.putExtra("detailtype", 4);
			}else {
				mIntent.putExtra("detailtype", 1);
			}
			mIntent.putExtra("planid", item.getPlanid());
			// Request code 99; the result is handled in onActivityResult by its result code, 100.
			startActivityForResult(mIntent, 99);
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public void onGetTaskSucc(PlanListEntity result) {
		// Stops the refresh indicator before any branch, so it also stops when there is no data.
		mRefreshListView.onRefreshComplete();
		if (result != null && result.getData() != null) {
			items = result.getData().getData();
			totalPageCount = result.getData().getPagecount();
			// Refresh path: replaces the rows, sets the page counter to 1, stamps the header time
			// and allows pull-up only if more pages exist. Example: totalPageCount 1 gives
			// pull-down only; 3 gives both.
			if (isRefreshAction) {
				mListAdapter.refresh(items,listType);
				currentPageCount = 1;
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// 显示最后更新的时间
				mRefreshListView.getLoadingLayoutProxy(true, false)
						.setLastUpdatedLabel(label);
				isRefreshAction = false;
				if (1 == totalPageCount) {
					mRefreshListView.setMode(Mode.PULL_FROM_START);
				} else {
					mRefreshListView.setMode(Mode.BOTH);
				}
			} else {
				// Append path. Example with 3 pages: after loading page 3 the counter reaches 3,
				// so pull-up is switched off.
				mListAdapter.add(items);
				currentPageCount += 1;
				if (currentPageCount >= totalPageCount) {
					mRefreshListView.setMode(Mode.PULL_FROM_START);
				}
			}
		} else {
			// An empty result shows the no-data prompt only if nothing has loaded yet; otherwise
			// the existing rows stay. isRefreshAction remains set in this branch.
			if (currentPageCount == 0) {
				showPromptView(false, this.getResources().getString(
						R.string.temp_no_data), 1);
				mRefreshListView.setMode(Mode.PULL_FROM_START);
			}

		}
	}

	@Override
	public void onGetTaskFail(int errorCode, String msg) {
		mRefreshListView.onRefreshComplete();
		// Load-more failures only show the toast. On refresh failures, code 17 clears the list and
		// shows no-data, returning before the toast; code 200 marks the user logged out and opens
		// login; other codes show the tap-to-retry prompt.
		if (isRefreshAction) {
			if (errorCode == 17) {
				mListAdapter.clear();
				showPromptView(false, this.getResources().getString(
						R.string.temp_no_data), 1);
				mRefreshListView.setMode(Mode.PULL_FROM_START);
				return;
			} else if (errorCode == 200) {
				HealthApplication.mUserCache.setLogined(false);
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			} else {
				showPromptView(false, this.getResources().getString(
						R.string.req_fail_click_refresh), 2);
			}
		}
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 100 with isCreate forwards the new planid to this activity's caller with the
		// same code, then closes.
		if (resultCode == 100) {
			boolean isCreate = data.getBooleanExtra("isCreate", false);
			String planid = data.getStringExtra("planid");
			CLog.e("type3", planid);
			if (isCreate) {
				Intent intent = new Intent();
				intent.putExtra("planid", planid);
				intent.putExtra("isCreate", isCreate);
				setResult(100, intent);
				finish();
			}
		}

	}
	
	/**
	 * Builds the two fixed popup entries. It runs once in initialization, so server types appended
	 * later land at index 2 and beyond.
	 */
	void  addTypeItems(){
		typeItems = new ArrayList<PlanTypeItem>();
		PlanTypeItem item;
		item = new PlanTypeItem();
		item.setTypeid(1);
		item.setTypename(getString(R.string.popup_item_ttemplate));
		typeItems.add(item);
		
		item =  new PlanTypeItem ();
		item.setTypeid(2);
		item.setTypename(getString(R.string.popup_item_history));
		typeItems.add(item);
	}

	@Override
	public void onGetTaskTypeSucc(PlanTypeEntity result) {
		// Only the payload is null-checked; result itself is dereferenced directly.
		if (result.getData() != null && result.getData().size() > 0) {
			this.typeItems.addAll(result.getData());
		}
	}

	/**
	 * On failure the popup keeps only the two fixed entries.
	 */
	@Override
	public void onGetTaskTypeFail(int errorCode, String msg) {
		
	}
	
	/**
	 * 方法描述：更新提示信息
	 */
	private void showPromptView(boolean isProgressShow, String text	, int type) {
		// Looks the views up on each call. Type 0 shows loading, type 1 shows no data, and type 2
		// shows a tappable retry image.
		mAfterLodingHint = (LinearLayout) promptView.findViewById(R.id.after_loding_hint_layout);
		mLoadingHint = (LinearLayout) promptView.findViewById(R.id.loding_hint);;
		mHintImage = (ImageView) promptView.findViewById(R.id.hint_image);
		mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);
		View progressBar = promptView.findViewById(R.id.net_request_prompt_progressBar);
		TextView promptTextView = (TextView) promptView.findViewById(R.id.net_request_prompt_textView);
		// Reset on every call, so only type 2 leaves the prompt clickable.
		promptView.setClickable(false);
		if (type == 0) {// 初始状态在加载
			
			mLoadingHint.setVisibility(View.VISIBLE);
			mAfterLodingHint.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			promptTextView.setText(text);
		} else if (type == 1) {// 没有数据
			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setClickable(false);
			mHintImage.setImageResource(R.drawable.not_data);
			mHintTxt.setText(text);
			mAfterLodingHint.setVisibility(View.VISIBLE);
			

		} else if (type == 2) {// 数据加载失败
			
			promptView.setClickable(true);
			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setImageResource(R.drawable.click_refresh_selector);
			mHintTxt.setText(text);
			// 对刷新按钮进行刷新
			mHintImage.setClickable(true);
			mHintImage.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// Retries through handler message 2. Because the refresh failure path never
					// clears isRefreshAction, the retry reloads page 1.
					mHandler.sendEmptyMessage(2);
				}
			});
			mAfterLodingHint.setVisibility(View.VISIBLE);

		}
	}
}
