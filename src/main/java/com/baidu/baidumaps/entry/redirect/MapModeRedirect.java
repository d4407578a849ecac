package com.baidu.baidumaps.entry.redirect;

import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.entry.EntryConstants.EntryMode;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.open.MapOpenService;

public class MapModeRedirect extends BaseRedirect {

    public MapModeRedirect(OpenApiHost request,EntryMode mode) {
        super(request, mode);
    }

    /**
     * Opens the map, then passes the flag to the shared MapOpenService, which runs the task it
     * holds pending.
     */
    public void setOpenMode(int flag) {
        TaskManagerFactory.getTaskManager().navigateTo(request.getActivity(), MainMapPage.class.getName());
        MapOpenService.getInstance().runPendingTask(flag);
    }

}
