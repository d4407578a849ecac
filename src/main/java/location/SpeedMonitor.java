/*
 * Eager singleton that reads the speed from the current BD09LL location on every call, with no
 * caching. The logo flag is set from outside.
 */
package location;

import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;

/**
 * Current car speed (km/h) from the location fix, and whether the car logo shows it.
 */
public class SpeedMonitor {
    private static final SpeedMonitor INSTANCE = new SpeedMonitor();

    private boolean logoEnabled;

    public static SpeedMonitor getInstance() {
        return INSTANCE;
    }

    public int getCarSpeed() {
        LocationManager.LocData data = LocationManager.getInstance()
                .getCurLocation(LocationChangeListener.CoordType.CoordType_BD09LL);
        // With no fix the result is 0; otherwise the speed is rounded to the nearest int, so 42.5
        // becomes 43.
        return data == null ? 0 : Math.round(data.speed);
    }

    public void setLogoEnabled(boolean enabled) {
        logoEnabled = enabled;
    }
}
