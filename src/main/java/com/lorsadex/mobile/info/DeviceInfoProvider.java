/*
 * Offers the same device getters as DeviceInfo, with its own cache fields but the same preference
 * keys ("imei", "OAID", "VAID", "AAID"). An id that either class saves is therefore seen by the
 * other. Values are filled lazily on first use, and an empty result is re-read on each later call.
 * getInstance creates the instance without locking.
 */
package com.lorsadex.mobile.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.NetUtils;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

public class DeviceInfoProvider {

    private static DeviceInfoProvider instance;

    private String deviceImei;
    private String deviceModel;
    private String deviceOs;
    private String deviceAaid;
    private String deviceVaid;
    private String deviceOaid;
    private String phone;

    public DeviceInfoProvider() {
        Uri SMS_INBOX = Uri.parse("content://sms/");
    }

    /**
     * Unsynchronized lazy creation; the first caller builds the instance.
     */
    public static DeviceInfoProvider getInstance() {
        if (instance == null) {
            instance = new DeviceInfoProvider();

        }
        return instance;
    }

    public String getDeviceAaid() {
        if (TextUtils.isEmpty(deviceAaid)) {
            deviceAaid = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("AAID", "");
        }
        return deviceAaid;
    }

    /**
     * Suppresses only the lint warning. At runtime a missing permission still throws
     * SecurityException from getDeviceId, and the catch returns "".
     */
    @SuppressLint("MissingPermission")
    public String getDeviceImei() {
        LogUtil.i("获取设备id========================");
        // Checks the memory cache, then the saved "imei" value, then the OAID on Android 10 and
        // later, or the telephony id on older versions.
        if (TextUtils.isEmpty(deviceImei)) {
            try {
                String id = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("imei", "");
                if (TextUtils.isEmpty(id)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Returns "" until the OAID preference has been stored, and "" is not
                        // cached.
                        deviceImei = DeviceInfoProvider.getInstance().getDeviceOaid();
                    } else {
                        TelephonyManager telephonyManager = ((TelephonyManager) VeltarexSDK.getInstance().getApplication().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
                        deviceImei = telephonyManager.getDeviceId();
                    }
                } else {
                    deviceImei = id;
                }
                // A found id is written back to "imei", the same key DeviceInfo uses.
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

    public String getDeviceIsp() {
        return NetUtils.getCurrentCarrierType();
    }

    /**
     * Example: MANUFACTURER "Acme" and MODEL "X1" give "Acme/!/X1".
     */
    public String getDeviceModel() {
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = Build.MANUFACTURER + "/!/" + Build.MODEL;
        }
        return deviceModel;
    }

    public String getDeviceNetwork() {
        return NetUtils.getNetworkType();
    }

    /**
     * Read-only here; the "OAID" preference must be filled elsewhere for this to return a value.
     */
    public String getDeviceOaid() {
        if (TextUtils.isEmpty(deviceOaid)) {
            deviceOaid = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("OAID", "");
        }
        return deviceOaid;
    }

    public String getDeviceOs() {
        if (TextUtils.isEmpty(deviceOs)) {
            deviceOs = Build.VERSION.RELEASE;
        }
        return deviceOs;
    }

    public String getDeviceVaid() {
        if (TextUtils.isEmpty(deviceVaid)) {
            deviceVaid = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("VAID", "");
        }
        return deviceVaid;
    }

    public String getPhone() {
        return phone;
    }
}
