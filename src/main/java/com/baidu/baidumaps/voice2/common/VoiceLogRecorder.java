/*
 * Copies the full, unfiltered logcat output to files on external storage. startLogging starts one
 * background thread that runs logcat, writes every line to a timestamped file under LOG_DIR and
 * moves to a new file after about 8 MiB. When logcat ends or any exception is thrown, the thread
 * closes its streams and runs logcat again. stopLogging clears the thread's running flag and drops
 * the reference, and the thread exits at its next loop check.
 */
package com.baidu.baidumaps.voice2.common;

import android.os.Environment;

import com.baidu.mapframework.voice.sdk.common.VoiceLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class VoiceLogRecorder {

    public static final String LOG_HREF_FILE = Environment.getExternalStorageDirectory().getPath()
            + "/baiduMap_voice_log_href.txt";

    public static final String LOG_DIR = Environment.getExternalStorageDirectory().getPath() + "/baiduMap_voice_log/";

    /**
     * 8 * 1024 * 1024 = 8,388,608 bytes per file before a new file is started.
     */
    private int maxFileBytes = 1024 * 1024 * 8;

    private int pid;

    private LogcatWriterThread writerThread = null;

    /**
     * Held by the outer recorder and replaced by the thread on each logcat restart.
     */
    private Process logcatProcess;

    /**
     * Set by the thread's createLogFile and holds the newest file path.
     */
    private String currentLogFile;

    public VoiceLogRecorder() {
        pid = android.os.Process.myPid();
    }

    public void startLogging() {
        if (writerThread == null) {
            writerThread = new LogcatWriterThread(String.valueOf(pid));
            writerThread.start();
        }
    }

    public void stopLogging() {
        if (writerThread != null) {
            writerThread.requestStop();
            writerThread = null;
        }
    }

    /**
     * 输出logcat日志的线程
     */
    private class LogcatWriterThread extends Thread {

        private static final String CORE_LOG_TAG = "CORE_LOG";

        private static final String BDASR_LOG_TAG = "BDASR_LOG";

        private String pid;

        private BufferedReader reader = null;

        private boolean running = true;

        private String createLogFile() {
            // Builds LOG_DIR + "locatSpeech" + milliseconds + ".log", creating the directory if it
            // is missing.
            currentLogFile = LOG_DIR;

            File dir = new File(currentLogFile);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            currentLogFile = currentLogFile + "locatSpeech" + System.currentTimeMillis() + ".log";
            VoiceLogger.log("fileName:" + currentLogFile);
            return currentLogFile;
        }

        String pendingName = null;

        private OutputStream output = null;

        public LogcatWriterThread(String pid) {
            this.pid = pid;
        }

        public void requestStop() {
            running = false;
        }

        @Override
        public void run() {
            // logcat结束或出错后重新启动，直到停止
            while (running) {
                try {
                    // Runs plain logcat with no shell and no filter, so every line logcat prints
                    // is copied.
                    logcatProcess = Runtime.getRuntime().exec("logcat");
                    reader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()));

                    try {
                        // On failure output stays null; lines are then read and dropped until the
                        // next logcat restart, because tempSize never grows.
                        output = new FileOutputStream(createLogFile(), true);
                    } catch (FileNotFoundException e) {

                    }

                    long tempSize = 0;

                    while (running) {
                        String line = reader.readLine();
                        // The end of logcat output ends this pass; the finally block closes the
                        // streams and the outer loop starts logcat again while running is true.
                        if (line == null) {
                            break;
                        }

                        // 超过大小上限时换到新文件，当前行不写入
                        if (tempSize > maxFileBytes) {
                            // Once past the limit, the current line is dropped, the file is closed
                            // and a new file is opened in append mode.
                            if (output != null) {
                                try {
                                    output.close();
                                } catch (IOException e) {
                                }
                                output = null;
                            }

                            try {
                                output = new FileOutputStream(createLogFile(), true);
                            } catch (FileNotFoundException e) {

                            }

                            tempSize = 0;
                            continue;
                        }

                        // Every line is written, with no pid check; bytes use the platform default
                        // charset and include the newline.
                        if (output != null) {
                            byte[] bytes = (line + "\n").getBytes();
                            output.write(bytes);
                            tempSize += bytes.length;
                        }
                    }
                } catch (Exception e) {
                    // Catches any exception, not only IOException, so a runtime error in a pass
                    // also leads to a restart.
                    e.getMessage();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {

                        }
                        reader = null;
                    }

                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {

                        }

                        output = null;
                    }

                }
            }
        }
    }
}
