/*
 * Runs navigation-side POI, voice and suggestion searches through SearchControl and turns the
 * answers into PoiResultItem lists for a SearchCallback. Each search method stores the caller's
 * callback in the shared listener field, cancels any request pending on the single searchResponse
 * handler, then issues a new request. On completion the result type selects what to read back from
 * SearchResolver: a city, a POI result or a suggestion response, each converted and passed to
 * onResult, with null for missing or offline data. Search errors go to onError with the engine's
 * code.
 */
package com.baidu.baidunavis.control;

import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.util.PoiUtils;
import com.baidu.baidunavis.NaviSdkFacade;
import com.baidu.baidunavis.model.IntGeoPoint;
import com.baidu.baidunavis.model.NodeConverter;
import com.baidu.entity.pb.CurrentCity;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.provider.search.controller.CommonSearchWrapper;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.navisdk.ui.search.SearchApi;
import com.baidu.navisdk.ui.search.SearchCallback;
import com.baidu.navisdk.util.logic.GeoPointConverter;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.aime.AimeManager;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.params.suggestion.CityLimitSuggestionSearchParams;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.convert.ResultCache;

import app.poi.PoiResultItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavSearchController implements SearchApi {
    /**
     * Results go to the callback set by the most recent search call, since every search method
     * overwrites this field.
     */
    private SearchCallback listener;
    private static final String HTML_TAG_PATTERN = "<[^>]*>";
    /**
     * One handler shared by all three request kinds, so cancelRequest can drop the previous
     * request before each new one.
     */
    private SearchResponse searchResponse = new SearchResponse() {
        @Override
        public void onSearchComplete(SearchResponseResult result) {
            // A null result keeps type 0 and falls to the default branch, so the callback receives
            // null.
            int resultType = 0;
            if (result != null) {
                resultType = result.getResultType();
            }

            switch(resultType) {
                case 2:
                    // City answers are read back from the resolver rather than from the result
                    // object.
                    CityInfo cityInfo = (CityInfo)SearchResolver.getInstance().querySearchResult(5, 1);
                    NavSearchController.this.notifyCityResult(cityInfo);
                    break;
                case 11:
                case 12:
                case 21:
                    // Types 11, 12 and 21 all read the POI result cache; an empty cache entry
                    // means no callback is made at all.
                    ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(1);
                    if (item != null) {
                        this.handlePoiResult((PoiResult)item.messageLite);
                    }
                    break;
                case 506:
                    // Suggestion answers use a different cache slot; again nothing is delivered
                    // when it is empty.
                    ResultCache.Item item2 = SearchResolver.getInstance().querySearchResultCache(13);
                    if (item2 != null) {
                        this.handleSusvrResponse((SusvrResponse)item2.messageLite);
                    }
                    break;
                default:
                    this.handlePoiResult(null);
            }

        }

        private void handleSusvrResponse(SusvrResponse response) {
            if (response == null) {
                if (NavSearchController.this.listener != null) {
                    NavSearchController.this.listener.onResult(null);
                }

            } else if (response.getOffline() == 1) {
                if (NavSearchController.this.listener != null) {
                    NavSearchController.this.listener.onResult(null);
                }

            } else {
                // The catalog id is stored in phone as a decimal string and the city id in rank.
                List<PoiResultItem> poiData = new ArrayList<>();
                int len = response.getPoiArrayCount();

                for(int i = 0; i < len; ++i) {
                    SusvrResponse.PoiElement element = response.getPoiArray(i);
                    PoiResultItem poi = new PoiResultItem();
                    poi.uid = element.getUid();
                    // Names can carry markup, so every <...> tag is stripped, e.g. "<b>Park</b>
                    // Gate" becomes "Park Gate".
                    poi.name = element.getPoiName().replaceAll("<[^>]*>", "");
                    poi.sourceType = element.getSubPoiType();
                    poi.phone = String.valueOf(element.getCatalogId());
                    // Raw x and y are wrapped in a map Point, converted to the SDK's integer
                    // point, then to a GeoPoint.
                    poi.location = NodeConverter.toGeoPoint(NaviSdkFacade.getInstance().toNaviPoint(new Point(element.getPoiX(), element.getPoiY())));
                    poi.rank = element.getCityid();
                    poi.category = element.getStdTag();
                    poi.district = element.getDistance();
                    poiData.add(poi);
                }

                if (NavSearchController.this.listener != null) {
                    NavSearchController.this.listener.onResult(poiData);
                }

            }
        }

        private void handlePoiResult(PoiResult result) {
            if (result == null) {
                if (NavSearchController.this.listener != null) {
                    NavSearchController.this.listener.onResult(null);
                }

            } else if (result.getOffline() == 1) {
                if (NavSearchController.this.listener != null) {
                    NavSearchController.this.listener.onResult(null);
                }

            } else {
                // The response's current city is stamped on every item as rank and cityName.
                CurrentCity city = result.getCurrentCity();
                List<PoiResultItem> poiData = new ArrayList<>();
                int len = result.getContentsCount();

                for(int i = 0; i < len; ++i) {
                    PoiResult.Contents content = result.getContents(i);
                    PoiResultItem poi = new PoiResultItem();
                    poi.uid = content.getUid();
                    poi.name = content.getName();
                    poi.address = content.getAddr();
                    poi.sourceType = content.getPoiType();
                    poi.phone = content.getNewCatalogId();
                    poi.category = content.getStdTag();
                    poi.district = content.getDistance();
                    // The parsed map point serves both for the SDK location and for the distance
                    // from the user.
                    Point point = CoordinateUtil.geoStringToPoint(content.getGeo());
                    poi.location = NodeConverter.toGeoPoint(NaviSdkFacade.getInstance().toNaviPoint(point));
                    poi.heat = content.getAccFlag();
                    poi.rank = city.getCode();
                    poi.cityName = city.getName();
                    poi.distance = NavSearchController.this.getDistanceToLocation(point);
                    poiData.add(poi);
                }

                if (NavSearchController.this.listener != null) {
                    NavSearchController.this.listener.onResult(poiData);
                }

            }
        }

        @Override
        public void onSearchError(SearchError error) {
            if (NavSearchController.this.listener != null) {
                // Passes the engine error code together with the result data type that failed.
                NavSearchController.this.listener.onError(error.getErrorCode(), error.resultDataType);
            }

        }
    };

    private static NavSearchController instance;

    public NavSearchController() {
    }

    /**
     * 算路返回的类型即下一检索状态（RouteSearchModel 把它当作错误码读），这里不另作映射
     */
    public int getNextSearchState(int type) {
        return type;
    }

    /**
     * Lazily created shared instance; synchronized so concurrent first calls build only one.
     */
    public static synchronized NavSearchController getInstance() {
        if (instance == null) {
            instance = new NavSearchController();
        }
        return instance;
    }

    private double getDistanceToLocation(Point geo) {
        int lon = 0;
        int lat = 0;
        Point myLoc = new Point();
        // Without a valid fix lon and lat stay 0, so the distance is measured from point (0, 0);
        // coordinates are truncated to int first.
        if (LocationManager.getInstance().isLocationValid()) {
            lon = (int)LocationManager.getInstance().getCurLocation(null).longitude;
            lat = (int)LocationManager.getInstance().getCurLocation(null).latitude;
        }

        myLoc.setIntX(lon);
        myLoc.setIntY(lat);
        return CoordinateUtilEx.getDistanceByMc(myLoc, geo);
    }

    private void notifyCityResult(CityInfo city) {
        if (city == null) {
            if (this.listener != null) {
                this.listener.onResult(null);
            }

        } else {
            PoiResultItem poiResult2 = new PoiResultItem();
            // A city match becomes a one-item list, with distance from GeoPointConverter's current
            // point to the city point in E6 coordinates.
            poiResult2.uid = city.mCityUid;
            poiResult2.name = city.mcName;
            IntGeoPoint location = NaviSdkFacade.getInstance().toNaviPoint(city.mCityGeo);
            poiResult2.location = NodeConverter.toGeoPoint(location);
            poiResult2.cityName = city.mCityName;
            poiResult2.rank = city.mCityCode;
            GeoPoint geoPoint = GeoPointConverter.getCurrentPoint();
            poiResult2.distance = CoordinateUtil.getDistanceByMc(geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6(), location.getLongitudeE6(), location.getLatitudeE6());
            List<PoiResultItem> results = new ArrayList<>();
            results.add(poiResult2);
            if (this.listener != null) {
                this.listener.onResult(results);
            }

        }
    }

    @Override
    public void searchPoi(String keyword, SearchCallback listener) {
        this.listener = listener;
        keyword = PoiUtils.replaceAmpersand(keyword);
        // The city id is the map's current centre city turned into a string.
        String city = String.valueOf(MapInfoProvider.getMapInfo().getMapCenterCity());
        MapBound mapBound = MapInfoProvider.getMapInfo().getMapBound();
        int level = (int)MapInfoProvider.getMapInfo().getMapLevel();
        Point point = RouteUtil.getLocPoint();
        // Cancels whatever is still pending on the shared handler before sending the new request.
        SearchControl.cancelRequest(this.searchResponse);
        // Typed searches attach no voice info, so the last argument is null.
        SearchControl.searchRequest(new OneSearchWrapper(keyword, city, 0, mapBound, level, point, null), this.searchResponse);
    }

    @Override
    public void searchByVoice(String keyword, String voiceQuery, String speechId, int routeCityId, SearchCallback listener) {
        this.listener = listener;
        keyword = PoiUtils.replaceAmpersand(keyword);
        MapBound mapBound = MapInfoProvider.getMapInfo().getMapBound();
        int level = (int)MapInfoProvider.getMapInfo().getMapLevel();
        Point pt = RouteUtil.getLocPoint();
        SearchControl.cancelRequest(this.searchResponse);
        // Voice searches carry the spoken query, its speech id, voice and navigation flags,
        // Bluetooth as 1 or 0, and the user's current posture.
        Map<String, Object> destinationVoiceInfo = new HashMap<>();
        destinationVoiceInfo.put("voice_query", voiceQuery);
        destinationVoiceInfo.put("speechid", speechId);
        destinationVoiceInfo.put("mapvoice", Integer.valueOf(1));
        destinationVoiceInfo.put("isNavi", Integer.valueOf(1));
        destinationVoiceInfo.put("connectedBluetooth", VoiceSdkHelper.isBluetoothConnected() ? 1 : 0);
        destinationVoiceInfo.put("currentPosture", AimeManager.getInstance().getCurrentPosture());
        // The route's city id takes the place of the map centre city used by searchPoi.
        SearchControl.searchRequest(new OneSearchWrapper(keyword, String.valueOf(routeCityId), 0, mapBound, level, pt, destinationVoiceInfo), this.searchResponse);
    }

    @Override
    public void searchSuggestion(String keyword, SearchCallback listener) {
        this.listener = listener;
        keyword = PoiUtils.replaceAmpersand(keyword);
        MapBound mapBound = MapInfoProvider.getMapInfo().getMapBound();
        int level = (int)MapInfoProvider.getMapInfo().getMapLevel();
        Point point = RouteUtil.getLocPoint();
        SearchControl.cancelRequest(this.searchResponse);
        // Suggestions are requested with city id 0, type 0 and a protobuf answer format.
        CityLimitSuggestionSearchParams params = new CityLimitSuggestionSearchParams();
        params.setCityId(0);
        params.setKeyword(keyword);
        params.setLevel(level);
        params.setMapBound(mapBound);
        params.setPt(point);
        params.setType(0);
        params.setNewSearchType(0);
        params.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        SearchControl.searchRequest(new CommonSearchWrapper(params), this.searchResponse);
    }
}
