/*
 * Lets the user edit an existing picture report passed in the launching Intent under "data": its
 * date, organization name, memo, type and photo list, with options to save the changes or delete
 * the report. The photo list is shared with the grid adapter. addPhoto appends a placeholder
 * add-tile to it while it holds fewer than 20 entries, and camera or gallery results replace that
 * tile before it is re-appended. Saving sends the existing report id to the report-creation logic;
 * its success callback first deletes any images the adapter reported as removed, then stores the
 * newly added local photos in the local database, queues them and starts the upload service.
 * Callback observers are registered in onResume, the delete-image observer is dropped in onPause,
 * and all three are dropped in onDestroy.
 */
package com.sydevex.report.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.report.R;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.report.db.PictureHelper;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.report.adapter.ModifyPictureReportAdapter;
import com.sydevex.report.observer.RemoveImageListener;
import com.sydevex.report.controller.CreateReportLogic;
import com.sydevex.report.controller.DeleteImageLogic;
import com.sydevex.report.controller.OnDeleteReportLogic;
import com.sydevex.baseframework.entity.CreateReportEntity;
import com.sydevex.baseframework.entity.PictureReportDetailEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.report.entity.ReportData;
import com.sydevex.report.observer.CreateReportObserver;
import com.sydevex.report.observer.DeleteImageObserver;
import com.sydevex.report.observer.OnDeleteReportObserver;
import com.sydevex.report.util.BitmapUtils;
import com.sydevex.report.util.ReportTaskManager;
import com.sydevex.report.util.UploadService;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.baseframework.view.common.ListViewPicker;
import com.sydevex.baseframework.view.common.NoSlideGridView;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PictureReportModifyActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, CreateReportObserver, DeleteImageObserver, RemoveImageListener,OnDeleteReportObserver {
	
	
	private TextView btnLeft;
	
	private TextView btnRight;
	
	private TextView titleCenter;

	private TextView tvDate;
	
	private EditText etComments;
	
	private EditText etCompName;
	
	private NoSlideGridView photoView;
	
	private LinearLayout llDate;
	
	private TextView photoNum;
	

	/**
	 * Request code for the camera capture, matched in onActivityResult.
	 */
	private final int SELECT_PIC_BY_TACK_PHOTO = 1111;
	
	/**
	 * Request code for the in-app gallery chooser, matched in onActivityResult.
	 */
	private final int SELECT_PIC_BY_PICK_PHOTO = 2222;
	
	private ModifyPictureReportAdapter mAdapter;
	
	private Context mContext;
	
	
	/**
	 * Same list object that the adapter displays, so any change here must be followed by
	 * mAdapter.notifyDataSetChanged(); the last element is the placeholder tile (photo id -1)
	 * whenever one was appended.
	 */
	private List<PictureReportImageItem> photos;
	
	/**
	 * Holds the report date as calendar values with a 1-based month (January is 1); changeDate
	 * subtracts 1 for the picker's 0-based month and day wheels.
	 */
	private int yearIndex;
	
	private int monthIndex;
	
	private int dayIndex;
	
	/**
	 * Target file for the camera app's output; takePhoto swaps in a new timestamped name if this
	 * file already exists.
	 */
	private File tempFile;
	
	private PictureReportDetailEntity result;
	
	private TextView tvReportType;
	
	/**
	 * Ids of images removed in the adapter through onRemoveImage; they are deleted on the server
	 * after the report save succeeds and before any upload.
	 */
	private ArrayList<Integer> ids = new ArrayList<Integer>();
	
	private TextView btnDelete;
	
	
	/**
	 * Display labels in code order: index i is shown for report type code i+1, the same order
	 * getReportType uses.
	 */
	private String[] typeStr = new String[]{"体检报告","化验单", "医学影像","其他检查", "门诊处方", "电子病历","基因报告" };
	
	/**
	 * 1-based report type code; -1 means none is set yet. It is this number, not the label text,
	 * that save sends.
	 */
	private int type = -1;
	
	/**
	 * Help page opened when the report_pdf_text view is clicked.
	 */
	private static final String URL = "http://www.health-app.example/staticpage/pdf-help/index.html";
	    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_report);
		mContext = this;
		// The edited report arrives as a Serializable extra; initData and the save, back and
		// delete paths all read its data.
		result = (PictureReportDetailEntity) getIntent().getSerializableExtra("data");
		init();
	}

	void init(){
		
		String photoName = getPhotoFileName();
		// Prepares the first camera output file under the app's file directory, using the current
		// time as its name.
		tempFile = new File(LoveHealthConstant.FILE_PATH, photoName);
		
		photoView = (NoSlideGridView) findViewById(R.id.gridView);
		llDate = (LinearLayout) findViewById(R.id.ll_report_time);
		tvDate = (TextView) findViewById(R.id.tv_report_time_value);
		etComments = (EditText) findViewById(R.id.et_report_memo_value);
		etCompName = (EditText) findViewById(R.id.et_report_company);
		
		btnLeft = (TextView) findViewById(R.id.btn_title_left);
		btnRight = (TextView) findViewById(R.id.btn_title_right);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		photoNum = (TextView) findViewById(R.id.photo_num);
		btnRight.setBackgroundResource(R.drawable.save_selector);
		titleCenter.setText(getString(R.string.report_modify));
		
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		llDate.setOnClickListener(this);
		tvReportType = (TextView) findViewById(R.id.tv_report_type_value);
		btnDelete = (TextView) findViewById(R.id.btn_report_delete);
		btnDelete.setOnClickListener(this);
		findViewById(R.id.rl_report_type).setOnClickListener(this);
		
		initData();
	}
	
	@SuppressLint("SimpleDateFormat")
	void initData(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			// Parses the stored report date with the same yyyy-MM-dd pattern that changeDate later
			// writes back to tvDate.
			date = sdf.parse(result.getData().getMedDateString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		yearIndex = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so a stored month of 03 comes back as 2 and is kept here as
		// 3.
		monthIndex = calendar.get(Calendar.MONTH) + 1;
		dayIndex = calendar.get(Calendar.DAY_OF_MONTH);
		
		etCompName.setText(result.getData().getMedCorpName());
		tvDate.setText(result.getData().getMedDateString());
		if(!TextUtils.isEmpty(result.getData().getComments()))
		etComments.setText(result.getData().getComments());
		
		if(result.getData().getReportType() !=null){
			// The stored type may hold several comma-separated codes; only the first becomes the
			// editable type. For example, "2,5" sets type to 2, while the label still shows both
			// names.
			type = Integer.parseInt(result.getData().getReportType().split(",")[0]);
			tvReportType.setText(getReportType(result.getData().getReportType()));
		}
			
		
		photos = result.getData().getItems();
		// The placeholder is appended before the adapter is created, so the grid shows an add tile
		// whenever fewer than 20 photos exist.
		addPhoto();
		mAdapter = new ModifyPictureReportAdapter(photos,mContext, photoNum,this);
		photoView.setAdapter(mAdapter);
		photoView.setOnItemClickListener(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// On each touch-down, the keyboard is hidden if the touch lands outside the focused text
		// field. The event is still dispatched normally afterwards.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoft();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	void hideSoft() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its
	 * on-screen rectangle. Because the comparisons are strict, a touch exactly on an edge counts
	 * as outside.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {

		boolean shouldHide = false;
		if (v != null && (v instanceof EditText)) {
			int[] location = { 0, 0 };
			v.getLocationInWindow(location);
			int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top
					&& event.getY() < bottom) {

				shouldHide = false;
			} else {
				shouldHide = true;
			}
		}
		return shouldHide;
	}

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			back();
			break;
		case R.id.btn_title_right:
			save();
			break;
		case R.id.rl_report_type:
			selectReportType();
			break;
		case R.id.ll_report_time:
			changeDate();
			break;
		case R.id.btn_report_delete:
			// Asks for confirmation. Only the onDialogCancelListener callback starts the deletion,
			// and its result arrives later in onDeleteSuccess or onDeleteFailed.
			HaloToast.showExitDialog(mContext, getString(R.string.delete_report), getString(R.string.really_delete), getString(R.string.str_cancel),
					getString(R.string.str_ok), new DialogOKInterface() {
				
				@Override
				public void onDialogListener(AlertDialog alertDialog) {
					alertDialog.dismiss();
				}
				
				@Override
				public void onDialogCancelListener(AlertDialog alertDialog) {
					alertDialog.dismiss();
					OnDeleteReportLogic.getInstance().getOnloadOkReport(result.getData().getId());
					HaloToast.showNewWaitDialog(mContext, false, getString(R.string.please_wait));
				}
			});
			break;
			case R.id.report_pdf_text:
				RTCModuleTool.launchNormal(mContext, RTCModuleConfig.MODULE_WEB_VIEW_FOLK, URL);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				break;
		}

	}

	/**
	 * Appends the add-tile marker (photo id -1, path "0") only while the list holds fewer than 20
	 * entries. Callers remove the old marker first so that exactly one stays at the end.
	 */
	void addPhoto() {
		if (photos.size() < 20) {
			PictureReportImageItem item = new PictureReportImageItem();
			item.setPhotoID(-1);
			item.setPath("0");
			photos.add(item);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the placeholder tile reacts to taps; taps on real photos are ignored here.
		if (photos.get(position).getPhotoID() == -1) {
			selectPicture();
		}
	}

	private void selectPicture() {
		final ListViewPicker picker = new ListViewPicker(
				new String[] { "拍一张", "从图库选取" }, mContext);
		picker.setCancelListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picker.dismiss();
			}
		});
		
		picker.setOnSelectListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listView, View listItemView, int position, long id) {
				// Row 0 is the camera option; any other row opens the gallery chooser.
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
	
	private void takePhoto() {
		// Keeps an earlier capture from being overwritten by choosing a new timestamped name when
		// the current file already exists.
		if (tempFile.exists()) {
			tempFile = new File(LoveHealthConstant.FILE_PATH, getPhotoFileName());
		}

		// The camera writes into tempFile on external storage, so capture is offered only when
		// that storage is mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		} else {
			Toast.makeText(mContext, R.string.memory_card_not_exist, Toast.LENGTH_LONG).show();
		}
	}

	private void pickPhoto() {
		Intent intent = new Intent(mContext, ChooseImageActivity.class);
		// Tells the chooser how many more images fit. The list size includes the placeholder, so 5
		// photos plus the tile gives 21 - 6 = 15, which caps the total at 20.
		intent.putExtra("size",21 - photos.size());
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}

	/**
	 * Registers the new capture with the media scanner. The scan callback does not run on the main
	 * thread, so it posts message 100 to the handler to update the list.
	 */
	private void updateGallery(final String filename) {
		MediaScannerConnection.scanFile(mContext, new String[] { filename }, null,
	                new MediaScannerConnection.OnScanCompletedListener() {
	                    @Override
	                    public void onScanCompleted(String path, Uri uri) {
	                    	Message me = handler.obtainMessage(100);
							me.obj = filename;
							handler.sendMessage(me);
	                    }
	                });
	}
	
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				// Replaces the trailing placeholder with the scanned photo, re-adds a placeholder
				// if there is room, and refreshes the grid.
				PictureReportImageItem item = BitmapUtils.getPhotoByPath(mContext,(String) msg.obj);
				photos.remove(photos.size() - 1);
				photos.add(item);
				addPhoto();
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CLog.e("code", ""+requestCode);
		switch (requestCode) {
		case SELECT_PIC_BY_TACK_PHOTO:

			// The decode works as a check that the camera actually wrote a readable image; if it
			// did not, for example because the user cancelled, nothing is added.
			Bitmap photo = BitmapFactory.decodeFile(tempFile.getPath());
			if (photo != null) {
				updateGallery(tempFile.toString());
			}
			break;
		case SELECT_PIC_BY_PICK_PHOTO:

			if (data == null)
				return;
			@SuppressWarnings("unchecked")
			ArrayList<PictureReportImageItem> items = (ArrayList<PictureReportImageItem>) data.getExtras().getSerializable("items");
			for (int i = 0; i < items.size(); i++) {
				CLog.e("BaseNetActivity", items.get(i).getPath());
			}
			// Drops the placeholder, appends every chosen item, then addPhoto restores the tile at
			// the end if the total is still below 20.
			photos.remove(photos.size() - 1);
			photos.addAll(items);
			
			addPhoto();
			mAdapter.notifyDataSetChanged();
			break;
		}
	}
	
	/**
	 * Checks that an organization name is entered and a type label is shown, then calls
	 * createReport with the existing report id and the numeric type. Continuation happens in
	 * onCreateReportSuccess or onCreateReportFail.
	 */
	void save() {

		String compName = etCompName.getText().toString().trim();
		if (TextUtils.isEmpty(compName)) {
			Toast.makeText(mContext, getString(R.string.comp_name), Toast.LENGTH_SHORT).show();
		} else {
			
			String compTime = tvDate.getText().toString();
			String comments = etComments.getText().toString();
			String reportType = tvReportType.getText().toString();
			if (reportType.length() > 0) {
				// This trimmed label is only logged; the type sent to the server is the number
				// held in type.
				reportType = reportType.substring(0, reportType.length() - 1);
				CLog.e("reporttype", reportType);
				CreateReportLogic.getInstance().createReport(Integer.parseInt(result.getData().getId()), compName, compTime, comments,String.valueOf(type),1);
				HaloToast.showNewWaitDialog(mContext, false, getString(R.string.saveing));
			} else {
				Toast.makeText(mContext, getString(R.string.report_type),	Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters from all three singletons so they keep no reference to this finished
		// activity.
		CreateReportLogic.getInstance().removeObserver(this);
		DeleteImageLogic.getInstance().removeObserver(this);
		OnDeleteReportLogic.getInstance().removeObserver(this);
		super.onDestroy();
	}

	
	/**
	 * 日期选择器
	 */
	private void changeDate() {

		DatePicker picker = new DatePicker(this, DatePicker.getYearArr(),
				DatePicker.getIndexOfTheYear(String.valueOf(yearIndex)), monthIndex - 1, dayIndex - 1,
				new DatePicker.OnDatePickListener() {
					/**
					 * 点击确定后回调该方法
					 * 
					 * @param year
					 *            传回的选择后的年
					 * @param month
					 *            传回的选择后的月
					 * @param day
					 *            传回的选择后的日
					 */
					@Override
					public void onDone(String year, String month, String day) {
						// Writes the date in the same year-month-day form that initData parses,
						// and stores the picked values so that the picker reopens on them.
						tvDate.setText(year + "-" + month + "-" + day);
						yearIndex = Integer.parseInt(year);
						monthIndex = Integer.parseInt(month);
						dayIndex = Integer.parseInt(day);
					}

					@Override
					public void onCancle() {
					}
				});
		picker.setTitle(getString(R.string.select_time));
		WheelView wvYear = picker.getWvYear();
		WheelView wvMonth = picker.getWvMonth();
		WheelView wvDay = picker.getWvDay();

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
	public void onCreateReportSuccess(CreateReportEntity result) {	
		// The entity is kept because uploadImage reads the report id from it later, possibly after
		// an image-deletion round trip.
		createReportEntity = result;
		HaloToast.dismissWaitDialog();
		CLog.e("BaseNetActivity", "新建成功");
		// Server-side deletions of removed images run before the upload; uploadImage follows in
		// either deletion callback.
		if (ids.size() > 0) {
			HaloToast.showNewWaitDialog(mContext, false, "删除图片");
			DeleteImageLogic.getInstance().deleteImage(ids);
		}else {
			uploadImage();
		}
	}
	
	@Override
	public void onCreateReportFail(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		CLog.e("BaseNetActivity", "新建失败");
	}
	
	/**
	 * Writes a local ReportData row with status 2 and the picture count, excluding a trailing
	 * placeholder if one is present, and then reads it back. Each real picture is stored under the
	 * report with a 1-based position, the report is queued, and the upload service is started 500
	 * ms later.
	 */
	void insertPicture(int reportid, ArrayList<PictureReportImageItem> items){
		
		ReportData item = new ReportData();
		item.setReportId(reportid);
		item.setReportId(reportid);
		if(items.get(items.size() - 1).getPhotoID() == -1){
			item.setPicNum(items.size() - 1);
		}else {
			item.setPicNum(items.size());
		}
		 
		item.setStatus(2);
		ReportHelper.getInstance().insert(item);
		
		ReportData data = ReportHelper.getInstance().getReportById(reportid);
		if(data != null){
			for (int i = 0; i < items.size(); i++) {
				if(items.get(i).getPhotoID() != -1){
					PictureHelper.getInstance().insert(data.getReportId(), items.get(i).getPath(), i+1,
							items.get(i).getImageName(), 1, 0L);	
				}
			}	
			
			ReportTaskManager.getInstance().addReport(data.getReportId());
			// The service is started on a delayed post, and finish() below runs first without
			// waiting for it.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(PictureReportModifyActivity.this, UploadService.class);
					startService(intent);
				}
			}, 500L);
			
			finish();
		}else {
			Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
	/**
	 * Set in onCreateReportSuccess and read only in uploadImage.
	 */
	private CreateReportEntity createReportEntity;
	@Override
	public void onDeleteImageSuccess(BaseEntity result) {
		HaloToast.dismissWaitDialog();
		uploadImage();
	}

	@Override
	protected void onPause() {
		super.onPause();
		CLog.e("BaseNetActivity", "onpause");
		// Only the delete-image observer is dropped on pause. onResume adds all three again, so
		// the other two are added again on each resume.
		DeleteImageLogic.getInstance().removeObserver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CLog.e("BaseNetActivity", "onresume");
		CreateReportLogic.getInstance().addObserver(this);
		OnDeleteReportLogic.getInstance().addObserver(this);
		DeleteImageLogic.getInstance().addObserver(this);
	}

	void uploadImage(){

		// Collects only photos that are not from the internet and are not the placeholder, which
		// are the ones added in this session. With none, the activity simply closes.
		ArrayList<PictureReportImageItem> items = new ArrayList<PictureReportImageItem>();
		for (int i = 0; i < photos.size(); i++) {
			if(!photos.get(i).isFromInternet() && photos.get(i).getPhotoID() != -1){
				items.add(photos.get(i));
			}
		}
		
		CLog.e("BaseNetActivity---",items.size()+"----");
		if (items.size() > 0) {
			insertPicture(createReportEntity.getData().getId(), items);
		} else {
			finish();
		}
	}
	
	@Override
	public void onDeleteImageFail(int retCode, String message) {
		// A failed image deletion still continues to the upload, so a save is not blocked by it.
		HaloToast.dismissWaitDialog();
		uploadImage();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sends the back key through the same confirmation dialog as the title bar's left button
		// and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	void back(){
		HaloToast.showExitDialog(mContext, getString(R.string.quit_modify), getString(R.string.quit_modify_report_content), getString(R.string.str_cancel),
				getString(R.string.str_ok),new DialogOKInterface() {
					
					@Override
					public void onDialogListener(AlertDialog alertDialog) {
						alertDialog.dismiss();
					}
					
					@Override
					public void onDialogCancelListener(AlertDialog alertDialog) {
						// Leaving reopens the detail screen for the same report id instead of just
						// returning to the previous screen.
						alertDialog.dismiss();
						Intent intent = new Intent(mContext, PictureReportDetailActivity.class);
						intent.putExtra("reportid", result.getData().getId());
						startActivity(intent);
						finish();
					}
				});
	}
	
	@Override
	public void onRemoveImage(int id) {
		ids.add(id);
	}

	private void selectReportType() {
		NumberPicker picker = new NumberPicker(this, typeStr,
				new NumberPicker.OnPickListener() {

					@Override
					public void onDone(int index) {
						tvReportType.setText(typeStr[index]);
						// Converts the 0-based wheel position to the 1-based type code; choosing
						// the third label sets type to 3.
						type = index+1;
					}

					@Override
					public void onCancle() {
					}
				});

		WheelView wheelView = picker.getWheelView();
		wheelView.setVisibleItems(5);
		wheelView.setCyclic(false);
		int currentHeight = 0;
		// Opens the wheel on the current type; when no type is set (-1), it starts at the first
		// label.
		if (type > 0) {
			currentHeight = type - 1;
		}
		wheelView.setCurrentItem(currentHeight);

		picker.show();

	}
	
	/**
	 * Concatenates the label of each comma-separated code with no separator. Codes outside 1 to 7
	 * add nothing, and a non-numeric part makes parseInt throw.
	 */
	String getReportType(String resultType){
		StringBuffer buffer = new StringBuffer();
		String[] types = resultType.split(",");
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

	@Override
	public void onDeleteSuccess(BaseEntity result) {
		HaloToast.dismissWaitDialog();
		Toast.makeText(mContext, "删除报告成功", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onDeleteFailed(int errorCode, String msg) {
		HaloToast.dismissWaitDialog();
		if(!TextUtils.isEmpty(msg))
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

}
