/*
 * Lists files by name suffix, newest first, and writes zip archives from one file or from the
 * files directly inside a directory. Both zip methods return false on any error and delete a
 * partly written archive.
 */
package com.baidu.mapframework.nacrashcollector.enginetrace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class ZipUtil {
    private static final int BUFFER_SIZE = 2048;

    /**
     * Returns null when the directory is missing, unreadable or has no match, so callers never see
     * an empty array.
     */
    public static File[] listFilesBySuffix(String dirPath, final String suffix) {
        File dir = new File(dirPath);
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name.endsWith(suffix)) {
                    return true;
                }
                return false;
            }
        });

        if (files != null && files.length > 0) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    // Newer files sort first: 2000 against 1000 gives a positive diff and -1,
                    // placing file1 ahead; the sign is compared instead of casting the long
                    // difference to int, which could overflow.
                    long diff = file1.lastModified() - file2.lastModified();
                    if (diff > 0) {
                        return -1;
                    } else if (diff == 0) {
                        return 0;
                    } else {
                        return 1;
                    }
                }

                @Override
                public boolean equals(Object obj) {
                    return true;
                }
            });

            return files;
        } else {
            return null;
        }
    }

    public static boolean zipDirectory(String dirPath, String zipFilePath) {
        try {
            int count;
            File dstDir = new File(dirPath);
            // Only a directory is accepted; its direct children become flat entries named by file
            // name.
            if (!dstDir.isDirectory()) {
                return false;
            }

            FileOutputStream dest = new FileOutputStream(zipFilePath);
            ZipOutputStream out =
                    new ZipOutputStream(new BufferedOutputStream(dest));
            byte data[] = new byte[BUFFER_SIZE];

            String files[] = dstDir.list();
            for (int i = 0; i < files.length; i++) {
                System.out.println("Adding: " + files[i]);
                File f = new File(dstDir, files[i]);
                // An unreadable file is made readable for every user before it is opened.
                if (!f.canRead()) {
                    f.setReadable(true, false);
                }
                // A subdirectory cannot be opened as a stream, so it throws and the whole archive
                // is discarded below.
                FileInputStream fi = new FileInputStream(f);
                BufferedInputStream origin = new BufferedInputStream(fi, BUFFER_SIZE);
                ZipEntry entry = new ZipEntry(files[i]);
                out.putNextEntry(entry);
                // Copies in BUFFER_SIZE chunks until read() returns -1 at end of file.
                while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }

            // Closing the ZipOutputStream finishes the archive and closes the file stream beneath
            // it.
            out.close();
            return true;
        } catch (Exception e) {
            // A failure deletes whatever part of the archive was already written.
            File f = new File(zipFilePath);
            if (f.exists()) {
                f.delete();
            }
            e.printStackTrace();
        }

        return false;
    }

    public static boolean zipFile(String srcFilePath, String zipFilePath) {
        try {
            File srcFile = new File(srcFilePath);
            // Directories are rejected; the archive holds one entry named after the source file,
            // without its path.
            if (srcFile.isDirectory()) {
                return false;
            }

            if (!srcFile.canRead()) {
                srcFile.setReadable(true, false);
            }

            FileOutputStream dest = new FileOutputStream(zipFilePath);
            ZipOutputStream out =
                    new ZipOutputStream(new BufferedOutputStream(dest));
            byte data[] = new byte[BUFFER_SIZE];

            System.out.println("Adding: " + srcFilePath);

            FileInputStream fi = new FileInputStream(srcFile);
            BufferedInputStream origin = new BufferedInputStream(fi, BUFFER_SIZE);
            ZipEntry entry = new ZipEntry(srcFile.getName());
            out.putNextEntry(entry);
            int count;
            while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                out.write(data, 0, count);
            }
            origin.close();
            // Closing writes the archive's central directory, without which the zip could not be
            // read.
            out.close();
            return true;
        } catch (Exception e) {
            File f = new File(zipFilePath);
            if (f.exists()) {
                f.delete();
            }
            e.printStackTrace();
        }

        return false;
    }
}
