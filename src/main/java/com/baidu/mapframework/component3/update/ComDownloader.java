/*
 * Decides whether a request's component category can be served locally or needs a remote component
 * downloaded first, and starts that download behind a progress dialog or in the background.
 * pendingDownloads holds one ComDownloadCallback per remote component, shared by repeated requests
 * until the download's success or failure removes it. The result is true when a local component
 * exists or a download was started or joined. It is false when there is no runtime, no matching
 * remote component, or the request is already a redispatch.
 */
package com.baidu.mapframework.component3.update;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component2.base.StatisticsLogger;
import com.baidu.mapframework.component3.platform.ComPlatform;
import com.baidu.mapframework.component3.platform.ComponentPlatform;
import com.baidu.mapframework.component3.update.task.RemoteComponentDownloader;
import com.baidu.platform.comapi.util.SwitchableLog;

import exception.ComIllegalComException;
import comutil.ComDirs;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ComDownloader {

    /**
     * A concurrent map, because entries are added by callers here and removed from
     * ComDownloadCallback tasks run through LooperManager.
     */
    static final Map<RemoteComponent, ComDownloadCallback> pendingDownloads = new ConcurrentHashMap<>();

    public static boolean downloadRemoteComponent(FragmentActivity activity, ComRequest request, boolean background) {
        SwitchableLog.info("ComDownload", "downloadRemoteComponent");
        ComPlatform runtime = ComponentPlatform.getInstance().getRuntime();
        if (runtime == null) {
            return false;
        }
        // A non-null selection means a local component can serve the category, so nothing is
        // downloaded.
        if (runtime.selectSeniorCom(request.getRequestCategory()) == null) {
            RemoteComponent remComKey = null;
            for (RemoteComponent key : ComponentPlatform.getInstance().getUpdater().getRemoteComs()) {
                // The remote id is compared with the normalized category name, and the first match
                // wins.
                if (key.comId.equals(ComPlatform.normalizeComName(request.getRequestCategory()))) {
                    remComKey = key;
                    break;
                }
            }
            final ComParams params = request.getParams();
            // A redispatched request that still finds no local component stops here instead of
            // starting another download and redispatch.
            if (params != null && params.getBooleanParameter("com_redispatch", false)) {
                return false;
            }
            if (remComKey != null) {
                SwitchableLog.info("ComDownload", "dispatch failed, did not find com, download...");
                ComDownloadCallback callback = pendingDownloads.get(remComKey);
                // Reusing the pending callback lets repeated requests join one download rather
                // than start parallel ones.
                if (callback == null) {
                    callback = new ComDownloadCallback(remComKey, request);
                    pendingDownloads.put(remComKey, callback);
                }
                if (!background) {
                    // No dialog is shown once the download has succeeded or while another dialog
                    // for it is up; the latest request replaces the stored one only when a dialog
                    // is shown.
                    if (!callback.succeeded && !callback.dialogShowing) {
                        SwitchableLog.info("UIDownload", "show ComDownloadDialog");
                        callback.setRequest(request);
                        ComDownloadDialog dialog = new ComDownloadDialog();
                        dialog.setDownloadTarget(remComKey, callback);
                        dialog.showDialog(activity);
                    }
                } else {
                    try {
                        if (!callback.progressStarted) {
                            // setDialog(null) also clears cancelled, so a background download
                            // redispatches the latest request on success.
                            callback.setDialog(null);
                            callback.setRequest(request);
                            File internalDir = ComDirs.getInternalDir(activity);
                            new RemoteComponentDownloader(activity).downloadComponent(remComKey,
                                    callback, false, internalDir);
                        }
                    } catch (IOException e) {
                        StatisticsLogger.postExpPoint("com_download", e.getMessage());
                    } catch (ComIllegalComException e) {
                        StatisticsLogger.postExpPoint("com_download", e.getMessage());
                    }
                }
                return true;
            } else {
                SwitchableLog.info("ComDownload", "dispatch failed, did not find remote com, err ...");
            }

        } else {
            return true;
        }
        return false;
    }
}
