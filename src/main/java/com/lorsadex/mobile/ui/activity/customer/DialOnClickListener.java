/*
 * Confirm-button handler for the dial prompt: it dismisses the dialog, then starts an ACTION_DIAL
 * intent from the fragment with the stored phone string as its data.
 */
package com.lorsadex.mobile.ui.activity.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialOnClickListener implements DialogInterface.OnClickListener {

    private final CustomerServiceFragment fragment;
    private final String phone;

    DialOnClickListener(CustomerServiceFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The string is parsed unchanged, so any scheme it needs must already be part of it.
        Uri data = Uri.parse(phone);
        intent.setData(data);
        fragment.startActivity(intent);
    }
}
