package route.params;

/**
 * getParams returns Object here, so callers of the interface must cast.
 */
public interface RouteParamsApi {
    void setWnaviMode(int mNaviMode);

    int[] getIntArray(String param);

    void setString(String point_cityid_start, String point_cityid);

    void setRouteBuffer(byte[] mRouteBuff);

    void setWnaviExtraMode(int mExtraMode);

    Object getParams();

    String[] getStringArray(String module);

    int getInt(String kCnavi, int i);

    String getString(String route, String b);


    void setJumpTrackPage(boolean b);

    void setFrom(String str1);

    void setLaunchedFrom(int wnavPlan);

    void setRouteDataMode(int mDataMode);

    byte[] getBytesBuffer(String newRouteFirstBuf);

    /**
     * RouteParams stores these arguments as x, y, then city id, whatever the names say.
     */
    void setStartPoint(int mStartPoi, int mStartPoi1, int cityIda);

    void setStartPointInfo(int x, int y, int cityId, String floor, String building, String uid, String keyword);

    void setEndPoint(int mEndPoi, int mEndPoi1, int cityIdb, String point_name_end, String uid_end, String point_sourcetype_end, String point_folderSource_end);

    void setPassPoints(int[] mPassPoiX, int[] mPassPoiY, int[] cityIdp);

    void setPassPoint(int i, int mPassPoiX, int mPassPoiY);

    void setMultiPoints(int[] mMultiPoiX, int[] mMultiPoiY, int[] mMultiPoiCityId, String[] mMultiPoiName, String[] mMultiPoiUid, String[] mMultiPoiSourceType, String[] mMultiPoiIndoorFolder, String[] mMultiPoiUserData);
}
