/*
 * Runs the center panel of a route result page. It takes its sub-modules out of the shared module
 * map, gives them container views, and drives them from route-result state changes and page
 * lifecycle callbacks. Other parts of the page reach it through the ApiExecutor from getPageInfo:
 * execute answers numbered queries with one-entry ApiResult objects keyed "paramA", and handle
 * applies numbered commands. Until bindModules runs, every module field is null and each method
 * that uses one skips that work. The inherited field page supplies the route index, load state and
 * long-distance model behind most decisions.
 */
package com.baidu.navisdk.module.routeresult.view.panel.center;

import android.os.SystemClock;
import android.view.View;

import com.baidu.baidunavis.maplayer.OverlayTapListener;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.apirequest.Api;
import com.baidu.navisdk.apirequest.ApiExecutor;
import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.module.routepreference.CarPlateModel;
import com.baidu.navisdk.module.routeresult.logic.plate.CarPlateManager;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresult.view.support.module.longdistance.RouteResultLongDistanceController;
import com.baidu.navisdk.module.routeresult.view.support.module.nearbysearch.NearbySearchModule;
import com.baidu.navisdk.module.routeresult.view.support.module.notify.SafeguardBannerModule;
import com.baidu.navisdk.module.routeresult.view.support.module.operate.OperateButtonModule;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.ToolboxModule;
import com.baidu.navisdk.module.routeresult.view.support.module.yellowbanner.YellowBannerController;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.LongDistanceUtils;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.concurrent.ConcurrentHashMap;

import app.page.contract.PageContract;
import level.LevelModule;
import moduleparams.BaseModuleParams;
import moduleparams.MapModuleParams;
import app.layout.NavModule;
import app.layout.SubModule;
import app.routeresult2.RouteResultPageModelManager;
import permit.PermitInfo;
import viewmodule.ViewModule;

/**
 * Each panel action is forwarded to a sub-module or to the panel view, and nearly every forward
 * tests its target for null first. Only the methods that read page directly, such as
 * updateLongDisActions or onShow, assume it is set.
 */
public class CenterPanelPresenter extends CenterPanel.CenterPanelPresenter {

    private static final String TAG = "CenterPanelPresenter";
    /**
     * Holds the same object as the contractView passed to the constructor, cast so the
     * panel-specific view calls can be reached. It is null only when the constructor got a null
     * view, which is why most methods test it.
     */
    private final CenterPanel.CenterPanelView panelListener;

    private YellowBannerController yellowBannerModule;
    private NearbySearchModule nearbySearchModule;
    private RouteResultLongDistanceController longDistanceModule;
    private SafeguardBannerModule notifyModule;
    private LevelModule levelModule;
    private ToolboxModule toolboxModule;
    private volatile boolean active;
    private OverlayTapListener mapLayer;
    private OperateButtonModule operateModule;

    /**
     * The cast on the assignment below throws ClassCastException if the contract view does not
     * implement CenterPanel.CenterPanelView.
     */
    public CenterPanelPresenter(
            PageContract.ContractView contractView, ConcurrentHashMap<NavModule, ViewModule> modules){
        super(contractView, modules);
        panelListener = (CenterPanel.CenterPanelView) contractView;
    }

    /**
     * Each field gets what getSubModule returns for its NavModule key, cast to the concrete
     * controller type; a wrong type stored under a key fails here with ClassCastException rather
     * than later.
     */
    protected void bindModules() {
        toolboxModule = (ToolboxModule) getSubModule(NavModule.TOOLBOX);
        levelModule = (LevelModule) getSubModule(NavModule.LEVEL);
        notifyModule = (SafeguardBannerModule) getSubModule(NavModule.NOTIFY_BANNER);
        longDistanceModule = (RouteResultLongDistanceController) getSubModule(NavModule.LONG_DISTANCE);
        nearbySearchModule = (NearbySearchModule) getSubModule(NavModule.NEARBY_SEARCH);
        yellowBannerModule = (YellowBannerController) getSubModule(NavModule.YELLOW_BANNER);
        operateModule = (OperateButtonModule) getSubModule(NavModule.OPERATE_BTN);
    }

    /**
     * The level sub-module gets the panel's root layout as its containerView. The operate-button
     * sub-module gets the drag button as its contentView, so it receives an existing view to
     * manage rather than a parent to fill.
     */
    public void initSubModules() {
        BaseModuleParams baseModuleParams = new BaseModuleParams();
        baseModuleParams.containerView = panelListener.getRootLayout();
        notifySubModuleData(SubModule.SUB_LEVEL, baseModuleParams);

        BaseModuleParams operateParams = new BaseModuleParams();
        operateParams.contentView = panelListener.getDragButton();
        notifySubModuleData(SubModule.SUB_OPERATE_BTN, operateParams);
    }

    /**
     * Answers with the panel's collapsed flag, falling back to FALSE when there is no panel view,
     * so callers get a Boolean in both cases.
     */
    private ApiResult buildRouteStateRequest() {
        if (panelListener == null) {
            return new ApiResult.ApiResultBuilder()
                    .put("paramA", Boolean.FALSE)
                    .build();
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", panelListener.isCollapsed())
                .build();
    }

    /**
     * Answers whether the toolbox reports its favorite-route item as explored; with no toolbox the
     * answer is FALSE rather than a missing value.
     */
    private ApiResult buildToolboxStateRequest() {
        if (toolboxModule != null) {
            return new ApiResult.ApiResultBuilder()
                    .put("paramA", toolboxModule.isFavoriteRouteExplored())
                    .build();
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", Boolean.FALSE)
                .build();
    }

    /**
     * Reads the flag from the BNRoutePlaner singleton on each call and logs it only when
     * SwitchableLog.LOGGABLE is set.
     */
    private boolean isInternationalRoutePlan() {
        boolean flag = BNRoutePlaner.getInstance().isInternationalRoutePlan();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.d("CenterPanelPresenter", "isInternationalRP --> isInternationalRP = " + flag);
        }
        return flag;
    }

    /**
     * Same pattern as isInternationalRoutePlan: a fresh read from the planner singleton, with
     * logging only when it is switched on.
     */
    private boolean isOfflineCalcMode() {
        boolean flag = BNRoutePlaner.getInstance().isOfflineCalc();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.d("CenterPanelPresenter", "isOfflineCalcMode --> isOfflineCalcMode = " + flag);
        }
        return flag;
    }

    /**
     * A single short-circuit expression: true only when the toolbox exists and reports
     * only-more-button mode, so a missing toolbox yields false without a second branch.
     */
    private ApiResult buildToolboxEnabledRequest() {
        return new ApiResult.ApiResultBuilder()
                .put("paramA", toolboxModule != null && toolboxModule.isOnlyShowMoreBtn())
                .build();
    }

    /**
     * Unlike the toolbox builders, a missing long-distance module stores null under "paramA"
     * instead of FALSE, so readers of this result must handle a null value.
     */
    private ApiResult buildLongDistanceStateRequest() {
        if (longDistanceModule != null) {
            return new ApiResult.ApiResultBuilder()
                    .put("paramA", longDistanceModule.isSubHighLight())
                    .build();
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", null)
                .build();
    }

    /**
     * Answers whether the toolbox reports its vehicle-limit item as explored; FALSE when there is
     * no toolbox.
     */
    private ApiResult buildToolboxVisibleRequest() {
        if (toolboxModule != null) {
            return new ApiResult.ApiResultBuilder()
                    .put("paramA", toolboxModule.isVehicleLimitExplored())
                    .build();
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", Boolean.FALSE)
                .build();
    }

    /**
     * True only when the yellow banner module exists and reports a banner for the route currently
     * selected on the page. The route index is read at call time, so switching routes changes the
     * answer.
     */
    private ApiResult buildVehicleLimitRequest() {
        boolean isVehicleLimitWithCarPlate = yellowBannerModule != null &&
                yellowBannerModule.hasYellowBanner(page.getCurrentRouteIndex());
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.d("CenterPanelPresenter", "isVehicleLimitWithCarPlate --> isVehicleLimitWithCarPlate = "
                    + isVehicleLimitWithCarPlate);
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", isVehicleLimitWithCarPlate)
                .build();
    }

    /**
     * This builder and the view builders below return null itself, not an empty result, when
     * panelListener is missing. The caller of execute then sees the same null as for an unknown
     * api type.
     */
    private ApiResult buildRouteRequest() {
        if (panelListener == null) {
            return null;
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", panelListener.getTrafficView())
                .build();
    }

    private ApiResult buildJourneyRequest() {
        if (panelListener == null) {
            return null;
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", panelListener.getHeaderView())
                .build();
    }

    private ApiResult buildFeatureRequest() {
        if (panelListener == null) {
            return null;
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", panelListener.getBottomBarView())
                .build();
    }

    private ApiResult buildNavRequest() {
        if (panelListener == null) {
            return null;
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", panelListener.getRoutePreview())
                .build();
    }

    private ApiResult buildCarRequest() {
        if (panelListener == null) {
            return null;
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", panelListener.getGuideView())
                .build();
    }

    private ApiResult buildTrafficRequest() {
        if (panelListener == null) {
            return null;
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", panelListener.getEndView())
                .build();
    }

    private ApiResult buildSummaryRequest() {
        if (panelListener == null) {
            return null;
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", panelListener.getOfflineToOnlineButton())
                .build();
    }

    private ApiResult buildTipRequest() {
        if (panelListener == null) {
            return null;
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", panelListener.getSummaryView())
                .build();
    }

    private ApiResult buildDetailRequest() {
        if (panelListener == null) {
            return null;
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", panelListener.getStartView())
                .build();
    }

    private ApiResult buildMapRequest() {
        if (panelListener == null) {
            return null;
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", panelListener.getSearchView())
                .build();
    }

    /**
     * Despite the name, the value sent is the banner count for the current route from
     * getYellowBannerIndex, or -1 when it cannot be asked.
     */
    private ApiResult buildYellowBannerRequest() {
        return new ApiResult.ApiResultBuilder()
                .put("paramA", getYellowBannerIndex())
                .build();
    }

    /**
     * The -1 default separates "nothing to ask" (no module or no page) from a real count of 0. For
     * example, a current route with three banners gives 3, one with none gives 0, and a missing
     * module gives -1.
     */
    private int getYellowBannerIndex() {
        int yellowBannerIndex = -1;
        if (yellowBannerModule != null && page != null) {
            yellowBannerIndex = yellowBannerModule.getYellowBannerCount(
                    page.getCurrentRouteIndex());
        }
        return yellowBannerIndex;
    }

    /**
     * Runs a synchronous request through page.executeRequest and reads the Boolean under "paramA";
     * a null result counts as false.
     */
    public boolean hasPlateFlag() {
        ApiResult apiResult = page.executeRequest(new RouteResultConfig(262194));
        return apiResult != null && apiResult.getBoolean("paramA");
    }

    /**
     * Expects exactly two arguments, an Integer index followed by a String message. For example,
     * args {2, "text"} shows "text" at index 2, while {"text", 2}, a single argument or three
     * arguments are ignored without error.
     */
    private void handleYellowBannerResult(ApiParam apiParam) {
        if (apiParam == null || apiParam.isEmpty()) {
            return;
        }
        // args is read only after the null and isEmpty checks above, so an absent parameter
        // returns before its array is touched.
        if (apiParam.args.length != 2) {
            return;
        }
        if (apiParam.args[0] instanceof Integer && apiParam.args[1] instanceof String) {
            if (yellowBannerModule == null) {
                return;
            }
            yellowBannerModule.showSingleYellowBannerMessage((Integer) apiParam.args[0],
                    (String) apiParam.args[1]);
        }
    }

    public void setSingleBannerType(int type) {
        if (yellowBannerModule != null) {
            yellowBannerModule.setSingleBannerType(type);
        }
    }

    private void setToolboxExpanded(boolean isExpanded) {
        if (toolboxModule != null) {
            toolboxModule.setPackedUpEnabled(isExpanded);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden primary button also gives up its layout space.
     */
    private void setLongDisVisibility(boolean isVisible) {
        if (panelListener != null && panelListener.getPrimaryButton() != null) {
            panelListener.getPrimaryButton().setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Picks one of three branches. With route detail not shown, the layer, the primary button and
     * the page flag all follow isVisible. With detail shown while a search runs or is done, the
     * layer and page flag follow isVisible but the button is forced visible. Otherwise all three
     * are hidden and the toolbox focus refresh is forced. The module-dependent steps run only when
     * longDistanceModule is present.
     */
    private void updateLongDistanceActions(boolean isVisible) {
        // Focus goes back to the toolbox buttons only when long distance is not being shown; the
        // last branch overrides this when it hides everything.
        boolean isToolboxVisible = !isVisible;
        if (!page.isRouteDetailShown()) {
            if (longDistanceModule != null) {
                longDistanceModule.setLayerVisible(isVisible);
                setLongDisVisibility(isVisible);
                page.setLongDistanceVisible(isVisible);
            }
        } else if (page.isRouteSearching() || page.isRouteSearchDone()) {
            if (longDistanceModule != null) {
                longDistanceModule.setLayerVisible(isVisible);
                setLongDisVisibility(true);
                page.setLongDistanceVisible(isVisible);
            }
        } else {
            if (longDistanceModule != null) {
                longDistanceModule.setLayerVisible(false);
                page.setLongDistanceVisible(false);
                setLongDisVisibility(false);
                isToolboxVisible = true;
            }
        }
        // Both refreshes call setFocusView, the bottom layout first and then the primary button,
        // so this order decides which view is passed last.
        if (isToolboxVisible) {
            refreshFirstButton();
            refreshSecondButton();
        }
    }

    private void updateLongDistanceProgress(int progress) {
        if (longDistanceModule != null) {
            longDistanceModule.setPassType(progress);
        }
    }

    /**
     * Dragging is enabled only when the yellow banner module allows the message button. The height
     * passed to the view is the banner count for the current route when that route is available,
     * and 0 otherwise. For example, three banners on an available route give setHeight(3); with no
     * module and an available route the value is -1.
     */
    private void updateYellowMessageButton() {
        boolean isScrollEnabled = yellowBannerModule != null &&
                yellowBannerModule.isYellowMessageButtonAllowed("updateYellowMessageButton");
        panelListener.setDragEnabled(isScrollEnabled);
        if (page.isRouteAvailable(page.getCurrentRouteIndex())) {
            panelListener.setHeight(getYellowBannerIndex());
        } else {
            panelListener.setHeight(0);
        }
    }

    /**
     * The index becomes the toolbox's maximum visible button count. updateOnlyMoreButton can pass
     * -1 here when not even one button fits.
     */
    public void updateToolboxItem(int index) {
        if (toolboxModule != null) {
            toolboxModule.setMaxBtnShowCount(index);
        }
    }

    /**
     * Measures the free height above the bottom panel and reports how many toolbox buttons fit. It
     * returns early without any change when page, the bottom panel, its view or panelListener is
     * missing.
     */
    private void updateOnlyMoreButton() {
        if (page == null) {
            return;
        }
        if (page.getBottomPanel() == null) {
            return;
        }
        View bottomView = page.getBottomPanel().getView();
        if (bottomView == null || panelListener == null) {
            return;
        }
        // Uses the bottom panel's current measured height, so a panel that has not been laid out
        // yet reports 0 and the whole screen counts as free.
        int panelHeight = bottomView.getHeight();
        // In landscape the screen width is taken as the available height; in portrait the screen
        // height is used.
        int screenHeight = ScreenMetrics.getInstance().isLandscape() ?
                ScreenMetrics.getInstance().getScreenWidth() :
                ScreenMetrics.getInstance().getScreenHeight();
        // Available height is the screen minus the bottom panel, minus the current slide offset
        // and a 6dp margin, all in dp-converted pixels.
        int bottomHeight = screenHeight - panelHeight -
                ScreenMetrics.getInstance().dp(RouteResultPageModelManager.currentSlideY) -
                ScreenMetrics.getInstance().dp(6);
        int divider = ScreenMetrics.getInstance().dp(4);
        // In long-distance mode three 42dp rows plus 3 raw pixels are reserved; otherwise nothing
        // is reserved.
        int longDistanceD = page.getLongDistanceModel().isLongDistance ?
                ScreenMetrics.getInstance().dp(42) * 3 + 3 : 0;
        int btnH = ScreenMetrics.getInstance().dp(42);
        // find how many toolbox buttons still fit above the bottom panel
        for (int i = 0; i < 4; i++) {
            // Worked example at density 1: a screen of 800, a panel of 300 and a slide of 100 give
            // bottomHeight 394. With long distance on, the result is 394-8-129-42 = 215 minus
            // spacing, giving 215, 173, 130 and 87 for i = 0..3, so the loop reaches i == 3 and
            // passes 3. With bottomHeight 250 it gives 71, 29 and then -14 at i = 2, so index 1 is
            // passed.
            int result = bottomHeight - divider * 2 - computeButtonSpacing(i) - longDistanceD -
                    btnH;
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.d("CenterPanelPresenter", "setShouldShowOnlyMoreBtn --> i = " + i + " diff = " + result);
            }
            // The first i whose result turns negative is the first count that no longer fits, so i
            // - 1 is passed; this is -1 when i is 0.
            if (result < 0) {
                int index = i - 1;
                updateToolboxItem(index);
                break;
            } else if (i == 3) {
                int index = i;
                updateToolboxItem(index);
                break;
            }
        }
    }

    /**
     * Height taken by index stacked 42dp buttons plus one raw pixel between neighbours. For
     * example, index 2 gives 84dp + 1 and index 3 gives 126dp + 2; zero or negative indexes take
     * no space.
     */
    private int computeButtonSpacing(int index) {
        if (index <= 0) {
            return 0;
        }
        return ScreenMetrics.getInstance().dp(42) * index + index - 1;
    }

    /**
     * Moves focus to the panel's bottom layout.
     */
    private void refreshFirstButton() {
        if (panelListener != null) {
            panelListener.setFocusView(panelListener.getBottomLayout());
        }
    }

    /**
     * Moves focus to the primary button, the same view whose visibility setLongDisVisibility
     * controls.
     */
    private void refreshSecondButton() {
        if (panelListener != null) {
            panelListener.setFocusView(panelListener.getPrimaryButton());
        }
    }

    /**
     * A new anonymous executor is built on each call. execute answers queries by returning a
     * result, handle applies commands and returns nothing, and a type code that appears in neither
     * switch is ignored.
     */
    @Override
    protected ApiExecutor getPageInfo() {
        return new ApiExecutor() {
            @Override
            public ApiResult execute(Api api) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.d("CenterPanelPresenter", getName() + ".executeApi --> api = " + api);
                }
                // The null check must come before api.getApiType(), which would otherwise throw
                // NullPointerException.
                if (api == null) {
                    return null;
                }
                // Type codes are plain int constants, and each one maps to exactly one builder.
                // Any code not listed, including the command codes that handle accepts, falls
                // through to the null return below.
                switch (api.getApiType()) {
                    case 131073:
                        return buildMapRequest();
                    case 131074:
                        return buildYellowBannerRequest();
                    case 131075:
                        return buildDetailRequest();
                    case 131079:
                        return buildToolboxVisibleRequest();
                    case 131092:
                        return buildTrafficRequest();
                    case 131093:
                        return buildRouteRequest();
                    case 131094:
                        return buildSummaryRequest();
                    case 131095:
                        return buildRouteStateRequest();
                    case 131096:
                        return buildTipRequest();
                    case 131104:
                        return buildNavRequest();
                    case 131105:
                        return buildCarRequest();
                    case 131106:
                        return buildVehicleLimitRequest();
                    case 131107:
                        return buildToolboxStateRequest();
                    case 131108:
                        return buildToolboxEnabledRequest();
                    case 131110:
                        return buildFeatureRequest();
                    case 131124:
                        return buildJourneyRequest();
                    case 131129:
                        return buildLongDistanceStateRequest();
                    case 131130:
                        return buildLongDistanceProgressRequest();
                    case 131132: {
                        // The route index is read from the page when the query arrives, so the
                        // answer follows the route selected at that moment.
                        int routeIndex = page.getCurrentRouteIndex();
                        return buildYellowBannerItemRequest(routeIndex);
                    }
                    case 131133:
                        return buildYellowBannerTypeRequest();

                    default:
                        break;
                }
                return null;
            }

            @Override
            public void handle(Api api) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.d("CenterPanelPresenter", getName() + ".executeApi --> api = " + api);
                }
                if (api == null) {
                    return;
                }
                // The parameter may be null; only the cases that read it (131076 through
                // handleYellowBannerResult, and 131080) test it first.
                ApiParam apiParam = api.getParam();
                switch (api.getApiType()) {
                    case 131076:
                        handleYellowBannerResult(apiParam);
                        break;
                    case 131077:
                        // The three banner types are passed to yellowBannerModule one after
                        // another in this order; each call does nothing when the module is
                        // missing.
                        setSingleBannerType(11);
                        setSingleBannerType(12);
                        setSingleBannerType(17);
                        break;
                    case 131078:
                        if (longDistanceModule != null) {
                            longDistanceModule.hideServicePanel();
                        }
                        break;
                    case 131080:
                        if (panelListener != null && apiParam != null &&
                                apiParam.args != null && apiParam.args.length > 0) {
                            // The first argument is cast to Boolean with no type check, so a
                            // non-Boolean value throws ClassCastException here.
                            panelListener.setCollapsed((Boolean) apiParam.args[0]);
                        }
                        break;
                    case 131081:
                        if (panelListener != null) {
                            panelListener.setSummaryVisible(true);
                        }
                        break;
                    case 131088:
                        setSingleBannerType(8);
                        break;
                    // Both codes lead to the same action: closing every banner held by the
                    // safeguard banner module.
                    case 131089:
                    case 131090:
                        if (notifyModule != null) {
                            notifyModule.closeBanners();
                        }
                        break;
                    case 131091:
                        if (panelListener != null) {
                            // The panel view resets itself to the page's current state, not to a
                            // state carried by the api parameter.
                            panelListener.resetState(page.getPageState());
                        }
                        break;
                    case 131097:
                        if (toolboxModule != null) {
                            toolboxModule.updateAllItemsIfReady();
                        }
                        break;
                    case 131111:
                        if (panelListener != null) {
                            panelListener.setDragEnabled(true);
                        }
                        break;
                    case 131112:
                        if (panelListener != null) {
                            panelListener.setDragEnabled(false);
                        }
                        break;
                    case 131125:
                        if (longDistanceModule != null) {
                            longDistanceModule.onRoadClick(false);
                        }
                        break;
                    case 131126:
                        if (longDistanceModule != null) {
                            longDistanceModule.onServiceClick(false);
                        }
                        break;
                    case 131127:
                        if (longDistanceModule != null) {
                            longDistanceModule.performCityClick(false);
                        }
                        break;
                    case 131128:
                        if (longDistanceModule != null) {
                            longDistanceModule.onWeatherClick(false);
                        }
                        break;
                    // Copies the car plate model from the CarPlateManager singleton into the page,
                    // shows its plate number as the page title, and then lets the toolbox react to
                    // the changed route preference. The page steps are skipped when page is null,
                    // but the toolbox step still runs.
                    case 131131:
                        if (page != null) {
                            CarPlateModel model = CarPlateManager.getInstance().getCarPlateModel();
                            page.setCarPlateModel(model);
                            page.setTitle(model.getPlateNumber());
                        }
                        if (toolboxModule != null) {
                            toolboxModule.handleRoutePreferenceChange();
                        }
                        break;
                    // Recomputes drag permission and panel height from the current yellow banner
                    // state.
                    case 131134:
                        updateYellowMessageButton();
                        break;
                    default:
                        break;
                }
            }


            // Used as the prefix of both log lines in execute and handle.
            @Override
            public String getName() {
                return "CenterPanelPresenter_ApiExecutor";
            }
        };
    }

    /**
     * Hands out the yellow banner module's listener object; with no module the result carries null
     * under "paramA".
     */
    public ApiResult buildYellowBannerTypeRequest() {
        if (yellowBannerModule != null) {
            return new ApiResult.ApiResultBuilder()
                    .put("paramA", yellowBannerModule.getYellowBannerListener())
                    .build();
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", null)
                .build();
    }

    /**
     * Answers with the banner models for the given route index; null under "paramA" when there is
     * no yellow banner module.
     */
    public ApiResult buildYellowBannerItemRequest(int routeIndex) {
        if (yellowBannerModule != null) {
            return new ApiResult.ApiResultBuilder()
                    .put("paramA",
                            yellowBannerModule.getRouteYellowBannerModels(routeIndex))
                    .build();
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", null)
                .build();
    }

    /**
     * With no long-distance module the whole result is null rather than a result holding null,
     * unlike buildLongDistanceStateRequest.
     */
    private ApiResult buildLongDistanceProgressRequest() {
        if (longDistanceModule == null) {
            return null;
        }
        int highLight = -1;
        if (longDistanceModule != null) {
            highLight = longDistanceModule.getHighLightType();
        }
        return new ApiResult.ApiResultBuilder()
                .put("paramA", highLight)
                .build();
    }

    /**
     * Returns the toolbox's maximum shown-button count, or 2 when there is no toolbox.
     */
    int getPanelState() {
        if (toolboxModule != null) {
            return toolboxModule.getMaxShowCount();
        }
        return 2;
    }

    /**
     * The single yellow banner is shown only when isBottom is true, but the message button and
     * panel height are updated in both cases.
     */
    public void updateBannersOnShow(boolean isBottom) {
        if (yellowBannerModule != null && isBottom) {
            yellowBannerModule.showSingleYellowBanner(page.getCurrentRouteIndex());
        }
        updateYellowMessageButton();
    }

    @Override
    protected void initLoadingPanel() {
    }

    public void initViews() {
    }

    /**
     * Sends the dismiss event before resetting and clearing; onHide runs reset before dismiss, so
     * the two paths do not share one order.
     */
    public void resetLongDistanceView() {
        if (longDistanceModule != null) {
            longDistanceModule.sendDismissEvent();
            longDistanceModule.resetState();
            longDistanceModule.clearState();
        }
    }

    public void refreshLevelModule() {
        if (levelModule != null) {
            levelModule.refreshLevel();
        }
    }

    public void refreshLongDistance() {
        if (longDistanceModule != null) {
            longDistanceModule.hideLayerOnClickCleanBtn();
        }
    }

    // 黄条
    public void clearYellowBanners() {
        // Hides the single banner and then asks the module to refresh, so the refresh sees the
        // banner already hidden.
        if (yellowBannerModule != null) {
            yellowBannerModule.hideSingleYellowBanner();
            yellowBannerModule.refreshYellowBanner();
        }
    }

    // 黄条
    @Override
    public int getRouteIndex() {
        // The index comes from the yellow banner module's own record, not from page; it is 0 when
        // the module is missing.
        if (yellowBannerModule != null) {
            return yellowBannerModule.getCurrentRouteIndex();
        }
        return 0;
    }

    // 黄条
    public void showYellowBannerMessage(int index, String message) {
        // Shows message at index through the module; it does nothing when the module is missing.
        if (yellowBannerModule != null) {
            yellowBannerModule.showSingleYellowBannerMessage(index, message);
        }
    }

    // 黄条
    public boolean onYellowBannerAction(int index, String content, int type, String data,
                                        PermitInfo permitInfo) {
        // Returns false when there is no module; otherwise returns whatever the module reports for
        // showing the permit banner.
        if (yellowBannerModule == null) {
            return false;
        }
        return yellowBannerModule.showPermitYellowBanner(index, content, type, data,
                permitInfo);
    }

    public void clearPassData() {
        if (longDistanceModule != null) {
            longDistanceModule.clearPassData();
        }
    }

    /**
     * Nothing happens at all without a panel view, including the banner clearing and the
     * sub-module notice. Route start stays allowed during loading, long distance is hidden through
     * updateLongDisActions(false, 0), and four sub-modules are told the state is LOADING.
     */
    private void onLoadingState(RoutePreferType preference) {
        if (panelListener != null) {
            panelListener.setRouteAllowed(true);
            panelListener.enterLoadingState(preference);
            clearYellowBanners();
            updateLongDisActions(false, 0);
            notifySubModulesState(preference, RouteResultState.LOADING,
                    SubModule.SUB_LONG_DISTANCE_BUTTON, SubModule.SUB_SINGLE_YELLOW_BANNER,
                    SubModule.SUB_TOOLBOX_PACK_UP, SubModule.SUB_OPERATE_BTN);
        }
    }

    private void onEnterLightNav(RoutePreferType preference) {

    }

    /**
     * Stamps the long-distance model with SystemClock.elapsedRealtime, a clock that wall-clock
     * changes do not move. The toolbox button count is then recomputed before long distance is
     * shown, because updateOnlyMoreButton reserves space from isLongDistance. Route start follows
     * page.canStartNavigation.
     */
    private void onTabSuccessState(RoutePreferType preference) {
        page.getLongDistanceModel().timestamp = SystemClock.elapsedRealtime();
        updateOnlyMoreButton();
        updateLongDisActions(true, 0);
        if (panelListener != null) {
            panelListener.setRouteAllowed(page.canStartNavigation());
            panelListener.enterSuccessState(preference);
        }
        refreshLevelModule();
    }

    /**
     * Panel view steps run first, then the level refresh and the sub-module notices, and last the
     * single yellow banner for the current route, so that banner appears only after its sub-module
     * has been told PART_SUCCESS.
     */
    private void onPartSuccessState(RoutePreferType preference) {
        if (panelListener != null) {
            panelListener.setRouteAllowed(page.canStartNavigation());
            panelListener.enterSuccessState(preference);
            panelListener.resetState(preference);
        }
        refreshLevelModule();
        notifySubModulesState(preference, RouteResultState.PART_SUCCESS,
                SubModule.SUB_NOTIFY_BANNER, SubModule.SUB_TOOLBOX_PACK_UP,
                SubModule.SUB_LONG_DISTANCE_BUTTON, SubModule.SUB_OPERATE_BTN);
        if (yellowBannerModule != null) {
            yellowBannerModule.showSingleYellowBanner(page.getCurrentRouteIndex());
        }
    }

    /**
     * Clears old banners first, then follows the tab-success steps and also tells the view the
     * request is complete. Its notice reaches a different set of three sub-modules than the
     * part-success notice.
     */
    private void onYawingSuccessState(RoutePreferType preference) {
        clearYellowBanners();
        page.getLongDistanceModel().timestamp = SystemClock.elapsedRealtime();
        updateOnlyMoreButton();
        updateLongDisActions(true, longDistanceModule != null ? longDistanceModule.getHighLightType() : 0);
        if (panelListener != null) {
            panelListener.setRouteAllowed(page.canStartNavigation());
            panelListener.enterSuccessState(preference);
            panelListener.onRequestComplete(preference);
        }
        notifySubModulesState(preference, RouteResultState.YAWING_SUCCESS,
                SubModule.SUB_SINGLE_YELLOW_BANNER, SubModule.SUB_LONG_DISTANCE_BUTTON,
                SubModule.SUB_TOOLBOX_PACK_UP);
    }

    /**
     * Only the panel view and the toolbox pack-up sub-module learn of the YAWING state here.
     */
    private void onYawingState(RoutePreferType preference) {
        if (panelListener != null) {
            panelListener.changeToYawingState(preference);
        }
        notifySubModulesState(preference, RouteResultState.YAWING,
                SubModule.SUB_TOOLBOX_PACK_UP);
    }

    /**
     * A failure hides long distance and tells only the operate-button sub-module.
     */
    private void onFailureState(RoutePreferType preference) {
        if (panelListener != null) {
            panelListener.enterFailureState(preference);
        }
        updateLongDisActions(false, 0);
        notifySubModulesState(preference, RouteResultState.FAILURE, SubModule.SUB_OPERATE_BTN);
    }

    /**
     * Long distance is shown only when the route model is long-distance and show is true. Any
     * other combination, such as show true on a short route, goes to the hide path, which also
     * moves focus back to the toolbox buttons.
     */
    private void updateLongDisActions(boolean show, int progress) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.d("CenterPanelPresenter", "updateLongDisActions --> isLongDistance = " +
                    page.getLongDistanceModel().isLongDistance + ", show = " + show);
        }
        if (page.getLongDistanceModel().isLongDistance && show) {
            updateLongDistanceActions(true);
        } else {
            updateLongDistanceActions(false);
        }
    }

    /**
     * Forwards the value to showSingleYellowBanner; it does nothing without a yellow banner
     * module.
     */
    private void updateYellowBannerProgress(int progress) {
        if (yellowBannerModule != null) {
            yellowBannerModule.showSingleYellowBanner(progress);
        }
    }

    /**
     * Same pattern as hasPlateFlag, with a different request code; a null result counts as false.
     */
    public boolean hasConfigFlag() {
        ApiResult apiResult = page.executeRequest(new RouteResultConfig(262162));
        return apiResult != null && apiResult.getBoolean("paramA");
    }

    /**
     * Gives each sub-module its container. The toolbox pack-up gets the search container, the
     * notify banner the traffic container, the long-distance button the bottom layout, the nearby
     * search filter the map container, and the single yellow banner the summary container. The
     * long-distance button alone gets MapModuleParams, because it also receives the map layer
     * field.
     */
    public void bindSubModuleData() {
        BaseModuleParams toolboxParams = new BaseModuleParams();
        toolboxParams.containerView = panelListener.getSearchContainer();
        notifySubModuleData(SubModule.SUB_TOOLBOX_PACK_UP, toolboxParams);
        BaseModuleParams etaParams = new BaseModuleParams();
        etaParams.containerView = panelListener.getTrafficContainer();
        notifySubModuleData(SubModule.SUB_NOTIFY_BANNER, etaParams);
        MapModuleParams longDisBtnRelParams = new MapModuleParams();
        longDisBtnRelParams.containerView = panelListener.getBottomLayout();
        longDisBtnRelParams.layer = mapLayer;
        notifySubModuleData(SubModule.SUB_LONG_DISTANCE_BUTTON, longDisBtnRelParams);
        BaseModuleParams operateLayoutParams = new BaseModuleParams();
        operateLayoutParams.containerView = panelListener.getMapContainer();
        notifySubModuleData(SubModule.SUB_NEARBY_SEARCH_FILTER, operateLayoutParams);
        //黄条
        BaseModuleParams singleBannerParams = new BaseModuleParams();
        singleBannerParams.containerView = panelListener.getSummaryContainer();
        notifySubModuleData(SubModule.SUB_SINGLE_YELLOW_BANNER, singleBannerParams);
        BaseModuleParams nearbySearchParams = new BaseModuleParams();
        nearbySearchParams.containerView = panelListener.getMapContainer();
        notifySubModuleData(SubModule.SUB_NEARBY_SEARCH_FILTER, nearbySearchParams);
    }

    /**
     * Sets level type 1 on the level module, if there is one.
     */
    public void onLevelFirst() {
        if (levelModule != null) {
            levelModule.setLevelType(1);
        }
    }

    /**
     * Sets level type 2 on the level module, if there is one.
     */
    public void onLevelSecond() {
        if (levelModule != null) {
            levelModule.setLevelType(2);
        }
    }

    public void showPavementMeteorLayer() {
        if (longDistanceModule != null) {
            longDistanceModule.showPavementMeteorLayer();
        }
    }

    /**
     * The base class handles the state first. PART_SUCCESS and YAWING_SUCCESS then refresh the
     * page and the message button after their own handler, so the height is computed from the
     * refreshed page.
     */
    @Override
    public void onStateChanged(RoutePreferType preference, RouteResultState state) {
        super.onStateChanged(preference, state);
        switch (state) {
            case LOADING:
                onLoadingState(preference);
                break;
            case TAB_SUCCESS:
                onTabSuccessState(preference);
                break;
            case PART_SUCCESS:
                onPartSuccessState(preference);
                page.refreshPage();
                updateYellowMessageButton();
                break;
            case FAILURE:
                onFailureState(preference);
                break;
            case YAWING:
                onYawingState(preference);
                break;
            case YAWING_SUCCESS:
                onYawingSuccessState(preference);
                page.refreshPage();
                updateYellowMessageButton();
                break;
            case ENTER_LIGHT_NAV:
                onEnterLightNav(preference);
                break;
            case ALL_SUCCESS:
                // ALL_SUCCESS changes nothing here beyond telling the operate-button sub-module.
                notifySubModulesState(preference, RouteResultState.ALL_SUCCESS,
                        SubModule.SUB_OPERATE_BTN);
                break;
            default:
                break;
        }
    }

    /**
     * The view is told first, long-distance teardown runs only in long-distance mode, and the base
     * class is called last, after the sub-module work.
     */
    @Override
    public void onHide() {
        if (panelListener != null) {
            panelListener.onHide();
        }
        if (page.getLongDistanceModel().isLongDistance) {
            if (longDistanceModule != null) {
                longDistanceModule.resetState();
                longDistanceModule.sendDismissEvent();
                longDistanceModule.hideRefreshView();
                longDistanceModule.clearAll();
            }
        }
        super.onHide();
    }

    /**
     * The base class pauses first; then the view pauses and the drag button is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (panelListener != null) {
            panelListener.onPanelPause();
        }
        if (operateModule != null) {
            operateModule.hideDragButton();
        }
    }

    /**
     * The long-distance callback is registered here and again in registerCallbacks, so its
     * handling of a repeat registration matters.
     */
    @Override
    public void onReady() {
        super.onReady();
        if (longDistanceModule != null) {
            longDistanceModule.registerCallback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (panelListener != null) {
            panelListener.onPanelResume();
        }
        // The drag button returns only when every condition holds: an operate module and a page,
        // long distance not shown, scroll at BOTTOM, a long-distance module whose service panel is
        // closed, and a route not ready. With no long-distance module it stays hidden.
        if (operateModule != null &&
                page != null && !page.isLongDistanceShown() &&
                page.getScrollStatus() == PageScrollStatus.BOTTOM &&
                longDistanceModule != null && !longDistanceModule.isServicePanelShowing() &&
                !page.isRouteReady()) {
            operateModule.showDragButton();
        }
    }

    /**
     * When route detail is shown, banners are cleared. The meteor layer appears only while a
     * search runs, outside route detail, in long-distance mode and with LongDistanceUtils enabled.
     * The toolbox is updated only outside route detail and in the YAWING, PART_SUCCESS or
     * ALL_SUCCESS load states.
     */
    @Override
    public void onShow() {
        super.onShow();
        if (page.isRouteDetailShown()) {
            clearYellowBanners();
        }
        if (page.isRouteSearching() && !page.isRouteDetailShown() && longDistanceModule != null
                && page.getLongDistanceModel().isLongDistance && LongDistanceUtils.isEnabled()) {
            longDistanceModule.showPavementMeteorLayer();
        }
        if (panelListener != null) {
            panelListener.onShow();
        }
        if (toolboxModule != null && !page.isRouteDetailShown() &&
                (page.getLoadState() == RouteResultState.YAWING ||
                        page.getLoadState() == RouteResultState.PART_SUCCESS ||
                        page.getLoadState() == RouteResultState.ALL_SUCCESS)) {
            toolboxModule.updateToolboxAfterShow();
        }
    }

    /**
     * The base class sees the scroll change first, then the view.
     */
    @Override
    public void onStatusChanged(PageScrollStatus oldStatus, PageScrollStatus newStatus) {
        super.onStatusChanged(oldStatus, newStatus);
        if (panelListener != null) {
            panelListener.onScrollStatusChanged(oldStatus, newStatus);
        }
    }

    /**
     * Teardown runs in onDestroy.
     */
    @Override
    protected void releaseResources() {
    }

    /**
     * Teardown order: the view, the long-distance module, then the banners, with the base class
     * last so the sub-modules are released before it runs.
     */
    @Override
    public void onDestroy() {
        if (panelListener != null) {
            panelListener.destroy();
        }
        if (longDistanceModule != null) {
            longDistanceModule.clearAll();
        }
        if (notifyModule != null) {
            notifyModule.closeBanners();
        }
        super.onDestroy();
    }

    /**
     * Sets the panel to not collapsed.
     */
    public void onContentCollapsed() {
        if (panelListener != null) {
            panelListener.setCollapsed(false);
        }
    }

    /**
     * Same effect as onContentCollapsed: the panel is set to not collapsed.
     */
    public void onBottomBarClick() {
        if (panelListener != null) {
            panelListener.setCollapsed(false);
        }
    }

    /**
     * Allows route start unconditionally and shows the summary, unlike refreshOperateState, which
     * asks the page.
     */
    public void showOperatePanel() {
        if (panelListener != null) {
            panelListener.setRouteAllowed(true);
            panelListener.showSummary();
        }
    }

    /**
     * Collapses the panel.
     */
    public void onBottomAction() {
        if (panelListener != null) {
            panelListener.setCollapsed(true);
        }
    }

    /**
     * Route start follows page.canStartNavigation and the summary is hidden; nothing happens
     * without both view and page.
     */
    public void refreshOperateState() {
        if (panelListener != null && page != null) {
            panelListener.setRouteAllowed(page.canStartNavigation());
            panelListener.hideSummary();
        }
    }

    /**
     * After the base class, the panel is uncollapsed and the current route's banners are made
     * visible.
     */
    @Override
    public void onPanelShown() {
        super.onPanelShown();
        onContentCollapsed();
        setBannerVisible(true);
    }

    @Override
    public void onPanelHidden() {
        // The reverse of onPanelShown: the panel is collapsed and the current route's banners are
        // hidden.
        super.onPanelHidden();
        resetPanelLayout();
        setBannerVisible(false);
    }

    /**
     * Only the banners of the page's current route are affected.
     */
    public void setBannerVisible(boolean isBottom) {
        if (yellowBannerModule != null && page != null) {
            yellowBannerModule.setRouteBannerVisible(page.getCurrentRouteIndex(), isBottom);
        }
    }

    public void setOperateDragEnabled(boolean enabled) {
        // The request is ignored while the page shows long distance, so the button keeps its
        // earlier enabled state there.
        if (panelListener != null && panelListener.getWidget() != null &&
                page != null && !page.isLongDistanceShown()) {
            panelListener.getWidget().setButtonEnabled(enabled);
        }
    }

    /** 进入底图模式时收起拖动按钮，退出时恢复 */
    public void onEnterBaseMap() {
        // Hides the drag button through the operate module.
        if (operateModule != null) {
            operateModule.hideDragButton();
        }
    }

    public void onExitBaseMap() {
        // Shows the drag button without the checks that onResume applies.
        if (operateModule != null) {
            operateModule.showDragButton();
        }
    }

    /** 车辆类型变化后工具箱项随之刷新 */
    public void onVehicleChanged() {
        // Uses the same toolbox update as onShow, but without its state checks.
        if (toolboxModule != null) {
            toolboxModule.updateToolboxAfterShow();
        }
    }

    public void onToolboxItemRefresh(ItemInfo info) {
        // Passes info to the toolbox to refresh its location-share item.
        if (toolboxModule != null) {
            toolboxModule.refreshLocationShareItem(info);
        }
    }

    public void updateToolboxItems() {
        // The toolbox decides for itself whether it is ready; this call only forwards the request.
        if (toolboxModule != null) {
            toolboxModule.updateAllItemsIfReady();
        }
    }

    @Override
    void doNearbySearch() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.d("CenterPanelPresenter", "doNearbySearch --> click nearby_search btn(\u957f\u9014)!!!");
        }
        if (page == null) {
            return;
        }
        // Uses page.sendRequest, which returns no result, unlike the executeRequest calls in
        // hasPlateFlag and hasConfigFlag.
        page.sendRequest(new RouteResultConfig(262159));
    }

    @Override
    void jumpToOfflineDownloadPage() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.d("CenterPanelPresenter", "jumpToOfflineDownloadPage --> click download btn!!!");
        }
        if (page == null) {
            return;
        }
        // Same fire-and-forget request pattern as doNearbySearch, with its own request code.
        page.sendRequest(new RouteResultConfig(262163));
    }

    @Override
    void jumpToRcPredictionPage() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.d("CenterPanelPresenter", "jumpToRcPredictionPage() --> click rc prediction view!!!");
        }
        if (page == null) {
            return;
        }
        // Same pattern again; nothing is sent when page is null.
        page.sendRequest(new RouteResultConfig(262168));
    }

    public void onWeatherReceived() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.d("CenterPanelPresenter", "onWeatherDataReceived");
        }
        // Only forwards to the long-distance module's onNoOp; no weather data passes through here.
        if (longDistanceModule != null) {
            longDistanceModule.onNoOp();
        }
    }

    @Override
    public void registerCallbacks() {
        // The base class registers its callbacks first, then the long-distance module adds its
        // own.
        super.registerCallbacks();
        if (longDistanceModule != null) {
            longDistanceModule.registerCallback();
        }
    }

    public void resetPanelLayout() {
        if (panelListener != null) {
            // Collapses the panel; onPanelHidden relies on this.
            panelListener.setCollapsed(true);
        }
    }

    @Override
    public void onProgressUpdate(int progress) {
        super.onProgressUpdate(progress);
        // The yellow banner follows progress only once at least part of the routes has succeeded.
        // The message button, the toolbox items and the long-distance pass type are updated on
        // every progress tick.
        if (page.getLoadState() == RouteResultState.PART_SUCCESS ||
                page.getLoadState() == RouteResultState.ALL_SUCCESS) {
            updateYellowBannerProgress(progress);
        }
        updateYellowMessageButton();
        updateToolboxItems();
        updateLongDistanceProgress(progress);
    }

    public void updateSummaryVisible(boolean isVisible) {
        if (panelListener != null) {
            panelListener.setSummaryVisible(isVisible);
        }
        // Focus moves to the summary container only when the summary is being hidden.
        if (panelListener != null && !isVisible) {
            panelListener.setFocusView(panelListener.getSummaryContainer());
        }
    }

    public void updateFilterState(boolean enabled) {
        // The focus move to the map container happens only on disable, and only when a nearby
        // search module is present.
        if (nearbySearchModule != null) {
            nearbySearchModule.updateFilterState(enabled);
            if (panelListener != null && !enabled) {
                panelListener.setFocusView(panelListener.getMapContainer());
            }
        }
    }
}
