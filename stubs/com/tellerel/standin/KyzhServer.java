/*
 * STAND-IN for the Kyzh channel's servers (the library com.tellerel.sdk2): its authorisation server and its API
 * with the sign-in and billing service behind it (accounts and tokens, real name, phone, small accounts, roles,
 * notices, payments). Those servers are not part of this project; this is a small working replacement that keeps
 * everything in memory, on 127.0.0.1. The manifest's meta-data KYZH_AUTH_URL points the SDK at it. As a billing
 * stand-in it answers unpaid: a payment is paid only when a test calls markPaid.
 */
package com.tellerel.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Kyzh servers on 127.0.0.1:port, for the app the demo is configured with (manifest meta-data KYZH_MEMBER_ID,
 * KYZH_AUTHOR; developer config channelappid, channelappkey).
 *
 * <p>Transport (as HttpHelper sends it): form-encoded POSTs. {@code api/login.php} (author, member_id) answers
 * {@code {url, app_android}}, the API's address and host, or HTTP 403 for another author or member. The API
 * ({@code api.php}) takes {@code ct=sdk2023} and {@code ac=<operation>} from the query or the form and answers
 * {@code {code, message, data}}: code 1 = ok, 100 = the token is not (or no longer) valid, 0 = refused. Fields
 * marked "value" arrive as AES/ECB/PKCS5 JSON in Base64 with the library's key; signs are lower-case md5 hex:
 * send_sms {@code md5(phone+type+time+SECRET)}, change_password {@code md5(phone+passwd+sessionid+code+time+SECRET)},
 * push_role {@code md5(uid+charid+level+power+appkey)}. float_info's data is the AES-encrypted JSON.
 *
 * <p>Sign-in: refresh_token with an empty token opens a new account; with a valid one it gives a new token and
 * revokes the old. {@link #endSessions} revokes every token (the calls then answer 100). Payments
 * ({@code payment}: value {money, type "game"|"coin"}) start unpaid; their data is the pay page
 * {@code pay.php?id=<order>}; {@link #markPaid} pays one. SMS codes are 6 digits, one per phone, single use.
 */
public class KyzhServer {

    /**
     * MEMBER_ID and AUTHOR must both match for api/login.php to answer 200. MEMBER_ID is also
     * checked on every api.php call except notice_list and notice_info. APP_ID is checked whenever
     * an appid is sent, and again inside push_role's value. APP_KEY enters only the push_role
     * sign, SIGN_SECRET only the send_sms and change_password signs. The UTF-8 bytes of AES_KEY
     * are the AES key, so its byte length must be a valid AES key size, or every aes call fails.
     */
    private static final String MEMBER_ID = "YOUR_KYZH_MEMBER_ID";
    private static final String AUTHOR = "YOUR_KYZH_AUTHOR";
    private static final String APP_ID = "YOUR_CHANNEL_APP_ID";
    private static final String APP_KEY = "YOUR_CHANNEL_APP_KEY";
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    private static final String AES_KEY = "YOUR_AES_SECRET_";
    /**
     * pay_config lists these types, and payment accepts no other type.
     */
    private static final String[] PAY_TYPES = {"game", "coin"};
    // notices: id, title, content
    private static final String[][] NOTICES = {{"1", "开服公告", "新服今日 10:00 开启，欢迎进入游戏。"}, {"2", "维护公告", "每周四 6:00-8:00 停服维护。"}};

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /**
     * Request counts keyed by ac, plus "auth" for api/login.php. This map is concurrent so count()
     * can read it without the server lock.
     */
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    /**
     * Maps each live token to its account. A token leaves this map when refresh_token rotates it
     * or endSessions clears all.
     */
    private final Map<String, Account> tokens = new HashMap<>();
    /**
     * Maps a phone to its last SMS as {six-digit code, session id}. A new send_sms for the same
     * phone replaces the old entry.
     */
    private final Map<String, String[]> sms = new HashMap<>();
    /**
     * Insertion-ordered so that payRecords can list a user's payments newest first, and so the
     * map's size gives the next order number.
     */
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private final List<JsonObject> roles = new ArrayList<>();
    /**
     * Next uid for a new account: the first is 200001 (user name kyzh200001), the next 200002.
     */
    private int nextUid = 200001;
    private HttpServer http;

    /**
     * For phone, passwd, name and idcard, an empty string means not set yet. The handlers test
     * isEmpty() to decide, for example, between sign_phone and bind_phone.
     */
    private static class Account {
        String uid;
        String userName;
        String phone = "";
        String passwd = "";
        String name = "";
        String idcard = "";
        BigDecimal coin = BigDecimal.ZERO;
        BigDecimal bind = BigDecimal.ZERO;
        List<String> smalls = new ArrayList<>();
    }

    /**
     * time holds Unix seconds as a string; paid starts false and only markPaid sets it.
     */
    private static class Payment {
        String id;
        Account account;
        String money;
        String type;
        boolean paid;
        String time;
    }

    /**
     * Binds to the loopback address only, with the system's default backlog (0). Passing port 0
     * lets the system pick a free port, which getBaseUrl then reports. A bind failure is rethrown
     * unchecked with the address in the message.
     */
    public static KyzhServer start(int port) {
        KyzhServer server = new KyzhServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("KyzhServer: cannot listen on 127.0.0.1:" + port, e);
        }
        // A single context takes every path, and handle picks the service from the path itself.
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /**
     * Built from the bound address, so it gives the real port even when start was given 0. The
     * login answer's url and the pay page links are built from it.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * A delay of 0 stops at once without waiting for exchanges still open.
     */
    public void stop() {
        http.stop(0);
    }

    /** Pays a payment (its order id, as in the pay page's address). */
    public synchronized void markPaid(String orderId) {
        // Throws for an id that payment never issued, instead of ignoring it.
        Payment p = payments.get(orderId);
        if (p == null) {
            throw new IllegalArgumentException("no such payment: " + orderId);
        }
        p.paid = true;
    }

    /** Revokes every token: the next call of each signed-in client answers code 100. */
    public synchronized void endSessions() {
        // The accounts themselves stay only inside payments. No token leads back to them, so a
        // client must open a new account with an empty refresh_token.
        tokens.clear();
    }

    /** The roles accepted by push_role, as sent (value JSON). */
    public synchronized List<JsonObject> roles() {
        // Returns a new list, so later push_role calls do not change what the caller holds; the
        // JsonObjects in it are the stored ones.
        return new ArrayList<>(roles);
    }

    /** How many requests came in for an operation (ac), or for api/login.php. */
    public int count(String ac) {
        // Use count("auth") for api/login.php. An operation never called gives 0.
        AtomicInteger n = counts.get(ac);
        return n == null ? 0 : n.get();
    }

    // ---------------------------------------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        // Query parameters are read first and the POST form is merged over them, so a key present
        // in both takes the body's value.
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        // All shared maps except counts are plain collections. This lock, and the synchronized
        // public methods, keep requests and test calls from interleaving on them.
        synchronized (this) {
            if (path.equals("/api/login.php")) {
                counts.computeIfAbsent("auth", k -> new AtomicInteger()).incrementAndGet();
                JsonObject o = new JsonObject();
                o.addProperty("url", getBaseUrl() + "api.php");
                o.addProperty("app_android", "127.0.0.1:" + http.getAddress().getPort());
                // The JSON is built either way, but a wrong author or member gets 403 with an
                // empty body.
                status = AUTHOR.equals(p.get("author")) && MEMBER_ID.equals(p.get("member_id")) ? 200 : 403;
                body = status == 200 ? gson.toJson(o) : "";
            } else if (path.equals("/api.php") && "sdk2023".equals(p.get("ct"))) {
                // A missing ac becomes the text "null", which is still counted and then answered
                // as an unknown ac.
                String ac = String.valueOf(p.get("ac"));
                counts.computeIfAbsent(ac, k -> new AtomicInteger()).incrementAndGet();
                body = gson.toJson(api(ac, p));
            } else if (path.equals("/pay.php") && payments.containsKey(p.get("id"))) {
                Payment pay = payments.get(p.get("id"));
                type = "text/html; charset=utf-8";
                body = "<html><body><h3>订单 " + pay.id + "</h3><p>¥" + pay.money + "</p><p>" + (pay.paid ? "已支付" : "未支付") + "</p></body></html>";
            } else {
                status = 404;
                body = "";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer there is no body, as with the 403 and 404 answers.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonObject api(String ac, Map<String, String> p) {
        // The notice operations skip only the member_id check; they still need a valid token
        // further down.
        boolean noMember = ac.equals("notice_list") || ac.equals("notice_info");
        if (!noMember && !MEMBER_ID.equals(p.get("member_id"))) {
            return answer(0, "unknown member");
        }
        // appid is optional: it is checked only when the request carries one.
        if (p.containsKey("appid") && !APP_ID.equals(p.get("appid"))) {
            return answer(0, "unknown app");
        }
        // config, refresh_token and send_sms are answered before the token lookup, so they work
        // without signing in.
        if (ac.equals("config")) {
            JsonObject o = answer(1, "ok");
            JsonObject c = new JsonObject();
            c.addProperty("setProxy", 0);
            c.addProperty("yinsi", 0);
            c.addProperty("littlePop", 0);
            c.addProperty("is_coin", 1);
            c.addProperty("juliang_appid", "cskyzh&" + APP_ID);
            o.add("data", c);
            return o;
        }
        if (ac.equals("refresh_token")) {
            return refreshToken(p.get("token"));
        }
        if (ac.equals("send_sms")) {
            return sendSms(p);
        }
        // A missing or revoked token gives code 100, the code clients treat as a lost session.
        Account a = tokens.get(p.get("token"));
        if (a == null) {
            return answer(100, "登录已失效，请重新登录");
        }
        JsonObject v = null;
        // The value is decrypted only when the field is sent. A value that cannot be decrypted or
        // parsed is refused before any operation runs.
        if (p.containsKey("value")) {
            v = value(p.get("value"));
            if (v == null) {
                return answer(0, "value 解密失败");
            }
        }
        switch (ac) {
            case "notice":
                // The uid sent must belong to the token's account, or the answer is code 0.
                return a.uid.equals(p.get("uid")) ? answer(1, "有新公告") : answer(0, "uid 不符");
            case "idcard_info":
                // The stored idcard always has 18 characters (setIdCard checks this), so the mask
                // keeps 4 + 4. For example, 110101199001011234 becomes 1101**********1234.
                return withData(answer(1, "ok"), obj("name", a.name, "idcard", a.idcard.isEmpty() ? "" : a.idcard.substring(0, 4) + "**********" + a.idcard.substring(14)));
            case "set_idcard":
                // Real-name data can be set only once here; after that it changes only through
                // edit_idcard.
                if (!a.name.isEmpty()) {
                    return answer(0, "已实名认证");
                }
                return setIdCard(a, str(v, "name"), str(v, "idcard"));
            case "edit_idcard":
                // An account with no password can never use edit_idcard.
                if (a.passwd.isEmpty() || !a.passwd.equals(str(v, "passwd"))) {
                    return answer(0, "密码错误");
                }
                return setIdCard(a, str(v, "name"), str(v, "idcard"));
            case "add_num":
                // The name is trimmed before the checks, so " a " and "a" count as the same small
                // account.
                String small = str(v, "user_name").trim();
                if (small.isEmpty() || a.smalls.contains(small)) {
                    return answer(0, "小号名称无效");
                }
                a.smalls.add(small);
                return answer(1, "添加成功");
            case "small_list":
                JsonArray list = new JsonArray();
                for (String s : a.smalls) {
                    list.add(obj("user_name", s));
                }
                JsonObject smalls = new JsonObject();
                smalls.add("list", list);
                return withData(answer(1, "ok"), smalls);
            case "sign_phone":
                // sign_phone binds a first phone; bind_phone replaces it and needs the current
                // phone as old_phone.
                if (!a.phone.isEmpty()) {
                    return answer(0, "已绑定手机");
                }
                return usePhone(a, v, str(v, "phone"));
            case "bind_phone":
                if (a.phone.isEmpty() || !a.phone.equals(str(v, "old_phone"))) {
                    return answer(0, "原手机号不符");
                }
                return usePhone(a, v, str(v, "phone"));
            case "change_password":
                // The sign is checked before anything else, so a bad sign costs no SMS code.
                String sign = md5(str(v, "phone") + str(v, "passwd") + str(v, "sessionid") + str(v, "code") + str(v, "time") + SIGN_SECRET);
                if (!sign.equals(str(v, "sign"))) {
                    return answer(0, "签名错误");
                }
                if (a.phone.isEmpty() || !a.phone.equals(str(v, "phone")) || str(v, "passwd").length() < 6) {
                    return answer(0, "手机号或密码无效");
                }
                // The SMS is checked last and is used up only on success. A wrong password length
                // or phone leaves the code valid for another try.
                JsonObject r = checkSms(v);
                if (r == null) {
                    a.passwd = str(v, "passwd");
                    r = answer(1, "密码已修改");
                }
                return r;
            case "push_role":
                // The sign is built from the token's uid, not a uid in the value, so a role can
                // only be pushed for the signed-in account. On success the whole decrypted value
                // is kept as sent.
                String roleSign = md5(a.uid + str(v, "charid") + str(v, "level") + str(v, "power") + APP_KEY);
                if (!APP_ID.equals(str(v, "appid")) || !roleSign.equals(str(v, "sign"))) {
                    return answer(0, "签名错误");
                }
                roles.add(v);
                return answer(1, "上报成功");
            case "float_info":
                JsonObject user = obj("head", "", "pet_name", a.userName, "user_name", a.userName, "coin", a.coin.toPlainString(),
                        "coin_name", "平台币", "bind", a.bind.toPlainString(), "bind_name", "绑定币", "bind_url", "");
                user.addProperty("coin_pay", 1);
                user.addProperty("bind_pay", 1);
                JsonObject ball = new JsonObject();
                ball.add("user", user);
                ball.add("nav_1", navs("公告", "SDK2001", "实名认证", "SDK2002"));
                ball.add("nav_3", navs("充值记录", "SDK2006"));
                JsonObject o = answer(1, "ok");
                // Unlike the other answers, data here is a Base64 string of the AES-encrypted
                // JSON, not a JSON object.
                o.addProperty("data", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, gson.toJson(ball).getBytes(StandardCharsets.UTF_8))));
                return o;
            case "pay_config":
                JsonArray types = new JsonArray();
                for (String t : PAY_TYPES) {
                    types.add(t);
                }
                JsonObject config = new JsonObject();
                config.add("types", types);
                return withData(answer(1, "ok"), config);
            case "pay_user_info":
                return withData(answer(1, "ok"), obj("user_name", a.userName, "coin", a.coin.toPlainString(), "bind", a.bind.toPlainString()));
            case "payment":
                return payment(a, str(v, "money"), str(v, "type"));
            case "pay_records":
                // The page number comes from the plain form field p, not from the encrypted value.
                return payRecords(a, p.get("p"));
            case "notice_list":
                JsonArray notices = new JsonArray();
                for (String[] n : NOTICES) {
                    notices.add(obj("id", n[0], "title", n[1]));
                }
                JsonObject noticeList = answer(1, "ok");
                noticeList.add("data", notices);
                return noticeList;
            case "notice_info":
                // The id is compared as text, so "1" matches but "01" does not.
                for (String[] n : NOTICES) {
                    if (n[0].equals(p.get("id"))) {
                        return withData(answer(1, "ok"), obj("id", n[0], "title", n[1], "content", n[2]));
                    }
                }
                return answer(0, "公告不存在");
            default:
                return answer(0, "unknown ac " + ac);
        }
    }

    /**
     * With an empty or missing token, a new account is opened. Otherwise the old token is removed
     * before the new one is issued, so each token works for one refresh only. An unknown token is
     * refused without opening an account.
     */
    private JsonObject refreshToken(String token) {
        Account a;
        if (token == null || token.isEmpty()) {
            a = new Account();
            a.uid = String.valueOf(nextUid++);
            a.userName = "kyzh" + a.uid;
        } else {
            a = tokens.remove(token);
            if (a == null) {
                return answer(0, "token 无效，请重新登录");
            }
        }
        // 16 random bytes give a 32-character lower-case hex token.
        String fresh = hex(16);
        tokens.put(fresh, a);
        return withData(answer(1, "登录成功"), obj("uid", a.uid, "token", fresh));
    }

    private JsonObject sendSms(Map<String, String> p) {
        String phone = String.valueOf(p.get("phone"));
        // The sign is checked before the phone format. A missing type or time enters the md5 as
        // the text "null".
        if (!md5(phone + p.get("type") + p.get("time") + SIGN_SECRET).equals(p.get("sign"))) {
            return answer(0, "签名错误");
        }
        // Accepts 11 digits starting with 1, such as 13800000000.
        if (!phone.matches("1\\d{10}")) {
            return answer(0, "手机号无效");
        }
        String sessionId = hex(8);
        // Zero-padded to six digits, so a draw of 4213 is sent as 004213. The 16-hex-character
        // session id returned as data must be sent back with the code.
        sms.put(phone, new String[]{String.format("%06d", random.nextInt(1000000)), sessionId});
        JsonObject o = answer(1, "验证码已发送");
        o.addProperty("data", sessionId);
        return o;
    }

    /** null when the value's phone, code and sessionid match the last SMS (which is then used up). */
    private JsonObject checkSms(JsonObject v) {
        // A wrong code or session id leaves the entry in place, so the same SMS can be retried
        // until one succeeds.
        String[] sent = sms.get(str(v, "phone"));
        if (sent == null || !sent[0].equals(str(v, "code")) || !sent[1].equals(str(v, "sessionid"))) {
            return answer(0, "验证码错误");
        }
        sms.remove(str(v, "phone"));
        return null;
    }

    /**
     * checkSms reads the value's phone, so the SMS must have been sent to the new phone being
     * bound, not the old one.
     */
    private JsonObject usePhone(Account a, JsonObject v, String phone) {
        JsonObject r = checkSms(v);
        if (r != null) {
            return r;
        }
        a.phone = phone;
        return answer(1, "绑定成功");
    }

    /**
     * The check needs 17 digits plus a final digit or X/x; a lower-case x is stored upper-cased.
     * The name is stored trimmed.
     */
    private JsonObject setIdCard(Account a, String name, String idcard) {
        if (name.trim().isEmpty() || !idcard.matches("\\d{17}[\\dXx]")) {
            return answer(0, "姓名或身份证号无效");
        }
        a.name = name.trim();
        a.idcard = idcard.toUpperCase();
        return answer(1, "实名认证成功");
    }

    /**
     * Text that is not a number is treated as zero and so refused; toPlainString stores, for
     * example, "1E+1" as "10" and keeps "6.00" as given.
     */
    private JsonObject payment(Account a, String money, String type) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(money);
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0 || !Arrays.asList(PAY_TYPES).contains(type)) {
            return answer(0, "金额或支付类型无效");
        }
        Payment pay = new Payment();
        // Payments are never removed, so ids run K100001, K100002 and so on without repeats.
        pay.id = "K" + (100000 + payments.size() + 1);
        pay.account = a;
        pay.money = amount.toPlainString();
        pay.type = type;
        pay.time = String.valueOf(System.currentTimeMillis() / 1000);
        payments.put(pay.id, pay);
        JsonObject o = answer(1, "ok");
        o.addProperty("data", getBaseUrl() + "pay.php?id=" + pay.id);
        return o;
    }

    private JsonObject payRecords(Account a, String page) {
        List<Payment> mine = new ArrayList<>();
        for (Payment pay : payments.values()) {
            // Payments are matched by account object, not by uid.
            if (pay.account == a) {
                // Inserting at the front reverses the map's insertion order, so the newest payment
                // comes first.
                mine.add(0, pay);
            }
        }
        int p;
        try {
            // A missing page (parseInt of null throws NumberFormatException), text, 0 or a
            // negative number all mean page 1.
            p = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            p = 1;
        }
        JsonArray records = new JsonArray();
        // Ten records per page: with 23 payments, page 3 gives indices 20 to 22, and page 4 gives
        // an empty array.
        for (int i = (p - 1) * 10; i < Math.min(mine.size(), p * 10); i++) {
            Payment pay = mine.get(i);
            JsonObject r = obj("order", pay.id, "money", pay.money, "time", pay.time);
            r.addProperty("status", pay.paid ? 1 : 0);
            records.add(r);
        }
        JsonObject o = answer(1, "ok");
        o.add("data", records);
        return o;
    }

    // ---------------------------------------------------------------------------------------------- helpers

    private static JsonObject answer(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /**
     * Adds data to the given answer and returns that same object.
     */
    private static JsonObject withData(JsonObject answer, JsonObject data) {
        answer.add("data", data);
        return answer;
    }

    /**
     * The arguments are key, value pairs, added in order as string properties.
     */
    private static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    /**
     * Each title, code pair becomes one {title, code} entry.
     */
    private static JsonArray navs(String... titleCodes) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < titleCodes.length; i += 2) {
            a.add(obj("title", titleCodes[i], "code", titleCodes[i + 1]));
        }
        return a;
    }

    private static String str(JsonObject o, String key) {
        // A missing key or a JSON null reads as "", so the checks that follow see an empty field.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject value(String value) {
        try {
            // Base64, AES or JSON errors are all RuntimeExceptions here (aes wraps its own), so
            // any bad value gives null.
            byte[] plain = aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(value));
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** AES/ECB/PKCS5 with the library's key. */
    private static byte[] aes(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            // Checked cipher exceptions are rethrown unchecked, which lets value() turn a wrong
            // key or padding into null.
            throw new IllegalArgumentException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                // Two lower-case hex digits per byte, giving the 32-character form the signs are
                // compared in.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns 2 × bytes hex characters from the server's SecureRandom.
     */
    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /**
     * A null or empty input gives an empty map, which is how a GET without a query is read.
     */
    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        // A pair without '=' maps its key to "". A later duplicate key overwrites an earlier one,
        // and URLDecoder turns '+' into a space.
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
