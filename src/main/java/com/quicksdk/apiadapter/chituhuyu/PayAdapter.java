/*
 * Turns a game purchase request into a channel SDK payment and reports the outcome to the QuickSDK
 * pay notifier. pay() checks the order, stores the order ID and OrderInfo on the shared singleton,
 * copies order and role fields into a VeltarexPayParams and starts the channel payment. The pay
 * callback registered in SdkAdapter.init later calls paySuccessed, payFailed or payCanceled, which
 * read that stored state. A second pay() before that callback replaces the stored order.
 */
package com.quicksdk.apiadapter.chituhuyu;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lorsadex.game.sdk.VeltarexPayParams;
import com.lorsadex.mobile.VeltarexPlatform;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {

    /**
     * Order of the payment in progress; the result methods read its CP order ID and extras from
     * here.
     */
    private OrderInfo orderInfo;
    private String TAG = ActivityAdapter.tag;
    private String orderID;
    /**
     * Set just before the channel payment starts and cleared by the pay callback in SdkAdapter
     * before it dispatches the result.
     */
    public boolean isAtPay = false;

    @Override
    public void pay(Activity activity, String orderID, String channelOrderID,
            OrderInfo orderInfo, GameRoleInfo info) {
        Log.d(TAG, "pay");
        // Rejected before any state is stored for this call.
        if (orderInfo == null) {
            Log.e(TAG, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }
        this.orderID = orderID;
        this.orderInfo = orderInfo;
        try {
            CheckGameRoleInfo.setGameRoleInfo(info);
            int channelType = AppConfig.getInstance().getChannelType();
            // The order ID must be non-empty and start with the decimal channel type: with channel
            // type 27, "27..." passes while "" or "31..." fails. getOrderId falls back to the CP
            // order ID when the passed ID is empty.
            if (TextUtils.isEmpty(getOrderId())
                    || !getOrderId().startsWith(channelType + "")) {
                payFailed("订单生成失败");
                return;
            }
            isAtPay = true;
            VeltarexPayParams payParams = new VeltarexPayParams();
            // Buy count is fixed at 1, and the order's count is sent as the coin number instead.
            payParams.setBuyNum(1);
            payParams.setCoinNum(orderInfo.getCount()); // 游戏币数量
            payParams.setExtension(getOrderId());
            payParams.setPrice(Utiles.dealMoney(orderInfo.getAmount())); // 价格

            payParams.setProductId(orderInfo.getGoodsID());
            payParams.setProductName(orderInfo.getGoodsName());
            payParams.setProductDesc(orderInfo.getGoodsDesc());
            payParams.setRoleId(info.getGameRoleID());
            // A null or non-numeric role level falls back to 1.
            payParams.setRoleLevel(stringToInt(info.getGameRoleLevel(), 1));// 角色等级
            payParams.setRoleName(info.getGameRoleName());
            payParams.setServerId(info.getServerID());
            payParams.setServerName(info.getServerName());
            payParams.setVip(info.getVipLevel()); // vip等级
            VeltarexPlatform.getInstance().veltarexPay(activity, payParams);
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.PAY);
            payFailed(e);
        }
    }

    @Override
    public String getPayParams() {
        return null;
    }

    /**
     * Parses data as a base-10 int and returns defaultData when it is null or not a valid int:
     * "12" gives 12, "abc" gives the default. The failure is logged, not thrown.
     */
    private int stringToInt(String data, int defaultData) {
        try {
            defaultData = Integer.valueOf(data);
        } catch (Exception e) {
            Log.e(TAG, "stringToInt: " + e.toString());
        }
        return defaultData;
    }

    @Override
    public void charge(Activity act, OrderInfo order, GameRoleInfo info) {

    }

    /**
     * Prefixes the goods name with the count unless it is 1: count 5 with name "Gem" gives "5Gem",
     * count 1 gives "Gem". Needs an order stored by pay().
     */
    public String getGoodsDes() {
        return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount())
                + orderInfo.getGoodsName();
    }

    /**
     * Prefers the ID passed to pay(); if that is null or empty, the stored order's CP order ID is
     * used.
     */
    public String getOrderId() {
        return TextUtils.isEmpty(orderID) ? orderInfo.getCpOrderID() : orderID;
    }

    /**
     * Joins the base path, the channel type, a slash and the product code, read from AppConfig on
     * each call.
     */
    public String getCallbackURL() {
        StringBuilder sb = new StringBuilder();
        sb.append("http://callback.sdk.quicksdk.net/callback/")
                .append(AppConfig.getInstance().getChannelType()).append("/")
                .append(AppConfig.getInstance().getProductCode());
        return sb.toString();
    }

    /**
     * Reports the server order ID, the CP order ID and the order's extras; with no pay notifier
     * set, the result is only logged.
     */
    public void paySuccessed() {
        Log.d(TAG, "pay success");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance()
                    .getPayNotifier()
                    .onSuccess(orderID, orderInfo.getCpOrderID(),
                            orderInfo.getExtrasParams());
        }
    }

    /**
     * Logs the full stack trace, then forwards the exception message as the failure text.
     */
    public void payFailed(Throwable e) {
        Log.e(TAG, "pay failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo.getCpOrderID(), e.getMessage(), "");
        }
    }

    /**
     * Null content and a missing order both become empty strings, so the notifier never receives
     * null here.
     */
    public void payFailed(String content) {
        Log.e(TAG, "pay failed: " + content);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), content == null ? "" : content, "");
        }
    }

    /**
     * Sends only the CP order ID, or an empty string when no order is stored.
     */
    public void payCanceled() {
        Log.d(TAG, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo == null ? "" : orderInfo.getCpOrderID());
        }
    }

    /**
     * Created on first call through the holder class, so every caller, including the SDK
     * callbacks, shares the one instance and its stored order.
     */
    public static PayAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static PayAdapter adapter = new PayAdapter();
    }

}
