/*
 * Routes taps on the agreement text's clickable spans to the fragment's presenter. Index 0 opens
 * the user protocol page and index 1 the privacy policy page. Any other index does nothing.
 */
package com.lorsadex.mobile.ui.activity.login;

import android.view.View;

import com.lorsadex.mobile.utils.SpanUtil;

class AgreementClickListener implements SpanUtil.OnViewClick{

    private final LoginFragment fragment;
    AgreementClickListener(final LoginFragment fragment)
    {

        this.fragment = fragment;
    }
    @Override
    public void onItemOnclick(View v, int pos) {
        switch (pos) {
            case 0:
                //用户协议
                LoginFragment.presenterOf(fragment).jumpUserProtocol1();
                break;
            case 1:
                //隐私政策
                LoginFragment.presenterOf(fragment).jumpPrivacyProtocol1();
                break;
        }
    }
}
