/*
 * Keeps one shared recorder whose record method appends one line per fix, with time, longitude,
 * latitude, accuracy, bearing and speed separated by commas.
 */
package com.baidu.location.record;

import android.location.Location;

import com.baidu.location.util.SdkFiles;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

/**
 * Appends VDR fixes converted back to WGS-84 to a debug file ("wgs_record.txt" in the SDK folder).
 */
public class WgsLocationRecorder {
    private static final WgsLocationRecorder INSTANCE = new WgsLocationRecorder();

    public static WgsLocationRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that lines written from different threads through this recorder are not
     * interleaved. The directory is created on each call, and an IOException is printed and then
     * dropped.
     */
    public synchronized void record(Location location) {
        File dir = new File(SdkFiles.getSdkDir());
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "wgs_record.txt"), true)) {
            w.write(String.format(Locale.US, "%d,%.7f,%.7f,%.1f,%.1f,%.1f\n", location.getTime(),
                    location.getLongitude(), location.getLatitude(), location.getAccuracy(),
                    location.getBearing(), location.getSpeed()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
