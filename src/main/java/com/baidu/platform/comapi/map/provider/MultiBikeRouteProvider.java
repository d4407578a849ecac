/*
 * Keeps one BikeRouteProvider per route in a WalkPlan and forwards render, projection and focus
 * requests to them by index. The two-argument constructor uses plan mode 0. A null plan or one
 * without routes leaves the list empty, so both getters then return "". destroy clears the list
 * and sets it to null.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.entity.pb.WalkPlan;

import java.util.concurrent.CopyOnWriteArrayList;

public class MultiBikeRouteProvider {
    private WalkPlan mWalkPlan;
    private int mPlanMode;
    private CopyOnWriteArrayList<BikeRouteProvider> mBikeRouteProviderList;

    public MultiBikeRouteProvider(WalkPlan walkPlan, boolean needAnimate) {
        this(walkPlan, 0, needAnimate);
    }

    private void initBikeRouteProviderList(WalkPlan walkPlan, boolean needAnimate) {
        if (walkPlan != null && walkPlan.getRoutesCount() > 0) {
            // Each provider receives the whole plan and the same mode; the route index is only
            // passed later, to getRenderData and getProjectionPaths.
            for (int i = 0; i < walkPlan.getRoutesCount(); i++) {
                BikeRouteProvider bikeRouteProvider =
                        new BikeRouteProvider(walkPlan, mPlanMode, needAnimate);
                mBikeRouteProviderList.add(bikeRouteProvider);
            }
        }
    }

    public MultiBikeRouteProvider(WalkPlan walkPlan, int planMode, boolean needAnimate) {
        mWalkPlan = walkPlan;
        mPlanMode = planMode;
        mBikeRouteProviderList = new CopyOnWriteArrayList<BikeRouteProvider>();
        initBikeRouteProviderList(mWalkPlan, needAnimate);
    }

    public void destroy() {
        if (mBikeRouteProviderList != null) {
            mBikeRouteProviderList.clear();
            mBikeRouteProviderList = null;
        }
    }

    public String getRenderData(int index) {
        if (mBikeRouteProviderList.size() > index) {
            return mBikeRouteProviderList.get(index).getRenderData(index);
        }
        return "";
    }

    public String getProjectionPaths(int index) {
        if (index < mBikeRouteProviderList.size()) {
            return mBikeRouteProviderList.get(index).getProjectionPaths(index);
        }
        return "";
    }

    /**
     * Only the provider at index is focused; an index out of range clears focus on all of them.
     */
    public void setFocus(int index) {
        for (int i = 0; i < mBikeRouteProviderList.size(); i++) {
            if (i == index) {
                mBikeRouteProviderList.get(i).setFocus();
            } else {
                mBikeRouteProviderList.get(i).cleanFocus();
            }
        }
    }

}
