/*
 * A singleton whose download runs on the shared pool. It fetches the URL into "<dir>.zip", checks
 * the MD5 when one is given, unzips into the folder, deletes the zip and reports through the
 * callback. It never records status itself: the caller sets the task's status and version and
 * calls updateStatus. isDownloaded and getPrefix then read those records back from the
 * "loc_poi_download" preferences, keyed per task as "<KEY>_<dir>_status"/"_version" and per kind
 * as "<KEY>".
 */
package com.baidu.location.common.download;

import android.content.SharedPreferences;

import com.baidu.location.LocationService;
import com.baidu.location.core.ThreadPoolHolder;
import com.baidu.location.indoor.mapversion.util.FileChecksum;
import com.baidu.location.indoor.mapversion.util.ZipUtils;
import com.baidu.location.util.SdkFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads POI data packages (zip) into their folder under the data root and remembers, per kind,
 * the status and version last recorded. Failure codes: 1 download failed, 2 checksum mismatch,
 * 3 unzip failed.
 */
public class DownloadStatusManager {
    public enum StatusKey {
        INDOOR_POI_DATA_STATUS,
        OUTDOOR_POI_DATA_STATUS
    }

    private static final int DOWNLOAD_FAILED = 1;
    private static final int CHECKSUM_FAILED = 2;
    private static final int UNZIP_FAILED = 3;
    private static final DownloadStatusManager INSTANCE = new DownloadStatusManager();

    public static DownloadStatusManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return LocationService.getServiceContext().getSharedPreferences("loc_poi_download", 0);
    }

    private static File root() {
        return new File(SdkFiles.getSdkDir());
    }

    /** True when this task's version was recorded as in place and its folder exists. */
    public boolean isDownloaded(PoiDownloadTask task) {
        SharedPreferences p = prefs();
        // For example, INDOOR_POI_DATA_STATUS with dir "indoor_poi" reads
        // "INDOOR_POI_DATA_STATUS_indoor_poi_status". A status of 0 counts as in place, and -1
        // means nothing was ever recorded.
        String prefix = task.key.name() + "_" + task.dir;
        return p.getInt(prefix + "_status", -1) == 0 && task.version.equals(p.getString(prefix + "_version", null))
                && new File(root(), task.dir).isDirectory();
    }

    /** Records the task's status and version, and the kind's latest status. */
    public void updateStatus(PoiDownloadTask task) {
        String prefix = task.key.name() + "_" + task.dir;
        // The per-kind key is overwritten on every update, so the last task recorded for a kind
        // decides what getPrefix returns.
        prefs().edit().putInt(prefix + "_status", task.status).putString(prefix + "_version", task.version)
                .putInt(task.key.name(), task.status).apply();
    }

    /** The root folder path (ending in a separator) of a kind whose last status is 0, else null. */
    public String getPrefix(StatusKey key) {
        if (prefs().getInt(key.name(), -1) != 0) {
            return null;
        }
        // The folder comes from the kind alone, not from any task's dir.
        String dir = key == StatusKey.INDOOR_POI_DATA_STATUS ? DownloadPaths.IndoorPaths.DIR : DownloadPaths.OutdoorPaths.DIR;
        return new File(root(), dir).getAbsolutePath() + File.separator;
    }

    public void download(final PoiDownloadTask task, final DownloadCallback callback) {
        ThreadPoolHolder.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                File dest = new File(root(), task.dir);
                // The zip sits beside its target folder, for example <root>/indoor_poi.zip.
                File zip = new File(dest.getPath() + ".zip");
                if (!fetch(task.url, zip)) {
                    callback.onFailure(DOWNLOAD_FAILED);
                } else if (task.md5 != null && !task.md5.isEmpty() && !task.md5.equalsIgnoreCase(FileChecksum.compute(zip))) {
                    zip.delete();
                    callback.onFailure(CHECKSUM_FAILED);
                } else {
                    // The zip is deleted whether or not the unzip succeeds. Files already in the
                    // folder are not removed first.
                    dest.mkdirs();
                    boolean ok = ZipUtils.unzip(zip.getPath(), dest.getPath() + File.separator);
                    zip.delete();
                    if (ok) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(UNZIP_FAILED);
                    }
                }
            }
        });
    }

    private static boolean fetch(String url, File to) {
        HttpURLConnection conn = null;
        try {
            // Creates the parent folder, since the data root may not exist yet.
            to.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(to)) {
                byte[] b = new byte[8192];
                int n;
                // Loops until read returns -1 at the end of the stream.
                while ((n = in.read(b)) > 0) {
                    out.write(b, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
