/*
 * Shows the share panel with a copy-address button and passes the click to a
 * ShareFragmentContract.Presenter. The presenter attaches itself through setPresenter when it is
 * constructed, either in newInstance or in onCreateView when none is set yet.
 */
package com.lorsadex.mobile.ui.activity.share;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;

public class ShareFragment extends Fragment implements ShareFragmentContract.View {

    private ShareFragmentContract.Presenter presenter;
    public static ShareFragment newInstance() {
        ShareFragment fragment = new ShareFragment();
        // The presenter's constructor calls setPresenter, so this object need not be kept.
        new ShareFragmentPresenter(fragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied from
        // a container.
        View rootView = LayoutInflater.from(getActivity()).inflate(ResUtil.getLayoutId(getActivity(),
                "veltarex_fragment_share"), null);
        // Covers a fragment created without newInstance, where no presenter was attached.
        if (presenter == null) {
            new ShareFragmentPresenter(this);
        }
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        //防止点击透过层
        rootView.setClickable(true);
        rootView.findViewById(ResUtil.getId(getActivity(),"copy_address_tv")).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.copyAddress();
                    }
                });

    }

    @Override
    public void showToast(String toastStr) {
        ToastUtil.showToast(getActivity(), toastStr);
    }

    @Override
    public void setPresenter(ShareFragmentContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
