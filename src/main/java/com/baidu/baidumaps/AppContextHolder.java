/*
 * Process-wide holder of version and flavor values.
 */
package com.baidu.baidumaps;

import android.content.Context;

import com.baidu.platform.comapi.AppContextProvider;

/**
 * Version facts of the app, set once per process by the process object.
 */
public final class AppContextHolder {
    /**
     * Also returned by getInstance, so both give the same object.
     */
    public static final AppContextHolder INSTANCE = new AppContextHolder();

    /**
     * Until init runs, the string fields read as "", versionCode as 0 and debug as false.
     */
    private String versionName = "";
    private String softwareVersion = "";
    private int versionCode;
    private boolean debug;
    private String mapFlavor = "";
    private String titanVersion = "";
    private String needleVersion = "";

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        // Reads from AppContextProvider and is independent of init.
        return AppContextProvider.getContext();
    }

    /**
     * Nothing guards against repeated calls, so each call overwrites all seven values. Null
     * arguments are stored as given.
     */
    public void init(String versionName, String softwareVersion, int versionCode, boolean debug,
                     String mapFlavor, String titanVersion, String needleVersion) {
        this.versionName = versionName;
        this.softwareVersion = softwareVersion;
        this.versionCode = versionCode;
        this.debug = debug;
        this.mapFlavor = mapFlavor;
        this.titanVersion = titanVersion;
        this.needleVersion = needleVersion;
    }

    /**
     * getVersionName, getAppVersion, getCaringVersionName and getRealVersionName all return the
     * same versionName field.
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * The version name, e.g. "1.1.5", also used for the app's own version directories.
     */
    public String getAppVersion() {
        return versionName;
    }

    /**
     * The version name of this app, e.g. "1.1.5".
     */
    public String getCaringVersionName() {
        return versionName;
    }

    public String getRealVersionName() {
        return versionName;
    }

    /**
     * The map client version, e.g. "15.7.101", sent as software and client version.
     */
    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getClientVersion() {
        // Same value as getSoftwareVersion.
        return softwareVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getMapFlavor() {
        return mapFlavor;
    }

    public String getFlavor() {
        // Same value as getMapFlavor.
        return mapFlavor;
    }

    public String getGitRevision() {
        // The four build getters forward to BuildInfo, which always returns "" here.
        return BuildInfo.INSTANCE.getGitRevision();
    }

    public String getPipelineName() {
        return BuildInfo.INSTANCE.getPipelineName();
    }

    public String getPipelineBuildId() {
        return BuildInfo.INSTANCE.getPipelineBuildNumber();
    }

    public String getCompileBranch() {
        return BuildInfo.INSTANCE.getCompileBranch();
    }

    public String getTitanVersion() {
        return titanVersion;
    }

    public String getNeedleVersion() {
        return needleVersion;
    }
}
