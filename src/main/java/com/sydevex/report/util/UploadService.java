/*
 * A background service that drains ReportTaskManager one report at a time. For each report it
 * refills the document queue with that report's pictures and starts DocumentUploader with itself
 * as listener. onUploadFinished then pulls the next report. A report with no pictures is deleted
 * and skipped, and the service stops itself once no reports remain. isUploading keeps a repeated
 * start command from beginning a second chain while one is running.
 */
package com.sydevex.report.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sydevex.baseframework.util.CLog;
import com.sydevex.report.db.PictureHelper;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.report.observer.OnUploadListener;
import com.sydevex.report.entity.DocumentData;
import com.sydevex.report.entity.ReportData;

import java.util.ArrayList;

public class UploadService extends Service implements OnUploadListener {

	private boolean isUploading = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		CLog.e("service", "onCreate");
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		CLog.e("service", "onStartCommand");
		if (!isUploading) {
			CLog.e("service", "upload");
			upload();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	void upload() {
		ReportData preparereport = ReportTaskManager.getInstance().getReport();
		CLog.e("service", String.valueOf(preparereport==null));
		if (preparereport != null) {
			isUploading = true;
			// Clears documents left over from a run that stopped on failure, so only this report's
			// pictures are queued.
			DocumentTaskManager.getInstance().removeImages();
			ArrayList<DocumentData> images = PictureHelper.getInstance()
					.getPicturesById(preparereport.getReportId());
			if (images.size() > 0) {
				for (int i = 0; i < images.size(); i++) {
					DocumentTaskManager.getInstance().addDocument(images.get(i));
				}
				DocumentUploader.getInstance().setListener(this);
				DocumentUploader.getInstance().begin(
						preparereport.getReportId(), this);

			} else {
				ReportHelper.getInstance().deleteByReportId(
						preparereport.getReportId());
				upload();
			}
		} else {
			stop();
		}

	}

	@Override
	public void onUploadFinished() {
		isUploading = false;
		upload();
	}

	void stop() {
		CLog.e("service", "stopself");
		stopSelf();
	}

	public void showNotification(String msg) {
		NotificationUtils.createNotification(this, msg);
	}

	public void onDestroy() {
		CLog.e("service", "ondestory");
		super.onDestroy();
	}

}
