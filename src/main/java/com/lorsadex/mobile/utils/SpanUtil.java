/*
 * Builds styled text for TextViews: it colours, bolds or links chosen substrings with
 * ClickableSpan subclasses and reports taps through OnViewClick. Each setter finds a substring
 * with indexOf, attaches spans over that range, sets the text, and installs LinkMovementMethod so
 * the spans receive touches. The inner span classes need a SpanUtil instance as their enclosing
 * object, which is why the helper classes outside this file call util.super. getInstance lazily
 * creates one shared instance.
 */
package com.lorsadex.mobile.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public class SpanUtil {
    public static SpanUtil spanUtil;
    private OnViewClick viewClick;
    public static SpanUtil getInstance(){
        if(spanUtil==null){
            spanUtil = new SpanUtil();
        }
        return spanUtil;
    }
    public void setdataColorAndBold(String str, String content, int color, TextView tv, OnViewClick viewClick) {
        // Only the first occurrence is styled. For "Read the terms" and content "terms", start is
        // 9 and end is 14; if content is missing, start is -1 and the text is set without spans.
        int start=str.indexOf(content);
        int end=start+content.length();
        //设置超链接点击
        LogUtil.e("start = "+start+"  end = "+end);
        SpannableString spStr = new SpannableString(str);
        if(start != -1 && end != -1) {
            spStr.setSpan( new NOLineColorSpan(){
                @Override
                public void onClick(View widget) {
                    if(viewClick != null) {
                        // Reports the TextView's id as the index, so one listener can tell several
                        // TextViews apart.
                        viewClick.onItemOnclick(widget, tv.getId());
                    }
                }
            },start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spStr);
        // A fully transparent highlight hides the background flash that LinkMovementMethod draws
        // on a tapped span.
        tv.setHighlightColor(Color.parseColor("#00000000"));
        // Without LinkMovementMethod, ClickableSpan.onClick is never called.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
    public void setdataColor(String str, String content, int color, TextView tv, OnViewClick viewClick) {
        int start=str.indexOf(content);
        int end=start+content.length();
        //设置超链接点击
        LogUtil.e("start = "+start+"  end = "+end);
        SpannableString spStr = new SpannableString(str);
        // The same as setdataColorAndBold except that no bold StyleSpan is added and the highlight
        // colour is left as it is.
        if(start != -1 && end != -1) {
            spStr.setSpan( new NOLineColorSpan(){
                @Override
                public void onClick(View widget) {
                    if(viewClick != null) {
                        viewClick.onItemOnclick(widget, tv.getId());
                    }
                }
            },start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spStr);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void interceptHyperLink(TextView text, String str){
        //使超链接可点击
        text.setMovementMethod(LinkMovementMethod.getInstance());

        // 取出超链接地址
        CharSequence oldText = text.getText();
        URLSpan urlSpans[] = null;
        int start = 0, end = 0;
        if(oldText instanceof Spannable){
            int length = oldText.length();
            Spannable spannable = (Spannable) text.getText();
            urlSpans = spannable.getSpans(0, length, URLSpan.class);
            if(urlSpans.length==0){
                return;
            }
            for (URLSpan url: urlSpans) {
                String oldURL = url.getURL();
                if (oldURL.indexOf("http://") == 0) {
                    // With several matching links, the last one in the array sets the range.
                    start = spannable.getSpanStart(url);
                    end = spannable.getSpanEnd(url);
                }
            }
            text.setText(str);
        }
        SpannableString spStr = new SpannableString(str);
        // The range counts as missing when either bound is 0, so this also skips a link that
        // starts at offset 0. Text that was not Spannable leaves both at 0 and gets plain str.
        if(start != 0 && end != 0) {
            spStr.setSpan( new NOLineColorSpan(){
                @Override
                public void onClick(View widget) {
                }
            },start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5a05")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.setText(spStr);
    }

    /**
     * Colours the first occurrence of each content string and makes it clickable. The listener
     * gets that string's position in the varargs, so for content ("A", "B") a tap on "B" reports 1
     * even if "A" was not found.
     */
    public void setOnClickAndColor(String str, final int color, final TextView tv, final OnViewClick viewClick, final String... content) {
        int count = content.length;
        SpannableString spStr = new SpannableString(str);
        if(count>0){
            int start;
            int end;
            for (int i=0;i<count;i++){
                start=str.indexOf(content[i]);
                end = start+(content[i].length());
                // The loop variable cannot be captured by the anonymous span, so a final copy is
                // kept for each iteration.
                final int finalI = i;
                if(start != -1 && end != -1){
                    spStr.setSpan(new ColorSpan(color) {
                        @Override
                        public void onClick(View widget) {
                            super.onClick(widget);
                            if(viewClick != null) {
                                viewClick.onItemOnclick(widget, finalI);
                            }
                        }
                    },start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        tv.setText(spStr);
        //设置超链接点击
        tv.setHighlightColor(Color.parseColor("#00000000"));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Callback for span taps; the meaning of index depends on the setter, either a TextView id or
     * a varargs position.
     */
    public interface OnViewClick{
        /**
         * @param index   位置标识
         */
         void onItemOnclick(View widget, int index);
    }

    /**
     * Sets the text colour and removes the underline; its click does nothing unless a subclass
     * overrides it.
     */
    public class ColorSpan extends ClickableSpan{
        int color;
        public ColorSpan(int color) {
            this.color=color;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);    //去下划线
        }
        @Override
        public void onClick(View widget) {
        }
    }
    public interface SpanClickListener{
        void onItemOnclick(View widget,int index);
    }
    public class ColorNoUnderlineSpan extends ClickableSpan{
        int color;
        public ColorNoUnderlineSpan(int color) {
            this.color=color;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);    //去下划线
        }
        @Override
        public void onClick(View widget) {
        }
    }
    /**
     * Removes only the underline and keeps the text's own colour; subclasses must provide onClick.
     */
    public abstract class NoUnderlineSpan extends ClickableSpan{
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);    //去下划线
        }
    }
    /**
     * Keeps the text's own colour and removes the underline; used as the base for the anonymous
     * click spans above.
     */
    public class NOLineColorSpan extends ClickableSpan{
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);    //去下划线
        }
        @Override
        public void onClick(View widget) {
        }
    }



}
