/*
 * Screen that charts blood pressure and heart rate over the last 30, 90 or 365 days and lets the
 * user share, record or ask a doctor. Creation, every resume and each tap on a period tab run
 * setData, which highlights the chosen tab and redraws both charts from BloodPressureLogic.
 * Sharing screenshots ll_bloodsugar and uploads it through ScreenShareLogic; the upload callbacks
 * then open a share board or show an error, and the flag field blocks a second share until a
 * callback or a cancel resets it. Recording either opens manual entry or asks DeviceMeasureLogic
 * about a bound device, and the two binding callbacks route from there.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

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
import com.sydevex.baseframework.entity.DeviceMeasureEntity;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.vellator.lovehealth.healthConsult.ui.HealthConsultActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.view.ShareBoardPicker;

import java.io.File;

public class BloodPressureTrendActivity extends BaseActivity implements View.OnClickListener, ScreenShareObserver, DeviceMeasureObserver{
	
	private TextView titleLeft, titleCenter,btn_title_right2;
	private LinearLayout ll_bloodsugar,layout_heart,layout_blood;
	private RelativeLayout rl_30days,rl_90days,rl_365days;
	private LinearLayout no_dara_layout;
	private TextView tv_30,tv_90,tv_365;
	private Button record_btn,ask_btn;
	private TextView shareBtn;
	/**
	 * Reference values handed unchanged to ChartUtil.getTimeChartForBloodPress on every redraw.
	 */
	private float[] limitLines = { 60f,  90f, 140f };// 高压，低压；
	private File file;
	private ShareBoardPicker share;
	//30:30天内；90:90天；365:365天
	private int recentType = 0;
	// 是否允许发起分享
	private boolean flag = true;
	 
	/**
	 * Upload result from ScreenShareLogic: re-enables sharing, closes the wait dialog, takes a
	 * fresh screenshot merged with the adv_new banner, opens the share board with the URL from the
	 * result, then stops observing so later uploads no longer call back here.
	 */
	@Override
	public void onGetUpImgSucc(PicPostEntity result) {
		flag = true;
		HaloToast.dismissWaitDialog();
		Bitmap topBaner = BitmapFactory.decodeResource(HealthApplication.getContext().getResources(),  
				R.drawable.adv_new); 
		File file = ImgUtil.takeScreenShotAndMerge(ll_bloodsugar, topBaner, getCacheDir().getAbsolutePath());
		// Clears the field; the share board gets the local file made on the line above, not the
		// one that was uploaded.
		this.file = null;
		// Passes the same 6 that onClick passes to upImg.
		share = new ShareBoardPicker(this, "【示例应用】", result.getData().getUrl(), file.getAbsolutePath(), 6);
		share.show();
		ScreenShareLogic.getInstance().removeObserver(this);
	}

	/**
	 * Upload failure: re-enables sharing and closes the wait dialog, shows the server message or a
	 * fixed failure text when the message is empty, then unregisters.
	 */
	@Override
	public void onGetUpImgFailed(int errorCode, String msg) {
		flag = true;
		HaloToast.dismissWaitDialog();
		if(msg.isEmpty()){
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		ScreenShareLogic.getInstance().removeObserver(this);
	}

	/**
	 * The no-title feature is requested before setContentView, as Android requires; initialization
	 * then binds the views and draws the 30-day charts.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bloodpress_trend);
		initialization();
	}
	
	private void initialization(){
		titleLeft = (TextView)findViewById(R.id.btn_title_left);
		titleLeft.setOnClickListener(this);
		titleCenter = (TextView)findViewById(R.id.text_title_center);
		titleCenter.setText(R.string.blood_pressure);
		btn_title_right2 = (TextView)findViewById(R.id.btn_title_right2);
		btn_title_right2.setOnClickListener(this);
		btn_title_right2.setBackgroundResource(R.drawable.right2_button_selector);
		
		shareBtn=(TextView)findViewById(R.id.btn_title_right);
		shareBtn.setOnClickListener(this);
		shareBtn.setBackgroundResource(R.drawable.share_selector);
		
		// ll_bloodsugar is the view captured by both screenshots in the share flow.
		ll_bloodsugar=(LinearLayout)findViewById(R.id.ll_bloodsugar);
		rl_30days=(RelativeLayout)findViewById(R.id.rl_30days);
		rl_90days=(RelativeLayout)findViewById(R.id.rl_90days);
		rl_365days=(RelativeLayout)findViewById(R.id.rl_365days);
		rl_30days.setOnClickListener(this);
		rl_90days.setOnClickListener(this);
		rl_365days.setOnClickListener(this);
		tv_30=(TextView)findViewById(R.id.tv_30);
		tv_90=(TextView)findViewById(R.id.tv_90);
		tv_365=(TextView)findViewById(R.id.tv_365);
		layout_heart = (LinearLayout)findViewById(R.id.heartrate_layout);
		layout_blood = (LinearLayout)findViewById(R.id.bloodsugar_layout);
		no_dara_layout = (LinearLayout)findViewById(R.id.no_dara_layout);
		record_btn = (Button)findViewById(R.id.record_btn);
		ask_btn = (Button)findViewById(R.id.ask_btn);
		record_btn.setOnClickListener(this);
		ask_btn.setOnClickListener(this);
		// recentType is 0 until here, a value setDaysFontColor does not handle, so the first draw
		// uses 30 days.
		recentType = 30;
		setData();
	}
	
	/**
	 * Rebuilds both the tab highlight and the charts from the current recentType; called from
	 * initialization, onResume and each period tab.
	 */
	private void setData(){
		setDaysFontColor(recentType);
		createTrend();
	}
	
	/**
	 * Gives the tab that matches recentType the on colour and the other two the plain colour; any
	 * value other than 30, 90 or 365 leaves all colours as they are.
	 */
	private void setDaysFontColor(int recentType){
		switch (recentType) {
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
	 * setRecentData must run first, because the low, high and heart arrays and the time labels are
	 * then read back from the same BloodPressureLogic instance.
	 */
	private void createTrend(){

		BloodPressureLogic.getInstance().setRecentData(recentType);
		float[] lowVaule = BloodPressureLogic.getInstance().getLowVaule();
		float[] heighValue = BloodPressureLogic.getInstance().getHeighValue();
		float[] heartValue = BloodPressureLogic.getInstance().getHeartValue();
		
		// The empty-state layout shows when the low array is null or has no entries, and is hidden
		// otherwise.
		no_dara_layout.setVisibility((lowVaule!=null && lowVaule.length>0)?View.GONE:View.VISIBLE);
		
		// A null low array draws both charts with null values and null dates; an empty but
		// non-null array still takes this branch.
		if(lowVaule!=null){
			String[] date = BloodPressureLogic.getInstance().getTimeArray();
			// Rewrites each label in place, turning a value in yyyy-MM-dd HH:mm form into
			// yyyy-MM-dd, so the x axis shows dates only.
			for (int i = 0; i < date.length; i++) {
				date[i] = DateUtil.dateToString(DateUtil.stringtoDate(date[i], "yyyy-MM-dd HH:mm"), "yyyy-MM-dd");
			}
			
			// The five-entry title array holds three blank entries ahead of the high and low
			// labels, and the low and high series are drawn against limitLines.
			ChartUtil.getTimeChartForBloodPress(this, lowVaule, heighValue, 0,
					new String[]{"","","",getString(R.string.blood_pressure_high),getString(R.string.blood_pressure_low)},
					getString(R.string.blood_pressure),getString(R.string.blood_pressure_unit), date,
					limitLines, layout_blood, true);
			// Heart rate gets its own chart in layout_heart, shares the same date labels and has
			// no limit lines.
			ChartUtil.getTimeChartForSign(this, heartValue, 0,
					new String[]{getString(R.string.user_heart_rate)},
					getString(R.string.user_heart_rate),getString(R.string.heart_rate_unit), date,
					(float[][]) null, layout_heart, false, true);
		}else{
			ChartUtil.getTimeChartForBloodPress(this, null, heighValue, 0,
					new String[]{"","","",getString(R.string.blood_pressure_high),getString(R.string.blood_pressure_low)},
					getString(R.string.blood_pressure),getString(R.string.blood_pressure_unit), null,
					limitLines, layout_blood, true);
			ChartUtil.getTimeChartForSign(this, null, 0,
					new String[]{getString(R.string.user_heart_rate)},
					getString(R.string.user_heart_rate),getString(R.string.heart_rate_unit), null,
					(float[][]) null, layout_heart, false, true);
		}

	}
	/**
	 * Type 0 in the app cache opens BloodPressureRecordActivity directly; any other value queries
	 * DeviceMeasureLogic and shows a wait dialog that onDeviceBinded or onDeviceNotBind later
	 * dismisses.
	 */
	private void  goWhere() {
		int type = HealthApplication.mAPPCache.getBloodPressureType();
		if(type == 0){
			Intent intent = new Intent(this, BloodPressureRecordActivity.class);
			startActivity(intent);
		}else{
			// Registers before calling onDeviceMeasure so that the binding callbacks reach this
			// activity.
			DeviceMeasureLogic.getInstance()
			.addObserver(BloodPressureTrendActivity.this);
			DeviceMeasureLogic.getInstance().onDeviceMeasure("aol", "1");
			HaloToast.showNewWaitDialog(this, false, getString(R.string.tool_hint));
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_title_left:
			finish();
			break;
			
		case R.id.btn_title_right:
			// While flag is false a share is in progress and further taps do nothing; either
			// upload callback or cancelling the wait dialog sets it back to true.
			if(flag){
				flag = false;
				HaloToast.showNewWaitDialog(BloodPressureTrendActivity.this, false,
						getString(R.string.please_wait),
						new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface arg0) {
								// Cancelling re-enables sharing and unregisters this activity from
								// ScreenShareLogic.
								if (!flag)
									flag = true;
								ScreenShareLogic.getInstance().removeObserver(BloodPressureTrendActivity.this);
							}
						});
				// Registers before upImg so that the upload result callbacks reach this activity.
				ScreenShareLogic.getInstance().addObserver(this);
					Bitmap topBaner = BitmapFactory.decodeResource(HealthApplication.getContext().getResources(),  
							R.drawable.adv); 
					// Captures ll_bloodsugar merged with the adv banner, given the cache directory
					// path, and uploads the file by name and path.
					file = ImgUtil.takeScreenShotAndMerge(ll_bloodsugar, topBaner, getCacheDir().getAbsolutePath());
					ScreenShareLogic.getInstance().upImg(6, file.getName(), file.getAbsolutePath(), 1);		
			}
			break;
		case R.id.record_btn:
			goWhere();
			break;
		case R.id.ask_btn:
			// Logs a Baidu Mobile Stats event, then opens consultation with index 1.
			StatService.onEvent(this, "To_WenYiSheng_Xueya", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			
			
			Intent askintent = new Intent(this, HealthConsultActivity.class);
			askintent.putExtra("index", 1);
			startActivity(askintent);
			break;
		// Each period tab stores its day count in recentType and redraws.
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
			// Logs a stats event, then opens the list of readings.
			StatService.onEvent(this, "To_Liebiao_XueYa", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			Intent bloodPressureintent = new Intent(this, BloodPressureListActivity.class);
			startActivity(bloodPressureintent);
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
		// Redraws on every resume, so the charts reflect BloodPressureLogic's current data when
		// the user comes back from another screen.
		setData();
	}
	/**
	 * Binding found: closes the dialog, stops listening, stores type 1 so that the next goWhere
	 * queries the device again, and opens device recording with params1 as userNo, params2 as
	 * deviceImage, plus sn and company code.
	 */
	@Override
	public void onDeviceBinded(DeviceMeasureEntity result) {
		HaloToast.dismissWaitDialog();
		// 停止监听事件
		DeviceMeasureLogic.getInstance().removeObserver(this);

			HealthApplication.mAPPCache.setBloodPressureType(1);
			Intent intent = new Intent(
					BloodPressureTrendActivity.this,
					BloodPressureRecordByDeviceActivity.class);
			intent.putExtra("userNo", result.getData().getParams1());
			intent.putExtra("sn", result.getData().getSn());
			intent.putExtra("companyCode", result.getData().getCompanyCode());
			intent.putExtra("deviceImage", result.getData().getParams2());
			startActivity(intent);
	}

	/**
	 * No binding: stores type 0, then calls goWhere, which with type 0 now opens manual entry
	 * rather than querying again.
	 */
	@Override
	public void onDeviceNotBind(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		HealthApplication.mAPPCache.setBloodPressureType(0);
		DeviceMeasureLogic.getInstance().removeObserver(this);
		goWhere();
	}
}
