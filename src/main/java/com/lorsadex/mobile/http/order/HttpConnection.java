/*
 * Performs one blocking HTTP exchange and packs the outcome into an HttpResponse. The body is
 * encrypted with a per-request nonce and sent with cookies from the default CookieManager. A
 * JSON-array reply is decrypted, and thrown failures become status codes with localized messages.
 * A static counter shared by all instances counts thrown failures since the last 200 reply and
 * decides when login and config errors escalate. Callers build the URL and nonce with
 * createSignedUrl and then call request. The cookie helpers need a CookieManager installed as the
 * default handler, which CookieHttpClient's constructor provides.
 */
package com.lorsadex.mobile.http.order;

import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.LegacySDKConfig;
import com.lorsadex.mobile.http.Processor.HttpUrlConnectProcessor;
import com.lorsadex.mobile.http.client.HttpResponse;
import com.lorsadex.mobile.utils.AESUtil;
import com.lorsadex.mobile.utils.DisplayUtil;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnection {
    /**
     * Incremented by every caught exception and reset only by a 200 reply; other HTTP status codes
     * leave it unchanged.
     */
    private static int failureCount;

    public HttpConnection() {
    }

    // Returns the URL with a fresh nonce appended, and the nonce itself.
    public static String[] createSignedUrl(String baseUrl) {
        // The URL becomes base + "1" + nonce, and index 1 of the array is handed to request as the
        // encryption key.
        String nonce = DisplayUtil.generateNonce();
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        urlBuilder.append("1").append(nonce);
        return new String[]{urlBuilder.toString(), nonce};
    }

    private String extractUri(String json) {
        String uri;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns an empty string when "uri" is absent, and invalid JSON also yields
            // an empty string, so the result is never null and is safe to switch on.
            uri = jsonObject.optString("uri");
        } catch (JSONException e) {
            e.printStackTrace();
            uri = "";
        }
        return uri;
    }

    public static boolean isNumeric(String str) {
        // Accepts an optional sign followed by any number of digits. For example, "+12" matches
        // and "1.5" does not.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    public HttpResponse request(String url, String data, String method, String nonce, boolean hasParams) {
        HttpResponse result = new HttpResponse();
        // Encryption happens up front even for GET, which sends the plain data in the query string
        // instead.
        String encryptData = AESUtil.encrypt(data, nonce);
        try {
            // Installs the TLS-restricting socket factory before openConnection, so the new HTTPS
            // connection picks it up.
            initTls();
            if (method.equals("GET")) {
                url = url + "?data=" + URLEncoder.encode(data, "utf-8");
            }
            // The call type comes from the unencrypted data's "uri" field, so callbacks can tell
            // which endpoint answered.
            result.setCallType(extractUri(data));
            URL requestUrl = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) requestUrl.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestMethod(method);
            httpURLConnection.setUseCaches(false);
            // The cookie lookup uses the final URL, which for GET includes the query string.
            httpURLConnection.setRequestProperty("Cookie", loadCookies(url));
            httpURLConnection.setReadTimeout(HttpUrlConnectProcessor.REQUEST_HTTP_TIMEOUT);
            httpURLConnection.setConnectTimeout(HttpUrlConnectProcessor.REQUEST_HTTP_TIMEOUT);
            httpURLConnection.connect();

            // The connection is opened before the body is written, and the body is sent as the
            // encrypted string's bytes in the platform default charset.
            if (method.equals("POST")) {
                OutputStream outputStream = httpURLConnection.getOutputStream();
                outputStream.write(encryptData.getBytes());
                outputStream.flush();
                outputStream.close();
            }
            int code = httpURLConnection.getResponseCode();
            LogUtil.i("responseCode = " + code + " requestUrl " + url);
            result.setCode(code);
            if (code == 200) {
                failureCount = 0;
                InputStreamReader isr = new InputStreamReader(httpURLConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(isr);
                String line;
                StringBuffer response = new StringBuffer();
                while ((line = bufferedReader.readLine()) != null) {
                    response.append(line);
                }

                // A successful reply is expected to be a JSON array: element 0 is the ciphertext
                // and element 1 the key passed to AESUtil.decrypt.
                try {
                    JSONArray jsonArray = new JSONArray(response.toString());
                    String encryptedData = jsonArray.getString(0);
                    String key = jsonArray.getString(1);
                    String decryptData = AESUtil.decrypt(encryptedData, key);
                    result.setResult(decryptData);
                } catch (JSONException e) {
                    // A plain numeric body is reported with code 0
                    if (isNumeric(response.toString())) {
                        // The pattern also accepts an empty body, so an empty 200 reply likewise
                        // ends with code 0 and an empty result.
                        result.setCode(0);
                    }
                    result.setResult(response.toString());
                }

            } else {
                // For non-200 replies, the only message source is a URL-encoded "Exception"
                // response header.
                String exception = httpURLConnection.getHeaderField("Exception");
                if (!TextUtils.isEmpty(exception)) {
                    result.setResult(URLDecoder.decode(exception, "utf-8"));
                } else {
                    result.setResult("");
                }
            }

            LogUtil.i("HttpCallResult = " + result.getResult() + "  ");
            httpURLConnection.disconnect();
            // Response headers are read after disconnect. Any exception here lands in the generic
            // catch and overwrites the code with -1.
            saveCookies(url, httpURLConnection.getHeaderFields());
        } catch (SocketTimeoutException e) {
            // Example: after three earlier failures with no 200 between them, this one makes the
            // count 4, so a login timeout reports -2.
            failureCount++;
            LogUtil.e("SocketTimeoutException " + extractUri(data));
            // Config and login timeouts escalate to -2 after more than three consecutive failures
            switch (extractUri(data)) {
                case "/sdk/config":
                case "/login":
                    result.setCode(-1);
                    if (failureCount > 3) {
                        result.setCode(-2);
                    }
                    result.setResult(VeltarexSDK.getInstance().getApplication().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_contact_service")));
                    break;
                default:
                    // Endpoints other than config and login report 408 with the network-error text
                    // and never escalate.
                    result.setCode(HttpURLConnection.HTTP_CLIENT_TIMEOUT);
                    result.setResult(VeltarexSDK.getInstance().getApplication().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_network_error")));
                    break;
            }
            e.printStackTrace();
        } catch (UnknownHostException e) {
            failureCount++;
            // Host lookup failures escalate to -2 after more than three failures for every
            // endpoint, not only config and login.
            result.setCode(-1);
            if (failureCount > 3) {
                result.setCode(-2);
            }
            result.setResult(VeltarexSDK.getInstance().getApplication().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_contact_service")));
            e.printStackTrace();
        } catch (Exception e) {
            failureCount++;
            // Any other exception, including cookie or URL errors, reports -1 without escalation.
            result.setCode(-1);
            result.setResult(VeltarexSDK.getInstance().getApplication().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_network_error")));
            e.printStackTrace();
        }
        return result;
    }

    public HttpResponse request(String url, String data, String method, String nonce) {
        return request(url, data, method, nonce, false);
    }

    public void saveCookies(String requestUrl, Map<String, List<String>> headers) throws URISyntaxException, IOException {
        // The default handler is cast to CookieManager; this requires CookieHttpClient to have
        // installed one.
        CookieManager cookieManager = (CookieManager) CookieHandler.getDefault();
        URI uri = new URI(requestUrl);
        Map<String, List<String>> cookieHeaders = new HashMap<>();
        List<String> cookies = new ArrayList<>();
        if (headers.get("Set-Cookie") != null) {
            // A missing Set-Cookie header still stores an empty list, and the same map is mirrored
            // into LegacySDKConfig.map under the request URL.
            cookies.addAll(headers.get("Set-Cookie"));
        }
        cookieHeaders.put("Set-Cookie", cookies);
        cookieManager.put(uri, cookieHeaders);
        LegacySDKConfig.map.put(requestUrl, cookieHeaders);
        LogUtil.i("putCookie = " + headers.get("Set-Cookie"));
        LogUtil.i("putCookie = " + cookieManager.getCookieStore().getCookies().toString());
    }

    private String loadCookies(String urlPath) throws URISyntaxException {
        CookieManager cookieManager = (CookieManager) CookieManager.getDefault();
        List<HttpCookie> localCookies = cookieManager.getCookieStore().get(new URI(urlPath));
        StringBuilder cookies = new StringBuilder();
        for (HttpCookie cookie : localCookies) {
            // The cookies are joined with ";" and the trailing separator is removed below.
            // Example: two cookies give "a=1;b=2".
            cookies.append(cookie).append(";");
        }
        if (!TextUtils.isEmpty(cookies.toString()) && cookies.length() > 0) {
            cookies = new StringBuilder(cookies.substring(0, cookies.length() - 1));
        }
        LogUtil.i("getCookie = " + cookies.toString());
        return cookies.toString();
    }

    private static void initTls() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Passing null for all three arguments uses the platform's default key managers, trust
            // managers and random source.
            sslContext.init(null, null, null);
            SSLSocketFactory tlsFactory = new TlsSocketFactory(sslContext.getSocketFactory());
            HttpsURLConnection.setDefaultSSLSocketFactory(tlsFactory);
        } catch (Throwable t) {
            // A failure is only printed, and any previously installed default factory stays in
            // effect.
            t.printStackTrace();
        }
    }


}
