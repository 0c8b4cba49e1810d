package com.lorsadex.mobile.ui.activity.splash;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.VeltarexPlatform;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class VeltarexSplashActivity extends Activity {

    private String imgResourcePrefix;
    ImageView _imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResUtil.getLayoutId(this, "veltarex_splash"));
        if (!isTaskRoot()) {
            finish();
            return;
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            imgResourcePrefix = "veltarex_splash_l";
        } else {
            imgResourcePrefix = "veltarex_splash_p";
        }

        appendAnimation();
        VeltarexPlatform.getInstance().veltarexSplashOnCreate(this);
        VeltarexSDK.getInstance().addActivity(this);
    }

    private void appendAnimation() {
        final List<Drawable> drawableResourceList = new ArrayList<Drawable>();
        try (InputStream in = getAssets().open(imgResourcePrefix + ".png")) {
            Drawable drawable = Drawable.createFromStream(in, null);
            if (drawable != null) {
                drawableResourceList.add(drawable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 1; i <= 5; i++) {
            try (InputStream in = getAssets().open(imgResourcePrefix + "_" + (i) + ".png")) {
                Drawable drawable = Drawable.createFromStream(in, null);
                if (drawable != null) {
                    drawableResourceList.add(drawable);
                }
            } catch (Exception e) {
            }
        }
        if (drawableResourceList.size() > 0) {
            AlphaAnimation aa1 = new AlphaAnimation(0, 1f);
            aa1.setRepeatMode(Animation.REVERSE);
            aa1.setRepeatCount((drawableResourceList.size() * 2) - 1);
            aa1.setDuration(1000);
            aa1.setFillAfter(true);
            _imageView = findViewById(
                    ResUtil.getId(this, "veltarex_img_splash"));
            if (drawableResourceList.get(0) != null) {
                BitmapDrawable bd = (BitmapDrawable) drawableResourceList.get(0);
                _imageView.setImageBitmap(bd.getBitmap());
            }
            _imageView.setAnimation(aa1);
            aa1.setAnimationListener(new Animation.AnimationListener() {

                int repeatIndex = 0;

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    repeatIndex += 1;
                    if ((repeatIndex % 2) == 0) {
                        final Drawable drawable = drawableResourceList.get(repeatIndex / 2);
                        if (drawable != null) {
                            BitmapDrawable bd = (BitmapDrawable) drawable;
                            _imageView.setImageBitmap(bd.getBitmap());
                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    startGameActivity();
                }
            });

        } else {
            startGameActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        VeltarexPlatform.getInstance().veltarexSplashOnResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        VeltarexPlatform.getInstance().veltarexSplashNewIntent(intent);
    }

    final void startGameActivity() {
        try {
            String cp_activity = getMetaDataStringFromActivity("CP_ACTIVITY", "");
            LogUtil.i(" cp activity:" + cp_activity);
            Class<?> class1 = Class.forName(cp_activity);
            Intent intent = new Intent(this, class1);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            ToastUtil.showToast(this, "调转到游戏启动Activity类出错，请联系GM解决");
        } finally {
            finish();
        }
    }

    private String getMetaDataStringFromActivity(String key, String defaultValue) {
        final PackageManager packageManager = getPackageManager();
        final ComponentName componentName = getComponentName();
        final Bundle activityMetaDataBundle = getActivityMetaDataBundle(packageManager, componentName);
        if (activityMetaDataBundle != null && activityMetaDataBundle.containsKey(key)) {
            return activityMetaDataBundle.getString(key);
        } else {
            return defaultValue;
        }
    }

    private Bundle getActivityMetaDataBundle(PackageManager packageManager, ComponentName componentName) {
        Bundle bundle = null;
        try {
            ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            bundle = activityInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return bundle;
    }
}
