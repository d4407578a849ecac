/*
 * Shows a slide-down route detail panel above a bottom indicator bar during guidance, listing
 * upcoming roads with an avoid-road action. Tapping the indicator notifies the listener. open()
 * loads data on a worker thread through RouteDetailData, then posts updateViewVisibility to the
 * main thread, which swaps the loading view for the list once data exists. Opening and closing can
 * run 400 ms translate animations whose end callbacks call handleOpen or handleClose; simulated
 * navigation skips them. isOpen, isLoadingData, the two animation fields and containerView tie
 * these steps together, and updateParent tears the panel down and rebuilds it after the parent or
 * orientation changes.
 */
package com.baidu.navisdk.module.newguide.routedetail;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.ui.routeguide.asr.instruction.AsrInstructionExecutor;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController;
import com.baidu.navisdk.ui.routeguide.subview.SubviewCallback;
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils;
import com.baidu.navisdk.ui.routeguide.widget.BaseView;
import com.baidu.navisdk.ui.util.FastClickUtil;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.ui.widget.LinearDividerDecoration;
import com.baidu.navisdk.util.common.CommonUtils;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.NetworkInfoUtil;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;

import app.norromex.NaviDataManager;
import inflater.ViewInflater;

/**
 * 全览界面车道线内容显示页面
 */
public class RouteDetailView extends BaseView {

    private static final String TAG = "RGRouteDetailView";

    /**
     * 内容打开
     */
    private boolean isOpen = false;


    /**
     * routeData is created on the worker thread in loadData, then released and nulled in
     * clearData; the adapter and recycler view are created once in initView and kept.
     */
    private RouteDetailData routeData;
    private RouteDetailAdapter routeAdapter;
    private RecyclerView routeRecyclerView;

    /**
     * 控件 - noDataView
     */
    private View noDataView;
    /**
     * list容器
     */
    private ViewGroup containerView;

    /**
     * 控件 -list loading
     */
    private View loadingView;
    //底部指示牌
    private View bottomIndicatorView;

    /**
     * 控件 - dragHandleView
     */
    private ImageView dragHandleView;


    //是否正在加载数据
    private volatile boolean isLoadingData = false;

    //加载数据异步任务
    private WorkerTask<String, String> loadDataTask;
    //切换到主线程的异步任务
    private WorkerTask<String, String> switchThreadTask;

    //横竖屏的RecyclerView的高度
    private int landscapeHeight = 0;
    /**
     * Both heights are cached pixel values filled on first use by getContentHeight, where zero
     * means not yet computed; nothing resets them, so each stays fixed for the life of this
     * object.
     */
    private int portraitHeight = 0;

    //RecyclerView基础高度
    private final int baseHeight;
    //动画纵坐标变化
    private float animOffset = 0;

    //进入动画
    private Animation enterAnim;
    /**
     * The listeners are kept so cancelEnterAnim and cancelExitAnim can call them by hand when an
     * animation was created but never started.
     */
    private Animation.AnimationListener enterAnimListener;
    //退出动画
    private Animation exitAnim;
    private Animation.AnimationListener exitAnimListener;

    //面板状态回调
    private RouteDetailListener listener;
    //指示牌回调
    private IndicatorCallback indicatorCallback;

    //自动关闭的延时
    private static final int AUTO_HIDE_DELAY = 10 * 1000;
    //RecyclerView是否处于滑动状态
    private boolean isUserScrolling = false;

    /**
     * Only the indicator touch handler is bound here; the panel layout is inflated later, on the
     * first open, by initView.
     */
    public RouteDetailView(final Context context, final ViewGroup parent,
                           SubviewCallback subviewCallback) {
        super(context, parent, subviewCallback);

        // 初始化点击事件
        initBottomTouch();

        // baseHeight is also the second term of the denominator in calcAnimOffset.
        baseHeight = ViewInflater.getResources().getDimensionPixelSize(R.dimen.nsdk_route_detail_panel_base_height);
    }

    /**
     * RecyclerView初始化指定高度
     */
    private int getContentHeight() {
        // Landscape uses one fixed dimension. Portrait takes the screen height minus the status
        // bar and four layout dimensions, so the list fills the space left between the top panels
        // and the indicator.
        if (isLandscape()) {
            if (landscapeHeight == 0) {
                landscapeHeight =
                        ViewInflater.getResources().getDimensionPixelSize(R.dimen.nsdk_route_detail_panel_route_height_landscape);
            }
            return landscapeHeight;
        }
        // screen_height - header_height - farnavi_height - navi_top_panel_height - bottom_item_distance - bottom_item_height
        if (portraitHeight == 0) {
            // For example, a 2000 px screen, a 60 px status bar and the four dimensions at 200,
            // 150, 40 and 30 px give 2000 - 60 - 200 - 150 - 40 - 30 = 1520 px.
            portraitHeight = MapModeController.getInstance().getScreenHeight() -
                    ScreenMetrics.getInstance().getStatusBarHeight(context) -
                    ViewInflater.getResources().getDimensionPixelSize(R.dimen.nsdk_guide_longdistance_recalc_pref_panel_top) -
                    ViewInflater.getResources().getDimensionPixelSize(R.dimen.nsdk_route_detail_panel_base_height) -
                    ViewInflater.getResources().getDimensionPixelSize(R.dimen.nsdk_intersection_enlargement_panel_bottom_distance) -
                    ViewInflater.getResources().getDimensionPixelSize(R.dimen.nsdk_route_detail_panel_bottom_distance);
        }
        return portraitHeight;
    }

    /**
     * 处理界面关闭操作
     */
    private void handleClose() {
        // This is the last step of closing, reached directly from closeView or from the exit
        // animation's end callback; it resets the flags, drops the data and the adapter rows,
        // hides the container, then settles the indicator.
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "handlerClose: ");
        }
        isOpen = false;
        isUserScrolling = false;
        if (listener != null) {
            listener.onClose();
        }


        // clearData also calls setLoaded(false) on the indicator callback, so that side knows the
        // data is gone.
        clearData();
        if (routeAdapter != null) {
            routeAdapter.setData(null);
        }

        if (containerView != null) {
            containerView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        //关闭，状态回调
        if (indicatorCallback != null) {
            // The container was just set GONE, so setBottomIndicatorVisibility keeps the base view
            // shown only if the visibility from the callback is VISIBLE.
            this.setBottomIndicatorVisibility(indicatorCallback.getVisibilityState());
            indicatorCallback.onClear();
        } else {
            super.show();
        }
    }


    private void initLoadDataTask() {
        // The task is built once and reused; cancelTasks nulls it, so the next load after a cancel
        // builds a new one.
        if (loadDataTask == null) {
            loadDataTask = new WorkerTask<String, String>("RG-routeDetail", null) {
                @Override
                protected String execute() {
                    // This runs on a worker thread. The load comes first so that the main-thread
                    // refresh posted next finds hasData already set.
                    loadData();

                    switchMainThread();

                    return null;
                }
            };
        }
    }

    // 底部指示牌的touch Listener
    private void initBottomTouch() {
        // The indicator is looked up in the current parent, which is why updateParent calls this
        // again after the parent changes.
        bottomIndicatorView = parent.findViewById(R.id.nsdk_preference_bar_noview);
        bottomIndicatorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP acts, and every event returns true, so the indicator consumes all
                // its touches. A release is ignored on a fast double click, when isMonkey is set
                // while logging is off, or when the indicator is not visible.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (FastClickUtil.isFastDoubleClick()) {
                        if (NavLogger.PRO_NAV.isInfoEnabled()) {
                            NavLogger.PRO_NAV.info(TAG, "onClick: isFastDoubleClick ");
                        }
                        return true;
                    }
                    if (com.baidu.navisdk.comapi.setting.BNSettingManager.isMonkey() && !NavLogger.PRO_NAV.isEnabled()) {
                        return true;
                    }
                    if (v.getVisibility() != View.VISIBLE) {
                        return true;
                    }

                    if (listener != null) {
                        listener.onBottomClick();
                    }
                }
                //其他区域的布局不需要做任何处理，setOnTouchListener自动消费这个Touch事件
                return true;
            }
        });
    }

    private boolean isAnimRunning2(Animation anim) {
        // This is true only between start and end, so an animation that was created but never
        // started counts as not running.
        return anim != null && anim.hasStarted() && !anim.hasEnded();
    }

    /**
     * 横屏隐藏
     */
    private boolean isLandscapeHideNeeded() {
        // When this holds, updateParent closes the panel instead of rebuilding it.
        return isLandscape() && !RouteGuideUtils.isImmersive();
    }

    /**
     * 当前路线状态是否需要保留指示牌
     */
    private boolean shouldHideForRoute() {
        // When true, updateParent in landscape keeps the indicator shown through showWithAnim
        // instead of hiding the whole view.
        return RouteGuideControl.getInstance().isRouteCalcFailed()
                || RouteGuideControl.getInstance().isLaneChangeDisabled();
    }

    /**
     * 加载展示全览界面数据
     */
    private void loadData() {
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "loadData: ");
        }
        // routeData is reused unless clearData nulled it. isLoadingData is cleared only after load
        // returns, so handleOpen leaves the refresh to the posted main-thread task.
        if (routeData == null) {
            routeData = new RouteDetailData();
        }
        routeData.load();
        isLoadingData = false;
    }


    private void initView() {
        // The container is looked up again after updateParent nulls it. The inflated panel itself
        // is built only once and is re-added to each new container.
        if (containerView == null) {
            containerView = parent.findViewById(R.id.nsdk_preference_bar);
        }

        if (noDataView == null) {
            // The panel is inflated without attaching; the block below adds it to containerView
            // only while it has no parent.
            noDataView = ResourceUtils.inflate(context, R.layout.nsdk_layout_route_detail_panel,
                    containerView, false);
            routeRecyclerView = noDataView
                    .findViewById(R.id.recyclerView);
            dragHandleView =
                    noDataView.findViewById(R.id.drag_handle_view);
            loadingView = noDataView.findViewById(R.id.loadingView);
            // This listener only logs, but having a click listener makes the panel clickable, so
            // taps on it do not fall through to views beneath.
            noDataView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NavLogger.PRO_NAV.isInfoEnabled()) {
                        NavLogger.PRO_NAV.info(TAG, "onClick: mNoDataView");
                    }
                }
            });


            // 设置RecyclerView
            routeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            routeRecyclerView.addItemDecoration(new LinearDividerDecoration(context,
                    LinearLayoutManager.VERTICAL, 1,
                    ViewInflater.getResources().getColor(R.color.nsdk_rgb_cccccc)));
            // The adapter starts empty; updateViewVisibility hands it rows once routeData has
            // data.
            routeAdapter = new RouteDetailAdapter(null, context);
            routeAdapter.setOnAvoidClickListener(new RouteDetailAdapter.OnAvoidClickListener() {
                @Override
                public void onClickAvoid(RouteItemModel itemMode, int pos) {
                    if (NavLogger.PRO_NAV.isInfoEnabled()) {
                        NavLogger.PRO_NAV.info(TAG, "onClickAvoid: " + itemMode + ", position:" + pos);
                    }
                    // The guards run in order: fast double click, the
                    // interceptReCalcRouteShowToast check, any via point, then no network. Only
                    // after all of them pass and itemMode is non-null is the panel closed without
                    // animation and the avoid request made for the item's road name.
                    if (FastClickUtil.isFastDoubleClick()) {
                        if (NavLogger.PRO_NAV.isInfoEnabled()) {
                            NavLogger.PRO_NAV.info(TAG, "onClickAvoid");

                        }
                        return;
                    }

                    if (RouteGuideControl.getInstance().interceptReCalcRouteShowToast()) {
                        if (NavLogger.PRO_NAV.isInfoEnabled()) {
                            NavLogger.PRO_NAV.info(TAG, "onClickAvoid: interceptReCalcRouteShowToast");

                        }
                        return;
                    }
                    Context context = FrameworkContext.getInstance().getContext();
                    //已添加途经点后禁止显示该功能
                    if (JNIGuidanceControl.getInstance().getViaCnt() >= 1) {
                        ToastUtils.showToast(context, "添加途经点后不支持该功能");

                        return;
                    }

                    if (!NetworkInfoUtil.isNetworkAvailable(context)) {
                        ToastUtils.showToast(context, "发现网络不够畅通，过会再试试吧");

                        return;
                    }
                    // closeView(false) runs first, so the panel and its tasks are gone before the
                    // avoid-road request starts.
                    if (itemMode != null) {
                        RouteDetailView.this.closeView(false);
                        MapModeController.getInstance().prepareAvoidRoad();
                        AsrInstructionExecutor.INSTANCE.avoidRoad(itemMode.roadName, 31);
                    } else {
                        if (NavLogger.PRO_NAV.isErrorEnabled()) {
                            NavLogger.PRO_NAV.error(TAG, "onClickAvoid: itemMode == null");
                        }
                    }
                    // The statistic is recorded whenever the guards pass, even when itemMode is
                    // null.
                    UserOpStatistics.getInstance().add("3.7.3");
                }

            });

            routeRecyclerView.setAdapter(routeAdapter);
            dragHandleView
                    .setOnTouchListener(new View.OnTouchListener() {

                        public boolean onTouch(final View v,
                                               final MotionEvent event) {
                            // Releasing the drag handle closes the panel with animation; every
                            // touch on the handle is consumed.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                closeView(true);
                            }
                            return true;
                        }
                    });
            routeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (NavLogger.PRO_NAV.isInfoEnabled()) {
                        NavLogger.PRO_NAV.info(TAG, "onScrollStateChanged: " + newState);
                    }
                    // Going idle restarts the auto-hide countdown, but only while the panel is
                    // open; dragging cancels it so the panel is not hidden mid-scroll. The
                    // settling state changes nothing.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 滑动停止
                        isUserScrolling = false;
                        if (isOpen) {
                            scheduleAutoHide(AUTO_HIDE_DELAY);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // 手指开始拖动
                        if (!isUserScrolling) {
                            isUserScrolling = true;
                            cancelAutoHide(); // 用户滑动时取消自动隐藏
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

        // The list height is set before the panel is first attached, so the first layout already
        // uses getContentHeight; an already attached panel skips this.
        if (!(noDataView.getParent() instanceof ViewGroup)) {
            final ViewGroup.LayoutParams tmpLayoutParams = routeRecyclerView.getLayoutParams();
            if (tmpLayoutParams != null) {
                tmpLayoutParams.height = getContentHeight();
                routeRecyclerView.requestLayout();
            }
            containerView.addView(noDataView);
        }


    }

    /**
     * 开启全览list页
     *
     * @param isNeedAnim true:需要动画
     * @param needRefresh true:仅重建界面，不重新加载数据
     */
    private void openView(boolean isNeedAnim, boolean needRefresh) {
        // With needRefresh true, which only updateParent passes, an open panel is rebuilt without
        // reloading data or restarting the auto-hide timer. Otherwise a panel already shown is
        // left alone.
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "isNeedAnim: " + isNeedAnim + ", isOpen:" + isOpen
                    + ",isVisibility: " + isShown2());
        }
        if (isShown2() && !needRefresh) {
            return;
        }
        if (!needRefresh) {
            //计算，展示数据
            startLoadDataTask();
        }

        // isOpen is set before initView and the listener call, so handleOpen, the scroll listener
        // and isShown2 all see the panel as open.
        isOpen = true;
        this.initView();
        if (listener != null) {
            listener.onOpen();
        }

        //模拟导航，不需要动画
        if (isNeedAnim && !NaviDataManager.getInstance().isSimulateNav()) {
            // On this path handleOpen is reached only from the enter animation's end callback;
            // startEnterAnim2 does nothing if the container is already visible.
            startEnterAnim2();
        } else {
            //防止listview关闭动画未执行时关闭
            if (isAnimRunning2(exitAnim)) {
                this.cancelExitAnim();
            }
            enterAnim = null;
            if (containerView != null) {
                containerView.setVisibility(View.VISIBLE);
            }
            if (bottomIndicatorView != null) {
                // The indicator is hidden while the panel covers its place.
                bottomIndicatorView.setVisibility(View.INVISIBLE);
            }

            if (NavLogger.PRO_NAV.isInfoEnabled()) {
                NavLogger.PRO_NAV.info(TAG, "open: INVISIBLE");

            }
            handleOpen();
        }

        //非刷新时，开启自动关闭
        if (!needRefresh) {
            // When the 10 000 ms delay expires, onAutoHide calls closeView(true); scrolling
            // cancels and restarts this timer.
            scheduleAutoHide(AUTO_HIDE_DELAY);
        }
    }

    /**
     * 处理界面开启操作
     */
    private void handleOpen() {
        // While the worker is still loading, the refresh is skipped here and done instead by the
        // task that switchMainThread posts after the load.
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "handlerOpen isLoadingData: " + isLoadingData);
        }
        //数据加载中时不刷新界面
        if (!isLoadingData) {
            updateViewVisibility();
        }

        super.show();
    }

    private void removeNoDataView() {
        // The panel is detached from whichever parent holds it, so initView can add it to the new
        // container after a parent change.
        if (noDataView != null) {
            ViewParent parent = noDataView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(noDataView);
            }
        }
    }

    private void cancelTasks() {
        // isLoadingData is cleared together with the task, so the next open can start a fresh
        // load; both tasks are nulled and rebuilt on demand.
        if (loadDataTask != null) {
            WorkerCenter.getInstance().cancelTask(loadDataTask, true);
            loadDataTask = null;
            isLoadingData = false;
        }
        if (switchThreadTask != null) {
            WorkerCenter.getInstance().cancelTask(switchThreadTask, true);
            switchThreadTask = null;
        }
    }

    /**
     * 刷新noData&&ListView
     */
    private void updateViewVisibility() {
        // Nothing happens until routeData exists and the container is visible. With data, the
        // loading view is hidden and the rows go to the adapter; without it, the loading view
        // shows instead. This runs on the main thread only, from handleOpen and from the posted
        // task.
        if (routeData != null && containerView != null && containerView.getVisibility() == View.VISIBLE) {
            if (routeData.hasData()) {
                //全览界面是否有数据
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (routeRecyclerView != null) {
                    routeRecyclerView.setVisibility(View.VISIBLE);
                }
                if (routeAdapter != null) {
                    routeAdapter.setData(routeData.getData());
                }
            } else {
                //请求中
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }

                if (routeRecyclerView != null) {
                    // INVISIBLE rather than GONE keeps the list's layout space while loading.
                    routeRecyclerView.setVisibility(View.INVISIBLE);
                }
            }


        }
    }

    /**
     * 请求算路数据
     */
    private void startLoadDataTask() {
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "startLoadDataTask: ");
        }
        // isLoadingData stays true until loadData finishes or cancelTasks clears it, so repeated
        // opens do not queue duplicate loads.
        if (isLoadingData) {
            if (NavLogger.PRO_NAV.isInfoEnabled()) {
                NavLogger.PRO_NAV.info(TAG, "startLoadDataTask: is loading ");
            }
            return;
        }
        isLoadingData = true;

        initLoadDataTask();

        WorkerCenter.getInstance().submitNormalTask(loadDataTask, new WorkerConfig(2, 0));
    }

    /**
     * 切换到主线程
     */
    private void switchMainThread() {
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "switchMainThread: ");

        }
        // The posted task skips its refresh while the enter animation runs, because that
        // animation's end calls handleOpen, which does the same refresh.
        if (switchThreadTask == null) {
            switchThreadTask = new WorkerTask<String, String>("RG-routeDetailView", null) {
                @Override
                protected String execute() {
                    if (NavLogger.PRO_NAV.isInfoEnabled()) {
                        NavLogger.PRO_NAV.info(TAG, "switchMainThread");

                    }
                    if (isAnimRunning2(enterAnim)) {
                        if (NavLogger.PRO_NAV.isInfoEnabled()) {
                            NavLogger.PRO_NAV.info(TAG, "switchMainThread isAnimRunning");
                        }
                        return null;
                    }
                    updateViewVisibility();
                    return null;
                }
            };
        }
        //触发
        WorkerCenter.getInstance().submitMainThreadTask(switchThreadTask, new WorkerConfig(2, 0));
    }

    private void calcAnimOffset() {
        // The offset is a fraction of the panel's own height and is computed once until
        // updateParent resets it. With a content height of 1520 and baseHeight 150, it is -1520 /
        // 1670, about -0.91, so the panel starts shifted up by about 91% of its height.
        if (animOffset == 0) {
            int contentHeight = getContentHeight();
            animOffset = -(1.0f * contentHeight) / (contentHeight + baseHeight);
        }
    }

    private void cancelEnterAnim() {
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "cancelEnterAnim: ");
        }
        if (enterAnim != null) {
            // An animation that was created but never started would never fire its listener, so
            // start and end are called by hand and handleOpen still runs. A started one is
            // cancelled, which makes Android's Animation fire onAnimationEnd.
            if (!enterAnim.hasStarted() && enterAnimListener != null) {
                if (NavLogger.PRO_NAV.isInfoEnabled()) {
                    NavLogger.PRO_NAV.info(TAG, "cancelEnterAnim: onAnimationStart");
                }
                enterAnimListener.onAnimationStart(enterAnim);
                enterAnimListener.onAnimationEnd(enterAnim);
            } else {
                enterAnim.cancel();
            }
        }
        enterAnim = null;
    }

    private void cancelExitAnim() {
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "cancelExitAnim: ");
        }
        if (exitAnim != null) {
            // This follows the same pattern as cancelEnterAnim; the exit listener's end runs
            // handleClose, so cancelling still finishes the close.
            if (!exitAnim.hasStarted() && exitAnimListener != null) {
                if (NavLogger.PRO_NAV.isInfoEnabled()) {
                    NavLogger.PRO_NAV.info(TAG, "cancelExitAnim: mExitAnimListen");
                }
                exitAnimListener.onAnimationStart(exitAnim);
                exitAnimListener.onAnimationEnd(exitAnim);
            } else {
                exitAnim.cancel();
            }
        }
        exitAnim = null;
    }


    private void clearData() {
        // This is called from handleClose and release; the next loadData creates a new
        // RouteDetailData.
        if (routeData != null) {
            routeData.release();
        }
        routeData = null;

        if (indicatorCallback != null) {
            indicatorCallback.setLoaded(false);
        }
    }

    /**
     * 是否为横屏
     */
    private boolean isLandscape() {
        return navType == 1;
    }

    /**
     * 返回 进入动画
     */
    private Animation createEnterAnim() {
        calcAnimOffset();
        // Y moves from animOffset to 0, so the panel slides down into place over 400 ms and slows
        // as it arrives.
        final Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, animOffset,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(400);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }

    /**
     * 返回 退出动画
     */
    private Animation createExitAnim() {
        calcAnimOffset();
        // This is the reverse of the enter animation: Y goes from 0 back to animOffset.
        final Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, animOffset);
        anim.setDuration(400);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }

    /**
     * 开启动画
     */
    private void startEnterAnim2() {
        // The animation starts only when the views exist, no enter animation is running and the
        // container is not yet visible; otherwise this only logs, and handleOpen is not called.
        if (context != null && containerView != null && noDataView != null
                && !isAnimRunning2(enterAnim) && containerView.getVisibility() != View.VISIBLE) {
            enterAnim = createEnterAnim();

            enterAnimListener = new Animation.AnimationListener() {
                public void onAnimationStart(final Animation animation) {
                    if (bottomIndicatorView != null) {
                        bottomIndicatorView.setVisibility(View.INVISIBLE);
                        if (NavLogger.PRO_NAV.isInfoEnabled()) {
                            NavLogger.PRO_NAV.info(TAG, "enterAnimation onAnimationStart: INVISIBLE");
                        }

                    }
                }

                public void onAnimationRepeat(final Animation animation) {

                }

                public void onAnimationEnd(final Animation animation) {
                    if (NavLogger.PRO_NAV.isInfoEnabled()) {
                        NavLogger.PRO_NAV.info(TAG, "enterAnimation onAnimationEnd: ");
                    }

                    // handleOpen runs at the end, when the container is visible, so
                    // updateViewVisibility can fill the list.
                    handleOpen();
                    enterAnim = null;
                }
            };

            enterAnim.setAnimationListener(enterAnimListener);
            // The container must be VISIBLE before the panel inside it animates; isShown2 also
            // reads this state.
            containerView.setVisibility(View.VISIBLE);
            // 防止主动执行屏幕旋转时，noDataView 已有动画未清除
            noDataView.clearAnimation();
            noDataView.startAnimation(enterAnim);
            if (NavLogger.PRO_NAV.isInfoEnabled()) {
                NavLogger.PRO_NAV.info(TAG, " startEnterAnim()");

            }
        } else {
            if (NavLogger.PRO_NAV.isInfoEnabled()) {
                String msg = "startEnterAnim()," + "，isAnimRunning(mEnterAnim) = " + isAnimRunning2(enterAnim)
                        + ", getContext = " + NaviDataManager.getInstance().getContext()
                        + ", getVisibility = " + (containerView == null ? "null" : containerView.getVisibility());
                NavLogger.PRO_NAV.info(TAG, msg);

            }
        }

    }

    /**
     * 关闭动画
     */
    private boolean startExitAnim() {
        // This returns true when an exit animation is already running or has just been started,
        // and false when the context or the panel is missing; closeView ignores the result.
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            String msg = " mExitAnim(), "
                    + "isVisibility - " + this.isShown()
                    + ", isAnimRunning(mExitAnim) = "
                    + isAnimRunning2(exitAnim)
                    + ", getContext = " + NaviDataManager.getInstance().getContext();
            NavLogger.PRO_NAV.info(TAG, msg);

        }
        if (context != null && noDataView != null) {
            // A running exit animation is not restarted, so repeated closes do not reset the
            // slide.
            if (isAnimRunning2(exitAnim)) {
                if (NavLogger.PRO_NAV.isInfoEnabled()) {
                    NavLogger.PRO_NAV.info(TAG, "exitAnimation running! ,不重复执行动画");
                }
                return true;
            }
            exitAnim = createExitAnim();
            exitAnimListener = new Animation.AnimationListener() {
                public void onAnimationStart(final Animation animation) {
                    if (NavLogger.PRO_NAV.isInfoEnabled()) {
                        NavLogger.PRO_NAV.info(TAG, "mExitAnim - onAnimationStart");
                    }
                }

                public void onAnimationRepeat(final Animation animation) {

                }

                public void onAnimationEnd(final Animation animation) {
                    if (NavLogger.PRO_NAV.isInfoEnabled()) {
                        NavLogger.PRO_NAV.info(TAG, "mExitAnim - onAnimationEnd");
                    }
                    // The container is hidden only after the slide has finished.
                    handleClose();
                    exitAnim = null;
                }
            };

            exitAnim.setAnimationListener(exitAnimListener);
            noDataView.clearAnimation();
            noDataView.startAnimation(exitAnim);
            return true;
        }
        return false;
    }


    /**
     * 判断坐标是否在view内，判断是否消耗
     */
    public boolean isPointInView(float x, float y) {
        // While either animation runs, every point is claimed, because the panel's bounds are
        // moving. Otherwise the panel's screen rectangle is tested, with the left edge inclusive
        // and the top, bottom and right edges exclusive.
        if (!isShown2()) {
            return false;
        }
        if (isAnimRunning2(enterAnim)) {
            return true;
        }
        if (isAnimRunning2(exitAnim)) {
            return true;
        }
        if (noDataView != null) {
            int[] locations = new int[2];
            noDataView.getLocationOnScreen(locations);
            int left = locations[0];
            int right = left + noDataView.getWidth();
            int top = locations[1];
            int bottom = top + noDataView.getHeight();
            return (y > top && y < bottom) && (x >= left && x < right);
        }
        return false;
    }

    /**
     * 判断当前 view 是否打开且正被用户滑动
     */
    public boolean isScrollingOpen() {
        return isOpen && isUserScrolling && containerView != null && containerView.getVisibility() == View.VISIBLE;
    }

    public boolean isShown2() {
        return isOpen && containerView != null && containerView.getVisibility() == View.VISIBLE;
    }

    public void open(boolean isNeedAnim) {
        openView(isNeedAnim, false);
    }

    @Override
    public void doHide(Bundle message) {
        // The panel is closed without animation first; then the base view and the container are
        // hidden, the indicator's loaded flag is reset and the worker tasks are cancelled.
        closeView(false);
        super.doHide(message);
        if (containerView != null) {
            containerView.setVisibility(View.GONE);
        }
        int visibleValue = View.INVISIBLE;
        if (message != null && message.containsKey("holderViewVisible")) {
            // A caller can override the INVISIBLE default through the holderViewVisible int, for
            // example View.GONE.
            visibleValue = message.getInt("holderViewVisible", View.INVISIBLE);
        }
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "hide: " + message);
        }
        if (bottomIndicatorView != null) {
            bottomIndicatorView.setVisibility(visibleValue);
        }
        //关闭，状态回调
        if (indicatorCallback != null) {
            indicatorCallback.setLoaded(false);
            indicatorCallback.onClear();
        }
        cancelTasks();
    }

    @Override
    protected void onAutoHide() {
        super.onAutoHide();
        closeView(true); // 自动隐藏
    }

    public void setIndicatorCallback(IndicatorCallback callback) {
        this.indicatorCallback = callback;
    }


    /**
     * 通知 底部指示牌可见度
     *
     * @param visibleValue 指示牌可见度
     */
    public void setBottomIndicatorVisibility(int visibleValue) {
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "setBottomIndicatorViewVisibility : " + visibleValue);

        }

        // The base view stays shown if the indicator ends up VISIBLE or the panel container is
        // visible. For example, GONE with a closed panel hides the base view, while GONE with an
        // open panel keeps it shown.
        boolean isShownIdicatorPlaceHolderView = bottomIndicatorView != null;
        boolean isShowRouteDetail = false;
        if (isShownIdicatorPlaceHolderView) {
            bottomIndicatorView.setVisibility(visibleValue);

            isShownIdicatorPlaceHolderView = visibleValue == View.VISIBLE;
        }

        if (containerView != null && containerView.getVisibility() == View.VISIBLE) {
            isShowRouteDetail = true;
        }

        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "isShownIdicatorPlaceHolderView = "
                    + isShownIdicatorPlaceHolderView +
                    "isShowRouteDetail = "
                    + isShowRouteDetail);
        }

        if (isShownIdicatorPlaceHolderView || isShowRouteDetail) {
            super.show();
        } else {
            // This calls the base hide directly rather than this class's doHide, which would also
            // close the panel, reset the indicator callback and cancel tasks.
            super.doHide(null);
        }

    }

    public void setListener(RouteDetailListener listener) {
        this.listener = listener;
    }

    /**
     * 显示指示牌
     *
     * @param isNeedAnim 仅用于日志
     */
    public void showWithAnim(boolean isNeedAnim) {
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "showAnimation: " + isNeedAnim);
        }

        // show() cancels both animations, shows the indicator and collapses the panel.
        show();
    }

    @Override
    public void updateParent(ViewGroup newParent, final int orientation) {
        // Both animations are cancelled, and their end callbacks still run handleOpen or
        // handleClose. The indicator touch handler is then rebound in the new parent, and the
        // panel is detached so initView can rebuild it for the new layout.
        super.updateParent(newParent, orientation);
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "orientationChanged: " + orientation);
        }
        cancelEnterAnim();
        cancelExitAnim();
        initBottomTouch();

        removeNoDataView();

        // animOffset is reset so calcAnimOffset recomputes it for the new orientation; the content
        // heights stay cached.
        animOffset = 0.0f;

        containerView = null;

        // In non-immersive landscape the panel is closed, and a shown view either falls back to
        // the indicator alone when shouldHideForRoute holds or is hidden entirely. Otherwise an
        // open panel is rebuilt with needRefresh true, keeping its loaded data.
        if (isLandscapeHideNeeded()) {
            this.isOpen = false;

            if (isShown()) {
                if (shouldHideForRoute()) {
                    showWithAnim(false);
                } else {
                    this.doHide(null);
                }
            }
        } else {
            if (isOpen) {
                //新建noData
                openView(true, true);
            } else if (isShown()) {
                showWithAnim(false);
            }
        }
    }

    @Override
    public void release() {
        // Pending work stops first: worker tasks and the auto-hide timer, then the data is
        // released and the animations are cancelled.
        super.release();
        this.cancelTasks();
        cancelAutoHide();
        this.clearData();
        cancelEnterAnim();
        cancelExitAnim();
    }

    @Override
    public boolean show() {
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            String msg = "show: " + bottomIndicatorView;
            NavLogger.PRO_NAV.info(TAG, msg);
        }
        //防止关闭过程中show，关闭动画未执行
        if (isAnimRunning2(exitAnim)) {
            cancelExitAnim();
        }

        // A running enter animation is cancelled as well, which still fires its end and calls
        // handleOpen before the panel is collapsed below.
        if (isAnimRunning2(enterAnim)) {
            cancelEnterAnim();
        }

        if (bottomIndicatorView != null) {
            bottomIndicatorView.setVisibility(View.VISIBLE);
        }

        if (containerView != null) {
            containerView.setVisibility(View.GONE);
        }
        // This resets to the indicator-only state whether or not the panel was open; show itself
        // does not call onClose or clear the data.
        this.isOpen = false;
        isUserScrolling = false;
        return super.show();
    }

    /**
     * 关闭listView界面
     *
     * @param isNeedAnim true:需要动画
     */
    public void closeView(boolean isNeedAnim) {
        // isUserScrolling is cleared even when the panel is already closed. An open panel resets
        // the loaded flag and stops the timer and tasks. It then closes at once (no animation, or
        // simulated navigation) or through the exit animation, whose end calls handleClose.
        if (NavLogger.PRO_NAV.isInfoEnabled()) {
            NavLogger.PRO_NAV.info(TAG, "close isNeedAnim: " + isNeedAnim + "isOpen:" + isOpen);
        }
        this.isUserScrolling = false;
        if (!this.isOpen) {
            return;
        }
        //重置指示牌加载状态
        if (indicatorCallback != null) {
            indicatorCallback.setLoaded(false);
        }

        cancelAutoHide();

        cancelTasks();

        //不需要动画或模拟导航时，直接关闭
        if (!isNeedAnim || NaviDataManager.getInstance().isSimulateNav()) {
            if (isAnimRunning2(enterAnim)) {
                // 手动主动finish 进入页面时，清楚进入动画
                this.cancelEnterAnim();
            }
            this.handleClose();
        } else {
            startExitAnim();
        }
    }


    /**
     * onOpen fires in openView after initView, onClose in handleClose, and onBottomClick when a
     * tap on the indicator is released.
     */
    public interface RouteDetailListener {
        /**
         * 关闭
         */
        void onClose();

        /**
         * hide
         */
        void onHide();

        /**
         * 打开
         */
        void onOpen();

        /**
         * 点击指示牌
         */
        void onBottomClick();
    }

    /**
     * getVisibilityState gives the indicator visibility applied in handleClose; setLoaded(false)
     * is called on close, hide and clearData, and onClear follows handleClose and doHide.
     */
    public interface IndicatorCallback {
        /**
         * 通知可见度
         */
        int getVisibilityState();

        /**
         * 是否已经加载全览数据
         */
        void setLoaded(boolean isLoaded);

        /**
         * 清楚数据
         */
        void onClear();
    }

}
