package com.lorsadex.mobile.ui.activity.pay;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.lorsadex.game.sdk.VeltarexPayParams;
import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.config.ServerUrls;
import com.lorsadex.mobile.db.RechargeDao;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.http.client.HttpResponse;
import com.lorsadex.mobile.http.order.HttpApi2;
import com.lorsadex.mobile.http.order.HttpConnection;
import com.lorsadex.mobile.model.QueryOrderBean;
import com.lorsadex.mobile.service.PayResultWebSocketService;
import com.lorsadex.mobile.thirdSDK.AdReporter;
import com.lorsadex.mobile.utils.AESUtil;
import com.lorsadex.mobile.utils.AppInstallChecker;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.OrderUtils;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.json.GsonUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付Presenter
 */

public class PayPresenterImpl implements PayPresenter {

    private PayView view;

    //点击了支付宝或者微信的时候为true
    private boolean payClicked = false;
    private boolean alipayAvailable = true;

    /**
     * 网页支付访问的url
     */
    private String payUrl;
    /**
     * Used from a background thread in queryOrderResult to ask the server for the order's payment
     * result.
     */
    private HttpApi2 orderHttp = new HttpApi2();

    /**
     * Starts with payClicked false and registers itself on the view before any payment starts.
     */
    public PayPresenterImpl(PayView view) {
        payClicked = false;
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Closing the page always triggers an order lookup, whether or not a wallet was opened. The
     * lookup runs on its own thread, so the cancel code reaches the SDK callback before the query
     * answers.
     */
    @Override
    public void onBackPressed() {
        LogUtil.i("页面关闭，需要查询订单");
        queryOrderResult();
        VeltarexSDK.getInstance().onResult(33, "pay  cancel");
    }

    @Override
    public void pay(VeltarexPayParams params) {
        // createSignedUrl gives a pair: element 0 is the address to post to and element 1 is the
        // key used to AES-encrypt the body.
        String[] baseUrls = HttpConnection.createSignedUrl(ServerUrls.baseUrl);
        // The payer is the last saved login name, or an empty string when none is stored.
        String lastUsername = SpHelperUtil.getInstance(view.getContext()).get("last_username", "");
        String payData = ReqMsgUtil.getInstance().pay(lastUsername, params.getPrice(), params.getExtension(), params.getServerId(),
                params.getRoleName(), params.getProductName(), params.getRoleId());
        String realData = AESUtil.encrypt(payData, baseUrls[1]);
        // Kept so putCookie can read the WebView cookies set by this page.
        payUrl = baseUrls[0];
        view.postUrl(baseUrls[0], realData.getBytes());
    }

    /**
     * 支付宝微信回调了之后，从游戏界面回到充值页面的时候，关闭页面，查询订单查询是否支付成功
     */
    @Override
    public void queryOrderid() {
        //如果点击了支付按钮才进行查询，没点击的话直接返回游戏
        if (payClicked) {
            LogUtil.i("点击了支付宝或者微信之后再回到游戏界面，需要查询订单");
            queryOrderResult();
        } else {
            LogUtil.i("没点击支付宝或者微信之后再回到游戏界面，不用查询订单");
        }
    }

    /**
     * 跳转支付宝和微信
     */
    @Override
    public boolean jumpPay(String url) {
        // Returns true only when the link had a wallet scheme and opening it did not throw. Any
        // exception, including one from startActivity, ends in the false return below, before
        // payClicked is set.
        try {
            if (url.startsWith("alipays://")) {
                LogUtil.i("pay 1");
                //点击支付宝
                if (!AppInstallChecker.isAlipayInstalled(view.getContext())) {
                    LogUtil.i("pay2");
                    view.showToast(VeltarexSDK.getInstance().getContext()
                            .getString(ResUtil.getStringId(VeltarexSDK.getInstance().getContext(), "veltarex_str_you_have_not_installed_alipay")));
                    // The missing-app toast does not stop the launch; the link is still opened
                    // below, but payClicked will no longer be set.
                    alipayAvailable = false;
                }
                LogUtil.i("pay 3");
                openPayUrl(url);
                return true;
            } else if (url.startsWith("weixin://")) {
                //点击微信
                if (!AppInstallChecker.isWeChatInstalled(view.getContext())) {
                    view.showToast(view.getContext().getString(ResUtil.getStringId(view.getContext(), "veltarex_str_you_have_not_installed_weChat")));
                }
                openPayUrl(url);
                return true;
            }
            return false;
        } catch (Exception ignore) {
        }
        return false;
    }

    @Override
    public void start() {

    }

    /**
     * 把WebView的cookie同步到java.net.CookieManager，并把订单号保存到本地
     */
    public void putCookie() {
        // Relies on CookieHandler.getDefault() being a java.net.CookieManager and on the WebView
        // holding cookies for payUrl. A null cookie string or another handler type throws, and the
        // catch only prints the stack trace.
        try {
            String cookieStr = CookieManager.getInstance().getCookie(payUrl);
            String[] cookieList = cookieStr.split(";");
            java.net.CookieManager manager = (java.net.CookieManager) CookieHandler.getDefault();
            URI fakeUri = new URI(ServerUrls.baseUrl);
            Map<String, List<String>> cookiesList = new HashMap<String, List<String>>();
            List<String> list = new ArrayList<>();
            for (String cookie : cookieList) {
                if (TextUtils.isEmpty(cookie)) {
                    continue;
                }
                list.add(cookie);
                if (cookie.contains("order_id=")) {
                    LogUtil.i("------------------str:" + cookie);
                    LogUtil.i("保存支付id 1");
                    // Strips the key and surrounding spaces, so the piece " order_id=A1" yields
                    // "A1"; a piece such as "x_order_id=A1" also matches and yields "x_A1".
                    String orderId = cookie.replaceAll("order_id=", "").trim();
                    // The id is saved for queryOrderResult and inserted into the local order
                    // table, whose row later decides whether a result still needs reporting.
                    SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("order_id", orderId);
                    long insert = OrderUtils.insertOrder(VeltarexSDK.getInstance().getContext(), orderId);
                    LogUtil.i("putCookie cookies =  " + cookie.replaceAll("order_id=", "") + "；数据插入insert=" + insert);
                }
            }
            // All pieces, order_id included, are stored under the base server URI as Set-Cookie
            // values, so Java HTTP calls to that host can send the same cookies.
            cookiesList.put("Set-Cookie", list);
            manager.put(fakeUri, cookiesList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void queryOrderResult() {
        // Read on the calling thread before the request; an empty string is sent when putCookie
        // never stored an id.
        final String orderId = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("order_id", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpResponse queryResult = orderHttp.queryPayResult(orderId);
                // The page is closed for every response code. Only a 200 reply goes on to parsing
                // and reporting, and any exception in that part is swallowed.
                if (queryResult.getCode() == 200) {
                    view.finishActivity();
                    try {
                        LogUtil.i("veltarexPay Result()" + queryResult.getResult());
                        final QueryOrderBean queryOrderBean =
                                GsonUtil.getInstance().toModel(queryResult.getResult(), QueryOrderBean.class);
                        if (queryOrderBean == null) {
                            //解析出错
                            return;
                        }
                        // The reported amount comes from callback_amount and is 0 when that is
                        // empty; a non-numeric value throws and ends the run silently.
                        float amount = TextUtils.isEmpty(queryOrderBean.getCallback_amount()) ? 0 : Float.parseFloat(queryOrderBean.getCallback_amount());
                        if (!queryOrderBean.getResult().equals("1")) {
                            //返回结果不为1 直接上报失败结果
                            boolean isDeleteSuccess = OrderUtils.deleteOrder(VeltarexSDK.getInstance().getContext(), queryOrderBean.getOrderId());
                            if (isDeleteSuccess){
                                AdReporter.reportPayResult(queryOrderBean.getOrderId(), amount, false,false);
                                LogUtil.i("金额未知，且返回结果不为1，进行失败上报");
                                return;
                            }
                            LogUtil.i("订单不存在，说明已经进行过 失败上报" );
                            return;
                        }

                        //判断第一次回调返回的
                        try {
                            // channel_callback persists in preferences, so the reporter reset and
                            // login report run only for the first paid result seen while the flag
                            // is unset.
                            boolean isOpen = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).get("channel_callback", false);
                            LogUtil.i("isOpen = " + isOpen);
                            if (!isOpen) {
                                SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).put("channel_callback", true);
                                AdReporter.reset();
                                AdReporter.reportLogin(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).get("uid", ""), "mobile", true);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        //充值成功的情况下，保存到数据库
                        try {
                           RechargeDao.getInstance(VeltarexSDK.getInstance().getContext())
                                    .saveRecharge(queryOrderBean.getUsername(), queryOrderBean.getAmount(), queryOrderBean.getOrderId());
                            //支付记录保存到 SP ,
                            SpHelperUtil sp = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication());
                            // Running totals are kept as strings: with pay_amount "30.0" and an
                            // order amount of "6", pay_amount becomes "36.0" and pay_times goes
                            // from "2" to "3". A parse failure skips the rest of this block
                            // without affecting the report below.
                            float orderAmount = Float.parseFloat(queryOrderBean.getAmount());
                            float totalAmount = Float.parseFloat(sp.get("pay_amount", "0"));
                            float sumAmount = orderAmount + totalAmount;//本次充值后，总充值
                            sp.put("pay_amount", String.valueOf(sumAmount));
                            int payTimes = Integer.parseInt(sp.get("pay_times", "0"));
                            payTimes++;
                            sp.put("pay_times", String.valueOf(payTimes));//累积充值次数 +1
                        } catch (Exception ignore) {
                        }

                        //调用上报接口，上报充值结果
                        if (amount > 0) {
                            // Success is reported only for a positive callback amount, with the
                            // server's first-pay flag, and only when this call removed the local
                            // row.
                            boolean isDeleteSuccess = OrderUtils.deleteOrder(VeltarexSDK.getInstance().getContext(), queryOrderBean.getOrderId());
                            if (isDeleteSuccess){
                                AdReporter.reportPayResult(queryOrderBean.getOrderId(), amount, true,queryOrderBean.getFirstPay());
                                LogUtil.i("veltarexPay 金额大于0，且返回结果为1，进行成功上报。orderid:" + queryOrderBean.getOrderId() + ";amount:" + amount);
                            }else {
                                LogUtil.i("veltarexPay 订单不存在，说明已经进行过 成功上报" );
                            }
                        }
                    } catch (Exception ignore) {
                    }
                } else {
                    // Non-200 replies still close the page but keep the local order row and report
                    // nothing.
                    view.finishActivity();
                    LogUtil.i("registerResult.getState():" + queryResult.getCode() + " registerResult.getResult():" + queryResult.getResult());
                }
            }
        }).start();
    }

    /**
     * Saves the order id from cookies before the wallet app takes over, then starts the payment
     * result WebSocket service and launches the link. payClicked is set only after startActivity
     * returns and only while alipayAvailable is true.
     */
    private void openPayUrl(String url) {
        //跳转支付宝支付，保存订单id
        putCookie();
        PayResultWebSocketService.start(VeltarexSDK.getInstance().getContext()); //启动webscoket服务

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        view.getContext().startActivity(intent);
        if (alipayAvailable) {
            payClicked = true;
        }
        // Sent right after launch, before the payment outcome is known.
        VeltarexSDK.getInstance().onResult(48, "pay complete");
    }
}
