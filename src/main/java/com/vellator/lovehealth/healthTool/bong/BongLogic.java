/*
 * Handles the band (bong) screens: it starts the binding flow after a location permission check,
 * asks the server which of the given devices are bound, and reports outcomes to registered
 * BongObserver listeners. Callers get the shared object from getInstance and register as observers
 * through BaseLogic. The private fire helpers loop over getObservers and call one callback each.
 * isBindDevices runs its protocol call in the background step of a BackForeTask and reports the
 * result from the foreground step.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.MyBongListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

/**
 * Extending BaseLogic with BongObserver makes getObservers return the listener type that every
 * fire helper below calls.
 */
public class BongLogic extends BaseLogic<BongObserver> {

    private static final String TAG = BongLogic.class.getSimpleName();
    private Application mContext;
    private BluetoothManager bluetoothManager;

    /**
     * Reads the "state" string extra and logs it. unRegisterReceiver removes this receiver from
     * the LocalBroadcastManager of the given context.
     */
    private BroadcastReceiver mBleStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String connectStatus = intent.getStringExtra("state");
            CLog.e("onReceive====", "" + connectStatus);
            TextUtils.equals(connectStatus, "CONNECTED");
        }
    };

    /**
     * Returns the object Singlton provides for this class. The anonymous callbacks in goToBindBong
     * reach the logic through this method rather than through an outer reference.
     */
    public static BongLogic getInstance() {
        return Singlton.getInstance(BongLogic.class);
    }

    public void vibrate() {
    }

    public void showBingSuccess() {
    }

    /**
     * Requests ACCESS_FINE_LOCATION through TedPermission. company, devicetype and
     * mOnlySportDevice are not used here and are passed unchanged to SearchBongActivity. The
     * denied-message and button-text setters only configure the dialog TedPermission shows on
     * denial.
     */
    public void goToBindBong(Activity activity, String company, int devicetype, boolean mOnlySportDevice) {
        TedPermission.with(activity)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // When isBlluetoothEnabled reports false, the search screen opens only
                        // from the dialog's cancel callback. Otherwise it opens at once in the
                        // else branch.
                        if (!BongLogic.getInstance().isBlluetoothEnabled()) {
                            HaloToast.showExitDialog(activity, activity.getString(R.string.str_hint),
                                    activity.getString(R.string.bluetooth_open),
                                    activity.getString(R.string.no),
                                    activity.getString(R.string.yes), new DialogOKInterface() {
                                        @Override
                                        public void onDialogListener(AlertDialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onDialogCancelListener(AlertDialog dialog) {
                                            // The dialog is dismissed and enableBlluetooth is
                                            // called before SearchBongActivity starts, so the
                                            // enable request is issued before the search screen
                                            // opens.
                                            dialog.dismiss();
                                            BongLogic.getInstance().enableBlluetooth();
                                            SearchBongActivity.actionToSearchBongActivity(activity, company, devicetype, mOnlySportDevice);
                                        }
                                    });
                        } else {
                            SearchBongActivity.actionToSearchBongActivity(activity, company, devicetype, mOnlySportDevice);
                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                })
                .setDeniedMessage(activity.getString(R.string.permission_tips))
                .setGotoSettingButtonText(R.string.setting)
                .setDeniedCloseButtonText(R.string.close)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .check();
    }

    public void showindBing() {
    }


    public void registerReceiver(Context context) {

    }

    public void unRegisterReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mBleStateReceiver);
    }

    private void fireOnBongScanFail() {
        for (BongObserver observer : getObservers()) {
            observer.onScanFail();
        }
    }

    private void fireOnBongConnectedFail() {
        for (BongObserver observer : getObservers()) {
            observer.onConnectedFail();
        }
    }

    private void fireOnBongScanStoped() {
        for (BongObserver observer : getObservers()) {
            observer.onScanStoped();
        }
    }

    private void fireOnBongConnectedSuccess() {
        for (BongObserver observer : getObservers()) {
            observer.onConnectedSuccess();
        }
    }

    private void fireOnBongSyncFail() {
        for (BongObserver observer : getObservers()) {
            observer.onSyncBongFail();
        }
    }

    private void fireOnBongSyncSuccess() {
        for (BongObserver observer : getObservers()) {
            observer.onSyncBongSuccess();
        }
    }

    public void initBongUser(int sex, float weight, int age){

    }

    public void initBong(android.app.Application application, int type, float userHigh, int userWeight) {
    }

    public boolean isBlluetoothEnabled() {
        return false;
    }

    public void enableBlluetooth() {
    }

    public void scanBong(boolean isScan) {
    }

    public void stopScan() {
    }

    public void connectBong(String address) {
    }

    public void disconnect() {
    }

    public void recoveryBong() {
    }

    public void sync_time() {
    }

    public void syncTime() {
    }

    public void syncData(String syncTime) {
    }

    public boolean isConnected() {
        return false;
    }

    public void syncBongData(String syncTime) {

    }

    public void clearDB() {
    }

    private void fireOnGetIsBindDevicesSucc(MyBongListEntity result) {
        for (BongObserver observer : getObservers()) {
            observer.onGetIsBindDevicesSucc(result);
        }
    }

    /**
     * isBindDevices passes -1 here with the network-timeout string when no response object came
     * back. For a server error it passes the server's own retcode and message.
     */
    private void fireOnGetIsBindDevicesFail(final int retcode, final String message) {
        for (BongObserver observer : getObservers()) {
            observer.onGetIsBindDevicesFail(retcode, message);
        }
    }


    /**
     * Flow: onBack stores the protocol reply in result, and onFore then picks one of three
     * outcomes. A null reply gives fail(-1, timeout text). A nonzero retcode is forwarded as fail.
     * A zero retcode stores the token and fires success.
     */
    public void isBindDevices(final List<BongEntity> blst) {
        new BackForeTask(true) {
            // This field carries the reply from the background step to the foreground step. It
            // stays null if the protocol call returned nothing.
            MyBongListEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().isBindDevices(blst);
            }

            @Override
            public void onFore() {
                // A null result is treated as a timeout. The message comes from the application
                // resources, not from the server.
                if (result == null) {
                    fireOnGetIsBindDevicesFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                    return;
                }
                // For example, a reply with retcode 3 fires fail(3, its message) and returns
                // before the token is touched, so the cached token keeps its previous value.
                if (result.getRetcode() != 0) {
                    fireOnGetIsBindDevicesFail(result.getRetcode(), result.getMessage());
                    return;
                }

                // The token is saved to mUserCache before the success callbacks run, so observers
                // reading the cache in onGetIsBindDevicesSucc see the new token.
                HealthApplication.mUserCache.setToken(result.getToken());
                fireOnGetIsBindDevicesSucc(result);
            }
        };
    }
}
