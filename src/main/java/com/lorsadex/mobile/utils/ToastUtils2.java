/*
 * Shows short toasts with a custom layout through one shared Toast and view. Both are created on
 * the first call with the application context and reused afterwards. A repeated message shows the
 * same toast again, and a new message first replaces the text in the shared view.
 */
package com.lorsadex.mobile.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils2 {

    protected static Toast toast;
   private static String lastMessage;
    private static   long lastShowTime;
    private static long currentTime;
    private static View toastView;
    public static void showToast(Context context,
			final String message) {
    	if (context == null) {
    		return;
    	}
        // The first call sets the text but does not store it in lastMessage. A second call with
        // the same text therefore takes the branch that sets the text again.
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
            toastView = LayoutInflater.from(context.getApplicationContext()).inflate(ResUtil.getLayoutId(context.getApplicationContext(),"veltarex_layout_toast"), null);
            TextView toastTip = toastView
                    .findViewById(ResUtil.getId(context.getApplicationContext(),"veltarex_toast_tip"));
            toastTip.setText(message);
            toast.setView(toastView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        }else{
            currentTime = System.currentTimeMillis();
            // message must be non-null here, because equals is called on it.
            if(message.equals(lastMessage)){
                if(currentTime - lastShowTime > 0){
                    toast.show();
                }
            }else{
                lastMessage = message;
                ((TextView) toastView
                        .findViewById(ResUtil.getId(context,"veltarex_toast_tip")))
                        .setText(message);
                toast.show();
            }
        }
        lastShowTime = currentTime;
    }


    public static void showToast(Context context,
                                 final int message) {
        // Turns a string resource id into text before delegating. context is used here before the
        // other overload's null check, so it must be non-null.
        showToast(context , context.getString(message));
    }

}
