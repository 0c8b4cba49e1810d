/*
 * Stand-in for android.support.v4.view.ViewPager of the Android support library (24+; see
 * android.support.v4.app.Fragment). A plain pager without swiping: once it is in a window it keeps the adapter's
 * pages within the offscreen limit of the current one, shows the current page (the others are GONE) and tells its
 * page-change listeners when setCurrentItem changes the page. Like the real one it asks the adapter for pages only
 * once it is shown (so an adapter may be set before its data is ready) and fills the size its parent gives it.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private final SparseArray<Object> mItems = new SparseArray<>();
    private final List<OnPageChangeListener> mOnPageChangeListeners = new ArrayList<>();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.mViewPager = null;
            mAdapter.startUpdate(this);
            for (int i = 0; i < mItems.size(); i++) {
                mAdapter.destroyItem(this, mItems.keyAt(i), mItems.valueAt(i));
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
        }
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) {
            adapter.mViewPager = this;
            populateIfAttached();
        }
    }

    public void setCurrentItem(int item) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean selected = item != mCurItem;
        mCurItem = item;
        populateIfAttached();
        // When the page does not change, the library's pager returns without any callback once it
        // holds pages; this stub still calls onPageScrolled(item, 0, 0) on every listener.
        for (OnPageChangeListener listener : new ArrayList<>(mOnPageChangeListeners)) {
            if (selected) {
                listener.onPageSelected(item);
            }
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        populateIfAttached();
    }

    /**
     * There is no removeOnPageChangeListener here, unlike the library's pager.
     */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListeners.add(listener);
    }

    void dataSetChanged() {
        mAdapter.startUpdate(this);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            // Only POSITION_NONE is handled: the library's pager also moves a page to the new
            // index getItemPosition gives, while this stub leaves every other page under its old
            // position.
            if (mAdapter.getItemPosition(mItems.valueAt(i)) == PagerAdapter.POSITION_NONE) {
                int position = mItems.keyAt(i);
                Object item = mItems.valueAt(i);
                mItems.removeAt(i);
                mAdapter.destroyItem(this, position, item);
            }
        }
        mAdapter.finishUpdate(this);
        mCurItem = Math.max(0, Math.min(mCurItem, mAdapter.getCount() - 1));
        populateIfAttached();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        populate();
    }

    private void populateIfAttached() {
        if (isAttachedToWindow()) {
            populate();
        }
    }

    /** Creates the pages within the offscreen limit of the current one, destroys the others, shows the current. */
    private void populate() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.startUpdate(this);
        int first = Math.max(0, mCurItem - mOffscreenPageLimit);
        int last = Math.min(mAdapter.getCount() - 1, mCurItem + mOffscreenPageLimit);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            int position = mItems.keyAt(i);
            if (position < first || position > last) {
                Object item = mItems.valueAt(i);
                mItems.removeAt(i);
                mAdapter.destroyItem(this, position, item);
            }
        }
        for (int position = first; position <= last; position++) {
            if (mItems.indexOfKey(position) < 0) {
                mItems.put(position, mAdapter.instantiateItem(this, position));
            }
        }
        Object current = mItems.get(mCurItem);
        if (current != null) {
            mAdapter.setPrimaryItem(this, mCurItem, current);
        }
        mAdapter.finishUpdate(this);
        showCurrentPage();
    }

    private void showCurrentPage() {
        Object current = mAdapter == null ? null : mItems.get(mCurItem);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(current != null && mAdapter.isViewFromObject(child, current) ? VISIBLE : GONE);
        }
    }

    /** Page views come in when the adapter's pages create them, which may be after populate(). */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showCurrentPage();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(width, height);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /**
         * This stub never calls onPageScrollStateChanged, as it does not scroll; the library's
         * pager calls it as a drag or smooth scroll starts and settles.
         */
        void onPageScrollStateChanged(int state);
    }
}
