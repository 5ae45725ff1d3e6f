/*
 * Serializable holder for database setup data: a base list of table-name and SQL pairs, and an
 * update list of entries that each pair an int version with a list of SQL strings. Both nested
 * classes are also Serializable, so the whole graph can be serialized as long as the List objects
 * assigned are themselves serializable. The class only stores these values and runs no SQL.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.io.Serializable;
import java.util.List;

public class DatabaseBean implements Serializable{

    /**
     * Both lists are null until their setters are called, and the getters return the stored
     * objects themselves.
     */
    private List<BaseBean> base;

    private List<UpdateBean> update;

    public List<BaseBean> getBase() {
        return base;
    }

    public List<UpdateBean> getUpdate() {
        return update;
    }

    public void setBase(List<BaseBean> base) {
        this.base = base;
    }

    public void setUpdate(List<UpdateBean> update) {
        this.update = update;
    }

    public static class BaseBean implements Serializable{
        private String tableName;
        private String sql;

        public String getSql() {
            return sql;
        }

        public String getTableName() {
            return tableName;
        }

        public void setSql(String sql) {
            this.sql = sql;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }
    }

    public static class UpdateBean implements Serializable{
        /**
         * Reads 0 when unset. Nothing here sorts or deduplicates update entries by version, so any
         * ordering is up to the code that applies them.
         */
        private int version;
        private List<String> updateSql;

        public List<String> getUpdateSql() {
            return updateSql;
        }

        public int getVersion() {
            return version;
        }

        public void setUpdateSql(List<String> updateSql) {
            this.updateSql = updateSql;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
