/*
 * Compresses each .dmp file in one directory into a sibling .zip and reports progress through
 * ProcessListener. setDumpDir() must be called first. processDumps() then lists the dumps newest
 * first, zips them one by one, optionally deletes each source, and stops at the first file that
 * fails to zip. listZipFiles() lets the caller pick up the archives afterward.
 */
package com.baidu.mapframework.nacrashcollector.enginetrace;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FilenameFilter;

/**
 * dmp目录扫描处理类
 */
class DumpDirProcessor {

    public interface ProcessListener {
        /**
         * 开始执行处理列表
         */
        public void onProcessStart();

        /**
         * 处理成功
         */
        public void onProcessSuccess();

        /**
         * 处理出错：返回具体错误文件路径
         * @param errorFilePath 具体错误文件路径
         */
        public void onProcessError(String errorFilePath);
    }

    public static final String DMP_SUFFIX = ".dmp";
    public static final String ZIP_SUFFIX = ".zip";
    private ProcessListener listener;
    private String dumpDir;
    /**
     * Defaults to true, so zipped dumps are removed unless the caller turns this off.
     */
    private boolean deleteAfterZip = true;

    public void setDeleteAfterZip(boolean deleteAfterZip) {
        this.deleteAfterZip = deleteAfterZip;
    }

    public void setDumpDir(String dumpDir) {
        this.dumpDir = dumpDir;
    }

    public void setListener(ProcessListener listener) {
        this.listener = listener;
    }

    /**
     * File.delete() removes a directory only when it is empty; otherwise this returns false.
     */
    private boolean deleteDumpDir() {
        File dir = new File(dumpDir);
        return dir.delete();
    }

    /**
     * Returns null when the directory is missing or cannot be listed, and an empty array when
     * nothing matches; unlike ZipUtil.listFilesBySuffix, the result is not sorted.
     */
    public File[] listDmpFiles() {
        File dir = new File(dumpDir);
        if (!dir.exists()) {
            return null;
        } else {
            File[] files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return (filename.endsWith(DMP_SUFFIX));
                }
            });
            return files;
        }
    }

    public File[] listZipFiles() {
        File dir = new File(dumpDir);
        if (!dir.exists()) {
            return null;
        } else {
            File[] files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return (filename.endsWith(ZIP_SUFFIX));
                }
            });
            return files;
        }
    }

    @SuppressLint("NewApi")
    public boolean processDumps() {
        boolean ok = true;
        long s = System.currentTimeMillis();
        // With no directory configured, no callback fires and false is returned.
        if (dumpDir == null || dumpDir.isEmpty()) {
            return false;
        }

        if (listener != null) {
            listener.onProcessStart();
        }

        // Null covers a missing directory and a directory with no .dmp files alike, since ZipUtil
        // returns null for both.
        File[] files = ZipUtil.listFilesBySuffix(dumpDir, DMP_SUFFIX);
        // 如果dump目录不存在或者目录中文件是空的
        if (files == null) {
            if (listener != null) {
                listener.onProcessSuccess();
            }
            return ok;
        } else {
            for (File file : files) {
                    String tmp = file.getName();
                    // The suffix is appended to the full name, so crash.dmp becomes crash.dmp.zip
                    // in the same directory.
                    String zipFilePath =
                            file.getParent() + File.separator + tmp + ZIP_SUFFIX;
                    boolean zipped = ZipUtil.zipFile(file.getAbsolutePath(), zipFilePath);
                    // The source is only deleted once its archive was written.
                    if (zipped && deleteAfterZip) {
                        file.delete();
                    }

                    // The first failure is reported with its path and ends the loop, leaving later
                    // dumps unzipped for the next run.
                    if (zipped == false) {
                        if (listener != null) {
                            listener.onProcessError(file.getAbsolutePath());
                        }
                        break;
                    }
                }
            }

        // Reached after a normal loop and after a break on error alike, so onProcessSuccess fires
        // in both cases; ok is never changed, so true is returned.
        if (listener != null) {
            listener.onProcessSuccess();
        }
        return ok;
    }
}
