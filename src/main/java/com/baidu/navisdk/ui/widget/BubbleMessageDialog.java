/*
 * Builds a message dialog on top of BubbleDialog. The constructor inflates a layout with a message
 * line and three text buttons (positive, negative, extra), hands it to the parent as content, and
 * keeps references to those views. The chained setters then fill in text and click handlers, and
 * each returns this. Colours and backgrounds are applied at construction and again on every show.
 * Back presses run the parent's handling first and then an optional listener.
 */
package com.baidu.navisdk.ui.widget;

import com.baidu.navisdk.R;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.ui.util.ResourceUtils;

import inflater.ViewInflater;

public class BubbleMessageDialog extends BubbleDialog {

    private LinearLayout container;
    private TextView messageView;
    private TextView positiveView;
    private TextView extraView;
    private TextView negativeView;
    private BackPressedListener backListener;

    public interface BackPressedListener {
        public void onBackPressed();
    }

    public BubbleMessageDialog(Activity context) {
        super(context);
        View messageDebugView = ViewInflater.inflate(context, R.layout.nsdk_layout_bubble_data_2_msg, null);

        // The label is read through ViewInflater's resources rather than the Activity's, and is
        // passed to the parent before the content view is attached.
        String firstButtonText = ViewInflater.getResources().getString(R.string.nsdk_dialog_message_btn_cancel);
        setCancelText(firstButtonText);
        setContent(messageDebugView);

        // The lookups search the inflated tree, not the dialog window, so they work before the
        // dialog is shown.
        container = (LinearLayout) messageDebugView.findViewById(R.id.dlg_content);
        messageView = (TextView) messageDebugView.findViewById(R.id.tv_message);
        positiveView = (TextView) messageDebugView.findViewById(R.id.btn_positive);
        negativeView = (TextView) messageDebugView.findViewById(R.id.btn_negative);
        extraView = (TextView) messageDebugView.findViewById(R.id.extra_view);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        // Must run after the four view fields are assigned, because applyTheme dereferences them.
        applyTheme();
    }

    @Override
    public void onBackPressed() {
        // The parent's back handling runs first, so the listener is notified after it.
        super.onBackPressed();
        if (backListener != null) {
            backListener.onBackPressed();
        }
    }

    public BubbleMessageDialog setBackListener(BackPressedListener backListener) {
        this.backListener = backListener;
        return this;
    }

    /**
     * Hides the negative and extra buttons and leaves the positive one. Passing false does
     * nothing, so this cannot show a button again once it is gone.
     */
    public BubbleMessageDialog hideButtons(boolean hide) {
        if (hide) {
            negativeView.setVisibility(View.GONE);
            extraView.setVisibility(View.GONE);
        }
        return this;
    }

    public BubbleMessageDialog hideNegativeButton(boolean hide) {
        if (hide) {
            negativeView.setVisibility(View.GONE);
        }
        return this;
    }

    public void applyTheme() {
        // Night-style drawables and colours are applied unconditionally. The method has no input,
        // so calling it again only reapplies the same look.
        positiveView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.nsdk_drawable_listview_item_middle_night));
        negativeView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.nsdk_drawable_listview_item_middle_night));
        extraView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.nsdk_drawable_listview_item_middle_night));
        messageView.setTextColor(ResourceUtils.getColor(R.color.subway_result_dialog_content_color));
        positiveView.setTextColor(ResourceUtils.getColor(R.color.subway_result_dialog_button_color));
        negativeView.setTextColor(ResourceUtils.getColor(R.color.subway_result_dialog_button_color));
        extraView.setTextColor(ResourceUtils.getColor(R.color.subway_result_dialog_button_color));
    }

    @Override
    public void show() {
        // Resources are resolved again just before display rather than only at construction.
        applyTheme();
        super.show();
    }

    /**
     * Only the click handler can be set here; the extra button's text comes from the layout.
     */
    public BubbleMessageDialog setExtraClickListener(View.OnClickListener listener) {
        extraView.setOnClickListener(listener);
        return this;
    }

    public BubbleMessageDialog setPositiveText(String text) {
        positiveView.setText(text);
        return this;
    }

    public BubbleMessageDialog setPositiveClickListener(View.OnClickListener listener) {
        positiveView.setOnClickListener(listener);
        return this;
    }

    public BubbleMessageDialog setNegativeClickListener(View.OnClickListener listener) {
        negativeView.setOnClickListener(listener);
        return this;
    }

    public BubbleMessageDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

}
