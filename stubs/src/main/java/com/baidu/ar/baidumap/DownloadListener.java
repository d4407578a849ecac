// Stand-in for the AR engine SDK: AR library download callbacks.
package com.baidu.ar.baidumap;

public interface DownloadListener {
    void onDownloadStart(boolean status);

    void onDownloadProcess(int process);

    void onDownloadComplete(boolean status);

    void onDownloadError(int errCode, String errMsg);
}
