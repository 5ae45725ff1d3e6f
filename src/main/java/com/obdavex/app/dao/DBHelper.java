/*
 * The table is created the first time the database is opened; when DB_VERSION rises, onUpgrade
 * drops and recreates it, so saved download records are discarded rather than migrated.
 */
package com.obdavex.app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载信息数据库，表 download_info 每个下载链接一行
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "download.db";
	private static final int DB_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Columns match DownloadInfo's fields one to one, plus an auto-increment _id.
		db.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, download_url char, download_file_name char, "
				+ "download_file_last_modified integer, download_file_total_size integer, download_file_finish integer, download_file_suffix char)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists download_info");
		onCreate(db);
	}
}
