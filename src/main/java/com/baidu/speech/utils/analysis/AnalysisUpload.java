/*
 * Sends monitoring data as POST requests over a Turbonet connection opened by reflection, and
 * learns from each response whether further uploads are allowed. A caller sets the context and pid
 * on the shared instance, then calls checkIsUpload to send a five-byte all-zero probe. Only after
 * a response whose JSON carries upload_permission true does dataCallBack send real payloads;
 * before that it returns 1 at once. Both paths build the same header map, append a random UUID to
 * the base URL and go through httpRequest, which reports 2 for HTTP 200 and 4 otherwise.
 */
package com.baidu.speech.utils.analysis;

import android.content.Context;

import com.baidu.speech.utils.LogUtil;
import com.baidu.speech.utils.Policy;
import com.baidu.speech.utils.Utility;
import com.baidu.speech.utils.quic.QuicEngine;
import com.baidu.turbonet.net.TurbonetEngine;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

public class AnalysisUpload {

    private static final String TAG = "AnalysisUpload";

    private int pid;
    /**
     * Per-instance counter sent as the log-id header; dataCallBack advances it before each
     * payload, while checkIsUpload sends the current value unchanged.
     */
    private int LogId = 0;
    private String url;
    private Context context;
    /**
     * Base URL that every request appends a random UUID to; because the field is static, setUrl
     * replaces it for all instances.
     */
    public static String ANALYSISURL = "https://upload.example/slp/upload_monitor?log_sn=";

    /**
     * Starts false, so dataCallBack refuses to send until a response grants permission; each
     * parsed response line rewrites it.
     */
    private boolean uploadPermission = false;
    public static AnalysisUpload analysisUpload;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static AnalysisUpload getInstance() {

        if (null == analysisUpload) {
            analysisUpload = new AnalysisUpload();
        }
        return analysisUpload;
    }

    public void setUrl(String url) {
        this.ANALYSISURL = url;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setUploadPermission(boolean uploadPermission) {
        this.uploadPermission = uploadPermission;
    }

    public boolean getUploadPermission() {
        return uploadPermission;
    }

    private static final String CONTEXT_TYPE = "Content-Type";

    private static final String KEY_REAL = "real";
    private static final String KEY_CUID = "uid";
    private static final String KEY_SDK_VERSION = "sdk-version";
    private static final String KEY_OS = "os";
    private static final String KEY_APP_NAME = "appname";
    private static final String KEY_LOG_ID = "log-id";

    private static final String KEY_DATA_COLLECT_VERSION = "data-collect-version";

    private static final String version = "47.1.0.1";

    /**
     * Holds the connection of the latest httpRequest call; each call overwrites it and disconnects
     * it in the finally block.
     */
    private HttpURLConnection mDownloadConnection = null;

    // 构造http请求头
    private Map<String, String> buildHeader(Context context) {

        // If an encoding call throws, the map is returned holding only the entries put before the
        // failing one.
        Map<String, String> header = new HashMap<>();
        try {
            header.put(KEY_CUID, URLEncoder.encode(Policy.uid(context), "utf-8"));
            header.put(KEY_SDK_VERSION, URLEncoder.encode(Utility.getSdkVersion(), "utf-8"));
            header.put(KEY_APP_NAME, URLEncoder.encode(Utility.getPackageName(context), "utf-8"));
            header.put(KEY_OS, URLEncoder.encode(Utility.getOS(), "utf-8"));
            // "1" when AnalysisInterceptor reports real-time mode, else "0"; this value is not
            // URL-encoded.
            header.put(KEY_REAL, AnalysisInterceptor.getInstance(context).getRealTime() ? "1" : "0");
            header.put(KEY_LOG_ID, getLogId());

            header.put(KEY_DATA_COLLECT_VERSION, URLEncoder.encode(pid + ".1.0.1"));

            header.put(CONTEXT_TYPE, "application/octet-stream");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return header;
    }

    private void setLogId() {
        // Wraps after passing 0xFFFF: 65535 steps to 65536, and the next call resets it to 0, so
        // ids cycle through 0..65536.
        LogId = LogId > 0xFFFF ? 0 : LogId + 1;
    }

    public String getLogId() {
        return "" + LogId;
    }


    /**
     * Returns 2 only when the response code is 200; any other code and any exception yield 4,
     * because result stays 0. Exceptions include a missing Turbonet class and a response line that
     * is not JSON.
     */
    private int httpRequest(String url, Map<String, String> header, byte[] body, boolean crono) {

        int result = 0;

        try {

            // 使用反射的机制把相关的类加载进来，走的是 turbonet 的通道
            URL mURL =  new URL(url);

            // The class is looked up by name at run time; if it is absent, Class.forName throws
            // and the request ends with 4.
            Class<?> mTurboClasss = Class.forName("com.baidu.turbonet.net.urlconnection.CronetHttpURLConnection");
            Method mOpenMethod = mTurboClasss.getDeclaredMethod("openConnection",URL.class, TurbonetEngine.class);
            Object mTurboConn = mOpenMethod.invoke(null,mURL, QuicEngine.getInstance().getTurbonetEngine());

            // getDeclaredMethod finds only methods declared on the runtime class itself, while the
            // two getMethod calls below also find inherited public ones.
            Method mRequestTimeoutMethod = mTurboConn.getClass().getDeclaredMethod("setRequestTimeout", int.class);
            mRequestTimeoutMethod.invoke(mTurboConn, 120);

            Method mNeedFlushImmediatelyMethod = mTurboConn.getClass().getMethod("needFlushDataImmediately", boolean.class);
            mNeedFlushImmediatelyMethod.invoke(mTurboConn, true);

            Method mNeedResponseMethod = mTurboConn.getClass().getMethod("setNoNeedResponse", boolean.class);
            mNeedResponseMethod.invoke(mTurboConn, true);

            mDownloadConnection = (HttpURLConnection) mTurboConn;

            mDownloadConnection.setConnectTimeout(3000);
            mDownloadConnection.setReadTimeout(4000);
            mDownloadConnection.setRequestMethod("POST");

            // Every header entry, Content-Type included, becomes a request property before the
            // body is written.
            Iterator<Map.Entry<String, String>> mIterator = header.entrySet().iterator();
            while (mIterator.hasNext()){

                Map.Entry<String, String> item = mIterator.next();
                String key = item.getKey();
                String value = item.getValue();

                mDownloadConnection.setRequestProperty(key, value);
            }

            // payload length read from header bytes 1..4 (little-endian)
            int data_len = (body[1]&0xFF) | ((body[2]<<8)&0xFF00) | ((body[3]<<24)>>>8) | (body[4]<<24);

            // The computed length is only logged and the whole body is sent. The body needs at
            // least five bytes, otherwise indexing throws and the call returns 4.
            LogUtil.d(TAG, "httpRequest======"+body[0]+"===dataLen："+data_len);

            if(body.length > 0){

                mDownloadConnection.setDoOutput(true);
                DataOutputStream mOutputStream =
                        new DataOutputStream(mDownloadConnection.getOutputStream());
                mOutputStream.write(body);
                mOutputStream.flush();
                mOutputStream.close();
            }

            InputStream mInputStream = mDownloadConnection.getInputStream();
            BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(mInputStream));

            String line = null;

            // Each non-empty line is parsed as JSON and overwrites the permission, so the last
            // such line wins; optBoolean gives false when the key is missing.
            while ((line = mBufferedReader.readLine()) != null){

                if(line.length() > 0){

                    LogUtil.d(TAG, "httpRequest response " + line + url);
                    JSONObject jsonObject = new JSONObject(line);
                    setUploadPermission(jsonObject.optBoolean("upload_permission"));
                }
            }

            result = mDownloadConnection.getResponseCode();

            if (mDownloadConnection != null) {
                mDownloadConnection.disconnect();
            }

            mBufferedReader.close();
            mInputStream.close();

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (SSLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mDownloadConnection != null) {
                mDownloadConnection.disconnect();
            }
        }

        // For example, 200 maps to 2, while 404 or an exception (result 0) maps to 4.
        return result != 200 ? 4 : 2;
    }

    /**
     * Sends a probe whose only lasting effect is the permission update made while reading the
     * response. Returns true once the request has run without throwing, regardless of the code
     * httpRequest returns.
     */
    public boolean checkIsUpload() {

        boolean isSend = false;

        try {

            Map<String, String> header = buildHeader(context);
            url = ANALYSISURL + UUID.randomUUID().toString();
            // Five bytes so that httpRequest can read byte 0 and length bytes 1..4; all of them
            // are zero.
            byte[] mUploadData = new byte[5];
            mUploadData[0] = (byte) (0x00);
            httpRequest(url, header, mUploadData, true);

            isSend = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSend;
    }


    /**
     * Returns 1 without sending when permission is off, and otherwise 2 or 4 from httpRequest.
     * Returns 0 if header building throws before the request runs.
     */
    public int dataCallBack(int channel, byte[] body, int seq, boolean access) {

        int result = 0;

        if (!uploadPermission) {
            return 1;
        }

        try {
            // The log id advances even if the request later fails.
            setLogId();

            Map<String, String> header = buildHeader(context);

            url = ANALYSISURL + UUID.randomUUID().toString();
            result = httpRequest(url, header, body, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
