/*
 * Asynchronously returns a local file for a URL, using a copy cached on external storage when one
 * exists and otherwise downloading the URL into that cache. Cached files sit at
 * cacheRootDir/WBFileCache/<group>/<name>/<name generated from the URL>. doInBackground does the
 * lookup or download off the main thread, and onPostExecute hands the file (null on failure) to
 * the callback once, with a key built from fileKey and the URL. The connection field links the
 * download with onCancelled, which disconnects it. The static clearCache and deleteRecursively
 * prune the walk and bike cache directories.
 */
package com.baidu.wnplatform.util;

import android.text.TextUtils;

import com.baidu.mapframework.common.util.BaiduMapAsyncTask;
import com.baidu.mapframework.common.util.Md5FileNameGenerator;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileCacheTask extends BaiduMapAsyncTask<String, Integer, File> {
    /**
     * Set in doInBackground and read in onCancelled, so it is shared between the worker and the
     * cancel path.
     */
    private HttpURLConnection connection;

    private static Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();

    /**
     * Used only by clearCache, which handles only the "bike" and "walk" groups.
     */
    private static String getBikeCacheDir() {
        return cacheRootDir + File.separator + "WBFileCache" + File.separator + "bike";
    }

    private static String getWalkCacheDir() {
        return cacheRootDir + File.separator + "WBFileCache" + File.separator + "walk";
    }

    /**
     * Example: group "walk" with name "default" gives "/WBFileCache/walk/default" when the
     * separator is "/", so the slash-prefixing in the helpers leaves it unchanged.
     */
    private String getSubDirPath() {
        return File.separator + "WBFileCache" + File.separator + cacheGroup + File.separator + cacheName;
    }


    public interface FileLoadCallback {
        void onFileLoaded(File file, String key);
    }

    private String url;
    private String cacheName;
    private String cacheGroup;

    private FileLoadCallback callback;
    private static String cacheRootDir;

    static {
        cacheRootDir = SysOSAPIv2.getInstance().getExternalFilesDir();
    }

    private String fileKey;

    /**
     * A null or empty name becomes "default"; group is stored unchecked and becomes a path
     * segment.
     */
    public FileCacheTask(String group, String name, FileLoadCallback callback, String fileKey) {
        this.callback = callback;
        if (TextUtils.isEmpty(name)) {
            cacheName = "default";
        } else {
            cacheName = name;
        }
        cacheGroup = group;
        this.fileKey = fileKey;
    }

    /**
     * Returns the file only if it already exists under cacheRootDir plus cacheDir; a null name or
     * any exception yields null, which callers treat as a cache miss.
     */
    private File getLocalFile(String localFile, String cacheDir) {
        File file = null;
        if (null != localFile) {
            String tmpCacheDir = cacheDir;
            // Adds a leading "/" so that appending to cacheRootDir yields a separator between the
            // two parts.
            if (cacheDir == null || !cacheDir.startsWith("/")) {
                tmpCacheDir = "/" + cacheDir;
            }
            String path = cacheRootDir + tmpCacheDir;
            SwitchableLog.info("yang10", "getFileFromLocal:" + path);
            try {
                File f = new File(path, localFile);
                if (f.exists()) {
                    file = f;
                }
            } catch (Exception e) {

            }
        }
        return file;
    }

    /**
     * Copies the whole stream in 1 KB chunks into the target file, creating missing directories
     * first. It returns the file on success and null on any exception; the output stream is closed
     * in finally either way, while the input stream is closed only after a complete copy.
     */
    private File saveStreamToFile(String cacheDir, String localFile, InputStream is) {
        String tmpCacheDir = cacheDir;
        if (cacheDir == null || !cacheDir.startsWith("/")) {
            tmpCacheDir = "/" + cacheDir;
        }
        String path = cacheRootDir + tmpCacheDir;

        FileOutputStream outputStream = null;
        try {
            File file = new File(path, localFile);
            if (!file.exists()) {
                // mkdirs builds the whole directory chain; createNewFile simply returns false when
                // the file already exists, and the stream then overwrites it.
                new File(path + "/").mkdirs();
            }
            file.createNewFile();

            outputStream = new FileOutputStream(file);
            byte[] dataBuffer = new byte[1024];
            int readLength = 0;

            while ((readLength = is.read(dataBuffer)) != -1) {
                outputStream.write(dataBuffer, 0, readLength);
            }
            is.close();

            outputStream.flush();
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            if (outputStream != null)
                try {
                    outputStream.close();
                } catch (IOException e) {

                }
        }
    }

    /**
     * Removes the target file; any failure is ignored.
     */
    private void deleteLocalFile(String cacheDir, String localFile) {
        String tmpCacheDir = cacheDir;
        if (cacheDir == null || !cacheDir.startsWith("/")) {
            tmpCacheDir = "/" + cacheDir;
        }
        String path = cacheRootDir + tmpCacheDir;

        try {
            File f = new File(path, localFile);
            f.delete();
        } catch (Exception e) {

        }
    }

    /**
     * A null URL maps to an empty name instead of throwing.
     */
    public static String generateFileName(String url) {
        return (null != url ? fileNameGenerator.generate(url) : "");
    }

    @Override
    protected File doInBackground(String... params) {
        // Only params[0] is used; other parameters are ignored.
        if (params == null || params.length <= 0)
            return null;

        url = params[0];
        String fileName = null != url ? generateFileName(url) : "";

        // A cache hit returns at once without opening a connection.
        File file = getLocalFile(fileName, getSubDirPath());
        if (file != null) {
            SwitchableLog.info("yang10", "local");
            return file;
        }
        SwitchableLog.info("yang10", "net");
        try {
            URL tempURL = new URL(url);

            // Cancellation is checked before connecting and after the stream opens, but not during
            // the copy itself.
            if (isCancelled()) {
                return null;
            }
            connection = (HttpURLConnection) tempURL.openConnection();
            InputStream is = connection.getInputStream();
            if (null == is) {
                return null;
            }
            if (isCancelled()) {
                is.close();
                return null;
            }
            File f = saveStreamToFile(getSubDirPath(), fileName, is);
            if (null != f) {
                return f;
            } else {
                // Deletes a possibly partial file so a later run does not take it for a valid
                // cache hit.
                deleteLocalFile(getSubDirPath(), fileName);
            }

        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Example: fileKey "a" and url "u" hash the string "au"; a null fileKey contributes the text
     * "null".
     */
    public String computeKey(String fileKey, String url) {
        return MD5.getMD5String(fileKey + url);
    }

    @Override
    protected void onPostExecute(File f) {

        if (null != callback) {
            callback.onFileLoaded(f, computeKey(fileKey, url));
            // Clearing the callback means it fires at most once for this task.
            callback = null;
        }
        super.onPostExecute(f);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Disconnects the connection that doInBackground may still be reading from and drops the
        // reference.
        if (connection != null) {
            try {
                connection.disconnect();
                connection = null;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Depth-first: children are deleted before their directory, because File.delete cannot remove
     * a non-empty directory. A path that is neither file nor directory is left alone.
     */
    public static void deleteRecursively(File file) {

        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for (File childFile : childFiles) {
                deleteRecursively(childFile);
            }
            file.delete();
        }
    }

    /**
     * 删除缓存目录中路径不包含指定名称的文件
     */
    public static void clearCache(String cacheGroup, String cacheName) {
        // Any group other than "walk" or "bike" does nothing. Entries whose full path contains
        // cacheName anywhere are kept, e.g. with cacheName "v2" both ".../walk/v2" and
        // ".../walk/v20" survive while ".../walk/v1" is deleted.
        if (TextUtils.equals("walk", cacheGroup)) {
            File walkRootDir = new File(getWalkCacheDir());
            File[] files = walkRootDir.listFiles();
            // listFiles returns null when the directory does not exist, so there is nothing to
            // clear.
            if (files == null) {
                return;
            }

            for (int i = 0; i < files.length; i++) {
                if (!files[i].getPath().contains(cacheName)) {
                    FileCacheTask.deleteRecursively(files[i]);
                }
            }
        } else if (TextUtils.equals("bike", cacheGroup)) {
            File bikeRootDir = new File(getBikeCacheDir());
            File[] files = bikeRootDir.listFiles();
            if (files == null) {
                return;
            }

            for (int i = 0; i < files.length; i++) {
                if (!files[i].getPath().contains(cacheName)) {
                    FileCacheTask.deleteRecursively(files[i]);
                }
            }
        }
    }
}
