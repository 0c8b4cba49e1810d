/*
 * Starts the channel SDK and routes its callbacks to the QuickSDK side. init() registers one
 * callback object: login and logout results go to the UserAdapter singleton, payment results to
 * the PayAdapter singleton, and init and exit results to this class's reporting methods, which
 * notify the matching QuickSDK notifier when one is set. Because the handlers use the singletons,
 * they act on the same state that PayAdapter.pay and UserAdapter.login set. Exceptions thrown by
 * the channel calls are sent to ExCollector and turned into failure notifications or, for exit, a
 * success report.
 */
package com.quicksdk.apiadapter.chituhuyu;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.lorsadex.game.sdk.connect.VeltarexSDKCallBack;
import com.lorsadex.game.sdk.verify.VeltarexToken;
import com.lorsadex.mobile.VeltarexPlatform;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {

    private static String TAG = ActivityAdapter.tag;
    /**
     * Never reassigned in this class, so isShowExitDialog always reports true.
     */
    private boolean channelHasExitDialog = true;

    @Override
    public void init(final Activity activity) {
        Log.d(TAG, "init");
        try {
            final UserAdapter userAdapter = UserAdapter.getInstance();
            final PayAdapter payAdapter = PayAdapter.getInstance();
            // An empty Bundle is passed as the debug parameters.
            Bundle debugParam = new Bundle();
            VeltarexPlatform.getInstance().veltarexInitSDK(activity, debugParam,
                    new VeltarexSDKCallBack() {

                        @Override
                        public void onLogoutResult(int resultCode) {
                            userAdapter.logoutSuccessed();
                        }

                        @Override
                        public void onLoginResult(VeltarexToken token) {
                            String uid = token.getUserID();
                            String sign = token.getToken();
                            String name = token.getUsername();
                            SpHelperUtil sp = SpHelperUtil.getInstance(activity);
                            // Adult status is true only when the stored "adult" value is exactly
                            // "1"; a missing value reads as "" and gives false. The stored
                            // birthday age is converted with -1 passed as the default.
                            ExtendAdapter.getInstance().setAdultChannel("1".equals(sp.get("adult", "")));
                            ExtendAdapter.getInstance().setAgeChannel(Utiles.stringToInt(sp.get("birthday_age", ""), -1));
                            userAdapter.loginSuccessed(activity, uid + "", name, sign);
                        }

                        @Override
                        public void onExit() {
                            exitSuccessed();
                        }

                        @Override
                        public void onInitResult(int resultCode) {
                            // Only result code 1 counts as success; any other code reports an init
                            // failure with empty text.
                            if (resultCode == 1) {
                                initSuccessed();
                            } else {
                                initFailed("");
                            }
                        }

                        @Override
                        public void onPayResult(int result) {
                            // The pay-in-progress flag is cleared first, whatever the result.
                            payAdapter.isAtPay = false;
                            // 33 maps to cancel and 11 to failure; every other code, 0 included,
                            // is reported as success.
                            if (result == 33) {
                                payAdapter.payCanceled();
                            } else if (result == 11) {
                                payAdapter.payFailed("pay fail");
                            } else {
                                payAdapter.paySuccessed();
                            }
                        }
                    });
        } catch (Exception e) {
            // An exception while starting the SDK is both collected and forwarded to the init
            // notifier with its message.
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    @Override
    public void exit(final Activity activity) {
        Log.d(TAG, "exit");
        try {
            VeltarexPlatform.getInstance().veltarexExit(activity);
        } catch (Exception e) {
            // If the channel exit call throws, the exit is still reported as successful rather
            // than through exitFailed.
            ExCollector.reportError(e, ExNode.EXIT);
            Log.e(TAG, "ex " + e.toString());
            exitSuccessed();
        }
    }

    /**
     * Each reporting method checks for a registered notifier first; with none set the result is
     * only logged.
     */
    public void initSuccessed() {
        Log.d(TAG, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void initFailed(Throwable e) {
        Log.e(TAG, "init failed");
        // Logs the stack trace before forwarding the message.
        printThrowableInfo(e);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier()
                    .onFailed(e.getMessage(), "");
        }
    }

    /**
     * Null content is forwarded as an empty string.
     */
    public void initFailed(String content) {
        Log.e(TAG, "init failed:" + content);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier()
                    .onFailed(content == null ? "" : content, "");
        }
    }

    /**
     * Called both from the channel's exit callback and from exit() when the channel call throws.
     */
    public void exitSuccessed() {
        Log.d(TAG, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    /**
     * Logs the stack trace, then forwards the exception message with empty extra text.
     */
    public void exitFailed(Throwable e) {
        Log.e(TAG, "exit failed");
        printThrowableInfo(e);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier()
                    .onFailed(e.getMessage(), "");
        }
    }

    public void exitFailed(String content) {
        Log.e(TAG, "exit failed :" + content);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier()
                    .onFailed(content == null ? "" : content, "");
        }
    }

    @Override
    public boolean isShowExitDialog() {
        return channelHasExitDialog;
    }

    @Override
    public void checkUpdate(Activity act){
    }

    @Override
    public String getSdkSubVersion() {
        return "1";
    }

    @Override
    public String getChannelSdkVersion() {
        return "1.0.0";
    }

    /**
     * Prints the whole stack trace, causes included, into a StringWriter and logs it as one entry
     * between begin and end markers; the other adapters' failure methods use it too.
     */
    public static void printThrowableInfo(Throwable throwable) {
        Log.e(TAG, "====printThrowableInfo begin====");
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        Log.e(TAG, sw.toString());
        Log.e(TAG, "====printThrowableInfo end====");
    }

    /**
     * Created on first call through the holder class, so every caller shares one instance.
     */
    public static SdkAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static SdkAdapter adapter = new SdkAdapter();
    }
}
