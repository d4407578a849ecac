// Stand-in for the positioning SDK's background location service: made by the system (startService) or by the
// first client that starts, it sets the SDK's own parts going (VDR worker, HD/RTK fusion with its RTK client and
// service, offline locator, traffic recognition, car binding) and hands them each GPS fix the client gets.
package com.baidu.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.baidu.location.fusion.HdLocationManager;
import com.baidu.location.indoor.mapversion.manager.IndoorLocationManager;
import com.baidu.location.indoor.mapversion.vdr.RouteGuideManager;
import com.baidu.location.indoor.mapversion.vdr.VdrManager2;
import com.baidu.location.indoor.mapversion.vdrbridge.VdrController;
import com.baidu.location.offline.OfflineLocationManager;
import com.baidu.location.rtk.bdrtk.RTKClient;
import com.baidu.location.traffic.CarBindingManager;
import com.baidu.location.traffic.TrafficRecognizer;

public class f_2 extends Service {
    private static boolean started;

    static synchronized void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        LocationService.serviceContext = context.getApplicationContext();
        // the VDR worker thread; navigation messages reach it through init later
        RouteGuideManager.getInstance().init(new Bundle());
        HdLocationManager.getInstance().startRtkAsync(RTKClient.MAP_RTK_TYPE_BMS_ALL);
        OfflineLocationManager.getInstance();
        TrafficRecognizer.getInstance().start5();
        CarBindingManager.getInstance().bindCar();
    }

    /** A GPS fix as the device gives it (WGS-84), and as the client hands it on (GCJ-02). */
    static void onFix(Location fix, BDLocation location) {
        Bundle extras = fix.getExtras();
        IndoorLocationManager.getInstance().onLocationChanged(fix, extras == null ? 0 : extras.getInt("satellites"));
        RouteGuideManager.getInstance().onBdLocation(location);
        RouteGuideManager.getInstance().onLocation(fix);
        VdrManager2.getInstance().onGpsLocation(fix, false);
        VdrController.getInstance().setGpsLocation(fix);
        HdLocationManager.getInstance().setLastLocation(location);
        OfflineLocationManager.getInstance().setLastLocation(location);
        OfflineLocationManager.getInstance().recordLocation(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        start(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no binder here, unlike the SDK's service, which LocationClient binds to
        // and talks through. Clients of this stub reach it only through its static start and
        // onFix.
        return null;
    }
}
