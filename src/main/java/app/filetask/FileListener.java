/*
 * Declares a boolean check on a full path name and a per-file callback that also receives a
 * download listener.
 */
package app.filetask;

import app.download2.FileDownloadListener;
import java.io.File;

public interface FileListener {
    boolean checkPath(String fullPathName);

    void onFile(String fullPathName, FileDownloadListener listener, File file);
}
