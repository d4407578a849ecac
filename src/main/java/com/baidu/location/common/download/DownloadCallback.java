/*
 * Invoked on DownloadStatusManager's pool thread with the outcome of a download.
 */
package com.baidu.location.common.download;

/**
 * Outcome of a data download; a failure carries its code (see DownloadStatusManager).
 */
public interface DownloadCallback {
    void onSuccess();

    void onFailure(int code);
}
