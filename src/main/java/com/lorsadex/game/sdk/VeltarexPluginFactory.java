/*
 * Reads the plugin list from an assets XML file into a map from plugin type to class name, then
 * builds plugin objects from that map by reflection. Call loadPluginInfo first: until it runs,
 * initPlugin returns null and isSupportPlugin returns false for every type. Each load clears the
 * map. The class also wraps reading the developer properties file and the application's manifest
 * meta-data.
 */
package com.lorsadex.game.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Xml;

import com.lorsadex.mobile.utils.AssetsUtil;
import com.lorsadex.mobile.utils.LogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取assets下的插件配置和开发配置，实例化渠道插件
 * <pre>
 * veltarex_plugin_config.xml:
 * &lt;plugins&gt;
 *     &lt;plugin name="com.lorsadex.game.sdk.control.ThirdSDK" type="1"/&gt;
 *     &lt;plugin name="com.lorsadex.game.sdk.control.ThirdSDK" type="2"/&gt;
 * &lt;/plugins&gt;
 * </pre>
 */
public class VeltarexPluginFactory {

    /**
     * These values match the type attribute in the XML, so a line with type="2" fills the pay
     * slot.
     */
    public static final int PLUGIN_TYPE_USER = 1;
    public static final int PLUGIN_TYPE_PAY = 2;

    private static final String PLUGIN_CONFIG = "veltarex_plugin_config.xml";
    private static final String DEVELOPER_CONFIG = "veltarex_developer_config.properties";

    private static VeltarexPluginFactory instance;
    /**
     * Keyed by the type attribute. A later plugin entry with the same type replaces an earlier
     * one, so each type maps to at most one class.
     */
    private Map<Integer, String> supportedPlugins;

    private VeltarexPluginFactory() {
        supportedPlugins = new HashMap<>();
    }

    public static VeltarexPluginFactory getInstance() {
        if (instance == null) {
            instance = new VeltarexPluginFactory();
        }
        return instance;
    }

    /**
     * 读取插件配置veltarex_plugin_config.xml
     */
    public void loadPluginInfo(Context context) throws FileNotFoundException {
        // Clearing first means a reload reflects only the current file, and types removed from it
        // disappear.
        supportedPlugins.clear();
        InputStream in;
        try {
            in = context.getAssets().open(PLUGIN_CONFIG);
        } catch (IOException e) {
            // A missing asset is the only failure this method throws to its caller, and parse
            // errors below are only logged.
            throw new FileNotFoundException(PLUGIN_CONFIG);
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Only start tags named plugin are read. Other elements, text and end tags are
                // skipped.
                if (eventType == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    String type = parser.getAttributeValue(null, "type");
                    LogUtil.i("plugin " + type + " : " + name);
                    // Trimming lets type=" 2 " map to 2. A missing name or type makes trim throw,
                    // and a non-numeric type makes parseInt throw. Either way the catch below ends
                    // parsing, so entries read so far stay in the map and later ones are lost.
                    supportedPlugins.put(Integer.parseInt(type.trim()), name.trim());
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            LogUtil.e("fail to parse " + PLUGIN_CONFIG + ": " + e.getMessage());
        } finally {
            try {
                // Runs even after a parse failure, so the asset stream is always released.
                in.close();
            } catch (IOException e) {
            }
        }
    }

    public boolean isSupportPlugin(int type) {
        return supportedPlugins.containsKey(type);
    }

    /**
     * 实例化配置的插件：有静态getInstance()的取单例，否则用无参构造
     *
     * @return 插件对象，未配置或加载失败时为null
     */
    public Object initPlugin(int type) {
        // Null here covers both a type absent from the XML and loadPluginInfo never having run.
        String name = supportedPlugins.get(type);
        if (name == null) {
            LogUtil.i("no plugin of type " + type);
            return null;
        }
        try {
            Class<?> clazz = Class.forName(name);
            try {
                // getMethod finds only public methods, so a non-public getInstance falls through
                // to the constructor. invoke(null) works because getInstance is static. When both
                // types name one singleton class, both calls return the same object.
                return clazz.getMethod("getInstance").invoke(null);
            } catch (NoSuchMethodException e) {
                // Needs an accessible no-arg constructor. Any failure, including an exception
                // thrown inside getInstance or the constructor, is logged below and yields null.
                return clazz.newInstance();
            }
        } catch (Exception e) {
            LogUtil.e("fail to load plugin " + name + ": " + e);
        }
        return null;
    }

    /**
     * 读取开发配置veltarex_developer_config.properties
     */
    public VeltarexSDKParams getSDKParams(Context context) {
        // A new VeltarexSDKParams is built on every call, and its constructor turns a null map
        // from the loader into an empty one.
        return new VeltarexSDKParams(AssetsUtil.getAssetPropConfig(context, DEVELOPER_CONFIG));
    }

    /**
     * Application的meta-data，没有时为空Bundle
     */
    public Bundle getMetaData(Context context) {
        try {
            // GET_META_DATA is required, because without it the returned metaData is null.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                return appInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e.getMessage());
        }
        // Returning an empty Bundle instead of null lets callers read keys without a null check.
        // Missing keys then give the Bundle defaults.
        return new Bundle();
    }
}
