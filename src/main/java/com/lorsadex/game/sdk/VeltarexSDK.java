/*
 * Acts as the process-wide hub of a game SDK. The host app forwards Application, Activity and
 * splash-screen lifecycle events here, and each one is fanned out to listener lists. In
 * onAppAttachBaseContext it loads the plugin configuration and meta-data, builds application and
 * splash proxies by reflection, and starts the ad and common plugins. onAppCreate then sets up
 * HTTP, crash handling and logging before notifying those proxies, so the two calls must come in
 * that order. Configuration getters read developInfo and return an empty string, 0 or null until
 * it is loaded; onLoginResult posts login data to the server, saves the account in preferences and
 * passes a token to every SDK listener.
 */
package com.lorsadex.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorsadex.game.sdk.connect.VeltarexConnectSDK;
import com.lorsadex.game.sdk.plugin.ThreeFiveZeroPay;
import com.lorsadex.game.sdk.plugin.ThreeFiveZeroUser;
import com.lorsadex.game.sdk.verify.VeltarexToken;
import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.crach.CrashHandler;
import com.lorsadex.mobile.crach.ErrorLogTool;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.Processor.HttpUrlConnectProcessor;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.info.DeviceInfo;
import com.lorsadex.mobile.model.AggregationLoginBean;
import com.lorsadex.mobile.thirdSDK.ADCenter;
import com.lorsadex.mobile.thirdSDK.common.CommonProxy;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.utils.AESUtil;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;
import com.lorsadex.mobile.utils.json.GsonUtil;
import com.lorsadex.mobile.utils.permission.XPermissionUtils;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class VeltarexSDK {

    /**
     * Prefix put in front of proxy class names that start with a dot, so ".GameAppProxyTest"
     * resolves to "com.veltarex.sdk.GameAppProxyTest".
     */
    private static final String DEFAULT_PKG_NAME = "com.veltarex.sdk";
    /**
     * 填写application代理名字的meta key，多个名字用逗号分隔
     * <pre>
     * &lt;meta-data android:name=&quot;VELTAREX_APPLICATION_PROXY_NAME&quot; android:value=&quot;AcAppProxyTest,businessAppProxyTest&quot; /&gt;
     * &lt;meta-data android:name=&quot;VELTAREX_GAME_APPLICATION_PROXY&quot; android:value=&quot;GameAppProxyTest&quot; /&gt;
     * </pre>
     */
    private static final String APP_PROXY_NAME = "VELTAREX_APPLICATION_PROXY_NAME";
    private static final String APP_GAME_NAME = "VELTAREX_GAME_APPLICATION_PROXY";
    /**
     * Meta-data key holding one class name that is instantiated as a splash-screen proxy.
     */
    private static final String APP_SPLASH_PROXY = "VELTAREX_SPLASH_PROXY";
    /**
     * Meta-data key whose value goes unchanged to CommonProxy.initCommonPlugin.
     */
    private static final String APP_COMMON_PROXY = "VELTAREX_APP_COMMON_PROXY";
    /**
     * Meta-data key whose value goes unchanged to ADCenter.initPlugin.
     */
    private static final String APP_AD_PROXY = "VELTAREX_AD_PROXY";
    /**
     * Built on the main looper in the constructor, so runOnMainThread can post from any thread.
     */
    private Handler mainThreadHandler;
    /**
     * Loaded from the plugin factory in onAppAttachBaseContext. Until then it is null, and every
     * configuration getter below returns its default.
     */
    public VeltarexSDKParams developInfo;
    /**
     * Set from the server uid after a login with status 0.
     */
    private String sdkUserID = null;
    private VeltarexToken tokenData = null;  // 聚合用户返回的token
    /**
     * Meta-data Bundle read in onAppAttachBaseContext. Its keys select which proxies and plugins
     * are created.
     */
    private Bundle metaData;
    /**
     * 是否已经登录过，登录成功时置为true
     */
    public boolean isLogin = false;// 默认未登录
    /**
     * 是否进入游戏成功
     * true:成功进入游戏
     */
    private boolean isEnterGame = false;
    /**
     * Game-facing listeners. Each result callback is sent to all of them in the order they were
     * added, on the caller's thread.
     */
    private List<VeltarexSDKListener> listeners;
    /**
     * Rebuilt on every onAppAttachBaseContext call. Comma-listed proxies come first and the game
     * proxy last, which is also the order in which they receive events.
     */
    private List<VeltarexApplicationListener> applicationListeners;
    /**
     * Receives the Activity lifecycle events below. setActivityCallback adds each non-null
     * callback only once.
     */
    private List<VeltarexActivityCallback> activityCallbacks;
    /**
     * Splash proxies. These come from meta-data and from setAppSplashProxyListener, and
     * onAppAttachBaseContext appends to the list without clearing it.
     */
    private List<VeltarexSplashProxyListener> splashProxyListeners;
    /**
     * Single shared instance. getInstance creates it lazily on first use.
     */
    private static VeltarexSDK instance;
    private int channel;
    public VeltarexSDKParams getSDKParams() {
        return developInfo;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
    /**
     * Platform mode flag. setIsplatfrom sets it, and isPlatform and isTwplatform both read it.
     */
    private boolean isPlatform;

    /**
     * Current Activity. It is used for preferences, the login dialog, toasts and the install
     * check, so init or setContext must run before those paths.
     */
    private Activity context;

    /**
     * Private so that getInstance is the only way to get the object; all lists start empty.
     */
    private VeltarexSDK() {
        listeners = new ArrayList<>();
        activityCallbacks = new ArrayList<>(1);
        applicationListeners = new ArrayList<>(2);// 默认2个预留数量
        splashProxyListeners = new ArrayList<>(1);
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates the instance without any locking on the first call. After that, every caller shares
     * the same listener lists and state.
     */
    public static VeltarexSDK getInstance() {
        if (instance == null)
            instance = new VeltarexSDK();
        return instance;
    }

    public Application application;
    /**
     * 用户身份协议的地址
     * 接入方在developInfo填入key UserProtocolUrl 配置用户身份协议的地址
     *
     * @return
     */
    public String getUserProtocolUrl() {
        if (developInfo != null && developInfo.contains("UserProtocolUrl")) {
            return developInfo.getString("UserProtocolUrl");
        }
        return "";
    }

    /**
     * 支持唯一设备标识符（OAID）版本
     * 接入方在developInfo填入key OaidVersion 配置 OaidVersion
     *
     * @return
     */
    public String getOaidVersion() {
        if (developInfo != null && developInfo.contains("OaidVersion")) {
            return developInfo.getString("OaidVersion");
        }
        return "";
    }

    /**
     * Returns the OA_TYPE value from developInfo, or an empty string when it is not configured.
     */
    public String getOA_TYPE() {
        if (developInfo != null && developInfo.contains("OA_TYPE")) {
            return developInfo.getString("OA_TYPE");
        }
        return "";
    }


    /**
     * Unlike the getters around it, this reads the "get_channel" preference, so the application
     * field must already be set by onAppCreate.
     */
    public String getOA_CHANNEL() {
        return SpHelperUtil.getInstance(getApplication()).get("get_channel", "");
    }

    /**
     * Reads the "get_channel_sub" preference, defaulting to an empty string. Like getOA_CHANNEL,
     * it needs the application to be set.
     */
    public String getOA_CHANNEL_SUB() {
        return SpHelperUtil.getInstance(getApplication()).get("get_channel_sub", "");
    }

    /**
     * 隐私协议的地址
     * 接入方在developInfo填入key PrivacyProtocolUrl 配置隐私协议的地址
     *
     * @return
     */
    public String getPrivacyProtocolUrl() {
        if (developInfo != null && developInfo.contains("PrivacyProtocolUrl")) {
            return developInfo.getString("PrivacyProtocolUrl");
        }
        return "";
    }

    /**
     * 渠道商的appid
     * 接入方在developInfo填入key channelappid 配置appid
     * @return
     */
    public String getchannelappid() {
        if (developInfo != null && developInfo.contains("channelappid")) {
            return developInfo.getString("channelappid");
        }
        return "";
    }


    /**
     * 渠道商的appkey
     * 接入方在developInfo填入key channelappkey 配置appkey
     * @return
     */
    public String getchannelappkey() {
        if (developInfo != null && developInfo.contains("channelappkey")) {
            return developInfo.getString("channelappkey");
        }
        return "";
    }

    /**
     * 渠道商的appsecret
     * 接入方在developInfo填入key channelappsecret 配置appsecret
     * @return
     */
    public String getchannelappsecret() {
        if (developInfo != null && developInfo.contains("channelappsecret")) {
            return developInfo.getString("channelappsecret");
        }
        return "";
    }
    /**
     * Channel name from developInfo. onLoginResult sends it with each login request.
     */
    public String getCurrChannel(){
        if (developInfo != null && developInfo.contains("VELTAREX_CHANNEL_NAME")) {
            return developInfo.getString("VELTAREX_CHANNEL_NAME");
        }
        return "";
    }
    /**
     * Returns 0 when developInfo is not loaded or has no VELTAREX_APPID entry.
     */
    public int getAppID(){
        if (developInfo != null && developInfo.contains("VELTAREX_APPID")) {
            return developInfo.getInt("VELTAREX_APPID");
        }
        return 0;
    }
    public String getAppKey() {
        if (developInfo != null && developInfo.contains("TW_APPKEY")) {
            return developInfo.getString("TW_APPKEY");
        }
        return "";
    }

    /**
     * Decides whether SDK login is used. A platflag of "1" in the token JSON returns true at once.
     * Otherwise, including when the JSON fails to parse, the result is false only when no auth URL
     * is configured. For example, {"platflag":"0"} with no TW_AUTH_URL gives false.
     */
    public boolean isAuth(String tokenJson) {
        // true 使用sdk登录
        boolean isAuth = true;
        try {
            JSONObject json = new JSONObject(tokenJson);
            String platFlag = json.optString("platflag");
            if (platFlag.equals("1")) {
                LogUtil.i("gettoken platflag : " + platFlag);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (getAuthURL()== null) {
            isAuth = false;
        }
        return isAuth;
    }

    /**
     * Returns null rather than an empty string when TW_AUTH_URL is absent; isAuth relies on that
     * null.
     */
    public String getAuthURL() {
        if (developInfo != null && developInfo.contains("TW_AUTH_URL")) {
            return developInfo.getString("TW_AUTH_URL");
        }
        return null;
    }

    /**
     * Boxed on purpose so it has three states: true, false, or null when DISTRIBUTE is not
     * configured.
     */
    public Boolean getDistribute() {
        if (developInfo != null && developInfo.contains("DISTRIBUTE")) {
            return developInfo.getBoolean("DISTRIBUTE");
        }
        return null;
    }

    /**
     * 游戏渠道包的版本号
     *
     * @return 未配置时为空字符串
     */
    public String getSDKVersionCode() {
        if (developInfo != null && developInfo.contains("TW_SDK_VERSION_CODE")) {
            return developInfo.getString("TW_SDK_VERSION_CODE");
        }
        return "";
    }

    /**
     * Null listeners and listeners already in the list are ignored, so registering twice still
     * gives one callback per event.
     */
    public void setSDKListener(VeltarexSDKListener listener) {
        LogUtil.i("添加了监听器 ");
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Optional single listener that is replaced rather than added to. It receives the raw login
     * response and order ids.
     */
    public VeltarexAggregationListener aggregationListener;//聚合客户端监听

    public void setAggregationListener(VeltarexAggregationListener listener){
        this.aggregationListener=listener;
    }

    public void setActivityCallback(VeltarexActivityCallback callback) {
        if (!activityCallbacks.contains(callback) && callback != null) {
            activityCallbacks.add(callback);
        }
    }

    /**
     * 应用的Application
     *
     * @return
     */
    public Application getApplication() {
        return application;
    }

    /**
     * sdk userId
     *
     * @return tuserId | null
     */
    public String getSDKUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String id) {
        this.sdkUserID = id;
    }

    public VeltarexToken getUToken() {
        return tokenData;
    }

    /**
     * 在Application的onCreate中调用
     *
     * @param application
     */
    public void onAppCreate(Application application) {
        // Stored first because the preference-based getters and the later dispatch read this
        // field.
        this.application = application;
        // 初始化网络访问的框架
        HttpUtils.init(new HttpUrlConnectProcessor());
        CrashHandler crashHandler = new CrashHandler();
        // Replaces the process's default handler, so any uncaught exception on any thread goes to
        // CrashHandler from here on.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        // Called after the crash handler is installed and before logging starts.
        ErrorLogTool.putError();
        LogUtil.init(application);
        LogUtil.i("onAppCreate===================");
        // 分发事件给application
        for (VeltarexApplicationListener proxy : applicationListeners) {
            proxy.onProxyCreate();
        }
    }

    /**
     * 构造接口代理类对象
     *
     * @param proxyName
     * @return
     */
    private VeltarexApplicationListener newApplicationInstance(Application application, String proxyName) {
        if (proxyName != null && !TextUtils.isEmpty(proxyName)) {
            if (proxyName.startsWith(".")) {
                proxyName = DEFAULT_PKG_NAME + proxyName;
            }
            VeltarexApplicationListener listener = null;
            try {
                Class<?> clazz = Class.forName(proxyName);
                listener = (VeltarexApplicationListener) clazz.newInstance();
            } catch (ClassNotFoundException e) {
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
            return listener;
        }
        return null;
    }

    /**
     * 构造闪屏代理接口
     *
     * @param proxyName
     * @return
     */
    private VeltarexSplashProxyListener getSplashProxyListener(String proxyName) {
        if (proxyName != null && !TextUtils.isEmpty(proxyName)) {
            if (proxyName.startsWith(".")) {
                proxyName = DEFAULT_PKG_NAME + proxyName;
            }
            VeltarexSplashProxyListener listener = null;
            try {
                Class<?> clazz = Class.forName(proxyName);
                listener = (VeltarexSplashProxyListener) clazz.newInstance();
            } catch (ClassNotFoundException e) {
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
            return listener;
        }
        return null;
    }

    /**
     * 当系统进行配置更改时，在Application的onConfigurationChanged中调用
     */
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        // 分发事件给application
        for (VeltarexApplicationListener proxy : applicationListeners) {
            proxy.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * 1. 在这里读取到Application proxy，调用代理类的attachBaseContext()
     * 2. 获取到原始的游戏Application proxy
     *
     * @param application
     * @param base
     */
    public void onAppAttachBaseContext(Application application, Context base) {
        // 再加载
        applicationListeners.clear();
        try {
            // A missing plugin file is only logged. Loading goes on and the params and meta-data
            // are still read from the factory.
            VeltarexPluginFactory.getInstance().loadPluginInfo(base);
        } catch (FileNotFoundException e) {
            LogUtil.w("fail to load veltarex_plugin_config.xml");
        }
        // Assigned before any proxy is created, so a proxy's constructor can already use the
        // configuration getters.
        developInfo = VeltarexPluginFactory.getInstance().getSDKParams(base);
        metaData = VeltarexPluginFactory.getInstance().getMetaData(base);
        // 如果配置中添加了代理，则先读取代理的名字，再调用其attachBase方法
        if (metaData.containsKey(APP_PROXY_NAME)) {
            String proxyNames = metaData.getString(APP_PROXY_NAME);
            LogUtil.i("proxyApplicationNames : " + proxyNames);
            // Entries are split on commas without trimming. Empty pieces such as the middle one in
            // "A,,B" are skipped, and an unresolvable name is dropped silently.
            String[] proxyAppArray = proxyNames.split(",");
            for (String appName : proxyAppArray) {
                if (!TextUtils.isEmpty(appName)) {
                    LogUtil.d("add a new application listener:" + appName);
                    VeltarexApplicationListener listener = newApplicationInstance(application, appName);
                    if (listener != null) {
                        applicationListeners.add(listener);
                    }
                }
            }
        }
        // 游戏客户端的application（可选填）
        if (metaData.containsKey(APP_GAME_NAME)) {
            String proxyApplicationName = metaData.getString(APP_GAME_NAME);
            VeltarexApplicationListener listener = newApplicationInstance(application, proxyApplicationName);
            if (listener != null) {
                LogUtil.e("add a game application listener:" + proxyApplicationName);
                applicationListeners.add(listener);
            }
        }
        // splash screen proxy
        if (metaData.containsKey(APP_SPLASH_PROXY)) {
            String splashProxyName = metaData.getString(APP_SPLASH_PROXY);
            VeltarexSplashProxyListener splashProxy = getSplashProxyListener(splashProxyName);
            if (splashProxy != null) {
                splashProxyListeners.add(splashProxy);
            }
        }
        // 广告插件接入
        if (metaData.containsKey(APP_AD_PROXY)) {
            String adProxyName = metaData.getString(APP_AD_PROXY);
            LogUtil.i("adProxyName = " + adProxyName);
            ADCenter.initPlugin(adProxyName);
        }
        // 通用插件接入
        if (metaData.containsKey(APP_COMMON_PROXY)) {
            String commonProxyName = metaData.getString(APP_COMMON_PROXY);
            LogUtil.i("commonProxyName = " + commonProxyName);
            CommonProxy.initCommonPlugin(commonProxyName);
        }
        // 分发事件给application
        for (VeltarexApplicationListener proxy : applicationListeners) {
            proxy.onProxyAttachBaseContext(base);
        }
    }

    /**
     * Updates the Activity used for dialogs, preferences and main-thread fallback without
     * initialising the user and pay systems.
     */
    public void setContext(Activity context){
        this.context = context;
    }

    /**
     * 初始化用户系统和支付系统
     */
    public void init(Activity context) {
        // The Activity is stored before the user and pay systems start, so their init code can
        // reach it through getContext.
        this.context = context;
        try{
            ThreeFiveZeroUser.getInstance().init();// 初始化用户系统
            ThreeFiveZeroPay.getInstance().init();// 初始化支付系统
        }catch (Exception e){
            // Any init failure is only logged; no listener is told about it from here.
            LogUtil.i("e.printStackTrace"+ErrorLogTool.getStackTraceInfo(e));
        }

    }

    /**
     * Always posts to the main looper's queue, so the runnable runs later even if the caller is
     * already on the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else {
            if(context!=null){
                context.runOnUiThread(runnable);
            }
        }

    }

    public Activity getContext() {
        return context;
    }

    /**
     * 通知结果
     */
    public void onResult(int code, String msg) {
        for (VeltarexSDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    /**
     * 初始化回调
     *
     * @param result
     */
    public void onInitResult(VeltarexInitResult result) {
        LogUtil.i("VeltarexSDK onInitResult 通知");
        for (VeltarexSDKListener listener : listeners) {
            listener.onInitResult(result);
        }
    }

    /**
     * Posts the stored "token" preference, the info string and the channel name to the base URL
     * while a loading dialog is shown. On success with status 0, the account, session and pay data
     * are saved and the user is marked as logged in. Every SDK listener then receives a token; it
     * is filled in only on status 0. The aggregation listener gets the raw response.
     */
    public void onLoginResult(final String info) {
        showProgressDialog(context);
        HttpUtils.getInstance().post(URLConstant.BASE_URL,
                ReqMsgUtil.getInstance().aggregateLogin(SpHelperUtil.getInstance(context).get("token", ""), info,getCurrChannel()),
                new IHttpCallBack() {
                    @Override
                    public <T> void onSuccess(String opCode, T data) {
                        // Hidden first so that the dialog closes even if parsing below throws.
                        hideProgressDialog(context);
                        String username = "";
                        String password = "";
                        try {
                            VeltarexToken veltarexToken = new VeltarexToken();
                            String response = (String) data;
                            AggregationLoginBean loginBean = GsonUtil.getInstance().toModel(response, AggregationLoginBean.class);
                            if (loginBean != null) {
                                int status = loginBean.getStatus();
                                if (status == 0) {
                                    SpHelperUtil sp = SpHelperUtil.getInstance(context);

                                    String deviceImei = DeviceInfo.getInstance().getDeviceImei();
                                    username = loginBean.getUsername();
                                    // The saved credential for this account is the device IMEI,
                                    // encrypted before it is written to preferences.
                                    password = deviceImei;
                                    sp.addHistory(username, AESUtil.encrypt(password, null));

                                    String lastUserName = sp.get("last_username", "");
                                    // The last-account entries are rewritten only when the
                                    // username changes; logging in again as the same user leaves
                                    // them as they are.
                                    if (!lastUserName.equals(loginBean.getUsername())) {
                                        // 不相等则更新保存 最后一个账号 信息
                                        sp.put("last_username", loginBean.getUsername());
                                        sp.put("last_password", AESUtil.encrypt(password, null));
                                    }
                                    // 保存登录用户数据
                                    sp.put("uid", loginBean.getUid());
                                    sp.put("channel_openid", loginBean.getOpenid());
                                    sp.put("register_method_isfirst", true);
                                    sp.put("session_id", loginBean.getSessionId());

                                    // Each stored count only goes up. With a server pay amount of
                                    // "12.5" and a saved "10", "12.5" is stored; a server "8"
                                    // leaves "10". If the first value cannot be parsed, the
                                    // pay_times check is skipped as well.
                                    try {
                                        float serverValue = Float.valueOf(loginBean.getPayAmount());
                                        float savedValue = Float.valueOf(sp.get("pay_amount", "0"));
                                        if (serverValue > savedValue) {
                                            sp.put("pay_amount", loginBean.getPayAmount());
                                        }
                                        serverValue = Float.valueOf(loginBean.getPayTimes());
                                        savedValue = Float.valueOf(sp.get("pay_times", "0"));
                                        if (serverValue > savedValue) {
                                            sp.put("pay_times", loginBean.getPayTimes());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String token = loginBean.getToken();
                                    veltarexToken.setUserID(loginBean.getUid());
                                    veltarexToken.setUsername(loginBean.getUsername());
                                    veltarexToken.setToken(loginBean.getToken());
                                    veltarexToken.setTimestamp(loginBean.getTimestamp());
                                    setSdkUserID(loginBean.getUid());//设置用户ID
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("adult", "");
                                        veltarexToken.setExtension(jsonObject.toString());

                                    } catch (Exception e) {
                                        LogUtil.e(e.getMessage());
                                    }
                                    // A status of 0 with an empty token still saves all the data
                                    // above, but it leaves the token unsuccessful and the login
                                    // flag unchanged.
                                    if (!TextUtils.isEmpty(token)) {
                                        veltarexToken.setSuc(true);
                                        setLogin(true);
                                    }
                                    ADCenter.onRegister(loginBean.getUid(), "mobile", true);
                                } else {
                                    try {
                                        String msg = loginBean.getMsg();
                                        if (!TextUtils.isEmpty(msg) && context != null) {
                                            ToastUtil.showToast(context, msg);
                                        }
                                    } catch (Exception e) {
                                        LogUtil.e(e.getMessage());
                                    }
                                }
                            }

                            LogUtil.i("veltarexToken:" + veltarexToken);
                            // Listeners are notified whether or not the server accepted the login,
                            // so they must check the token's success flag.
                            for (VeltarexSDKListener listener : listeners) {
                                listener.onAuthResult(veltarexToken);
                            }

                            if (aggregationListener != null) {
                                aggregationListener.login(response);
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }

                    @Override
                    public <T> void onFailed(String opCode, T exception) {
                        hideProgressDialog(context);
                        for (VeltarexSDKListener listener : listeners) {
                            listener.onAuthResult(new VeltarexToken());
                        }
                    }
                }, null);

    }

    /**
     * 注销回调
     */
    public void onLogout() {
        for (VeltarexSDKListener listener : listeners) {
            listener.onLogout();
        }
    }

    /**
     * 支付回调
     *
     * @param result
     */
    public void onPayResult(VeltarexPayResult result) {
        for (VeltarexSDKListener listener : listeners) {
            listener.onPayResult(result);
        }
    }

    /**
     * Activity onActivityResult事件回调设置
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallbacks != null) {
            LogUtil.i("VeltarexSDK activityCallbacks is not null:" + requestCode + ";" + resultCode);
            for (VeltarexActivityCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
            if (resultCode == 0 && requestCode == 10086) {
                LogUtil.i("VeltarexSDK onActivityResult");
                install();

            }
        } else {
            LogUtil.i("VeltarexSDK activityCallbacks is null");
        }

    }

    /**
     * Runs the update only when the app may now request package installs. It reads the update
     * content, IMEI and URL saved in preferences, so a missing key passes null.
     */
    private void install() {
        LogUtil.i("VeltarexSDK install");
        //注意这个是8.0新API
        boolean canRequestInstalls = getContext().getPackageManager().canRequestPackageInstalls();
        if (canRequestInstalls) {
            //安装应用的逻辑
            LogUtil.i("提示去设置页面允许安装未知应用");
            String content = SpHelperUtil.getInstance(getInstance().getContext()).get("updateContent",null);
            String imei = SpHelperUtil.getInstance(getInstance().getContext()).get("updateImei",null);
            String url = SpHelperUtil.getInstance(getInstance().getContext()).get("updateUrl",null);
            VeltarexConnectSDK.getInstance().updateApk(imei, url, content, false, true);
        }
    }

    /**
     * backPressed 事件回调
     */
    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (VeltarexActivityCallback callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    /**
     * Activity Create 事件回调设置
     *
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {
        if (activityCallbacks != null) {
            for (VeltarexActivityCallback callback : activityCallbacks) {
                callback.onCreate(savedInstanceState);
            }
        }
    }

    /**
     * Activity Start 事件回调设置
     */
    public void onStart() {
        if (activityCallbacks != null) {
            for (VeltarexActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    /**
     * Activity Pause 事件回调设置
     */
    public void onPause() {
        if (activityCallbacks != null) {
            for (VeltarexActivityCallback callback : activityCallbacks) {
                callback.onPause();
            }
        }
    }

    /**
     * Activity Resume 事件回调设置
     */
    public void onResume() {
        if (activityCallbacks != null) {
            for (VeltarexActivityCallback callback : activityCallbacks) {
                callback.onResume();
            }
        }
    }

    /**
     * Activity attach baseContext 事件回调设置
     *
     * @param newBase
     */
    public void attachBaseContext(Context newBase) {
        if (activityCallbacks != null) {
            for (VeltarexActivityCallback callback : activityCallbacks) {
                callback.attachBaseContext(newBase);
            }
        }
    }

    /**
     * Activity onNewIntent 事件回调设置
     *
     * @param intent
     */
    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            for (VeltarexActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(intent);
            }
        }
    }

    /**
     * Activity Stop 事件回调设置
     */
    public void onStop() {
        if (activityCallbacks != null) {
            for (VeltarexActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }

    /**
     * Activity Destroy 事件回调设置
     */
    public void onDestroy() {
        if (activityCallbacks != null) {
            for (VeltarexActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    /**
     * Activity ConfigurationChanged 事件回调设置
     *
     * @param newConfig
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (VeltarexActivityCallback callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * 获取android运行时权限的callback
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null) {
            for (VeltarexActivityCallback callback : activityCallbacks) {
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            // The permission utility runs after every callback has seen the result, using the
            // stored Activity rather than any one passed in.
            XPermissionUtils.onRequestPermissionsResult(getInstance().getContext(), requestCode, permissions, grantResults);
        }

    }

    /**
     * save State 事件回调
     *
     * @param outState
     */
    public void onSaveInstanceState(Bundle outState) {
        if (activityCallbacks != null) {
            for (VeltarexActivityCallback callback : activityCallbacks) {
                callback.onSaveInstanceState(outState);
            }
        }
    }

    /**
     * Restart 事件回调
     */
    public void onRestart() {
        if (activityCallbacks != null) {
            for (VeltarexActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    /**
     * The login loading dialog. At most one is kept; showProgressDialog returns early while one
     * exists.
     */
    private Dialog dialog;
    /**
     * Skips creation when the Activity is null or finishing. In that case the dialog stays null
     * and hideProgressDialog does nothing.
     */
    private void showProgressDialog(Activity context) {
        if (dialog != null) {
            return;
        }

        if (context != null && !context.isFinishing()) {
            dialog = BaseDialogUtils.LoadingDialog(context, context.getResources().getString(ResUtil.getStringId(context, "veltarex_str_logging_in")));
            dialog.show();
        }
    }

    /**
     * The reference is cleared only when the dialog was showing, which lets the next login create
     * a fresh one. The argument is not used.
     */
    private void hideProgressDialog(Activity context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void onExitResult(boolean isExit) {
        for (VeltarexSDKListener listener : listeners) {
            listener.onExitResult(isExit);
        }
    }

    @Deprecated
    public boolean isTwplatform() {
        return isPlatform;
    }

    /**
     * 仅当传入 "1" 时视为平台模式
     */
    public void setIsplatfrom(String platformFlag) {
        if (TextUtils.isEmpty(platformFlag)) {
            this.isPlatform = false;
        } else {
            this.isPlatform = platformFlag.equals("1");
        }
    }

    public boolean isPlatform() {
        return isPlatform;
    }

    /**
     * 启动页onCreate调用
     *
     * @param activity
     */
    public void splashOnCreate(Activity activity) {
        for (VeltarexSplashProxyListener listener : splashProxyListeners) {
            listener.onCreate(activity);
        }
    }

    /**
     * 启动页onNewIntent调用
     *
     * @param intent
     */
    public void onSplashNewIntent(Intent intent) {
        for (VeltarexSplashProxyListener listener : splashProxyListeners) {
            listener.onNewIntent(intent);
        }
    }

    /**
     * 启动页onResume调用
     *
     * @param activity
     */
    public void splashOnResume(Activity activity) {
        for (VeltarexSplashProxyListener listener : splashProxyListeners) {
            listener.onResume(activity);
        }
    }

    /**
     * Ignores null and any listener already in the list, so proxies can be registered here as well
     * as through meta-data without duplicates.
     */
    public void setAppSplashProxyListener(VeltarexSplashProxyListener listener) {
        if (!splashProxyListeners.contains(listener) && null != listener) {
            splashProxyListeners.add(listener);
        }
    }
    /**
     * Sends the order id only to the aggregation listener, and only if one is set.
     */
    public void onGetOrderResult(String orderid) {
        if(aggregationListener!=null){
            aggregationListener.getOrder(orderid);
        }
    }

    /**
     * Created lazily by addActivity. It stays null until the first Activity is added.
     */
    public Stack<Activity> activityStack;

    /**
     * 入栈
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // Each call pushes the Activity without checking for duplicates, so adding the same one
        // twice keeps two entries.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        } else {
            // Finishes every non-null entry by index, from bottom to top, and then empties the
            // stack. A null stack means nothing is done.
            int size = activityStack.size();
            for (int i = 0; i < size; i++) {
                if (null != activityStack.get(i)) {
                    activityStack.get(i).finish();
                }
            }
        }
        activityStack.clear();
    }

    /**
     * 关闭Activity
     *
     * @param activity
     */
    public void finishActivity(Activity activity) {
        try {
            if (activityStack != null) {
                // Removes only the first matching entry, then finishes the Activity unless it is
                // already finishing. Any exception is swallowed.
                activityStack.remove(activity);
            }
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } catch (Exception e) {
        }
    }

    public String getDefaultUrl() {
       return URLConstant.BASE_URL;

    }
    /**
     * Only stores the flag; nothing else in this class reads it except isEnterGame.
     */
    public void setEnterGame(boolean isEnterGame) {
        this.isEnterGame=isEnterGame;
    }

    public boolean isEnterGame() {
        return isEnterGame;
    }
}
