/*
 * Shows a bottom-panel list of route explanation tips on the route result page and ties each row
 * to map highlight, focus and zoom effects. showRouteExplain turns yellow-banner models into rows
 * through buildModelList, which groups them by configured tip type in TipGroup objects and
 * flattens the groups in type order. It then creates the panel once, with a listener whose
 * callbacks send item clicks to detail fetches, focus, zoom or a deferred jump. Map taps arrive
 * through onMapItemClick and select the matching row. The routeHighlighted and focusActive flags
 * record which map effects are active, so clearHighlight, exitFullView and release can undo them;
 * a jump stores pendingClickTask and hides the panel, and runPendingClick runs that task.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.rcfullview;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.baidunavis.maplayer.OverlayTapListener;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.asr.AsrEngine;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNDynamicOverlay;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresult.view.support.module.rcfullview.view.RouteExplainBottomPanelView;
import com.baidu.navisdk.module.routeresultbase.view.support.module.BaseModule;
import com.baidu.navisdk.module.routeresultbase.view.support.module.ugc.BaseUgcController;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.module.ugc.eventdetails.control.EventDetailsController;
import com.baidu.navisdk.module.yellowtips.controller.YellowTipsController;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerModel;
import com.baidu.navisdk.module.yellowtips.model.YellowTipManager;
import com.baidu.navisdk.ui.util.ClickFilter;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;
import com.baidu.nplatform.comapi.MapItem;
import com.baidu.nplatform.comapi.map.MapAnimation;
import explain.RouteExplainItem;
import geo.DoubleGeoPoint;
import app.layout.NavModule;
import app.layout.SubModule;
import geometry.MapBounds;
import moduleparams.BaseModuleParams;
import moduleparams.ViewModuleParams;
import app.routeresult2.BaseParams;
import app.routeresult2.RouteResultPageModelManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 路线说明全览列表控制器
 */
public class RouteExplainController extends BaseModule<RouteResultPageImpl> {

    private static final String TAG = "BNRRRouteExplainController";
    private static final boolean traceEnabled = false;
    private static final boolean debugEnabled = true;
    private static final boolean verboseEnabled = true;

    /**
     * Fetched once in the constructor; every focus, zoom and cancel call in this class goes
     * through it with the same category value 999.
     */
    private final BNDynamicOverlay dynamicOverlay;
    /**
     * Flattened rows last built by buildModelList, in the same order the panel shows them, so its
     * indices are row indices for selectItemById and findFirstUnfocusedIndex. It is null before
     * the first show and after release.
     */
    private List<RouteExplainItem> fullViewModels;

    // 完整路况视图
    private RouteExplainBottomPanelView fullViewPanel;
    /**
     * Set only after an event-details response asks for a jam highlight; clearHighlight turns the
     * highlight off only while this is true.
     */
    private boolean routeHighlighted;
    private boolean focusActive; // 维护当期是否有焦点聚焦状态
    /**
     * Set by jumpToOtherPage just before the panel hides; runPendingClick runs it at most once and
     * then clears it, and release drops it.
     */
    private Runnable pendingClickTask;

    private OverlayTapListener mapTapListener;
    /**
     * Read from the page on each show; it stays null if the page returns no result, and
     * jumpToOtherPage then does nothing.
     */
    private YellowTipsController.TipClickCallback tipClickListener;
    private long lastTimestamp;
    /**
     * Created on first use in needNormalPanelState and kept; its id lists decide which tips need a
     * jump.
     */
    private RouteCodeLists tipFilter;
    /**
     * Used both as the "no row found" index and as the value that resets the route detail index on
     * the map controller.
     */
    private final int noIndex = -1;

    public RouteExplainController(RouteResultPageImpl view, NavModule moduleModel) {
        super(view, moduleModel);
        dynamicOverlay = BNMapController.getDynamicOverlay();
    }

    protected boolean isYellowTipsVisible() {
        return RouteResultPageController.getInstance().isDestroyed();
    }

    protected boolean isRouteResultVisible() {
        return RouteResultPageController.getInstance().isVisible();
    }

    /**
     * False until showRouteExplain has created the panel for the first time.
     */
    public boolean isFullViewShowing() {
        return fullViewPanel != null && fullViewPanel.isShowing();
    }

    /**
     * Fetches event details asynchronously. When they arrive, the jam is highlighted unless the
     * response sets isHighlightedState to false, and the map zooms to the bounds read from the
     * response. Errors are ignored, so a failed fetch leaves the map unchanged.
     */
    public void openMapItemDetails(Bundle businessParams, String eventId) {
        EventDetailsController.getInstance().fetchDetails(businessParams, eventId, new EventDetailsController.EventDetailsCallback() {

            @Override
            public void onComplete(Bundle bundle) {
                super.onComplete(bundle);
                if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                    NavLogger.ROUTE_RESULT.verbose(TAG, "onClickMapWithOldPattern,onComplete:" + bundle);
                }
                if (bundle != null) {
                    // A missing key counts as true, so the highlight is applied unless the
                    // response turns it off.
                    if (bundle.getBoolean("isHighlightedState", true)) {
                        routeHighlighted = true;
                        highlightEvent(true, bundle.getInt("jamIndex"), bundle.getInt("jamVersion"), bundle.getString("event_id"), bundle.getString("routeMD5"));
                    }
                    // readBoundsFromBundle may yield null; zoomToBounds does nothing in that case.
                    MapBounds bounds = readBoundsFromBundle(bundle);
                    zoomToBounds(bounds);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    public void runPendingClick() {
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.info(TAG + ",onHideMapAnimEnd,mClickEventTask:" + pendingClickTask);
        }
        // Returning here avoids posting a worker task when no jump is waiting.
        if (pendingClickTask == null) {
            return;
        }

        // The field is checked again inside the task because release can clear it between posting
        // and running.
        WorkerCenter.getInstance().postTask(new WorkerTask<String, String>("onRouteFullViewAnimEnd", null) {
            @Override
            protected String doWork() {
                if (pendingClickTask != null) {
                    pendingClickTask.run();
                    // Clearing after the run makes each stored jump fire once even if this method
                    // is called again.
                    pendingClickTask = null;
                }
                return null;
            }
        }, new WorkerConfig(2, 0), 0L);
    }

    public void onMapItemClick(BNSubject bizType, int opType, int eventId, Object extra) {
        // Only taps with opType 1 and eventId 515 are handled; every other notification is
        // ignored.
        if (1 != opType || eventId != 515) {
            return;
        }

        if (view == null) {
            return;
        }

        // The payload must be a MapItem, since its bundle and uid drive the rest of the method.
        if (!(extra instanceof MapItem)) {
            return;
        }

        MapItem item = (MapItem) extra;
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.debug(TAG, "mapItem" + item);
            NavLogger.ROUTE_RESULT.debug(TAG, "mFullViewItemModels" + (fullViewModels != null ? Arrays.toString(fullViewModels.toArray()) : "null"));
        }

        if (item.mBundleParams != null) {
            int bzid = item.mBundleParams.getInt("bzid");
            int clickType = item.mBundleParams.getInt("clickType");
            // Taps with bzid 999 and clickType 8 are focused and zoomed on the map directly; all
            // others open the event details page.
            boolean needScaleAndHighlight = (bzid == 999 && clickType == 8);
            // vt defaults to -1 when absent, so the statistic records "-1" for items without a
            // type.
            int type = item.mBundleParams.getInt("vt", -1);
            UserOpStatistics.getInstance().recordEventWithValue("2.q.3", type + "", null, null);
            if (needScaleAndHighlight) {
                focusActive = true;
                this.focusEncodedEventId(item.mUid);
                this.zoomToEncodedEventId(item.mUid);
            } else {
                // The copy lets source and page be added without altering the MapItem's own
                // bundle; source defaults to 6 and page is always set to 3.
                Bundle businessParams = new Bundle(item.mBundleParams);
                if (!businessParams.containsKey("source")) {
                    businessParams.putInt("source", 6);
                }
                businessParams.putInt("page", 3);

                this.openMapItemDetails(businessParams, item.mUid);
            }

            // Both branches then select the list row whose encoded id equals the tapped item's
            // uid.
            this.selectItemById(item.mUid);
        }

    }

    /**
     * Finds the first row whose encoded event id equals eventId by a linear scan that skips null
     * rows, then scrolls to and selects it. If no row matches, the panel receives noIndex (-1). An
     * empty id or an empty row list returns before the panel is touched.
     */
    private void selectItemById(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        if (fullViewModels == null || fullViewModels.size() < 1) {
            return;
        }

        int index = noIndex;
        for (int i = 0; i < fullViewModels.size(); i++) {
            if (fullViewModels.get(i) == null) {
                continue;
            }
            if (TextUtils.equals(eventId, fullViewModels.get(i).getEncodedEventId())) {
                index = i;
                break;
            }
        }

        fullViewPanel.scrollToItem(index);
        fullViewPanel.selectItem(index);
    }

    public void resetDetailIndexIfShowing() {
        // The index is reset only while the panel is showing, so a hidden list never clears the
        // map's route detail selection.
        if (this.isFullViewShowing()) {
            BNMapController.getInstance().setRouteDetailIndex(noIndex);
        }
    }

    protected void onFullViewHide() {
        if (view != null) {
            view.setRouteStartVisible();
        }
    }

    /**
     * Groups banner models by tip config and flattens the groups. Example: configs have type ids
     * 1, 3 and -1, and the list has models with groups 3, 7 and 1. Group 7 has no config, so that
     * model joins group -1. Each group that gets a model first receives a placeholder if its
     * config is showable. The tree then orders the keys 1, 3, -1, and each group's rows get index
     * 0..n-1 and count n. Both list and the config list must be non-null.
     */
    public List<RouteExplainItem> buildModelList(List<RouteCarYBannerModel> list) {
        List<RouteExplainItem> result = new ArrayList<>();
        ArrayList<YellowTipManager.TipConfig> configs = YellowTipManager.getInstance().getTipConfigs();


        // Configs that repeat a type id replace earlier ones, so each type id maps to one group.
        final HashMap<Integer, TipGroup> dict = new HashMap<>();
        for (int i = 0; i < configs.size(); i++) {
            dict.put(configs.get(i).typeId, new TipGroup(configs.get(i)));
        }

        // When the only config is the default -1 type, no group gets a placeholder row.
        final boolean justDefaultType = dict.size() == 1 && dict.containsKey(-1);
        for (int i = 0; i < list.size(); i++) {

            TipGroup tipType = dict.get(list.get(i).getGroupId());
            if (tipType == null) {
                tipType = dict.get(-1);
            }

            if (tipType == null) {
                // 默认的tips类型也拿不到，那么就用一个空的配置
                tipType = new TipGroup(YellowTipManager.TipConfig.createDefault());
            }



            RouteExplainItem itemModel = new RouteExplainItem(list.get(i));
            itemModel.setTipConfig(tipType.getTipType());

            // addPlaceholderIfEmpty only adds to an empty group, so the placeholder goes in before
            // the group's first real model.
            if (!justDefaultType) {
                tipType.addPlaceholderIfEmpty();// 给每个tip组加上一个占位的内容
            }
            tipType.addModel(itemModel);
            // The whole group is sorted again after every add, so it stays ordered as models
            // arrive.
            tipType.sortModels();

        }


        // Orders type ids ascending, with the default id -1 always last, so default-type tips
        // follow every configured type.
        TreeMap<Integer, TipGroup> groupTree = new TreeMap<Integer, TipGroup>(new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                if (lhs == -1) {
                    return 1;
                }

                if (rhs == -1) {
                    return -1;
                }

                return lhs < rhs ? -1 : (lhs > rhs ? 1 : 0);
            }
        });
        groupTree.putAll(dict);
        for (Map.Entry<Integer, TipGroup> entry : groupTree.entrySet()) {
            Integer typeId = entry.getKey();
            TipGroup tipType = entry.getValue();
            // Index and count are set per group, so each row knows its position within its own
            // type rather than in the full list.
            for (int i = 0; i < tipType.getModels().size(); i++) {
                tipType.getModels().get(i).setIndex(i);
                tipType.getModels().get(i).setCount(tipType.getModels().size());
            }
            // Groups that received no models add nothing, because their lists are empty.
            result.addAll(tipType.getModels());
        }

        return result;
    }

    protected void setPageState(int state) {
        if (view != null) {
            view.sendRequest(new RouteResultConfig(state));
        }
    }

    protected void hideRouteResultPanel() {
        if (view != null) {
            view.showRouteDetail();
        }
    }

    /**
     * 显示全览路况视图
     */
    public void showRouteExplain(ArrayList<RouteCarYBannerModel> models) {
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            String string = models != null && models.size() >= 1 ? Arrays.toString(models.toArray()) : "empty";
            NavLogger.ROUTE_RESULT.debug(TAG, "show:" + string);
        }
        UserOpStatistics.getInstance().recordEvent("2.q.1");
        if (models == null || models.size() < 1) {
            return;
        }

        if (!isRouteResultVisible()) {
            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                NavLogger.ROUTE_RESULT.error(TAG, "show, route result page not exist");
            }
            return;
        }

        final RouteResultPageImpl routeResultPanel = view;
        // Asks the page for its tip click callback; when the request returns null, the listener
        // from an earlier show is kept.
        ApiResult apiResult = routeResultPanel.executeRequest(new RouteResultConfig(131133));
        if (apiResult != null) {
            tipClickListener = apiResult.getValue("paramA", YellowTipsController.TipClickCallback.class);
        }
        // The panel and its listener are created once and reused. Each show replaces the items,
        // scrolls to the top without animation and then slides the panel in.
        if (fullViewPanel == null) {
                ViewGroup superContainerView = null, rootView = null;
                // Container and root views stay null when the sub-module params are not
                // ViewModuleParams.
                BaseModuleParams moduleData = getPanelData(SubModule.SUB_RC_FULL_VIEW);
                if (moduleData instanceof ViewModuleParams) {
                    superContainerView = moduleData.containerView;
                    rootView = moduleData.rootView;
                }

                BaseParams params = new RouteFullViewHelper();
                params.setContainerView(superContainerView);
                params.setRootView(rootView);
                fullViewPanel = new RouteExplainBottomPanelView(routeResultPanel.getActivity(), params);
                fullViewPanel.setListener(new RouteExplainBottomPanelView.RouteExplainListenerAdapter() {

                    @Override
                    public void onCloseClick() {
                        // Repeated taps on close within the filter's window are dropped, so hide
                        // starts once.
                        if (ClickFilter.isFastClick("route_explain_close")) {
                            return;
                        }
                        hideFullView();
                    }

                    @Override
                    public void onHideAnimationStart() {
                        onFullViewRefresh();
                    }

                    @Override
                    public void onShowAnimationStart() {
                        super.onShowAnimationStart();
                        // Starting the show animation restores route start visibility, closes any
                        // image preview and turns off the speech engine's full-view mode.
                        onRouteExplainClose();
                    }

                    @Override
                    public void onItemClick(int index, RouteExplainItem model) {
                        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                            NavLogger.ROUTE_RESULT.info(TAG + ",onItemClick,index:" + index + ",model:" + model);
                        }
                        UserOpStatistics.getInstance().recordEventWithValue("2.q.2", model.getType() + "", null, null);
                        handleItemClick(model); // 处理列表项点击操作

                    }

                    @Override
                    public void onShowAnimationEnd() {
                        // Runs only after the slide-in completes, when the panel's content height
                        // is final for scrollToSelectedItem.
                        scrollToSelectedItem();
                    }

                    @Override
                    public void onHideAnimationEnd() {
                        // Map and page cleanup waits for the slide-out to finish; this is also the
                        // point where a stored jump is expected to have been hidden behind.
                        exitFullView();
                    }



                    @Override
                    public void onSubItemClick(int index, List<String> urls) {
                        UserOpStatistics.getInstance().recordEvent("2.q.4");
                        // Image preview opens only with a network connection; otherwise the tap is
                        // just logged.
                        if (view != null && NetworkUtils.isNetworkConnected(view.getContext())) {
                            Bundle imgBundle = new Bundle();
                            // The cast requires urls to be an ArrayList; any other List type
                            // throws ClassCastException.
                            imgBundle.putStringArrayList("img_url_list", (ArrayList<String>) urls);
                            imgBundle.putInt("img_index", index);
                            NavFrameworkUtils.openImagePreview(imgBundle);
                            return;
                        }
                        if (NavLogger.ROUTE_RESULT.isEnabled()) {
                            SwitchableLog.logError(TAG, "onImageClick-> not network!");
                        }
                    }

                    // Non-clickable rows are ignored. Jump rows jump only when
                    // needNormalPanelState agrees. Other rows first return to the full-route view
                    // if they ask for it. Pattern type 0 then clears map effects and fetches
                    // details. Any other pattern zooms and/or focuses on the map.
                    private void handleItemClick(RouteExplainItem model) {
                        if (!model.isClickable()) {
                            return;
                        }

                        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                            NavLogger.ROUTE_RESULT.info(TAG + ",onItemClick,model.needJump():" + model.needJump());
                        }
                        if (model.needJump()) {

                            // A jump row that fails needNormalPanelState does nothing at all,
                            // since the else branch is skipped.
                            if (needNormalPanelState(model)) {
                                jumpToOtherPage(model);
                            }
                        } else {

                            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                                NavLogger.ROUTE_RESULT.info(TAG + ",onItemClick,model.needFullView():" + model.needFullView());
                            }

                            if (model.needFullView()) {
                                cancelZoomAll();
                                clearHighlight();
                                showRouteResultPanel();
                            }

                            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                                NavLogger.ROUTE_RESULT.info(TAG + ",onItemClick,model.isOldPattern():" + (model.getPatternType() == 0));
                            }

                            if (model.getPatternType() == 0) {
                                cancelZoomAll();
                                clearHighlight();
                                openBannerDetails(model);
                            } else {

                                if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                                    NavLogger.ROUTE_RESULT.info(TAG + ",onItemClick,model.needMoveAndScale():" + model.needMoveAndScale());
                                }
                                if (model.needMoveAndScale()) {
                                    zoomToModel(model);
                                }

                                if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                                    NavLogger.ROUTE_RESULT.info(TAG + ",onItemClick,model.needSelect():" + model.needSelect());
                                }
                                if (model.needSelect()) {
                                    // The previous highlight and focus are cleared before the new
                                    // focus, so one event is focused at a time.
                                    clearHighlight();
                                    focusActive = true;
                                    focusModel(model);
                                }
                            }
                        }
                    }
                });
            }
            // The rows are rebuilt on every show, so they reflect the latest banner models.
            fullViewModels = buildModelList(models);
            fullViewPanel.setItems(fullViewModels);
            fullViewPanel.setAnimationEnabled(true);
            // Jumping to the top without animation means each show starts at the first row rather
            // than the previous scroll position.
            fullViewPanel.scrollToItemOrTop(0, false);
            fullViewPanel.show(true, null);
    }

    /**
     * Replaces the rows in place without showing or scrolling; it needs the panel that
     * showRouteExplain creates.
     */
    public void updateRouteExplain(ArrayList<RouteCarYBannerModel> models) {
        fullViewModels = buildModelList(models);
        fullViewPanel.setItems(fullViewModels);
    }

    /**
     * buildBundleFromModel sets neither source nor page, so source 13 and page 3 are always added
     * here. When the details arrive, the jam is highlighted only if the row asks for selection and
     * the response does not turn highlighting off. The map zooms only if the row asks for it,
     * bounds exist and isZoomBaseMap is not false.
     */
    private void openBannerDetails(final RouteExplainItem model) {
        Bundle businessParams = buildBundleFromModel(model);
        if (!businessParams.containsKey("source")) {
            businessParams.putInt("source", 13);
        }
        if (!businessParams.containsKey("page")) {
            businessParams.putInt("page", 3);
        }

        EventDetailsController.getInstance().fetchDetails(businessParams, model.getEncodedEventId(),new EventDetailsController.EventDetailsCallback() {

            @Override
            public void onComplete(Bundle bundle) {
                super.onComplete(bundle);
                if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                    NavLogger.ROUTE_RESULT.debug(TAG, "onClickBannerWithOldPattern,onComplete,bundle:" + bundle);
                }
                if (bundle != null) {
                    if (model.needSelect() && bundle.getBoolean("isHighlightedState", true)) {
                        routeHighlighted = true;
                        highlightEvent(true, bundle.getInt("jamIndex"), bundle.getInt("jamVersion"), bundle.getString("event_id"), bundle.getString("routeMD5"));
                    }

                    if (model.needMoveAndScale()) {
                        MapBounds bounds = readBoundsFromBundle(bundle);
                        boolean isSetZoomBaseMap = bundle.getBoolean("isZoomBaseMap", true);
                        if (bounds != null && isSetZoomBaseMap) {
                            zoomToBounds(bounds);
                        }
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Needs view and fullViewPanel to be non-null. The bounds' float edges are truncated to ints.
     * The panel area is passed alongside, so the map can fit the bounds around the screen area the
     * panel covers.
     */
    protected void zoomToBounds(MapBounds bounds){
        if(bounds != null){
            Rect routeResultPanelRect = new Rect(0,
                    ScreenUtils.getViewScreenHeight(view.getActivity()) - ScreenMetrics.getInstance().getBottomBarHeight(view.getActivity()),
                    ScreenMetrics.getInstance().getScreenWidth(),
                    fullViewPanel.getContentHeight());
            Rect rectFree = new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
            BNMapController.getInstance().updateMapViewByBound(rectFree, routeResultPanelRect, true,
                    MapAnimation.AnimationType.eAnimationViewall, 300);
        }
    }

    private MapBounds readBoundsFromBundle(Bundle bundle) {
        return EventDetailsController.readBounds(bundle);
    }

    /**
     * Copies the banner's tip type, event id, event type, jump and panel flags, and road number
     * into a fresh bundle. The banner model and its info must be non-null. fetchRouteInfoBundle
     * later reads road_no, yellow_id and event_id from it.
     */
    private Bundle buildBundleFromModel(RouteExplainItem model) {
        Bundle bundle = new Bundle();
        RouteCarYBannerModel yBannerModel = model.getBannerModel();
        bundle.putInt("yellow_id", yBannerModel.getTipType());
        bundle.putString("event_id", yBannerModel.getRouteCarYBannerInfo().getEventId());
        bundle.putInt("vt", yBannerModel.getRouteCarYBannerInfo().getEventType());
        bundle.putBoolean("is_jump_flag", yBannerModel.getRouteCarYBannerInfo().isJumpEnabled());
        bundle.putBoolean("is_panel_flag", yBannerModel.getRouteCarYBannerInfo().isPanelEnabled());
        bundle.putInt("road_no", yBannerModel.getRouteCarYBannerInfo().getRoadNo());
        return bundle;
    }

    private void focusModel(RouteExplainItem model) {
        // Decodes the encoded string id to the long id the overlay takes; unlike
        // focusEncodedEventId, a failure here is not caught.
        long eventIdL = JNIGuidanceControl.getInstance().uidCodecDecode(model.getEncodedEventId());
        focusEventId(eventIdL);
    }

    /**
     * Same as focusModel but takes the raw encoded string and logs, rather than throws, any decode
     * or overlay failure.
     */
    private void focusEncodedEventId(String encodedEventId) {
        try {
            long eventIdL = JNIGuidanceControl.getInstance().uidCodecDecode(encodedEventId);
            dynamicOverlay.focusIds(999, eventIdL);
        } catch (Exception e) {
            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                NavLogger.ROUTE_RESULT.error(TAG, "highLightWithNewPatternWithIdS,e:" + e);
            }
        }
    }

    private void focusEventId(long eventIdL) {
        try {
            dynamicOverlay.focusIds(999, eventIdL);
        } catch (Exception e) {
            if (NavLogger.ROUTE_RESULT.isEnabled()) {
                NavLogger.ROUTE_RESULT.error(TAG, "highLightWithNewPatternWithId,e:" + e);
            }
        }
    }

    /**
     * Takes a plain decimal id; a NumberFormatException from a bad string is caught and logged.
     */
    private void focusEventIdString(String eventIdStr) {
        try {
            long eventIdL = Long.parseLong(eventIdStr);
            dynamicOverlay.focusIds(999, eventIdL);
        } catch (Exception e) {
            if (NavLogger.ROUTE_RESULT.isEnabled()) {
                NavLogger.ROUTE_RESULT.error(TAG, "highLightWithNewPatternWithIdS,e:" + e);
            }
        }
    }

    private void zoomToModel(RouteExplainItem model) {
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.debug(TAG, "zoomWithNewPatternOnClickBanner");
        }
        // The decode is outside any try block here, so a decode failure propagates to the click
        // handler.
        long eventIdL = JNIGuidanceControl.getInstance().uidCodecDecode(model.getEncodedEventId());
        zoomToEventIds(eventIdL);
    }

    private void zoomToEncodedEventId(String encodedEventId) {
        try {
            long eventIdL = JNIGuidanceControl.getInstance().uidCodecDecode(encodedEventId);
            zoomToEventIds(eventIdL);
        } catch (Exception e) {
            if (NavLogger.ROUTE_RESULT.isEnabled()) {
                NavLogger.ROUTE_RESULT.error(TAG, "zoomWithNewPatternWithEncodeEventIdS,e:" + e);
            }
        }
    }

    /**
     * Takes a plain decimal id; a NumberFormatException from a bad string is caught and logged,
     * and no zoom happens.
     */
    private void zoomToEventIdString(String eventIdStr) {
        try {
            long eventIdL = Long.parseLong(eventIdStr);
            zoomToEventIds(eventIdL);
        } catch (Exception e) {
            if (NavLogger.ROUTE_RESULT.isEnabled()) {
                NavLogger.ROUTE_RESULT.error(TAG, "zoomWithNewPatternWithEventIdStr,e:" + e);
            }
        }
    }

    /**
     * Zooms the map to all given overlay ids at once, then resets the route detail index. Failures
     * are logged only when debug logging is on.
     */
    private void zoomToEventIds(long... eventIdsL) {
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.debug(TAG, "zoomWithNewPatternWithEventId,eventIdsL:" + Arrays.toString(eventIdsL));
        }
        try {
            dynamicOverlay.zoomIds(999, eventIdsL);
            BNMapController.getInstance().setRouteDetailIndex(noIndex);
        } catch (Exception e) {
            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                NavLogger.ROUTE_RESULT.error(TAG, "zoomWithNewPatternWithEventId,e:" + e);
            }
        }
    }

    /**
     * Returns true without zooming when checkEventExists rejects the id. Otherwise it fetches
     * route info for the banner and zooms to its bounds, returning false. isZoomBaseMap is read
     * from the banner bundle, which never sets it, so the default true applies.
     */
    @Deprecated
    private boolean zoomToBannerLegacy(RouteExplainItem model) {
        Bundle bundle = buildBundleFromModel(model);
        String eventId = model.getEncodedEventId();
        if (checkEventExists(eventId, bundle)) {
            return true;
        }

        Bundle routeInfoBundle = fetchRouteInfoBundle(bundle);
        MapBounds bounds = readBoundsFromBundle(routeInfoBundle);
        boolean isSetZoomBaseMap = bundle.getBoolean("isZoomBaseMap", true);
        if (bounds != null && isSetZoomBaseMap) {
            this.zoomToBounds(bounds);
        }
        return false;
    }

    // 返回true表示事件不存在
    private boolean checkEventExists(String encodedEventId, Bundle bundle) {
        if (TextUtils.isEmpty(encodedEventId) || !BaseUgcController.canHandleUgcEvent(encodedEventId, bundle)) {
            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                NavLogger.ROUTE_RESULT.error(TAG, "scale,fail, event not exist bundle:" + bundle);
            }
            return true;
        }
        return false;
    }

    /**
     * Copies event_id and routeMD5 into the camel-case keys the route query expects, only when
     * they are non-empty. sceneType 3 and triggerSource 1 are always set. sourceBundle must be
     * non-null.
     */
    private void putEventParams(Bundle sourceBundle, Bundle targetBundle) {
        if (targetBundle == null) {
            return;
        }
        if (!TextUtils.isEmpty(sourceBundle.getString("event_id", ""))) {
            targetBundle.putString("eventId", sourceBundle.getString("event_id", ""));
        }
        targetBundle.putInt("sceneType", 3);
        if (!TextUtils.isEmpty(sourceBundle.getString("routeMD5", null))) {
            targetBundle.putString("routeMd5", sourceBundle.getString("routeMD5", null));
        }
        targetBundle.putInt("triggerSource", 1);
    }

    /**
     * Fills a new bundle with event, road and tip ids and passes it to getRouteInfoInUniform; that
     * same bundle is returned and readBoundsFromBundle reads it. Any Throwable is swallowed, so a
     * partly filled bundle can come back.
     */
    private Bundle fetchRouteInfoBundle(Bundle bundle) {
        Bundle routeInfoBundle = new Bundle();
        try {
            putEventParams(bundle, routeInfoBundle);
            routeInfoBundle.putInt("roadNo", bundle.getInt("road_no"));
            routeInfoBundle.putInt("yellowId", bundle.getInt("yellow_id"));
            BNRouteGuider.getInstance().getRouteInfoInUniform(31, 2, routeInfoBundle);
        } catch (Throwable e) {
        }
        return routeInfoBundle;
    }

    /**
     * Runs after the slide-out. It restores the route detail panel, removes every map effect this
     * list added, resets the detail index, switches the speech engine back to full-view mode, and
     * then sets page state 13.
     */
    private void exitFullView() {
        hideRouteResultPanel();
        clearHighlight();
        cancelZoomAll();
        BNMapController.getInstance().resetRouteDetailIndex(false);
        AsrEngine.getInstance().setFullViewMode(true);
        setPageState(13);
    }

    /**
     * Each effect is undone only if its flag is set, and the flag is reset first. A second call is
     * therefore a no-op until a new highlight or focus is applied.
     */
    private void clearHighlight() {
        if (routeHighlighted) {
            routeHighlighted = false;
            highlightEvent(false, -1, -1, "", null);
            BNMapController.getInstance().setRouteDetailIndex(noIndex);
        }

        if (focusActive) {
            focusActive = false;
            dynamicOverlay.cancelFocusAll(999);
            BNMapController.getInstance().setRouteDetailIndex(noIndex);
        }
    }

    /**
     * Cancels every zoom on the shared overlay category without checking any flag, so it is safe
     * to repeat.
     */
    private void cancelZoomAll() {
        dynamicOverlay.cancelZoom(999);
        BNMapController.getInstance().setRouteDetailIndex(noIndex);
    }

    /**
     * Does nothing when the map controller is not available. Clearing passes -1, -1, an empty id
     * and a null route hash.
     */
    private void highlightEvent(boolean highlight, int jamIndex, int jamVersion, String eventId, String routeMD5) {
        if (BNMapController.getInstance().getMapController() != null) {
            BNMapController.getInstance().getMapController().setJamHighlight(highlight, jamIndex, jamVersion, eventId, routeMD5);
            BNMapController.getInstance().setRouteDetailIndex(noIndex);
        }
    }

    /**
     * Converts the panel's content height with toMinSlideY and stores it in the shared minSlideY
     * before the page-state 12 request is sent. It then refreshes the first unfocused row, or
     * re-enables the map overlay when findFirstUnfocusedIndex returns -1.
     */
    public void scrollToSelectedItem() {
        int dp = ScreenMetrics.getInstance().toMinSlideY(fullViewPanel.getContentHeight());
        RouteResultPageModelManager.minSlideY = dp;
        setPageState(12); // 更新面板状态
        BNMapController.getInstance().setRouteDetailIndex(-1);
        int targetIndex = findFirstUnfocusedIndex(fullViewModels);
        if (targetIndex > -1) {
            fullViewPanel.updateItemViewHolder(targetIndex); // 刷新选择的路况列表项
        } else {
            showRouteResultPanel();
        }
    }

    /**
     * Only the first row that is not focused is examined. Example: rows focused, focused,
     * unfocused-and-not-clickable return 2. If that third row were clickable and
     * needNormalPanelState were true, the result would be -1. An empty, null or all-focused list
     * also gives -1.
     */
    private int findFirstUnfocusedIndex(List<RouteExplainItem> list) {
        if (list != null && list.size() >= 1) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isFocused()) {
                    boolean clickable = list.get(i).isClickable();
                    boolean needChangeToNormal = needNormalPanelState(list.get(i));
                    if (clickable && needChangeToNormal) {
                        return -1;
                    }
                    return i;
                }
            }
        }
        return -1;
    }

    protected void showRouteResultPanel() {
        if (view != null) {
            view.setMapOverlayEnabled(true);
        }
    }

    /**
     * Returns false for a null row, banner or banner info, and when the banner has active route
     * info. It returns true when the tip type is in the extra id list or the click action is in
     * the base id list. Everything else gives false.
     */
    private boolean needNormalPanelState(RouteExplainItem model) {
        if (model == null) {
            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                NavLogger.ROUTE_RESULT.info("isNeedChangeToNormalPateState,mode is null");
            }
            return false;
        }
        if (model.getBannerModel() == null) {
            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                NavLogger.ROUTE_RESULT.info("isNeedChangeToNormalPateState,child mode is null");
            }
            return false;
        }
        if (model.getBannerModel().getRouteCarYBannerInfo() == null) {
            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                NavLogger.ROUTE_RESULT.info("isNeedChangeToNormalPateState,info is null");
            }
            return false;
        }

        if (model.getBannerModel().hasActiveRouteInfo()) {
            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                NavLogger.ROUTE_RESULT.warn("isNeedChangeToNormalPateState,need show panel，but we will not do it in this page state");
            }
            return false;
        }

        if (tipFilter == null) {
            tipFilter = new RouteCodeLists();
        }

        if (tipFilter.getExtraIds().contains(model.getBannerModel().getTipType())) {
            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                NavLogger.ROUTE_RESULT.info("isNeedChangeToNormalPateState,getTipType:" + model.getBannerModel().getTipType());
            }
            return true;
        }
        if (tipFilter.getBaseIds().contains(model.getBannerModel().getClickAction())) {
            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                NavLogger.ROUTE_RESULT.warn("isNeedChangeToNormalPateState,getClickAction,:" + model.getBannerModel().getClickAction());
            }
            return true;
        }

        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.info("isNeedChangeToNormalPateState,final");
        }
        return false;
    }

    /**
     * 需要跳转到其他页面展示
     */
    private void jumpToOtherPage(RouteExplainItem model) {
        //跳转到其他页面展示:先关闭全览视图，在请求跳转到其他页面
        if (tipClickListener == null) {
            return;
        }
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.info(TAG + ",onItemClick,需要跳转到其他页面");
        }
        pendingClickTask = new Runnable() {
            @Override
            public void run() {
                if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                    NavLogger.ROUTE_RESULT.info(TAG + ",onHideMapAnimEnd,mClickListener:" + tipClickListener + ",model:" + model);
                }
                if (tipClickListener != null) {
                    int entry;
                    // Types 48, 68 and 69 use entry 6; every other type uses entry 2.
                    if (model.getType() != 48 && model.getType() != 69 && model.getType() != 68) {
                        entry = 2;
                    } else {
                        entry = 6;
                    }
                    tipClickListener.onTipClick(null, entry, model.getBannerModel(), 1);
                }
            }
        };
        hideFullView();

    }

    @Override
    public boolean onBackPressed() {
        boolean isShow = fullViewPanel != null && fullViewPanel.isShowing();
        if (isShow) {
            hideFullView();
            return true;
        }
        return false;
    }

    private void onFullViewRefresh() {
    }

    /**
     * Creates the listener once. Every callback returns false, so this controller never claims map
     * clicks, touches or taps. getMapListener returns the same instance each time.
     */
    public void ensureMapListener() {
        if (mapTapListener == null) {
            mapTapListener = new OverlayTapListener() {

                @Override
                public boolean onMapClick(DoubleGeoPoint geoPoint) {
                    return false;
                }

                @Override
                public boolean onMapTouch(int type, int code, DoubleGeoPoint geoPoint) {
                    return false;
                }

                @Override
                public boolean onTap(int type) {
                    return false;
                }
            };
        }
    }

    public final OverlayTapListener getMapListener() {
        ensureMapListener();
        return mapTapListener;
    }

    /**
     * Only starts the animated hide; map and page cleanup happens in exitFullView when the hide
     * animation ends.
     */
    public void hideFullView() {
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.debug(TAG, ",hide,HAS_HIDE_ANIM:" + true);
        }
        if (fullViewPanel != null) {
            fullViewPanel.hide(true);
        }
    }

    private void onRouteExplainClose() {
        onFullViewHide();
        NavFrameworkUtils.closeImagePreview();
        AsrEngine.getInstance().setFullViewMode(false);
    }

    /**
     * Holds one tip config and the rows assigned to it while buildModelList groups models by type
     * id.
     */
    public class TipGroup {
        private final YellowTipManager.TipConfig tipType;
        private List<RouteExplainItem> models;

        public TipGroup(YellowTipManager.TipConfig tipType) {
            this.tipType = tipType;
            this.models = new ArrayList<>();
        }

        private void ensureModels() {
            if (models == null) {
                models = new ArrayList<>();
            }
        }

        public void addModel(RouteExplainItem model) {
            ensureModels();
            models.add(model);
        }

        public List<RouteExplainItem> getModels() {
            return models;
        }

        public YellowTipManager.TipConfig getTipType() {
            return tipType;
        }

        /**
         * Sorts focused rows ahead of unfocused ones and orders the rest by ascending getSortKey.
         */
        public void sortModels() {
            Collections.sort(models, new Comparator<RouteExplainItem>() {
                @Override
                public int compare(RouteExplainItem o1, RouteExplainItem o2) {

                    if (o1.isFocused()) {
                        return -1;
                    }

                    if (o2.isFocused()) {
                        return 1;
                    }

                    return o1.getSortKey() < o2.getSortKey() ? -1
                            : (o1.getSortKey() > o2.getSortKey() ? 1 : 0);
                }
            });
        }

        /**
         * Adds a placeholder row carrying only the config, and only when the group is empty and
         * the config is non-null and showable.
         */
        public void addPlaceholderIfEmpty() {
            ensureModels();
            if (models.size() == 0 && tipType != null && tipType.isShowable()) {
                // 当前分组没有其他项的时候，给他加一个占位项
                RouteExplainItem itemModel = new RouteExplainItem();
                itemModel.setTipConfig(tipType);
                models.add(itemModel);
            }
        }
    }

    /**
     * Drops a waiting jump so runPendingClick will do nothing. Map highlight, focus, zoom and
     * detail index are undone only if the panel is still showing, and the row list is cleared in
     * every case.
     */
    @Override
    public void release() {
        super.release();
        pendingClickTask = null;
        if(isFullViewShowing()){
            clearHighlight();
            cancelZoomAll();
            BNMapController.getInstance().resetRouteDetailIndex(false);
        }
        fullViewModels = null;
    }

    @Override
    public void onStateChanged(RoutePreferType preferType, RouteResultState state) {
        switch (state) {
            case YAWING:
                break;
            case ENTER_LIGHT_NAV:
                break;
            case LOADING:
                break;
        }

    }
}
