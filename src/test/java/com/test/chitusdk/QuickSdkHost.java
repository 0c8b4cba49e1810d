package com.test.chitusdk;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorsadex.mobile.utils.sp.SpHelperUtil;
import com.lorsadex.standin.SdkServer;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.chituhuyu.ChannelApplication;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The QuickSDK host's part for the plug-in com.quicksdk.apiadapter.chituhuyu, and no more: ChannelApplication is the
 * application; it loads the channel's AdapterFactory, calls onApplicationInit, onCreate and init, then login, role
 * info (create and enter), pay and exit, and prints what the game's notifiers receive. The stand-in server (stubs/)
 * runs on a free port; on the SDK's screens the player takes a fast-register account, closes the cashier and
 * confirms the exit, which ends the process as the SDK does.
 * Run: mvn -q test-compile exec:exec@quicksdk
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChannelApplication.class)
public class QuickSdkHost {

    public static void main(String[] args) {
        // Runs this class as JUnit tests so that the exec goal can start it as a plain program.
        // The exit status is 0 only when every test passed, otherwise 1.
        System.exit(JUnitCore.runClasses(QuickSdkHost.class).wasSuccessful() ? 0 : 1);
    }

    /** Sets the game's notifiers: each call they receive goes to heard as ("Notifier.method", its arguments). */
    static void listen(BiConsumer<String, Object[]> heard) {
        QuickSDK.getInstance().setInitNotifier(notifier(InitNotifier.class, heard))
                .setLoginNotifier(notifier(LoginNotifier.class, heard))
                .setLogoutNotifier(notifier(LogoutNotifier.class, heard))
                .setPayNotifier(notifier(PayNotifier.class, heard))
                .setExitNotifier(notifier(ExitNotifier.class, heard));
    }

    private static <T> T notifier(Class<T> type, BiConsumer<String, Object[]> heard) {
        // A dynamic proxy answers every method of the notifier interface, so no method is written
        // out. Returning null suits methods that return void or an object; a primitive return type
        // would fail at the cast.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // The proxy passes null args for a method without parameters. The empty array keeps
            // args.length and Arrays.toString working in every listener.
            heard.accept(type.getSimpleName() + "." + method.getName(), args == null ? new Object[0] : args);
            return null;
        }));
    }

    /** Loads the plug-in as the host does, by the channel name of its config. */
    static IAdapterFactory load() throws ReflectiveOperationException {
        // The class name comes from quicksdk_channel_name in the config, so that value must equal
        // the plug-in's package. For example, "chituhuyu" gives
        // com.quicksdk.apiadapter.chituhuyu.AdapterFactory.
        IAdapterFactory factory = (IAdapterFactory) Class.forName("com.quicksdk.apiadapter."
                + AppConfig.getInstance().getConfigValue("quicksdk_channel_name") + ".AdapterFactory").newInstance();
        // The application is handed over once, before any activity call, as the host does at
        // start-up.
        factory.adtActivity().onApplicationInit(RuntimeEnvironment.getApplication());
        return factory;
    }

    /** The player's part on the SDK's login screen: a fast-register account, the agreement ticked, log in. */
    static String fastRegister(Phone phone) throws Exception {
        // The switch exists only once the SDK's login screen is in front, so wait for it before
        // clicking.
        phone.runUntil(() -> Phone.view(phone.front, "login_switch_fastregister") != null, 30);
        Phone.view(phone.front, "login_switch_fastregister").performClick();
        ((CheckBox) Phone.view(phone.front, "agreement_cb")).setChecked(true);
        // Read after the switch, because the fast-register form fills the name in. It is the name
        // LoginNotifier must report.
        String username = ((TextView) Phone.view(phone.front, "username_et")).getText().toString();
        Phone.view(phone.front, "login_btn").performClick();
        return username;
    }

    @Test
    public void run() throws Exception {
        SdkServer server = SdkServer.start(0);
        SpHelperUtil.getInstance(RuntimeEnvironment.getApplication()).put("base_url", server.getBaseUrl());
        List<String> heard = new ArrayList<>();
        // A one-element array, so that the listener lambda can set it.
        UserInfo[] user = {null};
        listen((call, args) -> {
            heard.add(call);
            if (args.length > 0 && args[0] instanceof UserInfo) {
                user[0] = (UserInfo) args[0];
                System.out.println(call + " uid=" + user[0].getUID() + " userName=" + user[0].getUserName()
                        + " token=" + user[0].getToken());
            } else {
                System.out.println(call + " " + Arrays.toString(args));
            }
        });
        IAdapterFactory factory = load();
        Phone phone = new Phone();
        // phone.front is the activity whose views Phone searches. It is set in the same step as
        // the game starts.
        Activity game = phone.front = Robolectric.buildActivity(Activity.class).setup().visible().get();
        factory.adtActivity().onCreate(game);
        factory.adtSdk().init(game);
        // Login and every later call need init to have reached InitNotifier.onSuccess.
        phone.runUntil(() -> heard.contains("InitNotifier.onSuccess"), 30);

        factory.adtUser().login(game);
        fastRegister(phone);
        phone.runUntil(() -> user[0] != null, 30);

        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("S1");
        role.setGameRoleID("1001");
        role.setGameRoleName("Hero");
        factory.adtUser().setGameRoleInfo(game, role, true);
        // Wait for the first report (create role) to arrive before changing the level, so the
        // count of 2 below stands for the second report.
        phone.runUntil(() -> server.count("/sdk/enter_game") == 1, 10);
        role.setGameUserLevel("2");
        factory.adtUser().setGameRoleInfo(game, role, false);
        phone.runUntil(() -> server.count("/sdk/enter_game") == 2, 10);
        System.out.println("role reports received by the server: " + server.count("/sdk/enter_game"));

        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        order.setGoodsID("gem60");
        order.setGoodsName("60 gems");
        order.setCount(60);
        order.setAmount(6);
        order.setExtrasParams("extra");
        // The host's order id here is the channel type followed by "0001".
        factory.adtPay().pay(game, AppConfig.getInstance().getChannelType() + "0001", "", order, role);
        phone.runUntil(() -> Phone.window("webview") != null, 10);
        // The cashier page's bridge is registered under "swl350". Calling close_pay on it does
        // what the page's Close button does.
        Object cashier = shadowOf((WebView) Phone.window("webview")).getJavascriptInterface("swl350");
        cashier.getClass().getMethod("close_pay", String.class).invoke(cashier, "");   // the cashier's Close

        factory.adtSdk().exit(game);
        // Confirming the exit ends the process, so it must stay the last step.
        phone.runUntil(() -> Phone.dialogWith("sure_btn"), 10);
        Phone.click(Phone.dialog(), "sure_btn");
    }
}
