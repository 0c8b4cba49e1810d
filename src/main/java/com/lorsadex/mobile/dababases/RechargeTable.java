/*
 * Stores recharge orders in recharge_table of the shared SQLite database and reports their total
 * amount and their count. The table is created by SQLiteAssetHelper.onCreate through the static
 * onCreate here, and every instance reaches the database through its own helper.
 */
package com.lorsadex.mobile.dababases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class RechargeTable {

    //表名
    public static final String TABLE_NAME = "recharge_table";
    private SQLiteAssetHelper helper;
    private static RechargeTable mInstance;
    /**
     * 获取单例
     *
     * @param context
     * @return
     */
    public static RechargeTable getInstance(Context context) {
        // Created on first call; later calls ignore their context argument.
        if (RechargeTable.mInstance == null) {
            RechargeTable.mInstance = new RechargeTable(context);
        }
        return RechargeTable.mInstance;
    }

    /**
     * 创建表
     *
     * @param db
     */
    public static void onCreate(SQLiteDatabase db) {
        //创建表sql
        String createSQL = "create table " + TABLE_NAME + "(uid,money,orderId,PRIMARY KEY ('orderId'))";
        //执行sql
        db.execSQL(createSQL);
    }

    public RechargeTable(Context context) {
        // A null factory selects the default cursor factory.
        helper = new SQLiteAssetHelper(context, null);
    }

    /**
     * 添加充值的订单
     *
     * @param uid
     * @param money
     * @param orderId
     */
    public void add(String uid, String money, String orderId) {
        //创建数据库操作类
        SQLiteDatabase db = helper.getWritableDatabase();
        // orderId is the primary key, so replace into overwrites the row with that orderId rather
        // than adding one; recording the same order twice counts once.
        String sql = "replace into " + TABLE_NAME + "(uid,money,orderId) values(?,?,?)";
        db.execSQL(sql, new String[]{uid, money, orderId});
        db.close();
    }


    /**
     * 查询充值总额
     *
     * @return
     */
    public float getRechargeSum() {
        //创建数据配置
        SQLiteDatabase db = helper.getWritableDatabase();
        // The alias total names the table, not the sum, so the column is read by the name
        // sum(money); an aggregate without GROUP BY always returns exactly one row.
        String sql = "select sum(money) from " + TABLE_NAME + " as total";
        //cursor查询表中内容
        Cursor cursor = db.rawQuery(sql, null);
        float sum = 0;
        //如果不等于0
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            String columnName = "sum(money)";
            sum = cursor.getFloat(cursor.getColumnIndex(columnName));
        }
        cursor.close();
        return sum;
    }

    /**
     * 查询充值次数
     */
    public int getCount() {
        //创建数据配置
        SQLiteDatabase db = helper.getWritableDatabase();
        // count(*) always returns one row, holding 0 for an empty table.
        String sql = "select count(*) from " + TABLE_NAME;
        //cursor查询表中内容
        Cursor cursor = db.rawQuery(sql, null);
        int count = 0;
        //如果不等于0
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            String columnName = "count(*)";
            count = cursor.getInt(cursor.getColumnIndex(columnName));
        }
        cursor.close();
        return count;

    }

}
