/*
 * Fed by LocationManager with every non-null client location, before its fix-type filter.
 */
package com.baidu.mapframework.location;

import com.baidu.location.BDLocation;

/**
 * Receives the raw locations of the positioning SDK, for dead reckoning.
 */
public interface PdrLocationChangeListener {
    void onReceivePdrLocation(BDLocation location);
}
