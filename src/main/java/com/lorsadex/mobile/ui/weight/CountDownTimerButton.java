/*
 * Disables a button for 60 seconds and writes the remaining seconds on it every second, then
 * re-enables it. At the end it shows the given message, or a default string resource when the
 * message is empty. The Button constructors disable the button at once but do not start the count,
 * so the caller still has to call start(). The unit text is read through the SDK's context, so the
 * SDK must be set up before construction.
 */
package com.lorsadex.mobile.ui.weight;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.utils.ResUtil;

/**
 * 按钮在60内不能点击多次，60秒验证码 的等待状态
 */
public class CountDownTimerButton extends CountDownTimer {

    /**
     * 按鈕
     */
    public Button button;
    /**
     * 秒的单位文字
     */
    private String unit;
    private String msg;
    private boolean btnEnable;

    public boolean isBtnEnable() {
        return btnEnable;
    }

    public void setBtnEnable(boolean btnEnable) {
        this.btnEnable = btnEnable;
    }

    public CountDownTimerButton(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);


    }

    public CountDownTimerButton(Button button) {
        super(60000, 1000);
        this.button = button;
        this.button.setEnabled(false);
        unit = VeltarexSDK.getInstance().getContext().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getContext(), "veltarex_str_second"));
    }

    public CountDownTimerButton(Button button, String msg) {
        super(60000, 1000);
        this.button = button;
        this.msg = msg;
        this.button.setEnabled(false);
        unit = VeltarexSDK.getInstance().getContext().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getContext(), "veltarex_str_second"));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        // This class sets btnEnable to true only here; callers reset it through setBtnEnable.
        btnEnable = true;
        if (!TextUtils.isEmpty(msg)) {
            button.setText(msg);
        } else {
            button.setText(VeltarexSDK.getInstance().getContext().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getContext(), "veltarex_str_login_get_code")));
        }


    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59,400 ms left shows 59 followed by the unit
        // text.
        button.setText(millisUntilFinished / 1000 + unit);
    }

}
