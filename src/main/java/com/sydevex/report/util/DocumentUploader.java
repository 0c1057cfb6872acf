/*
 * Uploads the queued documents of one report in sequence and reports progress through
 * notifications, local broadcasts and the report's database row. begin registers this instance as
 * observer of DocumentUploadLogic, marks the report as uploading and calls upload. upload takes
 * one document from DocumentTaskManager, and each success callback calls upload again. When the
 * queue is empty, the report row is deleted and stop hands control back to the listener. Progress
 * callbacks write into the current notification object, which a NotificationUtils timer polls.
 */
package com.sydevex.report.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.report.R;
import com.sydevex.report.db.PictureHelper;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.report.observer.OnUploadListener;
import com.sydevex.baseframework.util.http.ProgressListener;
import com.sydevex.report.controller.DocumentUploadLogic;
import com.sydevex.baseframework.entity.VellaTorNotification;
import com.sydevex.report.entity.DocumentData;
import com.sydevex.report.observer.DocumentUploadObserver;

public class DocumentUploader implements DocumentUploadObserver,ProgressListener{
	/**
	 * These status codes are written to the report row and sent in broadcasts. ReportTaskManager
	 * uses 2 for a report that is waiting.
	 */
	private static final int STATUS_FAIL = 1;
	private static final int STATUS_UPLOADING = 3;
	private static final int STATUS_FINISH = 4;

	/**
	 * Passed unchanged as the first argument of every DocumentUploadLogic.upload call.
	 */
	private static final int TYPE = 4;

	private static DocumentUploader uploader;
	/**
	 * ReportTaskManager sends its broadcasts with the same literal, so the two strings must stay
	 * equal for receivers to get both waiting and uploading updates.
	 */
	public static final String UPLOAD_CHANGED = "com.vellator.lovehealth.examinationReport.RECEVER";

	public OnUploadListener getListener() {
		return listener;
	}


	public void setListener(OnUploadListener listener) {
		this.listener = listener;
	}


	public static synchronized DocumentUploader getInstance() {
		if (uploader == null) {
			uploader = new DocumentUploader();
		}
		return uploader;
	}

	private int reportid;
	private OnUploadListener listener;
	private Context context;
	private DocumentData document;
	VellaTorNotification notification;

	/**
	 * setListener must be called first, because stop, which is reached at the end of every run,
	 * calls the listener directly. Registration comes before upload so that callbacks for the
	 * first transfer reach this instance.
	 */
	public void begin(int reportid, Context context) {
		DocumentUploadLogic.getInstance().addObserver(this);
		this.reportid = reportid;
		this.context = context;
		showNotification("开始上传");
		updateReport(STATUS_UPLOADING);
		sendBroadCast("开始上传", STATUS_UPLOADING);
		upload();
	}

	/**
	 * Each call starts at most one transfer, and the chain continues only through onUploadSuccess.
	 * An empty queue therefore means every document of the report went through.
	 */
	void upload() {
		document = DocumentTaskManager.getInstance().getDocument();
		
		if (document != null) {
			StringBuffer message=new StringBuffer();
			// File type 1 gets a message carrying the item's order number. Any other type gets a
			// generic document message.
			if(document.getFileType()==1){
				message.append("正在上传第"+document.getOrdernum()+"张");
			}else{
				message.append("文档上传中");
			}
			// A new notification object is made for each document. transferred and finish write
			// into the field while the NotificationUtils timer reads it.
			initNotification(message.toString());
			sendBroadCast(message.toString(), STATUS_UPLOADING);
		
			 DocumentUploadLogic.getInstance().upload(TYPE,
					 document.getReportId(), document.getImageUri(),
					 document.getOrdernum(), this,document.getFileSize(),document.getFileType(),document.getName());

		} else {
			showNotification("上传成功");
			sendBroadCast("上传成功", STATUS_FINISH);
			deleteReportById();
			stop();

		}
	}

	@Override
	public void onUploadFail(int code, String msg) {
		// The log text treats code 89 as the report having been deleted. In that case the local
		// picture rows and report row are removed instead of being marked failed. On both paths
		// stop ends the run, leaving any remaining documents in the queue.
		if (code == 89) {
			CLog.e("uploadresult", "体检报告已经被删除");
			deleteImageByReportId();
			deleteReportById();
		} else {
			showNotification("上传失败");
			updateReport(STATUS_FAIL);
			sendBroadCast("上传失败,点击重新上传", STATUS_FAIL);
		}
		stop();
	}
	
	
	/**
	 * Receivers of UPLOAD_CHANGED read the extras reportid, message and status. The report id is
	 * the one stored by begin.
	 */
	public void sendBroadCast(String message,int status) {
		Intent intent = new Intent(UPLOAD_CHANGED);
		CLog.e("upload", ""+reportid);
		intent.putExtra("reportid", reportid);
		intent.putExtra("message", message);
		intent.putExtra("status", status);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void updateReport(int status) {
		ReportHelper.getInstance().updateReport(reportid, status);
	}


	/**
	 * Depends on the field document still holding the item sent by the last upload call. Its URI
	 * becomes the report's pdf path, and its picture row is deleted before the next document is
	 * taken.
	 */
	@Override
	public void onUploadSuccess(PicPostEntity result) {
		CLog.e("pdf", document.getImageUri());
		HealthApplication.mAPPCache.setPdfPath(document.getReportId(), document.getImageUri());
		deleteImageById(document.getId());
		upload();

	}

	void stop() {
		DocumentUploadLogic.getInstance().removeObserver(this);
		listener.onUploadFinished();
	}




	public void deleteImageById(int id) {
		PictureHelper.getInstance().deleteById(id);
	}

	public void deleteImageByReportId() {
		PictureHelper.getInstance().deleteByReportId(reportid);
	}

	public void deleteReportById() {
		CLog.e("删除报告", "删除报告" + reportid);
		ReportHelper.getInstance().deleteByReportId(reportid);
	}
	
	/**
	 * Set through setFileSize before progress arrives. For example, num 512000 of a totalSize of
	 * 1024000 gives 50. While totalSize is 0, the float division yields Infinity or NaN, which the
	 * int cast turns into Integer.MAX_VALUE or 0.
	 */
	private long totalSize;
	@Override
	public void transferred(long num) {
		CLog.w("progress", "上传进度--" + (int) (((float) num / totalSize * 100)) + "----已上传---" + num / 1024 + "/" +totalSize / 1024);
		notification.setProgress((int) (((float) num / totalSize * 100)));
	}


	@Override
	public void finish() {
		// Marking the task ended makes the polling timer post one last update, cancel the
		// notification and stop.
		notification.setTaskEnded(true);
	}


	@Override
	public void setFileSize(long totalSize) {
		this.totalSize=totalSize;
	}
	
	public void showNotification(String msg) {
		NotificationUtils.createNotification(context, msg);
	}
	
	void initNotification(String msg) {
		notification=new VellaTorNotification();
		notification.setContentTitle(msg);
		notification.setContentText(msg);
		notification.setSmallIcon(R.drawable.ic_notification);
		NotificationUtils notificationUtils = new NotificationUtils(context, notification);
		notificationUtils.createProgressNotification();
	}

}
