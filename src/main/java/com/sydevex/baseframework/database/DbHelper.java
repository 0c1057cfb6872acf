/*
 * Opens the app's SQLite file and, on every getWritableDatabase call, issues the create statements
 * for the tables the app uses. Most table names are the current user id from mUserCache followed
 * by a suffix. The health-notes, pedometer and address tables have no prefix and are shared by all
 * users. Opened databases are cached in a static map keyed by user id, so the open happens once
 * per id while the schema statements repeat on every call. onCreate does nothing. Version changes
 * drop the current user's health and body-composition tables and reset the cached last time to 0.
 */
package com.sydevex.baseframework.database;

import android.database.sqlite.SQLiteDatabase;
import android.xutil.SQLiteHelper;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.APPCache;

import java.util.concurrent.ConcurrentHashMap;

public class DbHelper extends SQLiteHelper {
	
	protected static final String DATABASENAME="vellator.db";
	protected static final String TABLENAME_SUFFIX="_user_health_table";//健康数据表名
	protected static final String TABLENAME_BODY_COMPOSITION="_body_composition";//身体成分表名
	protected static final String TABLENAME_REPORT="_picture_report_table";//体检报告列表表名
	protected static final String TABLENAME_HEALTH_NOTES="_health_notes";//护理项列表数据表名
	protected static final String TABLENAME_DEVICE_BIND="_device_bind";//智能硬件绑定表名
	protected static final String TABLENAME_PICTURE="_user_picture_table";//体检报告单详情表名
	protected static final String TABLENAME_PUSH_ID = "user_push_table";//推送id表名
	protected static final String TABLENAME_ADDRESS = "address_table";// 地址表名
	protected static final String TABLENAME_PEDOMETER = "pedometer_table";// 计步表名
	protected static final String TABLENAME_PEDOMETER_SYNC = "pedometer_sync_table";// 同步计步表名
	
	/**
	 * Passed to the superclass constructor as the schema version. onUpgrade and onDowngrade
	 * receive the stored version and this one.
	 */
	protected static final int VERSION=15;
	
	/**
	 * Holds the database most recently returned. It is reassigned on every getWritableDatabase
	 * call.
	 */
	private SQLiteDatabase db;

	private static Object dblock=new Object();
	// 按用户id缓存数据库实例
	private static final ConcurrentHashMap<String,SQLiteDatabase> dbMap=new ConcurrentHashMap<>();
	public DbHelper() {
		super(HealthApplication.getContext(), DATABASENAME, null, VERSION);
	}
	
	@Override
	public SQLiteDatabase getWritableDatabase() {
	  	// The user id is read on each call, so after a user switch a new entry is opened and
	  	// cached. ConcurrentHashMap rejects null keys, which means a null user id makes get throw
	  	// NullPointerException.
	  	if ((db=dbMap.get(HealthApplication.mUserCache.getUserId()))==null){
	  		db=super.getWritableDatabase();
	  		dbMap.put(HealthApplication.mUserCache.getUserId(),db);
	  	}
		// Example with user id 42: the first table becomes 42_user_health_table. The push table
		// suffix has no leading underscore, so that name becomes 42user_push_table.
		final StringBuffer sb_sql=new StringBuffer();
		// ID is an integer primary key without AUTOINCREMENT, which in SQLite makes it an alias of
		// the rowid. A row therefore uses the ID the caller supplies, or SQLite picks one when
		// none is given.
		sb_sql.append("create table if not exists ").append(HealthApplication.mUserCache.getUserId()+TABLENAME_SUFFIX).append(" (ID integer ,")
       .append("type text,")//四个大类型（人体测量、体征、运动、营养）
       .append("serverId text,")//数据类型id（1000、1001、2000、3000、4000等）
       .append("time text,")//数据对应的时间
       .append("value text, ")//数据值
       .append("isUpload integer, ")//是否已上传服务器 0:标识未上传 1:标识已上传
       .append("source text,")//数据来源方式  0:表示手动上传  1:表示蓝牙设备获取
       .append("deviceName text, ")//设备名称
       .append("isPedometer integer ,")//是否以计步获取 0:不属于 1:计步获取
       .append("companyName text,")//企业或商家的Name
       .append("sn text,")
       .append("companyId text,")
       .append("primary key('ID') )");
		
		StringBuffer sb_sql2=new StringBuffer();
		sb_sql2.append("create table if not exists ").append(HealthApplication.mUserCache.getUserId()+TABLENAME_BODY_COMPOSITION).append(" (ID integer ,")
		.append("serverId text,")//数据类型
		.append("itemId text,")//数据项Id
		.append("name text, ")//测量项名字(例如:健康得分)
		.append("value text, ")//数值
		.append("status text, ")//状态
		.append("hight text,")//标准值(例如:最高值75.0)
		.append("low text, ")//标准值(例如:最低值75.0)
		.append("msgs text , ")//标准描述(例如：较好)
		.append("suggests text, ")//建议信息
		.append("type text, ")//类别(0:介于...之间  1:大于...  2:等于...  3:小于...)
		.append("orderIndex integer, ")//排序值(升序)
		.append("unit text,")//数据单位 (例如：kg)
		.append("time text,")
		.append("source text,")
		.append("deviceName text,")
		.append("companyName text,")//企业或商家的Name
		.append("primary key('ID') )");
		
		StringBuffer sb_sql3=new StringBuffer();
		sb_sql3.append("create table if not exists ").append(HealthApplication.mUserCache.getUserId()+TABLENAME_REPORT).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT,")//自增长的ID
		.append("reportid integer,")//报告唯一ID
		.append("status integer,")//是否下载过
		.append("picnum integer)");
		
		StringBuffer sb_sql4=new StringBuffer();
		// Has no user prefix, so one notes table serves every user in the file.
		sb_sql4.append("create table if not exists ").append(TABLENAME_HEALTH_NOTES).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT,")//自增长的ID
		.append("notesId text,")//护理项编码
		.append("notesType text,")//护理类型（如运动）
		.append("notesName text)");//护理项名称
		
		StringBuffer sb_sql5=new StringBuffer();
		sb_sql5.append("create table if not exists ").append(HealthApplication.mUserCache.getUserId()+TABLENAME_DEVICE_BIND).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT,")//自增长的ID
		.append("isBind integer,")//绑定状态：0表示取消绑定  1表示绑定
		.append("qrCode text,")//绑定的二维码
		.append("companyCode text,")//绑定设备所属公司code
		.append("deviceLogo text,")//绑定设备logo的url
		.append("deviceName text,")//绑定设备名称
		.append("deviceType text,")//绑定设备类型
		.append("isSetDataSource integer) ");//是否设置为默认数据源  0表示不设置  1表示设置
		
		
		StringBuffer sb_sql6=new StringBuffer();
		sb_sql6.append("create table if not exists ").append(HealthApplication.mUserCache.getUserId()+TABLENAME_PICTURE).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT," )//自增长的ID
		.append("reportid integer,")//报告单Id
		.append("ordernum integer,")//该报告单下第几张图片
		.append("picurl text,")//该报告单下图片链接
		.append("name text,")//该报告单下图片名称
		.append("fileType integer,")//文件类型
		.append("fileSize long )");//文件大小
		
		StringBuffer sb_sql7 = new StringBuffer();
		sb_sql7.append("create table if not exists ").append(HealthApplication.mUserCache.getUserId()+TABLENAME_PUSH_ID).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT," )
		.append("pushid text )");
		
		StringBuffer sb_sql8 = new StringBuffer();
		// Has no user prefix, so step rows from all users share this table.
		sb_sql8.append("create table if not exists ").append(TABLENAME_PEDOMETER).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT," )
		.append("steps integer,")
		.append("date text,")
		.append("status integer ,")//status，1：上传 0：没上传
		.append("stepcounts integer,")//计步数
        .append("currenttime long,")
        .append("timestamp long, ")// 计步数时间戳
		.append("closeFlag integer)");// 判断计步数是否返零,  1：已经返零， 0：还没进行返零
		
		StringBuffer sb_sql9 = new StringBuffer();
		sb_sql9.append("create table if not exists ").append(TABLENAME_ADDRESS).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT," )
		.append("code integer,")//地址code
		.append("parentCode integer,")//父地址code
		.append("name text)");//地址名
		
		// Every statement uses "if not exists", so rerunning them on each call leaves existing
		// tables and rows untouched. The order does not matter because no table references
		// another.
		db.execSQL(sb_sql.toString());
		db.execSQL(sb_sql2.toString());
		db.execSQL(sb_sql4.toString());
		db.execSQL(sb_sql5.toString());
		db.execSQL(sb_sql3.toString());
		db.execSQL(sb_sql6.toString());
		db.execSQL(sb_sql7.toString());
		db.execSQL(sb_sql8.toString());
		db.execSQL(sb_sql9.toString());
		return db;
	}
	
	/**
	 * Left empty because the tables are created lazily in getWritableDatabase. That also covers
	 * per-user tables for users who sign in later.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion) {
		// Only the current user's tables are dropped. Other users' prefixed tables in the same
		// file keep their columns, since the later create-if-not-exists statements never alter an
		// existing table. The dropped tables are recreated with the current columns on the next
		// getWritableDatabase call.
		String delete_health="DROP TABLE IF EXISTS "+HealthApplication.mUserCache.getUserId()+"_user_health_table";
		String delete_body="DROP TABLE IF EXISTS "+HealthApplication.mUserCache.getUserId()+"_body_composition";
		db.execSQL(delete_health);
		db.execSQL(delete_body);
		db.execSQL("DROP TABLE IF EXISTS "+TABLENAME_PEDOMETER_SYNC);
		APPCache.getInstance().setLastTime(0);
	}
	
	/**
	 * Mirrors onUpgrade, except that the pedometer sync table is kept. The dropped tables come
	 * back on the next getWritableDatabase call.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion,
							int newVersion) {
		// 数据库降级时删除表
		String delete_health="DROP TABLE IF EXISTS "+HealthApplication.mUserCache.getUserId()+"_user_health_table";
		String delete_body="DROP TABLE IF EXISTS "+HealthApplication.mUserCache.getUserId()+"_body_composition";
		db.execSQL(delete_health);
		db.execSQL(delete_body);
		APPCache.getInstance().setLastTime(0);
	}
	
}
