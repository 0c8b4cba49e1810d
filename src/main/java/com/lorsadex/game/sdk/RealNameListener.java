/*
 * Takes no arguments, so a listener learns only that verification finished, not its details.
 */
package com.lorsadex.game.sdk;

/**
 * 实名认证成功回调
 */
public interface RealNameListener {

    void onResult();
}
