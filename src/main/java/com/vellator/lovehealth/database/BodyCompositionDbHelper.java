/*
 * Stores and reads body-composition measurements as SpecificValueItem rows in a per-user SQLite
 * table named from the cached user id plus "_body_composition". Readers select by itemId, either
 * all rows newest-first in getAllByType or a window of days oldest-first in getAllByTypeAsc,
 * turning each row into an item through GetInfo. insert writes a batch in one transaction, first
 * removing any row that shares an item's serverId through deleteByServerId. Each method resolves
 * the table name from HealthApplication.mUserCache at call time, so results follow whichever user
 * is current, and errors are swallowed.
 */
package com.vellator.lovehealth.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.database.DbHelper;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;

import java.util.ArrayList;
import java.util.List;

public class BodyCompositionDbHelper extends DbHelper {
    private static final String TAG = "BodyCompositionDbHelper";
    private SQLiteDatabase mDatabase;

    public static BodyCompositionDbHelper getInstance(){
        return Singlton.getInstance(BodyCompositionDbHelper.class);
    }

    public List<SpecificValueItem> getAllByType(String itemId){
        mDatabase = this.getWritableDatabase();
        Cursor cursor = null;
        String tableName = HealthApplication.mUserCache.getUserId() + "_body_composition";
        List<SpecificValueItem> dataList = new ArrayList<>();
        try
        {
            // itemId is bound as a parameter, while the table name is concatenated because SQL
            // cannot bind identifiers.
            final String query = "select * from " + tableName + " where itemId = ?" + " order by time ";
            cursor = mDatabase.rawQuery(query, new String[]{itemId});
            while (cursor.moveToNext())
            {
                SpecificValueItem info = GetInfo(cursor);
                // Rows arrive oldest-first from order by time, and inserting each at index 0
                // reverses them: times t1 < t2 < t3 yield [t3, t2, t1].
                dataList.add(0, info);
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return dataList;
    }

    /**
     * 清除
     *
     */
    public void clearData()
    {
        mDatabase = this.getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_body_composition";
        try
        {
            // Empties only the current user's table; tables named for other user ids are
            // untouched.
            mDatabase.execSQL(" delete from   " + tableName);
        }
        catch (Exception e)
        {
        }
    }

    private static SpecificValueItem GetInfo(Cursor cursor)
    {
        SpecificValueItem info = new SpecificValueItem();
        // getColumnIndex gives -1 for a missing column and the read then throws, which the calling
        // loop catches, cutting the list short.
        info.setID(cursor.getInt(cursor.getColumnIndex("ID")));
        info.setServerId(cursor.getString(cursor.getColumnIndex("serverId")));

        info.setItemId(cursor.getString(cursor.getColumnIndex("itemId")));
        info.setName(cursor.getString(cursor.getColumnIndex("name")));
        info.setValues(cursor.getString(cursor.getColumnIndex("value")));
        info.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        info.setHight(cursor.getString(cursor.getColumnIndex("hight")));
        info.setLow(cursor.getString(cursor.getColumnIndex("low")));
        info.setMsgs(cursor.getString(cursor.getColumnIndex("msgs")));
        info.setSuggests(cursor.getString(cursor.getColumnIndex("suggests")));
        info.setType(cursor.getString(cursor.getColumnIndex("type")));
        info.setOrder(cursor.getInt(cursor.getColumnIndex("orderIndex")));
        info.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
        info.setTime(cursor.getString(cursor.getColumnIndex("time")));
        info.setSource(cursor.getString(cursor.getColumnIndex("source")));
        info.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));

        // companyName, written by insert, is not read here, so items built from rows carry no
        // company name.
        return info;
    }

    public List<SpecificValueItem> getAllByTypeAsc(String itemId, int day){
        mDatabase = this.getWritableDatabase();
        Cursor cursor = null;
        String tableName = HealthApplication.mUserCache.getUserId() + "_body_composition";
        List<SpecificValueItem> dataList = new ArrayList<>();
        String endTime=DateUtils.nextDay(0, "yyyy-MM-dd") + " 23:59";
        // With day = 7 the start bound uses nextDay(-6) at 00:00 and the end bound nextDay(0) at
        // 23:59, seven day offsets from -6 through 0; day = 1 uses offset 0 for both bounds.
        String startTime=DateUtils.nextDay(-(day-1), "yyyy-MM-dd") + " 00:00";
        try
        {
            // The bounds are spliced in as quoted literals, so comparison is textual and relies on
            // stored times sharing the yyyy-MM-dd HH:mm layout; unlike getAllByType, rows keep
            // their ascending order.
            final String query = "select * from " + tableName + " where itemId = ?" + " and time >= " + " '" + startTime + "'" + " and time <=" + "'" + endTime + "'"+ " order by time ";
            cursor = mDatabase.rawQuery(query, new String[]{itemId});
            while (cursor.moveToNext())
            {
                SpecificValueItem info = GetInfo(cursor);
                dataList.add(info);
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return dataList;
    }

    public void insert(List<SpecificValueItem> list){
        mDatabase = this.getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_body_composition";
        try {
            mDatabase.beginTransaction();
            for (int i = 0; i < list.size(); i++)
            {
                SpecificValueItem data = list.get(i);

                // Deleting any row with the same serverId before inserting makes the batch an
                // upsert: storing a server record twice leaves one row holding the newer data.
                long count = count(tableName,"serverId" + "=?",new String[]{String.valueOf(data.getServerId())});
                if (count > 0){
                    deleteByServerId(data.getServerId());
                }

                final Object[] ArrayOfObject = {
                        data.getServerId(),
                        data.getItemId(),
                        data.getName(),
                        data.getValues(),
                        data.getStatus(),
                        data.getHight(),
                        data.getLow(),
                        data.getMsgs(),
                        data.getSuggests(),
                        data.getType(),
                        data.getOrder(),
                        data.getUnit(),
                        data.getTime(),
                        data.getSource(),
                        data.getDeviceName(),
                        data.getCompanyName(),
                };
                // Values bind to the sixteen columns by position, so the order of ArrayOfObject
                // must match the column list.
                mDatabase.execSQL("insert into  " + tableName +
                        "  (serverId,itemId,name,value,status,hight,low,msgs,suggests,type,orderIndex,unit,time,source,deviceName,companyName) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", ArrayOfObject);
            }
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            // A failure on any item is printed, setTransactionSuccessful is skipped, and
            // endTransaction rolls back the inserts made in this batch.
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }
    }

    public void deleteByServerId(String serverId){
        mDatabase = this.getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_body_composition";
        try
        {
            // serverId is bound as a parameter; failures are swallowed, so callers such as insert
            // cannot tell whether the old row was removed.
            mDatabase.execSQL(" delete from   " +  tableName  + " where serverId= ?", new Object[]{serverId});
        }
        catch (Exception e)
        {
        }
    }
}
