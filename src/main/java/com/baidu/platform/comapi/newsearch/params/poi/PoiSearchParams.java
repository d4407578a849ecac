/*
 * Extends SearchParams with getter and setter pairs for a POI query's inputs: the word, the city,
 * level, location and bound, and the paging values. Implementations read these when building their
 * JSON in formJsonData.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * POI检索参数
 */
public interface PoiSearchParams extends SearchParams {

    String getCityId();

    int getLevel();

    Point getLocation();

    MapBound getMapBound();

    int getPageNum();

    int getResultNum();

    String getWord();

    void setCityId(String cityId);

    void setLevel(int level);

    void setLocation(Point location);

    void setMapBound(MapBound mapBound);

    void setPageNum(int pageNum);

    void setResultNum(int resultNum);

    void setWord(String word);
}
