/*
 * Stores and reads picture records for examination reports in a per-user SQLite table named from
 * the current user id plus "_user_picture_table", so user 42 uses "42_user_picture_table". Every
 * method first fetches the writable database into the shared sqlDatabase field, then builds the
 * table name from HealthApplication.mUserCache at call time. Writes run inside a transaction that
 * is marked successful only after the statement succeeds, and exceptions are caught here rather
 * than passed to the caller.
 */
package com.vellator.lovehealth.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.dravodor.android.database.DbHelper;
import com.dravodor.android.util.CLog;
import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.examinationReport.picture.entity.DocumentData;

import java.util.ArrayList;

public class PictureHelper extends DbHelper {

	private final static String TAG = PictureHelper.class.getSimpleName();
	/**
	 * Reassigned at the start of each method from getWritableDatabase, so it holds the handle from
	 * the latest call.
	 */
	private SQLiteDatabase sqlDatabase;

	public static PictureHelper getInstance() {  
		return Singlton.getInstance(PictureHelper.class);
	}

	// 根据reportid查找图片
	public ArrayList<DocumentData> getPicturesById(int reportid) {
		this.sqlDatabase = this.getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_user_picture_table";
		String sql = "";
		Cursor cursor = null;
		ArrayList<DocumentData> pictureList = new ArrayList<DocumentData>();
		try {

			// Rows are sorted by ordernum ascending, so stored ordernums 1, 3, 2 come back in the
			// order 1, 2, 3.
			sql = "select * from " + tableName + " where reportid = " + reportid + " order by ordernum asc";
			cursor = this.sqlDatabase.rawQuery(sql, null);
			CLog.e("获取图片", sql);
			// If a read throws, the catch below ends the loop and the list keeps only the rows
			// added before the failure; the returned list is never null.
			while (cursor.moveToNext()) {
				DocumentData picture;
				picture = GetInfo(cursor);
				pictureList.add(picture);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		CLog.e("获取图片", "" + pictureList.size());
		return pictureList;
	}

	// 读取游标当前行的图片记录
	private static DocumentData GetInfo(Cursor cursor) {
		DocumentData picture = new DocumentData();
		// Columns are found by name, so this mapping does not depend on column position, unlike
		// the positional inserts below.
		picture.setId(cursor.getInt(cursor.getColumnIndex("id")));
		picture.setReportId(cursor.getInt(cursor.getColumnIndex("reportid")));

		picture.setOrdernum(cursor.getInt(cursor.getColumnIndex("ordernum")));
		picture.setImageUri(cursor.getString(cursor.getColumnIndex("picurl")));
		picture.setName(cursor.getString(cursor.getColumnIndex("name")));
		picture.setFileSize(cursor.getInt(cursor.getColumnIndex("fileSize")));
		picture.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
		return picture;

	}

	// 根据reportId删除对应的所有项
	public void deleteByReportId(int reportId) {
		this.sqlDatabase = this.getWritableDatabase();

		String tableName = HealthApplication.mUserCache.getUserId() + "_user_picture_table";
		String sql = "";
		try {
			this.sqlDatabase.beginTransaction();
			sql = "delete from " + tableName + " where reportid=" + reportId;
			// If execSQL throws, setTransactionSuccessful is skipped and endTransaction in finally
			// rolls the delete back.
			this.sqlDatabase.execSQL(sql);
			this.sqlDatabase.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			this.sqlDatabase.endTransaction();
		}
	}
	
	// 根据iD删除对应的所有项
		public void deleteById(int Id) {
			this.sqlDatabase = this.getWritableDatabase();

			String tableName = HealthApplication.mUserCache.getUserId() + "_user_picture_table";
			String sql = "";
			try {
				this.sqlDatabase.beginTransaction();
				sql = "delete from " + tableName + " where id=" + Id;
				this.sqlDatabase.execSQL(sql);
				this.sqlDatabase.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				this.sqlDatabase.endTransaction();
			}
		}

	/**
	 * 添加图片
	 * 
	 * @param picture
	 */
	public void insert(DocumentData picture) {
		this.sqlDatabase = this.getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_user_picture_table";
		String sql = "";
		try {
			this.sqlDatabase.beginTransaction();
			// With no column list, null fills the first column and the six bound values must
			// follow the table's remaining column order exactly.
			sql = "insert into  " + tableName + "  values (null,?,?,?,?,?,?)";
			Object[] bindArgs = { picture.getReportId(), picture.getOrdernum(), picture.getImageUri(),
					picture.getName(), picture.getFileType(), picture.getFileSize() };

			this.sqlDatabase.execSQL(sql, bindArgs);
			this.sqlDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			// The finally block still ends the transaction after this return, and since it was not
			// marked successful the insert is rolled back.
			return;
		} finally {
			this.sqlDatabase.endTransaction();
		}
	}
	

	/**
	 * Same insert as the DocumentData overload but with the fields passed directly; fileSize is a
	 * long here.
	 */
	public void insert(int reportId, String imageUri, int ordernum, String name, int fileType, long fileSize) {
		this.sqlDatabase = this.getWritableDatabase();
		String tableName = HealthApplication.mUserCache.getUserId() + "_user_picture_table";
		String sql = "";
		try {
			this.sqlDatabase.beginTransaction();
			sql = "insert into  " + tableName + "  values (null,?,?,?,?,?,?)";
			Object[] bindArgs = { reportId, ordernum, imageUri, name, fileType, fileSize };

			this.sqlDatabase.execSQL(sql, bindArgs);
			this.sqlDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			return;
		} finally {
			this.sqlDatabase.endTransaction();
		}
	}
}
