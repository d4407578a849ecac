/*
 * Implements RouteParamsApi by writing values under fixed keys into one ComBaseParams, which
 * getParams returns. Mode, route buffer, start point, jump flag, source and data-mode setters
 * write to it. getInt and getBytesBuffer read from the same object, so a value stored by a setter
 * can be read back by its key. setStartPointInfo reuses setStartPoint, so both methods write the
 * same coordinate keys.
 */
package route.params;

import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;

public class RouteParams implements RouteParamsApi{
    /**
     * Created with the instance and final, so every setter call adds to this one object for the
     * instance's whole life.
     */
    private final ComBaseParams params = new ComBaseParams();
    @Override
    public void setWnaviMode(int mode) {
        params.setIntParameter("wnavi_mode", mode);
    }

    @Override
    public int[] getIntArray(String key) {
        return new int[0];
    }

    @Override
    public void setString(String key, String value) {

    }

    @Override
    public void setRouteBuffer(byte[] mRouteBuff) {
        params.setBytesBufferParameter("route_buff", mRouteBuff);
    }

    @Override
    public void setWnaviExtraMode(int extraMode) {
        params.setIntParameter("wnavi_extra_mode", extraMode);
    }

    @Override
    public ComBaseParams getParams() {
        return params;
    }

    @Override
    public String[] getStringArray(String key) {
        return new String[0];
    }

    @Override
    public int getInt(String key, int defaultValue) {
        // Reads from the object the setters fill; for example getInt("wnavi_mode", d) looks up the
        // key setWnaviMode writes.
        return params.getIntParameter(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return "";
    }


    @Override
    public void setJumpTrackPage(boolean b) {
        params.setBooleanParameter("jump_trackpage", b);
    }

    @Override
    public void setFrom(String value) {
        params.setParameter("fr", value);
    }

    @Override
    public void setLaunchedFrom(int from) {
        // Stored through setParameter, unlike the other int values, which go through
        // setIntParameter.
        params.setParameter("launched_from", from);
    }

    @Override
    public void setRouteDataMode(int mode) {
        params.setIntParameter("route_data_mode", mode);
    }

    @Override
    public byte[] getBytesBuffer(String key) {
        return params.getBytesBufferParameter(key);
    }

    @Override
    public void setStartPoint(int x, int y, int cityId) {
        params.setIntParameter("start_x", x);
        params.setIntParameter("start_y", y);
        params.setIntParameter("start_cityid", cityId);
    }

    @Override
    public void setStartPointInfo(int x, int y, int cityId, String floor, String building, String uid, String keyword) {
        // Delegates the coordinates to setStartPoint so they land under start_x, start_y and
        // start_cityid, then adds the four strings.
        setStartPoint(x, y, cityId);
        params.setParameter("start_floor", floor);
        params.setParameter("start_building", building);
        params.setParameter("start_uid", uid);
        params.setParameter("start_keyword", keyword);
    }

    @Override
    public void setEndPoint(int x, int y, int cityId, String name, String uid, String srcType, String folderSource) {

    }

    @Override
    public void setPassPoints(int[] poiX, int[] poiY, int[] cityId) {

    }

    @Override
    public void setPassPoint(int mid, int x, int y) {

    }

    @Override
    public void setMultiPoints(int[] poiX, int[] poiY, int[] cityId, String[] poiUids, String[] poiNames, String[] sourceTypes, String[] poiIndoorFloors, String[] userDataArray) {

    }
}
