/*
 * Shows the details of one report from a list passed in through the intent, across three swipeable
 * tabs: an analysis text, a list of out-of-range items and a detail list. The arrow buttons step
 * mPosition through that list; each step clears the tabs, shows any details cached under the
 * report's id and asks for fresh details. Only one request is out at a time, tracked by
 * requestedId, and onSuccess and onFailed send the request for whichever report is current once a
 * reply arrives. Replies are stored as JSON in the app cache under the report's id, where later
 * visits read them.
 */
package com.vellator.lovehealth.examinationReport.analysis.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.fragments.BaseFragmentActivity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.adapter.FragmentPageAdapter;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.entity.ReportDetailEntity;
import com.sydevex.report.ui.ExcessiveEntryFragment;
import com.sydevex.report.ui.ReportAnalysisFragment;
import com.vellator.lovehealth.entity.ExaminationDetailItem;
import com.sydevex.report.controller.ExaminationReportDetailLogic;
import com.sydevex.baseframework.entity.ReportListEntity;
import com.sydevex.report.observer.ExaminationReportDetailObserver;
import com.vellator.lovehealth.healthConsult.ui.HealthConsultActivity;

import java.util.ArrayList;
import java.util.List;

public class ExaminationReportDetail extends BaseFragmentActivity implements View.OnClickListener, ExaminationReportDetailObserver{
	private TextView titleLeft = null;
	private TextView titleCenter = null;
	private TextView titleRight = null;
	private ImageView upData = null;
	private ImageView nextData = null;
	private Button question = null;
	private FragmentManager fm = null;
	private ViewPager viewPager;
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private TextView  todayTask= null;
	private TextView  taskQuestion= null;
	private TextView  foodQuestion= null;
	private TextView  sample= null;
	private TextView tv_tips;
	private int currIndex = 0;
	/**
	 * one and two are a third and two thirds of the screen width and are set in onCreate. For a
	 * width of 1080 they come to 360 and 720.
	 */
	private int one, two, zero = 0;
	private int displayWidth, displayHeight;
	/**
	 * Index into IdData of the report on screen. It is -1 until onCreate reads the position extra,
	 * which is then used directly as a list index.
	 */
	private int mPosition = -1;
	private ArrayList<ReportListEntity.ReportListItem> IdData= new ArrayList<ReportListEntity.ReportListItem>();
	private ReportAnalysisFragment reportAnalysisFragment = null;
	private ExcessiveEntryFragment excessiveEntryFragment = null;
	private ReportDetailFragment reportDetailFragment = null;
	private ReportDetailEntity entity = null;
	/**
	 * The report whose details were requested and have not come back yet, or null. Only one request
	 * is out at a time, so a reply is always for this report.
	 */
	private String requestedId = null;
	boolean isFirst = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_examinationreport_detail);
		sample = (TextView) findViewById(R.id.sample);

		Intent intent = getIntent();
		// Both extras are required: IdData is indexed with mPosition right away, so the position
		// must lie within the list.
		mPosition = intent.getIntExtra("position",-1);
		IdData = (ArrayList<ReportListEntity.ReportListItem>) intent.getSerializableExtra("report_detail");
		// The read flag comes from the first report in the list, not the current one. A value of 3
		// shows the sample label.
		int isRead = IdData.get(0).getIsRead();
		CLog.e("reportid", IdData.get(mPosition).getId());

		if (isRead == 3){
			sample.setVisibility(View.VISIBLE);
		}else {
			sample.setVisibility(View.GONE);
		}
		//获取当前屏幕的分辨率
		Display currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		one = displayWidth / 3;
		two = one * 2;
		fm = getSupportFragmentManager();

		reportAnalysisFragment = new ReportAnalysisFragment();
		excessiveEntryFragment = new ExcessiveEntryFragment();
		reportDetailFragment = new ReportDetailFragment();
		fragments.add(reportAnalysisFragment);
		fragments.add(excessiveEntryFragment);
		fragments.add(reportDetailFragment);

		viewPager = (ViewPager) findViewById(R.id.vp_splash);
		// With only three pages, a limit of 3 keeps all three fragments held by the pager while
		// swiping between them.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// This page order (analysis, out-of-range list, details) gives the indexes that
		// MyOnClickListener and the cases in onPageSelected use.
		viewPager.setAdapter(new FragmentPageAdapter(fragments, fm));
		initialization();
	}
	
	public void initialization(){
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		
		// 上面顶部线框内容定义
		this.titleLeft = (TextView) this.findViewById(R.id.btn_title_left);
		this.titleCenter = (TextView) this.findViewById(R.id.text_title_center);
		this.titleRight = (TextView) this.findViewById(R.id.btn_title_right);

		todayTask = (TextView) findViewById(R.id.tv_tab_activity);
		taskQuestion = (TextView) findViewById(R.id.tv_tab_groups);
		foodQuestion = (TextView) findViewById(R.id.tv_tab_friends);

		upData = (ImageView)findViewById(R.id.up_data);
		question = (Button) findViewById(R.id.question);
		nextData = (ImageView)findViewById(R.id.next_data);

		todayTask.setTextColor(Color.BLACK);
		todayTask.setBackgroundResource(R.drawable.tab_title);
		
		// The tip shows until the first successful reply, when onSuccess clears the first-open
		// flag in the app cache.
		isFirst = HealthApplication.mAPPCache.isFirstOpenReport();
		tv_tips.setVisibility(isFirst ?View.VISIBLE :View.GONE);

		titleCenter.setText(IdData.get(mPosition).getMcexecdt());
		// With a single report there is nothing to step to, so both arrows are disabled.
		if (IdData.size() == 1){
			upData.setEnabled(false);
			nextData.setEnabled(false);
		}else {
			upData.setEnabled(true);
			nextData.setEnabled(true);
		}

		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		upData.setOnClickListener(this);
		question.setOnClickListener(this);
		nextData.setOnClickListener(this);
		todayTask.setOnClickListener(new MyOnClickListener(0));
		taskQuestion.setOnClickListener(new MyOnClickListener(1));
		foodQuestion.setOnClickListener(new MyOnClickListener(2));

		if (mPosition >= 0){
			entity = HealthApplication.mAPPCache.getReportDetailByYear(IdData.get(mPosition).getId());
		}

		// Only a cached entry with an analysis text counts as complete; otherwise the details are
		// requested. A complete cached entry is not re-requested here. Its analysis text goes to
		// the first tab as the "sources" argument while the activity is still being created.
		if (entity == null || entity.data == null || entity.data.summaryExplain == null) {
			/**
			 * 检测报告详情接口
			 */
			requestDetail();
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("sources", entity.data.summaryExplain);
			reportAnalysisFragment.setArguments(bundle);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.up_data:
				// Steps back and clamps at 0. The tabs are cleared, cached details are shown at
				// once, and a fresh request follows (once a request still out has come back), which
				// replaces them in onSuccess.
				mPosition --;
				if (mPosition < 0 ){
					mPosition = 0;
				}
				// Stepping back always leaves a report ahead, so the forward arrow is made
				// clickable again.
				nextData.setClickable(true);

				if (mPosition <= IdData.size()-1 && mPosition >= 0){
					titleCenter.setText(IdData.get(mPosition).getMcexecdt());
				}
				if (mPosition >= 0) {

					//切换数据时，先清除上一个数据
					if (mPosition >= 0) {
						setNullData();
						ReportDetailEntity mEntity = HealthApplication.mAPPCache.getReportDetailByYear(IdData.get(mPosition).getId());
						entity = mEntity;
						if (mEntity != null && IdData.size() > 0) {
							setItemUIData(mEntity);
						}
					}
					requestDetail();
				}
				// For example, with three reports, pressing back from 1 lands on 0, shows and
				// requests report 0, and the back arrow stops responding.
				if (mPosition == 0 || mPosition < 0){
					mPosition = 0;
					upData.setClickable(false);
				}
				break;
			case R.id.question:{
					Intent intent_question = new Intent(ExaminationReportDetail.this,HealthConsultActivity.class);
					intent_question.putExtra("index", 1);
					startActivity(intent_question);
					UserCache.getInstance().setFlag("1");
				}
				break;
			case R.id.next_data:
				// Steps forward and clamps at the last report, then clears the tabs, shows cached
				// details and requests, as the back arrow does. Pressing forward on the last
				// report keeps mPosition there and requests that report again.
				mPosition ++;
				if (mPosition > IdData.size()-1 ){
					mPosition = IdData.size()-1;
				}
				upData.setClickable(true);

				if (mPosition <= IdData.size()-1 && mPosition >= 0){
					titleCenter.setText(IdData.get(mPosition).getMcexecdt());
				}
				if (mPosition < IdData.size()) {
					setNullData();
					if (mPosition >= 0) {
						ReportDetailEntity mEntity = HealthApplication.mAPPCache.getReportDetailByYear(IdData.get(mPosition).getId());
						entity = mEntity;
						if (mEntity != null && IdData.size() > 0) {
							setItemUIData(mEntity);
						}
					}

					requestDetail();
				}

				// On the last report the forward arrow stops responding; the back arrow was made
				// clickable again above.
				if (mPosition == IdData.size()-1){
					nextData.setClickable(false);
				}

				break;
			case R.id.btn_title_left:
				// 返回上一页面
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 设置页面数据
	 * @param mEntity
	 */
	private void setItemUIData(ReportDetailEntity mEntity) {
		// Each tab is updated only for the parts present in the entity, so a missing part leaves
		// whatever that tab showed, which after setNullData is empty. The raw detail is converted
		// by ExaminationDetailItem.reportDetail before the third tab gets it.
		if (mEntity.data != null) {
			if (mEntity.data.summaryExplain != null) {
				// 报告解读
				reportAnalysisFragment.setData(mEntity.data.summaryExplain);
			}
			if (mEntity.data.outLimits != null) {
				// 超标警报
				excessiveEntryFragment.setData(mEntity.data.outLimits);
			}
			if (ExaminationDetailItem.reportDetail(mEntity.data.primReportDetail) != null) {
				// 报告详情
				reportDetailFragment.setData(ExaminationDetailItem.reportDetail(mEntity.data.primReportDetail));
			}
		}
	}

	/**
	 * Requests the details of the report at mPosition. While another request is out it is sent
	 * once that one's reply has come back.
	 */
	private void requestDetail() {
		if (requestedId == null) {
			// The id is kept rather than the index, so onSuccess and onFailed can tell whether the
			// arrows have moved on before the reply came back.
			requestedId = IdData.get(mPosition).getId();
			ExaminationReportDetailLogic.getInstance().getExaminationReportDetail(requestedId);
		}
	}

	/**
	 * 清空各页面显示的数据
	 */
	private void setNullData() {
		// Each tab gets an empty value, not null, so it shows nothing until setItemUIData or a
		// reply fills it.
		reportAnalysisFragment.setData("");
		ArrayList<ReportDetailEntity.ReportDetailItem> items = new ArrayList<ReportDetailEntity.ReportDetailItem>();
		excessiveEntryFragment.setData(items);
		ArrayList<ExaminationDetailItem.ReportDetail> detailItems = new ArrayList<ExaminationDetailItem.ReportDetail>();
		reportDetailFragment.setData(detailItems);
	}

	/**
	 * 检测报告单项详情返回消息
	 * @param result
	 */
	@Override
	public void onSuccess(ReportDetailEntity result) {
		// The pending id is cleared first so that requestDetail, called below, can send the next
		// request. A reply with nothing pending is dropped.
		String id = requestedId;
		requestedId = null;
		if (id == null) {
			return;
		}
		// result.getMessage() must not be null. A non-empty message is shown even when the details
		// are stored and displayed.
		if (!result.getMessage().equals("")) {
			Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
		// The token carried by each reply replaces the one in the user cache.
		HealthApplication.mUserCache.setToken(result.getToken());
		// Stored as JSON under the report it was requested for, which is the same key
		// initialization and onClick read back.
		HealthApplication.mAPPCache.setReportDetailByYear(id ,JsonUtil.toJson(result));
		HealthApplication.mAPPCache.setFirstOpenReport(false);
		// Shown only while that report is still the current one; otherwise the current one is
		// requested now.
		if (id.equals(IdData.get(mPosition).getId())) {
			entity = result;
			setItemUIData(result);
		} else {
			requestDetail();
		}
	}

	@Override
	public void onFailed(int errorCode, String msg) {
		// A null or empty message falls back to the generic network error text.
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
		}
		// Unlike onSuccess, nothing is cached, and a failed report that is still current is not
		// asked for again.
		String id = requestedId;
		requestedId = null;
		// A report the arrows moved to while this request was out is requested now.
		if (id != null && !id.equals(IdData.get(mPosition).getId())) {
			requestDetail();
		}
	}
	/**
	 * Called when the activity has become visible.
	 */
	@Override
	public void onResume() {
		// Registered until onDestroy, so a reply that arrives while paused still reaches this screen
		// and the request held back for it is sent.
		ExaminationReportDetailLogic.getInstance().addObserver(this);
		super.onResume();
	}

	/**
	 * Called when another activity is taking focus.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onResume, so replies stop reaching this activity once it
		// is destroyed.
		ExaminationReportDetailLogic.getInstance().removeObserver(this);
		super.onDestroy();
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements
			ViewPager.OnPageChangeListener {
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void onPageSelected(int position) {
			// The selected tab label gets black text on tab_title, and the other two get white
			// text on tab_title_press. The right title button is hidden for the first two pages
			// only. Each case then pushes the current entity's data for that page again.
			switch (position) {
			case 0:
				todayTask.setTextColor(Color.BLACK);
				todayTask.setBackgroundResource(R.drawable.tab_title);
				titleRight.setVisibility(View.GONE);
				taskQuestion.setTextColor(Color.WHITE);
				taskQuestion.setBackgroundResource(R.drawable.tab_title_press);
				
				foodQuestion.setTextColor(Color.WHITE);
				foodQuestion.setBackgroundResource(R.drawable.tab_title_press);
				if (entity != null && entity.data != null && entity.data.summaryExplain != null) {
					reportAnalysisFragment.setData(entity.data.summaryExplain);
				}
				break;
			case 1:
				taskQuestion.setTextColor(Color.BLACK);
				taskQuestion.setBackgroundResource(R.drawable.tab_title);
				titleRight.setVisibility(View.GONE);
				todayTask.setTextColor(Color.WHITE);
				todayTask.setBackgroundResource(R.drawable.tab_title_press);
				
				foodQuestion.setTextColor(Color.WHITE);
				foodQuestion.setBackgroundResource(R.drawable.tab_title_press);
				// This page also needs a return code of 0 before it shows the out-of-range list.
				if (entity != null && entity.getRetcode() == 0 && entity.data != null && entity.data.outLimits != null){
					excessiveEntryFragment.setData(entity.data.outLimits);
				}
				break;
			case 2:
				foodQuestion.setTextColor(Color.BLACK);
				foodQuestion.setBackgroundResource(R.drawable.tab_title);
				todayTask.setTextColor(Color.WHITE);
				todayTask.setBackgroundResource(R.drawable.tab_title_press);
				
				taskQuestion.setTextColor(Color.WHITE);
				taskQuestion.setBackgroundResource(R.drawable.tab_title_press);
				if (entity != null && entity.data != null && ExaminationDetailItem.reportDetail(entity.data.primReportDetail) != null){
					reportDetailFragment.setData(ExaminationDetailItem.reportDetail(entity.data.primReportDetail));
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * 点击标签显示对应的页卡
	 * */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			// index is the pager page this tab label selects: 0, 1 or 2, as wired in
			// initialization.
			index = i;
		}

		
		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
			
			
		}

	}
}
