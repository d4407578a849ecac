/*
 * Search-parameter service that forwards every call to its SearchParamStore model. It adds and
 * removes via nodes and reads or replaces the route search params. Each method first checks that
 * model is non-null. If it is null, node edits return false, reads return null and sets are
 * ignored. The lifecycle hooks do nothing, so the store's contents depend only on these calls and
 * the store's own release.
 */
package com.baidu.navisdk.carresult.searchparams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.carresult.core.CoreService;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import app.carresult.CarResultPage;

public class AgingSearchParamService extends CoreService<SearchParamStore> implements SearchParamService {

    /**
     * Fixed name returned by getServiceName.
     */
    private static final String SERVICE_NAME = "AgingSearchParamService";

    public AgingSearchParamService(@NonNull CarResultPage page, @NonNull SearchParamStore model) {
        super(page, model);
    }

    /**
     * No setup or teardown: the service holds no state beyond the model passed to the constructor.
     */
    @Override
    protected void onCreate() {

    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public boolean removeNode(RoutePlanNode node) {
        // Without a store there is nothing to remove from, so the call reports failure.
        if (model == null) {
            return false;
        }
        return model.removeNode(node);
    }

    @Override
    public void setSearchParams(@NonNull RouteInfo routeSearchParam) {
        if (model == null) {
            return;
        }
        // The store saves a clone, so later edits to the argument do not replace what it holds.
        model.setSearchParams(routeSearchParam);
    }

    @Nullable
    @Override
    public RouteInfo getSearchParams() {
        // Returns null when there is no store; otherwise returns the store's clone, not the stored
        // instance.
        if (model == null) {
            return null;
        }
        return model.getSearchParams();
    }

    @Override
    public boolean addNode(RoutePlanNode node) {
        // The store rejects a null node or a fourth via node, so false can come from either check.
        if (model == null) {
            return false;
        }
        return model.addNode(node);
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }
}
