/*
 * Wires the route result screen panel to its optional sub-modules and forwards page events to
 * them. initLoadingPanel pulls each controller out of the module map, onConfirm hands every
 * sub-module the panel view layer it mounts into, and onStateChanged tells a chosen subset of
 * sub-modules about each route result state. Most scroll, status, visibility and lifecycle
 * callbacks call the superclass first and then the affected controllers. getPageInfo exposes an
 * ApiExecutor that maps numeric API types to queries that return values and to panel actions.
 */
package com.baidu.navisdk.module.routeresult.view.panel.screen;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.apirequest.Api;
import com.baidu.navisdk.apirequest.ApiExecutor;
import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.comapi.base.BaseEventSource;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.DetailInfo;
import com.baidu.navisdk.module.plate.controller.CarLimitSettingController;
import com.baidu.navisdk.module.plate.controller.PlateModule;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresult.view.support.module.bubble.BubbleController;
import com.baidu.navisdk.module.routeresult.view.support.module.eta.EtaModule;
import com.baidu.navisdk.module.routeresult.view.support.module.guide.RouteResultGuideController;
import com.baidu.navisdk.module.routeresult.view.support.module.licence.CommuteLicenceController;
import com.baidu.navisdk.module.routeresult.view.support.module.limit.inputplate.PlateInputModule;
import com.baidu.navisdk.module.routeresult.view.support.module.longdistance.RouteResultLongDistanceController;
import com.baidu.navisdk.module.routeresult.view.support.module.nearbysearch.NearbySearchModule;
import com.baidu.navisdk.module.routeresult.view.support.module.navbar.NavBarController;
import com.baidu.navisdk.module.routeresult.view.support.module.operate.MidOperateButtonModule;
import com.baidu.navisdk.module.routeresult.view.support.module.rcfullview.RouteExplainController;
import com.baidu.navisdk.module.routeresult.view.support.module.routeprefer.RoutePreferController;
import com.baidu.navisdk.module.routeresult.view.support.module.slidebar.SlideBarController;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.ToolboxModule;
import com.baidu.navisdk.module.routeresult.view.support.module.ugc.UgcModule;
import com.baidu.navisdk.module.routeresult.view.support.module.yellowbanner.YellowBannerController;
import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultUtils;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.service.CarPassServiceInfo;
import com.baidu.navisdk.module.routeresultbase.view.support.module.navbar.B4NavBottomBar;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerModel;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerContainer;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.page.contract.PageContract;
import app.layout.NavModule;
import app.layout.SubModule;
import moduleparams.BaseModuleParams;
import moduleparams.ViewModuleParams;
import setting.SettingModule;
import viewmodule.ViewModule;

/**
 * Presenter for the route result screen panel. It fans lifecycle, scroll, state and API calls out
 * to sub-modules taken from the module map. Any sub-module field may be null, so each use is
 * guarded.
 */
public class ScreenPanelPresenterImpl extends ScreenPanel.ScreenPanelPresenter {

    /**
     * Log tag for every SwitchableLog line this presenter writes, including those of the
     * ApiExecutor.
     */
    private final static String TAG = "ScreenPanelPresenter";
    /**
     * The same object as page, seen as the CenterPanelView that owns the layers; assigned once in
     * the constructor. A null page makes this null as well, and the guarded methods then skip
     * their panel work.
     */
    private final CenterPanelView panelView;

    /**
     * Each of these fields mirrors one module-map entry and is read only behind a null check, so a
     * screen built without that module skips its calls instead of failing.
     */
    private YellowBannerController yellowBannerController;
    private RoutePreferController routePreferController;
    private NearbySearchModule nearbySearchModule;
    private ToolboxModule toolboxModule;
    private UgcModule ugcModule;
    private BubbleController bubbleController;
    private SettingModule settingModule;
    private RouteResultGuideController guideController;
    private RouteResultLongDistanceController longDistanceController;
    private PlateInputModule plateInputModule;
    private CarLimitSettingController plateLimitController;
    private RouteExplainController routeExplainController;
    private PlateModule axleModule;
    private NavBarController navBarController;
    private SlideBarController slideBarController;
    private EtaModule etaModule;
    private MidOperateButtonModule midOperateModule;
    private CommuteLicenceController licenceController;

    public ScreenPanelPresenterImpl(PageContract.ContractView page, ConcurrentHashMap<NavModule, ViewModule> moduleMap) {
        // The base presenter receives the page and the module map before the cast below runs.
        super(page, moduleMap);
        // The page must be a CenterPanelView, or construction throws ClassCastException. Other
        // methods also use it as a RouteResultPageImpl, so it must implement both.
        this.panelView = (CenterPanelView) page;
    }


    protected void doNothing(){}
    /**
     * releaseResources, onQuit, onTick and onShowPanel have empty bodies, so those callbacks do
     * nothing in this presenter.
     */
    @Override
    public void releaseResources(){}
    @Override
    public void onQuit(){}
    @Override
    public void onTick(){}
    @Override
    public void onShowPanel(){}

    @Override
    public void onEnter() {
        // Entering hides the panel content; onDismiss shows it again through onShowContent.
        if (panelView != null) {
            panelView.onHideContent();
        }
    }

    @Override
    public void hideForBaseMap() {
        // The bottom bar hidden here is shown again in onBackground.
        super.hideForBaseMap();

        // The log string is built only while logging is on, so the concatenation costs nothing
        // otherwise; every log block in this class follows the same pattern.
        if (SwitchableLog.LOGGABLE) {
            String reason = "hideBottomNavBar --> mNavBarController = " + navBarController;
            SwitchableLog.log(TAG, reason);
        }
        // The guard lets this run before initLoadingPanel has filled the field, in which case only
        // the superclass hiding takes effect.
        if (navBarController != null) {
            navBarController.hideBottomBar();
        }


    }

    @Override
    public void hideTop() {
        // The slide bar hidden here is shown again in onForeground.
        super.hideTop();

        if (SwitchableLog.LOGGABLE) {
            String reason = "hideCardSlideBar --> mSlideBarController = " + slideBarController;
            SwitchableLog.log(TAG, reason);
        }
        // A null slide bar controller leaves only the superclass's top hiding in effect.
        if (slideBarController != null) {
            slideBarController.hideSlideBar();
        }
    }

    @Override
    public void setOffset(float offset) {
        // The superclass applies the offset first; with logging on, every scroll step then writes
        // one log line.
        super.setOffset(offset);

        if (SwitchableLog.LOGGABLE) {
            String reason = "onScroll: " + offset;
            SwitchableLog.log(TAG, reason);
        }

        // Every scroll offset goes to both the panel scale and the slide bar, so both track the
        // same value.
        if (panelView != null) {
            panelView.setScale(offset);
        }

        if (slideBarController != null) {
            slideBarController.onScroll(offset);
        }

    }

    /**
     * Acts as a close handler: true means exactly one open detail panel was closed, checking the
     * UGC detail before the service detail, so when both report showing only the UGC detail closes
     * on this call.
     */
    @Override
    public boolean canShowPanel(int requestSource, int historySource) {
        if (SwitchableLog.LOGGABLE) {
            String reason = "hideFullScreenPanel: " + requestSource + ", subType:" + historySource;
            SwitchableLog.log(TAG, reason);
        }

        if (isUgcDetailPage()) {
            if (SwitchableLog.LOGGABLE) {
                String reason = "hideFullScreenPanel: hide ugc detail view";
                SwitchableLog.log(TAG, reason);
            }
            // The statistic is recorded before the panel is closed, so it counts each close that
            // this path handles.
            UserOpStatistics.getInstance().addOp("3.u.2.9", "4", "1", null);
            // onConfigChanged is what hides the UGC detail panel here.
            onConfigChanged();
            return true;
        } else if (isServiceDetailPanel()
                && requestSource != 7
                && historySource != 3) {
            if (SwitchableLog.LOGGABLE) {
                String reason = "hideFullScreenPanel: hide service detail view";
                SwitchableLog.log(TAG, reason);
            }
            // onHidePanel doubles as the close path for the service detail panel. It only hides
            // that panel and does not call super.
            onHidePanel();
            return true;
        }
        // Reached when no UGC detail is open and either the service detail is closed, the request
        // source is 7 or the history source is 3. For example (7, 0) with the service panel
        // showing ends here with false and the panel stays open.
        return false;
    }

    @Override
    public void hideBottom() {
        super.hideBottom();

        if (SwitchableLog.LOGGABLE) {
            String reason = "hideMidStatusBackBtn";
            SwitchableLog.log(TAG, reason);
        }

        // The back button is hidden only while the page sits at MID; at any other status its
        // visibility is left as it is. onLayoutChanged shows it under the same condition.
        if (panelView != null && panelView.getDragButton() != null) {
            // page is checked separately because the two fields differ in type only; the scroll
            // status is read at the moment of the call, so a later move to MID does not hide the
            // button by itself.
            if (page != null && page.getScrollStatus() == PageScrollStatus.MID) {
                panelView.getDragButton().setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void expand() {
        // The slide bar is re-laid out only after the superclass expand has run.
        super.expand();

        if (slideBarController != null) {
            slideBarController.relayoutSlideBar();
        }

    }

    @Override
    public void onHidePanel() {

        if (SwitchableLog.LOGGABLE) {
            String reason = "hideServiceDetailPanel: ";
            SwitchableLog.log(TAG, reason);
        }

        // Without a long-distance controller this does nothing, and canShowPanel still returns
        // true after calling it.
        if (longDistanceController != null) {
            longDistanceController.hideServicePanel();
        }

    }

    @Override
    public void onConfigChanged() {
        // The configuration change itself is not read; the call only hides the UGC detail panel
        // when the module exists.
        if (ugcModule != null) {
            ugcModule.hideDetailPanel();
        }
    }

    @Override
    public void setIndex(int index) {
        // After super, the slide bar and the drive suggestion are refreshed for the new route
        // index.
        super.setIndex(index);


        if (slideBarController != null) {
            // Both sub-modules receive the same index the superclass has just applied.
            slideBarController.refreshIfReady(index);
        }

        if (null != navBarController) {
            navBarController.onDriveSuggestUpdate(index);
        }

    }

    /**
     * The panel view getters are called without a null check, so panelView must be non-null here.
     * Each sub-module is told which layer of the panel view it mounts into. The service panel is
     * shown only after every sub-module has received its params.
     */
    @Override
    public void onConfirm() {
        // Most view modules get the same triple: a dedicated layer as container, the title bar or
        // root layout as root, and the bottom view. Changing which layer a module gets changes
        // where its views are mounted.
        ViewModuleParams notifierParams = new ViewModuleParams();
        notifierParams.containerView = panelView.getListLayer();
        notifierParams.rootView = panelView.getTitleBar();
        notifierParams.view = panelView.getBottomView();
        notifySubModuleData(SubModule.SUB_MULTI_YELLOW_BANNER, notifierParams);

        ViewModuleParams carPoolParams = new ViewModuleParams();
        carPoolParams.containerView = panelView.getPopupLayer();
        carPoolParams.rootView = panelView.getTitleBar();
        carPoolParams.view = panelView.getBottomView();
        notifySubModuleData(SubModule.SUB_ROUTE_PREFER_PANEL, carPoolParams);

        // Only container and root are set for the route prefer detail, so its view field keeps
        // whatever ViewModuleParams holds by default.
        BaseModuleParams carPoolFullParams = new ViewModuleParams();
        carPoolFullParams.containerView = panelView.getCardLayer();
        carPoolFullParams.rootView = panelView.getRootLayout();
        notifySubModuleData(SubModule.SUB_ROUTE_PREFER_DETAIL, carPoolFullParams);

        // 附近搜索布局
        ViewModuleParams nearbyParams = new ViewModuleParams();
        nearbyParams.containerView = panelView.getFooterLayer();
        nearbyParams.rootView = panelView.getTitleBar();
        nearbyParams.view = panelView.getBottomView();
        // The nearby search panel receives these same three views again from
        // notifyNearbySearchData further down, so each onConfirm notifies it twice with identical
        // params.
        notifySubModuleData(SubModule.SUB_NEARBY_SEARCH_PANEL, nearbyParams);

        // 工具箱扩展布局
        ViewModuleParams toolboxParams = new ViewModuleParams();
        toolboxParams.containerView = panelView.getToolbarLayer();
        toolboxParams.rootView = panelView.getTitleBar();
        toolboxParams.view = panelView.getBottomView();
        notifySubModuleData(SubModule.SUB_TOOLBOX_EXPANSION, toolboxParams);

        // UGC上报布局
        ViewModuleParams reportParams = new ViewModuleParams();
        reportParams.containerView = panelView.getMarkerLayer();
        reportParams.rootView = panelView.getTitleBar();
        reportParams.view = panelView.getBottomView();
        notifySubModuleData(SubModule.SUB_UGC_REPORT, reportParams);

        // UGC详情报错布局
        ViewModuleParams mReportParams = new ViewModuleParams();
        mReportParams.containerView = panelView.getFooterBarLayer();
        mReportParams.rootView = panelView.getTitleBar();
        mReportParams.view = panelView.getBottomView();
        notifySubModuleData(SubModule.SUB_UGC_REPORT_ERROR, mReportParams);

        // UGC事件详情布局
        ViewModuleParams eventParams = new ViewModuleParams();
        eventParams.containerView = panelView.getStatusLayer();
        eventParams.rootView = panelView.getRootLayout();
        eventParams.view = panelView.getBottomView();
        notifySubModuleData(SubModule.SUB_UGC_EVENT, eventParams);

        // RC全览布局
        ViewModuleParams rcParams = new ViewModuleParams();
        rcParams.containerView = panelView.getBannerLayer();
        rcParams.rootView = panelView.getRootLayout();
        rcParams.view = panelView.getBottomView();
        notifySubModuleData(SubModule.SUB_RC_FULL_VIEW, rcParams);

        // 气泡布局
        BaseModuleParams tipParams = new ViewModuleParams();
        tipParams.containerView = panelView.getTopLayer();
        tipParams.rootView = panelView.getRootLayout();
        // The bubble module gets the top layer and root layout and no bottom view.
        notifySubModuleData(SubModule.SUB_BUBBLE, tipParams);

        // 诱导布局
        ViewModuleParams guideParams = new ViewModuleParams();
        guideParams.containerView = panelView.getZoomLayer();
        guideParams.rootView = panelView.getRootLayout();
        // The guide is the only module given the content view rather than the bottom view as its
        // view.
        guideParams.view = panelView.getContentView();
        notifySubModuleData(SubModule.SUB_GUIDE, guideParams);

        BaseModuleParams settingParams = new ViewModuleParams();
        settingParams.containerView = panelView.getSidebarLayer();
        // The setting module uses the sidebar layer both as container and as root.
        settingParams.rootView = panelView.getSidebarLayer();
        notifySubModuleData(SubModule.SUB_SETTING, settingParams);

        // 未来行程布局
        notifyFutureTripData();

        // 附近搜索布局
        notifyNearbySearchData();

        // 到达时间选择器布局
        notifyArriveTimePickerData();

        // 长途刷新布局
        ViewModuleParams refreshParams = new ViewModuleParams();
        refreshParams.containerView = panelView.getSwitchLayer();
        refreshParams.rootView = panelView.getTitleBar();
        refreshParams.view = panelView.getBottomView();
        // The long-distance refresh module follows the common triple with the switch layer as
        // container.
        notifySubModuleData(SubModule.SUB_LONG_DISTANCE_REFRESH, refreshParams);

        // 离线下载布局
        BaseModuleParams offlineParams = new ViewModuleParams();
        offlineParams.containerView = panelView.getInfoLayer();
        offlineParams.rootView = panelView.getRootLayout();
        // Offline download, commute licence and RC prediction get only a container and the root
        // layout.
        notifySubModuleData(SubModule.SUB_OFFLINE_DOWNLOAD, offlineParams);

        // 通勤证布局
        BaseModuleParams licenceParams = new ViewModuleParams();
        licenceParams.containerView = panelView.getCenterLayer();
        licenceParams.rootView = panelView.getRootLayout();
        notifySubModuleData(SubModule.SUB_COMMUTE_LICENCE, licenceParams);

        // RC预测布局
        BaseModuleParams predictParams = new ViewModuleParams();
        predictParams.containerView = panelView.getBubbleLayer();
        predictParams.rootView = panelView.getRootLayout();
        notifySubModuleData(SubModule.SUB_RC_PREDICTION, predictParams);

        // 调试布局
        BaseModuleParams debugParams = new ViewModuleParams();
        debugParams.containerView = panelView.getTrafficLayer();
        // The debug module gets only a container, with no root or view.
        notifySubModuleData(SubModule.SUB_DEBUG, debugParams);

        // The footer gets a plain BaseModuleParams carrying only a container.
        BaseModuleParams footerParams = new BaseModuleParams();
        footerParams.containerView = panelView.getRightLayer();
        notifySubModuleData(SubModule.SUB_FOOTER, footerParams);

        ViewModuleParams plateParams = new ViewModuleParams();
        plateParams.containerView = panelView.getActionLayer();
        plateParams.rootView = panelView.getTitleBar();
        plateParams.view = panelView.getBottomView();
        notifySubModuleData(SubModule.SUB_PLATE_INPUT, plateParams);

        // 车辆限行设置布局
        ViewModuleParams plateLimitParams = new ViewModuleParams();
        plateLimitParams.containerView = panelView.getExtraLayer();
        plateLimitParams.rootView = panelView.getTitleBar();
        plateLimitParams.view = panelView.getBottomView();
        notifySubModuleData(SubModule.SUB_PLATE_LIMIT_SETTING, plateLimitParams);

        // 货车轴数布局
        ViewModuleParams axleParams = new ViewModuleParams();
        axleParams.containerView = panelView.getLeftLayer();
        axleParams.rootView = panelView.getTitleBar();
        axleParams.view = panelView.getBottomView();
        notifySubModuleData(SubModule.SUB_TRUCK_AXLE_SETTING, axleParams);

        // 底部导航栏布局
        BaseModuleParams moss2Params = new BaseModuleParams();
        // Nav bar and slide bar receive a contentView rather than a containerView.
        moss2Params.contentView = panelView.getHeaderLayer();
        notifySubModuleData(SubModule.SUB_NAV_BAR, moss2Params);

        BaseModuleParams slideParams = new BaseModuleParams();
        slideParams.contentView = panelView.getBottomLayer();
        notifySubModuleData(SubModule.SUB_SLIDE_BAR, slideParams);

        ViewModuleParams etaParams = new ViewModuleParams();
        // The ETA module gets a container and the bottom view but no root view.
        etaParams.containerView = panelView.getLocateLayer();
        etaParams.view = panelView.getBottomView();
        notifySubModuleData(SubModule.SUB_ETA, etaParams);

        // mid状态底部按钮
        BaseModuleParams midBtnParams = new ViewModuleParams();
        // The mid operate button is given the drag button itself as its content view.
        midBtnParams.contentView = panelView.getDragButton();
        notifySubModuleData(SubModule.SUB_MID_OPERATE_BTN, midBtnParams);

        // The long distance service panel takes the root layout as container and the title bar as root.
        BaseModuleParams serviceParams = new ViewModuleParams();
        serviceParams.containerView = panelView.getRootLayout();
        serviceParams.rootView = panelView.getTitleBar();
        // The root layout serves here as a container, while every other module uses it, if at all,
        // as root.
        notifySubModuleData(SubModule.SUB_LONG_DISTANCE_SERVICE_PANEL, serviceParams);
    }

    @Override
    public boolean isRouteFullViewPage() {
        // False when the route explain controller is absent.
        return routeExplainController != null
                && routeExplainController.isFullViewShowing();
    }

    @Override
    public boolean isServiceDetailPanel() {
        // False without a long-distance controller, so canShowPanel then skips the service branch.
        if (longDistanceController != null) {
            return longDistanceController.isServicePanelShowing();
        }
        return false;
    }

    @Override
    public boolean isUgcDetailPage() {
        // False without a UGC module, so canShowPanel and API type 262162 both report no detail
        // page.
        return ugcModule != null && ugcModule.isDetailPanelShowing();
    }

    @Override
    public void onReset() {
        // The pending click runs after the super reset.
        super.onReset();
        if (routeExplainController != null) {
            // The pending click is run only after the superclass has reset, and only when the
            // controller exists.
            routeExplainController.runPendingClick();
        }
    }

    @Override
    public void fadeOut() {
        super.fadeOut();
        if (panelView != null) {
            // Content is refreshed after the superclass fade-out has run.
            panelView.refreshContent();
        }
    }

    @Override
    public void onDestroy() {
        // Sub-modules release their views first; the panel view releases its own last.
        super.onDestroy();
        // onHide also calls closeAllPanels and releaseViews, so a hide followed by destroy invokes
        // both twice.
        if (ugcModule != null) {
            ugcModule.closeAllPanels();
        }
        if (bubbleController != null) {
            bubbleController.resetBubbles();
        }
        if (routePreferController != null) {
            routePreferController.releaseViews();
        }
        if (etaModule != null) {
            etaModule.reset();
        }
        if (panelView != null) {
            // The panel view releases its own resources only after every sub-module has released
            // its views.
            panelView.release();
        }

    }

    @Override
    public void onHide() {
        // Closes every transient panel. The licence page is hidden only if it is showing.
        super.onHide();
        // Bubbles are only hidden here, while onDestroy resets them.
        if (bubbleController != null) {
            bubbleController.hideBubbles();
        }
        if (yellowBannerController != null) {
            yellowBannerController.hideMultiYellowBanner();
        }
        if (toolboxModule != null) {
            toolboxModule.releaseExpandedPanel();
        }
        if (nearbySearchModule != null) {
            nearbySearchModule.resetPanel();
        }
        if (plateInputModule != null) {
            plateInputModule.dismissPanel();
        }
        if (axleModule != null) {
            axleModule.hidePanel();
        }
        if (routePreferController != null) {
            routePreferController.releaseViews();
        }
        if (ugcModule != null) {
            ugcModule.closeAllPanels();
        }
        if (licenceController != null && licenceController.isLicencePageShowing()) {
            licenceController.hideLicencePage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are paired: UGC panels pause and the mid button hides here, and
        // onResume resumes the panels and shows the button again.
        if (ugcModule != null) {
            ugcModule.pausePanels();
        }
        if (midOperateModule != null) {
            midOperateModule.hideMidButton();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (ugcModule != null) {
            ugcModule.onPanelsResumed();
        }
        // On resume the route explanation scrolls back to its selected item, after the UGC panels
        // have resumed.
        if (routeExplainController != null) {
            routeExplainController.scrollToSelectedItem();
        }
        if (midOperateModule != null) {
            midOperateModule.showMidButton();
        }

    }

    @Override
    public void onShow() {
        // The panel view's onExit runs before the nav status and plate checks.
        if (panelView != null) {
            panelView.onExit();
        }

        // Nav status is rechecked only while a route search is running, and only if that search
        // has an error or its detail is not shown.
        if (page != null && page.isRouteSearching()) {
            if (page.isRouteHasError() || !page.isRouteDetailShown()) {
                if (navBarController != null) {
                    navBarController.judgeNavStatus();
                }
            }
        }

        // The plate entry is re-shown and the plate re-requested only while the plate view is
        // showing.
        if (plateLimitController != null && plateLimitController.isPlateViewShowing()) {
            // The entry is made visible before the plate request is sent, and both happen only
            // when the plate view reports showing.
            plateLimitController.setEntryVisible(true);
            plateLimitController.requestCarPlate();
        }
    }

    @Override
    public void onStatusChanged(PageScrollStatus oldStatus, PageScrollStatus newStatus) {
        // super always runs, even when the status is unchanged. The early return below only keeps
        // sub-modules from being refreshed for a non-change.
        super.onStatusChanged(oldStatus, newStatus);

        if (newStatus == oldStatus) {
            return;
        }
        // The mid operate button is enabled only at MID. BOTTOM shows the drive suggestion; MID
        // and every other status show back-to-map.
        if (newStatus == PageScrollStatus.BOTTOM) {
            if (navBarController != null) {
                navBarController.refreshSuggestBar(B4NavBottomBar.BarSuggestStatus.DRIVE_SUGGEST); // 驾车建议
            }

            if (midOperateModule != null) {
                midOperateModule.disableMidButton();
            }

        } else if (newStatus == PageScrollStatus.MID) {
            if (navBarController != null) {
                navBarController.refreshSuggestBar(B4NavBottomBar.BarSuggestStatus.BACK_MAP); // 返回地图
            }

            if (midOperateModule != null) {
                midOperateModule.enableMidButton();
            }

        } else {
            if (navBarController != null) {
                navBarController.refreshSuggestBar(B4NavBottomBar.BarSuggestStatus.BACK_MAP);
            }

            if (midOperateModule != null) {
                midOperateModule.disableMidButton();
            }

        }
    }

    public void onEvent(BaseEventSource sourceType, int eventType, int eventId,
            Object param) {

        // Map events go only to the route explanation controller.
        if (routeExplainController != null) {
            // sourceType, eventType, eventId and param are passed on unchanged.
            routeExplainController.onMapItemClick(sourceType, eventType, eventId, param);
        }

    }

    @Override
    public void onSwitch() {

        // Switching only refreshes the ETA; no other module is told.
        if (etaModule != null) {
            etaModule.refreshEta();
        }

    }

    /**
     * Every field below is null until this runs, so all the guarded forwarding in this class does
     * nothing before it. Each lookup is cast, so a module of another type throws
     * ClassCastException.
     */
    @Override
    protected void initLoadingPanel() {
        yellowBannerController = (YellowBannerController) getSubModule(NavModule.YELLOW_BANNER);
        routePreferController = (RoutePreferController) getSubModule(NavModule.ROUTE_PREFER);
        nearbySearchModule = (NearbySearchModule) getSubModule(NavModule.NEARBY_SEARCH);
        toolboxModule = (ToolboxModule) getSubModule(NavModule.TOOLBOX);
        ugcModule = (UgcModule) getSubModule(NavModule.UGC);
        bubbleController = (BubbleController) getSubModule(NavModule.BUBBLE);
        settingModule = (SettingModule) getSubModule(NavModule.SETTING);
        guideController = (RouteResultGuideController) getSubModule(NavModule.GUIDE);
        longDistanceController = (RouteResultLongDistanceController) getSubModule(NavModule.LONG_DISTANCE);
        plateInputModule = (PlateInputModule) getSubModule(NavModule.PLATE_INPUT);
        plateLimitController = (CarLimitSettingController) getSubModule(NavModule.PLATE_LIMIT_SETTING);
        axleModule = (PlateModule) getSubModule(NavModule.TRUCK_AXLE_SETTING);
        routeExplainController = (RouteExplainController) getSubModule(NavModule.RC_FULL_VIEW);
        navBarController = (NavBarController) getSubModule(NavModule.NAV_BAR);
        slideBarController = (SlideBarController) getSubModule(NavModule.SLIDE_BAR);
        etaModule = (EtaModule) getSubModule(NavModule.ETA);
        midOperateModule = (MidOperateButtonModule) getSubModule(NavModule.MID_OPERATE_BTN);
    }

    @Override
    public void onStateChanged(RoutePreferType routePreferType, RouteResultState routeResultState) {
        // The superclass handles the state first; the switch then decides which sub-modules hear
        // about it.
        super.onStateChanged(routePreferType, routeResultState);



        // Switching on a null state throws NullPointerException.
        switch (routeResultState) {
            case TAB_SUCCESS:
            // TAB_SUCCESS and LOADING share this branch. The banner is expanded only when the
            // panel view exists, and the sub-modules are notified in either case.
            case LOADING:
                if (panelView != null) {
                    expandYellowBanner();
                }

                // Eleven sub-modules are notified here, the widest list in this switch.
                notifySubModulesState(routePreferType, routeResultState,
                        SubModule.SUB_BUBBLE,
                        SubModule.SUB_ROUTE_PREFER_PANEL,
                        SubModule.SUB_UGC_REPORT,
                        SubModule.SUB_OFFLINE_DOWNLOAD,
                        SubModule.SUB_GUIDE,
                        SubModule.SUB_RC_PREDICTION,
                        SubModule.SUB_COMMUTE_LICENCE,
                        SubModule.SUB_SLIDE_BAR,
                        SubModule.SUB_ETA,
                        SubModule.SUB_NAV_BAR,
                        SubModule.SUB_MID_OPERATE_BTN);

                break;
            // A partial success notifies a smaller set of sub-modules, leaving out nav bar, slide
            // bar and mid button.
            case PART_SUCCESS:
                notifySubModulesState(routePreferType, routeResultState,
                        SubModule.SUB_BUBBLE,
                        SubModule.SUB_ROUTE_PREFER_PANEL,
                        SubModule.SUB_GUIDE,
                        SubModule.SUB_RC_PREDICTION,
                        SubModule.SUB_ETA);

                break;
            case ALL_SUCCESS:
                // ALL_SUCCESS adds debug and footer and brings back nav bar, slide bar and mid
                // button, which PART_SUCCESS left out; bubble, route prefer, guide and RC
                // prediction are not notified again.
                notifySubModulesState(routePreferType, routeResultState,
                        SubModule.SUB_DEBUG,
                        SubModule.SUB_FOOTER,
                        SubModule.SUB_NAV_BAR,
                        SubModule.SUB_SLIDE_BAR,
                        SubModule.SUB_ETA,
                        SubModule.SUB_MID_OPERATE_BTN);

                break;
            case FAILURE:
                // The notifications are sent first; the dialog check below runs whatever those
                // calls do.
                notifySubModulesState(routePreferType, routeResultState,
                        SubModule.SUB_BUBBLE,
                        SubModule.SUB_ROUTE_PREFER_PANEL,
                        SubModule.SUB_ETA);

                // The offline-fallback dialog appears only when the planner reports that the
                // online-to-offline switch failed.
                if (BNRoutePlaner.getInstance().isOnlineToOfflineFailed()) {
                    // The dialog also needs the panel view, so a null page skips it even when the
                    // planner reports the failure.
                    if (panelView != null) {
                        panelView.showOnlineToOfflineDialog();
                    }
                }

                break;
            case YAWING:
                // Yawing tells only bubble and UGC report before the full view is closed.
                notifySubModulesState(routePreferType, routeResultState,
                        SubModule.SUB_BUBBLE,
                        SubModule.SUB_UGC_REPORT);

                // While yawing, an open full view of the route explanation is closed.
                hideRouteExplainFullView();

                break;
            case YAWING_SUCCESS:
                // After yawing succeeds, nav bar, UGC report, footer and ETA are notified; the
                // bubble told during YAWING is not told again.
                notifySubModulesState(routePreferType, routeResultState,
                        SubModule.SUB_NAV_BAR,
                        SubModule.SUB_UGC_REPORT,
                        SubModule.SUB_FOOTER,
                        SubModule.SUB_ETA);

                break;
            // Other states get only the super handling.
            default:
                break;
        }
    }

    /**
     * API type 262179 calls this with the unboxed first argument, and the enter type goes
     * unchanged to the licence controller.
     */
    public void showCommuteLicenceView(int enterType) {
        if (SwitchableLog.LOGGABLE) {
            String reason = "showCommuteLicenceView,enterType:" + enterType;
            SwitchableLog.log(TAG, reason);
        }
        if (licenceController != null) {
            licenceController.showLicencePage(enterType);
        }
    }

    /**
     * API type 262180 calls this; with no licence controller only the log line is written.
     */
    public void hideCommuteLicenceView() {
        if (SwitchableLog.LOGGABLE) {
            String reason = "hideCommuteLicenceView";
            SwitchableLog.log(TAG, reason);
        }
        if (licenceController != null) {
            licenceController.hideLicencePage();
        }
    }

    @Override
    public void onBackground() {

        super.onBackground();

        if (SwitchableLog.LOGGABLE) {
            String reason = "showBottomNavBar --> mNavBarController = " + navBarController;
            SwitchableLog.log(TAG, reason);
        }
        if (navBarController != null) {
            navBarController.showBottomBar();
        }

    }

    @Override
    public void onForeground() {
        super.onForeground();

        if (SwitchableLog.LOGGABLE) {
            String reason = "showCardSlideBar --> mSlideBarController = " + slideBarController;
            SwitchableLog.log(TAG, reason);
        }
        if (slideBarController != null) {
            slideBarController.showSlideBar();
        }
    }

    @Override
    public void onLayoutChanged() {

        super.onLayoutChanged();

        if (SwitchableLog.LOGGABLE) {
            String reason = "showMidStatusBackBtn";
            SwitchableLog.log(TAG, reason);
        }

        // Shown only at MID, the counterpart of the hide in hideBottom.
        if (panelView != null && panelView.getDragButton() != null) {
            if (page != null && page.getScrollStatus() == PageScrollStatus.MID) {
                panelView.getDragButton().setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void reset() {
        // The panel view updates its layout only after the superclass reset.
        super.reset();


        if (panelView != null) {
            panelView.updateLayout();
        }

    }

    @Override
    public void onDataUpdate(Object data) {

        if (SwitchableLog.LOGGABLE) {
            String reason = "showServiceDetailPanel: " + data;
            SwitchableLog.log(TAG, reason);
        }

        // The two type checks are independent; null or any other type is ignored.
        if (data instanceof CarPassServiceInfo) {
            if (longDistanceController != null) {
                longDistanceController.showServicePanel((CarPassServiceInfo) data);
            }
        }

        if (data instanceof DetailInfo) {
            if (longDistanceController != null) {
                longDistanceController.showRoutePanel((DetailInfo) data);
            }
        }

    }

    @Override
    public void onTransition(String sceneName, boolean length, Bundle duration, boolean animator, boolean turn) {

        // All five arguments go unchanged to the UGC module's showDetailPanelByMap.
        if (ugcModule != null) {
            ugcModule.showDetailPanelByMap(sceneName, length, duration, animator, turn);
        }

    }

    @Override
    public void onDismiss() {

        // Counterpart of onEnter: the content hidden there is shown again.
        if (panelView != null) {
            panelView.onShowContent();
        }

    }

    @Override
    protected ApiExecutor getPageInfo() {
        // execute answers query types, always under the key "paramA", and returns null for any
        // type it does not know. handle runs actions and returns nothing. No type code in the
        // shown code appears in both switches.
        return new ApiExecutor() {
            @Override
            public ApiResult execute(Api api) {
                // Both methods log the same executeApi text with getName, so a log line does not
                // show whether execute or handle received the call.
                if (SwitchableLog.LOGGABLE)
                    SwitchableLog.log(TAG, getName() + ".executeApi --> api = " + api);
                // api is dereferenced without a check, so a null Api throws NullPointerException.
                switch (api.getApiType()) {
                    case 262159:
                        // The boolean answer is boxed into the result; showNearbySearchPanel also
                        // opens the panel, so this query has that side effect.
                        return new ApiResult.ApiResultBuilder().put("paramA", showNearbySearchPanel()).build();
                    case 262162:
                        return new ApiResult.ApiResultBuilder().put("paramA", isUgcDetailPage()).build();
                    case 262167:
                        return new ApiResult.ApiResultBuilder().put("paramA", shouldShowPickUpLimitGuide()).build();
                    case 262194:
                        return new ApiResult.ApiResultBuilder().put("paramA", isRouteFullViewPage()).build();
                    case 262196:
                        // Returns null, not an empty result, when the nav bar controller is
                        // absent.
                        return buildMossButtonResult();
                    case 262197:
                        // Always returns a result, holding false when the nav bar controller is
                        // absent.
                        return buildNavBarStatusResult();
                    default:
                        return null;
                }
            }

            @Override
            public void handle(Api api) {
                if (SwitchableLog.LOGGABLE)
                    SwitchableLog.log(TAG,  getName() + ".executeApi --> api = " + api);
                switch (api.getApiType()) {
                    // Each simple type forwards to one private helper below that null-checks its
                    // module, so a type whose module is absent does nothing.
                    case 262145:
                        showMultiYellowBannerPanel();
                        break;
                    case 262146:
                        collapseYellowBanner();
                        break;
                    case 262149:
                        showUgcReportPanel();
                        break;
                    case 262151:
                        showUgcErrorPanel();
                        break;
                    case 262155:
                        showRoutePreferPanel();
                        break;
                    case 262157:
                        showToolboxExpandedPanel();
                        break;
                    case 262158:
                        collapseToolboxPanel();
                        break;
                    case 262160:
                        hideNearbySearchPanel();
                        break;
                    case 262161:
                        showChargingStationPanel();
                        break;
                    case 262165:
                        // This type is accepted but runs an empty method.
                        doNothingPrivate();
                        break;
                    case 262166:
                        dismissConflictingBubbles();
                        break;
                    case 262168:
                        // These three types call onRefresh, onCreate and onStart directly whenever
                        // the API type arrives.
                        onRefresh();
                        break;
                    case 262176:
                        onCreate();
                        break;
                    case 262177:
                        onStart();
                        break;
                    case 262178:
                        // The whole args array is passed on. Only an array holding exactly one
                        // Bundle has any effect.
                        if (api.getParam() != null) {
                            showUgcFromYellowBanner(api.getParam().args);
                        }
                        break;
                    case 262179:
                        // args[0] is cast and unboxed, so it must be a non-null Integer.
                        if (api.getParam() != null && api.getParam().args != null && api.getParam().args.length > 0) {
                            showCommuteLicenceView((Integer)  api.getParam().args[0]);
                        }
                        break;
                    case 262180:
                        hideCommuteLicenceView();
                        break;
                    // page is dereferenced without a null check in this case and in 262193, so
                    // these types need a page.
                    case 262185:
                        // The ETA is logged only outside the long-distance view, with no route
                        // plan model, and for an online plan. The argument must be a String,
                        // otherwise it is skipped.
                        if (!page.isLongDistanceShown()
                                && !RouteResultUtils.hasRoutePlanModel()
                                && !BNRoutePlaner.getInstance().isOfflineRoutePlan()) {
                            if (api.getParam() != null && api.getParam().args != null && api.getParam().args.length > 0) {
                                if ((api.getParam().args[0] instanceof String)) {
                                    logMinEtaMs((String)  api.getParam().args[0]);
                                }
                            }
                        }
                        break;
                    case 262186:
                        // args[0] must be a non-null Boolean. Missing arguments fall back to
                        // false.
                        if (api.getParam() != null && api.getParam().args != null && api.getParam().args.length > 0) {
                            showPlateInputPanel((Boolean)  api.getParam().args[0]);
                        } else {
                            showPlateInputPanel(false);
                        }
                        break;
                    case 262187:
                        hidePlateInputPanel();
                        break;
                    case 262192:
                        // args[0] is cast to RecyclerContainer, so callers must pass one, or null,
                        // first.
                        if (api.getParam() != null && !api.getParam().isEmpty()) {
                            // The param is checked with isEmpty rather than through args, and
                            // args[0] is then read directly.
                            RecyclerContainer cardLayer = (RecyclerContainer)  api.getParam().args[0];
                            attachSlideBarCard(cardLayer);
                        }
                        break;
                    case 262193:
                        // The explanation is shown only when it is not already full view and
                        // yellow tips exist. The sort type and the config are set from the current
                        // route index before the list is shown.
                        if (routeExplainController != null &&
                                !routeExplainController.isFullViewShowing()) {
                            // The yellow tips list is read from the page on each call, so the
                            // explanation shows the tips current at that moment.
                            ArrayList<RouteCarYBannerModel> rcBanners =
                                    page.getYellowTipsList();
                            if (rcBanners != null && rcBanners.size() > 0) {
                                int routeIndex =
                                        page.getCurrentRouteIndex();
                                page.setRouteSortType(routeIndex);
                                page.sendRequest(
                                        new RouteResultConfig(131134));
                                // An empty or null tips list leaves the explanation closed and
                                // sends no config request.
                                routeExplainController.showRouteExplain(rcBanners);
                            }
                        }
                        break;
                    case 262195:
                        showEtaPanel();
                        break;
                    case 262200:
                        // Missing arguments pass a null bundle on to show.
                        if (api.getParam() != null && api.getParam().args != null && api.getParam().args.length > 0) {
                            // Casting a null first argument succeeds, so it reaches show as null,
                            // the same as the missing-argument branch.
                            showPlateLimitSettingPanel((Bundle)  api.getParam().args[0]);
                        } else {
                            showPlateLimitSettingPanel(null);
                        }
                        break;
                    case 262201:
                        hidePlateLimitSettingPanel();
                        break;
                    case 262208:
                        showAxleSettingPanel();
                        break;
                    case 262209:
                        hideAxleSettingPanel();
                        break;
                    case 262210:
                        registerUgcInteraction();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getName() {
                return "ScreenPanelPresenter_ApiExecutor";
            }
        };
    }

    private void doNothingPrivate(){}

    /**
     * Like onConfirm, these helpers dereference panelView without a check, and only onConfirm
     * calls them.
     */
    private void notifyFutureTripData(){
        ViewModuleParams futureTripParams = new ViewModuleParams();
        futureTripParams.containerView = panelView.getCompassLayer();
        futureTripParams.rootView = panelView.getTitleBar();
        futureTripParams.view = panelView.getBottomView();
        notifySubModuleData(SubModule.SUB_FUTURE_TRIP, futureTripParams);
    }

    private void notifyNearbySearchData() {
        ViewModuleParams nearbySearchParams = new ViewModuleParams();
        nearbySearchParams.containerView = panelView.getFooterLayer();
        nearbySearchParams.rootView = panelView.getTitleBar();
        nearbySearchParams.view = panelView.getBottomView();
        notifySubModuleData(SubModule.SUB_NEARBY_SEARCH_PANEL, nearbySearchParams);
    }

    /**
     * The arrive time picker is the only module rooted in the overlay layer rather than the title
     * bar, root layout or sidebar.
     */
    private void notifyArriveTimePickerData() {
        BaseModuleParams arriveTimePickerParams = new ViewModuleParams();
        arriveTimePickerParams.containerView = panelView.getMapLayer();
        arriveTimePickerParams.rootView = panelView.getOverlayLayer();
        notifySubModuleData(SubModule.SUB_FUTURE_TRIP_ARRIVE_TIME_PICKER, arriveTimePickerParams);
    }

    private void showToolboxExpandedPanel() {
        if (toolboxModule != null) {
            toolboxModule.showExpandedPanel();
        }
    }

    private void showEtaPanel() {
        if (etaModule != null) {
            etaModule.showPanel();
        }
    }

    private void showMultiYellowBannerPanel() {
        if (SwitchableLog.LOGGABLE) {
            String reason = "showMultiYellowBanner --> mYellowBannerController = " + yellowBannerController;
            SwitchableLog.log(TAG, reason);
        }
        // page is read here without a null check.
        if (yellowBannerController != null) {
            // Uses the page's current route index so the banner matches the selected route.
            yellowBannerController.showMultiYellowBanner(page.getCurrentRouteIndex());
        }
    }

    private boolean showNearbySearchPanel() {
        // Reports false when the module is absent instead of opening anything.
        if (nearbySearchModule == null) {
            return false;
        }
        return nearbySearchModule.showPanel();
    }

    /**
     * needSave comes from API type 262186, false when the call carried no argument.
     */
    private void showPlateInputPanel(boolean needSave) {
        if (SwitchableLog.LOGGABLE) {
            String reason = "showPlateInputPanel --> mCarPlateController = " + plateInputModule;
            SwitchableLog.log(TAG, reason);
        }
        if (plateInputModule != null) {
            plateInputModule.showPanel(needSave);
        }
    }

    /**
     * bundle is null when the API call carried no argument, and the controller's show receives it
     * as is.
     */
    private void showPlateLimitSettingPanel(Bundle bundle) {
        if (SwitchableLog.LOGGABLE) {
            String reason = "showPlateLimitSettingPanel --> mPlateLimitSettingController = " + plateLimitController;
            SwitchableLog.log(TAG, reason);
        }
        if (plateLimitController != null) {
            plateLimitController.show(bundle);
        }
    }

    private void showRoutePreferPanel() {
        if (routePreferController != null) {
            routePreferController.showPanel();
        }
    }

    private void showAxleSettingPanel() {
        if (SwitchableLog.LOGGABLE) {
            String reason = "showAxleSettingPanel --> mCarAxleSettingController = " + axleModule;
            SwitchableLog.log(TAG, reason);
        }
        if (axleModule != null) {
            axleModule.showPanel();
        }
    }

    private void showUgcErrorPanel() {
        // The error panel is offered only for route plan type 0. Any other type shows a toast and
        // returns before the UGC module is touched.
        if (RouteResultUtils.getRoutePlanType() != 0) {
            // The toast text is a string resource looked up by id and shown in the page's context;
            // page is not null-checked here.
            ToastUtils.showToast(page.getContext(), ResourceUtils.getString(2131821359));
            return;
        }
        if (ugcModule != null) {
            ugcModule.showErrorPanel();
        }
    }

    private void showUgcReportPanel() {
        if (ugcModule != null) {
            ugcModule.showReportPanel();
        }
    }

    private void attachSlideBarCard(RecyclerContainer cardLayer) {
        // A null cardLayer, allowed by the API cast, is handed on unchanged.
        if (slideBarController != null) {
            slideBarController.attachCard(cardLayer);
        }
    }


    /**
     * 取字符串中第一个 hh:mm 作为今天的到达时间，解析失败时返回当前时间
     */
    @NonNull
    private Date parseArriveDate(final String timeStr) {
        if (SwitchableLog.LOGGABLE) {
            String reason = "getArriveDate,mapArriveDateStr---->" + timeStr;
            SwitchableLog.log(TAG, reason);
        }
        // Stays null when nothing matches or parsing throws, which selects the current-time
        // fallback below.
        Date arriveDate = null;
        try {
            // The pattern does not limit the range, so "25:10" also matches. Calendar is lenient
            // by default and rolls that over to 01:10 the next day instead of failing.
            String regEx_time = "[0-9][0-9]:[0-9][0-9]";  // 匹配的格式
            Pattern p_time = Pattern.compile(regEx_time);
            // A null timeStr makes matcher throw NullPointerException, which the catch turns into
            // the current-time fallback.
            Matcher m = p_time.matcher(timeStr);
            // find takes the first match anywhere, so "at 08:45 or 09:10" yields 08:45, and
            // "123:456" yields 23:45.
            if (m.find()) {
                String hhmmStr = m.group();
                // A match always holds exactly one colon, so splitting it always yields index 0
                // and index 1.
                String hh = hhmmStr.split(":")[0]; // 分割 hh:mm
                String mm = hhmmStr.split(":")[1];
                if (SwitchableLog.LOGGABLE) {
                    String reason = "getArriveDate,hh:mm---->" + hh + ":" + mm;
                    SwitchableLog.log(TAG, reason);
                }
                Date currentDate = new Date();
                Calendar arrCal = Calendar.getInstance();
                // Only hour and minute are replaced; the date, seconds and milliseconds stay, so
                // 08:45 parsed at 14:03:27 gives today at 08:45:27 with the current milliseconds.
                arrCal.setTime(currentDate);
                arrCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hh));
                arrCal.set(Calendar.MINUTE, Integer.parseInt(mm));
                arriveDate = arrCal.getTime();
            }
        } catch (Exception e) {
            if (SwitchableLog.LOGGABLE) {
                String reason = "getArriveDate,e---->" + e;
                SwitchableLog.log(TAG, reason);
            }
        }

        if (arriveDate == null) {
            arriveDate = new Date();
        }
        return arriveDate;
    }

    private ApiResult buildMossButtonResult() {
        // The nav bar's moss button view is put into the result as it is, which may itself be
        // null.
        if (navBarController != null) {
            return new ApiResult.ApiResultBuilder().put("paramA", navBarController.getMossButtonView()).build();
        }
        return null;
    }

    private void collapseToolboxPanel() {
        if (toolboxModule != null) {
            // Collapses the toolbox's expanded panel, while onHide releases it instead.
            toolboxModule.collapseExpandedPanel();
        }
    }

    private void collapseYellowBanner() {
        if (yellowBannerController != null) {
            yellowBannerController.collapseMultiYellowBanner();
        }
    }

    private void expandYellowBanner() {
        if (yellowBannerController != null) {
            yellowBannerController.expandMultiYellowBanner();
        }
    }

    private void hideNearbySearchPanel() {
        if (nearbySearchModule != null) {
            nearbySearchModule.hidePanel();
        }
    }

    private void hidePlateInputPanel() {
        if (SwitchableLog.LOGGABLE) {
            String reason = "hidePlateInputPanel --> mCarPlateController = " + plateInputModule;
            SwitchableLog.log(TAG, reason);
        }
        if (plateInputModule != null) {
            plateInputModule.hidePanel();
        }
    }

    private void hidePlateLimitSettingPanel() {
        if (SwitchableLog.LOGGABLE) {
            String reason = "hidePlateLimitSettingPanel --> mPlateLimitSettingController = " + plateLimitController;
            SwitchableLog.log(TAG, reason);
        }
        if (plateLimitController != null) {
            plateLimitController.dismissPlateView();
        }
    }

    private void hideRouteExplainFullView() {
        // Hides the full view only if it is showing.
        if (routeExplainController != null && routeExplainController.isFullViewShowing()) {
            routeExplainController.hideFullView();
        }
    }

    private void dismissConflictingBubbles() {
        if (bubbleController != null) {
            // Handles API type 262166; with no bubble controller nothing is dismissed.
            bubbleController.dismissConflictingBubble();
        }
    }

    private void hideAxleSettingPanel() {
        if (SwitchableLog.LOGGABLE) {
            String reason = "hideAxleSettingPanel --> mCarAxleSettingController = " + axleModule;
            SwitchableLog.log(TAG, reason);
        }
        if (axleModule != null) {
            axleModule.dismissPanel();
        }
    }

    private ApiResult buildNavBarStatusResult() {
        boolean mossBtnShowing = false;
        if (navBarController != null) {
            // The flag stays false without a controller, so the result always holds a Boolean.
            mossBtnShowing = navBarController.isMossBtnShowing();
        }
        return new ApiResult.ApiResultBuilder().put("paramA", mossBtnShowing).build();
    }

    /**
     * False when the guide controller is absent.
     */
    private boolean shouldShowPickUpLimitGuide() {
        return guideController != null ? guideController.shouldShowPickUpLimitGuide() : false;
    }

    /**
     * The computed minimum is only logged and never returned. Tab times are scaled by 1000, e.g.
     * tabs of 600 s and 540 s give 540000 ms.
     */
    private void logMinEtaMs(String hhmmStr) {
        long minEtaMs = 0L;
        // page is read without a null check, so this needs a page as well.
        RouteTabData tabData = page.getRouteResult();
        // A null result or a non-positive tab count logs 0 rather than a minimum.
        if (tabData == null || tabData.getTabCount() <= 0) {
            minEtaMs = 0L;
        } else if (tabData.getTabCount() == 0) {
            minEtaMs = tabData.getTabInfos().get(0).getTime() * 1000L;
        } else {
            // Starting from Long.MAX_VALUE means the first tab always replaces it. The 1000L
            // literal keeps the product in long arithmetic.
            minEtaMs = Long.MAX_VALUE;
            // Each tab is read by index from getTabInfos, so that list must hold at least
            // getTabCount entries.
            for (int i = 0; i < tabData.getTabCount(); i++) {
                long eta2 = tabData.getTabInfos().get(i).getTime() * 1000L;
                if (SwitchableLog.LOGGABLE) {
                    String reason = "onClickArriveTimeBubble,getMinEtaMs,route index:" + i + ",eta:" + eta2;
                    SwitchableLog.log(TAG, reason);
                }
                // The strict less-than keeps the earlier tab on ties: 600, 540 and 540 seconds end
                // at 540000 ms, taken from the second tab.
                if (eta2 < minEtaMs) {
                    minEtaMs = eta2;
                }
            }
        }

        if (SwitchableLog.LOGGABLE) {
            // Integer division truncates the minutes, e.g. 545000 ms is logged as 9.
            String reason = "getMinEtaMs:" + minEtaMs + ",min:" + minEtaMs / 1000 / 60;
            SwitchableLog.log(TAG, reason);
        }
    }

    private void showUgcFromYellowBanner(Object[] param) {
        // The array is logged only when non-null; the chosen bundle is logged again below either
        // way.
        if (SwitchableLog.LOGGABLE && param != null) {
            String reason = "onClickYellowBannerShowUgc: " + Arrays.toString(param);
            SwitchableLog.log(TAG, reason);
        }

        // Without a UGC module the parameter is not inspected at all.
        if (ugcModule != null) {
            Bundle bundle = null;
            // The bundle is taken only from a single-element array whose element is a Bundle.
            // Anything else leaves it null, and the yellow banner click is not forwarded.
            if (param != null && param.length == 1 && param[0] instanceof Bundle) {
                bundle = (Bundle) param[0];
            }

            if (SwitchableLog.LOGGABLE) {
                String reason = "onClickYellowBannerShowUgc: " + bundle;
                SwitchableLog.log(TAG, reason);
            }

            if (bundle != null) {
                ugcModule.onClickYellowBanner(bundle);
            }
        }

    }

    private void registerUgcInteraction() {
        // Registration goes entirely through the UGC module; nothing is stored here.
        if (ugcModule != null) {
            ugcModule.registerUgcInteraction();
        }
    }
    private void showChargingStationPanel() {
        if (nearbySearchModule != null) {
            // Charging stations open through the nearby search module, so nothing happens when
            // that module is absent.
            nearbySearchModule.showChargingStation();
        }
    }

}
