/*
 * Picks where app data lives and keeps the choice as one process-wide StorageInformation. The
 * first access builds it from the external app folders, unless the config says to use inside
 * storage. It falls back to internal storage when either external folder is unavailable. The
 * preference setters only change the config, so a new choice takes effect at the next
 * reInitialize.
 */
package com.baidu.mapframework.common.util;

import android.content.Context;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.AppContextProvider;

import java.io.File;

/**
 * Chooses where the app keeps its data: inside the app's private storage, or on the app's
 * external folder when that is preferred and mounted.
 */
public class StorageSettings {

    private StorageInformation mCurrentStorage;

    public static StorageSettings getInstance() {
        return Holder.instance;
    }

    private StorageSettings() {
    }

    public synchronized void initialize(Context context) {
        // Builds the storage only once; later calls keep the current choice even if the preference
        // has changed.
        if (mCurrentStorage == null) {
            reInitialize(context);
        }
    }

    public synchronized void reInitialize(Context context) {
        File root = null;
        File cache = null;
        if (!GlobalConfig.getInstance().isStorageInside()) {
            root = context.getExternalFilesDir(null);
            cache = context.getExternalCacheDir();
        }
        // getExternalFilesDir and getExternalCacheDir return null when external storage is
        // unavailable. Both internal folders are then used together, so root and cache never come
        // from different places.
        if (root == null || cache == null) {
            root = context.getFilesDir();
            cache = context.getCacheDir();
        }
        mCurrentStorage = new StorageInformation(root.getAbsolutePath(), cache.getAbsolutePath());
        // Creates the data folder right away so that files can be written under it.
        new File(mCurrentStorage.getDataPath()).mkdirs();
    }

    public void setPreferredStorageInside(Context context) {
        GlobalConfig.getInstance().setStorageInside(true);
    }

    public void resetPreferredStorage(Context context) {
        GlobalConfig.getInstance().setStorageInside(false);
    }

    public synchronized StorageInformation getCurrentStorage() {
        // Lets callers that run before initialize still get a storage, built with the app context.
        if (mCurrentStorage == null) {
            reInitialize(AppContextProvider.getAppContext());
        }
        return mCurrentStorage;
    }

    private static class Holder {
        static final StorageSettings instance = new StorageSettings();
    }
}
