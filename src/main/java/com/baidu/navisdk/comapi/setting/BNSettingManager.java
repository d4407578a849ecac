/*
 * Static accessors for navigation settings, each reading or writing one named key through
 * PreferenceHelper with a fixed default. A getter and its setter are linked only by the key
 * string, so both must spell it exactly the same. A few helpers combine keys: one-time bubble
 * flags are stored as "shown" and inverted, disclaimer keys get a prefix, the toolbox list is
 * comma-joined, and car icon offsets span two keys. The last navigation end node is kept in a
 * static field, not in preferences.
 */
package com.baidu.navisdk.comapi.setting;

import android.content.Context;

import com.baidu.navisdk.NavSettings;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.common.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 导航设置：各项按名字存在 PreferenceHelper 里
 */
public class BNSettingManager {
    /**
     * Held in memory only, so it does not survive a process restart.
     */
    private static RoutePlanNode endNode;

    /** 设置存在应用级 SharedPreferences 里，不需要另外初始化 */
    public static void init(Context context) {
    }

    /**
     * These generic pass-throughs share the key namespace with the named accessors below. For
     * example, getInt("MapMode", 0) reads the value getMapMode reads, though with its own default
     * when nothing is stored.
     */
    public static boolean getBoolean(String key, boolean def) { return PreferenceHelper.getBoolean(key, def); }
    public static void putBoolean(String key, boolean value) { PreferenceHelper.putBoolean(key, value); }
    public static int getInt(String key, int def) { return PreferenceHelper.getInt(key, def); }
    public static String getString(String key, String def) { return PreferenceHelper.getString(key, def); }
    public static void putString(String key, String value) { PreferenceHelper.putString(key, value); }

    public static boolean canAutoEnterMossNavi() {
        return PreferenceHelper.getBoolean("AutoEnterMossNavi", false);
    }
    public static boolean canShowCommuteEntrance() {
        // Defaults to true, so the entrance shows until the key holds false.
        return PreferenceHelper.getBoolean("ShowCommuteEntrance", true);
    }
    public static boolean getAutoEnterLightNavi() {
        return PreferenceHelper.getBoolean("AutoEnterLightNavi", true);
    }
    public static String getCurGlobalVoiceTaskId() {
        // Written by setNewGlobalVoiceTaskId, which uses this same CurGlobalVoiceTaskId key
        // despite its different method name.
        return PreferenceHelper.getString("CurGlobalVoiceTaskId", "");
    }
    public static String getCurPuTongHuaPersonaliseTaskAddress() {
        return PreferenceHelper.getString("CurPuTongHuaPersonaliseTaskAddress", "");
    }
    public static String getCurPuTongHuaPersonaliseTaskId() {
        return PreferenceHelper.getString("CurPuTongHuaPersonaliseTaskId", "");
    }
    public static int getDefaultRouteSort() {
        // Defaults to 1 when unset; setDefaultRouteSort writes the same key.
        return PreferenceHelper.getInt("DefaultRouteSort", 1);
    }
    public static boolean getInitCloudCfg() {
        return PreferenceHelper.getBoolean("InitCloudCfg", false);
    }
    public static String getInitCloudCfgUrl() {
        return PreferenceHelper.getString("InitCloudCfgUrl", "");
    }
    public static int getLastRouteSearchMCarPrefer() {
        // Paired with setLastRouteSearchMCarPrefer through one key, with a default of 0.
        return PreferenceHelper.getInt("LastRouteSearchMCarPrefer", 0);
    }
    public static int getLightCommutePreferMode() {
        return PreferenceHelper.getInt("LightCommutePreferMode", 0);
    }
    public static String getLowPerfVoicePath() {
        return PreferenceHelper.getString("LowPerfVoicePath", "");
    }
    public static int getMapMode() {
        return PreferenceHelper.getInt("MapMode", 1);
    }
    /** The plate is kept under NavSettings' name, which the limit check and settings read and write */
    public static String getPlateFromLocal() {
        return NavSettings.getPlateNumber();
    }
    public static int getPrefRoutPlanMode() {
        return PreferenceHelper.getInt("PrefRoutPlanMode", 2);
    }
    public static int getPreferenceLocalCountTime() {
        // This count and the subtitle below are written together by saveLocalPreferenceLocal.
        return PreferenceHelper.getInt("PreferenceLocalCountTime", 0);
    }
    public static boolean getPreferenceLocalRedPoint() {
        return PreferenceHelper.getBoolean("PreferenceLocalRedPoint", false);
    }
    public static String getPreferenceLocalSubTitle() {
        return PreferenceHelper.getString("PreferenceLocalSubTitle", "");
    }
    public static boolean getQuitForExceptionInNaviMode() {
        return PreferenceHelper.getBoolean("QuitForExceptionInNaviMode", false);
    }
    public static int getRcPredictionBubbleShowTimes() {
        // Read count of a counter that setRcPredictionBubbleShowTimes overwrites; the caller does
        // any incrementing.
        return PreferenceHelper.getInt("RcPredictionBubbleShowTimes", 0);
    }
    public static int getRecommend3DCarLogoId() {
        // Shares its key with setRecommend3DCarLogoId; 0 when unset.
        return PreferenceHelper.getInt("Recommend3DCarLogoId", 0);
    }
    public static int getRouteSortDrivingHabitValue() {
        return PreferenceHelper.getInt("RouteSortDrivingHabitValue", 0);
    }
    public static int getShowNoHighWayBubbleTimes() {
        // Reads the key that setShowedNoHighWayBubbleTimes writes; setShowNoHighWayBubble writes a
        // different key, ShowNoHighWayBubble.
        return PreferenceHelper.getInt("ShowNoHighWayBubbleTimes", 0);
    }
    public static int getTTSEngineVersion() {
        // Paired with setTTSEngineVersion; 0 when nothing is stored.
        return PreferenceHelper.getInt("TTSEngineVersion", 0);
    }
    public static int getTTSSpeedParam() {
        // The speed default of 5 and the volume default of 9 apply only when no value has been
        // stored.
        return PreferenceHelper.getInt("TTSSpeedParam", 5);
    }
    public static int getTTSVolParam() {
        return PreferenceHelper.getInt("TTSVolParam", 9);
    }
    public static int getVoicePersonality() {
        return PreferenceHelper.getInt("VoicePersonality", 0);
    }
    public static String getVoiceTaskId() {
        // Falls back to a built-in task id when none is stored; setVoiceTaskId writes the same
        // key.
        return PreferenceHelper.getString("VoiceTaskId", "putonghua99");
    }
    public static boolean isClickRoutePreferGuid() {
        // The key ClickRoutePreferGuid is shared with setIsClickRoutePreferGuid.
        return PreferenceHelper.getBoolean("ClickRoutePreferGuid", false);
    }
    public static boolean isDragFavoriteButton() {
        // setDragFavoriteButton writes this key, and always with true.
        return PreferenceHelper.getBoolean("DragFavoriteButton", false);
    }
    public static boolean isMonkey() {
        return PreferenceHelper.getBoolean("Monkey", false);
    }
    public static boolean isOpenRememberRoutePrefer() {
        // Defaults to true, unlike most flags here.
        return PreferenceHelper.getBoolean("OpenRememberRoutePrefer", true);
    }
    public static boolean isPhoneStateDeclareShow() {
        return PreferenceHelper.getBoolean("PhoneStateDeclareShow", false);
    }
    public static boolean isShowJavaLog() {
        return PreferenceHelper.getBoolean("ShowJavaLog", false);
    }
    public static boolean isShowedLessChargeBubble() {
        // Reads the ShowedLessChargeBubble key that setIsShowedLessChargeBubble writes.
        return PreferenceHelper.getBoolean("ShowedLessChargeBubble", false);
    }
    public static boolean isShowedLightNaviBubble() {
        // Reads the ShowedLightNaviBubble key that setIsShowedLightNaviBubble writes.
        return PreferenceHelper.getBoolean("ShowedLightNaviBubble", false);
    }
    public static boolean isShowedRouteResultPickUpLimitGuide() {
        // Paired with setShowedRouteResultPickUpLimitGuide through the same key.
        return PreferenceHelper.getBoolean("ShowedRouteResultPickUpLimitGuide", false);
    }
    public static boolean isToolboxChargingMoveToBack() {
        // Paired with setToolboxChargingMoveToBack through the same key.
        return PreferenceHelper.getBoolean("ToolboxChargingMoveToBack", false);
    }
    public static boolean isUseHttpsOfflineURL() {
        return PreferenceHelper.getBoolean("UseHttpsOfflineURL", false);
    }
    public static boolean isUsingMapMode() {
        return PreferenceHelper.getBoolean("UsingMapMode", false);
    }
    public static boolean isVDRMockForDebugEnabled() {
        return PreferenceHelper.getBoolean("VDRMockForDebugEnabled", false);
    }
    public static void setCloseAsrWakeUpPowerSave(boolean value) {
        PreferenceHelper.putBoolean("CloseAsrWakeUpPowerSave", value);
    }
    public static void setDefaultRouteSort(int value) {
        PreferenceHelper.putInt("DefaultRouteSort", value);
    }
    public static void setIsClickRoutePreferGuid(boolean value) {
        PreferenceHelper.putBoolean("ClickRoutePreferGuid", value);
    }
    public static void setIsClickedSettingItemInToolBox(boolean value) {
        PreferenceHelper.putBoolean("IsClickedSettingItemInToolBox", value);
    }
    public static void setIsShowedLessChargeBubble(boolean value) {
        PreferenceHelper.putBoolean("ShowedLessChargeBubble", value);
    }
    public static void setIsShowedLightNaviBubble(boolean value) {
        PreferenceHelper.putBoolean("ShowedLightNaviBubble", value);
    }
    public static void setLastRouteSearchMCarPrefer(int value) {
        PreferenceHelper.putInt("LastRouteSearchMCarPrefer", value);
    }
    public static void setLocationShareOpen(boolean value) {
        PreferenceHelper.putBoolean("LocationShareOpen", value);
    }
    public static void setLowPerfVoicePath(String value) {
        // Overwrites the path that getLowPerfVoicePath returns; an empty string is the read
        // default.
        PreferenceHelper.putString("LowPerfVoicePath", value);
    }
    public static void setMultiRouteEnable(boolean value) {
        PreferenceHelper.putBoolean("MultiRouteEnable", value);
    }
    public static void setNewGlobalVoiceTaskId(String value) {
        // Writes CurGlobalVoiceTaskId, the key getCurGlobalVoiceTaskId reads.
        PreferenceHelper.putString("CurGlobalVoiceTaskId", value);
    }
    public static boolean setPreferenceLocalRedPoint(boolean value) {
        // Returns true regardless of what the write did.
        PreferenceHelper.putBoolean("PreferenceLocalRedPoint", value);
        return true;
    }
    public static void setQuitForExceptionInNaviMode(boolean value) {
        // Paired with getQuitForExceptionInNaviMode through the same key.
        PreferenceHelper.putBoolean("QuitForExceptionInNaviMode", value);
    }
    public static void setRPNetMode(boolean value) {
        PreferenceHelper.putBoolean("RPNetMode", value);
    }
    public static void setRcPredictionBubbleShowTimes(int value) {
        PreferenceHelper.putInt("RcPredictionBubbleShowTimes", value);
    }
    public static void setRecommend3DCarLogoId(int value) {
        PreferenceHelper.putInt("Recommend3DCarLogoId", value);
    }
    public static void setShowNoHighWayBubble(boolean value) {
        PreferenceHelper.putBoolean("ShowNoHighWayBubble", value);
    }
    public static void setShowedNoHighWayBubbleTimes(int value) {
        PreferenceHelper.putInt("ShowNoHighWayBubbleTimes", value);
    }
    public static void setShowedRouteResultIntelliDriveGuide(boolean value) {
        PreferenceHelper.putBoolean("ShowedRouteResultIntelliDriveGuide", value);
    }
    public static void setShowedRouteResultPickUpLimitGuide(boolean value) {
        PreferenceHelper.putBoolean("ShowedRouteResultPickUpLimitGuide", value);
    }
    public static void setShowedRouteResultRcPredictionGuide(boolean value) {
        PreferenceHelper.putBoolean("ShowedRouteResultRcPredictionGuide", value);
    }
    public static void setTTSEngineVersion(int value) {
        PreferenceHelper.putInt("TTSEngineVersion", value);
    }
    public static void setToolboxChargingMoveToBack(boolean value) {
        PreferenceHelper.putBoolean("ToolboxChargingMoveToBack", value);
    }
    public static void setVoicePersonality(int value) {
        // Shares its key with getVoicePersonality.
        PreferenceHelper.putInt("VoicePersonality", value);
    }
    public static void setVoiceTaskId(String value) {
        PreferenceHelper.putString("VoiceTaskId", value);
    }
    /** 气泡只显示一次：显示后 set 记下 */
    public static boolean isShowRouteResultAvoidJamBubble() {
        // The stored flag means the bubble was shown, so the getter inverts it. With nothing
        // stored it returns true; after setShowRouteResultAvoidJamBubble it returns false for
        // good.
        return !PreferenceHelper.getBoolean("RouteResultAvoidJamBubbleShown", false);
    }

    public static void setShowRouteResultAvoidJamBubble() {
        PreferenceHelper.putBoolean("RouteResultAvoidJamBubbleShown", true);
    }

    /** 气泡只显示一次：显示后 set 记下 */
    public static boolean isShowRouteResultCancelFavoriteBubble() {
        // Same inverted scheme as the avoid-jam bubble, under its own key.
        return !PreferenceHelper.getBoolean("RouteResultCancelFavoriteBubbleShown", false);
    }

    public static void setShowRouteResultCancelFavoriteBubble() {
        PreferenceHelper.putBoolean("RouteResultCancelFavoriteBubbleShown", true);
    }

    /** 气泡只显示一次：显示后 set 记下 */
    public static boolean isShowRouteResultFavoriteBubble() {
        // Same inverted scheme, under the RouteResultFavoriteBubbleShown key.
        return !PreferenceHelper.getBoolean("RouteResultFavoriteBubbleShown", false);
    }

    public static void setShowRouteResultFavoriteBubble() {
        PreferenceHelper.putBoolean("RouteResultFavoriteBubbleShown", true);
    }

    /** 气泡只显示一次：显示后 set 记下 */
    public static boolean isShowRouteResultToOnlineBubble() {
        // Same inverted scheme, under the RouteResultToOnlineBubbleShown key.
        return !PreferenceHelper.getBoolean("RouteResultToOnlineBubbleShown", false);
    }

    public static void setShowRouteResultToOnlineBubble() {
        PreferenceHelper.putBoolean("RouteResultToOnlineBubbleShown", true);
    }

    /** 气泡只显示一次：显示后 set 记下 */
    public static boolean isShowRouteResultWeatherGuideBubble() {
        // Same inverted scheme, under the RouteResultWeatherGuideBubbleShown key.
        return !PreferenceHelper.getBoolean("RouteResultWeatherGuideBubbleShown", false);
    }

    public static void setShowRouteResultWeatherGuideBubble() {
        PreferenceHelper.putBoolean("RouteResultWeatherGuideBubbleShown", true);
    }

    public static boolean isDisclaimerShow(String key) {
        // The stored key is the prefix plus the caller's key, so "a" maps to "Disclaimer_a".
        // Unlike the bubble flags this defaults to true and is not inverted.
        return PreferenceHelper.getBoolean("Disclaimer_" + key, true);
    }

    public static void setDisclaimerShow(String key, boolean show) {
        // Uses the same prefix as isDisclaimerShow, so both calls must get the same key argument
        // to meet.
        PreferenceHelper.putBoolean("Disclaimer_" + key, show);
    }

    public static void setDragFavoriteButton() {
        PreferenceHelper.putBoolean("DragFavoriteButton", true);
    }

    public static boolean showToolboxFutureTripRedPoint() {
        // Inverted like the bubble flags: the red point shows until setToolboxFutureTripClicked
        // stores true.
        return !PreferenceHelper.getBoolean("ToolboxFutureTripClicked", false);
    }

    public static void setToolboxFutureTripClicked() {
        PreferenceHelper.putBoolean("ToolboxFutureTripClicked", true);
    }

    /** 工具箱标记项，逗号分隔保存 */
    public static ArrayList<String> getToolboxMarkList() {
        String s = PreferenceHelper.getString("ToolboxMarkList", "");
        // An empty stored string gives an empty list instead of split's single empty element;
        // "a,b" gives [a, b]. The result is a new ArrayList that callers may change.
        return s.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(s.split(",")));
    }

    public static void setToolboxMarkList(ArrayList<String> list) {
        // Items are joined with commas, so an item that itself contains a comma reads back as
        // several items.
        PreferenceHelper.putString("ToolboxMarkList", android.text.TextUtils.join(",", list));
    }

    public static String getFutureTripInfo(String def) {
        // The caller supplies the default that is returned when FutureTripInfo is unset.
        return PreferenceHelper.getString("FutureTripInfo", def);
    }

    public static boolean saveLocalPreferenceLocal(int countTime, String subTitle) {
        // Both keys are written one after the other, and true is returned regardless.
        PreferenceHelper.putInt("PreferenceLocalCountTime", countTime);
        PreferenceHelper.putString("PreferenceLocalSubTitle", subTitle);
        return true;
    }

    public static int[] getCarIconOffsetForNavi() {
        // Returns {x, y} from two separate keys, each defaulting to 0; setCarIconOffsetForNavi
        // writes the same pair.
        return new int[]{PreferenceHelper.getInt("CarIconOffsetForNaviX", 0), PreferenceHelper.getInt("CarIconOffsetForNaviY", 0)};
    }

    public static void setCarIconOffsetForNavi(int x, int y) {
        PreferenceHelper.putInt("CarIconOffsetForNaviX", x);
        PreferenceHelper.putInt("CarIconOffsetForNaviY", y);
    }

    public static int[] getCarIconOffsetForLightNavi() {
        // The light-navi offsets use their own X and Y keys, independent of the navi offsets.
        return new int[]{PreferenceHelper.getInt("CarIconOffsetForLightNaviX", 0), PreferenceHelper.getInt("CarIconOffsetForLightNaviY", 0)};
    }

    public static void setCarIconOffsetForLightNavi(int x, int y) {
        PreferenceHelper.putInt("CarIconOffsetForLightNaviX", x);
        PreferenceHelper.putInt("CarIconOffsetForLightNaviY", y);
    }

    /** 最近一次导航的终点（进程内） */
    public static void setEndNode(RoutePlanNode node) {
        endNode = node;
    }
}
