/*
 * Supplies a caller-built WebView; DefaultWebCreator uses it when no WebView was passed directly.
 */
package com.lorsadex.mobile.ui.agentWebView;

import android.webkit.WebView;

/**
 * 自定义WebView
 */
public interface IWebLayout {
    WebView getWebView();
}
