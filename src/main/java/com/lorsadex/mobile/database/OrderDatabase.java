/*
 * Keeps one writable SQLite database handle and uses it to record, look up and remove rows of the
 * google_order table, keyed by their order_time string. open(Context) must run before the other
 * methods: it builds an OrderDbHelper and keeps the writable database. insertOrder and deleteOrder
 * then use that handle directly. hasOrder returns false while no database is open.
 */
package com.lorsadex.mobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorsadex.mobile.utils.LogUtil;

/**
 * google订单表(google_order)相关操作数据库
 */
public class OrderDatabase {

	/**
	 * Volatile so that the double-checked locking in getInstance never hands another thread a
	 * partly built object.
	 */
	private static volatile OrderDatabase instance = null;
	private SQLiteDatabase database;

	private OrderDatabase() {

	}

	public static OrderDatabase getInstance() {
		if (instance == null) {
			synchronized (OrderDatabase.class) {
				if (instance == null) {
					instance = new OrderDatabase();
				}
			}
		}
		return instance;
	}

	/**
	 * 插入google 订单表order_time
	 */
	public long insertOrder(String orderTime) {
		// Returns 0 when an exception is thrown; SQLiteDatabase.insert itself returns -1 when the
		// row cannot be written.
		long rowId = 0;
		try {
			ContentValues values = new ContentValues();
			database.beginTransaction();
			values.put("order_time", orderTime);
			rowId = database.insert("google_order", null, values);
			LogUtil.i("==========insert:"+rowId);
			// Without this mark, endTransaction in the finally block rolls the insert back.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			database.endTransaction();
		}
		return rowId;
	}
	
	public boolean hasOrder(String order){
		Cursor cursor = null;
		boolean isHas = false;
		if (database != null) {
			cursor = database.query("google_order", null, "order_time = ? ", new String[]{order}, null, null, null);
			if (cursor != null) {
				// A fresh cursor sits before its first row, and isAfterLast is true only when the
				// result is empty, so any matching row gives true.
				isHas = !cursor.isAfterLast();
				cursor.close();
			}
		}
		return isHas;
	}

	public OrderDatabase open(Context ctx) {
		SQLiteOpenHelper mDbHelper = new OrderDbHelper(ctx);
		// A helper is built on every call, but only the first call stores a database; later calls
		// keep that handle and ignore their Context.
		if (database == null) {
			database = mDbHelper.getWritableDatabase();// 以读写方式打开数据库
		}
		// Returns the single instance so calls can be chained, as in
		// getInstance().open(ctx).hasOrder(time).
		return instance;
	}

	/**
	 * 删除order_time数据
	 */
	public int deleteOrder(String order_time) {
		Cursor cursor = null;
		// Stays -1 when no row matches; otherwise it becomes the count of deleted rows.
		int deleted = -1;
		cursor = database.query("google_order",
				new String[] { "order_time" },
				"order_time = ?",
				new String[] { order_time }, null, null, null, null);
		// 判断这个游标是否指向一个对象
		if (cursor != null && cursor.moveToNext()) {
			cursor.close();
			// 可以删除
			deleted = database.delete("google_order",
					"order_time = ?",
					new String[] { order_time });
		} else {
			// 没有需要删除的数据
			cursor.close();
		}
		return deleted;
	}

}
