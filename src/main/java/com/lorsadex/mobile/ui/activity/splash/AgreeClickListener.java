/*
 * Button handler for accepting the protocol dialog: it stores the is_agree flag through the
 * activity's context, moves the activity on to its permission and activation step, then dismisses
 * the dialog.
 */
package com.lorsadex.mobile.ui.activity.splash;

import android.content.DialogInterface;

import com.lorsadex.mobile.utils.sp.SpHelperUtil;

class AgreeClickListener implements DialogInterface.OnClickListener {
    final VeltarexPrivacyActivity activity;

    AgreeClickListener(VeltarexPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SpHelperUtil.getInstance(VeltarexPrivacyActivity.accessContext(activity)).put("is_agree", Boolean.TRUE);
        VeltarexPrivacyActivity.accessAgreeUserProtocol(activity, VeltarexPrivacyActivity.accessContext(activity));
        dialogInterface.dismiss();
    }
}
