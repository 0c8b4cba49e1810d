/*
 * Shows a full-screen real-name form that hands the entered name and ID number to a presenter, and
 * acts as the presenter's view for toasts, loading and closing. Whether it can be closed depends
 * on the type and on a stored "force_adult_verify" flag read in init. With type 1 it can always be
 * closed. Otherwise, when the flag is "1", back and close only show a tips toast, because the
 * window's dismiss is intercepted. The latest instance is kept in a static field, which is cleared
 * when the presenter closes the form or reports success.
 */
package com.lorsadex.mobile.ui.weight.pop;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.RealNameListener;
import com.lorsadex.mobile.ui.activity.realname.RealNameContract;
import com.lorsadex.mobile.ui.activity.realname.RealNamePresenter;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

public class VeltarexRealNamePop extends BasePopupWindow implements View.OnClickListener, RealNameContract.View {

    /**
     * Set to the newest instance by each constructor, and reset to null only in closeFragment and
     * showSuccess.
     */
    public static VeltarexRealNamePop veltarexRealNamePop;
    private EditText realnameEt;
    private EditText idcardEt;
    private Button submitBtn;
    private TextView nextTimeTv;
    private ImageView closeIv;
    /**
     * Only assigned through setPresenter, since the constructors do not keep the presenter object
     * they create.
     */
    private RealNameContract.Presenter presenter;
    private RealNameListener listener;
    /**
     * Only the value 1 is checked, and it makes the form always closable without calling the
     * listener.
     */
    int type = 0;
    private final static int FULL_SCREEN_FLAG = 4870;
    private Dialog dialog;
    /**
     * True only when the stored value is exactly "1", and the default "0" leaves it false.
     */
    private boolean forceAdultVerify;
    /**
     * Loaded only in the non-type-1 branch of init, which is also the only branch where onClick
     * shows it.
     */
    private String adultVerifyTips;

    /**
     * 构造实名认证弹窗
     *
     * @param activity 活动(activity)
     */
    public VeltarexRealNamePop(Activity activity) {
        super(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        new RealNamePresenter(this);
        init();
        veltarexRealNamePop = this;
    }

    /**
     * 构造实名认证弹窗
     *
     * @param activity 活动(activity)
     * @param type     类型(1 时始终允许关闭)
     * @param listener 认证成功回调
     */
    public VeltarexRealNamePop(Activity activity, int type, RealNameListener listener) {
        super(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.listener = listener;
        this.type = type;
        new RealNamePresenter(this);
        init();
        veltarexRealNamePop = this;
    }

    private void init() {
        realnameEt = getPopupWindowView().findViewById(ResUtil.getId(getContext(), "real_name_et"));
        idcardEt = getPopupWindowView().findViewById(ResUtil.getId(getContext(), "idcard_et"));

        submitBtn = getPopupWindowView().findViewById(ResUtil.getId(getContext(), "submit_btn"));
        submitBtn.setOnClickListener(this);

        nextTimeTv = getPopupWindowView().findViewById(ResUtil.getId(getContext(), "next_time_tv"));
        nextTimeTv.setOnClickListener(this);

        closeIv = getPopupWindowView().findViewById(ResUtil.getId(getContext(), "close_iv"));
        closeIv.setOnClickListener(this);

        // Read once per instance, so a later change to the stored flag does not affect a form that
        // is already built.
        forceAdultVerify = SpHelperUtil.getInstance(getContext()).get("force_adult_verify", "0").equals("1");
        LogUtil.e("forceAdultVerify========:" + forceAdultVerify);
        nextTimeTv.setVisibility(forceAdultVerify ? View.GONE : View.VISIBLE);

        // For type 1, dismiss is not intercepted, so the onBack listener here only runs if
        // intercept is switched on later.
        if (1 == type) {
            setBackPressEnable(true);
            mPopupWindow.setIntercept(false);
            mPopupWindow.setInterceptListener(new CommonBasePopupWindow.InterceptListener() {
                @Override
                public void onBack() {
                    presenter.close();
                }
            });

        } else {
            setBackPressEnable(!forceAdultVerify);
            adultVerifyTips = VeltarexSDK.getInstance().getApplication().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_adult_verify_tips"));
            // When verification is forced, every dismiss of the window becomes the tips toast
            // until closeFragment or showSuccess clears the flag.
            mPopupWindow.setIntercept(forceAdultVerify);
            mPopupWindow.setInterceptListener(new CommonBasePopupWindow.InterceptListener() {
                @Override
                public void onBack() {
                    ToastUtil.showToast(VeltarexSDK.getInstance().getApplication(), adultVerifyTips);
                }
            });
            // Turns focus off, applies the full-screen UI flags, then turns focus back on and
            // updates the window so that the changed settings are applied to the window already
            // built.
            mPopupWindow.setFocusable(false);
            mPopupWindow.getContentView().setSystemUiVisibility(FULL_SCREEN_FLAG);
            mPopupWindow.setFocusable(true);
            mPopupWindow.update();
        }

    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(getContext(), "veltarex_pop_realname"), null);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (submitBtn == v) {
            // Passes the raw field text untrimmed, and the presenter reports empty input back
            // through showNameEmpty and showIDCardEmpty.
            presenter.submit(realnameEt.getText().toString(), idcardEt.getText().toString());

        } else if (closeIv == v || nextTimeTv == v) {
            LogUtil.i("type:" + type);
            // Type 1 closes without calling listener.onResult. Otherwise an unforced close calls
            // presenter.close and then onResult.
            if (1 == type) {
                presenter.close();

            } else {
                if (forceAdultVerify) {
                    ToastUtil.showToast(VeltarexSDK.getInstance().getApplication(), adultVerifyTips);
                } else {
                    presenter.close();
                    if (listener != null) {
                        listener.onResult();
                    }
                }

            }
        }
    }

    @Override
    public void setPresenter(RealNameContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showIDCardEmpty() {
        ToastUtil.showToast(getContext(), getContext().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_please_enter_the_eighteen_digit_id_number")));
    }

    @Override
    public void showNameAndIdCard(String name, String idCard, boolean editable) {
    }

    @Override
    public void showNameEmpty() {
        ToastUtil.showToast(getContext(), getContext().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_please_enter_your_real_name")));

    }

    @Override
    public void closeFragment() {
        // The intercept flag is cleared first, so that in forced mode the dismiss closes the
        // window instead of showing the tips toast.
        if (mPopupWindow != null) {
            mPopupWindow.setIntercept(false);
        }
        dismiss();
        veltarexRealNamePop = null;
    }

    @Override
    public void showLoading() {
        if (getContext() == null)
            return;
        // The loading dialog is built once and reused by later calls.
        if (dialog == null)
            dialog = BaseDialogUtils.LoadingDialog(getContext(), getContext().getString(ResUtil.getStringId(getContext(), "veltarex_str_loading")));

        dialog.show();
    }

    @Override
    public void dimissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void showNotice(String message) {

    }

    @Override
    public void showSuccess() {
        // As in closeFragment, the intercept is cleared before dismiss. The listener hears of
        // success before the form closes.
        if (mPopupWindow != null) {
            mPopupWindow.setIntercept(false);
        }
        if (listener != null) {
            listener.onResult();
        }
        dismiss();
        veltarexRealNamePop = null;
    }
}
