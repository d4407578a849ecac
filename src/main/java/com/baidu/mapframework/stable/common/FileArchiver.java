/*
 * Lists files by name suffix, newest first, and packs files into zip archives. listFilesBySuffix
 * returns the matches ordered by last-modified time, or null when none match. zipDirectory stores
 * each top-level entry of a folder under its own name. zipFiles stores the regular files given as
 * paths under their base names. Both copy data through one 2048-byte buffer, and on any exception
 * they delete the partly written target and return false.
 */
package com.baidu.mapframework.stable.common;

import android.text.TextUtils;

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

/**
 * 压缩相关util
 */
class FileArchiver {

    /**
     * Used both as the read buffer length and as the BufferedInputStream size.
     */
    private static final int BUFFER_SIZE = 2048;

    /**
     * 按后缀过滤并按时间日期排序
     * @param dir 文件目录
     * @param suffix 文件后缀
     */
    public static File[] listFilesBySuffix(String dir, final String suffix) {

        // listFiles returns null when dir is not a readable directory. The filter tests only the
        // end of the name, so suffix ".zip" matches "a.zip".
        File[] files = new File(dir).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(suffix);
            }
        });
        if(files != null && files.length > 0) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // The sign of the long difference is mapped to -1, 0 or 1 instead of cast to
                    // int, so large gaps cannot overflow. Times 200 and 100 give diff 100 and -1,
                    // which puts the newer file first.
                    long diff = o1.lastModified() - o2.lastModified();
                    if (diff > 0)
                        return -1;
                    else if (diff == 0)
                        return 0;
                    else
                        return 1;    //如果 if 中修改为 返回-1 同时此处修改为返回 1  排序就会是递减
                }
                @Override
                public boolean equals(Object obj) {
                    return true;
                }
            });
            return files;
        }else {
            // No match gives null rather than an empty array, so callers must check for null.
            return null;
        }
    }

    /**
     * 压缩目录
     * @param sourceDirPath 原目录
     * @param targetPath 目标文件
     */
    public static boolean zipDirectory(String sourceDirPath, String targetPath) {
        try {
            File dir = new File(sourceDirPath);
            // A path that is not a directory returns false before any target file is created.
            if(!dir.isDirectory()) {
                return false;
            }

            FileOutputStream dest = new FileOutputStream(targetPath);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));

            BufferedInputStream origin;
            byte[] data = new byte[BUFFER_SIZE];

            String files[] = dir.list();

            for (int i = 0; i < files.length; i++) {
                System.out.println("Adding: " + files[i]);
                File sub = new File(dir, files[i]);
                // An unreadable file is made readable for all users before it is opened; if that
                // does not help, opening throws and the whole archive is discarded.
                if(!sub.canRead()) {
                    sub.setReadable(true, false);
                }
                FileInputStream fi = new FileInputStream(sub);
                origin = new BufferedInputStream(fi, BUFFER_SIZE);

                // Entry names are bare file names with no folder prefix.
                ZipEntry entry = new ZipEntry(files[i]);
                out.putNextEntry(entry);
                int count;

                while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }

            // Closing out writes the zip's central directory and closes the underlying file
            // stream; the archive is only complete after this.
            out.close();
        } catch(Exception e) {
            File newZipFile = new File(targetPath);
            if (newZipFile.exists()) {
                newZipFile.delete();
            }
            return false;
        }
        return true;
    }

    /**
     * 压缩文件
     * @param targetPath 目标文件
     * @param files 文件列表
     */
    public static boolean zipFiles(String targetPath, String... files) {
        try {
            FileOutputStream dest = new FileOutputStream(targetPath);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));

            BufferedInputStream origin;
            byte[] data = new byte[BUFFER_SIZE];

            for (String path : files) {
                // Empty paths, folders and missing files are skipped without error, so if every
                // path is skipped an empty archive is still written and true is returned.
                if(!TextUtils.isEmpty(path)) {
                    File sub = new File(path);
                    if (sub.isDirectory() || !sub.exists()) {
                        continue;
                    }
                    if(!sub.canRead()){
                        sub.setReadable(true, false);
                    }
                    System.out.println("Adding: " + files);
                    FileInputStream fi = new FileInputStream(sub);
                    origin = new BufferedInputStream(fi, BUFFER_SIZE);

                    // Entries use base names only, so two paths that end in the same name make
                    // putNextEntry throw; the target is then deleted and false is returned.
                    ZipEntry entry = new ZipEntry(sub.getName());
                    out.putNextEntry(entry);
                    int count;

                    while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                        out.write(data, 0, count);
                    }
                    origin.close();
                }
            }

            out.close();
        } catch(Exception e) {
            File newZipFile = new File(targetPath);
            if (newZipFile.exists()) {
                newZipFile.delete();
            }
            return false;
        }
        return true;
    }
}
