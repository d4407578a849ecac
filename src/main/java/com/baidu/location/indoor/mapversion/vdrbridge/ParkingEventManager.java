/*
 * Listens for a garage-status broadcast and forwards each one, rewritten as a JSON record, to
 * VdrController.sendExtraData. register installs the receiver only when the garageStatusSwitch
 * config is non-zero and a system property reads true, then broadcasts a notice action. unregister
 * removes the receiver and clears the in-garage flag. onReceive reads the string extras, converts
 * lane points through Jni.coorEncrypt, replaces time strings with SdkFiles.checksum values and
 * records whether the event type was 2, which isInGarage reports.
 */
package com.baidu.location.indoor.mapversion.vdrbridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.baidu.location.Jni;
import com.baidu.location.LocationService;
import com.baidu.location.core.LocConfig;
import com.baidu.location.util.SdkFiles;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParkingEventManager {
    private static class InstanceHolder {
        private static final ParkingEventManager instance = new ParkingEventManager();
    }

    /**
     * Rewritten by the receiver on every broadcast it parses and reset by unregister; true only
     * after an event with EventType 2.
     */
    private boolean inGarage = false;
    /**
     * Non-null from register until unregister; isRegistered reads this.
     */
    private GarageStatusReceiver receiver = null;

    public ParkingEventManager() {
    }

    public static ParkingEventManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the {lon, lat} pair from Jni.coorEncrypt in gps2gcj mode, or {-1.0, -1.0} when
     * either string is null or empty; non-numeric text throws NumberFormatException, which both
     * callers catch.
     */
    private double[] convertToGcj(String lon, String lat) {
        double[] result = {-1.0, -1.0};
        if (TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat)) {
            return result;
        }

        return Jni.coorEncrypt(
                Double.parseDouble(lon),
                Double.parseDouble(lat),
                "gps2gcj"
        );
    }

    /**
     * Turns {"A":{"lon":"116.3","lat":"39.9"}} into [{"LaneId":"A","LaneLat":..,"LaneLon":..}],
     * one entry per key. Null input or text that is not a JSON object gives null, since the array
     * is created only after parsing; an exit without lon or lat stops the loop but keeps the
     * entries built before it.
     */
    private JSONArray parseLanes(String exitsJson) {
        JSONArray result = null;
        if (exitsJson == null) {
            return null;
        }

        try {
            JSONObject exitsObj = new JSONObject(exitsJson);
            result = new JSONArray();
            Iterator<String> keys = exitsObj.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject info = exitsObj.getJSONObject(key);
                JSONObject entry = new JSONObject();
                entry.put("LaneId", key);
                double[] converted = convertToGcj(
                        info.getString("lon"),
                        info.getString("lat")
                );
                entry.put("LaneLat", converted[1]);
                entry.put("LaneLon", converted[0]);
                result.put(entry);
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Yields the checksum of the string as decimal text, or "-1" for null or empty input; the raw
     * value never reaches the record.
     */
    private String formatTime(String value) {
        if (!TextUtils.isEmpty(value)) {
            return String.valueOf(SdkFiles.checksum(value));
        }

        return "-1";
    }

    /**
     * Boolean.parseBoolean accepts only "true", ignoring case, and any reflection failure also
     * yields false, so register does nothing.
     */
    private boolean isJparkEnabled() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method method = cls.getMethod("get", String.class, String.class);
            String result = (String) method.invoke(cls, "persist.vivo.jpark.location", "false");
            return Boolean.parseBoolean(result);
        } catch (Exception e) {
            return false;
        }
    }

    public void sendAction(String action) {
        Intent intent = new Intent(action);
        intent.setAction(action);
        LocationService.getServiceContext().sendBroadcast(intent);
    }

    /**
     * Both gates must pass, otherwise isRegistered stays false.
     */
    public void register() {
        int type = LocConfig.getInstance().garageStatusSwitch;
        if (type == 0) {
            return;
        }

        if (!isJparkEnabled()) {
            return;
        }

        receiver = new GarageStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("vivo.intent.action.location.garage_status_broadcast");
        LocationService.getServiceContext().registerReceiver(receiver, filter);
        sendAction("com.baidu.permission.location.receive_notice_broadcast");
    }

    /**
     * Without a receiver this only clears inGarage.
     */
    public void unregister() {
        if (receiver != null) {
            LocationService.getServiceContext().unregisterReceiver(receiver);
            receiver = null;
        }
        inGarage = false;
    }

    public boolean isInGarage() {
        return inGarage;
    }

    public boolean isRegistered() {
        return receiver != null;
    }

    private class GarageStatusReceiver extends BroadcastReceiver {
        private GarageStatusReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (intent.getAction().equals("vivo.intent.action.location.garage_status_broadcast")) {
                try {
                    String eventType = intent.getStringExtra("EventType");
                    String parkCode = intent.getStringExtra("ParkCode");
                    intent.getStringExtra("ParkName");
                    String parkLon = intent.getStringExtra("ParkLon");
                    String parkLat = intent.getStringExtra("ParkLat");
                    String inTime = intent.getStringExtra("InTime");
                    String laneId = intent.getStringExtra("LaneId");
                    String laneLat = intent.getStringExtra("LaneLat");
                    String laneLon = intent.getStringExtra("LaneLon");
                    String outTime = intent.getStringExtra("OutTime");
                    String sendTime = intent.getStringExtra("SendTime");
                    String accuracy = intent.getStringExtra("InParkAcc");
                    String exits = intent.getStringExtra("Exits");

                    // An empty EventType becomes -1. inGarage is set before the later parses, so a
                    // bad number further down keeps the new flag while the catch drops the record.
                    int eventTypeInt = !TextUtils.isEmpty(eventType) ? Integer.parseInt(eventType) : -1;
                    inGarage = (eventTypeInt == 2);

                    JSONObject data = new JSONObject();
                    data.put("EventType", eventTypeInt);
                    data.put("ParkCode", parkCode);
                    // ParkName is always the constant "default"; park coordinates go out
                    // unconverted, unlike the lane point.
                    data.put("ParkName", "default");
                    double lonVal = !TextUtils.isEmpty(parkLon) ? Double.parseDouble(parkLon) : -1.0;
                    data.put("ParkLon", lonVal);
                    double latVal = !TextUtils.isEmpty(parkLat) ? Double.parseDouble(parkLat) : -1.0;
                    data.put("ParkLat", latVal);
                    data.put("InTime", formatTime(inTime));
                    data.put("LaneId", laneId);

                    double[] gcj = convertToGcj(laneLon, laneLat);
                    data.put("LaneLat", gcj[1]);
                    data.put("LaneLon", gcj[0]);

                    data.put("OutTime", formatTime(outTime));
                    data.put("SendTime", formatTime(sendTime));
                    data.put("InParkAcc", !TextUtils.isEmpty(accuracy) ? Integer.parseInt(accuracy) : -1);
                    // Under org.json put rules a null value, here or for ParkCode or LaneId,
                    // removes that key from the record.
                    data.put("Exits", parseLanes(exits));

                    VdrController.getInstance().sendExtraData(5, data.toString());
                } catch (Exception e) {
                }
            }
        }
    }
}
