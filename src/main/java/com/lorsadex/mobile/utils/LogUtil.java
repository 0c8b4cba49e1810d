/*
 * Gates Android logging behind a static switch and prefixes each message with the calling class,
 * method and line. init turns the switch on when the asset veltarexLogConfig.ini has content or
 * the stored "swlLog" preference is non-empty. output splits long text into chunks of at most
 * LOG_MAXLENGTH characters and logs them in order.
 */
package com.lorsadex.mobile.utils;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.util.Locale;

public final class LogUtil {

    public static final String TAG = "350SDK";

    public static void init(Application application) {
        String json = AssetsUtil.getString(application, "veltarexLogConfig.ini");
        // The preference is read through the Application held by VeltarexSDK, not through the
        // application argument.
        String swlLog = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("swlLog", "");
        SWITCH = !TextUtils.isEmpty(json) || !TextUtils.isEmpty(swlLog);
    }

    /**
     * SWITCH stays false until init runs, so messages logged earlier are dropped. Because it is
     * public, other code can also set it directly.
     */
    public static boolean SWITCH = false;

    public static final String MATCH = "%s->%s->%d";

    public static final String CONNECTOR = ":<--->:";

    private static int LOG_MAXLENGTH = 2000;

    public static String buildHeader() {
        // Index 4 is taken as the frame of the code that called v, d, i, w or e. Calling
        // buildHeader from any other stack depth names the wrong frame.
        StackTraceElement callerStackTraceElement = Thread.currentThread().getStackTrace()[4];
        StringBuilder sb = new StringBuilder();
        String head = String.format(Locale.getDefault(), MATCH, callerStackTraceElement.getClassName(), callerStackTraceElement.getMethodName(), callerStackTraceElement.getLineNumber());
        sb.append(head);
        sb.append(CONNECTOR);
        return sb.toString();

    }

    public static void v(Object msg) {
        if (SWITCH) {
            LogUtil.output(buildHeader() + msg, Log.VERBOSE);
        }
    }

    public static void d(Object msg) {
        if (SWITCH) {
            LogUtil.output(buildHeader() + msg, Log.DEBUG);
        }
    }

    public static void i(Object msg) {
        if (SWITCH) {
            LogUtil.output(buildHeader() + msg, Log.INFO);
        }
    }

    public static void w(Object msg) {
        if (SWITCH) {
            LogUtil.output(buildHeader() + msg, Log.WARN);
        }
    }

    public static void e(Object msg) {
        if (SWITCH) {
            LogUtil.output(buildHeader() + msg, Log.ERROR);
        }
    }

    private static void output(String text, int level) {
        try {
            String headerInfo;
            String msg;
            int strLength = text.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            // For example, 4500 characters are logged as 0–2000 under tag "350SDK0", then
            // 2000–4000 under "350SDK1", then the last 500 under plain "350SDK". Text of 2000
            // characters or fewer is logged as one piece. Once 100 full chunks (200000 characters)
            // have been logged, the rest is dropped.
            for (int i = 0; i < 100; i++) {
                if (strLength > end) {
                    headerInfo = LogUtil.TAG + i;
                    msg = text.substring(start, end);
                    start = end;
                    end = end + LOG_MAXLENGTH;
                } else {
                    headerInfo = LogUtil.TAG;
                    msg = text.substring(start, strLength);
                    logWithPriority(headerInfo, msg, level);
                    break;
                }

                logWithPriority(headerInfo, msg, level);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void logWithPriority(String headerInfo, String msg, int level) {
        // A level outside these five prints nothing.
        switch (level) {
            case Log.VERBOSE:
                Log.v(headerInfo, msg);
                break;
            case Log.DEBUG:
                Log.d(headerInfo, msg);
                break;
            case Log.INFO:
                Log.i(headerInfo, msg);
                break;
            case Log.WARN:
                Log.w(headerInfo, msg);
                break;
            case Log.ERROR:
                Log.e(headerInfo, msg);
                break;
        }
    }

}
