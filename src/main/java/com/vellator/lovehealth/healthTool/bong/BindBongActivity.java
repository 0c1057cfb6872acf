/*
 * Sends the bind request for a band as soon as the screen opens, reusing the search layout with
 * its search button hidden and the band's name shown as the hint. The screen registers as an
 * observer of BindDeviceLogic before sending and shows a wait dialog. It then waits for one of two
 * callbacks, and each of them dismisses the dialog and closes the screen. onDestroy removes the
 * observer again.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.BindDeviceResult;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.scanner.BindDeviceLogic;
import com.vellator.lovehealth.healthTool.scanner.BindDeviceObserver;

/**
 * Binds a connected wristband to the user (after a search or from MyWristband): the bind request
 * runs at once; on success the band is stored as bound and MyWristbandActivity opens, on failure
 * the server's message shows and the screen closes.
 */
public class BindBongActivity extends BaseForegroundAdActivity implements BindDeviceObserver, View.OnClickListener {

    private BongEntity mBong;
    /**
     * Not used by the bind itself; it is passed on unchanged to MyWristbandActivity after a
     * successful bind.
     */
    private boolean mOnlySportDevice;

    public static void actionToBindBongActivity(Context context, BongEntity bong, boolean onlySportDevice) {
        Intent intent = new Intent(context, BindBongActivity.class);
        intent.putExtra("bong", bong);
        intent.putExtra("onlySportDevice", onlySportDevice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bong);
        mBong = (BongEntity) getIntent().getSerializableExtra("bong");
        mOnlySportDevice = getIntent().getBooleanExtra("onlySportDevice", false);
        ((TextView) findViewById(R.id.text_title_center)).setText(R.string.bind);
        ((TextView) findViewById(R.id.tv_hint)).setText(mBong == null ? "" : mBong.getDeviceName());
        findViewById(R.id.btn_search).setVisibility(View.GONE);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        // Without a band there is nothing to bind, so the screen closes before any observer is
        // added or any request is sent.
        if (mBong == null) {
            finish();
            return;
        }
        // The observer is added before the request is sent, so even a quick reply reaches this
        // screen.
        BindDeviceLogic.getInstance().addObserver(this);
        HaloToast.showNewWaitDialog(this, false, getString(R.string.wait_a_min));
        // An empty device type falls back to 5; any other value must be an integer string for
        // parseInt to succeed.
        int deviceType = TextUtils.isEmpty(mBong.getDeviceType()) ? 5 : Integer.parseInt(mBong.getDeviceType());
        // Sends the band's QR code and company code together with the current time, the user's
        // person id and the band's name; the two remaining arguments are null.
        BindDeviceLogic.getInstance().onBindDevice(mBong.getQrCode(), DateUtils.getCurrentTime(), null,
                mBong.getCompanyCode(), deviceType, null, UserCache.getInstance().getPersonId(), mBong.getDeviceName());
    }

    @Override
    protected void onDestroy() {
        BindDeviceLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onBindSuccess(BindDeviceResult result) {
        HaloToast.dismissWaitDialog();
        // Both flags are set on the band before insert, so the stored row carries them.
        mBong.setIsBind(1);
        mBong.setIsSetDataSource(9);
        DeviceDataSourceDbHelper.getInstance().insert(mBong);
        Toast.makeText(this, R.string.bind_success, Toast.LENGTH_SHORT).show();
        // The flag and the mode value it is given, true and 2, are fixed for every bind started
        // from this screen.
        MyWristbandActivity.actionToMyBongAcitvity(this, mBong, mOnlySportDevice, true, 2);
        finish();
    }

    @Override
    public void onBindFail(int retCode, String retMessage, BindDeviceResult result) {
        HaloToast.dismissWaitDialog();
        // An empty server message falls back to the generic network error text.
        Toast.makeText(this, TextUtils.isEmpty(retMessage) ? getString(R.string.str_network_error_msg) : retMessage,
                Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the title's left button has this listener, so any click simply closes the screen.
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "绑定手环";
    }

    @Override
    protected boolean showForegroundAd() {
        // This screen never shows the foreground ad.
        return false;
    }
}
