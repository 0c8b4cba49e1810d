/*
 * Records whether a load failed between onPageStarted and onPageFinished, then shows or hides the
 * error layout to match. URLs that are not http or https are handed to the system with an
 * ACTION_VIEW intent instead of being loaded in the WebView.
 */
package com.lorsadex.mobile.ui.agentWebView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsadex.mobile.utils.LogUtil;

/**
 * 默认WebViewClient：主页面出错显示错误页；非http链接(alipays://、weixin://、tel:、mqqwpa://...)交给系统打开
 */
public class DefaultWebViewClient extends WebViewClient {
    private WebParentLayout mWebParentLayout;
    private Activity mActivity;
    private boolean isError;

    public DefaultWebViewClient(WebParentLayout webParentLayout, Activity activity) {
        this.mWebParentLayout = webParentLayout;
        this.mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Throws when no app handles the scheme. The exception is caught and logged, and the
            // URL still counts as handled, so the WebView does not try to load it.
            mActivity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.i("无法打开：" + url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Cleared on each new load, so an earlier failure does not mark the next page as failed.
        isError = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any error reported before the page finishes makes onPageFinished show the error layout.
        super.onReceivedError(view, errorCode, description, failingUrl);
        isError = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mWebParentLayout == null) {
            return;
        }
        // onPageFinished also runs for failed loads, which is where the recorded flag is acted on.
        if (isError) {
            mWebParentLayout.showPageMainFrameError();
        } else {
            mWebParentLayout.hideErrorLayout();
        }
    }
}
