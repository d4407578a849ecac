/*
 * Custom RelativeLayout that inflates a fixed child layout into itself and shows text read from
 * its XML attribute. The text is prefixed with a full-width space so it reads as an indented list
 * line.
 */
package com.baidu.navisdk.ui.disclaimer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.R;

import inflater.ViewInflater;

/**
 *
 * 描述: 前面带空格的列表文本
 */

public class DisclaimerLineView extends RelativeLayout {
    public DisclaimerLineView(Context context) {
        this(context, null);
    }

    public DisclaimerLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisclaimerLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View contentView = ViewInflater.inflate(context,
                2131558813, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[] { 2130772875 });
        // Reads the single requested attribute at index 0. If the attribute is not set, the string
        // is null.
        String content = typedArray.getString(0);
        // Recycled straight after reading, so the array is not used again below.
        typedArray.recycle();

        TextView textView = contentView.findViewById(R.id.content);
        // Empty or missing content leaves the inflated text as it is instead of showing a lone
        // space.
        if (!TextUtils.isEmpty(content)) {
            // 行首加全角空格
            textView.setText(String.format("\u3000 %s", content));
        }
    }
}
