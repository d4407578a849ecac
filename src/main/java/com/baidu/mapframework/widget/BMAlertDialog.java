/*
 * An AlertDialog built through its Builder, which collects every setting and applies them all in
 * create. The one extra setting, message gravity, cannot be applied there, because AlertDialog
 * builds its message view only in onCreate. So create stores the gravity in the dialog, and
 * onCreate applies it after super.onCreate. show is create followed by Dialog.show.
 */
package com.baidu.mapframework.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The app's alert dialog: title, message, an optional custom view and up to two buttons.
 */
public class BMAlertDialog extends AlertDialog {

    /**
     * -1 means unset; then the message keeps AlertDialog's own gravity.
     */
    private int messageGravity = -1;

    /**
     * Protected, so code outside the package and subclasses has to go through Builder.
     */
    protected BMAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which inflates the layout holding android.R.id.message.
        if (messageGravity != -1) {
            TextView message = findViewById(android.R.id.message);
            // A layout without that id gives null, and the gravity is then skipped.
            if (message != null) {
                message.setGravity(messageGravity);
            }
        }
    }

    /**
     * Collects settings without touching any dialog; nothing is created until create, so setters
     * can be called in any order.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        /**
         * The same -1 sentinel as the dialog's field.
         */
        private int messageGravity = -1;
        private View view;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Dialogs are cancelable unless this is turned off.
         */
        private boolean cancelable = true;
        private DialogInterface.OnKeyListener onKeyListener;
        private DialogInterface.OnCancelListener onCancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Resource variants read text with getText, which keeps styled spans; an unknown id throws
         * Resources.NotFoundException.
         */
        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * A null listener is stored as given; the button still appears as long as its text is
         * non-null.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            this.onKeyListener = onKeyListener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public BMAlertDialog create() {
            BMAlertDialog dialog = new BMAlertDialog(context);
            // Title and message are set only when given, so unset ones keep AlertDialog's
            // defaults.
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            dialog.messageGravity = messageGravity;
            if (view != null) {
                dialog.setView(view);
            }
            // A button is added only when its text is set; a listener alone adds nothing.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            dialog.setCancelable(cancelable);
            // Unset listeners are passed as null, which leaves the dialog without one.
            dialog.setOnKeyListener(onKeyListener);
            dialog.setOnCancelListener(onCancelListener);
            return dialog;
        }

        public BMAlertDialog show() {
            BMAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
