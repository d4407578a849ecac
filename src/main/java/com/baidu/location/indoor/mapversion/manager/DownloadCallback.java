/*
 * Carries no result data; callers learn only success or failure.
 */
package com.baidu.location.indoor.mapversion.manager;

/**
 * Outcome of an offline data download.
 */
public interface DownloadCallback {
    void onSuccess();

    void onFailure();
}
