/*
 * Keeps the SDK's floating ball and its window in static fields, and lets a sensor toggle the
 * ball. initFloatBall shows the ball when the saved preference allows it, then creates a single
 * SensorHelper whose onChange flips floatShown between hiding the view and reopening the window.
 * showFloatWindow discards any previous window, adds the FloatView to a new FloatWindowHolder, and
 * wires its click. Depending on the user config, the click either toggles PopupController's popup
 * or opens KyzhWealActivity. closeFloat undoes the window and, for code 0, also stops the sensor.
 */
package com.tellerel.sdk2;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.tellerel.sdk2.beans.UserBallBean;
import com.tellerel.sdk2.floatview.FloatView;
import com.tellerel.sdk2.listener.EmptyListener;
import com.tellerel.sdk2.pager.weal.KyzhWealActivity;
import com.tellerel.sdk2.utils.SPUtils;
import com.tellerel.sdk2.utils.log.LogU;
import com.tellerel.sdk2.utils.sensor.SensorChange;
import com.tellerel.sdk2.utils.sensor.SensorHelper;

/**
 * FloatController - 浮球状态管理控制器
 * 负责：浮球显示/隐藏、传感器监听、弹窗开关
 */
public class FloatController {

    /**
     * floatView and floatHolder are set together in showFloatWindow and cleared together in
     * closeFloat.
     */
    public static FloatView floatView;           // 悬浮小球视图
    /**
     * popupShown is flipped only by the ball's click handler. floatShown records whether the
     * sensor toggle or initFloatBall last showed the ball.
     */
    public static boolean popupShown;
    public static boolean floatShown;
    public static FloatWindowHolder floatHolder;        // 浮球窗口持有者
    public static SensorHelper sensorHelper;
    /**
     * 获取当前 FloatView 实例
     */
    public static FloatView getFloatView() {
        return floatView;
    }

    /**
     * 关闭悬浮球；code 为 0 时同时停止传感器监听
     */
    public static void closeFloat(int code) {
        LogU.getInstance("SdkFloat").i("closeFloatWindow: " + code);
        // Removal happens only while the holder reports itself valid; otherwise the static
        // references are kept as they are.
        if (floatHolder != null && floatHolder.isValid()) {
            floatHolder.removeView(floatView);
            floatHolder = null;
            floatView = null;
        }
        // Any nonzero code keeps the sensor running, which is how showFloatWindow rebuilds the
        // window without losing the sensor.
        if (code == 0 && sensorHelper != null) {
            sensorHelper.stop();
            sensorHelper = null;
        }
    }

    /**
     * 打开悬浮小球
     */
    public static void openFloat(Activity activity) {
        showFloatWindow(activity);
    }


    /**
     * 设置悬浮球监听（仅输出日志）
     */
    public static void setClickListener(View.OnClickListener listener) {
        Log.e("xuanfuqiu", "setListener: ");
    }


    /**
     * Returns null when no Activity is given, and showFloatWindow then hands that null to
     * FloatWindowHolder.
     */
    public static WindowManager getWindowManager(Activity activity) {
        LogU.getInstance("SdkFloat").i("getWindowManager: ");
        if (activity != null) {
            LogU.getInstance("SdkFloat").i("getWindowManager:1 ");
            return activity.getWindowManager();
        } else {
            LogU.getInstance("SdkFloat").i("getWindowManager:2 ");
            return null;
        }
    }

    /**
     * 创建并显示悬浮小球，绑定点击事件
     */
    public static void showFloatWindow(final Activity activity) {
        // Code 1 tears down only the old window, so a repeated call replaces the earlier ball
        // while the sensor survives.
        closeFloat(1);
        // The view is made visible before being added, because the sensor path may have set it to
        // GONE.
        FloatView.get(activity).setVisibility(View.VISIBLE);

        floatHolder = new FloatWindowHolder(activity, getWindowManager(activity));

        floatView = FloatView.get(activity);
        floatHolder.addView(floatView);
        floatHolder.bindListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A LittlePop value of 0 toggles the popup on each click. Any other value
                        // opens KyzhWealActivity with no ball data.
                        if (UserSession.userConfig.getLittlePop() == 0) {//判断用用户后台是否开启下拉框
                            if (popupShown) {
                                popupShown = false;
                                PopupController.dismissPopup();
                            } else {
                                popupShown = true;
                                // isFloatShowing is passed as showPopup's isLeft flag, which picks
                                // the screen edge the popup is placed against.
                                PopupController.showPopup(activity, getFloatView(), floatHolder.isFloatShowing());
                            }
                        } else {
                            KyzhWealActivity.start(activity, (UserBallBean) null);
                        }
                    }
                },
                new EmptyListener() {
                    @Override
                    public void notice() {
                        Log.e("xuanfuqiu", "g: ");
                        // The second listener only asks the holder to refresh; when notice fires
                        // is decided inside FloatWindowHolder.
                        floatHolder.refresh();
                    }
                });
    }


    /**
     * 初始化浮球和传感器，在Activity中调用
     *
     * @param activity Activity 上下文
     */
    public static void initFloatBall(final Activity activity) {
        LogU.getInstance("SdkFloat").i("打开悬浮球: " + floatShown + " ：是否允许" + SPUtils.getFloatShow());
        // The saved preference decides only the initial display; the sensor below is set up either
        // way.
        if (SPUtils.getFloatShow()) {
            LogU.getInstance("SdkFloat").i("打开悬浮球: ");
            floatShown = true;
            showFloatWindow(activity);
        }

        // Only one SensorHelper exists at a time. Later calls reuse it until closeFloat(0) clears
        // it.
        if (sensorHelper != null) return;

        sensorHelper = new SensorHelper(activity, new SensorChange() {
            @Override
            public void onChange() {
                LogU.getInstance("SdkFloat").i("onChange: " + floatShown);
                // Each sensor change inverts the state. Hiding only sets GONE and leaves the
                // window attached, while showing rebuilds the window through openFloat.
                if (floatShown) {
                    FloatView.get(activity).setVisibility(View.GONE);
                    floatShown = false;
                } else {
                    FloatView.get(activity).setVisibility(View.VISIBLE);
                    openFloat(activity);
                    floatShown = true;
                }

            }
        });
    }


}
