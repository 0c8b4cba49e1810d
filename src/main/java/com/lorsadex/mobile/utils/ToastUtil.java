/*
 * Shows a short Toast built from a custom layout and reuses one Toast and one inflated view for
 * all messages. The first call inflates the layout and shows the Toast. Later calls either show it
 * again for the same text or replace the text and show it. Resources are found by name through
 * ResUtil.
 */
package com.lorsadex.mobile.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 弹出单被Toast提示
 */
public class ToastUtil {
    private static long lastShowTime = 0;
    private static long currentTime = 0;
    private static String oldMsg;
    /**
     * Kept across calls so repeated messages update one Toast instead of stacking new ones.
     */
    protected static Toast toast = null;
    private static View view;

    public static void showToast(Context mContext, String text) {
        if (mContext == null) {
            return;
        }
        try {
            if (toast == null) {
                toast=new Toast(mContext.getApplicationContext());
                LayoutInflater inflater=LayoutInflater.from(mContext.getApplicationContext());
                // The layout and the TextView id are looked up by name, and the view is inflated
                // only once, on the first call.
                view=inflater.inflate(ResUtil.getLayoutId(mContext.getApplicationContext(),"veltarex_layout_toast"), null);
                TextView tv=view.findViewById(ResUtil.getId(mContext,"veltarex_toast_tip"));
                tv.setText(text);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                lastShowTime = System.currentTimeMillis();
            } else {
                currentTime = System.currentTimeMillis();
                // The first call does not set oldMsg, so the second call always takes the else
                // branch even when the text is the same.
                if (text.equals(oldMsg)) {
                    // Toast.LENGTH_SHORT is the constant 0, so this is true whenever any time has
                    // passed since lastShowTime.
                    if (currentTime - lastShowTime > Toast.LENGTH_SHORT) {
                        toast.show();
                    }
                } else {
                    oldMsg = text;
                    TextView tv=view.findViewById(ResUtil.getId(mContext,"veltarex_toast_tip"));
                    tv.setText(text);
                    toast.show();
                }
            }
            lastShowTime = currentTime;
        } catch (Exception e) {
            LogUtil.e("toast 异常");
        }
    }

    public static void showToast(Context mContext, int resId) {
        // Resolves the string resource first, so mContext must not be null here, unlike in the
        // String overload.
        showToast(mContext, mContext.getString(resId));
    }

    public static void cancelToast() {
        // Does nothing before the first toast has been created.
        if(toast != null)
            toast.cancel();
    }
}
