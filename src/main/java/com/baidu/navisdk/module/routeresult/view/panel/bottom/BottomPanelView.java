/*
 * Builds and drives the route-result bottom panel view. It finds the loading and error views, the
 * route tab, the toggle icon and the route list inside the page layout, or reuses cached copies.
 * It then switches their visibility and heights as the route-prefer state moves between loading,
 * failure, reset and list-shown. Views are looked up in onOpen, onClose and onFinish, and each of
 * these returns early when there is no container. On failure it reads the planner's last error
 * code, picks a message and decides whether to toast. List scroll events go to the presenter set
 * by bindTo, and release detaches the listeners.
 */
package com.baidu.navisdk.module.routeresult.view.panel.bottom;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.page.contract.PageContract;
import app.routeresult2.RouteResultPageModelManager;

import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.widget.MToast;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.model.datastruct.RoutePlanTime;
import com.baidu.navisdk.module.routeresult.view.RouteResultCacheView;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultUtils;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BaseRecyclerViewV2;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.widget.BNLoadingView;
import com.baidu.navisdk.ui.widget.BNResultErrorView;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.RoutePlanTimeState;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.logic.LocationController;
import com.baidu.navisdk.util.logic.NaviLocationManager;

/**
 * 路线规划结果页底部Panel容器
 * 1. 控制Panel状态
 * 2. 展示Panel的操作面板
 * 3. 路径列表展示Panel
 */
public class BottomPanelView extends BottomPanelContract.BottomPanelBase {

    private static final String TAG = "BottomPanelView";

    /**
     * Returned by getPeekHeight as the panel's default peek height.
     */
    public static final int DEFAULT_HEIGHT = 160;           // 底部面板默认高度

    private ImageView iconView;
    private View normalView;                                // Panel的正常视图
    private View footerView;                                // Panel标签视图
    private BNLoadingView loadingView;                      // Panel的Loading视图
    private BNResultErrorView errorView;                    // Panel的Error视图
    private View dividerView;                               // Panel视图中的分割线
    private BaseRecyclerViewV2 recyclerView;                // Panel中路线列表视图
    private RelativeLayout recyclerContainer;               // Panel列表视图的容器
    private RecyclerView.OnScrollListener scrollListener;   // 列表的滚动监听
    /**
     * Set only as a side effect of getErrorMessage, so onStateExited must read it after calling
     * that method.
     */
    private boolean toastEnabled;                           // toast开关
    private BottomPanelContract.BottomPanelPresenter presenter; // Presenter代理

    private int lastState = -1;
    private RelativeLayout detailContainer;

    /**
     * Sizes the list container to the activity's view height minus 115 dp, with its width matching
     * the parent. For example, a 2000 px view height where 115 dp converts to 345 px gives 1655
     * px. New params are created when none exist, and existing ones are rewritten only when the
     * height differs, which avoids a relayout for an unchanged value.
     */
    private void updateContainerHeight() {
        if (recyclerContainer == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = recyclerContainer.getLayoutParams();
        int height = ScreenUtils.getViewScreenHeight(host.getActivity())
            - ScreenMetrics.getInstance().dpToPx(115);
        if (layoutParams == null) {
            recyclerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else if (layoutParams.height != height) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = height;
            recyclerContainer.setLayoutParams(layoutParams);
        }
    }

    public BottomPanelView(RouteResultPageImpl host) {
        super(host);
    }

    /**
     * 获取列表视图
     *
     * @return 底部面板中的列表视图
     */
    @Override
    public BaseRecyclerViewV2 getRecyclerView() {
        return recyclerView;
    }

    /**
     * 获取底部面板的Header视图
     *
     * @return 底部面板的Header视图
     */
    @Override
    public View getHeaderView() {
        // Returns the toggle layout found in onClose, so it stays null until onClose has run.
        return footerView;
    }

    /**
     * 获取底部面板的Footer视图
     *
     * @return 底部面板的Footer视图
     */
    @Override
    public View getFooterView() {
        // Returns the route tab view, either taken from the cache in initViews or looked up in
        // onClose.
        return normalView;
    }

    /**
     * The overlay is the toggle icon image, found in onClose.
     */
    @Override
    public View getOverlayView() {
        return iconView;
    }

    /**
     * Does nothing until onClose has found the icon.
     */
    public void setIconBackgroundColor(int color){
        if(iconView != null){
            iconView.setBackgroundColor(color);
        }
    }

    /**
     * True selects the close drawable and false the open one; the drawable is loaded even while
     * the icon is still null.
     */
    public void setIconImage(boolean isContinueBtn){
        Drawable drawable;
        if(isContinueBtn){
            drawable = ResourceUtils.getDrawable(R.drawable.toggle_panel_icon_close);
        }else {
            drawable = ResourceUtils.getDrawable(R.drawable.toggle_panel_icon_open);
        }
        if(iconView != null){
            iconView.setImageDrawable(drawable);
        }
    }

    /**
     * This panel ignores data updates; its content is driven by the state callbacks.
     */
    @Override
    protected void updateData(Object data) {

    }

    /**
     * Finds the loading view unless initViews already took it from the cache, then finds its child
     * error view and wires the retry button.
     */
    @Override
    public void onOpen() {
        super.onOpen();
        if (SwitchableLog.enabled) {
            SwitchableLog.log(TAG,"initLoadingView() --> mRootView = " + container);
        }
        if (container == null) {
            return;
        }
        if (loadingView == null) {
            loadingView = (BNLoadingView) findView(R.id.page_common_view); // Loading视图
        }
        // The error view is re-fetched from loadingView on every open that has a container, so
        // each open installs a fresh retry listener.
        errorView = (BNResultErrorView) loadingView.findViewById(R.id.error_view);
        errorView.setRepeatButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SwitchableLog.enabled) {
                    SwitchableLog.log("LoadingView", "click repeat btn,mViewContext.getFutureTripTime():" + host.getRouteTime());
                }
                // When the planner's last error code is 43, the page's route time is stored in
                // RoutePlanTimeState before canSelectRoute(43) is called; any other code calls
                // canSelectRoute(4).
                if (BNRoutePlaner.getInstance().getPlanResult().getErrorCode() == 43) {
                    RoutePlanTime time = host.getRouteTime();
                    RoutePlanTimeState.getInstance().setPlanTime(time);
                    host.canSelectRoute(43);
                } else {
                    host.canSelectRoute(4);
                }
            }
        });
    }

    /**
     * Looks up the normal-state views. The tab view is looked up only if it is not cached, while
     * the detail container, toggle layout, icon, list container, list and divider are re-queried
     * on every call.
     */
    @Override
    public void onClose() {
        if (SwitchableLog.enabled) {
            SwitchableLog.log(TAG,"initNormalView() --> mRootView = " + container);
        }
        if (container == null) {
            return;
        }
        if (normalView == null) {
            normalView = findView(R.id.bottom_card_tab_view);
        }

        detailContainer = (RelativeLayout) findView(R.id.bnav_route_plan_result_container);
        footerView = findView(R.id.bnav_result_page_toggle_layout); // Panel Header的开关视图
        iconView = (ImageView) findView(R.id.bnav_result_page_toggle_icon);



        recyclerContainer = (RelativeLayout) findView(R.id.card_container);
        recyclerView = (BaseRecyclerViewV2) findView(R.id.recycler_view); // 列表容器
        dividerView = findView(R.id.bottom_card_divider); // 列表分割线
        recyclerView.setItemAnimator(null);
        recyclerView.setFocusableInTouchMode(false);

        // The icon starts with the open drawable, which is the same image setIconImage(false)
        // sets.
        if(iconView != null) {
            iconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.toggle_panel_icon_open));
        }

        // Runs after recyclerContainer is assigned; before that, updateContainerHeight returns
        // immediately.
        updateContainerHeight();
    }

    @Override
    public void onReset() {
        // The container height is recomputed after the base reset so the list container matches
        // the current screen height.
        super.onReset();
        updateContainerHeight();
    }

    /**
     * Finds the list if onClose has not, notifies the presenter, then attaches a listener that
     * reports list movement and idle to the presenter. The presenter is dereferenced here without
     * a null check, so bindTo must run first.
     */
    @Override
    public void onFinish() {
        if (SwitchableLog.enabled) {
            SwitchableLog.log(TAG,"initDelayView() --> mRootView = " + container);
        }
        if (container == null) {
            return;
        }
        if (recyclerView == null) {
            recyclerView = (BaseRecyclerViewV2) findView(R.id.recycler_view); // 列表容器
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.setItemAnimator(null);
        }
        presenter.onScrollEnd();
        scrollListener = new RecyclerView.OnScrollListener() {
            // Records whether any non-zero scroll happened since the last idle, so onScrollIdle
            // fires only after real movement.
            boolean scrolled = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                    scrolled = false;
                    if (presenter != null) {
                        // Always reports scrolledByUser as false.
                        presenter.onScrollIdle(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Zero deltas, such as the onScrolled(0, 0) RecyclerView sends after a layout, do
                // not count as scrolling.
                if (0 != dx || 0 != dy) {
                    scrolled = true;
                    if (presenter != null) {
                        presenter.onScrolling();
                    }
                }
            }
        };
        if(recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * 初始化页面
     */
    @Override
    protected void initViews() {
        if (!RouteResultCacheView.isBottomPanelLoaded()) { // 检查缓存是否缓存有效
            return;
        }
        if ((container = (ViewGroup) RouteResultCacheView.bottomCardRootView) != null) { // 优先加载缓存中的View
            loadingView = RouteResultCacheView.loadingView;
            normalView = RouteResultCacheView.routeTabView;
        }
    }

    /**
     * Restores the loading-state layout first, while the views are still referenced. It then
     * detaches the retry and scroll listeners and drops the list, listener and loading-view
     * references. lastState is reset before the base class releases.
     */
    @Override
    public void release() {
        onStateChanged(RoutePreferType.NORMAL);

        if (errorView != null) {
            errorView.setRepeatButtonListener(null);
        }
        if (recyclerView != null) {
            recyclerView.setScrollCallback(null);
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = null;
        scrollListener = null;
        loadingView = null;
        lastState = -1;
        super.release();
    }

    @Override
    public void bindTo(PageContract.Presenter proxy) {
        super.bindTo(proxy);
        // The proxy must be a BottomPanelPresenter, or this cast throws ClassCastException.
        presenter = (BottomPanelContract.BottomPanelPresenter) proxy;
    }

    /**
     * 隐藏分割线，显示路线列表
     */
    @Override
    public void onStateEntered(RoutePreferType state) {
        setViewVisibility(dividerView, View.GONE);
        setViewVisibility(recyclerView, View.VISIBLE);
        // The container height is refreshed each time the list is shown.
        updateContainerHeight();
    }

    /**
     * Shows the loading view with status 3 and fills in an error message from the planner's last
     * error code; code 3 leaves the message untouched. The label is looked up with the full code,
     * while the checks below use the code modulo 10000. For example, 10419 becomes 419, which
     * isRetryableError rejects, so the label is shown without a toast.
     */
    @Override
    public void onStateExited(RoutePreferType state) {
        if (loadingView != null) {
            loadingView.setLoadStatus(3);
            setViewVisibility(loadingView, View.VISIBLE);

            final int errorCode = BNRoutePlaner.getInstance().getPlanResult().getErrorCode();
            final String labelTxt = RouteResultUtils.getErrorMessage(errorCode);
            if (errorCode != 3) {
                int err = errorCode % 10000;
                if (isRetryableError(err)) {
                    // getErrorMessage also sets toastEnabled, so this call must come before the
                    // toast check.
                    String errMsg = getErrorMessage(err);
                    if (toastEnabled) {
                        MToast.show(host.getContext(), labelTxt);
                    }
                    if (loadingView != null) {
                        // Every reduced code except 9000 gets a trailing comma and the suffix
                        // flag.
                        boolean needSuffixPoint = shouldShowErrorSuffix(err);
                        if (needSuffixPoint) {
                            errMsg += ",";
                        }
                        loadingView.setErrorMessage(errMsg, needSuffixPoint);
                    }
                } else {
                    BNLoadingView lv = loadingView;
                    if (lv != null) {
                        lv.setErrorMessage(labelTxt, false);
                    }
                }
            }
        }
    }

    /**
     * 处理状态变化
     * @param state 路线偏好状态
     */
    @Override
    public void onStateChanged(RoutePreferType state) {
        // Shows the loading view at its computed height and collapses and hides a ready panel. In
        // full-screen mode it shows the panel fully with animation flagged off. Finally it hides
        // the tab and the list container.
        updateLoadingHeight();
        if (host != null && host.isPanelReady()) {
            host.collapseBottomPanel();
            host.setPanelVisible(false);
        }
        if (host != null && ScreenMetrics.getInstance().isFullScreenMode()) {
            host.showBottomPanelFull();
            host.setPanelAnimating(false);
        }
        setViewVisibility(normalView, View.GONE);
        setViewVisibility(recyclerContainer, View.GONE);
    }

    /**
     * Hides the loading view with status 2 and shows the tab, list container and divider, while
     * keeping the list itself gone. The page moves to BOTTOM scroll status if it is not already
     * there.
     */
    @Override
    public void onStateReset(RoutePreferType state) {
        if (loadingView != null) {
            loadingView.setLoadStatus(2);
            setViewVisibility(loadingView, View.GONE);
        }
        setViewVisibility(normalView, View.VISIBLE);
        setViewVisibility(recyclerContainer, View.VISIBLE);
        setViewVisibility(dividerView, View.VISIBLE);
        setViewVisibility(recyclerView, View.GONE);
        if (host != null) {
            PageScrollStatus currentPageStatus = host.getScrollStatus();
            PageScrollStatus targetStatus = PageScrollStatus.BOTTOM;
            if (currentPageStatus != targetStatus) {
                host.updateScrollStatus(targetStatus, false);
            }
            // The panel height is maxSlideY minus currentSlideY, each converted to pixels; for
            // example, 1500 px minus 600 px gives 900 px.
            int peekHeight = ScreenMetrics.getInstance().dpToPx(RouteResultPageModelManager.maxSlideY)
                - ScreenMetrics.getInstance().dpToPx(RouteResultPageModelManager.currentSlideY);
            host.setBottomPanelHeight(peekHeight);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_navi_result_page;
    }

    /**
     * PeekHeight
     * @return 获取Panel默认高度
     */
    @Override
    public int getPeekHeight() {
        return DEFAULT_HEIGHT;
    }

    /**
     * Sizes the loading view to expandedY when navigation can start, otherwise halfY, plus 1 dp;
     * for example, a halfY of 300 becomes dpToPx(301). The existing layout params are changed in
     * place, so the loading view must already have params.
     */
    private void updateLoadingHeight() {
        if (loadingView != null) {
            int defaultHeight = host.canStartNavigation() ? RouteResultPageModelManager.expandedY : RouteResultPageModelManager.halfY;
            int peekHeight = ScreenMetrics.getInstance().dpToPx(defaultHeight + 1);
            loadingView.setLoadStatus(1);
            ViewGroup.LayoutParams layoutParams = loadingView.getLayoutParams();
            layoutParams.height =  peekHeight;
            loadingView.setLayoutParams(layoutParams);
            setViewVisibility(loadingView, View.VISIBLE);
        }
    }

    /**
     * Returns false only for 419, 530 and 531; every other reduced code gets a message chosen by
     * getErrorMessage.
     */
    private boolean isRetryableError(int errorCode) {
        return errorCode != 419
            && errorCode != 530
            && errorCode != 531;
    }

    private boolean shouldShowErrorSuffix(int errorCode) {
        return errorCode != 9000;
    }

    /**
     * Picks the message in priority order: location services off, then code 572 with no valid fix,
     * then no network, and otherwise the default text. toastEnabled is reset to true on every call
     * and cleared by each specific branch, so a toast is shown only with the default text.
     */
    private String getErrorMessage(int errorCode) {
        String errMsg = "路线规划失败";
        toastEnabled = true;
        if (LocationController.getInstance().isLocationEnabled(FrameworkContext.getInstance().getContext())) {
            if (errorCode == 572 && !isLocationValid()) {
                errMsg = "定位失败";
                toastEnabled = false;
            } else if (!NetworkUtils.isNetworkAvailable(FrameworkContext.getInstance().getContext())) {
                errMsg = "网络不畅";
                toastEnabled = false;
            }
        } else {
            errMsg = "定位服务未开启";
            toastEnabled = false;
        }

        return errMsg;
    }

    /**
     * A fix counts as valid only when both latitude and longitude are strictly positive. A null
     * fix, a zero coordinate or any negative one, such as latitude -33.9, counts as invalid.
     */
    private boolean isLocationValid() {
        LocationData locData = NaviLocationManager.getInstance().getLastLocation();
        return null != locData && locData.latitude > 0 && locData.longitude > 0;
    }
}
