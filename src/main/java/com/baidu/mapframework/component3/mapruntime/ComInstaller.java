/*
 * Installs, checks and removes a component on disk, using the layout given by ComInstallPaths.
 * install runs a fixed sequence (clear and stage the source apk, check compatibility, unzip into
 * running, write the release flag), then releases native libraries behind a per-ABI flag, then
 * keeps a copy of the running apk for the current app version. isInstalled requires every one of
 * those artifacts and a component that is not outdated against the minimum versions listed in
 * assets. Flag files are written only after their step succeeds, so an interrupted install is
 * redone on the next call.
 */
package com.baidu.mapframework.component3.mapruntime;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mapframework.commonlib.utils.IOUitls;
import com.baidu.mapframework.component3.manager.Component;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.error.StorageException;
import comutil.ComFileUtils;
import exception.ComExecuteException;

public class ComInstaller {
    private static final String TAG = "com.baidu.mapframework.component3.mapruntime.c";

    /**
     * The file name read from inside the component apk, and the JSON keys looked up in it.
     */
    interface ConfigKeys {
        String configFileName = "config.txt";
        String minAndroidVersionKey = "minAndroidVersion";
        String minPsvKey = "minPsv";
    }

    /**
     * 检查androidOS版本、psv版本和组件最低版本, 确保能运行组件
     */
    private static void checkCompatible(@NonNull ComInstallPaths paths) throws ComExecuteException {


        ComFileUtils.log(TAG, "checkCompatible " + paths.getComponent());
        // Built-in components skip every check, including the outdated check.
        if (paths.getComponent().isBuiltIn()) {
            return;
        }
        try {
            // Missing keys fall back to optInt's 0 and optString's empty string, so a config
            // without them imposes no OS or psv minimum.
            JSONObject config = new JSONObject(new String(ComFileUtils.readZipEntry(paths.getSourceApk(), ConfigKeys.configFileName), "utf-8"));
            int minAndroidVersion = config.optInt(ConfigKeys.minAndroidVersionKey);
            String minPsv = config.optString(ConfigKeys.minPsvKey);
            if (!TextUtils.isEmpty(minPsv)) {
                // A positive comparison, meaning the required value ranks above the fixed "6.0.1",
                // rejects the component.
                if (ComFileUtils.compareVersion(minPsv, "6.0.1") > 0) {
                    throw new StorageException("checkCompatible com unsupported, com require minPsv is " + minPsv + " current psv is 6.0.1");
                }
            }

            if (Build.VERSION.SDK_INT < minAndroidVersion) {
                throw new StorageException("checkCompatible com unsupported, com require minOS is " + minAndroidVersion + " current os is " + Build.VERSION.SDK_INT);
            }

            if (isOutdated(paths.getContext(), paths.getComponent())) {
                throw new StorageException("checkCompatible com unsupported, com is outdated, current com version is:" + paths.getComponent().getVersion());
            }

        } catch (IOException e) {
            throw new ComExecuteException("checkCompatible 无法解压读取config", e);
        } catch (JSONException e) {
            throw new ComExecuteException("checkCompatible config文件格式错误", e);
        }
    }

    /**
     * Maps a component id to its lowest accepted version. It is shared by all callers and filled
     * from the min-coms-config.json asset.
     */
    private static final HashMap<String, String> minComVersions = new HashMap<>();

    /**
     * 提供组件可使用的最小版本
     */
    private static void loadMinComConfig(Context context) {
        synchronized (minComVersions) {
            // A non-empty map counts as loaded. If loading failed or the file had no entries, the
            // map stays empty and the next call tries again.
            if (minComVersions.size() > 0) {
                return;
            }
            try {
                JSONArray array = new JSONArray(new String(ComFileUtils.readStream(context.getAssets().open("min-coms-config.json")), "utf-8"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    String id = item.optString("id");
                    String version = item.optString("version");
                    minComVersions.put(id, version);
                }

            } catch (Exception ignored) {

            }
        }
    }

    public static boolean isOutdated(Context context, Component component) {
        loadMinComConfig(context);
        if (component == null) {
            return false;
        }
        // Ids missing from the map are never outdated. For example, a listed minimum of "2.0.0"
        // against component version "1.9.0" compares positive, so the component counts as
        // outdated.
        return minComVersions.containsKey(component.getId()) && minComVersions.get(component.getId()) != null && ComFileUtils.compareVersion(minComVersions.get(component.getId()), component.getVersion()) > 0;
    }

    public static void install(@NonNull ComInstallPaths paths) throws ComExecuteException {
        ComFileUtils.log(TAG, "install " + paths.getComponent());
        // 先检查安装区是否有内容，优先使用running目录下的得apk
        if (!paths.getRunningApk().exists() || !paths.getReleaseFinishFlag().exists()) {
            // prepareInstall must run first: it deletes the component directory (including
            // running/ and the ABI flag) and copies an asset apk into place, and checkCompatible
            // then reads config from that copy.
            prepareInstall(paths);
            checkCompatible(paths);
            releaseComApk(paths);
            markReleaseFinished(paths);
        }
        // This also runs after a fresh release, because prepareInstall removed the old ABI flag
        // along with the directory.
        if (!paths.getAbiFlag().exists()){
            try {
                ComFileUtils.releaseNativeLibs(paths.getSourceApk(),paths.getRunningDir());
                markAbiFinished(paths);
            }catch (Exception e){
                throw new ComExecuteException("release so fail", e);
            }
        }
        //存储内部存储目录，组件文件，作为日后加载比较的对比
        releaseVersionComApk(paths);
    }

    public static boolean isInstalled(@NonNull ComInstallPaths paths) throws ComExecuteException {
        ComFileUtils.log(TAG, "isInstall " + paths.getComponent());
        // Built-in components have no apk to copy or extract, so the release flag alone means
        // installed.
        if (paths.getComponent().isBuiltIn()) {
            return paths.getReleaseFinishFlag().exists();
        }
        return paths.getVersionApk().exists()
                && paths.getRunningApk().exists()
                && paths.getReleaseFinishFlag().exists()
                && paths.getAbiFlag().exists()
                && !isOutdated(paths.getContext(), paths.getComponent());
    }

    /**
     * 清空原有的组件目录，拷贝目标apk到组件目录
     */
    private static void prepareInstall(@NonNull ComInstallPaths paths) throws ComExecuteException {
        ComFileUtils.log(TAG, "prepareInstall " + paths.getComponent());
        InputStream in = null;
        FileOutputStream out = null;
        try {
            if (paths.getComDir().exists()) {
                // Clearing the whole component directory first means a partial earlier attempt
                // never mixes with the new files.
                ComFileUtils.deleteRecursively(paths.getComDir());
            }
            if (paths.getComponent().isBuiltIn()) {
                ComFileUtils.makeDirs(paths.getComDir());
                return;
            }
            // 如果不是asset直接退出
            Uri uri = paths.getComponent().getUri();
            if (!ComFileUtils.isAssetUri(uri)) {
                return;
            }
            in = paths.getContext().getAssets().open(uri.getHost() + uri.getPath());
            ComFileUtils.makeDirs(paths.getSourceApk().getParentFile());
            out = new FileOutputStream(paths.getSourceApk());
            ComFileUtils.copyStream(in, out);
        } catch (IOException e) {
            throw new ComExecuteException("prepareWorkFile asset文件拷贝失败, " + paths.getComponent().getUri(), e);
        } finally {
            ComFileUtils.closeQuietly(in);
            ComFileUtils.closeQuietly(out);
        }
    }

    private static void markReleaseFinished(@NonNull ComInstallPaths paths) throws ComExecuteException {
        try {
            File flag = paths.getReleaseFinishFlag();
            // Existing flags are left alone, so calling this twice is harmless.
            if (flag.exists()) {
                return;
            }
            flag.createNewFile();
        } catch (IOException e) {
            throw new ComExecuteException("releaseComApk 写入解压完成标志位失败", e);
        }
    }

    private static void markAbiFinished(@NonNull ComInstallPaths paths) throws ComExecuteException {
        try {
            File flag = paths.getAbiFlag();
            if (flag.exists()) {
                return;
            }
            flag.createNewFile();
        } catch (IOException e) {
            throw new ComExecuteException("releaseComApk 写入解压完成标志位失败", e);
        }
    }

    //保存当前版本的组件apk副本
    private static void releaseVersionComApk(@NonNull ComInstallPaths paths) throws ComExecuteException{
        ComFileUtils.log(TAG, "releaseVersionComApk " + paths.getComponent());
        try {
            File versionDir=paths.getVersionDir();
            // Other apk_ver_ directories are cleared only when this version's directory is newly
            // created; cleanup errors are printed and do not fail the install.
            if (!versionDir.exists()) {
                //没有就创建
                versionDir.mkdirs();
                //新版本目录创建后，清理其他版本目录
                try {
                    File[] beDeletes = paths.listStaleVersionDirs();
                    if (beDeletes != null) {
                        //删除组件老版本
                        for (File delFile : beDeletes) {
                            IOUitls.deleteAll(delFile);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            File versionApk = paths.getVersionApk();
            // Copying into a .tmp file and then renaming means com.apk under the version
            // directory, which isInstalled checks, only appears once the copy is complete.
            String fp = versionApk.getAbsolutePath() + ".tmp";
            File tmp = new File(fp);
            if (!versionApk.exists()) {
                //从running目录拷贝新的版本
                if (tmp.exists()) {
                    tmp.delete();
                }
                ComFileUtils.copyFile(paths.getRunningApk(), tmp);
                if (tmp.exists()) {
                    tmp.renameTo(versionApk);
                }
            }
        }catch (IOException e){
            throw  new ComExecuteException("releaseVersionComApk 解压组件包失败", e);
        }
    }
    /**
     * 解压运行目录
     */
    private static void releaseComApk(@NonNull ComInstallPaths paths) throws ComExecuteException {
        ComFileUtils.log(TAG, "releaseComApk " + paths.getComponent());
        try {

            // running/ is wiped and recreated so stale extracted files from earlier contents
            // cannot remain.
            if (paths.getRunningDir().exists()) {
                ComFileUtils.deleteRecursively(paths.getRunningDir());
            }
            //每次如果running 都是空的需要动态创建文件
            ComFileUtils.makeDirs(paths.getRunningDir());
            //内置组件不解压
            if (!paths.getComponent().isBuiltIn()) {
                //从文件解压到目录下
                ComFileUtils.unzip(paths.getSourceApk(), paths.getRunningDir());
            }

        } catch (IOException e) {
            throw new ComExecuteException("releaseComApk 解压组件包失败", e);
        }
    }

    /**
     * 删除组件目录
     */
    public static void uninstall(@NonNull ComInstallPaths paths) throws ComExecuteException {
        ComFileUtils.log(TAG, "uninstall " + paths.getComponent());
        try {
            // A missing directory counts as already uninstalled and is only logged; other IO
            // failures are thrown as ComExecuteException.
            ComFileUtils.deleteRecursively(paths.getComDir());
        } catch (FileNotFoundException e) {
            ComFileUtils.log("uninstall 被卸载目录不存在");
        } catch (IOException e) {
            throw new ComExecuteException("uninstall 组件目录无法删除", e);
        }
    }
}
