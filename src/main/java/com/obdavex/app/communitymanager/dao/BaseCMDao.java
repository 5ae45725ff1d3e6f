/*
 * Wraps the app's SQLite database in one shared object whose synchronized methods run inserts,
 * queries, updates and deletes, each inside its own transaction. Every call opens the database
 * through CMDBHelper via getConnection. It commits only when no exception was raised, then ends
 * the transaction and closes the database, so the next call reopens it. initData turns query
 * results row by row into column-ordered maps, which come back as a JSON string, a list or a
 * single map. Insert statements are a table name plus a column/placeholder fragment like the one
 * DaoUtil.getSqlParam builds.
 */
package com.obdavex.app.communitymanager.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.communitymanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class BaseCMDao {
	private String TAG = "BaseCMDao" ;

	/**
	 * Set once from the first getInstance call; later calls that pass a different Context do not
	 * replace it.
	 */
	private Context context ;
	 
    private static BaseCMDao dao = null;
	
	private BaseCMDao(Context context) {
		this.context = context ;
	}
	/**
	 * Lazy singleton created on first use and synchronized so two threads cannot each build one.
	 * Every other public method is also synchronized on this object, so at most one database
	 * operation runs through it at a time.
	 */
	public static synchronized BaseCMDao getInstance(Context context) {
		if (dao == null) {
			dao = new BaseCMDao(context);
		}
		return dao;
	}
	
	public SQLiteDatabase getConnection() {
		SQLiteDatabase db = null;
		try {
			if (context !=  null) {
                // getReadableDatabase normally hands back the same read-write database as
                // getWritableDatabase, which is why the write methods below also use this
                // connection.
                db = CMDBHelper.getInstance(context).getReadableDatabase();
			}
		} catch (Exception e) {
		}
		
		// Null when no Context was stored or opening threw, since the exception is swallowed;
		// every caller checks for null and then does nothing.
		return db;
	}
	
	/**
	 * 数据批量插入
	 * @param tabName
	 * @param sqlParam
	 * @param objList
	 */
	public synchronized void onInsertBatch(String tabName , String sqlParam , ArrayList<Object[]> objList) {
		// Returns without touching the database on an empty name or fragment or a null list; an
		// empty list still opens, commits and closes an empty transaction.
		if(TextUtils.isEmpty(tabName) || TextUtils.isEmpty(sqlParam) || objList == null ){
			return ;
		}
		
		SQLiteDatabase db = getConnection() ;
		if(db != null){
			// All rows share one transaction: if any row throws, setTransactionSuccessful is
			// skipped and endTransaction rolls back the rows already written, so the batch is all
			// or nothing.
			db.beginTransaction();
			try {
				// 构造要执行的SQL语句
				String sql = "insert into "+tabName+sqlParam ; 
		        // With tabName T and sqlParam (a,b) values (?,?), each Object[] such as {1,"x"}
		        // binds by position into insert into T(a,b) values (?,?), so every array needs one
		        // value per placeholder.
		        for(Object[] obj : objList){
		        	db.execSQL(sql, obj);
		        	Log.d("ddddd"  , "102 sql:" + sql  );
		        }
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("ddddd", "BaseDao e:"+e);
			}finally{
				// endTransaction runs before close so the commit or rollback is applied while the
				// database is still open.
				db.endTransaction();
				if (db != null) {
					db.close();
				}
			}
		}
	}
	
	/**
	 * 单条数据插入
	 * @param tabName
	 * @param sqlParam
	 * @param objList
	 */
	public synchronized void onInsertBatch(String tabName , String sqlParam , Object[] objList) {
		// Same flow as the list overload, but the single array is the bind arguments for exactly
		// one insert.
		if(TextUtils.isEmpty(tabName) || TextUtils.isEmpty(sqlParam) || objList == null ){
			return ;
		}
		
		SQLiteDatabase db = getConnection() ;
		if(db != null){
			db.beginTransaction();
			try {
				// 构造要执行的SQL语句
				String sql = "insert into "+tabName+sqlParam ; 
				Log.d("ddddd"  , "142 sql:" + sql  );
	        	db.execSQL(sql, objList);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("ddddd", "BaseDao e:"+e);
			}finally{
				db.endTransaction();
				if (db != null) {
					db.close();
				}
			}
		}
	}
	
	/**
	 * 查询 返回哈希列表的JSON字符串
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	public synchronized String getSelectInfo(String sql , String[] selectionArgs){
		// Stays an empty string when no database could be opened, which callers can tell apart
		// from the JSON of an empty list.
		String select_data = "";
		SQLiteDatabase db = getConnection() ;
		if(db != null){
			db.beginTransaction();
			Cursor c = null ;
			ArrayList<HashMap<String , Object>> select_list = new ArrayList<HashMap<String,Object>>() ;
			try {
				// A null or empty argument array runs the query unbound, so sql must then contain
				// no ? placeholders.
				if(selectionArgs == null || selectionArgs.length == 0){
					c = db.rawQuery(sql, null);
		        }else{
		        	c = db.rawQuery(sql, selectionArgs);
		        }
				while(c.moveToNext()){
					HashMap<String, Object> map = initData(c);
					select_list.add(map) ;
				}
				select_data = JsonUtil.toJson(select_list) ;
				Log.d(TAG , "154 getSelectInfo json:" + select_data + " list："+select_list.size() + "\n sql:" + sql );
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(TAG, "Exception"+e.getMessage());
				// On failure the rows read before the error are still serialized, so a partial
				// list comes back as JSON rather than an error.
				select_data = JsonUtil.toJson(select_list) ;
			}finally{
				db.endTransaction();
				if (db != null) {
					db.close();
				}
				if(c != null){
					c.close();
				}
			}
		}
		return select_data ;
	}
	
	
	/**
	 * 查询 返回哈希列表
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	public synchronized ArrayList<Object> getSelectList(String sql , String[] selectionArgs){
		SQLiteDatabase db = getConnection() ;
		// Null means no database or a failure while reading; an empty list means the query matched
		// no rows.
		ArrayList<Object> select_list = null ;
		if(db != null){
			db.beginTransaction();
			Cursor c = null ;
			select_list = new ArrayList<Object>() ;
			try {
				if(selectionArgs == null || selectionArgs.length == 0){
					c = db.rawQuery(sql, null);
		        }else{
		        	c = db.rawQuery(sql, selectionArgs);
		        }
				while(c.moveToNext()){
					HashMap<String, Object> map = initData(c);
					select_list.add(map) ;
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(TAG, "Exception"+e.getMessage());
				select_list = null ;
			}finally{
				db.endTransaction();
				if (db != null) {
					db.close();
				}
				if(c != null){
					c.close();
				}
			}
		}
		return select_list ;
	}
	
	
	/**
	 * 查询 返回哈希表
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	public synchronized LinkedHashMap<String, Object> getSelectInfoForHash(String sql , String[] selectionArgs){
		SQLiteDatabase db = getConnection();
		// Starts empty, so no database, no matching rows or an error before the first row all
		// yield an empty map.
		LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
		if (db != null) {
			db.beginTransaction();
			Cursor c = null;
			try {
				if (selectionArgs == null || selectionArgs.length == 0) {
					c = db.rawQuery(sql, null);
				} else {
					c = db.rawQuery(sql, selectionArgs);
				}
				// map is replaced on every row, so only the last row survives: a query returning
				// three rows yields the third.
				while (c.moveToNext()) {
					map = initData(c);
				}
				Log.d(TAG, "154 getSelectInfo map:" + map + "\n sql:" + sql);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(TAG, "Exception" + e.getMessage());
			} finally {
				db.endTransaction();
				if (db != null) {
					db.close();
				}
				if (c != null) {
					c.close();
				}
			}
		}
		return map;
	}
	
	
	/**
	 * 修改或保存 --更新本地数据
	 * 执行 SQL 修改
	 * @param sql
	 * @param objects
	 */
	public synchronized boolean updataInfos(String sql, Object[] objects) {
		// True only when execSQL finished and the transaction was marked successful; a null
		// objects array makes execSQL throw IllegalArgumentException, which the catch turns into
		// false.
		boolean success = false ;
		SQLiteDatabase  writableDatabase = getConnection() ;
	if (writableDatabase != null) {
			writableDatabase.beginTransaction();
			try {
				writableDatabase.execSQL(sql, objects);
				writableDatabase.setTransactionSuccessful();
				success = true ;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writableDatabase.endTransaction();
			if (writableDatabase != null) {
				writableDatabase.close();
			}
		}
		}
		return success ;
	}
	
	/**
	 * Reads the cursor's current row into a map keyed by column name in column order; returns null
	 * for a null cursor. When two columns share a name, a later non-NULL value replaces the
	 * earlier one.
	 */
	private LinkedHashMap<String, Object> initData(Cursor c) {
		LinkedHashMap<String, Object> map = null ;
		if(c == null){
			return map ;
		}
		map = new LinkedHashMap<String, Object>() ;
		for(int i = 0 ; i< c.getColumnCount(); i++){
			String ColumnName = c.getColumnName(i);
			// The case values match Cursor's FIELD_TYPE_INTEGER, FLOAT, STRING and BLOB. A NULL
			// column (type 0) gets no entry at all. Numbers are stored as strings, at full 64-bit
			// and double precision; a blob keeps its bytes.
			switch (c.getType(i)) {
			case Cursor.FIELD_TYPE_INTEGER:// int
				map.put(ColumnName, c.getLong(i)+"");
				break;
			case Cursor.FIELD_TYPE_FLOAT:// float
				map.put(ColumnName, c.getDouble(i)+"");
				break;
			case Cursor.FIELD_TYPE_STRING:// string
				map.put(ColumnName, c.getString(i));
				break;
			case Cursor.FIELD_TYPE_BLOB:// blob
				map.put(ColumnName, c.getBlob(i));
				break;
			}
			Log.d(TAG , "99 ColumnName:" +c.getColumnName(i) + " str:" + map.get(ColumnName));
		}
		return map ;
	}
	
	/**
	 * 删除本地信息--根据条件
	 * @param whereClause
	 * @param whereArgs
	 */
	public synchronized void delete(String tabName ,String whereClause, String[] whereArgs) {
		// A null whereClause makes SQLiteDatabase.delete remove every row; neither the deleted
		// count nor any exception reaches the caller.
		SQLiteDatabase  writableDatabase = getConnection() ;
	if (writableDatabase != null) {
			writableDatabase.beginTransaction();
			try {
				writableDatabase.delete(tabName, whereClause, whereArgs);
				writableDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writableDatabase.endTransaction();
			if (writableDatabase != null) {
				writableDatabase.close();
			}
		}
		}
	} 
	/**
	 * 清空指定数据表中的所有数据
	 * @param tabName
	 */
	public synchronized void deleteAlldata(String tabName){
		SQLiteDatabase  writableDatabase = getConnection() ;
		// Checks sqlite_master on the same connection first, so a table that does not exist is
		// skipped instead of raising an error.
		if(writableDatabase != null && DaoUtil.tabIsExist(writableDatabase, tabName)){
			writableDatabase.beginTransaction();
			try {
				writableDatabase.delete(tabName, null, null);
				writableDatabase.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				writableDatabase.endTransaction();
				if (writableDatabase != null) {
					writableDatabase.close();
				}
			}
		}
	}
}
