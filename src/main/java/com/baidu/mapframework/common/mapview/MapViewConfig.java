/*
 * Singleton store for the home map view's settings. Most values persist in the "map_view_config"
 * preferences, but the position status lives only in memory and starts as NORMAL in each process.
 * Getters return the stated defaults until a value has been saved.
 */
package com.baidu.mapframework.common.mapview;

import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.config.Preferences;

/**
 * Settings of the home map view: map mode, traffic layer, location mode and gesture log times.
 */
public class MapViewConfig {

    public enum MapMode {
        _2D, _3D, SATELLITE
    }

    public enum PositionStatus {
        NORMAL, FOLLOWING, COMPASS, TRACKING
    }

    private Preferences mPreferences;
    private PositionStatus mPositionStatus = PositionStatus.NORMAL;

    /**
     * The Holder class defers building the instance, and opening the preferences, until the first
     * call.
     */
    public static MapViewConfig getInstance() {
        return Holder.instance;
    }

    private MapViewConfig() {
        mPreferences = Preferences.build(AppContextProvider.getAppContext(), "map_view_config");
    }

    public MapMode getMapMode() {
        // The mode is stored as its ordinal, so reordering or removing MapMode constants changes
        // what existing stored values mean.
        return MapMode.values()[mPreferences.getInt("map_mode", MapMode._2D.ordinal())];
    }

    public void setMapMode(MapMode mode) {
        mPreferences.putInt("map_mode", mode.ordinal());
    }

    public boolean isTraffic() {
        return mPreferences.getBoolean("traffic", false);
    }

    public void setTraffic(boolean traffic) {
        mPreferences.putBoolean("traffic", traffic);
    }

    public boolean getTrafficOpenWhenForeground() {
        return mPreferences.getBoolean("traffic_open_when_foreground", false);
    }

    public void setTrafficOpenWhenForeground(boolean open) {
        mPreferences.putBoolean("traffic_open_when_foreground", open);
    }

    /**
     * The traffic-on and popular-area flags are only written here; this class has no getters for
     * them.
     */
    public void setShouldTurnOnTraffic(boolean turnOn) {
        mPreferences.putBoolean("should_turn_on_traffic", turnOn);
    }

    public void setPopularAreaEnabled(boolean enabled) {
        mPreferences.putBoolean("popular_area_enabled", enabled);
    }

    public PositionStatus getPositionStatus() {
        return mPositionStatus;
    }

    public void setPositionStatus(PositionStatus status) {
        // Not persisted, so the status reverts to NORMAL after a restart.
        mPositionStatus = status;
    }

    /**
     * The path is taken from whichever storage is current at call time, so it can change when the
     * storage changes.
     */
    public String getAppSdcardPath() {
        return StorageSettings.getInstance().getCurrentStorage().getDataPath();
    }

    public long getGestureStartTime() {
        // Both gesture values default to 0 until they are saved. Their unit is whatever the caller
        // saves.
        return mPreferences.getLong("gesture_start_time", 0);
    }

    public void saveGestureStartTime(long time) {
        mPreferences.putLong("gesture_start_time", time);
    }

    public int getGestureIntervalTime() {
        return mPreferences.getInt("gesture_interval_time", 0);
    }

    public void saveGestureIntervalTime(int interval) {
        mPreferences.putInt("gesture_interval_time", interval);
    }

    private static class Holder {
        static final MapViewConfig instance = new MapViewConfig();
    }
}
