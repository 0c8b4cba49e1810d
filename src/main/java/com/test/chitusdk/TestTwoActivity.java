/*
 * Demo activity that drives the SDK platform. It starts login, builds the layout and registers
 * callbacks. It forwards start, restart, resume, pause, stop, new intents, the base context,
 * activity results and permission results to the platform singleton. The callbacks switch button
 * visibility: init shows login; a successful login stores token and userID and shows enter-game,
 * pay and exit; logout hides those again; exit finishes the activity. Clicks build payment
 * parameters or a role report from the fixed fields and pass them to the platform.
 */
package com.test.chitusdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lorsadex.game.sdk.VeltarexPayParams;
import com.lorsadex.game.sdk.VeltarexUserExtraData;
import com.lorsadex.game.sdk.connect.VeltarexSDKCallBack;
import com.lorsadex.game.sdk.verify.VeltarexToken;
import com.lorsadex.mobile.VeltarexPlatform;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.model.CommonBean;
import com.lorsadex.mobile.ui.weight.AndroidBug5497Workaround;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.json.GsonUtil;
import com.test.chitusdk.utils.MD5;
import com.renvenex.cthy1.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class TestTwoActivity extends Activity implements IHttpCallBack, View.OnClickListener {

    /**
     * Tracks login state as reported by the SDK login and logout callbacks.
     */
    private boolean isLogin;
    private boolean first = true;
    private final int mRequestCode = 1;
    /**
     * token and userID are filled from the login result JSON, and token is later sent as sid in
     * the enter-game report.
     */
    private String token;
    private String userID;

    // 支付参数持有对象
    private String productId = "000001"; // 产品id 必填
    private String productDesc = "产品描述"; // 产品描述 必填
    private String productName = "产品名称"; // 产品名称 必填
    private String price = "0.01"; // 金额 （买方玩家的实际支付价格，折扣的不做运算） 必填
    private String serverId = "10001"; // 服务器id 必填
    private String serverName = "测试服"; // 服务器名称 必填
    private String roleId = "1000"; // 游戏角色id 必填
    private String roleName = "测试角色"; // 游戏角色名称 必填
    /**
     * Passed unchanged into the payment params; no conversion between price, ratio and coinNum is
     * done here.
     */
    private int ratio = 10; // 充值比例 必填，
    private int buyNum = 1; // 购买数量
    private int coinNum = 1; // 游戏币数量 必填
    /**
     * Also sent as the role level in the report, turned into a string there.
     */
    private int level = 99; // 用户等级
    private String notifyUrl = "https://www.baidu.com/"; // 必填
    /**
     * Sent as a string for payment and as an int for the report.
     */
    private int vip = 12; // 用户VIP等级
    private String ext = "透传字段"; // 回调时原样透传

    // 上报数据持有对象
    private String moneyNum = "1988";  // 玩家金币数量
    private String guildId = "工会id"; // 工会ID
    private String guildName = "工会名称"; // 工会名称
    private String guildLevel = "工会等级"; // 工会等级
    private String guildLeader = "工会会长"; // 工会会长的名字
    private int professionid = 1; // 职业ID
    private String profession = "职业"; // 职业名称
    private String gender = "男"; // 女/男
    private int professionroleid = 1; // 职业角色ID
    private String professionrolename = "职业角色名"; // 职业角色名字
    private Long power = 188888L; // 战斗力（数字）
    private int guildroleid = 1; // 工会职务ID
    private String guildrolename = "工会职业名称"; // 工会职务名称

    private Button login_btn;
    private Button pay_btn;
    private Button exit_btn;
    private Button enter_game_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before any content is set, so it comes first; calling it after
        // setContentView throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Login is requested here, before init binds the views and registers the SDK callbacks.
        VeltarexPlatform.getInstance().veltarexLogin(this);
        init(); // 初始化
        // The hash is only logged.
        String hash = getKeyHash(this);
        LogUtil.i("KeyHash:" + hash);
        System.out.println("KeyHash:" + hash);
    }

    /**
     * 获取KeyHash值，登录集成Facebook；或者谷歌登陆集成之前调用这个方法
     */
    public static String getKeyHash(Context context) {
        // Stays empty if the package lookup fails or the SHA digest is unavailable.
        String hashKeyStamp = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.ctbt.google.yhxy", PackageManager.GET_SIGNATURES);
            // Each signature overwrites hashKeyStamp, so the hash of the last one in the array is
            // returned.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT adds a line break at the end of the output.
                hashKeyStamp = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                System.out.println("KeyHash值:" + hashKeyStamp);
                LogUtil.i("KeyHash值:" + hashKeyStamp);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hashKeyStamp;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        VeltarexPlatform.getInstance().veltarexOnNewIntent(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        VeltarexPlatform.getInstance().chituattachBaseContext(newBase);
    }

    private void initSDK(Bundle savedInstanceState) {
        // Registers the callback object that the platform calls for init, login, logout, pay and
        // exit; init passes null for savedInstanceState.
        VeltarexPlatform.getInstance().veltarexInitSDK(TestTwoActivity.this, savedInstanceState, new VeltarexSDKCallBack() {

            @Override
            public void onInitResult(int code) {
                LogUtil.i("==============initSDK onInitResult");
                // login_btn must already be bound by initView, which init calls first.
                login_btn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLogoutResult(int code) {
                isLogin = false;
                LogUtil.i("===============onLogoutResult");
                login_btn.setVisibility(View.VISIBLE);
                enter_game_btn.setVisibility(View.GONE);
                pay_btn.setVisibility(View.GONE);
                exit_btn.setVisibility(View.GONE);
            }

            @Override
            public void onLoginResult(VeltarexToken data) {
                LogUtil.i("======================onLoginResult=======================");
                // The token object is turned into JSON and read back so its fields can be taken by
                // key; optString gives an empty string for a missing key.
                String resultMsg = GsonUtil.getInstance().toJson(data);
                LogUtil.i("onLoginResult ================ " + resultMsg);
                // A failed login changes nothing, so the login button stays visible.
                if (data.isSuc()) {
                    isLogin = true;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(resultMsg);
                        // 需要接入方后台使用id进行游戏内容匹配
                        token = jsonObject.optString("token");
                        userID = jsonObject.optString("userID");
                        String timestamp = jsonObject.optString("timestamp");

                        LogUtil.i("token:" + token);
                        // Logs the MD5 of userID, timestamp and a fixed key string joined in that
                        // order.
                        LogUtil.i("md5:" + MD5.md5encode(userID + timestamp + "YOUR_APP_KEY"));

                        login_btn.setVisibility(View.GONE);
                        enter_game_btn.setVisibility(View.VISIBLE);
                        pay_btn.setVisibility(View.VISIBLE);
                        exit_btn.setVisibility(View.VISIBLE);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onPayResult(int code) {
                LogUtil.i("====================onPayResult = " + code);
            }

            @Override
            public void onExit() {
                LogUtil.i("======================onExit=======================");
                // Both the back press and the exit button close the activity only through this
                // callback.
                finish();
            }
        });
    }

    private void initView() {
        login_btn = findViewById(R.id.login_btn);
        pay_btn = findViewById(R.id.pay_btn);
        login_btn.setOnClickListener(this);
        pay_btn.setOnClickListener(this);
        exit_btn = findViewById(R.id.exit_btn);
        exit_btn.setOnClickListener(this);
        enter_game_btn = findViewById(R.id.enter_game_btn);
        enter_game_btn.setOnClickListener(this);

    }

    @Override
    public <T> void onSuccess(String method, T result) {
        // The cast throws ClassCastException if result is not a CommonBean; the bean is not used
        // further.
        CommonBean bean = (CommonBean) result;
    }

    @Override
    public <T> void onFailed(String method, T result) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        VeltarexPlatform.getInstance().veltarexOnStop();
        LogUtil.i("===============onStop");
    }

    @Override
    protected void onResume() {
        super.onResume();
        VeltarexPlatform.getInstance().veltarexOnResume();
        LogUtil.i("===============onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        VeltarexPlatform.getInstance().veltarexOnStart();
        LogUtil.i("===============onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        VeltarexPlatform.getInstance().veltarexOnRestart();
        LogUtil.i("===============onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        VeltarexPlatform.getInstance().veltarexOnPause();
        LogUtil.i("===============onPause");
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity stays open until the platform reports onExit.
        VeltarexPlatform.getInstance().veltarexExit(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VeltarexPlatform.getInstance().veltarexOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VeltarexPlatform.getInstance().veltarexOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void init() {
        LogUtil.d("初始化");
        // Inflated with a null parent, so the root's layout params come from setContentView.
        View myView = LayoutInflater.from(TestTwoActivity.this).inflate(R.layout.main_activity, null);
        setContentView(myView);
        initView();
        initSDK(null);

        // Must follow setContentView, because the workaround reads the content frame's first
        // child.
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    public void onClick(View v) {

        // Buttons are matched by identity against the fields set in initView.
        if (v == login_btn) {
            LogUtil.i("======================login_btn=======================");
            VeltarexPlatform.getInstance().veltarexLogin(this);

        } else if (v == pay_btn) {
            VeltarexPayParams params = new VeltarexPayParams();
            params.setProductId(productId); // 产品id
            params.setProductName(productName); // 产品名称
            params.setProductDesc(productDesc); // 产品描述
            params.setPrice(price); // 金额 （买方玩家的实际支付价格，折扣的不做运算）
            params.setRatio(ratio); // 充值比例
            params.setBuyNum(buyNum); // 购买数量
            params.setCoinNum(coinNum); // 兑换游戏币
            params.setServerId(serverId); // 服务器id
            params.setServerName(serverName); // 服务器名称
            params.setRoleId(roleId); // 游戏角色id
            params.setRoleName(roleName); // 游戏角色名称
            params.setRoleLevel(level); // 角色等级
            params.setPayNotifyUrl(notifyUrl);//支付回调notifyurl,这里只是测试，要按照接入文档填写
            params.setVip(vip + ""); // 用户VIP等级
            // The order id is the current time in milliseconds, so two taps in the same
            // millisecond share an id.
            params.setOrderID(System.currentTimeMillis() + ""); // 设置游戏订单id
            params.setExtension(ext); // 扩展字段，用于数据回调时原样返回

            VeltarexPlatform.getInstance().veltarexPay(this, params);

        }  else if (v == exit_btn) {
            VeltarexPlatform.getInstance().veltarexExit(this);

        } else if (v == enter_game_btn) {// 登录成功后上报游戏数据
            // 上报
            VeltarexUserExtraData data = new VeltarexUserExtraData();
            data.setDataType(3); // 进入游戏
            data.setRoleID(roleId);
            data.setRoleName(roleName);
            data.setRoleLevel(level + "");
            // The creation time is sent as the current time on each click.
            data.setRoleCreateTime(System.currentTimeMillis());// 用户角色创建时间
            data.setServerID(serverId);
            data.setServerName(serverName);
            data.setMoneyNum(moneyNum); // 玩家金币数量
            data.setGuildId(guildId); // 工会ID
            data.setGuildName(guildName); // 工会名称
            data.setGuildLevel(guildLevel); // 工会等级
            data.setGuildLeader(guildLeader); // 工会会长的名字
            data.setProfessionid(professionid); // 职业ID
            data.setGender(gender); // 女/男
            data.setProfessionroleid(professionroleid); // 职业角色ID
            data.setProfessionrolename(professionrolename); // 职业角色名字
            data.setPower(power); // 战斗力（数字）
            data.setVip(vip); // 用户VIP等级 （数字）
            data.setGuildroleid(guildroleid); // 工会职务
            data.setGuildrolename(guildrolename); // 工会职务名称
            // sid carries the token from the last successful login.
            data.setSid(token);
            data.setExt(ext); // 扩展字段（回调时原样透传）
            VeltarexPlatform.getInstance().veltarexSubmitExtendData(this, data);
        }

    }

}
