/*
 * Opens a per-user SQLite database whose file name embeds the GUID from DataManager, and on first
 * creation builds eighteen local tables. One helper is cached statically and used by
 * BaseCMDao.getConnection; clear drops it so the next getInstance builds a helper for whatever
 * GUID DataManager reports then. The schema is at version 1 and onUpgrade does nothing, so the
 * table set is laid down only by onCreate, which runs when the named file does not yet exist.
 */
package com.obdavex.app.communitymanager.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obdavex.app.communitymanager.common.DataManager;

/**
 * 社区管理者数据库操作类
 */
public class CMDBHelper extends SQLiteOpenHelper {
    /** 用于保存当前类的引用 */
    private static CMDBHelper instance = null ;
    
    /**私有的构造函数 **/
    private CMDBHelper (Context context){
    	// The file name is fixed when the helper is built: with GUID g the database is
    	// communitymanager, then g, then .db, so each GUID gets its own file and its own tables. A
    	// null cursor factory means default cursors, and version 1 is compared with the version
    	// stored in the file to decide whether onCreate or onUpgrade runs.
    	super(context, "communitymanager" + DataManager.getInstance().getGuid() + ".db", null, 1);
    	// Read a second time only for the log line below.
    	String guid = DataManager.getInstance().getGuid();
    	Log.i("ddddbb", "19 getGuid:"+guid);
    }
   /** 获得当前类的实例 */
    public static CMDBHelper getInstance(Context context){
    	if(instance == null){
    		// Stores the application Context rather than the caller's, so the cached helper is not
    		// tied to the lifetime of an Activity or other short-lived Context.
    		instance = new CMDBHelper(context.getApplicationContext());
    	}
    	return instance ;
    }
    
    public static void clear() {
		// Only the static reference is dropped; nothing is closed here. Because the constructor
		// reads the GUID, the helper built by the next getInstance points at the file for the GUID
		// current at that moment.
		if (instance != null) {
			instance = null;
		}
	}

	/** 只在创建时执行
	 *  初始化数据库表*/
	@Override
	public void onCreate(SQLiteDatabase db) {
		// All tables are created in one try block: the first statement that throws causes the
		// remaining tables to be skipped with only a log line, onCreate still returns normally,
		// and version 1 is recorded, so onCreate will not run again to finish them. SQLite maps
		// the declared types by affinity: varchar(n) and text become TEXT with no length limit,
		// any type containing int, including int identity(1,1), becomes INTEGER, and money becomes
		// NUMERIC. Only OfflineQTask declares a key, an AUTOINCREMENT autoId; the other tables
		// have no primary key or uniqueness, so inserting the same row twice stores it twice.
		try {
			//组织机构表
			db.execSQL("CREATE TABLE PM_Department " +
					"(depAutoId int NULL," +
					"depGuid varchar(100) NULL," +
					"depCode varchar(50)," +
					"depName varchar(50) NULL," +
					"depOrder int NULL," +
					"depType int," +
					"depAddTime varchar(50)," +
					"depAddEmpGuid varchar(100)," +
					"depModTime varchar(50) NULL," +
					"depModEmpGuid varchar(100))");
			// 用户职务信息表
			db.execSQL("CREATE TABLE PM_Employee_Prof " +
					"(epAutoId int NULL, " + 
					"epGuid varchar(100), " + 
					"epName varchar(500), " + 
					"epState int, " +
					"epSort int, " +
					"epRemark varchar(200), " + 
					"epAddtime varchar(100))");
			// 岗位表
			db.execSQL("CREATE TABLE PM_Post "
					+ "(PAutoId int  NULL, "
					+ "PGuid varchar(100) NULL, "
					+ "PDepGuid varchar(100) NULL, "
					+ "PName varchar(100) NULL, "
					+ "POrder int NULL, "
					+ "PAddTime varchar(100) NULL, "
					+ "PModTime varchar(100) NULL, "
					+ "PAddEmpGuid varchar(100) NULL," 
					+ "PModEmpGuid varchar(100) NULL)");
			// 楼号层级目录表
			db.execSQL("CREATE TABLE PM_Property (" +
					"ptyAutoId int NULL, " +
					"ptyCode varchar(50), " + 
					"ptyGuid varchar(100) NULL, " +
					"ptyParentGuid varchar(100) NULL, " +
					"ptyParentAutoId int, " +
					"ptyName varchar(500) NULL, " +
					"ptyType int NULL, " +
					"ptyOrder int NULL, " +
					"ptyAddTime varchar NULL, " +
					"ptyModTime varchar(100) NULL, " +
					"ptyModEmpGuid varchar(100), " +
					"ptyComGuid varchar(100), " +
					"ptyProjectGuid varchar(100))");
			// 属性分类表
			db.execSQL("CREATE TABLE PM_PropertyType (" + 
					"ptyTAutoId int identity(1,1) NULL, " + 
					"ptyTGuid varchar(100) NULL, " + 
					"ptyTName varchar(100), " + 
					"ptyTOrder int NULL, " + 
					"ptyTAddEmpGuid varchar(100) NULL, " +
					"ptyTAddTime varchar(100) NULL, " +
					"pytTModEmpGuid varchar(100) NULL, " + 
					"ptyTModTime varchar(100))");
			// 楼号层级目录与属性分类关联表
			db.execSQL("CREATE TABLE PM_Property_PropertyType (" + 
					"ptyPtAutoId int NULL, " + 
					"ptyPtPtyTGuid varchar(100) NULL, " + 
					"ptyPtPtyGuid varchar(100) NULL, " + 
					"ptyPtAddTime varchar(100) NULL)");
			// 住户投诉类型表
			db.execSQL("CREATE TABLE Q_ProEvent (" + 
					"peAutoId int identity(1,1) NULL, " + 
					"peCode varchar(100) NULL, " + 
					"peGuid varchar(100) NULL, " + 
					"peTitle varchar(300), " + 
					"peDepGuid varchar(100) NULL, " + 
					"pePetGuid varchar(100) NULL, " + 
					"peRepairHour varchar(1000) NULL, " + 
					"peWorkRatedHour int NULL, " + 
					"peRepairRateHour int NULL, " + 
					"peRemark text, " + 
					"peAddTime varchar(100) NULL, " + 
					"peModEmpGuid varchar(100), " + 
					"peModTime varchar(100) NULL)");
			// 住户投诉类型与属性关联表
			db.execSQL("CREATE TABLE Q_ProEvent_PropertyType (" + 
					"pptAutoId int NULL, " + 
					"pptGuid varchar(100) NULL, " + 
					"pptPeGuid varchar(100) NULL, " + 
					"pptPtyTGuid varchar(100) NULL, " +
					"pptAddTime varchar(100))");
			// 住户投诉类型
			db.execSQL("CREATE TABLE Q_ProEventType (" + 
					"petAutoId int NULL, " + 
					"petGuid varchar(100) NULL, " + 
					"petName varchar(100), " + 
					"petOrder int NULL)");
			// 投诉细项表
			db.execSQL("CREATE TABLE IF NOT EXISTS Q_ProEventItem (" + 
					"peiAutoId int  NULL, " + 
					"peiGuid varchar(100) NULL, " + 
					"peiPeGuid varchar(100) NULL, " + 
					"peiTitle varchar(500) NULL, " + 
					"peiContent text NULL, " + 
					"peiOrder int NULL, " + 
					"peiModEmpGuid varchar(100) NULL, " + 
					"peiModTime varchar(100) NULL, " + 
					"peiAddEmpGuid varchar(100) NULL, " + 
					"peiAddTime varchar(100) NULL);");
			//投诉建议工单主表
			db.execSQL("CREATE TABLE Q_Task (" + 
					"tskAutoId int  NULL, " + 
					"tskCode varchar(50) NULL, " + 
					"tskGuid varchar(100) NULL, " +
					"tskComGuid varchar(100) NULL, " + 
					"tskComName varchar(100) NULL, " + 
					"tskAreaGuid varchar(100) NULL, " + 
					"tskAreaName varchar(50) NULL, " + 
					"tskProjectGuid varchar(100) NULL, " + 
					"tskProjectName varchar(50) NULL, " + 
					"tskBuildingGuid varchar(100) NULL, " + 
					"tskBuildingName varchar(50) NULL, " + 
					"tskFloorGuid varchar(100) NULL, " + 
					"tskFloorName varchar(50) NULL, " + 
					"tskDepGuid varchar(100) NULL, " + 
					"tskDepName varchar(100) NULL, " + 
					"tskPeGuid varchar(100) NULL, " + 
					"tskPeName varchar(100) NULL, " + 
					"tskEmpGuid varchar(100) NULL, " + 
					"tskEmpName varchar(50) NULL, " + 
					"tskType varchar(50) NULL, " + 
					"tskIstate int NULL, " + 
					"tskState varchar(10) NULL, " + 
					"tskComplete int NULL, " + 
					"tskCompleteTime varchar(100) NULL, " + 
					"tskStGuid varchar(100) NULL, " + 
					"tskAddTime varchar(100) NULL);");
			//投诉建议工单明细表
			db.execSQL("CREATE TABLE Q_TaskDetail (" + 
					"tskdAutoId int  NULL, " + 
					"tskdCode varchar(50) NULL, " + 
					"tskdGuid varchar(50) NULL, " + 
					"tskdTskGuid varchar(50) NULL, " + 
					"tskdParentGuid varchar(50) NULL, " + 
					"tskdEmpName varchar(50) NULL, " + 
					"tskdEmpGuid varchar(50) NULL, " + 
					"tskdPeiGuid varchar(50) NULL, " + 
					"tskdPeiTitle varchar(500) NULL, " + 
					"tskdState varchar(50) NULL, " + 
					"tskdIstate int NULL, " + 
					"tskdComplete int NULL, " + 
					"tskdCompleteTime varchar(50) NULL, " + 
					"tskdRemark text NULL, " + 
					"tskdFromEmpGuid varchar(50) NULL, " + 
					"tskdFormEmpName varchar(100) NULL, " + 
					"tskdAddTime varchar(50) NULL)");
			// 设备维修分类表
			db.execSQL("CREATE TABLE R_Maintain_Cate (" +   
				"mcAutoId int NULL, " +
				"mcGuid varchar(100), " +
				"mcCateName varchar(300), " +
				"mcParentId int, " +
				"mcSort int, " +
				"mcOddNumber int, " +  
				"mcFinishHour int, " +  
				"mcState int, " +
				"mcAddTime varchar(100), " +
				"mcModTime varchar(100), " +
				"mcComGuid varchar(50) NULL, " + 
				"mcStandard varchar(200) NULL, " + 
				"mcUnit varchar(50) NULL, " +
				"mcLabourFee varchar(50) NULL, " + 
				"mcMaterialFee varchar(50) NULL)");
			//---是否设备维修
			db.execSQL("CREATE TABLE R_State (" + 
					"stAutoId int NULL, " + 
					"stGuid varchar(100), " +
					"stTitle varchar(50), " +
					"stState int, " +
					"stAddTime varchar(100))");
			//工单
			db.execSQL("CREATE TABLE R_Task (" + 
					"tskAutoId int, " + 
					"tskCode varchar(50), " + 
					"tskGuid varchar(100), " + 
					"tskComGuid varchar(100), " + 
					"tskMcGuid varchar(100), " + 
					"tskMcName varchar(100), " + 
					"tskPtyGuid varchar(100), " + 
					"tskPtyAutoId int, " + 
					"tskProjectGuid varchar(100), " + 
					"tskProjectAutoId int, " + 
					"tskSource varchar(50), " + 
					"tskCategory varchar(50), " + 
					"tskLocationName varchar(50), " + 
					"tskAddr varchar(200), " + 
					"tskDevice varchar(200), " + 
					"tskDepGuid varchar(100), " + 
					"tskDepAutoId int, " + 
					"tskDesc varchar(500), " + 
					"tskEmpGuid varchar(100), " + 
					"tskEmpCnName varchar(100), " + 
					"tskRepairUser varchar(50), " + 
					"tskRepairPhone varchar(30), " + 
					"tskStartTime varchar(50), " + 
					"tskComplete int, " + 
					"tskCompleteTime varchar(50), " + 
					"tskAddTime varchar(50), " + 
					"tskRemark varchar(200), " + 
					"tskMcGuid1 varchar(100), " + 
					"tskMcName1 varchar(100), " + 
					"tskMcGuid2 varchar(100), " + 
					"tskMcName2 varchar(100), " + 
					"tskCount varchar(50), " + 
					"tskStandTime int, " + 
					"tskIsOrder int, " + 
					"tskIsSecondary money, "+ 
					"tskOrderNo varchar(50), " + 
					"tskLabourFee varchar(50), " + 
					"tskMaterialFee varchar(50)" + ")");
			//工单明细
			db.execSQL("CREATE TABLE R_TaskDetail (" + 
					"tskdAutoId int NULL, " + 
					"tskdCode varchar(50), " + 
					"tskdGuid varchar(100), " + 
					"tskdTskGuid varchar(100), " + 
					"tskdTskAutoID int, " + 
					"tskdDesc varchar(500), " + 
					"tskdEmpCnName varchar(50), " + 
					"tskdEmpGuid varchar(100), " + 
					"tskdEmpCnName1 varchar(50), " + 
					"tskdEmpGuid1 varchar(100), " + 
					"tskdParentGuid varchar(100), " + 
					"tskdState varchar(50), " + 
					"tskdIstate int, " + 
					"tskdComplete int, " + 
					"tskdFromEmpGuid varchar(100), " + 
					"tskdFromEmpCnName varchar(50), " + 
					"tskdCompleteTime varchar(50), " + 
					"tskdAddTime varchar(50), " + 
					"tskdRemark varchar(200))");
			//离线  保修工单创建
			db.execSQL("CREATE TABLE IF NOT EXISTS OfflineQTask (" + 
					"autoId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, "
					+ "content TEXT NULL, tskGuid varchar(100) NULL)");
			//离线  上传 保修创建 图片  的表  已失败
			db.execSQL("CREATE TABLE IF NOT EXISTS OfflineImage (" + 
					"uuidKey varchar(50) NULL, "
					+ "content TEXT NULL)");
		} catch (Exception e) {
			// Since the exception is only logged, opening the database still succeeds. Later
			// queries against a table that was not created fail inside BaseCMDao and come back as
			// empty or null results.
			Log.i("ddddd","CMDBHelper e:"+e);
		}
	}
	/** 数据库的版本改变时执行 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
