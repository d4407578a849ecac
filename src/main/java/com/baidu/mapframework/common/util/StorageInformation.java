/*
 * Describes one storage location: fixed root and cache paths, the app data folder derived from the
 * root, and the free space on the root's file system.
 */
package com.baidu.mapframework.common.util;

import android.os.StatFs;

import java.io.File;

/**
 * One storage place of the app: its root and the data and cache folders under it.
 */
public class StorageInformation {

    private final String mRootPath;
    private final String mCachePath;

    public StorageInformation(String rootPath, String cachePath) {
        mRootPath = rootPath;
        mCachePath = cachePath;
    }

    public String getRootPath() {
        return mRootPath;
    }

    public String getDataPath() {
        // The data path is derived on every call and not stored; StorageSettings creates the
        // folder when it picks this storage.
        return mRootPath + File.separator + "BaiduMap";
    }

    public String getPrimaryCachePath() {
        return mCachePath;
    }

    public long getAvailableBytes() {
        File root = new File(mRootPath);
        // A missing root reports 0 free bytes instead of asking StatFs about a path that does not
        // exist.
        if (!root.exists()) {
            return 0;
        }
        return new StatFs(mRootPath).getAvailableBytes();
    }
}
