/*
 * Builds the JSON request bodies that the HTTP layer sends. Each public method passes its
 * operation path and a flat list of name/value pairs to build. build adds the shared fields (game
 * id from meta-data, device IMEI, channel, sub-channel, SDK version) and returns the serialized
 * string. The shared fields are read from VeltarexSDK and DeviceInfo when each request is built,
 * so a body reflects their state at that moment. The class keeps no per-request state; the single
 * instance only groups the builders.
 */
package com.lorsadex.mobile.http;

import android.content.Context;
import android.os.Bundle;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.VeltarexPlatform;
import com.lorsadex.mobile.info.DeviceInfo;
import com.lorsadex.mobile.utils.ChannelUtil;
import com.lorsadex.mobile.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求报文：每个方法返回一个JSON请求体，"uri"为接口的操作码（加密在CallHttpRequest中进行）。
 * 操作码与参数名与服务端约定一致。
 */
public class ReqMsgUtil {

    /**
     * These paths are not appended to a host here; they travel inside the body as its "uri" field.
     */
    public static final String URI_CONFIG = "/sdk/config";
    public static final String URI_DEVICE_ACTIVE = "/sdk/device_active";
    public static final String URI_REGISTER = "/register";
    public static final String URI_LOGIN = "/login";
    public static final String URI_CELLPHONE = "/login/openid/!/type/cellphone";
    public static final String URI_LOGIN_HISTORY = "/sdk/imei";
    public static final String URI_AGGREGATE_LOGIN = "/game/combine_sdk/login";
    public static final String URI_FORGET_PASSWORD = "/user/forget_password";
    public static final String URI_CHANGE_PWD = "/user/change_pwd";
    public static final String URI_BIND_PHONE = "/user/bind_phone";
    public static final String URI_CERTIFICATION = "/user/certification";
    public static final String URI_PAY_SWITCH = "/game/combine_sdk/pay_switch";
    public static final String URI_GET_ORDER = "/game/combine_sdk/pay";
    public static final String URI_PAY = "/pay/order/create";
    public static final String URI_PAY_QUERY = "/pay/order/query";
    public static final String URI_ENTER_GAME = "/sdk/enter_game";
    public static final String URI_AD_REWARD = "/sdk/ad_reward";
    public static final String URI_ERROR_LOG = "/sdk/error_log";

    private static ReqMsgUtil reqMsgUtil;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static ReqMsgUtil getInstance() {
        if (reqMsgUtil == null) {
            reqMsgUtil = new ReqMsgUtil();
        }
        return reqMsgUtil;
    }

    /**
     * 组装请求：公共参数 + 本接口参数(key, value, key, value...)
     */
    private String build(String uri, Object... params) {
        // The object is created outside the try, so a JSONException partway through still returns
        // the fields put so far.
        JSONObject json = new JSONObject();
        try {
            Context context = VeltarexSDK.getInstance().getApplication();
            Bundle metaData = VeltarexSDK.getInstance().getMetaData();
            json.put("uri", uri);
            // With no meta-data the game id is 0; Bundle.getInt also yields 0 when the key is
            // absent.
            json.put("game_id", metaData == null ? 0 : metaData.getInt("LORSADEX_GAME_ID"));
            json.put("device_imei", DeviceInfo.getInstance().getDeviceImei());
            json.put("channel", ChannelUtil.getChannel(context));
            json.put("sub_channel", ChannelUtil.getSubChannel(context));
            json.put("sdk_ver", VeltarexPlatform.getVersion());
            // Params are read in pairs, and the i + 1 < length test drops an unpaired trailing
            // key. Example: ("a", 1, "b") puts a=1 at i=0; at i=2 the test 3 < 3 fails, so "b" is
            // ignored.
            for (int i = 0; i + 1 < params.length; i += 2) {
                // A null value is sent as "" because JSONObject.put with null removes the key, so
                // every named parameter still appears. Keys must be Strings, since the cast is not
                // guarded. Because these puts follow the shared fields, a parameter with a shared
                // name replaces that field's value.
                json.put((String) params[i], params[i + 1] == null ? "" : params[i + 1]);
            }
        } catch (JSONException e) {
            // On failure the error is only logged, and the partly filled object is still
            // serialized and returned.
            LogUtil.e(e.getMessage());
        }
        return json.toString();
    }

    /*初始化配置*/
    public String config(String versionName, String payAmount, String payTimes) {
        return build(URI_CONFIG, "version", versionName, "pay_amount", payAmount, "pay_times", payTimes);
    }

    /*设备激活*/
    public String device_active(int gameId) {
        // This game_id is put after the shared fields, so it overwrites the value read from
        // meta-data.
        return build(URI_DEVICE_ACTIVE, "game_id", gameId);
    }

    /*注册（后四个参数调用方均传空，不上传）*/
    public String register(String user, String pwd, String a, String b, String c, String d) {
        return build(URI_REGISTER, "username", user, "password", pwd);
    }

    /*账号登录*/
    public String login(String user, String pwd) {
        return build(URI_LOGIN, "username", user, "password", pwd);
    }

    /*获取手机验证码（不带code，与手机号登录同一接口）*/
    public String getPhoneCode(String phone) {
        return build(URI_CELLPHONE, "cellphone", phone);
    }

    /*手机号登录/注册*/
    public String cellphone(String phone, String smsCode, String a, String b, String c, String username) {
        return build(URI_CELLPHONE, "cellphone", phone, "code", smsCode, "username", username);
    }

    /*本设备的登录历史*/
    public String getLoginHistory() {
        // Passes no extra parameters, so the body holds only the shared fields.
        return build(URI_LOGIN_HISTORY);
    }

    /*聚合（渠道）登录校验*/
    public String aggregateLogin(String token, String info, String channel) {
        return build(URI_AGGREGATE_LOGIN, "token", token, "info", info, "channel_name", channel);
    }

    /*忘记密码：step 0 校验账号与图形验证码，1 发送短信，2 重置密码*/
    public String forgetPassword(String account, String imgCode, String step, String newPwd, String smsCode) {
        // All five fields go out at every step; any of them passed as null is sent as "".
        return build(URI_FORGET_PASSWORD, "username", account, "img_code", imgCode, "step", step, "password", newPwd, "code", smsCode);
    }

    /*修改密码*/
    public String changePwd(String oldPwd, String newPwd) {
        return build(URI_CHANGE_PWD, "old_password", oldPwd, "password", newPwd);
    }

    /*绑定手机：step 1 发送验证码，2 提交*/
    public String bindPhone(String phone, String step, String code) {
        return build(URI_BIND_PHONE, "cellphone", phone, "step", step, "code", code);
    }

    /*实名认证*/
    public String certification(String realName, String idCard) {
        return build(URI_CERTIFICATION, "real_name", realName, "id_card", idCard);
    }

    /*支付方式开关*/
    public String paySwitch(String price, String serverId) {
        return build(URI_PAY_SWITCH, "amount", price, "server_id", serverId);
    }

    /*聚合下单*/
    public String getOrder(String account, String amount, String ext, String serverId, String roleName, String roleId, String productName) {
        return build(URI_GET_ORDER, "username", account, "amount", amount, "extra", ext, "server_id", serverId,
                "role_name", roleName, "role_id", roleId, "product_name", productName);
    }

    /*SDK收银台下单（WebView postUrl）*/
    public String pay(String username, String price, String ext, String serverId, String roleName, String productName, String roleId) {
        return build(URI_PAY, "username", username, "amount", price, "extra", ext, "server_id", serverId,
                "role_name", roleName, "product_name", productName, "role_id", roleId);
    }

    /*订单查询*/
    public String payResultQuery(String orderId) {
        return build(URI_PAY_QUERY, "order_id", orderId);
    }

    /*提交角色数据*/
    public String sumitData(String username, String roleName, String roleLevel, String sid, String roleId) {
        return build(URI_ENTER_GAME, "username", username, "role_name", roleName, "role_level", roleLevel,
                "server_id", sid, "role_id", roleId);
    }

    /*激励广告上报*/
    public String adInfoRewardReport(String provider, String adCode, boolean isCallBack, String sceneId, String taskId,
                                     int displayPoint, int agentPoint, int count) {
        // The boolean and int values are stored as JSON boolean and number values, not strings.
        return build(URI_AD_REWARD, "provider", provider, "ad_code", adCode, "is_callback", isCallBack,
                "scene_id", sceneId, "task_id", taskId, "display_point", displayPoint, "agent_point", agentPoint, "count", count);
    }

    /*上传SDK报错*/
    public String putSDKError(String errorText, String username) {
        return build(URI_ERROR_LOG, "error", errorText, "username", username);
    }

    /*开红包：uri由红包页面给出*/
    public String getOpenRedPackaet(String jsJson, String username, String uri) {
        // The uri comes from the caller, so the body's "uri" is whatever the page supplied rather
        // than one of the constants above.
        return build(uri, "json", jsJson, "username", username);
    }
}
