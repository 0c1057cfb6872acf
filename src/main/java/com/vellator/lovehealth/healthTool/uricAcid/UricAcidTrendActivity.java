/*
 * Draws a uric acid trend chart over the last 30, 90 or 365 days, with two reference lines picked
 * from the cached user sex, and shares a screenshot of that chart. recentType holds the chosen
 * range. setData recolours the range labels and rebuilds the chart; it is called from
 * initialization, from each range click and from onResume. Sharing starts at the title share
 * button: it clears flag, registers this activity with ScreenShareLogic, screenshots ll_bloodsugar
 * merged with a banner and uploads it. onGetUpImgSucc or onGetUpImgFailed then restores flag,
 * dismisses the wait dialog and unregisters, and cancelling the wait dialog does the same.
 */
package com.vellator.lovehealth.healthTool.uricAcid;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.DateUtil;

import com.baidu.mobstat.StatService;
import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.util.ChartUtil;
import com.sydevex.baseframework.util.ImgUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.LoveHealthConstant;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.vellator.lovehealth.healthConsult.ui.HealthConsultActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.view.ShareBoardPicker;

import java.io.File;
import java.lang.reflect.Array;

public class UricAcidTrendActivity extends BaseActivity implements
		View.OnClickListener, ScreenShareObserver {
	private TextView btn_title_right2;
	private TextView titleLeft;
	private TextView titleCenter;
	private RelativeLayout rl_30days;
	private RelativeLayout rl_90days;
	private RelativeLayout rl_365days;
	private TextView tv_30, tv_90, tv_365;
	/**
	 * Chart range in days: 30, 90 or 365. It is set to 30 in initialization before the first draw.
	 */
	private int recentType = 0;
	private LinearLayout layout_weight;
	private LinearLayout bloodsugar_type;
	private Button record_btn;
	private Button ask_btn;
	private LinearLayout no_dara_layout;
	private LinearLayout ll_bloodsugar;
	private TextView shareBtn;
	/**
	 * Screenshot uploaded by the share button. It is set to null again once the upload succeeds.
	 */
	private File file;
	/**
	 * True while no share is in progress. The share button clears it so a second tap does nothing
	 * until a result or a cancel arrives.
	 */
	private boolean flag = true;
	private int userSex;
	/**
	 * Low and high reference values for the chart. setYAxis replaces them before any chart is
	 * built.
	 */
	private float[] limitLines = { 149, 416 };
	private ShareBoardPicker share;

	/**
	 * Makes a second screenshot with a different banner and opens the share board with the
	 * uploaded URL and this local file. It unregisters so this activity does not handle later
	 * upload results.
	 */
	@Override
	public void onGetUpImgSucc(PicPostEntity result) {
		flag = true;
		HaloToast.dismissWaitDialog();
		Bitmap topBaner = BitmapFactory.decodeResource(HealthApplication
				.getContext().getResources(), R.drawable.adv_new);
		File file = ImgUtil.takeScreenShotAndMerge(ll_bloodsugar, topBaner,
				getCacheDir().getAbsolutePath());
		this.file=null;
		share = new ShareBoardPicker(UricAcidTrendActivity.this, "【示例应用】",
				result.getData().getUrl(), file.getAbsolutePath(), 9
				 );
		share.show();
		ScreenShareLogic.getInstance().removeObserver(this);
	}

	/**
	 * Shows the server message, or a generic failure text when the message is empty. msg must not
	 * be null, because isEmpty is called on it.
	 */
	@Override
	public void onGetUpImgFailed(int errorCode, String msg) {
		flag = true;
		HaloToast.dismissWaitDialog();
		if (msg.isEmpty()) {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		ScreenShareLogic.getInstance().removeObserver(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bloodsugar_trend);
		initialization();
	}

	/**
	 * Binds the views and listeners and hides the type selector, which this screen does not use.
	 * setYAxis must run before setData, since createTrend reads limitLines.
	 */
	private void initialization() {
		userSex = HealthApplication.mUserCache.getSex();

		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleLeft.setOnClickListener(this);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		titleCenter.setText(R.string.urid_acid);
		bloodsugar_type = (LinearLayout) findViewById(R.id.bloodsugar_type);
		bloodsugar_type.setVisibility(View.GONE);
		btn_title_right2 = (TextView) findViewById(R.id.btn_title_right2);
		btn_title_right2.setOnClickListener(this);
		btn_title_right2.setBackgroundResource(R.drawable.right2_button_selector);
		shareBtn = (TextView) findViewById(R.id.btn_title_right);
		shareBtn.setOnClickListener(this);
		shareBtn.setBackgroundResource(R.drawable.share_selector);
		ll_bloodsugar = (LinearLayout) findViewById(R.id.ll_bloodsugar);

		rl_30days = (RelativeLayout) findViewById(R.id.rl_30days);
		rl_90days = (RelativeLayout) findViewById(R.id.rl_90days);
		rl_365days = (RelativeLayout) findViewById(R.id.rl_365days);
		rl_30days.setOnClickListener(this);
		rl_90days.setOnClickListener(this);
		rl_365days.setOnClickListener(this);
		tv_30 = (TextView) findViewById(R.id.tv_30);
		tv_90 = (TextView) findViewById(R.id.tv_90);
		tv_365 = (TextView) findViewById(R.id.tv_365);
		layout_weight = (LinearLayout) findViewById(R.id.bloodsugar_layout);
		no_dara_layout = (LinearLayout) findViewById(R.id.no_dara_layout);
		record_btn = (Button) findViewById(R.id.record_btn);
		ask_btn = (Button) findViewById(R.id.ask_btn);
		record_btn.setOnClickListener(this);
		ask_btn.setOnClickListener(this);
		recentType = 30;
		setYAxis();
		setData();
	}

	private void setData() {

		setDaysFontColor(recentType);
		createTrend();
	}

	/**
	 * Sex 1 gives {149, 416}; any other value gives {89, 357}.
	 */
	private void setYAxis() {
		if (userSex == 1) {
			limitLines = new float[] { 149, 416 };
		} else {
			limitLines = new float[] { 89, 357 };
		}
	}

	/**
	 * Highlights the label that matches the range and dims the other two. Values other than 30, 90
	 * or 365 leave the colours unchanged.
	 */
	private void setDaysFontColor(int recentType) {
		switch (recentType) {
		case 30:
			tv_30.setTextColor(getResources().getColor(
					R.color.health_days_color_on));
			tv_90.setTextColor(getResources()
					.getColor(R.color.health_days_color));
			tv_365.setTextColor(getResources().getColor(
					R.color.health_days_color));
			break;
		case 90:
			tv_30.setTextColor(getResources()
					.getColor(R.color.health_days_color));
			tv_90.setTextColor(getResources().getColor(
					R.color.health_days_color_on));
			tv_365.setTextColor(getResources().getColor(
					R.color.health_days_color));
			break;
		case 365:
			tv_30.setTextColor(getResources()
					.getColor(R.color.health_days_color));
			tv_90.setTextColor(getResources()
					.getColor(R.color.health_days_color));
			tv_365.setTextColor(getResources().getColor(
					R.color.health_days_color_on));
			break;

		default:
			break;
		}
	}

	/**
	 * Loads the values for recentType and shows the no-data layout when they are null or empty. An
	 * empty non-null array still takes the first branch.
	 */
	private void createTrend() {
		float[] uaValue = UricAcidLogic.getInstance().getTrendData(recentType);
		no_dara_layout.setVisibility(uaValue != null && uaValue.length > 0 ? View.GONE
				: View.VISIBLE);

		if (uaValue != null) {
			String[] date = UricAcidLogic.getInstance().getTimeArray();
			// Parses each "yyyy-MM-dd HH:mm" timestamp and rewrites it as "yyyy-MM-dd", so the
			// axis shows days only.
			for (int i = 0; i < date.length; i++) {
				date[i] = DateUtil.dateToString(
						DateUtil.stringtoDate(date[i], "yyyy-MM-dd HH:mm"),
						"yyyy-MM-dd");
			}

			// one row per limit line, repeated for every date point
			int[] sizes = { limitLines.length, date.length };
			float[][] newlimitLines = (float[][]) Array.newInstance(float.class, sizes);

			// Example: for sex 1 and three dates this fills {{149,149,149},{416,416,416}}, giving
			// each reference line one value per data point.
			for (int i = 0; i < limitLines.length; i++) {
				for (int j = 0; j < date.length; j++) {
					newlimitLines[i][j] = limitLines[i];
				}
			}

			ChartUtil.getTimeChartForSign(this, uaValue, 0, new String[] {
					getString(R.string.urid_acid), "", "" }, getString(
					R.string.urid_acid), getString(R.string.unit_umol_per_l),
					date, newlimitLines, layout_weight, false, true);
		} else {
			// Without data, the chart is still built, but with null dates and no reference lines.
			ChartUtil.getTimeChartForSign(this, uaValue, 0, new String[] {
					getString(R.string.urid_acid), "", "" }, getString(
					R.string.urid_acid), getString(R.string.unit_umol_per_l),
					null, (float[][]) null, layout_weight, false, true);
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
			case R.id.btn_title_right:
				// Only one share can run at a time, because flag stays false until a callback or a
				// cancel resets it.
				if (flag) {
					flag = false;
					HaloToast.showNewWaitDialog(UricAcidTrendActivity.this, false,
							getString(R.string.please_wait),
							new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {
									// Cancelling restores flag and stops this activity from
									// observing the pending upload.
									if (!flag) {
										flag = true;
									}
									ScreenShareLogic.getInstance().removeObserver(UricAcidTrendActivity.this);
								}
							});
					// Registers before the upload starts, so the result callbacks can reach this
					// activity.
					ScreenShareLogic.getInstance().addObserver(this);
					Bitmap topBaner = BitmapFactory.decodeResource(HealthApplication
							.getContext().getResources(), R.drawable.adv);
					file = ImgUtil.takeScreenShotAndMerge(ll_bloodsugar, topBaner,
							getCacheDir().getAbsolutePath());
					// 9 is the same code passed to ShareBoardPicker in onGetUpImgSucc.
					ScreenShareLogic.getInstance().upImg(9, file.getName(),
							file.getAbsolutePath(), 1);
				}
				break;
		case R.id.record_btn:
			Intent intent = new Intent(UricAcidTrendActivity.this,
					UricAcidRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.ask_btn:
			StatService.onEvent(UricAcidTrendActivity.this,
					"To_WenYiSheng_Niaosuan",
					LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			Intent askintent = new Intent(UricAcidTrendActivity.this,
					HealthConsultActivity.class);
			// The index extra is passed to HealthConsultActivity with the value 1.
			askintent.putExtra("index", 1);
			startActivity(askintent);
			break;
		// Each range button stores its day count and redraws the chart through setData.
		case R.id.rl_30days:
			recentType = 30;
			setData();
			break;
		case R.id.rl_90days:
			recentType = 90;
			setData();
			break;
		case R.id.rl_365days:
			recentType = 365;
			setData();
			break;
		case R.id.btn_title_right2:
			StatService.onEvent(UricAcidTrendActivity.this,
					"To_Liebiao_NiaoSuan",
					LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			Intent uricAcidListintent = new Intent(UricAcidTrendActivity.this,
					UricAcidListActivity.class);
			startActivity(uricAcidListintent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the chart each time the activity comes to the foreground, including after the
		// record and list screens. On first launch the chart is therefore drawn twice: once in
		// initialization and once here.
		setData();
	}
}
