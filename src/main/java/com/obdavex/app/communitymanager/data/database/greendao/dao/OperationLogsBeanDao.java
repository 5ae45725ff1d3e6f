/*
 * Maps OperationLogsBean objects to rows of the OperationLogs table for greenDAO: it holds the
 * table DDL, reads cursor columns into beans, binds bean fields into statements, and exposes
 * autoId as the Long key. Every step uses one column order, autoId, tskCode, logCode, logContent,
 * logTime, operateCode, operateState, shared by the CREATE statement, the cursor offsets, the bean
 * constructor and the 1-based bind indexes, so a column change must be made in all of them
 * together.
 */
package com.obdavex.app.communitymanager.data.database.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obdavex.app.communitymanager.data.database.greendao.bean.OperationLogsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class OperationLogsBeanDao extends AbstractDao<OperationLogsBean, Long> {
    public static final String TABLENAME = "OperationLogs";

    public static class Properties {
        /**
         * The first Property argument is the column's position, not the declaration order here;
         * TskCode is listed last yet has position 1, matching the CREATE statement.
         */
        public static final Property AutoId = new Property(0, Long.class, "autoId", true, "autoId");
        public static final Property LogCode = new Property(2, String.class, "logCode", false, "logCode");
        public static final Property LogContent = new Property(3, String.class, "logContent", false, "logContent");
        public static final Property LogTime = new Property(4, String.class, "logTime", false, "logTime");
        public static final Property OperateCode = new Property(5, String.class, "operateCode", false, "operateCode");
        public static final Property OperateState = new Property(6, String.class, "operateState", false, "operateState");
        public static final Property TskCode = new Property(1, String.class, "tskCode", false, "tskCode");
    }

    public static void createTable(Database database, boolean ifNotExists) {
        // AUTOINCREMENT makes SQLite hand out ever-increasing autoId values instead of reusing
        // ones from deleted rows.
        database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"OperationLogs\" (\"autoId\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"tskCode\" TEXT,\"logCode\" TEXT,\"logContent\" TEXT,\"logTime\" TEXT,\"operateCode\" TEXT,\"operateState\" TEXT);");
    }

    public static void dropTable(Database database, boolean ifExists) {
        database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OperationLogs\"");
    }

    public OperationLogsBeanDao(DaoConfig config) {
        super(config);
    }

    public OperationLogsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, so it may be nonzero when
        // other columns come first; a NULL key column yields a null key rather than 0.
        int keyIndex = offset + 0;
        return cursor.isNull(keyIndex) ? null : Long.valueOf(cursor.getLong(keyIndex));
    }

    @Override
    public OperationLogsBean readEntity(Cursor cursor, int offset) {
        int autoIdIndex = offset + 0;
        int tskCodeIndex = offset + 1;
        int logCodeIndex = offset + 2;
        int logContentIndex = offset + 3;
        int logTimeIndex = offset + 4;
        int operateCodeIndex = offset + 5;
        int operateStateIndex = offset + 6;
        // Each NULL column becomes a null field, so a NULL autoId stays null instead of turning
        // into 0; with offset 2, autoId comes from column 2 and operateState from column 8.
        OperationLogsBean operationLogsBean = new OperationLogsBean(cursor.isNull(autoIdIndex) ? null : Long.valueOf(cursor.getLong(autoIdIndex)), cursor.isNull(tskCodeIndex) ? null : cursor.getString(tskCodeIndex), cursor.isNull(logCodeIndex) ? null : cursor.getString(logCodeIndex), cursor.isNull(logContentIndex) ? null : cursor.getString(logContentIndex), cursor.isNull(logTimeIndex) ? null : cursor.getString(logTimeIndex), cursor.isNull(operateCodeIndex) ? null : cursor.getString(operateCodeIndex), cursor.isNull(operateStateIndex) ? null : cursor.getString(operateStateIndex));
        return operationLogsBean;
    }

    @Override
    public void readEntity(Cursor cursor, OperationLogsBean operationLogsBean, int offset) {
        int autoIdIndex = offset + 0;
        int tskCodeIndex = offset + 1;
        int logCodeIndex = offset + 2;
        int logContentIndex = offset + 3;
        int logTimeIndex = offset + 4;
        int operateCodeIndex = offset + 5;
        int operateStateIndex = offset + 6;
        // Same column layout as the other readEntity, but it overwrites the fields of an existing
        // bean, so every field is reset, to null where the column is NULL, rather than only the
        // non-null ones.
        operationLogsBean.setAutoId(cursor.isNull(autoIdIndex) ? null : Long.valueOf(cursor.getLong(autoIdIndex)));
        operationLogsBean.setTskCode(cursor.isNull(tskCodeIndex) ? null : cursor.getString(tskCodeIndex));
        operationLogsBean.setLogCode(cursor.isNull(logCodeIndex) ? null : cursor.getString(logCodeIndex));
        operationLogsBean.setLogContent(cursor.isNull(logContentIndex) ? null : cursor.getString(logContentIndex));
        operationLogsBean.setLogTime(cursor.isNull(logTimeIndex) ? null : cursor.getString(logTimeIndex));
        operationLogsBean.setOperateCode(cursor.isNull(operateCodeIndex) ? null : cursor.getString(operateCodeIndex));
        operationLogsBean.setOperateState(cursor.isNull(operateStateIndex) ? null : cursor.getString(operateStateIndex));
    }

    @Override
    protected final Long updateKeyAfterInsert(OperationLogsBean operationLogsBean, long rowId) {
        // Writes the database-assigned row id back into the bean, so after an insert it carries
        // the key that getKey returns for later updates and deletes.
        operationLogsBean.setAutoId(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(OperationLogsBean operationLogsBean) {
        // Returns null for a null bean as well as for a bean not yet inserted.
        if (operationLogsBean != null) {
            return operationLogsBean.getAutoId();
        }
        return null;
    }

    @Override
    public boolean hasKey(OperationLogsBean operationLogsBean) {
        // Unlike getKey, this dereferences the bean directly, so callers must pass a non-null
        // bean.
        return operationLogsBean.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement sQLiteStatement, OperationLogsBean operationLogsBean) {
        // Clearing first resets every parameter to NULL, so a reused statement never keeps a value
        // from the previous bean when this bean's field is null.
        sQLiteStatement.clearBindings();
        Long autoId = operationLogsBean.getAutoId();
        if (autoId != null) {
            // Parameter index is Property position plus one because SQLite parameters are 1-based;
            // tskCode at position 1 binds to parameter 2. A null autoId stays NULL, and for this
            // INTEGER PRIMARY KEY column SQLite then assigns a new id on insert.
            sQLiteStatement.bindLong(1, autoId.longValue());
        }
        String tskCode = operationLogsBean.getTskCode();
        if (tskCode != null) {
            sQLiteStatement.bindString(2, tskCode);
        }
        String logCode = operationLogsBean.getLogCode();
        if (logCode != null) {
            sQLiteStatement.bindString(3, logCode);
        }
        String logContent = operationLogsBean.getLogContent();
        if (logContent != null) {
            sQLiteStatement.bindString(4, logContent);
        }
        String logTime = operationLogsBean.getLogTime();
        if (logTime != null) {
            sQLiteStatement.bindString(5, logTime);
        }
        String operateCode = operationLogsBean.getOperateCode();
        if (operateCode != null) {
            sQLiteStatement.bindString(6, operateCode);
        }
        String operateState = operationLogsBean.getOperateState();
        if (operateState != null) {
            sQLiteStatement.bindString(7, operateState);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, OperationLogsBean operationLogsBean) {
        // Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement wrapper with
        // identical indexes and null handling, so any change to one must be copied into the other.
        statement.clearBindings();
        Long autoId = operationLogsBean.getAutoId();
        if (autoId != null) {
            statement.bindLong(1, autoId.longValue());
        }
        String tskCode = operationLogsBean.getTskCode();
        if (tskCode != null) {
            statement.bindString(2, tskCode);
        }
        String logCode = operationLogsBean.getLogCode();
        if (logCode != null) {
            statement.bindString(3, logCode);
        }
        String logContent = operationLogsBean.getLogContent();
        if (logContent != null) {
            statement.bindString(4, logContent);
        }
        String logTime = operationLogsBean.getLogTime();
        if (logTime != null) {
            statement.bindString(5, logTime);
        }
        String operateCode = operationLogsBean.getOperateCode();
        if (operateCode != null) {
            statement.bindString(6, operateCode);
        }
        String operateState = operationLogsBean.getOperateState();
        if (operateState != null) {
            statement.bindString(7, operateState);
        }
    }
}
