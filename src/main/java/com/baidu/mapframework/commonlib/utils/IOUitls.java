/*
 * Stream, file and folder helpers built around one copy loop. The readers buffer whole files in
 * memory, and the writers create missing parent folders and overwrite existing files. Some
 * overloads swallow IOException while others pass it on.
 */
package com.baidu.mapframework.commonlib.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File read/write helpers.
 */
public class IOUitls {

    /**
     * Neither stream is closed here, so the caller owns both. Returns the number of bytes copied,
     * e.g. 20000 for a 20000-byte stream.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    public static byte[] readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        }
    }

    /**
     * Null when the file cannot be read.
     */
    public static String readFile(File file, String charset) {
        return readFile(file.getPath(), charset);
    }

    public static String readFile(String path, String charset) {
        try {
            // An unsupported charset name throws UnsupportedEncodingException, which is an
            // IOException, so it also yields null.
            return new String(readFile(path), charset);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A file that cannot be written is left as it is.
     */
    public static void writeToFile(String path, byte[] data) {
        try {
            writeToFile(new File(path), data);
        } catch (IOException e) {
            // nothing written
        }
    }

    public static void writeToFile(File file, byte[] data) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            // The mkdirs result is ignored; a parent that cannot be created shows up as a
            // FileNotFoundException from the stream below.
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing file, so earlier content is replaced, not
        // appended.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    public static void writeToFile(String path, String content, String charset) throws IOException {
        writeToFile(new File(path), content.getBytes(charset));
    }

    public static void writeToFile(File file, String content, String charset) throws IOException {
        writeToFile(file, content.getBytes(charset));
    }

    public static void writeToFile(String path, InputStream in) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // The input stream is read to its end but left open for the caller.
            copy(in, out);
        }
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void deleteAll(File file) {
        // listFiles is null for a plain file, so the recursion stops there. Children go first
        // because a folder must be empty before delete succeeds, and each delete result is
        // ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
