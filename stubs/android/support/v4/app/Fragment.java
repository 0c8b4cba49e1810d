/*
 * Stand-in for android.support.v4.app.Fragment of the Android support library (24+; Maven Central serves only r7,
 * which lacks getContext(), onAttach(Context) and getChildFragmentManager()). Only the members the SDK uses.
 * The work is the framework's: each Fragment is hosted by a framework fragment (Host) that the framework's
 * FragmentManager adds, shows, stacks and destroys, and that hands each lifecycle callback on to the Fragment;
 * the Fragment's default callbacks hand back to the framework's own.
 */
package android.support.v4.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    private static final String KEY_CLASS = "android.support.v4.app.Fragment.class";
    private static final String KEY_ARGS = "android.support.v4.app.Fragment.args";

    private Host mHost;
    private Bundle mArguments;
    private boolean mUserVisibleHint = true;

    /** The framework fragment that stands for this one in the framework's FragmentManager. */
    Host host() {
        if (mHost == null) {
            Bundle state = new Bundle();
            state.putString(KEY_CLASS, getClass().getName());
            state.putBundle(KEY_ARGS, mArguments);
            mHost = new Host();
            mHost.mFragment = this;
            mHost.setArguments(state);
        }
        return mHost;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
        if (mHost != null) {
            mHost.getArguments().putBundle(KEY_ARGS, args);
        }
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public FragmentActivity getActivity() {
        return mHost == null ? null : (FragmentActivity) mHost.getActivity();
    }

    public Context getContext() {
        return mHost == null ? null : mHost.getContext();
    }

    public final String getString(int resId) {
        return host().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return host().getString(resId, formatArgs);
    }

    public FragmentManager getChildFragmentManager() {
        return new FragmentManager(host().getChildFragmentManager());
    }

    public void startActivity(Intent intent) {
        host().startActivity(intent);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public void onAttach(Context context) {
        host().superOnAttach(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        host().superOnCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        host().superOnActivityCreated(savedInstanceState);
    }

    public void onStart() {
        host().superOnStart();
    }

    public void onResume() {
        host().superOnResume();
    }

    public void onDestroyView() {
        host().superOnDestroyView();
    }

    public void onDestroy() {
        host().superOnDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * The framework fragment behind a Fragment. A DialogFragment, so that a support DialogFragment shows its dialog;
     * for any other Fragment it shows no dialog. Public with a no-argument constructor, as the framework requires:
     * when it recreates one from saved state, the Fragment is recreated from the class name kept in its arguments.
     */
    @SuppressWarnings("deprecation")
    public static class Host extends android.app.DialogFragment {
        Fragment mFragment;

        @Override
        public void onAttach(Context context) {
            if (mFragment == null) {
                try {
                    mFragment = (Fragment) context.getClassLoader().loadClass(getArguments().getString(KEY_CLASS))
                            .getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Unable to recreate the fragment", e);
                }
                mFragment.mHost = this;
                mFragment.mArguments = getArguments().getBundle(KEY_ARGS);
            }
            mFragment.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            mFragment.onCreate(savedInstanceState);
            if (!(mFragment instanceof DialogFragment)) {
                setShowsDialog(false);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return mFragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            mFragment.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onStart() {
            mFragment.onStart();
        }

        @Override
        public void onResume() {
            mFragment.onResume();
        }

        @Override
        public void onDestroyView() {
            mFragment.onDestroyView();
        }

        @Override
        public void onDestroy() {
            mFragment.onDestroy();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            ((DialogFragment) mFragment).onDismiss(dialog);
        }

        void superOnAttach(Context context) {
            super.onAttach(context);
        }

        void superOnCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        void superOnActivityCreated(Bundle savedInstanceState) {
            if (getShowsDialog() && getDialog() != null) {
                // The support DialogFragment replaced listeners set on its dialog; the framework's refuses to.
                getDialog().setOnCancelListener(null);
                getDialog().setOnDismissListener(null);
            }
            super.onActivityCreated(savedInstanceState);
        }

        void superOnStart() {
            super.onStart();
        }

        void superOnResume() {
            super.onResume();
        }

        void superOnDestroyView() {
            super.onDestroyView();
        }

        void superOnDestroy() {
            super.onDestroy();
        }

        void superOnDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }
    }
}
