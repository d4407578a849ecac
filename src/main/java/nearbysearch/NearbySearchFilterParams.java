/*
 * Carries layout settings for the nearby-search filter view on top of BaseParams: a source code,
 * vertical and horizontal layout and list-item layout ids, and a day/night style flag. Vertical
 * ids start at preset resource ids while horizontal ones start at -1, so the horizontal getters
 * return -1 until a setter supplies a value. toString appends these fields to the BaseParams
 * string on a new line.
 */
package nearbysearch;

import app.routeresult2.BaseParams;

public class NearbySearchFilterParams extends BaseParams {

    private int source;
    /**
     * These preset vertical ids stay in effect unless setVerticalLayoutId or
     * setVerticalRecyclerItemLayoutId replaces them.
     */
    private int verticalLayoutId = 2131558890;
    /**
     * Nothing in this class checks for -1 before the horizontal getters hand the id out.
     */
    private int horizontalLayoutId = -1;
    private int verticalRecyclerItemLayoutId = 2131559091;
    private int horizontalRecyclerItemLayoutId = -1;

    /**
     * Defaults to false until setHasDayAndNightStyle is called.
     */
    private boolean hasDayAndNightStyle;


    public int getHorizontalLayoutId() {
        return horizontalLayoutId;
    }

    public int getHorizontalRecyclerItemLayoutId() {
        return horizontalRecyclerItemLayoutId;
    }

    public int getSource() {
        return source;
    }

    public int getVerticalLayoutId() {
        return verticalLayoutId;
    }

    @Override
    public String toString() {
        // Labels carry an m or is prefix that the field names lack, so text printed here does not
        // match the field names exactly.
        return super.toString() + "\nNearbySearchFilterParams{" +
                "mSource=" + source +
                ", mVerticalLayoutId=" + verticalLayoutId +
                ", mHorizontalLayoutId=" + horizontalLayoutId +
                ", mVerticalRecyclerItemLayoutId=" + verticalRecyclerItemLayoutId +
                ", mHorizontalRecyclerItemLayoutId=" + horizontalRecyclerItemLayoutId +
                ", isHasDayAndNightStyle=" + hasDayAndNightStyle +
                '}';
    }

    public int getVerticalRecyclerItemLayoutId() {
        return verticalRecyclerItemLayoutId;
    }

    public boolean isHasDayAndNightStyle() {
        return hasDayAndNightStyle;
    }

    public void setHasDayAndNightStyle(boolean hasDayAndNightStyle) {
        this.hasDayAndNightStyle = hasDayAndNightStyle;
    }

    public void setHorizontalLayoutId(int horizontalLayoutId) {
        this.horizontalLayoutId = horizontalLayoutId;
    }

    public void setHorizontalRecyclerItemLayoutId(int horizontalRecyclerItemLayoutId) {
        this.horizontalRecyclerItemLayoutId = horizontalRecyclerItemLayoutId;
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
}
