/*
 * Model that owns the current route search params and guards its via-node list. Reads hand out a
 * clone, and setSearchParams stores a clone of its argument, so callers never hold the stored
 * instance. addNode enforces a limit of three via nodes. onReleased replaces the params with a
 * fresh empty RouteInfo.
 */
package com.baidu.navisdk.carresult.searchparams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.context.support.modelstore.BaseModel;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.common.CheckUtil;

public class SearchParamStore extends BaseModel {

    /**
     * Never null after construction or release; the null checks below only guard against that.
     */
    private RouteInfo searchParams = new RouteInfo();


    @Override
    protected void onReleased() {
        searchParams = new RouteInfo();

    }

    public boolean addNode(RoutePlanNode node) {
        if (searchParams == null) {
            return false;
        }
        // Caps via nodes at three. With three already present, a fourth add returns false and the
        // list is unchanged.
        if (node == null || searchParams.getViaNodes().size() >= 3) {
            return false;
        }
        return searchParams.getViaNodes().add(node);
    }

    public boolean removeNode(RoutePlanNode node) {
        if (searchParams == null) {
            return false;
        }
        // Returns whatever the via-node collection's remove returns.
        return searchParams.getViaNodes().remove(node);
    }

    @Nullable
    public RouteInfo getSearchParams() {
        return searchParams == null ? null : searchParams.clone();
    }

    public void setSearchParams(@NonNull RouteInfo routeSearchParam) {
        // Fails fast on null instead of storing it.
        CheckUtil.checkNotNull(routeSearchParam, "set routeSearchParam is null!");
        searchParams = routeSearchParam.clone();
    }
}
