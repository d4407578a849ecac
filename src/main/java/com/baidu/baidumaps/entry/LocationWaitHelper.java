/*
 * Runs an action once a valid location exists. If LocationManager already has a valid fix, the
 * action runs at once. Otherwise a toast tells the user that locating is in progress, and a
 * listener runs the action on the next location change and then detaches itself. Listeners are
 * remembered so unregisterAll can detach any that are still waiting.
 */
package com.baidu.baidumaps.entry;

import com.baidu.baidumaps.R;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;

import java.util.LinkedList;
import java.util.List;

public class LocationWaitHelper {

    /**
     * Entries are never removed from this list, including when their listener has already fired
     * and detached itself.
     */
    private List<LocationChangeListener> pendingListeners = new LinkedList<>();
    private LocationChangeListener locationListener;

    public LocationWaitHelper() {
    }

    public void unregisterAll() {
        LocationManager manager = LocationManager.getInstance();
        for (LocationChangeListener listener: pendingListeners) {
            manager.removeLocationChangeLister(listener);
        }
    }

    /**
     * Each call that has to wait adds its own listener, so two waiting calls run two actions on
     * the same location change.
     */
    public void runWhenLocated(final Action action) {
        final LocationManager manager = LocationManager.getInstance();
        if (manager.isLocationValid()) {
            action.run();
        } else {
            MToast.show(AppContextProvider.c(), R.string.nat_locating_now);
            locationListener = new LocationChangeListener() {
                @Override
                public CoordType onGetCoordType() {
                    return CoordType.CoordType_BD09;
                }

                @Override
                public void onLocationChange(LocationManager.LocData locData) {
                    // The listener removes itself before running the action, so the action runs at
                    // most once per call.
                    manager.removeLocationChangeLister(this);
                    action.run();
                }
            };
            pendingListeners.add(locationListener);
            manager.addLocationChangeLister(locationListener);
        }
    }

    public interface Action {
        void run();
    }
}
