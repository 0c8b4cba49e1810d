/*
 * Saves one VeltarexUserExtraData as a Gson JSON string under the preference key user_extra_data
 * and reads it back. Each save replaces the previous value, and both methods need VeltarexSDK to
 * already hold its application.
 */
package com.lorsadex.mobile.info;

import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.VeltarexUserExtraData;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.json.GsonUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

public class UserExtraDataStore {
    private static UserExtraDataStore instance;

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each creating an instance.
     */
    public static UserExtraDataStore getInstance() {
        if (instance == null) {
            synchronized (UserExtraDataStore.class) {
                if (instance == null) {
                    instance = new UserExtraDataStore();
                }
            }
        }
        return instance;
    }


    public void saveUserExtraData(VeltarexUserExtraData veltarexUserExtraData) {
        String json = GsonUtil.getInstance().toJson(veltarexUserExtraData);
        LogUtil.i("saveUserExtraData :" + json);
        SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("user_extra_data", json);
    }

    public VeltarexUserExtraData getUserExtraData() {
        String json = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("user_extra_data", "");
        // A missing or empty stored string returns null, not an empty object, so callers must
        // handle null before the first save.
        if (!TextUtils.isEmpty(json)) {
            return GsonUtil.getInstance().toModel(json, VeltarexUserExtraData.class);
        } else {
            return null;
        }
    }

}
