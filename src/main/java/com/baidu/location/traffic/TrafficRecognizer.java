/*
 * Runs periodic traffic-status recognition over scan results on a dedicated HandlerThread and
 * sends each outcome to clients. start5 creates the thread and handler and posts message 0, which
 * initializes the recognition engine and starts a scan. Scan results accumulate in trafficRecords;
 * message 2 repeats a recognition pass every interval milliseconds, message 3 runs a final pass
 * when the scan completes, and message 1 stops everything. Each pass joins the records, runs
 * ApplicationProxy.recognize and turns the tab-separated reply into a type 2 result.
 * requestRecognition handles authorization separately.
 */
package com.baidu.location.traffic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.baidu.location.LocationService;
import com.baidu.location.core.ClientDispatcher;
import com.baidu.location.core.RemoteConfig;
import com.baidu.location.env.EnvironmentInfo;
import com.baidu.location.scan.ScanManager;
import com.baidu.location.util.auth.AuthCallback;
import com.baidu.location.util.auth.AuthConfig;
import com.baidu.location.util.auth.AuthManager;
import com.baidu.location.util.auth.AuthRecord;

import java.util.ArrayList;
import java.util.List;

public class TrafficRecognizer {

    private static class InstanceHolder {
        private static TrafficRecognizer instance = new TrafficRecognizer();
    }

    private Handler handler;
    private HandlerThread handlerThread;
    private boolean running = false;
    /**
     * Filled by the scan listener's onResults and cleared only when a scan starts, so each pass
     * covers every result collected since that scan began.
     */
    private List<String> trafficRecords = new ArrayList<>();

    private AuthRecord currentRequest = null;

    /**
     * Static, so the value is shared by all instances; stopRecognition puts it back to 3000.
     */
    private static int interval = 3000; // delay in milliseconds between recognition rounds

    public static TrafficRecognizer getInstance() {
        return TrafficRecognizer.InstanceHolder.instance;
    }

    public TrafficRecognizer() {
    }

    /**
     * Appends ";" after every record and passes the joined text with the access key to
     * ApplicationProxy.recognize; for example, ["a","b"] becomes "a;b;", and an empty list gives
     * an empty string.
     */
    private String encodeRecords(List<String> records) {
        String ak = EnvironmentInfo.getInstance().getAccessKey();
        StringBuilder trafficEOnline = new StringBuilder();
        if (records != null && records.size() > 0) {
            try {
                for (int i = 0; i < records.size(); i++) {
                    trafficEOnline.append(records.get(i));
                    trafficEOnline.append(";");
                }
            } catch (Exception e2) {
            }
        }
        return ApplicationProxy.recognize(trafficEOnline.toString(), ak);
    }

    private void sendResult(int type, float confidence, String content) {
        try {
            Bundle data = new Bundle();
            data.putInt("msg_recognition_type", 2);
            data.putInt("msg_recognition_status", type);
            data.putFloat("msg_recognition_confidence", confidence);
            data.putString("msg_recognition_content", content);
            ClientDispatcher.getInstance().sendToClients(data, 903);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects at least four tab-separated fields: status, result status, confidence and content. A
     * null reply or fewer fields sends -5, and a field that fails to parse sends -4.
     */
    private void parseResponse(String res, int requestType) {
        if (null == res) {
            sendResult(-5, 0, "");
            return;
        }

        String[] items = res.split("\t");
        if (items.length < 4) {
            sendResult(-5, 0, "");
            return;
        }

        try {
            int status = Integer.valueOf(items[0]);

            // For status 110 the second and third fields become the reported status and
            // confidence; "110\t3\t0.8\tabc" with requestType 0 sends status 3, confidence 0.8 and
            // content "0;abc". Statuses 112 and 113 keep their content with confidence 0, and any
            // other status goes out with empty content.
            if (status == 110) {
                sendResult(Integer.valueOf(items[1]), Float.valueOf(items[2]), requestType +";"+ items[3]);
            } else if (status == 112) {
                sendResult(112, 0, requestType +";"+ items[3]);
            } else if (status == 113) {
                sendResult(113, 0, requestType +";"+ items[3]);
            } else {
                sendResult(status, 0, "");
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
            sendResult(-4, 0, "");
        } catch (Exception e) {
            e.printStackTrace();
            sendResult(-4, 0, "");
        }
    }

    // re-initializes the recognition engine with the current authorization
    private void sendTrafficRequest() {
        ApplicationProxy.release();
        ApplicationProxy.init(AuthManager.getInstance().getAuthResult(AuthManager.Feature.TRAFFIC_STATUS),
                RemoteConfig.getInstance().trafficConfig);
    }

    /**
     * Runs on the handler thread for message 1; clearing running makes a pending message 2 do
     * nothing, and any interval set through setInterval is discarded.
     */
    private void stopRecognition() {
        if (ScanManager.getInstance().isScanning()) {
            ScanManager.getInstance().stopScan(LocationService.getServiceContext());
        }
        running = false;
        interval = 3000;
        releaseHandler();
    }

    /**
     * Removes every message kind the handler uses before dropping it; quitSafely lets the looper
     * finish messages already due, including the one being handled.
     */
    private void releaseHandler() {
        try {
            if (handler != null) {
                handler.removeMessages(2);
                handler.removeMessages(0);
                handler.removeMessages(1);
                handler.removeMessages(3);
                handler = null;
            }

            if (handlerThread != null) {
                handlerThread.quitSafely();
                handlerThread = null;
            }

        } catch (Exception e) {
        }
    }

    private void startScanning() {
        // The engine must return 100 to proceed; any other value sends -8, starts no scan and
        // leaves running unchanged.
        int initResult = ApplicationProxy.init(AuthManager.getInstance().getAuthResult(AuthManager.Feature.TRAFFIC_STATUS),
                RemoteConfig.getInstance().trafficConfig);
        if(initResult != 100){
            sendResult(-8, 0, "");
            return;
        }

        ScanManager.getInstance().setScanListener(new ScanManager.ScanListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResults(List<String> list) {
                if (trafficRecords == null) {
                    trafficRecords = new ArrayList<>();
                }
                trafficRecords.addAll(list);
            }

            @Override
            public void onStop() {

            }

            // Moves the completion onto the handler thread as message 3, so the final pass runs
            // there alongside the periodic ones; with no handler nothing happens.
            @Override
            public void onComplete(List<String> list) {
                if (handler != null) {
                    if (trafficRecords == null) {
                        trafficRecords = new ArrayList<>();
                    }
                    handler.sendEmptyMessage(3);
                }
            }
        });

        if (trafficRecords != null) {
            trafficRecords.clear();
        }
        Context context = LocationService.getServiceContext();
        int ret = ScanManager.getInstance().startScan(context);
        // A zero return marks the recognizer running and schedules the first pass after interval;
        // any other return is forwarded to clients as the status.
        if (ret == 0) {
            // start scan successfully
            running = true;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(2, interval);
            }

        } else {

            sendResult(ret, 0, "");
            running = false;
        }
    }

    /**
     * Sets the delay between recognition rounds; values outside 1000..15000 ms are ignored.
     *
     * @param interval delay in milliseconds
     */
    public void setInterval(int interval) {
        // The bounds are inclusive, so 1000 and 15000 are accepted while 999 keeps the current
        // value; a change applies the next time message 2 is scheduled.
        if (interval >= 1000 && interval <= 15000) {
            TrafficRecognizer.interval = interval;
        }
    }

    public void requestRecognition(String key, String ssid, String bssid) {
        // The callbacks below update this local record rather than currentRequest, so a later call
        // that replaces currentRequest does not change which record they save.
        final AuthRecord request = new AuthRecord(
                AuthManager.Feature.TRAFFIC_STATUS, key,
                AuthConfig.Defaults.TYPE, bssid, ssid, -1);
        currentRequest = request;
        if (AuthManager.getInstance().isAuthorized(currentRequest)) {
            currentRequest.setState(0);
            AuthManager.getInstance().saveRecord(currentRequest);

        } else {
            AuthManager.getInstance().requestAuth(currentRequest, new AuthCallback() {
                @Override
                public void onSuccess() {
                    request.setState(0);
                    AuthManager.getInstance().saveRecord(request);
                    // Re-initializing only during a run lets a scan in progress use the newly
                    // granted authorization.
                    if (isRunning()) {
                        sendTrafficRequest();
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    request.setState(1);
                    AuthManager.getInstance().saveRecord(request);
                }
            });
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void start5() {

        // The thread and handler are created only if missing, so a repeated call reuses them and
        // just posts another message 0.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("TrafficRecognition");
            handlerThread.start();
        }

        try {
            if (handler == null) {
                if (handlerThread != null) {
                    handler = new Handler(handlerThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case 0:
                                    // enable scan & start data parse
                                    if (RemoteConfig.getInstance().trafficSwitch == 1) {
                                        startScanning();
                                    } else if (RemoteConfig.getInstance().trafficSwitch == 0) {
                                        sendResult(-1, 0, "");
                                        releaseHandler();
                                    }
                                    break;
                                case 1:
                                    // disable scan & stop data parse
                                    stopRecognition();
                                    break;
                                case 2:
                                    if (isRunning() && handler != null) {
                                        // With no collected records the pass reports 102 and does
                                        // not reschedule, so the periodic loop ends there;
                                        // otherwise it recognizes the whole list with requestType
                                        // 0 and queues the next pass.
                                        if (trafficRecords != null && trafficRecords.size() == 0) {
                                            sendResult(102, 0, "");
                                        } else {
                                            final String lc = encodeRecords(trafficRecords);
                                            parseResponse(lc, 0);

                                            handler.sendEmptyMessageDelayed(
                                                    2,
                                                    interval);
                                        }
                                    }
                                    break;
                                case 3:
                                    if (handler != null) {
                                        // Pending periodic passes are removed so the requestType 1
                                        // pass is the last for this scan; afterwards the engine is
                                        // released and the scan stopped, while the handler and
                                        // thread stay for a later message 0.
                                        handler.removeMessages(2);
                                    }
                                    if (trafficRecords != null && trafficRecords.size() > 0) {
                                        String lc = encodeRecords(trafficRecords);
                                        parseResponse(lc, 1);
                                    }
                                    running = false;
                                    ApplicationProxy.release();
                                    ScanManager.getInstance().stopScan(LocationService.getServiceContext());

                            }
                        }
                    };
                }
            }

            if (handler != null) {
                handler.obtainMessage(0).sendToTarget();
            }

        } catch (Exception e) {
            // Any exception while creating the handler or posting message 0 is reported to clients
            // as -4.
            sendResult(-4, 0, "");
        }
    }

    public void stop() {
        // Without a handler there is nothing to stop; otherwise stopping is queued as message 1,
        // so it runs on the handler thread after messages already due.
        if (handler == null) {
            return;
        }

        try {
            handler.obtainMessage(1).sendToTarget();
        } catch (Exception e) {
        }
    }

}
