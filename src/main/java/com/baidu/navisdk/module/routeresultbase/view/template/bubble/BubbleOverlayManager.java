/*
 * Turns BubbleInfo records into map overlay items and shows them on a single BaseOverlay
 * registered with the MapLayerManager singleton. createOverlayItems maps each bubble's type to a
 * BubbleView and binds it. It wraps the view's drawable, anchor, hidden mask and click rect in a
 * PoiOverlayItem and sorts the result. showBubbles then replaces the overlay's items and refreshes
 * it. The overlay is created on the first showBubbles and kept after that, so removeBubbles
 * detaches it and a later showBubbles adds the same instance back.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.bubble;

import android.content.Context;

import com.baidu.baidunavis.maplayer.BaseOverlay;
import com.baidu.baidunavis.maplayer.MapLayerManager;
import com.baidu.baidunavis.maplayer.OverlayTapListener;
import com.baidu.baidunavis.maplayer.PoiOverlayItem;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.platform.comapi.map.OverlayItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import geo.DoubleGeoPoint;

public class BubbleOverlayManager {
    private MapLayerManager layerManager;
    private BaseOverlay overlay;

    /**
     * Style codes compared against BubbleInfo.getType(); types 4 and 6 have constants but no view.
     */
    interface BubbleType {
        // 文字气泡
        int TYPE_1 = 1;
        // 纯图片气泡
        int TYPE_3 = 3;
        int TYPE_4 = 4;
        int TYPE_5 = 5;
        int TYPE_6 = 6;
        // 图文气泡
        int TYPE_7 = 7;
        // 可折叠气泡
        int TYPE_8 = 8;

    }
    public BubbleOverlayManager() {
        layerManager = MapLayerManager.getInstance();
    }


    /**
     * 创建气泡实例
     */
    private BubbleView createBubbleView(BubbleInfo bubble) {
        // Returns null for types 4 and 6 and for any code not listed, so those bubbles produce no
        // overlay item. The views are built with the framework context singleton and filled
        // through bind.
        BubbleView bubbleView = null;
        Context context = FrameworkContext.getInstance().getContext();
        int type = bubble.getType();
        switch (type) {
            // Types 1 and 5 both use SplitBubbleView and differ only in the boolean flag.
            case BubbleType.TYPE_1:
                bubbleView = new SplitBubbleView(context, false);
                break;
            case BubbleType.TYPE_3:
                bubbleView = new IconBubbleView(context);
                break;
            case BubbleType.TYPE_4:
                break;
            case BubbleType.TYPE_5:
                bubbleView = new SplitBubbleView(context, true);
                break;
            case BubbleType.TYPE_6:
                break;
            case BubbleType.TYPE_7:
                bubbleView = new ImageTextBubbleView(context);
                break;
            case BubbleType.TYPE_8:
                bubbleView =  new CollapsibleBubbleView(context);
                break;
            default:
                return null;

        }
        if (bubbleView != null) {
            bubbleView.bind(bubble);
        }
        return   bubbleView;
    }

    /**
     * 创建bubble对应的MarkItem
     */
    private PoiOverlayItem buildMarkerItem(DoubleGeoPoint point, BubbleView bubble) {
        // A null view, which comes from an unsupported type, produces no item.
        if (bubble == null) {
            return null;
        }
        // Title and snippet start empty; createOverlayItems fills them in.
        PoiOverlayItem poiOverlayItem = new PoiOverlayItem(point, "", "");
        if (bubble.getAnchor() != null) {
            poiOverlayItem.setAnchor(bubble.getAnchor().first,
                    bubble.getAnchor().second);
        }
        // Hidden bubbles get mask 1 and shown ones get 0; the mask later decides the order.
        poiOverlayItem.setMask(bubble.isHidden() ? 1 : 0);
        poiOverlayItem.setMarker(bubble.getDrawable());
        poiOverlayItem.addClickRect(bubble.getClickRect());
        return poiOverlayItem;
    }

    public List<PoiOverlayItem> createOverlayItems(List<BubbleInfo> bubbles) {
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.printDebug("DynamicCard111", "showBubbleList");
        }
        List<PoiOverlayItem> poiOverlayItems = new ArrayList<>();
        // The list must be non-null. Each bubble of a supported type becomes one item, and the
        // others are dropped.
        for (BubbleInfo bubble : bubbles) {
            BubbleView bubbleView = createBubbleView(bubble);
            PoiOverlayItem item = buildMarkerItem(bubble.getPoint(), bubbleView);
            if (item != null) {
                // The snippet records where the bubble came from, so route 1, bubble 3 gives
                // "1,3".
                item.setSnippet(bubble.getRouteIndex() + ","
                        + bubble.getIndex());
                item.setTitle(bubble.getFirstContent());
                poiOverlayItems.add(item);
            }
        }
        // Sorts by mask in descending order, so hidden items (mask 1) come before shown ones (mask
        // 0). Collections.sort is stable, so input order is kept within each group.
        Collections.sort(poiOverlayItems, new Comparator<PoiOverlayItem>() {
            @Override
            public int compare(PoiOverlayItem poiOverlayItem, PoiOverlayItem t1) {
                return t1.getMask() - poiOverlayItem.getMask();
            }
        });
        return poiOverlayItems;
    }

    /**
     * Returns null before the first showBubbles; after that it indexes the overlay's current
     * items.
     */
    public OverlayItem getItem(int index) {
        if (overlay == null) {
            return null;
        }
        return overlay.getItem(index);
    }

    /**
     * Only refreshes an overlay that already exists; it does not register a new one with the layer
     * manager.
     */
    public void addOverlayToMap() {
        if (layerManager == null || overlay == null) {
            return;
        }
        layerManager.updateOverlay(overlay);
    }

    /**
     * Clears the tap listener and the items before removing the overlay, and keeps the instance so
     * showBubbles can register it again. This method and showBubbles both lock this manager, so
     * they cannot interleave.
     */
    public synchronized void removeBubbles() {
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.printDebug("DynamicCard111", "removeBubbles");
        }
        if (overlay != null) {
            overlay.setOnTapListener(null);
            overlay.removeAll();
            layerManager.removeOverlay(overlay);
        }
    }

    public synchronized void showBubbles(List<PoiOverlayItem> bubbleItems, OverlayTapListener listener) {
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.printDebug("DynamicCard111", "showBubbleList");
        }

        // A null list leaves the overlay unchanged, while an empty list clears it.
        if (bubbleItems == null) {
            return;
        }
        for (PoiOverlayItem poiOverlayItem : bubbleItems) {
            if (NavLogger.ROUTE_RESULT.isEnabled()) {
                NavLogger.ROUTE_RESULT.printDebug("DynamicCard111", poiOverlayItem.toString());
            }
        }

        if (overlay == null) {
            overlay = new BaseOverlay();
        }
        // Registers the overlay only when it is absent, so repeated calls never add it twice.
        if (!layerManager.getOverlays().contains(overlay)) {
            layerManager.addOverlay(overlay);
        }
        overlay.setOnTapListener(listener);
        // Old items are removed before the new ones are added, so each call replaces the items
        // instead of appending. The raw List cast lets the PoiOverlayItem list pass to addItem.
        overlay.removeAll();
        overlay.addItem((List) bubbleItems);
        layerManager.updateOverlay(overlay);
    }

}
