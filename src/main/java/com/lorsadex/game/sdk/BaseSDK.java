/*
 * Defines the template every channel plugin extends, in which the public entry methods initSDK,
 * doLogin, doLogout and doPay forward to protected abstract hooks that the channel implements.
 * initSDK reads the developer config through getParams, marks the state as initing, then calls
 * init. It returns at once once the state has left StateDefault, so an instance shared as both
 * user and pay plugin is set up only once.
 */
package com.lorsadex.game.sdk;

import java.lang.reflect.Method;

/**
 * 渠道SDK的基类，渠道实现受保护的模板方法，
 * ThreeFiveZeroUser/ThreeFiveZeroPay通过public的入口方法调用
 */
public abstract class BaseSDK {

    public enum SDKState {
        StateDefault,
        StateIniting,
        StateInited
    }

    /**
     * Starts at StateDefault, and initSDK is the only method here that reads or changes it.
     */
    protected SDKState state = SDKState.StateDefault;

    /**
     * 读取开发配置
     */
    protected abstract void getParams(VeltarexSDKParams params);

    protected abstract void init();

    protected abstract void login();

    protected abstract void logout();

    public abstract void submitExtraData(VeltarexUserExtraData extraData);

    protected abstract void getTokenSuccess();

    public abstract void exit();

    protected abstract void pay(VeltarexPayParams payParams);

    /**
     * 初始化渠道，用户插件和支付插件是同一渠道时只初始化一次
     */
    public void initSDK(VeltarexSDKParams params) {
        if (state != SDKState.StateDefault) {
            return;
        }
        getParams(params);
        state = SDKState.StateIniting;
        init();
    }

    public void doLogin() {
        login();
    }

    public void doLogout() {
        logout();
    }

    public void doPay(VeltarexPayParams payParams) {
        pay(payParams);
    }

    /**
     * 渠道类是否自己实现了该方法，如"exit"
     */
    public boolean isSupportMethod(String methodName) {
        // getDeclaredMethods lists only methods declared by the runtime class itself, so a method
        // inherited from an intermediate parent does not count. Any overload with a matching name
        // does count.
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                return true;
            }
        }
        return false;
    }
}
