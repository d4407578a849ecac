/*
 * Builds its view tree in code: a vertical column holding a content frame, a secondary text line
 * and a row of two equal-width buttons. The builder-style setters fill and show those parts and
 * return the dialog for chaining. Each button calls its listener and then dismisses. setCloseable
 * decides whether back and outside touches may close the dialog.
 */
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.ui.util.ResourceUtils;

/**
 * 气泡样式的对话框：自定义内容、一行副文字，以及取消、确认两个按钮
 */
public class BubbleDialog extends Dialog {

    public interface ButtonListener {
        void onClick();
    }

    /**
     * Captured once at construction from the system night setting; it is not updated if that
     * setting changes while the dialog exists.
     */
    protected boolean nightMode;

    private final FrameLayout contentLayout;
    private final TextView secondaryView;
    private final TextView cancelView;
    private final TextView confirmView;
    private ButtonListener cancelListener;
    private ButtonListener confirmListener;
    private boolean closeable = true;

    public BubbleDialog(Activity context) {
        super(context);
        nightMode = ResourceUtils.isNightMode();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        contentLayout = new FrameLayout(context);
        secondaryView = new TextView(context);
        // The secondary text and both buttons start hidden, so a dialog that sets none of them
        // shows only the content.
        secondaryView.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(context);
        cancelView = new TextView(context);
        confirmView = new TextView(context);
        // Width 0 with weight 1 splits the row equally; a single shown button takes the whole row,
        // because the hidden one is GONE.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(cancelView, buttonParams);
        buttons.addView(confirmView, buttonParams);
        cancelView.setVisibility(View.GONE);
        confirmView.setVisibility(View.GONE);
        root.addView(contentLayout);
        root.addView(secondaryView);
        root.addView(buttons);
        setContentView(root);
        // The listener runs before dismiss, and dismiss happens even without a listener or when
        // the dialog is not closeable.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick();
                }
                dismiss();
            }
        });
    }

    public BubbleDialog setContent(View customView) {
        // Replaces any earlier content; null leaves the frame empty.
        contentLayout.removeAllViews();
        if (customView != null) {
            contentLayout.addView(customView);
        }
        return this;
    }

    public BubbleDialog setContentWidth(int width) {
        // Params exist because the constructor added contentLayout to root; width is in pixels or
        // a LayoutParams constant.
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.width = width;
        contentLayout.setLayoutParams(params);
        return this;
    }

    public BubbleDialog setContentHeight(int height) {
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.height = height;
        contentLayout.setLayoutParams(params);
        return this;
    }

    public BubbleDialog setSecondaryText(String text) {
        secondaryView.setText(text);
        // Null or empty text hides the line instead of leaving an empty gap.
        secondaryView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public BubbleDialog setCancelText(String cancelText) {
        cancelView.setText(cancelText);
        cancelView.setVisibility(View.VISIBLE);
        return this;
    }

    public BubbleDialog setCancelEnabled(boolean cancelable) {
        // A disabled button stays visible but ignores clicks.
        cancelView.setEnabled(cancelable);
        return this;
    }

    public BubbleDialog setConfirmText(String confirmText) {
        confirmView.setText(confirmText);
        confirmView.setVisibility(View.VISIBLE);
        return this;
    }

    public BubbleDialog setConfirmTextId(int confirmTextId) {
        return setConfirmText(getContext().getString(confirmTextId));
    }

    public BubbleDialog setConfirmEnabled(boolean confirmEnable) {
        confirmView.setEnabled(confirmEnable);
        return this;
    }

    public BubbleDialog setOnCancelClickListener(ButtonListener buttonListener) {
        cancelListener = buttonListener;
        return this;
    }

    public BubbleDialog setOnConfirmClickListener(ButtonListener buttonListener) {
        confirmListener = buttonListener;
        return this;
    }

    /** 不可关闭时，返回键和点击外部都不关闭对话框 */
    public BubbleDialog setCloseable(boolean closeable) {
        this.closeable = closeable;
        // setCancelable covers back presses and outside touches; onBackPressed below also checks
        // the flag.
        setCancelable(closeable);
        return this;
    }

    @Override
    public void onBackPressed() {
        if (closeable) {
            super.onBackPressed();
        }
    }
}
