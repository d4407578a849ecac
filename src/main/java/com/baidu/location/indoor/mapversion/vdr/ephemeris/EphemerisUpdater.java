/*
 * Keeps one shared updater that downloads an ephemeris file and installs it for the native VDR
 * layer. start or retry sets the downloading flag and calls download, which prepares an empty
 * temporary file beside the target and hands the transfer to the base request, using a pooled
 * executor when one exists. The base class reports back through onDownloadComplete. On success it
 * moves the temporary file into place and records status 0; on failure it deletes it and records
 * -1.
 */
package com.baidu.location.indoor.mapversion.vdr.ephemeris;

import com.baidu.location.core.ThreadPoolHolder;
import com.baidu.location.util.BaseRequest;
import com.baidu.location.util.SdkFiles;
import com.baidu.location.indoor.mapversion.vdr.VdrJniBridge;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

public class EphemerisUpdater extends BaseRequest {

    /**
     * The holder idiom creates the single instance lazily and thread-safely on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static final EphemerisUpdater INSTANCE = new EphemerisUpdater();
    }

    public static EphemerisUpdater getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Blocks overlapping downloads; it is set before download runs and cleared in
     * onDownloadComplete.
     */
    private boolean downloading = false;
    /**
     * Counts retry calls since the last successful install, and is reset to 0 only on success.
     */
    private int retryCount = 0;

    private void download() {
        String ephemerisFilePath = getFilePath();
        if (ephemerisFilePath == null) {
            return;
        }
        // Download into a temporary file first; it replaces the real file only on success.
        String tempFilePath = ephemerisFilePath + "_temp";
        File tempFile = new File(tempFilePath);
        if (!tempFile.getParentFile().exists() && !tempFile.getParentFile().mkdirs()) {
            return;
        }
        // A leftover temp file from an earlier attempt is removed so each download starts from an
        // empty file.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        if (!tempFile.exists()) {
            try {
                if (!tempFile.createNewFile())
                    return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ExecutorService service = ThreadPoolHolder.getInstance().getExecutor();
        if (service != null) {
            super.download(service, "https://offline-location.example/locnd", tempFilePath);
        } else {
            super.download("https://offline-location.example/locnd", tempFilePath);
        }
    }

    @Override
    public void buildParams() {

    }

    @Override
    public void onResult(boolean dest) {

    }

    @Override
    public void onDownloadComplete(boolean finish, int status, String response) {
        String ephemerisFilePath = getFilePath();
        if (ephemerisFilePath == null) {
            return;
        }

        File ephemerisFile = new File(ephemerisFilePath);
        boolean oldExists = ephemerisFile.exists();
        File tempFile = new File(ephemerisFilePath + "_temp");
        if (finish) {
            // How File.renameTo handles an existing target depends on the platform, so the old
            // file is removed first.
            if (oldExists) {
                ephemerisFile.delete();
            }
            if (tempFile.exists()) {
                tempFile.renameTo(ephemerisFile);
                VdrJniBridge.setNavPath(getFilePath());
                EphemerisStatus.getInstance().updateStatus(0, System.currentTimeMillis());
                downloading = false;
                retryCount = 0;
            }
        } else {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            EphemerisStatus.getInstance().updateStatus(-1, System.currentTimeMillis());
            downloading = false;
        }
    }

    public void start() {
        if (downloading) {
            return;
        }
        downloading = true;
        download();
    }

    public void retry() {
        if (downloading) {
            return;
        }
        // The count is incremented before the check, so the ninth retry is the last to download;
        // the tenth makes it 10 and returns.
        if (++retryCount >= 10) {
            return;
        }
        downloading = true;
        download();
    }

    public String getFilePath() {
        // Both download and onDownloadComplete get the temp path by appending _temp to this path.
        return SdkFiles.getDataDirectory() + File.separator + "ephemeris" + File.separator
                + "ephemeris_file";
    }
}
