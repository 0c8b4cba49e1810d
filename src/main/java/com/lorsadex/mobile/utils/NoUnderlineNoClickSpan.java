/*
 * A span with no underline whose click does nothing, so the text is not styled as a link and taps
 * on it have no effect.
 */
package com.lorsadex.mobile.utils;

import android.view.View;

class NoUnderlineNoClickSpan extends SpanUtil.NoUnderlineSpan {

    NoUnderlineNoClickSpan(SpanUtil util) {
        util.super();
    }
    @Override
    public void onClick(View widget) {
    }
}
