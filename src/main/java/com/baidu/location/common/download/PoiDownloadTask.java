/*
 * Records one downloadable data package and its outcome. Every field is fixed by the constructor
 * except status, which setStatus changes afterwards. The fields are package-private, so code in
 * the download package reads them directly.
 */
package com.baidu.location.common.download;

/**
 * One POI data package to fetch: where it goes (dir, relative to the data root), its URL, MD5 and
 * version. status is 0 once in place, 1 after a failure.
 */
public class PoiDownloadTask {
    final DownloadStatusManager.StatusKey key;
    final String version;
    final String dir;
    final String md5;
    final String url;
    int status;

    public PoiDownloadTask(DownloadStatusManager.StatusKey key, String version, String dir, String md5, String url, int status) {
        this.key = key;
        this.version = version;
        this.dir = dir;
        this.md5 = md5;
        this.url = url;
        this.status = status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
