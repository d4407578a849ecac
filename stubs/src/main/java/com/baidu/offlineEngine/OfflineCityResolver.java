// Stand-in for the native offline engine's city lookup and request channel: no offline data, so no city is known and no request is sent.
package com.baidu.offlineEngine;

import com.google.protobuf.micro.MessageMicro;

import java.util.List;

public class OfflineCityResolver {
    public interface LoginResultCallback {
        void onFailed(int requestId, int resultType, int errorCode);

        void onSuccess(int requestId, int resultType, List<MessageMicro> mb);
    }

    private static final OfflineCityResolver INSTANCE = new OfflineCityResolver();

    public static OfflineCityResolver getInstance() {
        return INSTANCE;
    }

    /** 0: no city at this point. */
    public static int getCityCode(int x, int y) {
        return 0;
    }

    public static int resolveCityCode(int x, int y) {
        return getCityCode(x, y);
    }

    /** 0: the request was not sent. */
    public int sendRequest(String jsonParam, LoginResultCallback callback) {
        return 0;
    }

    public void cancelRequest(int requestId) {
    }
}
