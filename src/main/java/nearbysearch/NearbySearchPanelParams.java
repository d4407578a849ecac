/*
 * Carries layout and display settings for the nearby-search panel on top of BaseParams: source,
 * vertical and horizontal layout and item layout ids, line padding, a select-point flag, a
 * day/night flag and a ToggleState. It mirrors NearbySearchFilterParams but starts from different
 * vertical layout ids and adds the padding, the select-point flag and the toggle state. Every
 * field is a plain getter/setter pair without checks, and toString lists each field except
 * toggleState.
 */
package nearbysearch;

import app.routeresult2.BaseParams;

public class NearbySearchPanelParams extends BaseParams {
    private int source;
    private int verticalLayoutId = 2131559069;
    /**
     * Horizontal ids start at -1 while vertical ids start at preset resources, so the horizontal
     * getters return -1 until their setters run.
     */
    private int horizontalLayoutId = -1;
    private int verticalRecyclerItemLayoutId = 2131559071;
    private int horizontalRecyclerItemLayoutId = -1;
    /**
     * Starts at 0; no unit or range is enforced here.
     */
    private int linePaddingTopAndBottom;
    /**
     * Starts null and is never created here, so getToggleState returns null until setToggleState
     * runs.
     */
    private ToggleState toggleState;

    /**
     * Both flags default to false until their setters are called.
     */
    private boolean showSelectPointTv;
    private boolean hasDayAndNightStyle;

    public void setHasDayAndNightStyle(boolean hasDayAndNightStyle) {
        this.hasDayAndNightStyle = hasDayAndNightStyle;
    }

    public void setHorizontalLayoutId(int horizontalLayoutId) {
        this.horizontalLayoutId = horizontalLayoutId;
    }

    public void setHorizontalRecyclerItemLayoutId(int horizontalRecyclerItemLayoutId) {
        this.horizontalRecyclerItemLayoutId = horizontalRecyclerItemLayoutId;
    }

    public void setLinePaddingTopAndBottom(int linePaddingTopAndBottom) {
        this.linePaddingTopAndBottom = linePaddingTopAndBottom;
    }

    public void setShowSelectPointTv(boolean showSelectPointTv) {
        this.showSelectPointTv = showSelectPointTv;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setVerticalLayoutId(int verticalLayoutId) {
        this.verticalLayoutId = verticalLayoutId;
    }

    public void setVerticalRecyclerItemLayoutId(int verticalRecyclerItemLayoutId) {
        this.verticalRecyclerItemLayoutId = verticalRecyclerItemLayoutId;
    }

    public ToggleState getToggleState() {
        return toggleState;
    }

    public int getHorizontalLayoutId() {
        return horizontalLayoutId;
    }

    public int getHorizontalRecyclerItemLayoutId() {
        return horizontalRecyclerItemLayoutId;
    }

    public int getLinePaddingTopAndBottom() {
        return linePaddingTopAndBottom;
    }

    public int getSource() {
        return source;
    }

    public int getVerticalLayoutId() {
        return verticalLayoutId;
    }

    public int getVerticalRecyclerItemLayoutId() {
        return verticalRecyclerItemLayoutId;
    }

    @Override
    public String toString() {
        // Fields print after the BaseParams string on a new line, with m or is prefixed labels
        // that differ from the field names.
        return super.toString() + "\nNearbySearchPanelParams{" +
                "mSource=" + source +
                ", mVerticalLayoutId=" + verticalLayoutId +
                ", mHorizontalLayoutId=" + horizontalLayoutId +
                ", mVerticalRecyclerItemLayoutId=" + verticalRecyclerItemLayoutId +
                ", mHorizontalRecyclerItemLayoutId=" + horizontalRecyclerItemLayoutId +
                ", mLinePaddingTopAndBottom=" + linePaddingTopAndBottom +
                ", isShowSelectPointTv=" + showSelectPointTv +
                ", isHasDayAndNightStyle=" + hasDayAndNightStyle +
                '}';
    }

    public boolean isHasDayAndNightStyle() {
        return hasDayAndNightStyle;
    }

    public boolean isShowSelectPointTv() {
        return showSelectPointTv;
    }

    public void setToggleState(ToggleState toggleState) {
        this.toggleState = toggleState;
    }
}
