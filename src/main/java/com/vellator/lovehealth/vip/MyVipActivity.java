/*
 * Shows the user's VIP passes in a paged pull-to-refresh list and lets the user redeem a new code.
 * The activity registers with AddVipLogic and VipListLogic in onCreate and unregisters in
 * onDestroy, so their callbacks arrive in onAddSuccess/onAddFail and getVipSuccess/getVipFail.
 * Loads start by posting message 2 to mHandler, which leads to onRefresh. isRefreshAction decides
 * whether a fetch replaces the list with page 1 or appends the next page, and currentPageCount and
 * totalPageCount decide when pulling from the end is switched off.
 */
package com.vellator.lovehealth.vip;

import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.WebViewWithForkActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogInputInterface;
import com.vellator.lovehealth.setting.LoginActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 我的vip页面
 * 
 *
 */
public class MyVipActivity extends BaseActivity implements
		OnClickListener, AddVipObserver, DialogInputInterface,
		VipListObserver, OnRefreshListener<ListView> {

	private TextView titleLeft = null;
	private TextView titleCenter = null;
	private Button btnVip;
	private PullToRefreshListView mRefreshListView;
	private ListView mListView;
	private VipListAdapter adapter;
	private Context context;
	/**
	 * True when the next list reply should replace the adapter contents and reset paging; false
	 * when it should be appended as a further page.
	 */
	private boolean isRefreshAction;
	/**
	 * Pages loaded so far; this stays 0 until the first successful refresh sets it to 1.
	 */
	private int currentPageCount;
	private int totalPageCount;
	private LinearLayout promptView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myvip);
		context = this;
		AddVipLogic.getInstance().addObserver(this);
		VipListLogic.getInstance().addObserver(this);

		init();
	}

	void init() {
		titleLeft = (TextView) this.findViewById(R.id.btn_title_left);
		titleCenter = (TextView) this.findViewById(R.id.text_title_center);
		btnVip = (Button) this.findViewById(R.id.btn_add_vip);
		mRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.vip_list);
		titleCenter.setText(getString(R.string.my_vip_tiyanquan));
		titleLeft.setOnClickListener(this);
		btnVip.setOnClickListener(this);

		adapter = new VipListAdapter(context, new ArrayList<VipDataEntity>());
		mListView = mRefreshListView.getRefreshableView();
		mListView.setItemsCanFocus(true);
		mListView.setAdapter(adapter);
		// BOTH allows a pull from the start to reload and a pull from the end to load more. The
		// footer labels below apply only to the load-more direction, and the empty last-updated
		// label hides that text.
		mRefreshListView.setMode(Mode.BOTH);
		mRefreshListView
				.getLoadingLayoutProxy(false, true)
				.setPullLabel(
						getString(R.string.poll_refresh_down_loadmore));
		mRefreshListView
				.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(
						getString(R.string.poll_refresh_down_refreshing));
		mRefreshListView
				.getLoadingLayoutProxy(false, true)
				.setReleaseLabel(
						getString(R.string.poll_refresh_down_release));
		mRefreshListView.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel("");
		mRefreshListView.setOnRefreshListener(this);
		promptView = (LinearLayout) LayoutInflater.from(context).
				inflate(R.layout.net_request_prompt, null);
		// The prompt view is shown whenever the adapter is empty, and showPromptView later
		// rewrites its content.
		mRefreshListView.setEmptyView(promptView);
		isRefreshAction = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isRefreshAction = true;
		// Every resume, including a return from the web view or the login screen, reloads page 1
		// after 500 ms through message 2.
		mHandler.sendEmptyMessageDelayed(2, 500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AddVipLogic.getInstance().removeObserver(this);
		VipListLogic.getInstance().removeObserver(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_add_vip:
			HaloToast.showVipDialog(context, "确定", "取消", this);
			break;
		}
	}

	@Override
	public void onAddSuccess(AddVipResultEntity resultEntity) {
		HaloToast.dismissWaitDialog();
		Toast.makeText(context, resultEntity.getMessage(), Toast.LENGTH_SHORT)
				.show();
		HealthApplication.mUserCache.setIsVip(2);
		// A non-empty activity URL is opened in the web view instead of reloading here; the list
		// is reloaded by onResume when the user comes back.
		if(!TextUtils.isEmpty(resultEntity.getData().getActivUrl())) {
			Intent intent = new Intent(this,WebViewWithForkActivity.class);
	    	intent.putExtra("url", resultEntity.getData().getActivUrl());
	    	startActivity(intent);
	    	overridePendingTransition(R.anim.push_up_in, R.anim.normal);

		}else {
			isRefreshAction = true;
			mHandler.sendEmptyMessageDelayed(2, 500);
		}
	}

	@Override
	public void onAddFail(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDialogListener(AlertDialog dialog, String code) {
		// An empty code keeps the dialog open and shows a hint. Otherwise the dialog closes and
		// the wait dialog stays up until onAddSuccess or onAddFail dismisses it.
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(context, getString(R.string.vip_null),
					Toast.LENGTH_SHORT).show();
		} else {
			dialog.dismiss();
			AddVipLogic.getInstance().addVip(code);
			HaloToast.showNewWaitDialog(context, false, getResources().getString(R.string.vip_tijiao));
		}
	}

	@Override
	public void onDialogCancelListener(AlertDialog dialog) {
		dialog.dismiss();
	}

	@Override
	public void getVipSuccess(VipEntity result) {
		mRefreshListView.onRefreshComplete();
		if (result != null && result.getData().getData() != null) {
			totalPageCount = result.getData().getPagecount();
			if (isRefreshAction) {
				adapter.refresh(result.getData()
						.getData());
				currentPageCount = 1;
				String label = DateUtils.formatDateTime(this
						.getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				mRefreshListView
						.getLoadingLayoutProxy(true, false)
						.setLastUpdatedLabel(label);
				isRefreshAction = false;
				// With one page in total there is nothing more to load, so only pull-from-start
				// stays enabled.
				if (1 == totalPageCount) {
					mRefreshListView.setMode(Mode.PULL_FROM_START);
				} else {
					mRefreshListView.setMode(Mode.BOTH);
				}
			} else {
				adapter.add(result.getData()
						.getData());
				// Example: with totalPageCount 3, loading page 3 raises currentPageCount from 2 to
				// 3, which reaches the total and switches the list to pull-from-start.
				currentPageCount++;
				if (currentPageCount >= totalPageCount) {
					mRefreshListView.setMode(Mode.PULL_FROM_START);
				}
			}
		} else {
			// The no-VIP prompt appears only before any page has loaded, because currentPageCount
			// never returns to 0 after the first successful refresh.
			if (currentPageCount == 0) {
				showPromptView(false, getResources().getString(R.string.temp_no_vip), 1);
				mRefreshListView.setMode(Mode.PULL_FROM_START);
			}
		}
	}

	@Override
	public void getVipFail(int errorCode, String msg) {
		mRefreshListView.onRefreshComplete();
		// Prompts change only when a refresh fails. isRefreshAction is left true in that case, so
		// tapping the retry prompt reloads page 1.
		if (isRefreshAction) {
			// Code 17 clears the list and shows the no-VIP prompt, then returns before the toast,
			// so its message is not shown.
			if (errorCode == 17) {
				adapter.clear();
				showPromptView(false, getResources().getString(R.string.temp_no_vip), 1);
				mRefreshListView.setMode(Mode.PULL_FROM_START);
				return;
			} else if (errorCode == 200) {
				// 如果session失效,需要跳转至登陆界面
				HealthApplication.mUserCache.setLogined(false);
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			} else {
				showPromptView(false, getResources()
						.getString(R.string.req_fail_click_refresh), 2);
			}
		}			
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Message 2 is the single load trigger, used by onResume, onAddSuccess and the retry image.
	 * setRefreshing shows the header spinner, and the pull-to-refresh library then calls
	 * onRefresh.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				mRefreshListView
						.setRefreshing();
				break;
			}
		}
	};

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A header pull, or any load started while isRefreshAction is true, fetches page 1 with
		// page size 10. A footer pull fetches the next page, e.g. page 3 when currentPageCount is
		// 2.
		if (refreshView.isHeaderShown() || isRefreshAction) {
			// 执行刷新
			isRefreshAction = true;
			VipListLogic.getInstance().getVips(10, 1);
		} else {
			// 执行加载更多
			isRefreshAction = false;
			VipListLogic.getInstance().getVips(10, currentPageCount + 1);
		}
	}

	private LinearLayout mLoadingHint = null;
	private LinearLayout mAfterLodingHint = null;
	private ImageView mHintImage = null;
	private TextView mHintTxt = null;

	/**
	 * Type 0 shows the loading layout, 1 shows the no-data image, and 2 shows a clickable retry
	 * image that posts message 2. Any other value only makes the prompt unclickable. The hint
	 * views are looked up again on each call.
	 */
	private void showPromptView(boolean isProgressShow, String text, int type) {
		mAfterLodingHint = (LinearLayout) promptView.
				findViewById(R.id.after_loding_hint_layout);
		mLoadingHint = (LinearLayout) promptView.findViewById(R.id.loding_hint);
		mHintImage = (ImageView) promptView.findViewById(R.id.hint_image);
		mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);
		View progressBar = promptView.findViewById(R.id.net_request_prompt_progressBar);
		TextView promptTextView = (TextView) promptView.findViewById(R.id.net_request_prompt_textView);
		promptView.setClickable(false);
		if (type == 0) {
			// progress
			mLoadingHint.setVisibility(View.VISIBLE);
			mAfterLodingHint.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			promptTextView.setText(text);
		} else if (type == 1) {
			// no data
			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setClickable(false);
			mHintImage.setImageResource(R.drawable.not_data);
			mHintTxt.setText(text);
			mAfterLodingHint.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			// click_refresh
			promptView.setClickable(true);
			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setImageResource(R.drawable.click_refresh_selector);
			mHintTxt.setText(text);
			mHintImage.setClickable(true);
			mHintImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mHandler.sendEmptyMessage(2);
				}
			});
			mAfterLodingHint.setVisibility(View.VISIBLE);
		}
	}
}
