/*
 * Sends four authenticated payment requests (pay records by page, pay config, payment creation and
 * pay user info), each as a RequestTask whose callback posts a form to a path under
 * ApiUrls.baseUrl and then parses the JSON reply. Every form carries appid, member_id and token,
 * read from the static UserSession fields when doTask runs, so UserSession, including loginInfo,
 * must be filled before these methods are used. Each reply is handled the same way. Code 1 goes to
 * listener.onSuccess. Code 100 goes to KyzhLib.logoutListener, or, when none is set, clears
 * KyzhLib data and exits the process. Any other code, or a parse exception, goes to
 * listener.error.
 */
package com.tellerel.sdk2;

import com.tellerel.sdk2.beans.Code;
import com.tellerel.sdk2.beans.PayConfigBean;
import com.tellerel.sdk2.beans.PayRecordBean;
import com.tellerel.sdk2.beans.PayUserInfoBean;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.listener.LogoutListener;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.utils.RequestUtils;
import com.tellerel.sdk2.utils.gson.Gson;
import com.tellerel.sdk2.utils.log.LogU;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付相关
 */
public class PayRequests {

    /**
     * Fetches one page of pay records, sending page unchanged as "p". On success the listener gets
     * the whole PayRecordBean rather than an inner data object.
     */
    public static void getPayRecords(int page, RequestListener<PayRecordBean> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {
            @Override
            public void onTaskStart(int taskId) {
            }

            @Override
            public void onTaskPrepare(int taskId, Object params) {
                // Only logs. The prepare and progress callbacks hold no request logic in any of
                // the four tasks here.
                LogU.getInstance("NET").e("onTaskPrepare: " + params);
            }

            @Override
            public void onTaskProgress(int taskId, Object... params) {
                LogU.getInstance("NET").e("onTaskProgress: " + params);
            }

            @Override
            public Object doTask(int taskId, Object params) {
                // Starts empty so that, if building the form or posting throws (for example when
                // UserSession.loginInfo is null), the task still returns a String and the
                // exception is only printed.
                String result = "";
                try {
                    Map<String, Object> para = new HashMap<>();
                    para.put("p", page);
                    para.put("appid", UserSession.appId);
                    para.put("member_id", UserSession.memberId);
                    // The token is read when doTask runs, not when getPayRecords is called, so it
                    // reflects UserSession at that later moment.
                    para.put("token", UserSession.loginInfo.getToken());
                    // The raw response body is returned untouched; all parsing waits for
                    // onTaskResult.
                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.payRecordsPath, para);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onTaskResult(int taskId, Object result) {
                try {
                    // If result is null, toString throws, and that exception, like a malformed
                    // body, is caught below and reported through listener.error.
                    PayRecordBean bean = new Gson().fromJson(result.toString(), PayRecordBean.class);
                    // Only code 1 counts as success. For example, a reply with code 0 skips the
                    // code 100 branch and its message goes to listener.error.
                    if (bean.getCode() == 1) {
                        listener.onSuccess(bean);
                    } else if (bean.getCode() == 100) {
                        // With code 100 the caller's listener is not called at all; the static
                        // logout listener takes over instead.
                        LogoutListener logoutListener = KyzhLib.logoutListener;
                        if (logoutListener != null) {
                            logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            // Without a registered logout listener, cleanData runs first, so the
                            // library's data is cleared before System.exit(0) ends the whole
                            // process.
                            System.exit(0);
                        }
                    } else {
                        listener.error(bean.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常: " + e.getMessage());
                    // The same prefixed text is logged and passed on, so the listener sees a parse
                    // failure as an ordinary error string.
                    listener.error("解析异常: " + e.getMessage());
                }
            }
        });
        task.execute();
    }

    /**
     * Fetches the pay configuration. Unlike getPayRecords, it unwraps the reply and hands only
     * bean.getData() to the listener.
     */
    public static void getPayConfig(RequestListener<PayConfigBean.Data> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {
            @Override
            public void onTaskStart(int taskId) {
            }

            @Override
            public void onTaskPrepare(int taskId, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare: " + params);
            }

            @Override
            public void onTaskProgress(int taskId, Object... params) {
                LogU.getInstance("NET").e("onTaskProgress: " + params);
            }

            @Override
            public Object doTask(int taskId, Object params) {
                String result = "";
                try {
                    Map<String, Object> para = new HashMap<>();
                    para.put("appid", UserSession.appId);
                    para.put("member_id", UserSession.memberId);
                    para.put("token", UserSession.loginInfo.getToken());
                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.payConfigPath, para);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onTaskResult(int taskId, Object result) {
                try {
                    PayConfigBean bean = new Gson().fromJson(result.toString(), PayConfigBean.class);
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

    /**
     * Creates a payment for the given money and type, both kept as the strings passed in. On
     * success the listener receives the String from Code.getData().
     */
    public static void createPayment(String money, String type, RequestListener<String> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {
            @Override
            public void onTaskStart(int taskId) {
            }

            @Override
            public void onTaskPrepare(int taskId, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare: " + params);
            }

            @Override
            public void onTaskProgress(int taskId, Object... params) {
                LogU.getInstance("NET").e("onTaskProgress: " + params);
            }

            @Override
            public Object doTask(int taskId, Object params) {
                String result = "";
                try {
                    Map<String, Object> payParams = new HashMap<>();
                    payParams.put("money", money);
                    payParams.put("type", type);
                    // money and type are not posted as form fields. They are first packed into one
                    // JSON object, e.g. {"money":"10","type":"x"}, with key order left to the
                    // HashMap.
                    String payJson = new Gson().toJson(payParams);
                    // The JSON passes through RequestUtils.aesEcb, and only its output is sent, as
                    // the "value" field beside the plain appid, member_id and token.
                    String value = RequestUtils.aesEcb(payJson);

                    Map<String, Object> para = new HashMap<>();
                    para.put("appid", UserSession.appId);
                    para.put("member_id", UserSession.memberId);
                    para.put("value", value);
                    para.put("token", UserSession.loginInfo.getToken());
                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.paymentPath, para);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onTaskResult(int taskId, Object result) {
                try {
                    Code code = new Gson().fromJson(result.toString(), Code.class);
                    if (code.getCode() == 1) {
                        // The reply is read into the generic Code type rather than a
                        // payment-specific bean, and its data goes to the listener as a String.
                        listener.onSuccess(code.getData());
                    } else if (code.getCode() == 100) {
                        LogoutListener logoutListener = KyzhLib.logoutListener;
                        if (logoutListener != null) {
                            logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        listener.error(code.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常: " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }
        });
        task.execute();
    }

    /**
     * Fetches the pay user info with the same three session fields as getPayConfig. Like
     * getPayConfig, it passes only the unwrapped data to the listener.
     */
    public static void getPayUserInfo(RequestListener<PayUserInfoBean.Data> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {
            @Override
            public void onTaskStart(int taskId) {
            }

            @Override
            public void onTaskPrepare(int taskId, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare: " + params);
            }

            @Override
            public void onTaskProgress(int taskId, Object... params) {
                LogU.getInstance("NET").e("onTaskProgress: " + params);
            }

            @Override
            public Object doTask(int taskId, Object params) {
                String result = "";
                try {
                    Map<String, Object> para = new HashMap<>();
                    para.put("appid", UserSession.appId);
                    para.put("member_id", UserSession.memberId);
                    para.put("token", UserSession.loginInfo.getToken());
                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.payUserInfoPath, para);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onTaskResult(int taskId, Object result) {
                try {
                    PayUserInfoBean bean = new Gson().fromJson(result.toString(), PayUserInfoBean.class);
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
        // As in the other three methods, execute is called only after setCallback, so the callback
        // is in place before the task runs.
        task.execute();
    }
}
