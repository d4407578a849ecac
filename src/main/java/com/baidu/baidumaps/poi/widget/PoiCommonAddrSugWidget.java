/*
 * Inflates a fixed child layout into this FrameLayout from each constructor, so the widget behaves
 * the same whether it is built in code or from XML.
 */
package com.baidu.baidumaps.poi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PoiCommonAddrSugWidget extends FrameLayout {

    public PoiCommonAddrSugWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public PoiCommonAddrSugWidget(@NonNull Context context,
                                  @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PoiCommonAddrSugWidget(@NonNull Context context,
                                  @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // With this frame as root, inflate attaches the layout and returns the frame. The
        // following lookup searches the new children, and its result is not kept.
        LayoutInflater.from(getContext())
                .inflate(2131559224, this)
                .findViewById(2130838971);
    }

}
