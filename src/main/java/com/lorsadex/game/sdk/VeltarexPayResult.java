package com.lorsadex.game.sdk;

/**
 * 支付结果
 */
public class VeltarexPayResult {
}
