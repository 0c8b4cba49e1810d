/*
 * Tracks one pending runtime-permission request in static fields and reports its result to a
 * PermissionCallback. requestPermissions records the code and callback, then either asks the
 * system when some permission is still denied on API 23 or later, or reports a grant at once. The
 * host activity has to pass its onRequestPermissionsResult to the static method of the same name,
 * which acts only on a result whose code matches the pending one and then re-checks each
 * permission itself.
 */
package com.lorsadex.mobile.utils.runtimepermission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lorsadex.mobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    private static PermissionCallback callback;

    /**
     * Stays -1 until the first requestPermissions call and is not cleared after a result, so a
     * repeated result with the same code reaches the callback again.
     */
    private static int pendingRequestCode = -1;

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissionsAgain(
            Activity activity,
            String[] permissions,
            int requestCode){
        try {
            LogUtil.i("XPermissionUtils-权限申请2");
            activity.requestPermissions(permissions,requestCode);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean hasAlwaysDeniedPermission(
            Activity activity,
            String... permissions){
        try {
            LogUtil.i("XPermissionUtils-权限申请结果3");
            // Rationale exists only from API 23, so older devices report no permanent denial.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return false;
            }
            for (String deniedPermission : permissions) {
                boolean rationale = activity.shouldShowRequestPermissionRationale(deniedPermission);
                // A false rationale for a permission still denied marks it as denied for good, so
                // the first such permission ends the loop with true.
                if (!rationale) {
                    return true;
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(
            Activity activity,
            int requestCode,
            String[] permissions,
            PermissionCallback callback
    ){
        try {
            pendingRequestCode = requestCode;
            PermissionUtils.callback = callback;
            // @TargetApi only silences lint; this SDK_INT test is what keeps requestPermissions
            // from running below API 23, where the callback is told the permissions are granted.
            if (getDeniedPermissions(activity,permissions).length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                LogUtil.i("XPermissionUtils-权限申请1");
                requestPermissionsAgain(activity,permissions,requestCode);
            }else {
               if (callback != null){
                   callback.onPermissionGranted();
               }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void onRequestPermissionsResult(
            Activity activity,
            int requestCode,
            String[] permissions,
            int[] grantResults
    )
    {
        try {
            LogUtil.i("XPermissionUtils-权限申请结果1");
            if (pendingRequestCode == -1){
                return;
            }

            if (requestCode != pendingRequestCode) {
                return;
            }

            if (callback == null){
                return;
            }

            // The denied list is rebuilt from checkSelfPermission; grantResults is not consulted.
            String[] deniedPermissions = getDeniedPermissions(activity, permissions);
            if (deniedPermissions.length > 0) {
                boolean alwaysDenied = hasAlwaysDeniedPermission(activity, deniedPermissions);
                callback.onPermissionDenied(deniedPermissions,alwaysDenied);
            } else {
                callback.onPermissionGranted();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    @TargetApi(Build.VERSION_CODES.M)
    private static String[] getDeniedPermissions(
            Activity activity,
            String[] permissions){
        LogUtil.i("XPermissionUtils-权限申请结果2");
        List<String> deniedPermissionList = new ArrayList<>();
        try {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                    deniedPermissionList.add(permission);
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        // Returns an empty array when all are granted; if a check throws, whatever was collected
        // before it is returned.
        return deniedPermissionList.toArray(new String[deniedPermissionList.size()]);
    }


    public interface PermissionCallback {

        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied);
    }
}
