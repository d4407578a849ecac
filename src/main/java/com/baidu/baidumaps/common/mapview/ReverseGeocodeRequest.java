/*
 * Runs a one-shot reverse geocode for a point and reports the outcome through a ResultCallback.
 * The constructor stores the callback, trigger and location and starts the search at once. The
 * SearchControl response then reads the address result from SearchResolver and calls onSuccess, or
 * wraps a message in a NamedEvent for onFailure.
 */
package com.baidu.baidumaps.common.mapview;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.provider.search.controller.ReverseGeocodeSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;

import app.callback2.ResultCallback;
import app.event.AddressResultEvent;
import app.event.NamedEvent;
import app.event.RequestEvent;

class ReverseGeocodeRequest {


    /**
     * 查询触发源
     */
    public enum ReverseGeocodeTrigger{
        /**
         * The order matters: search() sends ordinal()+1 as "bt", so FIRST_LOCATION is 1,
         * POINT_CLICK is 2, MY_POSITION is 3 and FAVOUTITE is 4.
         */
        FIRST_LOCATION, POINT_CLICK, MY_POSITION, FAVOUTITE
    }

    private ResultCallback<RequestEvent> callback;
    private GeoPoint location;
    /**
     * 逆地理触发方式
     * 0定位进入当前城市，
     * 1.点击地图进入当前城市
     * 2,我的位置，
     * 3.收藏夹
     */
    private ReverseGeocodeTrigger trigger;


    public ReverseGeocodeRequest(ResultCallback<RequestEvent> callback, ReverseGeocodeTrigger from, GeoPoint location, long timestamp){
        this.callback = callback;
        this.location = location;
        this.trigger = from;
        search();
    }

    /**
     * Despite its name, this only reports failures, and it does nothing when the callback is null.
     */
    private void dispatchResult(RequestEvent error){
        if(callback != null ){
            callback.onFailure(error);
        }
    }

    protected void search() {
        Bundle options = new Bundle();
        options.putInt("bt", trigger.ordinal() + 1);
        // Only POINT_CLICK (ordinal 1, so bt 2) adds "extf"=1.
        if(options.getInt("bt") == 2){
            options.putInt("extf", 1);
        }
        // The casts truncate each coordinate to an int before it is wrapped in a Point, with
        // longitude as x and latitude as y.
        ReverseGeocodeSearchWrapper wrapper = new ReverseGeocodeSearchWrapper(new Point((int) location.getLongitude(), (int) location.getLatitude()), options);

        SearchControl.searchRequest(wrapper, new SearchResponse() {
            @Override
            public void onSearchComplete(SearchResponseResult result) {
                int key = SearchControl.typeToResultKey(result.getResultType());

                switch (key) {
                    // Result key 11 means an address result, and 0 is treated as an error; any
                    // other key falls through, so the callback is never called.
                    case 11:
                        AddrResult addrResult = (AddrResult) SearchResolver.getInstance().querySearchResult(11, 1);
                        if (addrResult == null)
                            dispatchResult(new NamedEvent("AddrResult is null"));
                        else {
                            if(TextUtils.isEmpty(addrResult.address)){
                                // An empty address is replaced by a placeholder, so onSuccess
                                // always receives a non-empty address.
                                addrResult.address = "未知地点";
                            }
                            if (callback != null) {
                                callback.onSuccess(new AddressResultEvent((addrResult)));
                            }
                        }
                        break;
                    case 0:
                        dispatchResult(new NamedEvent("反Geo搜索错误"));
                        break;
                }
            }

            @Override
            public void onSearchError(SearchError error) {
                dispatchResult(new NamedEvent("反Geo搜索错误"));
            }
        });
    }



}
