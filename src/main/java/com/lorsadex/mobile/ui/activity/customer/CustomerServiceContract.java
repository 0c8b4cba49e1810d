/*
 * Contract for the customer service screen. The view can list grid items, open a dial prompt, a
 * link prompt or an online service dialog, and show messages. The presenter offers call,
 * group-join, online-consult and copy actions.
 */
package com.lorsadex.mobile.ui.activity.customer;

import android.content.Context;

import com.lorsadex.mobile.model.CustomerGridBean;
import com.lorsadex.mobile.ui.activity.BasePresenter;
import com.lorsadex.mobile.ui.activity.BaseView;

import java.util.List;

public interface CustomerServiceContract {
    interface View extends BaseView<Presenter> {

        void doCallPhone(String phone);

        void showData(List<CustomerGridBean> list);

        void showCopySucc();

        Context getContext();

        void showToast(String msg);

        void jumpQQ(String url);

        void jumpServiceOnline(String url);
    }

    interface Presenter extends BasePresenter {
        void callPhone();

        void joinQQGroup();

        void consultServiceOnLine();

        void copyQQ();
    }
}
