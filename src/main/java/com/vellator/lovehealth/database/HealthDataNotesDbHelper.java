/*
 * Stores note tags in the fixed table _health_notes, whose name does not depend on the user,
 * unlike the device table. Rows map to HealthDataNotesData through the notesId, notesType and
 * notesName columns. Tags can be listed by notesType, removed all at once with clearData, and
 * added in one transaction by the batch insert. All three swallow their errors without a log.
 */
package com.vellator.lovehealth.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.sydevex.baseframework.database.DbHelper;
import com.sydevex.baseframework.entity.HealthDataNotesData;

import java.util.ArrayList;
import java.util.List;

/**
 * 百科TAG
 */
public class HealthDataNotesDbHelper extends DbHelper {

    private static final String TAG = HealthDataNotesDbHelper.class.getSimpleName();

    private SQLiteDatabase sqLiteDatabase;

    public static HealthDataNotesDbHelper getInstance() {
        return Singlton.getInstance(HealthDataNotesDbHelper.class);
    }

    //查询
    /**
     * 通过notesType去获取对应的TAG表
     */
    public List<HealthDataNotesData> getAllByType(String notesType) {

        sqLiteDatabase = this.getWritableDatabase();

        Cursor cursor = null;

        String table = "_health_notes";
        ArrayList<HealthDataNotesData> entities = new ArrayList<>();
        try {
            // notesType is bound as an argument. An unknown type gives an empty list, and an error
            // gives the rows read so far.
            cursor = sqLiteDatabase.rawQuery("select * from " + table + " where notesType = ?  ", new String[]{notesType});
            while (cursor.moveToNext()) {
                entities.add(GetInfo(cursor));
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }


    public void clearData() {
        sqLiteDatabase = this.getWritableDatabase();
        String table = "_health_notes";
        try {
            // Removes every tag of every type, and failures are ignored.
            sqLiteDatabase.execSQL(" delete from   " + table);
        } catch (Exception ex) {

        }
    }


    /**
     * Reads the three columns by name, so column order in the table does not matter. The caller
     * moves and closes the cursor.
     */
    private static HealthDataNotesData GetInfo(Cursor ret) {
        HealthDataNotesData mHealthDataNotesData = new HealthDataNotesData();
        mHealthDataNotesData.setNotesId(ret.getString(ret.getColumnIndex("notesId")));
        mHealthDataNotesData.setNotesType(ret.getString(ret.getColumnIndex("notesType")));
        mHealthDataNotesData.setNotesName(ret.getString(ret.getColumnIndex("notesName")));
        return mHealthDataNotesData;
    }

    /**
     * 批量添加
     *
     * @param indata
     */
    public void insert(List<HealthDataNotesData> indata) {
        sqLiteDatabase = this.getWritableDatabase();
        String table = "_health_notes";
        try {
            // A single transaction for the batch. Because the catch is empty, a failing row rolls
            // back the whole list with no log at all.
            sqLiteDatabase.beginTransaction();
            for (int i = 0; i < indata.size(); i++) {
                HealthDataNotesData data = indata.get(i);
                Object args[] = {data.getNotesId(), data.getNotesType(), data.getNotesName()};
                sqLiteDatabase.execSQL("insert into  " + table + "  (notesId,notesType,notesName) values (?,?,?)", args);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

}
