/*
 * String keys for SDK settings; each constant's value equals its name, except VELTAREX_GAME_ID,
 * whose value starts with a different prefix.
 */
package com.lorsadex.mobile.constant;

public class MateDataConstant {

    public final static String VELTAREX_APP_KEY = "VELTAREX_APP_KEY";// 游戏必须的key
    public final static String VELTAREX_CHANNELID = "VELTAREX_CHANNELID";// 渠道id
    public final static String VELTAREX_GAME_ID = "LORSADEX_GAME_ID"; // 游戏id
    public final static String VELTAREX_CP = "VELTAREX_CP";
    public final static String VELTAREX_DEVICE_INFO = "VELTAREX_DEVICE_INFO";
}
