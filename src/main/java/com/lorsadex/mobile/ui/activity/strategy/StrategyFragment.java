/*
 * Web view tab whose URL is passed in through the fragment arguments. The page is loaded only when
 * the fragment is visible to the user and the inherited loadError flag is set. Both init and
 * setUserVisibleHint try the load, since the visibility hint can change before or after the view
 * is set up.
 */
package com.lorsadex.mobile.ui.activity.strategy;

import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.lorsadex.mobile.ui.activity.BaseWebViewFragment;
import com.lorsadex.mobile.utils.ResUtil;

public class StrategyFragment extends BaseWebViewFragment {

    private boolean isVisible;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void init() {
        RelativeLayout baseRl = getContentView().findViewById(ResUtil.getId(getActivity(), "base_rl"));
        baseRl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass, setting the web view's height to the measured height
                // of base_rl.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
                layoutParams.height = baseRl.getMeasuredHeight();
            }
        });
        loadUrl();
    }

    private void loadUrl() {
        if (isVisible && loadError) {
            loadUrl(getArguments().getString("url"));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        loadUrl();
    }

    public static StrategyFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        StrategyFragment fragment = new StrategyFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
