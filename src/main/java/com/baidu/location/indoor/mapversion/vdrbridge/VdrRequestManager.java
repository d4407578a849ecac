package com.baidu.location.indoor.mapversion.vdrbridge;

import com.baidu.location.net.CollapsibleBubbleView;
import com.baidu.location.util.BaseRequest;

import java.util.HashMap;

/**
 * Singleton that holds at most one request object of each kind, created on first use.
 */
public class VdrRequestManager {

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
            params = new HashMap<>();
        }
        
        private void startRequest(String data, RequestCallback callback) {
            // Only one loc request can be in flight. A call made while one is pending returns
            // without invoking its callback.
            if (requested) {
                return;
            }
            requested = true;
            requestData = data;
            this.callback = callback;
            // buildParams reads requestData, so it has to be set before the request executes.
            executeRequest(CollapsibleBubbleView.locUrl, com.baidu.location.core.SplitBubbleView.getInstance().locRequestParam);
        }
        
        @Override
        public void buildParams() {
            params.clear();
            params.put("data", requestData);
            params.put("qt", "loc");
        }

        @Override
        public void onResult(boolean bl) {
            if (callback == null) {
                return;
            }
            if (bl && response != null) {
                try {
                    // If onSuccess throws, onFailure is called with the same response text.
                    callback.onSuccess(response);
                } catch (Exception e) {
                    callback.onFailure(response);
                }
            } else {
                callback.onFailure(response);
            }
            // Flags are cleared only after the callback returns, so a new request issued from
            // inside the callback is ignored.
            requested = false;
            requestData = null;
        }
    }

    private static class ParkingYawRequest extends BaseRequest {
        private boolean requested = false;
        private String requestData = null;
        private RequestCallback callback = null;

        ParkingYawRequest() {
            params = new HashMap<>();
        }

        private void startRequest(String data, RequestCallback callback) {
            // Follows the same single-flight rule as LocRequest, but requestData is kept after the
            // result.
            if (requested) {
                return;
            }
            requested = true;
            requestData = data;
            this.callback = callback;
            executeRequest(CollapsibleBubbleView.parkingYawUrl, com.baidu.location.core.SplitBubbleView.getInstance().parkingYawRequestParam);
        }

        @Override
        public void buildParams() {
            params.clear();
            params.put("qt", "parking_yaw");
            params.put("data", requestData);

            requested = true;
        }

        @Override
        public void onResult(boolean bl) {
            if (callback == null) {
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
