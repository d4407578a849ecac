/*
 * Builds the query fragment added to location requests: "&nt=" followed by whatever
 * SdkFiles.getNetworkType returns for the service context.
 */
package com.baidu.location.core;

import com.baidu.location.LocationService;
import com.baidu.location.util.SdkFiles;

/**
 * Parameters added to every network location request: the current network type.
 */
public class ExtraParamProvider {
    private static final ExtraParamProvider INSTANCE = new ExtraParamProvider();

    public static ExtraParamProvider getInstance() {
        return INSTANCE;
    }

    public String getExtraParams() {
        // Recomputed on every call, so a change of network shows up in the next request.
        return "&nt=" + SdkFiles.getNetworkType(LocationService.getServiceContext());
    }
}
