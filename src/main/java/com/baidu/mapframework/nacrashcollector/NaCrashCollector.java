/*
 * Collects native crash dumps and sends them for upload. init sets the context, the extra-info
 * source, the upload options and the dump and backup directories; it must run before process or
 * start, since both rely on those directories. process moves xcrash tombstones into the dump
 * directory under names marked otherprocess, then lets DumpFileProcessor handle the dumps. Its
 * callbacks clear expired backups at start and, on success, upload the files: otherprocess files
 * go to CrashUploader and the rest to NaDumpUploader, and each successful upload moves its file to
 * backup.
 */
package com.baidu.mapframework.nacrashcollector;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.baidumaps.AppContextHolder;
import com.baidu.mapframework.stable.common.CrashFileManager;
import com.baidu.mapframework.stable.common.CrashInfoWriter;
import com.baidu.mapframework.stable.common.CrashUploader;
import com.baidu.mapframework.stable.common.DumpFileProcessor;
import com.baidu.mapframework.stable.service.MapStableService;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.safemode.SafeModeCrashHandler;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class NaCrashCollector extends NaCrashBase implements DumpFileProcessor.ProcessCallback {


    private DumpFileProcessor crashStore = new DumpFileProcessor();
    private CrashFileManager backupManager = new CrashFileManager();
    /**
     * Only success is handled: the uploaded file is moved into the backup directory, and failures
     * are ignored here.
     */
    private NaDumpUploader dumpUploader = new NaDumpUploader(new NaDumpUploader.UploaderListener() {
        @Override
        public void onUploadFailure(String path, String msg) {
        }

        @Override
        public void onUploadSuccess(String path, String msg) {
            File file = new File(path);
            backupManager.moveFiles(new File[]{file});
        }
    });

    /**
     * Uploads files from other processes as NACRASH and, like dumpUploader, moves each
     * successfully uploaded file to backup.
     */
    private CrashUploader otherProcessUploader = new CrashUploader(new CrashUploader.UploadListener() {
        @Override
        public void onUploadFailure(String path, String msg) {

        }

        @Override
        public void onUploadSuccess(String path, String msg) {
            File file = new File(path);
            backupManager.moveFiles(new File[]{file});
        }
    },CrashUploader.CrashType.NACRASH);
    private Context context;
    private String dumpDir;
    private NaCrashInfo crashInfo;
    private String tombstoneDir;

    private NaCrashCollector() {
            // Processed dumps are deleted by DumpFileProcessor, and this collector receives its
            // start, success and error callbacks.
            crashStore.setDeleteAfterProcess(true);
            crashStore.setCallback(this);
    }

    private static final class Holder {
        private static final NaCrashCollector instance =
                new NaCrashCollector();

    }

    public void init(Context context, NaCrashInfo crashInfo) {

        this.context = context;
        File cacheDir = context.getCacheDir();
        File dumpFileDir = new File(cacheDir, "dump");
        File backupDir = new File(context.getFilesDir(), ".dump_backup");
        setCrashInfo(crashInfo);
        setOption(new Option().os("android").product("map")
                .mb(Build.MODEL).version(AppContextHolder.INSTANCE.getVersionName()));
        setDumpFileDir(dumpFileDir.getAbsolutePath());
        // setBackupDir reads the context saved above, so init must keep this order.
        setBackupDir(backupDir.getAbsolutePath());
    }

    public static NaCrashCollector getInstance() {

        return Holder.instance;
    }

    private void setOption(Option option) {

        dumpUploader.setOption(option);
    }

    private void setCrashInfo(NaCrashInfo info) {

        this.crashInfo = info;
    }

    @Override
    public void onProcessStart() {

        backupManager.deleteExpiredZips();
    }

    @Override
    public void onProcessSuccess() {

        uploadPendingCrashes();
    }

    private void uploadPendingCrashes() {

        // Files whose name contains otherprocess come from processXCrashFiles and go to
        // otherProcessUploader; the others go to dumpUploader. A null or empty listing uploads
        // nothing.
        File[] files = crashStore.listDumpFiles();
        if (files != null && files.length > 0) {
            ArrayList<File> otherProcessFiles = new ArrayList<File>();
            ArrayList<File> otherFiles = new ArrayList<File>();
            for (File file : files) {
                String name = file.getName();

                if (!TextUtils.isEmpty(name) && name.contains("otherprocess")) {
                    otherProcessFiles.add(file);
                } else {
                    otherFiles.add(file);
                }

            }
            if (otherFiles.size() > 0) {
                dumpUploader.upload(otherFiles);
            }
            if (otherProcessFiles.size() > 0) {
                otherProcessUploader.upload(otherProcessFiles);
            }
        }
    }

    @Override
    public void onProcessError(String msg) {

    }


    /**
     * The steps run in order inside one try block. If starting the service or the safe mode
     * handler throws, the dump file is not written, and no exception leaves this method.
     */
    public static void fromJNI(String threadName) {
        try {
            MapStableService.startCrashService(AppContextProvider.getContext());
            SafeModeCrashHandler.onCrash();
            writeDumpFile(threadName);
        } catch (Exception e) {
        }
    }

    private static void writeDumpFile(String threadName) {
        PrintWriter pw = null;
        try {
            // Any previous log.tmp is replaced, so the file holds only the latest write.
            File logFile = new File(NaCrashCollector.getInstance().dumpDir + "/log.tmp");
            if (logFile.exists()) {
                logFile.delete();
            }
            logFile.createNewFile();
            pw = new PrintWriter(logFile);
            if (NaCrashCollector.getInstance().crashInfo != null) {
                Map<String, String> stringMap = new LinkedHashMap<String, String>();
                NaCrashCollector.getInstance().crashInfo.onExtraInfo(stringMap);
                StringBuilder builder = new StringBuilder();
                for (String k : stringMap.keySet()) {
                    // Example: extras {a=1, b=2} become the line $$a:1#b:2#, in the insertion
                    // order kept by LinkedHashMap.
                    builder.append(k + ":" + stringMap.get(k) + "#");
                }
                pw.append("$$" + builder.toString() + "\n");
            }

            if (!TextUtils.isEmpty(threadName)) {
                Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
                if (allStackTraces != null && !allStackTraces.isEmpty()) {

                    Set<Thread> threads = Thread.getAllStackTraces().keySet();
                    Thread curThread = null;
                    if (threads != null && threads.size() > 0) {

                        for (Thread thread : threads.toArray(new Thread[threads.size()])) {
                            // A thread matches when its name contains threadName, or when
                            // threadName is .baidu.BaiduMap or runTaskSync and the thread is main.
                            // When several threads match, the last one iterated wins.
                            if (thread.getName().equals(threadName) || thread.getName().contains(threadName) || (".baidu.BaiduMap".equals(threadName) || "runTaskSync".equals(threadName)) && "main".equals(thread.getName())) {
                                curThread = thread;
                            }
                        }

                        // This line is written even when no thread matched, then showing thread:
                        // null; stack lines follow only for a match.
                        pw.append("$$" + "threadName: " + threadName + ", thread: " + curThread + "\n");
                        if (curThread != null) {
                            for (StackTraceElement element : curThread.getStackTrace()) {
                                pw.append("$$" + element.toString() + "\n");
                            }
                        }
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (pw != null) {
                    pw.close();
                }
            } catch (Exception ex) {}
        }
    }

    public void setDumpFileDir(String path) {
        this.dumpDir = path;
        File dumpDir = new File(path);
        if (!dumpDir.exists()) {
            dumpDir.mkdirs();
        }
        // xcrash 文件所在目录，由 processXCrashFiles 移入 dump 目录
        tombstoneDir = AppContextProvider.getContext().getFilesDir() + "/tombstones";
        crashStore.setDir(path);
    }


    public void setBackupDir(String path) {
        // The directory created is always .dump_backup under the context's files directory, so the
        // context must be set first; path is only handed to backupManager.
        File backupDir = new File(context.getFilesDir(), ".dump_backup");
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }
        backupManager.setDirectory(path);
    }


    /**
     * Performs processing of dump files.
     *
     * @return true - success
     */
    public boolean process() {
        // Tombstones are moved first so they are included in the same processing run.
        processXCrashFiles();
        HashMap<String, String> extras = new HashMap<String, String>();
        CrashInfoWriter.putDeviceInfo(extras);
        return crashStore.processDumps(extras);
    }

    /**
     * 将tombstones目录中的xcrash文件改名为dmp文件并移入dump目录
     */
    public void processXCrashFiles() {

        File tombstone = new File(tombstoneDir);
        if (tombstone.exists()) {
            File[] files = tombstone.listFiles();
            if (files == null || files.length == 0) {
                return;
            }
            for (File file : files) {
                if (file.getName().endsWith(".native.xcrash")) {
                    String type = "unknown";
                    // Example: a$b$c.native.xcrash splits into three parts and gives type b, while
                    // a name with fewer than three parts keeps unknown.
                    String[] names = file.getName().split("\\$");
                    if (names.length > 2) {
                        type = names[1];
                    }
                    // The otherprocess marker in the new name is what uploadPendingCrashes uses to
                    // route the file to otherProcessUploader; the random UUID keeps names unique.
                    String fileName = String.format("version_%s_%s_%s_%s_%s",
                            AppContextHolder.INSTANCE.getVersionName(), "otherprocess", type, Build.CPU_ABI, UUID.randomUUID().toString());
                    String newName = dumpDir + File.separator + fileName + ".dmp";
                    try {
                        // A false result from renameTo is ignored, so a file that fails to move
                        // stays in tombstones and is seen again on the next call.
                        file.renameTo(new File(newName));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Native start handler.
     * Initializes crash handling using a dump file directory and
     * a giving app version identifier.
     *
     * @param dumpPath   dump files directory
     * @param appVersion app version identifier
     */
    public native void nativeStart(String dumpPath, String appVersion);

    public native void nativeStop();

    public native void nativeTriggerCrash();

    public void start(String version) {
        try {
            // Example: version X gives version_X_ followed by the CPU ABI. An
            // UnsatisfiedLinkError, thrown when the native method is not linked, is swallowed.
            nativeStart(dumpDir, String.format("version_%s_%s", version, Build.CPU_ABI));
        } catch (java.lang.UnsatisfiedLinkError e) {
        }
    }

    public void stop() {
        try {
            nativeStop();
        } catch (UnsatisfiedLinkError e) {
        }
    }

    public static void notifyToUpload(Context context) {
        notifyToUpload(context, true);
    }

    public static void notifyToUpload(Context context, boolean needSetForeground) {

        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MapStableService.class);
        intent.putExtra("crash_now", needSetForeground);
        intent.setPackage(context.getPackageName());
        try {
            // A foreground start is used only when needSetForeground is true; otherwise
            // startService runs, and any exception from starting the service is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && needSetForeground) {
                // Android 8.0使用startForegroundService在前台启动新的service
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Supplies extra key-value pairs that writeDumpFile records in log.tmp at crash time.
     */
    public interface NaCrashInfo {
        void onExtraInfo(Map<String, String> args);
    }

}
