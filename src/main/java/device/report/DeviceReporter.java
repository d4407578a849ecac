/*
 * When the stored "frd01" JSON flags allow it, startReporting gathers hashed device identifiers
 * and native control results and posts them as one JSON request. startReporting calls
 * collectDeviceIds, reportControlData and reportLibraryInfo in that order, then upload. If that
 * first upload fails, a background task retries it. The shared state is reportData. It is cleared
 * at the start of each run, filled only through putReport, and read by upload. Both startReporting
 * and upload are synchronized on this instance. checkMismatch runs only after an upload succeeds.
 */
package device.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import app.prefs3.SharedPrefsStore;

import com.baidu.sofire.ac.F;
import com.baidu.sofire.ac.PCMH;
import com.baidu.sofire.xclient.frd.jni.Native;

import util.HashUtil;
import util.RequestBuilder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import riskcontrol.RiskReporter;
import device.DeviceInfo;
import tasks.BackgroundTask;
import tasks.TaskExecutor;

public class DeviceReporter {

    /**
     * Singleton slot, volatile so that the double-checked locking in getInstance never hands out a
     * half-built object.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static volatile DeviceReporter instance = null;
    /**
     * Field code to string value for the next request. Array-valued codes such as 14001 and 15084
     * are kept as JSON text and parsed again in upload.
     */
    public final HashMap<String, String> reportData = new HashMap<>();
    public final Context context;
    public final SharedPrefsStore storage;
    public final Native nativeControl;

    /**
     * Only the first caller's Context is used; any Context passed later is ignored once the
     * instance exists.
     */
    public static DeviceReporter getInstance(Context context) {
        if (DeviceReporter.instance == null) {
            synchronized (DeviceReporter.class) {
                if (DeviceReporter.instance == null) {
                    DeviceReporter.instance = new DeviceReporter(context);
                }
            }
        }
        return DeviceReporter.instance;
    }

    public DeviceReporter(Context context) {
        this.context = context;
        storage = new SharedPrefsStore(context);
        nativeControl = Native.getInstance(context);
    }

    public synchronized void startReporting() {
        boolean frdEnabled = false;
        try {
            // A missing preference yields "", and new JSONObject("") throws, so the catch leaves
            // frdEnabled false and the whole run is skipped.
            JSONObject flags = new JSONObject(storage.gzPrefs.getString("frd01", ""));
            // Only an integer 1 under "1" enables reporting; 0, a missing key or unparsable flags
            // disable it.
            if (flags.has("1") && flags.optInt("1") == 1) {
                frdEnabled = true;
            }
        } catch (Throwable ignored) {
        }
        if (frdEnabled) {
            try {
                int checkResult = 0;
                try {
                    // checkResult is 1 only when cp returns true; a false result or any throw
                    // leaves it 0.
                    checkResult = F.getInstance().cp(context) ? 1 : 0;
                } catch (Throwable ignored) {
                }
                // The native call runs before reportData is cleared and filled, so it is always
                // made once per enabled run.
                nativeControl.frdControl(5308423, "", checkResult);
                // Clearing stops entries from an earlier run, such as a stale 15084, from going
                // out with this one.
                reportData.clear();
                collectDeviceIds();
                reportControlData();
                reportLibraryInfo();
            } catch (Throwable ignored) {
                // Any throw while collecting ends the run with no upload and no retry.
                return;
            }

            // optInt("3", 1) also returns 1 when the key holds a non-numeric value, so
            // {"5":{"3":"x"}} enables the 02059 entry, while a missing "3" disables it.
            boolean lastUploadEnabled = false;

            try {
                JSONObject flags = new JSONObject(storage.gzPrefs.getString("frd01", ""));
                if (flags.has("5")) {
                    JSONObject groupFive = flags.optJSONObject("5");
                    if (groupFive != null && groupFive.has("3")) {
                        if (groupFive.optInt("3", 1) == 1) {
                            lastUploadEnabled = true;
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            if (lastUploadEnabled) {
                try {
                    // A null native result makes trim throw; the catch then simply leaves 02059
                    // out.
                    String lastUploadTime = nativeControl.frdControl(5308422, "", 0).trim();
                    putReport("02059", lastUploadTime);
                } catch (Throwable ignored) {
                }
            }
            try {
                // The first attempt runs on the caller's thread while the lock is held; only a
                // failure moves the work to the executor.
                if (!upload()) {
                    // retry the upload in the background, up to three times
                    TaskExecutor.getInstance().executor.execute(new BackgroundTask() {
                        @Override
                        public void execute() {
                            boolean uploaded = false;
                            int attempts = 0;
                            try {
                                // At most three further attempts, each after a 3 s sleep, so four
                                // tries in total over about 9 s; an interrupt only cuts one sleep
                                // short and does not end the loop.
                                while (!uploaded && attempts < 3) {
                                    try {
                                        Thread.sleep(3000);
                                    } catch (InterruptedException ignored) {
                                    }
                                    uploaded = upload();
                                    attempts++;
                                }
                                if (uploaded) {
                                    // The identifier comparison runs only after some upload has
                                    // succeeded.
                                    checkMismatch();
                                }
                            } catch (Throwable t) {
                            }
                        }
                    });
                } else {
                    checkMismatch();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Each identifier is lowercased, hashed once with HashUtil.hash and cached in cfgPrefs, so
     * later runs reuse the cached value. When the source value is empty, nothing is cached, "" is
     * passed to putReport and dropped, and the next run tries again. One throw skips all later
     * identifiers but keeps those already added.
     */
    public final void collectDeviceIds() {
        String value;
        try {
            Pair adid_pair = PCMH.gzds(context);
            if (adid_pair != null) {
                // Only the pair's second element is reported here; checkMismatch later reads both
                // elements.
                putReport("15003", (String) adid_pair.second);
            }
            value = storage.cfgPrefs.getString("g_ma_m", "");
            if (android.text.TextUtils.isEmpty(value)) {
                String rawMac = DeviceInfo.getMacAddress(context);
                if (!android.text.TextUtils.isEmpty(rawMac)) {
                    value = HashUtil.hash(rawMac.toLowerCase());
                    storage.cfgEditor.putString("g_ma_m", value);
                    // Committing right after each write means a throw further down does not lose
                    // the hashes already computed.
                    storage.commit();
                }
            }
            putReport("2", value);
            value = storage.cfgPrefs.getString("g_mo_m", "");
            if (android.text.TextUtils.isEmpty(value)) {
                String mobileId = DeviceInfo.getModel(context);
                if (!android.text.TextUtils.isEmpty(mobileId)) {
                    value = HashUtil.hash(mobileId.toLowerCase());
                    storage.cfgEditor.putString("g_mo_m", value);
                    storage.commit();
                }
            }
            putReport("3", value);
            value = storage.cfgPrefs.getString("g_bu_m", "");
            if (android.text.TextUtils.isEmpty(value)) {
                // Unlike the other identifiers, Build.ID is hashed with no empty check, so g_bu_m
                // is filled on the first run even when Build.ID is "".
                value = HashUtil.hash(Build.ID.toLowerCase());
                storage.cfgEditor.putString("g_bu_m", value);
                storage.commit();
            }
            putReport("4", value);
            value = storage.cfgPrefs.getString("g_rn_m", "");
            if (android.text.TextUtils.isEmpty(value)) {
                String runtimeName = RequestBuilder.getRuntimeName(context);
                if (!android.text.TextUtils.isEmpty(runtimeName)) {
                    value = HashUtil.hash(runtimeName.toLowerCase());
                    storage.cfgEditor.putString("g_rn_m", value);
                    storage.commit();
                }
            }
            putReport("5", value);
            value = storage.cfgPrefs.getString("g_rv_m", "");
            if (android.text.TextUtils.isEmpty(value)) {
                String runtimeVersion = RequestBuilder.getRuntimeVersion(context);
                if (!android.text.TextUtils.isEmpty(runtimeVersion)) {
                    value = HashUtil.hash(runtimeVersion.toLowerCase());
                    storage.cfgEditor.putString("g_rv_m", value);
                    storage.commit();
                }
            }
            putReport("6", value);
            value = storage.cfgPrefs.getString("g_bvr_m", "");
            if (android.text.TextUtils.isEmpty(value)) {
                String bbrValue = DeviceInfo.getBasebandVersion(context);
                if (!android.text.TextUtils.isEmpty(bbrValue)) {
                    value = HashUtil.hash(bbrValue.toLowerCase());
                    storage.cfgEditor.putString("g_bvr_m", value);
                    storage.commit();
                }
            }
            putReport("7", value);
        } catch (Throwable tr) {
        }
    }

    /**
     * 15093 always records whether flag 5/"1" was on. Only when it was on are the signature fields
     * added and two timed native calls made with RiskReporter.decodedSig.
     */
    public final void reportControlData() {
        boolean controlEnabled = false;
        String emptyPayload = RiskReporter.decodedSig;
        try {
            JSONObject flags = new JSONObject(storage.gzPrefs.getString("frd01", ""));
            if (flags.has("5")) {
                JSONObject groupFive = flags.optJSONObject("5");
                // As in startReporting, optInt with default 1 treats a present but non-numeric "1"
                // as enabled.
                if (groupFive != null && groupFive.has("1")) {
                    if (groupFive.optInt("1", 1) == 1) {
                        controlEnabled = true;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        try {
            putReport("15093", controlEnabled ? "1" : "0");
            if (controlEnabled) {
                StringBuilder sigBuilder = new StringBuilder();
                sigBuilder.append(RiskReporter.sgsValue);
                sigBuilder.append("#");
                sigBuilder.append(RiskReporter.signature);
                putReport("15086", sigBuilder.toString());
                putReport("15088", storage.cfgPrefs.getString("g_e_s_m", ""));

                long start = System.currentTimeMillis();
                String controlResult6 = nativeControl.frdControl(5308421, emptyPayload, 1);
                long end = System.currentTimeMillis();
                // d0003 holds the wall-clock duration of the native call in milliseconds, for
                // example "12".
                putReport("d0003", String.valueOf(end - start));

                if (controlResult6 != null) {
                    try {
                        JSONArray controlArray = new JSONObject(controlResult6.trim()).optJSONArray("14001");
                        if (controlArray != null && controlArray.length() > 0) {
                            JSONArray filteredArray = new JSONArray();
                            for (int i = 0; i < controlArray.length(); i++) {
                                // Each element becomes a string, so [7, "a"] is stored as
                                // ["7","a"]; an empty or absent array adds no 14001 entry.
                                filteredArray.put(String.valueOf(controlArray.get(i)));
                            }
                            if (filteredArray.length() > 0) {
                                putReport("14001", filteredArray.toString());
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }

                start = System.currentTimeMillis();
                String controlResult8 = nativeControl.frdControl(5308421, emptyPayload, 3);
                end = System.currentTimeMillis();
                putReport("d0007", String.valueOf(end - start));
                // A null or empty native result is dropped by putReport, so 15120 may be absent.
                putReport("15120", controlResult8);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 15090 (flag 5/"2") and 15006 (native library load state) are always added. When the flag is
     * on, RiskReporter.rmfJson is parsed, its field "1" is Base64-decoded and decrypted, and a
     * non-empty plaintext feeds two timed native calls.
     */
    public final void reportLibraryInfo() {
        String libV2;
        String nlpInfo;
        boolean librariesEnabled = false;
        try {
            JSONObject flags = new JSONObject(storage.gzPrefs.getString("frd01", ""));
            if (flags.has("5")) {
                JSONObject groupFive = flags.optJSONObject("5");
                if (groupFive != null && groupFive.has("2")) {
                    if (groupFive.optInt("2", 1) == 1) {
                        librariesEnabled = true;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        try {
            putReport("15090", librariesEnabled ? "1" : "0");
            putReport("15006", nativeControl.isLoadLibSuccess() ? "1" : "0");
            if (librariesEnabled) {
                libV2 = "";
                try {
                    libV2 = RiskReporter.rmfJson;
                } catch (Throwable ignored) {
                }
                String decryptedPayload = "";
                String secondField = "";
                String thirdField = "";
                try {
                    if (!android.text.TextUtils.isEmpty(libV2)) {
                        JSONObject libJson = new JSONObject(libV2);
                        String encodedNlp = libJson.optString("1");

                        if (!android.text.TextUtils.isEmpty(encodedNlp)) {
                            // Base64 flag 0 is DEFAULT; the decrypted bytes are read as UTF-8.
                            decryptedPayload = new String(DeviceInfo.decrypt(Base64.decode(encodedNlp.getBytes(), 0)), "utf-8");
                        }
                        thirdField = libJson.optString("3");
                        secondField = libJson.optString("2");
                    }
                } catch (Throwable failure) {
                    Throwable cause = failure;
                    String stackTrace = "";
                    try {
                        // Walks the cause chain. When any cause is an UnknownHostException,
                        // stackTrace stays "", which putReport drops, so 15094 is left out.
                        while (cause != null && !(cause instanceof UnknownHostException)) {
                            cause = cause.getCause();
                        }
                        // no stack trace is reported when the failure comes from an unknown host
                        if (cause == null) {
                            StringWriter sw = new StringWriter();
                            PrintWriter pw = new PrintWriter(sw);
                            failure.printStackTrace(pw);
                            String trace = sw.toString();
                            pw.close();
                            // Tabs and newlines become ";", so the whole trace is sent as a
                            // single-line string.
                            stackTrace = trace.replaceAll("\t", ";").replaceAll("\n", ";");
                        }
                    } catch (Throwable ignored) {
                        stackTrace = "";
                    }
                    try {
                        putReport("15094", stackTrace);
                    } catch (Throwable ignored) {
                    }
                    // Only secondField is reset here. thirdField and decryptedPayload keep
                    // whatever was set before the throw.
                    secondField = "";
                }
                try {
                    String payloadFlag = !android.text.TextUtils.isEmpty(decryptedPayload) ? "1" : "0";
                    putReport("15091", payloadFlag);

                    StringBuilder builder = new StringBuilder();
                    builder.append(secondField);
                    builder.append("#");

                    nlpInfo = storage.cfgPrefs.getString("g_l_p_tar_frd", "");

                    builder.append(nlpInfo);
                    // Always non-empty, since at least "#" is written; empty inputs give 15082 =
                    // "#".
                    putReport("15082", builder.toString());
                    putReport("15083", thirdField);
                    // With no decrypted payload the native calls are skipped, so d0005, d0006,
                    // 15084 and 15085 stay absent.
                    if (TextUtils.isEmpty(decryptedPayload)) {
                        return;
                    }

                } catch (Throwable ignored) {
                    return;
                }
                try {
                    long start = System.currentTimeMillis();
                    String controlResult5 = nativeControl.frdControl(5308421, decryptedPayload, 1);
                    long end = System.currentTimeMillis();
                    putReport("d0005", String.valueOf(end - start));
                    if (controlResult5 != null) {
                        try {
                            JSONArray resultArray = new JSONObject(controlResult5.trim()).optJSONArray("14001");
                            if (resultArray != null) {
                                // The array goes in as raw JSON text; upload turns its elements
                                // into strings.
                                putReport("15084", resultArray.toString());
                            }
                        } catch (Throwable ignored) {
                        }
                    }

                    start = System.currentTimeMillis();
                    String controlResult6 = nativeControl.frdControl(5308421, decryptedPayload, 2);
                    end = System.currentTimeMillis();
                    putReport("d0006", String.valueOf(end - start));
                    // Stored as returned; a null or empty result leaves 15085 out.
                    putReport("15085", controlResult6);
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Null and empty values are skipped without removing an earlier entry under the same key. So
     * reportData never holds "", and a key keeps its first non-empty value unless a later
     * non-empty one replaces it.
     */
    public final void putReport(String key, String value) {
        try {
            boolean empty = android.text.TextUtils.isEmpty(value);
            if (!empty) {
                reportData.put(key, value);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * When the first element of the PCMH.gzds pair is empty or the pair is absent, the value from
     * F.getInstance().gzd is used in its place. PCMH.ducf is called only when that value and the
     * pair's second element are both non-empty and differ; a missing pair therefore never triggers
     * it.
     */
    public final void checkMismatch() {
        try {
            Pair adid_pair = PCMH.gzds(context);
            String adid;
            String gzd_m;
            if (adid_pair != null) {
                adid = (String) adid_pair.first;
                gzd_m = (String) adid_pair.second;
            } else {
                adid = "";
                gzd_m = "";
            }
            if (android.text.TextUtils.isEmpty(adid)) {
                adid = F.getInstance().gzd(context);
            }
            if (!android.text.TextUtils.isEmpty(adid)) {
                if (!android.text.TextUtils.isEmpty(gzd_m)) {
                    if (!adid.equals(gzd_m)) {
                        PCMH.ducf(context);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Builds the payload from reportData, posts it, and treats any non-empty response as success.
     * Any throw, such as a malformed 14001 array or a non-numeric 15006, returns false;
     * startReporting then schedules retries.
     */
    public final synchronized boolean upload() {
        boolean errorDetected;

        try {
            Iterator<String> iterator = reportData.keySet().iterator();
            JSONObject payload = new JSONObject();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if ("14001".equals(key)) {
                    // Re-parsed so 14001 goes out as a JSON array rather than as quoted text.
                    payload.put(key, new JSONArray(reportData.get(key)));
                } else if ("15006".equals(key)) {
                    // 15006 goes out as a number, 1 or 0, rather than as "1" or "0".
                    payload.put(key, Integer.parseInt(reportData.get(key)));
                } else if ("15084".equals(key)) {
                    JSONArray rawArray = new JSONArray(reportData.get(key));
                    JSONArray stringArray = new JSONArray();
                    for (int i = 0; i < rawArray.length(); i++) {
                        stringArray.put(String.valueOf(rawArray.get(i)));
                    }
                    payload.put(key, stringArray);
                } else {
                    payload.put(key, reportData.get(key));
                }
            }
            // RequestBuilder.buildRequest wraps the payload; the header carries the platform SDK
            // level, for example "33".
            JSONObject request = RequestBuilder.buildRequest(context, payload, "1072109");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("x-api-ver", String.valueOf(Build.VERSION.SDK_INT));
            // TextUtils.isEmpty is true for null as well, so a null response counts as a failure
            // just like "".
            errorDetected = TextUtils.isEmpty(PCMH.httpPost(context, "s/1/qrr", request.toString(), true, headers));
        } catch (Throwable ignored) {
            return false;
        }
        return !errorDetected;
    }
}
