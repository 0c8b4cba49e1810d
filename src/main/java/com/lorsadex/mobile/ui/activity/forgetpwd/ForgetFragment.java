/*
 * Runs the three-step password-reset flow in a frameless dialog that cannot be cancelled. A
 * NoScrollViewPager shows the step pages, which ForgetPasswordAdapter gets from this dialog
 * through createTypeFragment and getCount. Once the adapter is set, each page gets this dialog as
 * its ForgetListener. Pages then call onStep to move the pager and recolour the step labels,
 * jumpStep2 to pass the user name and phone to the later pages, and dimissDialogFragment to close.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsadex.mobile.ui.adapter.ForgetPasswordAdapter;
import com.lorsadex.mobile.ui.weight.NoScrollViewPager;
import com.lorsadex.mobile.utils.ResUtil;

public class ForgetFragment extends DialogFragment implements ForgetPasswordAdapter.IgetItem, View.OnClickListener, ForgetListener {

    private View mView;

    private ImageView colseIv;
    private TextView step1Tv;
    private TextView step2Tv;
    private TextView step3Tv;
    private TextView[] textViews;
    private NoScrollViewPager viewPager;
    private ForgetPasswordAdapter adapter;
    private DialogInterface.OnDismissListener onDismissListener;

    public static ForgetFragment newInstance() {
        return new ForgetFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, ResUtil.getStyleId(getActivity(), "veltarex_dialogFragmentStyle"));
    }

    /**
     * The listener is stored after super.show. The dialog's view is built later, in onCreateView,
     * which reads this field.
     */
    public void show(FragmentManager manager, String tag, DialogInterface.OnDismissListener onDismissListener) {
        super.show(manager, tag);
        this.onDismissListener = onDismissListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both kinds of cancel turned off, the dialog closes through the close icon or when a
        // page calls dimissDialogFragment.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnDismissListener(onDismissListener);
        mView = LayoutInflater.from(getActivity()).inflate(layoutId(), null);
        initView();
        return mView;
    }

    protected void initView() {
        colseIv = mView.findViewById(ResUtil.getId(getContext(), "close_iv"));
        colseIv.setOnClickListener(this);
        step1Tv = mView.findViewById(ResUtil.getId(getContext(), "step1_tv"));
        step2Tv = mView.findViewById(ResUtil.getId(getContext(), "step2_tv"));
        step3Tv = mView.findViewById(ResUtil.getId(getContext(), "step3_tv"));
        // Each index in this array matches a pager position, which changeTextState relies on.
        textViews = new TextView[]{step1Tv, step2Tv, step3Tv};
        viewPager = mView.findViewById(ResUtil.getId(getContext(), "viewpager"));
        viewPager.setMeasure(true);
        adapter = new ForgetPasswordAdapter(getChildFragmentManager(), this);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // This must run after the adapter is set, because it walks the adapter's items to give
        // each page this listener.
        setOnForgetLinstener();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    /**
     * Every item is cast to BaseFragment, so each page the adapter returns must extend it. Null
     * items are skipped.
     */
    private void setOnForgetLinstener() {
        if (adapter != null && adapter.getCount() > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                BaseFragment baseFragment = (BaseFragment) adapter.getItem(i);
                if (baseFragment != null) {
                    baseFragment.setForgetInterface(this);
                }
            }
        }
    }


    @Override
    public Fragment createTypeFragment(int position) {
        switch (position) {
            case 0:
                return ForgetStep1Fragment.newInstance();
            case 1:
                return ForgetStep2Fragment.newInstance();
            case 2:
                return ForgetStep3Fragment.newInstance();
            // Positions outside 0 to 2 fall back to a step-two page. getCount reports three pages.
            default:
                return ForgetStep2Fragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    protected int layoutId() {
        return ResUtil.getLayoutId(getContext(), "veltarex_fragment_forgetpwd");
    }


    @Override
    public void onClick(View v) {
        if (v == colseIv) {

            dimissDialogFragment();
        }

    }

    /**
     * step is the zero-based pager position. For example, onStep(1) shows the second page and
     * highlights step2Tv.
     */
    @Override
    public void onStep(int step) {
        if (viewPager != null) {
            viewPager.setCurrentItem(step);
        }
        changeTextState(step);
    }

    /**
     * Both later pages get the same name and phone. The casts assume the adapter returns those
     * page types at positions 1 and 2.
     */
    @Override
    public void jumpStep2(String name, String phone) {
        if (adapter != null) {
            ((ForgetStep2Fragment) adapter.getItem(1)).setData(name, phone);
            ((ForgetStep3Fragment) adapter.getItem(2)).setData(name, phone);
        }
    }

    @Override
    public void dimissDialogFragment() {
        dismiss();
    }

    /**
     * Forwards the dismissal to the listener given to show, if there is one.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null)
            onDismissListener.onDismiss(dialog);
    }

    /**
     * The label at index step gets the highlight colour and every other label gets the second
     * colour. A step outside 0 to 2 leaves all three labels unhighlighted.
     */
    private void changeTextState(int step) {
        if (textViews != null) {
            for (int i = 0; i < textViews.length; i++) {
                if (step == i) {
                    textViews[i].setTextColor(Color.parseColor("#EC9B50"));
                } else {
                    textViews[i].setTextColor(Color.parseColor("#9F9F9F"));
                }
            }
        }
    }
}
