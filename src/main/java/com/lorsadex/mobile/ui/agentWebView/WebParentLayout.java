/*
 * Wraps a WebView in a frame that can cover it with an error page. bindWebView supplies the
 * WebView that the error page reloads. showPageMainFrameError builds the overlay on first use and
 * shows it. hideErrorLayout only hides the overlay without removing it, so later errors reuse the
 * same view.
 */
package com.lorsadex.mobile.ui.agentWebView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lorsadex.mobile.utils.ResUtil;

/**
 * WebView的父布局，页面加载出错时显示错误页，点击重新加载
 */
public class WebParentLayout extends FrameLayout {
    private WebView mWebView;
    private FrameLayout mErrorLayout;

    public WebParentLayout(Context context) {
        super(context);
        setId(ResUtil.getId(context, "veltarex_id_web_parent_layout"));
    }

    void bindWebView(WebView webView) {
        mWebView = webView;
    }

    public void showPageMainFrameError() {
        // The overlay is built once and kept; later calls only make it visible again.
        if (mErrorLayout == null) {
            mErrorLayout = new FrameLayout(getContext());
            mErrorLayout.setId(ResUtil.getId(getContext(), "veltarex_id_error_container"));
            LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(getContext(), "veltarex_agentweb_error_page"), mErrorLayout, true);
            mErrorLayout.setClickable(true);
            mErrorLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a prior bindWebView call, a tap on the error page does nothing.
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                }
            });
            addView(mErrorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mErrorLayout.setVisibility(VISIBLE);
        // Brought to the front so the overlay draws above the other children of this frame.
        mErrorLayout.bringToFront();
    }

    public void hideErrorLayout() {
        if (mErrorLayout != null) {
            mErrorLayout.setVisibility(GONE);
        }
    }
}
