/*
 * Caches absolute directory paths read from an Android Context and re-reads them lazily. refresh
 * writes every field except fallbackCacheDir. Each getter first checks its own field with
 * TextUtils.isEmpty, which is true for null or "". If the field is empty, the getter calls refresh
 * with VIContext's context and then returns the field. The setters replace single values, but any
 * later refresh, including one started by another getter, overwrites every field it writes.
 */
package com.baidu.platform.comapi.util.os;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.vi.VIContext;

import java.io.File;

public class DirectoryPaths implements ContextRefresher {
    private String filesDir;
    private String externalStorageDir;
    private String externalStoragePath;
    private String fallbackCacheDir;
    private String internalCacheDir;
    private String cacheDirPath;
    private String externalFilesDir;
    private String externalCacheDir;

    public DirectoryPaths() {
    }

    @Override
    public void refresh(Context context) {
        this.filesDir = context.getFilesDir().getAbsolutePath();
        this.internalCacheDir = context.getCacheDir().getAbsolutePath();
        // cacheDirPath starts out equal to internalCacheDir, and setCacheDirPath can later move it
        // on its own.
        this.cacheDirPath = this.internalCacheDir;
        // Both fields read the same external storage directory, so they only differ after one of
        // their setters is used.
        this.externalStorageDir = Environment.getExternalStorageDirectory().getPath();
        this.externalStoragePath = Environment.getExternalStorageDirectory().getPath();
        File file = context.getExternalFilesDir((String)null);
        // Context.getExternalFilesDir returns null when shared storage is unavailable, and the
        // field then keeps its earlier value, which is null if no earlier refresh succeeded.
        if(file != null) {
            this.externalFilesDir = file.getAbsolutePath();
        }

        // The same null rule applies here: a null external cache dir leaves the old path in place.
        file = context.getExternalCacheDir();
        if(file != null) {
            this.externalCacheDir = file.getAbsolutePath();
        }

    }

    public String getExternalStoragePath() {
        if(TextUtils.isEmpty(this.externalStoragePath)) {
            this.refresh(VIContext.getContext());
        }

        return this.externalStoragePath;
    }

    public String getExternalCacheDir() {
        if(TextUtils.isEmpty(this.externalCacheDir)) {
            this.refresh(VIContext.getContext());
        }

        return this.externalCacheDir;
    }

    public String getExternalFilesDir() {
        if(TextUtils.isEmpty(this.externalFilesDir)) {
            this.refresh(VIContext.getContext());
        }

        return this.externalFilesDir;
    }

    public String getInternalCacheDir() {
        if(TextUtils.isEmpty(this.internalCacheDir)) {
            this.refresh(VIContext.getContext());
        }

        return this.internalCacheDir;
    }

    public String getFilesDir() {
        if(TextUtils.isEmpty(this.filesDir)) {
            this.refresh(VIContext.getContext());
        }

        return this.filesDir;
    }

    public String getCacheDirPath() {
        if(TextUtils.isEmpty(this.cacheDirPath)) {
            this.refresh(VIContext.getContext());
        }

        return this.cacheDirPath;
    }

    /**
     * refresh never writes fallbackCacheDir, so until setFallbackCacheDir stores a non-empty
     * value, each call runs a full refresh and still returns null or "". That refresh also
     * replaces values given through the other setters.
     */
    public String getFallbackCacheDir() {
        if(TextUtils.isEmpty(this.fallbackCacheDir)) {
            this.refresh(VIContext.getContext());
        }

        return this.fallbackCacheDir;
    }

    public String getExternalStorageDir() {
        if(TextUtils.isEmpty(this.externalStorageDir)) {
            this.refresh(VIContext.getContext());
        }

        return this.externalStorageDir;
    }

    public void setExternalStoragePath(String path) {
        this.externalStoragePath = path;
    }

    public void setInternalCacheDir(String path) {
        this.internalCacheDir = path;
    }

    public void setFilesDir(String path) {
        this.filesDir = path;
    }

    public void setCacheDirPath(String path) {
        this.cacheDirPath = path;
    }

    public void setFallbackCacheDir(String path) {
        this.fallbackCacheDir = path;
    }

    public void setExternalStorageDir(String path) {
        this.externalStorageDir = path;
    }
}
