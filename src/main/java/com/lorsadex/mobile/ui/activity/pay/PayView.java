/*
 * Declares what a presenter may ask of a pay screen: toasts, a context, closing the activity and
 * posting bytes into a page.
 */
package com.lorsadex.mobile.ui.activity.pay;

import android.content.Context;

import com.lorsadex.mobile.ui.activity.ViewWithPresenter;

public interface PayView extends ViewWithPresenter<PayPresenter> {

    void showToast(String msg);

    Context getContext();

    void finishActivity();

    void postUrl(String veltarexPayUrl, byte[] bytes);
}
