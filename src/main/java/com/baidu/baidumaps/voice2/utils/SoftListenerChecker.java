/*
 * Decides whether voice input uses soft listening by running four checks in turn: an in-class
 * flag, a remote on/off switch, remotely configured brand and model lists, and a hard-coded device
 * list. The first check that holds returns true. The JSON parsing and list building run only when
 * the earlier checks fail.
 */
package com.baidu.baidumaps.voice2.utils;

import android.text.TextUtils;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 判断是否启用软监听语音输入
 */
public class SoftListenerChecker {

    private static boolean forceSoftListener = false;

    /**
     * 针对特殊手机用户
     */
    private static boolean isSpecialPhone() {
        // The brand match here ignores case, unlike the model list below, which must match
        // exactly.
        if("SMARTISAN".equalsIgnoreCase(SysOSAPIv2.getInstance().getPhoneBrand())){
            return true;
        }

        List<String> specialPhoneList = new ArrayList<>();
        specialPhoneList.add("SM919");
        specialPhoneList.add("DT1901A");
        specialPhoneList.add("OE106");
        specialPhoneList.add("DE106");
        specialPhoneList.add("OD103");
        specialPhoneList.add("OC105");
        specialPhoneList.add("OC106");
        specialPhoneList.add("OD105");
        specialPhoneList.add("OS103");
        specialPhoneList.add("OS105");
        specialPhoneList.add("YQ601");
        specialPhoneList.add("YQ603");
        specialPhoneList.add("YQ605");
        specialPhoneList.add("YQ607");

        if(specialPhoneList.contains(SysOSAPIv2.getInstance().getPhoneType())){
            return true;
        }
        return false;
    }


    /**
     * 是否在软监听配置的品牌或机型列表内
     */
    private static boolean isInVoiceSoftListenerConfig() {

        // 需要加入软监听的品牌
        String brandConfigJsonStr = GlobalConfig.getInstance().getVoiceInputSoftListenerBrandList();
        // 需要加入软监听的机型
        String modeConfigJsonStr = GlobalConfig.getInstance().getVoiceInputSoftListenerModeList();

        // Brand and model entries go into one list, so a model name placed in the brand config
        // still matches, and the reverse. Malformed JSON in one config is skipped without
        // discarding entries already read from the other.
        List<String> configList = new ArrayList<String>();
        try {
            if (!TextUtils.isEmpty(brandConfigJsonStr)) {
                JSONArray config = new JSONArray(brandConfigJsonStr);

                if (config.length() > 0) {
                    for (int i = 0; i < config.length(); i++) {
                        configList.add(config.optString(i));
                    }
                }
            }
        } catch (JSONException e) {
            // 配置格式错误时忽略
        }

        try {
            if (!TextUtils.isEmpty(modeConfigJsonStr)) {
                JSONArray config = new JSONArray(modeConfigJsonStr);

                if (config.length() > 0) {
                    for (int i = 0; i < config.length(); i++) {
                        configList.add(config.optString(i));
                    }
                }
            }
        } catch (JSONException e) {
            // 配置格式错误时忽略
        }

        // The reported brand is lowercased before lookup but the config entries are not, so brands
        // must be listed in lower case. With ["xiaomi"] a phone reporting "Xiaomi" matches; with
        // ["Xiaomi"] it does not. Models are compared exactly as reported.
        return configList.size() > 0 && (configList.contains(SysOSAPIv2.getInstance().getPhoneBrand().toLowerCase())
                || configList.contains(SysOSAPIv2.getInstance().getPhoneType()));
    }

    /**
     * 是否加软语音
     */
    public static boolean isSoftListenerEnabled() {
        if (forceSoftListener) {
            return true;
        }
        // A switch value of 1 turns on soft listening for every device; any other value falls
        // through to the list checks.
        if (GlobalConfig.getInstance().getVoiceInputSoftListenerSwitch() == 1) { // 一键开启
            return true;
        }
        if (isInVoiceSoftListenerConfig()) { // 在安卓软语音配置的手机列表内
            return true;
        }
        if (isSpecialPhone()) {
            return true;
        }
        return false;
    }
}
