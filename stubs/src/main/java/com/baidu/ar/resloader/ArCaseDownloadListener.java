// Stand-in for the AR engine SDK: AR case download callbacks.
package com.baidu.ar.resloader;

public interface ArCaseDownloadListener {
    void onProgress(String key, int progress);

    void onFinish(String key, boolean success, String msg);

    void onCaseUpdate(boolean success, float bytes);
}
