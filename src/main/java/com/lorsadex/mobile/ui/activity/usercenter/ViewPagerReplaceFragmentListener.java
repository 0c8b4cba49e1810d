/*
 * Lets a page ask its host to display a fragment.
 */
package com.lorsadex.mobile.ui.activity.usercenter;

import android.support.v4.app.Fragment;

/**
 * viewpager的切换fragment监听
 */
public interface ViewPagerReplaceFragmentListener {
    void showFragment(Fragment fragment);
}
