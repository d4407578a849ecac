/*
 * The base for layers the native engine draws. A subclass chooses a type and a tag, and
 * addedToMapView asks AppBaseMap for a layer id. Every later show, clickable and update call is
 * skipped until both a base map and a non-zero id exist. Data stays local as JSON text that the
 * engine reads back through getData and getParam; clear empties it and asks for a refresh.
 */
package com.baidu.platform.comapi.map;

import android.os.Bundle;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

/**
 * 由引擎绘制的内置图层：数据以 JSON 文本（getData）与参数（getParam）交给引擎，
 * 显示、刷新通过 AppBaseMap 按图层 id 控制
 */
public abstract class InnerOverlay extends Overlay {
    protected AppBaseMap mBaseMap;
    /**
     * Starts as an empty string, so getData returns null only after setData(null).
     */
    protected String strJsonData = "";
    /**
     * The last requested visibility. It is recorded even before a layer exists, so IsOverlayShow
     * can report true for a layer the engine never showed.
     */
    private boolean mShow;

    public InnerOverlay(int type) {
        mType = type;
    }

    public InnerOverlay(int type, AppBaseMap baseMap) {
        this(type);
        mBaseMap = baseMap;
    }

    public String getLayerTag() {
        return "default";
    }

    public int getType() {
        return mType;
    }

    public int getUpdateType() {
        return 0;
    }

    public int getUpdateTimeInterval() {
        return 0;
    }

    /**
     * 在引擎中添加图层，图层初始隐藏；id 为 0 表示添加失败
     */
    public boolean addedToMapView() {
        if (mBaseMap == null) {
            return false;
        }
        // The update type, interval and tag come from overridable methods, so subclasses shape the
        // engine layer without overriding this method.
        mLayerID = mBaseMap.AddLayer(getUpdateType(), getUpdateTimeInterval(), getLayerTag());
        if (mLayerID == 0) {
            return false;
        }
        mBaseMap.ShowLayers(mLayerID, false);
        return true;
    }

    public String getData() {
        return strJsonData;
    }

    public void setData(String data) {
        strJsonData = data;
    }

    public Bundle getParam() {
        return new Bundle();
    }

    public void clear() {
        strJsonData = "";
        UpdateOverlay();
    }

    public void SetOverlayShow(boolean show) {
        mShow = show;
        if (mBaseMap != null && mLayerID != 0) {
            mBaseMap.ShowLayers(mLayerID, show);
        }
    }

    public void setClickAble(boolean clickAble) {
        if (mBaseMap != null && mLayerID != 0) {
            mBaseMap.SetLayersClickable(mLayerID, clickAble);
        }
    }

    public boolean IsOverlayShow() {
        return mShow;
    }

    public void UpdateOverlay() {
        if (mBaseMap != null && mLayerID != 0) {
            mBaseMap.UpdateLayers(mLayerID);
        }
    }
}
