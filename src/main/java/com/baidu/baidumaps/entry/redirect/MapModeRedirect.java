package com.baidu.baidumaps.entry.redirect;

import com.baidu.baidumaps.entry.EntryConstants.EntryMode;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;
import com.baidu.mapframework.open.MapOpenService;

public class MapModeRedirect extends BaseRedirect {

    public MapModeRedirect(OpenApiHost request,EntryMode mode) {
        super(request, mode);
    }

    /**
     * Passes the flag to the shared MapOpenService, which runs the task it holds pending.
     */
    public void setOpenMode(int flag) {
        MapOpenService.getInstance().runPendingTask(flag);
    }

}
