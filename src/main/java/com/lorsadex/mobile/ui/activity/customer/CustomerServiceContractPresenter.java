/*
 * Declares the customer-service actions a presenter offers: online consultation, copying the qq
 * value, calling by phone and joining a group.
 */
package com.lorsadex.mobile.ui.activity.customer;

import com.lorsadex.mobile.ui.activity.Startable;

public interface CustomerServiceContractPresenter extends Startable {
    void consultServiceOnLine();

    void copyQQ();

    void callPhone();

    void joinQQGroup();
}
