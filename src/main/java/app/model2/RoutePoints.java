/*
 * Immutable bundle of one GeoPoint and two RoutePlanNodes; the second and third constructor
 * arguments become start and end, and the code is always 0.
 */
package app.model2;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public class RoutePoints extends CodedBase {

    public final GeoPoint point;
    public final RoutePlanNode start;
    public final RoutePlanNode end;

    public RoutePoints(GeoPoint point, RoutePlanNode d1, RoutePlanNode d2) {
        super(0);
        this.point = point;
        this.start = d1;
        this.end = d2;
    }
}
