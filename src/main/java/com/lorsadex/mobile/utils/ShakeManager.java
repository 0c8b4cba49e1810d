/*
 * Watches the accelerometer and reports a shake by toggling a show flag and passing it to a
 * listener. The constructor registers for sensor events at once. onSensorChanged samples at most
 * every 500 ms and acts only when an axis goes past the threshold, the context activity is on top,
 * and the app process is in the foreground. After reporting, it unregisters and registers again.
 * The context must be an Activity, and a listener must be set before the first shake that gets
 * through these checks.
 */
package com.lorsadex.mobile.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lorsadex.game.sdk.VeltarexSDK;

import java.util.List;

/**
 * 摇晃检测
 *
 */
public class ShakeManager implements SensorEventListener {
	private Context mContext;
	private SensorManager sensorManager;
    /**
     * Time of the last sample that was examined, used to drop events that arrive less than 500 ms
     * later.
     */
    private long lastUpdateTime;

    /**
     * Starts true, so the first reported shake passes false, the second true, and so on.
     */
    private boolean show=true;


     private ShakeListener shakeListener;

    public interface ShakeListener{
        public void onShake(boolean isShow);
    }

    public ShakeManager(Context context) {
        mContext=context;
        start();
    }

    private void start(){
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // 获取加速度传感器
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            if (sensor != null) {
                // SENSOR_DELAY_GAME gives frequent updates; the 500 ms check below thins them out.
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        if (timeInterval < 500)
            return;

        // Updated before the threshold test, so a quiet sample also starts a new 500 ms window.
        lastUpdateTime = currentUpdateTime;

        // 获得x,y,z坐标
        float x = Math.abs(event.values[0]);
        float y = Math.abs(event.values[1]);
        float z = Math.abs(event.values[2]);

        // 阈值
        float threshold = 19;
        // Values are in m/s²; gravity is about 9.8, so a device at rest gives no axis above 19 and
        // only a sharp movement triggers.
        if (x > threshold || y > threshold || z > threshold) {
            String activityName = getCurrentActivityName(mContext);
            // Acts only when the top activity's class name equals this context's class; the ""
            // returned on failure never matches.
            if(!activityName.equals(((Activity)mContext).getClass().getName())){
                return;
            }

            if(isBackground(mContext)){
                return;
            }
            // The flag flips on every accepted shake, and the new value is what the listener
            // receives.
            show=!show;
            shakeListener.onShake(show);
            // Unregistering and registering again restarts sensor delivery after each reported
            // shake.
            stop();
            start();
        }
    }
    public void setShakeListener( ShakeListener shakeListener){
        this.shakeListener=shakeListener;
    };
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

    private String getCurrentActivityName(Context context){
        try{
            ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks only for the most recent task; its top activity is taken as the current screen.
            List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
            ComponentName name = runningTasks.get(0).topActivity;
            return name.getClassName();
        }catch (Exception e){
            return "";
        }
    }

    private boolean isBackground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                // Any failure to learn the process state counts as background, which suppresses
                // the shake.
                return true;
            }
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            boolean background = true;
            if (appProcesses != null) {

                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    // Matches the process whose name is the SDK application's package name; only
                    // foreground or visible importance clears the background flag.
                    if (appProcess.processName.equals(VeltarexSDK.getInstance().getApplication().getPackageName())) {
                        // 前台或可见即视为不在后台
                        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                            background = false;
                        }
                    }
                }
            }
            return background;
        } catch (Exception e) {
            return true;
        }
    }
}
