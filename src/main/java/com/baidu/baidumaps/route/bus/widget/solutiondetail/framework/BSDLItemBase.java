/*
 * Abstract LinearLayout base for solution-detail list items. Subclasses bind a BSDLItemArgs in
 * update and recolour their container in setContainerBackgroundColor; each constructor chains to
 * the three-argument one.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.baidumaps.route.bus.widget.solutiondetail.BSDLItemConnectStatus;

public abstract class BSDLItemBase extends LinearLayout implements BSDLItemConnectStatus {
    public BSDLItemBase(Context context) {
        this(context, null);
    }

    public BSDLItemBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BSDLItemBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setContainerBackgroundColor(int color);

    public abstract boolean update(BSDLItemArgs args);

    /**
     * By default this delegates to update, so a subclass only overrides it when this path must
     * render differently.
     */
    public boolean updateFor3rd(BSDLItemArgs itemArgs) {
        return update(itemArgs);
    }

}
