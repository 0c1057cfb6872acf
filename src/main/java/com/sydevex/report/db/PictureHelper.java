/*
 * Reads and writes picture rows for reports in a per-user SQLite table whose name is the current
 * user id followed by _user_picture_table, so user 42 uses 42_user_picture_table. Every method
 * fetches the writable database into the shared database field, rebuilds the table name from
 * mUserCache at call time, and runs one statement. Writes are wrapped in a transaction. GetInfo
 * turns each row into a DocumentData by column name, and getPicturesById returns those rows sorted
 * by ordernum.
 */
package com.sydevex.report.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.database.DbHelper;
import com.sydevex.report.entity.DocumentData;

import java.util.ArrayList;

public class PictureHelper extends DbHelper {
	private static final String TAG = PictureHelper.class.getSimpleName();

	/**
	 * Reassigned by every method before use, so it only holds the handle from the latest call.
	 */
	private SQLiteDatabase database;

	public static PictureHelper getInstance() {
		return Singlton.getInstance(PictureHelper.class);
	}

	public ArrayList<DocumentData> getPicturesById(int reportid) {
		database = getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_user_picture_table";
		ArrayList<DocumentData> sessions = new ArrayList<DocumentData>();
		Cursor cursor = null;
		try {
			// Any exception, including one from a missing table, is caught and dropped, so the
			// caller gets whatever rows were read before it, often an empty list.
			cursor = database.rawQuery("select * from " + tableName  + " where reportid = " + reportid + " order by ordernum asc", null);
			while (cursor.moveToNext()) {
				DocumentData session = GetInfo(cursor);
				sessions.add(session);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sessions;
	}

	/**
	 * 把查询到的结果取出，封装成一个DocumentData对象
	 *
	 * @param cursor
	 * @return :DocumentData对象
	 */
	private static DocumentData GetInfo(Cursor cursor) {
		DocumentData session = new DocumentData();
		// Columns are looked up by name, so this mapping does not depend on column order, unlike
		// the inserts.
		session.setId(cursor.getInt(cursor.getColumnIndex("id")));
		session.setReportId(cursor.getInt(cursor.getColumnIndex("reportid")));
		session.setOrdernum(cursor.getInt(cursor.getColumnIndex("ordernum")));
		session.setImageUri(cursor.getString(cursor.getColumnIndex("picurl")));
		session.setName(cursor.getString(cursor.getColumnIndex("name")));
		session.setFileSize(cursor.getInt(cursor.getColumnIndex("fileSize")));
		session.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
		return session;
	}

	public void deleteByReportId(int reportid) {
		database = getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_user_picture_table";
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
	public void deleteById(int id) {
		database = getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_user_picture_table";
		try {
			// 采取事务方式删除数据
			database.beginTransaction();
			// An exception here is caught without being logged. The transaction then ends without
			// being marked successful, so the delete is rolled back.
			database.execSQL("delete from "+tableName+" where id=" + id);
			// 设置删除成功
			database.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			// 结束事务
			database.endTransaction();
		}
	}

	public void insert(DocumentData session) {
		database = getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_user_picture_table";

		try {

			// 采取事务方式插入数据
			database.beginTransaction();
			Object[] values = { session.getReportId(), session.getOrdernum(), session.getImageUri(), session.getName(), session.getFileType(), session.getFileSize()};
			// The leading null goes to the first column and the six values fill the rest by
			// position, so their order here must match the table's column order.
			database.execSQL("insert into  "+tableName+"  values (null,?,?,?,?,?,?)", values);

			// 设置插入成功
			database.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			// 结束事务
			database.endTransaction();
		}
	}

	/**
	 * Performs the same insert as the DocumentData version for callers that hold the fields
	 * directly; here fileSize is a long.
	 */
	public void insert(int reportid, String picurl, int ordernum, String name, int fileType, long fileSize) {
		database = getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_user_picture_table";

		try {

			// 采取事务方式插入数据
			database.beginTransaction();
			Object[] values = { reportid, ordernum, picurl, name, fileType, fileSize};
			database.execSQL("insert into  "+tableName+"  values (null,?,?,?,?,?,?)", values);

			// 设置插入成功
			database.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			// 结束事务
			database.endTransaction();
		}
	}

}
