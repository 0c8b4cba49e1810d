/*
 * Popup that runs a web cashier page in a WebView. The constructor configures the WebView and
 * creates the presenter and the JavaScript bridge. It routes URL loads through presenter.jumpPay,
 * sends the back key to presenter.onBackPressed, and calls presenter.pay last. While the popup is
 * shown, the presenter is published in SDKConfig.mPresenter, and it is removed on dismiss.
 */
package com.lorsadex.mobile.ui.weight.pop.pay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.lorsadex.game.sdk.VeltarexPayParams;
import com.lorsadex.mobile.SDKConfig;
import com.lorsadex.mobile.ui.activity.pay.PayWebViewContract;
import com.lorsadex.mobile.ui.activity.pay.PayWebViewPresenter;
import com.lorsadex.mobile.ui.activity.pay.VeltarexJSInterface;
import com.lorsadex.mobile.ui.weight.pop.BasePopupWindow;
import com.lorsadex.mobile.ui.weight.pop.CommonBasePopupWindow;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;

/**
 * 网页收银台弹窗
 */
public class VeltarexPayPop extends BasePopupWindow implements PayWebViewContract.View {

    private WebView webView;
    private PayContract.Presenter presenter;

    public VeltarexPayPop(Activity activity, VeltarexPayParams params) {
        super(activity);
        // The view with id "webview" comes from the layout that onCreatePopupView inflates during
        // super.
        webView = (WebView) getPopupWindowView().findViewById(ResUtil.getId(activity, "webview"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDomStorageEnabled(true);

        // The presenter field is assigned only in setPresenter; it is read right after by the
        // bridge and later by the callbacks.
        new PayWebViewPresenter(this);
        new VeltarexJSInterface(activity, webView, presenter);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i("shouldOverrideUrlLoading = " + url);
                // Returning true stops the WebView from loading a URL that the presenter handled
                // itself.
                if (presenter.jumpPay(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // 返回键：查询订单后关闭
        mPopupWindow.setIntercept(true);
        mPopupWindow.setInterceptListener(new CommonBasePopupWindow.InterceptListener() {
            @Override
            public void onBack() {
                presenter.onBackPressed();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cleared only if still ours, so a presenter from a newer popup that replaced it
                // stays registered.
                if (SDKConfig.mPresenter == presenter) {
                    SDKConfig.mPresenter = null;
                }
            }
        });
        // Runs last so the settings, the client and the listeners are in place before any page
        // loads.
        presenter.pay(params);
    }

    @Override
    public void showPopupWindow() {
        // Published before showing; only this no-argument show does this, and the inherited
        // anchor-based shows do not.
        SDKConfig.mPresenter = presenter;
        super.showPopupWindow();
    }

    @Override
    public void setPresenter(PayWebViewContract.Presenter presenter) {
        this.presenter = (PayContract.Presenter) presenter;
    }

    @Override
    public void finishActivity() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread and turns off back interception before dismissing; the
                // isShowing check avoids a second dismiss.
                mPopupWindow.setIntercept(false);
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        // Loads the URL with postData as the POST body.
        webView.postUrl(url, postData);
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showToast(getContext(), text);
    }

    @Override
    protected Animation initShowAnimation() {
        // With no show animation and no tap-to-dismiss view, startShowAnimation and the base
        // constructor skip both.
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        // Inflated without a parent; the popup's size comes from the base constructor's
        // MATCH_PARENT defaults.
        return LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(getContext(), "veltarex_fragment_pay_webview"), null);
    }

    @Override
    public View initAnimaView() {
        return null;
    }
}
