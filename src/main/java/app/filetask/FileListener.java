package app.filetask;

import app.download2.DownloadListener2;
import java.io.File;

/**
 * Both methods take the full path name, not a bare file name.
 */
public interface FileListener {
    boolean checkPath(String fullPathName);

    void onFile(String fullPathName, DownloadListener2 listener, File file);
}
