/*
 * Static helpers for the component update flow. createComponentFromFile turns a package file name
 * into a Component. checkComponentSign unzips that component into a throw-away temp directory,
 * reads the signatures of the inner com.apk and compares their hash codes with a fixed value,
 * deleting the directory on every exit path. buildStatParams builds a URL-encoded query string
 * that starts with "&", from the phone info bundle, the screen size, a seconds timestamp and a
 * build flavor read by reflection. The remaining methods each answer one question and share no
 * state.
 */
package com.baidu.mapframework.component3.update;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.baidu.mapframework.component3.manager.Component;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.URLEncodeUtils;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

public class ComponentUpdateUtils {
    private static final String TAG = "com.baidu.mapframework.component3.update.g";

    private static final long ONE_SECOND_MS = 1000;
    private static final long ONE_MINUTE_MS = 60 * ONE_SECOND_MS;
    private static final long ONE_HOUR_MS = 60 * ONE_MINUTE_MS;


    /**
     * The name is parsed by removing every ".zip" and ".aps" substring and splitting the rest on
     * "_". For example, "nav_2.1.0.zip" gives id "nav" and version "2.1.0", while "a_b_c.aps"
     * gives id "a" and version "b", and "c" is dropped. A name without "_" makes split[1] throw,
     * and the generic catch wraps that in ComIllegalComException with the cause's message.
     */
    public static Component createComponentFromFile(File file) throws exception.ComIllegalComException {
        try {
            //通过文件名获取信息：去掉扩展名后按 "_" 分割，依次为 id 和版本
            String[] split = file.getName()
                    .replace(".zip", "")
                    .replace(".aps", "")
                    .split("_");
            String id = split[0], version = split[1];
            return new Component(id, version, Uri.fromFile(file));
        } catch (exception.ComIllegalComException e) {
            // A ComIllegalComException raised inside the try is rethrown unchanged, so only other
            // exceptions get wrapped below.
            throw e;
        } catch (Exception e) {
            throw new exception.ComIllegalComException("can not create component by this file " + e.getMessage());
        }
    }

    /**
     * Returns true without opening the file when the global check switch is off or the component
     * counts as a built-in one. Otherwise the package is unzipped, the signatures of its com.apk
     * are read, and true is returned on the first signature whose hash code equals the fixed
     * constant. A missing apk, no signatures, no match or any exception all give false.
     */
    public static boolean checkComponentSign(Context context, Component component) {
        SwitchableLog.debug(TAG, "checkComponentSign: " + component.toString());
        if (!ComUpdateService.isCheckComSign) {
            SwitchableLog.debug(TAG, "checkComponentSign: FEATURE_CHECK_SIGN unable");
            return true;
        }
        if (comutil.ComFileUtils.isBuildCom(component)) {
            SwitchableLog.debug(TAG, "checkComponentSign: isBuildCom skip check sign");
            return true;
        }
        // Appending the current time in milliseconds keeps repeated checks of the same id and
        // version from sharing, and deleting, one another's directory.
        String dirName = component.getId() + component.getVersion() + System.currentTimeMillis();
        File sub = new File(comutil.ComDirs.getTempDir(context), dirName);
        try {
            comutil.ComFileUtils.ensureDirectory(sub);
            //解压组件包到临时目录
            comutil.ComFileUtils.unzip(new File(component.getUri().getPath()), sub);
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo parses an APK file that is not installed; it returns null when
            // com.apk is absent or can't be parsed, which is handled just below.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(new File(sub, "com.apk").getPath(), PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                SwitchableLog.warn(TAG, "checkComponentSign failed: packageInfo is null");
                return false;
            }
            Signature[] signatures = packageInfo.signatures;
            if (signatures == null || signatures.length == 0) {
                SwitchableLog.warn(TAG, "checkComponentSign failed: signature not found");
                return false;
            }
            for (Signature signature : signatures) {
                SwitchableLog.debug(TAG, "checkComponentSign com: " + signature.hashCode());
                // Only the hash code is compared with the fixed constant, and the first match ends
                // the method with success.
                if (signature.hashCode() == 621133959) {
                    return true;
                }
            }
            SwitchableLog.warn(TAG, "checkComponentSign failed: signature not match");
            for (Signature s : signatures) {
                s.hashCode();
            }
            return false;
        } catch (Exception e) {
            SwitchableLog.error(TAG, "checkComponentSign: exception happen", e);
            return false;
        } finally {
            try {
                comutil.ComFileUtils.deleteDirectory(sub);
            } catch (IOException e) {
                SwitchableLog.error(TAG, "checkComponentSign: deleteDirectory", e);
            }
        }
    }

    /**
     * Reads the static FLAVOR field of the host package's BuildConfig class by reflection. If the
     * class or field is missing or access is refused, the result stays "pub".
     */
    private static String getBuildFlavor(Context context) {
        String flavor = "pub";
        String mainName = context.getPackageName();
        try {
            Class<?> clazz = Class.forName(mainName + ".BuildConfig");
            Field f = clazz.getField("FLAVOR");
            if (f != null) {
                flavor = (String) f.get(null);
            }
        } catch (ClassNotFoundException ignore1) {
        } catch (NoSuchFieldException ignore2) {
        } catch (IllegalAccessException ignore3) {
        }
        return flavor;
    }

    /**
     * Looks up the version name of the package reported by AppContextProvider's context; the
     * passed context only supplies the PackageManager. Any failure, such as the package not being
     * found, is logged and yields "1.0.0". UpdatePrefs stores and compares this value to detect an
     * app upgrade.
     */
    public static String getAppVersion(Context context) {
        String versionName;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(AppContextProvider.getContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            SwitchableLog.error(TAG, "getAppVersion exception", e);
            versionName = "1.0.0";
        }
        return versionName;
    }

    /**
     * Returns "" when SysOSAPIv2 has no phone info bundle. Otherwise each pair is appended as
     * "&key=value" with both sides URL-encoded, so the result starts with "&". Bundle keys from mb
     * to cpu_abi are written only when present; screen, dpi, ver, ctm, flavor and stat_exc are
     * always written.
     */
    public static String buildStatParams() {
        Bundle appBundle = SysOSAPIv2.getInstance().getPhoneInfoBundle();
        if (appBundle == null) {
            return "";
        }
        //设备的dpi
        int dpiX = appBundle.getInt("dpi_x", 0);
        int dpiY = appBundle.getInt("dpi_y", 0);
        //屏参的宽和高
        int sWidth = SysOSAPIv2.getInstance().getScreenWidth();
        int sHeight = SysOSAPIv2.getInstance().getScreenHeight();
        // Both pairs are written as "(x,y)" before encoding; for example, a 1080 by 2340 screen
        // gives "(1080,2340)", and missing dpi keys give "(0,0)".
        String screen = String.format("(%d,%d)", sWidth, sHeight);
        String dpi = String.format("(%d,%d)", dpiX, dpiY);
        String ver = String.valueOf(1);
        // ctm is whole seconds plus a fixed ".000000" suffix, so 12345678 ms becomes
        // "12345.000000" because the integer division drops the 678 ms.
        String timestamp = String.valueOf(System.currentTimeMillis() / ONE_SECOND_MS) + ".000000";
        StringBuilder builder = new StringBuilder();
        if (appBundle.containsKey("mb")) {
            builder.append("&" + URLEncodeUtils.urlEncode("mb") + "=");
            // A key that is present but holds null or a non-String value still produces the pair,
            // with an empty value such as "&mb=".
            builder.append(URLEncodeUtils.urlEncode(getStringOrDefault(appBundle, "mb", "")));
        }
        if (appBundle.containsKey("os")) {
            builder.append("&" + URLEncodeUtils.urlEncode("os") + "=");
            builder.append(URLEncodeUtils.urlEncode(getStringOrDefault(appBundle, "os", "")));
        }
        if (appBundle.containsKey("sv")) {
            builder.append("&" + URLEncodeUtils.urlEncode("sv") + "=");
            builder.append(URLEncodeUtils.urlEncode(getStringOrDefault(appBundle, "sv", "")));
        }
        if (appBundle.containsKey("net")) {
            builder.append("&" + URLEncodeUtils.urlEncode("net") + "=");
            builder.append(URLEncodeUtils.urlEncode(getStringOrDefault(appBundle, "net", "")));
        }
        if (appBundle.containsKey("resid")) {
            builder.append("&" + URLEncodeUtils.urlEncode("resid") + "=");
            builder.append(URLEncodeUtils.urlEncode(getStringOrDefault(appBundle, "resid", "")));
        }
        if (appBundle.containsKey("cuid")) {
            builder.append("&" + URLEncodeUtils.urlEncode("cuid") + "=");
            builder.append(URLEncodeUtils.urlEncode(getStringOrDefault(appBundle, "cuid", "")));
        }
        builder.append("&" + URLEncodeUtils.urlEncode("bduid") + "=");
        if (appBundle.containsKey("channel")) {
            builder.append("&" + URLEncodeUtils.urlEncode("channel") + "=");
            builder.append(URLEncodeUtils.urlEncode(getStringOrDefault(appBundle, "channel", "")));
        }
        if (appBundle.containsKey("phonebrand")) {
            builder.append("&" + URLEncodeUtils.urlEncode("phonebrand") + "=");
            builder.append(URLEncodeUtils.urlEncode(getStringOrDefault(appBundle, "phonebrand", "")));
        }
        if (appBundle.containsKey("patchver")) {
            builder.append("&" + URLEncodeUtils.urlEncode("patchver") + "=");
            builder.append(URLEncodeUtils.urlEncode(getStringOrDefault(appBundle, "patchver", "")));
        }
        if (appBundle.containsKey("cpu_abi")) {
            builder.append("&" + URLEncodeUtils.urlEncode("cpu_abi") + "=");
            builder.append(URLEncodeUtils.urlEncode(getStringOrDefault(appBundle, "cpu_abi", "")));
        }
        builder.append("&" + URLEncodeUtils.urlEncode("screen") + "=");
        builder.append(URLEncodeUtils.urlEncode(screen));
        builder.append("&" + URLEncodeUtils.urlEncode("dpi") + "=");
        builder.append(URLEncodeUtils.urlEncode(dpi));
        builder.append("&" + URLEncodeUtils.urlEncode("ver") + "=");
        builder.append(URLEncodeUtils.urlEncode(ver));
        builder.append("&" + URLEncodeUtils.urlEncode("ctm") + "=");
        builder.append(URLEncodeUtils.urlEncode(timestamp));
        builder.append("&" + URLEncodeUtils.urlEncode("flavor") + "=");
        builder.append(URLEncodeUtils.urlEncode(getBuildFlavor(AppContextProvider.getContext())));
        builder.append("&stat_exc=").append(URLEncodeUtils.urlEncode("dau"));
        return builder.toString();
    }

    /**
     * Bundle.getString returns null both for a missing key and for a value of another type, and
     * both cases map to defaultValue.
     */
    private static String getStringOrDefault(Bundle appBundle, String key, String defaultValue) {
        String result = appBundle.getString(key);
        if (result != null) {
            return result;
        }
        return defaultValue;
    }

    /**
     * Finds the running process whose name equals the package name and returns true only if its
     * importance is exactly IMPORTANCE_FOREGROUND. Lower states such as visible count as not in
     * foreground, and a null context or no matching process gives false.
     */
    public static boolean isAppInForeground(@Nullable Context context){
        if(context == null){
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> myProcessInfos = activityManager.getRunningAppProcesses();
        boolean isRunningFront = false;
        for(ActivityManager.RunningAppProcessInfo myProcess : myProcessInfos){
            if(myProcess.processName.equals(context.getPackageName())){
                isRunningFront =  myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                break;
            }
        }
        return isRunningFront;

    }

    public static String getLibraryVersion(){
        return "6.0.1";
    }
}
