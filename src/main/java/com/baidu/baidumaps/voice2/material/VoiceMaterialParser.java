/*
 * Turns a list of cloud-delivered material records into typed voice configuration, one tag per
 * call. loadMaterials parses each valid record's content as JSON, URL-decodes and parses its ext
 * string, and indexes the ext objects by page_name. The tag then selects one parse method, which
 * reads either that page-keyed map or the last ext object the loop produced. Results land in the
 * public fields, and each call overwrites only the field tied to its tag, so a caller loads each
 * tag separately and reads the matching field afterwards. Several parse methods also push values
 * into GlobalConfig or Preferences as a side effect.
 */
package com.baidu.baidumaps.voice2.material;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.mertialcenter.model.MaterialModel;
import com.baidu.platform.comapi.map.config.Preferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.model.VoiceBannerModel;
import voice.model.VoiceCloudControlModel;
import voice.model.VoiceCloudKeyboardModel;
import voice.model.VoiceKeyboardModel;
import voice.model.VoiceModeModel;
import voice.model.VoiceNewMessageModel;
import voice.model.VoicePanelConfig;
import voice.model.VoiceSpeechConfig;
import voice.model.VoiceSpeechConfigModel;
import voice.model.VoiceStatusModel;
import voice.model.VoiceTipsArrays;
import voice.model.VoiceTipsEntry;
import voice.model.VoiceTipsList;
import voice.model.VoiceTipsMainModel;
import voice.model.VoiceTipsModel;

public class VoiceMaterialParser {
    /**
     * The public fields below hold parse results. Each loadMaterials call assigns at most one of
     * them, chosen by the tag, and leaves the others as they were.
     */
    public VoicePanelConfig panelConfig;

    public VoiceTipsArrays timeoutTtsConfig;

    public VoiceTipsMainModel bubbleConfig;

    public VoicePanelConfig guideConfig;

    public VoiceSpeechConfig speechCloudConfig;

    public VoiceCloudKeyboardModel voiceButtonConfig;

    public VoiceCloudControlModel wakeupSwitchConfig;

    public VoiceKeyboardModel agentsConfig;

    public VoiceNewMessageModel newMessageConfig;

    public VoiceBannerModel bluetoothConfig;

    public VoiceTipsModel searchPoiDetailBubble;

    public VoiceSpeechConfigModel searchBubbleConfig;

    public VoiceModeModel processSwitchConfig;

    public VoiceStatusModel inputSoftListenerConfig;

    public VoiceTipsList voiceReplyConfig;

    /**
     * Tag strings compared with the tag argument of loadMaterials to pick which parser runs and
     * which field it fills.
     */
    public static final String VOICE_PANEL = "voice_panel";

    public static final String NEW_VOICE_TIMEOUT_TTS = "new_voice_timeout_tts";

    public static final String NEW_VOICE_BUBBLE = "new_voice_bubble";

    public static final String NEW_VOICE_GUIDE = "new_voice_guide";

    public static final String SPEECH_CLOUD_CONFIG = "speech_cloud_config";

    public static final String VOICE_BUTTON = "voice_button";

    public static final String BLUETOOTH_BROADCAST = "bluetooth_broadcast";

    public static final String VOICE_NEW_MESSAGE = "voice_new_message";

    public static final String VOICE_AGENTS = "voice_agents";

    public static final String SEARCH_VOICE_BUBBLE = "search_voice_bubble";

    public static final String SEARCH_VOICE_BUBBLE_CONFIG = "search_voice_bubble_config";

    public static final String VOICE_PROCESS_SWITCH = "voice_process_switch";

    public static final String VOICE_INPUTSOFTLISTENER_SWITCH = "voice_inputsoftlistener_switch";

    public static final String VOICE_REPLY = "voice_reply";

    public static final String VOICE_NEW = "voice_new";

    public static final String VOICE = "voice";

    /**
     * Null or empty input returns at once and leaves every field unchanged. The tag is matched
     * with equals on the constants, so a null or unknown tag still runs the loop but assigns
     * nothing.
     */
    public void loadMaterials(List<MaterialModel> materials, String tag) throws JSONException {
        if (materials == null || materials.size() == 0) {
            return;
        }
        // Keyed by page_name, and the first record kept wins. For example, two records with
        // page_name from_main_page leave only the earlier one in the map.
        HashMap<String, JSONObject> cloudControlMap = new HashMap<String, JSONObject>();
        // Declared outside the loop so their last values survive it. The single-object tags below
        // read pageObj from the last record whose content parsed and extObj from the last record
        // whose ext parsed, and these need not be the same record.
        JSONObject pageObj = null;
        JSONObject extObj = null;
        for (MaterialModel material : materials) {
            // Records failing isMaterialValid are skipped before any parsing.
            if (!material.isMaterialValid()) {
                continue;
            }
            try {
                // Unparseable content skips the record and leaves pageObj as it was. A record
                // whose content parses replaces pageObj even if its ext later proves empty or
                // invalid.
                pageObj = new JSONObject(material.content);
            } catch (Exception e) {
                continue;
            }
            try {
                String ext = pageObj.optString("ext");
                if (TextUtils.isEmpty(ext)) {
                    continue;
                }
                // ext arrives URL-encoded, so it is decoded before being parsed as JSON. A
                // malformed escape makes URLDecoder throw IllegalArgumentException, which the
                // surrounding catch turns into a skip.
                ext = decodeUrlParam(ext);
                if (TextUtils.isEmpty(ext))
                    continue;
                extObj = new JSONObject(ext);
            } catch (Exception e) {
                continue;
            }
            try {
                String key = extObj.optString("page_name");
                // Records without page_name stay out of the map but still remain in extObj for the
                // single-object tags.
                if (!TextUtils.isEmpty(key)) {
                    if (!cloudControlMap.containsKey(key)) {
                        cloudControlMap.put(key, extObj);
                    }
                }
            } catch (Exception e) {
                continue;
            }
        }
        // The panel, timeout, bubble, guide and search bubble tags read the page-keyed map. The
        // other tags read only the leftover extObj, and sometimes pageObj, so for them only one
        // record counts.
        if(VOICE_PANEL.equals(tag)){
            panelConfig = parsePanel(cloudControlMap);
        }else if(NEW_VOICE_TIMEOUT_TTS.equals(tag)){
            timeoutTtsConfig = parseTimeoutTts(cloudControlMap);
        }else if(NEW_VOICE_BUBBLE.equals(tag)){
            bubbleConfig = parseBubble(cloudControlMap);
        }else if(NEW_VOICE_GUIDE.equals(tag)){
            guideConfig = parseGuide(cloudControlMap);
        }else if(SPEECH_CLOUD_CONFIG.equals(tag)){
            speechCloudConfig = parseSpeechCloud(extObj);
        }else if(VOICE_BUTTON.equals(tag)){
            voiceButtonConfig = parseVoiceButton(extObj);
        }else if(BLUETOOTH_BROADCAST.equals(tag)){
            bluetoothConfig = parseBluetoothBroadcast(extObj, pageObj);
        }else if(VOICE_AGENTS.equals(tag)){
            agentsConfig = parseAgents(extObj);
        }else if (VOICE_NEW_MESSAGE.equals(tag)) {
            newMessageConfig = parseNewMessage(extObj, pageObj);
        } else if (SEARCH_VOICE_BUBBLE.equals(tag)) {
            searchPoiDetailBubble = parseSearchPoiDetailBubble(cloudControlMap);
        }else if (SEARCH_VOICE_BUBBLE_CONFIG.equals(tag)) {
            searchBubbleConfig = parseSearchBubbleConfig(extObj);
        }else if (VOICE_PROCESS_SWITCH.equals(tag)) {
            processSwitchConfig = parseProcessSwitch(extObj);
        }else if (VOICE_INPUTSOFTLISTENER_SWITCH.equals(tag)) {
            inputSoftListenerConfig = parseInputSoftListener(extObj);
        }else if (VOICE_REPLY.equals(tag)) {
            voiceReplyConfig = parseVoiceReply(extObj);
        }
    }
    /**
     * Decodes percent escapes and '+' as UTF-8, and returns null or empty input unchanged. UTF-8
     * is a required charset, so the raw-text fallback is not expected to run.
     * IllegalArgumentException from a bad escape is not caught here and reaches the caller.
     */
    private String decodeUrlParam(String rawUrl) {
        if (TextUtils.isEmpty(rawUrl))
            return rawUrl;
        String newUrl = null;
        try {
            newUrl = URLDecoder.decode(rawUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            newUrl = rawUrl;
        }
        return newUrl;
    }

    /**
     * Expects a non-null object. Reads open and version from the nested wakeup_switch object, and
     * when that object is absent the returned model keeps its default field values.
     */
    private VoiceCloudControlModel parseWakeupSwitch(JSONObject object) {
        VoiceCloudControlModel wakeup = new VoiceCloudControlModel();
        JSONObject obj = object.optJSONObject("wakeup_switch");
        if (obj != null){
            wakeup.open = obj.optString("open");
            wakeup.version = obj.optString("version");
        }
        return wakeup;
    }

    /**
     * Only the first element of the data array is read. A missing array, a non-object first
     * element or a null input still yields a non-null model with default fields.
     */
    private VoiceCloudKeyboardModel parseVoiceButton(JSONObject object){
        VoiceCloudKeyboardModel cloudmodel = new VoiceCloudKeyboardModel();
        if (object != null){
            JSONArray json = object.optJSONArray("data");
            if (json != null){
                JSONObject data = json.optJSONObject(0);
                if (data != null){
                    cloudmodel.cid = data.optString("cid");
                    cloudmodel.title = data.optString("title");
                    cloudmodel.subtitle = data.optString("subtitle");
                    cloudmodel.recInfo = data.optString("recinfo");
                    cloudmodel.shell = data.optString("shell");
                }
            }
        }
        return cloudmodel;
    }

    /**
     * For each page key present in the map, stores that page's title list as a JSONArray, and
     * absent pages leave their field untouched. from_walk_navi_page fills quareToPageTips and
     * from_cycle_navi_page fills bikeNaviPageTips.
     */
    private VoiceTipsArrays parseTimeoutTts(HashMap<String, JSONObject> cloudControlMap) {
        VoiceTipsArrays voiceTipsListItem = new VoiceTipsArrays();
        if (cloudControlMap != null) {
            if (cloudControlMap.containsKey("from_main_page")) {
                // parseTitles never returns null, so a page whose data fails to parse yields an
                // empty JSONArray rather than an unset field.
                voiceTipsListItem.mainPageTips = new JSONArray(
                        parseTitles(cloudControlMap.get("from_main_page")));
            }
            if (cloudControlMap.containsKey("from_route_page")) {
                voiceTipsListItem.routePageTips = new JSONArray(
                        parseTitles(cloudControlMap.get("from_route_page")));
            }
            if (cloudControlMap.containsKey("from_route_input_page")) {
                voiceTipsListItem.routeInputPageTips = new JSONArray(
                        parseTitles(cloudControlMap.get("from_route_input_page")));
            }
            if (cloudControlMap.containsKey("from_route_result_page")) {
                voiceTipsListItem.routeResultPageTips = new JSONArray(
                        parseTitles(cloudControlMap.get("from_route_result_page")));
            }
            if (cloudControlMap.containsKey("from_multiple_result_select_page")) {
                voiceTipsListItem.multipleResultSelectPageTips = new JSONArray(
                        parseTitles(cloudControlMap.get("from_multiple_result_select_page")));
            }
            if (cloudControlMap.containsKey("from_search_page")) {
                voiceTipsListItem.searchPageTips = new JSONArray(
                        parseTitles(cloudControlMap.get("from_search_page")));
            }
            if (cloudControlMap.containsKey("from_poi_list_page")) {
                voiceTipsListItem.poiListPageTips = new JSONArray(
                        parseTitles(cloudControlMap.get("from_poi_list_page")));
            }
            if (cloudControlMap.containsKey("from_navi_page")) {
                voiceTipsListItem.naviPageTips = new JSONArray(
                        parseTitles(cloudControlMap.get("from_navi_page")));
            }
            if (cloudControlMap.containsKey("from_walk_navi_page")) {
                voiceTipsListItem.quareToPageTips = new JSONArray(
                        parseTitles(cloudControlMap.get("from_walk_navi_page")));
            }
            if (cloudControlMap.containsKey("from_cycle_navi_page")) {
                voiceTipsListItem.bikeNaviPageTips = new JSONArray(
                        parseTitles(cloudControlMap.get("from_cycle_navi_page")));
            }
        }
        return voiceTipsListItem;
    }

    /**
     * Copies each page's whole ext object by key. get returns null for an absent key, so a missing
     * page leaves its field null. voice_music_play is read from the same map even though it has no
     * from_ prefix.
     */
    private VoicePanelConfig parsePanel(HashMap<String, JSONObject> cloudControlMap) {
        VoicePanelConfig item = new VoicePanelConfig();
        if (cloudControlMap != null) {
            item.mainPage = cloudControlMap.get("from_main_page");
            item.routePage = cloudControlMap.get("from_route_page");
            item.routeInputPage = cloudControlMap.get("from_route_input_page");
            item.routeResultPage = cloudControlMap.get("from_route_result_page");
            item.multipleResultSelectPage = cloudControlMap.get("from_multiple_result_select_page");
            item.searchPage = cloudControlMap.get("from_search_page");
            item.poiListPage = cloudControlMap.get("from_poi_list_page");
            item.usercenterPage = cloudControlMap.get("from_usercenter_page");
            item.nearbyPage = cloudControlMap.get("from_nearby_page");
            item.naviPage = cloudControlMap.get("from_navi_page");
            item.lightNaviPage = cloudControlMap.get("from_light_navi_page");
            item.quareToPage = cloudControlMap.get("from_walk_navi_page");
            item.cycleNaviPage = cloudControlMap.get("from_cycle_navi_page");
            item.sceneryPage = cloudControlMap.get("from_scenery_page");
            item.commutePage = cloudControlMap.get("from_commute_page");
            item.voiceMusicPlay = cloudControlMap.get("voice_music_play");
        }
        return item;
    }

    /**
     * Only the main page and route page entries are carried over.
     */
    private VoiceTipsMainModel parseBubble(HashMap<String, JSONObject> cloudControlMap) {
        VoiceTipsMainModel item = new VoiceTipsMainModel();
        if (cloudControlMap != null) {
            item.mainPageTips = cloudControlMap.get("from_main_page");
            item.routePageTips = cloudControlMap.get("from_route_page");
        }
        return item;
    }

    /**
     * Reuses VoicePanelConfig but fills only the nearby, user center and main page entries, and
     * the rest keep their defaults.
     */
    private VoicePanelConfig parseGuide(HashMap<String, JSONObject> cloudControlMap) {
        VoicePanelConfig item = new VoicePanelConfig();
        if (cloudControlMap != null) {
            item.nearbyPage = cloudControlMap.get("from_nearby_page");
            item.usercenterPage = cloudControlMap.get("from_usercenter_page");
            item.mainPage = cloudControlMap.get("from_main_page");
        }
        return item;
    }

    /**
     * Returns null for null input. Otherwise it returns a fully read config whose throttling
     * values are also written into GlobalConfig.
     */
    private VoiceSpeechConfig parseSpeechCloud(JSONObject object) {
        VoiceSpeechConfig item = null;
        if(object != null){
            item = new VoiceSpeechConfig();
            // Only 0 and 1 are mapped, so any other value, such as 2, leaves oneshot at the
            // model's default.
            int oneshot = object.optInt("oneshot", 0);
            if(oneshot == 1){
                item.oneshot = true;
            }else if(oneshot == 0){
                item.oneshot = false;
            }

            item.showMaxDaily = object.optInt("bubble_max_daily", 0);
            item.showInterval = object.optLong("bubble_interval", 0);
            item.sugPage = object.optInt("is_show_sug_page", 0);
            item.bubbleDuration = object.optInt("bubble_duration", 0);
            item.guideInterval = object.optLong("guide_interval", 0);
            item.guideMax = object.optInt("guide_max_daily", 0);
            // Absent keys fall back to the literal defaults given here; for example,
            // wakeup_max_show_time defaults to 5 and wakeup to 1.
            item.wakeupDesc = object.optString("wakeup_desc", "喊“小度小度”唤起语音");
            item.wakeupButtonDesc = object.optString("wakeup_button_desc", "立即开启");
            item.wakeupUrl = object.optString("wakeup_url", "baidumap://map/gopage?page=voiceSettingPage&mode=NORMAL_MODE&poproot=no&wakeup=yes");
            item.wakeupMaxShowTime = object.optInt("wakeup_max_show_time", 5);
            item.wakeup = object.optInt("wakeup", 1);
            // guideDesc and guideVersion come from the entrance_action keys, not from guide_ keys.
            item.guideDesc = object.optString("entrance_action", "default");
            item.guideVersion = object.optInt("entrance_action_interval", 0);

            // These writes run on every non-null parse, so the latest speech_cloud_config load
            // replaces the global guide, bubble and suggestion settings, and a key missing from
            // the JSON writes 0.
            GlobalConfig.getInstance().setVoiceGuidCloudMaxTimes(item.guideMax);
            GlobalConfig.getInstance().setVoiceGuideCloudInterval(item.guideInterval);
            GlobalConfig.getInstance().setVoiceBubbleCloudMaxTimes(item.showMaxDaily);
            GlobalConfig.getInstance().setVoiceBubbleCloudInterval(item.showInterval);
            GlobalConfig.getInstance().setVoiceKeyboardSug(item.sugPage);
        }
        return item;
    }


    /**
     * Expects data to be a URL-encoded string holding a JSON array of objects with a title. Two
     * elements titled A and B give [A, B], and an element without a title adds an empty string. A
     * missing data key, a bad escape or a non-object element ends the loop through the catch,
     * returning the titles collected so far, possibly none.
     */
    private ArrayList parseTitles(JSONObject object) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            String data = object.getString("data");
            JSONArray tipsArray = new JSONArray(decodeUrlParam(data));
            for (int i = 0; i < tipsArray.length(); i++) {
                list.add(tipsArray.getJSONObject(i).optString("title"));
            }
        } catch (JSONException | IllegalArgumentException e) {

        }
        return list;
    }

    /**
     * The agent flag defaults to 1, so an object without it enables agents, while values other
     * than 0 or 1 leave enabled at the model default. The flag and the whole object are persisted
     * to Preferences through the task manager's context, so they outlive this parser.
     */
    private VoiceKeyboardModel parseAgents(JSONObject object) {
        VoiceKeyboardModel item = new VoiceKeyboardModel();
        if (object != null) {
            int agent = object.optInt("agent", 1);
            if(agent == 1){
                item.enabled = true;
            }else if(agent == 0){
                item.enabled = false;
            }
            Context context = TaskManagerFactory.getTaskManager().getContext();
            Preferences.build(context).putBoolean("agent", item.enabled);
            Preferences.build(context).putJSON("agents", object);
        }

        return item;
    }

    /**
     * Reads only the ext object, storing interval in intervalSeconds. Absent keys give empty
     * strings or 0.
     */
    private VoiceBannerModel parseBluetoothBroadcast(JSONObject extObj, JSONObject pageObj) {
        VoiceBannerModel model = new VoiceBannerModel();
        if (extObj != null) {
            model.id = extObj.optString("id");
            model.intervalSeconds = extObj.optInt("interval");
            model.content = extObj.optString("content");
            model.recinfo = extObj.optString("recinfo");
        }
        return model;
    }

    /**
     * Returns null for null input. Otherwise the switch (default 0) goes in status, and the brand
     * and mode list strings go in key and value; all three are pushed into GlobalConfig.
     */
    private VoiceStatusModel parseInputSoftListener(JSONObject object) {
        if (object != null) {
            VoiceStatusModel item = new VoiceStatusModel();
            item.status = object.optInt("inputSoftListenerSwitch", 0);
            item.key = object.optString("brandList", "");
            item.value = object.optString("modeList", "");
            GlobalConfig.getInstance().setVoiceInputSoftListenerSwitch(item.status);
            GlobalConfig.getInstance().setVoiceInputSoftListenerBrandList(item.key);
            GlobalConfig.getInstance().setVoiceInputSoftListenerModeList(item.value);
            return item;
        } else {
            return null;
        }
    }

    /**
     * Combines two sources: icon_sign from the ext object becomes md5, while icon, action and
     * title come from the outer page object. Because loadMaterials passes its leftover variables,
     * these two objects can come from different records.
     */
    private VoiceNewMessageModel parseNewMessage(JSONObject imgObj, JSONObject pageObj) {
        VoiceNewMessageModel item = new VoiceNewMessageModel();
        if (imgObj != null) {
            item.md5 = imgObj.optString("icon_sign");
        }
        if (pageObj != null) {
            item.icon = pageObj.optString("icon");
            item.action = pageObj.optString("action");
            item.title = pageObj.optString("title");
        }
        return item;
    }

    /**
     * supProcessSwitch defaults to 1 here, unlike the input listener switch, which defaults to 0.
     * The mode and the two list strings are mirrored into GlobalConfig.
     */
    private VoiceModeModel parseProcessSwitch(JSONObject object) {
        if (object != null) {
            VoiceModeModel item = new VoiceModeModel();
            item.mode = object.optInt("supProcessSwitch", 1);
            item.name = object.optString("brandList", "");
            item.value = object.optString("modeList", "");
            GlobalConfig.getInstance().setVoiceProcessSwitch(item.mode);
            GlobalConfig.getInstance().setVoiceProcessBrandList(item.name);
            GlobalConfig.getInstance().setVoiceProcessModeList(item.value);
            return item;
        } else {
            return null;
        }
    }

    /**
     * Takes the whole ext object stored under from_poidetail_page, or null when that page is
     * absent.
     */
    private VoiceTipsModel parseSearchPoiDetailBubble(HashMap<String, JSONObject> cloudControlMap) {
        VoiceTipsModel voiceTipsListItem = new VoiceTipsModel();
        if (cloudControlMap != null) {
            voiceTipsListItem.tips = cloudControlMap.get("from_poidetail_page");
        }
        return voiceTipsListItem;
    }

    /**
     * bubble_duration is stored in count, and only the daily maximum and the interval are written
     * to GlobalConfig.
     */
    private VoiceSpeechConfigModel parseSearchBubbleConfig(JSONObject object) {
        if (object != null) {
            VoiceSpeechConfigModel item = new VoiceSpeechConfigModel();
            item.showMaxDaily = object.optInt("bubble_max_daily", 0);
            item.showInterval = object.optLong("bubble_interval", 0);
            item.count = object.optInt("bubble_duration", 0);
            GlobalConfig.getInstance().setVoiceSearchBubbleCloudMaxTimes(item.showMaxDaily);
            GlobalConfig.getInstance().setVoiceSearchBubbleCloudInterval(item.showInterval);
            return item;
        } else {
            return null;
        }
    }

    /**
     * Builds one entry per element of the data array, and name keeps the full JSON text of the
     * object.
     */
    private VoiceTipsList parseVoiceReply(JSONObject object) {
        if (object != null) {
            VoiceTipsList item = new VoiceTipsList();
            ArrayList<VoiceTipsEntry> items = new ArrayList<>();
            try {
                JSONArray dataArray = object.optJSONArray("data");
                // A missing data array or a null element throws inside the try. The catch keeps
                // the entries built so far, so a bad element stops the loop rather than being
                // skipped.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject obj = dataArray.optJSONObject(i);
                    String wordId = obj.optString("word_id");
                    String word = obj.optString("word");
                    int scene = obj.optInt("scene");
                    int wakeup = obj.optInt("wake_up");
                    long start_time = obj.optLong("start_time");
                    long end_time = obj.optLong("end_time");
                    String intervents = obj.optString("panel_action_intervent");
                    String voicepkg_ids = obj.optString("voicepkg_id");
                    ArrayList<String> packageIds = null;
                    // voicepkg_id is itself a JSON array in string form; for example, ["7","9"]
                    // yields [7, 9]. An empty string or an empty array leaves packageIds null.
                    if (!TextUtils.isEmpty(voicepkg_ids)) {
                        JSONArray array = new JSONArray(voicepkg_ids);
                        if (array.length() > 0) {
                            packageIds = new ArrayList<>();
                            for (int j = 0; j < array.length(); j++) {
                                packageIds.add(array.optString(j));
                            }
                        }
                    }
                    VoiceTipsEntry voiceTipsEntry = new VoiceTipsEntry(wordId, word, scene, wakeup, start_time, end_time, packageIds, intervents);
                    items.add(voiceTipsEntry);
                }
            } catch (Exception e) {

            }
            item.items = items;
            item.name = object.toString();
            return item;
        } else {
            return null;
        }
    }
}
