/*
 * Reads whether the GPS and network location providers are enabled, storing 1, 0 or the initial
 * -1. Each getter reads lazily through SysOSAPIv2's cached context.
 */
package com.baidu.platform.comapi.util.os;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.platform.comapi.util.SysOSAPIv2;

public class LocationProviderStatus implements ContextRefresher {
    // -1 means not yet read, otherwise 1 for enabled and 0 for disabled
    private int gpsState = -1;
    private int networkState = -1;

    public LocationProviderStatus() {
    }

    @Override
    public void refresh(Context context) {
        // Any exception, such as a null LocationManager, leaves both states unchanged. A -1
        // therefore survives, and the next getter call tries again.
        try {
            LocationManager locationManager = (LocationManager)context.getSystemService("location");
            this.gpsState = locationManager.isProviderEnabled("gps")?1:0;
            this.networkState = locationManager.isProviderEnabled("network")?1:0;
        } catch (Exception ignored) {
        }

    }

    public int getGpsEnabled() {
        if(this.gpsState == -1) {
            // The instance returned here is discarded, and only getCachedContext supplies the
            // context.
            SysOSAPIv2.getInstance();
            this.refresh(SysOSAPIv2.getCachedContext());
        }

        return this.gpsState;
    }

    public int getNetworkEnabled() {
        if(this.networkState == -1) {
            SysOSAPIv2.getInstance();
            this.refresh(SysOSAPIv2.getCachedContext());
        }

        return this.networkState;
    }
}
