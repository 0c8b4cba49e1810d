/*
 * Presenter actions for phone binding: request a code, submit the number with its code, and start.
 */
package com.lorsadex.mobile.ui.activity.bindphone;

import com.lorsadex.mobile.ui.activity.Startable;

public interface BindPhonePresenterContract extends Startable {

    void getCode(String phone);

    void submit(String phone, String code);
}
