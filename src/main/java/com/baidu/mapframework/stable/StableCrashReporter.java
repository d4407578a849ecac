/*
 * Installs xCrash's native crash handler, and for vip processes also its ANR handler, with a
 * callback that enriches each crash log. On a crash or ANR the callback gathers extra info and
 * appends it as an extra_infos section to the log at logPath. It then starts MapStableService with
 * the app context. Java crash handling is disabled in both modes.
 */
package com.baidu.mapframework.stable;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.baidumaps.AppContextHolder;
import com.baidu.mapframework.nacrashcollector.NaCrashCollector;
import com.baidu.mapframework.stable.common.CrashInfoWriter;
import com.baidu.mapframework.stable.service.MapStableService;
import com.baidu.platform.comapi.AppContextProvider;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import xcrash.ICrashCallback;
import xcrash.TombstoneManager;
import xcrash.XCrash;

public enum StableCrashReporter {
    INSTANCE;

    public void initXCrash(final Context context, final boolean vip, String processName, NaCrashCollector.NaCrashInfo crashInfo) {

        ICrashCallback crashCallback = new ICrashCallback() {
            @Override
            public void onCrash(final String logPath, final String emergency) {

                final NaCrashCollector.NaCrashInfo naCrashInfo = crashInfo;
                // LinkedHashMap keeps insertion order, so any extra info fields come first and
                // device info follows them in the written section.
                final HashMap<String, String> extraInfo = new LinkedHashMap<>();
                // Only vip processes ask the crash info object for extra fields; other processes
                // record device info alone.
                if (vip) {
                    naCrashInfo.onExtraInfo(extraInfo);
                }
                CrashInfoWriter.putDeviceInfo(extraInfo);
                StringBuilder sBuilder = new StringBuilder();
                Set<String> keySet = extraInfo.keySet();
                // Each entry becomes one line of the form key:value followed by a newline.
                for (String key : keySet) {
                    sBuilder.append(key + ":" + extraInfo.get(key) + "\n");
                }
                TombstoneManager.appendSection(logPath, "extra_infos", sBuilder.toString());
                MapStableService.startCrashService(AppContextProvider.getContext());
            }
        };

        // Colons in a process name become hyphens, so a process named app:remote is tagged as
        // version$app-remote$. A null name is concatenated as the text null.
        if (!TextUtils.isEmpty(processName)) {
            processName = processName.replace(":", "-");
        }
        // vip mode also catches ANRs and rethrows both native crashes and ANRs after the callback
        // runs. The other mode catches native crashes only, adds logcat lines to each native log
        // and does not rethrow.
        if (vip) {
            XCrash.init(context, new XCrash.InitParameters()
                    .setAppVersion(AppContextHolder.INSTANCE.getSoftwareVersion() + "$" + processName + "$")
                    .disableJavaCrashHandler()
                    .enableNativeCrashHandler()
                    .setNativeCallback(crashCallback)
                    .setNativeDumpAllThreads(false)
                    .setNativeDumpElfHash(false)
                    .setNativeDumpMap(false)
                    .setNativeDumpFds(false)
                    .setNativeRethrow(true)
                    .enableAnrCrashHandler()
                    .setAnrCheckProcessState(false)
                    .setAnrCallback(crashCallback)
                    .setAnrRethrow(true)
                    .setAnrLogcatSystemLines(100)
                    .setAnrLogcatEventsLines(100)
                    .setAnrLogcatMainLines(200)
                    .setPlaceholderCountMax(3)
                    .setPlaceholderSizeKb(5)
            );
        } else {
            XCrash.init(context, new XCrash.InitParameters()
                    .setAppVersion(AppContextHolder.INSTANCE.getSoftwareVersion() + "$" + processName + "$")
                    .disableJavaCrashHandler()
                    .disableAnrCrashHandler()
                    .enableNativeCrashHandler()
                    .setNativeCallback(crashCallback)
                    .setNativeDumpElfHash(false)
                    .setNativeDumpAllThreads(false)
                    .setNativeDumpMap(false)
                    .setNativeDumpFds(false)
                    .setNativeLogcatSystemLines(100)
                    .setNativeLogcatEventsLines(100)
                    .setNativeLogcatMainLines(200)
                    .setNativeRethrow(false)
                    .setPlaceholderCountMax(3)
                    .setPlaceholderSizeKb(5)
            );
        }
    }
}
