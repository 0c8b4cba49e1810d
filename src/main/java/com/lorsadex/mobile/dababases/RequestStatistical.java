/*
 * Records request entries (url, requestUir, requestTime) in request_table along with the app
 * package name and device model and OS, and can clear that table. The table lives in the same
 * database file as recharge_table, and replace writes into that recharge table by orderId.
 */
package com.lorsadex.mobile.dababases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorsadex.mobile.info.AppInfo;
import com.lorsadex.mobile.info.DeviceInfo;

public class RequestStatistical {

    public static final String REQUEST_TABLE = "request_table";
    /**
     * id autoincrements; SQLite does not enforce the varchar lengths, so longer strings are stored
     * whole.
     */
    private static final String createSQL = "create table " + REQUEST_TABLE + "(id integer primary key autoincrement," +
            "url varchar(20),requestUir varchar(20),requestTime varchar(20),packageName varchar(20),deviceModel varchar(20),deviceOS varchar(20))";

    private SQLiteAssetHelper helper;
    private static RequestStatistical mInstance;
    /**
     * 只需创建一次
     * @param context
     * @return
     */
    public static RequestStatistical getInstance(Context context){
        // Created on first call; later calls reuse it whatever context they pass.
        if (RequestStatistical.mInstance == null){
            RequestStatistical.mInstance = new RequestStatistical(context);
        }
        return RequestStatistical.mInstance;
    }

    public RequestStatistical(Context context) {
        helper = new SQLiteAssetHelper(context, null);
    }

    /**
     * 创建表
     * @param db
     */
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(createSQL);
    }

    public void add(String url,String requestUir,String requestTime){
        SQLiteDatabase db = helper.getWritableDatabase();
        // Package name and device details are read at insert time from the AppInfo and DeviceInfo
        // singletons.
        db.execSQL("insert into "+REQUEST_TABLE+"(url,requestUir,requestTime,packageName,deviceModel,deviceOS) values(?,?,?,?,?,?)",
                new String[]{url,requestUir,requestTime, AppInfo.getInstance().getPackageName(), DeviceInfo.getInstance().getDeviceModel(),DeviceInfo.getInstance().getDeviceOs()});
        db.close();
    }

    public void deleteAll(){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("delete from "+REQUEST_TABLE);
        db.close();
    }

    public void replace(String uid,String money,String orderId){
        SQLiteDatabase db = helper.getWritableDatabase();
        // Same upsert as RechargeTable.add: an existing row with this orderId is overwritten.
        db.execSQL("replace into "+RechargeTable.TABLE_NAME+"(uid,money,orderId) values(?,?,?)",new String[]{uid,money,orderId});
        db.close();
    }
}
