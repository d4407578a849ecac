/*
 * Decides whether voice work should run in a separate process. shouldUseVoiceProcess checks, in
 * order, a static disable flag, the GlobalConfig switch, the configured brand and model lists,
 * then a built-in device list. Any hit returns false; only a device passing every check gets true.
 */
package com.baidu.baidumaps.voice;

import android.text.TextUtils;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class VoiceProcessPolicy {
    /**
     * Checked first, so while it is true no configuration or device check is consulted.
     */
    private static boolean voiceProcessDisabled = true;

    private static boolean isSpecialDevice() {
        // Brand matches ignore case, but the model codes below must equal getPhoneType exactly.
        if ("SMARTISAN".equalsIgnoreCase(SysOSAPIv2.getInstance().getPhoneBrand())) {
            return true;
        }
        ArrayList<String> models = new ArrayList<String>();
        models.add("SM919");
        models.add("DT1901A");
        models.add("OE106");
        models.add("DE106");
        models.add("OD103");
        models.add("OC105");
        models.add("OC106");
        models.add("OD105");
        models.add("OS103");
        models.add("OS105");
        models.add("YQ601");
        models.add("YQ603");
        models.add("YQ605");
        models.add("YQ607");
        if (models.contains(SysOSAPIv2.getInstance().getPhoneType())) {
            return true;
        }
        return false;
    }

    private static boolean isBrandOrModeListed() {
        String brandString = GlobalConfig.getInstance().getVoiceProcessBrandList();
        String modeString = GlobalConfig.getInstance().getVoiceProcessModeList();
        // Both lists feed one buffer, so a brand placed in the model list, or a model in the brand
        // list, still matches.
        ArrayList<String> buffer = new ArrayList<String>();
        try {
            if (!TextUtils.isEmpty(brandString)) {
                JSONArray jsonArray = new JSONArray(brandString);
                if (jsonArray.length() > 0) {
                    for (int index = 0; index < jsonArray.length(); ++index) {
                        buffer.add(jsonArray.optString(index));
                    }
                }
            }
        } catch (JSONException e) {
        }
        // A malformed brand list is skipped above without affecting this one; the model list is
        // parsed independently.
        try {
            if (!TextUtils.isEmpty(modeString)) {
                JSONArray jsonArray = new JSONArray(modeString);
                if (jsonArray.length() > 0) {
                    for (int index = 0; index < jsonArray.length(); ++index) {
                        buffer.add(jsonArray.optString(index));
                    }
                }
            }
        } catch (JSONException e) {
        }
        if (buffer.size() > 0) {
            // The brand is lowercased before lookup, so only lowercase entries can match: a brand
            // "Acme" matches the entry "acme" but not "Acme".
            if (buffer.contains(SysOSAPIv2.getInstance().getPhoneBrand().toLowerCase())) {
                return true;
            }
            if (buffer.contains(SysOSAPIv2.getInstance().getPhoneType())) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldUseVoiceProcess() {
        if (voiceProcessDisabled) {
            return false;
        } else if (GlobalConfig.getInstance().getVoiceProcessSwitch() == 0) {
            return false;
        } else if (isBrandOrModeListed()) {
            return false;
        } else if (isSpecialDevice()) {
            return false;
        } else {
            return true;
        }
    }
}
