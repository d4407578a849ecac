package com.baidu.platform.comapi.map;

import android.os.Bundle;

import com.baidu.entity.pb.PoiResult;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;

import java.util.ArrayList;

public class PoiDynamicMapOverlay extends InnerOverlay {

    public PoiDynamicMapOverlay() {
        super(37);
    }

    public PoiDynamicMapOverlay(AppBaseMap baseMap) {
        super(37, baseMap);
    }

    private ArrayList<PoiResult> poiResults;
    private boolean addContent;
    private boolean accShow;
    private String qid;
    private String buildingId;
    private String floorId;
    private int scene;
    private int focusIndex = -1;
    private boolean focused;
    private String focusUid;
    private byte[] routeExtData;
    private float level;
    private double x;
    private double y;
    private String poiUid;

    @Override
    public String getLayerTag() {
        return "dynamicmap";
    }

    /**
     * Everything set on the layer goes to the engine with the next update.
     */
    @Override
    public Bundle getParam() {
        Bundle param = new Bundle();
        if (poiResults != null) {
            Bundle[] pbs = new Bundle[poiResults.size()];
            for (int i = 0; i < pbs.length; i++) {
                pbs[i] = new Bundle();
                pbs[i].putByteArray("data", poiResults.get(i).toByteArray());
            }
            param.putParcelableArray("pb", pbs);
        }
        param.putBoolean("add_content", addContent);
        param.putBoolean("acc_show", accShow);
        param.putString("qid", qid);
        param.putString("building_id", buildingId);
        param.putString("floor_id", floorId);
        param.putInt("scene", scene);
        param.putInt("focus_index", focusIndex);
        param.putBoolean("focus", focused);
        param.putString("focus_uid", focusUid);
        param.putByteArray("route_ext", routeExtData);
        param.putFloat("level", level);
        param.putDouble("x", x);
        param.putDouble("y", y);
        param.putString("poi_uid", poiUid);
        return param;
    }

    public void setPoiResultList(ArrayList<PoiResult> poiResults) {
        this.poiResults = poiResults;
    }

    public void setIsAddContent(boolean addContent) {
        this.addContent = addContent;
    }

    public void setIsAccShow(boolean accShow) {
        this.accShow = accShow;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setFocus(int index, boolean focus, String uid) {
        this.focusIndex = index;
        this.focused = focus;
        this.focusUid = uid;
    }

    public void setRouteExtData(byte[] data) {
        this.routeExtData = data;
    }

    /**
     * Drops the route data drawn with the POIs.
     */
    public void clearAction() {
        this.routeExtData = null;
        UpdateOverlay();
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setPoiUid(String poiUid) {
        this.poiUid = poiUid;
    }

    public void showAndUpdateOverlay() {
        SetOverlayShow(true);
        UpdateOverlay();
    }
}
