/*
 * Static startup steps grouped by priority. Each one times itself with System.nanoTime and logs
 * the elapsed nanoseconds under the "MaterialInit" tag. Nothing here orders the three calls, so
 * callers decide when each runs.
 */
package com.baidu.baidumaps.base;

import com.baidu.baidumaps.common.mapview.AutoEngineRenderManager;
import com.baidu.mapframework.bmes.BmesManager;
import com.baidu.mapframework.mertialcenter.AimeReporter;
import com.baidu.mapframework.mertialcenter.MelteNorConfig;
import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 地图框架下的工具类
 */
public class BaseMapPageUtils {

    public static void runHighPriorityInit() {
        long nanoTime = System.nanoTime();
        AimeReporter.reportUser(MelteNorConfig.getConfig());
        SwitchableLog.log("MaterialInit", "highInit run: cost " + (System.nanoTime() - nanoTime));
    }

    public static void runNormalInit() {
        long nanoTime = System.nanoTime();
        // The logged cost covers both starting BmesManager and registering the render listener.
        BmesManager.getInstance().start();

        AutoEngineRenderManager.getInstance().registerListener();

        SwitchableLog.log("MaterialInit", "normal run: cost " + (System.nanoTime() - nanoTime));
    }

    public static void runLowerPriorityInit() {
        long nanoTime = System.nanoTime();
        // No work runs between the two readings, so the logged cost is only the timing overhead.
        SwitchableLog.log("MaterialInit", "lower run: cost " + (System.nanoTime() - nanoTime));
    }

}
