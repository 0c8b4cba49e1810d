/*
 * Keeps a WebSocket open to the payment server so that a pending order's result is pushed to the
 * app and reported through ADCenter. start launches the service, and onStartCommand opens the
 * connection on a worker thread. A heartbeat on the handler then checks every 10 seconds and
 * rebuilds the client when it is missing or closed. The heartbeat stops after 10 minutes of ticks.
 * A message whose event is order_notify also closes the socket and cancels the heartbeat. The
 * client field and the TIME counter are shared by the worker thread, the socket callbacks and the
 * heartbeat.
 */
package com.lorsadex.mobile.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.dababases.RechargeTable;
import com.lorsadex.mobile.info.AppInfo;
import com.lorsadex.mobile.model.QueryOrderBean;
import com.lorsadex.mobile.thirdSDK.ADCenter;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.PayUtils;
import com.lorsadex.mobile.utils.json.GsonUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.net.URI;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultWebSocketService extends Service {
    private static final String CHANNEL_ID = AppInfo.getInstance().getAppName();
    /**
     * Null whenever no connection is held. closeConnect resets it to null, and initSocketClient
     * only builds a new client while it is null.
     */
    VeltarexWebSocketClient client;
    /**
     * Created without a looper argument, so heartbeat runnables run on the thread that constructed
     * the service.
     */
    private Handler mHandler = new Handler();
    private static final long HEART_BEAT_RATE = 10 * 1000;
    /**
     * Milliseconds of heartbeat ticks since the last reset. It is reset by the 10-minute cutoff
     * and by every onClose callback.
     */
    private long TIME;
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (client != null) {
                // 判断WebSocket是否关闭
                LogUtil.i("client.isClosed() = " + client.isClosed());
                // A closed client is discarded and replaced rather than reopened, because
                // initSocketClient only connects when client is null.
                if (client.isClosed()) {
                    closeConnect();
                    initSocketClient(true);
                }
            } else {
                initSocketClient(false);
                LogUtil.i("initSocketClient");
            }
            TIME += HEART_BEAT_RATE;
            LogUtil.i("TIME = " + TIME);
            // initSocketClient above also posts this runnable, so removing pending copies first
            // keeps a single heartbeat queued.
            mHandler.removeCallbacks(heartBeatRunnable);
            // Example: after 60 ticks TIME is 60 x 10000 = 600000 ms, so the socket is closed and
            // no further tick is posted until initSocketClient runs again.
            if (TIME >= 10 * 60 * 1000) {
                TIME = 0;
                closeConnect();
            } else {
                mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as the system may pass when restarting the service, skips both the
        // foreground step and the connection.
        if (intent != null) {
            if (intent.getBooleanExtra("startForeground", false)) {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "main_service", NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(this)
                        .setChannelId(CHANNEL_ID).getNotification();
                // A service started with startForegroundService must call startForeground, so the
                // notification is shown and removed at once. An app id of 0 falls back to 1
                // because the id must be non-zero.
                startForeground(VeltarexSDK.getInstance().getAppID() == 0 ? 1 : VeltarexSDK.getInstance().getAppID(), notification);
                stopForeground(true);
            }
            initSocketClient(false);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Connects on a new thread because connectBlocking waits for the handshake. The calling thread
     * only reschedules the heartbeat.
     */
    private void initSocketClient(boolean isReconnect) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Values missing from storage become empty strings. The session id is
                        // URL-encoded so it can sit in the query string.
                        String session_id = URLEncoder.encode(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("session_id", ""));
                        String wsUrl;
                        // Only the host is taken from the base URL; the scheme and port are fixed
                        // to ws and 9067.
                        String host = URI.create(URLConstant.BASE_URL).getHost();
                        if (isReconnect) {
                            if (!TextUtils.isEmpty(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("order_id", ""))) {
                                String order_id = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("order_id", "");
                                wsUrl = "ws://" + host + ":9067/pay/order/socket_connect?session_id=" + session_id + "&order_id=" + SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("order_id", "");
                            } else {
                                wsUrl = "ws://" + host + ":9067/pay/order/socket_connect?session_id=" + session_id + "&order_id=" + SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("order_id", "");
                            }
                        } else {
                            wsUrl = "ws://" + host + ":9067/pay/order/socket_connect?session_id=" + session_id + "&order_id=" + SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("order_id", "");
                        }
                        URI uri = URI.create(wsUrl);
                        // Logs the endpoint without its query, so the session and order ids stay
                        // out of the log.
                        LogUtil.e("onStartCommand = " + uri.getScheme() + "://" + uri.getAuthority() + uri.getPath());
                        // If a client already exists, this thread stops after building the URL, so
                        // repeated start commands reuse the existing socket.
                        if (client == null) {
                            client = new VeltarexWebSocketClient(uri) {
                                @Override
                                public void onMessage(String message) {
                                    super.onMessage(message);
                                    // Messages that do not contain order_notify anywhere are only
                                    // logged by the base class.
                                    if (!TextUtils.isEmpty(message) && message.contains("order_notify")) {
                                        LogUtil.i("veltarexPay web Result()" + message);
                                        QueryOrderBean queryOrderBean = GsonUtil.getInstance().toModel(message, QueryOrderBean.class);
                                        if (queryOrderBean != null) {
                                            // A missing callback amount counts as 0, which later
                                            // suppresses the success report.
                                            float amount = TextUtils.isEmpty(queryOrderBean.getCallback_amount()) ? 0 : Float.parseFloat(queryOrderBean.getCallback_amount());
                                            boolean result = queryOrderBean.getResult().equals("1");
                                            // 返回结果为1表示支付成功
                                            if (result) {
                                                try {
                                                    boolean isOpen = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).get("channel_callback", false);
                                                    LogUtil.i("isOpen = " + isOpen);
                                                    // The flag is stored before the calls, so
                                                    // initComplete and onRegister run at most once while
                                                    // the stored flag stays true, even if they throw.
                                                    if (!isOpen) {
                                                        SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).put("channel_callback", true);
                                                        ADCenter.initComplete();
                                                        ADCenter.onRegister(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).get("uid", ""), "mobile", true);
                                                    }
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                                //存刷新累计充值数据库
                                                try {
                                                    RechargeTable.getInstance(VeltarexSDK.getInstance().getContext()).add(queryOrderBean.getUsername(), queryOrderBean.getAmount(), queryOrderBean.getOrderId());
                                                    SpHelperUtil sp = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication());
                                                    // Running totals are stored as strings. For example,
                                                    // a stored 10.0 plus an order amount of 6 stores
                                                    // 16.0, and pay_times 2 becomes 3. A value that
                                                    // fails to parse silently ends this block, possibly
                                                    // after the recharge row was added.
                                                    float totalAmount = Float.parseFloat(sp.get("pay_amount", "0")) + Float.parseFloat(queryOrderBean.getAmount());
                                                    sp.put("pay_amount", String.valueOf(totalAmount));
                                                    int payTimes = Integer.parseInt(sp.get("pay_times", "0")) + 1;
                                                    sp.put("pay_times", String.valueOf(payTimes));
                                                } catch (Exception e) {
                                                }
                                                // The success report needs a positive callback
                                                // amount. The raw message still goes to
                                                // setRechargeNum either way.
                                                if (amount > 0) {
                                                    boolean isNeedLocalCallback = PayUtils.deleteOrderInfo(VeltarexSDK.getInstance().getContext(), queryOrderBean.getOrderId());//本地订单已删除说明已上报过，不再重复上报
                                                    if (isNeedLocalCallback) {
                                                        ADCenter.onPay(queryOrderBean.getOrderId(), amount, true, queryOrderBean.getFirstPay());
                                                        LogUtil.i("veltarexPay web 金额大于0，且返回结果为1，进行成功上报。orderid:" + queryOrderBean.getOrderId() + ";amount:" + amount);
                                                    } else {
                                                        LogUtil.i("veltarexPay web 订单不存在，说明已经进行过 成功上报");
                                                    }
                                                }
                                                // 渠道数据上报
                                                ADCenter.setRechargeNum(message);
                                            } else {
                                                // Failed payments are reported with whatever amount
                                                // was parsed, possibly 0, and with first-pay set to
                                                // false.
                                                boolean isNeedLocalCB = PayUtils.deleteOrderInfo(VeltarexSDK.getInstance().getContext(), queryOrderBean.getOrderId());//本地订单已删除说明已上报过，不再重复上报
                                                if (isNeedLocalCB) {
                                                    ADCenter.onPay(queryOrderBean.getOrderId(), amount, false, false);
                                                    LogUtil.i("veltarexPay web 金额未知，且返回结果不为1，进行失败上报");
                                                } else {
                                                    LogUtil.i("veltarexPay web 订单不存在，说明已经进行过 失败上报");
                                                }
                                            }
                                            // Echoes the ACK value back as a JSON object of the
                                            // form {"ACK": value}.
                                            if (!TextUtils.isEmpty(queryOrderBean.getACK())) {
                                                JSONObject jsonObject = new JSONObject();
                                                try {
                                                    jsonObject.put("ACK", queryOrderBean.getACK());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                send(jsonObject.toString());
                                            }
                                            // A message whose event is exactly order_notify ends
                                            // the session. The heartbeat is cancelled and the
                                            // client closed, so a later result needs a new start.
                                            boolean isClose = !TextUtils.isEmpty(queryOrderBean.getEvent()) && queryOrderBean.getEvent().equals("order_notify");
                                            if (isClose) {
                                                mHandler.removeCallbacks(heartBeatRunnable);
                                                closeConnect();
                                                LogUtil.e("onMessage = close");
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onClose(int code, String reason, boolean remote) {
                                    super.onClose(code, reason, remote);
                                    // Any close, local or remote, restarts the 10-minute heartbeat
                                    // count.
                                    TIME = 0;
                                }
                            };
                            client.connectBlocking();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            //心跳
            mHandler.removeCallbacks(heartBeatRunnable);
            mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void reconnectWs() {
        new Thread() {
            @Override
            public void run() {
                try {
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 断开连接
     */
    private void closeConnect() {
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clearing the field in finally lets the next init build a fresh client even when
            // close throws.
            client = null;
        }
    }

    /**
     * On Android 8.0 and later the service is started in the foreground. The extra tells
     * onStartCommand to call startForeground.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PayResultWebSocketService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra("startForeground", true);
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
