/*
 * Keeps the activity's content view sized to the visible window area when the on-screen keyboard
 * opens or closes. assistActivity attaches a global layout listener to the first child of the
 * content frame, and each layout pass measures the visible display frame. Only when that height
 * differs from the last one seen does it set the child's layout height and request a new layout. A
 * large shrink is treated as the keyboard being shown; otherwise the child gets the full root
 * height and the navigation bar is hidden.
 */
package com.lorsadex.mobile.ui.weight;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 用来解决某些安卓版本中软件盘弹出后导致屏幕抖动问题
 */
public class AndroidBug5497Workaround {
    private View mChildOfContent;
    /**
     * Visible height from the previous layout pass; it starts at 0, so the first pass always
     * applies a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private Activity mActivity;

    public static void assistActivity (Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        mActivity = activity;

        FrameLayout content = activity.findViewById(android.R.id.content);
        // Assumes the content frame already has a child, so setContentView must run before
        // assistActivity.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The cast needs the child to sit in a FrameLayout, which the content frame is; later
        // passes edit this object in place.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Skipping unchanged heights stops the requestLayout below from setting off endless layout
        // passes.
        if (usableHeightNow != usableHeightPrevious) {
            int rootViewH = mChildOfContent.getRootView().getHeight();
            int heightChange = rootViewH - usableHeightNow;
            // 高度变化超过四分之一视为软键盘弹出
            if (heightChange > (rootViewH/ 4)) {
                frameLayoutParams.height = rootViewH - heightChange;
            } else {
                frameLayoutParams.height = rootViewH;
                hideNavigationBar();
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    /**
     * 隐藏导航栏
     */
    public void hideNavigationBar(){
        try{
            // API levels 12 to 18 get only the plain hide flag; from 19 on, immersive flags are
            // added so the bars stay hidden while the user interacts.
            if(android.os.Build.VERSION.SDK_INT>11 && android.os.Build.VERSION.SDK_INT < 19){
                View decorView = mActivity.getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }else if(android.os.Build.VERSION.SDK_INT >= 19){
                View decorView = mActivity.getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }catch (Exception e){
        }
    }

}
