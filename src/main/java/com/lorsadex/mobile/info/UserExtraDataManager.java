/*
 * Persists one VeltarexUserExtraData object as Gson JSON under the "user_extra_data" preference
 * and restores it on request. Each save replaces the previous value, and the object survives app
 * restarts.
 */
package com.lorsadex.mobile.info;

import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.VeltarexUserExtraData;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.json.GsonUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

public class UserExtraDataManager {
    private static UserExtraDataManager sInstance;

    /**
     * Creates the single instance under its own class lock.
     */
    public static UserExtraDataManager getInstance() {

        if (sInstance == null) {
            synchronized (UserExtraDataManager.class) {
                if (sInstance == null) {
                    sInstance = new UserExtraDataManager();
                }
            }
        }
        return sInstance;
    }

    public void saveUserExtraData(VeltarexUserExtraData userExtraData) {
        String json = GsonUtil.getInstance().toJson(userExtraData);
        LogUtil.i("saveUserExtraData :" + json);
        SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("user_extra_data", json);
    }

    /**
     * Returns null when nothing has been saved yet, so callers must check for it.
     */
    public VeltarexUserExtraData getVeltarexUserExtraData() {
        String info = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("user_extra_data", "");
        VeltarexUserExtraData userExtraData = null;
        if (!TextUtils.isEmpty(info)) {
            // Builds a fresh object from the stored JSON on every call, so changing the returned
            // copy does not change what is saved.
            userExtraData = GsonUtil.getInstance().toModel(info, VeltarexUserExtraData.class);
        }
        return userExtraData;
    }
}
