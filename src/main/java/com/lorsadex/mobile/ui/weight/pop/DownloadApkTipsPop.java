/*
 * Shows an update prompt whose text falls back to a default string when the content is empty. It
 * has an update button and an optional cancel button. Every key is consumed, so the prompt can
 * only be left through its buttons. A click on either button first calls the matching listener
 * method and then dismisses the prompt if it is still showing.
 */
package com.lorsadex.mobile.ui.weight.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.utils.ResUtil;

public class DownloadApkTipsPop extends BasePopupWindow {
    private TextView contentTv;
    private TextView updateNowTv;
    private TextView cancelTv;

    /**
     * When showCancel is false, the cancel view is GONE, and update is then the only way out.
     */
    public DownloadApkTipsPop(Activity activity, String content, boolean showCancel, final DownloadApktipsListener listener) {
        super(activity);

        contentTv = getPopupWindowView().findViewById(ResUtil.getId(activity, "update_content_tv"));
        updateNowTv = getPopupWindowView().findViewById(ResUtil.getId(activity, "update_now_tv"));
        cancelTv = getPopupWindowView().findViewById(ResUtil.getId(activity, "cancel_tv"));
        cancelTv.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        // A null or empty content shows the default update tips string.
        contentTv.setText(TextUtils.isEmpty(content) ? activity.getResources().getString(ResUtil.getStringId(activity, "veltarex_str_update_tips")) : content);
        mPopupWindow.setOutsideTouchable(false);

        mPopupWindow.setClippingEnabled(false);
        // The window stays unfocusable, but the focusable content view still receives keys, and
        // the listener below swallows every one, including back.
        mPopupWindow.setFocusable(false);
        getPopupWindowView().setFocusable(true);
        getPopupWindowView().setFocusableInTouchMode(true);
        getPopupWindowView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 拦截所有按键
                return true;
            }
        });

        // One handler serves both views, which are passed as the trailing arguments, so it tells
        // them apart by identity.
        setViewClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     if (v == updateNowTv) {
                                         if (listener != null)
                                             listener.update();
                                     } else if (v == cancelTv) {
                                         if (listener != null)
                                             listener.cancel();
                                     }
                                     // The dismiss runs after the listener for both buttons, so
                                     // the listener may still touch the prompt. The showing check
                                     // avoids dismissing a window that is already closed.
                                     if (null != getPopupWindow() && getPopupWindow().isShowing())
                                         getPopupWindow().dismiss();
                                 }
                             }
                , updateNowTv, cancelTv);
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return LayoutInflater.from(VeltarexSDK.getInstance().getApplication()).inflate(ResUtil.getLayoutId(VeltarexSDK.getInstance().getApplication(), "veltarex_pop_download_apk_tips"), null);
    }

    @Override
    public View initAnimaView() {
        return null;
    }


    /**
     * Exactly one of the two methods is called per button click, with update for the update button
     * and cancel for the cancel button.
     */
    public interface DownloadApktipsListener {
        public void update();

        public void cancel();
    }
}
