/*
 * Wraps the external files directory path from SysOSAPIv2 in a File object.
 */
package com.baidu.wnplatform.util;

import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;

public class StorageDirs {
    public static File getExternalFilesDirectory() {
        return new File(SysOSAPIv2.getInstance().getExternalFilesDir());
    }
}
