/*
 * Loads one of two report lists and passes the result to each registered observer, tagged with the
 * requested report type. onBack picks the ProtocolImpl call from reportType. onFore turns the
 * stored response into a success or failure callback that carries reportType, so an observer can
 * tell which list it belongs to.
 */
package com.vellator.lovehealth.examinationReport.analysis.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.controller.BaseLogic;
import com.sydevex.baseframework.entity.ReportListEntity;
import com.vellator.lovehealth.examinationReport.analysis.observer.ExaminationReportObserver;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

public class ExaminationReportLogic extends BaseLogic<ExaminationReportObserver> {

    public static ExaminationReportLogic getInstance() {
        return Singlton.getInstance(ExaminationReportLogic.class);
    }

    /**
     * reportType 1 requests the analysis list and ignores timeType; reportType 2 requests the
     * photo list, passing timeType along. These codes match the adapter's type values.
     */
    public void getExaminationReport(final int reportType, final int timeType) {
        new BackForeTask(true) {

            ReportListEntity result = null;

            @Override
            public void onFore() {
                // Any other reportType leaves result null, so observers get error -1 with no
                // message and that reportType.
                if (null == result) {
                    onGetReportListFail(-1, null, reportType);
                } else {
                    if (result.getRetcode() != 0) {
                        onGetReportListFail(result.getRetcode(), result.getMessage(), reportType);
                    } else {
                        onGetReportListSuccess(result, reportType);
                    }
                }
            }

            @Override
            public void onBack() {

                if (reportType == 1) {
                    CLog.e("report", "分析版");
                    result = ProtocolImpl.getInstance().getExaminationReport();
                } else if (reportType == 2) {
                    CLog.e("report", "照片版");
                    result = ProtocolImpl.getInstance().getExaminationPhotos(timeType);
                }

            }
        };
    }

    private void onGetReportListFail(int errorCode, String msg, int reportType) {
        List<ExaminationReportObserver> tmpList = getObservers();
        for (ExaminationReportObserver o : tmpList) {
            o.onGetReportListFail(errorCode, msg, reportType);
        }
    }

    private void onGetReportListSuccess(ReportListEntity result, int reportType) {
        // Each observer gets the same response and reportType, in getObservers order.
        List<ExaminationReportObserver> tmpList = getObservers();
        for (ExaminationReportObserver o : tmpList) {
            o.onGetReportListSuccess(result, reportType);
        }
    }
}
