/*
 * Drives the SDK's float ball and user centre through Robolectric as a player would, from the demo
 * game's login to the pages, dialogs, clipboard, intents and services they produce. Each test
 * starts a local SdkServer and points the SDK at it through the shared preferences, then uses
 * Phone to start the game, log in and wait on the main looper. The helpers at the bottom do the
 * touch, tap, lookup and page-scraping work. Touches go straight to the ball's window in screen
 * coordinates, and pages are fetched back over HTTP to read the arguments their buttons would pass
 * to the JS bridge. The server and the process are torn down after every test, so no test relies
 * on another's state.
 */
package com.test.chitusdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonParser;
import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.VeltarexSDKParams;
import com.lorsadex.mobile.model.CustomerGridBean;
import com.lorsadex.mobile.service.CaptureScreenService;
import com.lorsadex.mobile.ui.activity.pay.VeltarexJSInterface;
import com.lorsadex.mobile.ui.activity.usercenter.UserCenterActivity;
import com.lorsadex.mobile.ui.activity.usercenter.UserCenterAdapter;
import com.lorsadex.mobile.ui.floatview.FloatBall;
import com.lorsadex.mobile.ui.kf53.JSAndroid;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;
import com.lorsadex.standin.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The float ball and the user centre, run from the demo game after a login against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class UserCentreJobsTest {

    /**
     * Holds the activity currently in front and the waiting loop that the tests poll with
     * runUntil.
     */
    private final Phone phone = new Phone();
    /**
     * Started afresh for every test, so its request counts and config start clean each time.
     */
    private SdkServer server;
    /**
     * The SDK's own preferences: they carry the base URL in, and session_id and username back out
     * after login.
     */
    private SpHelperUtil sp;

    @Before
    public void setUp() {
        // The server must be running before its base URL is written, because the SDK reads
        // base_url when it makes requests.
        server = SdkServer.start(0);
        sp = SpHelperUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.put("base_url", server.getBaseUrl());
    }

    @After
    public void tearDown() throws Exception {
        // The server is stopped before the process ends, so no socket outlives the test.
        server.stop();
        Phone.endProcess();
    }

    @Test
    public void floatBallIsDraggedToAnEdgeHidesHalfOpensTheUserCentreAndGoesOnLogout() throws Exception {
        phone.startGame();
        TestTwoActivity game = phone.fastRegister();
        View ball = floatBall(game);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, lp.type);
        assertTrue(ball.isShown());

        int width = game.getResources().getDisplayMetrics().widthPixels;
        touch(ball, MotionEvent.ACTION_DOWN, lp.x + 20, lp.y + 20);
        touch(ball, MotionEvent.ACTION_MOVE, width * 3 / 4, 1000);
        touch(ball, MotionEvent.ACTION_UP, width * 3 / 4, 1000);
        // A condition that never holds makes runUntil only let a second of app time pass, letting
        // the settle animation finish.
        phone.runUntil(() -> false, 1);
        // The screen is 411dp at xxhdpi (3x), so 1233 px wide. A drop at 1233*3/4 = 924 is past
        // the middle (616), so the ball settles at the right edge: x becomes 1233, not 1233 minus
        // the ball's width.
        assertEquals(width, lp.x);                                        // settled at the right edge
        View floatLl = ball.findViewById(Phone.id("float_ll"));
        // The half-hide is the animation that keeps its end state (fillAfter), so the wait is for
        // that one and not the settle.
        phone.runUntil(() -> floatLl.getAnimation() != null && floatLl.getAnimation().getFillAfter(), 3);
        Transformation end = new Transformation();
        Animation hide = floatLl.getAnimation();
        // Sampling at start plus duration gives the end state of the slide.
        hide.getTransformation(hide.getStartTime() + hide.getDuration(), end);
        float[] matrix = new float[9];
        end.getMatrix().getValues(matrix);
        // Index 2 of the 3x3 matrix is the x translation: half the width to the right, within 1
        // px.
        assertEquals(floatLl.getWidth() / 2f, matrix[2], 1f);             // half of it slid off the screen

        // The first tap only restores a half-hidden ball; it takes a second tap to open the menu.
        tap(ball);                                                        // the half-hidden ball comes back
        tap(ball);                                                        // and opens its menu
        assertTrue(Phone.shown(ball.findViewById(Phone.id("veltarex_left_menu"))));
        ball.findViewById(Phone.id("veltarex_left_account")).performClick();
        assertTrue(phone.runUntil(() -> phone.front instanceof UserCenterActivity, 5));

        Phone.view(phone.front, "switch_account_tv").performClick();
        // left_tv in the switch-account dialog confirms. The ball's window is removed at once,
        // while the logout request arrives on the server later, hence the wait.
        Phone.click(Phone.dialog(), "left_tv");                           // switch account: logs out
        assertNull(ball.getParent());
        assertTrue(phone.runUntil(() -> server.count("/login/logout") == 1, 5));
    }

    @Test
    public void userCentreOpensOnTheTabAskedForWithTheSwitchedOffTabsHidden() throws Exception {
        // Set before startGame so the config the SDK fetches already carries the empty URL.
        server.config().put("download_url", "");                          // the server offers no download: no share
        phone.startGame();
        // Written between startGame, once the SDK params are loaded, and fastRegister, so the menu
        // built after login sees the switch.
        developerConfig("HIDE_SERVICE", "true");                          // the game switches customer service off
        TestTwoActivity game = phone.fastRegister();
        View ball = floatBall(game);
        tap(ball);
        assertFalse(Phone.shown(ball.findViewById(Phone.id("veltarex_right_service"))));
        assertFalse(Phone.shown(ball.findViewById(Phone.id("veltarex_right_share_game"))));
        // Before enter_game_btn is pressed the gift item only shows a toast and leaves the game in
        // front.
        ball.findViewById(Phone.id("veltarex_right_get_gift")).performClick();   // red bag, before entering the game
        phone.runUntil(() -> false, 1);
        assertEquals(game, phone.front);
        assertEquals(game.getString(ResUtil.getStringId(game, "veltarex_please_enter_game")), Phone.toast());

        ball.findViewById(Phone.id("veltarex_right_get_strategy")).performClick();
        assertTrue(phone.runUntil(() -> phone.front instanceof UserCenterActivity, 5));
        // Four tabs are left once the switched-off ones are gone; index 3 is the last of them.
        assertEquals(Arrays.asList("账号", "礼包", "福利", "攻略"), tabs(phone.front));
        ViewPager pager = (ViewPager) Phone.view(phone.front, "user_center_viewpager");
        assertEquals(3, pager.getCurrentItem());
        String url = shadowOf(shownWebView(phone.front)).getLastLoadedUrl();
        // The URL is built from base_url, so it proves the page comes from this server.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "guide/index?"));
        // The page greets by name only when the session in the URL identifies the player.
        assertTrue(Phone.get(url).contains("Hello " + sp.get("username", "")));   // the page knows the player by the session
        phone.front.finish();

        // Entering the game is what changes the gift item from a toast to opening the user centre.
        Phone.view(game, "enter_game_btn").performClick();
        phone.runUntil(() -> false, 2);
        tap(ball);
        ball.findViewById(Phone.id("veltarex_right_get_gift")).performClick();
        assertTrue(phone.runUntil(() -> phone.front instanceof UserCenterActivity, 5));
        // After entering the game the gift item opens the third tab, index 2.
        assertEquals(2, ((ViewPager) Phone.view(phone.front, "user_center_viewpager")).getCurrentItem());
    }

    @Test
    public void giftBagPageKnowsThePlayerAndItsCodeIsCopied() throws Exception {
        Activity userCentre = openFromFloatBall("gift_bag");
        WebView web = shownWebView(userCentre);
        String url = shadowOf(web).getLastLoadedUrl();
        // The whole URL is checked: game id 1001 in the path and the session id saved at login.
        assertEquals(server.getBaseUrl() + "game_gift/card/list/game_id/1001?session_id=" + sp.get("session_id", ""), url);
        String page = Phone.get(url);
        // Cuts out the href of the first Claim link, from its leading slash up to the closing
        // quote.
        String claim = page.substring(page.indexOf("/game_gift/card/get/"), page.indexOf("\">Claim"));
        // base_url ends in a slash (see "guide/index" above), so the href's own slash is dropped.
        page = Phone.get(server.getBaseUrl() + claim.substring(1));               // the player claims the first pack
        // 12 is the length of "swl350.copy(", so this takes the raw literal the button passes.
        String copy = page.substring(page.indexOf("swl350.copy(") + 12, page.indexOf(")'>Copy"));
        // 13 is the length of class="code">, so this is the text inside the first span.
        String code = page.substring(page.indexOf("class=\"code\">") + 13, page.indexOf("</span>"));

        ((VeltarexJSInterface) shadowOf(web).getJavascriptInterface("swl350")).copy(jsString(copy));
        // The code the bridge copied must match the one the page displayed.
        assertEquals(code, clipboard());
        assertEquals(userCentre.getString(ResUtil.getStringId(userCentre, "veltarex_str_successful_copy")), Phone.toast());
    }

    @Test
    public void userCentrePagesLoadNoPlainHttpContentIntoASecurePage() throws Exception {
        WebView web = shownWebView(openFromFloatBall("gift_bag"));
        // A page loaded over HTTPS may then never pull in plain HTTP resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }

    @Test
    public void redBagOpensOnTheServerAndShowsTheAmount() throws Exception {
        WebView web = shownWebView(openRedBagInTheGame());
        String url = shadowOf(web).getLastLoadedUrl();
        // Both the red-bag path and the session id from the preferences must be in the URL.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "red_bag/index?") && url.contains("&session_id=" + sp.get("session_id", "")));
        String page = Phone.get(url);
        String open = redPacketArgument(page);

        ((VeltarexJSInterface) shadowOf(web).getJavascriptInterface("swl350")).openRedPacket(open);
        // openRedPacket shows the closed packet first; nothing goes to the server yet.
        Dialog packet = Phone.dialog();
        packet.findViewById(Phone.id("iv_open")).performClick();           // tear it open
        // Opening waits on the server, so the amount dialog appears later; ten seconds is the
        // limit.
        assertTrue(phone.runUntil(() -> Phone.dialogWith("tv_money"), 10));
        assertEquals("0.88", ((TextView) Phone.dialog().findViewById(Phone.id("tv_money"))).getText().toString());
        // One open request for one tear, and the reloaded page reports that amount.
        assertEquals(1, server.count("/red_bag/open"));
        assertTrue(Phone.get(url).contains("Opened: 0.88 yuan"));
    }

    @Test
    public void pageBridgeCalledFromItsOwnThreadShowsItsDialogs() throws Exception {
        WebView web = shownWebView(openRedBagInTheGame());
        String open = redPacketArgument(Phone.get(shadowOf(web).getLastLoadedUrl()));
        VeltarexJSInterface bridge = (VeltarexJSInterface) shadowOf(web).getJavascriptInterface("swl350");

        // Runs on another thread as the page's script would; the dialog must still show up on the
        // main thread, which is what runUntil waits for.
        fromPage(bridge::authWeChat);                                     // the page asks to open WeChat
        assertTrue(phone.runUntil(() -> Phone.dialogWith("left_tv"), 5));
        // Dismisses the first dialog so the next dialogWith check only finds the packet.
        Phone.click(Phone.dialog(), "left_tv");                           // not now
        // The argument is the one scraped from the page, as its Open button would pass it.
        fromPage(() -> bridge.openRedPacket(open));
        assertTrue(phone.runUntil(() -> Phone.dialogWith("iv_open"), 5));
    }

    @Test
    public void userCentreAdapterShowsTheFragmentsItIsGiven() {
        // Only the count and the item are checked against this list, so no fragment manager is
        // given.
        List<Fragment> pages = Arrays.asList(new Fragment(), new Fragment());
        UserCenterAdapter adapter = new UserCenterAdapter(null, pages);
        // Two fragments given, two pages counted, and position 1 returns the second one.
        assertEquals(2, adapter.getCount());
        assertEquals(pages.get(1), adapter.getItem(1));
    }

    @Test
    public void shareCopiesTheServersDownloadUrl() throws Exception {
        Activity userCentre = openFromFloatBall("share_game");
        // The share item opens the fourth tab, index 3.
        assertEquals(3, ((ViewPager) Phone.view(userCentre, "user_center_viewpager")).getCurrentItem());
        Phone.view(userCentre, "copy_address_tv").performClick();
        // The copied link is the server's download_url: the base URL plus download/update.apk.
        assertEquals(server.getBaseUrl() + "download/update.apk", clipboard());
        assertEquals(userCentre.getString(ResUtil.getStringId(userCentre, "veltarex_str_successful_copy")), Phone.toast());
    }

    @Test
    public void onlineServiceOpensTheServersPageWithItsBridge() throws Exception {
        Activity userCentre = openFromFloatBall("service");
        // 0 is the item's own index in the cell data, not a grid position; see clickGridItem.
        clickGridItem(userCentre, 0);
        phone.runUntil(() -> false, 1);
        Dialog page = Phone.dialog();
        // The service page opens in a dialog, so its WebView is looked for in the dialog's window.
        WebView web = Phone.webView(page.getWindow().getDecorView());
        assertEquals(server.getBaseUrl() + "service/index.html", shadowOf(web).getLastLoadedUrl());
        ((JSAndroid) shadowOf(web).getJavascriptInterface("Android")).close();   // the page's close button
        phone.runUntil(() -> false, 1);
        // The dialog is gone once the queued close has run.
        assertFalse(page.isShowing());
    }

    @Test
    public void customerQqIsCopiedAndOpensQq() throws Exception {
        // Registering the package with the shadow package manager makes the chat app look
        // installed, which adds the open dialog after the copy.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Activity userCentre = openFromFloatBall("service");
        clickGridItem(userCentre, 1);
        // The number is copied before any dialog, so it is there even if the player declines.
        assertEquals("800012345", clipboard());
        Phone.click(Phone.dialog(), "right_tv");                          // open QQ
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The number copied and the one in the chat URI are the same.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", chat.getDataString());
    }

    @Test
    public void hotlineIsDialled() throws Exception {
        Activity userCentre = openFromFloatBall("service");
        clickGridItem(userCentre, 2);
        // right_tv confirms; a dial intent only fills in the number and places no call.
        Phone.click(Phone.dialog(), "right_tv");                          // call
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-1234", dial.getDataString());
    }

    @Test
    public void wechatQrIsShownAndSavedToTheAlbum() throws Exception {
        Activity userCentre = openFromFloatBall("service");
        clickGridItem(userCentre, 3);
        // The code image is fetched before it shows, so the wait is for a bitmap drawable, not for
        // the view alone.
        assertTrue(phone.runUntil(() -> Phone.view(userCentre, "wechat_iv") != null
                && ((ImageView) Phone.view(userCentre, "wechat_iv")).getDrawable() instanceof BitmapDrawable, 10));
        assertEquals("Veltarex", ((TextView) Phone.view(userCentre, "wechat_tv")).getText().toString());

        // The save button is looked up inside contentFrame, where the sub page is shown.
        Phone.view(userCentre, "contentFrame").findViewById(Phone.id("right_title_tv")).performClick();   // save
        // Saving asks for storage permission first; the write happens only after the grant.
        allowRequestedPermissions(userCentre);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast is the scan the save sends for its new file; its data URI is the
        // file's path.
        Intent scan = broadcasts.get(broadcasts.size() - 1);                // the album's scan of the new picture
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        byte[] png = Files.readAllBytes(new File(scan.getData().getPath()).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        View board = Phone.view(userCentre, "base_ll");
        // The picture saved is the whole board, so its width matches the board's in pixels.
        assertEquals(board.getWidth(), saved.getWidth());
        assertEquals(userCentre.getString(ResUtil.getStringId(userCentre, "veltarex_str_save_success")), Phone.toast());

        // Deleting the album and putting a plain file at its path means the next save cannot write
        // there.
        File album = new File(scan.getData().getPath()).getParentFile();   // the album can no longer be written
        // A directory can only be deleted once it is empty, hence the loop first.
        for (File picture : album.listFiles()) {
            picture.delete();
        }
        album.delete();
        // Asserts that the path really is a file now, so the second save must fail.
        assertTrue(album.createNewFile());
        int toasts = ShadowToast.shownToastCount();
        Phone.view(userCentre, "contentFrame").findViewById(Phone.id("right_title_tv")).performClick();
        allowRequestedPermissions(userCentre);
        // Counting toasts catches any toast at all, a "saved" or an error alike.
        assertEquals(toasts, ShadowToast.shownToastCount());               // no "saved" for a picture not written
    }

    @Test
    public void screenshotAsksTheSystemToCaptureTheGameScreen() throws Exception {
        Activity userCentre = openFromFloatBall("service");
        clickGridItem(userCentre, 4);
        allowRequestedPermissions(userCentre);
        // The user centre closes so the capture records the game and not itself.
        assertTrue(userCentre.isFinishing());                             // out of the way of the capture
        TestTwoActivity game = phone.game();
        // The consent request is started from the game, not the closed user centre.
        ShadowActivity.IntentForResult consent = shadowOf(game).getNextStartedActivityForResult();
        // The same start also sits in the application's queue; taking it off keeps later checks of
        // that queue clear.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();   // the system's consent screen
        // Compared by component, because the intent from createScreenCaptureIntent names the
        // system's consent activity.
        assertEquals(((MediaProjectionManager) game.getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                .createScreenCaptureIntent().getComponent(), consent.intent.getComponent());

        // Result data shaped like the system's grant: a binder under the media projection extra.
        Intent granted = new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        // Delivers RESULT_OK to the game as though the player accepted.
        shadowOf(game).receiveResult(consent.intent, Activity.RESULT_OK, granted);   // the player starts the capture
        Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CaptureScreenService.class.getName(), capture.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, capture.getIntExtra("code", 0));
        // The grant data reaches the service untouched, under "data" with the result code under
        // "code".
        assertEquals(granted, capture.getParcelableExtra("data"));
        // Creating and starting the service with that intent must not throw.
        Robolectric.buildService(CaptureScreenService.class, capture).create().startCommand(0, 1);   // it runs under the consent
    }

    @Test
    public void theCaptureIsNotRestartedByTheSystemWithoutTheConsent() {
        // The same extras the game passes, so onStartCommand reads a valid grant.
        Intent capture = new Intent(RuntimeEnvironment.getApplication(), CaptureScreenService.class).putExtra("code", Activity.RESULT_OK)
                .putExtra("data", new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder()));
        CaptureScreenService service = Robolectric.buildService(CaptureScreenService.class, capture).create().get();
        // NOT_STICKY keeps the system from restarting the service later with a null intent and no
        // grant.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(capture, 0, 1));
    }

    // ------------------------------------------------------------------------------------------- rules and error paths

    @Test
    public void floatBallDroppedOnTheLeftSettlesThereAndATapClosesItsOpenMenu() throws Exception {
        // Drops at x 300, left of the middle (616 px), so the ball settles at x 0.
        phone.startGame();
        View ball = floatBall(phone.fastRegister());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getLayoutParams();
        touch(ball, MotionEvent.ACTION_DOWN, lp.x + 20, lp.y + 20);
        touch(ball, MotionEvent.ACTION_MOVE, 300, 1500);
        touch(ball, MotionEvent.ACTION_UP, 300, 1500);
        phone.runUntil(() -> false, 1);
        assertEquals(0, lp.x);
        View floatLl = ball.findViewById(Phone.id("float_ll"));
        assertTrue(phone.runUntil(() -> floatLl.getAnimation() != null && floatLl.getAnimation().getFillAfter(), 3));
        Transformation end = new Transformation();
        // 300 ms after the start is where the test expects the slide to be complete.
        floatLl.getAnimation().getTransformation(floatLl.getAnimation().getStartTime() + 300, end);
        float[] matrix = new float[9];
        end.getMatrix().getValues(matrix);
        // A negative x translation: half the width off the left edge, within 1 px.
        assertEquals(-floatLl.getWidth() / 2f, matrix[2], 1f);            // half of it slid off to the left

        tap(ball);
        tap(ball);
        // With the ball on the left the menu opens on its right side.
        assertTrue(Phone.shown(ball.findViewById(Phone.id("veltarex_right_menu"))));
        tap(ball);                                                        // a tap on the open menu closes it
        assertFalse(Phone.shown(ball.findViewById(Phone.id("veltarex_right_menu"))));
        // The background is removed when the menu closes.
        assertNull(floatLl.getBackground());
    }

    @Test
    public void floatBallMadeAsTheGameScreenClosesStillHidesHalfOnItsTimer() throws Exception {
        // Finishing the game before show() checks the ball still works with a closing activity as
        // its context.
        TestTwoActivity game = phone.startGame();
        game.finish();
        FloatBall.getInstance(game).show();
        // Two seconds are left for the hide timer, the same span the other tests wait.
        phone.runUntil(() -> false, 2);                                   // the hide timer runs out
        assertNotNull(floatBall(game).findViewById(Phone.id("float_ll")).getAnimation());
    }

    @Test
    public void floatBallComesBackWithTheNextLogin() throws Exception {
        Activity userCentre = openFromFloatBall("account");
        // Held before logout so the same view can be checked after the next login.
        View ball = floatBall(phone.game());
        Phone.view(userCentre, "switch_account_tv").performClick();
        Phone.click(Phone.dialog(), "left_tv");
        // The logout leads to the login screen, found by simple name.
        assertTrue(phone.runUntil(() -> phone.front.getClass().getSimpleName().equals("LoginActivity"), 5));
        assertNull(ball.getParent());
        phone.fastRegister();
        // The same view object comes back, so the SDK reuses one ball across logins.
        assertTrue(ball.isShown());
    }

    @Test
    public void userCentreLoadsATabsPageWhenItIsShownAndBackLeavesASubPage() throws Exception {
        Activity userCentre = openFromFloatBall("account");
        ViewGroup indicator = (ViewGroup) Phone.view(userCentre, "user_center_indicator");
        // Child 1 of the indicator is the gift bag tab; its page loads only once it is shown.
        indicator.getChildAt(1).performClick();                           // the gift bag tab
        phone.runUntil(() -> false, 1);
        assertEquals(1, ((ViewPager) Phone.view(userCentre, "user_center_viewpager")).getCurrentItem());
        String url = shadowOf(shownWebView(userCentre)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.getBaseUrl() + "game_gift/card/list/game_id/1001?session_id="));

        indicator.getChildAt(2).performClick();
        phone.runUntil(() -> false, 1);
        // The third tab shows the service grid; item 3 opens the code page over the tabs.
        clickGridItem(userCentre, 3);                                     // the WeChat page over the tabs
        assertTrue(phone.runUntil(() -> Phone.view(userCentre, "wechat_iv") != null, 5));
        // While the sub page is open the tab layout is hidden.
        assertFalse(Phone.shown(Phone.view(userCentre, "user_center_base_layout")));
        Phone.view(userCentre, "contentFrame").findViewById(Phone.id("close_iv")).performClick();
        phone.runUntil(() -> false, 1);
        assertTrue(Phone.shown(Phone.view(userCentre, "user_center_base_layout")));
        assertFalse(Phone.shown(Phone.view(userCentre, "contentFrame")));
        // Closing removes the sub page's views, not only hides them, and leaves the user centre
        // open.
        assertNull(Phone.view(userCentre, "wechat_iv"));
        assertFalse(userCentre.isFinishing());
    }

    @Test
    public void redBagTheServerRefusesShowsItsMessageAndAClosedPacketIsNotOpened() throws Exception {
        WebView web = shownWebView(openRedBagInTheGame());
        String open = redPacketArgument(Phone.get(shadowOf(web).getLastLoadedUrl()));
        VeltarexJSInterface bridge = (VeltarexJSInterface) shadowOf(web).getJavascriptInterface("swl350");

        // Shows the packet and closes it with iv_red_close, so no request reaches the server.
        bridge.openRedPacket(open);
        Phone.click(Phone.dialog(), "iv_red_close");                     // not now
        assertEquals(0, server.count("/red_bag/open"));
        bridge.openRedPacket(open);
        Phone.click(Phone.dialog(), "iv_open");
        assertTrue(phone.runUntil(() -> Phone.dialogWith("tv_money"), 10));
        Phone.click(Phone.dialog(), "iv_back");

        // The argument is the one from the page loaded before this packet was opened.
        bridge.openRedPacket(open);   // the page before its reload
        Phone.click(Phone.dialog(), "iv_open");
        // The second open reaches the server, which refuses it; no dialog is left showing.
        assertTrue(phone.runUntil(() -> server.count("/red_bag/open") == 2 && Phone.dialog() == null, 10));
        // The toast is the server's own message text.
        assertEquals("this red bag is already opened", Phone.toast());
    }

    @Test
    public void customerServiceShowsTheServersCellsAndWorksWithoutQqOrStoragePermission() throws Exception {
        // Only cells 1 and 4 are listed, so the grid has two positions with those indexes.
        server.config().put("customer_list", "1,4");
        Activity userCentre = openFromFloatBall("service");
        GridView grid = (GridView) Phone.view(userCentre, "gridview");
        assertEquals(2, grid.getCount());
        assertEquals("客服QQ", ((CustomerGridBean) grid.getItemAtPosition(0)).getTitle());
        assertEquals("截图保存", ((CustomerGridBean) grid.getItemAtPosition(1)).getTitle());

        // The package is not installed, so the number is copied and toasted and no dialog or
        // activity follows.
        clickGridItem(userCentre, 1);                                     // QQ is not installed
        assertEquals("800012345", clipboard());
        assertEquals(userCentre.getString(ResUtil.getStringId(userCentre, "veltarex_str_successful_copy")), Phone.toast());
        assertNull(Phone.dialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        clickGridItem(userCentre, 4);
        ShadowActivity.PermissionsRequest request = shadowOf(userCentre).getLastRequestedPermission();
        userCentre.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});   // the player refuses
        // A capture would finish the user centre first, as the screenshot test shows, so still
        // open means none was started.
        assertFalse(userCentre.isFinishing());                            // no capture: it would close first
    }

    // ------------------------------------------------------------------------------------------- helpers

    /** The float ball: the window the SDK added over the game. */
    static View floatBall(Activity game) {
        // Searches every window the shadow window manager holds; the ball's is the one with
        // float_ll. Null when it has not been added, or after a logout.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            if (view.findViewById(Phone.id("float_ll")) != null) {
                return view;
            }
        }
        return null;
    }

    /** A finger on the screen at (rawX, rawY), delivered to the float ball's window. */
    static void touch(View ball, int action, float rawX, float rawY) {
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getLayoutParams();
        long now = SystemClock.uptimeMillis();
        // obtain takes screen coordinates, so getRawX and getRawY stay on the screen.
        MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
        // Shifts only the local coordinates by the window's position: a touch at 924 with the
        // window at x 904 reads 20 inside the view.
        event.offsetLocation(-lp.x, -lp.y);
        // Dispatches into the view without a real window, so the window's own offset is never
        // applied.
        ball.dispatchTouchEvent(event);
    }

    void tap(View ball) throws Exception {
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getLayoutParams();
        // Down and up at one point 20 px inside the window: no move, so a click and not a drag.
        touch(ball, MotionEvent.ACTION_DOWN, lp.x + 20, lp.y + 20);
        touch(ball, MotionEvent.ACTION_UP, lp.x + 20, lp.y + 20);
        // The wait runs the handlers the tap posted, such as the restore or the menu.
        phone.runUntil(() -> false, 1);
    }

    /** Logs in, taps the float ball and the menu item; returns the user centre it opens. */
    Activity openFromFloatBall(String item) throws Exception {
        phone.startGame();
        View ball = floatBall(phone.fastRegister());
        tap(ball);
        // The menu item's id is "veltarex_right_" plus the name, as the ball is placed on the
        // right after login.
        ball.findViewById(Phone.id("veltarex_right_" + item)).performClick();
        assertTrue(phone.runUntil(() -> phone.front instanceof UserCenterActivity, 5));
        return phone.front;
    }

    /** Logs in, enters the game and opens the red bag from the float ball; returns the user centre. */
    Activity openRedBagInTheGame() throws Exception {
        phone.startGame();
        TestTwoActivity game = phone.fastRegister();
        // Entering the game first lets the gift item open the red bag and not the please-enter
        // toast.
        Phone.view(game, "enter_game_btn").performClick();
        // Two seconds let the enter-game request finish before the ball is tapped.
        phone.runUntil(() -> false, 2);
        View ball = floatBall(game);
        tap(ball);
        ball.findViewById(Phone.id("veltarex_right_get_gift")).performClick();
        assertTrue(phone.runUntil(() -> phone.front instanceof UserCenterActivity, 5));
        return phone.front;
    }

    /** Taps the customer-service cell that stands for the item of this index. */
    static void clickGridItem(Activity userCentre, int index) {
        GridView grid = (GridView) Phone.view(userCentre, "gridview");
        for (int i = 0; i < grid.getCount(); i++) {
            // Matches the cell data's index and not the position, because the server's list can
            // drop cells: with "1,4", index 4 sits at position 1.
            if (((CustomerGridBean) grid.getItemAtPosition(i)).getIndex() == index) {
                // Needs the cell laid out as a child; the position doubles as the id.
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        // Fails the test when the server's list does not include that item.
        throw new AssertionError("no customer-service item " + index);
    }

    /** The player allows what the activity asked for. */
    static void allowRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Without a request there is nothing to answer, and the looper is only idled.
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // A new int array holds zeros, and PERMISSION_GRANTED is 0, so every permission counts
            // as granted.
            int[] granted = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            // The permission dialog is queued as a started activity; taking it off keeps the next
            // check on the intent the code starts.
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();   // the system's permission dialog
        }
        // Runs whatever the grant posted, such as the save or the capture, before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The developer config (assets) of a game build with this switch set. */
    static void developerConfig(String key, String value) throws Exception {
        // Reaches the private configs map by reflection, as the game's assets would have filled
        // it.
        Field configs = VeltarexSDKParams.class.getDeclaredField("configs");
        configs.setAccessible(true);
        ((Map<String, String>) configs.get(VeltarexSDK.getInstance().getSDKParams())).put(key, value);
    }

    static List<String> tabs(Activity userCentre) {
        ViewGroup indicator = (ViewGroup) Phone.view(userCentre, "user_center_indicator");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each indicator child is taken for one TextView tab, in order.
            titles.add(((TextView) indicator.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** The WebView of the page the user centre shows. */
    static WebView shownWebView(Activity userCentre) {
        ViewGroup pager = (ViewGroup) Phone.view(userCentre, "user_center_viewpager");
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pager children stay attached for the pages next to the current one, so only a shown
            // child with a webview is taken.
            if (Phone.shown(pager.getChildAt(i)) && pager.getChildAt(i).findViewById(Phone.id("webview")) != null) {
                return pager.getChildAt(i).findViewById(Phone.id("webview"));
            }
        }
        return null;
    }

    /** Makes a bridge call as a page's script does: on a thread of the WebView's, not the main thread. */
    static void fromPage(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        // join makes the bridge call finish before the test goes on; an exception on that thread
        // goes to its own handler and does not fail the test.
        thread.start();
        thread.join();
    }

    /** What the red-bag page's Open button hands to openRedPacket. */
    static String redPacketArgument(String page) {
        // 21 is the length of "swl350.openRedPacket(", so this takes the literal up to ")'>Open".
        return jsString(page.substring(page.indexOf("swl350.openRedPacket(") + 21, page.indexOf(")'>Open")));
    }

    /** The value of a JS string literal written in an HTML attribute. */
    static String jsString(String attribute) {
        // &amp; is undone last, so an encoded "&amp;quot;" ends as "&quot;" and not a quote. For
        // example &quot;a&amp;b&quot; becomes "a&b", which parses to a&b.
        return JsonParser.parseString(attribute.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&")).getAsString();
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // With nothing copied getPrimaryClip returns null, and this throws and fails the test.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
