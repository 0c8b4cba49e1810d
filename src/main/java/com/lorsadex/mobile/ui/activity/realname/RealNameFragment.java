/*
 * Shows the real-name verification form and forwards its two buttons to a
 * RealNameContract.Presenter, which calls back into the view methods here. The presenter attaches
 * itself through its constructor calling setPresenter, either in newInstance or, if the field is
 * still null, in onCreateView. onStart calls presenter.start once the views exist, which fills or
 * locks the fields from saved data. Close and success both leave the screen through the activity's
 * back handling.
 */
package com.lorsadex.mobile.ui.activity.realname;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;

/**
 * 实名认证
 * View类
 *
 */

public class RealNameFragment extends Fragment implements View.OnClickListener, RealNameContract.View {

    private ImageView closeIv;
    private EditText usernameEt;
    private EditText idcardEt;
    private Button submitBtn;
    private RealNameContract.Presenter presenter;
    private Dialog dialog;

    public static RealNameFragment newInstance() {
        RealNameFragment fragment = new RealNameFragment();
        // The presenter's constructor calls setPresenter on this fragment, so the returned object
        // is already wired.
        new RealNamePresenter(fragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(ResUtil.getLayoutId(getActivity(), "veltarex_fragment_realname"), null);
        // A fragment recreated by the system through its no-argument constructor skips
        // newInstance, so the presenter is created here instead.
        if (presenter == null) {
            new RealNamePresenter(this);
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        // A clickable root consumes touches so they do not reach views behind the fragment.
        view.setClickable(true);
        usernameEt = view.findViewById(ResUtil.getId(getActivity(), "real_name_et"));
        idcardEt = view.findViewById(ResUtil.getId(getActivity(), "idcard_et"));
        submitBtn = view.findViewById(ResUtil.getId(getActivity(), "submit_btn"));
        submitBtn.setOnClickListener(this);
        closeIv = view.findViewById(ResUtil.getId(getActivity(), "close_iv"));
        closeIv.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart follows onCreateView, so the edit texts exist when start fills them.
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (submitBtn == v) {
            // Sends raw field text; the empty checks and name masking happen in the presenter.
            presenter.submit(usernameEt.getText().toString(), idcardEt.getText().toString());
        } else if (closeIv == v) {
            presenter.close();
        }
    }

    @Override
    public void setPresenter(RealNameContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showIDCardEmpty() {
        ToastUtil.showToast(getActivity(), getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(),
                "veltarex_str_please_enter_the_eighteen_digit_id_number")));
    }

    @Override
    public void showNameEmpty() {
        ToastUtil.showToast(getActivity(), getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(),
                "veltarex_str_please_enter_your_real_name")));
    }

    @Override
    public void closeFragment() {
        // getActivity returns null once the fragment is detached, and then nothing happens.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }


    /**
     * 展示提示信息
     */
    @Override
    public void showNotice(String notice) {
    }

    /**
     * 展示姓名身份证，已经验证成功的禁止编辑
     */
    @Override
    public void showNameAndIdCard(String name, String idCard, boolean hasVerified) {
        // Clearing focusability, cursor and touch focus together makes the fields read-only once
        // verified, while unverified users can still edit.
        usernameEt.setFocusable(!hasVerified);
        usernameEt.setCursorVisible(!hasVerified);
        usernameEt.setFocusableInTouchMode(!hasVerified);
        idcardEt.setFocusable(!hasVerified);
        idcardEt.setCursorVisible(!hasVerified);
        idcardEt.setFocusableInTouchMode(!hasVerified);
        if (hasVerified) {
            // The saved name and ID are inserted into formatted string resources, replacing
            // whatever the user had typed.
            usernameEt.setText(getString(ResUtil.getStringId(getActivity(), "veltarex_str_real_name"), name));
            idcardEt.setText(getString(ResUtil.getStringId(getActivity(), "veltarex_str_id_card"), idCard));
            submitBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        if (getActivity() == null) {
            return;
        }
        // The dialog is built once and reused for later loads.
        if (dialog == null) {
            dialog = BaseDialogUtils.LoadingDialog(getActivity(), getString(ResUtil.getStringId(getActivity(), "veltarex_str_loading")));
        }
        dialog.show();
    }

    @Override
    public void dimissLoading() {
        // Does nothing when no dialog was created or it is already hidden, so the presenter can
        // call it on every response.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showToast(getActivity(), toast);
    }

    @Override
    public void showSuccess() {
        // Success leaves the same way as closeFragment, through the activity's back handling.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
