/*
 * Login screen view in a model-view-presenter pair. It inflates its layout and finds its views by
 * resource name, then forwards button, icon, mode-switch and history-list actions to the
 * presenter. The presenter must be injected through setPresenter before onActivityCreated, which
 * starts it; the click and switch handlers expect it to be set. The presenter calls back into the
 * show and set methods to fill fields, toggle loading and popups, and switch between phone,
 * account and fast-register modes. After a successful login the fragment shows the real-name or
 * bind-phone popups and the floating view, then finishes its host activity.
 */
package com.lorsadex.mobile.ui.activity.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.RealNameListener;
import com.lorsadex.mobile.model.HistoryAccountBean;
import com.lorsadex.mobile.ui.VeltarexSDKUI;
import com.lorsadex.mobile.ui.activity.forgetpwd.ForgetFragment;
import com.lorsadex.mobile.ui.weight.ClearEditText;
import com.lorsadex.mobile.ui.weight.CountDownTimerButton;
import com.lorsadex.mobile.ui.weight.HorseTaceLampTextView;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.ui.weight.pop.VeltarexBindPhonePop;
import com.lorsadex.mobile.ui.weight.pop.VeltarexHistoryAccountPop;
import com.lorsadex.mobile.ui.weight.pop.VeltarexRealNamePop;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ScreenshotUtils;
import com.lorsadex.mobile.utils.SpanUtil;
import com.lorsadex.mobile.utils.ToastUtil;
import com.lorsadex.mobile.utils.ToolUtil;
import com.lorsadex.mobile.utils.permission.XPermissionUtils;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.util.List;

/**
 * Serves as its own listener for clicks, radio-group changes, history-list item taps and the
 * username field's clear callback. Each handler therefore dispatches by comparing the source view
 * or the checked id.
 */
public class LoginFragment extends Fragment implements LoginContract.View, View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, ClearEditText.OnClearContentLinstener {


    /**
     * Set through setPresenter. The static presenterOf accessor exposes it to helper classes in
     * this package.
     */
    private LoginContract.Presenter mPresenter;

    /**
     * Loading dialog, created on the first showLoading and reused after that. onDestroy dismisses
     * it.
     */
    private Dialog dialog;
    private ClearEditText usernameEt;
    private EditText passwordEt;
    private Context mContext;
    private RadioGroup loginswitchRg;
    private Button getcodeBtn;
    private Button loginBtn;
    private ImageView historyIv;
    private TextView forgetTv;
    private ImageView refreshIv;//刷新按钮
    /**
     * True while the password is shown as plain text. The eye icon in onClick flips it, and
     * showLoginSwitch resets it for each mode.
     */
    private boolean isShowPwd = true;
    private CheckBox agreementCb;
    private LinearLayout agreementLl;
    private TextView agreementTv;
    private ImageView checkPwdIv;
    /**
     * Created on the first showPopLoading call and reused after that, so its width is fixed at
     * that moment.
     */
    private VeltarexHistoryAccountPop historyAccountPop;
    private TextView appNameTv;
    private LinearLayout contentRl;
    /**
     * Read once in initView from the SDK parameter HIDE_PROTOCOL. It hides the agreement row in
     * every mode and is reported to the presenter through isHideProtocol().
     */
    private boolean isHideProtocol;
    private LinearLayout noticeLl;
    private HorseTaceLampTextView noticeTv;

    public LoginFragment() {
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * Package-level accessors that let the listener classes in this package reach private state
     * without making it public.
     */
    static LoginContract.Presenter presenterOf(LoginFragment fragment) {
        return fragment.mPresenter;
    }

    static LinearLayout contentRlOf(LoginFragment fragment) {
        return fragment.contentRl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and view ids are looked up by name at runtime rather than through generated
        // constants, so every name used in this class must match a packaged resource exactly.
        View view = inflater.inflate(ResUtil.getLayoutId(getActivity(), "veltarex_fragment_login"), container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        appNameTv = view.findViewById(ResUtil.getId(getActivity(), "app_name_tv"));
        appNameTv.setOnClickListener(this);
        contentRl = view.findViewById(ResUtil.getId(getActivity(), "content_rl"));
        usernameEt = view.findViewById(ResUtil.getId(getActivity(), "username_et"));
        usernameEt.setClearContentLinstener(this);
        passwordEt = view.findViewById(ResUtil.getId(getActivity(), "password_et"));
        getcodeBtn = view.findViewById(ResUtil.getId(getActivity(), "getcode_btn"));
        getcodeBtn.setOnClickListener(this);
        loginBtn = view.findViewById(ResUtil.getId(getActivity(), "login_btn"));
        loginBtn.setOnClickListener(this);
        loginswitchRg = view.findViewById(ResUtil.getId(getActivity(), "login_switch_rg"));
        loginswitchRg.setOnCheckedChangeListener(this);
        noticeLl = view.findViewById(ResUtil.getId(getActivity(), "notice_ll"));
        noticeTv = view.findViewById(ResUtil.getId(getActivity(), "notice_tv"));
        // The application context is used for strings and toasts. It has to be assigned here,
        // before the agreement span setup below reads strings from it.
        mContext = VeltarexSDK.getInstance().getApplication();
        historyIv = view.findViewById(ResUtil.getId(getActivity(), "history_iv"));
        historyIv.setOnClickListener(this);
        forgetTv = view.findViewById(ResUtil.getId(getActivity(), "forget_tv"));
        forgetTv.setOnClickListener(this);
        agreementCb = view.findViewById(ResUtil.getId(getActivity(), "agreement_cb"));
        agreementLl = view.findViewById(ResUtil.getId(getActivity(), "agreement_ll"));
        agreementTv = view.findViewById(ResUtil.getId(getActivity(), "agreement_tv"));
        refreshIv = view.findViewById(ResUtil.getId(getActivity(), "refresh_iv"));
        refreshIv.setOnClickListener(this);
        checkPwdIv = view.findViewById(ResUtil.getId(getActivity(), "check_password_iv"));
        checkPwdIv.setOnClickListener(this);
        // A stored notice string turns on the scrolling notice bar. INVISIBLE, rather than GONE,
        // keeps the bar's space in the layout when there is no notice.
        String notice = SpHelperUtil.getInstance(getActivity()).get("notice", "");
        if (!TextUtils.isEmpty(notice)) {
            noticeTv.setText(notice);
            noticeLl.setVisibility(View.VISIBLE);
        } else {
            noticeLl.setVisibility(View.INVISIBLE);
        }
        //是否是审核版本，结果未使用
        SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("examining", "").equals("1");
        isHideProtocol = VeltarexSDK.getInstance().getSDKParams().getBoolean("HIDE_PROTOCOL");
        agreementLl.setVisibility(isHideProtocol ? View.GONE : View.VISIBLE);

        // Makes the two agreement titles inside the agreement text clickable and colored. The
        // callback's index follows the order of the string array, so 0 is the user agreement and 1
        // is the privacy agreement.
        SpanUtil.getInstance().setOnClickAndColor(agreementTv.getText().toString(), Color.parseColor("#E98D38"), agreementTv,
                new SpanUtil.OnViewClick() {
                    @Override
                    public void onItemOnclick(View v, int pos) {
                        switch (pos) {
                            case 0://用户协议
                                mPresenter.jumpUserProtocol1();
                                break;
                            case 1://隐私政策
                                mPresenter.jumpPrivacyProtocol1();
                                break;
                        }
                    }
                }, new String[]{mContext.getString(ResUtil.getStringId(mContext, "veltarex_str_user_agreement")), mContext.getString(ResUtil.getStringId(mContext, "veltarex_str_privacy_agreement"))});
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter starts only after the host activity exists, so any view callbacks it makes
        // find the views already bound by onCreateView.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showCodeCountdown() {
        // Each call wraps the same get-code button in a new countdown.
        new CountDownTimerButton(getcodeBtn).start();
    }

    @Override
    public void showLoginSuccess(String account, boolean isBindPhone, boolean isBindPerson) {
        Context context = VeltarexSDK.getInstance().getContext();
        // Without an SDK context the popups below can't be built, so the whole success flow is
        // skipped, including finishing the activity.
        if (context == null) {
            return;
        }
        //登录成功
        if (isBindPerson) {
            showRealNamePop();
        } else {
            mPresenter.callBackLoginResult();
            LogUtil.i("直接走了showLoginSuccess");
        }

        // The bind-phone popup can appear together with the real-name popup. Both are built on the
        // SDK context, not on this fragment's activity, which is finished below.
        if (isBindPhone) {
            showBindPhonePop();
        }
        //显示悬浮窗
        VeltarexSDKUI.getInstance().showFloatView();

        if (getActivity() != null) {
            getActivity().finish();
        }

    }

    @Override
    public void showLoading() {
        if (getActivity() == null) {
            return;
        }
        // Created once with the logging-in text. Later calls only show the existing dialog again.
        if (dialog == null) {
            dialog = BaseDialogUtils.LoadingDialog(getActivity(), mContext.getResources().getString(ResUtil.getStringId(mContext, "veltarex_str_logging_in")));
        }
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that is still showing when the fragment is destroyed.
        dismissLoading();
    }

    @Override
    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showFastRegisterAccount(String[] accountAndpwds) {
        // Expects at least two entries: index 0 is the account and index 1 the password. A shorter
        // array throws ArrayIndexOutOfBoundsException.
        usernameEt.setText(accountAndpwds[0]);
        passwordEt.setText(accountAndpwds[1]);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void showForgetPop() {
        if (getActivity() == null) {
            return;
        }
        // The login content is hidden while the forgot-password dialog is open. The dismiss
        // listener restores it and checks the field for null before use.
        contentRl.setVisibility(View.GONE);
        ForgetFragment.newInstance().show(getActivity().getSupportFragmentManager(), "", new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (contentRl != null) {
                    contentRl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.i("权限申请结果++++++");
        // After the default handling, every result is forwarded unchanged to the SDK singleton.
        VeltarexSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void showHistory(List<HistoryAccountBean.ItemsBean> list) {
        if (getActivity() == null) {
            return;
        }
        // A list that arrives before showPopLoading has created the popup is dropped, so
        // showPopLoading has to come first.
        if (historyAccountPop != null) {
            historyAccountPop.dimissLoading();
            historyAccountPop.setData(list);
        }
    }

    @Override
    public void showPopLoading() {
        if (historyAccountPop == null) {
            // Width example: a 600 px username field and an 80 px history icon give a 680 px popup
            // that spans the whole input row.
            historyAccountPop = new VeltarexHistoryAccountPop(getActivity(), usernameEt.getWidth() + historyIv.getWidth());
            historyAccountPop.setOnItemClickListener(this);
        }
        historyAccountPop.showLoading();
        // Anchors the popup directly below the username field, with its loading state showing
        // until showHistory delivers data.
        historyAccountPop.showAsDropDown(usernameEt);
    }

    @Override
    public void showHistoryAccount(String username, String password) {
        usernameEt.setText(username);
        passwordEt.setText(password);
        // Picking a history entry fills both fields and closes the popup.
        hidePopwindow();
    }

    @Override
    public boolean screenshot() {
        // Captures the login content layout as an image. The success flag comes straight from
        // ScreenshotUtils.
        return ScreenshotUtils.shootView(contentRl);
    }

    @Override
    public void showScreenShotSucc() {
        try {
            // Posting to the main looper lets callers on any thread trigger this, because toasts
            // must be shown on the UI thread. An error during string lookup on a detached fragment
            // is printed, and the outer catch discards everything else.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        showToast(getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_account_password_saved_to_the_phone_album")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
        }
    }

    @Override
    public void showLastAccount(String username, String password) {
        usernameEt.setText(username);
        passwordEt.setText(password);
    }

    @Override
    public void hidePopwindow() {
        if (historyAccountPop != null && historyAccountPop.isShowing()) {
            historyAccountPop.dismiss();
        }
    }

    @Override
    public boolean agreementIsChecked() {
        return agreementCb.isChecked();
    }

    @Override
    public boolean isHideProtocol() {
        return isHideProtocol;
    }

    @Override
    public void showTitle(String gameName) {
        appNameTv.setText(gameName);
    }

    //在一定的时间内获取到指定次数的点击就打开日志
    public void showLog(int counts, long duration) {
        //每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //为数组最后一位赋值
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // Each tap shifts the last counts timestamps left and appends the newest, so mHits[0] is
        // the tap counts-1 taps ago. With counts 5 and duration 3000, taps at 0, 500, 1000, 1500
        // and 2000 ms give mHits[0] = 0 ≥ 2000 − 3000, which turns logging on.
        if (mHits[0] >= (SystemClock.uptimeMillis() - duration)) {
            // A fresh array of counts zeros means a full new series of taps is needed before this
            // triggers again.
            mHits = new long[counts];//重新初始化数组
            LogUtil.SWITCH = true;
            // Stores the switch so the enabled log state can be read again later through
            // SpHelperUtil.
            SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("swlLog", "6");
            Log.e("veltarex_log_open", "open");
        }
    }


    /**
     * Tap timestamps for showLog, sized by COUNTS. The initial zeros fall outside the window once
     * the device has been up longer than DURATION.
     */
    long mHits[] = new long[COUNTS];

    /**
     * Five taps on the app name within 3000 ms turn on logging.
     */
    static final int COUNTS = 5;//点击次数
    static final long DURATION = 3000;//规定有效时间

    @Override
    public void selectRegisterMethod(int registerMethod) {
        // Any value other than PHONE or ACCOUNT selects fast register. Checking a different button
        // fires onCheckedChanged, which passes the mode on to the presenter.
        switch (registerMethod) {
            case LoginContract.Presenter.PHONE:
                loginswitchRg.check(ResUtil.getId(getActivity(), "login_switch_phone"));
                break;
            case LoginContract.Presenter.ACCOUNT:
                loginswitchRg.check(ResUtil.getId(getActivity(), "login_switch_account"));
                break;
            default:
                loginswitchRg.check(ResUtil.getId(getActivity(), "login_switch_fastregister"));
                break;
        }
    }

    @Override
    public void setLoginEnabled(boolean enabled) {
        // loginBtn is still null before onCreateView has bound the views.
        if (loginBtn != null) {
            loginBtn.setEnabled(enabled);
        }
    }

    @Override
    public void setLoginSwitchLimit(boolean isLimit) {
        // Both inputs and every mode button are locked whatever isLimit is. isLimit only decides
        // whether forgot-password stays enabled and whether the switcher is hidden; INVISIBLE
        // keeps its space. Failures are printed.
        try {
            usernameEt.setEnabled(false);
            passwordEt.setEnabled(false);
            forgetTv.setEnabled(isLimit);
            loginswitchRg.setClickable(false);
            if (isLimit) {
                loginswitchRg.setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < loginswitchRg.getChildCount(); i++) {
                loginswitchRg.getChildAt(i).setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*<-----绑定手机弹窗---------->*/
    public void showBindPhonePop() {
        // Built on the SDK context so it does not depend on this fragment's activity.
        new VeltarexBindPhonePop(VeltarexSDK.getInstance().getContext()).showPopupWindow();
    }

    /*<--------------显示实名认证---------------------->*/
    public void showRealNamePop() {
        // The popup's onResult delivers the login result that showLoginSuccess held back for
        // real-name verification.
        new VeltarexRealNamePop(VeltarexSDK.getInstance().getContext(), 0, new RealNameListener() {
            @Override
            public void onResult() {
                LogUtil.i("VeltarexRealNamePop:onResult");
                mPresenter.callBackLoginResult();
            }
        }).showPopupWindow();
    }

    @Override
    public void showPhoneEmpty() {
        // Uses the application context, so the toast still works when the activity is gone.
        ToastUtil.showToast(mContext, ResUtil.getStringId(mContext, "veltarex_str_please_enter_the_phone_number"));
    }

    @Override
    public void onClick(View view) {
        // Dispatch compares the tapped view by identity with each bound view. The get-code button
        // is visible only in phone mode, so the username text sent here is the phone number.
        if (getcodeBtn == view) {
            mPresenter.getCode(usernameEt.getText().toString());
        } else if (loginBtn == view) {
            mPresenter.login(usernameEt.getText().toString(), passwordEt.getText().toString());
        } else if (historyIv == view) {
            mPresenter.getHistory();
        } else if (forgetTv == view) {
            mPresenter.forgetPassword();
        } else if (refreshIv == view) {
            mPresenter.refreshAccount();
        } else if (checkPwdIv == view) {
            // When isShowPwd is true the password is visible, so a tap hides it and switches to
            // the show icon, and the reverse when it is false. The flag flips after every tap.
            if (isShowPwd) {
                passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                checkPwdIv.setImageResource(ResUtil.getDrawableId(getActivity(), "veltarex_ic_password_show"));
            } else {
                passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                checkPwdIv.setImageResource(ResUtil.getDrawableId(getActivity(), "veltarex_ic_password_hide"));
            }
            isShowPwd = !isShowPwd;
        } else if (agreementTv == view) {
            mPresenter.jumpUserProtocol();
        } else if (appNameTv == view) {
            // Taps on the app name count toward the hidden log switch.
            showLog(COUNTS, DURATION);
        }
    }

    /**
     * Asks for storage permission, then logs in whether the permission is granted or denied.
     * Within two days of the last recorded denial it skips the request and logs in directly.
     */
    public void agreeUserProtocol(Activity activity) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        long nowTime = System.currentTimeMillis();
        long recordTime = SpHelperUtil.getInstance(mContext).get("sdcard_record_time", 0l);
        LogUtil.i("now_time:" + nowTime);
        LogUtil.i("record_time:" + recordTime);
        // 2*24*60*60*1000 = 172,800,000 ms fits in an int. recordTime defaults to 0, so the first
        // call always asks; after a denial at time T, calls before T + 172,800,000 skip the
        // request.
        if (nowTime - recordTime > 2 * 24 * 60 * 60 * 1000) {
            LogUtil.i("时间判断通过 initSDK start-权限申请");
            XPermissionUtils.requestPermissions(activity, 3, permissions, new XPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    LogUtil.i("initSDK 用户允许存储权限");
                    mPresenter.login(usernameEt.getText().toString(), passwordEt.getText().toString());
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions, boolean neverAskAgain) {
                    LogUtil.i("initSDK 用户拒绝存储权限");
                    long nowTime = System.currentTimeMillis();
                    // Only a denial is timestamped. After a grant, the next call passes the time
                    // check and asks again.
                    SpHelperUtil.getInstance(mContext).put("sdcard_record_time", nowTime);
                    mPresenter.login(usernameEt.getText().toString(), passwordEt.getText().toString());
                }
            });
        } else {
            LogUtil.i("时间判断不通过");
            mPresenter.login(usernameEt.getText().toString(), passwordEt.getText().toString());
        }


    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Maps the checked radio id back to a mode by resolving each id by name. An id that
        // matches none of them is ignored.
        if (checkedId == ResUtil.getId(getActivity(), "login_switch_phone")) {
            mPresenter.loginSwitch(LoginContract.Presenter.PHONE);
        } else if (checkedId == ResUtil.getId(getActivity(), "login_switch_account")) {
            mPresenter.loginSwitch(LoginContract.Presenter.ACCOUNT);
        } else if (checkedId == ResUtil.getId(getActivity(), "login_switch_fastregister")) {
            mPresenter.loginSwitch(LoginContract.Presenter.FAST_REGISTER);
        }
    }

    @Override
    public void showLoginSwitch(int loginSwitch) {
        // Each mode sets input types, hints and the visible helper icons, applies the same 5 dp
        // top margin to the login button, and clears both fields. An unknown mode changes nothing.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loginBtn.getLayoutParams();
        switch (loginSwitch) {
            case LoginContract.Presenter.PHONE:
                getcodeBtn.setVisibility(View.VISIBLE);
                // Phone mode uses a phone keypad for the number and a numeric keypad for the code
                // in the password field. The history, forgot, refresh and eye controls are hidden.
                usernameEt.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordEt.setInputType(InputType.TYPE_CLASS_NUMBER);//验证码
                usernameEt.setHint(ResUtil.getStringId(mContext, "veltarex_str_login_phone_hint_text"));
                passwordEt.setHint(ResUtil.getStringId(mContext, "veltarex_str_login_get_code"));
                historyIv.setVisibility(View.GONE);
                forgetTv.setVisibility(View.GONE);
                agreementLl.setVisibility(isHideProtocol ? View.GONE : View.VISIBLE);
                refreshIv.setVisibility(View.GONE);
                checkPwdIv.setVisibility(View.GONE);
                layoutParams.topMargin = ToolUtil.dp2px(getActivity(), 5);
                clearText();
                break;
            case LoginContract.Presenter.ACCOUNT:
                getcodeBtn.setVisibility(View.GONE);
                // The password is masked, the eye shows its show icon and isShowPwd is false, so
                // the first eye tap reveals the password.
                usernameEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);//密码
                usernameEt.setHint(ResUtil.getStringId(mContext, "veltarex_str_login_username_hint_text"));
                passwordEt.setHint(ResUtil.getStringId(mContext, "veltarex_str_login_passwd_hint_text"));
                historyIv.setVisibility(View.VISIBLE);
                forgetTv.setVisibility(View.VISIBLE);
                agreementLl.setVisibility(isHideProtocol ? View.GONE : View.VISIBLE);
                refreshIv.setVisibility(View.GONE);
                checkPwdIv.setVisibility(View.VISIBLE);
                checkPwdIv.setImageResource(ResUtil.getDrawableId(getActivity(), "veltarex_ic_password_show"));
                isShowPwd = false;
                layoutParams.topMargin = ToolUtil.dp2px(getActivity(), 5);
                clearText();
                break;
            case LoginContract.Presenter.FAST_REGISTER:
                getcodeBtn.setVisibility(View.GONE);
                // Both fields show plain text, so the credentials filled by
                // showFastRegisterAccount stay readable. Refresh asks the presenter for a new
                // pair.
                usernameEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//密码
                usernameEt.setHint(ResUtil.getStringId(mContext, "veltarex_str_login_username_hint_text"));
                passwordEt.setHint(ResUtil.getStringId(mContext, "veltarex_str_login_passwd_hint_text"));
                historyIv.setVisibility(View.GONE);
                forgetTv.setVisibility(View.GONE);
                agreementLl.setVisibility(isHideProtocol ? View.GONE : View.VISIBLE);
                refreshIv.setVisibility(View.VISIBLE);
                checkPwdIv.setVisibility(View.VISIBLE);
                checkPwdIv.setImageResource(ResUtil.getDrawableId(getActivity(), "veltarex_ic_password_hide"));
                isShowPwd = true;
                layoutParams.topMargin = ToolUtil.dp2px(getActivity(), 5);
                clearText();
                break;
        }
    }

    private void clearText() {
        // Shared by the mode switch and the clear callback, so leftover input from another mode
        // never carries over.
        usernameEt.setText("");
        passwordEt.setText("");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Hands the raw adapter item at the tapped position to the presenter.
        mPresenter.getHistoryAccount(adapterView.getItemAtPosition(position));
    }

    @Override
    public void clear(int id) {
        LogUtil.d("一次");
        // In phone mode this callback only logs. Otherwise both fields are emptied, so a cleared
        // account name never keeps a stale password.
        if (mPresenter.getLoginSwitch() == LoginContract.Presenter.PHONE) {
            return;
        }
        clearText();
    }
}
