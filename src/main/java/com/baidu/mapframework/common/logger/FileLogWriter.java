/*
 * Appends formatted log records to a file, opening it in append mode for every record. After
 * stop() it ignores all further records.
 */
package com.baidu.mapframework.common.logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;

/**
 * Appends each record to the log file, one line in the same layout as LogcatWriter. A record that
 * cannot be written is dropped.
 */
class FileLogWriter implements LogWriter{

    private final File file;
    /**
     * Set once by stop() and never cleared, so a stopped writer cannot be restarted.
     */
    private boolean stopped = false;

    FileLogWriter(File file){
        this.file = file;
    }

    @Override
    public void write(LogRecord record) {
        if(this.stopped)
            return;
        // For example, a record at 1000 ms with tag "Map" gives "[1000] [<formatted date>] [Map]
        // [<level>] [<thread>] [<message>]" followed by a newline.
        String line = String.format(Locale.getDefault(),
                "[%d] [%s] [%s] [%s] [%s] [%s]\n",
                record.timeMillis,
                record.dateFormat.format(new Date(record.timeMillis)),
                record.tag,
                record.level,
                record.threadName,
                record.message);
        // Opening the file per record in append mode keeps nothing open between writes.
        // Try-with-resources closes it even when the write fails.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line);
        } catch (IOException e) {
        }
    }

    @Override
    public LogType getType() {
        return LogType.FILE;
    }

    @Override
    public void stop() {
        this.stopped = true;
    }
}
