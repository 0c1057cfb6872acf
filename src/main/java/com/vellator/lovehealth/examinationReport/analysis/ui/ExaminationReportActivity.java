/*
 * Hosts two pages in a ViewPager, an analysis fragment at index 0 and a photos fragment at index
 * 1, and keeps them in step with a two-button RadioGroup so that swiping checks a button and
 * checking a button turns the page. Each page switch also changes which title-bar image buttons
 * are shown, and those buttons log a StatService event (all except import) and open other
 * activities. getButton can add a draggable floating help icon through WindowManager; wm, imgBtn
 * and params are shared by getButton, its touch listener and onStop, which removes the icon.
 * onActivityResult returns the screen to the second radio tab after a result code of 100.
 */
package com.vellator.lovehealth.examinationReport.analysis.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.baidu.mobstat.StatService;
import com.dravodor.android.fragments.BaseFragmentActivity;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.ParameterUtil;
import com.vellator.lovehealth.LoveHealthConstant;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.CommonWebActivity;
import com.vellator.lovehealth.examinationReport.picture.ui.ExaminationPhotosFragment;
import com.sydevex.report.ui.NewPictureReportActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检报告
 */
public class ExaminationReportActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ExaminationAnalysisFragment analysisFragment;
	private ExaminationPhotosFragment photoFragment;

	private RadioGroup radioGroup;
	private ViewPager viewpager;
	private MyAdapter myAdapter;
	/**
	 * Holds the two page fragments in page order; MyAdapter.getItem reads from it, so it must be
	 * filled before the adapter is attached.
	 */
	private List<Fragment> list;
	private ImageView btn_report_comp, btn_report_new, btn_report_help, btn_import_report;
	private ImageView imgBtn;

	private int currentItem = 0; // 定义初始化的时候进入的界面 0 文字 1图片
	private Context context;
	private WindowManager wm;
	private android.view.WindowManager.LayoutParams params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examination);
		context = this;
		// 通过intent取得要显示的内容 0 为文字 1 为图片
		Intent i = getIntent();
		if (i != null) {
			// A missing extra falls back to 0, the analysis page.
			currentItem = i.getIntExtra("currentItem", 0);
		}
		initView();
	}

	void initView() {
		findViewById(R.id.btn_title_left).setOnClickListener(this);
		myAdapter = new MyAdapter(getSupportFragmentManager());
		viewpager = (ViewPager) findViewById(R.id.viewpager);

		// The list is built before setAdapter because the adapter asks for page fragments by index
		// as soon as it is attached.
		list = new ArrayList<Fragment>();
		analysisFragment = new ExaminationAnalysisFragment();
		photoFragment = new ExaminationPhotosFragment();

		list.add(analysisFragment);
		list.add(photoFragment);

		viewpager.setAdapter(myAdapter);
		viewpager.setCurrentItem(currentItem);

		btn_report_comp = (ImageView) findViewById(R.id.btn_report_comp);
		btn_report_new = (ImageView) findViewById(R.id.btn_report_new);
		btn_report_help = (ImageView) findViewById(R.id.btn_report_help);
		btn_import_report = (ImageView) findViewById(R.id.btn_import_report);
		btn_report_comp.setOnClickListener(this);
		btn_report_new.setOnClickListener(this);
		btn_report_help.setOnClickListener(this);
		btn_import_report.setOnClickListener(this);

		// Page 0 shows the compare, help and import buttons; page 1 shows only the new-report and
		// help buttons, matching the switch in onCheckedChanged.
		if (currentItem == 0) {
			btn_report_comp.setVisibility(View.VISIBLE);
			btn_report_new.setVisibility(View.GONE);
			btn_report_help.setVisibility(View.VISIBLE);
			btn_import_report.setVisibility(View.VISIBLE);
		} else {
			btn_report_comp.setVisibility(View.GONE);
			btn_report_new.setVisibility(View.VISIBLE);
			btn_report_help.setVisibility(View.VISIBLE);
			btn_import_report.setVisibility(View.GONE);
		}

		// radioGroup is assigned further down in this method, before any swipe can reach this
		// listener.
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					// Checking a button runs onCheckedChanged, which sets the pager to the same
					// page and updates the button visibility.
					radioGroup.check(R.id.report_first);
				} else {
					radioGroup.check(R.id.report_second);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		radioGroup = (RadioGroup) findViewById(R.id.report_radio);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Unknown ids fall to default and leave page and buttons unchanged.
				switch (checkedId) {
				case R.id.report_first:
					currentItem = 0;
					viewpager.setCurrentItem(currentItem);

					btn_report_comp.setVisibility(View.VISIBLE);
					btn_report_new.setVisibility(View.GONE);
					btn_report_help.setVisibility(View.VISIBLE);
					btn_import_report.setVisibility(View.VISIBLE);
					break;
				case R.id.report_second:
					currentItem = 1;
					viewpager.setCurrentItem(currentItem);

					btn_report_comp.setVisibility(View.GONE);
					btn_report_new.setVisibility(View.VISIBLE);
					btn_report_help.setVisibility(View.VISIBLE);
					btn_import_report.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		// A view added through WindowManager stays on screen until removed, so the floating icon
		// is taken off when the activity stops.
		if (wm != null && imgBtn != null) {
			wm.removeView(imgBtn);
			imgBtn = null;
			wm = null;
		}
		list.clear();
		analysisFragment = null;
		photoFragment = null;
		super.onStop();
	}


	public void getButton() {
		// Removes any icon from an earlier call so repeated calls do not stack icons.
		if (wm != null && imgBtn != null) {
			wm.removeView(imgBtn);
		}
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		imgBtn = new ImageView(ExaminationReportActivity.this);
		imgBtn.setBackgroundResource(R.drawable.help1);
		params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		params.format = PixelFormat.TRANSLUCENT;
		// 悬浮窗口类型
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		// With RIGHT|BOTTOM gravity, x and y are distances from the right and bottom edges, so
		// this places the icon 50 px in from the bottom-right corner.
		params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		params.y = 50; // y轴偏移量
		params.x = 50; // x轴偏移量
		// Touches outside the icon pass through to the windows behind it.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wm.addView(imgBtn, params);
		imgBtn.setOnTouchListener(new View.OnTouchListener() {
			// startx and starty follow the last touch point during a drag, while x and y keep the
			// down position for the tap test.
			int startx = 0;// 起始触摸点x坐标
			int starty = 0;// 起始触摸点y坐标
			int x = 0;
			int y = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startx = (int) event.getRawX();
					starty = (int) event.getRawY();
					x = startx;
					y = starty;
					break;
				case MotionEvent.ACTION_UP:
					int endX = (int) event.getRawX();
					int endY = (int) event.getRawY();
					Math.abs(endX - x);
					Math.abs(endY - y);
					// 在两个方向上移动距离都小于4时，点击启用界面
					if (Math.abs(endX - x) < 4 && Math.abs(endY - y) < 4) {
						Intent i = new Intent();
						i.setClass(ExaminationReportActivity.this, CommonWebActivity.class);
						i.putExtra("title", getResources().getString(R.string.app_name));
						i.putExtra("url", "http://static.example/staticpage/app-help/index.html");
						startActivity(i);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					int moveX = (int) event.getRawX();
					int moveY = (int) event.getRawY();
					// Because offsets count from the right and bottom, a finger moving left gives
					// a positive delta: moving from raw x 300 to 290 gives movedX 10 and params.x
					// goes from 50 to 60, shifting the icon 10 px left.
					int movedX = startx - moveX;
					int movedY = starty - moveY;
					params.x += movedX;
					params.y += movedY;
					wm.updateViewLayout(imgBtn, params);
					startx = moveX;
					starty = moveY;

					break;
				}
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class MyAdapter extends FragmentStatePagerAdapter {
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Titles are built once when the adapter is made: index 0 is report_model, index 1 is
		 * single_trend_mode.
		 */
		String title[] = { getResources().getString(R.string.report_model), getResources().getString(R.string.single_trend_mode) };

		@Override
		public CharSequence getPageTitle(int position) {
			return title[position];
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instances from list instead of creating new fragments.
			return list.get(position);
		}

		@Override
		public int getCount() {
			// Fixed at 2, matching the two fragments in list and the two titles.
			return 2;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_report_comp:
			StatService.onEvent(context, "Tijian_BaogaoXiang", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			Intent intent = new Intent(this, ExaminationItemActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_import_report:
			// 用于从第三方导入体检报告
			Intent importIntent = new Intent(this, CommonWebActivity.class);
			// The import page address comes from ParameterUtil, not from a constant in this class.
			importIntent.putExtra("url", ParameterUtil.getImportReprotUrl());
			importIntent.putExtra("hasTitle", true);
			importIntent.putExtra("isStoreShare", false);
			startActivity(importIntent);
			break;
		case R.id.btn_report_new:
			StatService.onEvent(context, "Xinjian_Baogao", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			Intent newReportIntent = new Intent(this, NewPictureReportActivity.class);
			// Request code 99 is not checked in onActivityResult, which acts only on the result
			// code.
			startActivityForResult(newReportIntent, 99);
			break;
		case R.id.btn_report_help:
			StatService.onEvent(context, "Baogao_help", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			Intent i = new Intent();
			i.setClass(this, CommonWebActivity.class);
			i.putExtra("title", getResources().getString(R.string.report_help));
			i.putExtra("url", "http://static.example/staticpage/app-help/index.html");
			startActivity(i);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request that returns result code 100 takes this path, and data is read without a
		// null check.
		if (resultCode == 100) {
			int item = data.getIntExtra("item", 0);
			if (item > 0) {
				// 此处进行数组越界校正
				item = item - 1;
			}
			viewpager.setCurrentItem(item);
			// If the second button was not already checked, this runs onCheckedChanged, which sets
			// the pager to page 1 and shows the new-report and help buttons.
			radioGroup.check(R.id.report_second);
		}
	}
}
