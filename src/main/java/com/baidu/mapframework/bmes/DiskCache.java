/*
 * Caches strings and byte arrays as files in one directory, one file per key. After a write it
 * evicts the least recently used files once there are more than 64 or their total size passes the
 * limit. Keys become file paths through buildCachePath and are read or written through the stream
 * helpers. putBytes, readString and hasKey record each key and path in an access-ordered map whose
 * head is the next eviction candidate, and entryCount and totalSize mirror that map. Instances
 * come from create; the static helpers work without one.
 */
package com.baidu.mapframework.bmes;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mapframework.commonlib.utils.IOUitls;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DiskCache {
    /**
     * Holds the same text as the literals in buildCachePath and CacheFileFilter; changing one
     * without the others leaves files that clear no longer deletes.
     */
    private static final String CACHE_PREFIX = "bmes_cache_";
    /**
     * Upper bound on files removed by one trimCache call, so a single put deletes at most four
     * entries even if the cache stays over its limits.
     */
    private static final int MAX_EVICT_BATCH = 4;
    private static final int INITIAL_CAPACITY = 32;
    private static final float LOAD_FACTOR = 0.75F;
    private static final CacheFileFilter CACHE_FILE_FILTER = new CacheFileFilter();
    /**
     * Set to entries.size() after each tracked change and reset to 0 by clear.
     */
    private int entryCount;
    /**
     * Running byte total of tracked file lengths, adjusted by differences rather than recomputed,
     * and kept as an int.
     */
    private int totalSize;
    //5M
    private long maxSize = 5L * 1024 * 1024;
    /**
     * Access order (third argument true) moves a key to the tail on get or put, so iteration
     * starts at the least recently used entry. The synchronized wrapper's lock is also held for
     * compound updates.
     */
    private final Map<String, String> entries = Collections.synchronizedMap
            (new LinkedHashMap<String, String>(
                    INITIAL_CAPACITY, LOAD_FACTOR, true));
    private final File cacheDir;

    private DiskCache(File cacheDir, long maxSize) {
        entryCount = 0;
        totalSize = 0;
        this.cacheDir = cacheDir;
        this.maxSize = maxSize;
    }

    /**
     * Treats the File named key inside the app cache directory as a directory and deletes the
     * prefixed files in it; if it is not a directory, nothing happens.
     */
    public static void clearCacheEntry(Context context, String key) {
        deleteFiles(getCacheFile(context, key));
    }

    /**
     * Removes only files accepted by CacheFileFilter; other files and the directory itself stay,
     * and failed deletions are ignored.
     */
    private static void deleteFiles(File cacheDir) {
        File[] files = cacheDir.listFiles(CACHE_FILE_FILTER);
        // listFiles returns null when the directory does not exist
        if (files == null) {
            return;
        }

        for (int i = 0; i < files.length; ++i) {
            File file = files[i];
            file.delete();
        }
    }

    /**
     * Any exception from close is swallowed, so cleanup in finally blocks cannot replace the
     * method's own result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }


    /**
     * Replaces the file wholesale: it creates parent directories and deletes any old file first.
     * Any exception yields false, which may leave an empty or partial file behind.
     */
    private boolean saveBytes(File file, byte[] data) {
        if (file == null || data == null) {
            return false;
        }

        FileOutputStream fos = null;
        ByteArrayInputStream bais = null;
        try {
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            fos = new FileOutputStream(file);
            bais = new ByteArrayInputStream(data);

            byte[] buff = new byte[65536];
            copyStream(bais, fos, buff);

        } catch (Exception ignored) {
            return false;
        } finally {
            closeQuietly(bais);
            closeQuietly(fos);
        }

        return true;
    }


    /**
     * Example: key "a*b c" loses the star and has its space encoded, giving dir/bmes_cache_ab+c.
     * Keys that differ only in '*' share one file. Encoding also turns '/' into %2F, so every key
     * maps to a flat file directly in dir.
     */
    public static String buildCachePath(File dir, String key) {
        String filename = null;
        try {
            filename = "bmes_cache_" + URLEncoder.encode(key.replace("*", ""), "UTF-8");
            return dir.getAbsolutePath() + File.separator + filename;
        } catch (UnsupportedEncodingException e) {
        }

        return null;
    }

    private void trimCache() {
        // Stops after four evictions, when the map is empty, or once both limits hold. Example: 70
        // entries within the size limit lose 4, leaving 66; the next put makes 67 and evicts 3 to
        // reach 64.
        for (int numEvictions = 0; numEvictions < MAX_EVICT_BATCH && !entries.isEmpty() && (this.entryCount > 64 ||
                this.totalSize > maxSize); ++numEvictions) {

            // Evict the head of the LinkedHashMap
            Map.Entry<String, String> lastUsedEntry = entries.entrySet().iterator().next();
            String key = lastUsedEntry.getKey();
            File f = new File(lastUsedEntry.getValue());
            // Length is read before the delete, since a deleted file reports length 0.
            long fileSize = f.length();
            entries.remove(key);
            f.delete();

            entryCount = entries.size();
            totalSize = (int) (totalSize - fileSize);
        }
    }

    /**
     * Unlike buildCachePath, uses the key as-is, with no prefix and no encoding.
     */
    public static File getCacheFile(Context ctx, String key) {
        File dir = ctx.getCacheDir();
        String filename = dir.getPath() + File.separator + key;
        return new File(filename);
    }

    /**
     * mkdir creates only the last path level, so if a parent is missing the directory check fails
     * and null is returned.
     */
    public static DiskCache create(Context ctx, File dir) {
        //存储的bmes目录
        if (!dir.exists()) {
            dir.mkdir();
        }

        if (dir.isDirectory() && dir.canWrite()) {
            return new DiskCache(dir, 5 * 1024 * 1024);
        } else {
            return null;
        }
    }

    /**
     * Counts the file once: putBytes subtracts the old length before calling this again for a
     * tracked key, and hasKey and readString call it only for untracked keys.
     */
    private void trackEntry(String key, String filename) {
        entries.put(key, filename);
        entryCount = entries.size();
        totalSize = (int) (totalSize + new File(filename).length());
    }

    /**
     * Returns false instead of throwing when IOUitls.writeToFile fails.
     */
    private boolean writeToFile(byte[] data, String filename) {
        try {
            IOUitls.writeToFile(new File(filename), data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Holding the entries lock keeps putBytes and readString from interleaving with the
     * delete-and-reset.
     */
    public void clear() {
        synchronized (entries) {
            deleteFiles(cacheDir);
            entries.clear();
            entryCount = 0;
            totalSize = 0;
        }
    }

    public boolean hasKey(String key) {
        // Keys not yet tracked are added to entries when their file is found on disk here or in
        // readString.
        if (entries.containsKey(key)) {
            return true;
        } else {
            String filename = buildCachePath(cacheDir, key);
            if (TextUtils.isEmpty(filename)) {
                return false;
            } else {
                boolean exist = new File(filename).exists();
                if (!exist) {
                    return false;
                }

                trackEntry(key, filename);
                return true;
            }
        }
    }


    /**
     * Closes both streams when done, even on failure, so callers cannot reuse them afterwards.
     * Wrapping is skipped for streams that are already buffered, and buf sets the chunk size for
     * each read.
     */
    public void copyStream(InputStream inputStream, OutputStream outputStream, byte[] buf) throws IOException {
        if (inputStream == null || outputStream == null || buf == null) {
            throw new IOException("copyStream : outputStream or inputStream is null");
        }
        InputStream is = inputStream;
        OutputStream os = outputStream;

        try {
            int len = 0;
            if (!(is instanceof BufferedInputStream)) {
                is = new BufferedInputStream(is);
            }
            if (!(os instanceof BufferedOutputStream)) {
                os = new BufferedOutputStream(os);
            }

            while((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
        } finally {
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    /**
     * Reads straight from disk without touching entries, so it neither refreshes recency nor
     * tracks a file found here; a missing file gives null.
     */
    public byte[] readBytes(String key) {
        String filename = buildCachePath(cacheDir, key);
        if (TextUtils.isEmpty(filename)) {
            return null;
        } else {
            File file = new File(filename);
            boolean exist = file.exists();
            if (!exist) {
                return null;
            }

            return readFileBytes(file);
        }
    }

    /**
     * The get refreshes recency for tracked keys. A tracked key is read from its stored path
     * without checking that the file still exists. An OutOfMemoryError while reading yields null.
     */
    public String readString(String key) {
        synchronized (this.entries) {
            try {
                String filename = this.entries.get(key);
                if (filename == null) {
                    filename = buildCachePath(cacheDir, key);
                    if (filename == null) {
                        return null;
                    } else {
                        boolean exist = (new File(filename)).exists();
                        if (!exist) {
                            return null;
                        } else {
                            trackEntry(key, filename);
                            return IOUitls.readFile(filename, "utf-8");
                        }
                    }
                } else {
                    return IOUitls.readFile(filename, "utf-8");
                }
            } catch (OutOfMemoryError e) {

            }

            return null;
        }
    }

    /**
     * Stores the UTF-8 bytes of value; a null value is ignored without any write.
     */
    public void putString(String key, @NonNull String value) {
        if (value != null) {
            try {
                putBytes(key, value.getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }

    }

    public void putBytes(String key, byte[] data) {
        // A successful write adds the key to entries and then trims the cache.
        String filename = buildCachePath(cacheDir, key);
        if (!TextUtils.isEmpty(filename)) {
            synchronized (entries) {
                File file = new File(filename);
                // Takes the old length before the overwrite. Example: replacing a tracked
                // 1000-byte file with 300 bytes subtracts 1000 here and adds 300 in trackEntry, a
                // net change of -700. An untracked file counts as 0 because it was never added.
                long oldSize = entries.containsKey(key) ? file.length() : 0;
                if (saveBytes(file, data)) {
                    totalSize = (int) (totalSize - oldSize);
                    trackEntry(key, filename);
                    // Eviction runs only after a successful write, so failed writes never shrink
                    // the cache.
                    trimCache();
                }
            }
        }
    }

    /**
     * Throws IllegalArgumentException for anything but an existing regular file, and returns null
     * on read errors.
     */
    public byte[] readFileBytes(File file) {
        if (!file.isFile()) {
            throw new IllegalArgumentException(file.getAbsolutePath() + " is not a File");
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            FileInputStream fis = null;

            byte[] result;
            try {
                byte[] buff = new byte[65536];
                fis = new FileInputStream(file);
                copyStream(fis, bos, buff);
                result = bos.toByteArray();
            } catch (IOException e) {
                return null;
            } finally {
                closeQuietly(fis);
                closeQuietly(bos);
            }

            return result;
        }
    }

    /**
     * Accepts only names with the cache prefix, so deleteFiles leaves foreign files in the
     * directory alone.
     */
    private static class CacheFileFilter implements FilenameFilter {
        private CacheFileFilter() {
        }

        @Override
        public boolean accept(File dir, String filename) {
            return filename.startsWith("bmes_cache_");
        }
    }
}
