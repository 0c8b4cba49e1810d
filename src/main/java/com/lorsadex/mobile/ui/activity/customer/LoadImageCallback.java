/*
 * A bitmap listener that puts a loaded bitmap into the owning WxOfficialAccountFragment's
 * wechatIv, reaching it through that package-private field.
 */
package com.lorsadex.mobile.ui.activity.customer;

import android.graphics.Bitmap;

import com.lorsadex.mobile.http.task.BitmapListener;

class LoadImageCallback implements BitmapListener {
    final WxOfficialAccountFragment owner;

    LoadImageCallback(WxOfficialAccountFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        owner.wechatIv.setImageBitmap(bitmap);
    }
}
