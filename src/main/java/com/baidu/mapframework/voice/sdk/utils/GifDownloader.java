/*
 * Caches GIFs on disk for the voice GIF display. Each URL maps to a file under the output cache's
 * GifImageCache folder, named by the MD5 of the URL plus its extension. download fetches a URL
 * into that file. It skips non-200 responses and bodies declared at 2 MB or more. trimCache wipes
 * the whole folder once it exceeds a size in MB.
 */
package com.baidu.mapframework.voice.sdk.utils;

import android.text.TextUtils;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.FileUtils;
import com.baidu.mapframework.commonlib.utils.IOUitls;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class GifDownloader {
    private static String cacheSubDir = "/GifImageCache/";
    private static String cacheDir;
    private String url;
    private String filePath;
    /**
     * 2*1024*1024 = 2,097,152 bytes. An unknown length (-1) passes this limit.
     */
    private static final int MAX_CACHE_BYTES = 2 * 1024 * 1024;
    /**
     * Only the connect phase is limited to 500 ms; no read timeout is set.
     */
    private static final int CONNECT_TIMEOUT_MS = 500;

    static {
        cacheDir = SysOSAPIv2.getInstance().getOutputCache() + GifDownloader.cacheSubDir;
    }

    public GifDownloader(String url) {
        this.url = url;
        filePath = getCachePath(url);
    }

    /**
     * Adds up the lengths of the files directly inside dir in an int and divides by 1 MB with
     * integer division, so 1.9 MB reports 1. listFiles returning null makes this throw.
     */
    public static long getDirSizeMb(File dir) {
        File[] files = dir.listFiles();
        int dirSize = 0;
        for (int i = 0; i < files.length; i++) {
            File subFile = files[i];
            if (subFile.isDirectory()) {
                getDirSizeMb(subFile);
            } else {
                dirSize = (int) (dirSize + subFile.length());
            }
        }

        return (dirSize / (1024 * 1024));
    }

    public static String getCachePath(String url) {
        String filePath = "";
        if (!TextUtils.isEmpty(url)) {
            String file =
                    MD5.getMD5String(url) + url.substring(url.lastIndexOf("."));
            filePath = SysOSAPIv2.getInstance().getOutputCache() + cacheSubDir + file;
        }

        return filePath;
    }

    /**
     * Works all or nothing: the whole folder goes only when its size in MB is strictly above the
     * target, and only then does it return true. With a target of 10, 11 MB is deleted and 10 MB
     * is kept. A size error counts as 0, so nothing is deleted.
     */
    public static boolean trimCache(int targetSizeMb) {
        File dirFile = new File(cacheDir);
        long cacheSizeMb = 0;
        boolean ret = false;
        if (dirFile.exists() && dirFile.isDirectory()) {
            try {
                cacheSizeMb = getDirSizeMb(dirFile);
            } catch (Exception e) {
                cacheSizeMb = 0;
            }

            if (cacheSizeMb <= targetSizeMb) {
                ret = false;
            } else {
                FileUtils.deleteAll(dirFile);
                ret = true;
            }
        } else {
            ret = false;
        }

        return ret;
    }

    public boolean download() {
        TaskManagerFactory.getTaskManager().getContainerActivity().getApplicationContext();

        try {
            URL imageUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            // getResponseCode already sends the request, so a non-200 reply returns before any
            // file is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }

            connection.connect();

            if (connection.getContentLength() >= MAX_CACHE_BYTES) {
                return false;
            }

            // The body streams straight to the cache path that the constructor computed from the
            // URL.
            IOUitls.writeToFile(filePath, connection.getInputStream());

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
