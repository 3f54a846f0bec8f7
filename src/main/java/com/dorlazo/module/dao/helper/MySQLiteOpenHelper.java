package com.dorlazo.module.dao.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorlazo.module.dao.make.DaoMaster;
import com.dorlazo.module.utils.MLog;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级：旧表删除后按新结构重建
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * The area rows are downloaded again on the next request; only the search history is lost.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MLog.d("MySQLiteOpenHelper", "onUpgrade " + oldVersion + " -> " + newVersion);
        // Every upgrade drops all tables, whatever the old version. The drop must come before
        // onCreate, which creates without IF NOT EXISTS and would fail on tables still present.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
