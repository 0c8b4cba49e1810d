/*
 * Keeps a WebSocket connection to the server open while the service is bound, and enforces
 * play-time limits from the messages it receives. onBind builds the connection URL on a worker
 * thread and connects. onOpen then starts heartBeatRunnable on mHandler, which every 10 seconds
 * rebuilds a closed or missing client and sends a ping whenever TIME reaches a whole minute and
 * the app is visible. onMessage handles server-initiated closes, daily online time and banned
 * hours; the last two show a dialog that ends in logout. The fields client, TIME and dialog are
 * shared by the handler, the socket callbacks and the UI thread, and closeConnect always nulls
 * client so the next heartbeat tick reconnects.
 */
package com.lorsadex.mobile.service;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.VeltarexPlatform;
import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.info.DeviceInfo;
import com.lorsadex.mobile.ui.VeltarexSDKUI;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.json.GsonUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.net.URI;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class VeltarexConnectSocketService extends Service {
    /**
     * Milliseconds of heartbeat ticks counted since start or since the last onClose, which resets
     * it to 0; it is used only to space pings to whole minutes.
     */
    private long TIME;
    private static final long HEART_BEAT_RATE = 10 * 1000;//每隔10秒进行一次对长连接的心跳检测
    VeltarexWebSocketClient client;//WebSocket连接客户端
    Dialog dialog; // 防沉迷Dialog
    /**
     * Used as the notification channel id in enterForeground.
     */
    private String NotificationID = "ConnectSocketService";
    /**
     * Created during service construction on the main thread, so heartBeatRunnable runs there
     * rather than on the socket thread.
     */
    private Handler mHandler = new Handler();

    private ConnectBinder binder = new ConnectBinder();

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.e(" VeltarexConnectSocketService onBind start==========");
        LogUtil.e(getClass().getSimpleName() + "  onBind " + intent.getDataString());
        // A bind intent carrying the startForeground extra promotes the service before the
        // connection starts; bindService adds that extra on Android O and later.
        enterForeground(intent);
        // Returns at once because the connection is made on a worker thread, so client may still
        // be null when the binder reaches the caller.
        initSocketClient(false);
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        enterForeground(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 以前台服务启动时（startForeground）进入前台
     */
    private void enterForeground(Intent intent) {
        // Only intents from start or bindService on Android O and later carry this extra, so
        // earlier versions never create the channel, which needs API 26.
        if (intent != null && intent.getBooleanExtra("startForeground", false)) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(NotificationID,
                    "main_service",
                    NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this).setChannelId(NotificationID).getNotification();
            // Android rejects a foreground notification id of 0, so an app id of 0 maps to 1.
            // stopForeground(true) right after removes the notification and leaves the foreground
            // state.
            startForeground(VeltarexSDK.getInstance().getAppID() == 0 ? 1 : VeltarexSDK.getInstance().getAppID(), notification);
            stopForeground(true);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.e(getClass().getSimpleName() + "  onUnbind " + intent.getDataString());

        // Heartbeats are cancelled before the socket closes; otherwise the next tick would find
        // client null and reconnect.
        mHandler.removeCallbacks(heartBeatRunnable);
        closeConnect();
        // Returning true makes the system call onRebind, not onBind, for later binds.
        return true;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        // Only logs; the call is not passed on to the Context implementation.
        LogUtil.e(getClass().getSimpleName() + "  unbindService " + conn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e(getClass().getSimpleName() + "  onDestroy " );
    }

    //初始化websocket连接
    private void initSocketClient(boolean isReconnect) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The host comes from BASE_URL with the fixed port 9067. session_id comes
                        // from stored preferences (empty if none) and is URL-encoded, as is the
                        // device IMEI; the game id is read from getMetaData().
                        String webSocketUrl = "ws://" + URI.create(URLConstant.BASE_URL).getHost() + ":9067/sdk/socket_connect?session_id=" + URLEncoder.encode(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).get("session_id", "")) + "&game_id=" + VeltarexSDK.getInstance().getMetaData().getInt("LORSADEX_GAME_ID") + "&sdk_ver=" + VeltarexPlatform.getVersion() + "&device_imei=" + URLEncoder.encode(DeviceInfo.getInstance().getDeviceImei());
                        URI uri = URI.create(webSocketUrl);
                        // 不输出查询参数（含session_id）
                        LogUtil.e("initSocketClient url = " + uri.getScheme() + "://" + uri.getRawAuthority() + uri.getRawPath());
                        // An existing client, even one still connecting, is kept; a new one is
                        // created only after closeConnect has nulled the field.
                        if (client == null) {
                            client = new VeltarexWebSocketClient(uri) {
                                @Override
                                public void onOpen(ServerHandshake handshakedata) {
                                    super.onOpen(handshakedata);
                                    // One ping goes out as soon as the socket opens, but only
                                    // while the app is in the foreground or visible.
                                    if (client != null && !client.isClosed() && !isBackground(VeltarexSDK.getInstance().getContext())) {
                                        client.send("{\"M\":\"\",\"C\":\"socket\",\"A\":\"socket_message_ping\"}");
                                    }
                                    // Removing before posting keeps at most one heartbeat pending
                                    // when a reconnect opens a new socket.
                                    mHandler.removeCallbacks(heartBeatRunnable);
                                    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测
                                }

                                @Override
                                public void onMessage(String message) {
                                    super.onMessage(message);
                                    LogUtil.e("message:" + message);
                                    // Checks are substring matches in this order, so a message
                                    // containing both event and online_today is handled only as an
                                    // event.
                                    if (message.contains("event")) {
                                        try {
                                            JSONObject object = new JSONObject(message);
                                            if (object.optString("event").equals("close")) {
                                                // A timeout close posts the heartbeat, which finds
                                                // client null and calls initSocketClient(false) 10
                                                // seconds later; any other close logs the user out.
                                                if (object.optBoolean("timeout")) {
                                                    closeConnect();
                                                    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                                                } else {
                                                    forceToExit();
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else if (message.contains("online_today")) {
                                        try {
                                            String adult = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).get("adult", "");
                                            LogUtil.i("adult:" + adult);
                                            // A missing adult flag, or a flag of 1, skips both the
                                            // daily limit and the banned hours.
                                            if (TextUtils.isEmpty(adult) || adult.equals("1")) {
                                                return;
                                            }

                                            //判断时间是否到
                                            int limitTime = Integer.parseInt(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).get("kid_online_time", "0")); // 得到限制时长
                                            JSONObject jsonObject = new JSONObject(message);
                                            int onLineTime = jsonObject.optInt("online_today");
                                            LogUtil.i("limitTime:" + limitTime + ";onLineTime:" + onLineTime);
                                            // A limit of 0, the default when nothing is stored,
                                            // turns the daily check off. With a limit of 120 and
                                            // online_today of 120 the dialog shows. A non-numeric
                                            // stored value throws and is caught below.
                                            if (limitTime > 0 && onLineTime >= limitTime) {
                                                //超过时间，踢下线
                                                forceToExitDialog();
                                            }

                                            //禁止登陆的小时
                                            String banHours = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).get("kid_ban_time", "");
                                            LogUtil.i("HOUR_OF_DAY:" + banHours);
                                            long timestamp = jsonObject.optLong("timestamp"); // 服务器时间，单位秒
                                            // Banned hours are a comma-separated list. The server
                                            // timestamp in seconds is converted to the device's
                                            // local hour 0-23 and matched as text, so an entry of
                                            // 22 matches hour 22, but 08 or an entry with a space
                                            // never matches.
                                            if (!TextUtils.isEmpty(banHours) && timestamp > 0) {
                                                Date date = new Date(timestamp * 1000);
                                                Calendar cal = Calendar.getInstance();
                                                cal.setTime(date);

                                                String[] split = banHours.split(",");
                                                List<String> sList = Arrays.asList(split);
                                                boolean contains = sList.contains(cal.get(Calendar.HOUR_OF_DAY) + "");
                                                if (contains) {
                                                    LogUtil.i("HOUR_OF_DAY1:" + cal.get(Calendar.HOUR_OF_DAY));
                                                    forceToExitDialog();
                                                } else {
                                                    LogUtil.i("HOUR_OF_DAY2:" + cal.get(Calendar.HOUR_OF_DAY));
                                                }
                                                LogUtil.e(cal.get(Calendar.HOUR_OF_DAY) + " " + GsonUtil.getInstance().toJson(sList));
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // status为0时直接关闭socket
                                        if (!TextUtils.isEmpty(message) && message.contains("status")) {
                                            try {
                                                JSONObject object = new JSONObject(message);
                                                int status = object.getInt("status");
                                                if (status == 0) {
                                                    mHandler.removeCallbacks(heartBeatRunnable);
                                                    closeConnect();
                                                    LogUtil.e("onMessage = close");
                                                }
                                            } catch (JSONException e) {
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onClose(int code, String reason, boolean remote) {
                                    LogUtil.i("VeltarexConnectSocketService onClose =================");
                                    super.onClose(code, reason, remote);
                                    // Nulling client here lets the next heartbeat tick rebuild it.
                                    // TIME restarts, so the next ping falls a full minute after
                                    // reconnecting.
                                    closeConnect();
                                    TIME = 0;
                                }
                            };
                            // Blocks this worker thread until the handshake succeeds or fails;
                            // failures are only logged by the catch below.
                            client.connectBlocking();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //弹出防沉迷框
    private void forceToExitDialog() {
        // The dialog must be created and shown on the main thread, while this method is called
        // from the socket thread.
        VeltarexSDK.getInstance().runOnMainThread(new Runnable() {

            @Override
            public void run() {
                String ok = VeltarexSDK.getInstance().getContext().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getContext(), "veltarex_str_exit"));
                String content = VeltarexSDK.getInstance().getContext().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getContext(), "veltarex_str_anti_addiction_timeout"));
                // The dialog is built once; later calls only show it again if it is hidden, so
                // repeated online_today messages don't stack dialogs.
                if (dialog == null) {
                    // Both buttons dismiss the dialog and force the exit, so it offers no way to
                    // keep playing.
                    dialog = BaseDialogUtils.AntiAddictionDialog(VeltarexSDK.getInstance().getContext(), "", content, ok, "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            forceToExit();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            forceToExit();
                        }
                    }, 0);
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Static entry point that lets other code in this package force the exit on a given instance.
     */
    static void exitApp(VeltarexConnectSocketService service) {
        service.forceToExit();
    }

    //强制退出，关闭socket并登出
    private void forceToExit() {
        LogUtil.i("点击了退出按钮");
        // Heartbeats are cancelled before closing, so no tick recreates the connection after
        // logout.
        mHandler.removeCallbacks(heartBeatRunnable);
        closeConnect();
        VeltarexSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VeltarexSDKUI.getInstance().logout();
            }
        });
    }

    //开启重连
    private void reconnectWs() {
        new Thread() {
            @Override
            public void run() {
                try {
                    //重连
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //断开连接
    private void closeConnect() {
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Set in finally so client is null even if close throws; heartBeatRunnable and
            // initSocketClient treat null as a request for a fresh client.
            client = null;
        }
    }

    //    1,每隔一定的时间，对长连接进行一次心跳检测
//    2,检测client.isClosed()是否处于关闭状态，
//    3,如果关闭，则关闭后重新初始化连接，否则每满1分钟且在前台时发送心跳消息
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (client != null) {
                    LogUtil.i("client.isClosed() = " + client.isClosed());
                    // A closed client is discarded and a new one built. initSocketClient connects
                    // asynchronously, so this tick's ping check may still see client null and skip
                    // the ping.
                    if (client.isClosed()) {
                        closeConnect();
                        initSocketClient(true);
                    }
                } else {
                    //如果client已为空，重新初始化连接
                    initSocketClient(false);
                    LogUtil.i("initSocketClient");
                }
                //每隔一定的时间，对长连接进行一次心跳检测
                TIME += HEART_BEAT_RATE;
                LogUtil.i("TIME = " + TIME + " isBackground : " + isBackground(VeltarexSDK.getInstance().getContext()) + "  " + (TIME % 60000 == 0));
                // 连接未关闭、每满1分钟并且在前台时发送心跳消息
                if (client != null
                        && (!client.isClosed() & (TIME % 60000 == 0))
                        && !isBackground(VeltarexSDK.getInstance().getContext())) {
                    client.send("{\"M\":\"\",\"C\":\"socket\",\"A\":\"socket_message_ping\"}");
                }
                // Reposting at the end keeps the loop running; an exception before this line stops
                // it until onOpen or a timeout close posts it again.
                mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 启动服务，service有多种启动方法，通过不同的启动方式，来达到和service不同的交互，
     * startService启动
     */
    public static void start(Context context) {
        Intent mIntent = new Intent(context, VeltarexConnectSocketService.class);
        // From Android O a background start must use startForegroundService, and the extra makes
        // onStartCommand call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mIntent.putExtra("startForeground", true);
            context.startForegroundService(mIntent);
        } else {
            context.startService(mIntent);
        }
    }

    /**
     * 当前处于后台
     *
     * @param context
     * @return
     */
    public static boolean isBackground(Context context) {
        // Defaults to background, so a null process list, no matching process or an exception all
        // report background.
        boolean isBackground = true;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            if (runningProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                    if (processInfo.processName.equals(context.getPackageName())) {
                        // Only foreground or visible importance counts; a process holding just a
                        // foreground service still reads as background.
                        if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                                processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                                ) {
                            isBackground = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return isBackground;
    }

    //定义Binder对象与Activity交互
    public class ConnectBinder extends Binder {
        public VeltarexConnectSocketService getService() {
            //返回ConnectSocketService对象
            return VeltarexConnectSocketService.this;
        }
    }

    public class LocalBinder extends Binder {
    }

    // 是否 和ChituConnectSocketService绑定
    private static boolean isBind = false;

    /**
     * 绑定服务
     *
     * @param context
     * @param conn
     */
    public static void bindService(Context context, ServiceConnection conn, int flags) {
        try {
            Intent bindIntent = new Intent(context, VeltarexConnectSocketService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bindIntent.putExtra("startForeground", true);
                // Records whether the system accepted the bind; when it is false the service is
                // not bound and no connection starts.
                isBind = context.bindService(bindIntent, conn, flags);
            } else {
                isBind = context.bindService(bindIntent, conn, flags);
            }
            LogUtil.i("bindService bindService " + isBind);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i("bindService bindService :" + e.toString());
        }
    }

    public static void bind(Context context, ServiceConnection conn, int flags) {
        bindService(context, conn, flags);
    }

    public static void unbind(Context context, ServiceConnection conn) {
        unbindService(context, conn);
    }

    /**
     * 解除绑定
     *
     * @param conn
     */
    public static void unbindService(Context context, ServiceConnection conn) {
        try {
            LogUtil.i("unbindService unbindService :" + isBind);
            // Called whatever isBind holds; unbinding a connection that is not bound throws
            // IllegalArgumentException, which the catch absorbs.
            context.unbindService(conn);
            if (isBind) {
                LogUtil.i("unbindService  context.unbindService(conn); :");
                isBind = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i("unbindService unbindService :Throwable");
        }
    }
}
