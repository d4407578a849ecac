/*
 * Logging abstraction with an enabled check for each level and tag/message methods for debug,
 * verbose, info, warn and error; implementations decide where messages go.
 */
package com.baidu.navisdk.context.support.logger;

/**
 * The level checks let callers skip building message strings when that level is off.
 */
public interface Logger {

    boolean isDebugEnabled();

    boolean isVerboseEnabled();

    boolean isWarnEnabled();

    boolean isInfoEnabled();

    boolean isErrorEnabled();

    void debug(String tag, String msg);

    void error(String tag, String msg);

    void verbose(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

}
