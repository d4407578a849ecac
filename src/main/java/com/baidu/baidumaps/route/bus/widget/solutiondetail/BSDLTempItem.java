/*
 * Placeholder list item with no child views: update changes nothing and returns false, and
 * setContainerBackgroundColor ignores its color.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemArgs;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemBase;

public class BSDLTempItem extends BSDLItemBase {
    public BSDLTempItem(Context context) {
        this(context, null);
    }

    public BSDLTempItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BSDLTempItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean update(BSDLItemArgs args) {
        // Returns false for every argument, including null.
        return false;
    }

    /**
     * Nothing is tinted because this item creates no container view.
     */
    @Override
    public void setContainerBackgroundColor(int res) {

    }
}
