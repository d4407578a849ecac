/*
 * Turns bubble views into map overlay items and shows or clears them on the route result layer.
 * createBubbleOverlayItem places a view at a map point, sizes it, takes a bitmap of it and sets
 * its anchor. showRouteExplain lazily creates one model, has it rebuild the item list from the
 * input data, and passes that list to the layer together with the tap listener.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.rcfullview.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.baidunavis.maplayer.DataOverlayItem;
import com.baidu.baidunavis.maplayer.RouteResultLayerManager;
import com.baidu.baidunavis.maplayer.OverlayTapListener;
import com.baidu.navisdk.util.common.NavLogger;

import java.util.ArrayList;

import geo.DoubleGeoPoint;

/**
 * Turns bubble views into map overlay items and shows or clears them through RouteResultLayerManager.
 * Map-layer exceptions are logged, never thrown.
 */
public class RouteExplainOverlayController {
    public static final String TAG = "RouteExplainMapZoneBubbleController";

    /**
     * Created on the first non-empty showRouteExplain call, then reused, so later calls refill the
     * same item list.
     */
    private RouteExplainBubbleModel model;

    public static final String STYLE_ID = "route_explain_common";

    /**
     * Returns null when the view or the point is null, when the point cannot be mapped back from
     * pixels, or when the view produces no drawing cache.
     */
    public static DataOverlayItem createBubbleOverlayItem(BaseMapZoneBubbleView bubbleView, DoubleGeoPoint realPoint) {
        if (bubbleView == null || realPoint == null) {
            return null;
        }

        // Converts the point to pixels and back again, so the item uses a coordinate the layer
        // itself produced.
        DoubleGeoPoint pixelPoint = RouteResultLayerManager.getInstance().geoToPixelPoint(realPoint);
        DoubleGeoPoint validOverlayPoint = RouteResultLayerManager.getInstance().pixelToGeoPoint(pixelPoint.getX(), pixelPoint.getY());
        if (validOverlayPoint == null) {
            return null;
        }

        // The item title is the point as "y,x"; for example, x=100, y=200 gives "200,100".
        String itemTitle = realPoint.getY() + "," + realPoint.getX();
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.debug(TAG, "getMapBubbleOverlayItem," +
                    "point:" + realPoint +
                    ",pixelPoint:" + pixelPoint +
                    ",item-title:" + itemTitle
            );
        }

        // 图层加载气泡
        DataOverlayItem bubbleItem = new DataOverlayItem<>(validOverlayPoint, itemTitle, STYLE_ID);
        // UNSPECIFIED specs let the view size itself to its content. layout then fixes those
        // bounds, which the click rectangle and the drawing cache both need.
        bubbleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bubbleView.layout(0, 0,
                bubbleView.getMeasuredWidth(), bubbleView.getMeasuredHeight());

        // The click area is the full measured box, from (0, 0) to (width, height).
        Bundle clickBundle = bubbleView.getContentSizeBundle();
        bubbleItem.addClickRect(clickBundle);
        bubbleItem.setMask(1);

        bubbleView.buildDrawingCache();
        Bitmap bitmap = bubbleView.getDrawingCache();
        if (bitmap != null) {
            Drawable drawableMarker = new BitmapDrawable(bitmap);

            // 关闭view的缓存开关
            bubbleView.setDrawingCacheEnabled(false);

            bubbleItem.setMarker(drawableMarker);

            // The bubble's layout must already be chosen by bindData, because this flag selects
            // the anchor.
            boolean isMainBubbleVisible = bubbleView.isBubbleVisible();
            // 锚点随主气泡是否可见而不同
            bubbleItem.setAnchor(RouteExplainOverlayController.getAnchorX(isMainBubbleVisible),
                    RouteExplainOverlayController.getAnchorY(isMainBubbleVisible));
            return bubbleItem;
        }
        return null;
    }

    private static float getAnchorX(boolean isMainBubbleVisible) {
        if (isMainBubbleVisible) {
            return 0.04f;
        }
        return 0.05f;
    }

    private static float getAnchorY(boolean isMainBubbleVisible) {
        if (isMainBubbleVisible) {
            return 0.92f;
        }
        return 0.85f;
    }

    // 展示覆盖物
    private void showOverlay(ArrayList<DataOverlayItem> overlayList, OverlayTapListener clickListener) {
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.debug(TAG, "showRouteExplainOverlay --> items = " + overlayList
                    + ", tapListener = " + clickListener);
        }
        // Any exception from the layer is logged at error level and swallowed, so the caller is
        // not interrupted.
        try {
            RouteResultLayerManager.getInstance().showOverlayItems(overlayList, clickListener);
        } catch (Exception e) {
            if (NavLogger.ROUTE_RESULT.isErrorEnabled()) {
                NavLogger.ROUTE_RESULT.error(TAG, "showRouteExplainOverlay --> exception = " + e);
            }
        }
    }

    /**
     * Removes items through the layer's clear call, with the same log-and-swallow handling as
     * showOverlay.
     */
    public void clearOverlay() {
        try {
            RouteResultLayerManager.getInstance().clearOverlayItems();
        } catch (Exception e) {
            if (NavLogger.ROUTE_RESULT.isErrorEnabled()) {
                NavLogger.ROUTE_RESULT.error(TAG, "clearRouteExplainOverlay --> exception = " + e);
            }
        }
    }

    /**
     * A null context or a null or empty list returns without touching the current overlays, so
     * existing bubbles stay on the map.
     */
    public void showRouteExplain(ArrayList<RouteExplainBubbleModel.RouteExplainData> adapters,
                                 OverlayTapListener tapListener, @NonNull Context context) {
        if (context == null) {
            return;
        }

        if (adapters != null && adapters.size() > 0) {
            if (model == null) {
                model = new RouteExplainBubbleModel();
            }
            // Rebuilds the model's items from the new data before showing them, so entries with a
            // null point are left out.
            model.updateData(adapters, context);
            showOverlay(model.getOverlayItems(), tapListener);
        }
    }

}
