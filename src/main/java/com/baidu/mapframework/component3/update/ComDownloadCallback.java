/*
 * Receives download events for one remote component and turns them into installation, a runtime
 * update, dialog handling and redispatch of the waiting request. onDownloaded verifies the file's
 * signature. Then, on the platform module's looper, it installs the component, passes it to the
 * running platform, closes any progress dialog and dispatches the request again unless the user
 * cancelled or the request opted out; a signature failure goes to onFailure. Both the success and
 * failure tasks remove this callback from ComDownloader.pendingDownloads, so a later request
 * starts a fresh download. ComDownloader and ComDownloadDialog read the public flags to decide
 * whether to show a dialog or start another download.
 */
package com.baidu.mapframework.component3.update;

import android.content.DialogInterface;
import android.net.Uri;

import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component2.base.StatisticsLogger;
import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.platform.ComponentPlatform;
import com.baidu.mapframework.component3.update.task.FileDownloader;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.PlatformContext;
import com.baidu.platform.comapi.util.SwitchableLog;

import exception.ComDispatchException;
import exception.ComIllegalComException;
import com.baidu.mapframework.component3.manager.ComInstaller;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class ComDownloadCallback implements FileDownloader.DownloadListener {

    private static final String TAG = "com.baidu.mapframework.component3.update.b";
    /**
     * Id and version of the remote component; also this callback's key in
     * ComDownloader.pendingDownloads.
     */
    private RemoteComponent componentKey;
    private ComRequest request;
    UpdateProgressDialog dialog;
    /**
     * Once succeeded is true, ComDownloader no longer shows a dialog for this callback.
     */
    boolean succeeded;
    boolean failed;
    boolean dialogReady = false;
    boolean dialogShowing = false;
    /**
     * Set by the first progress report and cleared by success or failure; while it is set, neither
     * ComDownloader nor ComDownloadDialog starts another download.
     */
    boolean progressStarted;
    /**
     * Set when the user cancels the dialog and cleared by setDialog(null); a cancelled download
     * still installs but is not redispatched.
     */
    boolean cancelled;

    public ComDownloadCallback(RemoteComponent componentKey, ComRequest request) {
        this.componentKey = componentKey;
        this.request = request;
    }

    @Override
    public void onDownloaded(final File file) {
        try {
            final Component component = new Component(componentKey.comId,
                    componentKey.version, Uri.fromFile(file));
            // The check runs on the calling thread before any flag changes.
            if (!ComponentUpdateUtils.checkComponentSign(PlatformContext.getContext(), component)) {
                throw new ComIllegalComException("checkComponentSign check sign failed");
            }
            succeeded = true;
            failed = false;
            progressStarted = false;
            LooperManager.executeTask(Module.COM_PLATFORM_MODULE, new LooperTask() {
                @Override
                public void run() {
                    try {
                        ComDownloader.pendingDownloads.remove(componentKey);
                        dialogReady = false;

                        ComInstaller.install(PlatformContext.getContext(), component);

                        LinkedList<Component> successDownloaded = new LinkedList<>();
                        successDownloaded.add(component);
                        ComponentPlatform.getInstance().getRuntime().updateRunningCom(successDownloaded);
                        // cancelled is read before setDialog(null) below resets it to false;
                        // otherwise a cancelled download would still be redispatched.
                        boolean wasCancelled = cancelled;
                        if (dialog != null) {
                            dialog.dismiss();
                            setDialog(null);
                        }
                        ComParams params = request.getParams();
                        if (params == null) {
                            params = new ComBaseParams();
                        }
                        // Requests can opt out by setting com_need_redispatch to false; the
                        // com_redispatch marker makes ComDownloader return false instead of
                        // downloading again.
                        boolean needRedispatch = params.getBooleanParameter("com_need_redispatch", true);
                        if (needRedispatch && !wasCancelled) {
                            params.setBooleanParameter("com_redispatch", true);
                            request.setParams(params);
                            SwitchableLog.info("UIDownload", "success redispatch");
                            ComponentManager.getComponentManager().dispatch(request);
                        }
                    } catch (ComDispatchException e) {
                        StatisticsLogger.postExpPoint("com_download_success", e.getMessage());
                    } catch (ComException e) {
                        StatisticsLogger.postExpPoint("com_download_success", e.getMessage());
                    } finally {
                        // On the normal path the dialog was already cleared, so this matters only
                        // after an exception, and setDialog(null) resets cancelled again.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        setDialog(null);
                    }
                }
            }, ScheduleConfig.forData());
        } catch (ComIllegalComException e) {
            SwitchableLog.error(TAG, "onSuccess IllegalComException", e);
            onFailure();
        }

    }

    @Override
    public void onFailure() {
        failed = true;
        succeeded = false;
        progressStarted = false;
        LooperManager.executeTask(Module.COM_PLATFORM_MODULE, new LooperTask() {
            @Override
            public void run() {
                ComDownloader.pendingDownloads.remove(componentKey);
                if (dialog != null) {
                    dialog.dismiss();
                    // The toast appears only when a dialog is attached, so background downloads
                    // fail silently.
                    MToast.show(PlatformContext.getContext(), "加载失败，请重试");
                }
                setDialog(null);
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Attaching a dialog installs a listener that marks the download cancelled; passing null
     * clears cancelled, which each finished download and each background start relies on.
     */
    public void setDialog(UpdateProgressDialog dialog) {
        this.dialog = dialog;
        if (dialog != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    SwitchableLog.info("UIDownload", "cancel progress dialog");
                    cancelled = true;
                }
            });
        } else {
            cancelled = false;
        }
    }

    public void setRequest(ComRequest request) {
        this.request = request;
    }

    @Override
    public void onProgress(final long done, final long total) {
        LooperManager.executeTask(Module.COM_PLATFORM_MODULE, new LooperTask() {
            @Override
            public void run() {
                // Example: done 512 of total 2048 gives 0.25 times 100, so 25; a total of 0 is
                // reported as 0.
                int value = total == 0 ? 0 : (int) ((done * 1.0f / total) * 100);
                if (dialog != null) {
                    dialog.setProgressValue(value);
                }
                // Only the first report after a start or reset records in dialogReady whether a
                // dialog was attached.
                if (!progressStarted) {
                    progressStarted = true;
                    SwitchableLog.info("UIDownload", "onProgress start!");
                    if (dialog != null) {
                        dialogReady = true;
                    } else {
                        dialogReady = false;
                    }
                }
            }
        }, ScheduleConfig.forData());
    }
}
