/*
 * Object exposed to page JavaScript; close dismisses the dialog fragment it was built with.
 */
package com.lorsadex.mobile.ui.kf53;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.webkit.JavascriptInterface;

/**
 * 53KF在线客服网页的JS对象("Android")
 */
public class JSAndroid {
    private DialogFragment dialogFragment;
    private Activity mActivity;

    public JSAndroid(DialogFragment dialogFragment, Activity activity) {
        this.dialogFragment = dialogFragment;
        this.mActivity = activity;
    }

    /**
     * 关闭客服页面
     */
    @JavascriptInterface
    public void close() {
        if (mActivity == null) return;
        // JavascriptInterface methods run on a WebView background thread, so the dismiss is posted
        // to the UI thread; with no Activity, close does nothing.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }
        });
    }
}
