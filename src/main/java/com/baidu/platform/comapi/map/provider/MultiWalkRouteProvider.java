/*
 * Builds one route provider per route in a walking plan and hands out each route's render and
 * projection strings by index. Construction fills the list once, and the getters, setFocus and
 * destroy all read it. Because destroy nulls the list, it must be the last call.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.entity.pb.WalkPlan;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 生成多条步行路线
 *
 */
public class MultiWalkRouteProvider {
    private CopyOnWriteArrayList<WalkRouteProvider> mWalkRouteProviderList;
    private WalkPlan                                mWalkPlan;
    private boolean                                 mHasIndoor;


    public MultiWalkRouteProvider(WalkPlan walkPlan, boolean hasIndoor, boolean autoEditable) {
        mWalkPlan = walkPlan;
        mHasIndoor = hasIndoor;
        mWalkRouteProviderList = new CopyOnWriteArrayList<WalkRouteProvider>();
        initWalkRouteProviderList(mWalkPlan, mHasIndoor, autoEditable);
    }

    private void initWalkRouteProviderList(WalkPlan walkPlan, boolean hasIndoor, boolean autoEditable) {
        // A null plan or one with no routes leaves the list empty, so both getters return "" for
        // any non-negative index and setFocus does nothing.
        if (walkPlan != null && walkPlan.getRoutesCount() > 0) {
            for (int i = 0; i < walkPlan.getRoutesCount(); i++) {
                // Each provider receives the whole plan, and the route is picked later by the
                // index passed to its getters; for example, a three-route plan yields three
                // providers, and getRenderData(2) asks the third provider for route 2.
                WalkRouteProvider walkRouteProvider = new WalkRouteProvider(walkPlan, hasIndoor, autoEditable);
                mWalkRouteProviderList.add(walkRouteProvider);
            }
        }
    }

    public void destroy() {
        if (mWalkRouteProviderList != null) {
            mWalkRouteProviderList.clear();
            mWalkRouteProviderList = null;
        }
    }

    public String getProjectionPaths(int walkId) {
        String str = "";
        // An index at or past the list size returns the empty string instead of failing.
        if (walkId < mWalkRouteProviderList.size()) {
            WalkRouteProvider walkRouteProvider = mWalkRouteProviderList.get(walkId);
            return walkRouteProvider.getProjectionPaths(walkId);
        }
        return str;
    }

    public String getRenderData(int walkId) {
        String str = "";
        if (mWalkRouteProviderList.size() > walkId) {
            WalkRouteProvider walkRouteProvider = mWalkRouteProviderList.get(walkId);
            return walkRouteProvider.getRenderData(walkId);
        }
        return str;
    }

    public void setFocus(int walkId) {
        for (int i = 0; i < mWalkRouteProviderList.size(); i++) {
            // An index outside the list clears focus on every route.
            if (i == walkId) {
                mWalkRouteProviderList.get(i).setFocus();
            } else {
                mWalkRouteProviderList.get(i).cleanFocus();
            }
        }
    }
}
