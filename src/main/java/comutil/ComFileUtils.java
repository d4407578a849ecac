/*
 * Helpers for component packages: numeric version comparison, reading single zip entries,
 * extracting whole packages or only their lib/ tree, copying and recursive deletion, plus logging
 * through SwitchableLog. Every read, copy and extract path moves bytes through copyStream, which
 * closes nothing, so each caller closes its own streams. readStream is the exception and closes
 * its input itself. Several public methods are plain aliases that delegate to another method.
 */
package comutil;

import android.net.Uri;

import com.baidu.mapframework.component3.manager.Component;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 组件平台的文件、版本与日志工具
 */
public class ComFileUtils {

    private static final String TAG = "ComFileUtils";
    private static final String ASSET_SCHEME = "asset";
    private static final String LIB_DIR = "lib/";

    /**
     * Returns its argument unchanged and checks nothing.
     */
    public static File checkFile(File file) {
        return file;
    }

    /**
     * 按"."分段逐段比较数字版本号，a大于b返回正数
     */
    public static int compareVersion(String a, String b) {
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        // Missing trailing segments count as 0, so "1.2" equals "1.2.0". Segments compare as
        // numbers, so "1.10" beats "1.9". A non-numeric, empty or beyond-int segment throws
        // NumberFormatException.
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int x = i < as.length ? Integer.parseInt(as[i]) : 0;
            int y = i < bs.length ? Integer.parseInt(bs[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    public static boolean isAssetUri(Uri uri) {
        // Calling equals on the constant means a null scheme yields false instead of throwing.
        return ASSET_SCHEME.equals(uri.getScheme());
    }

    public static boolean isBuiltInCom(Component component) {
        return component.isBuiltIn();
    }

    public static boolean isBuildCom(Component component) {
        return isBuiltInCom(component);
    }

    /**
     * 内置组件的版本固定，不会被清理
     */
    public static boolean isFixed(Component component) {
        return isBuiltInCom(component);
    }

    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copyStream(in, out);
        } finally {
            // The input is closed even when copying fails, so callers cannot reuse it afterwards.
            closeQuietly(in);
        }
        return out.toByteArray();
    }

    public static byte[] readZipEntry(File zip, String name) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            ZipEntry entry = zipFile.getEntry(name);
            if (entry == null) {
                // A missing entry surfaces as FileNotFoundException rather than null, and the
                // finally still closes the zip.
                throw new FileNotFoundException(name + " not in " + zip);
            }
            return readStream(zipFile.getInputStream(entry));
        } finally {
            zipFile.close();
        }
    }

    public static void unzip(File zip, File dir) throws IOException {
        // An empty prefix matches every entry, so the whole archive is extracted.
        unzip(zip, dir, "");
    }

    /**
     * 解压组件包中 lib/ 下的so到运行目录
     */
    public static void releaseNativeLibs(File apk, File runningDir) throws IOException {
        // Entries keep their full names, so lib/arm64-v8a/a.so lands at
        // runningDir/lib/arm64-v8a/a.so.
        unzip(apk, runningDir, LIB_DIR);
    }

    private static void unzip(File zip, File dir, String prefix) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.getName().startsWith(prefix)) {
                    continue;
                }
                File target = new File(dir, entry.getName());
                // Rejects names such as ../x whose canonical path leaves dir. The appended
                // separator stops a sibling such as dirX from passing as inside dir. Entries
                // already written stay on disk when this throws.
                if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("entry outside " + dir + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    makeDirs(target);
                    continue;
                }
                // A zip need not list directory entries, so a file's parent is created before
                // writing it.
                makeDirs(target.getParentFile());
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    copyStream(in, out);
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
        } finally {
            zipFile.close();
        }
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // Neither stream is closed or flushed here; that is left to the caller.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    public static void copyFile(File src, File dst) throws IOException {
        // src is opened before the try, so if it cannot be opened there is nothing to close. If
        // dst fails to open, out stays null, which closeQuietly accepts. An existing dst is
        // overwritten.
        InputStream in = new FileInputStream(src);
        OutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            copyStream(in, out);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Close failures are swallowed, so data lost while closing goes unreported.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void makeDirs(File dir) throws IOException {
        // An existing directory is accepted. A plain file at that path makes mkdirs fail, which
        // throws.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can not create dir " + dir);
        }
    }

    public static void forceMkdir(File dir) throws IOException {
        makeDirs(dir);
    }

    public static void ensureDirectory(File dir) throws IOException {
        makeDirs(dir);
    }

    /**
     * 删除文件或整个目录；不存在时抛出 FileNotFoundException
     */
    public static void deleteRecursively(File file) throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        // listFiles returns null for a plain file, so only directories recurse. Children go first
        // because a non-empty directory cannot be deleted. The first failure stops the walk and
        // leaves the rest in place.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (!file.delete()) {
            throw new IOException("can not delete " + file);
        }
    }

    public static void forceDelete(File file) throws IOException {
        deleteRecursively(file);
    }

    public static void deleteDirectory(File dir) throws IOException {
        deleteRecursively(dir);
    }

    public static void log(String msg) {
        // Uses the class TAG; the other overloads let callers choose the tag.
        SwitchableLog.debug(TAG, msg);
    }

    public static void log(String tag, String msg) {
        SwitchableLog.debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        SwitchableLog.info(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        SwitchableLog.error(tag, msg, t);
    }
}
