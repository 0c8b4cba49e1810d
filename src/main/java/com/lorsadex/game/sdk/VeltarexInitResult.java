package com.lorsadex.game.sdk;

/**
 * 初始化结果
 */
public class VeltarexInitResult {
}
