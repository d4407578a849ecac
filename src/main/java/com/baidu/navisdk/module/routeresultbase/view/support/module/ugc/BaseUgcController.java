/*
 * Drives the UGC traffic-event panels (detail, report and error) on top of a route result page.
 * Each panel is built lazily from the host view and container that getPanelData supplies, and its
 * field is nulled again when the panel is closed, dismissed or destroyed. Before the detail panel
 * shows, updateScreenState records in screenType which screen the page was on, and the panel's
 * dismiss callback replays that through restoreLastScreenType3. The constructor subscribes to
 * MessageBus for interaction and voice-state events, and release unsubscribes. Subclasses supply
 * UI actions, requests, layout updates, map zoom and page state through the abstract hooks.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.ugc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.framework.interfaces.impl.EventDetailsInterfaceImpl;
import com.baidu.navisdk.framework.interfaces.impl.InNaviReportInterfaceImpl;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.module.routeresultbase.view.support.module.BaseModule;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.module.ugc.UgcOperationState;
import com.baidu.navisdk.module.ugc.external.UgcDetailPanel;
import com.baidu.navisdk.module.ugc.external.UgcErrorPanel;
import com.baidu.navisdk.module.ugc.external.UgcReportPanel;
import com.baidu.navisdk.module.ugc.interaction.UgcInteractionEvent;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import app.layout.NavModule;
import app.layout.SubModule;
import app.model2.StateItem;
import moduleparams.BaseModuleParams;
import moduleparams.ViewModuleParams;
import panel.DataLoadCallback;
import geometry.MapBounds;
import inflater.ViewInflater;

public abstract class BaseUgcController<V extends RouteResultPage> extends BaseModule<V>
        implements MessageBus.Subscriber {

    private static final String TAG = "UgcModule_UgcReportBNBaseUgcController";

    /**
     * updateScreenState sets one of these screen constants, and restoreLastScreenType3 switches on
     * it to undo the page change made when the detail panel opened.
     */
    private static final int SCREEN_MAIN = 0;
    private static final int SCREEN_DETAIL = 1;
    private static final int SCREEN_REPORT = 2;

    private final Context context;

    /**
     * Built in showReportPanel and nulled by its visibility callback, closeReportPanel or a back
     * press.
     */
    private UgcReportPanel reportPanel;
    /**
     * Recomputed on every isEventHandledByPanel call and read straight afterwards by
     * onActivityResult to choose which panel receives the result.
     */
    private boolean reportPanelShown = false;
    /**
     * While this field is non-null, showUgcPanel reuses the panel and skips initView, so a new
     * eventId and bundle do not reach an already built panel.
     */
    private UgcDetailPanel detailPanel;
    /**
     * Cleared by the panel's own onDestroy callback or by closeErrorPanel.
     */
    private UgcErrorPanel errorPanel;
    /**
     * Starts as SCREEN_MAIN and is reset to it by release and by the LOADING state.
     */
    private int screenType = SCREEN_MAIN;

    // 详情面板所在模块的视图，面板展示期间背景置为透明
    private View highlightView;
    // 原始背景色
    private int originalBackgroundColor;

    /**
     * release must be called to undo the MessageBus registration made here for UgcInteractionEvent
     * and StateItem.
     */
    public BaseUgcController(V routeResultPage, NavModule parentModule) {
        super(routeResultPage, parentModule);
        // The page's activity is captured once here and later used to build the detail panel and
        // to show the thanks toast.
        context = routeResultPage.getActivity();
        MessageBus.getInstance().register(this, UgcInteractionEvent.class, StateItem.class);
    }

    /**
     * 恢复打开面板前的页面状态
     */
    private void restoreLastScreenType3() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "restoreLastScreenType() --> mScreenType: " + screenType);
        }
        // Returns early once the page is destroyed, so no refresh or UI action is sent to it.
        if (isPageDestroyed()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "restoreLastScreenType() --> page is destroy, return!");
            }
            return;
        }
        if (view != null) {

            // Each case mirrors a branch of updateScreenState. SCREEN_REPORT answers action 262176
            // with 262177, SCREEN_MAIN answers the request sent with FALSE with action 2, and
            // SCREEN_DETAIL only refreshes. The SCREEN_REPORT case does not call
            // notifyPanelClosed.
            switch (screenType) {
                case SCREEN_DETAIL:
                    view.refreshPage();
                    notifyPanelClosed();
                    break;

                case SCREEN_REPORT:
                    sendUiAction(262177);
                    view.refreshPage();
                    break;

                case SCREEN_MAIN:
                    sendUiAction(2);
                    view.refreshPage();
                    notifyPanelClosed();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 在地图上设置事件路段高亮
     */
    private void setMapHighlight(boolean isNeedHighlight, int jamIndex, int jamVersion,
                                 String eventID, String routeMD5) {
        // When no map controller is present, the highlight change is skipped.
        if (BNMapController.getInstance().getMapController() != null) {
            BNMapController.getInstance().getMapController().setJamHighlight
                    (isNeedHighlight, jamIndex, jamVersion, eventID, routeMD5);
        }
    }

    /**
     * 关闭事件详情、事件上报及报错面板
     */
    public void closeAllPanels() {
        // Each close method nulls its own field, so repeated calls do nothing.
        closeDetailPanel();
        closeReportPanel();
        closeErrorPanel();
    }

    /**
     * Unlike closeDetailPanel, this keeps the field set. It is cleared only if the panel's
     * onPanelDismiss callback runs.
     */
    public void hideDetailPanel() {
        if (detailPanel != null) {
            detailPanel.dismiss();
        }
    }

    /**
     * 展示事件详情面板， 以及状态恢复
     */
    private void showUgcPanel(String eventId, boolean isChecked, Bundle bundle, DataLoadCallback callback) {
        // When isChecked is false, no panel is shown and only the thanks toast appears.
        if (isChecked) {
            if (detailPanel == null) {
                detailPanel = new UgcDetailPanel(this.context, null, new EventDetailsInterfaceImpl.Callback() {
                    @Override
                    public Activity getActivity() {
                        // The activity is read from the page each time, not from the stored
                        // context.
                        return view.getActivity();
                    }

                    @Override
                    public boolean isCancelable() {
                        return true;
                    }

                    @Override
                    public int getPanelType() {
                        return 0;
                    }

                    @Override
                    public boolean isNavigating() {
                        return BaseUgcController.this.isNavigating();
                    }

                    @Override
                    public void onClickButton(int btnId, Bundle bundle) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.debug(TAG, "onClickButton: " + btnId + ", " + bundle);
                        }
                        handleButtonClick(btnId, bundle);
                    }

                    @Override
                    public void onPanelDismiss() {
                        // Releases and nulls the panel before notifyPanelClosed, so
                        // isDetailPanelShowing already returns false when subclasses react. Then
                        // it restores the host view's saved background and removes its click
                        // listener.
                        if (detailPanel != null) {
                            detailPanel.release();
                            detailPanel = null;
                        }

                        if (highlightView != null) {
                            highlightView.setBackgroundColor(originalBackgroundColor);
                            highlightView.setOnClickListener(null);
                            highlightView = null;
                        }

                        notifyPanelClosed();
                    }
                });
                detailPanel.setDataLoadCallback(callback);

                ViewGroup containerView = null;
                // The host view and container come from the SUB_UGC_EVENT module data. If that
                // data is not a ViewModuleParams, both stay null and the panel is initialised
                // without them.
                BaseModuleParams moduleParams = getPanelData(SubModule.SUB_UGC_EVENT);
                if (moduleParams instanceof ViewModuleParams) {
                    highlightView = ((ViewModuleParams) moduleParams).view;
                    containerView = moduleParams.containerView;
                }
                if (highlightView != null) {
                    // Saves the background colour so onPanelDismiss can restore it. A background
                    // that is not a ColorDrawable, including no background at all, is recorded as
                    // black and later restored as black.
                    Drawable background = highlightView.getBackground();
                    if (background instanceof ColorDrawable) {
                        originalBackgroundColor = ((ColorDrawable) background).getColor();
                    } else {
                        originalBackgroundColor = ViewInflater.getResources().getColor(android.R.color.black);
                    }
                    highlightView.setBackgroundColor(ViewInflater.getResources().getColor(android.R.color.transparent));
                }
                detailPanel.initView(eventId, bundle, containerView, highlightView);
            }
            // Runs on every show, including for a reused panel, and before show, so the recorded
            // screen is the one the page was on before the panel appeared.
            updateScreenState();

            NavFrameworkUtils.notifyPanelShow();
            if (detailPanel != null) {
                detailPanel.show();
            }

            // The layout update follows show, so the subclass lays out the page with the panel
            // already visible.
            updatePageLayout();

        } else {
            // 感谢反馈提示
            if (this.context != null) {
                ToastUtils.showToast(this.context,"感谢您的反馈，我们将尽快处理");
            }
        }
    }

    /**
     * 记录当前页面状态，用于面板关闭后恢复
     */
    private void updateScreenState() {
        // There are three cases. While navigating, the screen becomes SCREEN_REPORT and action
        // 262176 is sent. When not navigating and route detail is hidden, it becomes SCREEN_MAIN
        // and request 1 is sent with the single argument FALSE. Otherwise it becomes SCREEN_DETAIL
        // with nothing sent. If view is null, screenType keeps its previous value.
        if (view != null) {
            if (isNavigating()) {
                screenType = SCREEN_REPORT;
                sendUiAction(262176);
            } else if (!view.isRouteDetailShown()) {
                screenType = SCREEN_MAIN;
                ApiParam apiParam = new ApiParam();
                apiParam.args = new Object[]{Boolean.FALSE};
                sendRequest(1, apiParam);
            } else {
                screenType = SCREEN_DETAIL;
            }
        }
    }

    public void showErrorPanel() {
        if (errorPanel == null) {
            // The panel is created once and reused. Its onDestroy callback nulls the field, so the
            // next call builds a new one.
            BaseModuleParams moduleParams = getPanelData(SubModule.SUB_UGC_REPORT_ERROR);
            View view = null;
            ViewGroup decorViewGroup = null;
            if (moduleParams instanceof ViewModuleParams) {
                view = ((ViewModuleParams) moduleParams).view;
                decorViewGroup = moduleParams.containerView;
            }
            // this.view is the page; the local variable view declared above shadows the field and
            // holds the module's host view.
            errorPanel = UgcErrorPanel.create(this.view.getActivity(), decorViewGroup, view, new UgcErrorPanel.ErrorPanelListener() {
                @Override
                public void onDestroy() {
                    errorPanel = null;
                }
            });
        }
        if (errorPanel != null) {
            errorPanel.show();
        }
        // The statistic is recorded on every call, even when create returned null and nothing was
        // shown.
        UserOpStatistics.getInstance().add("2.e", "1", null, null);
    }

    /**
     * eventID 事件的id
     * isChecked 是否要展示
     * bundle 事件的属性
     * isNaviMap 是检索还是导航
     */
    public void showDetailPanelByMap(String eventID, boolean isChecked, Bundle bundle,
                                     boolean isNaviMap, boolean isMGData) {
        // A null bundle is replaced by an empty one. "source" defaults to 6 on the navigation map
        // and 5 otherwise, but only if the caller did not set it. "page" is always overwritten
        // with 3. addPanelParams then lets subclasses add keys before the panel sees the bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "showUgcDetailPanelByMap(), eventId = " + eventID + " isChecked = " + isChecked + " bundle = " + bundle
                    + " isNaviMap = " + isNaviMap+" isMGData："+isMGData);
        }
        if (!bundle.containsKey("source")) {
            bundle.putInt("source", isNaviMap ? 6 : 5);
        }
        bundle.putInt("page", 3);
        addPanelParams(bundle);
        // The id is decoded once and captured by both callbacks, so focusing and cancelling on the
        // dynamic overlay use the same uid.
        final long uid = JNIGuidanceControl.getInstance().uidCodecDecode(eventID);
        showUgcPanel(eventID, isChecked, bundle, new DataLoadCallback() {
            @Override
            public void onDismiss(Bundle bundle) {

                // hadSelect is false when the bundle is null, but true when the bundle lacks
                // "isHighlightedState". For example, an empty bundle clears the highlight, while a
                // null bundle does not.
                boolean hadSelect = false;
                if (bundle != null) {
                    hadSelect = bundle.getBoolean("isHighlightedState", true);
                }
                // MG data lives on the dynamic overlay. Focus is cancelled only when highlighted,
                // but zoom is always cancelled and the route detail index is always reset. Other
                // data clears the base-map jam highlight, passing -1 and an empty id.
                if (isMGData) {
                    if (hadSelect) {
                        // 去掉该事件id的动态图层高亮
                        BNMapController.getDynamicOverlay().cancelFocusIds(999, uid);
                    }
                    // 去掉该事件id的动态图层聚焦
                    BNMapController.getDynamicOverlay().cancelZoom(999);
                    // 重置路线详情的index
                    BNMapController.getInstance().resetRouteDetailIndex();
                }else {
                    if (hadSelect) {
                        setMapHighlight(false, -1, -1, "", null);
                    }
                }
                // The page screen is restored after the map cleanup above.
                restoreLastScreenType3();
            }

            @Override
            public void onLoadDataDone(Bundle bundle, MapBounds mapBounds) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.debug(TAG, "onLoadDataDone: " + bundle + ", bound: " + mapBounds);
                }
                if (bundle != null) {
                    // getInt returns 0 when "ugcPanelHeight" is missing, so the panel height or
                    // zoom is computed for a zero-height panel.
                    int panelHeight = bundle.getInt("ugcPanelHeight");
                    boolean isHighlightedState = bundle.getBoolean("isHighlightedState", true);
                    // 动态图层的收敛、聚焦的id
                    if (isMGData) {
                        // 设置面板高度
                        if (view != null) {
                            view.setPanelHeight(panelHeight);
                        }
                        // 聚焦到该事件id
                        if (isHighlightedState) {
                            BNMapController.getDynamicOverlay().focusIds(999, uid);
                        }
                        // 收敛到该事件id
                        BNMapController.getDynamicOverlay().zoomIds(999, uid);
                        //重置路线详情的index;
                        BNMapController.getInstance().resetRouteDetailIndex();
                    }else {
                        if (isHighlightedState) {
                            setMapHighlight(true, bundle.getInt("jamIndex"),
                                    bundle.getInt("jamVersion"), bundle.getString("event_id"),
                                    bundle.getString("routeMD5"));
                        }
                        zoomBaseMapToPanel(mapBounds, panelHeight);
                    }

                }
            }
        });
    }

    /**
     * 事件上报的入口
     */
    public void showReportPanel() {
        // The network check and toast use the framework context, and the method returns before any
        // panel is built.
        if (!NetworkUtils.isNetworkAvailable(FrameworkContext.getInstance().getContext())) {
            // 网络不可用提示
            ToastUtils.showToast
                    (FrameworkContext.getInstance().getContext(), ViewInflater.getResources().getString(2131821116));
            return;
        }

        // When the route result page is not shown, the method only logs.
        if (isRouteResultPageShown()) {
            if (reportPanel == null) {
                View view = null;
                ViewGroup decorViewGroup = null;
                BaseModuleParams moduleParams = getPanelData(SubModule.SUB_UGC_REPORT);
                if (moduleParams instanceof ViewModuleParams) {
                    view = ((ViewModuleParams) moduleParams).view;
                    decorViewGroup = moduleParams.containerView;
                }
                // On any visibility change, shown or hidden, the callback destroys the panel with
                // that flag, nulls the field and notifies the subclass. The next showReportPanel
                // call therefore builds a new panel.
                reportPanel =
                        new UgcReportPanel(this.view.getActivity(), decorViewGroup, view, 1, 4, new InNaviReportInterfaceImpl.Callback() {
                            @Override
                            public void onVisibilityChanged(boolean isShown) {
                                if (reportPanel != null) {
                                    reportPanel.destroy(isShown);
                                    reportPanel = null;
                                }
                                notifyPanelClosed();
                            }
                        });
            }

            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "showUgcReportPanel route result page");
            }
            // Animation is re-enabled on each show. The layout update and the statistic follow the
            // show.
            reportPanel.setAnimated(true);
            reportPanel.show();
            updatePageLayout();
            UserOpStatistics.getInstance().add("3.u", "6", null, null);
        } else {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "showUgcReportPanel route result page not exist");
            }
        }
    }

    /**
     * Unlike hideDetailPanel, this drops the reference at once, so the next showUgcPanel builds
     * and initialises a fresh panel.
     */
    public void closeDetailPanel() {
        if (detailPanel != null) {
            detailPanel.dismiss();
            detailPanel = null;
        }
    }

    public void closeReportPanel() {
        if (reportPanel != null) {
            reportPanel.destroy(false);
            reportPanel = null;
        }
    }

    public void closeErrorPanel() {
        if (errorPanel != null) {
            errorPanel.destroy(false);
            errorPanel = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This check must run first because it refreshes reportPanelShown. When both panels can
        // handle the code, the report panel gets the result.
        if (!isEventHandledByPanel(requestCode)) {
            return;
        }

        if (reportPanelShown) {
            if (reportPanel != null) {
                reportPanel.onActivityResult(requestCode, resultCode, data);
            }
        } else if (detailPanel != null) {
            detailPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only the report and detail panels receive onPause; the error panel is not paused here.
     */
    public void pausePanels() {
        if (reportPanel != null) {
            reportPanel.onPause();
        }

        if (detailPanel != null) {
            detailPanel.onPause();
        }
    }

    public void onPanelsResumed() {
    }

    @Override
    public void release() {
        // Panels are not closed here. Callers use closeAllPanels for that.
        screenType = SCREEN_MAIN;
        MessageBus.getInstance().unregister(this);
    }

    /**
     * Reads UgcDetailPanel's class-wide state, so the result is not tied to any one controller.
     */
    public static boolean isUgcPanelShowing() {
        return UgcDetailPanel.isShowing();
    }

    public boolean isEventHandledByPanel(int requestCode) {
        // Because && binds tighter than ||, the detail panel is asked only when the report panel
        // cannot handle the code. Either way, the flag is left set for onActivityResult.
        reportPanelShown = reportPanel != null && reportPanel.canHandleRequest(requestCode);
        return reportPanelShown || detailPanel != null && detailPanel.canHandleRequest(requestCode);
    }

    @Override
    public void onStateChanged(RoutePreferType routePreferType, RouteResultState routeResultState) {
        // YAWING_SUCCESS closes the detail panel only when the user is not operating it. LOADING
        // resets screenType to SCREEN_MAIN before closing every panel, so any later restore treats
        // the page as the main screen.
        switch (routeResultState) {
            case YAWING_SUCCESS:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.debug(TAG, "偏航事件 enterState YAWING_SUCCESS isUserOperating:" + UgcOperationState.isUserOperating());
                }
                if (!UgcOperationState.isUserOperating()) {
                    closeDetailPanel();
                }
                break;

            case LOADING:
                screenType = SCREEN_MAIN;
                closeAllPanels();
                break;

            default:
                break;
        }
    }

    /**
     * 是否是处理过的点击事件
     */
    protected boolean handleButtonClick(int btnId, Bundle bundle) {
        // Buttons 1 and 2 share one path: action 131091, then updateRouteInfo with op 44 for
        // button 1 and 45 for button 2. Missing keys fall back to -1 or null; for example, button
        // 2 with only jamIndex 3 gives updateRouteInfo(45, 3, -1, null, null). Both buttons return
        // true even when view or bundle is null.
        switch (btnId) {
            case 2:
            case 1:
                if (view != null && bundle != null) {
                    sendUiAction(131091);

                    int opCode = (btnId == 2) ? 45 : 44;
                    view.updateRouteInfo(opCode, bundle.getInt("jamIndex", -1),
                            bundle.getInt("jamVersion", -1), bundle.getString("event_id", null),
                            bundle.getString("routeMD5", null));
                }
                return true;

            default:
                break;

        }
        return false;
    }

    public boolean isReportPanelShowing() {
        return reportPanel != null && reportPanel.isVisible();
    }

    public boolean isDetailPanelShowing() {
        // Requires both this controller's panel and the class-wide showing state.
        return detailPanel != null && UgcDetailPanel.isShowing();
    }

    @Override
    public boolean onBackPressed() {
        // Checks run in order and short-circuit: the detail panel first, then the report panel,
        // then the error panel. The error panel is only reported as consuming the press and is not
        // dismissed.
        boolean isPanelShoing = dismissDetailPanelIfShowing();
        isPanelShoing = isPanelShoing || dismissReportPanelIfShowing();
        isPanelShoing = isPanelShoing || isErrorPanelVisible();
        return isPanelShoing;
    }

    private boolean isErrorPanelVisible() {
        return errorPanel != null && errorPanel.isShowing();
    }

    private boolean dismissDetailPanelIfShowing() {
        // Hands the press to the panel's own back handling and keeps the field. It is cleared only
        // if onPanelDismiss runs.
        if (detailPanel != null && detailPanel.isPanelShowing()) {
            detailPanel.handleBackPressed();
            return true;
        }
        return false;
    }

    private boolean dismissReportPanelIfShowing() {
        // The report panel is dismissed and nulled here without destroy.
        if (reportPanel != null && reportPanel.isShowing()) {
            reportPanel.dismiss();
            reportPanel = null;
            return true;
        }
        return false;
    }

    /**
     * 黄条点击事件
     * bundle
     */
    public void onClickYellowBanner(Bundle bundle) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "onClickYellowBanner: " + bundle);
        }
        // The bundle must be non-null here. Unlike the map path, "page" is filled in only when
        // absent, and "source" defaults to 13.
        if (!bundle.containsKey("source")) {
            bundle.putInt("source", 13);
        }
        if (!bundle.containsKey("page")) {
            bundle.putInt("page", 3);
        }

        boolean isJump = bundle.getBoolean("is_jump_flag", false);
        boolean isPanel = bundle.getBoolean("is_panel_flag", false);

        String eventId = bundle.getString("event_id", null);
        // The panel flag wins over the jump flag. The jump case takes no action, and with neither
        // flag set nothing happens.
        if (isPanel) {
            showDetailPanelByBanner(eventId, bundle);
        } else if (isJump) {
            doNothing();
        }

    }

    /**
     * Banner 方式展示
     */
    private void showDetailPanelByBanner(String eventID, Bundle bundle) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG,
                    "showUgcDetailsPanelByClickYellowBanner(), eventId = " + eventID + " bundle = " + bundle);
        }

        // Banner clicks always pass isChecked as true, so a panel is always requested.
        showUgcPanel(eventID, true, bundle, new DataLoadCallback() {
            @Override
            public void onDismiss(Bundle bundle) {
                boolean shouldSetHightLight = false;
                if (bundle != null) {
                    shouldSetHightLight = bundle.getBoolean("isHighlightedState", true);
                }
                if (shouldSetHightLight) {
                    setMapHighlight(false, -1, -1, "", null);
                }
                restoreLastScreenType3();
            }

            @Override
            public void onLoadDataDone(Bundle bundle, MapBounds mapBounds) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.debug(TAG, "onLoadDataDone: " + bundle + ", bound: " + mapBounds);
                }
                if (bundle != null) {
                    final boolean shouldSetHightLight = bundle.getBoolean("isHighlightedState", true);
                    if (shouldSetHightLight) {
                        setMapHighlight(true, bundle.getInt("jamIndex"),
                                bundle.getInt("jamVersion"), bundle.getString("event_id"),
                                bundle.getString("routeMD5"));
                    }
                    // The base map is zoomed only when bounds exist and "isZoomBaseMap" is not
                    // false; a missing key counts as true.
                    final boolean isZoomBaseMap = bundle.getBoolean("isZoomBaseMap", true);
                    if (mapBounds != null && isZoomBaseMap) {
                        zoomBaseMapToPanel(mapBounds, bundle.getInt("ugcPanelHeight"));
                    }
                }
            }
        });
    }

    /**
     * 交互事件触发的详情面板展示
     */
    private void showDetailPanelByInteraction(String eventID, Bundle bundle) {
        // Interaction events default "source" to 7 and force "page" to 3. Their callback only
        // restores the page screen on dismiss, with no highlight or zoom here.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "showUgcDetailsPanelByInteraction(), eventId = " + eventID + " bundle = " + bundle);
        }

        if (!bundle.containsKey("source")) {
            bundle.putInt("source", 7);
        }
        bundle.putInt("page", 3);

        showUgcPanel(eventID, true, bundle, new DataLoadCallback() {
            @Override
            public void onDismiss(Bundle bundle) {
                restoreLastScreenType3();
            }
        });
    }

    /**
     * 静态方法, 判断是否符合事件详情展示条件
     */
    public static boolean canHandleUgcEvent(String eventID, Bundle bundle) {
        return UgcDetailPanel.canShow(eventID, bundle);
    }

    @Override
    public void onEvent(Object obj) {
        // UgcInteractionEvent opens the detail panel for its event. A StateItem whose voice state
        // is START closes the detail panel unless the user is operating it. All other objects are
        // ignored.
        if (obj instanceof UgcInteractionEvent) {
            UgcInteractionEvent interactionEvent = (UgcInteractionEvent) obj;
            showDetailPanelByInteraction(interactionEvent.eventId, interactionEvent.bundle);
        } else if (obj instanceof StateItem) {
            StateItem stateItem = (StateItem) obj;
            if (stateItem.state == StateItem.VoiceState.START) {
                if (!UgcOperationState.isUserOperating()) {
                    closeDetailPanel();
                }
            }
        }
    }

    /**
     * Empty hook called only from showDetailPanelByMap, before the panel is shown.
     */
    protected void addPanelParams(Bundle bundle) {
    }

    private void doNothing() {
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Receives the raw action codes used above, such as 262176, 262177, 2 and 131091, for the
     * subclass to forward to its page.
     */
    protected abstract void sendUiAction(int action);

    protected abstract void sendRequest(int requestCode, ApiParam apiParam);

    protected abstract void notifyPanelClosed();

    protected abstract void updatePageLayout();

    /**
     * Used for base-map data on the map and banner paths, with the height read from
     * "ugcPanelHeight".
     */
    protected abstract void zoomBaseMapToPanel(MapBounds bounds, int panelHeight);

    protected abstract boolean isRouteResultPageShown();

    /**
     * Checked before restoring the screen after a detail panel closes.
     */
    protected abstract boolean isPageDestroyed();

    /**
     * Decides both the detail panel's isNavigating answer and the SCREEN_REPORT branch of
     * updateScreenState.
     */
    protected abstract boolean isNavigating();
}
