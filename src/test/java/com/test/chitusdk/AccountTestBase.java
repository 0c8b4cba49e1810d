package com.test.chitusdk;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;
import com.lorsadex.standin.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** What the account tests share: the stand-in server, the phone, and a player's moves on the SDK's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTestBase {

    final Phone phone = new Phone();
    SdkServer server;
    SpHelperUtil sp;

    @Before
    public void setUp() {
        server = SdkServer.start(0);
        sp = SpHelperUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.put("base_url", server.getBaseUrl());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Phone.endProcess();
    }

    /** The game's pay button shows once the game got a login. */
    boolean gameLoggedIn() {
        return phone.game() != null && Phone.shown(Phone.view(phone.game(), "pay_btn"));
    }

    boolean front(String activity) {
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
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    /** The text of the last toast (ToastUtil shows its text in a view of its own). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(Phone.id("veltarex_toast_tip"))).getText().toString();
    }

    /** A view the player sees with this id in the top-most window that has one: popups, dialogs, the float ball. */
    static View windowView(String idName) {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = shownIn(roots.get(i), idName);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View shownIn(View view, String idName) {
        if (view.getId() == Phone.id(idName) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownIn(((ViewGroup) view).getChildAt(i), idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the view into sight as a finger would and clicks it. */
    static void reachAndClick(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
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
        if (!((CheckBox) view("agreement_cb")).isChecked()) {
            view("agreement_cb").performClick();
        }
        view("login_btn").performClick();
    }

    /** On the login screen's phone tab: the code asked for, read from the phone, typed in, login. */
    void phoneLogin(String number) throws Exception {
        view("login_switch_phone").performClick();
        type("username_et", number);
        view("getcode_btn").performClick();
        assertTrue(phone.runUntil(() -> server.lastSmsCode(number) != null, 10));
        type("password_et", server.lastSmsCode(number));
        view("agreement_cb").performClick();
        view("login_btn").performClick();
        assertTrue(phone.runUntil(this::gameLoggedIn, 10));
    }

    /** The float ball's menu, then its account item: the user centre on its account tab. */
    void openAccountTab() throws Exception {
        assertTrue(phone.runUntil(() -> windowView("float_ll") != null, 10));
        windowView("float_ll").performClick();
        View account = windowView("veltarex_right_account") != null ? windowView("veltarex_right_account") : windowView("veltarex_left_account");
        account.performClick();
        assertTrue(phone.runUntil(() -> front("UserCenterActivity") && view("switch_account_tv") != null, 10));
    }

    /** User centre, account tab, switch account, confirm: back to the game, then the login screen. */
    void switchAccount() throws Exception {
        openAccountTab();
        reachAndClick(view("switch_account_tv"));
        assertTrue(phone.runUntil(() -> Phone.dialogWith("left_tv"), 5));
        Phone.click(Phone.dialog(), "left_tv");                          // confirm the switch
        assertTrue(phone.runUntil(() -> front("LoginActivity"), 10));
    }

    /** The app started again in a new process: the statics gone, the Application's start run again. */
    void restartApp() throws Exception {
        Phone.endProcess();
        Application app = RuntimeEnvironment.getApplication();
        VeltarexSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        app.onCreate();
        phone.launch();
    }

    /** A resident ID number (GB 11643) of someone born that day. */
    static String idCard(LocalDate birthday) {
        String body = "110101" + birthday.format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }
}
