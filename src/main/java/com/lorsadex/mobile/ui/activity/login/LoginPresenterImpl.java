/*
 * Presenter for the login screen, covering phone login, account login and quick registration. It
 * checks the form, posts requests through HttpUtils with itself as the callback, and routes each
 * reply by its request path in onSuccess or onFailed. start() must run before login, getCode or
 * getHistory, because it creates the HTTP helpers and the context and restores the last saved
 * account. A successful login goes to saveLoginResult, which writes the credentials to shared
 * preferences and hands the user to the SDK; the token that comes back is later forwarded by
 * callBackLoginResult. loginType picks the branch in login(), and pendingUsername/pendingPassword
 * carry the submitted credentials to the reply handler.
 */
package com.lorsadex.mobile.ui.activity.login;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.LoginResultLinstener;
import com.lorsadex.game.sdk.connect.VeltarexConnectSDK;
import com.lorsadex.game.sdk.verify.VeltarexToken;
import com.lorsadex.mobile.config.ServerUrls;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.http.client.HttpResponse;
import com.lorsadex.mobile.http.order.HttpApi2;
import com.lorsadex.mobile.http.task.HttpRequestSource;
import com.lorsadex.mobile.info.AppInfo;
import com.lorsadex.mobile.info.DeviceInfoProvider;
import com.lorsadex.mobile.model.BaseBean;
import com.lorsadex.mobile.model.CommonBean;
import com.lorsadex.mobile.model.HistoryAccountBean;
import com.lorsadex.mobile.model.LoginBean;
import com.lorsadex.mobile.thirdSDK.AdReporter;
import com.lorsadex.mobile.ui.CommonFragmentDialog;
import com.lorsadex.mobile.utils.AESUtil;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.NetUtils;
import com.lorsadex.mobile.utils.RandomUtils;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtils2;
import com.lorsadex.mobile.utils.json.GsonUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 登陆presenter
 */

public class LoginPresenterImpl implements LoginPresenterContract, IHttpCallBack {
    private HttpUtils httpUtils;
    private Context context;
    /**
     * Result of view.screenshot(), taken just before a quick-registration request and read inside
     * that request to decide whether to show the screenshot-saved notice.
     */
    private boolean registerFlag;
    private HttpApi2 loginHttpClient;
    private LoginViewContract view;
    // 1：手机登录，2：账号登录，3：快速注册
    private int loginType = 1;
    /**
     * Stays null until the SDK's saveLoginData callback delivers a token, so callBackLoginResult
     * does nothing before a successful login.
     */
    private VeltarexToken loginToken;
    /**
     * Copied in login() so that saveLoginResult can store them after the asynchronous reply; in
     * phone mode the password slot holds the device IMEI.
     */
    private String pendingUsername;
    private String pendingPassword;
    /**
     * Set by start() when it requests server history itself; it makes the next non-empty history
     * reply fill in the first account instead of listing all of them.
     */
    private boolean autoFillPending;
    /**
     * Loaded from preferences in start(); the password has already been passed through
     * encryptPassword.
     */
    private String lastUsername;
    private String lastPassword;

    /**
     * Only registers with the view; the network objects and context are created later, in start().
     */
    public LoginPresenterImpl(LoginViewContract view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void callBackLoginResult() {
        // Forwards the token only when an SDK callback is registered and a login has produced a
        // token; otherwise the call is silently ignored.
        if (VeltarexConnectSDK.getmSDKCallBack() != null && loginToken != null) {
            LogUtil.i(loginToken);
            VeltarexConnectSDK.getmSDKCallBack().onLoginResult(loginToken);
        }
    }

    @Override
    public void getHistory() {
        view.showPopLoading();
        httpUtils.post(ServerUrls.baseUrl, ReqMsgUtil.getInstance().getLoginHistory(), this, HistoryAccountBean.class);
    }

    @Override
    public int getLoginSwitch() {
        return loginType;
    }

    @Override
    public void forgetPassword() {
        view.showForgetPop();
    }

    @Override
    public void jumpUserProtocol1() {
        if (view.getContext() != null) {
            LogUtil.i("点击了用户协议");

            // Shows the user agreement at the URL stored under "user_protocol", or at the
            // agreement page under baseUrl. The cast needs the view's context to be a
            // FragmentActivity.
            CommonFragmentDialog
                    .newInstance(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("user_protocol", ServerUrls.baseUrl + "error_page/agreement.html"), "用户协议")
                    .show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "");
        }

    }

    @Override
    public void jumpUserProtocol() {
        if (view.getContext() != null) {
            // Same dialog as jumpUserProtocol1, but without a title argument.
            CommonFragmentDialog.newInstance(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("user_protocol", ServerUrls.baseUrl + "error_page/agreement.html")).show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "");
        }
    }

    /**
     * Fallback history built from the locally saved map of username to saved password. An entry
     * with an empty saved value shows the device IMEI instead. HashMap order is unspecified, so
     * the list order can vary.
     */
    private void showHistoryAccounts() {
        HashMap<String, String> history = SpHelperUtil.getInstance(view.getContext()).getHistory();
        List<HistoryAccountBean.ItemsBean> items = new ArrayList<>();
        for (String key : history.keySet()) {
            HistoryAccountBean.ItemsBean itemsBean = new HistoryAccountBean.ItemsBean();
            itemsBean.setUsername(key);
            itemsBean.setImei(TextUtils.isEmpty(history.get(key)) ? DeviceInfoProvider.getInstance().getDeviceImei() : history.get(key));
            items.add(itemsBean);
        }
        // If no local history exists either, a toast reports the empty list and the popup is
        // closed.
        if (items.size() > 0) {
            view.showHistory(items);
        } else {
            if (view.getContext() != null) {
                view.showToast(view.getContext().getString(ResUtil.getStringId(view.getContext(),
                        "veltarex_str_empty_data")));
            }
            view.hidePopwindow();
        }
    }

    @Override
    public <T> void onFailed(String path, T data) {
        // Every failed request re-enables the button and hides loading, so the form is never left
        // locked.
        view.dismissLoading();
        view.setLoginEnabled(true);
        switch (path) {
            // For these three paths the failure payload is cast to String and shown directly.
            case "/register": {
                view.showToast((String) data);
                break;
            }
            case "/login": {
                view.showToast((String) data);
                view.dismissLoading();
                break;
            }
            case "/login/openid/!/type/cellphone": {
                view.showToast((String) data);
                break;
            }
            // If the server history fails, the accounts saved on the device are shown instead.
            case "/sdk/imei": {
                showHistoryAccounts();
                break;
            }
        }
    }

    @Override
    public <T> void onSuccess(String path, T data) {
        // The button is re-enabled before dispatch, whatever the path.
        view.setLoginEnabled(true);
        switch (path) {
            // Registration here only shows the server message; it does not log in.
            case "/register": {
                try {
                    BaseBean bean = (BaseBean) data;
                    view.dismissLoading();
                    view.showToast(bean.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "/login": {
                handleLoginResponse(data);
                break;
            }
            // Both the code request (parsed as CommonBean) and the phone login (parsed as
            // LoginBean) use this path, so the payload type picks the branch.
            case "/login/openid/!/type/cellphone": {
                if (data instanceof LoginBean) {
                    handleLoginResponse(data);
                    LoginBean loginBean = (LoginBean) data;
                    if (loginBean.getUser() != null) {
                        // Runs whenever the reply has a user, after handleLoginResponse has
                        // already acted on the status.
                        AdReporter.report(loginBean.getUser().getUid(), "mobile", true);
                    }
                    break;
                }
                if (data instanceof CommonBean) {
                    BaseBean bean = (CommonBean) data;
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        view.showToast(bean.getMsg());
                    }
                    // Status 0 means the code was sent, so the resend countdown starts.
                    if (bean.getStatus() == 0) {
                        // 发送成功 请求获取验证码
                        view.showCodeCountdown();
                    }
                }
                break;
            }
            case "/sdk/imei": {
                HistoryAccountBean bean = (HistoryAccountBean) data;
                if (bean != null && bean.getItems() != null && bean.getItems().size() > 0) {
                    // The auto-fill takes the username of the first item, but the password is the
                    // device IMEI passed through encryptPassword. Clearing the flag afterwards
                    // means a later manual history request shows the full list.
                    if (autoFillPending) {
                        HistoryAccountBean.ItemsBean itemsBean = bean.getItems().get(0);
                        String encryptedPassword = encryptPassword(DeviceInfoProvider.getInstance().getDeviceImei());
                        view.showHistoryAccount(itemsBean.getUsername(), encryptedPassword);
                        autoFillPending = false;
                    } else {
                        view.showHistory(bean.getItems());
                    }
                } else {
                    // A null or empty server list falls back to the local history.
                    showHistoryAccounts();
                }
                break;
            }
        }
    }

    @Override
    public void start() {
        // Creates the shared helpers used by every other request method, so this has to run first.
        httpUtils = HttpUtils.getInstance();
        context = VeltarexSDK.getInstance().getApplication();
        loginHttpClient = new HttpApi2();
        String registerMethod = SpHelperUtil.getInstance(context).get("register_method", "");
        boolean isFirst = SpHelperUtil.getInstance(context).get("register_method_isfirst", false);
        lastUsername = SpHelperUtil.getInstance(context).get("last_username", "");
        lastPassword = SpHelperUtil.getInstance(context).get("last_password", "");
        // The stored value is passed through encryptPassword, so an IMEI or a long run of digits
        // is encrypted and other values are kept as they are.
        lastPassword = encryptPassword(lastPassword);
        view.showTitle(AppInfo.getInstance().getAppName());
        String currChannel = VeltarexSDK.getInstance().getCurrChannel();
        // A saved account first selects account mode (2); the branches below may select another
        // mode afterwards.
        if (!TextUtils.isEmpty(lastUsername) && !TextUtils.isEmpty(lastPassword)) {
            view.selectRegisterMethod(2);
        }
        if (TextUtils.isEmpty(currChannel)) {


            // This SDK parameter forces account mode and limits switching. Without saved
            // credentials, it fetches server history with auto-fill turned on.
            if (VeltarexSDK.getInstance().getSDKParams().getBoolean("VELTAREX_NO_REGISTER")) {
                // 显示登录
                view.selectRegisterMethod(2);
                view.setLoginSwitchLimit(true);
                // 如果用户名或密码为空，则去请求最新历史纪录
                if (TextUtils.isEmpty(lastUsername) || TextUtils.isEmpty(lastPassword)) {
                    autoFillPending = true;
                    httpUtils.post(ServerUrls.baseUrl, ReqMsgUtil.getInstance().getLoginHistory(), this, HistoryAccountBean.class);
                }

            } else {
                // The saved register method is applied only once, because the preference flag is
                // set to true afterwards. On later starts, only the earlier selection based on the
                // saved account applies.
                if (!isFirst) {
                    applyRegisterMethod(registerMethod);
                    SpHelperUtil.getInstance(context).put("register_method_isfirst", true);
                }

            }
        } else {
            // In a channel build, the first start only removes the switch limit and selects
            // account mode; the preference flag stops this from happening again.
            boolean channelFirst = SpHelperUtil.getInstance(context).get("third_login_switch", false);
            if (!channelFirst) {
                view.setLoginSwitchLimit(false);
                SpHelperUtil.getInstance(context).put("third_login_switch", true);
                view.selectRegisterMethod(2);
            }
        }

    }

    /**
     * Returns "" for empty input. It encrypts the value with AESUtil when it equals the device
     * IMEI or is made only of 14 or more digits; matches() needs the whole string to match, so
     * "12345678901234" is encrypted while "ab12345678901234" is returned unchanged.
     */
    private String encryptPassword(String rawPassword) {
        String encryptedPassword = "";
        if (TextUtils.isEmpty(rawPassword)) {
            encryptedPassword = "";
        } else {
            String imei = DeviceInfoProvider.getInstance().getDeviceImei();
            if (!TextUtils.isEmpty(imei) && imei.equals(rawPassword)) {
                encryptedPassword = AESUtil.encrypt(rawPassword, "");
            } else if (Pattern.compile("[0-9]{14,}").matcher(rawPassword).matches()) {
                encryptedPassword = AESUtil.encrypt(rawPassword, "");
            } else {
                encryptedPassword = rawPassword;
            }
        }
        return encryptedPassword;
    }

    /**
     * 根据上次登录的注册方式更新UI
     */
    private void applyRegisterMethod(String registerMethod) {
        // Maps "phone" to 1 and "account" to 2. Any other value, including the default when
        // nothing was saved, selects quick registration (3).
        switch (registerMethod) {
            case "phone": {
                view.selectRegisterMethod(1);
                break;
            }
            case "account": {
                view.selectRegisterMethod(2);
                break;
            }
            default: {
                view.selectRegisterMethod(3);
            }
        }
    }

    @Override
    public void getCode(String phone) {
        // An empty phone number shows a hint and sends no request; a reply arrives on the phone
        // path as a CommonBean.
        if (TextUtils.isEmpty(phone)) {
            view.showPhoneEmpty();
        } else {
            httpUtils.post(ServerUrls.baseUrl, ReqMsgUtil.getInstance().getPhoneCode(phone), this, CommonBean.class);
        }
    }

    @Override
    public void loginSwitch(int loginType) {
        // The mode is stored first so that login() follows it. Mode 2 fills in the saved account,
        // mode 3 generates a new temporary account, and mode 1 only switches the view.
        this.loginType = loginType;
        view.showLoginSwitch(loginType);
        switch (loginType) {
            case 2: {
                if (!TextUtils.isEmpty(lastUsername) && !TextUtils.isEmpty(lastPassword)) {
                    view.showLastAccount(lastUsername, lastPassword);
                }
                break;
            }
            case 3: {
                refreshAccount();
                break;
            }
        }
    }

    /**
     * 生成临时账号 数据
     */
    private String[] generateTempAccount() {
        // The username is two random lowercase letters plus the epoch seconds without their first
        // three digits: seconds "1234567890" give "4567890", so the result looks like "ab4567890".
        // The password is two letters plus six digits, such as "xk482913".
        String[] data = new String[2];
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String username = RandomUtils.randomLowerString(2) + timestamp.substring(3);
        String password = RandomUtils.randomLowerString(2) + RandomUtils.randomDigits(6);
        data[0] = username;
        data[1] = password;
        LogUtil.i(data[0]);
        return data;
    }

    @Override
    public void refreshAccount() {
        view.showFastRegisterAccount(generateTempAccount());
    }

    @Override
    public void login(String username, String password) {
        // Uses the context set in start(); with no network it returns before any login state
        // changes.
        if (!NetUtils.isNetWorkAvailable(context)) {
            ToastUtils2.showToast(context, context.getString(ResUtil.getStringId(context,
                    "veltarex_str_the_network_is_not_available")));
            return;
        }
        // Every mode checks that both fields are filled and the agreement box is ticked before it
        // disables the button and posts.
        switch (loginType) {
            case 2: {
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    ToastUtils2.showToast(context, context.getString(ResUtil.getStringId(context,
                            "veltarex_str_login_content_null")));
                    return;
                }
                if (!view.agreementIsChecked()) {
                    view.showToast(context.getString(ResUtil.getStringId(context,
                            "veltarex_str_register_agreement_tips")));
                    return;
                }

                // Pending credentials are set before the post so the success handler can save
                // exactly these values.
                view.setLoginEnabled(false);
                this.pendingUsername = username;
                this.pendingPassword = password;
                httpUtils.post(ServerUrls.baseUrl, ReqMsgUtil.getInstance().login(username, password), this, LoginBean.class);
                break;
            }
            case 1:
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    ToastUtils2.showToast(context, context.getString(ResUtil.getStringId(context,
                            "veltarex_str_login_phone_null")));
                    return;
                }
                if (!view.agreementIsChecked()) {
                    view.showToast(context.getString(ResUtil.getStringId(context,
                            "veltarex_str_register_agreement_tips")));
                    return;
                }
                view.setLoginEnabled(false);
                this.pendingUsername = username;
                // The device IMEI, not the second argument, is what gets saved to history and
                // "last_password"; the second argument is only sent in the request.
                this.pendingPassword = DeviceInfoProvider.getInstance().getDeviceImei();
                httpUtils.post(ServerUrls.baseUrl, ReqMsgUtil.getInstance().cellphone(username, password, "", "", "", username), this, LoginBean.class);
                break;
            case 3:
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    ToastUtils2.showToast(context, context.getString(ResUtil.getStringId(context,
                            "veltarex_str_login_content_null")));
                    return;
                }
                if (!view.agreementIsChecked()) {
                    view.showToast(context.getString(ResUtil.getStringId(context,
                            "veltarex_str_register_agreement_tips")));
                    return;
                }
                view.setLoginEnabled(false);
                this.pendingUsername = username;
                this.pendingPassword = password;
                // The screenshot flag is captured before the request that reads it.
                registerFlag = view.screenshot();
                view.showLoading();
                LogUtil.i("registerResult.getResult()1:");
                // 先注册，注册成功后再登录
                httpUtils.post(new HttpRequestSource() {
                    @Override
                    public HttpResponse execute(String baseUrl) {
                        HttpResponse registerResult = loginHttpClient.register2(username, password);
                        LogUtil.i("registerResult.getResult()2:");
                        BaseBean registerResultLoginBean = null;
                        if (registerResult.getCode() == 200) {
                            try {
                                LogUtil.i("registerResult.getResult()4:");
                                LogUtil.i("registerResult.getResult():" + registerResult.getResult());
                                registerResultLoginBean = GsonUtil.getInstance().toModel(registerResult.getResult(), BaseBean.class);
                            } catch (Exception e) {
                                registerResultLoginBean = new BaseBean();
                                registerResultLoginBean.setStatus(-1);
                            }
                        } else {
                            registerResultLoginBean = new BaseBean();
                            registerResultLoginBean.setStatus(-1);
                        }
                        if (registerResultLoginBean != null && registerResultLoginBean.getStatus() == 0) {
                            LogUtil.i("registerResult.getResult()5:");

                            AdReporter.report("", "mobile", true);

                            // After a successful registration the new username is stored under
                            // "username" before logging in.
                            SpHelperUtil.getInstance(context).put("username", username);
                            if (registerFlag) {
                                view.showScreenShotSucc();
                            }
                            registerResult = loginHttpClient.login2(username, password);
                        }
                        return registerResult;
                    }
                }, this, LoginBean.class);
                break;
        }
        // Validation failures return before this point, so they never show the loading indicator.
        view.showLoading();
    }

    /**
     * Status 0 saves the login. Any other status shows the server message, and a payload that is
     * not a LoginBean shows a generic failure. Loading is dismissed in every case.
     */
    private void handleLoginResponse(Object data) {
        if (data instanceof LoginBean) {
            LoginBean loginBean = (LoginBean) data;
            if (loginBean.getStatus() == 0) {
                saveLoginResult(loginBean);
            } else {
                view.showToast(loginBean.getMsg());
            }
        } else {
            view.showToast(VeltarexSDK.getInstance().getApplication().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(),
                    "veltarex_str_login_failure")));
        }
        view.dismissLoading();
    }

    @Override
    public void getHistoryAccount(Object data) {
        // A non-empty password saved locally for this username is used as it is. Otherwise the
        // item's imei, or the device IMEI if that is empty, is passed through encryptPassword.
        HistoryAccountBean.ItemsBean itemsBean = (HistoryAccountBean.ItemsBean) data;
        if (itemsBean != null) {
            String username = TextUtils.isEmpty(itemsBean.getUsername()) ? "" : itemsBean.getUsername();
            String password = TextUtils.isEmpty(itemsBean.getImei()) ? DeviceInfoProvider.getInstance().getDeviceImei() : itemsBean.getImei();
            HashMap<String, String> history = SpHelperUtil.getInstance(view.getContext()).getHistory();
            if (history.containsKey(username)) {
                String savedPassword = history.get(username);
                if (!TextUtils.isEmpty(savedPassword)) {
                    view.showHistoryAccount(username, savedPassword);
                } else {
                    view.showHistoryAccount(username, encryptPassword(password));
                }
            } else {
                view.showHistoryAccount(username, encryptPassword(password));
            }
        }
    }

    @Override
    public void jumpPrivacyProtocol1() {
        // Same pattern as jumpUserProtocol1, using the URL under "privacy_protocol" and a
        // privacy-policy title.
        if (view.getContext() != null) {
            LogUtil.i("点击了隐私政策");

            CommonFragmentDialog
                    .newInstance(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("privacy_protocol", ServerUrls.baseUrl + "error_page/agreement.html"),
                            "隐私政策")
                    .show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "");
        }
    }

    /**
     * 缓存登录结果
     */
    private void saveLoginResult(final LoginBean loginBean) {
        // Copies the timestamp, session id and adult-verification fields from the reply onto the
        // user object before it goes to the SDK.
        LoginBean.UserBean user = loginBean.getUser();
        user.setTimestamp(loginBean.getTimestamp());
        user.setSession_id(loginBean.getSession_id());
        user.setAdultVerify(loginBean.getAdultVerify());

        // History is keyed by the submitted username, while "last_username" takes the username
        // from the server. "next_auto_login" is set to true.
        SpHelperUtil.getInstance(context).addHistory(this.pendingUsername, this.pendingPassword);
        SpHelperUtil.getInstance(context).put("last_username", loginBean.getUser().getUsername());
        SpHelperUtil.getInstance(context).put("last_password", this.pendingPassword);
        SpHelperUtil.getInstance(context).put("next_auto_login", true);

        // The token arrives asynchronously; it is kept for callBackLoginResult, and the view
        // receives the username, adult flag and isUplogin flag.
        VeltarexConnectSDK.getInstance().saveLoginData(user, new LoginResultLinstener() {
            @Override
            public void onLoginSuccess(boolean isUplogin, boolean isAdultflag, VeltarexToken token) {
                loginToken = token;
                view.showLoginSuccess(loginBean.getUser().getUsername(), isAdultflag, isUplogin);
            }
        });
    }
}
