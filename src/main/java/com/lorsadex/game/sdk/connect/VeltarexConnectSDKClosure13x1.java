package com.lorsadex.game.sdk.connect;

import com.lorsadex.mobile.utils.LogUtil;

class VeltarexConnectSDKClosure13x1 implements Runnable {
   final VeltarexConnectSDK$13 this$1;

   VeltarexConnectSDKClosure13x1(VeltarexConnectSDK$13 this$1) {
      this.this$1 = this$1;
   }

   public void run() {
      LogUtil.i("logout sdk inner");
      VeltarexConnectSDK.access$400().onLogoutResult(8);
   }
}
