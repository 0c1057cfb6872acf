/*
 * Shows the devices bound for family members in a pull-to-refresh list, loaded through DeviceLogic
 * with the fixed arguments (2, "") and delivered back through observer callbacks. onCreate
 * registers with three logic singletons, onDestroy removes all three, and onPause/onResume detach
 * and re-attach only the DeviceLogic observer. Tapping a row stores that row in the field item and
 * asks DeviceMeasureLogic for its binding state. The answer arrives as onDeviceBinded, which
 * offers an unbind dialog, or onDeviceNotBind, which opens ScanActivity. A successful unbind
 * triggers a list reload, and promptView serves as the list's empty view for loading, no-data and
 * retry states.
 */
package com.vellator.lovehealth.family;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.acts.ActListLogic;
import com.sydevex.baseframework.entity.DeviceMeasureEntity;
import com.vellator.lovehealth.healthTool.bloodPressure.DeviceMeasureLogic;
import com.vellator.lovehealth.healthTool.bloodPressure.DeviceMeasureObserver;
import com.vellator.lovehealth.healthTool.scanner.ScanActivity;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceLogic;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceObserver;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.entity.DeviceListEntity;
import com.vellator.lovehealth.setting.LoginActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 绑定设备activity
 * 
 */
public class DeviceRecodeActivity extends
		BaseActivity implements DeviceObserver, UnBindDeviceObserver,
		View.OnClickListener, DeviceMeasureObserver {
	// 底部刷新列表
	private PullToRefreshListView actListView;
	// 底部列表适配器
	private ActListAdapter actListAdapter;
	// 加载提示

	private LinearLayout promptView;

	/**
	 * Sub-views of promptView, looked up again on every showPromptView call rather than cached
	 * once.
	 */
	private LinearLayout mLoadingHint = null;
	private LinearLayout mAfterLodingHint = null;
	private ImageView mHintImage = null;
	private TextView mHintTxt = null;

	// 底部加载标识
	private boolean isRefreshAction;
	private int totalPageCount;
	private int currentPageCount;
	/**
	 * Screen width minus 20dp, and 52% of that for the height; with a 1080px-wide screen where
	 * 20dp is 60px, width is 1020 and height is (int) 530.4 = 530.
	 */
	private int bigImageHeight;
	private int bigImageWidth;

	/**
	 * Row last tapped in the list; the measure and unbind callbacks read its fields, so they
	 * depend on a tap having set it first.
	 */
	DeviceListEntity.DeviceEntity item = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.device_recode_fragment);
		// Each registration here has a matching removal in onDestroy, so the singletons do not
		// keep calling a destroyed activity.
		DeviceLogic.getInstance().addObserver(this); // 加入观察者
		UnBindDeviceLogic.getInstance().addObserver(this);
		DeviceMeasureLogic.getInstance().addObserver(this);
		initialize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DeviceLogic.getInstance().removeObserver(this);
		UnBindDeviceLogic.getInstance().removeObserver(this);
		DeviceMeasureLogic.getInstance().removeObserver(this);
	}

	public void initialize() {
		TextView title = (TextView) this.findViewById(R.id.text_title_center);
		TextView back = (TextView) this.findViewById(R.id.btn_title_left);
		back.setOnClickListener(this);
		title.setText("绑定设备");

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);

		// The cast truncates after the 0.52 multiplication, so the height is rounded down.
		this.bigImageHeight = (int) ((outMetrics.widthPixels - DensityUtil
				.dip2px(this, 20)) * 0.52);
		this.bigImageWidth = (outMetrics.widthPixels - DensityUtil.dip2px(
				this, 20));
		// 底部刷新列表
		actListView = (PullToRefreshListView) findViewById(R.id.act_list);
		actListAdapter = new ActListAdapter(this, new ArrayList<DeviceListEntity.DeviceEntity>());
		ListView actualListView = actListView.getRefreshableView();
		// The context menu and adapter go on the inner ListView, because the pull-to-refresh
		// widget only wraps it.
		this.registerForContextMenu(actualListView);
		actualListView.setAdapter(actListAdapter);
		// Both directions start enabled, but the first successful load switches to
		// PULL_FROM_START, after which the bottom pull no longer triggers.
		actListView.setMode(PullToRefreshBase.Mode.BOTH);

		// The (false, true) proxy targets only the footer loading layout, so these labels apply to
		// pulling up from the end.
		actListView
				.getLoadingLayoutProxy(false, true)
				.setPullLabel(
						getString(R.string.poll_refresh_down_loadmore));
		actListView
				.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(
						getString(R.string.poll_refresh_down_refreshing));
		actListView
				.getLoadingLayoutProxy(false, true)
				.setReleaseLabel(
						getString(R.string.poll_refresh_down_release));
		actListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		actListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Header and footer pulls send the identical request; only the
						// isRefreshAction flag records which one it was.
						if (refreshView.isHeaderShown()) {
							isRefreshAction = true;
							DeviceLogic.getInstance().getDeviceList(2, "");// 刷新数据
						} else {

							isRefreshAction = false;
							DeviceLogic.getInstance().getDeviceList(2, "");

						}
					}
				});

		actListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> listView, View view,
							int position, long itemId) {
						// 列表头部占一个位置
						int posi = position - 1;
						item = actListAdapter.getActList().get(posi);
						// The reply comes back asynchronously as onDeviceBinded or
						// onDeviceNotBind, which both read the item field set just above.
						DeviceMeasureLogic.getInstance().onDeviceMeasure(item.companyCode, "1", item.personid);
					}
				});

		// 加载提示
		promptView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.net_request_prompt, null);

		// promptView is shown by the list only while the adapter reports zero rows, so
		// showPromptView changes are visible only then.
		actListView.setEmptyView(promptView);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		isRefreshAction = true;
		DeviceLogic.getInstance().getDeviceList(2, "");
	}

	@Override
	public void onPause() {
		// List results stop arriving while paused; onResume adds the observer back.
		DeviceLogic.getInstance().removeObserver(this);
		StatService.onPageEnd(this, "BBSActFragment");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A logged-out user is sent to LoginActivity, and this pass skips observer registration
		// and the automatic reload.
		if (!HealthApplication.mUserCache.isLogined()) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			// Removed first so the observer is never registered twice.
			DeviceLogic.getInstance().removeObserver(this);
			DeviceLogic.getInstance().addObserver(this);
			StatService.onPageStart(this, "BBSActFragment");
			// Waits one second, then calls setRefreshing, which in this pull-to-refresh library
			// shows the header and runs the refresh listener, so the list reloads on every resume.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					actListView.setRefreshing();
				}
			}, 1000);
		}
	}

	// 不同提示框统一方法，type: 0 加载中，1 无数据，2 点击重新加载
	private void showPromptView(boolean isProgressShow, String text, int type) {
		mAfterLodingHint = (LinearLayout) promptView
				.findViewById(R.id.after_loding_hint_layout);
		mLoadingHint = (LinearLayout) promptView
				.findViewById(R.id.loding_hint);
		mHintImage = (ImageView) promptView.findViewById(R.id.hint_image);
		mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);

		final View progressBar = promptView
				.findViewById(R.id.net_request_prompt_progressBar);
		final TextView promptTextView = (TextView) promptView
				.findViewById(R.id.net_request_prompt_textView);
		// type 0 shows the loading row, with the spinner only when isProgressShow is true; types 1
		// and 2 hide it and show the image-and-text layout instead.
		if (type == 0) {
			mLoadingHint.setVisibility(View.VISIBLE);
			mAfterLodingHint.setVisibility(View.GONE);
			if (isProgressShow)
				progressBar.setVisibility(View.VISIBLE);
			else
				progressBar.setVisibility(View.GONE);
			promptTextView.setText(text);

		} else if (type == 1) {
			mLoadingHint.setVisibility(View.GONE);
			// No-data state: the image is made unclickable, so the retry listener from an earlier
			// type 2 call cannot fire.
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
			// Retry state: tapping the image repeats the same list request, and the result comes
			// back through onRequestSuccess or onRequestFailed.
			mHintImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DeviceLogic.getInstance().getDeviceList(2, "");
				}
			});

			mAfterLodingHint.setVisibility(View.VISIBLE);
		}
	}

	// 正确获取数据
	@Override
	public void onRequestSuccess(DeviceListEntity result) {

		actListView.onRefreshComplete();
		// The adapter is refreshed before the null check below, so a null data field first empties
		// the list and then shows the no-data prompt.
		actListAdapter.refresh(result);
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// The (true, false) proxy targets the header, stamping the time of this successful load as
		// abbreviated date and time.
		actListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				label);
		// 设置刷新的model
		actListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		if (result.data == null) {
			showPromptView(false, getResources().getString(R.string.temp_no_data),
					1);
		}
	}

	@Override
	public void onRequestFailed(int errorCode, String msg) {
		// The server message is toasted only when non-empty; the refresh animation is stopped in
		// every case.
		if (!TextUtils.isEmpty(msg))
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		actListView.onRefreshComplete();
		// Code 17 gets a no-data prompt asking the user to add a family member first; any other
		// code gets the clickable retry prompt.
		if (errorCode == 17) {
			showPromptView(false, "添加亲友后,可为TA绑定设备",
					1);
		} else {
			showPromptView(false, getResources().getString(R.string.req_fail_click_refresh),
					2);
		}
	}

	private class ActListAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<DeviceListEntity.DeviceEntity> actList;

		public ActListAdapter(Context context,
				ArrayList<DeviceListEntity.DeviceEntity> arrayList) {
			this.actList = arrayList;
			this.context = context;
		}

		public ActListAdapter(Context context) {
			this.context = context;
		}

		/**
		 * Clears the current list, then, when data is non-null, replaces the reference with the
		 * result's own list; with null data the cleared list stays and the view shows empty.
		 */
		public void refresh(DeviceListEntity arrayList) {
			actList.clear();
			if (arrayList.data != null) {
				actList = arrayList.data;
			}
			this.notifyDataSetChanged();
		}

		public void add(DeviceListEntity arrayList) {
			this.actList.addAll(arrayList.data);
			this.notifyDataSetChanged();
		}

		public void clear() {
			this.actList.clear();
			this.notifyDataSetChanged();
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
			// Every row reports id 0; clicks are resolved by position instead.
			return 0;
		}

		/**
		 * @return the actList
		 */
		public ArrayList<DeviceListEntity.DeviceEntity> getActList() {
			return actList;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			// New rows inflate the layout and cache their child views in a ViewHolder tag;
			// recycled rows reuse that tag, so every field must be set again below.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						DeviceRecodeActivity.this).inflate(
						R.layout.device_recode_item, null);
				viewHolder = new ViewHolder();
				viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.state = (TextView) convertView.findViewById(R.id.state);
				viewHolder.num = (TextView) convertView.findViewById(R.id.num);
				viewHolder.familyName = (TextView) convertView.findViewById(R.id.familyname);
				viewHolder.phoneNum = (TextView) convertView.findViewById(R.id.phonenum);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final DeviceListEntity.DeviceEntity item = (DeviceListEntity.DeviceEntity) getItem(position);
			if (item != null) {
				viewHolder.familyName.setText(item.realtName);
				viewHolder.phoneNum.setText(item.mobile);
				viewHolder.name.setText(item.deviceName);
				ImageLoader.getInstance().displayImage(item.deviceLogo,
						viewHolder.img);
				// isBind == 2 shows the gray phone icon and the not-bound label and hides the
				// serial number; any other value shows the linked-user label built from params1.
				if (item.isBind == 2) {
					Drawable img = getResources().getDrawable(
				    		  R.drawable.phone_gray);
				      // setCompoundDrawables draws nothing without bounds, so each drawable is
				      // sized to its minimum width and height first.
				      img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
				      viewHolder.phoneNum.setCompoundDrawables(img, null, null, null);
					
					viewHolder.state
							.setBackgroundResource(R.drawable.device_state_bg);
					viewHolder.state.setText(
									getResources().getString(R.string.not_bind));
					viewHolder.num.setVisibility(View.GONE);
				} else {
					Drawable img = getResources().getDrawable(
				    		  R.drawable.phone_icon);
				      img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
				      viewHolder.phoneNum.setCompoundDrawables(img, null, null, null);
					viewHolder.state
							.setBackgroundResource(R.drawable.consult_evaluation);
					viewHolder.state.setText("关联"+item.params1+"号用户");
					
					// The serial-number row appears only for a non-empty sn, and it is hidden
					// otherwise so a recycled row does not keep an old value.
					if (item.sn.isEmpty()) {
						viewHolder.num.setVisibility(View.GONE);
					} else {
						viewHolder.num.setVisibility(View.VISIBLE);
						viewHolder.num.setText(getResources()
								.getString(R.string.series_number)
								+ item.sn);
					}
				}
			}
			return convertView;
		}

		private class ViewHolder {
			public ImageView img;
			public TextView name;
			public TextView familyName;
			public TextView phoneNum;
			public TextView state;
			public TextView num;
		}
	}

	@Override
	public void onUnBindSuccess(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		HaloToast.show(this, msg);
		// Reloads the list through the refresh listener so the unbound device's new state is
		// shown.
		actListView.setRefreshing();
	}

	@Override
	public void onUnBindFail(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		HaloToast.show(this, msg);
	}

	@Override
	public void onClick(View arg0) {
		// Only the title-bar back button registers this activity as its click listener, so any
		// click here closes the screen.
		finish();
		
	}

	@Override
	public void onDeviceBinded(DeviceMeasureEntity result) {
		// 已经绑定，弹窗询问是否解绑
		Intent intent = new Intent();
		// The dialog text wraps the tapped row's realtName in two string resources.
		HaloToast.showExitDialog(DeviceRecodeActivity.this, getString(R.string.device_unbind_title),
				getString(R.string.device_families_unbind_content) + item.realtName + getString(R.string.device_families_unbind_content_two),
				getString(R.string.str_cancel), getString(R.string.str_ok), new DialogOKInterface() {

					@Override
					public void onDialogListener(AlertDialog dialog) {
						// This callback only dismisses the dialog.
						dialog.dismiss();
					}

					@Override
					public void onDialogCancelListener(AlertDialog dialog) {
						dialog.dismiss();

						// Starts the unbind with the tapped row's sn, company code, person id and
						// device type; the wait dialog stays until onUnBindSuccess or onUnBindFail
						// dismisses it.
						UnBindDeviceLogic.getInstance().onUnBindDevice(item.sn, item.companyCode, item.personid, item.deviceType);
						HaloToast.showNewWaitDialog(DeviceRecodeActivity.this, false, getString(R.string.unbinding));

					}
				});
						
	}

	@Override
	public void onDeviceNotBind(int errorCode, String msg) {
		// 未绑定，直接跳转绑定二维码页面
		Intent intent = new Intent();
		intent.setClass(this, ScanActivity.class);
		// ScanActivity receives the tapped row under these four keys: deviceId, companyCode,
		// imageUrl and personId.
		intent.putExtra("deviceId", item.deviceId);
		intent.putExtra("companyCode", item.companyCode);
		intent.putExtra("imageUrl", item.deviceLogo);
		intent.putExtra("personId", item.personid);
		startActivity(intent);
	}
}
