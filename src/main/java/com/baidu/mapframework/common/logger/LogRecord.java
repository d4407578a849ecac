package com.baidu.mapframework.common.logger;

import java.text.DateFormat;

/**
 * Plain data carried in Message.obj to the log thread. LogcatWriter needs dateFormat to be
 * non-null.
 */
class LogRecord {

    /** Time in ms */
    public long timeMillis;

    /** The date format instance for formatting the log records */
    public DateFormat dateFormat;

    /** The message tag */
    public String tag;

    /** Level of the log */
    public LogLevel level;

    /** Log content*/
    public String message;

    /** Thread name who write this log*/
    public String threadName;

}
