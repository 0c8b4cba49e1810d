/*
 * Records payment order ids in a local database and looks them up or deletes them. Every call gets
 * the shared DatabasesHelper through getDataHelper and turns any exception into a logged fallback
 * value.
 */
package com.lorsadex.mobile.utils;

import android.content.Context;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.db.DatabasesHelper;

public class PayUtils {
	
	/**
	 * Returns insertData's result for a new id, 10000 when the id is already stored, and -1 when
	 * the helper is null or an exception occurs.
	 */
	public static long saveData(Context context, String orderid){
		try {
			DatabasesHelper dbHelper = getDataHelper(context);
			if (dbHelper != null) {
				if (!dbHelper.isExist(orderid)) {
					return dbHelper.insertData(orderid);
				} else {
					LogUtil.i("orderid已存在");
					return 10000;
				}
			} else {
				LogUtil.i("数据库null");
				return -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i("异常");
		}
		return -1;
	}
	public static DatabasesHelper getDataHelper(Context context) {
		// The context argument is not used; the helper is always initialized with the VeltarexSDK
		// context.
		return DatabasesHelper.getInstance().initDBHelper(VeltarexSDK.getInstance().getContext());
	}

	/**
	 * Returns false both when the id is absent and when the lookup could not run.
	 */
	public static boolean isExist(Context context, String orderid) {
		boolean  isExist = false;
		try {
			DatabasesHelper dbHelper = getDataHelper(context);
			if (dbHelper != null) {
				 isExist = dbHelper.isExist(orderid);
			} else {
				LogUtil.i("数据库null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i("异常");
		}
		return isExist;
	}

	public static boolean deleteOrderInfo(Context context, String orderid) {
		try {
			DatabasesHelper dbHelper = getDataHelper(context);
			if (dbHelper != null) {
				long count = dbHelper.deleteOrderInfo(orderid);
				// Succeeds only if at least one row was removed; deleting an id that is not stored
				// returns false.
				if (count > 0) {
					LogUtil.i(orderid + "->订单删除成功 veltarexPay");
					return true;
				}
			} else {
				LogUtil.i("数据库null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i("异常");
		}
		return false;
	}
}
