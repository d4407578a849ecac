/*
 * Plain data holder for one checkpoint, with a toString for logging.
 */
package checkpoint;

import geo.DoubleGeoPoint;

/**
 * 长途路线途经的检查站
 */
public class CheckPointInfo {
    public String name;
    public int distance;
    public int duration;
    public boolean canBeViaNode;
    public DoubleGeoPoint point;

    @Override
    public String toString() {
        // A null name or point prints as "null".
        return "CheckPointInfo{name=" + name + ", distance=" + distance + ", duration=" + duration
                + ", canBeViaNode=" + canBeViaNode + ", point=" + point + '}';
    }
}
