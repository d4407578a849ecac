/*
 * Runs an offline wake-word test over recorded audio. startTest detaches and stops the normal
 * WakeUpService. processNextFile then walks the .pcm files in /sdcard/wakeup611 one at a time,
 * starting the SDK wakeup engine for each. The event listener drives the loop: a wakeup success is
 * counted, written to pcmLog.txt and followed by exitWakeup, while wp.exit and wp.error move on to
 * the next file. fileCursor, wakeupCount and enabled are the shared progress state; enabled turns
 * false once the cursor reaches the file count, which ends the loop. release cancels the run and
 * restarts the normal service.
 */
package com.baidu.mapframework.voice.wakeup;

import android.text.TextUtils;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.QueueToken;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.utils.VoiceRetryState;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.speech.EventListener;
import com.baidu.speech.asr.SpeechConstant;
import com.baidu.speech.asr.SpeechEventManager;
import com.baidu.speech.utils.LogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class WakeUpTestService {

    public static class ExecutorHolder {

        public static WakeUpTestService instance = new WakeUpTestService();
    }

    public static WakeUpTestService getInstance() {
        return ExecutorHolder.instance;
    }

    public static final String wakeWord = "小度小度";

    public static final String wakeupLibName = "lib_esis_wp.pkg.so";
    private static final String licenseLibName = "libSpeechLicense20170329.so";

    private static final int STATUS_RUNNING = 1;
    private static final int STATUS_IDLE = 0;
    /**
     * Set to STATUS_IDLE when wp.ready arrives.
     */
    public int sdkStatus;
    private int errorState = 0;
    private int counter = 0;
    private boolean pendingStop = false;
    private static QueueToken queueToken = ConcurrentManager.obtainSingleTaskQueue(Module.VOICE_MODULE);
    private static float threshold;
    private static float gainFactor;


    /**
     * The order matters. Counters are reset and enabled is set before the first processNextFile,
     * and the log file is prepared before any writeLog. The normal service is unregistered from
     * SpeechEventManager and stopped before the test engine starts.
     */
    public void startTest() {
        fileCursor = 0;
        wakeupCount = 0;
        enabled = true;
        prepareLogFile();
        SpeechEventManager.unregisterWpListener(WakeUpService.getInstance().getListener());
        WakeUpService.getInstance().stopWithHeartBeat();
        GlobalConfig.getInstance().setVoiceTestDebug(true);
        // The first file is started from this LooperTask, scheduled with ScheduleConfig.forData().
        // Later files are started from the listener's wp.exit and wp.error branches.
        voiceTask = new LooperTask() {
            @Override
            public void run() {
                processNextFile(wakeDir);
            }
        };
        LooperManager.executeTask(Module.VOICE_MODULE, voiceTask,
                ScheduleConfig.forData());
    }

    private static int fileIndex = 0;
    private static boolean firstRead = true;
    private static boolean fastMode = true;

    /**
     * Each call opens the file at the static fileIndex in the /sdcard/wakeup611 listing and then
     * advances the index, so successive calls walk through the listing. File.listFiles gives no
     * guaranteed order, and release resets fileIndex to zero.
     */
    public static InputStream openThrottledStream() throws Exception {
        String target = "";
        File file = new File("/sdcard/wakeup611");
        boolean exist = file.exists();
        if (exist) {
            target = "/sdcard/wakeup611/" + file.listFiles()[fileIndex].getName();
        }
        // 自定义的 throttle 输入
        class ThrottledInputStream extends FileInputStream {

            public ThrottledInputStream(String source) throws FileNotFoundException {
                super(source);
            }

            // 快速模式下每秒返回 32000 字节的音频，否则每秒 16000 字节
            @Override
            public int read(byte[] buffer, int offset, int count) throws IOException {
                // The sleep grows with the bytes read. Example: a 3200-byte read sleeps 100 ms in
                // fast mode (3200/32) and 200 ms otherwise (3200/16).
                int length = super.read(buffer, offset, count);
                VoiceLogger.e("MapVoiceService", "read " + length);
                try {
                    if (length > 0) {
                        if (fastMode) {
                            Thread.sleep(length / 32);
                        } else {
                            Thread.sleep(length / 16);
                        }
                    } else if (firstRead) {
                        firstRead = false;
                    }
                    return length;
                } catch (Exception e) {
                    // An interrupted sleep is rethrown wrapped in an IOException, so callers of
                    // read only see that exception type.
                    throw new IOException(e);
                }
            }
        }
        InputStream source = new ThrottledInputStream(target);
        fileIndex++;
        return source;
    }

    private static boolean hasKeyword = false;

    private static int gain = 0;
    private static int ratio = 0;
    private static int level = 0;

    /**
     * Cancels the pending first-file task and sets enabled to false, so any later processNextFile
     * call returns at once. It clears the debug flag and counters, then detaches and exits this
     * engine. Finally it calls WakeUpService.startWakeUp, which starts the normal engine when that
     * service's sdkStatus is still STOPPED, as stopWithHeartBeat left it.
     */
    public void release() {
        if (voiceTask != null) {
            voiceTask.cancel();
        }
        enabled = false;
        GlobalConfig.getInstance().setVoiceTestDebug(false);
        wakeupCount = 0;
        fileIndex = 0;
        SpeechEventManager.unregisterWpListener(getListener());
        SpeechEventManager.exitWakeup();
        WakeUpService.getInstance().startWakeUp();
    }

    private String lastEvent;


    private WakeUpEvent lastResult;
    public boolean wakeUpActive;
    private boolean running;
    private String currentFilePath;
    private File logFile;
    private String logDir;
    /**
     * Creates /sdcard/baiduMap_wakeDirPcm/ and pcmLog.txt when they are missing. An existing log
     * is kept, so writeLog appends across runs. IO failures are only printed, and logFile is
     * assigned before the file is created.
     */
    private void prepareLogFile(){
        logDir = "/sdcard/baiduMap_wakeDirPcm/";
        File str = new File(logDir);
        try
        {
            // 如果文件夹不存在，则递归创建文件夹
            if (!str.exists()) {
                str.mkdirs();
            }
            logFile = new File(logDir + "pcmLog.txt");
            // 创建文件
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean waitingForStop;


    /**
     * Parses the error JSON without keeping any of its values; only errorState is reset to
     * STATUS_IDLE. A malformed params string is logged and otherwise ignored.
     */
    private void handleError(String params) {
        VoiceLogger.e("MapVoiceService", "handleError params = " + params);
        errorState = STATUS_IDLE;

        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject result = new JSONObject(params);
                result.optInt("error", 0);
                result.optInt("sub_error", 0);
                result.optString("desc", "");
            } catch (Exception e) {
                VoiceLogger.d("handleFinish Exception e = " + e);
            }
        }
    }

    private LooperTask voiceTask;
    private WakeUpCallback executor;
    private TimerTask timerTask;

    /**
     * Directory walked by processNextFile; the same path prefixes currentFilePath and is used by
     * openThrottledStream.
     */
    private File wakeDir = new File("/sdcard/wakeup611");
    private File[] wakeFiles;

    /**
     * Receives the zero-based position in the directory listing of each .pcm file just before its
     * engine starts; skipped non-.pcm entries still count toward that position.
     */
    public interface IndexListener {
        void onIndexChanged(int index);
    }

    private IndexListener indexListener;
    private int fileCursor = 0;

    /**
     * Wakeup successes since startTest; release resets it.
     */
    private int wakeupCount = 0;

    public int getWakeupCount() {
        return wakeupCount;
    }

    private int fileCount = 0;

    /**
     * Gate for processNextFile; false once the last file has been started, or after release.
     */
    private boolean enabled = true;


    /**
     * Relists the directory on every call, so fileCount follows its current contents. Example with
     * a.pcm, b.txt, c.pcm: the first call starts a and moves the cursor to 1. After a's exit, the
     * next call skips b, recurses, starts c and reaches 3. That equals fileCount and clears
     * enabled, so the exit after c starts nothing.
     */
    private void processNextFile(File wakeDir) {
        if (!enabled) {
            return;
        }

        if (wakeDir.exists()) {
            wakeFiles = wakeDir.listFiles();
            fileCount = wakeFiles.length;
            if (fileCursor < fileCount) {
                boolean pcm = wakeFiles[fileCursor].getName().endsWith(".pcm");
                if (pcm) {
                    currentFilePath = "/sdcard/wakeup611/" + wakeFiles[fileCursor].getName();
                    if (indexListener != null) {
                        indexListener.onIndexChanged(fileCursor);
                    }
                    VoiceLogger.e("MapVoiceService", "现在开始识别第" + (fileCursor + 1) + "个音频唤醒资源" + wakeFiles[fileCursor].getName());
                    // Log lines number files from 1, while fileCursor counts from 0.
                    writeLog("现在开始识别第" + (fileCursor + 1) + "个音频唤醒资源" + wakeFiles[fileCursor].getName() + "音频总个数" + fileCount);
                    startWakeUpEngine();
                    fileCursor++;
                } else {
                    VoiceLogger.e("MapVoiceService", "Not endwith.pcm !!!!");
                    fileCursor++;
                    processNextFile(wakeDir);
                }

                if (fileCursor == fileCount) {
                    enabled = false;
                    VoiceLogger.e("MapVoiceService", "《《《《《《《《《《《最后一个正在识别》》》》》》》》》》》");
                }
            }
        }
    }

    public EventListener getListener() {
        return eventListener;
    }

    /**
     * SDK监听事件
     */
    EventListener eventListener = new EventListener() {
        // Events are handled inline on whichever thread delivers them. The wp.exit branch blocks
        // that thread for one second before it starts the next file.
        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            VoiceLogger.e("MapVoiceService", "Twoname=" + name);
            if (SpeechConstant.CALLBACK_EVENT_WAKEUP_SUCCESS.equals(name)) {      // 识别唤醒词成功
                VoiceRetryState.retryCount = 0;
                // fileCursor was already advanced past the file under test when its engine
                // started, so fileCursor-1 names the current file.
                VoiceLogger.e("MapVoiceService", (wakeFiles[fileCursor-1].getName())+"音频资源唤醒响应成功");
                wakeupCount++;
                writeLog(wakeFiles[fileCursor-1].getName() + "--唤醒成功--" + wakeupCount);
                // Only exits the engine; the next file is started from the wp.exit or wp.error
                // branch, not here.
                stopWakeUpEngine();
            } else if ("wp.exit".equals(name)) {   // 唤醒退出
                lastEvent = "wp.exit";
                VoiceLogger.e("MapVoiceService", "wakeup wp.exit");
                VoiceLogger.e("MapVoiceService", "voiceTest == " + (voiceTask == null ? "true" : "false"));

                VoiceLogger.e("MapVoiceService", "音频资源唤醒响应停止");

                try {
                    // One-second pause before the next file's engine is started.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                processNextFile(wakeDir);

            } else if ("wp.ready".equals(name)) {    // 唤醒词识别就绪
                VoiceLogger.e("MapVoiceService", "wakeup wp.ready");
                lastEvent = "wp.ready";
                sdkStatus = STATUS_IDLE;
            } else if ("wp.error".equals(name)) {
                VoiceLogger.e("MapVoiceService", "wp.error");
                lastEvent = "wp.error";

                handleError(params);

                VoiceLogger.e("MapVoiceService", "voiceTest" + (voiceTask == null));
                // An error ends the current file the way an exit does, but without the pause.
                processNextFile(wakeDir);
            }
        }
    };

    /**
     * 切换唤醒的音频源
     */
    private boolean startWakeUpEngine() {
        // Builds the wakeup parameters: the single wake word, the resource file in the app's
        // native library directory, heuristic and oneshot VAD off, and log level 6. It then starts
        // the engine with this class's listener. Any exception is swallowed and true is returned.
        try {
            // 生成唤醒参数
            Map<String, Object> params = new HashMap<String, Object>();
            // 唤醒词识别、创建识别参数
            String wakeupWord = "小度小度";
            JSONArray words = new JSONArray();
            words.put(wakeupWord);
            params.put("words", words);
            params.put("wakeup_dat_filepath", String.format("%s/%s", AppContextProvider.getContext().getApplicationContext().getApplicationInfo().nativeLibraryDir, wakeupLibName));

            params.put("wp.enable-vad-heur-begin", false);  // 是否允许heur检测
            params.put("oneshot_vad_mode", false);          // 不开启vad检测

            LogUtil.setLogLevel(2);
            // 离线识别日志参数
            params.put("log_level", 6);
            // 创建唤醒结果目录
            File tempLog = new File("/sdcard/baiduMap_wakeDir/");
            if (!tempLog.exists()) {
                tempLog.mkdirs();
            }
            try {
                // The audio source is given as a "#"-prefixed class-and-method string; a failure
                // while putting it is ignored.
                params.put("infile", "#com.baidu.mapframework.voice.wakeup.VoiceWakeUpExecutorTestTwo.getExtSource()");
            } catch (Exception e) {
            }
            String paramString = new JSONObject(params).toString();
            SpeechEventManager.startWakeUp(TaskManagerFactory.getTaskManager().getContext(), new JSONObject(params), getListener());
            VoiceLogger.e("MapVoiceService", "    wp.start paramString = " + paramString);
            VoiceLogger.e("MapVoiceService", "VoiceWakeUpExecutorTestTwo->start() leave");
        } catch (Exception e) {

        }
        return true;
    }

    //关闭唤醒的引擎
    private boolean stopWakeUpEngine() {
        // Exits the SDK wakeup and clears running; always returns true, with exceptions swallowed.
        try {
            //退出唤醒
            SpeechEventManager.exitWakeup();
            running = false;
            VoiceLogger.e("MapVoiceService", "    wp.stop");
            VoiceLogger.e("MapVoiceService", "VoiceWakeUpExecutorTestTwo->stop() leave");
        } catch (Exception e) {
        }
        return true;

    }

    /**
     * Opens logFile in append mode on every call and closes it again, writing the message followed
     * by "\r\n ". Every failure is ignored, including a logFile that prepareLogFile has not yet
     * set.
     */
    public void writeLog(String msg) {
        try {
            Writer writer = new FileWriter(logFile, true);
            BufferedWriter out = new BufferedWriter(writer);
            out.append(msg);
            out.write("\r\n ");
            out.close();
            writer.close();
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when path names an existing regular file and File.delete succeeds.
     * Directories and missing paths return false, and each outcome is logged.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                VoiceLogger.e("MapVoiceService", "删除单个文件" + path + "成功！");
                return true;
            } else {
                VoiceLogger.e("MapVoiceService", "删除单个文件" + path + "失败！");
                return false;
            }
        } else {
            VoiceLogger.e("MapVoiceService", "删除单个文件失败：" + path + "不存在！");
            return false;
        }
    }

    public void setIndexListener(IndexListener indexListener) {
        this.indexListener = indexListener;
    }
}
