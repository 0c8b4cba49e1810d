/*
 * Exit confirmation shown as a frameless DialogFragment whose style, layout and view ids are
 * looked up by name through ResUtil. The sure button calls the ExitListener supplied through
 * setExitListener, while the cancel button dismisses the fragment. onStart then sizes the window
 * from the screen metrics.
 */
package com.lorsadex.mobile.ui.weight.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lorsadex.mobile.utils.ResUtil;

public class VeltarexExitDialogFragment extends DialogFragment implements View.OnClickListener{
    private Button cancelBtn, sureBtn;
    public static VeltarexExitDialogFragment newInstance(){
        return new VeltarexExitDialogFragment();
    }

    /**
     * Returns this so it can chain after newInstance(); set it before the user taps sure, since a
     * null listener makes that button do nothing.
     */
    public VeltarexExitDialogFragment setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
        return this;
    }

    private ExitListener exitListener;
    public interface ExitListener{
        void exitSuccess();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, ResUtil.getStyleId(this.getActivity(), "veltarex_dialogFragmentStyle"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
        this.getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        View rootView = inflater.inflate(ResUtil.getLayoutId(this.getActivity(), "veltarex_fragment_exit"), container);
        this.initView(rootView);
        return rootView;
    }

    private void initView(View rootView){
        cancelBtn = rootView.findViewById(ResUtil.getId(this.getActivity(), "cancel_btn"));
        sureBtn = rootView.findViewById(ResUtil.getId(this.getActivity(), "sure_btn"));
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The sure branch does not dismiss the fragment; closing it is left to the listener or the
        // caller.
        if (v == sureBtn){
            if (exitListener!=null){
                exitListener.exitSuccess();
            }

        }else if(v == cancelBtn){
            this.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and sizing is skipped
        // then.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Activity activity = this.getActivity();

            // For 1920x1080 the landscape branch gives 960x540; for 1080x1920 the portrait branch
            // gives 864x576, with the int casts truncating any fraction.
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Landscape takes half the screen each way; portrait is wider and shorter.
            if (dm.widthPixels > dm.heightPixels) {

                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.5), (int) (dm.heightPixels * 0.5));
            } else {
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.heightPixels * 0.3));
            }
        }
    }
}
