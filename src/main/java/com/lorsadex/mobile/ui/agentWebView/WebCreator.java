/*
 * create builds the views and the three getters read its results, so create must be called first.
 */
package com.lorsadex.mobile.ui.agentWebView;

import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 创建WebView及其父布局、进度条
 */
public interface WebCreator {
    WebCreator create();

    WebView getWebView();

    BaseIndicatorSpec getIndicator();

    FrameLayout getWebParentLayout();
}
