/*
 * Lazily gathers device descriptors for the SDK: a device id, a manufacturer/model string, the
 * Android release, network and carrier type through NetUtils, and OAID, VAID and AAID values read
 * from shared preferences. Those last three must already be stored under "OAID", "VAID" and
 * "AAID"; until then they come back empty and are re-read on each call. getInstance has no
 * locking.
 */
package com.lorsadex.mobile.info;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.NetUtils;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

public class DeviceInfo {


    private static DeviceInfo deviceInfo;

    private String deviceImei;
    private String deviceModel;
    private String deviceNetwork;
    private String deviceIsp;
    private String deviceOs;
    private String deviceAaid;
    private String deviceVaid;
    private String deviceOaid;
    private String phone;


    public static DeviceInfo getInstance() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
        return deviceInfo;
    }

    /**
     * Has no body; nothing needs to be called before the getters.
     */
    public void init() {

    }


    public String getDeviceImei() {
        LogUtil.i("获取设备id========================");
        // Lookup order is the memory cache, then the saved "imei" preference, then the OAID on
        // Android 10 and later, or TelephonyManager on older versions.
        if (TextUtils.isEmpty(deviceImei)) {
            try {
                String id = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("imei", "");
                if (TextUtils.isEmpty(id)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // This depends on the OAID preference already being filled; if it is
                        // empty, the result is "" and the lookup repeats on the next call.
                        deviceImei = DeviceInfo.getInstance().getDeviceOaid();
                    } else {
                        TelephonyManager telephonyManager = ((TelephonyManager) VeltarexSDK.getInstance().getApplication().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
                        // Without the phone-state permission this throws SecurityException, which
                        // the catch below turns into "".
                        deviceImei = telephonyManager.getDeviceId();
                    }
                } else {
                    deviceImei = id;
                }
                // Only a non-empty id is persisted, so later calls and restarts reuse it without
                // querying the system.
                if (!TextUtils.isEmpty(deviceImei)) {
                    SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("imei", deviceImei);
                } else {
                    deviceImei = "";
                }
            } catch (Exception e) {
                deviceImei = "";
            }
        }
        return deviceImei;
    }

    /**
     * Model and Android ID joined by "_", e.g. "Acme/!/X1_" followed by the ID; a null ID is
     * appended as the text "null". Returns null only when building the string throws.
     */
    public String getUniqueID() {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(getDeviceModel());
            sb.append("_");
            sb.append(getAndroidId(VeltarexSDK.getInstance().getContext()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return sb.toString();
    }


    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // Settings.System.ANDROID_ID names the same setting as Settings.Secure.ANDROID_ID.
            androidId = Settings.System.getString(contentResolver, Settings.System.ANDROID_ID);
        } catch (Exception e) {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        }
        return androidId;
    }

    public String getDeviceModel() {
        if (TextUtils.isEmpty(deviceModel)) {
            // "/!/" separates the two Build fields; MANUFACTURER "Acme" with MODEL "X1" gives
            // "Acme/!/X1".
            deviceModel = Build.MANUFACTURER + "/!/" + Build.MODEL;
        }
        return deviceModel;
    }

    /**
     * Not cached, so each call reflects the current connection.
     */
    public String getDeviceNetwork() {
        return NetUtils.getNetworkType();
    }

    public String getDeviceIsp() {
        return NetUtils.getCurrentCarrierType();
    }

    public String getDeviceOs() {
        if (TextUtils.isEmpty(deviceOs)) {
            deviceOs = Build.VERSION.RELEASE;
        }
        return deviceOs;
    }

    /**
     * The value comes only from the "OAID" preference; this class never writes it.
     */
    public String getDeviceOaid() {
        if (TextUtils.isEmpty(deviceOaid)) {
            deviceOaid = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("OAID", "");
        }
        return deviceOaid;
    }

    public String getDeviceVaid() {
        if (TextUtils.isEmpty(deviceVaid)) {
            deviceVaid = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("VAID", "");
        }
        return deviceVaid;
    }

    public String getDeviceAaid() {
        if (TextUtils.isEmpty(deviceAaid)) {
            deviceAaid = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("AAID", "");
        }
        return deviceAaid;
    }

    public String getPhone() {
        return phone;
    }
}
