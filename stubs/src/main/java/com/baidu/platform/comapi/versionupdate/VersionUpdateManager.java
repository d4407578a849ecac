// Stand-in for the native update engine: it downloads no patch, so there is nothing to apply and no APK is written.
package com.baidu.platform.comapi.versionupdate;

import android.content.Context;

public class VersionUpdateManager {
    private static VersionUpdateManager instance;

    public static synchronized VersionUpdateManager getInstance() {
        if (instance == null) {
            instance = new VersionUpdateManager();
        }
        return instance;
    }

    public static synchronized void shutdown() {
        instance = null;
    }

    public void patchApk(Context context, String oldPath, String outPath) {
    }
}
