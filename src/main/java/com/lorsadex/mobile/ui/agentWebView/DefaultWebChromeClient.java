/*
 * Chrome client that forwards page titles to an optional listener and drives a progress indicator
 * from WebView load progress.
 */
package com.lorsadex.mobile.ui.agentWebView;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebCromeClient 辅助类
 *
 */
public class DefaultWebChromeClient extends WebChromeClient {
    private BaseIndicatorSpec indicatorSpec;
    private WebChromeClientListener mWebChromeClientListener=null;
    public DefaultWebChromeClient(BaseIndicatorSpec indicatorSpec, WebChromeClientListener webChromeClientListener) {
        this.indicatorSpec = indicatorSpec;
        this.mWebChromeClientListener=webChromeClientListener;
    }



    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if(mWebChromeClientListener!=null){
            mWebChromeClientListener.onReceivedTitle(view,title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // With no indicator, progress is ignored, though titles are still forwarded.
        if (null == indicatorSpec) {
            return;
        }
        // 0 resets, 1 to 10 shows the indicator, 11 to 94 updates it, and 95 or more sets the
        // value then hides it; for example 50 sets the bar to 50 and 100 sets 100 then hides.
        if (newProgress == 0) {
            indicatorSpec.reset();
        } else if (newProgress > 0 && newProgress <= 10) {
            indicatorSpec.show();
        } else if (newProgress > 10 && newProgress < 95) {
            indicatorSpec.setIndicatorProgress(newProgress);
        } else {
            indicatorSpec.setIndicatorProgress(newProgress);
            indicatorSpec.hide();
        }
    }
}
