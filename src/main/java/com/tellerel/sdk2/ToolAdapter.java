/*
 * Takes the same activity and type as NavAdapter and behaves exactly like it.
 */
package com.tellerel.sdk2;

import android.app.Activity;

/**
 * 浮球弹窗的工具链接
 */
public class ToolAdapter extends NavAdapter {

    public ToolAdapter(Activity activity, int type) {
        super(activity, type);
    }
}
