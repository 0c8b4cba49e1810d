/*
 * Shows the customer service options as a grid and turns taps into actions. A
 * CustomerServicePresenter binds itself through setPresenter, and onStart calls its start. Items
 * arrive through showData, and onItemClick ignores taps until an adapter exists. Each tap
 * dispatches on the item's index to a presenter action, to a replacement fragment shown through
 * the host's ViewPagerReplaceFragmentListener, or to a permission request followed by a
 * screenshot. Presenter results come back as dial or link confirmation dialogs, an online service
 * dialog or toasts.
 */
package com.lorsadex.mobile.ui.activity.customer;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.info.AppInfo;
import com.lorsadex.mobile.model.CustomerGridBean;
import com.lorsadex.mobile.ui.CommonFragmentDialog;
import com.lorsadex.mobile.ui.activity.usercenter.ViewPagerReplaceFragmentListener;
import com.lorsadex.mobile.ui.adapter.CustomerServiceAdapter;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.MediaProjectionUtils;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ScreenshotUtils;
import com.lorsadex.mobile.utils.ToastUtil;
import com.lorsadex.mobile.utils.permission.XPermissionUtils;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.util.List;

public class CustomerServiceFragment extends Fragment implements CustomerServiceContract.View, View.OnClickListener, AdapterView.OnItemClickListener {
    private CustomerServiceContract.Presenter presenter;
    private GridView gridView;
    private CustomerServiceAdapter adapter;
    /**
     * Host activity cast in onAttach; used to swap in the official-account fragment.
     */
    private ViewPagerReplaceFragmentListener listener;
    private MediaProjectionUtils mediaProjectionUtils;
    /**
     * Read from the SDK parameters in initView each time the view is built.
     */
    boolean isHideCustomerWx;
    boolean isHideCustomerOnline;

    public static CustomerServiceFragment newInstance(){
        CustomerServiceFragment fragment = new CustomerServiceFragment();
        new CustomerServicePresenter(fragment);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ViewPagerReplaceFragmentListener, otherwise this cast
        // throws ClassCastException when the fragment attaches.
        listener = (ViewPagerReplaceFragmentListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the SDK's application context and no parent, rather than with the inflater
        // and container passed in.
        View view = LayoutInflater.from(VeltarexSDK.getInstance().getApplication()).inflate(ResUtil.getLayoutId(VeltarexSDK.getInstance().getApplication(),"veltarex_fragment_customer_service"),null);
        // A recreated fragment lacks the presenter set by newInstance, so one is bound here before
        // onStart calls start.
        if (presenter == null) {
            new CustomerServicePresenter(this);
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.setClickable(true);
        isHideCustomerOnline = VeltarexSDK.getInstance().getSDKParams().getBoolean("HIDECUSTOMERONLINE");
        isHideCustomerWx = VeltarexSDK.getInstance().getSDKParams().getBoolean("HIDECUSTOMERWX");
        gridView = view.findViewById(ResUtil.getId(VeltarexSDK.getInstance().getApplication(),"gridview"));
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setPresenter(CustomerServiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void doCallPhone(final String phone) {
        if (getActivity() == null){return;}
        // The title is the phone number. The left button just closes the dialog, and the right one
        // dismisses it and opens the dialer for that number.
        BaseDialogUtils.CommonDialog(getActivity(),phone,"",
                getString(ResUtil.getStringId(getActivity(),"veltarex_str_show_cancel")),
                getString(ResUtil.getStringId(getActivity(),"veltarex_str_call_phone")),
                new DismissOnClickListener(this),new DialOnClickListener(this,phone),Color.TRANSPARENT).show();
    }

    @Override
    public void showData(List<CustomerGridBean> list) {
        // Each call builds a new adapter over the given list, replacing any earlier one.
        adapter = new CustomerServiceAdapter(getActivity(),list,gridView);
        gridView.setAdapter(adapter);

    }

    @Override
    public void showCopySucc() {
        ToastUtil.showToast(getActivity(),getString(ResUtil.getStringId(getActivity(),"veltarex_str_successful_copy")));
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(getActivity(),msg);
    }

    @Override
    public void jumpQQ(final String url) {
        // The prompt text is a format string filled with the app name; confirming opens the url
        // with an ACTION_VIEW intent.
        BaseDialogUtils.CommonDialog(getActivity(), String.format(getString(ResUtil.getStringId(getActivity(),"veltarex_str_open_qq_tips"), AppInfo.getApplicationName(getActivity()))),"",
                getString(ResUtil.getStringId(getActivity(),"veltarex_str_show_cancel")),
                getString(ResUtil.getStringId(getActivity(),"veltarex_str_open")),
                new CancelOnClickListener(this),new OpenUrlOnClickListener(this,url), Color.parseColor("#E98D38")).show();
    }

    @Override
    public void jumpServiceOnline(String url) {
        if (getActivity() == null){return;}
        // Shown through the activity's fragment manager with an empty tag, after the
        // attached-activity check.
        CommonFragmentDialog fragmentDialog = CommonFragmentDialog.newInstance(url, true);
        fragmentDialog.show(getActivity().getSupportFragmentManager(),"");
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null){
            CustomerGridBean item = (CustomerGridBean) adapter.getItem(position);
            // Dispatch uses the item's own index, not the tapped position: 0 online consult, 1
            // copy, 2 call, 3 official-account page, 4 screenshot, 5 and 6 group join. Any other
            // index does nothing.
            switch (item.getIndex()){
                case 0:
                    LogUtil.i("0");
                    presenter.consultServiceOnLine();
                    break;
                case 1:
                    LogUtil.i("1");
                    presenter.copyQQ();
                    break;
                case 2:
                    presenter.callPhone();
                    break;
                case 3:
                    if (listener != null){
                        // The image value comes from preferences under wechat_mp_img, and is empty
                        // if it was never stored.
                        WxOfficialAccountFragment officialAccountFragment = WxOfficialAccountFragment.newInstance(SpHelperUtil.getInstance(getActivity()).get("wechat_mp_img", ""));
                        listener.showFragment(officialAccountFragment);

                    }
                    break;
                case 4:
                    // Asks for storage read and write with request code 2. The capture runs only
                    // when both are granted, and a denial does nothing.
                    XPermissionUtils.requestPermissions(getActivity(), 2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            screenCapture();
                        }

                        @Override
                        public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {

                        }
                    });
                    break;
                case 5:
                    LogUtil.i("5");
                    presenter.joinQQGroup();
                    break;
                case 6:
                    LogUtil.i("6");
                    presenter.joinQQGroup();
                    break;
            }
        }
    }

    /**
     * Package-private so the permission listeners in this package can call it.
     */
    void screenCapture() {
        if (getActivity() != null){
            // Leaves the customer screen with a back press before capturing.
            getActivity().onBackPressed();
        }
        // From API 21 the capture goes through MediaProjectionUtils. Older versions draw the SDK
        // activity's decor view into its drawing cache and save it with ScreenshotUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mediaProjectionUtils = MediaProjectionUtils.getInstance(VeltarexSDK.getInstance().getContext());
            mediaProjectionUtils.screenCapture();
        }else{
            View contentView = VeltarexSDK.getInstance().getContext().getWindow().getDecorView();
            contentView.setDrawingCacheEnabled(true);
            contentView.buildDrawingCache();
            boolean res = ScreenshotUtils.shootView(contentView);
            // A success toast is shown only when shootView returns true; a failure shows nothing.
            if (res) {
                ToastUtil.showToast(VeltarexSDK.getInstance().getContext(), VeltarexSDK.getInstance().getContext().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getContext(), "veltarex_str_screenshot_success")));
            }
        }
    }
}
