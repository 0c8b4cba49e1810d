/*
 * Dialog button handler that dismisses the dialog; it serves as the cancel button of the dial
 * prompt.
 */
package com.lorsadex.mobile.ui.activity.customer;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {

    DismissOnClickListener(CustomerServiceFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
