/*
 * Hosts a web page in a tab fragment whose URL comes from its arguments. The page is loaded only
 * while the fragment is visible and the inherited loadError flag is set, and both
 * setUserVisibleHint and init try it. A layout listener keeps the WebView's height matched to the
 * base_rl container.
 */
package com.lorsadex.mobile.ui.activity.redbag;

import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lorsadex.mobile.ui.activity.BaseWebViewFragment;
import com.lorsadex.mobile.utils.ResUtil;

public class RedBagFragment extends BaseWebViewFragment {

    /**
     * Updated from the visibility hint and read by loadUrl as the first gate.
     */
    private boolean isVisible;    //标志是否可见，初始不可见

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void init() {
        //WebView高度随布局高度调整
        final RelativeLayout baseRl = getContentView().findViewById(ResUtil.getId(getActivity(), "base_rl"));
        // Runs on every layout pass, so the WebView's height follows any change in the container's
        // measured height.
        baseRl.getViewTreeObserver().addOnGlobalLayoutListener(

                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
                        lp.height = baseRl.getMeasuredHeight();
                    }
                });
        // Covers the case where the visibility hint was set before the view existed.
        loadUrl();
    }

    /**
     * 记录当前Fragment是否可见，并在可见时尝试加载
     */
    @Override
    public void setUserVisibleHint (boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        loadUrl();
    }

    private void loadUrl() {
        // Skips reloading once loadError is false, so a page already shown is not fetched again.
        if (isVisible && loadError) {
            String url = getArguments().getString("url");
            loadUrl(url);
        }
    }

    @Override
    public WebView getWebView () {
        return mWebView;
    }

    /**
     * The URL travels in the arguments Bundle under "url", which is where loadUrl reads it.
     */
    public static RedBagFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        RedBagFragment fragment = new RedBagFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
