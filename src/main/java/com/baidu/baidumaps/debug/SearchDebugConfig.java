/*
 * Singleton holding search debug settings, most of them fixed. Several getters return constant
 * values, and others read flags from the DevConfig singleton. Some setters do nothing, while the
 * rest write DevConfig flags. The flags that are written are the ones named in each DevConfig
 * call, not in the method name. For example, setTrafficEnabled writes the cache flag that
 * isOnlineReady reads back, and setOfflineEnabled writes the offline mode that isNetworkAvailable
 * reads.
 */
package com.baidu.baidumaps.debug;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.DevConfig;
import com.baidu.platform.comapi.newsearch.SearcherCreator;
import com.baidu.platform.comapi.newsearch.UrlProvider;

/**
 * 各项检索联调信息配置项<br>
 */
public final class SearchDebugConfig {


    private static final boolean TRACE_FLAG = false;
    private static final boolean LOG_FLAG = false;

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_OFFLINE = 1;
    public static final int MODE_ONLINE = 2;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private static int mode;

    private SearchDebugConfig() {
    }

    /**
     * The JVM creates the instance when the holder class is first initialized, which happens on
     * the first getInstance call, and it creates it only once.
     */
    private static class SingletonHolder {
        private static SearchDebugConfig instance = new SearchDebugConfig();
    }

    public static SearchDebugConfig getInstance() {
        return SingletonHolder.instance;
    }


    public String getServerAddress() {
        return "";
    }

    public String getProxyAddress() {
        return "";
    }

    /**
     * Fixed host:port string; it does not depend on any stored setting.
     */
    public String getDefaultServer() {
        return "lc.map.example:80";
    }

    public String getDebugUrl() {
        return "";
    }

    public boolean isSecureMode() {
        return false;
    }

    public boolean isCacheEnabled() {
        return false;
    }

    /**
     * Reads DevConfig's crash flag, so it changes only through whatever sets that flag in
     * DevConfig.
     */
    public boolean isLocalEnabled() {
        return DevConfig.getInstance().isCrashEnabled();
    }

    /**
     * Returns 0 (MODE_DEFAULT), because no code in this class assigns the static mode field.
     */
    public int getMode() {
        return mode;
    }


    public boolean isOfflineReady() {
        return DevConfig.getInstance().isStatEnabled();
    }

    public boolean isOnlineReady() {
        return DevConfig.getInstance().isCacheEnabled();
    }

    public boolean isNetworkAvailable() {
        return DevConfig.getInstance().isOfflineMode();
    }

    public void setServerAddress(String url) {

    }

    public void setProxyAddress(String url) {

    }

    public void setCacheEnabled(boolean enabled) {

    }

    public void setDebugUrl(String url) {

    }

    /**
     * Forwards directly to DevConfig; the new value is visible through isNetworkAvailable, which
     * reads the same offline mode.
     */
    public void setOfflineEnabled(boolean enabled) {
        DevConfig.getInstance().setOfflineMode(enabled);
    }

    public void setRealtimeEnabled(boolean enabled) {
        DevConfig.getInstance().setRealtimeEnabled(enabled);
    }

    @SuppressLint("NewApi")
    public void setTrafficEnabled(boolean enabled) {
        DevConfig.getInstance().setCacheEnabled(enabled);
    }

    public void setNavigationEnabled(boolean enabled) {
        DevConfig.getInstance().setDiagnosticsEnabled(enabled);
    }

    public void setVoiceEnabled(boolean enabled) {
        DevConfig.getInstance().setTrafficLog(enabled);
    }

    /**
     * A null provider is ignored, so the control searcher keeps whatever provider it already has.
     */
    private void applyUrlProvider(UrlProvider provider) {
        if (provider != null) {
            SearcherCreator.getControlSearcher().setUrlProvider(provider);

        }
    }

    public void setUrlProvider(UrlProvider urlProvider) {

    }

    @SuppressLint("NewApi")
    public void setMode(int mode) {

    }

    public void setAccessToken(String token) {

    }

    public void setSecureMode(boolean secureMode) {

    }

}
