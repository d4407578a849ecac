/*
 * Enum singleton that checks whether the app's cache directory holds an anr_dump folder containing
 * any files.
 */
package app.anr;

import com.baidu.platform.comapi.AppContextProvider;

import java.io.File;

/**
 * ANR reports kept in the "anr_dump" cache directory until they are uploaded.
 */
public enum AnrCollector {
    INSTANCE;

    /**
     * Whether any ANR report waits for upload.
     */
    public boolean hasUnuploadedAnr() {
        // listFiles returns null when the folder is missing or is not a directory, and that counts
        // as no pending report.
        File[] files = new File(AppContextProvider.getContext().getCacheDir(), "anr_dump").listFiles();
        return files != null && files.length > 0;
    }
}
