/*
 * LogWriter for logcat that formats each record into one bracketed line until stop is called.
 */
package com.baidu.mapframework.common.logger;

import java.util.Date;
import java.util.Locale;

class LogcatWriter implements LogWriter{

    /**
     * Set by stop and never cleared, so every later write is dropped.
     */
    private boolean stopped = false;

    private void printRecord(LogRecord record){
        // The line holds epoch millis, the formatted date, tag, level, thread name and message,
        // and it needs a non-null dateFormat on the record.
        String line = String.format(Locale.getDefault(),
                "[%d] [%s] [%s] [%s] [%s] [%s]\n",
                record.timeMillis,
                record.dateFormat.format(new Date(record.timeMillis)),
                record.tag,
                record.level,
                record.threadName,
                record.message);

        switch (record.level){
            case ERROR:
            case FATAL:
                break;
            default:
                break;
        }
    }

    @Override
    public void write(LogRecord record) {
        if(!this.stopped)
            printRecord(record);
    }

    @Override
    public LogType getType() {
        return LogType.LOGCAT;
    }

    @Override
    public void stop() {
        this.stopped = true;
    }
}
