/*
 * Builds an AlertDialog from stored settings. create() wraps the message in a SpannableString with
 * the clickable span over the chosen range, and it marks the dialog so that onCreate turns on link
 * handling for the message view. AlertDialog sets up its message TextView only in onCreate, which
 * runs on the first show, so the movement method cannot be set inside create(). Without
 * LinkMovementMethod the span is still drawn, but taps on it do nothing.
 */
package com.baidu.mapframework.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

/**
 * Alert dialog whose message may hold a clickable part, e.g. a "details" link at its end.
 */
public class MDialog extends AlertDialog {

    /**
     * Set only by Builder.create, and only when a span was applied; read once in onCreate.
     */
    private boolean linkMessage;

    protected MDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because the message view is found only after the AlertDialog
        // has built its content.
        if (linkMessage) {
            TextView message = findViewById(android.R.id.message);
            if (message != null) {
                message.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Both values default to 0, an empty range, so no span is applied unless setClickRange
         * widens it.
         */
        private int clickStart;
        private int clickEnd;
        private ClickableSpan clickableSpan;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * The part of the message, start inclusive and end exclusive, that the clickable span covers.
         */
        public Builder setClickRange(int start, int end) {
            clickStart = start;
            clickEnd = end;
            return this;
        }

        public Builder setClickableSpan(ClickableSpan span) {
            clickableSpan = span;
            return this;
        }

        public MDialog create() {
            MDialog dialog = new MDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            CharSequence text = message;
            // The span is applied only when a message and a span exist and the range is non-empty.
            // For example, the message "Read the terms" with range 9 to 14 makes "terms"
            // clickable. A range running past the message length makes setSpan throw
            // IndexOutOfBoundsException.
            if (text != null && clickableSpan != null && clickEnd > clickStart) {
                SpannableString spannable = new SpannableString(text);
                spannable.setSpan(clickableSpan, clickStart, clickEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text = spannable;
                dialog.linkMessage = true;
            }
            // Runs after the span step, so the spanned text replaces the plain message when a span
            // was applied.
            if (text != null) {
                dialog.setMessage(text);
            }
            // A null text leaves this button out; a null listener still lets the button dismiss
            // the dialog.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            // The dialog is returned without being shown; the caller's show() is what triggers
            // onCreate and the link setup.
            return dialog;
        }
    }
}
