/*
 * Keeps at most one progress dialog on screen through a static reference. Every show variant goes
 * through showInternal, which first dismisses the current dialog and then, if the activity is
 * present and not finishing, creates and shows a new fragment with the layout id, message and
 * cancel listener; dismissDialog also clears the reference.
 */
package com.baidu.wnplatform.ui;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

public class ProgressDialogUtil {
    
    static final int DEFAULT_STYLE = 1;
    
    static ProgressDialogFragment dialog;
    
    public static void dismissDialog() {
        // dismiss is called only while the fragment has a fragment manager; the reference is
        // cleared in either case.
        if (dialog != null && dialog.getFragmentManager() != null) {
            dialog.dismiss();
        }
        dialog = null;
    }
    
    private static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
    
    public static void showWithLayout(FragmentActivity activity, int layRes,
            DialogInterface.OnCancelListener cancelListener) {
        showInternal(activity, layRes, null, null, cancelListener);
    }
    
    public static void showCancelable(FragmentActivity activity,
            DialogInterface.OnCancelListener cancelListener) {
        showInternal(activity, 0, null, null, cancelListener);
    }
    
    public static void showMessage(FragmentActivity activity, String title, String message) {
        // The listener passed here does nothing when the dialog is cancelled.
        showInternal(activity, 0, title, message, new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                
            }
        });
    }
    
    public static void showWithListener(FragmentActivity activity, String title, String message,
            DialogInterface.OnCancelListener cancelListener) {
        showInternal(activity, 0, title, message, cancelListener);
    }

    private static void showInternal(FragmentActivity activity, int layoutId, String title, String message,
                                     DialogInterface.OnCancelListener cancelListener) {
        // Dismissing first means a new request always removes the old dialog, even when the checks
        // below then show nothing.
        dismissDialog();
        if (!isActivityValid(activity)) {
            return;
        } else if (activity.getSupportFragmentManager() == null) {
            return;
        } else {
            try {
                // The fragment gets only the layout id, message and listener; exceptions from
                // creating or showing it are caught and ignored here.
                dialog = ProgressDialogFragment.newInstanceWithLayoutAndMessage(layoutId, message, cancelListener);
                dialog.show(activity.getSupportFragmentManager(), "BMProgressDialog");
            } catch (Exception exception) {

            }

        }
    }
}
