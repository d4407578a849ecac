/*
 * Gathers metrics for each recognition session into one static AsrWpItem and passes them to native
 * code once upload permission is granted. send() sees outgoing commands: it creates the item and
 * records the request parameters on asr.start, and marks a cancel. onEvent() sees callbacks from
 * asr.ready through asr.exit, recording timings, wake data and error codes, and on asr.exit
 * serializes the item through setLogHead and writeLocalFile. Native storage is set up by init(),
 * which runs on every asr.ready. One instance per process is kept by getInstance.
 */
package com.baidu.speech.utils.analysis;

import android.content.Context;

import com.baidu.speech.asr.SpeechConstant;
import com.baidu.speech.utils.AsrError;
import com.baidu.speech.utils.LogUtil;
import com.baidu.speech.utils.Utility;

import org.json.JSONObject;

public class AnalysisInterceptor {
    private static final boolean DEBUG = false;
    private static final String TAG = "Analysis";
    private static AnalysisInterceptor instance = null;
    private static AsrWpItem asrWpItem = null;
    private final Context context;
    /**
     * Passed to the native side in initLocalAsrWpData as its file limit.
     */
    private static final int maxSaveFile = 30000;
    private long currentAsrStart;
    /**
     * Set once native storage is initialized, and cleared on asr.ready if upload permission has
     * since been lost.
     */
    private boolean isAnalysisInterceptorRuning = false;
    private boolean firstParital = true;
    private boolean firstTTs = true;
    private long beginTime = 0;
    private long firstTtsTime = 0;
    private long endTime = 0;
    /**
     * Counts finished sessions. It climbs to 65536 and resets to 0 on the finish after that.
     */
    private int asrIndex = 0;
    private int longConnectionIndex = 0;
    private long longSpeechStartTime = 0;
    private int dcsPostEventIndex = 0;
    private boolean isUserCancel = false;
    private boolean realTime = true;
    private int errorCode = 0;

    public AnalysisInterceptor(Context context) {
        this.context = context;
    }

    public synchronized static AnalysisInterceptor getInstance(Context context) {
        if (instance == null) {
            // Stores the application context, so the long-lived singleton does not keep the
            // caller's Context.
            instance = new AnalysisInterceptor(context.getApplicationContext());
        }
        return instance;
    }

    private native void initLocalAsrWpData(String cacheDir, int maxSaveFile, boolean savefile, boolean upload, boolean showLogger, boolean callback, boolean realTime);

    private native void writeLocalFile(String data, int length, int callNumber);

    private native void setCallBack();

    private native void stopData();

    private native void setLogHead(int mCallNumber);

    public void analySetCallBack() {
        setCallBack();
    }

    public boolean getRealTime() {
        return realTime;
    }

    public boolean init() {
        AnalysisUpload.getInstance().setContext(context);
        // The permission check and native initialization run only while permission is not yet
        // granted, so after the first grant further calls just return true.
        if (!AnalysisUpload.getInstance().getUploadPermission()) {
            boolean checkIsUpload = AnalysisUpload.getInstance().checkIsUpload();
            LogUtil.d(TAG, "AnalysisInterceptor :" + context.getCacheDir() + "check" + checkIsUpload);
            LogUtil.d(TAG, "AnalysisInterceptor :" + AnalysisUpload.getInstance().getUploadPermission());
            if (AnalysisUpload.getInstance().getUploadPermission()) {
                LogUtil.d(TAG, "AnalysisInterceptor :" + context.getCacheDir());
                initLocalAsrWpData(context.getCacheDir().getPath(), maxSaveFile, true, true, true, false, realTime);
                isAnalysisInterceptorRuning = true;
            }
        }
        return AnalysisUpload.getInstance().getUploadPermission();
    }

    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        try {
            if ("asr.ready".equals(name)) {
                // onEvent uses asrWpItem without creating it, so send must have run at least once
                // before any event other than asr.ready arrives.
                if (!AnalysisUpload.getInstance().getUploadPermission() && isAnalysisInterceptorRuning == true) {
                    isAnalysisInterceptorRuning = false;
                }
                init();
            }

            if ("asr.begin".equals(name)) {
                beginTime = System.currentTimeMillis();
            }

            if (SpeechConstant.CALLBACK_EVENT_WAKEUP_SUCCESS.equals(name)) {
                JSONObject json = new JSONObject(params);
                asrWpItem.setWpSn(json.optString("wake_sn", ""));
                asrWpItem.setWpWords(json.optString("word", ""));
            }

            if ("asr.partial".equals(name)) {
                // Only the first partial result after a finish records the delay since asr.begin;
                // the flag is set again on asr.finish.
                if (firstParital) {
                    long timeInterval = System.currentTimeMillis() - beginTime;
                    asrWpItem.setStartParitalTimeinterval(timeInterval);
                }
                firstParital = false;
            }

            if ("asr.end".equals(name)) {
                endTime = System.currentTimeMillis();
            }

            if ("asr.finish".equals(name)) {
                // An endTime of 0 means no asr.end has been seen, and the end-to-final delay is
                // then not recorded.
                if (endTime != 0) {
                    long timeInterval = System.currentTimeMillis() - endTime;
                    asrWpItem.setEndFinalTimeinterval(timeInterval);
                }
                if (asrIndex > 65535) {
                    asrIndex = 0;
                } else {
                    asrIndex++;
                }
                JSONObject json = new JSONObject(params);
                String sn = json.optString("sn");
                asrWpItem.setSn(sn);
                firstParital = true;
                firstTTs = true;
                asrWpItem.setIndex(asrIndex);
                // errorCode is kept in a field so that the later asr.exit can tell a clean cancel
                // from a failed session.
                errorCode = json.optInt("sub_error", 0);
                asrWpItem.setErrorCode(errorCode);
                asrWpItem.setErrorDes(json.optString("desc", ""));
                asrWpItem.setTtsErrorCode(json.optInt("tts_error_code", 0));
                asrWpItem.setTtsSubErrorCode(json.optInt("tts_error_des", 0));
            }

            if ("asr.partial".equals(name)) {
                JSONObject json = new JSONObject(params);
                if (json.optString("result_type").equals("final_result")) {
                    JSONObject json1 = json.optJSONObject("origin_result");
                    asrWpItem.setAudioFrame(json1.optInt("raf"));
                }
            }

            if ("asr.tts-result".equals(name)) {
                if (firstTTs) {
                    long timeInterval = System.currentTimeMillis() - beginTime;
                    asrWpItem.setStartTtspartialTimeinterval(timeInterval);
                }
                firstTTs = false;
                JSONObject json = new JSONObject(params);
                // Both TTS error fields take the same "err" value, overwriting whatever asr.finish
                // stored for them.
                asrWpItem.setTtsSubErrorCode(json.optInt("err", 0));
                asrWpItem.setTtsErrorCode(json.optInt("err", 0));
                asrWpItem.setTtsErrorDes(json.optString("err_msg", ""));
            }

            if ("asr.exit".equals(name)) {
                // 用户取消且无其他错误时记为取消错误
                if (isUserCancel && errorCode == 0) {
                    asrWpItem.setErrorCode(10013);
                    asrWpItem.setErrorDes(AsrError.getDescFromCode(10013));
                }
                if (AnalysisUpload.getInstance().getUploadPermission()) {
                    setLogHead(1);
                    // The native writer receives the length in UTF-8 bytes, not characters; a
                    // two-character Chinese string has length 2 but 6 bytes.
                    int byteLength = asrWpItem.toString().toString().getBytes("UTF-8").length;
                    writeLocalFile(asrWpItem.toString(), byteLength, 1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void send(String name, String params, byte[] data, int offset, int length) {
        try {
            if (asrWpItem == null) {
                asrWpItem = new AsrWpItem();
            }

            if ("asr.start".equals(name)) {
                isUserCancel = false;
                JSONObject json = new JSONObject(params);
                asrWpItem.setIndex(asrIndex);
                int type = json.optInt("trigger-mode", 0);
                // Wake serial and words from an earlier wakeup event are kept only when
                // trigger-mode is 2, and cleared for every other start.
                if (type != 2) {
                    asrWpItem.setWpSn("");
                    asrWpItem.setWpWords("");
                }
                asrWpItem.setStartType(type + "");
                // The first start records an interval of 0. Later starts record the time since the
                // previous start, so starts at 1000 and 4000 ms give 3000, and currentAsrStart is
                // then reset to now.
                if (currentAsrStart == 0) {
                    asrWpItem.setTimeInterval(currentAsrStart);
                } else {
                    currentAsrStart = System.currentTimeMillis() - currentAsrStart;
                    asrWpItem.setTimeInterval(currentAsrStart);
                }
                asrWpItem.setTimestamp(System.currentTimeMillis());
                int pid = json.optInt("pid");
                asrWpItem.setPid(pid);
                AnalysisUpload.getInstance().setPid(pid);
                String key = json.optString("key");
                asrWpItem.setKey(key);
                String url = json.optString("url", "");
                // When "url" is absent or empty, the "decoder-server.url" parameter is used
                // instead.
                if (url.equals("")) {
                    url = json.optString("decoder-server.url", "");
                }
                asrWpItem.setUrl(url);
                int type1 = json.optInt("dec-type", 0);
                asrWpItem.setProtocolType(Utility.NetType.values()[type1].mDescription);
                String appid = json.optString(SpeechConstant.APP_ID, "");
                asrWpItem.setAppid(appid);
                int asrMode = json.optInt(SpeechConstant.DECODER);
                asrWpItem.setAsrMode(asrMode);
                asrWpItem.setNetType("" + Utility.getNetType(context));
                currentAsrStart = System.currentTimeMillis();
            }

            if ("asr.cancel".equals(name)) {
                isUserCancel = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRealTime(boolean isOpen) {
        // realTime is read only by getRealTime and by init when it sets up native storage, so it
        // must be set before that point to reach the native side.
        this.realTime = isOpen;

    }

    public void stop() {
        stopData();
    }
}
