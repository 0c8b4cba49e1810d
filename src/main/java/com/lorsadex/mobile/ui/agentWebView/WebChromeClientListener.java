/*
 * Callback that receives a page's title as the WebView reports it.
 */
package com.lorsadex.mobile.ui.agentWebView;

import android.webkit.WebView;

/**
 * 网页标题回调
 */
public interface WebChromeClientListener {
    void onReceivedTitle(WebView view, String title);
}
