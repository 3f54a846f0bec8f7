/*
 * Opens and closes the local SQLite database through greenDAO. initDB builds the open helper, the
 * writable database, the DaoMaster and the DaoSession in that order, and the DAO getters read from
 * that session. initDB must run before any getter is called, and after closeDb the getters can't
 * work again until initDB runs.
 */
package com.dorlazo.module.module.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorlazo.module.dao.helper.MySQLiteOpenHelper;
import com.dorlazo.module.dao.make.AreaEntityDao;
import com.dorlazo.module.dao.make.DaoMaster;
import com.dorlazo.module.dao.make.DaoSession;
import com.dorlazo.module.dao.make.LocationSearchKeyEntityDao;
import com.dorlazo.module.module.BaseModule;
import com.dorlazo.module.utils.MLog;

public class DbModule extends BaseModule {
    private final String TAG = DbModule.class.getSimpleName();
    private MySQLiteOpenHelper dbHelper;

    private Context mContext;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public DbModule(Context context) {
        super();
        mContext = context;
    }

    /**
     * 初始化数据库
     */
    public void initDB() {
        String dbName = "db_dorlazo.db";
        MLog.d(TAG, "initDB_dbName:" + dbName + ",context:" + mContext);
        dbHelper = new MySQLiteOpenHelper(mContext, dbName, null);
        MLog.d(TAG, "initDB_dbHelper:" + dbHelper);

        // getWritableDatabase creates or upgrades the file through the helper before the DAO layer
        // wraps it.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        MLog.d(TAG, "initDB_db:" + db);

        daoMaster = new DaoMaster(db);
        MLog.d(TAG, "initDB_daoMaster:" + daoMaster);

        daoSession = daoMaster.newSession();
        MLog.d(TAG, "initDB_daoSession:" + daoSession);
    }

    public void closeDb() {
        if (daoSession != null) {
            // Clears the session's cached entities. Nulling it afterwards stops later calls from
            // handing out DAOs for a closed database.
            daoSession.clear();
            daoSession = null;
        }

        if (daoMaster != null) {
            daoMaster = null;

        }

        if (dbHelper != null) {
            // The helper closes the database only after the session and master that use it have
            // been released.
            dbHelper.close();
            dbHelper = null;
        }
    }

    public LocationSearchKeyEntityDao getLocationSearchKeyDao() {
        return daoSession.getLocationSearchKeyEntityDao();
    }

    public AreaEntityDao getAreaEntityDao() {
        return daoSession.getAreaEntityDao();
    }
}
