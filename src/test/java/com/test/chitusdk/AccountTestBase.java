package com.test.chitusdk;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;
import com.lorsadex.standin.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** What the account tests share: the stand-in server, the phone, and a player's moves on the SDK's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTestBase {

    /**
     * Each test gets its own phone.
     */
    final Phone phone = new Phone();
    SdkServer server;
    SpHelperUtil sp;

    @Before
    public void setUp() {
        // Port 0 takes any free port, so each test gets a new server with no accounts.
        server = SdkServer.start(0);
        sp = SpHelperUtil.getInstance(RuntimeEnvironment.getApplication());
        // The server's address is stored under base_url, which is where these tests point the SDK.
        sp.put("base_url", server.getBaseUrl());
    }

    @After
    public void tearDown() throws Exception {
        // The server is stopped before the process ends, so nothing from this test carries over to
        // the next.
        server.stop();
        Phone.endProcess();
    }

    /** The game's pay button shows once the game got a login. */
    boolean gameLoggedIn() {
        // The game activity is null until the game has started.
        return phone.game() != null && Phone.shown(Phone.view(phone.game(), "pay_btn"));
    }

    boolean front(String activity) {
        // Activities are compared by simple name, so the package does not matter.
        return phone.front.getClass().getSimpleName().equals(activity);
    }

    View view(String idName) {
        return Phone.view(phone.front, idName);
    }

    void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    static String string(String name) {
        Application app = RuntimeEnvironment.getApplication();
        // An unknown name resolves to id 0, and getString then throws Resources.NotFoundException.
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    /** Scrolls the view into sight as a finger would and clicks it. */
    static void reachAndClick(View view) {
        // Passing true scrolls at once, so the visibility check right after sees the result.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // A view still out of sight fails the test instead of taking a click no finger could give.
        assertTrue("out of sight", view.getGlobalVisibleRect(new Rect()));
        view.performClick();
    }

    /** A row of the user centre's account tab clicked, and its page open. */
    void openPage(String row, String field) throws Exception {
        reachAndClick(view(row));
        assertTrue(phone.runUntil(() -> view(field) != null, 5));
    }

    /** On the login screen's account tab: the account and password typed, the agreement ticked, login. */
    void login(String username, String password) {
        view("login_switch_account").performClick();
        type("username_et", username);
        type("password_et", password);
        // A click toggles the box, so it is clicked only when unticked; clicking a ticked box
        // would untick it.
        if (!((CheckBox) view("agreement_cb")).isChecked()) {
            view("agreement_cb").performClick();
        }
        view("login_btn").performClick();
    }

    /** On the login screen's fast-register tab: the agreement ticked, register; the server asks for the real name. */
    void fastRegisterToRealName() throws Exception {
        view("login_switch_fastregister").performClick();
        // The agreement is clicked without checking, so it must be unticked when this runs.
        view("agreement_cb").performClick();
        view("login_btn").performClick();
        assertTrue(phone.runUntil(() -> Phone.window("idcard_et") != null, 10));
    }

    /** On the login screen's phone tab: the code asked for, read from the phone, typed in, login. */
    void phoneLogin(String number) throws Exception {
        view("login_switch_phone").performClick();
        type("username_et", number);
        view("getcode_btn").performClick();
        // The code is read only after the server has issued it.
        assertTrue(phone.runUntil(() -> server.lastSmsCode(number) != null, 10));
        type("password_et", server.lastSmsCode(number));
        // As in fastRegisterToRealName, the agreement must be unticked beforehand.
        view("agreement_cb").performClick();
        view("login_btn").performClick();
        assertTrue(phone.runUntil(this::gameLoggedIn, 10));
    }

    /** The float ball's menu, then its account item: the user centre on its account tab. */
    void openAccountTab() throws Exception {
        assertTrue(phone.runUntil(() -> Phone.window("float_ll") != null, 10));
        Phone.window("float_ll").performClick();
        // The account item has one of two ids; whichever the menu shows is taken.
        View account = Phone.window("veltarex_right_account") != null ? Phone.window("veltarex_right_account") : Phone.window("veltarex_left_account");
        account.performClick();
        assertTrue(phone.runUntil(() -> front("UserCenterActivity") && view("switch_account_tv") != null, 10));
    }

    /** User centre, account tab, switch account, confirm: back to the game, then the login screen. */
    void switchAccount() throws Exception {
        openAccountTab();
        reachAndClick(view("switch_account_tv"));
        assertTrue(phone.runUntil(() -> Phone.dialogWith("left_tv"), 5));
        // The dialog's left button confirms the switch.
        Phone.click(Phone.dialog(), "left_tv");                          // confirm the switch
        assertTrue(phone.runUntil(() -> front("LoginActivity"), 10));
    }

    /** The app started again in a new process: the statics gone, the Application's start run again. */
    void restartApp() throws Exception {
        // The order matches a real start: the old process goes first, then attachBaseContext, then
        // onCreate, then the launcher.
        Phone.endProcess();
        Application app = RuntimeEnvironment.getApplication();
        VeltarexSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        app.onCreate();
        phone.launch();
    }
}
