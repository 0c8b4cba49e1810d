/*
 * A permission callback for WxOfficialAccountFragment: once permission is granted, it captures the
 * fragment's baseLl to a file with BitmapUtils and shows veltarex_str_save_success only if the
 * capture reports success.
 */
package com.lorsadex.mobile.ui.activity.customer;

import com.lorsadex.mobile.utils.BitmapUtils;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtils2;
import com.lorsadex.mobile.utils.runtimepermission.PermissionUtils;

class ScreenshotPermissionListener implements PermissionUtils.PermissionCallback {
    final WxOfficialAccountFragment owner;

    ScreenshotPermissionListener(WxOfficialAccountFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPermissionGranted() {
        if (BitmapUtils.captureViewToFile(owner.baseLl)) {
            ToastUtils2.showToast(owner.getActivity(), owner.getString(ResUtil.getStringId(owner.getActivity(), "veltarex_str_save_success")));
        }

    }

    /**
     * Denial is ignored, so the user gets no message.
     */
    @Override
    public void onPermissionDenied(String[] permission, boolean isContinue) {
    }
}
