/*
 * Writes GPS location rows as comma-separated text to a timestamped file under the app's external
 * movies directory, doing all file work on one HandlerThread. startLogging creates the thread and
 * handler once and posts an open-file message; logLocation formats a row, and enqueueLine posts it
 * as bytes. The handler appends rows to an in-memory buffer and writes it out once more than 10
 * lines or 32K characters pile up. A flush message writes the rest and closes the file, after
 * which rows are dropped until startLogging opens a new file.
 */
package app.vehicle;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocationRecorder {
    private static final String OUTPUT_TAG = "FileLoggerOutput";
    private static final String LOG_DIR_NAME = "BD_OUTPUT";
    private static final String WRITE_ERROR_MSG = "Problem writing to file.[BD]";
    private static final char SEPARATOR = ',';

    // 缓存字符数超过该值时立即写入文件
    private static final int MAX_BUFFER_SIZE = 32 * 1024;

    private HandlerThread thread;
    private Handler handler;
    private final Context context;

    private File currentFile;
    private BufferedWriter writer;
    /**
     * Set to null after every write and recreated on the next row, so every use of it has to allow
     * null.
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * Rows appended to buffer since its last write.
     */
    private int lineCount = 0;

    private static final int MSG_WRITE_LINE  = 1;
    private static final int MSG_FLUSH_BUFFER = 2;
    private static final int MSG_OPEN_FILE = 3;


    /**
     * GPS time of the previous logged row; 0 until the first row, which makes dt 0 for that row.
     */
    private long lastTimeMs = 0;

    public LocationRecorder(Context context) {
        this.context = context;
    }

    private void showErrorToast(String message, Exception exception) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The new file and its header are prepared before the old writer is closed, so a failure to
     * open or initialize keeps the previous writer in use. If the directory lookup throws,
     * strExternalFilesDir stays null and new File(null, name) resolves the name against the
     * working directory.
     */
    private void createLogFile() {
        File strExternalFilesDir = null;
        try {
            String strDownload = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath();
            strExternalFilesDir = new File(strDownload, LOG_DIR_NAME);
            strExternalFilesDir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With "yyy" SimpleDateFormat prints the full year, because only exactly two letters
        // shorten it; the default locale is used.
        String fileName = String.format("%s_%s.txt", LOG_DIR_NAME,
                new SimpleDateFormat("yyy_MM_dd_HH_mm_ss").format(new Date()));
        File file = new File(strExternalFilesDir, fileName);
        String absolutePath = file.getAbsolutePath();
        BufferedWriter newWriter;
        try {
            newWriter = new BufferedWriter(new FileWriter(file));
        } catch (IOException e) {
            showErrorToast("Could not open file: " + absolutePath, e);
            return;
        }
        try {
            // Column order matches the type-5 row in logLocation; type-1 rows put other values in
            // the same columns.
            newWriter.write("SYS_time_ms,GPS_time_ms,y,x,h,heading,speed,acc,type");
            newWriter.newLine();
        } catch (IOException e) {
            showErrorToast("Count not initialize file: " + absolutePath, e);
            return;
        }
        // The old writer is closed only once the new one is ready; if that close throws, the new
        // writer is dropped and the fields keep the old one.
        if (null != writer) {
            try {
                writer.close();
            } catch (IOException e) {
                showErrorToast("Unable to close all file streams.", e);
                return;
            }
        }
        currentFile = file;
        writer = newWriter;
    }

    /**
     * Does nothing while no file is open; on an IOException the text is lost, because callers null
     * their buffer right after calling this.
     */
    private void writeText(String text) {
        if (writer == null) {
            return;
        }

        try {
            writer.write(text);
        } catch (IOException e) {
            showErrorToast(WRITE_ERROR_MSG, e);
        }
    }

    /**
     * Flushes the BufferedWriter before closing so buffered text reaches the file; writer is set
     * to null only if both succeed, and currentFile stays set.
     */
    private void closeFile() {
        if (currentFile == null) {
            return;
        }

        if (writer != null) {
            try {
                writer.flush();
                writer.close();
                writer = null;
            } catch (IOException e) {
                showErrorToast("Unable to close all file streams.", e);
            }
        }
    }

    /**
     * Same as flushNow but swallows exceptions; the flush message also closes the file.
     */
    public void requestFlush() {
        // 这里用 HandlerThread 保证立刻把 buffer 写进磁盘
        try {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_FLUSH_BUFFER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only GPS-provider fixes are logged, and nothing is queued while no file is open; writer is
     * read here on the caller's thread.
     */
    public void logLocation(Location loc, double roughGpsHeading, double bdBaseHeading,
                            double bdRoverHeading, double rawX, double rawY, double rawH,
                            long gpsTimeMs, int gpsQuality) {
        if (loc.getProvider().equals(LocationManager.GPS_PROVIDER)) {

            if (writer == null) {
                return;
            }

            double x = loc.getLongitude();
            double y = loc.getLatitude();
            double h = loc.getAltitude();
            double heading = loc.getBearing();
            double speed = loc.getSpeed();
            double acc = loc.getAccuracy();
            long sysTimeMs = System.currentTimeMillis();
            long locTimeMs = loc.getTime();

            String logEntry;
            long dt = 0;
            // dt is the GPS-time step from the previous logged row and stays 0 on the first row.
            if (lastTimeMs > 1e-9) {
                dt = gpsTimeMs - lastTimeMs;
            }
            // Any condition here selects the type-5 row: heading or quality at or below zero,
            // quality 8, or dt at or below zero. Example: the first row has lastTimeMs 0, so dt
            // stays 0 and it is written as type 5.
            if (roughGpsHeading < 1e-9 || gpsQuality < 1e-9 || gpsQuality == 8 || dt < 1e-9) {
                logEntry = String.format(
                        Locale.US,
                        "%d,%d,%.8f,%.8f,%.2f,%.2f,%.2f,%.2f,5",
                        sysTimeMs,
                        locTimeMs,
                        y,
                        x,
                        h,
                        heading,
                        speed,
                        acc
                );
            } else {
                // Type 1 fills the header's columns with other values in order: gpsTimeMs under
                // GPS_time_ms, bdBaseHeading under y, roughGpsHeading under x, bdRoverHeading
                // under h, and rawX, rawY, rawH under heading, speed and acc.
                logEntry = String.format(
                        Locale.US,
                        "%d,%d,%.8f,%.8f,%.2f,%.2f,%.2f,%.2f,1",
                        sysTimeMs,
                        gpsTimeMs,
                        bdBaseHeading,
                        roughGpsHeading,
                        bdRoverHeading,
                        rawX,
                        rawY,
                        rawH
                );
            }

            // Updated for both row types, so dt always compares with the last row that was queued.
            lastTimeMs = gpsTimeMs;

            enqueueLine(logEntry);
        }
    }

    /**
     * The thread and handler are created once, but every call posts MSG_OPEN_FILE, so calling
     * again starts a new file; rows still in buffer then go into that new file.
     */
    public void startLogging() {
        if (null == thread) {
            thread = new HandlerThread("map-loc-log");
            thread.start();
            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_OPEN_FILE:
                            createLogFile();
                            break;
                        case MSG_WRITE_LINE:
                            // ===== 写数据 =====
                            if (writer == null) {
                                // Rows arriving before the open-file message is handled, or after
                                // a flush has closed the file, are dropped here.
                                return;
                            }
                            final Bundle data = msg.getData();
                            try {
                                final byte[] bytes = data.getByteArray("log");
                                // Decodes with the default charset, matching line.getBytes() in
                                // enqueueLine.
                                String logstring = bytes != null ? new String(bytes) : null;
                                if (!TextUtils.isEmpty(logstring)) {
                                    logstring = logstring + "\r\n";

                                    if (buffer == null) {
                                        buffer = new StringBuffer();
                                    }
                                    buffer.append(logstring);
                                    lineCount++;

                                    // 达到字节或行数阈值立即落盘
                                    if (buffer.length() > MAX_BUFFER_SIZE
                                            || lineCount > 10) {
                                        // Example: with short rows the 11th row makes lineCount
                                        // 11, which is over 10, so the buffer is written; the
                                        // 32768-character limit matters only for long rows. The
                                        // text goes into the BufferedWriter and reaches the file
                                        // only when that writer fills or is flushed.
                                        writeText(buffer.toString());
                                        buffer = null;
                                        lineCount = 0;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case MSG_FLUSH_BUFFER:
                            // 立即把缓冲区写入磁盘
                            if (null != buffer && buffer.length() > 0) {
                                writeText(buffer.toString());
                                buffer = null;
                                lineCount = 0;
                            }
                            // Closing here means one flush message ends the file; startLogging
                            // must be called again to keep logging.
                            closeFile();
                            break;
                    }
                }
            };
        }
        try {
            if (null != handler) {
                handler.sendEmptyMessage(MSG_OPEN_FILE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ===== put the value-string in queue =====
    private void enqueueLine(String line) {
        try {
            if (null != handler) {
                // Before startLogging has run, handler is null and the row is silently dropped.
                Message msg = handler.obtainMessage(MSG_WRITE_LINE);
                final Bundle data = new Bundle();
                data.putByteArray("log", line.getBytes());
                msg.setData(data);
                msg.sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 手动触发立即写入
    public void flushNow() {
        // Unlike requestFlush, exceptions from sending the message are not caught here.
        if (null != handler) {
            handler.sendEmptyMessage(MSG_FLUSH_BUFFER);
        }
    }
}
