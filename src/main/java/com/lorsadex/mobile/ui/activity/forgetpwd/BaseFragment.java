/*
 * Base for the password-reset step pages. It inflates each page's layout, calls initView once the
 * activity exists, and holds the ForgetListener a page uses to reach its host dialog.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    public View mView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = LayoutInflater.from(getActivity()).inflate(layoutId(), null);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Any exception thrown by a subclass's initView is caught and only printed, so a
            // failed setup leaves the page partly wired instead of crashing.
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected abstract void initView();

    protected abstract int layoutId();

    public ForgetListener forgetListener;

    protected void setForgetInterface(ForgetListener linstener) {
        forgetListener = linstener;
    }
}
