/*
 * Shows an official-account screen with an image downloaded from the URL passed to newInstance, an
 * account name taken from preferences, a close button and a save action that screenshots the
 * content. newInstance stores the URL under the "url" argument, and initView looks up the views in
 * mView and reads that argument. The save action requests storage permissions first and captures
 * baseLl only after they are granted.
 */
package com.lorsadex.mobile.ui.activity.customer;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsadex.mobile.http.asyn.LoadImageAsyncTask;
import com.lorsadex.mobile.http.asyn.LoadImageLinstener;
import com.lorsadex.mobile.ui.activity.forgetpwd.BaseFragment;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ScreenshotUtils;
import com.lorsadex.mobile.utils.ToastUtil;
import com.lorsadex.mobile.utils.permission.XPermissionUtils;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

public class WxOfficialAccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Use this factory: initView reads getArguments() without a null check, so a fragment built
     * another way would fail there.
     */
    public static WxOfficialAccountFragment newInstance(String wechat_gz_url) {
        Bundle args = new Bundle();
        args.putString("url", wechat_gz_url);
        WxOfficialAccountFragment fragment = new WxOfficialAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return ResUtil.getLayoutId(getActivity(), "veltarex_fragment_wx_official_account");
    }

    private ImageView closeIv;
    private TextView rightTitleTv;
    /**
     * wechatIv and baseLl are package-private so that LoadImageCallback and
     * ScreenshotPermissionListener in the same package can reach them.
     */
    ImageView wechatIv;
    LinearLayout baseLl;
    private TextView wechatTv;

    @Override
    protected void initView() {
        baseLl = mView.findViewById(ResUtil.getId(getActivity(), "base_ll"));
        closeIv = mView.findViewById(ResUtil.getId(getActivity(), "close_iv"));
        closeIv.setOnClickListener(this);
        rightTitleTv = mView.findViewById(ResUtil.getId(getActivity(), "right_title_tv"));
        rightTitleTv.setOnClickListener(this);
        wechatIv = mView.findViewById(ResUtil.getId(getActivity(), "wechat_iv"));
        wechatTv = mView.findViewById(ResUtil.getId(getActivity(), "wechat_tv"));

        String wechat_gz_url = getArguments().getString("url");
        // With no URL, the download is skipped.
        if (!TextUtils.isEmpty(wechat_gz_url)) {
            LoadImageAsyncTask mLoadImageAsyncTask = new LoadImageAsyncTask(new LoadImageLinstener() {
                @Override
                public void loadSucuss(Bitmap bitmap) {
                    wechatIv.setImageBitmap(bitmap);
                }
            });
            // Runs on the shared thread pool instead of the serial default executor, so this
            // download does not wait behind other AsyncTasks.
            mLoadImageAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wechat_gz_url);
        }
        String wechatMp = SpHelperUtil.getInstance(getActivity()).get("wechat_mp", "");
        // An empty wechat_mp leaves wechatTv untouched.
        if (!TextUtils.isEmpty(wechatMp)) {
            wechatTv.setText(wechatMp);
        }


    }

    @Override
    public void onClick(View v) {
        if (v == closeIv) {
            // getActivity() returns null once the fragment is detached, so both branches guard
            // against it.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (v == rightTitleTv) {
            if (null == getActivity()) {
                return;
            }

            // Request code 2 identifies this request. The listener saves a screenshot of baseLl
            // only after both storage permissions are granted, and a denial is silently ignored.
            XPermissionUtils.requestPermissions(getActivity(), 2,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // The success toast depends on shootView returning true; a failed
                            // capture shows nothing.
                            if (ScreenshotUtils.shootView(baseLl)) {
                                ToastUtil.showToast(getActivity(), getString(ResUtil.getStringId(getActivity(), "veltarex_str_save_success")));
                            }

                        }

                        @Override
                        public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {

                        }
                    });


        }
    }
}
