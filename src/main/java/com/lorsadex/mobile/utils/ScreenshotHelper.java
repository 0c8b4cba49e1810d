/*
 * Captures one screenshot of the whole screen through MediaProjection and saves it with
 * BitmapUtils. Building the helper registers an activity-result callback with the SDK.
 * requestCapture then opens the system consent screen, and on approval handleActivityResult
 * creates a projection, a virtual display that renders into an ImageReader, and a listener on that
 * reader. An arriving frame is turned into a bitmap on a new thread and saved, and a success toast
 * is posted to the UI thread. The frame handler stops the projection, which fires its callback to
 * release the display and detach the listener.
 */
package com.lorsadex.mobile.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.lorsadex.game.sdk.VeltarexActivityCallbackAdapter;
import com.lorsadex.game.sdk.VeltarexSDK;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenshotHelper {
    /**
     * Holds the first helper built through getInstance. Later calls return it even when they pass
     * a different activity.
     */
    private static ScreenshotHelper instance;
    private Activity activity;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private final int screenDensity;

    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private ImageReader imageReader;
    private VirtualDisplay virtualDisplay;

    public ScreenshotHelper(Activity act) {
        this.activity = act;
        // Routes the result of the consent screen opened by requestCapture back to
        // handleActivityResult.
        VeltarexSDK.getInstance().setActivityCallback(new VeltarexActivityCallbackAdapter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                LogUtil.i("MediaProjectionUtils  onActivityResult = ");
                handleActivityResult(requestCode, resultCode, data);
            }
        });
        projectionManager = (MediaProjectionManager) act.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        //初始化屏幕尺寸
        screenHeight = DisplayUtil.getScreenHeight(act);
        screenWidth = DisplayUtil.getScreenWidth(act);

        // Screen density in dpi, passed to the virtual display so it renders at the real screen's
        // density.
        screenDensity = act.getResources().getDisplayMetrics().densityDpi;
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }
    public static ScreenshotHelper getInstance(Activity activity) {
        if (instance==null){
            instance = new ScreenshotHelper(activity);
        }
        return instance;
    }
    public void requestCapture() {
        if(activity!=null){
            activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), MediaProjectionUtils.REQUEST_CODE);
        }
    }
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancelled consent and other request codes. Each approval builds a fresh
        // projection, reader and display.
        if (Activity.RESULT_OK == resultCode && MediaProjectionUtils.REQUEST_CODE == requestCode) {
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            mediaProjection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    super.onStop();
                    if (virtualDisplay != null) {
                        virtualDisplay.release();
                    }
                    if (imageReader != null) {
                        imageReader.setOnImageAvailableListener(null, null);
                    }
                    mediaProjection.unregisterCallback(this);
                }
            }, null);
            // RGBA_8888 gives 4 bytes per pixel, the same layout that copyPixelsFromBuffer expects
            // for the ARGB_8888 bitmap below. The reader buffers at most 2 images.
            imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2);
            // The display matches the screen size and draws into the reader's surface, so each
            // rendered frame becomes an available image.
            virtualDisplay = mediaProjection.createVirtualDisplay("veltarexScreenShot", screenWidth, screenHeight, screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, imageReader.getSurface(), null, null);
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    LogUtil.i("onImageAvailable");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // this method will be called on non-ui thread
                            Image image = null;
                            Bitmap bitmap = null;
                            try {
                                SystemClock.sleep(100);
                                // acquireLatestImage returns the newest buffered frame and drops
                                // older ones. It returns null when none is ready, and then nothing
                                // is saved.
                                image = reader.acquireLatestImage();
                                if (image != null) {
                                    // Stopping after the first frame fires the onStop callback,
                                    // which releases the virtual display. The image already
                                    // acquired can still be read.
                                    mediaProjection.stop();
                                    Image.Plane[] planes = image.getPlanes();
                                    ByteBuffer buf = planes[0].getBuffer();
                                    int pixelStride = planes[0].getPixelStride();
                                    // Rows can be wider than the visible pixels. With a width of
                                    // 1080, pixelStride 4 and rowStride 4352, padding is 4352 -
                                    // 4320 = 32 bytes, or 8 pixels. The bitmap is then 1088 wide
                                    // so each buffer row maps onto one bitmap row.
                                    int rowPadding = planes[0].getRowStride() - pixelStride * screenWidth;
                                    bitmap = Bitmap.createBitmap(screenWidth + rowPadding / pixelStride, screenHeight, Bitmap.Config.ARGB_8888);
                                    bitmap.copyPixelsFromBuffer(buf);
                                    // Crops off the padding columns, giving back a bitmap of
                                    // exactly the screen width.
                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, screenWidth, screenHeight);
                                    boolean saveOk = BitmapUtils.saveBitmap(bitmap);
                                    //判断是否保存成功 showToast
                                    if (saveOk && VeltarexSDK.getInstance().getContext()!=null) {
                                        // Toasts must be shown from the UI thread, and this code
                                        // runs on the worker thread.
                                        VeltarexSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils2.showToast(VeltarexSDK.getInstance().getContext(), VeltarexSDK.getInstance().getContext().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getContext(), "veltarex_str_screenshot_success")));
                                            }
                                        });
                                    }
                                    LogUtil.i("onImageAvailable1");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs whether saving succeeded or threw, releasing the bitmap's
                                // pixel memory and returning the image buffer to the reader.
                                if (bitmap != null) {
                                    bitmap.recycle();
                                }
                                if (image != null) {
                                    image.close();
                                }
                            }
                        }
                    }).start();
                }
            }, null);
        }
    }
}
