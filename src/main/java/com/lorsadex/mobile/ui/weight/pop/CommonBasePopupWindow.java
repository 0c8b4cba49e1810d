/*
 * Wraps a plain popup window so that dismiss can be blocked: while the intercept flag is set, each
 * dismiss call is turned into an onBack callback instead of closing the window.
 */
package com.lorsadex.mobile.ui.weight.pop;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 可拦截 dismiss 的弹窗，拦截时回调 onBack
 */
public class CommonBasePopupWindow extends PopupWindow {
    private boolean isIntercept;
    private InterceptListener listener;

    public CommonBasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }

    public void setInterceptListener(InterceptListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // With the intercept flag set and no listener, dismiss does nothing at all, so the window
        // stays open until the flag is cleared.
        if (isIntercept) {
            if (listener != null) {
                listener.onBack();
            }
        } else {
            super.dismiss();
        }
    }

    public interface InterceptListener {
        void onBack();
    }
}
