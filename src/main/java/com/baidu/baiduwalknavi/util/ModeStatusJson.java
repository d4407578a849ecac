/*
 * Builds small JSON status strings for walk or bike navigation, each with an "action" key holding
 * the mode value and a "status" key that is 1 for start and 0 for stop. Every builder creates a
 * fresh JSONObject and returns its text, so the calls share no state.
 */
package com.baidu.baiduwalknavi.util;

import org.json.JSONObject;

public class ModeStatusJson {
    public static final String ACTION_KEY = "action";
    public static final String STATUS_KEY = "status";
    public static final String MODE_WALK_VALUE = "walk";
    public static final String MODE_BIKE_VALUE = "bike";

    /**
     * Example: yields an object with action "bike" and status 0. An exception from put is
     * swallowed, and the returned text then holds only the keys put before it.
     */
    public static String buildBikeStopMessage() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION_KEY, MODE_BIKE_VALUE);
            jsonObject.put(STATUS_KEY, 0);
        } catch (Exception e) {

        }
        return jsonObject.toString();
    }

    public static String buildBikeStartMessage() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION_KEY, MODE_BIKE_VALUE);
            jsonObject.put(STATUS_KEY, 1);
        } catch (Exception e) {

        }
        return jsonObject.toString();
    }

    public static String buildWalkStopMessage() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION_KEY, MODE_WALK_VALUE);
            jsonObject.put(STATUS_KEY, 0);
        } catch (Exception e) {

        }
        return jsonObject.toString();
    }

    public static String buildWalkStartMessage() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION_KEY, MODE_WALK_VALUE);
            jsonObject.put(STATUS_KEY, 1);
        } catch (Exception e) {

        }
        return jsonObject.toString();
    }



}
