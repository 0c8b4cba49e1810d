package com.lorsadex.mobile.utils;

import android.view.View;
import android.widget.TextView;

class TextIdClickSpanCopy extends SpanUtil.NoUnderlineSpan {
    final SpanUtil.SpanClickListener listener;
    final TextView textView;

    TextIdClickSpanCopy(SpanUtil util,SpanUtil.SpanClickListener listener, TextView textView) {
        util.super();
        this.listener = listener;
        this.textView = textView;
    }
    @Override
    public void onClick(View widget) {
        if(listener!=null){
            listener.onItemOnclick(widget, textView.getId());
        }
    }
}
