/*
 * Splash screen that runs the start-up flow before handing over to the game's own activity. It
 * fades through landscape or portrait splash images from assets, or moves on at once when none
 * exist. It then registers with the SDK and platform and either shows the protocol dialog from
 * URLs the SDK already holds or fetches remote config first. Accepting leads through an optional
 * permission request to device activation, and every activation outcome ends in startGameActivity.
 * Network results return through onSuccess and onFailed keyed by request path; config retries
 * every two seconds and moves to the standby base URL on a third consecutive failure.
 */
package com.lorsadex.mobile.ui.activity.splash;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.VeltarexPlatform;
import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.info.AppInfo;
import com.lorsadex.mobile.model.CommonBean;
import com.lorsadex.mobile.model.ConfigBean;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.utils.AssetsUtil;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;
import com.lorsadex.mobile.utils.permission.XPermissionUtils;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own HTTP callback, so every request it posts reports back into onSuccess or onFailed
 * on this instance.
 */
public class VeltarexPrivacyActivity extends Activity implements IHttpCallBack {
    /**
     * Splash image view, looked up only once at least one splash bitmap has loaded.
     */
    private ImageView imageView;
    /**
     * Loading dialog from showLoading, replaced on each call and closed by dismissLoading.
     */
    private Dialog dialog;
    /**
     * Set to this in animationEnd and null before that, so anything that reads it must run after
     * the splash step.
     */
    private Activity mContext;
    /**
     * Confirmation dialog shown when the protocol is declined; confirming it ends the process.
     */
    private Dialog privacyDialog;
    private SpHelperUtil spHelperUtil;
    /**
     * Consecutive config request failures, restored from preferences so the count carries across
     * launches, and reset on any config response.
     */
    int errCount = 0;
    /**
     * Asset base names; the numbered variants add _1 to _5 and end in either .png or .jpg.
     */
    private String picName_l="veltarex_splash_bg_l";
    private String picName_p="veltarex_splash_bg_p";
    boolean splashReady = false;

    /**
     * Chosen in onCreate from the requested orientation and used for every splash asset lookup.
     */
    private String imgResourcePrefix;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("VeltarexPrivacyActivity: onCreate");
        setContentView(ResUtil.getLayoutId(this,"veltarex_splash"));



        //显示闪屏
        int defaultOrientation = getRequestedOrientation();
        // Only an exact landscape request selects the landscape set; every other value, including
        // unspecified or sensor modes, uses portrait images.
        if(defaultOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            imgResourcePrefix = picName_l;
        }else{
            imgResourcePrefix = picName_p;
        }

        // Only a presence check: the .png wins, the .jpg is tried only when no .png loads, and
        // appendAnimation loads the bitmap again for display.
        Bitmap bitmap = AssetsUtil.getBitmap(this, imgResourcePrefix+".png");
        Boolean hasSplash = false;
        if(bitmap != null){
            hasSplash = true;
        }else{
            Bitmap bitmap1 = AssetsUtil.getBitmap(this, imgResourcePrefix+".jpg");
            if(bitmap1 != null){
                hasSplash = true;
            }
        }

        LogUtil.i("闪屏页："+hasSplash);
        // Numbered images count only when the base image exists, because without it the animation
        // step is skipped entirely.
        if(hasSplash){
            //有闪屏 就播放动画
            appendAnimation();
        }else{
            //无闪屏 就直接结束
            animationEnd();
        }
    }

    /**
     * Runs once, after the last fade or at once when there is no splash. It assigns mContext
     * before the SDK, preference and dialog calls that read it.
     */
    private void animationEnd() {
        final String userProtocol, privacyProtocol;
        mContext = this;
        VeltarexPlatform.getInstance().veltarexSplashOnCreate(this);
        VeltarexSDK.getInstance().addActivity(this);
        VeltarexSDK.getInstance().setContext(mContext);
        SpHelperUtil.getInstance(mContext).put("splash_privacy",true);
        // A base URL saved by an earlier standby switch in onFailed replaces the default before
        // any request is made.
        String base_url = SpHelperUtil.getInstance(this).get("base_url", "");
        if(!TextUtils.isEmpty(base_url)){
            URLConstant.BASE_URL = base_url;
        }
        // Restores the failure count so onFailed keeps counting toward the standby switch from
        // where the last launch stopped.
        errCount = SpHelperUtil.getInstance(this).get("config_err_count",0);
        userProtocol = VeltarexSDK.getInstance().getUserProtocolUrl();
        privacyProtocol = VeltarexSDK.getInstance().getPrivacyProtocolUrl();
        LogUtil.i("userProtocol:" + userProtocol);
        LogUtil.i("privacyProtocol:" + privacyProtocol);
        // An empty URL means the SDK holds no protocol config yet, so the flow continues in
        // onSuccess and initConfig after the config request; otherwise the dialog shows at once.
        if (TextUtils.isEmpty(userProtocol) || TextUtils.isEmpty(privacyProtocol)) {
            showLoading("veltarex_init_loading_tip");
            getConfigApi();
        }else{
            //  调取隐私弹窗
            showPrivacyDialog(userProtocol, privacyProtocol);
        }
    }

    /**
     * Single two-second fade-in of the splash view that then calls animationEnd; a repeat count of
     * zero plays it once. It reads imageView, which only appendAnimation assigns.
     */
    private void appendAnimation1() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
        animation.setRepeatMode(Animation.REVERSE);
        int times = 0;
        animation.setRepeatCount(times);//设置循环次数，从0开始，所以当想要播放n次，参数总是n-1
        animation.setDuration(2000);
        imageView.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animationEnd();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Loads the base splash image and up to five numbered ones, then plays them as one repeating
     * alpha animation, swapping the bitmap between runs and calling animationEnd when the last run
     * finishes.
     */
    private void appendAnimation() {

        final List<Bitmap> drawableResourceList = new ArrayList<>();
        LogUtil.i("闪屏页:"+imgResourcePrefix+".png");
        Bitmap bitmap = AssetsUtil.getBitmap(this, imgResourcePrefix+".png");
        if(bitmap != null){
            drawableResourceList.add(bitmap);
        }else {
            Bitmap bitmap1 = AssetsUtil.getBitmap(this, imgResourcePrefix+".jpg");
            if(bitmap1 != null){
                drawableResourceList.add(bitmap1);
            }
        }
        // Gaps are skipped rather than ending the loop, so _1 and _3 without _2 still give three
        // images; a failed load is only logged.
        for (int i = 1; i <= 5; i++) {
            LogUtil.i("闪屏页:"+imgResourcePrefix+"_" + i+".png");
            try {
                //图片是按顺序放的，所以获取图片的时候直接从数组里获取就可以了
                Bitmap bitmap2 = AssetsUtil.getBitmap(this, imgResourcePrefix + "_" + i + ".png");
                if (bitmap2 != null) {
                    drawableResourceList.add(bitmap2);
                } else {
                    Bitmap bitmap3 = AssetsUtil.getBitmap(this, imgResourcePrefix + "_" + i + ".jpg");
                    if (bitmap3 != null) {
                        drawableResourceList.add(bitmap3);
                    }
                }
            }catch (Exception e){
                LogUtil.i("闪屏页:异常");
            }
        }

        if(drawableResourceList.size() > 0){
            AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
            animation.setRepeatMode(Animation.REVERSE);
            // Two runs per image, one fade in and one reversed fade out. With three images: times
            // 6, repeat count 5, six one-second runs, about six seconds in total.
            int times = drawableResourceList.size() * 2;
            animation.setRepeatCount(times - 1 );//设置循环次数，从0开始，所以当想要播放n次，参数总是n-1
            animation.setDuration(1000);
            // Keeps the final alpha after the last run instead of snapping back.
            animation.setFillAfter(true);
            imageView = findViewById(ResUtil.getId(this, "veltarex_img_splash"));
            if (drawableResourceList.get(0) != null) {
               Bitmap bitmap1=drawableResourceList.get(0);
               imageView.setImageBitmap(bitmap1);
            }
            imageView.setAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                // Counts completed runs; it lives in the listener object, so it starts at zero for
                // this animation.
                int idx = 0;

                @Override
                public void onAnimationEnd(Animation animation) {
                    animationEnd();
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // 当前次数
                    idx ++;
                    // An even count means a fade out just ended, so the next image is set before
                    // its fade in. With three images, idx 2 shows image 1 and idx 4 shows image 2;
                    // the largest even idx is 2 × size − 2, so idx / 2 never passes the last
                    // index.
                    if(idx % 2 == 0){
                        Bitmap bitmap1 = drawableResourceList.get(idx / 2);
                        if (bitmap1 != null) {
                            imageView.setImageBitmap(bitmap1);
                        }
                    }
                }



            });
        }else{
            // Reached only if the base image could not be loaded again here; the flow goes on
            // without a splash.
            animationEnd();
        }
    }

    /**
     * 隐私弹窗
     *
     * @param userProtocol
     * @param privacyProtocol
     */
    private void showPrivacyDialog(final String userProtocol, final String privacyProtocol) {
        // Path used when the SDK already supplied both URLs. Unlike initConfig, acceptance here
        // goes straight to agreeUserProtocol and skips the permission description dialog in
        // argree.
        LogUtil.i("隐私协议开启");
        // is_agree persists, so after one acceptance every later launch skips the dialog.
        if(!SpHelperUtil.getInstance(mContext).get("is_agree",false)){
            LogUtil.i("userProtocol:" + userProtocol);
            LogUtil.i("privacyProtocol:" + privacyProtocol);
            Dialog dialog = BaseDialogUtils.UserProtocolBuilder2(mContext, userProtocol, privacyProtocol,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SpHelperUtil.getInstance(mContext).put("is_agree",true);
                            agreeUserProtocol(mContext);
                            dialogInterface.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The decline confirmation is built once and reused; a further press
                            // only re-shows it when it is hidden.
                            if (privacyDialog == null) {
                                privacyDialog = BaseDialogUtils.NotArgeeBuilder(VeltarexPrivacyActivity.this, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // Confirming the decline ends the whole app process.
                                        Process.killProcess(Process.myPid());
                                        System.exit(0);
                                        privacyDialog = null;
                                    }
                                });
                                privacyDialog.show();
                            } else {
                                if (!privacyDialog.isShowing()) {
                                    privacyDialog.show();
                                }
                            }
                        }
                    });
            dialog.show();
            }else{
                // 已同意过隐私协议
                agreeUserProtocol(mContext);
            }
    }


    /**
     * Posts the config request with the app version and the stored pay_amount and pay_times, both
     * defaulting to "0"; the response is handled by the /sdk/config cases of onSuccess and
     * onFailed.
     */
    public void getConfigApi() {
        HttpUtils.getInstance().post(URLConstant.BASE_URL,
                ReqMsgUtil.getInstance().config(AppInfo.getInstance().getVersionName(),
                        SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("pay_amount", "0"),
                        SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("pay_times","0")),
                this, ConfigBean.class);
    }

    /**
     * 稍等片刻再请求配置
     */
    private void retryConfigApi() {
        // Posting through the decor view runs the retry on the main thread after two seconds
        // without blocking; each failure schedules one retry, so retries go on until a valid
        // config response arrives.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                getConfigApi();
            }
        }, 2000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it cannot close the splash during the start-up flow; other
        // keys keep their default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK ){//是否按下的是back键
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded to the platform layer on every resume, which with a splash comes before
        // animationEnd's veltarexSplashOnCreate call.
        VeltarexPlatform.getInstance().veltarexSplashOnResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents delivered to this activity go to the platform layer unchanged.
        VeltarexPlatform.getInstance().veltarexSplashNewIntent(intent);
    }
    /**
     * 调转到游戏启动Activity
     */
    private void startGameActivity() {
        // Reads the game activity class name from this activity's CP_ACTIVITY meta-data and starts
        // it; a name that cannot be loaded shows a toast instead of launching.
        try {
            String classPath = getMetaDataStringFromActivity("CP_ACTIVITY", "");
            LogUtil.i(" cp activity:" + classPath);
            Class<?> aimClass = Class.forName(classPath);
            startActivity(new Intent(this, aimClass));
        } catch (ClassNotFoundException e) {
            ToastUtil.showToast(this, "调转到游戏启动Activity类出错，请联系GM解决");
        } finally {
            // The finally block finishes the splash through the SDK whether or not the launch
            // worked.
            VeltarexSDK.getInstance().finishActivity(this);
        }

    }

    /**
     * 读取activity meta-data节点中的信息
     * <p>
     * 例如：AndroidManifest.xml
     *
     * @param name
     * @param defaultVal 如果没有读取到对应信息，则返回该值
     * @return
     */
    private String getMetaDataStringFromActivity(String name, String defaultVal) {
        // Meta-data comes from this activity's own manifest entry, not from the application
        // element.
        Bundle metaDataBundle = getActivityMetaDataBundle(getPackageManager(), getComponentName());
        // containsKey lets an absent key fall back to defaultVal.
        if (metaDataBundle != null && metaDataBundle.containsKey(name)) {
            return metaDataBundle.getString(name);
        }
        return defaultVal;
    }

    private Bundle getActivityMetaDataBundle(PackageManager packageManager, ComponentName activityComponent) {
        try {
            // GET_META_DATA is needed for metaData to be filled in; an unknown component falls
            // through to return null.
            ActivityInfo activityInfo = packageManager.getActivityInfo(activityComponent, PackageManager.GET_META_DATA);
            return activityInfo.metaData;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return null;
    }

    /**
     * Dispatches by request path; the same method serves both the config and the activation
     * request.
     */
    @Override
    public <T> void onSuccess(String requestCode, T result) {
        LogUtil.i("初始化接口请求。。。。onSuccess");
        switch (requestCode) {
            case "/sdk/device_active":
                CommonBean common = (CommonBean) result;
                // Only status 0 marks the device active, so later launches skip activation; the
                // game starts whatever the status.
                if(common != null && common.getStatus()== 0){
                    SpHelperUtil.getInstance(mContext).put("device_active",true);
                }
                startGameActivity();
                break;
            case "/sdk/config":
                // The failure count resets on any config response, before validation. A bad body
                // then counts as a fresh first failure: a stored count of 2 becomes 0 here and 1
                // in onFailed, which delays the standby switch.
                SpHelperUtil.getInstance(mContext).put("config_err_count",0);
                // A wrong result type is treated as a failure; onFailed closes the loading dialog
                // itself, which covers the early return.
                if (!(result instanceof ConfigBean)) {
                    onFailed(requestCode, result);
                    return;
                }
                ConfigBean configBean = (ConfigBean) result;
                if (configBean != null && configBean.getConfig() != null) {
                    ConfigBean.Config config = configBean.getConfig();
                    LogUtil.d("configBean===========:" + config.toString());
                    initConfig(config);
                } else {
                    onFailed(requestCode, result);
                }
                break;
        }
        // Closes the loading dialog opened in animationEnd for both handled paths.
        dismissLoading();
    }

    /**
     * 初始化配置文件
     *
     * @param config
     */
    private void initConfig(ConfigBean.Config config) {
        // Saves both protocol URLs to preferences, then branches on the protocol switch.
        spHelperUtil = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication());
        spHelperUtil.put("user_protocol", config.getUserProtocolUrl());
        spHelperUtil.put("privacy_protocol", config.getPrivacyProtocolUrl());
        String protocolSwitch = config.getProtocol_switch(); //隐私协议开关
        LogUtil.i("protocol_switch："+protocolSwitch);
        LogUtil.i("examining："+ config.getExamining());
        // The switch counts as on unless it is empty, "0" or the literal text "null".
        if (!TextUtils.isEmpty(protocolSwitch) && !"0".equals(protocolSwitch) && !"null".equals(protocolSwitch)) {
            //开启隐私协议
            LogUtil.i("VeltarexPrivacyActivity 隐私协议开启");
                    if(!SpHelperUtil.getInstance(mContext).get("is_agree",false)){
                        final String userProtocol, privacyProtocol;
                        // Reads back what was just stored; the error page under BASE_URL is the
                        // fallback when the preference has no value.
                        userProtocol = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("user_protocol",URLConstant.BASE_URL+ "error_page/agreement.html");
                        privacyProtocol = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("privacy_protocol",URLConstant.BASE_URL+ "error_page/agreement.html");
                        LogUtil.i("userProtocol:" + userProtocol);
                        LogUtil.i("privacyProtocol:" + privacyProtocol);
                        Dialog dialog = BaseDialogUtils.UserProtocolBuilder2(mContext, userProtocol, privacyProtocol, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        SpHelperUtil.getInstance(mContext).put("is_agree",true);
                                        // Acceptance in this path goes through argree, which may
                                        // show the permission description dialog first.
                                        argree();
                                        dialogInterface.dismiss();

                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (privacyDialog == null) {
                                            privacyDialog = BaseDialogUtils.NotArgeeBuilder(VeltarexPrivacyActivity.this, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                    Process.killProcess(Process.myPid());
                                                    System.exit(0);
                                                    privacyDialog = null;
                                                }
                                            });
                                            privacyDialog.show();
                                        } else {
                                            if (!privacyDialog.isShowing()) {
                                                privacyDialog.show();
                                            }
                                        }
                                    }
                                });
                        dialog.show();
                    }else{
                        // 已同意过隐私协议 直接执行下一步
                        argree();
                    }
                } else {
                    //关闭隐私协议,用游戏的隐私协议，此时该页面不要进行申请权限+激活操作，跳转到游戏页面
                    LogUtil.i("VeltarexPrivacyActivity 隐私协议关闭,用游戏的隐私协议，此时该页面不要进行申请权限+激活操作，跳转到游戏页面");
                    // With the switch off, the permission and activation steps are skipped
                    // entirely and the game starts.
                    startGameActivity();
                }



    }

    /**
     * 同意协议之后
     */
    public void argree() {
        // The permission description dialog appears only once; the choice is stored in
        // is_argee_permission and replayed on later launches without showing the dialog.
        if(!SpHelperUtil.getInstance(mContext).get("privacy_description",false)){
            Dialog dialog = BaseDialogUtils.UserProtocolDescription(mContext, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    LogUtil.i("权限申请说明 同意");
                    SpHelperUtil.getInstance(mContext).put("privacy_description",true);
                    SpHelperUtil.getInstance(mContext).put("is_argee_permission",true);
                    //  隐私同意 调取权限弹窗 判断权限，开启状态 直接进入游戏
                    agreeUserProtocol(mContext);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    LogUtil.i("权限申请说明 拒绝");
                    SpHelperUtil.getInstance(mContext).put("privacy_description",true);
                    SpHelperUtil.getInstance(mContext).put("is_argee_permission",false);
                    //  拒绝权限申请 直接激活
                    active(mContext);
                }
            });
            dialog.show();
        }else{
            // A stored acceptance goes through the permission request, a stored refusal straight
            // to activation.
            if(SpHelperUtil.getInstance(mContext).get("is_argee_permission",false)){
                agreeUserProtocol(mContext);
            }else{
                active(mContext);
            }
        }

    }

    /**
     * "1" goes straight to activation. Otherwise one channel, matched by its id string, also goes
     * straight to activation, and every other channel goes through the permission request first.
     */
    public void isOpen(String isOpen){
        if("1".equals(isOpen)){
            active(mContext);
        }else{
            //指定渠道直接执行激活
            if("13772".equals(VeltarexSDK.getInstance().getCurrChannel())){
                active(mContext);
            }else{
                //通过隐私协议 申请权限
                agreeUserProtocol(mContext);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to the platform layer after the default handling.
        VeltarexPlatform.getInstance().veltarexOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 同意协议状态下， 权限/激活操作
     */
    private void agreeUserProtocol(Activity context) {
        LogUtil.i("agreeUserProtocol 申请权限");
        final Activity activity = context;
        // Requests phone state and external storage write under request code 1.
        final String PERMISSIONS[] = new String[]{
                Manifest.permission.READ_PHONE_STATE,  //获取设备信息
                Manifest.permission.WRITE_EXTERNAL_STORAGE,  //写入设备外部存储空间的权限
        };
        long now_time = System.currentTimeMillis();
        long record_time = SpHelperUtil.getInstance(mContext).get("imei_record_time", 0L);
        LogUtil.i("now_time:" + now_time);
        LogUtil.i("record_time:" + record_time);
        // 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, 48 hours, which fits in an int. A default
        // record time of 0 means the first launch always asks. Only a denial stores the time:
        // denied at T, a relaunch at T plus one day skips the request and activates at once, while
        // at T plus three days it asks again.
        if (now_time - record_time > 2 * 24 * 60 * 60 * 1000) {
            LogUtil.i("时间判断通过 initSDK start-权限申请");
            XPermissionUtils.requestPermissions(activity, 1, PERMISSIONS, new XPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    LogUtil.i("initSDK 用户允许权限");
                    active(activity);
                }

                @Override
                public void onPermissionDenied(String[] permissions, boolean never) {
                    LogUtil.i("initSDK 用户拒绝权限");
                    // Activation follows in both callbacks, so a denial never blocks entry to the
                    // game.
                    long record_time = System.currentTimeMillis();
                    SpHelperUtil.getInstance(mContext).put("imei_record_time", record_time);
                    System.out.println("350SDK record_time:" + record_time);

                    active(activity);
                }
            });
        }else{
            LogUtil.i("时间判断不通过，激活");
            active(activity);
            //不符合申请权限条件，直接激活
        }

    }

    /**
     * 激活
     * @param context
     */
    private void active(Activity context) {
        // device_active is stored only on an activation response with status 0, so once set, later
        // launches go straight to the game.
        boolean isActive = SpHelperUtil.getInstance(context).get("device_active",false);
        LogUtil.d("isActive = " + isActive);
        if(!isActive){
            // The game id comes from SDK meta-data, and Bundle.getInt gives 0 when the key is
            // absent; the response returns to the /sdk/device_active cases, both of which start
            // the game.
            HttpUtils.getInstance().post(URLConstant.BASE_URL,
                    ReqMsgUtil.getInstance().device_active(VeltarexSDK.getInstance().getMetaData().getInt("LORSADEX_GAME_ID")),
                    this,CommonBean.class);
        }else{
            startGameActivity();
        }
    }


    @Override
    public <T> void onFailed(String requestCode, T result) {
        // Config failures: counts 1 and 2 show a reconnect toast and retry on the current URL. The
        // third sets BASE_URL to STANDBY_URL, saves it as base_url for the next launch's
        // animationEnd, resets the count and retries without a toast.
        switch (requestCode){
            case "/sdk/config":
                errCount++;
                SpHelperUtil.getInstance(mContext).put("config_err_count",errCount);
                if(errCount > 2 ){
                    errCount = 0;
                    SpHelperUtil.getInstance(mContext).put("config_err_count",0);
                    URLConstant.BASE_URL = URLConstant.STANDBY_URL;
                    SpHelperUtil.getInstance(mContext).put("base_url",URLConstant.BASE_URL);
                    retryConfigApi();
                } else{
                    retryConfigApi();
                    ToastUtil.showToast(mContext, mContext.getString(ResUtil.getStringId(mContext, "veltarex_str_fail_reconnection")));
                }
                break;
            case "/sdk/device_active":
                // A failed activation still opens the game; device_active stays unset, so the next
                // launch tries again.
                startGameActivity();
                break;
        }
        dismissLoading();
    }

    /**
     * 显示loading
     */
    public void showLoading(String tip) {
        // The dialog is built before the finishing check and reads resources through mContext, so
        // this must run after animationEnd; a finishing activity gets the dialog object without it
        // being shown.
        dialog = BaseDialogUtils.LoadingDialog(mContext, mContext.getResources().getString(ResUtil.getStringId(mContext, tip)));
        if (mContext != null && !mContext.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * gone loading
     */
    public void dismissLoading() {
        // Does nothing when no loading dialog exists or it is already hidden, so every callback
        // can call it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // 供同包的弹窗监听器访问私有成员
    static Activity accessContext(VeltarexPrivacyActivity activity) {
        // Static accessors let the package's listener classes reach private state; this one
        // returns null until animationEnd has run.
        return activity.mContext;
    }

    static void accessAgreeUserProtocol(VeltarexPrivacyActivity activity, Activity context) {
        activity.agreeUserProtocol(context);
    }

    static void goNext(VeltarexPrivacyActivity activity, Activity context) {
        // Goes straight to activation, skipping the permission request.
        activity.active(context);
    }

    static Dialog accessPrivacyDialog(VeltarexPrivacyActivity activity) {
        return activity.privacyDialog;
    }

    static void accessSetPrivacyDialog(VeltarexPrivacyActivity activity, Dialog dialog) {
        // Setting null makes the next decline build a new confirmation dialog.
        activity.privacyDialog = dialog;
    }
}
