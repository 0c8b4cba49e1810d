/*
 * Both methods receive the raw response as a single string, and parsing is left to the
 * implementer.
 */
package com.lorsadex.game.sdk;

/**
 * 聚合客户端监听（如QuickSDK），收到聚合登录和下单接口的原始返回
 */
public interface VeltarexAggregationListener {

    void login(String result);

    void getOrder(String result);
}
