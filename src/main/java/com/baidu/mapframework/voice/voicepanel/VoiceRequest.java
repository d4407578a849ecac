/*
 * One call that sends a trip-creation query with session, device, version, time-zone and location
 * fields, answering through the given ResponseHandlerInterface.
 */
package com.baidu.mapframework.voice.voicepanel;

import com.baidu.mapframework.commonlib.network.handler.ResponseHandlerInterface;

/**
 * Requests of the voice panel to the trip service.
 */
public interface VoiceRequest {
    void createTrip(String requestUrl, String bduss, String mapcontext, String pid, String query,
                    String prevDomain, String mapOs, String mapVersion, int tzoffset, String longitude,
                    String latitude, String cityId, ResponseHandlerInterface responseHandler);
}
