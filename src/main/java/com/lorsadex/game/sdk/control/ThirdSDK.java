/*
 * Adapts the game SDK's calls to the KyzhLib channel library. Init registers the library and its
 * account listeners. A successful init reports code 1, marks the state inited and starts login.
 * Login runs only after isInit is set; otherwise it asks for initialization with the stored SDK
 * params, and the init success path comes back to login. Login, logout, role upload and pay each
 * forward to KyzhLib and turn its listener callbacks into results on the shared VeltarexSDK
 * singleton. Exit shows a confirmation dialog before ending the process.
 */
package com.lorsadex.game.sdk.control;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorsadex.game.sdk.BaseSDK;
import com.lorsadex.game.sdk.VeltarexActivityCallback;
import com.lorsadex.game.sdk.VeltarexPayParams;
import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.VeltarexSDKParams;
import com.lorsadex.game.sdk.VeltarexUserExtraData;
import com.lorsadex.mobile.thirdSDK.oaid.MiitHelperUtil;
import com.lorsadex.mobile.ui.weight.dialog.VeltarexExitDialogFragment;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ToastUtil;
import com.lorsadex.mobile.utils.json.GsonUtil;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.listener.AccountListener;
import com.tellerel.sdk2.listener.GuestLoginListener;
import com.tellerel.sdk2.listener.InitListener;
import com.tellerel.sdk2.listener.LogoutListener;
import com.tellerel.sdk2.listener.PayListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdSDK extends BaseSDK {
   /**
    * Single shared instance, created by the first getInstance call and returned on every later
    * call.
    */
   private static ThirdSDK mInstance;
   /**
    * Set to true only by the KyzhLib init success callback; it gates both the body of init and the
    * direct path in login.
    */
   boolean isInit = false;

   public static ThirdSDK getInstance() {
      if(mInstance == null) {
         mInstance = new ThirdSDK();
      }

      return mInstance;
   }

   protected void getParams(VeltarexSDKParams params) {
      // Each lifecycle hook in this callback only writes a log line, so no activity event is
      // passed on to the channel library.
      VeltarexSDK.getInstance().setActivityCallback(new VeltarexActivityCallback() {
         public void onResume() {
            LogUtil.i("channel7meng -> onResume ");
         }

         public void onPause() {
            LogUtil.i("channel7meng -> onPause ");
         }

         public void onStop() {
            LogUtil.i("channel7meng -> onStop ");
         }

         public void onDestroy() {
            LogUtil.i("channel7meng -> onDestroy ");
         }

         public void onRestart() {
            LogUtil.i("channel7meng -> onRestart ");
         }

         public void onStart() {
            LogUtil.i("channel7meng -> onStart ");
         }

         public void onNewIntent(Intent intent) {
            LogUtil.i("channel7meng -> onNewIntent ");
         }

         public void onActivityResult(int requestCode, int resultCode, Intent data) {
            LogUtil.i("channel7meng -> onActivityResult ");
         }

         public void onBackPressed() {
            LogUtil.i("channel7meng -> onBackPressed ");
         }

         public void onCreate(Bundle savedInstanceState) {
            LogUtil.i("channel7meng -> onCreate ");
         }

         public void onConfigurationChanged(Configuration newConfig) {
            LogUtil.i("channel7meng -> onConfigurationChanged ");
         }

         public void onSaveInstanceState(Bundle outState) {
            LogUtil.i("channel7meng -> onSaveInstanceState ");
         }

         public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            LogUtil.i("channel7meng -> onRequestPermissionsResult ");
         }

         public void attachBaseContext(Context newBase) {
            LogUtil.i("channel7meng -> attachBaseContext ");
         }
      });
   }

   /**
    * The state is marked inited before login is called. Login then takes its direct path because
    * the init success callback sets isInit before calling this method.
    */
   private void initSDKSuccess() {
      VeltarexSDK.getInstance().onResult(1, "init success");
      this.state = SDKState.StateInited;
      MiitHelperUtil.init(VeltarexSDK.getInstance().application);
      this.login();
   }

   protected void init() {
      LogUtil.i("channel7meng -> init ");
      if(!this.isInit) {
         String appid = VeltarexSDK.getInstance().getchannelappid();
         String appkey = VeltarexSDK.getInstance().getchannelappkey();
         String appsecret = VeltarexSDK.getInstance().getchannelappsecret();
         LogUtil.i("channel7meng -> channelappid: " + appid);
         // key and secret are only reported as set or empty, never their values
         LogUtil.i("channel7meng -> channelappkey: " + (TextUtils.isEmpty(appkey) ? "empty" : "***"));
         LogUtil.i("channel7meng -> appsecret: " + (TextUtils.isEmpty(appsecret) ? "empty" : "***"));
         // The empty string and the two true flags are passed to KyzhLib.init as they are. On
         // error the state goes back to StateDefault and isInit stays false, so a later init or
         // login can try again.
         KyzhLib.init(VeltarexSDK.getInstance().getContext(), appid, appkey, "", true, true, new InitListener() {
            public void success() {
               ThirdSDK.this.isInit = true;
               LogUtil.i("channel7meng -> init success: ");
               ThirdSDK.this.initSDKSuccess();
            }

            public void error() {
               LogUtil.i("channel7meng -> init error: ");
               ThirdSDK.this.state = SDKState.StateDefault;
            }
         });
         // A successful switch of account reported by the channel is passed to the game as a
         // logout; the error case does nothing.
         KyzhLib.setChangeSmallListener(new AccountListener() {
            public void success(String token, String uid) {
               VeltarexSDK.getInstance().onLogout();
               LogUtil.i("channel7meng -> 切换小号 success");
            }

            public void error(String s) {
            }
         });
         // A successful LogoffAmount callback is also reported to the game as a logout; its error
         // case does nothing.
         KyzhLib.LogoffAmount(new GuestLoginListener() {
            public void success() {
               VeltarexSDK.getInstance().onLogout();
            }

            public void error(String error) {
            }
         });
      }
   }

   protected void login() {
      LogUtil.i("channel7meng -> login ");
      // Before init succeeds, login does not open anything. It falls through to initSDK with the
      // stored params, and initSDKSuccess later calls login again.
      if(this.isInit) {
         (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            // This runnable is posted to the main looper with a 1500 ms delay, so the channel
            // login starts that long after login is called.
            public void run() {
               KyzhLib.startLogin(new AccountListener() {
                  public void success(final String token, final String uid) {
                     LogUtil.i("channel7meng -> login success");
                     // The token and uid are wrapped in a JSON object with keys token and userID
                     // and handed to onLoginResult on the main thread. A JSONException only prints
                     // its stack trace, so no login result is sent.
                     VeltarexSDK.getInstance().runOnMainThread(new Runnable() {
                        public void run() {
                           try {
                              JSONObject json = new JSONObject();
                              json.put("token", token);
                              json.put("userID", uid);
                              LogUtil.e("channel7mengjson->userID=" + uid);
                              VeltarexSDK.getInstance().onLoginResult(json.toString());
                           } catch (JSONException e) {
                              e.printStackTrace();
                           }

                        }
                     });
                  }

                  // A login failure shows the channel's message as a toast and reports nothing to
                  // the game.
                  public void error(String s) {
                     LogUtil.i("channel7meng -> login error" + s);
                     ToastUtil.showToast(VeltarexSDK.getInstance().getContext(), s);
                  }
               });
               LogUtil.i("channel7meng -> 延迟任务login ");
            }
         }, 1500L);
      } else {
         this.initSDK(VeltarexSDK.getInstance().getSDKParams());
      }

   }

   protected void logout() {
      LogUtil.i("channel7meng -> logout ");
      // Only a successful channel logout reaches VeltarexSDK.onLogout; an error is only logged.
      KyzhLib.logOut(new LogoutListener() {
         public void success() {
            LogUtil.i("channel7meng -> logout success");
            VeltarexSDK.getInstance().onLogout();
         }

         public void error(String s) {
            LogUtil.i("channel7meng -> logout error");
         }
      });
   }

   public void submitExtraData(VeltarexUserExtraData userDataBean) {
      LogUtil.i("channel7meng -> submitExtraData ");
      LogUtil.i("channel7mengsubmitExtraData = " + GsonUtil.getInstance().toJson(userDataBean));
      // Server id falls back to sid when getServerID is null, empty or the literal text null; for
      // example, serverID "null" with sid 5 sends 5. Server name falls back the same way to a
      // label built around the sid. Power is sent as a string by concatenation.
      KyzhLib.pushRoleInfo(userDataBean.getRoleName(), userDataBean.getRoleID(), userDataBean.getRoleLevel(), "" + userDataBean.getPower(), userDataBean.getServerID() != null && !userDataBean.getServerID().isEmpty() && !userDataBean.getServerID().equals("null")?userDataBean.getServerID():userDataBean.getSid(), userDataBean.getServerName() != null && !userDataBean.getServerName().isEmpty() && !userDataBean.getServerName().equals("null")?userDataBean.getServerName():"雷霆" + userDataBean.getSid() + "区", new GuestLoginListener() {
         public void success() {
            LogUtil.i("channel7meng -> 上传角色成功 ");
         }

         public void error(String s) {
            LogUtil.i("channel7meng -> 上传角色失败 " + s);
         }
      });
   }

   /**
    * Empty; nothing happens here for this channel.
    */
   protected void getTokenSuccess() {
   }

   public void exit() {
      LogUtil.i("channel7meng -> exit ");

      try {
         // The process ends only when the dialog reports exitSuccess, after all activities are
         // finished. Any exception while building or showing the dialog is printed, and exit does
         // nothing more.
         VeltarexExitDialogFragment.newInstance().setExitListener(new VeltarexExitDialogFragment.ExitListener() {
            public void exitSuccess() {
               VeltarexSDK.getInstance().finishAllActivity();
               System.exit(0);
            }
         }).show(VeltarexSDK.getInstance().getContext().getFragmentManager(), "");
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   protected void pay(VeltarexPayParams payParams) {
      LogUtil.i("channel7meng -> pay ");
      LogUtil.i("channel7meng -> pay: " + payParams.toString());
      // Order id, server id, price, role id and product name go straight from payParams to the
      // channel. Channel success is reported as result code 10 and failure as 11.
      KyzhLib.startPay(VeltarexSDK.getInstance().getContext(), payParams.getOrderID(), payParams.getServerId(), payParams.getPrice(), payParams.getRoleId(), payParams.getProductName(), new PayListener() {
         public void success(String s) {
            VeltarexSDK.getInstance().onResult(10, "pay success");
         }

         public void error(String s) {
            VeltarexSDK.getInstance().onResult(11, "pay fail");
         }
      });
   }
}
