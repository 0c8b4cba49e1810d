/*
 * View callbacks of the account screen; the view receives an AccountPresenterApi through
 * setPresenter, then renders bind state or opens sub-screens.
 */
package com.lorsadex.mobile.ui.activity.account;

import com.lorsadex.mobile.ui.activity.ViewWithPresenter;

public interface AccountViewApi extends ViewWithPresenter<AccountPresenterApi> {

    void showBindState(String nickname, String phoneBoundText, String statusText, boolean bindPhone);

    void showChangePwd();

    void showBindPhone();

    void showRealName();

    void hideFloatView();
}
