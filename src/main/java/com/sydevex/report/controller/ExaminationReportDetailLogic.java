/*
 * Loads the detail of one examination report by uuid and broadcasts the outcome to
 * ExaminationReportDetailObserver instances. The BackForeTask's onBack calls
 * ProtocolImpl.getPrimitivePhyExamDetails and stores the ReportDetailEntity. Its onFore checks
 * that entity and calls one of two private helpers that loop over getObservers().
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ReportDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.observer.ExaminationReportDetailObserver;

public class ExaminationReportDetailLogic extends BaseLogic<ExaminationReportDetailObserver> {
    public static ExaminationReportDetailLogic getInstance() {
        return Singlton.getInstance(ExaminationReportDetailLogic.class);
    }

    public void getExaminationReportDetail(final String uuid) {
        new BackForeTask(true){
            ReportDetailEntity reportPrimitiveEntity = null;
            @Override
            public void onFore() {
                if (reportPrimitiveEntity == null) {
                    // Some controllers in this package supply a localized network message at this
                    // point, but here a null response is reported with code -1 and a null message,
                    // so onFailed must accept a null errmsg.
                    getExaminatinReportDetailFail(-1, null);
                } else if (reportPrimitiveEntity.getRetcode() != 0) {
                    getExaminatinReportDetailFail(reportPrimitiveEntity.getRetcode(), reportPrimitiveEntity.getMessage());
                } else {
                    getExaminatinReportDetailSucc(reportPrimitiveEntity);
                }
            }

            @Override
            public void onBack() {
                reportPrimitiveEntity = ProtocolImpl.getInstance().getPrimitivePhyExamDetails(uuid);
            }
        };
    }

    private void getExaminatinReportDetailFail(int reason, String errmsg) {
        for (ExaminationReportDetailObserver o : getObservers()) {
            o.onFailed(reason,errmsg);
        }
    }

    private void getExaminatinReportDetailSucc(ReportDetailEntity entity) {
        for (ExaminationReportDetailObserver o : getObservers()) {
            o.onSuccess(entity);
        }
    }
}
