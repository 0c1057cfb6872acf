/*
 * Asks the server to unbind a device in a background phase and reports the outcome to every
 * registered UnBindDeviceObserver in the foreground phase. The reply is kept in a field shared by
 * the two phases. A zero retcode is reported as success, and any other as failure with the
 * server's code and message.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

@SuppressWarnings({"unchecked", "rawtypes"})
public class UnBindDeviceLogic extends BaseLogic<UnBindDeviceObserver> {

    public static UnBindDeviceLogic getInstance(){
        return Singlton.getInstance(UnBindDeviceLogic.class);
    }

    /**
     * 设备解绑
     * */
    public void onUnBindDevice(final String sn, final String companyCode, final String personId, final int deviceType) {
        new BackForeTask(true) {
            // Stays null when no reply comes back, and onFore reports that case as a timeout.
            BaseEntity result = null;
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onUnBindDevice(sn, companyCode, personId, deviceType);
            }
            @Override
            public void onFore() {
                if (result == null) {
                    // -1 marks a missing reply, and the message comes from the app's network
                    // timeout string rather than from the server.
                    onUnBindFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    int retCode = result.getRetcode();
                    if (retCode != 0) {
                        onUnBindFail(result.getRetcode(), result.getMessage());
                    } else {
                        // Success still passes the retcode, which is always 0 on this branch,
                        // along with the server message.
                        onUnBindSuccess(result.getRetcode(), result.getMessage());
                    }
                }
            }
        };
    }

    private void onUnBindFail(int retCode, String message){
        for (UnBindDeviceObserver observer : getObservers()){
            observer.onUnBindFail(retCode, message);
        }
    }

    private void onUnBindSuccess(int retCode, String message){
        for (UnBindDeviceObserver observer : getObservers()){
            observer.onUnBindSuccess(retCode, message);
        }
    }

}
