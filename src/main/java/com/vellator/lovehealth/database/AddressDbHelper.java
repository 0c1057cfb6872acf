/*
 * Reads, writes and clears JDAddress rows in the address_table SQLite table, each row holding a
 * code, a parentCode link and a name. getAddressListByCode returns the children of one parent as
 * ISelectAble entries, insert adds a batch inside one transaction, and clearData empties the
 * table. Every method first fetches the writable database into the shared mDatabase field, and
 * failures are swallowed rather than thrown.
 */
package com.vellator.lovehealth.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.xutil.Singlton;

import chihane.jdaddressselector.ISelectAble;
import chihane.jdaddressselector.entity.JDAddress;

import com.sydevex.baseframework.database.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressDbHelper extends DbHelper {
    private static final String TAG = "AddressDbHelper";
    private SQLiteDatabase mDatabase;

    public static AddressDbHelper getInstance(){
        return Singlton.getInstance(AddressDbHelper.class);
    }

    public List<ISelectAble> getAddressListByCode(int parentCode) {
        Cursor cursor = null;
        mDatabase = this.getWritableDatabase();
        List<ISelectAble> dataList = new ArrayList<>();
        try {
            // parentCode is an int, so concatenating it yields only digits; a code with no
            // children returns an empty list.
            final String query = "select * from " + "address_table" +
                    " where " + "parentCode" + " = " +
                    parentCode;
            cursor = mDatabase.rawQuery(query, null);
            while (cursor.moveToNext()) {
                JDAddress info = GetInfo(cursor);
                dataList.add(info);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return dataList;
    }

    /**
     * 清除
     *
     */
    public void clearData() {
        mDatabase = this.getWritableDatabase();
        try {
            mDatabase.execSQL(" delete from   " + "address_table");
        } catch (Exception e) {
        }
    }

    private static JDAddress GetInfo(Cursor cursor) {
        JDAddress info = new JDAddress();
        info.setCode(cursor.getInt(cursor.getColumnIndex("code")));
        info.setParentCode(cursor.getInt(cursor.getColumnIndex("parentCode")));
        info.setName(cursor.getString(cursor.getColumnIndex("name")));
        // The id mirrors code, so getId and getCode give the same value.
        info.setId(info.getCode());
        return info;
    }

    // 插入数据库 可以事务处理多条数据，最后再提交效率更高...
    public void insert(List<JDAddress> list) {
        mDatabase = this.getWritableDatabase();
        try {
            mDatabase.beginTransaction();
            for (int i = 0; i < list.size(); i++) {
                JDAddress data = list.get(i);
                final Object[] ArrayOfObject = {
                        data.getCode(),
                        data.getParentCode(),
                        data.getName()
                };
                mDatabase.execSQL("insert into  " + "address_table" +
                        "  (code,parentCode,name) values (?,?,?)", ArrayOfObject);
            }
            // If any row fails, the exception is swallowed, this call is skipped, and
            // endTransaction rolls back every row of the batch, leaving the table as before.
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            mDatabase.endTransaction();
        }
    }
}
