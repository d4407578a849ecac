/*
 * Turns a protobuf Car plan into the line-layer JSON the map engine reads, plus projection paths.
 * stepPaths collects every non-empty step path across all routes and legs. getRenderData merges
 * those paths into one line in ENTIRE state through ProviderUtils.joinPaths, appends the optional
 * walk line after them, and adds road types only while ITS is open. The setters only store state,
 * so their changes appear on the next getRenderData call.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.entity.pb.Car;
import com.baidu.platform.comapi.util.JsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条驾车路线的渲染数据。ENTIRE 时整条路线画成一条线，SEGMENT 时每步一条线；
 * 有步行段时另画一条步行线；路况开启时带 "its" 标记与各路段的道路类型。
 */
public class CarRouteProvider {
    private static final int NORMAL_STYLE = 0xd9;
    private static final int FOCUS_STYLE = 0xda;
    private static final int WALK_STYLE = 0xd5;

    private final int mRouteId;
    private Car mCar;
    private boolean mItsOpen;
    private boolean mFocus;
    private ProviderUtils.RouteState mRouteState = ProviderUtils.RouteState.ENTIRE;
    /**
     * Drawn after the car lines with WALK_STYLE; null means no walk line is written.
     */
    private List<Integer> mWalkPath;
    /**
     * Written under "roadtype" only while ITS is open; each inner list becomes one JSON array.
     */
    private List<List<Integer>> mRoadTypeList;

    public CarRouteProvider(Car car, int routeId) {
        mCar = car;
        mRouteId = routeId;
    }

    /**
     * No method here resets the flag, so once opened, "its" stays 1 for this provider.
     */
    public void openITS() {
        mItsOpen = true;
    }

    public void updateRoute(Car car) {
        mCar = car;
    }

    public void setWalkPath(List<Integer> walkPath) {
        mWalkPath = walkPath;
    }

    public void clearWalkPath() {
        mWalkPath = null;
    }

    public void setRouteState(ProviderUtils.RouteState state) {
        mRouteState = state;
    }

    public void setRoadTypeList(List<List<Integer>> roadTypeList) {
        mRoadTypeList = roadTypeList;
    }

    public void setFocus() {
        mFocus = true;
    }

    public void cleanFocus() {
        mFocus = false;
    }

    /**
     * Step paths are added as getSpathList returns them, with no toMc conversion as the walk
     * provider does; a null plan yields an empty list.
     */
    private List<List<Integer>> stepPaths() {
        List<List<Integer>> paths = new ArrayList<>();
        if (mCar == null) {
            return paths;
        }
        for (Car.Routes routes : mCar.getRoutesList()) {
            for (Car.Routes.Legs legs : routes.getLegsList()) {
                for (Car.Routes.Legs.Steps steps : legs.getStepsList()) {
                    if (steps.getSpathCount() > 0) {
                        paths.add(steps.getSpathList());
                    }
                }
            }
        }
        return paths;
    }

    public String getRenderData() {
        List<List<Integer>> paths = stepPaths();
        // Example: steps with paths A, B and C become the single line A+B+C with index 0. With no
        // steps the empty check skips joinPaths, which would otherwise return null.
        if (mRouteState == ProviderUtils.RouteState.ENTIRE && !paths.isEmpty()) {
            List<List<Integer>> whole = new ArrayList<>();
            whole.add(ProviderUtils.joinPaths(paths));
            paths = whole;
        }
        int style = mFocus ? FOCUS_STYLE : NORMAL_STYLE;
        JsonBuilder builder = new JsonBuilder();
        builder.object();
        builder.key("id").value(mRouteId);
        builder.key("its").value(mItsOpen ? 1 : 0);
        builder.key("dataset").arrayValue();
        int index = 0;
        for (List<Integer> path : paths) {
            // index counts up from 0, so each line gets its own "in" value.
            addLine(builder, index++, style, path);
        }
        if (mWalkPath != null) {
            // The walk line takes the next free index: 1 in ENTIRE state, or the step count in
            // SEGMENT state.
            addLine(builder, index, WALK_STYLE, mWalkPath);
        }
        builder.endArrayValue();
        if (mItsOpen && mRoadTypeList != null) {
            builder.key("roadtype").arrayValue();
            for (List<Integer> types : mRoadTypeList) {
                builder.objectValue(ProviderUtils.pathToJson(types));
            }
            builder.endArrayValue();
        }
        builder.endObject();
        return builder.getJson();
    }

    private static void addLine(JsonBuilder builder, int index, int style, List<Integer> path) {
        builder.object();
        builder.key("ty").value(2);
        builder.key("in").value(index);
        builder.key("nst").value(style);
        builder.key("fst").value(style);
        builder.key("path").objectValue(ProviderUtils.pathToJson(path));
        builder.endObject();
    }

    /**
     * These are per-step paths even in ENTIRE state, and the walk path is never included.
     */
    public String getProjectionPaths() {
        return ProviderUtils.projectionToJson(stepPaths());
    }
}
