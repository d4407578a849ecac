/*
 * Shows OperateModel markers as a singleton overlay on the navigation map and handles taps on
 * them. showPois saves the context, clears the overlay items and the parallel model list, and adds
 * an item for each valid model whose marker renders. It then installs a tap listener and attaches
 * the overlay. Items and models are cleared together and appended together, so item i and itemPois
 * entry i always describe the same POI, which the tap handler relies on.
 */
package com.baidu.wnplatform.overlay;

import com.baidu.walknavi.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comjni.tools.AppTools;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.operate.model.OperateModel;
import com.baidu.wnplatform.settting.NaviSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WalkPoiOverlay extends ItemizedOverlay {

    // Models of the items actually added, in the same order as the overlay items.
    private final ArrayList<OperateModel> itemPois = new ArrayList<OperateModel>();
    private BaiduMapSurfaceView mapView;
    private View markerView;
    private ImageView markerImage;
    private TapListener tapListener;
    /**
     * Saved by showPois and used to inflate marker layouts. It must be an Activity; otherwise the
     * cast fails, the drawable is null and the marker is skipped.
     */
    private Context context;

    private static class SingletonHolder {
        /**
         * Built lazily on the first getInstance call, and that is when the constructor reads the
         * map view from WNavigator.
         */
        static final WalkPoiOverlay INSTANCE = new WalkPoiOverlay();
    }

    public static WalkPoiOverlay getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Renders the marker layout to a bitmap. It inflates the layout, sets the icon, measures with
     * UNSPECIFIED specs so the view takes its natural size, lays it out at the origin and
     * snapshots the drawing cache. Any exception yields null.
     */
    private Drawable createMarkerDrawable(Context context, Bitmap overlayIcon, int type) {
        try {
            this.markerView = ((Activity) context).getLayoutInflater().inflate(R.layout.walk_module_poi_overlay_item, null);
            markerImage = (ImageView) markerView.findViewById(R.id.poi_overlay_icon);
            markerImage.setImageBitmap(overlayIcon);

            // Type 1 hides the icon with INVISIBLE rather than GONE, so the icon still takes space
            // and the rendered marker keeps the same size.
            if (type == 1) {
                markerImage.setVisibility(View.INVISIBLE);
            }

            markerView.setDrawingCacheEnabled(true);
            markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());

            markerView.buildDrawingCache();
            Bitmap out = markerView.getDrawingCache();
            return new BitmapDrawable(out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Measures from the current BD09 location to the point with AppTools and truncates to int
     * before comparing. So 299.9 becomes 299 and counts as near, while 300.4 becomes 300 and does
     * not.
     */
    private boolean isNearby(Point point) {
        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09);
        int distance = (int) AppTools.getDistanceByMc(new Point(locData.longitude, locData.latitude), point);
        return distance < 300;
    }

    private WalkPoiOverlay() {
        super(null, WNavigator.getInstance().getNaviMap().getMapView());
        mapView = WNavigator.getInstance().getNaviMap().getMapView();
    }

    public void addMarker(OperateModel marker) {

        if (!marker.isValid()) {
            return;
        }

        Map<String, String> out = new HashMap();
        double x = marker.getPoint().getDoubleX();
        double y = marker.getPoint().getDoubleY();
        String name = "";
        String address = "";
        Bitmap bitmap = marker.getBitmap();
        int type = marker.getType();

        // GeoPoint takes the y coordinate first, then x.
        GeoPoint point = new GeoPoint(y, x);
        OverlayItem item = new OverlayItem(point, name, address);
        Drawable markDrawable = createMarkerDrawable(context, bitmap, type);
        if (markDrawable != null) {
            item.setMarker(markDrawable);

            item.setCoordType(OverlayItem.CoordType.CoordType_BD09);
            addItem(item);
            itemPois.add(marker);
        }

    }

    public TapListener getTapListener() {
        return tapListener;
    }

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    /**
     * Detaches only if attached. The items stay in this overlay, so show can bring them back.
     */
    public void hide() {
        if (mapView != null && mapView.getOverlays().contains(this)) {
            mapView.removeOverlay(this);
        }
    }

    public void showPois(Context context, ArrayList<OperateModel> pois) {
        this.context = context;
        removeAll();
        itemPois.clear();

        for (int i = 0; i < pois.size(); i++) {
            addMarker(pois.get(i));
        }

        setTapListener(new TapListener() {
            @Override
            public boolean onTap(int i) {

                // Out-of-range indices and models not of type 0 are ignored. Setting type 1 once
                // the page opens makes later taps on the same model do nothing.
                if (i >= 0 && i < itemPois.size()) {
                    final OperateModel model = itemPois.get(i);
                    if (model != null && model.getType() == 0) {
                        if (isNearby(model.getPoint())) {
                            model.setType(1);
                            WNavigator.getInstance().gotoWebShellPage(model.getUrl());
                            //记录点击量
                            ControlLogStatistics.getInstance().addLog("FootNaviPG.normalFootActivityPoiClick");
                        } else {
                            //太远了
                            MToast.show(context, "距离太远了，走近一点试试～");
                        }
                    }
                }

                // Always consumes the tap, so the base class onTap is never reached while this
                // listener is installed.
                return true;
            }
        });

        this.show();
    }

    @Override
    public boolean onTap(final int i) {
        // The listener gets the tap first. Without one, or when it returns false, the base class
        // handles it.
        if (tapListener != null && tapListener.onTap(i)) {
            return true;
        }
        return super.onTap(i);
    }

    public void show() {

        if (mapView != null) {
            // Attaches only in default mode, and only once. Refresh runs on every call.
            if (NaviSettings.getInstance().isDefaultMode()) {
                if (!mapView.getOverlays().contains(this)) {
                    mapView.addOverlay(this);
                }
                mapView.refresh(this);
            }
        }
    }

    /**
     * Return true to mark the tap as handled.
     */
    public interface TapListener {
        boolean onTap(int i);
    }
}
