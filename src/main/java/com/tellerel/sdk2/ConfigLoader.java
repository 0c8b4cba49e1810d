/*
 * Obtains the server settings the rest of the SDK depends on, in two asynchronous steps run
 * through RequestTask callbacks. checkAuthorization handles two cases. In offline mode it fills
 * ApiUrls.baseUrl and UserSession.appHost with fixed values. Otherwise it posts the author and
 * member id to ApiUrls.authUrl and copies the url and Android host from the parsed Author reply
 * into those same static fields. fetchConfig posts to ApiUrls.baseUrl, so it relies on that field
 * having been set first. Both methods report outcomes only through their listeners, never through
 * return values.
 */
package com.tellerel.sdk2;

import com.tellerel.sdk2.beans.Author;
import com.tellerel.sdk2.beans.Config;
import com.tellerel.sdk2.listener.BooleanListener;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.utils.gson.Gson;
import com.tellerel.sdk2.utils.log.LogU;

import java.util.HashMap;
import java.util.Map;

/**
 * ConfigLoader - 配置加载与授权校验
 * 负责：离线模式判断、授权校验、从服务器获取 Config 配置
 */
public class ConfigLoader {
    /** 离线模式标志 */
    public static boolean offlineMode;

    /**
     * 授权校验，向授权服务器验证当前应用，成功后更新 baseUrl 和 appHost
     *
     * @param listener 结果回调
     */
    public static void checkAuthorization(final BooleanListener listener) {
        // Offline mode skips the network entirely: the listener gets true straight away on the
        // calling thread, not from a task callback.
        if (offlineMode) {
            ApiUrls.baseUrl = "https://api.platform.example/";
            UserSession.appHost = "app.platform.example";
            listener.result(true);
            return;
        }
        // The reply string returned by doInBackground is parsed in onResult. onResult and onError
        // each end by reporting to the listener.
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {
            @Override
            public void onPrepare(int whichTask, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare:getUrl " + params);
            }
            @Override
            public void onProgress(int whichTask, Object... progress) {
                LogU.getInstance("NET").e("onTaskProgress:getUrl " + progress);
            }
            @Override
            public Object doInBackground(int whichTask, Object params) {
                // If building or sending the request throws, the empty string is returned, and the
                // failure only surfaces when onResult tries to parse it.
                String result = "";
                try {
                    Map<String, Object> param = new HashMap<>();
                    param.put("author", UserSession.author);
                    param.put("member_id", UserSession.memberId);
                    result = HttpHelper.postRequest(ApiUrls.authUrl, param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
            @Override
            public void onResult(int whichTask, Object result) {
                try {
                    // Any exception while parsing or reading the reply reports false. On success,
                    // both static endpoints are replaced before the listener is called, so code
                    // run from the listener already sees the new baseUrl.
                    Author author = new Gson().fromJson(result.toString(), Author.class);
                    UserSession.appHost = author.app_android;
                    ApiUrls.baseUrl = author.url;
                    listener.result(true);
                } catch (Exception e) {
                    listener.result(false);
                }
            }
            @Override
            public void onError(int whichTask) {
                listener.result(false);
            }
        });
        task.execute();
    }

    /**
     * 获取应用配置
     *
     * @param listener 配置获取回调
     */
    public static void fetchConfig(final RequestListener<Config.Data> listener) {
        // The request goes to ApiUrls.baseUrl, which is only meaningful after checkAuthorization
        // succeeded or offline mode filled it.
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {
            @Override
            public void onPrepare(int whichTask, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare:GetConfig " + params);
            }
            @Override
            public void onProgress(int whichTask, Object... progress) {
                LogU.getInstance("NET").e("onTaskProgress: " + progress);
            }
            @Override
            public Object doInBackground(int whichTask, Object params) {
                String result = "";
                try {
                    Map<String, Object> param = new HashMap<>();
                    // The fixed ct and ac entries go with every config request, alongside the
                    // member id and app id read from UserSession at send time.
                    param.put("ct", "sdk2023");
                    param.put("ac", "config");
                    param.put("member_id", UserSession.memberId);
                    param.put("appid", UserSession.appId);
                    result = HttpHelper.postRequest(ApiUrls.baseUrl, param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
            @Override
            public void onResult(int whichTask, Object result) {
                // A code of 1 is the only success value. Any other code passes the server's
                // message to error, and a reply that cannot be parsed reports the exception
                // message after the fixed prefix.
                LogU.getInstance("NET").e("onTaskResult:GetConfig " + result);
                try {
                    Config config = new Gson().fromJson(result.toString(), Config.class);
                    if (config.getCode() == 1) {
                        listener.onSuccess(config.getData());
                    } else {
                        listener.error(config.getMessage());
                    }
                } catch (Exception e) {
                    listener.error("get config error" + e.getMessage());
                }
            }
            @Override
            public void onError(int whichTask) {
                listener.error("get config error");
            }
        });
        task.execute();
    }
}
