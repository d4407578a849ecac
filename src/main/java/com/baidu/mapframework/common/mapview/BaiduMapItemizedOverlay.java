/*
 * A single overlay for the whole app, created lazily on the first getInstance call and bound to
 * whatever map view MapViewFactory returns at that moment. Whether it is visible depends only on
 * whether it is in that view's overlay list, which show, hide and isHidden all check. Each tap
 * callback first offers the tap to the optional listener. If the listener is missing or returns
 * false, the base overlay handles the tap.
 */
package com.baidu.mapframework.common.mapview;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.MapSurfaceView;

public class BaiduMapItemizedOverlay extends ItemizedOverlay {
    public interface OnTapListener {
        boolean onTap(int i);

        boolean onTap(int i, int i2, GeoPoint geoPoint);

        boolean onTap(GeoPoint geoPoint, MapSurfaceView mapSurfaceView);
    }
    private BaiduMapSurfaceView mapView;
    private OnTapListener tapListener;

    private static class Holder {
        /**
         * The holder class is only initialised on the first getInstance call, and the JVM builds
         * this instance exactly once at that point.
         */
        static final BaiduMapItemizedOverlay instance = new BaiduMapItemizedOverlay();
    }

    public static BaiduMapItemizedOverlay getInstance() {
        return Holder.instance;
    }

    private BaiduMapItemizedOverlay() {
        super(MapViewFactory.getInstance().getMapView().getContext().getResources().getDrawable(2131362648), MapViewFactory.getInstance().getMapView());
        this.mapView = MapViewFactory.getInstance().getMapView();
    }

    public void cleanAndHide() {
        // The item list is emptied and removeAll is called before the overlay is taken off the
        // map.
        getAllItem().clear();
        removeAll();
        hide();
    }

    public void show() {
        // If the overlay is already present, it is removed first so that it is never in the
        // overlay list twice.
        if (this.mapView.getOverlays().contains(this)) {
            hide();
        }
        this.mapView.addOverlay(this);
    }

    public void hide() {
        if (this.mapView.getOverlays().contains(this)) {
            this.mapView.removeOverlay(this);
        }
    }

    public boolean isHidden() {
        return !this.mapView.getOverlays().contains(this);
    }

    public void setOnTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    public OnTapListener getOnTapListener() {
        return this.tapListener;
    }

    @Override
    public final boolean onTap(GeoPoint pt, MapSurfaceView mapView) {
        // A listener returning true consumes the tap and the base handler is skipped.
        if (this.tapListener == null || !this.tapListener.onTap(pt, mapView)) {
            return super.onTap(pt, mapView);
        }
        return true;
    }

    @Override
    public final boolean onTap(int index) {
        if (this.tapListener == null || !this.tapListener.onTap(index)) {
            return super.onTap(index);
        }
        return true;
    }

    @Override
    public final boolean onTap(int index, int parent, GeoPoint pt) {
        if (this.tapListener == null || !this.tapListener.onTap(index, parent, pt)) {
            return super.onTap(index, parent, pt);
        }
        return true;
    }
}
