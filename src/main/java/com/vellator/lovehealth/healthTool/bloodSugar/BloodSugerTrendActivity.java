/*
 * Shows a blood sugar trend chart for the last 30, 90 or 365 days and lets the user share a
 * screenshot of it. Three pieces of state decide each redraw: the range in recentType, the filter
 * string in sugertype and the threshold pair in limitLines. onCreate, onResume, the range buttons
 * and the radio group change them and then call setData, which queries BloodSugarLogic and hands
 * values, day labels and threshold rows to ChartUtil. Sharing is an exchange with
 * ScreenShareLogic: onClick registers this activity as an observer and uploads a screenshot, then
 * onGetUpImgSucc, onGetUpImgFailed or cancelling the wait dialog resets flag and deregisters.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import java.util.Date;

public class BloodSugerTrendActivity extends BaseActivity implements
		View.OnClickListener, ScreenShareObserver,RadioGroup.OnCheckedChangeListener {

	private TextView btn_title_right2;

	/**
	 * Passed to ImgUtil.takeScreenShotAndMerge as the view to capture when sharing.
	 */
	private LinearLayout ll_bloodsugar;
	private LinearLayout layout_sugar;
	/**
	 * Made visible whenever setData gets a null or empty value array, and hidden otherwise.
	 */
	private LinearLayout no_dara_layout;

	private RelativeLayout rl_30days;
	private RelativeLayout rl_90days;
	private RelativeLayout rl_365days;

	private Button record_btn;
	private Button ask_btn;

	private TextView tv_30;
	private TextView tv_90;
	private TextView tv_365;
	/**
	 * Thresholds drawn as flat chart lines. setYAxis and onCheckedChanged replace this array
	 * before the first setData call, so the chart only ever uses one of the pairs set there.
	 */
	private float[] limitLines = { 7.8f, 3.9f };
	/**
	 * Holds 30, 90 or 365 after initialization and is passed both to getTrendData and to
	 * setDaysFontColor.
	 */
	private int recentType = 0;// 当前显示的天数

	private TextView titleLeft;
	private TextView titleCenter;
	private TextView shareBtn;

	/**
	 * Share guard: false while an upload is in flight, so repeated taps start no second upload.
	 * Both callbacks and the dialog's cancel listener set it back to true.
	 */
	private boolean flag = true;

	private ShareBoardPicker share;
	private File file;

	private RadioGroup mRadioGroup;
	/**
	 * Filter string passed with recentType to getTrendData; each radio button stores its own value
	 * here.
	 */
	private String sugertype;

	/**
	 * Upload succeeded: re-enables sharing and closes the dialog, then takes a second capture of
	 * the same region merged with the adv_new banner. It opens a ShareBoardPicker with the
	 * returned URL and that local image.
	 */
	@Override
	public void onGetUpImgSucc(PicPostEntity result) {
		flag = true;
		HaloToast.dismissWaitDialog();

		Bitmap topBaner = BitmapFactory.decodeResource(HealthApplication
				.getContext().getResources(), R.drawable.adv_new);
		File file = ImgUtil.takeScreenShotAndMerge(ll_bloodsugar, topBaner,
				getCacheDir().getAbsolutePath());
		this.file = null;

		share = new ShareBoardPicker(BloodSugerTrendActivity.this, "【示例应用】",
				result.getData().getUrl(), file.getAbsolutePath(),
				7);
		share.show();
		// Pairs with addObserver in onClick; each way a share attempt can end removes the
		// observer.
		ScreenShareLogic.getInstance().removeObserver(this);
	}

	/**
	 * Upload failed: resets flag and the dialog like the success path, then shows msg, or a fixed
	 * failure text when msg is empty.
	 */
	@Override
	public void onGetUpImgFailed(int errorCode, String msg) {
		flag = true;
		HaloToast.dismissWaitDialog();
		if (msg.isEmpty()) {
			Toast.makeText(this,
					"分享失败",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		ScreenShareLogic.getInstance().removeObserver(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bloodsugar_trend);
		initialization();
	}

	private void initialization() {

		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleLeft.setOnClickListener(this);
		
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		titleCenter.setText(R.string.blood_suger);
		btn_title_right2 = (TextView) findViewById(R.id.btn_title_right2);
		btn_title_right2.setOnClickListener(this);
		btn_title_right2
				.setBackgroundResource(R.drawable.right2_button_selector);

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
		
		mRadioGroup = (RadioGroup) findViewById(R.id.main_radio);
		// Registered before mRadioGroup.check below, so that call runs onCheckedChanged whenever
		// it changes the selection.
		mRadioGroup.setOnCheckedChangeListener(this);

		tv_30 = (TextView) findViewById(R.id.tv_30);
		tv_90 = (TextView) findViewById(R.id.tv_90);
		tv_365 = (TextView) findViewById(R.id.tv_365);

		layout_sugar = (LinearLayout) findViewById(R.id.bloodsugar_layout);
		no_dara_layout = (LinearLayout) findViewById(R.id.no_dara_layout);

		record_btn = (Button) findViewById(R.id.record_btn);
		ask_btn = (Button) findViewById(R.id.ask_btn);

		record_btn.setOnClickListener(this);
		ask_btn.setOnClickListener(this);
		recentType = 30;
		
		// sugertype is still set explicitly below, so the first chart uses the before-meal filter
		// even if check changes nothing and the listener does not fire.
		mRadioGroup.check(R.id.eat_before);
		setDaysFontColor(recentType);
		setYAxis();
		sugertype = "1";
		setData();
	}

	/**
	 * 设置y轴数据值
	 */
	private void setYAxis() {
		// The before-meal pair, the same values onCheckedChanged sets for eat_before.
		limitLines = new float[] { 3.9f, 6.1f };
	}

	/**
	 * 设置字体颜色
	 */
	private void setDaysFontColor(int type) {
		switch (type) {
		case 30:
			tv_30.setTextColor(getResources().getColor(
					R.color.health_days_color_on));
			tv_90.setTextColor(getResources().getColor(
					R.color.health_days_color));
			tv_365.setTextColor(getResources().getColor(
					R.color.health_days_color));
			break;
		case 90:
			tv_30.setTextColor(getResources().getColor(
					R.color.health_days_color));
			tv_90.setTextColor(getResources().getColor(
					R.color.health_days_color_on));
			tv_365.setTextColor(getResources().getColor(
					R.color.health_days_color));
			break;
		case 365:
			tv_30.setTextColor(getResources().getColor(
					R.color.health_days_color));
			tv_90.setTextColor(getResources().getColor(
					R.color.health_days_color));
			tv_365.setTextColor(getResources().getColor(
					R.color.health_days_color_on));
			break;
		default:
			break;
		}
	}

	/**
	 * 根据天数刷新趋势图
	 */
	private void setData() {
		// 刷新趋势图
		float[] sugerTypeDayValue = BloodSugarLogic.getInstance()
				.getTrendData(recentType,sugertype);

		// Both null and a zero-length array count as no data, and the same test drives the no-data
		// layout below.
		if (sugerTypeDayValue != null && sugerTypeDayValue.length > 0) {

			// Fetched after getTrendData for the current range. Its length, not the value count,
			// sets the width of the threshold rows.
			String[] date = BloodSugarLogic.getInstance().getTimeArray();
			// Drops the time of day: each entry is parsed with hours and minutes and written back
			// into the same array as year-month-day only.
			for (int i = 0; i < date.length; i++) {
				Date daDate = DateUtil.stringtoDate(date[i], "yyyy-MM-dd HH:mm");
				String strDate = DateUtil.dateToString(daDate, "yyyy-MM-dd");
				date[i] = strDate;

			}

			// One row per threshold, one column per date. For example, {3.9, 6.1} with 3 dates
			// gives [3.9, 3.9, 3.9] and [6.1, 6.1, 6.1].
			float[][] newlimitLines = new float[limitLines.length][date.length];
			for (int i = 0; i < limitLines.length; i++) {
				for (int j = 0; j < date.length; j++) {
					newlimitLines[i][j] = limitLines[i];
				}
			}

			ChartUtil.getTimeChartForSign(BloodSugerTrendActivity.this,
					sugerTypeDayValue,
					0,
					new String[] { getString(R.string.blood_suger), "", "" },
					getString(R.string.blood_suger),
					getString(R.string.unit_mmol_per_l),
					date,
					newlimitLines, layout_sugar,
					false, true);

		} else {

			// Empty case: values, dates and thresholds are all passed as null, with the same
			// titles and unit as the data branch.
			ChartUtil.getTimeChartForSign(BloodSugerTrendActivity.this, null,
					0,
					new String[] { getString(R.string.blood_suger), "", "" },
					getString(R.string.blood_suger),
					getString(R.string.unit_mmol_per_l), null, (float[][]) null,
					layout_sugar, false, true);
		}
		// 判断没有数据设置显示文本
		no_dara_layout
				.setVisibility((sugerTypeDayValue != null && sugerTypeDayValue.length > 0) ? View.GONE
						: View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_title_left:
			finish();
			break;

		case R.id.btn_title_right:
			// flag is cleared before any other work, so a second tap during the dialog falls
			// through to break.
			if (flag) {
				flag = false;

				HaloToast.showNewWaitDialog(this, false,
						getString(R.string.please_wait),
						new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								// Cancelling re-enables the share button and deregisters the
								// observer so no upload callback reaches this activity.
								if (!flag) {
									flag = true;
								}
								ScreenShareLogic.getInstance().removeObserver(
										BloodSugerTrendActivity.this);
							}
						});

				// Registered before upImg, so the result callback has a listener to reach.
				ScreenShareLogic.getInstance().addObserver(this);
				Bitmap topBaner = BitmapFactory.decodeResource(
						HealthApplication.getContext().getResources(),
						R.drawable.adv);
				// The capture is merged with the adv banner and saved in the cache directory.
				// upImg then sends that file's name and path.
				file = ImgUtil.takeScreenShotAndMerge(ll_bloodsugar, topBaner,
						getCacheDir().getAbsolutePath());
				ScreenShareLogic.getInstance().upImg(
						7, file.getName(),
						file.getAbsolutePath(), 1);
			}
			break;

		case R.id.record_btn:
			Intent intent = new Intent(BloodSugerTrendActivity.this,
					BloodSugerRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.ask_btn:
			// Logs a statistics event before opening the consultation screen.
			StatService.onEvent(this, "To_WenYiSheng_Xuetang", LoveHealthConstant.BaiduMobAd_CHANNEL, 1); 
			
			Intent askintent = new Intent(BloodSugerTrendActivity.this,
					HealthConsultActivity.class);
			askintent.putExtra("index", 1);
			startActivity(askintent);
			break;
		// Each range button sets recentType, re-highlights its label and redraws, in that order.
		case R.id.rl_30days:
			recentType = 30;
			setDaysFontColor(recentType);
			setData();
			break;
		case R.id.rl_90days:
			recentType = 90;
			setDaysFontColor(recentType);
			setData();
			break;
		case R.id.rl_365days:

			recentType = 365;
			setDaysFontColor(recentType);
			setData();
			break;
		case R.id.btn_title_right2:
			StatService.onEvent(this, "To_Liebiao_XueTang", LoveHealthConstant.BaiduMobAd_CHANNEL, 1); 
			
			Intent bloodPressureintent = new Intent(
					BloodSugerTrendActivity.this, BloodSugerListActivity.class);
			startActivity(bloodPressureintent);
			break;
		}
	}

	/**
	 * Switches the meal-timing filter: each button sets sugertype and its own threshold pair, then
	 * redraws with the current range. For example, eat_after_one draws lines at 3.9 and 11.1.
	 * Unknown ids change nothing.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.eat_before:
			sugertype =  "1";
			limitLines = new float[] { 3.9f, 6.1f };
			setData();
			break;
		case R.id.eat_after_one:
			sugertype =  "2,000061616500,000061616800";
			limitLines = new float[] { 3.9f, 11.1f };
			setData();
			break;
		case R.id.eat_after_two:
			sugertype = "3,000061616700,000061617000";
			limitLines = new float[] { 3.9f, 7.8f };
			setData();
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
		
		// Rebuilds the chart from BloodSugarLogic each time the activity returns to the
		// foreground, such as after the record or list screens opened from onClick.
		setData();
	}

}
