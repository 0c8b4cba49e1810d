/*
 * Reads files from the app's assets folder in three forms: a UTF-8 string, a decoded Bitmap, or a
 * map of trimmed keys and values from a properties file. Failures are caught inside each method.
 * The string reader then returns an empty string, and the other two return null.
 */
package com.lorsadex.mobile.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class AssetsUtil {

    public static String getString(Context context, String filename) {
        String result = "";
        try {
            InputStream is = context.getResources().getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The buffer is sized by available() and filled by a single read before it is decoded
            // as UTF-8.
            result = new String(buffer, "UTF-8");
        } catch (Exception e) {
            // Any failure, including a missing asset, is only logged when LogUtil is switched on,
            // and result stays as the empty string.
            LogUtil.e(e.getMessage());
        }
        return result;

    }

    public static Bitmap getBitmap(Context context, String filename) {
        AssetManager am = context.getResources().getAssets();
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = am.open(filename);
            // decodeStream gives null when the data is not a decodable image, so callers see null
            // both for that case and for an IOException.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Map<String, String> getAssetPropConfig(Context context, String filename) {
        Map<String, String> map;
        Properties properties;
        try {
            properties = new Properties();
            InputStream in = context.getAssets().open(filename);
            properties.load(in);
            in.close();
            map = new HashMap<String, String>();

            for (Iterator<Map.Entry<Object, Object>> iterator = properties.entrySet().iterator(); iterator
                    .hasNext(); ) {
                Map.Entry<Object, Object> entry = iterator.next();
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                // Two keys that differ only in surrounding whitespace collapse to one after
                // trimming, and the first one the iteration reaches is kept.
                if (!map.containsKey(key)) {
                    map.put(key, value);
                }
            }

        } catch (Exception e) {
            LogUtil.i("have not veltarex_developer_config.properties");
            // Any failure, such as the asset not existing, yields null rather than an empty map,
            // so callers must check for null.
            return null;
        }
        return map;
    }

}
