/*
 * Bridges a WebView's JavaScript to the native SDK: constructors given a WebView register this
 * object with addJavascriptInterface, and each annotated method takes a string from the page. Pay,
 * role-creation and server-entry calls copy JSON fields into SDK parameter objects and hand them
 * to VeltarexPlatform with the stored activity. The WebView invokes these methods on a background
 * thread, so view and dialog work is posted to the main thread through a Handler or runOnUiThread.
 * The red-packet flow chains a prompt dialog, an HTTP post and a result dialog, reloading the page
 * on every exit.
 */
package com.lorsadex.mobile.ui.activity.pay;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lorsadex.game.sdk.VeltarexPayParams;
import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.VeltarexUserExtraData;
import com.lorsadex.game.sdk.plugin.ThreeFiveZeroUser;
import com.lorsadex.mobile.VeltarexPlatform;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.model.CommonBean;
import com.lorsadex.mobile.model.OpenRadParams;
import com.lorsadex.mobile.thirdSDK.common.CommonProxy;
import com.lorsadex.mobile.ui.VeltarexSDKUI;
import com.lorsadex.mobile.ui.CommonFragmentDialog;
import com.lorsadex.mobile.ui.activity.usercenter.UserCenterActivity;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.ui.weight.pop.pay.PayContract;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VeltarexJSInterface {
    /**
     * Context for SDK calls and dialogs; authWeChat, openStrategy and openRedPacket return at once
     * when it is null.
     */
    Activity mActivity;
    /**
     * Null when built with the activity-only constructor; every reload below checks for null
     * first.
     */
    WebView webView;
    /**
     * Set only by the three-argument constructor; close_pay does nothing but log while it is null.
     */
    private PayContract.Presenter presenter;

    public VeltarexJSInterface(Activity mActivity, WebView webView) {
        this.mActivity = mActivity;
        this.webView = webView;
        webView.addJavascriptInterface(this, "swl350");
    }

    public VeltarexJSInterface(Activity mActivity, WebView webView, PayContract.Presenter presenter) {
        this.mActivity = mActivity;
        this.webView = webView;
        this.presenter = presenter;
        webView.addJavascriptInterface(this, "swl350");
    }

    /**
     * Registers with no WebView, so page script cannot reach this instance and webView stays null;
     * the methods can still be called from Java.
     */
    public VeltarexJSInterface(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Builds pay parameters from the page's JSON and starts payment. The "_sid" field fills both
     * sid and server id, a missing role_level becomes -1, and missing string fields become empty
     * strings because optString returns "" for absent keys. Invalid JSON is printed and no payment
     * starts.
     */
    @JavascriptInterface
    public void pay(String json) {
        try {
            VeltarexPayParams payParams = new VeltarexPayParams();

            JSONObject jsonObject = new JSONObject(json);
            payParams.setSid(jsonObject.optString("_sid"));
            payParams.setServerId(jsonObject.optString("_sid"));
            payParams.setRoleName(jsonObject.optString("role_name"));
            payParams.setRoleLevel(jsonObject.optInt("role_level", -1));
            payParams.setProductName(jsonObject.optString("product_name"));
            payParams.setExtension(jsonObject.optString("extra"));
            payParams.setPrice(jsonObject.optString("amount"));
            payParams.setRoleId(jsonObject.optString("role_id"));

            LogUtil.i("payParams = " + json);
            VeltarexPlatform.getInstance().veltarexPay(mActivity, payParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建角色上报角色数据.
     */
    @JavascriptInterface
    public void create_role(String json) {
        try {
            VeltarexUserExtraData extraData = new VeltarexUserExtraData();

            JSONObject jsonObject = new JSONObject(json);
            extraData.setDataType(2);
            extraData.setSid(jsonObject.optString("_sid"));
            extraData.setRoleName(jsonObject.optString("role_name"));
            extraData.setRoleLevel(jsonObject.optString("role_level"));
            // Replaces the level read just above, so this report always carries level "0" whatever
            // the page sent.
            extraData.setRoleLevel("0");
            extraData.setRoleID(jsonObject.optString("role_id"));
            LogUtil.i("create_role = " + json);
            VeltarexPlatform.getInstance().veltarexSubmitExtendData(mActivity, extraData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the JSON field "text" to the clipboard and shows a success toast. Empty or missing
     * text does nothing, and a null clipboard service skips both the copy and the toast. It uses
     * the SDK's stored context, not mActivity.
     */
    @JavascriptInterface
    public void copy(String result) {
        LogUtil.i("ClipboardManager=============================");

        try {
            JSONObject jsonObject = new JSONObject(result);
            String text = jsonObject.optString("text");

            if (!TextUtils.isEmpty(text)) {
                ClipboardManager myClipboard = (ClipboardManager) VeltarexSDK.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText(null, text);

                if (myClipboard != null) {
                    myClipboard.setPrimaryClip(myClip);
                    ToastUtil.showToast(VeltarexSDK.getInstance().getContext(), VeltarexSDK.getInstance().getContext().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getContext(), "veltarex_str_successful_copy")));
                }
            }
        } catch (Exception e) {
            // Catches Exception, not just JSONException, so clipboard or resource lookup failures
            // are also only printed.
            e.printStackTrace();
        }
    }

    /**
     * Same mapping as create_role, but with data type 3 and the page's role level kept. Unlike
     * pay, "_sid" sets only the sid here.
     */
    @JavascriptInterface
    public void enter_server(String result) {
        try {
            VeltarexUserExtraData extraData = new VeltarexUserExtraData();
            JSONObject jsonObject = new JSONObject(result);
            extraData.setSid(jsonObject.optString("_sid"));
            extraData.setRoleName(jsonObject.optString("role_name"));
            extraData.setRoleLevel(jsonObject.optString("role_level"));
            extraData.setDataType(3);
            extraData.setRoleID(jsonObject.optString("role_id"));

            LogUtil.i("enter_server = " + result);

            VeltarexPlatform.getInstance().veltarexSubmitExtendData(mActivity, extraData);// 角色登录
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The channel is read on the calling script thread, and the logout then runs on the main
     * looper. An empty channel or isPlatform() being true selects the SDK UI logout; any other
     * channel goes to ThreeFiveZeroUser. The argument is only logged.
     */
    @JavascriptInterface
    public void logout(String result) {
        LogUtil.i("logout = " + result);

        final String channel = VeltarexSDK.getInstance().getCurrChannel();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(channel) || VeltarexSDK.getInstance().isPlatform()) {
                        VeltarexSDKUI.getInstance().logout();
                    } else {
                        ThreeFiveZeroUser.getInstance().logout();
                    }
                } catch (Exception e) {
                    // Failures from either logout are printed and swallowed, so the page gets no
                    // signal of them.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Closes the payment popup through the presenter, passing 1; the page's argument is ignored.
     */
    @JavascriptInterface
    public void close_pay(String result) {
        LogUtil.i("close_pay");
        if (presenter != null) {
            LogUtil.i("mPopupView is not null");
            presenter.dissmiss(1);
        } else {
            LogUtil.i("mPopupView is null");
        }
    }

    /**
     * Posts the raw message to the main looper so the toast is shown from the UI thread rather
     * than the script thread. Errors inside the runnable are silently dropped.
     */
    @JavascriptInterface
    public void show_toast(final String msg) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        ToastUtil.showToast(VeltarexSDK.getInstance().getContext(), msg);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for confirmation on the UI thread. The first listener only dismisses the dialog. The
     * second dismisses it and passes the "authWeChat" action and this bridge's webView to
     * CommonProxy.common.
     */
    @JavascriptInterface
    public void authWeChat() {
        if (mActivity == null) return;
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                BaseDialogUtils.CommonDialog(mActivity, mActivity.getString(ResUtil.getStringId(mActivity, "veltarex_str_open_wechat_title")), "", mActivity.getString(ResUtil.getStringId(mActivity, "veltarex_str_show_cancel")), mActivity.getString(ResUtil.getStringId(mActivity, "veltarex_str_open_wechat")), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) dialog.dismiss();
                        LogUtil.e("authWeChat");
                        CommonProxy.common(mActivity, "", "authWeChat", webView);
                    }
                }, 0).show();
            }
        });
    }

    /**
     * Shows the URL in a CommonFragmentDialog and ignores empty URLs or a missing activity. If
     * mActivity is not a FragmentActivity, the cast throws, the exception is printed and nothing
     * is shown.
     */
    @JavascriptInterface
    public void openStrategy(String url) {
        if (mActivity == null) return;
        if (TextUtils.isEmpty(url)) return;
        try {
            CommonFragmentDialog.newInstance(url).show(((FragmentActivity) mActivity).getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the page's JSON into OpenRadParams and shows a prompt on the UI thread. On
     * confirmation it posts the original JSON string with the stored username and the packet's
     * "uri" value. Cancel, success and failure each reload the web page.
     */
    @JavascriptInterface
    public void openRedPacket(final String result) {
        LogUtil.i("result=  webView3 is " + webView);
        if (mActivity == null) return;
        if (TextUtils.isEmpty(result)) return;
        LogUtil.i("openRedPacket--------->" + result);
        final OpenRadParams orp = new OpenRadParams();

        JSONObject jsonObject = null;
        // Read on the script thread before the dialog opens; when no entry exists, the default ""
        // is what gets sent.
        final String userName = SpHelperUtil.getInstance(mActivity).get("username", "");
        try {
            jsonObject = new JSONObject(result);

            // The "json" key is read as an int and the "uri" key fills the url field.
            orp.setJson(jsonObject.optInt("json"));
            orp.setUrl(jsonObject.optString("uri"));
            orp.setShow(jsonObject.optString("show"));
            orp.setPre(jsonObject.optString("pre"));
            orp.setLevel(jsonObject.optString("level"));
            orp.setZhuanshengLv(jsonObject.optString("zhuanshengLv"));
            orp.setRed_bag_lv(jsonObject.optString("red_bag_lv"));
            orp.setMoney(jsonObject.optString("money"));
            orp.setRole_id(jsonObject.optString("role_id"));
            orp.setGame_id(jsonObject.optString("game_id"));
            orp.setRed_bag_name(jsonObject.optString("red_bag_name"));

        } catch (Exception e) {

            // A parse failure is only printed: the dialog below still opens with whatever fields
            // were set before the error.
            e.printStackTrace();
        }

        LogUtil.i("orp--------->" + jsonObject);
        LogUtil.i("getURL--->" + orp.getUrl());
        LogUtil.i("getShow--->" + orp.getShow());

        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The title falls back to the "show" field when red_bag_name is empty. For
                // example, {"show":"A","red_bag_name":""} gives the title "A".
                BaseDialogUtils.openRedPacketDialog(mActivity, TextUtils.isEmpty(orp.getRed_bag_name()) ? orp.getShow() : orp.getRed_bag_name(), orp.getPre(), orp.getMoney(), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, int which) {

                        LogUtil.i("null-====>" + dialog);
                        LogUtil.i("result=  webView1 is " + webView);
                        // The request body is built by ReqMsgUtil from the raw JSON string, not
                        // the parsed fields, plus userName and the packet url. The response is
                        // parsed as CommonBean.
                        HttpUtils.getInstance().post("", ReqMsgUtil.getInstance().getOpenRedPackaet(result, userName, orp.getUrl()), new IHttpCallBack() {

                            @Override
                            public <T> void onSuccess(String info, T o) {
                                if (dialog != null) dialog.dismiss();
                                // When hosted by UserCenterActivity, that activity's own WebView
                                // is reloaded as well as this bridge's webView.
                                if (mActivity instanceof UserCenterActivity) {
                                    WebView webView2 = ((UserCenterActivity) mActivity).getWebView();
                                    if (webView2 != null) webView2.reload();
                                }
                                CommonBean bean = (CommonBean) o;
                                // On status 200 the result dialog shows the page's money value, or
                                // the server message when money was empty. The page reloads at
                                // once, and again when either button closes the dialog.
                                if (bean.getStatus() == 200) {
                                    BaseDialogUtils.openRedPacketDialogResult(mActivity, orp.getRed_bag_name(), orp.getPre(), TextUtils.isEmpty(orp.getMoney()) ? bean.getMsg() : orp.getMoney(), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (dialog != null) {
                                                if (webView != null) webView.reload();
                                                dialog.dismiss();
                                            }
                                        }
                                    }, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (dialog != null) {
                                                if (webView != null) webView.reload();
                                                dialog.dismiss();

                                            }
                                        }
                                    }).show();
                                    if (webView != null) webView.reload();
                                    return;
                                }
                                // Any other status on the success path only shows the server's
                                // message.
                                ToastUtil.showToast(mActivity, bean.getMsg());
                            }

                            @Override
                            public <T> void onFailed(String info, T o) {
                                // Failure closes the prompt and reloads the page. The message is
                                // shown only when the status is not 200.
                                if (dialog != null) dialog.dismiss();
                                if (webView != null) webView.reload();
                                CommonBean bean = (CommonBean) o;
                                if (bean.getStatus() != 200) {
                                    ToastUtil.showToast(mActivity, bean.getMsg());
                                }
                            }

                        }, CommonBean.class);
                    }

                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        try {
                            // Cancelling reloads the page before the prompt is dismissed;
                            // runOnUiThread runs the reload at once when already on the UI thread.
                            mActivity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (webView != null) webView.reload();
                                }
                            });
                            LogUtil.i("---->?reload:" + dialog);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (dialog != null) dialog.dismiss();
                    }
                }).show();
            }
        });

    }
}
