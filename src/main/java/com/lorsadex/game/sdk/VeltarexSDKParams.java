/*
 * A read-only view over a string map of developer settings, with typed getters that parse the
 * stored text on each call.
 */
package com.lorsadex.game.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 接入方的开发配置（assets下的veltarex_developer_config.properties）
 * 未配置的key：getString返回null，getInt返回0，getBoolean返回false
 */
public class VeltarexSDKParams {

    private Map<String, String> configs;

    public VeltarexSDKParams(Map<String, String> configs) {
        // A null map becomes an empty one, so every lookup below works without a null check.
        this.configs = configs == null ? new HashMap<String, String>() : configs;
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        return configs.get(key);
    }

    public int getInt(String key) {
        try {
            // parseInt(null) also throws NumberFormatException, so both a missing key and text
            // such as "12a" give 0. " 12" gives 0 as well, since nothing is trimmed.
            return Integer.parseInt(configs.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        // Only "true", in any letter case, gives true. "1" or "yes" gives false.
        return Boolean.parseBoolean(configs.get(key));
    }
}
