/*
 * Bridges account actions between the game and the channel SDK. login and logout only start the
 * channel flow; the outcome arrives later through the callback registered in SdkAdapter.init,
 * which calls loginSuccessed or logoutSuccessed here. loginSuccessed stores a new UserInfo and
 * hands it to Connect with the login notifier, and logoutSuccessed clears it, so getUserInfo
 * reflects the latest result. setGameRoleInfo sends role data to the channel and uses a flag set
 * by login to tell the first report after login from later ones.
 */
package com.quicksdk.apiadapter.chituhuyu;

import android.app.Activity;
import android.util.Log;

import com.lorsadex.game.sdk.VeltarexUserExtraData;
import com.lorsadex.mobile.VeltarexPlatform;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

public class UserAdapter implements IUserAdapter {

    /**
     * Null until a login or account-switch success, and reset to null by logoutSuccessed.
     */
    private UserInfo userInfo = null;
    private String TAG = ActivityAdapter.tag;
    /**
     * Set once the channel login call returns without throwing; cleared by the next
     * setGameRoleInfo call that is not a role creation.
     */
    private boolean enterGame = false;

    @Override
    public void login(Activity activity) {
        Log.d(TAG, "login");
        try {
            VeltarexPlatform.getInstance().veltarexLogin(activity);
            // Set after the call, so a thrown exception leaves the flag unchanged.
            enterGame = true;
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGIN);
            loginFailed(e);
        }
    }

    @Override
    public void logout(Activity activity) {
        Log.d(TAG, "logout");
        try {
            VeltarexPlatform.getInstance().veltarexLogout(activity);
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);
            logoutFailed(e);
        }
    }

    @Override
    public void setGameRoleInfo(Activity act, GameRoleInfo info,
            boolean isCreateRole) {
        Log.d(TAG, "setGameRoleInfo");
        CheckGameRoleInfo.setGameRoleInfo(info);
        // Type 4 by default, 2 when a role is created, 3 for the first other report after login.
        // Trace: login, then setGameRoleInfo(false) sends 3 and clears the flag, and the next call
        // sends 4; a create-role call sends 2 and leaves the flag set, so the call after it still
        // sends 3.
        int dataType = 4;
        if (isCreateRole) {
            dataType = 2;
        } else if (enterGame) {
            dataType = 3;
            enterGame = false;
        }
        VeltarexUserExtraData data = new VeltarexUserExtraData();
        data.setDataType(dataType);
        data.setServerID(info.getServerID());
        data.setServerName(info.getServerName());
        data.setRoleName(info.getGameRoleName());
        data.setRoleLevel(info.getGameRoleLevel());
        data.setRoleID(info.getGameRoleID());
        data.setMoneyNum(info.getGameBalance());
        // Creation time parsed as a long, 0 when missing or not numeric.
        data.setRoleCreateTime(stringToLong(info.getRoleCreateTime(), 0L));
        data.setGuildId(info.getPartyId());
        data.setGuildName(info.getPartyName());
        // Guild level, guild leader, profession role ID and name, and the extension are sent as
        // fixed values.
        data.setGuildLevel("0");
        data.setGuildLeader(null);
        // Power, profession ID and VIP level fall back to 0 when null or not numeric.
        data.setPower(stringToInt(info.getGameRolePower(), 0));
        data.setProfessionid(stringToInt(info.getProfessionId(), 0));
        data.setProfession(info.getProfession());
        data.setGender(info.getGameRoleGender());
        data.setProfessionroleid(0);
        data.setProfessionrolename("无");
        data.setVip(stringToInt(info.getVipLevel(), 0));
        data.setExt("");
        VeltarexPlatform.getInstance().veltarexSubmitExtendData(act, data);
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    /**
     * Same rule as in PayAdapter: a base-10 int, or the given default with the failure logged.
     */
    private int stringToInt(String data, int defaultData) {
        try {
            defaultData = Integer.valueOf(data);
        } catch (Exception e) {
            Log.e(TAG, "stringToInt: " + e.toString());
        }
        return defaultData;
    }

    /**
     * Long counterpart: a null or non-numeric string returns defaultData.
     */
    private Long stringToLong(String data, Long defaultData) {
        try {
            defaultData = Long.valueOf(data);
        } catch (Exception e) {
            Log.e(TAG, "stringToInt: " + e.toString());
        }
        return defaultData;
    }

    /**
     * userInfo is replaced before Connect is called, so getUserInfo returns the new user from then
     * on; in this class only logoutSuccessed clears it.
     */
    public void loginSuccessed(Activity activity, String uid, String userName,
            String token) {
        Log.d(TAG, "login successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        Connect.getInstance().login(activity, userInfo,
                QuickSDK.getInstance().getLoginNotifier());
    }

    /**
     * Logs the stack trace, then forwards the exception message to the login notifier if one is
     * set.
     */
    public void loginFailed(Throwable e) {
        Log.e(TAG, "login failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier()
                    .onFailed(e.getMessage(), "");
        }
    }

    public void loginFailed(String content) {
        Log.e(TAG, "login failed content：" + content);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier()
                    .onFailed(content == null ? "" : content, "");
        }
    }

    public void loginCanceled() {
        Log.d(TAG, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    /**
     * Same steps as loginSuccessed, but the result goes through the switch-account notifier.
     */
    public void switchAccountSuccessed(Activity activity, String uid,
            String userName, String token) {
        Log.d(TAG, "switchAccount successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        Connect.getInstance().login(activity, userInfo,
                QuickSDK.getInstance().getSwitchAccountNotifier());
    }

    /**
     * Null content is forwarded as an empty string.
     */
    public void switchAccountFailed(String content) {
        Log.e(TAG, "switchAccount failed content：" + content);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier()
                    .onFailed(content == null ? "" : content, "");
        }
    }

    public void switchAccountCanceled() {
        Log.d(TAG, "switchAccount canceled");
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    /**
     * Clears the stored user before notifying, so a logout listener calling getUserInfo sees null.
     */
    public void logoutSuccessed() {
        Log.d(TAG, "logout successed");
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    /**
     * Logs the stack trace, then forwards the exception message to the logout notifier if one is
     * set.
     */
    public void logoutFailed(Throwable e) {
        Log.e(TAG, "logout failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier()
                    .onFailed(e.getMessage(), "");
        }
    }

    public void logoutFailed(String content) {
        Log.e(TAG, "logout failed content：" + content);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier()
                    .onFailed(content == null ? "" : content, "");
        }
    }

    /**
     * Created on first call through the holder class; SdkAdapter's callbacks and the game share
     * this one instance and its stored user.
     */
    public static UserAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static UserAdapter adapter = new UserAdapter();
    }
}
