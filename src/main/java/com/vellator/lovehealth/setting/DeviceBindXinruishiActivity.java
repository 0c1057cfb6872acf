/*
 * Lets the user type a device serial number and bind it through BindDeviceLogic. Both static entry
 * points store every launch value in static fields before starting the activity, and onCreate and
 * the click handler read them from there. onCreate shows the hint image, and the address and phone
 * when given. A bind click sends the number with the current time, company, device type, card and
 * person. On success the given service item is marked 3 and the screen closes; on failure it stays
 * open.
 */
package com.vellator.lovehealth.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydevex.baseframework.entity.BindDeviceResult;
import com.sydevex.baseframework.entity.HealthCardEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthTool.scanner.BindDeviceLogic;
import com.vellator.lovehealth.healthTool.scanner.BindDeviceObserver;

/**
 * Binds a partner device (Xinruishi) by its serial number: from the device intro page, or from a health
 * card service whose device is not bound yet (serviceStatus 2). A successful bind marks that service as
 * bound (3), as XinRuiShiBindActivity's unbind sets it back to 2.
 */
public class DeviceBindXinruishiActivity extends BaseForegroundAdActivity implements View.OnClickListener, BindDeviceObserver {

    /**
     * Launch values are static, not intent extras: they outlive the activity and belong to the
     * most recent start call, so two launches in a row share the later values.
     */
    private static int mDeviceType;
    private static String mCompanyCode;
    private static String mHintUrl;
    private static String mIntroductionUrl;
    private static String mAddress;
    private static String mPhoneNum;
    private static String mPersonId;
    private static String mCardId;
    /**
     * The caller's service object itself, stored by reference; onBindSuccess changes its
     * serviceStatus in place.
     */
    private static HealthCardEntity.Data.Card.Services mItem;

    private EditText snEdit;

    /** From the device intro page: the device's type, company and goods. */
    public static void actionToDeviceBindXinruishiActivity(Context context, int deviceType, String companyCode,
                                                           String goodsId, String personId) {
        // Passes null for hint, introduction, address, phone, card and item. As a result no hint
        // image loads, the address and phone rows are hidden, and success changes no service
        // status.
        start(context, deviceType, companyCode, null, null, null, null, personId, null, null);
    }

    /** From a health card service: hint image, introduction page, service address and phone. */
    public static void actionToDeviceBindXinruishiActivity(Context context, int deviceType, String companyCode,
                                                           String hintUrl, String introductionUrl, String address,
                                                           String phoneNum, String serviceId, String personId,
                                                           String cardId, HealthCardEntity.Data.Card.Services item) {
        // Card and item travel along so the bind is tied to that card and success can update the
        // item's status.
        start(context, deviceType, companyCode, hintUrl, introductionUrl, address, phoneNum, personId, cardId, item);
    }

    /**
     * Assigns all nine static fields on every call, so nothing from an earlier launch carries
     * over; they must be set before startActivity because onCreate reads them.
     */
    private static void start(Context context, int deviceType, String companyCode, String hintUrl,
                              String introductionUrl, String address, String phoneNum, String personId,
                              String cardId, HealthCardEntity.Data.Card.Services item) {
        mDeviceType = deviceType;
        mCompanyCode = companyCode;
        mHintUrl = hintUrl;
        mIntroductionUrl = introductionUrl;
        mAddress = address;
        mPhoneNum = phoneNum;
        mPersonId = personId;
        mCardId = cardId;
        mItem = item;
        context.startActivity(new Intent(context, DeviceBindXinruishiActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_bind_xinruishi);
        // The observer stays registered until onDestroy, so both bind callbacks reach this screen
        // while it lives.
        BindDeviceLogic.getInstance().addObserver(this);

        ((TextView) findViewById(R.id.text_title_center)).setText("新瑞时设备组合绑定");
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        findViewById(R.id.btn_bind).setOnClickListener(this);
        snEdit = (EditText) findViewById(R.id.et_sn);

        ImageView hint = (ImageView) findViewById(R.id.iv_hint);
        hint.setOnClickListener(this);
        // With no hint url the image view keeps its layout content but still responds to clicks.
        if (!TextUtils.isEmpty(mHintUrl)) {
            ImageLoader.getInstance().displayImage(mHintUrl, hint);
        }
        TextView address = (TextView) findViewById(R.id.address);
        TextView phone = (TextView) findViewById(R.id.phonenum);
        // Address and phone must both be non-empty to show; if either is missing, both rows are
        // hidden.
        if (!TextUtils.isEmpty(mAddress) && !TextUtils.isEmpty(mPhoneNum)) {
            address.setText("地址：" + mAddress);
            phone.setText("电话：" + mPhoneNum);
        } else {
            address.setVisibility(View.GONE);
            phone.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BindDeviceLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.iv_hint) {
            // The hint image opens the introduction page only when one was given; otherwise the
            // click does nothing.
            if (!TextUtils.isEmpty(mIntroductionUrl)) {
                VellatorMallWebviewActivity.actionToVellatorMallActivity(this, mIntroductionUrl);
            }
        } else if (id == R.id.btn_bind) {
            // The number is trimmed, so a field of only spaces is rejected like an empty one.
            String sn = snEdit.getText().toString().trim();
            if (TextUtils.isEmpty(sn)) {
                Toast.makeText(this, "请输入设备编号", Toast.LENGTH_SHORT).show();
                return;
            }
            HaloToast.showNewWaitDialog(this, false, getString(R.string.please_wait));
            // The current time goes along as the bind time; mCardId is null when the screen was
            // launched from the intro page.
            BindDeviceLogic.getInstance().onBindDevice(sn, DateUtils.getCurrentTime(), null, mCompanyCode,
                    mDeviceType, mCardId, mPersonId, null);
        }
    }

    @Override
    public void onBindSuccess(BindDeviceResult result) {
        HaloToast.dismissWaitDialog();
        // Only the health card launch supplies an item; marking it 3 changes the caller's own
        // object, as no copy was made.
        if (mItem != null) {
            mItem.serviceStatus = 3;
        }
        // A blank result message closes the screen without a toast.
        if (!TextUtils.isEmpty(result.getMessage())) {
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void onBindFail(int retCode, String retMessage, BindDeviceResult result) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(retMessage)) {
            Toast.makeText(this, retMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "新瑞时设备绑定页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
