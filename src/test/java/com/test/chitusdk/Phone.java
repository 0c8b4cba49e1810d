package com.test.chitusdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.connect.VeltarexConnectSDK;
import com.lorsadex.mobile.ui.floatview.FloatManager;
import com.lorsadex.mobile.utils.ToastUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.Deque;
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

    /**
     * Ends the app's process (call it after each test): Robolectric keeps static fields from one test's app to the
     * next, a phone doesn't keep them from one app start to the next.
     */
    static void endProcess() throws IllegalAccessException {
        for (Class<?> cls : new Class<?>[]{SpHelperUtil.class, VeltarexSDK.class, VeltarexConnectSDK.class,
                FloatManager.class, ToastUtil.class}) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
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

    /** Runs the app (main looper, network threads, activities it starts) until the condition holds; false on timeout. */
    boolean runUntil(BooleanSupplier condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                start(next);
            }
            while (started.size() > 1 && started.peek().isFinishing()) {
                started.pop();
                front = started.peek();
            }
        }
        return true;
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

    static int id(String name) {
        Context app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }
}
