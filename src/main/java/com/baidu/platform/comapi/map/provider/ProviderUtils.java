/*
 * Shared helpers that turn step paths into the engine's JSON and splice paths together.
 * connectPath, join and joinPaths rely on the header-plus-deltas layout to move the junction point
 * between segments. linesToJson and projectionToJson wrap lists of such paths, and toMc converts
 * coordinates according to the spath type.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.util.JsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线渲染数据的公共方法。路径采用 ComplexPt 的整数数组形式：五个头部值后接首点坐标与其后各点的差值。
 */
public final class ProviderUtils {
    private static final int HEADER_SIZE = 5;

    /** 路线整条绘制或分段绘制 */
    public enum RouteState {
        ENTIRE, SEGMENT
    }

    private ProviderUtils() {
    }

    /**
     * Each element is written in its toString form; a null path gives an empty array.
     */
    public static String pathToJson(List<? extends Number> path) {
        JsonBuilder builder = new JsonBuilder();
        builder.arrayValue();
        if (path != null) {
            for (Number v : path) {
                builder.objectValue(v.toString());
            }
        }
        builder.endArrayValue();
        return builder.getJson();
    }

    /**
     * 在 cur 的首点前补上 pre 的末点，使相邻两段连续；pre 没有点时原样返回 cur
     */
    public static List<Integer> connectPath(List<Integer> pre, List<Integer> cur) {
        // Both lists need the header plus at least one point, which is 7 values; otherwise the
        // same cur instance comes back unchanged.
        if (pre == null || pre.size() < HEADER_SIZE + 2 || cur == null || cur.size() < HEADER_SIZE + 2) {
            return cur;
        }
        int lastX = 0;
        int lastY = 0;
        // Summing every x and y value from the first point onward recovers pre's last absolute
        // point. Example: a header followed by 10,20,3,-1 gives 13,19.
        for (int i = HEADER_SIZE; i + 1 < pre.size(); i += 2) {
            lastX += pre.get(i);
            lastY += pre.get(i + 1);
        }
        // Keeps cur's header. The new first point is pre's last point, and cur's old first point
        // becomes a delta from it. Continuing the example, a cur starting at 15,18 becomes 13,19
        // then 2,-1, and cur's remaining deltas follow unchanged.
        List<Integer> out = new ArrayList<>(cur.subList(0, HEADER_SIZE));
        out.add(lastX);
        out.add(lastY);
        out.add(cur.get(HEADER_SIZE) - lastX);
        out.add(cur.get(HEADER_SIZE + 1) - lastY);
        out.addAll(cur.subList(HEADER_SIZE + 2, cur.size()));
        return out;
    }

    /**
     * 把若干段路径依次连成一条
     */
    static List<Integer> joinPaths(List<List<Integer>> paths) {
        // Starts from the first path itself and folds each next path in with join; an empty list
        // returns null.
        List<Integer> joined = null;
        for (List<Integer> path : paths) {
            joined = joined == null ? path : join(joined, path);
        }
        return joined;
    }

    private static List<Integer> join(List<Integer> pre, List<Integer> cur) {
        List<Integer> connected = connectPath(pre, cur);
        // The identity test catches connectPath's unchanged case, and cur is then returned as is.
        if (connected == cur || connected.size() < HEADER_SIZE + 4) {
            return connected;
        }
        // Copies from the first delta onward, so pre's last point continues to cur's points and
        // the result stays in delta form under pre's header. Example: pre = header,10,20,3,-1 and
        // cur = header,15,18,4,4 give header,10,20,3,-1,2,-1,4,4.
        List<Integer> out = new ArrayList<>(pre);
        out.addAll(connected.subList(HEADER_SIZE + 2, connected.size()));
        return out;
    }

    /**
     * 线路图层数据：每段路径一条线（"ty" 为 2），style 为线样式；animate 时加入与
     * WBNaviResultOverlay 相同的路线生长动画参数
     */
    static String linesToJson(List<List<Integer>> paths, int style, boolean animate) {
        JsonBuilder builder = new JsonBuilder();
        builder.object().key("dataset").arrayValue();
        // The "in" value is the path's position in the list, starting at 0.
        for (int i = 0; i < paths.size(); i++) {
            builder.object();
            builder.key("ty").value(2);
            builder.key("in").value(i);
            builder.key("nst").value(style);
            builder.key("fst").value(style);
            builder.key("path").objectValue(pathToJson(paths.get(i)));
            builder.endObject();
        }
        builder.endArrayValue();
        // The animation keys sit at the top level beside "dataset", and their values are fixed.
        if (animate) {
            builder.key("isNeedRouteAnimate").value(1);
            builder.key("delayTime").value(0);
            builder.key("durationTime").value(250);
            builder.key("startValue").value(0.0D);
            builder.key("endValue").value(1.0D);
            builder.key("easingCurve").value(2);
        }
        builder.endObject();
        return builder.getJson();
    }

    /**
     * 投影用路径：每段一个 {"path":[...]} 对象，与 MultiCarRouteProvider 的格式相同
     */
    static String projectionToJson(List<List<Integer>> paths) {
        // Objects are written one after another; no enclosing array or object is opened here.
        JsonBuilder builder = new JsonBuilder();
        for (List<Integer> path : paths) {
            builder.object().key("path").objectValue(pathToJson(path)).endObject();
        }
        return builder.getJson();
    }

    /**
     * 按 spath 类型换算到墨卡托坐标：0 为放大 100000 倍的 GCJ02，1 原样使用
     */
    static List<Integer> toMc(List<Integer> spath, int spathType) {
        // Any type other than 0 is returned as is, with no conversion.
        if (spathType != 0) {
            return spath;
        }
        ComplexPt cpt = ComplexPt.createComplexPt(spath);
        // If ComplexPt cannot build a point set from the list, the input comes back unconverted.
        return cpt == null ? spath : cpt.toComplexPtGCJ2MC().toIntArray();
    }
}
