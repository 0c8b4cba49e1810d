/*
 * Hosts a WebView in a fragment and configures it for JavaScript, DOM storage, file access and
 * zoomable wide-viewport pages. It swaps a spinning loading image in for the page while the page
 * loads. onCreateView inflates the subclass layout or a default one. initView then picks the
 * WebView (a subclass override first, else the "webview" id), attaches the JS bridge and both
 * clients, and calls the subclass init hook last. The page client shows the loading image when a
 * page starts and hides it when it finishes, while the chrome client sets loadError from the page
 * title. loadUrl only acts once initView has set mWebView.
 */
package com.lorsadex.mobile.ui.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lorsadex.mobile.ui.activity.pay.VeltarexJSInterface;
import com.lorsadex.mobile.ui.weight.AndroidBug5497Workaround;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialog;
import com.lorsadex.mobile.utils.ResUtil;

public abstract class BaseWebViewFragment extends Fragment {
    private View mView;
    public WebView mWebView;
    /**
     * Starts true and is cleared only when a page reports a non-empty title without "error", so a
     * page with no title yet still counts as failed.
     */
    public boolean loadError = true;
    private ImageView loadingIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A getLayoutId of 0 falls back to the shared default layout. Either layout must hold
        // "loading_iv", and also "webview" unless getWebView supplies a WebView.
        mView = LayoutInflater.from(getActivity()).inflate(getLayoutId() == 0 ? ResUtil.getLayoutId(getActivity(), "veltarex_fragment_base_webview") : getLayoutId(), null);
        initView();
        return mView;
    }

    private void initView() {
        // A WebView returned by the subclass override wins over the one found in the layout.
        if (getWebView() != null) {
            mWebView = getWebView();
        } else
            mWebView = mView.findViewById(ResUtil.getId(getActivity(), "webview"));
        loadingIv = mView.findViewById(ResUtil.getId(getActivity(), "loading_iv"));
        AndroidBug5497Workaround.assistActivity(getActivity());
        new VeltarexJSInterface(getActivity(), mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setDomStorageEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // getWebViewClient is public and can be overridden; an override that skips showLoading and
        // hideLoading leaves the loading image as it was.
        mWebView.setWebViewClient(getWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles leave loadError unchanged. The match ignores case: "Page Error 404"
                // sets it true, "Home" sets it false.
                if (!TextUtils.isEmpty(title)) {
                    if (title.toLowerCase().contains("error")) {
                        loadError = true;
                    } else {
                        loadError = false;
                    }
                }
            }
        });
        // Runs last so subclasses see a fully configured mWebView.
        init();
    }

    protected abstract int getLayoutId();

    protected WebView getWebView() {
        return null;
    }

    protected abstract void init();

    /**
     * 加载Webview请求
     */
    public void loadUrl(String url) {
        // A null or empty url, or a WebView not yet set, is ignored without notice; any exception
        // from loading is printed and swallowed.
        try {
            if (!TextUtils.isEmpty(url) && mWebView != null) {
                mWebView.loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getDomain(String url) {
        String domain = url.replace("http://", "").replace("https://", "");
        if (domain.contains("/")) {
            domain = domain.substring(0, domain.indexOf("/"));
        }
        return domain;
    }

    /**
     * 显示网络请求加载动画
     */
    public void showLoading() {
        // Unlike hideLoading, this does not check loadingIv for null, so the layout must provide
        // "loading_iv". The WebView is hidden so a half-loaded page is not shown.
        loadingIv.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        BaseDialog.startAnimation(loadingIv);
    }

    /**
     * 隐藏网络请求加载动画
     */
    public void hideLoading() {
        if (loadingIv != null) {
            loadingIv.clearAnimation();
            loadingIv.setVisibility(View.GONE);
        }
        // The WebView is made visible even when no loading image exists.
        mWebView.setVisibility(View.VISIBLE);
    }

    public WebViewClient getWebViewClient() {
        // Pairs onPageStarted with showLoading and onPageFinished with hideLoading, so each page
        // load toggles the image on and then off.
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        };
    }

    /**
     * Returns the inflated root, which is null before onCreateView has run.
     */
    public View getContentView() {
        return mView;
    }
}
