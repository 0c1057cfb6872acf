package com.vellator.lovehealth.setting;

import com.vellator.lovehealth.setting.controller.MyMSGDetailLogic;
import com.vellator.lovehealth.setting.observer.MyMSGDetailObserver;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseActivity;
import com.google.gson.Gson;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.MsgDetailEntity;

/**
 * 我的消息详情页面 视图部分实现
 *
 */
public class MyMSGDetailActivity extends BaseActivity implements View.OnClickListener, MyMSGDetailObserver {

    private TextView titleLeft = null;
    private TextView titleCenter = null;
    private TextView msgName = null;
    private TextView msgTime = null;
    private TextView msgContent = null;
    private int mId = 0;
    private MsgDetailEntity entity = null;
    private boolean isRead;
    private String allData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        entity = new MsgDetailEntity();
        // Registered here and removed in onDestroy; the logic is a shared instance and keeps the
        // reference until then.
        MyMSGDetailLogic.getInstance().addObserver(this);

        Intent intent = getIntent();
        // A missing id becomes 0. A missing isRead counts as read, so the unread count is left
        // alone.
        mId = intent.getIntExtra("id", 0);
        isRead = intent.getBooleanExtra("isRead", true);//是否已读
        initialization();
    }

    /**
     * 界面初始化
     */
    public void initialization() {
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        msgName = (TextView) findViewById(R.id.notice_name);
        msgTime = (TextView) findViewById(R.id.notice_time);
        msgContent = (TextView) findViewById(R.id.notice_content);

        titleCenter.setText(getResources().getString(R.string.message_details));
        titleLeft.setOnClickListener(this);
        // Show the cached detail at once if there is one; the cache may return null.
        entity = HealthApplication.mAPPCache.getMyMsgDetail(mId);
        if (entity != null) {
            msgName.setText(getResources().getString(R.string.sender)
                    + entity.getData().getSource());
            msgTime.setText(getResources().getString(R.string.send_time)
                    + entity.getData().getSendtime());
            msgContent.setText(entity.getData().getContent());
        }
        // The request is always sent, even when cached data is already shown.
        MyMSGDetailLogic.getInstance().getMyMSGDetail(mId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 未读消息数减一
     */
    private void setUnReadMessageCache() {
        int unMSG = HealthApplication.mUserCache.getUnReadNewsCount();
        HealthApplication.mUserCache.setUnReadNewsCount(unMSG - 1);
    }

    @Override
    public void onGetMyMSGDetailSucc(MsgDetailEntity result) {
        entity = result;
        if (!TextUtils.isEmpty(entity.getMessage())) {
            Toast.makeText(MyMSGDetailActivity.this, entity.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
        // The logic only calls this method with retcode 0, so this branch runs on every success
        // callback.
        if (entity.getRetcode() == 0) {
            HealthApplication.mUserCache.setToken(entity.getToken());
            allData = new Gson().toJson(entity);
            HealthApplication.mAPPCache.setMyMsgDetail(mId, allData);
            msgName.setText(entity.getData().getSource());
            msgContent.setText(entity.getData().getContent());
            // Keep only the first 16 characters, e.g. "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd
            // HH:mm". Shorter values are shown unchanged.
            if (entity.getData().getSendtime().length() >= 16) {
                msgTime.setText(entity.getData().getSendtime().substring(0, 16));
            } else {
                msgTime.setText(entity.getData().getSendtime());
            }
            // Only a message opened as unread lowers the count, once per successful load.
            if (!isRead) {
                this.setUnReadMessageCache();
            }
        }

    }

    @Override
    public void onGetMyMSGDetailFail(int errorCode, String msg) {

        // The server message, or the local network error text, is shown before any redirect.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(MyMSGDetailActivity.this, msg, Toast.LENGTH_SHORT)
                    .show();
        }

        // Code 200 comes from the server retcode passed on by the logic. The local failure code -1
        // only shows the message.
        if (errorCode == 200) {
            // 需要重新登录
            HealthApplication.mUserCache.setLogined(false);
            Intent intent = new Intent(MyMSGDetailActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregister before the activity goes away so later results are not delivered to it.
        MyMSGDetailLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

}
