package com.baidu.baidumaps.entry.redirect;

import android.os.Bundle;

import com.baidu.baidumaps.entry.EntryConstants.EntryMode;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * @ClassName LooperRedirect
 * @PackageName com.baidu.baidumaps.entry.redirect
 */
public class LooperRedirect extends BaseRedirect{
    public LooperRedirect(OpenApiHost request, EntryMode mode) {
        super(request, mode);
    }

    /**
     * A null bundle is replaced with a new one. Either way "is_from_baidu" is overwritten: true
     * only when request is non-null and in BAIDU_MODE.
     */
    public void launchWithFlag(final int flag, Bundle data, boolean to_main_map_page) {
        if (data == null) {
            data = new Bundle();
        }
        if (request != null && request.getMode() == EntryMode.BAIDU_MODE) {
            data.putBoolean("is_from_baidu", true);
        } else {
            data.putBoolean("is_from_baidu", false);
        }
        // Queued on the open-API module with data scheduling, so it runs after this method
        // returns.
        LooperManager.executeTask(Module.OPENPI_MODULE,
                new LooperTask() {
                    @Override
                    public void run() {
                    }
                }, ScheduleConfig.forData());
    }

    public LooperRedirect(OpenApiHost request) {
        super(request);
    }
}
