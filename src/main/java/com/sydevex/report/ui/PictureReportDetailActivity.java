/*
 * Shows one picture report fetched through the shared PictureReportDetailLogic singleton. onCreate
 * reads the numeric report id and registers as its observer, and onResume requests the report each
 * time the screen comes back. The success or failure callback then either fills the fields and
 * photo grid or swaps them for a hint panel. The loaded entity is kept so the title-bar right
 * button can hand it to the edit screen, and a grid tap hands the photo list to a viewer. The
 * observer is removed in onDestroy.
 */
package com.sydevex.report.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.report.R;
import com.sydevex.report.adapter.PictureReportDetailAdapter;
import com.sydevex.report.controller.PictureReportDetailLogic;
import com.sydevex.baseframework.entity.PictureReportDetailEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.report.observer.PictureReportDetailObserver;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.view.common.NoAutoScrollView;
import com.sydevex.baseframework.view.common.NoSlideGridView;
import com.vellator.lovehealth.setting.RegistActivity;

import java.util.ArrayList;

/**
 * 报告详情
 */
public class PictureReportDetailActivity extends BaseActivity implements
		View.OnClickListener, PictureReportDetailObserver {

	private TextView btnLeft, btnRight, titleCenter, tvComment, tvCompName,
			tvPictureHint, tvHint;
	private Context mContext;

	private PictureReportDetailAdapter mAdapter;
	private NoSlideGridView gridview;
	/**
	 * Photo list given to the adapter in init; it is refilled in place on each load and sent whole
	 * to the viewer when a cell is tapped.
	 */
	private ArrayList<PictureReportImageItem> items;

	/**
	 * Stays null until a response with data arrives; the edit button is made visible only at that
	 * same point, so the button is shown only once result holds that response.
	 */
	private PictureReportDetailEntity result;
	private TextView tvCompTime;

	private NoAutoScrollView scrollview;
	private LinearLayout loadingHint;

	private int reportid;

	private RelativeLayout rlHint;
	private ImageView ivHint;
	private TextView tvTypeValue;
	/**
	 * Title text from the layout, saved before any load changes it so it can be restored after a
	 * load that showed the no-picture text.
	 */
	private CharSequence pictureTitleDefault;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_report_detail);
		findViewById(R.id.ask).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RTCModuleTool.launchNormal(PictureReportDetailActivity.this, RTCModuleConfig.HEALTH_CONSULTATION_CHAT_LIST);
			}
		});
		mContext = this;
		// The extra must be a decimal integer string; a missing or non-numeric value makes
		// parseInt throw before the screen is set up.
		reportid = Integer.parseInt(getIntent().getStringExtra("reportid"));
		PictureReportDetailLogic.getInstance().addObserver(this);
		init();
	}

	void init() {
		btnLeft = (TextView) findViewById(R.id.btn_title_left);
		btnRight = (TextView) findViewById(R.id.btn_title_right);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		tvPictureHint=(TextView)findViewById(R.id.tv_report_picture_title);
		pictureTitleDefault = tvPictureHint.getText();
		titleCenter.setText(getString(R.string.report_detail));
		scrollview = (NoAutoScrollView) findViewById(R.id.report_detail_scrollview);
		gridview = (NoSlideGridView) findViewById(R.id.gridView);
		loadingHint = (LinearLayout) findViewById(R.id.loading_hint);
		tvComment = (TextView) findViewById(R.id.tv_report_memo);
		tvCompName = (TextView) findViewById(R.id.tv_report_company);
		rlHint = (RelativeLayout) findViewById(R.id.rl_detail_hint);
		tvCompTime = (TextView) findViewById(R.id.tv_report_time_value);
		tvHint = (TextView) findViewById(R.id.tv_detail_hint);
		ivHint = (ImageView) findViewById(R.id.iv_detail_hint);
		btnRight.setBackgroundResource(R.drawable.plan_modify_selector);
		btnRight.setVisibility(View.GONE);
		items = new ArrayList<PictureReportImageItem>();
		mAdapter = new PictureReportDetailAdapter(items, mContext);
		gridview.setAdapter(mAdapter);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(mContext, ExaminationPhotoDescription.class);
				intent.putExtra("items", items);
				intent.putExtra("position", position);
				mContext.startActivity(intent);
			}
		});

		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);

		tvTypeValue = (TextView) findViewById(R.id.tv_report_type_value);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PictureReportDetailLogic.getInstance().removeObserver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in onCreate reloads the report every time the screen
		// returns, for example after viewing a photo.
		PictureReportDetailLogic.getInstance().getPictureReportDetail(reportid);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
			Intent intent = new Intent(mContext,
					PictureReportModifyActivity.class);
			intent.putExtra("data", result);
			startActivity(intent);
			finish();
			break;
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onGetReportSuccess(PictureReportDetailEntity result) {
		// The loading panel is hidden on both branches; a null response, or one without data, is
		// shown as the hint panel instead of the content.
		loadingHint.setVisibility(View.GONE);
		if (result != null && result.getData() != null) {
			btnRight.setVisibility(View.VISIBLE);
			this.result = result;
			rlHint.setVisibility(View.GONE);
			scrollview.setVisibility(View.VISIBLE);
			tvCompName.setText(result.getData().getMedCorpName());
			tvCompTime.setText(result.getData().getMedDateString());
			// Empty comments leave the layout's own text and colour in place; only real comments
			// switch to the comment colour.
			if (!TextUtils.isEmpty(result.getData().getComments())) {
				tvComment.setTextColor(getResources().getColor(
						R.color.report_detail_comment));
				tvComment.setText(result.getData().getComments());
			}
			if (!TextUtils.isEmpty(result.getData().getReportType())) {
				tvTypeValue.setText(getReportType());
			}
			// An empty picture list clears the grid and changes the section title.
			items.clear();
			if (result.getData().getItems().size() > 0) {
				items.addAll(result.getData().getItems());
				tvPictureHint.setText(pictureTitleDefault);
			} else {
				tvPictureHint.setText(getString(R.string.report_no_picture));
			}
			mAdapter.notifyDataSetChanged();
		} else {
			rlHint.setVisibility(View.VISIBLE);
			scrollview.setVisibility(View.GONE);
			btnRight.setVisibility(View.GONE);
		}
	}

	@Override
	public void onGetReportFail(int errorCode, String msg) {
		btnRight.setVisibility(View.GONE);
		// Code 200 clears the cached login flag and opens registration; code 17 shows the server
		// message with the no-data image; any other code offers tap-to-retry.
		if (errorCode == 200) {
			HealthApplication.mUserCache.setLogined(false);
			RegistActivity.actionToRegistActivity(mContext);
		} else if (errorCode == 17) {
			showPromptView(R.drawable.not_data, msg, 0);
		} else {
			showPromptView(R.drawable.click_refresh_selector,
					getString(R.string.req_fail_click_refresh), 1);
		}
		// A non-empty message is also toasted for every code, including after jumping to
		// registration.
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows the hint panel in place of the content and hides the edit button; type 1 also makes
	 * the image re-request the report, while type 0 attaches no listener.
	 */
	private void showPromptView(int imageId, String text, int type) {
		rlHint.setVisibility(View.VISIBLE);
		scrollview.setVisibility(View.GONE);
		loadingHint.setVisibility(View.GONE);
		tvHint.setText(text);
		btnRight.setVisibility(View.GONE);
		ivHint.setImageResource(imageId);
		if (type == 1) {
			ivHint.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PictureReportDetailLogic.getInstance().getPictureReportDetail(reportid);
				}
			});
		}
	}
	/**
	 * 将报告类型编号转为名称
	 */
	String getReportType() {
		StringBuffer buffer = new StringBuffer();
		// reportType is a comma-separated code list such as "1,3"; each code appends its fixed
		// label with no separator, codes outside 1 to 7 add nothing, and a non-numeric part makes
		// parseInt throw.
		String[] types = result.getData().getReportType().split(",");
		for (int i = 0; i < types.length; i++) {
			switch (Integer.parseInt(types[i])) {
			case 1:
				buffer.append("体检报告");
				break;
			case 2:
				buffer.append("化验单");
				break;
			case 3:
				buffer.append("医学影像");
				break;
			case 4:
				buffer.append("其他检查");
				break;
			case 5:
				buffer.append("门诊处方");
				break;
			case 6:
				buffer.append("电子病历");
				break;
			case 7:
				buffer.append("基因报告");
				break;
			}
		}
		return buffer.toString();
	}
}
