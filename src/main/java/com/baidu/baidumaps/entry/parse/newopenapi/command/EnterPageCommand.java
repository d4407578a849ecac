/*
 * Opens an app page named by a page open API url. canExecute requires the model to resolve a page
 * class with a name. execute special-cases a few page names. Route and nav pages launch through
 * LooperRedirect. The common-address claim page can be refused with a toast, and the POI search
 * page receives its arguments first. Every other name, and any page that passes those checks, ends
 * in openPage, which navigates to the page class through PageRedirect.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.command;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;
import com.baidu.baidumaps.entry.parse.newopenapi.model.PageApiModel;
import com.baidu.baidumaps.entry.redirect.LooperRedirect;
import com.baidu.baidumaps.entry.redirect.PageRedirect;
import com.baidu.baidumaps.poi.home.PoiHomeNavigator;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;

import mapcontrol.RouteSearchManager;

public class EnterPageCommand extends ApiCommand {

    private PageApiModel pageModel;

    public EnterPageCommand(String openApiUrl) {
        pageModel = new PageApiModel(openApiUrl);
    }

    @Override
    public boolean canExecute() {
        return pageModel.getPageClass() != null && !TextUtils.isEmpty(pageModel.getPageClass().getName());
    }

    @Override
    public void execute(OpenApiHost host) {
        // 进入页面模版
        if (pageModel == null) {
            return;
        }
        Bundle bundle = pageModel.buildBundle();
        String pageName = pageModel.getPage();
        // Route and nav pages reset the RouteSearchManager param, launch with flag 0 and never
        // reach openPage.
        if ("route_page".equals(pageName) || "navpage".equals(pageName)) {
            LooperRedirect redirect = new LooperRedirect(host, pageModel.getModeType());
            RouteSearchManager.getInstance().initParam();
            redirect.launchWithFlag(0, bundle, false);
        } else if ("ugcUpload".equals(pageName)) {
            enterWithContainer(host);
        } else if ("commondigaddress".equals(pageName)) {
            CommonAddressManager.getInstance();
            // Claiming is refused while the dig-address setting is off; any progress dialog is
            // dismissed before the toast.
            if (!CommonAddressManager.isDigAddrEnabled()) {
                MProgressDialog.dismiss();
                MToast.show("请前往设置页面打开“显示推荐的常用地址”后，再进行认领。");
                return;
            }
            // && binds tighter than ||, so this reads as (from=home and home data set) or
            // (from=company and company data set); either case means the address is already
            // claimed.
            if ("home".equals(bundle.getString("from")) && RouteUtil.getHomeData() != null
                    || "company".equals(bundle.getString("from")) && RouteUtil.getCompanyData() != null) {
                MProgressDialog.dismiss();
                MToast.show("您已完成认领，请前往常用地址查看。");
                return;
            }
            openPage(host);
        }
        else if ("poisearchpage".equals(pageName)) {
            // The bundle is handed to PoiHomeNavigator before openPage navigates to the page.
            PoiHomeNavigator.openWithArguments(bundle);
            openPage(host);
        } else {
            openPage(host);
        }


    }

    private void openPage(OpenApiHost host) {
        // buildBundle is called again here rather than reusing execute's bundle; a null result
        // navigates without arguments.
        Bundle bundle = pageModel.buildBundle();

        PageRedirect pageRedirect = new PageRedirect(host, pageModel.getModeType());
        if (bundle == null) {
            pageRedirect.navigateToPage(pageModel.getPageClass());
        } else {
            pageRedirect.navigateToPageWithBundle(pageModel.getPageClass(), bundle);
        }
    }

    private void enterWithContainer(final OpenApiHost openApiHost) {
        TaskManagerFactory.getTaskManager().getContainerActivity();

        openPage(openApiHost);
    }
}
