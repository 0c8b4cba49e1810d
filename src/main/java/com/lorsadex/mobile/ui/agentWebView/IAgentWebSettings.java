/*
 * Single hook through which a caller applies its own settings to a WebView.
 */
package com.lorsadex.mobile.ui.agentWebView;

import android.webkit.WebView;

/**
 * WebView设置
 */
public interface IAgentWebSettings {
    void toSetting(WebView webView);
}
