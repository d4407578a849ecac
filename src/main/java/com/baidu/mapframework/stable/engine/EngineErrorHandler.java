/*
 * Singleton that turns engine error dumps, kept in the cache's "engine_error" folder, into
 * uploaded reports. submitReport initializes lazily, fills a map with device info and passes it to
 * DumpFileProcessor. The processor calls back into this object: onProcessStart has the backup
 * manager delete expired zips, and onProcessSuccess uploads the listed zips through CrashUploader.
 * Each upload success moves that file into ".dump_backup" under the files folder.
 * registerMessageHandler is a separate path: it starts the crash service when the engine posts
 * message 65305.
 */
package com.baidu.mapframework.stable.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.baidu.mapframework.stable.common.CrashFileManager;
import com.baidu.mapframework.stable.common.CrashInfoWriter;
import com.baidu.mapframework.stable.common.CrashUploader;
import com.baidu.mapframework.stable.common.DumpFileProcessor;
import com.baidu.mapframework.stable.service.MapStableService;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comjni.engine.MessageProxy;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 底层错误处理类
 */
public enum EngineErrorHandler implements DumpFileProcessor.ProcessCallback, CrashUploader.UploadListener{

    INSTANCE;

    /**
     * Message code under which the engine's report request is registered with MessageProxy.
     */
    private static final int MESSAGE_WHAT_SEND_REPORT = 65305;

    private String errorDirPath;
    private DumpFileProcessor uploader;
    private CrashUploader reportTask;
    private CrashFileManager dumpManager;
    /**
     * Set last in ensureInitialized, so it reads true only after every field above has been
     * assigned.
     */
    private volatile boolean initialized = false;

    /**
     * Must run before uploader, reportTask or dumpManager is used; the callbacks rely on it having
     * run, since they are only reached through the uploader created here.
     */
    private synchronized void ensureInitialized() {
        if (initialized) {
            return;
        }
        File rootDir = AppContextProvider.getContext().getCacheDir();
        errorDirPath = new File(rootDir, "engine_error").getAbsolutePath();

        File dir = new File(errorDirPath);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        uploader = new DumpFileProcessor();
        uploader.setDir(errorDirPath);
        // The processor deletes each dump once processed, skips logcat capture and reports
        // progress back to this singleton.
        uploader.setDeleteAfterProcess(true);
        uploader.setSkipLogcat(true);
        uploader.setCallback(this);

        reportTask = new CrashUploader(this, CrashUploader.CrashType.ENGERROR);

        dumpManager = new CrashFileManager();
        File backupBaseDir = new File(AppContextProvider.getContext().getFilesDir(), ".dump_backup");
        if(!backupBaseDir.exists()) {
            backupBaseDir.mkdirs();
        }
        String backupPath = backupBaseDir.getAbsolutePath();

        dumpManager.setDirectory(backupPath);
        initialized = true;
    }

    // 开始上传文件
    private void uploadPendingFiles() {
        // Only the zip files the processor lists are uploaded; when there are none, no upload
        // starts.
        File[] files = uploader.listZipFiles();
        if(files != null && files.length > 0) {
            reportTask.upload(Arrays.asList(files));
        }
    }

    /**
     * Returns the processor's own result for this run.
     */
    public boolean submitReport() {

        ensureInitialized();
        HashMap<String, String> map = new HashMap<>();
        CrashInfoWriter.putDeviceInfo(map);
        return uploader.processDumps(map);
    }


    public void registerMessageHandler() {
        // The handler is bound to the main looper, so the service starts on the main thread
        // whichever thread posts the message; the message content is ignored.
        MessageProxy.registerMessageHandler(MESSAGE_WHAT_SEND_REPORT, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                MapStableService.startCrashService(AppContextProvider.getContext());
            }
        });
    }
    @Override
    public void onProcessStart() {

        dumpManager.deleteExpiredZips();
    }

    @Override
    public void onProcessSuccess() {
        uploadPendingFiles();
    }

    @Override
    public void onUploadFailure(String dumpFile, String msg) {
        new StringBuilder().append("Engine_Error").append("-onUploadFailure-").append(dumpFile)
                .append(" msg:").append(msg);
    }

    @Override
    public void onUploadSuccess(String dumpFile, String msg) {
        new StringBuilder().append("Engine_Error").append("-onUploadSuccess-").append(dumpFile)
                .append(" msg:").append(msg);
        // An uploaded dump is moved into the backup folder, not deleted, and stays there until
        // deleteExpiredZips removes it.
        File dump = new File(dumpFile);

        dumpManager.moveFiles(new File[] {dump});
    }

    @Override
    public void onProcessError(String msg) {

    }
}
