/*
 * Maps a flag to VISIBLE or GONE, and reads the screen size in pixels from the system resources.
 */
package com.tellerel.sdk2.utils;

import android.content.res.Resources;
import android.view.View;

public class ViewUtils {

    public static void setVisibility(boolean show, View view) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 后台开关：1 显示
     */
    public static void setVisibility(int show, View view) {
        // Only exactly 1 shows the view; 0, 2 or -1 hide it.
        setVisibility(show == 1, view);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
