/*
 * Sends each URL the pay WebView is about to load to the fragment's presenter through jumpPay. The
 * WebView only handles a URL itself when jumpPay does not claim it.
 */
package com.lorsadex.mobile.ui.activity.pay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsadex.mobile.utils.LogUtil;

class JumpWebViewClient extends WebViewClient {
    final PayWebViewFragment fragment;

    JumpWebViewClient(PayWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.i("shouldOverrideUrlLoading = " + url);
        // Returning true stops the WebView from loading a link that jumpPay has already opened
        // elsewhere.
        if (PayWebViewFragment.presenterOf(fragment).jumpPay(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
