/*
 * Decides which one-time hint bubbles appear on the route result page, and when. onStateChanged
 * drives it: on a PART_SUCCESS with the route detail hidden and no bubble current, it bumps
 * routePlanCount and calls showBubbles. showBubbles prepares the panel container and builds a
 * BubbleManager from nine candidate bubbles, each carrying a type, priority, anchor view,
 * shouldShow predicate and onShow callback. Anchors and gate values come from config requests sent
 * to the page view, and many onShow callbacks store a flag or counter in BNSettingManager so the
 * hint is not repeated. LOADING or YAWING dismisses the bubbles, and resetBubbles clears the
 * in-memory counters and the manager.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.bubble;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.routepreference.RoutePreferenceHelper;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresultbase.view.support.module.bubble.Bubble;
import com.baidu.navisdk.module.routeresultbase.view.support.module.bubble.BubbleCallback;
import com.baidu.navisdk.module.routeresultbase.view.support.module.bubble.BubbleManager;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerModel;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import base.RouteResultData;
import app.layout.NavModule;
import app.layout.SubModule;
import moduleparams.BaseModuleParams;

/**
 * 算路结果页Bubble管理控制类：创建各类Bubble，并在算路状态变化时展示或消失Bubble
 */
public class BubbleController extends RouteResultModule {
    private static final String TAG = "BubbleController";
    /**
     * Holds the manager from the latest showBubbles call; null until the first build and again
     * after resetBubbles. onStateChanged reads its current bubble to decide whether a rebuild is
     * allowed.
     */
    private BubbleManager bubbleManager;
    /**
     * Container the bubbles are drawn into. It is taken lazily from the SUB_BUBBLE panel data in
     * initRootView and dropped in clearViews.
     */
    private FrameLayout bubbleRoot;
    /**
     * Passed to setDuration for most bubbles; LONG_DURATION doubles it to 10000 for the
     * local-guide and route-to-online bubbles.
     */
    private final static int SHORT_DURATION = 5000;
    private final static int LONG_DURATION = SHORT_DURATION * 2;
    /**
     * Cap for the no-highway-times bubble: a stored show count of 3 or more makes its shouldShow
     * false.
     */
    private final static int MAX_SHOW_TIMES = 3;
    private TextView guideView;
    private boolean isBubbleShowing = false;
    /**
     * Counts PART_SUCCESS events that actually led to a showBubbles build; the driving-habit
     * bubble needs it to reach 3, and resetBubbles sets it back to 0.
     */
    private int routePlanCount = 0;
    /**
     * Kept only in memory, unlike the other shown-flags, so the driving-habit bubble can appear
     * once per controller between resets and again after resetBubbles.
     */
    private boolean hasShownDrivingHabitBubble = false;

    public BubbleController(RouteResultPageImpl widgetView, NavModule widgetPar) {
        super(widgetView, widgetPar);
    }

    /**
     * The anchor from config 131073 is shared with the less-charge and no-highway-times bubbles;
     * types 3, 4 and 5 are the set that dismissConflictingBubble removes.
     */
    private Bubble createDrivingHabitBubble() {
        Bubble drivingHabitBubble = new Bubble();
        drivingHabitBubble.setType(3);
        drivingHabitBubble.setDirection(3);
        drivingHabitBubble.setPriority(140);
        drivingHabitBubble.setText(ResourceUtils.getString(2131821908));
        drivingHabitBubble.setAnchorView(findViewByConfig(131073));
        drivingHabitBubble.setDuration(SHORT_DURATION);
        drivingHabitBubble.setCallback(new BubbleCallback() {
            @Override
            public void onClick(Bubble bubble) {

            }

            @Override
            public boolean shouldShow() {
                boolean isShowDrivingHabitEnter = RoutePreferenceHelper.getInstance().isShowDrivingHabitEnter();
                int routeSortDrivingHabitValue = BNSettingManager.getRouteSortDrivingHabitValue();
                // 为0则未设过偏好
                boolean isSetDrivingHabitValue = (0 != routeSortDrivingHabitValue);
                boolean isFutureRoutePlan = isFutureRoutePlan();
                boolean isOfflineRoutePlan = isOfflineRoutePlan();
                // True from the third counted plan on: routePlanCount 1 or 2 gives false, 3 gives
                // true.
                boolean isRoutePlanTimesMoreThanThree = (routePlanCount >= 3);
                boolean isWouldShowGuideView = isWouldShowGuideView();
                // Every condition must hold: entry enabled, no stored habit value, not future or
                // offline, not yet shown this session, enough plans, and no guide view pending.
                boolean result = isShowDrivingHabitEnter && !isSetDrivingHabitValue &&
                    !isFutureRoutePlan && !isOfflineRoutePlan && !hasShownDrivingHabitBubble &&
                    isRoutePlanTimesMoreThanThree && !isWouldShowGuideView;
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "DrivingHabitBubble|isShouldShowBubble(), "
                                                    + "isShowDrivingHabitEnter = "
                                                    + isShowDrivingHabitEnter
                                                    + " isSetDrivingHabitValue = "
                                                    + isSetDrivingHabitValue
                                                    + " isFutureRoutePlan = " + isFutureRoutePlan
                                                    + " isOfflineRoutePlan = " + isOfflineRoutePlan
                                                    + " isShowedDrivingHabitBubble = "
                                                    + hasShownDrivingHabitBubble
                                                    + " isRoutePlanTimesMoreThanThree = "
                                                    + isRoutePlanTimesMoreThanThree
                                                    + " isWouldShowGuideView = "
                                                    + isWouldShowGuideView);
                }
                return result;
            }

            @Override
            public void onShow(Bubble bubble) {
                // Only the in-memory flag is set, so nothing survives a new controller or a
                // resetBubbles call.
                hasShownDrivingHabitBubble = true;
            }
        });
        return drivingHabitBubble;
    }

    /**
     * The anchor comes from findToolboxView, so it is null unless a visible toolbox slot carries
     * the favorite_route alias tag.
     */
    private Bubble createFavoriteRouteBubble() {
        Bubble cancelFavoriteBubble = new Bubble();
        cancelFavoriteBubble.setType(8);
        cancelFavoriteBubble.setDirection(1);
        cancelFavoriteBubble.setPriority(80);
        cancelFavoriteBubble
                .setText(ResourceUtils.getString(2131821351));
        cancelFavoriteBubble.setAnchorView(findToolboxView("favorite_route"));
        cancelFavoriteBubble.setDuration(SHORT_DURATION);
        cancelFavoriteBubble.setCallback(new BubbleCallback() {
            @Override
            public void onClick(Bubble bubble) {
            }

            @Override
            public boolean shouldShow() {
                // Asks the page through config 131107 whether favorites were already explored;
                // this is the one positive gate here, the rest must be false.
                boolean isFavoriteRouteExplored = isFavoriteRouteExplored();
                boolean isShowedFavoriteBubble = BNSettingManager.isShowRouteResultFavoriteBubble();
                boolean isFutureRoutePlan = isFutureRoutePlan();
                boolean isOfflineRoutePlan = isOfflineRoutePlan();
                // A yellow-tips notify message from the route plan suppresses this bubble.
                boolean hasNotifyMessage = hasNotifyMessage();
                boolean isWouldShowGuideView = isWouldShowGuideView();
                boolean result = isFavoriteRouteExplored && !isShowedFavoriteBubble &&
                    !isFutureRoutePlan && !isOfflineRoutePlan && !hasNotifyMessage &&
                    !isWouldShowGuideView;
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "CancelFavoriteBubble|isShouldShowBubble(), "
                                                    + "isFavoriteRouteExplored = "
                                                    + isFavoriteRouteExplored
                                                    + " isShowedFavoriteBubble = "
                                                    + isShowedFavoriteBubble
                                                    + " isFutureRoutePlan = " + isFutureRoutePlan
                                                    + " isOfflineRoutePlan = " + isOfflineRoutePlan
                                                    + " isHasNotifyMessage = " + hasNotifyMessage
                                                    + " isWouldShowGuideView = "
                                                    + isWouldShowGuideView);
                }
                return result;
            }

            @Override
            public void onShow(Bubble bubble) {
                // Persists the shown flag so later calls to isShowRouteResultFavoriteBubble return
                // true and shouldShow fails.
                BNSettingManager.setShowRouteResultFavoriteBubble();
            }
        });
        return cancelFavoriteBubble;
    }

    /**
     * Built only by showBubbleForType(16), not by showBubbles; it shares the config 262196 anchor
     * with the online bubble.
     */
    private Bubble createCommuteNaviBubble() {
        Bubble guideToCommuteBubble = new Bubble();
        guideToCommuteBubble.setType(16);
        guideToCommuteBubble.setDirection(0);
        guideToCommuteBubble.setPriority(270);
        guideToCommuteBubble.setAnchorView(findViewByConfig(262196));
        guideToCommuteBubble.setText(ResourceUtils.getString(2131821145));
        guideToCommuteBubble.setDuration(SHORT_DURATION);
        guideToCommuteBubble.setCallback(new BubbleCallback() {
            @Override
            public void onClick(Bubble bubble) {

            }

            @Override
            public boolean shouldShow() {
                // The stored flag defaults to false, so the bubble stays hidden until some other
                // code stores true; onShow writes false back, giving one show per time the flag is
                // set.
                boolean canShowThisBubble = BNSettingManager.getBoolean(
                    "route_result_commute_btn_bubble_after_light", false);
                boolean isCommuteNaviBtnShowIng = isCommuteNaviBtnShowing();
                NavLogger logger = NavLogger.ROUTE_RESULT;
                if (logger.isEnabled()) {
                    logger.log(TAG, "createGuideToCommuteNaviBubble,canShowThisBubble = "
                            + canShowThisBubble
                            + " isCommuteNaviBtnShowIng = " + isCommuteNaviBtnShowIng);
                }
                return canShowThisBubble && isCommuteNaviBtnShowIng;
            }

            @Override
            public void onShow(Bubble bubble) {
                BNSettingManager.putBoolean(
                    "route_result_commute_btn_bubble_after_light", false);
            }
        });
        return guideToCommuteBubble;
    }

    /**
     * 少费策略
     */
    private Bubble createLessChargeBubble() {
        // Shown only when the no-highway preference bit is set, the inverse of the
        // no-highway-times bubble, so for a given preference at most one of the two can pass that
        // check.
        Bubble lessChargeBubble = new Bubble();
        lessChargeBubble.setType(4);
        lessChargeBubble.setDirection(3);
        lessChargeBubble.setPriority(120);
        lessChargeBubble.setText(ResourceUtils.getString(2131821905));
        lessChargeBubble.setAnchorView(findViewByConfig(131073));
        lessChargeBubble.setDuration(SHORT_DURATION);
        lessChargeBubble.setCallback(new BubbleCallback() {
            @Override
            public void onClick(Bubble bubble) {

            }

            @Override
            public boolean shouldShow() {
                // Persistent flag; onShow sets it true, so after one display this gate stays
                // closed.
                boolean isShowedLessChargeBubble = BNSettingManager.isShowedLessChargeBubble();
                boolean isFutureRoutePlan = isFutureRoutePlan();
                boolean isOfflineRoutePlan = isOfflineRoutePlan();
                boolean isSelectNoHighwayPrefer = isSelectNoHighwayPrefer();
                boolean isWouldShowGuideView = isWouldShowGuideView();
                boolean result = !isShowedLessChargeBubble && !isFutureRoutePlan &&
                    !isOfflineRoutePlan && isSelectNoHighwayPrefer &&
                    !isWouldShowGuideView;
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "LessChargeBubble|isShouldShowBubble(), "
                                                    + "isShowedLessChargeBubble = "
                                                    + isShowedLessChargeBubble
                                                    + " isFutureRoutePlan = " + isFutureRoutePlan
                                                    + " isOfflineRoutePlan = " + isOfflineRoutePlan
                                                    + " isShowedDrivingHabitBubble = "
                                                    + hasShownDrivingHabitBubble
                                                    + " isSelectNoHighwayPrefer = "
                                                    + isSelectNoHighwayPrefer
                                                    + " isWouldShowGuideView = "
                                                    + isWouldShowGuideView);
                }
                return result;
            }

            @Override
            public void onShow(Bubble bubble) {
                // Records the display so isShowedLessChargeBubble blocks it from then on.
                BNSettingManager.setIsShowedLessChargeBubble(true);
            }
        });
        return lessChargeBubble;
    }

    /**
     * Gated only on the stored light-navi flag, future-travel state and guide view; offline plans
     * and route preference are not checked here.
     */
    private Bubble createNoHighwayBubble() {
        Bubble zeroHighwayBubble = new Bubble();
        zeroHighwayBubble.setType(6);
        zeroHighwayBubble.setDirection(0);
        zeroHighwayBubble.setPriority(0);
        zeroHighwayBubble
                .setText(ResourceUtils.getString(2131821383));
        zeroHighwayBubble.setAnchorView(findViewByConfig(196610));
        zeroHighwayBubble.setDuration(SHORT_DURATION);
        zeroHighwayBubble.setCallback(new BubbleCallback() {
            @Override
            public void onClick(Bubble bubble) {
            }

            @Override
            public boolean shouldShow() {
                // Read from settings on every shouldShow call, so a display recorded in onShow
                // takes effect immediately.
                boolean isShowedLightNavBubble = BNSettingManager.isShowedLightNaviBubble();
                boolean isFutureRoutePlan = isFutureRoutePlan();
                boolean isWouldShowGuideView = isWouldShowGuideView();
                boolean result =
                    !isShowedLightNavBubble && !isFutureRoutePlan && !isWouldShowGuideView;
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "NoHighwayBubble|isShouldShowBubble(), "
                                                    + "isShowedLightNavBubble = "
                                                    + isShowedLightNavBubble
                                                    + " isFutureRoutePlan = " + isFutureRoutePlan
                                                    + " isWouldShowGuideView = "
                                                    + isWouldShowGuideView);
                }
                return result;
            }

            @Override
            public void onShow(Bubble bubble) {
                BNSettingManager.setIsShowedLightNaviBubble(true);
            }
        });
        return zeroHighwayBubble;
    }

    private Bubble createLocalGuideBubble() {

        // The yellow-banner model stays null when there is no page view, which sends control to
        // the else branch and yields no bubble.
        RouteCarYBannerModel yellowTipsModel = null;
        if (view != null) {
            yellowTipsModel = view.getYellowBannerModel();
        }

        // Banner info and the local-guide switch are checked once, at build time; a bubble is
        // created only when all three hold, otherwise null is returned.
        if (yellowTipsModel != null && yellowTipsModel.getRouteCarYBannerInfo() != null && isLocalGuideEnabled()) {
            String title = yellowTipsModel.getRouteCarYBannerInfo().getTitle();
            // Tip type 4 replaces the banner title with a fixed resource string; any other type
            // keeps the server title.
            if (yellowTipsModel.getTipType() == 4) {
                title = ResourceUtils.getString(2131822043);
            }
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "createLocalGuideBubble title: " + title);
            }
            // The tip type is captured in a final local so the click handler uses the value seen
            // at build time, even if the page's model changes later.
            final int tipType = yellowTipsModel.getTipType();
            Bubble localGuideBubble = new Bubble();
            localGuideBubble.setType(2);
            localGuideBubble.setDirection(1);
            localGuideBubble.setAnchorView(findToolboxView("vehicle_limit"));
            // The title is parsed as HTML, so markup in the banner text is rendered rather than
            // shown literally.
            localGuideBubble.setText(Html.fromHtml(title));
            localGuideBubble.setDuration(LONG_DURATION);
            localGuideBubble.setPriority(280);
            localGuideBubble.setCallback(new BubbleCallback() {
                // A click forwards the captured tip type to the page so it can select the matching
                // yellow tip.
                @Override
                public void onClick(Bubble bubble) {
                    if (view != null) {
                        view.setYellowTipsIndex(tipType);
                    }
                }

                @Override
                public boolean shouldShow() {
                    boolean isFutureRoutePlan = isFutureRoutePlan();
                    boolean result = !isFutureRoutePlan;
                    if (LogUtil.LOGGABLE) {
                        LogUtil.e(TAG, "LocalGuideBubble|isShouldShowBubble(), "
                                                        + "isFutureRoutePlan = "
                                                        + isFutureRoutePlan);
                    }
                    return result;
                }

                @Override
                public void onShow(Bubble bubble) {

                }
            });
            return localGuideBubble;
        } else {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(TAG, "createLocalGuideBubble yBannerModel: "
                        + (yellowTipsModel == null ? "null" : yellowTipsModel.toString()));
            }
            return null;
        }
    }

    private Bubble createNoHighwayTimesBubble() {
        Bubble noHighwayBubble = new Bubble();
        noHighwayBubble.setType(5);
        noHighwayBubble.setDirection(3);
        noHighwayBubble.setPriority(100);
        noHighwayBubble.setText(ResourceUtils.getString(2131821906));
        noHighwayBubble.setAnchorView(findViewByConfig(131073));
        noHighwayBubble.setDuration(SHORT_DURATION);
        // The stored display count is read once when the bubble is built; both shouldShow and
        // onShow use this snapshot, not a fresh read.
        final int showTimes = BNSettingManager.getShowNoHighWayBubbleTimes();
        noHighwayBubble.setCallback(new BubbleCallback() {
            @Override
            public void onClick(Bubble bubble) {
            }

            @Override
            public boolean shouldShow() {
                // With MAX_SHOW_TIMES 3, stored counts 0, 1 and 2 pass and 3 blocks; e.g. count 2
                // shows, onShow stores 3, and the next build hides it.
                boolean isShowedMoreThanThree = showTimes >= MAX_SHOW_TIMES;
                boolean isFutureRoutePlan = isFutureRoutePlan();
                boolean isOfflineRoutePlan = isOfflineRoutePlan();
                boolean isSelectNoHighwayPrefer = isSelectNoHighwayPrefer();
                boolean isLongDistance = isLongDistance();
                boolean isWouldShowGuideView = isWouldShowGuideView();
                // Requires the no-highway preference to be unset and the route to be long
                // distance, besides the usual online, non-future and no-guide-view checks.
                boolean result = !isShowedMoreThanThree && !isFutureRoutePlan &&
                    !isOfflineRoutePlan && !isSelectNoHighwayPrefer && isLongDistance &&
                    !isWouldShowGuideView;
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "NoHighwayBubble|isShouldShowBubble(), "
                                                    + "isShowedMoreThanThree = "
                                                    + isShowedMoreThanThree
                                                    + " isFutureRoutePlan = " + isFutureRoutePlan
                                                    + " isOfflineRoutePlan = " + isOfflineRoutePlan
                                                    + " isSelectNoHighwayPrefer = "
                                                    + isSelectNoHighwayPrefer
                                                    + " isLongDistance = " + isLongDistance
                                                    + " isWouldShowGuideView = "
                                                    + isWouldShowGuideView);
                }
                return result;
            }

            @Override
            public void onShow(Bubble bubble) {
                // Writes the snapshot plus one, sets the separate shown flag and logs the
                // statistics event.
                BNSettingManager.setShowedNoHighWayBubbleTimes(showTimes + 1);
                BNSettingManager.setShowNoHighWayBubble(true);
                UserOpStatistics.getInstance().add("2.i.1.3");
            }
        });
        return noHighwayBubble;
    }

    private Bubble createRcPredictionBubble() {
        Bubble bubble = new Bubble();
        // BubbleAnchor is an inner class, so it must be created through an existing Bubble
        // instance; gravity 0 is set before setAnchor attaches it.
        Bubble.BubbleAnchor bubbleAnchor = bubble.new BubbleAnchor();
        bubbleAnchor.setGravity(0);
        bubble.setType(12);
        bubble.setDirection(3);
        bubble.setPriority(240);
        bubble.setText(ResourceUtils.getString(2131821470));
        bubble.setAnchorView(findViewByConfig(131110));
        bubble.setDuration(SHORT_DURATION);
        bubble.setAnchor(bubbleAnchor);
        bubble.setCallback(new BubbleCallback() {
            @Override
            public void onClick(Bubble bubble) {
            }

            @Override
            public boolean shouldShow() {
                int rcPredictionBubbleShowTimes = BNSettingManager.getRcPredictionBubbleShowTimes();
                // Despite its name, this is true while the stored count is below 3, meaning a
                // display is still allowed: counts 0, 1 and 2 give true, 3 gives false.
                boolean isShowedRcPredictionBubble = rcPredictionBubbleShowTimes < 3;
                boolean isFutureRoutePlan = isFutureRoutePlan();
                boolean isWouldShowGuideView = isWouldShowGuideView();
                // Only route type 3 from the page's route type info qualifies for this bubble.
                boolean isShouldShowRcPredictionBubble =
                    (view.getRouteTypeInfo().getRouteType() == 3);

                boolean result =
                    isShowedRcPredictionBubble && !isFutureRoutePlan && !isWouldShowGuideView &&
                        isShouldShowRcPredictionBubble;
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "NoHighwayBubble|isShouldShowBubble(), "
                                                    + "isShowedRcPredictionBubble = "
                                                    + isShowedRcPredictionBubble
                                                    + " ,isFutureRoutePlan = " + isFutureRoutePlan
                                                    + " ,isWouldShowGuideView = "
                                                    + isWouldShowGuideView
                                                    + " ,isShouldShowRcPredictionBubble = "
                                                    + isShouldShowRcPredictionBubble);
                }
                return result;
            }

            @Override
            public void onShow(Bubble bubble) {
                // Unlike the no-highway-times bubble, the count is re-read at display time and
                // then incremented, so each display adds one to the current stored value.
                int rcPredictionBubbleShowTimes = BNSettingManager.getRcPredictionBubbleShowTimes();
                BNSettingManager.setRcPredictionBubbleShowTimes(rcPredictionBubbleShowTimes + 1);
            }
        });
        return bubble;
    }

    /**
     * 离线算路时引导切换到在线算路的Bubble
     */
    private Bubble createRouteToOnlineBubble() {
        // Priority 300 is the largest value set on any bubble here; the gates require an offline
        // plan and no earlier display.
        Bubble exitOfflineToRouteResult = new Bubble();
        exitOfflineToRouteResult
                .setType(0);
        exitOfflineToRouteResult.setDirection(1);
        exitOfflineToRouteResult.setPriority(300);
        exitOfflineToRouteResult
                .setAnchorView(findViewByConfig(131096));
        exitOfflineToRouteResult
                .setText(ResourceUtils.getString(2131821146));
        exitOfflineToRouteResult.setDuration(LONG_DURATION);
        exitOfflineToRouteResult.setCallback(new BubbleCallback() {

            @Override
            public void onClick(Bubble bubble) {
            }

            @Override
            public boolean shouldShow() {
                // This is the only bubble here that needs offline mode to be on; the others that
                // check it need it off.
                boolean isOfflineRoutePlan = isOfflineRoutePlan();
                boolean isFutureRoutePlan = isFutureRoutePlan();
                boolean isWouldShowGuideView = isWouldShowGuideView();
                boolean isShowedOnlineBubble = BNSettingManager.isShowRouteResultToOnlineBubble();
                boolean result = isOfflineRoutePlan && !isFutureRoutePlan &&
                    !isWouldShowGuideView && !isShowedOnlineBubble;
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "OnlineBubble|isShouldShowBubble(), "
                                                    + "isOfflineRoutePlan = "
                                                    + isOfflineRoutePlan
                                                    + " isFutureRoutePlan = " + isFutureRoutePlan
                                                    + " isWouldShowGuideView = "
                                                    + isWouldShowGuideView
                                                    + " isShowedOnlineBubble = "
                                                    + isShowedOnlineBubble);
                }
                return result;
            }

            @Override
            public void onShow(Bubble bubble) {
                // Persists the display so isShowRouteResultToOnlineBubble turns true and the
                // bubble is not offered again.
                BNSettingManager.setShowRouteResultToOnlineBubble();
            }
        });
        return exitOfflineToRouteResult;
    }

    /**
     * 长途算路时引导查看天气的Bubble
     */
    private Bubble createWeatherGuideBubble() {
        // Shown only for long-distance routes and only once, because of the persistent flag set in
        // onShow.
        Bubble weatherBubble = new Bubble();
        weatherBubble.setType(10);
        weatherBubble.setDirection(1);
        weatherBubble.setPriority(200);
        weatherBubble.setText(ResourceUtils.getString(2131821148));
        weatherBubble
                .setAnchorView(findViewByConfig(131094));
        weatherBubble.setDuration(SHORT_DURATION);
        weatherBubble.setCallback(new BubbleCallback() {

            @Override
            public void onClick(Bubble bubble) {
            }

            @Override
            public boolean shouldShow() {
                // Reads the page's long-distance model directly at each shouldShow call.
                boolean isLongDistance = isLongDistance();
                boolean isShowedWeatherGuideBubble = BNSettingManager
                        .isShowRouteResultWeatherGuideBubble();
                boolean isFutureRoutePlan = isFutureRoutePlan();
                boolean isWouldShowGuideView = isWouldShowGuideView();
                boolean result = isLongDistance && !isShowedWeatherGuideBubble
                        && !isFutureRoutePlan && !isWouldShowGuideView;
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "WeatherGuideBubble|isShouldShowBubble(), "
                                                    + "isLongDistance = " + isLongDistance
                                                    + " isShowedWeatherGuideBubble = "
                                                    + isShowedWeatherGuideBubble
                                                    + " isFutureRoutePlan = " + isFutureRoutePlan
                                                    + " isWouldShowGuideView = "
                                                    + isWouldShowGuideView);
                }
                return result;
            }

            @Override
            public void onShow(Bubble bubble) {
                BNSettingManager.setShowRouteResultWeatherGuideBubble();
            }
        });
        return weatherBubble;
    }

    /**
     * Named for online mode, but it is gated on a commute hit and a stored display history of the
     * form time-count, written back on every display.
     */
    private Bubble createOnlineBubble() {
        Bubble guideToCommuteBubble = new Bubble();
        guideToCommuteBubble.setType(13);
        guideToCommuteBubble.setDirection(0);
        guideToCommuteBubble.setPriority(260);
        guideToCommuteBubble.setAnchorView(findViewByConfig(262196));
        guideToCommuteBubble.setText(ResourceUtils.getString(2131821144));
        guideToCommuteBubble.setDuration(SHORT_DURATION);
        guideToCommuteBubble.setCallback(new BubbleCallback() {
            @Override
            public void onClick(Bubble bubble) {
            }

            @Override
            public boolean shouldShow() {
                // 是否超出最大引导到该回家的Bubble的上限
                String[] commuteGuideHistory = getCommuteGuideHistory();
                // Both entries are empty strings when no usable history is stored; the parsing
                // below treats that as a first display.
                String lastCommuteGuideTime = commuteGuideHistory[0];
                String lastCommuteGuideCount = commuteGuideHistory[1];
                boolean isMaxShowCount = false;
                boolean isMoreThanOneWeek = false;
                // An empty or non-numeric count throws, which leaves isMaxShowCount false, so a
                // missing count never blocks the bubble.
                try {
                    int count = Integer.parseInt(lastCommuteGuideCount);
                    // Four or more recorded displays block the bubble for good; a stored count of
                    // 3 still lets one more display through.
                    isMaxShowCount = count >= 4;
                } catch (Exception ignored) {

                }
                try {
                    long lastTime = Long.parseLong(lastCommuteGuideTime);
                    // The gap must exceed 172800000 ms (48 hours); an empty or unparsable time
                    // throws and counts as enough time having passed.
                    isMoreThanOneWeek = System.currentTimeMillis() - lastTime > 172800000L;
                } catch (Exception ignored) {
                    isMoreThanOneWeek = true;
                }
                // The page's commute hit type must be 1 or 2; any other value blocks the bubble.
                boolean isCalRouteRetHitCommute =
                        view.getCommuteHitType() == 1 ||
                                view.getCommuteHitType() == 2;
                boolean isCommuteNaviBtnShowing = isCommuteNaviBtnShowing();

                int mode = BNSettingManager.getLightCommutePreferMode();
                boolean isLightMode = (mode == 2);
                boolean isOfflineRoutePlan = isOfflineRoutePlan();
                boolean isInternationalRp = isInternationalRoutePlan();
                boolean isWouldShowGuideView = isWouldShowGuideView();
                boolean isFutureRoutePlan = isFutureRoutePlan();
                // In light commute mode (stored mode 2) the commute button must be showing; in any
                // other mode the button state is ignored.
                boolean result = !isMaxShowCount && isMoreThanOneWeek &&
                    isCalRouteRetHitCommute && (isCommuteNaviBtnShowing || !isLightMode)
                    && !isOfflineRoutePlan && !isInternationalRp && !isWouldShowGuideView &&
                    !isFutureRoutePlan;
                NavLogger logger = NavLogger.ROUTE_RESULT;
                if (logger.isEnabled()) {
                    logger.log(TAG, "OnlineBubble|isShouldShowBubble(), "
                        + "isMaxShowCount = " + isMaxShowCount
                        + " isMoreThanOneWeek = " + isMoreThanOneWeek
                        + " isCalRouteRetHitCommute = " + isCalRouteRetHitCommute
                        + " isCalRouteRetHitCommute = " + isCommuteNaviBtnShowing
                        + " isLightMode = " + isLightMode
                        + " isOfflineRoutePlan = " + isOfflineRoutePlan
                        + " isInternationalRp = " + isInternationalRp
                        + " isWouldShowGuideView = " + isWouldShowGuideView
                        + " isFutureRoutePlan = " + isFutureRoutePlan);
                }
                return result;
            }

            @Override
            public void onShow(Bubble bubble) {
                // Count starts at 0, so an empty or unparsable stored count leads to writing 1.
                int count = 0;
                String[] commuteGuideHistory = getCommuteGuideHistory();
                String lastCommuteGuideCount = commuteGuideHistory[1];
                if (!TextUtils.isEmpty(lastCommuteGuideCount)) {
                    try {
                        count = Integer.parseInt(lastCommuteGuideCount);
                    } catch (Exception ignored) {

                    }
                }
                // Stores current millis, a hyphen and the next count; e.g. a stored count of 2
                // becomes a string ending in -3, and the time resets the 48-hour wait.
                String commuteGuide = System.currentTimeMillis() + "-" + (count + 1);
                BNSettingManager.putString(
                        "commute_guide_bubble_display_history", commuteGuide);
            }
        });
        return guideToCommuteBubble;
    }

    /**
     * 读取通勤引导Bubble的展示记录，格式为"时间-次数"
     */
    private String[] getCommuteGuideHistory() {
        // Always returns two elements. Values are copied only when the stored string splits on
        // hyphens into exactly two parts: "123-2" gives {"123","2"}, while "123-2-5" or "123-"
        // (split drops the trailing empty part) leave both as "".
        String[] tmp = new String[]{"", ""};
        String commuteNaviBubbleShowHistory = BNSettingManager.getString(
                "commute_guide_bubble_display_history", "");
        if (!TextUtils.isEmpty(commuteNaviBubbleShowHistory) &&
                commuteNaviBubbleShowHistory.contains("-")) {
            String[] histories = commuteNaviBubbleShowHistory.split("-");
            if (histories != null && histories.length == 2) {
                tmp[0] = histories[0];
                tmp[1] = histories[1];
            }
        }
        return tmp;
    }

    /**
     * 当前需要展示在常驻【工具箱】中的还有【常规】工具和【限行】，所以用以下方式获取【常规】工具和【限行】进行区分
     *
     * @param mAlias 工具箱别名，如 favorite_route（收藏）、vehicle_limit（限行）
     */
    private View findToolboxView(String mAlias) {
        // Compares the alias with the String tag under key 2130842251 on two toolbox slots, config
        // 131105 first and then 131075, and returns the first visible slot whose tag matches.
        String viewFirstAlias = "";
        String viewSecondAlias = "";
        View viewFirst = findViewByConfig(131105);
        View viewSecond = findViewByConfig(131075);
        // If either slot view is missing, null is returned even when the other slot would match.
        if (null == viewFirst || null == viewSecond) {
            return null;
        }
        Object firstObj = viewFirst.getTag(2130842251);
        // A missing or non-String tag leaves that slot's alias empty, so it cannot match a
        // non-empty alias.
        if (firstObj instanceof String) {
            viewFirstAlias = (String) viewFirst.getTag(2130842251);
        }
        Object secondObj = viewSecond.getTag(2130842251);
        if (secondObj instanceof String) {
            viewSecondAlias = (String) viewSecond.getTag(2130842251);
        }
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "getLocationToolboxView --> firstViewTag = " + viewFirstAlias
                                            + ", secondViewTag = " + viewSecondAlias);
        }

        if (viewFirst.getVisibility() == View.VISIBLE &&
                TextUtils.equals(mAlias, viewFirstAlias)) {
            return viewFirst;
        } else if (viewSecond.getVisibility() == View.VISIBLE &&
                TextUtils.equals(mAlias, viewSecondAlias)) {
            return viewSecond;
        }
        return null;
    }

    @Nullable
    private View findViewByConfig(int config) {
        if (view == null) {
            return null;
        }
        ApiResult result = view.executeRequest(new RouteResultConfig(config));
        return result != null ? result.getValue("paramA", View.class)
                                      : null;
    }

    /**
     * 清空所有view
     */
    private void clearViews() {
        // Hides and drops the guide view and empties and hides the container, so the next
        // initRootView must fetch the container from the panel data again.
        if (guideView != null) {
            guideView.setVisibility(View.GONE);
            guideView = null;
        }

        if (bubbleRoot != null) {
            bubbleRoot.removeAllViews();
            bubbleRoot.setVisibility(View.GONE);
            bubbleRoot = null;
        }

        isBubbleShowing = false;
    }

    private void dismissBubbles() {
        // The null check covers the time before the first build and after resetBubbles.
        if (bubbleManager != null) {
            bubbleManager.dismiss();
        }
    }

    private boolean initRootView() {
        // The container is fetched only once and then reused; params can be null if the bubble
        // panel is unavailable, which leaves bubbleRoot null and makes the method return false.
        if (bubbleRoot == null) {
            final BaseModuleParams params = getPanelData(SubModule.SUB_BUBBLE);
            if (params != null) {
                bubbleRoot = (FrameLayout) params.containerView;
            } else {
                LogUtil.e(TAG, "BNRRBubbleController initRootView failed");
            }
        }
        // Each successful call clears leftover children and makes the container visible before a
        // new manager draws into it.
        if (bubbleRoot != null) {
            bubbleRoot.removeAllViews();
            bubbleRoot.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * 是否已经显示过收藏了
     */
    private boolean isFavoriteRouteExplored() {
        // Reads paramA from config 131107; a missing result counts as not explored.
        ApiResult result = view.executeRequest(new RouteResultConfig(131107));
        return result != null && result.getBoolean("paramA");

    }

    /**
     * 是否算路的时候就已经有提示信息
     */
    private boolean hasNotifyMessage() {
        // False when there is no page view, no yellow-tips info or no notify message in it.
        return view != null && view.getYellowTipsInfo() != null
                && view.getYellowTipsInfo().getNotifyMessage() != null;
    }

    private boolean isInternationalRoutePlan() {
        return BNRoutePlaner.getInstance().isInternational();
    }

    /**
     * 是否是长途
     */
    private boolean isLongDistance() {
        return view.getLongDistanceModel().isLongDistance;
    }

    private boolean isCommuteNaviBtnShowing() {
        ApiResult result = view.executeRequest(new RouteResultConfig(262197));
        return result != null && result.getBoolean("paramA");
    }

    private boolean isOfflineRoutePlan() {
        return BNRoutePlaner.getInstance().isOfflineMode();
    }

    private boolean isSelectNoHighwayPrefer() {
        // Tests the bit with value 4 in the preference mask: 6 has it set and passes, 3 does not.
        return (RoutePreferenceManager.getInstance().getPreferValue()
                & 4) == 4;
    }

    private boolean isFutureRoutePlan() {
        // Compares the page state with FUTURE_TRAVEL; every bubble here refuses to show in that
        // state.
        return view != null && view.getPageState() == RoutePreferType.FUTURE_TRAVEL;
    }

    /**
     * 是否可展示本地引导（限行）Bubble
     */
    private boolean isLocalGuideEnabled() {
        // The local-guide switch comes from config 131079; a missing result disables the bubble.
        ApiResult result = view.executeRequest(new RouteResultConfig(131079));
        return result != null && result.getBoolean("paramA");
    }

    private boolean isWouldShowGuideView() {
        // Without a page view this returns false, which does not block bubbles, since nearly every
        // shouldShow needs it to be false.
        if (view == null) {
            return false;
        }
        ApiResult result = view.executeRequest(new RouteResultConfig(262167));
        return result != null && result.getBoolean("paramA");
    }

    private void showBubbles() {
        // Prepares the container first, so old children are removed before the new manager
        // attaches to bubbleRoot.
        initRootView();
        // Every create method runs at this point, so anchors, the local-guide decision and the
        // no-highway count snapshot reflect the page state at build time. The old manager
        // reference is replaced; onStateChanged reaches here only when no bubble is current.
        bubbleManager = new BubbleManager.BubbleManagerBuilder(view.getContext(), bubbleRoot)
                .add(createAvoidJamBubble())
                .add(createCancelFavoriteBubble())
                .add(createDrivingHabitBubble())
                .add(createLessChargeBubble())
                .add(createLocalGuideBubble())
                .add(createNoHighwayTimesBubble())
                .add(createRouteToOnlineBubble())
                .add(createWeatherGuideBubble())
                .add(createOnlineBubble())
                .build();

    }

    /**
     * Shares the config 131092 anchor with the cancel-favorite bubble; it shows once for
     * route-model-enabled pages outside future travel and guide-view cases.
     */
    private Bubble createAvoidJamBubble() {
        Bubble bubble = new Bubble();
        bubble.setType(1);
        bubble.setDirection(1);
        bubble.setPriority(160);
        bubble.setText(ResourceUtils.getString(2131821141));
        bubble.setAnchorView(findViewByConfig(131092));
        bubble.setDuration(SHORT_DURATION);
        bubble.setCallback(new BubbleCallback() {
            @Override
            public void onClick(Bubble bubble) {
            }

            @Override
            public boolean shouldShow() {
                // The page reports whether its route model is enabled; a null view counts as not
                // enabled.
                boolean isAvoidJam =
                        view != null && view.isRouteModelEnabled();
                boolean isShowedAvoidJamBubble = BNSettingManager.isShowRouteResultAvoidJamBubble();
                boolean isFutureRoutePlan = isFutureRoutePlan();
                boolean isWouldShowGuideView = isWouldShowGuideView();
                boolean result = isAvoidJam && !isShowedAvoidJamBubble && !isFutureRoutePlan
                        && !isWouldShowGuideView;
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "WeatherGuideBubble|isShouldShowBubble(), "
                                                    + "isAvoidJam = " + isAvoidJam
                                                    + " isShowedAvoidJamBubble = "
                                                    + isShowedAvoidJamBubble
                                                    + " isFutureRoutePlan = " + isFutureRoutePlan
                                                    + " isWouldShowGuideView = "
                                                    + isWouldShowGuideView);
                }

                return result;
            }

            @Override
            public void onShow(Bubble bubble) {
                // Persists the display so isShowRouteResultAvoidJamBubble blocks later builds.
                BNSettingManager.setShowRouteResultAvoidJamBubble();
            }
        });
        return bubble;
    }

    public void dismissConflictingBubble() {
        // Acts only when the current bubble has type 3, 4 or 5, the driving-habit, less-charge and
        // no-highway-times bubbles that share one anchor; it then dismisses through the whole
        // manager. Other types stay on screen.
        if (bubbleManager != null && bubbleManager.getCurrentBubble() != null) {
            int type = bubbleManager.getCurrentBubble().getType();
            if (type == 3 || type == 4 || type == 5) {
                dismissBubbles();
            }
        }

    }

    public void resetBubbles() {
        // 先tigger 消失回调，在置空
        dismissBubbles();
        // Clearing both counters means the driving-habit bubble again needs three counted plans
        // before it can show.
        hasShownDrivingHabitBubble = false;
        routePlanCount = 0;
        if (bubbleManager != null) {
            bubbleManager.dismiss();
        }
        // Nulling the manager lets the next PART_SUCCESS build a new set, because
        // onStateChanged builds only when no bubble is current.
        bubbleManager = null;
    }

    public void hideBubbles() {
        // Unlike resetBubbles, this keeps the manager and the counters, so only the bubbles on
        // screen are affected.
        dismissBubbles();
    }

    public void showBubbleForType(int type) {
        // Builds a separate manager that is not stored in bubbleManager, so dismissBubbles and
        // dismissConflictingBubble do not reach its bubbles. Only type 16 adds a bubble; any other
        // type builds an empty manager.
        initRootView();

        BubbleManager.BubbleManagerBuilder bubbleManagerBuilder = new BubbleManager.BubbleManagerBuilder(
                view.getContext(), bubbleRoot);
        if (type == 16) {
            bubbleManagerBuilder.add(createCommuteNaviBubble());
        }
        bubbleManagerBuilder.build();
    }

    /**
     * Despite its name, this is gated on the page's route map mode, uses the config 131092 anchor
     * shared with avoid-jam, and is recorded as shown in settings.
     */
    private Bubble createCancelFavoriteBubble() {
        Bubble favoriteBubble = new Bubble();
        favoriteBubble.setType(9);
        favoriteBubble.setDirection(1);
        favoriteBubble.setPriority(180);
        favoriteBubble.setText(ResourceUtils.getString(2131821143));
        favoriteBubble.setAnchorView(findViewByConfig(131092));
        favoriteBubble.setDuration(SHORT_DURATION);
        favoriteBubble.setCallback(new BubbleCallback() {
            @Override
            public void onClick(Bubble bubble) {
            }

            @Override
            public boolean shouldShow() {
                // Route map mode from the page is the one positive condition; a null view makes it
                // false.
                boolean isFavoriteCalcRoute =
                        view != null && view.isRouteMapMode();
                boolean isShowedCancelFavoriteBubble =
                        BNSettingManager.isShowRouteResultCancelFavoriteBubble();
                boolean isFutureRoutePlan = isFutureRoutePlan();
                boolean isOfflineRoutePlan = isOfflineRoutePlan();
                boolean isWouldShowGuideView = isWouldShowGuideView();
                boolean result = isFavoriteCalcRoute && !isShowedCancelFavoriteBubble &&
                    !isFutureRoutePlan && !isOfflineRoutePlan && !isWouldShowGuideView;
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "CancelFavoriteBubble|isShouldShowBubble(), "
                                                    + "isFavoriteCalcRoute = "
                                                    + isFavoriteCalcRoute
                                                    + " isShowedCancelFavoriteBubble = "
                                                    + isShowedCancelFavoriteBubble
                                                    + " isFutureRoutePlan = " + isFutureRoutePlan
                                                    + " isOfflineRoutePlan = " + isOfflineRoutePlan
                                                    + " isWouldShowGuideView = "
                                                    + isWouldShowGuideView);
                }

                return result;
            }

            @Override
            public void onShow(Bubble bubble) {
                BNSettingManager.setShowRouteResultCancelFavoriteBubble();
            }
        });
        return favoriteBubble;
    }

    @Override
    public void onStateChanged(RoutePreferType pageState, RouteResultState routeState) {
        // PART_SUCCESS with the detail hidden builds the full set only when no bubble is current,
        // so a visible bubble is never replaced and routePlanCount counts only real builds: three
        // such plans in a row make the driving-habit bubble eligible on the third.
        if (routeState == RouteResultState.PART_SUCCESS) {
            if (view != null && !view.isRouteDetailShown()) {
                if (bubbleManager == null || bubbleManager.getCurrentBubble() == null) {
                    routePlanCount++;
                    showBubbles();
                }
            } else if (view != null && view.isRouteDetailShown() && view.isRouteHasError()) {
                showBubbleForType(16);
            }
        } else if (routeState == RouteResultState.LOADING || routeState == RouteResultState.YAWING) {
            dismissBubbles();
        }
    }

    @Override
    public RouteResultData getResultData() {
        // This module supplies no result data, so callers get null.
        return null;
    }
}
