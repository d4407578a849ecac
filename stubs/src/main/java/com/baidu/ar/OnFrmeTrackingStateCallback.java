// Stand-in for the AR engine SDK.
package com.baidu.ar;

public interface OnFrmeTrackingStateCallback {
    void onTrackingState(int trackState);
}
