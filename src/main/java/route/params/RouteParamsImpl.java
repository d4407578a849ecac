/*
 * Each setter writes fixed keys into one Bundle and each getter reads keys back, so a later call
 * overwrites an earlier one under the same key. getParams returns that Bundle itself, so setters
 * called after it still change what the holder of the Bundle sees.
 */
package route.params;

import android.os.Bundle;

/**
 * Parameters of a walk/bike navigation launch, kept in a Bundle that getParams hands to the navigation page.
 */
public class RouteParamsImpl implements RouteParamsApi {
    /**
     * One Bundle per instance, created with the object and never replaced.
     */
    private final Bundle params = new Bundle();

    @Override
    public void setWnaviMode(int mNaviMode) {
        params.putInt("wnavi_mode", mNaviMode);
    }

    @Override
    public int[] getIntArray(String param) {
        // Gives null when the key is absent or holds another type.
        return params.getIntArray(param);
    }

    @Override
    public void setString(String key, String value) {
        params.putString(key, value);
    }

    @Override
    public void setRouteBuffer(byte[] mRouteBuff) {
        params.putByteArray("route_buff", mRouteBuff);
    }

    @Override
    public void setWnaviExtraMode(int mExtraMode) {
        params.putInt("wnavi_extra_mode", mExtraMode);
    }

    @Override
    public Object getParams() {
        return params;
    }

    @Override
    public String[] getStringArray(String key) {
        return params.getStringArray(key);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        // Gives defaultValue when the key is absent; for example, getInt("launched_from", -1)
        // returns -1 before setLaunchedFrom is called.
        return params.getInt(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return params.getString(key, defaultValue);
    }

    @Override
    public void setJumpTrackPage(boolean b) {
        params.putBoolean("jump_trackpage", b);
    }

    @Override
    public void setFrom(String from) {
        params.putString("fr", from);
    }

    @Override
    public void setLaunchedFrom(int from) {
        params.putInt("launched_from", from);
    }

    @Override
    public void setRouteDataMode(int mDataMode) {
        params.putInt("route_data_mode", mDataMode);
    }

    @Override
    public byte[] getBytesBuffer(String key) {
        return params.getByteArray(key);
    }

    @Override
    public void setStartPoint(int x, int y, int cityId) {
        params.putInt("start_x", x);
        params.putInt("start_y", y);
        params.putInt("start_cityid", cityId);
    }

    @Override
    public void setStartPointInfo(int x, int y, int cityId, String floor, String building, String uid, String keyword) {
        // Writes the same start_x, start_y and start_cityid keys as setStartPoint, then adds the
        // four text keys.
        setStartPoint(x, y, cityId);
        params.putString("start_floor", floor);
        params.putString("start_building", building);
        params.putString("start_uid", uid);
        params.putString("start_keyword", keyword);
    }

    @Override
    public void setEndPoint(int x, int y, int cityId, String name, String uid, String sourceType, String folderSource) {
        // Stores the single point as one-element arrays through setMultiPoints, with name under
        // end_keyword. The floor, building and building name arrays are empty, and any earlier end
        // points are replaced.
        setMultiPoints(new int[]{x}, new int[]{y}, new int[]{cityId}, new String[0], new String[0], new String[0],
                new String[]{uid}, new String[]{name});
    }

    @Override
    public void setPassPoints(int[] x, int[] y, int[] cityId) {
        params.putIntArray("pass_x", x);
        params.putIntArray("pass_y", y);
        params.putIntArray("pass_cityid", cityId);
    }

    @Override
    public void setPassPoint(int index, int x, int y) {
        // Changes one element of the arrays stored by setPassPoints, so those arrays must be set
        // first and be longer than index. Otherwise getIntArray gives null, or the index is out of
        // range, and this throws.
        params.getIntArray("pass_x")[index] = x;
        params.getIntArray("pass_y")[index] = y;
    }

    /** The end points, one index each: position, city, floor, building, building name, uid and keyword. */
    @Override
    public void setMultiPoints(int[] x, int[] y, int[] cityId, String[] floors, String[] buildings,
                               String[] buildingNames, String[] uids, String[] keywords) {
        params.putIntArray("end_x", x);
        params.putIntArray("end_y", y);
        params.putIntArray("end_cityid", cityId);
        params.putStringArray("end_floor", floors);
        params.putStringArray("end_building", buildings);
        params.putStringArray("end_building_name", buildingNames);
        params.putStringArray("end_uid", uids);
        params.putStringArray("end_keyword", keywords);
    }
}
