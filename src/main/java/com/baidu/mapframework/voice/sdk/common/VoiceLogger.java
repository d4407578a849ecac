/*
 * Static logging helper for the voice module. All the level and tag overloads route into the
 * private log method. That method appends a line to a per-day file under external storage, but
 * only while both logEnabled and fileEnabled are true. It also forwards the message to
 * NavLogger.TTS when that logger is enabled. monitor writes timestamps to a separate per-day
 * monitor file, errorToFile writes errors under its own fileErrorEnabled switch, and deleteOldLogs
 * removes both files for the date DAYS_AGO days back.
 */
package com.baidu.mapframework.voice.sdk.common;

import android.os.Environment;

import com.baidu.navisdk.util.common.NavLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * VoiceLogger.java
 */
public class VoiceLogger {
	private static final String TAG = "MapVoiceService";
	private static final String MONITOR_TAG = "Monitor";
	private static final String VOICE_TAG = "MapVoiceService";

    public static boolean debugEnabled;
    public static boolean errorEnabled;
    /**
     * Master switch for file output: log, monitor and errorToFile write only while it is true, and
     * each also needs its own file flag.
     */
    public static boolean logEnabled;

    // 日志级别
    private static char logLevel = 'v';
    /**
     * deleteOldLogs removes files for exactly this many days back; files from earlier dates are
     * not touched.
     */
    private static final int DAYS_AGO = 2;
	/**
	 * These are suffixes only: each day's file name is the yyyy-MM-dd date followed by
	 * MapVoiceService.txt or Monitor.txt.
	 */
	private static final String VOICE_LOG_FILE = TAG + ".txt";
	private static final String MONITOR_LOG_FILE = MONITOR_TAG + ".txt";
	private static final String VOICE_LOG_FILE_NAME = VOICE_LOG_FILE;

	/**
	 * Resolved once at class load from the external storage path; all log files live directly in
	 * this folder.
	 */
	private static final String LOG_DIR = Environment.getExternalStorageDirectory().getPath() + "/baiduMap_voice_log/";
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * fileEnabled gates log and monitor, while fileErrorEnabled gates only errorToFile, so errors
	 * can be written with general file logging off.
	 */
	public static boolean fileEnabled;
	public static boolean fileErrorEnabled;

	/**
	 * Debug switches read by the voice code: DEBUG for the sdk proxy, debugVoiceProcess to start
	 * the voice process anyway, stackTraceEnabled for session traces; the other three are set by
	 * the debug log setup.
	 */
	public static boolean DEBUG;
	public static boolean debugVoiceProcess;
	public static boolean stackTraceEnabled;
	public static boolean level8Enabled;
	public static boolean traceEnabled;
	public static boolean verboseEnabled;

	public static void log(String msg) {
		log(VOICE_TAG, msg, 'd');
	}

	public static void log(String tag, String msg) {
		log(tag, msg, 'd');
	}

	public static void d(String msg) {
		log(VOICE_TAG, msg, 'd');
	}

	public static void print(String msg) {
		log(VOICE_TAG, msg, 'd');
	}

	public static void logMessage(String msg) {
		log(VOICE_TAG, msg, 'i');
	}

	public static void logTagged(String tag, String msg) {
		log(tag, msg, 'i');
	}

	public static void logPair(String key, String value) {
		log(VOICE_TAG, key + value, 'i');
	}

	public static void logService(String tag, String msg) {
		log(tag, msg, 'i');
	}

	public static void e(String tag, String msg) {
		log(tag, msg, 'e');
	}

	public static void logError(String msg) {
		log(VOICE_TAG, msg, 'e');
	}

    public static void debug(String msg) {
        log(VOICE_TAG, msg, 'd');
    }

    public static void debug(String tag, String msg) {
        log(tag, msg, 'd');
    }

    /**
     * Builds the voice and monitor file names for the date DAYS_AGO days back and deletes
     * whichever exist; if a day was skipped, older files stay on disk.
     */
    public static void deleteOldLogs() {
        Date twoDaysAgo = getTwoDaysAgo();
        String date = DATE_FORMAT.format(twoDaysAgo);
        File file = new File(LOG_DIR, date + VOICE_LOG_FILE_NAME);
        if (file.exists()) {
            file.delete();
        }

        file = new File(LOG_DIR, date + MONITOR_LOG_FILE);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void error(String msg) {
        log(VOICE_TAG, msg, 'e');
    }

    public static void error(String tag, String msg) {
        log(tag, msg, 'e');
    }

    /**
     * The default Calendar is lenient, so a day below 1 rolls back into the previous month: on day
     * 1, the value 1 - 2 = -1 becomes the second-to-last day of the month before.
     */
    private static Date getTwoDaysAgo() {
        Date today = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - DAYS_AGO);
        return cal.getTime();
    }


    public static void info(String msg) {
        log(VOICE_TAG, msg, 'i');
    }


    public static void info(String tag, String msg) {
        log(tag, msg, 'i');
    }

    /**
     * The level char is written only to the file; the NavLogger copy always goes out through e()
     * under VOICE_TAG, whatever tag and level were passed.
     */
    private static void log(String tag, String msg, char level) {
        if (logEnabled) {
            if (fileEnabled) {
                writeVoiceLog(String.valueOf(level), tag, msg);
            }
        }

        if(NavLogger.TTS.isEnabled()){
            NavLogger.TTS.e(VOICE_TAG, msg);
        }
    }

	/**
	 * 监控
	 * @Title: monitor 
	 * @param key void
	 */
	public static void monitor(String key) {
		long time = System.currentTimeMillis();
		monitor(key, time);
	}
	
	/**
	 * The parameters are shifted into appendLog's slots, so a monitor line reads "time    Monitor
	 * key    millis", with the timestamp in the message column.
	 */
	public static void monitor(String key, long time) {
		if (logEnabled) {
			if (fileEnabled) {
				appendLog(MONITOR_TAG, key, time + "", MONITOR_LOG_FILE);
			}
		}
	}


	public static void verbose(String msg) {
		log(VOICE_TAG, msg, 'v');
	}
	public static void verbose(String tag, String msg) {
		log(tag, msg, 'v');
	}
	public static void warn(String msg) {
		log(VOICE_TAG, msg, 'w');
	}
	public static void warn(String tag, String msg) {
		log(tag, msg, 'w');
	}
	
	/**
	 * error写入本地日志文件
	 * @param msg
	 */
	public static void errorToFile(String msg) {
		// Unlike log, this ignores fileEnabled and checks fileErrorEnabled instead.
		if (logEnabled && fileErrorEnabled ) {
			String level = "e";
			appendLog(level, VOICE_TAG, msg, VOICE_LOG_FILE_NAME);
		}

        if(NavLogger.TTS.isEnabled()){
            NavLogger.TTS.e(VOICE_TAG, msg);
        }
	}

	/**
	 * 记录log到本地
	 */
	private static void writeVoiceLog(String level, String tag, String msg) {
		appendLog(level, tag, msg, VOICE_LOG_FILE_NAME);
	}

	/**
	 * 记录log到本地
	 * @Title: appendLog 
	 * @param level
	 * @param tag
	 * @param msg
	 * @param fileName 完整的文件名 
	 */
	private static void appendLog(String level, String tag, String msg, String fileName) {
		//格式化文件名和日志内容
		Date date = new Date();
		String fileDate = DATE_FORMAT.format(date);
		// Both strings come from the same Date, so a line's timestamp always matches the file it
		// lands in, even across midnight.
		String logDate = TIME_FORMAT.format(date);
		//不加空白字符，文本中会不好阅读
		String log = logDate + "    " + level + "    " + tag + "    " + msg;
		//写入内容
		File folder = new File(LOG_DIR);
		// Recreates the folder on each call, so deleting it while the app runs does not stop
		// logging.
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File logFile = new File(LOG_DIR, fileDate + fileName);
		try {
			if (!logFile.exists()) {
				logFile.createNewFile();
			}
		
			// Opened in append mode, so every call adds one line to the day's file.
			FileWriter fw = new FileWriter(logFile, true);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(log);
			bw.newLine();
			// Closing the BufferedWriter flushes it into the FileWriter; the later fw.close() only
			// repeats the close.
			bw.close();
			fw.close();
		} catch (IOException e) {
			// The message is fetched and discarded, so a failed write leaves no trace and the
			// caller continues.
			e.getMessage();
		}
	}
}
