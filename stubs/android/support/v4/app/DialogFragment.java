/*
 * Stand-in for android.support.v4.app.DialogFragment of the Android support library (24+; see Fragment).
 * Only the members the SDK uses. The framework's android.app.DialogFragment behind it (Fragment.Host) creates,
 * shows and dismisses the dialog.
 */
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;

@SuppressWarnings("deprecation")
public class DialogFragment extends Fragment {

    public static final int STYLE_NO_FRAME = android.app.DialogFragment.STYLE_NO_FRAME;

    public void setStyle(int style, int theme) {
        host().setStyle(style, theme);
    }

    public void show(FragmentManager manager, String tag) {
        host().show(manager.mFragmentManager, tag);
    }

    public void dismiss() {
        host().dismiss();
    }

    public Dialog getDialog() {
        return host().getDialog();
    }

    public void onDismiss(DialogInterface dialog) {
        host().superOnDismiss(dialog);
    }
}
