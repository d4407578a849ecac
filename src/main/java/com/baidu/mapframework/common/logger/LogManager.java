package com.baidu.mapframework.common.logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * A LogManager will cache all of loggers according to the tag and log level,
 * so that there won't be many same tag and same level loggers.
 * */
public class LogManager {
    private static final String DEFAULT_TAG = "MAP_LOGGER";
    private static final ConcurrentHashMap<String, MapLogger> loggers = new ConcurrentHashMap<String, MapLogger>();
    /**
     * LogHandler reads this on the log thread for every record. Only the first non-null value
     * passed to setGlobalConfig takes effect.
     */
    static LoggerConfig globalConfig = null;
    /**
     * Get a specified level and specified tag logger.
     * @param tag
     *          The logger will get by this tag first, if the tag is empty or null, {@see LogManager#DEFAULT_TAG} will be used instead.
     *
     * @param level
     *          The log level for the returning logger, if it's null, {@see LogLevel#DEBUG} will be used instead.
     *
     * @return The cached logger with the provided tag and log level, or a new one
     * */
    public synchronized static MapLogger getLogger(LogLevel level, String tag){
        if(level == null)
            level = LogLevel.DEBUG;

        if(tag == null || tag.isEmpty())
            tag = DEFAULT_TAG;

        // The cache key is the tag followed by the level name, so "MAP_LOGGER" with DEBUG gives
        // "MAP_LOGGERDEBUG". start is also called on cache hits, so a logger stopped by stopAll
        // runs again.
        if(loggers.get(tag + level) != null ){
            MapLogger logger = loggers.get(tag + level);
            logger.start();
            return logger;
        }

        DefaultMapLogger logger = new DefaultMapLogger(level, tag);

        loggers.put(tag + level, logger);
        logger.start();
        return logger;
    }

    /**
     *
     * Sets the default {@code LoggerConfig} with given one when there is none.
     * It means if some config has been set before,
     * the provided config won't replace it every time.
     * */
    public static void setGlobalConfig(LoggerConfig config){
        // A null argument leaves the config unset, so a later call can still set it.
        if(LogManager.globalConfig == null)
            LogManager.globalConfig = config;
    }

    /**
     * Stops all loggers in current application.
     *
     * @see MapLogger#stop()
     *
     * */
    public synchronized static void stopAll(){
        // Stopped loggers stay in the cache, and getLogger restarts them.
        for(Map.Entry<String, MapLogger> entry : loggers.entrySet()){
            if(entry.getValue() != null)
                entry.getValue().stop();
        }
    }


}
