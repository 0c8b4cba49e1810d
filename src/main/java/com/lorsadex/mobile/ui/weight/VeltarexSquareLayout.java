/*
 * A RelativeLayout that ignores the size its parent offers and measures itself as an exact square,
 * five base units on each side. The base unit is one sixth of the display height in landscape and
 * one sixth of the width otherwise. init reads the display size and orientation at construction
 * and again on each screen-state change. Children are then laid out inside that square.
 */
package com.lorsadex.mobile.ui.weight;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public
class VeltarexSquareLayout extends RelativeLayout {
    int mSWidth = 1080;
    int mSHeight = 1920;
    int mScreenOrientation = Configuration.ORIENTATION_UNDEFINED;

    public VeltarexSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScreenOrientation = getResources().getConfiguration().orientation;
        WindowManager mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        mSWidth = dm.widthPixels;
        mSHeight = dm.heightPixels;
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This temporary measured size is replaced by the super.onMeasure call at the end.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int baseSize = getBaseSize();
        int width, height;
        // Both branches give the same 5 by 5 size, so orientation only matters through
        // getBaseSize.
        if (mScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = baseSize * 5;
            height = baseSize * 5;
        } else {
            width = baseSize * 5;
            height = baseSize * 5;
        }
        int layoutWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int layoutHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(layoutWidth, layoutHeight);
    }

    private int getBaseSize() {
        // A portrait width of 1080 gives a base of 180 and a 900-pixel square; a landscape height
        // of 1080 gives the same 900.
        int size = (mScreenOrientation == Configuration.ORIENTATION_LANDSCAPE ? mSHeight / 6 : mSWidth / 6);
        // Integer division yields zero when the chosen side is under 6 pixels, and zero falls back
        // to 180, a 900-pixel square.
        return size == 0 ? 180 : size;
    }
}
