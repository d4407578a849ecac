/*
 * Filters records by level and queues them as messages to a dedicated log thread, so the calling
 * thread never writes output itself. Records are only accepted between start() and stop(): start()
 * creates the thread and a handler on its looper, and stop() halts the writer before quitting the
 * thread. The is*Enabled checks read the global LoggerConfig, not any writer this logger holds.
 */
package com.baidu.mapframework.common.logger;

import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Logs at its level and above. Records go to a log thread of their own, which hands them to the
 * writer of the configured type (logcat when nothing is configured).
 */
class DefaultMapLogger implements MapLogger {

    /**
     * Minimum level this logger accepts. It is fixed for the logger's lifetime, so changing the
     * threshold means building a new logger.
     */
    private final LogLevel level;
    private final String tag;
    private LogThread thread;
    private LogHandler handler;

    DefaultMapLogger(LogLevel level, String tag) {
        this.level = level;
        this.tag = tag;
    }

    @Override
    public LogLevel getLevel() {
        return level;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void fatal(String message) {
        log(LogLevel.FATAL, message);
    }

    @Override
    public void fatalf(String format, Object... objects) {
        log(LogLevel.FATAL, String.format(format, objects));
    }

    @Override
    public void error(String message) {
        log(LogLevel.ERROR, message);
    }

    @Override
    public void errorf(String format, Object... objects) {
        log(LogLevel.ERROR, String.format(format, objects));
    }

    @Override
    public void warn(String message) {
        log(LogLevel.WARN, message);
    }

    @Override
    public void warnf(String format, Object... objects) {
        log(LogLevel.WARN, String.format(format, objects));
    }

    @Override
    public void info(String message) {
        log(LogLevel.INFO, message);
    }

    @Override
    public void infof(String format, Object... objects) {
        log(LogLevel.INFO, String.format(format, objects));
    }

    @Override
    public void debug(String message) {
        log(LogLevel.DEBUG, message);
    }

    @Override
    public void debugf(String format, Object... objects) {
        log(LogLevel.DEBUG, String.format(format, objects));
    }

    @Override
    public boolean isLoggable(LogLevel level) {
        // A record passes when its level's ordinal is not below this logger's, so the declaration
        // order of LogLevel decides which levels pass.
        return level.ordinal() >= this.level.ordinal();
    }

    @Override
    public boolean isConsoleEnabled() {
        // These three checks all read the shared global config, so every logger gives the same
        // answers.
        return configuredType() == LogWriter.LogType.CONSOLE;
    }

    @Override
    public boolean isLogcatEnabled() {
        return configuredType() == LogWriter.LogType.LOGCAT;
    }

    @Override
    public boolean isFileOutputEnabled() {
        return configuredType() == LogWriter.LogType.FILE;
    }

    @Override
    public synchronized void start() {
        // Calling start() twice is harmless. A thread that has died also counts as not running, so
        // a later start() replaces it.
        if (isRunning()) {
            return;
        }
        thread = new LogThread("MapLogger-" + tag);
        thread.start();
        // The handler is built only after thread.start() so it is bound to the log thread's
        // looper, and that thread is where records are handled.
        handler = new LogHandler(thread.getLooper());
    }

    @Override
    public synchronized void stop() {
        if (!isRunning()) {
            return;
        }
        // The writer is stopped before the looper quits. Messages already queued may still be
        // delivered, but a stopped FileLogWriter then ignores them.
        handler.stopWriter();
        thread.quitSafely();
        // Clearing both fields makes log() drop new records and lets a later start() build a fresh
        // thread.
        thread = null;
        handler = null;
    }

    @Override
    public synchronized boolean isStopped() {
        return !isRunning();
    }

    @Override
    public synchronized boolean isRunning() {
        return thread != null && thread.isAlive();
    }

    private static LogWriter.LogType configuredType() {
        LoggerConfig config = LogManager.globalConfig;
        // With no global config installed, logcat is assumed.
        return config == null ? LogWriter.LogType.LOGCAT : config.getType();
    }

    private synchronized void log(LogLevel recordLevel, String message) {
        // Records logged before start() or after stop() are silently dropped because handler is
        // null.
        if (!isLoggable(recordLevel) || handler == null) {
            return;
        }
        LogRecord record = new LogRecord();
        record.timeMillis = System.currentTimeMillis();
        // Each record gets its own formatter, so the log thread never shares a SimpleDateFormat
        // instance with other records or threads.
        record.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        record.tag = tag;
        record.level = recordLevel;
        record.message = message;
        // The caller's thread name is captured here, because formatting happens later on the log
        // thread.
        record.threadName = Thread.currentThread().getName();
        Message.obtain(handler, 0, record).sendToTarget();
    }
}
