/*
 * Recursive file helpers used by the debug backup entries.
 */
package com.baidu.baidumaps.debug.debuginfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copies for the debug backup entries.
 */
class DebugFileUtils {

    /**
     * Empties the backup directory so each backup starts clean.
     */
    static void prepareDirectory(File dir) throws IOException {
        // If the directory is missing or not a directory, listFiles returns null and nothing is
        // done. The directory itself is kept.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    /**
     * Deletes depth-first, so a directory is removed only after its contents.
     */
    private static void delete(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete()) {
            // The first failure stops the walk, which can leave some files already deleted.
            throw new IOException("can not delete " + file);
        }
    }

    static void copyDirectory(File src, File dst) throws IOException {
        // Creates dst and any missing parents when it is not already a directory.
        if (!dst.isDirectory() && !dst.mkdirs()) {
            throw new IOException("can not create " + dst);
        }
        File[] children = src.listFiles();
        if (children == null) {
            // If src cannot be listed, the call returns after creating dst, leaving it empty.
            return;
        }
        for (File child : children) {
            File target = new File(dst, child.getName());
            if (child.isDirectory()) {
                // Recursion mirrors the source tree under dst, and existing files with the same
                // name are overwritten by copyFile.
                copyDirectory(child, target);
            } else {
                copyFile(child, target);
            }
        }
    }

    static void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Copies in 8 KB chunks until read returns -1.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The nested finally blocks close the output before the input. The input is still
                // closed when opening the output fails.
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
