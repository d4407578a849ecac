/*
 * Downloads an area's offline data zip into a temporary file, moves it into place and checks its
 * checksum. It then unzips the archive into the area directory and checks the data, model and dict
 * files against their expected checksums, reporting the outcome through the callback. setTaskInfo
 * must run before startDownload, because it supplies the URL, the expected checksums and the data
 * format. startDownload hands the transfer to the base request, and onDownloadComplete carries on
 * with the rest. The downloading flag rejects a second start until one of the completion paths
 * clears it.
 */
package com.baidu.location.indoor.mapversion.manager;

import com.baidu.location.util.BaseRequest;
import com.baidu.location.util.SdkFiles;
import com.baidu.location.core.ThreadPoolHolder;
import com.baidu.location.indoor.IndoorBuildingInfo;
import com.baidu.location.indoor.mapversion.util.FileChecksum;
import com.baidu.location.indoor.mapversion.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

public class OfflineDataDownloader extends BaseRequest {

    private String zipChecksum;
    private String dataChecksum;
    private String modelChecksum;
    private String dictChecksum;
    private String downloadUrl;
    private String buildingId;
    private int dataFormat;
    private DownloadCallback callback;
    private boolean downloading = false;

    /**
     * Returns the checksum stored by setTaskInfo for the given type. If that field was never set,
     * the result is null, and checkFileChecksum then treats the file as a mismatch.
     */
    private String getExpectedChecksum(DataType type) {
        String expected = "";
        switch (type) {
            case TYPE_ZIP: expected = this.zipChecksum; break;
            case TYPE_DATA: expected = this.dataChecksum; break;
            case TYPE_DICT: expected = this.dictChecksum; break;
            case TYPE_MODEL: expected = this.modelChecksum; break;
        }
        return expected;
    }

    /**
     * Succeeds only when the computed and expected checksums are both non-null and equal. A null
     * path fails without reading any file.
     */
    private boolean checkFileChecksum(DataType type, String path) {
        if (path == null) return false;
        String actual = FileChecksum.compute(new File(path));
        String expected = getExpectedChecksum(type);
        if (expected != null && actual != null && expected.equals(actual)) {
            return true;
        }
        return false;
    }

    /**
     * The && chain short-circuits, so a failed unzip or the first mismatching file skips the
     * remaining checks. The callback runs before downloading is cleared, so a startDownload call
     * made from inside the callback is still rejected.
     */
    private void verifyAndApply(String zipPath) {
        boolean unzipOk = ZipUtils.unzip(zipPath, getAreaDir(buildingId) + File.separator);
        boolean verifyOk = unzipOk
                && checkFileChecksum(DataType.TYPE_DATA, getDataPath(buildingId))
                && checkFileChecksum(DataType.TYPE_MODEL, getModelPath(buildingId))
                && checkFileChecksum(DataType.TYPE_DICT, getDictPath(buildingId));
        if (verifyOk) {
            this.callback.onSuccess();
        } else {
            this.callback.onFailure();
            // On failure this attempts to delete the area directory, so that isDataComplete does
            // not pick up a partly unpacked set of files.
            File areaDir = new File(getAreaPath(buildingId));
            if (areaDir.exists()) {
                areaDir.delete();
            }
        }
        this.downloading = false;
    }

    /**
     * The zip sits beside the area directory. For example, areaId "A1" gives
     * <sdk>/offlineData/A1.zip, while its contents unpack into <sdk>/offlineData/A1/.
     */
    public String getZipPath(String areaId) {
        return SdkFiles.getSdkDir() + File.separator + "offlineData" + File.separator + areaId + ".zip";
    }

    @Override
    public void buildParams() {
    }

    /**
     * A null task leaves the previous checksums and URL in place; only the area id and the format
     * are replaced.
     */
    public void setTaskInfo(int format, String areaId, IndoorBuildingInfo.TaskInfo task) {
        this.buildingId = areaId;
        this.dataFormat = format;
        if (task != null) {
            this.zipChecksum = task.getZipChecksum();
            this.dataChecksum = task.getDataChecksum();
            this.modelChecksum = task.getModelChecksum();
            this.dictChecksum = task.getDictChecksum();
            this.downloadUrl = task.getDownloadUrl();
        }
    }

    public void setCallback(DownloadCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onResult(boolean z) {
    }

    @Override
    public void onDownloadComplete(boolean success, int statusCode, String response) {
        String zipPath = getZipPath(this.buildingId);
        if (zipPath == null) return;

        File zipFile = new File(zipPath);
        boolean finalExist = zipFile.exists();
        // The download is written to a temporary file and moved into place once it finished.
        File tempFile = new File(zipPath + "_temp");

        if (success) {
            // The old final zip is removed first so the rename of the temporary file is not
            // blocked by an existing target.
            if (finalExist) {
                zipFile.delete();
            }
            if (tempFile.exists()) {
                tempFile.renameTo(zipFile);
            }
            // The whole archive is checked before unzipping. On a mismatch the zip is deleted and
            // failure is reported without touching the area directory.
            if (checkFileChecksum(DataType.TYPE_ZIP, zipPath)) {
                verifyAndApply(zipPath);
            } else {
                zipFile.delete();
                this.downloading = false;
                this.callback.onFailure();
            }
        } else {
            // On a failed download only the temporary file is removed. The downloading flag is
            // cleared so a later start is accepted.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            this.downloading = false;
            this.callback.onFailure();
        }
    }

    /**
     * Returns false without starting when a download is already running, the area id or task is
     * missing, the task is unavailable, or the parent directory cannot be created. Any old
     * temporary file is deleted and recreated so the download writes into an empty file. The
     * shared thread pool is used when one exists; otherwise the base request's other download
     * overload is called.
     */
    public boolean startDownload(String areaId, IndoorBuildingInfo.TaskInfo taskInfo) {
        if (this.downloading) return false;
        if (areaId == null || taskInfo == null || !taskInfo.isAvailable()) return false;
        String zipPath = getZipPath(areaId);
        if (zipPath == null) return false;
        String tempPath = zipPath + "_temp";
        File tempFile = new File(tempPath);
        if (!tempFile.getParentFile().exists() && !tempFile.getParentFile().mkdirs()) {
            return false;
        }
        if (tempFile.exists()) {
            tempFile.delete();
        }
        if (!tempFile.exists()) {
            try {
                if (!tempFile.createNewFile()) {
                    return false;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        ExecutorService threadPool = ThreadPoolHolder.getInstance().getExecutor();
        if (threadPool != null) {
            download(threadPool, this.downloadUrl, tempPath);
        } else {
            download(this.downloadUrl, tempPath);
        }
        // Set only after the download has been handed off. Every completion path in
        // onDownloadComplete and verifyAndApply clears it again.
        this.downloading = true;
        return true;
    }

    public String getModelPath(String areaId) {
        return SdkFiles.getSdkDir() + File.separator + "offlineData" + File.separator + areaId + File.separator + "model";
    }

    public String getDictPath(String areaId) {
        return SdkFiles.getSdkDir() + File.separator + "offlineData" + File.separator + areaId + File.separator + "dict";
    }

    public String getDataPath(String areaId) {
        // A dataFormat of 2 gives a file named "data"; any other value gives "data.db". The format
        // comes from setTaskInfo.
        if (this.dataFormat == 2) {
            return SdkFiles.getSdkDir() + File.separator + "offlineData" + File.separator + areaId + File.separator + "data";
        }
        return SdkFiles.getSdkDir() + File.separator + "offlineData" + File.separator + areaId + File.separator + "data.db";
    }

    public String getAreaDir(String areaId) {
        return SdkFiles.getSdkDir() + File.separator + "offlineData" + File.separator + areaId;
    }

    public String getAreaPath(String areaId) {
        return SdkFiles.getSdkDir() + File.separator + "offlineData" + File.separator + areaId;
    }

    /**
     * Checks files that were already unpacked, without downloading anything. It uses the same
     * checksums as verifyAndApply, so setTaskInfo must have stored them first.
     */
    public boolean isDataComplete(String areaId) {
        return checkFileChecksum(DataType.TYPE_DATA, getDataPath(areaId))
                && checkFileChecksum(DataType.TYPE_MODEL, getModelPath(areaId))
                && checkFileChecksum(DataType.TYPE_DICT, getDictPath(areaId));
    }

    private enum DataType {
        TYPE_ZIP,
        TYPE_DATA,
        TYPE_MODEL,
        TYPE_DICT;
    }
}
