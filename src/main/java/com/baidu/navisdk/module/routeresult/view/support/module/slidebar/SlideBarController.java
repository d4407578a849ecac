/*
 * Sizes, places and shows or hides the card slide bar beside the route result's bottom card list,
 * and keeps it in step with panel scrolling and route loading. dispatchEvent picks up the
 * CardSlideBar from the slide-bar panel data, and initNormal can only attach its card-switch
 * listener after that has happened. On ALL_SUCCESS, onStateChanged rebuilds the anchor cards from
 * the current route item, sets the bar height and re-runs onScroll. onScroll pins the bar's top
 * margin below the route tab view and chooses visibility from the scroll progress. The slideBar,
 * cards, hasMultipleCards and last progress fields are shared by all these paths.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.slidebar;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.layout.NavModule;
import app.layout.SubModule;
import app.routeresult2.RouteResultPageModelManager;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresultbase.view.support.module.slidebar.AnchorListViewV2;
import com.baidu.navisdk.module.routeresultbase.view.support.module.slidebar.CardSlideBar;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.module.routeresultbase.view.template.card.DynamicCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.RouteDetailCard;
import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerContainer;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.worker.lite.LiteTask;
import com.baidu.navisdk.util.worker.lite.LiteWorker;

import moduleparams.BaseModuleParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description:侧边滑块 / 底部结果卡片滑块，管理侧边滑块的展示状态、数据。
 */
public class  SlideBarController extends RouteResultModule {

    /**
     * Debug TAG
     */
    private static final String TAG = "BNRRSlideBarController";

    /**
     * 滑块
     */
    private CardSlideBar slideBar;

    /**
     * 卡片数
     */
    private int cardCount = 0;

    /**
     * 卡片列表
     */
    private List<DynamicCard> cards;

    /**
     * 是否有 2 个或者 2 个以上卡片
     */
    private boolean hasMultipleCards = false;

    /**
     * 底部布局滑动进度
     */
    private float progress = 0;

    /**
     * 模块参数
     */
    private BaseModuleParams params;

    public SlideBarController(RouteResultPageImpl page, NavModule module) {
        super(page, module);
    }

    /**
     * 更新侧边滑块的高度
     */
    private void updateSlideBarHeight() {
        // Nothing can be resized until dispatchEvent has found a CardSlideBar in the panel data.
        if (slideBar == null) {
            return;
        }

        // The cast assumes the bar sits in a RelativeLayout; any other parent's params would throw
        // ClassCastException here.
        RelativeLayout.LayoutParams slidebarLayoutParams = (RelativeLayout.LayoutParams) slideBar
                .getLayoutParams();

        if (slidebarLayoutParams == null) {
            return;
        }

        // The height is the model screen height minus the handle and peek heights, converted from
        // dp to pixels. For example, 800 - 20 - 200 gives dip2px(580).
        int height = ScreenUtils.dip2px(RouteResultPageModelManager.screenHeight
                - RouteResultPageModelManager.HANDLE_HEIGHT
                - RouteResultPageModelManager.peekHeight);

        slidebarLayoutParams.height = height;
        slideBar.setLayoutParams(slidebarLayoutParams);

        // Posting to the bar's queue means the margin and visibility are worked out again from the
        // stored progress after the new height has been applied.
        slideBar.post(
                new Runnable() {
                    @Override
                    public void run() {
                        onScroll(progress);
                    }
                }
        );

    }

    /**
     * 设置侧边滑块的上间距
     *
     * @param marginTop
     */
    private void setSlideBarMarginTop(int marginTop) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "setCardSlideBarMarginTop --> marginTop = " + marginTop);
        }
        if (slideBar == null) {
            return;
        }
        RelativeLayout.LayoutParams slidebarLayoutParams = (RelativeLayout.LayoutParams) slideBar
                .getLayoutParams();
        if (slidebarLayoutParams == null) {
            return;
        }
        // Only the top margin changes here; the height is set separately by updateSlideBarHeight.
        slidebarLayoutParams.topMargin = marginTop;
        slideBar.setLayoutParams(slidebarLayoutParams);
    }

    /**
     * Replaces cards with a new list in group order. It skips containers that are not DynamicCard
     * and cards whose model is null or invalid, and it stops after the first RouteDetailCard,
     * which is kept. For example, [valid A, non-dynamic B, RouteDetailCard R, C] gives [A, R], a
     * count of 2 and hasMultipleCards true.
     */
    private void updateCardList(@NonNull List<RecyclerContainer> cardGroup) {
        cards = new ArrayList<>();
        int count = 0;
        for (RecyclerContainer container : cardGroup) {
            if (!(container instanceof DynamicCard)) {
                continue;
            }

            DynamicCard card = (DynamicCard) container;
            CardModel cardModel = card.getCardModel();
            if (cardModel == null || !cardModel.isValid()) {
                continue;
            }

            // The count never passes Integer.MAX_VALUE: at MAX_VALUE - 1 only a RouteDetailCard is
            // still added, and the loop then ends.
            if (count < (Integer.MAX_VALUE - 1)) {
                cards.add(card);
                count++;
                if (card instanceof RouteDetailCard) {
                    break;
                }
            } else if (count == (Integer.MAX_VALUE - 1) && card instanceof RouteDetailCard) {
                cards.add(card);
                count++;
                break;
            }
        }
        cardCount = count;
        hasMultipleCards = cardCount > 1;
    }

    private void refreshCards() {
        // Returns without touching visibility if the bar, the view or the current route item is
        // missing.
        if (slideBar == null || view == null || view.getCurrentRouteItem() == null) {
            return;
        }
        ArrayList<RecyclerContainer> cardGroup = view.getCurrentRouteItem().getCardList();
        if (cardGroup == null) {
            return;
        }
        updateCardList(cardGroup);
        // With fewer than two valid cards, the bar is hidden and its anchor items are left as they
        // were.
        if (hasMultipleCards) {
            // 只有 2 个或者 2 个以上卡片才能显示
            slideBar.setAnchorItems(cards);
            // While the panel rests at BOTTOM, the bar stays hidden even with several cards.
            if (view.getScrollStatus() != PageScrollStatus.BOTTOM) {
                slideBar.setVisibility(View.VISIBLE);
            } else {
                slideBar.setVisibility(View.GONE);
            }
        } else {
            slideBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void dispatchEvent(SubModule subModule, Object moduleParams) {
        super.dispatchEvent(subModule, moduleParams);
        // Always reads the SUB_SLIDE_BAR panel data, whatever subModule triggered the event. A
        // non-CardSlideBar content view leaves slideBar unchanged.
        this.params = getPanelData(SubModule.SUB_SLIDE_BAR);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "initData --> mParams = " + params);
        }

        if (params == null) {
            return;
        }

        if (params.contentView instanceof CardSlideBar) {
            slideBar = (CardSlideBar) params.contentView;
        }
    }

    /**
     * 隐藏侧边滑块
     */
    public void hideSlideBar() {
        if (slideBar != null) {
            slideBar.setVisibility(View.GONE);
        }
    }

    /**
     * Public entry point for recomputing the height, which also replays the last scroll progress
     * through the posted onScroll.
     */
    public void relayoutSlideBar() {
        updateSlideBarHeight();
    }

    /**
     * 展示侧边滑块
     */
    public void showSlideBar() {
        if (slideBar != null) {
            slideBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 针对底部结果列表，页面在滑动过程中的回调，用于更新滑块的间距 / 展示状态。
     *
     * @param progress 滑动进度
     */
    public void onScroll(float progress) {
        // The progress is stored before the null checks, so the runnable posted by
        // updateSlideBarHeight replays the latest value even if this call returns early.
        this.progress = progress;
        if (slideBar == null
                || view == null) {
            return;
        }
        // Asks the page for the route tab view, which is returned as the "paramA" value. Without
        // it, neither the margin nor the visibility changes.
        ApiResult result = view.executeRequest(new RouteResultConfig(196613));
        View routeTabView = result == null ? null : result.getValue("paramA", View.class);
        if (routeTabView == null) {
            return;
        }
        final float midProgress = RouteResultPageModelManager.slidePercent;

        int marginTop;
        // 路线tab_y + 高度
        int[] routeTabViewLocation = new int[2];
        routeTabView.getLocationOnScreen(routeTabViewLocation);
        int routeTabViewHeight = routeTabView.getHeight();
        // Starts from the on-screen bottom edge of the route tab view.
        marginTop = routeTabViewLocation[1] + routeTabViewHeight;
        //屏幕高度
        int screenHeight = ScreenUtils.getViewScreenHeight(view.getActivity());
        // The lower bound is the real screen height minus the model screen height plus the handle
        // height, in pixels. For example, 2000 - 1900 + 40 = 140, so any margin below 140 is
        // raised to 140.
        int min = screenHeight - ScreenUtils.dip2px(RouteResultPageModelManager.screenHeight) + ScreenUtils.dip2px(RouteResultPageModelManager.HANDLE_HEIGHT);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onScroll --> progress = " + progress
                    + ", midProgress = " + midProgress
                    + ", marginTop = " + marginTop
                    + ", routeTabViewLocation = " + Arrays.toString(routeTabViewLocation)
                    + ", routeTabViewHeight = " + routeTabViewHeight
                    + ", min = " + min);
        }
        if (marginTop < min) {
            marginTop = min;
        }

        // At a progress of 1 or above, and also for NaN because !(NaN < 1) is true, the bar is
        // shown only when there are at least two cards. Any progress below 1 hides it.
        if (progress <= midProgress && progress >= 1) {
            //设置滑块显示状态
            slideBar.setVisibility(hasMultipleCards ? View.VISIBLE : View.GONE);
        } else if (!(progress < 1)) {
            slideBar.setVisibility(hasMultipleCards ? View.VISIBLE : View.GONE);
        } else {
            slideBar.setVisibility(View.GONE);
        }
        setSlideBarMarginTop(marginTop);
    }

    /**
     * Refreshes when loading fully succeeded, when yawing, or whenever the route is not
     * restricted, whatever the load state.
     */
    public void refreshIfReady(int cardCount) {
        if (view == null) {
            return;
        }
        if (view.getLoadState() == RouteResultState.ALL_SUCCESS ||
                view.getLoadState() == RouteResultState.YAWING ||
                !view.isRouteRestricted()) {
            refreshCards();
        }
    }

    /**
     * 将 Card 传给侧边滑块
     *
     * @param container Card
     */
    public void attachCard(RecyclerContainer container) {
        // Which anchor item is highlighted for the container is up to CardSlideBar.
        if (slideBar != null) {
            slideBar.selectAnchorItem(container);
        }
    }

    @Override
    public void initNormal(SubModule subModule) {
        super.initNormal(subModule);
        if (slideBar != null) {
            // Card clicks are ignored; only switching cards has an effect.
            slideBar.setItemChangeListener(new AnchorListViewV2.AnchorCardListener() {
                @Override
                public void onCardClick(DynamicCard container, View anchorImageView) {
                    // do nothing
                }

                @Override
                public void onCardSwitch(int position, DynamicCard card) {
                    if (view == null || card == null) {
                        return;
                    }
                    // Sends the switched card's cell type to the page, then runs a task that may
                    // move the panel.
                    view.sendRequest(new RouteResultConfig(
                            196615,
                            new ApiParam(card.getCellType())
                    ));
                    LiteWorker.execute(new LiteTask("BNRRSlideBarController-smoothScrollToCard") {
                        @Override
                        public void run() {
                            // Only a panel at TOP is moved to MID, with true passed along; panels
                            // at MID or BOTTOM are left alone.
                            if (view.getScrollStatus() == PageScrollStatus.TOP) {
                                view.updateScrollStatus(PageScrollStatus.MID, true);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void release() {
        super.release();
        if (slideBar != null) {
            // Clears the listener so the bar no longer keeps the anonymous listener, and through
            // it this controller, reachable.
            slideBar.setItemChangeListener(null);
        }
    }

    @Override
    public void onStateChanged(RoutePreferType preferType, RouteResultState state) {
        // Only ALL_SUCCESS and LOADING are handled; other states leave the bar as it is.
        switch (state) {
            case ALL_SUCCESS:
                refreshCards();
                updateSlideBarHeight();
                // Stores a progress of 0, so the runnable posted just before also replays 0. The
                // bar therefore ends up hidden until a later onScroll passes 1 or more.
                onScroll(0);
                break;
            case LOADING:
                // Hidden while loading; the next ALL_SUCCESS decides visibility again.
                if (slideBar != null) {
                    slideBar.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
