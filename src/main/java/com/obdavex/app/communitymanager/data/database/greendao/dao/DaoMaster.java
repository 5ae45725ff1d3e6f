package com.obdavex.app.communitymanager.data.database.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import e.b.a.b_2;
import e.b.a.d.f_2;
import e.b.a.e.d_2;

public class DaoMaster extends b_2 {
    /**
     * Must match the 1 passed to super in the DaoMaster and OpenHelper constructors, or they
     * disagree on the version.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(e.b.a.d.a_2 database, boolean ifNotExists) {
        OperationLogsBeanDao.createTable(database, ifNotExists);
    }

    public static void dropAllTables(e.b.a.d.a_2 database, boolean ifExists) {
        OperationLogsBeanDao.dropTable(database, ifExists);
    }

    /**
     * Opens through DevOpenHelper, so any version change drops the OperationLogs table and all its
     * rows.
     */
    public static DaoSession newDevSession(Context context, String name) {
        e.b.a.d.a_2 writableDb = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(writableDb).newSession();
    }

    public DaoMaster(SQLiteDatabase sQLiteDatabase) {
        this(new f_2(sQLiteDatabase));
    }

    public DaoMaster(e.b.a.d.a_2 database) {
        super(database, 1);
        // Every DAO class must be registered here. DaoSession looks its config up in daoConfigMap
        // and gets null for an unregistered class.
        registerDaoClass(OperationLogsBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(this.db, d_2.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(d_2 identityScopeType) {
        return new DaoSession(this.db, identityScopeType, this.daoConfigMap);
    }

    public static abstract class OpenHelper extends e.b.a.d.b_2 {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory, 1);
        }

        public OpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        @Override
        public void onCreate(e.b.a.d.a_2 database) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // false means no IF NOT EXISTS, so SQLite rejects this if the table already exists.
            DaoMaster.createAllTables(database, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory);
        }

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(e.b.a.d.a_2 database, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            DaoMaster.dropAllTables(database, true);
            onCreate(database);
        }
    }
}
