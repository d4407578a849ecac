/*
 * Gathers device, app, screen, network and storage facts, and keeps identifiers for each install.
 * One singleton holds session values in memory, while cuid, aid, resid and the map view type live
 * in the private SharedPreferences file sys_os_api. A static Context shared by every call must be
 * set through setContext or init first, because prefs, metrics, packageInfo and the service
 * lookups all read it. getPhoneInfoBundle gathers a fixed set of fields, and getPhoneInfoUrl and
 * appendPhoneInfo turn them into URL query text.
 */
package com.baidu.platform.comapi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.platform.comjni.tools.AppTools;
import com.baidu.sofire.ac.FH;

import java.io.File;
import java.util.UUID;

/**
 * 设备与应用信息：版本、屏幕、网络、目录、渠道与设备标识（cuid、aid 存于 SharedPreferences）
 */
public final class SysOSAPIv2 {
    private static final String PREFS = "sys_os_api";
    private static final SysOSAPIv2 INSTANCE = new SysOSAPIv2();
    /**
     * Holds the application context when ctx has one, otherwise ctx itself; it is static, so every
     * caller shares it.
     */
    private static Context context;

    /**
     * Null until updateCuid runs; getCuid fills it on first use.
     */
    private String cuid;
    private String channel = "";
    private String titanVer = "";
    private String needleVer = "";
    private String bduid = "";
    private String sessionId = "";
    private String lastTravelMode = "";
    private Bundle voicePackageInfo;

    private SysOSAPIv2() {
    }

    public static SysOSAPIv2 getInstance() {
        return INSTANCE;
    }

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getCachedContext() {
        return context;
    }

    /**
     * The order matters, because updateCuid reads preferences through the context set just before
     * it.
     */
    public void init(Context ctx) {
        setContext(ctx);
        updateCuid();
    }

    /**
     * Reuses the context already stored, so call it only after setContext or init.
     */
    public void initBaseMode() {
        updateCuid();
    }

    public void destroy() {
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 读取已保存的 cuid，首次使用时生成并保存
     */
    public void updateCuid() {
        SharedPreferences sp = prefs();
        String id = sp.getString("cuid", null);
        // A missing key means first use: a random UUID with its hyphens removed and its letters
        // uppercased gives 32 hex characters. apply saves it in the background while the value is
        // used at once, and later runs read the saved value back.
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sp.edit().putString("cuid", id).apply();
        }
        cuid = id;
    }

    public String getCuid() {
        // Covers callers that skip init, but the context must still be set.
        if (cuid == null) {
            updateCuid();
        }
        return cuid;
    }

    /**
     * Empty string until updateAid stores a value.
     */
    public String getAid() {
        return prefs().getString("aid", "");
    }

    public void updateAid(String aid) {
        prefs().edit().putString("aid", aid).apply();
    }

    public boolean setChl(String chl) {
        // An empty or null channel is rejected and the previous channel stays; the return value
        // tells the caller which case happened.
        if (TextUtils.isEmpty(chl)) {
            return false;
        }
        channel = chl;
        return true;
    }

    public void updateBduid(String bduid) {
        this.bduid = bduid;
    }

    /**
     * 新会话：生成新的会话 id
     */
    public void updateSessionId() {
        // Unlike the cuid, the session id keeps lowercase letters and is never saved, so each call
        // starts a new session.
        sessionId = UUID.randomUUID().toString().replace("-", "");
    }

    public void setLastTravelMode(String mode) {
        lastTravelMode = mode;
    }

    public void setVoicePackageInfo(Bundle info) {
        voicePackageInfo = info;
    }

    public String getResID() {
        return prefs().getString("resid", "");
    }

    public String getMapViewType() {
        return prefs().getString("map_view_type", "OPENGL_ES");
    }

    /**
     * 安全组件给出的设备指纹
     */
    public String refreshZid() {
        // Passes the shared context, null and 0 to the security component and returns its answer
        // unchanged.
        return FH.gzfi(context, null, 0);
    }

    public String enCrypt(String data, String type) {
        return AppTools.enCrypt(data, type);
    }

    /**
     * 本机没有 OAID 提供方，总是回调 onError
     */
    public void requestOaid(OnGetOaidResultCallback callback) {
        callback.onError();
    }

    public String getChannel() {
        return channel;
    }

    public String getTitanVer() {
        return titanVer;
    }

    public void setTitanVer(String ver) {
        titanVer = ver;
    }

    public String getNeedleVer() {
        return needleVer;
    }

    public void setNeedleVer(String ver) {
        needleVer = ver;
    }

    private PackageInfo packageInfo() {
        // Looks up this app's own package; on failure, null goes to the two callers, which turn it
        // into an empty name or version code 0.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getPhoneType() {
        return Build.MODEL;
    }

    public String getPhoneBrand() {
        return Build.BRAND;
    }

    public String getDeviceId() {
        return Build.DEVICE;
    }

    public String getOem() {
        return Build.MANUFACTURER;
    }

    public String getCPUProcessor() {
        return Build.HARDWARE;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 系统不再向应用提供 MAC 地址，为空串
     */
    public String getMacAddress() {
        return "";
    }

    public String getSecureMacString() {
        return getMacAddress();
    }

    /**
     * 当前线程的 OpenGL 渲染器名；没有 GL 上下文时为空串
     */
    public String getGLRenderer() {
        String s = GLES20.glGetString(GLES20.GL_RENDERER);
        return s == null ? "" : s;
    }

    public String getGLVersion() {
        String s = GLES20.glGetString(GLES20.GL_VERSION);
        return s == null ? "" : s;
    }

    public String getOSVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Reads the metrics again on every call, so the values follow the current resources rather
     * than an earlier snapshot.
     */
    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getDensity() {
        return metrics().density;
    }

    public int getDensityDpi() {
        return metrics().densityDpi;
    }

    public float getXDpi() {
        return metrics().xdpi;
    }

    public float getYDpi() {
        return metrics().ydpi;
    }

    /**
     * 网络类型："0" 无网络，"1" WiFi，"2" 移动网络，"3" 其他
     */
    public String getNetType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network, or an active network that is not connected all
        // give "0"; a connected network that is neither WiFi nor mobile, such as Ethernet, gives
        // "3".
        if (info == null || !info.isConnected()) {
            return "0";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "1";
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "2" : "3";
    }

    public String getOutputDirPath() {
        return context.getFilesDir().getAbsolutePath();
    }

    public String getOutputCache() {
        return context.getCacheDir().getAbsolutePath();
    }

    public String getExternalFilesDir() {
        // getExternalFilesDir may return null when external storage is unavailable, and the
        // internal files directory is used in that case.
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Both the compatible path and the data path resolve to the app's external files directory,
     * not to the storage root that getSdcardPath returns.
     */
    public String getCompatibleSdcardPath() {
        return getExternalFilesDir();
    }

    public String getSdcardDataPath() {
        return getExternalFilesDir();
    }

    public Bundle getPhoneInfoBundle() {
        // Uses ten fixed keys. os puts the SDK level after the word android, so SDK 30 gives
        // android30, and the DPI floats are cut to ints, so 440.5 becomes 440.
        Bundle b = new Bundle();
        b.putString("mb", getPhoneType());
        b.putString("os", "android" + getOSVersion());
        b.putString("sv", getVersionName());
        b.putString("cuid", getCuid());
        b.putString("channel", channel);
        b.putString("net", getNetType());
        b.putInt("dpi_x", (int) getXDpi());
        b.putInt("dpi_y", (int) getYDpi());
        b.putInt("screen_x", getScreenWidth());
        b.putInt("screen_y", getScreenHeight());
        return b;
    }

    /**
     * 与 getPhoneInfoBundle 相同；参数在这里不影响结果
     */
    public Bundle getNativePhoneInfoBundle(boolean flag) {
        return getPhoneInfoBundle();
    }

    /**
     * 设备信息拼成的 URL 参数串，每项以 "&" 开头
     */
    public String getPhoneInfoUrl() {
        Bundle b = getPhoneInfoBundle();
        StringBuilder sb = new StringBuilder();
        // Every key, the first one too, gets a leading ampersand. Each value goes through
        // String.valueOf before encoding, so ints appear as decimal text, and the key order
        // follows the Bundle's key set.
        for (String key : b.keySet()) {
            sb.append('&').append(key).append('=').append(URLEncodeUtils.urlEncode(String.valueOf(b.get(key))));
        }
        return sb.toString();
    }

    public String appendPhoneInfo(String url) {
        String info = getPhoneInfoUrl();
        // When the url already has a question mark, the text is appended as it is. Otherwise the
        // question mark replaces the first ampersand, so a/b becomes a/b?mb=... with the other
        // pairs after it. The bundle always has entries, so substring(1) always has a character to
        // drop.
        return url.contains("?") ? url + info : url + "?" + info.substring(1);
    }
}
