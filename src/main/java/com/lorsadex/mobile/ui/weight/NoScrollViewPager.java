/*
 * ViewPager that ignores all touch input, so pages change only through setCurrentItem. It can also
 * size its height to its tallest child.
 */
package com.lorsadex.mobile.ui.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 不能左右滑动的ViewPager，setMeasure(true)时高度取最高的页面
 */
public class NoScrollViewPager extends ViewPager {
    private boolean isMeasure;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMeasure(boolean isMeasure) {
        this.isMeasure = isMeasure;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false from both touch hooks lets touches reach the children while the pager
        // itself never swipes.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isMeasure) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured with an unspecified height to get its natural height;
                // e.g. children of 300 and 520 px give an exact height of 520. Only the pages the
                // pager currently holds as children count. setMeasure does not request a new
                // layout, so set it before the view is measured.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
