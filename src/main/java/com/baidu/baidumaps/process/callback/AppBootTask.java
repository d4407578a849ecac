/*
 * Performs the asynchronous part of app boot on a raised-priority thread. It initialises storage
 * and map resources, starts the data engine when conditions allow, and sets up cloud control and
 * materials. Location setup happens here only when LocationCallback does not do it itself. After
 * the main map page preload, the latch is counted down, releasing waiters such as LatchAwaitTask,
 * which then calls NetworkStateManager.onAppReady. Bluetooth registration and low-priority page
 * init run only after that release.
 */
package com.baidu.baidumaps.process.callback;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.bluetooth.BluetoothPermissionHelper;
import app.mapdata.MapResourceList;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.base.BaseMapPageUtils;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.common.util.AppVersionUtil;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.mertialcenter.AimeReporter;
import com.baidu.mapframework.mertialcenter.ReportParams;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.cloudcontrol.CloudControlManager;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.concurrent.CountDownLatch;

public class AppBootTask extends com.baidu.mapframework.nirvana.concurrent.ConcurrentTask {

    private Context context;
    /**
     * Shared with the waiting side; counted down once, at the end of initStorageAndData.
     */
    private CountDownLatch latch;
    private LocationCallback locationCallback;
    private AimeModuleCallback aimeCallback;

    public AppBootTask(Context context,
                       CountDownLatch latch,
                       LocationCallback locationCallback,
                       AimeModuleCallback aimeCallback) {
        this.context = context;
        this.latch = latch;
        this.locationCallback = locationCallback;
        this.aimeCallback = aimeCallback;
    }

    @Override
    public void run() {
        SwitchableLog.log("MapAppBoot", "BaiduMapApplication::ApplicationAsyncTask run");
        // In Android's thread priority scheme lower values mean higher priority, so -8 puts this
        // thread above the default of 0.
        android.os.Process.setThreadPriority(-8);

        initStorageAndData();

        releaseBootResources();
    }

    private void initStorageAndData() {
        StorageSettings storageSettings = StorageSettings.getInstance();
        storageSettings.initialize(context);

        AppContextProvider.setMapResources(new MapResourceList());

        boolean showStorageWarnings = GlobalConfig.getInstance().getShowStorageWarningFlag();
        boolean isFirstUse = GlobalConfig.getInstance().isAppFirstLaunch();

        // True only on API 23 or later when WRITE_EXTERNAL_STORAGE has not been granted.
        boolean isInternalFullAndOutTotal = Build.VERSION.SDK_INT >= 23 &&
                BaiduMapApplication.getInstance().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                        != PackageManager.PERMISSION_GRANTED;

        // The data engine is skipped only when all four checks fail. For example, on API 26, not
        // first launch, with storage permission denied and the warning flag off, nothing starts.
        // On the same device with the permission granted, the !isInternalFullAndOutTotal clause
        // passes and the engine starts.
        if (Build.VERSION.SDK_INT < 23 || isFirstUse || !isInternalFullAndOutTotal || showStorageWarnings) {
            SwitchableLog.log("MapAppBoot", "BaiduMapApplication::ApplicationAsyncTask startDataEngineThread");
            MapViewFactory.getInstance().startDataEngineThread();
        }

        CloudControlManager.getInstance().start(AppVersionUtil.isFirstLaunchOrUpgraded());
        UrlProviderFactory.setNewClientDomain(true);

        aimeCallback.initMaterials();

        // LocationCallback stores the inverse of its constructor argument; when this is false the
        // boot task initialises location here, otherwise LocationCallback.onEnter does it.
        boolean needInitLocation = locationCallback.isNeedInit();

        if (!needInitLocation) {
            // The user and location-sync reports are queued only on this branch, as a separate
            // data-scheduled task rather than inline.
            ConcurrentManager.executeTask(Module.AIME_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    AimeReporter.reportUser(ReportParams.build());
                    AimeReporter.reportSyncLocation(AppContextProvider.getContext());
                }
            }, ScheduleConfig.forData());
            LocationManager.getInstance().init(context);
            LocationManager.getInstance().setLocationPermissionRequestListener(BluetoothPermissionHelper.getInstance());

            locationCallback.startLocation();
        }

        TaskManagerFactory.getTaskManager().preLoadPage(MainMapPage.class.getName(), null);
        SwitchableLog.log("MapAppBoot", "BaiduMapApplication::ApplicationAsyncTask Done");
        // Counted down after the main page preload has been requested, so waiters proceed only
        // once all the work above is done.
        latch.countDown();
    }

    private void releaseBootResources() {
        // Runs after the latch release, so Bluetooth registration and lower-priority init do not
        // delay the waiters.
        aimeCallback.registerBluetoothReceiver();
        BaseMapPageUtils.runLowerPriorityInit();
    }

}
