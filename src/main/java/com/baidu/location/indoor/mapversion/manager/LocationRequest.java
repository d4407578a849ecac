/*
 * Sends BLE-based location requests to the configured location URL one at a time and turns the
 * replies into BDLocation objects for one registered callback. buildRequest assembles the query
 * from the engine's scan data, the cell and Wi-Fi scans and extra parameters, then hands it to
 * startRequest. buildParams encodes the pending query into the bloc parameter. onResult decodes
 * the reply, sends ble results to onBleLocation with coordinates from ble_point and other
 * successful results to onLocation, then clears the busy flag.
 */
package com.baidu.location.indoor.mapversion.manager;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.LocationService;
import com.baidu.location.collector.NetworkScanManager;
import com.baidu.location.core.ExtraParamProvider;
import com.baidu.location.core.LocationConfig;
import com.baidu.location.core.LocationDispatcher;
import com.baidu.location.core.ResponseDecryptor;
import com.baidu.location.core.ThreadPoolHolder;
import com.baidu.location.indoor.IndoorEngine;
import com.baidu.location.util.BaseRequest;
import com.baidu.location.util.SdkFiles;
import com.baidu.location.wireless.CellInfo;
import com.baidu.location.wireless.WifiScanList;
import com.baidu.location.net.NetConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class LocationRequest extends BaseRequest {
    private LocationCallback callback;
    private boolean hasCallback = false;
    /**
     * Set while a request is in flight. startRequest drops new queries until onResult or reset
     * clears it, so queries are never queued.
     */
    private boolean busy = false;
    private long requestTime;
    /**
     * Passed from startRequest to buildParams, which encodes it and then clears it.
     */
    private String pendingRequest = null;
    /**
     * Scan data sent last; an identical scan is not requested again.
     */
    private String lastBleId;

    public LocationRequest() {
        this.requestParams = new HashMap<>();
    }

    private void startRequest(String request) {
        if (this.busy) return;
        this.busy = true;
        this.pendingRequest = request;
        // Uses the shared executor when one exists, otherwise BaseRequest's own execute path.
        ExecutorService pool = ThreadPoolHolder.getInstance().getExecutor();
        if (pool != null) {
            this.execute(pool, NetConfig.locUrl);
        } else {
            this.execute(NetConfig.locUrl);
        }
    }

    public static LocationRequest getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void buildParams() {
        this.requestParams.clear();
        String cellStr = NetworkScanManager.getInstance().getCellInfoString();
        if (cellStr != null) {
            // Cell info goes into extraData only when available; otherwise the previous value
            // stays.
            this.extraData = Jni.encodeTp4(cellStr);
        }
        String encrypted = Jni.encodeTp4(this.pendingRequest);
        this.pendingRequest = null;
        this.requestParams.put("bloc", encrypted);
        this.requestTime = System.currentTimeMillis();
        // trtm is the request time in milliseconds, written as plain decimal digits.
        String timeParam = String.format(Locale.CHINA, "%d", new Object[]{this.requestTime});
        this.requestParams.put("trtm", timeParam);
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
        this.hasCallback = true;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            String response = this.response;
            if (response != null) {
                try {
                    // enc3 is checked first because any reply containing enc3 also contains enc.
                    if (response.contains("enc3")) {
                        response = SdkFiles.decodeEnc3Response(response);
                    } else if (response.contains("enc") && ResponseDecryptor.getInstance().isReady()) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.has("enc")) {
                                String enc = json.getString("enc");
                                response = ResponseDecryptor.getInstance().decrypt(enc);
                            }
                        } catch (Exception e) {
                            // If parsing or decryption throws, the raw reply is kept and parsed as
                            // it is.
                            e.printStackTrace();
                        }
                    }

                    BDLocation location;
                    try {
                        location = new BDLocation(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An unparsable reply becomes type 0, which the 161 check below drops.
                        location = new BDLocation();
                        location.setLocType(0);
                    }

                    // Only type 161 replies reach the callback, stamped with the time they were
                    // received.
                    if (location.getLocType() == 161) {
                        location.setTimeStamp(System.currentTimeMillis());
                        if ("ble".equals(location.getNetworkLocationType())) {
                            JSONObject json = new JSONObject(response);
                            // Missing content or ble_point keys leave the parsed coordinates
                            // unchanged, and each of x, y and r overrides a value only when
                            // present.
                            if (json.has("content")) {
                                JSONObject content = json.optJSONObject("content");
                                if (content.has("ble_point")) {
                                    JSONObject blePoint = content.optJSONObject("ble_point");
                                    if (blePoint.has("x")) {
                                        location.setLongitude(blePoint.optDouble("x"));
                                    }

                                    if (blePoint.has("y")) {
                                        location.setLatitude(blePoint.optDouble("y"));
                                    }

                                    if (blePoint.has("r")) {
                                        location.setRadius((float) blePoint.optDouble("r"));
                                    }
                                }
                            }

                            if (this.callback != null) {
                                this.callback.onBleLocation(location);
                            }
                        } else if (this.callback != null) {
                            this.callback.onLocation(location);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // Cleared on every path, including failed requests and swallowed exceptions, so the next
        // tick can send again.
        this.busy = false;
    }

    public boolean isReady() {
        // True only between setCallback and reset; the worker tick uses it to decide whether to
        // build a request.
        return this.hasCallback;
    }

    public void reset() {
        this.hasCallback = false;
        this.callback = null;
        this.requestTime = -1L;
        this.lastBleId = "";
        this.pendingRequest = null;
        this.busy = false;
    }

    public void buildRequest() {
        IndoorEngine indoorEngine = IndoorBluetoothManager.getInstance().getLocator();
        CellInfo cellScan = NetworkScanManager.getInstance().getCellScan();
        WifiScanList wifiScan = NetworkScanManager.getInstance().getWifiScan();
        String base = LocationDispatcher.getInstance().getRequestPrefix();
        // No request is built without an engine, without scan data, or when the scan equals the
        // last one. The id is recorded before startRequest, even if that call drops the request
        // because another is in flight.
        if (indoorEngine == null) return;

        String bleId = indoorEngine.getScanData();
        if (bleId == null) return;

        if (bleId.equals(this.lastBleId)) return;

        this.lastBleId = bleId;
        base += "&bleand=" + this.lastBleId;
        base += "&bleand_et=" + indoorEngine.getScanTime();
        base = SdkFiles.buildRequestString(cellScan, wifiScan, (BDLocation) null, base, 0);
        base += ExtraParamProvider.getInstance().getExtraParams();
        base += SdkFiles.getContextParams(LocationService.getServiceContext());

        // The lmd value is added only when it is not negative, and it is raised by 4 in extended
        // mode, so 3 becomes 7.
        int rssi = SdkFiles.getLmdValue(LocationService.getServiceContext());
        if (rssi >= 0) {
            if (NetworkScanManager.getInstance().isExtendedMode()) {
                rssi += 4;
            }
            base += "&lmd=" + rssi;
        }

        base += "&nbp=1";
        // An overlong request drops its cell list
        if (base.length() > LocationConfig.getInstance().maxRequestLength) {
            // For example, a&cl_list=X&b=1 becomes a&cl_list=null&b=1. The list is kept when the
            // marker is absent or appears more than once.
            String[] parts = base.split("&cl_list=");
            if (parts.length == 2) {
                String[] sub = parts[1].split("&", 2);
                if (sub.length == 2) {
                    base = parts[0] + "&cl_list=null" + "&" + sub[1];
                } else {
                    base = parts[0] + "&cl_list=null";
                }
            }
        }

        if (LocationConfig.getInstance().encryptSwitch == 1) {
            base += "&enc=3";
        }

        this.startRequest(base);
    }

    private static class Holder {
        private static final LocationRequest INSTANCE = new LocationRequest();
    }

    public interface LocationCallback {
        void onLocation(BDLocation location);

        void onBleLocation(BDLocation location);
    }
}
