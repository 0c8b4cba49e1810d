/*
 * Hosts a web page whose address comes from the "url" argument. Both setUserVisibleHint and init
 * call the private loadUrl check, which loads the page only while the fragment is visible and
 * loadError is set. init also registers a layout listener that keeps the web view's height equal
 * to the base_rl layout's height.
 */
package com.lorsadex.mobile.ui.activity.giftbag;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.lorsadex.mobile.ui.activity.BaseWebViewFragment;
import com.lorsadex.mobile.utils.ResUtil;

/**
 * 福利礼包
 */
public class GiftBagFragment extends BaseWebViewFragment {

    private boolean isVisible;

    /**
     * The address is stored under "url", where loadUrl reads it back; a fragment built without
     * this factory has no address to load.
     */
    public static GiftBagFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        GiftBagFragment fragment = new GiftBagFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is cached so that loadUrl can test visibility whichever of this callback and
        // init runs last.
        isVisible = getUserVisibleHint();
        loadUrl();
    }

    @Override
    protected void init() {
        RelativeLayout baseRl = getContentView().findViewById(
                ResUtil.getId(getActivity(), "base_rl"));
        baseRl.getViewTreeObserver().addOnGlobalLayoutListener(
                new WebViewHeightListener(this, baseRl));
        loadUrl();
    }

    // Loads the page only while visible and after a previous load failed (or none happened yet)
    private void loadUrl() {
        if (isVisible && loadError) {
            loadUrl(getArguments().getString("url"));
        }
    }
}
