package com.lorsadex.mobile.ui.activity.giftbag;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

// Keeps the web view's height in step with the measured height of the root layout
class WebViewHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GiftBagFragment fragment;
    final RelativeLayout layout;

    WebViewHeightListener(GiftBagFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // This cast fails unless the web view's parent is a RelativeLayout.
        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) fragment.mWebView.getLayoutParams();
        // The height is set in place without requestLayout, so it takes effect on the next layout.
        lp.height = layout.getMeasuredHeight();
    }
}
