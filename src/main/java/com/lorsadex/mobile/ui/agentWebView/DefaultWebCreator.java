/*
 * Builds the web view hierarchy once: a WebParentLayout holding the WebView at full size, with a
 * 2dp horizontal progress bar over its top edge. The layout is then attached to the given parent.
 * The BaseIndicatorSpec built here is the only handle on that bar, so loading progress is driven
 * through getIndicator. The getters return null until create has run.
 */
package com.lorsadex.mobile.ui.agentWebView;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lorsadex.mobile.utils.ResUtil;

/**
 * 创建 WebParentLayout(WebView + 顶部进度条)，并加入到父布局
 */
public class DefaultWebCreator implements WebCreator {
    private Activity mActivity;
    private ViewGroup mViewGroup;
    private ViewGroup.LayoutParams mLayoutParams;
    private WebView mWebView;
    private IWebLayout mIWebLayout;
    /**
     * -1 means keep the default background, and any other int is applied as a colour. Opaque white
     * is 0xFFFFFFFF, which equals -1, so it cannot be set this way.
     */
    private int mBgColor;
    private WebParentLayout mWebParentLayout;
    private BaseIndicatorSpec mIndicator;

    public DefaultWebCreator(Activity activity, ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams,
                             WebView webView, IWebLayout webLayout, int bgColor) {
        this.mActivity = activity;
        this.mViewGroup = viewGroup;
        this.mLayoutParams = layoutParams;
        this.mWebView = webView;
        this.mIWebLayout = webLayout;
        this.mBgColor = bgColor;
    }

    @Override
    public WebCreator create() {
        // Repeated calls return this same object without building or attaching a second layout.
        if (mWebParentLayout != null) {
            return this;
        }
        mWebParentLayout = new WebParentLayout(mActivity);
        if (mBgColor != -1) {
            mWebParentLayout.setBackgroundColor(mBgColor);
        }
        if (mWebView == null) {
            // Which WebView is used, in order: one passed to the constructor, then one from
            // IWebLayout, then a new plain WebView.
            mWebView = mIWebLayout != null ? mIWebLayout.getWebView() : new WebView(mActivity);
        }
        mWebParentLayout.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebParentLayout.bindWebView(mWebView);

        final ProgressBar progressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
        int drawableId = ResUtil.getDrawableId(mActivity, "veltarex_progress_bar_color");
        // An id of 0 means the drawable was not found, so the platform's default progress look is
        // kept.
        if (drawableId != 0) {
            progressBar.setProgressDrawable(mActivity.getResources().getDrawable(drawableId));
        }
        // A maximum of 100 matches WebView load progress, which is reported from 0 to 100.
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        // Converts 2dp to pixels; at density 3.0 that gives 6px, and the int cast truncates any
        // fraction.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mActivity.getResources().getDisplayMetrics());
        // Added after the WebView, so the FrameLayout draws it on top, at the top edge by default.
        mWebParentLayout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The indicator closes over the local progressBar, and no field holds the bar itself.
        mIndicator = new BaseIndicatorSpec() {
            @Override
            public void reset() {
                progressBar.setProgress(0);
            }

            @Override
            public void setIndicatorProgress(int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void hide() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void show() {
                progressBar.setVisibility(View.VISIBLE);
            }
        };

        if (mViewGroup != null) {
            // With no parent given, the layout is built but not attached, and the caller must add
            // getWebParentLayout itself.
            mViewGroup.addView(mWebParentLayout, mLayoutParams != null ? mLayoutParams
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public BaseIndicatorSpec getIndicator() {
        return mIndicator;
    }

    @Override
    public FrameLayout getWebParentLayout() {
        return mWebParentLayout;
    }
}
