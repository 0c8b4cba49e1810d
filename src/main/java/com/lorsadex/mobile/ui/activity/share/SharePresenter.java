/*
 * Presenter interface used with ShareView for copying the share address.
 */
package com.lorsadex.mobile.ui.activity.share;

import com.lorsadex.mobile.ui.activity.Startable;

public interface SharePresenter extends Startable {
    void copyAddress();
}
