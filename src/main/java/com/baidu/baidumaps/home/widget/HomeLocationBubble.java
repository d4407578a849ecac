/*
 * A LinearLayout that inflates the location bubble layout into itself and lets callers change its
 * title text. All three constructors run the same inflation, so the title view is found whether
 * the bubble is built in code or from XML.
 */
package com.baidu.baidumaps.home.widget;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class HomeLocationBubble extends LinearLayout {
    private TextView titleView;

    public HomeLocationBubble(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        // Passing this as the root attaches the inflated views to the bubble, so the lookup below
        // searches the bubble's own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_location_bubble,this);
        titleView = view.findViewById(R.id.title);
    }

    public void setTitle(String title) {
        // Works only after initView has run, which every constructor does first.
        titleView.setText(title);
    }

    public HomeLocationBubble(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeLocationBubble(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
