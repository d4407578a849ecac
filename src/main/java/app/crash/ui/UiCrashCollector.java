/*
 * Collects UI exceptions into a dump folder under the cache directory, then processes, uploads and
 * backs them up. saveCrashReport writes a .dmp crash log and a .log logcat file that share one
 * random id, then starts the crash service. isEnabled runs the DumpFileProcessor over that folder,
 * and its callbacks drive the rest: onProcessStart prunes expired backups, onProcessSuccess
 * uploads the zips the processor lists, and onUploadSuccess moves each uploaded zip into the
 * backup directory. All state is set once in the enum constructor, so AppContextProvider must
 * already have a context the first time the singleton is touched.
 */
package app.crash.ui;

import android.text.TextUtils;

import com.baidu.baidumaps.AppContextHolder;
import com.baidu.mapframework.nacrashcollector.LogcatProcessor;
import com.baidu.mapframework.stable.common.CrashFileManager;
import com.baidu.mapframework.stable.common.CrashInfoWriter;
import com.baidu.mapframework.stable.common.CrashUploader;
import com.baidu.mapframework.stable.common.DumpFileProcessor;
import com.baidu.mapframework.stable.service.MapStableService;
import com.baidu.platform.comapi.AppContextProvider;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

/**
 * UI异常收集类
 */
public enum UiCrashCollector implements DumpFileProcessor.ProcessCallback, CrashUploader.UploadListener {

    /**
     * The single enum constant makes the collector a process-wide singleton. Its constructor runs
     * on first access and creates directories on disk.
     */
    INSTANCE;

    // ui异常暂存目录
    private String dumpDir;
    // ui异常文件处理器
    private com.baidu.mapframework.stable.common.DumpFileProcessor crashHandler;
    // ui异常上传
    private CrashUploader uploader;
    // ui异常备份
    private CrashFileManager backupStore;

    /**
     * Builds the collaborators in a fixed order. The dump directory must exist and its path must
     * be stored before the processor is pointed at it. The processor is told to delete its input
     * files after processing.
     */
    private UiCrashCollector() {
        // 初始化ui异常文件暂存目录
        File base = AppContextProvider.getContext().getCacheDir();
        File dumpDirFile = new File(base, "ui_dump");
        this.dumpDir = dumpDirFile.getAbsolutePath();
        // Created only when missing, and the mkdirs result is not checked. saveCrashReport writes
        // into this path without any further check.
        if (!dumpDirFile.exists()) {
            dumpDirFile.mkdirs();
        }

        // 初始化ui异常处理
        this.crashHandler = new com.baidu.mapframework.stable.common.DumpFileProcessor();
        crashHandler.setDir(dumpDir);
        crashHandler.setDeleteAfterProcess(true);
        // Registers this collector for the process callbacks, which chain into upload and backup.
        crashHandler.setCallback(this);

        // 设置ui异常上传
        this.uploader = new com.baidu.mapframework.stable.common.CrashUploader(this, CrashUploader.CrashType.UICRASH);

        // 初始化ui异常备份
        this.backupStore = new com.baidu.mapframework.stable.common.CrashFileManager();
        // Backups live in a hidden folder under the files directory rather than the cache,
        // separate from the dump folder.
        File zipFile = new File(AppContextProvider.getContext().getFilesDir(), ".dump_backup");
        if (!zipFile.exists()) {
            zipFile.mkdirs();
        }
        backupStore.setDirectory(zipFile.getAbsolutePath());
    }

    /**
     * 上传ui异常转存文件
     */
    private void uploadPendingDumps() {
        // The zips come from the processor. A null or empty result means there is nothing to send,
        // so no upload is started.
        final File[] files = crashHandler.listZipFiles();
        if (files != null && files.length > 0) {
            uploader.upload(Arrays.asList(files));
        }
    }

    /**
     * ui异常收集是否可用
     *
     * @return true：可用；false：不可用。
     */
    public boolean isEnabled() {
        // Despite its name, this runs a processing pass over the dump directory and returns that
        // pass's result. The callbacks in this class upload and back up the output.
        return crashHandler.process();
    }

    /**
     * 上报ui异常
     *
     * @param thread    ui异常所在线程
     * @param throwable ui异常
     */
    public void reportCrash(Thread thread, Throwable throwable) {
        // Records only the thread and the exception. Every optional field is null, so it is left
        // out of the params map.
        saveCrashReport(thread, throwable, null, null, null, null, null, null, null, null);
    }

    /**
     * ui异常转存
     *
     * @param thread       异常崩溃的线程
     * @param throwable    异常
     * @param comsInfo     组件栈
     * @param pageDump     页面栈
     * @param map_sdk_info 应用状态信息
     * @param latitude     当前坐标点纬度
     * @param longitude    当前坐标点经度
     * @param titanVer     titan版本
     * @param needleVer    needle版本
     * @param escapedTime  时间间隔
     */
    public void saveCrashReport(Thread thread, Throwable throwable, String comsInfo, String pageDump, String map_sdk_info, String latitude,
                                String longitude, String titanVer, String needleVer, String escapedTime) {
        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        // For example, version name 10.2 gives an id of the form version_10.2_ followed by a UUID.
        // The random part keeps each report's .dmp and .log names unique and paired.
        String id = "version_" + appContextHolder.getVersionName() + "_" + UUID.randomUUID().toString();
        String dump = dumpDir + File.separator + id + ".dmp";
        String logcat = dumpDir + File.separator + id + ".log";
        HashMap<String, String> params = new HashMap<>();
        // Each optional field is added only when it is non-null and non-empty, so absent values
        // never appear as empty keys.
        if (!TextUtils.isEmpty(comsInfo)) {
            params.put("coms_info", comsInfo);
        }
        if (!TextUtils.isEmpty(escapedTime)) {
            params.put("interval", escapedTime);
        }
        if (!TextUtils.isEmpty(pageDump)) {
            params.put("page_dump", pageDump);
        }
        if (!TextUtils.isEmpty(map_sdk_info)) {
            params.put("app_status", map_sdk_info);
        }
        // The thread name is always recorded, so thread must not be null.
        params.put("current_thread", thread.getName());
        // Location is recorded only when both coordinates are present. For example, 39.9 and 116.4
        // give (39.9,116.4).
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            params.put("loc", String.format("(%s,%s)", latitude, longitude));
        }
        if (!TextUtils.isEmpty(titanVer)) {
            params.put("titan_ver", titanVer);
        }
        if (!TextUtils.isEmpty(needleVer)) {
            params.put("needle_ver", needleVer);
        }
        params.put("map_caring_version_name", appContextHolder.getCaringVersionName());
        CrashInfoWriter.putDeviceInfo(params);
        CrashInfoWriter.putProcessInfo(params);
        // The crash log and the logcat file are both written before the crash service is started.
        CrashInfoWriter.writeCrashLog(dump, throwable, params);
        LogcatProcessor.saveLogcatToFile(logcat);
        MapStableService.startCrashService(AppContextProvider.getContext());
    }

    /**
     * 开始处理ui异常
     */
    @Override
    public void onProcessStart() {
        // Runs before processing, so expired backup zips are removed first.
        backupStore.deleteExpiredZips();
    }

    /**
     * ui异常处理成功
     */
    @Override
    public void onProcessSuccess() {
        // Zips are uploaded only after a successful processing pass.
        uploadPendingDumps();
    }

    /**
     * ui异常处理错误
     *
     * @param error 错误信息
     */
    @Override
    public void onProcessError(String error) {
    }

    /**
     * 上传失败回调方法
     *
     * @param filePath 文件路径
     * @param result   失败结果
     */
    @Override
    public void onUploadFailure(String filePath, String result) {
        new StringBuilder().append("UICrashCollector-onUploadFailure-").append(filePath).append(" msg:").append(result);
    }

    /**
     * 上传成功回调方法
     *
     * @param filePath 文件路径
     * @param result   上传成功结果
     */
    @Override
    public void onUploadSuccess(String filePath, String result) {
        new StringBuilder().append("UICrashCollector-onUploadSuccess-").append(filePath).append(" msg:").append(result);
        File zipFile = new File(filePath);
        // The uploaded zip is moved into the backup store rather than deleted, where
        // deleteExpiredZips later prunes it.
        this.backupStore.moveFiles(new File[]{zipFile});
    }

}
