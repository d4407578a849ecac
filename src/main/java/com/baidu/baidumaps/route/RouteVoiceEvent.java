/*
 * Event bus message that carries the voice-response flag RouteSearchManager puts into its repeated
 * search.
 */
package com.baidu.baidumaps.route;

import com.baidu.mapframework.common.beans.BaseEvent;

public class RouteVoiceEvent extends BaseEvent {

    public  boolean voiceResponse;

    public RouteVoiceEvent(boolean response){
        voiceResponse = response;
    }
}
