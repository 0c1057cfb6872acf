/*
 * Shows a form for describing a document report, either new (a file handed over by another app
 * through a view intent) or an existing report being edited (passed in as serialized data).
 * onCreate picks the mode from the intent and init fills the views to match. save checks the form
 * and passes it to the shared CreateReportLogic singleton. The outcome comes back through the
 * CreateReportObserver callbacks, registered in onResume and removed in onDestroy. A new report
 * then gets local database rows and an upload task, while an edit just closes.
 */
package com.vellator.lovehealth.examinationReport.picture.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.R;
import com.sydevex.report.db.PictureHelper;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.report.controller.CreateReportLogic;
import com.sydevex.baseframework.entity.CreateReportEntity;
import com.sydevex.baseframework.entity.PictureReportDetailEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.report.entity.ReportData;
import com.sydevex.report.observer.CreateReportObserver;
import com.sydevex.report.util.ReportTaskManager;
import com.sydevex.report.util.UploadService;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.view.DatePicker;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.view.WheelView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class NewDocumentReportActivity extends BaseActivity
		implements
			View.OnClickListener,
			CreateReportObserver {
	private Context mContext;
	private TextView titleCenter;
	private EditText etCompName, etComments;
	private TextView tvDate;
	private Button btnImage, btnLaboratory, btnOther, btnReport;
	private Button btnSave;
	private TextView btnLeft;
	private RelativeLayout llDate;

	/**
	 * Taken from each DatePicker that changeDate builds, so they refer to the most recently shown
	 * picker.
	 */
	WheelView wvYear;
	WheelView wvMonth;
	WheelView wvDay;
	/**
	 * Month and day are one-based (Calendar month plus one) and seed the picker's initial
	 * selection; changeDate converts them back to zero-based.
	 */
	private int yearIndex, monthIndex, dayIndex;
	/**
	 * Order matters: index 0 to 3 holds report, laboratory, image and other, and index plus one is
	 * the type code stored in reportType.
	 */
	private ArrayList<Button> buttons;
	private TextView tvChoose, tvPdfName, tvPdfPath;
	/**
	 * Chooses between editing entity and adding the file at path; it is read again in init, save,
	 * onCreateReportSuccess and back.
	 */
	private boolean isModify;
	private PictureReportDetailEntity entity;
	private String name;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_document_report);
		mContext = this;
		Intent intent = getIntent();
		isModify = intent.getBooleanExtra("isModify", false);
		if (isModify) {
			entity = (PictureReportDetailEntity) intent
					.getSerializableExtra("data");
		} else {
			String action = intent.getAction();
			// 判断是否是外部调用
			if ((Intent.ACTION_VIEW).equals(action)) {
				// The URI is decoded before splitting, so an encoded name such as a%20b.pdf is
				// shown and stored as "a b.pdf".
				path = Uri.decode(intent.getDataString().toString());
				String[] ps = path.split("/");
				name = ps[ps.length - 1];
				// Files inside this app's own data directory are refused and the activity closes
				// without showing the form.
				if (isInsideDataDir(path.substring(7))) {
					finish();
					return;
				}
			}
		}
		init();
	}

	private boolean isInsideDataDir(String filePath) {
		try {
			// Canonical paths resolve ".." segments and symbolic links, so a path that only looks
			// outside the data directory is judged by where it really points.
			String dataDir = new File(getApplicationInfo().dataDir)
					.getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			// The separator is appended so that a sibling such as /data/data/app2 does not match a
			// data directory of /data/data/app by plain prefix.
			return target.equals(dataDir)
					|| target.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			// If either path cannot be resolved the file is treated as inside, which makes
			// onCreate finish.
			return true;
		}
	}
	void init() {
		llDate = (RelativeLayout) findViewById(R.id.rl_report_time);
		tvDate = (TextView) findViewById(R.id.tv_report_time_value);
		etComments = (EditText) findViewById(R.id.et_report_memo_value);
		etCompName = (EditText) findViewById(R.id.et_report_company);
		btnSave = (Button) findViewById(R.id.btn_report_save);
		btnImage = (Button) findViewById(R.id.btn_report_image);
		btnLaboratory = (Button) findViewById(R.id.btn_report_laboratory);
		btnOther = (Button) findViewById(R.id.btn_report_other);
		btnReport = (Button) findViewById(R.id.btn_report_report);
		btnLeft = (TextView) findViewById(R.id.btn_title_left);
		tvChoose = (TextView) findViewById(R.id.tv_report_document_choose);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		tvPdfName = (TextView) findViewById(R.id.tv_pdf_name);
		tvPdfPath = (TextView) findViewById(R.id.tv_pdf_path);

		if (isModify) {
			titleCenter.setText(getString(R.string.report_modify));
		} else {
			titleCenter.setText(getString(R.string.report_new_report));
		}

		buttons = new ArrayList<>();
		buttons.add(btnReport);
		buttons.add(btnLaboratory);
		buttons.add(btnImage);
		buttons.add(btnOther);

		llDate.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnImage.setOnClickListener(this);
		btnLaboratory.setOnClickListener(this);
		btnOther.setOnClickListener(this);
		btnReport.setOnClickListener(this);
		if (isModify) {
			etCompName.setText(entity.getData().getMedCorpName());
			tvDate.setText(entity.getData().getMedDateString());
			// The saved date is only shown as text, so the picker opens on today's month and day
			// rather than the report's date.
			Calendar now = Calendar.getInstance();
			monthIndex = now.get(Calendar.MONTH) + 1;
			dayIndex = now.get(Calendar.DAY_OF_MONTH);
			if (!TextUtils.isEmpty(entity.getData().getComments())) {
				etComments.setTextColor(getResources()
						.getColor(R.color.report_detail_comment));
				etComments.setText(entity.getData().getComments());
			}
			// reportType is a comma list of one-based codes; for example "1,3" selects buttons 0
			// and 2, the report and image buttons.
			String[] types = entity.getData().getReportType().split(",");
			for (int i = 0; i < types.length; i++) {
				buttons.get(Integer.parseInt(types[i]) - 1).setSelected(true);
			}
			// Only the first item is shown, since this form describes a single document; with no
			// items a placeholder name is used.
			if(entity.getData().getItems()!=null&&entity.getData().getItems().size()>0){
				PictureReportImageItem item = entity.getData().getItems().get(0);
				tvPdfName.setText(item.getImageName());
				if (!TextUtils.isEmpty(item.getPath())) {
					tvPdfPath.setText(item.getPath());
				}
			}else{
				tvPdfName.setText(getString(R.string.no_pdf));
			}
			
			tvChoose.setText(getString(R.string.report_choose));

		} else {
			Calendar calendar = Calendar.getInstance();
			yearIndex = calendar.get(Calendar.YEAR);
			monthIndex = calendar.get(Calendar.MONTH) + 1;
			dayIndex = calendar.get(Calendar.DAY_OF_MONTH);
			// No zero padding is applied, so month 3 and day 7 appear as 3 and 7 after the year.
			tvDate.setText(yearIndex + "-" + monthIndex + "-" + dayIndex);
			tvPdfName.setText(name);
			tvPdfPath.setText(path.substring(7));
		}
	}
	// 点击空白处隐藏键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checked only on ACTION_DOWN, so a drag or release does not hide the keyboard again.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoft();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// 动态隐藏软键盘
	void hideSoft() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only reached after isShouldHideInput found a focused EditText, so getCurrentFocus is not
		// null here.
		im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * rectangle in window coordinates; a touch exactly on an edge also counts as outside.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		boolean x = false;
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = {0, 0};
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				x = false;
			} else {
				x = true;
			}
		}
		return x;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CreateReportLogic.getInstance().removeObserver(this);
	}
	@Override
	public void onClick(View v) {
		// The four type buttons toggle independently, so any mix of types can be selected and save
		// sends them all.
		switch (v.getId()) {
			case R.id.btn_title_left :
				back();
				break;
			case R.id.rl_report_time :
				changeDate();
				break;
			case R.id.btn_report_report :
				if (btnReport.isSelected()) {
					btnReport.setSelected(false);
				} else {
					btnReport.setSelected(true);
				}
				break;
			case R.id.btn_report_laboratory :
				if (btnLaboratory.isSelected()) {
					btnLaboratory.setSelected(false);
				} else {
					btnLaboratory.setSelected(true);
				}
				break;
			case R.id.btn_report_image :
				if (btnImage.isSelected()) {
					btnImage.setSelected(false);
				} else {
					btnImage.setSelected(true);
				}
				break;
			case R.id.btn_report_other :
				if (btnOther.isSelected()) {
					btnOther.setSelected(false);
				} else {
					btnOther.setSelected(true);
				}
				break;
			case R.id.btn_report_save :
				save();
				break;
			default :
				break;
		}
	}
	void save() {
		// The company name is trimmed before the empty check, so spaces alone are rejected;
		// comments are sent as typed.
		String compName = etCompName.getText().toString().trim();
		if (TextUtils.isEmpty(compName)) {
			Toast.makeText(mContext, getString(R.string.comp_name),
					Toast.LENGTH_SHORT).show();
			return;
		}
		String compTime = tvDate.getText().toString();
		String comments = etComments.getText().toString();
		StringBuffer sb = new StringBuffer();
		// 1:体检报告；2:检验报告；3:影像；4:其他
		for (int i = 0; i < buttons.size(); i++) {
			if (buttons.get(i).isSelected()) {
				// Every selected code gets a trailing comma, for example "2,4,", and the last one
				// is stripped below to give "2,4"; an empty result means no type was chosen.
				sb.append((i + 1) + ",");
			}
		}
		String reportType = sb.toString();
		if (reportType.length() > 0) {
			reportType = reportType.substring(0, reportType.length() - 1);
		} else {
			Toast.makeText(mContext, getString(R.string.report_type),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (isModify) {
			// An edit sends the existing id parsed as an int, while a new report sends 0; the
			// final argument is 2 in both cases.
			CreateReportLogic.getInstance().createReport(
					Integer.parseInt(entity.getData().getId()), compName,
					compTime, comments, reportType, 2);
		} else {
			CreateReportLogic.getInstance().createReport(0, compName, compTime,
					comments, reportType, 2);
		}
		// The wait dialog stays up until onCreateReportSuccess or onCreateReportFail dismisses it.
		HaloToast.showNewWaitDialog(mContext, false,
				getString(R.string.saveing));
	}
	private void changeDate() {
		DatePicker picker = new DatePicker(this, DatePicker.getYearArr(),
				DatePicker.getIndexOfCurrentYear(), monthIndex - 1,
				dayIndex - 1, new DatePicker.OnDatePickListener() {
					@Override
					public void onDone(String selectedYear,
							String selectedMonth, String selectedDay) {
						// The chosen values are written straight into tvDate, which save later
						// reads as the report date; monthIndex and dayIndex are left unchanged.
						tvDate.setText(selectedYear + "-" + selectedMonth + "-"
								+ selectedDay);
					}
					@Override
					public void onCancle() {

					}
				});
		picker.setTitle(getString(R.string.select_time));
		wvYear = picker.getWvYear();
		wvMonth = picker.getWvMonth();
		wvDay = picker.getWvDay();
		wvYear.setLabel(getString(R.string.label_year));
		wvMonth.setLabel(getString(R.string.label_month));
		wvDay.setLabel(getString(R.string.label_day));
		wvYear.setVisibleItems(5);
		// Month and day wheels wrap around at their ends, while the year wheel stops at the first
		// and last year.
		wvMonth.setCyclic(true);
		wvMonth.setVisibleItems(5);
		wvDay.setCyclic(true);
		wvDay.setVisibleItems(5);

		picker.show();

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key, so the activity does not close until the user
		// confirms in the dialog opened by back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onResume() {
		super.onResume();
		CLog.e("BaseNetActivity", "onresume");
		// Registered until onDestroy, so a save result that arrives while paused still reaches
		// this activity.
		CreateReportLogic.getInstance().addObserver(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		CLog.e("BaseNetActivity", "onpause");
	}
	@Override
	public void onCreateReportSuccess(CreateReportEntity result) {
		HaloToast.dismissWaitDialog();
		// An edit just closes; a new report must first store its file and queue the upload under
		// the id returned by the server.
		if (isModify) {
			finish();
		} else {
			addTask(result.getData().getId());
		}
		// The message toast is shown after finish or addTask has been called, using this activity
		// as its context.
		if (!TextUtils.isEmpty(result.getMessage())) {
			Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
		}

	}
	@Override
	public void onCreateReportFail(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
	void addTask(int reportid) {
		ReportData item = new ReportData();
		item.setReportId(reportid);
		// The report is recorded with one picture; the picture row below uses index 1 and the same
		// status value of 2.
		item.setPicNum(1);
		item.setStatus(2);
		ReportHelper.getInstance().insert(item);
		// File.length returns 0 when the file cannot be read, so the stored size may be 0.
		File file = new File(path.substring(7));
		PictureHelper.getInstance().insert(reportid, path.substring(7), 1,
				name, 2, file.length());
		// The database rows are written before the id is queued and UploadService is started.
		ReportTaskManager.getInstance().addReport(reportid);
		Intent intent = new Intent(mContext, UploadService.class);
		startService(intent);
		Intent mainIntent = new Intent(mContext, MainActivity.class);
		startActivity(mainIntent);
		finish();
	}
	void back() {
		String title, message;
		if (isModify) {
			title = getString(R.string.quit_modify);
			message = getString(R.string.quit_modify_report_content);
		} else {
			title = getString(R.string.quit_new);
			message = getString(R.string.quit_new_report_content);
		}
		// The callback that only dismisses keeps the user on the form; the other one abandons the
		// form.
		HaloToast.showExitDialog(mContext, title, message,
				getString(R.string.str_cancel), getString(R.string.str_ok),
				new DialogOKInterface() {
					@Override
					public void onDialogListener(AlertDialog aDialog) {
						aDialog.dismiss();
					}

					@Override
					public void onDialogCancelListener(AlertDialog aDialog) {
						aDialog.dismiss();
						// A new report came from another app, so MainActivity is opened before
						// finishing instead of returning to that app.
						if (!isModify) {
							Intent intent = new Intent(mContext,
									MainActivity.class);
							startActivity(intent);
						}
						finish();
					}

				});
	}

}
