/*
 * Callback that asks its implementer to show a given support-library Fragment.
 */
package com.lorsadex.mobile.ui.activity.usercenter;

import android.support.v4.app.Fragment;

public interface FragmentCallback {
    public void showFragment(Fragment fragment);
}
