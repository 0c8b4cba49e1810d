/*
 * Shows a draggable floating button in its own window over one activity, with a menu that opens
 * beside it on tap. Touch events move the window. On release it animates to the nearer horizontal
 * edge. Delayed handler messages then play a reset animation and, after 1.5 s, a hide animation.
 * Menu items call into VeltarexSDKUI and close the menu again. Visibility of menu items depends on
 * SDK parameters and on URLs kept in SpHelperUtil. One shared instance is kept per activity:
 * asking with a different activity removes the old window and builds a new one. The icon can be
 * replaced by a bitmap loaded in the background from a stored URL.
 */
package com.lorsadex.mobile.ui.floatview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.http.asyn.LoadImageAsyncTask;
import com.lorsadex.mobile.http.asyn.LoadImageLinstener;
import com.lorsadex.mobile.ui.VeltarexSDKUI;
import com.lorsadex.mobile.ui.weight.HandlerUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;
import com.lorsadex.mobile.utils.ToolUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

/**
 * 悬浮窗
 */
public class FloatManager implements
        View.OnTouchListener,
        HandlerUtil.BaseHandlerCallBack,
        View.OnClickListener, LoadImageLinstener {
    /**
     * Bound to the activity it was built with; getInstance rebuilds it when the activity changes.
     */
    private static FloatManager instance;

    private Activity mActivity;
    private View mView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;

    private LinearLayout mFloatLayout;
    private ImageView mFloatView;

    private HandlerUtil.BaseHandler mHandler;

    /**
     * Message codes posted to mHandler and dispatched in handleMessageBack.
     */
    private static final int HIDE_ANIMATION = 3;
    private static final int RESET_ANIMATION = 4;
    /**
     * Offset of the finger inside the view at ACTION_DOWN, so dragging keeps the same grip point.
     */
    private float xInView;
    private float yInView;
    /**
     * Down position in raw screen coordinates, with the status bar height taken off y; used only
     * to measure drag distance against mTouchSlop.
     */
    private float xDownRaw;
    private float yDownRaw;
    /**
     * Set once the hide animation has run. The next release then schedules the reset and hide
     * animations instead of opening the menu.
     */
    private boolean isSmall;
    /**
     * Becomes true once the finger has moved past mTouchSlop since the last ACTION_DOWN. It stays
     * true until the next down.
     */
    private boolean isMove;
    /**
     * Last pointer position. moveToEdgeAnim overwrites rawX with the snapped edge, so isViewOnLeft
     * reflects the final side.
     */
    private float rawX;
    private float rawY;
    private ValueAnimator floatToEdgeAnim;
    /**
     * While true, touches do not drag the button; a release toggles the menu closed instead.
     */
    private boolean menuIsShowing;

    private LinearLayout mLeftMenu;             // 左边菜单
    private LinearLayout mRightMenu;            // 右边菜单

    private TextView mLeftService;
    private TextView mLeftAccount;
    private TextView mLeftGiftBagTv;
    private TextView mLeftShareTv;
    private TextView mLeftRedPacketTv;
    private TextView mLeftStrategyTv;

    private TextView mRightService;
    private TextView mRightAccount;
    private TextView mRightGiftBagTv;
    private TextView mRightShareTv;
    private TextView mRightRedPacketTv;
    private TextView mRightStrategyTv;

    private int mTouchSlop; // 独特常量来监视一个触摸手势的移动距离

    /**
     * Reuses the instance only for the same Activity reference. For example, the game activity
     * being recreated yields a new FloatManager and a new window.
     */
    public static FloatManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new FloatManager(activity);
        }
        if (instance.mActivity != activity) {
            // Removes the old window first so it does not stay attached to the previous activity.
            instance.hide();
            instance = new FloatManager(activity);
        }
        return instance;
    }

    /**
     * Building the manager inflates and adds the window at once. Calling the constructor directly
     * bypasses the shared instance.
     */
    public FloatManager(Activity activity) {
        mActivity = activity;
        createFloatView();
    }

    private void createFloatView() {
        // The handler delivers delayed messages back to handleMessageBack on this object.
        mHandler = new HandlerUtil.BaseHandler(this);
        final ViewConfiguration configuration = ViewConfiguration
                .get(mActivity);
        mTouchSlop = configuration.getScaledTouchSlop();

        mLayoutParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mActivity
                .getSystemService(Context.WINDOW_SERVICE);
        // 类型
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        // 设置图片格式，效果为背景透明
        mLayoutParams.format = PixelFormat.RGBA_8888;

        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // 调整悬浮窗口至左上角
        // 以屏幕左上角为原点，设置x、y初始值
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.x = 0;
        // Starts at the left edge, a quarter of the way down; for example, a screen height of 1920
        // gives y = 480.
        mLayoutParams.y =  ToolUtil.getHeight(mActivity) / 4;

        // 设置悬浮窗口长宽数据
        mLayoutParams.windowAnimations = 0;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 获取浮动窗口视图所在布局
        mView = LayoutInflater.from(mActivity).inflate(
                ResUtil.getLayoutId(mActivity, "veltarex_float_view"), null);

        // Views and listeners are wired before the window is added, so the first touch is already
        // handled.
        initView();
        // 添加mFloatLayout
        if (mActivity != null && !mActivity.isFinishing()) {
            mWindowManager.addView(mView, mLayoutParams);
        }
    }

    private void loadImage() {
        // The URL is read from the SDK context's store; an empty value keeps the layout's default
        // icon.
        String imgUrl = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).get("icon_url", "");
        if (!TextUtils.isEmpty(imgUrl))
            new LoadImageAsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imgUrl);
    }

    private void initView() {
        mFloatView = mView.findViewById(ResUtil.getId(mActivity, "float_iv"));
        // The load runs on the thread-pool executor. On success loadSucuss sets the bitmap, which
        // can replace the red-bag icon chosen below.
        loadImage();
        mFloatLayout = mView.findViewById(ResUtil.getId(mActivity, "float_ll"));

        mLeftMenu = mView.findViewById(ResUtil.getId(mActivity, "veltarex_left_menu"));
        mRightMenu = mView.findViewById(ResUtil.getId(mActivity, "veltarex_right_menu"));

        // 客服
        mLeftService = mView.findViewById(ResUtil.getId(mActivity, "veltarex_left_service"));
        mRightService = mView.findViewById(ResUtil.getId(mActivity, "veltarex_right_service"));
        // 账户
        mLeftAccount = mView.findViewById(ResUtil.getId(mActivity, "veltarex_left_account"));
        mRightAccount = mView.findViewById(ResUtil.getId(mActivity, "veltarex_right_account"));
        // 礼包
        mLeftGiftBagTv = mView.findViewById(ResUtil.getId(mActivity, "veltarex_left_gift_bag"));
        mRightGiftBagTv = mView.findViewById(ResUtil.getId(mActivity, "veltarex_right_gift_bag"));
        // 分享
        mLeftShareTv = mView.findViewById(ResUtil.getId(mActivity, "veltarex_left_share_game"));
        mRightShareTv = mView.findViewById(ResUtil.getId(mActivity, "veltarex_right_share_game"));
        // 红包
        mLeftRedPacketTv = mView.findViewById(ResUtil.getId(mActivity, "veltarex_left_get_gift"));
        mRightRedPacketTv = mView.findViewById(ResUtil.getId(mActivity, "veltarex_right_get_gift"));
        // 攻略
        mLeftStrategyTv = mView.findViewById(ResUtil.getId(mActivity, "veltarex_left_get_strategy"));
        mRightStrategyTv = mView.findViewById(ResUtil.getId(mActivity, "veltarex_right_get_strategy"));

        // Both left and right copies of an item are toggled together, since either menu may be
        // opened.
        boolean isHideGift = VeltarexSDK.getInstance().getSDKParams().getBoolean("HIDE_GIFT");
        this.mLeftGiftBagTv.setVisibility(isHideGift ? View.GONE : View.VISIBLE);
        this.mRightGiftBagTv.setVisibility(isHideGift ? View.GONE : View.VISIBLE);

        boolean isHideService = VeltarexSDK.getInstance().getSDKParams().getBoolean("HIDE_SERVICE");
        this.mLeftService.setVisibility(isHideService ? View.GONE : View.VISIBLE);
        this.mRightService.setVisibility(isHideService ? View.GONE : View.VISIBLE);

        // 设置点击事件
        mLeftService.setOnClickListener(this);
        mRightService.setOnClickListener(this);
        mLeftAccount.setOnClickListener(this);
        mRightAccount.setOnClickListener(this);
        mLeftGiftBagTv.setOnClickListener(this);
        mRightGiftBagTv.setOnClickListener(this);
        mLeftShareTv.setOnClickListener(this);
        mRightShareTv.setOnClickListener(this);
        mLeftRedPacketTv.setOnClickListener(this);
        mRightRedPacketTv.setOnClickListener(this);
        mLeftStrategyTv.setOnClickListener(this);
        mRightStrategyTv.setOnClickListener(this);

        // An item with no target URL stored is hidden in both menus.
        if (TextUtils.isEmpty(SpHelperUtil.getInstance(mActivity).get("download_url", ""))) {
            mLeftShareTv.setVisibility(View.GONE);
            mRightShareTv.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(SpHelperUtil.getInstance(mActivity).get("red_bag_url", ""))) {
            mLeftRedPacketTv.setVisibility(View.GONE);
            mRightRedPacketTv.setVisibility(View.GONE);
        } else {
            mFloatView.setImageResource(ResUtil.getDrawableId(mActivity, "veltarex_ic_redbag_floatview"));
        }

        if (TextUtils.isEmpty(SpHelperUtil.getInstance(mActivity).get("strategy_url", ""))) {
            mLeftStrategyTv.setVisibility(View.GONE);
            mRightStrategyTv.setVisibility(View.GONE);
        }

        // The menu toggle and dragging are only enabled when both core views were found in the
        // layout.
        if (mFloatLayout != null && mFloatView != null) {
            mFloatLayout.setOnTouchListener(this);
            mFloatLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // 已展开
                    if (menuIsShowing) {
                        hideMenu();
                    } else {
                        // 展开
                        // 判断悬浮窗口显示在左半部还是右半部
                        if (isViewOnLeft()) {
                            // 显示右半部
                            showRightMenu();
                        } else {
                            // 显示左半部
                            showLeftMenu();
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 如果已经展开了
        if (menuIsShowing) {
            // While the menu is open every touch is consumed; only the release acts, by closing
            // the menu through the click listener.
            if (MotionEvent.ACTION_UP == event.getAction()) {
                mFloatLayout.performClick();
            }
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 移除之前的动画
                mFloatLayout.clearAnimation();
                xInView = event.getX();
                yInView = event.getY();
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                xDownRaw = event.getRawX();
                yDownRaw = event.getRawY() - getStatusBarHeight();
                isMove = false;
                // 按下的瞬间干掉隐藏动画
                mHandler.removeMessages(HIDE_ANIMATION);
                break;

            case MotionEvent.ACTION_MOVE:
                // The down point minus the current point is measured against the slop; once
                // exceeded, the gesture counts as a drag.
                if (!isMove
                        && !isClick(xDownRaw - event.getRawX(), yDownRaw
                        - (event.getRawY() - getStatusBarHeight())))
                    isMove = true;

                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                // Window position is pointer position minus the grip offset. For example, rawX 300
                // with xInView 20 gives x = 280.
                int x = (int) (rawX - xInView);
                int y = (int) (rawY - yInView);
                mLayoutParams.x = x;
                mLayoutParams.y = y;
                updateViewLayout();
                break;

            case MotionEvent.ACTION_CANCEL:
                break;

            case MotionEvent.ACTION_UP:
                // 靠边动画
                moveToEdgeAnim();
                // 判断点击还是拖动
                if (isMove || isSmall) {
                    mHandler.removeMessages(RESET_ANIMATION);
                    mHandler.sendEmptyMessageDelayed(RESET_ANIMATION, 200);
                    mHandler.removeMessages(HIDE_ANIMATION);
                    mHandler.sendEmptyMessageDelayed(HIDE_ANIMATION, 1500);
                } else {
                    mFloatLayout.performClick();
                }
                // Cleared on every release, so a tucked button needs only one touch to come back.
                isSmall = false;
                break;
        }
        // Returning true consumes the event, so the click listener runs only through performClick.
        return true;
    }

    private boolean isViewOnLeft() {
        // Compares the view's left edge with half the screen width. For example, at width 1080, x
        // = 540 counts as left and x = 541 as right.
        return rawX - xInView <= ToolUtil.getWidth(mActivity) / 2;
    }

    private void updateViewLayout() {
        mWindowManager.updateViewLayout(mView, mLayoutParams);
    }

    private void moveToEdgeAnim() {
        // 取消正在进行的靠边动画
        if (floatToEdgeAnim != null && floatToEdgeAnim.isRunning()) {
            // Cancelling a running snap keeps two animators from writing mLayoutParams.x at once.
            floatToEdgeAnim.cancel();
        }
        if (isViewOnLeft()) {
            // rawX and xInView are rewritten so the target x is 0 or the screen width, and later
            // isViewOnLeft calls see the snapped side.
            rawX = 0;
            xInView = 0;
            floatToEdgeAnim = ValueAnimator.ofInt(mLayoutParams.x, (int) (rawX - xInView));
        } else {
            rawX = ToolUtil.getWidth(mActivity);
            xInView = 0;
            floatToEdgeAnim = ValueAnimator.ofInt(mLayoutParams.x, (int) (rawX - xInView));
        }
        // The vertical position is kept where the finger left it.
        mLayoutParams.y = (int) (rawY - yInView);
        // 设置时长
        floatToEdgeAnim.setDuration(200);
        floatToEdgeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        floatToEdgeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mLayoutParams.x = (Integer) animation.getAnimatedValue();
                // Exceptions are caught because the view may be removed from the window during the
                // 200 ms animation, and updateViewLayout then throws.
                try {
                    mWindowManager.updateViewLayout(mView, mLayoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        floatToEdgeAnim.start();
    }

    /**
     * Counts as a tap only if both axes stay within the slop. For example, with a slop of 8, dx 5
     * and dy -9 give false.
     */
    private boolean isClick(float x, float y) {
        if (Math.abs(x) > mTouchSlop || Math.abs(y) > mTouchSlop)
            return false;
        return true;
    }

    private void floatResetAnim() {
        // Animations are skipped when the view is not attached to a window.
        if (mView.getParent() == null)
            return;
        Animation loadAnimation = null;
        if (isViewOnLeft()) {
            // 播放恢复动画
            loadAnimation = AnimationUtils.loadAnimation(this.mActivity,
                    ResUtil.getAnimId(this.mActivity, "veltarex_anim_floatview_edge_left"));
        } else {
            // 播放恢复动画
            loadAnimation = AnimationUtils.loadAnimation(this.mActivity,
                    ResUtil.getAnimId(this.mActivity, "veltarex_anim_floatview_edge_right"));
        }
        if (loadAnimation != null)
            mFloatLayout.startAnimation(loadAnimation);
    }

    private void hideAnimation() {
        if (mView.getParent() == null)
            return;
        Animation loadAnimation = null;
        if (isViewOnLeft()) {
            // 播放隐藏动画
            loadAnimation = AnimationUtils.loadAnimation(this.mActivity,
                    ResUtil.getAnimId(this.mActivity, "veltarex_anim_floatview_hide_left"));
        } else {
            // 播放隐藏动画
            loadAnimation = AnimationUtils.loadAnimation(this.mActivity,
                    ResUtil.getAnimId(this.mActivity, "veltarex_anim_floatview_hide_right"));
        }
        if (loadAnimation != null) {
            // fillAfter keeps the hidden pose after the animation ends, until clearAnimation on
            // the next press.
            loadAnimation.setFillAfter(true);
            mFloatLayout.startAnimation(loadAnimation);
        }
    }

    /**
     * Updates the window if it is attached, otherwise adds it. Either way the button hides again
     * after one second.
     */
    public void show() {
        try {
            if (mView != null) {
                if (mView.getParent() != null) {
                    mWindowManager.updateViewLayout(mView, mLayoutParams);
                } else {
                    mWindowManager.addView(mView, mLayoutParams);
                }

                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(HIDE_ANIMATION, 1000);
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void hide() {
        // Removes the view only when it is attached, so repeated calls do nothing.
        // removeViewImmediate detaches it synchronously.
        if (mView != null && mView.getParent() != null
                 && mWindowManager != null) {
            mWindowManager.removeViewImmediate(mView);
        }
    }

    @Override
    public void handleMessageBack(Message message) {
        switch (message.what) {
            case RESET_ANIMATION:
                // 恢复
                floatResetAnim();
                break;
            case HIDE_ANIMATION: {
                // 隐藏
                hideAnimation();
                // Marks the button tucked so the next release without a drag restores it rather
                // than opening the menu.
                isSmall = true;
            }
            break;

            default:
                break;
        }
    }

    /**
     * Uses the top of the visible display frame as the status bar height, so y values share the
     * origin used by mLayoutParams.
     */
    private float getStatusBarHeight() {
        Rect frame = new Rect();
        mView.getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * Used when the button sits on the right; the icon gets right padding next to the menu
     * background.
     */
    private void showLeftMenu() {
        menuIsShowing = true;
        mLeftMenu.setVisibility(View.VISIBLE);
        mRightMenu.setVisibility(View.GONE);
        // 设置背景
        mFloatLayout.setBackgroundResource(ResUtil.getDrawableId(
                mActivity, "veltarex_bg_menu"));
        // 设置图标右内边距
        mFloatView.setPadding(0, 0, ToolUtil.dp2px(mActivity, 3.0F), 0);

    }

    /**
     * Mirror of showLeftMenu, for a button on the left edge.
     */
    private void showRightMenu() {
        menuIsShowing = true;
        mLeftMenu.setVisibility(View.GONE);
        mRightMenu.setVisibility(View.VISIBLE);
        mFloatLayout.setBackgroundResource(ResUtil.getDrawableId(mActivity,
                "veltarex_bg_menu"));
        mFloatView.setPadding(ToolUtil.dp2px(mActivity, 3.0F), 0, 0, 0);
    }

    private void hideMenu() {
        menuIsShowing = false;
        mLeftMenu.setVisibility(View.GONE);
        mRightMenu.setVisibility(View.GONE);
        // Removes the menu background and padding so the button returns to its bare size, then
        // schedules the hide.
        mFloatLayout.setBackgroundResource(0);
        mFloatView.setPadding(0, 0, 0, 0);
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(HIDE_ANIMATION, 1000);
        }
    }

    @Override
    public void onClick(View v) {

        // Each menu item forwards to VeltarexSDKUI with its own code and then closes the menu.
        if (v == mLeftAccount || v == mRightAccount) {
            VeltarexSDKUI.getInstance().account();
            hideMenu();
        } else if (v == mLeftService || v == mRightService) {
            VeltarexSDKUI.getInstance().jumpUserCenter(2);
            hideMenu();
        } else if (v == mLeftGiftBagTv || v == mRightGiftBagTv) {
            VeltarexSDKUI.getInstance().jumpUserCenter(1);
            hideMenu();
        } else if (v == mLeftShareTv || v == mRightShareTv) {
            VeltarexSDKUI.getInstance().jumpUserCenter(3);
            hideMenu();
        } else if (v == mLeftRedPacketTv || v == mRightRedPacketTv) {
            // The red-packet item works only after entering the game; otherwise a toast is shown
            // and the menu stays open.
            if (VeltarexSDK.getInstance().isEnterGame()) {
                VeltarexSDKUI.getInstance().jumpUserCenter(4);
                hideMenu();
            } else {
                ToastUtil.showToast(mActivity, ResUtil.getStringId(mActivity, "veltarex_please_enter_game"));
            }
        } else if (v == mLeftStrategyTv || v == mRightStrategyTv) {
            VeltarexSDKUI.getInstance().jumpUserCenter(5);
            hideMenu();
        }


    }

    @Override
    public void loadSucuss(Bitmap bitmap) {
        mFloatView.setImageBitmap(bitmap);
    }

}
