/*
 * Application subclass that only runs the SDK base class's onCreate.
 */
package com.test.chitusdk;

import com.lorsadex.game.sdk.VeltarexApplication;

/**
 * 继承自ChituApplication，如自己的Application中有多个属性，则覆盖，实现生命周期
 * 没有则在manifest的Application类指向ChituApplication
 */
public class BaseApplication extends VeltarexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
