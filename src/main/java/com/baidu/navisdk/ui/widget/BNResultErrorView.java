/*
 * Error panel with a message, a retry button and a hint background, built by inflating
 * bnav_rg_result_error in its only constructor. BNLoadingView drives it, forwarding message text,
 * hint visibility and the retry listener through the setters here.
 */
package com.baidu.navisdk.ui.widget;

import com.baidu.navisdk.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @ClassName BNResultErrorView
 */
public class BNResultErrorView extends RelativeLayout {

    private View repeatButton;
    private TextView messageText;
    private View hintView;


    /**
     * Only the attribute constructor exists, so the view is created from XML; inflating with a
     * non-null root adds the layout's views under this view.
     */
    public BNResultErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bnav_rg_result_error, this);
        repeatButton = findViewById(R.id.repeat_btn);
        messageText = (TextView) findViewById(R.id.hint_text);
        hintView = findViewById(R.id.hint_text_bg);
    }

    /**
     * The hint methods check for null, while setRepeatButtonListener and setText do not, so the
     * layout must contain repeat_btn and hint_text.
     */
    public void hideHint() {
        if (hintView != null) {
            hintView.setVisibility(GONE);
        }
    }

    public void showHint() {
        if (hintView != null) {
            hintView.setVisibility(VISIBLE);
        }
    }

    public void setRepeatButtonListener(OnClickListener listener) {
        repeatButton.setOnClickListener(listener);
    }

    public void setText(String text) {
        messageText.setText(text);
    }
}
