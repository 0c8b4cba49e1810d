/*
 * Records and removes order IDs in OrderDatabase, which is opened on each call with the SDK's
 * context. insertOrder returns the database's insert result, 10000 when the ID is already stored,
 * or -1 when the database is null or an exception occurs. deleteOrder returns true only when the
 * delete reports more than zero rows.
 */
package com.lorsadex.mobile.utils;

import android.content.Context;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.database.OrderDatabase;

public class OrderUtils {

	public static OrderDatabase getOrderDatabase(Context applicationContext) {
		
		return OrderDatabase.getInstance().open(VeltarexSDK.getInstance().getContext());
	}

	public static long insertOrder(Context applicationContext, String orderid) {
		long status = -1;
		try {
			OrderDatabase database = getOrderDatabase(applicationContext);
			if (database != null) {
				// Checking first keeps an ID from being stored twice. The caller can tell this
				// case apart by the 10000 result.
				boolean hasOrder = database.hasOrder(orderid);
				if (!hasOrder) {
					status = database.insertOrder(orderid);
				} else {
					status = 10000;
					LogUtil.i("orderid已存在");
				}
			} else {
				LogUtil.i("数据库null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i("异常");
			status = -1;
		}
		return status;
	}

	public static boolean deleteOrder(Context applicationContext, String orderid) {
		boolean deleted = false;
		try {
			OrderDatabase database = getOrderDatabase(applicationContext);
			if (database != null) {
				long status = database.deleteOrder(orderid);
				if (status>0) {
					LogUtil.i(orderid + "->订单删除成功 veltarexPay");
					deleted = true;
				}
			} else {
				deleted = false;
				LogUtil.i("数据库null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i("异常");
			deleted= false;
		}
		return deleted;
	}

}
