/*
 * Presenter actions of the account screen, with start inherited from Startable for the first data
 * load.
 */
package com.lorsadex.mobile.ui.activity.account;

import com.lorsadex.mobile.ui.activity.Startable;

public interface AccountPresenterApi extends Startable {

    void jumpChangePwd();

    void jumpBindPhone();

    void jumpRealName();

    void logout();
}
