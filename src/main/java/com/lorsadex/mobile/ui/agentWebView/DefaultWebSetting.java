/*
 * Lazily created shared instance that applies one fixed set of WebView settings: JavaScript and
 * DOM storage on, file access, wide viewport, zoom and narrow-column layout.
 */
package com.lorsadex.mobile.ui.agentWebView;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 默认WebView设置
 */
public class DefaultWebSetting implements IAgentWebSettings {
    private static DefaultWebSetting instance;

    public static DefaultWebSetting getInstance() {
        if (instance == null) {
            instance = new DefaultWebSetting();
        }
        return instance;
    }

    @Override
    public void toSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists only from API 21. Older devices keep their default, while on
        // newer ones http parts are never loaded into an https page.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDomStorageEnabled(true);
    }
}
