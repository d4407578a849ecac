/*
 * Places indoor route nodes on the shared map view as markers rendered from inflated layouts.
 * setRouteNodesWithMode stores the node list. rebuildNodes then turns each node of type 0, 1 or 2
 * into a Bundle, and addNodeItem turns that Bundle into a marker, recording in indexMap which list
 * position the marker came from. The tap listener installed afterwards uses that map to find the
 * tapped node, reads a floor and building from it, and passes them to jumpToFloor. show attaches
 * the overlay, hide detaches it, and clear removes the markers but keeps the node list.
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

import com.baidu.baidumaps.route.util.WalkPlanHelper;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.wnplatform.model.RouteNodeItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class IndoorNodeOverlay extends ItemizedOverlay {

    private OnTapListener tapListener;
    /**
     * Node list from the last setRouteNodesWithMode call. The tap listener indexes into it through
     * indexMap.
     */
    private ArrayList<RouteNodeItem> routeNodes = null;
    private final BaiduMapSurfaceView mapView;
    private Context context;
    /**
     * When true, the labels of every node type except 0 and 1 are made invisible.
     */
    private boolean hideLabels = false;
    /**
     * These view fields are overwritten by each createNodeDrawable call, so they always refer to
     * the marker built last.
     */
    private ImageView iconView;
    private TextView textView;
    private View walkView;
    private View transferView;
    /**
     * Default for missing or null bundle strings, so the string calls in createNodeDrawable
     * receive an empty string rather than null.
     */
    private final String placeholder = "";
    /**
     * Maps a marker's position in the overlay to its node's position in routeNodes. The two differ
     * because some nodes are filtered out and some drawables fail.
     */
    HashMap<Integer, Integer> indexMap = new HashMap<Integer,Integer>();
    /**
     * Next marker position. It advances only when a marker is actually added.
     */
    private int itemCount = 0;
    private LooperTask looperTask;
    private static final String TAG = IndoorNodeOverlay.class.getSimpleName();

    /**
     * Builds one marker from a bundle filled by rebuildNodes, where index is the node's position
     * in routeNodes. Types 0 and 1 anchor at the bottom centre of the bitmap, and higher types
     * anchor near its lower-left corner.
     */
    private void addNodeItem(Context context, Bundle bundle,int index) {
        double x = bundle.getDouble("x");
        double y = bundle.getDouble("y");
        int type = bundle.getInt("type");
        String floor = bundle.getString("floor", placeholder);
        String extra = bundle.getString("extra", placeholder);
        String text = bundle.getString("detail", placeholder);
        String walkType = bundle.getString("operateType", placeholder);
        boolean isSimuItem = bundle.getBoolean("isSimuTipShow",false);
        GeoPoint point = new GeoPoint(y, x);
        OverlayItem item = new OverlayItem(point, "", "");
        Drawable drawable = createNodeDrawable(context, type, floor , true, extra,text,walkType,isSimuItem);
        item.setCoordType(OverlayItem.CoordType.CoordType_BD09);
        if (type == 0 || type == 1) {
            item.setAnchor(0.5f, 1.0f);
        } else if (type >= 2) {
            item.setAnchor(0.08f, 0.8f);
        }
        // Only markers that were actually drawn take a position, which keeps indexMap aligned with
        // the overlay's item order.
        if (drawable != null) {
            item.setMarker(drawable);
            this.addItem(item);
            //顺序转化
            indexMap.put(itemCount++, index);
        }
    }

    public static IndoorNodeOverlay getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Inflates a fresh layout on every call: types 0 and 1 use one layout, and all other types use
     * the transfer layout. The icon and label depend on nodeType. For type 2, the label's
     * visibility follows isSimuTipShow and walkType, and for types 3 and above it follows whether
     * detail is empty. Negative types and any exception return null. The context must be an
     * Activity.
     */
    private Drawable createNodeDrawable(Context context, int nodeType, String ectFloor, boolean enableFloor,
                                        String startFloor, String detail,String walkType ,boolean isSimuTipShow) {
        SwitchableLog.log("tag", "getNodeDrawable:type:" + nodeType + "floor:" + ectFloor + "enable:" + enableFloor + "extra:"
                + startFloor + "indoor:false");
        boolean indoorShow = WalkPlanHelper.isIndoorOnly();
        try {
            final View rootView;
            if (nodeType == 0 || nodeType == 1) {
                rootView = ((Activity)context).getLayoutInflater().inflate(R.layout.walk_carry_indoor_item_layout, null);
                walkView = rootView;
                textView = (TextView) rootView.findViewById(R.id.tv_hint);
                iconView = (ImageView) rootView.findViewById(R.id.img_icon);
            } else {
                rootView = ((Activity)context).getLayoutInflater().inflate(R.layout.walk_carry_indoor_transfer_item_layout, null);
                transferView = rootView;
                textView = (TextView) rootView.findViewById(R.id.tv_hint);
                iconView = (ImageView) rootView.findViewById(R.id.img_icon);
                // The bubble background depends on whether detail contains a fixed phrase. Detail
                // is non-null here because addNodeItem defaults it to an empty string.
                if(detail.contains("返回到")){
                    textView.setBackgroundResource(R.drawable.bubble_carry_indoor_backpark_bg);
                }else{
                    textView.setBackgroundResource(R.drawable.bubble_carry_indoor_pick_bg);
                }
            }
            if (nodeType == 0) {
                 if(!TextUtils.equals("", ectFloor) && !TextUtils.isEmpty(ectFloor) && !TextUtils.isEmpty("")&& indoorShow) {
                     iconView.setImageResource(R.drawable.carry_exit_two);
                     iconView.setVisibility(View.VISIBLE);
                     textView.setText(ectFloor);
                     textView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setImageResource(R.drawable.carry_exit);
                    iconView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                }
            } else if (nodeType == 1) {
                if (!TextUtils.equals("", ectFloor) && !TextUtils.isEmpty("") && !TextUtils.isEmpty(ectFloor) && indoorShow) {
                    iconView.setImageResource(R.drawable.carry_pick_two);
                    iconView.setVisibility(View.VISIBLE);
                    textView.setText(ectFloor);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setImageResource(R.drawable.carry_pick);
                    iconView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                }
            }  else if(nodeType==2){
                textView.setText("室内路线");
                iconView.setImageResource(R.drawable.carry_walk);
                iconView.setVisibility(View.VISIBLE);
                // label only shows on the initial build and when no simulation tip is shown
                if(isSimuTipShow){
                    textView.setVisibility(View.INVISIBLE);
                }else{
                    // walkType is "init" only when rebuildNodes received an empty mode, as it does
                    // when called through setRouteNodes.
                    if(TextUtils.equals("init",walkType)){
                        textView.setVisibility(View.VISIBLE);
                    }else{
                        textView.setVisibility(View.INVISIBLE);
                    }
                }
            }else if (nodeType >= 3) {
                // Types 7 and 9 or above set neither icon nor text here and keep whatever the
                // transfer layout itself defines.
                if (nodeType == 3) {
                    iconView.setImageResource(R.drawable.walk_start);
                    textView.setText(detail);
                } else if (nodeType == 4) {
                    iconView.setImageResource(R.drawable.carry_navi_bubble_walk_drive);
                    textView.setText(detail);
                } else if (nodeType == 5) {
                    iconView.setImageResource(R.drawable.carry_navi_bubble_drive_walk);
                    textView.setText(detail);
                } else if (nodeType == 6) {
                    iconView.setImageResource(R.drawable.carry_navi_bubble_end);
                    textView.setText(detail);
                } else if (nodeType == 8) {
                    iconView.setImageResource(R.drawable.carry_navi_bubble_walk_navi_info);
                    textView.setText(detail);
                }
                iconView.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE takes the label out of measurement, so it adds
                // nothing to the bitmap's size.
                if (TextUtils.isEmpty(detail)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
            } else {
                return null;
            }
            // Applied after the per-type rules, so it overrides both the type-2 rule and the
            // detail rule.
            if (hideLabels) {
                if (nodeType != 1 && nodeType != 0) {
                    textView.setVisibility(View.INVISIBLE);
                }
            }
            // The detached view is measured with no size limit, laid out at its natural size and
            // drawn into its drawing cache, which becomes the marker bitmap.
            rootView.setDrawingCacheEnabled(true);

            rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
            rootView.buildDrawingCache();
            Bitmap bitmap = rootView.getDrawingCache();
            return new BitmapDrawable(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces every marker using routeNodes, which must already be set. A single Bundle is reused
     * across nodes, which works because each pass rewrites every key that addNodeItem reads. For
     * example, nodes of types 3, 0 and 2 produce two markers, with indexMap entries 0→1 and 1→2.
     * An empty walkType marks the initial build.
     */
    private void rebuildNodes(String walkType) {
        Bundle bundle = new Bundle();
        this.removeAll();
        //顺序转化
        itemCount = 0;
        indexMap.clear();
        for (int i = 0; i < routeNodes.size(); i++) {
            int type = routeNodes.get(i).getType();
            if (type == 0 || type == 1 || type == 2) {
                bundle.putDouble("x", routeNodes.get(i).getPoint().getDoubleX());
                bundle.putDouble("y", routeNodes.get(i).getPoint().getDoubleY());
                bundle.putInt("type", routeNodes.get(i).getType());
                bundle.putString("floor", routeNodes.get(i).getFloor());
                bundle.putString("buiding", routeNodes.get(i).getBuilding());
                bundle.putString("extra", routeNodes.get(i).getExtra());
                bundle.putString("detail", routeNodes.get(i).getDetail());
                bundle.putBoolean("isSimuTipShow", routeNodes.get(i).isSimuTipShow());
                if (TextUtils.isEmpty(walkType)) {
                    bundle.putString("operateType", "init");
                } else {
                    bundle.putString("operateType", "");
                }
                addNodeItem(context, bundle,i);
            }
        }
        mapView.refresh(IndoorNodeOverlay.this);
    }

    /**
     * Leaves routeNodes, hideLabels and the tap listener in place, so a later rebuild can restore
     * the markers.
     */
    public void clear() {
        this.removeAll();
        itemCount = 0;
        indexMap.clear();
        mapView.refresh(IndoorNodeOverlay.this);
    }

    public OnTapListener getTapListener() {
        return tapListener;
    }

    /**
     * Same as setRouteNodesWithMode with an empty mode, which makes type-2 labels eligible to
     * appear.
     */
    public void setRouteNodes(Context context, ArrayList<RouteNodeItem> nodes, boolean hideLabels) {
        this.setRouteNodesWithMode(context, nodes, hideLabels, "");
    }

    /**
     * Markers are rebuilt before the listener is installed. The listener reads routeNodes and
     * indexMap at tap time, so it follows any later rebuild.
     */
    public void setRouteNodesWithMode(Context context, ArrayList<RouteNodeItem> nodes, boolean hideLabels, String walkType) {
        this.context = context;
        this.routeNodes = nodes;
        this.hideLabels = hideLabels;
        rebuildNodes(walkType);
        this.setTapListener(new OnTapListener() {
            @Override
            public boolean onTap(int index) {
                //顺序
                if (indexMap == null)
                    return true;
                String floor = "";
                String building = "";
                // Translates the tapped marker's position into the node's position in routeNodes.
                int realIndex = indexMap.get(index);
                if (realIndex < routeNodes.size()) {
                    floor = routeNodes.get(realIndex).getFloor();
                    building = routeNodes.get(realIndex).getBuilding();
                    SwitchableLog.log(TAG, "index:" + realIndex);
                    SwitchableLog.log(TAG, "floor:" + floor);
                    SwitchableLog.log(TAG, "building:" + building);
                    // Nodes above type 2 jump to the floor and building named in their jump info.
                    // A missing key, or missing jump info, is caught, leaves both names empty and
                    // skips the jump.
                    if (routeNodes.get(realIndex).getType() > 2) {

                        JSONObject object=routeNodes.get(realIndex).getJumpInfo();
                        String jumpFloorName="";
                        String jumpBuildingName="";
                        try {
                            jumpFloorName = object.getString("jumpFloor");
                            jumpBuildingName=object.getString("jumpBuilding");
                        }catch (Exception e){
                            // missing jump info: no floor switch
                        }
                        if(!TextUtils.isEmpty(jumpFloorName) && !TextUtils.isEmpty(jumpBuildingName))
                        {
                            jumpToFloor(jumpFloorName,jumpBuildingName);
                        }
                    } else if (routeNodes.get(realIndex).getType() == 2 ) {

                        // Type 2 chooses its floor by sub-type: sub-type 2 uses the node's own
                        // floor, sub-type 1 uses the start floor of the current walk plan, and any
                        // other sub-type keeps the floor read above. The building always comes
                        // from the node.
                        if (routeNodes.get(realIndex).getNodeSubType() == 2) {
                            floor = routeNodes.get(realIndex).getFloor();
                        } else if (routeNodes.get(realIndex).getNodeSubType() == 1) {
                            floor = WalkPlanHelper.getStartFloor(WalkPlanHelper.getWalkPlan());
                        }
                        if (!TextUtils.isEmpty(floor) && !TextUtils.isEmpty(building)) {
                            jumpToFloor(floor,building);
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Detaches the overlay entirely, unlike FootBikeOverlay.hide, and show attaches it again.
     */
    public void hide() {
        if(mapView.getOverlays().contains(this)){
            mapView.removeOverlay(this);
        }

    }

    public void setTapListener(OnTapListener l) {
        tapListener = l;
    }

    /**
     * A listener that returns true consumes the tap. The listener installed by
     * setRouteNodesWithMode always returns true, so the base overlay handles taps only when no
     * listener is set.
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

    // Intentionally empty; floor switching is not handled here.
    public void jumpToFloor(String floor,String building) {

    }


    /**
     * Adds the overlay only once, then refreshes on every call so that rebuilt markers appear.
     */
    public void show() {
        if(!mapView.getOverlays().contains(this)){
            mapView.addOverlay(this);
        }
        mapView.refresh(IndoorNodeOverlay.this);
    }

    /**
     * Binds to the map view that MapViewFactory holds at first access, and uses it for show, hide
     * and every refresh.
     */
    private IndoorNodeOverlay() {
        super(null, MapViewFactory.getInstance().getMapView());
        mapView = MapViewFactory.getInstance().getMapView();
    }

    public interface OnTapListener {
        boolean onTap(int index);
    }

    private static class SingletonHolder {
        static final IndoorNodeOverlay INSTANCE = new IndoorNodeOverlay();
    }
}
