/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text. Lifting a touch over that icon calls an optional listener with the view id and
 * then empties the text. It registers its own focus and text callbacks, and both of them act
 * through setClearIconVisible, which replaces only the right slot and keeps the other three
 * drawables. The hasFocus field is updated on each focus change, so that text edits can show the
 * icon only while the field is focused.
 */
package com.lorsadex.mobile.ui.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lorsadex.mobile.utils.ResUtil;

public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    //一键清空图片；
    private Drawable mClearDrawable;
    // 控件是否有焦点；
    private boolean hasFocus;

    private OnClearContentLinstener listener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 获取EditText的清空图片；
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {

            mClearDrawable = getResources().getDrawable(ResUtil.getDrawableId(getContext(), "veltarex_ic_clear_content"));
        }
        // setCompoundDrawables draws with the bounds the drawable already has, so without this
        // step the icon would have no size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // 默认隐藏清空图片；
        setClearIconVisible(false);
        // 设置焦点改变的监听；
        setOnFocusChangeListener(this);
        // 设置输入的文字改变的监听；
        addTextChangedListener(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A non-null right drawable means the icon is currently shown, so taps on that area do
            // nothing while the icon is hidden.
            if (getCompoundDrawables()[2] != null) {
                // The hit band runs from the start of the right padding-plus-drawable area to the
                // plain right padding. For example, width 600, total right padding 80 and right
                // padding 20 accept x between 520 and 580.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < (getWidth() - getPaddingRight()));
                if (touchable) {
                    // The listener runs before setText, so it can still read the old content;
                    // setText then triggers onTextChanged, which hides the icon.
                    if (listener != null) {
                        listener.clear(getId());
                    }
                    this.setText("");
                }
            }
        }
        // The event is always passed on, so normal cursor and focus handling still runs after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 隐藏或显示清空图片；
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 输入文字改变的回调；
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without focus the icon stays hidden, even when text is set in code.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setClearContentLinstener(OnClearContentLinstener listener) {
        this.listener = listener;
    }

    public interface OnClearContentLinstener {
        void clear(int editId);
    }

}
