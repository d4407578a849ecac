/*
 * Turns trip JSON into a TripModel tagged with the trigger type given at construction. The JSON
 * arrives either in a voice recognition result or in a parsed HTTP response. Both entry points
 * take the content string and hand it to VoiceTripParser.parseTripContent, then apply the same
 * trigger-to-resultType mapping. They return null when the content is empty or cannot be parsed.
 */
package com.baidu.baidumaps.voice2.utils;

import android.text.TextUtils;

import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;

import voice.model.TripHttpResponse;
import voice.model.TripModel;
import voice.model.VoiceResultModel;

public class TripResultParser implements VoiceResultConverter {
    private String triggerType;

    public TripResultParser(String triggerType) {
        this.triggerType = triggerType;
    }

    @Override
    public VoiceResultModel convert(VoiceResult voiceResult) {
        TripModel tripModel = null;
        String contentJsonStr = voiceResult.content;

        if (!TextUtils.isEmpty(contentJsonStr)) {
            tripModel = VoiceTripParser.parseTripContent(contentJsonStr);

            if(tripModel != null){
                tripModel.queryType = triggerType;
                // Known triggers map to resultType 12, 11 or 10. Any other trigger still sets
                // queryType but leaves resultType at whatever TripModel starts with.
                if ("trip_query".equals(triggerType)) {
                    tripModel.resultType = 12;
                } else if ("trip_create_add_time".equals(triggerType)) {
                    tripModel.resultType = 11;
                } else if ("trip_create_done".equals(triggerType)) {
                    tripModel.resultType = 10;
                }
            } else {
                VoiceLogger.log("wyz", "model is null !!! !!! , TypeStr= " + triggerType);
            }

        } else {
            VoiceLogger.log("wyz", "contentJsonStr is empty, why ?????????? ");
        }



        return tripModel;
    }


    /**
     * Expects a response built by VoiceTripParser.parseTripHttpResponse, whose content field holds
     * the object.content string from the server reply.
     */
    public VoiceResultModel parseTripHttpResult(TripHttpResponse httpResponse) {
        TripModel tripModel = null;
        String contentJsonStr = httpResponse.content;

        if (!TextUtils.isEmpty(contentJsonStr)) {
            tripModel = VoiceTripParser.parseTripContent(contentJsonStr);

            if(tripModel != null){
                tripModel.queryType = triggerType;
                if ("trip_query".equals(triggerType)) {
                    tripModel.resultType = 12;
                } else if ("trip_create_add_time".equals(triggerType)) {
                    tripModel.resultType = 11;
                } else if ("trip_create_done".equals(triggerType)) {
                    tripModel.resultType = 10;
                }
            } else {
                VoiceLogger.log("wyz", "model is null !!! !!! , TypeStr= " + triggerType);
            }

        } else {
            VoiceLogger.log("wyz", "contentJsonStr is empty, why ?????????? ");
        }

        return tripModel;
    }
}
