/*
 * Stand-in for android.support.v4.util.ArrayMap of the Android support library (24+; see
 * android.support.v4.app.Fragment). A Map kept in the framework's android.util.ArrayMap (a final class, so held,
 * not extended).
 */
package android.support.v4.util;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * Not a SimpleArrayMap here, unlike the library.
 */
public class ArrayMap<K, V> extends AbstractMap<K, V> {

    private final android.util.ArrayMap<K, V> mMap = new android.util.ArrayMap<>();

    @Override
    public V put(K key, V value) {
        return mMap.put(key, value);
    }

    @Override
    public V get(Object key) {
        return mMap.get(key);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return mMap.entrySet();
    }
}
