/*
 * Splash activity that decides where the app goes next and then closes itself. onCreate may record
 * the welcome mark, then runs proceedAfterPermissions. That step sends a first launch to terms or
 * base mode, and handles an upgrade by clearing the shader cache and reporting. Any later launch
 * opens MapsActivity with a copy of the incoming intent. On API 23+ with terms already shown, the
 * permission callback also runs initStorage right afterwards. launched, stopped and onResume work
 * together so the target activity starts once even if the screen is stopped and resumed.
 */
package com.baidu.baidumaps;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.baidumaps.basemode.BaseModeActivity;
import com.baidu.baidumaps.common.util.AppVersionUtil;
import com.baidu.baidumaps.common.util.ComponentCallback;
import com.baidu.baidumaps.guide.GuideUtils;
import com.baidu.baidumaps.guide.TermsActivity;
import com.baidu.baidumaps.process.AppProcess;
import com.baidu.baidumaps.process.ProcessManager;
import com.baidu.baidumaps.process.SafeModeAppProcess;
import com.baidu.baidumaps.process.TermsHelper;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.mertialcenter.AimeReporter;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class WelcomeScreen extends Activity {
    private static final String TAG = "WelcomeScreen";
    public static final int REQUEST_CODE = 100;
    // System initialization state flag for the current process
    public static boolean created = false;
    // App first launch.
    public static boolean firstLaunch = false;
    private static boolean resumed = true;
    /**
     * Set only after startActivity succeeds, so a failed start leaves a retry possible from
     * resumeLaunch.
     */
    private boolean launched = false;
    private boolean stopped = false;
    private Intent launchIntent;
    boolean serviceTermsShown = GlobalConfig.getInstance().isServiceTermsShwon();
    LaunchHelper launchHelper = new LaunchHelper();

    private void clearShaderCache() {
        AppBaseMap.renderClearShaderCache(SysOSAPIv2.getInstance().getOutputDirPath() + "/");
        GlobalConfig.getInstance().setShaderCacheClearFlag(true);
    }

    /**
     * Restarts the pending launch only if onStop ran since the last resume. stopped is cleared
     * afterwards, so a plain resume does nothing.
     */
    private void resumeLaunch() {
        resumed = true;
        if (stopped) {
            startTargetActivity();
        }
        stopped = false;
    }

    /**
     * Copies the original intent so that the class name and flags set later do not change
     * getIntent(). A null original gives an empty intent.
     */
    private Intent buildLaunchIntent() {
        final Intent originIntent = getIntent();
        final Intent launchIntent;

        if (originIntent != null) {
            launchIntent = new Intent(originIntent);
        } else {
            launchIntent = new Intent();
        }

        return launchIntent;
    }

    private void startTargetActivity() {
        if (launched) {
            return;
        }

        // A failed start is swallowed and the activity still finishes.
        try {
            startActivity(launchIntent);
            launched = true;
        } catch (Exception e) {

        }
        finish();
    }

    private void proceedAfterPermissions() {
        boolean appFirstLaunch = GlobalConfig.getInstance().isAppFirstLaunch();
        AppProcess appProcess = ProcessManager.getProcess();
        // On a later launch, a safe-mode process prepares terms, switches to the main process and
        // records the welcome mark that onCreate skipped for safe mode.
        if (!appFirstLaunch && ProcessManager.getProcess() instanceof SafeModeAppProcess) {
            TermsHelper.prepareTerms(BaiduMapApplication.getInstance());
            ((SafeModeAppProcess) appProcess).switchToMainProcess();
            launchHelper.onWelcomeShown();
        }

        if (appFirstLaunch) {
            firstLaunch = true;
            launchTermsOrBaseMode();
            // The process is looked up again here rather than reusing appProcess.
            if (!(ProcessManager.getProcess() instanceof SafeModeAppProcess)) {
                launchHelper.onAppLaunch();
            }
        } else if (AppVersionUtil.isAppUpgraded()) {
            clearShaderCacheIfNeeded();
            GuideUtils.recordAppVersion();

            // On the first upgrade only the flag is set. Each later upgrade reports an override
            // install.
            if (!GlobalConfig.getInstance().isAimeStartSendBusFocus()) {
                GlobalConfig.getInstance().setAimeStartSendBusFocus();
            } else {
                AimeReporter.reportInstall(AimeReporter.InstallType.OVERRIDE_INSTALL, null);
            }
            launchMapsActivity();
        } else {
            launchMapsActivity();
        }
    }

    private void initStorage() {
        boolean enable = true;
        // Before API 23, write permission is granted at install, so enable stays true.
        if (Build.VERSION.SDK_INT >= 23) {
            int checked = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            enable = (checked == PackageManager.PERMISSION_GRANTED);
        }
        // An inside-storage setting wins. Otherwise the preferred storage is reset only when write
        // permission is missing. Storage is reinitialized in either case.
        if (GlobalConfig.getInstance().isStorageInside()) {
            StorageSettings.getInstance().setPreferredStorageInside(getApplicationContext());
        } else {
            // Without the storage permission, reset the preferred storage.
            if (!enable) {
                StorageSettings.getInstance().resetPreferredStorage(getApplicationContext());
            }
        }
        StorageSettings.getInstance().reInitialize(getApplicationContext());
        MapViewFactory.getInstance().initDelayed();
    }

    private void launchTermsOrBaseMode() {
        final Intent intent = buildLaunchIntent();

        // Base mode is chosen only when all four conditions hold: a safe-mode process, base mode
        // configured, no base-mode crash flag, and app_normal_mode not set on the intent.
        // Otherwise the terms screen opens.
        if (ProcessManager.getProcess() instanceof SafeModeAppProcess
                && GlobalConfig.getInstance().isAppBaseMode()
                && !GuideUtils.hasBaseModeCrashFlag(getApplication())
                && !intent.getBooleanExtra("app_normal_mode", false)) {
            intent.setClassName(this, BaseModeActivity.class.getName());
        } else {
            intent.setClassName(this, TermsActivity.class.getName());
        }
        startActivity(intent);
        finish();
    }

    private void launchMapsActivity() {
        launchIntent = buildLaunchIntent();
        // A launcher start that only brought an existing task to front just closes this screen
        if (launchIntent.getAction() != null && launchIntent.getAction().equals(Intent.ACTION_MAIN)) {
            if ((launchIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
                if (!isLauncherSkipped()) {
                    finish();
                    return;
                }
            }
        }
        launchIntent.setClassName(this, MapsActivity.class.getName());
        // REORDER_TO_FRONT brings an existing MapsActivity forward instead of stacking a new one.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startTargetActivity();
    }

    private boolean isLauncherSkipped() {
        return false;
    }

    private void clearShaderCacheIfNeeded() {
        if (!GlobalConfig.getInstance().getShaderCacheClearFlag()) {
            clearShaderCache();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        created = true;
        super.onCreate(savedInstanceState);

        boolean serviceTermsShwon = GlobalConfig.getInstance().isServiceTermsShwon();

        // Safe-mode processes get this mark later, in proceedAfterPermissions.
        if (!(ProcessManager.getProcess() instanceof SafeModeAppProcess)) {
            launchHelper.onWelcomeShown();
        }

        if (serviceTermsShwon) {
            // onComplete runs proceedAfterPermissions and onError runs initStorage, in that order.
            // initStorage is reached only on this branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                GlobalConfig.getInstance().setFirstRequestPermision(false);
                permissionCallback.onComplete();
                permissionCallback.onError();
            } else {
                proceedAfterPermissions();
            }
        } else {
            proceedAfterPermissions();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds for any request code and any grant results.
        proceedAfterPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeLaunch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Recorded so the next onResume can retry the launch through resumeLaunch.
        stopped = true;
        resumed = false;
    }

    /**
     * Routes callback events to this screen's own steps: onPrepare resumes the launch, onComplete
     * proceeds, and onError initializes storage.
     */
    private ComponentCallback permissionCallback = new ComponentCallback() {

        @Override
        public void onPrepare() {
            resumeLaunch();
        }

        @Override
        public void onComplete() {
            proceedAfterPermissions();
        }

        @Override
        public void onError() {
            initStorage();
        }

    };
}
