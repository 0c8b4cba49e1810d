/*
 * Shows the user one dialog saying their anti-addiction time has run out. Both of its buttons
 * dismiss it and exit the app through the owning socket service. The dialog is cached in the
 * service's dialog field, so repeated runs reuse one instance.
 */
package com.lorsadex.mobile.service;

import android.content.DialogInterface;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.utils.ResUtil;

class AntiAddictionTimeoutRunnable implements Runnable {
    final VeltarexConnectSocketService service;

    AntiAddictionTimeoutRunnable(VeltarexConnectSocketService service) {
        this.service = service;
    }

    @Override
    public void run() {
        String ok = VeltarexSDK.getInstance().getContext().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getContext(), "veltarex_str_exit"));
        String content = VeltarexSDK.getInstance().getContext().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getContext(), "veltarex_str_anti_addiction_timeout"));
        // The dialog is built only on the first run and stored on the service, so later runs skip
        // construction.
        if (service.dialog == null) {
            service.dialog = BaseDialogUtils.AntiAddictionDialog(VeltarexSDK.getInstance().getContext(), "", content, ok, "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    VeltarexConnectSocketService.exitApp(service);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    VeltarexConnectSocketService.exitApp(service);
                }
            },0);
        }
        // Prevents calling show again on a dialog that is already visible when this runnable fires
        // more than once.
        if (!service.dialog.isShowing()) {
            service.dialog.show();
        }
    }
}
