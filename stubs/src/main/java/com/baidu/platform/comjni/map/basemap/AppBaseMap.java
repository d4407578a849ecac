// Stand-in for the native map engine's base map (a renderer that can't be had here): numbers maps and layers, draws nothing.
package com.baidu.platform.comjni.map.basemap;

import android.os.Bundle;
import android.view.Surface;

import java.util.HashSet;
import java.util.Set;

public class AppBaseMap {
    private static long lastId;
    private long id;
    private long lastLayerId;
    private final Set<Long> layers = new HashSet<>();

    public static void renderClearShaderCache(String path) {
    }

    public boolean Create() {
        synchronized (AppBaseMap.class) {
            // The counter is shared by all maps and starts at 1, so a live map never has the id 0
            // that Release leaves.
            id = ++lastId;
        }
        return true;
    }

    /** A copy of map srcId: there is no map data to share, so it is a new empty map. */
    public boolean CreateDuplicate(long srcId) {
        return Create();
    }

    public synchronized void Release() {
        layers.clear();
        id = 0;
    }

    public long GetId() {
        return id;
    }

    public void renderInit(int width, int height, Surface surface, int dpi) {
    }

    /** Nothing to apply it to: the caller (MapController) keeps the status. */
    public void SetMapStatus(Bundle status) {
    }

    /** Returns the new layer's id (never 0). */
    public synchronized long AddLayer(int updateType, int interval, String tag) {
        // Layer ids count from 1 per map. Release clears the set but not the counter, so ids are
        // not reused.
        layers.add(++lastLayerId);
        return lastLayerId;
    }

    public synchronized boolean SwitchLayer(long subLayerId, long layerId) {
        // True only for a layer this map added since its last Release; subLayerId is not checked.
        return layers.contains(layerId);
    }

    public void ShowLayers(long layerId, boolean show) {
    }

    public void SetLayersClickable(long layerId, boolean clickable) {
    }

    public void UpdateLayers(long layerId) {
    }

    /** Null: nothing is drawn, so nothing lies near a point. */
    public String GetNearlyObjID(long layerId, int x, int y, int radius) {
        return null;
    }

    public void setMapTheme(int theme, Bundle extra) {
    }

    public void setMapScene(int scene) {
    }

    public void setMapThemeScene(int theme, int scene, Bundle extra) {
    }

    public void ShowHotMap(boolean show, int type) {
    }

    public void ShowMistMap(boolean show, String user) {
    }

    public void showTrafficUGCMap(boolean show) {
    }

    public void setTrafficUGCData(String data) {
    }

    public void focusTrafficUGCLabel() {
    }

    public void unFocusTrafficUGCLabel() {
    }

    /** Fills nothing: there is no indoor bar without map data. */
    public void getMapBarData(Bundle out) {
    }

    public void performAction(String action) {
    }

    /** No indoor scene is drawn, so there is nothing to animate. */
    public void startIndoorAnimation() {
    }

    /** Nothing is drawn, so there is no picture to save. */
    public boolean SaveScreenToLocal(String path) {
        return false;
    }

    /** No city data without the engine's map data. */
    public String GetCityInfoByID(int cityId) {
        return null;
    }

    public int GetVMPMapCityCode() {
        return 0;
    }

    public int GetScaleLevel(int x, int y) {
        // -1 for every point: there are no scale levels without map data.
        return -1;
    }

    public void SetStyleMode(int mode) {
    }

    public void ShowBaseIndoorMap(boolean show) {
    }

    public void SetItsPreTime(int week, int hour, int minute) {
    }
}
