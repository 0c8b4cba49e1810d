/*
 * Row of equal-width title tabs linked to a ViewPager. Page scrolling moves the underline offset
 * continuously; page selection recolours the tabs and centres the chosen one in the
 * BounceScrollView. Call setVisibleTabCount before setTabItemTitles, and setTabItemTitles before
 * setViewPager, because the tab width and the children are fixed at those points.
 */
package com.lorsadex.mobile.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 用户中心标题栏：标题Tab，选中高亮并带下划线，点击切换ViewPager
 */
public class ViewPagerIndicator extends LinearLayout {
    private static final int COLOR_NORMAL = Color.parseColor("#9F9F9F");
    private static final int COLOR_SELECTED = Color.parseColor("#E98D38");

    private int mVisibleTabCount = 4;
    private int mTabWidth;
    private float mTranslationX;
    private Paint mPaint;
    private ViewPager mViewPager;
    private BounceScrollView mScrollView;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // ViewGroups are marked as not drawing by default; this is cleared so invalidate()
        // repaints the underline.
        setWillNotDraw(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(COLOR_SELECTED);
    }

    public void setVisibleTabCount(int count) {
        if (count > 0) {
            mVisibleTabCount = count;
        }
    }

    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        // Tab width is the layout width divided by the visible count, e.g. 1080 / 4 = 270 px. More
        // titles than the visible count overflow and need the scroll view.
        mTabWidth = VeltarexBaseLayout.getLayoutWidth() / mVisibleTabCount;
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(COLOR_NORMAL);
            tv.setSingleLine(true);
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            addView(tv, new LayoutParams(mTabWidth, LayoutParams.MATCH_PARENT));
        }
    }

    public void setViewPager(ViewPager viewPager, BounceScrollView scrollView, int pos) {
        mViewPager = viewPager;
        mScrollView = scrollView;
        if (pos < 0) {
            pos = 0;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Follows the swipe, e.g. page 1 halfway to page 2 with 270 px tabs gives 270 *
                // 1.5 = 405.
                mTranslationX = mTabWidth * (position + positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                highLightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(pos);
        // Called directly because setCurrentItem to the page already shown may not fire
        // onPageSelected. A negative pos is clamped to 0 above.
        highLightTab(pos);
    }

    private void highLightTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
        mTranslationX = mTabWidth * position;
        invalidate();
        if (mScrollView != null) {
            // Centres the tab, e.g. tab 3 of 270 px in a 720 px scroll view scrolls to 810 - 225 =
            // 585; the scroll view clamps negative targets.
            mScrollView.smoothScrollTo(mTabWidth * position - (mScrollView.getWidth() - mTabWidth) / 2, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() > 0) {
            float lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            // The underline is half a tab wide, inset a quarter tab and 2 dp high at the bottom;
            // at offset 540 with 270 px tabs it spans 607.5 to 742.5.
            float left = mTranslationX + mTabWidth / 4f;
            canvas.drawRect(left, getHeight() - lineHeight, left + mTabWidth / 2f, getHeight(), mPaint);
        }
    }
}
