/*
 * Shows a download progress popup that blocks every key, so it cannot be closed from the keyboard
 * or by the back key. The caller first passes the total size in bytes to setMax. It then passes
 * percentage steps to setProgress, which moves the bar and rebuilds the "done of total" text in
 * megabytes. The text update is posted to the UI thread, so progress may be reported from another
 * thread.
 */
package com.lorsadex.mobile.ui.weight.pop;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.utils.ResUtil;

import java.text.DecimalFormat;

public class DownloadApkPop extends BasePopupWindow {
    private TextView updateScheduleTv;
    private ProgressBar updateSchedulePg;
    /**
     * Both sizes are shown with exactly two decimals, for example 5 becomes "5.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");//保留两位小数点
    /**
     * Total size in megabytes, and 0 until setMax is called, so earlier text reads 0.00 of 0.00.
     */
    private float maxValue;

    public DownloadApkPop(Activity activity) {
        super(activity);
        updateScheduleTv = getPopupWindowView().findViewById(ResUtil.getId(activity, "update_schedule_tv"));
        updateSchedulePg = getPopupWindowView().findViewById(ResUtil.getId(activity, "update_schedule_pg"));
        updateScheduleTv.setText(String.format(getContext().getString(ResUtil.getStringId(getContext(), "veltarex_str_download_progress")), 0, 0));
        // The window itself takes no focus, but its content view is made focusable so that the key
        // listener below receives key events.
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setFocusable(false);
        getPopupWindowView().setFocusable(true);
        getPopupWindowView().setFocusableInTouchMode(true);
        getPopupWindowView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 拦截所有按键
                return true;
            }
        });
    }

    /**
     * The progress value is treated as a percentage, because setScheduleText divides it by 100.
     */
    public void setProgress(int progress) {
        if (updateSchedulePg != null)
            updateSchedulePg.setProgress(progress);
        setScheduleText(progress);
    }

    public void setMax(long max) {
        // Converts bytes to megabytes: 10485760 bytes gives 10485760 / 1024 / 1024 = 10.0.
        maxValue = max / 1024F / 1024F;
        setScheduleText(0);
    }

    private void setScheduleText(final int progress) {
        final String  maxText=df.format(maxValue);
        // Scales the percentage to megabytes: progress 50 with maxValue 10.0 gives 50 * 10.0 / 100
        // = 5.0, shown as "5.00".
        final String  progressText=df.format(progress*maxValue/100);
        final String  downloadStr=String.format(getContext().getString(ResUtil.getStringId(getContext(), "veltarex_str_download_progress")), progressText,maxText);
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateScheduleTv.setText(downloadStr);
            }
        });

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
        // Inflates the layout with the SDK's application context, not the activity passed to the
        // constructor.
        return LayoutInflater.from(VeltarexSDK.getInstance().getApplication()).inflate(ResUtil.getLayoutId(VeltarexSDK.getInstance().getApplication(), "veltarex_pop_download_apk"), null);
    }

    @Override
    public View initAnimaView() {
        return null;
    }
}
