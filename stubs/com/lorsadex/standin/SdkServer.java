/*
 * STAND-IN for the Veltarex SDK's own backend: the sign-in, account and billing service (config, device activation,
 * accounts, pay orders, the pay-result and anti-addiction websockets, the web pages and files the SDK opens) that
 * VELTAREX_DEFAULT_URL points at. That server is not part of this project; this is a small working replacement that
 * keeps everything in memory. It is not a payment provider: an order is paid only when a test calls markPaid.
 */
package com.lorsadex.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorsadex.mobile.utils.AESUtil;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.management.ManagementFactory;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

/**
 * The SDK's server on 127.0.0.1: HTTP on a chosen or free port, websockets on 9067 (the client derives
 * {@code ws://<host of the base URL>:9067/} itself). Point the SDK at {@link #getBaseUrl()} through its settings
 * (developer config {@code VELTAREX_DEFAULT_URL}, or SharedPreferences {@code base_url}).
 *
 * <p>Transport (as CallHttpRequest sends it): {@code POST <base>1<iv>}, body
 * {@code AESUtil.encrypt(json, iv)}; the JSON's {@code uri} picks the operation. Answers are plain JSON objects,
 * {@code status} 0 = ok (the red-bag open answers 200), {@code msg}. Business failures are HTTP 200 with
 * {@code status} 1 and a message; only a request that cannot be read (no iv, body that does not decrypt, no JSON,
 * unknown uri) gets a non-200 status with the header {@code Exception: <URL-encoded message>}. Every JSON request
 * that carries no {@code PHPSESSID} cookie gets one ({@code Set-Cookie: PHPSESSID=..; Path=/}); the logins bind the
 * account to that session, and the calls that carry no user id (change password, bind phone, real name, pay, role
 * data) act for it. Logout is {@code POST <base>login/logout?1<iv>}. The web cashier ({@code /pay/order/create},
 * posted by the WebView) answers HTML with the cookie {@code order_id} and sets no session cookie (the client copies
 * the WebView's cookies into its own store, PayWebViewPresenter.putCookie); without a session it acts for the
 * body's {@code username}.
 *
 * <p>Accounts: usernames 4-20 of {@code [A-Za-z0-9_]}, passwords 6-20 non-blank characters; an 11-digit phone
 * starting with 1. Accounts made by phone login (username = the phone) or channel login get the password
 * {@code AESUtil.encrypt(device_imei, "")}; {@code /login} also accepts, for an account first used on that device by
 * phone or channel login, the device's {@code AESUtil.encrypt(device_imei, "")} or the imei itself (what the client
 * stores as {@code last_password}). SMS codes: 6 digits, one per phone, 10 minutes, single use; read them with
 * {@link #lastSmsCode}. The captcha ({@code GET index/captcha}, 4 digits, PNG) is bound to the session and good for
 * one try; {@link #lastCaptcha} gives its text. Real name: an 18-character ID with a valid GB 11643 check digit
 * and birth date; the age comes from it ({@code adult} "1" from 18). A new login of an account ends its other
 * sessions. The token is {@code md5(uid + timestamp + APP_KEY)} with the demo game's key "YOUR_APP_KEY".
 *
 * <p>Pay: orders (combine order and web cashier) start unpaid; {@link #markPaid} pays one, adds it to the account's
 * {@code pay_amount}/{@code pay_times}, sets {@code first_pay}, and pushes {@code order_notify} with an {@code ACK}
 * to the order's pay websocket ({@code /pay/order/socket_connect?session_id&order_id}), again at each new
 * connection until the client answers {@code {"ACK":..}}. Anti-addiction websocket
 * ({@code /sdk/socket_connect?session_id&..}): each message (ping) is answered
 * {@code {"online_today":<minutes the account's sockets were open today>,"timestamp":<unix s>}}; the session's
 * logout, a login of the account elsewhere, or an unknown session sends {@code {"event":"close","timeout":false}}.
 *
 * <p>{@link #config()} is the live {@code config} object of {@code /sdk/config}; a test or the launcher may change
 * it ({@code kid_ban_time} is empty by default, so that nothing depends on the hour a test runs at). It also holds
 * two server-only keys: {@code pay_switch} ("1": the pay switch answers {@code bool} true, i.e.
 * the SDK's web cashier; "0", the default: a combine order) and {@code ratio} (game currency per yuan, "10").
 * {@link #count} counts JSON requests by {@code uri}, other HTTP requests by path ({@code /login/logout},
 * {@code /index/captcha}, ...), websocket connections by path, {@code socket_message_ping} messages and
 * {@code ACK}s received.
 *
 * <p>Pages and files: {@code error_page/agreement.html}, {@code protocol/user.html}, {@code protocol/privacy.html},
 * {@code game_gift/card/list/game_id/<id>}, {@code red_bag/index} (red-bag open uri {@code /red_bag/open}),
 * {@code guide/index}, {@code service/index.html}, {@code static/icon.png}, {@code static/wechat_qr.png},
 * {@code download/update.apk}.
 */
public class SdkServer {

    /**
     * Fixed, unlike the HTTP port, because the client builds the websocket URL from the base URL's
     * host and this port; a second instance in the same JVM must free it first (see stopForeign).
     */
    private static final int WS_PORT = 9067;
    /**
     * Last part of the md5 input of every login token, so whoever checks a token must hash uid,
     * timestamp and this same key.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String SESSION_COOKIE = "PHPSESSID";
    /**
     * Used with String.matches, so the whole name must fit: "ab_c" passes, "ab c" or a
     * 21-character name fails. It also decides whether a phone login keeps the username it was
     * given.
     */
    private static final String USERNAME = "[A-Za-z0-9_]{4,20}";
    /**
     * Exactly 11 digits with a leading 1. It also decides whether /login tries the name as a bound
     * phone.
     */
    private static final String PHONE = "1\\d{10}";
    /**
     * The age is checked when the code is used, not when it is sent: a code used 10 minutes and 1
     * ms after sending is refused.
     */
    private static final long SMS_TTL = 10 * 60 * 1000L;
    /**
     * One name for every instance, whatever class loader loaded it, so that a new start can find
     * and stop an older instance through the platform MBean server.
     */
    private static final String JMX_NAME = "com.lorsadex.standin:type=SdkServer";
    // red bags: id, name, level needed, amount
    private static final String[][] RED_BAGS = {{"1", "Welcome red bag", "1", "0.88"}, {"2", "Level 10 red bag", "10", "1.88"}, {"3", "Level 30 red bag", "30", "5.88"}};
    // gift cards: id, name, content
    private static final String[][] GIFT_CARDS = {{"1", "Newcomer pack", "Gold x1000, EXP potion x5"}, {"2", "Daily pack", "Gold x200, Stamina x20"}};
    /**
     * Captcha glyphs indexed by digit value: each string has 35 cells read as 7 rows of 5, and
     * each '1' becomes a filled 4x4 pixel square (see captcha).
     */
    private static final String[] DIGITS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110", "01110100010000100010001000100011111",
            "11110000010000101110000010000111110", "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000", "01110100011000101110100011000101110",
            "01110100011000101111000010001001100"};

    /**
     * The instance started last in this class loader; read and written only under the class lock,
     * in start and stop.
     */
    private static SdkServer current;

    /**
     * HTML escaping is off, so characters such as '<', '=' and the apostrophe stay literal in JSON
     * answers; HTML pages escape their own text through esc.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Shared source for session ids, SMS and captcha codes, ACK tokens, gift codes and order
     * suffixes.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Synchronized because tests and the launcher may change it from other threads. Insertion
     * order is kept, so /sdk/config lists keys in the order defaults puts them; copying it needs
     * the map's own lock (see sdkConfig).
     */
    private final Map<String, Object> config = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
    /**
     * Concurrent because tally runs outside the instance lock, from HTTP workers and websocket
     * threads alike.
     */
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    /**
     * Keyed by uri; each new request replaces the one kept for its uri.
     */
    private final Map<String, JsonObject> lastRequests = new ConcurrentHashMap<>();
    /**
     * From here on plain maps and lists: every read and write of session, account, SMS, order,
     * online and page state happens under the instance lock, in synchronized methods or blocks.
     */
    private final Map<String, Session> sessions = new HashMap<>();
    /**
     * Keyed by uid. Insertion order makes the scans by name, phone and channel user go in creation
     * order.
     */
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /**
     * One pending code per phone: a new send replaces the old one whatever its purpose.
     */
    private final Map<String, Sms> sms = new HashMap<>();
    /**
     * For each device imei, the uids that logged in on it, most recent first and without repeats
     * (see remember); /sdk/imei lists them.
     */
    private final Map<String, LinkedList<String>> deviceHistory = new HashMap<>();
    /**
     * Keys "game_id|device_imei"; only the first activation of a pair reports bool true.
     */
    private final Set<String> activated = new HashSet<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /**
     * Time online per uid, zeroed when the local date changes (see online(String)).
     */
    private final Map<String, Online> online = new HashMap<>();
    /**
     * Keys "uid|game_id|card_id"; a claimed card keeps its code, so claiming again changes
     * nothing.
     */
    private final Map<String, String> giftCodes = new HashMap<>();
    /**
     * Keys "uid|role_id|bag id": each role of an account opens each bag once.
     */
    private final Set<String> openedRedBags = new HashSet<>();
    /**
     * Bodies of /sdk/error_log and /sdk/ad_reward requests, appended in arrival order.
     */
    private final List<JsonObject> errorLogs = new ArrayList<>();
    private final List<JsonObject> adRewards = new ArrayList<>();
    /**
     * Uids are handed out as increasing decimal strings from this value and are not reused, since
     * accounts are never removed.
     */
    private int nextUid = 100001;
    /**
     * Text of the newest captcha of any session; each session also keeps its own for the check.
     */
    private String lastCaptcha;
    /**
     * Built on the first download and then kept, so a later change of update_content does not
     * reach the file.
     */
    private byte[] apk;

    private ServerSocket http;
    /**
     * Daemon threads: one accept loop and one thread per connection; stop interrupts them with
     * shutdownNow.
     */
    private ExecutorService pool;
    private Ws ws;
    /**
     * The bound port, which differs from the one asked for when 0 was passed.
     */
    private int port;
    /**
     * True only while this instance's MBean is registered, so stop unregisters it at most once.
     */
    private boolean registered;

    /**
     * Server state of one PHPSESSID: uid is the logged-in account, null when logged out; captcha,
     * forgetUid and bindTarget carry the captcha, password-reset and phone-binding steps from one
     * request to the next.
     */
    private static class Session {
        String id;
        String uid;
        String captcha;
        String forgetUid;
        String bindTarget;
    }

    /**
     * Phone, openid, channel and real-name fields start as empty strings rather than null, so
     * equals and isEmpty need no null checks; a null birthday means the real name is not verified.
     */
    private static class Account {
        String uid;
        String username;
        String password;
        String phone = "";
        String openid = "";
        String openChannel = "";
        String channel = "";
        String realName = "";
        String idCard = "";
        LocalDate birthday;
        Set<String> devices = new HashSet<>();
        BigDecimal payAmount = BigDecimal.ZERO;
        int payTimes;
        BigDecimal redBagAmount = BigDecimal.ZERO;
        /**
         * Keyed "server_id|role_id" and filled by /sdk/enter_game.
         */
        Map<String, Role> roles = new LinkedHashMap<>();
    }

    private static class Role {
        String serverId;
        String roleId;
        String roleName;
        int level;
    }

    /**
     * ack is the token sent with order_notify and is set when the order is paid; acked turns true
     * once a client echoes it, after which pushes stop. firstPay is fixed at payment time.
     */
    private static class Order {
        String id;
        String uid;
        String username;
        BigDecimal amount;
        String productName;
        String serverId;
        String roleId;
        String roleName;
        String extra;
        boolean paid;
        boolean firstPay;
        String ack;
        boolean acked;
    }

    /**
     * purpose ("login", "forget" or "bind") must match at use, so a login code cannot reset a
     * password.
     */
    private static class Sms {
        String code;
        String purpose;
        long sentAt;
        boolean used;
    }

    /**
     * ms is time already banked for day; open counts the uid's open anti-addiction sockets; since
     * is when that count last went from 0 to 1. While open is above zero the running stretch is
     * added on read (onlineMinutes).
     */
    private static class Online {
        LocalDate day;
        long ms;
        int open;
        long since;
    }

    /**
     * Attachment of each websocket: path and query values from the handshake, plus uid while the
     * socket counts towards Online.
     */
    private static class Link {
        String path;
        String session;
        String orderId;
        String uid;
    }

    /**
     * One HTTP request and the answer the handlers build; serve writes status, headers and body
     * only after handle returns. Until a handler calls send, the status is 200 and the body empty.
     */
    private static class Exchange {
        String method;
        String path;
        String rawQuery;
        Map<String, List<String>> requestHeaders = new HashMap<>();
        byte[] body;
        int status = 200;
        List<String[]> responseHeaders = new ArrayList<>();
        byte[] response = new byte[0];

        /**
         * Appends rather than replaces, so two headers of the same name, such as two Set-Cookie,
         * are both written.
         */
        void header(String name, String value) {
            responseHeaders.add(new String[]{name, value});
        }
    }

    // ---------------------------------------------------------------------------------------------- lifecycle

    /** Starts a server on 127.0.0.1:port (0 = a free port) and the websockets on 9067; stops the previous one. */
    public static SdkServer start(int port) {
        // The class lock makes replace-and-start one step against any other start or stop; the
        // previous server is stopped first so that its ports are free before this one binds.
        synchronized (SdkServer.class) {
            if (current != null) {
                current.stop();
            }
            // Then an instance of another class loader, which the static field above cannot see.
            stopForeign();
            SdkServer server = new SdkServer();
            try {
                server.open(port);
            } catch (IOException e) {
                // A failed bind may leave the pool or the socket open; stop closes whatever open
                // had already set.
                server.stop();
                throw new IllegalStateException("SdkServer: cannot listen on 127.0.0.1:" + port, e);
            }
            current = server;
            // Registered only once the server listens, so that a later start in another class
            // loader can stop it.
            server.register();
            return server;
        }
    }

    public int getPort() {
        return port;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /**
     * A second call does nothing: each resource is closed once and set to null. It takes the same
     * class lock as start.
     */
    public void stop() {
        synchronized (SdkServer.class) {
            if (http != null) {
                try {
                    http.close();
                } catch (IOException ignored) {
                }
                http = null;
            }
            if (ws != null) {
                try {
                    // Waits up to 1000 ms for the websocket server to close its connections and
                    // thread.
                    ws.stop(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                ws = null;
            }
            if (pool != null) {
                // Interrupts the connection threads; the accept loop also ends, because accept
                // throws once the socket is closed.
                pool.shutdownNow();
                pool = null;
            }
            if (registered) {
                registered = false;
                try {
                    ManagementFactory.getPlatformMBeanServer().unregisterMBean(new ObjectName(JMX_NAME));
                } catch (Exception ignored) {
                }
            }
            // The static field is cleared only while it still points here, so stopping an older
            // instance leaves a newer one current.
            if (current == this) {
                current = null;
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        // The port comes from the first argument, else 9066; a non-numeric argument throws
        // NumberFormatException before anything starts.
        SdkServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9066);
        System.out.println("SDK stand-in server: " + server.getBaseUrl()
                + (server.ws != null && server.ws.failure == null ? " (websockets ws://127.0.0.1:" + WS_PORT + "/)" : " (no websockets)"));
        // This latch is never counted down, so the process waits until it is killed; the server
        // threads are daemons and would not keep it running alone.
        new CountDownLatch(1).await();
    }

    /**
     * Order matters: the HTTP socket is bound first so that port, and with it getBaseUrl, holds
     * the real port before defaults builds its URLs; the websocket server starts last and open
     * waits for it.
     */
    private void open(int port) throws IOException {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sdk-standin");
            t.setDaemon(true);
            return t;
        });
        http = new ServerSocket();
        http.setReuseAddress(true);
        // Bound to the loopback address only, with a backlog of 50 waiting connections.
        http.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        this.port = http.getLocalPort();
        final ServerSocket listening = http;
        final ExecutorService workers = pool;
        // The accept loop ends at the first exception, which closing the socket causes.
        workers.execute(() -> {
            while (!listening.isClosed()) {
                try {
                    final Socket socket = listening.accept();
                    workers.execute(() -> serve(socket));
                } catch (IOException | RuntimeException e) {
                    return;
                }
            }
        });
        defaults();
        ws = new Ws();
        ws.setReuseAddr(true);
        ws.setDaemon(true);
        ws.start();
        try {
            // onStart and onError with a null connection both count the latch down; if neither
            // comes within 5 s, open goes on with failure still null.
            ws.started.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // A taken websocket port does not fail start: HTTP still works, and only the websocket
        // pushes and pings are absent.
        if (ws.failure != null) {
            System.err.println("SdkServer: no websockets, 127.0.0.1:" + WS_PORT + " is taken: " + ws.failure);
        }
    }

    // The instance of another class loader (a Robolectric sandbox) in this JVM may hold 9067: stop it through JMX.
    private static void stopForeign() {
        // Invoking "run" calls the other instance's stop through the Runnable it registered; that
        // stop unregisters the bean, and the second check removes it if it did not. Every failure
        // is swallowed so that start can go on.
        try {
            MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName(JMX_NAME);
            if (mbs.isRegistered(name)) {
                mbs.invoke(name, "run", new Object[0], new String[0]);
                if (mbs.isRegistered(name)) {
                    mbs.unregisterMBean(name);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The bean exposes only Runnable.run, mapped to stop, so code of any class loader can call it
     * without sharing this class. If the name is already taken, registered stays false.
     */
    private void register() {
        try {
            Runnable stopper = this::stop;
            ManagementFactory.getPlatformMBeanServer().registerMBean(new StandardMBean(stopper, Runnable.class), new ObjectName(JMX_NAME));
            registered = true;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Values are the strings the client reads; each URL points back at this server's own pages and
     * files. pay_switch and ratio are read only by this server.
     */
    private void defaults() {
        String base = getBaseUrl();
        config.put("update_switch", "0");
        config.put("update_url", base + "download/update.apk");
        config.put("update_content", "A new version of the game is available.");
        config.put("update_imei", "");
        config.put("login_swift", "1");
        config.put("protocol_switch", "1");
        config.put("user_protocol_url", base + "protocol/user.html");
        config.put("privacy_protocol_url", base + "protocol/privacy.html");
        config.put("register_method", "account");
        config.put("single_mode", "0");
        config.put("bind_cellphone", "0");
        config.put("bind_cellphone_frequency", "0");
        config.put("bind_cellphone_money", "0");
        config.put("force_adult_verify", "0");
        config.put("adult_verify", "0");
        config.put("realName_before_pay", "0");
        config.put("kid_online_time", "90");
        // Comma-separated hours compared with the current hour in kidLocked; empty, no hour is
        // banned.
        config.put("kid_ban_time", "");
        config.put("gm_url", base + "service/index.html");
        config.put("gm_qq", "800012345");
        config.put("gm_phone", "400-000-1234");
        config.put("gm_qq_group_key", "");
        config.put("customer_list", "0,1,2,3,4,5");
        config.put("wechat_mp", "Veltarex");
        config.put("wechat_mp_img", base + "static/wechat_qr.png");
        config.put("wechat_appid", "");
        config.put("red_bag_url", base + "red_bag/index");
        config.put("guide_url", base + "guide/index");
        config.put("icon_url", base + "static/icon.png");
        config.put("download_url", base + "download/update.apk");
        config.put("game_url", "");
        config.put("native", "0");
        config.put("notice", "");
        config.put("buoy", "1");
        config.put("examining", "0");
        // The only non-string value; gson writes it as a JSON boolean.
        config.put("channel_callback", Boolean.FALSE);
        config.put("backup_app_url", "");
        config.put("pay_switch", "0");
        config.put("ratio", "10");
    }

    // ---------------------------------------------------------------------------------------------- test API

    /** The live {@code config} object of /sdk/config (plus the server-only {@code pay_switch} and {@code ratio}). */
    public Map<String, Object> config() {
        // Returns the map itself, not a copy: a change shows on the next /sdk/config and in every
        // pay, real-name and anti-addiction decision that reads it.
        return config;
    }

    /** The last SMS code sent to the phone (null if none), as its owner reads it. */
    public synchronized String lastSmsCode(String phone) {
        // A code stays readable after use or expiry; null only if no code was ever sent to that
        // phone.
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    /** The text of the last captcha image served, as a person reads it. */
    public synchronized String lastCaptcha() {
        return lastCaptcha;
    }

    /** Marks the order paid (the billing provider's confirmation) and pushes order_notify to its pay websocket. */
    public synchronized void markPaid(String orderId) {
        // Unknown ids throw, so a test notices a wrong order id at once.
        Order o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no such order: " + orderId);
        }
        // Paying twice counts once: the account totals, firstPay and the ACK token change only on
        // the first call. firstPay is true when the account had no earlier payment; the token has
        // 16 hex characters.
        if (!o.paid) {
            Account a = accounts.get(o.uid);
            o.paid = true;
            o.firstPay = a.payTimes == 0;
            a.payTimes++;
            a.payAmount = a.payAmount.add(o.amount);
            o.ack = hex(8);
        }
        // The push is repeated on each call until the client acks; with no pay socket open nothing
        // is sent here, and socketOpened pushes when one connects.
        if (!o.acked && ws != null) {
            for (WebSocket conn : ws.getConnections()) {
                Link l = conn.getAttachment();
                if (l != null && "/pay/order/socket_connect".equals(l.path) && o.id.equals(l.orderId) && conn.isOpen()) {
                    conn.send(gson.toJson(notify(o)));
                }
            }
        }
    }

    /** How many requests with this uri (or path, websocket path, "ACK", "socket_message_ping") came in. */
    public int count(String uri) {
        // Zero for a key never seen.
        AtomicInteger n = counts.get(uri);
        return n == null ? 0 : n.get();
    }

    /** The last JSON request with this uri, as the server read it (null if none came). */
    public JsonObject lastRequest(String uri) {
        // The stored object is the parsed request itself, so changing it changes what later calls
        // return.
        return lastRequests.get(uri);
    }

    /** Opens an account whose real name is verified with an ID card that makes its owner this many years old. */
    public synchronized void addAccount(String username, String password, int age) {
        // newAccount does not check the name here. The ID is area 110101, a birth date of today
        // minus age years minus one day, and sequence 123; a day past the birthday, Period.between
        // gives exactly age years, e.g. 17 years and 1 day give 17.
        Account a = newAccount(username, password, new JsonObject());
        String id = "110101" + LocalDate.now().minusYears(age).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
        // Only one check character satisfies birthday for a given base, and the loop keeps the one
        // that does.
        for (char check : "0123456789X".toCharArray()) {
            if (birthday(id + check) != null) {
                a.idCard = id + check;
                a.birthday = birthday(a.idCard);
            }
        }
        a.realName = "Test Player";
    }

    /** Adds minutes to the account's time online today, as if its anti-addiction sockets had been open that long. */
    public synchronized void addOnline(String username, int minutes) {
        // The username must exist: byName gives null otherwise and the call fails. The minutes go
        // to the banked time, which online(String) still zeroes when the date changes.
        online(byName(username).uid).ms += minutes * 60000L;
    }

    // ---------------------------------------------------------------------------------------------- HTTP

    // One request per connection (Connection: close). Not com.sun.net.httpserver: it writes "Set-cookie", and
    // CallHttpRequest/LoadImageUtils look up "Set-Cookie" in the JDK connection's case-sensitive header map.
    private void serve(Socket socket) {
        // The socket closes when this returns, so each connection carries one request.
        try (Socket s = socket) {
            // A client that sends nothing for 20 s makes a read throw, and the connection is
            // dropped without an answer.
            s.setSoTimeout(20000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = readLine(in);
            // "POST /1abc HTTP/1.1" splits into method, target and version; fewer than two parts
            // closes the connection without an answer.
            String[] request = line == null ? new String[0] : line.split(" ");
            if (request.length < 2) {
                return;
            }
            Exchange ex = new Exchange();
            ex.method = request[0].toUpperCase(Locale.ROOT);
            String target = request[1].replaceFirst("^[a-zA-Z]+://[^/]*", "");
            int mark = target.indexOf('?');
            // Only the path is percent-decoded here; the query stays raw until query() decodes
            // each pair.
            ex.path = percentDecode(mark < 0 ? target : target.substring(0, mark));
            ex.rawQuery = mark < 0 ? null : target.substring(mark + 1);
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    // Names are stored in lower case with their values in arrival order, so every
                    // lookup uses lower-case names such as "cookie" and "range".
                    String name = h.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                    if (!ex.requestHeaders.containsKey(name)) {
                        ex.requestHeaders.put(name, new ArrayList<String>());
                    }
                    ex.requestHeaders.get(name).add(h.substring(colon + 1).trim());
                }
            }
            ex.body = readBody(in, ex);
            handle(ex);
            // Content-Length is always the body length, also for HEAD, where the body itself is
            // left out.
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(ex.status).append(' ').append(reason(ex.status)).append("\r\n");
            for (String[] h : ex.responseHeaders) {
                head.append(h[0]).append(": ").append(h[1]).append("\r\n");
            }
            head.append("Content-Length: ").append(ex.response.length).append("\r\nConnection: close\r\n\r\n");
            OutputStream out = s.getOutputStream();
            // The head is ISO-8859-1 bytes; the one header that carries free text, Exception, is
            // URL-encoded by fail.
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(ex.method)) {
                out.write(ex.response);
            }
            out.flush();
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private void handle(Exchange ex) {
        try {
            // Runs of slashes collapse, so "//1abc" and "/1abc" reach the same handler.
            String path = ex.path.replaceAll("/{2,}", "/");
            if ("POST".equals(ex.method)) {
                post(ex, path);
            } else {
                get(ex, path);
            }
        } catch (Throwable t) {
            // Any throwable, Errors included, becomes a 500 carrying only the Exception and
            // Content-Type headers; headers set before it, such as a new session cookie, are
            // dropped.
            t.printStackTrace();
            ex.responseHeaders.clear();
            fail(ex, 500, "server error: " + t);
        }
    }

    /**
     * Order: find the iv, decrypt the body, then handle logout or parse the JSON; count and
     * lastRequest only see requests that got as far as their uri.
     */
    private void post(Exchange ex, String path) throws IOException {
        String query = ex.rawQuery;
        boolean logout = "/login/logout".equals(path);
        String iv = null;
        if (logout) {
            // Logout carries its iv in the query after a leading 1: "?1abc" gives "abc".
            iv = query != null && query.startsWith("1") ? query.substring(1) : null;
        } else if (path.startsWith("/1")) {
            // "/1abc" gives "abc"; with a prefix, the text after the last "/1" is the iv, e.g.
            // "/api/1abc" gives "abc".
            iv = path.substring(2);
        } else if (path.lastIndexOf("/1") >= 0) {
            iv = path.substring(path.lastIndexOf("/1") + 2);
        }
        if (iv == null) {
            // Tallied by path, so a test can count POSTs that carried no iv.
            tally(path);
            fail(ex, 404, "not found: " + path);
            return;
        }
        // A null result from decrypt is taken as a body that does not decrypt with this iv.
        String plain = AESUtil.decrypt(new String(ex.body, StandardCharsets.UTF_8), iv);
        if (plain == null) {
            fail(ex, 400, "bad request: the body does not decrypt with the iv of the URL");
            return;
        }
        // Read before the logout branch, because logout acts on the session the cookie names.
        String sid = cookie(ex, SESSION_COOKIE);
        if (logout) {
            tally(path);
            synchronized (this) {
                Session s = sid == null ? null : sessions.get(sid);
                if (s != null) {
                    logout(s);
                }
            }
            // Logout answers ok even with no cookie or an unknown session.
            json(ex, answer(0, "logged out"));
            return;
        }
        JsonObject req;
        try {
            req = JsonParser.parseString(plain).getAsJsonObject();
        } catch (RuntimeException e) {
            fail(ex, 400, "bad request: not a JSON object");
            return;
        }
        String uri = str(req, "uri");
        tally(uri);
        lastRequests.put(uri, req);
        // The cashier answers HTML and must not create a session or set its cookie, so it leaves
        // before session() runs; it takes the instance lock itself.
        if ("/pay/order/create".equals(uri)) {
            cashier(ex, req, sid);
            return;
        }
        JsonObject answer;
        synchronized (this) {
            // session() runs before dispatch and may add a Set-Cookie header to this exchange;
            // dispatch and all account state run under the one instance lock.
            answer = dispatch(uri, req, session(ex, sid));
        }
        // Null comes only from an unknown uri; every known uri returns an object, business
        // failures included.
        if (answer == null) {
            fail(ex, 404, "unknown uri: " + uri);
        } else {
            json(ex, answer);
        }
    }

    private JsonObject dispatch(String uri, JsonObject req, Session s) {
        switch (uri) {
            case "/sdk/config":
                return sdkConfig();
            case "/sdk/device_active":
                return deviceActive(req);
            case "/register":
                return register(req);
            case "/login":
                return login(req, s);
            case "/login/openid/!/type/cellphone":
                // One uri for two steps: without a code it sends the login SMS, with one it logs
                // in.
                return req.has("code") ? cellphoneLogin(req, s) : sendLoginCode(req);
            case "/sdk/imei":
                return loginHistory(req);
            case "/game/combine_sdk/login":
                return aggregateLogin(req, s);
            case "/user/forget_password":
                return forgetPassword(req, s);
            case "/user/change_pwd":
                return changePwd(req, s);
            case "/user/bind_phone":
                return bindPhone(req, s);
            case "/user/certification":
                return certification(req, s);
            case "/game/combine_sdk/pay_switch":
                return paySwitch(req, s);
            case "/game/combine_sdk/pay":
                return combineOrder(req, s);
            case "/pay/order/query":
                return queryOrder(req);
            case "/sdk/enter_game":
                return enterGame(req, s);
            case "/sdk/ad_reward":
                adRewards.add(req);
                // Stored and answered ok without any check of the body.
                return bool(0, "ok", true);
            case "/sdk/error_log":
                errorLogs.add(req);
                return bool(0, "ok", true);
            case "/red_bag/open":
                return openRedBag(req, s);
            default:
                return null;
        }
    }

    /**
     * Every method other than POST lands here, HEAD included. The path is tallied before routing,
     * so unknown paths count as well.
     */
    private void get(Exchange ex, String path) throws IOException {
        tally(path);
        Map<String, String> q = query(ex.rawQuery);
        if ("/index/captcha".equals(path)) {
            String code;
            synchronized (this) {
                // The captcha belongs to the cookie's session, or to a new one whose cookie this
                // answer sets; the next forgetPassword step 0 of that session reads and clears it.
                Session s = session(ex, cookie(ex, SESSION_COOKIE));
                code = digits(4);
                s.captcha = code;
                lastCaptcha = code;
            }
            // The image is drawn outside the lock; only the code and the session needed it.
            send(ex, 200, "image/png", png(captcha(code)));
        } else if ("/static/icon.png".equals(path)) {
            send(ex, 200, "image/png", png(icon()));
        } else if ("/static/wechat_qr.png".equals(path)) {
            // The pattern is seeded from wechat_mp, so the same value always draws the same image.
            send(ex, 200, "image/png", png(qr(String.valueOf(config.get("wechat_mp")))));
        } else if ("/download/update.apk".equals(path)) {
            apkFile(ex);
        } else if (path.startsWith("/game_gift/card/")) {
            giftBag(ex, path, q);
        } else if ("/red_bag/index".equals(path)) {
            html(ex, 200, redBagPage(q, cookie(ex, SESSION_COOKIE)));
        } else if ("/guide/index".equals(path)) {
            // Query values and config values pass through esc before going into a page.
            html(ex, 200, page("Strategy", "<p>Hello " + esc(q.get("username")) + ".</p><h3>Getting started</h3>"
                    + "<p>Finish the main quests first: they give most of the early experience.</p><h3>Levelling</h3>"
                    + "<p>Red bags open at levels 1, 10 and 30: see the red bag page.</p><h3>Gear</h3>"
                    + "<p>Upgrade your weapon before your armour.</p>"));
        } else if ("/protocol/user.html".equals(path) || "/error_page/agreement.html".equals(path)) {
            html(ex, 200, page("User agreement", "<p>By playing you accept the rules of the game service: one account per"
                    + " person, no cheating, no trading of accounts. Payments are final once the items are delivered.</p>"));
        } else if ("/protocol/privacy.html".equals(path)) {
            html(ex, 200, page("Privacy policy", "<p>We keep your account name, phone number, device identifier and the"
                    + " real-name data the law requires, only to run your account, payments and anti-addiction rules.</p>"));
        } else if ("/service/index.html".equals(path)) {
            html(ex, 200, page("Customer service", "<p>QQ: " + esc(String.valueOf(config.get("gm_qq"))) + "</p><p>Phone: "
                    + esc(String.valueOf(config.get("gm_phone"))) + "</p><p>Describe your problem with your account name.</p>"));
        } else {
            // Unknown GET paths get an HTML 404 without the Exception header that failed POSTs
            // carry.
            html(ex, 404, page("Not found", "<p>" + esc(path) + "</p>"));
        }
    }

    // ---------------------------------------------------------------------------------------------- config, device

    private JsonObject sdkConfig() {
        // Copied under the map's own lock, as iterating a synchronizedMap requires, then
        // serialized without holding it. update_switch is put back if a test removed it.
        JsonObject o = answer(0, "ok");
        JsonObject c;
        synchronized (config) {
            c = gson.toJsonTree(new LinkedHashMap<>(config)).getAsJsonObject();
        }
        if (!c.has("update_switch")) {
            c.addProperty("update_switch", "0");
        }
        o.add("config", c);
        return o;
    }

    private JsonObject deviceActive(JsonObject req) {
        // Set.add gives false for a pair already seen, so only the first activation reports true.
        boolean first = activated.add(str(req, "game_id") + "|" + str(req, "device_imei"));
        return bool(0, first ? "device activated" : "device already active", first);
    }

    // ---------------------------------------------------------------------------------------------- accounts

    private JsonObject register(JsonObject req) {
        // Checks run in order name, password, taken name, and the first failure is the answer. The
        // name is trimmed but the password is not, so surrounding spaces make validPassword refuse
        // it.
        String username = str(req, "username").trim();
        String password = str(req, "password");
        if (!username.matches(USERNAME)) {
            return answer(1, "username: 4-20 letters, digits or _");
        }
        if (!validPassword(password)) {
            return answer(1, "password: 6-20 characters");
        }
        if (byName(username) != null) {
            return answer(1, "username already exists");
        }
        newAccount(username, password, req);
        return answer(0, "registered");
    }

    /**
     * Looks up by username first and only then, for an 11-digit name, by bound phone, so an
     * account named after a phone number wins over the account that has that phone bound.
     */
    private JsonObject login(JsonObject req, Session s) {
        String username = str(req, "username").trim();
        String imei = str(req, "device_imei");
        Account a = byName(username);
        if (a == null && username.matches(PHONE)) {
            a = byPhone(username);
        }
        // The same message for an unknown account and a wrong password.
        if (a == null || !passwordOk(a, str(req, "password"), imei)) {
            return answer(1, "wrong username or password");
        }
        return loginAnswer(a, s, imei, "login ok");
    }

    private JsonObject sendLoginCode(JsonObject req) {
        String phone = str(req, "cellphone").trim();
        if (!phone.matches(PHONE)) {
            return bool(1, "enter a valid phone number", false);
        }
        // Replaces any pending code for that phone, including an unused reset or bind code.
        sendSms(phone, "login");
        return bool(0, "code sent", true);
    }

    private JsonObject cellphoneLogin(JsonObject req, Session s) {
        String phone = str(req, "cellphone").trim();
        String imei = str(req, "device_imei");
        if (!phone.matches(PHONE)) {
            return answer(1, "enter a valid phone number");
        }
        // Checked before the account lookup, so a correct code is used up here whether it logs
        // into an existing account or creates one.
        if (!useSms(phone, str(req, "code").trim(), "login")) {
            return answer(1, "wrong or expired code");
        }
        Account a = byPhone(phone);
        String msg = "login ok";
        if (a == null) {
            String name = str(req, "username").trim();
            // A new account takes the requested username if it fits USERNAME, else the phone, made
            // unique by freeName; its password is the device password, so /login from this device
            // also works (passwordOk).
            a = newAccount(freeName(name.matches(USERNAME) ? name : phone), devicePassword(imei), req);
            a.phone = phone;
            a.openid = phone;
            msg = "account created";
        }
        // Recording the device lets passwordOk accept this device's password or imei for the
        // account.
        a.devices.add(imei);
        return loginAnswer(a, s, imei, msg);
    }

    private JsonObject loginHistory(JsonObject req) {
        String imei = str(req, "device_imei");
        JsonArray items = new JsonArray();
        // Uids in most-recent-first order; an unknown imei gives an empty list.
        List<String> uids = deviceHistory.get(imei);
        if (uids != null) {
            for (String uid : uids) {
                JsonObject item = new JsonObject();
                item.addProperty("username", accounts.get(uid).username);
                item.addProperty("imei", imei);
                items.add(item);
            }
        }
        JsonObject o = answer(0, "ok");
        o.add("items", items);
        return o;
    }

    /**
     * info arrives as a JSON string inside the request; text that does not parse counts as an
     * empty object and fails on the missing userID. The account is found by channel and channel
     * user, or created.
     */
    private JsonObject aggregateLogin(JsonObject req, Session s) {
        String channel = str(req, "channel_name").trim();
        String imei = str(req, "device_imei");
        JsonObject info;
        try {
            info = JsonParser.parseString(str(req, "info")).getAsJsonObject();
        } catch (RuntimeException e) {
            info = new JsonObject();
        }
        String channelUser = str(info, "userID").trim();
        if (channelUser.isEmpty() || str(info, "token").trim().isEmpty()) {
            return answer(1, "channel login failed: no channel user or token");
        }
        Account a = null;
        for (Account x : accounts.values()) {
            // Scans every account, so if two matched, the later one in creation order would win.
            if (channel.equals(x.openChannel) && channelUser.equals(x.openid)) {
                a = x;
            }
        }
        if (a == null) {
            // Channel "my.chan" and user "42" give "my_chan_42" after the replacement; an empty
            // channel gives "channel_42". freeName may add a suffix.
            String base = (channel.isEmpty() ? "channel" : channel) + "_" + channelUser;
            a = newAccount(freeName(base.replaceAll("[^A-Za-z0-9_]", "_")), devicePassword(imei), req);
            a.openid = channelUser;
            a.openChannel = channel;
        }
        a.devices.add(imei);
        bind(s, a);
        remember(imei, a);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject o = answer(0, "login ok");
        o.addProperty("username", a.username);
        o.addProperty("uid", a.uid);
        o.addProperty("openid", a.openid);
        o.addProperty("session_id", s.id);
        o.addProperty("pay_amount", money(a.payAmount));
        o.addProperty("pay_times", String.valueOf(a.payTimes));
        // Same token formula as loginAnswer; the timestamp is unix seconds, so a token can only be
        // checked together with the timestamp sent beside it.
        o.addProperty("token", md5(a.uid + timestamp + APP_KEY));
        o.addProperty("timestamp", timestamp);
        return o;
    }

    /**
     * Three steps on one session: 0 checks the captcha and records the account in forgetUid, 1
     * sends the SMS to its phone, 2 checks the code and sets the new password. Steps 1 and 2
     * refuse any account but the recorded one.
     */
    private JsonObject forgetPassword(JsonObject req, Session s) {
        String step = str(req, "step");
        Account a = byName(str(req, "username").trim());
        JsonObject o;
        switch (step) {
            case "0":
                // The captcha is cleared before the comparison, so each image allows one try,
                // right or wrong; the comparison ignores case.
                String expected = s.captcha;
                s.captcha = null;
                if (expected == null || !expected.equalsIgnoreCase(str(req, "img_code").trim())) {
                    o = answer(1, "wrong image code");
                } else if (a == null) {
                    o = answer(1, "account not found");
                } else if (a.phone.isEmpty()) {
                    o = answer(1, "no phone is bound to this account: contact customer service QQ " + config.get("gm_qq"));
                } else {
                    s.forgetUid = a.uid;
                    o = answer(0, "ok");
                }
                // a is non-null whenever status is 0, so maskPhone only sees a real account's
                // phone.
                o.addProperty("phone", o.get("status").getAsInt() == 0 ? maskPhone(a.phone) : "");
                return o;
            case "1":
                if (a == null || !a.uid.equals(s.forgetUid)) {
                    o = answer(1, "verify the account with the image code first");
                    o.addProperty("sms_status", "FAIL");
                } else {
                    sendSms(a.phone, "forget");
                    o = answer(0, "code sent to " + maskPhone(a.phone));
                    o.addProperty("sms_status", "OK");
                }
                return o;
            case "2":
                String password = str(req, "password");
                if (a == null || !a.uid.equals(s.forgetUid)) {
                    return bool(1, "verify the account with the image code first", false);
                }
                if (!validPassword(password)) {
                    return bool(1, "password: 6-20 characters", false);
                }
                if (!useSms(a.phone, str(req, "code").trim(), "forget")) {
                    return bool(1, "wrong or expired code", false);
                }
                // forgetUid is cleared only on success, so after a wrong code step 1 can send a
                // new code and step 2 be tried again.
                a.password = password;
                s.forgetUid = null;
                return bool(0, "password reset", true);
            default:
                return answer(1, "unknown step");
        }
    }

    /**
     * Needs a logged-in session; the account comes from the session, never from the body.
     */
    private JsonObject changePwd(JsonObject req, Session s) {
        Account a = user(s);
        if (a == null) {
            return bool(1, "please log in", false);
        }
        String old = str(req, "old_password");
        String password = str(req, "password");
        // An empty old password passes for accounts with an openid, which phone and channel logins
        // created with a device password; any other case must pass passwordOk with the body's
        // device_imei.
        if (!(old.isEmpty() && !a.openid.isEmpty()) && !passwordOk(a, old, str(req, "device_imei"))) {
            return bool(1, "wrong old password", false);
        }
        if (!validPassword(password)) {
            return bool(1, "password: 6-20 characters", false);
        }
        a.password = password;
        return bool(0, "password changed", true);
    }

    /**
     * Step 1 sends a code: with no phone in the body, to the phone already bound, to confirm a
     * change; otherwise to the new phone once phoneProblem passes. Step 2 checks the code of
     * whichever phone got it (bindTarget) and binds the body's phone.
     */
    private JsonObject bindPhone(JsonObject req, Session s) {
        Account a = user(s);
        if (a == null) {
            return bool(1, "please log in", false);
        }
        String phone = str(req, "cellphone").trim();
        if ("1".equals(str(req, "step"))) {
            if (phone.isEmpty()) {
                if (a.phone.isEmpty()) {
                    return bool(1, "enter a phone number", false);
                }
                sendSms(a.phone, "bind");
                s.bindTarget = a.phone;
                return bool(0, "code sent to " + maskPhone(a.phone), true);
            }
            String problem = phoneProblem(a, phone);
            if (problem != null) {
                return bool(1, problem, false);
            }
            sendSms(phone, "bind");
            s.bindTarget = phone;
            return bool(0, "code sent", true);
        }
        if ("2".equals(str(req, "step"))) {
            String problem = phoneProblem(a, phone);
            if (problem != null) {
                return bool(1, problem, false);
            }
            String target = s.bindTarget;
            // The code may come from the new phone or the old one: with old phone P bound, step 1
            // without a phone sends to P, and step 2 with new phone Q and P's code binds Q.
            if (target == null || !(target.equals(phone) || target.equals(a.phone))) {
                return bool(1, "get a code for this phone first", false);
            }
            if (!useSms(target, str(req, "code").trim(), "bind")) {
                return bool(1, "wrong or expired code", false);
            }
            a.phone = phone;
            s.bindTarget = null;
            return bool(0, "phone bound", true);
        }
        return bool(1, "unknown step", false);
    }

    /**
     * Null when the phone is well formed, not already the account's own and not bound to another
     * account.
     */
    private String phoneProblem(Account a, String phone) {
        if (!phone.matches(PHONE)) {
            return "enter a valid phone number";
        }
        if (phone.equals(a.phone)) {
            return "this phone is already bound to your account";
        }
        Account other = byPhone(phone);
        return other != null && other != a ? "this phone is bound to another account" : null;
    }

    /**
     * Verified only once: an account with a birthday is refused. The ID is upper-cased, so a
     * lower-case x check character passes.
     */
    private JsonObject certification(JsonObject req, Session s) {
        Account a = user(s);
        if (a == null) {
            return bool(1, "please log in", false);
        }
        if (a.birthday != null) {
            return bool(1, "real name already verified", false);
        }
        String name = str(req, "real_name").trim();
        String idCard = str(req, "id_card").trim().toUpperCase();
        // Letters of any script, middle dots and spaces, 2 to 20 characters.
        if (!name.matches("[\\p{L}·• ]{2,20}")) {
            return bool(1, "enter your real name", false);
        }
        LocalDate birthday = birthday(idCard);
        if (birthday == null) {
            return bool(1, "invalid ID card number", false);
        }
        a.realName = name;
        a.idCard = idCard;
        a.birthday = birthday;
        // The answer's bool is true only for a minor locked out right now while force_adult_verify
        // is "1"; the real name is stored in every case.
        boolean blocked = age(a) < 18 && "1".equals(config.get("force_adult_verify")) && kidLocked(a);
        return bool(0, blocked ? "real name verified: minors may not play at this time" : "real name verified", blocked);
    }

    // A minor is locked out in the ban hours (kid_ban_time) and once today's time online reaches kid_online_time.
    private boolean kidLocked(Account a) {
        // Hour in the default time zone, 0-23 without a leading zero, so a kid_ban_time entry "7"
        // matches and "07" never does.
        String hour = String.valueOf(LocalTime.now().getHour());
        for (String h : String.valueOf(config.get("kid_ban_time")).split(",")) {
            if (h.trim().equals(hour)) {
                return true;
            }
        }
        try {
            int limit = Integer.parseInt(String.valueOf(config.get("kid_online_time")).trim());
            // With limit 90 and 90 minutes online the account is locked; a limit of 0 or less, or
            // one that does not parse, never locks.
            return limit > 0 && onlineMinutes(a.uid) >= limit;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Binds the session, which ends the account's other sessions, records the device, then answers
     * with the user fields the client stores; timestamp, session_id and adult_verify appear both
     * at the top level and inside user.
     */
    private JsonObject loginAnswer(Account a, Session s, String imei, String msg) {
        bind(s, a);
        remember(imei, a);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String adultVerify = String.valueOf(config.get("adult_verify"));
        JsonObject user = new JsonObject();
        user.addProperty("uid", a.uid);
        user.addProperty("username", a.username);
        user.addProperty("token", md5(a.uid + timestamp + APP_KEY));
        user.addProperty("phone", maskPhone(a.phone));
        user.addProperty("bind_phone", a.phone.isEmpty() ? "0" : "1");
        // An 18-character ID shows its first 6 and last 4 characters with 8 stars between.
        user.addProperty("id_card", a.idCard.isEmpty() ? "" : a.idCard.substring(0, 6) + "********" + a.idCard.substring(14));
        // Empty while unverified, else "1" from 18 years of age.
        user.addProperty("adult", a.birthday == null ? "" : age(a) >= 18 ? "1" : "0");
        user.addProperty("openid", a.openid);
        user.addProperty("name", maskName(a.realName));
        user.addProperty("pay_amount", money(a.payAmount));
        user.addProperty("pay_times", String.valueOf(a.payTimes));
        user.addProperty("birthday_age", a.birthday == null ? "" : String.valueOf(age(a)));
        user.addProperty("session_id", s.id);
        user.addProperty("timestamp", timestamp);
        user.addProperty("adult_verify", adultVerify);
        JsonObject o = answer(0, msg);
        o.addProperty("timestamp", timestamp);
        o.addProperty("session_id", s.id);
        o.addProperty("adult_verify", adultVerify);
        o.add("user", user);
        return o;
    }

    // Binds the account to the session; its other sessions end (their anti-addiction sockets get the close event).
    private void bind(Session s, Account a) {
        // Other sessions of the same account are logged out first; if this session held a
        // different account it is logged out too, closing its anti-addiction sockets, while
        // logging in again as the same account keeps them.
        for (Session other : sessions.values()) {
            if (other != s && a.uid.equals(other.uid)) {
                logout(other);
            }
        }
        if (s.uid != null && !s.uid.equals(a.uid)) {
            logout(s);
        }
        s.uid = a.uid;
    }

    /**
     * Clears the account and the pending reset and bind steps, then sends the close event to the
     * session's open anti-addiction sockets and closes them. The session stays in the map, so its
     * cookie can log in again.
     */
    private void logout(Session s) {
        s.uid = null;
        s.forgetUid = null;
        s.bindTarget = null;
        if (ws != null) {
            for (WebSocket conn : ws.getConnections()) {
                Link l = conn.getAttachment();
                if (l != null && "/sdk/socket_connect".equals(l.path) && s.id.equals(l.session) && conn.isOpen()) {
                    conn.send("{\"event\":\"close\",\"timeout\":false}");
                    conn.close();
                }
            }
        }
    }

    private void remember(String imei, Account a) {
        LinkedList<String> uids = deviceHistory.get(imei);
        if (uids == null) {
            uids = new LinkedList<>();
            deviceHistory.put(imei, uids);
        }
        // Removing before addFirst moves a repeated uid to the front instead of listing it twice.
        uids.remove(a.uid);
        uids.addFirst(a.uid);
    }

    /**
     * Checks nothing about the name; callers validate it or pass it through freeName. channel is
     * the request's channel, empty when absent.
     */
    private Account newAccount(String username, String password, JsonObject req) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.username = username;
        a.password = password;
        a.channel = str(req, "channel");
        accounts.put(a.uid, a);
        return a;
    }

    /**
     * An empty password never passes. Otherwise it passes if it equals the stored password, if its
     * encrypt with an empty iv equals the stored password, or, from a device already recorded for
     * the account, if it is that device's password or imei.
     */
    private boolean passwordOk(Account a, String password, String imei) {
        if (password.isEmpty()) {
            return false;
        }
        if (password.equals(a.password) || a.password.equals(AESUtil.encrypt(password, ""))) {
            return true;
        }
        return a.devices.contains(imei) && (password.equals(devicePassword(imei)) || password.equals(imei));
    }

    private static String devicePassword(String imei) {
        return AESUtil.encrypt(imei, "");
    }

    /**
     * Length in chars from 6 to 20 and no whitespace anywhere: "abc 123" fails.
     */
    private static boolean validPassword(String password) {
        return password.length() >= 6 && password.length() <= 20 && !password.matches(".*\\s.*");
    }

    /**
     * Null with no session or a logged-out one.
     */
    private Account user(Session s) {
        return s == null || s.uid == null ? null : accounts.get(s.uid);
    }

    /**
     * Linear scan with an exact, case-sensitive match.
     */
    private Account byName(String username) {
        for (Account a : accounts.values()) {
            if (a.username.equals(username)) {
                return a;
            }
        }
        return null;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            // An empty phone never matches, although every account without a bound phone stores an
            // empty one.
            if (!phone.isEmpty() && a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    private String freeName(String base) {
        String name = base;
        // With "player" taken this tries "player_2", then "player_3", until a name is free.
        for (int i = 2; byName(name) != null; i++) {
            name = base + "_" + i;
        }
        return name;
    }

    private void sendSms(String phone, String purpose) {
        Sms s = new Sms();
        s.code = digits(6);
        s.purpose = purpose;
        s.sentAt = System.currentTimeMillis();
        // The previous code for the phone, used or not, is replaced.
        sms.put(phone, s);
    }

    private boolean useSms(String phone, String code, String purpose) {
        Sms s = sms.get(phone);
        // Refused when there is no code, it was used, it was sent for another purpose, the text
        // differs, or it is older than SMS_TTL; a success marks it used.
        if (s == null || s.used || !s.purpose.equals(purpose) || !s.code.equals(code)
                || System.currentTimeMillis() - s.sentAt > SMS_TTL) {
            return false;
        }
        s.used = true;
        return true;
    }

    /**
     * Birth date of a valid 18-character ID, else null. The weighted sum of the first 17 digits
     * mod 11 picks the required check character from "10X98765432": a remainder of 2 requires 'X'.
     * Characters 7 to 14 must then be a real yyyyMMdd date, not in the future and not before 1900.
     */
    private static LocalDate birthday(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return null;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if (id.charAt(17) != "10X98765432".charAt(sum % 11)) {
            return null;
        }
        try {
            LocalDate date = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return date.isAfter(LocalDate.now()) || date.getYear() < 1900 ? null : date;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /**
     * Whole years completed: the day before an 18th birthday gives 17.
     */
    private static int age(Account a) {
        return Period.between(a.birthday, LocalDate.now()).getYears();
    }

    // ---------------------------------------------------------------------------------------------- pay

    private JsonObject paySwitch(JsonObject req, Session s) {
        // Checks login and the amount, then answers bool true only when pay_switch is exactly "1".
        if (user(s) == null) {
            return bool(1, "please log in", false);
        }
        if (amount(str(req, "amount")) == null) {
            return bool(1, "invalid amount", false);
        }
        return bool(0, "ok", "1".equals(config.get("pay_switch")));
    }

    /**
     * Creates an unpaid order for the session's account; channel_ext is itself a JSON string
     * inside the answer, and ratio is copied from config as text.
     */
    private JsonObject combineOrder(JsonObject req, Session s) {
        Account a = user(s);
        if (a == null) {
            return answer(1, "please log in");
        }
        BigDecimal amount = amount(str(req, "amount"));
        if (amount == null) {
            return answer(1, "invalid amount");
        }
        Order o = newOrder(a, amount, req);
        JsonObject ext = new JsonObject();
        ext.addProperty("order_id", o.id);
        ext.addProperty("amount", money(o.amount));
        ext.addProperty("product_name", o.productName);
        JsonObject answer = answer(0, "order created");
        answer.addProperty("order_id", o.id);
        answer.addProperty("callback", getBaseUrl() + "game/combine_sdk/notify/" + o.id);
        answer.addProperty("ext", "");
        answer.addProperty("channel_ext", gson.toJson(ext));
        answer.addProperty("ratio", String.valueOf(config.get("ratio")));
        return answer;
    }

    /**
     * Acts for the session's account, else for the body's username. orderId stays null on every
     * failure, so no order_id cookie is set; the page is built under the lock and the headers
     * after it.
     */
    private void cashier(Exchange ex, JsonObject req, String sid) throws IOException {
        String html;
        String orderId = null;
        synchronized (this) {
            Account a = user(sid == null ? null : sessions.get(sid));
            if (a == null) {
                a = byName(str(req, "username").trim());
            }
            BigDecimal amount = amount(str(req, "amount"));
            // The button calls the close_pay bridge only when the page's window.swl350 object
            // exists.
            String close = "<p><button onclick=\"window.swl350 && swl350.close_pay('')\">Close</button></p>";
            if (a == null) {
                html = page("Cashier", "<p>Please log in first.</p>" + close);
            } else if (amount == null) {
                html = page("Cashier", "<p>Invalid amount.</p>" + close);
            } else {
                Order o = newOrder(a, amount, req);
                orderId = o.id;
                // The order id and amount are URL-encoded once, as one value of the link's query.
                String pay = urlEncode("order_id=" + o.id + "&amount=" + money(o.amount));
                html = page("Cashier", "<p>Order " + o.id + "</p><p>" + esc(o.productName) + "</p><p>Amount: "
                        + money(o.amount) + " yuan</p><p>Account: " + esc(a.username) + "</p>"
                        + "<p><a id=\"alipay\" href=\"alipays://platformapi/startapp?appId=20000067&amp;orderSuffix=" + pay + "\">Pay with Alipay</a></p>"
                        + "<p><a id=\"wechat\" href=\"weixin://wxpay/bizpayurl?pr=" + o.id + "\">Pay with WeChat</a></p>" + close);
            }
        }
        if (orderId != null) {
            ex.header("Set-Cookie", "order_id=" + orderId + "; Path=/");
        }
        html(ex, 200, html);
    }

    private Order newOrder(Account a, BigDecimal amount, JsonObject req) {
        Order o = new Order();
        // 14 digits of local date-time plus 6 random digits; a second order in the same second
        // with the same digits would replace the first in orders.
        o.id = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(java.time.LocalDateTime.now()) + digits(6);
        o.uid = a.uid;
        o.username = a.username;
        o.amount = amount;
        o.productName = str(req, "product_name");
        o.serverId = str(req, "server_id");
        o.roleId = str(req, "role_id");
        o.roleName = str(req, "role_name");
        o.extra = str(req, "extra");
        orders.put(o.id, o);
        return o;
    }

    private JsonObject queryOrder(JsonObject req) {
        Order o = orders.get(str(req, "order_id").trim());
        // An unknown order still gets every field, with zeros and the asked id, so the client
        // reads both answers the same way.
        JsonObject answer = o == null ? answer(1, "order not found") : answer(0, o.paid ? "paid" : "not paid");
        answer.addProperty("result", o != null && o.paid ? "1" : "0");
        answer.addProperty("callback_amount", o != null && o.paid ? money(o.amount) : "0");
        answer.addProperty("amount", o == null ? "0" : money(o.amount));
        answer.addProperty("username", o == null ? "" : o.username);
        answer.addProperty("order_id", o == null ? str(req, "order_id") : o.id);
        // first_pay is a JSON boolean, while result is the string "1" or "0".
        answer.addProperty("first_pay", o != null && o.firstPay);
        return answer;
    }

    /**
     * The same fields as a paid queryOrder answer plus event and ACK; the client echoes ACK to
     * stop further pushes.
     */
    private JsonObject notify(Order o) {
        JsonObject n = new JsonObject();
        n.addProperty("event", "order_notify");
        n.addProperty("result", "1");
        n.addProperty("callback_amount", money(o.amount));
        n.addProperty("amount", money(o.amount));
        n.addProperty("username", o.username);
        n.addProperty("order_id", o.id);
        n.addProperty("first_pay", o.firstPay);
        n.addProperty("ACK", o.ack);
        return n;
    }

    /**
     * Positive with at most two decimals: "6" and "6.00" pass, while "0", "-1", "6.005" and "abc"
     * give null.
     */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.signum() > 0 && amount.scale() <= 2 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Trailing zeros are dropped: 6.00 gives "6" and 0.50 gives "0.5"; any zero gives "0".
     */
    private static String money(BigDecimal amount) {
        return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
    }

    // ---------------------------------------------------------------------------------------------- game data, pages

    private JsonObject enterGame(JsonObject req, Session s) {
        // Falls back to the body's username when the session has no account.
        Account a = user(s);
        if (a == null) {
            a = byName(str(req, "username").trim());
        }
        if (a == null) {
            return bool(1, "please log in", false);
        }
        String serverId = str(req, "server_id");
        String roleId = str(req, "role_id");
        if (roleId.isEmpty()) {
            return bool(1, "no role id", false);
        }
        // Roles are keyed by server and role id. The name is always overwritten; the level only
        // when it parses, so a bad level keeps the old one.
        Role r = a.roles.get(serverId + "|" + roleId);
        if (r == null) {
            r = new Role();
            r.serverId = serverId;
            r.roleId = roleId;
            a.roles.put(serverId + "|" + roleId, r);
        }
        r.roleName = str(req, "role_name");
        try {
            r.level = Integer.parseInt(str(req, "role_level").trim());
        } catch (NumberFormatException ignored) {
        }
        return bool(0, "ok", true);
    }

    /**
     * Matches the role id alone across servers; if two servers share a role id, the role added
     * later wins.
     */
    private Role role(Account a, String roleId) {
        Role found = null;
        for (Role r : a.roles.values()) {
            if (r.roleId.equals(roleId)) {
                found = r;
            }
        }
        return found;
    }

    /**
     * The request's json field holds another JSON object, as the page button built it, and that
     * object's json field is the bag id. Bag, role and level are checked, then the once-per-role
     * rule; success answers status 200 with the amount as msg.
     */
    private JsonObject openRedBag(JsonObject req, Session s) {
        JsonObject page;
        try {
            page = JsonParser.parseString(str(req, "json")).getAsJsonObject();
        } catch (RuntimeException e) {
            return answer(1, "bad red bag request");
        }
        Account a = user(s);
        if (a == null) {
            a = byName(str(req, "username").trim());
        }
        if (a == null) {
            return answer(1, "please log in");
        }
        String[] bag = null;
        for (String[] b : RED_BAGS) {
            if (b[0].equals(str(page, "json"))) {
                bag = b;
            }
        }
        if (bag == null) {
            return answer(1, "no such red bag");
        }
        Role r = role(a, str(page, "role_id"));
        if (r == null) {
            return answer(1, "enter the game with this role first");
        }
        // A level 9 role cannot open bag 2, which needs 10; level 10 can.
        if (r.level < Integer.parseInt(bag[2])) {
            return answer(1, "reach level " + bag[2] + " to open this red bag");
        }
        if (!openedRedBags.add(a.uid + "|" + r.roleId + "|" + bag[0])) {
            return answer(1, "this red bag is already opened");
        }
        a.redBagAmount = a.redBagAmount.add(new BigDecimal(bag[3]));
        return answer(200, bag[3]);
    }

    /**
     * Each bag shows as opened, as needing a level, or as an Open button that hands the client the
     * /red_bag/open request as a JSON string.
     */
    private String redBagPage(Map<String, String> q, String cookieSid) {
        StringBuilder body = new StringBuilder();
        synchronized (this) {
            Account a = pageUser(q, cookieSid);
            if (a == null) {
                return page("Red bags", "<p>Please log in first.</p>");
            }
            Role r = role(a, nonNull(q.get("role_id")));
            if (r == null) {
                return page("Red bags", "<p>Enter the game with a role first.</p>");
            }
            body.append("<p>").append(esc(r.roleName)).append(", level ").append(r.level).append(". Opened: ")
                    .append(money(a.redBagAmount)).append(" yuan.</p>");
            for (String[] b : RED_BAGS) {
                body.append("<div class=\"bag\"><b>").append(esc(b[1])).append("</b> ").append(b[3]).append(" yuan - ");
                if (openedRedBags.contains(a.uid + "|" + r.roleId + "|" + b[0])) {
                    body.append("opened");
                } else if (r.level < Integer.parseInt(b[2])) {
                    body.append("level ").append(b[2]).append(" needed");
                } else {
                    JsonObject open = new JsonObject();
                    open.addProperty("uri", "/red_bag/open");
                    open.addProperty("json", Integer.parseInt(b[0]));
                    open.addProperty("show", b[1]);
                    open.addProperty("pre", "Level " + b[2] + " reward");
                    open.addProperty("level", String.valueOf(r.level));
                    open.addProperty("zhuanshengLv", "0");
                    open.addProperty("red_bag_lv", b[2]);
                    open.addProperty("money", b[3]);
                    open.addProperty("role_id", r.roleId);
                    open.addProperty("game_id", nonNull(q.get("game_id")));
                    open.addProperty("red_bag_name", b[1]);
                    // toJson twice: the inner call turns the request into a JSON string, the outer
                    // one quotes that string as a JavaScript string literal, and esc then fits it
                    // into the single-quoted onclick attribute.
                    body.append("<button onclick='window.swl350 && swl350.openRedPacket(").append(esc(gson.toJson(gson.toJson(open))))
                            .append(")'>Open</button>");
                }
                body.append("</div>");
            }
        }
        return page("Red bags", body.toString());
    }

    /**
     * Splitting "/game_gift/card/get/game_id/7/card_id/2" on '/' gives an empty first part, so
     * parts[3] is the action, parts[5] the game id and parts[7] the card id.
     */
    private void giftBag(Exchange ex, String path, Map<String, String> q) throws IOException {
        String sid = cookie(ex, SESSION_COOKIE);
        String[] parts = path.split("/");
        // /game_gift/card/list/game_id/<id>  or  /game_gift/card/get/game_id/<id>/card_id/<card>
        String gameId = parts.length > 5 ? parts[5] : "";
        StringBuilder body = new StringBuilder();
        synchronized (this) {
            Account a = pageUser(q, sid);
            if (a == null) {
                html(ex, 200, page("Gift bag", "<p>Please log in first.</p>"));
                return;
            }
            // A claim makes the code once and redirects to the list with the same session_id, so
            // reloading the list never claims again.
            if ("get".equals(parts.length > 3 ? parts[3] : "") && parts.length > 7) {
                String key = a.uid + "|" + gameId + "|" + parts[7];
                if (!giftCodes.containsKey(key)) {
                    giftCodes.put(key, hex(6).toUpperCase());
                }
                ex.header("Location", "/game_gift/card/list/game_id/" + gameId + "?session_id=" + urlEncode(nonNull(q.get("session_id"))));
                send(ex, 302, "text/plain; charset=utf-8", "see list".getBytes(StandardCharsets.UTF_8));
                return;
            }
            for (String[] card : GIFT_CARDS) {
                String code = giftCodes.get(a.uid + "|" + gameId + "|" + card[0]);
                body.append("<div class=\"card\"><b>").append(esc(card[1])).append("</b><p>").append(esc(card[2])).append("</p>");
                if (code == null) {
                    // Claim links carry session_id because the page may be opened without the
                    // session cookie (see pageUser).
                    body.append("<a href=\"/game_gift/card/get/game_id/").append(esc(gameId)).append("/card_id/").append(card[0])
                            .append("?session_id=").append(esc(urlEncode(nonNull(q.get("session_id"))))).append("\">Claim</a>");
                } else {
                    JsonObject copy = new JsonObject();
                    copy.addProperty("text", code);
                    body.append("<p>Code: <span class=\"code\">").append(code).append("</span> <button onclick='window.swl350 && swl350.copy(")
                            .append(esc(gson.toJson(gson.toJson(copy)))).append(")'>Copy</button></p>");
                }
                body.append("</div>");
            }
        }
        html(ex, 200, page("Gift bag", body.toString()));
    }

    /**
     * The session_id query wins when it names a logged-in session; otherwise the cookie's session
     * is used.
     */
    private Account pageUser(Map<String, String> q, String cookieSid) {
        Session s = sessions.get(nonNull(q.get("session_id")));
        if (s == null || s.uid == null) {
            s = cookieSid == null ? null : sessions.get(cookieSid);
        }
        return user(s);
    }

    /**
     * A small zip built once. Only a Range of the form "bytes=N-" is honoured: for a 300-byte file
     * "bytes=100-" gives 206 with bytes 100 to 299, "bytes=300-" gives 416, and any other form
     * gets the whole file with 200.
     */
    private void apkFile(Exchange ex) throws IOException {
        byte[] file;
        synchronized (this) {
            if (apk == null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                    zip.write(("<manifest package=\"com.test.chitusdk\" note=\"update package of the SDK stand-in server\"/>\n")
                            .getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                    zip.putNextEntry(new ZipEntry("assets/update.txt"));
                    zip.write(String.valueOf(config.get("update_content")).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                apk = out.toByteArray();
            }
            file = apk;
        }
        String type = "application/vnd.android.package-archive";
        List<String> ranges = ex.requestHeaders.get("range");
        String range = ranges == null ? null : ranges.get(0);
        if (range != null && range.matches("bytes=\\d+-")) {
            // substring(6, length - 1) takes N out of "bytes=N-"; a number beyond int range
            // throws, and handle answers 500.
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from >= file.length) {
                ex.header("Content-Range", "bytes */" + file.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            ex.header("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
            send(ex, 206, type, Arrays.copyOfRange(file, from, file.length));
            return;
        }
        send(ex, 200, type, file);
    }

    // ---------------------------------------------------------------------------------------------- websockets

    private class Ws extends WebSocketServer {
        /**
         * Counted down once, by onStart or by a server-level error, so open can wait for either.
         */
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception failure;

        Ws() {
            super(new InetSocketAddress("127.0.0.1", WS_PORT));
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            // The resource descriptor holds path and query, e.g.
            // "/sdk/socket_connect?session_id=abc".
            socketOpened(conn, handshake.getResourceDescriptor());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            socketClosed(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            socketMessage(conn, message);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            // A null connection marks a failure of the server itself, such as a failed bind;
            // errors of single connections are ignored.
            if (conn == null) {
                failure = ex;
                started.countDown();
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    /**
     * A pay socket gets the notify at once if its order is paid and not acked, so a payment made
     * before the client connected still reaches it. An anti-addiction socket of an unknown or
     * logged-out session is closed with the close event; others start counting time. Any other
     * path closes with 1008.
     */
    private synchronized void socketOpened(WebSocket conn, String resource) {
        int mark = resource.indexOf('?');
        Link l = new Link();
        l.path = mark < 0 ? resource : resource.substring(0, mark);
        Map<String, String> q = query(mark < 0 ? null : resource.substring(mark + 1));
        l.session = nonNull(q.get("session_id"));
        l.orderId = nonNull(q.get("order_id"));
        tally(l.path);
        conn.setAttachment(l);
        if ("/pay/order/socket_connect".equals(l.path)) {
            Order o = orders.get(l.orderId);
            if (o != null && o.paid && !o.acked) {
                conn.send(gson.toJson(notify(o)));
            }
        } else if ("/sdk/socket_connect".equals(l.path)) {
            Account a = user(sessions.get(l.session));
            if (a == null) {
                conn.send("{\"event\":\"close\",\"timeout\":false}");
                conn.close();
            } else {
                l.uid = a.uid;
                Online o = online(a.uid);
                // Only the first open socket starts a stretch, so two sockets at once count wall
                // time once.
                if (o.open++ == 0) {
                    o.since = System.currentTimeMillis();
                }
            }
        } else {
            conn.close(1008, "unknown path");
        }
    }

    private synchronized void socketClosed(WebSocket conn) {
        Link l = conn.getAttachment();
        if (l != null && l.uid != null) {
            Online o = online(l.uid);
            // The stretch is banked when the last socket closes; the guard keeps open from going
            // below zero, and clearing l.uid keeps a repeated close from counting twice.
            if (o.open > 0 && --o.open == 0) {
                o.ms += todaySince(o.since);
            }
            l.uid = null;
        }
    }

    /**
     * Pay sockets: any JSON message with a non-empty ACK marks every order carrying that token
     * acked. Anti-addiction sockets: every message is answered with today's minutes, as long as
     * the session still holds the account the socket opened for.
     */
    private synchronized void socketMessage(WebSocket conn, String message) {
        Link l = conn.getAttachment();
        if (l == null) {
            return;
        }
        if ("/pay/order/socket_connect".equals(l.path)) {
            JsonObject m;
            try {
                m = JsonParser.parseString(message).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            String ack = str(m, "ACK");
            if (!ack.isEmpty()) {
                tally("ACK");
                for (Order o : orders.values()) {
                    if (ack.equals(o.ack)) {
                        o.acked = true;
                    }
                }
            }
        } else if ("/sdk/socket_connect".equals(l.path)) {
            if (message.contains("socket_message_ping")) {
                tally("socket_message_ping");
            }
            Session s = sessions.get(l.session);
            // After a logout, or a login of another account in this session, the socket is closed
            // on its next message.
            if (l.uid == null || s == null || !l.uid.equals(s.uid)) {
                conn.send("{\"event\":\"close\",\"timeout\":false}");
                conn.close();
                return;
            }
            JsonObject pong = new JsonObject();
            pong.addProperty("online_today", onlineMinutes(l.uid));
            pong.addProperty("timestamp", System.currentTimeMillis() / 1000);
            conn.send(gson.toJson(pong));
        }
    }

    /**
     * Created on first use; banked time is zeroed when the local date changed, so earlier days
     * never count, and todaySince cuts a running stretch at midnight.
     */
    private Online online(String uid) {
        Online o = online.get(uid);
        LocalDate today = LocalDate.now();
        if (o == null) {
            o = new Online();
            o.day = today;
            online.put(uid, o);
        }
        if (!today.equals(o.day)) {
            o.day = today;
            o.ms = 0;
        }
        return o;
    }

    private long onlineMinutes(String uid) {
        Online o = online(uid);
        // Whole minutes rounded down: 5 minutes 59 seconds give 5.
        return (o.ms + (o.open > 0 ? todaySince(o.since) : 0)) / 60000;
    }

    private static long todaySince(long since) {
        // Counts only from today's local midnight: a stretch opened at 23:50 and read at 00:10
        // gives 10 minutes.
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return System.currentTimeMillis() - Math.max(since, midnight);
    }

    // ---------------------------------------------------------------------------------------------- images

    private static BufferedImage captcha(String code) {
        // Fresh randomness for each image, so noise lines, offsets and colours differ on every
        // request; only the text matters for the check.
        SecureRandom r = new SecureRandom();
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(240, 244, 250));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + r.nextInt(80), 150 + r.nextInt(80), 150 + r.nextInt(80)));
            g.drawLine(r.nextInt(120), r.nextInt(44), r.nextInt(120), r.nextInt(44));
        }
        for (int i = 0; i < code.length(); i++) {
            // Code characters are the decimal digits from digits(4), which index DIGITS directly.
            String glyph = DIGITS[code.charAt(i) - '0'];
            // 27 pixels per character: a glyph is 20x28 pixels, so with the largest offsets the
            // fourth ends at x 114 and y 41, inside the 120x44 image.
            int x0 = 10 + i * 27 + r.nextInt(4);
            int y0 = 4 + r.nextInt(10);
            g.setColor(new Color(r.nextInt(90), r.nextInt(90), 60 + r.nextInt(120)));
            for (int y = 0; y < 7; y++) {
                for (int x = 0; x < 5; x++) {
                    if (glyph.charAt(y * 5 + x) == '1') {
                        g.fillRect(x0 + x * 4, y0 + y * 4, 4, 4);
                    }
                }
            }
        }
        for (int i = 0; i < 60; i++) {
            // 60 random pixels of noise drawn over the glyphs.
            img.setRGB(r.nextInt(120), r.nextInt(44), r.nextInt(0xFFFFFF));
        }
        g.dispose();
        return img;
    }

    private static BufferedImage icon() {
        // ARGB, so the corners outside the circle stay transparent.
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(233, 141, 56));
        g.fillOval(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.setStroke(new BasicStroke(10, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g.drawPolyline(new int[]{28, 48, 68}, new int[]{28, 70, 28}, 3);
        g.dispose();
        return img;
    }

    // A placeholder in the look of a QR code (finder squares and modules from the account name), not a real code.
    private static BufferedImage qr(String text) {
        // 25x25 modules of 8 pixels inside a 16-pixel margin make a 232x232 image. Modules come
        // from a Random seeded with the text's hashCode, so the same text always gives the same
        // image; the three 8x8 corner areas are left blank and receive the 7x7 finder squares.
        int n = 25;
        int cell = 8;
        BufferedImage img = new BufferedImage(n * cell + 32, n * cell + 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        java.util.Random r = new java.util.Random(text.hashCode());
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                boolean finder = (x < 8 && y < 8) || (x >= n - 8 && y < 8) || (x < 8 && y >= n - 8);
                if (!finder && r.nextBoolean()) {
                    g.fillRect(16 + x * cell, 16 + y * cell, cell, cell);
                }
            }
        }
        int[][] corners = {{0, 0}, {n - 7, 0}, {0, n - 7}};
        for (int[] c : corners) {
            int x = 16 + c[0] * cell;
            int y = 16 + c[1] * cell;
            g.fillRect(x, y, 7 * cell, 7 * cell);
            g.setColor(Color.WHITE);
            g.fillRect(x + cell, y + cell, 5 * cell, 5 * cell);
            g.setColor(Color.BLACK);
            g.fillRect(x + 2 * cell, y + 2 * cell, 3 * cell, 3 * cell);
        }
        g.dispose();
        return img;
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes into memory with ImageIO's PNG writer.
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------------------------------------- plumbing

    private Session session(Exchange ex, String sid) {
        // A cookie id of 1 to 64 characters from [A-Za-z0-9,-] is used as it is, and an unknown
        // one becomes a new session under that id; a missing or other id gets a new
        // 26-hex-character id and a Set-Cookie on this answer. The lock is reentrant, so callers
        // already holding it are fine.
        synchronized (this) {
            if (sid != null && sid.matches("[A-Za-z0-9,-]{1,64}")) {
                Session s = sessions.get(sid);
                if (s == null) {
                    s = new Session();
                    s.id = sid;
                    sessions.put(sid, s);
                }
                return s;
            }
            Session s = new Session();
            s.id = hex(13);
            sessions.put(s.id, s);
            ex.header("Set-Cookie", SESSION_COOKIE + "=" + s.id + "; Path=/");
            return s;
        }
    }

    /**
     * Splits every Cookie header on ';' and ','; the first match wins, surrounding quotes are
     * stripped and an empty value counts as absent.
     */
    private static String cookie(Exchange ex, String name) {
        List<String> headers = ex.requestHeaders.get("cookie");
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String part : header.split("[;,]")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                    String value = part.substring(eq + 1).trim();
                    if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    return value.isEmpty() ? null : value;
                }
            }
        }
        return null;
    }

    /**
     * Pairs without '=', with an empty name or failing to decode are dropped; a later duplicate
     * overwrites an earlier one, and '+' decodes to a space.
     */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    if (eq > 0) {
                        q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                }
            }
        }
        return q;
    }

    private void tally(String key) {
        // Atomic per key, since callers on different threads do not hold the instance lock.
        counts.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet();
    }

    private static JsonObject answer(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    /**
     * The client reads bool as the outcome of actions that carry one.
     */
    private static JsonObject bool(int status, String msg, boolean value) {
        JsonObject o = answer(status, msg);
        o.addProperty("bool", value);
        return o;
    }

    /**
     * Missing or JSON null gives ""; numbers and booleans give their text, 42 giving "42"; objects
     * and arrays give their JSON text, which is why nested fields such as info parse whether sent
     * as a string or as an object.
     */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private void json(Exchange ex, JsonObject o) {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void html(Exchange ex, int code, String html) {
        send(ex, code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void fail(Exchange ex, int code, String msg) {
        // URL-encoding keeps the message inside one header line; spaces become '+'.
        ex.header("Exception", urlEncode(msg));
        send(ex, code, "text/plain; charset=utf-8", msg.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Only records the answer; serve writes it. Each call adds another Content-Type header, so a
     * handler calls it once.
     */
    private static void send(Exchange ex, int code, String type, byte[] body) {
        ex.status = code;
        ex.header("Content-Type", type);
        ex.response = body;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    /**
     * '&' is replaced first, so the entities made by the later replacements are not escaped again.
     */
    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    /**
     * Chunked encoding wins over Content-Length; with neither the body is empty. Only the first
     * value of each header is read.
     */
    private static byte[] readBody(InputStream in, Exchange ex) throws IOException {
        List<String> length = ex.requestHeaders.get("content-length");
        List<String> encoding = ex.requestHeaders.get("transfer-encoding");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (encoding != null && encoding.get(0).toLowerCase(Locale.ROOT).contains("chunked")) {
            // Each chunk is its size line, the data, then the line end after the data, read and
            // dropped; a size of 0 ends the loop.
            for (int size = chunkSize(readLine(in)); size > 0; size = chunkSize(readLine(in))) {
                out.write(readFully(in, size));
                readLine(in);
            }
            // Trailer lines are read and dropped up to the blank line.
            for (String trailer = readLine(in); trailer != null && !trailer.isEmpty(); trailer = readLine(in)) {
                out.flush();
            }
        } else if (length != null) {
            out.write(readFully(in, Integer.parseInt(length.get(0).trim())));
        }
        return out.toByteArray();
    }

    private static int chunkSize(String line) throws IOException {
        if (line == null) {
            throw new IOException("body cut short");
        }
        // Extensions after ';' are ignored and the size is hex: "1a" is 26.
        return Integer.parseInt(line.split(";")[0].trim(), 16);
    }

    private static byte[] readFully(InputStream in, int size) throws IOException {
        byte[] data = new byte[size];
        // read may return fewer bytes than asked, so it loops until size bytes; end of stream
        // before that throws.
        for (int done = 0, n; done < size; done += n) {
            n = in.read(data, done, size - done);
            if (n < 0) {
                throw new IOException("body cut short");
            }
        }
        return data;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        // Reads up to '\n', drops every '\r' and keeps at most 65536 bytes of a line, discarding
        // the rest; null only at end of stream with nothing read.
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
            }
            if (c != '\r' && line.size() < 65536) {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static String percentDecode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only a '%' followed by two hex digits decodes; any other '%' stays as it is. Other
            // characters go out as UTF-8 bytes, so decoded bytes and plain text form one UTF-8
            // string.
            if (c == '%' && i + 2 < text.length() && Character.digit(text.charAt(i + 1), 16) >= 0
                    && Character.digit(text.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Other codes, 500 included, get the phrase "Error".
     */
    private static String reason(int status) {
        switch (status) {
            case 200:
                return "OK";
            case 206:
                return "Partial Content";
            case 302:
                return "Found";
            case 400:
                return "Bad Request";
            case 404:
                return "Not Found";
            case 416:
                return "Range Not Satisfiable";
            default:
                return "Error";
        }
    }

    private static String maskPhone(String phone) {
        // An 11-character number keeps its first 3 and last 2 characters around 6 stars; shorter
        // input, the empty phone included, comes back unchanged.
        return phone.length() >= 11 ? phone.substring(0, 3) + "******" + phone.substring(9) : phone;
    }

    private static String maskName(String name) {
        // Two characters keep the first; longer names keep first and last and star the rest, so
        // five letters give first, three stars, last; shorter names come back unchanged.
        if (name.length() == 2) {
            return name.charAt(0) + "*";
        }
        return name.length() > 2 ? name.charAt(0) + name.substring(1, name.length() - 1).replaceAll(".", "*") + name.charAt(name.length() - 1) : name;
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Leading zeros are kept, so codes are strings of exactly n digits.
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            // Two lower-case hex characters per byte: 8 bytes give 16 characters.
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            // Lower-case hex of the MD5 of the UTF-8 bytes, 32 characters.
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
