/*
 * Expanded toolbox that keeps all of ExpandedToolboxView's behavior, including its layout,
 * three-column grid and scale animations, and changes only the tag used in its log output.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.expanded;

import android.app.Activity;

import toolboxholder.ToolboxHolder;
import toolboxaction.ToolboxActionListener;

public class MotorExpandedToolboxView extends ExpandedToolboxView {

    public MotorExpandedToolboxView(Activity activity, ToolboxHolder holder, final ToolboxActionListener listener) {
        super(activity, holder, listener);
    }

    @Override
    protected String getLogTag() {
        return "MotorExpandedToolboxView";
    }
}
