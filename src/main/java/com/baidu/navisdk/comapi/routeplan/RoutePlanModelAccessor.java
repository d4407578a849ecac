/*
 * Implements RoutePlanProvider by reading the shared route plan model. Each model-based method
 * fetches the model from the ModelFactory singleton under the key RoutePlanModel on every call,
 * with no caching, and returns false or null when it's absent. getPlanner instead asks the
 * BNRoutePlaner singleton for its session.
 */
package com.baidu.navisdk.comapi.routeplan;

import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanSession;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;

import app.navi.ui.RoutePlanProvider;

public class RoutePlanModelAccessor implements RoutePlanProvider{

    @Override
    public boolean isValid() {
		RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel(
				"RoutePlanModel");
		// A model with zero nodes counts as invalid, so isValid is true only when the model exists
		// and holds at least one node.
		if (routePlanModel == null || routePlanModel.getNodeCount() == 0) {
			return false;
		} else {
			return true;
		}
	}

    @Override
	public String getName() {
		String name = null;
		RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel(
				"RoutePlanModel");
		if (routePlanModel != null) {
			name = routePlanModel.getName();
		}
		return name;
	}

    @Override
	public RoutePlanNode getStartNode() {
		RoutePlanNode startNode = null;
		RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel(
				"RoutePlanModel");
		if (routePlanModel != null) {
			startNode = routePlanModel.getStartNode();
		}
		return startNode;
	}

    @Override
    public RoutePlanSession getPlanner() {
        // Doesn't consult the model or isValid; the session comes straight from BNRoutePlaner.
        return BNRoutePlaner.getInstance().getRoutePlanSession();
    }

    @Override
	public RoutePlanNode getEndNode() {
		RoutePlanNode endNode = null;
		RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel(
				"RoutePlanModel");
		if (routePlanModel != null) {
			endNode = routePlanModel.getEndNode();
		}
		return endNode;
	}
}
