/*
 * Owns the schema for the single OperationLogs table: it creates and drops that table, registers
 * its DAO class, and hands out DaoSession objects built from the registered configuration.
 * DevOpenHelper opens the database file, creating tables on first open and rebuilding them on an
 * upgrade.
 */
package com.obdavex.app.communitymanager.data.database.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to super by the DaoMaster and OpenHelper constructors, so they agree on the version.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Each table of the schema must be listed here and in dropAllTables, because onCreate and
     * onUpgrade reach tables only through these two methods.
     */
    public static void createAllTables(Database database, boolean ifNotExists) {
        OperationLogsBeanDao.createTable(database, ifNotExists);
    }

    public static void dropAllTables(Database database, boolean ifExists) {
        OperationLogsBeanDao.dropTable(database, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // DevOpenHelper discards all stored rows when the schema version rises, so sessions opened
        // here lose data on upgrade.
        Database writableDb = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(writableDb).newSession();
    }

    public DaoMaster(SQLiteDatabase sQLiteDatabase) {
        this(new StandardDatabase(sQLiteDatabase));
    }

    public DaoMaster(Database database) {
        super(database, SCHEMA_VERSION);
        // DaoSession reads this class's DaoConfig out of daoConfigMap, so a DAO not registered
        // here makes session construction fail.
        registerDaoClass(OperationLogsBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType identityScopeType) {
        return new DaoSession(this.db, identityScopeType, this.daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database database) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // ifNotExists is false because onCreate runs on a database that has no tables yet.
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
        public void onUpgrade(Database database, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops then recreates through onCreate, so an upgrade keeps the table structure
            // current but deletes every OperationLogs row.
            DaoMaster.dropAllTables(database, true);
            onCreate(database);
        }
    }
}
