/*
 * Shows a full-screen splash that fades between up to six asset images, then starts the game's own
 * launch activity, which is named by the CP_ACTIVITY meta-data on this activity's manifest entry.
 * onCreate picks a landscape or portrait image prefix. appendAnimation loads the images and drives
 * an alpha animation whose listener swaps pictures. The animation's end, or having no images at
 * all, calls startGameActivity, which always finishes the splash. Lifecycle events are also
 * forwarded to the platform singleton.
 */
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
    ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResUtil.getLayoutId(this, "veltarex_splash"));
        // When this activity is not the root of its task, it closes at once without showing the
        // splash or launching the game.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // Only an exact SCREEN_ORIENTATION_LANDSCAPE request selects the landscape images; every
        // other requested orientation uses the portrait set.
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
        // The unnumbered image, e.g. veltarex_splash_p.png, is tried first, so when present it
        // becomes the first frame shown.
        try (InputStream in = getAssets().open(imgResourcePrefix + ".png")) {
            Drawable drawable = Drawable.createFromStream(in, null);
            if (drawable != null) {
                drawableResourceList.add(drawable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Numbered images _1 to _5 are optional; a missing or unreadable one is skipped silently,
        // so gaps in the numbering are allowed.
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
            AlphaAnimation animation = new AlphaAnimation(0, 1f);
            animation.setRepeatMode(Animation.REVERSE);
            // Each image gets one fade-in and one fade-out pass. With REVERSE mode, n images need
            // 2n passes and so 2n-1 repeats; for 3 images that is 5 repeats and 6 seconds in
            // total.
            animation.setRepeatCount((drawableResourceList.size() * 2) - 1);
            animation.setDuration(1000);
            animation.setFillAfter(true);
            imageView = findViewById(
                    ResUtil.getId(this, "veltarex_img_splash"));
            if (drawableResourceList.get(0) != null) {
                BitmapDrawable bd = (BitmapDrawable) drawableResourceList.get(0);
                imageView.setImageBitmap(bd.getBitmap());
            }
            imageView.setAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                int repeatIndex = 0;

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Repeats are counted from 1, and odd counts are fade-outs of the current
                    // image. Each even count k swaps in image k/2 before it fades in. With 3
                    // images, repeat 2 shows image 1 and repeat 4 shows image 2, the last index
                    // reached, since the final repeat is 5.
                    repeatIndex += 1;
                    if ((repeatIndex % 2) == 0) {
                        final Drawable drawable = drawableResourceList.get(repeatIndex / 2);
                        if (drawable != null) {
                            BitmapDrawable bd = (BitmapDrawable) drawable;
                            imageView.setImageBitmap(bd.getBitmap());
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
            // When the meta-data key is missing, the empty default makes Class.forName fail, which
            // ends in the error toast.
            String classPath = getMetaDataStringFromActivity("CP_ACTIVITY", "");
            LogUtil.i(" cp activity:" + classPath);
            Class<?> aimClass = Class.forName(classPath);
            Intent intent = new Intent(this, aimClass);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            ToastUtil.showToast(this, "调转到游戏启动Activity类出错，请联系GM解决");
        } finally {
            // The splash is finished whether or not the game activity could be started.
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
            // The bundle stays null when the component is not found or declares no meta-data.
            ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            bundle = activityInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return bundle;
    }
}
