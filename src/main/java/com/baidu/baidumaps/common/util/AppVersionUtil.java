/*
 * Lazily reads this app's version code and name from PackageManager and caches both in static
 * fields. It then compares the cached code with version codes stored in GlobalConfig to detect a
 * first launch, an app upgrade, or an upgrade since the voice record was last written. Either
 * getter fills both cache fields, so whichever is called first loads them together.
 */
package com.baidu.baidumaps.common.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.mapframework.common.config.GlobalConfig;

public class AppVersionUtil {

    /**
     * 缓存的app版本名
     */
    private static String cachedVersionName = "";

    /**
     * 缓存的app版本号
     */
    private static int cachedVersionCode = 0;

    public static int getCachedVersionCode() {
        // Zero marks the value as not loaded. A failed lookup leaves it at 0, so the lookup is
        // tried again on the next call.
        if (cachedVersionCode == 0) {
            PackageManager pm = BaiduMapApplication.getInstance().getPackageManager();
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(BaiduMapApplication.getInstance().getPackageName(), 0);
                cachedVersionCode = pi.versionCode;
                cachedVersionName = pi.versionName;
            } catch (Exception e) {
                //return default value
            }
        }
        return cachedVersionCode;
    }

    // 获取当前app版本号
    public static String getCachedVersionName() {
        // A null or empty versionName counts as not loaded and is looked up again on the next
        // call; on failure the name is reset to "".
        if (TextUtils.isEmpty(cachedVersionName)) {
            PackageManager pm = BaiduMapApplication.getInstance().getPackageManager();
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(BaiduMapApplication.getInstance().getPackageName(), 0);
                cachedVersionCode = pi.versionCode;
                cachedVersionName = pi.versionName;
            } catch (Exception e) {
                //return default value
                cachedVersionName = "";
            }
        }
        return cachedVersionName;
    }

    public static boolean isDisabledFeature() {
        return false;
    }

    /**
     * 首次启动或升级版本
     */
    public static boolean isFirstLaunchOrUpgraded() {
        // True if GlobalConfig reports a first launch, or if isAppUpgraded finds a code higher
        // than the stored one.
        if (GlobalConfig.getInstance().isAppFirstLaunch() || isAppUpgraded()) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前app版本是否比上次启动的版本高
     */
    public static boolean isAppUpgraded() {
        int lastVersionCode = GlobalConfig.getInstance().getLastAppVersionCode();
        // Example: an installed code of 120 against a stored 110 gives true. If the package lookup
        // failed, the cached 0 is compared instead.
        return getCachedVersionCode() > lastVersionCode;
    }

    public static boolean isVoiceUpgraded() {
        // Uses a separately stored version code, so voice upgrade detection is independent of
        // isAppUpgraded.
        int lastVersionCode = GlobalConfig.getInstance().getVoiceLastAppVersionCode();
        return getCachedVersionCode() > lastVersionCode;
    }

    /**
     * 更新语音记录的上次运行版本号
     */
    public static void updateVoiceVersionCode() {
        int currentVersionCode = getCachedVersionCode();
        // After this write, isVoiceUpgraded returns false until the installed code grows beyond
        // the stored value.
        GlobalConfig.getInstance().setVoiceLastAppVersionCode(currentVersionCode);
    }
}
