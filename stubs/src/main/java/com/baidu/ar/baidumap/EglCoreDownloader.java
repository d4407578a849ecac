// Stand-in for the AR engine SDK: AR library downloader; the library ships with the app here, so download completes at once.
package com.baidu.ar.baidumap;

import android.content.Context;

public class EglCoreDownloader {
    private static EglCoreDownloader instance;

    public static synchronized EglCoreDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new EglCoreDownloader();
        }
        return instance;
    }

    public void download(DownloadListener listener) {
        listener.onDownloadStart(true);
        listener.onDownloadProcess(100);
        listener.onDownloadComplete(true);
    }

    public void release() {
        instance = null;
    }
}
