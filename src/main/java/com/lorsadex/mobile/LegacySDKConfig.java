package com.lorsadex.mobile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 旧版网络请求（http/order/HttpConnection）的全局状态
 */
public class LegacySDKConfig {

    /**
     * 按url保存的cookie
     */
    public static Map<String, Map<String, List<String>>> map = new HashMap<>();
}
