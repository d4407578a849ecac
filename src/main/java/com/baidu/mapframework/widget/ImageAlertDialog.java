/*
 * Builds a dialog entirely in code, with no layout file. The Builder only stores settings, so its
 * setters may be called in any order before show(). Each call to show() makes a fresh dialog and
 * fresh views. show() stacks an optional image loaded with Glide, up to three text lines and a row
 * of up to two buttons inside a white, rounded vertical panel. It then wraps that panel in a
 * FrameLayout so the close icon can sit over the panel's top-end corner. Every clickable part is
 * wrapped by runThenDismiss, so the dialog's dismiss listener fires after the caller's click
 * listener.
 */
package com.baidu.mapframework.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapframework.common.util.ScreenUtils;
import com.bumptech.glide.Glide;

/**
 * Dialog with an image (animated GIFs play) above a title, a text, a smaller description and two
 * buttons, optionally with a close icon in the corner. Each button and the close icon run their
 * listener and then close the dialog.
 */
public class ImageAlertDialog extends Dialog {

    /**
     * Private so that dialogs come only from Builder.show(). The title bar is turned off here
     * because requestWindowFeature must run before any content view is set.
     */
    private ImageAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        /**
         * Width of the content view, in pixels or as a LayoutParams constant. The default
         * MATCH_PARENT makes the panel span the window unless the caller sets a width.
         */
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        /**
         * Corner radius in pixels for the white background; 0 leaves the corners square.
         */
        private int radius;
        /**
         * String resource ids for the three text lines; an id of 0 leaves that line out (see
         * addText).
         */
        private int titleId;
        private int contentId;
        private int descriptionId;
        /**
         * A null URL means no image view is added, and imageSizeId is then never read.
         */
        private String imageUrl;
        private int imageSizeId;
        /**
         * A null text leaves this button out, while a null listener still lets the button close
         * the dialog.
         */
        private String negativeText;
        private View.OnClickListener negativeListener;
        private String positiveText;
        private View.OnClickListener positiveListener;
        /**
         * When false, closeListener is never used, because the close icon is not created.
         */
        private boolean showClose;
        private View.OnClickListener closeListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setTitle(int resId) {
            titleId = resId;
            return this;
        }

        public Builder setContent(int resId) {
            contentId = resId;
            return this;
        }

        public Builder setDescription(int resId) {
            descriptionId = resId;
            return this;
        }

        /**
         * The image's side length comes from the dimension resource.
         */
        public Builder setImage(String url, int sizeResId) {
            imageUrl = url;
            imageSizeId = sizeResId;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setShowClose(boolean show, View.OnClickListener listener) {
            showClose = show;
            closeListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public ImageAlertDialog show() {
            final ImageAlertDialog dialog = new ImageAlertDialog(context);
            // 20dp of padding around the panel, converted to pixels for the current screen
            // density.
            int pad = ScreenUtils.dip2px(20, context);
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setGravity(Gravity.CENTER_HORIZONTAL);
            body.setPadding(pad, pad, pad, pad);
            // A GradientDrawable gives the panel its white fill and rounded corners without
            // needing an image.
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(radius);
            body.setBackground(background);
            if (imageUrl != null) {
                ImageView image = new ImageView(context);
                // getDimensionPixelSize throws Resources.NotFoundException for an unknown id, so
                // setImage must be given a real dimension resource along with the URL.
                int size = context.getResources().getDimensionPixelSize(imageSizeId);
                body.addView(image, new LinearLayout.LayoutParams(size, size));
                // Glide loads asynchronously, so the dialog appears first and the image fills in
                // later; the square size keeps the layout from jumping when it arrives.
                Glide.with(context).load(imageUrl).into(image);
            }
            // The order of these calls is the top-to-bottom order of the lines, and each call is
            // skipped when its id is 0.
            addText(body, titleId, 18, Color.BLACK);
            addText(body, contentId, 15, Color.DKGRAY);
            addText(body, descriptionId, 13, Color.GRAY);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // The negative button is added first, so it sits at the start of the row and the
            // positive button at the end.
            addButton(dialog, buttons, negativeText, negativeListener);
            addButton(dialog, buttons, positiveText, positiveListener);
            body.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The root is a FrameLayout so the close icon overlaps the panel instead of taking a
            // row of its own.
            FrameLayout root = new FrameLayout(context);
            root.addView(body);
            if (showClose) {
                ImageView close = new ImageView(context);
                close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                close.setOnClickListener(runThenDismiss(dialog, closeListener));
                root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            }
            // The width applies to the root view, and the height always wraps the content.
            dialog.setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty GradientDrawable has no color, so it replaces the window's default frame
            // and only the rounded white panel shows.
            dialog.getWindow().setBackgroundDrawable(new GradientDrawable());
            // Set before show(). A null value here leaves the dialog with no dismiss listener.
            dialog.setOnDismissListener(dismissListener);
            dialog.show();
            return dialog;
        }

        /**
         * sizeSp is in scaled pixels, because setTextSize(float) treats its argument as sp.
         */
        private void addText(LinearLayout body, int resId, int sizeSp, int color) {
            if (resId == 0) {
                return;
            }
            TextView text = new TextView(context);
            text.setText(resId);
            text.setTextSize(sizeSp);
            text.setTextColor(color);
            text.setGravity(Gravity.CENTER);
            body.addView(text);
        }

        /**
         * Width 0 with weight 1 shares the row equally among the buttons added: a single button
         * fills the row, and two buttons take half each.
         */
        private void addButton(ImageAlertDialog dialog, LinearLayout buttons, String text,
                               View.OnClickListener listener) {
            if (text == null) {
                return;
            }
            TextView button = new TextView(context);
            button.setText(text);
            button.setGravity(Gravity.CENTER);
            int pad = ScreenUtils.dip2px(12, context);
            button.setPadding(pad, pad, pad, pad);
            button.setOnClickListener(runThenDismiss(dialog, listener));
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        /**
         * The listener runs before dismiss, so it can still read the dialog's state. dismiss runs
         * even when the listener is null, but an exception thrown by the listener skips the
         * dismiss.
         */
        private static View.OnClickListener runThenDismiss(final Dialog dialog, final View.OnClickListener listener) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    dialog.dismiss();
                }
            };
        }
    }
}
