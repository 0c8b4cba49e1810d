/*
 * On an uncaught exception it saves the stack trace, finishes the SDK's activities, then passes
 * the exception on to the default handler that existed when it was built.
 */
package com.lorsadex.mobile.crach;

import com.lorsadex.game.sdk.VeltarexSDK;

/**
 * 创建CrashHandler继承自Thread.UncaughtExceptionHandler，
 * 用于捕获未捕获的异常。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Captured while the instance is constructed, before it can be installed, so the chain ends at
     * whatever handler was active at that moment.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * 捕获错误
     *
     * @param thread    线程
     * @param throwable 异常
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
        	ErrorLogTool.saveThrowableMessage(throwable);
            VeltarexSDK.getInstance().getContext().finish();
            VeltarexSDK.getInstance().finishAllActivity();
        } catch (Throwable e) {
        }
        // Delegating keeps the normal crash behaviour; failures while saving or finishing were
        // swallowed above so this step still runs.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }

    }
}
