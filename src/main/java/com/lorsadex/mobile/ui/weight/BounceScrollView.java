/*
 * Horizontal scroll container with its scroll bar hidden and the over-scroll effect always on, so
 * its edges show the platform's overscroll effect even when the content fits.
 */
package com.lorsadex.mobile.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 用户中心标题栏的横向滚动容器(到边回弹)
 */
public class BounceScrollView extends HorizontalScrollView {

    public BounceScrollView(Context context) {
        this(context, null);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }
}
