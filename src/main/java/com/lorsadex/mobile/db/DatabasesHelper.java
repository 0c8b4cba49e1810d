/*
 * A singleton that forwards order-id lookups, inserts and deletes to OrderDatabase. initDBHelper
 * must run first: until then orderDatabase is null, and each query method throws
 * NullPointerException.
 */
package com.lorsadex.mobile.db;

import android.content.Context;

import com.lorsadex.mobile.database.OrderDatabase;

/**
 * 待上报的支付订单：与OrderDatabase(google_order)是同一个库
 */
public class DatabasesHelper {

	private static DatabasesHelper instance;
	private OrderDatabase orderDatabase;

	public static synchronized DatabasesHelper getInstance() {
		if (instance == null) {
			instance = new DatabasesHelper();
		}
		return instance;
	}

	/**
	 * Returns this so calls can be chained, for example
	 * getInstance().initDBHelper(ctx).isExist(id).
	 */
	public DatabasesHelper initDBHelper(Context context) {
		orderDatabase = OrderDatabase.getInstance().open(context);
		return this;
	}

	public boolean isExist(String orderId) {
		return orderDatabase.hasOrder(orderId);
	}

	public long insertData(String orderId) {
		return orderDatabase.insertOrder(orderId);
	}

	public long deleteOrderInfo(String orderId) {
		return orderDatabase.deleteOrder(orderId);
	}
}
