/*
 * Handles this channel's extension function codes. Code 120 replaces the splash screen with the
 * platform's privacy activity. Code 105 reports real-name verification state. The adult flag and
 * age are pushed in through the setters and are only read when code 105 is handled; that step
 * writes them into the user info, passes them to an optional callback and notifies plugin code
 * 10086.
 */
package com.quicksdk.apiadapter.chituhuyu;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lorsadex.mobile.ui.activity.splash.VeltarexPrivacyActivity;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.apiadapter.IExtendAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {
    /**
     * Copied once when the singleton is constructed, so it stays empty if getInstance runs before
     * ActivityAdapter.onApplicationInit.
     */
    private final String tag = ActivityAdapter.tag;
    private boolean adultChannel = false;
    /**
     * -1 is the value reported while no age has been set.
     */
    private int ageChannel = -1;

    public void setAdultChannel(boolean adultChannel){
        this.adultChannel = adultChannel;
        Log.d(tag,"adultChannel======="+adultChannel);
    }

    public void setAgeChannel(int ageChannel){
        this.ageChannel = ageChannel;
        Log.d(tag,"ageChannel======="+ageChannel);
    }

    @Override
    public String callFunction(Activity ct, int funcType) {
        Log.d(tag, "callFunction&&&&&&&&&&&&&&&&you use funcType===" + funcType);
        switch (funcType) {
            // The cast requires ct to be a QuickSdkSplashActivity, and any other Activity throws
            // ClassCastException. Finishing the splash after starting the privacy activity removes
            // the splash from the back stack.
            case 120:
                final QuickSdkSplashActivity activity = (QuickSdkSplashActivity) ct;
                Intent intent = new Intent(activity, VeltarexPrivacyActivity.class);
                activity.startActivity(intent);
                activity.finish();

                break;
        }
        // The same empty string is returned for every code, whether or not it was handled.
        return "";
    }

    @Override
    public boolean isFunctionSupported(int funcType) {
        Log.d(tag, "isSupportedFunc&&&&&&&&&&&&&&&&funcType===" + funcType);
        switch (funcType) {
            // Only code 120 answers true; every other code falls through to false.
            case 120:
                // 游戏是否支持开屏界面
                return true;
        }
        return false;
    }

    @Override
    public void callFunctionWithParams(final Activity ct, final int funcType, final Object... params) {
        Log.d(tag, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType===" + funcType);
        switch (funcType) {
            case 105:
                getVerifiedInfo(ct,null);
            break;
        }
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity ct, int funcType, final BaseCallBack callBack, final Object... params) {
        Log.d(tag, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType===" + funcType);
        switch (funcType) {
            case 105:
                getVerifiedInfo(ct,callBack);
                break;
        }
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static ExtendAdapter adapter = new ExtendAdapter();
    }

    /**
     * Builds the verification payload; with adultChannel true and ageChannel 18 it becomes
     * {"uid":…,"age":18,"realName":true,"resumeGame":true,"other":""}. A JSONException is
     * swallowed, so the object may be only partly filled. The callback gets the JSONObject itself,
     * not the string.
     */
    private void getVerifiedInfo(Activity ct, final BaseCallBack callBack){
        JSONObject json = new JSONObject();
        boolean realName = adultChannel;
        int age = ageChannel;
        boolean resume =true;
        try {
            json.put("uid", UserAdapter.getInstance().getUserInfo(ct).getUID());
            json.put("age",age);
            json.put("realName", realName);
            json.put("resumeGame", resume);
            json.put("other", "");
        } catch (JSONException e) {
        }
        String verifiedInfo = json.toString();
        if (callBack != null) {
            Log.d(tag, verifiedInfo);
            callBack.onSuccess(json);
        }
        // Stores the state as text: realName "1" or "0", and age as a decimal string, for example
        // "-1" when no age was ever set. The updated user info is then passed on through
        // callPlugin.
        UserAdapter.getInstance().getUserInfo(ct).setRealName(realName? "1":"0");
        UserAdapter.getInstance().getUserInfo(ct).setAge(""+age);
        /*
        * 实名认证信息回调接口
        * */
        Extend.getInstance().callPlugin(ct, 10086, UserAdapter.getInstance().getUserInfo(ct));
    }
}
