/*
 * Opens the main map page in clean mode with no arguments; canExecute always passes and the url is
 * never read.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.command;

import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.entry.EntryConstants;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;
import com.baidu.baidumaps.entry.redirect.PageRedirect;

/**
 * Process map api.
 *
 */
public class ShowMapApiCommand extends ApiCommand {

    @Override
    public boolean canExecute() {
        // 仅仅一个地图API，没有任何参数
        return true;
    }

    /**
     * The url argument is neither stored nor read.
     */
    public ShowMapApiCommand(String url) {
    }

    @Override
    public void execute(OpenApiHost host) {
        PageRedirect pageRedirect = new PageRedirect(host, EntryConstants.EntryMode.CLEAN_MODE);
        pageRedirect.navigateToPage(MainMapPage.class);
    }
}
