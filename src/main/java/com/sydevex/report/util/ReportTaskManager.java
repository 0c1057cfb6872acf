/*
 * Queues reports that are waiting to upload in a process-wide first-in, first-out list. addReport
 * loads the report row, sets its status to 2, broadcasts a waiting message with the same action
 * string that DocumentUploader uses, and appends the report. UploadService takes reports through
 * getReport, which removes from the front and returns null when the list is empty.
 */
package com.sydevex.report.util;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.report.entity.ReportData;

import java.util.LinkedList;

public class ReportTaskManager {

	public static synchronized ReportTaskManager getInstance() {
		if (uploadManager == null) {
			uploadManager = new ReportTaskManager();
		}
		return uploadManager;
	}



	private static ReportTaskManager uploadManager;
	private LinkedList<ReportData> reports;

	private ReportTaskManager() {
		reports = new LinkedList<ReportData>();
	}



	public void addReport(int reportid) {
		synchronized (reports) {
			// The row is read before its status changes, so the queued ReportData keeps the status
			// it had at that point.
			ReportData report=ReportHelper.getInstance().getReportById(reportid);
			ReportHelper.getInstance().updateReport(reportid,2);
			Intent intent = new Intent("com.vellator.lovehealth.examinationReport.RECEVER");
			intent.putExtra("reportid", reportid);
			intent.putExtra("message", "等待上传");
			intent.putExtra("status", 2);
			LocalBroadcastManager.getInstance(HealthApplication.getContext()).sendBroadcast(intent);
			CLog.e("manager", "等待上传"+reportid);
			reports.addLast(report);
		}
	}

	public ReportData getReport() {
		ReportData report = null;
		synchronized (reports) {
			if (reports.size() > 0) {
				System.out.println("下载管理器增加下载任务：取出任务");
				CLog.e("---UploadManger----", "取出上传任务");
				report = reports.removeFirst();
			} else {
				report = null;
			}
		}
		return report;
	}

}
