/*
 * Shows a modal dialog with a progress bar, a message, a "current/max" count and a percentage.
 * Until onCreate inflates the layout, setters store their values in fields, and onCreate replays
 * them onto the views. After that, setters write to the ProgressBar directly and call
 * requestUpdate. requestUpdate queues at most one message on a Handler, which reads the bar and
 * rewrites both text labels. The static factories configure a dialog before showing it, so their
 * settings go through the stored-field path.
 */
package com.baidu.mapframework.component3.update;

import com.baidu.BaiduMap.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;

/**
 * 基于 AlertDialog 的进度对话框，使用自定义布局显示进度数值和百分比。
 */
public class UpdateProgressDialog extends AlertDialog {
    private ProgressBar progressBar;
    private TextView messageTextView;
    private TextView progressTextView;
    private TextView percentTextView;
    private String progressFormat;
    private NumberFormat percentFormat;
    /**
     * Holds the value from the last accepted setProgressValue call; getProgressValue reads it only
     * while the bar does not exist.
     */
    private int progressValue;
    private int maxValue;
    /**
     * Sum of increments requested before onCreate, for example +5 then +3 is stored as 8 and
     * applied once.
     */
    private int pendingIncrement;
    /**
     * True between onStart and onStop, and it gates setProgressValue.
     */
    private boolean started;
    private Drawable pendingProgressDrawable;
    private Drawable pendingIndeterminateDrawable;
    private CharSequence pendingMessage;
    /**
     * Created in onCreate, so requestUpdate does nothing before the views exist.
     */
    private Handler updateHandler;
    private boolean indeterminate = false;

    public UpdateProgressDialog(Context ctx) {
        super(ctx, R.style.AlertDialogBlue);
        initDefaults();
    }

    private void initDefaults() {
        // %1d and %2d are field widths, not argument indices, so progress 3 of max 5 renders as
        // "3/ 5".
        this.progressFormat = "%1d/%2d";
        this.percentFormat = NumberFormat.getPercentInstance();
        // Rounds to a whole percent, so 0.256 shows as "26%" in a locale such as US English.
        this.percentFormat.setMaximumFractionDigits(0);
    }

    private void requestUpdate() {
        // Coalesces requests: a queued refresh already covers later changes, because the handler
        // reads the bar's current state when it runs.
        if (this.updateHandler != null && !this.updateHandler.hasMessages(0)) {
            this.updateHandler.sendEmptyMessage(0);
        }

    }

    public static UpdateProgressDialog createAndShow(Context ctx, CharSequence title, CharSequence message) {
        return createIndeterminateAndShow(ctx, title, message, false);
    }

    public static UpdateProgressDialog createIndeterminateAndShow(Context ctx, CharSequence title, CharSequence message, boolean indeterminate) {
        return createAndShowWithListener(ctx, title, message, indeterminate, false, (DialogInterface.OnCancelListener)null);
    }

    public static UpdateProgressDialog createAndShowWithOptions(Context ctx, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        return createAndShowWithListener(ctx, title, message, indeterminate, cancelable, (DialogInterface.OnCancelListener)null);
    }

    /**
     * Every setter runs before show, so all of them take the stored-field path; show then triggers
     * onCreate, which applies them.
     */
    public static UpdateProgressDialog createAndShowWithListener(Context ctx, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        UpdateProgressDialog dialog = new UpdateProgressDialog(ctx);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    public int getMaxValue() {
        if (this.progressBar != null) {
            return this.progressBar.getMax();
        } else {
            return this.maxValue;
        }
    }

    public int getProgressValue() {
        return this.progressBar != null ? this.progressBar.getProgress() : this.progressValue;
    }

    /**
     * Before onCreate the increment is only added to pendingIncrement, and the bar is not touched.
     */
    public void incrementProgressBy(int diff) {
        if (this.progressBar != null) {
            this.progressBar.incrementProgressBy(diff);
            this.requestUpdate();
        } else {
            this.pendingIncrement += diff;
        }

    }

    public boolean isIndeterminate() {
        return this.progressBar != null ? this.progressBar.isIndeterminate() : this.indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        if (this.progressBar != null) {
            this.progressBar.setIndeterminate(indeterminate);
        } else {
            this.indeterminate = indeterminate;
        }

    }

    public void setIndeterminateDrawable(Drawable d) {
        if (this.progressBar != null) {
            this.progressBar.setIndeterminateDrawable(d);
        } else {
            this.pendingIndeterminateDrawable = d;
        }

    }

    public void setMaxValue(int max) {
        if (this.progressBar != null) {
            this.progressBar.setMax(max);
            this.requestUpdate();
        } else {
            this.maxValue = max;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.updateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The handler reads live values, so one message reflects every change made before
                // it runs.
                int progress = UpdateProgressDialog.this.progressBar.getProgress();
                int max = UpdateProgressDialog.this.progressBar.getMax();
                if (UpdateProgressDialog.this.progressFormat != null) {
                    String format = UpdateProgressDialog.this.progressFormat;
                    UpdateProgressDialog.this.progressTextView.setText(String.format(format, progress, max));
                } else {
                    UpdateProgressDialog.this.progressTextView.setText("");
                }

                double ratio;
                // A zero max counts as complete, which avoids dividing by zero and leaves the
                // percent label empty.
                if (max == 0) {
                    ratio = 1.0D;
                } else {
                    ratio = (double) progress / max;
                }

                // The percentage shows only below 100%. Progress 30 of 120 gives a ratio of 0.25
                // and a bold "25%", while 120 of 120 clears the label.
                if (UpdateProgressDialog.this.percentFormat != null && ratio < 1.0D) {
                    SpannableString string = new SpannableString(UpdateProgressDialog.this.percentFormat.format(ratio));
                    // 1 is Typeface.BOLD and 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so the span
                    // covers the whole string.
                    string.setSpan(new StyleSpan(1), 0, string.length(), 18);
                    UpdateProgressDialog.this.percentTextView.setText(string);
                } else {
                    UpdateProgressDialog.this.percentTextView.setText("");
                }

            }
        };
        setContentView(R.layout.alertdialog_rectangle);
        messageTextView = findViewById(R.id.message);
        progressBar = findViewById(R.id.progress);
        progressTextView = findViewById(R.id.progress_number);
        percentTextView = findViewById(R.id.progress_percent);
        // Only positive stored values are replayed, so zero or negative values leave the bar's
        // defaults in place.
        if (this.maxValue > 0) {
            this.setMaxValue(this.maxValue);
        }

        // setProgressValue checks started, which is still false here because onStart runs after
        // onCreate, so this call does not reach the bar.
        if (this.progressValue > 0) {
            this.setProgressValue(this.progressValue);
        }

        if (this.pendingIncrement > 0) {
            this.incrementProgressBy(this.pendingIncrement);
        }

        if (this.pendingProgressDrawable != null) {
            this.setProgressDrawable(this.pendingProgressDrawable);
        }

        if (this.pendingIndeterminateDrawable != null) {
            this.setIndeterminateDrawable(this.pendingIndeterminateDrawable);
        }

        if (this.pendingMessage != null) {
            this.setMessage(this.pendingMessage);
        }

        // Always applied, unlike the checks above, because false is a meaningful value too.
        this.setIndeterminate(this.indeterminate);
        // Fills both labels once the views are bound.
        this.requestUpdate();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.started = false;
    }

    /**
     * Takes effect only between onStart and onStop. Calls outside that window are dropped, not
     * stored the way the other setters store them.
     */
    public void setProgressValue(int value) {
        if (this.started) {
            this.progressBar.setProgress(value);
            this.progressValue = value;
            this.requestUpdate();
        }

    }

    public void setProgressDrawable(Drawable d) {
        if (this.progressBar != null) {
            this.progressBar.setProgressDrawable(d);
        } else {
            this.pendingProgressDrawable = d;
        }

    }

    /**
     * A null format blanks the count label. Otherwise it is given progress and max as two int
     * arguments.
     */
    public void setProgressFormat(String format) {
        this.progressFormat = format;
        this.requestUpdate();
    }

    /**
     * A null format blanks the percent label on the next refresh.
     */
    public void setPercentFormat(NumberFormat format) {
        this.percentFormat = format;
        this.requestUpdate();
    }

    @Override
    public void setMessage(CharSequence message) {
        // progressBar stands in as the sign that the views are bound, since messageTextView is
        // assigned in the same onCreate pass.
        if (this.progressBar != null) {
            this.messageTextView.setText(message);
        } else {
            this.pendingMessage = message;
        }

    }
}
