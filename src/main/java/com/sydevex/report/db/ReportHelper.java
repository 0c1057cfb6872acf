/*
 * Keeps one row per picture report, holding reportid, status and picnum, in a per-user SQLite
 * table named from the current user id plus _picture_report_table. Each method opens the writable
 * database into the shared database field, rebuilds the table name at call time, and maps rows to
 * ReportData through GetInfo. The single-row readers return null for no match or for any
 * exception, and the list readers return whatever rows were collected. Every write runs in its own
 * transaction, which is rolled back if the statement throws.
 */
package com.sydevex.report.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.database.DbHelper;
import com.sydevex.report.entity.ReportData;

import java.util.ArrayList;

public class ReportHelper extends DbHelper {
	private static final String TAG = ReportHelper.class.getSimpleName();

	/**
	 * Shared by all methods and overwritten at the start of each, so no method relies on a value
	 * left by another.
	 */
	private SQLiteDatabase database;

	public static ReportHelper getInstance() {
		return Singlton.getInstance(ReportHelper.class);
	}

	public ArrayList<ReportData> getAllReport() {
		database = getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
		ArrayList<ReportData> sessions = new ArrayList<ReportData>();
		Cursor cursor = null;
		try {
			// With no where clause, every row of the current user's table is returned.
			cursor = database.rawQuery("select * from " + tableName, null);
			while (cursor.moveToNext()) {// 遍历存入list
				ReportData session = GetInfo(cursor);
				// Adding at index 0 reverses cursor order, so rows read as A, B, C come back as
				// [C, B, A].
				sessions.add(0, session);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				// 关闭查询
				cursor.close();
			}
		}
		return sessions;
	}
	public ArrayList<Integer> getAllReportId() {
		database = getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
		ArrayList<Integer> sessions = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from " + tableName, null);
			while (cursor.moveToNext()) {// 遍历存入list
				int id = cursor.getInt(cursor.getColumnIndex("reportid"));
				// Reverses the order in the same way as getAllReport, but only the reportid column
				// is read.
				sessions.add(0, id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				// 关闭查询
				cursor.close();
			}
		}
		return sessions;
	}
	/**
	 * 从图片报告表,获取当前用户的第一条数据
	 * 
	 * @return 如果查找到结果集,则返回该结果集第一条数据,否则返回null
	 */
	public ReportData getFirstReport() {
		database = getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
		ReportData session = new ReportData();
		Cursor cursor = null;
		try {
			cursor = database
					.rawQuery(
							"select * from " + tableName  +
									"   order by id asc limit 0, 1",
							null);
			// An empty table gives null, and so does a query that throws.
			if (cursor.getCount() == 0)// 如果返回值为为0,表明该用户没有这条数据
				return null;

			// The limit 0, 1 clause returns at most one row, so the loop body runs once; with
			// order by id asc, that row has the smallest id.
			while (cursor.moveToNext()) {// 遍历取出数据
				session = GetInfo(cursor);
			}
		} catch (Exception e) {
			session = null;
		} finally {
			if (cursor != null) {
				// 关闭查询
				cursor.close();
			}
		}
		return session;
	}

	public ReportData getReportById(int id) {
		database = getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
		ReportData session = new ReportData();
		Cursor cursor = null;
		try {
			// If several rows share this reportid, only the one with the smallest id is used.
			cursor = database
					.rawQuery(
							"select * from " + tableName  +
									" where reportid = " + id +
									"  order by id asc limit 0, 1",
							null);
			// No matching row gives null, and so does a query failure.
			if (cursor.getCount() == 0)// 如果返回值为为0,表明该用户没有这条数据
				return null;

			while (cursor.moveToNext()) {// 遍历取出数据
				session = GetInfo(cursor);
			}
		} catch (Exception e) {
			session = null;
		} finally {
			if (cursor != null) {
				// 关闭查询
				cursor.close();
			}
		}
		return session;
	}


	/**
	 * 把查询到的结果取出，封装成一个ReportData对象
	 * 
	 * @param cursor
	 * @return :ReportData对象
	 */
	private static ReportData GetInfo(Cursor cursor) {
		ReportData session = new ReportData();
		// Columns are read by name, so the positional insert is the only place where column order
		// matters.
		session.setId(cursor.getInt(cursor.getColumnIndex("id")));
		session.setReportId(cursor.getInt(cursor.getColumnIndex("reportid")));
		session.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		session.setPicNum(cursor.getInt(cursor.getColumnIndex("picnum")));
		return session;
	}
	/**
	 * Sets the status on every row with this reportid. If the update throws, endTransaction rolls
	 * it back and the failure is logged.
	 */
	public void updateReport(int reportid, int status) {
		database = getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
		try {
			// 采取事务方式更新数据
			database.beginTransaction();
			database.execSQL("update "+tableName+" set status = " + status + " where reportid=" + reportid);
			// 设置更新成功
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 结束事务
			database.endTransaction();
		}
	}
	/**
	 * Removes rows from this table only; PictureHelper's picture table has its own
	 * deleteByReportId.
	 */
	public void deleteByReportId(int reportid) {
		database = getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
		try {
			// 采取事务方式删除数据
			database.beginTransaction();
			database.execSQL("delete from "+tableName+" where reportid=" + reportid);
			// 设置删除成功
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 结束事务
			database.endTransaction();
		}
	}



	/**
	 * 从图片报告表,获取当前用户的最后一条数据
	 *
	 * @return 如果查找到结果集,则返回该结果集最后一条数据,否则返回null
	 */
	public ReportData getLastReport() {
		database = getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";
		ReportData session = new ReportData();
		Cursor cursor = null;
		try {
			// Ordering by id descending with limit 0, 1 gives the row with the largest id, and an
			// empty table returns null before the loop.
			cursor = database
					.rawQuery(
							"select * from " + tableName  +
									"   order by id desc limit 0, 1",
							null);
			if (cursor.getCount() == 0)// 如果返回值为为0,表明该用户没有这条数据
				return null;

			while (cursor.moveToNext()) {// 遍历取出数据
				session = GetInfo(cursor);
			}
		} catch (Exception e) {
			session = null;
		} finally {
			if (cursor != null) {
				// 关闭查询
				cursor.close();
			}
		}
		return session;
	}

	public void insert(ReportData session) {
		database = getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_picture_report_table";

		try {

			// 采取事务方式插入数据
			database.beginTransaction();
			Object[] values = { session.getReportId(), session.getStatus(), session.getPicNum()};
			// The null goes to the first column, and reportid, status and picnum fill the rest by
			// position, so this order must match the table's columns.
			database.execSQL("insert into  "+tableName+"  values (null,?,?,?)", values);

			// 设置插入成功
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 结束事务
			database.endTransaction();
		}
	}

}
