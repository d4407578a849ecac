/*
 * Builds a OneSearchParams keyword search request and stores it in the inherited searchParams
 * field. Each constructor reaches the seven-argument one. Along the way, missing city, bound and
 * level are filled from MapInfoProvider's current map, the page is 0 and the point is null where
 * none is given. Unless the caller supplied indoor_para, the focused indoor floor is added to the
 * extras before createSearchParams runs. That method sets the map theme and an account field on
 * the request, passes the extras through addSeId and SearchWrapperUtil.putSearchData, and sends
 * them as strings with fixed version values.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.provider.search.util.SearchWrapperUtil;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.poi.OneSearchParams;

import java.util.HashMap;
import java.util.Map;

public class OneSearchWrapper extends SearchWrapper {
    private String keyword;
    private String cityId;
    private int pageNum;
    private MapBound bound;
    private int level;
    private Point point;

    private Map<String, Object> extraParams;

    public OneSearchWrapper(String keyword, Map<String, Object> extraParams) {
        // The numeric center city becomes its decimal text, so 131 becomes "131", because this
        // class keeps the city id as a string.
        this(keyword, String.valueOf(MapInfoProvider.getMapInfo().getMapCenterCity()), 0,
                MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel(), null, extraParams);
    }

    public OneSearchWrapper(String keyword, int cityId, Point point, Map<String, Object> extraParams) {
        this(keyword, String.valueOf(cityId), 0, MapInfoProvider.getMapInfo().getMapBound(),
                (int) MapInfoProvider.getMapInfo().getMapLevel(), point, extraParams);
    }

    public OneSearchWrapper(String keyword, String cityCode, MapBound bounds, Map<String, Object> extraParams) {
        this(keyword, cityCode, 0, bounds, (int) MapInfoProvider.getMapInfo().getMapLevel(), null, extraParams);
    }

    public OneSearchWrapper(String keyword, String cityCode, Point point, Map<String, Object> extraParams) {
        this(keyword, cityCode, 0, MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel(), point, extraParams);
    }

    public OneSearchWrapper(String keyword, String cityCode, MapBound bounds, Point point, Map<String, Object> extraParams) {
        this(keyword, cityCode, 0, bounds, (int) MapInfoProvider.getMapInfo().getMapLevel(), point, extraParams);
    }

    public OneSearchWrapper(String keyword, String cityCode, Map<String, Object> extraParams) {
        // This overload passes a null bound instead of the current map bound that the other
        // overloads use.
        this(keyword, cityCode, 0, null, (int) MapInfoProvider.getMapInfo().getMapLevel(), null, extraParams);
    }

    public OneSearchWrapper(String keyword, String cityCode, int pageNum, MapBound bound, int level, Map<String, Object> extraParams){
        this(keyword, cityCode, pageNum, bound, level, null, extraParams);
    }

    public OneSearchWrapper(String keyword, String cityCode, int pageNum, MapBound bound, int level, Point point, Map<String, Object> extraParams){
        this.keyword = keyword;
        this.cityId = cityCode;
        this.pageNum = pageNum;
        this.bound = bound;
        this.level = level;
        this.point = point;
        this.extraParams = extraParams;
        // Only a non-null map without indoor_para is touched, so a caller's own indoor_para is
        // kept. Floor and uid come from the building focused on the map, not from the current
        // location.
        if(this.extraParams != null && !this.extraParams.containsKey("indoor_para")) {
            this.extraParams = IndoorFloorUitls.addIndoorParams(this.extraParams, false);
        }
        // Must come last because createSearchParams reads every field above, including the indoor
        // entry.
        createSearchParams();
    }

    @Override
    public void createSearchParams(){
        this.extraParams = addSeId(extraParams);
        OneSearchParams params = new OneSearchParams(keyword, bound, level, point, pageNum);
        params.setCityId(cityId);
        params.setTheme(SearchWrapperUtil.getMapTheme());
        params.setBduss(AccountManager.getInstance().getAccountField(""));
        Map<String, String> map = new HashMap<String, String>();
        // putSearchData receives the map after addSeId and before the copy, so any entries it puts
        // into the map are included below.
        SearchWrapperUtil.putSearchData(extraParams);
        if(extraParams != null && !this.extraParams.isEmpty()){
            for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                if(entry != null){
                    // A null value is sent as an empty string instead of being converted.
                    map.put(entry.getKey(), entry.getValue() != null ? entry.getValue().toString() : "");
                }
            }
            params.setExtraParams(map);
        }
        // The version entries are written after the copy, so they override any version or
        // sub_version key in the extras, and the map is set on the request even when there are no
        // extras.
        map.put("version", "5");
        map.put("sub_version", "15600");
        params.setExtraParams(map);
        searchParams = params;
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
