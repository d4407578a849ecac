/*
 * Turns a card's action selectors into map overlay, bubble, route-node and dialog effects for one
 * DynamicCard. executeAction splits a selector in two: its E ability (a map action) is posted as a
 * LiteTask and runs handleMapAction, while its C ability (a card action) runs handleActionType
 * straight away on the calling thread. Overlay data lives under a per-card key (model key plus
 * KEY_OFFSET) and under the shared ALL_OVERLAY_KEY. A show-all map action reloads both through
 * setMapData before zooming, and removeMapData clears both. The zoomed flag, hasOverlayData and
 * the lazily built booking dialog are state shared across these calls.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.selector;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.baidunavis.maplayer.OverlayTapListener;
import com.baidu.entity.pb.BookingTip;
import com.baidu.entity.pb.IdssPositionInfo;
import com.baidu.entity.pb.SubscribeData;
import com.baidu.navisdk.comapi.mapcontrol.BNDynamicOverlay;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapGData;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresultbase.view.template.bubble.BubbleInfo;
import com.baidu.navisdk.module.routeresultbase.view.template.bubble.BubbleOverlayManager;
import com.baidu.navisdk.module.routeresultbase.view.template.card.DynamicCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.HistogramCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.MeteorCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.OneColumnCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.ViaPointCard;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.booking.BookingTipDialog;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.row.CardRowData;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.util.worker.lite.LiteTask;
import com.baidu.navisdk.util.worker.lite.LiteWorker;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.MapAnimation;
import com.baidu.platform.comapi.map.OverlayItem;

import geo.DoubleGeoPoint;
import map.NaviMapStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dynamic Card所使用的触发逻辑控制
 */
public class DynamicCardController {
    /**
     * Key of the combined data set on the dynamic overlay, filled by setMapData for ViaPointCard
     * and HistogramCard, zoomed when hasOverlayData is true, and cleared and hidden by
     * removeMapData.
     */
    private static final int ALL_OVERLAY_KEY = 88776655;
    /**
     * Index meaning the whole card rather than one row or group; doAction passes it, and
     * refreshBubbles and handleMapAction treat it as show-all.
     */
    private static final int NO_INDEX = -1;

    /**
     * Added to the card model key to form the per-card overlay key, e.g. model key 5 gives 1005;
     * every setDataSet, zoom, focus and clear call computes it the same way, so they all reach the
     * same data set.
     */
    private static final int KEY_OFFSET = 1000;

    /**
     * default flag
     */
    private static final int DEFAULT_FLAG = 0;

    /**
     * backup the reference of card
     */
    private final DynamicCard card;

    /**
     * Builds overlay items from BubbleInfo lists, shows and removes them, and resolves a tapped
     * index back to its item for bubbleTapListener.
     */
    private final BubbleOverlayManager bubbleManager;

    private final BNMapController mapController;

    private final BNDynamicOverlay dynamicOverlay;

    /**
     * Created on the first booking action (C ability 5) once an activity is available, then reused
     * by later booking actions.
     */
    private BookingTipDialog bookingDialog;

    /**
     * Set by zoomToOverlay and read by removeMapData, so cancelZoom runs only after a zoom; the
     * removal task resets it to false.
     */
    private boolean zoomed;

    /**
     * True when the last setMapData stored a combined set under ALL_OVERLAY_KEY; zoomToOverlay
     * uses it to pick which key to zoom in show-all mode. The OneColumnCard branch leaves it
     * unchanged.
     */
    private boolean hasOverlayData;

    /**
     * Attached to every bubble list shown through showBubbleList; only map touches do anything,
     * and all three callbacks return false.
     */
    private final OverlayTapListener bubbleTapListener = new OverlayTapListener() {
        @Override
        public boolean onMapTouch(int index, int size, DoubleGeoPoint point) {
            final OverlayItem item = bubbleManager.getItem(index);
            if (NavLogger.ROUTE_RESULT.isEnabled()) {
                NavLogger.ROUTE_RESULT.log("DynamicCard111", "onTap " + index);
                NavLogger.ROUTE_RESULT.log("DynamicCard111", String.valueOf(item));
            }

            // snippet: "timeDiff,priceDiff"
            if (item != null && item.getSnippet() != null) {
                final String[] arr = item.getSnippet().split(",");
                // A snippet such as "15,-3" calls card.onRangeChanged(15, -3); a single field like
                // "15" is skipped, and fields after the second are ignored.
                if (arr.length > 1) {
                    // A non-numeric field throws here, the exception is swallowed, and the card
                    // range stays as it was.
                    try {
                        int timeDiff = Integer.parseInt(arr[0]);
                        int priceDiff = Integer.parseInt(arr[1]);
                        card.onRangeChanged(timeDiff, priceDiff);
                    } catch (Exception e) {
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onTap(int index) {
            return false;
        }

        @Override
        public boolean onMapClick(DoubleGeoPoint geoPoint2) {
            return false;
        }
    };

    /**
     * Only gathers the map singletons and a private bubble manager; no overlay data is loaded
     * until a show-all map action calls setMapData.
     */
    public DynamicCardController(final DynamicCard card) {
        this.card = card;
        bubbleManager = new BubbleOverlayManager();
        mapController = BNMapController.getInstance();
        dynamicOverlay = BNMapController.getDynamicOverlay();
    }

    /**
     * Set map data to BNDynamicOverlay
     */
    private void setMapData() {
        // For a ViaPointCard, every group is flattened in order into one list stored under the
        // per-card key; the joined ids feed only the log line. With groups [[a,b],[c]] the
        // per-card set becomes [a,b,c].
        if (card instanceof ViaPointCard) {
            final List<List<BNMapGData>> mapDataListList = ((ViaPointCard) card).getMapGDataGroups();
            List<BNMapGData> mapDataListFlat = new ArrayList<>();
            if (mapDataListList != null) {
                StringBuilder sb = new StringBuilder();
                for (List<BNMapGData> mapDataList : mapDataListList) {
                    for (BNMapGData dt : mapDataList) {
                        mapDataListFlat.add(dt);
                        sb.append(" ").append(dt.id);
                    }
                }
                if (NavLogger.ROUTE_RESULT.isEnabled()) {
                    NavLogger.ROUTE_RESULT.log("DynamicCard111", "setMapData key=" + (card.getCardModel().getKey() + KEY_OFFSET) + " ids=" + sb.toString());
                }
                dynamicOverlay.setDataSet(card.getCardModel().getKey() + KEY_OFFSET, mapDataListFlat);
            }

            // The flattened entries are appended to the list returned by getMapGDataList, and that
            // list becomes the combined set; with selection data [s] and the groups above it holds
            // [s,a,b,c]. When the groups are null the flat list is empty, so the combined set
            // holds only the selection data.
            final List<BNMapGData> onlyAllSelectionData = ((ViaPointCard) card).getMapGDataList();
            if (onlyAllSelectionData != null) {
                hasOverlayData = true;
                onlyAllSelectionData.addAll(mapDataListFlat);
                dynamicOverlay.setDataSet(ALL_OVERLAY_KEY, onlyAllSelectionData);
            } else {
                hasOverlayData = false;
            }
        } else if (card instanceof OneColumnCard) {
            final List<BNMapGData> mapData = ((OneColumnCard) card).getMapData();
            StringBuilder sb = new StringBuilder();
            for (BNMapGData dt : mapData) {
                sb.append(" ").append(dt.id);
            }
            if (NavLogger.ROUTE_RESULT.isEnabled()) {
                NavLogger.ROUTE_RESULT.log("DynamicCard111", "setMapData key=" + KEY_OFFSET + card.getCardModel().getKey() + " ids=" + sb.toString());
            }
            dynamicOverlay.setDataSet(card.getCardModel().getKey() + KEY_OFFSET, mapData);
        } else if (card instanceof HistogramCard) {
            final List<BNMapGData> allData = ((HistogramCard) card).getMapData();
            if (allData != null) {
                hasOverlayData = true;
                dynamicOverlay.setDataSet(ALL_OVERLAY_KEY, allData);
            } else {
                hasOverlayData = false;
            }
        }
    }

    /**
     * Hands the nodes together with the card id to the card context; it does nothing when the card
     * has no context.
     */
    private void addRoutePlanNodes(ArrayList<RoutePlanNode> nodes) {
        if (card.getContext() != null) {
            card.getContext().setNodes(nodes, card.getId());
        }
    }

    /**
     * Acts only for NO_INDEX; any other index leaves the bubbles untouched. distinct comes from
     * handleActionType and is true when the selector's E ability is zero or negative.
     */
    private void refreshBubbles(final int index, boolean distinct) {
        final boolean showAll = index == NO_INDEX;
        if (showAll) {
            if (card instanceof ViaPointCard) {
                final List<List<BubbleInfo>> bubblesList = ((ViaPointCard) card).getBubbleGroups();
                if (bubblesList == null) {
                    return;
                }
                List<BubbleInfo> bubbles = new ArrayList<>();
                for (List<BubbleInfo> bubbleInfos : bubblesList) {
                    for (BubbleInfo bubbleInfo : bubbleInfos) {
                        // Visibility is reset from each bubble's expanded flag, which overwrites
                        // any visibility left by selectBubbles.
                        bubbleInfo.setVisible(bubbleInfo.isExpanded());
                    }
                    bubbles.addAll(bubbleInfos);
                }
                showBubbleList(bubbles, distinct);
            } else if (card instanceof MeteorCard) {
                final List<BubbleInfo> bubbles = ((MeteorCard) card).getBubbles();
                if (bubbles == null) {
                    return;
                }
                for (BubbleInfo bubble : bubbles) {
                    bubble.setVisible(bubble.isExpanded());
                }
                showBubbleList(bubbles, distinct);
            } else if (card instanceof HistogramCard) {
                final List<BubbleInfo> bubbles = ((HistogramCard) card).getBubbles();
                if (bubbles == null) {
                    return;
                }
                for (BubbleInfo bubble : bubbles) {
                    bubble.setVisible(bubble.isExpanded());
                }
                showBubbleList(bubbles, distinct);
            }
        }
    }

    /**
     * Overlay items are built on the calling thread, while the display runs in a posted LiteTask;
     * when distinct is set, resetRouteDetailIndex(false) runs inside that task before the bubbles
     * are shown.
     */
    private void showBubbleList(List<BubbleInfo> dataList, final boolean distinct) {
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log("DynamicCard111", "showBubbleList");
        }
        final List items = bubbleManager.createOverlayItems(dataList);
        LiteWorker.post(new LiteTask("DynamicCard111:showBubbleList") {
            @Override
            public void run() {
                if (distinct) {
                    mapController.resetRouteDetailIndex(false);
                }
                bubbleManager.showBubbles(items, bubbleTapListener);
            }
        }, 20001);
    }

    /**
     * Clears the context's cards; without a context only the log line runs.
     */
    private void toFutureTrip() {
        if (SwitchableLog.enabled) {
            SwitchableLog.log("DynamicCard111", "toFutureTrip --> click future trip btn!!!");
        }
        if (card.getContext() != null) {
            card.getContext().clearCards();
        }
    }

    /**
     * Sets node state 0 on the context with false and then refreshes it, in that order; without a
     * context nothing happens.
     */
    private void resetCardSelection() {
        if (card.getContext() != null) {
            card.getContext().setNodeState(0, false);
            card.getContext().refresh();
        }
    }

    /**
     * Computes the bounding box of the non-null points in integer Mercator coordinates. One point
     * centres the map through the map status, and several points fit the map to the box with the
     * given padding.
     */
    private void updateMapView(List<DoubleGeoPoint> pointList, Rect padding, boolean adaptScreenCenter, MapAnimation.AnimationType type, int duration) {
        SwitchableLog.log("Idss", "updateMapView pois size :" + pointList.size());
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = 0;
        int maxY = 0;

        for (int k = 0; k < pointList.size(); k++) {
            DoubleGeoPoint pt = pointList.get(k);
            if (pt != null) {
                if (minX > pt.getMcX()) {
                    minX = pt.getMcX();
                }
                if (maxX < pt.getMcX()) {
                    maxX = pt.getMcX();
                }
                if (maxY < pt.getMcY()) {
                    maxY = pt.getMcY();
                }
                if (minY > pt.getMcY()) {
                    minY = pt.getMcY();
                }
            }
        }

        // The size check counts list entries, nulls included. For one point, padding top 100,
        // bottom 500 and a screen height of 2000 give offsetY (600 − 2000) / 2 = −700; rotation
        // and overlook are reset to 0.
        if (pointList.size() == 1) {
            NaviMapStatus mapStatus = BNMapController.getInstance().getMapStatus();
            // Without a current map status the map is not moved.
            if (mapStatus == null) return;
            int screenHeight = ScreenMetrics.getInstance().getScreenHeight();// 全屏高度
            int distanceToCenter = (padding.top + padding.bottom - screenHeight) / 2;
            mapStatus.offsetY = distanceToCenter;
            mapStatus.offsetX = 0;
            mapStatus.left = minX;
            mapStatus.top = maxY;
            mapStatus.rotation = 0;
            mapStatus.overlook = 0;
            BNMapController.getInstance().setMapStatus(mapStatus, type, duration);
        } else {
            // top takes maxY and bottom takes minY; points (100,50) and (300,20) give Rect(100,
            // 50, 300, 20).
            final Rect rect = new Rect(minX, maxY, maxX, minY);
            BNMapController.getInstance().updateMapViewByBound(rect, padding, adaptScreenCenter, type, duration);
        }
    }

    /**
     * With one group, position 0 is added whatever its bubbles' active flags. With several groups,
     * each active bubble in group i adds the node for position i, because routeIndex advances once
     * per group, not per bubble.
     */
    private void addViaPoints() {
        if (card instanceof ViaPointCard) {
            final List<List<BubbleInfo>> bubblesList = ((ViaPointCard) card).getBubbleGroups();
            if (bubblesList == null) {
                return;
            }
            ArrayList<RoutePlanNode> toAdd = new ArrayList<>();
            if (bubblesList.size() == 1) {
                final IdssPositionInfo positionInfo = ((ViaPointCard) card).getPositionInfo(0);
                if (positionInfo == null) {
                    return;
                }
                toAdd.add(toRoutePlanNode(positionInfo));
            } else {
                int routeIndex = 0;
                for (List<BubbleInfo> bubbleInfos : bubblesList) {
                    for (BubbleInfo bubbleInfo : bubbleInfos) {
                        if (bubbleInfo.isActive()) {
                            final IdssPositionInfo positionInfo = ((ViaPointCard) card).getPositionInfo(routeIndex);
                            if (positionInfo == null) {
                                continue;
                            }
                            toAdd.add(toRoutePlanNode(positionInfo));
                        }
                    }
                    routeIndex++;
                }
            }
            final ArrayList<RoutePlanNode> existed = card.getContext() == null ? null : card.getContext().getNodes();
            // The context may hold at most 3 nodes after adding: with 2 existing and 2 new the
            // total is 4, so a toast is shown and nothing is added. Without a context the check is
            // skipped, and addRoutePlanNodes then does nothing.
            if (existed != null && toAdd.size() + existed.size() > 3) {
                ToastUtils.show(FrameworkContext.getInstance().getContext(), "途经点最多可添加3个");
                return;
            }
            if (toAdd.size() > 0) {
                // The statistics event carries the card id and the count of nodes added, and is
                // sent only when there is at least one.
                UserOpStatistics.getInstance().onEvent("2.13.5.7", card.getId(), toAdd.size() + "");
                addRoutePlanNodes(toAdd);
            }
        }
    }

    /**
     * Show-all shows the per-card set and zooms in mode 1 with no id filter, on the combined key
     * when hasOverlayData is true. Otherwise it zooms in mode 3 with ids as a whitelist, and only
     * when ids is non-null. Both paths end by resetting the route detail index and setting zoomed,
     * even when no zoom call was made.
     */
    private void zoomToOverlay(int key, long[] ids, boolean all, int[] eventTypes) {
        if (all) {
            dynamicOverlay.showAll(key);
            if (hasOverlayData) {
                dynamicOverlay.zoom(ALL_OVERLAY_KEY, 1, null, eventTypes);
            } else {
                dynamicOverlay.zoom(key, 1, null, eventTypes);
            }
            if (NavLogger.ROUTE_RESULT.isEnabled()) {
                NavLogger.ROUTE_RESULT.log("DynamicCard111", "zoom() key:" + key + " all");
            }
        } else {
            if (ids != null) {
                if (NavLogger.ROUTE_RESULT.isEnabled()) {
                    String idsStr = "";
                    int numIds = ids.length;
                    for (int i = 0; i < numIds; i++) {
                        idsStr = idsStr + " " + ids[i];
                    }
                    NavLogger.ROUTE_RESULT.log("DynamicCard111", "zoom() key:" + key + "whitelist " + idsStr);
                }
                dynamicOverlay.zoom(key, 3, ids, eventTypes);
            }
        }
        mapController.resetRouteDetailIndex();
        zoomed = true;
    }

    private void openPoiInfo(int index) {
        if (card instanceof ViaPointCard) {
            // Builds the node from the position at this index; any "oa_ext" value in the JSON ext
            // is URL-decoded as UTF-8 and passed in the bundle with the node.
            final IdssPositionInfo positionInfo = ((ViaPointCard) card).getPositionInfo(index);
            final RoutePlanNode node = toRoutePlanNode(positionInfo);
            final Bundle bundle = new Bundle();
            final String ext = positionInfo.getExt();
            if (!TextUtils.isEmpty(ext)) {
                try {
                    // getString throws JSONException when the key is absent; that case and
                    // malformed JSON are caught below, and the node is still added with an empty
                    // bundle.
                    String oa_ext = new JSONObject(ext).getString("oa_ext");
                    if (oa_ext != null) {
                        final String extInfo = URLDecoder.decode(oa_ext, "UTF-8");
                        bundle.putString("oa_ext", extInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (card.getContext() != null) {
                card.getContext().addNode(node, bundle);
            }
        }
    }

    /**
     * Copies only the fields the position reports as present, so the others keep RoutePlanNode
     * defaults; a null position gives null.
     */
    private RoutePlanNode toRoutePlanNode(IdssPositionInfo positionInfo) {
        if (positionInfo == null) {
            return null;
        }
        final RoutePlanNode node = new RoutePlanNode();
        if (positionInfo.hasCityid()) {
            node.setDistrictID(positionInfo.getCityid());
        }
        if (positionInfo.hasCname()) {
            node.setCityName(positionInfo.getCname());
        }
        if (positionInfo.hasUid()) {
            node.setUID(positionInfo.getUid().toStringUtf8());
        }
        if (positionInfo.hasName()) {
            node.setName(positionInfo.getName().toStringUtf8());
        }
        // 有坐标时 type=1，from=1；否则 type=2，from=2
        if (positionInfo.hasYx()) {
            try {
                // The yx string holds y before x, and each value is scaled by 1E5 and truncated:
                // "39.5,116.25" gives x 11625000 and y 3950000. A bad number or a missing comma is
                // caught and logged, leaving the node without a point but still marked with from
                // and type 1.
                final String[] yx = positionInfo.getYx().toStringUtf8().split(",");
                int x = (int) (Double.parseDouble(yx[1]) * 1E5);
                int y = (int) (Double.parseDouble(yx[0]) * 1E5);
                node.setGeoPoint(new GeoPoint(x, y));
            } catch (Exception e) {
                SwitchableLog.error(e.getMessage(), e.toString());
            }
            node.setFrom(1);
            node.setNodeType(1);
        } else {
            node.setFrom(2);
            node.setNodeType(2);
        }
        return node;
    }

    /**
     * Dispatches on the selector's C ability, and any value not listed is ignored. Several cases
     * use index to read a row cell of a ViaPointCard, so they expect a real row index rather than
     * NO_INDEX.
     */
    private void handleActionType(BNActionSelector actionSelector, String extra, int index) {
        switch (actionSelector.getCAbility()) {
            // future trip
            case 3:
                toFutureTrip();
                break;
            // reset
            case 4:
                resetCardSelection();
                break;
            // Booking tip: it needs a context and an activity. The icon listener dismisses the
            // dialog and then runs the card's current active selector for the same row.
            case 5:
                if (card instanceof ViaPointCard) {
                    if (card.getContext() == null || card.getContext().getActivity() == null) {
                        return;
                    }
                    final BookingTip bookingTip = ((ViaPointCard) card).getRowCell(index).getBookingTip();
                    if (bookingDialog == null) {
                        bookingDialog = new BookingTipDialog(card.getContext().getActivity());
                    }
                    bookingDialog.setTip(bookingTip);
                    bookingDialog.show();
                    bookingDialog.setIconClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bookingDialog.dismiss();
                            executeAction(((ViaPointCard) card).getActiveSelector(), index);
                        }
                    });
                }
                break;
            case 6:
                toggleServiceRemind(index);
                break;
            // web page
            case 9:
                if (TextUtils.isEmpty(extra)) {
                    if (card instanceof ViaPointCard) {
                        final String uri = ((ViaPointCard) card).getRowCell(index).getUrlInfo();
                        NavFrameworkUtils.openUrl(uri);
                    }
                } else {
                    NavFrameworkUtils.openUrl(extra);
                }
                break;
            // open api
            case 10:
                if (TextUtils.isEmpty(extra)) {
                    if (card instanceof ViaPointCard) {
                        final String urlInfo = ((ViaPointCard) card).getRowCell(index).getUrlInfo();
                        final Bundle bundle = new Bundle();
                        bundle.putString("openapi", urlInfo);
                        NavFrameworkUtils.dispatchEvent(32, bundle);
                    }
                } else {
                    final Bundle bundle = new Bundle();
                    bundle.putString("openapi", extra);
                    NavFrameworkUtils.dispatchEvent(32, bundle);
                }
                break;
            // selection
            case 11:
                // Bubbles are refreshed only for whole-card actions (see refreshBubbles); a
                // selector without a positive E ability refreshes them in distinct mode.
                refreshBubbles(index, actionSelector.getEAbility() <= 0);
                break;
            case 12:
                selectBubble(index);
                break;
            // extra is "message,flag": "abc,1" calls showMessage("abc", true, true), while "abc"
            // or "abc,0" passes false for both. Node state 1 is set before the message task is
            // posted.
            case 13:
                if (extra == null) {
                    break;
                }
                final String[] parts = extra.split(",");
                final boolean isFirstShow;
                if (card.getContext() != null) {
                    card.getContext().setNodeState(1, false);
                }
                if (parts.length > 1) {
                    isFirstShow = Integer.parseInt(parts[1]) > 0;
                } else {
                    isFirstShow = false;
                }
                LiteWorker.postNow(new LiteTask("ExpandAiCard::ScrollToCard") {
                    @Override
                    public void run() {
                        if (card.getContext() != null) {
                            card.getContext().showMessage(parts[0], isFirstShow, isFirstShow);
                        }
                    }
                });
                break;
            case 21:
                openPoiInfo(index);
                break;
            case 22:
                // Flips the active flag of bubbles whose route index matches, and those flags are
                // later read by addViaPoints.
                toggleBubble(true, index);
                break;
            case 23:
                addViaPoints();
                break;
            default:
                break;
        }
    }

    /**
     * ids are the group ids at index for a ViaPointCard and null for other cards, so their
     * non-show-all zooms do nothing. A show-all action reloads the overlay data before the switch,
     * so the zoom sees current data.
     */
    private void handleMapAction(int actionType, final int index) {
        final int key = card.getCardModel().getKey() + KEY_OFFSET;
        long[] ids = null;
        if (card instanceof ViaPointCard) {
            ids = ((ViaPointCard) card).getGroupIds(index);
        }
        final boolean showAll = index == NO_INDEX;
        if (showAll) {
            setMapData();
        }
        // Cases 11 to 17 differ only in the event type array passed to zoomToOverlay, except 16,
        // which only resets the route detail index. Cases 111 to 113 zoom and focus, focus only,
        // or show all on the per-card key.
        switch (actionType) {
            case 11:
                zoomToOverlay(key, ids, showAll, null);
                break;
            case 12:
                zoomToOverlay(key, ids, showAll, new int[]{1});
                break;
            case 13:
                zoomToOverlay(key, ids, showAll, new int[]{1, 2, 4});
                break;
            case 14:
                zoomToOverlay(key, ids, showAll, new int[]{2, 4});
                break;
            case 15:
                zoomToOverlay(key, ids, showAll, new int[]{5});
                break;
            // reset
            case 16:
                mapController.resetRouteDetailIndex();
                break;
            case 17:
                zoomToOverlay(key, ids, showAll, new int[]{4});
                break;
            case 111:
                zoomToOverlay(key, ids, showAll, null);
                dynamicOverlay.focusIds(key, ids);
                break;
            case 112:
                dynamicOverlay.focusIds(key, ids);
                break;
            case 113:
                dynamicOverlay.showAll(key);
                break;
            default:
                mapController.resetRouteDetailIndex();
                break;
        }
    }

    /**
     * The reminder id is built from the subscribe point scaled by 1E5 and truncated: point
     * (116.25, 39.5) gives "11625000_3950000". The row's current button state decides whether the
     * id is added to or removed from SelectorRegistry, each followed by a toast; a missing row,
     * subscription or point does nothing.
     */
    private void toggleServiceRemind(final int index) {
        if (card instanceof ViaPointCard) {
            final CardRowData dt = ((ViaPointCard) card).getRowCell(index);
            if (dt == null) {
                return;
            }
            final SubscribeData subscribeData = ((ViaPointCard) card).getSubscribeData(index);
            if (subscribeData == null) {
                return;
            }
            if (subscribeData.getPoint() == null) {
                return;
            }
            final int x = (int) (subscribeData.getPoint().getX() * 1E5);
            final int y = (int) (subscribeData.getPoint().getY() * 1E5);
            final String srId = String.format("%d_%d", x, y);
            // insert
            if (dt.isButtonSelected()) {
                if (NavLogger.ROUTE_RESULT.isEnabled()) {
                    NavLogger.ROUTE_RESULT.log("DynamicCard111", " add service remind id: " + srId);
                }
                SelectorRegistry.addEntry(srId);
                ToastUtils.show(FrameworkContext.getInstance().getContext(), "已添加，将在导航中进行提醒");
            } else {
                if (NavLogger.ROUTE_RESULT.isEnabled()) {
                    NavLogger.ROUTE_RESULT.log("DynamicCard111", " remove service remind id: " + srId);
                }
                SelectorRegistry.removeEntry(srId);
                ToastUtils.show(FrameworkContext.getInstance().getContext(), "已取消添加");
            }
        }
    }

    /**
     * isRoute chooses whether a bubble's route index or its own index is compared with
     * selectIndex. Every bubble gets its visibility set, every bubble is redrawn, and for a
     * ViaPointCard the map then fits the matching bubbles; a MeteorCard gets no zoom.
     */
    private void selectBubbles(boolean isRoute, final int selectIndex) {
        if (card instanceof ViaPointCard) {
            final List<List<BubbleInfo>> bubblesList = ((ViaPointCard) card).getBubbleGroups();
            final List<BubbleInfo> bubblesToZoom = new ArrayList<>();
            final List<BubbleInfo> bubblesAll = new ArrayList<>();
            for (int i = 0; i < bubblesList.size(); i++) {
                final List<BubbleInfo> bubbles = bubblesList.get(i);
                for (BubbleInfo bubbleInfo : bubbles) {
                    if (isRoute) {
                        if (bubbleInfo.getRouteIndex() == selectIndex) {
                            bubbleInfo.setVisible(true);
                            bubblesToZoom.add(bubbleInfo);
                        } else {
                            bubbleInfo.setVisible(false);
                        }
                    } else {
                        if (bubbleInfo.getIndex() == selectIndex) {
                            bubbleInfo.setVisible(true);
                            bubblesToZoom.add(bubbleInfo);
                        } else {
                            bubbleInfo.setVisible(false);
                        }
                    }
                }
                bubblesAll.addAll(bubbles);
            }
            showBubbleList(bubblesAll, false);
            zoomToBubbles(bubblesToZoom);
        } else if (card instanceof MeteorCard) {
            final List<BubbleInfo> bubbles = ((MeteorCard) card).getBubbles();
            for (BubbleInfo bubble : bubbles) {
                if (isRoute) {
                    bubble.setVisible(bubble.getRouteIndex() == selectIndex);
                } else {
                    bubble.setVisible(bubble.getIndex() == selectIndex);
                }
            }
            showBubbleList(bubbles, false);
        }
    }

    /**
     * Matches on route index, so every bubble belonging to that route becomes visible and all
     * others are hidden.
     */
    public void selectBubble(int selectIndex) {
        selectBubbles(true, selectIndex);
    }

    /**
     * An empty or null list leaves the map unmoved. Padding top is screen height minus the show
     * rect's top, and bottom is screen height minus its bottom: with a height of 2000, top 300 and
     * bottom 1500, the padding is 1700 and 500. The move is made without animation, passing
     * duration −1.
     */
    private void zoomToBubbles(List<BubbleInfo> bubblesToZoom) {
        if (bubblesToZoom == null) {
            return;
        }
        if (bubblesToZoom.size() > 0) {
            List<DoubleGeoPoint> locList = new ArrayList<>();
            for (BubbleInfo bubbleInfo : bubblesToZoom) {
                locList.add(bubbleInfo.getPoint());
            }
            final Rect ds = BNMapController.getInstance().getShowScreenRect();
            final Rect padding = new Rect(ds.left, ScreenMetrics.getInstance().getScreenHeight() - ds.top, ds.right, ScreenMetrics.getInstance().getScreenHeight() - ds.bottom);
            updateMapView(locList, padding, true, MapAnimation.AnimationType.eAnimationNone, -1);
        }
    }

    /**
     * Runs a selector for the whole card by passing NO_INDEX.
     */
    public void doAction(BNActionSelector actionSelector) {
        executeAction(actionSelector, NO_INDEX);
    }

    /**
     * A null selector is ignored. Because the map part is posted and the card part runs at once,
     * the card part can take effect before the map part; an ability equal to DEFAULT_FLAG is
     * skipped.
     */
    public void executeAction(final BNActionSelector actionSelector, final int index) {
        if (actionSelector == null) {
            return;
        }
        LiteWorker.post(new LiteTask("DynamicCard111:doAction") {
            @Override
            public void run() {
                if (actionSelector.getEAbility() != DEFAULT_FLAG) {
                    handleMapAction(actionSelector.getEAbility(), index);
                }
            }
        }, 20001);
        if (actionSelector.getCAbility() != DEFAULT_FLAG) {
            handleActionType(actionSelector, actionSelector.getExtraInfo(), index);
        }
    }

    /**
     * Matches on the bubbles' own index, not route index, and shows only the bubbles whose index
     * equals this one, hiding all others.
     */
    public void deselectBubble(int index) {
        selectBubbles(false, index);
    }

    /**
     * Flips the active flag of matching bubbles and redraws every bubble without touching
     * visibility; the flags are read later by addViaPoints.
     */
    public void toggleBubble(boolean isRouteIndex, final int selectIndex) {
        if (card instanceof ViaPointCard) {
            final List<List<BubbleInfo>> bubblesList = ((ViaPointCard) card).getBubbleGroups();
            final List<BubbleInfo> bubblesAll = new ArrayList<>();
            final List<BubbleInfo> bubblesToZoom = new ArrayList<>();
            for (int i = 0; i < bubblesList.size(); i++) {
                final List<BubbleInfo> bubbles = bubblesList.get(i);
                for (BubbleInfo bubbleInfo : bubbles) {
                    if (isRouteIndex) {
                        if (bubbleInfo.getRouteIndex() == selectIndex) {
                            bubbleInfo.setActive(!bubbleInfo.isActive());
                        }
                    } else {
                        if (bubbleInfo.getIndex() == selectIndex) {
                            bubbleInfo.setActive(!bubbleInfo.isActive());
                        }
                    }
                }
                bubblesAll.addAll(bubbles);
            }
            showBubbleList(bubblesAll, false);
        }
    }

    /**
     * Focuses a single overlay id within the per-card data set.
     */
    public void focusOverlay(long id) {
        final int key = card.getCardModel().getKey() + KEY_OFFSET;
        dynamicOverlay.focusIds(key, id);
    }

    /**
     * Removes the bubbles directly on the calling thread, unlike removeMapData, which posts its
     * work.
     */
    public void clearBubbles() {
        bubbleManager.removeBubbles();
    }
    
    /**
     * Clears, unfocuses and hides both the per-card and the combined data sets inside a posted
     * task, cancels zooms only if zoomed was set, then removes the bubbles.
     */
    public void removeMapData() {
        LiteWorker.post(new LiteTask("DynamicCard111:rmd") {
            @Override
            public void run() {
                if (NavLogger.ROUTE_RESULT.isEnabled()) {
                    NavLogger.ROUTE_RESULT.log("DynamicCard111", "removeMapData " + (card.getCardModel().getKey() + KEY_OFFSET));
                }

                dynamicOverlay.clear(card.getCardModel().getKey() + KEY_OFFSET);
                dynamicOverlay.cancelFocusAll(card.getCardModel().getKey() + KEY_OFFSET);
                dynamicOverlay.hideAll(card.getCardModel().getKey() + KEY_OFFSET);

                dynamicOverlay.clear(ALL_OVERLAY_KEY);
                dynamicOverlay.hideAll(ALL_OVERLAY_KEY);
                dynamicOverlay.cancelFocusAll(ALL_OVERLAY_KEY);

                if (zoomed) {
                    dynamicOverlay.cancelZoom(card.getCardModel().getKey() + KEY_OFFSET);
                    dynamicOverlay.cancelZoom(ALL_OVERLAY_KEY);
                    zoomed = false;
                }
                bubbleManager.removeBubbles();
            }
        }, 20001);
    }
}
