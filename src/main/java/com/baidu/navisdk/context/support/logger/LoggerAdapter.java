/*
 * Wraps a NavLogger behind the Logger interface, forwarding each level query and each message.
 * Every write first checks that its level is enabled on the same logger it writes to. Subclasses
 * choose the target logger by overriding getLogger.
 */
package com.baidu.navisdk.context.support.logger;

import com.baidu.navisdk.util.common.NavLogger;

public class LoggerAdapter implements Logger {

    @Override
    public boolean isDebugEnabled() {
        return getLogger().isDebugEnabled();
    }

    @Override
    public boolean isVerboseEnabled() {
        return getLogger().isVerboseEnabled();
    }

    @Override
    public boolean isWarnEnabled() {
        return getLogger().isWarnEnabled();
    }


    @Override
    public void debug(String tag, String msg) {
        // getLogger is called once for the level check and again for the write, so an override
        // should return the same instance on every call.
        if (getLogger().isDebugEnabled()) {
            getLogger().debug(tag, msg);
        }
    }

    @Override
    public void error(String tag, String msg) {
        if (getLogger().isErrorEnabled()) {
            getLogger().error(tag, msg);
        }
    }

    @Override
    public void verbose(String tag, String msg) {
        if (getLogger().isVerboseEnabled()) {
            getLogger().verbose(tag, msg);
        }
    }

    @Override
    public boolean isInfoEnabled() {
        return getLogger().isInfoEnabled();
    }

    @Override
    public boolean isErrorEnabled() {
        return getLogger().isErrorEnabled();
    }

    @Override
    public void info(String tag, String msg) {
        if (getLogger().isInfoEnabled()) {
            getLogger().info(tag, msg);
        }
    }

    @Override
    public void warn(String tag, String msg) {
        if (getLogger().isWarnEnabled()) {
            getLogger().warn(tag, msg);
        }
    }

    /**
     * The default routes all output to NavLogger.COMMON. A subclass can override this to send the
     * whole adapter to another NavLogger.
     */
    protected NavLogger getLogger() {
        return NavLogger.COMMON;
    }

}
