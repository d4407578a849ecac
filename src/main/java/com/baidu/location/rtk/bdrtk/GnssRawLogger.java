/*
 * Collects GNSS records in memory as comma-separated lines and writes them out in batches.
 * startLogging opens a new file named with the current milliseconds, and until then every log call
 * is dropped. Lines build up in buffer until flushLog writes and clears them. closeWriter flushes
 * a final time before closing and clearing the writer, after which startLogging may open a fresh
 * file.
 */
package com.baidu.location.rtk.bdrtk;

import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.GnssNavigationMessage;
import android.location.Location;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes raw GNSS records (measurements, NMEA, navigation messages, fixes) to a text file under
 * the RTK storage directory while logging is on.
 */
public class GnssRawLogger {
    private FileWriter writer;
    private final StringBuilder buffer = new StringBuilder();

    public void startLogging() {
        // A second call while a file is open keeps the current file rather than starting another.
        if (writer != null) {
            return;
        }
        try {
            File dir = Util.getFileStorageDirectory();
            dir.mkdirs();
            writer = new FileWriter(new File(dir, "gnss_raw_" + System.currentTimeMillis() + ".txt"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends only while a writer exists, and nothing reaches disk until flushLog runs.
     */
    private synchronized void write(String line) {
        if (writer != null) {
            buffer.append(line).append('\n');
        }
    }

    public void onNmeaMessage(long timestamp, String message) {
        write("NMEA," + message.trim() + "," + timestamp);
    }

    public void logNavigationMessage(GnssNavigationMessage message) {
        write("Nav," + message.getSvid() + "," + message.getType() + "," + message.getStatus());
    }

    public void logNavigationStatus(int status) {
        write("NavStatus," + status);
    }

    public void logMeasurements(GnssMeasurementsEvent event) {
        // Each satellite measurement becomes its own line, and every line carries the same clock
        // time from the event.
        for (GnssMeasurement meas : event.getMeasurements()) {
            write("Raw," + event.getClock().getTimeNanos() + "," + meas.getConstellationType() + ","
                    + meas.getSvid() + "," + meas.getReceivedSvTimeNanos() + "," + meas.getCn0DbHz());
        }
    }

    public void logLocation(Location location) {
        write("Fix," + location.getProvider() + "," + location.getLatitude() + "," + location.getLongitude()
                + "," + location.getAltitude() + "," + location.getAccuracy() + "," + location.getTime());
    }

    public synchronized void flushLog() {
        if (writer == null) {
            return;
        }
        try {
            writer.write(buffer.toString());
            writer.flush();
            // The buffer is cleared only after a successful write, so lines from a failed write
            // are tried again on the next flush.
            buffer.setLength(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void closeWriter() {
        flushLog();
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        writer = null;
    }
}
