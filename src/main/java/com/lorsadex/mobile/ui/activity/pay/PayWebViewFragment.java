/*
 * Hosts the payment web page in a fragment. newInstance stores the pay parameters as arguments.
 * onCreateView inflates the layout, sets up the WebView with JavaScript and DOM storage, and
 * attaches a JumpWebViewClient. It then asks the presenter to pay, and the presenter posts back
 * into this WebView through postUrl. setPresenter must have run before the view is created,
 * because initView calls the presenter directly.
 */
package com.lorsadex.mobile.ui.activity.pay;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorsadex.game.sdk.VeltarexPayParams;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;

public class PayWebViewFragment extends Fragment implements PayWebViewContract.View {

    private WebView webView;

    public static PayWebViewFragment newInstance(VeltarexPayParams params) {
        Bundle args = new Bundle();
        // initView reads the parameters back under this same "params" key.
        args.putParcelable("params", params);
        PayWebViewFragment f = new PayWebViewFragment();
        f.setArguments(args);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(ResUtil.getLayoutId(getActivity(), "veltarex_fragment_pay_webview"), null);
        initView(view);
        return view;
    }


    private void initView(View view) {
        // A clickable root consumes touches, so they do not fall through to views beneath the
        // fragment.
        view.setClickable(true);
        webView = view.findViewById(ResUtil.getId(getActivity(), "webview"));
        //WebSettings
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDomStorageEnabled(true);

        //JS_INTERFACE
        new VeltarexJSInterface(getActivity(), webView);
        //WebViewClient
        webView.setWebViewClient(new JumpWebViewClient(this));
        //加载url
        presenter.pay((VeltarexPayParams) getArguments().getParcelable("params"));
    }


    /**
     * Assigned by setPresenter. initView reads it, and JumpWebViewClient reads it through
     * presenterOf.
     */
    private PayWebViewContract.Presenter presenter;

    // Lets JumpWebViewClient reach the presenter
    static PayWebViewContract.Presenter presenterOf(PayWebViewFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void setPresenter(PayWebViewContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public Context getContext() {
        // Returns the host activity, so the result is null while the fragment is detached.
        return getActivity();
    }


    @Override
    public void finishActivity() {
        LogUtil.i("pay 6");
        // The presenter calls this from a worker thread that can outlive the fragment's
        // attachment, so the activity may already be gone.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        LogUtil.i("webView:1111");
        // Loads the page with the bytes as the POST body. Later navigations from that page pass
        // through JumpWebViewClient.
        webView.postUrl(url, postData);
    }


    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

}
