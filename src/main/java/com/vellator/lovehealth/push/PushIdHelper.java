/*
 * Stores push ids in a per-user SQLite table named from the cached user id followed by
 * "user_push_table", so a push id can be checked before it is handled again. checkExist looks an
 * id up and insertId adds one. Both take the writable database from DbHelper and expect the table
 * to exist already.
 */
package com.vellator.lovehealth.push;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.database.DbHelper;

public class PushIdHelper extends DbHelper {
	private SQLiteDatabase sqLiteDatabase;

	public static PushIdHelper getInstance(){
		return Singlton.getInstance(PushIdHelper.class);
	}

	/**
	 * Returns true only when a matching row is read; any exception, such as a missing table,
	 * yields false, so an error looks the same as an unseen id.
	 */
	public boolean checkExist(String pushId) {
		sqLiteDatabase = getWritableDatabase();

		// Only pushId is bound as a query parameter; the table name is joined into the SQL text.
		String tableName = HealthApplication.mUserCache.getUserId() + "user_push_table";// 拼接表名称
		Cursor cursor = null;
		try {
			cursor =  sqLiteDatabase.rawQuery("select * from " + tableName
					+ " where pushid = ?", new String[]{pushId});
			if (cursor.getCount() != 0 && cursor.moveToNext()) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		} finally {
			// The cursor is closed on every path, including the early returns above.
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * 插入数据
	 * 
	 * @param pushId
	 */
	public void insertId(String pushId){
		sqLiteDatabase = getWritableDatabase();

		String tableName = HealthApplication.mUserCache.getUserId() + "user_push_table";// 拼接表名称

		try {
			// 开启事务
			sqLiteDatabase.beginTransaction();
			// With no column list, the statement supplies two values, null then the id, so the
			// table must have exactly two columns.
			String sql = "insert into"+"  "+tableName+"  values (null,?)";// 插入数据的语句
			
			Object[] objs = new Object[]{pushId};// 向数据库中插入的对象
			sqLiteDatabase.execSQL(sql, objs);
			// If execSQL throws, this line is skipped and endTransaction rolls the insert back;
			// the exception is dropped and the caller is not told.
			sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			
		} finally {
			sqLiteDatabase.endTransaction();
		}
	}

}
