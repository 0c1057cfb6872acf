/*
 * Reads and writes a per-user device table, named from the cached user id plus "_device_bind",
 * whose rows become BongEntity objects through GetInfo. Query methods filter by companyCode,
 * deviceType, isBind or isSetDataSource and return lists. Update methods change isBind and
 * isSetDataSource by qrCode or companyCode, and delete, clear and insert methods complete the set.
 * Each data method opens the writable database and rebuilds the table name on every call, so it
 * always works on the table of whichever user is cached at that moment. Query errors are
 * swallowed, and the caller gets whatever rows were read before the error.
 */
package com.vellator.lovehealth.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.database.DbHelper;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.util.CLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表
 */
public class DeviceDataSourceDbHelper extends DbHelper {

    private static final String TAG = DeviceDataSourceDbHelper.class.getSimpleName();

    /**
     * Shared by all methods, and each one reassigns it from getWritableDatabase before use, so no
     * state carries from one call to the next through it.
     */
    private SQLiteDatabase sqLiteDatabase;

    /**
     * Callers get the helper here through Singlton.getInstance rather than by constructing it.
     */
    public static DeviceDataSourceDbHelper getInstance() {
        return Singlton.getInstance(DeviceDataSourceDbHelper.class);
    }


    /**
     * 查询所有的对应companyCode
     */
    public List<BongEntity> getAllByType(String companyCode, String deviceType) {

        // Queries also use the writable handle. The table name is rebuilt from the current user on
        // each call; for example, user id 42 gives table 42_device_bind.
        sqLiteDatabase = this.getWritableDatabase();

        Cursor cursor = null;

        String table = HealthApplication.mUserCache.getUserId() + "_device_bind";
        ArrayList<BongEntity> bongEntities = new ArrayList<>();

        // Both filters are bound as arguments. Rows come back in table order, and on any exception
        // the rows read so far are returned, possibly none.
        try {
            //查询该类型下所有设备
            cursor = sqLiteDatabase
                    .rawQuery("select * from " + table + " where companyCode = ? and deviceType = ?", new String[]{companyCode, deviceType});
            while (cursor.moveToNext()) {
                bongEntities.add(GetInfo(cursor));
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return bongEntities;
    }


    /**
     * 查询所有的对应的类别
     */
    public List<BongEntity> getAllByType(int isSetDataSource, int deviceType) {

        // Overloads the string version with int filters that are joined into quoted literals; for
        // example, (1, 3) matches isSetDataSource = '1' and deviceType = '3'.
        sqLiteDatabase = this.getWritableDatabase();

        Cursor cursor = null;

        String table = HealthApplication.mUserCache.getUserId() + "_device_bind";
        ArrayList<BongEntity> bongEntities = new ArrayList<>();

        try {
            //查询该类型下所有设备
            cursor = sqLiteDatabase.rawQuery("select * from " + table + " where isSetDataSource = '" + isSetDataSource + "' and deviceType = '" + deviceType + "'", null);
            while (cursor.moveToNext()) {
                bongEntities.add(GetInfo(cursor));
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return bongEntities;
    }


    /**
     * 查询所有的绑定的设备by类别
     */
    public List<BongEntity> getAllDeviceByType(int isBind, int deviceType) {

        // Same pattern as the int overload of getAllByType, but filtered on isBind instead of
        // isSetDataSource.
        sqLiteDatabase = this.getWritableDatabase();

        Cursor cursor = null;

        String table = HealthApplication.mUserCache.getUserId() + "_device_bind";
        ArrayList<BongEntity> bongEntities = new ArrayList<>();

        try {
            //查询该类型下所有设备
            cursor = sqLiteDatabase.rawQuery("select * from " + table + " where isBind = '" + isBind + "' and deviceType = '" + deviceType + "'", null);
            while (cursor.moveToNext()) {
                bongEntities.add(GetInfo(cursor));
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return bongEntities;
    }


    /**
     * 获得默认的数据源
     */
    public List<BongEntity> getDefaultDeviceSourceByType(int isBind, int deviceType) {
        // Like getAllDeviceByType, but the row must also have isSetDataSource = '1', the value
        // updateDeviceDS gives to the chosen companyCode's rows.
        sqLiteDatabase = this.getWritableDatabase();

        Cursor cursor = null;

        String table = HealthApplication.mUserCache.getUserId() + "_device_bind";
        ArrayList<BongEntity> bongEntities = new ArrayList<>();

        try {
            //查询该类型下所有设备
            cursor = sqLiteDatabase.rawQuery("select * from " + table + " where isBind = '" + isBind + "' and isSetDataSource = '1'" + " and deviceType = '" + deviceType + "'", null);
            while (cursor.moveToNext()) {
                bongEntities.add(GetInfo(cursor));
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return bongEntities;
    }


    /**
     * 删除数据源标记为1的设备
     */
    public void deleteByDataSourceFor1() {
        sqLiteDatabase = this.getWritableDatabase();
        String table = HealthApplication.mUserCache.getUserId() + "_device_bind";
        try {
            // Removes rows with isSetDataSource 1 across every deviceType. Errors are printed, not
            // rethrown.
            sqLiteDatabase.execSQL(" delete from   " + table + " where isSetDataSource= 1 ");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 删除数据源标记为1且deviceType为5的设备
     */
    public void deleteByDataSourceForSport1() {
        sqLiteDatabase = this.getWritableDatabase();
        String table = HealthApplication.mUserCache.getUserId() + "_device_bind";
        try {
            // Narrower than deleteByDataSourceFor1: only rows that also have deviceType '5' are
            // removed.
            sqLiteDatabase.execSQL(" delete from   " + table + " where isSetDataSource = '1' and deviceType = '5'");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 通过QrCode来修改实体
     */
    public void updateDeviceStateByQrCode(String qrCode, int isBind) {

        sqLiteDatabase = this.getWritableDatabase();

        String table = HealthApplication.mUserCache.getUserId() + "_device_bind";

        // No try/catch here, so a database error reaches the caller. Every row sharing the qrCode
        // is updated, and an unknown qrCode changes nothing.
        sqLiteDatabase.execSQL("update " + table + " set isBind=? where qrCode=? ",
                new String[]{String.valueOf(isBind), qrCode});

    }

    /**
     * 修改设备数据源
     * @param companyCode
     */
    public void updateDeviceDS(String companyCode) {

        try {
            sqLiteDatabase = this.getWritableDatabase();
            // Both updates run in one transaction. If either fails, setTransactionSuccessful is
            // skipped and endTransaction rolls back, so the flags stay as they were.
            sqLiteDatabase.beginTransaction();
            String table = HealthApplication.mUserCache.getUserId() + "_device_bind";

            // First every row is set to 9, then rows of companyCode are set to 1. For example,
            // rows of companies A, B, B with companyCode B end as 9, 1, 1.
            sqLiteDatabase.execSQL("update " + table + " set isSetDataSource=? ", new String[]{String.valueOf(9)});
            sqLiteDatabase.execSQL("update " + table + " set isSetDataSource=? where companyCode=? ",
                    new String[]{String.valueOf(1), companyCode});
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }

        Cursor cursor = null;

        try {
            String table = HealthApplication.mUserCache.getUserId() + "_device_bind";

            cursor = sqLiteDatabase.rawQuery("select * from " + table, null);
            while (cursor.moveToNext()) {
                GetInfo(cursor);
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 修改设备状态  并设置是否为数据源
     */
    public void updateDeviceStateByQrCode(String qrCode, int isBind, int isSetDataSource) {

        sqLiteDatabase = this.getWritableDatabase();

        String table = HealthApplication.mUserCache.getUserId() + "_device_bind";

        // Sets isBind and isSetDataSource together on every row with the qrCode. As in the
        // two-argument overload, errors are not caught here.
        sqLiteDatabase.execSQL("update " + table + " set isBind=?  " + ", isSetDataSource=? where qrCode=? ",
                new String[]{String.valueOf(isBind), String.valueOf(isSetDataSource), qrCode});

    }


    /**
     * Maps one cursor row to a BongEntity by column name, so the select * queries do not depend on
     * column order. The caller moves the cursor and closes it.
     */
    private static BongEntity GetInfo(Cursor ret) {
        BongEntity mBongEntity = new BongEntity();
        mBongEntity.setIsBind(ret.getInt(ret.getColumnIndex("isBind")));
        mBongEntity.setQrCode(ret.getString(ret.getColumnIndex("qrCode")));
        mBongEntity.setCompanyCode(ret.getString(ret.getColumnIndex("companyCode")));
        mBongEntity.setDeviceLogo(ret.getString(ret.getColumnIndex("deviceLogo")));
        mBongEntity.setDeviceName(ret.getString(ret.getColumnIndex("deviceName")));
        mBongEntity.setDeviceType(ret.getString(ret.getColumnIndex("deviceType")));
        mBongEntity.setIsSetDataSource(ret.getInt(ret.getColumnIndex("isSetDataSource")));
        return mBongEntity;
    }

    /**
     * 清空数据
     */
    public void clearData() {
        sqLiteDatabase = this.getWritableDatabase();
        String table = HealthApplication.mUserCache.getUserId() + "_device_bind";
        try {
            // Deletes every row of the current user's table only; other users' tables stay as they
            // are. Errors are ignored.
            sqLiteDatabase.execSQL(" delete from   " + table);
        } catch (Exception ex) {

        }
    }

    /**
     * 添加实体内容
     *
     * @param indata
     */
    public void insert(BongEntity indata) {
        sqLiteDatabase = this.getWritableDatabase();
        String table = HealthApplication.mUserCache.getUserId() + "_device_bind";
        try {
            // A single row in its own transaction. Any error rolls it back and is logged.
            sqLiteDatabase.beginTransaction();
            // The array order must match the column list in the insert one for one.
            Object args[] = {indata.getIsBind(), indata.getQrCode(), indata.getCompanyCode(), indata.getDeviceLogo(), indata.getDeviceName(), indata.getDeviceType(), indata.getIsSetDataSource()};
            sqLiteDatabase.execSQL("insert into  " + table + "  (isBind ,qrCode ,companyCode ,deviceLogo ,deviceName ,deviceType,isSetDataSource) values (?,?,?,?,?,?,?)", args);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * 批量添加
     *
     * @param indata
     */
    public void insert(List<BongEntity> indata) {
        sqLiteDatabase = this.getWritableDatabase();
        String table = HealthApplication.mUserCache.getUserId() + "_device_bind";
        try {
            // One transaction covers the whole list. If any row fails, setTransactionSuccessful is
            // skipped and none of the batch is kept; an empty list commits nothing.
            sqLiteDatabase.beginTransaction();
            for (int i = 0; i < indata.size(); i++) {
                BongEntity data = indata.get(i);
                Object args[] = {data.getIsBind(), data.getQrCode(), data.getCompanyCode(), data.getDeviceLogo(), data.getDeviceName(), data.getDeviceType(), data.getIsSetDataSource()};
                // Logs each entity through CLog before it is inserted.
                CLog.e("insert", data.toString());
                sqLiteDatabase.execSQL("insert into  " + table + "  (isBind ,qrCode ,companyCode ,deviceLogo ,deviceName ,deviceType,isSetDataSource) values (?,?,?,?,?,?,?)", args);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

}
