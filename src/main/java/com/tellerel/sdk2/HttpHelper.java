/*
 * Sends every SDK request as a form-encoded HTTP POST and returns the reply body as one string.
 * postRequest first installs a TLS socket factory built on the platform's default trust, then
 * opens a connection. It bypasses the proxy when the user config asks for it and sets fixed
 * headers, two of them built from UserSession state. It then writes the body made by buildQuery
 * and reads the reply only on HTTP 200. Exceptions are not thrown to callers: they come back as
 * the exception's text. appConfig and gson are created on first use by the header builders and
 * then reused.
 */
package com.tellerel.sdk2;

import android.text.TextUtils;

import com.tellerel.sdk2.beans.AppConfig;
import com.tellerel.sdk2.beans.Config;
import com.tellerel.sdk2.utils.RequestUtils;
import com.tellerel.sdk2.utils.gson.Gson;
import com.tellerel.sdk2.utils.log.LogU;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTP 请求工具类，负责所有 POST 请求的发送和响应解析
 * 处理 SSL、代理、请求头设置等
 */
public class HttpHelper {
    public static AppConfig appConfig;
    public static Gson gson;

    /**
     * POST 请求主方法
     *
     * @param requestUrl 请求地址
     * @param params     请求参数 Map
     * @return 服务器返回的 JSON 字符串
     */
    public static String postRequest(String requestUrl, Map<String, Object> params) {
        StringBuilder result = new StringBuilder();
        BufferedReader reader = null;
        // 使用系统默认证书校验
        HttpsURLConnection.setDefaultSSLSocketFactory(createSslSocketFactory());
        try {
            URL url = new URL(requestUrl);
            HttpURLConnection connection;
            // A nonzero setProxy opens the connection with no proxy. With no user config loaded
            // yet, the system's default routing is used.
            if (UserSession.userConfig != null && UserSession.userConfig.getSetProxy() != 0) {
                connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }

            connection.setRequestMethod("POST");
            // Connect and read each time out after 5000 ms, and a timeout comes back as the
            // exception string.
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection.setDoOutput(true);
            connection.setInstanceFollowRedirects(true);
            connection.setUseCaches(false);

            // 设置请求头
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            // These two headers depend on UserSession. Before the config or app id is known, they
            // carry fixed marker text instead.
            connection.setRequestProperty("appversion", getAppVersionParam());
            connection.setRequestProperty("gameParam", getGameParam());
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("accept", "application/json");

            // 编码请求参数
            String postParams = buildQuery(params, true);

            LogU.getInstance("SdkNet").i(postParams);
            // An empty body is not written at all. The length is taken from the same getBytes form
            // used for writing, so the header matches the bytes sent.
            if (postParams != null && !TextUtils.isEmpty(postParams)) {
                connection.setRequestProperty("Content-Length", String.valueOf(postParams.getBytes().length));
                // 写出请求体
                OutputStream os = connection.getOutputStream();
                os.write(postParams.getBytes());
                os.flush();
                os.close();
            }
            // 读取响应
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));
                String line;
                // Lines are concatenated without separators, so line breaks in the body are lost.
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                reader.close();
            }
            connection.disconnect();

        } catch (Exception e) {
            // The exception text is returned in place of a body, so callers see it as an
            // unparsable reply.
            return e.toString();
        }
        return result.toString();
    }

    /**
     * Encodes each entry as key=value with UTF-8 URL encoding, joined by &. When isBody is false,
     * a leading ? is added. For entries a=1 and b="x y" with isBody true, the result is a=1&b=x+y,
     * in the map's iteration order. Null params give an empty string, and a null value throws at
     * toString.
     */
    public static String buildQuery(Map<String, Object> params, Boolean isBody) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            boolean first = true;
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (first) {
                    if (!isBody) {
                        query.append("?");
                    }
                    first = false;
                } else {
                    query.append("&");
                }
                query.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                query.append("=");
                query.append(URLEncoder.encode(param.getValue().toString(), "UTF-8"));
            }
            return query.toString();
        }
        return "";
    }

    /**
     * 获取应用配置信息的 JSON，用于 HTTP 请求头
     */
    public static String getAppVersionParam() {
        // The order of checks matters. No user config gives one marker string and a Yinsi of 1
        // gives another; only otherwise is AppConfig serialized.
        if (UserSession.userConfig == null) return "sdk:This parameter was not obtained0 !!";
        if (UserSession.userConfig.getYinsi() == 1) return "sdk:Insufficient permissions";
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(appConfig);
    }

    /**
     * 获取游戏参数（AES 加密后的 JSON），用于 HTTP 请求头
     */
    public static String getGameParam() {
        if (TextUtils.isEmpty(UserSession.appId)) return "sdk:This parameter was not obtained1 !!";
        // appId, gameId and channel are joined with commas, encrypted by RequestUtils.aesEcb, and
        // the result is serialized by gson for the header.
        String content = RequestUtils.aesEcb(UserSession.appId + "," + UserSession.gameId + "," + UserSession.channel);
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(content);
    }

    /**
     * 创建使用系统默认证书校验的 SSLSocketFactory
     */
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            // Initializing with null key and trust managers makes the context use the platform
            // defaults. If TLS is unavailable, null is returned and passed to
            // setDefaultSSLSocketFactory.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
            return null;
        }
    }
}
