/*
 * Runs the app's version-update flow. An update check goes through a client-update library
 * (checkUpdate) or a response is handed in directly (handleUpdateResponse); either way the "rule"
 * and "clientupdate" JSON is parsed into shared fields for size, checksum, changelog, allowed
 * networks, silent mode and an update type, and dispatchUpdateByType then picks a forced dialog, a
 * recommend prompt or a "latest version" toast. Downloads start through the library and are
 * tracked by DownloadStatusReceiver, which writes progress, finish, cancel and checksum-failure
 * results back into isDownloading, downloadId, fileName and isDownloaded. One shared instance
 * holds all of this state: init registers for IndexEvent and creates the handler that
 * showRecommendUpdate passes on, and release removes the handler and the receiver.
 */
package com.baidu.baidumaps.common.upgrade;

import com.baidu.baidumaps.R;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.app.startup.StartupPrivacyDialog;
import com.baidu.baidumaps.common.util.IntentLauncher;
import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.customize.util.UpdatePrefs;
import com.baidu.mapframework.common.util.StorageInformation;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.component2.base.Md5Utils;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.AbiUtils;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.versionupdate.VersionUpdateManager;

import app.event.BusMapEvent;
import app.event.IndexEvent;
import com.baidu.mapframework.statistics.ActionStatistics;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class UpdateController implements BMEventBus.OnEvent {
    /**
     * getUpdateDir appends this to the output cache path, so startDownload writes into the same
     * folder that checkDownloadedFile and the install button read from.
     */
    private static final String UPDATE_DIR_NAME = "update";

    /**
     * UpdateHandler reacts only to this code, by calling showUpdateDialog; the handler is given to
     * the startup dialog helper in showRecommendUpdate.
     */
    private static final int MSG_SHOW_UPDATE = 100;

    /**
     * Null until initUpdateClient succeeds, and it stays null if the library's getInstance throws,
     * so every caller checks it before use.
     */
    private ClientUpdater clientUpdater;
    /**
     * Holds the registered receiver or null; registerDownloadReceiver replaces it, and the FINISH
     * branch and release unregister it and clear it.
     */
    private BroadcastReceiver downloadReceiver;

    /**
     * Filled by onCompleted, or by parseUpdateInfo only while still null; startDownload and
     * dispatchUpdateByType do nothing without it.
     */
    private ClientUpdateInfo updateInfo;
    /**
     * Read from "size" by parseClientUpdate, where a missing key gives 0. A value of 0 is treated
     * as "no update" in several branches, and the value is also the total for progress and the
     * free-space check.
     */
    private int apkSize;
    /**
     * Compared by checkDownloadedFile against the MD5 of the file already on disk.
     */
    private String apkMd5;
    /**
     * Name of the downloaded APK inside the update dir, loaded from UpdatePrefs when a response is
     * parsed and persisted again whenever a broadcast reports a different name.
     */
    private String fileName;
    /**
     * URL-decoded HTML that is loaded into the WebViews of both the recommend view and the forced
     * dialog.
     */
    private String changelog;

    /**
     * Set together with allowMobileUpdate by parseRule from the rule's "network" value; an update
     * is acted on only if Wi-Fi is allowed and active, or mobile is allowed.
     */
    private boolean allowWifiUpdate = false;
    private boolean allowMobileUpdate = false;
    /**
     * True when the rule asks for a silent download; in that mode error paths show no UI, and
     * progress is hidden while manualCheck is also true.
     */
    private boolean isSilent = false;
    private boolean isDownloading = false;
    /**
     * -1 means no known download; a DOWNLOADING broadcast sets the id, which cancelDownload passes
     * to the library.
     */
    private long downloadId = -1;
    /**
     * True only when a file on disk matches apkMd5, or when a silent download finished under
     * manualCheck; it turns the dialog button into an install button.
     */
    private boolean isDownloaded = false;
    /**
     * Set when the user cancels the "checking" spinner, so every updater callback returns right
     * after dismissing it.
     */
    private boolean isCancelled = false;

    private UpdateHandler handler;
    private StartupPrivacyDialog startupHelper = new StartupPrivacyDialog();
    private UpgradeDialog progressDialog;
    private BMAlertDialog alertDialog;

    /**
     * While true, dispatchUpdateByType and showUpdateDialog show nothing unless forceShow is also
     * set.
     */
    private boolean manualCheck = true;
    /**
     * -1 until parseRule runs, which makes dispatchUpdateByType fall to its default branch,
     * showAlreadyLatest.
     */
    private int updateType = -1;
    /**
     * Volatile because setForceShow may be called from a thread other than the one reading it in
     * the dispatch paths.
     */
    private volatile boolean forceShow = false;

    /**
     * Posts to the main looper under the version-update module, so showUpdateDialog runs there
     * when MSG_SHOW_UPDATE arrives.
     */
    class UpdateHandler extends MainLooperHandler {

        public UpdateHandler() {
            super(Module.VERSION_UPDATE_MODULE, ScheduleConfig.forData());
        }

        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_UPDATE:
                    showUpdateDialog();
                    break;
            }
        }
    }

    /**
     * Each callback first dismisses the "checking" spinner, then stops if the user cancelled it,
     * so a late result never opens UI the user closed.
     */
    private IClientUpdaterCallback updateCallback = new IClientUpdaterCallback() {

        public void onCompleted(ClientUpdateInfo info, RuleInfo ruleInfo) {
            MProgressDialog.dismiss();
            if (isCancelled) {
                return;
            }

            // apkSize holds whatever the last parsed response left; 0 means nothing to install,
            // and the message is posted on the module's looper instead of being shown from this
            // callback.
            if (apkSize == 0) {
                LooperManager.executeTask(Module.VERSION_UPDATE_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        showNoUpdateNeeded();
                    }
                }, ScheduleConfig.forData());

                return;
            }
            updateInfo = info;

            // Network gate: with rule network "1" (Wi-Fi only) on cellular this is false and
            // nothing happens; with "0" or "2" mobile is allowed, so it passes on any connection.
            if ((allowWifiUpdate && isWifi()) || allowMobileUpdate) {
                // This path is user-facing, so silent mode is turned off, and the file check runs
                // before dispatch so the button reads "install" if a matching APK already exists.
                isSilent = false;
                checkDownloadedFile();
                dispatchUpdateByType();
            }
        }

        public void onError(JSONObject response) {
            ControlLogStatistics.getInstance().addLog("checkupdate_error");
            MProgressDialog.dismiss();
            if (isCancelled) {
                return;
            }

            // gotoDownloadWeb opens the download page only when not silent.
            gotoDownloadWeb();
        }

        public void onException(JSONObject response) {
            ControlLogStatistics.getInstance().addLog("checkupdate_exception");
            MProgressDialog.dismiss();
            if (isCancelled) {
                return;
            }
            // A null response ends with just the statistics log, without sending the user to the
            // web page.
            if (response != null) {
                gotoDownloadWeb();
            }
        }

        public void onFetched(JSONObject response) {
            MProgressDialog.dismiss();
            if (isCancelled) {
                return;
            }
            // Copies the raw response into the shared fields that onCompleted and
            // dispatchUpdateByType read later.
            parseUpdateResponse(response);
        }
    };


    /**
     * Listens for the three actions registered in registerDownloadReceiver and keeps the
     * controller's download fields in step with the library.
     */
    class DownloadStatusReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if ("com.baidu.clientupdate.download.PROGRESS_CHANGE".equals(intent.getAction())) {
                int progress = intent.getIntExtra("progress", 0);
                // Progress is drawn against apkSize; updateProgress ignores it when that size is
                // 0.
                int totalSize = apkSize;
                updateProgress(totalSize, progress);

                SwitchableLog.info("uuu", "progress :" + progress);
            } else if ("com.baidu.clientupdate.download.STATUS_CHANGE"
                    .equals(intent.getAction())) {
                // The library sends the Download object as a serializable extra, and its state
                // selects the branch below.
                Download download = (Download) intent
                        .getSerializableExtra("download");
                SwitchableLog.debug("uuu", "download: " + download.toString());
                if (DownloadState.FINISH == download.getState()) {

                    SwitchableLog.info("uuu", "DownloadState.FINISH");
                    ControlLogStatistics.getInstance().addLog("download_finish");
                    // Cleared on finish so a later startDownload or cancelDownload does not target
                    // this finished id.
                    downloadId = -1;
                    // Persisting the name lets checkDownloadedFile find the file in a later check,
                    // even after the process restarts.
                    if (!download.mFileName.equals(fileName)) {
                        fileName = download.mFileName;
                        UpdatePrefs.getInstance().setUpdateFileName(fileName);
                    }
                    if (progressDialog != null) {
                        progressDialog.dismissDialog();
                    }

                    // The receiver is removed once the download finishes; the try ignores the
                    // exception Android throws when a receiver is already unregistered.
                    Context c = BaiduMapApplication.getInstance().getApplicationContext();
                    if (c != null && downloadReceiver != null) {
                        try {
                            c.unregisterReceiver(downloadReceiver);
                        } catch (Exception e) {
                            // Ignore
                        }
                        downloadReceiver = null;
                    }

                    isDownloading = false;
                    // Only a silent download under manualCheck marks the APK as ready and offers
                    // installation through the recommend flow, counting the download in prefs.
                    if (isManualCheck() && isSilent) {
                        isDownloaded = true;
                        showRecommendUpdate();
                        UpdatePrefs.getInstance().incrementDownloadTimes();
                    }
                } else if (DownloadState.DOWNLOADING == download.getState()) {

                    // Recording the id here is what lets cancelDownload and startDownload cancel
                    // this download later.
                    downloadId = download.mId;
                    if (!download.mFileName.equals(fileName)) {
                        fileName = download.mFileName;
                        UpdatePrefs.getInstance().setUpdateFileName(fileName);
                    }

                    SwitchableLog.info("uuu", "DownloadState.DOWNLOADING, mDownloadId = " + downloadId);
                } else if (DownloadState.CANCEL == download.getState() && downloadId != -1) {
                    SwitchableLog.debug("uuu", "cancel download: " + download.toString());
                    if (progressDialog != null) {
                        progressDialog.dismissDialog();
                    }

                    isDownloading = false;
                    downloadId = -1;
                }
            } else if ("com.baidu.clientupdate.RSA.STATUS_FAIL"
                    .equals(intent.getAction())) {
                SwitchableLog.debug("uuu", "安装包存在被劫持风险，已删除" );
                // Failure of the library's package check: shows the checksum-failure toast and
                // clears the download state, so a new download can start.
                onFileCheckMd5Failed();
                isDownloading = false;
                downloadId = -1;
            }
        }
    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE lazily and only once, on the first getInstance
     * call.
     */
    private static final class SingletonHolder {
        private static final UpdateController INSTANCE = new UpdateController();
    }

    public static UpdateController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private UpdateController() {}


    public void onResume() {
    }

    /**
     * isDownloaded ends true only if fileName is non-empty and the file at updateDir/fileName has
     * an MD5 equal to apkMd5; otherwise it stays false.
     */
    private void checkDownloadedFile() {
        isDownloaded = false;
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        isDownloaded = Md5Utils.isFileMatchMd5(getUpdateDir() + File.separator + fileName, apkMd5);
    }

    /**
     * Built on the current task context; showUpdateDialog stores the result in alertDialog so
     * later clicks can dismiss it.
     */
    private BMAlertDialog createUpdateDialog(View view) {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        return new BMAlertDialog.Builder(context).setView(view).create();
    }

    private String getUpdateDir() {
        return SysOSAPIv2.getInstance().getOutputCache()
                + File.separator + UPDATE_DIR_NAME;
    }

    /**
     * Fallback for a failed check: toast and open the download page in a browser, only when not
     * silent; launch failures are ignored.
     */
    private void gotoDownloadWeb() {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            return;
        }
        if (!isSilent) {
            ControlLogStatistics.getInstance().addLog("gotoHomePageWeb");
            MToast.show(context, "出错了，前往官网下载吧");
            Uri uri = Uri.parse("https://download.example/zt/client/index");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                IntentLauncher.launchIntent(context, intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Parses only when no info is held yet; a parse failure leaves it null, and
     * handleUpdateResponse then stops.
     */
    private void parseUpdateInfo(JSONObject response) {
        if (this.updateInfo == null && BaiduMapApplication.getInstance().getApplicationContext() != null) {
            try {
                this.updateInfo = clientUpdater.parseClientUpdateInfo(response);
            } catch (Exception e) {
                this.updateInfo = null;
            }
        }
    }

    /**
     * A new UpgradeDialog is created on each call; isForce is true only from the forced-update
     * dialog.
     */
    private void showProgressDialog(boolean isForce) {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            return;
        }
        progressDialog = new UpgradeDialog(context, isForce);
        progressDialog.show();
        progressDialog.refreshViews();
    }

    /**
     * 启动下载
     */
    public void startDownload() {
        ControlLogStatistics.getInstance().addLog("downloadVersionUpFile");
        // Free-space check against the APK size: with apkSize 50,000,000 and 40,000,000 bytes free
        // the download is aborted, and the toast appears only when not silent.
        if (StorageSettings.getInstance().getCurrentStorage().getAvailableBytes() < apkSize) {
            if (!isSilent) {
                showStorageError();
            }
            return;
        }
        // A running download is cancelled first so only one download goes on at a time.
        if (downloadId != -1 && isDownloading) {
            cancelDownload();
        }

        // The receiver is registered before the download starts so that the first progress and
        // status broadcasts are caught; registration errors are ignored.
        try {
            registerDownloadReceiver();
        } catch (Exception e) {
        }
        // isDownloading is set true only when the library call was actually made.
        if (clientUpdater != null && updateInfo != null) {
            clientUpdater.startDownload(updateInfo, getUpdateDir(), isSilent);
            isDownloading = true;
        } else {
            isDownloading = false;
        }
    }

    /**
     * Local state is reset in both branches; without an updater there is nothing to cancel in the
     * library.
     */
    public void cancelDownload() {
        SwitchableLog.debug("uuu", "cancelDownLoad id = " + downloadId);
        ControlLogStatistics.getInstance().addLog("cancelDownLoad");
        if (clientUpdater == null) {
            isDownloading = false;
            downloadId = -1;
        } else {
            clientUpdater.cancelDownload(downloadId);
            isDownloading = false;
            downloadId = -1;
        }
    }

    /**
     * Configures the library once with this app's identity, channel, version and supported ABIs,
     * which it sends with each check. On API 24 and later a FileProvider authority is set, because
     * file URIs can no longer be passed to the installer there.
     */
    private void initUpdateClient() {
        if (clientUpdater == null) {
            try {
                clientUpdater = ClientUpdater.getInstance(BaiduMapApplication.getInstance().getApplicationContext());
            } catch (Exception e) {
                clientUpdater = null;
                return;
            }
            clientUpdater.setOsName("BaiduMapsCaring");
            clientUpdater.setTypeId("0");
            clientUpdater.setFrom(SysOSAPIv2.getInstance().getChannel());
            clientUpdater.setVersionCode(String.valueOf(SysOSAPIv2.getInstance()
                    .getVersionCode()));
            clientUpdater.setVersionName(SysOSAPIv2.getInstance()
                    .getVersionName());
            if (Build.VERSION.SDK_INT >= 24) {
                clientUpdater.setFileProvider("com.baidu.maps.caring.provider");
            }
            clientUpdater.addParamValue("channel", SysOSAPIv2.getInstance().getChannel());
            clientUpdater.addParamValue("support_abi", AbiUtils.getSupportAbi());
            clientUpdater.setUseCFG(false);
        }
    }

    public boolean isManualCheck() {
        return this.manualCheck;
    }

    /**
     * Registers for IndexEvent, re-registers the receiver if a download was still running (as
     * after release), and creates the handler once.
     */
    public void init() {
        BMEventBus.getInstance().regist(this, Module.VERSION_UPDATE_MODULE, IndexEvent.class);
        if (isDownloading) {
            try {
                registerDownloadReceiver();
            } catch (Exception e) {
            }
        }

        if (handler == null) {
            handler = new UpdateHandler();
        }
    }

    /**
     * Stops pending handler messages and unregisters the download receiver; download state fields
     * are left as they are, so init can resume tracking.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        Context c = BaiduMapApplication.getInstance().getApplicationContext();
        if (c != null && downloadReceiver != null) {
            try {
                c.unregisterReceiver(downloadReceiver);
            } catch (Exception e) {
                // Ignore
            }
            downloadReceiver = null;
        }
    }


    /**
     * Builds the recommend view: the changelog in a WebView plus a button that either installs an
     * already verified APK or starts a download, and a close icon. Returns null when there is no
     * context or inflation fails, and showUpdateDialog then shows nothing.
     */
    private View createUpdateView() {
        ControlLogStatistics.getInstance().addLog("initView");
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            return null;
        }

        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.webcontent, null);
        if (view == null) {
            return null;
        }

        WebView wv = (WebView) view.findViewById(R.id.web_content);
        // Drops the JavaScript interfaces that older WebView versions add by default, so changelog
        // script cannot call them.
        wv.removeJavascriptInterface("searchBoxJavaBridge_");
        wv.removeJavascriptInterface("accessibility");
        wv.removeJavascriptInterface("accessibilityTraversal");
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.loadDataWithBaseURL(null, changelog, "text/html", "utf-8", null);
        Button button = (Button) view.findViewById(R.id.btn_ok);
        // Default button text comes from the layout; it changes only when a verified APK is
        // already on disk.
        if (isDownloaded) {
            button.setText("安装更新");
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Install branch: hands the stored file to the system installer, or shows a "file
                // deleted, download again" toast. Either way isDownloaded is reset and the dialog
                // is closed, so the next dialog offers a download.
                if (isDownloaded) {
                    ControlLogStatistics.getInstance().addLog("silence_downloaded_install");
                    Download download = new Download();
                    download.mFileName = fileName;
                    String filePath = getUpdateDir() + File.separator + fileName;
                    File file = new File(filePath);
                    try {
                        if (file.exists() && clientUpdater != null) {
                            clientUpdater.launchSystemInstalller(filePath, download);
                        } else {
                            MToast.show(TaskManagerFactory.getTaskManager().getContext(), "您的升级文件被删除，请重新下载");
                        }
                    } catch (Exception e) {
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            SwitchableLog.info("VersionUpdateController", e.getMessage());
                        }
                    }
                    isDownloaded = false;
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                } else {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                    // On Wi-Fi the download starts at once; otherwise a local confirmation dialog,
                    // separate from the alertDialog field, asks before using mobile data.
                    if (isWifi()) {
                        startNormalDownload();
                    } else {
                        Context context = TaskManagerFactory.getTaskManager().getContext();
                        BMAlertDialog alertDialog = new BMAlertDialog.Builder(context).setMessage("当前为非WiFi环境，可能产生流量费用，确认继续下载吗？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startNormalDownload();
                                    }
                                }).create();
                        alertDialog.show();
                    }
                }
            }
        });
        // Closing only logs and dismisses; no update state changes.
        ImageView closeImageView = (ImageView) view.findViewById(R.id.pop_close);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("update_cancel");
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
            }
        });
        return view;
    }

    /**
     * Entry point for a check. It needs a context and an updater. If a progress dialog exists and
     * is in DIALOG_HIDE state, that dialog is shown again instead of starting a new check;
     * otherwise a "checking" spinner with a cancel listener appears and the library check starts.
     * The context must be a FragmentActivity for the spinner.
     */
    public void checkUpdate(boolean manualCheck) {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            return;
        }

        initUpdateClient();
        isCancelled = false;
        if (this.clientUpdater == null) {
            return;
        }

        if (progressDialog == null || UpgradeDialog.DialogState.DIALOG_HIDE != progressDialog.getState()) {
            setManualCheck(manualCheck);
            MProgressDialog.show((FragmentActivity) context, null, "检查更新", progressCancelListener);
            this.clientUpdater.checkUpdate(this.updateCallback);
        } else {
            progressDialog.show();
            progressDialog.refreshViews();
        }
    }

    /**
     * Returns false when there is no context or no active network, so callers then treat the
     * connection as not Wi-Fi.
     */
    private boolean isWifi() {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }

        return false;
    }

    /**
     * The toast appears only when manualCheck is false.
     */
    private void showAlreadyLatest() {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            return;
        }

        if (!isManualCheck()) {
            MToast.show(context, "您目前的版本已是最新版本");
        }
    }

    /**
     * Shown after the library's package check fails: closes the progress dialog and toasts the
     * failure.
     */
    private void onFileCheckMd5Failed() {
        ControlLogStatistics.getInstance().addLog("onFileCheckMD5Failed");
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }

        MToast.show(context, "文件M校验失败");
    }

    /**
     * Skipped when the size is 0, when no progress dialog exists, or for a silent download under
     * manualCheck, so hidden downloads never pop up progress.
     */
    private void updateProgress(int totalSize, int progress) {
        if (totalSize == 0) {
            return;
        }
        if (progressDialog == null) {
            return;
        }
        if (isManualCheck() && isSilent) {
            return;
        }
        progressDialog.updateProgress(totalSize, progress);
        progressDialog.refreshViews();
    }

    private void showStorageError() {
        ControlLogStatistics.getInstance().addLog("onUpdateFileCreateError");
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }

        MToast.show(context, "存储空间不足，下载升级文件失败");
    }

    /**
     * Forced-update dialog: not cancelable, and the key listener consumes Back. "Upgrade" shows a
     * forced progress dialog and starts a non-silent download, while "exit" posts a BusMapEvent.
     * It is shown only if the activity is not finishing; the context must be an Activity.
     */
    @TargetApi(11)
    private void showForceUpdateDialog() {
        ControlLogStatistics.getInstance().addLog("onVersionForce");
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            return;
        }
        WebView webView = new WebView(context);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.loadDataWithBaseURL(null, changelog, "text/html", "utf-8", null);
        Dialog alertDialog = new BMAlertDialog.Builder(context)
                .setTitle("提示").setCancelable(false)
                .setPositiveButton("版本升级", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog(true);
                        isSilent = false;
                        startDownload();
                    }
                })
                .setNegativeButton("退出程序", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        BusMapEvent trippbe = new BusMapEvent();
                        BMEventBus.getInstance().post(trippbe);
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                }).setView(webView).create();

        if (!((Activity) context).isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Same rule as showAlreadyLatest: the toast appears only when manualCheck is false.
     */
    private void showNoUpdateNeeded() {
        ControlLogStatistics.getInstance().addLog("onVersionNoNeedUpdate");
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            return;
        }
        if (!isManualCheck()) {
            MToast.show(context, "您目前的版本已是最新版本");
        }
    }

    /**
     * Delegates the prompt to the startup dialog helper with code 1 and this controller's handler,
     * which may be null before init.
     */
    private void showRecommendUpdate() {
        ControlLogStatistics.getInstance().addLog("onVersionRecommend");
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            return;
        }

        if (startupHelper != null) {
            startupHelper.showDialogIfNeeded(1, context, null, null, handler);
        }
    }

    /**
     * A "status" of 0 marks the response as having no update (apkSize 0). A missing or unreadable
     * status returns with nothing changed, as does a response lacking "clientupdate" or "rule".
     * Otherwise the rule is parsed before the client data, and fileName is reloaded from prefs.
     */
    private void parseUpdateResponse(JSONObject response) {
        if (response == null) {
            return;
        }
        try {
            int status = response.getInt("status");
            if (status == 0) {
                apkSize = 0;
                ControlLogStatistics.getInstance().addLog("parse_param_error");
                return;
            }
        } catch (Exception e) {
            return;
        }

        JSONObject client = response.optJSONObject("clientupdate");

        JSONObject rule = response.optJSONObject("rule");

        if (client == null || rule == null) {
            return;
        }

        isCancelled = false;
        parseRule(rule);
        parseClientUpdate(client);
        fileName = UpdatePrefs.getInstance().getUpdateFileName();
    }

    /**
     * force "1" gives type 2005, which leads to the forced dialog; anything else gives 2006. A
     * custom "usertest" of 1 overrides either to 2009.
     */
    private void parseRule(JSONObject client) {
        if ("1".equals(client.optString("force"))) {
            updateType = 2005;
        } else {
            updateType = 2006;
        }

        String network = client.optString("network");
        // "0" allows both networks, "1" Wi-Fi only, "2" mobile only; any other or missing value
        // allows neither, so every later network gate fails.
        if ("0".equals(network)) {
            allowMobileUpdate = true;
            allowWifiUpdate = true;
        } else if ("1".equals(network)) {
            allowMobileUpdate = false;
            allowWifiUpdate = true;
        } else if ("2".equals(network)) {
            allowMobileUpdate = true;
            allowWifiUpdate = false;
        } else {
            allowMobileUpdate = false;
            allowWifiUpdate = false;
        }

        isSilent = "1".equals(client.optString("silent_down"));

        JSONObject custom = client.optJSONObject("custom");
        if (custom != null) {
            UpdatePrefs.getInstance().setNoUpdateNum(custom.optInt("frequency"));
            if (1 == custom.optInt("usertest")) {
                updateType = 2009;
            }
        }
    }

    /**
     * optInt returns 0 for a missing "size", which later reads as no update. A decode failure
     * leaves the previous changelog in place.
     */
    private void parseClientUpdate(JSONObject client) {
        apkSize = client.optInt("size");
        apkMd5 = client.optString("apkmd5");

        try {
            changelog = URLDecoder.decode(client.optString("changelog"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Any earlier receiver is unregistered first, so broadcasts are not handled twice. On API 33
     * and later the receiver is registered as not exported, so it gets no broadcasts from other
     * apps.
     */
    private void registerDownloadReceiver() {
        Context c = BaiduMapApplication.getInstance().getApplicationContext();
        if (c == null) {
            return;
        }

        if (downloadReceiver != null) {
            c.unregisterReceiver(downloadReceiver);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.clientupdate.download.PROGRESS_CHANGE");
        filter.addAction("com.baidu.clientupdate.download.STATUS_CHANGE");
        filter.addAction("com.baidu.clientupdate.RSA.STATUS_FAIL");
        downloadReceiver = new DownloadStatusReceiver();
        if (Build.VERSION.SDK_INT >= 33) {
            c.registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            c.registerReceiver(downloadReceiver, filter);
        }
    }

    /**
     * Needs parsed updateInfo and is gated like showUpdateDialog. 2006 under manualCheck also asks
     * UpdatePrefs whether a popup is due now. 2006 and 2009 pick the recommend flow or the
     * "latest" toast by apkSize; 2005 shows the forced dialog only for a non-zero size; -1 or any
     * other type falls to showAlreadyLatest.
     */
    private void dispatchUpdateByType() {
        if (updateInfo == null) {
            return;
        }
        if (isManualCheck() && !forceShow) {
            return;
        }
        switch (updateType) {
            case 2006:
                if (isManualCheck()) {
                    Context context = TaskManagerFactory.getTaskManager().getContext();
                    UpdatePrefs.getInstance().updatePopupState(context);
                    boolean isNow = UpdatePrefs.getInstance().shouldPopup();
                    if (!isNow) {
                        return;
                    }
                }

                if (apkSize == 0) {
                    showNoUpdateNeeded();
                } else {
                    showRecommendUpdate();
                }
                break;
            case 2005:
                if (apkSize != 0) {
                    showForceUpdateDialog();
                }
                break;
            case 2009:
                if (apkSize == 0) {
                    showNoUpdateNeeded();
                } else {
                    showRecommendUpdate();
                }
                break;
            default:
                showAlreadyLatest();
                break;
        }
    }

    /**
     * Visible download: progress dialog at 0 of apkSize, silent mode off, then startDownload.
     */
    private void startNormalDownload() {
        ActionStatistics.getInstance().addLog("update_y");
        ControlLogStatistics.getInstance().addLog("update_normal");
        showProgressDialog(false);
        updateProgress(apkSize, 0);
        isSilent = false;
        startDownload();
    }


    /**
     * Using the field name as it stands: when the event's index is not 1 and a silent download
     * started under manualCheck is running, the download is cancelled.
     */
    private void onEventMainThread(IndexEvent event) {
        if (null == event) {
            return;
        }
        boolean isPaused = event.index == 1;

        if (!isPaused && isDownloading && isSilent && isManualCheck()) {
            cancelDownload();
        }
    }


    /**
     * Downloads silently only if no verified APK exists, Wi-Fi is active and prefs allow another
     * silent download. Otherwise it falls back to type 2006, so a ready file or a blocked download
     * becomes a recommend prompt.
     */
    private void startSilentDownload() {
        ControlLogStatistics.getInstance().addLog("startSilenceDownload");
        checkDownloadedFile();
        if (!isDownloaded && isWifi() && UpdatePrefs.getInstance().canDownloadSilently()) {
            startDownload();
        } else {
            updateType = 2006;
            dispatchUpdateByType();
        }
    }

    /**
     * Handles a pushed update response. It parses the response, requires the network gate and a
     * non-zero size, and builds updateInfo through the library. Silent mode then goes to
     * startSilentDownload; otherwise dispatch is posted to the looper. For example, rule network
     * "1" on cellular returns right after parsing.
     */
    public void handleUpdateResponse(JSONObject response) {

        parseUpdateResponse(response);

        if (!((this.allowWifiUpdate && isWifi()) || this.allowMobileUpdate)) {
            return;
        }
        if (apkSize == 0) {
            return;
        }
        initUpdateClient();
        if (clientUpdater != null) {
            parseUpdateInfo(response);
        }
        if (updateInfo == null) {
            return;
        }
        if (isSilent) {
            startSilentDownload();
        } else {

            // The visible path always offers a download, so a previously verified file is not
            // reused here.
            isDownloaded = false;
            LooperManager.executeTask(Module.VERSION_UPDATE_MODULE, new LooperTask() {
                @Override
                public void run() {
                    dispatchUpdateByType();
                }
            }, ScheduleConfig.forSetupData());
        }
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }


    /**
     * Attached to the "checking" spinner: it marks the check as cancelled so the updater callbacks
     * ignore a late result.
     */
    public DialogInterface.OnCancelListener progressCancelListener = new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialog) {
            isCancelled = true;
            MProgressDialog.dismiss();
        }
    };

    public void setManualCheck(boolean manualCheck) {
        this.manualCheck = manualCheck;
    }

    /**
     * Builds the output path in the primary cache, or in the app cache dir when no storage info
     * exists, and asks VersionUpdateManager to patch the installed APK into it.
     */
    public void prepareIncrementalUpdate() {
        String outPathBase = null;
        StorageInformation storageInfo = StorageSettings.getInstance().getCurrentStorage();
        if (storageInfo != null) {
            outPathBase = storageInfo.getPrimaryCachePath();
        } else {
            File f = AppContextProvider.getContext().getCacheDir();
            outPathBase = f.getAbsolutePath();
        }
        String outpath = outPathBase + "/uptmp.apk";
        String oldpath = BaiduMapApplication.getInstance().getPackageResourcePath();

        Context c = BaiduMapApplication.getInstance().getApplicationContext();
        if (c != null) {
            VersionUpdateManager.getInstance().patchApk(c, oldpath, outpath);
        }
    }

    /**
     * Only IndexEvent is handled, matching the single event class registered in init.
     */
    public void onEvent(Object param) {
        if (param instanceof IndexEvent) {
            onEventMainThread((IndexEvent) param);
        }
    }

    /**
     * Gated like dispatchUpdateByType. Any open update dialog is dismissed before a new one is
     * created, so at most one is tracked, and the popup is recorded in prefs.
     */
    @TargetApi(11)
    public void showUpdateDialog() {
        ControlLogStatistics.getInstance().addLog("updateVersion");
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            return;
        }
        if (isManualCheck() && !forceShow) {
            return;
        }

        View view = createUpdateView();
        if (view == null) {
            return;
        }

        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        alertDialog = createUpdateDialog(view);
        alertDialog.show();

        UpdatePrefs.getInstance().recordPopup();
        ControlLogStatistics.getInstance().addLog("update_dlg_shown");
    }
}
