/*
 * Hosts the login fragment in contentFrame and attaches a LoginPresenter to it. It also registers
 * itself with VeltarexSDK and passes permission results on to the fragment.
 */
package com.lorsadex.mobile.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.ui.activity.BaseActvity;
import com.lorsadex.mobile.utils.ActivityUtils;
import com.lorsadex.mobile.utils.ResUtil;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActvity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "veltarex_activity_login"));

        int fragmentId = ResUtil.getId(this, "contentFrame");
        LoginFragment loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(fragmentId);
        // After recreation the fragment manager restores the fragment, so a new one is added only
        // when none is found; otherwise two fragments would be stacked in the frame.
        if (loginFragment == null) {
            loginFragment = LoginFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), loginFragment, fragmentId);
        }

        // No field keeps the presenter. A new one is created on every onCreate, including after
        // recreation, and bound to the current fragment.
        new LoginPresenter(loginFragment);
        VeltarexSDK.getInstance().addActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Assumes a fragment is present in contentFrame, which onCreate ensures.
        getSupportFragmentManager().findFragmentById(ResUtil.getId(this, "contentFrame"))
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Launches with a plain intent that carries no extras or flags.
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, LoginActivity.class);
        activity.startActivity(starter);
    }
}
