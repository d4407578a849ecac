/*
 * Inflates the route result page's panels ahead of time and keeps them in static fields, so a page
 * can take finished views instead of inflating its own. preLoad runs doPreLoad on the calling
 * thread or in a WorkerCenter task. doPreLoad calls preLoadViews, which marks the activity ready
 * and then builds the center, bottom and screen panels in that order, each guarded by its own
 * loaded flag. All state is static and shared by every caller, and it is tied to one activity
 * through that activity's hash code. interruptPreLoad raises a flag that each panel checks before
 * and after building, and resetAll clears everything so the next preLoad starts over.
 */
package com.baidu.navisdk.module.routeresult.view;

import com.baidu.navisdk.R;
import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultUtils;
import com.baidu.navisdk.module.routeresultbase.view.support.module.navbar.B4NavBottomBar;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.CarRouteTabView;
import com.baidu.navisdk.ui.widget.BNLoadingView;
import com.baidu.navisdk.ui.widget.BNUIBoundRelativeLayout;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;
import inflater.ViewInflater;

/**
 * 路线结果页，相关的缓存view。
 */

public class RouteResultCacheView {
    private static final String TAG = "RouteResultCacheView";
    /** 预加载任务 */
    private static WorkerTask<String, String> preLoadTask;
    //预加载过程中是否得到打断指令
    private static volatile boolean preLoadInterrupted = false;
    // 是否预加载完成标记
    private static volatile boolean preLoaded = false;
    //预先加载view的Activity对象的hashcode
    private static volatile int preloadActivityHashcode = -1;
    /**
     * 路线结果页容器是否已经准备就绪的标记位。如果已经通过预先加载，则该标记位为true；否则为false。<br/>
     */
    private static volatile boolean activityReady = false;

    /**
     * 中控容器。<br/>
     */
    public static BNUIBoundRelativeLayout centerCardRootView;
    // 中控容器是否预加载完成标记位
    private static volatile boolean centerPanelLoaded = false;

    /**
     * 封装scrollview和bottombar的容器。<br/>
     */
    public static View bottomCardRootView;
    /** 底部动画区域 */
    public static BNLoadingView loadingView;
    /**
     * 路线方案tabview。<br/>
     */
    public static CarRouteTabView routeTabView;
    /** eta详情 */
    public static View etaView;
    /** 路线详情 */
    public static View routeDetailView;
    // 底部容器是否预加载完成标记位
    private static volatile boolean bottomPanelLoaded = false;

    /**
     * 底部bar栏。<br/>
     */
    public static B4NavBottomBar screenBottomBar;
    /** 底部bar栏的容器。 */
    public static View screenPanelRootView;
    // 底部bar栏容器是否预加载完成标记位
    private static volatile boolean screenPanelLoaded = false;

    /**
     * 清空Eta页面和路线详情的view对象。<br/>
     */
    public static void clearDetailViews() {
        // Only the two detail views are dropped, and bottomPanelLoaded keeps its value. While that
        // flag is true, preLoadBottomPanel returns early and does not inflate them again.
        etaView = null;
        routeDetailView = null;
    }

    /**
     * 重置底部容器的状态，各view属性置为初始值；目的是在外部条件下执行强制打断指令时进行置位处理。<br/>
     */
    private static void resetBottomPanel() {
        // The flag is cleared together with the views, so the next preLoadBottomPanel rebuilds all
        // five views instead of returning early with nulls.
        bottomPanelLoaded = false;
        bottomCardRootView = null;
        loadingView = null;
        routeTabView = null;
        etaView = null;
        routeDetailView = null;
    }

    /**
     * 重置中控容器状态，各view属性置为初始值；目的是在外部条件下执行强制打断指令时进行置位处理。<br/>
     */
    private static void resetCenterPanel() {
        // With the flag false and the view null, the next preLoadCenterPanel inflates the
        // container again.
        centerPanelLoaded = false;
        centerCardRootView = null;
    }

    /**
     * 重置路线结果页容器是否已经准备就绪的标记位。如果已经通过预先加载，则该标记位为true；否则为false。<br/>
     */
    private static void resetActivityReady() {
        activityReady = false;
    }

    /**
     * 强制恢复底部panel的状态数据。<br/>
     */
    private static void resetScreenPanel() {
        // Clears the container and its bar together, because the bar is found inside that
        // container.
        screenPanelLoaded = false;
        screenPanelRootView = null;
        screenBottomBar = null;
    }

    /**
     * 强制恢复缓存view的所有状态数据。这里包括：<br/>
     * 1. 恢复全部状态；<br/>
     * 2. 允许预加载动作；<br/>
     * 3. 路线结果页、中控容器、底部容器、底部分割条容器 标记为未准备就绪；<br/>
     * 4. 中控容器、底部容器、底部分割条容器 向上回溯到null；<br/>
     */
    public static void resetAll() {
        // Clearing the interrupt flag and preLoaded lets a later preLoad run again.
        // preloadActivityHashcode is left alone, so a caller that needs the cache to have no owner
        // sets it itself, as doPreLoad does.
        preLoadInterrupted = false;
        preLoaded = false;

        resetActivityReady();
        resetCenterPanel();
        resetBottomPanel();
        resetScreenPanel();
    }

    /**
     * 执行预加载，并根据结果设置预加载状态。<br/>
     *
     * @param activity 界面容器
     */
    private static synchronized void doPreLoad(Activity activity) {
        // Runs on whichever thread preLoad picks. It is synchronized on the class, so a UI-thread
        // call and a worker call never build the panels at the same time.
        try {
            // Cleared first, so the cache reads as not loaded while the panels are being built.
            preLoaded = false;

            if (preLoadViews(activity)) {
                preLoaded = true;
                // Recording the hash lets a later preLoad with the same activity return at once.
                // An activity with a different hash triggers resetAll instead.
                preloadActivityHashcode = activity.hashCode();
            } else {
                preLoaded = false;
                // One failed or interrupted panel fails the whole run, so panels that did load are
                // dropped too. A hash of -1 means no activity owns the cache, so the next preLoad
                // resets and retries.
                resetAll();
                // A hash of -1 means no activity owns the cache, so the next preLoad resets and
                // retries.
                preloadActivityHashcode = -1;
            }
        } catch (Exception e) {
            // The exception is logged and swallowed, so preLoaded and the hash keep whatever
            // values they had when it was thrown.
            SwitchableLog.log("doPreLoad", "system.err doPreload， e = " + e);
        }
    }

    /**
     * 对外部提供 预加载打断指令。<br/>
     *
     */
    public static void interruptPreLoad() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "interruptPreLoad --> start force interrupt pre load view!!!");
        }
        // The flag is set before the task is cancelled, so a run already inside preLoadViews sees
        // it at its next check and drops the panel it just built. A run on the UI thread has no
        // task, so only this flag stops it.
        preLoadInterrupted = true;

        if (preLoadTask != null) {
            WorkerCenter.getInstance().cancelTask(preLoadTask, true);
        }

        // Only parts that have not finished are reset. A panel whose flag is already true keeps
        // its views for the page to use.
        if (!activityReady) {
            resetActivityReady();
        }

        if (!centerPanelLoaded) {
            resetCenterPanel();
        }

        if (!bottomPanelLoaded) {
            resetBottomPanel();
        }

        if (!screenPanelLoaded) {
            resetScreenPanel();
        }

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "interruptPreLoad --> end force interrupt pre load view!!!");
        }
    }

    /**
     * 返回路线结果页底部容器是否预加载完成。<br/>
     * @return 是否预加载完成 <ul><li>true：底部容器存在并已经完成预加载。</li><li>false：为未进行预加载动作或强制打断。</li></ul>
     */
    public static boolean isBottomPanelLoaded() {
        return bottomPanelLoaded;
    }

    /**
     * 返回路线结果页中控容器是否预加载完成。<br/>
     * @return 是否预加载完成 <ul><li>true：中控容器存在并已经完成预加载。</li><li>false：为未进行预加载动作或强制打断。</li></ul>
     */
    public static boolean isCenterPanelLoaded() {
        return centerPanelLoaded;
    }

    /**
     * 返回路线结果页容器是否已经准备就绪。<br/>
     *
     * @return 是否准备就绪
     */
    public static boolean isActivityReady() {
        return activityReady;
    }

    /**
     * 返回路线结果页底部bar栏容器是否预加载完成。<br/>
     * @return 是否预加载完成
     */
    public static boolean isScreenPanelLoaded() {
        return screenPanelLoaded;
    }

    /**
     * 预加载路线页面的view元素。<br/>
     *
     * @param activity 界面容器
     * @param isUiThread true：在当前线程直接执行预加载<br/>
     *                      false：将预加载动作放到工作线程执行
     */
    public static void preLoad(final Activity activity, final boolean isUiThread) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "preLoad(), activity = " + activity + ", isUiThread = " + isUiThread
                    + ", isPreLoaded = " + preLoaded
                    + ", mPreloadActivityHashcode = " + preloadActivityHashcode
                    + ", activity.hashCode() = " + (activity == null ? -1 : activity.hashCode()));
        }
        // A null activity does nothing and leaves all cached state as it is.
        if (activity == null) {
            return;
        }
        // A completed run for an activity with the same hashCode is reused as it is. Ownership is
        // matched by hashCode alone.
        if (preLoaded && preloadActivityHashcode == activity.hashCode()) {
            /**
             * 1.预加载完成过，直接跳过
             */
            return;
        }
        // Cleared so that an earlier interruptPreLoad does not block this run.
        preLoadInterrupted = false;
        // For a new activity, views inflated for another activity are dropped. Otherwise nothing
        // is reset, and each panel's own loaded flag decides whether it is built again.
        if (preloadActivityHashcode != activity.hashCode()) {//当前配置没有缓存，预加载的view必须重新置位
            resetAll();
        }
        /**
         * 2.初次，直接预加载
         */
        if (isUiThread) {
            doPreLoad(activity);
        } else {
            // The field keeps the last submitted task so that interruptPreLoad can cancel it.
            preLoadTask = new WorkerTask<String, String>("preLoad - RouteResultCacheView", null) {
                @Override
                protected String doInBackground() {
                    // Gives the worker thread a Looper, as Android requires for any Handler
                    // created during inflation. The null check avoids the exception Looper.prepare
                    // throws when this thread already has one.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    doPreLoad(activity);
                    return null;
                }
            };
            WorkerCenter.getInstance().submitTask(preLoadTask, new WorkerConfig(200, 0));
        }
    }

    /**
     * 底部容器的预加载动作。<br/>
     *
     * @param activity 界面容器
     */
    private static void preLoadBottomPanel(Activity activity) {
        // A loaded panel is kept as it is. resetBottomPanel or resetAll must clear the flag before
        // the panel can be rebuilt.
        if (bottomPanelLoaded) {
            if (SwitchableLog.LOGGABLE) {
                RouteResultUtils.logRoutePage(TAG, "preLoadBottomPanel",
                        "isAlready preload bottom panel!!!");
            }
            return;
        }

        // Checked before any work starts, so an interrupt skips the whole panel and leaves its
        // flag false. preLoadViews then returns false.
        if (preLoadInterrupted) {
            if (SwitchableLog.LOGGABLE) {
                RouteResultUtils.logRoutePage(TAG, "preLoadBottomPanel",
                        "interrupt preload bottom panel before start!!!");
            }
            return;
        }

        final long startTime = System.currentTimeMillis();
        if (SwitchableLog.LOGGABLE) {
            RouteResultUtils.logRoutePage(TAG, "preLoadBottomPanel",
                    "start pre load view!!!");
        }

        /**
         * 1.底部容器
         */
        if (bottomCardRootView == null) {
            // Each step reuses a view left over from an earlier partial run and inflates only what
            // is still null.
            try {
                // Inflated with no parent and without attaching, so the view stays detached until
                // the page adds it to its own hierarchy.
                bottomCardRootView = ViewInflater.inflate(activity,
                        R.layout.nsdk_layout_car_scrollview_container_card, null, false);
            } catch (Exception e) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "preLoadBottomPanel --> load sBottomCardRootView Exception, e = " + e.toString());
                }
                // On failure this step returns with the flag false, so preLoadViews reports
                // failure and doPreLoad then resets every panel.
                bottomCardRootView = null;
                bottomPanelLoaded = false;
                return;
            }
        }

        /**
         * 2.底部加载指示动画
         */
        if (loadingView == null) {
            try {
                if (bottomCardRootView != null) {
                    // Looked up inside the inflated container rather than inflated on its own. If
                    // the container is null, the view stays null and no exception is raised.
                    loadingView = (BNLoadingView) bottomCardRootView.findViewById(R.id.nsdk_ll_loading);
                }
            } catch (Exception e) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "preLoadBottomPanel --> load sLoadingView Exception, e = " + e.toString());
                }
                bottomPanelLoaded = false;
                centerCardRootView = null;
                loadingView = null;
                return;
            }
        }

        /**
         * 3.路线纲要切换卡片
         */
        if (routeTabView == null) {
            try {
                if (bottomCardRootView != null) {
                    routeTabView = (CarRouteTabView) bottomCardRootView.findViewById(R.id.nsdk_layout_car_route_tab_view);
                }
            } catch (Exception e) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "preLoadView --> load sTabView Exception, e = " + e.toString());
                }
                bottomPanelLoaded = false;
                centerCardRootView = null;
                loadingView = null;
                routeTabView = null;
                return;
            }
        }

        /**
         * 4.ETA详情
         */
        if (etaView == null) {
            try {
                // The ETA and route detail views are inflated as separate layouts, not found
                // inside bottomCardRootView.
                etaView = ViewInflater.inflate(activity,
                        R.layout.nsdk_layout_car_page_eta_detail, null, false);
            } catch (Exception e) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "preLoadView --> load sEtaView Exception, e = " + e.toString());
                }
                bottomPanelLoaded = false;
                centerCardRootView = null;
                loadingView = null;
                routeTabView = null;
                etaView = null;
                return;
            }
        }

        /**
         * 5.路线详情
         */
        if (routeDetailView == null) {
            try {
                routeDetailView = ViewInflater.inflate(activity,
                        R.layout.nsdk_layout_car_page_route_detail, null, false);
            } catch (Exception e) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "preLoadView --> load sRouteDetailView Exception, e = " + e.toString());
                }
                bottomPanelLoaded = false;
                centerCardRootView = null;
                loadingView = null;
                routeTabView = null;
                etaView = null;
                routeDetailView = null;
                return;
            }
        }

        // The panel is marked loaded before the interrupt check. If an interrupt arrived during
        // inflation, it undoes this and drops every bottom view built after that point.
        bottomPanelLoaded = true;
        if (preLoadInterrupted) {
            if (SwitchableLog.LOGGABLE) {
                RouteResultUtils.logRoutePage(TAG, "preLoadBottomPanel",
                        "interrupt preload bottom panel after end!!!");
            }
            bottomPanelLoaded = false;
            resetBottomPanel();
        }

        final long endTime = System.currentTimeMillis();
        // costTime is wall-clock milliseconds; for example, a start of 1000 and an end of 1042
        // logs 42.
        if (SwitchableLog.LOGGABLE) {
            RouteResultUtils.logRoutePage(TAG, "preLoadBottomPanel",
                    "end pre load view!!!, costTime = " + (endTime - startTime));
        }
    }

    /**
     * 预加载底部容器里中控容器。<br/>
     *
     * @param activity 界面容器
     */
    private static void preLoadCenterPanel(Activity activity) {
        if (centerPanelLoaded) {
            if (SwitchableLog.LOGGABLE) {
                RouteResultUtils.logRoutePage(TAG, "preLoadCenterPanel",
                        "isAlready preload center panel!!!");
            }
            return;
        }

        // As with the bottom panel, an interrupt at this point skips the panel and leaves
        // centerPanelLoaded false.
        if (preLoadInterrupted) {
            if (SwitchableLog.LOGGABLE) {
                RouteResultUtils.logRoutePage(TAG, "preLoadCenterPanel",
                        "interrupt preload center panel before start!!!");
            }
            return;
        }

        final long startTime = System.currentTimeMillis();
        if (SwitchableLog.LOGGABLE) {
            RouteResultUtils.logRoutePage(TAG, "preLoadCenterPanel",
                    "start pre load view!!!");
        }

        /**
         * 1.提前加载使用到的drawable
         */
        try {
             /**
             * 显示路况图标的背景
             */
           activity.getResources().getDrawable(R.drawable.icon_car_traffic_open_day);
            /**
             * 隐藏路况图标的背景
             */
            activity.getResources().getDrawable(R.drawable.icon_car_traffic_close_day);
        } catch (Exception e) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "preLoadCenterPanel --> load drawable Exception, e = " + e.toString());
            }
           // A missing drawable fails the center panel before anything is inflated. The drawables
           // that getDrawable returns are not kept.
           centerPanelLoaded = false;
            centerCardRootView = null;
            return;
        }

        /**
         * 2.中控容器
         */
        if (centerCardRootView == null) {
            try {
                // The cast requires the layout's root to be a BNUIBoundRelativeLayout. Any other
                // root throws ClassCastException, which the catch handles as a failed panel.
                centerCardRootView = (BNUIBoundRelativeLayout) ViewInflater.inflate(activity,
                        R.layout.nsdk_layout_car_route_center_panel, null, false);
            } catch (Exception e) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "preLoadCenterPanel --> load sCenterCardRootView Exception, e = " + e.toString());
                }
                centerPanelLoaded = false;
                centerCardRootView = null;
                return;
            }
        }

        // Same pattern as the bottom panel: an interrupt that arrived while this panel was being
        // built clears the flag and the container again.
        centerPanelLoaded = true;
        if (preLoadInterrupted) {
            if (SwitchableLog.LOGGABLE) {
                RouteResultUtils.logRoutePage(TAG, "preLoadCenterPanel",
                        "interrupt preload center panel after end!!!");
            }
            centerPanelLoaded = false;
            resetCenterPanel();
        }

        final long endTime = System.currentTimeMillis();
        if (SwitchableLog.LOGGABLE) {
            RouteResultUtils.logRoutePage(TAG, "preLoadCenterPanel",
                    "end pre load view!!!, costTime = " + (endTime - startTime));
        }
    }

    /**
     * 标记路线结果页，结果页已经准备就绪，完成预先加载过程。<br/>
     */
    private static void markActivityReady(Activity activity) {
        // Set without any condition, before any panel is built, so the result of preLoadViews
        // depends in practice on the three panel flags.
        activityReady = true;
    }

    /**
     * 底部panel的预加载动作，包括底部容器及其中的bottombar。
     *
     * @param activity 界面容器
     */
    private static void preLoadScreenPanel(Activity activity) {
        if (screenPanelLoaded) {
            if (SwitchableLog.LOGGABLE) {
                RouteResultUtils.logRoutePage(TAG, "preLoadScreenPanel",
                        "isAlready preload screen panel!!!");
            }
            return;
        }

        // Skipping here leaves screenPanelLoaded false, and that alone makes preLoadViews return
        // false.
        if (preLoadInterrupted) {
            if (SwitchableLog.LOGGABLE) {
                RouteResultUtils.logRoutePage(TAG, "preLoadScreenPanel",
                        "interrupt preload screen panel before start!!!");
            }
            return;
        }

        final long startTime = System.currentTimeMillis();
        if (SwitchableLog.LOGGABLE) {
            RouteResultUtils.logRoutePage(TAG, "preLoadScreenPanel",
                    "start pre load view!!!");
        }

        /**
         * 1.底部容器
         */
        if (screenPanelRootView == null) {
            try {
                screenPanelRootView = ViewInflater.inflate(activity,
                        R.layout.nsdk_layout_car_route_buttom_bar_panel, null, false);
            } catch (Exception e) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "preLoadScreenPanel --> load sScreenPanelRootView Exception, e = " + e.toString());
                }
                screenPanelLoaded = false;
                screenPanelRootView = null;
                return;
            }
        }

        /**
         * 2.底部容器里切换的bottombar
         */
        if (screenBottomBar == null) {
            try {
                if (screenPanelRootView != null) {
                    // The bar is found inside the inflated container, and the three traffic
                    // drawables are loaded only when that container exists. A failure here clears
                    // both the container and the bar.
                    screenBottomBar = (B4NavBottomBar) screenPanelRootView.findViewById(R.id.nsdk_layout_car_route_bottom_bar);
                    /**
                     * 显示路况图标的背景
                     */
                    activity.getResources().getDrawable(R.drawable.icon_car_view_traffic_open);
                    /**
                     * 隐藏路况图标的背景
                     */
                    activity.getResources().getDrawable(R.drawable.icon_car_view_traffic_close);
                    activity.getResources().getDrawable(R.drawable.icon_car_view_traffic_button_bg);
                }
            } catch (Exception e) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "preLoadView --> load sTabView Exception, e = " + e.toString());
                }
                screenPanelLoaded = false;
                screenPanelRootView = null;
                screenBottomBar = null;
                return;
            }
        }

        // An interrupt that arrives after the bar is found still drops this panel, so its views
        // are never handed out half-cancelled.
        screenPanelLoaded = true;
        if (preLoadInterrupted) {
            if (SwitchableLog.LOGGABLE) {
                RouteResultUtils.logRoutePage(TAG, "preLoadScreenPanel",
                        "interrupt preload screen panel after end!!!");
            }
            screenPanelLoaded = false;
            resetScreenPanel();
        }

        final long endTime = System.currentTimeMillis();
        if (SwitchableLog.LOGGABLE) {
            RouteResultUtils.logRoutePage(TAG, "preLoadScreenPanel",
                    "end pre load view!!!, costTime = " + (endTime - startTime));
        }
    }

    /**
     * 预加载路线页面的view元素。<br/>
     *
     * @param activity 界面容器
     * @return 是否预加载成功 <ul><li>true：预加载成功。</li><li>false：预加载失败。</li></ul>
     */
    private static synchronized boolean preLoadViews(Activity activity) {
        // Synchronized on the class like doPreLoad, which already holds the lock when it calls
        // this method, so the reentrant lock is taken again without blocking.
        final long startTime = System.currentTimeMillis();
        if (SwitchableLog.LOGGABLE) {
            RouteResultUtils.logRoutePage(TAG, "preLoadView",
                    "start pre load view!!!");
        }

        /**
         * Activity
         */
        markActivityReady(activity);

        /**
         * 中控容器
         */
        preLoadCenterPanel(activity);

        /**
         * 底部容器
         */
        preLoadBottomPanel(activity);

        /**
         * 底部bar栏容器
         */
        preLoadScreenPanel(activity);

        final long endTime = System.currentTimeMillis();
        if (SwitchableLog.LOGGABLE) {
            RouteResultUtils.logRoutePage(TAG, "preLoadView",
                    "end pre load view!!!, costTime = " + (endTime - startTime));
        }

        // For example, if the center and bottom panels loaded but the screen panel was
        // interrupted, this returns false, and doPreLoad then discards the center and bottom views
        // as well.
        return activityReady && centerPanelLoaded && bottomPanelLoaded && screenPanelLoaded;
    }
}
