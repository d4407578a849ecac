package com.baidu.mapframework.common.logger;

public interface LogWriter {

    enum LogType{
        /** Log will be written to the console*/
        CONSOLE,

        /** Log will be print to the logcat*/
        LOGCAT,

        /** Log will be written into file*/
        FILE;
    }
    /**
     * LogHandler compares getType with the configured type to decide whether to replace the
     * writer.
     */
    abstract void write(LogRecord record);
    abstract LogType getType();
    abstract void stop();
}
