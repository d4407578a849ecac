/*
 * Keeps a crash directory tidy. moveFiles pulls files into the directory, and deleteExpiredZips
 * removes zip archives whose modification time is more than seven days old. Both return at once
 * until a directory is set through the package constructor or setDirectory.
 */
package com.baidu.mapframework.stable.common;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mapframework.commonlib.utils.IO;

import java.io.File;

public class CrashFileManager {

    private static final String ZIP_SUFFIX = ".zip";

    // 目前定义为7天, 可根据需要调整
    private static final long EXPIRE_MS = 1000 * 60 * 60 * 24 * 7;

    private String directory;

    public CrashFileManager(){
    }

    CrashFileManager(@NonNull String directory){
        this.directory = directory;
    }

    /**
     * 将文件移动到当前目录
     *
     * @param files
     */
    public void moveFiles(File[] files) {
        if (TextUtils.isEmpty(directory)) {
            return;
        }

        if (null != files) {
            for (File file : files) {
                String targetPath = this.directory + File.separator + file.getName();
                try {
                    // A failed move is ignored; the source is then deleted if it still exists, so
                    // each file leaves its old place either way.
                    IO.moveFile(file, new File(targetPath));
                } catch (Exception e) {
                }
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除过期文件
     *
     */
    public void deleteExpiredZips() {
        if (TextUtils.isEmpty(directory)) {
            return;
        }
        File[] zipFiles = FileArchiver.listFilesBySuffix(directory, ZIP_SUFFIX);
        if (null != zipFiles) {
            for (File zipFile : zipFiles) {
                // Zips that cannot be read are kept even when they are old.
                if (zipFile.exists() && zipFile.canRead() && (System.currentTimeMillis() - zipFile.lastModified() > EXPIRE_MS)) {
                    IO.deleteQuietly(zipFile);
                }
            }
        }
    }

    public void setDirectory(@NonNull String dir){
        directory = dir;
    }
}
