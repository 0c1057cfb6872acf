/*
 * Requests the personalized health report data with no arguments and broadcasts the outcome to
 * PersonalityCustomizationHealthReportObserver instances. The BackForeTask stores the entity from
 * ProtocolImpl in data during onBack. Its onFore sends that entity to onGetReportListSuccess when
 * retcode is 0, and calls onGetReportListFail otherwise.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PersonalityCustomizationHealthReportEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.observer.PersonalityCustomizationHealthReportObserver;

public class PersonalityCustomizationHealthReportLogic extends BaseLogic<PersonalityCustomizationHealthReportObserver> {

    static public PersonalityCustomizationHealthReportLogic getInstance() {
        return Singlton.getInstance(PersonalityCustomizationHealthReportLogic.class);
    }

    public void getPersonalityCustomizationHealthReport() {

        new BackForeTask(true) {

            PersonalityCustomizationHealthReportEntity data = null;

            @Override
            public void onFore() {
                if (data == null) {
                    // A missing response gives code -1 and a null message rather than a localized
                    // string, so observers must accept a null errmsg.
                    onGetReportListFail(-1, null);
                } else if (data.getRetcode() != 0) {
                    onGetReportListFail(data.getRetcode(), data.getMessage());
                } else {
                    onGetReportListSuccess(data);
                }
            }

            @Override
            public void onBack() {
                data = ProtocolImpl.getInstance().getPersonalityCustomizationHealthReport();
            }
        };
    }

    /**
     * 获取报告列表失败
     */
    private void onGetReportListFail(int reason, String errmsg) {
        // Each observer from getObservers() receives the same reason and message in turn.
        for (PersonalityCustomizationHealthReportObserver o : getObservers()) {
            o.onGetHealthReportFail(reason, errmsg);
        }
    }

    /**
     * 获取报告列表成功
     */
    private void onGetReportListSuccess(PersonalityCustomizationHealthReportEntity entity) {
        for (PersonalityCustomizationHealthReportObserver o : getObservers()) {
            // On success, each observer gets the same entity instance.
            o.onGetHealthReportSuccess(entity);
        }
    }
}
