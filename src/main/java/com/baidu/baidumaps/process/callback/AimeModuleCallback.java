/*
 * Drives material and event reporting through AimeReporter across the app lifecycle. AppBootTask
 * calls initMaterials, which sets up the material manager and starts MelteNor. AppBootTask also
 * calls registerBluetoothReceiver, and onExit stops MelteNor again. onLeave decides whether the
 * reporter is enabled and reports the background state, and onDestroy reads that flag before
 * reporting the foreground state. Because firstForeground starts true, the home-page enter report
 * is skipped on the first onDestroy call.
 */
package com.baidu.baidumaps.process.callback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;

import app.module.lifecycle.ModuleLifecycle;
import app.sensor.AimeSensorManager;

import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.common.util.SessionManager;
import com.baidu.baidumaps.guide.GuideState;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.bluetooth.BluetoothReceiver;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.mertialcenter.AimeReporter;
import com.baidu.mapframework.mertialcenter.BMMaterialManager;
import com.baidu.mapframework.mertialcenter.MelteNor;
import com.baidu.mapframework.mertialcenter.MaterialManager;
import com.baidu.mapframework.mertialcenter.ReportParams;
import com.baidu.mapframework.mertialcenter.model.UserProfile;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.mapskin.MapSkinManager;

public class AimeModuleCallback extends ModuleLifecycle.EmptyModuleLifecycle {

    /**
     * Starts true and is cleared at the end of every onDestroy, so the home-page report there is
     * skipped exactly on the first call.
     */
    private boolean firstForeground = true;
    /**
     * Created lazily and reused by registerBluetoothReceiver; reset to null when registration
     * throws, so a later call builds a fresh one.
     */
    private BluetoothReceiver bluetoothReceiver;
    /**
     * 重装时上传素材
     */
    private void sendReinstallMaterial() {
        // Every profile field is set to null before the sync request, so the request carries no
        // home, company or commute data.
        UserProfile userProfile = new UserProfile();
        userProfile.setHome(null);
        userProfile.setCompany(null);
        userProfile.setCommuteTime(null);
        userProfile.setCommutePref(null);
        MaterialManager.requestSync(userProfile, null, 2);
    }

    @Override
    public Module getModule() {
        return Module.AIME_MODULE;
    }

    @Override
    public void onLeave() {
        // Disables reporting while the session is updating; the value stays in effect until the
        // next onLeave and gates the foreground report in onDestroy.
        AimeReporter.setEnabled(!SessionManager.getInstance().isSessionUpdating());
        AimeReporter.reportAppState(AimeReporter.AppStateType.BACKGROUND, ReportParams.build());
        AimeSensorManager.getInstance().stop();
    }

    /**
     * 初始化素材
     */
    public void initMaterials() {
        SysOSAPIv2.getInstance().setLastTravelMode("0");
        BMMaterialManager.getInstance().init();
        BMMaterialManager.getInstance().setIsInit();
        AimeReporter.setTheme(MapSkinManager.getInstance().getTheme());
        MelteNor.getInstance().start();
        // 判断是否为第一次启动或者新手引导
        boolean appFirstLaunch = GlobalConfig.getInstance().isAppFirstLaunch();
        // Takes the reinstall path when the app is on its first launch or GuideState reports the
        // guide finished; with neither true, only the setup steps above run.
        if (appFirstLaunch || GuideState.getInstance().getFinished()) {
            // 每次重装时都要调用
            sendReinstallMaterial();
            AimeReporter.reportInstall(AimeReporter.InstallType.REINSTALL, null);
            // 发送看到公交聚焦事件的标志
            GlobalConfig.getInstance().setAimeStartSendBusFocus();
        }
    }

    /**
     * 注册蓝牙广播
     */
    public void registerBluetoothReceiver() {
            if (bluetoothReceiver == null) {
                bluetoothReceiver = new BluetoothReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        try {
            AppContextProvider.getContext().registerReceiver(bluetoothReceiver, filter);
        } catch (Exception e) {
            // A failed registration leaves the field null instead of pointing at a receiver that
            // was never registered.
            bluetoothReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        // Uses the enabled flag set by the latest onLeave.
        if (AimeReporter.isEnabled()) {
            AimeReporter.reportAppState(AimeReporter.AppStateType.FOREGOUND, ReportParams.build());
        }
        if (!firstForeground) {
            HistoryRecord record = TaskManagerFactory.getTaskManager().getLatestRecord();
            // True when the latest page record is missing, has no page name, or names MainMapPage;
            // any other page on top suppresses the report.
            if ((record != null && record.pageName != null && record.pageName.equals(MainMapPage.class.getName()))
                    || (record == null || record.pageName == null)) {
                AimeReporter.reportHomePage(AimeReporter.HomePageType.ENTER, AimeReporter.PageFromType.BACKGROUND);
            }
        }
        firstForeground = false;
        // The sensor manager is started here and stopped in onLeave, tying sensor work to this
        // foreground path.
        AimeSensorManager.getInstance().start();
    }

    @Override
    public void onExit() {
        AimeReporter.reportAppState(AimeReporter.AppStateType.EXIT, ReportParams.build());
        MelteNor.getInstance().stop();
    }

}
