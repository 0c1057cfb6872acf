/*
 * Shows two bar charts of sport records, minutes and energy, for a window of 30, 90 or 365 days,
 * and lets the user share a screenshot of them. setData is the central path: initialization, the
 * three range buttons and onResume all call it. It recolours the range labels, asks the SportLogic
 * singleton to compute data for recentType and copies its arrays into fields. setDayTrend then
 * either configures both StickCharts or shows the no-data layout. Sharing registers this activity
 * as a ScreenShareLogic observer and uploads a screenshot; onGetUpImgSucc or onGetUpImgFailed then
 * resets flag, closes the wait dialog and unregisters.
 */
package com.vellator.lovehealth.healthTool.sport;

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

import com.baidu.mobstat.StatService;
import com.dravodor.android.activity.BaseActivity;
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
import com.vellator.lovehealth.view.chart.StickChart;

import java.io.File;

public class SportRecordTrendActivity extends BaseActivity implements View.OnClickListener,ScreenShareObserver {
	private TextView titleLeft;
	private TextView titleCenter;
	private StickChart minuteChart;
	private StickChart energyChart;
	private float[] energyDatas;
	private float[] minutesDatas;
	private TextView tvEnergy;
	private TextView tvMinute;
	String[] xLength = null;
	private TextView btn_title_right2;
	private TextView tv_nodata;
	private Button ask_btn;
	private Button record_btn;
	private LinearLayout no_dara_layout;
	private RelativeLayout rl_30days;
	private RelativeLayout rl_90days;
	private RelativeLayout rl_365days;
	private TextView tv_30;
	private TextView tv_90;
	private TextView tv_365;
	/**
	 * Selected window in days; only 30, 90 and 365 are handled, and initialization sets 30 before
	 * the first load.
	 */
	private int recentType = 0;
	private LinearLayout ll_bloodsugar;
	/**
	 * True when no upload is pending; onClick clears it so repeated taps on the share button start
	 * only one upload.
	 */
	private boolean flag = true;
	private TextView shareBtn;
	private ShareBoardPicker share;

	@Override
	public void onGetUpImgSucc(PicPostEntity result) {
		// Re-enables the share button now that the upload has finished.
		flag = true;
		HaloToast.dismissWaitDialog();

		// 截图上传成功
		Bitmap topBaner = BitmapFactory.decodeResource(HealthApplication
				.getContext().getResources(), R.drawable.adv_new);
		// Captures a fresh screenshot merged with the adv_new banner; this local file is shared
		// together with the URL the upload returned.
		File file = ImgUtil.takeScreenShotAndMerge(ll_bloodsugar, topBaner,
				getCacheDir().getAbsolutePath());

		// Drops the reference to the file uploaded from onClick, since the image shared below is
		// the one just merged.
		this.file = null;

		share = new ShareBoardPicker(this,
                "【示例应用】", result.getData().getUrl(),
                file.getAbsolutePath(), 10);
		share.show();
		// Unregisters so this activity gets callbacks only for an upload it started; onClick
		// registers again before each upload.
		ScreenShareLogic.getInstance().removeObserver(this);
	}

	@Override
	public void onGetUpImgFailed(int errorCode, String msg) {
		flag = true;
		HaloToast.dismissWaitDialog();

		// An empty server message falls back to a generic failure toast.
		if (msg.isEmpty()) {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		ScreenShareLogic.getInstance().removeObserver(this);
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sport_trend);
		// Must run after setContentView, because every view lookup in initialization needs the
		// inflated layout.
		initialization();
	}

	private void initialization() {
		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleLeft.setOnClickListener(this);

		titleCenter = (TextView) findViewById(R.id.text_title_center);
		titleCenter.setText(R.string.tool_sport);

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

		tv_nodata = (TextView) findViewById(R.id.hint_txt);
		tv_nodata.setText(R.string.no_dada_sport);

		minuteChart = (StickChart) findViewById(R.id.minuteChart);
		energyChart = (StickChart) findViewById(R.id.energyChart);
		tvEnergy = (TextView) findViewById(R.id.energyTitle);
		tvMinute = (TextView) findViewById(R.id.minuteTitle);
		no_dara_layout = (LinearLayout) findViewById(R.id.no_dara_layout);
		record_btn = (Button) findViewById(R.id.record_btn);
		ask_btn = (Button) findViewById(R.id.ask_btn);
		record_btn.setOnClickListener(this);
		ask_btn.setOnClickListener(this);
		// On first start the data loads twice, here and again in onResume, which also calls
		// setData.
		recentType = 30;
		setData();

	}

	/**
	 * 设置字体颜色
	 * 
	 * @param mType
	 */
	private void setDaysFontColor(int mType) {
		// Highlights the label for the chosen window and dims the other two; any other value
		// leaves all colours unchanged.
		switch (mType) {
		case 30:
			tv_30.setTextColor(getResources().getColor(
					R.color.health_days_color_on));
			tv_90.setTextColor(getResources().getColor(
					R.color.health_days_color));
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
			tv_90.setTextColor(getResources().getColor(
					R.color.health_days_color));
			tv_365.setTextColor(getResources().getColor(
					R.color.health_days_color_on));
			break;

		default:
			break;
		}

	}

	private void setData() {
		setDaysFontColor(recentType);
		// Passes the window first, then reads the three arrays into fields that setDayTrend and
		// both chart initializers use.
		SportLogic.getInstance().setTrendData(recentType);
		energyDatas = SportLogic.getInstance().getEnergyDatas();
		minutesDatas = SportLogic.getInstance().getMinutesDatas();
		xLength = SportLogic.getInstance().getxLength();
		setDayTrend();
	}

	/**
	 * 热量趋势图
	 */
	void initEnergyChart() {
		energyChart.setStickFillColor(getResources().getColor(
				R.color.stick_color));
		energyChart.setIconColor(getResources().getColor(R.color.stick_color));
		energyChart
				.setTitleColor(getResources().getColor(R.color.stick_color));
		energyChart.setValueColor(getResources().getColor(R.color.black));
		energyChart.setLatitudeColor(getResources().getColor(
				R.color.tool_grid_color));
		energyChart.setAxisXColor(getResources().getColor(
				R.color.tool_border_color));
		energyChart.setAxisYColor(getResources().getColor(
				R.color.tool_border_color));
		energyChart.setShowValue(false);
		energyChart.setChartName(getString(R.string.energy_trend));// 表标题名称
		// Adds headroom above the tallest bar, for example a maximum of 350 gives an axis from 0
		// to 550.
		energyChart.setMaxValue(getMaxValue(energyDatas) + 200f);// 设置表最大值
		energyChart.setMinValue(0f);// 设置表最小值
		energyChart.setStickNum(energyDatas.length); // 设置坐标点个数
		// Spaces the X labels by a fifth of the points: 30 points label every 6th bar; fewer than
		// 5 points give 0.
		energyChart.setTitleDivider(energyDatas.length / 5);
		energyChart.setxTitles(xLength); /* 设置X轴标题值 */
		energyChart.setUnit(getString(R.string.energy_unit));
		energyChart.setStickdata(energyDatas);
	}
	
	/**
	 * 运动时间趋势图
	 */
	void initMinuteChart() {
		minuteChart.setStickFillColor(getResources().getColor(
				R.color.stick_color));
		minuteChart.setIconColor(getResources().getColor(R.color.stick_color));
		minuteChart
				.setTitleColor(getResources().getColor(R.color.stick_color));
		minuteChart.setValueColor(getResources().getColor(R.color.black));
		minuteChart.setLatitudeColor(getResources().getColor(
				R.color.tool_grid_color));
		minuteChart.setAxisXColor(getResources().getColor(
				R.color.tool_border_color));
		minuteChart.setAxisYColor(getResources().getColor(
				R.color.tool_border_color));
		minuteChart.setChartName(getString(R.string.time_trend));// 表标题名称
		minuteChart.setShowValue(false);
		// Adds 50 minutes of headroom, for example a maximum of 40 gives an axis from 0 to 90.
		minuteChart.setMaxValue(getMaxValue(minutesDatas) + 50f);// 设置表最大值
		minuteChart.setTitleDivider(minutesDatas.length / 5);
		minuteChart.setMinValue(0f);// 设置表最小值
		minuteChart.setStickNum(minutesDatas.length); // 设置坐标点个数
		minuteChart.setxTitles(xLength); /* 设置X轴标题值 */
		minuteChart.setStickdata(minutesDatas);
	}

	/**
	 * Needs at least one element because datas[0] seeds the maximum; a linear scan then keeps the
	 * largest, for example {3, 9, 4} returns 9, and all-negative input still returns its largest
	 * value rather than 0.
	 */
	float getMaxValue(float[] datas) {
		float max = datas[0];
		for (int i = 0; i < datas.length; i++) {
			if (max < datas[i]) {
				max = datas[i];
			}
		}
		return max;
	}

	private void setDayTrend() {

		// Only energyDatas decides which state is shown; when it has points, both charts and their
		// titles appear and are configured.
		if (energyDatas != null && energyDatas.length > 0) {
			minuteChart.setVisibility(View.VISIBLE);
			energyChart.setVisibility(View.VISIBLE);
			tvMinute.setVisibility(View.VISIBLE);
			tvEnergy.setVisibility(View.VISIBLE);
			initMinuteChart();
			initEnergyChart();
			no_dara_layout.setVisibility(View.GONE);
		} else {
			minuteChart.setVisibility(View.GONE);
			energyChart.setVisibility(View.GONE);
			tvMinute.setVisibility(View.GONE);
			tvEnergy.setVisibility(View.GONE);
			no_dara_layout.setVisibility(View.VISIBLE);
		}

	}
	/**
	 * Screenshot taken in onClick for upload; onGetUpImgSucc clears it.
	 */
	private File file;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			this.finish();
			break;
		case R.id.btn_title_right:
			// Ignores the tap while an earlier upload is still pending.
			if (flag) {
				flag = false;
				// 弹出对话框
				HaloToast.showNewWaitDialog(SportRecordTrendActivity.this,
						false, getString(R.string.please_wait),
						new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface arg0) {
								// Cancelling the dialog re-enables the button; the observer stays
								// registered, so a late result still reaches the callbacks.
								if (!flag) {
										flag = true;
								}

							}
						});
				// Registers before the upload starts so the result callback can reach this
				// activity.
				ScreenShareLogic.getInstance().addObserver(SportRecordTrendActivity.this);
				// 截屏
				Bitmap topBaner = BitmapFactory.decodeResource(HealthApplication.getContext().getResources(), R.drawable.adv);
				file = ImgUtil.takeScreenShotAndMerge(ll_bloodsugar, topBaner, getCacheDir().getAbsolutePath());
				// The result arrives in onGetUpImgSucc or onGetUpImgFailed, which close the wait
				// dialog shown above.
				ScreenShareLogic.getInstance().upImg(10, file.getName(), file.getAbsolutePath(), 1);
			}

			break;
			case R.id.record_btn:
				Intent  intent=new Intent(this,SportRecordActivity.class);
				startActivity(intent);
			break;
		case R.id.ask_btn:
			StatService.onEvent(this, "To_WenYiSheng_Yundong", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			Intent askintent=new Intent(this, HealthConsultActivity.class);
			// Passes index 1 as an extra to HealthConsultActivity.
			askintent.putExtra("index", 1);
			startActivity(askintent);
			break;
		// Each range button stores its window in recentType and reloads the labels and charts
		// through setData.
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
			StatService.onEvent(this, "To_Liebiao_Yundong", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			Intent sportListintent=new Intent(this,SportListActivity.class);
			startActivity(sportListintent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters so no upload result is delivered to a destroyed activity.
		ScreenShareLogic.getInstance().removeObserver(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the current window each time the activity returns to the foreground, for example
		// after SportRecordActivity or SportListActivity closes.
		setData();
	}
}
