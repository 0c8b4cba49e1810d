/*
 * Button handler for declining the protocol dialog: it builds a second confirmation dialog through
 * the activity's static accessors and stores it on the activity, so repeated presses reuse one
 * instance. Confirming that second dialog ends the whole app process.
 */
package com.lorsadex.mobile.ui.activity.splash;

import android.content.DialogInterface;

import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;

class DisagreeClickListener implements DialogInterface.OnClickListener {
    final VeltarexPrivacyActivity activity;

    DisagreeClickListener(VeltarexPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The null check means the confirmation is built only once; later presses only re-show it
        // when it is hidden.
        if (VeltarexPrivacyActivity.accessPrivacyDialog(activity) == null) {
            VeltarexPrivacyActivity.accessSetPrivacyDialog(activity,
                    BaseDialogUtils.NotArgeeBuilder(activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                    VeltarexPrivacyActivity.accessSetPrivacyDialog(DisagreeClickListener.this.activity, null);
                }
            }));
            VeltarexPrivacyActivity.accessPrivacyDialog(activity).show();
        } else if (!VeltarexPrivacyActivity.accessPrivacyDialog(activity).isShowing()) {
            VeltarexPrivacyActivity.accessPrivacyDialog(activity).show();
        }
    }
}
