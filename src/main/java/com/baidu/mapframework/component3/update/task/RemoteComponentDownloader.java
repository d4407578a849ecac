/*
 * Fetches the component packages described by RemoteComponent entries into a folder and turns each
 * verified file into a Component whose URI points at it. downloadComponent decides per entry
 * whether to reuse an existing file, skip the download or fetch it, and then checks the file's
 * MD5. downloadRemoteComponents loops over a list, installs each verified component through
 * AddComponentTask.addInternal and collects the results.
 */
package com.baidu.mapframework.component3.update.task;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapframework.common.customize.config.CstmConfigFunc;
import com.baidu.mapframework.commonlib.utils.IO;
import com.baidu.mapframework.component2.base.Md5Utils;
import com.baidu.mapframework.component2.base.StatisticsLogger;
import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.update.RemoteComponent;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

import exception.ComIllegalComException;
import comutil.ComFileUtils;

public class RemoteComponentDownloader {
    private static final String TAG = "com.baidu.mapframework.component3.update.task.e";
    private final Context context;

    public RemoteComponentDownloader(@NonNull Context context) {
        this.context = context;
    }

    /**
     * 下载单个Component
     */
    @Nullable
    public Component downloadComponent(@NonNull RemoteComponent remoteCom,
                                       FileDownloader.DownloadListener listener,
                                       boolean restart,
                                       @NonNull File folder)
            throws IOException, ComIllegalComException {
        // 文件夹可能还没有创建
        if (!folder.exists()) {
            ComFileUtils.forceMkdir(folder);
        }
        // 下载路径
        final File target = new File(folder, remoteCom.comId + "_" + remoteCom.version + "." + remoteCom.extend);
        // Files are named comId_version.extend; for example comId "map", version "1.2" and extend
        // "zip" give "map_1.2.zip". Each version therefore has its own file, and a matching MD5
        // lets an earlier download be reused.
        if (target.exists() && Md5Utils.isFileMatchMd5(target.getAbsolutePath(), remoteCom.md5)) {
            // 目标存在，跳过下载
            if (listener != null) {
                // Progress is reported as length over length, i.e. complete, before onDownloaded
                // is called.
                listener.onProgress((int) target.length(), (int) target.length());
                listener.onDownloaded(target);
            }
            return new Component(remoteCom.comId, remoteCom.version, Uri.fromFile(target));
        }
        // When the channel check on the application context returns true, the listener gets
        // onFailure. A Component for target is then returned without any download or MD5 check.
        if (CstmConfigFunc.isGooglePlayChannel(AppContextProvider.getContext())) {
            if (listener != null) {
                listener.onFailure();
            }
            return new Component(remoteCom.comId, remoteCom.version, Uri.fromFile(target));
        }
        // restart is forwarded as the blocking flag. The MD5 check below reads target right after
        // this call, so it assumes the file has been written by then.
        FileDownloader.download(remoteCom.url,
                new FileDownloader.DownloadListener() {
                    @Override
                    public void onProgress(long current, long total) {
                        if (listener != null) {
                            listener.onProgress(current, total);
                        }
                    }

                    @Override
                    public void onDownloaded(File file) {
                        if (listener != null) {
                            listener.onDownloaded(file);
                        }
                    }

                    // On failure any partial target file is removed before the caller's listener
                    // is told.
                    @Override
                    public void onFailure() {
                        // 下载失败删除文件
                        if (target != null && target.exists()) {
                            target.delete();
                        }
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                }, restart, target);

        // 校验是否下载成功，以及文件够不够完整
        boolean result = Md5Utils.isFileMatchMd5(target.getAbsolutePath(), remoteCom.md5);
        // A mismatch, including a missing file, deletes target and returns null, which
        // downloadRemoteComponents treats as a skipped entry.
        if (result) {
            return new Component(remoteCom.comId, remoteCom.version, Uri.fromFile(target));
        } else {
            IO.deleteFile(target);
            SwitchableLog.warn(TAG, "handleComDownloadResponse down com fail, md5 not match " + target.getAbsolutePath());
            return null;
        }
    }

    /**
     * 下载远程组件，将下载完成后生成的{@link Component}信息记录下来
     */
    @NonNull
    public LinkedList<Component> downloadRemoteComponents(
            @NonNull LinkedList<RemoteComponent> components,
            File folder) {

        // Each entry is handled on its own: an exception for one is logged and posted to
        // statistics, and the loop continues. A component is added to the result before
        // addInternal runs. One that then fails the signature check is still returned, and
        // CleanComponentTask later counts it as referenced.
        LinkedList<Component> downloaded = new LinkedList<>();
        for (RemoteComponent remote : components) {
            try {
                Component component = downloadComponent(
                        remote, null, true, folder);
                if (component != null) {
                    downloaded.add(component);
                    AddComponentTask.addInternal(context, component);
                }
            } catch (ComIllegalComException e) {
                StatisticsLogger.postExpPoint("com_download", e.getMessage());
                SwitchableLog.printException(TAG, "downloadRemoteComponent IllegalComException", e);
            } catch (Throwable t) {
                StatisticsLogger.postExpPoint("com_download", t.getMessage());
                SwitchableLog.printException(TAG, "downloadRemoteComponent Exception", t);
            }
        }
        return downloaded;
    }
}
