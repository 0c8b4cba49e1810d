/*
 * Permission callback that runs the fragment's screenCapture when the requested permissions are
 * granted and does nothing on denial.
 */
package com.lorsadex.mobile.ui.activity.customer;

import com.lorsadex.mobile.utils.runtimepermission.PermissionUtils;

class ScreenCapturePermissionListener implements PermissionUtils.PermissionCallback {

    private final CustomerServiceFragment fragment;

    ScreenCapturePermissionListener(CustomerServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted() {
        // Calls straight into the fragment, which backs out of its screen and then captures.
        fragment.screenCapture();
    }

    @Override
    public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
        //权限被拒绝
    }
}
