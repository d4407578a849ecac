/*
 * Truck variant of the expanded toolbox that reuses the parent view as is and only supplies its
 * own log tag.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.expanded;

import android.app.Activity;

import toolboxholder.ToolboxHolder;
import toolboxaction.ToolboxActionListener;

public class TruckToolboxView extends ExpandedToolboxView {

    public TruckToolboxView(Activity context, ToolboxHolder data, ToolboxActionListener listener) {
        super(context, data, listener);
    }

    @Override
    protected String getLogTag() {
        return "TruckExpandedToolboxView";
    }

}
