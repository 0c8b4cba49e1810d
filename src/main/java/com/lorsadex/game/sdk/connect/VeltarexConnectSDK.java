/*
 * Routes a game's calls for init, login, payment, role data, exit and activity lifecycle to either
 * the SDK's own account platform or a third-party channel. The routing key is loginSwift: it
 * starts at "-1" and is set from the "/sdk/config" reply handled in onSuccess. initConfig then
 * caches that config in shared preferences and chooses how permissions, channel init and device
 * activation run. Network replies come back through this class's own IHttpCallBack methods,
 * dispatched by request path, and results reach the game through the static VeltarexSDKCallBack
 * stored in initSDK. initSDK has to run first, because login, pay and exit read the state that it
 * and the config reply leave behind.
 */
package com.lorsadex.game.sdk.connect;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexInitResult;
import com.lorsadex.game.sdk.VeltarexPayParams;
import com.lorsadex.game.sdk.VeltarexPayResult;
import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.VeltarexSDKListener;
import com.lorsadex.game.sdk.VeltarexUserExtraData;
import com.lorsadex.game.sdk.LoginResultLinstener;
import com.lorsadex.game.sdk.RealNameListener;
import com.lorsadex.game.sdk.plugin.ThreeFiveZeroPay;
import com.lorsadex.game.sdk.plugin.ThreeFiveZeroUser;
import com.lorsadex.game.sdk.verify.VeltarexToken;
import com.lorsadex.mobile.VeltarexPlatform;
import com.lorsadex.mobile.SDKConfig;
import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.crach.ErrorLogTool;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.Processor.HttpCallResult;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.http.asyn.IdoInBackground;
import com.lorsadex.mobile.http.net.HttpApi;
import com.lorsadex.mobile.info.AppInfo;
import com.lorsadex.mobile.info.DeviceInfo;
import com.lorsadex.mobile.info.UserExtraDataManager;
import com.lorsadex.mobile.model.AggregationOrderBean;
import com.lorsadex.mobile.model.BaseBean;
import com.lorsadex.mobile.model.CommonBean;
import com.lorsadex.mobile.model.ConfigBean;
import com.lorsadex.mobile.model.LoginBean;
import com.lorsadex.mobile.service.VeltarexConnectSocketService;
import com.lorsadex.mobile.service.PayResultWebSocketService;
import com.lorsadex.mobile.thirdSDK.ADCenter;
import com.lorsadex.mobile.ui.VeltarexSDKUI;
import com.lorsadex.mobile.ui.update.DownloadApkHelper;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.ui.weight.dialog.VeltarexExitDialogFragment;
import com.lorsadex.mobile.ui.weight.pop.VeltarexBindPhonePop;
import com.lorsadex.mobile.ui.weight.pop.VeltarexRealNamePop;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.RandomUtils;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;
import com.lorsadex.mobile.utils.ToolUtil;
import com.lorsadex.mobile.utils.json.GsonUtil;
import com.lorsadex.mobile.utils.permission.XPermissionUtils;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 对接游戏的SDK入口，区分自有平台与三方渠道；
 */
public class VeltarexConnectSDK implements IHttpCallBack {

    private String tag = "VeltarexConnectSDK";
    private Activity mContext;
    /**
     * Lazily created shared instance; getInstance builds it on the first call and returns the same
     * object afterwards.
     */
    private static VeltarexConnectSDK mInstance;
    /**
     * Static so the anonymous listener and other classes (through getmSDKCallBack) reach the
     * game's callback; it stays null until initSDK stores it, and every listener branch calls
     * through it.
     */
    private static VeltarexSDKCallBack mSDKCallBack;
    private  String loginSwift = "-1";//-1未获取配置 0三方 1自己
    /**
     * Set by sdkLogin when a login request arrives before the config; initConfig consumes it,
     * logging in once and then clearing it.
     */
    private boolean autoLogin;
    private HttpApi httpApi;
    private SpHelperUtil spHelperUtil;
    private Dialog dialog;//加载动画
    private Dialog privacyDialog;
    /**
     * Mirrored in preferences as config_err_count so the count survives restarts; initSDK reloads
     * it and any config reply in onSuccess writes 0 back.
     */
    private int errCount;//获取sdkConfig接口失败的次数
    private VeltarexPayParams payParams;//游戏下单返回给游戏的参数
    /**
     * Read and changed only in sdkPay's ordering-in-progress branch, where it counts up and wraps
     * to 0 once it passes 2.
     */
    private int payErrCount;
    private Dialog settingDialog;//提示去设置页面开启安装权限
    private VeltarexExitDialogFragment veltarexExitDialogFragment;
    /**
     * Stays null until startAnti_addiction binds the socket service; kept so sdkExit can unbind
     * with the same object through getServiceConnection.
     */
    private ServiceConnection connection;
    boolean isPay = false;

    public static VeltarexConnectSDK getInstance() {
        if (mInstance == null) {
            mInstance = new VeltarexConnectSDK();
        }
        return mInstance;
    }

    public static VeltarexSDKCallBack getmSDKCallBack() {
        return mSDKCallBack;
    }

    public ServiceConnection getServiceConnection(){
        return connection;
    }

    public VeltarexConnectSDK() {
    }

    /**
     * The context and game callback are stored and the listener registered before getConfigApi,
     * because the config reply lands in onSuccess and may lead to active, which reports init
     * through that listener. A base_url persisted by an earlier run (from initConfig or the
     * config-failure fallback) replaces URLConstant.BASE_URL before the first request is built.
     * The two toasts only warn, and initialization continues when application or developInfo is
     * missing.
     */
    public void initSDK(Activity activity, Bundle extension, VeltarexSDKCallBack callBack) {
        LogUtil.i("initSDK start");
        VeltarexSDK.getInstance().setContext(activity);
        this.mContext = activity;
        if (VeltarexSDK.getInstance().application == null) {
            ToastUtil.showToast(activity, ResUtil.getStringId(activity, "veltarex_str_access_method_prompt0"));
        }
        if (VeltarexSDK.getInstance().developInfo == null) {
            ToastUtil.showToast(activity, ResUtil.getStringId(activity, "veltarex_str_access_method_prompt1"));
        }
        VeltarexSDK.getInstance().setContext(mContext);
        mSDKCallBack = callBack;
        setCallBackListener(mContext);
        //设置域名地址
        String base_url = SpHelperUtil.getInstance(activity).get("base_url", "");
        if (!TextUtils.isEmpty(base_url)) {
            URLConstant.BASE_URL = base_url;
        }
        LogUtil.d("getConfigApi start ");
        getConfigApi();
        LogUtil.d("getConfigApi end ");
        VeltarexPlatform.getInstance().veltarexOnCreate(extension);
        spHelperUtil = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication());
        VeltarexSDK.getInstance().addActivity(activity);
        // Restores the count persisted by onFailed, so the switch to the standby address after the
        // third config failure can count across launches.
        errCount = SpHelperUtil.getInstance(mContext).get("config_err_count", 0);
        ADCenter.onCreate();
    }


    //同意用户协议
    private void agreeUserProtocol(final Activity activity) {
        // Every path ends in active, so activation happens whether permissions are granted, denied
        // or not requested. The request is made only when more than 48 hours (1000*60*60*48 =
        // 172,800,000 ms) have passed since imei_record_time. With nothing stored, the default is
        // now, the difference is 0 and the request is skipped. The timestamp is written only on
        // denial, so a denial suppresses the prompt for the next 48 hours.
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        long now_time = System.currentTimeMillis();
        long record_time = SpHelperUtil.getInstance(mContext).get("imei_record_time", now_time);
        LogUtil.i("now_time:" + now_time);
        LogUtil.i("record_time:" + record_time);
        if (now_time - record_time > 1000 * 60 * 60 * 48) {
            LogUtil.i("时间判断通过 initSDK start-权限申请");
            XPermissionUtils.requestPermissions(activity, 1, permissions, new XPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    LogUtil.i("initSDK 用户允许权限");
                    active(activity);
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                    //alwaysDenied是否不再询问；
                    LogUtil.i("initSDK 用户拒绝权限");
                    long record_time = System.currentTimeMillis();
                    SpHelperUtil.getInstance(mContext).put("imei_record_time", record_time);
                    System.out.println("350SDK record_time:" + record_time);
                    active(activity);
                }
            });
        } else {
            LogUtil.i("时间判断不通过，激活");
            active(activity);
        }
    }

    /**
     * Sends code 1 through VeltarexSDK.onResult; the listener registered in initSDK maps code 1 to
     * mSDKCallBack.onInitResult(1). The device-activation request is posted on each call until a
     * "/sdk/device_active" reply with status 0 sets device_active in onSuccess, so a failed
     * activation is tried again the next time active runs.
     */
    public void active(Activity activity) {
        LogUtil.i("init success 通知");
        VeltarexSDK.getInstance().onResult(1, "init success");
        ADCenter.initComplete();
        boolean isActive = SpHelperUtil.getInstance(activity).get("device_active", false);
        LogUtil.d("isActive = " + isActive);
        if (!isActive) {//设备激活
            HttpUtils.getInstance().post(URLConstant.BASE_URL, ReqMsgUtil.getInstance().device_active(VeltarexSDK.getInstance().getMetaData().getInt("LORSADEX_GAME_ID")), this, CommonBean.class);
        }
    }

    /**
     * Picks BASE_URL in priority order: a persisted base_url wins. Otherwise the standby address
     * is used when the failed-domain list in preferences contains MAIN_URL. Otherwise BASE_URL is
     * left as it is.
     */
    private void initDomain() {
        String base_url = SpHelperUtil.getInstance(mContext).get("base_url", "");
        if (!TextUtils.isEmpty(base_url)) {
            URLConstant.BASE_URL = base_url;
        } else if (SpHelperUtil.getInstance(mContext).getFailDomain().contains(URLConstant.MAIN_URL)) {
            URLConstant.BASE_URL = URLConstant.STANDBY_URL;
        }
    }

    /**
     * Registered with VeltarexSDK in setCallBackListener; turns its integer result codes into
     * calls on the game's callback. Codes 10, 11, 33 and 48 go unchanged to onPayResult, 8 goes to
     * onLogoutResult, 1 becomes onInitResult(1), and any other code is ignored.
     */
    VeltarexSDKListener listener = new VeltarexSDKListener() {
        @Override
        public void onResult(int code, String msg) {
            switch (code) {
                case 1://init success
                    LogUtil.i("onResult:init success");
                    mSDKCallBack.onInitResult(1);
                    break;
                case 10:
                case 11:
                case 33:
                case 48:
                    mSDKCallBack.onPayResult(code);
                    break;
                case 8:
                    mSDKCallBack.onLogoutResult(code);
                    break;
                case 4://三方实名验证回来
                    LogUtil.i("onResult:实名验证回来的 login success");
                    // Rebuilds the login token from the adult, token, uid and timestamp values
                    // that saveLoginData wrote to preferences; any value never saved comes back as
                    // null.
                    String adult = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("adult", null);
                    String token = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("token", null);
                    String userID = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("uid", null);
                    String timestamp = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("timestamp", null);
                    final VeltarexToken veltarexToken = new VeltarexToken();
                    veltarexToken.setSuc(true);
                    veltarexToken.setToken(token);
                    veltarexToken.setUserID(userID);
                    veltarexToken.setTimestamp(timestamp);
                    // The extension is a one-field JSON object such as {"adult":"1"}; a JSON error
                    // is logged and the token is still delivered without an extension.
                    try {
                        JSONObject extendJsonObject = new JSONObject();
                        extendJsonObject.put("adult", adult);
                        veltarexToken.setExtension(extendJsonObject.toString());
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                    mSDKCallBack.onLoginResult(veltarexToken);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onInitResult(VeltarexInitResult veltarexInitResult) {
        }

        @Override
        public void onAuthResult(final VeltarexToken veltarexToken) {
            // A failed token is only logged; the game gets no callback for it.
            if (veltarexToken.isSuc()) {
                mSDKCallBack.onLoginResult(veltarexToken);
            } else {
                LogUtil.i("get Token fail !");
            }
        }

        @Override
        public void onLogout() {
            // When an activity is held, the logout callback is posted to its UI thread; without
            // one, it runs on the calling thread.
            if (mContext != null) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("logout sdk inner");
                        mSDKCallBack.onLogoutResult(8);
                    }
                });
            } else {
                mSDKCallBack.onLogoutResult(8);
            }

        }

        @Override
        public void onPayResult(VeltarexPayResult payResult) {
        }

        @Override
        public void onExitResult(boolean isExit) {
            // With isExit true the game is notified, every activity tracked by VeltarexSDK is
            // finished and the process ends through System.exit(0); otherwise only onExit is
            // called.
            if (isExit) {
                mSDKCallBack.onExit();
                VeltarexSDK.getInstance().finishAllActivity();
                System.exit(0);
            } else {
                mSDKCallBack.onExit();
            }
        }

    };

    private void setCallBackListener(final Activity activity) {
        VeltarexSDK.getInstance().setSDKListener(listener);
    }

    /**
     * Shared reply handler for every request posted with this object as callback, dispatched on
     * the request path. Each path that reaches the end closes the loading dialog; the early return
     * for a config reply that is not a ConfigBean skips that step.
     */
    @Override
    public <T> void onSuccess(String url, T obj) {
        switch (url) {
            case "/sdk/config"://获取sdk配置信息接口
                // Any config reply, usable or not, resets the persisted failure count that
                // onFailed builds up.
                SpHelperUtil.getInstance(mContext).put("config_err_count", 0);
                if (!(obj instanceof ConfigBean)) {
                    return;
                }
                ConfigBean configBean = (ConfigBean) obj;
                if (configBean != null && configBean.getConfig() != null) {
                    ConfigBean.Config config = configBean.getConfig();
                    LogUtil.d("configBean===========:" + config.toString());
                    // loginSwift is resolved in this order. The server value comes first, with an
                    // empty value or "null" treated as "1". An empty current channel then forces
                    // "1". Last, a login_swift of "1" cached by an earlier initConfig also forces
                    // "1". Example: server "0", channel set and cache "1" gives "1"; server "0",
                    // channel set and no cache gives "0".
                    loginSwift = config.getLogin_swift();
                    if (TextUtils.isEmpty(loginSwift) || loginSwift.equals("null")) {
                        loginSwift = "1";
                    }

                    if(TextUtils.isEmpty(VeltarexSDK.getInstance().getCurrChannel())){
                        loginSwift ="1";
                    }else {
                        String localSwift =SpHelperUtil.getInstance(mContext).get("login_swift","");
                        if(!TextUtils.isEmpty(localSwift) &&localSwift.equals("1")){
                            loginSwift ="1";
                        }
                    }

                    LogUtil.d("loginSwift:" + loginSwift);
                    final String updateContent = config.getUpdateContent();
                    final String updateImei = config.getUpdateImei();
                    final String updateUrl = config.getUpdateUrl();
                    //-1：弹窗询问更新  0：不更新  1：不弹窗直接更新
                    String updateSwitch = config.getUpdateSwitch();
                    LogUtil.d("isForced:" + updateSwitch);
                    // initConfig runs only when no update starts: directly for "0" and unknown
                    // values, after updateApk returns false for "1", and from the second button
                    // for "-1". The install-permission dialog path does not call it.
                    switch (updateSwitch) {
                        case "1":
                            // On Android 8.0 (API 26) and later, installing a downloaded APK needs
                            // the per-app unknown-sources permission, checked with
                            // canRequestPackageInstalls.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                //8.0新特性
                                boolean haveInstallPermission = VeltarexSDK.getInstance().getContext().getPackageManager().canRequestPackageInstalls();
                                if (!haveInstallPermission) {
                                    LogUtil.i("提示去设置页面允许安装未知应用");//安卓8.0手机上需要
                                    // Built once and kept in settingDialog, so a repeated config
                                    // reply reuses it. The cancel button ends the process. The
                                    // confirm button saves updateContent, updateImei and updateUrl
                                    // to preferences, then opens the unknown-sources settings
                                    // screen with request code 10086.
                                    if (settingDialog == null) {
                                        settingDialog = BaseDialogUtils.CommonDialog(VeltarexSDK.getInstance().getContext(), "温馨提示", "游戏需要进行更新操作，请您去设置中开启权限，允许安装外部来源应用", "取消", "确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                                System.exit(0);
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                                LogUtil.i("跳转到设置页面");
                                                SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).put("updateContent", updateContent);
                                                SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).put("updateImei", updateImei);
                                                SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).put("updateUrl", updateUrl);
                                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                                VeltarexSDK.getInstance().getContext().startActivityForResult(intent, 10086);
                                            }
                                        }, Color.parseColor("#E98D38"));
                                    }
                                    if (settingDialog != null) {
                                        settingDialog.show();
                                    }
                                } else {
                                    // updateApk returns false when updateImei names specific
                                    // devices and this device's IMEI is not among them; only in
                                    // that case does configuration continue.
                                    boolean isUpdate = updateApk(updateImei, updateUrl, updateContent, false, true);
                                    if (!isUpdate) {
                                        initConfig(config);
                                    }
                                }
                            } else {
                                boolean isUpdate = updateApk(updateImei, updateUrl, updateContent, false, true);
                                if (!isUpdate) {
                                    initConfig(config);
                                }
                            }

                            break;
                        case "0":
                            initConfig(config);
                            break;
                        case "-1":
                            // The first button calls updateApk with true and false as its last two
                            // arguments and skips initConfig; the second button skips the update
                            // and runs initConfig.
                            String hint = mContext.getResources().getString(ResUtil.getStringId(mContext, "veltarex_str_update_title"));
                            String updateNow = mContext.getResources().getString(ResUtil.getStringId(mContext, "veltarex_str_update"));
                            String cancel = mContext.getResources().getString(ResUtil.getStringId(mContext, "veltarex_str_update_cancel"));
                            BaseDialogUtils.UpdateDialog(mContext, hint, updateContent, updateNow, cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            updateApk(updateImei, updateUrl, updateContent, true, false);
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            initConfig(config);
                                        }
                                    });
                            break;
                        default:
                            initConfig(config);
                            break;
                    }
                }
                break;
            case "/sdk/device_active":
                CommonBean commonBean = (CommonBean) obj;
                // Only status 0 marks the device active; any other reply leaves device_active
                // false, so active posts the request again next time.
                if (commonBean != null && commonBean.getStatus() == 0) {
                    SpHelperUtil.getInstance(mContext).put("device_active", true);
                }
                break;
            case "/login":
                LoginResult(obj);
                break;
            case "/sdk/enter_game":
                break;
            default:
                break;
        }
        dismissLoading();
    }

    /**
     * Copies the config into preferences, where later calls read it: bind_cellphone and the
     * bind-phone quota values in saveLoginData and isShowBindPhone, force_adult_verify in
     * startAnti_addiction and sdkExit, is_auto_login in sdkLogin. Storing login_swift is what lets
     * a later config reply keep "1" through the cached-value rule in onSuccess.
     */
    private void initConfig(ConfigBean.Config config) {
        spHelperUtil = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication());
        spHelperUtil.put("login_swift", loginSwift);
        spHelperUtil.put("buoy", config.getBuoy());//是否开启悬浮球
        spHelperUtil.put("gm_url", config.getGm_url());
        spHelperUtil.put("gm_qq", config.getGm_qq());
        spHelperUtil.put("gm_phone", config.getGm_phone());//客服电话
        spHelperUtil.put("game_url", config.getGame_url());
        spHelperUtil.put("native", config.getNative());//是否开启本地支付
        LogUtil.d("Bind_cellphone=" + config.getBind_cellphone());
        spHelperUtil.put("bind_cellphone", config.getBind_cellphone());//是否开启绑定手机
        spHelperUtil.put("notice", config.getNotice());//是否显示公告通知
        spHelperUtil.put("download_url", config.getDownloadUrl());
        spHelperUtil.put("register_method", config.getRegisterMethod());//注册方式
        spHelperUtil.put("channel_callback", config.getChannelCallback());
        spHelperUtil.put("wechat_mp_img", config.getWechatMpImg());
        spHelperUtil.put("wechat_mp", config.getWechatMp());//微信公众号url
        spHelperUtil.put("examining", config.getExamining());//是否审核
        spHelperUtil.put("user_protocol", config.getUserProtocolUrl());//用户协议
        spHelperUtil.put("privacy_protocol", config.getPrivacyProtocolUrl());//隐私协议
        spHelperUtil.put("wechat_appid", config.getWechat_appid());
        spHelperUtil.put("force_adult_verify", config.getForceAdultVerify());
        // An empty amount or frequency is stored as "0" because isShowBindPhone parses these with
        // Float.valueOf and Integer.valueOf, which throw on an empty string.
        spHelperUtil.put("bind_cellphone_money", TextUtils.isEmpty(config.getBindCellphoneMoney()) ? "0" : config.getBindCellphoneMoney());
        spHelperUtil.put("bind_cellphone_frequency", TextUtils.isEmpty(config.getBindCellphoneFrequency()) ? "0" : config.getBindCellphoneFrequency());
        spHelperUtil.put("red_bag_url", TextUtils.isEmpty(config.getRedBagUrl()) ? "" : config.getRedBagUrl());
        spHelperUtil.put("gm_qq_group_key", config.getGm_qq_group_key());
        spHelperUtil.put("kid_ban_time", config.getKid_ban_time());
        spHelperUtil.put("kid_online_time", config.getKid_online_time());
        spHelperUtil.put("protocol_switch", config.getProtocol_switch());
        spHelperUtil.put("icon_url", TextUtils.isEmpty(config.getIcon_url()) ? "" : config.getIcon_url());
        spHelperUtil.put("customer_list", TextUtils.isEmpty(config.getCustomer_list()) ? "" : config.getCustomer_list());
        spHelperUtil.put("realName_before_pay", config.getRealName_before_pay());
        spHelperUtil.put("is_auto_login", config.getSingle_mode());//是否单机模式，1为单机模式
        spHelperUtil.put("strategy_url", !TextUtils.isEmpty(config.getGuide_url()) ? config.getGuide_url() : "");
        // A non-empty backup address with a trailing "/" added replaces BASE_URL; otherwise
        // BASE_URL is kept. Either way the result is persisted as base_url, which initSDK and
        // initDomain restore on the next launch.
        URLConstant.BASE_URL = !TextUtils.isEmpty(config.getBackup_app_url()) ? config.getBackup_app_url() + "/" : URLConstant.BASE_URL;
        SpHelperUtil.getInstance(mContext).put("base_url", URLConstant.BASE_URL);

        // Set when sdkLogin was called before loginSwift was known; the login runs now, and the
        // flag is cleared so a later config reply does not log in again.
        if (autoLogin) {
            LogUtil.i("自动登录 start");
            sdkLogin(mContext);
            autoLogin = false;
        }

        VeltarexSDK.getInstance().setIsplatfrom(loginSwift);
        LogUtil.i("examining：" + config.getExamining());
        String protocol_switch = config.getProtocol_switch();
        LogUtil.i("protocol_switch：" + protocol_switch);
        // The protocol switch counts as on unless it is empty, "0" or "null". When it is on,
        // third-party mode calls VeltarexSDK.init and then both modes activate directly. When it
        // is off, own-platform mode goes through agreeUserProtocol (a possible permission prompt,
        // then active), and third-party mode calls VeltarexSDK.init and activates.
        if (!TextUtils.isEmpty(protocol_switch) && !"0".equals(protocol_switch) && !"null".equals(protocol_switch)) {
            LogUtil.i("VeltarexConnectSDK 隐私协议开启 不需要做什么");
            if (!loginSwift.equals("1")) {
                VeltarexSDK.getInstance().init(mContext);
            }
            active(mContext);
        } else {
            LogUtil.i("隐私协议关闭，区分自己平台还是分发平台");
            if (loginSwift.equals("1")) {//0三方  1自己  说明是自己平台
                agreeUserProtocol(mContext);
            } else {
                VeltarexSDK.getInstance().init(mContext);
                active(mContext);
            }

        }
    }

    /**
     * 根据开关决定直接激活，还是先申请权限再激活
     *
     * @param realName_before_pay
     */
    public void isOpen(String realName_before_pay) {
        // "1" activates at once, and so does channel "13772"; every other case goes through
        // agreeUserProtocol first.
        if ("1".equals(realName_before_pay)) {
            active(mContext);
        } else {
            if ("13772".equals(VeltarexSDK.getInstance().getCurrChannel())) {
                active(mContext);
            } else {
                agreeUserProtocol(mContext);
            }
        }
    }

    @Override
    public <T> void onFailed(String path, T t) {
        // Failure handler for the same requests as onSuccess, keyed by path; for login and order
        // paths t is cast to String and shown as the error message. Every path ends by closing the
        // loading dialog.
        switch (path) {
            case "/login":
                String msg = (String) t;
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(mContext, msg);
                }
                VeltarexSDKUI.getInstance().login();//失败走UI登录流程，处理一些逻辑
                break;
            case "/game/combine_sdk/pay":
                // Marks ordering as finished (4), so sdkPay's in-progress check for state 3 no
                // longer applies.
                VeltarexPlatform.GETORDER_STATU = 4;//获取订单完成
                String msgorder = (String) t;
                if (!TextUtils.isEmpty(msgorder)) {
                    ToastUtil.showToast(mContext, msgorder);
                }
                break;
            case "/sdk/config":
                // Resetting loginSwift to "-1" makes a login during the outage request the config
                // again and log in once it arrives. Failures 1 and 2 retry after 2 s on the same
                // address and show a toast. The third failure (errCount 3 > 2) resets the count,
                // switches BASE_URL to the standby address, persists it as base_url and retries
                // without a toast.
                loginSwift = "-1";
                //重连
                errCount = errCount + 1;
                SpHelperUtil.getInstance(mContext).put("config_err_count", errCount);
                if (errCount > 2) {
                    errCount = 0;
                    SpHelperUtil.getInstance(mContext).put("config_err_count", 0);
                    URLConstant.BASE_URL = URLConstant.STANDBY_URL;
                    SpHelperUtil.getInstance(mContext).put("base_url", URLConstant.BASE_URL);
                    retryConfigApi();

                } else {
                    retryConfigApi();
                    ToastUtil.showToast(mContext, mContext.getString(ResUtil.getStringId(mContext, "veltarex_str_fail_reconnection")));
                }
                break;
            default:
                break;
        }
        dismissLoading();

    }

    public void sdkLogin(final Activity activity) {
        // "-1" postpones the login until the config arrives, "0" hands off to the channel login,
        // and "1" runs the own-platform flow.
        switch (loginSwift) {
            case "-1":
                LogUtil.e("登录调用了这里-1");
                autoLogin = true;
                getConfigApi();
                break;
            case "0":
                //三方的sdk通道
                LogUtil.e("登录调用了这里0");
                // A user-protocol dialog comes before the channel login only when the channel
                // parameter THIRDLY_USER_PROTOCOL is on and the protocol was not accepted before.
                // Acceptance is cached, while declining finishes all activities and exits the
                // process. Both dialog URLs fall back to error_page/agreement.html under BASE_URL
                // when the config supplied none.
                boolean isProtocolOpen = VeltarexSDK.getInstance().getSDKParams().getBoolean("THIRDLY_USER_PROTOCOL");
                boolean isCache = SpHelperUtil.getInstance(activity).get("thirdly_user_protocol", false);
                if (!isCache && isProtocolOpen) {//没有缓存 协议开启弹窗
                    Dialog dialog = BaseDialogUtils.UserProtocolBuilder2(activity, SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("user_protocol", URLConstant.BASE_URL + "error_page/agreement.html"), SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("privacy_protocol", URLConstant.BASE_URL + "error_page/agreement.html"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SpHelperUtil.getInstance(activity).put("thirdly_user_protocol", true);
                            ThreeFiveZeroUser.getInstance().login();
                            dialogInterface.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            VeltarexSDK.getInstance().finishAllActivity();//回收游戏平台sdk activity
                            System.exit(0);
                        }
                    });
                    dialog.show();
                } else {
                    ThreeFiveZeroUser.getInstance().login();
                }
                break;
            case "1":
                LogUtil.e("登录调用了这里1");
                // next_auto_login is set by a successful LoginResult and cleared by a failed one,
                // so after a good login the stored last_username and last_password are sent
                // without showing UI; the reply is handled in onSuccess under "/login".
                boolean isNextAutoLogin = spHelperUtil.get("next_auto_login", false);
                if (isNextAutoLogin) {
                    showLoading("veltarex_str_logging_in");
                    String account = spHelperUtil.get("last_username", "");
                    String pwd = spHelperUtil.get("last_password", "");
                    HttpUtils.getInstance().post(URLConstant.BASE_URL, ReqMsgUtil.getInstance().login(account, pwd), this, LoginBean.class);
                } else {
                    // Single mode (is_auto_login "1") creates an account silently. The username is
                    // two random lowercase letters plus the epoch-second string without its first
                    // three digits: a 10-digit second count leaves 7 digits, giving 9 characters.
                    // The password is two letters and six digits, 8 characters in all.
                    String singleMode = spHelperUtil.get("is_auto_login", "");
                    if (singleMode.equals("1")) {//单机模式 直接创建账号登录
                        LogUtil.e("配置了singMode1自动登录");
                        final String timeSeconds = String.valueOf(System.currentTimeMillis() / 1000);
                        final String username = RandomUtils.generateLowerString(2) + timeSeconds.substring(3);
                        final String password = RandomUtils.generateLowerString(2) + RandomUtils.generateNumberString(6);
                        HttpUtils.getInstance().post(new IdoInBackground() {
                            @Override
                            public HttpCallResult doInBackground(String url) {
                                HttpCallResult registerResult = new HttpApi().register(username, password);
                                LogUtil.i("registerResult.getResult()2:");
                                BaseBean baseBean = null;
                                if (registerResult.getState() == HttpURLConnection.HTTP_OK) {
                                    try {
                                        LogUtil.i("registerResult.getResult()4:");
                                        LogUtil.i("registerResult.getResult():" + registerResult.getResult());
                                        baseBean = GsonUtil.getInstance().toModel(registerResult.getResult(), BaseBean.class);
                                    } catch (Exception e) {
                                        baseBean = new BaseBean();
                                        baseBean.setStatus(-1);
                                    }
                                } else {
                                    baseBean = new BaseBean();
                                    baseBean.setStatus(-1);
                                }
                                //注册成功后直接登录
                                if (baseBean != null && baseBean.getStatus() == 0) {
                                    LogUtil.i("registerResult.getResult()5:");
                                    ADCenter.onRegister("", "mobile", true);
                                    SpHelperUtil.getInstance(mContext).put("username", username);
                                    SpHelperUtil.getInstance(mContext).addHistory(username, password);
                                    SpHelperUtil.getInstance(mContext).put("last_password", password);
                                    return new HttpApi().login(username, password);
                                }
                                return registerResult;
                            }
                        }, this, LoginBean.class);
                    } else {
                        VeltarexSDKUI.getInstance().login();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Ordering for channel mode happens in two steps. First a pay-switch request is sent for the
     * price and server; a status of 0 with its flag true sends payment through the own pay UI
     * instead. Otherwise an order is created for last_username, and the channel pay is started
     * with the data it returns.
     */
    private void getOrder(final VeltarexPayParams params) {
        LogUtil.i("11111111switchBean===========:");
        HttpUtils.getInstance().post(URLConstant.BASE_URL, ReqMsgUtil.getInstance().paySwitch(params.getPrice(), params.getServerId()), new IHttpCallBack() {
            @Override
            public <T> void onSuccess(String url, T obj) {
                CommonBean switchBean = (CommonBean) obj;
                LogUtil.i("11111111switchBean===========:" + switchBean.toString());
                if (switchBean != null && switchBean.getStatus() == 0) {
                    if (switchBean.isBool()) {
                        VeltarexSDKUI.getInstance().pay(params);
                    } else {
                        String account = SpHelperUtil.getInstance(mContext).get("last_username", "");
                        String amount = params.getPrice() + "";
                        // No result class is passed for this request, and the reply is treated as
                        // a raw JSON String that is parsed here into AggregationOrderBean.
                        HttpUtils.getInstance().post(URLConstant.BASE_URL, ReqMsgUtil.getInstance().getOrder(account, amount, params.getExtension(), params.getServerId(), params.getRoleName(), params.getRoleId(), params.getProductName()), new IHttpCallBack() {
                            @Override
                            public <T> void onSuccess(String url, T obj) {
                                VeltarexPlatform.GETORDER_STATU = 4;//获取订单完成
                                AggregationOrderBean orderBean = GsonUtil.getInstance().toModel((String) obj, AggregationOrderBean.class);
                                if (orderBean != null) {
                                    // Status 0 and -99 both go on to payment; any other status
                                    // shows the server message, if there is one. The params get
                                    // the order ID, the callback URL, the channel extension (ext
                                    // is preferred over channel_ext when non-empty) and the ratio,
                                    // which Integer.parseInt needs as a numeric string.
                                    if (orderBean.getStatus() == 0 || orderBean.getStatus() == -99) {
                                        params.setOrderID(orderBean.getOrder_id());
                                        params.setPayNotifyUrl(orderBean.getCallback());
                                        if (TextUtils.isEmpty(orderBean.getExt())) {
                                            params.setChannel_ext(orderBean.getChannel_ext());
                                        } else {
                                            params.setChannel_ext(orderBean.getExt());
                                        }
                                        params.setRatio(Integer.parseInt(orderBean.getRatio()));
                                        VeltarexSDK.getInstance().onGetOrderResult((String) obj);
                                        LogUtil.i("保存支付id 2");
                                        // The trimmed order ID is persisted and the pay-result
                                        // socket service started before the channel pay is
                                        // launched.
                                        SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("order_id", orderBean.getOrder_id().trim());
                                        PayResultWebSocketService.start(VeltarexSDK.getInstance().getContext());
                                        ThreeFiveZeroPay.getInstance().pay(params);
                                    } else {
                                        if (!TextUtils.isEmpty(orderBean.getMsg())) {
                                            ToastUtil.showToast(mContext, orderBean.getMsg());
                                        }
                                    }
                                }
                            }

                            @Override
                            public <T> void onFailed(String url, T obj) {
                                VeltarexPlatform.GETORDER_STATU = 4;//获取订单完成
                                String msg = (String) obj;
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtil.showToast(mContext, msg);
                                }
                            }

                        }, null);
                    }
                }
            }

            @Override
            public <T> void onFailed(String url, T obj) {

            }
        }, CommonBean.class);
    }

    /**
     * Own-platform mode opens the pay UI directly. Channel mode first blocks fast repeated taps,
     * then checks GETORDER_STATU, where 3 means an order request is outstanding and 4 means the
     * last one finished. The repeat toast for an outstanding order appears only when payErrCount
     * is non-zero.
     */
    public void sdkPay(final Activity activity, final VeltarexPayParams payParams) {
        isPay = true;
        this.payParams = payParams;
        if (loginSwift.equals("1")) {
            LogUtil.i("sdkPay111");
            VeltarexSDKUI.getInstance().pay(payParams);
        } else {
            if (ToolUtil.isFastDoubleClick()) {
                ToastUtil.showToast(activity, activity.getString(ResUtil.getStringId(activity, "veltarex_str_ordering_please_do_not_repeat")));
                return;
            }
            if (VeltarexPlatform.GETORDER_STATU == 3) {
                if (payErrCount != 0) {
                    payErrCount++;
                    if (payErrCount > 2) {
                        payErrCount = 0;
                    }
                    //提示获取订单中，请勿重复点击
                    ToastUtil.showToast(activity, activity.getString(ResUtil.getStringId(activity, "veltarex_str_ordering_please_do_not_repeat")));
                    return;
                }
            }
            LogUtil.i("sdkPay2222");
            getOrder(payParams);
            // The flag is set after getOrder is called; the order callbacks set it back to 4 on
            // success or failure.
            VeltarexPlatform.GETORDER_STATU = 3;//下单中
        }
    }

    /**
     * When both protocol URLs are non-empty, the privacy dialog decides first, and the config is
     * requested only after agreement, or at once if agreement was recorded earlier.
     */
    public void getConfigApi_before() {
        String userProtocol = VeltarexSDK.getInstance().getUserProtocolUrl();
        String privacyProtocol = VeltarexSDK.getInstance().getPrivacyProtocolUrl();
        LogUtil.i("userProtocol:" + userProtocol);
        LogUtil.i("privacyProtocol:" + privacyProtocol);
        if (!TextUtils.isEmpty(userProtocol) && !TextUtils.isEmpty(privacyProtocol)) {
            showPrivacyDialog(userProtocol, privacyProtocol);
        } else {
            getConfigApi();
        }
    }

    public void getConfigApi() {
        LogUtil.i("getConfigApi===============================================================");
        // Sends the app version together with the stored pay_amount and pay_times, both defaulting
        // to "0"; saveLoginData raises these to the largest values it has seen.
        HttpUtils.getInstance().post(URLConstant.BASE_URL, ReqMsgUtil.getInstance().config(AppInfo.getInstance().getVersionName(), SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("pay_amount", "0"), SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("pay_times", "0")), this, ConfigBean.class);
    }

    /**
     * 稍等片刻再请求配置
     */
    private void retryConfigApi() {
        // Posted to the main looper with a 2000 ms delay, so repeated failures retry about every 2
        // s rather than immediately.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                getConfigApi();
            }
        }, 2000);
    }

    private void showPrivacyDialog(String userProtocol, String privacyProtocol) {
        LogUtil.i("隐私协议开启");
        // Agreement is persisted as is_agree, so the dialog keeps appearing on each call until it
        // is accepted.
        boolean is_agree = SpHelperUtil.getInstance(mContext).get("is_agree", false);
        if (!is_agree) {//true同意了， false是没有同意
            LogUtil.i("userProtocol:" + userProtocol);
            LogUtil.i("privacyProtocol:" + privacyProtocol);
            Dialog dialog = BaseDialogUtils.UserProtocolBuilder2(mContext, userProtocol, privacyProtocol, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    SpHelperUtil.getInstance(mContext).put("is_agree", true);
                    getConfigApi();
                    dialogInterface.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Declining shows a second dialog that is built once and shown again if
                    // hidden; its button kills the process.
                    if (privacyDialog == null) {
                        privacyDialog = BaseDialogUtils.NotArgeeBuilder(VeltarexSDK.getInstance().getContext(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                Process.killProcess(Process.myPid());
                                System.exit(0);
                                privacyDialog = null;
                            }
                        });
                        privacyDialog.show();
                    } else {
                        if (!privacyDialog.isShowing()) {
                            privacyDialog.show();
                        }
                    }

                }
            });
            dialog.show();
        } else {
            getConfigApi();
        }
    }

    /**
     * Persists the logged-in user, decides which follow-up popups are due and hands a token to the
     * listener. Returns without calling the listener when userBean is null. getBind_phone and
     * getAdultVerify need to be non-null here, since equals is called on them.
     */
    public void saveLoginData(LoginBean.UserBean userBean, LoginResultLinstener listener) {
        if (userBean == null) {
            return;
        }

        String is_open_bind = SpHelperUtil.getInstance(mContext).get("bind_cellphone", "");
        boolean isShowBindPhone = false;//是否显示绑定手机的弹窗
        // A bind-phone popup is a candidate only when binding is enabled in the config, the user
        // has no phone and bind_phone is not "1"; isShowBindPhone then applies the daily quota.
        if (is_open_bind.equals("1") && TextUtils.isEmpty(userBean.getPhone()) && !userBean.getBind_phone().equals("1")) {
            isShowBindPhone = true;
        }

        boolean isShowRealNamePop = false;
        // The real-name popup is due when adult verification is flagged "1" and no ID card is on
        // record.
        if (userBean.getAdultVerify().equals("1") && TextUtils.isEmpty(userBean.getId_card())) {
            isShowRealNamePop = true;
        }
        SpHelperUtil.getInstance(mContext).put("is_show_realname_pop", isShowRealNamePop);
        SpHelperUtil.getInstance(mContext).put("adult", userBean.getAdult());
        SpHelperUtil.getInstance(mContext).put("adult_verify", userBean.getAdultVerify());
        SpHelperUtil.getInstance(mContext).put("token", userBean.getToken());
        SpHelperUtil.getInstance(mContext).put("uid", userBean.getUid());
        SpHelperUtil.getInstance(mContext).put("timestamp", userBean.getTimestamp());
        SpHelperUtil.getInstance(mContext).put("bind_phone", userBean.getPhone());
        SpHelperUtil.getInstance(mContext).put("openid", !TextUtils.isEmpty(userBean.getOpenid()));
        SpHelperUtil.getInstance(mContext).put("name", userBean.getName());
        SpHelperUtil.getInstance(mContext).put("username", userBean.getUsername());//保存当前账号
        SpHelperUtil.getInstance(mContext).put("is_bind_phone", !TextUtils.isEmpty(userBean.getPhone()) && userBean.getBind_phone().equals("1"));
        SpHelperUtil.getInstance(mContext).put("session_id", userBean.getSessionId());
        SpHelperUtil.getInstance(mContext).put("pay_user_amount", userBean.getPayAmount());//充值金额
        SpHelperUtil.getInstance(mContext).put("birthday_age", userBean.getBirthday_age());//年龄
        SpHelperUtil.getInstance(mContext).put("id_card", userBean.getId_card());//身份证
        // Here pay_amount and pay_times are only raised, each replaced only when the user's value
        // is larger. A non-numeric amount throws before either is written; a non-numeric count
        // throws after the amount may already have been raised.
        try {
            if (Float.valueOf(userBean.getPayAmount()) > Float.valueOf(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("pay_amount", "0"))) {
                spHelperUtil.put("pay_amount", "" + userBean.getPayAmount());
            }
            if (Float.valueOf(userBean.getPayTimes()) > Float.valueOf(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("pay_times", "0"))) {
                spHelperUtil.put("pay_times", "" + userBean.getPayTimes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        VeltarexSDK.getInstance().setLogin(true);//获取后台登录真正成功的状态
        VeltarexSDK.getInstance().setSdkUserID(userBean.getUid());

        if (isShowBindPhone) {//如果需要弹绑定手机的窗口
            try {
                // If the quota check throws, the error is logged and the earlier true stays, so
                // the popup is still shown.
                isShowBindPhone = isShowBindPhone();//判断弹窗机制
            } catch (Throwable e) {
                LogUtil.e(ErrorLogTool.getStackTraceInfo(e));
            }
        }

        if (listener != null) {
            // The token carries the same fields that listener case 4 rebuilds from preferences,
            // plus the username.
            VeltarexToken veltarexToken = new VeltarexToken();
            veltarexToken.setSuc(true);
            veltarexToken.setToken(userBean.getToken());
            veltarexToken.setUserID(userBean.getUid());
            veltarexToken.setUsername(userBean.getUsername());
            veltarexToken.setTimestamp(userBean.getTimestamp());
            try {
                JSONObject extendJsonObject = new JSONObject();
                extendJsonObject.put("adult", userBean.getAdult());
                veltarexToken.setExtension(extendJsonObject.toString());
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
            listener.onLoginSuccess(isShowRealNamePop, isShowBindPhone, veltarexToken);
        }
    }


    /*
     * 获取当前时间明天的 0 点时间戳，解析失败返回0
     * */
    private long getNextDayTime() {
        long currentTime = System.currentTimeMillis();
        // Formatting and then re-parsing with a date-only pattern drops the time of day, giving
        // local midnight today; adding 86,400,000 ms (1000*3600*24) gives the following midnight.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String nowTime = formatter.format(currentTime);
        long zero;
        try {
            zero = formatter.parse(nowTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return zero + (1000 * 3600 * 24);
    }

    private void loginSuccess(LoginBean loginBean) {

        // Copies timestamp, session ID and adult-verify flag from the reply into its user, and
        // records last_username and next_auto_login, so the next own-mode sdkLogin logs in without
        // UI.
        LoginBean.UserBean userBean = loginBean.getUser();
        userBean.setTimestamp(loginBean.getTimestamp());
        userBean.setSession_id(loginBean.getSession_id());
        userBean.setAdultVerify(loginBean.getAdultVerify());
        SpHelperUtil.getInstance(mContext).put("last_username", loginBean.getUser().getUsername());
        SpHelperUtil.getInstance(mContext).put("next_auto_login", true);
    }

    private void LoginResult(Object obj) {
        // A reply that arrives after the activity is gone or finishing is dropped.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }

        LoginBean loginBean = (LoginBean) obj;
        if (loginBean != null) {
            if (loginBean.getStatus() == 0) {
                loginSuccess(loginBean);
                LoginBean.UserBean userBean = loginBean.getUser();
                userBean.setTimestamp(loginBean.getTimestamp());
                userBean.setSession_id(loginBean.getSession_id());
                userBean.setAdultVerify(loginBean.getAdultVerify());
                LogUtil.i("userBean.getSessionId:" + userBean.getSessionId());
                // When a real-name popup is due, the game's login callback fires only from the
                // popup's result; otherwise it fires at once. The bind-phone popup and the
                // floating view follow in either case.
                saveLoginData(userBean, new LoginResultLinstener() {
                    @Override
                    public void onLoginSuccess(boolean isShowRealNamePop, boolean isShowBindPhone, final VeltarexToken veltarexToken) {
                        if (VeltarexSDK.getInstance().getContext() == null) {
                            return;
                        }
                        if (isShowRealNamePop) {
                            //新增是否实名认证
                            new VeltarexRealNamePop(VeltarexSDK.getInstance().getContext(), 0, new RealNameListener() {
                                @Override
                                public void onResult() {
                                    mSDKCallBack.onLoginResult(veltarexToken);
                                }
                            }).showPopupWindow();
                        } else {
                            mSDKCallBack.onLoginResult(veltarexToken);
                        }
                        //是否绑定手机
                        if (isShowBindPhone) {
                            new VeltarexBindPhonePop(VeltarexSDK.getInstance().getContext()).showPopupWindow();
                        }
                        //展示悬浮球
                        VeltarexSDKUI.getInstance().showFloatView();
                    }
                });
                // The user JSON is also reported to ADCenter; a failure there is logged and does
                // not affect the login.
                try {
                    String userStr = GsonUtil.getInstance().toJson(userBean);
                    ADCenter.onLogin(userStr);
                } catch (Throwable t) {
                    LogUtil.e(t.getMessage());
                }
            } else {//登录失败
                // A failed login falls back to the login UI and clears next_auto_login, so the
                // stored credentials are not sent again automatically.
                VeltarexSDKUI.getInstance().login();//失败走UI登录流程，处理一些逻辑
                ToastUtil.showToast(mContext, loginBean.getMsg());
                SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).put("next_auto_login", false);
            }
        }
    }


    public void showLoading(String msg) {
        // msg is a string resource name resolved through ResUtil. The dialog goes into the field
        // that dismissLoading closes, so only the most recent loading dialog can be dismissed.
        dialog = BaseDialogUtils.LoadingDialog(mContext, mContext.getResources().getString(ResUtil.getStringId(mContext, msg)));
        if (mContext != null && !mContext.isFinishing()) {
            dialog.show();
        }
    }

    public void dismissLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    /**
     * Starts the download helper and returns true when the update targets this device. An empty
     * imei targets every device. A value containing "|" is a list, so "111|222" matches a device
     * IMEI of "222". Any other value has to equal the IMEI exactly. Returns false when the device
     * is not targeted or any exception is thrown; the callers in onSuccess then continue with
     * initConfig.
     */
    public boolean updateApk(String imei, String url, String msg, boolean isForce, boolean tip) {
        if (TextUtils.isEmpty(imei)) {
            DownloadApkHelper.updateApk(mContext, url, msg, isForce, tip);
            return true;
        } else {
            try {
                if (imei.contains("|")) {
                    String devices[] = imei.split("\\|");
                    if (devices != null && devices.length > 0) {
                        if (Arrays.asList(devices).contains(DeviceInfo.getInstance().getDeviceImei())) {
                            DownloadApkHelper.updateApk(mContext, url, msg, isForce, tip);
                            return true;
                        }
                    }
                } else {
                    if (imei.equals(DeviceInfo.getInstance().getDeviceImei())) {
                        DownloadApkHelper.updateApk(mContext, url, msg, isForce, tip);
                        return true;
                    }
                }

            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 激励广告上报
     */
    public void uploadRewardAdEvent(String type) {
        // Forwards the type to ADCenter.common with the fixed first argument "6".
        ADCenter.common("6", type);
    }

    /**
     * 激励广告上报
     */
    public void uploadRewardAdInfoEvent(String provider, String ad_code, boolean isCallBack, String SCENCE_ID,
                                        String TASK_ID, int display_point, int agent_point, int count) {
        // Posted with no callback and no result class, so this class does nothing with the reply.
        HttpUtils.getInstance().post(URLConstant.BASE_URL,
                ReqMsgUtil.getInstance().adInfoRewardReport(provider, ad_code, isCallBack, SCENCE_ID, TASK_ID,
                        display_point, agent_point, count), null, null);
    }

    public void submitExtendData(final Activity activity, final VeltarexUserExtraData extendData) {
        // Channel mode also passes the data to the channel. Every call reports to ADCenter, using
        // the data type followed by a space as the key, and saves the data locally; types 1, 4 and
        // 5 stop there, and other types are posted to the server under last_username.
        if (loginSwift.equals("0")) {//渠道传回的数据提交渠道服务器
            ThreeFiveZeroUser.getInstance().submitExtraData(extendData);
        }

        try {
            String extendDataStr = GsonUtil.getInstance().toJson(extendData);
            ADCenter.common(extendData.getDataType() + " ", extendDataStr);
            UserExtraDataManager.getInstance().saveUserExtraData(extendData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //类型1、4、5不上传服务器
        int dataType = extendData.getDataType();
        if (dataType == 1 || dataType == 4 || dataType == 5) {
            return;
        }
        // Type 2 always sends level "0"; other types send the game's level, with "0" raised to
        // "1". The server ID sent is sid when it is non-empty, otherwise serverID.
        String roleLevel;
        if (extendData.getDataType() == 2) {
            roleLevel = "0";
        } else {
            roleLevel = extendData.getRoleLevel();
            if("0".equals(roleLevel)){
                LogUtil.e("游戏方传过来的角色等级为0");
                roleLevel="1";
            }
        }
        String submitData = ReqMsgUtil.getInstance().sumitData(SpHelperUtil.getInstance(activity).get("last_username", ""), extendData.getRoleName(), roleLevel, !TextUtils.isEmpty(extendData.getSid()) ? extendData.getSid() : extendData.getServerID(), extendData.getRoleID());
        HttpUtils.getInstance().post(URLConstant.BASE_URL, submitData, this, CommonBean.class);
        // role_id, game_sid and the enter-game flag are set only for uploaded types; type 2 also
        // starts the anti-addiction service.
        SpHelperUtil.getInstance(mContext).put("role_id", extendData.getRoleID());
        SpHelperUtil.getInstance(mContext).put("game_sid", extendData.getSid());
        VeltarexSDK.getInstance().setEnterGame(true);
        if(extendData.getDataType() == 2){
            startAnti_addiction();
        }
    }

    public void startAnti_addiction(){
        // Binds the socket service only when force_adult_verify is "1" and saveLoginData stored an
        // ID card. Each call creates a new connection and replaces the one kept for sdkExit to
        // unbind.
        if("1".equals(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("force_adult_verify", "0"))) {
            final String id_card = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("id_card", "");
            if (!TextUtils.isEmpty(id_card)) {
                LogUtil.i("开启了防沉迷11111");
                connection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        LogUtil.i("绑定success了");
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        LogUtil.i("解除绑定了");
                    }
                };
                VeltarexConnectSocketService.bindService(VeltarexSDK.getInstance().getContext(), connection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * This and the following lifecycle methods forward each call unchanged to VeltarexSDK; onPause
     * and onResume also notify ADCenter.
     */
    public void onStart() {
        VeltarexSDK.getInstance().onStart();
    }

    public void onPause() {
        VeltarexSDK.getInstance().onPause();
        ADCenter.onPause();
    }

    public void onResume() {
        VeltarexSDK.getInstance().onResume();
        ADCenter.onResume();
        // When a pay presenter exists and reports status 2, the order is queried again as the game
        // resumes.
        if(SDKConfig.mPresenter!=null) {
            if (2 == SDKConfig.mPresenter.getStatus()) {
                SDKConfig.mPresenter.queryOrderid_backToPayView();
            }
        }
    }

    public void attachBaseContext(Context context) {
        VeltarexSDK.getInstance().attachBaseContext(context);
    }

    public void onNewIntent(Intent intent) {
        VeltarexSDK.getInstance().onNewIntent(intent);
    }

    public void onStop() {
        VeltarexSDK.getInstance().onStop();
    }

    public void onDestroy() {
        VeltarexSDK.getInstance().onDestroy();
    }

    public void onRestart() {
        VeltarexSDK.getInstance().onRestart();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        VeltarexSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        VeltarexSDK.getInstance().onSaveInstanceState(outState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("VeltarexConnectSDK onActivityResult");
        VeltarexSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i("onRequestPermissionsResult");
        VeltarexSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onCreate(Bundle bundle) {
        VeltarexSDK.getInstance().onCreate(bundle);
    }


    public void sdkLogout(final Activity activity) {
        // Channel mode logs out through the channel; own mode and the unconfigured "-1" state both
        // use the own UI logout.
        if (loginSwift.equals("0")) {
            ThreeFiveZeroUser.getInstance().logout();
        } else {
            VeltarexSDKUI.getInstance().logout();
        }
    }

    public void sdkExit(final Activity activity) {
        // When the channel supports exit, its exit runs on the UI thread. Otherwise the own exit
        // dialog fragment is created once, and each call toggles it: dismissed if shown, shown if
        // not.
        if (isSupportExit()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ThreeFiveZeroUser.getInstance().exit();
                }
            });
        } else {
            if (veltarexExitDialogFragment == null) {
                veltarexExitDialogFragment = VeltarexExitDialogFragment.newInstance().setExitListener(new VeltarexExitDialogFragment.ExitListener() {
                    @Override
                    public void exitSuccess() {
                        // On a confirmed exit the anti-addiction service is unbound when
                        // force_adult_verify is "1" and a connection exists.
                        VeltarexSDK.getInstance().onExitResult(true);
                        if("1".equals(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("force_adult_verify", "0"))) {
                            ServiceConnection connection = VeltarexConnectSDK.getInstance().getServiceConnection();
                            if(connection!=null)
                            VeltarexConnectSocketService.unbindService(VeltarexSDK.getInstance().getContext(), connection);
                        }
                    }
                });
            }
            try {
                if (veltarexExitDialogFragment.getDialog() != null && veltarexExitDialogFragment.getDialog().isShowing()) {
                    veltarexExitDialogFragment.dismiss();
                } else {
                    veltarexExitDialogFragment.show(activity.getFragmentManager(), "");
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }


    private boolean isSupportExit() {
        // Only channel mode can report exit support; own and unconfigured modes return false.
        if (loginSwift.equals("0")) {
            return ThreeFiveZeroUser.getInstance().isSupport("exit");
        } else {
            return false;
        }
    }

    public void splashOnCreate(Activity activity) {
        VeltarexSDK.getInstance().splashOnCreate(activity);
    }


    public void onSplashNewIntent(Intent intent) {
        VeltarexSDK.getInstance().onSplashNewIntent(intent);
    }

    public void splashOnResume(Activity activity) {
        VeltarexSDK.getInstance().splashOnResume(activity);
    }

    /**
     * 判断是否需要弹出绑定手机弹窗（按天计次）
     */
    private boolean isShowBindPhone() {
        // The shown-count key is per user, so each account has its own daily quota. Once the
        // current time reaches bind_phone_time (or no reset time is stored), the count is zeroed
        // and the next reset set to the following midnight. If the date parse fails that value is
        // 0, which triggers a reset again on the next call.
        String bind_phone_frequency = VeltarexSDK.getInstance().getSDKUserID() + "_bind_phone_frequency";

        long current = System.currentTimeMillis();
        long resetTime = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("bind_phone_time", 0L);

        if (current >= resetTime || resetTime == 0) {
            SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("bind_phone_time", getNextDayTime());//隔天就会重置
            SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put(bind_phone_frequency, 0);//重置0
        }
        int countFrequency = Integer.valueOf(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("bind_cellphone_frequency", "0"));
        int currentFrequency = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get(bind_phone_frequency, 0);
        float rechargeAmount = Float.valueOf(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("pay_user_amount", "0"));
        float maxAmount = Float.valueOf(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("bind_cellphone_money", "0"));
        LogUtil.i("countFrequency = " + countFrequency + " currentFrequency = " + currentFrequency + " rechargeAmount = " + rechargeAmount + "  maxAmount " + maxAmount + "  " + VeltarexSDK.getInstance().getSDKUserID());
        boolean isShow = false;
        // With an amount threshold the user has to have paid at least that much; then a frequency
        // above 0 caps shows per day and 0 means show every time. Example: threshold 30, paid 50,
        // frequency 2, count 1 gives count 2 and a show; the next call finds 2 ≥ 2 and shows
        // nothing until after midnight.
        if (maxAmount > 0) { //配置了金额门槛
            if (rechargeAmount >= maxAmount) {//已充值大于等于配置
                if (countFrequency > 0) { //配置了次数上限
                    if (currentFrequency < countFrequency) { //未达上限则计数加一
                        SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put(bind_phone_frequency, currentFrequency + 1);
                        isShow = true;
                    } else {
                        isShow = false;
                    }
                } else {//次数不设置
                    SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put(bind_phone_frequency, 0);
                    isShow = true;
                }
            }
        } else {//金额为0
            // Without a threshold only the frequency rule applies, and a frequency of 0 shows the
            // popup on every call.
            if (countFrequency > 0) {
                if (currentFrequency < countFrequency) {
                    SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put(bind_phone_frequency, currentFrequency + 1);
                    isShow = true;
                } else {
                    isShow = false;
                }
            } else {
                SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put(bind_phone_frequency, 0);
                isShow = true;
            }
        }
        return isShow;
    }
}
