/*
 * Pages in a ViewPager are supplied by an IgetItem callback, which gives the page count and builds
 * the fragment for each position. createFragment caches every non-null fragment in a map keyed by
 * position. getItem reads through that cache unless noCache is set, in which case the entry is
 * dropped first so a fresh fragment is built. Because getItemPosition always answers
 * POSITION_NONE, notifyDataSetChanged makes the pager rebuild all pages.
 */
package com.lorsadex.mobile.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordAdapter extends FragmentPagerAdapter {
    private Map<Integer, Fragment> mData = new HashMap<Integer, Fragment>();
    private boolean noCache;
    private ForgetPasswordAdapter.IgetItem igetItem;
    private FragmentManager fm;
    public ForgetPasswordAdapter(FragmentManager fm, ForgetPasswordAdapter.IgetItem igetItem) {
        super(fm);
        this.igetItem=igetItem;
        this.fm = fm;
    }
    public ForgetPasswordAdapter(FragmentManager fm, ForgetPasswordAdapter.IgetItem igetItem,boolean noCache) {
        super(fm);
        this.igetItem=igetItem;
        this.noCache=noCache;
        this.fm = fm;
    }
    @Override
    public Fragment getItem(int position) {
        if (noCache) mData.remove(position);
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return igetItem.getCount();
    }
    public void removeFragment(int position) {
        final FragmentTransaction ft = fm.beginTransaction();
        // Removes the fragment of every page index, built through createFragment when not cached,
        // in a single transaction.
        for (int i = 0; i < getCount(); i++) {
            ft.remove(createFragment(i));
        }

        ft.commit();
        // Runs the commit at once so the fragments are gone before the pager is told to refresh.
        fm.executePendingTransactions();
        notifyDataSetChanged();
    }
    public Fragment createFragment(int position){
        Fragment fragment = mData.get(position);
        if(fragment==null){
            fragment=igetItem.createTypeFragment(position);
            if(fragment!=null)
                mData.put(position,fragment);
        }
        return fragment;
    }
    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }
    public interface FragmentProvider{
        int getCount();
        Fragment createPageFragment(int position);
    }
    public static interface IgetItem{
        int getCount();
        Fragment createTypeFragment(int position);
    }
}
