/*
 * Turns raw .dmp crash dumps in one directory into zip archives, each bundled with a companion
 * .log file. processDumps creates a log when it is missing, from the given key-value table and,
 * unless skipLogcat is set, from logcat. It then zips the dump and log together and, by default,
 * deletes both. The callback, if set, hears start, errors and the end. setDir must be called
 * first, or processing returns false.
 */
package com.baidu.mapframework.stable.common;

import com.baidu.mapframework.nacrashcollector.LogcatProcessor;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Map;

public class DumpFileProcessor {

    private String dir;

    private ProcessCallback callback;

    private boolean deleteAfterProcess = true;

    private boolean skipLogcat = false;

    public static final String DMP_SUFFIX = ".dmp";

    public static final String ZIP_SUFFIX = ".zip";

    private boolean deleteDumpFile() {
        File file = new File(dir);
        return file.delete();
    }


    /**
     * 列出原始 dmp 文件
     *
     */
    public File[] listDumpFiles(){
        // Returns null when the directory is missing; listFiles itself can also return null, for
        // example when the path is not a directory.
        File directory = new File(this.dir);
        if (!directory.exists()) {
            return null;
        }
        File[] files = directory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(DMP_SUFFIX);
            }
        });
        return files;
    }

    /**
     * 列出已压缩 zip 文件
     *
     */
    public File[] listZipFiles(){
        File directory = new File(this.dir);
        if (!directory.exists()) {
            return null;
        }
        File[] files = directory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(ZIP_SUFFIX);
            }
        });
        return files;
    }

    public boolean process(){
        // No table is passed, so missing logs get only logcat content, or nothing if skipLogcat is
        // set.
        return processDumps(null);
    }

    /**
     * 处理所有 dmp 文件
     * 如必要，补充logcat
     * @return 目录未设置时返回 false
     */
    public boolean processDumps(Map<String, String> logFileTable){
        if(null == this.dir || this.dir.isEmpty()){
            return false;
        }
        if(null != this.callback){
            this.callback.onProcessStart();
        }

        // A null listing counts as success: the start and success callbacks both fire and true is
        // returned.
        File[] files = FileArchiver.listFilesBySuffix(this.dir, DMP_SUFFIX);
        if(null == files){
            if(null != this.callback){
                this.callback.onProcessSuccess();
            }
            return true;
        }
        String curPath;
        for(File file: files){
            // For a dump a.dmp the archive is a.dmp.zip and the log is a.log. replace swaps every
            // .dmp in the name, not just the suffix.
            curPath = file.getParent() + File.separator + file.getName() + ZIP_SUFFIX;
            String logPath = file.getParent() + File.separator + file.getName().replace(DMP_SUFFIX, ".log");
            File logFile = new File(logPath);
            // An existing log is reused as it is, with nothing from the table or logcat added.
            if(!logFile.exists()){
                if (logFileTable != null) {
                    CrashInfoWriter.writeLogFile(logPath, logFileTable);
                }
                if (!skipLogcat) {
                    LogcatProcessor.saveLogcatToFile(logPath);
                }
            }
            // A zip failure reports that dump and stops the loop, leaving later dumps unprocessed.
            // onProcessSuccess still fires afterwards and true is returned.
            if(!FileArchiver.zipFiles(curPath, file.getAbsolutePath(), logPath)){
                if(null != this.callback){
                    this.callback.onProcessError(file.getAbsolutePath());
                }
                break;
            }else{
                // Sources are deleted only after a successful zip, so a dump that failed stays in
                // place for the next run.
                if(this.deleteAfterProcess){
                    if (logFile.exists()) {
                        logFile.delete();
                    }
                    file.delete();
                }
            }
        }
        if(null != this.callback){
            this.callback.onProcessSuccess();
        }
        return true;
    }

    public void setDeleteAfterProcess(boolean delete){
        this.deleteAfterProcess = delete;
    }

    public void setSkipLogcat(boolean skipLogcat) {
        this.skipLogcat = skipLogcat;
    }

    public void setDir(String dir){
        this.dir = dir;
    }

    public void setCallback(ProcessCallback cb){
        this.callback = cb;
    }

    public interface ProcessCallback{
        void onProcessSuccess();
        void onProcessError(String dumpFileAbsPath);
        void onProcessStart();
    }
}
