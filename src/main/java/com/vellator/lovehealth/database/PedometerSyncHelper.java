/*
 * Stores offsets by user and date in pedometer_sync_table and reads back the newest one. insert
 * adds a row. getDataByDateAndId returns that row's offset, and getCurrentData calls it with
 * today's date from DateUtils. getDataByDate only reports whether such a row exists.
 */
package com.vellator.lovehealth.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.sydevex.baseframework.database.DbHelper;
import com.sydevex.baseframework.util.DateUtils;

/**
 * 同步表
 */
public class PedometerSyncHelper extends DbHelper {

    /**
     * Reassigned from getWritableDatabase in each method before use.
     */
    private SQLiteDatabase sqLiteDatabase;

    public static PedometerSyncHelper getInstance() {
        return Singlton.getInstance(PedometerSyncHelper.class);
    }

    /**
     * 添加实体内容
     */
    public void insert(String date, int offset, String userId) {
        sqLiteDatabase = this.getWritableDatabase();
        String table = "pedometer_sync_table";
        try {
            sqLiteDatabase.beginTransaction();
            Object[] args = {offset, date, userId};
            // Values go by position after a leading null: offset, date, userId. The array order
            // must follow the table's columns.
            sqLiteDatabase.execSQL("insert into  " + table + "  values (null,?,?,?)", args);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * 获取当天的offset
     */
    public int getCurrentData(String userId) {
        String currentDate = DateUtils.getCurrentDate();
        return getDataByDateAndId(currentDate, userId);
    }

    /**
     * 获取指定用户、日期的对应offset
     *
     * @param date
     * @param userId
     * @return
     */
    public int getDataByDateAndId(String date, String userId) {
        sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = null;
        int offset = 0;

        try {
            // The newest row by id for the user and date wins; with offsets 10 and then 25 stored,
            // 25 is returned. No row, or an error, gives 0, the same result as a stored 0.
            cursor = sqLiteDatabase.rawQuery("select * from " + "pedometer_sync_table"
                    + " where userid=? and date = ?  order by id desc limit 0, 1", new String[]{userId, date});
            if (cursor.getCount() == 0) {
                return offset;
            }
            while (cursor.moveToNext()) {
                offset = cursor.getInt(cursor.getColumnIndex("offset"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return offset;
    }

    /**
     * 根据日期获取数据
     *
     * @param userId
     * @param date
     * @return
     */
    public boolean getDataByDate(String userId, String date) {
        sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Returns false only when no row matches. An exception skips both returns in the try
            // and reaches the final return, which gives true.
            cursor = sqLiteDatabase.rawQuery("select * from " + "pedometer_sync_table"
                    + " where userid=? and date = ?  order by id desc limit 0, 1", new String[]{userId, date});
            if (cursor.getCount() == 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }
}
