/*
 * Collects nearby beacon sightings, sends them to a server and relays the server's binding verdict
 * to connected clients. bindCar starts a beacon scan whose callbacks keep one record per beacon
 * key in carRecords. When a scan finishes, the records are joined into beacon and execute sends a
 * request built by buildParams, whose reply onResult reads. A status 1 reply moves beacon into
 * savedBeacon, and once every recorded beacon is lost the clients get status 0. Both state fields
 * are loaded from PreferenceStore at construction and written back by their setters.
 */
package com.baidu.location.traffic;

import android.os.Build;
import android.os.Bundle;

import com.baidu.location.Jni;
import com.baidu.location.LocationService;
import com.baidu.location.core.ClientDispatcher;
import com.baidu.location.core.PreferenceStore;
import com.baidu.location.scan.ScanManager;
import com.baidu.location.util.BaseRequest;
import com.baidu.location.util.DeviceIdentity;
import com.baidu.location.util.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarBindingManager extends BaseRequest {

    private String beacon = "";
    private HashMap<String, String> carRecords = new HashMap();
    /**
     * Holds the beacon string accepted by the last status 1 reply; while it is non-empty, losing
     * the last beacon sends a status 0 result.
     */
    private String savedBeacon = null;
    private int bindingState = -1;
    //1 is not bind,0 is binding ;
    private int carMapState = 0;

    public CarBindingManager() {
        this.bindingState = PreferenceStore.getInstance().getInt("sp_loc_bind_car_state", -1);
        this.carMapState = PreferenceStore.getInstance().getInt("sp_loc_is_car_map_state", 0);
    }

    /**
     * Sends a type 3 result to clients through ClientDispatcher; exceptions are printed and
     * dropped, so a delivery failure does not propagate into the scan or network callbacks.
     */
    private void sendBindResult(int type, float confidence, String content) {
        try {
            Bundle data = new Bundle();
            data.putInt("msg_recognition_type", 3);
            data.putInt("msg_recognition_status", type);
            data.putFloat("msg_recognition_confidence", confidence);
            data.putString("msg_recognition_content", content);
            ClientDispatcher.getInstance().sendToClients(data, 903);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class InstanceHolder {
        private static final CarBindingManager instance = new CarBindingManager();
    }

    public static CarBindingManager getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void buildParams() {
        // The fields are joined as a query string and encoded whole by Jni.encode, so the request
        // carries one encoded req parameter plus qt=beacon.
        StringBuilder sb = new StringBuilder(256);
        sb.append("&sdk=");
        sb.append(9.54f);
        sb.append("&stp=1");

        // The cuid goes out as cu when present; the imei is sent as im only when cuid is null.
        String tn = DeviceIdentity.getInstance().cuid == null
                ? "&im=" + DeviceIdentity.getInstance().imei
                : "&cu=" + DeviceIdentity.getInstance().cuid;
        sb.append(tn);

        sb.append("&mb=");
        sb.append(Build.MODEL);
        sb.append("&os=");
        sb.append(Build.VERSION.SDK_INT);
        sb.append("&pack=");
        sb.append(DeviceIdentity.packageName);
        sb.append("&beacon=");
        sb.append(this.beacon);
        sb.append("&is_binding=");
        sb.append(this.bindingState);
        sb.append("&is_background_state=");
        sb.append(ClientDispatcher.backgroundState);

        if (requestParams == null) {
            requestParams = new HashMap();
        }

        requestParams.clear();
        String enSb = Jni.encode(sb.toString());
        requestParams.put("req", enSb);
        requestParams.put("qt", "beacon");
    }

    public void setBindingState(int bindingState) {
        this.bindingState = bindingState;
        PreferenceStore.getInstance().putInt("sp_loc_bind_car_state", bindingState);
    }

    @Override
    public void onResult(boolean isSuccess) {
        // Only a successful JSON reply with error 161 and a status field is acted on; the status
        // is forwarded with confidence -1, and status 1 also marks the current beacon set as
        // bound.
        if (isSuccess) {
            if (response == null) {
                return;
            }
            try {
                JSONObject jb = new JSONObject(response);
                if (jb.optInt("error") == 161) {
                    int status = -1;
                    if (jb.has("status")) {
                        status = jb.optInt("status", -1);
                        sendBindResult(status, -1, "default");
                        if (status == 1) {
                            savedBeacon = beacon;
                            beacon = null;
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setCarMapState(int isCarMapState) {
        this.carMapState = isCarMapState;
        PreferenceStore.getInstance().putInt("sp_loc_is_car_map_state", carMapState);
    }

    public void bindCar() {
        if(carMapState == 1)
            return;

        ScanManager.getInstance().startBeaconScan(LocationService.getServiceContext(), new ScanManager.BeaconListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onBeaconLost(String key) {
                if (carRecords != null) {
                    if (carRecords.containsKey(key)) {
                        carRecords.remove(key);
                        // Status 0 is sent only when the map empties while a bound beacon set
                        // exists, and clearing savedBeacon limits it to once per binding.
                        if (carRecords.size() <= 0) {
                            if (savedBeacon != null && !"".equals(savedBeacon)) {
                                sendBindResult(0, 0, "default");
                                savedBeacon = null;
                            }
                        }
                    }
                }
            }

            @Override
            public void onBeaconFound(String key, String time, String content) {
                // A key seen again overwrites its entry, so each beacon appears once; key A, time
                // t and content c are stored as "A,t,c;".
                String value = key + "," + time + "," + content + ";";
                if (carRecords == null) {
                    carRecords = new HashMap<>();
                }
                carRecords.put(key, value);
            }

            @Override
            public void onScanFinished() {
                // beacon is rebuilt on each scan by concatenating every record in HashMap
                // iteration order; with no records it stays empty and no request is sent.
                beacon = "";
                if (carRecords == null) {
                    return;
                }
                for (Map.Entry<String, String> entry : carRecords.entrySet()) {
                    String value = entry.getValue();
                    beacon += value;
                }
                if (beacon == null || "".equals(beacon)) {
                    return;
                }
                execute(ServerConfig.requestUrl);
            }
        });
    }

    public void unbindCar() {
        ScanManager.getInstance().stopBeaconScan(LocationService.getServiceContext());
        // carMapState changes only in memory here, yet it still makes later bindCar calls return
        // at once; carRecords is recreated by onBeaconFound if scanning resumes.
        carMapState = 1;
        bindingState = -1;
        beacon = "";
        savedBeacon = null;
        if (carRecords != null) {
            carRecords.clear();
        }
        carRecords = null;
    }
}
