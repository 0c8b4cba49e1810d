/*
 * Declares the real-name presenter's submit and close operations on top of Startable, matching
 * RealNameContract.Presenter.
 */
package com.lorsadex.mobile.ui.activity.realname;

import com.lorsadex.mobile.ui.activity.Startable;

/**
 * 实名认证
 * Presenter接口
 *
 */

public interface RealNamePresenterContract extends Startable {
    void submit(String userName, String idCard);

    void close();
}
