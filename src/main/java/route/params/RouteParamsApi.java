/*
 * Declares a contract for collecting route request parameters: setters for modes, a route buffer,
 * start, end, pass and multi points, and source flags, plus getters keyed by name, some with
 * defaults. getParams returns the backing object as Object; RouteParams narrows it to
 * ComBaseParams.
 */
package route.params;

public interface RouteParamsApi {
    void setWnaviMode(int mode);

    int[] getIntArray(String key);

    void setString(String key, String value);

    void setRouteBuffer(byte[] mRouteBuff);

    void setWnaviExtraMode(int extraMode);

    Object getParams();

    String[] getStringArray(String key);

    int getInt(String key, int defaultValue);

    String getString(String key, String defaultValue);


    void setJumpTrackPage(boolean b);

    void setFrom(String value);

    void setLaunchedFrom(int from);

    void setRouteDataMode(int mode);

    byte[] getBytesBuffer(String key);

    /**
     * RouteParams stores these arguments as x, y, then city id.
     */
    void setStartPoint(int x, int y, int cityId);

    void setStartPointInfo(int x, int y, int cityId, String floor, String building, String uid, String keyword);

    void setEndPoint(int x, int y, int cityId, String name, String uid, String srcType, String folderSource);

    void setPassPoints(int[] poiX, int[] poiY, int[] cityId);

    /**
     * The first argument is an index, named i here and mid in RouteParams.
     */
    void setPassPoint(int i, int mPassPoiX, int mPassPoiY);

    /**
     * The fourth and fifth parameters are named name then uid here but uids then names in
     * RouteParams, and Java binds by position.
     */
    void setMultiPoints(int[] mMultiPoiX, int[] mMultiPoiY, int[] mMultiPoiCityId, String[] mMultiPoiName, String[] mMultiPoiUid, String[] mMultiPoiSourceType, String[] mMultiPoiIndoorFolder, String[] mMultiPoiUserData);
}
