package com.baidu.mapframework.common.logger;

/**
 * <p>
 * The map logger interface.
 * </p>
 *
 */
public interface MapLogger{

    /**
     * Level and tag together form the LogManager cache key, so every caller asking for the same
     * pair shares one instance.
     */
    public LogLevel getLevel();

    public String getTag();

	/**
	 * <p>
	 * Log a message at level <code>FATAL</code>.
	 * </p>
	 *
	 * <p>
	 * The formatting of the resulting message may vary.
	 * </p>
	 *
	 * @param message the message to be logged
     */
	public void fatal(String message);

	/**
	 * <p>
	 * Format a message and log it at level <code>FATAL</code>.
	 * </p>
	 *
	 * @param format the format placeholder for the string
	 * @param objects the objects to be used to replace the placeholders
     */
	public void fatalf(String format, Object... objects);

	/**
	 * <p>
	 * Log a message at level <code>ERROR</code>.
	 * </p>
	 *
	 * <p>
	 * The formatting of the resulting message may vary.
	 * </p>
	 *
	 * @param message the message to be logged
     */
	public void error(String message);

	/**
	 * <p>
	 * Format a message and log it at level <code>ERROR</code>.
	 * </p>
	 *
	 * @param format the format placeholder for the string
	 * @param objects the objects to be used to replace the placeholders
     */
	public void errorf(String format, Object... objects);

	/**
	 * <p>
	 * Log a message at level <code>WARN</code>.
	 * </p>
	 *
	 * <p>
	 * The formatting of the resulting message may vary.
	 * </p>
	 *
	 * @param message the message to be logged
     */
	public void warn(String message);

	/**
	 * <p>
	 * Format a message and log it at level <code>WARN</code>.
	 * </p>
	 *
	 * @param format the format placeholder for the string
	 * @param objects the objects to be used to replace the placeholders
     */
	public void warnf(String format, Object... objects);

	/**
	 * <p>
	 * Log a message at level <code>INFO</code>.
	 * </p>
	 *
	 * <p>
	 * The formatting of the resulting message may vary.
	 * </p>
	 *
	 * @param message the message to be logged
     */
	public void info(String message);

	/**
	 * <p>
	 * Format a message and log it at level <code>INFO</code>.
	 * </p>
	 *
	 * @param format the format placeholder for the string
	 * @param objects the objects to be used to replace the placeholders
     */
	public void infof(String format, Object... objects);

	/**
	 * <p>
	 * Log a message at level <code>DEBUG</code>.
	 * </p>
	 *
	 * <p>
	 * The formatting of the resulting message may vary.
	 * </p>
	 *
	 * @param message the message to be logged
     */
	public void debug(String message);

	/**
	 * <p>
	 * Format a message and log it at level <code>DEBUG</code>.
	 * </p>
	 *
	 * @param format the format placeholder for the string
	 * @param objects the objects to be used to replace the placeholders
     */
	public void debugf(String format, Object... objects);

	/**
	 * <p>
	 * Return a value indicating whether logging is enabled for the specified
	 * level.
	 * </p>
	 *
	 * @param level the log level to check
	 *
	 * @return true if logging is enabled for the specified level
     */
	public boolean isLoggable(final LogLevel level);
    /**
     * The logger will write contents to {@code System.out}
     * if returns true.
     * */
    public boolean isConsoleEnabled();

    /**
     * The logger will write contents to logcat
     * if returns true.
     * */
    public boolean isLogcatEnabled();

    /**
     * The logger will write contents to file
     * if returns true.
     * */
    public boolean isFileOutputEnabled();


    /**
     * LogManager calls start on every getLogger, including for a cached logger that is already
     * running, so start has to be repeatable.
     */
    public void start();
    /**
     * LogManager.stopAll calls this on every cached logger. The instances stay cached, and the
     * next getLogger for the same pair starts them again.
     */
    public void stop();
    public boolean isStopped();
    public boolean isRunning();
}
