/*
 * Starts one new thread per download. That thread streams the URL into a file named after its last
 * path segment, then compares the file's MD5 with the expected value. The listener runs on the
 * download thread, not on the caller's thread.
 */
package com.baidu.speech.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into a folder on a background thread and checks its MD5.
 */
public class DownloadUtil {

    public interface IDownloadListener {
        /** errMsg 0 on success, with the saved path as msg; else an error code and its cause. */
        void onResult(int errMsg, String msg);
    }

    public static void downLoadFile(Context context, final String url, final String md5, final String dir,
                                    final IDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A file of the same name already in dir is overwritten.
                File file = new File(dir, Uri.parse(url).getLastPathSegment());
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    // Case is ignored, so upper or lower case hex matches; a file that fails the
                    // check is deleted and reported with code 2.
                    if (!md5.equalsIgnoreCase(MD5Util.getFileMD5String(file))) {
                        file.delete();
                        listener.onResult(2, "md5 mismatch");
                        return;
                    }
                    listener.onResult(0, file.getAbsolutePath());
                } catch (Exception e) {
                    // Any failure, such as an unreachable URL or a dir that cannot be written, is
                    // reported with code 1 and the exception's text.
                    listener.onResult(1, String.valueOf(e));
                }
            }
        }).start();
    }
}
