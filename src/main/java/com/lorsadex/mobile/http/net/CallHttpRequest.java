/*
 * Sends one request to the SDK server over HttpURLConnection and packs the outcome into an
 * HttpCallResult, which holds a state code, a result string and the call type taken from the
 * payload's "uri" field. A POST body is AES-encrypted with the caller's iv before it is written. A
 * 200 reply that parses as a JSON array is decrypted using its second element as the iv. Cookies
 * for the URL are read from the default CookieManager before connecting and mirrored into shared
 * preferences; Set-Cookie headers are stored back afterwards. A static failure counter, shared by
 * every instance, raises repeated failures on some calls to state -2.
 */
package com.lorsadex.mobile.http.net;

import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.SDKConfig;
import com.lorsadex.mobile.http.Processor.HttpCallResult;
import com.lorsadex.mobile.http.Processor.HttpUrlConnectProcessor;
import com.lorsadex.mobile.utils.AESUtil;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToolUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.io.BufferedReader;
import java.io.InputStream;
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

public class CallHttpRequest {

    /**
     * Failures since the last 200 reply, across all instances and threads; set to 0 on a 200 and
     * incremented in every catch branch below.
     */
    private static int errorCount;

    /**
     * Same as the five-argument form with utf8 set to false.
     */
    public HttpCallResult HttpURLConnontionRequest(String url, String data, String postType, String iv) {
        return HttpURLConnontionRequest(url, data, postType, iv, false);
    }

    /**
     * Blocks until the reply arrives or times out. The state ends as the HTTP status, 0 for a 200
     * reply whose body is only digits, or -1, -2 or 408 when an exception is caught.
     */
    public HttpCallResult HttpURLConnontionRequest(String url, String data, String postType, String iv, boolean utf8) {

        HttpCallResult result = new HttpCallResult();
        // Only POST sends newData; a GET carries the plain data URL-encoded in the query string
        // instead.
        String newData = AESUtil.encrypt(data, iv);
        try {
            // Runs on every call and before openConnection, so the HTTPS connection opened below
            // uses the socket factory it installs.
            trustAllHttpsCertificates();
            String requestUrl = url;
            if (postType.equals("GET")) {
                requestUrl += "?data=" + URLEncoder.encode(data, "utf-8");
            }
            // Empty when data is not a JSON object or has no "uri" key; the timeout branch uses
            // the same value to choose its state.
            result.setCallType(this.getType(data));

            URL urlGet = new URL(requestUrl);
            HttpURLConnection connection = (HttpURLConnection) urlGet.openConnection();
            connection.setDoInput(true);//设置输入流，默认false
            // Output is enabled only for POST, and getOutputStream is called only in that case.
            connection.setDoOutput(postType.equals("POST"));
            connection.setRequestMethod(postType);

            connection.setUseCaches(false);//设置缓存，默认true
            // Headers must be set before connect(); after it, setRequestProperty throws
            // IllegalStateException. The default CookieManager must be installed, or getCookie
            // throws and the generic catch returns state -1.
            connection.setRequestProperty("Cookie", getCookie(requestUrl));

            connection.setReadTimeout(HttpUrlConnectProcessor.REQUEST_HTTP_TIMEOUT);
            connection.setConnectTimeout(HttpUrlConnectProcessor.REQUEST_HTTP_TIMEOUT);
            //在对各种参数配置完成后，通过调用connect方法建立TCP连接，
            //但是并未请求网络，只是之前看见的请求头字段和配置连接的参数生效了。
            connection.connect();
            //通过getOutputStream()方法获得的输出流，用于往服务器写数据（即需要提交的参数）。
            //通过getInputStream()方法获得的输入流，用于获得服务器返回的数据。
            if (postType.equals("POST")) {
                OutputStream out = connection.getOutputStream();
                // getBytes() uses the platform default charset.
                out.write(newData.getBytes());
                out.flush();
                out.close();
            }
            int responseCode = connection.getResponseCode();
            LogUtil.i("responseCode = " + responseCode + " requestUrl " + requestUrl);
            result.setState(responseCode);

            // Any other status, such as 500, skips body parsing and takes its text only from the
            // "Exception" header.
            if (responseCode == 200) {
                errorCount = 0;
                InputStream in = connection.getInputStream();
                InputStreamReader reader = new InputStreamReader(in);

                BufferedReader bufferedReader = new BufferedReader(reader);
                //readLine():按照行读取数据
                String readLine = null;
                StringBuffer stringBuffer = new StringBuffer();
                // readLine drops line breaks, so a multi-line body is joined into one string.
                while ((readLine = bufferedReader.readLine()) != null) {
                    stringBuffer.append(readLine);
                }
                try {
                    // The body is expected to be a JSON array of ciphertext and iv; for example,
                    // ["C","V"] yields AESUtil.decrypt("C","V").
                    JSONArray jsonArray = new JSONArray(stringBuffer.toString());
                    result.setResult(AESUtil.decrypt(jsonArray.getString(0), jsonArray.getString(1)));
                } catch (JSONException exception) {
                    // A body that is not an array is returned as is. Because the pattern allows
                    // zero digits, both "1001" and an empty body set the state to 0, while "ok"
                    // keeps state 200.
                    if (isInteger(stringBuffer.toString())) {
                        result.setState(0);
                    }
                    result.setResult(stringBuffer.toString());
                }
            } else {
                // The server's error text arrives URL-encoded in this header; without the header
                // the result is an empty string, not null.
                String ex = connection.getHeaderField("Exception");
                if (!TextUtils.isEmpty(ex)) {
                    result.setResult(URLDecoder.decode(ex, "utf-8"));
                } else {
                    result.setResult("");
                }
            }
            LogUtil.i("HttpCallResult = " + result.getResult() + "  ");
            //断开连接，释放资源
            connection.disconnect();
            // If this throws, for example on a URL that URI rejects, the generic catch overwrites
            // the already-filled result with state -1.
            putCookie(requestUrl, connection.getHeaderFields());
        } catch (SocketTimeoutException ex) {
            // Config and login calls report -1, or -2 from the fourth failure in a row. For
            // example, three earlier failures make errorCount 4 here, and 4 > 3 gives -2. Every
            // other call type reports 408 with the network-error text.
            errorCount++;
            LogUtil.e("SocketTimeoutException " + getType(data));
            String type =getType(data);
            switch (type){
                case "/sdk/config":
                case "/login":
                    result.setState(-1);
                    if(errorCount>3){
                        result.setState(-2);
                    }
                    result.setResult(VeltarexSDK.getInstance().getApplication().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_contact_service")));
                    break;
                default:
                    result.setState(HttpURLConnection.HTTP_CLIENT_TIMEOUT);
                    result.setResult(VeltarexSDK.getInstance().getApplication().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_network_error")));
                    break;
            }

            ex.printStackTrace();
        } catch (UnknownHostException ex) {
            errorCount++;
            result.setState(-1);
            if(errorCount>3){
                result.setState(-2);
            }
            result.setResult(VeltarexSDK.getInstance().getApplication().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_contact_service")));
            ex.printStackTrace();
        } catch (Exception ex) {
            errorCount++;
            result.setState(-1);
            result.setResult(VeltarexSDK.getInstance().getApplication().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_network_error")));

            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Copies the Set-Cookie values into a new map, hands them to the default CookieManager for
     * this URI, and keeps the same map in SDKConfig.map under the full URL string. A reply without
     * Set-Cookie only logs. Throws URISyntaxException on a malformed URL.
     */
    public void putCookie(String url, Map<String, List<String>> headers) throws Exception {
        CookieManager cookieManager = (CookieManager) CookieHandler.getDefault();
        URI uri = new URI(url);
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        List<String> list = new ArrayList<String>();
        if (headers.get("Set-Cookie") != null) {
            list.addAll(headers.get("Set-Cookie"));
            map.put("Set-Cookie", list);
            cookieManager.put(uri, map);
            SDKConfig.map.put(url, map);
        }
        LogUtil.i("putCookie = " + headers.get("Set-Cookie"));
        LogUtil.i("putCookie = " + cookieManager.getCookieStore().getCookies().toString());
    }

    /**
     * Joins the stored cookies for the URI with ";" and trims the trailing separator, so
     * "a=1;b=2;" becomes "a=1;b=2". A non-empty result overwrites the saved "cookieStr"
     * preference. An empty result falls back to the saved string only when the whole cookie store
     * is empty; if other hosts have cookies, it stays empty.
     */
    private String getCookie(String url) throws URISyntaxException {
        List<HttpCookie> cookies;
        CookieManager cookieManager = ((CookieManager) CookieManager.getDefault());
        cookies = cookieManager.getCookieStore().get(new URI(url));
        StringBuilder cookiestr = new StringBuilder();
        for (HttpCookie cookie : cookies) {
            cookiestr.append(cookie);
            cookiestr.append(";");
        }
        if (!TextUtils.isEmpty(cookiestr.toString()) && cookiestr.length() > 0) {
            cookiestr = new StringBuilder(cookiestr.substring(0, cookiestr.length() - 1));
        }
        LogUtil.i("getCookie = " + cookiestr.toString());

        String savedCookies = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("cookieStr", "");
        if (!cookiestr.toString().isEmpty()) {
            SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("cookieStr", cookiestr.toString());
        } else if (cookieManager.getCookieStore().getCookies().isEmpty()) {
            LogUtil.i("getCookie 为空了 " + savedCookies);
            cookiestr.append(savedCookies);
        }
        return cookiestr.toString();
    }

    /**
     * Passing nulls to init makes the context use the platform's default key and trust managers.
     * The resulting factory, wrapped in Tls12SocketFactory, becomes the process-wide default for
     * HttpsURLConnection. Any failure is swallowed and leaves the previous default in place.
     */
    private static void trustAllHttpsCertificates() {
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, null, null);
            SSLSocketFactory sslFactory = new Tls12SocketFactory(ctx.getSocketFactory());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslFactory);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Concatenates the url, the int 1 and a fresh iv as strings; "base" with iv "abc" gives
     * "base1abc". Returns both parts so the same iv reaches HttpURLConnontionRequest.
     */
    public static String[] getIvUrl(String url) {
        String iv = ToolUtil.getHttpIv();
        String requestUrl = url + 1 + iv;
        return new String[]{requestUrl, iv};
    }

    /**
     * optString returns "" when the key is missing, and a parse failure also yields "", so callers
     * never get null.
     */
    private String getType(String data) {
        String type = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            type = jsonObject.optString("uri");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Accepts an optional sign followed by zero or more digits, so "-12", "+", "-" and "" all
     * match, while "1.5" and " 7" do not.
     */
    public static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }
}
