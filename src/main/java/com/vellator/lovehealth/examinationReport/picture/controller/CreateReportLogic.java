/*
 * Creates a report on the server from the given fields and passes the outcome to every registered
 * CreateReportObserver. createReport builds a BackForeTask. Its onBack calls
 * ProtocolImpl.createReport and stores the reply in the task's result field. Its onFore reads that
 * field and picks the fail or success helper, so onFore depends on onBack having run first. The
 * instance from getInstance holds the observer list that both helpers walk.
 */
package com.vellator.lovehealth.examinationReport.picture.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.examinationReport.picture.entity.CreateReportEntity;
import com.vellator.lovehealth.examinationReport.picture.observer.CreateReportObserver;
import com.vellator.lovehealth.netwrok.ProtocolImpl;

import java.util.List;

public class CreateReportLogic extends BaseLogic<CreateReportObserver>{

    public static CreateReportLogic getInstance() {
        return Singlton.getInstance(CreateReportLogic.class);
    }
    
    public void createReport(final int id,final String medCorpName, final String medDateString,final String comments,final String reportType,final int fileType) {
        new BackForeTask(true) {
            CreateReportEntity result = null;

            @Override
            public void onFore() {
                // A null result means onBack produced no reply. It is reported as code -1 with the
                // network-timeout string from resources.
                if (null == result) {
                    onCreateFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    // Any nonzero retcode is a server failure and passes the server's own code and
                    // message. Only retcode 0 counts as success.
                    if (0 != result.getRetcode()) {
                        onCreateFail(result.getRetcode(), result.getMessage());
                    } else {
                        onCreateSuccess(result);
                    }    
                }
            }     
            
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().createReport(id,medCorpName, medDateString,comments,reportType,fileType);
            }
        };
    }
    
    private void onCreateFail(int errorCode, String msg) {
        List<CreateReportObserver> tmplist = getObservers();
		for (CreateReportObserver o : tmplist) {
			o.onCreateReportFail(errorCode, msg);
		}
    }
    
    private void onCreateSuccess(CreateReportEntity result) {
        List<CreateReportObserver> tmplist = getObservers();
        for (CreateReportObserver o : tmplist) {
            o.onCreateReportSuccess(result);
        }
    }
}
