/*
 * Handles the real-name verification screen: start fills the view from saved preferences, and
 * submit checks the input, masks the name and posts the certification request with this object as
 * the HTTP callback. The reply arrives in onSuccess or onFailed. A status of 0 saves the
 * verification data, records an adult flag worked out from the ID card's birth date, and may bind
 * the socket service. The name and idCard fields carry submit's values over to onSuccess, so
 * submit must run before the reply arrives.
 */
package com.lorsadex.mobile.ui.activity.realname;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.config.ServerUrls;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.model.BaseBean;
import com.lorsadex.mobile.model.CommonBean;
import com.lorsadex.mobile.service.VeltarexConnectSocketService;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RealNamePresenterImpl implements RealNamePresenterContract, IHttpCallBack {
    private RealNameViewContract view;
    /**
     * Holds the masked name set by submit; onSuccess saves this masked form, not the typed one,
     * under "name".
     */
    private String name;
    /**
     * Raw ID number from submit, used both for storage and for the birth-date check.
     */
    private String idCard;

    public RealNamePresenterImpl(RealNameViewContract view) {
        this.view = view;
        // The presenter registers itself, so creating it is enough to wire the view.
        view.setPresenter(this);
    }

    /**
     * 对用户的姓名进行脱敏处理
     */
    private String maskName(String name) {
        if (!TextUtils.isEmpty(name)) {
            // Examples: "张三" becomes "张*", "欧阳娜娜" becomes "欧**娜", and a one-character or empty
            // name comes back unchanged.
            if (name.length() == 2) {
                name = name.substring(0, 1) + "*";
            } else if (name.length() > 2) {
                char[] chars = name.toCharArray();
                // Only the first and last characters stay visible.
                for (int i = 1; i < chars.length - 1; i++) {
                    chars[i] = '*';
                }
                name = String.valueOf(chars);
            }
        }
        return name;
    }

    @Override
    public void submit(String name, String idCard) {
        if (TextUtils.isEmpty(name)) {
            view.showNameEmpty();
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            view.showIDCardEmpty();
            return;
        }
        // The request below uses the unmasked parameters; only the stored field is masked.
        this.name = maskName(name);
        this.idCard = idCard;
        view.showLoading();
        // The reply is parsed as CommonBean and handed to onSuccess or onFailed on this object.
        HttpUtils.getInstance().post(ServerUrls.CERTIFICATION_URL, ReqMsgUtil.getInstance().certification(name, idCard), this, CommonBean.class);
    }

    @Override
    public void start() {
        // 显示公告
        String notice = SpHelperUtil.getInstance(view.getContext()).get("notice", "");
        view.showNotice(notice);
        String name = SpHelperUtil.getInstance(view.getContext()).get("name", "");
        String idCard = SpHelperUtil.getInstance(view.getContext()).get("id_card", "");
        // The boolean tells the view whether an ID card is already saved.
        if (!TextUtils.isEmpty(idCard)) {
            view.showNameAndIdCard(name, idCard, true);
        } else {
            view.showNameAndIdCard(name, idCard, false);
        }
    }

    @Override
    public void close() {
        view.closeFragment();
    }

    @Override
    public <T> void onFailed(String tag, T message) {
        view.dimissLoading();
        // The cast assumes the failure message is a String.
        view.showToast((String) message);
    }

    @Override
    public <T> void onSuccess(String tag, T result) {
        BaseBean common = (CommonBean) result;
        if (null != common) {
            // Only status 0 saves data; for any non-null reply the server's message is still shown
            // as a toast.
            if (common.getStatus() == 0) {
                SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("name", name);
                SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("adult_verify", "1");
                SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("id_card", idCard);
                SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("is_show_realname_pop", false);
                //告知activity认证成功了
                view.showSuccess();

                //计算身份证 的时间戳
                Calendar instance = Calendar.getInstance();
                long currentTimeMillis = instance.getTimeInMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                try {
                    // Characters 6 to 13 are read as yyyyMMdd, so an ID containing "19900101" at
                    // that spot gives 1 January 1990.
                    String birthday = idCard.substring(6, 14);//截取8位生日
                    LogUtil.i("生日：" + birthday);
                    Date date = sdf.parse(birthday);
                    LogUtil.i("身份证毫秒数：" + date.getTime());
                    // The limit is 18 years of 365 days, which is 6570 days or 567,648,000,000 ms.
                    if ((currentTimeMillis - date.getTime()) > 18 * 365 * 24 * 60 * 60 * 1000L) {
                        LogUtil.i("成年人");
                        SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).put("adult", "1");
                    } else {
                        LogUtil.i("未成年人");
                        SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).put("adult", "0");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();

                }

                // The saved id_card is read back, so binding happens only when the
                // force_adult_verify setting is "1" and an ID is on record.
                if ("1".equals(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("force_adult_verify", "0"))
                        && !TextUtils.isEmpty(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("id_card", ""))) {
                    //开启防沉迷且已实名时绑定长连接服务
                    LogUtil.i("开启了防沉迷22222");
                    // This connection only logs; nothing here keeps the binder.
                    ServiceConnection conn = new ServiceConnection() {

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                            LogUtil.i("解除绑定了");
                        }

                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            LogUtil.i("绑定success了");
                        }
                    };
                    VeltarexConnectSocketService.bind(VeltarexSDK.getInstance().getContext(), conn, 1);
                }
            }
            view.showToast(common.getMsg());
        }

        // Loading is dismissed even when the reply is null.
        view.dimissLoading();
    }
}
