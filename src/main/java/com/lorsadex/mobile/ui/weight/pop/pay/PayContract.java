/*
 * Presenter contract for the pay popup. It adds order-status tracking, an order query after
 * returning from a payment app, and page-driven closing to the web-view presenter.
 */
package com.lorsadex.mobile.ui.weight.pop.pay;

import com.lorsadex.mobile.ui.activity.pay.PayWebViewContract;

/**
 * 支付弹窗(VeltarexPayPop)的Presenter接口
 */
public interface PayContract {

    interface Presenter extends PayWebViewContract.Presenter {

        /**
         * 2：已跳转支付宝或微信，回到游戏时需要查询订单
         */
        int getStatus();

        /**
         * 从支付宝或微信回到支付页面，查询订单
         */
        void queryOrderid_backToPayView();

        /**
         * 网页通知关闭支付页面(close_pay)
         */
        void dissmiss(int type);
    }
}
