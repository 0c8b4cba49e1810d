/*
 * Copies the saved download URL to the system clipboard and shows a success toast through a
 * ShareView. Its copy logic matches ShareFragmentPresenter, but it uses the SharePresenter and
 * ShareView interfaces.
 */
package com.lorsadex.mobile.ui.activity.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

public class ShareCopyPresenter implements SharePresenter {

    private ShareView view;

    public ShareCopyPresenter(ShareView view) {
        this.view = view;
        // Registers itself with the view, so constructing it wires both sides.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void copyAddress() {
        LogUtil.i("ClipboardManager=============================");
        // Defaults to an empty string when no download_url has been saved.
        String downloadUrl = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("download_url", "");
        ClipboardManager myClipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText(null, downloadUrl);
        // The toast appears only when the clipboard service was found.
        if (myClipboard != null) {
            myClipboard.setPrimaryClip(myClip);
            view.showToast(view.getContext().getString(ResUtil.getStringId(
                    view.getContext(), "veltarex_str_successful_copy")));
        }
    }

}
