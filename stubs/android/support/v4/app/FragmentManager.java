/*
 * Stand-in for android.support.v4.app.FragmentManager of the Android support library (24+; see Fragment).
 * Only the members the SDK uses, handed on to the framework's android.app.FragmentManager.
 */
package android.support.v4.app;

@SuppressWarnings("deprecation")
public class FragmentManager {

    final android.app.FragmentManager mFragmentManager;

    FragmentManager(android.app.FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mFragmentManager.beginTransaction());
    }

    public boolean executePendingTransactions() {
        return mFragmentManager.executePendingTransactions();
    }

    public Fragment findFragmentById(int id) {
        return fragmentOf(mFragmentManager.findFragmentById(id));
    }

    public void addOnBackStackChangedListener(final OnBackStackChangedListener listener) {
        mFragmentManager.addOnBackStackChangedListener(new android.app.FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                listener.onBackStackChanged();
            }
        });
    }

    /**
     * Gives null for a framework fragment that is not a Host; the support library's manager holds
     * only support fragments, so it never meets that case.
     */
    static Fragment fragmentOf(android.app.Fragment fragment) {
        return fragment instanceof Fragment.Host ? ((Fragment.Host) fragment).mFragment : null;
    }

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }
}
