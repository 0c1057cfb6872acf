/*
 * Submits a new report record and tells every CreateReportObserver whether it worked. createReport
 * starts a BackForeTask whose onBack passes the six fields unchanged to ProtocolImpl.createReport
 * and keeps the returned entity, and whose onFore sorts that entity into three cases. A null
 * entity becomes code -1 with the localized timeout message, and a non-zero retcode is passed on
 * with the server's message. A retcode of 0 hands the whole entity to onCreateSuccess, and the two
 * private helpers only fan the result out over getObservers().
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.CreateReportEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.R;
import com.sydevex.report.observer.CreateReportObserver;

public class CreateReportLogic extends BaseLogic<CreateReportObserver> {
    public static CreateReportLogic getInstance() {
        return Singlton.getInstance(CreateReportLogic.class);
    }

    public void createReport(
        final int id,
        final String medicalPlaceName,
        final String measureDate,
        final String comment,
        final String reportType,
        final int fileType
    ) {
        new BackForeTask(true) {
            CreateReportEntity entity = null;

            @Override
            public void onFore() {
                if (entity == null) {
                    onCreateFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (entity.getRetcode() != 0) {
                    onCreateFail(entity.getRetcode(), entity.getMessage());
                } else {
                    onCreateSuccess(entity);
                }
            }

            @Override
            public void onBack() {
                entity = ProtocolImpl.getInstance().createReport(
                        id,
                        medicalPlaceName,
                        measureDate,
                        comment,
                        reportType,
                        fileType
                );
            }
        };
    }

    private void onCreateFail(int errorCode, String message) {
        for (CreateReportObserver o : getObservers()) {
            o.onCreateReportFail(errorCode, message);
        }
    }

    private void onCreateSuccess(CreateReportEntity entity) {
        for (CreateReportObserver o : getObservers()) {
            o.onCreateReportSuccess(entity);
        }
    }

}
