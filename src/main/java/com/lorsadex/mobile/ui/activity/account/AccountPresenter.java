/*
 * Drives the account screen from values saved in SpHelperUtil storage. start builds the nickname
 * line, masks the bound phone and derives the verified label, then hands them to showBindState.
 * Navigation calls go straight back to the view, except privacy policy, which opens a
 * CommonFragmentDialog on a stored or default agreement URL. logout ends the session through
 * VeltarexSDKUI, closes the host and may reopen login. It then calls into any live real-name and
 * bind-phone popup instances and may unbind the socket service connection.
 */
package com.lorsadex.mobile.ui.activity.account;

import android.content.Context;
import android.content.ServiceConnection;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.connect.VeltarexConnectSDK;
import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.service.VeltarexConnectSocketService;
import com.lorsadex.mobile.ui.VeltarexSDKUI;
import com.lorsadex.mobile.ui.CommonFragmentDialog;
import com.lorsadex.mobile.ui.weight.pop.VeltarexBindPhonePop;
import com.lorsadex.mobile.ui.weight.pop.VeltarexRealNamePop;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

class AccountPresenter implements AccountContract.Presenter {
    private final AccountContract.View accountView;
    /**
     * The application context is used for storage and resources, so start does not depend on the
     * fragment being attached.
     */
    private Context mContext;

    public AccountPresenter(AccountContract.View accountView) {
        this.accountView = accountView;
        // Registering in the constructor means constructing the presenter is enough to wire both
        // sides.
        accountView.setPresenter(this);
        mContext = VeltarexSDK.getInstance().getApplication();
    }

    @Override
    public void jumpChangePwd() {
        accountView.showChangePwd();
    }

    @Override
    public void jumpBindPhone() {
        accountView.showBindPhone();
    }


    @Override
    public void jumpRealName() {
        accountView.showRealName();
    }

    @Override
    public void jumpPrivacyPolicy() {
        // Uses the stored "privacy_protocol" URL, else BASE_URL plus "error_page/agreement.html".
        // The view's context must be a FragmentActivity, or the cast throws.
        CommonFragmentDialog.newInstance(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("privacy_protocol",
                        URLConstant.BASE_URL + "error_page/agreement.html"), "隐私政策")
                .show(((FragmentActivity)accountView.getContext()).getSupportFragmentManager(), "");
    }

    @Override
    public void logout() {
        VeltarexSDKUI.getInstance().logout();
        // The order is SDK logout, then closing the host activity, then the optional login prompt.
        accountView.hideFloatView();
        String veltarexType = VeltarexSDK.getInstance().developInfo.getString("VELTAREX_TYPE");
        // An empty or missing VELTAREX_TYPE, or "1", reopens login; a value such as "2" does not.
        if (TextUtils.isEmpty(veltarexType) || veltarexType.equals("1"))
            VeltarexSDKUI.getInstance().login();
        
        // The popup instances are static fields and are used only when set.
        if (VeltarexRealNamePop.veltarexRealNamePop != null)
            VeltarexRealNamePop.veltarexRealNamePop.closeFragment();
        if (VeltarexBindPhonePop.veltarexBindPhonePop != null)
            VeltarexBindPhonePop.veltarexBindPhonePop.showBindSucc();
        String forceAdultVerify = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("force_adult_verify", "0");
        //强制成年验证时，切换账号断开链接
        if ("1".equals(forceAdultVerify)){
            ServiceConnection connection = VeltarexConnectSDK.getInstance().getServiceConnection();
            LogUtil.i("connection 未成年断开链接");
            if (connection!=null){
                LogUtil.i("connection 未成年断开链接connection!=null");
                VeltarexConnectSocketService.unbindService(VeltarexSDK.getInstance().getContext(),connection);
            }
        }
    }

    @Override
    public void start() {
        SpHelperUtil sp = SpHelperUtil.getInstance(mContext);
        // The username is inserted into the formatted account string, using an empty string when
        // none is stored.
        String nickname = mContext.getResources().getString(ResUtil.getStringId(mContext, "veltarex_str_account_information"),sp.get("username",""));
        String realName = sp.get("id_card", "");
        String bindPhone = sp.get("bind_phone", "");
        boolean isBindPhone = sp.get("is_bind_phone", false);
        String phoneBind = dealPhone(bindPhone);
        // The status text is empty when no id_card is stored, else the verified string.
        accountView.showBindState(nickname,phoneBind,TextUtils.isEmpty(realName)?"": mContext.getResources().getString(ResUtil.getStringId(mContext, "veltarex_str_verified")),isBindPhone);
    }

    /**
     * Masks only strings longer than 10 characters that hold no '*', replacing characters 3
     * through 8: "13812345678" becomes "138******78". Shorter, empty or already masked values are
     * returned unchanged.
     */
    private String dealPhone(String bindPhone) {
        if (!TextUtils.isEmpty(bindPhone) && bindPhone.length() > 10) {
            if (!bindPhone.contains("*")) {
                StringBuilder sb = new StringBuilder(bindPhone);
                sb.replace(3,9,"******");
                bindPhone = sb.toString();
            }
        }
        return bindPhone;
    }
}
