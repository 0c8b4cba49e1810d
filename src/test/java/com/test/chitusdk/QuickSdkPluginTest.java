/*
 * Drives the channel plug-in through its adapter interfaces under Robolectric, one scenario per
 * test. setUp starts an SdkServer on a free port, saves its address as base_url, registers
 * notifiers that record each call into heard and keep the last UserInfo, then loads the
 * AdapterFactory. Tests call init before anything else because init makes the game activity the
 * phone's front screen and waits for the init result. Results arrive asynchronously, so each step
 * polls with phone.runUntil. tearDown stops the server and ends the Phone's process state.
 */
package com.test.chitusdk;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.lorsadex.mobile.ui.activity.splash.VeltarexPrivacyActivity;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;
import com.lorsadex.standin.SdkServer;
import com.quicksdk.BaseCallBack;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.chituhuyu.ChannelApplication;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.utility.AppConfig;

import org.json.JSONObject;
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
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The QuickSDK plug-in com.quicksdk.apiadapter.chituhuyu as its host drives it (the host's stand-ins in stubs/):
 * ChannelApplication as the application, AdapterFactory loaded by the channel name, the game's notifiers hearing
 * the results; the player uses the SDK's screens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChannelApplication.class)
public class QuickSdkPluginTest {

    private final Phone phone = new Phone();
    /**
     * Each entry is the notifier call plus its arguments as Arrays.toString renders them, e.g.
     * "PayNotifier.onCancel [cp-1]", kept in the order the notifiers fired, so assertions compare
     * exact strings.
     */
    private final List<String> heard = new ArrayList<>();
    private SdkServer server;
    private SpHelperUtil sp;
    private IAdapterFactory factory;
    private Activity game;
    /**
     * Set by any notifier call whose first argument is a UserInfo; tests poll for it to become
     * non-null to know a login finished.
     */
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        server = SdkServer.start(0);
        sp = SpHelperUtil.getInstance(RuntimeEnvironment.getApplication());
        // Saved before the plug-in is loaded and initialised, so the SDK's requests reach this
        // test's server and server.count can see them.
        sp.put("base_url", server.getBaseUrl());
        QuickSdkHost.listen((call, args) -> {
            heard.add(call + " " + Arrays.toString(args));
            if (args.length > 0 && args[0] instanceof UserInfo) {
                user = (UserInfo) args[0];
            }
        });
        factory = QuickSdkHost.load();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Phone.endProcess();
    }

    /** The game's activity starts: the host forwards onCreate and calls init. */
    private void init() throws Exception {
        game = phone.front = Robolectric.buildActivity(Activity.class).setup().visible().get();
        factory.adtActivity().onCreate(game);
        factory.adtSdk().init(game);
        // The " []" suffix is there because a call with no arguments reaches the listener as an
        // empty array, which Arrays.toString prints as "[]".
        assertTrue(phone.runUntil(() -> heard.contains("InitNotifier.onSuccess []"), 20));
    }

    /** The game logs in; on the SDK's login screen the player takes a fast-register account. */
    private String login() throws Exception {
        factory.adtUser().login(game);
        return QuickSdkHost.fastRegister(phone);
    }

    @Test
    public void initReachesTheInitNotifier() throws Exception {
        init();
        assertEquals("[InitNotifier.onSuccess []]", heard.toString());
        // init fetched the server config exactly once.
        assertEquals(1, server.count("/sdk/config"));
    }

    @Test
    public void loginReachesTheLoginNotifierWithTheSdksUser() throws Exception {
        init();
        String username = login();
        assertTrue(phone.runUntil(() -> user != null, 20));
        // The uid and token must match what the SDK saved in its preferences after login; "" is
        // the default when a key is absent.
        assertEquals(sp.get("uid", ""), user.getUID());
        assertEquals(username, user.getUserName());
        assertEquals(sp.get("token", ""), user.getToken());
        // The adapter must hand back the same user the LoginNotifier received.
        assertEquals(user, factory.adtUser().getUserInfo(game));
    }

    @Test
    public void logoutReachesTheLogoutNotifier() throws Exception {
        init();
        login();
        assertTrue(phone.runUntil(() -> user != null, 20));
        factory.adtUser().logout(game);
        assertTrue(phone.runUntil(() -> heard.contains("LogoutNotifier.onSuccess []"), 10));
        // After logout the adapter holds no user any more.
        assertEquals(null, factory.adtUser().getUserInfo(game));
    }

    @Test
    public void roleInfoReachesTheServer() throws Exception {
        init();
        login();
        assertTrue(phone.runUntil(() -> user != null, 20));
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("7");
        role.setServerName("S7");
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");
        factory.adtUser().setGameRoleInfo(game, role, true);
        // Each setGameRoleInfo call reaches the server as one /sdk/enter_game request, so waiting
        // for counts 1 and then 2 shows both reports, the one passed true and the one passed
        // false, arrived in turn.
        assertTrue(phone.runUntil(() -> server.count("/sdk/enter_game") == 1, 10));
        role.setGameUserLevel("12");
        factory.adtUser().setGameRoleInfo(game, role, false);
        assertTrue(phone.runUntil(() -> server.count("/sdk/enter_game") == 2, 10));
        // The page for this session and role must show the level from the second report, which
        // proves the server kept the later role data.
        String page = Phone.get(server.getBaseUrl() + "red_bag/index?session_id=" + sp.get("session_id", "") + "&role_id=r1");
        assertTrue(page, page.contains("Hero, level 12."));
    }

    /** A WebView that keeps what it is asked to post, so that the test can load the page as the WebView would. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Static because the test reads them without a shadow instance; they keep only the latest
         * post, so each pay call overwrites them.
         */
        static WebView last;
        static String url;
        static byte[] data;
        @RealObject
        WebView real;

        /**
         * Replacing postUrl means the WebView loads nothing itself; the test repeats the POST over
         * HTTP in cashier.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            last = real;
            PostingWebView.url = url;
            data = postData;
        }
    }

    /** The host's pay call; returns the cashier page the SDK shows, loaded as its WebView loads it. */
    private String cashier(String quickOrder, OrderInfo order, GameRoleInfo role) throws Exception {
        // Cleared first so the wait below is satisfied only by the post from this pay call, not
        // one left from an earlier cashier.
        PostingWebView.url = null;
        factory.adtPay().pay(game, quickOrder, "", order, role);
        assertTrue(phone.runUntil(() -> PostingWebView.url != null, 10));
        // Replays the captured POST with the same URL and body bytes; the response body is the
        // cashier page HTML.
        HttpURLConnection conn = (HttpURLConnection) new URL(PostingWebView.url).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(PostingWebView.data);
        }
        String page = read(conn.getInputStream());
        // Keeps the response cookie for that URL as a loading WebView would, so later requests
        // from the page carry it.
        CookieManager.getInstance().setCookie(PostingWebView.url, conn.getHeaderField("Set-Cookie"));
        return page;
    }

    @Test
    @Config(shadows = PostingWebView.class)
    public void payReachesThePayNotifierAsTheSdkReportsIt() throws Exception {
        init();
        login();
        assertTrue(phone.runUntil(() -> user != null, 20));
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("7");
        role.setGameRoleID("r1");
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        order.setGoodsID("g1");
        order.setGoodsName("60 gems");
        order.setCount(60);
        order.setAmount(6);
        order.setExtrasParams("extra");
        String quickOrder = AppConfig.getInstance().getChannelType() + "0001";

        cashier(quickOrder, order, role);                     // the player closes the cashier
        // The SDK registers a JavaScript interface named "swl350" on the cashier WebView; calling
        // its close_pay by reflection does what the page's close button does, and the SDK reports
        // onCancel with the CP order ID.
        Object bridge = shadowOf(PostingWebView.last).getJavascriptInterface("swl350");
        bridge.getClass().getMethod("close_pay", String.class).invoke(bridge, "");
        assertEquals("PayNotifier.onCancel [cp-1]", heard.get(heard.size() - 1));

        String page = cashier(quickOrder, order, role);       // and pays: "Pay with Alipay"
        assertTrue(page, page.contains("Amount: 6 yuan"));
        Matcher alipay = Pattern.compile("href=\"(alipays://[^\"]+)\"").matcher(page);
        assertTrue(alipay.find());
        shadowOf(PostingWebView.last).getWebViewClient()
                .shouldOverrideUrlLoading(PostingWebView.last, alipay.group(1).replace("&amp;", "&"));
        // The client started an activity for the link's scheme and reported onSuccess at once with
        // the quick order, the CP order ID and the extras.
        assertEquals("alipays", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getScheme());
        assertEquals("PayNotifier.onSuccess [" + quickOrder + ", cp-1, extra]", heard.get(heard.size() - 1));
        factory.adtActivity().onPause(game);
        factory.adtActivity().onResume(game);                 // back from Alipay: no second report
        // Pausing and resuming the game, as on return from the payment app, must not fire another
        // onSuccess; the count over all of heard stays 1.
        assertEquals(1, heard.stream().filter(h -> h.startsWith("PayNotifier.onSuccess")).count());
    }

    @Test
    public void exitReachesTheExitNotifier() throws Exception {
        init();
        assertTrue(factory.adtSdk().isShowExitDialog());
        factory.adtSdk().exit(game);
        assertTrue(phone.runUntil(() -> Phone.dialogWith("sure_btn"), 10));
        // exitStatus runs the click and gives the status the process ended with; 0 together with
        // the heard list below shows the SDK called ExitNotifier.onSuccess before ending the
        // process.
        assertEquals(0, Phone.exitStatus(() -> Phone.click(Phone.dialog(), "sure_btn")));
        assertEquals("[InitNotifier.onSuccess [], ExitNotifier.onSuccess []]", heard.toString());
    }

    @Test
    public void splashFunctionOpensTheSdksPrivacyScreen() throws Exception {
        Activity splash = Robolectric.buildActivity(QuickSdkSplashActivity.class).setup().get();
        // The adapter must claim function 120; called on the splash activity it finishes that
        // activity and starts the SDK's privacy screen.
        assertTrue(factory.adtExtend().isFunctionSupported(120));
        factory.adtExtend().callFunction(splash, 120);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VeltarexPrivacyActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so phone.start brings the activity up for
        // its agreement dialog to appear.
        phone.start(next);
        assertTrue(phone.runUntil(() -> Phone.dialogWith("tv_notice_content"), 20));   // the agreement
    }

    @Test
    public void realNameFunctionGivesTheSdksRealNameInfo() throws Exception {
        // With adult_verify set to "1" in the server config, the SDK asks a new account for a real
        // name after login.
        server.config().put("adult_verify", "1");
        init();
        login();                                              // a new account: the SDK asks for the real name
        assertTrue(phone.runUntil(() -> Phone.window("idcard_et") != null, 20));
        ((EditText) Phone.window("real_name_et")).setText("张三");
        ((EditText) Phone.window("idcard_et")).setText("11010519491231002X");
        Phone.window("submit_btn").performClick();
        assertTrue(phone.runUntil(() -> user != null, 20));
        // Reset so the wait below is met only by the second login's user.
        user = null;
        factory.adtUser().login(game);                       // logging in again: the SDK uses the saved account
        assertTrue(phone.runUntil(() -> user != null, 20));

        JSONObject[] info = {null};
        factory.adtExtend().callFunctionWithParamsCallBack(game, 105, new BaseCallBack() {
            public void onSuccess(Object... args) {
                info[0] = (JSONObject) args[0];
            }

            public void onFailed(Object... args) {
            }
        });
        // Whole years from the fixed birth date to today, computed at run time so the expectation
        // follows the calendar; getYears drops leftover months and days.
        int age = Period.between(LocalDate.of(1949, 12, 31), LocalDate.now()).getYears();
        assertEquals(user.getUID(), info[0].getString("uid"));
        assertTrue(info[0].getBoolean("realName"));
        assertEquals(age, info[0].getInt("age"));
        // The SDK also copies the verification result onto the UserInfo: "1" for real-name
        // verified and the age as a string.
        assertEquals("1", user.getRealName());
        assertEquals(String.valueOf(age), user.getAge());
    }

    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    private static String read(InputStream in) throws Exception {
        try (InputStream is = in) {
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
