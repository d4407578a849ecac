/*
 * Shared constants for navigation logging: module names, a record cap, byte size limits, a
 * retention period, timestamp patterns, and integer codes for write mode, output target and level.
 */
package com.baidu.navisdk.debug;

import java.text.SimpleDateFormat;

public class LogConfig {

	public static final String CORE_MODULE_NAME = "nav_core";
	public static final String ALL_MODULE_NAME = "nav_all";
	public static final int MAX_LOG_COUNT = 10000;
	/**
	 * 5242880 bytes is 5 MiB; the limits below are 25, 15 and 300 MiB.
	 */
	public static final int SMALL_FILE_LIMIT = 5242880;
	public static final int LARGE_FILE_LIMIT = 26214400;
	public static final int MEDIUM_FILE_LIMIT = 15728640;
	public static final int TOTAL_SIZE_LIMIT = 314572800;
	/**
	 * Three days, 259,200,000 ms; long suffixes keep the product in long arithmetic.
	 */
	public static final long RETENTION_MILLIS = 3L * 24L * 60L * 60L * 1000L;
	public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss:SSS");
	public static final SimpleDateFormat FILE_NAME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");

	public class LogWriteMode {

		public static final int MODE_SYNC = 0;
		public static final int MODE_ASYNC = 1;
	}

	public class LogOutputMode {

		public static final int TARGET_FILE = 0;
		public static final int TARGET_CONSOLE = 1;
	}

	public class LogLevel {

		/**
		 * Codes rise with severity, from debug at 1 to error at 4.
		 */
		public static final int LEVEL_DEBUG = 1;
		public static final int LEVEL_INFO = 2;
		public static final int LEVEL_WARN = 3;
		public static final int LEVEL_ERROR = 4;
	}

}
