/*
 * Checks the in-app update that the SdkServer's config asks for, from app launch through the
 * prompts to the installer intent. setUp points base_url at a fresh server on a free port; each
 * test sets update_switch and sometimes update_url or update_imei, then launchUntil starts the
 * app, clicks through the first-run dialogs and waits for the expected screen. assertInstalled
 * runs the DownloadApkService the app requested, waits for its progress popup to reach 100 and an
 * installer intent, and compares the file offered to the installer with the bytes the server
 * serves. Intents for screens outside the app are read from phone.outside.
 */
package com.test.chitusdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorsadex.mobile.info.AppInfo;
import com.lorsadex.mobile.service.DownloadApkService;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;
import com.lorsadex.standin.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update the server's config asks for: forced (update_switch 1) or asked (-1), for all devices or those of update_imei. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The MIME type the install intent must carry.
     */
    private static final String APK = "application/vnd.android.package-archive";

    private final Phone phone = new Phone();
    private final Application app = RuntimeEnvironment.getApplication();
    private SdkServer server;

    @Before
    public void setUp() {
        server = SdkServer.start(0);
        SpHelperUtil.getInstance(app).put("base_url", server.getBaseUrl());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Phone.endProcess();
    }

    @Test
    public void aForcedUpdateAsksToAllowInstallsThenDownloadsAndInstallsTheApk() throws Exception {
        server.config().put("update_switch", "1");
        // With update_switch 1 and installs from unknown sources not yet allowed, the app first
        // shows a dialog whose title_tv holds this text.
        launchUntil(() -> Phone.dialogWith("title_tv") && text(Phone.dialog().findViewById(Phone.id("title_tv"))).equals("温馨提示"));
        Phone.click(Phone.dialog(), "right_tv");                              // go to the settings
        // right_tv leads to the settings screen, whose intent shows up in phone.outside.
        assertTrue(phone.runUntil(() -> !phone.outside.isEmpty(), 5));
        Intent settings = phone.outside.remove(0);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);   // the player allows it and comes back
        // The settings screen returns RESULT_CANCELED; the app must go on by the permission it now
        // has, not by the result code.
        shadowOf(phone.game()).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(phone.runUntil(() -> popupWith("update_now_tv"), 5));       // not on Wi-Fi: the tips pop
        assertEquals("A new version of the game is available.", text(Phone.popup().getContentView().findViewById(Phone.id("update_content_tv"))));
        Phone.popup().getContentView().findViewById(Phone.id("update_now_tv")).performClick();
        assertInstalled();
    }

    @Test
    public void anAskedUpdateDownloadsAndInstallsTheApkWhenThePlayerAgrees() throws Exception {
        server.config().put("update_switch", "-1");
        // update_switch -1 asks the player with an AlertDialog instead.
        launchUntil(() -> Phone.dialog() instanceof AlertDialog);
        ((AlertDialog) Phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertInstalled();
    }

    @Test
    public void aHalfDownloadedApkIsWrittenAgainFromTheStartWhenTheServerSendsItWhole() throws Exception {
        byte[] apk;
        // The whole apk as the SdkServer serves it, kept as the expected content.
        try (InputStream served = new URL(server.getBaseUrl() + "download/update.apk").openStream()) {
            apk = served.readAllBytes();
        }
        // A second server that always answers 200 with the full file, so a download resumed from a
        // partial file gets the whole apk back and must overwrite the partial file rather than
        // append to it.
        HttpServer noRanges = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);   // a file server that ignores Range
        noRanges.createContext("/update.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        noRanges.start();
        try {
            server.config().put("update_switch", "-1");
            server.config().put("update_url", "http://127.0.0.1:" + noRanges.getAddress().getPort() + "/update.apk");
            launchUntil(() -> Phone.dialog() instanceof AlertDialog);
            // The path the download is kept under: files dir, package name, app name, then update_
            // plus the version code and .apk.
            File part = new File(app.getFilesDir(), AppInfo.getInstance().getPackageName() + "/" + AppInfo.getInstance().getAppName()
                    + "/update_" + AppInfo.getInstance().getVersionCode() + ".apk");
            part.getParentFile().mkdirs();
            Files.write(part.toPath(), Arrays.copyOf(apk, apk.length / 2));   // an earlier download broke off halfway
            ((AlertDialog) Phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertInstalled();
        } finally {
            noRanges.stop(0);
        }
    }

    @Test
    public void theUpdateStartedAgainAfterTheFirstDownloadOpensTheInstallerAgain() throws Exception {
        server.config().put("update_switch", "-1");
        launchUntil(() -> Phone.dialog() instanceof AlertDialog);
        ((AlertDialog) Phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServiceController<DownloadApkService> download = assertInstalled();
        // Cleared so the wait below is met only by a new installer intent.
        phone.outside.clear();
        // A second start command, startId 2, on the same service instance after the file is
        // complete; the service must still open the installer.
        download.startCommand(0, 2);                                          // the player leaves the installer and updates again
        assertTrue(phone.runUntil(() -> !phone.outside.isEmpty(), 20));
    }

    @Test
    public void anAskedUpdateThePlayerDeclinesGoesOnToTheLogin() throws Exception {
        server.config().put("update_switch", "-1");
        launchUntil(() -> Phone.dialog() instanceof AlertDialog);
        ((AlertDialog) Phone.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(phone.runUntil(() -> phone.front.getClass().getSimpleName().equals("LoginActivity"), 20));
        // Declining requests no download at all.
        assertEquals(0, server.count("/download/update.apk"));
    }

    @Test
    public void aForcedUpdateForOtherDevicesIsSkipped() throws Exception {
        server.config().put("update_switch", "1");
        // Only devices whose identifier is in this list get the update; this device is not one of
        // them, so even with installs allowed the app goes on to LoginActivity with no popup and
        // no download.
        server.config().put("update_imei", "865166023456789|865166023456790");
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        launchUntil(() -> phone.front.getClass().getSimpleName().equals("LoginActivity"));
        assertNull(Phone.popup());
        assertEquals(0, server.count("/download/update.apk"));
    }

    /** Starts the app, agrees to the first-run dialogs and runs it until the condition holds. */
    private void launchUntil(BooleanSupplier condition) throws Exception {
        phone.launch();
        assertTrue(phone.runUntil(() -> {
            // Checked on every poll, since the first-run dialogs may appear in either order;
            // left_tv is the button the test uses to agree.
            if (Phone.dialogWith("tv_notice_content") || Phone.dialogWith("veltarex_storage")) {
                Phone.click(Phone.dialog(), "left_tv");
            }
            // game() is checked first so the condition can rely on the game activity.
            return phone.game() != null && condition.getAsBoolean();
        }, 30));
    }

    /** The download service the SDK started (the system runs it), its progress pop, then the installer for the apk; returns the service. */
    private ServiceController<DownloadApkService> assertInstalled() throws Exception {
        // The app only requests the service; Robolectric records the intent without running it, so
        // the test builds the service from that intent and calls onStartCommand itself.
        assertTrue(phone.runUntil(() -> shadowOf(app).peekNextStartedService() != null, 5));
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), download.getComponent().getClassName());
        ServiceController<DownloadApkService> service = Robolectric.buildService(DownloadApkService.class, download).create().startCommand(0, 1);
        assertTrue(phone.runUntil(() -> popupWith("update_schedule_pg") && !phone.outside.isEmpty(), 20));
        assertEquals(100, ((ProgressBar) Phone.popup().getContentView().findViewById(Phone.id("update_schedule_pg"))).getProgress());

        Intent install = phone.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
        // The uri comes from the app's FileProvider, with read permission granted so the installer
        // can open it.
        assertEquals("com.renvenex.cthy1.fileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        InputStream installed = app.getContentResolver().openInputStream(install.getData());   // (closing it needs java.io opened)
        try (InputStream served = new URL(server.getBaseUrl() + "download/update.apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), installed.readAllBytes());
        }
        return service;
    }

    private static boolean popupWith(String idName) {
        // True only when a popup is showing and its content holds a view with that id.
        return Phone.popup() != null && Phone.popup().isShowing() && Phone.popup().getContentView().findViewById(Phone.id(idName)) != null;
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }
}
