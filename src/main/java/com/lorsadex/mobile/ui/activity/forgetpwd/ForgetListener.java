/*
 * Callbacks that a step page uses to steer its host reset dialog.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

public interface ForgetListener {

    public void onStep(int num);

    public void jumpStep2(String name, String phone);

    public void dimissDialogFragment();

}
