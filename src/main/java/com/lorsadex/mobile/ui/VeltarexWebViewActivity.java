/*
 * Shows a titled web page. The url and name extras from the launching intent set the content and
 * the title. AgentWeb builds the WebView inside the title layout, and the back key moves through
 * web history before it closes the page.
 */
package com.lorsadex.mobile.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.lorsadex.mobile.ui.activity.BaseActvity;
import com.lorsadex.mobile.ui.agentWebView.AgentWeb;
import com.lorsadex.mobile.ui.weight.VeltarexBaseLayout;
import com.lorsadex.mobile.utils.ResUtil;

/**
 * 网页页面(用户协议、隐私政策)，参数 url、name(标题)
 */
public class VeltarexWebViewActivity extends BaseActvity {

    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "veltarex_activity_webview"));

        // Either extra is null if the launcher omits it, and that null goes straight to setTitle
        // or loadUrl.
        String url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");

        VeltarexBaseLayout titleLy = findViewById(ResUtil.getId(this, "title_ll"));
        titleLy.setTitle(name);
        findViewById(ResUtil.getId(this, "close_iv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The web layout is added to titleLy itself rather than to a separate container.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(titleLy)
                .createAgentWeb();
        mAgentWeb.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        WebView webView = mAgentWeb.getWebview();
        // Back moves through the page history first, and the activity finishes only when there is
        // none left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
