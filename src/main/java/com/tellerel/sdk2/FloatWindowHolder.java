/*
 * Places a floating view in the Activity's window and moves it. One LayoutParams object is shared
 * by add, refresh and dragging, so position changes persist across calls. The view starts with
 * top-left gravity at x 0 and y a third of the screen height. addView must run before refresh or
 * bindListeners, which use the stored view.
 */
package com.tellerel.sdk2;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.tellerel.sdk2.floatview.FloatView;
import com.tellerel.sdk2.listener.EmptyListener;
import com.tellerel.sdk2.utils.ViewUtils;

/**
 * 把悬浮小球加到窗口上，拖动后贴到左边或右边
 */
public class FloatWindowHolder {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private FloatView floatView;

    public FloatWindowHolder(Activity activity, WindowManager windowManager) {
        this.windowManager = windowManager;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the Activity window beneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.y = ViewUtils.getScreenHeight() / 3;
    }

    public boolean isValid() {
        return windowManager != null;
    }

    public void addView(FloatView view) {
        floatView = view;
        windowManager.addView(view, params);
    }

    public void removeView(FloatView view) {
        // Removes the view only if it is still attached, but the stored reference is cleared
        // either way.
        if (view != null && view.isAttachedToWindow()) {
            windowManager.removeView(view);
        }
        floatView = null;
    }

    public boolean isFloatShowing() {
        return floatView != null && floatView.isShown();
    }

    public void refresh() {
        // Snaps to the nearer side by the view's centre: on a 1080 px screen with a 100 px view, x
        // 400 gives centre 450 < 540, so x becomes 0; x 600 gives 650, so x becomes 980.
        params.x = params.x + floatView.getWidth() / 2 < ViewUtils.getScreenWidth() / 2 ? 0 : ViewUtils.getScreenWidth() - floatView.getWidth();
        windowManager.updateViewLayout(floatView, params);
    }

    /**
     * 点击交给 click，拖动时跟随手指，松手后通知 moved
     */
    public void bindListeners(View.OnClickListener click, final EmptyListener moved) {
        floatView.setOnClickListener(click);
        floatView.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int startX, startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A drag starts once the summed x and y travel exceeds 20 px and stays on
                        // until the next ACTION_DOWN.
                        dragging = dragging || Math.abs(event.getRawX() - downX) + Math.abs(event.getRawY() - downY) > 20;
                        if (dragging) {
                            params.x = startX + (int) (event.getRawX() - downX);
                            params.y = startY + (int) (event.getRawY() - downY);
                            windowManager.updateViewLayout(floatView, params);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (dragging) {
                            moved.notice();
                        }
                        break;
                }
                // Returning true consumes the event, so the view's own touch handling, and with it
                // the click, is skipped after a drag; short taps return false and still click.
                return dragging;
            }
        });
    }
}
