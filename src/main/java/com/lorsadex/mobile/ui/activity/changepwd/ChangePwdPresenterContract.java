/*
 * Presenter operations for the password-change screen: start, confirm the three field values, and
 * close.
 */
package com.lorsadex.mobile.ui.activity.changepwd;

import com.lorsadex.mobile.ui.activity.Startable;

public interface ChangePwdPresenterContract extends Startable {
    void confirm(String origin,String newpwd,String confrim);

    void closeFragment();
}
