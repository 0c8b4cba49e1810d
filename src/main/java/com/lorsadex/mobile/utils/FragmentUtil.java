/*
 * Wraps common FragmentManager transactions for swapping, adding and removing a fragment in a
 * container view. Each call quietly does nothing when the manager or the fragment is null, and
 * commits its own single transaction.
 */
package com.lorsadex.mobile.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtil {
	
	/**
	 * 替换Fragment方法
	 */
    public static void replaceFragment(FragmentManager fm, Fragment fragment, int viewId) {
        // 参数为空则不处理
        if (fm == null || fragment == null) {
            return;
        }
        // 开始替换
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(viewId, fragment);
        // Only replace is put on the back stack, so pressing back undoes it; add and remove cannot
        // be undone this way.
        transaction.addToBackStack(null);
        // commit schedules the transaction to run later on the main thread rather than running it
        // immediately.
        transaction.commit();
    }
    /**
     * 在当前Activity添加一个Fragment的方法
     */
    public static void addFragment(FragmentManager fm, Fragment fragment, int viewId) {
        // 参数为空则不处理
        if (fm == null || fragment == null) {
            return;
        }
        // 开始添加
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(viewId, fragment);
        transaction.commit();
    }
    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        // 参数为空则不处理
        if (fm == null || fragment == null) {
            return;
        }
        // 开始移除
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }
}
