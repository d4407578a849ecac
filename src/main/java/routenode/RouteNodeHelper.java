/*
 * Singleton holding the via nodes of the current route request; updateMidNodes replaces them, and
 * contains asks whether a point is one of them.
 */
package routenode;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/** 当前算路参数中的途经点 */
public class RouteNodeHelper {
    public static final RouteNodeHelper INSTANCE = new RouteNodeHelper();

    private final List<RoutePlanNode> viaNodes = new ArrayList<>();

    public void updateMidNodes(List<RoutePlanNode> midNodes) {
        viaNodes.clear();
        if (midNodes != null) {
            viaNodes.addAll(midNodes);
        }
    }

    public List<RoutePlanNode> getViaNodes() {
        // Returns the live list, so changes the caller makes to it show up in contains.
        return viaNodes;
    }

    public boolean contains(GeoPoint point) {
        for (RoutePlanNode node : viaNodes) {
            // Null entries are skipped; a match needs equal E6 longitude and equal E6 latitude.
            if (node != null && node.getLongitudeE6() == point.getLongitudeE6() && node.getLatitudeE6() == point.getLatitudeE6()) {
                return true;
            }
        }
        return false;
    }
}
