/*
 * Map layout for the walking route page. Every constructor inflates walk_map_layout to fill the
 * parent. It then sets the inherited state list to three location items: a location change
 * listener, a get-located action and a location map action.
 */
package com.baidu.baidumaps.route.footbike;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.layout.auto.AutoLayoutInflater;
import com.baidu.map.layout.converter.annotation.AutoLayout;
import com.baidu.mapframework.common.mapview.BaseMapLayout;
import com.baidu.mapframework.common.mapview.DefaultLocationChangeListener;
import com.baidu.mapframework.common.mapview.action.GetLocatedAction;
import com.baidu.mapframework.common.mapview.action.LocationMapAction;
import com.baidu.mapframework.util.acd.StatefulList;

public class WalkMapLayout extends BaseMapLayout {
    public WalkMapLayout(Context context) {
        super(context);
        initView();
    }

    public WalkMapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WalkMapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @AutoLayout(value = "R.layout.walk_map_layout")
    private void initView() {
        // The inflated layout is sized to match the parent in both directions.
        addView(AutoLayoutInflater.inflate(getContext(), R.layout.walk_map_layout),
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Assigns a new StatefulList each time initView runs, replacing whatever the field held
        // before, and adds the three items in a fixed order.
        mStatefulList = new StatefulList();
        mStatefulList.add(new DefaultLocationChangeListener());
        mStatefulList.add(new GetLocatedAction());
        mStatefulList.add(new LocationMapAction());
    }
}
