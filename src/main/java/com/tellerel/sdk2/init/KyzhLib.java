/*
 * Static entry point that wires a game to the SDK. init records app and channel identifiers, reads
 * manifest meta-data, checks authorization and then fetches config. startLogin refreshes or
 * creates a login token and shows the float ball. startPay creates a payment and opens a page, and
 * onWealClosed later reports the outcome from the payment records. logOut and cleanData clear the
 * session. All state is static, and startLogin uses the activity saved by init, so init must run
 * first.
 */
package com.tellerel.sdk2.init;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tellerel.sdk2.ApiUrls;
import com.tellerel.sdk2.ConfigLoader;
import com.tellerel.sdk2.FloatController;
import com.tellerel.sdk2.PayRequests;
import com.tellerel.sdk2.PopupController;
import com.tellerel.sdk2.ServerApi;
import com.tellerel.sdk2.UserSession;
import com.tellerel.sdk2.beans.Config;
import com.tellerel.sdk2.beans.LoginBean;
import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.beans.PayRecordBean;
import com.tellerel.sdk2.listener.AccountListener;
import com.tellerel.sdk2.listener.BooleanListener;
import com.tellerel.sdk2.listener.GuestLoginListener;
import com.tellerel.sdk2.listener.InitListener;
import com.tellerel.sdk2.listener.LogoutListener;
import com.tellerel.sdk2.listener.PayListener;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.pager.weal.KyzhWealActivity;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.SPUtils;
import com.tellerel.sdk2.utils.ThredSdk;
import com.tellerel.sdk2.utils.log.LogU;

/**
 * Kyzh SDK 入口：初始化、登录、角色上报、支付、退出登录
 * manifest 的 meta-data：KYZH_MEMBER_ID、KYZH_AUTHOR、KYZH_GAME_ID，授权地址 KYZH_AUTH_URL
 */
public class KyzhLib {
    /**
     * Replaced on every logOut call with a wrapper around the caller's listener.
     */
    public static LogoutListener logoutListener;
    /**
     * Saved by init and used by init's config callback and by startLogin. It is null until init
     * runs.
     */
    private static Activity activity;
    private static AccountListener changeSmallListener;
    private static GuestLoginListener logoffListener;
    /**
     * Pending payment result target, set only after a payment URL is created and cleared by the
     * first onWealClosed.
     */
    private static PayListener payListener;
    private static String payPrice;

    /**
     * 授权、拉取配置、初始化归因 SDK。channel 为空时取归因 SDK 的渠道；b5、b6 这里不用
     */
    public static void init(final Activity ctx, String appId, String appKey, String channel, boolean b5, boolean b6, final InitListener listener) {
        // Stored before anything else, because the asynchronous config callback reads this static
        // field.
        activity = ctx;
        SPUtils.init(ctx);
        CPResourceUtil.init(ctx);
        UserSession.appId = appId;
        UserSession.appKey = appKey;
        // Channel fallback order: the passed channel, then JuLiangChannel, then KuaiShouChannel.
        // For example, an empty argument and an empty JuLiang value leave the KuaiShou value.
        UserSession.channel = !TextUtils.isEmpty(channel) ? channel : ThredSdk.JuLiangChannel(ctx);
        if (TextUtils.isEmpty(UserSession.channel)) {
            UserSession.channel = ThredSdk.KuaiShouChannel(ctx);
        }
        try {
            // When the app has no meta-data, metaData is null and the getString calls throw. The
            // catch below logs this and leaves the previous field values.
            Bundle meta = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            UserSession.memberId = meta.getString("KYZH_MEMBER_ID");
            UserSession.author = meta.getString("KYZH_AUTHOR");
            UserSession.gameId = meta.getString("KYZH_GAME_ID");
            // A missing key keeps the current authUrl as the default.
            ApiUrls.authUrl = meta.getString("KYZH_AUTH_URL", ApiUrls.authUrl);
        } catch (Exception e) {
            LogU.getInstance("KyzhLib").e("meta-data: " + e);
        }
        // The steps run in sequence: config is fetched only after authorization passes. Either
        // failure calls listener.error() with no message.
        ConfigLoader.checkAuthorization(new BooleanListener() {
            @Override
            public void result(boolean result) {
                if (!result) {
                    listener.error();
                    return;
                }
                ConfigLoader.fetchConfig(new RequestListener<Config.Data>() {
                    @Override
                    public void onSuccess(Config.Data data) {
                        UserSession.userConfig = data;
                        // Both fields point to the same config object.
                        UserSession.gameConfig = data;
                        // Attribution is initialised only once config has arrived, just before
                        // success is reported.
                        ThredSdk.JuLianginit(activity);
                        listener.success();
                    }

                    @Override
                    public void error(String msg) {
                        LogU.getInstance("KyzhLib").e("init: " + msg);
                        listener.error();
                    }
                });
            }
        });
    }

    /**
     * 切换小号后通知
     */
    public static void setChangeSmallListener(AccountListener listener) {
        changeSmallListener = listener;
    }

    /**
     * 注销账号后通知
     */
    public static void LogoffAmount(GuestLoginListener listener) {
        logoffListener = listener;
    }

    /**
     * 用保存的 token 登录(刷新 token)；没有保存的 token 时登录服务为其开一个新账号
     */
    public static void startLogin(final AccountListener listener) {
        // The saved token is read once. It is sent for refresh and later decides whether this
        // login created a new account.
        final String saved = SPUtils.getToken();
        ServerApi.refreshToken(saved, new RequestListener<LoginBean.Data>() {
            @Override
            public void onSuccess(LoginBean.Data data) {
                UserSession.token = data.getToken();
                UserSession.currentUser = data;
                UserSession.loginInfo = data;
                SPUtils.setToken(data.getToken());
                // An empty saved token means the server just opened a new account, so a "guest"
                // registration is reported only then.
                if (TextUtils.isEmpty(saved)) {
                    ThredSdk.JuLiangRegister("guest");
                }
                // Uses the activity saved by init, so init must have run.
                FloatController.initFloatBall(activity);
                // Called after UserSession and the stored token are updated, so the game's success
                // code already sees the new session.
                listener.success(data.getToken(), data.getUid());
            }

            @Override
            public void error(String msg) {
                listener.error(msg);
            }
        });
    }

    /**
     * 退出登录；listener 也接收之后的登录失效(code 100)通知
     */
    public static void logOut(final LogoutListener listener) {
        // The wrapper runs cleanData before the caller's success. Errors pass through without
        // clearing anything.
        logoutListener = new LogoutListener() {
            @Override
            public void success() {
                cleanData();
                listener.success();
            }

            @Override
            public void error(String msg) {
                listener.error(msg);
            }
        };
        // Called at once: logout here is local, and no request is made in this method.
        logoutListener.success();
    }

    public static void pushRoleInfo(String roleName, String roleId, String level, String power, String serverId, String serverName, final GuestLoginListener listener) {
        // The success payload is ignored, and the listener only learns that the report went
        // through.
        ServerApi.pushRoleInfo(roleName, roleId, level, power, serverId, serverName, new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                listener.success();
            }

            @Override
            public void error(String msg) {
                listener.error(msg);
            }
        });
    }

    /**
     * 创建支付并打开支付页，支付页关闭后查询充值记录得到结果
     */
    public static void startPay(final Activity ctx, String orderId, String serverId, String price, String roleId, final String productName, final PayListener listener) {
        // A failed payment creation reports the error and leaves any earlier pending payListener
        // and price as they were.
        PayRequests.createPayment(price, "game", new RequestListener<String>() {
            @Override
            public void onSuccess(String url) {
                // Overwrites any earlier pending payment, so only the latest listener hears back
                // from onWealClosed.
                payListener = listener;
                payPrice = price;
                KyzhWealActivity.start(ctx, new Nav.NavBuilder(productName, "").setUrl(url).build());
            }

            @Override
            public void error(String msg) {
                listener.error(msg);
            }
        });
    }

    /**
     * 福利页关闭：有待支付的订单时，最新的充值记录已支付则成功
     */
    public static void onWealClosed() {
        // The listener is copied and the field cleared before the query, so a second close while
        // the query runs returns early and the listener is called at most once.
        final PayListener listener = payListener;
        if (listener == null) return;
        payListener = null;
        PayRequests.getPayRecords(1, new RequestListener<PayRecordBean>() {
            @Override
            public void onSuccess(PayRecordBean data) {
                // Only the first returned record is checked, and status 1 counts as paid. An empty
                // list goes to the error branch.
                PayRecordBean.Record record = data.getData().isEmpty() ? null : data.getData().get(0);
                if (record != null && record.getStatus() == 1) {
                    // The saved price string is parsed as a float, for example "6.00" becomes 6.0.
                    // It is reported to attribution before the game's success callback.
                    ThredSdk.pay(Float.valueOf(payPrice));
                    listener.success(record.getOrder());
                } else {
                    listener.error("未支付");
                }
            }

            @Override
            public void error(String msg) {
                listener.error(msg);
            }
        });
    }

    /**
     * Clears the in-memory session, overwrites the stored token with an empty string so the next
     * startLogin opens a new account, then closes the float ball and dismisses any popup.
     */
    public static void cleanData() {
        UserSession.token = null;
        UserSession.currentUser = null;
        UserSession.loginInfo = null;
        SPUtils.setToken("");
        FloatController.closeFloat(0);
        PopupController.dismissPopup();
    }
}
