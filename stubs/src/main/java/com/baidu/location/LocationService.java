// Stand-in for the positioning SDK's service: holds the context the location code runs in, set when a LocationClient is made.
package com.baidu.location;

import android.content.Context;

public class LocationService {
    static Context serviceContext;

    public static Context getServiceContext() {
        return serviceContext;
    }
}
