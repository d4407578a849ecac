package app.state2;

import com.baidu.baidumaps.route.model.RouteNaviHelper;

/**
 * Constructing one also changes the shared RouteNaviHelper, not just this object.
 */
public class RouteSelection {

    public int index = 0;

    public RouteSelection(int index) {
        // Pass the selected result type on to the shared route helper
        RouteNaviHelper.getInstance().setResultType(index);
        this.index = index;
    }


}
