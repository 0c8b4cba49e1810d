/*
 * Two callbacks a popup implements: onCreatePopupView builds its view, and initAnimaView returns
 * another view.
 */
package com.lorsadex.mobile.ui.weight.pop;

import android.view.View;

public interface BasePopup {
    public View onCreatePopupView();
    public View initAnimaView();
}
