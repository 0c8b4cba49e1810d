/*
 * Checks the SDK's anti-addiction path against an SdkServer started on a free port before each
 * test with force_adult_verify on. A player logs in on the account tab, the game reports role
 * creation, and the SDK binds its socket service; because Robolectric only records that bind, the
 * test creates and binds the service itself, which then connects and pings the server. The tests
 * then act on what follows: minors past the daily limit or inside kid_ban_time get the timeout
 * dialog and are logged out, adults stay, and a login from another device closes the session.
 * Other tests check the popup's owner, the dialog's background, the no-real-name case and the
 * service's foreground start.
 */
package com.test.chitusdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.lorsadex.game.sdk.connect.VeltarexConnectSDK;
import com.lorsadex.mobile.VeltarexPlatform;
import com.lorsadex.mobile.service.VeltarexConnectSocketService;
import com.lorsadex.mobile.ui.PopupManager;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.utils.AESUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;
import com.lorsadex.standin.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Anti-addiction: with config force_adult_verify "1", creating a role of a real-named player opens the socket,
 * which pings the stand-in server; minors are kicked by the answers, and a close event forces a logout.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {

    /**
     * Every account these tests add uses this password, and both logIn and logInOnAnotherPhone
     * send it.
     */
    private static final String PASSWORD = "secret12";
    /**
     * The exact text compared with the timeout dialog's content_tv, and also passed to the dialog
     * builder directly.
     */
    private static final String TIMEOUT_TEXT = "根据国家防沉迷规定，您今日的游戏时间已用完，请注意休息";

    private final Phone phone = new Phone();
    private final Application app = RuntimeEnvironment.getApplication();
    private SdkServer server;
    private SpHelperUtil sp;

    @Before
    public void setUp() {
        server = SdkServer.start(0);
        sp = SpHelperUtil.getInstance(app);
        sp.put("base_url", server.getBaseUrl());
        // setUp runs before each test, so every test starts with forced adult verification on a
        // new server.
        server.config().put("force_adult_verify", "1");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Phone.endProcess();
    }

    @Test
    public void aMinorPastTheDailyLimitGetsTheTimeoutDialogAndIsLoggedOut() throws Exception {
        server.addAccount("kid2012", PASSWORD, 12);
        // 90 minutes already online puts the 12-year-old at the daily limit before the role is
        // created.
        server.addOnline("kid2012", 90);                                   // kid_online_time is 90 minutes
        TestTwoActivity game = logIn("kid2012");
        Phone.view(game, "enter_game_btn").performClick();
        assertTrue(phone.runUntil(() -> server.count("/sdk/enter_game") == 1, 10));
        // Pressing enter game reports to the server but binds nothing, so the socket comes only
        // from role creation.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty()); // entering the game opens no socket

        createRoleAndBindSocket(game);
        assertTrue(phone.runUntil(() -> Phone.dialogWith("content_tv")
                && TIMEOUT_TEXT.equals(((TextView) Phone.dialog().findViewById(Phone.id("content_tv"))).getText().toString()), 10));
        // Exiting the dialog logs out: the game shows its login button again, hides pay, and turns
        // auto login off.
        Phone.click(Phone.dialog(), "left_tv");                           // exit
        assertTrue(phone.runUntil(() -> Phone.shown(Phone.view(game, "login_btn")), 10));
        assertFalse(Phone.shown(Phone.view(game, "pay_btn")));
        assertFalse(sp.get("next_auto_login", true));
    }

    @Test
    public void theSocketPingsOnOpenAndEveryMinuteAndAnAdultIsNotKickedInTheBanHours() throws Exception {
        server.addAccount("grownup", PASSWORD, 30);
        // banHours covers the current and next hour, so the test stays inside the ban even if an
        // hour boundary passes.
        server.config().put("kid_ban_time", banHours());
        TestTwoActivity game = logIn("grownup");
        createRoleAndBindSocket(game);
        assertTrue(phone.runUntil(() -> server.count("socket_message_ping") == 1, 10));
        // Advancing the main looper 60 seconds makes the service send its periodic ping, taking
        // the count from 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertTrue(phone.runUntil(() -> server.count("socket_message_ping") == 2, 10));
        // An adult gets no timeout dialog inside the ban hours and keeps the pay button.
        assertFalse(Phone.dialogWith("content_tv"));
        assertTrue(Phone.shown(Phone.view(game, "pay_btn")));
    }

    @Test
    public void aMinorInTheBanHoursGetsTheTimeoutDialog() throws Exception {
        server.addAccount("kid2010", PASSWORD, 14);
        server.config().put("kid_ban_time", banHours());
        createRoleAndBindSocket(logIn("kid2010"));
        assertTrue(phone.runUntil(() -> Phone.dialogWith("content_tv"), 10));
    }

    @Test
    public void aCloseEventWithoutTimeoutForcesTheLogout() throws Exception {
        server.addAccount("grownup", PASSWORD, 30);
        TestTwoActivity game = logIn("grownup");
        createRoleAndBindSocket(game);
        assertTrue(phone.runUntil(() -> server.count("socket_message_ping") == 1, 10));
        logInOnAnotherPhone("grownup");                  // the server ends this phone's session: close, timeout false
        assertTrue(phone.runUntil(() -> Phone.shown(Phone.view(game, "login_btn")), 10));
        // The session ended by the server logs the player out without showing the timeout dialog.
        assertFalse(Phone.dialogWith("content_tv"));
    }

    @Test
    public void theTimeoutPopupShowsOverTheGameScreenThatIsUpNow() throws Exception {
        // startGame's screen owns the first popup; once that popup is dismissed and a new game
        // activity is built, the next popup must belong to the new one.
        phone.startGame();
        PopupManager.getInstance().showPopup();
        Phone.dialog().dismiss();
        TestTwoActivity game = Robolectric.buildActivity(TestTwoActivity.class).setup().get();   // the game's screen made again
        PopupManager.getInstance().showPopup();
        assertEquals(game, Phone.dialog().getOwnerActivity());
    }

    @Test
    public void theFullScreenAntiAddictionDialogLeavesTheGameToBeSeenAroundItsBox() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = BaseDialogUtils.UserAntiAddictionBuilder(game, TIMEOUT_TEXT, null);
        dialog.show();
        // The dialog window's background is a fully transparent colour, so the game shows around
        // the box.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) dialog.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void creatingARoleWithoutARealNameOpensNoSocket() throws Exception {
        phone.startGame();
        TestTwoActivity game = phone.fastRegister();
        VeltarexPlatform.getInstance().veltarexSubmitExtendData(game, InGameJobsTest.role(2, "1"));
        assertTrue(phone.runUntil(() -> server.count("/sdk/enter_game") == 1, 10));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void theSocketServiceStartedOnItsOwnEntersTheForeground() {
        // The intent that start() records is handed to buildService, and onStartCommand must put
        // the service in the foreground with a nonzero notification id.
        VeltarexConnectSocketService.start(app);
        VeltarexConnectSocketService service = Robolectric.buildService(VeltarexConnectSocketService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).getLastForegroundNotificationId() != 0);
    }

    /** Logs in on the login screen's account tab. */
    private TestTwoActivity logIn(String username) throws Exception {
        // Clicking agreement_cb once assumes it starts unticked on a fresh start, and the 20 limit
        // allows for the SDK's start-up as well as the login.
        phone.startGame();
        Phone.view(phone.front, "login_switch_account").performClick();
        ((TextView) Phone.view(phone.front, "username_et")).setText(username);
        ((TextView) Phone.view(phone.front, "password_et")).setText(PASSWORD);
        Phone.view(phone.front, "agreement_cb").performClick();
        Phone.view(phone.front, "login_btn").performClick();
        assertTrue(phone.runUntil(() -> Phone.shown(Phone.view(phone.game(), "pay_btn")), 20));
        return phone.game();
    }

    /** The game creates a role; the SDK binds the socket service, and the system creates and binds it. */
    private void createRoleAndBindSocket(TestTwoActivity game) throws Exception {
        // role(2, "1") is the same role-creation data InGameJobsTest sends, and awaiting
        // enter_game means the SDK has acted on it.
        VeltarexPlatform.getInstance().veltarexSubmitExtendData(game, InGameJobsTest.role(2, "1"));
        assertTrue(phone.runUntil(() -> server.count("/sdk/enter_game") > 0, 10));
        // Robolectric records the bind without creating the service, so after checking that the
        // SDK's connection was bound first, the test builds the service with a startForeground
        // extra and binds it.
        assertEquals(VeltarexConnectSDK.getInstance().getServiceConnection(), shadowOf(app).getBoundServiceConnections().get(0));
        Intent bind = new Intent(app, VeltarexConnectSocketService.class).putExtra("startForeground", true);
        Robolectric.buildService(VeltarexConnectSocketService.class, bind).create().bind();
        assertTrue(phone.runUntil(() -> server.count("/sdk/socket_connect") == 1, 10));
    }

    private static String banHours() {
        // Wraps past midnight with % 24: at hour 23 the result is "23,0".
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour + "," + (hour + 1) % 24;
    }

    private void logInOnAnotherPhone(String username) throws Exception {
        // The login JSON carries a different device_imei, and the same iv is both used with
        // AESUtil to encrypt the body and appended to the URL after "1".
        String iv = "0123456789abcdef";
        String login = "{\"uri\":\"/login\",\"username\":\"" + username + "\",\"password\":\"" + PASSWORD + "\",\"device_imei\":\"other\"}";
        HttpResponse<String> answer = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build().send(
                HttpRequest.newBuilder(URI.create(server.getBaseUrl() + "1" + iv))
                        .POST(HttpRequest.BodyPublishers.ofString(AESUtil.encrypt(login, iv))).build(),
                HttpResponse.BodyHandlers.ofString());
        // The body becomes the failure message, so an unexpected answer is shown in full.
        assertTrue(answer.body(), answer.body().contains("login ok"));
    }
}
