/*
 * Reflection helpers that turn plain entity objects into insert parameters for BaseCMDao: field
 * names give the column list, getters give the values, and getSqlParam builds the matching
 * column/placeholder fragment. The same fieldNames array must feed both getSqlParam and getSqlData
 * so each value lands under its own column. tabIsExist lets callers check sqlite_master before
 * touching a table.
 */
package com.obdavex.app.communitymanager.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DaoUtil {

	/**
	 *  获取实体类的属性名
	 * @param o
	 * @return
	 */
	public static String[] getFiledName(Object o) {
		String[] fieldNames = null ;
		if (o ==  null) {
			return fieldNames ;
		}
		try {
			// Lists only fields declared on the object's own class, static ones included, and
			// leaves out inherited fields; the reflection API promises no particular order, so
			// this array, not the class source, defines the column order.
			Field[] fields = o.getClass().getDeclaredFields();
			fieldNames = new String[fields.length];
			for (int i = 0; i < fields.length; i++) {

				fieldNames[i] = fields[i].getName();
			}
		} catch (SecurityException e) {
			e.printStackTrace();

			System.out.println(e.toString());
			fieldNames = null;
		}

		return fieldNames;
	}

	/**
	 * 获取实体类属性的数据
	 * @param fieldName
	 * @param o
	 * @return
	 */
	public static Object getFieldValueByName(String fieldName, Object o) {
		Object value = null;
		if (o == null) {
			return value;
		}
		try {
			if (!TextUtils.isEmpty(fieldName)) {
				String firstLetter = fieldName.substring(0, 1).toUpperCase();
				// Builds a JavaBean getter name, for example depName becomes getDepName; a missing
				// public getter or any exception it throws leaves value null, which is later bound
				// as SQL NULL.
				String getter = "get" + firstLetter + fieldName.substring(1);
				Method method = o.getClass().getMethod(getter, new Class[] {});
				value = method.invoke(o, new Object[] {});
			}
		} catch (Exception e) {
			System.out.println("属性不存在"); // 这里要注意的是int类型和boolean
		}
		return value;
	}

	/**
	 * 获取插入数据库的数据格式
	 * @param tabList  数据
	 * @param fieldNames  属性
	 * @return
	 */
	public static ArrayList<Object[]> getSqlData(List<? extends Object> tabList , String[] fieldNames){
		ArrayList<Object[]> sql_list = null;
		if (tabList != null && fieldNames != null) {
			sql_list = new ArrayList<Object[]>();
			for (Object tab : tabList) {
				// One array per entity with positions matching fieldNames; the result is null when
				// either input is null and empty when the list is empty.
				Object[] array = new Object[fieldNames.length];
				for (int i = 0; i < fieldNames.length; i++) {
					Object value = getFieldValueByName(fieldNames[i], tab);
					array[i] = value;
				}
				sql_list.add(array);
			}
		}
		return sql_list;
	}
	
	/**
	 * 获取保存数据的 sql 参数  
	 * @param objFieldName  实体类属性 数组
	 * @return
	 */
	public static String getSqlParam(String[] objFieldName){
		String str = "" ;
		if(objFieldName == null){
			return str ;
		}
		StringBuffer sb = new StringBuffer() ; 
		StringBuffer sb_values = new StringBuffer() ;
		sb.append("(") ;
		sb_values.append("values (") ;
		// id only records that the first name has been written, so every later name gets a leading
		// comma. For a, b, c the result is (a,b,c) values (?,?,?); an empty array gives () values
		// ().
		int id = 0 ;
		for(String p_name : objFieldName){
			if(id == 0){
				sb.append(p_name) ;
				sb_values.append("?") ;
				id ++ ;
			} else {
				sb.append(",").append(p_name) ;
				sb_values.append(",").append("?") ;
			}
		}
		sb.append(")") ;
		sb_values.append(")") ;
		str = sb.toString() + " " + sb_values.toString() ;
		Log.i("DaoUtil", "145 str:"+sb);
		return str ;
	}
	/**
	 * 判断数据库表是否存在
	 * @param dbase
	 * @param tableName
	 * @return
	 */
	public static boolean tabIsExist(SQLiteDatabase dbase , String tableName){
        boolean result = false;
        if(TextUtils.isEmpty(tableName) || dbase == null){
            return false;
        }

        Cursor cursor = null;
        try {
        	// Counts rows of type table in sqlite_master whose name equals the trimmed tableName;
        	// any error while querying is swallowed and the method returns false.
        	String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
            cursor = dbase.rawQuery(sql, new String[] { tableName.trim() });
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count>0){
                    result = true;
                }
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
	
}
