/*
 * Callbacks the game receives for SDK init, login, pay, logout and exit outcomes; login carries a
 * token and the others carry an int code.
 */
package com.lorsadex.game.sdk.connect;

import com.lorsadex.game.sdk.verify.VeltarexToken;

public interface VeltarexSDKCallBack {
   void onLoginResult(VeltarexToken token);

   void onPayResult(int code);

   void onExit();

   void onInitResult(int code);

   void onLogoutResult(int code);
}
