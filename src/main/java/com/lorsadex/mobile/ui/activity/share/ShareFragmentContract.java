/*
 * Contract that pairs the share fragment's view, which gives a Context and toasts, with a
 * presenter that copies the address.
 */
package com.lorsadex.mobile.ui.activity.share;

import android.content.Context;

import com.lorsadex.mobile.ui.activity.BasePresenter;
import com.lorsadex.mobile.ui.activity.BaseView;

public interface ShareFragmentContract {

    interface View extends BaseView<Presenter> {
        Context getContext();
        void showToast(String toast);
    }

    interface Presenter extends BasePresenter {
        void copyAddress();

    }
}
