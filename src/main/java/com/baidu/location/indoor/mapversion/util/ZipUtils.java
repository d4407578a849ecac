/*
 * Streams each zip entry to disk under destDir, creating folders as needed. Returns true only if
 * every entry was written and none would land outside the folder.
 */
package com.baidu.location.indoor.mapversion.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip file into a folder; entries that would land outside it are refused.
 */
public class ZipUtils {

    public static boolean unzip(String zipPath, String destDir) {
        File dest = new File(destDir);
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            // The trailing separator stops a sibling such as /data/out2 from passing the prefix
            // check against /data/out.
            String root = dest.getCanonicalPath() + File.separator;
            byte[] buf = new byte[8192];
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                File out = new File(dest, e.getName());
                // Canonical paths resolve "..", so an entry such as ../x fails here and stops the
                // unzip; entries written before it stay on disk.
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // zin.read returns only the current entry's bytes, so this loop copies one
                    // file.
                    while ((n = zin.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException ex) {
            return false;
        }
    }
}
