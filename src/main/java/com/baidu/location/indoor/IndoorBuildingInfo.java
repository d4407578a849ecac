/*
 * A data holder with getters only. No code in the class assigns its fields, so they keep their
 * defaults (0 or null) unless filled in reflectively from outside. The nested TaskInfo describes
 * the offline package, and isAvailable tells whether it can be fetched at all.
 */
package com.baidu.location.indoor;

/**
 * The current building's indoor settings: switches, engine and data paths, offline task.
 */
public class IndoorBuildingInfo {
    private int naviStatus;
    private int status;
    private int sceneType;
    private int buildingIdSource;
    private long normalLocSwitch;
    private long buildingIdSwitch;
    private long rtkSwitch;
    private String buildingId;
    private String buildingCode;
    private String offlineVersion;
    private int offlineMode;
    private int dataFormat;
    private String offlineLocConfig;
    private int vdrBuildingParam;
    private String engineConfig;
    private String engineModel;
    private String engineOptions;
    private String initConfig;
    private String mapPath;
    private String roadPath;
    private String modelPath;
    private String configPath;
    /**
     * Null when no offline task was supplied, so callers must check getTaskInfo before use.
     */
    private TaskInfo taskInfo;

    /**
     * Getters return the stored values unchanged. Numeric fields read 0 and reference fields null
     * when never set.
     */
    public int getNaviStatus() { return naviStatus; }
    public int getStatus() { return status; }
    public int getSceneType() { return sceneType; }
    public int getBuildingIdSource() { return buildingIdSource; }
    public long getNormalLocSwitch() { return normalLocSwitch; }
    public long getBuildingIdSwitch() { return buildingIdSwitch; }
    public long getRtkSwitch() { return rtkSwitch; }
    public String getBuildingId() { return buildingId; }
    public String getBuildingCode() { return buildingCode; }
    public String getOfflineVersion() { return offlineVersion; }
    public int getOfflineMode() { return offlineMode; }
    public int getDataFormat() { return dataFormat; }
    public String getOfflineLocConfig() { return offlineLocConfig; }
    public int getVdrBuildingParam() { return vdrBuildingParam; }
    public String getEngineConfig() { return engineConfig; }
    public String getEngineModel() { return engineModel; }
    public String getEngineOptions() { return engineOptions; }
    public String getInitConfig() { return initConfig; }
    public String getMapPath() { return mapPath; }
    public String getRoadPath() { return roadPath; }
    public String getModelPath() { return modelPath; }
    public String getConfigPath() { return configPath; }
    public TaskInfo getTaskInfo() { return taskInfo; }

    /** The offline data package to fetch: its URL and the checksums of its parts. */
    public static class TaskInfo {
        private String downloadUrl;
        private String zipChecksum;
        private String dataChecksum;
        private String modelChecksum;
        private String dictChecksum;

        /**
         * Needs only the URL and the zip checksum; the data, model and dict checksums may still be
         * null.
         */
        public boolean isAvailable() { return downloadUrl != null && zipChecksum != null; }
        public String getDownloadUrl() { return downloadUrl; }
        public String getZipChecksum() { return zipChecksum; }
        public String getDataChecksum() { return dataChecksum; }
        public String getModelChecksum() { return modelChecksum; }
        public String getDictChecksum() { return dictChecksum; }
    }
}
