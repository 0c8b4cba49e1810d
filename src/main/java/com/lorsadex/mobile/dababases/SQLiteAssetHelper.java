/*
 * Opens swl.db at version 1 and, on first creation, creates request_table and recharge_table; both
 * table classes reach the database through it.
 */
package com.lorsadex.mobile.dababases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteAssetHelper extends SQLiteOpenHelper {

    //数据库名字
    public static final String DB_NAME = "swl.db";
    //版本号
    public static final int DB_VERSION = 1;

    public SQLiteAssetHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DB_NAME, factory, DB_VERSION);
    }

    /**
     * 创建各个表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        RequestStatistical.onCreate(db);
        RechargeTable.onCreate(db);
    }

    /**
     * Empty, so raising DB_VERSION would neither change nor recreate existing tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
    }
}
