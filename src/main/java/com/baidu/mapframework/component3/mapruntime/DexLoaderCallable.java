/*
 * Builds a DexClassLoader for a component dex, parented to the given context's class loader, and
 * runs as a Callable so ComponentLoader can wait on it with a timeout. It picks an optimization
 * directory by API level and creates that directory on API 25 and below. On API 28 and above it
 * deletes the oat directory next to the dex once the loader exists.
 */
package com.baidu.mapframework.component3.mapruntime;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.baidu.mapframework.commonlib.utils.IOUitls;

import com.baidu.platform.comapi.util.ComLog;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 在线程中创建加载组件dex的DexClassLoader。
 */
public class DexLoaderCallable implements Callable<DexClassLoader> {

    private static final String TAG = "com.baidu.mapframework.component3.mapruntime.f";

    /**
     * Used only to supply the parent class loader in call.
     */
    private final Context context;
    private final String dexPath;       //dex路径
    private final String optimizedDir;  //dex优化输出dex路径
    private final String libraryPath;   //本地代码库路径


    public DexLoaderCallable(@NonNull Context context,
                             @NonNull String dexPath,
                             @NonNull String optimizedDir,
                             @NonNull String libraryPath) {

        this.context = context;
        this.dexPath = dexPath;
        this.optimizedDir = optimizedDir;
        this.libraryPath = libraryPath;
    }

    /**
     * SDK_INT > 25 时返回dex所在目录下的oat目录，否则返回优化输出目录。
     */
    private static String getOptimizedDirPath(File dexFile, File optimizedDirFile) {
        // Example: dexPath /x/com/base.dex on API 26 gives /x/com/oat/, while on API 25 the
        // optimizedDir argument is returned unchanged.
        if (Build.VERSION.SDK_INT > 25) {
            return dexFile.getParentFile().getAbsolutePath() + "/oat/";
        } else {
            return optimizedDirFile.getAbsolutePath();
        }
    }

    /**
     * 创建DexClassLoader
     *
     * @return DexClassLoader
     */
    @Override
    public DexClassLoader call() throws Exception {
        ComLog.debug(TAG, "call");

        // 创建优化输出目录
        File optDir = new File(getOptimizedDirPath(new File(dexPath), new File(optimizedDir)));
        // Only API 25 and below create the directory. On 26 and 27 the oat path is computed but
        // neither created nor removed.
        if (Build.VERSION.SDK_INT <= 25 && !optDir.exists()) {
            optDir.mkdirs();
        }
        // The constructor receives the optimizedDir field itself; optDir only drives the create
        // and delete steps around this call.
        DexClassLoader dexClassLoader = new DexClassLoader(dexPath, optimizedDir, libraryPath, context.getClassLoader());

        // android 9 及以上加载完成后删除oat目录
        if (Build.VERSION.SDK_INT >= 28) { // android 9
            if (optDir.exists()) {
                try {
                    // Delete failures are swallowed, so the loader is returned even if the oat
                    // directory stays on disk.
                    IOUitls.deleteAll(optDir);
                } catch (Exception e) {
                    // ignore error
                }
            }
        }

        return dexClassLoader;
    }
}
