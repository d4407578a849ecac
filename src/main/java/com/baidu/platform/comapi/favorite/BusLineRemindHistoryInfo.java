/*
 * Holds one bus-line reminder record, made up of a line, a station, work-time windows and reminder
 * settings, and converts it to and from JSON. readJsonObj parses with opt readers, so missing
 * scalar keys become empty strings or false, while line, station and workTimeList are replaced
 * only when their keys are present. writeJsonObj builds the same shape and leaves out line,
 * station and workTimeList when they are null, and also leaves out workTimeList when it is empty.
 * The key field is what generateKey returns, and the inherited addTimesec travels under
 * "addtimesec".
 */
package com.baidu.platform.comapi.favorite;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusLineRemindHistoryInfo extends FavHistoryInfo {
    public String key;
    public Line line;
    public String remindCycle;
    public String remindTime;
    public Station station;
    public boolean switchState;
    public String type;
    public WorkTime workTime;
    public List<WorkTime> workTimeList;

    public static class Line {
        public String cityId;
        public String name;
        public String uId;
    }

    public static class WorkTime {
        public String endTime;
        public String startTime;
    }

    public static class Station {
        public String name;
        public String uId;
    }

    /**
     * Each missing field reads back as an empty string, not null.
     */
    private Line readJsonLine(JSONObject jsonObj) {
        Line line = new Line();
        line.name = jsonObj.optString("name");
        line.uId = jsonObj.optString("uid");
        line.cityId = jsonObj.optString("cityId");
        return line;
    }

    private Station readJsonStation(JSONObject jsonObj) {
        Station station = new Station();
        station.name = jsonObj.optString("name");
        station.uId = jsonObj.optString("uid");
        return station;
    }

    /**
     * Each element's "start" and "end" become startTime and endTime, and array order is kept.
     */
    private List<WorkTime> readJsonWorkTimeList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<WorkTime> list = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.optJSONObject(i);
            WorkTime time = new WorkTime();
            time.startTime = obj.optString("start");
            time.endTime = obj.optString("end");
            list.add(time);
        }
        return list;
    }

    /**
     * Null fields are left out, so they come back from readJsonLine as empty strings. For example,
     * a Line with uId null is written without "uid" and read back with uId "".
     */
    private JSONObject writeLineJson(Line line) {
        if (line == null) {
            return null;
        }
        JSONObject obj = new JSONObject();
        try {
            if (line.name != null) {
                obj.put("name", line.name);
            }
            if (line.uId != null) {
                obj.put("uid", line.uId);
            }
            if (line.cityId != null) {
                obj.put("cityId", line.cityId);
            }
        } catch (JSONException e) {
        }
        return obj;
    }

    /**
     * Like writeLineJson: a null station gives null, so writeJsonObj leaves out "station", and
     * null fields are not written.
     */
    private JSONObject writeStationJson(Station station) {
        if (station == null) {
            return null;
        }
        JSONObject obj = new JSONObject();
        try {
            if (station.name != null) {
                obj.put("name", station.name);
            }
            if (station.uId != null) {
                obj.put("uid", station.uId);
            }
        } catch (JSONException e) {
        }
        return obj;
    }

    /**
     * Both null and empty lists give null, so "workTimeList" is left out. When that JSON is read
     * back, the target's existing workTimeList stays as it was.
     */
    private JSONArray writeWorkTimeListJson(List<WorkTime> workTimeList) {
        if (workTimeList == null || workTimeList.isEmpty()) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (WorkTime workTime : workTimeList) {
                JSONObject obj = new JSONObject();
                // A null entry is still written, as an empty object, which reads back as a
                // WorkTime with empty start and end.
                if (workTime != null) {
                    obj.put("start", workTime.startTime);
                    obj.put("end", workTime.endTime);
                }
                array.put(obj);
            }
        } catch (JSONException e) {
        }
        return array;
    }

    /**
     * The record's key field is returned as is, so the identity used for it comes from the "key"
     * value in the JSON.
     */
    @Override
    public String generateKey() {
        return this.key;
    }

    /**
     * Returns false only when jsonStr is not a valid JSON object. Line, station and workTimeList
     * keep their previous values when their keys are absent, but every scalar field is
     * overwritten, with "" or false when its key is missing.
     */
    public boolean readJsonObj(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONObject mLineObj = jsonObj.optJSONObject("line");
            if (mLineObj != null) {
                this.line = readJsonLine(mLineObj);
            }
            JSONObject mStationObj = jsonObj.optJSONObject("station");
            if (mStationObj != null) {
                this.station = readJsonStation(mStationObj);
            }
            JSONArray workTimelistObj = jsonObj.optJSONArray("workTimeList");
            if (workTimelistObj != null) {
                this.workTimeList = readJsonWorkTimeList(workTimelistObj);
            }
            this.key = jsonObj.optString("key");
            this.type = jsonObj.optString("type");
            this.switchState = jsonObj.optBoolean("switchState");
            this.remindTime = jsonObj.optString("remindTime");
            this.remindCycle = jsonObj.optString("remindCycle");
            this.addTimesec = jsonObj.optString("addtimesec");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public JSONObject writeJsonObj() {
        JSONObject jsonObj = new JSONObject();
        JSONObject lineObj = writeLineJson(this.line);
        JSONObject stationObj = writeStationJson(this.station);
        JSONArray workTimeListObj = writeWorkTimeListJson(this.workTimeList);
        try {
            // In org.json, put with a null value removes the key, so a null key, type, remindTime
            // or remindCycle is simply absent and reads back as "".
            jsonObj.put("key", this.key);
            jsonObj.put("type", this.type);
            jsonObj.put("switchState", this.switchState);
            jsonObj.put("remindTime", this.remindTime);
            jsonObj.put("remindCycle", this.remindCycle);
            if (lineObj != null) {
                jsonObj.put("line", lineObj);
            }
            if (stationObj != null) {
                jsonObj.put("station", stationObj);
            }
            if (workTimeListObj != null) {
                jsonObj.put("workTimeList", workTimeListObj);
            }
            jsonObj.put("addtimesec", this.addTimesec);
        } catch (JSONException e) {
        }
        return jsonObj;
    }
}
