/*
 * Declares the payment actions a pay screen asks of its presenter, on top of the inherited start.
 */
package com.lorsadex.mobile.ui.activity.pay;

import com.lorsadex.game.sdk.VeltarexPayParams;
import com.lorsadex.mobile.ui.activity.Startable;

public interface PayPresenter extends Startable {
    boolean jumpPay(String uri);

    void pay(VeltarexPayParams params);

    void queryOrderid();

    void onBackPressed();
}
