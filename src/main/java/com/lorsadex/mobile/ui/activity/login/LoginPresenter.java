/*
 * Drives the SDK login screen. It picks the first login mode from stored preferences and SDK
 * settings, checks the user's input, and posts phone, account, SMS-code, history and
 * register-then-login requests through HttpUtils with itself as the callback. Replies return to
 * onSuccess and onFailed, which route on the request path string and on the runtime type of the
 * parsed object. The credentials of the attempt in flight are kept in username and password so
 * loginSuccess can save them. authResult holds the token from saveLoginData for
 * callBackLoginResult to forward. start must run before the other methods, because it creates
 * httpUtils, mContext and httpApi.
 */
package com.lorsadex.mobile.ui.activity.login;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.LoginResultLinstener;
import com.lorsadex.game.sdk.connect.VeltarexConnectSDK;
import com.lorsadex.game.sdk.verify.VeltarexToken;
import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.Processor.HttpCallResult;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.http.asyn.IdoInBackground;
import com.lorsadex.mobile.http.net.HttpApi;
import com.lorsadex.mobile.info.AppInfo;
import com.lorsadex.mobile.info.DeviceInfo;
import com.lorsadex.mobile.model.BaseBean;
import com.lorsadex.mobile.model.CommonBean;
import com.lorsadex.mobile.model.HistoryAccountBean;
import com.lorsadex.mobile.model.LoginBean;
import com.lorsadex.mobile.thirdSDK.ADCenter;
import com.lorsadex.mobile.ui.CommonFragmentDialog;
import com.lorsadex.mobile.utils.AESUtil;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.NetUtils;
import com.lorsadex.mobile.utils.RandomUtils;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;
import com.lorsadex.mobile.utils.json.GsonUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginPresenter implements LoginContract.Presenter, IHttpCallBack {

    private HttpUtils httpUtils;
    private LoginContract.View loginView;
    private Context mContext;
    /**
     * Token passed to saveLoginData's success listener. It stays null until a login succeeds, and
     * callBackLoginResult does nothing while it is null.
     */
    private VeltarexToken authResult;
    /**
     * Result of loginView.screenshot(), taken before a fast-register request and read later inside
     * the background register step.
     */
    private boolean isScreenShotSucc;
    private HttpApi httpApi;
    /**
     * username and password record the current attempt for loginSuccess. localName and
     * localPassword are the last saved credentials, read once in start, and the password is passed
     * through encryptImeiPwd.
     */
    private String username, password, localName, localPassword;
    /**
     * Starts as PHONE and is changed only by loginSwitch; login branches on this value.
     */
    private int loginSwitch = PHONE; //登录方式
    /**
     * One-shot flag set by start in no-register mode when no credentials are saved. The next
     * /sdk/imei reply then fills in the top history entry instead of opening the list, and clears
     * the flag.
     */
    private boolean getFirstHistory = false; //是否获取首个历史记录


    public LoginPresenter(LoginContract.View loginView) {
        this.loginView = loginView;
        this.loginView.setPresenter(this);
    }

    @Override
    public void start() {
        // These three fields are first set here. login, getCode and getHistory use httpUtils or
        // mContext, so calling them before start dereferences null.
        httpUtils = HttpUtils.getInstance();
        mContext = VeltarexSDK.getInstance().getApplication();
        httpApi = new HttpApi();
        String defRegisterMethod = SpHelperUtil.getInstance(mContext).get("register_method", "");
        boolean isFirst = SpHelperUtil.getInstance(mContext).get("register_method_isfirst", false);
        localName = SpHelperUtil.getInstance(mContext).get("last_username", "");
        // A saved password that equals the device IMEI, or is 14 or more digits, is shown in
        // encrypted form; any other password is used as stored.
        localPassword = encryptImeiPwd(SpHelperUtil.getInstance(mContext).get("last_password", ""));

        loginView.showTitle(AppInfo.getInstance().getAppName());
        String channellabel = VeltarexSDK.getInstance().getCurrChannel();

        // This ACCOUNT choice can still be replaced below by the first-run register method.
        if (!TextUtils.isEmpty(localName) && !TextUtils.isEmpty(localPassword)) {
            //方式改为帐号
            loginView.selectRegisterMethod(ACCOUNT);
        }

        //处理第三方与非第三方启动方式
        if (TextUtils.isEmpty(channellabel)) {
            //免注册
            if (VeltarexSDK.getInstance().getSDKParams().getBoolean("VELTAREX_NO_REGISTER")) {
                //非第三方启动 走账号登录。
                loginView.selectRegisterMethod(ACCOUNT);
                loginView.setLoginSwitchLimit(true); //设置自动显示，登录方式不可切换
                if (TextUtils.isEmpty(localName) || TextUtils.isEmpty(localPassword)) {
                    // 如果本地没有账户，就获取历史
                    getFirstHistory = true;
                    // The reply is handled by the /sdk/imei case in onSuccess, where
                    // getFirstHistory makes it fill in the first entry rather than open the list.
                    httpUtils.post(URLConstant.BASE_URL,
                            ReqMsgUtil.getInstance().getLoginHistory(), this, HistoryAccountBean.class);
                }
            } else {
                // register_method_isfirst is written true right after this, so the stored default
                // register method is applied only on the first launch with that preference unset.
                if (!isFirst) {
                    //非免注册
                    showRegisterMethod(defRegisterMethod);
                    SpHelperUtil.getInstance(mContext).put("register_method_isfirst", true);
                }
            }
        } else {
            //第三方
            if (!SpHelperUtil.getInstance(mContext).get("third_login_switch", false)) {
                // third_login_switch makes this one-time too: on later launches of a channel
                // build, no mode is selected here.
                loginView.setLoginSwitchLimit(false);
                SpHelperUtil.getInstance(mContext).put("third_login_switch", true);
                loginView.selectRegisterMethod(ACCOUNT);//默认账号登录
            }
        }

    }

    private void showRegisterMethod(String method) {
        // "phone" and "account" select their own modes. Any other value, including the empty
        // default read in start, selects FAST_REGISTER.
        switch (method) {
            case "phone":
                loginView.selectRegisterMethod(PHONE);
                break;
            case "account":
                loginView.selectRegisterMethod(ACCOUNT);
                break;
            default:
                loginView.selectRegisterMethod(FAST_REGISTER);
                break;
        }
    }

    @Override
    public void getCode(String phone) {
        // An empty number only triggers the view's empty-phone notice. Otherwise the reply is
        // parsed as CommonBean, and onSuccess starts the countdown when its status is 0.
        if (TextUtils.isEmpty(phone)) {
            loginView.showPhoneEmpty();
        } else {
            httpUtils.post(URLConstant.BASE_URL,
                    ReqMsgUtil.getInstance().getPhoneCode(phone), this, CommonBean.class);
        }
    }

    /**
     * 设备号或14位以上数字的密码返回加密后的值，其余原样返回
     **/
    private String encryptImeiPwd(String pwd) {
        // Examples: empty input returns "". "12345678901234" (14 digits) is encrypted.
        // "1234567890123" (13 digits) and "abc123" come back unchanged.
        if (TextUtils.isEmpty(pwd)) {
            return "";
        }
        String deviceImei = DeviceInfo.getInstance().getDeviceImei();
        // A string equal to a non-empty device IMEI is encrypted even when it is not all digits.
        if (!TextUtils.isEmpty(deviceImei) && deviceImei.equals(pwd)) {
            return AESUtil.encrypt(pwd, "");
        } else {
            // matches() requires the whole string to be digits, so a run of 14 digits inside other
            // characters does not count.
            Pattern pattern = Pattern.compile("[0-9]{14,}");
            Matcher matcher = pattern.matcher(pwd);
            if (matcher.matches()) {
                return AESUtil.encrypt(pwd, "");
            } else {
                return pwd;
            }
        }
    }

    @Override
    public void login(String name, String psw) {
        // With no network, only a toast is shown; the view's loading state and login button are
        // left as they were.
        if (!NetUtils.isNetWorkAvailable(mContext)) {
            ToastUtil.showToast(mContext,
                    mContext.getString(ResUtil.getStringId(mContext, "veltarex_str_the_network_is_not_available")));
            return;
        }

        // Each mode first requires both fields to be non-empty and, unless the protocol text is
        // hidden, a checked agreement. Each failed check returns before the button is disabled.
        switch (loginSwitch) {
            case PHONE:
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(psw)) {
                    ToastUtil.showToast(mContext,
                            mContext.getString(ResUtil.getStringId(mContext, "veltarex_str_login_phone_null")));
                    return;
                }
                //不隐藏「用户协议」和「隐私政策」并且也没有鉴别「用户协议」
                if (!loginView.isHideProtocol() && !loginView.agreementIsChecked()) {
                    loginView.showToast(mContext.getString(ResUtil.getStringId(mContext, "veltarex_str_register_agreement_tips")));
                    return;
                }
                // Disabling the button blocks repeated taps. onSuccess and onFailed re-enable it
                // for any reply.
                loginView.setLoginEnabled(false);
                username = name;
                // The psw value is sent but not kept. The device IMEI is what loginSuccess later
                // stores as this account's password.
                password = DeviceInfo.getInstance().getDeviceImei();
                httpUtils.post(URLConstant.BASE_URL,
                        ReqMsgUtil.getInstance().cellphone(name, psw, "", "",
                                "", name), this, LoginBean.class);
                break;
            case ACCOUNT:
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(psw)) {
                    ToastUtil.showToast(mContext,
                            mContext.getString(ResUtil.getStringId(mContext, "veltarex_str_login_content_null")));
                    return;
                }
                //不隐藏「用户协议」和「隐私政策」并且也没有鉴别「用户协议」
                if (!loginView.isHideProtocol() && !loginView.agreementIsChecked()) {
                    loginView.showToast(mContext.getString(ResUtil.getStringId(mContext, "veltarex_str_register_agreement_tips")));
                    return;
                }
                loginView.setLoginEnabled(false);
                username = name;
                password = psw;
                httpUtils.post(URLConstant.BASE_URL,
                        ReqMsgUtil.getInstance().login(name, psw), this, LoginBean.class);
                break;
            case FAST_REGISTER:
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(psw)) {
                    ToastUtil.showToast(mContext,
                            mContext.getString(ResUtil.getStringId(mContext, "veltarex_str_login_content_null")));
                    return;
                }
                //不隐藏「用户协议」和「隐私政策」并且也没有鉴别「用户协议」
                if (!loginView.isHideProtocol() && !loginView.agreementIsChecked()) {
                    loginView.showToast(mContext.getString(ResUtil.getStringId(mContext, "veltarex_str_register_agreement_tips")));
                    return;
                }
                loginView.setLoginEnabled(false);
                username = name;
                password = psw;
                // The screenshot result is captured now so the background step can report it once
                // registration succeeds.
                isScreenShotSucc = loginView.screenshot();
                loginView.showLoading();
                LogUtil.i("registerResult.getResult()1:");
                // 先注册，注册成功后再登录
                httpUtils.post(new IdoInBackground() {
                    @Override
                    public HttpCallResult doInBackground(String s) {
                        HttpCallResult registerResult = httpApi.register(
                                name, psw);
                        LogUtil.i("registerResult.getResult()2:");
                        BaseBean baseBean;
                        // A non-200 state or an unparseable body becomes a BaseBean with status
                        // -1. The login call is then skipped and the register result is returned
                        // unchanged.
                        if (registerResult.getState() == 200) {
                            try {
                                LogUtil.i("registerResult.getResult()4:");
                                LogUtil.i("registerResult.getResult():" + registerResult.getResult());
                                baseBean = GsonUtil.getInstance().toModel(
                                        registerResult.getResult(), BaseBean.class);
                            } catch (Exception e) {
                                baseBean = new BaseBean();
                                baseBean.setStatus(-1);
                            }
                        } else {
                            baseBean = new BaseBean();
                            baseBean.setStatus(-1);
                        }
                        // Only status 0 counts as a registered account. The name is saved under
                        // the username key and the register event is reported before logging in
                        // with the same credentials.
                        if (baseBean != null && baseBean.getStatus() == 0) {
                            LogUtil.i("registerResult.getResult()5:");
                            ADCenter.onRegister("", "mobile", true);
                            SpHelperUtil.getInstance(mContext).put("username", name);
                            if (isScreenShotSucc) {
                                loginView.showScreenShotSucc();
                            }
                            registerResult = httpApi.login(name, psw);
                        }
                        return registerResult;
                    }
                }, this, LoginBean.class);
                break;
        }
        // This runs for every mode that reaches the end, so fast register calls showLoading twice.
        // The early returns skip it.
        loginView.showLoading();
    }

    /**
     * loginSwitch 1 手机 2 账号 3 闪登登录
     *
     * @param type
     */
    @Override
    public void loginSwitch(int type) {
        loginSwitch = type;
        loginView.showLoginSwitch(loginSwitch);
        // Switching to ACCOUNT refills the last saved credentials when both exist. FAST_REGISTER
        // generates a new random pair each time it is selected.
        switch (loginSwitch) {
            case PHONE:
                break;
            case ACCOUNT:
                //获取上个账号密码
                if (!TextUtils.isEmpty(localName) && !TextUtils.isEmpty(localPassword)) {
                    loginView.showLastAccount(localName, localPassword);
                }
                break;
            case FAST_REGISTER:
                refreshAccount();
                break;
            default:
                break;
        }
    }

    @Override
    public void forgetPassword() {
        loginView.showForgetPop();
    }

    /**
     * 获取登录历史
     */
    @Override
    public void getHistory() {
        // When getFirstHistory is false, a non-empty reply opens the full list. An empty reply or
        // a failure falls back to getLocalHistory.
        loginView.showPopLoading();
        httpUtils.post(URLConstant.BASE_URL,
                ReqMsgUtil.getInstance().getLoginHistory(), this, HistoryAccountBean.class);
    }

    @Override
    public void getHistoryAccount(Object obj) {
        // obj must be a HistoryAccountBean.ItemsBean or the cast throws; null does nothing.
        HistoryAccountBean.ItemsBean itemsBean = (HistoryAccountBean.ItemsBean) obj;
        if (itemsBean != null) {
            String username = TextUtils.isEmpty(itemsBean.getUsername()) ? "" : itemsBean.getUsername();
            // The password falls back from the item's imei to the device IMEI.
            String pwd = TextUtils.isEmpty(itemsBean.getImei()) ? DeviceInfo.getInstance().getDeviceImei() : itemsBean.getImei();

            HashMap<String, String> map = SpHelperUtil.getInstance(loginView.getContext()).getHistory();
            // A non-empty password saved locally for this username wins and is shown as stored.
            // Otherwise the fallback value goes through encryptImeiPwd.
            if (map.containsKey(username)) {
                String pwdTemp = map.get(username);
                if (!TextUtils.isEmpty(pwdTemp)) {
                    loginView.showHistoryAccount(username, pwdTemp);
                } else {
                    loginView.showHistoryAccount(username, encryptImeiPwd(pwd));
                }
            } else {
                loginView.showHistoryAccount(username, encryptImeiPwd(pwd));
            }
        }
    }

    @Override
    public void callBackLoginResult() {
        // Before a successful login this is a no-op. After one, it forwards the same token each
        // time it is called.
        if (VeltarexConnectSDK.getmSDKCallBack() != null && authResult != null) {
            LogUtil.i(authResult);
            VeltarexConnectSDK.getmSDKCallBack().onLoginResult(authResult);
        }
    }

    @Override
    public void refreshAccount() {
        loginView.showFastRegisterAccount(randomAccount());
    }

    @Override
    public int getLoginSwitch() {
        return loginSwitch;
    }

    @Override
    public void jumpPrivacyProtocol1() {
        if (loginView.getContext() == null) return;
        LogUtil.i("点击了隐私政策");
        // The URL comes from the privacy_protocol preference, defaulting to the agreement page
        // under BASE_URL. The cast requires the view's context to be a FragmentActivity.
        CommonFragmentDialog privacy =
                CommonFragmentDialog.newInstance(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("privacy_protocol", URLConstant.BASE_URL + "error_page/agreement.html"), "隐私政策");
        privacy.show(((FragmentActivity) loginView.getContext()).getSupportFragmentManager(), "");
    }

    @Override
    public void jumpUserProtocol1() {
        if (loginView.getContext() == null) return;
        LogUtil.i("点击了用户协议");
        // Same as the privacy dialog but reads user_protocol; both fall back to the same default
        // page.
        CommonFragmentDialog userProtocol =
                CommonFragmentDialog.newInstance(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("user_protocol", URLConstant.BASE_URL + "error_page/agreement.html"), "用户协议");
        userProtocol.show(((FragmentActivity) loginView.getContext()).getSupportFragmentManager(), "");
    }

    @Override
    public void jumpUserProtocol() {
        if (loginView.getContext() == null) return;
        // Same lookup as jumpUserProtocol1, but uses the newInstance overload without a title.
        CommonFragmentDialog userProtocol =
                CommonFragmentDialog.newInstance(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("user_protocol", URLConstant.BASE_URL + "error_page/agreement.html"));
        userProtocol.show(((FragmentActivity) loginView.getContext()).getSupportFragmentManager(), "");
    }

    /**
     * 自动生成一个游客账号
     *
     * @return [user ,password]
     */
    private String[] randomAccount() {
        String[] input = new String[2];
        // Seconds since the epoch, as a string. substring(3) drops its first three digits, so a
        // ten-digit value leaves seven, and the name is a two-character prefix plus those seven
        // digits.
        String time = System.currentTimeMillis() / 1000 + "";
        input[0] = RandomUtils.generateLowerString(2) + time.substring(3);
        // The password is a two-character prefix followed by the output of
        // generateNumberString(6).
        input[1] = RandomUtils.generateLowerString(2) + RandomUtils.generateNumberString(6);

        LogUtil.i(input[0]);
        return input;
    }

    private void loginSuccess(final LoginBean loginBean) {
        // The response carries timestamp, session id and adult verification at its top level. They
        // are copied onto the user before it is passed to saveLoginData.
        LoginBean.UserBean user = loginBean.getUser();
        user.setTimestamp(loginBean.getTimestamp());
        user.setSession_id(loginBean.getSession_id());
        user.setAdultVerify(loginBean.getAdultVerify());
        // History is keyed by the typed username, while last_username takes the name the server
        // returned. Both store the attempt's password, which is the device IMEI for phone logins.
        SpHelperUtil.getInstance(mContext).addHistory(username, password);
        SpHelperUtil.getInstance(mContext).put("last_username", loginBean.getUser().getUsername());
        SpHelperUtil.getInstance(mContext).put("last_password", password);
        SpHelperUtil.getInstance(mContext).put("next_auto_login", true);
        VeltarexConnectSDK.getInstance().saveLoginData(user, new LoginResultLinstener() {
            @Override
            public void onLoginSuccess(boolean isNewAccount, boolean isFirstLoginType, VeltarexToken authResult) {
                // The token is kept for callBackLoginResult. The view is told only after
                // saveLoginData reports success, and it gets the server's username.
                LoginPresenter.this.authResult = authResult;
                loginView.showLoginSuccess(loginBean.getUser().getUsername(), isFirstLoginType, isNewAccount);
            }
        });
    }

    @Override
    public <T> void onSuccess(String url, T obj) {
        // The button is re-enabled for every reply, before the path is routed.
        loginView.setLoginEnabled(true);
        switch (url) {
            case "/sdk/imei": //获取历史登录
                HistoryAccountBean historyAccountBean = (HistoryAccountBean) obj;
                if (historyAccountBean != null && historyAccountBean.getItems() != null
                        && historyAccountBean.getItems().size() > 0) {
                    //显示历史记录
                    if (getFirstHistory) {
                        HistoryAccountBean.ItemsBean itemsBean = historyAccountBean.getItems().get(0);
                        // The filled-in password is the encrypted device IMEI, not a value from
                        // the history item. The flag is cleared so later history replies open the
                        // list.
                        String pwd = encryptImeiPwd(DeviceInfo.getInstance().getDeviceImei());
                        loginView.showHistoryAccount(itemsBean.getUsername(), pwd);
                        getFirstHistory = false;
                    } else {
                        loginView.showHistory(historyAccountBean.getItems());
                    }
                } else {
                    // An empty or missing server list falls back to the locally saved history.
                    getLocalHistory();
                }
                break;
            case "/login":
                handleLoginResult(obj);
                break;
            case "/login/openid/!/type/cellphone": //手机号登录
                // SMS-code requests and phone logins share this path, so the parsed type tells
                // them apart: LoginBean is a login, CommonBean is a code request.
                if (obj instanceof LoginBean) {
                    handleLoginResult(obj);
                    LoginBean loginBean = (LoginBean) obj;
                    if (loginBean.getUser() != null) {
                        // A phone login is also reported as a register event with the server's uid
                        // whenever the reply has a user object, whatever its status.
                        ADCenter.onRegister(loginBean.getUser().getUid(), "mobile", true);
                    }

                } else if (obj instanceof CommonBean) {//获取短信验证码
                    CommonBean commonBean = (CommonBean) obj;
                    if (!TextUtils.isEmpty(commonBean.getMsg())) {
                        loginView.showToast(commonBean.getMsg());
                    }
                    if (commonBean.getStatus() == 0) {
                        loginView.showCodeCountdown();
                    }
                }
                break;
            case "/register":
                try {
                    BaseBean baseBean = (BaseBean) obj;
                    loginView.dismissLoading();
                    loginView.showToast(baseBean.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void handleLoginResult(Object obj) {
        if (obj instanceof LoginBean) {
            LoginBean loginBean = (LoginBean) obj;
            // Status 0 means success. Any other status shows the server message, and an object
            // that is not a LoginBean shows the generic login-failure string.
            if (loginBean.getStatus() == 0) {
                loginSuccess(loginBean);
            } else {
                loginView.showToast(loginBean.getMsg());
            }
        } else {
            loginView.showToast(VeltarexSDK.getInstance().getApplication().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_login_failure")));
        }
        // Loading is dismissed on every path through this method.
        loginView.dismissLoading();
    }

    /**
     * 获取本地登录历史
     */
    private void getLocalHistory() {
        // Builds one item per saved username. The saved password goes in the imei field, or the
        // device IMEI when that password is empty. HashMap iteration order decides the list order.
        HashMap<String, String> historyAccount = SpHelperUtil.getInstance(loginView.getContext()).getHistory();
        List<HistoryAccountBean.ItemsBean> list = new ArrayList<>();
        for (String str : historyAccount.keySet()) {
            HistoryAccountBean.ItemsBean item = new HistoryAccountBean.ItemsBean();
            item.setUsername(str);
            item.setImei(TextUtils.isEmpty(historyAccount.get(str)) ? DeviceInfo.getInstance().getDeviceImei() : historyAccount.get(str));
            list.add(item);
        }
        if (list.size() > 0) {
            loginView.showHistory(list);
        } else {
            // With nothing saved, a toast is shown only if a context exists, and the popup is
            // hidden either way.
            if (loginView.getContext() != null) {
                loginView.showToast(loginView.getContext().getString(ResUtil.getStringId(loginView.getContext(), "veltarex_str_empty_data")));
            }
            loginView.hidePopwindow();
        }
    }


    @Override
    public <T> void onFailed(String url, T obj) {
        // Loading is dismissed and the button re-enabled for every failed request, before routing.
        loginView.dismissLoading();
        loginView.setLoginEnabled(true);
        switch (url) {
            case "/sdk/imei": //获取历史登录
                // A failed history request falls back to local history, so the popup still gets
                // entries or is closed.
                getLocalHistory();
                break;
            case "/login":
                // For the login, phone and register paths, obj is cast to String and shown as the
                // error text.
                loginView.showToast((String) obj);
                loginView.dismissLoading();
                break;
            case "/login/openid/!/type/cellphone": //手机号登录
                loginView.showToast((String) obj);
                break;
            case "/register":
                loginView.showToast((String) obj);
                break;
        }
    }
}
