package android.xutil;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper with the small query helpers the app's database classes share.
 */
public abstract class SQLiteHelper extends SQLiteOpenHelper {

    public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Number of rows in table matching where (with ? placeholders filled from args); a null where
     * counts all rows. Runs on getWritableDatabase(), so a subclass's database and an open
     * transaction on it are used.
     */
    public long count(String table, String where, String[] args) {
        SQLiteDatabase db = getWritableDatabase();
        return DatabaseUtils.queryNumEntries(db, table, where, args);
    }
}
