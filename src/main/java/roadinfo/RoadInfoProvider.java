/*
 * Reads the road text of the current location from the LocationManager.
 */
package roadinfo;

import com.baidu.mapframework.location.LocationManager;

public class RoadInfoProvider {

    /** 当前定位所在道路的信息 */
    public static String getRoadInfo() {
        return LocationManager.getInstance().getCurLocation(null).roadLoc;
    }
}
