/*
 * Copies this process's debug log lines to files on external storage. A background thread runs
 * logcat through a shell pipe that keeps only lines containing CORE_LOG, then writes the lines
 * that also contain the process id to a timestamped file under LOG_DIR. It switches to a new file
 * after about 8 MiB. When logcat ends or reading fails, the thread closes its streams and starts
 * logcat again, until stopLogging clears its running flag. startLogging and startFiltered behave
 * the same, and the package name is not used.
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

/**
 * 只记录关注debug信息的日志输出类
 */
public class VoiceFilteredLogRecorder {

    public static final String FILTER_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/baiduMap_voice_log_href.txt";

    public static final String LOG_DIR = Environment.getExternalStorageDirectory().getPath() + "/baiduMap_voice_log/";

    /**
     * 8 * 1024 * 1024 = 8,388,608 bytes, the size after which writing moves to a new file.
     */
    private int maxFileBytes = 1024 * 1024 * 8;

    /**
     * Captured once in the constructor from the current process and handed to the thread as a
     * string.
     */
    private int pid;

    private FilteredLogWriterThread writerThread = null;

    public VoiceFilteredLogRecorder() {
        pid = android.os.Process.myPid();
    }

    public void startLogging() {
        // Allows at most one thread per recorder; calling start while a thread is held does
        // nothing.
        if (writerThread == null) {
            writerThread = new FilteredLogWriterThread(String.valueOf(pid));
            writerThread.start();
        }
    }

    public void startFiltered(String packageName) {
        if (writerThread == null) {
            writerThread = new FilteredLogWriterThread(String.valueOf(pid));
            writerThread.start();
        }
    }

    public void stopLogging() {
        if (writerThread != null) {
            // Only clears the flag. The old thread notices after its current readLine returns, so
            // it may still be running when a later start creates a new one.
            writerThread.requestStop();
            writerThread = null;
        }
    }

    /**
     * 输出logcat日志的线程
     */
    private class FilteredLogWriterThread extends Thread {

        private static final String CORE_LOG_TAG = "CORE_LOG";

        private static final String BDASR_LOG_TAG = "BDASR_LOG";

        private String pid;

        private BufferedReader reader = null;

        private Process logcatProcess;

        private boolean running = true;

        private OutputStream output = null;

        String logcatCommand;

        public FilteredLogWriterThread(String pid) {
            this.pid = pid;
            // The command is fixed; the pid filter is applied in Java, not in this command.
            logcatCommand = "logcat *:d | grep  CORE_LOG";
        }

        private String createLogFile() {
            String currentLogFile = LOG_DIR;

            File dir = new File(currentLogFile);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The name is LOG_DIR + "VoiceSDK" + current milliseconds + ".log", and the directory
            // is created first if it is missing.
            currentLogFile = currentLogFile + "VoiceSDK" + System.currentTimeMillis() + ".log";
            VoiceLogger.log("fileName:" + currentLogFile);
            return currentLogFile;
        }

        public void requestStop() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // Runs through "sh -c" because Runtime.exec does not interpret the pipe
                    // itself; each pass of the outer loop starts a new logcat.
                    logcatProcess = Runtime.getRuntime().exec(new String[] {"sh", "-c", logcatCommand});

                    reader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()), 1024);

                    try {
                        // If the file cannot be opened, output stays null and lines are read but
                        // dropped. Nothing is written, so tempSize stays 0 and no new file is
                        // tried until logcat restarts.
                        output = new FileOutputStream(createLogFile(), true);
                    } catch (FileNotFoundException e) {

                    }

                    String line = null;

                    int tempSize = 0;

                    // running is checked before each read, so a stop takes effect between lines.
                    while (running && (line = reader.readLine()) != null) {
                        // 单个文件超过8M时换到新文件，当前行不写入
                        if (tempSize > maxFileBytes) {
                            // Once the count passes the limit, the line that triggered it is
                            // dropped, the old file is closed, a fresh file is opened in append
                            // mode and counting restarts from zero.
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

                        // A plain substring test, so a line passes if the pid digits appear
                        // anywhere in it. tempSize counts bytes in the platform default charset,
                        // newline included.
                        if (output != null && line.contains(pid)) {
                            byte[] bytes = (line + "\n").getBytes();
                            output.write(bytes);
                            tempSize += bytes.length;
                        }
                    }
                } catch (IOException e) {
                } finally {
                    // Runs after every logcat pass, so the streams are closed before the next pass
                    // opens new ones.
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
