/*
 * Runs an APK download as an Android service, holding at most one DownloadApkTask in its field at
 * a time. start packs the URL into an intent and, on Android 8.0 and later, starts the service as
 * a foreground service. onStartCommand briefly enters the foreground. It then starts a new
 * download task, unless the current task is still running, in which case it brings back that
 * task's download popup instead of starting a second download.
 */
package com.lorsadex.mobile.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.info.AppInfo;
import com.lorsadex.mobile.ui.update.DownloadApkTask;
import com.lorsadex.mobile.utils.LogUtil;

public class DownloadApkService extends Service {
    private static final String CHANNEL_ID = AppInfo.getInstance().getAppName();
    private DownloadApkTask downloadApkTask;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            String downloadUrl = intent.getStringExtra("downloadUrl");
            if (intent.getBooleanExtra("startForeground",false)) {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "main_service", NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(this)
                        .setChannelId(CHANNEL_ID).getNotification();
                // A service started with startForegroundService must call startForeground, so the
                // service enters the foreground briefly and drops the notification again right
                // away. The id falls back to 1 because a foreground notification id must be
                // non-zero.
                startForeground(VeltarexSDK.getInstance().getAppID() == 0? 1: VeltarexSDK.getInstance().getAppID(), notification);
                stopForeground(true);
            }
            if (downloadApkTask == null) {
                downloadApkTask = new DownloadApkTask();
                downloadApkTask.execute(downloadUrl);
            } else {
                // A task that is no longer running is replaced by a new one, since an AsyncTask
                // can only be executed once.
                if (downloadApkTask.getStatus() == AsyncTask.Status.RUNNING) {
                    downloadApkTask.showDownloadApkPop();
                } else {
                    downloadApkTask = new DownloadApkTask();
                    downloadApkTask.execute(downloadUrl);
                }
                LogUtil.i("downloadApkTask not == null");
            }
        } catch (Exception e) {
            // Any failure is only printed and the command still returns normally, including the
            // NullPointerException a null intent on a system restart would cause.
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static void start(Context context, String url,boolean isForced) {
        Intent intent = new Intent(context, DownloadApkService.class);
        intent.putExtra("downloadUrl", url);
        intent.putExtra("isForced",isForced);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra("startForeground",true);
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopService(Context context) {
        Intent service = new Intent(context, DownloadApkService.class);
        context.stopService(service);
    }
}
