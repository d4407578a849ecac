/*
 * Holds one 3D zip download: its url, the listener to notify, and its progress settings and state.
 * Two requests are equal when both listener and url are equal, so the progress values affect
 * neither equality nor hashing.
 */
package com.baidu.navisdk.module.carlogo.datas;

import app.carlogo.ui.CarLogoDownloadListener;

public final class ThreeDDownloadRequest {
    public boolean isNeedProgress;
    public CarLogoDownloadListener downloadZipFileListener;
    public int currentProgress = 0;
    public int progressMax = 100;
    public String url;

    /**
     * The no-argument form leaves url and listener null, with progress on and a maximum of 100.
     */
    public ThreeDDownloadRequest() {
        isNeedProgress = true;
    }

    public ThreeDDownloadRequest(boolean isNeedProgress, int progressMax, CarLogoDownloadListener downloadListener2, String url) {
        this.isNeedProgress = isNeedProgress;
        this.downloadZipFileListener = downloadListener2;
        this.url = url;
        currentProgress = 0;
        this.progressMax = progressMax;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ThreeDDownloadRequest dRequest = (ThreeDDownloadRequest) o;
        if (!downloadZipFileListener.equals(dRequest.downloadZipFileListener)) return false;
        return url.equals(dRequest.url);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, as 31 times the listener hash plus the url hash,
        // so equal requests give equal hashes.
        int result = downloadZipFileListener.hashCode();
        result = 31 * result + url.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ThreeDDownloadRequest{" +
                "isNeedProgress=" + isNeedProgress +
                ", downloadZipFileListener=" + downloadZipFileListener +
                ", currentProgress=" + currentProgress +
                ", url='" + url + '\'' +
                '}';
    }

}
