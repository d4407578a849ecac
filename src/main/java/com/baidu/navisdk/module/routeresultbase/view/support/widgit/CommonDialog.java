/*
 * Builds a modal dialog with an optional icon, title, message and up to two text buttons, all
 * taken from one inflated layout. The views are inflated and looked up in the constructor, so the
 * setters can run before the dialog is shown; the nested Builder's create usually drives them.
 * onCreate then attaches the layout, and onStart works out again which sections and the button
 * divider are visible from the texts present at that moment. Button taps go through onClick, which
 * calls the stored listener and then dismisses the dialog.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.widgit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.R;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private final static String logTag = "B4NavDialog";

    /**
     * 对话框整体布局
     */
    private View contentView;

    /**
     * 对话框的图标
     */
    private ImageView iconView;

    /**
     * 对话框标题
     */
    private TextView titleView;

    /**
     * 对话框的信息
     */
    private TextView messageView;

    /**
     * 对话框确定按钮
     */
    private TextView positiveButton;

    /**
     * 对话框取消按钮
     */
    private TextView negativeButton;

    /**
     * 对话框标题、信息整体布局
     */
    private View contentLayout;

    /**
     * 对话框正反面按钮之间的分割线
     */
    private View dividerPositive;

    /**
     * 对话框确定、取消按钮整体布局
     */
    private View buttonLayout;

    /**
     * 用来记录用户点击确定按钮的事件
     */
    private DialogInterface.OnClickListener positiveListener;

    /**
     * 用来记录用户点击取消按钮的事件
     */
    private DialogInterface.OnClickListener negativeListener;

    /**
     * Sends resource-id titles through setTitle(CharSequence), so an empty string resource hides
     * the title view just as an empty CharSequence does. Neither overload calls the Dialog's own
     * setTitle, so only the layout's title view changes and the window title does not.
     */
    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    /**
     * Reached only through the protected constructor or Builder.create. The views must be inflated
     * here, before any setter runs, because every setter dereferences the looked-up views.
     */
    private CommonDialog(Context context, int theme) {
        super(context, theme);

        initViews();
    }

    /**
     * 默认主题，供子类使用
     */
    protected CommonDialog(Context context) {
        // Uses the same fixed theme value as Builder(Context), so a subclass and a default-built
        // dialog look alike.
        this(context, 2131886091);
    }

    private void initViews() {
        // The layout is inflated with a null root, so its root layout attributes are not applied
        // until onCreate passes explicit MATCH_PARENT params.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // 对话框布局
        contentView = inflater.inflate(2131558772, null);

        // The lookups and the bold flags run only when inflation returned a view; otherwise every
        // view field stays null.
        if (contentView != null) {
            iconView = (ImageView) contentView.findViewById(R.id.icon);
            titleView = (TextView) contentView.findViewById(R.id.title);
            messageView = (TextView) contentView.findViewById(R.id.message);
            // 确定按钮
            positiveButton = (TextView) contentView.findViewById(2130840644);
            // 取消按钮
            negativeButton = (TextView) contentView.findViewById(2130840283);

            // This container holds the title and message, and onStart hides it when both texts are
            // empty.
            contentLayout = contentView.findViewById(R.id.content);
            // 按钮之间的分割线
            dividerPositive = contentView.findViewById(2130838787);
            // 按钮整体布局
            buttonLayout = contentView.findViewById(2130838847);

            // Fake bold is set on the Paint, so it applies to any text set later without changing
            // the typeface.
            titleView.getPaint().setFakeBoldText(true);
            messageView.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Resources.getDrawable throws NotFoundException for an unknown id instead of returning null.
     * The GONE branch is therefore reached only when resources or the loaded drawable are null.
     */
    public void setIconResource(int resId) {
        Drawable icon = null;
        if (getContext().getResources() != null) {
            icon = getContext().getResources().getDrawable(resId);
        }
        if (icon != null) {
            iconView.setImageDrawable(icon);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * A null drawable hides the icon view instead of leaving an earlier image showing.
     */
    public void setIcon(Drawable icon) {

        if (icon != null) {
            iconView.setImageDrawable(icon);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * The visibility set here is provisional, because onStart decides it again from the view's
     * current text.
     */
    public void setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * Builder.create calls this only for sizes above 0; otherwise the layout's own size stays.
     */
    public void setMessageTextSize(int sp) {
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
    }

    /**
     * onClick reads the listener at tap time, so it can be set before or after the button text.
     */
    public void setNegativeButtonListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
    }

    /**
     * The dialog becomes the click handler only when the text is non-empty. Null or empty text
     * hides the button instead.
     */
    public void setNegativeButtonText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(text);
            negativeButton.setOnClickListener(this);
        } else {
            negativeButton.setVisibility(View.GONE);
        }
    }

    /**
     * onClick reads the listener at tap time, so the order relative to setPositiveButtonText does
     * not matter.
     */
    public void setPositiveButtonListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
    }

    /**
     * Same rule as the negative button: non-empty text shows the button and routes its taps to
     * onClick.
     */
    public void setPositiveButtonText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(text);
            positiveButton.setOnClickListener(this);
        } else {
            positiveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Writes into the layout's title view rather than the window title; null or empty text hides
     * it.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    public void setTitleTextSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
    }

    /**
     * Dispatches by view id, using the same ids that initViews used to look up the two buttons.
     * The listener, if one is set, runs before dismiss. A null listener still dismisses the
     * dialog, and taps on any other view do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == 2130840644) {
            if (positiveListener != null) {
                positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
            dismiss();
        } else if (view.getId() == 2130840283) {
            if (negativeListener != null) {
                negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
            dismiss();
        }
    }

    /**
     * Attaches the pre-inflated layout filling both axes; if inflation returned null, no content
     * is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (contentView != null) {
            setContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Runs each time the dialog starts, so visibility follows the texts present at show time and
     * not the order in which the setters ran.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // The title/message block shows if either text is non-empty. For example, title "Note"
        // with no message shows the block holding only the title.
        if (!TextUtils.isEmpty(titleView.getText()) || !TextUtils.isEmpty(
                messageView.getText())) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(titleView.getText())) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(messageView.getText())) {
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // There are three cases. With no button text the whole bar is hidden; with both texts the
        // bar and the divider between the buttons show. With exactly one, for example positive
        // "OK" and an empty negative, the bar shows without the divider.
        if (TextUtils.isEmpty(positiveButton.getText()) && TextUtils.isEmpty(
                negativeButton.getText())) {
            buttonLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(positiveButton.getText()) && !TextUtils.isEmpty(
                negativeButton.getText())) {
            buttonLayout.setVisibility(View.VISIBLE);
            dividerPositive.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            dividerPositive.setVisibility(View.GONE);
        }
    }

    /**
     * 创建一个新的 Dialog
     */
    public static class Builder {
        /**
         * Used both to build the dialog and to resolve resource-id texts, which the setters read
         * at call time.
         */
        private final Context context;
        private final int theme;
        /**
         * Defaults to cancelable; create always passes this value to the dialog.
         */
        private boolean cancelable = true;
        /**
         * Zero means unset, because create applies an icon resource or a text size only when it is
         * above 0.
         */
        private int iconResource, titleTextSize, messageTextSize;
        private Drawable icon;
        /**
         * These stay null until set; create passes them unchanged to the dialog setters, which
         * hide the matching views.
         */
        private CharSequence title, message, positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
            // 默认对话框主题
            theme = 2131886091;
        }

        /**
         * The given theme value is passed unchanged to the dialog constructor.
         */
        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        /**
         * Each call makes a new dialog, so one builder can produce several dialogs. An icon
         * resource above 0 wins over a drawable: with both set the drawable is ignored, and with
         * neither set setIcon(null) hides the icon.
         */
        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context, theme);

            if (iconResource > 0) {
                dialog.setIconResource(iconResource);
            } else {
                dialog.setIcon(icon);
            }

            if (titleTextSize > 0) {
                dialog.setTitleTextSize(titleTextSize);
            }

            if (messageTextSize > 0) {
                dialog.setMessageTextSize(messageTextSize);
            }

            // Texts and listeners are applied whether or not they were set; null texts hide their
            // views.
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setPositiveButtonText(positiveText);
            dialog.setPositiveButtonListener(positiveListener);
            dialog.setNegativeButtonText(negativeText);
            dialog.setNegativeButtonListener(negativeListener);
            dialog.setOnShowListener(showListener);
            dialog.setOnDismissListener(dismissListener);
            dialog.setOnCancelListener(cancelListener);
            dialog.setCancelable(cancelable);

            return dialog;
        }

        public Builder setCancelable(boolean flag) {
            cancelable = flag;
            return this;
        }

        public Builder setIconResource(int resId) {
            iconResource = resId;
            return this;
        }

        public Builder setIcon(Drawable drawable) {
            icon = drawable;
            return this;
        }

        /**
         * Context.getText resolves the text at once and keeps any styling; a text size stored by
         * an earlier call is kept.
         */
        public Builder setMessage(int resId) {
            message = context.getText(resId);
            return this;
        }

        public Builder setMessage(int resId, int sp) {
            message = context.getText(resId);
            messageTextSize = sp;
            return this;
        }

        public Builder setMessage(CharSequence text) {
            message = text;
            return this;
        }

        public Builder setMessage(CharSequence text, int sp) {
            message = text;
            messageTextSize = sp;
            return this;
        }

        /**
         * The listener may be null; a tap still dismisses the dialog as long as the button text is
         * non-empty.
         */
        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            negativeText = context.getText(resId);
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Handed to the dialog in create through Dialog.setOnCancelListener.
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            showListener = listener;
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            positiveText = context.getText(resId);
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setTitle(int resId) {
            title = context.getText(resId);
            return this;
        }

        public Builder setTitle(int resId, int sp) {
            title = context.getText(resId);
            titleTextSize = sp;
            return this;
        }

        /**
         * Only the text changes here: after setTitle("A", 18).setTitle("B") the title reads "B" at
         * size 18.
         */
        public Builder setTitle(CharSequence text) {
            title = text;
            return this;
        }

        public Builder setTitle(CharSequence text, int sp) {
            title = text;
            titleTextSize = sp;
            return this;
        }

        /**
         * Runs create followed by show, so onCreate and onStart have already applied the layout
         * and visibility when the dialog is returned.
         */
        public CommonDialog show() {
            CommonDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
