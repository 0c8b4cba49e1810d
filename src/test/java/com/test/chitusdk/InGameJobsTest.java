/*
 * Runs a logged-in player's in-game jobs on the demo game's TestTwoActivity against an SdkServer
 * started fresh for each test, and reads back what reached the server. Role data goes through
 * veltarexSubmitExtendData, and the server's last enter_game request shows which fields were sent
 * and which data types were dropped. The exit and back-key tests drive the SDK's exit dialog. The
 * crash-log tests make the SDK fail on a worker thread, then check the stored log, its upload on
 * the next start, and that the exception still reaches the default handler. The lifecycle test
 * checks that Instrumentation's calls reach the activity callback adapter and that resuming after
 * a payment app re-queries the order.
 */
package com.test.chitusdk;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.lorsadex.game.sdk.VeltarexActivityCallbackAdapter;
import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.VeltarexUserExtraData;
import com.lorsadex.mobile.VeltarexPlatform;
import com.lorsadex.mobile.crach.ErrorLogTool;
import com.lorsadex.mobile.service.CaptureScreenService;
import com.lorsadex.mobile.utils.MediaProjectionUtils;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;
import com.lorsadex.standin.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs a logged-in player runs in the demo game: role data, exit, the activity lifecycle, the crash log. */
@RunWith(RobolectricTestRunner.class)
public class InGameJobsTest {

    private final Phone phone = new Phone();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced in setUp before each test and stopped in tearDown.
     */
    private SdkServer server;
    private SpHelperUtil sp;

    @Before
    public void setUp() {
        server = SdkServer.start(0);
        sp = SpHelperUtil.getInstance(app);
        // Writing base_url points the SDK's requests at this test's server.
        sp.put("base_url", server.getBaseUrl());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Ending the process clears the statics, so the next test starts without this one's SDK
        // state.
        Phone.endProcess();
    }

    // ------------------------------------------------------------------------------------------------- role data

    @Test
    public void enteringTheGameAndCreatingARoleReachTheServer() throws Exception {
        phone.startGame();
        TestTwoActivity game = phone.fastRegister();
        // The demo's enter button sends its own fixed role, id 1000 at level 99, which the next
        // assertions read back.
        Phone.view(game, "enter_game_btn").performClick();
        assertTrue(phone.runUntil(() -> server.count("/sdk/enter_game") == 1, 10));
        JsonObject sent = server.lastRequest("/sdk/enter_game");
        assertEquals(sp.get("username", ""), sent.get("username").getAsString());
        assertEquals("1000", sent.get("role_id").getAsString());
        assertEquals("测试角色", sent.get("role_name").getAsString());
        assertEquals("99", sent.get("role_level").getAsString());
        assertEquals(sp.get("token", ""), sent.get("server_id").getAsString());   // the demo's sid is its login token

        // Type 2 with level "7" still arrives at level 0, while the id and server come from
        // role().
        VeltarexPlatform.getInstance().veltarexSubmitExtendData(game, role(2, "7"));
        assertTrue(phone.runUntil(() -> server.count("/sdk/enter_game") == 2, 10));
        sent = server.lastRequest("/sdk/enter_game");
        assertEquals("2000", sent.get("role_id").getAsString());
        assertEquals("0", sent.get("role_level").getAsString());                 // a new role is sent at level 0
        assertEquals("10002", sent.get("server_id").getAsString());
    }

    @Test
    public void serverChoiceLevelUpAndLeavingAreNotSentAndLevelZeroIsSentAsOne() throws Exception {
        phone.startGame();
        TestTwoActivity game = phone.fastRegister();
        // Types 1, 4 and 5 send nothing, and only type 3 reaches enter_game, with level "0" raised
        // to "1".
        for (int type : new int[]{1, 4, 5}) {
            VeltarexPlatform.getInstance().veltarexSubmitExtendData(game, role(type, "8"));
        }
        VeltarexPlatform.getInstance().veltarexSubmitExtendData(game, role(3, "0"));
        assertTrue(phone.runUntil(() -> server.count("/sdk/enter_game") == 1, 10));
        assertEquals("1", server.lastRequest("/sdk/enter_game").get("role_level").getAsString());
        assertEquals(1, server.count("/sdk/enter_game"));
    }

    /**
     * Shared with AntiAddictionTest: a fixed role 2000 on server 10002, where only the data type
     * and level vary.
     */
    static VeltarexUserExtraData role(int dataType, String level) {
        VeltarexUserExtraData data = new VeltarexUserExtraData();
        data.setDataType(dataType);
        data.setRoleID("2000");
        data.setRoleName("新角色");
        data.setRoleLevel(level);
        data.setServerID("10002");
        data.setServerName("二区");
        return data;
    }

    // ------------------------------------------------------------------------------------------------- exit

    @Test
    public void confirmingTheExitDialogReachesTheGamesOnExit() throws Exception {
        phone.startGame();
        TestTwoActivity game = phone.fastRegister();
        Phone.view(game, "exit_btn").performClick();
        assertTrue(phone.runUntil(() -> Phone.dialogWith("sure_btn"), 5));
        // exitStatus runs the click and returns the exit code it caught, 0 here, and the game
        // activity is then finishing.
        assertEquals(0, Phone.exitStatus(() -> Phone.click(Phone.dialog(), "sure_btn")));
        assertTrue(game.isFinishing());
    }

    @Test
    public void theBackKeyShowsTheExitDialogAndCancelKeepsTheGame() throws Exception {
        phone.startGame();
        TestTwoActivity game = phone.fastRegister();
        game.onBackPressed();
        assertTrue(phone.runUntil(() -> Phone.dialogWith("cancel_btn"), 5));
        Phone.click(Phone.dialog(), "cancel_btn");
        // Idling the main looper lets the cancel's dismissal run before the test checks that no
        // dialog remains.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Phone.dialog());
        assertFalse(game.isFinishing());
    }

    // ------------------------------------------------------------------------------------------------- crash log

    @Test
    public void anUncaughtExceptionInTheSdkIsLoggedAndTheNextStartUploadsAndDeletesIt() throws Exception {
        TestTwoActivity game = phone.startGame();
        // Null data makes the SDK fail inside submitExtendData on a thread other than main, and
        // the stored error must name that method.
        Thread worker = new Thread(() -> VeltarexPlatform.getInstance().veltarexSubmitExtendData(game, null));
        worker.start();                                                // the SDK fails on a thread of the game
        worker.join();
        assertTrue(phone.runUntil(() -> ErrorLogTool.getError().contains("VeltarexConnectSDK.submitExtendData"), 5));

        // Calling onCreate again acts as the next start: it uploads the stored error to
        // /sdk/error_log and then empties the log.
        app.onCreate();                                                // the next start of the app
        assertTrue(phone.runUntil(() -> ErrorLogTool.getError().isEmpty(), 10));
        assertTrue(server.lastRequest("/sdk/error_log").get("error").getAsString().contains("VeltarexConnectSDK.submitExtendData"));
    }

    @Test
    public void anUncaughtExceptionGoesOnToTheSystemsHandler() throws Exception {
        List<Throwable> system = new ArrayList<>();
        // The handler is set before app.onCreate, so it is already the default when the SDK
        // starts, and the test expects the exception to reach it exactly once.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> system.add(e));   // the system's: it ends the process
        app.onCreate();
        TestTwoActivity game = phone.startGame();
        Thread worker = new Thread(() -> VeltarexPlatform.getInstance().veltarexSubmitExtendData(game, null));
        worker.start();
        worker.join();
        assertEquals(1, system.size());
    }

    // ------------------------------------------------------------------------------------------------- lifecycle

    @Test
    public void theGamesLifecycleReachesTheActivityCallbacksAndResumeRequeriesAPayLeftForAnApp() throws Exception {
        phone.startGame();
        TestTwoActivity game = phone.fastRegister();
        List<String> calls = new ArrayList<>();
        // Each callback records its name, or the action or request code it got, so the list shows
        // both order and arguments.
        VeltarexSDK.getInstance().setActivityCallback(new VeltarexActivityCallbackAdapter() {   // as a channel plug-in does
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }

            @Override
            public void onPause() {
                calls.add("pause");
            }

            @Override
            public void onStop() {
                calls.add("stop");
            }

            @Override
            public void onRestart() {
                calls.add("restart");
            }

            @Override
            public void onNewIntent(Intent intent) {
                calls.add("newIntent " + intent.getAction());
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                calls.add("result " + requestCode);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                calls.add("permissions " + requestCode);
            }
        });
        // Creating the screenshot helper with the game comes before the activity result, which
        // must end with CaptureScreenService as the last started service.
        MediaProjectionUtils.getInstance(game);                       // the screenshot helper of customer service

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Installing the package in the shadow package manager makes the payment app count as
        // present on the phone.
        shadowOf(app.getPackageManager()).installPackage(alipay);
        Phone.view(game, "pay_btn").performClick();
        assertTrue(phone.runUntil(() -> Phone.popup() != null && Phone.popup().isShowing(), 10));
        WebView cashier = Phone.popup().getContentView().findViewById(Phone.id("webview"));
        // Feeding the payment scheme URL to the cashier's WebViewClient makes the SDK hand it off
        // outside the game.
        shadowOf(cashier).getWebViewClient().shouldOverrideUrlLoading(cashier, "alipays://platformapi/startapp?appId=20000067");
        assertTrue(phone.runUntil(() -> !phone.outside.isEmpty(), 5));  // Alipay opens over the game

        // Instrumentation calls each lifecycle method the way the system would, in the order the
        // final list expects.
        Instrumentation system = new Instrumentation();          // the system's calls into an activity
        system.callActivityOnPause(game);
        system.callActivityOnStop(game);
        system.callActivityOnRestart(game);
        system.callActivityOnStart(game);
        system.callActivityOnResume(game);
        system.callActivityOnNewIntent(game, new Intent("com.test.chitusdk.NOTIFICATION"));
        shadowOf(game).callOnActivityResult(782, Activity.RESULT_OK, new Intent());
        game.onRequestPermissionsResult(7, new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{0});

        assertEquals(Arrays.asList("pause", "stop", "restart", "start", "resume", "newIntent com.test.chitusdk.NOTIFICATION",
                "result 782", "permissions 7"), calls);
        assertEquals(CaptureScreenService.class.getName(), lastStartedService().getComponent().getClassName());
        // Resuming after the payment app opened must send exactly one order query.
        assertTrue(phone.runUntil(() -> server.count("/pay/order/query") == 1, 10));
    }

    /**
     * Returns the latest service start Robolectric recorded, and throws IndexOutOfBoundsException
     * if no service was started.
     */
    private Intent lastStartedService() {
        List<Intent> started = shadowOf(app).getAllStartedServices();
        return started.get(started.size() - 1);
    }
}
