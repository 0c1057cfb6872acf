/*
 * Reads and writes examination report rows in a per-user SQLite table named from the current user
 * id plus "_picture_report_table", e.g. "42_picture_report_table". Each method fetches the
 * writable database into the shared sqlDatabase field and builds the table name at call time, and
 * reads map each cursor row through GetInfo. The single-row lookups return null when the query
 * finds no row. Writes run in a transaction that commits only if the statement succeeds, and
 * exceptions are caught here rather than passed on.
 */
package com.vellator.lovehealth.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.dravodor.android.database.DbHelper;
import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.examinationReport.picture.entity.ReportData;

import java.util.ArrayList;

public class ReportHelper extends DbHelper {

	private final static String TAG = ReportHelper.class.getSimpleName();
	private SQLiteDatabase sqlDatabase;

	public static ReportHelper getInstance() {  
		return Singlton.getInstance(ReportHelper.class);
	}

	// 查找所有报告，最新插入的排在前面
	public ArrayList<ReportData> getAllReport() {
		this.sqlDatabase = this.getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
		String sql = "";
		Cursor cursor = null;
		ArrayList<ReportData> reportList = new ArrayList<ReportData>();
		try {

			sql = "select * from " + tableName;
			cursor = this.sqlDatabase.rawQuery(sql, null);

			while (cursor.moveToNext()) {
				ReportData report;
				report = GetInfo(cursor);
				// Inserting at index 0 reverses cursor order: rows read as A, B, C end up as C, B,
				// A. The query has no ORDER BY, so the result is the reverse of whatever order the
				// database returns.
				reportList.add(0, report);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return reportList;
	}

	// 查找所有报告的报告ID
	public ArrayList<Integer> getAllReportId() {
		this.sqlDatabase = this.getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
		String sql = "";
		Cursor cursor = null;
		ArrayList<Integer> reportIdList = new ArrayList<Integer>();
		try {

			sql = "select * from " + tableName;
			cursor = this.sqlDatabase.rawQuery(sql, null);

			while (cursor.moveToNext()) {
				int reportId;
				reportId = cursor.getInt(cursor.getColumnIndex("reportid"));
				// Same index-0 insertion as getAllReport, so the ids come out in reverse of the
				// cursor order.
				reportIdList.add(0, reportId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return reportIdList;
	}

	// 查找第一条报告，没有时返回null
	public ReportData getFirstReport() {
		this.sqlDatabase = this.getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
		String sql = "";
		Cursor cursor = null;
		// If an exception is caught below, this blank ReportData is returned instead of null,
		// unlike getReportById and getLastReport.
		ReportData report = new ReportData();
		try {

			// Ascending id with limit 0, 1 selects only the row with the smallest id.
			sql = "select * from " + tableName + "   order by id asc limit 0, 1";
			cursor = this.sqlDatabase.rawQuery(sql, null);
			// Returning here still runs the finally block, so the cursor is closed.
			if (cursor.getCount() == 0) {
				return null;
			}
			while (cursor.moveToNext()) {
				report = GetInfo(cursor);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return report;
	}
	
	// 根据reportid查找报告，没有时返回null
		public ReportData getReportById(int reportid) {
			this.sqlDatabase = this.getWritableDatabase();
			String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
			String sql = "";
			Cursor cursor = null;
			ReportData report = new ReportData();
			try {

				// When several rows share this reportid, the one with the smallest id is returned.
				sql = "select * from " + tableName + " where reportid = "+reportid+"  order by id asc limit 0, 1";
				cursor = this.sqlDatabase.rawQuery(sql, null);
				if (cursor.getCount() == 0) {
					return null;
				}
				while (cursor.moveToNext()) {
					report = GetInfo(cursor);
				}
			} catch (Exception e) {
				// A failed query yields null, the same result a caller gets when no row matches.
				report = null;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return report;
		}

	public void updateReport(int reportid, int status) {
		this.sqlDatabase = this.getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
		String sql = "";
		try {
			this.sqlDatabase.beginTransaction();
			// Sets status on every row with this reportid; a reportid with no rows changes nothing
			// and raises no error.
			sql = "update " + tableName + " set status = " + status + " where reportid=" + reportid;
			this.sqlDatabase.execSQL(sql);
			this.sqlDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.sqlDatabase.endTransaction();
		}
	}

	// 查找最后一条报告，没有时返回null
	public ReportData getLastReport() {
		this.sqlDatabase = this.getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
		String sql = "";
		Cursor cursor = null;
		ReportData report = new ReportData();
		try {

			// Descending id with limit 0, 1 picks the row with the largest id, the counterpart of
			// getFirstReport.
			sql = "select * from " + tableName + "   order by id desc limit 0, 1";
			cursor = this.sqlDatabase.rawQuery(sql, null);
			if (cursor.getCount() == 0) {
				return null;
			}
			while (cursor.moveToNext()) {
				report = GetInfo(cursor);
			}
		} catch (Exception e) {
			report = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return report;
	}

	// 读取游标当前行的报告记录
	private static ReportData GetInfo(Cursor cursor) {
		ReportData report = new ReportData();
		// Columns are read by name, so status and picnum map correctly whatever their position in
		// the table.
		report.setId(cursor.getInt(cursor.getColumnIndex("id")));
		report.setReportId(cursor.getInt(cursor.getColumnIndex("reportid")));
		report.setStatus((cursor.getInt(cursor.getColumnIndex("status"))));
		report.setPicNum((cursor.getInt(cursor.getColumnIndex("picnum"))));
		return report;

	}

	/**
	 * 删除检查报告
	 * 
	 * @param reportId
	 */
	// 根据reportId删除对应的所有项
	public void deleteByReportId(int reportId) {
		this.sqlDatabase = this.getWritableDatabase();

		String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
		String sql = "";
		try {
			this.sqlDatabase.beginTransaction();
			// Removes every row with this reportid from the report table only; the picture table
			// has its own deleteByReportId in PictureHelper.
			sql = "delete from " + tableName + " where reportid=" + reportId;
			this.sqlDatabase.execSQL(sql);
			this.sqlDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.sqlDatabase.endTransaction();
		}
	}

	/**
	 * 添加检查报告
	 * 
	 * @param reportData
	 */
	public void insert(ReportData reportData) {
		this.sqlDatabase = this.getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
		String sql = "";
		try {
			this.sqlDatabase.beginTransaction();
			// With no column list, null fills the first column, and reportid, status and picnum
			// must match the order of the remaining columns.
			sql = "insert into  " + tableName + "  values (null,?,?,?)";
			Object[] bindArgs = { reportData.getReportId(), reportData.getStatus(), reportData.getPicNum() };

			this.sqlDatabase.execSQL(sql, bindArgs);
			this.sqlDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// If execSQL threw, the transaction was never marked successful, so ending it here
			// rolls the insert back.
			this.sqlDatabase.endTransaction();

		}
	}
}
