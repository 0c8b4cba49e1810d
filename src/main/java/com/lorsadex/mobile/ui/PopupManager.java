/*
 * Shows one anti-addiction timeout dialog over the SDK's current activity, and its exit button
 * logs the player out. The dialog is held by a lazily created singleton and reused while that
 * activity stays the same.
 */
package com.lorsadex.mobile.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.utils.ResUtil;

/**
 * 长连接服务的弹窗：防沉迷时间到，提示后登出
 */
public class PopupManager {

    private static PopupManager instance;
    private Dialog dialog;

    public static PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    public void showPopup() {
        Activity activity = VeltarexSDK.getInstance().getContext();
        // If there is no activity, or it is finishing, nothing is shown, because a dialog cannot
        // attach to a finishing window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is rebuilt when the current activity has changed, so a dialog tied to an old
        // activity is never shown again.
        if (dialog == null || dialog.getOwnerActivity() != activity) {
            String ok = activity.getString(ResUtil.getStringId(activity, "veltarex_str_exit"));
            String content = activity.getString(ResUtil.getStringId(activity, "veltarex_str_anti_addiction_timeout"));
            // The same listener serves both buttons, so either one dismisses the dialog and logs
            // out.
            DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    VeltarexSDKUI.getInstance().logout();
                }
            };
            dialog = BaseDialogUtils.AntiAddictionDialog(activity, "", content, ok, "", exitListener, exitListener, 0);
            dialog.setOwnerActivity(activity);
        }
        // Repeated calls while the dialog is up show it only once.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
