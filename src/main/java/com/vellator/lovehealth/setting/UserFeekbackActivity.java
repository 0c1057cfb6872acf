/*
 * Feedback form in which the user enters a contact address (an email or an all-digit QQ number)
 * and the feedback text. The title bar's right button submits it through UserFeekbackLogic.
 * userResgist checks the network, then validates in order: empty contact, empty content, content
 * length, contact format. The first failure shows an info dialog and stops. A passing form
 * disables the submit button until one of the observer callbacks re-enables it; on success the
 * server message is toasted, the returned token is cached and the screen closes.
 */
package com.vellator.lovehealth.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.controller.UserFeekbackLogic;
import com.vellator.lovehealth.setting.observer.UserFeekbackObserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserFeekbackActivity extends BaseForegroundAdActivity implements UserFeekbackObserver,
        View.OnClickListener {
    private TextView titleLeft = null;
    private TextView titleRight = null;
    private TextView titleCenter = null;
    private EditText mAdd = null;
    private EditText mContent = null;
    //返回的提交反馈实体
    private BaseEntity entity = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_feekback);

        UserFeekbackLogic.getInstance().addObserver(this);
        // An empty entity until onGetUserFeekbackSucc replaces it with the server response.
        entity = new BaseEntity();
        initialization();

    }

    public void initialization() {
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleRight = (TextView) findViewById(R.id.btn_title_right);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        mAdd = (EditText) findViewById(R.id.qq_and_email);
        mContent = (EditText) findViewById(R.id.feedback_content);

        // Turns the title bar's right view into the visible submit button.
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(R.string.str_submit);
        titleRight.setTextColor(getResources().getColor(R.color.frame_word_color));
        titleLeft.setBackgroundResource(R.drawable.btn_selector_title_back);
        titleCenter.setText(R.string.str_user_backinfo);

        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                userResgist();

                break;
            case R.id.btn_title_left:
                finish();
                break;

        }

    }

    /**
     * 检查网络(在网络有效情况下才允许进行提交)--->>判断地址输入、反馈内容输入有没有数据是否符合要求---->>最后才提交反馈数据
     */
    private void userResgist() {
        String address = mAdd.getText().toString();
        String feekcontent = mContent.getText().toString();
        // Only the address is trimmed here. The content is trimmed just for the checks below and
        // is sent as typed.
        address = address.trim();
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"; // 电子邮件地址正则表达式
        Pattern emailpatt = Pattern.compile(regex);
        // Used with matches(), so the whole address must be digits. "12345" passes and "12a45"
        // fails; the empty string also matches, but the earlier empty check already rejects it.
        String number = "[0-9]*"; // qq号正则表达式
        Pattern numberpatt = Pattern.compile(number);

        String spechr = "[\\u4e00-\\u9fa5]+"; // 大陆汉字正则表达式
        Pattern spechrpatt = Pattern.compile(spechr);
        Matcher emailmat = emailpatt.matcher(address);
        Matcher numbermat = numberpatt.matcher(address);
        Matcher spechrmat = spechrpatt.matcher(address);


        // Connectivity is checked before any input validation, so offline users see the network
        // error whatever they typed.
        if (NetUtil.isNetworkAvailable(UserFeekbackActivity.this)) {
            //判断反馈信息地址栏输入是否为空
            if (TextUtils.isEmpty(address)) {
                HaloToast.showInfoDialog(this, getResources().getString(R.string.str_login_fail),
                        getResources().getString(R.string.str_empty_addr), getString(R.string.str_ok), new DialogOKInterface() {

                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {

                            }
                        }, true);
            }

            //判断反馈信息输入框是否为空
            else if (TextUtils.isEmpty(feekcontent.trim())) {
                HaloToast.showInfoDialog(UserFeekbackActivity.this, getResources().getString(R.string.str_login_fail),
                        getResources().getString(R.string.str_empty_feekcontent), getString(R.string.str_ok), new DialogOKInterface() {

                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {
                            }
                        }, true);
            }

            //判断反馈信息内容是否在5-500字之间
            else if (feekcontent.trim().length() < 5 || feekcontent.trim().length() > 500) {
                HaloToast.showInfoDialog(UserFeekbackActivity.this, getResources().getString(R.string.str_login_fail),
                        getResources().getString(R.string.input_content_length_error), getString(R.string.str_ok), new DialogOKInterface() {

                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {

                            }
                        }, true);
            }

            //判断地址是否为Email、QQ地址的有效性
            else if (!(emailmat.matches() || numbermat.matches()) || spechrmat.find()) {
                HaloToast.showInfoDialog(UserFeekbackActivity.this, getResources().getString(R.string.str_login_fail),
                        getResources().getString(R.string.input_qq_email), getString(R.string.str_ok), new DialogOKInterface() {

                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {

                            }
                        }, true);
            }
            else {

                // Blocks repeated submits until onGetUserFeekbackSucc or onGetUserFeekbackFail
                // re-enables the button.
                titleRight.setClickable(false);

                // Sends the untrimmed content together with the trimmed address.
                UserFeekbackLogic.getInstance().getUserFeekback(feekcontent, address, 1);
            }
        } else {
            HaloToast.dismissWaitDialog();
            HaloToast.showInfoDialog(UserFeekbackActivity.this, getResources().getString(R.string.system_error),
                    getResources().getString(R.string.str_network_error_msg), getString(R.string.str_ok), new DialogOKInterface() {

                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {

                        }
                    }, true);
        }

    }

    @Override
    public void onGetUserFeekbackSucc(BaseEntity entity) {
        titleRight.setClickable(true);
        this.entity = entity;
        // A toast appears only for a non-empty message. After it, the token from the response
        // replaces the cached one and the screen closes.
        if (!entity.getMessage().equals("")) {
            Toast.makeText(this, this.entity.getMessage(), Toast.LENGTH_SHORT).show();
        }
        HealthApplication.mUserCache.setToken(this.entity.getToken());
        finish();
    }

    @Override
    public void onGetUserFeekbackFail(int errorCode, String errorMsg) {
        titleRight.setClickable(true);
        // Falls back to the generic system-error text when the server supplies no message.
        Toast.makeText(this, TextUtils.isEmpty(errorMsg) ? getString(R.string.system_error) : errorMsg,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 释放数据
     */
    @Override
    protected void onDestroy() {
        // The observer is removed before the base teardown so no feedback callback reaches a
        // destroyed activity.
        UserFeekbackLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "用户反馈页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
