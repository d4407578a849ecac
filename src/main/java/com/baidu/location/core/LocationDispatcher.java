/*
 * Every result passes through dispatch, which fans one bundle out to all registered Handlers. The
 * indoor, HD and VDR entry points all go through dispatchLocation. That method records the
 * location and its time, wraps it in a bundle and sends it with code LOCATION. The request-string
 * helpers build the fixed prefix of a location query from device and package facts.
 */
package com.baidu.location.core;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationService;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the service's results to the registered clients as messages: msg.what is the code (804 a
 * VDR location under "vdr_location", LOCATION a location result under "location"), msg.obj the
 * Bundle. It keeps the last location it handed out and gives the query prefix every location
 * request starts with.
 */
public class LocationDispatcher {
    public static final int LOCATION = 21;
    private static final LocationDispatcher INSTANCE = new LocationDispatcher();

    public static LocationDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * A copy-on-write list, so dispatch iterates a snapshot. Clients added or removed during a
     * dispatch do not disturb it. addIfAbsent keeps one entry per Handler.
     */
    private final CopyOnWriteArrayList<Handler> clients = new CopyOnWriteArrayList<>();
    private BDLocation lastLocation;
    private long lastLocationTime;

    public void addClient(Handler client) {
        clients.addIfAbsent(client);
    }

    public void removeClient(Handler client) {
        clients.remove(client);
    }

    public void dispatch(Bundle data, int what) {
        for (Handler client : clients) {
            // obtainMessage puts the bundle in obj, and setData attaches the same bundle as the
            // message data, so a client can read either.
            Message msg = client.obtainMessage(what, data);
            msg.setData(data);
            client.sendMessage(msg);
        }
    }

    public void onIndoorLocation(BDLocation location) {
        dispatchLocation(location);
    }

    public void onHdLocation(BDLocation location) {
        dispatchLocation(location);
    }

    public void onVdrLocation(BDLocation location) {
        dispatchLocation(location);
    }

    public BDLocation getLastLocation() {
        return lastLocation;
    }

    /** When the last location was handed out, in seconds. */
    public long getLastLocationTime() {
        return lastLocationTime;
    }

    private void dispatchLocation(BDLocation location) {
        lastLocation = location;
        // Stored in whole seconds by integer division. For example, 1500000000999 ms becomes
        // 1500000000.
        lastLocationTime = System.currentTimeMillis() / 1000;
        Bundle data = new Bundle();
        data.putParcelable("location", location);
        // Sets the class loader so that a receiver can unparcel the BDLocation from the bundle.
        data.setClassLoader(BDLocation.class.getClassLoader());
        dispatch(data, LOCATION);
    }

    /** "&sdk=..&mb=..&os=..&pack=.." naming the device and the app. */
    public String getRequestParams() {
        // Values are inserted as they are, without encoding. The result reads like
        // "&sdk=9.54&mb=<model>&os=<API level>&pack=<package>". It needs the service context to be
        // set, or getPackageName fails.
        return "&sdk=9.54&mb=" + Build.MODEL + "&os=" + Build.VERSION.SDK_INT
                + "&pack=" + LocationService.getServiceContext().getPackageName();
    }

    /** A location query: "qt=loc" followed by the request parameters. */
    public String getRequestPrefix() {
        // For example, "qt=loc&sdk=9.54&mb=<model>&os=<API level>&pack=<package>".
        return "qt=loc" + getRequestParams();
    }
}
