/*
 * Typed getters and setters over one Preferences store named global_config, each bound to a
 * literal key with its own default. getInstance hands out a single instance built lazily. Every
 * call goes straight to the store, so no value is cached in a field. Some keys are only read here
 * and some only written. The clean methods reset a count and its shown date together, so each pair
 * then reads as never shown.
 */
package com.baidu.mapframework.common.config;

import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.config.Preferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide settings kept in the "global_config" preferences.
 */
public class GlobalConfig {

    /**
     * Opened once in the constructor and shared by all accessors.
     */
    private Preferences mPreferences;

    /**
     * Holder loads on the first call, so the store is opened then, not when GlobalConfig loads;
     * class initialization makes this single creation thread-safe.
     */
    public static GlobalConfig getInstance() {
        return Holder.instance;
    }

    private GlobalConfig() {
        // AppContextProvider must already return an application context when getInstance is first
        // called.
        mPreferences = Preferences.build(AppContextProvider.getAppContext(), "global_config");
    }

    private static String today() {
        // Gives date and time to the second, not just the day, in the default locale. A new
        // formatter is made on each call because SimpleDateFormat isn't thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * Defaults to false; the only setter here writes true, so this class can't turn it back off.
     */
    public boolean isAimeStartSendBusFocus() {
        return mPreferences.getBoolean("aime_start_send_bus_focus", false);
    }

    public boolean isAllBright() {
        return mPreferences.getBoolean("all_bright", false);
    }

    public void setAllBright(boolean value) {
        mPreferences.putBoolean("all_bright", value);
    }

    public boolean isAppBaseMode() {
        return mPreferences.getBoolean("app_base_mode", false);
    }

    public void setAppBaseMode(boolean value) {
        mPreferences.putBoolean("app_base_mode", value);
    }

    /**
     * Defaults to true, so a store never written reads as a first launch until
     * setAppFirstLaunch(false).
     */
    public boolean isAppFirstLaunch() {
        return mPreferences.getBoolean("app_first_launch", true);
    }

    public void setAppFirstLaunch(boolean value) {
        mPreferences.putBoolean("app_first_launch", value);
    }

    /**
     * One-way flag; setBlueToothPermissionRequested only ever writes true.
     */
    public boolean isBlueToothPermissionRequested() {
        return mPreferences.getBoolean("bluetooth_permission_requested", false);
    }

    /**
     * No setter here, as with the layer flags below; each returns false while its key is unset.
     */
    public boolean isCarMap() {
        return mPreferences.getBoolean("car_map", false);
    }

    public boolean isFavouriteLayerOn() {
        return mPreferences.getBoolean("favourite_layer_on", false);
    }

    public boolean isHotMapLayerOn() {
        return mPreferences.getBoolean("hot_map_layer_on", false);
    }

    /**
     * Defaults to true while the key is unset, unlike most flags here.
     */
    public boolean isReceivePush() {
        return mPreferences.getBoolean("receive_push", true);
    }

    /**
     * Pairs with setServiceTermsShwon on the same key and defaults to false.
     */
    public boolean isServiceTermsShwon() {
        return mPreferences.getBoolean("service_terms_shown", false);
    }

    public void setServiceTermsShwon(boolean value) {
        mPreferences.putBoolean("service_terms_shown", value);
    }

    public boolean isStorageInside() {
        return mPreferences.getBoolean("storage_inside", false);
    }

    public void setStorageInside(boolean value) {
        mPreferences.putBoolean("storage_inside", value);
    }

    public boolean isStreetRoad() {
        return mPreferences.getBoolean("street_road", false);
    }

    public boolean isTrafficUgcLayerOn() {
        return mPreferences.getBoolean("traffic_ugc_layer_on", false);
    }

    public boolean isTravelMapLayerOn() {
        return mPreferences.getBoolean("travel_map_layer_on", false);
    }

    /**
     * Like isVoiceHeadIconOn, defaults to true.
     */
    public boolean isVoiceBubbleOn() {
        return mPreferences.getBoolean("voice_bubble_on", true);
    }

    /**
     * Shares its key with setVoiceContactsUploadSuccess.
     */
    public boolean isVoiceContactUploadSuccess() {
        return mPreferences.getBoolean("voice_contacts_upload_success", false);
    }

    public void setVoiceContactsUploadSuccess(boolean value) {
        mPreferences.putBoolean("voice_contacts_upload_success", value);
    }

    public boolean isVoiceDebugLog() {
        return mPreferences.getBoolean("voice_debug_log", false);
    }

    public boolean isVoiceHeadIconOn() {
        return mPreferences.getBoolean("voice_head_icon_on", true);
    }

    public boolean isVoiceLevel8Log() {
        return mPreferences.getBoolean("voice_level8_log", false);
    }

    public boolean isVoiceNewTaskProgress() {
        return mPreferences.getBoolean("voice_new_task_progress", false);
    }

    public void setVoiceNewTaskProgress(boolean value) {
        mPreferences.putBoolean("voice_new_task_progress", value);
    }

    public boolean isVoiceNextSearchNewTask() {
        return mPreferences.getBoolean("voice_next_search_new_task", false);
    }

    public void setVoiceNextSearchNewTask(boolean value) {
        mPreferences.putBoolean("voice_next_search_new_task", value);
    }

    public boolean isVoiceSearchNewTask() {
        return mPreferences.getBoolean("voice_search_new_task", false);
    }

    public void setVoiceSearchNewTask(boolean value) {
        mPreferences.putBoolean("voice_search_new_task", value);
    }

    public boolean isVoiceShakeOn() {
        return mPreferences.getBoolean("voice_shake_on", false);
    }

    public boolean isVoiceSmartModeOn() {
        return mPreferences.getBoolean("voice_smart_mode_on", false);
    }

    public boolean isVoiceUploadContacts() {
        return mPreferences.getBoolean("voice_upload_contacts", false);
    }

    public void setVoiceUploadContacts(boolean value) {
        mPreferences.putBoolean("voice_upload_contacts", value);
    }

    public boolean isVoiceWakeUpOn() {
        return mPreferences.getBoolean("voice_wake_up_on", false);
    }

    public void setVoiceWakeUpOn(boolean value) {
        mPreferences.putBoolean("voice_wake_up_on", value);
    }

    /**
     * Defaults to false; setShaderCacheClearFlag can write either value.
     */
    public boolean getShaderCacheClearFlag() {
        return mPreferences.getBoolean("shader_cache_clear_flag", false);
    }

    public void setShaderCacheClearFlag(boolean value) {
        mPreferences.putBoolean("shader_cache_clear_flag", value);
    }

    public boolean getShowStorageWarningFlag() {
        return mPreferences.getBoolean("show_storage_warning_flag", false);
    }

    public void setShowStorageWarningFlag(boolean value) {
        mPreferences.putBoolean("show_storage_warning_flag", value);
    }

    /**
     * Write-only here, like the two setters after it; no getter in this class reads these keys.
     */
    public void setFirstRequestPermision(boolean value) {
        mPreferences.putBoolean("first_request_permission", value);
    }

    public void setVoiceTestDebug(boolean value) {
        mPreferences.putBoolean("voice_test_debug", value);
    }

    public void setWakeUpDialogShow(boolean value) {
        mPreferences.putBoolean("wake_up_dialog_show", value);
    }

    public void setAimeStartSendBusFocus() {
        mPreferences.putBoolean("aime_start_send_bus_focus", true);
    }

    public void setBlueToothPermissionRequested() {
        mPreferences.putBoolean("bluetooth_permission_requested", true);
    }

    /**
     * Defaults to 0, so an unset key can't be told apart from a stored 0.
     */
    public int getLastAppVersionCode() {
        return mPreferences.getInt("last_app_version_code", 0);
    }

    public void setLastAppVersionCode(int value) {
        mPreferences.putInt("last_app_version_code", value);
    }

    public int getLastLocationCityCode() {
        return mPreferences.getInt("last_location_city_code", 0);
    }

    public void setLastLocationCityCode(int value) {
        mPreferences.putInt("last_location_city_code", value);
    }

    /**
     * String getters here return an empty string for an unset key.
     */
    public String getLastLocationCityName() {
        return mPreferences.getString("last_location_city_name", "");
    }

    public void setLastLocationCityName(String value) {
        mPreferences.putString("last_location_city_name", value);
    }

    /**
     * Write-only here, like setLastLocationDistrict; no getter reads either key.
     */
    public void setLastLocationAddress(String value) {
        mPreferences.putString("last_location_address", value);
    }

    public void setLastLocationDistrict(String value) {
        mPreferences.putString("last_location_district", value);
    }

    /**
     * Read-only here, like getTplLibVer and the two poi region getters.
     */
    public String getMsdkVer() {
        return mPreferences.getString("msdk_ver", "");
    }

    public String getNlpVer() {
        return mPreferences.getString("nlp_ver", "");
    }

    public void setNlpVer(String value) {
        mPreferences.putString("nlp_ver", value);
    }

    public String getPoiRegionTag() {
        return mPreferences.getString("poi_region_tag", "");
    }

    public String getPoiRegionUid() {
        return mPreferences.getString("poi_region_uid", "");
    }

    /**
     * Roam city id, name and type use separate keys and separate setters, so each one keeps its
     * own default; id and type default to 0.
     */
    public int getRoamCityId() {
        return mPreferences.getInt("roam_city_id", 0);
    }

    public void setRoamCityId(int value) {
        mPreferences.putInt("roam_city_id", value);
    }

    public String getRoamCityName() {
        return mPreferences.getString("roam_city_name", "");
    }

    public void setRoamCityName(String value) {
        mPreferences.putString("roam_city_name", value);
    }

    public int getRoamCityType() {
        return mPreferences.getInt("roam_city_type", 0);
    }

    public void setRoamCityType(int value) {
        mPreferences.putInt("roam_city_type", value);
    }

    /**
     * Uses the same key as getGotoVehicleType, so this setter changes what both getters return.
     */
    public int getRouteVehicleType() {
        return mPreferences.getInt("route_vehicle_type", 0);
    }

    public void setRouteVehicleType(int value) {
        mPreferences.putInt("route_vehicle_type", value);
    }

    public String getTplLibVer() {
        return mPreferences.getString("tpl_lib_ver", "");
    }

    /**
     * Interval values are longs that default to 0 when unset.
     */
    public long getVoiceBubbleCloudInterval() {
        return mPreferences.getLong("voice_bubble_cloud_interval", 0);
    }

    public void setVoiceBubbleCloudInterval(long value) {
        mPreferences.putLong("voice_bubble_cloud_interval", value);
    }

    public int getVoiceBubbleCloudMaxTimes() {
        return mPreferences.getInt("voice_bubble_cloud_max_times", 0);
    }

    public void setVoiceBubbleCloudMaxTimes(int value) {
        mPreferences.putInt("voice_bubble_cloud_max_times", value);
    }

    /**
     * No setter here; only cleanVoiceBubbleShown writes this key, resetting it to an empty string.
     */
    public String getVoiceBubbleShownDate() {
        return mPreferences.getString("voice_bubble_shown_date", "");
    }

    /**
     * Likewise written here only by cleanVoiceBubbleShown, which resets it to 0.
     */
    public int getVoiceBubbleTimes() {
        return mPreferences.getInt("voice_bubble_times", 0);
    }

    public int getVoiceGuidCloudMaxTimes() {
        return mPreferences.getInt("voice_guide_cloud_max_times", 0);
    }

    public void setVoiceGuidCloudMaxTimes(int value) {
        mPreferences.putInt("voice_guide_cloud_max_times", value);
    }

    public long getVoiceGuideCloudInterval() {
        return mPreferences.getLong("voice_guide_cloud_interval", 0);
    }

    public void setVoiceGuideCloudInterval(long value) {
        mPreferences.putLong("voice_guide_cloud_interval", value);
    }

    /**
     * The guide's shown date and times have no setters here; cleanVoiceGuidShown resets both.
     */
    public String getVoiceGuideShownDate() {
        return mPreferences.getString("voice_guide_shown_date", "");
    }

    public int getVoiceGuideTimes() {
        return mPreferences.getInt("voice_guide_times", 0);
    }

    public String getVoiceInputSoftListenerBrandList() {
        return mPreferences.getString("voice_input_soft_listener_brand_list", "");
    }

    public void setVoiceInputSoftListenerBrandList(String value) {
        mPreferences.putString("voice_input_soft_listener_brand_list", value);
    }

    public String getVoiceInputSoftListenerModeList() {
        return mPreferences.getString("voice_input_soft_listener_mode_list", "");
    }

    public void setVoiceInputSoftListenerModeList(String value) {
        mPreferences.putString("voice_input_soft_listener_mode_list", value);
    }

    public int getVoiceInputSoftListenerSwitch() {
        return mPreferences.getInt("voice_input_soft_listener_switch", 0);
    }

    public void setVoiceInputSoftListenerSwitch(int value) {
        mPreferences.putInt("voice_input_soft_listener_switch", value);
    }

    /**
     * Write-only here; no getter reads voice_keyboard_sug.
     */
    public void setVoiceKeyboardSug(int value) {
        mPreferences.putInt("voice_keyboard_sug", value);
    }

    public int getVoiceLastAppVersionCode() {
        return mPreferences.getInt("voice_last_app_version_code", 0);
    }

    public void setVoiceLastAppVersionCode(int value) {
        mPreferences.putInt("voice_last_app_version_code", value);
    }

    /**
     * Written here only by setLowVolumeToastDate, with the text from today().
     */
    public String getVoiceLowVolumeShownDate() {
        return mPreferences.getString("voice_low_volume_shown_date", "");
    }

    public String getVoiceProcessBrandList() {
        return mPreferences.getString("voice_process_brand_list", "");
    }

    public void setVoiceProcessBrandList(String value) {
        mPreferences.putString("voice_process_brand_list", value);
    }

    public String getVoiceProcessModeList() {
        return mPreferences.getString("voice_process_mode_list", "");
    }

    public void setVoiceProcessModeList(String value) {
        mPreferences.putString("voice_process_mode_list", value);
    }

    /**
     * The only int here with a non-zero default: it returns 1 when the key is unset.
     */
    public int getVoiceProcessSwitch() {
        return mPreferences.getInt("voice_process_switch", 1);
    }

    public void setVoiceProcessSwitch(int value) {
        mPreferences.putInt("voice_process_switch", value);
    }

    public long getVoiceSearchBubbleCloudInterval() {
        return mPreferences.getLong("voice_search_bubble_cloud_interval", 0);
    }

    public void setVoiceSearchBubbleCloudInterval(long value) {
        mPreferences.putLong("voice_search_bubble_cloud_interval", value);
    }

    public int getVoiceSearchBubbleCloudMaxTimes() {
        return mPreferences.getInt("voice_search_bubble_cloud_max_times", 0);
    }

    public void setVoiceSearchBubbleCloudMaxTimes(int value) {
        mPreferences.putInt("voice_search_bubble_cloud_max_times", value);
    }

    /**
     * The search bubble's date and times have no setters here; cleanVoiceSearchBubbleShown resets
     * both together.
     */
    public String getVoiceSearchBubbleShownDate() {
        return mPreferences.getString("voice_search_bubble_shown_date", "");
    }

    public int getVoiceSearchBubbleTimes() {
        return mPreferences.getInt("voice_search_bubble_times", 0);
    }

    public int getVoiceWakeUpChange() {
        return mPreferences.getInt("voice_wake_up_change", 0);
    }

    public void setVoiceWakeUpChange(int value) {
        mPreferences.putInt("voice_wake_up_change", value);
    }

    /**
     * Reads route_vehicle_type, the same key as getRouteVehicleType, so both always return the
     * same value.
     */
    public int getGotoVehicleType() {
        return mPreferences.getInt("route_vehicle_type", 0);
    }

    /**
     * Read-only here; no setter writes last_location_area_name.
     */
    public String getLastLocationAreaName() {
        return mPreferences.getString("last_location_area_name", "");
    }

    /**
     * Stores the current date and time from today(), not the date alone.
     */
    public void setLowVolumeToastDate() {
        mPreferences.putString("voice_low_volume_shown_date", today());
    }

    /**
     * Writes 0 and an empty string, the same values as the getters' defaults, so the pair then
     * reads as if never set.
     */
    public void cleanVoiceBubbleShown() {
        mPreferences.putInt("voice_bubble_times", 0);
        mPreferences.putString("voice_bubble_shown_date", "");
    }

    /**
     * Same reset, for the guide count and date.
     */
    public void cleanVoiceGuidShown() {
        mPreferences.putInt("voice_guide_times", 0);
        mPreferences.putString("voice_guide_shown_date", "");
    }

    /**
     * Same reset, for the search bubble count and date.
     */
    public void cleanVoiceSearchBubbleShown() {
        mPreferences.putInt("voice_search_bubble_times", 0);
        mPreferences.putString("voice_search_bubble_shown_date", "");
    }

    private static class Holder {
        /**
         * Built on Holder's first use, which only getInstance triggers.
         */
        static final GlobalConfig instance = new GlobalConfig();
    }
}
