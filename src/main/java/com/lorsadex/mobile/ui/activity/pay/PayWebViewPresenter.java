package com.lorsadex.mobile.ui.activity.pay;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.lorsadex.game.sdk.VeltarexPayParams;
import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.dababases.RechargeTable;
import com.lorsadex.mobile.http.Processor.HttpCallResult;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.http.net.CallHttpRequest;
import com.lorsadex.mobile.http.net.HttpApi;
import com.lorsadex.mobile.model.QueryOrderBean;
import com.lorsadex.mobile.service.PayResultWebSocketService;
import com.lorsadex.mobile.thirdSDK.ADCenter;
import com.lorsadex.mobile.ui.weight.pop.pay.PayContract;
import com.lorsadex.mobile.utils.AESUtil;
import com.lorsadex.mobile.utils.IsInstallApp;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.PayUtils;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.json.GsonUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayWebViewPresenter implements PayContract.Presenter {
    /**
     * Set true only by openPayUrl, and only while isInstallZFB holds. Nothing in this class resets
     * it afterwards. getStatus and queryOrderid read it.
     */
    private boolean isPay = false;
    private PayWebViewContract.View view;
    private boolean isInstallZFB = true;
    /**
     * The order id saved last by putCookie. A cookie carrying the same id is logged and not saved
     * again.
     */
    String recordOrderId = "";
    private HttpApi httpApi = new HttpApi();

    /**
     * Registers itself with the view through setPresenter. The fragment's initView relies on this
     * having happened first.
     */
    public PayWebViewPresenter(PayWebViewContract.View view) {
        isPay = false;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Target of the last POST made by pay. putCookie reads the WebView cookies for this address.
     * It stays null until pay runs.
     */
    private String url;

    @Override
    public boolean jumpPay(String url) {
        try {
            if (url.startsWith("alipays://")) {
                LogUtil.i("pay 1");
                // A missing Alipay only produces a toast. The link is still opened below.
                if (!IsInstallApp.checkAliPayInstalled(this.view.getContext())) {
                    LogUtil.i("pay2");
                    this.view.showToast(VeltarexSDK.getInstance().getContext().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getContext(), "veltarex_str_you_have_not_installed_alipay")));
                    isInstallZFB = false;
                }
                LogUtil.i("pay 3");
                openPayUrl(url);
                return true;
            } else if (url.startsWith("weixin://")) {
                if (!IsInstallApp.isWeixinAvailable(this.view.getContext())) {
                    this.view.showToast(this.view.getContext().getString(ResUtil.getStringId(this.view.getContext(), "veltarex_str_you_have_not_installed_weChat")));
                }
                openPayUrl(url);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public void pay(VeltarexPayParams params) {
        String[] ivUrl = CallHttpRequest.getIvUrl(URLConstant.BASE_URL);
        // Yields an empty string when nothing is stored under last_username.
        String username = SpHelperUtil.getInstance(this.view.getContext()).get("last_username", "");
        String data = ReqMsgUtil.getInstance().pay(username, params.getPrice(), params.getExtension(), params.getServerId(), params.getRoleName(), params.getProductName(), params.getRoleId());
        data = AESUtil.encrypt(data, ivUrl[1]);
        this.url = ivUrl[0];
        this.view.postUrl(ivUrl[0], data.getBytes());
    }


    @Override
    public void queryOrderid() {//获取商户订单号
        // Returning without having opened a payment app runs no query, so the activity stays open.
        if (isPay) {
            LogUtil.i("点击了支付宝或者微信之后再回到游戏界面，需要查询订单");
            queryOrderResult();
        } else {
            LogUtil.i("没点击支付宝或者微信之后再回到游戏界面，不用查询订单");
        }
    }

    private void openPayUrl(String url) {
        // Cookies are copied first, so the order id is saved before the user leaves for the
        // payment app.
        putCookie();
        PayResultWebSocketService.start(VeltarexSDK.getInstance().getContext());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        this.view.getContext().startActivity(intent);
        // If Alipay was found missing earlier, isPay stays false, even for a WeChat link.
        if (isInstallZFB) {
            isPay = true;
        }
        // This result goes out as soon as the link opens, before any order query has confirmed the
        // payment.
        VeltarexSDK.getInstance().onResult(48, "pay complete");
    }


    @Override
    public int getStatus() {
        // Returns 2 once a payment app has been opened, otherwise 1.
        return isPay ? 2 : 1;
    }

    @Override
    public void queryOrderid_backToPayView() {
        queryOrderid();
    }

    @Override
    public void dissmiss(int type) {
        onBackPressed();
    }

    /**
     * Unlike queryOrderid, this always queries. It then reports the cancel result at once, without
     * waiting for the worker thread.
     */
    @Override
    public void onBackPressed() {
        LogUtil.i("页面关闭，需要查询订单");
        queryOrderResult();
        VeltarexSDK.getInstance().onResult(33, "pay  cancel");
    }


    private void queryOrderResult() {
        // Read on the calling thread. If putCookie never saved an order id, this is empty and the
        // query still runs with it.
        final String orderid = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("order_id", "");

        // The network call and the view callbacks below all run on this new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpCallResult queryResult = httpApi.payResult(orderid);
                if (queryResult.getState() == 200) {
                    // On any 200 reply the activity is closed before the body is parsed, so it
                    // closes even if parsing fails.
                    view.finishActivity();
                    try {
                        LogUtil.i("veltarexPay Result()" + queryResult.getResult());
                        QueryOrderBean bean = GsonUtil.getInstance().toModel(queryResult.getResult(), QueryOrderBean.class);
                        if (bean != null) {
                            // An empty callback_amount counts as 0. For example, "" gives 0 and
                            // "6.00" gives 6.0. This value alone decides whether a success is
                            // reported below.
                            float amount = TextUtils.isEmpty(bean.getCallback_amount()) ? 0 : Float.parseFloat(bean.getCallback_amount());
                            // Any result other than "1" takes the failure branch.
                            if (bean.getResult().equals("1")) {//获得订单查询返回结果，返回结果为1，则进行成功上报
                                try {
                                    // The flag is set before the init and register reports are
                                    // sent, so they run only while it is still unset.
                                    boolean isOpen = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).get("channel_callback", false);
                                    LogUtil.i("isOpen = " + isOpen);
                                    if (!isOpen) {
                                        SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).put("channel_callback", true);
                                        ADCenter.initComplete();
                                        ADCenter.onRegister(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).get("uid", ""), "mobile", true);
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Bookkeeping uses amount, not callback_amount. For example, a
                                    // stored pay_amount of "10.0" plus an amount of "6" becomes
                                    // "16.0", and pay_times rises by one. A throw anywhere here
                                    // silently skips the remaining steps.
                                    RechargeTable.getInstance(VeltarexSDK.getInstance().getContext()).add(bean.getUsername(), bean.getAmount(), bean.getOrderId());
                                    SpHelperUtil spHelperUtil = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication());
                                    float pay_amount = Float.parseFloat(bean.getAmount());
                                    float total = Float.parseFloat(spHelperUtil.get("pay_amount", "0"));
                                    spHelperUtil.put("pay_amount", String.valueOf(total + pay_amount));
                                    int pay_times = Integer.parseInt(spHelperUtil.get("pay_times", "0"));
                                    spHelperUtil.put("pay_times", String.valueOf(pay_times + 1));
                                } catch (Exception e) {
                                }
                                //金额大于0上报充值数据
                                if (amount > 0) {
                                    // The success report is sent only when deleteOrderInfo returns
                                    // true for this order id. The log treats false as already
                                    // reported.
                                    if (PayUtils.deleteOrderInfo(VeltarexSDK.getInstance().getContext(), bean.getOrderId())) {
                                        ADCenter.onPay(bean.getOrderId(), amount, true, bean.getFirstPay());
                                        LogUtil.i("veltarexPay 金额大于0，且返回结果为1，进行成功上报。orderid:" + bean.getOrderId() + ";amount:" + amount);
                                    } else {
                                        LogUtil.i("veltarexPay 订单不存在，说明已经进行过 成功上报");
                                    }
                                }
                            } else {
                                // Failure is reported whatever the amount, with first-pay set to
                                // false, behind the same deleteOrderInfo check.
                                if (PayUtils.deleteOrderInfo(VeltarexSDK.getInstance().getContext(), bean.getOrderId())) {
                                    ADCenter.onPay(bean.getOrderId(), amount, false, false);
                                    LogUtil.i("金额未知，且返回结果不为1，进行失败上报");
                                } else {
                                    LogUtil.i("订单不存在，说明已经进行过 失败上报");
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // A non-200 reply also closes the activity, with nothing recorded or reported.
                    view.finishActivity();
                    LogUtil.i("registerResult.getState():" + queryResult.getState() + " registerResult.getResult():" + queryResult.getResult());
                }
            }
        }).start();

    }


    @Override
    public void putCookie() {
        try {
            String cookieStr = CookieManager.getInstance().getCookie(url);
            // Pieces keep the leading space that follows ';'. Only the extracted order id is
            // trimmed.
            String[] cookieList = cookieStr.split(";");
            java.net.CookieManager instance = (java.net.CookieManager) CookieHandler.getDefault();
            URI uri = new URI(URLConstant.BASE_URL);
            List<String> cookies = new ArrayList<>();
            for (String cookie : cookieList) {
                if (!TextUtils.isEmpty(cookie)) {
                    cookies.add(cookie);
                    if (cookie.contains("order_id=")) {
                        // For example, " order_id=A1" becomes "A1". replaceAll removes every
                        // "order_id=" in the piece.
                        String orderid = cookie.replaceAll("order_id=", "").trim();
                        // recordOrderId starts empty, so the first order id is always saved. Only
                        // a repeat of the last saved id is skipped.
                        if (!recordOrderId.isEmpty() && recordOrderId.equals(orderid)) {
                            LogUtil.i("重复的order_id:" + cookie);
                        } else {
                            LogUtil.i("------------------str:" + cookie);
                            LogUtil.i("保存支付id 1");
                            recordOrderId = orderid;
                            SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("order_id", orderid);
                            long insert = PayUtils.saveData(VeltarexSDK.getInstance().getContext(), orderid);
                            LogUtil.i("putCookie cookies =  " + cookie.replaceAll("order_id=", "") + "；数据插入insert=" + insert);
                        }
                    }
                }
            }
            Map<String, List<String>> map = new HashMap<>();
            map.put("Set-Cookie", cookies);
            // Stores the pieces for BASE_URL in the default java.net cookie handler. Order ids are
            // already saved by this point, even if this call fails.
            instance.put(uri, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
