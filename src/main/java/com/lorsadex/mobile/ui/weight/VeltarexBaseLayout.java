/*
 * A vertical LinearLayout that inflates a title bar as its first child, sets it up from custom XML
 * attributes and sizes itself from the screen. init caches the screen width and height in static
 * fields shared by every instance and by getLayoutWidth. It swaps the two values when the
 * application is not in portrait. onMeasure then sets the width to 7/8 of the cached width. Unless
 * the parent fixes the height or height_adjust is set, the height becomes 7/8 of that width. The
 * full_screen attribute skips this sizing and measures normally.
 */
package com.lorsadex.mobile.ui.weight;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToolUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

public class VeltarexBaseLayout extends LinearLayout {
    /**
     * These fields are static, so any instance's init changes the size of every instance and the
     * result of getLayoutWidth. The defaults apply only until the first init runs.
     */
    static int mSWidth = 1080;
    static int mSHeight = 1920;
    int mScreenOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * 7 * 0.125 = 0.875, the share of the cached width that the layout takes.
     */
    static final double percentage = 7 * 0.125;
    private View titleView;
    private TextView titleTv;
    private ImageView leftImageView;
    private boolean heightAdjust;
    private boolean fullScreen;

    public VeltarexBaseLayout(Context context) {
        this(context, null);
    }

    public VeltarexBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VeltarexBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs before the try block, so the screen size is cached even when attribute parsing
        // throws.
        init(context);
        try {
            setOrientation(VERTICAL);
            titleView = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "veltarex_base_title_layout"), null);
            addView(titleView);
            titleTv = titleView.findViewById(ResUtil.getId(context, "title_tv"));
            leftImageView = titleView.findViewById(ResUtil.getId(context, "close_iv"));

            int resId;
            // With the one-argument constructor attrs is null. The loop then throws, and the catch
            // below leaves the title bar added but not configured.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String attrName = attrs.getAttributeName(i);
                // Attributes are matched by bare name without namespace, and each one is applied
                // in XML order.
                switch (attrName) {
                    case "title":
                        // -1 is returned when the attribute is not a resource reference. getString
                        // then throws, and the catch stops the remaining attributes from being
                        // read.
                        resId = attrs.getAttributeResourceValue(i, -1);
                        String name = getResources().getString(resId);
                        if (!TextUtils.isEmpty(name)) {
                            titleTv.setText(name);
                        }
                        break;
                    case "right_text":
                        resId = attrs.getAttributeResourceValue(i, -1);
                        String subName = getResources().getString(resId);
                        if (!TextUtils.isEmpty(subName)) {
                            TextView subTitleTv = titleView.findViewById(ResUtil.getId(context, "right_title_tv"));
                            subTitleTv.setVisibility(VISIBLE);
                            subTitleTv.setText(subName);
                        }
                        break;
                    case "height_adjust":
                        heightAdjust = attrs.getAttributeBooleanValue(i, false);
                        break;
                    case "show_back":
                        // Later attributes override earlier ones: an icon that comes after
                        // show_back=false makes the image visible again.
                        leftImageView.setVisibility(attrs.getAttributeBooleanValue(i, false) ? VISIBLE : GONE);
                        break;
                    case "icon":
                        resId = attrs.getAttributeResourceValue(i, -1);
                        Drawable drawable = getResources().getDrawable(resId);
                        if (drawable != null) {
                            leftImageView.setImageDrawable(drawable);
                            leftImageView.setVisibility(VISIBLE);
                        }
                        break;
                    case "show_notice":
                        boolean showNotice = attrs.getAttributeBooleanValue(i, false);
                        // The notice text comes from stored preferences under the key notice; the
                        // attribute only turns it on or off.
                        showNotice(context, showNotice);
                        break;
                    case "full_screen":
                        fullScreen = attrs.getAttributeBooleanValue(i, false);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init(Context context) {
        mScreenOrientation = getResources().getConfiguration().orientation;
        // Orientation is read from the application's configuration, while mScreenOrientation above
        // stores this view's own.
        if (VeltarexSDK.getInstance().getApplication().getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            mSWidth = ToolUtil.getWidth(context);
            mSHeight = ToolUtil.getHeight(context);
        } else {
            mSHeight = ToolUtil.getWidth(context);
            mSWidth = ToolUtil.getHeight(context);

        }
    }

    private void showNotice(Context context, boolean showNotice) {
        String notice = SpHelperUtil.getInstance(context).get("notice", "");
        if (showNotice && !TextUtils.isEmpty(notice)) {
            final View noticeView = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "veltarex_layout_notice"), null);
            //弹动文字；
            HorseTaceLampTextView noticeTv = noticeView.findViewById(ResUtil.getId(context, "notice_tv"));
            noticeTv.setScrollViewText(notice);

            // The notice view is added on the first global layout pass, not at once. The first
            // flag makes sure it is added once, but the listener stays registered.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                private boolean first = true;

                @Override
                public void onGlobalLayout() {
                    // 当布局的大小发生变化时会触发该方法
                    if (first) {
                        addView(noticeView);
                        first = false;
                    }
                }
            });
        }
    }

    /**
     * A null or empty title hides the whole title bar instead of clearing its text.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (titleTv != null) titleTv.setText(title);
        } else {
            if (titleView != null) titleView.setVisibility(GONE);
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Re-reads the screen size through the application context on each screen-state change.
        init(VeltarexSDK.getInstance().getApplication());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fullScreen) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = getLayoutWidth();
            int specWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            // An exact height from the parent, or height_adjust, keeps the given height spec.
            // Otherwise the height is exactly width * 0.875: with mSWidth 1080 the width is 945
            // and the height is 826.
            int specHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || heightAdjust ? heightMeasureSpec : MeasureSpec.makeMeasureSpec((int) (width * percentage), MeasureSpec.EXACTLY);
            super.onMeasure(specWidth, specHeight);
        }
    }

    /**
     * Static, so other code can match this width without an instance; with the 1080 default it
     * returns 945.
     */
    public static int getLayoutWidth() {
        return (int) (mSWidth * percentage);
    }
}
