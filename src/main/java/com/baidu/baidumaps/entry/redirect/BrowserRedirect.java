/*
 * Routes an open-API link request by its flag on the open-API module's looper. Browser links open
 * the web shell page with the link as its address, sdk links do nothing, and any other flag, null
 * included, opens the user center page. Both page opens go through a new PageRedirect in normal
 * map mode, which schedules the actual navigation as a second looper task.
 */
package com.baidu.baidumaps.entry.redirect;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.entry.EntryConstants.EntryMode;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;
import com.baidu.baidumaps.entry.parse.newopenapi.model.OpenApiModel;
import com.baidu.baidumaps.ugc.usercenter.UserCenterPage;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.webshell.WebShellPage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName BrowserRedirect
 * @PackageName com.baidu.baidumaps.entry.redirect
 */
public class BrowserRedirect extends BaseRedirect{
    public BrowserRedirect(OpenApiHost request, EntryMode mode) {
        super(request, mode);
    }

    /**
     * A null or empty link does nothing. Otherwise a JSON object with type 1 and the link is
     * built, a JSONException is only printed, and the link opens in the web page.
     */
    private void openBrowserLink(String link_addr) {
        if (!TextUtils.isEmpty(link_addr)) {
            JSONObject cweb_json = new JSONObject();
            try {
                cweb_json.put("type", 1);
                cweb_json.put("link_addr", link_addr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            // The web page gets the address under the webview_url key; PageRedirect then adds the
            // origin flag to this same bundle.
            bundle.putString("webview_url", link_addr);
            new PageRedirect(request, EntryMode.NORMAL_MAP_MODE).navigateToPageWithBundle(WebShellPage.class, bundle);
        }
    }

    public void handleLinkRequest(final String flag, final String link_addr, final OpenApiModel type) {
        // The branch runs later as a looper task scheduled for data, so the caller returns before
        // any page opens.
        LooperManager.executeTask(Module.OPENPI_MODULE,
                new LooperTask() {
                    @Override
                    public void run() {
                        // Comparing from the literal side keeps a null flag from throwing; a null
                        // flag falls through to the user center branch.
                        if (("browser").equals(flag)) {
                            openBrowserLink(link_addr);
                        } else if (("sdk").equals(flag)) {
                            // sdk links are not handled here
                        } else {
                            new PageRedirect(request,EntryMode.NORMAL_MAP_MODE)
                                    .navigateToPage(UserCenterPage.class);
                        }
                    }
                }, ScheduleConfig.forData());

    }
}
