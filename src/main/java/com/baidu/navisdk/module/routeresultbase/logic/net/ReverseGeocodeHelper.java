/*
 * Sends a reverse-geocode search for a point and relays the outcome to a ReverseGeocodeListener,
 * tagged with the caller's request id. requestReverseGeocode builds an anonymous SearchResponse,
 * attaches a bundle with "bt" set to 2, and submits the search through SearchControl. On success
 * the address result is read from SearchResolver, an empty address is replaced by a fixed
 * placeholder text, and the point is converted back to DoubleGeoPoint. Errors report the code and
 * the info text SearchResolver looks up for it. The listener is read only when a reply arrives, so
 * setListener may be called after the request is sent.
 */
package com.baidu.navisdk.module.routeresultbase.logic.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidunavis.maplayer.GeoPointUtils;
import com.baidu.mapframework.provider.search.controller.ReverseGeocodeSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;

import geo.DoubleGeoPoint;

public class ReverseGeocodeHelper {
    /**
     * If this is null when a reply comes, the reply is dropped silently.
     */
    private ReverseGeocodeListener listener;
    private int requestId;

    /**
     * Returns whatever SearchControl.searchRequest returns for the submitted search.
     */
    public int requestReverseGeocode(final int requestId, DoubleGeoPoint geoPoint) {
        // Also stored in a field. Both callbacks use the captured parameter, so each reply
        // reports the id of its own request.
        this.requestId = requestId;
        SearchResponse response = new SearchResponse() {
            @Override
            public void onSearchComplete(SearchResponseResult result) {
                // 搜索完成时的回调
                int type = SearchControl.typeToResultKey(result.getResultType());
                // The address comes from SearchResolver's stored result, not from the result
                // object passed in.
                AddrResult addrResult =
                        (AddrResult) SearchResolver.getInstance().querySearchResult(11, 1);
                String address;
                // An empty or null address falls back to the placeholder, so listeners never
                // receive an empty address string.
                if (TextUtils.isEmpty(addrResult.address)) {
                    address = "地图上的点";
                } else {
                    address = addrResult.address;
                }
                DoubleGeoPoint addressPoint =
                        GeoPointUtils.toCoord(addrResult.getPoint());
                if (listener != null) {
                    listener.onReverseGeocodeSuccess(requestId, type,
                            addressPoint, address);
                }
            }

            @Override
            public void onSearchError(SearchError error) {
                int errorCode = error.getErrorCode();
                // The text is looked up from the error code, not read from the error object.
                String errorInfo =
                        SearchResolver.getInstance().getSearchErrorInfo(error.getErrorCode());
                int type = SearchControl.typeToResultKey(error.getResultType());
                // 搜索失败时的回调
                if (listener != null) {
                    listener.onReverseGeocodeError(requestId, type,
                            errorCode, errorInfo);
                }
            }

        };
        Bundle bundle = new Bundle();
        bundle.putInt("bt", 2);
        return SearchControl.searchRequest(new ReverseGeocodeSearchWrapper(
                GeoPointUtils.toPoint(geoPoint), bundle), response);
    }

    public void setListener(ReverseGeocodeListener listener) {
        this.listener = listener;
    }
}
