package com.test.chitusdk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.http.net.CallHttpRequest;
import com.lorsadex.mobile.http.net.HttpApi;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;
import com.lorsadex.standin.SdkServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demo game starts: the launcher's privacy flow against the stand-in server, then the game activity; the requests' cookies and GET data. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final Phone phone = new Phone();
    private SdkServer server;
    private SpHelperUtil sp;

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

    @Test
    public void firstRunAcceptsTheAgreementAndOpensTheGame() throws Exception {
        phone.launch();
        assertTrue(phone.runUntil(() -> Phone.dialogWith("tv_notice_content"), 20));
        // The first dialog is the agreement; its left button agrees.
        Phone.click(Phone.dialog(), "left_tv");               // agree to the user and privacy agreements
        assertTrue(phone.runUntil(() -> Phone.dialogWith("veltarex_storage"), 20));
        Phone.click(Phone.dialog(), "left_tv");               // agree to the permission description

        assertTrue(phone.runUntil(() -> phone.front instanceof TestTwoActivity
                && Phone.shown(Phone.view(phone.front, "login_btn")), 30));
        // Agreeing and device activation are both saved, and activation is sent exactly once.
        assertTrue(sp.get("is_agree", false));
        assertTrue(sp.get("device_active", false));
        assertEquals(1, server.count("/sdk/device_active"));
        assertTrue(server.count("/sdk/config") >= 2);           // the splash's and the game's initSDK
    }

    @Test
    public void firstRunAsksForThePermissionsTheDescriptionNames() throws Exception {
        Activity splash = phone.launch();
        assertTrue(phone.runUntil(() -> Phone.dialogWith("tv_notice_content"), 20));
        Phone.click(Phone.dialog(), "left_tv");
        assertTrue(phone.runUntil(() -> Phone.dialogWith("veltarex_storage"), 20));
        Phone.click(Phone.dialog(), "left_tv");               // agree to the permission description: the system asks for them

        assertTrue(phone.runUntil(() -> phone.front instanceof TestTwoActivity, 30));   // refused, the game opens all the same
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        assertTrue(sp.get("imei_record_time", 0L) > 0);        // not asked again for two days
    }

    @Test
    public void refusingTheAgreementShowsTheNotAgreeDialogAndExits() throws Exception {
        phone.launch();
        assertTrue(phone.runUntil(() -> Phone.dialogWith("tv_notice_content"), 20));
        Dialog agreement = Phone.dialog();
        Phone.click(agreement, "right_tv");                   // refuse
        // The dialog shown next must be a different one from the agreement.
        assertTrue(phone.runUntil(() -> Phone.dialog() != null && Phone.dialog() != agreement, 5));
        Dialog notAgree = Phone.dialog();

        // Exiting from the not-agree dialog ends the process with status 0.
        assertEquals(0, Phone.exitStatus(() -> Phone.click(notAgree, "right_tv")));   // exit the game
        // A refused agreement sends no device activation.
        assertEquals(0, server.count("/sdk/device_active"));
    }

    @Test
    public void configFailuresSwitchToTheStandbyDomain() throws Exception {
        AtomicInteger configRequests = new AtomicInteger();
        // Every config request gets a 500 with no body.
        HttpServer broken = configServer(500, "", configRequests);
        try {
            phone.launch();
            assertTrue(phone.runUntil(() -> URLConstant.STANDBY_URL.equals(sp.get("base_url", "")), 30));
            // Three failed requests come before the switch.
            assertEquals(3, configRequests.get());
            // The static BASE_URL moves to the standby domain too, not only the saved address.
            assertEquals(URLConstant.STANDBY_URL, URLConstant.BASE_URL);
        } finally {
            broken.stop(0);
        }
    }

    @Test
    public void failedConfigIsAskedForAgainAfterAPause() throws Exception {
        AtomicInteger configRequests = new AtomicInteger();
        HttpServer broken = configServer(500, "", configRequests);
        try {
            phone.launch();
            // The first request fails, then nothing is asked for a second, then a second request
            // comes within 5.
            assertTrue(phone.runUntil(() -> configRequests.get() == 1, 10));
            phone.runUntil(() -> false, 1);
            assertEquals(1, configRequests.get());
            assertTrue(phone.runUntil(() -> configRequests.get() == 2, 5));
        } finally {
            broken.stop(0);
        }
    }

    @Test
    public void theServersSessionCookieGoesToNoOtherHost() throws Exception {
        List<HttpExchange> requests = new CopyOnWriteArrayList<>();
        HttpServer other = otherHost(requests);
        try {
            phone.startGame();                                    // the stand-in's session cookie is kept
            new HttpApi().request("http://localhost:" + other.getAddress().getPort() + "/", "{}");
            // Exactly one request reaches the other host.
            assertEquals(1, requests.size());
            // The Cookie header may be missing; String.valueOf turns that into "null" rather than
            // throwing.
            assertFalse(String.valueOf(requests.get(0).getRequestHeaders().get("Cookie")).contains("PHPSESSID"));
        } finally {
            other.stop(0);
        }
    }

    @Test
    public void configAnswerThatIsNoConfigIsAskedForAgain() throws Exception {
        AtomicInteger configRequests = new AtomicInteger();
        // A 200 whose body is not a config counts as a failure and is asked for again.
        HttpServer portal = configServer(200, "<html>Sign in to this network</html>", configRequests);
        try {
            phone.launch();
            assertTrue(phone.runUntil(() -> configRequests.get() == 2, 10));
        } finally {
            portal.stop(0);
        }
    }

    /** A server in place of the SDK's that gives every request this answer and counts them; the app pointed at it. */
    private HttpServer configServer(int status, String body, AtomicInteger requests) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] answer = body.getBytes(StandardCharsets.UTF_8);
            // For sendResponseHeaders, -1 means no body and 0 would mean a chunked body, so an
            // empty answer must use -1.
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // The port is read after binding port 0, so the stored address points at this server.
        sp.put("base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    @Test
    public void aGetRequestSendsItsDataUrlEncoded() throws Exception {
        List<HttpExchange> requests = new CopyOnWriteArrayList<>();
        HttpServer other = otherHost(requests);
        try {
            String data = "{\"uri\": \"/sdk/config\"}";
            new CallHttpRequest().HttpURLConnontionRequest("http://localhost:" + other.getAddress().getPort() + "/1", data, "GET", "0123456789abcdef");
            // A GET puts the data in the query as data=..., and URL-decoding it must give back the
            // data unchanged.
            assertEquals("data=" + data, URLDecoder.decode(requests.get(0).getRequestURI().getRawQuery(), "UTF-8"));
        } finally {
            other.stop(0);
        }
    }

    /** A server on another host name (localhost) that keeps the requests and answers 500. */
    private static HttpServer otherHost(List<HttpExchange> requests) throws IOException {
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            requests.add(exchange);
            // Every request gets a 500 with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        other.start();
        return other;
    }
}
