/*
 * Drives the SDK's login, user-centre and forget-password screens under Robolectric against the
 * SdkServer that AccountTestBase starts for each test, checking that the screens refuse empty or
 * mismatched input before any request and that the server's refusals reach the player as toasts.
 * Local refusals are compared with app resource strings looked up by name, and server refusals
 * with the server's literal English answers. The tests share the base class's phone, server and
 * preferences helper, and some rewrite base_url or replace the server part way through. The last
 * test builds ForgetPasswordAdapter alone in a bare FragmentActivity to check how it swaps pages.
 */
package com.test.chitusdk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsadex.mobile.ui.adapter.ForgetPasswordAdapter;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.standin.SdkServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules and error paths the account jobs rest on: what the screens refuse, and the server's refusals shown. */
public class AccountRulesTest extends AccountTestBase {

    /**
     * Every refusal here is local, so each toast is read right after the click without waiting,
     * and the request counts at the end confirm that nothing reached either login path.
     */
    @Test
    public void loginScreenAsksForItsFieldsAndTheAgreementBeforeCallingTheServer() throws Exception {
        phone.startGame();
        view("login_switch_account").performClick();
        view("login_btn").performClick();
        // Empty fields are refused first, so the agreement message only appears once both fields
        // are filled.
        assertEquals(string("veltarex_str_login_content_null"), Phone.toast());
        type("username_et", "someone");
        type("password_et", "secret1");
        view("login_btn").performClick();                                       // the agreement is not ticked
        assertEquals(string("veltarex_str_register_agreement_tips"), Phone.toast());

        // The phone tab refuses a code request with no number, and its login refuses an empty
        // number, before any request goes out.
        view("login_switch_phone").performClick();
        view("getcode_btn").performClick();
        assertEquals(string("veltarex_str_please_enter_the_phone_number"), Phone.toast());
        view("login_btn").performClick();
        assertEquals(string("veltarex_str_login_phone_null"), Phone.toast());
        // A condition that never holds makes runUntil use its whole limit of 1, which gives any
        // queued request time to reach the server before the counts are read.
        phone.runUntil(() -> false, 1);
        assertEquals(0, server.count("/login") + server.count("/login/openid/!/type/cellphone"));
    }

    /**
     * Each refusal comes from the server, so each is awaited with runUntil and matched against the
     * server's literal text.
     */
    @Test
    public void wrongPasswordCodeOrTakenNameShowsTheServersAnswer() throws Exception {
        phone.startGame();
        // Fast registration stores the generated name under last_username, and switchAccount
        // returns to the login screen so that name can be reused there.
        phone.fastRegister();
        String username = sp.get("last_username", "");
        switchAccount();

        login(username, "wrongpass");
        assertTrue(phone.runUntil(() -> "wrong username or password".equals(Phone.toast()), 10));
        view("login_switch_fastregister").performClick();
        type("username_et", username);                                          // a name already taken
        view("login_btn").performClick();
        assertTrue(phone.runUntil(() -> "username already exists".equals(Phone.toast()), 10));
        view("login_switch_phone").performClick();
        // The SMS code is asked for and recorded by the server, but login then sends the fixed
        // "12345" rather than lastSmsCode, and the server answers with its code error.
        type("username_et", "13800000009");
        view("getcode_btn").performClick();
        assertTrue(phone.runUntil(() -> server.lastSmsCode("13800000009") != null, 10));
        type("password_et", "12345");
        view("login_btn").performClick();
        assertTrue(phone.runUntil(() -> "wrong or expired code".equals(Phone.toast()), 10));
        // After all three refusals the player stays on the login screen, and the game never got a
        // login.
        assertTrue(front("LoginActivity"));
        assertFalse(gameLoggedIn());
    }

    /**
     * The account is added straight to the server with age 30, so the test needs no registration,
     * and Phone.logged then searches the captured log output for the password text.
     */
    @Test
    public void theLoginsPasswordIsNotWrittenToTheLog() throws Exception {
        server.addAccount("player1", "secret99", 30);
        LogUtil.SWITCH = true;                                                  // the SDK's log on
        phone.startGame();
        login("player1", "secret99");
        assertTrue(phone.runUntil(this::gameLoggedIn, 10));
        assertFalse(Phone.logged("secret99"));
    }

    /**
     * The first click runs before any account exists, so neither the server nor the phone has
     * history and no list window opens.
     */
    @Test
    public void historyComesFromThisPhoneWhenTheServerCannotGiveIt() throws Exception {
        phone.startGame();
        view("history_iv").performClick();                                      // nothing on the server or here
        assertTrue(phone.runUntil(() -> string("veltarex_str_empty_data").equals(Phone.toast()), 10));
        assertNull(Phone.window("history_lv"));

        phone.fastRegister();
        String username = sp.get("last_username", "");
        switchAccount();
        // With the server stopped the history request fails, so the one entry must come from the
        // history sp kept when the account was registered.
        server.stop();
        view("history_iv").performClick();
        assertTrue(phone.runUntil(() -> Phone.window("history_lv") != null && ((ListView) Phone.window("history_lv")).getCount() == 1, 10));
        ListView list = (ListView) Phone.window("history_lv");
        // Clicking the row fills both fields, and the password must equal the value
        // sp.getHistory() stored for that name.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(username, text("username_et"));
        assertEquals(sp.getHistory().get(username), text("password_et"));
    }

    @Test
    public void savedLoginTheServerRefusesOpensTheLoginScreen() throws Exception {
        phone.startGame();
        phone.fastRegister();
        server.stop();
        // Port 0 gives the new server a free port, and writing its URL to base_url makes the
        // restarted app send the saved login to a server that refuses it.
        server = SdkServer.start(0);                                            // a server that knows no account
        sp.put("base_url", server.getBaseUrl());

        restartApp();
        assertTrue(phone.runUntil(() -> front("LoginActivity"), 20));
        assertEquals("wrong username or password", Phone.toast());
        // The default true makes this pass only if the refusal actually wrote next_auto_login as
        // false.
        assertFalse(sp.get("next_auto_login", true));
        assertFalse(gameLoggedIn());
    }

    @Test
    public void minorIsToldAndKeptOutWhenTheServerSaysSo() throws Exception {
        // kid_ban_time lists every hour from 0 to 23, so a minor is inside the ban whatever hour
        // the test runs.
        server.config().put("adult_verify", "1");
        server.config().put("force_adult_verify", "1");
        server.config().put("kid_ban_time", "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23");
        phone.startGame();
        fastRegisterToRealName();

        // With force_adult_verify on, the real-name window has no later option, and closing it
        // only toasts the tip while the form stays open.
        assertNull(Phone.window("next_time_tv"));                                 // no "later"
        Phone.window("close_iv").performClick();
        assertEquals(string("veltarex_str_adult_verify_tips"), Phone.toast());
        assertNotNull(Phone.window("idcard_et"));
        Phone.window("submit_btn").performClick();
        assertEquals(string("veltarex_str_please_enter_your_real_name"), Phone.toast());

        ((TextView) Phone.window("real_name_et")).setText("张小明");
        ((TextView) Phone.window("idcard_et")).setText(Phone.idCard(LocalDate.now().minusYears(12)));
        Phone.window("submit_btn").performClick();
        // The window closes once the server accepts the number, yet the server's answer keeps the
        // minor out, and the extra wait shows that no login reaches the game afterwards.
        assertTrue(phone.runUntil(() -> Phone.window("idcard_et") == null, 10));
        assertEquals("real name verified: minors may not play at this time", Phone.toast());
        phone.runUntil(() -> false, 1);
        assertFalse(gameLoggedIn());
    }

    @Test
    public void bindPhonePromptShowsAsOftenADayAsTheConfigSays() throws Exception {
        server.config().put("bind_cellphone", "1");
        // A frequency of 1 lets the prompt show once a day, so a second login on the same day
        // shows it no more.
        server.config().put("bind_cellphone_frequency", "1");
        phone.startGame();
        phone.fastRegister();
        String username = sp.get("last_username", "");
        assertNotNull(Phone.window("bind_phone_btn"));
        Phone.window("next_time_tv").performClick();                              // later
        assertNull(Phone.window("bind_phone_btn"));

        switchAccount();
        // The fast-registered password was never shown to the test, so it is read back from the
        // history sp saved for that name.
        login(username, sp.getHistory().get(username));
        assertTrue(phone.runUntil(this::gameLoggedIn, 10));
        assertNull(Phone.window("bind_phone_btn"));                               // once a day
    }

    @Test
    public void userCentreFormsCheckTheirFieldsAndShowTheServersRefusal() throws Exception {
        phone.startGame();
        phone.fastRegister();
        openAccountTab();

        // openPage scrolls the row into sight before clicking it and waits for the named field,
        // which proves the right page opened.
        openPage("real_name_ll", "idcard_et");
        view("submit_btn").performClick();
        assertEquals(string("veltarex_str_please_enter_your_real_name"), Phone.toast());
        type("real_name_et", "张小明");
        view("submit_btn").performClick();
        // The name is checked before the ID number, so this second message only appears once a
        // name is filled.
        assertEquals(string("veltarex_str_please_enter_the_eighteen_digit_id_number"), Phone.toast());
        type("idcard_et", "110101199001011234");                                // a wrong check digit
        view("submit_btn").performClick();
        assertTrue(phone.runUntil(() -> "invalid ID card number".equals(Phone.toast()), 10));
        // Each page is opened from the account tab, so back is pressed to return there before the
        // next row.
        phone.front.onBackPressed();

        openPage("bind_phone_ll", "phone_et");
        view("get_code_btn").performClick();
        assertEquals(string("veltarex_str_phone_number_cannot_be_empty"), Phone.toast());
        type("phone_et", "13900000002");
        view("bind_phone_btn").performClick();
        assertEquals(string("veltarex_str_verification_code_must_be_filled"), Phone.toast());
        type("code_et", "12345");
        view("bind_phone_btn").performClick();
        // A code is typed without one ever being requested, so the local checks pass and the
        // server refuses instead.
        assertTrue(phone.runUntil(() -> "get a code for this phone first".equals(Phone.toast()), 10));
        phone.front.onBackPressed();

        openPage("change_pwd_ll", "oldpwd_et");
        view("comfirm_btn").performClick();
        assertEquals(string("veltarex_str_old_password_cannot_be_empty"), Phone.toast());
        type("oldpwd_et", "notmine1");
        type("newpwd_et", "newpass123");
        // The two new passwords differ in their last character, and the screen catches this before
        // any request.
        type("newpwd_again_et", "newpass124");
        view("comfirm_btn").performClick();
        assertEquals(string("veltarex_str_inconsistent_password"), Phone.toast());
        type("newpwd_again_et", "newpass123");
        view("comfirm_btn").performClick();
        // The server refuses the old password, and the user centre stays in front with the game
        // still logged in.
        assertTrue(phone.runUntil(() -> "wrong old password".equals(Phone.toast()), 10));
        assertTrue(front("UserCenterActivity"));
        assertTrue(gameLoggedIn());
    }

    @Test
    public void forgetPasswordRefusesAWrongCaptchaAndAnAccountWithoutAPhone() throws Exception {
        phone.startGame();
        phone.fastRegister();
        String username = sp.get("last_username", "");
        switchAccount();
        view("forget_tv").performClick();
        // Opening the page fetches a captcha, and server.lastCaptcha exposes its text so the test
        // can type it.
        assertTrue(phone.runUntil(() -> Phone.window("code_iv") != null && server.lastCaptcha() != null, 10));

        ((TextView) Phone.window("username_et")).setText(username);
        ((TextView) Phone.window("code_et")).setText("x" + server.lastCaptcha());
        Phone.window("comfirm_btn").performClick();
        assertTrue(phone.runUntil(() -> "wrong image code".equals(Phone.toast()), 10));
        Phone.window("next_code_tv").performClick();                              // another image
        // A second captcha request means a new image, and lastCaptcha now holds its text for the
        // next attempt.
        assertTrue(phone.runUntil(() -> server.count("/index/captcha") == 2, 10));
        ((TextView) Phone.window("code_et")).setText(server.lastCaptcha());
        Phone.window("comfirm_btn").performClick();
        // Only the start of the toast is compared, and the username field still showing means the
        // flow did not move on from its first step.
        assertTrue(phone.runUntil(() -> Phone.toast().startsWith("no phone is bound to this account"), 10));
        assertNotNull(Phone.window("username_et"));                               // still step 1
    }

    /**
     * The test's name ties the final true argument to an adapter that keeps no cache, and made
     * records every fragment the item factory returns, in order.
     */
    @Test
    public void pagerAdapterWithoutCacheRemovesThePagesItShows() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        List<Fragment> made = new ArrayList<>();
        ForgetPasswordAdapter adapter = new ForgetPasswordAdapter(activity.getSupportFragmentManager(), new ForgetPasswordAdapter.IgetItem() {
            public int getCount() {
                return 1;
            }

            public Fragment createTypeFragment(int position) {
                made.add(new Fragment());
                return made.get(made.size() - 1);
            }
        }, true);
        pager.setAdapter(adapter);
        // The fragment just created during setAdapter is the one the pager shows.
        Fragment shown = made.get(made.size() - 1);
        adapter.removeFragment(0);
        // After removeFragment(0) the old fragment is detached, with no activity, and the
        // factory's newest fragment is attached in its place.
        assertNull(shown.getActivity());                                          // gone, a new page in its place
        assertNotNull(made.get(made.size() - 1).getActivity());
    }
}
