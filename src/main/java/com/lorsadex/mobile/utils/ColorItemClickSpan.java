/*
 * A clickable span that paints its text in one colour with no underline, runs the base click
 * handler, and then reports its fixed position to an optional listener.
 */
package com.lorsadex.mobile.utils;

import android.view.View;

class ColorItemClickSpan extends SpanUtil.ColorNoUnderlineSpan{
    final SpanUtil.SpanClickListener listener;
    final int position;

    ColorItemClickSpan(SpanUtil util, int color, SpanUtil.SpanClickListener listener, int position) {
	    // The parent is an inner class of SpanUtil, so it needs an enclosing SpanUtil instance.
	    util.super(color);
	    this.listener = listener;
	    this.position = position;
	}
    @Override
    public void onClick(View widget) {
        super.onClick(widget);
        if(listener!=null){
            listener.onItemOnclick(widget,position);
        }
    }
}
