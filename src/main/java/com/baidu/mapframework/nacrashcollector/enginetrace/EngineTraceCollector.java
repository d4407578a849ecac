/*
 * Singleton that ties a dump directory under the app cache to DumpDirProcessor and DumpUploader.
 * process() zips the .dmp files in that directory, and the processor's success callback then lists
 * the .zip files and uploads them. Each zip is deleted once its upload succeeds. Zips whose upload
 * fails stay in the directory and are listed again by the next process() call.
 */
package com.baidu.mapframework.nacrashcollector.enginetrace;

import android.content.Context;
import android.os.Build;

import com.baidu.baidumaps.AppContextHolder;
import com.baidu.mapframework.nacrashcollector.NaCrashBase;
import com.baidu.mapframework.nacrashcollector.Option;
import com.baidu.platform.comapi.AppContextProvider;

import java.io.File;

public final class EngineTraceCollector extends NaCrashBase implements
                                                            DumpDirProcessor.ProcessListener,
                                                            DumpUploader.UploaderListener {
    /**
     * Native entry point, handed dumpFileDir by dumpEngineTrace().
     */
    public native void nativeEngineTraceDump(String path);

    private String dumpFileDir;
    /**
     * Field initializers run before the constructor body, so both helpers exist when the
     * constructor wires them; the uploader receives this instance as its listener.
     */
    private DumpDirProcessor dumpScanner = new DumpDirProcessor();
    private DumpUploader dumpUploader = new DumpUploader(this);

    /**
     * 线程安全的单例入口
     * @return EngineTraceCollector实例
     */
    public static EngineTraceCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 静态内部类实现线程安全的单例，调用getInstance时才会触发创建实例
     */
    private static final class InstanceHolder {
        private static final EngineTraceCollector INSTANCE = new EngineTraceCollector();
    }

    /**
     * 私有构造
     */
    private EngineTraceCollector() {
        // The constructor calls init() itself, so getInstance() returns a collector whose
        // directory and option are already set.
        dumpScanner.setDeleteAfterZip(true);

        dumpScanner.setListener(this);
        init(AppContextProvider.getContext());
    }

    public static void triggerEngineAnrTrace() {
    }

    /**
     * 初始化
     * @param context 上下文
     */
    public void init(Context context) {
        // Dumps live in the engtr_dump folder under the app cache directory.
        File cacheDir = context.getCacheDir();
        File dumpDir = new File(cacheDir, "engtr_dump");

        // Setting an option also makes the uploader send the device CUID along with this device's
        // model and the app's version name.
        setOption(new Option().os("android").product("map").mb(Build.MODEL).version(AppContextHolder.INSTANCE.getVersionName()));
        setDumpFileDir(dumpDir.getAbsolutePath());
    }

    /**
     * 设置存放dmp文件的路径
     * @param dumpFileDir 路径
     */
    public void setDumpFileDir(String dumpFileDir) {
        this.dumpFileDir = dumpFileDir;

        File dir = new File(dumpFileDir);
        // Missing parent folders are created as well; if creation fails, processDumps() finds no
        // dumps and reports success.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dumpScanner.setDumpDir(dumpFileDir);
    }

    /**
     * Called from onProcessSuccess(); the uploader is skipped when the directory is missing or
     * holds no zips.
     */
    private void uploadDumpZips() {
        File[] files = dumpScanner.listZipFiles();

        if (files != null && files.length > 0) {
            dumpUploader.uploadFiles(files);
        }
    }

    private void dumpEngineTrace() {
        nativeEngineTraceDump(dumpFileDir);
    }

    /**
     * 设置上传选项
     * @param option
     */
    public void setOption(Option option) {
        dumpUploader.setOption(option);
    }

    /**
     * 开始扫描处理、上传
     * @return
     */
    public boolean process() {
        // Uploading happens inside this call through the onProcessSuccess() callback, and true is
        // returned unless no directory is configured.
        return dumpScanner.processDumps();
    }

    @Override
    public void onProcessStart() {
    }

    @Override
    public void onProcessSuccess() {
        uploadDumpZips();
    }

    @Override
    public void onProcessError(String filePath) {

    }

    @Override
    public void onUploadSuccess(String path, String message) {
        // The uploaded path is the zip itself, so deleting it keeps it from being listed and sent
        // again.
        new File(path).delete();
    }

    /**
     * Nothing is done here; the zip stays on disk and in the uploader's failed set for the next
     * run.
     */
    @Override
    public void onUploadFailure(String path, String message) {
    }
}
