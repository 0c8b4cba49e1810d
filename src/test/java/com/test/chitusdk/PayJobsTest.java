/*
 * Exercises the SDK's pay flows from the demo game's pay button under Robolectric: its own cashier
 * WebView and the JavaScript bridge on it, the pay app links, the order query on return to the
 * game, the websocket pay-result service, channel pay through the Kyzh plug-in, and the real-name
 * and anti-addiction checks before pay. The WebEngine shadow gives the cashier a real HTTP post to
 * the local SdkServer and keeps the returned HTML, which tapLink searches for links. AdPlugin is
 * named to ADCenter in setUp and collects each pay report in a static list that tests compare
 * whole, so duplicated or missing reports show up. The log switch, presenter and AdPlugin's list
 * are static, so setUp and tearDown reset them for each test.
 */
package com.test.chitusdk;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorsadex.mobile.SDKConfig;
import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.dababases.RechargeTable;
import com.lorsadex.mobile.dababases.RequestStatistical;
import com.lorsadex.mobile.service.PayResultWebSocketService;
import com.lorsadex.mobile.service.VeltarexWebSocketClient;
import com.lorsadex.mobile.thirdSDK.ADCenter;
import com.lorsadex.mobile.ui.activity.pay.VeltarexJSInterface;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.PayUtils;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;
import com.lorsadex.standin.SdkServer;
import com.tellerel.sdk2.pager.weal.KyzhWealActivity;
import com.tellerel.standin.KyzhServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay jobs from the demo game's pay button, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PayJobsTest.WebEngine.class)
public class PayJobsTest {

    private final Phone phone = new Phone();
    private final Application app = RuntimeEnvironment.getApplication();
    private SdkServer server;
    private KyzhServer kyzh;
    private SpHelperUtil sp;
    /**
     * Set by payWithAlipay and read by the test that called it.
     */
    private WebView alipayCashier;
    /**
     * The intent the pay app link started, kept from payWithAlipay.
     */
    private Intent outside;

    /** The WebView's engine on a phone, as far as the cashier needs it: a form post that keeps the page and its cookies. */
    @Implements(WebView.class)
    public static class WebEngine extends ShadowWebView {
        /**
         * HTML of the last posted page, read by tapLink and the page checks; null until postUrl
         * has run.
         */
        String page;

        @Implementation
        protected void postUrl(String url, byte[] postData) throws Exception {
            // loadUrl first so getLastLoadedUrl reports the posted URL, which the tests check.
            loadUrl(url);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // setDoOutput makes the connection a POST carrying the given form body.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(postData);
            }
            // The cookie the server sets is stored for the URL, as a phone's web engine would keep
            // it.
            String cookie = connection.getHeaderField("Set-Cookie");
            if (cookie != null) {
                CookieManager.getInstance().setCookie(url, cookie);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream html = new ByteArrayOutputStream();
                in.transferTo(html);
                // The page is decoded as UTF-8 so the Chinese and ASCII checks on it match.
                page = html.toString("UTF-8");
            }
        }
    }

    @Before
    public void setUp() {
        server = SdkServer.start(0);
        sp = SpHelperUtil.getInstance(app);
        // Gives the SDK this test's server address before anything starts.
        sp.put("base_url", server.getBaseUrl());
        LogUtil.SWITCH = true;                                 // the SDK's log, where the game writes its callbacks
        // The list is static and outlives a test, so it is cleared before the plug-in class is
        // named to ADCenter, which then reports pays to its onPay.
        AdPlugin.pays.clear();
        ADCenter.initPlugin(AdPlugin.class.getName());
    }

    @After
    public void tearDown() throws Exception {
        LogUtil.SWITCH = false;
        SDKConfig.mPresenter = null;                           // the cashier left open
        server.stop();
        // Only channelLogin starts the channel server, so it may be null here.
        if (kyzh != null) {
            kyzh.stop();
        }
        Phone.endProcess();
    }

    /**
     * Taps pay and waits for the cashier popup; the webview is looked up in the popup's content
     * view, not in the activity.
     */
    private WebView cashier() throws Exception {
        Phone.view(phone.game(), "pay_btn").performClick();
        assertTrue(phone.runUntil(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing(), 10));
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        return pop.getContentView().findViewById(Phone.id("webview"));
    }

    /** Taps a link of the cashier page (the engine asks the WebView's client first); returns what it opened outside. */
    private Intent tapLink(WebView web, String scheme) {
        // Finds the first href starting with the scheme in the posted HTML; &amp; is turned back
        // into & so the URL is the one a browser would pass.
        Matcher link = Pattern.compile("href=\"(" + scheme + "[^\"]+)\"").matcher(((WebEngine) shadowOf(web)).page);
        assertTrue(link.find());
        // The client must return true, taking the link itself, and the activity it started is then
        // the next started one.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&amp;", "&")));
        return shadowOf(app).getNextStartedActivity();
    }

    private boolean gameGotPayResult(int code) {
        // endsWith rather than contains, so code 3 does not match a log ending in "onPayResult =
        // 33".
        return ShadowLog.getLogsForTag(LogUtil.TAG).stream().anyMatch(l -> l.msg.endsWith("onPayResult = " + code));
    }

    /** Pays with Alipay (installed) from the cashier after a fast registration; returns the order id. */
    private String payWithAlipay() throws Exception {
        // A package with this name is what makes the SDK see the pay app as installed; the test
        // without it gets the not-installed toasts.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app.getPackageManager()).installPackage(alipay);
        phone.startGame();
        phone.fastRegister();
        alipayCashier = cashier();
        outside = tapLink(alipayCashier, "alipays://");
        // order_id is read back from the preferences where the SDK saved the order it created.
        return sp.get("order_id", "");
    }

    @Test
    public void ownCashierPostsTheOrderAndOpensAlipayOutside() throws Exception {
        String orderId = payWithAlipay();
        assertTrue(shadowOf(alipayCashier).getLastLoadedUrl().startsWith(server.getBaseUrl() + "1"));
        // The posted page names the same order the SDK saved, so the cashier was posted for this
        // order.
        assertTrue(((WebEngine) shadowOf(alipayCashier)).page.contains("Order " + orderId));
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertTrue(outside.getDataString().startsWith("alipays://"));
        // The order is recorded in PayUtils until a result drops it, as the failed-order test
        // checks with false.
        assertTrue(PayUtils.isExist(app, orderId));
        // Paying also starts the websocket result service; startPayService later builds the
        // service from this same intent.
        assertEquals(PayResultWebSocketService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(phone.runUntil(() -> gameGotPayResult(48), 5));
    }

    @Test
    public void cashierPageCallsTheBridge() throws Exception {
        phone.startGame();
        phone.fastRegister();
        // swl350 is the name under which the SDK added its bridge to the cashier WebView.
        VeltarexJSInterface bridge = (VeltarexJSInterface) shadowOf(cashier()).getJavascriptInterface("swl350");

        bridge.show_toast("Order created");
        // The toast shows only after the main looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Order created", Phone.toast());
        // copy takes JSON and puts its text field on the clipboard, then confirms with a toast.
        bridge.copy("{\"text\":\"20260101000000123456\"}");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("20260101000000123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", Phone.toast());

        // pay opens a second popup whose page was posted to the server with the amount, as the
        // WebEngine's saved HTML shows.
        bridge.pay("{\"amount\":\"6\",\"product_name\":\"60 gems\",\"role_id\":\"1000\",\"_sid\":\"10001\"}");
        PopupWindow second = shadowOf(app).getLatestPopupWindow();
        WebView web = second.getContentView().findViewById(Phone.id("webview"));
        assertTrue(((WebEngine) shadowOf(web)).page.contains("Amount: 6 yuan"));

        ((VeltarexJSInterface) shadowOf(web).getJavascriptInterface("swl350")).close_pay("");
        assertTrue(phone.runUntil(() -> !second.isShowing(), 10));
        assertEquals(1, server.count("/pay/order/query"));
        assertTrue(gameGotPayResult(33));
    }

    @Test
    public void cashierPagePayWithoutARoleLevelOpensTheCashier() throws Exception {
        phone.startGame();
        phone.fastRegister();
        VeltarexJSInterface bridge = (VeltarexJSInterface) shadowOf(cashier()).getJavascriptInterface("swl350");
        // An empty role_level must not stop the cashier from opening.
        bridge.pay("{\"amount\":\"6\",\"product_name\":\"60 gems\",\"role_id\":\"1000\",\"role_level\":\"\",\"_sid\":\"10001\"}");
        WebView web = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(Phone.id("webview"));
        assertTrue(((WebEngine) shadowOf(web)).page.contains("Amount: 6 yuan"));
    }

    /** An ad/attribution plug-in (meta-data VELTAREX_AD_PROXY) that writes down the pays the SDK reports to it. */
    public static class AdPlugin {
        /**
         * Static because the test never holds the instance ADCenter reports to;
         * CopyOnWriteArrayList since reports come from the query and websocket threads while the
         * test reads.
         */
        static final List<String> pays = new CopyOnWriteArrayList<>();

        public void onPay(String orderId, float amount, boolean isSuccess, boolean isFirstPay) {
            // One string per report so the whole list compares in one assertEquals, for example
            // "id 0.01 true true" for a first paid order.
            pays.add(orderId + " " + amount + " " + isSuccess + " " + isFirstPay);
        }
    }

    private void returnToGame() {
        // A pause then resume of the game is what coming back from the pay app looks like; the
        // resume makes the SDK query the open order.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(phone.game());
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(phone.game());
    }

    private PayResultWebSocketService startPayService() {
        // Built from the intent the SDK started, so the service gets whatever the SDK put in it;
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1.
        return Robolectric.buildService(PayResultWebSocketService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
    }

    @Test
    public void paidOrderIsNotifiedOverTheWebsocket() throws Exception {
        String orderId = payWithAlipay();
        startPayService();
        // One socket_connect shows the service connected; markPaid then makes the server push the
        // notify, and a single ACK shows it was acknowledged once.
        assertTrue(phone.runUntil(() -> server.count("/pay/order/socket_connect") == 1, 10));
        server.markPaid(orderId);
        assertTrue(phone.runUntil(() -> server.count("ACK") == 1, 10));
        // Amount 0.01, success and first pay, reported once; the pay count, amount, recharge sum
        // and register report all follow from it.
        assertEquals(Arrays.asList(orderId + " 0.01 true true"), AdPlugin.pays);
        assertEquals("1", sp.get("pay_times", ""));
        assertEquals(0.01f, Float.parseFloat(sp.get("pay_amount", "")), 0.0001f);
        assertEquals(0.01f, RechargeTable.getInstance(app).getRechargeSum(), 0.0001f);
        assertTrue(sp.get("channel_callback", false));          // the first pay's register report is done
    }

    @Test
    public void aRechargeReplacedThroughTheRequestStatisticsCountsInTheSum() {
        // A recharge of 6 written through replace must show in the sum RechargeTable computes.
        new RequestStatistical(app).replace("player", "6", "order1");
        assertEquals(6f, RechargeTable.getInstance(app).getRechargeSum(), 0.0001f);
    }

    @Test
    public void aFailureNotifiedWithoutAnAmountIsReportedAndAcknowledged() throws Exception {
        String orderId = payWithAlipay();
        PayResultWebSocketService service = startPayService();
        assertTrue(phone.runUntil(() -> Phone.logged("onOpen = 101"), 10));
        // The client field is private, so reflection reaches it and onMessage gets a notify
        // directly, with result 0 and no amount, instead of a server push.
        Field client = PayResultWebSocketService.class.getDeclaredField("client");
        client.setAccessible(true);
        ((VeltarexWebSocketClient) client.get(service)).onMessage("{\"event\":\"order_notify\",\"result\":\"0\",\"order_id\":\"" + orderId + "\",\"ACK\":\"a1\"}");
        assertTrue(phone.runUntil(() -> server.count("ACK") == 1, 10));
        // A missing amount reports as 0.0 and no success, yet the ACK still goes out.
        assertEquals(Arrays.asList(orderId + " 0.0 false false"), AdPlugin.pays);
    }

    @Test
    public void theHeartbeatKeepsItsPaceAfterItReconnects() throws Exception {
        payWithAlipay();
        // The first connect fails while the server is down.
        server.stop();                                           // the websocket is down when the service starts
        startPayService();
        // runUntil with a false condition simply lets a second pass for the failed connect.
        phone.runUntil(() -> false, 1);
        server = SdkServer.start(0);                             // and up again for the heartbeat's reconnect
        // Ten seconds of looper time let the heartbeat fire and reconnect to the server started
        // above.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertTrue(phone.runUntil(() -> server.count("/pay/order/socket_connect") == 1, 10));
        // Logs are cleared after the reconnect so the next ten seconds count only new heartbeats;
        // exactly one TIME line means the reconnect did not add a second heartbeat.
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(1, ShadowLog.getLogsForTag(LogUtil.TAG).stream().filter(l -> l.msg.contains(":<--->:TIME = ")).count());
    }

    @Test
    public void returningFromAlipayQueriesThePaidOrderWhichIsReportedOnce() throws Exception {
        String orderId = payWithAlipay();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        // Marked paid before the resume, so the query finds it paid.
        server.markPaid(orderId);
        returnToGame();
        assertTrue(phone.runUntil(() -> !AdPlugin.pays.isEmpty() && !pop.isShowing(), 10));   // the query's thread closes the cashier
        assertEquals("1", sp.get("pay_times", ""));
        assertTrue(sp.get("channel_callback", false));

        startPayService();                                       // the websocket brings the same order: not reported again
        assertTrue(phone.runUntil(() -> server.count("ACK") == 1, 10));
        assertEquals(Arrays.asList(orderId + " 0.01 true true"), AdPlugin.pays);
    }

    @Test
    public void unpaidOrderReportsNoSuccess() throws Exception {
        String orderId = payWithAlipay();
        // The order is left unpaid, so the query on resume reports failure.
        returnToGame();
        assertTrue(phone.runUntil(() -> !AdPlugin.pays.isEmpty(), 10));
        assertEquals(Arrays.asList(orderId + " 0.0 false false"), AdPlugin.pays);
        // The empty default means the pay count was never written.
        assertEquals("", sp.get("pay_times", ""));
        assertFalse(sp.get("channel_callback", false));
    }

    @Test
    public void failedOrderAnsweredWithoutAnAmountIsReportedAndForgotten() throws Exception {
        String orderId = payWithAlipay();
        // A one-route server answers every path with a failed order with an empty amount;
        // URLConstant.BASE_URL points the query at it, and finally restores the base URL and stops
        // it even if the wait fails.
        HttpServer billing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        billing.createContext("/", exchange -> {                 // the order query's answer: failed, the amount unknown
            byte[] answer = ("{\"status\":0,\"result\":\"0\",\"callback_amount\":\"\",\"order_id\":\"" + orderId + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        billing.start();
        try {
            URLConstant.BASE_URL = "http://127.0.0.1:" + billing.getAddress().getPort() + "/";
            returnToGame();
            assertTrue(phone.runUntil(() -> !AdPlugin.pays.isEmpty(), 10));
        } finally {
            URLConstant.BASE_URL = server.getBaseUrl();
            billing.stop(0);
        }
        assertEquals(Arrays.asList(orderId + " 0.0 false false"), AdPlugin.pays);
        // A failed order is dropped from PayUtils, so it is not queried again.
        assertFalse(PayUtils.isExist(app, orderId));
    }

    @Test
    public void withoutThePayAppsTheLinksOpenWithANoticeAndNoQueryFollows() throws Exception {
        phone.startGame();
        phone.fastRegister();
        WebView web = cashier();
        // Without the packages installed each link still starts a view intent for its scheme, and
        // a toast tells the player.
        assertEquals("alipays", tapLink(web, "alipays://").getData().getScheme());
        assertEquals("您还没有安装支付宝", Phone.toast());
        assertEquals("weixin", tapLink(web, "weixin://").getData().getScheme());
        assertEquals("您还没有安装微信", Phone.toast());
        returnToGame();
        phone.runUntil(() -> false, 1);                         // a second for a query that is not to come
        // Without a pay app opened, the resume must not query the order.
        assertEquals(0, server.count("/pay/order/query"));
    }

    /** A channel build (server config login_swift 0, the Kyzh plug-in ThirdSDK): starts the game and logs in. */
    private void channelLogin() throws Exception {
        // The channel build's config and the channel server must both be ready before launch.
        server.config().put("login_swift", "0");
        kyzh = KyzhServer.start(9068);                          // where the manifest's KYZH_AUTH_URL points
        phone.launch();
        assertTrue(phone.runUntil(() -> {
            if (Phone.dialogWith("left_tv")) {
                Phone.click(Phone.dialog(), "left_tv");
            }
            // phone.front == phone.game() makes sure the game activity itself is on top, not a
            // channel page.
            return phone.front == phone.game() && Phone.shown(Phone.view(phone.game(), "pay_btn"));
        }, 40));
    }

    /** The order the channel plug-in was handed, as it logs it. */
    private static String channelOrder() {
        // The first log line the channel plug-in wrote for a pay; null when there is none, as the
        // own-cashier test expects.
        return ShadowLog.getLogsForTag(LogUtil.TAG).stream().filter(l -> l.msg.contains("channel7meng -> pay: "))
                .map(l -> l.msg).findFirst().orElse(null);
    }

    @Test
    public void channelPayHandsTheCombineOrderToThePlugin() throws Exception {
        // Set before login so the ratio the game fetches goes into the order handed to the
        // plug-in.
        server.config().put("ratio", "100");
        channelLogin();
        Phone.view(phone.game(), "pay_btn").performClick();
        assertTrue(phone.runUntil(() -> phone.front instanceof KyzhWealActivity, 10));   // the channel's pay page
        String orderId = sp.get("order_id", "");
        assertTrue(channelOrder(), channelOrder().contains("ratio=100,"));
        assertTrue(channelOrder().contains("orderID='" + orderId + "'"));
        // The notify URL is the server's base URL, then game/combine_sdk/notify/, then the order
        // id.
        assertTrue(channelOrder().contains("payNotifyUrl='" + server.getBaseUrl() + "game/combine_sdk/notify/" + orderId + "'"));
        assertEquals(1, kyzh.count("payment"));
        assertEquals(PayResultWebSocketService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void channelPaySwitchOnOpensTheOwnCashier() throws Exception {
        // pay_switch 1 sends a channel build to the SDK's own cashier: no combine pay request, no
        // order for the plug-in, no channel payment.
        server.config().put("pay_switch", "1");
        channelLogin();
        WebView web = cashier();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.getBaseUrl() + "1"));
        assertTrue(((WebEngine) shadowOf(web)).page.contains("Cashier"));
        assertEquals(0, server.count("/game/combine_sdk/pay"));
        assertNull(channelOrder());
        assertEquals(0, kyzh.count("payment"));
    }

    @Test
    public void secondTapWhileOrderingIsRefused() throws Exception {
        channelLogin();
        Phone.view(phone.game(), "pay_btn").performClick();
        // The second tap comes before the first order finishes, since no looper runs between them;
        // it is refused with a toast and only one pay_switch request goes out.
        Phone.view(phone.game(), "pay_btn").performClick();
        assertEquals("正在下单，请勿重复点击", Phone.toast());
        assertTrue(phone.runUntil(() -> phone.front instanceof KyzhWealActivity, 10));
        assertEquals(1, server.count("/game/combine_sdk/pay_switch"));
    }

    /** Fast registration when the login asks for a real name: returns the real-name popup over the game. */
    private View realNamePopAfterRegistering() throws Exception {
        phone.startGame();
        // Switches to fast registration, ticks the agreement box, then logs in; the login stops at
        // the real-name popup.
        Phone.view(phone.front, "login_switch_fastregister").performClick();
        Phone.view(phone.front, "agreement_cb").performClick();
        Phone.view(phone.front, "login_btn").performClick();
        assertTrue(phone.runUntil(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(Phone.id("real_name_et")) != null, 20));
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    @Test
    public void realNameSkippedAtLoginIsAskedBeforePay() throws Exception {
        // With adult_verify on, login asks for a real name but lets it be skipped.
        server.config().put("adult_verify", "1");
        View realName = realNamePopAfterRegistering();
        // next_time_tv skips the real name for now.
        realName.findViewById(Phone.id("next_time_tv")).performClick();
        assertTrue(phone.runUntil(() -> Phone.shown(Phone.view(phone.game(), "pay_btn")), 10));

        Phone.view(phone.game(), "pay_btn").performClick();
        // The pay tap shows the real-name popup again instead of creating an order.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertNotNull(pop.getContentView().findViewById(Phone.id("real_name_et")));
        assertEquals(0, server.count("/pay/order/create"));
    }

    @Test
    public void minorGetsTheAntiAddictionNoticeBeforeTheCashier() throws Exception {
        server.config().put("adult_verify", "1");
        server.config().put("force_adult_verify", "1");
        View realName = realNamePopAfterRegistering();
        ((TextView) realName.findViewById(Phone.id("real_name_et"))).setText("张小明");
        ((TextView) realName.findViewById(Phone.id("idcard_et"))).setText(Phone.idCard(LocalDate.now().minusYears(12).minusDays(1)));
        realName.findViewById(Phone.id("submit_btn")).performClick();
        assertTrue(phone.runUntil(() -> Phone.shown(Phone.view(phone.game(), "pay_btn")), 10));
        phone.game().finish();                                  // the player leaves and starts the game again: auto-login
        phone.launch();
        // The second launch logs in on its own with the saved account.
        assertTrue(phone.runUntil(() -> phone.front instanceof TestTwoActivity && Phone.shown(Phone.view(phone.front, "pay_btn")), 30));

        Phone.view(phone.game(), "pay_btn").performClick();
        // The notice dialog comes before any order; only its left button goes on, and then exactly
        // one order is created.
        assertTrue(Phone.dialogWith("content_tv"));
        assertTrue(((TextView) Phone.dialog().findViewById(Phone.id("content_tv"))).getText().toString().startsWith("根据国家防沉迷规定，8周岁以上未满16周岁"));
        assertEquals(0, server.count("/pay/order/create"));
        Phone.click(Phone.dialog(), "left_tv");                 // understood: on to the cashier
        assertTrue(phone.runUntil(() -> server.count("/pay/order/create") == 1, 10));
    }
}
