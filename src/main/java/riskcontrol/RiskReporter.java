/*
 * Builds a JSON report of hashed device identifiers, posts it to the "s/1/qrc" path and returns
 * the raw response, which RemoteConfigLoader parses into this class's static fields. Each
 * identifier hash is cached in the config preferences under its own key and recomputed only when
 * the cached value is empty, so later reports reuse stored hashes. rmfJson is both written by
 * applyConfig and read here when the friend flag is off. Any exception while building or posting
 * yields "".
 */
package riskcontrol;

import util.HashUtil;
import util.RequestBuilder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import app.prefs3.SharedPrefsStore;

import com.baidu.sofire.ac.F;
import com.baidu.sofire.ac.PCMH;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import device.DeviceInfo;

/**
 * 设备信息上报器
 * <p>
 * reportDeviceInfo() 收集设备标识的哈希值并 POST 到 s/1/qrc，
 * 返回的原始响应由 RemoteConfigLoader 解析，解析结果保存在本类的静态字段中。
 */
public class RiskReporter {
  // 服务端返回的 sig 解码后的内容
  public static String decodedSig = "";
  // 服务端返回的 sgs.3
  public static String sgsValue = "";
  // 服务端返回的签名（hash 后）
  public static String signature = "";
  // 服务端返回的 drf 原始 JSON
  public static String drfJson = "";
  // 服务端返回的 rmf 原始 JSON
  public static String rmfJson = "";

  /**
   * 收集设备标识并上报
   * <p>
   * 各项标识的哈希值缓存在 SharedPreferences 中，缺失时重新计算并写回。
   *
   * @param context Application Context
   * @return 服务端响应 JSON（含 sig、drf、rmf、sgs 等字段），失败返回空字符串
   */
  public static String reportDeviceInfo(Context context) {
    try {
      // 1. 构建请求体
      JSONObject inside = new JSONObject();
      // 4: 优先取 PCMH.gzds 的结果，为空时取 F.gzd
      Pair z2sResult = PCMH.gzds(context);
      String z2s = (z2sResult != null) ? (String) z2sResult.first : "";
      // Key "4" takes the first element of the gzds pair when it is non-empty, otherwise the gzd
      // result; a null pair counts as empty.
      inside.put("4", TextUtils.isEmpty(z2s) ? F.getInstance().gzd(context) : z2s);

      // 2. 构建 device 字段
      JSONObject device = new JSONObject();
      SharedPrefsStore sp = new SharedPrefsStore(context);

      // 2.1 f 字段：各项缓存的哈希值
      JSONObject drf = new JSONObject();
      // Slot "1" echoes the drf "2" tag that applyConfig last saved, or "" before any save.
      drf.put("1", sp.cfgPrefs.getString("g_d_d_v", ""));

      String macMd5 = sp.cfgPrefs.getString("g_ma_m", "");
      // An empty cache triggers a fresh read. If the MAC is also empty, nothing is cached, slot
      // "2" gets "", and the read is retried on the next report; the slots below follow the same
      // pattern.
      if (TextUtils.isEmpty(macMd5)) {
        String mac = DeviceInfo.getMacAddress(context);
        if (!TextUtils.isEmpty(mac)) {
          // Lowercasing before hashing makes "AA:BB" and "aa:bb" produce the same cached hash.
          macMd5 = HashUtil.hash(mac.toLowerCase());
          sp.cfgEditor.putString("g_ma_m", macMd5);
          sp.commit();
        }
      }
      drf.put("2", macMd5);

      String modelMd5 = sp.cfgPrefs.getString("g_mo_m", "");
      if (TextUtils.isEmpty(modelMd5)) {
        String model = DeviceInfo.getModel(context);
        if (!TextUtils.isEmpty(model)) {
          modelMd5 = HashUtil.hash(model.toLowerCase());
          sp.cfgEditor.putString("g_mo_m", modelMd5);
          sp.commit();
        }
      }
      drf.put("3", modelMd5);

      String buildIdMd5 = sp.cfgPrefs.getString("g_bu_m", "");
      if (TextUtils.isEmpty(buildIdMd5)) {
        // Unlike the other slots, Build.ID is hashed without an emptiness check, so an empty ID is
        // hashed and cached as well.
        buildIdMd5 = HashUtil.hash(Build.ID.toLowerCase());
        sp.cfgEditor.putString("g_bu_m", buildIdMd5);
        sp.commit();
      }
      drf.put("4", buildIdMd5);

      String runtimeNameMd5 = sp.cfgPrefs.getString("g_rn_m", "");
      if (TextUtils.isEmpty(runtimeNameMd5)) {
        String runtimeName = RequestBuilder.getRuntimeName(context);
        if (!TextUtils.isEmpty(runtimeName)) {
          runtimeNameMd5 = HashUtil.hash(runtimeName.toLowerCase());
          sp.cfgEditor.putString("g_rn_m", runtimeNameMd5);
          sp.commit();
        }
      }
      drf.put("5", runtimeNameMd5);

      String runtimeVerMd5 = sp.cfgPrefs.getString("g_rv_m", "");
      if (TextUtils.isEmpty(runtimeVerMd5)) {
        String runtimeVer = RequestBuilder.getRuntimeVersion(context);
        if (!TextUtils.isEmpty(runtimeVer)) {
          runtimeVerMd5 = HashUtil.hash(runtimeVer.toLowerCase());
          sp.cfgEditor.putString("g_rv_m", runtimeVerMd5);
          sp.commit();
        }
      }
      drf.put("6", runtimeVerMd5);

      String baseBandVerMd5 = sp.cfgPrefs.getString("g_bvr_m", "");
      if (TextUtils.isEmpty(baseBandVerMd5)) {
        String baseBandVer = DeviceInfo.getBasebandVersion(context);
        if (!TextUtils.isEmpty(baseBandVer)) {
          baseBandVerMd5 = HashUtil.hash(baseBandVer.toLowerCase());
          sp.cfgEditor.putString("g_bvr_m", baseBandVerMd5);
          sp.commit();
        }
      }
      drf.put("7", baseBandVerMd5);
      // drf is added to device here but still receives slot "9" below; put stores the object
      // itself, so that later slot appears in the body too.
      device.put("f", drf);

      // 2.2 rmf 规则：未启用时取内存中的值，启用时解密本地存储的值
      String ruleConfigStored;
      try {
        SharedPrefsStore frdPrefsStore = new SharedPrefsStore(context);
        boolean friendEnabled = frdPrefsStore.isFriendEnabled();
        // Mirrors applyConfig: with the flag off, the rules come from the in-memory rmfJson; with
        // it on, they come from the decrypted preference value. Any failure leaves them empty.
        if (!friendEnabled) {
          ruleConfigStored = rmfJson;
        } else {
          String encryptedRule = frdPrefsStore.cfgPrefs.getString("tk_rm_py_frd", "");
          if (!TextUtils.isEmpty(encryptedRule) && !TextUtils.isEmpty(encryptedRule)) {
            ruleConfigStored = PCMH.localDecrypt(encryptedRule);
          } else {
            ruleConfigStored = "";
          }
        }
      } catch (Throwable ignored) {
        ruleConfigStored = "";
      }
      // Empty rules send slot "9" as "", while rules that fail to parse as JSON leave slot "9" out
      // entirely because the exception is swallowed.
      if (TextUtils.isEmpty(ruleConfigStored)) {
        drf.put("9", "");
      } else {
        try {
          JSONObject ruleJson = new JSONObject(ruleConfigStored);
          drf.put("9", ruleJson.optString("2", ""));
        } catch (Throwable ignored) {
        }
      }

      // 3. 最终 body：{"4": ..., "module_section": [{"f": {...}}]}
      JSONArray moduleArray = new JSONArray();
      moduleArray.put(device);

      inside.put("module_section", moduleArray);

      // 4. 构建 HTTP Headers
      HashMap<String, String> headers = new HashMap<>();
      // The header carries the device API level as text, for example "33" on Android 13.
      headers.put("x-api-ver", String.valueOf(Build.VERSION.SDK_INT));

      // The path, body, flag and headers go to PCMH.httpPost; its result, or "" if anything above
      // throws, is what applyConfig receives.
      return PCMH.httpPost(
              context,
              "s/1/qrc",
              inside.toString(),
              true,
              headers
      );
    } catch (Throwable t) {
      return "";
    }
  }
}
