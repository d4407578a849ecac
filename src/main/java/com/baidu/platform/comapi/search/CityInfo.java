/*
 * Public fields only. ResultHelper.parseStringToCityInfoResult fills the code, names, type, uid,
 * level and geo. The Sgeo shapes and previous-city fields keep their defaults unless other code
 * sets them.
 */
package com.baidu.platform.comapi.search;

import com.baidu.entity.pb.CityResult;
import com.baidu.platform.comapi.basestruct.Point;

/**
 * 城市信息（当前城市、行政区域中心点）
 */
public class CityInfo {
    public int mCityCode;
    public String mCityName;
    public String mcName;
    public int mCityType;
    public String mCityUid;
    public int mLevel;
    public Point mCityGeo;
    public CityResult.Content.Sgeo mSgeo;
    public CityResult.Content.Sgeo mNewSgeo;
    /**
     * 切换前的城市
     */
    public int mPreCityCode;
    public String mPreCityName;
}
