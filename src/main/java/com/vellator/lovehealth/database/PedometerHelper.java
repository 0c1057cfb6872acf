/*
 * Keeps step-count rows in pedometer_table, each tied to a date string and carrying steps,
 * stepcounts, currenttime, timestamp, status and closeFlag. insert adds a row, the update methods
 * change its figures by id, and updatePedometerCloseFlag moves closeFlag from 0 to 1.
 * deleteByCurrentDate removes only today's rows that are still at 0. getCurrentData returns the
 * newest row for today's date from DateUtils, while the date queries list every row of a given
 * date, with or without a status = 0 filter. Errors are printed, not rethrown.
 */
package com.vellator.lovehealth.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.sydevex.baseframework.database.DbHelper;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.pedometer.PedometerEntity;

import java.util.ArrayList;

/**
 * Description: 计步数据表 <br>
 */
public class PedometerHelper extends DbHelper {

    /**
     * Reassigned from getWritableDatabase at the start of every method, so it carries no state
     * between calls.
     */
    private SQLiteDatabase sqLiteDatabase;

    public static PedometerHelper getInstance() {
        return Singlton.getInstance(PedometerHelper.class);
    }

    //查询
    /**
     * 通过date获取到当天的计步数据
     */
    public ArrayList<PedometerEntity> getAllPedometersByDate(String date) {

        // Only rows with status 0 for the date are returned, in table order; getStepsByDate drops
        // that filter.
        sqLiteDatabase = this.getWritableDatabase();

        Cursor cursor = null;

        String table = "pedometer_table";
        ArrayList<PedometerEntity> mPedometerEntity = new ArrayList<>();
        try {
            cursor = sqLiteDatabase.rawQuery("select * from " + table + " where date = ?  and " + "status = 0 ", new String[]{date});
            while (cursor.moveToNext()) {
                mPedometerEntity.add(GetInfo(cursor));
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mPedometerEntity;
    }

    /**
     * 更新当前步数
     *
     * @param steps
     * @param id
     */
    public void updatePedometerSteps(int steps, int id) {
        sqLiteDatabase = this.getWritableDatabase();
        String table = "pedometer_table";
        try {
            sqLiteDatabase.beginTransaction();
            // steps and id are ints joined into the SQL. An id with no row updates nothing, but
            // the transaction still commits.
            String sql = "update " + table + " set steps = " + steps + " where id = " + id;
            sqLiteDatabase.execSQL(sql);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * 更新当前数据本地时间以及服务器时间
     *
     * @param steps
     * @param id
     * @param timeOffset
     * @param timeMills
     */
    public void updatePedometerStepsAndTimeStamp(int steps, int stepCounts, long timeOffset, long timeMills, int id) {
        sqLiteDatabase = this.getWritableDatabase();
        String table = "pedometer_table";
        try {
            sqLiteDatabase.beginTransaction();
            // timeMills is written to currenttime and timeOffset to the timestamp column. GetInfo
            // reads them back the same way, into currentTime and timeOffset.
            String sql = "update " + table + " set steps = " + steps
                    + ",  stepcounts = " + stepCounts
                    + ",  currenttime = " + timeMills
                    + ",  timestamp = " + timeOffset
                    + " where id = " + id;
            CLog.e("pedometer", "updatePedometerStepsAndTimeStamp==" + sql);
            sqLiteDatabase.execSQL(sql);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * 更新当前数据结束标志
     */
    public void updatePedometerCloseFlag(String date) {
        sqLiteDatabase = this.getWritableDatabase();
        String table = "pedometer_table";
        try {
            sqLiteDatabase.beginTransaction();
            // Only rows of that date still at closeFlag 0 change. Rows already closed stay as they
            // are, so a second call changes nothing.
            sqLiteDatabase.execSQL("update " + table + " set closeFlag = 1 where closeFlag = 0 and date= ?", new Object[]{date});
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }


    }

    /**
     * 添加实体内容
     *
     * @param indata
     */
    public void insert(PedometerEntity indata) {
        sqLiteDatabase = this.getWritableDatabase();
        String table = "pedometer_table";
        try {
            sqLiteDatabase.beginTransaction();
            // Values go by column position after a leading null and before a trailing 0, so this
            // array's order must match the table's column order. Here currentTime comes before
            // timeOffset.
            Object[] args = {indata.getSteps(), indata.getDate(), indata.getStatus(), indata.getStepCounts(), indata.getCurrentTime(), indata.getTimeOffset(), 0};
            sqLiteDatabase.execSQL("insert into  " + table + "  values (null,?,?,?,?,?,?,?)", args);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * 通过date获取到当天的计步数据
     */
    public ArrayList<PedometerEntity> getStepsByDate(String date) {

        sqLiteDatabase = this.getWritableDatabase();

        Cursor cursor = null;

        String table = "pedometer_table";
        ArrayList<PedometerEntity> mPedometerEntity = new ArrayList<>();
        try {
            // Returns every row of the date, whatever its status or closeFlag.
            cursor = sqLiteDatabase.rawQuery("select * from " + table + " where " + " date = ?  ", new String[]{date});
            while (cursor.moveToNext()) {
                mPedometerEntity.add(GetInfo(cursor));
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mPedometerEntity;
    }


    /**
     * 清空当前未关闭的数据
     */
    public void deleteByCurrentDate() {
        sqLiteDatabase = this.getWritableDatabase();
        String table = "pedometer_table";
        // The date comes from DateUtils.getCurrentDate, so only today's rows with closeFlag 0 are
        // removed. Closed rows and other dates remain.
        String date = DateUtils.getCurrentDate();
        try {
            sqLiteDatabase.execSQL(" delete from   " + table + " where closeFlag= 0 and date = '" + date + "'");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 根据当前日期获取数据
     *
     * @return 返回空||当前数据
     */
    public synchronized PedometerEntity getCurrentData() {
        // Synchronized on the helper, so two calls of this method do not overlap. The other
        // methods are not synchronized.
        sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = null;
        PedometerEntity mPedometerEntity = new PedometerEntity();
        String date = DateUtils.getCurrentDate();
        CLog.e("pedometer   ", "date===" + date);
        String table = "pedometer_table";
        try {
            // Takes the newest row by id for today; for example, with today's ids 3 and 7 it
            // returns id 7. No row gives null, while an exception falls through to the empty
            // entity created above.
            cursor = sqLiteDatabase.rawQuery("select * from " + table + " where date = '" + date + "'  order by id desc limit 0, 1", null);
            if (cursor.getCount() == 0) {
                return null;
            }
            // Returns on the first row, and the finally block still closes the cursor.
            while (cursor.moveToNext()) {
                mPedometerEntity = GetInfo(cursor);
                return mPedometerEntity;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mPedometerEntity;
    }

    /**
     * The timestamp column fills timeOffset and currenttime fills currentTime, matching how
     * updatePedometerStepsAndTimeStamp writes them.
     */
    private static PedometerEntity GetInfo(Cursor ret) {
        PedometerEntity mPedometerEntity = new PedometerEntity();
        mPedometerEntity.setId(ret.getInt(ret.getColumnIndex("id")));
        mPedometerEntity.setStatus(ret.getInt(ret.getColumnIndex("status")));
        mPedometerEntity.setSteps(ret.getInt(ret.getColumnIndex("steps")));
        mPedometerEntity.setDate(ret.getString(ret.getColumnIndex("date")));
        mPedometerEntity.setStepCounts(ret.getInt(ret.getColumnIndex("stepcounts")));

        mPedometerEntity.setTimeOffset(ret.getLong(ret.getColumnIndex("timestamp")));
        mPedometerEntity.setCurrentTime(ret.getLong(ret.getColumnIndex("currenttime")));

        mPedometerEntity.setCloseFlag(ret.getInt(ret.getColumnIndex("closeFlag")));
        return mPedometerEntity;
    }
}
