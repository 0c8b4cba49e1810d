/*
 * Wraps the ByteDance attribution SDKs (HumeSDK, AppLog, BDConvert, GameReportHelper) and the
 * Kuaishou TurboHelper behind presence checks. Each method first asks AppUtils.getAppClass whether
 * the needed class name is available, and only then touches the SDK. If the class is missing, it
 * logs and either returns an empty channel or does nothing, and most SDK exceptions are caught and
 * logged. test fires a registration event and a purchase event with price 1.
 */
package com.tellerel.sdk2.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.tellerel.sdk2.ClassNames;
import com.tellerel.sdk2.UserSession;
import com.tellerel.sdk2.utils.log.LogU;

import org.json.JSONObject;

public class ThredSdk {

    public static String TAG = "ThredSdk";


    /**
     * Returns the channel that HumeSDK reports, or "" when the configured channel class is not
     * available.
     */
    public static String JuLiangChannel(Context context) {
        if (AppUtils.getAppClass(ClassNames.juliangChannelClass)) {
            String channel = HumeSDK.getChannel(context);
            LogU.getInstance(TAG).e("JuLiang Channel config success!!" + channel);
            return channel;
        } else {
            LogU.getInstance(TAG).e("JuLiang Channel config err!!");
            return "";
        }
    }

    /**
     * method is forwarded unchanged as the registration method, and the registration is always
     * reported as successful.
     */
    public static void JuLiangRegister(String method) {
        if (!AppUtils.getAppClass(ClassNames.juliangEventClass)) {
            LogU.getInstance(TAG).e("JuLiang Register config err");
            return;
        }
        try {
            GameReportHelper.onEventRegister(method, true);
            LogU.getInstance(TAG).e("JuLiang Register success: ");
        } catch (Exception e) {
            LogU.getInstance(TAG).e("JuLiang Register err: " + e.getMessage());
        }

    }

    public static void JuLianginit(Activity activity) {

        try {
            // Both the init class and the log class must be present; if either is missing,
            // initialization is skipped without an error.
            if (!AppUtils.getAppClass(ClassNames.juliangInitClass) || !AppUtils.getAppClass(ClassNames.juliangLogClass)) {
                LogU.getInstance(TAG).e("JuLiang init config err");
                return;
            }
            LogU.getInstance(TAG).e("juliang star");
            // Falls back to channel "0" when the session has no channel.
            String channel = "0";
            if (!TextUtils.isEmpty(UserSession.channel)) {
                channel = UserSession.channel;
            }
            LogU.getInstance(TAG).e("juliangchannel" + channel);
            // The whole block sits inside the try, so a null gameConfig throws here and ends up as
            // the "juliang init err" log line.
            if (TextUtils.isEmpty(UserSession.gameConfig.getJuliang_appid())) {
                LogU.getInstance(TAG).e("juliang appid null");
                return;
            }
            String appid = UserSession.gameConfig.getJuliang_appid();

            // Strips the marker; for example "cskyzh&12345" becomes "12345". replace removes every
            // occurrence, not only the leading one.
            if (UserSession.gameConfig.getJuliang_appid().startsWith("cskyzh&")) {
                appid = UserSession.gameConfig.getJuliang_appid().replace("cskyzh&", "");
            }
            LogU.getInstance(TAG).e("juliang appid" + UserSession.gameConfig.getJuliang_appid());
            LogU.getInstance(TAG).e("juliang appid1 " + appid);

            // IMEI, MAC address and Android ID collection are turned off, while OAID collection
            // and OAID reporting are on.
            InitConfig initConfig = new InitConfig(appid, channel);
            initConfig.setImeiEnable(false);
            initConfig.setLogEnable(true);
            initConfig.setUriConfig(0);
            initConfig.setReportOaidEnable(true);
            initConfig.setOaidEnabled(true);
            initConfig.setMacEnable(false);  //关闭mac地址收集
            initConfig.setEnablePlay(true);   //打开play拉取
            initConfig.setAndroidIdEnabled(false);
            AppLog.setEncryptAndCompress(true);
            initConfig.setAutoTrackEnabled(true);
            // The conversion SDK is bound to the AppLog instance before AppLog.init runs, and the
            // activity is passed to AppLog.init both as its context and as its activity argument.
            BDConvert.getInstance().init(activity, AppLog.getInstance());  //转化sdk初始化
            AppLog.init(activity, initConfig, activity);  //游戏数据sdk初始化
            LogU.getInstance(TAG).e("juliang init success");
        } catch (Exception err) {
            LogU.getInstance(TAG).e("juliang init err  :" + err);
        }

    }

    public static String KuaiShouChannel(Context context) {
        if (AppUtils.getAppClass(ClassNames.kuaishouChannelClass)) {
            String channel = TurboHelper.getChannel(context);
            LogU.getInstance(TAG).e("KuaiShou Channel config success!!" + channel);
            return channel; // 获取渠道号的方法
        } else {
            LogU.getInstance(TAG).e("KuaiShou Channel config err!!");
            return "";
        }
    }

    /**
     * Sends a "game_addiction" event with coin and bind kept as strings, tagged with origin_event
     * "getCoin"; it uses the same class checks as JuLianginit.
     */
    public static void juliangSJ(String coin, String bind) {  //coin 是金币数量，bind 是绑定状态
        if (!AppUtils.getAppClass(ClassNames.juliangInitClass) || !AppUtils.getAppClass(ClassNames.juliangLogClass)) {
            LogU.getInstance(TAG).e("juliangSJ  juliangSJ  config  error");
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("coin", coin);
            params.put("bind", bind);
            params.put("origin_event", "getCoin");
            AppLog.onEventV3("game_addiction", params);
            LogU.getInstance(TAG).e("juliangSJ  juliangSJ  success  ");
        } catch (Exception e) {
            e.printStackTrace();
            LogU.getInstance(TAG).e("juliang  juliangSJ error !!!" + e.getMessage());
        }

    }


    public static void pay(Float price) {


        if (!AppUtils.getAppClass(ClassNames.juliangEventClass)) {
            LogU.getInstance(TAG).e("JuLiang :pay config err");
            return;
        }
        try {
            // Most purchase fields are empty strings; the currency is "¥" and success is true. The
            // amount is price.intValue(), so a fraction is dropped: 6.99 becomes 6.
            GameReportHelper.onEventPurchase("", "", "", 1, "sdk", "¥", true, price.intValue());
            LogU.getInstance(TAG).e("JuLiang pay success " + price.intValue());
        } catch (Exception err) {
            LogU.getInstance(TAG).e("JuLiang pay err:  " + err.getMessage());
        }
    }


    /**
     * Sends one registration with method "test" and one purchase of 1 through the same guarded
     * paths as real events.
     */
    public static void test(){
        JuLiangRegister("test");
        pay(1.0F);
    }
}
