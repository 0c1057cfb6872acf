/*
 * Shows the history of one blood-fat measurement type in an expandable list and lets the user
 * share a picture of it. A caller starts it through actionToBloodFatItemListActivity, which puts
 * type, title, unit and share type into static fields. onCreate then builds the views, fills the
 * colour indicator and loads that type's list from BloodFatLogic into a BodyFatItemListAdapter.
 * Sharing is a round trip: a tap registers this activity as a ScreenShareObserver, builds an image
 * file from the list container and uploads it. The success or failure callback then closes the
 * wait dialog, resets the tap guard and unregisters.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.vellator.lovehealth.view.ShareBoardPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 血脂单项历史界面
 *
 */
public class BloodFatItemListActivity extends BaseForegroundAdActivity implements View.OnClickListener,
		ExpandableListView.OnGroupExpandListener, ScreenShareObserver {

	/**
	 * The expandable list; onGroupExpand uses it together with the adapter to keep at most one
	 * group open.
	 */
	private ExpandableListView list = null;
	private BodyFatItemListAdapter adapter = null;
	private ArrayList<DownItem> mItems = new ArrayList<DownItem>();
	private float[] bloodFatValueArray = null;

	private TextView titleLeft;
	private TextView titleCenter;
	private TextView btn_title_right2;
	private TextView shareBtn;

	private File file;
	/**
	 * Guard against starting a second share while one is running: set to false by the share tap
	 * until the upload succeeds, fails or the wait dialog is cancelled.
	 */
	private boolean flag = true;
	private Button record_btn;
	private Button ask_btn;
	private LinearLayout ll_record;
	private LinearLayout ll_bw_list;

	private LinearLayout ll_indicator;
	private TextView tv_color1;
	private TextView tv_color2;
	private TextView tv_color3;
	private TextView tv_color4;
	private TextView tv_title1;
	private TextView tv_title2;
	private TextView tv_title3;
	private TextView tv_title4;

	private LinearLayout ll_indicator_item4;

	private List<SpecificValueItem> specificValueEntityLst;

	/**
	 * Set by the static launcher and read in initView and setData; because they are static fields
	 * rather than Intent extras, the screen shows whatever the most recent launcher call stored.
	 */
	private static String mBWType;
	private static String mTitle;
	private static String mBwUnit;
	private static int mShareType;

	/**
	 * 跳转
	 *
	 * @param context
	 */
	public static void actionToBloodFatItemListActivity(Context context, String type, String title, String unit, int shareType) {
		// These must be assigned before startActivity, since onCreate reads them to set the title
		// and load the data.
		mBWType = type;
		mTitle = title;
		mBwUnit = unit;
		mShareType = shareType;
		Intent intent = new Intent(context, BloodFatItemListActivity.class);
		context.startActivity(intent);
	}

	private ShareBoardPicker share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_composition_list);
		initView();
		setData();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		list = (ExpandableListView) findViewById(R.id.list_detaillist);
		list.setOnGroupExpandListener(this);
		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleLeft.setOnClickListener(this);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		titleCenter.setText(mTitle);
		btn_title_right2 = (TextView) findViewById(R.id.btn_title_right2);
		btn_title_right2.setOnClickListener(this);
		btn_title_right2.setBackgroundResource(R.drawable.trend_btn);
		shareBtn = (TextView)findViewById(R.id.btn_title_right);
		shareBtn.setOnClickListener(this);
		// The share icon is set only when the source app id equals "1"; otherwise the button keeps
		// its layout background.
		if(HealthApplication.getSourceApp().equals("1"))
			shareBtn.setBackgroundResource(R.drawable.share_normal);
		ll_bw_list = (LinearLayout) findViewById(R.id.ll_bw_list);
		record_btn = (Button) findViewById(R.id.record_btn);
		record_btn.setOnClickListener(this);
		ask_btn = (Button) findViewById(R.id.ask_btn);
		ask_btn.setOnClickListener(this);
		ll_record = (LinearLayout) findViewById(R.id.ll_record);
		// The record row is hidden on this screen.
		ll_record.setVisibility(View.GONE);

		ll_indicator = (LinearLayout) findViewById(R.id.ll_indicator);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.view_listview_indicator,null);
		// Clearing first keeps exactly one indicator view in the container.
		ll_indicator.removeAllViews();
		ll_indicator.addView(view);

		// These lookups run after the indicator layout has been added, so ids that live in the
		// inflated indicator view can be found by findViewById.
		tv_color1 = (TextView) findViewById(R.id.tv_color1);
		tv_color2 = (TextView) findViewById(R.id.tv_color2);
		tv_color3 = (TextView) findViewById(R.id.tv_color3);
		tv_color4 = (TextView) findViewById(R.id.tv_color4);

		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_title3 = (TextView) findViewById(R.id.tv_title3);
		tv_title4 = (TextView) findViewById(R.id.tv_title4);

		ll_indicator_item4 = (LinearLayout) findViewById(R.id.ll_indicator_item4);

		initIndicator();
	}

	/**
	 * Relabels the second and third indicator entries and hides the fourth, leaving the first
	 * three entries visible.
	 */
	private void initIndicator(){
		tv_title2.setText(R.string.str_bmi_item7);
		tv_title3.setText(R.string.str_bmi_item5);

		ll_indicator_item4.setVisibility(View.GONE);
	}

	/**
	 * 加载界面展示
	 */
	private void setData() {
		// mBWType selects which measurement's history is fetched; the adapter also receives the
		// title and unit to render each entry.
		specificValueEntityLst = BloodFatLogic.getInstance().getListData(mBWType);

		adapter = new BodyFatItemListAdapter(this, mBWType,mTitle, mBwUnit, specificValueEntityLst);
		list.setAdapter(adapter);
	}

	@Override
	public void onGetUpImgSucc(PicPostEntity entity) {
		// Upload succeeded: after the guard and wait dialog are reset, the returned URL and the
		// local image file are handed to the share board.
		flag = true;
		HaloToast.dismissWaitDialog();
		new ShareVellaTor.Builder()
				.setContext(this)
				.setmType(1)
				.setmServiceId("0")
				.setBusinType(ShareVellaTor.BusinType.SHARE_BLOOD_FAT_TREND)
				.setUrl(entity.getData().getUrl())
				.setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
				.setImgOfFile(file)
				.build().show();
		// Each end of the round trip unregisters, matching the addObserver call in onClick.
		ScreenShareLogic.getInstance().removeObserver(this);
	}

	@Override
	public void onGetUpImgFailed(int errorCode, String result) {
		flag = true;
		HaloToast.dismissWaitDialog();
		// Falls back to a fixed failure text when the returned message is null or empty.
		if(TextUtils.isEmpty(result)){
			Toast.makeText(this,"分享失败",Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this,result,Toast.LENGTH_SHORT).show();
		}
		ScreenShareLogic.getInstance().removeObserver(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right2:
			// The trend button closes this screen, the same as the back button.
			finish();
			break;
		case R.id.ask_btn:
			askBtnOnClicked();
			break;
			case R.id.btn_title_right:
				// Ignores taps while a share is already in progress.
				if(!flag){
					return;
				}
				flag = false;
				HaloToast.showNewWaitDialog(this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling the wait dialog resets the guard and unregisters, so the next
						// tap can start a new share.
						if(!flag)
							flag = true;
						ScreenShareLogic.getInstance().removeObserver(BloodFatItemListActivity.this);
					}
				});
				// Registered before the upload is started so that the result callback can reach
				// this activity.
				ScreenShareLogic.getInstance().addObserver(this);
				file = ScreenShareLogic.getInstance().getShareImageFile(this, ll_bw_list, R.drawable.adv);
				// mShareType comes from the launcher; the final argument is always passed as 1.
				ScreenShareLogic.getInstance().upImg(mShareType, file.getName(), file.getAbsolutePath(), 1);
				break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the share board only when both an Intent and a board are
		// present.
		if (data != null && share != null) {
			share.activityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Collapses every group except the one just opened; with four groups and group 2 expanded,
		// groups 0, 1 and 3 are collapsed.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (groupPosition != i) {
				list.collapseGroup(i);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters in case the screen closes while an upload is still pending.
		ScreenShareLogic.getInstance().removeObserver(this);
		super.onDestroy();
	}

	@Override
	protected String getBaiduCountPageName() {
		return "血脂单项历史页面";
	}

	@Override
	protected boolean showForegroundAd() {
		// Asks the base activity to show its foreground ad on this screen.
		return true;
	}
}
