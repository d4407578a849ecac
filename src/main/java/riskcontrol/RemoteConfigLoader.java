/*
 * Fetches remote risk-control configuration and spreads it over preferences and RiskReporter's
 * static fields. applyConfig first calls RiskReporter.reportDeviceInfo for the raw response and
 * records the attempt time and whether a response arrived. It then parses the response and applies
 * its sections in order, each inside its own try block so that a failure in one does not stop the
 * next. The loader is a lazily created singleton, and applyConfig is synchronized on that
 * instance.
 */
package riskcontrol;

import util.HashUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import app.prefs3.SharedPrefsStore;

import com.baidu.sofire.ac.PCMH;

import org.json.JSONObject;

import device.DeviceInfo;

/**
 * 远程配置加载器
 * <p>
 * 负责解析服务端返回的配置数据并持久化到 SharedPreferences：
 * 1. sec["1"] → frd01，原样保存为 JSON 字符串
 * 2. sig → g_e_s_m（hash 后保存），解码结果存入 RiskReporter.decodedSig
 * 3. sgs.3 → RiskReporter.sgsValue
 * 4. drf → RiskReporter.drfJson，drf.2 → g_d_d_v
 * 5. rmf → 启用时加密保存到 tk_rm_py_frd，否则存入 RiskReporter.rmfJson
 */
public class RemoteConfigLoader {

    @SuppressLint("StaticFieldLeak")
    public static volatile RemoteConfigLoader instance;
    public final Context context;

    public RemoteConfigLoader(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field; the first caller's context is kept and later
     * contexts are ignored.
     */
    public static RemoteConfigLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteConfigLoader.class) {
                if (instance == null) {
                    instance = new RemoteConfigLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * 上报设备信息获取远程配置并应用到各处
     *
     * @return 获取到非空响应且解析成功时返回 true
     */
    public synchronized boolean applyConfig() {
        SharedPrefsStore prefsStore;
        JSONObject jsonObject;
        try {
            // reportDeviceInfo returns "" on its own failures, which lands in the empty branch
            // below and is recorded as an unsuccessful attempt.
            String cloudControlResponse = RiskReporter.reportDeviceInfo(context);
            prefsStore = new SharedPrefsStore(context);

            if (TextUtils.isEmpty(cloudControlResponse)) {
                prefsStore.saveTarget(System.currentTimeMillis(), false);
                return false;
            }

            prefsStore.saveTarget(System.currentTimeMillis(), true);

            // If the response is not valid JSON, the method returns false, but the attempt has
            // already been saved as successful.
            jsonObject = new JSONObject(cloudControlResponse);
        } catch (Throwable e) {
            return false;
        }

        // sec → frd01
        try {
            JSONObject secObj = jsonObject.optJSONObject("sec");
            // Only a JSON object stored under "1" is saved; a string or number there makes
            // optJSONObject return null, so it is skipped.
            if (secObj != null && secObj.has("1")) {
                JSONObject frd01Obj = secObj.optJSONObject("1");
                if (frd01Obj != null) {
                    String frd01Json = frd01Obj.toString();
                    prefsStore.gzEditor.putString("frd01", frd01Json);
                    prefsStore.gzEditor.commit();
                }
            }
        } catch (Throwable ignored) {
        }

        // sig → g_e_s_m
        try {
            String newSign = jsonObject.optString("sig");
            if (!TextUtils.isEmpty(newSign)) {
                // The hash is written to signature and to the config store before decoding; if the
                // Base64 or DeviceInfo decode throws, those two are already updated while
                // decodedSig keeps its old value.
                RiskReporter.signature = HashUtil.hash(newSign);
                prefsStore.cfgEditor.putString("g_e_s_m", RiskReporter.signature);
                prefsStore.cfgEditor.commit();
                RiskReporter.decodedSig = new String(DeviceInfo.decode(
                        Base64.decode(newSign.getBytes(), Base64.DEFAULT)), "utf-8");
            }
            // 提取 sgs.3
            JSONObject sgsObj = jsonObject.optJSONObject("sgs");
            // sgsValue keeps its previous value when "sgs" is absent, and it is also skipped when
            // the sig step above throws, because both share one try.
            if (sgsObj != null) {
                RiskReporter.sgsValue = sgsObj.optString("3", "");
            }
        } catch (Throwable ignored) {
        }

        // drf → g_d_d_v
        try {
            JSONObject drfObj = jsonObject.optJSONObject("drf");
            if (drfObj != null) {
                RiskReporter.drfJson = drfObj.toString();
                // optString returns "" when key "2" is missing, so the stored tag is then
                // overwritten with "".
                String deviceTag = drfObj.optString("2");
                prefsStore.cfgEditor.putString("g_d_d_v", deviceTag);
                prefsStore.commit();
            } else {
                // drfJson is cleared when the response carries no drf object.
                RiskReporter.drfJson = "";
            }
        } catch (Throwable ignored) {
        }

        // rmf → tk_rm_py_frd
        try {
            JSONObject rmfObj = jsonObject.optJSONObject("rmf");
            if (rmfObj != null) {
                // The friend flag decides where rules live: when it is off they stay in memory
                // only, and when it is on they are stored encrypted in preferences and the
                // in-memory copy is cleared.
                boolean enabled = prefsStore.isFriendEnabled();
                if (!enabled) {
                    RiskReporter.rmfJson = rmfObj.toString();
                    // 清除已存储的规则
                    if (!TextUtils.isEmpty(prefsStore.cfgPrefs.getString("tk_rm_py_frd", ""))) {
                        SharedPreferences.Editor editor = prefsStore.context
                                .getSharedPreferences("fffppcfg", 4).edit();
                        editor.remove("tk_rm_py_frd");
                        editor.commit();
                    }
                    // Returning here skips the rmfJson reset below, so the in-memory rules set
                    // just above survive.
                    return true;
                }
                // 加密后持久化存储规则，加密失败时存空串
                String rmfJsonStr = rmfObj.toString();
                if (!TextUtils.isEmpty(rmfJsonStr)) {
                    String encryptedRule = "";
                    // If encryption throws, encryptedRule stays "" and that empty string is still
                    // written, which replaces any earlier stored rule.
                    try {
                        encryptedRule = TextUtils.isEmpty(rmfJsonStr) ? "" :
                                PCMH.localEncrypt(rmfJsonStr);
                    } catch (Throwable ignored) {
                    }
                    try {
                        prefsStore.cfgEditor.putString("tk_rm_py_frd", encryptedRule);
                        prefsStore.cfgEditor.commit();
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable ignored) {
            // An exception anywhere in this section returns true at once and leaves rmfJson as it
            // was.
            return true;
        }
        // Reached when rmf is absent or the flag is on; either way the in-memory copy is emptied.
        RiskReporter.rmfJson = "";

        // true only says that a non-empty response parsed as JSON, whichever sections were
        // actually applied.
        return true;
    }
}
