/*
 * Shows a body weight trend chart for the last 30, 90 or 365 days with two weight thresholds
 * derived from the user's height, and lets the user share a screenshot. It reuses the blood sugar
 * trend layout and hides its type selector. recentType picks the range; setData highlights the
 * matching label, and createTrend queries BodyWeightLogic, turns time strings into day labels and
 * hands values and threshold rows to ChartUtil. For sharing, onClick registers with
 * ScreenShareLogic and uploads; then the callbacks or a cancelled wait dialog reset flag and
 * deregister.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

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
import java.util.Date;

public class BodyWeightTrendActivity extends BaseActivity implements
		View.OnClickListener,ScreenShareObserver {
	
	/**
	 * Container of the type selector in the shared layout; initialization hides it because this
	 * screen has no type filter.
	 */
	private LinearLayout bloodsugar_type;
	
	private TextView btn_title_right2;
	
	/**
	 * Passed to ImgUtil.takeScreenShotAndMerge as the view to capture when sharing.
	 */
	private LinearLayout ll_bloodsugar;
	private LinearLayout layout_weight;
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
	 * Replaced by setYAxis before the first chart is drawn, so these starting values never reach
	 * createTrend.
	 */
	private float[] limitLines = {149f,416f};
	private int recentType = 0;//当前显示的天数
	
	private TextView titleLeft;
	private TextView titleCenter;
	private TextView shareBtn;
	
	/**
	 * Share guard: false while an upload is in flight, and reset by both callbacks and by
	 * cancelling the dialog.
	 */
	private boolean flag = true;
	
	private ShareBoardPicker share;
	private File file;
	
	/**
	 * Height factor used for the thresholds: 1.72 by default, replaced for a logged-in user by
	 * 0.01 times getHeight.
	 */
	private double userHeight;
	
	/**
	 * Upload succeeded: re-enables sharing, takes a second capture merged with the adv_new banner
	 * and opens a ShareBoardPicker with the returned URL and that image.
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

		share = new ShareBoardPicker(BodyWeightTrendActivity.this, "【示例应用】",
				result.getData().getUrl(), file.getAbsolutePath(),
				8);
		share.show();
		ScreenShareLogic.getInstance().removeObserver(this);
	}

	/**
	 * Upload failed: resets flag and the dialog, shows msg or a fixed failure text when msg is
	 * empty, and deregisters.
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Uses the blood sugar layout, so ids such as bloodsugar_layout hold the weight chart
		// here.
		setContentView(R.layout.activity_bloodsugar_trend);
		initialization();
	}

	private void initialization() {
		
		
		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleLeft.setOnClickListener(this);
		
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		titleCenter.setText(R.string.blood_weight);
		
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
	
	/**
	 * Each redraw also re-highlights the range label, so range buttons and onResume only need to
	 * set recentType and call this.
	 */
	private void setData(){
		setDaysFontColor(recentType);
		createTrend();
	}
	
	/**
	 * Computes weights as height squared times 24 and times 18.5. For the 1.72 default: 2.9584 *
	 * 24 ≈ 71.0 and 2.9584 * 18.5 ≈ 54.7. Only initialization calls this, so a height change shows
	 * only in a newly created activity.
	 */
	private void setYAxis() {
		userHeight = 1.72;
		if (HealthApplication.mUserCache.isLogined()) {
			userHeight = 0.01 * HealthApplication.mUserCache.getHeight();
		}
		limitLines = new float[] { (float) (userHeight * userHeight * 24),
				(float) (userHeight * userHeight * 18.5) };
	}

	/**
	 * Gives the chosen range's label health_days_color_on and dims the others. Values other than
	 * 30, 90 and 365 leave the colors unchanged.
	 */
	private void setDaysFontColor(int type) {
		switch (type) {
		case 30:
			tv_30.setTextColor(getResources().getColor(R.color.health_days_color_on));
			tv_90.setTextColor(getResources().getColor(R.color.health_days_color));
			tv_365.setTextColor(getResources().getColor(R.color.health_days_color));
			break;
		case 90:
			tv_30.setTextColor(getResources().getColor(R.color.health_days_color));
			tv_90.setTextColor(getResources().getColor(R.color.health_days_color_on));
			tv_365.setTextColor(getResources().getColor(R.color.health_days_color));
			break;
		case 365:
			tv_30.setTextColor(getResources().getColor(R.color.health_days_color));
			tv_90.setTextColor(getResources().getColor(R.color.health_days_color));
			tv_365.setTextColor(getResources().getColor(R.color.health_days_color_on));
			break;
		default:
			break;
		}
	}
		
	/**
	 * Visibility of the no-data layout uses null-or-empty, but the branch below tests only null.
	 * So an empty non-null array takes the data branch with the no-data layout shown.
	 */
	private void createTrend(){
		float[] weightValue = BodyWeightLogic.getInstance().getTrendData(recentType);
		no_dara_layout.setVisibility((weightValue != null && weightValue.length > 0) ? View.GONE : View.VISIBLE);
		if (weightValue != null) {
			
			String[] date = BodyWeightLogic.getInstance().getTimeArray();
			// Parses each entry with hours and minutes and writes back the year-month-day part
			// into the same array.
			for (int i = 0; i < date.length; i++) {
				Date daDate = DateUtil.stringtoDate(date[i], "yyyy-MM-dd HH:mm");
				String strDate = DateUtil.dateToString(daDate, "yyyy-MM-dd");
				date[i] = strDate;
				
			}
			
			// Repeats each threshold once per date. For example, {71.0, 54.7} with 2 dates gives
			// [71.0, 71.0] and [54.7, 54.7].
			float[][] newlimitLines = new float[limitLines.length][date.length];
			for (int i = 0; i < limitLines.length; i++) {
				for (int j = 0; j < date.length; j++) {
					newlimitLines[i][j] = limitLines[i];
				}
			} 
			
			ChartUtil.getTimeChartForSign(BodyWeightTrendActivity.this, weightValue, 0,
					new String[]{getString(R.string.blood_weight),"",""},
					getString(R.string.blood_weight),
					getString(R.string.unit_kg), 
					date, newlimitLines, 
					layout_weight, false, true);
			
		} else {
			
			// No-data case: values, dates and thresholds are all passed as null, with the same
			// titles and kg unit.
			ChartUtil.getTimeChartForSign(BodyWeightTrendActivity.this, null, 0,
					new String[]{getString(R.string.blood_weight),"",""},
					getString(R.string.blood_weight),
					getString(R.string.unit_kg), 
					null, (float[][]) null, 
					layout_weight, false, true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_title_left:
			finish();
			break;
			
		case R.id.btn_title_right:
			// flag is cleared first, so taps during the wait dialog do nothing until the exchange
			// ends.
			if (flag) {
				flag = false;

				HaloToast.showNewWaitDialog(this, false,
						getString(R.string.please_wait), new DialogInterface.OnCancelListener() {

							// Cancelling re-enables the share button and deregisters the observer.
							@Override
							public void onCancel(DialogInterface dialog) {
								if (!flag) {
									flag = true;
								}
								ScreenShareLogic.getInstance().removeObserver(BodyWeightTrendActivity.this);
							}
						});

				// Registered before upImg, so the result callback has a listener to reach.
				ScreenShareLogic.getInstance().addObserver(this);
				Bitmap topBaner = BitmapFactory.decodeResource(HealthApplication.getContext().getResources(), R.drawable.adv);
				file = ImgUtil.takeScreenShotAndMerge(ll_bloodsugar, topBaner, getCacheDir().getAbsolutePath());
				// The 8 here is the same value later given to ShareBoardPicker in onGetUpImgSucc.
				ScreenShareLogic.getInstance().upImg(8, file.getName(), file.getAbsolutePath(), 1);
			}
			break;
			
		case R.id.record_btn:
			Intent intent = new Intent(BodyWeightTrendActivity.this,BodyWeightRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.ask_btn:
			StatService.onEvent(this, "To_WenYiSheng_TiZhong", LoveHealthConstant.BaiduMobAd_CHANNEL, 1); 
			Intent askintent = new Intent(BodyWeightTrendActivity.this,HealthConsultActivity.class);
			askintent.putExtra("index", 1);
			startActivity(askintent);
			break;
		case R.id.rl_30days:
			// Range buttons only set recentType; setData handles both the label color and the
			// redraw.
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
			StatService.onEvent(this, "To_Liebiao_TiZhong", LoveHealthConstant.BaiduMobAd_CHANNEL, 1); 
			Intent bloodPressureintent = new Intent(BodyWeightTrendActivity.this,BodyWeightListActivity.class);
			startActivity(bloodPressureintent);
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
		// Rebuilds the chart from BodyWeightLogic whenever the activity returns to the foreground,
		// such as after the record or list screens.
		setData();
	}
}
