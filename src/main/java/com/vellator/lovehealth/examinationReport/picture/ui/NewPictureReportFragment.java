/*
 * Builds a new picture report: the user fills in a company name, a date, comments and one of four
 * type buttons, and collects up to 20 photos in a grid whose last cell is a placeholder used to
 * add more. Photos come either from the camera into tempFile and then through a media scan and the
 * handler, or as a list from ChooseImageActivity. save sends the text fields through the
 * CreateReportLogic singleton. On success, the new report id and each photo path are written to
 * the local ReportHelper and PictureHelper stores, the id is queued with ReportTaskManager and
 * UploadService is started. The photos and text fields are then reset.
 */
package com.vellator.lovehealth.examinationReport.picture.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.fragments.BaseNetFragment;
import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.LoveHealthConstant;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.WebViewWithForkActivity;
import com.sydevex.report.db.PictureHelper;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.report.adapter.NewPictureReportAdapter;
import com.sydevex.report.controller.CreateReportLogic;
import com.sydevex.baseframework.entity.CreateReportEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.report.entity.ReportData;
import com.sydevex.report.observer.CreateReportObserver;
import com.sydevex.report.util.BitmapUtils;
import com.sydevex.report.util.ReportTaskManager;
import com.sydevex.report.util.UploadService;
import com.sydevex.report.ui.ChooseImageActivity;
import com.vellator.lovehealth.view.DatePicker;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.view.ListViewPicker;
import com.vellator.lovehealth.view.NoSlideGridView;
import com.vellator.lovehealth.view.WheelView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 拍照报告
 */
public class NewPictureReportFragment extends BaseNetFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, CreateReportObserver {
	private static final String URL = "http://www.health-app.example/staticpage/pdf-help/index.html";

	private NewPictureReportAdapter mAdapter;
	private EditText etCompName;
	private TextView tvDate;
	private LinearLayout llDate;
	private EditText etComments;
	private Button btnSave;
	private Button btnImage, btnLaboratory, btnOther, btnReport;
	private TextView btnPdf;

	private Context mContext;
	private NoSlideGridView photoView;

	/**
	 * Request codes that onActivityResult uses to tell a camera capture from a gallery selection.
	 */
	private final int SELECT_PIC_BY_TACK_PHOTO = 1111;
	private final int SELECT_PIC_BY_PICK_PHOTO = 2222;

	/**
	 * Camera output file named by the current second; takePhoto switches to a fresh name when the
	 * previous capture already exists, so an earlier photo is not overwritten.
	 */
	private File tempFile;
	/**
	 * Selected photos followed, while there are fewer than 20 entries, by one placeholder item
	 * with photo id -1 and path "0"; grid taps, the saved photo count and the picker limit all
	 * depend on that trailing placeholder.
	 */
	private List<PictureReportImageItem> photos = new ArrayList<PictureReportImageItem>();
	/**
	 * Month and day are kept 1-based, as displayed; changeDate subtracts 1 to get wheel positions.
	 */
	private int yearIndex, monthIndex, dayIndex;
	private ArrayList<Button> buttons;

	WheelView wvYear, wvMonth, wvDay;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Sent from the media-scan callback, so the list and adapter are changed on the thread
			// that created this handler: the placeholder is dropped, the new photo is appended and
			// a placeholder is re-added if room remains.
			case 100:
				PictureReportImageItem item = BitmapUtils.getPhotoByPath(mContext, (String) msg.obj);
				photos.remove(photos.size() - 1);
				photos.add(item);
				addPhoto();
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_picture_report, null);
		init(view);
		return view;
	}

	
	void init(View view) {
		mContext = getActivity();
		String photoName = getPhotoFileName();
		tempFile = new File(LoveHealthConstant.FILE_PATH, photoName);
		photoView = (NoSlideGridView) view.findViewById(R.id.gridView);
		llDate = (LinearLayout) view.findViewById(R.id.ll_report_time);
		tvDate = (TextView) view.findViewById(R.id.tv_report_time_value);
		etComments = (EditText) view.findViewById(R.id.et_report_memo_value);
		etCompName = (EditText) view.findViewById(R.id.et_report_company);
		btnSave = (Button) view.findViewById(R.id.btn_report_save);
		btnImage = (Button) view.findViewById(R.id.btn_report_image);
		btnLaboratory = (Button) view.findViewById(R.id.btn_report_laboratory);
		btnOther = (Button) view.findViewById(R.id.btn_report_other);
		btnReport = (Button) view.findViewById(R.id.btn_report_report);
		btnPdf = (TextView) view.findViewById(R.id.report_pdf_text);
		// List order fixes the type codes that save sends: report 1, laboratory 2, image 3, other
		// 4, matching the indices that changeButtons receives.
		buttons = new ArrayList<Button>();
		buttons.add(btnReport);
		buttons.add(btnLaboratory);
		buttons.add(btnImage);
		buttons.add(btnOther);
		btnImage.setOnClickListener(this);
		btnLaboratory.setOnClickListener(this);
		btnOther.setOnClickListener(this);
		btnReport.setOnClickListener(this);

		llDate.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnPdf.setOnClickListener(this);

		Calendar calendar = Calendar.getInstance();
		yearIndex = calendar.get(Calendar.YEAR);
		// Calendar months start at 0, so 1 is added; the date text is not zero-padded, so month 3
		// and day 5 appear as 3 and 5.
		monthIndex = calendar.get(Calendar.MONTH) + 1;
		dayIndex = calendar.get(Calendar.DAY_OF_MONTH);
		tvDate.setText(yearIndex + "-" + monthIndex + "-" + dayIndex);

		// The placeholder must exist before the adapter is built, so the grid opens with a single
		// add cell.
		addPhoto();
		mAdapter = new NewPictureReportAdapter(photos, mContext);
		photoView.setAdapter(mAdapter);
		photoView.setOnItemClickListener(this);
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		CreateReportLogic.getInstance().removeObserver(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_report_report:
			changeButtons(0);
			break;
		case R.id.btn_report_laboratory:
			changeButtons(1);
			break;
		case R.id.btn_report_image:
			changeButtons(2);
			break;
		case R.id.btn_report_other:
			changeButtons(3);
			break;
		case R.id.btn_report_save:
			save();
			break;
		case R.id.ll_report_time:
			changeDate();
			break;
		case R.id.report_pdf_text:
			Intent intent = new Intent(mContext, WebViewWithForkActivity.class);
			intent.putExtra("url", URL);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	void changeButtons(int i) {
		// All four buttons are cleared first, so only the last tapped type ends up selected, even
		// though save can encode several.
		for (int j = 0; j < buttons.size(); j++) {
			buttons.get(j).setSelected(false);
		}
		buttons.get(i).setSelected(true);
	}

	/**
	 * 添加一个加号图片
	 */
	void addPhoto() {
		// Trace: 19 photos plus the placeholder make 20 entries; a new photo replaces the
		// placeholder, still giving 20, so no placeholder is added and the grid offers no further
		// add cell.
		if (photos.size() < 20) {
			PictureReportImageItem item = new PictureReportImageItem();
			item.setPhotoID(-1);
			item.setPath("0");
			photos.add(item);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the placeholder cell reacts; taps on real photos do nothing here.
		if (photos.get(position).getPhotoID() == -1) {
			selectPicture();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SELECT_PIC_BY_TACK_PHOTO:
			// If the camera wrote no decodable image, b is null and nothing is added; otherwise
			// the file is scanned and the photo is added later through the handler.
			Bitmap b = BitmapFactory.decodeFile(tempFile.getPath());
			if (b != null) {
				updateGallery(tempFile.toString());
			}
			break;
		case SELECT_PIC_BY_PICK_PHOTO:
			if (data != null) {
				@SuppressWarnings("unchecked")
				ArrayList<PictureReportImageItem> items = (ArrayList<PictureReportImageItem>) data
						.getExtras().getSerializable("items");
				for (int i = 0; i < items.size(); i++) {
					CLog.e("BaseNetActivity", items.get(i).getPath());
				}
				// The trailing placeholder is removed before appending, so the picked items stay
				// ahead of it; it is then re-added if there are fewer than 20 entries.
				photos.remove(photos.size() - 1);
				photos.addAll(items);
				addPhoto();
				mAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 保存报告
	 */
	void save() {
		// A company name and at least one type are required; if either is missing, a toast is
		// shown and nothing is sent.
		String compName = etCompName.getText().toString().trim();
		if (TextUtils.isEmpty(compName)) {
			Toast.makeText(mContext, getString(R.string.comp_name),
					Toast.LENGTH_SHORT).show();
			return;
		}
		String compTime = tvDate.getText().toString();
		String comments = etComments.getText().toString();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buttons.size(); i++) {
			if (buttons.get(i).isSelected()) {
				// Selected indices become 1-based codes, each followed by a comma; for example,
				// the report button alone gives "1,", which is trimmed below to "1".
				sb.append(i + 1 + ",");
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
		// The wait dialog opened here is closed by whichever create callback arrives.
		CreateReportLogic.getInstance().createReport(0, compName, compTime, comments, reportType, 1);
		HaloToast.showNewWaitDialog(mContext, false, getString(R.string.saveing));
	}

	/**
	 * 修改时间
	 */
	private void changeDate() {
		DatePicker picker = new DatePicker(mContext, DatePicker.getYearArr(),
				DatePicker.getIndexOfTheYear(tvDate.getText().toString().split("-")[0]), monthIndex - 1,
				dayIndex - 1, new DatePicker.OnDatePickListener() {
					@Override
					public void onDone(String year, String monthOfYear,
							String dayOfMonth) {
						tvDate.setText(year + "-" + monthOfYear + "-"
								+ dayOfMonth);
						// Keeping these in step with the text lets the next picker open on the
						// chosen month and day.
						monthIndex = Integer.parseInt(monthOfYear);
						dayIndex = Integer.parseInt(dayOfMonth);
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
		wvMonth.setCyclic(true);
		wvMonth.setVisibleItems(5);
		wvDay.setCyclic(true);
		wvDay.setVisibleItems(5);
		picker.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered until onDestroy, so a save result that arrives while the screen is paused still
		// closes the wait dialog and stores the photos.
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
		// More than one entry means at least one real photo beside the placeholder, so a report
		// with no photos writes nothing locally and starts no upload.
		if (photos.size() > 1) {
			insertPicture(result.getData().getId());
		}
		etComments.setText("");
		etCompName.setText("");
		// The list is emptied and a placeholder re-added; the date and the selected type stay as
		// they were.
		photos.clear();
		addPhoto();
		mAdapter.notifyDataSetChanged();
		Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreateReportFail(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 向本地数据库中插入报告
	 * 
	 * @param reportid
	 */
	void insertPicture(int reportid) {
		ReportData item = new ReportData();
		item.setReportId(reportid);
		// The trailing placeholder is left out of the count: five photos plus the placeholder give
		// picNum 5, and twenty photos with no placeholder give 20.
		if (photos.get(photos.size() - 1).getPhotoID() == -1) {
			item.setPicNum(photos.size() - 1);
		} else {
			item.setPicNum(photos.size());
		}
		item.setStatus(2);
		CLog.e("BaseNetActivity", "新建成功");
		CLog.e("BaseNetActivity", "insert--"+reportid);
		ReportHelper.getInstance().insert(item);
		// Each real photo is stored with its 1-based grid position as its order, which stays
		// contiguous because the placeholder can only sit at the end.
		for (int i = 0; i < photos.size(); i++) {
			if (photos.get(i).getPhotoID() != -1) {
				PictureHelper.getInstance().insert(reportid,
						photos.get(i).getPath(), i + 1,
						photos.get(i).getImageName(), 1, 0L);
				CLog.e("BaseNetActivity", photos.get(i).getPath());
			}
		}
		// Local rows for the report and its photos are written before the id is queued and
		// UploadService is started.
		ReportTaskManager.getInstance().addReport(reportid);
		mAdapter.notifyDataSetChanged();
		Intent intent = new Intent(mContext, UploadService.class);
		mContext.startService(intent);
	}

	/**
	 * 选择获得图片的方式
	 */
	private void selectPicture() {
		ListViewPicker picker = new ListViewPicker(new String[] { "拍一张",
				"从图库选取" }, mContext);
		picker.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picker.dismiss();
			}
		});
		picker.setOnSelectListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View listItemView,
					int position, long id) {
				if (position == 0) {
					takePhoto();
				} else {
					pickPhoto();
				}
				picker.dismiss();
			}
		});
		picker.show();
	}

	/**
	 * 拍照获取图片
	 */
	private void takePhoto() {
		// If the current file already holds an earlier capture, a new timestamped name is taken;
		// the first capture reuses the name made in init.
		if (tempFile.exists()) {
			tempFile = new File(LoveHealthConstant.FILE_PATH,
					getPhotoFileName());
		}
		// 执行拍照前，应该先判断SD卡是否存在
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes straight to tempFile, which onActivityResult later decodes.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(tempFile));
			startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		} else {
			Toast.makeText(mContext, R.string.memory_card_not_exist,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 从相册获取图片
	 */
	private void pickPhoto() {
		Intent intent = new Intent(mContext, ChooseImageActivity.class);
		// Passes how many more photos fit: 21 minus the entries including the placeholder; for
		// example, five photos plus the placeholder give 15, which is 20 minus the photos held.
		intent.putExtra("size", 21 - photos.size());
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}

	/**
	 * 用当前日期命名图片文件
	 * 
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Names have one-second resolution: IMG_ followed by the date and time digits and .jpg.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * 更新图库
	 */
	private void updateGallery(final String filename) {
		// The scan callback does not touch the list itself; it posts message 100 with the path, so
		// the list update runs in handleMessage.
		MediaScannerConnection
				.scanFile(mContext, new String[] { filename }, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							@Override
							public void onScanCompleted(String path, Uri uri) {
								Message message = handler.obtainMessage(100);
								message.obj = filename;
								handler.sendMessage(message);
							}
						});
	}
}
