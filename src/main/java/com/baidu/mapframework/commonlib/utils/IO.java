/*
 * Wraps IOUitls so that silent failures become exceptions: deletes and directory creation are
 * checked against the file system afterwards, and moveFile combines them with a rename or a copy
 * fallback.
 */
package com.baidu.mapframework.commonlib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers that report failures as IOException.
 */
public class IO {

    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        return IOUitls.copy(in, out);
    }

    public static byte[] readFile(File file) throws IOException {
        return IOUitls.readFile(file.getPath());
    }

    public static void forceMkDir(File dir) throws IOException {
        // Passes when the directory already exists; a regular file at that path makes both checks
        // fail, so it throws.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    public static void forceDelete(File file) throws IOException {
        IOUitls.deleteAll(file);
        if (file.exists()) {
            throw new IOException("cannot delete " + file);
        }
    }

    public static boolean deleteFile(File file) {
        IOUitls.deleteAll(file);
        // Also true when the file never existed, since only its absence afterwards is checked.
        return !file.exists();
    }

    public static void deleteQuietly(File file) {
        if (file != null) {
            IOUitls.deleteAll(file);
        }
    }

    public static void moveFile(File src, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null) {
            forceMkDir(parent);
        }
        // Rename is tried first; when it fails, for example across file systems, the bytes are
        // copied and the source is deleted, and that throws if the source remains.
        if (src.renameTo(dest)) {
            return;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            copyStream(in, out);
        }
        forceDelete(src);
    }
}
