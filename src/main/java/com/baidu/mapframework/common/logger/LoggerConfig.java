package com.baidu.mapframework.common.logger;

import java.io.File;

/**
 * Setters return this for chaining, as in new LoggerConfig().setType(LOGCAT). The type starts null
 * and must be set before LogWriterFactory uses it.
 */
public class LoggerConfig {

    public static final String FILE_EXTENSION = ".log";

    /**
     * The log type.
     * */
    private LogWriter.LogType type;

    /**
     * The log file.
     * This is only meaningful while the log type is a {@link LogWriter.LogType#FILE}
     *  */
    private File file;

    public LoggerConfig(){

    }

    /**
     * Returns the log type
     * */
    public LogWriter.LogType getType() {
        return type;
    }

    /**
     * Returns the log file
     * */
    public File getFile() {
        return file;
    }

    public LoggerConfig setType(LogWriter.LogType type) {
        this.type = type;
        return this;
    }


    public LoggerConfig setFile(File file) {
        this.file = file;
        return this;
    }
}
