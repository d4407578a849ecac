/*
 * Runs the bottom card panel of the route-result page. It builds the card list adapter, registers
 * cell types and shared helpers into it, binds it to the panel's RecyclerView, and refills it from
 * the current route item's card list once loading reaches ALL_SUCCESS. Changes of panel scroll
 * state (TOP, MID, BOTTOM) set snapping, touch handling on the blank area, the mask color, header
 * visibility and user-operation statistics. When scrolling goes idle, the card whose first cell
 * sits flush at the list top becomes the current card: the previous card is cleared, a refresh is
 * scheduled for the new one, and exposures are recorded per route index. Call order matters:
 * initLoadingPanel creates the helpers that onScrollEnd registers into a new adapter, and onFling
 * destroys that adapter, so refreshes and card updates do nothing until onScrollEnd runs again.
 */
package com.baidu.navisdk.module.routeresult.view.panel.bottom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.apirequest.Api;
import com.baidu.navisdk.apirequest.ApiExecutor;
import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.init.NaviInitializer;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.RouteResultViewUtils;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresult.view.support.module.routedetail.RouteDetailModule;
import com.baidu.navisdk.module.routeresult.view.support.module.routetab.CarRouteTabController;
import com.baidu.navisdk.module.routeresultbase.framework.behavior.OperationBehaviorStatistics;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.StepDetailWrapper;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BottomPanelMetrics;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.CardSnapHelper;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.CellBackgroundBinder;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.PanelSlideController;
import com.baidu.navisdk.module.routeresultbase.view.support.module.footer.BNBottomBlankFooterView;
import com.baidu.navisdk.module.routeresultbase.view.support.module.footer.BlankFooterCell;
import com.baidu.navisdk.module.routeresultbase.view.support.module.footer.BlankFooterViewCreator;
import com.baidu.navisdk.module.routeresultbase.view.support.module.footer.BottomFooterCell;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routedetail.RouteDetailItem;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routedetail.TestView;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.module.routeresultbase.view.template.card.DynamicCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.HistogramCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.OneColumnCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.ViaPointCard;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.button.CardButtonCell;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.head.CardHeadCell;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.histogram.CardHistogramCell;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.meteor.MeteorCell;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.operating.CardOperatingCell;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.routedetail.RouteDetailContentCell;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.routedetail.RouteDetailTaxiCell;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.row.CardRowCell;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.row.CardRowLastCell;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.single.CardSingerCell;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.viapoint.ViaPointBottomCell;
import com.baidu.navisdk.module.routeresultbase.view.template.model.TemplateDataCache;
import com.baidu.navisdk.skyeye.SkyEyeMonitor;
import com.baidu.navisdk.ui.util.ClickFilter;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.ui.widget.recyclerview.OnCellClickListener;
import com.baidu.navisdk.ui.widget.recyclerview.CardListEngine;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerContainer;
import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerList;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerViewHolder;
import com.baidu.navisdk.ui.widget.recyclerview.core.adapter.CellAdapter;
import com.baidu.navisdk.module.routeresult.view.support.widgit.cardlayout.CardAdapter;
import com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete.DataParser;
import com.baidu.navisdk.ui.widget.recyclerview.ext.CardEventListener;
import com.baidu.navisdk.ui.widget.recyclerview.structure.viewcreator.ViewCreator;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.LayoutHelper;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.OrientationHelper;
import com.baidu.navisdk.ui.widget.recyclerview.vlayout.VirtualLayoutManager;
import com.baidu.navisdk.util.common.CoordTransform;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.util.worker.lite.LiteTask;
import com.baidu.navisdk.util.worker.lite.LiteWorker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import assistant.RouteAssistant;
import app.format.CarDataStore;
import cardevent.CardSnapListener;
import cardevent.CellBinder;
import cardmodule.BaseViewGroupModule;
import com.baidu.navisdk.util.navimageloader.ImageLoader;
import nav.jump.JumpManager;
import app.model2.IntHolder;
import moduleparams.BaseModuleParams;
import app.layout.NavModule;
import app.layout.SubModule;
import app.page.contract.PageContract;
import app.routeresult2.RouteResultPageModelManager;
import app.analytics.SlideController;
import viewmodule.ViewModule;

/**
 * The fields page and panelStateMachine, used throughout, are not declared here and come from the
 * superclass; most methods null-check page before use.
 */
public class BottomPanelPresenter extends BottomPanelContract.BottomPanelPresenter {

    private static final String TAG = "BottomPanelPresenter";

    /**
     * Set once in the constructor; gives access to the card RecyclerView, the footer and overlay
     * views, and the state callbacks.
     */
    private final BottomPanelContract.BottomPanelBase rootView;
    /**
     * Created in onScrollEnd and set to null in onFling; it only lives long enough to register
     * cells and build the adapter.
     */
    private RecyclerList.ListItemBinder recyclerViewBuilder;
    /**
     * Null before the first onScrollEnd and after onFling, so every refresh, update and scroll
     * path checks it before use.
     */
    private CardListEngine recyclerAdapter;
    /**
     * Looked up from the sub-modules in initLoadingPanel and may be null; every use in this class
     * checks it first.
     */
    private CarRouteTabController routeTabController;
    private RouteDetailModule routeDetailModule;
    /**
     * Created in initLoadingPanel. buildCardList and updateDataByIndex call it without a null
     * check, so initLoadingPanel must run before ALL_SUCCESS or a route switch.
     */
    private RouteAssistant routeAssistant;
    /**
     * Attached to the RecyclerView in onScrollEnd. onStatusChanged switches snapping on for MID
     * and BOTTOM and off for TOP, and onDestroy sets it to null.
     */
    private CardSnapHelper cardSnapHelper;
    private ImageLoader imageLoader;
    /**
     * Set through bindScrollCallback. setOffset writes the mask color into it, and onStatusChanged
     * takes the content view from it to install the blank-area touch listener.
     */
    private SlideController scrollCallback;
    /**
     * Installed on the content and overlay views only while the panel is at TOP, and removed again
     * on MID and BOTTOM.
     */
    private View.OnTouchListener blankTouchListener;
    private PanelSlideController slideController;
    private OnCellClickListener cellClickListener;
    private CardSnapListener cardSnapListener;
    private BottomPanelMetrics bottomPanelMetrics;
    /**
     * The card list last passed to the adapter. refreshIfHasDynamicCards reads it; it is null
     * before the first refresh and after onFling.
     */
    private ArrayList<RecyclerContainer> lastCardDataList;
    /**
     * Parser id of the current card. It is compared with "1010" when the panel moves from TOP to
     * MID, and cleared on a route switch, at offset 0 and on destroy.
     */
    private String lastCardId;
    /** 当前处于headPos或visibile的卡片的数据 */
    private RecyclerContainer currentCardData;

    // 按路线索引记录已曝光的动态卡片
    private final SparseArray<HashSet<DynamicCard>> exposedCardSets = new SparseArray<>();

    /**
     * Exposure session state. A session is open only while this is false and statisticsStartTime
     * is non-zero; both are set together when the panel goes from BOTTOM to MID, and
     * reportExposureStatistics closes the session.
     */
    private boolean needResetStatistics = true;
    /**
     * Milliseconds from SystemClock.elapsedRealtime when the session opened; 0 means no session is
     * open.
     */
    private long statisticsStartTime = 0;

    /** 卡片列表是否已有数据 */
    private boolean hasCards;

    /**
     * The cast assumes the contract view also implements BottomPanelBase; any other view type
     * makes the constructor throw ClassCastException.
     */
    public BottomPanelPresenter(PageContract.ContractView contractView,
        ConcurrentHashMap<NavModule, ViewModule> subModuleMapping) {
        super(contractView, subModuleMapping);
        rootView = (BottomPanelContract.BottomPanelBase)contractView;
    }

    /** 做一下元素替换 **/
    private void refreshIfHasDynamicCards() {
        // Counts the shown dynamic cards that report needsRefresh; one or more triggers a single
        // full refresh. With no list (before the first refresh or after onFling) nothing happens.
        if (lastCardDataList != null) {
            int dynamicCardCount = 0;
            for (RecyclerContainer card : lastCardDataList) {
                if (card instanceof DynamicCard && ((DynamicCard)card).needsRefresh()) {
                    dynamicCardCount++;
                }
            }
            if (dynamicCardCount > 0) {
                refreshRecyclerView();
            }
        }
    }

    /**
     * Shorthand that lets a dynamic card needing refresh have its cells replaced.
     */
    private void clearCardData(RecyclerContainer cardData) {
        clearCardDataIfNeeded(cardData, true);
    }

    /**
     * Replaces the card's cells only if the card has a non-empty id, is a DynamicCard, reports
     * needsRefresh and shouldClear is true. updateDataByIndex passes false, so there only the
     * debug log runs.
     */
    private void clearCardDataIfNeeded(RecyclerContainer cardData, boolean shouldClear) {
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.debug(TAG,
                "clearCardData --> cardData = " + (cardData == null ? "null" : cardData.getId()));
        }
        if (cardData != null && !TextUtils.isEmpty(cardData.getId())) {
            if (cardData instanceof DynamicCard) {
                if (((DynamicCard)cardData).needsRefresh() && shouldClear) {
                    updateCard(cardData);
                }
            }
        }
    }

    /**
     * Footer as tall as the whole screen, registered under the "blankView" cell type in
     * onScrollEnd.
     */
    private ViewCreator<BlankFooterViewCreator, View> createFooterViewCreator(Context context) {
        BNBottomBlankFooterView blankFooterView =
            new BNBottomBlankFooterView(context, ScreenMetrics.getInstance().getScreenHeight());
        return new ViewCreator<>(BlankFooterViewCreator.class, blankFooterView);
    }

    /**
     * Footer whose height is peekHeight converted from dp to px, registered under the "footerView"
     * cell type in onScrollEnd.
     */
    private ViewCreator<BlankFooterViewCreator, View> createBlankFooterViewCreator(Context context) {
        BNBottomBlankFooterView blankFooterView;
        blankFooterView = new BNBottomBlankFooterView(context,
            ScreenMetrics.getInstance().dp2px(RouteResultPageModelManager.peekHeight));
        return new ViewCreator<>(BlankFooterViewCreator.class, blankFooterView);
    }

    /**
     * Uses the root view's peek height; the constant 160 is returned only when no root view was
     * given to the constructor.
     */
    @Override
    public int getMaxHeight() {
        if (rootView != null) {
            return rootView.getPeekHeight();
        }
        return 160;
    }

    /**
     * Returns null whenever the list is not attached to a VirtualLayoutManager and CellAdapter, or
     * no child is laid out yet. Callers must handle that.
     */
    @Override
    public Pair<PageScrollStatus, PageScrollStatus> computeScrollStatus(PageScrollStatus status) {
        // Result by status: TOP gives (BOTTOM, TOP); MID gives (BOTTOM, TOP) when card "1010" has
        // its first cell flush at the list top, otherwise (BOTTOM, MID); BOTTOM gives (BOTTOM,
        // MID). status must not be null, because switching on a null enum throws
        // NullPointerException.
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.debug(TAG, "getScrollRange --> status = " + status);
            NavLogger.ROUTE_RESULT.debug(TAG, "getScrollRange --> mViewContext = " + page + ", mRootView = "
                + rootView + ", mRootView.getCardRecyclerView() = " + (rootView == null ? "null"
                : rootView.getRecyclerView()));
        }

        // Returns early when the page or list is missing, for example before the view exists or
        // after release.
        if (page == null || rootView == null || rootView.getRecyclerView() == null) {
            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                NavLogger.ROUTE_RESULT.debug(TAG, "getScrollRange --> ");
            }
            return null;
        }
        // The cast expects the list to be a CardRecyclerViewV2; any other RecyclerView type throws
        // ClassCastException here, before the later instanceof checks run.
        RecyclerView cardRecyclerView = (CardRecyclerViewV2)rootView.getRecyclerView();
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.debug(TAG, "getScrollRange --> layoutManager = " + cardRecyclerView.getLayoutManager());
        }
        if (cardRecyclerView == null || !(cardRecyclerView.getLayoutManager() instanceof VirtualLayoutManager)) {
            return null;
        }
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.debug(TAG, "getScrollRange --> adapter = " + cardRecyclerView.getAdapter());
        }
        if (!(cardRecyclerView.getAdapter() instanceof CellAdapter)) {
            return null;
        }
        VirtualLayoutManager layoutManager = (VirtualLayoutManager)cardRecyclerView.getLayoutManager();
        CellAdapter adapter = (CellAdapter)cardRecyclerView.getAdapter();
        // When nothing is laid out, no view is found at this position and the method returns null
        // further down.
        int firstVisibleChildPos = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(firstVisibleChildPos);
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.debug(TAG, "getScrollRange --> firstVisibleChildView = " + firstVisibleChildView);
        }
        if (firstVisibleChildView == null) {
            return null;
        }
        RecyclerViewHolder firstVisibleChildVH =
            (RecyclerViewHolder)layoutManager.getChildViewHolder(firstVisibleChildView);
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.debug(TAG, "getScrollRange --> firstVisibleChildVH = " + firstVisibleChildVH);
        }
        if (firstVisibleChildVH == null || firstVisibleChildVH.model == null) {
            return null;
        }
        // The view holder's model is the cell's module, and its parser is the card that owns the
        // cell. Several cells share one card parser.
        DataParser firstVisibleCard = ((BaseViewGroupModule) firstVisibleChildVH.model).parser;
        // The card range spans the adapter positions of the card's cells; its lower bound is the
        // position of the card's first cell.
        LayoutHelper firstVisibleCardRange = adapter.getCardRange(firstVisibleCard);
        // Top edge of the first visible child in px, including decorations; 0 means it is exactly
        // flush with the list top.
        final int firstVisibleChildTop = OrientationHelper.create(layoutManager).getDecoratedStart(firstVisibleChildView);
        final String firstVisibleCardId = firstVisibleCard.id;
        final int firstVisibleCardTopCellPos = (Integer)firstVisibleCardRange.getLower();
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.debug(TAG, "getScrollRange --> "
                + "firstVisibleCardId = " + firstVisibleCardId
                + ", firstVisibleChildPos = " + firstVisibleChildPos
                + ", firstVisibleCardTopCellPos = " + firstVisibleCardTopCellPos
                + ", firstVisibleChildTop = " + firstVisibleChildTop);
        }
        switch (status) {
            case TOP:
                // 内容卡片头在列表中的位置 && 内容卡片头在容器中的位置 == 0
                if (TextUtils.equals(firstVisibleCardId, "1010")
                    && firstVisibleChildPos == firstVisibleCardTopCellPos && firstVisibleChildTop == 0) {
                    return new Pair<>(PageScrollStatus.BOTTOM, PageScrollStatus.TOP);
                }
                return new Pair<>(PageScrollStatus.BOTTOM, PageScrollStatus.TOP);
            case MID:
                // Example: card "1010" covers cells 5 to 12. First visible position 5 with top 0
                // gives (BOTTOM, TOP). Position 6, or position 5 at top -40, falls through to
                // (BOTTOM, MID).
                if (TextUtils.equals(firstVisibleCardId, "1010")
                    && firstVisibleChildPos == firstVisibleCardTopCellPos && firstVisibleChildTop == 0) {
                    return new Pair<>(PageScrollStatus.BOTTOM, PageScrollStatus.TOP);
                }
                if (firstVisibleChildPos == 0 && firstVisibleChildTop == 0) {
                    return new Pair<>(PageScrollStatus.BOTTOM, PageScrollStatus.MID);
                }
                return new Pair<>(PageScrollStatus.BOTTOM, PageScrollStatus.MID);
            case BOTTOM:
                return new Pair<>(PageScrollStatus.BOTTOM, PageScrollStatus.MID);
            default:
                break;
        }
        // Reached only for a status other than TOP, MID or BOTTOM.
        return null;
    }

    /**
     * Builds a new adapter on each call. Cell type strings are mapped to cell classes, so card
     * data must use exactly these type names. The shared helpers are registered with their class
     * as key, which means initLoadingPanel must have created them first or null is registered.
     * page must be set, because its context and activity are read directly.
     */
    @Override
    public void onScrollEnd() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onScrollEnd start!!!");
        }
        // The start time is used only to log how many milliseconds the setup took.
        long startTime = System.currentTimeMillis();
        RecyclerList.registerImageClass(page.getContext(), ImageView.class);
        recyclerViewBuilder = RecyclerList.newBuilder(page.getContext());
        // "footerView" gets the peek-height blank footer and "blankView" the screen-height one;
        // each registration takes its own view creator.
        recyclerViewBuilder.registerCellWithCreator("footerView", BottomFooterCell.class,
            createBlankFooterViewCreator(page.getActivity()));
        recyclerViewBuilder.registerCellWithCreator("blankView", BlankFooterCell.class,
            createFooterViewCreator(page.getActivity()));
        recyclerViewBuilder.registerCell("routeDetailContent", RouteDetailContentCell.class);
        recyclerViewBuilder.registerCell("routeDetailTaxi", RouteDetailTaxiCell.class);
        recyclerViewBuilder.registerCell("testView", TestView.class);
        recyclerViewBuilder.registerCell("CardHeadCell", CardHeadCell.class);
        recyclerViewBuilder.registerCell("CardButtonCell", CardButtonCell.class);
        recyclerViewBuilder.registerCell("CardRowCell", CardRowCell.class);
        recyclerViewBuilder.registerCell("CardRowLastCell", CardRowLastCell.class);
        recyclerViewBuilder.registerCell("MeteorCard", MeteorCell.class);
        recyclerViewBuilder.registerCell("HistogramCard", CardHistogramCell.class);
        recyclerViewBuilder.registerCell("CardSingleCell", CardSingerCell.class);
        recyclerViewBuilder.registerCell("CardOperatingCell", CardOperatingCell.class);
        recyclerViewBuilder.registerCell("ViaPointBottomCell", ViaPointBottomCell.class);
        // After build, the builder has no further use until the next onScrollEnd.
        recyclerAdapter = recyclerViewBuilder.build();
        // Registered under CellBinder so cells can reach the background binder through the
        // adapter's class-keyed registry.
        CellBackgroundBinder backgroundBinder = new CellBackgroundBinder();
        recyclerAdapter.register(CellBinder.class, backgroundBinder);
        recyclerAdapter.register(ImageLoader.class, imageLoader);
        recyclerAdapter.register(OnCellClickListener.class, cellClickListener);
        recyclerAdapter.register(PanelSlideController.class, slideController);
        recyclerAdapter.register(RouteResultPageImpl.class, page);
        recyclerAdapter.register(CardSnapListener.class, cardSnapListener);
        recyclerAdapter.register(BottomPanelMetrics.class, bottomPanelMetrics);
        // The adapter is bound first; the snap helper is attached to the same RecyclerView
        // afterwards.
        recyclerAdapter.bindView(rootView.getRecyclerView());
        CardSnapHelper snapHelper = this.cardSnapHelper;
        // The snap helper is null after onDestroy, and the adapter is then bound without snapping.
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(rootView.getRecyclerView());
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onScrollEnd end, cost " + (System.currentTimeMillis() - startTime) + "ms");
        }
    }

    /**
     * 刷新卡片
     * @param lastCardData 需要刷新的卡片数据
     * @param curCardData 之后展示的卡片数据
     * @param cardDataParser 之后展示的卡片数据对应的DataParser
     */
    @Override
    public void onCardsUpdated(RecyclerContainer lastCardData, RecyclerContainer curCardData,
        DataParser cardDataParser, boolean panelFloat) {
        // Steps run in a fixed order: the previous card is cleared, which replaces its cells if it
        // needs a refresh, then a refresh is scheduled for the new card with panelFloat as
        // forceUpdate, and finally the card event is sent.
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(
                TAG, "onSnapToCard --> lastCardData = " + (lastCardData == null ? "null" : lastCardData.getId())
                    + ", curCardData = " + (curCardData == null ? "null" : curCardData.getId()) + ", card = "
                    + (cardDataParser == null ? "null" : cardDataParser.id));
        }
        // 操作上个卡片的数据
        clearCardData(lastCardData);
        // 操作当前卡片的数据
        scheduleCardRefresh(curCardData, panelFloat);
        // Sent for every non-null current card, dynamic or not.
        sendCardEvent(curCardData);
    }

    /**
     * Records as exposed every dynamic card from the first visible card up to the last card
     * visible above a drag line. Nothing is recorded at BOTTOM or when any view, holder or card
     * lookup fails.
     */
    private void reportExposedCards() {
        if (page == null) {
            return;
        }
        if (rootView == null || rootView.getRecyclerView() == null) {
            return;
        }
        PageScrollStatus scrollStatus = page.getScrollStatus();
        if (scrollStatus == PageScrollStatus.BOTTOM) {
            return;
        }
        // At TOP the line value is -1; otherwise it is bottomGap converted from dp to px, the same
        // height used as the snap end offset in MID.
        int dragTop = scrollStatus == PageScrollStatus.TOP ? -1
                : ScreenMetrics.getInstance().dp2px(
                        RouteResultPageModelManager.bottomGap);
        VirtualLayoutManager layoutManager = (VirtualLayoutManager) rootView
                .getRecyclerView().getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // The last visible cell is found before the drag line, and its card's data is later mapped
        // back to an index in the route's card list.
        View firstVisibleChildView = layoutManager
                .findViewByPosition(CardSnapHelper
                        .getFirstVisiblePosition(layoutManager));
        if (firstVisibleChildView == null) {
            return;
        }
        RecyclerViewHolder firstVisibleChildVH = (RecyclerViewHolder) layoutManager
                .getChildViewHolder(firstVisibleChildView);
        if (firstVisibleChildVH == null || firstVisibleChildVH.model == null) {
            return;
        }
        DataParser firstVisibleCard = ((BaseViewGroupModule) firstVisibleChildVH.model).parser;
        View lastVisibleChildView = layoutManager
                .findViewByPosition(CardSnapHelper
                        .findLastVisiblePositionBefore(layoutManager,
                                dragTop));
        if (lastVisibleChildView == null) {
            return;
        }
        RecyclerViewHolder lastVisibleChildVH = (RecyclerViewHolder) layoutManager
                .getChildViewHolder(lastVisibleChildView);
        if (lastVisibleChildVH == null || lastVisibleChildVH.model == null) {
            return;
        }
        DataParser lastVisibleCard = ((BaseViewGroupModule) lastVisibleChildVH.model).parser;
        // The parsers' data objects are the card entries themselves, so indexOf finds their
        // positions in the current route's card list.
        BaseRecyclerItem firstCard = firstVisibleCard.data;
        BaseRecyclerItem lastCard = lastVisibleCard.data;
        ArrayList<RecyclerContainer> cards = page.getCurrentRouteItem()
                .getCardList();
        if (cards == null) {
            return;
        }
        int startIndex = cards.indexOf(firstCard);
        int endIndex = cards.indexOf(lastCard);
        // -1 means a card that is not in the route's list (for example a footer). A reversed range
        // means there is nothing to record.
        if (startIndex == -1 || endIndex == -1 || startIndex > endIndex) {
            return;
        }
        // Sets are kept per route index, so each route counts its own exposures.
        int index = page.getCurrentRouteIndex();
        HashSet<DynamicCard> set = exposedCardSets.get(index);
        if (set == null) {
            set = new HashSet<>();
            exposedCardSets.append(index, set);
        }
        // Finds the last DynamicCard in the whole list. Example: for [A dyn, B, C dyn, D] it is C.
        DynamicCard lastCardOnly = null;
        for (int i = cards.size() - 1; i >= 0; i--) {
            RecyclerContainer card = cards.get(i);
            if (card instanceof DynamicCard) {
                lastCardOnly = (DynamicCard) card;
                break;
            }
        }
        // Inclusive range. The contains check means a card counts once per route until the sets
        // are cleared.
        for (int i = startIndex; i <= endIndex; i++) {
            RecyclerContainer card = cards.get(i);
            if (card instanceof DynamicCard) {
                if (!set.contains((DynamicCard) card)) {
                    set.add((DynamicCard) card);
                    // The extra statistic fires only on the first exposure of the list's last
                    // dynamic card, with the route number counted from 1 (route index 0 gives
                    // "1").
                    if (lastCardOnly == card) {
                        UserOpStatistics.getInstance().addOpWithArg(
                                "2.13.2.4", String.valueOf(index + 1));
                    }
                }
            }
        }
    }

    /**
     * A plain refresh that keeps the expanded or collapsed state of via-point cards.
     */
    private void refreshRecyclerView() {

        doRefreshRecyclerView(false);
    }

    /**
     * Acts only with an adapter, a page, a current route item and load state ALL_SUCCESS;
     * otherwise the adapter keeps its old data.
     */
    private void doRefreshRecyclerView(boolean resetViaPointExpand) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "refreshRecyclerView --> mRecyclerViewBuilder = " + recyclerViewBuilder
                + ", mRecyclerViewBuilder = " + recyclerViewBuilder
                + ", mRecyclerViewEngine = " + recyclerAdapter
                + ", mLastCardDataList = " + lastCardDataList
                + ", mBottomRecyclerData = " + (page == null ? "null" : page.getCurrentRouteItem()));
        }
        if (recyclerAdapter == null || page == null || page.getCurrentRouteItem() == null) {
            return;
        }
        // Only ALL_SUCCESS passes this check.
        if (page.getLoadState() != RouteResultState.ALL_SUCCESS) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "refreshRecyclerView --> page state is not ALL_SUCCESS or YAWING_SUCCESS!!!");
            }
            return;
        }
        ArrayList<RecyclerContainer> cardList = page.getCurrentRouteItem().getCardList();
        // hasCards becomes true on the first non-empty list and is not set back here for an empty
        // one; only onDestroy resets it.
        if (cardList != null && cardList.size() > 0) {
            hasCards = true;
            page.setBottomPanelDraggable(true);
            // 切换路线时重置经停点卡片的展开状态
            if (resetViaPointExpand) {
                for (RecyclerContainer card : cardList) {
                    if (card instanceof ViaPointCard) {
                        ((ViaPointCard) card).setExpanded(false);
                    }
                }
            }
        }

        if (NavLogger.ROUTE_RESULT.isInfoEnabled()) {
            NavLogger.ROUTE_RESULT.info(TAG,
                    "RouteResult core log, refreshRecyclerView --> cardList size is " + (cardList == null
                            ? "null" : cardList.size()));
        }

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printList(TAG, "refreshRecyclerView", "cardList", page.getCurrentRouteItem().getCardList());
        }

        // A null or empty list is still passed to the adapter.
        recyclerAdapter.setData(cardList);
        // Keeps the list just shown so refreshIfHasDynamicCards can check it on hide.
        lastCardDataList = page.getCurrentRouteItem().getCardList();
    }

    /**
     * Jumps without smoothing and without forcing a snap, so the current card is only updated if
     * it changes.
     */
    private void scrollToCard(final String cardId) {
        scrollToCardWithOptions(cardId, false, false);
    }

    /**
     * Stops any running scroll so the list stays where the jump puts it. Unless the panel is at
     * BOTTOM, it then schedules an idle check to pick up the card now at the top; isSnap true
     * makes that check run onCardsUpdated even for the same card.
     */
    private void scrollToCardWithOptions(final String cardId, final boolean smooth,
        final boolean isSnap) {
        if (rootView != null && rootView.getRecyclerView() != null) {
            // 停止回弹滑动效果
            rootView.getRecyclerView().stopScroll();
            rootView.getRecyclerView().scrollToCard(cardId);
        }
        if (page != null && page.getScrollStatus() != PageScrollStatus.BOTTOM) {
            // Run as a posted task rather than inline, after the jump has been requested.
            // hasScrollIdle true makes the card statistic use argument "2".
            LiteWorker.post(new LiteTask(
                "BottomPanelPresenter#scrollToCard#onScrollIdle") {
                @Override
                public void run() {
                    onRecyclerViewScrollIdle(true, smooth, isSnap);
                }
            });
        }
    }

    /**
     * Replaces the card's cells, optionally jumps to the card, then posts a smooth scroll to one
     * of its cells. Example: card range lower bound 8 and offset 2 scroll to position 10.
     */
    private void scrollToCardCell(final RecyclerContainer cardData, final int cellIndexOffset,
        boolean smooth) {
        if (page == null || cardData == null || TextUtils.isEmpty(cardData.getId())) {
            return;
        }
        // In full-screen mode, config 15 is sent to the page before the card is touched.
        if (ScreenMetrics.getInstance().isFullScreenMode()) {
            page.sendRequest(new RouteResultConfig(15));
        }
        // 更新卡片
        updateCard(cardData);
        if (smooth) {
            scrollToCard(cardData.getId());
        }
        // The posted task checks the adapter and view again, because onFling or onDestroy may have
        // run before it executes.
        LiteWorker.post(new LiteTask("scroll_to_cell") {
            @Override
            public void run() {
                if (recyclerAdapter == null || rootView == null || rootView.getRecyclerView() == null) {
                    return;
                }
                int position = recyclerAdapter.findCardRange(cardData.getId()).getLower()
                    .intValue() + cellIndexOffset;
                rootView.getRecyclerView().smoothScrollToPosition(position);
            }
        });
    }

    /**
     * Jumps to adapter position 0 without stopping the current scroll and without an idle check.
     */
    private void scrollToTop() {
        if (rootView != null && rootView.getRecyclerView() != null) {
            rootView.getRecyclerView().scrollToPosition(0);
        }
    }

    /**
     * Jumps to the card without stopping the current scroll and without updating the current card.
     */
    private void focusCardById(String cardId) {
        if (rootView != null && rootView.getRecyclerView() != null) {
            rootView.getRecyclerView().scrollToCard(cardId);
        }
    }

    /**
     * The value goes straight to scrollToPosition, so it is an adapter (cell) position.
     */
    private void scrollToCardIndex(int cardIndex) {
        if (rootView != null && rootView.getRecyclerView() != null) {
            rootView.getRecyclerView().scrollToPosition(cardIndex);
        }
    }

    /**
     * Closes the exposure session. If no session is open, the sets are just cleared. Otherwise it
     * counts the exposed cards of routes 0 to 2 and reports the count with the session length in
     * whole seconds. Every path ends with the session closed, so a second call reports nothing.
     */
    private void reportExposureStatistics() {
        if (needResetStatistics) {
            exposedCardSets.clear();
            needResetStatistics = true;
            statisticsStartTime = 0;
            return;
        }

        if (statisticsStartTime == 0) {
            exposedCardSets.clear();
            needResetStatistics = true;
            statisticsStartTime = 0;
            return;
        }

        // Integer division truncates: 12,500 ms gives 12.
        long time = (SystemClock.elapsedRealtime() - statisticsStartTime) / 1000;
        int count = 0;
        // Only route indexes 0, 1 and 2 are read; sets for higher indexes are dropped uncounted by
        // the clear below.
        for (int i = 0; i < 3; i++) {
            HashSet<DynamicCard> set = exposedCardSets.get(i);
            if (set != null) {
                count += set.size();
            }
        }
        exposedCardSets.clear();
        needResetStatistics = true;
        statisticsStartTime = 0;
        // Example: 3 cards on route 0 and 2 on route 1 report "5" and the seconds. A count of 0
        // reports nothing.
        if (count > 0) {
            UserOpStatistics.getInstance().addOpWithTwoArgs("2.13.2.5", String.valueOf(count),
                String.valueOf(time));
        }
    }

    /**
     * Called when the panel reaches BOTTOM. Leaving TOP always logs "0". Leaving MID logs "1" only
     * if the list was not at its very top. Any other old status logs nothing.
     */
    private void statisticForceDrag(PageScrollStatus oldStatus) {
        if (oldStatus == PageScrollStatus.TOP) {
            // 从三级页拖拽
            UserOpStatistics.getInstance().addOpWithArg("2.13.2.8", "0");
            return;
        }

        if (oldStatus == PageScrollStatus.MID) {
            // 从二级页拖拽
            if (rootView == null || rootView.getRecyclerView() == null) {
                return;
            }
            VirtualLayoutManager layoutManager =
                (VirtualLayoutManager)rootView.getRecyclerView().getLayoutManager();
            CellAdapter cardAdapter = (CellAdapter)rootView.getRecyclerView().getAdapter();
            if (cardAdapter == null || layoutManager == null) {
                return;
            }
            int firstVisibleChildPos = layoutManager.findFirstVisibleItemPosition();
            View firstVisibleChildView = layoutManager.findViewByPosition(firstVisibleChildPos);
            if (firstVisibleChildView == null) {
                return;
            }
            OrientationHelper helper = OrientationHelper.create(layoutManager);
            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                NavLogger.ROUTE_RESULT.debug(
                    TAG, "statisticForceDrag --> firstVisibleChildPos = " + firstVisibleChildPos);
            }
            int firstVisibleViewTop = helper.getDecoratedStart(firstVisibleChildView);
            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                NavLogger.ROUTE_RESULT.debug(
                    TAG, "statisticForceDrag --> firstVisibleViewTop = " + firstVisibleViewTop);
            }
            // Example: first visible position 3 logs, position 0 at top -20 logs, position 0 at
            // top 0 does not.
            if (firstVisibleChildPos != 0 || firstVisibleViewTop != 0) {
                UserOpStatistics.getInstance().addOpWithArg("2.13.2.8", "1");
            }
        }
    }

    /**
     * Works only for a card the adapter is currently showing. The card is parsed again from its
     * data and replaces the old parser, which re-renders its cells.
     */
    private void updateCard(RecyclerContainer cardData) {
        if (recyclerAdapter == null || cardData == null) {
            return;
        }
        DataParser oldDataParser = recyclerAdapter.findCard(cardData.getId());
        if (oldDataParser == null) {
            return;
        }
        DataParser newDataParser = recyclerAdapter.parseCard(cardData);
        recyclerAdapter.replaceCard(oldDataParser, newDataParser);
    }

    /**
     * Wraps the card in an ApiParam and sends it to the page as request type 262192; null page or
     * card sends nothing.
     */
    private void sendCardEvent(RecyclerContainer cardData) {
        if (page == null || cardData == null) {
            return;
        }
        page.sendRequest(new RouteResultConfig(
                262192,
                new ApiParam(cardData)));
    }

    /**
     * The superclass runs first, even when the status did not change; only a real change logs
     * statistics here, and a move to TOP logs nothing.
     */
    @Override
    public void transition(PageScrollStatus oldStatus, PageScrollStatus newStatus) {
        super.transition(oldStatus, newStatus);
        if (oldStatus == newStatus) {
            return;
        }
        switch (newStatus) {
            case BOTTOM: {
                // The route number is counted from 1: index 1 gives "2". A missing page counts as
                // index 0.
                int index = page != null ? page.getCurrentRouteIndex() : 0;
                UserOpStatistics.getInstance().addOpWithTwoArgs("2.13.2.3", "3", String.valueOf(index + 1));
                statisticForceDrag(oldStatus);
                break;
            }
            case MID: {
                int index = page != null ? page.getCurrentRouteIndex() : 0;
                // A missing page reports the route key "-1".
                String routeKey = page == null ? "-1" : page.getCurrentRouteKey();
                UserOpStatistics.getInstance().addOpWithThreeArgs("2.13.2.2", "4", routeKey,
                        String.valueOf(index + 1));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Expanding pauses the route assistant; resumeRouteAssistant starts it again.
     */
    @Override
    public void onExpand() {
        if (routeAssistant != null) {
            routeAssistant.pause();
        }
    }

    /**
     * Logged only when the current card is dynamic, with argument "1" for collapse; onDragStart
     * uses "2".
     */
    @Override
    public void onCollapse() {
        super.onCollapse();
        if (currentCardData instanceof DynamicCard) {
            DynamicCard card = (DynamicCard) currentCardData;
            UserOpStatistics.getInstance().addOpWithThreeArgs("2.13.4.1", "1", card.getId(),
                    String.valueOf(card.getCellType()));
        }
    }

    @Override
    public void onDragStart() {
        super.onDragStart();
        if (currentCardData instanceof DynamicCard) {
            DynamicCard card = (DynamicCard) currentCardData;
            UserOpStatistics.getInstance().addOpWithThreeArgs("2.13.4.1", "2", card.getId(),
                    String.valueOf(card.getCellType()));
        }
    }


    /**
     * The executor answers queries in execute and performs actions in handle. Queries 196610 and
     * 196611 return the tab controller's second and third action views, 196613 returns the footer
     * view, and any other type returns null.
     */
    @Override
    protected ApiExecutor getPageInfo() {
        return new ApiExecutor() {
            @Override
            public ApiResult execute(Api api) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, getName() + ".executeApi --> api = " + api);
                }
                if (api == null) {
                    return null;
                }
                switch (api.getApiType()) {
                    case 196610:
                        return buildRouteTabRequest();
                    case 196611:
                        return buildRouteDetailRequest();
                    case 196613:
                        return buildRootViewRequest();
                    default:
                        break;
                }
                return null;
            }

            @Override
            public void handle(Api api) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, getName() + ".executeApi --> api = " + api);
                }
                if (api == null) {
                    return;
                }
                ApiParam apiParam = api.getParam();
                // Only 196615 and 196616 break out of the switch and reach the requestLayout
                // below; every other case returns first, and 196616 does nothing else.
                switch (api.getApiType()) {
                    case 196614:
                        // args[0] must be a String card id, or the cast throws ClassCastException.
                        if (apiParam != null && !apiParam.isEmpty()) {
                            focusCardById((String) apiParam.args[0]);
                        }
                        return;
                    case 196615:
                        if (apiParam != null && !apiParam.isEmpty()) {
                            // With three or more arguments, args[1] and args[2] are unboxed as
                            // smooth and isSnap, so a null there throws NullPointerException. With
                            // fewer, a plain jump is used.
                            if (apiParam.args.length > 2) {
                                scrollToCardWithOptions((String) apiParam.args[0],
                                        (Boolean) apiParam.args[1],
                                        (Boolean) apiParam.args[2]);
                            } else {
                                scrollToCard((String) apiParam.args[0]);
                            }
                        }
                        break;
                    case 196616:
                        break;
                    case 196617:
                        refreshRecyclerView();
                        return;
                    // Replaces the cells of the given card; a first argument of any other type is
                    // ignored.
                    case 196624:
                        if (apiParam == null || apiParam.isEmpty()) {
                            return;
                        }
                        if (apiParam.args[0] instanceof RecyclerContainer) {
                            updateCard((RecyclerContainer)apiParam.args[0]);
                        }
                        return;
                    case 196625:
                        // Needs at least three arguments: a RecyclerContainer card, an Integer
                        // cell offset and a Boolean smooth flag. Anything else is ignored.
                        if (apiParam != null && apiParam.args != null && apiParam.args.length >= 2
                                && apiParam.args[1] instanceof Integer && apiParam.args[0] instanceof RecyclerContainer && apiParam.args.length >= 3 && apiParam.args[2] instanceof Boolean) {
                            scrollToCardCell((RecyclerContainer) apiParam.args[0],
                                    (Integer) apiParam.args[1], (Boolean) apiParam.args[2]);
                        }
                        return;
                    default:
                        return;
                }
                // Relayout after a scroll-to-card request so the root view reflects the new
                // position.
                if (rootView != null && rootView.getRootView() != null) {
                    rootView.getRootView().requestLayout();
                }
            }

            @Override
            public String getName() {
                return "BottomPanelPresenter_ApiExecutor";
            }
        };
    }

    /**
     * Chooses the current card after scrolling stops. It goes on only if the first visible child
     * is its card's first cell and is flush at the top. Then, if the card changed or isSnap is
     * set, it updates lastCardId and currentCardData, calls onCardsUpdated with the previous card
     * and records dynamic-card exposure.
     */
    public void onRecyclerViewScrollIdle(boolean hasScrollIdle, boolean smooth,
            boolean isSnap) {

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onRecyclerViewScrollIdle");
        }
        if (rootView == null || rootView.getRecyclerView() == null) {
            return;
        }
        Pair<DataParser, RecyclerContainer> cardDataPair = getFirstVisibleCardPair();
        VirtualLayoutManager layoutManager =
            (VirtualLayoutManager)rootView.getRecyclerView().getLayoutManager();
        CellAdapter cardAdapter = (CellAdapter)rootView.getRecyclerView().getAdapter();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onScrollIdle --> cardDataPair = " + cardDataPair);
        }
        // Returns early when there is no adapter, no layout manager, or no first visible card with
        // matching data.
        if (cardAdapter == null || layoutManager == null || cardDataPair == null
            || cardDataPair.first == null || cardDataPair.second == null) {
            return;
        }
        // The first visible position is read again here, not taken from the pair.
        int firstVisibleChildPos = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(firstVisibleChildPos);
        if (firstVisibleChildView == null) {
            return;
        }
        OrientationHelper helper = OrientationHelper.create(layoutManager);
        // Example: card range 4 to 9 with first visible position 4 continues; first visible
        // position 5 returns, because the card's head has scrolled above the top.
        LayoutHelper firstCardRange = cardAdapter.getCardRange(cardDataPair.first);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onScrollIdle --> firstVisibleChildPos = " + firstVisibleChildPos
                + ", firstCardRange = " + firstCardRange);
        }

        // 第一个卡片不在顶部，不处理
        if (firstVisibleChildPos != ((Integer)firstCardRange.getLower()).intValue()) {
            return;
        }

        int firstVisibleViewTop = helper.getDecoratedStart(firstVisibleChildView);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onScrollIdle --> firstVisibleViewTop = " + firstVisibleViewTop);
        }
        // Even a partly scrolled head cell, for example top -1, stops here.
        if (firstVisibleViewTop != 0) {
            return;
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onScrollIdle --> curCardId = " + cardDataPair.first.id + ", lastCardId = "
                + lastCardId);
        }
        // Keeps the previous card so onCardsUpdated can clear it after the fields move on.
        RecyclerContainer lastCardData = currentCardData;
        // Compares by reference. The same card object triggers nothing again unless isSnap forces
        // it.
        if (isSnap || cardDataPair.second != lastCardData) {
            lastCardId = cardDataPair.first.id;
            currentCardData = cardDataPair.second;
            onCardsUpdated(
                    lastCardData, currentCardData, cardDataPair.first, smooth);
            // The exposure goes into the current route's set, which is created on first use.
            if (cardDataPair.second instanceof DynamicCard) {
                DynamicCard card = (DynamicCard)cardDataPair.second;
                int index = page.getCurrentRouteIndex();
                HashSet<DynamicCard> set = exposedCardSets.get(index);
                if (set == null) {
                    set = new HashSet<>();
                    exposedCardSets.append(index, set);
                }
                set.add(card);
                // Argument "1" when hasScrollIdle is false and "2" when it is true; onScrollIdle
                // passes its forceUpdate flag here.
                if (!hasScrollIdle) {
                    UserOpStatistics.getInstance().addOpWithThreeArgs("2.13.3.1", card.getId(), "1",
                        String.valueOf(card.getCellType()));
                } else {
                    UserOpStatistics.getInstance().addOpWithThreeArgs("2.13.3.1", card.getId(), "2",
                        String.valueOf(card.getCellType()));
                }
            }
        }
    }

    /**
     * Pairs the adapter's first parser with the route's first card, assuming both lists are in the
     * same order. Null if either list is missing or empty.
     */
    private Pair<DataParser, RecyclerContainer> getFirstCardPair() {
        if (rootView == null || rootView.getRecyclerView() == null) {
            return null;
        }
        CellAdapter cellAdapter = (CellAdapter)rootView.getRecyclerView().getAdapter();
        if (cellAdapter == null) {
            return null;
        }
        List<DataParser> dataParsers = cellAdapter.getCells();
        if (dataParsers == null || dataParsers.isEmpty()) {
            return null;
        }
        if (page == null || page.getCurrentRouteItem() == null) {
            return null;
        }
        ArrayList<RecyclerContainer> recyclerDataList = page.getCurrentRouteItem().getCardList();
        if (recyclerDataList == null || recyclerDataList.isEmpty()) {
            return null;
        }
        return new Pair<>(dataParsers.get(0), recyclerDataList.get(0));
    }

    /**
     * Maps the first visible cell to its card parser and to the card data at the same index in the
     * route's card list. This relies on the adapter holding one parser per card, in list order.
     */
    private Pair<DataParser, RecyclerContainer> getFirstVisibleCardPair() {
        if (rootView == null || rootView.getRecyclerView() == null) {
            return null;
        }
        // Returns null only when all three hold: the state is not ALL_SUCCESS, it is not YAWING,
        // and the route is restricted. For example, LOADING with an unrestricted route continues.
        if (page.getLoadState() != RouteResultState.ALL_SUCCESS
            && page.getLoadState() != RouteResultState.YAWING
            && page.isRouteRestricted()) {
            return null;
        }
        VirtualLayoutManager layoutManager =
            (VirtualLayoutManager)rootView.getRecyclerView().getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        int firstVisibleChildPos = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(firstVisibleChildPos);
        if (firstVisibleChildView == null) {
            return null;
        }
        RecyclerViewHolder firstVisibleChildVH =
                (RecyclerViewHolder) layoutManager.getChildViewHolder(firstVisibleChildView);
        if (firstVisibleChildVH == null || firstVisibleChildVH.model == null) {
            return null;
        }
        DataParser firstVisibleCard = ((BaseViewGroupModule) firstVisibleChildVH.model).parser;
        CellAdapter cellAdapter =
                (CellAdapter) rootView.getRecyclerView().getAdapter();
        if (cellAdapter == null) {
            return null;
        }
        List<DataParser> dataParsers = cellAdapter.getCells();
        // indexOf gives -1 if the parser is not among the adapter's cards; the range check below
        // rejects that.
        int firstCardIndex = dataParsers.indexOf(firstVisibleCard);
        if (firstVisibleCard == null) {
            return null;
        }
        if (page == null || page.getCurrentRouteItem() == null) {
            return null;
        }
        ArrayList<RecyclerContainer> recyclerDataList =
                page.getCurrentRouteItem().getCardList();
        if (recyclerDataList == null) {
            return null;
        }
        // Also rejects a card list that is shorter than the adapter's: index 5 with 5 cards
        // returns null.
        if (firstCardIndex < 0 || firstCardIndex > recyclerDataList.size() - 1) {
            return null;
        }
        RecyclerContainer firstCardData = recyclerDataList.get(firstCardIndex);
        return new Pair<>(firstVisibleCard, firstCardData);
    }

    /**
     * Each builder puts one view under the key "paramA"; with no controller it returns null and
     * the query gets no result.
     */
    private ApiResult buildRouteTabRequest() {
        if (routeTabController != null) {
            return new ApiResult.ApiResultBuilder().put("paramA", routeTabController.getSecondActionView()).build();
        }
        return null;
    }

    private ApiResult buildRouteDetailRequest() {
        if (routeTabController != null) {
            return new ApiResult.ApiResultBuilder().put("paramA", routeTabController.getThirdActionView()).build();
        }
        return null;
    }

    /**
     * The footer view is the same one passed to the route-tab sub-module in initSubModules.
     */
    private ApiResult buildRootViewRequest() {
        if (rootView != null) {
            return new ApiResult.ApiResultBuilder().put("paramA", rootView.getFooterView()).build();
        }
        return null;
    }

    /**
     * Returns either the taxi page URI or a string containing "error", which the caller checks
     * before opening it. The start and end nodes come from RoutePlanModel and are converted with
     * CoordTransform.gcj02E6ToBd09mc.
     */
    private String buildTaxiUrl() {
        // Any exception leaves this value as "error", because each other assignment is followed
        // straight away by a return.
        String url = "error";
        try {
            RoutePlanModel routePlanModel =
                    (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
            RoutePlanNode startNode = routePlanModel.getStartNode();
            RoutePlanNode endNode = routePlanModel.getEndNode();

            if (startNode == null) {
                url = "error,startNode null";
                return url;
            }
            if (endNode == null) {
                url = "error,endNode null";
                return url;
            }
            // The bundles hold the converted coordinates as ints under "MCx" and "MCy"; a missing
            // key reads as 0.
            BaseBundle startMCBundle =
                    CoordTransform.gcj02E6ToBd09mc(startNode.getLongitudeE6(), startNode.getLatitudeE6());
            BaseBundle endMCBundle =
                    CoordTransform.gcj02E6ToBd09mc(endNode.getLongitudeE6(), endNode.getLatitudeE6());
            if (startMCBundle == null) {
                url = "error,startMCBundle null";
                return url;
            }
            if (endMCBundle == null) {
                url = "error,endMCBundle null";
                return url;
            }
            int startX = startMCBundle.getInt("MCx", 0);
            int startY = startMCBundle.getInt("MCy", 0);
            int endX = endMCBundle.getInt("MCx", 0);
            int endY = endMCBundle.getInt("MCy", 0);

            // Only all four values being 0 counts as an error; a single zero coordinate passes.
            if (startY == 0 && startX == 0 && endY == 0 && endX == 0) {
                url = "error,Coordinate error";
                return url;
            }
            // MCy goes into the latitude fields and MCx into the longitude fields; the node names
            // fill the keyword fields.
            url = String.format(
                    "baidumap://map/component?popRoot=no&needLocation=yes&needCloud=yes&comName=rentcar"
                    + "&target=taxi_main_page&mode=MAP_MODE&param="
                    + "{ \"src_from\":\"map-daohang-xq\",\"start_latitude\":\"%d\","
                    + "\"start_longitude\":\"%d\",\"start_keyword\":\"%s\",\"end_latitude\":\"%d\","
                    + "\"end_longitude\":\"%d\","
                    + "\"end_keyword\":\"%s\"}}",
                    startY, startX, startNode.mName, endY, endX, endNode.mName);
            return url;
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * Builds one slot per CarDataStore card slot from the template cache and hands the list to the
     * route assistant, which then selects the current route. Needs page and routeAssistant to be
     * set, and does nothing without a cache.
     */
    private void buildCardList() {
        TemplateDataCache cache = page.getTemplateCache();
        if (cache == null) {
            return;
        }
        int cardCount = CarDataStore.getCardSlotCount();
        String[] names = CarDataStore.getCardSlotNames();
        int nameCount = names.length;
        List<OneColumnCard> list = new ArrayList<>();
        for (int index = 0; index < cardCount; index++) {
            String name = null;
            // If there are fewer slot names than slots, the extra slots look up the group for a
            // null name.
            if (index < nameCount) {
                name = names[index];
            }
            TemplateDataCache.CardGroup cardGroup = cache.getGroup(name);
            // A non-empty group adds its one-column card only if one is found, so that slot adds
            // nothing and later cards shift left. A missing or empty group adds a null
            // placeholder. Example: 3 slots where slot 1 has cards but no one-column card give a
            // list of 2.
            if (cardGroup != null && cardGroup.getCards().size() > 0) {
                OneColumnCard hitCard = cardGroup.findOneColumnCard();
                if (hitCard != null) {
                    list.add(hitCard);
                }
            } else {
                list.add(null);
            }
        }
        // The assistant is reset before new cards are set, so cards from the previous load do not
        // remain.
        routeAssistant.reset();
        routeAssistant.setCards(list);
        routeAssistant.selectRoute(page.getCurrentRouteIndex());
    }

    /**
     * Cleanup order: the superclass runs, onFling destroys the adapter, the root view is released
     * and the mask is made fully transparent. Then the statistics, card tracking and helper
     * references are reset.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        onFling();
        if (rootView != null) {
            rootView.release();
        }
        if (scrollCallback != null) {
            // 0x00000000 is transparent in ARGB, so no mask stays on the content.
            scrollCallback.setMaskColor(0x00000000);
        }
        exposedCardSets.clear();
        statisticsStartTime = 0;
        needResetStatistics = true;
        hasCards = false;
        cardSnapHelper = null;
        this.scrollCallback = null;
        lastCardId = null;
        currentCardData = null;
    }

    /**
     * On hide: dynamic cards that need it have their cells replaced and the assistant is paused.
     * The exposure session is reported only if the panel is not at BOTTOM, because reaching BOTTOM
     * already reported it.
     */
    @Override
    public void onHide() {
        super.onHide();
        // 尝試做一下元素替換
        refreshIfHasDynamicCards();
        if (routeAssistant != null) {
            routeAssistant.pause();
        }
        if (page != null
                && page.getScrollStatus() != PageScrollStatus.BOTTOM) {
            reportExposureStatistics();
        }
        SkyEyeMonitor.getInstance().report();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Counterpart of the pauses in onExpand and onHide.
     */
    public void resumeRouteAssistant() {
        if (routeAssistant != null) {
            routeAssistant.resume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    /**
     * forceUpdate goes through as hasScrollIdle, with no smoothing and no forced snap, so the
     * current card changes only if a different card is at the top.
     */
    @Override
    public void onScrollIdle(boolean forceUpdate) {
        // 手动触发卡片吸附
        onRecyclerViewScrollIdle(forceUpdate, false, false);
    }

    /**
     * While the panel is at TOP or MID, each scroll step records the exposure of the dynamic cards
     * in view.
     */
    @Override
    public void onScrolling() {
        if (rootView == null || rootView.getRecyclerView() == null) {
            return;
        }
        if (page == null) {
            return;
        }
        if (page.getScrollStatus() == PageScrollStatus.BOTTOM) {
            return;
        }
        reportExposedCards();
    }

    /**
     * Destroys the adapter and drops the builder and last list. Refreshes and card updates then do
     * nothing until onScrollEnd runs again.
     */
    @Override
    public void onFling() {
        if (recyclerAdapter != null) {
            recyclerAdapter.destroy();
            recyclerAdapter = null;
        }
        recyclerViewBuilder = null;
        lastCardDataList = null;
        // Besides dropping the adapter, the panel state machine's screen state is reset, if there
        // is one, and RouteResultViewUtils is released.
        if (panelStateMachine != null) {
            panelStateMachine.resetScreenState();
        }
        RouteResultViewUtils.release();
    }

    /**
     * Switches the panel to route index. The current card is not replaced (shouldClear false), the
     * list is refilled with via-point cards collapsed, and it jumps to the top. Card tracking is
     * forgotten and the tab controller gets the new index.
     */
    public void updateDataByIndex(final int index) {
        clearCardDataIfNeeded(currentCardData, false);
        if (ScreenMetrics.getInstance().isFullScreenMode()) {
            page.sendRequest(new RouteResultConfig(15));
        }
        // Acts only in state ALL_SUCCESS with an adapter; otherwise the old route's cards stay.
        doRefreshRecyclerView(true);
        scrollToTop();
        lastCardId = null;
        currentCardData = null;
        if (routeTabController != null) {
            routeTabController.setCurRouteIndex(index);
        }
        // Not at BOTTOM: a posted task moves TOP to MID, then runs an idle check with
        // hasScrollIdle false so the first card of the new route becomes current.
        if (page != null && page.getScrollStatus() != PageScrollStatus.BOTTOM) {
            LiteWorker.post(new LiteTask("BottomPanelPresenter#updateDataByIndex#onScrollIdle") {
                @Override
                public void run() {
                    // The status is checked again inside the task, because it may have changed
                    // since the task was posted.
                    if (page != null && page.getScrollStatus() == PageScrollStatus.TOP) {
                        page.updateScrollStatus(PageScrollStatus.MID, true);
                    }
                    onScrollIdle(false);
                }
            });
        }
        // At BOTTOM no card is tracked; the route assistant selects the route instead, and it must
        // not be null.
        if (page != null && page.getScrollStatus() == PageScrollStatus.BOTTOM) {
            routeAssistant.selectRoute(index);
        }
    }

    /**
     * The route-tab sub-module gets the footer view as data and the route-detail sub-module gets
     * empty params; rootView must be set.
     */
    public void initSubModules() {
        BaseModuleParams routeTabParams = new BaseModuleParams();
        routeTabParams.data = rootView.getFooterView();
        notifySubModuleData(SubModule.SUB_ROUTE_TAB, routeTabParams);
        BaseModuleParams routeDetailParams = new BaseModuleParams();
        notifySubModuleData(SubModule.SUB_ROUTE_DETAIL, routeDetailParams);
    }

    @Override
    public void onStart() {
        super.onStart();
        // All four must hold: a route search is active, the detail is not shown, the panel is not
        // at BOTTOM and the initializer has finished.
        if (page != null && page.isRouteSearching() && !page.isRouteDetailShown()
            && page.getScrollStatus() != PageScrollStatus.BOTTOM && NaviInitializer.isInitialized()) {
            page.setHeaderVisible(true);
            // With a current card, its refresh is scheduled again on a posted task, with
            // forceUpdate false.
            if (currentCardData != null) {
                LiteWorker.post(new LiteTask(
                        "BottomPanelPresenter::doOnLoadData::doCardAction") {
                    @Override
                    public void run() {
                        scheduleCardRefresh(currentCardData, false);
                    }
                });
            }
        }
    }

    /**
     * A DynamicCard whose onEnter returns true takes care of itself and no page refresh follows.
     * Any other card, or a false result, submits a page refresh with the task argument 20001.
     */
    private void scheduleCardRefresh(RecyclerContainer cardData,
            boolean forceUpdate) {
        if (cardData == null) {
            return;
        }
        if (cardData instanceof DynamicCard) {
            if (((DynamicCard) cardData).onEnter(forceUpdate)) {
                return;
            }
        }
        // Submitted as a task, so the page refresh does not run inside the caller.
        LiteWorker.submit(new LiteTask(
                "DynamicCard111:fvr") {
            @Override
            public void run() {
                page.refreshPage();
            }
        }, 20001);
    }

    /**
     * The callback is always stored. It reaches the RecyclerView only if the list exists at the
     * time of the call.
     */
    @Override
    public void bindScrollCallback(SlideController scrollCallback) {
        this.scrollCallback = scrollCallback;
        if (rootView != null && rootView.getRecyclerView() != null) {
            rootView.getRecyclerView().setScrollCallback(scrollCallback);
        }
    }

    /**
     * Recomputes the slider percent, relayouts the list, updates the tab progress and sets the
     * panel height. If the panel is in MID, it applies MID again so the new height takes effect.
     */
    @Override
    public void expand() {
        super.expand();
        if (page == null) {
            return;
        }
        RouteResultPageModelManager.updateSliderPercent(page.getActivity());
        if (rootView != null && rootView.getRecyclerView() != null) {
            rootView.getRecyclerView().relayout();
        }
        if (routeTabController != null) {
            routeTabController.setMidStatusProgress();
        }
        // Height is the difference of two dp values converted to px. Example: if they convert to
        // 1200 and 750, the panel height is 450.
        int offsetY = ScreenMetrics.getInstance().dp2px(RouteResultPageModelManager.maxSlideY)
            - ScreenMetrics.getInstance().dp2px(RouteResultPageModelManager.currentSlideY);
        page.setBottomPanelHeight(offsetY);
        // The flag is passed as false here, while the blank-area tap and route switch pass true.
        if (page.getScrollStatus() == PageScrollStatus.MID) {
            page.updateScrollStatus(PageScrollStatus.MID, false);
        }
    }

    public void onStateChanged2Placeholder() {
        return;
    }

    @Override
    public void refreshLayout() {
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    @Override
    public void releaseResources() {
    }

    public void initListener() {
    }

    /**
     * Creates the helpers that onScrollEnd registers into the adapter, so it must run first. The
     * sub-modules are cast to their concrete types, and any other type throws ClassCastException.
     */
    @Override
    protected void initLoadingPanel() {
        routeTabController = (CarRouteTabController)getSubModule(NavModule.ROUTE_TAB);
        routeDetailModule = (RouteDetailModule)getSubModule(NavModule.ROUTE_DETAIL);
        routeAssistant = new RouteAssistant(page);
        cardSnapHelper = new CardSnapHelper();

        // The three loaders use Glide with the page context and cache the source data on disk.
        // They differ only in the placeholder: a fixed resource id, the given Drawable, or the int
        // argument passed to placeholder(int).
        imageLoader = new ImageLoader() {
            @Override
            public <IMAGE extends ImageView> void loadImage(@NonNull IMAGE image,
                    @Nullable String url) {
                Glide.with(page.getContext())
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(2131364424)
                        .into(image);
            }

            @Override
            public <IMAGE extends ImageView> void loadImageWithPlaceholder(@NonNull IMAGE image,
                    @Nullable String url, Drawable placeholder) {
                Glide.with(page.getContext())
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(placeholder)
                        .into(image);
            }

            @Override
            public <IMAGE extends ImageView> void loadImageWithPlaceholderRes(@NonNull IMAGE image,
                    @Nullable String url, int color) {
                Glide.with(page.getContext())
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(color)
                        .into(image);
            }
        };
        slideController = new PanelSlideController();
        // 空白布局拖动事件
        blankTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN must return true, or the platform sends no further events of the
                // gesture and ACTION_UP never arrives; any other action is not consumed.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Acts only while the page is visible and the panel is at TOP; the status
                        // change itself runs in a posted task.
                        if (RouteResultPageController.getInstance().isVisible()
                            && BottomPanelPresenter.this.page != null
                            && BottomPanelPresenter.this.page.getScrollStatus()
                            == PageScrollStatus.TOP) {
                            LiteWorker.post(new LiteTask(
                                "BottomPanelPresenter#touchBlankLayout#updateScrollStatus") {
                                @Override
                                public void run() {
                                    // The same conditions are checked again, because the page may
                                    // have been hidden or moved between the tap and the task. With
                                    // cards the panel goes to MID, without them to BOTTOM.
                                    if (RouteResultPageController.getInstance().isVisible()
                                        && BottomPanelPresenter.this.page != null && BottomPanelPresenter.this.page.getScrollStatus()
                                        == PageScrollStatus.TOP) {
                                        PageScrollStatus status = BottomPanelPresenter.this.hasCards
                                                ? PageScrollStatus.MID : PageScrollStatus.BOTTOM;
                                        BottomPanelPresenter.this.page.updateScrollStatus(status, true);
                                    }
                                }
                            });
                        }
                        break;
                    default:
                        return false;
                }
                return true;
            }
        };
        // Dispatches clicks by cell type: route detail steps open the detail page, the taxi cell
        // opens the taxi page, a head cell at position 0 raises the panel from BOTTOM, and other
        // cells go to their dynamic card.
        cellClickListener = new OnCellClickListener() {
            @Override
            public void onCellClick(View view, BaseViewGroupModule model, int position) {
                if (model == null) {
                    return;
                }
                if (model.parser == null) {
                    return;
                }
                if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                    NavLogger.ROUTE_RESULT.debug(TAG, "OnCellClick " + model.parser.id);
                }
                if (TextUtils.equals(model.type, "routeDetailContent") && model.item instanceof RouteDetailItem) {
                    // The list position is one past the item index: position 5 gives index 4.
                    int index = position - 1;
                    StepDetailWrapper stepDetail = ((RouteDetailItem) model.item).getStep();
                    List<HashMap<String, Object>> items = ((RouteDetailItem) model.item).getDetailList();
                    List<HashMap<String, Object>> stepDetailsItem = ((RouteDetailItem) model.item).getExtraList();
                    if (stepDetail == null || items == null) {
                        return;
                    }
                    // The step's real index is passed alongside the clicked index so the detail
                    // page gets both.
                    int arrayIdx = stepDetail.getRealIndex();
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "route detail item click!!! index:" + index);
                    }
                    // Second-to-last becomes last: with 10 items, index 8 becomes 9.
                    if (index == items.size() - 2) {
                        index++;
                    }
                    // Jumps only when the index lies inside the item list. Example: 10 items with
                    // index 10 do nothing.
                    if (items.size() > index) {
                        UserOpStatistics.getInstance().addOp("2.3.1");
                        Bundle bundle = new Bundle();
                        bundle.putString("originPage", "route_result");
                        bundle.putInt("index", index);
                        bundle.putInt("real_index", arrayIdx);
                        bundle.putInt("routePlan", 18);
                        // The detail-entered and jumping flags are set before the jump so they are
                        // already set when the detail page opens.
                        RouteResultPageController.getInstance().getPageModel().getRouteModel().setDetailEntered(true);
                        UserOpStatistics.getInstance().addOp("2.3.1");
                        page.setJumpingToDetail(true);
                        JumpManager.getInstance().jumpToWithArgs(7,
                            bundle, items, stepDetailsItem);
                    }
                    return;
                }

                // Handled only for clicks reported with position 4096. The panel drops to BOTTOM
                // and the route detail is marked as shown, even if the URL later fails.
                if (TextUtils.equals(model.type, "routeDetailTaxi") && position == 4096) {
                    UserOpStatistics.getInstance().addOp("2.3.9");
                    page.updateScrollStatus(PageScrollStatus.BOTTOM, false);
                    page.setRouteShowDetail(true);
                    if (NavFrameworkUtils.isMapAvailable()) {
                        String taxiUrl = buildTaxiUrl();
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.log(TAG, "getToTaxiUrl() --> url = " + taxiUrl);
                        }
                        if (TextUtils.isEmpty(taxiUrl)) {
                            return;
                        }
                        // Any URL containing "error" came from a failed buildTaxiUrl step and is
                        // not opened.
                        if (taxiUrl.contains("error")) {
                            return;
                        }
                        NavFrameworkUtils.openUrl(taxiUrl);
                    } else {
                        ToastUtils.show(page.getContext(), "加载异常，请稍后再试");
                    }
                } else if (TextUtils.equals(model.type,
                        "CardHeadCell") && position == 0) {
                    // A second click within 300 ms is dropped.
                    if (ClickFilter.isFastClick(300L)) {
                        // 快速响应过滤点击
                        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                            NavLogger.ROUTE_RESULT
                                    .debug(TAG, "fast click head cell, return!!!");
                        }
                        return;
                    }
                    // Only a click at BOTTOM raises the panel to MID; at MID or TOP the head click
                    // does nothing else.
                    if (page != null && page.getScrollStatus()
                            == PageScrollStatus.BOTTOM) {
                        int index = page.getCurrentRouteIndex();
                        UserOpStatistics.getInstance().addOpWithThreeArgs("2.13.2.2", "2",
                                page.getCurrentRouteKey(),
                                String.valueOf(index + 1));
                        page.updateScrollStatus(PageScrollStatus.MID, true);
                    }
                } else {
                    ArrayList<RecyclerContainer> dataList = page
                            .getCurrentRouteItem().getCardList();
                    if (dataList == null) {
                        return;
                    }
                    // Only the first card with the parser's id is checked; a matching non-dynamic
                    // card does not stop the search.
                    for (final RecyclerContainer temp : dataList) {
                        if (TextUtils.equals(model.parser.id, temp.getId())
                                && temp instanceof DynamicCard) {
                            final DynamicCard card = (DynamicCard) temp;
                            // The card decides if the click needs a redraw; if so, updateCard
                            // re-parses it in a posted task.
                            boolean needRefresh = card.handleCellEvent(model, position);
                            if (needRefresh) {
                                LiteWorker.post(new LiteTask(
                                        "BottomPanelPresenter::updateCard") {
                                    @Override
                                    public void run() {
                                        updateCard(card);
                                    }
                                });
                            }
                            break;
                        }
                    }
                }
            }
        };
        // Of the four callbacks, only onCardSelected does anything: selecting a histogram card
        // logs its id, the position counted from 1, and its cell type.
        cardSnapListener = new CardSnapListener();
        cardSnapListener.setCardEventListener(new CardEventListener() {
            @Override
            public void onCardShow(BaseRecyclerItem item, int position) {

            }

            @Override
            public void onCardScrolled(BaseRecyclerItem item, int index, float dx, int left, int top) {

            }

            @Override
            public void onCardScrollStateChanged(BaseRecyclerItem item, int position) {

            }

            @Override
            public void onCardSelected(BaseRecyclerItem item, int position) {
                if (item instanceof HistogramCard) {
                    HistogramCard card = (HistogramCard)item;
                    UserOpStatistics.getInstance().addOpWithThreeArgs("2.13.3.7", card.getId(),
                            String.valueOf(position + 1),
                            String.valueOf(card.getCellType()));
                }
            }
        });
        // The min height is fixed at 0. The ratio (slide percent) is read live on each call rather than
        // captured.
        bottomPanelMetrics = new BottomPanelMetrics() {

            @Override
            public int getMinHeight() {
                return 0;
            }

            @Override
            public float getRatio() {
                return RouteResultPageModelManager.slidePercent;
            }
        };
    }

    /**
     * The superclass runs first, then each state drives the root view and sub-modules. LOADING
     * resets the assistant, TAB_SUCCESS notifies the route-tab sub-module, and YAWING_SUCCESS
     * notifies both sub-modules. PART_SUCCESS calls onPartSuccess, which does nothing here.
     */
    @Override
    public void onStateChanged(RoutePreferType type, RouteResultState state) {
        super.onStateChanged(type, state);
        switch (state) {
            case LOADING:
                if (rootView != null) {
                    rootView.onStateChanged(type);
                }
                if (routeAssistant != null) {
                    routeAssistant.reset();
                }
                break;
            case TAB_SUCCESS:
                if (rootView != null) {
                    rootView.onStateEntered(type);
                }
                notifySubModulesState(type, state, SubModule.SUB_ROUTE_TAB);
                break;
            case PART_SUCCESS:
                onPartSuccess();
                break;
            case YAWING_SUCCESS:
                if (rootView != null) {
                    rootView.onStateEntered(type);
                }
                onPartSuccess();
                notifySubModulesState(type, state, SubModule.SUB_ROUTE_TAB,
                    SubModule.SUB_ROUTE_DETAIL);
                break;
            case FAILURE:
                if (rootView != null) {
                    rootView.onStateExited(type);
                }
                break;
            case ALL_SUCCESS:
                // Exposure sets are cleared before the new cards are shown, so counts from the
                // previous load do not carry over.
                exposedCardSets.clear();
                if (rootView != null) {
                    rootView.onStateReset(type);
                }
                // 刷新卡片
                refreshRecyclerView();
                // The list refresh comes first (it acts only when page.getLoadState() is
                // ALL_SUCCESS), then the assistant's slot list is built, then the monitor report,
                // then the route-detail sub-module is notified.
                buildCardList();
                SkyEyeMonitor.getInstance().report();
                // 通知子模块
                notifySubModulesState(type, state, SubModule.SUB_ROUTE_DETAIL);
                break;
            default:
                break;
        }
    }

    public void onPartSuccess() {

    }


    /**
     * Rounds each 0 to 1 channel to 0 to 255 by adding 0.5 before truncating, and packs them as
     * alpha, red, green, blue in bits 31 to 24, 23 to 16, 15 to 8 and 7 to 0. Example: alpha 0.3
     * gives 76.5 + 0.5 = 77 = 0x4D, so black becomes 0x4D000000.
     */
    private int packArgb(float alpha, float red, float green, float blue) {
        float format = 0.5f;
        // Values above 1 would go past 255 and spill into the neighbouring channel's bits, so
        // callers pass 0 to 1. Full alpha makes the int negative, which is a normal packed color.
        return ((int)((alpha * 255.0f) + format)) << 24
            | ((int)((red * 255.0f) + format)) << 16
            | ((int)((green * 255.0f) + format)) << 8
            | (int)((blue * 255.0f) + format);
    }

    /**
     * Forwards the offset to the tab controller. At offset 0 it also clears the current card and
     * scrolls to the top. It then sets the mask color and the icon state, and finally passes the
     * offset to the slide controller.
     */
    @Override
    public void setOffset(final float offset) {
        super.setOffset(offset);

        if (routeTabController != null) {
            routeTabController.setTabOffset(offset);
        }

        // Offset 0 also resets the map's route detail index in a submitted task, but only if a
        // card was current; the mask steps below run as well.
        if (offset == 0.0f) {
            // 清理当前卡片数据
            clearCardData(currentCardData);
            scrollToTop();
            if (currentCardData != null) {
                LiteWorker.submit(new LiteTask(
                        "BottomPanelPresenter::onScroll::resetRouteDetailIndex") {
                    @Override
                    public void run() {
                        BNMapController.getInstance().resetRouteDetailIndex();
                    }
                }, 20001);
            }
            lastCardId = null;
            currentCardData = null;
        }
        float maxAlpha = 0.3f;
        // With slidePercent p, the mask ramps between p + (100 - p) / 4 and 100 - p. Example: p =
        // 40 gives slideOffset 60 and topOffset 55.
        float slideOffset = 100.0f - RouteResultPageModelManager.slidePercent;
        float topOffset = RouteResultPageModelManager.slidePercent + slideOffset / 4.0f;
        float colorPercent = maxAlpha;
        boolean iconState = false;
        // Example with p = 40: offset 57.5 gives percent 0.5 and alpha 0.15 (0x26000000). Below 55
        // the mask is transparent. Above 60 alpha stays at 0.3 and the icon state becomes true.
        if (offset >= topOffset && offset <= slideOffset) {
            // 确保百分比处在 0.0 到 1.0 之间
            final float percent = (offset - topOffset) / (slideOffset - topOffset);
            colorPercent = (percent * maxAlpha);
        } else if (offset < topOffset) {
            colorPercent = 0;
        } else {
            iconState = true;
        }
        // Black is packed with the computed alpha, so only the transparency of the mask changes.
        int color = packArgb(colorPercent, 0, 0, 0);
        if (scrollCallback != null) {
            scrollCallback.setMaskColor(color);
        }
        if (rootView instanceof BottomPanelView) {
            ((BottomPanelView) rootView).setIconImage(iconState);
        }
        if (slideController != null) {
            slideController.dispatchOffset(offset);
        }
    }

    @Override
    public void onTouchUp() {
        // 释放引用
        if (currentCardData instanceof DynamicCard) {
            // The current dynamic card is released only while the panel is not at BOTTOM; page is
            // read without a null check.
            if (page.isPanelNotBottom()) {
                ((DynamicCard) currentCardData).release();
            }
        }
    }

    /**
     * For each new status it sets snapping, the list's visible height and the blank-area touch
     * handling, and records statistics. Logs and the header update run only when the status
     * actually changed. The slide controller gets the old and new values last.
     */
    @Override
    public void onStatusChanged(final PageScrollStatus old, final PageScrollStatus nEW) {
        super.onStatusChanged(old, nEW);
        View contentContainer = scrollCallback != null ? scrollCallback.getContentView() : null;
        View overlayView = rootView != null ? rootView.getOverlayView() : null;

        // The header is shown for TOP and MID and hidden at BOTTOM.
        if (nEW != old && page != null) {
            page.setHeaderVisible(nEW != PageScrollStatus.BOTTOM);
        }

        switch (nEW) {
            // At TOP snapping is off and end offset and visible height are -1. Taps on the blank
            // area then go through blankTouchListener. Exposures are recorded right away for the
            // cards in view.
            case TOP:
                if (cardSnapHelper != null) {
                    cardSnapHelper.setSnapEnabled(false);
                    cardSnapHelper.setEndOffset(-1);
                }
                if (rootView != null && rootView.getRecyclerView() != null) {
                    rootView.getRecyclerView().setRecyclerVisibleHeight(-1);
                }
                if (scrollCallback != null) {
                    if (contentContainer != null) {
                        contentContainer.setOnTouchListener(blankTouchListener);
                    }
                }
                if (overlayView != null) {
                    overlayView.setOnTouchListener(blankTouchListener);
                }
                // Recorded even if the status did not change, so re-entering TOP records again.
                reportExposedCards();
                if (nEW != old) {
                    UserOpStatistics.getInstance().addOp("2.13.2.6");
                }
                break;
            // At BOTTOM snapping is back on, the blank-area listeners are removed, and a real
            // change closes and reports the exposure session.
            case BOTTOM:
                if (cardSnapHelper != null) {
                    cardSnapHelper.setSnapEnabled(true);
                    cardSnapHelper.setEndOffset(-1);
                }
                if (rootView != null && rootView.getRecyclerView() != null) {
                    rootView.getRecyclerView().setRecyclerVisibleHeight(-1);
                }
                if (scrollCallback != null) {
                    if (contentContainer != null) {
                        contentContainer.setOnTouchListener(null);
                    }
                }
                if (overlayView != null) {
                    overlayView.setOnTouchListener(null);
                }
                if (nEW != old) {
                    reportExposureStatistics();
                    UserOpStatistics.getInstance().addOp("2.3.z");
                }
                break;
            // At MID the snap end offset and the visible height both become bottomGap in px,
            // matching the drag line that reportExposedCards uses outside TOP.
            case MID:
                int snapHeight = ScreenMetrics.getInstance().dp2px(
                        RouteResultPageModelManager.bottomGap);
                if (cardSnapHelper != null) {
                    cardSnapHelper.setSnapEnabled(true);
                    cardSnapHelper.setEndOffset(snapHeight);
                }
                if (rootView != null && rootView.getRecyclerView() != null) {
                    rootView.getRecyclerView().setRecyclerVisibleHeight(snapHeight);
                }
                if (scrollCallback != null) {
                    if (contentContainer != null) {
                        contentContainer.setOnTouchListener(null);
                    }
                }
                if (overlayView != null) {
                    overlayView.setOnTouchListener(null);
                }
                // An idle check runs at once so a card flush at the top becomes current without
                // waiting for a scroll.
                if (rootView != null) {
                    onScrollIdle(false);
                }
                // Only a move up from BOTTOM opens a new exposure session: the sets are cleared
                // and the start time is taken now. It also sends the overlay report and posts
                // IntHolder(3) on the message bus.
                if (old == PageScrollStatus.BOTTOM) {
                    OperationBehaviorStatistics.getInstance().slideUp().reportOverlay(page.getContext());
                    IntHolder param = new IntHolder(3);
                    MessageBus.getInstance().post(param);

                    // needResetStatistics false together with a non-zero start time is what
                    // reportExposureStatistics needs to report.
                    exposedCardSets.clear();
                    needResetStatistics = false;
                    statisticsStartTime = SystemClock.elapsedRealtime();
                } else if (old == PageScrollStatus.TOP) {
                    // Coming down from TOP, a posted task jumps back to card "1010" if it was the
                    // current card and the page is still visible.
                    LiteWorker.post(new LiteTask("scrollToDetailCardByFromTopToMid") {
                        @Override
                        public void run() {
                            if (RouteResultPageController.getInstance().isVisible()) {
                                if (TextUtils.equals("1010", lastCardId)) {
                                    scrollToCard("1010");
                                }
                            }
                        }
                    });
                }
                if (nEW != old) {
                    UserOpStatistics.getInstance().addOp("2.3");
                    UserOpStatistics.getInstance().addOp("2.13.2.7");
                }
                break;
            default:
                break;
        }
        if (nEW != old && page != null) {
            page.setHeaderVisible(nEW != PageScrollStatus.BOTTOM);
        }
        // 变化结束
        if (nEW != old && slideController != null) {
            // Sent only on a real change, after all the work above for the new status is done.
            slideController.dispatchState(
                    old.getScrollStatus(), nEW.getScrollStatus());
        }
    }
}
