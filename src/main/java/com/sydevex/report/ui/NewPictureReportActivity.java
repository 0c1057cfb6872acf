/*
 * Collects a new picture report (company name, date, comments, one of seven report types and up to
 * twenty photos) and saves it through CreateReportLogic. The photos list ends with a placeholder
 * item (photo ID -1, path "0") while it has fewer than twenty entries. The grid shows that item as
 * the add tile, and both the camera path and the gallery path drop it, append the new photos, then
 * call addPhoto to put it back. save sends the request and shows a wait dialog, and the result
 * arrives through the CreateReportObserver callbacks, registered in onResume and removed in
 * onDestroy. On success the photos are stored through ReportHelper and PictureHelper, passed to
 * ReportTaskManager and UploadService, and the screen finishes.
 */
package com.sydevex.report.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.sydevex.report.adapter.NewPictureReportAdapter;
import com.sydevex.report.controller.CreateReportLogic;
import com.sydevex.baseframework.entity.CreateReportEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.report.entity.ReportData;
import com.sydevex.report.observer.CreateReportObserver;
import com.sydevex.report.util.BitmapUtils;
import com.sydevex.report.util.ReportTaskManager;
import com.sydevex.report.util.UploadService;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.baseframework.view.common.ListViewPicker;
import com.sydevex.baseframework.view.common.NoSlideGridView;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewPictureReportActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, CreateReportObserver {
    /**
     * Help page that the PDF text opens through the web view module.
     */
    private final static String URL = "http://www.vendor.example/staticpage/pdf-help/index.html";

    private TextView btnLeft;
    private TextView btnRight;
    private TextView titleCenter;
    private NoSlideGridView photoView;

    private TextView tvDate;
    private TextView tvReportType;

    private LinearLayout llDate;
    private EditText etComments;
    private EditText etCompName;
    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery selection.
     */
    private final int SELECT_PIC_BY_TACK_PHOTO = 1111;
    private final int SELECT_PIC_BY_PICK_PHOTO = 2222;

    private TextView btnPdf;

    /**
     * File the camera writes to; init gives it a name, and takePhoto replaces it once a file with
     * that name exists.
     */
    private File tempFile;

    private NewPictureReportAdapter mAdapter;
    /**
     * Grid data; the adapter is built on this same list, so changes appear after
     * notifyDataSetChanged.
     */
    private List<PictureReportImageItem> photos = new ArrayList<PictureReportImageItem>();

    /**
     * Start at today's date with a 1-based month; changeDate turns monthIndex and dayIndex into
     * 0-based wheel positions, while the year is read back from the date text.
     */
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;
    private Context mContext;
    /**
     * Labels for the report type wheel; the picked index plus one is stored in type.
     */
    private String[] typeStr = {"体检报告", "化验单", "医学影像", "其他检查", "门诊处方", "电子病历", "基因报告"};
    /**
     * -1 until a type is picked, then 1 to 7; save sends it as a string, e.g. picking the third
     * label sends "3".
     */
    private int type = -1;

    WheelView wvYear, wvMonth, wvDay;

    /**
     * Opens the new picture report screen; isShowAllList is passed on as the extra of that name.
     */
    public static void action2NewReport(Context context, boolean isShowAllList) {
        Intent intent = new Intent(context, NewPictureReportActivity.class);
        intent.putExtra("isShowAllList", isShowAllList);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_picture_report);
        mContext = this;
        init();
    }

    void init() {
        String photoName = getPhotoFileName();
        tempFile = new File(LoveHealthConstant.FILE_PATH, photoName);

        photoView = (NoSlideGridView) findViewById(R.id.gridView);
        llDate = (LinearLayout) findViewById(R.id.ll_report_time);
        tvDate = (TextView) findViewById(R.id.tv_report_time_value);
        etComments = (EditText) findViewById(R.id.et_report_memo_value);
        etCompName = (EditText) findViewById(R.id.et_report_company);
        btnPdf = (TextView) findViewById(R.id.report_pdf_text);
        llDate.setOnClickListener(this);
        btnPdf.setOnClickListener(this);
        findViewById(R.id.rl_report_type).setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        yearIndex = calendar.get(Calendar.YEAR);
        monthIndex = calendar.get(Calendar.MONTH) + 1;
        dayIndex = calendar.get(Calendar.DAY_OF_MONTH);
        // Year-month-day text without zero padding, so a single-digit month stays one character;
        // changeDate splits this text on "-" to find the year.
        tvDate.setText(yearIndex + "-" + monthIndex + "-" + dayIndex);
        // Added before the adapter is built, so the grid starts with only the add tile.
        addPhoto();
        mAdapter = new NewPictureReportAdapter(photos, mContext);
        photoView.setAdapter(mAdapter);

        photoView.setOnItemClickListener(this);

        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        btnLeft.setOnClickListener(this);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(getString(R.string.report_new));
        btnRight = (TextView) findViewById(R.id.btn_title_right);
        btnRight.setOnClickListener(this);
        btnRight.setBackgroundResource(R.drawable.save_selector);

        tvReportType = (TextView) findViewById(R.id.tv_report_type_value);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only the initial press is checked; the event is always passed on to super, so the tapped
        // view still gets it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                hideSoft();
            }

        }
        return super.dispatchTouchEvent(event);
    }

    void hideSoft() {
        // 获取InputMethodManager，隐藏软键盘
        InputMethodManager token = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Reached only after isShouldHideInput returned true, which needs a focused view, so
        // getCurrentFocus is not null here.
        token.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        boolean result = false;
        // With no focus, or focus outside an EditText, the result stays false and the keyboard is
        // left alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Touch and field are compared in window coordinates with strict bounds; a press
            // inside the rectangle keeps the keyboard, and anything else, including the border
            // line itself, hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CreateReportLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {

            case R.id.btn_title_left:
                finish();
                break;

            case R.id.btn_title_right: {
                save();
            }
            break;

            case R.id.rl_report_type: {
                selectReportType();
            }
            break;

            case R.id.ll_report_time:
                changeDate();
                break;
            case R.id.report_pdf_text:
                // Opens the help page with the push-up animation; control then falls into default,
                // which only breaks.
                RTCModuleTool.launchNormal(mContext, RTCModuleConfig.MODULE_WEB_VIEW_FOLK, URL);
                ((Activity) mContext).overridePendingTransition(R.anim.push_up_in, R.anim.normal);

            default:
                break;
        }
    }

    void addPhoto() {
        // Caps the list at twenty entries: nineteen photos plus the placeholder fill it, and once
        // a twentieth photo is added no placeholder is appended, so the add tile disappears.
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
        // Only the placeholder opens the source chooser; tapping a photo does nothing here.
        if (photos.get(position).getPhotoID() == -1) {
            selectPicture();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SELECT_PIC_BY_TACK_PHOTO:
                // Success is judged by whether the file decodes: takePhoto points the camera at a
                // file that did not exist yet, so a cancelled capture leaves nothing readable,
                // decodeFile returns null and the list is unchanged.
                Bitmap bm = BitmapFactory.decodeFile(tempFile.getPath());
                if (bm != null) {
                    // The photo joins the list only after the media scan finishes, through handler
                    // message 100.
                    updateGallery(tempFile.toString());
                }
                break;

            case SELECT_PIC_BY_PICK_PHOTO:
                if (data != null) {

                    // The chooser returns its selection as a serializable list under "items".
                    ArrayList<PictureReportImageItem> items = (ArrayList<PictureReportImageItem>) data.getExtras().getSerializable("items");
                    for (int i = 0; i < items.size(); i++) {
                        CLog.e("BaseNetActivity", items.get(i).getPath());
                    }
                    // The last entry is the placeholder, since only it opens the chooser; it is
                    // dropped before the picked items are appended and re-added after, keeping it
                    // last unless the cap is reached.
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

    void save() {
        // Company name is checked first, then the report type text; if either is empty a toast is
        // shown and nothing is sent. Date and comments are sent as they are.
        String compName = etCompName.getText().toString().trim();
        if (TextUtils.isEmpty(compName)) {
            Toast.makeText(mContext, getString(R.string.comp_name), Toast.LENGTH_SHORT).show();
            return;
        }
        String compTime = tvDate.getText().toString();
        String comments = etComments.getText().toString();
        String reportType = tvReportType.getText().toString();

        if (TextUtils.isEmpty(reportType)) {
            Toast.makeText(mContext, getString(R.string.report_type), Toast.LENGTH_SHORT).show();
            return;
        }


        // Only the text fields and type go out here; photos stay in the list until
        // onCreateReportSuccess stores them under the report id it gets back.
        CreateReportLogic.getInstance().createReport(0, compName, compTime, comments,
                String.valueOf(type), 1);
        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.saveing));

    }

    private void changeDate() {

        // The year wheel opens at the position of the year in the date text, and month and day
        // open at 0-based positions, e.g. monthIndex 7 opens at position 6.
        DatePicker picker = new DatePicker(this, DatePicker.getYearArr(),
                DatePicker.getIndexOfTheYear(tvDate.getText().toString().split("-")[0]), monthIndex - 1, dayIndex - 1, new DatePicker.OnDatePickListener() {
            @Override
            public void onDone(String year, String month, String day) {
                tvDate.setText(year + "-" + month + "-" + day);
                // yearIndex is not changed here; the next opening reads the year from the text.
                monthIndex = Integer.parseInt(month);
                dayIndex = Integer.parseInt(day);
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
        // Month and day wheels wrap around, while the year wheel keeps its default.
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
        // One entry can only be the placeholder, so a size above one means at least one real photo
        // exists.
        if (photos.size() > 1)
            insertPicture(result.getData().getId());

        etComments.setText("");
        etCompName.setText("");

        // The form is reset, and the caller gets result code 100 with extra item = 2 before the
        // screen finishes.
        photos.clear();
        addPhoto();
        Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("item", 2);
        setResult(100, intent);
        finish();
    }

    @Override
    public void onCreateReportFail(int errorCode, String msg) {
        // Fields and photos are kept, so the user can save again.
        HaloToast.dismissWaitDialog();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 100: {
                    // Swaps the trailing placeholder for the new photo, then re-adds the
                    // placeholder if the list is under the cap.
                    PictureReportImageItem photo = BitmapUtils.getPhotoByPath(mContext, (String) msg.obj);
                    photos.remove(photos.size() - 1);
                    photos.add(photo);
                    addPhoto();
                    mAdapter.notifyDataSetChanged();
                }
                break;

                default:
                    break;

            }
        }
    };


    void insertPicture(int reportid) {

        ReportData item = new ReportData();
        item.setReportId(reportid);

        // The count leaves out the placeholder: three photos plus the placeholder give 3, and a
        // full list of twenty photos has no placeholder and gives 20.
        if (photos.get(photos.size() - 1).getPhotoID() == -1) {
            item.setPicNum(photos.size() - 1);
        } else {
            item.setPicNum(photos.size());
        }

        item.setStatus(2);

        ReportHelper.getInstance().insert(item);

        // Each real photo is stored with its 1-based list position as its order; the only item
        // skipped is the placeholder, which is last, so the numbers run from 1 to picNum.
        for (int i = 0; i < photos.size(); i++) {

            if (photos.get(i).getPhotoID() != -1) {
                PictureHelper.getInstance().insert(reportid, photos.get(i).getPath(), i + 1, photos.get(i).getImageName(), 1, 0L);
            }
        }
        ReportTaskManager.getInstance().addReport(reportid);

        // Runs 500 ms later, after onCreateReportSuccess has already cleared the list and called
        // finish; it refreshes the grid and starts UploadService.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
                Intent intent = new Intent(mContext, UploadService.class);
                mContext.startService(intent);
            }
        }, 500);

    }


    private void selectPicture() {

        final ListViewPicker picker = new ListViewPicker(new String[]{"拍一张", "从图库选取"}, mContext);

        picker.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                picker.dismiss();
            }
        });
        picker.setOnSelectListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View listItemView, int position, long id) {
                // The first option goes to the camera, and any other to the in-app image chooser;
                // the dialog closes either way.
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
        // File names have one-second resolution, so a new one is made only when the current target
        // already exists; two captures in the same second would still get the same name.
        if (tempFile.exists()) {
            tempFile = new File(LoveHealthConstant.FILE_PATH, getPhotoFileName());
        }
        // The camera needs mounted external storage; without it only a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 下面这句指定调用相机拍照后的照片存储的路径
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            Toast.makeText(mContext, R.string.memory_card_not_exist, Toast.LENGTH_LONG).show();
        }
    }

    private void pickPhoto() {
        Intent intent = new Intent(mContext, ChooseImageActivity.class);
        // Tells the chooser how many it may return: the placeholder plus n photos gives 21 - (n +
        // 1) = 20 - n, e.g. 5 photos allow 15 more.
        intent.putExtra("size", 21 - photos.size());
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);


    }


    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The name is IMG_ followed by the date and the time to the second, then ".jpg".
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    private void updateGallery(final String filename) {
        // The completion callback may run off the main thread, so it only posts the path to
        // handler and does not touch the list.
        MediaScannerConnection.scanFile(mContext,
                new String[]{filename}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {


                        Message message = handler.obtainMessage(100);
                        message.obj = filename;
                        handler.sendMessage(message);

                    }
                });

    }

    private void selectReportType() {
        NumberPicker picker = new NumberPicker(NewPictureReportActivity.this, typeStr, new NumberPicker.OnPickListener() {
            @Override
            public void onDone(int index) {
                tvReportType.setText(typeStr[index]);
                // Stored 1-based, so 0 and -1 are never valid choices.
                type = index + 1;

            }

            @Override
            public void onCancle() {

            }
        });
        WheelView wheelView = picker.getWheelView();
        wheelView.setVisibleItems(5);
        wheelView.setCyclic(false);
        // Reopens at the last picked label, or at the first when none has been picked.
        wheelView.setCurrentItem(type > 0 ? type - 1 : 0);
        picker.show();

    }


}
