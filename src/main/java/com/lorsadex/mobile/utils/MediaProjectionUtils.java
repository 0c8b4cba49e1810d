/*
 * Takes a single screenshot with the MediaProjection API. screenCapture asks the user for capture
 * permission through an activity result, and the callback that the constructor registers with
 * VeltarexSDK handles the answer. On Android O and later, that callback hands the result code and
 * intent to CaptureScreenService, started as a foreground service. On older versions,
 * mediaProjectionOnActivityResult builds a virtual display backed by an ImageReader, takes the
 * first frame, stops the projection, saves the frame through ScreenshotUtils and shows a success
 * toast. The instance is a lazily created singleton, so the Activity, screen size and density
 * taken on first use are kept for every later call.
 */
package com.lorsadex.mobile.utils;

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
import android.util.DisplayMetrics;

import com.lorsadex.game.sdk.VeltarexActivityCallbackAdapter;
import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.service.CaptureScreenService;

import java.nio.ByteBuffer;

public class MediaProjectionUtils {

    /**
     * The same code launches the permission intent and identifies its result.
     */
    static final int REQUEST_CODE = 782;
    private static MediaProjectionUtils mediaProjectionUtils;
    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;
    private Activity mActivity;

    private ImageReader mImageReader;
    private VirtualDisplay mVirtualDisplay;
    private int mWidth;
    private int mHeight;
    private final int densityDpi;
    private Handler handler;

    /**
     * Only the first call's activity is used; later calls ignore their argument and return the
     * same object.
     */
    public static MediaProjectionUtils getInstance(Activity activity) {

        if (mediaProjectionUtils == null) {
            mediaProjectionUtils = new MediaProjectionUtils(activity);
        }

        return mediaProjectionUtils;

    }

    public MediaProjectionUtils(Activity activity) {
        this.mActivity = activity;
        // The callback is registered during construction, so permission results reach this class
        // only after getInstance has run.
        VeltarexSDK.getInstance().setActivityCallback(new VeltarexActivityCallbackAdapter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                LogUtil.i("MediaProjectionUtils  onActivityResult = ");
                // From Android O the capture continues in CaptureScreenService, and the request
                // code and RESULT_OK are checked here. On older versions both checks happen inside
                // mediaProjectionOnActivityResult.
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
                    if (Activity.RESULT_OK == resultCode && REQUEST_CODE == requestCode) {
                        LogUtil.i("MediaProjectionUtils  CaptureScreenService = ");
                        Intent service = new Intent(activity, CaptureScreenService.class);
                        service.putExtra("code",resultCode);
                        service.putExtra("data",data);
                        activity.startForegroundService(service);
                    }
                }else {
                    mediaProjectionOnActivityResult(requestCode, resultCode, data);
                }
            }
        });


        mMediaProjectionManager = (MediaProjectionManager) activity.getApplicationContext()
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        // Width and height are read once here and used for both the ImageReader and the virtual
        // display; the fields are not updated later.
        mHeight = ToolUtil.getHeight(activity);
        mWidth = ToolUtil.getWidth(activity);
        DisplayMetrics metric = activity.getResources().getDisplayMetrics();
        densityDpi = metric.densityDpi;


        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };

    }


    public void screenCapture() {
        if (this.mActivity != null) {
            // The user's answer arrives through the callback set up in the constructor, not as a
            // return value of this method.
            this.mActivity.startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
        }
    }


    public void mediaProjectionOnActivityResult(int requestCode, int resultCode, final Intent data) {
        // A cancelled dialog, or a result for another request code, is ignored.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE == requestCode) {
            mMediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
            // When the projection stops, this callback releases the virtual display, detaches the
            // image listener so no more frames are handled, and unregisters itself.
            mMediaProjection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    super.onStop();
                    if (mVirtualDisplay != null) {
                        mVirtualDisplay.release();
                    }
                    if (mImageReader != null) {
                        mImageReader.setOnImageAvailableListener(null, null);
                    }
                    mMediaProjection.unregisterCallback(this);
                }
            }, null);
            // A reader holding up to two images lets acquireLatestImage below take the newest
            // frame; that call fails when maxImages is 1.
            mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("veltarexScreenShot", mWidth, mHeight, densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mImageReader.getSurface(), null, null);
            // The listener is registered with a null Handler, so it runs on the looper of the
            // thread that called this method. Each frame's decoding and saving therefore move to a
            // new thread.
            mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {

                @Override
                public void onImageAvailable(final ImageReader reader) {

                    LogUtil.i("onImageAvailable");

                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            Image image = null;
                            Bitmap bitmap = null;
                            try {
                                // Waits 100 ms before taking a frame; acquireLatestImage returns
                                // the newest one and discards any older queued frames.
                                SystemClock.sleep(100);
                                image = reader.acquireLatestImage();
                                if (image != null) {
                                    // Stopping after the first frame makes this a single shot:
                                    // onStop then releases the display and removes the listener.
                                    mMediaProjection.stop();
                                    ByteBuffer byteBuffer = null;
                                    Image.Plane[] planes = image.getPlanes();
                                    byteBuffer = planes[0].getBuffer();
                                    int pixelStride = planes[0].getPixelStride();
                                    int rowStride = planes[0].getRowStride();
                                    // For example, a width of 1080 with pixelStride 4 and
                                    // rowStride 4352 gives rowPadding 32 bytes, so the bitmap is
                                    // 1080 + 8 = 1088 pixels wide and each bitmap row takes one
                                    // full buffer row, padding included.
                                    int rowPadding = rowStride - pixelStride * mWidth;
                                    // create bitmap
                                    bitmap = Bitmap.createBitmap(mWidth + rowPadding / pixelStride, mHeight, Bitmap.Config.ARGB_8888);
                                    bitmap.copyPixelsFromBuffer(byteBuffer);
                                    // The toast appears only when saving succeeds and the SDK has
                                    // a context. It is posted with runOnUiThread because this code
                                    // runs on a worker thread.
                                    if (ScreenshotUtils.savePic(bitmap)) {
                                        if (VeltarexSDK.getInstance().getContext() != null) {
                                            VeltarexSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.showToast(VeltarexSDK.getInstance().getContext(), VeltarexSDK.getInstance().getContext()
                                                            .getString(ResUtil.getStringId(VeltarexSDK.getInstance().getContext(), "veltarex_str_screenshot_success")));
                                                }
                                            });
                                        }
                                    }
                                    LogUtil.i("onImageAvailable1");

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // The bitmap is recycled and the image closed whether or not
                                // saving succeeded, so savePic must be done with the bitmap before
                                // it returns.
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
