/*
 * A plain Dialog with confirm, cancel and close buttons taken from a layout. Confirm and cancel
 * report which button was pressed through ButtonClickCallback, using BUTTON_CONFIRM or
 * BUTTON_CANCEL. Close only dismisses the dialog. A back press is turned into a cancel click, so
 * the callback also sees BUTTON_CANCEL in that case.
 */
package com.baidu.navisdk.ui.widget;

import com.baidu.navisdk.R;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import inflater.ViewInflater;

public class ButtonDialog extends Dialog {
    private ButtonClickCallback listener = null;

    private TextView cancelButton = null;

    private TextView closeButton = null;

    private TextView confirmButton = null;

    public final static int BUTTON_CANCEL = 1;

    public final static int BUTTON_CONFIRM = 2;

    public interface ButtonClickCallback {
        public void onButtonClick(int whichButton);
    }

    public ButtonDialog(Activity activity) {
        super(activity, R.style.CustomDialogButton);

        View inputDialog = ViewInflater.inflate(activity, R.layout.nsdk_layout_button_dialog, null);
        // If setting the content throws, the constructor stops here and the button fields stay
        // null. setConfirmVisible and onBackPressed check for null, so they then do nothing.
        try {
            setContentView(inputDialog);
        } catch (Throwable e) {
            return;
        }

        confirmButton = (TextView) inputDialog.findViewById(R.id.confirm);
        closeButton = (TextView) inputDialog.findViewById(R.id.close_btn);
        cancelButton = (TextView) inputDialog.findViewById(R.id.cancel);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction still applies.
                // Confirm does not dismiss the dialog itself, and with no listener the click has
                // no effect.
                if (listener != null) {
                    listener.onButtonClick(BUTTON_CONFIRM);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonDialog.this.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(BUTTON_CANCEL);
                }
            }
        });
    }

    public ButtonDialog setListener(ButtonClickCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * true shows the button; false removes it from layout (GONE) rather than just hiding it.
     */
    public void setConfirmVisible(boolean flag) {
        if (confirmButton != null) {
            if (flag) {
                confirmButton.setVisibility(View.VISIBLE);
            } else {
                confirmButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (cancelButton != null) {
            // Goes through the cancel button's click handler, so the callback receives
            // BUTTON_CANCEL exactly as if the button were tapped.
            cancelButton.performClick();
        }
    }
}
