/*
 * Gathers device, network, account, location and install-state fields into a JSON string and hands
 * it to the secure user-info manager, which sends the request and reports back to an auth
 * listener. One shared instance listens on the event bus for code-message events. The first such
 * event, or the delayed task that onUserActive schedules, marks events as received and triggers a
 * refresh. A refresh reports only when the CUID tracker asks for a sync or more than ten minutes
 * have passed since the last report, while forceReport skips that limit once events have been
 * received. Parameters are built on a concurrent worker and then submitted on the looper.
 */
package com.baidu.baidumaps.secure;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.util.WifiInfoCollector;
import com.baidu.baidumaps.secure.freeflow.FreeFlowService;
import com.baidu.baidumaps.util.CuidTracker;
import com.baidu.mapframework.bmes.DiskCache;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.userinfosecure.UserInfoSecureManager;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import app.event.CodeMessageEvent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Function:可信用户上报类
 */
public class UserInfoManager implements BMEventBus.OnEvent {
    /**
     * Holder idiom: the instance and its event-bus registration are created on the first
     * getInstance call, and class initialization makes this happen only once.
     */
    private static class SingletonHolder {
        private static final UserInfoManager INSTANCE =
                new UserInfoManager();
    }

    // 刷新限制为10分钟
    private static final double REFRESH_INTERVAL_MS = 600000.0;
    /**
     * Adds Wi-Fi fields to the parameter JSON and is reused by every report.
     */
    private final WifiInfoCollector paramsAppender = new WifiInfoCollector();
    /**
     * Created lazily by refreshUserInfo or forceReport and then reused. It is set on the secure
     * manager before each report.
     */
    private UserInfoSyncListener authListener;  // 鉴权回调类对象
    /**
     * Starts true, so any report made before updateFirstLaunch is treated as a first launch and
     * gets the new install state.
     */
    private boolean firstLaunchFlag = true;
    /**
     * Elapsed realtime of the last throttled report. It starts at zero, so the first check passes
     * once the device has been up for more than ten minutes.
     */
    private long lastReportTime;

    private String buildUserInfoParams() {
        JsonBuilder jb = new JsonBuilder();
        SysOSAPIv2 osAPI = SysOSAPIv2.getInstance();
        jb.object();
        jb.putStringValue("ap", "map");
        jb.putStringValue("rom", "");
        jb.putStringValue("mb", osAPI.getPhoneType());
        jb.putStringValue("channel", osAPI.getChannel());
        jb.putStringValue("cpu", osAPI.getCPUProcessor());
        String mac = "";
        try {
            // The MAC string is URL-encoded as UTF-8; if encoding fails, the field is sent empty.
            mac = URLEncoder.encode(osAPI.getSecureMacString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        jb.putStringValue("mac", mac);
        String androidID = "";
        try {
            // Any exception while reading the Android ID leaves the field empty instead of
            // aborting the whole report.
            androidID = osAPI.getAndroidId();
        } catch (Exception e) {
        }
        jb.putStringValue("androidId", androidID);
        jb.putStringValue("dpi", "(" + String.valueOf(osAPI.getDensityDpi()) +
                "," + String.valueOf(osAPI.getDensityDpi()) + ")");
        // Sent as "(width,height)", for example "(1080,2340)".
        jb.putStringValue("screen", "(" + String.valueOf(osAPI.getScreenWidth()) +
                "," + String.valueOf(osAPI.getScreenHeight()) + ")");
        jb.putStringValue("glr", osAPI.getGLRenderer());
        jb.putStringValue("glv", osAPI.getGLVersion());
        jb.putStringValue("os", osAPI.getOSVersion());
        jb.putStringValue("sv", "15.7.101");
        jb.putStringValue("cv", osAPI.getVersionName());
        // 获取cuid
        jb.putStringValue("cuid", osAPI.getCuid());
        String aid = SysOSAPIv2.getInstance().getAid();
        if ((aid != null) && !TextUtils.isEmpty(aid)) {
            jb.putStringValue("c3_aid", aid);
        }
        if (CuidTracker.endSync()) {
            jb.putStringValue("orig_cuid", CuidTracker.getCuid());
        }
        // 增加cuid版本号
        jb.putStringValue("cver", "1.2.0");
        jb.putStringValue("ver", "3");
        jb.putStringValue("net", osAPI.getNetType());
        jb.putStringValue("resid", osAPI.getResID());

        // 用户BDUSS
        String user = AccountManager.getInstance().getAccountField("");
        // Added only when the lookup returns a non-empty value. The log line at the end of the
        // builder deliberately omits the params so the value is not printed.
        if (!TextUtils.isEmpty(user)) {
            jb.putStringValue("bduss", user);
        }
        // The three free-flow fields are added together, and only when a local IP is known, so
        // consumeTrackType is called only in that case.
        if (!TextUtils.isEmpty(FreeFlowService.getLocalIp())) {
            jb.putStringValue("localip", FreeFlowService.getLocalIp());
            jb.putStringValue("track", FreeFlowService.consumeTrackType());
            jb.putStringValue("network", FreeFlowService.getNetworkType());
        }
        int cityId = GlobalConfig.getInstance().getLastLocationCityCode();
        jb.putStringValue("city_id", String.valueOf(cityId));

        // 离线数据文件不存在时，重置nlpver
        String nlpPath = DiskCache.buildCachePath(DiskCache.getCacheFile(AppContextProvider.getAppContext(), ".bmes"), "pb_nlp");
        // Clearing the version here means the nlpver reported below is empty whenever the offline
        // file is gone.
        if (!TextUtils.isEmpty(nlpPath)) {
            File f = new File(nlpPath);
            if (!f.exists()) {
                GlobalConfig.getInstance().setNlpVer("");
            }
        }

        jb.putStringValue("nlpver", GlobalConfig.getInstance().getNlpVer());
        jb.putStringValue("msdk_ver", GlobalConfig.getInstance().getMsdkVer());
        jb.putStringValue("tplLibVer", GlobalConfig.getInstance().getTplLibVer());
        SwitchableLog.logWithTag("tester01", "msdk_ver: " + GlobalConfig.getInstance().getMsdkVer());
        SwitchableLog.logWithTag("tester01", "tplLibVer: " + GlobalConfig.getInstance().getTplLibVer());
        // Sent only for a valid location. Coordinates are truncated to integers before encryption,
        // so 116.4 and 39.9 become "116,39".
        if (LocationManager.getInstance().isLocationValid()) {
            String tmp = "";
            LocationManager.LocData mLocationResult = LocationManager.getInstance().getCurLocation(null);
            tmp = ((int) mLocationResult.longitude) + "," + ((int) mLocationResult.latitude);
            jb.putStringValue("sinan", osAPI.enCrypt(tmp, "sinan"));
        }
        Context context = BaiduMapApplication.getInstance().getApplicationContext();
        // From Android 6.0, these permissions are granted at runtime, so all three are checked
        // first. Earlier versions grant them at install, so Wi-Fi info is added unconditionally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) &&
                    (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                    (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                paramsAppender.putWifiInfo(jb);// wifi信息
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            paramsAppender.putWifiInfo(jb);// wifi信息
        }

        jb.putStringValue("zid", AccountManager.getInstance().getZid());
        // A new checker is built for each report with the current flag. While the flag stays true,
        // every report says new; once it is false, an unchanged version reports normal.
        InstallVersionChecker checker = new InstallVersionChecker(firstLaunchFlag);
        InstallState state = checker.checkInstallState(BaiduMapApplication.getInstance());
        jb.putStringValue("andst", state.getValue());
        jb.endObject();

        // 参数中含有账户凭据，不写入日志
        SwitchableLog.log("UserInfo Params built");
        return jb.toString();
    }

    /**
     * Registers for code-message events in the user-center module; through the holder this runs
     * only once.
     */
    private UserInfoManager() {
        BMEventBus.getInstance().regist(UserInfoManager.this, Module.USER_CENTER_MODULE,
                CodeMessageEvent.class);
    }

    public static UserInfoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The listener is set before the request so the callback is in place. Params are built on a
     * concurrent worker, and setParams and request then run in order on the looper. The login log
     * is added on the worker, whether or not the request has run yet.
     */
    private void reportUserInfo() {
        // 鉴权成功就行数据上报
        UserInfoSecureManager.getInstance().setAuthResultListener(authListener);
        ConcurrentManager.executeTask(Module.SECURE_MODULE,
                new ConcurrentTask() {
                    @Override
                    public void run() {
                        final String params = buildUserInfoParams();
                        LooperManager.executeTask(Module.SECURE_MODULE, new LooperTask() {
                                    @Override
                                    public void run() {
                                        UserInfoSecureManager.getInstance().setParams(params);
                                        UserInfoSecureManager.getInstance().request();
                                    }
                                },
                                ScheduleConfig.forSetupData());
                        // 控导日志系统，登录成功状态上传
                        if (AccountManager.getInstance().isLoggedIn()) {
                            ControlLogStatistics.getInstance()
                                    .addLog("loginActive");
                        }
                    }
                },
                ScheduleConfig.forSetupData());
    }

    /**
     * Becomes true after the first code-message event or after onUserActive's delayed task runs;
     * until then forceReport does nothing.
     */
    private boolean eventReceived = false;

    private void refreshUserInfo() {
        if (authListener == null) {
            authListener = new UserInfoSyncListener();
        }

        // beginSync is called on every refresh, even when the interval alone would already allow a
        // report.
        boolean cuidUploadNeeded = CuidTracker.beginSync();
        // A report goes out when the tracker wants a CUID upload or more than 600000 ms have
        // passed. For example, a refresh five minutes after a report is skipped unless the tracker
        // asks for a sync.
        if ((cuidUploadNeeded ||
                (SystemClock.elapsedRealtime() - lastReportTime) > REFRESH_INTERVAL_MS)) {
            // The timestamp is taken before the report is scheduled, so refreshes arriving while
            // the asynchronous report runs are throttled.
            lastReportTime = SystemClock.elapsedRealtime();
            reportUserInfo();
        }
    }

    /**
     * Copies the global first-launch setting; it must run before a report to replace the default
     * true value.
     */
    public synchronized void updateFirstLaunch() {
        firstLaunchFlag = GlobalConfig.getInstance().isAppFirstLaunch();
    }

    /**
     * Before any event arrives, this schedules a refresh 3000 ms later and returns, and each call
     * made before that task runs schedules another one. After that, it refreshes immediately.
     */
    public synchronized void onUserActive() {
        if (!eventReceived) {
            LooperManager.executeTask(Module.SECURE_MODULE,
                    new LooperTask(3000L) {
                        @Override
                        public void run() {
                            refreshUserInfo();
                            eventReceived = true;
                        }
                    },
                    ScheduleConfig.forSetupData());

            return;
        }
        refreshUserInfo();
    }

    /**
     * Reports regardless of the ten-minute limit, without updating lastReportTime or calling the
     * CUID tracker, but only after events have been received.
     */
    public synchronized void forceReport() {
        if (!eventReceived) {
            return;
        }
        if (authListener == null) {
            authListener = new UserInfoSyncListener();
        }

        reportUserInfo();
    }

    @Override
    public void onEvent(Object event) {
        // Other event types are ignored. Each code-message event runs a throttled refresh on the
        // thread that delivers it.
        if (event instanceof CodeMessageEvent) {
            eventReceived = true;
            refreshUserInfo();
        }
    }
}
