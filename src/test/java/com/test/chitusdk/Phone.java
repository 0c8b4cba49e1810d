package com.test.chitusdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.connect.VeltarexConnectSDK;
import com.lorsadex.game.sdk.control.ThirdSDK;
import com.lorsadex.game.sdk.plugin.ThreeFiveZeroPay;
import com.lorsadex.game.sdk.plugin.ThreeFiveZeroUser;
import com.lorsadex.mobile.dababases.RechargeTable;
import com.lorsadex.mobile.database.OrderDatabase;
import com.lorsadex.mobile.thirdSDK.ADCenter;
import com.lorsadex.mobile.ui.PopupManager;
import com.lorsadex.mobile.ui.floatview.FloatManager;
import com.lorsadex.mobile.ui.floatview.FloatBall;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ToastUtil;
import com.lorsadex.mobile.utils.ToolUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;
import com.tellerel.sdk2.FloatController;
import com.tellerel.sdk2.PopupController;
import com.tellerel.sdk2.UserSession;
import com.tellerel.sdk2.floatview.FloatView;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a person with a phone would: starts activities the app asks for,
 * lets the main looper and the network run, finds views and dialogs by their resource names.
 */
final class Phone {

    /** The activity in front: the last one started that is not finishing. */
    Activity front;
    private final Deque<Activity> started = new ArrayDeque<>();
    /** What the app asked other apps to show (intents without a component: settings, the installer, pay apps). */
    final List<Intent> outside = new ArrayList<>();

    /**
     * Ends the app's process (call it after each test): Robolectric keeps static fields from one test's app to the
     * next, a phone doesn't keep them from one app start to the next.
     */
    static void endProcess() throws IllegalAccessException {
        for (Class<?> cls : new Class<?>[]{SpHelperUtil.class, VeltarexSDK.class, VeltarexConnectSDK.class,
                RechargeTable.class, OrderDatabase.class, ToastUtil.class, ThreeFiveZeroUser.class, ThreeFiveZeroPay.class, ADCenter.class, ToolUtil.class, FloatManager.class, FloatBall.class, PopupManager.class,
                ThirdSDK.class, KyzhLib.class, UserSession.class, SPUtils.class, CPResourceUtil.class, FloatController.class,
                PopupController.class, FloatView.class}) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, field.getType().isPrimitive() ? Array.get(Array.newInstance(field.getType(), 1), 0) : null);
                }
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Starts the launcher activity of the manifest, as the home screen does. */
    Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        front = Robolectric.buildActivity(cls, intent).setup().visible().get();
        started.push(front);
        return front;
    }

    /**
     * Runs the app (main looper, network threads, activities it starts; the player refuses the system's permission
     * dialog) until the condition holds; false on timeout.
     */
    boolean runUntil(BooleanSupplier condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                refusePermissions();
            } else if (next != null && next.getComponent() == null) {
                outside.add(next);
            } else if (next != null) {
                start(next);
            }
            while (started.size() > 1 && started.peek().isFinishing()) {
                started.pop();
                front = started.peek();
            }
        }
        return true;
    }

    /** The system's permission dialog over the front activity: the player refuses. */
    void refusePermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
    }

    /** Starts the app, agrees to the first-run dialogs and returns the game once the SDK's login screen is over it. */
    TestTwoActivity startGame() throws Exception {
        launch();
        if (!runUntil(() -> {
            if (dialogWith("left_tv")) {
                click(dialog(), "left_tv");
            }
            return front.getClass().getSimpleName().equals("LoginActivity");
        }, 30)) {
            throw new AssertionError("no login screen over the game");
        }
        return game();
    }

    /** On the login screen: the fast-register tab, the agreement ticked, login; returns the game once it is logged in. */
    TestTwoActivity fastRegister() throws Exception {
        view(front, "login_switch_fastregister").performClick();
        runUntil(() -> ((android.widget.TextView) view(front, "username_et")).length() > 0, 10);
        view(front, "agreement_cb").performClick();
        view(front, "login_btn").performClick();
        if (!runUntil(() -> shown(view(game(), "pay_btn")), 20)) {
            throw new AssertionError("the game got no login");
        }
        return game();
    }

    TestTwoActivity game() {
        for (Activity activity : started) {
            if (activity instanceof TestTwoActivity) {
                return (TestTwoActivity) activity;
            }
        }
        return null;
    }

    /** The dialog showing on top, or null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A dialog showing that holds the named view. */
    static boolean dialogWith(String idName) {
        return dialog() != null && dialog().findViewById(id(idName)) != null;
    }

    static void click(Dialog dialog, String idName) {
        dialog.findViewById(id(idName)).performClick();
    }

    static View view(Activity activity, String idName) {
        return activity.findViewById(id(idName));
    }

    static boolean shown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Runs the action (a click that ends the app); the status it passes to System.exit, or -1 if none. */
    static int exitStatus(Runnable action) {
        int[] exit = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        return exit[0];
    }

    /** A view the player sees with this id in the top-most window that has one: popups, dialogs, the float ball. */
    static View window(String idName) {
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
        if (view.getId() == id(idName) && view.isShown()) {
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

    /** The first WebView in the view's tree, or null. */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The last popup window the app made, or null. */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The text of the last toast (ToastUtil shows its text in a view of its own). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(id("veltarex_toast_tip"))).getText().toString();
    }

    /** Whether the SDK's log (LogUtil.SWITCH on) has a line with this text. */
    static boolean logged(String text) {
        return ShadowLog.getLogsForTag(LogUtil.TAG).stream().anyMatch(log -> log.msg.contains(text));
    }

    /** What a web view gets from the URL (as a GET without cookies). */
    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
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

    static int id(String name) {
        Context app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }
}
