/*
 * Base for popups whose content view comes from the subclass. The constructor wraps that view in a
 * CommonBasePopupWindow, makes it focusable and dismissable by an outside touch, and wires an
 * optional tap-to-dismiss view. The show methods display the popup, then run the subclass's show
 * animation only if both the animation and its target view are supplied.
 */
package com.lorsadex.mobile.ui.weight.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * 弹窗基类：由子类提供内容View(onCreatePopupView)，内部用 CommonBasePopupWindow 显示
 */
public abstract class BasePopupWindow implements BasePopup {
    protected CommonBasePopupWindow mPopupWindow;
    private View mPopupView;
    private Activity mContext;

    public BasePopupWindow(Activity context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Activity context, int width, int height) {
        // Set before onCreatePopupView runs so subclasses can call getContext there; subclass
        // fields are still unassigned at this point.
        mContext = context;
        mPopupView = onCreatePopupView();
        mPopupWindow = new CommonBasePopupWindow(mPopupView, width, height);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Back-key dismissal is on by default for every popup.
        setBackPressEnable(true);
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    protected abstract Animation initShowAnimation();

    public abstract View getClickToDismissView();

    public Context getContext() {
        return mContext;
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * 在Activity中间显示
     */
    public void showPopupWindow() {
        // Only this overload checks for a missing or finishing Activity; the anchor-based
        // overloads show unconditionally.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        showPopupWindow(mContext.getWindow().getDecorView());
    }

    public void showPopupWindow(View parent) {
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        startShowAnimation();
    }

    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
        startShowAnimation();
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
        startShowAnimation();
    }

    private void startShowAnimation() {
        // A new Animation is requested on every show, and nothing animates unless both it and the
        // target view are non-null.
        Animation animation = initShowAnimation();
        View animaView = initAnimaView();
        if (animation != null && animaView != null) {
            animaView.startAnimation(animation);
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * 返回键是否可关闭弹窗：可关闭时设置透明背景，不可关闭时去掉背景
     */
    public void setBackPressEnable(boolean backPressEnable) {
        mPopupWindow.setBackgroundDrawable(backPressEnable ? new ColorDrawable(Color.TRANSPARENT) : null);
    }

    public void setViewClickListener(View.OnClickListener listener, View... views) {
        // Null entries are skipped; passing no views does nothing.
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
