package com.lorsadex.mobile;

import com.lorsadex.mobile.ui.weight.pop.pay.PayContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK运行时的全局状态
 */
public class SDKConfig {

    /**
     * 按url保存的cookie（CallHttpRequest）
     */
    public static Map<String, Map<String, List<String>>> map = new HashMap<>();

    /**
     * 正在显示的支付弹窗的presenter，显示时设置、关闭时清空；
     * 回到游戏（onResume）时如状态为2（跳转了三方支付）则重新查询订单
     */
    public static PayContract.Presenter mPresenter;
}
