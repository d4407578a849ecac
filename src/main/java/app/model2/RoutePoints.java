package app.model2;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.navisdk.model.datastruct.e_2;

/**
 * Code is always 0; start and end keep the order the constructor receives them in.
 */
public class RoutePoints extends CodedBase {

    public final GeoPoint point;
    public final e_2 start;
    public final e_2 end;

    public RoutePoints(GeoPoint point, e_2 d1, e_2 d2) {
        super(0);
        this.point = point;
        this.start = d1;
        this.end = d2;
    }
}
