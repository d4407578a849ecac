/*
 * Produces four fixed JSON strings, one for each combination of action bus_1 or bus_2 with status
 * 1 (on) or 0 (off). Each call builds a fresh JsonBuilder, opens an object, writes the action and
 * then the status, and closes the object.
 */
package com.baidu.baidumaps.route.bus.busutil;

import com.baidu.platform.comapi.util.JsonBuilder;

/**
 * 构建包含 action 与 status 的公交状态 JSON 字符串。
 */
public class BusStatusJson {

    private static final String ACTION_KEY = "action";
    private static final String STATUS_KEY = "status";
    private static final String BUS_1_ACTION = "bus_1";
    private static final String BUS_2_ACTION = "bus_2";
    private static final int STATUS_ON = 1;
    private static final int STATUS_OFF = 0;

    /**
     * Yields an object with action bus_2 and status 0. The other three methods differ only in
     * these two values.
     */
    public static String buildBus2Off() {
        JsonBuilder json = new JsonBuilder();
        json.object();
        json.key(ACTION_KEY).value(BUS_2_ACTION);
        json.key(STATUS_KEY).value(STATUS_OFF);
        json.endObject();
        return json.toString();
    }

    public static String buildBus2On() {
        JsonBuilder json = new JsonBuilder();
        json.object();
        json.key(ACTION_KEY).value(BUS_2_ACTION);
        json.key(STATUS_KEY).value(STATUS_ON);
        json.endObject();
        return json.toString();
    }

    public static String buildBus1Off() {
        JsonBuilder json = new JsonBuilder();
        json.object();
        json.key(ACTION_KEY).value(BUS_1_ACTION);
        json.key(STATUS_KEY).value(STATUS_OFF);
        json.endObject();
        return json.toString();
    }

    public static String buildBus1On() {
        JsonBuilder json = new JsonBuilder();
        json.object();
        json.key(ACTION_KEY).value(BUS_1_ACTION);
        json.key(STATUS_KEY).value(STATUS_ON);
        json.endObject();
        return json.toString();
    }
}
