/*
 * View interface for ShareCopyPresenter, giving it a Context and a way to show toasts.
 */
package com.lorsadex.mobile.ui.activity.share;

import android.content.Context;

import com.lorsadex.mobile.ui.activity.ViewWithPresenter;

public interface ShareView extends ViewWithPresenter<SharePresenter> {
    Context getContext();

    void showToast(String toast);

}
