/*
 * Opens the SQLite file veltarex_order.db and, on first creation, makes the single-column
 * google_order table.
 */
package com.lorsadex.mobile.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 待上报订单库：表google_order，列order_time存放订单号
 */
public class OrderDbHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "veltarex_order.db";
	/**
	 * SQLiteOpenHelper calls onUpgrade when this number rises, and onUpgrade here alters nothing,
	 * so the table keeps its version-1 shape.
	 */
	public static final int DB_VERSION = 1;

	public OrderDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The "if not exists" clause makes this a no-op when the table is already present.
		db.execSQL("create table if not exists google_order(order_time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
