/*
 * Lets the user view and edit a linked relative's profile (avatar, sex, birthday, height, name and
 * relation name), toggle whether that relative is followed, and remove the link.
 * action2FamiliesInfoMindActivity stores the relation id in a static field before starting the
 * screen. onCreate registers with three singleton logic objects and requests the profile, and the
 * success callback stores mEntity and fills the form through setData. Date, height and photo
 * pickers write their choices back into the views, and the title-right button sends the form
 * through RelationshipUserLogic. Observers are removed in onDestroy, and finish deletes the
 * temporary photo files.
 */
package com.vellator.lovehealth.family;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.DateUtil;
import android.xutil.task.ForeTask;

import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.MemberListEntity;
import com.sydevex.baseframework.entity.RelationUserEntity;
import com.sydevex.baseframework.util.FileProviderUtil;
import com.sydevex.baseframework.util.ImgUtil;
import com.sydevex.baseframework.util.PhotoUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.ListViewPicker;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.controller.RelationshipUserLogic;
import com.vellator.lovehealth.main.observer.RelationshipUserObserver;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receives results from three logic singletons through the observer interfaces; each callback
 * closes the wait dialog or restores the UI that the matching request changed.
 */
public class FamiliesInfoMindActivity extends BaseForegroundAdActivity implements
        View.OnClickListener, SetAttentionObserver, MemberListObserver, RelationshipUserObserver {

    private RadioGroup mRadioGroup1 = null;
    private RadioButton mRadioGril = null;
    private RadioButton mRadioBoy = null;
    private TextView brithDay = null;
    private LinearLayout bind_relation = null;
    private TextView bind_relationship = null;
    private TextView height = null;
    private EditText relation = null;
    private EditText phone_num = null;
    private EditText real_name = null;

    /**
     * Height preselected when the height field is empty; a picker index is height minus
     * height_start, so 175 maps to item 125.
     */
    private final int height_default = 175;

    private final int height_start = 50;

    private final int height_end = 250;

    /**
     * Built in initialize with 201 labels, "50cm" through "250cm", one per centimetre of the 50 to
     * 250 range.
     */
    private String[] heightStrArr;

    private int mYear = 1980;

    private int mMonth = 0;

    private int mDay = 1;

    /**
     * 1 means girl and 2 means boy, set by setData or the radio listener; setData writes 0 when
     * the server value is neither, and the value is sent unchanged on save.
     */
    private int mSex = 3;

    /**
     * Request codes that onActivityResult uses to route camera, gallery, crop and bind-relative
     * results.
     */
    private final int SELECT_PIC_BY_TACK_PHOTO = 1111;

    private final int SELECT_PIC_BY_PICK_PHOTO = 2222;

    private final int PHOTO_REQUEST_CUT = 3333;

    private final int CARE_FAMILY = 4444;

    public final static int MANAGER_INFO = 123;

    /**
     * Passed to setResult when unlinking succeeds, so the screen that started this one can tell
     * the relative was removed.
     */
    public final static int CANCEL_ATTENTION = 124;

    private CircleImageView img;

    /**
     * tempFile receives the camera photo; tempFileCrop receives the cropper's 300x300 output, and
     * its path is what the save request sends as the avatar.
     */
    private File tempFile;

    private File tempFileCrop;

    private String imageBase64;

    private Button btnListen;

    /**
     * The optType requested by the last listen tap (1 or 2), copied into mEntity only when the
     * server accepts it; -1 until the first tap.
     */
    private int mPayAttention = -1;

    private TextView tvFellow;

    private RelationUserEntity mEntity;

    /**
     * Static so action2FamiliesInfoMindActivity can set it before the activity exists; read by the
     * first load and by every retry.
     */
    private static String mRelateId;

    /**
     * yearIndex is a position in DatePicker's year array, while monthIndex and dayIndex are
     * 1-based month and day numbers; changeDate subtracts one from both.
     */
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;
    WheelView wvYear;
    WheelView wvMonth;
    WheelView wvDay;

    /**
     * The id travels in the static field, not the intent; request code 11111 lets the caller
     * receive CANCEL_ATTENTION.
     */
    public static void action2FamiliesInfoMindActivity(Activity activity, String relateId) {
        Intent intent = new Intent(activity, FamiliesInfoMindActivity.class);
        mRelateId = relateId;
        activity.startActivityForResult(intent, 11111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_families_info_change);

        // Registration happens before the request so the asynchronous reply reaches this activity.
        RelationshipUserLogic.getInstance().addObserver(this);
        SetAttentionLogic.getInstance().addObserver(this);
        MemberListLogic.getInstance().addObserver(this);
        initialize();
        showLoading();
        // The reply arrives in getRelationshipUserInfoSuccess or getRelationshipUserInfoFail.
        RelationshipUserLogic.getInstance().getRelationshipUserInfo(mRelateId);

    }

    /**
     * 初始化loading
     */
    public void showLoading(){
        // Keeps the content state underneath and shows a wait dialog on top; showEmpty, showError
        // and showActivity each dismiss that dialog.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        HaloToast.showNewWaitDialog(this,true,"");
    }

    /**
     * 初始化空视图
     */
    public void showEmpty(){
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        HaloToast.dismissWaitDialog();
    }

    /**
     * 初始化错误
     */
    public void showError() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        HaloToast.dismissWaitDialog();
    }

    /**
     * 初始化成功
     */
    public void showActivity() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        HaloToast.dismissWaitDialog();
    }

    private MultiStateView mMultiStateView;

    /**
     *  初始化
     */
    private void initialize() {
        TextView common_head_text = (TextView) findViewById(R.id.text_title_center);
        mMultiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        bind_relationship = (TextView) findViewById(R.id.bind_relationship);
        real_name = (EditText) findViewById(R.id.real_name);
        phone_num = (EditText) findViewById(R.id.phone_num);
        TextView btn_title_left = (TextView) findViewById(R.id.btn_title_left);
        bind_relation = (LinearLayout) findViewById(R.id.bind_relation);
        TextView btn_title_right = (TextView) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setText(getString(R.string.record_now));
        btn_title_right.setTextColor(getResources().getColor(R.color.frame_word_color));
        btn_title_right.setOnClickListener(this);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setOnClickListener(this);
        common_head_text.setText(getString(R.string.notify_message));
        mRadioGroup1 = (RadioGroup) findViewById(R.id.sex_select);
        mRadioGroup1.setOnCheckedChangeListener(mChangeRadio);
        mRadioGril = (RadioButton) findViewById(R.id.girl);
        mRadioBoy = (RadioButton) findViewById(R.id.man);
        brithDay = (TextView) findViewById(R.id.brithday);
        brithDay.setOnClickListener(this);
        bind_relationship.setOnClickListener(this);
        height = (TextView) findViewById(R.id.relationship_height);
        height.setOnClickListener(this);
        img = (CircleImageView) findViewById(R.id.userinfo_header);
        img.setOnClickListener(this);
        relation = ((EditText) findViewById(R.id.relation));

        // 250 - 50 + 1 = 201 slots, so index i - height_start runs from 0 to 200.
        heightStrArr = new String[height_end - height_start + 1];

        for (int i = height_start; i <= height_end; i++) {
            heightStrArr[i - height_start] = i + "cm";
        }

        brithDay.setOnClickListener(this);
        // Both temp files share one timestamp name; the crop file only adds a "2" suffix after
        // ".jpg".
        String filename = getPhotoFileName();
        tempFile = new File(LoveHealthConstant.FILE_PATH, filename);
        tempFileCrop = new File(LoveHealthConstant.FILE_PATH, filename + "2");
        btnListen = (Button) findViewById(R.id.btn_listen);
        tvFellow = (TextView) findViewById(R.id.btn_fellow);
        btnListen.setOnClickListener(this);
        tvFellow.setOnClickListener(this);
        // Retrying from the state view repeats the same load that onCreate started.
        mMultiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener() {
            @Override
            public void click() {
                showLoading();
                RelationshipUserLogic.getInstance().getRelationshipUserInfo(
                        mRelateId);
            }
        });
    }

    /**
     * 使用系统当前日期加以调整作为照片的名称
     *
     * @return
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text, so names come out as "IMG_" plus date and time digits.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void finish() {
        // Temp photos are removed on every exit through finish: back button, successful unlink,
        // bind result and failed save.
        if (tempFile.exists()) {
            tempFile.delete();
        }

        if (tempFileCrop.exists()) {
            tempFileCrop.delete();
        }
        super.finish();
    }

    private void setData(RelationUserEntity mEntity) {
        ImageLoader.getInstance().displayImage(mEntity.data.head, img);
        // An empty personid means the relative has no bound account: only the bind entry is shown
        // and sex, birthday, phone, height and listen state are left unfilled, while name and
        // relation below are still set.
        if (TextUtils.isEmpty(mEntity.data.personid)) {
            bind_relation.setVisibility(View.GONE);
            bind_relationship.setVisibility(View.VISIBLE);
        } else {
            bind_relationship.setVisibility(View.GONE);
            bind_relation.setVisibility(View.VISIBLE);
            // The sex string is parsed as an integer; 1 checks girl, 2 checks boy, and any other
            // number clears both buttons.
            if ((Integer.valueOf(mEntity.data.sex)) == 1) {
                mSex = 1;
                mRadioGril.setChecked(true);
                mRadioBoy.setChecked(false);
            } else if ((Integer.valueOf(mEntity.data.sex)) == 2) {
                mSex = 2;
                mRadioGril.setChecked(false);
                mRadioBoy.setChecked(true);
            } else {
                mSex = 0;
                mRadioGril.setChecked(false);
                mRadioBoy.setChecked(false);
            }
            // The birth string must have three '-'-separated parts, because setYearMonthDayIndex
            // reads parts 0, 1 and 2.
            if (!TextUtils.isEmpty(mEntity.data.birth)) {
                setYearMonthDayIndex(mEntity);
                brithDay.setText(mEntity.data.birth);
            }
            // optType 1 shows the listen button unselected and any other value shows it selected;
            // onSetAttentionFailed uses the same mapping to restore it.
            if (mEntity.data.optType == 1) {
                btnListen.setSelected(false);
            } else {
                btnListen.setSelected(true);
            }
            phone_num.setText(mEntity.data.mobile);
            // The number is shown without "cm", which is the form selectUserHeight parses back
            // with Integer.parseInt.
            height.setText(String.valueOf(mEntity.data.height));
        }
        real_name.setText(mEntity.data.name);
        relation.setText(mEntity.data.relateName);
    }

    private void setYearMonthDayIndex(RelationUserEntity mEntity){
        // For "1990-05-12" this gives yearIndex from getIndexOfTheYear("1990"), monthIndex 5 and
        // dayIndex 12; Integer.valueOf accepts the leading zero.
        yearIndex = DatePicker.getIndexOfTheYear(mEntity.data.birth.split("-")[0]);
        monthIndex = Integer.valueOf(mEntity.data.birth.split("-")[1]);
        dayIndex = Integer.valueOf(mEntity.data.birth.split("-")[2]);
    }

    private void changeDate(){

        // The picker takes zero-based month and day positions, so the stored 1-based values are
        // reduced by one; a birthday of May 12 opens on positions 4 and 11.
        DatePicker datePicker = new DatePicker(FamiliesInfoMindActivity.this, DatePicker.getYearArr(),
                yearIndex, monthIndex - 1, dayIndex -1,
                new DatePicker.OnDatePickListener() {

                    @Override
                    public void onDone(String d_year, String d_month, String d_day) {
                        // The picked strings are parsed back as yyyy-MM-dd and compared with now;
                        // a future date only shows a toast and leaves both the field and the
                        // stored indices unchanged.
                        Date selectDate = DateUtil.stringtoDate(d_year + "-" + d_month + "-" + d_day,"yyyy-MM-dd");
                        Date nowDate = new Date(); // 系统当前时间
                        long selectTimeMills = selectDate.getTime();
                        long nowTimeMills = nowDate.getTime();

                        if(selectTimeMills > nowTimeMills){
                            Toast.makeText(FamiliesInfoMindActivity.this,R.string.not_record_future,Toast.LENGTH_SHORT).show();
                        }else {
                            // Storing the accepted values means reopening the picker starts on the
                            // date just chosen.
                            yearIndex = DatePicker.getIndexOfTheYear(d_year);
                            monthIndex = Integer.valueOf(d_month);
                            dayIndex = Integer.valueOf(d_day);
                            brithDay.setText(d_year + "-" + d_month + "-" + d_day);
                        }
                    }

                    @Override
                    public void onCancle() {

                    }
                });
        datePicker.setTitle(getString(R.string.select_time));
        wvYear = datePicker.getWvYear();
        wvMonth = datePicker.getWvMonth();
        wvDay = datePicker.getWvDay();
        wvYear.setLabel(getString(R.string.label_year));
        wvMonth.setLabel(getString(R.string.label_month));
        wvDay.setLabel(getString(R.string.label_day));
        wvYear.setVisibleItems(5);
        // The month and day wheels are set to wrap around; the year wheel is not.
        wvMonth.setCyclic(true);
        wvMonth.setVisibleItems(5);
        wvDay.setCyclic(true);
        wvDay.setVisibleItems(5);
        datePicker.show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.btn_title_left:
            finish();
            break;
        case R.id.brithday:
            changeDate();
            break;
        case R.id.btn_title_right: {
            // The birthday and height fields may still be empty for an unbound relative, and they
            // are sent as empty strings.
            String uBirthday = brithDay.getText().toString();
            String uName = real_name.getText().toString();
            String uHeigth = height.getText().toString();
            String uRelation = relation.getText().toString();
            // Relation is checked before name, so only the first missing field is reported.
            if (TextUtils.isEmpty(uRelation)) {
                Toast.makeText(this, getString(R.string.input_relationship), Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(uName)) {
                Toast.makeText(this, getString(R.string.input_realname), Toast.LENGTH_SHORT).show();
                return;
            }
            HaloToast.showNewWaitDialog(this, false, getString(R.string.login_wait));
            // Uses ids and optType from mEntity, so this relies on the profile having loaded; the
            // outcome arrives in setRelationshipUserInfoSuccess or setRelationshipUserInfoFail.
            RelationshipUserLogic.getInstance().setRelationshipUserInfo(mEntity.data.relateid, mEntity.data.personid, uName,
                    mSex, uBirthday, uHeigth, uRelation, String.valueOf(mEntity.data.optType), new String[]{tempFileCrop.getPath()});
            break;
        }
        case R.id.userinfo_header: {
            // Avatar editing is allowed only for a relative bound to an account, matching the
            // fields setData reveals.
            if (TextUtils.isEmpty(mEntity.data.personid)) {
                Toast.makeText(this, getString(R.string.complete_data_can_edit),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            selectUserHead();
            break;
        }
        case R.id.relationship_height:
            selectUserHeight();
            break;
        case R.id.bind_relationship: {
            // The bind screen's result comes back under CARE_FAMILY, and onActivityResult closes
            // this screen when it reports success.
            AttentionFamliyActivity.antionToAttentionFamliyActivity(this, mEntity.data.relateid, CARE_FAMILY);
            break;
        }
        case R.id.btn_listen: {
            // The button flips before the server answers. For example, selected (optType 2) sends
            // 1 and unselects; on success optType becomes 1, and on failure onSetAttentionFailed
            // reselects it from the unchanged optType.
            if (btnListen.isSelected()) {
                btnListen.setSelected(false);
                SetAttentionLogic.getInstance().getAttention(1, mEntity.data.personid);
                mPayAttention = 1;
            } else {
                btnListen.setSelected(true);
                SetAttentionLogic.getInstance().getAttention(2, mEntity.data.personid);
                mPayAttention = 2;
            }
            break;
        }
        case R.id.btn_fellow: {
            // Only onDialogCancelListener sends the unlink request; onDialogListener just closes
            // the dialog.
            HaloToast.showExitDialog(this, getString(R.string.cancel_bind),
                    getString(R.string.are_you_sure_that_delete_relative),
                    getString(R.string.str_cancel),
                    getString(R.string.sure_str), new DialogOKInterface() {

                        @Override
                        public void onDialogListener(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                            // The relation id is sent, and the answer arrives in
                            // onunAttentionSuccess or onunAttentionFailed, both of which close
                            // this wait dialog.
                            MemberListLogic.getInstance().getUnAttention(mEntity.data.relateid);
                            HaloToast.showNewWaitDialog(FamiliesInfoMindActivity.this, false, getString(R.string.please_wait));
                        }
                    });
        }
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Camera and gallery both lead to the cropper, and the crop result leads to setPicToView.
        switch (requestCode) {
        case SELECT_PIC_BY_TACK_PHOTO:
            if (resultCode == RESULT_OK) {
                // A null uri tells startPhotoZoom to crop the camera file tempFile.
                startPhotoZoom(null);
            }
            break;
        case PHOTO_REQUEST_CUT:
            // setPicToView reads the crop from tempFileCrop, not from the returned intent, so the
            // intent only signals completion.
            if (data != null) {
                setPicToView(data);
            }
            break;
        case SELECT_PIC_BY_PICK_PHOTO:
            if (data != null)
                startPhotoZoom(data.getData());
            break;
        case CARE_FAMILY:
            // The bind screen sets "successful" to true when binding succeeded; a missing extra
            // defaults to false and keeps this screen open.
            if (data != null && data.getBooleanExtra("successful", false)) {
               finish();
            }
            break;
        default:
            break;

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void pickPhoto() {
        PhotoUtils.pickPhoto(this, SELECT_PIC_BY_PICK_PHOTO);
    }

    private void startPhotoZoom(Uri uri) {
        // Camera photos are exposed through a FileProvider URI, while the crop is written to
        // tempFileCrop at a 1:1 aspect and 300x300 pixels.
        if (uri == null) {
            uri = FileProviderUtil.getUriForFile(FamiliesInfoMindActivity.this, tempFile);
        }
        PhotoUtils.cropImageUri(FamiliesInfoMindActivity.this, uri, Uri.fromFile(tempFileCrop), 1, 1, 300, 300,
                PHOTO_REQUEST_CUT);
    }

    private void setPicToView(Intent picdata) {
        // The bitmap is decoded in the task's field initializer when the task is constructed, and
        // onFore only shows it and stores its Base64 form.
        new ForeTask(true) {

            Bitmap photo = BitmapFactory.decodeFile(tempFileCrop.getPath());

            @Override
            public void onFore() {
                img.setImageBitmap(photo);
                imageBase64 = ImgUtil.bitmapToBase64(photo);
            }
        };
    }

    private void selectUserHeight() {
        NumberPicker numberPicker = new NumberPicker(FamiliesInfoMindActivity.this, heightStrArr,
                new NumberPicker.OnPickListener() {

                    @Override
                    public void onDone(int index) {
                        // Cuts at the last 'c', so "175cm" becomes "175", which keeps the field
                        // parseable as a number.
                        height.setText(heightStrArr[index].substring(0, heightStrArr[index].lastIndexOf("c")));
                    }

                    @Override
                    public void onCancle() {

                    }
                });
        WheelView wv = numberPicker.getWheelView();
        wv.setVisibleItems(5);
        wv.setCyclic(false);
        int width = height_default;
        // With an empty field the wheel opens at 175, item 125; with "160" it opens at item 110.
        if (!height.getText().toString().equals("")) {
            width = Integer.parseInt(height.getText().toString());
        }
        wv.setCurrentItem(width - height_start);
        numberPicker.show();
    }

    private void selectUserHead() {
        final ListViewPicker listViewPicker = new ListViewPicker(new String[] {
                getString(R.string.take_a_photo), getString(R.string.select_photo_from_gallery) }, FamiliesInfoMindActivity.this);

        listViewPicker.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listViewPicker.dismiss();
            }
        });

        listViewPicker.setOnSelectListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 takes a camera photo into tempFile; any other position opens the
                // gallery.
                if (position == 0) {// 拍摄照片
                    PhotoUtils.takePictures(FamiliesInfoMindActivity.this, tempFile, SELECT_PIC_BY_TACK_PHOTO);
                } else {
                    pickPhoto();
                }
                listViewPicker.dismiss();
            }
        });

        listViewPicker.show();
    }

    /**
     * Only the girl and boy ids change mSex; any other id leaves it as it was.
     */
    private RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == mRadioGril.getId()) {
                // 按下了女生按钮
                mSex = 1;
            } else if (checkedId == mRadioBoy.getId()) {
                // 按下了男生按钮
                mSex = 2;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Mirrors the three registrations in onCreate so the singletons stop calling this
        // activity.
        RelationshipUserLogic.getInstance().removeObserver(this);
        SetAttentionLogic.getInstance().removeObserver(this);
        MemberListLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name the base class uses for page statistics.
        return "关联亲友修改信息页面";
    }

    @Override
    public void onSetAttentionSuccess(String message) {
        // optType changes only after the server accepts. On failure the button state is restored
        // from optType.
        mEntity.data.optType = mPayAttention;
        // The server message is shown only when it is non-empty; the button already shows the new
        // state.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSetAttentionFailed(int errorCode, String errorMsg) {
        // Undoes the early toggle in onClick by deriving selection from optType, which was not
        // updated.
        btnListen.setSelected(mEntity.data.optType != 1);
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onunAttentionFailed(int errorCode, String errorMsg) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onunAttentionSuccess(BaseEntity entity) {
        HaloToast.dismissWaitDialog();
        // Tells the caller the link was removed before closing.
        setResult(CANCEL_ATTENTION);
        finish();
    }

    @Override
    public void setRelationshipUserInfoSuccess(BaseEntity entity) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(entity.getMessage())) {
            Toast.makeText(this, entity.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            // Fallback text, meaning "saved successfully", when the server sends no message.
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getRelationshipUserInfoSuccess(RelationUserEntity entity) {
        // mEntity is set only here, and onClick handlers such as save, avatar, bind and listen
        // dereference it.
        showActivity();
        mEntity = entity;
        setData(entity);
    }

    @Override
    public void getRelationshipUserInfoFail(int errorCode, String errorMsg) {
        showError();
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setRelationshipUserInfoFail(int errorCode, String errorMsg) {

        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
        // A failed save closes the screen after showing the error.
        finish();
    }

    /**
     * Member-list results are not used by this screen; the empty bodies satisfy
     * MemberListObserver.
     */
    @Override
    public void onMemberListFailed(int errorCode, String errorMsg) {

    }

    @Override
    public void onMemberListSuccess(MemberListEntity entity) {

    }
}
