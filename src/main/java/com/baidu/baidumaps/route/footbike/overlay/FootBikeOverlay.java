/*
 * Draws walking or cycling route nodes on the shared map view as markers rendered from an inflated
 * layout, and lets the user choose which node shows its hint. Callers record each node's Bundle
 * through addRouteNode with the record flag, then call show, which attaches the overlay and
 * subscribes it to IndexHolder events. Tapping a marker posts an IndexHolder carrying the item
 * index. onEvent receives it, and showItem rebuilds every marker from the recorded bundles so that
 * only the chosen node shows its hint.
 */
package com.baidu.baidumaps.route.footbike.overlay;

import com.baidu.baidumaps.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.state2.IndexHolder;
import com.baidu.baidumaps.route.bus.widget.BusIconFactory;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.wnplatform.statistics.BikeStatistics;
import com.baidu.wnplatform.statistics.FootStatistics;

import java.util.ArrayList;

public class FootBikeOverlay extends ItemizedOverlay implements BMEventBus.OnEvent {

    private OnTapListener tapListener;
    /**
     * Bundles recorded by addRouteNode, kept in insertion order. showItem replays them and
     * rewrites their show flag in place.
     */
    private final ArrayList<Bundle> bundles = new ArrayList<Bundle>();
    private final BaiduMapSurfaceView mapView;
    private Context context;
    private ItemViews itemViews;
    private int routeType = -1;
    private static final String TAG = FootBikeOverlay.class.getCanonicalName();
    /**
     * Index of the node whose hint is shown, or -1 for none. onEvent compares against it so that a
     * repeated index causes no rebuild.
     */
    private int showIndex = -1;

    /**
     * Holder-class idiom: the instance, and with it the lookup of the map view, is created on the
     * first call, and class initialization prevents duplicate construction across threads.
     */
    public static FootBikeOverlay getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Reuses one inflated layout across calls, setting both icons and the hint text each time,
     * then rendering the view to a bitmap. The hint stays visible only when show is set and the
     * text is non-empty. The context must be an Activity. Any exception, including a failed cast,
     * is printed and returns null, and addRouteNode then skips the marker.
     */
    private Drawable createMarkerDrawable(Context context, int upResId, int downResId, String text, boolean show) {
        try {
            if (itemViews == null) {
                itemViews = new ItemViews();
                itemViews.rootView = ((Activity)context).getLayoutInflater().inflate(R.layout.walk_indoor_node_item_layout, null);
                itemViews.upIcon = itemViews.rootView.findViewById(R.id.up_img);
                itemViews.downIcon = itemViews.rootView.findViewById(R.id.down_img);
                itemViews.hintView = itemViews.rootView.findViewById(R.id.tv_hint);
            }
            itemViews.upIcon.setImageResource(upResId);
            itemViews.downIcon.setImageResource(downResId);
            itemViews.hintView.setText(text);
            if (show && !TextUtils.isEmpty(text)) {
                itemViews.upIcon.setVisibility(View.VISIBLE);
                itemViews.downIcon.setVisibility(View.VISIBLE);
                itemViews.hintView.setVisibility(View.VISIBLE);
            } else {
                itemViews.upIcon.setVisibility(View.VISIBLE);
                itemViews.downIcon.setVisibility(View.VISIBLE);
                itemViews.hintView.setVisibility(View.INVISIBLE);
            }
            Bitmap bitmap = BusIconFactory.viewToBitmap(itemViews.rootView);
            return new BitmapDrawable(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A node counts as dismount when its type is one of four fixed codes or its hint equals a
     * fixed text.
     */
    private boolean isDismountNode(int type, String text) {
        if ((type == 6 || type == 13 || type == 14 || type == 15) || TextUtils.equals("下车推行", text)) {
            return true;
        }
        return false;
    }

    /**
     * Removes all markers and re-adds each recorded bundle without recording it again, setting
     * show only at the chosen index. For example, index 2 with four bundles yields four markers,
     * and only the third shows its hint. Index -1 clears every show flag.
     */
    private void showItem(int index) {
        this.removeAll();
        if (index == -1) {
            for (int i = 0; i < bundles.size(); i++) {
                Bundle bundle = bundles.get(i);
                bundle.putBoolean("show", false);
                this.addRouteNode(context, bundle, false);
            }
            showIndex = -1;
        } else if (index >= 0 && index < bundles.size()) {
            for (int i = 0; i < bundles.size(); i++) {
                Bundle bundle = bundles.get(i);
                bundle.putBoolean("show", i == index ? true : false);
                this.addRouteNode(context, bundle, false);
            }
            showIndex = index;
        }
        mapView.refresh(this);
    }

    /**
     * Reads the coordinates, icon resources, hint, show flag and type from the bundle, then adds
     * one marker. With recored true, the bundle is kept for later showItem calls and showIndex is
     * reset to 0. showItem passes false so that replays do not grow the list.
     */
    public void addRouteNode(Context context, Bundle bundle, Boolean recored) {
        this.context = context;
        double x = bundle.getDouble("x");
        double y = bundle.getDouble("y");
        int upResId = bundle.getInt("upResId");
        int downResId = bundle.getInt("downResId");
        String text = bundle.getString("hintText");
        boolean show = bundle.getBoolean("show");
        int type = bundle.getInt("walkType");
        // Dismount nodes always show their hint, whatever the bundle says, and are drawn at level
        // 7 instead of 14.
        boolean isDismount = isDismountNode(type, text);
        if (isDismount) {
            show = true;
        }
        if (recored) {
            bundles.add(bundle);
            showIndex = 0;
        }

        GeoPoint point = new GeoPoint(y, x);
        SwitchableLog.log("tag","orgin:lat:"+point.getLatitude() +"lng:"+point.getLongitude());
        OverlayItem item = new OverlayItem(point, "", "");
        Drawable drawable = createMarkerDrawable(context, upResId, downResId, text, show);
        item.setAnchor(0.12f, 0.8f);
        // A null drawable means rendering failed, so neither the item nor the listener is set.
        if (drawable != null) {
            item.setMarker(drawable);
            if (isDismount) {
                item.setLevel(7);
            } else {
                item.setLevel(14);
            }
            item.setCoordType(OverlayItem.CoordType.CoordType_BD09);
            item.setMask(1);
            this.addItem(item);

            // The listener is replaced each time a marker is added. It posts the tapped index to
            // the bus, which routes it back to onEvent once show has registered. It sends a
            // statistics event only for route types 9 and 25.
            this.setOnTapListener(new OnTapListener() {
                @Override
                public boolean onTap(int index) {
                    //这里发送消息
                    BMEventBus.getInstance().post(new IndexHolder(index));
                    if (routeType == 9) {
                        FootStatistics.getInstance().sendFootEvent("FootRouteResPG.footTypeClick");
                    } else if (routeType == 25){
                        BikeStatistics.getInstance().sendBikeEvent("BikeRouteResPG.bikeTypeClick");
                    }
                    return true;
                }
            });
        }
    }

    public void clear() {
        this.removeAll();
        bundles.clear();
    }

    /**
     * Both getter pairs and both setter pairs read and write the same tapListener field.
     */
    public OnTapListener getTapListener() {
        return tapListener;
    }

    public OnTapListener getOnTapListener() {
        return tapListener;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    /**
     * Keeps the overlay attached and only hides its layer, so a later show re-enables the layer
     * instead of adding the overlay again. Unregistering also stops tap indices from rebuilding
     * markers.
     */
    public void hide() {
        SwitchableLog.log(TAG, "hide1");
        if (mapView.getOverlays().contains(this)) {
            SwitchableLog.log(TAG, "hide2");
            mapView.getController().getBaseMap().ShowLayers(mLayerID, false);
        }
        SwitchableLog.log(TAG, "hide3");
        BMEventBus.getInstance().unregist(this);
    }

    public void setTapListener(OnTapListener l) {
        tapListener = l;
    }

    public void setOnTapListener(OnTapListener l) {
        tapListener = l;
    }

    /**
     * Ignores other event types and repeated indices. A new index rebuilds all markers through
     * showItem.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof IndexHolder) {
            int index = ((IndexHolder) event).index;
            if (index != showIndex) {
                showItem(index);
            }
        }
    }

    /**
     * A listener that returns true consumes the tap. Otherwise, or with no listener set, the base
     * overlay handles it.
     */
    @Override
    public final boolean onTap(int index) {
        if (tapListener != null) {
            if (tapListener.onTap(index)) {
                return true;
            }
        }
        return super.onTap(index);
    }

    /**
     * The first call attaches the overlay, and later calls re-show the hidden layer. The bus
     * registration here is what lets posted tap indices reach onEvent.
     */
    public void show() {
        SwitchableLog.log(TAG, "show1");
        if (!mapView.getOverlays().contains(this)) {
            SwitchableLog.log(TAG, "show2");
            mapView.addOverlay(this);
        } else {
            mapView.getController().getBaseMap().ShowLayers(mLayerID, true);
        }
        SwitchableLog.log(TAG, "show3");
        mapView.refresh(this);
        BMEventBus.getInstance().regist(this, Module.ROUTE_BIKE_WALK_MODULE, IndexHolder.class);
    }

    /**
     * Binds to the map view that MapViewFactory holds at first access, kept in mapView for show,
     * hide and refresh.
     */
    private FootBikeOverlay() {
        super(null, MapViewFactory.getInstance().getMapView());
        mapView = MapViewFactory.getInstance().getMapView();
    }

    public interface OnTapListener {
        public boolean onTap(int index);
    }

    private final class ItemViews {
        View rootView;
        ImageView upIcon;
        ImageView downIcon;
        TextView hintView;
    }

    private static class SingletonHolder {
        static final FootBikeOverlay INSTANCE = new FootBikeOverlay();
    }
}
