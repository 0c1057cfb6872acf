/*
 * Shows a bound device's address, phone and hint image, and lets the user unbind it or open its
 * manual. action2XinRuiShiBindActivity stores its arguments in static fields instead of Intent
 * extras, and initView reads them back, so the launcher must run before the activity is created
 * and the values persist until the next launch. Confirming the unbind sends a request to the
 * UnBindDeviceLogic singleton, which answers through onUnBindSuccess or onUnBindFail. On success
 * the shared service item gets status 2 and the screen closes.
 */
package com.vellator.lovehealth.healthCard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.HealthCardEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceLogic;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceObserver;
import com.nostra13.universalimageloader.core.ImageLoader;

public class XinRuiShiBindActivity extends BaseForegroundAdActivity implements View.OnClickListener, UnBindDeviceObserver {

    @BindView(R.id.btn_title_left)
    TextView titleLeft;
    @BindView(R.id.text_title_center)
    TextView titleCenter;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.phonenum)
    TextView phonenum;
    @BindView(R.id.iv_hint)
    ImageView iv_hint;
    @BindView(R.id.btn_unbind)
    Button btn_unbind;
    @BindView(R.id.check)
    Button check;

    private static HealthCardEntity.Data.Card.Services mItem;//服务项
    private static String mIntroductionUrl;//说明书地址
    private static String mSn;//设备号sn
    private static String mAddress;//地址
    private static String mPhoneNum;//电话
    /**
     * The default holds only until the first launcher call, which overwrites it with whatever
     * companyCode is passed, null included.
     */
    private static String mCompanyCode = "xinruishi";//厂家代码
    private static String mUrl;//提示图片地址

    /**
     * item is the caller's own object, so the status set in onUnBindSuccess is visible wherever
     * the caller still holds it.
     */
    public static void action2XinRuiShiBindActivity(Context context, String companyCode, String url, String introductionUrl, String address, String phoneNum, String sn, HealthCardEntity.Data.Card.Services item) {
        XinRuiShiBindActivity.mIntroductionUrl = introductionUrl;
        XinRuiShiBindActivity.mSn = sn;
        XinRuiShiBindActivity.mCompanyCode = companyCode;
        XinRuiShiBindActivity.mAddress = address;
        XinRuiShiBindActivity.mPhoneNum = phoneNum;
        XinRuiShiBindActivity.mUrl = url;
        XinRuiShiBindActivity.mItem = item;
        Intent intent = new Intent(context, XinRuiShiBindActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xin_rui_shi_bind);
        ButterKnife.bind(this);
        // Paired with removeObserver in onDestroy, so unbind results stop arriving after the
        // activity is destroyed.
        UnBindDeviceLogic.getInstance().addObserver(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnBindDeviceLogic.getInstance().removeObserver(this);
    }

    private void initView() {
        titleLeft.setOnClickListener(this);
        titleCenter.setText("新瑞时设备组合绑定");

        btn_unbind.setOnClickListener(this);
        check.setOnClickListener(this);
        iv_hint.setOnClickListener(this);

        // The hint image also works as the button that opens the manual.
        ImageLoader.getInstance().displayImage(mUrl,iv_hint);

        // Both lines are shown only when address and phone are both non-empty; if either is
        // missing, both are hidden.
        if (!TextUtils.isEmpty(mAddress) && !TextUtils.isEmpty(mPhoneNum)){
            address.setVisibility(View.VISIBLE);
            phonenum.setVisibility(View.VISIBLE);
            address.setText("地址：" + mAddress);
            phonenum.setText("电话：" + mPhoneNum);
        } else {
            address.setVisibility(View.GONE);
            phonenum.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_unbind:
                // onDialogListener only closes the dialog; onDialogCancelListener is the callback
                // that closes it, sends the unbind request with the serial number, company code
                // and current person id, and then shows the wait dialog.
                HaloToast.showExitDialog(this, getString(R.string.device_unbind_title),
                        getString(R.string.device_unbind_tip), getString(R.string.str_cancel),
                        getString(R.string.str_ok), new DialogOKInterface() {
                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {
                                dialog.dismiss();
                                UnBindDeviceLogic.getInstance().onUnBindDevice(mSn, mCompanyCode, HealthApplication.mUserCache.getPersonId(),9);
                                // Shown after the request call; both unbind callbacks close it.
                                HaloToast.showNewWaitDialog(XinRuiShiBindActivity.this, false, getString(R.string.unbinding));
                            }
                        });
                break;

            case R.id.check:
                finish();
                break;

            case R.id.iv_hint:
                // Without a manual address the tap does nothing.
                if (!TextUtils.isEmpty(mIntroductionUrl)){
                    VellatorMallWebviewActivity.actionToVellatorMallActivity(this,mIntroductionUrl);
                }
                break;
        }
    }

    @Override
    public void onUnBindSuccess(int resultCode, String message) {
        // mItem is null when the launcher got no item; then only the toast, dialog close and
        // finish happen.
        if (mItem != null){
            mItem.serviceStatus = 2;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        HaloToast.dismissWaitDialog();
        finish();
    }

    @Override
    public void onUnBindFail(int resultCode, String message) {
        HaloToast.dismissWaitDialog();
        // The screen stays open after a failure, so the user can try again.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "新瑞时设备绑定页面";
    }

    /**
     * 是否展示开屏广告
     */
    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
