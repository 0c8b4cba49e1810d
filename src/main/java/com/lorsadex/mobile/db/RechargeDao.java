/*
 * A singleton that saves one recharge record through RechargeTable, using the context stored at
 * creation.
 */
package com.lorsadex.mobile.db;

import android.content.Context;

import com.lorsadex.mobile.dababases.RechargeTable;

/**
 * 充值记录：写入RechargeTable(recharge_table)
 */
public class RechargeDao {

	private static RechargeDao instance;
	private Context context;

	private RechargeDao(Context context) {
		// Keeping the application context instead of the caller's stops this long-lived singleton
		// from holding on to an Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Only the first caller's context is used, and later arguments are ignored.
	 */
	public static synchronized RechargeDao getInstance(Context context) {
		if (instance == null) {
			instance = new RechargeDao(context);
		}
		return instance;
	}

	public void saveRecharge(String username, String amount, String orderId) {
		RechargeTable.getInstance(context).add(username, amount, orderId);
	}
}
