/*
 * Builds the customer-service item grid and handles each item's action for a
 * CustomerServiceContractView. The constructor registers this presenter with the view. start()
 * must then run, because it loads the SpHelperUtil instance and the phone and qq values that
 * getItemList and the action methods read. getItemList picks the items to show from the stored
 * "customer_list" string, then from the SDK parameter CUSTOMER_SHOW_ARRAY, and finally falls back
 * to the first six titles. The actions either hand a URL or URI to the view or copy qq to the
 * clipboard, and they ask isQQClientAvailable whether a client URL can be opened.
 */
package com.lorsadex.mobile.ui.activity.customer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.model.CustomerGridBean;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceLegacyPresenter implements CustomerServiceContractPresenter {
    private CustomerServiceContractView view;
    /**
     * Set only in start(); getItemList dereferences it directly, so getItemList must not run
     * before start().
     */
    private SpHelperUtil spHelperUtil;
    /**
     * qq and phone come from the preference keys gm_qq and gm_phone and default to empty strings,
     * so URIs built from them can end right after their prefix.
     */
    private String qq;
    private String phone;

    public CustomerServiceLegacyPresenter(CustomerServiceContractView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Returns one CustomerGridBean per shown index, pairing titleArr[i] with the drawable
     * veltarex_ic_customer_item{i} and the index itself. Slot 5 of the title resource is a format
     * string filled with qq and phone, unless customer_list selects the qq-only title.
     */
    public List<CustomerGridBean> getItemList(String custom_array) {

        String[] titleArr = view.getContext().getResources().getStringArray(ResUtil.getStringArrayId(view.getContext(), "veltarex_str_customer_service_array2"));
        titleArr[5] = String.format(titleArr[5], qq, phone);

        String customerListStr = spHelperUtil.get("customer_list", "");

        if (TextUtils.isEmpty(customerListStr)) {
            titleArr[5] = String.format(titleArr[5], qq, phone);
        } else {

            String[] customerLists = customerListStr.split(",");
            // Example: customer_list "5" splits to the single entry "5", so slot 5 shows only qq,
            // while "3,5" has two entries and keeps the two-argument title.
            if (customerLists.length == 1 && "5".equals(customerLists[0])) {
                titleArr[5] = String.format("客服QQ群:%1$s", qq);
            } else {
                titleArr[5] = String.format(titleArr[5], qq, phone);
            }
        }

        List<CustomerGridBean> list = new ArrayList<>();
        LogUtil.i("===========customer_list:" + customerListStr);
        // Precedence: a stored customer_list wins, then custom_array, then the default of indices
        // 0 to 5.
        if (TextUtils.isEmpty(customerListStr)) {
            if (TextUtils.isEmpty(custom_array)) {
                // Assumes the resource array holds at least six titles; a shorter array throws
                // ArrayIndexOutOfBoundsException here.
                for (int i = 0; i < 6; i++) {
                    list.add(new CustomerGridBean(titleArr[i], ResUtil.getDrawableId(view.getContext(), "veltarex_ic_customer_item" + i), i));
                }
            } else {
                String[] split = custom_array.split(",");
                for (String s : split) {
                    // Each entry must be a non-negative integer string; parseInt throws
                    // NumberFormatException on text or padding, so "1, 3" fails on " 3".
                    int i = Integer.parseInt(s);
                    // Indices past the array end are skipped silently: with six titles, "1,3,9"
                    // yields items 1 and 3.
                    if (i < titleArr.length) {
                        list.add(new CustomerGridBean(titleArr[i], ResUtil.getDrawableId(view.getContext(), "veltarex_ic_customer_item" + i), i));
                    }
                }
            }

        } else {
            String[] split = customerListStr.split(",");
            for (String s : split) {
                int i = Integer.parseInt(s);
                if (i < titleArr.length) {
                    list.add(new CustomerGridBean(titleArr[i], ResUtil.getDrawableId(view.getContext(), "veltarex_ic_customer_item" + i), i));
                }
            }
        }


        return list;
    }

    @Override
    public void consultServiceOnLine() {
        // gm_url is read fresh on each call instead of being cached in start(); when it is empty
        // nothing happens and the view gets no feedback.
        String serviceUrl = SpHelperUtil.getInstance(view.getContext()).get("gm_url", "");
        if (!TextUtils.isEmpty(serviceUrl)) {
            view.jumpServiceOnline(serviceUrl);
        }

    }

    @Override
    public void copyQQ() {
        LogUtil.i("ClipboardManager=============================");
        // qq is copied before the client check, so it is on the clipboard in both branches; a null
        // clipboard service just skips the copy.
        ClipboardManager cmb = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, qq);
        if (cmb != null) {
            cmb.setPrimaryClip(clipData);
        }
        // With the client installed, the view opens a chat URL built from qq; otherwise it only
        // reports the copy.
        if (isQQClientAvailable()) {

            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            view.jumpQQ(url);
        } else {
            view.showCopySucc();
        }

    }

    @Override
    public void callPhone() {
        // With an empty phone the URI is just "tel:"; dialing is left to the view.
        String uri = "tel:" + phone;
        view.doCallPhone(uri);
    }

    @Override
    public void joinQQGroup() {
        LogUtil.i("ClipboardManager=============================");
        ClipboardManager cmb = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives qq, not the group key, and this happens before the key is
        // checked.
        ClipData clipData = ClipData.newPlainText(null, qq);
        if (cmb != null) {
            cmb.setPrimaryClip(clipData);
        }
        String key = SpHelperUtil.getInstance(view.getContext()).get("gm_qq_group_key", "");
        // An unset gm_qq_group_key ends the call here with the copy message, so no client URL is
        // tried.
        if (TextUtils.isEmpty(key)) {
            view.showCopySucc();
            LogUtil.i("QQ群为空，拷贝QQ");
            return;
        }

        // The key is appended as is after the fixed, already-encoded prefix, so it is not encoded
        // again.
        String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key;
        // Exceptions from the client check, the string lookup or the view are caught and only
        // printed.
        try {
            if (isQQClientAvailable()) {
                view.jumpQQ(url);
            } else {
                String str_no_qq = view.getContext().getString(ResUtil.getStringId(view.getContext(), "veltarex_str_no_qq"));
                view.showToast(str_no_qq);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断qq是否可用
     */
    public boolean isQQClientAvailable() {
        // Scans every installed package for the fixed package name below and returns true on the
        // first match; any exception while querying, including a null application from
        // VeltarexSDK, yields false.
        try {
            final PackageManager packageManager = VeltarexSDK.getInstance().getApplication().getPackageManager();
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if (pn.equals("com.tencent.mobileqq")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    @Override
    public void start() {
        // Must run before getItemList and the action methods, because it sets spHelperUtil and the
        // qq and phone values they read.
        spHelperUtil = SpHelperUtil.getInstance(view.getContext());
        phone = spHelperUtil.get("gm_phone", "");
        qq = spHelperUtil.get("gm_qq", "");
        // custom_array is only used when no customer_list is stored; see getItemList.
        String custom_array = VeltarexSDK.getInstance().getSDKParams().getString("CUSTOMER_SHOW_ARRAY");

        List<CustomerGridBean> list = getItemList(custom_array);
        view.showData(list);
    }
}
