/*
 * A RoutePlanNode that also carries a database id and a type number, with helpers that turn stored
 * rows back into plain nodes and compare two nodes by place and name.
 */
package pb;

import android.text.TextUtils;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A route plan node stored in the route plan node table; type tells which list it belongs to.
 */
public class RoutePlanNodeEntity extends RoutePlanNode implements DbEntity {

    private int id;
    private int type;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Makes a new plain RoutePlanNode for each entity and fills it through copy, so the result
     * holds no id or type. A null list gives an empty list, never null.
     */
    public static ArrayList<RoutePlanNode> toRoutePlanNodes(List<RoutePlanNodeEntity> entities) {
        ArrayList<RoutePlanNode> nodes = new ArrayList<>();
        if (entities != null) {
            for (RoutePlanNodeEntity entity : entities) {
                RoutePlanNode node = new RoutePlanNode();
                node.copy(entity);
                nodes.add(node);
            }
        }
        return nodes;
    }

    /** Same place and same name. */
    public static boolean isSameNode(RoutePlanNode a, RoutePlanNode b) {
        // Coordinates must match exactly in E6 units, and names must match under TextUtils.equals,
        // where two null names count as equal. Neither node may be null.
        return a.getLatitudeE6() == b.getLatitudeE6() && a.getLongitudeE6() == b.getLongitudeE6()
                && TextUtils.equals(a.getName(), b.getName());
    }
}
