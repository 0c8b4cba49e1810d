/*
 * Receives the login token together with two flags that tell the game whether to show the
 * real-name prompt and the phone-binding prompt.
 */
package com.lorsadex.game.sdk;

import com.lorsadex.game.sdk.verify.VeltarexToken;

/**
 * 登录数据保存后的回调（VeltarexConnectSDK.saveLoginData）
 */
public interface LoginResultLinstener {

    void onLoginSuccess(boolean isShowRealNamePop, boolean isShowBindPhone, VeltarexToken token);
}
