/*
 * Shows and hides the soft keyboard through InputMethodManager. One variant toggles the keyboard
 * for the current window. Another asks for it on a given view, optionally after a delay posted to
 * a Handler. The hide path uses the focused view of an Activity.
 */
package com.lorsadex.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * @describe 输入法管理工具类
 */
public class InputMethodUtils {

    /**
     * 显示软键盘  Activity下使用，防止被遮挡
     */
    public static void showInputMethod(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // showing hides it.
        imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
                InputMethodManager.SHOW_FORCED);
    }

    /**
     * 显示软键盘 非Activity 使用不当，会出现被遮挡现象,仅限在对话框中使用
     */
    public static void showInputMethod(final View view) {

        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as one the user did not explicitly make, so the
            // system may dismiss the keyboard more readily.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 弹出输入法，delay毫秒后执行
     */
    public static void showInputMethod(final View view, long delay) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // with a Looper, normally the UI thread, and the show runs there after delay milliseconds.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod(view);
            }
        }, delay);
    }

    /**
     * 隐藏软键盘
     */
    public static void dismissInputMethod(Context context) {
        try {
            // context must be an Activity; any other Context throws on this cast and lands in the
            // catch, so nothing is hidden.
            int softInputMode = ((Activity) context).getWindow().getAttributes().softInputMode;
            if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                /*获取当前的系统焦点*/
                View currentFocus = ((Activity) context).getCurrentFocus();
                // With no focused view there is no window token to pass, so the keyboard is left
                // as it is.
                if (currentFocus != null) {
                    /*隐藏输入法*/
                    imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()
                            .getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
