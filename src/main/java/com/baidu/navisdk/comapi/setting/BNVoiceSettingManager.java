/*
 * Stores the navigation voice settings as key/value pairs through one shared PreferenceHelper,
 * reached through a lazily created singleton. Both the singleton and the helper live in static
 * fields. getInstance creates the instance and, on that first creation, tries to set up the helper
 * from the framework context; init can also set it up directly from any non-null context. Every
 * accessor checks the helper first: when it is missing, setters do nothing and getters return a
 * fixed fallback without touching storage. Otherwise each setter writes one key, and the matching
 * getter reads it back with a default for a key that was never written.
 */
package com.baidu.navisdk.comapi.setting;

import android.content.Context;

import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 语音设置管理类
 * voice_search_history --语音中心语音搜索记录
 */
public class BNVoiceSettingManager {
    public static final String TAG = "BNVoiceSettingManager";
    /**
     * Created once by getInstance and holds no state of its own, since every value is read from
     * and written to the static helper.
     */
    private static BNVoiceSettingManager mInstance;
    /**
     * Shared storage for all settings; stays null until init receives a non-null context and is
     * not reassigned once set.
     */
    private static PreferenceHelper mPreferenceHelper;

    /**
     * Builds the single instance under the class lock on the first call. The helper is initialized
     * from the framework context only during that first creation, so later calls never retry if
     * that attempt left it null.
     */
    public static BNVoiceSettingManager getInstance() {
        if (mInstance == null) {
            synchronized (BNVoiceSettingManager.class) {
                if (mInstance == null) {
                    mInstance = new BNVoiceSettingManager();
                    // init may already have run with a caller-supplied context, in which case the
                    // framework context is not used.
                    if (mPreferenceHelper == null) {
                        init(FrameworkContext.getInstance().getContext());
                    }
                }
            }
        }
        // Checked on every call, not only the first: while the helper is missing, each call
        // records a stack trace when logging is enabled, which shows which caller reached the
        // settings before storage was ready. The instance is still returned, and its accessors
        // fall back to defaults.
        if (mPreferenceHelper == null) {
            if (SwitchableLog.LOGGABLE) {
                NavLogger.VOICE_PAGE.logWithTrace("BNVoiceSettngManager，PrefreHelper还没初始化就调用了", new Throwable());
            }
        }
        return mInstance;
    }

    /**
     * 第一次初始化的时候传一个context
     */
    public static void init(Context context) {
        // A null context leaves the helper unset, so getters keep returning fallbacks until a
        // later call passes a usable context.
        if (context == null) {
            if (NavLogger.VOICE_PAGE.isEnabled()) NavLogger.VOICE_PAGE.debug(TAG, "init context = null");
            return;
        }
        // Double-checked under the same class lock as getInstance, so the first non-null context
        // wins and later contexts are ignored.
        if (mPreferenceHelper == null) {
            synchronized (BNVoiceSettingManager.class) {
                if (mPreferenceHelper == null) {
                    mPreferenceHelper = PreferenceHelper.getInstance(context);
                }
            }
        }
    }

    /**
     * Reads 0 both when storage is missing and when nothing was stored; setVoiceTaskId refuses to
     * write while this returns 0.
     */
    public int getVoicePersonality() {
        if (mPreferenceHelper == null) {
            return 0;
        }
        return mPreferenceHelper.getInt("NAVI_VOICE_PERSONNALITY", 0);
    }

    public void setVoicePersonality(int personality) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putInt("NAVI_VOICE_PERSONNALITY", personality);
    }

    public String getVoiceTaskId() {
        if (mPreferenceHelper == null) {
            return null;
        }
        return mPreferenceHelper.getString("NAVI_VOICE_TASK_ID", null);
    }

    public void setVoiceTaskId(String taskId) {
        if (mPreferenceHelper == null) {
            return;
        }
        // The task id is written only while a non-zero personality is stored, so
        // setVoicePersonality must run first. For example, with personality 0 a call with "abc"
        // returns early, and any previously stored task id stays unchanged.
        int personality = getVoicePersonality();
        // A null taskId also returns early, so this setter cannot clear the stored id.
        if (null == taskId || personality == 0) {
            return;
        }
        mPreferenceHelper.putString("NAVI_VOICE_TASK_ID", taskId);
    }

    /**
     * Level 1 is returned both without storage and when the key was never written.
     */
    public int getVocoderOptimLevel() {
        if (mPreferenceHelper == null) {
            return 1;
        }
        return mPreferenceHelper.getInt("NAVI_VOICE_VOCODER_LEVEL", 1);
    }

    public void setVocoderLevel(int level) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putInt("NAVI_VOICE_VOCODER_LEVEL", level);
    }

    public void setHasDownloadJinShaTTS(boolean state) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putBoolean("NAVI_VOICE_JINSHA_HAS_DOWNLOAD", state);
    }

    public boolean getHasDownloadJinShaTTS() {
        if (mPreferenceHelper == null) {
            return false;
        }
        return mPreferenceHelper.getBoolean("NAVI_VOICE_JINSHA_HAS_DOWNLOAD", false);
    }

    public void setAutoSwitchJinShaTTS(boolean state) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putBoolean("NAVI_VOICE_JINSHA_AUTO_SWITCH", state);
    }

    /**
     * Unlike the download flag, auto-switching reads as true until it is explicitly set to false.
     */
    public boolean getAutoSwitchJinShaTTS() {
        if (mPreferenceHelper == null) {
            return true;
        }
        return mPreferenceHelper.getBoolean("NAVI_VOICE_JINSHA_AUTO_SWITCH", true);
    }

    public void setVoiceInfoSceneVersion(String version) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putString("voice_voiceinfo_sceneversion", version);
    }

    public String getVoiceInfoSceneVersion() {
        if (mPreferenceHelper == null) {
            return null;
        }
        return mPreferenceHelper.getString("voice_voiceinfo_sceneversion", null);
    }

    public void saveVoiceTTsChangeTime() {
        if (mPreferenceHelper == null) {
            return;
        }
        // Stores wall-clock time as text rather than as a long, formatted in the device's default
        // time zone. The hour uses the 24-hour clock, so a change at 9:05:07 pm ends in
        // "21:05:07".
        long lcoationTime = System.currentTimeMillis();
        Date date = new Date(lcoationTime);
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mPreferenceHelper.putString("voice_tts_change_time", formatter.format(date));
    }

    /**
     * Returns an empty string both without storage and before the first save, so those two cases
     * look the same to a caller.
     */
    public String getVoiceTTsChangeTime() {
        if (mPreferenceHelper == null) {
            return "";
        }
        return mPreferenceHelper.getString("voice_tts_change_time", "");
    }

    /**
     * Holds a raw long supplied by the caller; the getter returns 0 when it is unset or storage is
     * missing.
     */
    public void setDownloadBannerTime(long time) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putLong("voice_download_banner_time", time);
    }

    public long getDownloadBannerTime() {
        if (mPreferenceHelper == null) {
            return 0;
        }
        return mPreferenceHelper.getLong("voice_download_banner_time", 0);
    }

    public void setDownloadBannerIndex(int index) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putInt("voice_download_banner_index", index);
    }

    public int getDownloadBannerIndex() {
        if (mPreferenceHelper == null) {
            return 0;
        }
        return mPreferenceHelper.getInt("voice_download_banner_index", 0);
    }

    public void setShowNormalVideoGuideDialog(boolean isShow) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putBoolean("navi_voice_video_guide_show", isShow);
    }

    /**
     * Without storage this returns false, but with storage and no stored value it returns true.
     * The flag therefore reads false before init and true afterwards until it is set to false.
     */
    public boolean getShowNormalVideoGuideDialog() {
        if (mPreferenceHelper == null) {
            return false;
        }
        return mPreferenceHelper.getBoolean("navi_voice_video_guide_show", true);
    }


    public void setShowOpenApiVideoGuideDialog(boolean isShow) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putBoolean("navi_voice_video_guide_show_openapi", isShow);
    }

    /**
     * Same split as the normal guide flag: false without storage, true by default once storage
     * exists.
     */
    public boolean getShowOpenApiVideoGuideDialog() {
        if (mPreferenceHelper == null) {
            return false;
        }
        return mPreferenceHelper.getBoolean("navi_voice_video_guide_show_openapi", true);
    }

    public void setIsShowVoiceAutoUpdateDialog(boolean isShow) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putBoolean("NAVI_VOICE_DIALOG_AUTO_UPDATE", isShow);
    }

    /**
     * Same split again: false before storage exists, true once it exists and nothing has been
     * stored.
     */
    public boolean isShowVoiceAutoUpdateDialog() {
        if (mPreferenceHelper == null) {
            return false;
        }
        return mPreferenceHelper.getBoolean("NAVI_VOICE_DIALOG_AUTO_UPDATE", true);
    }

    public void setIsVoiceAutoUpdate(boolean isShow) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putBoolean("NAVI_VOICE_AUTO_UPDATE", isShow);
    }

    /**
     * Reads false both without storage and when the key was never written.
     */
    public boolean isVoiceAutoUpdate() {
        if (mPreferenceHelper == null) {
            return false;
        }
        return mPreferenceHelper.getBoolean("NAVI_VOICE_AUTO_UPDATE", false);
    }

    public void setCloudDefaultTTSSwitchNotificationShow(boolean isShow) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putBoolean("NAVI_VOICE_DEFAULT_VOICE_SWITCHED_NOTIFICATION_SHOWED", isShow);
    }

    public boolean isCloudDefaultTTSSwitchNotificationShow() {
        if (mPreferenceHelper == null) {
            return false;
        }
        return mPreferenceHelper.getBoolean("NAVI_VOICE_DEFAULT_VOICE_SWITCHED_NOTIFICATION_SHOWED", false);
    }

    public void setCloudDefaultTTSSwitched(boolean isSwitched) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putBoolean("NAVI_CLOUD_VOICE_DEFAULT_VOICE_SWITCHED", isSwitched);
    }

    public boolean isCloudDefaultTTSSwitched() {
        if (mPreferenceHelper == null) {
            return false;
        }
        return mPreferenceHelper.getBoolean("NAVI_CLOUD_VOICE_DEFAULT_VOICE_SWITCHED", false);
    }

    public void setCloudDefaultTTSTaskId(String id) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putString("NAVI_VOICE_CLOUD_DEFAULT_VOICE_ID", id);
    }

    /**
     * "-1" is returned both without storage and when nothing was stored, so an unset id reads as
     * "-1" rather than null or empty.
     */
    public String getCloudDefaultTTSTaskId() {
        if (mPreferenceHelper == null) {
            return "-1";
        }
        return mPreferenceHelper.getString("NAVI_VOICE_CLOUD_DEFAULT_VOICE_ID", "-1");
    }

    /**
     * Shares the key "voice_mine_tab_index" with getMineTabTypeNeedShow, so that getter returns
     * the last index written here, or 0 when none was written.
     */
    public void setMineTabTypeShowing(int index) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putInt("voice_mine_tab_index", index);
    }

    public int getMineTabTypeNeedShow() {
        if (mPreferenceHelper == null) {
            return 0;
        }
        return mPreferenceHelper.getInt("voice_mine_tab_index", 0);
    }

    public void setCurSpecVoiceInfoId(String id) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putString("voice_voiceinfo_voiceid", id);
    }

    /**
     * Returns null when storage is missing but an empty string when no id was stored, so a caller
     * may see either value for "no id".
     */
    public String getCurSpecVoiceInfoId() {
        if (mPreferenceHelper == null) {
            return null;
        }
        return mPreferenceHelper.getString("voice_voiceinfo_voiceid", "");
    }

    public void setUpdateGuideShow(boolean isShow) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putBoolean("voice_update_guide", isShow);
    }

    /**
     * True by default once storage exists, false before it exists, matching the other guide flags.
     */
    public boolean showUpdateGuide() {
        if (mPreferenceHelper == null) {
            return false;
        }
        return mPreferenceHelper.getBoolean("voice_update_guide",true);
    }

    public boolean isTTsInitVoiceChange() {
        if (mPreferenceHelper == null) {
            return false;
        }
        return mPreferenceHelper.getBoolean("voice_tts_init_change",false);
    }

    public void setTTsInitVoiceChange(boolean isNeedChange) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putBoolean("voice_tts_init_change",isNeedChange);
    }

    /**
     * Same split: false without storage, true by default once storage exists and the key was never
     * written.
     */
    public boolean isShowRecordUpdateDialog() {
        if (mPreferenceHelper == null) {
            return false;
        }
        return mPreferenceHelper.getBoolean("voice_record_update_dialog",true);
    }

    public void setShowRecordUpdateDialog(boolean isShow) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putBoolean("voice_record_update_dialog",isShow);
    }

    public boolean hasVoiceChangeDialogShow() {
        if (mPreferenceHelper == null) {
            return false;
        }
        return mPreferenceHelper.getBoolean("voice_change_dialog",false);
    }

    public void setHasVoiceChangeDialogShow(boolean isShow) {
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putBoolean("voice_change_dialog",isShow);
    }

    /**
     * Stores the given string as is under the address key; the getter returns "" when it is unset
     * or storage is missing.
     */
    public void setCurPuTongHuaPersonaliseTaskAddress(String personaliseTaskVersion){
        if (mPreferenceHelper == null) {
            return;
        }
        mPreferenceHelper.putString("cur_putonghua_personalise_voice_task_address",personaliseTaskVersion);
    }

    public String getCurPuTongHuaPersonaliseTaskAddress(){
        if (mPreferenceHelper == null) {
            return "";
        }
        return mPreferenceHelper.getString("cur_putonghua_personalise_voice_task_address","");
    }

    /**
     * The history is kept as one string; this class neither splits nor parses it, and the getter
     * returns "" when it is unset.
     */
    public void setVoiceSearchHistory(String history) {
        if (mPreferenceHelper == null) {
            return ;
        }
        mPreferenceHelper.putString("voice_search_history", history);
    }

    public String getVoiceSearchHistory() {
        if (mPreferenceHelper == null) {
            return "";
        }
        return mPreferenceHelper.getString("voice_search_history", "");
    }

    /**
     * Stored under its own key, separate from setVoiceTaskId, and written without that method's
     * personality and null checks.
     */
    public void setNewGlobalVoiceTaskId(String taskId) {
        if (mPreferenceHelper == null) {
            return ;
        }
        mPreferenceHelper.putString("new_global_voice_task_id", taskId);
    }

    public String getNewGlobalVoiceTaskId() {
        if (mPreferenceHelper == null) {
            return "";
        }
        return mPreferenceHelper.getString("new_global_voice_task_id", "");
    }

    /**
     * The same null guard written as a positive check; the behaviour matches the other setters.
     */
    public void setOpenRandomChange(boolean isOpen) {
        if (mPreferenceHelper != null) {
            mPreferenceHelper.putBoolean("NAVI_VOICE_OPEN_RANDOM_CHANGE", isOpen);
        }
    }


    /**
     * Short-circuits to false without storage, the same value as the stored default.
     */
    public boolean isOpenRandomChange() {
        return mPreferenceHelper != null && mPreferenceHelper.getBoolean("NAVI_VOICE_OPEN_RANDOM_CHANGE", false);
    }

    /**
     * The list is a single string that this class does not split; an unset list reads back as "".
     */
    public void setRandomChangePackageIdList(String list) {
        if (mPreferenceHelper != null) {
            mPreferenceHelper.putString("NAVI_VOICE_RANDOM_CHANGE_PACKAGE_ID_LIST", list);
        }
    }

    public String getRandomChangePackageIDList(){
        return mPreferenceHelper != null ? mPreferenceHelper.getString("NAVI_VOICE_RANDOM_CHANGE_PACKAGE_ID_LIST", "") : "";
    }
}
