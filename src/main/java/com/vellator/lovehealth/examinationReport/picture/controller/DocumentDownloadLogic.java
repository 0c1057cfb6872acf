/*
 * Downloads a report document to a local file and reports progress and the final result to every
 * registered OnDownloadListener. download runs a BackForeTask whose onBack calls
 * ProtocolImpl.download and passes this object as the DownloadProgressListener, so progress comes
 * back through transferred. onFore then chooses failure or success from the returned string. On
 * success, the path is stored in the application cache under the report id.
 */
package com.vellator.lovehealth.examinationReport.picture.controller;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.controller.BaseLogic;
import com.sydevex.baseframework.util.http.DownloadProgressListener;
import com.vellator.lovehealth.examinationReport.picture.callback.OnDownloadListener;
import com.sydevex.baseframework.entity.VellaTorNotification;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

public class DocumentDownloadLogic extends BaseLogic<OnDownloadListener> implements DownloadProgressListener{

    public static DocumentDownloadLogic getInstance() {
		return Singlton.getInstance(DocumentDownloadLogic.class);
	}
    
	public void download( final int reportid,final String url, final Context context, final String fileName, final VellaTorNotification notification) {
        new BackForeTask(true) {
            String result;

            @Override
            public void onFore() {
                // An empty or null result, or the literal "unfinish", counts as failure. Any other
                // string is taken as the saved file path.
                if (TextUtils.isEmpty(result)||result.equals("unfinish")) {
                    onDownloadFail(reportid);
                } else {
                    onDownloadSuccess(reportid,result);
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().download(reportid,url,DocumentDownloadLogic.this,context,fileName,notification);
            }
        };
    }
	
	private void onDownloadFail(int reportid){
		List<OnDownloadListener> tmplist = getObservers();
		for(OnDownloadListener o : tmplist){
			o.onDownloadFail(reportid);
		}
	}
    
    private void onDownloadSuccess(int reportid,String path){
        List<OnDownloadListener> tmplist = getObservers();
        // The path is cached under the report id before any observer runs, so the cache already
        // holds it during the success callbacks.
        HealthApplication.mAPPCache.setPdfPath(reportid,path);
        for(OnDownloadListener o : tmplist){
            o.onDownloadSuccess(reportid,path);
        }
    }
    
    @Override
    public void transferred(int reportid, int progress) {
		List<OnDownloadListener> tmplist = getObservers();
		for(OnDownloadListener o : tmplist){
			o.progress(reportid, progress);
		}
    }

}
