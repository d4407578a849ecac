/*
 * Download callbacks keyed by a string: the file when it is ready, the file with its resource type
 * when it is verified, and progress as bytes downloaded against the total.
 */
package app.download2;

import java.io.File;

/**
 * Receives callbacks when a download's file is ready or verified, and on progress.
 */
public interface FileDownloadListener {
    void onFileReady(String key, File file);
    void onFileVerified(String key, File file, String resourceType);
    void onProgress(long downloaded, long total);
}
