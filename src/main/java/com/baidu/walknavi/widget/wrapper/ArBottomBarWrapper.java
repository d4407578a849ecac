/*
 * Builds and drives the bottom controls of the AR walking-navigation screen: a collapsible
 * small-map area with up and down arrows, a status bar for route-planning and POI-search progress,
 * an indoor POI type picker, and buttons that quit AR or switch back to normal navigation. The
 * constructor finds and wires every view under the given root through initLayout and
 * initStatusBar. Afterwards the owner calls switchMode to show or hide the whole bar,
 * updateStatusBar to report progress, onRemainInfoUpdate with the remaining distance, and release
 * on teardown. Showing or hiding the small map moves the container margins and the map's yOffset
 * together and notifies the listener registered through getSmallMapContainer. Delayed LooperTasks
 * auto-hide or auto-clear the status bar, and updateStatusBar cancels or replaces them.
 */
package com.baidu.walknavi.widget.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.indoorpoi.IndoorPoiHttpHelper;
import com.baidu.quareto.npc.NpcSDKManager;
import com.baidu.walknavi.ui.WalkUIController;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.statistics.IndexReporter;
import com.baidu.wnplatform.util.DebouncedClickListener;
import com.baidu.wnplatform.util.ScreenUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 底部可交互控件
 */
public class ArBottomBarWrapper {
    private static final String NORMAL_NAV_TIP_FOR_START = "返回普通导航";
    private final Context mContext;
    private View mNormalNavEntrySmallMapOn = null;
    private View mNormalNavEntrySmallMapClose = null;
    private final ViewGroup mRootView;
    private final WalkUIController walkUIController;

    /**
     * Fixed at 0, so the distance computed in onRemainInfoUpdate is simply the absolute remaining
     * distance.
     */
    private final int mStartPtDirectDist = 0;
    /**
     * Static, so it is shared by every instance. It is incremented once per small-map hide
     * animation and reset to 0 by the constructor and by release.
     */
    public static int hideCnt;

    /**
     * The context comes from the task manager's container activity, not from rootView. mRootView
     * must be assigned before initLayout runs, because every view lookup goes through it.
     */
    public ArBottomBarWrapper(ViewGroup rootView, WalkUIController controller) {
        mContext = TaskManagerFactory.getTaskManager().getContainerActivity();
        mRootView = rootView;
        walkUIController = controller;

        initLayout();
        hideCnt = 0;
    }

    // 根据小地图显示状态调整地图和npc view 的margin位置
    private void setMapViewAndNpcViewMargin(boolean show) {
        // Shown state: the container gets a bottom margin and an equal negative top margin of 10%
        // of screen height. For a 2000 px screen that is 200 and -200, which lifts the container
        // by 200 px without shrinking it.
        if (show) {
            RelativeLayout layout = (RelativeLayout) mRootView
                    .findViewById(R.id.quareto_containe);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            // 视图顶部和底部各留白10%
            params.bottomMargin = (int) (ScreenUtil.getScreenHeight(mContext) * 0.1);
            params.topMargin = -(int) (ScreenUtil.getScreenHeight(mContext) * 0.1);
            layout.setLayoutParams(params);

            MapStatus mapStatus = MapViewFactory.getInstance().getMapView().getMapStatus();
            // yOffset is the bottom margin minus 20% of the map window height. With a 2000 px
            // window and a 200 px margin: 200 - 400 = -200. The MapStatus is read, edited and
            // written back, because only setMapStatus applies the change.
            mapStatus.yOffset = (params.bottomMargin)
                    - Math.abs(mapStatus.winRound.bottom - mapStatus.winRound.top) * 0.2f;
            MapViewFactory.getInstance()
                    .getMapView()
                    .setMapStatus(mapStatus);
        } else {
            RelativeLayout layout = (RelativeLayout) mRootView
                    .findViewById(R.id.quareto_containe);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            params.topMargin = 0;
            params.bottomMargin = 0;
            layout.setLayoutParams(params);
            MapStatus mapStatus = MapViewFactory.getInstance().getMapView().getMapStatus();
            // Hidden state keeps only the base offset of -20% of the window height, for example
            // -400 for a 2000 px window. The shown state therefore differs from it by exactly the
            // bottom margin.
            mapStatus.yOffset = 0
                    - Math.abs(mapStatus.winRound.bottom - mapStatus.winRound.top) * 0.2f;
            MapViewFactory.getInstance()
                    .getMapView()
                    .setMapStatus(mapStatus);
        }

    }

    private void initLayout() {

        rootLayout = mRootView.findViewById(R.id.quareto_bottom_group);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // For a 2000 px screen the bottom group becomes 1100 px tall, full width and pinned to the
        // parent's bottom edge.
        int s = ScreenUtil.getScreenHeight(mContext);
        params.height = (int) (s * 0.55); // 屏幕高度的55%
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.setLayoutParams(params);

        //室内poi点搜索
        mSearchIndoorPoiBtn =
                (LinearLayout) mRootView.findViewById(R.id.ar_search_indoor_poi_select);
        // On the first tap the picker overlay is inflated and configured. Later taps reuse the
        // same overlay and attach it to the root again.
        mSearchIndoorPoiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiBtnClick");
                // The overlay fills the root, and a tap on it outside the inner panel closes the
                // picker through indoorPoiPanelOut.
                if (mArIndoorPoiPanelLayout == null) {
                    mArIndoorPoiPanelLayout = (RelativeLayout) LayoutInflater.from(mContext)
                            .inflate(R.layout.ar_indoor_poi_select_panel, null);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    mArIndoorPoiPanelLayout.setLayoutParams(params);
                    mRootView.addView(mArIndoorPoiPanelLayout);

                    mArIndoorPoiPanelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            indoorPoiPanelOut();
                        }
                    });
                    setUpIndoorPoiPanel();


                    RelativeLayout panel = (RelativeLayout) mArIndoorPoiPanelLayout.findViewById(R.id.ar_search_indoor_poi_panel);
                    RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(mContext,270));
                    // The panel is 270 dp tall, and this value is passed as the bottom margin of a
                    // bottom-aligned panel, which centres it vertically. Example: a 2000 px screen
                    // at 3x density gives 810 px, so the margin is 1000 - 405 = 595, and the panel
                    // spans 595 to 1405 from the top.
                    int topMargin = (int) (ScreenUtil.getScreenHeight(mContext) * 0.5)
                            - (int) (ScreenUtil.dpToPx(mContext,270) * 0.5);

                    panelParams.setMargins(ScreenUtil.dpToPx(mContext,7), 0, ScreenUtil.dpToPx(mContext,7), topMargin);
                    panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    panel.setLayoutParams(panelParams);
                } else {
                    // indoorPoiPanelOut removes the overlay only when its hide animation ends, so
                    // it can still be attached. It is detached first because adding a view that
                    // still has a parent throws IllegalStateException.
                    if (mArIndoorPoiPanelLayout.getParent() != null) {
                        mRootView.removeView(mArIndoorPoiPanelLayout);
                    }
                    mRootView.addView(mArIndoorPoiPanelLayout);
                }
                // fillAfter keeps the slide-in end state after the animation finishes. Any failure
                // in loading or starting the animation is swallowed, and then the show event is
                // not sent.
                try {
                    mArIndoorPoiPanelLayout.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ar_indoor_poi_panel_show);
                    animation.setFillAfter(true);
                    mArIndoorPoiPanelLayout.setAnimation(animation);
                    FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiPanelShow");
                } catch (Exception e) {

                }

            }
        });
        smallMapOpenBar = mRootView.findViewById(R.id.map_frame_ar_bottom_expand);
        smallMapCloseBar = mRootView.findViewById(R.id.map_frame_ar_bottom_shrink);
        mSmallMapContainer = (RelativeLayout) mRootView.findViewById(R.id.map_frame_ar_bottom_container);
        smallMapArcLayout = mRootView.findViewById(R.id.map_frame_ar_bottom_layout);
        smallMapShadow = mRootView.findViewById(R.id.map_frame_ar_bottom_shadow);
        // Each normal-navigation entry, one for the small-map-open layout and one for the closed
        // layout, gets its own debounced listener instance that runs the same switch.
        mNormalNavEntrySmallMapOn = mRootView.findViewById(R.id.normal_nav_tip_for_start_on);
        mNormalNavEntrySmallMapClose = mRootView.findViewById(R.id.normal_nav_tip_for_start);
        mNormalNavEntrySmallMapOn.setOnClickListener(new NormalNavClickListener());
        mNormalNavEntrySmallMapClose.setOnClickListener(new NormalNavClickListener());

        initStatusBar();

        // The small-map arc area is set to 34% of screen height, for example 680 px on a 2000 px
        // screen, and anchored to the bottom.
        RelativeLayout.LayoutParams mapParams = (RelativeLayout.LayoutParams) smallMapArcLayout
                .getLayoutParams();
        mapParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mapParams.height = (int) (ScreenUtil.getScreenHeight(mContext) * 0.34);
        mapParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        smallMapArcLayout.setLayoutParams(mapParams);

        // 向上箭头用以打开小地图，向下箭头用以收起小地图
        smallMapDownArrow = mRootView.findViewById(R.id.quareto_arrow_container);
        smallMapUpArrow = mRootView.findViewById(R.id.ar_up_arrow_container);
        mRemainSmallMapOpen = (TextView) mRootView.findViewById(R.id.remain_small_map_open);
        mRemainSmallMapClose = (TextView) mRootView.findViewById(R.id.remain_small_map_close);
        View ar_quit_btn = mRootView.findViewById(R.id.ar_quit_btn);
        ar_quit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (walkUIController != null) {
                    walkUIController.quitByDis();
                }
            }
        });
        // Returning true consumes the whole gesture, so the up arrow acts only on ACTION_UP. It
        // logs the type "half" before opening the small map.
        smallMapUpArrow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ControlLogStatistics.getInstance().addArg("type", "half");
                    ControlLogStatistics.getInstance().addLog("FootNaviPG.arScreenToStatus");
                    doSmallMapShowAnimation();
                }
                return true;
            }
        });
        // The mirror of the up arrow: it logs the type "full" and collapses the small map, again
        // only on ACTION_UP.
        smallMapDownArrow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ControlLogStatistics.getInstance().addArg("type", "full");
                    ControlLogStatistics.getInstance().addLog("FootNaviPG.arScreenToStatus");
                    doSmallMapHideAnimation();
                }
                return true;
            }
        });
        mArClose = (LinearLayout) mRootView.findViewById(R.id.ar_close_btn);
        // The close button starts disabled and is re-enabled by a task scheduled with 1000 on the
        // bike/walk module looper, so taps before that task runs are ignored.
        mArClose.setEnabled(false);
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(1000) {
            @Override
            public void run() {
                mArClose.setEnabled(true);
            }
        }, ScheduleConfig.forData());
        mArClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (walkUIController != null) {
                    walkUIController.quitByDis();
                }
            }
        });
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        mArStatusBar = (RelativeLayout) mRootView.findViewById(R.id.ar_status_bar);
        // 拦截状态栏上的触摸事件
        mArStatusBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mClearPoi = (TextView) mRootView.findViewById(R.id.ar_status_clear_poi);
        // With a controller present, this clears the POI markers and hides the bar at once.
        // clearAnimation comes first so a fill-after transform does not linger on the hidden bar.
        // This handler is also triggered by the CLEAR_POI auto-clear task.
        mClearPoi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (walkUIController != null) {
                    walkUIController.clearPoiPopWrapper();
                    mArStatusBar.clearAnimation();
                    mArStatusBar.setVisibility(View.GONE);
                }
            }
        });
        mNetStatusBar = (RelativeLayout) mRootView.findViewById(R.id.ar_net_status_bar);
        mStatusIcon = (ImageView) mRootView.findViewById(R.id.ar_status_icon);
        mStatusTv = (TextView) mRootView.findViewById(R.id.ar_status_text);
        mStatusClose = (ImageView) mRootView.findViewById(R.id.ar_status_close);
        mStatusClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the bar and reports which status it was showing when dismissed. CLEAR_POI,
                // POI_FAIL and the initial -1 match no branch, so their payload has no "status"
                // key.
                mArStatusBar.clearAnimation();
                mArStatusBar.setVisibility(View.GONE);
                try {
                    JSONObject payloadJsonObject = new JSONObject();
                    if (mStatus == StatusBar.LOADING) {
                        payloadJsonObject.put("status", "routeLoading");
                    } else if (mStatus == StatusBar.SUCCESS) {
                        payloadJsonObject.put("status", "routeSuc");
                    } else if (mStatus == StatusBar.FAIL) {
                        payloadJsonObject.put("status", "routeFail");
                    } else if (mStatus == StatusBar.POI_SEARCH_LOADING) {
                        payloadJsonObject.put("status", "poiLoading");
                    }
                    FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.botBarExit", payloadJsonObject);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 显示小地图动画效果
     */
    private void doSmallMapShowAnimation() {
        // Order of steps: margins and map offset first, then the small map slides up over 400. The
        // shadow appears only when that slide ends, but onShow fires right away, not after the
        // animation. The listener is attached after startAnimation, which still works because the
        // animation begins on the next draw.
        setMapViewAndNpcViewMargin(true);
        Animation mapScaleAnimation = AnimationUtils.loadAnimation(TaskManagerFactory
                .getTaskManager().getContainerActivity(), R.anim.ar_bottom_map_slide_up);
        mapScaleAnimation.setDuration(400);
        smallMapArcLayout.setAnimation(mapScaleAnimation);
        smallMapArcLayout.setVisibility(View.VISIBLE);
        smallMapArcLayout.startAnimation(mapScaleAnimation);
        mapScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                smallMapShadow.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (smallMapStatusListener != null) {
            smallMapStatusListener.onShow();
        }
        // 展开按钮位置
        Animation openAnim = android.view.animation.AnimationUtils.loadAnimation(
                TaskManagerFactory.getTaskManager().getContainerActivity(),
                R.anim.ar_bottom_map_slide_up);
        openAnim.setDuration(400);
        // The expand bar becomes visible and slides up with the map, while the collapse bar plays
        // its down animation and is set GONE when that ends.
        smallMapOpenBar.setVisibility(View.VISIBLE);
        smallMapOpenBar.setAnimation(openAnim);
        smallMapOpenBar.startAnimation(openAnim);
        // 收起按钮位置
        Animation closeAnim = android.view.animation.AnimationUtils
                .loadAnimation(TaskManagerFactory.getTaskManager()
                        .getContainerActivity(), R.anim.ar_bottom_map_down_anim);
        smallMapCloseBar.setAnimation(closeAnim);
        smallMapCloseBar.startAnimation(closeAnim);
        closeAnim.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                smallMapCloseBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 隐藏了小地图动画效果
     */
    private void doSmallMapHideAnimation() {
        // Unlike showing, hiding removes the shadow at once. The map view turns GONE, and onHide
        // fires, only when the slide-down ends.
        hideCnt++;
        setMapViewAndNpcViewMargin(false);
        smallMapShadow.setVisibility(View.GONE);
        // 收起小地图动画
        Animation mapScaleAnimation = AnimationUtils.loadAnimation(TaskManagerFactory
                .getTaskManager().getContext(), R.anim.ar_bottom_map_slide_down);
        mapScaleAnimation.setDuration(400);
        smallMapArcLayout.setAnimation(mapScaleAnimation);
        mapScaleAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                smallMapArcLayout.setVisibility(View.GONE);
                if (smallMapStatusListener != null) {
                    smallMapStatusListener.onHide();
                }
            }

        });
        smallMapArcLayout.startAnimation(mapScaleAnimation);
        // 收起按钮位置
        Animation closeAnim = AnimationUtils.loadAnimation(TaskManagerFactory.getTaskManager()
                .getContainerActivity(), R.anim.ar_bottom_map_up_anim);
        // The collapse bar is made visible and animated in, while the expand bar slides down and
        // becomes GONE at the end of its animation. This swaps the two bars in the reverse
        // direction of doSmallMapShowAnimation.
        smallMapCloseBar.setVisibility(View.VISIBLE);
        smallMapCloseBar.setAnimation(closeAnim);
        smallMapCloseBar.startAnimation(closeAnim);
        // 展开按钮位置
        Animation openAnim = android.view.animation.AnimationUtils.loadAnimation(
                TaskManagerFactory.getTaskManager().getContainerActivity(),
                R.anim.ar_bottom_map_slide_down);
        openAnim.setDuration(400);
        smallMapOpenBar.setAnimation(openAnim);
        smallMapOpenBar.startAnimation(openAnim);
        openAnim.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                smallMapOpenBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A debounced click handler that switches from AR back to normal navigation. Statistics are
     * sent first, then the stored flags are rewritten and passed to WNavigator.
     */
    private class NormalNavClickListener extends DebouncedClickListener {

        @Override
        public void onMutexClick(View v) {
            // 唤醒屏蔽处理
            VoiceWakeUpManager.getInstance().setEnable(true);
            // This check comes after voice wake-up has already been enabled. While an NPC is being
            // created, the switch is refused with a toast and no flags change.
            if (NpcSDKManager.getInstance().isNpcCreating()) {
                MToast.show(mContext, R.string.npc_is_creating_tip);
                return;
            }

            try {
                JSONObject payloadJsonObject = new JSONObject();
                payloadJsonObject.put("three_idx", IndexReporter.getInstance().serialize());
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.normalNaviEntry", payloadJsonObject);
            } catch (Exception e) {

            }
            // Worked example: stored flags 6 (binary 110) become 4 after clearing bit 2, then 5
            // after setting bit 1.
            int naviMode = NaviSettings.getInstance().getFlags();
            // Only these two bits change; all other bits from the stored flags pass through to
            // setQuareToMode.
            naviMode &= ~2;
            naviMode |= 1;
            WNavigator.getInstance().setQuareToMode(naviMode, false);
            // Records in the navigator preferences that the normal-navigation entry has been
            // clicked at least once.
            WNavigator.getInstance().getPreference().putBoolean("normal_nav_btn_has_click", true);
        }
    }

    /**
     * Receives small-map state changes. onShow is called when the show animation starts, and
     * onHide when the hide animation finishes.
     */
    public interface ISmallMapStatusListener {
        // 当小视图显示时的回调
        void onShow();

        // 当小视图隐藏时的回调
        void onHide();
    }

    private void handleNormalBtnTip() {
    }

    public TextView getRemainSmallMapClose() {
        return mRemainSmallMapClose;
    }

    public TextView getRemainSmallMapOpen() {
        return mRemainSmallMapOpen;
    }

    /**
     * 获取小地图相关view，以便于进行动画处理
     */
    public RelativeLayout getSmallMapContainer(ISmallMapStatusListener listener) {
        // A side effect of this getter is that it registers the listener. A later call replaces
        // the earlier listener, and passing null stops the callbacks.
        smallMapStatusListener = listener;
        return mSmallMapContainer;
    }

    /**
     * Acts only while the controller's mEnterArCauseEntryTipFlag is set. Once the distance exceeds
     * 10, the tip event is sent and the flag is cleared, so it fires once each time the flag is
     * set. Example: 25 passes the check; 8 does nothing.
     */
    public void onRemainInfoUpdate(int remainDis) {
        mRemainDist = remainDis;
        if (walkUIController != null && walkUIController.mEnterArCauseEntryTipFlag) {
            int dis = Math.abs(mRemainDist - mStartPtDirectDist);
            WNavigator.getInstance().showUiLog("dis:::" + dis);

            if (dis > 10) {
                FootStatistics.getInstance().sendFootEvent("FootNaviPG.exgToNormalTipShow");
                walkUIController.mEnterArCauseEntryTipFlag = false;
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(8000) {

                    @Override
                    public void run() {

                    }
                }, ScheduleConfig.forData());
            }
        }
    }

    public void release() {
        // Puts the margins and map offset back into the small-map-hidden state and zeroes the
        // shared hide counter.
        setMapViewAndNpcViewMargin(false);
        hideCnt = 0;
    }

    /**
     * When flag 2 is set, the bar is shown with the small map expanded, and flag 4 decides whether
     * the indoor POI button is shown. Otherwise the bar is hidden and the margins are restored.
     * The cur argument is not read.
     */
    public void switchMode(int cur) {
        if (NaviSettings.getInstance().isFlag2Set()) {
            rootLayout.setVisibility(View.VISIBLE);
            doSmallMapShowAnimation();
            handleNormalBtnTip();
            if (NaviSettings.getInstance().isFlag4Set()) {
                mSearchIndoorPoiBtn.setVisibility(View.VISIBLE);
                FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiBtnShow");

            } else {
                mSearchIndoorPoiBtn.setVisibility(View.GONE);

            }
        } else {
            rootLayout.setVisibility(View.GONE);
            setMapViewAndNpcViewMargin(false);
        }
    }

    /**
     * Shows the indoor POI button and logs the show event without checking flag 4. It returns
     * quietly if the button was never found.
     */
    public void switchToIndoor() {
        if (mSearchIndoorPoiBtn == null) {
            return;
        }
        mSearchIndoorPoiBtn.setVisibility(View.VISIBLE);
        FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiBtnShow");
    }

    /**
     * Status codes passed to updateStatusBar and stored in mStatus. The initial value -1 matches
     * none of them.
     */
    public class StatusBar {
        public static final int LOADING = 0;
        public static final int SUCCESS = 1;
        public static final int FAIL = 2;
        public static final int CLEAR_POI = 3;
        public static final int POI_SEARCH_LOADING = 4;
        public static final int POI_FAIL = 5;
    }

    public void updateStatusBar(int status) {
        // The code is stored first so the close button can report it. If the bar is GONE, it
        // slides in with fillAfter; if it is already visible, it changes in place. Any running
        // loading rotation is cancelled before the new state is drawn.
        mStatus = status;
        if (mArStatusBar.getVisibility() == View.GONE) {
            mArStatusBar.setVisibility(View.VISIBLE);
            inimation = AnimationUtils.loadAnimation(mContext, R.anim.ar_status_bar_show);
            inimation.setFillAfter(true);
            mArStatusBar.startAnimation(inimation);
        }
        if (loadAnimation != null) {
            loadAnimation.cancel();
        }
        // Both loading states keep their rotation in loadAnimation so the next call can stop it.
        // Every branch except CLEAR_POI cancels a pending auto-clear task, so it cannot fire over
        // the new status.
        if (status == StatusBar.LOADING) {
            FootStatistics.getInstance().sendFootEvent("FootNaviPG.botBarRouteLoading");
            mClearPoi.setVisibility(View.GONE);
            mNetStatusBar.setVisibility(View.VISIBLE);
            mStatusTv.setText("路线规划中");
            mStatusIcon.setImageResource(R.drawable.ar_status_bar_loading);
            loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.ar_loading_rotate_anim);
            mStatusIcon.startAnimation(loadAnimation);
            if (mClearPoiHideTask != null) {
                mClearPoiHideTask.cancel();
            }
        } else if (status == StatusBar.POI_SEARCH_LOADING) {
            FootStatistics.getInstance().sendFootEvent("FootNaviPG.botBarPoiLoading");
            mClearPoi.setVisibility(View.GONE);
            mNetStatusBar.setVisibility(View.VISIBLE);
            mStatusTv.setText("结果搜索中");
            mStatusIcon.setImageResource(R.drawable.ar_status_bar_loading);
            loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.ar_loading_rotate_anim);
            mStatusIcon.startAnimation(loadAnimation);
            if (mClearPoiHideTask != null) {
                mClearPoiHideTask.cancel();
            }
        } else if (status == StatusBar.SUCCESS) {
            FootStatistics.getInstance().sendFootEvent("FootNaviPG.botBarRouteSuc");
            mClearPoi.setVisibility(View.GONE);
            mNetStatusBar.setVisibility(View.VISIBLE);
            mStatusTv.setText("已为您从当前位置开始导航");
            mStatusIcon.setImageResource(R.drawable.ar_status_bar_success);
            if (mClearPoiHideTask != null) {
                mClearPoiHideTask.cancel();
            }
            if (mHideStatsBarTask != null) {
                mHideStatsBarTask.cancel();
            }
            // Any earlier hide task is cancelled and replaced, so only the newest success
            // schedules the slide-out, constructed with 2000.
            mHideStatsBarTask = new LooperTask(2000) {
                @Override
                public void run() {
                    outanimation = AnimationUtils.loadAnimation(mContext, R.anim.ar_status_bar_hide);
                    outanimation.setFillAfter(true);
                    mArStatusBar.startAnimation(outanimation);
                    outanimation.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Clearing the fill-after animation and setting GONE lets the next
                            // updateStatusBar detect the hidden bar and play the slide-in again.
                            mArStatusBar.clearAnimation();
                            mArStatusBar.setVisibility(View.GONE);
                        }
                    });
                }
            };
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mHideStatsBarTask, ScheduleConfig.forData());
        } else if (status == StatusBar.FAIL) {
            FootStatistics.getInstance().sendFootEvent("FootNaviPG.botBarRouteFail");
            mClearPoi.setVisibility(View.GONE);
            mNetStatusBar.setVisibility(View.VISIBLE);
            mStatusTv.setText("路线规划失败");
            mStatusIcon.setImageResource(R.drawable.ar_status_bar_fail);
            if (mClearPoiHideTask != null) {
                mClearPoiHideTask.cancel();
            }
        } else if (status == StatusBar.POI_FAIL) {
            mClearPoi.setVisibility(View.GONE);
            mNetStatusBar.setVisibility(View.VISIBLE);
            mStatusTv.setText("没有搜到结果哦");
            mStatusIcon.setImageResource(R.drawable.ar_status_bar_fail);
            if (mClearPoiHideTask != null) {
                mClearPoiHideTask.cancel();
            }
        } else if (status == StatusBar.CLEAR_POI) {
            FootStatistics.getInstance().sendFootEvent("FootNaviPG.botBarClearPoi");
            mClearPoi.setVisibility(View.VISIBLE);
            mNetStatusBar.setVisibility(View.GONE);
            if (mClearPoiHideTask != null) {
                mClearPoiHideTask.cancel();
            }
            // The auto-clear task is constructed with 30000. It reuses the clear-POI click
            // handler, which clears the markers and hides the bar. A newer status of any kind
            // cancels it first.
            mClearPoiHideTask = new LooperTask(30000) {
                @Override
                public void run() {
                    if (mClearPoi != null) {
                        mClearPoi.performClick();
                    }
                }
            };
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mClearPoiHideTask, ScheduleConfig.forData());
        }
    };

    /**
     * Runs once, right after the overlay is first inflated. The close button closes the overlay
     * and logs an exit, and all eight type buttons share mIndoorPoiClickListener.
     */
    private void setUpIndoorPoiPanel() {
        if (mArIndoorPoiPanelLayout == null) {
            return;
        }
        ((ImageView) mArIndoorPoiPanelLayout.findViewById(R.id.ar_search_indoor_poi_close_btn))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        indoorPoiPanelOut();

                        FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiPanelExit");

                    }
                });
        mArIndoorPoiPanelLayout.findViewById(R.id.ar_search_indoor_poi_washroom)
                .setOnClickListener(mIndoorPoiClickListener);
        mArIndoorPoiPanelLayout.findViewById(R.id.ar_search_indoor_poi_cashier)
                .setOnClickListener(mIndoorPoiClickListener);
        mArIndoorPoiPanelLayout.findViewById(R.id.ar_search_indoor_poi_atm)
                .setOnClickListener(mIndoorPoiClickListener);
        mArIndoorPoiPanelLayout.findViewById(R.id.ar_search_indoor_poi_ask_info)
                .setOnClickListener(mIndoorPoiClickListener);
        mArIndoorPoiPanelLayout.findViewById(R.id.ar_search_indoor_poi_elevator)
                .setOnClickListener(mIndoorPoiClickListener);
        mArIndoorPoiPanelLayout.findViewById(R.id.ar_search_indoor_poi_escalator)
                .setOnClickListener(mIndoorPoiClickListener);
        mArIndoorPoiPanelLayout.findViewById(R.id.ar_search_indoor_poi_entry)
                .setOnClickListener(mIndoorPoiClickListener);
        mArIndoorPoiPanelLayout.findViewById(R.id.ar_search_indoor_poi_service_center)
                .setOnClickListener(mIndoorPoiClickListener);
    }

    private final View.OnClickListener mIndoorPoiClickListener = new View
            .OnClickListener() {
        @Override
        public void onClick(View view) {
            // Maps the tapped view id to the search keyword. An id not listed leaves the keyword
            // as the empty string.
            String type = "";
            switch (view.getId()) {
                case R.id.ar_search_indoor_poi_washroom:
                    type = "洗手间";
                    break;
                case R.id.ar_search_indoor_poi_cashier:
                    type = "收银台";
                    break;
                case R.id.ar_search_indoor_poi_atm:
                    type = "ATM";
                    break;
                case R.id.ar_search_indoor_poi_ask_info:
                    type = "问询处";
                    break;
                case R.id.ar_search_indoor_poi_elevator:
                    type = "直梯";
                    break;
                case R.id.ar_search_indoor_poi_escalator:
                    type = "扶梯";
                    break;
                case R.id.ar_search_indoor_poi_entry:
                    type = "出入口";
                    break;
                case R.id.ar_search_indoor_poi_service_center:
                    type = "服务中心";
                    break;
            }

            try {
                JSONObject payloadJsonObject = new JSONObject();
                payloadJsonObject.put("type", type);
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.InPoiTypeClick", payloadJsonObject);
            } catch (Exception e) {

            }
            // The panel closes before the location check, so it also closes when the search is
            // refused for missing indoor data.
            indoorPoiPanelOut();
            final String uid = WNavigator.getInstance().getNaviGuidance().getIndoorUid();
            final String floor = WNavigator.getInstance().getNaviGuidance().getIndoorFloor();
            //给出信息不足，不能搜索
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(floor)) {
                MToast.show(mContext, "室内定位信息不足，不支持室内检索");
                return;
            }
            // The loading state is shown before the request starts, and the callbacks replace it
            // with POI_FAIL or CLEAR_POI.
            updateStatusBar(StatusBar.POI_SEARCH_LOADING);

            // type is assigned in several switch cases, so it is not effectively final. The
            // anonymous callback below needs this final copy.
            final String searchName = type;
            IndoorPoiHttpHelper.getInstance().indoorSearch(uid, floor, searchName,
                    new IndoorPoiHttpHelper.IndoorPoiSearchCallBack() {
                        @Override
                        public void onSuccess(String type, ArrayList<IndoorPoiHttpHelper.IndoorPoiBean> data) {
                            if (walkUIController != null) {
                                walkUIController.updatePoiPopWrapper(type, data);
                            }
                            // With null or empty data the POI pop wrapper is still updated, and
                            // the status bar shows a failed POI search.
                            if (data == null || data.size() == 0) {
                                updateStatusBar(StatusBar.POI_FAIL);
                                return;
                            }
                            updateStatusBar(StatusBar.CLEAR_POI);
                        }

                        @Override
                        public void onFail() {
                            // On failure, the existing markers are removed before the failure
                            // status is shown.
                            if (walkUIController != null) {
                                walkUIController.clearPoiPopWrapper();
                            }
                            updateStatusBar(StatusBar.POI_FAIL);
                        }
                    });

        }
    };

    /**
     * 室内点检索小面板关闭
     */
    private void indoorPoiPanelOut() {
        // Every caller is one of the panel's own listeners, so the panel field is set whenever
        // this runs. fillAfter holds the hidden position until the animation ends.
        if (mContext == null) {
            return;
        }
        mArIndoorPoiPanelLayout.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ar_indoor_poi_panel_hide);
        animation.setFillAfter(true);
        mArIndoorPoiPanelLayout.setAnimation(animation);

        animation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The overlay is removed from the root but kept in the field, so the next open
                // re-adds the same inflated panel with its listeners.
                mArIndoorPoiPanelLayout.setVisibility(View.GONE);
                mRootView.removeView(mArIndoorPoiPanelLayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Package-private. It is set through getSmallMapContainer and checked for null before each
     * callback.
     */
    ISmallMapStatusListener smallMapStatusListener;
    private TextView mRemainSmallMapOpen;
    private TextView mRemainSmallMapClose;
    private LinearLayout mSearchIndoorPoiBtn;
    private View smallMapCloseBar;
    private View smallMapOpenBar;
    private View smallMapArcLayout;
    private RelativeLayout smallMapDownArrow;
    private LinearLayout smallMapUpArrow;
    private ImageView mStatusIcon;
    private TextView mClearPoi;
    private ImageView mStatusClose;
    private TextView mStatusTv;
    /**
     * Last code given to updateStatusBar, read by the close button's statistics; -1 until the
     * first update.
     */
    private int mStatus = -1;
    private RelativeLayout mArStatusBar;
    private RelativeLayout mNetStatusBar;
    private LinearLayout mArClose;
    private ViewGroup rootLayout;
    private RelativeLayout mSmallMapContainer;
    private View smallMapShadow;
    private Animation outanimation;
    private Animation inimation;
    private int mRemainDist = 0;
    /**
     * The loading rotation currently running on the status icon, cancelled at the start of each
     * updateStatusBar call.
     */
    private Animation loadAnimation;
    private RelativeLayout mArIndoorPoiPanelLayout;
    /**
     * Kept so a new success or clear status can cancel the task scheduled by the previous one.
     */
    private LooperTask mHideStatsBarTask;
    private LooperTask mClearPoiHideTask;
}
