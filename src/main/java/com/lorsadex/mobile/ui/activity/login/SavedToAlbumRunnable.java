/*
 * Shows a toast saying the account and password were saved to the phone album. The string is
 * resolved through the SDK application context, and any exception is printed.
 */
package com.lorsadex.mobile.ui.activity.login;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.utils.ResUtil;

class SavedToAlbumRunnable implements Runnable {

    private final LoginFragment fragment;

    /**
     * 提示账号密码已保存到相册
     * @param fragment 片段
     */
    SavedToAlbumRunnable(final LoginFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        try {
            fragment.showToast(fragment.getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_account_password_saved_to_the_phone_album")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
