/*
 * Builds and shows the popup panel attached to the floating ball. showPopup creates the
 * PopupWindow held in the static popupWindow, inflates its layout and lets bindPopupData fill it.
 * It then places the panel at the left or right screen edge just below the ball. bindPopupData
 * sets the coin row's visibility from the user config and attaches the grid adapters. It then asks
 * ServerApi for the ball's user data; when that arrives, it fills the texts and grids and sets the
 * click handlers that open KyzhWealActivity pages. dismissPopup closes the window and forgets it.
 */
package com.tellerel.sdk2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.beans.UserBallBean;
import com.tellerel.sdk2.listener.RequestListener;
import com.tellerel.sdk2.pager.weal.KyzhWealActivity;
import com.tellerel.sdk2.utils.AppUtils;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.ImageUtils;
import com.tellerel.sdk2.utils.ToastUtils;
import com.tellerel.sdk2.utils.ViewUtils;
import com.tellerel.sdk2.utils.gson.Gson;
import com.tellerel.sdk2.weight.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * PopupController - 浮球弹窗管理
 * 负责：弹窗显示/隐藏、用户信息绑定、充值/绑定跳转
 */
public class PopupController {

    /**
     * showPopup replaces this reference each time it runs; dismissPopup clears it.
     */
    public static PopupWindow popupWindow;


    /**
     * 关闭弹窗
     */
    public static void dismissPopup() {
        // A window that is no longer showing stays referenced; only a showing one is dismissed and
        // cleared.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 绑定弹窗数据：用户信息、导航链接、工具链接、跳转事件
     *
     * @param popupView 已 inflate 的弹窗布局 View
     */
    public static void bindPopupData(final Activity activity, View popupView) {
        // The adapters are attached before any data exists and receive their lists later through
        // setData in the success callback.
        NavAdapter navAdapter = new NavAdapter(activity, 0);
        ToolAdapter toolAdapter = new ToolAdapter(activity, 0);
        // Views are looked up by resource name through CPResourceUtil, so the layout's id names
        // must match these strings.
        final TextView tvSwitch = popupView.findViewById(CPResourceUtil.getId("tvSwitch"));
        final CircleImageView head = popupView.findViewById(CPResourceUtil.getId("head"));
        final TextView tvName = popupView.findViewById(CPResourceUtil.getId("tvName"));
        final TextView tvCoin = popupView.findViewById(CPResourceUtil.getId("tvCoin"));
        final TextView tvCoinName = popupView.findViewById(CPResourceUtil.getId("tvCoinName"));
        final TextView tvCoinEnter = popupView.findViewById(CPResourceUtil.getId("tvCoinEnter"));
        final TextView tvBind = popupView.findViewById(CPResourceUtil.getId("tvBind"));
        final TextView tvBindName = popupView.findViewById(CPResourceUtil.getId("tvBindName"));
        final TextView tvBindEnter = popupView.findViewById(CPResourceUtil.getId("tvBindEnter"));
        GridView gridNav = popupView.findViewById(CPResourceUtil.getId("grid1"));
        GridView gridTool = popupView.findViewById(CPResourceUtil.getId("grid2"));
        LinearLayout coinLinear = popupView.findViewById(CPResourceUtil.getId("linCoin"));
        // Whether the coin row shows comes from the cached user config, not from the server reply
        // below.
        ViewUtils.setVisibility(UserSession.userConfig.getIs_coin(), coinLinear);
        gridTool.setAdapter(toolAdapter);
        gridNav.setAdapter(navAdapter);
        // The request is asynchronous, so showPopup displays the panel before these views are
        // filled. On failure only a toast appears and the panel stays unfilled.
        ServerApi.getFloatInfo(UserSession.token, new RequestListener<UserBallBean>() {
            @Override
            public void onSuccess(final UserBallBean data) {
                ImageUtils.loadImage(activity, data.getUser().getHead(), head);
                tvName.setText(data.getUser().getPet_name());
                tvCoinName.setText(data.getUser().getCoin_name());
                ViewUtils.setVisibility(data.getUser().getCoin_pay(), tvCoinEnter);
                tvBind.setText(data.getUser().getBind());
                tvBindName.setText(data.getUser().getBind_name());
                ViewUtils.setVisibility(data.getUser().getBind_pay(), tvBindEnter);
                tvCoin.setText(data.getUser().getCoin());
                // Each grid is shown only when its list is non-null and non-empty. nav_1 feeds the
                // navigation grid and nav_3 the tool grid.
                if (data.getNav_1() != null && !data.getNav_1().isEmpty()) {
                    ViewUtils.setVisibility(true, gridNav);
                    navAdapter.setData(data.getNav_1());
                } else {
                    ViewUtils.setVisibility(false, gridNav);
                }
                if (data.getNav_3() != null && !data.getNav_3().isEmpty()) {
                    ViewUtils.setVisibility(true, gridTool);
                    toolAdapter.setData(data.getNav_3());
                } else {
                    ViewUtils.setVisibility(false, gridTool);
                }
                // The three click handlers are bound only here because they need the returned
                // data.
                tvSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed before opening the page with the full ball data.
                        // The bind and coin handlers below leave it open.
                        dismissPopup();
                        KyzhWealActivity.start(activity, data);
                    }
                });
                tvBindEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the bind URL from the user data with back disabled.
                        KyzhWealActivity.start(activity, new Nav.NavBuilder("记录", "SDK2006")
                                .setBack(false)
                                .setUrl(data.getUser().getBind_url())
                                .build());
                    }
                });
                tvCoinEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The coin amount and user name are packed into a JSON object string,
                        // which becomes the Nav content for the top-up page.
                        Map<String, Object> value = new HashMap<>();
                        value.put("coin", data.getUser().getCoin());
                        value.put("account", data.getUser().getUser_name());
                        String content = new Gson().toJson(value);
                        KyzhWealActivity.start(activity, new Nav.NavBuilder("充值平台币", "SDK2004")
                                .setBack(false)
                                .setContent(content)
                                .build());
                    }
                });
            }

            @Override
            public void error(String msg) {
                ToastUtils.showL(activity, msg);
            }
        });
    }

    /**
     * 创建弹窗 PopupWindow，根据 Activity 横竖屏和浮球位置定位
     */
    public static void showPopup(final Activity activity, View anchorView, boolean isLeft) {
        popupWindow = new PopupWindow(activity);

        // Inflated with the application context and bound to data before it becomes the window's
        // content view.
        View popupView = View.inflate(activity.getApplicationContext(), CPResourceUtil.getLayoutId("kyzh_pop_float"), null);
        bindPopupData(activity, popupView);
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        int width = ViewUtils.getScreenWidth();// 屏幕宽度
        int height = ViewUtils.getScreenHeight();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);// 获取view的位置
        int[] popupLocation = new int[2];
        popupView.getLocationOnScreen(popupLocation);// 获取view的位置
        // UNSPECIFIED specs let the layout report its natural size, with no limit from the screen.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);// 计算宽高
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);// 计算宽高
        popupView.measure(widthSpec, heightSpec);// 对弹窗计算宽高
        int popWidth = popupView.getMeasuredWidth();// 获取弹窗的宽度
        int popHeight = popupView.getMeasuredHeight();// 获取弹窗的高度
        boolean isLand = AppUtils.isLand(activity);
        // Placement works the same way in both orientations: x is 0 on the left and the full
        // screen width on the right. y is the anchor's top plus its measured height, so the popup
        // starts just under the ball; an anchor at y 300 with height 60 puts the popup's top at
        // 360. Orientation only changes the log text.
        if (isLeft) {
            if (isLand) {
                // 在按钮左侧显示
                Log.e("TAGPop", "run:  left landx:" + (0) + " y:" + (location[1] + anchorView.getMeasuredHeight()));
                popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, location[1] + anchorView.getMeasuredHeight());
            } else {
                // 在按钮左侧显示
                Log.e("TAGPop", "run:  left prox:" + (0) + " y:" + (location[1] + anchorView.getMeasuredHeight()));
                popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, location[1] + anchorView.getMeasuredHeight());
            }
        } else {
            if (isLand) {
                Log.e("TAGPop", "run:  right landx:" + (width) + " y:" + (location[1] + anchorView.getMeasuredHeight()));
                popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, width, location[1] + anchorView.getMeasuredHeight());
            } else {
                // 在按钮右侧显示
                Log.e("TAGPop", "run:  right prox:" + (width) + " y:" + (location[1] + anchorView.getMeasuredHeight()));
                popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, width, location[1] + anchorView.getMeasuredHeight());
            }
        }
    }


}
