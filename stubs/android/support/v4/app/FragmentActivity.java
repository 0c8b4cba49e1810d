/*
 * Stand-in for android.support.v4.app.FragmentActivity of the Android support library (24+; see Fragment).
 * Only the members the SDK uses. Its FragmentManager is the framework's, which also hands the results of a
 * fragment's own startActivityForResult/requestPermissions to that fragment; back pops its back stack first.
 */
package android.support.v4.app;

import android.app.Activity;

@SuppressWarnings("deprecation")
public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // A new wrapper each call, unlike the library's single manager.
        return new FragmentManager(getFragmentManager());
    }

    @Override
    public void onBackPressed() {
        android.app.FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.isStateSaved() || !fragmentManager.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
