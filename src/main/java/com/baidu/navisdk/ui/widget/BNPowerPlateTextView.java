/*
 * Displays a licence plate as two text views, with the first character (the province) apart from
 * the rest, or a placeholder when there is no plate. Every constructor chains to the
 * three-argument one, which inflates nsdk_layout_power_plate and finds both text views. setText
 * splits its input across them and getText joins them back together.
 */
package com.baidu.navisdk.ui.widget;

import com.baidu.navisdk.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import inflater.ViewInflater;

public class BNPowerPlateTextView extends FrameLayout {

    private TextView provinceText;
    private TextView numberText;

    public BNPowerPlateTextView(Context context) {
        this(context, null);
    }

    /**
     * Hidden province text still counts: after setText("ABC123") and then setText(""), this
     * returns "A" followed by the placeholder.
     */
    public String getText() {
        return provinceText.getText().toString() + numberText.getText().toString();
    }

    public void setText(String text) {
        // Empty or null: hide the province view and show the placeholder with no padding or
        // background.
        if (TextUtils.isEmpty(text)) {
            provinceText.setVisibility(GONE);
            numberText.setText("车牌号待补充");
            numberText.setPadding(0, 0, 0, 0);
            numberText.setBackground(null);
        } else {
            provinceText.setVisibility(VISIBLE);
            // Splits off the first char, e.g. "ABC123" becomes "A" and "BC123"; a one-character
            // text leaves the number view empty.
            provinceText.setText(text.substring(0, 1));
            numberText.setText(text.substring(1));
            // Padding and the background drawable come from ViewInflater's resources rather than
            // this view's context.
            numberText.setPadding(ViewInflater.getResources().getDimensionPixelSize(R.dimen.dp_6), 0,
                    ViewInflater.getResources().getDimensionPixelSize(R.dimen.dp_6), 0);
            numberText.setBackground(ViewInflater.getResources().getDrawable(R.drawable.nsdk_shape_rect_10));
        }
    }

    public BNPowerPlateTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BNPowerPlateTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.nsdk_layout_power_plate, this);
        provinceText = view.findViewById(R.id.text_province_of_plate);
        numberText = view.findViewById(R.id.text_plate_number);
    }
}
