/*
 * Compares dotted version strings and finds whether the installed app version went up, went down
 * or stayed the same since the last check. updateVersionState reads the current code and name from
 * the package manager and compares them with the pair stored in preferences. It then overwrites
 * the stored pair, so only the first call after a change reports UP or DOWN.
 */
package com.baidu.mapframework.component2.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.baidu.baidumaps.common.crash.CrashReporter;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 检查appVersionCode是否升级
 */
public class VersionChecker {
    private static final String TAG = "com.baidu.mapframework.component2.base.e";

    private static final String PREFS_NAME = "com_platform_map_version";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_VERSION_NAME = "version_name";
    private final Preferences prefs;

    public VersionChecker(Context context) {
        prefs = Preferences.build(context, PREFS_NAME);
    }

    public enum VersionState {
        UP,
        DOWN,
        SAME,
    }

    /**
     * Returns a negative, zero or positive int like a comparator. The value is the difference at
     * the first unequal numeric segment, so "1.10" against "1.2" gives 8. Empty input, or a
     * non-numeric segment within the shared length, gives 1.
     */
    public static int compareVersions(@Nullable String a, @Nullable String b) {
        SwitchableLog.debug(TAG, "compare " + a + " " + b);
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            SwitchableLog.warn(TAG, "compare input is null" + a + " " + b);
            return 1;
        }
        //要求版本号格式吻合，且可以用"."号隔开
        String[] aa = a.split("\\.");
        String[] bb = b.split("\\.");
        // The split takes a regex, hence the escaped dot. Segments past the shorter length are
        // never parsed.
        int min = Math.min(aa.length, bb.length);
        for (int i = 0; i < min; i++) {
            int aaa;
            int bbb;
            try {
                aaa = Integer.parseInt(aa[i]);
                bbb = Integer.parseInt(bb[i]);
            } catch (NumberFormatException e) {
                return 1;
            }
            int r = aaa - bbb;
            if (r != 0) {
                return r;
            }
        }
        // When the shared segments are equal, the version with more segments is larger: "1.2"
        // against "1.2.0" gives -1.
        if (aa.length < bb.length) {
            return -1;
        } else if (aa.length > bb.length) {
            return 1;
        }

        return 0;
    }

    public static Pair<Integer, String> getPackageVersion() {
        PackageManager manager = AppContextProvider.getContext().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    AppContextProvider.getContext().getPackageName(), 0);
            return new Pair<>(info.versionCode, info.versionName);
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
        // Fallback when the package info cannot be read, so a failure shows up as version code 0.
        return new Pair<>(0, "0.0.0");
    }

    public VersionState updateVersionState() {
        VersionState state = VersionState.SAME;
        Pair<Integer, String> v = getPackageVersion();
        int newCode = v.first;
        String newName = v.second;
        int oldCode = prefs.getInt(KEY_VERSION_CODE, 0);
        // Defaults for a first run are code 0 and an empty name, so the first call reports UP.
        String oldName = prefs.getString(KEY_VERSION_NAME, "");

        // Any change of name counts as UP, whichever way it moved; the code decides only when the
        // names are equal.
        if (!TextUtils.equals(newName, oldName)) {
            state = VersionState.UP;
        } else if (newCode != oldCode) {
            if (newCode > oldCode) {
                state = VersionState.UP;
            } else if (newCode < oldCode) {
                state = VersionState.DOWN;
            }
        }
        // Stored on every call, so a second call with no new install in between returns SAME.
        prefs.putInt(KEY_VERSION_CODE, newCode);
        prefs.putString(KEY_VERSION_NAME, newName);
        SwitchableLog.debug(TAG, "getVersionStateAndUpdate " + state + " " + newCode + " " + newName
                + " " + oldCode + " " + oldName);
        return state;
    }
}
