/*
 * Builds and shows indoor route markers on the shared map view from a list of RouteNodeItem
 * entries. showItems stores the context and list, then reloadItems packs each eligible entry into
 * a Bundle that addMarker reads back, and createMarkerDrawable inflates a layout chosen by type
 * and snapshots it into a bitmap marker. updateFloor rebuilds the same way but keeps only entries
 * on one floor, and first records that floor in currentFloor, which later drawings compare
 * against. Both rebuilds clear existing items first, and showItems must run before updateFloor or
 * findItemByFloor can act on anything.
 */
package com.baidu.wnplatform.overlay;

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

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.model.RouteNodeItem;
import com.baidu.wnplatform.settting.NaviSettings;

import java.util.ArrayList;

/**
 * Singleton overlay for indoor markers keyed by RouteNodeItem type codes. reloadItems shows the whole
 * list; updateFloor shows one floor.
 */
public class IndoorOverlay extends ItemizedOverlay {

    private static final String TAG = IndoorOverlay.class.getSimpleName();

    /**
     * Holder idiom: the single instance is created on the first getInstance call, when the JVM
     * initialises this nested class.
     */
    private static class InstanceHolder {
        static final IndoorOverlay instance = new IndoorOverlay();
    }

    /**
     * Set by showItems and reused by updateFloor; createMarkerDrawable casts it to Activity, so a
     * context that is not an Activity makes every marker fail and be skipped.
     */
    private Context context;

    public static IndoorOverlay getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Consulted first by onTap; while it is null every tap falls through to the base overlay.
     */
    private IndoorTapListener tapListener;

    public IndoorTapListener getTapListener() {
        return tapListener;
    }

    /**
     * Captured once when the singleton is built, so all later calls keep using that same map view.
     */
    private BaiduMapSurfaceView mapSurfaceView = MapViewFactory.getInstance().getMapView();

    /**
     * These point at the views from the most recent createMarkerDrawable call; each call
     * overwrites them, so they never describe earlier markers.
     */
    private ImageView icon;
    private TextView label;
    private View pinView;
    private View defaultView;
    private View elevatorView;
    private View exitView;

    /**
     * Floor last passed to updateFloor; null until then, which keeps type 0 and 1 markers in their
     * unlabelled form because the labelled form requires a non-empty current floor.
     */
    private String currentFloor;


    /**
     * Private so getInstance is the only way to obtain the overlay; it binds to the factory's map
     * view at that moment.
     */
    private IndoorOverlay() {
        super(null, MapViewFactory.getInstance().getMapView());
    }

    /**
     * Returns a bitmap drawable of a layout chosen by type, or null when the navigator has no UI
     * controller or when any step throws; addMarker drops the item on null.
     */
    private Drawable createMarkerDrawable(Context context, int type, String floor, boolean isVisible, String extra, String detail, String eventType) {
        if (WNavigator.getInstance().getUiController() == null) {
            return null;
        }
        // Read once per marker, so markers reflect the indoor bar state at rebuild time, not later
        // changes.
        boolean isIndoorpanelShow = WNavigator.getInstance().getUiController()
                .isIndoorBarShow();
        try {
            // 点样式
            View curView;
            // Layout per type: 0 and 1 share one layout, 7 has its own, 9 and 10 share one, and
            // every other type, including 2 to 6, uses the default layout.
            if (type == 0 || type == 1) {
                curView = ((Activity) context).getLayoutInflater().inflate(
                        2131559411, null);
                pinView = curView;
            } else if (type == 7) {
                curView = ((Activity) context).getLayoutInflater().inflate(
                        2131559415, null);
                elevatorView = curView;
            } else if (type == 9 || type == 10) {
                curView = ((Activity) context).getLayoutInflater().inflate(
                        2131559363, null);
                exitView = curView;
            } else {
                curView = ((Activity) context).getLayoutInflater().inflate(
                        2131559405, null);
                defaultView = curView;
            }
            // Every layout is searched with the same two ids, so each must contain both views
            // under them; otherwise the calls below throw and the method returns null.
            label = (TextView) curView.findViewById(2130840321);
            icon = (ImageView) curView.findViewById(2130840320);
            if (type == 0) {
                // A type 0 marker gets the floor label only when its floor differs from
                // currentFloor, both are non-empty and the indoor bar is shown; e.g. currentFloor
                // "F1", floor "B1", bar shown gives the labelled icon with text "B1", while floor
                // "F1" gives the plain icon with the label hidden.
                if (!TextUtils.equals(currentFloor, floor) && !TextUtils.isEmpty(floor)
                        && !TextUtils.isEmpty(currentFloor) && isIndoorpanelShow) {
                    icon.setImageResource(2131365995);
                    icon.setVisibility(View.VISIBLE);
                    label.setText(floor);
                    label.setVisibility(View.VISIBLE);
                } else {
                    icon.setImageResource(2131365994);
                    icon.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the label's space in the layout, so the snapshot has the
                    // same size as the labelled form; the exit branches use GONE and drop that
                    // space.
                    label.setVisibility(View.INVISIBLE);
                }
            } else if (type == 1) {
                // Same rule as type 0, with a different icon pair.
                if (!TextUtils.equals(currentFloor, floor) && !TextUtils.isEmpty(currentFloor)
                        && !TextUtils.isEmpty(floor) && isIndoorpanelShow) {
                    icon.setImageResource(2131365987);
                    icon.setVisibility(View.VISIBLE);
                    label.setText(floor);
                    label.setVisibility(View.VISIBLE);
                } else {
                    icon.setImageResource(2131365986);
                    icon.setVisibility(View.VISIBLE);
                    label.setVisibility(View.INVISIBLE);
                }
            } else if (type == 9) {
                icon.setImageResource(2131365988);
                icon.setVisibility(View.VISIBLE);
                label.setVisibility(View.GONE);
            } else if (type == 10) {
                icon.setImageResource(2131365996);
                icon.setVisibility(View.VISIBLE);
                label.setVisibility(View.GONE);
            } else if (type == 7) {
                icon.setImageResource(2131365983);
                icon.setVisibility(View.VISIBLE);
                label.setText(extra);
                label.setVisibility(View.VISIBLE);
            }
            // 路线室内图
            else if (type == 2) {
                // The text is set but hidden, so only the icon is drawn.
                label.setText("室内路线");
                label.setVisibility(View.INVISIBLE);
                icon.setImageResource(2131365985);
                icon.setVisibility(View.VISIBLE);
            }
            else if (type >= 3) {
                // Types 3 to 6 set their own icon and use detail as text; type 8 and types above
                // 10 also land in this branch but keep the layout's own icon and text, taking only
                // the visibility rule below.
                if (type == 3) {
                    icon.setImageResource(2131366019);
                    label.setText(detail);
                } else if (type == 4) {
                    icon.setImageResource(2131365989);
                    label.setText(detail);
                } else if (type == 5) {
                    icon.setImageResource(2131365990);
                    label.setText(detail);
                } else if (type == 6) {
                    icon.setImageResource(2131365982);
                    label.setText(detail);
                }
                // With the indoor bar hidden these markers draw nothing visible (icon INVISIBLE,
                // label GONE), yet the item is still added.
                if (isIndoorpanelShow) {
                    icon.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(detail)) {
                        label.setVisibility(View.GONE);
                    } else {
                        label.setVisibility(View.VISIBLE);
                    }
                } else {
                    icon.setVisibility(View.INVISIBLE);
                    label.setVisibility(View.GONE);
                }

            }

            // render the inflated layout into a bitmap used as the marker
            curView.setDrawingCacheEnabled(true);
            // Measuring with an UNSPECIFIED spec lets the view take its natural size; the layout
            // call then gives it real bounds, without which there is nothing for the drawing cache
            // to capture.
            final int unspecified = View.MeasureSpec.UNSPECIFIED;
            int builtSpec = View.MeasureSpec
                    .makeMeasureSpec(unspecified, unspecified);
            curView.measure(builtSpec, builtSpec);
            curView.layout(0, 0, curView.getMeasuredWidth(),
                    curView.getMeasuredHeight());
            curView.buildDrawingCache();
            // A new view is inflated per marker, so each drawable wraps the cache bitmap of its
            // own view.
            Bitmap captureviewBmp = curView.getDrawingCache();
            return new BitmapDrawable(captureviewBmp);
        } catch (Exception e) {
            // Any failure, such as a context that is not an Activity or a layout missing the
            // looked-up views, yields null instead of propagating.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Set by showItems; while null, reloadItems, updateFloor and findItemByFloor return without
     * effect.
     */
    private ArrayList<RouteNodeItem> items = null;

    /**
     * Unpacks one entry's Bundle, draws its marker and adds it; y becomes the first GeoPoint
     * argument and x the second.
     */
    private void addMarker(Context context, Bundle bundle, int index) {
        double lng = bundle.getDouble("x");
        double lat = bundle.getDouble("y");
        int type = bundle.getInt("type");
        String floor = bundle.getString("floor", "");
        String extra = bundle.getString("extra", "");
        String detail = bundle.getString("detail", "");
        String eventType = bundle.getString("operateType", "");
        GeoPoint point = new GeoPoint(lat, lng);



        OverlayItem item = new OverlayItem(point, "", "");
        // Drawn before the null check below, so an entry whose drawable fails leaves no item
        // behind.
        Drawable drawable = createMarkerDrawable(context, type, floor, true,
                extra, detail, eventType);
        item.setCoordType(OverlayItem.CoordType.CoordType_BD09);
        // Pins (types 0 and 1) sit with their bottom centre on the point, exits (9 and 10) are
        // centred, and types 2 and above, including 7, use (0.1, 0.75); negative types keep the
        // item's default anchor.
        if (type == 0 || type == 1) {
            item.setAnchor(0.5f, 1.0f);
        } else if (type == 9 || type == 10) {
            item.setAnchor(0.5f, 0.5f);
        } else if (type >= 2) {
            item.setAnchor(0.1f, 0.75f);
        }
        if (drawable != null) {
            item.setMarker(drawable);
            this.addItem(item);
        }
    }

    /**
     * Rebuilds every marker from items; an entry is skipped only when it is type 1 with a
     * non-empty floor, e.g. type 1 on "B1" is left out while type 1 with an empty floor and type 0
     * on "B1" are drawn.
     */
    private void reloadItems() {
        if (items == null) {
            return;
        }

        // One Bundle serves all entries; reuse works because every key addMarker reads is
        // rewritten before each call.
        Bundle tmp = new Bundle();
        // Clearing first keeps markers from an earlier load or floor update from piling up.
        removeAll();

        for (int i = 0; i < items.size(); i++) {
            String floor = items.get(i).getFloor();
            int type = items.get(i).getType();
            if ( TextUtils.isEmpty(floor) || type != 1) {
                tmp.putDouble("x", items.get(i).getLocation().getDoubleX());
                tmp.putDouble("y", items.get(i).getLocation().getDoubleY());
                tmp.putInt("type", items.get(i).getType());
                tmp.putString("floor", items.get(i).getFloor());
                tmp.putString("buiding", items.get(i).getBuilding());
                tmp.putString("extra", items.get(i).getExtra());
                tmp.putString("detail", items.get(i).getDetail());
                tmp.putString("operateType", "init");
                addMarker(context, tmp, i);
            }
        }
        // One refresh after the whole batch rather than one per marker.
        mapSurfaceView.refresh(this);
    }

    /**
     * Adds the overlay to the map at most once; a null map view or an overlay already present
     * makes this a no-op.
     */
    public void attach() {
        if (mapSurfaceView == null) {
            return;
        }
        MapSurfaceView view = mapSurfaceView;
        if (view.getOverlays().contains(this)) {
            return;
        }
        view.addOverlay(this);
    }

    /**
     * Removes the markers but leaves the overlay itself registered on the map.
     */
    public void clear() {
        this.removeAll();
        mapSurfaceView.refresh(this);
    }

    /**
     * Returns the first entry on the given floor with a type above 2, or null when none matches or
     * no list is set; entries of types 0 to 2 are never returned.
     */
    public RouteNodeItem findItemByFloor(String floor) {
        if (items == null) {
            return null;
        }
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getFloor(), floor)
                    && items.get(i).getType() > 2) {
                return items.get(i);
            }
        }
        return null;
    }

    public void setTapListener(IndoorTapListener listener) {
        tapListener = listener;
    }

    /**
     * Registers the overlay on the map if it is not already there, then redraws it with whatever
     * items it holds.
     */
    public void show(){
    	if(NaviSettings.getInstance().isDefaultMode()){
    		NaviSettings.getInstance().isFlag2Set();
    	}
        if (!mapSurfaceView.getOverlays().contains(this)) {
            mapSurfaceView.addOverlay(this);
        }
        mapSurfaceView.refresh(this);
    }

    /**
     * Clears markers only when the overlay is registered; the overlay stays on the map, so a later
     * rebuild redisplays it.
     */
    public void hide(){
        if (mapSurfaceView.getOverlays().contains(this)) {
            clear();
        }
    }

    /**
     * Must be called before updateFloor, which reuses the context and list stored here.
     */
    public void showItems(Context context, ArrayList<RouteNodeItem> items) {
        this.context = context;
        this.items = items;
        this.reloadItems();
    }

    /**
     * Ignores a null list and empty floors; otherwise stores floor as currentFloor before drawing,
     * so the type 0 and 1 markers built here, all on that same floor, take their unlabelled form.
     */
    public void updateFloor(String floor) {
        if (items == null) {
            return;
        }
        if (TextUtils.isEmpty(floor)) {
            return;
        }
        currentFloor = floor;
        Bundle tmp = new Bundle();
        removeAll();

        for (int i = 0; i < items.size(); i++) {
            // Exact string match; entries with a null floor never match because floor is non-empty
            // here.
            if (TextUtils.equals(items.get(i).getFloor(), floor)) {
                tmp.putDouble("x", items.get(i).getLocation().getDoubleX());
                tmp.putDouble("y", items.get(i).getLocation().getDoubleY());
                tmp.putInt("type", items.get(i).getType());
                tmp.putString("floor", items.get(i).getFloor());
                tmp.putString("buiding", items.get(i).getBuilding());
                tmp.putString("extra", items.get(i).getExtra());
                tmp.putString("detail", items.get(i).getDetail());
                tmp.putString("operateType", "update");
                addMarker(context, tmp, i);
            }
        }
        mapSurfaceView.refresh(this);
    }

    /**
     * The tap listener gets first claim on a tap; returning false from it, or having none, passes
     * the tap to the base overlay.
     */
    @Override
    public final boolean onTap(int index) {
        if (tapListener != null && tapListener.onTap(index)) {
            return true;
        }
        return super.onTap(index);
    }

    /**
     * Installed through setTapListener; returning true marks the tap as handled.
     */
    public interface IndoorTapListener {
        boolean onTap(int index);
    }
}
