/*
 * Runs either as a test or as a program: main runs the one Robolectric test through JUnitCore and
 * turns its outcome into the exit status. The test launches the app, clicks through each first-run
 * dialog while printing its text, then waits for the game screen with its login button before
 * printing the tree and rendering the decor view to a PNG.
 */
package com.test.chitusdk;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsadex.standin.SdkServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the stand-in server (stubs/) on 9066, where the developer config points, then the app under Robolectric
 * as a phone would: the manifest's Application, then its launcher activity; it agrees to the first-run dialogs.
 * Prints the view tree of the game screen and saves a screenshot to target/screenshot.png.
 * Run: mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Launcher {

    public static void main(String[] args) {
        // Exit status 0 only when the test passed, so a build step can fail on it.
        System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // The handle is not kept: the server lives for the rest of this JVM run.
        SdkServer.start(9066);
        Phone phone = new Phone();
        phone.launch();
        // The wait's result is not asserted, so if the game screen never comes the tree and
        // screenshot of whatever activity is in front are still produced.
        phone.runUntil(() -> {
            Dialog dialog = Phone.dialog();
            if (dialog != null && dialog.findViewById(Phone.id("left_tv")) != null) {
                System.out.println("dialog: " + text(dialog.getWindow().getDecorView()) + " -> agree");
                Phone.click(dialog, "left_tv");
            }
            return phone.front instanceof TestTwoActivity && Phone.shown(Phone.view(phone.front, "login_btn"));
        }, 30);
        View root = phone.front.getWindow().getDecorView();
        System.out.println(phone.front.getClass().getName());
        print(root, "");
        // Sized from the laid-out decor view under the configured w411dp-h891dp-xxhdpi screen;
        // NATIVE graphics mode makes the draw produce real pixels, and a zero width or height
        // would make createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshot.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Joins the texts of every TextView below a view, depth first, one space apart; trim removes
     * the spaces at the ends.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(text(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return sb.toString().trim();
    }

    /**
     * One line per view, two more spaces of indent per level, with its id name, text and a mark
     * when not visible.
     */
    private static void print(View view, String indent) {
        String id = "";
        try {
            // A view with no id has -1 and fails the check; an id that is not a resource makes
            // getResourceEntryName throw, and both print no id.
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException ignored) {
        }
        String vis = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + vis);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
