/*
 * Static helpers over one private SharedPreferences file, fetched from AppContextProvider's
 * context on every call, plus a file cache for images under the app cache directory. File names
 * come from the url's hash, so getFilePath, getBitmap, getCached3DPath and saveImage find the same
 * location only when given the same url and dir. getInstance ignores its argument and returns one
 * shared instance even though every member is static.
 */
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.platform.comapi.AppContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 导航本地配置（SharedPreferences）与按 url 缓存的图片文件
 */
public class PreferenceHelper {
    private static final String NAME = "navi_preference";
    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    public static PreferenceHelper getInstance(Context context) {
        return INSTANCE;
    }

    private static SharedPreferences sp() {
        return AppContextProvider.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) { return sp().getBoolean(key, def); }
    /**
     * apply() writes to disk in the background. A get right after a put still sees the new value
     * from memory, but the disk write may not have finished.
     */
    public static void putBoolean(String key, boolean value) { sp().edit().putBoolean(key, value).apply(); }
    public static String getString(String key, String def) { return sp().getString(key, def); }
    public static void putString(String key, String value) { sp().edit().putString(key, value).apply(); }
    public static int getInt(String key, int def) { return sp().getInt(key, def); }
    public static void putInt(String key, int value) { sp().edit().putInt(key, value).apply(); }
    public static long getLong(String key, long def) { return sp().getLong(key, def); }
    public static void putLong(String key, long value) { sp().edit().putLong(key, value).apply(); }

    /** url 对应的缓存文件：缓存目录/dir/url 的哈希 */
    private static File cacheFile(String url, String dir) {
        File base = new File(AppContextProvider.getContext().getCacheDir(), "navi_image/" + dir);
        // The name is the url's String.hashCode in hex, so a hash of 255 gives "ff". Two urls with
        // equal hashes share one file, and the later save replaces the earlier one.
        return new File(base, Integer.toHexString(url.hashCode()));
    }

    public static String getFilePath(String url, String dir) {
        File f = cacheFile(url, dir);
        return f.exists() ? f.getAbsolutePath() : null;
    }

    public static Bitmap getBitmap(String url, String dir) {
        String path = getFilePath(url, dir);
        // decodeFile gives null for a file that is not a decodable image, so null means either a
        // missing file or an unreadable one.
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** 3D 车标包解压后的目录，没有时为 null */
    public static String getCached3DPath(String url, String dir) {
        // Looks for a directory named like the image file with "_3d" appended. Nothing in this
        // class creates that directory.
        File f = new File(cacheFile(url, dir).getAbsolutePath() + "_3d");
        return f.isDirectory() ? f.getAbsolutePath() : null;
    }

    public static boolean saveImage(String url, String dir, byte[] data) {
        File f = cacheFile(url, dir);
        // The result of mkdirs is not checked. If the directory cannot be made, opening the stream
        // throws and the method returns false.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
