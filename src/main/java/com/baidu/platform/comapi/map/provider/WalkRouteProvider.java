/*
 * Builds line-layer and projection JSON for one walk route, and its static stepPaths also feeds
 * BikeRouteProvider. stepPaths reads the plan's spath type once and converts each non-empty step
 * path with ProviderUtils.toMc. The instance methods pass the resulting paths to linesToJson or
 * projectionToJson, with no animation.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.entity.pb.WalkPlan;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条步行路线的渲染数据：路线各步的线路，聚焦时使用聚焦样式
 */
class WalkRouteProvider {
    private static final int NORMAL_STYLE = 0xd5;
    private static final int FOCUS_STYLE = 0xd6;

    private final WalkPlan mWalkPlan;
    private boolean mFocus;

    /**
     * hasIndoor 与 autoEditable 在这里不影响数据
     */
    WalkRouteProvider(WalkPlan walkPlan, boolean hasIndoor, boolean autoEditable) {
        mWalkPlan = walkPlan;
    }

    void setFocus() {
        mFocus = true;
    }

    void cleanFocus() {
        mFocus = false;
    }

    static List<List<Integer>> stepPaths(WalkPlan plan, int routeIndex) {
        List<List<Integer>> paths = new ArrayList<>();
        // A null plan or an index at or past the route count returns an empty list, which renders
        // as an empty dataset.
        if (plan == null || routeIndex >= plan.getRoutesCount()) {
            return paths;
        }
        // A missing option or missing spath type counts as 0, so the paths go through the GCJ02
        // conversion in toMc.
        int spathType = plan.hasOption() && plan.getOption().hasSpathType() ? plan.getOption().getSpathType() : 0;
        for (WalkPlan.Routes.Legs legs : plan.getRoutes(routeIndex).getLegsList()) {
            for (WalkPlan.Routes.Legs.Steps steps : legs.getStepsList()) {
                if (steps.getSpathCount() > 0) {
                    paths.add(ProviderUtils.toMc(steps.getSpathList(), spathType));
                }
            }
        }
        return paths;
    }

    String getRenderData(int walkId) {
        return ProviderUtils.linesToJson(stepPaths(mWalkPlan, walkId), mFocus ? FOCUS_STYLE : NORMAL_STYLE, false);
    }

    String getProjectionPaths(int walkId) {
        return ProviderUtils.projectionToJson(stepPaths(mWalkPlan, walkId));
    }
}
