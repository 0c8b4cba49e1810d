/*
 * When a dialog closes, makes the fragment's content layout visible again, so content hidden while
 * that dialog was up reappears. A null layout is skipped.
 */
package com.lorsadex.mobile.ui.activity.login;

import android.content.DialogInterface;
import android.view.View;

class ContentDismissListener implements DialogInterface.OnDismissListener {

    private final LoginFragment fragment;
    ContentDismissListener(final LoginFragment fragment)
    {

        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if(LoginFragment.contentRlOf(fragment) != null){
            LoginFragment.contentRlOf(fragment).setVisibility(View.VISIBLE);
        }
    }
}
