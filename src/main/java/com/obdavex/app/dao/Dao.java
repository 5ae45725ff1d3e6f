/*
 * Keeps one row of download progress per download URL in the download_info table, through a single
 * shared instance. Each method opens its own connection with getConnection, runs one query or
 * statement, and closes the connection before returning, so no connection outlives a call. All
 * methods that touch the table are synchronized on the instance, so callers on different threads
 * run them one at a time. Errors are printed and swallowed, and readers fall back to default
 * results instead of throwing.
 */
package com.obdavex.app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obdavex.app.entity.DownloadInfo;

public class Dao {

	private Context context;
	/**
	 * Lazily created by getInstance; it keeps the context from the first call for its whole life.
	 */
	private static Dao dao = null;

	private Dao(Context context) {
		this.context = context;
	}

	/**
	 * 这里单例模式
	 * 
	 * @param context
	 * @return
	 */
	public static Dao getInstance(Context context) {
		// Only the first call's context is used; contexts passed on later calls are ignored.
		if (dao == null) {
			dao = new Dao(context);
		}
		return dao;
	}

	public SQLiteDatabase getConnection() {
		SQLiteDatabase db = null;
		try {
			// If opening fails, the exception is dropped and null is returned, so each caller must
			// cope with a null database.
			db = new DBHelper(context).getReadableDatabase();
		} catch (Exception e) {
		}
		return db;
	}

	/**
	 * 判断数据库中是否还没有存储该下载的信息，没有记录时返回true
	 * 
	 * @param download_url
	 * @return
	 */
	public synchronized boolean hasNoInfos(String download_url) {
		boolean hasNoInfo = true;
		// Starts at -1 so that a failed query (for example a null connection making rawQuery
		// throw) or a missing row gives count != 0 and the method answers false.
		int count = -1;
		SQLiteDatabase database = getConnection();
		Cursor cursor = null;
		try {
			String sql = "select count(*)"
					+ "  from download_info where download_url=?";
			cursor = database.rawQuery(sql,
					new String[] { download_url });
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		// Only an exact count of 0 means "no record": count 0 gives true, while 2 or the failure
		// value -1 give false.
		hasNoInfo = (count != 0) ? false : true;
		return hasNoInfo;
	}

	/**
	 * 把下载的信息存到数据库
	 * 
	 * @param
	 */
	public synchronized void saveInfos(DownloadInfo mDownloadInfo) {
		// A null argument is ignored and nothing is written.
		if (mDownloadInfo != null) {
			SQLiteDatabase database = getConnection();
			try {
				// Nothing here checks for an existing row with the same URL; hasNoInfos is the
				// method that answers that.
				String sql = "insert into download_info(download_url,download_file_name, download_file_last_modified,download_file_total_size,download_file_finish,download_file_suffix) values (?,?,?,?,?,?)";
				// The boolean finish flag is stored as 1 for finished and 0 otherwise, which
				// getInfos reads back.
				int downloadFileFinish = 0;
				if (mDownloadInfo.getDownloadFileFinish()) {
					downloadFileFinish = 1;
				}
				Object[] bindArgs = { mDownloadInfo.getDownloadUrl(),
						mDownloadInfo.getDownloadFileName(),
						mDownloadInfo.getDownloadFileLastModified(),
						mDownloadInfo.getDownloadFileTotalSize(),
						downloadFileFinish,
						mDownloadInfo.getDownloadFileSuffix() };
				database.execSQL(sql, bindArgs);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (database != null) {
					database.close();
				}
			}
		}
	}

	/**
	 * 通过下载的url获取DownloadInfo对象
	 * 
	 * @param download_url
	 */
	public synchronized DownloadInfo getInfos(String download_url) {
		DownloadInfo mDownloadInfo = null;
		// An empty or null URL skips the query and yields a blank DownloadInfo, so the method
		// never returns null.
		if (TextUtils.isEmpty(download_url)) {
			mDownloadInfo = new DownloadInfo();
		} else {
			SQLiteDatabase database = null;
			Cursor cursor = null;
			database = getConnection();
			try {
				String sql = "select download_url, download_file_name, download_file_last_modified,download_file_total_size,download_file_finish,download_file_suffix from download_info "
						+ "where download_url=?";
				cursor = database.rawQuery(sql, new String[] { download_url });
				// If several rows share the URL, each row overwrites the last one, so the last row
				// read wins.
				while (cursor.moveToNext()) {
					boolean isFinish = false;
					// Only the stored value 1 counts as finished; 0 or any other number reads as
					// not finished.
					if (cursor.getInt(4) == 1) {
						isFinish = true;
					}
					mDownloadInfo = new DownloadInfo(cursor.getString(0),
							cursor.getString(1), (long) cursor.getDouble(2),
							(long) cursor.getDouble(3), isFinish,
							cursor.getString(5));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (database != null) {
					database.close();
				}
				if (cursor != null) {
					cursor.close();
				}
			}
			// No matching row, or a failed query, also produces a blank DownloadInfo rather than
			// null.
			if (mDownloadInfo == null) {
				mDownloadInfo = new DownloadInfo();
			}
		}
		return mDownloadInfo;
	}

	/**
	 * 更新数据库中该下载链接对应的文件下载信息
	 * 
	 * @param download_file_name
	 * @param download_file_last_modified
	 * @param download_file_total_size
	 * @param download_file_finish
	 * @param download_url
	 */
	public synchronized void updataInfos(String download_file_name,
			long download_file_last_modified, long download_file_total_size,
			int download_file_finish, String download_url,
			String download_file_suffix) {
		SQLiteDatabase database = getConnection();
		try {
			String sql = "update download_info set download_file_name=?,download_file_last_modified=?,download_file_total_size=?,download_file_finish=?,download_file_suffix=? where download_url=?";
			// The bind order follows the placeholders, with the URL last for the WHERE clause; if
			// no row has that URL, nothing changes.
			Object[] bindArgs = { download_file_name,
					download_file_last_modified, download_file_total_size,
					download_file_finish, download_file_suffix, download_url };
			database.execSQL(sql, bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * 通过下载链接来更改数据库中下载状态,1为完成下载
	 * 
	 * @param download_file_finish
	 * @param download_url
	 */
	public synchronized void updataDownloadState(int download_file_finish,
			String download_url) {

		SQLiteDatabase database = getConnection();
		try {
			String sql = "update download_info set download_file_finish=? where download_url=?";
			// The state is written as given, with 1 meaning finished per the doc comment; an
			// unknown URL updates no rows.
			Object[] bindArgs = { download_file_finish, download_url };
			database.execSQL(sql, bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

}
