/*
 * Hands out the component platform's directories: components and downloads under the app's files
 * directory, and temporary files under its cache directory. Each getter goes through dir, so the
 * directory is created again on every call, and the alias getters return the same directories.
 */
package comutil;

import android.content.Context;

import java.io.File;

/**
 * 组件平台使用的目录，均位于应用私有目录下，取用时创建
 */
public class ComDirs {

    /**
     * The result of mkdirs is ignored, so the returned directory may not exist when creation
     * fails.
     */
    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir;
    }

    /**
     * 组件安装目录，每个组件一个 id_version 子目录
     */
    public static File getComponentsDir(Context context) {
        return dir(context.getFilesDir(), "components");
    }

    public static File getInstallDir(Context context) {
        return getComponentsDir(context);
    }

    /**
     * 下载的组件包
     */
    public static File getDownloadDir(Context context) {
        return dir(context.getFilesDir(), "com_download");
    }

    public static File getRemoteDownloadDir(Context context) {
        return getDownloadDir(context);
    }

    public static File getInternalDir(Context context) {
        return getDownloadDir(context);
    }

    public static File getTempDir(Context context) {
        return dir(context.getCacheDir(), "com_temp");
    }
}
