/*
 * A Handler that holds its callback only through a WeakReference and forwards each message to it.
 * A queued message therefore does not keep the callback's owner reachable.
 */
package com.lorsadex.mobile.ui.weight;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class HandlerUtil {

    public interface BaseHandlerCallBack {
        void handleMessageBack(Message msg);
    }

    public static class BaseHandler extends Handler {
        WeakReference<BaseHandlerCallBack> wr;

        public BaseHandler(BaseHandlerCallBack callBack) {
            this.wr = new WeakReference<>(callBack);
        }

        public BaseHandler(Looper looper, BaseHandlerCallBack callBack) {
            super(looper);
            this.wr = new WeakReference<>(callBack);
        }

        public WeakReference<BaseHandlerCallBack> getWr() {
            return wr;
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the callback has been collected, get() returns null and the message is dropped
            // without any notice.
            BaseHandlerCallBack wrCallBack = wr.get();
            if (wrCallBack != null)
                wrCallBack.handleMessageBack(msg);
        }
    }
}
