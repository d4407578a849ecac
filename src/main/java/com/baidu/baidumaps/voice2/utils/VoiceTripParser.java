/*
 * Parses the server's trip JSON into model objects and writes them to the voice log.
 * parseTripHttpResponse reads the outer reply and keeps object.content as a string. That string is
 * later passed to parseTripContent (through TripResultParser), which builds a TripModel from the
 * first entry of content.trips. parseMultiPointJson builds a numbered list of candidate end points
 * from a separate payload. Missing string fields become empty strings, while a missing required
 * container makes the method log why and return null.
 */
package com.baidu.baidumaps.voice2.utils;

import android.text.TextUtils;

import com.baidu.mapframework.voice.sdk.common.VoiceLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.model.PointInfo;
import voice.model.TripHttpResponse;
import voice.model.TripModel;
import voice.model.VoiceTipsCollection;

public class VoiceTripParser {

    /**
     * Logs every trip info field, then the start point, then the end point, and stops at the first
     * missing part. A null model or info logs once and returns. A null startPoint returns before
     * the end point is logged, even when endPoint is set.
     */
    public static void logTripInfo(TripModel tripModel) {
        if (tripModel == null || tripModel.info == null) {
            VoiceLogger.log("wyz", "model is null, r u kidding ?!!!!!!!!");
            return;
        }

        VoiceLogger.log("wyz", "mTripResultType = " + tripModel.resultType);
        VoiceLogger.log("wyz", "mTripEntryCount = " + tripModel.entryCount);
        VoiceLogger.log("wyz", "trip_id= " + tripModel.info.id);
        VoiceLogger.log("wyz", "title= " + tripModel.info.title);
        VoiceLogger.log("wyz", "sug_time= " + tripModel.info.sugTime);
        VoiceLogger.log("wyz", "is_remind= " + tripModel.info.isRemind);
        VoiceLogger.log("wyz", "arrival_time= " + tripModel.info.arrivalTime);
        VoiceLogger.log("wyz", "trip_type= " + tripModel.info.tripType);
        VoiceLogger.log("wyz", "start_time= " + tripModel.info.startTime);
        VoiceLogger.log("wyz", "time_type= " + tripModel.info.timeType);
        VoiceLogger.log("wyz", "trip_icon_url= " + tripModel.info.tripIconUrl);
        VoiceLogger.log("wyz", "is_repeat= " + tripModel.info.isRepeat);
        VoiceLogger.log("wyz", "repeat_timestamp= " + tripModel.info.repeatTimestamp);
        VoiceLogger.log("wyz", "trip_starttime_content= " + tripModel.info.tripStartTimeContent);
        VoiceLogger.log("wyz", "trip_endtime_content= " + tripModel.info.tripEndTimeContent);
        VoiceLogger.log("wyz", "jump_url= " + tripModel.info.jumpUrl);
        VoiceLogger.log("wyz", "event_trip_title= " + tripModel.info.eventTripTitle);
        VoiceLogger.log("wyz", "title_type= " + tripModel.info.titleType);
        VoiceLogger.log("wyz", "is_wholeday= " + tripModel.info.isWholeday);
        VoiceLogger.log("wyz", "tra_number= " + tripModel.info.traNumber);
        VoiceLogger.log("wyz", "days= " + tripModel.info.days);
        VoiceLogger.log("wyz", "start_point_title= " + tripModel.info.startPointTitle);
        VoiceLogger.log("wyz", "end_point_title= " + tripModel.info.endPointTitle);
        VoiceLogger.log("wyz", "start_point_sub_title= " + tripModel.info.startPointSubTitle);
        VoiceLogger.log("wyz", "end_point_sub_title= " + tripModel.info.endPointSubTitle);
        VoiceLogger.log("wyz", "trip_desc= " + tripModel.info.tripDesc);
        if (tripModel.info.startPoint == null) {
            VoiceLogger.log("wyz", " startpoint is null, why ?????????????? ");
            return;
        }

        VoiceLogger.log("wyz", " ");
        VoiceLogger.log("wyz", "startpoint -> point_type= " + tripModel.info.startPoint.pointType);
        VoiceLogger.log("wyz", "startpoint -> name= " + tripModel.info.startPoint.name);
        VoiceLogger.log("wyz", "startpoint -> loc= " + tripModel.info.startPoint.loc);
        VoiceLogger.log("wyz", "startpoint -> uid= " + tripModel.info.startPoint.uid);
        VoiceLogger.log("wyz", "startpoint -> city_name= " + tripModel.info.startPoint.cityName);
        VoiceLogger.log("wyz", "startpoint -> address= " + tripModel.info.startPoint.address);
        VoiceLogger.log("wyz", "startpoint -> city_id= " + tripModel.info.startPoint.cityId);

        if (tripModel.info.endPoint == null) {
            VoiceLogger.log("wyz", " endpoint is null, why ?????????????? ");
            return;
        }

        VoiceLogger.log("wyz", " ");
        VoiceLogger.log("wyz", "endpoint -> point_type= " + tripModel.info.endPoint.pointType);
        VoiceLogger.log("wyz", "endpoint -> name= " + tripModel.info.endPoint.name);
        VoiceLogger.log("wyz", "endpoint -> loc= " + tripModel.info.endPoint.loc);
        VoiceLogger.log("wyz", "endpoint -> uid= " + tripModel.info.endPoint.uid);
        VoiceLogger.log("wyz", "endpoint -> city_name= " + tripModel.info.endPoint.cityName);
        VoiceLogger.log("wyz", "endpoint -> address= " + tripModel.info.endPoint.address);
        VoiceLogger.log("wyz", "endpoint -> city_id= " + tripModel.info.endPoint.cityId);
    }

    /**
     * 解析行程内容：content.trips 中的第一项
     */
    public static TripModel parseTripContent(String jsonStr) {
        // Null input returns null. An empty string reaches the JSONObject constructor, which
        // throws, so it also ends with null from the catch block.
        if (jsonStr == null) {
            VoiceLogger.log("wyz", "jsonStr is null !!! ");
            return null;
        }

        TripModel model = null;

        try {
            // Trimmed first so whitespace around the payload does not break parsing. The payload
            // must be an object holding a content object with a trips array; if either container
            // is missing the method returns null rather than an empty model.
            JSONObject jsonObj = new JSONObject(jsonStr.trim());
            JSONObject contentObj = jsonObj.optJSONObject("content");
            if (contentObj == null) {
                VoiceLogger.log("wyz", "contentObj is null !!! ");
                return null;
            }

            // trips 是个数组，只解析第一个元素
            JSONArray aiTripArray = contentObj.optJSONArray("trips");
            if (aiTripArray == null) {
                VoiceLogger.log("wyz", "aiTripObj is null !!! ");
                return null;
            }

            model = new TripModel();
            model.info = new TripModel.TripInfo();

            // entryCount records the full array length even though only one entry is parsed, so a
            // trips array of 3 gives entryCount 3 with info taken from element 0.
            int length = model.entryCount = aiTripArray.length();
            VoiceLogger.log("wyz", " triparraylength = mTripEntryCount = " + model.entryCount);
            // An empty trips array still returns a model, with entryCount 0 and a fresh TripInfo
            // with nothing filled in. This lets callers tell "no trips" apart from a bad payload,
            // which returns null.
            if (length <= 0) {
                return model;
            }

            JSONObject itemObj;
            // A loop bound of 1 reads only element 0. A higher bound would overwrite the same info
            // fields with each later entry rather than collect the entries.
            for (int i = 0; i < 1; i++) {
                itemObj = aiTripArray.optJSONObject(i);
                // If the first element is not a JSON object, the model is returned with entryCount
                // set and info left unfilled.
                if (itemObj == null) {
                    VoiceLogger.log("wyz", " itemObj is null, it is so strange !!!!!!!!! ");
                    return model;
                }

                // Each string field defaults to empty when its key is absent, so these fields are
                // never null after this point. optString also turns numbers or booleans into their
                // text form.
                model.info.id = itemObj.optString("trip_id", "");
                model.info.title = itemObj.optString("title", "");
                model.info.sugTime = itemObj.optString("sug_time", "");
                model.info.isRemind = itemObj.optString("is_remind", "");
                model.info.arrivalTime = itemObj.optString("arrival_time", "");
                model.info.tripType = itemObj.optString("trip_type", "");
                model.info.startTime = itemObj.optString("start_time", "");
                model.info.timeType = itemObj.optString("time_type", "");
                model.info.tripIconUrl = itemObj.optString("trip_icon_url", "");
                model.info.isRepeat = itemObj.optString("is_repeat", "");
                model.info.repeatTimestamp = itemObj.optString("repeat_timestamp", "");
                model.info.tripStartTimeContent = itemObj.optString("trip_starttime_content", "");
                model.info.tripEndTimeContent = itemObj.optString("trip_endtime_content", "");
                model.info.jumpUrl = itemObj.optString("jump_url", "");
                model.info.eventTripTitle = itemObj.optString("event_trip_title", "");
                model.info.titleType = itemObj.optString("title_type", "");
                model.info.isWholeday = itemObj.optString("is_wholeday", "");
                model.info.traNumber = itemObj.optString("tra_number", "");
                model.info.days = itemObj.optString("days", "");
                model.info.startPointTitle = itemObj.optString("start_point_title", "");
                model.info.endPointTitle = itemObj.optString("end_point_title", "");
                model.info.startPointSubTitle = itemObj.optString("start_point_sub_title", "");
                model.info.endPointSubTitle = itemObj.optString("end_point_sub_title", "");
                model.info.tripDesc = itemObj.optString("trip_desc", "");

                // A start or end point is null when its JSON object is missing, not an empty
                // object, so code that reads these points (such as logTripInfo) has to check for
                // null.
                model.info.startPoint = new TripModel.TripPoint();
                JSONObject startPointObj = itemObj.optJSONObject("start_point");
                if (startPointObj != null) {
                    model.info.startPoint.pointType = startPointObj.optString("point_type", "");
                    model.info.startPoint.name = startPointObj.optString("name", "");
                    model.info.startPoint.loc = startPointObj.optString("loc", "");
                    model.info.startPoint.uid = startPointObj.optString("uid", "");
                    model.info.startPoint.cityName = startPointObj.optString("city_name", "");
                    model.info.startPoint.address = startPointObj.optString("address", "");
                    model.info.startPoint.cityId = startPointObj.optString("city_id", "");
                } else {
                    model.info.startPoint = null;
                }

                model.info.endPoint = new TripModel.TripPoint();
                JSONObject endPointObj = itemObj.optJSONObject("end_point");
                if (endPointObj != null) {
                    model.info.endPoint.pointType = endPointObj.optString("point_type", "");
                    model.info.endPoint.name = endPointObj.optString("name", "");
                    model.info.endPoint.loc = endPointObj.optString("loc", "");
                    model.info.endPoint.uid = endPointObj.optString("uid", "");
                    model.info.endPoint.cityName = endPointObj.optString("city_name", "");
                    model.info.endPoint.address = endPointObj.optString("address", "");
                    model.info.endPoint.cityId = endPointObj.optString("city_id", "");
                } else {
                    model.info.endPoint = null;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            VoiceLogger.log("wyz", "exception occurs during json parsing trip content ");
            // If parsing throws after the model exists, info is dropped so no half-filled trip is
            // returned. When the outer text is not valid JSON the model is still null, and null is
            // returned.
            if (model != null) {
                model.info = null;
            }
        }

        return model;
    }


    /**
     * 服务器响应：普通行程的http解析
     */
    public static TripHttpResponse parseTripHttpResponse(String jsonStr) {
        // Unlike parseTripContent, this method rejects an empty string as well as null.
        if (TextUtils.isEmpty(jsonStr)) {
            VoiceLogger.log("wyz", "jsonStr is null !!! ");
            return null;
        }

        TripHttpResponse response = null;

        try {
            JSONObject jsonObj = new JSONObject(jsonStr.trim());
            // getJSONArray throws when results is missing or is not an array, and the catch below
            // then returns the still-null response. Only the first result is read.
            JSONArray resultsArray = jsonObj.getJSONArray("results");
            if (resultsArray.length() <= 0) {
                VoiceLogger.log("wyz", "resultsArray is null !!! ");
                return null;
            }

            JSONObject itemObj = resultsArray.optJSONObject(0);
            if (itemObj == null) {
                VoiceLogger.log("wyz", "itemObj is null !!! ");
                return null;
            }
            String domain = itemObj.optString("domain","");
            int isMultiple = itemObj.optInt("is_multiple",0);
            // Only a reply whose first result has domain lbs_trip is accepted. For example, a
            // domain of weather logs the domain and is_multiple and returns null.
            if (!domain.equals("lbs_trip")) {
                VoiceLogger.log("wyz", "domain is invalid , domain="+domain+" , isMultiple="+isMultiple);
                return null;
            }

            // The response is built before object is checked, but a missing object still returns
            // null. Callers therefore get either null or a response with every field set.
            response = new TripHttpResponse();
            response.domain = domain;
            response.isMultiple = isMultiple;

            JSONObject objectObj = itemObj.optJSONObject("object");
            if (objectObj == null) {
                VoiceLogger.log("wyz", "objectObj is null !!! ");
                return null;
            }

            int num = objectObj.optInt("num", 0);
            String order = objectObj.optString("order", "");
            String tts_tips = objectObj.optString("tts_tips", "");
            String tts_html_tips = objectObj.optString("tts_html_tips", "");
            String reason = objectObj.optString("reason", "");
            // content stays a raw JSON string here and is parsed later by parseTripContent. num
            // defaults to 0 and the text fields default to empty strings.
            String content = objectObj.optString("content", "");
            String map_context = objectObj.optString("map_context", "");

            response.num = num;
            response.order = order;
            response.ttsTips = tts_tips;
            response.ttsHtmlTips = tts_html_tips;
            response.reason = reason;
            response.content = content;
            response.mapContext = map_context;

        } catch (JSONException e) {
            e.printStackTrace();
            VoiceLogger.log("wyz", "exception occurs in parseTripHttpRespond() ");
        }

        return response;
    }


    /**
     * 多个到点解析：读取顶层 end 数组中的各个点
     */
    public static VoiceTipsCollection parseMultiPointJson(String jsonStr) {
        VoiceLogger.log("wyz", "parseMultiPointJson () >>>>> >>>>>> >>>>>> ");
        if (TextUtils.isEmpty(jsonStr)) {
            VoiceLogger.log("wyz", "jsonStr is empty, can not parse any more !!! ");
            return null;
        }

        VoiceTipsCollection tipsCollection = null;

        try {
            // Unlike the other parsers, the input is not trimmed. The payload must be an object
            // with a top-level end array. A missing array returns null, while an empty one returns
            // an empty collection.
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray endArray = jsonObject.optJSONArray("end");

            if (endArray == null) {
                VoiceLogger.log("wyz", "jsonStr is invalid, can not get the end point array");
                return null;
            }

            tipsCollection = new VoiceTipsCollection();

            JSONObject itemObj;
            int size = endArray.length();
            for (int i = 0; i < size; i++) {
                itemObj = endArray.optJSONObject(i);
                // Entries that are not objects are skipped, and the loop carries on.
                if (itemObj == null) {
                    continue;
                }

                PointInfo pointInfo = new PointInfo();
                pointInfo.uid = itemObj.optString("uid", "");
                pointInfo.name = itemObj.optString("name", "");
                pointInfo.latitude = itemObj.optString("latitude", "");
                pointInfo.longitude = itemObj.optString("longitude", "");
                pointInfo.address = itemObj.optString("address", "");
                pointInfo.accFlag = itemObj.optString("acc_flag", "");
                pointInfo.distance = itemObj.optString("distance", "");
                // index is the 1-based array position, not a running count of the points kept, so
                // skipped entries leave gaps: for [obj, 5, obj] the points get indices 1 and 3.
                pointInfo.index = (i + 1) + "";
                tipsCollection.items.add(pointInfo);
                // Each parsed point is logged field by field through logMessage, without the tag
                // used by the other log calls.
                VoiceLogger.logMessage("Point " + i + " , " + pointInfo.uid);
                VoiceLogger.logMessage("Point " + i + " , " + pointInfo.name);
                VoiceLogger.logMessage("Point " + i + " , " + pointInfo.latitude);
                VoiceLogger.logMessage("Point " + i + " , " + pointInfo.longitude);
                VoiceLogger.logMessage("Point " + i + " , " + pointInfo.address);
                VoiceLogger.logMessage("Point " + i + " , " + pointInfo.accFlag);
                VoiceLogger.logMessage("Point " + i + " , " + pointInfo.distance);
                VoiceLogger.logMessage("Point " + i + " , " + pointInfo.index);
            }

        } catch (JSONException e) {
            // Invalid JSON leaves tipsCollection null. Callers get null for bad, empty or end-less
            // input, and a collection otherwise.
            e.printStackTrace();
            VoiceLogger.log("wyz", "exception occurs during json parsing trip points ");
        }

        return tipsCollection;
    }
}
