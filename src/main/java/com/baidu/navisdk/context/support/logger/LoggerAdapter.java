package com.baidu.navisdk.context.support.logger;

import com.baidu.navisdk.util.common.NavLogger;

/**
 * Forwards every call to the NavLogger from getLogger(), checking the level first so a disabled
 * level writes nothing.
 */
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
    public void debug(String msg, String s) {
        if (getLogger().isDebugEnabled()) {
            getLogger().debug(msg, s);
        }
    }

    @Override
    public void error(String msg, String s) {
        if (getLogger().isErrorEnabled()) {
            getLogger().error(msg, s);
        }
    }

    @Override
    public void verbose(String msg, String s) {
        if (getLogger().isVerboseEnabled()) {
            getLogger().verbose(msg, s);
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
    public void info(String msg, String s) {
        if (getLogger().isInfoEnabled()) {
            getLogger().info(msg, s);
        }
    }

    @Override
    public void warn(String msg, String s) {
        if (getLogger().isWarnEnabled()) {
            getLogger().warn(msg, s);
        }
    }

    /**
     * Subclasses override this to route output elsewhere. It is read afresh on every call, so it
     * should be cheap and must not return null.
     */
    protected NavLogger getLogger() {
        return NavLogger.COMMON;
    }

}
