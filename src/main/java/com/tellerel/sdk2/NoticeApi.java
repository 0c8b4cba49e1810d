/*
 * Fetches the announcement list and single announcement details through RequestTask. In the
 * background step, each method posts its page or id together with the session app id and token.
 * The reply is parsed with Gson in onResult. Code 1 goes to listener.onSuccess. Code 100 means the
 * session has ended: the registered logout listener is called, or, if none is registered, local
 * data is cleared and the process exits. Any other code passes the server message to
 * listener.error.
 */
package com.tellerel.sdk2;

import com.tellerel.sdk2.beans.NoticeBean;
import com.tellerel.sdk2.beans.NoticeInfoBean;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.listener.LogoutListener;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.utils.gson.Gson;
import com.tellerel.sdk2.utils.log.LogU;

import java.util.HashMap;

public class NoticeApi {

    //获取公告列表
    public static void getNoticeList(int page, final RequestListener<NoticeBean> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {
            @Override
            public void onStart(int taskId) {
            }

            @Override
            public void onPrepare(int taskId, Object param) {
                LogU.getInstance("NET").e("onTaskPrepare: " + param);
            }

            @Override
            public void onProgress(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress: " + values);
            }

            @Override
            public Object doInBackground(int taskId, Object param) {
                String result = "";
                try {
                    HashMap<String, Object> paramsMap = new HashMap<>();
                    // The page number is sent under the key "p" next to the session's appid and
                    // token.
                    paramsMap.put("p", page);
                    paramsMap.put("appid", UserSession.appId);
                    paramsMap.put("token", UserSession.token);
                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.noticeListPath, paramsMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onResult(int taskId, Object result) {
                try {
                    // result is whatever doInBackground returned, either the response body or an
                    // empty string after a failed request.
                    NoticeBean bean = new Gson().fromJson(result.toString(), NoticeBean.class);
                    // 根据返回状态进行处理
                    if (bean.getCode() == 1) {
                        listener.onSuccess(bean);
                    } else if (bean.getCode() == 100) {
                        // Code 100 goes to the logout listener when one is registered; without
                        // one, data is cleared and System.exit(0) ends the whole process, so the
                        // request listener is never called.
                        LogoutListener logoutListener = KyzhLib.logoutListener;
                        if (logoutListener != null) {
                            logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        listener.error(bean.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常: " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }
        });
        task.execute();
    }

    //获取公告详情
    public static void getNoticeInfo(String id,final RequestListener<NoticeInfoBean.Data> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {
            @Override
            public void onStart(int taskId) {
            }

            @Override
            public void onPrepare(int taskId, Object param) {
                LogU.getInstance("NET").e("onTaskPrepare: " + param);
            }

            @Override
            public void onProgress(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress: " + values);
            }

            @Override
            public Object doInBackground(int taskId, Object param) {
                String result = "";
                try {
                    HashMap<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("id", id);
                    paramsMap.put("appid", UserSession.appId);
                    paramsMap.put("token", UserSession.token);
                    // Same request shape as the list call: the id replaces the page, and the
                    // detail path is joined onto baseUrl.
                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.noticeInfoPath, paramsMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onResult(int taskId, Object result) {
                try {
                    NoticeInfoBean bean = new Gson().fromJson(result.toString(), NoticeInfoBean.class);
                    // 根据返回状态进行处理
                    if (bean.getCode() == 1) {
                        listener.onSuccess(bean.getData());
                    } else if (bean.getCode() == 100) {
                        LogoutListener logoutListener = KyzhLib.logoutListener;
                        if (logoutListener != null) {
                            logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        listener.error(bean.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常: " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }
        });
        task.execute();
    }
}
