/*
 * A debug overlay that inflates a fixed layout into itself and exposes two text views, one for a
 * page name and one for a velocity value, for other code to fill in.
 */
package com.baidu.mapframework.app.fpstack;

import com.baidu.BaiduMap.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 性能指标debug布局
 */
class DebugView extends LinearLayout {
    public TextView showPageNameView;
    public TextView showPageVelocityView;

    public DebugView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DebugView(Context context) {
        super(context);
        initView();
    }

    /**
     * Both constructors call this, and passing this view as the inflation root attaches the
     * layout's children directly to it, so the two lookups search that subtree.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bd_map_fps_debug_view, this);
        showPageNameView = view.findViewById(R.id.tv_show_cur_page_name);
        showPageVelocityView = view.findViewById(R.id.tv_show_velocity);
    }
}
