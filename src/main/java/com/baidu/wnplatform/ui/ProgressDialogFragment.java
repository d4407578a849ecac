/*
 * Shows a modal loading dialog as a DialogFragment built from an optional title, message and
 * layout id stored in the fragment arguments. Every factory method goes through create, which also
 * stores the cancel listener in a static field shared by all instances, so the newest creation
 * replaces any earlier listener. onCreateDialog builds the inner LoadingDialog from the arguments,
 * onActivityCreated wires it to the fragment's view and listeners, and onCancel or dismiss clear
 * the listener. The dismissed flag lets a show that arrives after dismiss close the fragment
 * instead of appearing.
 */
package com.baidu.wnplatform.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.platform.comapi.util.SwitchableLog;

public class ProgressDialogFragment extends DialogFragment {
    private static final String TITLE_KEY = "title";
    private static final String MESSAGE_KEY = "message";
    private static final String LAYOUT_RES_KEY = "layout_resid";
    private static final String SAVED_DIALOG_STATE_KEY = "android:savedDialogState";
    /**
     * Static, so it outlives any single fragment; set in create and reset to null on cancel or
     * dismiss.
     */
    private static DialogInterface.OnCancelListener cancelListener;
    /**
     * Set by dismiss and read by LoadingDialog.show to avoid showing a dialog that was already
     * dismissed.
     */
    private boolean dismissed = false;

    /**
     * Empty or null title and message are left out of the bundle; layout id 0 is still stored and
     * later selects the default layout.
     */
    private static ProgressDialogFragment create(String title, String message, int layoutId, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialogFragment.cancelListener = cancelListener;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString(TITLE_KEY, title);
        }

        if (!TextUtils.isEmpty(message)) {
            bundle.putString(MESSAGE_KEY, message);
        }

        bundle.putInt(LAYOUT_RES_KEY, layoutId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ProgressDialogFragment newInstanceWithLayout(int layoutId, DialogInterface.OnCancelListener cancelListener) {
        return create(null, null, layoutId, cancelListener);
    }

    public static ProgressDialogFragment newInstanceWithLayoutAndMessage(int layoutId, String message, DialogInterface.OnCancelListener cancelListener) {
        return create(null, message, layoutId, cancelListener);
    }

    public static ProgressDialogFragment newInstance(String title, String message) {
        return create(title, message, 0, null);
    }

    public static ProgressDialogFragment newInstanceWithListener(String title, String message, DialogInterface.OnCancelListener cancelListener) {
        return create(title, message, 0, cancelListener);
    }

    @Override
    public void dismiss() {
        this.dismissed = true;
        // Without an attached activity nothing is dismissed through the manager, but the flag and
        // listener are still reset. dismissAllowingStateLoss does not fail when state has already
        // been saved, and any exception is logged and swallowed.
        if (this.getActivity() != null) {
            try {
                this.dismissAllowingStateLoss();
            } catch (Exception exception) {
                SwitchableLog.logException(ProgressDialogFragment.class.getSimpleName(), "exception", exception);
            }
        }

        cancelListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Mirrors DialogFragment's own setup: only when the fragment shows a dialog and one exists
        // is its view placed in the dialog, the owner set, cancelability and both listeners bound,
        // and saved dialog state restored.
        if (!this.getShowsDialog()) {
            return;
        } else {
            Dialog dialog = this.getDialog();
            if (dialog == null) {
                return;
            } else {
                View view = this.getView();
                if (view != null) {
                    // A view that already has a parent cannot become the dialog's content, so this
                    // fails fast.
                    if (view.getParent() != null) {
                        throw new IllegalStateException("DialogFragment can not be attached to a container view");
                    }

                    dialog.setContentView(view);
                }

                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    dialog.setOwnerActivity(activity);
                }

                dialog.setCancelable(this.isCancelable());
                dialog.setOnCancelListener(this);
                dialog.setOnDismissListener(this);
                if (savedInstanceState != null) {
                    Bundle dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE_KEY);
                    if (dialogState != null) {
                        dialog.onRestoreInstanceState(dialogState);
                    }
                }

            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The listener fires at most once; clearing it afterwards means a later cancel will not
        // call it again.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
        cancelListener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Instances from create always have arguments; a layout id of 0 is replaced by the default
        // inside LoadingDialog, and only the message entry of the bundle is read there.
        return new LoadingDialog(this.getActivity(),
                this.getArguments().getInt(LAYOUT_RES_KEY),
                this.getArguments());
    }

    /**
     * Inner rather than static, so show can read the enclosing fragment's dismissed flag and call
     * its dismissAllowingStateLoss.
     */
    public class LoadingDialog extends Dialog {
        private final int defaultLayout = 2131558447;
        private int layoutRes;
        private String message;

        public LoadingDialog(Context context, int layoutId, Bundle bundle) {
            super(context, 2131887028);
            this.layoutRes = 2131558447;
            this.message = "";
            // A zero layout id keeps the default layout; any other id replaces it.
            if (layoutId != 0) {
                this.layoutRes = layoutId;
            }

            if (bundle != null && bundle.containsKey("message")) {
                this.message = bundle.getString("message");
            }

            this.setContentView(this.layoutRes);
            this.getWindow().getAttributes().gravity = 17;
            // Only a non-empty message sets the text and starts the rotating animation, spun at
            // constant speed by the linear interpolator; with no message the layout is shown
            // unchanged.
            if (!TextUtils.isEmpty(this.message)) {
                TextView textView = (TextView) this.findViewById(2130837828);
                if (textView != null) {
                    textView.setText(this.message);
                }

                ImageView loading = (ImageView) this.findViewById(2130837722);
                Animation rotate = AnimationUtils.loadAnimation(context, 2130968593);
                LinearInterpolator lir = new LinearInterpolator();
                rotate.setInterpolator(lir);
                loading.startAnimation(rotate);
            }
        }

        @Override
        public void show() {
            try {
                // If dismiss ran before the dialog was shown, the fragment is dismissed instead,
                // so the dialog does not appear after the caller asked it to go away.
                if (!dismissed) {
                    super.show();
                } else {
                    dismissAllowingStateLoss();
                }
            } catch (Exception exception) {
                SwitchableLog.logException(ProgressDialogFragment.class.getSimpleName(), "exception", exception);
            }
        }
    }
}
