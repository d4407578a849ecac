/*
 * Wraps a ProgressDialog in a DialogFragment so the fragment manager handles showing it and
 * re-creating it. The message travels in the arguments Bundle, which survives re-creation. The
 * cancel listener is held in a plain field instead.
 */
package com.baidu.mapframework.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * The progress dialog MProgressDialog shows: a spinner with an optional message, the same for
 * every style.
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String KEY_MESSAGE = "message";

    /**
     * This listener is not stored in the arguments, so a fragment re-created by the system has a
     * null listener and its cancels are not reported.
     */
    private DialogInterface.OnCancelListener cancelListener;

    public static ProgressDialogFragment newInstance(int style, String message,
                                                     DialogInterface.OnCancelListener cancelListener) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        fragment.setArguments(args);
        fragment.cancelListener = cancelListener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // Indeterminate mode shows a spinner; no progress value is ever set.
        dialog.setIndeterminate(true);
        // requireArguments throws if the fragment was built without newInstance; a null message
        // simply leaves the dialog without text.
        String message = requireArguments().getString(KEY_MESSAGE);
        if (message != null) {
            dialog.setMessage(message);
        }
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Reached when the dialog is cancelled, for example by the back key. A plain dismiss()
        // does not call this, so the listener is not told.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
