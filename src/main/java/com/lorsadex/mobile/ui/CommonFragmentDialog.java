/*
 * Shows a web page full-screen inside a dialog, with a close button and a back key that steps
 * through the page's history. Each newInstance factory stores the URL and at most one extra value
 * (title, is53kf flag or type) in the arguments Bundle. onCreateView inflates the layout by
 * resource name and calls initView, which reads those arguments, builds the AgentWeb inside the
 * title layout, loads the URL and installs the key listener. onActivityCreated then removes the
 * dialog's title bar and stretches its transparent window to match the parent.
 */
package com.lorsadex.mobile.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lorsadex.mobile.ui.activity.pay.VeltarexJSInterface;
import com.lorsadex.mobile.ui.agentWebView.AgentWeb;
import com.lorsadex.mobile.ui.agentWebView.WebChromeClientListener;
import com.lorsadex.mobile.ui.kf53.JSAndroid;
import com.lorsadex.mobile.ui.weight.AndroidBug5497Workaround;
import com.lorsadex.mobile.ui.weight.VeltarexBaseLayout;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;

public class CommonFragmentDialog extends DialogFragment {

    String url;
    String name;
    private boolean is53kf;
    private ImageView loadingIv;
    private AgentWeb mAgentWeb;
    private View mView;
    private VeltarexBaseLayout titleLy;
    /**
     * When type is 1, the web builder gets a zero (transparent) background; any other value,
     * including the default 0, leaves the builder's background unchanged.
     */
    private int type = 0;

    /**
     * The framework recreates fragments through this empty constructor, so callers should use a
     * newInstance factory, whose arguments Bundle survives recreation.
     */
    public CommonFragmentDialog() {

    }

    public static CommonFragmentDialog newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("name", title);
        CommonFragmentDialog fragment = new CommonFragmentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static CommonFragmentDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        CommonFragmentDialog fragment = new CommonFragmentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static CommonFragmentDialog newInstance(String url, boolean is53kf) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("is53kf", is53kf);
        CommonFragmentDialog fragment = new CommonFragmentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static CommonFragmentDialog newInstance(String url, int type) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("type", type);
        CommonFragmentDialog fragment = new CommonFragmentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is found by name through ResUtil rather than a generated id, and is inflated
        // with no parent because the dialog supplies the container.
        mView = LayoutInflater.from(getActivity()).inflate(ResUtil.getLayoutId(getActivity(), "veltarex_activity_webview"), null);
        initView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The title feature must be requested before super.onActivityCreated, which sets the
        // dialog's content view; requesting a window feature after content is added throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A transparent background and match-parent size let the web layout fill the screen
        // without the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initView() {
        // Every getter has a default, so a missing key gives an empty url or name, is53kf false
        // and type 0; for example, newInstance(url, true) yields name "" and type 0.
        url = getArguments().getString("url", "");
        name = getArguments().getString("name", "");
        is53kf = getArguments().getBoolean("is53kf", false);
        type = getArguments().getInt("type", 0);

        loadingIv = mView.findViewById(ResUtil.getId(getActivity(), "loading_iv"));
        titleLy = mView.findViewById(ResUtil.getId(getActivity(), "title_ll"));
        mView.findViewById(ResUtil.getId(getActivity(), "close_iv")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        AndroidBug5497Workaround.assistActivity(getActivity());
        AgentWeb.AgentBuilder builder = AgentWeb.with(this)
                .setAgentWebParent(titleLy);
        if (type == 1) {
            builder.setBackgroundColor(0);
        }
        // Only one JS bridge is registered: JSAndroid as "Android" when is53kf is set, otherwise
        // the other bridge as "swl350". A failure while building either one is only logged, and
        // the page still loads without that bridge.
        try {
            if (is53kf) {
                builder.addJavascriptInterface(new JSAndroid(this, getActivity()), "Android");
            } else {
                builder.addJavascriptInterface(new VeltarexJSInterface(getActivity()), "swl350");
            }
        } catch (Exception e) {
            LogUtil.i("异常：" + e.toString());
        }

        titleLy.setTitle(name);

        builder.setWebChromeClientListener(new WebChromeClientListener() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title) && !title.toLowerCase().contains("error")) {
                    if (title.equals(url)) {
                    }
                }
            }
        });

        // The web view is created only after all builder options are set, and its own background
        // is then set to zero whatever the type.
        mAgentWeb = builder.createAgentWeb();
        mAgentWeb.loadUrl(url);
        mAgentWeb.getWebview().setBackgroundColor(0);

        // While the page has history, the back key goes back one page and is consumed (true); with
        // no history it returns false, so the dialog's default back handling closes it.
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键
                    WebView webView = mAgentWeb.getWebview();
                    if (webView != null) {
                        if (webView.canGoBack()) {
                            webView.goBack();// 返回前一个页面
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }
}
