/*
 * Sends the VDR location and parking-yaw server requests through BaseRequest, using one reusable
 * request object per kind, created on first use. Each object accepts a new request only when none
 * is in flight, and keeps the caller's data and callback until the result arrives. It then reports
 * the raw response text through RequestCallback and clears its busy flag.
 */
package com.baidu.location.indoor.mapversion.vdrbridge;

import com.baidu.location.core.LocationConfig;
import com.baidu.location.net.NetConfig;
import com.baidu.location.util.BaseRequest;

import java.util.HashMap;

public class VdrRequestManager {

    /**
     * Created lazily and then reused, so the in-flight guard applies across all callers of the
     * singleton.
     */
    private LocRequest locRequest;
    private ParkingYawRequest yawRequest;

    public static VdrRequestManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static interface RequestCallback {
        void onSuccess(String response);
        void onFailure(String error);
    }

    private static class InstanceHolder {
        private static final VdrRequestManager INSTANCE = new VdrRequestManager();
    }

    public void requestLoc(String data, RequestCallback callback) {
        if (locRequest == null) {
            locRequest = new LocRequest();
        }
        locRequest.startRequest(data, callback);
    }

    public void requestParkingYaw(String data, RequestCallback callback) {
        if (yawRequest == null) {
            yawRequest = new ParkingYawRequest();
        }
        yawRequest.startRequest(data, callback);
    }

    private static class LocRequest extends BaseRequest {
        private boolean requested = false;
        private String requestData = null;
        private RequestCallback callback = null;
        
        LocRequest() {
            requestParams = new HashMap<>();
        }
        
        /**
         * A call made while a request is pending is ignored outright, and its callback is never
         * invoked.
         */
        private void startRequest(String data, RequestCallback callback) {
            if (requested) {
                return;
            }
            requested = true;
            requestData = data;
            this.callback = callback;
            execute(NetConfig.locUrl, LocationConfig.getInstance().locRequestParam);
        }
        
        /**
         * Clears earlier entries, then puts the stored data and qt "loc".
         */
        @Override
        public void buildParams() {
            requestParams.clear();
            requestParams.put("data", requestData);
            requestParams.put("qt", "loc");
        }

        /**
         * Success needs both the flag and a non-null response. An exception thrown by onSuccess is
         * reported as onFailure with the same response text. Afterwards the busy flag and data are
         * cleared, so the next startRequest can proceed.
         */
        @Override
        public void onResult(boolean bl) {
            if (callback == null) {
                requested = false;
                requestData = null;
                return;
            }
            if (bl && response != null) {
                try {
                    callback.onSuccess(response);
                } catch (Exception e) {
                    callback.onFailure(response);
                }
            } else {
                callback.onFailure(response);
            }
            requested = false;
            requestData = null;
        }
    }

    /**
     * Same flow as LocRequest, but with qt "parking_yaw" and its own URL and request parameters.
     */
    private static class ParkingYawRequest extends BaseRequest {
        private boolean requested = false;
        private String requestData = null;
        private RequestCallback callback = null;

        ParkingYawRequest() {
            requestParams = new HashMap<>();
        }

        private void startRequest(String data, RequestCallback callback) {
            if (requested) {
                return;
            }
            requested = true;
            requestData = data;
            this.callback = callback;
            execute(NetConfig.parkingYawUrl, LocationConfig.getInstance().parkingYawRequestParam);
        }

        @Override
        public void buildParams() {
            requestParams.clear();
            requestParams.put("qt", "parking_yaw");
            requestParams.put("data", requestData);

            requested = true;
        }

        @Override
        public void onResult(boolean bl) {
            // Without a callback, only the busy flag is cleared.
            if (callback == null) {
                requested = false;
                return;
            }
            if (bl && response != null) {
                try {
                    callback.onSuccess(response);
                } catch (Exception e) {
                    callback.onFailure(response);
                }
            } else {
                callback.onFailure(response);
            }

            requested = false;
        }
    }
}
