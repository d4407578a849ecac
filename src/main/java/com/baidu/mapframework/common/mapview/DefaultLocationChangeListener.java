/*
 * Turns each location fix into an event-bus post and registers with LocationManager only between
 * onStateCreate and onStateDestroy. The two static flags are shared by every instance, so each
 * sticky event is sent at most once per process. The first online fix with the network up also
 * posts a sticky FirstLocatedEvent. The first offline fix posts only a sticky OfflineLocatedEvent
 * and no LocatedEvent. Every other fix posts a plain LocatedEvent, for example a second offline
 * fix or any online fix.
 */
package com.baidu.mapframework.common.mapview;

import android.content.Context;

import com.baidu.mapframework.common.beans.FirstLocatedEvent;
import com.baidu.mapframework.common.beans.LocatedEvent;
import com.baidu.mapframework.common.beans.OfflineLocatedEvent;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;

public class DefaultLocationChangeListener implements LocationChangeListener, Stateful {
    private static boolean firstLocatedSent = false;
    private static boolean offlineLocatedSent = false;
    private Context context = AppContextProvider.getContext();

    @Override
    public CoordType onGetCoordType() {
        return CoordType.CoordType_BD09;
    }

    @Override
    public void onLocationChange(LocationManager.LocData locData) {
        if (!firstLocatedSent && !LocationManager.getInstance().isLocationOffline() && NetworkUtil.isNetworkAvailable(this.context)) {
            firstLocatedSent = true;
            BMEventBus.getInstance().postSticky(new FirstLocatedEvent(locData));
        }
        // Once an offline event has been sent, or while location is online, the fix falls through
        // to the ordinary LocatedEvent.
        if (offlineLocatedSent || !LocationManager.getInstance().isLocationOffline()) {
            BMEventBus.getInstance().post(new LocatedEvent(locData));
            return;
        }
        offlineLocatedSent = true;
        BMEventBus.getInstance().postSticky(new OfflineLocatedEvent(locData));
    }

    @Override
    public void onStateCreate() {
        LocationManager.getInstance().addLocationChangeLister(this);
    }

    @Override
    public void onStateDestroy() {
        LocationManager.getInstance().removeLocationChangeLister(this);
    }
}
