/*
 * Opens a page on behalf of an open-API request. navigateToPage and navigateToPageWithBundle both
 * end in navigateTo. navigateTo sets in the bundle whether the request came in the one entry mode
 * it checks, then schedules the TaskManager navigation on the open-API module's looper. The
 * request's activity is read when the task runs, not when it is scheduled.
 */
package com.baidu.baidumaps.entry.redirect;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.entry.EntryConstants.EntryMode;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * @ClassName PageRedirect
 * @PackageName com.baidu.baidumaps.entry.redirect
 */

public class PageRedirect extends BaseRedirect{
    public PageRedirect(OpenApiHost request, EntryMode mode) {
        super(request, mode);
    }

    public void navigateToPage(final Class<? extends Page> page){
        Bundle data = new Bundle();
        // navigateTo writes this flag again, so here it only fixes which bundle is passed on.
        if (request != null && request.getMode() == EntryMode.BAIDU_MODE) {
            data.putBoolean("is_from_baidu", true);
        } else {
            data.putBoolean("is_from_baidu", false);
        }
        navigateToPageWithBundle(page, data);
    }

    public void navigateToPageWithBundle(final Class<? extends Page> page, final Bundle data){
        navigateTo(page, null, data);
    }

    /**
     * 跳转页面
     *
     * @param page Page类
     * @param tag Tag
     * @param data Bundle对象
     */
    public void navigateTo(final Class<? extends Page> page, final String tag,
                            final Bundle data) {
        final TaskManager taskManager = TaskManagerFactory.getTaskManager();
        // A null bundle becomes an empty one; a bundle that is passed in is changed in place, so
        // the caller's bundle gets the origin flag too.
        Bundle params = data != null ? data : new Bundle();
        if (request != null && request.getMode() == EntryMode.BAIDU_MODE) {
            params.putBoolean("is_from_baidu", true);
        } else {
            params.putBoolean("is_from_baidu", false);
        }
        LooperManager.executeTask(Module.OPENPI_MODULE,
                new LooperTask() {
                    @Override
                    public void run() {
                        // A null or empty tag uses the three-argument navigation; any other tag is
                        // passed on as the page tag.
                        if (TextUtils.isEmpty(tag)) {
                            taskManager.navigateTo(request.getActivity(), page.getName(), params);
                        } else {
                            taskManager.navigateTo(request.getActivity(), page.getName(),
                                    tag, params);
                        }
                    }
                }, ScheduleConfig.forSetupData());
    }
}
