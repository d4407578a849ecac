/*
 * Turns a costshare open API url into a WebShellPage launch. canExecute requires only a url
 * parameter. execute hands that url to openWebShell, which builds the page's Bundle in one of two
 * ways: from a fixed preset when moduleType is 5, or from bit flags derived from the url
 * parameters. It may then remove a WebShellPage from the top of the history stack, and finally
 * navigates through PageRedirect in the model's mode.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.command;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;
import com.baidu.baidumaps.entry.parse.newopenapi.model.OpenApiModel;
import com.baidu.baidumaps.entry.redirect.PageRedirect;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.ReorderStack;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.webshell.WebShellPage;

/**
 * Process costshare api.
 *
 */
public class CostShareApiCommand extends ApiCommand {

    private OpenApiModel apiModel;
    /**
     * Value of the pageflag parameter that makes openWebShell drop a WebShellPage from the top of
     * the history stack; it is compared with equals, so its identity does not matter.
     */
    private static String PAGE_FLAG_WEBSHELL = new String("4");

    public CostShareApiCommand(String openApiUrl) {
        apiModel = new OpenApiModel(openApiUrl, true, true);
    }

    @Override
    public boolean canExecute() {
        // Only url is required; every other parameter read in openWebShell has a default.
        return !TextUtils.isEmpty(apiModel.getParam("url"));
    }

    @Override
    public void execute(OpenApiHost host) {
        openWebShell(apiModel.getParam("url"), host);
    }

    /**
     * 打开webshell页
     *
     * @param url
     */
    private void openWebShell(String url, OpenApiHost host) {

        Bundle bundle = new Bundle();

        int moduleType = 0;
        // A missing or non-numeric moduleType leaves 0, which takes the generic flag branch below.
        try {
            String sType = apiModel.getParam("moduleType");
            if (!TextUtils.isEmpty(sType)) {
                moduleType = Integer.parseInt(sType);
            }
        } catch (Exception e) {
            moduleType = 0;
        }

        // moduleType 5 uses a fixed flag value, title and back colour, and ignores all the
        // per-flag parameters handled in the else branch.
        if (moduleType == 5) {
            bundle.putString("webview_url", url);
            // 跳转到前端定制的小度页面
            bundle.putInt("webshell_flag_key", 37);

            bundle.putString("webview_title", "小度语音技能中心");
            bundle.putString("webview_back_color", "black");
        } else {
            bundle.putString("webview_url", url);
            int webshellFlag = 0;

            int control = 0;
            try {
                // parseInt throws NumberFormatException for an absent (null) or non-numeric
                // control, which falls back to 0; only a positive value sets bit 2 below.
                control = Integer.parseInt(apiModel.getParam("control"));
            } catch (NumberFormatException e) {
                control = 0;
            }

            // webshell 页面标志位
            if ("0".equals(apiModel.getParam("attachinfo"))) {
                webshellFlag |= 16;
            }
            if ("1".equals(apiModel.getParam("hideshare"))) {
                webshellFlag |= 4;
            }
            if ("1".equals(apiModel.getParam("transparentWeb"))) {
                webshellFlag |= 0x100;
            }

            if ("1".equals(apiModel.getParam("hiddenBackBtn"))) {
                webshellFlag |= 0x40;
            }

            if ("1".equals(apiModel.getParam("hiddenTitle"))) {
                webshellFlag |= 0x20;
            }

            // Back navigation inside the page defaults on: bit 1 is set when allowWebBack is
            // absent or 1, and left clear only for some other explicit value.
            if (TextUtils.isEmpty(apiModel.getParam("allowWebBack"))
                    || "1".equals(apiModel.getParam("allowWebBack"))) {
                webshellFlag |= 1;
            }
            if (control > 0) {
                webshellFlag |= 2;
            }
            // The parameters combine by OR; for example, attachinfo=0, hideshare=1, allowWebBack
            // absent and control=0 give 16 | 4 | 1 = 21.
            bundle.putInt("webshell_flag_key", webshellFlag);
            bundle.putInt("webshell_openapi", 1);

            // webshell_msgid is forwarded only when need_enter_webtime is exactly 1.
            if ("1".equals(apiModel.getParam("need_enter_webtime"))) {
                bundle.putString("webshell_msgid", apiModel.getParam("webshell_msgid"));
            }
        }

        // With pageflag 4, a WebShellPage on top of the history stack is removed before
        // navigating, so the new page takes its place instead of stacking on it.
        if (PAGE_FLAG_WEBSHELL.equals(apiModel.getParam("pageflag"))) {
            ReorderStack<HistoryRecord> historyRecords = TaskManagerFactory.getTaskManager().getHistoryRecords();
            if (historyRecords != null && !historyRecords.isEmpty()) {
                HistoryRecord record = historyRecords.peek();
                if (record != null && WebShellPage.class.getName().equals(record.pageName)) {
                    TaskManagerFactory.getTaskManager().removeStackRecord(record);
                }
            }
        }

        PageRedirect pageRedirect = new PageRedirect(host, apiModel.mode);
        long timeStamp = System.currentTimeMillis();
        // Appending the current time in milliseconds makes the name passed to navigateTo differ
        // between calls.
        pageRedirect.navigateTo(WebShellPage.class, "WebShellPage" + timeStamp, bundle);
    }

    private boolean isWebShellOnTop() {
        ReorderStack<HistoryRecord> historyRecords = TaskManagerFactory.getTaskManager().getHistoryRecords();
        if (historyRecords == null || historyRecords.size() == 0) {
            return false;
        }
        HistoryRecord topRecord = historyRecords.get(historyRecords.size() - 1);
        String pageName = topRecord.pageName;
        return TextUtils.equals(pageName, WebShellPage.class.getName());

    }

}
