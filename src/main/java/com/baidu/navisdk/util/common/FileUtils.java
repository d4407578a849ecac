/*
 * Deletes one file, or an empty directory, at the path and reports false instead of throwing when
 * that fails.
 */
package com.baidu.navisdk.util.common;

import java.io.File;

public class FileUtils {

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
