/*
 * Folder names that DownloadStatusManager resolves against the SDK data root, both for download
 * targets and for the prefix it reports.
 */
package com.baidu.location.common.download;

/**
 * Folders, under the data root, that downloaded POI data goes to.
 */
public class DownloadPaths {
    public static class IndoorPaths {
        public static final String DIR = "indoor_poi";
    }

    public static class OutdoorPaths {
        public static final String DIR = "outdoor_poi";
    }
}
