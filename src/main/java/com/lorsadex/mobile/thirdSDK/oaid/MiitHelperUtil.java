/*
 * Reaches the OAID helper only through reflection, so this code runs when that SDK is absent; a
 * ClassNotFoundException is logged at info level and nothing is saved. init finds the
 * three-argument InitSdk and builds a dynamic proxy for the listener type that method expects. It
 * then calls InitSdk statically, without waiting for the ids. Whenever any listener method is
 * called, each non-null, non-Boolean argument is treated as an id supplier, and its getOAID,
 * getVAID and getAAID results are stored under the keys of the same names.
 */
package com.lorsadex.mobile.thirdSDK.oaid;

import android.app.Application;

import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 移动安全联盟(MSA) OAID SDK：由接入的APK提供（com.bun.miitmdid.core.MdidSdkHelper）。
 * 取到的 OAID/VAID/AAID 写入SharedPreferences，DeviceInfo从中读取；没有该SDK时这些值保持为空。
 */
public class MiitHelperUtil {

    private static final String HELPER_CLASS = "com.bun.miitmdid.core.MdidSdkHelper";

    public static void init(final Application application) {
        try {
            Class<?> helper = Class.forName(HELPER_CLASS);
            // getMethods lists only public methods. The first InitSdk found with three parameters
            // is used, and the return after it stops the search.
            for (Method method : helper.getMethods()) {
                if (method.getName().equals("InitSdk") && method.getParameterTypes().length == 3) {
                    // The listener type comes from the method's third parameter, so no
                    // compile-time reference to it is needed.
                    Class<?> listenerClass = method.getParameterTypes()[2];
                    Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                            if (args != null) {
                                for (Object supplier : args) {
                                    // Any argument that is not a Boolean goes to saveIds, which
                                    // throws if the object lacks the expected getters.
                                    if (supplier != null && !(supplier instanceof Boolean)) {
                                        saveIds(application, supplier);
                                    }
                                }
                            }
                            return null;
                        }
                    });
                    // The receiver is null because InitSdk is invoked as a static method.
                    Object code = method.invoke(null, application, true, listener);
                    LogUtil.i("MiitHelperUtil InitSdk code = " + code);
                    return;
                }
            }
        } catch (ClassNotFoundException e) {
            LogUtil.i("MiitHelperUtil: no MSA OAID SDK");
        } catch (Throwable e) {
            LogUtil.e("MiitHelperUtil init fail: " + e);
        }
    }

    private static void saveIds(Application application, Object supplier) throws Exception {
        SpHelperUtil sp = SpHelperUtil.getInstance(application);
        for (String key : new String[]{"OAID", "VAID", "AAID"}) {
            // For example, the key "OAID" looks up a public no-argument getOAID. A missing getter
            // throws out of saveIds at that key, and values saved for earlier keys remain.
            Method getter = supplier.getClass().getMethod("get" + key);
            getter.setAccessible(true);
            // The value is stored as the getter returns it, which may be null.
            sp.put(key, getter.invoke(supplier));
        }
    }
}
