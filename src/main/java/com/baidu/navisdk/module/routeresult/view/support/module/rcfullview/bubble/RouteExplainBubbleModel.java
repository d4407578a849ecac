package com.baidu.navisdk.module.routeresult.view.support.module.rcfullview.bubble;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.baidunavis.maplayer.DataOverlayItem;
import com.baidu.navisdk.util.common.CoordTransform;
import com.baidu.navisdk.util.common.NavLogger;

import java.util.ArrayList;

import geo.DoubleGeoPoint;

/**
 * Desc: 气泡图层数据管理模型
 */
public class RouteExplainBubbleModel {
    private static final String TAG = "RouteExplainMapZoneBubbleModel";

    /**
     * Stays null until the first updateData call, and is reused after that.
     */
    private ArrayList<DataOverlayItem> overlayItems;

    public final ArrayList<DataOverlayItem> getOverlayItems() {
        return overlayItems;
    }

    // 多个气泡元素
    public void updateData(ArrayList<RouteExplainData> adapters, @NonNull Context context) {
        // Clears the existing list rather than replacing it, so a caller holding the list from
        // getOverlayItems sees the new contents.
        if (overlayItems != null) {
            overlayItems.clear();
        } else {
            overlayItems = new ArrayList<>(adapters.size());
        }
        // When context or the input list is null or empty, the method returns early and leaves the
        // overlay list empty after the clear above.
        if (context == null) {
            return;
        }
        if (adapters == null || adapters.size() <= 0) {
            return;
        }
        for (int i = 0; i < adapters.size(); i++) {
            RouteExplainData adapter = adapters.get(i);
            // Only a null point is skipped here. Data whose texts are both empty, or whose point
            // is not positive, still gets a view, which bindData hides.
            if (adapter.getPoint() == null) {
                continue;
            }

            // Creates a fresh bubble view for each entry, bound to that entry's texts before it is
            // rendered.
            RouteExplainMapZoneBubbleView bubbleView = new RouteExplainMapZoneBubbleView(context);
            bubbleView.bindData(adapter);


            // The point is read as GCJ-02 x and y and converted to a BD-09 Mercator bundle.
            BaseBundle bundleMC = CoordTransform.gcj02ToBd09mc(adapter.getPoint().getX(), adapter.getPoint().getY());
            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                NavLogger.ROUTE_RESULT.debug(TAG, "updateData" +
                        ",i:" + i +
                        ",adapter.getPoint():" + adapter.getPoint());
            }
            // Reads the Mercator coordinates with getInt, so the map point holds whole-number
            // values.
            DoubleGeoPoint mcPoint = new DoubleGeoPoint(bundleMC.getInt("MCx"),
                    bundleMC.getInt("MCy"));

            // The returned item, which is null when the view cannot be rendered, is appended as
            // is, keeping one slot per entry with a point.
            DataOverlayItem item = RouteExplainOverlayController.createBubbleOverlayItem(bubbleView, mcPoint);
            overlayItems.add(item);
        }
    }

    /**
     * Holds one bubble's title, subtitle, id and point. The with-setters change this instance and
     * return it, so calls can be chained.
     */
    public static class RouteExplainData {
        private String title;
        private String subTitle;
        private int id;
        private DoubleGeoPoint point;

        public RouteExplainData(String title, String subTitle, int id, DoubleGeoPoint point) {
            this.title = title;
            this.subTitle = subTitle;
            this.id = id;
            this.point = point;
        }

        /**
         * A point is invalid when it is null or either coordinate is zero or negative.
         */
        private boolean isPointInvalid() {
            return point == null || point.getX() <= 0 || point.getY() <= 0;
        }

        public int getId() {
            return id;
        }

        public DoubleGeoPoint getPoint() {
            return point;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Example: title "A", subTitle null, point (0, 5) gives true, because x is 0 and so the
         * point is invalid, even though a title exists.
         */
        public boolean isEmpty() {
            return (TextUtils.isEmpty(title)
                    && TextUtils.isEmpty(subTitle)) || isPointInvalid();
        }

        public RouteExplainData withId(int id) {
            this.id = id;
            return this;
        }

        /**
         * Stores a new DoubleGeoPoint built from the argument, unlike the constructor, which keeps the
         * reference it is given.
         */
        public RouteExplainData withPoint(DoubleGeoPoint point) {
            this.point = new DoubleGeoPoint(point);
            return this;
        }

        public RouteExplainData withSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public RouteExplainData withTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        public String toString() {
            return "{" +
                    "\"title\":\"" + title + '\"' +
                    ",\"subTitle\":\"" + subTitle + '\"' +
                    ",\"id\":" + id +
                    ",\"point\":" + point +
                    '}';
        }
    }

}
