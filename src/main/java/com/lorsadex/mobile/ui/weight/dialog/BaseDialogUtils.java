/*
 * Static factory methods that each build one kind of dialog and return it to the caller. Every
 * method except UpdateDialog creates a nested builder from BaseDialog, copies its arguments into
 * that builder through setters and returns the result of create(), so look and behaviour live in
 * those builders. UpdateDialog instead assembles a platform AlertDialog itself, shows it at once
 * and then widens its window. No state is kept between calls, and each call creates a new builder.
 */
package com.lorsadex.mobile.ui.weight.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialogUtils {

    /**
     * Chains the username and switch-click setters, then registers the dismiss callback in a
     * separate call, and returns whatever the LoginBuilder's create() produces.
     */
    public static Dialog LoginSuccDialog(Context context, String username, View.OnClickListener onClickListener,  BaseDialog.LoginOnDissListener loginOnDissListener){
        BaseDialog.LoginBuilder baseDialog = new BaseDialog.LoginBuilder(context);
        baseDialog.setUserName(username).setSwitchOnClick(onClickListener);
        baseDialog.setOnDismissListener(loginOnDissListener);
       return baseDialog.create();
    }

    /**
     * The message string is the only input; no listener is attached, so closing this dialog is up
     * to the caller.
     */
    public static Dialog LoadingDialog(Context context,String msg){
        BaseDialog.LoadingBuilder builder = new BaseDialog.LoadingBuilder(context);
        builder.setMsg(msg);
        return builder.create();
    }

    /**
     * Left and right labels pair with the left and right listeners in the same order as the
     * arguments; rightColor is handed to the builder unchanged as an int.
     */
    public static Dialog CommonDialog(Context context, String title, String content, String leftContent, String rightContent, DialogInterface.OnClickListener onLeftClickListener, DialogInterface.OnClickListener onRightClickListener, int rightColor){
        BaseDialog.CommonBuilder commonBuilder = new BaseDialog.CommonBuilder(context);
        commonBuilder.setTitle(title);
        commonBuilder.setContent(content);
        commonBuilder.setLeftcontent(leftContent).setRightcontent(rightContent);
        commonBuilder.setLeftListener(onLeftClickListener).setRightListener(onRightClickListener);
        commonBuilder.setRightColor( rightColor);
        return commonBuilder.create();
    }


    /**
     * Takes the same arguments as CommonDialog and sets them in the same order, but on an
     * AntiAddictionBuilder, so only the builder type differs.
     */
    public static Dialog AntiAddictionDialog(Context context, String title, String content, String leftContent, String rightContent, DialogInterface.OnClickListener onLeftClickListener, DialogInterface.OnClickListener onRightClickListener, int rightColor){
        BaseDialog.AntiAddictionBuilder commonBuilder = new BaseDialog.AntiAddictionBuilder(context);
        commonBuilder.setTitle(title);
        commonBuilder.setContent(content);
        commonBuilder.setLeftcontent(leftContent).setRightcontent(rightContent);
        commonBuilder.setLeftListener(onLeftClickListener).setRightListener(onRightClickListener);
        commonBuilder.setRightColor( rightColor);
        return commonBuilder.create();
    }


    /**
     * Unlike the builder-based factories, this returns a dialog that is already showing and cannot
     * be cancelled with Back or an outside touch, so only its buttons close it.
     */
    public static Dialog UpdateDialog(Context context, String title, String content, String leftContent, String rightContent, final DialogInterface.OnClickListener leftListener, final DialogInterface.OnClickListener rightListener){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(content);
        // leftContent labels the positive button and rightContent the negative one; each wrapper
        // forwards the click only when its listener is non-null, so a null listener leaves just
        // the default dismiss on click.
        builder.setPositiveButton(leftContent, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (leftListener!=null){
                    leftListener.onClick(dialog,which);
                }
            }
        });
        builder.setNegativeButton(rightContent, new DialogInterface.OnClickListener()
        {   public void onClick(DialogInterface dialog, int which)
        {
            if (rightListener!=null){
                rightListener.onClick(dialog,which);
            }

        }
        });
        AlertDialog alertDialog = builder.create();

        // FLAG_NOT_FOCUSABLE is set before show(), so the window does not take input focus and key
        // events keep going to the window behind it.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        alertDialog.setCancelable(false);
        // Shown before resizing, so the padding and size changes below act on the live window.
        alertDialog.show();
        try {
            Window window = alertDialog.getWindow();

            // Clearing decor padding and setting MATCH_PARENT width with WRAP_CONTENT height
            // stretches the dialog edge to edge horizontally while its height still fits the
            // content.
            View view = window.getDecorView();
            view.setPadding(0, 0 , 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width =WindowManager.LayoutParams.MATCH_PARENT;
            lp.height =WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }catch (Exception e){
            e.printStackTrace();
        }
        return  alertDialog;
    }

    /**
     * Passes one URL plus left and right listeners; no title or button labels are supplied here.
     */
    public static Dialog UserProtocolBuilder(Context context, String url, DialogInterface.OnClickListener onLeftClickListener, DialogInterface.OnClickListener onRightClickListener){
        BaseDialog.UserProtocolBuilder commonBuilder = new BaseDialog.UserProtocolBuilder(context);
        commonBuilder.setUrl(url);
        commonBuilder.setLeftListener(onLeftClickListener);
        commonBuilder.setRightListener(onRightClickListener);
        return commonBuilder.create();
    }

    /**
     * Only a right listener is set; this builder receives no left listener.
     */
    public static Dialog NotArgeeBuilder(Context context, DialogInterface.OnClickListener onClickListener){
        BaseDialog.NotArgeeBuilder builder = new BaseDialog.NotArgeeBuilder(context);
        builder.setRightListener(onClickListener);
        return builder.create();
    }

    /**
     * userProtocolUrl goes to setUserAgreementUrl and privacyUrl to setPrivacyAgreementUrl, so
     * callers must keep the argument order or the two links swap.
     */
    public static Dialog UserProtocolBuilder2(Context context, String userProtocolUrl, String privacyUrl, DialogInterface.OnClickListener onLeftClickListener, DialogInterface.OnClickListener onRightClickListener){
        BaseDialog.UserProtocolBuilder2 commonBuilder = new BaseDialog.UserProtocolBuilder2(context);
        commonBuilder.setPrivacyAgreementUrl(privacyUrl);
        commonBuilder.setUserAgreementUrl(userProtocolUrl);
        commonBuilder.setLeftListener(onLeftClickListener);
        commonBuilder.setRightListener(onRightClickListener);
        return commonBuilder.create();
    }

    /**
     * Builds a PrivacyDescription from just the two listeners; no text or URL is passed in.
     */
    public static Dialog UserProtocolDescription(Context context, DialogInterface.OnClickListener onLeftClickListener, DialogInterface.OnClickListener onRightClickListener){
        BaseDialog.PrivacyDescription commonBuilder = new BaseDialog.PrivacyDescription(context);
        commonBuilder.setLeftListener(onLeftClickListener);
        commonBuilder.setRightListener(onRightClickListener);
        return commonBuilder.create();
    }

    /**
     * The single listener given here is registered as the left listener.
     */
    public static Dialog PermissionInstruction(Context context, String content, DialogInterface.OnClickListener onClickListener){
        BaseDialog.PermissionInstruction commonBuilder = new BaseDialog.PermissionInstruction(context);
        commonBuilder.setLeftListener(onClickListener);
        commonBuilder.setContent(content);
        return commonBuilder.create();
    }

    /**
     * Content text plus one listener set as the left listener; PayAntiAddictionBuilder below has
     * the same shape and differs only in builder class.
     */
    public static Dialog UserAntiAddictionBuilder(Context context, String content, DialogInterface.OnClickListener leftListener){
        BaseDialog.UserAntiAddictionBuilder commonBuilder = new BaseDialog.UserAntiAddictionBuilder(context);
        commonBuilder.setContent(content);
        commonBuilder.setLeftListener(leftListener);
        return commonBuilder.create();
    }


    public static Dialog PayAntiAddictionBuilder(Context context, String content, DialogInterface.OnClickListener leftListener){
        BaseDialog.PayAntiAddictionBuilder commonBuilder = new BaseDialog.PayAntiAddictionBuilder(context);
        commonBuilder.setContent(content);
        commonBuilder.setLeftListener(leftListener);
        return commonBuilder.create();
    }

    /**
     * money is taken as a String and passed through unchanged; the open and close listeners go to
     * setOpenDialog and setCloseDialog.
     */
    public static Dialog openRedPacketDialog( Context context,String name,String content ,String money,DialogInterface.OnClickListener onOpenListener,DialogInterface.OnClickListener onCloseListener){
        BaseDialog.OpenRedPackrt commonBuilder = new BaseDialog.OpenRedPackrt(context);
        commonBuilder.setName(name);
        commonBuilder.setContent(content);
        commonBuilder.setMoney(money);
        commonBuilder.setOpenDialog(onOpenListener);
        commonBuilder.setCloseDialog(onCloseListener);
        return commonBuilder.create();
    }

    /**
     * Uses the same name, content and money setters as openRedPacketDialog but on an
     * OpenRedPacketDialog builder, with a go-to-wallet listener in place of the open listener;
     * note the close listener comes before the wallet listener.
     */
    public static Dialog openRedPacketDialogResult( Context context, String name, String content,String money, DialogInterface.OnClickListener onCloseListener, DialogInterface.OnClickListener gotoWalletListener){
        BaseDialog.OpenRedPacketDialog commonBuilder = new BaseDialog.OpenRedPacketDialog(context);
        commonBuilder.setName(name);
        commonBuilder.setContent(content);
        commonBuilder.setMoney(money);
        commonBuilder.setCloseDialog(onCloseListener);
        commonBuilder.setGotoWallet(gotoWalletListener);
        return commonBuilder.create();
    }



}
