/*
 * Keeps one static ball view and rebuilds it whenever an activity other than its current context
 * asks, so the returned view always has the requesting activity as its context.
 */
package com.tellerel.sdk2.floatview;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 悬浮小球，每个 Activity 一个
 */
public class FloatView extends ImageView {
    private static FloatView floatView;

    private FloatView(Activity activity) {
        super(activity);
        setImageResource(activity.getResources().getIdentifier("kyzh_float_ball", "drawable", activity.getPackageName()));
    }

    public static FloatView get(Activity activity) {
        if (floatView == null || floatView.getContext() != activity) {
            floatView = new FloatView(activity);
        }
        return floatView;
    }
}
