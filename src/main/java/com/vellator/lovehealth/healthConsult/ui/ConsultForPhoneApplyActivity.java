/*
 * Runs a phone-consultation appointment form in one of two modes chosen by the isFinish extra: a
 * read-only view of a submitted application, or an editable new application. onCreate registers
 * with the ConsultForPhoneApplyLogic singleton and requests the application data, which returns
 * through the observer callbacks and is kept in mConsultForPhoneApplyEntity for the date picker
 * and for save. The shared photos list backs whichever grid adapter is active and in edit mode
 * ends with a placeholder tile that opens the photo source picker. Camera shots travel through a
 * media scan and a handler message, while gallery picks arrive in onActivityResult. A successful
 * save fetches a chat URL, launches it and closes the form.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.ConsultForPhoneApplyEntity;
import com.sydevex.baseframework.entity.GetChatUrlEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.PhotoUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.ListViewPicker;
import com.sydevex.baseframework.view.common.NoSlideGridView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.adapter.NewPictureReportAdapter;
import com.sydevex.report.adapter.PictureReportDetailAdapter;
import com.sydevex.report.ui.ChooseImageActivity;
import com.sydevex.report.ui.ExaminationPhotoDescription;
import com.sydevex.report.util.BitmapUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.controller.ChatUrlLogic;
import com.vellator.lovehealth.healthConsult.controller.ConsultForPhoneApplyLogic;
import com.vellator.lovehealth.healthConsult.observer.ChatUrlObserver;
import com.vellator.lovehealth.healthConsult.observer.ConsultForPhoneApplyObserver;
import com.vellator.lovehealth.view.CustomDateWheelDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 预约电话咨询
 */
public class ConsultForPhoneApplyActivity extends BaseForegroundAdActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ConsultForPhoneApplyObserver {

    private Context mContext;
    private NoSlideGridView photoView;
    private ImageView icon;
    private TextView tvAppointmentTime;
    private EditText etConsultSickness;
    private EditText etSicknessDesc;
    private Button btnCommit;
    private TextView btnLeft;
    private TextView tvCount;
    private TextView titleCenter;
    private NewPictureReportAdapter mNewPictureAdapter;
    private PictureReportDetailAdapter mPictureDetailAdapter;

    private List<PictureReportImageItem> photos = new ArrayList<>();

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen, and
     * EXCLUDE_FROM_RECENTS keeps it out of the recent-apps list.
     */
    public static void action2ConsultForPhoneApplyActivity(Context context, boolean isFinish, String consultId, String relationId, String serviceId, String recordId) {
        Intent intent = new Intent(context, ConsultForPhoneApplyActivity.class);
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("consultId", consultId);
        intent.putExtra("relationId", relationId);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("recordId", recordId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_for_phone_apply);
        mContext = this;
        // The handler must exist before any photo is taken, because updateGallery posts its scan
        // result to it.
        handler = new MyHandler(this);
        // Registered here and removed in onDestroy, so list and save callbacks reach only a live
        // instance.
        ConsultForPhoneApplyLogic.getInstance().addObserver(this);

        Intent intent = getIntent();
        if (null != intent) {
            isFinish = intent.getBooleanExtra("isFinish", false);
            consultId = intent.getStringExtra("consultId");
            serviceId = intent.getStringExtra("serviceId");
            relationId = intent.getStringExtra("relationId");
            recordId = intent.getStringExtra("recordId");
        }

        // The wait dialog is dismissed by the success or failure callback of this request.
        HaloToast.showNewWaitDialog(mContext, false, "");
        // Request type 2 fetches the submitted application detail for the read-only view, and type
        // 1 fetches data for a new application.
        if (isFinish) {
            ConsultForPhoneApplyLogic.getInstance().getConsultForPhoneApplyList(consultId, relationId, serviceId, 2);
        } else {
            ConsultForPhoneApplyLogic.getInstance().getConsultForPhoneApplyList(consultId, relationId, serviceId, 1);
        }
        init();

    }

    /**
     * Validates in order: an empty appointment time opens the date picker instead of showing a
     * toast, then an empty disease name stops with a toast. The date and time sent are looked up
     * through mDateIndex and mTimeIndex, which the date dialog's onCommit stores.
     */
    void save() {
        if (TextUtils.isEmpty(tvAppointmentTime.getText().toString())) {
            //预约时间为空，提示用户选择时间
            changeDate();
            return;
        }

        if (TextUtils.isEmpty(etConsultSickness.getText().toString())) {
            Toast.makeText(mContext, "请输入咨询疾病名称", Toast.LENGTH_SHORT).show();
            return;
        }

        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.saveing));
        ConsultForPhoneApplyLogic.getInstance().saveConsultForPhoneApply(consultId, recordId, mConsultForPhoneApplyEntity.data.optionalDate.get(mDateIndex).workDate,
                etConsultSickness.getText().toString(), etSicknessDesc.getText().toString(), mConsultForPhoneApplyEntity.data.optionalDate.get(mDateIndex).workTime.get(mTimeIndex), photos);
    }

    void init() {
        //设置图片名字
        String photoFileName = getPhotoFileName();
        // The file name carries a second-resolution timestamp, and takePhoto picks a new name if
        // this file already exists.
        tempFile = new File(LoveHealthConstant.FILE_PATH, photoFileName);

        photoView = this.findViewById(R.id.gridView);
        icon = this.findViewById(R.id.icon);
        tvAppointmentTime = this.findViewById(R.id.appointment_time);
        etConsultSickness = this.findViewById(R.id.consult_sickness);
        etSicknessDesc = this.findViewById(R.id.sickness_desc);
        btnLeft = this.findViewById(R.id.btn_title_left);
        tvCount = this.findViewById(R.id.tv_count);
        titleCenter = this.findViewById(R.id.text_title_center);
        btnCommit = this.findViewById(R.id.btn_commit);

        etSicknessDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 100, for example 37 characters gives "37/100". No
                // limit is enforced here.
                tvCount.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Read-only mode: both text fields lose focus and clicks, the commit button is hidden and
        // the time view gets no listener, so save and changeDate cannot be reached by a click.
        if (isFinish) {
            mPictureDetailAdapter = new PictureReportDetailAdapter(photos, mContext);
            titleCenter.setText("电话咨询服务申请单");
            photoView.setAdapter(mPictureDetailAdapter);
            etConsultSickness.setClickable(false);
            etConsultSickness.setFocusable(false);
            etSicknessDesc.setClickable(false);
            etSicknessDesc.setFocusable(false);
            btnCommit.setVisibility(View.GONE);

            icon.setVisibility(View.INVISIBLE);
            tvCount.setVisibility(View.INVISIBLE);
        } else {
            titleCenter.setText("预约电话咨询");
            btnCommit.setVisibility(View.VISIBLE);
            mNewPictureAdapter = new NewPictureReportAdapter(photos, mContext);
            photoView.setAdapter(mNewPictureAdapter);
            tvAppointmentTime.setOnClickListener(this);
            btnCommit.setOnClickListener(this);

            // Adds the trailing placeholder tile that onItemClick treats as the "add photo"
            // button.
            addPhoto();
        }

        photoView.setOnItemClickListener(this);
        btnLeft.setOnClickListener(this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "咨询申请页面";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConsultForPhoneApplyLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.appointment_time:
                //预约时间
                changeDate();
                break;
            case R.id.btn_commit:
                //提交申请
                save();
                break;
        }
    }

    /**
     * Appends a placeholder (photo id -1, path "0") only while the list holds fewer than 20 items.
     * Callers remove the last item, add new photos and call this again so the placeholder stays
     * last. Example: 19 photos plus the placeholder make 20; adding one more gives 20 real photos,
     * this call is skipped, and no add tile remains.
     */
    void addPhoto() {
        if (photos.size() < 20) {
            PictureReportImageItem item = new PictureReportImageItem();
            item.setPhotoID(-1);
            item.setPath("0");
            photos.add(item);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds full-size image items from the entity's pics, while the grid was filled with
        // small-image URLs in the same order, so the grid position indexes the viewer list
        // directly.
        if (isFinish) {
            ArrayList<PictureReportImageItem> items = new ArrayList<>();
            for (String img : mConsultForPhoneApplyEntity.data.detail.pics) {
                PictureReportImageItem item = new PictureReportImageItem();
                item.setImageUrl(img);
                items.add(item);
            }
            Intent intent = new Intent();
            intent.setClass(mContext, ExaminationPhotoDescription.class);
            intent.putExtra("items", items);
            intent.putExtra("position", position);
            mContext.startActivity(intent);
        } else {
            // Only the placeholder tile opens the picker, and taps on real photos do nothing in
            // edit mode.
            if (photos.get(position).getPhotoID() == -1) {
                selectPicture();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The camera result is judged by whether the temp file decodes to a bitmap rather than
            // by resultCode, so a cancelled capture that wrote no file adds nothing.
            case SELECT_PIC_BY_TACK_PHOTO:
                Bitmap bm = BitmapFactory.decodeFile(tempFile.getPath());
                if (bm != null) {
                    updateGallery(tempFile.toString());
                }
                break;
            case SELECT_PIC_BY_PICK_PHOTO:
                if (data != null) {
                    // The chooser activity returns its selection as a serializable list under
                    // "items".
                    ArrayList<PictureReportImageItem> items = (ArrayList<PictureReportImageItem>) data.getExtras().getSerializable("items");
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            CLog.e("BaseFragmentActivity", items.get(i).getPath());
                        }
                        // The placeholder is dropped before appending and re-added by addPhoto,
                        // which keeps it at the end.
                        photos.remove(photos.size() - 1);
                        photos.addAll(items);
                        addPhoto();
                        mNewPictureAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;

        }
    }

    private ConsultForPhoneApplyEntity mConsultForPhoneApplyEntity;
    private String consultId;
    private String recordId;
    private String serviceId;
    private String relationId;
    private boolean isFinish;

    /**
     * Indexes into optionalDate and into that entry's workTime list. They are set by the date
     * dialog's onCommit and read by save.
     */
    private int mDateIndex;
    private int mTimeIndex;

    private void changeDate() {
        // Guards against opening the picker before the list request has returned data, or after it
        // failed or returned no dates.
        if (mConsultForPhoneApplyEntity == null
                || mConsultForPhoneApplyEntity.data == null
                || mConsultForPhoneApplyEntity.data.optionalDate == null) {
            Toast.makeText(mContext, "系统异常，请联系管理员", Toast.LENGTH_SHORT).show();
            return;
        }

        CustomDateWheelDialog.newInstance(true, mConsultForPhoneApplyEntity.data.optionalDate, new CustomDateWheelDialog.OnDialogCancelListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onCommit(int dateIndex, int timeIndex) {
                mDateIndex = dateIndex;
                mTimeIndex = timeIndex;
                // Displays the chosen slot as "workDate workTime" separated by a space, and this
                // text is what save checks for emptiness.
                tvAppointmentTime.setText(mConsultForPhoneApplyEntity.data.optionalDate.get(dateIndex).workDate + " " + mConsultForPhoneApplyEntity.data.optionalDate.get(dateIndex).workTime.get(timeIndex));
            }
        }).show(getFragmentManager(), "tag");
    }

    private ListViewPicker picker;

    private void selectPicture() {
        String[] captureTypes = new String[2];
        captureTypes[0] = "拍一张";
        captureTypes[1] = "从图库选取";
        picker = new ListViewPicker(captureTypes, mContext);
        picker.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
            }
        });
        picker.setOnSelectListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int type, long arg3) {
                // Row 0 is the camera option, and any other row opens the gallery chooser.
                switch (type) {
                    case 0:
                        takePhoto();
                        break;
                    default:
                        pickPhoto();
                        break;
                }
                picker.dismiss();
            }
        });
        picker.show();
    }

    /**
     * Request codes matched in onActivityResult to tell camera results from gallery results.
     */
    private final int SELECT_PIC_BY_TACK_PHOTO = 1111;
    private final int SELECT_PIC_BY_PICK_PHOTO = 2222;
    private File tempFile;

    private void takePhoto() {
        // A fresh timestamped name prevents overwriting the previous shot once that file has been
        // written.
        if (tempFile.exists()) {
            tempFile = new File(LoveHealthConstant.FILE_PATH, getPhotoFileName());
        }
        PhotoUtils.takePictures(this, tempFile, SELECT_PIC_BY_TACK_PHOTO);
    }

    private void pickPhoto() {
        Intent intent = new Intent(mContext, ChooseImageActivity.class);
        // The list size includes the placeholder, so 21 minus size equals 20 minus the real
        // photos. Example: 5 photos plus the placeholder give 6, so 15 may be chosen, which brings
        // the total to the 20 that addPhoto caps.
        intent.putExtra("size", 21 - photos.size());
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Produces names of the form IMG_yyyyMMdd_HHmmss.jpg, with the IMG prefix quoted as
        // literal text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep it in memory, and
     * drops messages once it is finishing. Created in onCreate, it delivers work to the UI
     * thread's looper.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ConsultForPhoneApplyActivity> mInstance;

        public MyHandler(ConsultForPhoneApplyActivity activity) {
            mInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ConsultForPhoneApplyActivity instance = mInstance == null ? null : mInstance.get();
            if (instance != null && !instance.isFinishing()) {
                instance.doHandleMessage(msg);
            }
        }
    }

    private void doHandleMessage(Message msg) {
        // Code 100 is the message updateGallery sends once a camera photo has been scanned, and
        // obj carries its file path.
        if (msg.what == 100) {
            PictureReportImageItem item = BitmapUtils.getPhotoByPath(mContext, (String) msg.obj);
            photos.remove(photos.size() - 1);
            photos.add(item);
            addPhoto();
            mNewPictureAdapter.notifyDataSetChanged();
        }
    }

    private MyHandler handler;

    private void updateGallery(final String filename) {
        // Asks the media scanner to index the new photo. The completion callback forwards the file
        // name through the handler so the list and adapter change on the UI thread.
        MediaScannerConnection.scanFile(mContext, new String[]{filename}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    public void onScanCompleted(String path, Uri uri) {
                        Message msg = handler.obtainMessage(100);
                        msg.obj = filename;
                        handler.sendMessage(msg);
                    }

                });
    }

    @Override
    public void onGetConsultForPhoneApplyListSucc(ConsultForPhoneApplyEntity entity) {
        HaloToast.dismissWaitDialog();
        // If the entity or its data is null, nothing is stored, and a later changeDate shows the
        // system-error toast.
        if (entity != null && entity.data != null) {
            mConsultForPhoneApplyEntity = entity;
            if (isFinish) {
                // Read-only mode copies the submitted detail into the fields and fills the grid
                // with small-image URLs.
                etConsultSickness.setText(entity.data.detail.disease);
                etSicknessDesc.setText(entity.data.detail.desc);
                tvAppointmentTime.setText(entity.data.detail.datetime);
                ArrayList<PictureReportImageItem> items = new ArrayList<>();
                for (String img : entity.data.detail.pics) {
                    PictureReportImageItem item = new PictureReportImageItem();
                    item.setSmlImageUrl(img);
                    items.add(item);
                }
                mPictureDetailAdapter.refresh(items);
            }
        }
    }

    @Override
    public void onGetConsultForPhoneApplyFailed(int errCode, String errMsg) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetConsultForPhoneApplySaveSucc() {
        // After a save, the chat URL is requested with consultId defaulting to "0" when empty. On
        // success that URL is opened through RTCModuleTool, and a failure is ignored.
        ChatUrlLogic.getInstance().getAskDoctorList((this.serviceId), TextUtils.isEmpty((consultId)) ? "0" : consultId, (this.recordId), new ChatUrlObserver() {
            @Override
            public void onSuccess(GetChatUrlEntity entity) {
                RTCModuleTool.launchNormal(ConsultForPhoneApplyActivity.this, "/application/vellator_mall",
                        entity.data.chatUrl);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
        // The form closes right away, without waiting for the chat URL request to answer.
        finish();
        HaloToast.dismissWaitDialog();
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
