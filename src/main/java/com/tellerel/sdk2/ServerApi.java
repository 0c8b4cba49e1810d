/*
 * Wraps account-related server endpoints in static methods, each running one HTTP POST through a
 * RequestTask and reporting the outcome to a listener the caller supplies. Each method follows the
 * same path: doInBackground builds a form map from the arguments and the static UserSession
 * fields, and posts it to ApiUrls.baseUrl plus an endpoint path. Most methods pack their sensitive
 * fields into one AES-encrypted JSON string sent as "value". onResult parses the JSON reply with
 * Gson and branches on its code, where 1 means success and, in most methods, 100 starts the logout
 * flow through KyzhLib instead of notifying the listener. Session fields are read inside
 * doInBackground, so they are taken when the task runs, not when the method is called.
 */
package com.tellerel.sdk2;

import com.tellerel.sdk2.beans.Code;
import com.tellerel.sdk2.beans.LoginBean;
import com.tellerel.sdk2.beans.SmallBean;
import com.tellerel.sdk2.beans.UserBallBean;
import com.tellerel.sdk2.beans.VerifyInfoBean;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.listener.NoticeListener;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.utils.RequestUtils;
import com.tellerel.sdk2.utils.gson.Gson;
import com.tellerel.sdk2.utils.log.LogU;

import java.util.HashMap;

/**
 * 功能: 接口
 */
public class ServerApi {

    /**
     * Posts uid, member_id and token to the notice endpoint and calls listener.success() only when
     * the reply code is 1. Unlike most methods here, a code of 100 gets no logout handling and
     * reaches listener.error with the server message.
     */
    public static void getNotice(final NoticeListener listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {

            // The one-argument onPrepare is left empty; only the overload that receives params
            // logs anything.
            @Override
            public void onPrepare(int taskId) {
            }

            @Override
            public void onPrepare(int taskId, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare: pushRoleInfo" + params);
            }

            @Override
            public void onProgress(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress:pushRoleInfo " + values);
            }

            @Override
            public Object doInBackground(int taskId, Object param) {
                // Starts as an empty string, so a failed post still returns a non-null value, and
                // the parse step in onResult reports the failure.
                String result = "";
                try {
                    HashMap<String, Object> values = new HashMap<>();
                    // Uid and token come from UserSession.currentUser rather than
                    // UserSession.token, so currentUser must be set before this runs. If it is
                    // null, the NullPointerException is caught below and the empty result is
                    // returned.
                    values.put("uid", UserSession.currentUser.getUid());
                    values.put("member_id", UserSession.memberId);
                    values.put("token", UserSession.currentUser.getToken());
                    // The full URL is ApiUrls.baseUrl joined with the endpoint path; the string
                    // reply from HttpHelper.postRequest is returned unchanged.
                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.NOTICE, values);
                } catch (Exception e) {
                    // Any failure here is only printed; the listener hears of it only through the
                    // parse failure in onResult.
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onResult(int taskId, Object result) {
                LogU.getInstance("NET").e("onTaskResult: " + result);
                try {
                    Gson gson = new Gson();
                    // Gson returns null for an empty string, so after a failed request code is
                    // null. The getCode call then throws, and the catch turns that into
                    // listener.error.
                    Code code = gson.fromJson(result.toString(), Code.class);
                    // Only code 1 counts as success; every other value, including 100, goes to
                    // listener.error with the reply's message.
                    if (code.getCode() == 1)
                        listener.success();
                    else
                        listener.error(code.getMessage());
                } catch (Exception e) {
                    // Parse failures are logged and then passed to listener.error as the exception
                    // message behind the same fixed prefix used across the class.
                    LogU.getInstance("NET").e("解析异常: pushRoleInfo" + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

        });
        // The callback is attached before execute. Nothing is returned to the caller, so the
        // listener is the only channel for the result.
        task.execute();
    }

    /**
     * Fetches the identity-card verification data by posting only UserSession.token and member_id.
     * On code 1 it hands the parsed VerifyInfoBean.Data to the listener.
     */
    public static void getIdCardInfo(final RequestListener<VerifyInfoBean.Data> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {

            @Override
            public void onPrepare(int taskId) {
            }

            @Override
            public void onPrepare(int taskId, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare:IdCardInfo " + params);
            }

            @Override
            public void onProgress(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress: " + values);
            }

            @Override
            public Object doInBackground(int taskId, Object param) {
                String result = "";
                try {
                    HashMap<String, Object> values = new HashMap<>();
                    // Reads UserSession.token, not the currentUser token that getNotice and
                    // pushRoleInfo use, so the two token sources must both be kept current.
                    values.put("token", UserSession.token);
                    values.put("member_id", UserSession.memberId);

                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.ID_CARD_INFO, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onResult(int taskId, Object result) {
                LogU.getInstance("NET").e("onTaskResult:IdCardInfo " + result);
                try {
                    Gson gson = new Gson();
                    // The whole reply maps straight onto VerifyInfoBean, so code, message and data
                    // come from one parse with no decryption step.
                    VerifyInfoBean bean = gson.fromJson(result.toString(), VerifyInfoBean.class);
                    if (bean.getCode() == 1) {
                        listener.onSuccess(bean.getData());
                    } else if (bean.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        // Any code other than 1 or 100 is reported with the server's message.
                        listener.error(bean.getMessage());
                    }
                } catch (
                        Exception e) {
                    LogU.getInstance("NET").e("解析异常:IdCardInfo " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

        });
        task.execute();
    }

    /**
     * Sends a user name to the ADD_NUM endpoint. The name travels only inside the encrypted
     * "value" field, and on code 1 the listener receives the server message as its success string.
     */
    public static void addNum(final String userName, final RequestListener<String> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {

            @Override
            public void onPrepare(int taskId) {
            }

            @Override
            public void onPrepare(int taskId, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare:addNum " + params);
            }

            @Override
            public void onProgress(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress:addNum " + values);
            }

            @Override
            public Object doInBackground(int taskId, Object param) {
                String result = "";
                try {
                    HashMap<String, Object> values = new HashMap<>();

                    // map holds only the fields to protect. It is serialized to JSON, encrypted by
                    // RequestUtils.aesEcb, and the cipher text becomes the "value" form field. For
                    // example, userName "abc" becomes {"user_name":"abc"} before encryption.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("user_name", userName);
                    String data = RequestUtils.aesEcb(new Gson().toJson(map));
                    values.put("value", data);
                    // member_id and token stay outside the encrypted block, sent in clear next to
                    // "value".
                    values.put("member_id", UserSession.memberId);
                    values.put("token", UserSession.token);

                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.ADD_NUM, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onResult(int taskId, Object result) {
                LogU.getInstance("NET").e("onTaskResult:addNum " + result);
                try {
                    Gson gson = new Gson();
                    Code code = gson.fromJson(result.toString(), Code.class);
                    if (code.getCode() == 1)
                        listener.onSuccess(code.getMessage());
                    else if (code.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else
                        listener.error(code.getMessage());
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常:addNum " + e.getMessage());
                    // The listener sees the same prefixed parse-failure text for a failed request
                    // as for a malformed reply, since both end in this catch.
                    listener.error("解析异常: " + e.getMessage());
                }
            }

        });
        task.execute();
    }

    /**
     * Asks the server to send an SMS code to phone for the given type. The request carries no
     * token and no encrypted block, only plain fields plus an MD5 signature.
     */
    public static void sendSmsCode(final String phone, final String type, final RequestListener<String> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {

            @Override
            public void onPrepare(int taskId) {
            }

            @Override
            public void onPrepare(int taskId, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare: " + params);
            }

            @Override
            public void onProgress(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress: sendMsg" + values);
            }

            @Override
            public Object doInBackground(int taskId, Object param) {
                String result = "";
                try {
                    HashMap<String, Object> values = new HashMap<>();
                    // The same time string goes into both the form and the signature, so it is
                    // read once and reused; two separate getTime calls could differ.
                    String time = RequestUtils.getTime();
                    values.put("phone", phone);
                    values.put("time", time);
                    values.put("type", type);
                    // The signature is the MD5 of phone, type, time and a fixed suffix, joined
                    // with no separators in that order. For phone "13800000000", type "1" and time
                    // "1700", the digest input starts "1380000000011700" followed by the suffix;
                    // any reordering gives a different digest.
                    String sign = RequestUtils.md5(phone + type + time + "YOUR_SIGN_SECRET");
                    values.put("sign", sign);
                    // member_id is the only session value sent, so this call does not depend on a
                    // logged-in user.
                    values.put("member_id", UserSession.memberId);

                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.SEND_SMS, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onResult(int taskId, Object result) {
                LogU.getInstance("NET").e("onTaskResult: " + result);
                try {
                    Gson gson = new Gson();
                    Code code = gson.fromJson(result.toString(), Code.class);
                    if (code.getCode() == 1)
                        listener.onSuccess(code.getData());
                    else if (code.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else
                        listener.error(code.getMessage());
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常: sendMsg" + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

        });
        task.execute();
    }

    /**
     * Updates the real-name record with name, ID number and password, all three inside the
     * encrypted value block. On code 1 the listener gets the server message.
     */
    public static void editIdCard(final String name, final String idCard, final String passwd, final RequestListener<String> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {

            @Override
            public void onPrepare(int taskId) {
            }

            @Override
            public void onPrepare(int taskId, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare:editIdCard " + params);
            }

            @Override
            public void onProgress(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress:editIdCard " + values);
            }

            @Override
            public Object doInBackground(int taskId, Object param) {
                String result = "";
                try {
                    HashMap<String, Object> values = new HashMap<>();

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("name", name);
                    map.put("idcard", idCard);
                    map.put("passwd", passwd);
                    // Encryption runs after every field is in map, so anything put into map later
                    // would not be sent.
                    String data = RequestUtils.aesEcb(new Gson().toJson(map));
                    values.put("value", data);
                    values.put("member_id", UserSession.memberId);
                    // The session token is sent in clear alongside the encrypted value.
                    values.put("token", UserSession.token);

                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.EDIT_ID_CARD, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onResult(int taskId, Object result) {
                LogU.getInstance("NET").e("onTaskResult: " + result);
                try {
                    Gson gson = new Gson();
                    Code code = gson.fromJson(result.toString(), Code.class);
                    if (code.getCode() == 1)
                        listener.onSuccess(code.getMessage());
                    else if (code.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else
                        listener.error(code.getMessage());
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常:editIdCard " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

        });
        task.execute();
    }

    /**
     * Binds a new phone number by sending the old number, the new one, the SMS code and the
     * session id, encrypted together.
     */
    public static void bindPhone(final String oldPhone, final String phone, final String code, final String sessionId, final RequestListener<String> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {

            @Override
            public void onPrepare(int taskId) {
            }

            @Override
            public void onPrepare(int taskId, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare:bindPhone " + params);
            }

            @Override
            public void onProgress(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress:bindPhone " + values);
            }

            @Override
            public Object doInBackground(int taskId, Object param) {
                String result = "";
                try {
                    HashMap<String, Object> values = new HashMap<>();

                    // The JSON keys, not the Java parameter names, go on the wire, so oldPhone is
                    // sent as old_phone and sessionId as sessionid.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("phone", phone);
                    map.put("code", code);
                    map.put("old_phone", oldPhone);
                    map.put("sessionid", sessionId);
                    String data = RequestUtils.aesEcb(new Gson().toJson(map));
                    values.put("value", data);
                    values.put("member_id", UserSession.memberId);
                    values.put("token", UserSession.token);

                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.BIND_PHONE, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onResult(int taskId, Object result) {
                LogU.getInstance("NET").e("onTaskResult:bindPhone " + result);
                try {
                    Gson gson = new Gson();
                    // Inside onResult, the local Code named code hides the captured String
                    // parameter code, so from here on code means the parsed reply.
                    Code code = gson.fromJson(result.toString(), Code.class);
                    if (code.getCode() == 1)
                        listener.onSuccess(code.getMessage());
                    else if (code.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else
                        listener.error(code.getMessage());
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常:bindPhone " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

        });
        task.execute();
    }

    /**
     * Reports a game role's name, id, level, power and server. Part of this data is signed, and
     * the whole map, signature included, is encrypted.
     */
    public static void pushRoleInfo(final String roleName, final String charId, final String level, final String power, final String serverId, final String serverName, final RequestListener<String> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {

            @Override
            public void onPrepare(int taskId) {
            }

            @Override
            public void onPrepare(int taskId, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare: pushRoleInfo" + params);
            }

            @Override
            public void onProgress(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress:pushRoleInfo " + values);
            }

            @Override
            public Object doInBackground(int taskId, Object param) {
                String result = "";
                try {
                    HashMap<String, Object> values = new HashMap<>();
                    HashMap<String, Object> map = new HashMap<>();
                    // appid comes from UserSession.appId rather than an argument, so it must be
                    // set before the task runs.
                    map.put("appid", UserSession.appId);
                    map.put("role_name", roleName);
                    map.put("charid", charId);
                    map.put("level", level);
                    map.put("power", power);
                    map.put("serverid", serverId);
                    map.put("servername", serverName);
                    // 签名: md5(uid + charid + level + power + appkey)
                    String sign = RequestUtils.md5(UserSession.currentUser.getUid() + charId + level + power + UserSession.appKey);
                    // The sign is put into map before serialization, so it is encrypted together
                    // with the fields it covers. Uid and appKey feed the digest, but neither is
                    // itself placed in map.
                    map.put("sign", sign);
                    String data = RequestUtils.aesEcb(new Gson().toJson(map));
                    values.put("value", data);
                    values.put("member_id", UserSession.memberId);
                    // The token comes from currentUser, the same object that supplied the uid for
                    // the signature.
                    values.put("token", UserSession.currentUser.getToken());

                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.PUSH_ROLE, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onResult(int taskId, Object result) {
                LogU.getInstance("NET").e("onTaskResult: " + result);
                try {
                    Gson gson = new Gson();
                    Code code = gson.fromJson(result.toString(), Code.class);
                    if (code.getCode() == 1)
                        listener.onSuccess(code.getMessage());
                    else if (code.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        // Only codes other than 1 and 100 reach the listener as errors.
                        listener.error(code.getMessage());
                    }

                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常: pushRoleInfo" + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

        });
        task.execute();
    }

    /**
     * Posts token and member_id to the SMALL_LIST endpoint. On code 1 the listener receives the
     * parsed SmallBean.Data.
     */
    public static void getSmallList(final RequestListener<SmallBean.Data> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {

            @Override
            public void onPrepare(int taskId) {
            }

            @Override
            public void onPrepare(int taskId, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare: getSmallList" + params);
            }

            @Override
            public void onProgress(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress: getSmallList" + values);
            }

            @Override
            public Object doInBackground(int taskId, Object param) {
                String result = "";
                try {
                    HashMap<String, Object> values = new HashMap<>();
                    // Uses UserSession.token, so this call sees whatever token the session holds
                    // when the task runs.
                    values.put("token", UserSession.token);
                    values.put("member_id", UserSession.memberId);

                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.SMALL_LIST, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onResult(int taskId, Object result) {
                LogU.getInstance("NET").e("onTaskResult: " + result);
                try {
                    Gson gson = new Gson();
                    // The reply maps directly onto SmallBean; no part of it is encrypted.
                    SmallBean bean = gson.fromJson(result.toString(), SmallBean.class);
                    if (bean.getCode() == 1) {
                        listener.onSuccess(bean.getData());
                    } else if (bean.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        // For codes other than 1 and 100, the listener gets the server message.
                        listener.error(bean.getMessage());
                    }

                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常:getSmallList " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

        });
        task.execute();
    }

    /**
     * Fetches the FLOAT_INFO data for the token passed by the caller, not the one in UserSession.
     * The success payload is encrypted and must be decrypted before parsing.
     */
    public static void getFloatInfo(final String token, final RequestListener<UserBallBean> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {

            @Override
            public void onPrepare(int taskId) {
            }

            @Override
            public void onPrepare(int taskId, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare:floatInfo " + params);
            }

            @Override
            public void onProgress(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress:floatInfo " + values);
            }

            @Override
            public Object doInBackground(int taskId, Object param) {
                String result = "";
                try {
                    HashMap<String, Object> values = new HashMap<>();
                    // The caller-supplied token is sent, and UserSession.token is not read in this
                    // method.
                    values.put("token", token);
                    values.put("member_id", UserSession.memberId);

                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.FLOAT_INFO, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onResult(int taskId, Object result) {
                // The raw reply is not logged here; only the decrypted data is logged, after a
                // successful code.
                try {
                    Gson gson = new Gson();
                    Code code = gson.fromJson(result.toString(), Code.class);
                    if (code.getCode() == 1) {
                        // On success the data field holds AES-encrypted text, so
                        // RequestUtils.aesEcbDecode decrypts it and the plaintext JSON is parsed a
                        // second time into UserBallBean. A decryption or parse failure lands in
                        // the catch with the floatInfo prefix.
                        String data = RequestUtils.aesEcbDecode(code.getData());
                        LogU.getInstance("NET").e("floatInfo: " + data);
                        UserBallBean bean = gson.fromJson(data, UserBallBean.class);
                        listener.onSuccess(bean);
                    } else if (code.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else {
                        listener.error(code.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常:floatInfo " + e.getMessage());
                    listener.error("解析异常:floatInfo " + e.getMessage());
                }
            }

        });
        task.execute();
    }

    /**
     * Sets the name and ID number for the session user, encrypted into value. Only success and
     * error are handled here, so a 100 reply reaches listener.error like any other failure.
     */
    public static void setIdCard(final String name, final String idCard, final RequestListener<String> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {

            @Override
            public void onPrepare(int taskId) {
            }

            @Override
            public void onPrepare(int taskId, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare: setIdCard" + params);
            }

            @Override
            public void onProgress(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress: setIdCard" + values);
            }

            @Override
            public Object doInBackground(int taskId, Object param) {
                String result = "";
                try {
                    // Here the encrypted payload is built before the form map. The two maps are
                    // independent, so this order does not change what is sent.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("name", name);
                    map.put("idcard", idCard);
                    String data = RequestUtils.aesEcb(new Gson().toJson(map));

                    HashMap<String, Object> values = new HashMap<>();
                    values.put("token", UserSession.token);
                    values.put("value", data);
                    values.put("member_id", UserSession.memberId);

                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.SET_ID_CARD, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onResult(int taskId, Object result) {
                LogU.getInstance("NET").e("onTaskResult: setIdCard" + result);
                try {
                    Gson gson = new Gson();
                    Code code = gson.fromJson(result.toString(), Code.class);
                    if (code.getCode() == 1) {
                        listener.onSuccess(code.getMessage());
                    } else {
                        listener.error(code.getMessage());
                    }

                } catch (Exception e) {
                    // The listener gets the bare exception message without the prefix used
                    // elsewhere, and it is notified before the log line is written.
                    listener.error(e.getMessage());
                    LogU.getInstance("NET").e("解析异常:setIdCard " + e.getMessage());
                }
            }

        });
        task.execute();
    }

    /**
     * Confirms a phone with its SMS code and session id, sent encrypted. On code 1 the listener
     * gets the server message.
     */
    public static void signPhone(final String phone, final String code, final String sessionId, final RequestListener<String> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {

            @Override
            public void onPrepare(int taskId) {
            }

            @Override
            public void onPrepare(int taskId, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare:signPhone " + params);
            }

            @Override
            public void onProgress(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress:signPhone " + values);
            }

            @Override
            public Object doInBackground(int taskId, Object param) {
                String result = "";
                try {
                    HashMap<String, Object> values = new HashMap<>();

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("phone", phone);
                    map.put("code", code);
                    map.put("sessionid", sessionId);
                    String data = RequestUtils.aesEcb(new Gson().toJson(map));
                    values.put("value", data);
                    values.put("member_id", UserSession.memberId);
                    // The token goes in clear next to the encrypted value, as in the other
                    // encrypted calls.
                    values.put("token", UserSession.token);

                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.SIGN_PHONE, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onResult(int taskId, Object result) {
                LogU.getInstance("NET").e("onTaskResult: " + result);
                try {
                    Gson gson = new Gson();
                    // As in bindPhone, the local Code code hides the String parameter code.
                    Code code = gson.fromJson(result.toString(), Code.class);
                    if (code.getCode() == 1)
                        listener.onSuccess(code.getMessage());
                    else if (code.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else
                        listener.error(code.getMessage());
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常:signPhone " + e.getMessage());
                    // Both request failures and malformed replies reach the listener through this
                    // prefixed message.
                    listener.error("解析异常: " + e.getMessage());
                }
            }

        });
        task.execute();
    }

    /**
     * Changes the password using phone, SMS code, session id and the new password. It is the only
     * method that both puts a timestamp in the payload and encrypts the payload with its
     * signature.
     */
    public static void changePassword(final String phone, final String code, final String sessionId, final String passwd, final RequestListener<String> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {

            @Override
            public void onPrepare(int taskId) {
            }

            @Override
            public void onPrepare(int taskId, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare: changePsw" + params);
            }

            @Override
            public void onProgress(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress:changePsw " + values);
            }

            @Override
            public Object doInBackground(int taskId, Object param) {
                String result = "";
                try {
                    HashMap<String, Object> values = new HashMap<>();
                    // time is read once, so the value placed in map and the one fed into the
                    // signature match.
                    String time = RequestUtils.getTime();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("phone", phone);
                    map.put("code", code);
                    map.put("sessionid", sessionId);
                    map.put("passwd", passwd);
                    map.put("time", time);
                    // The digest input is phone, passwd, sessionId, code, time and a fixed suffix,
                    // concatenated in that order. This differs from the order of the puts into
                    // map, and only the concatenation order affects the digest.
                    String sign = RequestUtils.md5(phone + passwd + sessionId + code + time + "YOUR_SIGN_SECRET");
                    map.put("sign", sign);
                    // The sign is added before serialization, so it travels encrypted along with
                    // the fields it covers.
                    String data = RequestUtils.aesEcb(new Gson().toJson(map));
                    values.put("value", data);
                    values.put("member_id", UserSession.memberId);
                    // member_id and token stay in clear so they can be read without the encrypted
                    // block.
                    values.put("token", UserSession.token);

                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.CHANGE_PASSWORD, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onResult(int taskId, Object result) {
                // Unlike most methods here, the raw reply is not logged before parsing.
                try {
                    Gson gson = new Gson();
                    Code code = gson.fromJson(result.toString(), Code.class);
                    if (code.getCode() == 1)
                        listener.onSuccess(code.getMessage());
                    else if (code.getCode() == 100) {
                        if (KyzhLib.logoutListener != null) {
                            KyzhLib.logoutListener.success();
                        } else {
                            KyzhLib.cleanData();
                            System.exit(0);
                        }
                    } else
                        listener.error(code.getMessage());
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常:changePsw " + e.getMessage());
                    listener.error("解析异常: " + e.getMessage());
                }
            }

        });
        task.execute();
    }

    /**
     * Exchanges the given token for login data. The reply parses into LoginBean, and on code 1 the
     * listener gets LoginBean.Data; a code of 100 gets no special handling and reaches
     * listener.error.
     */
    public static void refreshToken(final String token, final RequestListener<LoginBean.Data> listener) {
        RequestTask task = new RequestTask();
        task.setCallback(new RequestTask.TaskCallback() {

            @Override
            public void onPrepare(int taskId) {
            }

            @Override
            public void onPrepare(int taskId, Object params) {
                LogU.getInstance("NET").e("onTaskPrepare: " + params);
            }

            @Override
            public void onProgress(int taskId, Object... values) {
                LogU.getInstance("NET").e("onTaskProgress: refreshToken" + values);
            }

            @Override
            public Object doInBackground(int taskId, Object param) {
                String result = "";
                try {
                    HashMap<String, Object> values = new HashMap<>();
                    // The token sent is the argument; UserSession.token is not read here.
                    values.put("token", token);
                    values.put("member_id", UserSession.memberId);
                    result = HttpHelper.postRequest(ApiUrls.baseUrl + ApiUrls.REFRESH_TOKEN, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onResult(int taskId, Object result) {
                try {
                    Gson gson = new Gson();
                    LoginBean bean = gson.fromJson(result.toString(), LoginBean.class);
                    // Only code 1 yields data; the bean is not stored anywhere by this method, so
                    // the caller must save what it needs.
                    if (bean.getCode() == 1) {
                        listener.onSuccess(bean.getData());
                    } else {
                        listener.error(bean.getMessage());
                    }
                } catch (Exception e) {
                    LogU.getInstance("NET").e("解析异常:refreshToken " + e.getMessage());
                    // The failure message carries the refreshToken prefix, so callers can tell
                    // this parse failure apart from the others.
                    listener.error("解析异常:refreshToken " + e.getMessage());
                }
            }

        });
        task.execute();
    }
}
