/*
 * Keeps update bookkeeping in one Preferences store that init must create before other calls:
 * silent-download count, update file name, run counter and per-version popup time.
 * updatePopupState decides from the configured popup count, version and day whether the dialog
 * should show, and stores that in shouldPopup. recordPopup saves today's midnight and the current
 * version, which the next updatePopupState reads back.
 */
package com.baidu.mapframework.common.customize.util;

import android.content.Context;

import com.baidu.mapframework.common.customize.config.CstmConfigFunc;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A customize util to manage update preference.
 */

public class UpdatePrefs {

    public static final String PREF_NAME = "map_pre_install";
    public static final String KEY_RUN_TIMES = "run_times";
    public static final String KEY_DOWNLOAD_TIMES = "download_times";
    public static final String KEY_POPUP_TIMES = "popup_times";
    public static final String KEY_UPDATE_FILE_NAME = "update_file_name";

    public static final String KEY_LAST_POPUP_VERSION = "last_popup_version";
    public static final String KEY_IS_ASK = "isask";
    public static final String KEY_UPDATE_SIZE = "update_size";

    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;

    /**
     * Null until init; every method except shouldPopup dereferences it.
     */
    Preferences preferences = null;
    /**
     * Holds the result of the last updatePopupState and is true before the first call.
     */
    private boolean shouldPopup = true;
    /**
     * 86,400,000 ms, which fits in an int before widening to long.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * The instance is created on first getInstance, under the JVM's class-initialization locking.
     */
    private static class InstanceHolder {
        static final UpdatePrefs INSTANCE = new UpdatePrefs();
    }

    private UpdatePrefs() {

    }

    public static UpdatePrefs getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Only the date is kept, so formatting and then parsing in recordPopup gives local midnight of
     * the current day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public void init(Context context) {
        preferences = Preferences.build(context, PREF_NAME);
    }

    public boolean canDownloadSilently() {
        int downloadTimes = preferences.getInt(KEY_DOWNLOAD_TIMES, 0);
        return downloadTimes < CstmConfigFunc.getSilenceDownloadNum();
    }

    public String getUpdateFileName() {
        return preferences.getString(KEY_UPDATE_FILE_NAME, "");
    }

    /**
     * Recomputes shouldPopup. A count of 1 shows the popup once the current version has already
     * been recorded. A count above 1 shows it every that-many runs. A count of 0 or less never
     * shows it. The same-day limit then applies on top of this.
     */
    public void updatePopupState(Context context) {
        if (!CstmConfigFunc.isUpdateEnabled(context)) {
            shouldPopup = false;
            return;
        }

        int popupTimes = CstmConfigFunc.getNoUpdateNum(preferences);
        if (popupTimes > 0){
            if (popupTimes == 1) {
                String lastPopupVersion = preferences.getString(KEY_LAST_POPUP_VERSION, "");
                String currentVersion = SysOSAPIv2.getInstance().getVersionName();

                // Popup only once the current version has been recorded
                if (lastPopupVersion.equals(currentVersion)) {
                    shouldPopup = true;
                } else {
                    // For a new version, the first run only records it and skips the popup, so the
                    // next run of that version shows it.
                    preferences.putString(KEY_LAST_POPUP_VERSION, SysOSAPIv2.getInstance()
                            .getVersionName());
                    shouldPopup = false;
                }

            } else {
                // popupTimes > 1
                int runTimes = preferences.getInt(KEY_RUN_TIMES, 0);
                // With popupTimes 3, runs 1 and 2 give false and run 3 gives true and resets the
                // counter to 0. If a stored count of 5 meets a new popupTimes of 3, the 6th run is
                // reset without showing the popup.
                runTimes += 1;
                // We will show update dialog when runTimes startup times
                shouldPopup = (runTimes == popupTimes);
                if (runTimes >= popupTimes) { // Reset run times
                    runTimes = 0;
                }
                preferences.putInt(KEY_RUN_TIMES, runTimes);
            }
        } else { // popupTimes <= 0
            shouldPopup = false;
        }

        if (shouldPopup) {
            StringBuilder popupTimesKey = new StringBuilder(KEY_POPUP_TIMES);
            // The key is made per version, so a new version starts with no recorded popup time.
            popupTimesKey.append(SysOSAPIv2.getInstance().getVersionName());

            // If we popup already, the popup times should be recorded, so when it reaches opup
            // times, we should not popup again;
            // If the record time is smaller than today's 0:0:0:0 , we are allowed to popup again.
            long lastPopupTime = preferences.getLong(popupTimesKey.toString(), 0);
            // Nothing has been recorded for this version, so shouldPopup stays true.
            if (lastPopupTime == 0) {
                return;
            }
            // The stored time is midnight. A popup recorded at 15:00 on one day blocks further
            // popups until 00:00 the next day.
            shouldPopup = !(lastPopupTime + ONE_DAY_MILLIS > System.currentTimeMillis());
        }
    }

    public void recordPopup() {
        Date date = new Date(System.currentTimeMillis());
        long timeMillis = 0l;
        try {
            // Formatting to yyyy-MM-dd and parsing back cuts the time to local midnight.
            timeMillis = dateFormat.parse(dateFormat.format(date)).getTime();
        } catch (Exception e) {
            // If parsing fails, nothing is recorded, neither the time nor the version.
            return;
        }

        StringBuilder popupTimesKey = new StringBuilder(KEY_POPUP_TIMES);
        popupTimesKey.append(SysOSAPIv2.getInstance().getVersionName());
        preferences.putLong(popupTimesKey.toString(), timeMillis);
        // Recording the version also makes the popupTimes == 1 branch show the popup on later runs
        // of this version.
        preferences.putString(KEY_LAST_POPUP_VERSION, SysOSAPIv2.getInstance().getVersionName());
    }

    public void incrementDownloadTimes() {
        int times = preferences.getInt(KEY_DOWNLOAD_TIMES, 0);
        times++;
        preferences.putInt(KEY_DOWNLOAD_TIMES, times);
    }

    public void setUpdateFileName(String fileName) {
        preferences.putString(KEY_UPDATE_FILE_NAME, fileName);
    }

    public void setNoUpdateNum(int popupTimes) {
        CstmConfigFunc.setNoUpdateNum(preferences, popupTimes);
    }


    public boolean shouldPopup() {
        return shouldPopup;
    }
}
