/*
 * Runs one request in three phases through an overridable callback: the preparation hooks run
 * synchronously on the calling thread, the work runs on a new thread, and its result or failure is
 * posted to the main thread. Each hook forwards by default to another name, so a subclass may
 * override either name of a phase.
 */
package com.tellerel.sdk2;

import android.os.Handler;
import android.os.Looper;

/**
 * 异步请求：准备回调在调用线程，doInBackground 在子线程，onResult/onError 回到主线程
 */
public class RequestTask {
    /**
     * Every callback of every task receives this same id, 0.
     */
    private static final int TASK_ID = 0;
    /**
     * Bound to the main looper, so the task can be built on any thread and onResult and onError
     * still run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TaskCallback callback;

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    /**
     * setCallback must come first; with no callback this throws a NullPointerException on the
     * calling thread.
     */
    public void execute() {
        callback.onPrepare(TASK_ID);
        callback.onPrepare(TASK_ID, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Params are always null here; an Exception thrown by the work leads to
                    // onError instead of onResult.
                    final Object result = callback.doInBackground(TASK_ID, null);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(TASK_ID, result);
                        }
                    });
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(TASK_ID);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 请求各阶段的回调。各接口类用不同的名字实现同一阶段，
     * 每个阶段的第一个名字默认转给下一个名字，RequestTask 只调用第一个
     */
    public abstract static class TaskCallback {
        public void onPrepare(int taskId) {
            onStart(taskId);
        }

        public void onStart(int taskId) {
            onTaskStart(taskId);
        }

        public void onTaskStart(int taskId) {
        }

        public void onPrepare(int taskId, Object params) {
            onTaskPrepare(taskId, params);
        }

        public void onTaskPrepare(int taskId, Object params) {
        }

        public void onProgress(int taskId, Object... values) {
            onTaskProgress(taskId, values);
        }

        public void onTaskProgress(int taskId, Object... values) {
        }

        public Object doInBackground(int taskId, Object params) {
            return doTask(taskId, params);
        }

        public Object doTask(int taskId, Object params) {
            return null;
        }

        public void onResult(int taskId, Object result) {
            onTaskResult(taskId, result);
        }

        public void onTaskResult(int taskId, Object result) {
        }

        public void onError(int taskId) {
        }
    }
}
