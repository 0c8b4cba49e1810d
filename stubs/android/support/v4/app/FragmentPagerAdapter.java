/*
 * Stand-in for android.support.v4.app.FragmentPagerAdapter of the Android support library (24+; see Fragment).
 * Each page is a Fragment added to the pager's container by the given FragmentManager, tagged by the pager id and
 * position; a page that leaves the pager's range is detached (kept) and attached again when it comes back.
 */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("deprecation")
public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private android.app.FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.mFragmentManager.beginTransaction();
        }
        // The tag uses the position itself, where the library's adapter uses getItemId(position),
        // which defaults to the position but can be overridden; this stub has no getItemId.
        String name = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = FragmentManager.fragmentOf(mFragmentManager.mFragmentManager.findFragmentByTag(name));
        if (fragment != null) {
            mCurTransaction.attach(fragment.host());
        } else {
            fragment = getItem(position);
            mCurTransaction.add(container.getId(), fragment.host(), name);
        }
        if (fragment != mCurrentPrimaryItem) {
            // The library's adapter also calls setMenuVisibility(false) here; this adapter never
            // sets menu visibility.
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.mFragmentManager.beginTransaction();
        }
        mCurTransaction.detach(((Fragment) object).host());
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).host().getView() == view;
    }
}
