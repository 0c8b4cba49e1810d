/*
 * Builds the SDK's modal dialogs through static nested builder classes: anti-addiction notices, a
 * loading spinner, generic one- or two-button messages, a login-success sequence, agreement and
 * permission prompts, and red-packet screens. A caller sets text, URLs and
 * DialogInterface.OnClickListener callbacks on a builder, calls create(), then shows the returned
 * Dialog; getDialog() hands back that same instance. Each create() except UpdateGameBuilder's
 * inflates a layout chosen by name through ResUtil, looks up child views the same way, and
 * forwards taps to the stored listeners with a which code. Several builders null their context
 * when the dialog is dismissed, so each builder serves one create-and-show cycle. The shared
 * helpers startAnimation and setFullScreen supply the spinning loader and the edge-to-edge window.
 */
package com.lorsadex.mobile.ui.weight.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.ui.VeltarexWebViewActivity;
import com.lorsadex.mobile.ui.agentWebView.AgentWeb;
import com.lorsadex.mobile.utils.FrameAnimation;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.SpanUtil;
import com.lorsadex.mobile.utils.ToolUtil;

/**
 * Holds no state of its own; both constructors pass straight to Dialog, and the dialogs this class
 * produces come from the static builders below, each of which creates a plain Dialog rather than a
 * BaseDialog.
 */
@SuppressLint("ResourceType")
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 铺满屏幕
     */
    private static void setFullScreen(Dialog dialog) {
        // Expects a dialog whose window exists. Clearing the decor padding first lets MATCH_PARENT
        // reach the screen edges, and the transparent decor background keeps the theme's frame
        // from showing around the content. Only UserAntiAddictionBuilder calls this, after it has
        // set the content view.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 支付防沉迷提示
     */
    public static class PayAntiAddictionBuilder {
        /**
         * The context is kept only until the dialog is dismissed, because the dismiss listener
         * sets it to null; after that, create() on this builder would fail on the null context.
         */
        private Context mContext;
        private Dialog dialog;
        private String content;
        /**
         * Invoked with the dialog and which=0 when the layout's only button is tapped. Nothing
         * here dismisses the dialog, so this callback is the way to close it.
         */
        private OnClickListener leftListener;
        private OnClickListener rightListener;

        public PayAntiAddictionBuilder(Context context) {
            this.mContext = context;
        }

        public Dialog getDialog() {
            return dialog;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLeftListener(OnClickListener leftListener) {
            this.leftListener = leftListener;
        }

        public Dialog create() {
            // Each call builds a new Dialog and overwrites the field, so getDialog() returns only
            // the most recent instance and returns null before the first create().
            dialog = new Dialog(mContext, ResUtil.getStyleId(mContext, "veltarex_custom_Dialog"));
            // 创建视图
            View layout = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, "veltarex_dialog_anti_addiction_pay"), null);
            dialog.setContentView(layout);
            // Taps outside the window do not close the payment notice. Together with the key
            // listener below, this leaves the button callback as the exit.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the first back-key event, so the dialog's default
                    // back handling does not see it. Held-down repeats, where the repeat count is
                    // above 0, and all other keys return false and go on to normal handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;// 拦截back键
                    } else {
                        return false;// 其他按键不拦截
                    }
                }
            });
            TextView left_tv = layout.findViewById(ResUtil.getId(mContext, "left_tv"));
            TextView content_tv = layout.findViewById(ResUtil.getId(mContext, "tv_notice_content"));
            // The text is copied into the view during create(), so setContent must be called
            // first. A null content leaves the text view empty.
            content_tv.setText(content);
            // 设置按钮文本和监听
            left_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the Dialog, not the tapped view, so a caller can
                    // dismiss it or keep it open.
                    if (leftListener != null) {
                        leftListener.onClick(dialog, 0);
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mContext = null;
                }
            });
            // Marks the window not focusable, so it does not take input focus away from the window
            // beneath it. Touches on its own views still reach the button listeners.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Logs each time a payment notice is built.
            LogUtil.i("调用了dialog");
            return dialog;
        }
    }

    /**
     * 用户防沉迷提示（全屏）
     */
    public static class UserAntiAddictionBuilder {
        /**
         * Same contract as PayAntiAddictionBuilder: one content string, one button that reports
         * which=0, and a context dropped on dismiss. This builder also stretches its window over
         * the whole screen.
         */
        private Context mContext;
        private Dialog dialog;
        private String content;
        private OnClickListener leftListener;
        private OnClickListener rightListener;

        public UserAntiAddictionBuilder(Context context) {
            this.mContext = context;
        }

        public Dialog getDialog() {
            return dialog;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLeftListener(OnClickListener leftListener) {
            this.leftListener = leftListener;
        }

        public Dialog create() {
            // Built with the same custom style as the payment notice, but it uses a different
            // layout.
            dialog = new Dialog(mContext, ResUtil.getStyleId(mContext, "veltarex_custom_Dialog"));
            // 创建视图
            View layout = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, "veltarex_dialog_anti_addiction"), null);
            dialog.setContentView(layout);
            // Outside taps are ignored, so the notice stays up until the button callback acts.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The first back event is consumed and the notice cannot be backed out of;
                    // repeats and other keys pass through.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;// 拦截back键
                    } else {
                        return false;// 其他按键不拦截
                    }
                }
            });
            TextView left_tv = layout.findViewById(ResUtil.getId(mContext, "left_tv"));
            TextView content_tv = layout.findViewById(ResUtil.getId(mContext, "tv_notice_content"));
            // Content must be set before create(); it is read only here.
            content_tv.setText(content);
            // Called after setContentView so the window attributes apply to the window that now
            // holds the layout. This is the only builder that goes edge to edge.
            setFullScreen(dialog);
            // 设置按钮文本和监听
            left_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        // which=0 identifies the single button, matching the other builders'
                        // left-button code.
                        leftListener.onClick(dialog, 0);
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Drops the context once dismissed, so this builder cannot create a second
                    // dialog.
                    mContext = null;
                }
            });
            return dialog;
        }
    }

    /**
     * 等待加载
     */
    public static class LoadingBuilder {
        /**
         * The message is optional. With no setMsg call, the text view is given null and shows
         * nothing.
         */
        private Context mContext;
        private Dialog dialog;
        private String msg;


        public LoadingBuilder(Context context) {
            this.mContext = context;
        }


        public Dialog getDialog() {
            return dialog;
        }

        /**
         * Returns the builder so setMsg(...).create() can be chained.
         */
        public LoadingBuilder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        @SuppressLint("NewApi")
        public Dialog create() {
            // Uses the same custom style as the notice dialogs. The loading layout supplies the
            // message text and the circle image that spins.
            dialog = new Dialog(mContext, ResUtil.getStyleId(mContext, "veltarex_custom_Dialog"));
            View dialogView = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, "veltarex_dialog_loading"), null);
            dialog.setContentView(dialogView);
            // Outside taps and the first back event are both ignored, so only code holding the
            // Dialog can dismiss the loader.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                        return true;// 拦截back键
                    } else {
                        return false;// 其他按键不拦截
                    }
                }
            });
            TextView tvMsg = dialogView.findViewById(ResUtil.getId(mContext, "tv_msg"));
            // The message is fixed at create time; later setMsg calls do not change a dialog that
            // already exists.
            tvMsg.setText(msg);
            // Declared final so the show listener below can capture it. If the layout lacks the
            // id, startAnimation receives null and returns without animating.
            final ImageView circleIv = dialogView.findViewById(ResUtil.getId(mContext, "iv_circle"));
            // The spinner starts only once the dialog is shown, so the rotation runs on a view
            // that is attached to a window.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    startAnimation(circleIv);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The context is released on dismiss; the builder is not reusable afterwards.
                    mContext = null;
                }
            });
            // Not focusable, so the loader overlays the screen without taking focus from the
            // window underneath.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            return dialog;
        }

    }


    /**
     * 通用说明消息
     */
    public static class CommonBuilder {
        /**
         * The title, content and button strings are read only inside create(), so every setter
         * must run before it.
         */
        private Context mContext;
        private Dialog dialog;
        private String title;
        private String content;
        private String leftcontent;
        private String rightcontent;
        /**
         * 0 means "keep the layout's color". Because 0 is the unset marker, a fully transparent
         * color (0x00000000) cannot be requested through this field.
         */
        private int rightColor;
        /**
         * Called with which=0 from the left button; the right listener is called with which=1.
         */
        private OnClickListener leftListener;
        private OnClickListener rightListener;

        public CommonBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CommonBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public CommonBuilder setLeftcontent(String leftcontent) {
            this.leftcontent = leftcontent;
            return this;
        }

        public CommonBuilder setRightcontent(String rightcontent) {
            this.rightcontent = rightcontent;
            return this;
        }

        public CommonBuilder setRightColor(int rightColor) {
            this.rightColor = rightColor;
            return this;
        }

        public CommonBuilder setLeftListener(OnClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        /**
         * Returns void rather than the builder, so it must be a separate statement and cannot sit
         * inside a setter chain.
         */
        public void setRightListener(OnClickListener rightListener) {
            this.rightListener = rightListener;
        }

        public CommonBuilder(Context context) {
            this.mContext = context;
        }

        public Dialog getDialog() {
            return dialog;
        }

        /**
         * Uses the common style rather than the custom style used by the notice and loading
         * builders.
         */
        public Dialog create() {
            // instantiate the dialog with the custom Theme
            dialog = new Dialog(mContext, ResUtil.getStyleId(mContext, "veltarex_common_Dialog"));
            // 创建视图
            View layout = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, "veltarex_dialog_common"), null);
            // The values ToolUtil returns for width and height become the content view's layout
            // size.
            int width = ToolUtil.getWidth(mContext);
            int height = ToolUtil.getHeight(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            dialog.setContentView(layout, params);
            // First back press is swallowed and repeats pass through. Outside-touch cancellation
            // is not turned off here, so that behaviour is left to the style and Dialog's
            // defaults.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;// 拦截back键
                    } else {
                        return false;// 其他按键不拦截
                    }
                }
            });
            // 为view装配数据
            TextView title_tv = layout.findViewById(ResUtil.getId(mContext, "title_tv"));
            TextView content_tv = layout.findViewById(ResUtil.getId(mContext, "content_tv"));
            TextView left_tv = layout.findViewById(ResUtil.getId(mContext, "left_tv"));
            TextView right_tv = layout.findViewById(ResUtil.getId(mContext, "right_tv"));
            View line = layout.findViewById(ResUtil.getId(mContext, "line"));
            // When the title is empty, whatever the layout defines for title_tv stays in place.
            if (!TextUtils.isEmpty(title)) {
                title_tv.setText(title);
            }
            // An empty or null content hides the content view entirely, rather than leaving a
            // blank line.
            if (!TextUtils.isEmpty(content)) {
                content_tv.setVisibility(View.VISIBLE);
                content_tv.setText(content);
            } else {
                content_tv.setVisibility(View.GONE);
            }
            // A single-button dialog is made by leaving rightcontent empty. For example, with
            // rightcontent set to null, both the right button and the divider line are removed and
            // only left_tv remains.
            if (!TextUtils.isEmpty(rightcontent)) {
                right_tv.setVisibility(View.VISIBLE);
                right_tv.setText(rightcontent);
            } else {
                //只传一个按钮的情况
                right_tv.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            // Empty or null leftcontent gives the left button an empty label rather than the
            // layout's default.
            left_tv.setText((!TextUtils.isEmpty(leftcontent)) ? leftcontent : "");
            // The custom color applies to the right button only, and only when rightColor is
            // non-zero.
            if (rightColor != 0) {
                right_tv.setTextColor(rightColor);
            }
            // 设置按钮文本和监听
            left_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The left button does nothing by itself; without a listener, a tap has no
                    // effect and the dialog stays open.
                    if (leftListener != null) {
                        leftListener.onClick(dialog, 0);
                    }

                }
            });
            right_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        // which=1 tells a listener that handles both buttons which one was tapped.
                        rightListener.onClick(dialog, 1);
                    }
                }
            });
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // The transparent window background lets the layout's own shape show instead of the
            // theme's window frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return dialog;
        }
    }

    /**
     * 防沉迷说明消息，按屏幕方向选择布局
     */
    public static class AntiAddictionBuilder {
        /**
         * Same fields, setters and button contract as CommonBuilder. It differs in picking a
         * landscape or portrait layout and in not setting an explicit content size.
         */
        private Context mContext;
        private Dialog dialog;
        private String title;
        private String content;
        private String leftcontent;
        private String rightcontent;
        private int rightColor;
        private OnClickListener leftListener;
        private OnClickListener rightListener;

        public AntiAddictionBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AntiAddictionBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public AntiAddictionBuilder setLeftcontent(String leftcontent) {
            this.leftcontent = leftcontent;
            return this;
        }

        public AntiAddictionBuilder setRightcontent(String rightcontent) {
            this.rightcontent = rightcontent;
            return this;
        }

        public AntiAddictionBuilder setRightColor(int rightColor) {
            this.rightColor = rightColor;
            return this;
        }

        public AntiAddictionBuilder setLeftListener(OnClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        /**
         * Returns void, so it cannot be chained like the other setters.
         */
        public void setRightListener(OnClickListener rightListener) {
            this.rightListener = rightListener;
        }

        public AntiAddictionBuilder(Context context) {
            this.mContext = context;
        }

        public Dialog getDialog() {
            return dialog;
        }

        public Dialog create() {
            // instantiate the dialog with the custom Theme
            dialog = new Dialog(mContext, ResUtil.getStyleId(mContext, "veltarex_common_Dialog"));
            // 创建视图
            View layout;
            // The orientation is read from the context that VeltarexSDK holds, not from the
            // context passed to this builder, so the SDK context must be available when create()
            // runs.
            int orientation = VeltarexSDK.getInstance().getContext().getResources().getConfiguration().orientation;
            // Only ORIENTATION_LANDSCAPE selects the _l layout. Portrait and any other value, such
            // as ORIENTATION_UNDEFINED, fall through to the _p layout.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layout = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, "veltarex_dialog_common_pay_l"), null);
            } else {
                layout = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, "veltarex_dialog_common_pay_p"), null);
            }
            // No LayoutParams are passed, so the inflated view's own root sizing applies.
            // CommonBuilder, by contrast, forces the size that ToolUtil reports.
            dialog.setContentView(layout);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;// 拦截back键
                    } else {
                        return false;// 其他按键不拦截
                    }
                }
            });
            // 为view装配数据
            TextView title_tv = layout.findViewById(ResUtil.getId(mContext, "title_tv"));
            TextView content_tv = layout.findViewById(ResUtil.getId(mContext, "content_tv"));
            TextView left_tv = layout.findViewById(ResUtil.getId(mContext, "left_tv"));
            TextView right_tv = layout.findViewById(ResUtil.getId(mContext, "right_tv"));
            View line = layout.findViewById(ResUtil.getId(mContext, "line"));
            // As in CommonBuilder, an empty title leaves the layout's default title text.
            if (!TextUtils.isEmpty(title)) {
                title_tv.setText(title);
            }
            if (!TextUtils.isEmpty(content)) {
                content_tv.setVisibility(View.VISIBLE);
                content_tv.setText(content);
            } else {
                content_tv.setVisibility(View.GONE);
            }
            // Leaving rightcontent empty hides both the right button and its divider, which yields
            // a single-button dialog.
            if (!TextUtils.isEmpty(rightcontent)) {
                right_tv.setVisibility(View.VISIBLE);
                right_tv.setText(rightcontent);
            } else {
                //只传一个按钮的情况
                right_tv.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            left_tv.setText((!TextUtils.isEmpty(leftcontent)) ? leftcontent : "");
            // A rightColor of 0 keeps the layout's color for the right button.
            if (rightColor != 0) {
                right_tv.setTextColor(rightColor);
            }
            // 设置按钮文本和监听
            left_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        // Both buttons report to their own listener with the same which codes as
                        // CommonBuilder: 0 for the left button and 1 for the right.
                        leftListener.onClick(dialog, 0);
                    }

                }
            });
            right_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(dialog, 1);
                    }
                }
            });
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return dialog;
        }
    }

    /**
     * 更新
     */
    public static class UpdateGameBuilder {
        /**
         * Holds only the context and the dialog it creates.
         */
        private Context mContext;
        private Dialog dialog;

        public UpdateGameBuilder(Context context) {
            this.mContext = context;
        }

        /**
         * Returns a themed Dialog with no content view and no listeners. The caller must supply
         * content before showing it, or an empty window appears.
         */
        public Dialog create() {
            dialog = new Dialog(mContext, ResUtil.getStyleId(mContext, "veltarex_custom_Dialog"));
            return dialog;
        }

    }

    /**
     * 登录成功提示
     */
    public static class LoginBuilder {
        /**
         * The two animation containers are captured during create() so the handler can switch
         * between them later.
         */
        private Context mContext;
        private Dialog dialog;
        private String username;
        private View.OnClickListener onClickListener;
        private RelativeLayout loginAnim1;
        private RelativeLayout loginAnim2;
        /**
         * The dismiss callback registered through setOnDismissListener. It reports whether the
         * dialog closed because the account-switch button was pressed.
         */
        private LoginOnDissListener onDismissListener;
        /**
         * Set to true by the switch-button click and passed to the dismiss callback. It is reset
         * to false at create time, but only when a switch listener exists.
         */
        private boolean isSwitch;


        public LoginBuilder(Context context) {
            this.mContext = context;
        }

        public Dialog getDialog() {
            return dialog;
        }

        /**
         * Returns the builder for chaining; the name is written into both name views at create
         * time.
         */
        public LoginBuilder setUserName(String username) {
            this.username = username;
            return this;
        }

        public LoginBuilder setSwitchOnClick(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        /**
         * Returns void, so it must be called as a separate statement before create().
         */
        public void setOnDismissListener(LoginOnDissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
        }

        public Dialog create() {
            // instantiate the dialog with the custom Theme
            dialog = new Dialog(mContext, ResUtil.getStyleId(mContext, "veltarex_custom_Dialog"));
            // 创建视图
            View layout = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, "veltarex_dialog_login"), null);
            // The values ToolUtil returns for width and height become the content view's layout
            // size.
            int width = ToolUtil.getWidth(mContext);
            int height = ToolUtil.getHeight(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            dialog.setContentView(layout, params);
            // The login prompt closes itself through the handler, so outside taps are ignored.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The first back event is swallowed, so the timed sequence cannot be cut short
                    // with back; repeats and other keys pass through.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;// 拦截back键
                    } else {
                        return false;// 其他按键不拦截
                    }
                }
            });
            // ll_login_anim1 is visible first and ll_login_anim2 replaces it when message 0 is
            // handled.
            loginAnim1 = layout.findViewById(ResUtil.getId(mContext, "ll_login_anim1"));
            loginAnim2 = layout.findViewById(ResUtil.getId(mContext, "ll_login_anim2"));
            TextView name_tv = layout.findViewById(ResUtil.getId(mContext, "name_tv"));
            TextView name_succ_tv = layout.findViewById(ResUtil.getId(mContext, "name_succ_tv"));
            // Both stages show the same username, so whichever container is visible displays the
            // name.
            name_tv.setText(username);
            name_succ_tv.setText(username);
            // The switch button gets a handler only when a listener was set; otherwise tapping it
            // does nothing.
            if (onClickListener != null) {
                isSwitch = false;
                layout.findViewById(ResUtil.getId(mContext, "switch_account_iv")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the pending message 0 stops the stage swap. sendEmptyMessage(1)
                        // only queues the dismissal, so this click handler finishes, including
                        // setting isSwitch, before the dialog is dismissed, and the dismiss
                        // callback therefore sees isSwitch as true.
                        handler.removeMessages(0);
                        handler.sendEmptyMessage(1);
                        // The caller's listener runs before the flag is set, but the queued
                        // dismissal still comes after both.
                        onClickListener.onClick(v);
                        isSwitch = true;
                        mContext = null;
                    }
                });
            }
            // Without a dismiss listener, dialog is never cleared here, and getDialog() keeps
            // returning the dismissed instance.
            if (onDismissListener != null) {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Reports whether the close came from the switch button (true) or from the
                        // timed sequence (false).
                        onDismissListener.OnDismissListener(isSwitch);
                        // Clearing the field makes any later queued message 1 find getDialog()
                        // null and do nothing.
                        LoginBuilder.this.dialog = null;
                        mContext = null;
                    }
                });
            }
            // The timer starts on show, not at create. For example, shown at t=0, message 0 swaps
            // the stages at 3000 ms and queues message 1, which dismisses the dialog at 4500 ms.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    handler.sendEmptyMessageDelayed(0, 1000 * 3);
                }
            });
            // The loading spinner is started during create(), before the dialog is shown.
            ImageView login_loading_iv = layout.findViewById(ResUtil.getId(mContext, "login_loading_iv"));
            startAnimation(login_loading_iv);
            return dialog;
        }

        /**
         * Created with the no-argument constructor while the builder is being constructed, so
         * messages are handled on the Looper of the thread that built the LoginBuilder. That
         * thread must have a Looper and must be the one that owns the views.
         */
        @SuppressLint("HandlerLeak")
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Stage two replaces stage one. The dismissal is then queued for 1500 ms
                        // later, so the success stage stays visible before the dialog closes.
                        loginAnim1.setVisibility(View.GONE);
                        loginAnim2.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(1, 1500);
                        break;
                    case 1:
                        // The guard covers message 1 arriving twice, once from the switch button
                        // and once from the timer, or arriving after the dialog was cleared or
                        // already closed.
                        if (getDialog() != null && getDialog().isShowing()) {
                            getDialog().dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

    }

    /**
     * Called from LoginBuilder's dismiss listener with true if the account-switch button caused
     * the close and false otherwise.
     */
    public interface LoginOnDissListener {
        void OnDismissListener(boolean isSwitch);
    }


    /**
     * 用户隐私协议
     */
    public static class UserProtocolBuilder {
        /**
         * Shows a URL inside the dialog and offers left (which=0) and right (which=1) buttons; the
         * context is dropped on dismiss.
         */
        private Context mContext;
        private Dialog dialog;
        private String url;
        private OnClickListener leftListener;
        private OnClickListener rightListener;

        public UserProtocolBuilder(Context context) {
            this.mContext = context;
        }

        public Dialog getDialog() {
            return dialog;
        }

        /**
         * The URL is loaded during create(), so it must be set before create() runs.
         */
        public UserProtocolBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public UserProtocolBuilder setLeftListener(OnClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public void setRightListener(OnClickListener rightListener) {
            this.rightListener = rightListener;
        }

        @SuppressLint("NewApi")
        public Dialog create() {
            dialog = new Dialog(mContext, ResUtil.getStyleId(mContext, "veltarex_custom_Dialog"));
            // 创建视图
            View layout = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, "veltarex_dialog_user_protocol"), null);
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;// 拦截back键
                    } else {
                        return false;// 其他按键不拦截
                    }
                }
            });
            FrameLayout frameLayout_user = layout.findViewById(ResUtil.getId(mContext, "frameLayout_user"));
            TextView left_tv = layout.findViewById(ResUtil.getId(mContext, "left_tv"));
            TextView right_tv = layout.findViewById(ResUtil.getId(mContext, "right_tv"));
            // The builder's context is cast to Activity, so this builder must be given an
            // Activity, or the cast throws ClassCastException. The web view is attached inside
            // frameLayout_user and starts loading the URL right away.
            AgentWeb.with((Activity) mContext)
                    .setAgentWebParent(frameLayout_user)
                    .createAgentWeb()
                    .loadUrl(url);
            // 设置按钮文本和监听
            left_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        // The dialog is passed to the listener, which decides whether accepting or
                        // declining closes it.
                        leftListener.onClick(dialog, 0);
                    }
                }
            });
            right_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(dialog, 1);
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The context is released on dismiss; create() cannot be called again on this
                    // builder.
                    mContext = null;
                }
            });
            // Not focusable, so the window beneath keeps focus while the agreement is shown.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            return dialog;
        }

    }

    /**
     * 用户隐私协议2
     */
    public static class UserProtocolBuilder2 {
        /**
         * Unlike UserProtocolBuilder, this builder shows a text notice whose highlighted phrases
         * open the user-agreement and privacy URLs in VeltarexWebViewActivity.
         */
        private Context mContext;
        private Dialog dialog;
        private String userAgreementUrl;
        private String privacyAgreementUrl;
        private OnClickListener leftListener;
        private OnClickListener rightListener;

        public UserProtocolBuilder2(Context context) {
            this.mContext = context;
        }

        public Dialog getDialog() {
            return dialog;
        }

        /**
         * The URLs are read only when a highlighted phrase is tapped, so they may be set any time
         * before that tap, even after create().
         */
        public UserProtocolBuilder2 setUserAgreementUrl(String userAgreementUrl) {
            this.userAgreementUrl = userAgreementUrl;
            return this;
        }

        public UserProtocolBuilder2 setPrivacyAgreementUrl(String privacyAgreementUrl) {
            this.privacyAgreementUrl = privacyAgreementUrl;
            return this;
        }

        public UserProtocolBuilder2 setLeftListener(OnClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public void setRightListener(OnClickListener rightListener) {
            this.rightListener = rightListener;
        }

        @SuppressLint("NewApi")
        public Dialog create() {
            dialog = new Dialog(mContext, ResUtil.getStyleId(mContext, "veltarex_custom_Dialog"));
            // 创建视图
            View layout = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, "veltarex_dialog_user_protocol2"), null);
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;// 拦截back键
                    } else {
                        return false;// 其他按键不拦截
                    }
                }
            });

            // The notice text comes from the layout itself. It is not set by the builder; it is
            // read back below so the spans can be applied to it.
            TextView content_tv = layout.findViewById(ResUtil.getId(mContext, "tv_notice_content"));
            TextView left_tv = layout.findViewById(ResUtil.getId(mContext, "left_tv"));
            TextView right_tv = layout.findViewById(ResUtil.getId(mContext, "right_tv"));
            SpanUtil spanUtil = SpanUtil.getInstance();
            // Receives the current text of tv_notice_content, the highlight color #E98D38, the
            // click callback, and two phrases read from the app's string resources. The callback
            // gets a position, which the switch below maps to a page.
            spanUtil.setOnClickAndColor(content_tv.getText().toString(), Color.parseColor("#E98D38"), content_tv, new SpanUtil.OnViewClick() {
                @Override
                public void onItemOnclick(View view, int position) {
                    // Position 0 opens the user agreement and position 1 the privacy policy; any
                    // other position does nothing.
                    switch (position) {
                        case 0:
                            // Both extras are read by VeltarexWebViewActivity: "url" is the page
                            // to show and "name" is the title text. The launch casts the context
                            // to Activity, so the builder must be given an Activity.
                            Intent intent = new Intent(mContext, VeltarexWebViewActivity.class);
                            intent.putExtra("url", userAgreementUrl);
                            intent.putExtra("name", "用户协议");
                            ((Activity) mContext).startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(mContext, VeltarexWebViewActivity.class);
                            intent.putExtra("url", privacyAgreementUrl);
                            intent.putExtra("name", "隐私政策");
                            ((Activity) mContext).startActivity(intent);
                            break;
                    }
                }
            }, mContext.getString(ResUtil.getStringId(mContext, "veltarex_str_user_agreement")), mContext.getString(ResUtil.getStringId(mContext, "veltarex_str_privacy_agreement")));
            // 设置按钮文本和监听
            left_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        // which=0 for the left button and which=1 for the right, the same codes
                        // the other two-button builders use.
                        leftListener.onClick(dialog, 0);
                    }
                }
            });
            right_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(dialog, 1);
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The context is released on dismiss, so span clicks are usable only while the
                    // dialog is showing.
                    mContext = null;
                }
            });
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            return dialog;
        }

    }

    //权限说明
    public static class PrivacyDescription {
        /**
         * Lists two permission rows, each of which opens a nested explanation dialog, plus left
         * (which=0) and right (which=1) buttons.
         */
        private Context mContext;
        private Dialog dialog;
        private OnClickListener leftListener;
        private OnClickListener rightListener;

        public PrivacyDescription(Context context) {
            this.mContext = context;
        }

        public Dialog getDialog() {
            return dialog;
        }

        public PrivacyDescription setLeftListener(OnClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public void setRightListener(OnClickListener rightListener) {
            this.rightListener = rightListener;
        }

        @SuppressLint("NewApi")
        public Dialog create() {
            // instantiate the dialog with the custom Theme
            dialog = new Dialog(mContext, ResUtil.getStyleId(mContext, "veltarex_custom_Dialog"));
            // 创建视图
            View layout = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, "veltarex_dialog_user_protocol_description"), null);
            dialog.setContentView(layout);
            // Outside taps do not close the description; only the button callbacks act.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // The first back event is consumed, so back does not cancel the description;
                    // repeats and other keys pass through.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;// 拦截back键
                    } else {
                        return false;// 其他按键不拦截
                    }
                }

            });
            TextView left_tv = layout.findViewById(ResUtil.getId(mContext, "left_tv"));
            TextView right_tv = layout.findViewById(ResUtil.getId(mContext, "right_tv"));
            // The veltarex_phone and veltarex_storage rows are clickable containers, each opening
            // its own explanation.
            LinearLayout veltarex_phone = layout.findViewById(ResUtil.getId(mContext, "veltarex_phone"));
            LinearLayout veltarex_storage = layout.findViewById(ResUtil.getId(mContext, "veltarex_storage"));

            // 设置按钮文本和监听
            left_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(dialog, 0);
                    }

                }
            });
            // The explanation string is read when the row is tapped, so the context must still be
            // set, which holds while this dialog has not been dismissed.
            veltarex_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //权限说明
                    String content = mContext.getString(ResUtil.getStringId(mContext, "veltarex_str_permission_instruction_device"));
                    // Builds the nested explanation with BaseDialogUtils and shows it at once, on
                    // top of this dialog.
                    BaseDialogUtils.PermissionInstruction(mContext, content, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This dialog parameter shadows the builder's field, so a tap on the
                            // nested button dismisses only the nested explanation; the description
                            // underneath stays open.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }).show();

                }
            });
            veltarex_storage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //权限说明
                    String permissions_instruction = mContext.getString(ResUtil.getStringId(mContext, "veltarex_str_permission_instruction"));
                    String content = mContext.getString(ResUtil.getStringId(mContext, "veltarex_str_permission_instruction_storage"));
                    // Same pattern as the device row, with the storage explanation string as
                    // content.
                    BaseDialogUtils.PermissionInstruction(mContext, content, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }).show();

                }
            });
            right_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        // which=1 marks the right button; the listener decides whether to close
                        // the description.
                        rightListener.onClick(dialog, 1);
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mContext = null;
                }
            });
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            return dialog;
        }
    }

    //权限说明
    public static class PermissionInstruction {
        /**
         * A single-message dialog with one button that reports which=0; the message must be set
         * before create().
         */
        private Context mContext;
        private Dialog dialog;
        private String content;

        private OnClickListener leftListener;

        public PermissionInstruction(Context context) {
            this.mContext = context;
        }

        public Dialog getDialog() {
            return dialog;
        }

        public PermissionInstruction setLeftListener(OnClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        /**
         * Returns the builder so setContent(...).setLeftListener(...) can be chained before
         * create().
         */
        public PermissionInstruction setContent(String content) {
            this.content = content;
            return this;
        }

        @SuppressLint("NewApi")
        public Dialog create() {
            // instantiate the dialog with the custom Theme
            dialog = new Dialog(mContext, ResUtil.getStyleId(mContext, "veltarex_custom_Dialog"));
            // 创建视图
            View layout = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, "veltarex_dialog_permission_instruction"), null);
            dialog.setContentView(layout);
            // Outside taps do not close the explanation; the button callback closes it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Only the first back event is consumed; repeats and other keys go on to
                    // normal handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;// 拦截back键
                    } else {
                        return false;// 其他按键不拦截
                    }
                }

            });
            TextView content_tv = layout.findViewById(ResUtil.getId(mContext, "tv_notice_content"));
            TextView left_tv = layout.findViewById(ResUtil.getId(mContext, "left_tv"));

            // The text is set once here; a null content shows an empty message.
            content_tv.setText(content);
            // 设置按钮文本和监听
            left_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        // Without a listener, the button does nothing and the explanation stays
                        // open.
                        leftListener.onClick(dialog, 0);
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The context is released on dismiss, ending this builder's single use.
                    mContext = null;
                }
            });
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            return dialog;
        }
    }


    /**
     * 旋转动画
     *
     * @param view
     */
    public static void startAnimation(View view) {
        // A missing view, for example an id absent from the layout, makes this a no-op instead of
        // a crash.
        if (view == null) {
            return;
        }
        // Pivot (0.5, 0.5) relative to the view itself turns the image about its own centre. The
        // sweep runs from 0 to 355 degrees.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 355f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        // A linear interpolator keeps the angular speed constant, so there is no visible ease-in
        // or ease-out at each cycle boundary.
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);

        // Each cycle takes 888 ms and restarts from 0 degrees. With INFINITE repeats, the spin
        // continues until the view's animation is cleared or the view goes away.
        rotateAnimation.setDuration(888);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setStartOffset(0);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The start and repeat callbacks are empty; only the end of the animation is
                // logged.
                LogUtil.i("onAnimationEnd");
            }
        });
        // The animation is applied at once; if the view is not yet attached, it runs when the view
        // is next drawn.
        view.startAnimation(rotateAnimation);

    }


    /**
     * 打开红包，领红包弹窗
     */
    public static class OpenRedPacketDialog {
        /**
         * Shows the received amount with a close control (which=0) and a wallet button (which=1).
         * Its setters return void, so they cannot be chained.
         */
        private Context mContext;
        private Dialog dialog;
        private String name;
        private String content;
        private String money;
        private OnClickListener closeDialog;
        private OnClickListener gotoWallet;

        public OpenRedPacketDialog(Context context) {
            this.mContext = context;
        }

        public Dialog getDialog() {
            return dialog;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setCloseDialog(OnClickListener closeDialog) {
            this.closeDialog = closeDialog;
        }


        public void setGotoWallet(OnClickListener gotoWallet) {
            this.gotoWallet = gotoWallet;
        }


        @SuppressLint("NewApi")
        public Dialog create() {
            // instantiate the dialog with the custom Theme
            dialog = new Dialog(mContext, ResUtil.getStyleId(mContext, "veltarex_common_Dialog"));
            // 创建视图
            View layout = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, "veltarex_dialog_get_red_packet"), null);
            // The values ToolUtil returns for width and height become the content view's layout
            // size.
            int width = ToolUtil.getWidth(mContext);
            int height = ToolUtil.getHeight(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            dialog.setContentView(layout, params);
            // The first back event is swallowed, so the amount screen is closed only through its
            // own controls.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;// 拦截back键
                    } else {
                        return false;// 其他按键不拦截
                    }
                }
            });

            // 为view装配数据

            TextView tv_pre = layout.findViewById(ResUtil.getId(mContext, "tv_pre"));
            TextView tv_name = layout.findViewById(ResUtil.getId(mContext, "tv_name"));
            TextView tv_money = layout.findViewById(ResUtil.getId(mContext, "tv_money"));
            ImageView iv_back = layout.findViewById(ResUtil.getId(mContext, "iv_back"));
            //去钱包按钮
            TextView go_tv = layout.findViewById(ResUtil.getId(mContext, "go_tv"));

            // Empty name or money leaves the layout's default text in place instead of clearing
            // it.
            if (!TextUtils.isEmpty(name)) {
                tv_name.setText(name);
            }
            if (!TextUtils.isEmpty(money)) {
                tv_money.setText(money);
            }
            // An empty content hides tv_pre rather than showing a blank line.
            if (!TextUtils.isEmpty(content)) {
                tv_pre.setVisibility(View.VISIBLE);
                tv_pre.setText(content);
            } else {
                tv_pre.setVisibility(View.GONE);
            }

            // 设置按钮文本和监听
            iv_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (closeDialog != null) {
                        // The close image reports which=0; the dialog stays open unless the
                        // listener dismisses it.
                        closeDialog.onClick(dialog, 0);
                    }
                }
            });
            go_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gotoWallet != null) {
                        // The wallet button reports which=1 and leaves navigation and dismissal to
                        // the listener.
                        gotoWallet.onClick(dialog, 1);
                    }
                }
            });
            // Not focusable, so the window beneath keeps input focus while the amount is shown.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            return dialog;
        }
    }


    /**
     * Shows an unopened packet; tapping the open image plays a frame sequence and, when it ends,
     * calls the open listener with which=1. The close image reports which=2.
     */
    public static class OpenRedPackrt {
        private Context mContext;
        private Dialog dialog;
        private String name;
        private String content;
        private String money;
        private OnClickListener closeDialog;
        private OnClickListener openDialog;
        // 打开的动画资源
        private int[] mImgResIds;
        /**
         * Holds the current frame sequence, if any. Its state decides whether another tap on the
         * open image is ignored.
         */
        private FrameAnimation mFrameAnimation;

        public OpenRedPackrt(Context context) {
            mContext = context;
            // The eleven frame ids are looked up once, in the constructor, with the given context.
            // Index 0 is the first frame and is used again to reset the image on pause.
            mImgResIds = new int[]{
                    ResUtil.getDrawableId(context, "veltarex_icon_open_red_packet1"),
                    ResUtil.getDrawableId(context, "veltarex_icon_open_red_packet2"),
                    ResUtil.getDrawableId(context, "veltarex_icon_open_red_packet3"),
                    ResUtil.getDrawableId(context, "veltarex_icon_open_red_packet4"),
                    ResUtil.getDrawableId(context, "veltarex_icon_open_red_packet5"),
                    ResUtil.getDrawableId(context, "veltarex_icon_open_red_packet6"),
                    ResUtil.getDrawableId(context, "veltarex_icon_open_red_packet7"),
                    ResUtil.getDrawableId(context, "veltarex_icon_open_red_packet8"),
                    ResUtil.getDrawableId(context, "veltarex_icon_open_red_packet9"),
                    ResUtil.getDrawableId(context, "veltarex_icon_open_red_packet10"),
                    ResUtil.getDrawableId(context, "veltarex_icon_open_red_packet11")
            };

        }

        public OpenRedPackrt setName(String name) {
            this.name = name;
            return this;
        }

        public OpenRedPackrt setContent(String content) {
            this.content = content;
            return this;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public OpenRedPackrt setOpenDialog(OnClickListener openDialog) {
            this.openDialog = openDialog;
            return this;
        }

        public void setCloseDialog(OnClickListener closeDialog) {
            this.closeDialog = closeDialog;
        }

        public Dialog getDialog() {
            return dialog;
        }

        public Dialog create() {
            // instantiate the dialog with the custom Theme
            dialog = new Dialog(mContext, ResUtil.getStyleId(mContext, "veltarex_common_Dialog"));
            // 创建视图
            View layout = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, "veltarex_dialog_red_packet"), null);
            int width = ToolUtil.getWidth(mContext);
            int height = ToolUtil.getHeight(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            dialog.setContentView(layout, params);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;// 拦截back键
                    } else {
                        return false;// 其他按键不拦截
                    }
                }
            });

            // 为view装配数据

            TextView tv_msg = layout.findViewById(ResUtil.getId(mContext, "tv_msg"));
            TextView tv_name = layout.findViewById(ResUtil.getId(mContext, "tv_name"));
            ImageView iv_red_close = layout.findViewById(ResUtil.getId(mContext, "iv_red_close"));
            // Declared final so the click and animation callbacks can use it as the frame target.
            final ImageView iv_open = layout.findViewById(ResUtil.getId(mContext, "iv_open"));
            // An empty name keeps the layout's default text in tv_name.
            if (!TextUtils.isEmpty(name)) {
                tv_name.setText(name);
            }
            // An empty content hides tv_msg entirely.
            if (!TextUtils.isEmpty(content)) {
                tv_msg.setVisibility(View.VISIBLE);
                tv_msg.setText(content);
            } else {
                tv_msg.setVisibility(View.GONE);
            }
            // 设置按钮文本和监听
            iv_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is ignored while an animation exists and is not paused. This keeps
                    // repeated taps from stacking animations or firing the open callback more than
                    // once per run.
                    if (mFrameAnimation != null && !mFrameAnimation.isPause()) {
                        return;
                    }
                    // A new FrameAnimation is built over the eleven frames for the open image each
                    // time the guard lets a tap through.
                    mFrameAnimation = new FrameAnimation(iv_open, mImgResIds, 80, false);
                    mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
                        @Override
                        public void onAnimationStart() {
                            Log.i("", "start");
                        }

                        @Override
                        public void onAnimationEnd() {
                            Log.i("", "end");
                            // The open callback runs only when the frame sequence ends, so a
                            // listener that swaps to the amount dialog does so after the last
                            // frame.
                            if (openDialog != null) {
                                openDialog.onClick(dialog, 1);
                            }
                        }

                        @Override
                        public void onAnimationRepeat() {
                            Log.i("", "repeat");
                        }

                        @Override
                        public void onAnimationPause() {
                            // On pause, the image goes back to the first frame so it shows the
                            // closed packet again.
                            iv_open.setBackgroundResource(mImgResIds[0]);
                        }
                    });
                }
            });


            iv_red_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (closeDialog != null) {
                        // which=2 for the close image, so a listener shared with the open action
                        // (which=1) can tell the two apart.
                        closeDialog.onClick(dialog, 2);
                    }
                }
            });

            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            return dialog;
        }
    }


    //未同意用户协议、隐私政策
    public static class NotArgeeBuilder {
        /**
         * Shown after the user declines the agreements; the left button closes it directly and the
         * right button reports which=1.
         */
        private Context mContext;
        private String userAgreementUrl;
        private String privacyAgreementUrl;
        private Dialog dialog;
        private OnClickListener rightListener;

        public NotArgeeBuilder(Context context) {
            this.mContext = context;
        }

        public Dialog getDialog() {
            return dialog;
        }

        /**
         * The privacy URL is stored for the caller, but create() does not read it.
         */
        public NotArgeeBuilder setPrivacyAgreementUrl(String url) {
            this.privacyAgreementUrl = url;
            return this;
        }

        public NotArgeeBuilder setRightListener(OnClickListener rightListener) {
            this.rightListener = rightListener;
            return this;
        }

        public Dialog create() {
            // instantiate the dialog with the custom Theme
            dialog = new Dialog(mContext, ResUtil.getStyleId(mContext, "veltarex_custom_Dialog"));
            // 创建视图
            View layout = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, "veltarex_dialog_not_argee_hint"), null);
            // No key listener is installed here, so back-key handling is left to Dialog's default.
            // Outside taps still do not close the hint.
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            TextView left_tv = layout.findViewById(ResUtil.getId(mContext, "left_tv"));
            TextView right_tv = layout.findViewById(ResUtil.getId(mContext, "right_tv"));
            // The left button needs no listener; it always dismisses the hint itself.
            left_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            right_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right listener is given the dialog and must dismiss it if that is
                    // wanted; without a listener, the tap does nothing.
                    if (rightListener != null) {
                        rightListener.onClick(dialog, 1);
                    }
                }
            });
            // Not focusable, so the hint does not take input focus from the window beneath it.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            return dialog;
        }

    }

}
