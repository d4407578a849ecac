/*
 * Opens an asset task right away on the calling thread, so the task's stream is ready as soon as
 * open returns.
 */
package com.baidu.mapframework.nirvana.assets;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * 同步打开 assets 文件
 */
public final class AssetsManager {
    private AssetsManager() {
    }

    public static void open(Module module, AssetsTask task, ScheduleConfig config) {
        task.open();
    }
}
