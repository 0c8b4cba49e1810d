/*
 * Takes one screenshot through MediaProjection. onStartCommand first runs as a foreground service,
 * then builds a projection from the permission result passed in the intent. The projection renders
 * into an ImageReader surface through a virtual display. On the first frame a worker thread copies
 * the image into a Bitmap, stops the projection and saves the picture. Stopping fires the
 * projection callback, which releases the virtual display and detaches the image listener, so one
 * start yields one capture.
 */
package com.lorsadex.mobile.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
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
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ScreenshotUtils;
import com.lorsadex.mobile.utils.ToastUtil;
import com.lorsadex.mobile.utils.ToolUtil;

import java.nio.ByteBuffer;
import java.util.Objects;

public class CaptureScreenService extends Service {

    private MediaProjectionManager projectionManager;
    private ImageReader mImageReader;
    private VirtualDisplay mVirtualDisplay;
    private MediaProjection mMediaProjection;
    private int mResultCode;
    private Intent mResultData;
    private int mHeight;
    private int mWidth;
    private int densityDpi;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must run before getMediaProjection, because the service has to be in the foreground
        // while it holds the projection.
        createNotificationChannel();
        // Expects extras code and data from the screen-capture permission result. A missing data
        // extra makes requireNonNull throw before any capture begins.
        mResultCode = intent.getIntExtra("code", -1);
        mResultData = intent.getParcelableExtra("data");
        mHeight = ToolUtil.getHeight(this);
        mWidth = ToolUtil.getWidth(this);
        densityDpi = getResources().getDisplayMetrics().densityDpi;
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        mMediaProjection = projectionManager.getMediaProjection(mResultCode, Objects.requireNonNull(mResultData));
        // Cleanup runs when stop() is called below: it releases the display, removes the listener
        // so no further frames are handled, and unregisters itself.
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
        // RGBA_8888 matches the 4-byte pixels that copyPixelsFromBuffer later writes into an
        // ARGB_8888 bitmap. Up to 2 images can be held at once.
        mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
        // OWN_CONTENT_ONLY together with the projection mirrors the screen into the reader's
        // surface at the device's width, height and density.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("veltarexScreenShot", mWidth, mHeight, densityDpi
                , DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY
                , mImageReader.getSurface(), null, null);
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {

                LogUtil.i("onImageAvailable");
                // The image is read and encoded off the callback thread. The 100 ms sleep comes
                // before acquireLatestImage, which takes the newest frame and drops older ones.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Image image = null;
                        Bitmap bitmap = null;
                        try {
                            SystemClock.sleep(100);
                            image = reader.acquireLatestImage();
                            if (image != null) {

                                // Stopping here ends the capture after the first frame that was
                                // actually read.
                                mMediaProjection.stop();
                                Image.Plane[] planes = image.getPlanes();
                                ByteBuffer buffer = planes[0].getBuffer();
                                int pixelStride = planes[0].getPixelStride();
                                int rowStride = planes[0].getRowStride();
                                // Rows can be wider than the image. For example, width 1080,
                                // pixelStride 4 and rowStride 4352 give padding 32, so the bitmap
                                // is 1080 + 32/4 = 1088 pixels wide to match the buffer layout
                                // exactly.
                                int rowPadding = rowStride - pixelStride * mWidth;
                                bitmap = Bitmap.createBitmap(mWidth + rowPadding / pixelStride, mHeight, Bitmap.Config.ARGB_8888);
                                bitmap.copyPixelsFromBuffer(buffer);
                                // The success toast is posted to the UI thread only when saving
                                // succeeded and the SDK still holds a context.
                                if (ScreenshotUtils.savePic(bitmap) && VeltarexSDK.getInstance().getContext() != null) {

                                    VeltarexSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast(VeltarexSDK.getInstance().getContext(), VeltarexSDK.getInstance().getContext().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getContext(), "veltarex_str_screenshot_success")));
                                        }
                                    });

                                }
                                LogUtil.i("onImageAvailable1");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The bitmap is recycled and the image closed even after an exception,
                            // so nothing may keep the bitmap past savePic.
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
        // If the process is killed, the service is not restarted, since a restart would lack the
        // permission intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the foreground notification.
        stopForeground(true);
        Log.e("TAG", "onDestroy");
        super.onDestroy();

    }


    /**
     * Despite its name, it also promotes the service to the foreground with notification id 1.
     */
    private void createNotificationChannel() {

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("服务已启动");

        // Channels exist only from Android O on; older versions post the notification without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel mChannel = new NotificationChannel("CHANNEL_ID_MEDIA_PROJECTION", "屏幕截图", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);

            builder.setChannelId("CHANNEL_ID_MEDIA_PROJECTION");
        }
        startForeground(1, builder.build());


    }


}
