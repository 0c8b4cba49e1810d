/*
 * Confirm-button handler for the link prompt: it dismisses the dialog, then starts an ACTION_VIEW
 * intent for the stored url through the fragment, letting the system pick the app that opens it.
 */
package com.lorsadex.mobile.ui.activity.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlOnClickListener implements DialogInterface.OnClickListener {
    private final CustomerServiceFragment fragment;
    private final String url;

    OpenUrlOnClickListener(CustomerServiceFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
