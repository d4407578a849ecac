/*
 * Polls a correction service on a fixed cycle with the latest coordinates and passes decrypted
 * correction bytes and server-reported positions to a listener. start builds a Handler on the
 * given Looper and posts the first MSG_REQUEST one second later. Each MSG_REQUEST fires
 * PositionRequest.requestAt and reschedules itself while running is true. PositionRequest parses
 * each reply, decrypts its data field through encryptRequest and posts MSG_DATA and MSG_POSITION
 * back to the handler, so listener callbacks always run on that Looper's thread. stopRequest posts
 * MSG_STOP, whose reset removes every pending message and ends the cycle.
 */
package com.baidu.location.rtk.bdrtk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.baidu.location.core.ThreadPoolHolder;

import org.json.JSONObject;

public class RtkRequestManager {
    private static final String TAG = "BaiduRTKReqMan";

    private static final int MSG_INIT = 1;
    private static final int MSG_STOP = 2;
    private static final int MSG_REQUEST = 3;
    private static final int MSG_DATA = 5;
    private static final int MSG_POSITION = 6;
    /**
     * Gates rescheduling, retries and the posting of results; start and stopRequest flip it on the
     * caller's thread.
     */
    private boolean running = false;
    /**
     * requesting and repeatCount limit retries after a failed reply; only a scheduled MSG_REQUEST
     * clears them.
     */
    private boolean requesting = false;
    private int repeatCount = 0;

    private RtkResultListener listener;
    /**
     * encryptRequest turns both strings into bytes as UTF-8; AES needs a 16, 24 or 32 byte key and
     * CBC a 16 byte IV, otherwise decryption throws and returns null.
     */
    private String aesKey = "AES_KEY_PLACEHOLDER";
    private String aesIv = "1122334455667788";

    /**
     * Created once by the first start that gets a non-null Looper and reused by later starts, so a
     * Looper passed to a later start is ignored.
     */
    private Handler handler = null;

    /**
     * Latest coordinates from setPosition; a request is sent only while latitude > 0.01 and
     * longitude > 0.1, so the initial zeros hold polling back.
     */
    private double latitude = 0;
    private double longitude = 0;

    /**
     * Last valid server position as "lat,lon,alt" with six decimals, plus its wall-clock time; it
     * is sent back as last_pos until reset clears it.
     */
    private String lastPos = null;
    private long lastPosTime = 0;

    private PositionRequest requestTask = null;
    /**
     * Fix counts gathered by incrementLocCount; each request reports them in loc_num and then
     * zeroes them.
     */
    private long locSuccessNum = 0;
    private long locFailNum = 0;

    public static interface RtkResultListener {
        public void onData(byte[] d);
        public void onPosition(double lat, double lon, double alt);
    }

    /**
     * Only flips running and queues MSG_STOP, and cleanup happens later on the handler thread; a
     * MSG_REQUEST handled before MSG_STOP does not reschedule, because running is already false.
     */
    public void stopRequest() {
        if (!running) {
            return;
        }

        running = false;

        if (handler != null) {
            try {
                handler.sendEmptyMessage(MSG_STOP);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Calls made while running are ignored; after a stop, a new call swaps in the new listener and
     * restarts the cycle on the existing handler. With a null Looper and no earlier handler
     * nothing is scheduled, yet running stays true.
     */
    public void start(Looper looper, RtkResultListener listener) {
        if (running) {
            return;
        }

        running = true;
        this.listener = listener;

        if (handler == null && looper != null) {
            handler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    // Reads the listener field on every message, so a listener replaced by a later
                    // start takes effect at once.
                    RtkResultListener listener = RtkRequestManager.this.listener;
                    int what = msg.what;
                    switch (what) {
                        case MSG_POSITION:
                            Bundle b = msg.getData();
                            if (b != null) {
                                double lat = b.getDouble("d1", 0.0);
                                double lon = b.getDouble("d2", 0.0);
                                double alt = b.getDouble("d3", 0.0);
                                // All three values must exceed 0.1 in magnitude; for example lat
                                // 31.2, lon 121.5, alt 0.0 is dropped.
                                if (listener != null && Math.abs(lat) > 0.1f
                                        && Math.abs(lon) > 0.1f && Math.abs(alt) > 0.1f) {
                                    listener.onPosition(lat, lon, alt);
                                }
                            }
                            break;
                        case MSG_STOP:
                            reset();
                            break;
                        case MSG_DATA:
                            Bundle b1 = msg.getData();
                            if (b1 != null) {
                                byte[] d = b1.getByteArray("data");
                                if (d != null) {
                                    if (listener != null) {
                                        listener.onData(d);
                                    }
                                }
                            }
                            break;
                        case MSG_REQUEST:
                            // A new cycle clears the retry guard and counter, so a failed reply
                            // can retry again.
                            requesting = false;
                            repeatCount = 0;
                            if (latitude > 0.01f && longitude > 0.1f && running) {
                                if (requestTask == null) {
                                    requestTask = new PositionRequest();
                                }
                                requestTask.requestAt(latitude, longitude);
                                Util.log(TAG + " request every 10 seconds" + latitude + "," + longitude);
                            }

                            if (running) {
                                try {
                                    // Schedules the next poll after rtkRequestInterval seconds,
                                    // for example 5 gives 5000 ms; the chain continues while
                                    // coordinates are invalid, so polling begins as soon as
                                    // setPosition supplies usable values.
                                    handler.sendEmptyMessageDelayed(MSG_REQUEST, 1000L * NavConfigManager.getInstance().rtkRequestInterval);
                                } catch (Exception e) {
                                }
                            }
                            break;
                    }
                }
            };
        }

        if (handler != null) {
            try {
                // First poll one second after start.
                handler.sendEmptyMessageDelayed(MSG_REQUEST, 1000L);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only stores the values; the next MSG_REQUEST picks them up.
     */
    public void setPosition(double lat, double lon) {
        latitude = lat;
        longitude = lon;
    }

    public void incrementLocCount(boolean success) {
        if (success) {
            ++locSuccessNum;
        } else {
            ++locFailNum;
        }
    }

    /**
     * Runs on the handler thread for MSG_STOP; removing all callbacks and messages drops the
     * pending MSG_REQUEST and any data or position messages not yet delivered.
     */
    private void reset() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        lastPos = null;
        lastPosTime = 0;
        locSuccessNum = 0;
        locFailNum = 0;
    }

    /**
     * A single reusable request object. Its own latitude and longitude shadow the outer fields, so
     * replies and retries use the coordinates of the request that was sent, not later setPosition
     * values.
     */
    public class PositionRequest extends NetWorkBase {
        private double latitude;
        private double longitude;
        /**
         * Reads the inherited response string rather than the stream. Null counts as failure and
         * may trigger a retry; otherwise the JSON may carry an encrypted data field and a pos
         * field of the form lat|lon|alt.
         */
        @Override
        public void onResultStream(boolean ok, InputStream inputStream) {
            try {
                String resultStream = response;
                if (resultStream == null) {
                    // Retry up to ten times until the next scheduled request resets the counter
                    if (!requesting && latitude > 0.01f && longitude > 0.1f && running && repeatCount <= 10) {
                        Util.log(TAG + " request failed，repeat request： lat = " + latitude + " lon = " + longitude + " repeatTime = " + repeatCount);
                        // This flag blocks any further retry until the next MSG_REQUEST clears it.
                        requesting = true;
                        repeatCount++;
                        if (requestTask == null) {
                            requestTask = new PositionRequest();
                        }

                        requestTask.requestAt(latitude, longitude);
                    }
                    return;
                }

                double resultLatitude = 0.0f;
                double resultLongitude = 0.0f;
                double resultAltitude = 0.0f;
                byte[] rtkData = null;
                // Parse errors are swallowed. A bad pos leaves all three values at zero, which the
                // range check below rejects, while a data field already read is still processed.
                try {
                    JSONObject jsonObject = new JSONObject(resultStream);
                    if (jsonObject.has("data")) {
                        String dataField = jsonObject.getString("data");
                        if (dataField != null) {
                            // These are the bytes of the Base64 text; encryptRequest decodes them.
                            rtkData = dataField.getBytes();
                        }
                    }

                    if (jsonObject.has("pos")) {
                        String posData = jsonObject.getString("pos");
                        if (posData != null && posData.contains("|")) {
                            // Splits on a literal pipe; for example "31.2|121.5|12.3" gives three
                            // parts, and any extra parts are ignored.
                            String[] poss = posData.split("\\|");
                            if (poss != null && poss.length >= 3) {
                                try {
                                    resultLatitude = Double.valueOf(poss[0]);
                                    resultLongitude = Double.valueOf(poss[1]);
                                    resultAltitude = Double.valueOf(poss[2]);
                                } catch (Exception exception) {

                                }
                            }
                        }
                    }
                } catch (Exception exception) {
                }

                if (rtkData != null) {
                    // Returns null on any decode or decrypt failure, and then nothing is posted.
                    byte[] data = encryptRequest(rtkData);
                    if (running) {
                        if (data != null) {
                            Bundle b = new Bundle();
                            b.putByteArray("data", data);
                            if (handler != null) {
                                try {
                                    Message msg = handler.obtainMessage(MSG_DATA);
                                    msg.setData(b);
                                    msg.sendToTarget();
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }

                if (Math.abs(resultLatitude) > 0.1f && Math.abs(resultLongitude) > 0.1f && Math.abs(resultAltitude) > 0.1f) {
                    if (running) {
                        // For example 31.2, 121.5, 12.3 becomes "31.200000,121.500000,12.300000";
                        // Locale.US keeps the dot as the decimal separator.
                        lastPos = String.format(Locale.US, "%.6f,%.6f,%.6f", resultLatitude, resultLongitude, resultAltitude);
                        lastPosTime = System.currentTimeMillis();

                        Bundle b = new Bundle();
                        b.putDouble("d1", resultLatitude);
                        b.putDouble("d2", resultLongitude);
                        b.putDouble("d3", resultAltitude);
                        if (handler != null) {
                            try {
                                Message msg = handler.obtainMessage(MSG_POSITION);
                                msg.setData(b);
                                msg.sendToTarget();
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Called before sending, and rebuilds params each time; pos is sent longitude first, then
         * latitude.
         */
        @Override
        public void beforeRequest() {
            if (params == null) {
                params = new HashMap<>();
            }

            if (params != null) {
                params.clear();
                params.put("pos", longitude + "," + latitude);
                params.put("pos_time", System.currentTimeMillis() + "");

                if (lastPos != null) {
                    params.put("last_pos", lastPos);
                    params.put("last_pos_time", lastPosTime);
                }

                // The counts are zeroed right after being copied, so each request reports only the
                // fixes since the previous one, for example 8 successes and 2 failures give "8,2".
                params.put("loc_num", locSuccessNum + "," + locFailNum);
                locSuccessNum = 0;
                locFailNum = 0;
            }
        }

        /**
         * Stores the coordinates for beforeRequest and for retries, then submits on the shared
         * pool; if the pool is null, nothing is sent and no reply arrives.
         */
        public void requestAt(double lat, double lon) {
            latitude = lat;
            longitude = lon;
            ThreadPoolExecutor pool = ThreadPoolHolder.getInstance().getExecutor();
            if (pool != null) {
                submitRequest(pool, UrlConfig.baiduCorsUrl, false);
            }
        }

        @Override
        public void onResult(boolean ok) {

        }
    }

    // Base64-decodes the server data and decrypts it with AES/CBC.
    public synchronized byte[] encryptRequest(byte[] input) {
        // Any exception, such as bad Base64, a wrong key length or bad padding, is printed and
        // yields null; a new Cipher per call keeps no state between calls.
        try {
            IvParameterSpec iv = new IvParameterSpec(aesIv.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] ret = Base64.decode(input, Base64.DEFAULT);
            return cipher.doFinal(ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
