/*
 * Handles an open API url by returning to the main map. canExecute always passes. execute shows a
 * toast only when the url has a path name, then opens MainMapPage in normal mode.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.command;

import android.text.TextUtils;

import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.entry.EntryConstants;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiUtils;
import com.baidu.baidumaps.entry.redirect.PageRedirect;
import com.baidu.mapframework.widget.MToast;

/**
 * Process default fallback control strategy.
 *
 */
public class FallbackApiCommand extends ApiCommand {

    private String url;

    public FallbackApiCommand(String openApiUrl, String src) {
        this.url = openApiUrl;
    }

    @Override
    public boolean canExecute() {
        // fallback command won't check first.
        return true;
    }

    @Override
    public void execute(OpenApiHost host) {
        // An empty path name skips the toast, so such a url opens the map without a message.
        if (!isUrlEmpty()) {
            MToast.show(host.getActivity(), 2131822102);
        }

        PageRedirect pageRedirect = new PageRedirect(host, EntryConstants.EntryMode.NORMAL_MODE);
        pageRedirect.navigateToPage(MainMapPage.class);
    }

    private boolean isUrlEmpty() {
        return TextUtils.isEmpty(OpenApiUtils.getPathName(this.url));
    }
}
