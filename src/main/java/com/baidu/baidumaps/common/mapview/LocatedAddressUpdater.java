/*
 * Reverse-geocodes the first location fix and stores the resulting city and address in
 * GlobalConfig, then posts a CodeMessageEvent. Its onStateCreate and onStateDestroy run through
 * the StatefulList owned by BaseMapContainer. Registration is skipped when a sticky
 * CodeMessageEvent already exists. Online and offline fixes share handleLocation, where hasLocated
 * limits each instance to one request and isLocating blocks a new one while a request is in
 * flight.
 */
package com.baidu.baidumaps.common.mapview;

import com.baidu.mapframework.common.beans.FirstLocatedEvent;
import com.baidu.mapframework.common.beans.LocatedEvent;
import com.baidu.mapframework.common.beans.OfflineLocatedEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.util.BMEventBus;
import app.callback2.ResultCallback;
import app.event.AddressResultEvent;
import app.event.CodeMessageEvent;
import app.event.RequestEvent;

class LocatedAddressUpdater implements Stateful, BMEventBus.OnEvent {

    /**
     * Set before a request starts and cleared by the callback, on failure or on an
     * AddressResultEvent.
     */
    private volatile boolean isLocating;
    private volatile boolean isRegistered;

    /**
     * Never reset, so each instance builds at most one request.
     */
    private volatile boolean hasLocated;


    private ResultCallback<RequestEvent> geocodeCallback = new ResultCallback<RequestEvent>() {
        @Override
        public void onFailure(RequestEvent result) {
            isLocating = false;
        }

        @Override
        public void onSuccess(RequestEvent response) {
            // Only an AddressResultEvent carries an AddrResult.
            if (!(response instanceof AddressResultEvent)) {
                return;
            }

            // 反地理编码解析数据不为空的时候，向前提供数据
            final AddrResult addrResult = ((AddressResultEvent) response).getAddrResult();
            if (addrResult != null) {
                // GlobalConfig writes and the event post run in a background task.
                ConcurrentManager.executeTask(Module.TRACK_MODULE, new ConcurrentTask() {
                    @Override
                    public void run() {
                        // only a valid city code updates the stored city
                        if (addrResult.addressDetail.cityCode > 1) {
                            // With a cityCode of 0 or 1 the stored city fields stay as they are,
                            // but the address is still stored and the event is still posted.
                            GlobalConfig.getInstance().setLastLocationCityCode(addrResult.addressDetail.cityCode);
                            GlobalConfig.getInstance().setLastLocationCityName(addrResult.addressDetail.cityName);
                            GlobalConfig.getInstance().setLastLocationDistrict(addrResult.addressDetail.district);
                        }
                        GlobalConfig.getInstance().setLastLocationAddress(addrResult.address);
                        BMEventBus.getInstance().post(
                                new CodeMessageEvent(addrResult.addressDetail.cityCode,
                                        addrResult.addressDetail.cityName));


                    }
                }, ScheduleConfig.forData());

                ConcurrentManager.executeTask(Module.TRACK_MODULE, new ConcurrentTask() {
                    @Override
                    public void run() {


                    }
                }, ScheduleConfig.forData());
            }
            // Cleared right away, even while the background task above may still be pending.
            isLocating = false;
        }
    };

    private void handleLocation(LocatedEvent event) {
        // Skips geocoding when a sticky CodeMessageEvent already exists.
        if (BMEventBus.getInstance().getStickyEvent(CodeMessageEvent.class) != null) {
            return;
        }

        if (hasLocated || isLocating) {
            return;
        }

        isLocating = true;

        GeoPoint geoPoint = getGeoPoint(event);

        new ReverseGeocodeRequest(geocodeCallback
                , ReverseGeocodeRequest.ReverseGeocodeTrigger.FIRST_LOCATION
                , geoPoint, 0);

        // Set even if the request later fails, so no later fix retries.
        hasLocated = true;
    }


    private GeoPoint getGeoPoint(LocatedEvent event) {
        // The (int) casts drop any fraction, for example 4825923.7 becomes 4825923. Latitude is
        // passed first.
        return new GeoPoint((int) event.getLocData().latitude,
                (int) event.getLocData().longitude);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof FirstLocatedEvent) {
            onEventMainThread((FirstLocatedEvent) event);
        } else if (event instanceof OfflineLocatedEvent) {
            onEventMainThread((OfflineLocatedEvent) event);
        }
    }

    private void onEventMainThread(FirstLocatedEvent event) {
        handleLocation(event);
    }

    @Override
    public void onStateCreate() {
        // isRegistered records whether registration happened, so onStateDestroy unregisters only
        // in that case.
        if (BMEventBus.getInstance().getStickyEvent(CodeMessageEvent.class) == null) {

            BMEventBus.getInstance().registSticky(this,
                    Module.BASE_MAPVIEW_MODULE,
                    FirstLocatedEvent.class,
                    OfflineLocatedEvent.class
            );
            isRegistered = true;
        }


    }

    @Override
    public void onStateDestroy() {
        if (isRegistered) {
            BMEventBus.getInstance().unregist(this);
        }

    }

    private void onEventMainThread(OfflineLocatedEvent event) {
        handleLocation(event);
    }
}
