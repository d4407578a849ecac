/*
 * Holds one shared route search parameter (start node, end node, through nodes, scene, city and
 * map level) and publishes it to observers through a Var. Inputs such as favorite bundles, address
 * data, keywords, map-selection intents or bundles and suggestion entries are each turned into a
 * CommonSearchNode. setCurrentNode then routes the node into the role last set by
 * setSelectedNodeType or setNodeTypeAndIndex, so that role must be set before the node arrives.
 * Most mutators end in commitParam, which normalizes and notifies, or in refreshParam, which
 * normalizes and publishes silently. validateRoute and showValidationError check the finished
 * parameter.
 */
package mapcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.scenefw.binding.Var;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.util.MapLevelUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>路线搜索统一数据管理类。
 * <p>将路线页面的起终点/途经点解析与校验逻辑集中管理，
 * 使路线搜索参数以 {@link Var} 数据变量的形式对外提供。
 */
public class RouteSearchManager {

    /**
     * The working parameter that every mutator edits in place. Only initParam swaps the object
     * itself; the replaceParam methods copy into it.
     */
    private CommonSearchParam searchParam;

    /**
     * Role used by setCurrentNode and getCurrentKeyword: 0 is start, 1 is end and 2 is a through
     * point. Any other value makes setNodeByRole store nothing, but it still resets the scene and
     * commits.
     */
    private int selectedNodeType;
    /**
     * Position in the through list that setNodeByRole passes to insertThroughNode for role 2.
     * setSelectedNodeType resets it to 0.
     */
    private int throughIndex = 0;

    /**
     * Observers read snapshots from searchParam.get() here. commitParam sets them with
     * notification; refreshParam sets them silently.
     */
    private final Var<CommonSearchParam> paramVar = new Var<>();

    /**
     * A node whose keyword equals this text is treated as the user's location, and normalizeParam
     * rebuilds it from LocationManager unless its mFrom exempts it.
     */
    private static final String MY_LOCATION_LABEL = "我的位置";
    private static final String MAP_POINT_LABEL = "地图上的点";

    /**
     * Last fallback in normalizeParam, used when neither the parameter's level nor the back map's
     * level passes MapLevelUtil.isValid.
     */
    private static final int DEFAULT_MAP_LEVEL = 13;

    private static RouteSearchManager instance;

    /**
     * Creates the instance on first use. The method is synchronized, so concurrent first calls
     * still yield one instance.
     */
    public static synchronized RouteSearchManager getInstance() {
        if (instance == null) {
            instance = new RouteSearchManager();
        }
        return instance;
    }

    /**
     * Runs initParam so paramVar already holds a normalized value before any caller reads it.
     */
    private RouteSearchManager() {
        initParam();
    }

    // ==================== 参数初始化 ====================

    public void initParam() {
        // Each call discards the previous parameter entirely; only the start node is set, to a
        // my-location node, and refreshParam then publishes it without notifying.
        searchParam = new CommonSearchParam();
        searchParam.mStartNode = CommonSearchNode.newInstanceUseMylocation();
        refreshParam();
    }

    /**
     * Builds a resolved node (type 1) from a favorite. The coordinates are read as ints that
     * default to 0, and the city falls back to the parameter's current city. mFrom "Favorite"
     * exempts the node from the my-location rebuild in normalizeParam and from the location check
     * in validateRoute.
     */
    public void applyFavoriteBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        CommonSearchNode node = new CommonSearchNode();
        node.type = 1;
        node.pt = new Point(
                bundle.getInt("center_pt_x", 0),
                bundle.getInt("center_pt_y", 0));
        node.keyword = bundle.getString("nearby_name");
        node.uid = bundle.getString("uid");
        node.cityId = bundle.getInt("city_id", searchParam.mCurrentCityId);
        node.floorId = bundle.getString("floor_id");
        node.buildingId = bundle.getString("building_id");
        node.mFrom = "Favorite";
        setCurrentNode(node);
    }

    public void applyAddressData(HashMap<String, Object> addressData) {
        // A null conversion result leaves the parameter and the Var untouched.
        CommonSearchNode nodeFromAddress = RouteUtil.createNodeByAddressData(addressData);
        if (nodeFromAddress == null) {
            return;
        }
        setCurrentNode(nodeFromAddress);
    }

    /**
     * 将关键词作为当前选中角色的节点设置入口。
     * 内部调用 {@link #setNodeByRole(CommonSearchNode, int)}。
     *
     * @param keyword 关键词
     */
    public void setKeywordNode(String keyword) {
        setKeywordNodeAt(keyword, selectedNodeType);
    }

    /**
     * 将关键词作为指定角色的节点设置入口。
     * 不依赖当前 selectedNodeType。
     *
     * @param keyword  关键词
     * @param nodeType 角色：0=起点 / 1=终点 / 2=途经点
     */
    public void setKeywordNodeAt(String keyword, int nodeType) {
        // A null or empty keyword is ignored, so this path never clears a role. The node carries
        // only the keyword.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        CommonSearchNode node = new CommonSearchNode();
        node.keyword = keyword;
        setNodeByRole(node, nodeType);
    }

    public void applyMapSelectIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // An absent "address" extra falls back to the label. An extra that is present but empty is
        // handled below.
        String name = intent.hasExtra("address")
                ? intent.getStringExtra("address")
                : MAP_POINT_LABEL;

        CommonSearchNode node = new CommonSearchNode();
        node.type = 1;
        node.pt = new Point(
                intent.getDoubleExtra("ptx", 0.0),
                intent.getDoubleExtra("pty", 0.0));
        node.keyword = name;
        // For an empty name, the point decides what happens. With address "" and ptx = pty = 0 the
        // method returns and nothing changes; with address "" and ptx = 12.5 the keyword becomes
        // the map-point label.
        if (TextUtils.isEmpty(name)) {
            if (node.pt.getDoubleX() == 0 && node.pt.getDoubleY() == 0) {
                return;
            }
            node.keyword = MAP_POINT_LABEL;
        }
        // The city comes from the back map, not from the intent.
        node.cityId = RouteUtil.getBackMapCityId();
        node.mFrom = "MapSelect";
        node.floorId = intent.getStringExtra("indoor_floor");
        node.buildingId = intent.getStringExtra("indoor_building_id");
        setCurrentNode(node);
    }

    public void applyMapSelectBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // This is the same decision as applyMapSelectIntent, read from a Bundle instead. This
        // variant also copies uid, which defaults to "".
        String name = bundle.containsKey("address")
                ? bundle.getString("address")
                : MAP_POINT_LABEL;

        CommonSearchNode node = new CommonSearchNode();
        node.type = 1;
        node.pt = new Point(
                bundle.getDouble("ptx", 0.0),
                bundle.getDouble("pty", 0.0));
        node.keyword = name;
        if (TextUtils.isEmpty(name)) {
            if (node.pt.getDoubleX() == 0 && node.pt.getDoubleY() == 0) {
                return;
            }
            node.keyword = MAP_POINT_LABEL;
        }
        node.uid = bundle.getString("uid", "");
        node.cityId = RouteUtil.getBackMapCityId();
        node.mFrom = "MapSelect";
        node.floorId = bundle.getString("indoor_floor");
        node.buildingId = bundle.getString("indoor_building_id");
        setCurrentNode(node);
    }

    private boolean isMyLocationKeyword(String keyword) {
        // Throws NullPointerException on a null keyword. The callers in this class check emptiness
        // before calling it.
        return keyword.equals(MY_LOCATION_LABEL);
    }

    // ==================== 核心解析逻辑 ====================

    /**
     * 将节点分发到指定角色。
     *
     * @param node     节点
     * @param nodeType 角色：0=起点 / 1=终点 / 2=途经点
     */
    public void setNodeByRole(CommonSearchNode node, int nodeType) {
        // Role 2 delegates to insertThroughNode at throughIndex. That method commits on its own
        // when the node is non-null, so the commit below runs a second time.
        switch (nodeType) {
            case 0:
                searchParam.mStartNode = node;
                break;
            case 1:
                searchParam.mEndNode = node;
                break;
            case 2:
                insertThroughNode(node, throughIndex);
                break;
            default:
                break;
        }
        // Every node set through a role returns the scene to 0.
        searchParam.scene = 0;
        commitParam();
    }

    /**
     * 用给定参数替换当前路线参数。
     */
    public void replaceParam(CommonSearchParam param) {
        // Copies into the existing searchParam instead of replacing the reference, then resets the
        // scene and notifies. replaceParamWithScene keeps the caller's scene, and
        // replaceParamQuiet keeps whatever scene was copied and publishes without notifying.
        searchParam.copy(param);
        searchParam.scene = 0;
        commitParam();
    }

    public void replaceParamWithScene(CommonSearchParam param, int scene) {
        searchParam.copy(param);
        searchParam.scene = scene;
        commitParam();
    }

    public void replaceParamQuiet(CommonSearchParam param) {
        searchParam.copy(param);
        refreshParam();
    }

    // ==================== 独立子操作 ====================

    public void setNodeFromSuggestion(SuggestionHistoryInfo sugInfo) {
        if (sugInfo == null) {
            return;
        }
        CommonSearchNode node = new CommonSearchNode();
        node.keyword = sugInfo.getTitle();
        node.uid = sugInfo.getUid();
        // A missing subtitle is stored as "" rather than null.
        if (!TextUtils.isEmpty(sugInfo.getSubtitle())) {
            node.extra = sugInfo.getSubtitle();
        } else {
            node.extra = "";
        }
        // Without a valid point the node is stored with type 2 and no point. hasUnresolvedNode
        // reports such nodes.
        if (RouteUtil.isPointValid(sugInfo.getPoint())) {
            node.pt = sugInfo.getPoint();
            node.type = 1;
        } else {
            node.pt = null;
            node.type = 2;
        }
        // Keeps the suggestion object itself along with its sub-node type, city and indoor
        // identifiers.
        node.sugInfo = sugInfo;
        node.subNodeType = sugInfo.getSubNodeType();
        node.cityId = sugInfo.cityId;
        node.floorId = sugInfo.floorId;
        node.buildingId = sugInfo.buildingId;
        setCurrentNode(node);
    }

    /**
     * 插入经由点，替换该位置上已有的经由点。
     */
    public boolean insertThroughNode(CommonSearchNode node, int index) {
        // An index past the end is clamped so the node is appended. An index inside the list
        // removes that entry so the node takes its place, and an index equal to the size appends.
        // For example, with two nodes, index 5 becomes 2, while index 1 replaces the second node.
        // Unlike addThroughNode, no limit of three applies here.
        if (index > searchParam.mThroughNodes.size()) {
            index = searchParam.mThroughNodes.size();
        } else if (index < searchParam.mThroughNodes.size()) {
            searchParam.mThroughNodes.remove(index);
        }
        searchParam.scene = 0;
        // With a null node, an in-range entry is still removed and the scene reset, but nothing is
        // committed or published.
        if (node != null) {
            searchParam.mThroughNodes.add(index, node);
            commitParam();
        }
        return true;
    }

    /**
     * 校验路线完整性。
     *
     * @return 0=通过, -1=无起点, -2=无终点, -3=无城市, -4=位置无效
     */
    public int validateRoute() {
        // Checks run in the order start, end, then city, so the first failure decides the code.
        // For example, an empty start with an empty end returns -1.
        if (TextUtils.isEmpty(searchParam.mStartNode.keyword)) {
            return -1;
        }
        // A my-location start that did not come from a favorite needs a valid location. Otherwise
        // -4 is returned before the end node is examined.
        if (isMyLocationKeyword(searchParam.mStartNode.keyword)
                && !"Favorite".equalsIgnoreCase(
                        searchParam.mStartNode.mFrom)) {
            if (!RouteUtil.checkMyLocationValid()) {
                return -4;
            }
        }
        if (TextUtils.isEmpty(searchParam.mEndNode.keyword)) {
            return -2;
        }
        if (isMyLocationKeyword(searchParam.mEndNode.keyword)
                && !"Favorite".equalsIgnoreCase(
                        searchParam.mEndNode.mFrom)) {
            if (!RouteUtil.checkMyLocationValid()) {
                return -4;
            }
        }
        // The check uses the back map's city, not mCurrentCityId or the node cities.
        if (RouteUtil.getBackMapCityId() <= 0) {
            return -3;
        }
        return 0;
    }

    /**
     * 设置途经点，更新参数并静默刷新 Var（不通知）。
     */
    public void setThroughNodesAndRefresh(ArrayList<CommonSearchNode> nodes) {
        // Replaces the contents of the existing list and leaves the scene as it was.
        searchParam.mThroughNodes.clear();
        searchParam.mThroughNodes.addAll(nodes);
        refreshParam();
    }

    /**
     * 设置途经点，仅更新参数，不刷新 Var。
     */
    public void setThroughNodes(ArrayList<CommonSearchNode> nodes) {
        // The Var does not reflect this change until a later refreshParam or commitParam.
        searchParam.mThroughNodes.clear();
        searchParam.mThroughNodes.addAll(nodes);
    }

    // ==================== 辅助方法 ====================

    public void normalizeParam() {
        // A my-location start is rebuilt from the current fix unless its mFrom is "Favorite" or
        // "FromFootFloor". The end node only exempts "Favorite". The rebuilt node does not keep
        // the old node's mFrom.
        if (!TextUtils.isEmpty(searchParam.mStartNode.keyword)
                && isMyLocationKeyword(searchParam.mStartNode.keyword)
                && !"Favorite".equalsIgnoreCase(searchParam.mStartNode.mFrom)
                && !"FromFootFloor".equalsIgnoreCase(searchParam.mStartNode.mFrom)) {
            searchParam.mStartNode = buildMyLocationNode();
        }
        if (!TextUtils.isEmpty(searchParam.mEndNode.keyword)
                && isMyLocationKeyword(searchParam.mEndNode.keyword)
                && !"Favorite".equalsIgnoreCase(searchParam.mEndNode.mFrom)) {
            searchParam.mEndNode = buildMyLocationNode();
        }
        // Fills the parameter's city from the back map when it is unset or not positive.
        if (searchParam.mCurrentCityId <= 0) {
            searchParam.mCurrentCityId = RouteUtil.getBackMapCityId();
        }
        fillBackMapCityId(searchParam.mStartNode);
        fillBackMapCityId(searchParam.mEndNode);
        if (searchParam != null && searchParam.mThroughNodes != null
                && !searchParam.mThroughNodes.isEmpty()) {
            // Through nodes are updated in place: applyMyLocation changes the object the list
            // already holds, and each node's city gets the same back-map fallback.
            for (CommonSearchNode node : searchParam.mThroughNodes) {
                if (node != null && !TextUtils.isEmpty(node.keyword)
                        && isMyLocationKeyword(node.keyword)
                        && !"Favorite".equalsIgnoreCase(node.mFrom)) {
                    node = applyMyLocation(node);
                }
                fillBackMapCityId(node);
            }
        }
        // Uses the parameter's level if valid, otherwise the back map's level, otherwise 13.
        if (searchParam != null && !MapLevelUtil.isValid(searchParam.mMapLevel)) {
            searchParam.mMapLevel = MapLevelUtil.isValid(RouteUtil.getBackMapLevel())
                    ? RouteUtil.getBackMapLevel() : DEFAULT_MAP_LEVEL;
        }
    }

    /**
     * Overwrites the given node in place. Without a valid fix the point becomes (0, 0). The string
     * cityID and the int cityId are both set from the current local city, and uid is cleared.
     */
    private CommonSearchNode applyMyLocation(CommonSearchNode node) {
        node.type = 1;
        if (LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
            node.pt = new Point(locData.longitude, locData.latitude);
            node.floorId = locData.floorId;
            node.buildingId = locData.buildingId;
        } else {
            node.pt = new Point(0.0, 0.0);
        }
        node.keyword = MY_LOCATION_LABEL;
        node.cityID = String.valueOf(RouteUtil.getCurrentLocalCityId());
        node.uid = "";
        node.cityId = RouteUtil.getCurrentLocalCityId();
        return node;
    }

    /**
     * Builds a fresh node with the same fields that applyMyLocation sets. mFrom is not set, so the
     * result carries no exemption.
     */
    private CommonSearchNode buildMyLocationNode() {
        CommonSearchNode node = new CommonSearchNode();
        node.type = 1;
        if (LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
            node.pt = new Point(locData.longitude, locData.latitude);
            node.floorId = locData.floorId;
            node.buildingId = locData.buildingId;
        } else {
            node.pt = new Point(0.0, 0.0);
        }
        node.keyword = MY_LOCATION_LABEL;
        node.cityID = String.valueOf(RouteUtil.getCurrentLocalCityId());
        node.uid = "";
        node.cityId = RouteUtil.getCurrentLocalCityId();
        return node;
    }

    /** 如果节点 cityId <= 0，填充 backmap cityId。 */
    private void fillBackMapCityId(CommonSearchNode node) {
        if (node != null && node.cityId <= 0) {
            node.cityId = RouteUtil.getBackMapCityId();
        }
    }

    // ==================== 面板状态管理 ====================

    public void setSelectedNodeType(int nodeType) {
        // Also resets throughIndex to 0, so a through point then targets the first slot.
        setNodeTypeAndIndex(nodeType, 0);
    }

    public void setNodeTypeAndIndex(int nodeType, int thruIndex) {
        this.selectedNodeType = nodeType;
        this.throughIndex = thruIndex;
    }

    /**
     * Places the node into whichever role was selected earlier. The entry points above all rely on
     * this.
     */
    public void setCurrentNode(CommonSearchNode node) {
        setNodeByRole(node, selectedNodeType);
    }

    public void setCurrentNodeToMyLocation() {
        // The resulting node passes through normalizeParam during the commit, where a my-location
        // keyword that is not exempted gets the current fix.
        setCurrentNode(CommonSearchNode.newInstanceUseMylocation());
    }

    public boolean addThroughNode(CommonSearchNode node) {
        // Refuses a null node or a fourth through point and returns false without publishing
        // anything.
        if (node == null || searchParam.mThroughNodes.size() >= 3) {
            return false;
        }
        searchParam.mThroughNodes.add(node);
        searchParam.scene = 0;
        commitParam();
        return true;
    }

    /**
     * Publishes silently and keeps the current scene.
     */
    public void clearThroughNodes() {
        searchParam.mThroughNodes.clear();
        refreshParam();
    }

    public void clearThroughNodesByVoice(VoiceResult result) {
        // Resets the scene and notifies only when there were entries to clear. An empty list
        // leaves the parameter and the Var unchanged.
        if (searchParam.mThroughNodes != null && searchParam.mThroughNodes.size() > 0) {
            searchParam.mThroughNodes.clear();
            searchParam.scene = 0;
            commitParam();
        }
    }

    /**
     * 校验路线，并在校验失败时显示错误提示。
     *
     * @return true 表示校验通过，false 表示校验失败（已弹 Toast）
     */
    public boolean showValidationError() {
        // Maps each failure code to a toast. Code 0 and any code not listed return true.
        switch (validateRoute()) {
            case -1:
                MToast.show(AppContextProvider.getContext(), "请输入起点");
                return false;
            case -2:
                MToast.show(AppContextProvider.getContext(), "请输入终点");
                return false;
            case -3:
                MToast.show(AppContextProvider.getContext(), "暂时无法获取城市信息");
                return false;
            case -4:
                MToast.show(AppContextProvider.getContext(), "暂时无法获取您的位置");
                return false;
            default:
                return true;
        }
    }

    /**
     * Swaps silently, and the normalization rules follow each node's new role. For example, a
     * "FromFootFloor" my-location start that moves to the end is rebuilt from the current fix on
     * this very refresh.
     */
    public void swapStartEnd() {
        CommonSearchNode tmp = searchParam.mStartNode;
        searchParam.mStartNode = searchParam.mEndNode;
        searchParam.mEndNode = tmp;
        refreshParam();
    }

    /** 交换起终点并设置 scene。 */
    public void swapStartEndWithScene(int scene) {
        CommonSearchNode tmp = searchParam.mStartNode;
        searchParam.mStartNode = searchParam.mEndNode;
        searchParam.mEndNode = tmp;
        searchParam.scene = scene;
        refreshParam();
    }

    public String getCurrentKeyword() {
        CommonSearchNode node;
        // For role 2 this reads the first through node, regardless of throughIndex. An empty list
        // or an unknown role yields "".
        switch (selectedNodeType) {
            case 0:
                node = searchParam.mStartNode;
                break;
            case 1:
                node = searchParam.mEndNode;
                break;
            case 2:
                if (searchParam.mThroughNodes.size() <= 0) {
                    return "";
                }
                node = searchParam.mThroughNodes.get(0);
                break;
            default:
                return "";
        }
        return node.keyword;
    }

    public CommonSearchParam getParam() {
        // Returns the same searchParam.get() value that commitParam and refreshParam publish.
        return searchParam.get();
    }

    public Var<CommonSearchParam> getParamVar() {
        return paramVar;
    }

    /**
     * Type 2 marks nodes stored without a point, as setNodeFromSuggestion creates when a
     * suggestion lacks a valid point. The first such node among start, end or the through list
     * makes this true.
     */
    public boolean hasUnresolvedNode() {
        if (searchParam.mStartNode != null
                && searchParam.mStartNode.type == 2) {
            return true;
        }
        if (searchParam.mEndNode != null
                && searchParam.mEndNode.type == 2) {
            return true;
        }
        if (searchParam.mThroughNodes != null
                && searchParam.mThroughNodes.size() > 0) {
            for (CommonSearchNode node : searchParam.mThroughNodes) {
                if (node.type == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    public void commitParam() {
        // Normalizing first means observers only ever receive normalized parameters.
        normalizeParam();
        paramVar.set(searchParam.get());
    }

    public boolean hasStartAndEnd() {
        return !TextUtils.isEmpty(getParam().mStartNode.keyword)
                && !TextUtils.isEmpty(getParam().mEndNode.keyword);
    }

    public boolean removeThroughNode(int index) {
        // An index at or beyond the size returns false and changes nothing.
        if (index < searchParam.mThroughNodes.size()) {
            searchParam.mThroughNodes.remove(index);
            searchParam.scene = 0;
            commitParam();
            return true;
        }
        return false;
    }

    /** 用新列表整体替换途经点。 */
    public void replaceThroughNodesWithScene(ArrayList<CommonSearchNode> nodes) {
        // Same replacement as setThroughNodes, but this variant resets the scene and notifies
        // observers.
        searchParam.mThroughNodes.clear();
        searchParam.mThroughNodes.addAll(nodes);
        searchParam.scene = 0;
        commitParam();
    }

    public void refreshParam() {
        // Normalizes like commitParam but stores the value without notifying, so observers see it
        // only on their next read.
        normalizeParam();
        paramVar.setWithoutNotify(searchParam.get());
    }
}
