/*
 * Runs one runtime-permission request at a time and reports its outcome to a listener.
 * requestPermissions stores the code and listener in static fields, then either asks the system
 * when some permission is still denied on API 23 or later, or calls onPermissionGranted at once.
 * The host activity must forward its own onRequestPermissionsResult to the static method of that
 * name, which re-checks the permissions and reports a grant or denial. The private active method
 * reports initialization success and, until a stored flag is set, posts a device activation
 * request.
 */
package com.lorsadex.mobile.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.model.CommonBean;
import com.lorsadex.mobile.thirdSDK.ADCenter;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.sp.SPConstantKey;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.util.ArrayList;
import java.util.List;

public class XPermissionUtils {

  /**
   * -1 means no request yet, and every result is ignored until requestPermissions sets it; neither
   * field is reset after a result, so only a later call replaces them.
   */
  private static int mRequestCode = -1;
  private static OnPermissionListener mOnPermissionListener;

  public static void requestPermissionsAgain(Activity activity, String[] permissions, int requestCode) {
    try {
      LogUtil.i("XPermissionUtils-权限申请2");
      activity.requestPermissions(permissions, requestCode);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
      OnPermissionListener onPermissionListener) {
    try {
      mRequestCode = requestCode;
      mOnPermissionListener = onPermissionListener;

      // getDeniedPermissions runs before the version test; below API 23 the test fails and the
      // listener is told the permissions are granted.
      if (getDeniedPermissions(activity, permissions).length > 0
        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        LogUtil.i("XPermissionUtils 大于23");
        requestPermissionsAgain(activity, permissions, requestCode);
      } else {
        LogUtil.i("XPermissionUtils 小于23");
        if (mOnPermissionListener != null) {
          LogUtil.i("mOnPermissionListener 不为null");
          mOnPermissionListener.onPermissionGranted();
        }else {
          LogUtil.i("mOnPermissionListener 为null");
        }
      }
    } catch (Throwable e) {
      LogUtil.i("XPermissionUtils 异常");
      e.printStackTrace();
    }

  }

  public static void onRequestPermissionsResult(Activity activity, int requestCode,
      String[] permissions, int[] grantResults) {
    try {
      LogUtil.i("XPermissionUtils-权限申请结果1");
      if (mRequestCode == -1) {
        return;
      }

      if (requestCode != mRequestCode) {
        return;
      }

      if (mOnPermissionListener == null) {
        return;
      }

      // The outcome comes from a fresh checkSelfPermission on each permission, not from
      // grantResults.
      String[] deniedPermissions = getDeniedPermissions(activity, permissions);
      if (deniedPermissions.length > 0) {
        boolean alwaysDenied = hasAlwaysDeniedPermission(activity, deniedPermissions);
        mOnPermissionListener.onPermissionDenied(deniedPermissions, alwaysDenied);
      } else {
        mOnPermissionListener.onPermissionGranted();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  private static void active(Activity activity){
    LogUtil.i("init success 通知");
    VeltarexSDK.getInstance().onResult(1, "init success");

    ADCenter.initComplete();

    // Resolves to the boolean overload of get, so the flag defaults to false when never stored.
    boolean isActive = SpHelperUtil.getInstance(activity)
        .get(SPConstantKey.DEVICE_ACTIVE,false);
    LogUtil.d("isActive = " + isActive);
    if (!isActive){
      HttpUtils.getInstance().post(URLConstant.BASE_URL,
          ReqMsgUtil.getInstance().device_active(VeltarexSDK.getInstance().getMetaData().getInt("LORSADEX_GAME_ID")),
          new IHttpCallBack() {
            @Override
            public <T> void onSuccess(String msg, T response) {
              CommonBean bean = (CommonBean) response;
              if (bean != null){
                // Only status 0 stores the flag; any other status or a failure leaves it unset, so
                // the next call to active posts the request again.
                if (bean.getStatus() == 0) {
                  SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put(SPConstantKey.DEVICE_ACTIVE,true);
                }
              }
            }

            @Override
            public <T> void onFailed(String msg, T failed) {
            }
          },CommonBean.class);
    }
  }

  private static String[] getDeniedPermissions(Activity activity, String[] permissions) {
    LogUtil.i("XPermissionUtils-权限申请结果2");
    List<String> deniedPermissionList = new ArrayList<>();
    try {
      for (String permission : permissions) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
          deniedPermissionList.add(permission);
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    // If checkSelfPermission throws partway, the permissions found before the failure are still
    // returned; with none denied the array is empty.
    return deniedPermissionList.toArray(new String[deniedPermissionList.size()]);
  }

  private static boolean hasAlwaysDeniedPermission(Activity activity, String... permissions) {
    try {
      LogUtil.i("XPermissionUtils-权限申请结果3");
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return false;
      }
      for (String deniedPermission : permissions) {
        // After a denial, a false rationale means the system will not ask again, so one such
        // permission returns true: denied A with rationale true and B with false gives true.
        boolean rationale = activity.shouldShowRequestPermissionRationale(deniedPermission);
        if (!rationale) {
          return true;
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return false;
  }

  public interface OnPermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied);

  }

}
