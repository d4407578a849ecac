// Stand-in for the vendor RTK correction SDK's data callback.
package com.cmcc.sy.hap.sdk;

public interface ICallback {
    void rtcmConsumer(byte[] bytes, Integer length, Integer mountPoint);
}
