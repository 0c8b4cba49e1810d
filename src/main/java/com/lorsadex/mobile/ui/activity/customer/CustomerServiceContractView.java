/*
 * Lists what a customer-service screen must provide to its presenter: showing the item grid,
 * opening a service URL, a dialer URI or a client URL, supplying a Context, and short feedback
 * messages.
 */
package com.lorsadex.mobile.ui.activity.customer;

import android.content.Context;

import com.lorsadex.mobile.model.CustomerGridBean;
import com.lorsadex.mobile.ui.activity.ViewWithPresenter;

import java.util.List;

public interface CustomerServiceContractView extends ViewWithPresenter<CustomerServiceContractPresenter> {

    void showData(List<CustomerGridBean> list);

    void jumpServiceOnline(String serviceUrl);

    void doCallPhone(String uri);

    void jumpQQ(String url);

    Context getContext();

    void showCopySucc();

    void showToast(String str_no_qq);
}
