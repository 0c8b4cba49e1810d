/*
 * Shows a draggable floating ball in a window owned by the current Activity; the ball snaps to the
 * nearest side edge and partly hides itself after a short idle time. Touches go through onTouch,
 * which moves the window by rewriting layoutParams and calling updateViewLayout. On release it
 * either snaps and schedules handler messages, or treats the touch as a tap and expands a menu.
 * Message 3 plays the hide animation and message 4 the edge bounce. lastRawX and touchOffsetX are
 * shared between dragging, snapping and isOnLeftSide, which picks the hide animation and which
 * side the menu opens on. Menu items call VeltarexSDKUI and then collapse the menu, which restarts
 * the hide timer.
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
import com.lorsadex.mobile.http.task.BitmapLoadTask;
import com.lorsadex.mobile.http.task.BitmapListener;
import com.lorsadex.mobile.ui.VeltarexSDKUI;
import com.lorsadex.mobile.ui.weight.HandlerUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtils2;
import com.lorsadex.mobile.utils.DisplayUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

public class FloatBall implements View.OnTouchListener, HandlerUtil.BaseHandlerCallBack,
        View.OnClickListener, BitmapListener {
    /**
     * Holds a single ball; getInstance replaces it whenever a different Activity is passed in.
     */
    private static FloatBall instance;

    private Activity activity;
    private View floatView;
    private WindowManager windowManager;

    private LinearLayout floatLayout; // 浮窗自身(图标或菜单)
    private WindowManager.LayoutParams layoutParams;
    private HandlerUtil.BaseHandler handler;

    private boolean expanded; // 是否展开
    /**
     * touchOffset is the touch point inside the view, and lastRaw is the screen point with the
     * status bar removed, so window x/y = lastRaw - touchOffset; after a snap, animateToEdge
     * overwrites both so that isOnLeftSide reports the snapped side.
     */
    private float touchOffsetX, touchOffsetY, lastRawX, lastRawY;

    private ValueAnimator edgeAnimator;
    private boolean moved; // 拖动结束时是否真的发生过移动（区分点击与拖动）
    /**
     * Set when message 3 has hidden the ball; the next release then bounces it back out instead of
     * expanding the menu, and onTouch clears the flag.
     */
    private boolean hidePending; // 已触发自动隐藏动画
    // 拖动阈值(px)
    private int touchSlop;
    /**
     * Press position; it is compared with later MOVE events against touchSlop to tell a drag from
     * a tap.
     */
    private float downRawX, downRawY;

    // 展开
    private LinearLayout leftMenu, rightMenu;
    private ImageView floatIcon;

    private TextView leftAccount, rightAccount;
    private TextView leftGiftBag, rightGiftBag;
    private TextView leftService, rightService;
    private TextView leftShareGame, rightShareGame;
    private TextView leftGetGift, rightGetGift;
    private TextView leftGetStrategy, rightGetStrategy;

    public FloatBall(Activity activity) {
        this.activity = activity;
        init();
    }

    /**
     * 获取单例,Activity 变化时移除旧浮窗并重新创建
     */
    public static FloatBall getInstance(Activity activity) {
        // The constructor already adds the view to the window, so a new instance is visible at
        // once; e.g. a call with Activity A and then with B removes A's view and builds a new ball
        // on B.
        if (instance == null) {
            instance = new FloatBall(activity);
        }
        FloatBall current = instance;
        if (current.activity != activity) {
            current.dismiss();
            instance = new FloatBall(activity);
        }
        return instance;
    }

    private void loadIcon() {
        String url = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).get("icon_url", "");
        if (!TextUtils.isEmpty(url)) {
            new BitmapLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
    }

    /**
     * 松手时贴边吸附,并带动画
     */
    private void animateToEdge() {
        // Cancels a running snap so two animators do not write layoutParams.x at the same time.
        if (edgeAnimator != null && edgeAnimator.isRunning()) edgeAnimator.cancel();
        int target;
        // Left half snaps to x = 0 and right half to x = screen width; resetting
        // lastRawX/touchOffsetX makes later isOnLeftSide checks read 0 (left) or the full width
        // (right) instead of the old finger position.
        if (isOnLeftSide()) {
            lastRawX = 0;
            touchOffsetX = 0;
            target = (int) (lastRawX - touchOffsetX);
            edgeAnimator = ValueAnimator.ofInt(layoutParams.x, target);
        } else {
            lastRawX = DisplayUtil.getScreenWidth(activity);
            touchOffsetX = 0;
            target = (int) (lastRawX - touchOffsetX);
            edgeAnimator = ValueAnimator.ofInt(layoutParams.x, target);
        }
        // Keeps the vertical position where the finger was released; only x is animated.
        layoutParams.y = (int) (lastRawY - touchOffsetY);
        edgeAnimator.setDuration(200);
        edgeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Every frame pushes the new x to the window; the exception is caught because
        // updateViewLayout fails, for example, once the view is no longer attached.
        edgeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.x = (int) animation.getAnimatedValue();
                try {
                    windowManager.updateViewLayout(floatView, layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        edgeAnimator.start();
    }

    /**
     * Used when the ball is on the right half, so the menu opens toward the screen centre; setting
     * expanded also stops onTouch from dragging.
     */
    private void showLeftMenu() {
        expanded = true;
        leftMenu.setVisibility(View.VISIBLE);
        rightMenu.setVisibility(View.GONE);
        // 设置菜单背景
        floatLayout.setBackgroundResource(ResUtil.getDrawableId(activity, "veltarex_bg_menu"));
        floatIcon.setPadding(0, 0, DisplayUtil.dip2px(activity, 3), 0);
    }

    /**
     * Mirror of showLeftMenu, used when the ball sits on the left half.
     */
    private void showRightMenu() {
        expanded = true;
        leftMenu.setVisibility(View.GONE);
        rightMenu.setVisibility(View.VISIBLE);
        // 设置菜单背景
        floatLayout.setBackgroundResource(ResUtil.getDrawableId(activity, "veltarex_bg_menu"));
        floatIcon.setPadding(DisplayUtil.dip2px(activity, 3), 0, 0, 0);
    }

    /**
     * 触摸事件处理
     * 1) 展开时: 点击收起
     * 2) 收起时: 拖动位置 + 松手贴边 + 单击展开
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the menu is open, only ACTION_UP matters; performClick reaches the floatLayout
        // click listener, which collapses the menu.
        if (expanded) {
            int action = event.getAction();
            if (MotionEvent.ACTION_UP == action) {
                floatLayout.performClick();
            }
            // 展开时不接管拖动
            return true;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Cancels the hide animation; with fillAfter it would otherwise leave the ball
                // half off-screen while it is dragged.
                floatLayout.clearAnimation();
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                lastRawX = event.getRawX();
                // The top of the visible frame is subtracted so that touch Y uses the same origin
                // as layoutParams.y.
                lastRawY = event.getRawY() - getStatusBarHeight();
                downRawX = event.getRawX();
                downRawY = event.getRawY() - getStatusBarHeight();
                moved = false;
                // 按下时取消自动隐藏
                handler.removeMessages(3);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once moved turns true it stays true until the next DOWN. With touchSlop 24, a
                // delta of (10, 30) exceeds the slop in Y and marks a drag.
                if (!moved) {
                    float deltaX = downRawX - event.getRawX();
                    float deltaY = downRawY - (event.getRawY() - getStatusBarHeight());
                    if (!isWithinTouchSlop(deltaX, deltaY)) {
                        moved = true;
                    }
                }
                // The window follows the finger even inside the slop, so a tap can shift it by a
                // few pixels.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - getStatusBarHeight();
                int y = (int) (lastRawY - touchOffsetY);
                layoutParams.x = (int) (lastRawX - touchOffsetX);
                layoutParams.y = y;
                updateLayout();
                break;
            case MotionEvent.ACTION_UP:
                // Snapping runs on every release, taps included.
                animateToEdge();
                // The 200 ms delay of message 4 matches the snap duration, so the bounce starts
                // after the snap ends; the hide timer is then reset to 1500 ms.
                if (moved || hidePending) {
                    // 松手后延时触发回弹动画
                    handler.removeMessages(4);
                    handler.sendEmptyMessageDelayed(4, 200);
                    // 重置收起定时器
                    handler.removeMessages(3);
                    handler.sendEmptyMessageDelayed(3, 1500);
                } else {
                    // 仅单击展开
                    floatLayout.performClick();
                }
                hidePending = false;
                break;
        }
        return true;
    }

    private void updateLayout() {
        windowManager.updateViewLayout(floatView, layoutParams);
    }

    @Override
    public void handleMessageBack(Message msg) {
        // Message 3 hides the ball and arms hidePending; message 4 plays the bounce without
        // changing any state.
        switch (msg.what) {
            case 3: // 自动收起
                playHideAnimation();
                hidePending = true;
                break;
            case 4: // 回弹动画
                playEdgeBounce();
                break;
        }
    }

    /**
     * Updates the layout if the view is already attached (the constructor usually adds it),
     * otherwise adds it. Either way it schedules an auto-hide after 1000 ms.
     */
    public void show() {
        try {
            if (floatView != null) {
                if (floatView.getParent() != null) {
                    windowManager.updateViewLayout(floatView, layoutParams);
                } else {
                    windowManager.addView(floatView, layoutParams);
                }
                // 启动自动收起定时器
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(3, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Each left/right pair runs the same action; jumpUserCenter gets 1 for gift bag, 2 for
        // service, 3 for share, 4 for welfare and 5 for strategy. Welfare only proceeds after
        // isEnterGame, and otherwise shows a toast and leaves the menu open.
        if (view == leftAccount || view == rightAccount) {
            VeltarexSDKUI.getInstance().account();
            collapse();
        } else if (view == rightService || view == leftService) {
            VeltarexSDKUI.getInstance().jumpUserCenter(2);
            collapse();
        } else if (view == leftGiftBag || view == rightGiftBag) {
            //礼包
            VeltarexSDKUI.getInstance().jumpUserCenter(1);
            collapse();
        } else if (view == leftShareGame || view == rightShareGame) {
            //分享
            VeltarexSDKUI.getInstance().jumpUserCenter(3);
            collapse();
        } else if (view == leftGetGift || view == rightGetGift) {
            //领取福利
            if (VeltarexSDK.getInstance().isEnterGame()) {
                VeltarexSDKUI.getInstance().jumpUserCenter(4);
                collapse();
            } else {
                ToastUtils2.showToast(activity, ResUtil.getStringId(activity, "veltarex_please_enter_game"));
            }
        } else if (view == leftGetStrategy || view == rightGetStrategy) {
            //获取攻略
            VeltarexSDKUI.getInstance().jumpUserCenter(5);
            collapse();
        }
    }

    /**
     * 折叠
     */
    private void collapse() {
        // Hides both menus and removes the menu background so only the icon shows; the hide timer
        // starts again after 1000 ms.
        expanded = false;
        leftMenu.setVisibility(View.GONE);
        rightMenu.setVisibility(View.GONE);
        floatLayout.setBackgroundResource(0);
        floatIcon.setPadding(0, 0, 0, 0);
        if (handler != null) {
            handler.sendEmptyMessageDelayed(3, 1000);
        }
    }

    private void initViews() {
        // 初始化展开菜单相关控件
        floatIcon = floatView.findViewById(ResUtil.getId(activity, "float_iv"));
        loadIcon();
        floatLayout = floatView.findViewById(ResUtil.getId(activity, "float_ll"));
        leftMenu = floatView.findViewById(ResUtil.getId(activity, "veltarex_left_menu"));
        rightMenu = floatView.findViewById(ResUtil.getId(activity, "veltarex_right_menu"));

        leftService = floatView.findViewById(ResUtil.getId(activity, "veltarex_left_service"));
        rightService = floatView.findViewById(ResUtil.getId(activity, "veltarex_right_service"));

        leftAccount = floatView.findViewById(ResUtil.getId(activity, "veltarex_left_account"));
        rightAccount = floatView.findViewById(ResUtil.getId(activity, "veltarex_right_account"));

        leftGiftBag = floatView.findViewById(ResUtil.getId(activity, "veltarex_left_gift_bag"));
        rightGiftBag = floatView.findViewById(ResUtil.getId(activity, "veltarex_right_gift_bag"));

        leftShareGame = floatView.findViewById(ResUtil.getId(activity, "veltarex_left_share_game"));
        rightShareGame = floatView.findViewById(ResUtil.getId(activity, "veltarex_right_share_game"));

        leftGetGift = floatView.findViewById(ResUtil.getId(activity, "veltarex_left_get_gift"));
        rightGetGift = floatView.findViewById(ResUtil.getId(activity, "veltarex_right_get_gift"));

        leftGetStrategy = floatView.findViewById(ResUtil.getId(activity, "veltarex_left_get_strategy"));
        rightGetStrategy = floatView.findViewById(ResUtil.getId(activity, "veltarex_right_get_strategy"));

        // Menu entries are hidden by SDK parameters (gift bag, service) or by an empty stored URL
        // (share, welfare, strategy); each rule hides the left and right copies together.
        boolean hideGiftBag = VeltarexSDK.getInstance().getSDKParams().getBoolean("HIDE_GIFT");
        leftGiftBag.setVisibility(hideGiftBag ? View.GONE : View.VISIBLE);
        rightGiftBag.setVisibility(hideGiftBag ? View.GONE : View.VISIBLE);

        boolean hideService = VeltarexSDK.getInstance().getSDKParams().getBoolean("HIDE_SERVICE");
        leftService.setVisibility(hideService ? View.GONE : View.VISIBLE);
        rightService.setVisibility(hideService ? View.GONE : View.VISIBLE);

        leftService.setOnClickListener(this);
        rightService.setOnClickListener(this);
        leftAccount.setOnClickListener(this);
        rightAccount.setOnClickListener(this);
        leftGiftBag.setOnClickListener(this);
        rightGiftBag.setOnClickListener(this);

        leftShareGame.setOnClickListener(this);
        rightShareGame.setOnClickListener(this);
        leftGetGift.setOnClickListener(this);
        rightGetGift.setOnClickListener(this);
        leftGetStrategy.setOnClickListener(this);
        rightGetStrategy.setOnClickListener(this);

        if (TextUtils.isEmpty(SpHelperUtil.getInstance(activity).get("download_url", ""))) {
            leftShareGame.setVisibility(View.GONE);
            rightShareGame.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(SpHelperUtil.getInstance(activity).get("red_bag_url", ""))) {
            leftGetGift.setVisibility(View.GONE);
            rightGetGift.setVisibility(View.GONE);
        } else {
            // A stored red_bag_url switches the icon to the red-bag drawable, but a bitmap that
            // arrives later from loadIcon replaces it.
            floatIcon.setImageResource(ResUtil.getDrawableId(activity, "veltarex_ic_redbag_floatview"));
        }
        if (TextUtils.isEmpty(SpHelperUtil.getInstance(activity).get("strategy_url", ""))) {
            leftGetStrategy.setVisibility(View.GONE);
            rightGetStrategy.setVisibility(View.GONE);
        }

        // A tap on the left half opens the right-hand menu and the other way round, so the menu
        // always extends toward the screen centre.
        if (floatLayout != null && floatIcon != null) {
            // 触摸监听用于拖动处理
            floatLayout.setOnTouchListener(this);
            // 点击图标区域展开或收起
            floatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expanded) {
                        collapse();
                    } else {
                        if (isOnLeftSide()) {
                            showRightMenu();
                        } else {
                            showLeftMenu();
                        }
                    }
                }
            });
        }
    }

    private boolean isOnLeftSide() {
        // Compares window x with half the screen width using integer division; e.g. width 1080
        // gives 540 → left and 541 → right.
        return (lastRawX - touchOffsetX) <= DisplayUtil.getScreenWidth(activity) / 2;
    }

    public void dismiss() {
        // Removes the view only while it is attached, so a second call does nothing.
        if (floatView != null && floatView.getParent() != null && windowManager != null) {
            windowManager.removeViewImmediate(floatView);
        }
    }

    private void init() {
        // The handler delivers the delayed messages 3 and 4 back to handleMessageBack.
        handler = new HandlerUtil.BaseHandler(this);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        layoutParams = new WindowManager.LayoutParams();
        // The WindowManager comes from the Activity, so the TYPE_APPLICATION window belongs to
        // that Activity.
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the ball reach the window behind it, and
        // FLAG_NOT_FOCUSABLE leaves key focus with the game.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 不影响底层应用触摸
        // With LEFT|TOP gravity, x/y are offsets from the top-left corner; the ball starts at the
        // left edge, a quarter of the way down.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = DisplayUtil.getScreenHeight(activity) / 4;
        layoutParams.windowAnimations = 0;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        LayoutInflater inflater = LayoutInflater.from(activity);
        floatView = inflater.inflate(ResUtil.getLayoutId(activity, "veltarex_float_view"), null);
        initViews();
        // The view is added right away unless the Activity is finishing, so show() normally takes
        // the update path.
        if (activity != null && !activity.isFinishing()) {
            windowManager.addView(floatView, layoutParams);
        }
    }

    private boolean isWithinTouchSlop(float deltaX, float deltaY) {
        // Within the slop only when both |deltaX| and |deltaY| are at most touchSlop; a touch
        // exactly at the slop still counts as a tap.
        return !(Math.abs(deltaX) > touchSlop) && !(Math.abs(deltaY) > touchSlop);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Callback from BitmapLoadTask; the downloaded image replaces whatever drawable the icon
        // currently shows.
        floatIcon.setImageBitmap(bitmap);
    }

    /**
     * 获取状态栏高度
     */
    private float getStatusBarHeight() {
        // Returns the top of the visible display frame, which onTouch treats as the status bar
        // height.
        Rect rect = new Rect();
        floatView.getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    // 收起动画
    private void playHideAnimation() {
        // Skips the animation when the view has been removed, for example after dismiss.
        if (floatView.getParent() == null) {
            return;
        }
        Animation animation;
        if (isOnLeftSide()) {
            animation = AnimationUtils.loadAnimation(activity,
                    ResUtil.getAnimId(activity, "veltarex_anim_floatview_hide_left"));
        } else {
            animation = AnimationUtils.loadAnimation(activity,
                    ResUtil.getAnimId(activity, "veltarex_anim_floatview_hide_right"));
        }
        if (animation != null) {
            // fillAfter keeps the hidden end pose until clearAnimation on the next press.
            animation.setFillAfter(true);
            floatLayout.startAnimation(animation);
        }
    }

    // 回弹动画
    private void playEdgeBounce() {
        // Same attachment guard as the hide animation. The bounce has no fillAfter, so the ball
        // returns to its resting pose afterwards.
        if (floatView.getParent() == null) {
            return;
        }
        Animation animation;
        if (isOnLeftSide()) {
            animation = AnimationUtils.loadAnimation(activity,
                    ResUtil.getAnimId(activity, "veltarex_anim_floatview_edge_left"));
        } else {
            animation = AnimationUtils.loadAnimation(activity,
                    ResUtil.getAnimId(activity, "veltarex_anim_floatview_edge_right"));
        }
        if (animation != null) {
            floatLayout.startAnimation(animation);
        }
    }
}
