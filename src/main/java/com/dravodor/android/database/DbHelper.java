/*
 * Opens a SQLite database with a fixed name and version. Every call to getWritableDatabase makes
 * sure four tables exist for the user id currently held in the application's user cache, each
 * named by that id followed by a fixed suffix. onCreate does nothing, so the tables come only from
 * getWritableDatabase. onUpgrade drops the current user's health table and zeroes the cached last
 * time, and the table is rebuilt on the next writable request.
 */
package com.dravodor.android.database;

import android.database.sqlite.SQLiteDatabase;
import android.xutil.SQLiteHelper;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.controller.cache.APPCache;

public class DbHelper extends SQLiteHelper {

	protected static final String DATABASENAME = "vellator.db";
	protected final static String TABLENAME_REPORT = "_picture_report_table";
	protected final static String TABLENAME_PICTURE = "_user_picture_table";
	protected final static String TABLENAME_SUFFIX = "_user_health_table";
	/**
	 * Unlike the other suffixes this one has no leading underscore, so user id 42 yields the table
	 * name 42user_push_table next to 42_user_health_table.
	 */
	protected static final String TABLENAME_PUSH_ID  ="user_push_table";
	protected static final int VERSION = 4;

	public DbHelper() {
		super(HealthApplication.getContext(), DATABASENAME, null, VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		// The tables are created here on every request rather than in onCreate, so a user id that
		// has not been seen before gets its own set the first time it opens the database, while
		// "if not exists" turns the statements into no-ops for known users.
		SQLiteDatabase  db =  super.getWritableDatabase();
		StringBuffer sql_create_downLoad = new StringBuffer();
		sql_create_downLoad.append("create table if not exists ");
		sql_create_downLoad.append(HealthApplication.mUserCache.getUserId() + TABLENAME_SUFFIX);
		sql_create_downLoad.append(" (ID integer ,type text,serverId text,time text,value text, isUpload integer, source text,deviceName text, primary key('ID') )");
		
		StringBuffer sql_create_report = new StringBuffer();
		sql_create_report.append("create table if not exists ");
		sql_create_report.append(HealthApplication.mUserCache.getUserId() + TABLENAME_REPORT);
		sql_create_report.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT,reportid integer,status integer,picnum integer)");
		
		StringBuffer sql_create_picture = new StringBuffer();
		sql_create_picture.append("create table if not exists ");
		sql_create_picture.append(HealthApplication.mUserCache.getUserId() + TABLENAME_PICTURE);
		sql_create_picture.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT,reportid integer,ordernum integer,picurl text,name text,fileType integer,fileSize long )");
		
		StringBuffer sql_create_push = new StringBuffer();
		sql_create_push.append("create table if not exists ");
		sql_create_push.append(HealthApplication.mUserCache.getUserId() + TABLENAME_PUSH_ID);
		sql_create_push.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT,pushid text )");
		
		db.execSQL(sql_create_downLoad.toString());
		db.execSQL(sql_create_report.toString());
		db.execSQL(sql_create_picture.toString());
		db.execSQL(sql_create_push.toString());
		return  db;
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the health table is dropped; the report, picture and push tables keep their rows
		// through the upgrade.
		String sql_drop_downLoad = "DROP TABLE IF EXISTS "
				+ HealthApplication.mUserCache.getUserId() + TABLENAME_SUFFIX;
		db.execSQL(sql_drop_downLoad);
		// onCreate is empty, so the dropped table only comes back when getWritableDatabase runs
		// again.
		onCreate(db);
		APPCache.getInstance().setLastTime(0);
	}

}
