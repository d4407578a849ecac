/*
 * Compound button used by CardRowCell. It inflates three image slots and a text view. setType
 * picks the active slot, hides the other two, and sets padding and text size. getImage returns
 * whichever slot setType chose last, so callers call setType before loading an image into it.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.row;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.util.common.ScreenMetrics;

public class RowButton extends RelativeLayout {

    /**
     * Paddings are worked out once, when the class loads, from ScreenMetrics density.
     */
    private static final int paddingLeft = ScreenMetrics.getInstance().dp(10);

    private static final int paddingRight = ScreenMetrics.getInstance().dp(10);

    private static final int paddingTop = ScreenMetrics.getInstance().dp(5);

    private static final int paddingBottom = ScreenMetrics.getInstance().dp(5);

    private ImageView imageView;
    private TextView textView;

    public RowButton(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RowButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RowButton(@NonNull Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, 2131559103, this);
        imageView = findViewById(2130838848);
        textView = findViewById(2130838850);
    }

    public void hideText() {
        textView.setVisibility(GONE);
    }

    public ImageView getImage() {
        return imageView;
    }

    /**
     * Shows the text view again after hideText, so a reused button doesn't keep its text hidden
     * once new text is bound.
     */
    public void setText(CharSequence charSequence) {
        textView.setVisibility(VISIBLE);
        textView.setText(charSequence);
    }

    public void setTextColor(@ColorInt int color) {
        textView.setTextColor(color);
    }

    /**
     * Type 3 uses horizontal padding only and 12dp text. Type 5 drops all padding and uses 15dp
     * text. Any other type uses full padding and 12dp text. The chosen slot's own visibility is
     * left unchanged, so the caller sets it after this call.
     */
    public void setType(int type) {
        if (type == 3) {
            setPadding(paddingLeft, 0, paddingRight, 0);
            findViewById(2130838848).setVisibility(GONE);
            findViewById(2130838846).setVisibility(GONE);
            imageView = findViewById(2130838851);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else if (type == 5) {
            setPadding(0, 0, 0, 0);
            findViewById(2130838848).setVisibility(GONE);
            findViewById(2130838851).setVisibility(GONE);
            imageView = findViewById(2130838846);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        } else {
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            findViewById(2130838851).setVisibility(GONE);
            findViewById(2130838846).setVisibility(GONE);
            imageView = findViewById(2130838848);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
    }
}
