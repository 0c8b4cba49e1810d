/*
 * Single-line TextView configured from four custom attributes: one chooses between endless marquee
 * scrolling and an end ellipsis, and the others set text, colour and size. Each attribute is
 * looked up by name at runtime, not through a generated styleable array.
 */
package com.lorsadex.mobile.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 跑马灯文字(公告)
 * 属性：HorseTaceLamIsNeedMove、HorseTaceLampText、HorseTaceLampTextColor、HorseTaceLampTextSize
 */
public class HorseTaceLampTextView extends TextView {

    public HorseTaceLampTextView(Context context) {
        this(context, null);
    }

    public HorseTaceLampTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scrolling stays on when no attributes are given or the flag is absent.
        boolean isNeedMove = true;
        if (attrs != null) {
            TypedArray a = obtainAttr(context, attrs, "HorseTaceLamIsNeedMove");
            isNeedMove = a.getBoolean(0, true);
            a.recycle();
            a = obtainAttr(context, attrs, "HorseTaceLampText");
            if (a.hasValue(0)) {
                setText(a.getString(0));
            }
            a.recycle();
            a = obtainAttr(context, attrs, "HorseTaceLampTextColor");
            if (a.hasValue(0)) {
                setTextColor(a.getColor(0, getCurrentTextColor()));
            }
            a.recycle();
            a = obtainAttr(context, attrs, "HorseTaceLampTextSize");
            if (a.hasValue(0)) {
                // getDimension already returns pixels, so the unit is PX to avoid scaling the size
                // a second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(0, getTextSize()));
            }
            a.recycle();
        }
        setSingleLine(true);
        if (isNeedMove) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // -1 repeats the marquee forever; setSelected(true) is needed because a marquee only
            // runs while the view is selected or focused.
            setMarqueeRepeatLimit(-1);
            setSelected(true);
        } else {
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    private static TypedArray obtainAttr(Context context, AttributeSet attrs, String name) {
        // Each call builds a one-element array, so the value is always read at index 0, and the
        // constructor recycles each TypedArray before the next lookup.
        int attrId = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return context.obtainStyledAttributes(attrs, new int[]{attrId});
    }

    /**
     * 设置滚动的文字
     */
    public void setScrollViewText(String text) {
        setText(text);
    }
}
