/*
 * Holds developer and debug settings as one process-wide instance: compile-time flags, preference
 * key names and an upload address as constants, plus getters that answer from a SharedPreferences
 * handle when one is attached. Each preference-backed getter checks that handle for null first and
 * falls back to a fixed default, so callers get an answer whether or not preferences exist.
 * getOption returns the caller's default, and the other getters return fixed values or the
 * debugMode constant.
 */
package com.baidu.platform.comapi;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

public class DevConfig {

    /**
     * Key names exposed to callers; the preference getters below read their own literal keys, not
     * these constants.
     */
    public static final String branchKey = "branchname";
    public static final String commitKey = "commitid";
    private static final String longLinkKey = "longlink";
    public static final String proxyKey = "mmproxy";

    public static final String buildStamp = "201808011200";

    public static final boolean betaBuild = false;
    public static final boolean debugMode = false;
    public static final boolean cacheDefault = true;
    public static final boolean statsEnabled = false;
    public static final boolean verboseEnabled = false;
    public static final boolean crashUploadEnabled = false;
    public static final boolean fileLogDefault = false;
    public static final boolean traceEnabled = false;
    public static final boolean leakCheckDefault = false;
    public static final boolean netLogDefault = false;
    public static final String uploadUrl = "https://devlog.example/ulog/public/up.php";
    /**
     * The JVM initializes this holder, and so creates the single instance, only on the first
     * getInstance call, and class initialization runs once even when several threads call
     * getInstance together.
     */
    private static final class ConfigHolder {
        private static DevConfig instance = new DevConfig();
    }

    public static DevConfig getInstance() {
        return ConfigHolder.instance;
    }

    /**
     * Returns an empty string both when no preferences are attached and when the key is absent, so
     * callers cannot tell those two cases apart.
     */
    public String getMockLocData() {
        return prefs == null ? "" : prefs.getString("mock-loc-data","");
    }

    public String getRecentSqlite() {
        return prefs == null ? "" : prefs.getString("recent_sqlite","");
    }

    /**
     * Defaults to true on both fallback paths: with no preferences the null check short-circuits
     * to true, and with preferences but no stored "memory_leak" entry getBoolean returns its true
     * default. Only an explicitly stored false turns it off.
     */
    public boolean isMemoryLeakCheck() {
        return prefs == null || prefs.getBoolean("memory_leak", true);
    }

    /**
     * Opposite default to isMemoryLeakCheck: false unless preferences are attached and hold an
     * explicit true.
     */
    public boolean isMockLocEnabled() {
        return prefs != null && prefs.getBoolean("mock-loc-enable",false);
    }

    /**
     * Backing store for the preference getters; each read checks it for null before use.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    public boolean isLongLinkEnabled() {
        return false;
    }

    public boolean isFileLogEnabled() {
        return false;
    }

    @SuppressLint("NewApi")
    public boolean setDebugOption(String key, Object notUsed) {
        return false;
    }

    public void setLongLinkEnabled(boolean enabled) {
    }

    public void setProxyHost(String host) {
    }

    @SuppressLint("NewApi")
    public void setProxyAddr(String addr) {
    }

    public void setFileLogEnabled(boolean b) {
    }

    public void setTraceEnabled(boolean b) {
    }

    public void setMockLocEnabled(boolean b) {
    }

    @SuppressLint("NewApi")
    public void setMemoryLeakCheck(boolean b) {
    }

    public void setRecentSqlite(String db) {
    }

    public void setNetLogEnabled(boolean b) {
    }

    public void setCrashReport(boolean b) {
    }

    @SuppressLint("NewApi")
    public void setMockLocData(String s) {
    }

    public void setBranchName(String branch) {
    }

    public void setDebugMode(boolean enabled) {
    }

    public void setStatEnabled(boolean enabled) {
    }

    @SuppressLint("NewApi")
    public void setPerfMonitorEnabled(boolean enabled) {
    }

    public void setPerfMonitor(boolean isEnable) {
    }

    public void setUploadUrl(String addr) {
    }

    @SuppressLint("NewApi")
    public void setCacheEnabled(boolean enabled) {
    }

    public void setSyncEnabled(boolean enabled) {
    }

    @SuppressLint("NewApi")
    public void setDiagnosticsEnabled(boolean enabled) {
    }

    @SuppressLint("NewApi")
    public void setTrafficLog(boolean enabled) {
    }

    public void setCommitId(String commitid) {
    }

    public void setOfflineMode(boolean enabled) {
    }

    public void setRealtimeEnabled(boolean enabled) {
    }

    public String getProxyHost() {
        return "";
    }

    public void setDnsEnabled(boolean enabled) {
    }

    public String getProxyAddr() {
        return null;
    }

    public void setSslEnabled(boolean enabled) {
    }

    @SuppressLint("NewApi")
    public Object getOption(String key, Class<?> type, Object def) {
        return def;
    }

    public boolean isCrashEnabled() {
        return false;
    }

    private DevConfig() {
    }

    public String getDebugTag() {
        return null;
    }

    public boolean isBetaBuild() {
        return false;
    }

    public boolean isPerfMonitorEnabled() {
        return false;
    }

    public String getBranchName() {
        return null;
    }

    public boolean isVerboseLog() {
        return false;
    }

    public boolean isStatEnabled() {
        return false;
    }

    public boolean isCacheEnabled() {
        return false;
    }

    public boolean isOfflineMode() {
        return false;
    }

    public String getCommitId() {
        return null;
    }

    public boolean isDnsEnabled() {
        return false;
    }

    public boolean isSslEnabled() {
        return false;
    }

    public boolean isDiagnosticsEnabled() {
        return false;
    }

    public boolean isTrafficLog() {
        return false;
    }

    public boolean isSyncEnabled() {
        return false;
    }

    public boolean isNetLogEnabled() {
        return false;
    }

    public boolean isPerfMonitorEnabled2() {
        return false;
    }

    public boolean isStrictMode() {
        return false;
    }

    /**
     * Reads the compile-time constant debugMode, so the answer is fixed at build time; with the
     * constant false, this and isDebugLogEnable both return false.
     */
    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * On-screen debug log, shown in debug builds only.
     */
    public boolean isDebugLogEnable() {
        return debugMode;
    }

}
