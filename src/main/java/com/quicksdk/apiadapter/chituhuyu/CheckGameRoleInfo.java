/*
 * Passes the role info to Utiles.checkRoleInfo with "0" as the second argument.
 */
package com.quicksdk.apiadapter.chituhuyu;

import com.quicksdk.entity.GameRoleInfo;

public class CheckGameRoleInfo {

    /**
     * 校验游戏传入的角色信息，空字段补默认值
     */
    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        Utiles.checkRoleInfo(roleInfo, "0");
    }
}
