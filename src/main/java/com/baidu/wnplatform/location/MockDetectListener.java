/*
 * Callback that GpsLocationModule fires once consecutive indoor-flagged updates exceed three.
 */
package com.baidu.wnplatform.location;

public interface MockDetectListener {

    void onMockDetected();
}
