/*
 * Maps a config's type to a new writer: LOGCAT and FILE each get one, and any other type gives
 * null.
 */
package com.baidu.mapframework.common.logger;

final class LogWriterFactory{

    public static LogWriter createWriter(LoggerConfig config){

        if(config.getType().equals(LogWriter.LogType.LOGCAT))
            return new LogcatWriter();
        else if(config.getType().equals(LogWriter.LogType.FILE))
            return new FileLogWriter(config.getFile());

        return null;
    }
}
