/*
 * Loads the details of one picture report and passes them to every registered
 * PictureReportDetailObserver. getPictureReportDetail runs a BackForeTask. Its onBack calls
 * ProtocolImpl.getPictureReportDetail with the report id and keeps the reply. Its onFore reports
 * either onGetReportSuccess with the whole entity or onGetReportFail with a code and message.
 */
package com.vellator.lovehealth.examinationReport.picture.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.examinationReport.picture.entity.PictureReportDetailEntity;
import com.vellator.lovehealth.examinationReport.picture.observer.PictureReportDetailObserver;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

public class PictureReportDetailLogic extends BaseLogic<PictureReportDetailObserver>{

    public static PictureReportDetailLogic getInstance() {
        return Singlton.getInstance(PictureReportDetailLogic.class);
    }
    
    public void getPictureReportDetail(final int reportid) {
        new BackForeTask(true) {
            PictureReportDetailEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getPictureReportDetail(reportid);
            }

            @Override
            public void onFore() {
                // A null reply means no response and is reported as code -1 with the
                // network-timeout string.
                if (null == result) {
                    getPictureReportDetailFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    // Any nonzero retcode is a failure carrying the server's code and message.
                    // Only 0 hands the entity to the observers.
                    if (0 != result.getRetcode()) {
                        getPictureReportDetailFail(result.getRetcode(),result.getMessage());
                    } else {
                        getPictureReportDetailSuccess(result);
                    }
                }
            }
        };
    }
    
    private void getPictureReportDetailSuccess(PictureReportDetailEntity result) {
        List<PictureReportDetailObserver> tmpList = getObservers();
        for(PictureReportDetailObserver o : tmpList) {
            o.onGetReportSuccess(result);
        }
    }
    
    private void getPictureReportDetailFail(int errorCode, String msg) {
        List<PictureReportDetailObserver> tmpList = getObservers();
        for(PictureReportDetailObserver o : tmpList) {
            o.onGetReportFail(errorCode, msg);
        }
    }
}
