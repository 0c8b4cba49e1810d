/*
 * Builds a WebView through a fluent AgentBuilder. The builder collects the activity, parent view,
 * layout params, WebView, settings, background color, chrome listener and JavaScript interfaces,
 * and createAgentWeb or loadUrl turns them into an AgentWeb. The constructor has a
 * DefaultWebCreator create the view hierarchy, applies the settings, registers the interfaces and
 * installs the default chrome and view clients, in that order. loadUrl syncs cookies for the URL
 * before loading, while postUrl sends the request directly.
 */
package com.lorsadex.mobile.ui.agentWebView;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorsadex.mobile.dababases.VeltarexCookiesManager;

import java.util.Objects;

/**
 * 初始化WebView
 *
 */
public class AgentWeb {
    private WebView mWebview;
    private Activity mActivity;
    private WebCreator mWebCreator;
    private IAgentWebSettings mAgentWebSettings;

    /**
     * Always set to this in the constructor and returned by loadUrl and postUrl so calls can be
     * chained.
     */
    private AgentWeb mAgentWeb = null;

    private AgentWeb(AgentBuilder agentBuilder) {
        this.mActivity = agentBuilder.mActivity;
        this.mWebCreator = new DefaultWebCreator(agentBuilder.mActivity, agentBuilder.mViewGroup,
                agentBuilder.mLayoutParams,
                agentBuilder.mWebView,
                agentBuilder.mIWebLayout,agentBuilder.bgColor);
        this.mAgentWeb = this;
        // The creator must run first, since the WebView it returns is what the settings,
        // interfaces and clients below are applied to.
        this.mWebview = this.mWebCreator.create().getWebView();
        this.mAgentWebSettings = agentBuilder.mAgentWebSettings != null ? agentBuilder.mAgentWebSettings : DefaultWebSetting.getInstance(); //如果没有传进webView设置，则使用内部默认设置
        this.mAgentWebSettings.toSetting(mWebview);
        //注入Javaobject对象
        if(agentBuilder.mJavaObject != null && !agentBuilder.mJavaObject.isEmpty()) {
            // Each name becomes the JavaScript-side identifier of its object; the map is keyed by
            // name, so adding a second object under the same name replaces the first.
            for(String name : agentBuilder.mJavaObject.keySet()) {
                mWebview.addJavascriptInterface(agentBuilder.mJavaObject.get(name), name);
            }
        }
        this.mWebview.setWebChromeClient(new DefaultWebChromeClient(mWebCreator.getIndicator(), agentBuilder.mWebChromeClientListener));
        // The parent layout from the creator is cast to WebParentLayout, so the creator must
        // return that type.
        this.mWebview.setWebViewClient(new DefaultWebViewClient((WebParentLayout) this.mWebCreator.getWebParentLayout(), agentBuilder.mActivity)); //自定义WebViewClient

    }

    public WebView getWebview() {
        return this.mWebview;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        // A fragment not attached to an activity fails here with a NullPointerException carrying
        // this message.
        Objects.requireNonNull(activity, "activity can not be null .");
        return new AgentBuilder(activity, fragment);
    }

    public AgentWeb loadUrl(String url) {
        if (this.mWebview != null) {
            // Cookies are synced for this exact URL before the load starts.
            VeltarexCookiesManager.getInstance().webCookieSync(url);
            this.mWebview.loadUrl(url);
        }
        return this.mAgentWeb;
    }

    public AgentWeb postUrl(String url, byte[] param) {
        if (this.mWebview != null) {
            this.mWebview.postUrl(url, param);
        }
        return this.mAgentWeb;
    }

    public static class AgentBuilder {
        private Activity mActivity;
        private Fragment mFragment;
        private ViewGroup mViewGroup;
        private ViewGroup.LayoutParams mLayoutParams = null;
        /**
         * -1 is the value handed to the creator when setBackgroundColor is never called.
         */
        private int bgColor = -1;
        private IAgentWebSettings mAgentWebSettings;
        private WebChromeClientListener mWebChromeClientListener;
        private IWebLayout mIWebLayout;
        private WebView mWebView;
        /**
         * Created on the first addJavascriptInterface call, so it stays null when none are added.
         */
        private ArrayMap<String, Object> mJavaObject;

        public AgentBuilder(Activity activity) {
            this.mActivity = activity;
        }

        public AgentBuilder(Activity activity, Fragment fragment) {
            this.mActivity = activity;
            this.mFragment = fragment;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.mWebView = webView;
            return this;
        }

        public AgentBuilder setAgentWebParent(ViewGroup viewGroup) {
            this.mViewGroup = viewGroup;
            return this;
        }

        public AgentBuilder setLayoutParams(ViewGroup.LayoutParams layoutParams) {
            this.mLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings agentWebSettings) {
            this.mAgentWebSettings = agentWebSettings;
            return this;
        }

        public AgentBuilder setWebChromeClientListener(WebChromeClientListener webChromeClientListener) {
            this.mWebChromeClientListener = webChromeClientListener;
            return this;
        }

        public AgentBuilder setBackgroundColor(int color) {
            this.bgColor = color;
            return this;
        }

        public AgentBuilder addJavascriptInterface(Object javaObject,String name){
            if(mJavaObject==null){
                mJavaObject=new ArrayMap<String, Object>();
            }
            mJavaObject.put(name,javaObject);
            return this;
        }


        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }

        /**
         * Shortcut for createAgentWeb followed by loadUrl on the new instance.
         */
        public AgentWeb loadUrl(String url) {
            AgentWeb agentWeb = new AgentWeb(this);
            agentWeb.loadUrl(url);
            return agentWeb;
        }

    }

}
