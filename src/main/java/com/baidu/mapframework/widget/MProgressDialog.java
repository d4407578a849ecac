/*
 * Keeps at most one progress dialog fragment on screen, held in the static currentDialog. Every
 * show overload goes through showDialog, which dismisses the previous dialog before it creates and
 * shows a new ProgressDialogFragment.
 */
package com.baidu.mapframework.widget;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

public class MProgressDialog {
    static final int DEFAULT_STYLE = 1;

    /**
     * Shared by all callers: set by showDialog and cleared by dismiss.
     */
    static ProgressDialogFragment currentDialog;

    private static boolean isActivityAlive(Activity act) {
        return (act != null && !act.isFinishing());
    }

    private static void showDialog(FragmentActivity act, int style, String message,
                                   String strMessage, DialogInterface.OnCancelListener cancelListener, boolean cancelOnTouchOutside) {
        // Dismissing first means a second show replaces the first dialog instead of stacking on
        // it. A null or finishing activity then gets no dialog at all.
        dismiss();
        if (!isActivityAlive(act) || act.getSupportFragmentManager() == null) {
            return;
        }
        // Any exception from creating or showing the fragment is dropped, and the caller gets no
        // error.
        try {
            currentDialog = ProgressDialogFragment.newInstance(style, strMessage, cancelListener);
            // cancelOnTouchOutside is passed to setCancelable, so false makes the dialog not
            // cancelable at all.
            currentDialog.setCancelable(cancelOnTouchOutside);
            currentDialog.show(act.getSupportFragmentManager(), "BMProgressDialog");
        } catch (Exception e) {

        }

    }

    public static void dismiss() {
        // A null fragment manager means the fragment is not attached, so dismiss is skipped.
        // currentDialog is reset either way.
        if (currentDialog != null && currentDialog.getFragmentManager() != null) {
            currentDialog.dismiss();
        }
        currentDialog = null;
    }

    public static void show(FragmentActivity act, String tag, String message, DialogInterface.OnCancelListener cancelListener) {
        // The fourth argument, message, is what goes to the fragment as strMessage.
        showDialog(act, 0, tag, message, cancelListener, true);
    }

    public static void show(FragmentActivity act, String tag, String message) {
        showDialog(act, 0, tag, message, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }, true);
    }

    public static void show(FragmentActivity act, int style, DialogInterface.OnCancelListener cancelListener) {
        showDialog(act, style, null, null, cancelListener, true);
    }

    public static void show(FragmentActivity act, DialogInterface.OnCancelListener cancelListener) {
        showDialog(act, 0, null, null, cancelListener, true);
    }

    public static void show(FragmentActivity act, DialogInterface.OnCancelListener cancelListener, boolean cancelOnTouchOutside) {
        showDialog(act, 0, null, null, cancelListener, cancelOnTouchOutside);
    }

}
