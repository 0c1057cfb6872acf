/*
 * Runs one consultation chat screen: it loads pages of messages, sends text, photo and voice
 * messages, and shows the evaluation panel that matches the consultation state. List requests go
 * through PersonalConversationLogic, and the success callback merges each response into the
 * adapter according to requestType: 1 replaces the list, 2 adds an older page and 3 appends newer
 * messages. A weak-referenced Handler turns three message codes into these requests. A Timer, a
 * local broadcast receiver and lifecycle methods feed that Handler, and the shared requestData and
 * isSending flags decide whether a request may go out. Sends go through
 * PersonalConversationOnloadLogic after a local placeholder message is added. The fragment
 * registers with six logic singletons in onCreateView and removes itself in onDestroy, and it
 * keeps its paging cursors as min and max times in HealthApplication.mAPPCache.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.AutoReplyConfigEntity;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.PhotoUtils;
import com.sydevex.baseframework.util.ToastUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.baseframework.view.common.ListViewPicker;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.adapter.PersonalConversationAdapter;
import com.vellator.lovehealth.healthConsult.controller.AutoReplyChatLogic;
import com.vellator.lovehealth.healthConsult.controller.AutoReplyConfigLogic;
import com.vellator.lovehealth.healthConsult.controller.ConsultWithdrawLogic;
import com.vellator.lovehealth.healthConsult.controller.PersonalConversationLogic;
import com.vellator.lovehealth.healthConsult.controller.PersonalConversationOnloadLogic;
import com.vellator.lovehealth.healthConsult.controller.RemindDoctorLogic;
import com.vellator.lovehealth.healthConsult.observer.AutoReplyChatObserver;
import com.vellator.lovehealth.healthConsult.observer.AutoReplyConfigObserver;
import com.vellator.lovehealth.healthConsult.observer.ConsultWithdrawObserver;
import com.vellator.lovehealth.healthConsult.observer.PersonalConversationObserver;
import com.vellator.lovehealth.healthConsult.observer.PersonalConversationOnloadObserver;
import com.vellator.lovehealth.healthConsult.observer.RemindDoctorObserver;
import com.vellator.lovehealth.view.ConsultPopWindow;
import com.google.android.flexbox.FlexboxLayout;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Chat fragment that listens for recorded audio, view clicks and pull-to-refresh. It also receives
 * success and failure callbacks for conversation lists, message uploads, doctor reminders, message
 * withdrawal, the auto-reply config and auto-reply chat.
 */
public class PersonalConversationFragment extends BaseNetFragment implements RecordButton.AudioFinishListener, View.OnClickListener,
        PersonalConversationObserver, PersonalConversationOnloadObserver, OnRefreshListener, RemindDoctorObserver,ConsultWithdrawObserver, AutoReplyConfigObserver, AutoReplyChatObserver
{
    private ListView lvRecord;
    private RecordButton recordButton;
    private PersonalConversationAdapter recoderAdapter;
    private EditText mEditTextContent;
    private View buttonSetModeKeyboard;
    private View buttonSetModeVoice;
    private View buttonSend;
    private Button btnMore;
    private Fragment more;
    private InputMethodManager manager;
    private RatingBar ratingBar;
    private LinearLayout llEvaluate;
    private LinearLayout llEvaluated;
    private Button btnMoreService;
    private View viewBottom;
    private FlexboxLayout flexBoxLayout;
    private TextView tvEvaluateMsg;
    private ImageView ivArrow;
    private Button btnEvaluate;
    private RelativeLayout rlArrow;
    private PersonalConversationEntity entity;
    private SmartRefreshLayout refreshLayout;
    private Context context;
    private LinearLayout promptView;
    private LinearLayout llClosed;
    private Button btnMoreServiceClosed;
    private TextView tvStarsDesc;
    /**
     * Open mode copied from the last loaded conversation. It is passed to the doctor-group page
     * opened from the more-service buttons.
     */
    private int openMode;
    private View notNetworkView;
    /**
     * Set to true when voice mode is requested and reset to false in onCreateView. Outside code
     * reads and writes it through getPermission and setPermission.
     */
    private boolean isPermission = false;
    /**
     * Services of the last loaded conversation. showFragment reads the list size to choose the
     * height of the more panel and hands the list to that panel.
     */
    ArrayList<PersonalConversationEntity.Data.Services> services;
    /**
     * Bubble view of a failed message, registered by the adapter through setSendFail. It is hidden
     * and cleared on the next successful upload or auto-chat reply.
     */
    private View sendFail;
    private LinearLayout bar_bottom;
    private View line;
    /**
     * In-flight guard for list requests. It is false while a list request waits for an answer, and
     * both list callbacks set it back to true. The timer, the push handler and pull-to-refresh
     * each skip their request while it is false.
     */
    private boolean requestData = true;
    private MyHandler handler;
    /**
     * Kind of the last message sent: 1 for text, 2 for photo, 3 for voice.
     */
    private int flag = 1;
    private String mServiceId = "0";
    /**
     * Chooses how the next list response is merged: 1 replaces the adapter contents, 2 adds an
     * older page, 3 appends newer messages. Each request path sets it before or just after
     * sending, and onGetPersonalConversationSucc reads it.
     */
    private int requestType = 0;
    private String content = null;
    private String picPath = null;
    private Bitmap bm = null;
    private String path = null;
    /**
     * Photo path marker: 2 after the tempFile branch in onActivityResult, 1 after the picked-URI
     * branch.
     */
    private int state = 0;
    /**
     * True only until the first onResume, so the very first resume does not trigger an incremental
     * refresh.
     */
    private boolean first = true;
    /**
     * Set in onResume and by the push message. While it is true, a requestType 3 result goes to
     * adapter.add2 instead of adapter.add. Both list callbacks clear it.
     */
    private boolean isPush = false;
    /**
     * Adapter position of the message whose withdrawal was confirmed. The withdraw success
     * callback reads it.
     */
    private int mPosition;
    /**
     * True from a text or photo send until its upload callback. The push handler waits while it is
     * set.
     */
    private boolean isSending = false;
    /**
     * Client key for the message being sent. It is regenerated by getValues before each send,
     * copied into the local placeholder by setData and sent with the upload.
     */
    private String randomNum;
    /**
     * Once true, onGetPersonalConversationSucc stops asking for the auto-reply config. It becomes
     * true when the host activity has a nonzero consultId, or when a config with at least one
     * reply arrives.
     */
    private boolean hasAutoConfig;

    /**
     * takePhoto passes 1 to PhotoUtils and pickPhoto passes 2. The SELECT_PHOTO branch of
     * onActivityResult reads tempFile, which only takePhoto sets. The CAMERA_PHOTO branch reads
     * the URI from the returned intent.
     */
    private static final int SELECT_PHOTO = 1;
    private static final int CAMERA_PHOTO = 2;
    /**
     * URI of the picked image. doPhoto reuses the previous value when the request code is not
     * SELECT_PIC_BY_PICK_PHOTO.
     */
    private Uri photoUri;
    /**
     * Path of the last recorded audio file, stored after the upload has started.
     */
    private String filePath;
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int TO_SELECT_PHOTO = 3;
    /**
     * Target file for a camera capture. It is created by takePhoto and decoded in onActivityResult
     * to confirm that a picture was written.
     */
    private File tempFile;
    /**
     * Overrides requestType, and with it the merge mode of the next list response.
     */
    public void setRequestCode(int requestType){
        this.requestType = requestType;
    }

    public String recordId;

    public String getRecordId() {
        return recordId;
    }

    /**
     * Clears the visible messages only when the id really changes. Nothing is reloaded here, so
     * the caller must start a new request itself.
     */
    public void setRecordId(String recordId) {
        if(!this.recordId.equals(recordId)){
            this.recordId = recordId;
            recoderAdapter.clear();
            recoderAdapter.notifyDataSetChanged();
        }
    }

    public String itemId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int consultId;

    public int getConsultId() {
        return consultId;
    }

    public void setConsultId(int consultId) {
        this.consultId = consultId;
    }

    public void setServiceId(String serviceId){
        mServiceId =  serviceId;
    }
    public String getServiceId(){
        return mServiceId;
    }

    /**
     * Resets the conversation when any of the four ids differs from the stored ones. It stores the
     * new ids, re-keys the adapter, empties the list and posts REQUST_HISTORY_DATA so the first
     * page of the new conversation loads. If all four ids match, nothing happens, so calling it
     * again with the same ids does not refetch.
     */
    public void setUpData(String itemId, String serviceId, String recordId, int consultId) {
        if (!recordId.equals(this.recordId) || !serviceId.equals(this.mServiceId) || !itemId.equals(this.itemId) || this.consultId != consultId) {
            this.itemId = itemId;
            this.mServiceId = serviceId;
            this.recordId = recordId;
            this.consultId = consultId;
            recoderAdapter.refreshIds(recordId,itemId);
            recoderAdapter.clear();
            recoderAdapter.notifyDataSetChanged();
            handler.sendEmptyMessage(REQUST_HISTORY_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View viewContainer = inflater.inflate(R.layout.activity_health_consult_new_main, null);
        notNetworkView = inflater.inflate(R.layout.fragment_not_network, null);
        manager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        // Keeps the soft keyboard hidden when the screen opens, until the user taps the input
        // field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context = getActivity();

        // The Handler is created here on the main thread, so messages posted from the Timer thread
        // are handled on the main looper.
        handler = new MyHandler(this);
        initView(viewContainer);
        // These registrations are paired with removeObserver calls in onDestroy. Callbacks can
        // arrive at any time between the two.
        PersonalConversationLogic.getInstance().addObserver(this);
        RemindDoctorLogic.getInstance().addObserver(this);
        PersonalConversationOnloadLogic.getInstance().addObserver(this);
        ConsultWithdrawLogic.getInstance().addObserver(this);
        AutoReplyConfigLogic.getInstance().addObserver(this);
        AutoReplyChatLogic.getInstance().addObserver(this);

        // requestType 1 makes the first list response replace the adapter contents. requestData
        // false makes the timer, push and pull-to-refresh paths hold back until a list callback
        // sets it true again.
        requestType = 1;
        requestData = false;
        isPermission = false;
        // The wait dialog is dismissed by either list callback or either upload callback.
        HaloToast.showNewWaitDialog(getActivity(), true, getString(R.string.please_wait));
        return viewContainer;
    }

    /**
     * True between onResume and onStop.
     */
    private boolean isShow;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setPermission(boolean permission) {
        isPermission = permission;
    }

    public boolean getPermission() {
        return isPermission;
    }

    /**
     * Resumes polling and push handling each time the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Closes the more panel so the screen always returns with the input row alone.
        fragmentHide();
        // Polling runs while no conversation has loaded yet or while the loaded state is 1.
        if(entity == null || (entity != null && entity.data.state == 1)){
            openTimer();
        }
        isShow = true;
        UserCache.getInstance().setIsChatVisible(true);
        // The next newer-message merge goes through adapter.add2 because this flag is set.
        isPush = true;
        // A new receiver is created on each resume. onPause unregisters it, so the two must stay
        // paired.
        msgBroadCast = new MsgRemind();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("vellatorMsgRemind");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(msgBroadCast, intentFilter);

        // Example: on the second resume with state 1, REQUST_REFLESH_DATA fetches newer messages.
        // On the first resume the only effect is that first is cleared.
        boolean isRefresh = (!first && (entity == null || entity.data.state == 1)) ? true : false;

        if (isRefresh) {
            handler.sendEmptyMessage(REQUST_REFLESH_DATA);
        } else {
            first = false;
        }
        // A pending push reloads the full history after 100
        // ms. The flag is cleared at once so the reload runs a single time.
        if(HealthApplication.mAPPCache.getPushConsult()){
            handler.sendEmptyMessageDelayed(REQUST_HISTORY_DATA, 100);
            HealthApplication.mAPPCache.setPushConsult(false);
        }
    }

    /**
     * Stops polling and cancels any recording in progress when the screen is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        isShow = false;
        recordButton.cancel();
        closeTimer();
    }

    /**
     * Static Handler that holds the fragment only through a WeakReference, so queued messages do
     * not keep it alive. A message is dropped when the fragment is gone or is being removed.
     */
    private static class MyHandler extends Handler {
        private WeakReference<PersonalConversationFragment> mInstance;

        public MyHandler(PersonalConversationFragment fragment) {
            mInstance = new WeakReference<PersonalConversationFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PersonalConversationFragment personalConversationFragment = null == mInstance ? null : mInstance.get();
            if (personalConversationFragment != null && !personalConversationFragment.isRemoving()) {
                personalConversationFragment.doHandleMessage(msg);
            }
        }
    }

    /**
     * 关闭定时器
     */
    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 打开定时器，
     */
    private void openTimer() {
        int time = 15 * 1000;
        if (AppUtil.isHuawei()) {
            time = 3 * 1000;
        }
        if (null == timer) {
            timer = new Timer();
            timer.schedule(new MyTimerTask(), time, time);
        }
    }

    /**
     * Runs on the Timer thread, so it only posts a message. The actual request is made on the main
     * thread by doHandleMessage.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(REQUST_REFLESH_DATA);
        }

    }

    /**
     * Shared by openTimer, closeTimer and setMenuVisibility. At most one timer is live at a time.
     */
    private Timer timer;
    /**
     * Returns true only when the more panel was visible and a hide was committed. A commit
     * exception is logged, and the method still returns true.
     */
    public boolean isHideMoreFragment() {
        boolean flag = false;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment moreFragment = PersonalConversationFragment.this.getChildFragmentManager().findFragmentById(R.id.fragment_more);

        if (moreFragment.isHidden() == false) {
            ft.hide(moreFragment);
            flag = true;
            try {
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Toggles the more panel below the input row. The height is 220dp when there are two or more
     * services and 110dp otherwise, so 3 services give 220dp and 1 or none give 110dp. The panel
     * gets the current services before it is shown. If voice mode is active when the panel opens,
     * the text-input layout is restored first.
     */
    public void showFragment(){
        hideKeyboard();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        PersonalConversationMoreItemFragment moreFragment = (PersonalConversationMoreItemFragment) PersonalConversationFragment.this.getChildFragmentManager().findFragmentById(R.id.fragment_more);
        ViewGroup.LayoutParams layoutParams = moreFragment.getView().getLayoutParams();
        if (services != null && services.size() >= 2) {
            layoutParams.height = DensityUtil.dip2px(getActivity(),220);
        } else {
            layoutParams.height = DensityUtil.dip2px(getActivity(),110);
        }
        moreFragment.getView().setLayoutParams(layoutParams);
        moreFragment.initData(services);

        if (moreFragment.isHidden()) {
            ft.show(moreFragment);
            if (recordButton.getVisibility() == View.VISIBLE) {
                recordButton.setVisibility(View.GONE);
                buttonSetModeKeyboard.setVisibility(View.GONE);
                mEditTextContent.setVisibility(View.VISIBLE);
                buttonSetModeVoice.setVisibility(View.VISIBLE);
            }
        }else{
            ft.hide(moreFragment);
        }
        ft.commit();
    }

    /**
     * Resolves a content URI to a file path by reading the DATA column of the first row. It
     * returns null when the query gives no cursor. managedQuery leaves the cursor to the activity,
     * so the cursor is closed here only below API 14.
     */
    private String getImageUriPath(Uri photoUri2) {
        String picPath = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().managedQuery(photoUri2, proj, null,
                null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            picPath = cursor.getString(column_index);
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }
        }
        return picPath;
    }

    public void pickPhoto() {
        PhotoUtils.pickPhoto(getActivity(), 2);
    }

    public void takePhoto() {
        // The file is named by getPhotoFileName and placed in LoveHealthConstant.FILE_PATH.
        String name = getPhotoFileName();
        tempFile = new File(LoveHealthConstant.FILE_PATH, name);
        PhotoUtils.takePictures(getActivity(), tempFile, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from EvaluationActivity started by btn with code 10. Result code 20 carries an
        // integer "num", which is applied as the rating of the item at the position saved by btn.
        if (requestCode == 10 && resultCode == 20) {
            float num = data.getIntExtra("num", 0);
            CLog.e("changeRating 1", String.valueOf(num));
            recoderAdapter.changeRating(position, num);
        }
        if (requestCode == 100 && resultCode == 20) {
            requestType = 3;
            // After a new evaluation, newer messages are fetched from the cached max time.
            // requestType 3 makes the response append as newer messages; the server gets type 2.
            PersonalConversationLogic.getInstance().getPersonalConversation(HealthApplication.mAPPCache.getConsultChatMaxTime(), 20,
                    2, mServiceId, consultId, recordId);
        }

        switch (requestCode) {
            case SELECT_PHOTO:
                // Success here is judged by whether tempFile decodes as a bitmap, and resultCode
                // is not checked.
                state = 2;
                // 如果成功已经成功，就发送图片给聊天对方
                if (tempFile != null && BitmapFactory.decodeFile(tempFile.getPath()) != null) {
                    path = tempFile.getPath();
                    randomNum = getValues();
                    setData(null, null, "file://" + path, 2);
                    isSending = true;
                    PersonalConversationOnloadLogic.getInstance().getPersonalConversationOnload("", path, randomNum, 1,
                            HealthApplication.mAPPCache.getConsultChatMaxTime(), mServiceId, recordId, itemId);
                    flag = 2;
                    closeTimer();
                }

                break;
            case CAMERA_PHOTO:
                // doPhoto resolves the URI into picPath and rejects anything that is not a png,
                // jpg or jpeg. On rejection the method returns early, so super.onActivityResult is
                // skipped.
                if (resultCode == getActivity().RESULT_OK) {
                    if (!doPhoto(requestCode, data)) {
                        return;
                    }
                    state = 1;
                    if (!TextUtils.isEmpty(picPath)) {
                        path = picPath;
                        randomNum = getValues();
                        setData(null, null, "file://" + path, 2);
                        isSending = true;
                        PersonalConversationOnloadLogic.getInstance().getPersonalConversationOnload("", path, randomNum, 1,
                                HealthApplication.mAPPCache.getConsultChatMaxTime(), mServiceId, recordId, itemId);
                        flag = 2;
                        closeTimer();
                    }
                }

                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Chooses the panel under the chat from state, createrType and openMode after hiding all three
     * panels. State 4 with createrType 1 shows the evaluate prompt. State 4 with createrType 2
     * shows the closed panel, without its more-service button when openMode is 2. State 6 shows
     * the finished evaluation, with the more-service button only for openMode 1. Any other state
     * leaves all three panels hidden.
     */
    private void changeRating() {
        llEvaluated.setVisibility(View.GONE);
        llEvaluate.setVisibility(View.GONE);
        llClosed.setVisibility(View.GONE);
        if (entity.data.state == 4) {
            if (entity.data.createrType == 1) {
                llEvaluate.setVisibility(View.VISIBLE);
            }

            if (entity.data.createrType == 2 && entity.data.openMode == 1) {
                llClosed.setVisibility(View.VISIBLE);
            }

            if (entity.data.createrType == 2 && entity.data.openMode == 2) {
                llClosed.setVisibility(View.VISIBLE);
                btnMoreServiceClosed.setVisibility(View.GONE);
            }
        }

        if (entity.data.state == 6) {
            llEvaluated.setVisibility(View.VISIBLE);
            ratingBar.setRating(entity.data.evaluateRank);
            if (entity.data.openMode == 1) {
                btnMoreService.setVisibility(View.VISIBLE);
            }else{
                btnMoreService.setVisibility(View.GONE);
            }
            tvStarsDesc.setText(entity.data.starsDesc);
            tvEvaluateMsg.setText(entity.data.evaluationDesc);
            setLabel(entity.data.evaluationLabel);
        }
    }

    /**
     * Fills the flex box with one selected tag per comma-separated label. An empty string returns
     * before the old tags are removed, so they stay. Example: "a,b" gives two tags, "a,,b" gives
     * three with an empty middle tag, and "a," gives one because split drops trailing empty parts.
     */
    public void setLabel(String strs) {
        if (TextUtils.isEmpty(strs)) {
            return;
        }
        String[] labelArr = strs.split(",");
        if (labelArr.length == 0) {
            return;
        }

        flexBoxLayout.removeAllViews();
        LayoutInflater inflater = mActivity.getLayoutInflater();
        for (String str : labelArr) {
            View itemView = inflater.inflate(R.layout.layout_eval_tag, null, false);
            // A freshly inflated tag is not selected, so this toggle always leaves it selected.
            itemView.setSelected(!itemView.isSelected());
            TextView tvMsg = itemView.findViewById(R.id.tv_msg);
            tvMsg.setText(str);
            flexBoxLayout.addView(itemView);
        }
    }

    /**
     * Works out picPath for a picked image and returns false when there is nothing usable. For
     * code SELECT_PIC_BY_PICK_PHOTO it needs a non-null intent and URI. For other codes it reuses
     * the photoUri already stored.
     */
    private boolean doPhoto(int requestCode, Intent data) {
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO) // 从相册取
        {
            if (data == null) {
                return false;
            }
            photoUri = data.getData();
            if (photoUri == null) {
                return false;
            }
        }
        // A URI with no authority is a plain file path. Otherwise the path comes from the
        // MediaStore DATA column of the first row. The extension check ignores case.
        if (TextUtils.isEmpty(photoUri.getAuthority())) {
            picPath = photoUri.getPath();
        } else {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = getActivity().managedQuery(photoUri, proj, null,
                    null, null);
            if (cursor != null) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                picPath = cursor.getString(column_index);
                if (Build.VERSION.SDK_INT < 14) {
                    cursor.close();
                }
            }
        }

        // Example: a path ending in ".JPG" passes because the check lowercases it, while ".gif"
        // shows the toast and returns false.
        if (picPath == null
                || !(picPath.toLowerCase().endsWith(".png") || picPath.toLowerCase().endsWith(".jpg") || picPath
                .toLowerCase().endsWith(".jpeg"))) {
            Toast.makeText(getActivity(), R.string.select_image_not_right,
                    Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Builds a name from the literal IMG, the current date and the time to the second, plus
     * ".jpg". Two captures within the same second get the same name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Looks up the views and wires every listener. The adapter is built with whatever recordId and
     * itemId were set before the view was created, and setUpData re-keys it later through
     * refreshIds.
     */
    protected void initView(View viewContainer) {
        viewContainer.findViewById(R.id.btn_send).setOnClickListener(this);
        lvRecord = ((ListView) viewContainer.findViewById(R.id.lv_record));
        refreshLayout = viewContainer.findViewById(R.id.refreshLayout);
        bar_bottom = viewContainer.findViewById(R.id.rl_bottom);
        line = viewContainer.findViewById(R.id.line);
        recordButton = ((RecordButton) viewContainer.findViewById(R.id.recordButton));

        viewContainer.findViewById(R.id.btn_emojicon).setOnClickListener(this);
        recordButton.setAudioFinishListener(this);

        llEvaluate = viewContainer.findViewById(R.id.ll_evaluate);
        llEvaluated = viewContainer.findViewById(R.id.ll_evaluated);
        rlArrow = viewContainer.findViewById(R.id.rl_evaluate);
        ivArrow = viewContainer.findViewById(R.id.iv_arrow_1);
        llEvaluated.setOnClickListener(this);
        ratingBar = viewContainer.findViewById(R.id.rating_evaluate);
        tvStarsDesc = viewContainer.findViewById(R.id.tv_stars_desc);
        btnMoreService = viewContainer.findViewById(R.id.btn_evaluated_more_service);
        flexBoxLayout = viewContainer.findViewById(R.id.flex_box_layout);
        tvEvaluateMsg = viewContainer.findViewById(R.id.tv_evaluate_msg);
        viewBottom = viewContainer.findViewById(R.id.view_bottom);
        // 不再评价ui
        llClosed = viewContainer.findViewById(R.id.ll_closed);
        btnMoreServiceClosed = viewContainer.findViewById(R.id.btn_closed_more_service);
        btnEvaluate = viewContainer.findViewById(R.id.btn_evaluate);
        btnMoreServiceClosed.setOnClickListener(this);
        btnMoreService.setOnClickListener(this);
        btnEvaluate.setOnClickListener(this);

        mEditTextContent = (EditText) viewContainer.findViewById(R.id.et_sendmessage);
        buttonSetModeKeyboard = viewContainer.findViewById(R.id.btn_set_mode_keyboard);
        buttonSetModeKeyboard.setOnClickListener(this);
        buttonSetModeVoice = viewContainer.findViewById(R.id.btn_set_mode_voice);
        buttonSetModeVoice.setOnClickListener(this);
        buttonSend = viewContainer.findViewById(R.id.btn_send);
        btnMore = viewContainer.findViewById(R.id.btn_more);
        btnMore.setOnClickListener(this);

        mEditTextContent.setOnClickListener(this);
        recoderAdapter = new PersonalConversationAdapter(getActivity(), this,recordId,itemId);
        lvRecord.setAdapter(recoderAdapter);
        lvRecord.setBackgroundColor(Color.TRANSPARENT);
        refreshLayout.setOnRefreshListener(this);
        promptView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.consult_no_content, null);
        // Any focus change on the input field closes the more panel.
        mEditTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                fragmentHide();
            }
        });
        // Shows the send button while the field has text and the more button while it is empty.
        // This is the only thing that makes the send action reachable, and only with non-empty
        // text.
        mEditTextContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                if (!TextUtils.isEmpty(s)) {
                    btnMore.setVisibility(View.GONE);
                    buttonSend.setVisibility(View.VISIBLE);
                } else {
                    btnMore.setVisibility(View.VISIBLE);
                    buttonSend.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                recoderAdapter.onItemClick(position);
            }
        });
        // Long-press withdrawal. A one-item picker confirms, and index 0 sends the withdrawal for
        // that row's consultId and replyId. The position is kept in mPosition so the success
        // callback can mark the same row.
        recoderAdapter.setPopCallBack(new ConsultPopWindow.PopMsgCallBack() {
            @Override
            public void actionRevert(final int position) {
                final ListViewPicker listViewPicker = new ListViewPicker(new String[]{"确定"}, new int[]{0}, new int[]{Color.parseColor("#FF0000")}, getContext());
                listViewPicker.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listViewPicker.dismiss();
                    }
                });
                listViewPicker.setOnSelectListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int ps, long id) {
                        if (ps == 0) {
                            PersonalConversationEntity.Data.Consult consult = recoderAdapter.getItem(position);
                            mPosition = position;
                            ConsultWithdrawLogic.getInstance().consultWithdraw(consult.consultId,consult.replyId);
                        }
                        listViewPicker.dismiss();
                    }
                });
                listViewPicker.setTitleVisible(true);
                listViewPicker.setTitleText(getString(R.string.revert_msg));
                listViewPicker.show();
            }
        });
        // Switches to keyboard mode, appends the withdrawn text to what is already typed, and puts
        // the cursor at the end.
        recoderAdapter.setOnReEditListener(new PersonalConversationAdapter.OnReEditListener() {
            @Override
            public void reEdit(String msg) {
                showKeyboardMode();
                mEditTextContent.setText(TextUtils.concat(mEditTextContent.getText(), msg));
                mEditTextContent.setSelection(mEditTextContent.getText().length());
            }
        });
    }

    /**
     * Hides the keyboard unless the window's soft input mode is already the hidden state. It needs
     * a focused view, because the window token comes from it.
     */
    private void hideKeyboard() {
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the more panel if it is visible. Commit errors are logged, and nothing is returned.
     */
    public void fragmentHide() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment moreFragment = PersonalConversationFragment.this.getChildFragmentManager().findFragmentById(R.id.fragment_more);
        if (moreFragment.isHidden() == false) {
            ft.hide(moreFragment);
            try {
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示软件盘模式
     */
    private void showKeyboardMode() {
        mEditTextContent.setVisibility(View.VISIBLE);
        buttonSetModeKeyboard.setVisibility(View.GONE);
        buttonSetModeVoice.setVisibility(View.VISIBLE);
        mEditTextContent.requestFocus();
        recordButton.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mEditTextContent.getText())) {
            btnMore.setVisibility(View.VISIBLE);
            buttonSend.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.GONE);
            buttonSend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Opens the evaluation screen with code 100. A result code of 20 then triggers a fetch
            // of newer messages in onActivityResult.
            case R.id.btn_evaluate:
                Intent evaluateIntent = new Intent(getActivity(), EvaluationActivity.class);
                evaluateIntent.putExtra("id", consultId);
                evaluateIntent.putExtra("groupId", entity.data.serviceId);
                evaluateIntent.putExtra("recordId", entity.data.recordId);
                startActivityForResult(evaluateIntent, 100);
                break;
            // The timer stops and a text placeholder is shown before the upload, which uses type 0
            // for text. Clearing the field fires the text watcher, which swaps the send button
            // back to the more button.
            case R.id.btn_send: // 点击发送按钮(发text和表情)
                closeTimer();
                String contString = mEditTextContent.getText().toString();
                flag = 1;
                content = contString;
                randomNum = getValues();
                setData(contString, null, null, 1);
                mEditTextContent.setText("");
                isSending = true;
                PersonalConversationOnloadLogic.getInstance().getPersonalConversationOnload(contString, null, randomNum, 0,
                        HealthApplication.mAPPCache.getConsultChatMaxTime(),mServiceId,recordId,itemId);
                break;
            // Asks for RECORD_AUDIO. Only when it is granted does the layout switch to the record
            // button and hide the text field and this clicked button.
            case R.id.btn_set_mode_voice: // 显示语音图标按钮
                isPermission = true;
                TedPermission.with(getActivity())
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                hideKeyboard();
                                mEditTextContent.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                                buttonSetModeKeyboard.setVisibility(View.VISIBLE);
                                buttonSend.setVisibility(View.GONE);
                                btnMore.setVisibility(View.VISIBLE);
                                recordButton.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(getActivity(), "授权失败", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setDeniedMessage(getString(R.string.permission_tips))
                        .setGotoSettingButtonText(R.string.setting)
                        .setDeniedCloseButtonText(R.string.close)
                        .setPermissions(Manifest.permission.RECORD_AUDIO).check();

                break;
            case R.id.btn_set_mode_keyboard:
                showKeyboardMode();
                break;
            case R.id.btn_more: // 点击字母旁边的箭头
                showFragment();
                break;

            case R.id.et_sendmessage:
                fragmentHide();
                break;

            case R.id.btn_emojicon:
                hideKeyboard();
                break;
            // Expands or collapses the finished evaluation. The arrow rotates and the bottom
            // spacer toggles between GONE and INVISIBLE. A part whose text is empty is forced to
            // GONE, and a part with text toggles. Example: a label "a" with an empty description
            // toggles the tags and hides the description. When both are empty, only the
            // description view toggles.
            case R.id.ll_evaluated:
                rotateArrow();
                viewBottom.setVisibility(viewBottom.getVisibility() == View.GONE ? View.INVISIBLE : View.GONE);
                if (!TextUtils.isEmpty(entity.data.evaluationLabel) || !TextUtils.isEmpty(entity.data.evaluationDesc)) {
                    if (TextUtils.isEmpty(entity.data.evaluationLabel)) {
                        flexBoxLayout.setVisibility(View.GONE);
                    } else {
                        flexBoxLayout.setVisibility(flexBoxLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(entity.data.evaluationDesc)) {
                        tvEvaluateMsg.setVisibility(View.GONE);
                    } else {
                        tvEvaluateMsg.setVisibility(tvEvaluateMsg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                } else {
                    tvEvaluateMsg.setVisibility(tvEvaluateMsg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            // Group type 2 opens the doctor-group page with openMode. Every other type opens the
            // service-group page. The closed-panel button does the same.
            case R.id.btn_evaluated_more_service:
                if (entity.data.groupType == 2) {
                    DoctorGroupIntroduceActivity.action2DoctorGroupIntroduceActivity(context, String.valueOf(mServiceId), openMode);
                } else {
                    ServiceGroupIntroduceActivity.action2ServiceGroupIntroduceActivity(context, String.valueOf(mServiceId));
                }
                break;
            case R.id.btn_closed_more_service:
                if (entity.data.groupType == 2) {
                    DoctorGroupIntroduceActivity.action2DoctorGroupIntroduceActivity(context, String.valueOf(mServiceId), openMode);
                } else {
                    ServiceGroupIntroduceActivity.action2ServiceGroupIntroduceActivity(context, String.valueOf(mServiceId));
                }
                break;
        }

    }

    /**
     * Flips the arrow between 0 and 180 degrees around its centre. Any rotation other than 0 is
     * reset to 0.
     */
    private void rotateArrow() {
        ivArrow.setPivotX(ivArrow.getWidth() / 2);
        ivArrow.setPivotY(ivArrow.getHeight() / 2);
        if (ivArrow.getRotation() == 0) {
            ivArrow.setRotation(180);
        } else {
            ivArrow.setRotation(0);
        }
    }

    /**
     * Adds a voice placeholder with classType 3 and uploads it with type 2. isSending is not set
     * on this path, so push fetches are not held back by a voice send.
     */
    @Override
    public void onAudioFinish(float seconds, String filePath) {
        randomNum = getValues();
        setData(null, filePath, null, 3);
        closeTimer();
        PersonalConversationOnloadLogic.getInstance().getPersonalConversationOnload("", filePath, randomNum, 2,
                HealthApplication.mAPPCache.getConsultChatMaxTime(),mServiceId,recordId,itemId);
        this.filePath = filePath;
        flag = 3;
    }

    /**
     * Shows or hides the view with INVISIBLE and updates the chat-visible flag in UserCache.
     * Hiding cancels the timer. Showing with no timer starts one with a fixed 22 second period,
     * which does not depend on AppUtil.isHuawei.
     */
    @Override
    public void setMenuVisibility(boolean menuVisibile) { // 判断进入这个页面前的
        super.setMenuVisibility(menuVisibile);
        // 页面是第一次加载还是经过显示隐藏(true为显示，false为隐藏)
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisibile ? View.VISIBLE : View.INVISIBLE);
            UserCache.getInstance().setIsChatVisible(menuVisibile);
        }
        if (!menuVisibile) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
        if (null == timer && menuVisibile) {
            timer = new Timer();
            int time = 22 * 1000;
            timer.schedule(new MyTimerTask(), time, time);
        }
    }

    /**
     * Unregisters the receiver that onResume registered. The pair must stay balanced, because
     * onResume creates a new receiver each time.
     */
    @Override
    public void onPause() {
        super.onPause();
        closeTimer();
        UserCache.getInstance().setIsChatVisible(false);
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(msgBroadCast);

    }

    /**
     * Removes the fragment from every logic singleton it joined in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RemindDoctorLogic.getInstance().removeObserver(this);
        PersonalConversationLogic.getInstance().removeObserver(this);
        PersonalConversationOnloadLogic.getInstance().removeObserver(this);
        ConsultWithdrawLogic.getInstance().removeObserver(this);
        AutoReplyConfigLogic.getInstance().removeObserver(this);
        AutoReplyChatLogic.getInstance().removeObserver(this);
    }

    /**
     * Handles every list response, whatever the request path.
     */
    @Override
    public void onGetPersonalConversationSucc(PersonalConversationEntity entity1) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        // States 1 and 2 keep the input bar and polling on. Any other state, or missing data,
        // hides the bar, and the timer is not restarted here.
        if (entity1.data != null && (entity1.data.state == 1 || entity1.data.state == 2)) {
            bar_bottom.setVisibility(View.VISIBLE);
            openTimer();
        } else {
            bar_bottom.setVisibility(View.GONE);
        }

        // The host activity must be NewHealthConsultActivity, because it is cast directly here and
        // below.
        if (((NewHealthConsultActivity) getActivity()).consultId != 0) {
            hasAutoConfig = true;
        }

        if (!hasAutoConfig) {
            AutoReplyConfigLogic.getInstance().getAutoReplyConfig(mServiceId);
        }

        // A command queued by the activity is sent as a text upload 3 seconds later with the
        // current randomNum and no placeholder. The activity flag is cleared at once so the
        // command is sent only once.
        if (((NewHealthConsultActivity) getActivity()).isRequest()) {
            final String cmd = ((NewHealthConsultActivity) getActivity()).getCmd();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    PersonalConversationOnloadLogic.getInstance().getPersonalConversationOnload(
                            cmd, null, randomNum, 0, HealthApplication.mAPPCache.getConsultChatMaxTime(), mServiceId, recordId, itemId);
                }
            }, 3000);
            ((NewHealthConsultActivity) getActivity()).setIsRequest(false);
        }
        requestData = true;
        notNetworkView.setVisibility(View.INVISIBLE);

        // The loaded ids are copied into the fragment fields and into the activity's static
        // fields. Later requests use these values.
        if (entity1.data != null) {
            entity = entity1;

            itemId = String.valueOf(entity1.data.itemId);
            services = entity1.data.services;
            openMode = entity1.data.openMode;
            consultId = entity1.data.consultId;
            recordId = String.valueOf(entity1.data.recordId);
            NewHealthConsultActivity.mServiceId = String.valueOf(entity1.data.serviceId);
            NewHealthConsultActivity.mRecordId = String.valueOf(entity1.data.recordId);
            NewHealthConsultActivity.mConsultId = entity1.data.consultId;
            NewHealthConsultActivity.mItemId = String.valueOf(entity1.data.itemId);
            ((NewHealthConsultActivity) getActivity()).setOpenMode(entity1.data.openMode);
            ((NewHealthConsultActivity) getActivity()).setTitle(entity1.data.groupName);
            ((NewHealthConsultActivity) getActivity()).setGroupType(entity1.data.groupType);
            // Cursor updates depend on requestType. Type 1 stores both times, type 2 stores only
            // the min time and type 3 stores only the max time, and a zero value is never stored.
            // Example: requestType 2 with minTime 500 and maxTime 900 sets the min cursor to 500
            // and leaves the max cursor alone.
            if (requestType == 1) {
                if (entity1.data.minTime != 0) {
                    HealthApplication.mAPPCache.saveConsultChatMinTime(entity1.data.minTime);
                }
                if (entity1.data.maxTime != 0) {
                    HealthApplication.mAPPCache.saveConsultChatMaxTime(entity1.data.maxTime);
                }
            }
            if (requestType == 2 && entity1.data.minTime != 0) {
                HealthApplication.mAPPCache.saveConsultChatMinTime(entity1.data.minTime);
            }
            if (requestType == 3 && entity1.data.maxTime != 0) {
                HealthApplication.mAPPCache.saveConsultChatMaxTime(entity1.data.maxTime);
            }
            changeRating();
        }
        if (entity1.data != null && entity1.data.consult != null && entity1.data.consult.size() > 0) {
            if (requestType == 1) { // 当类型是首次刷新历史数据
                // Replaces the list and scrolls to the last row after 60 ms, once the list has
                // laid out the new rows.
                recoderAdapter.refesh(entity1.data.consult);
                lvRecord.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvRecord.requestFocus();
                        lvRecord.setSelection(recoderAdapter.getItems().size());
                    }
                }, 60);
            } else if (requestType == 2) { // 当类型是上拉刷新
                // An older page from pull-to-refresh goes in through addll, which also receives
                // the ListView.
                recoderAdapter.addll(entity1.data.consult, lvRecord);
            } else if (requestType == 3) {
                // Newer messages go through add2 when they come from a push or a resume, and
                // through add otherwise. The list then scrolls to the end.
                if (isPush) {
                    recoderAdapter.add2(entity1.data.consult);
                } else {
                    recoderAdapter.add(entity1.data.consult, lvRecord);
                }
                lvRecord.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvRecord.requestFocus();
                        lvRecord.setSelection(recoderAdapter.getCount());
                    }
                }, 60);
            }
        } else {
            // An empty response clears the list only for a full history load. For the paging types
            // the existing messages stay.
            CLog.e("requestCode", String.valueOf(requestType));
            if (requestType == 1) {
                recoderAdapter.clear();
            }
        }
        // Clearing isPush means only the response that follows a push or resume uses add2.
        isPush = false;
    }

    /**
     * Resets the min cursor to 0, reopens the request guard and restarts polling. The retry icon
     * on the no-network view starts pull-to-refresh, which runs onRefresh.
     */
    @Override
    public void onGetPersonalConversationFailed(int statusCode, String errorMsg) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        HealthApplication.mAPPCache.saveConsultChatMinTime(0L);
        isPush = false;
        requestData = true;
        openTimer();
        promptView.setVisibility(View.GONE);
        notNetworkView.findViewById(R.id.page_iv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
                notNetworkView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Latest placeholder built by setData. On upload failure it is marked failed and put back into
     * the adapter.
     */
    private PersonalConversationEntity.Data.Consult mConsult;

    /**
     * Called by the adapter to remember a failed bubble and its message, so the next successful
     * upload can hide the marker.
     */
    public void setSendFail(View view, PersonalConversationEntity.Data.Consult consult) {
        sendFail = view;
        sendFailConsult = consult;
    }

    private PersonalConversationEntity.Data.Consult sendFailConsult;

    /**
     * Upload success clears any failed marker, restarts polling and lifts the sending flag. It
     * then stores a positive max time and hands the first returned message to
     * adapter.updateLocaldata. The list scrolls toward the bottom after 500 ms.
     */
    @Override
    public void onGetPersonalConversationOnloadSucc(PersonalConversationEntity entity) {
        HaloToast.dismissWaitDialog();
        if (sendFail != null) {
            sendFail.setVisibility(View.INVISIBLE);
            sendFail = null;
            sendFailConsult.isSendFail = false;
        }
        openTimer();
        isSending = false;
        if (entity.data != null && entity.data.consult.size() > 0) {
            this.entity = entity;
            if (entity.data.maxTime > 0) {
                HealthApplication.mAPPCache.saveConsultChatMaxTime(entity.data.maxTime);
            }
            recoderAdapter.updateLocaldata(entity.data.consult.get(0));
            lvRecord.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvRecord.smoothScrollToPosition(lvRecord.getBottom());
                }
            }, 500);
        }

    }

    /**
     * Upload failure restarts polling, shows the failed marker and a toast with the server message
     * or a default text. It then marks the latest placeholder as failed in the adapter.
     */
    @Override
    public void onGetPersonalConversationOnloadFailed(int statusCode, String errorMsg) {
        HaloToast.dismissWaitDialog();
        openTimer();
        isSending = false;
        if (sendFail != null) {
            sendFail.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
        }
        if (mConsult != null) {
            mConsult.isSendFail = true;
            recoderAdapter.replace(mConsult, lvRecord);
        }
    }

    /**
     * Leaves hasAutoConfig false when the entity, its data or the reply list is null, or the list
     * is empty. onGetPersonalConversationSucc asks again in those cases.
     */
    @Override
    public void onConfigSuccess(AutoReplyConfigEntity autoReplyConfigEntity) {
        if (autoReplyConfigEntity == null) {
            return;
        }
        if (autoReplyConfigEntity.data == null) {
            return;
        }
        if (autoReplyConfigEntity.data.autoReplyList == null || autoReplyConfigEntity.data.autoReplyList.size() == 0) {
            return;
        }
        hasAutoConfig = true;
        recoderAdapter.addAutoConfig(autoReplyConfigEntity.data, consultId, lvRecord);

    }

    @Override
    public void onConfigFail(int statusCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    /**
     * Auto-chat replies are appended with add, and the failed-message marker is cleared in the
     * same way as after an upload.
     */
    @Override
    public void onAutoChatSuccess(PersonalConversationEntity entity) {
        if (sendFail != null) {
            sendFail.setVisibility(View.INVISIBLE);
            sendFail = null;
            sendFailConsult.isSendFail = false;
        }

        if (entity.data != null && entity.data.consult.size() > 0) {
            recoderAdapter.add(entity.data.consult, lvRecord);
            // As in the upload callback, maxTime is stored only when it is positive.
            if (entity.data.maxTime > 0) {
                HealthApplication.mAPPCache.saveConsultChatMaxTime(entity.data.maxTime);
            }
        }

    }

    @Override
    public void onAutoChatFail(int statusCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    private MsgRemind msgBroadCast;
    /**
     * Handler message codes: 0 fetches after a push broadcast, 1 is the periodic or explicit
     * incremental refresh, 2 reloads the full history.
     */
    private static final int REQUST_NEW_DATA = 0;
    private static final int REQUST_REFLESH_DATA = 1;
    private static final int REQUST_HISTORY_DATA = 2;

    /**
     * Every path starts with requestType 3, and the delayed-consult and history paths then
     * overwrite it with 1.
     */
    private void doHandleMessage(Message msg){
        requestType = 3;

        switch (msg.what)
        {
            case REQUST_NEW_DATA:
                isPush = true;
                // requestData acts as a single in-flight guard for list requests. It goes false
                // when a list request is sent and back to true in both list callbacks. isSending is
                // true while a text or photo send waits for its reply, so push-triggered polling
                // holds off until then.
                if (!isSending && requestData){
                    PersonalConversationLogic.getInstance().getPersonalConversation(HealthApplication.mAPPCache.getConsultChatMaxTime(), 20
                            , 2, mServiceId,consultId,recordId);
                    requestData = false;
                }
                break;

            case REQUST_REFLESH_DATA:
                // Each refresh tick redraws the visible rows, even when no request is sent.
                recoderAdapter.notifyDataSetChanged();
                // A pending delayed consult reloads the first page from cursor 0 and clears its
                // flag. This branch neither checks nor sets requestData.
                if(HealthApplication.mAPPCache.isDelayConsult()){
                    PersonalConversationLogic.getInstance().getPersonalConversation(0, 20,
                            1, mServiceId, consultId, recordId);
                    HealthApplication.mAPPCache.setIsDelayConsult(false);
                    requestType = 1;
                }else if(requestData){
                    PersonalConversationLogic.getInstance().getPersonalConversation(HealthApplication.mAPPCache.getConsultChatMaxTime(), 20,
                            2, mServiceId, consultId, recordId);
                    requestData = false;
                }

                break;

            case REQUST_HISTORY_DATA:
                // A history reload always goes out, whatever the guard says. It empties the list
                // at once, and the response refills it.
                requestType = 1;
                PersonalConversationLogic.getInstance().getPersonalConversation(0, 20,
                        1, mServiceId, consultId, recordId);
                requestData = false;
                recoderAdapter.clear();
                break;
        }

    }


    /**
     * Pull-to-refresh stops polling, and a list callback restarts it. When a request is already in
     * flight, none is sent, and the indicator stays until that request's callback calls
     * finishRefresh.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        closeTimer();
        try{
            if(requestData){
                PersonalConversationLogic.getInstance().getPersonalConversation(HealthApplication.mAPPCache.getConsultChatMinTime(),
                        20, 1, mServiceId, consultId, recordId);
                requestData = false;
                requestType = 2;
            }
            // The server gets type 1 with the min time as cursor. The local requestType is 2 so
            // the success callback merges the result as an older page instead of replacing the
            // list. It is set only when the call is sent.
        }catch (Exception e){
            // On an exception the indicator is closed after 1000 ms.
            refreshLayout.finishRefresh(1000);
        }
    }

    /**
     * Receives the local "vellatorMsgRemind" broadcast. It pauses polling and posts
     * REQUST_NEW_DATA, and a list callback restarts the timer when the fetch ends.
     */
    class MsgRemind extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            closeTimer();
            handler.sendEmptyMessage(REQUST_NEW_DATA);
        }
    }

    @Override
    public void onGetRemindDoctorObserverSucc(BaseEntity baseEntity) {
        // After reminding the doctor, newer messages are fetched.
        handler.sendEmptyMessage(REQUST_REFLESH_DATA);
    }

    @Override
    public void onGetRemindDoctorObserverFailed(int statusCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void oConsultWithdrawSucc(BaseEntity baseEntity) {
        // Marks the row confirmed in the withdraw picker as withdrawn.
        recoderAdapter.setRevertDataAt(mPosition);
    }

    @Override
    public void onConsultWithdrawFailed(int statusCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one local placeholder and adds it to the adapter through add1. flag gives the
     * classType: 1 for text, 2 for image, 3 for voice. replyId 1 and consultId 1111 are fixed, and
     * the time is the local HH:mm. Empty content or paths leave the matching fields unset.
     */
    public void setData(String content, String path, String picPath, int flag) {
        CopyOnWriteArrayList<PersonalConversationEntity.Data.Consult> consultList = new CopyOnWriteArrayList<PersonalConversationEntity.Data.Consult>();
        PersonalConversationEntity.Data.Consult consult = new PersonalConversationEntity.Data.Consult();
        consult.classType = (flag);
        consult.createUserType = 1;
        consult.replyId = 1;
        // clientKey takes whatever randomNum holds at this moment. The callers assign a fresh
        // randomNum just before calling setData.
        consult.clientKey = randomNum;
        consult.consultId = 1111;
        if (!TextUtils.isEmpty(content)) {
            consult.content = content;
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        consult.createTime = format.format(new Date());
        consult.createUserPic = HealthApplication.mUserCache.getHead();

        if (!TextUtils.isEmpty(path)) {
            consult.voiceUrl = path;
        }
        if (!TextUtils.isEmpty(picPath)) {
            consult.imgUrl = picPath;
        }
        consultList.add(consult);
        // Kept so a failed upload can mark this placeholder.
        mConsult = consult;
        recoderAdapter.add1(consultList, lvRecord);

    }

    /**
     * Opens the evaluation screen for one item with code 10. The position is stored first so
     * onActivityResult can apply the returned rating to that row.
     */
    public void btn(ArrayList<PersonalConversationEntity.Data.Consult> list, int position) {
        this.position = position;
        Intent intent1 = new Intent(context, EvaluationActivity.class);
        intent1.putExtra("id", list.get(position).consultId);
        intent1.putExtra("groupId", entity.data.serviceId);
        intent1.putExtra("recordId", entity.data.recordId);
        startActivityForResult(intent1, 10);
    }

    private int position;

    /**
     * Returns a random UUID string followed by a number from 0 to 999. Example: a UUID plus 42
     * gives the UUID string with "42" on the end, 38 characters in all.
     */
    public String getValues() {
        UUID uuid = UUID.randomUUID();
        Random random = new java.util.Random();
        return uuid.toString() + random.nextInt(1000);
    }

    /**
     * Status 1 shows the input bar and its divider. Any other value hides both.
     */
    public void setRenewal(int status) {
        if (status == 1) {
            bar_bottom.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            bar_bottom.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }
}
