/*
 * Drives the demo game under Robolectric against two local servers, the SDK's and the Kyzh
 * channel's, and checks request counts, log lines and screens after start, login, pay, logout,
 * role push and the float ball popup. setUp starts both servers fresh for each test and gives the
 * SDK its server's address through the stored base_url before anything launches. tearDown stops
 * both and ends the simulated process, so no state carries into the next test. Every scenario goes
 * through startAgreeingUntil, which polls the phone while clicking away first-run dialogs. The
 * helpers at the end read views out of the popup window and the weal pages so they can be polled.
 */
package com.test.chitusdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.VeltarexPlatform;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;
import com.lorsadex.standin.SdkServer;
import com.tellerel.sdk2.ServerApi;
import com.tellerel.sdk2.beans.SmallBean;
import com.tellerel.sdk2.floatview.FloatView;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.pager.weal.KyzhWealActivity;
import com.tellerel.standin.KyzhServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Kyzh channel (flavour channel7meng, login_swift 0): the demo game through ThirdSDK and KyzhLib. */
@RunWith(RobolectricTestRunner.class)
public class KyzhChannelTest {

    /**
     * One simulated phone per test instance; its front field is the activity on top, which the
     * wait conditions below read.
     */
    private final Phone phone = new Phone();
    /**
     * Both server fields are reassigned by tests that restart a server, so tearDown always stops
     * the current instance.
     */
    private SdkServer server;
    private KyzhServer kyzh;

    @Before
    public void setUp() {
        LogUtil.SWITCH = true;                                  // the SDK's log: the game logs its callbacks
        // Port 0 takes any free port; the SDK learns the real address only through the base_url
        // saved below.
        server = SdkServer.start(0);
        // Set before the game launches, since which login the game reaches depends on this server
        // config value.
        server.config().put("login_swift", "0");
        kyzh = KyzhServer.start(9068);                          // where the manifest's KYZH_AUTH_URL points
        // Written into the SDK's preferences before launch, so the SDK talks to this test's server
        // from its first request.
        SpHelperUtil sp = SpHelperUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.put("base_url", server.getBaseUrl());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        kyzh.stop();
        // Ending the process after the servers stop makes the next test start from a cold app.
        Phone.endProcess();
    }

    /** Starts the game, agrees to the first-run dialogs and waits for the channel login to reach the game. */
    private void startAndLogIn() throws Exception {
        // Logged in means the game activity is in front with its pay button shown.
        startAgreeingUntil(() -> phone.front instanceof TestTwoActivity && Phone.shown(Phone.view(phone.front, "pay_btn")));
    }

    /** Starts the game and agrees to the first-run dialogs until this holds. */
    private void startAgreeingUntil(BooleanSupplier done) throws Exception {
        // Each poll first clicks left_tv on any dialog that has one, so a run of first-run dialogs
        // is agreed one per poll, then checks the condition; the assert fails if it never holds
        // within the limit of 40.
        phone.launch();
        assertTrue(phone.runUntil(() -> {
            Dialog dialog = Phone.dialog();
            if (dialog != null && dialog.findViewById(Phone.id("left_tv")) != null) {
                Phone.click(dialog, "left_tv");
            }
            return done.getAsBoolean();
        }, 40));
    }

    @Test
    public void channelInitAndLoginReachTheGame() throws Exception {
        startAndLogIn();
        // One login calls each channel endpoint once and the SDK's combine login once; a repeated
        // init or sign-in would show as 2.
        assertEquals(1, kyzh.count("auth"));
        assertEquals(1, kyzh.count("config"));
        assertEquals(1, kyzh.count("refresh_token"));
        assertEquals(1, server.count("/game/combine_sdk/login"));
    }

    @Test
    public void aFailedChannelInitIsTriedAgainAtTheLoginTap() throws Exception {
        kyzh.stop();                                                    // the channel's server cannot be reached
        // Waits for the failed init to be logged and for the game's own login button, which is
        // where the retry starts.
        startAgreeingUntil(() -> Phone.logged("channel7meng -> init error") && Phone.shown(Phone.view(phone.front, "login_btn")));
        // Same port as in setUp, so the address the channel is configured with answers again.
        kyzh = KyzhServer.start(9068);
        // The tap must run init again before login; the pay button appearing proves the whole
        // chain then succeeded.
        Phone.view(phone.front, "login_btn").performClick();
        assertTrue(phone.runUntil(() -> Phone.shown(Phone.view(phone.front, "pay_btn")), 10));
    }

    @Test
    public void aFailedChannelSignInReachesTheSdkListener() throws Exception {
        // The SDK server is stopped only once the channel config request has arrived, so the
        // failure lands on the steps after it.
        startAgreeingUntil(() -> kyzh.count("config") == 1);
        server.stop();                                                  // the SDK's server cannot be reached
        assertTrue(phone.runUntil(() -> Phone.logged("get Token fail !"), 10));
        // The channel's own refresh_token call still happened once, so the failure came from the
        // SDK side.
        assertEquals(1, kyzh.count("refresh_token"));
    }

    @Test
    public void theNextStartSignsInAgainWithTheSavedToken() throws Exception {
        startAndLogIn();
        // After endProcess the test does by hand what a phone does on a new start: the SDK's
        // attach hook, then the Application's onCreate, then the SDK log is switched on again for
        // the second run.
        Phone.endProcess();                                             // the game is closed and started again
        Application app = RuntimeEnvironment.getApplication();
        VeltarexSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        app.onCreate();
        LogUtil.SWITCH = true;
        startAndLogIn();
        // Two refresh_token calls and two log lines with the same userID show the second start
        // signed in as the same user.
        assertEquals(2, kyzh.count("refresh_token"));
        assertEquals(2, ShadowLog.getLogsForTag(LogUtil.TAG).stream().filter(log -> log.msg.contains("userID=200001")).count());
    }

    @Test
    public void enterGamePushesTheRoleToKyzh() throws Exception {
        startAndLogIn();
        Phone.view(phone.front, "enter_game_btn").performClick();
        assertTrue(phone.runUntil(() -> !kyzh.roles().isEmpty(), 10));
        assertEquals("测试角色", kyzh.roles().get(0).get("role_name").getAsString());
        assertEquals("1000", kyzh.roles().get(0).get("charid").getAsString());
    }

    @Test
    public void channelPayReachesOnPayResultOnlyWhenMarkedPaid() throws Exception {
        startAndLogIn();
        // Kept because phone.front becomes the weal page; the second tap must go to the game
        // activity itself.
        Activity game = phone.front;
        Phone.view(game, "pay_btn").performClick();
        assertTrue(phone.runUntil(() -> phone.front instanceof KyzhWealActivity, 10));
        Phone.view(phone.front, "kyzh_weal_close").performClick();   // closes the pay page without paying
        // Closing without paying still gives the game a pay result, logged with code 11.
        assertTrue(phone.runUntil(() -> Phone.logged("onPayResult = 11"), 10));

        Thread.sleep(1100);                                              // past the pay button's 1 s double-tap guard
        Phone.view(game, "pay_btn").performClick();
        // isFinishing leaves out the first pay page if it is still closing, so the URL read next
        // belongs to the new order.
        assertTrue(phone.runUntil(() -> phone.front instanceof KyzhWealActivity && !phone.front.isFinishing(), 10));
        // The pay page's URL carries the order in its id query parameter; marking that id paid on
        // the channel server turns the close result from 11 into 10.
        String page = shadowOf((WebView) Phone.view(phone.front, "kyzh_weal_web")).getLastLoadedUrl();
        kyzh.markPaid(Uri.parse(page).getQueryParameter("id"));
        Phone.view(phone.front, "kyzh_weal_close").performClick();
        assertTrue(phone.runUntil(() -> Phone.logged("onPayResult = 10"), 10));
    }

    @Test
    public void logoutAndAnExpiredSessionReachTheGame() throws Exception {
        startAndLogIn();
        Activity game = phone.front;
        VeltarexPlatform.getInstance().veltarexLogout(game);            // the game's logout call
        // Logout must show the login button and hide pay on the same game activity.
        assertTrue(phone.runUntil(() -> Phone.shown(Phone.view(game, "login_btn")) && !Phone.shown(Phone.view(game, "pay_btn")), 10));

        Phone.view(game, "login_btn").performClick();
        assertTrue(phone.runUntil(() -> Phone.shown(Phone.view(game, "pay_btn")), 10));
        // The login after logout is the second refresh_token call.
        assertEquals(2, kyzh.count("refresh_token"));
        // After endSessions the role push fails, and the game must fall back to its logged-out
        // screen with no role stored.
        kyzh.endSessions();
        Phone.view(game, "enter_game_btn").performClick();              // the role push is answered code 100
        assertTrue(phone.runUntil(() -> Phone.shown(Phone.view(game, "login_btn")) && !Phone.shown(Phone.view(game, "pay_btn")), 10));
        assertTrue(kyzh.roles().isEmpty());
    }

    @Test
    public void smsCodeAndSmallListRequestsReportANetworkFailure() throws Exception {
        startAndLogIn();
        kyzh.stop();                                                    // the network is down
        List<String> errors = new ArrayList<>();
        // Both calls go to the stopped channel server; each error callback adds one entry, so
        // waiting for two shows that neither failure went unreported.
        ServerApi.sendSmsCode("13800000000", "1", new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void error(String msg) {
                errors.add("sms " + msg);
            }
        });
        ServerApi.getSmallList(new RequestListener<SmallBean.Data>() {
            @Override
            public void onSuccess(SmallBean.Data data) {
            }

            @Override
            public void error(String msg) {
                errors.add("small " + msg);
            }
        });
        assertTrue(phone.runUntil(() -> errors.size() == 2, 20));
    }

    @Test
    public void floatBallPopupShowsTheCoinsAndOpensTheWealPages() throws Exception {
        startAndLogIn();
        // Clicking the float ball opens the popup, whose coin name, balance and user name are then
        // read by id.
        windowView(phone.front, FloatView.class).performClick();          // the float ball
        assertTrue(phone.runUntil(() -> text("tvCoinName").equals("平台币"), 10));
        assertEquals("0", text("tvCoin"));
        assertEquals("kyzh200001", text("tvName"));

        // tvSwitch in the popup opens the weal activity, whose list must show three entries and
        // whose title is the user name.
        windowView(phone.front, null).findViewById(Phone.id("tvSwitch")).performClick();
        assertTrue(phone.runUntil(() -> phone.front instanceof KyzhWealActivity
                && ((ListView) Phone.view(phone.front, "kyzh_weal_list")).getCount() == 3, 10));
        assertEquals("kyzh200001", ((TextView) Phone.view(phone.front, "kyzh_weal_title")).getText().toString());
    }

    @Test
    public void wealPagesFetchTheNoticesRealNameInfoAndPayRecords() throws Exception {
        startAndLogIn();
        Activity game = phone.front;
        Phone.view(game, "pay_btn").performClick();
        assertTrue(phone.runUntil(() -> phone.front instanceof KyzhWealActivity, 10));
        Phone.view(phone.front, "kyzh_weal_close").performClick();     // an unpaid payment
        windowView(game, FloatView.class).performClick();
        // Polls until the popup's grid has laid out its first cell; getChildAt gives null until
        // then.
        assertTrue(phone.runUntil(() -> cell(game, "grid2", 0) != null, 10));

        cell(game, "grid2", 0).performClick();                          // 充值记录
        // One record: the unpaid order from the pay page closed above.
        assertTrue(phone.runUntil(() -> listed(1), 10));
        assertTrue(item(0).contains("¥0.01  未支付"));
        cell(game, "grid1", 1).performClick();                          // 实名认证
        assertTrue(phone.runUntil(() -> content().equals("未实名认证"), 10));
        cell(game, "grid1", 0).performClick();                          // 公告
        assertTrue(phone.runUntil(() -> listed(2), 10));
        assertEquals("开服公告", item(0));
        // Opening the first notice puts its body into the content view.
        shadowOf((ListView) Phone.view(phone.front, "kyzh_weal_list")).performItemClick(0);
        assertTrue(phone.runUntil(() -> content().startsWith("新服今日"), 10));
    }

    /**
     * Returns null while no popup is attached, so it can be polled; the grids live in the popup
     * window, not in the activity.
     */
    private View cell(Activity game, String grid, int index) {
        View popup = windowView(game, null);
        return popup == null ? null : ((GridView) popup.findViewById(Phone.id(grid))).getChildAt(index);
    }

    private boolean listed(int count) {
        // False while another activity is in front, so polling never looks up the list in the
        // wrong screen.
        return phone.front instanceof KyzhWealActivity && ((ListView) Phone.view(phone.front, "kyzh_weal_list")).getCount() == count;
    }

    private String item(int position) {
        // String.valueOf of the adapter item, so the check relies on the item's toString text.
        return String.valueOf(((ListView) Phone.view(phone.front, "kyzh_weal_list")).getItemAtPosition(position));
    }

    private String content() {
        // Empty rather than failing while the weal page is not yet in front, so equals and
        // startsWith can be polled.
        return phone.front instanceof KyzhWealActivity ? ((TextView) Phone.view(phone.front, "kyzh_weal_content")).getText().toString() : "";
    }

    /** A view the app put in a window of its own on the activity: of this class, or the popup (cls null). */
    private static View windowView(Activity activity, Class<?> cls) {
        // Robolectric's window manager shadow lists each view added as a window of its own, such
        // as the float ball and the popup.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // Searched from the newest, so a popup opened again is found before an older one still
        // listed.
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i);
            // The popup is recognised by containing tvCoin, as it has no class of its own to
            // match.
            if (cls == null ? view.findViewById(Phone.id("tvCoin")) != null : cls.isInstance(view)) {
                return view;
            }
        }
        return null;
    }

    private String text(String idName) {
        View popup = windowView(phone.front, null);
        // Empty while the popup is not shown, so polling with equals never meets null.
        return popup == null ? "" : ((TextView) popup.findViewById(Phone.id(idName))).getText().toString();
    }
}
