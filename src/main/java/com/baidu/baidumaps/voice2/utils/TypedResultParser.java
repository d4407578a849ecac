/*
 * Turns a VoiceResult into a view model chosen by the type string given at construction: a
 * day-weather context, a week-weather group, or a list of candidate points. convert dispatches on
 * that string. Each parser reads JSON text carried on the result: tplData for weather, and
 * startList with endList for node selection. They read keys with opt getters, so absent keys
 * become empty strings rather than errors. A parse failure, empty input or an unrecognised type
 * yields null, so callers must handle a null model.
 */
package com.baidu.baidumaps.voice2.utils;

import android.text.TextUtils;

import com.baidu.mapframework.voice.sdk.model.VoiceResult;

import org.json.JSONArray;
import org.json.JSONObject;

import voice.model.PointInfo;
import voice.model.VoiceResultModel;
import voice.model.VoiceTipsCollection;
import voice.model.VoiceTipsGroup;
import voice.model.VoiceTipsItem;
import voice.model.VoiceViewContext;

/**
 * 带有TYPE的语音事件解析
 */
public class TypedResultParser implements VoiceResultConverter {
    /**
     * Fixed at construction and compared against exact string literals in convert; case matters,
     * so "Weather_day" matches none of the cases.
     */
    private String type;

    public TypedResultParser(String type) {
        this.type = type;
    }


    @Override
    public VoiceResultModel convert(VoiceResult result) {
        switch (this.type) {
            case "weather_day":
                return parseWeatherDay(result);
            case "weather_week":
                return parseWeatherWeek(result);
            case "select_node":
                return parseSelectNode(result);
        }
        // Reached for any type outside the three cases, for example "weather_hour", which gives no
        // model.
        return null;
    }


    private VoiceResultModel parseWeatherDay(VoiceResult result) {
        // 天气
        VoiceViewContext context = new VoiceViewContext();
        // The server is copied before the tplData check, but the context is discarded when tplData
        // is empty or malformed, since both of those paths return null.
        context.server = result.server;
        if (!TextUtils.isEmpty(result.tplData)) {
            try {
                JSONObject jsonObject = new JSONObject(result.tplData);
                // optString returns an empty string for a missing key, so a payload of
                // {"city":"A"} yields a context whose other weather fields are all empty strings.
                context.airQuality = jsonObject.optString("air_quality");
                context.bigTemperature = jsonObject.optString("big_temperature");
                context.city = jsonObject.optString("city");
                context.date = jsonObject.optString("date");
                context.pm25 = jsonObject.optString("pm25");
                context.weather = jsonObject.optString("weather");
                context.temperature = jsonObject.optString("temperature");
                context.weatherIcon = jsonObject.optString("weather_icon");
                context.wind = jsonObject.optString("wind");
                return context;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private VoiceResultModel parseSelectNode(VoiceResult result) {
        // Both lists must be non-empty text even though only one of them is read; a result with a
        // start list but an empty end list returns null.
        if (!TextUtils.isEmpty(result.startList) && !TextUtils.isEmpty(result.endList)) {
            try {
                JSONArray JSONArray = new JSONArray(result.startList);
                JSONArray endArray = new JSONArray(result.endList);
                // The start list wins whenever it holds two or more entries, and the end list is
                // used only when the start list has zero or one. Example: a start list of 1 and an
                // end list of 3 give a collection of the 3 end points; 1 and 1 give null.
                if (JSONArray.length() > 1) {
                    VoiceTipsCollection voiceTipsCollection = new VoiceTipsCollection();
                    voiceTipsCollection.type = "select_node";
                    for (int i = 0; i < JSONArray.length(); i++) {
                        PointInfo pointInfo = new PointInfo();
                        JSONObject item = JSONArray.getJSONObject(i);
                        pointInfo.name = item.optString("name");
                        pointInfo.longitude = item.optString("longitude");
                        pointInfo.latitude = item.optString("latitude");
                        pointInfo.accFlag = item.optString("acc_flag");
                        pointInfo.uid = item.optString("uid");
                        pointInfo.address = item.optString("address");
                        pointInfo.distance = item.optString("distance");
                        // Points keep the order of the JSON array, so position i in items matches
                        // index i in the source list.
                        voiceTipsCollection.items.add(pointInfo);
                    }
                    return voiceTipsCollection;
                } else if (endArray.length() > 1) {
                    VoiceTipsCollection voiceTipsCollection = new VoiceTipsCollection();
                    voiceTipsCollection.type = "select_node";
                    for (int i = 0; i < endArray.length(); i++) {
                        PointInfo pointInfo = new PointInfo();
                        JSONObject item = endArray.getJSONObject(i);
                        pointInfo.name = item.optString("name");
                        pointInfo.longitude = item.optString("longitude");
                        pointInfo.latitude = item.optString("latitude");
                        pointInfo.accFlag = item.optString("acc_flag");
                        pointInfo.uid = item.optString("uid");
                        pointInfo.address = item.optString("address");
                        pointInfo.distance = item.optString("distance");
                        voiceTipsCollection.items.add(pointInfo);
                    }
                    return voiceTipsCollection;
                }
            } catch (Exception e) {
                // empty
            }
        }
        // Also reached when both arrays parse but neither has more than one entry. It is reached
        // too when any element is not a JSON object, because getJSONObject throws and the empty
        // catch falls through to here.
        return null;
    }

    private VoiceResultModel parseWeatherWeek(VoiceResult result) {
        VoiceTipsGroup group = new VoiceTipsGroup();
        group.server = result.server;
        if (!TextUtils.isEmpty(result.tplData)) {
            try {
                JSONObject jsonObject = new JSONObject(result.tplData);
                group.url = jsonObject.optString("big_weather_icon");
                // Keys are copied into the group fields exactly as written here: icon receives
                // big_temperature and md5 receives date.
                group.icon = jsonObject.optString("big_temperature");
                group.title = jsonObject.optString("city");
                group.md5 = jsonObject.optString("date");
                // optJSONArray returns null when "info" is absent or not an array; the length call
                // below then throws, the catch returns null, and the group is dropped even though
                // its header fields were already read.
                JSONArray info = jsonObject.optJSONArray("info");
                for (int i = 0; i < info.length(); i++) {
                    JSONObject item = info.getJSONObject(i);
                    // Each info entry becomes one tips item, in array order; an empty info array
                    // still returns a group with no tips.
                    VoiceTipsItem tips = new VoiceTipsItem();
                    tips.date = item.optString("date");
                    tips.weatherIcon = item.optString("weather_icon");
                    tips.temp_high = item.optString("max_temperature");
                    tips.temp_low = item.optString("min_temperature");
                    group.tips.add(tips);
                }
                return group;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
