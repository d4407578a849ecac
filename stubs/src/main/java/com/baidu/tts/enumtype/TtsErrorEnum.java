// Stand-in for the TTS SDK's error kinds.
package com.baidu.tts.enumtype;

public enum TtsErrorEnum {
    ONLINE_ENGINE_INIT_FAILED(-1, "online engine init failed"),
    OFFLINE_ENGINE_INIT_FAILED(-2, "offline engine init failed"),
    MIX_ENGINE_BOTH_INIT_FAILURE(-3, "online and offline engines init failed"),
    MIX_ENGINE_ONLINE_INIT_FAILURE(-4, "online engine init failed"),
    MIX_ENGINE_OFFLINE_INIT_FAILURE(-5, "offline engine init failed"),
    MODEL_INACTIVITY_NETWORK(-6, "network inactive"),
    TTS_DATA_TOO_MUCH(-7, "too much data pending"),
    ONLINE_AUTH_TIMEOUT_EXCEPTION(-8, "online auth timeout"),
    ONLINE_ENGINE_HTTP_REQUEST_FAILURE(-9, "http request failed"),
    ONLINE_ENGINE_HTTP_REQUEST_PARSE_ERROR(-10, "response parse error"),
    ONLINE_ENGINE_REQUEST_RESULT_ERROR(-11, "server returned an error"),
    ONLINE_ENGINE_GET_TIMEOUT(-12, "request timeout"),
    ONLINE_ENGINE_GET_UNKNOWN_HOST(-13, "unknown host"),
    ONLINE_ENGINE_GET_CONNECT_EXCEPTION(-14, "connect failed"),
    ONLINE_ENGINE_GET_SOCKET_EXCEPTION(-15, "socket error"),
    ONLINE_ENGINE_GET_READ_ERROR(-16, "read error"),
    ONLINE_ENGINE_GET_WEBSOCKET_CLOSING(-17, "websocket closing"),
    ONLINE_ENGINE_SERVER_IP_IS_NULL(-18, "server ip is null"),
    ONLINE_ENGINE_NET_PROXY_ERROR(-19, "proxy error"),
    ONLINE_ENGINE_PRT_LVTV_ERROR(-20, "bad frame"),
    ONLINE_ENGINE_PRT_FIELD_MISS_ERROR(-21, "frame field missing"),
    ONLINE_ENGINE_PRT_DATA_MISS_ERROR(-22, "frame data missing");

    private final int mId;
    private final String mDesc;

    TtsErrorEnum(int id, String desc) {
        mId = id;
        mDesc = desc;
    }

    public int getId() {
        return mId;
    }

    public String getDesc() {
        return mDesc;
    }
}
