/*
 * Implements AccountPresenterApi the same way AccountPresenter implements
 * AccountContract.Presenter. It reads username, id card and phone data from SpHelperUtil storage
 * and passes them to the view. logout differs: it calls showSuccess rather than closeFragment on a
 * live real-name popup, and it never touches the socket service connection. It has no
 * privacy-policy action.
 */
package com.lorsadex.mobile.ui.activity.account;

import android.content.Context;
import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.ui.VeltarexSDKUI;
import com.lorsadex.mobile.ui.weight.pop.VeltarexBindPhonePop;
import com.lorsadex.mobile.ui.weight.pop.VeltarexRealNamePop;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

class VeltarexAccountPresenter implements AccountPresenterApi {
    private final AccountViewApi view;
    private Context context;

    public VeltarexAccountPresenter(AccountViewApi view) {
        this.view = view;
        // The constructor hands itself to the view, so creating the presenter wires both sides.
        view.setPresenter(this);
        context = VeltarexSDK.getInstance().getApplication();
    }

    @Override
    public void jumpChangePwd() {
        view.showChangePwd();
    }

    @Override
    public void jumpBindPhone() {
        view.showBindPhone();
    }


    @Override
    public void jumpRealName() {
        view.showRealName();
    }

    @Override
    public void logout() {
        VeltarexSDKUI.getInstance().logout();
        view.hideFloatView();
        String veltarexType = VeltarexSDK.getInstance().developInfo.getString("VELTAREX_TYPE");
        // An empty or missing VELTAREX_TYPE, or "1", reopens login after the host is closed.
        if (TextUtils.isEmpty(veltarexType) || veltarexType.equals("1"))
            VeltarexSDKUI.getInstance().login();
        
        if (VeltarexRealNamePop.veltarexRealNamePop != null)
            VeltarexRealNamePop.veltarexRealNamePop.showSuccess();
        if (VeltarexBindPhonePop.veltarexBindPhonePop != null)
            VeltarexBindPhonePop.veltarexBindPhonePop.showBindSucc();
    }

    @Override
    public void start() {
        SpHelperUtil sp = SpHelperUtil.getInstance(context);
        String nickname = context.getResources().getString(ResUtil.getStringId(context, "veltarex_str_account_information"),sp.get("username",""));
        String realName = sp.get("id_card", "");
        String bindPhone = sp.get("bind_phone", "");
        boolean isBindPhone = sp.get("is_bind_phone", false);
        String phoneBind = dealPhone(bindPhone);
        view.showBindState(nickname,phoneBind,TextUtils.isEmpty(realName)?"": context.getResources().getString(ResUtil.getStringId(context, "veltarex_str_verified")),isBindPhone);
    }

    /**
     * Same masking as AccountPresenter: "13912345678" becomes "139******78", while values of 10 or
     * fewer characters or already holding '*' pass through.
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
