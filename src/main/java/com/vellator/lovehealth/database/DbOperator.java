/*
 * Reads and writes health records in a per-user SQLite table named after the current user id plus
 * "_user_health_table", turning each row into a DownItem through GetInfo. Each public method gets
 * the writable database from the inherited helper, rebuilds the table name, runs its query or
 * statement, and closes any cursor in a finally block. Upload state lives in the isUpload column:
 * getUploadData returns rows at 1, setNeedUploadById sets a row to 1, updateById sets it back to
 * 0, and deleteUploaded removes rows at 0. Batch writers run inside a transaction, and
 * recoveryFromFile and insertSyncData check serverId first so they skip or replace existing rows.
 */
package com.vellator.lovehealth.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.database.DbHelper;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.SynchronousItem;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Inherits getWritableDatabase and count from DbHelper; every table access in this class goes
 * through those two.
 */
public class DbOperator extends DbHelper {

    private static final String TAG = "DbOperator";//定义TAG

    /**
     * Returns the instance kept by Singlton for DbOperator.class.
     */
    public static DbOperator getInstance() {
        return Singlton.getInstance(DbOperator.class);
    }

    /**
     * Reassigned at the start of each method, so it holds whichever handle the latest call opened.
     */
    private SQLiteDatabase database;

    /**
     * Returns every row of the given type, newest first, or an empty list when none match.
     */
    public ArrayList<DownItem> getAllByType(String type) {

        database = getWritableDatabase();

        // Built on every call, so a change of user id in mUserCache takes effect on the next
        // query.
        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        ArrayList<DownItem> downItemList = new ArrayList<DownItem>();
        Cursor cursor = null;
        try {

            cursor = database.rawQuery(
                    "select * from " + tableName
                            + " where type = ? order by time ", new String[]{type});

            // The query sorts ascending, and inserting each row at index 0 reverses it. Rows at
            // 08:00, 09:00 and 10:00 come out as 10:00, 09:00, 08:00.
            while (cursor.moveToNext()) {

                // 在listBeans的0位置插入数据;输出时每次接上一条数据实现降序
                downItemList.add(0, GetInfo(cursor));
            }

        } catch (Exception e) {
            // Rows read before the failure stay in the list, so a failed query can return a
            // partial result.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return downItemList;
    }

    /**
     * Removes all rows of the current user's table. Errors are printed and not passed on.
     */
    public void clearData() {
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        try {
            database.execSQL(" delete from   " + tableName);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns the newest row of one type, using the higher ID to break ties on time. It returns an
     * empty DownItem, never null, when no row matches or the query throws.
     */
    public DownItem getByType(String type) {
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        DownItem item = new DownItem();

        String sql = "";
        // A null type throws NullPointerException here, before any query runs. For "SP", rows with
        // source 8 are excluded.
        if (type.equals("SP")) {
            sql = "select * from " + tableName
                    + " where type = ?"
                    + " and source != 8    order by time desc,id desc limit 0, 1";
        } else {
            sql = "select * from " + tableName
                    + " where type = ?"
                    + "    order by time desc,id desc limit 0, 1";
        }

        Cursor cursor = null;
        try {

            cursor = database.rawQuery(sql, new String[]{type});

            // LIMIT 0, 1 yields at most one row, so this loop assigns item once at most.
            while (cursor.moveToNext()) {
                item = GetInfo(cursor);
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return item;

    }

    /**
     * 通过数据来源和类型获取最新一条数据
     *
     * @param deviceMame 数据来源
     * @param type       类型
     * @return 最新一条数据
     */
    public DownItem getLastDataBySourceAndType(String deviceMame, String type) {
        // Works like getByType but also requires the row's source to equal deviceMame. It returns
        // an empty DownItem when nothing matches.
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        DownItem item = new DownItem();

        String sql = "";

        if (type.equals("SP")) {
            sql = "select * from " + tableName
                    + " where type = ?"
                    + " and source != 8  and source = ?"
                    + "   order by time desc,id desc limit 0, 1";
        } else {
            sql = "select * from " + tableName
                    + " where type = ?"
                    + " and source = ?"
                    + "   order by time desc,id desc limit 0, 1";
        }
        Cursor cursor = null;
        try {

            // Arguments bind in placeholder order: type first, then the source value.
            cursor = database.rawQuery(sql, new String[]{type, deviceMame});

            while (cursor.moveToNext()) {
                item = GetInfo(cursor);
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return item;

    }

    /**
     * 通过日期、数据来源和类型获取最新一条数据
     *
     * @param dateTime   日期前缀
     * @param deviceMame 数据来源
     * @param type       类型
     * @return 最新一条数据
     */
    public DownItem getDateDataSourceAndType(String dateTime, String deviceMame, String type) {
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        DownItem item = new DownItem();

        String sql = "";
        // Adds a time prefix match to the source-and-type lookup, so it picks the newest row whose
        // time starts with dateTime.
        if (type.equals("SP")) {
            sql = "select * from " + tableName
                    + " where type = ?"
                    + " and source != 8  and source = ?"
                    + "  and time  like  ? " + "   order by time desc,id desc limit 0, 1";
        } else {
            sql = "select * from " + tableName
                    + " where type = ?"
                    + " and source = ?"
                    + "  and time  like  ? " + "   order by time desc,id desc limit 0, 1";
        }
        Cursor cursor = null;
        try {

            // Appending "%" makes the LIKE a prefix match. Any % or _ already inside dateTime also
            // acts as a wildcard.
            cursor = database.rawQuery(sql, new String[]{type, deviceMame, dateTime + "%"});

            while (cursor.moveToNext()) {
                item = GetInfo(cursor);
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return item;

    }

    /**
     * Returns at most the two newest rows of a type. With one matching row the list has one entry,
     * and with none it is empty.
     */
    public ArrayList<DownItem> getLastTwoByType(String type) {

        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        ArrayList<DownItem> downItemList = new ArrayList<DownItem>();
        Cursor cursor = null;
        try {

            cursor = database.rawQuery(
                    "select * from " + tableName
                            + " where type = ?"
                            + "    order by time desc,id desc limit 0, 2", new String[]{type});

            // The query yields newest first, and each insert at index 0 moves the earlier row
            // forward. The older of the two ends up at index 0 and the newest at index 1.
            while (cursor.moveToNext()) {

                // 在listBeans的0位置插入数据;输出时每次接上一条数据实现降序
                downItemList.add(0, GetInfo(cursor));
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return downItemList;

    }

    /**
     * Returns the row with this ID, or an empty DownItem if there is none or the query fails.
     */
    public DownItem getById(long id) {
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        DownItem item = new DownItem();
        Cursor cursor = null;
        try {

            // The long is concatenated into a quoted literal, for example where ID = '42'. SQLite
            // compares it against the ID column.
            cursor = database.rawQuery("select * from " + tableName
                    + " where ID = '" + id + "'", null);

            while (cursor.moveToNext()) {
                item = GetInfo(cursor);
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return item;

    }

    /**
     * Looks up a row by its server-side id. It returns an empty DownItem when none exists.
     */
    public DownItem getByServerId(String serverId) {
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        DownItem item = new DownItem();

        Cursor cursor = null;
        try {

            cursor = database.rawQuery("select * from " + tableName
                    + " where serverId = ?", new String[]{serverId});

            // If several rows share the serverId, each pass overwrites item, so the last row the
            // cursor yields is returned.
            while (cursor.moveToNext()) {
                item = GetInfo(cursor);

            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return item;

    }

    /**
     * Returns the newest row of any type except 'SP', ordered by time alone with no ID tie-break.
     */
    public DownItem getByTime() {
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        DownItem item = new DownItem();

        Cursor cursor = null;
        try {

            cursor = database.rawQuery(

                    "select * from " + tableName
                            + " where type != 'SP'    order by time desc limit 0, 1",
                    null);

            while (cursor.moveToNext()) {

                item = GetInfo(cursor);
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return item;

    }

    // 获取当天数据，要求数据source为12，type为SP
    public DownItem getBongDataOfToday() {

        // Today's bounds are compared to time as text. A stored time with seconds, such as "…
        // 23:59:30", sorts after "… 23:59" and falls outside the range.
        String endStr = DateUtils.nextDay(0, "yyyy-MM-dd") + " 23:59";
        String startStr = DateUtils.nextDay(0, "yyyy-MM-dd") + " 00:00";

        // Starts as null, so this method returns null rather than an empty DownItem when today has
        // no matching row.
        DownItem item = null;

        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        Cursor cursor = null;
        try {

            // Filters on source '12', type 'SP' and today's time range, then keeps the newest row.
            cursor = database.rawQuery(

                    "select * from " + tableName
                            + " where source='" + "12"
                            + "' and type = '" + "SP" + "' and time >='" + startStr + "' and time <= '" + endStr + "'"
                            + " order by time desc limit 0, 1", null
            );

            while (cursor.moveToNext()) {
                item = GetInfo(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return item;


    }

    /**
     * Returns a row carrying the greatest time in the whole table, of any type.
     */
    public DownItem getLastSignDataByTime() {
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        DownItem item = new DownItem();

        Cursor cursor = null;
        try {

            // On an empty table max(time) is NULL, the equality matches nothing, and an empty
            // DownItem is returned. When several rows share the max time, the last one read wins.
            cursor = database.rawQuery(

                    "select * from " + tableName
                            + " where  time=(select max(time) FROM " + tableName + ")",
                    null);

            while (cursor.moveToNext()) {

                item = GetInfo(cursor);
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return item;

    }

    /**
     * Collects rows flagged isUpload = 1. The list is in reverse of the cursor's order, and the
     * query sets no ORDER BY.
     */
    public ArrayList<DownItem> getUploadData() {
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        ArrayList<DownItem> downItemList = new ArrayList<DownItem>();

        Cursor cursor = null;
        try {

            cursor = database.rawQuery(

                    "select * from " + tableName
                            + " where isUpload = 1 ", null);

            while (cursor.moveToNext()) {

                DownItem item = GetInfo(cursor);

                // Logs each pending row's ID, type, time, source and value before it is added.
                CLog.e("读取未上传的数据准备上传", "===ID====" + item.getID()
                        + "==type==" + item.getType()
                        + "==time==" + item.getTime()
                        + "==source===" + item.getSource()
                        + "===value===" + item.getValue());

                // 在listBeans的0位置插入数据;输出时每次接上一条数据实现降序
                downItemList.add(0, item);
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return downItemList;

    }

    public ArrayList<DownItem> getLatestFive() {

        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        ArrayList<DownItem> downItemList = new ArrayList<DownItem>();
        Cursor cursor = null;
        // The correlated subquery keeps, for each type, the rows at that type's greatest time,
        // newest type first and then by descending ID. A type with several rows at the same max
        // time returns all of them, and removeRepeat2 collapses them.
        try {

            // 每种类型取时间最新的数据
            cursor = database.rawQuery(
                    "select * from " + tableName + " a where time = (select max(time) from " + tableName + " b where b.type = a.type) order by time DESC,id desc",
                    null);

            while (cursor.moveToNext()) {

                downItemList.add(GetInfo(cursor));
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns one entry per type, with zero-valued placeholders for any of SP, BMI, BP, AU and
        // GLU that have no row.
        return removeRepeat2(downItemList);
    }

    /**
     * Keeps the first item of each run of equal adjacent types, then appends a value "0" item for
     * each of the five titles it has not seen.
     */
    private ArrayList<DownItem> removeRepeat(ArrayList<DownItem> downItemList) {

        ArrayList<DownItem> removeRepeatList = new ArrayList<DownItem>();

        String type = "";

        // 去除重复的类型
        for (int i = 0; i < downItemList.size(); i++) {
            // Only consecutive duplicates are dropped. For example, [BP, SP, BP] stays three items
            // because the two BP entries are not adjacent.
            if (!downItemList.get(i).getType().equals(type)) {
                removeRepeatList.add(downItemList.get(i));
                type = downItemList.get(i).getType();
            }

        }

        // 5个数据
        String[] title = {"SP", "BMI", "BP", "AU", "GLU"};

        // 补充没有数据的项
        if (removeRepeatList.size() < 5) {
            // Each title found among the kept items is set to null, so the padding loop below
            // skips it. A null type on any item throws NullPointerException at the equals call.
            for (int j = 0; j < 5; j++) {
                for (int i = 0; i < removeRepeatList.size(); i++) {

                    if (removeRepeatList.get(i).getType().equals(title[j])) {
                        title[j] = null;
                    }

                }

            }

        }

        // 补充缺失项为0
        for (int i = 0; i < 5; i++) {
            // A surviving title becomes a placeholder DownItem that carries only a type and value
            // "0".
            if (title[i] != null) {
                DownItem item = new DownItem();
                item.setType(title[i]);
                item.setValue("0");
                removeRepeatList.add(item);
            }
        }

        return removeRepeatList;
    }

    /**
     * Dedupes by type, keeping the first occurrence, and pads missing titles, preserving the input
     * order of real rows. It appends to the caller's list.
     */
    private ArrayList<DownItem> removeRepeat2(ArrayList<DownItem> downItemList) {

        // 5个数据
        String[] title = {"SP", "BMI", "BP", "AU", "GLU"};

        // 补充缺失项为0
        for (int i = 0; i < 5; i++) {
            // Placeholders go after the real rows. Because the first occurrence of a type wins, a
            // placeholder survives only when no real row has that type.
            DownItem item = new DownItem();
            item.setType(title[i]);
            item.setValue("0");
            downItemList.add(item);
        }

        ArrayList<DownItem> removeRepeatList = new ArrayList<DownItem>();

        LinkedHashMap<String, Integer> removeRepeaMap = new LinkedHashMap<String, Integer>();

        // 去除重复的类型
        for (int i = downItemList.size() - 1; i >= 0; i--) {

            // Walking backwards and re-putting a type moves it to the end of the map with the
            // smaller index. Input [SP@0, BP@1] plus placeholders SP@2, BMI@3, BP@4, AU@5, GLU@6
            // leaves the map as GLU, AU, BMI, BP@1, SP@0.
            if (removeRepeaMap.containsKey(downItemList.get(i).getType())) {
                removeRepeaMap.remove(downItemList.get(i).getType());
            }

            removeRepeaMap.put(downItemList.get(i).getType(), i);

        }

        // Reads the kept items in map order. In the traced case these are placeholder GLU, AU and
        // BMI, then the real BP and SP.
        for (Map.Entry<String, Integer> me : removeRepeaMap.entrySet()) {
            removeRepeatList.add(downItemList.get(me.getValue()));
        }

        // Reversing gives the result for the traced case: real SP, real BP, then the BMI, AU and
        // GLU placeholders. Types outside the five titles are also kept.
        Collections.reverse(removeRepeatList);
        return removeRepeatList;
    }


    /**
     * Builds a DownItem from the cursor's current row by looking up twelve columns by name, so the
     * table's column order does not matter. The cursor must already be on a row.
     */
    private static DownItem GetInfo(Cursor cursor) {
        DownItem item = new DownItem();
        item.setType(cursor.getString(cursor.getColumnIndex("type")));
        item.setServerId(cursor.getString(cursor.getColumnIndex("serverId")));
        item.setTime(cursor.getString(cursor.getColumnIndex("time")));
        item.setValue(cursor.getString(cursor.getColumnIndex("value")));
        item.setIsUpload(cursor.getInt(cursor.getColumnIndex("isUpload")));
        item.setSource(cursor.getString(cursor.getColumnIndex("source")));
        item.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
        // ID and the two flag columns are read as ints; the other fields are read as strings.
        item.setID(cursor.getInt(cursor.getColumnIndex("ID")));
        item.setIsPedometer(cursor.getInt(cursor.getColumnIndex("isPedometer")));
        item.setCompanyName(cursor.getString(cursor.getColumnIndex("companyName")));
        item.setSn(cursor.getString(cursor.getColumnIndex("sn")));
        item.setCompanyId(cursor.getString(cursor.getColumnIndex("companyId")));
        return item;
    }

    /**
     * Records the server id for a local row and resets isUpload to 0, so getUploadData no longer
     * returns it. There is no catch here, so SQL errors reach the caller.
     */
    public void updateById(String id, String serverId) {
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId()
                + "_user_health_table";

        String[] recoveryData = new String[]{
                serverId,
                id};

        // The bind array order (serverId, then id) matches the two placeholders.
        database.execSQL("update "
                + tableName
                + " set serverId=?,isUpload=0 where ID=? ", recoveryData);
    }

    /**
     * Sets isUpload back to 1 so the row is returned again by getUploadData.
     */
    public void setNeedUploadById(String id) {
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId()
                + "_user_health_table";

        String[] recoveryData = new String[]{id};

        database.execSQL("update "
                + tableName
                + " set isUpload=1 where ID=? ", recoveryData);
    }

    /**
     * Overwrites value, source, isPedometer, deviceName and time on one row. The ints are turned
     * into strings to fit the String[] bind array.
     */
    public void updatePedometerValue(long id, String value, String source, int isPedometer, String deviceName, String time) {
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId()
                + "_user_health_table";

        String[] recoveryData = new String[]{
                value,
                source,
                String.valueOf(isPedometer),
                deviceName,
                time,
                String.valueOf(id)
        };

        // The array order must follow the placeholders: value, source, isPedometer, deviceName,
        // time, then the ID last.
        database.execSQL("update " + tableName + " set value=?,source=?,isPedometer= ?,deviceName=?,time=? where ID=? ", recoveryData);

    }

    /**
     * Replaces value on every row that has this serverId, leaving time and type as they were.
     */
    public void updateNotesByServerId(String serverId, String value) {
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId()
                + "_user_health_table";
        String[] recoveryData = new String[]{value, serverId};
        database.execSQL("update " + tableName + " set value=? where serverId=? ", recoveryData);
    }

    /**
     * Deletes one row by local ID. Errors are printed and not passed on.
     */
    public void deleteById(long id) {
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId()
                + "_user_health_table";
        try {

            // The long is concatenated directly into the WHERE clause, which yields plain numeric
            // text.
            database.execSQL(" delete from   " + tableName + " where ID= " + id);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Deletes every row with this serverId through SQLiteDatabase.delete, which binds serverId as
     * an argument.
     */
    public void deleteByServerId(String serverId) {
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId()
                + "_user_health_table";
        String whereClause = "serverId=?";
        String[] whereArgs = {serverId};
        try {
            database.delete(tableName, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes rows with isUpload 0, so rows still waiting for upload (isUpload 1) are kept.
     */
    public void deleteUploaded() {
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId()
                + "_user_health_table";
        try {
            database.execSQL(" delete from   " + tableName + " where ID>0 and isUpload = 0 ");

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Inserts restored items in one transaction, skipping any whose serverId already exists. Any
     * exception rolls back the whole batch.
     */
    public void recoveryFromFile(List<DownItem> list) {

        try {

            database = getWritableDatabase();

            String tableName = HealthApplication.mUserCache.getUserId()
                    + "_user_health_table";

            // One transaction around the loop means either every new row is written or none is.
            database.beginTransaction();
            DownItem item;
            for (int i = 0; i < list.size(); i++) {
                // If getServerId returns null, String.valueOf turns it into the text "null" for
                // the duplicate check. Items that pass are inserted without isUpload, isPedometer
                // or sn, so those columns take the table defaults.
                item = list.get(i);

                // 减少重复数据的插入
                if (count(tableName, "serverId=?", new String[]{String.valueOf(item.getServerId())}) == 0) {

                    Object[] recoveryData = new Object[]{
                            item.getType(),
                            item.getServerId(), item.getTime(),
                            item.getValue(), item.getSource(),
                            item.getDeviceName(),
                            item.getCompanyName(),
                            item.getCompanyId()
                    };

                    database.execSQL("insert into  "
                            + tableName
                            + "  (type,serverId,time,value,source,deviceName,companyName,companyId) values (?,?,?,?,?,?,?,?)",
                            recoveryData);
                }
            }

            // Marking success only after the loop ensures a failure partway through leaves no rows
            // from this batch.
            database.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Commits if setTransactionSuccessful ran and rolls back otherwise. It runs whether or
            // not an exception occurred.
            database.endTransaction();
        }

    }

    /**
     * 从离线数据中恢复 BLOODFAT 和 BW 类型的明细数据
     * @param list 离线数据
     */
    public void recoveryFromFileBodyComposition(List<DownItem> list){
        DownItem item;
        for (int i = 0; i < list.size(); i++) {
            item = list.get(i);

            // Only BLOODFAT and BW items with a non-empty value are expanded. Other types are
            // ignored here.
            if("BLOODFAT".equals(item.getType())
                    || "BW".equals(item.getType())){
                String value = item.getValue();
                if(!TextUtils.isEmpty(value)){
                    // A Gson and TypeToken are built for each qualifying item, and value is parsed
                    // as a JSON array of SpecificValueItem.
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    Type type = new TypeToken<List<SpecificValueItem>>() {
                    }.getType();
                    // Malformed JSON makes fromJson throw, and nothing here catches it. Items
                    // handled before the bad one stay inserted.
                    List<SpecificValueItem> specificValueItems = gson.fromJson(value, type);
                    if(specificValueItems != null){
                        for (int j = 0; j < specificValueItems.size() ; j++){
                            // Each detail entry takes serverId, time, source and deviceName from
                            // its parent record, so it can be matched to that record.
                            specificValueItems.get(j).setServerId(item.getServerId());
                            specificValueItems.get(j).setTime(item.getTime());
                            specificValueItems.get(j).setSource(item.getSource());
                            specificValueItems.get(j).setDeviceName(item.getDeviceName());
                        }
                        // The detail rows go to BodyCompositionDbHelper's own storage, not to the
                        // user's health table.
                        BodyCompositionDbHelper.getInstance().insert(specificValueItems);
                    }
                }
            }
        }
    }

    /**
     * Returns 1 when the row was written, and 0 when the insert threw and was rolled back.
     */
    public int insertUpData(DownItem item) {
        // Unlike insert, this writes no sn column. It does write isUpload and isPedometer from the
        // item.
        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId()
                + "_user_health_table";

        try {
            database.beginTransaction();
            Object[] recoveryData = new Object[]{item.getType(),
                    item.getServerId(), item.getTime(), item.getValue(),
                    item.getIsUpload(), item.getSource(),
                    item.getDeviceName(),
                    item.getIsPedometer(),
                    item.getCompanyName(),
                    item.getCompanyId()
            };

            database.execSQL("insert into  "
                            + tableName
                            + "  (type,serverId,time,value,isUpload,source,deviceName,isPedometer,companyName,companyId) values (?,?,?,?,?,?,?,?,?,?)",
                    recoveryData);

            database.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still runs before this return, ending the transaction without
            // marking it successful.
            return 0;
        } finally {
            // Commits after a successful insert, or rolls back when the catch branch returned 0.
            database.endTransaction();
        }
        return 1;
    }

    /**
     * Stores a record received from sync, replacing any local row with the same serverId, and
     * always writes isUpload 0.
     */
    public void insertSyncData(SynchronousItem.UpdataItem item) {
        CLog.e("android计步器步数入库====DbOperator====insertSyncData=====","入库UpdataItem==getServerId==="+item.getServerId()+"值==="+item.getValue());
        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";

        // The existence check runs before the transaction opens. The matching delete runs inside
        // it.
        boolean isExist = count(tableName, "serverId=?", new String[]{String.valueOf(item.getServerId())}) > 0;

        try {
            database.beginTransaction();

            // deleteByServerId reassigns the database field and catches its own errors, so a
            // failed delete does not stop the insert that follows.
            if (isExist) {
                deleteByServerId(String.valueOf(item.getServerId()));
            }

            Object[] recoveryData = new Object[]{item.getType(),
                    item.getServerId(), item.getTime(), item.getValue(),
                    item.getSource(),
                    item.getDeviceName(),
                    item.getCompanyName(),
                    item.getCompanyId()
            };
            // Eight values fill eight placeholders, and the literal 0 sits in the isUpload slot
            // between deviceName and companyName, so the array must not include an isUpload value.
            database.execSQL("insert into  "
                            + tableName
                            + "  (type,serverId,time,value,source,deviceName,isUpload,companyName,companyId) values (?,?,?,?,?,?,0,?,?)",
                    recoveryData);

            database.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            database.endTransaction();
        }
    }

    // 递减查询－查最近几天的数据（可以是30天，或者是7天）
    public ArrayList<DownItem> getAllByType(String type, int interval) {
        // Returns rows of a type within the last interval days, including today, newest first.
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";

        ArrayList<DownItem> listBeans = new ArrayList<DownItem>();
        String endDate = DateUtils.nextDay(0, "yyyy-MM-dd") + " 23:59";
        // Passing -(interval - 1) to DateUtils.nextDay makes today count as one of the days. For
        // example, interval 7 gives an offset of -6, and the range runs from 00:00 on that day to
        // 23:59 today.
        String startDate = DateUtils.nextDay(-(interval - 1), "yyyy-MM-dd") + " 00:00";// 本身也算一天
        Cursor cursor = null;
        try {

            cursor = database.rawQuery(

                    "select * from " + tableName + " where type = ?"
                            + " and time >=  '" + startDate + "' and time <='" + endDate
                            + "' order by time ", new String[]{type}
            );

            // The query is ascending, so inserting at index 0 leaves the newest row first.
            while (cursor.moveToNext()) {

                // 在listBeans的0位置插入数据;输出时每次接上一条数据实现降序
                listBeans.add(0, GetInfo(cursor));

            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return listBeans;
    }

    // 获得今天的计步数据
    public DownItem getPedometerData() {
        // Returns today's newest 'SP' row from the listed sources, or null when there is none or
        // the query fails.
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";

        String endDate = DateUtils.nextDay(0, "yyyy-MM-dd") + " 23:59";
        String startDate = DateUtils.nextDay(0, "yyyy-MM-dd") + " 00:00";
        Cursor cursor = null;
        try {

            // The source list here lacks 23, which getPedometerDataByDate includes. The time
            // bounds work as text comparisons.
            cursor = database.rawQuery(

                    "select * from " + tableName + " where type = '" + "SP"
                            + "' and time >=  '" + startDate + "' and time <='" + endDate
                            + "' and source in (4,5,6,12,14,16,31)"
                            + " order by time desc limit 0,1 ", null
            );

            while (cursor.moveToNext()) {
                // Returns from inside the loop, and the finally block still closes the cursor
                // first.
                return GetInfo(cursor);
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return null;
    }

    /**
     * Returns all of today's 'SP' rows from the listed sources, oldest first, because the
     * descending query is inverted by inserting at index 0.
     */
    public ArrayList<DownItem> getPedometerDataList() {
        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        ArrayList<DownItem> listBeans = new ArrayList<DownItem>();

        String endDate = DateUtils.nextDay(0, "yyyy-MM-dd") + " 23:59";
        String startDate = DateUtils.nextDay(0, "yyyy-MM-dd") + " 00:00";
        Cursor cursor = null;
        try {

            cursor = database.rawQuery(

                    "select * from " + tableName + " where type = '" + "SP"
                            + "' and time >=  '" + startDate + "' and time <='" + endDate
                            + "' and source in (4,5,6,12,14,16,31)"
                            + " order by time desc ", null
            );

            // With a descending query, each insert at index 0 pushes newer rows back, so the final
            // list is ascending by time.
            while (cursor.moveToNext()) {

                // 在listBeans的0位置插入数据;输出时每次接上一条数据实现降序
                listBeans.add(0, GetInfo(cursor));

            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return listBeans;
    }

    //按日查询计步数据
    public DownItem getPedometerDataByDate(String queryDate) {
        // Returns the newest 'SP' row whose time starts with queryDate and whose source is in the
        // list. It returns null when nothing matches.
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";

        Cursor cursor = null;
        try {
            // queryDate + "%" makes the LIKE a prefix match on the stored time text. This source
            // list includes 23.
            cursor = database.rawQuery(
                    "select * from " + tableName + " where type = '" + "SP"
                            + "' and time  like  ? "
                            + "and source in (4,5,6,12,14,16,31,23)"
                            + " order by time desc limit 0,1 ", new String[]{queryDate + "%"}
            );

            while (cursor.moveToNext()) {
                return GetInfo(cursor);

            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return null;
    }

    // 递增查询－查最近几天的数据（可以是30天，或者是7天）
    public ArrayList<DownItem> getAllByTypeAsc(String type, int interval) {
        // Same day window as getAllByType(type, interval), but rows are appended in query order,
        // so the list is oldest first.
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";

        ArrayList<DownItem> listBeans = new ArrayList<DownItem>();
        String endDate = DateUtils.nextDay(0, "yyyy-MM-dd") + " 23:59";
        String startDate = DateUtils.nextDay(-(interval - 1), "yyyy-MM-dd") + " 00:00";
        Cursor cursor = null;
        try {

            cursor = database.rawQuery(

                    "select * from " + tableName + " where type = ?"
                            + " and time >=  '" + startDate + "' and time <='" + endDate
                            + "' order by time ", new String[]{type}
            );

            while (cursor.moveToNext()) {
                // No index-0 insert here, so the ascending ORDER BY order is kept.
                listBeans.add(GetInfo(cursor));

            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return listBeans;
    }

    // 这里用“distinct”进行区分年份
    public ArrayList<String> getAllDateByTypeDesc(String type) {
        // Returns the distinct years, as text from strftime('%Y', time), in which rows of this
        // type exist.
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        ArrayList<String> listBeans = new ArrayList<String>();

        Cursor cursor = null;
        try {

            // strftime returns NULL for a time it cannot parse, so such rows add a null entry. The
            // strings returned suit the time parameter of getAllGroupByDateDesc.
            cursor = database.rawQuery(

                    "select DISTINCT  strftime('%Y',time) as dt from " + tableName + " where type = ?"
                            + " order by time desc", new String[]{type}
            );

            while (cursor.moveToNext()) {
                listBeans.add(cursor.getString(cursor.getColumnIndex("dt")));

            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return listBeans;
    }

    /**
     * Despite its name, the time argument is compared to the four-character year from
     * strftime('%Y', time). It returns that year's rows of the type, newest first.
     */
    public ArrayList<DownItem> getAllGroupByDateDesc(String type, String time) {
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";

        ArrayList<DownItem> listBeans = new ArrayList<DownItem>();

        Cursor cursor = null;
        try {

            // Both type and the year are bound as arguments, and ordering is by the full time
            // value, newest first.
            cursor = database.rawQuery(

                    "select * from " + tableName + " where type = ? and strftime('%Y',time)= ?" + " order by time desc", new String[]{type, time}
            );

            while (cursor.moveToNext()) {
                listBeans.add(GetInfo(cursor));

            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return listBeans;
    }

    /**
     * Inserts every item in one transaction with all eleven columns, including sn. No serverId
     * duplicate check is made, and any failure rolls back the whole batch.
     */
    public void insert(ArrayList<DownItem> recoveryDownItems) {
        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        try {
            database.beginTransaction();

            // Each item is logged with its ID and value before the insert.
            for (int i = 0; i < recoveryDownItems.size(); i++) {
                DownItem item = recoveryDownItems.get(i);
                CLog.e("android计步器步数入库====DbOperator====insert=====","入库Id==="+item.getID()+"值==="+item.getValue());
                Object[] recoveryData = new Object[]{item.getType(),
                        item.getServerId(), item.getTime(), item.getValue(),
                        item.getIsUpload(), item.getSource(),item.getDeviceName(),
                        item.getIsPedometer(), item.getCompanyName(),item.getSn(),item.getCompanyId()};

                database.execSQL("insert into  "
                                + tableName
                                + "  (type,serverId,time,value,isUpload,source,deviceName,isPedometer,companyName,sn,companyId) values (?,?,?,?,?,?,?,?,?,?,?)",
                        recoveryData);
            }
            // Reached only after every row is written, so a single failed insert discards the
            // whole batch.
            database.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Queries type 'BC' only, returning the newest row with ID as tie-break, or an empty DownItem.
     */
    public DownItem getByHWorBC() {
        database = getWritableDatabase();

        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        DownItem item = new DownItem();

        String sql = "";
        // The type is written into the SQL as a literal, so no bind arguments are passed.
        sql = "select * from " + tableName
                + " where type = '" + "BC"
                + "' order by time desc,id desc limit 0, 1";

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                item = GetInfo(cursor);
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return item;
    }

    /**
     * Returns 'BC' rows in the last interval days, including today, newest first, using the same
     * window rule as getAllByType(type, interval).
     */
    public ArrayList<DownItem> getAllByHWorBC(int interval) {

        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        ArrayList<DownItem> listBeans = new ArrayList<DownItem>();
        String endDate = DateUtils.nextDay(0, "yyyy-MM-dd") + " 23:59";
        String startDate = DateUtils.nextDay(-(interval - 1), "yyyy-MM-dd") + " 00:00";
        // 本身也算一天
        Cursor cursor = null;
        try {

            // Ascending results are reversed by inserting at index 0. Errors are printed, and rows
            // read so far are returned.
            cursor = database.rawQuery(
                    "select * from " + tableName
                            + "  where type = '" + "BC"
                            + "' and time >=  '" + startDate + "' and time <='" + endDate
                            + "' order by time ", null);

            while (cursor.moveToNext()) {
                // 在listBeans的0位置插入数据;输出时每次接上一条数据实现降序
                listBeans.add(0, GetInfo(cursor));

            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listBeans;

    }

    /**
     * Returns every 'BC' row, newest first. Query errors are silently ignored, and the rows
     * collected so far are returned.
     */
    public ArrayList<DownItem> getAllByHWorBC() {

        database = getWritableDatabase();
        String tableName = HealthApplication.mUserCache.getUserId() + "_user_health_table";
        ArrayList<DownItem> listBeans = new ArrayList<DownItem>();

        Cursor cursor = null;
        try {

            cursor = database.rawQuery(
                    "select * from " + tableName + " where type = '" + "BC"
                            + "' "
                            + " order by time ", null);

            while (cursor.moveToNext()) {

                // 在listBeans的0位置插入数据;输出时每次接上一条数据实现降序
                listBeans.add(0, GetInfo(cursor));

            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listBeans;

    }

}
