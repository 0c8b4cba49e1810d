/*
 * Supplies ViewPager pages from either a fixed fragment list or an IgetItem callback; when the
 * list is set, it takes precedence for both getItem and getCount. Returning POSITION_NONE makes
 * every notifyDataSetChanged rebuild all pages, which setFragments and removeFragment rely on
 * after they remove fragments from the manager.
 */
package com.lorsadex.mobile.ui.activity.usercenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.lorsadex.mobile.ui.adapter.ForgetPasswordAdapter;

import java.util.List;

public class UserCenterAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    private FragmentManager fm;
    private ForgetPasswordAdapter.IgetItem igetItem;

    public UserCenterAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
        this.fm = fm;
    }

    public UserCenterAdapter(FragmentManager fm, ForgetPasswordAdapter.IgetItem igetItem) {
        super(fm);
        this.igetItem = igetItem;
        this.fm = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments != null ? mFragments.get(position) : igetItem.createTypeFragment(position);
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : igetItem.getCount();
    }

    /**
     * 更换fragment
     */
    public void setFragments(List<Fragment> fragments, int position) {

        // On the first call there is no old list, so nothing is removed; otherwise only the old
        // fragment at position is removed.
        if (this.mFragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.mFragments) {
                if (this.mFragments.indexOf(f) == position) {
                    ft.remove(f);
                }
            }
            ft.commit();
            // The removal runs at once, before the list is swapped and the pager refreshes.
            fm.executePendingTransactions();
        }
        this.mFragments = fragments;
        notifyDataSetChanged();
    }

    public void removeFragment(int position) {
        FragmentTransaction ft = fm.beginTransaction();
        // Removes the fragment from the manager only; the list and the count stay the same.
        ft.remove(getItem(position));
        ft.commit();
        fm.executePendingTransactions();
        notifyDataSetChanged();

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;//由adapter控制刷新页面,当调用notifyDataSetChanged这个方法的时候,去判断该fragment是否存在
    }
}
