/*
 * Wraps support-library fragment transactions so a caller can add, replace or remove a fragment in
 * one call. Each method opens a transaction, applies one change and commits it, and does nothing
 * when the manager or the fragment is null. The two addFragmentStackToActivity overloads also push
 * an unnamed back-stack entry, so the Back key reverses their change.
 */
package com.lorsadex.mobile.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityUtils {

    /**
     * Adds the fragment on top of whatever the container already holds, with no back-stack entry,
     * so Back will not remove it.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId) {
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(frameId, fragment);
            transaction.commit();
        }
    }

    public static void addFragmentStackToActivity(FragmentManager fragmentManager,
                                                  Fragment fragment, int frameId) {
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace takes out the fragments now in frameId before adding this one; the
            // back-stack entry below lets Back bring them back.
            transaction.replace(frameId, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    public static void addFragmentStackToActivity(FragmentManager fragmentManager,
                                                  Fragment fragment, int frameId,
                                                  FragmentManager.OnBackStackChangedListener listener) {
        if (fragmentManager != null && fragment != null) {
            // The listener is registered before the commit, so it is already attached when this
            // transaction's entry reaches the back stack.
            fragmentManager.addOnBackStackChangedListener(listener);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Unlike the three-argument overload, this uses add rather than replace, so the
            // earlier fragment stays in the container under the new one.
            transaction.add(frameId, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    public static void removeFragment(FragmentManager fragmentManager,
                                      Fragment fragment) {
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }
}
