package com.obdavex.app.communitymanager.data.database.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obdavex.app.communitymanager.data.database.greendao.bean.OperationLogsBean;

import e.b.a.a_2;
import e.b.a.d.c_2;
import e.b.a.i_2;

public class OperationLogsBeanDao extends a_2<OperationLogsBean, Long> {
    public static final String TABLENAME = "OperationLogs";

    /**
     * Ordinals give each column's position in the table. TskCode is 1 even though it is listed
     * last, and the read offsets and bind indexes below follow these positions.
     */
    public static class Properties {
        public static final i_2 AutoId = new i_2(0, Long.class, "autoId", true, "autoId");
        public static final i_2 LogCode = new i_2(2, String.class, "logCode", false, "logCode");
        public static final i_2 LogContent = new i_2(3, String.class, "logContent", false, "logContent");
        public static final i_2 LogTime = new i_2(4, String.class, "logTime", false, "logTime");
        public static final i_2 OperateCode = new i_2(5, String.class, "operateCode", false, "operateCode");
        public static final i_2 OperateState = new i_2(6, String.class, "operateState", false, "operateState");
        public static final i_2 TskCode = new i_2(1, String.class, "tskCode", false, "tskCode");
    }

    public static void createTable(e.b.a.d.a_2 database, boolean ifNotExists) {
        // This column order fixes the cursor offsets in readEntity and the 1-based bind indexes in
        // bindValues. For example, tskCode is offset + 1 and bind index 2.
        database.a("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"OperationLogs\" (\"autoId\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ,\"tskCode\" TEXT,\"logCode\" TEXT,\"logContent\" TEXT,\"logTime\" TEXT,\"operateCode\" TEXT,\"operateState\" TEXT);");
    }

    public static void dropTable(e.b.a.d.a_2 database, boolean ifExists) {
        database.a("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OperationLogs\"");
    }

    public OperationLogsBeanDao(e.b.a.f.a_2 config) {
        super(config);
    }

    public OperationLogsBeanDao(e.b.a.f.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets an entity start partway through a cursor row. With offset 3 the key is read
        // from column 3 and tskCode from column 4.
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
        // Each column is checked for SQL NULL first, so a NULL autoId comes back as null, not 0.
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
        // The row id SQLite assigned becomes the key and is written back into the bean passed in.
        operationLogsBean.setAutoId(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(OperationLogsBean operationLogsBean) {
        // A null entity yields a null key instead of throwing.
        if (operationLogsBean != null) {
            return operationLogsBean.getAutoId();
        }
        return null;
    }

    @Override
    public boolean hasKey(OperationLogsBean operationLogsBean) {
        // Unlike getKey, this throws a NullPointerException on a null entity.
        return operationLogsBean.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement sQLiteStatement, OperationLogsBean operationLogsBean) {
        // A reused statement would otherwise keep the previous entity's value for any field that
        // is null now. Unbound parameters are NULL.
        sQLiteStatement.clearBindings();
        Long autoId = operationLogsBean.getAutoId();
        // Leaving parameter 1 unbound inserts NULL into the INTEGER PRIMARY KEY, so SQLite picks
        // the next id.
        if (autoId != null) {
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
    protected final void bindValues(c_2 statement, OperationLogsBean operationLogsBean) {
        // Binds the same fields in the same 1-based order as the SQLiteStatement overload. Both
        // must change together when a column is added or moved.
        statement.b();
        Long autoId = operationLogsBean.getAutoId();
        if (autoId != null) {
            statement.a(1, autoId.longValue());
        }
        String tskCode = operationLogsBean.getTskCode();
        if (tskCode != null) {
            statement.a(2, tskCode);
        }
        String logCode = operationLogsBean.getLogCode();
        if (logCode != null) {
            statement.a(3, logCode);
        }
        String logContent = operationLogsBean.getLogContent();
        if (logContent != null) {
            statement.a(4, logContent);
        }
        String logTime = operationLogsBean.getLogTime();
        if (logTime != null) {
            statement.a(5, logTime);
        }
        String operateCode = operationLogsBean.getOperateCode();
        if (operateCode != null) {
            statement.a(6, operateCode);
        }
        String operateState = operationLogsBean.getOperateState();
        if (operateState != null) {
            statement.a(7, operateState);
        }
    }
}
