/*
 * Holds the paddings that AgingMapEventService reads to size the map's display area. All four
 * paddings start at 0, so a model that is never set lets the map fill the whole screen. The
 * service subtracts bottomPadding from the screen height it gets from ScreenUtils.
 */
package com.baidu.navisdk.carresult.core.mapevent;

import com.baidu.navisdk.context.support.modelstore.BaseModel;

public class AgingMapViewport extends BaseModel {

    private int topOffset = 0;
    private int bottomPadding = 0;
    private int leftPadding = 0;
    private int rightPadding = 0;
    private int type;
    private int style;

    public void setType(int type) {
        this.type = type;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }
}
