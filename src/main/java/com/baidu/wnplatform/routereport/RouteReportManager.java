/*
 * Keeps one shared instance that holds the route-report state: a two-level menu of report items,
 * start, via and end names, a status code, two listeners, a summary record, extras and the
 * selected item. getItems builds the menu lazily through populateItems, which asks createItem for
 * each top-level entry, and createItem builds the children, recursing for the road-blocked leaves.
 * The built list is kept and handed out again until clearItems or reset empties it, so the page
 * type given on the first call decides the menu until then. Icon resource ids for top-level types
 * come from two lookup tables filled on first use.
 */
package com.baidu.wnplatform.routereport;

import android.os.Bundle;
import android.util.SparseIntArray;

import com.baidu.wnplatform.routereport.utils.BitmapUtils;
import com.baidu.wnplatform.routereport.view.RouteReportPanelView;
import com.baidu.wnplatform.util.BikeRouteModeManager;

import java.util.ArrayList;

/**
 * 路线上报数据管理（单例）
 */
public class RouteReportManager {
    private static final int ROAD_CLOSED_CODE = 201; // 施工封路
    private static final int PEDESTRIAN_FORBIDDEN_CODE = 202; // 行人禁行
    private static final int ROAD_NOT_EXIST_CODE = 203; // 路不存在
    private static final int GATE_BLOCKED_CODE = 204; // 门不通
    private static final int BIKE_FORBIDDEN_CODE = 205; // 单车/电动车禁行
    private static final int LOCATION_OTHER_PLACE_CODE = 241; // 定位其他地方
    private static final int DIRECTION_INACCURATE_CODE = 242; // 指针方向不准
    private static final int COMPASS_DEVIATION_CODE = 243; // 指针偏移路线
    private static final int LOCATION_UPDATE_SLOW_CODE = 244; // 位置更新慢
    /**
     * In createItem, 1000 and 1001 pick the walking or cycling detour branch, but the node built
     * for either carries type EVENT_DETOUR, not 1000 or 1001.
     */
    public static final int DETOUR_ROUTE_1000 = 1000; // 绕路，步行页面使用
    public static final int DETOUR_ROUTE_1001 = 1001; // 绕路，骑行页面使用
    public static final int DETOUR_UNDERPASS_CODE = 231; // 有地下通道
    public static final int DETOUR_BRIDGE_CODE = 232; // 可走天桥
    public static final int DETOUR_GATE_CODE = 233; // 可走大门
    public static final int DETOUR_PLAN_ERROR_CODE = 234; // 路线规划错误
    public static final int BIKE_DETOUR_UNDERPASS_CODE = 235; // 有地下通道
    public static final int BIKE_DETOUR_BRIDGE_CODE = 236; // 可走天桥
    public static final int BIKE_DETOUR_GATE_CODE = 237; // 可走大门
    public static final int BIKE_DETOUR_PLAN_ERROR_CODE = 238; // 路线规划错误
    public static final int ENDPOINT_INACCURATE_CODE = 221; // 终点不准确
    public static final int ENDPOINT_NOT_EXIST_CODE = 222; // 终点不存在
    public static final int ENDPOINT_UNREACHABLE_CODE = 223; // 无法到达
    public static final int BROADCAST_START_ERROR_CODE = 251; // 起点播报有误
    public static final int BROADCAST_TURN_ERROR_CODE = 252; // 路口转向有误
    public static final int BROADCAST_STRAIGHT_ERROR_CODE = 253; // 直行播报有误
    public static final int BROADCAST_END_ERROR_CODE = 254; // 终点播报有误

    public static final int TYPE_NONE = 0;
    public static final int TYPE_ONE = 1;

    /**
     * Accepted route types: getItems returns null and populateItems does nothing for any other
     * value, and the tree built depends only on the page type, not on which of these three is
     * passed.
     */
    public static final int ROUTE_TYPE_FOOT = 1;
    public static final int ROUTE_TYPE_BIKE = 2;
    public static final int ROUTE_TYPE_CAR = 3;

    public static final int EVENT_FOOT = 20; // 道路不通（步行）
    public static final int EVENT_BIKE = 21; // 道路不通（骑行）
    public static final int EVENT_ENDPOINT = 22; // 终点有误
    public static final int EVENT_DETOUR = 23; // 绕路
    public static final int EVENT_LOCATION_ERROR = 24; // 定位不准
    public static final int EVENT_BROADCAST_ERROR = 25; // 播报错误

    /**
     * Plain holder for a report's details; icon, mainType and subType start at -1 while the other
     * ints start at 0 and the strings at null. Being a non-static inner class, each instance is
     * tied to a manager instance, and resetSummary swaps in a fresh one.
     */
    public class RouteSummary {
        public int code;
        public String roadName;
        public String name;
        public int detail;
        public String address;
        public int instruction;
        public String duration;
        public int remark;
        public String tips;
        public String level;
        public String index;
        public int icon = -1;
        public int mainType = -1;
        public int subType = -1;
        public String description;
        public String phone;
        public int voiceDuration;
        public int cityId;
        public String cityName;
        public String userLocation;
        public String reportLocation;
        public String mapPoint;
    }

    /**
     * 上报项数据结构
     */
    public class RouteItem {
        /**
         * A node is top-level when isSubType is false; in the trees built here only top-level
         * nodes get subItems, and type holds either a top-level EVENT_ code or a leaf code.
         */
        public boolean isSubType;       // 是否是二级项
        public String title;            // 标题
        public String iconUrl;          // 图标
        public int type;                // 事件类型
        public ArrayList<RouteItem> subItems; // 二级事件列表

        /**
         * A type of -1 marks an item with no assigned type; neither icon table has -1 as a key, so
         * lookups for it return -1.
         */
        public RouteItem() {
            this.isSubType = false;
            this.title = null;
            this.type = -1; // 无效类型
            this.iconUrl = null;
            this.subItems = null;
        }

        public RouteItem(boolean isSub, String title, int type) {
            this.iconUrl = null;
            this.subItems = null;
            this.isSubType = isSub;
            this.title = title;
            this.type = type;
        }

        /**
         * Null is ignored, so createItem results for unknown codes never enter the list; the list
         * is created on the first non-null add, so a leaf keeps subItems null rather than empty.
         */
        public void addSubItem(RouteItem item) {
            if (null == item) return;
            if (null == this.subItems) {
                this.subItems = new ArrayList<RouteItem>();
            }
            this.subItems.add(item);
        }

        @Override
        public String toString() {
            // Prints subItemsSize as 0 for a leaf whose subItems is still null.
            StringBuilder sb = new StringBuilder();
            sb.append("title: " + this.title + ", type: " + this.type + ", isSubType: " + this.isSubType
                    + ", subItemsSize: " + (this.subItems == null ? 0 : this.subItems.size()) + ", iconUrl: " + this.iconUrl);
            return sb.toString();
        }
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which happens
     * on the first getInstance call, and JVM class initialization runs only once.
     */
    private static class SingletonHolder {
        private static RouteReportManager INSTANCE = new RouteReportManager();
    }

    private RouteReportManager() {
    }

    /**
     * Both listeners are only stored and returned here; the manager itself never calls them.
     */
    private BitmapUtils.ProcessResult primaryListener;
    private BitmapUtils.ProcessResult secondaryListener;
    /**
     * Checked first by getItems and emptied by clearItems; when non-null it is returned instead of
     * items.
     */
    private ArrayList<RouteItem> cachedItems = null;
    /**
     * Menu built by populateItems; it is public and is the same list object getItems returns, so
     * anyone holding it sees it emptied when clearItems runs.
     */
    public ArrayList<RouteItem> items = null;
    private RouteSummary summary = new RouteSummary();
    private String startName = null;
    private String endName = null;
    private String viaName = null;
    /**
     * -1 is both the initial value and the value reset restores.
     */
    private int status = -1;
    /**
     * Both icon tables are filled lazily on first lookup; reset drops only iconResIds, so that
     * table is rebuilt on the next getIconResId while altIconResIds is kept.
     */
    private SparseIntArray iconResIds = null;
    private SparseIntArray altIconResIds = null;
    private Bundle extras = null;
    private RouteItem selectedItem = null;
    private String subtitle = null;

    /**
     * Casts truncate each value toward zero before joining, e.g. (12.9, -3.7) gives "12,-3".
     */
    public static String formatCoordinate(double x, double y) {
        StringBuilder sb = new StringBuilder();
        sb.append((int) x).append(",").append((int) y);
        return sb.toString();
    }

    public static RouteReportManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * @param type  路线类型，仅处理1、2、3
     * @param pageType 页面类型
     */
    private void populateItems(int type, RouteReportPanelView.PageType pageType) {
        // Same route-type guard as getItems; any other type leaves items as it was, still null on
        // a first call.
        if (ROUTE_TYPE_FOOT != type && ROUTE_TYPE_BIKE != type && ROUTE_TYPE_CAR != type) {
            return;
        }
        // Once built, the list is reused, so a later call with another page type changes nothing
        // until clearItems or reset sets items back to null.
        if (null != this.items) {
            return;
        }
        // Assigned before the switch, so a page type other than FOOT_PAGE or BIKE_PAGE leaves an
        // empty but non-null list, which then also blocks any rebuild.
        this.items = new ArrayList<RouteReportManager.RouteItem>();

        // Both pages add five top-level items in the same order; they differ only in the
        // road-blocked node (EVENT_FOOT or EVENT_BIKE) and the detour branch (1000 or 1001), so
        // the bike page gets the bike-forbidden leaf and the 235 to 238 detour codes.
        switch (pageType) {
            case FOOT_PAGE:
                // 道路不通
                RouteItem item = createItem(EVENT_FOOT);
                this.items.add(item);

                // 绕路
                item = createItem(DETOUR_ROUTE_1000);
                this.items.add(item);

                // 终点
                item = createItem(EVENT_ENDPOINT);
                this.items.add(item);

                // 定位
                item = createItem(EVENT_LOCATION_ERROR);
                this.items.add(item);

                // 播报错误
                item = createItem(EVENT_BROADCAST_ERROR);
                this.items.add(item);
                break;
            case BIKE_PAGE:

                // 道路不通
                item = createItem(EVENT_BIKE);
                this.items.add(item);
                // 绕路
                item = createItem(DETOUR_ROUTE_1001);
                this.items.add(item);

                // 终点
                item = createItem(EVENT_ENDPOINT);
                this.items.add(item);

                // 定位
                item = createItem(EVENT_LOCATION_ERROR);
                this.items.add(item);

                // 播报错误
                item = createItem(EVENT_BROADCAST_ERROR);
                this.items.add(item);
                break;
            default:
                break;
        }

    }

    /**
     * 层级构建，未知类型返回null
     */
    private RouteItem createItem(int type) {
        // Returns null for codes without a case, such as 1 or 999; callers that add the result as
        // a child rely on addSubItem skipping null.
        RouteItem node = null;
        switch (type) {
            // 一级项
            case EVENT_FOOT:
                node = new RouteItem(false, "道路不通", EVENT_FOOT);
                // 子项
                node.addSubItem(createItem(ROAD_CLOSED_CODE));
                node.addSubItem(createItem(PEDESTRIAN_FORBIDDEN_CODE));
                node.addSubItem(createItem(ROAD_NOT_EXIST_CODE));
                node.addSubItem(createItem(GATE_BLOCKED_CODE));
                break;
            case EVENT_BIKE:
                node = new RouteItem(false, "道路不通", EVENT_BIKE);
                // 子项
                node.addSubItem(createItem(ROAD_CLOSED_CODE));
                node.addSubItem(createItem(BIKE_FORBIDDEN_CODE));
                node.addSubItem(createItem(ROAD_NOT_EXIST_CODE));
                node.addSubItem(createItem(GATE_BLOCKED_CODE));
                break;
            case EVENT_ENDPOINT:
                node = new RouteItem(false, "终点有误", EVENT_ENDPOINT);
                node.addSubItem(new RouteItem(true, "终点不准确", ENDPOINT_INACCURATE_CODE));
                node.addSubItem(new RouteItem(true, "终点不存在", ENDPOINT_NOT_EXIST_CODE));
                node.addSubItem(new RouteItem(true, "无法到达", ENDPOINT_UNREACHABLE_CODE));
                break;
            case EVENT_LOCATION_ERROR:
                node = new RouteItem(false, "定位不准", EVENT_LOCATION_ERROR);
                node.addSubItem(new RouteItem(true, "定位其他地方", LOCATION_OTHER_PLACE_CODE));
                node.addSubItem(new RouteItem(true, "指针方向不准", DIRECTION_INACCURATE_CODE));
                node.addSubItem(new RouteItem(true, "指针偏移路线", COMPASS_DEVIATION_CODE));
                node.addSubItem(new RouteItem(true, "位置更新慢", LOCATION_UPDATE_SLOW_CODE));
                break;
            case EVENT_BROADCAST_ERROR:
                node = new RouteItem(false, "播报错误", EVENT_BROADCAST_ERROR);
                node.addSubItem(new RouteItem(true, "起点播报有误", BROADCAST_START_ERROR_CODE));
                node.addSubItem(new RouteItem(true, "路口转向有误", BROADCAST_TURN_ERROR_CODE));
                node.addSubItem(new RouteItem(true, "直行播报有误", BROADCAST_STRAIGHT_ERROR_CODE));
                node.addSubItem(new RouteItem(true, "终点播报有误", BROADCAST_END_ERROR_CODE));
                break;
            case ROAD_CLOSED_CODE:
                node = new RouteItem(true, "施工封路", ROAD_CLOSED_CODE);
                break;
            case PEDESTRIAN_FORBIDDEN_CODE:
                node = new RouteItem(true, "行人禁行", PEDESTRIAN_FORBIDDEN_CODE);
                break;
            case ROAD_NOT_EXIST_CODE:
                node = new RouteItem(true, "路不存在", ROAD_NOT_EXIST_CODE);
                break;
            case GATE_BLOCKED_CODE:
                node = new RouteItem(true, "门不通", GATE_BLOCKED_CODE);
                break;
            case BIKE_FORBIDDEN_CODE:
                // The wording is picked from the plan mode at build time: mode 0 gives the bicycle
                // label and any other value the electric-bike label; because the list is cached,
                // later mode changes show only after items is cleared.
                if (BikeRouteModeManager.getInstance().getPlanMode() == 0) {
                    node = new RouteItem(true, "单车禁行", BIKE_FORBIDDEN_CODE);
                } else {
                    node = new RouteItem(true, "电动车禁行", BIKE_FORBIDDEN_CODE);
                }
                break;
            // Type EVENT_DETOUR is stored instead of the 1000 passed in, so icon lookups by
            // item.type hit the EVENT_DETOUR entry; both detour branches share that type and
            // differ only in child codes, 231 to 234 here and 235 to 238 below.
            case DETOUR_ROUTE_1000:
                node = new RouteItem(false, "绕路", EVENT_DETOUR);
                node.addSubItem(new RouteItem(true, "有地下通道", DETOUR_UNDERPASS_CODE));
                node.addSubItem(new RouteItem(true, "可走天桥", DETOUR_BRIDGE_CODE));
                node.addSubItem(new RouteItem(true, "可走大门", DETOUR_GATE_CODE));
                node.addSubItem(new RouteItem(true, "路线规划错误", DETOUR_PLAN_ERROR_CODE));
                break;
            case DETOUR_ROUTE_1001:
                node = new RouteItem(false, "绕路", EVENT_DETOUR);
                node.addSubItem(new RouteItem(true, "有地下通道", BIKE_DETOUR_UNDERPASS_CODE));
                node.addSubItem(new RouteItem(true, "可走天桥", BIKE_DETOUR_BRIDGE_CODE));
                node.addSubItem(new RouteItem(true, "可走大门", BIKE_DETOUR_GATE_CODE));
                node.addSubItem(new RouteItem(true, "路线规划错误", BIKE_DETOUR_PLAN_ERROR_CODE));
                break;
            default:
                break;
        }
        return node;
    }

    /**
     * 重置列表、名称、状态
     */
    public void reset() {
        // Also empties any list previously handed out by getItems; summary, listeners, extras,
        // selected item, subtitle and the alternate icon table are left as they are.
        this.clearItems();
        this.iconResIds = null;
        this.startName = null;
        this.endName = null;
        this.viaName = null;
        this.status = -1;
    }

    /**
     * 重置上报信息
     */
    public void resetSummary() {
        // Anyone still holding the earlier summary object keeps its old values; only later
        // getSummary calls see the fresh record.
        this.summary = new RouteSummary();
    }

    /**
     * 清空数据列表
     */
    public void clearItems() {
        // Each list is cleared before its reference is dropped, so code that kept the returned
        // list now sees zero items rather than the old menu.
        if (null != this.cachedItems) {
            this.cachedItems.clear();
            this.cachedItems = null;
        }
        if (null != this.items) {
            this.items.clear();
            this.items = null;
        }
    }

    /**
     * 属性操作：起点名称
     */
    public void setStartName(String name) {
        this.startName = name;
    }

    /**
     * 属性操作：经停点名称
     */
    public void setViaName(String name) {
        this.viaName = name;
    }

    /**
     * 属性操作：终点名称
     */
    public void setEndName(String name) {
        this.endName = name;
    }

    /**
     * 属性操作：起点名称
     */
    public String getStartName() {
        return this.startName;
    }

    /**
     * 属性操作：经停点名称
     */
    public String getViaName() {
        return this.viaName;
    }

    /**
     * 属性操作：终点名称
     */
    public String getEndName() {
        return this.endName;
    }

    public void setPrimaryListener(BitmapUtils.ProcessResult l) {
        this.primaryListener = l;
    }

    public BitmapUtils.ProcessResult getPrimaryListener() {
        return this.primaryListener;
    }

    public void setSecondaryListener(BitmapUtils.ProcessResult l) {
        this.secondaryListener = l;
    }

    public BitmapUtils.ProcessResult getSecondaryListener() {
        return this.secondaryListener;
    }

    public RouteSummary getSummary() {
        return this.summary;
    }

    /**
     * 获取上报项列表，首次调用时初始化items
     */
    public ArrayList<RouteItem> getItems(int type, RouteReportPanelView.PageType pageType) {
        // The type is checked before the cache, so an unsupported type returns null even after a
        // menu was built.
        if (ROUTE_TYPE_FOOT != type && ROUTE_TYPE_BIKE != type && ROUTE_TYPE_CAR != type) {
            return null;
        }
        if (null != this.cachedItems) {
            return this.cachedItems;
        }
        // The type is already valid here, so items is non-null afterwards; its contents come from
        // whichever pageType was passed when it was first built.
        populateItems(type, pageType);
        return this.items;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String msg) {
        this.subtitle = msg;
    }

    /**
     * 一级项图标资源，未知类型返回-1
     */
    public int getIconResId(int type) {
        // Built on first call; EVENT_FOOT and EVENT_BIKE share one drawable. For example
        // getIconResId(EVENT_DETOUR) finds an entry, while getIconResId(DETOUR_ROUTE_1000) returns
        // -1 because 1000 is never a key.
        if (null == this.iconResIds) {
            iconResIds = new SparseIntArray();
            iconResIds.put(EVENT_FOOT, 2131365882);
            iconResIds.put(EVENT_BIKE, 2131365882);
            iconResIds.put(EVENT_DETOUR, 2131365884);
            iconResIds.put(EVENT_ENDPOINT, 2131365886);
            iconResIds.put(EVENT_LOCATION_ERROR, 2131365881);
            iconResIds.put(EVENT_BROADCAST_ERROR, 2131365890);
        }
        // Leaf codes such as 201 are not keys, so second-level items get -1.
        return this.iconResIds.get(type, -1);
    }

    /**
     * 一级项另一套图标资源，未知类型返回-1
     */
    public int getAltIconResId(int type) {
        // Same keys as getIconResId with a second set of drawables; RouteTypeAdapter uses this
        // table for its grid icons.
        if (null == this.altIconResIds) {
            altIconResIds = new SparseIntArray();
            altIconResIds.put(EVENT_FOOT, 2131365883);
            altIconResIds.put(EVENT_BIKE, 2131365883);
            altIconResIds.put(EVENT_DETOUR, 2131365885);
            altIconResIds.put(EVENT_ENDPOINT, 2131365887);
            altIconResIds.put(EVENT_LOCATION_ERROR, 2131365880);
            altIconResIds.put(EVENT_BROADCAST_ERROR, 2131365889);
        }
        return this.altIconResIds.get(type, -1);
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return this.extras;
    }

    public void setSelectedItem(RouteItem item) {
        this.selectedItem = item;
    }

    public RouteItem getSelectedItem() {
        return this.selectedItem;
    }

    /**
     * True only for the top-level broadcast code 25; the 251 to 254 leaf codes give false.
     */
    public static boolean isBroadcastEvent(int type) {
        return type == EVENT_BROADCAST_ERROR;
    }
}
