/*
 * Handles account actions: logging out through ProtocolImpl, wiping local stores, and restoring
 * measurement data from a JSON backup file. logout and recoveryDataFromFile each use a
 * BackForeTask, doing their work in onBack and notifying PersonCenterObserver instances in onFore.
 * clearCache does its work directly inside the call.
 */
package com.vellator.lovehealth.setting.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.DownLoadEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.FileUtil;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.BodyCompositionDbHelper;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.setting.observer.PersonCenterObserver;

public class PersonCenterLogic extends BaseLogic<PersonCenterObserver> {
    public static PersonCenterLogic getInstance() {
        return Singlton.getInstance(PersonCenterLogic.class);
    }

    public void logout() {
        new BackForeTask(true) {

            BaseEntity result = null;

            @Override
            public void onFore() {
                if (result == null) {
                    onGetPersonCenterFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        onGetPersonCenterFail(result.getRetcode(), result.getMessage());
                    } else {
                        // On success only the server message reaches observers, not the entity.
                        onGetPersonCenterSucc(result.getMessage());

                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().logout();
            }
        };
    }

    /**
     * Despite the on prefix, these methods broadcast: they loop over observers rather than react
     * to an event.
     */
    private void onGetPersonCenterSucc(String msg) {
        for (PersonCenterObserver observer : getObservers()) {
            observer.onGetPersonCenterSucc(msg);
        }
    }

    private void onGetPersonCenterFail(final int retCode, final String msg) {
        for (PersonCenterObserver observer : getObservers()) {
            observer.onGetPersonCenterFail(retCode, msg);
        }
    }


    /**
     * Clears the two databases and the in-memory app cache in one synchronous call; nothing is
     * sent to the server and no observer is notified.
     */
    public void clearCache() {
        DbOperator.getInstance().clearData();
        BodyCompositionDbHelper.getInstance().clearData();
        HealthApplication.mAPPCache.clear();
    }

    public void recoveryDataFromFile(final String filePath) {
        CLog.e("recoveryDataFromFile==", "recoveryDataFromFile");
        // The file is read and parsed before the task is created; only the database work goes into
        // onBack.
        String jsonStr = FileUtil.readFileToText(filePath);
        final DownLoadEntity downEntity = JsonUtil.parse(jsonStr, DownLoadEntity.class);
        final long t1 = System.currentTimeMillis();
        new BackForeTask(true) {
            @Override
            public void onBack() {
                // An unparsable file or an empty data list skips all database changes, leaving
                // existing rows untouched.
                if (downEntity != null && downEntity.getData().size() > 0) {
                    //先清数据
                    DbOperator.getInstance().clearData();
                    // Clearing comes first so the restore starts from an empty DbOperator store;
                    // the same data list then feeds both the general records and the
                    // body-composition records.
                    DbOperator.getInstance().recoveryFromFile(downEntity.getData());
                    DbOperator.getInstance().recoveryFromFileBodyComposition(downEntity.getData());
                    // After restoring, the type of the record returned by getByTime is handed to
                    // HealthToolUtil.setType.
                    HealthToolUtil.setType(DbOperator.getInstance().getByTime().getType());
                }
            }

            @Override
            public void onFore() {
                // Success is broadcast whether or not any data was restored.
                onRecoverySucc();
                // Elapsed time is logged in whole seconds by integer division, so 2500 ms is
                // logged as 2.
                CLog.e("恢复数据耗时=========", (System.currentTimeMillis() - t1) / 1000 + "秒");
            }
        };
    }


    private void onRecoverySucc() {
        for (PersonCenterObserver observer : getObservers()) {
            observer.onRecoverySucc();
        }
    }

}
