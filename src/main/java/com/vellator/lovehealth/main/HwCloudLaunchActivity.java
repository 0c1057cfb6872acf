/*
 * Shows a screen telling the user that a cloud health-service authorization has changed, driven by
 * the HwCloudErrorModel that ARouter injects into mParameter from the launching intent. onCreate
 * injects first, resets the shared hwCloud flag, wires both buttons and fills the message text.
 * The left button only closes the screen. The right button may unbind the device by its sn and,
 * when a url is present, opens LexinAuthorizeWebActivity with a BongEntity describing the data
 * source; it then closes the screen.
 */
package com.vellator.lovehealth.main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.VellatorApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.databinding.ActivityHwWearInstallBinding;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceLogic;
import com.vellator.lovehealth.setting.LexinAuthorizeWebActivity;

public class HwCloudLaunchActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    public RTCModuleConfig.HwCloudErrorModel mParameter;

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before mParameter is read, both below and in onClick.
        ARouter.getInstance().inject(this);
        // The application-wide hwCloud flag is cleared each time this screen is created, even when
        // no parameter arrives.
        VellatorApplication.hwCloud = false;
        BarUtils.setStatusBarColor(this, Color.parseColor("#96000000"));
        ActivityHwWearInstallBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_hw_wear_install);
        binding.btnLeft.setOnClickListener(this);
        binding.btnRight.setOnClickListener(this);
        binding.btnRight.setText("确定");

        // With no parameter the layout's default text stays, and the buttons are already wired.
        // The left button still closes the screen, but the right one returns without finishing.
        if (mParameter == null) {
            return;
        }

        // A null or empty msg falls back to a fixed prompt asking the user to bind again.
        if (TextUtils.isEmpty(mParameter.msg) || mParameter.msg.isEmpty()) {
            binding.content.setText("您的华为运动健康服务授权已变更，请重新绑定");
        } else {
            binding.content.setText(mParameter.msg);
        }

    }


    @Override
    public String getBaiduCountPageName() {
        return "华为云授权";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                if (mParameter == null) {
                    return;
                }
                // Unbinding needs a serial number and is skipped when huaweiErrCode is 99. The web
                // step below is checked on its own, so sn "A1" with code 99 skips the unbind but
                // still opens the page if url is set.
                if ((!TextUtils.isEmpty(mParameter.sn)) && mParameter.huaweiErrCode != 99) {
                    UnBindDeviceLogic.getInstance().onUnBindDevice(mParameter.sn, "huaweiCloud", UserCache.getInstance().getPersonId(), 5);
                }

                if (!TextUtils.isEmpty(mParameter.url)) {
                    // The entity uses the same company code and device type (5) that the unbind
                    // call passes, and marks the source as bound and as a data source.
                    BongEntity bongEntity = new BongEntity();
                    bongEntity.setCompanyCode("huaweiCloud");
                    bongEntity.setDeviceName("华为运动健康服务");
                    bongEntity.setIsSetDataSource(1);
                    bongEntity.setIsBind(1);
                    bongEntity.setQrCode(mParameter.sn);
                    bongEntity.setDeviceType("5");
                    LexinAuthorizeWebActivity.action2LexinAuthorizeWebActivity(this, mParameter.url, bongEntity, 1, true);
                }
                // Closes after either step, including when neither applied.
                finish();
                break;
        }
    }
}
