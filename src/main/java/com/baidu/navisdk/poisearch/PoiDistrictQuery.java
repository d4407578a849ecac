/*
 * Runs a reverse-geocode search for a point and holds the state of nearby-search results.
 * searchByPoint puts its options in a Bundle and sends the request through SearchControl. When the
 * search completes, the callback reads the address result from SearchResolver, stores it as the
 * PoiSearchModel detail info and then messages the caller's handler. clear() drops the last nearby
 * result held by NearbySearchModel.
 */
package com.baidu.navisdk.poisearch;

import android.os.Bundle;
import android.os.Handler;

import app.nearby.NearbySearchModel;

import com.baidu.mapframework.provider.search.controller.ReverseGeocodeSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.navisdk.model.datastruct.DetailInfo;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.PoiSearchModel;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;

/** 周边检索结果 */
public class PoiDistrictQuery {
    /** 丢弃上次周边检索的结果 */
    public static void clear() {
        NearbySearchModel.getInstance().result = null;
    }

    /** 按点检索到的地点结果消息 */
    public static final int MSG_POINT_RESULT = 1003;

    /**
     * 反查点所在地点：名称和地址存入 PoiSearchModel，再给 handler 发 MSG_POINT_RESULT，arg1 为 0 表示成功。
     * searchType 1 在线、0 离线，radius 为检索半径（米），都随请求带上。
     */
    public static void searchByPoint(final GeoPoint point, int searchType, int radius, final Handler handler) {
        Bundle bundle = new Bundle();
        // The "bt" value is sent unchanged with every request; only the online flag and the radius
        // vary per call.
        bundle.putInt("bt", 2);
        bundle.putInt("online", searchType);
        bundle.putInt("radius", radius);
        // The point's longitude and latitude go through CoordinateUtil.gcj02Tobd09mc before the
        // request, while the stored detail keeps the caller's unconverted point.
        SearchControl.searchRequest(new ReverseGeocodeSearchWrapper(
                CoordinateUtil.gcj02Tobd09mc(point.getLongitude(), point.getLatitude()), bundle),
                new SearchResponse() {
                    @Override
                    public void onSearchComplete(SearchResponseResult result) {
                        // The completion callback ignores its result argument and reads the
                        // address from SearchResolver instead; a missing result or missing address
                        // gives an empty name.
                        AddrResult addr = (AddrResult) SearchResolver.getInstance().querySearchResult(11, 1);
                        DetailInfo info = new DetailInfo();
                        info.name = addr == null || addr.address == null ? "" : addr.address;
                        // The address is a copy of the name, so both show the same text, which is
                        // empty when the result was missing.
                        info.address = info.name;
                        info.point = point;
                        ((PoiSearchModel) ModelFactory.getInstance().getModel("PoiSearchModel")).setDetailInfo(info);
                        // The handler must be non-null. The message goes out only after the model
                        // is updated, so a receiver that reads PoiSearchModel when arg1 is 0 sees
                        // the new detail.
                        handler.obtainMessage(MSG_POINT_RESULT, 0, 0).sendToTarget();
                    }

                    @Override
                    public void onSearchError(SearchError error) {
                        // On error the model keeps its previous detail and arg1 is 1.
                        handler.obtainMessage(MSG_POINT_RESULT, 1, 0).sendToTarget();
                    }
                });
    }
}
