/*
 * When run, asks the shared PopupManager instance to show its popup.
 */
package com.lorsadex.mobile.service;

import com.lorsadex.mobile.ui.PopupManager;

class ShowPopupRunnable implements Runnable {
    ShowPopupRunnable(VeltarexConnectSocketService service) {
    }

    @Override
    public void run() {
        PopupManager.getInstance().showPopup();
    }
}
