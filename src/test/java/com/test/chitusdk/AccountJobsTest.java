/*
 * Robolectric tests that drive the account flows through the SDK's screens the way a player would.
 * Each test starts the demo game, taps views found by resource id, and waits with phone.runUntil
 * for asynchronous server replies. Outcomes are checked three ways: the values saved in sp,
 * request counts and SMS codes recorded by the test server, and what the game activity received or
 * shows. Server behaviour is switched per test through server.config().
 */
package com.test.chitusdk;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsadex.mobile.model.HistoryAccountBean;
import com.lorsadex.mobile.ui.activity.bindphone.BindPhoneFragment;
import com.lorsadex.mobile.ui.activity.bindphone.ChangeBindPhoneFragment;
import com.lorsadex.mobile.ui.activity.pay.VeltarexJSInterface;
import com.lorsadex.mobile.ui.activity.realname.RealNameFragment;
import com.lorsadex.mobile.ui.activity.usercenter.UserCenterActivity;
import com.test.chitusdk.utils.MD5;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs as a player runs them: from the demo game through the SDK's screens, against the stand-in server. */
public class AccountJobsTest extends AccountTestBase {

    /**
     * Fast registration must hand the game a login, persist it for auto-login, save an account
     * picture to the album, and show the float ball.
     */
    @Test
    public void fastRegisterLogsAGeneratedAccountInAndSavesItsPicture() throws Exception {
        phone.startGame();
        TestTwoActivity game = phone.fastRegister();

        // onLoginResult gave the game the user id and a token its server checks with the timestamp
        String userID = field(game, "userID");
        assertEquals(sp.get("uid", ""), userID);
        // The expected token is md5encode(userID + timestamp + app key string), with the timestamp
        // read from the same prefs the SDK wrote.
        assertEquals(MD5.md5encode(userID + sp.get("timestamp", "") + "YOUR_APP_KEY"), field(game, "token"));
        // kept for the next start
        assertTrue(sp.get("next_auto_login", false));
        assertTrue(sp.getHistory().containsKey(sp.get("last_username", "")));
        // the account's picture went to the album
        Intent scan = null;
        // Keeps the last media-scanner broadcast. If there is none, scan stays null and the file
        // check below fails the test with an exception.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())) {
                scan = intent;
            }
        }
        assertTrue(new File(scan.getData().getPath()).length() > 0);
        assertEquals(string("veltarex_str_account_password_saved_to_the_phone_album"), Phone.toast());
        // and the float ball is over the game
        assertNotNull(Phone.window("float_ll"));
    }

    /**
     * Each login tab label must have text, and its colour must differ from the panel background,
     * so the label cannot vanish into the panel.
     */
    @Test
    public void loginTabsShowTheirLabels() throws Exception {
        phone.startGame();
        int panel = ((ColorDrawable) view("content_rl").getBackground()).getColor();
        for (String tab : new String[]{"login_switch_phone", "login_switch_account", "login_switch_fastregister"}) {
            TextView label = (TextView) view(tab);
            assertNotEquals("", label.getText().toString());
            // Masking with 0xFFFFFF compares RGB only. For example, 0x80FF0000 & 0xFFFFFF is
            // 0xFF0000, so a see-through label in the panel's colour still fails.
            assertNotEquals(tab + " writes in the panel's colour", panel & 0xFFFFFF, label.getCurrentTextColor() & 0xFFFFFF);
        }
    }

    /**
     * Logging in again with the password kept in the history must give back the same uid.
     */
    @Test
    public void accountAndPasswordLogIn() throws Exception {
        phone.startGame();
        phone.fastRegister();
        String username = sp.get("last_username", "");
        String uid = sp.get("uid", "");
        switchAccount();

        login(username, sp.getHistory().get(username));
        assertTrue(phone.runUntil(this::gameLoggedIn, 10));
        assertEquals(uid, sp.get("uid", ""));
        // The count of 2 covers the whole test, fast registration included.
        assertEquals(2, server.count("/login"));
    }

    /**
     * Phone login with an SMS code creates the account and stores a masked copy of the bound
     * phone.
     */
    @Test
    public void phoneLoginWithAnSmsCodeCreatesTheAccount() throws Exception {
        phone.startGame();
        view("login_switch_phone").performClick();
        type("username_et", "13800000001");
        view("getcode_btn").performClick();
        // After the code request the button is disabled and counting down, with its label ending
        // in the seconds string.
        assertTrue(phone.runUntil(() -> !view("getcode_btn").isEnabled(), 10));
        assertTrue(text("getcode_btn").endsWith(string("veltarex_str_second")));     // counting down
        type("password_et", server.lastSmsCode("13800000001"));
        // The agreement box must be ticked before login is pressed.
        view("agreement_cb").performClick();
        view("login_btn").performClick();

        assertTrue(phone.runUntil(this::gameLoggedIn, 10));
        assertEquals("13800000001", sp.get("username", ""));
        // Masking keeps the first 3 and last 2 digits: 13800000001 becomes 138******01.
        assertEquals("138******01", sp.get("bind_phone", ""));
    }

    /**
     * The history popup lists this device's accounts after one /sdk/imei request, and picking one
     * fills both fields.
     */
    @Test
    public void historyPopupFillsTheFieldsWithAnAccountOfThisDevice() throws Exception {
        phone.startGame();
        phone.fastRegister();
        String username = sp.get("last_username", "");
        switchAccount();
        type("username_et", "");

        view("history_iv").performClick();
        assertTrue(phone.runUntil(() -> Phone.window("history_lv") != null && ((ListView) Phone.window("history_lv")).getCount() > 0, 10));
        assertEquals(1, server.count("/sdk/imei"));
        ListView list = (ListView) Phone.window("history_lv");
        assertEquals(username, ((HistoryAccountBean.ItemsBean) list.getItemAtPosition(0)).getUsername());
        // Clicking the first row must close the popup and copy that account's username and saved
        // password into the fields.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(Phone.window("history_lv"));
        assertEquals(username, text("username_et"));
        assertEquals(sp.getHistory().get(username), text("password_et"));
    }

    /**
     * After an app restart, the saved login signs the player in without the login screen.
     */
    @Test
    public void nextStartLogsInWithTheSavedLogin() throws Exception {
        phone.startGame();
        TestTwoActivity before = phone.fastRegister();
        String uid = sp.get("uid", "");

        restartApp();
        // The check waits for a new game activity instance, so the logged-in state from before the
        // restart cannot satisfy it.
        assertTrue(phone.runUntil(() -> phone.game() != before && gameLoggedIn(), 20));
        assertTrue(front("TestTwoActivity"));                                       // no login screen
        assertEquals(uid, sp.get("uid", ""));
        // Two /login requests across both starts: one for the first run and one for the automatic
        // login.
        assertEquals(2, server.count("/login"));
    }

    /**
     * With single_mode set to "1", a launch goes straight to a guest account through one /register
     * request.
     */
    @Test
    public void singleModeLogsAGuestInWithoutTheLoginScreen() throws Exception {
        server.config().put("single_mode", "1");
        phone.launch();
        assertTrue(phone.runUntil(() -> {
            // Any dialog offering left_tv is tapped on each polling pass, accepting the first-run
            // agreements that appear before login.
            if (Phone.dialogWith("left_tv")) {
                Phone.click(Phone.dialog(), "left_tv");                              // the first-run agreements
            }
            return gameLoggedIn();
        }, 30));
        assertTrue(front("TestTwoActivity"));
        assertEquals(1, server.count("/register"));
        assertTrue(sp.getHistory().containsKey(sp.get("username", "")));
    }

    /**
     * With adult_verify on, the game gets no login until the real-name popup is submitted.
     */
    @Test
    public void realNamePopupAfterLoginVerifiesTheAccountBeforeTheGameGetsIt() throws Exception {
        server.config().put("adult_verify", "1");
        phone.startGame();
        fastRegisterToRealName();
        assertFalse(gameLoggedIn());

        ((TextView) Phone.window("real_name_et")).setText("张大明");
        ((TextView) Phone.window("idcard_et")).setText(Phone.idCard(LocalDate.now().minusYears(30)));
        Phone.window("submit_btn").performClick();
        assertTrue(phone.runUntil(this::gameLoggedIn, 10));
        assertNull(Phone.window("idcard_et"));
        assertEquals("1", sp.get("adult", ""));
    }

    /**
     * A two-character name is saved with everything after its first character masked, so the saved
     * name ends in a single "*".
     */
    @Test
    public void realNamePopupMasksATwoCharacterNameAfterItsFirstCharacter() throws Exception {
        server.config().put("adult_verify", "1");
        phone.startGame();
        fastRegisterToRealName();

        ((TextView) Phone.window("real_name_et")).setText("张三");
        ((TextView) Phone.window("idcard_et")).setText(Phone.idCard(LocalDate.now().minusYears(30)));
        Phone.window("submit_btn").performClick();
        assertTrue(phone.runUntil(this::gameLoggedIn, 10));
        assertEquals("张*", sp.get("name", ""));
    }

    /**
     * With bind_cellphone on, a bind prompt follows fast registration, and submitting it binds the
     * phone.
     */
    @Test
    public void bindPhonePromptAfterLoginBindsThePhone() throws Exception {
        server.config().put("bind_cellphone", "1");
        phone.startGame();
        phone.fastRegister();
        assertNotNull(Phone.window("bind_phone_btn"));

        ((TextView) Phone.window("phone_et")).setText("13900000002");
        Phone.window("get_code_btn").performClick();
        // Waits until the server has issued a code for this number, and only then types it.
        assertTrue(phone.runUntil(() -> server.lastSmsCode("13900000002") != null, 10));
        ((TextView) Phone.window("code_et")).setText(server.lastSmsCode("13900000002"));
        Phone.window("bind_phone_btn").performClick();
        assertTrue(phone.runUntil(() -> Phone.window("bind_phone_btn") == null, 10));
        assertEquals("phone bound", Phone.toast());
        assertTrue(sp.get("is_bind_phone", false));
    }

    /**
     * Password recovery runs in three steps: captcha and username, a code sent to the bound phone
     * (shown masked), then the new password. The new password must then log in.
     */
    @Test
    public void forgetPasswordInThreeStepsSetsANewPassword() throws Exception {
        phone.startGame();
        phoneLogin("13700000005");
        switchAccount();
        view("forget_tv").performClick();
        // Step one is ready only once the captcha image has a drawable.
        assertTrue(phone.runUntil(() -> Phone.window("code_iv") != null
                && ((ImageView) Phone.window("code_iv")).getDrawable() != null, 10));  // the captcha image

        ((TextView) Phone.window("username_et")).setText("13700000005");
        ((TextView) Phone.window("code_et")).setText(server.lastCaptcha());
        Phone.window("comfirm_btn").performClick();
        assertTrue(phone.runUntil(() -> Phone.window("get_code_tv") != null, 10));
        assertTrue(((TextView) Phone.window("get_code_tv")).getText().toString().endsWith("137******05"));

        Phone.window("get_code_tv").performClick();                                  // a code to the bound phone
        assertTrue(phone.runUntil(() -> Phone.window("newpwd_et") != null, 10));
        ((TextView) Phone.window("code_et")).setText(server.lastSmsCode("13700000005"));
        ((TextView) Phone.window("newpwd_et")).setText("brandnew1");
        ((TextView) Phone.window("newpwd_again_et")).setText("brandnew1");
        Phone.window("comfirm_btn").performClick();
        assertTrue(phone.runUntil(() -> Phone.window("succ_back_btn") != null, 10));
        Phone.window("succ_back_btn").performClick();
        // step1_tv disappearing means the recovery dialog has closed.
        assertTrue(phone.runUntil(() -> Phone.window("step1_tv") == null, 5));

        login("13700000005", "brandnew1");
        assertTrue(phone.runUntil(this::gameLoggedIn, 10));
    }

    /**
     * Changing the password logs the game out and returns to the login screen, with the new
     * password already filled in.
     */
    @Test
    public void changePasswordLogsOutToTheLoginScreenWhereTheNewOneLogsIn() throws Exception {
        phone.startGame();
        phone.fastRegister();
        String username = sp.get("last_username", "");
        openAccountTab();
        openPage("change_pwd_ll", "oldpwd_et");
        type("oldpwd_et", sp.getHistory().get(username));
        type("newpwd_et", "newpass123");
        type("newpwd_again_et", "newpass123");
        view("comfirm_btn").performClick();

        assertTrue(phone.runUntil(() -> front("LoginActivity"), 10));
        // The game showing its login button means it received the logout.
        assertTrue(Phone.shown(Phone.view(phone.game(), "login_btn")));              // the game was logged out
        assertEquals(username, text("username_et"));
        assertEquals("newpass123", text("password_et"));
        login(username, "newpass123");
        assertTrue(phone.runUntil(this::gameLoggedIn, 10));
    }

    /**
     * Binds a phone from the user centre, then changes it. The change needs a code sent to the old
     * number (…02) while the new number (…03) is typed twice.
     */
    @Test
    public void userCentreBindsAPhoneThenChangesIt() throws Exception {
        phone.startGame();
        phone.fastRegister();
        openAccountTab();
        openPage("bind_phone_ll", "phone_et");
        type("phone_et", "13900000002");
        view("get_code_btn").performClick();
        assertTrue(phone.runUntil(() -> server.lastSmsCode("13900000002") != null, 10));
        type("code_et", server.lastSmsCode("13900000002"));
        view("bind_phone_btn").performClick();
        assertTrue(phone.runUntil(() -> Phone.shown(view("phone_bound_tv")), 10));  // back on the account tab
        assertEquals("139******02", text("phone_bound_tv"));

        openPage("bind_phone_ll", "affirm_phone_et");                              // now: change the bound phone
        view("get_code_btn").performClick();                                       // a code to the bound phone
        assertTrue(phone.runUntil(() -> !view("get_code_btn").isEnabled(), 10));
        type("phone_et", "13900000003");
        type("affirm_phone_et", "13900000003");
        // The code comes from the old bound number, not from the new one.
        type("code_et", server.lastSmsCode("13900000002"));
        view("bind_phone_btn").performClick();
        assertTrue(phone.runUntil(() -> Phone.shown(view("phone_bound_tv")) && text("phone_bound_tv").equals("139******03"), 10));
    }

    /**
     * Both bind pages are built with their no-argument constructors and no arguments set, so they
     * must still work without anything passed in.
     */
    @Test
    public void bindPhonePagesTheSystemMadeAgainBindThenSendACodeToTheBoundPhone() throws Exception {
        phone.startGame();
        phone.fastRegister();
        openAccountTab();
        UserCenterActivity userCentre = (UserCenterActivity) phone.front;
        userCentre.showFragment(new BindPhoneFragment());              // made again from its class, as after a process restore
        assertTrue(phone.runUntil(() -> view("phone_et") != null, 5));
        type("phone_et", "13900000002");
        view("get_code_btn").performClick();
        assertTrue(phone.runUntil(() -> server.lastSmsCode("13900000002") != null, 10));
        type("code_et", server.lastSmsCode("13900000002"));
        view("bind_phone_btn").performClick();
        assertTrue(phone.runUntil(() -> Phone.shown(view("phone_bound_tv")), 10));

        userCentre.showFragment(new ChangeBindPhoneFragment());
        assertTrue(phone.runUntil(() -> view("affirm_phone_et") != null, 5));
        view("get_code_btn").performClick();                           // a code to the bound phone
        assertTrue(phone.runUntil(() -> !view("get_code_btn").isEnabled(), 10));
    }

    /**
     * The user centre's real-name page reads the age from the ID number: 16 years gives adult "0".
     * The game stays logged in.
     */
    @Test
    public void userCentreVerifiesTheRealNameAndTakesTheAgeFromTheIdNumber() throws Exception {
        phone.startGame();
        phone.fastRegister();
        openAccountTab();
        openPage("real_name_ll", "idcard_et");
        type("real_name_et", "张小明");
        type("idcard_et", Phone.idCard(LocalDate.now().minusYears(16)));
        view("submit_btn").performClick();

        assertTrue(phone.runUntil(() -> Phone.shown(view("id_verified_tv")) && text("id_verified_tv").equals(string("veltarex_str_verified")), 10));
        assertEquals("0", sp.get("adult", ""));                                       // a minor
        assertTrue(gameLoggedIn());
    }

    /**
     * A real-name page built with only its no-argument constructor must still submit and show the
     * verified state.
     */
    @Test
    public void realNamePageTheSystemMadeAgainVerifiesTheName() throws Exception {
        phone.startGame();
        phone.fastRegister();
        openAccountTab();
        ((UserCenterActivity) phone.front).showFragment(new RealNameFragment());   // made again from its class, as after a process restore
        assertTrue(phone.runUntil(() -> view("idcard_et") != null, 5));
        type("real_name_et", "张小明");
        type("idcard_et", Phone.idCard(LocalDate.now().minusYears(30)));
        view("submit_btn").performClick();
        assertTrue(phone.runUntil(() -> Phone.shown(view("id_verified_tv")) && text("id_verified_tv").equals(string("veltarex_str_verified")), 10));
    }

    /**
     * The account tab's privacy entry loads the server's protocol/privacy.html.
     */
    @Test
    public void privacyPageOpensFromTheAccountTab() throws Exception {
        phone.startGame();
        phone.fastRegister();
        assertEquals(server.getBaseUrl() + "protocol/privacy.html", shadowOf(openPrivacyPage()).getLastLoadedUrl());
    }

    /**
     * Opens the account tab, taps the privacy entry, waits for the dialog, and returns the WebView
     * inside it.
     */
    private WebView openPrivacyPage() throws Exception {
        openAccountTab();
        reachAndClick(view("privacy_policy_ll"));
        assertTrue(phone.runUntil(() -> Phone.dialog() != null, 5));
        return Phone.webView(Phone.dialog().getWindow().getDecorView());
    }

    /**
     * The privacy page must refuse http content inside an https page. DefaultWebSetting sets this
     * mode.
     */
    @Test
    public void privacyPageLoadsNoPlainHttpPartsIntoASecurePage() throws Exception {
        phone.startGame();
        phone.fastRegister();
        WebView page = openPrivacyPage();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
    }

    /**
     * Switching account logs the game out, clears the saved uid and auto-login flag, removes the
     * float ball, and ends the server session with one /login/logout request.
     */
    @Test
    public void switchAccountLogsOutToTheGameThenOpensTheLoginScreen() throws Exception {
        phone.startGame();
        phone.fastRegister();
        switchAccount();

        assertTrue(Phone.shown(Phone.view(phone.game(), "login_btn")));              // onLogoutResult
        assertFalse(gameLoggedIn());
        // The defaults "?" and true differ from the expected values, so a missing key fails rather
        // than passing by chance.
        assertEquals("", sp.get("uid", "?"));
        assertFalse(sp.get("next_auto_login", true));
        assertNull(Phone.window("float_ll"));
        assertTrue(phone.runUntil(() -> server.count("/login/logout") == 1, 10));    // the server's session ends
    }

    /**
     * Calling logout on the page's JavaScript interface registered as "swl350" logs out just as
     * switching account does.
     */
    @Test
    public void webPageLogoutLogsTheGameOut() throws Exception {
        phone.startGame();
        phone.fastRegister();
        WebView page = openPrivacyPage();

        ((VeltarexJSInterface) shadowOf(page).getJavascriptInterface("swl350")).logout("");   // the page's swl350.logout()
        assertTrue(phone.runUntil(() -> Phone.shown(Phone.view(phone.game(), "login_btn")), 10));
        assertFalse(gameLoggedIn());
        assertEquals("", sp.get("uid", "?"));
        assertFalse(sp.get("next_auto_login", true));
        assertTrue(phone.runUntil(() -> server.count("/login/logout") == 1, 10));
    }

    /**
     * Reads a private String field by reflection. getDeclaredField finds only fields declared on
     * the object's own class, not on its superclasses.
     */
    private static String field(Object object, String name) throws ReflectiveOperationException {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (String) field.get(object);
    }
}
