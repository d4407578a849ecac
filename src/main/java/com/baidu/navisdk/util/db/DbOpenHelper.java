package com.baidu.navisdk.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.navisdk.util.db.table.RoutePlanNodeTable;

/**
 * Opens the navigation database and creates its tables.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "navi.db";
    private static final int DB_VERSION = 1;

    public DbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(RoutePlanNodeTable.CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // CREATE_SQL uses IF NOT EXISTS, so an upgrade only creates the table when it is missing
        // and leaves an existing table's columns and rows unchanged.
        db.execSQL(RoutePlanNodeTable.CREATE_SQL);
    }
}
