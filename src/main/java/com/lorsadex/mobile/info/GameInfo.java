/*
 * Provides the same channel, sub-channel and VELTAREX_AD_PROXY lookups as ChannelInfo, but with
 * its own cached fields, so the two classes resolve their values independently. The singleton is
 * created under the AppInfo class lock.
 */
package com.lorsadex.mobile.info;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.utils.ChannelUtil;
import com.lorsadex.mobile.utils.LogUtil;

public class GameInfo {

    private String channel;
    private String subChannel;

    private static GameInfo mInstance;

    public static GameInfo getInstance() {
        if (mInstance == null) {
            synchronized (AppInfo.class) {
                if (mInstance == null) {
                    mInstance = new GameInfo();
                }
            }
        }
        return mInstance;
    }


    /**
     * A null or empty ChannelUtil result is not kept, so the next call queries again.
     */
    public String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            try {
                channel = ChannelUtil.getChannel(VeltarexSDK.getInstance().getApplication());
            } catch (Exception e) {
                LogUtil.i("报异常");
                e.printStackTrace();
                // The fallback is non-empty and cached, so an exception settles the channel as
                // "parent" for this instance.
                channel = "parent";
            }
        } else {
            LogUtil.i("未进入获取渠道文件值，channel:" + channel);
        }
        return channel;
    }

    public String getSubChannel() {
        if (TextUtils.isEmpty(subChannel)) {
            try {
                subChannel = ChannelUtil.getSubChannel(VeltarexSDK.getInstance().getApplication());
            } catch (Exception e) {
                // Stored as "", which the check above treats as unset, so the lookup is retried
                // next time.
                subChannel = "";
            }
        }
        return subChannel;
    }
    public boolean isToutiao(){
        boolean isToutiao=false;
        try {
            // Not cached; the manifest is read on each call. Missing meta-data throws inside the
            // try and yields false.
            String veltarexAdProxy = VeltarexSDK.getInstance().getApplication().getPackageManager().getApplicationInfo(VeltarexSDK.getInstance().getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("VELTAREX_AD_PROXY");
            if(!TextUtils.isEmpty(veltarexAdProxy)){
                isToutiao="com.lorsadex.toutiao.ToutiaoProxy".equals(veltarexAdProxy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isToutiao;
    }

}
