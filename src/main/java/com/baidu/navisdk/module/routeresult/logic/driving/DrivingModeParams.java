/*
 * Holds driving mode settings sent from the cloud, with defaults in the field initializers.
 * loadFromCloud reads the config object from NavFrameworkUtils and, when it is non-null, parseJson
 * overwrites every field from it. The getters and getSpeedWarning then expose the result. Nothing
 * here is synchronized, so the values are only consistent if loadFromCloud finishes before the
 * getters are read.
 */
package com.baidu.navisdk.module.routeresult.logic.driving;

import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 开车模式后台参数对象
 */
public class DrivingModeParams {
    private static final String TAG = "DrivingModeParams";
    private static final String KEY_ENABLE = "enable";
    private static final String KEY_AUTO_DRIVING_MODE = "autoDrivingMode";
    private static final String KEY_TAXI_BUTTON = "taxiButton";
    private static final String KEY_DRIVING_MODE_BUTTON = "drivingModeButton";
    private static final String KEY_DISTANCE = "distance";
    private static final String KEY_FOREGROUND_TIME = "foregroundTime";
    private static final String KEY_IDLE_TIME = "idleTime";
    private static final String KEY_SPEED = "speed";
    private static final String KEY_SUPPORT_CITY = "supportCity";
    private static final String KEY_DRIVING_MODE = "drivingMode";

    //开车模式开关
    private boolean enable = true;

    //是否自动进入开车模式
    private boolean autoDrivingMode = true;

    //打车按钮开关
    private boolean taxiButton = false;

    //开车模式按钮开关
    private boolean drivingModeButton = true;

    //重算距离条件
    private int distance = 50;

    //前台停留时长条件
    private int foregroundTime = 30;

    //空闲时长条件
    private int idleTime = 0;

    //车速条件，单位km/h
    private int speed = 10;

    //支持的城市列表
    private ArrayList<String> cityList = new ArrayList<>();

    /**
     * 解析后台下发的城市列表
     */
    private ArrayList<String> parseCityList(JSONObject jsonObject) {
        // optJSONArray returns null when the key is missing or is not an array, so either case
        // gives an empty list.
        JSONArray cityJson = jsonObject.optJSONArray(KEY_SUPPORT_CITY);
        ArrayList<String> cityList = new ArrayList<String>();
        if (cityJson != null && cityJson.length() > 0) {
            for (int i = 0; i < cityJson.length(); i++) {
                try {
                    // Each element is stored through toString, so numeric entries such as 110000
                    // become the string "110000".
                    cityList.add(cityJson.get(i).toString());
                } catch (JSONException e) {
                    // On the first element that cannot be read, the loop stops and keeps the
                    // cities collected so far instead of failing the whole parse.
                    break;
                }
            }
        }

        return cityList;
    }

    /**
     * 解析后台开车模式json
     */
    private void parseJson(final JSONObject data) {
        if (null != data) {
            // optInt returns 0 for an absent or unreadable key, so a missing field does not keep
            // its default. For example, leaving out "enable" turns the switch off, and leaving out
            // "speed" sets speed to 0.
            enable = data.optInt(KEY_ENABLE) == 1;
            // distance gets no range check, so zero or negative values from the payload are stored
            // as given.
            distance = data.optInt(KEY_DISTANCE);
            autoDrivingMode = data.optInt(KEY_AUTO_DRIVING_MODE) == 1;
            taxiButton = data.optInt(KEY_TAXI_BUTTON) == 1;
            drivingModeButton = data.optInt(KEY_DRIVING_MODE_BUTTON) == 1;
            foregroundTime = data.optInt(KEY_FOREGROUND_TIME);
            idleTime = data.optInt(KEY_IDLE_TIME);
            speed = data.optInt(KEY_SPEED);
            // The city list is replaced with a new list rather than merged, so a list returned
            // earlier by getCityList no longer reflects the current settings.
            cityList = parseCityList(data);
        }

    }

    public ArrayList<String> getCityList() {
        return cityList;
    }

    public int getDistance() {
        return distance;
    }

    public int getForegroundTime() {
        return foregroundTime;
    }

    public int getIdleTime() {
        return idleTime;
    }

    public int getSpeed() {
        return speed;
    }

    /**
     * 车速超过speed km/h，若无操作，将进入路线雷达
     */
    public String getSpeedWarning() {
        // Built from the current speed, so it changes after loadFromCloud. With speed 10 the text
        // reads 车速超过10km/h….
        return "车速超过" + speed + "km/h，若无操作，将进入路线雷达";
    }

    public boolean isAutoDrivingMode() {
        return autoDrivingMode;
    }

    public boolean isDrivingModeButton() {
        return drivingModeButton;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isTaxiButton() {
        return taxiButton;
    }

    /**
     * 从后台获取开车模式云控
     */
    public void loadFromCloud() {
        // The cast assumes getDrivingModeConfig returns a JSONObject or null. Any other type
        // throws ClassCastException before parsing.
        JSONObject content = (JSONObject) NavFrameworkUtils.getDrivingModeConfig();
        if (content != null) {
            // When the config is null every field keeps its earlier value, which is the
            // initializer default on a first load.
            parseJson(content);
        }
        if (SwitchableLog.LOGGABLE) {
            //测试代码
            foregroundTime = 30;
            idleTime = 0;
            SwitchableLog.log(TAG, "parseJsonFromCloud --> content = " + content);
            SwitchableLog.log(TAG, "parseJsonFromCloud --> DrivingModeParams = " + this.toString());
        }
    }

    @Override
    public String toString() {
        // The label idelTime differs from the field name idleTime, so anything searching these
        // logs must match that spelling.
        return "DrivingModeParams{" +
                "isEnable=" + enable +
                ", autoDrivingMode=" + autoDrivingMode +
                ", taxiButton=" + taxiButton +
                ", drivingModeButton=" + drivingModeButton +
                ", distance=" + distance +
                ", foregroundTime=" + foregroundTime +
                ", idelTime=" + idleTime +
                ", speed=" + speed +
                ", cityList=" + cityList +
                '}';
    }
}
