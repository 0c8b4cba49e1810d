package com.test.chitusdk;

import android.app.Dialog;

import com.lorsadex.game.sdk.control.ThirdSDK;
import com.lorsadex.game.sdk.plugin.ThreeFiveZeroPay;
import com.lorsadex.game.sdk.plugin.ThreeFiveZeroUser;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;
import com.lorsadex.standin.SdkServer;
import com.tellerel.sdk2.FloatController;
import com.tellerel.sdk2.PopupController;
import com.tellerel.sdk2.UserSession;
import com.tellerel.sdk2.floatview.FloatView;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.SPUtils;
import com.tellerel.standin.KyzhServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Kyzh channel (flavour channel7meng, login_swift 0): the demo game through ThirdSDK and KyzhLib. */
@RunWith(RobolectricTestRunner.class)
public class KyzhChannelTest {

    private final Phone phone = new Phone();
    private SdkServer server;
    private KyzhServer kyzh;

    @Before
    public void setUp() {
        LogUtil.SWITCH = true;                                  // the SDK's log: the game logs its callbacks
        server = SdkServer.start(0);
        server.config().put("login_swift", "0");
        kyzh = KyzhServer.start(9068);                          // where the manifest's KYZH_AUTH_URL points
        SpHelperUtil sp = SpHelperUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.put("base_url", server.getBaseUrl());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        kyzh.stop();
        Phone.endProcess(ThreeFiveZeroUser.class, ThreeFiveZeroPay.class, ThirdSDK.class, KyzhLib.class, UserSession.class,
                SPUtils.class, CPResourceUtil.class, FloatController.class, PopupController.class, FloatView.class);
        FloatController.popupShown = false;
    }

    /** Starts the game, agrees to the first-run dialogs and waits for the channel login to reach the game. */
    private void startAndLogIn() throws Exception {
        phone.launch();
        assertTrue(phone.runUntil(() -> {
            Dialog dialog = Phone.dialog();
            if (dialog != null && dialog.findViewById(Phone.id("left_tv")) != null) {
                Phone.click(dialog, "left_tv");
            }
            return phone.front instanceof TestTwoActivity && Phone.shown(Phone.view(phone.front, "pay_btn"));
        }, 40));
    }

    @Test
    public void channelInitAndLoginReachTheGame() throws Exception {
        startAndLogIn();
        assertEquals(1, kyzh.count("auth"));
        assertEquals(1, kyzh.count("config"));
        assertEquals(1, kyzh.count("refresh_token"));
        assertEquals(1, server.count("/game/combine_sdk/login"));
    }

    @Test
    public void enterGamePushesTheRoleToKyzh() throws Exception {
        startAndLogIn();
        Phone.view(phone.front, "enter_game_btn").performClick();
        assertTrue(phone.runUntil(() -> !kyzh.roles().isEmpty(), 10));
        assertEquals("测试角色", kyzh.roles().get(0).get("role_name").getAsString());
        assertEquals("1000", kyzh.roles().get(0).get("charid").getAsString());
    }
}
