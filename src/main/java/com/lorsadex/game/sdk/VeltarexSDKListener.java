/*
 * Receives SDK events: generic coded results through onResult, plus dedicated calls for the init
 * outcome, the login token, logout, the pay result and the exit decision.
 */
package com.lorsadex.game.sdk;

import com.lorsadex.game.sdk.verify.VeltarexToken;

/**
 * SDK内部的结果通知，由VeltarexSDK分发
 * onResult的code：1 初始化成功，4 实名验证完成，8 注销，10/11/33/48 支付成功/失败/取消/完成
 */
public interface VeltarexSDKListener {

    void onResult(int code, String msg);

    void onInitResult(VeltarexInitResult result);

    void onAuthResult(VeltarexToken token);

    void onLogout();

    void onPayResult(VeltarexPayResult result);

    void onExitResult(boolean isExit);
}
