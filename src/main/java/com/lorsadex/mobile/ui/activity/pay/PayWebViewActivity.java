/*
 * Hosts the payment web page. On creation it reuses the PayWebViewFragment already in the content
 * frame, as after recreation, or builds one from the "params" extra that start() put in the
 * intent. It then wires a new PayWebViewPresenter to that fragment. Back presses and each resume
 * are passed on to the presenter, and every resume asks it to query the order id.
 */
package com.lorsadex.mobile.ui.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorsadex.game.sdk.VeltarexPayParams;
import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.ui.activity.BaseActvity;
import com.lorsadex.mobile.utils.ActivityUtils;
import com.lorsadex.mobile.utils.ResUtil;

public class PayWebViewActivity extends BaseActvity {

    private PayWebViewContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the login layout, which must contain the view named "contentFrame" looked up
        // next.
        setContentView(ResUtil.getLayoutId(this, "veltarex_activity_login"));

        int fragmentId = ResUtil.getId(this, "contentFrame");
        PayWebViewFragment webViewFragment = (PayWebViewFragment) getSupportFragmentManager().findFragmentById(fragmentId);
        if (webViewFragment == null) {
            VeltarexPayParams params = getIntent().getParcelableExtra("params");
            webViewFragment = PayWebViewFragment.newInstance(params);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), webViewFragment, fragmentId);
        }

        // A fresh presenter is made on every onCreate, including recreations, and the activity
        // registers itself with the SDK each time.
        presenter = new PayWebViewPresenter(webViewFragment);
        VeltarexSDK.getInstance().addActivity(this);
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the activity may already be finishing when the presenter is told.
        super.onBackPressed();
        presenter.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.queryOrderid();
    }

    @Override
    public void finish() {
        super.finish();
    }

    public static void start(Context context, VeltarexPayParams params) {
        Intent starter = new Intent(context, PayWebViewActivity.class);
        starter.putExtra("params", params);
        context.startActivity(starter);
    }
}
