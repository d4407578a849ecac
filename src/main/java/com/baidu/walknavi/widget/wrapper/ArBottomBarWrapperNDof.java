/*
 * Builds and drives the bottom UI shown over AR walking navigation: a small-map panel that slides
 * between an open and a closed state, a pop-up panel for searching nearby indoor places by
 * category, exit and normal-navigation buttons, and a status bar for route and search progress.
 * The constructor must run first, because initLayout looks up every view under the given root and
 * wires its listeners. Small-map toggles run paired fade animations and shift the map container
 * and map centre through setMapViewAndNpcViewMargin. An indoor search click closes the panel,
 * shows the loading status, then reports a result or a failure through updateStatusBar. Timed
 * looper tasks later hide the status bar or re-enable the close button.
 */
package com.baidu.walknavi.widget.wrapper;

import com.baidu.walknavi.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.indoorpoi.IndoorPoiHttpHelper;
import com.baidu.quareto.npc.NpcSDKManager;
import com.baidu.walknavi.ui.WalkUIControllerNDof;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.statistics.IndexReporter;
import com.baidu.wnplatform.util.DebouncedClickListener;
import com.baidu.wnplatform.util.ScreenUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 添加AR引擎功能支持的底部UI
 */

public class ArBottomBarWrapperNDof {

    /**
     * Bottom AR layer found in the root view; initLayout resizes it, and switchMode makes it
     * visible.
     */
    private ViewGroup rootLayout;
    private LinearLayout mArClose;
    private RelativeLayout mSmallMapContainer;
    private RelativeLayout smallMapDownArrow;
    private LinearLayout smallMapUpArrow;
    private TextView mRemainSmallMapOpen;
    private TextView mRemainSmallMapClose;
    private View smallMapCloseBar, smallMapOpenBar, smallMapArcLayout, smallMapShadow;
    private TextView mNormalBtnTip;
    private RelativeLayout mArIndoorPoiPanelLayout;
    private LinearLayout mSearchIndoorPoiBtn;
    private View mNormalNavEntrySmallMapOn = null;
    private View mNormalNavEntrySmallMapClose = null;
    private RelativeLayout mArStatusBar;
    private TextView mClearPoi;
    private RelativeLayout mNetStatusBar;
    private ImageView mStatusIcon;
    private ImageView mStatusClose;
    private TextView mStatusTv;
    /**
     * Rotation currently running on the status icon; each updateStatusBar call cancels it before
     * choosing what to show next.
     */
    private Animation loadAnimation;
    private Animation inimation, outanimation;
    /**
     * Last code passed to updateStatusBar (see StatusBar); -1 until the first call, and the close
     * button's report reads it.
     */
    private int mStatus = -1;
    /**
     * Pending 2-second task that slides the status bar out after a SUCCESS status; it is replaced,
     * and the old one cancelled, on each SUCCESS.
     */
    private com.baidu.mapframework.nirvana.looper.LooperTask mHideStatsBarTask;
    /**
     * Pending 30-second task that clicks the clear-result button; every status branch cancels it,
     * and CLEAR_POI schedules a new one.
     */
    private com.baidu.mapframework.nirvana.looper.LooperTask mClearPoiHideTask;
    private int mRemainDist;
    private Context mContext;
    private WalkUIControllerNDof walkUIController;
    private ViewGroup mRootView;
    private static final String NORMAL_NAV_TIP_FOR_START = "返回普通导航";
    /**
     * Shared by every category button in the indoor panel: it maps the clicked view's id to a
     * category string, reports it, closes the panel and starts an indoor search for the current
     * building and floor. A view id outside the eight listed leaves the category empty, and the
     * search still runs with it.
     */
    private View.OnClickListener mIndoorPoiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String type = "";
            if (view.getId() == R.id.tv_indoor_poi_input_method) {
                type = "洗手间";
            } else if (view.getId() == R.id.tv_indoor_poi_cash_register) {
                type = "收银台";
            } else if (view.getId() == R.id.tv_indoor_poi_atm) {
                type = "ATM";
            } else if (view.getId() == R.id.tv_indoor_poi_inquiries) {
                type = "问询处";
            } else if (view.getId() == R.id.tv_indoor_poi_escalator) {
                type = "直梯";
            } else if (view.getId() == R.id.tv_indoor_poi_escalator_ride) {
                type = "扶梯";
            } else if (view.getId() == R.id.tv_indoor_poi_entrance) {
                type = "出入口";
            } else if (view.getId() == R.id.tv_indoor_poi_treasures) {
                type = "服务中心";
            }
            // Reporting is best effort; a JSON error is swallowed so the search still goes ahead.
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("type", type);
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.InPoiTypeClick", jsonObj);
            } catch (Exception e) {

            }
            // The panel is closed before the location check, so it is dismissed even when the
            // search is refused.
            indoorPoiPanelOut();
            final String bid = WNavigator.getInstance().getNaviGuidance().getIndoorBuildingId();
            final String fid = WNavigator.getInstance().getNaviGuidance().getIndoorFloorId();
            // The search needs both a building id and a floor id from navigation guidance; if
            // either is empty, a toast is shown and no status bar appears.
            if (TextUtils.isEmpty(bid) || TextUtils.isEmpty(fid)) {
                MToast.show(mContext, "室内定位信息不足，不支持室内检索");
                return;
            }
            // 4 is StatusBar.POI_SEARCH_LOADING, which shows the spinner while the request is
            // pending.
            updateStatusBar(4);
            // Results arrive through the callback; only the outcome changes the status bar, and
            // the list itself is not used here.
            IndoorPoiHttpHelper.getInstance().indoorSearch(bid, fid, type, new IndoorPoiHttpHelper.IndoorPoiSearchCallBack() {
                @Override
                public void onSuccess(String words, ArrayList<IndoorPoiHttpHelper.IndoorPoiBean> list) {
                    // A null or empty result is shown as a failed POI search.
                    if (list == null || list.size() == 0) {
                        updateStatusBar(5);
                        return;
                    }
                    // 3 is StatusBar.CLEAR_POI: the bar switches to the clear-result button, which
                    // hides itself after 30 seconds; 5 is StatusBar.POI_FAIL.
                    updateStatusBar(3);
                }

                @Override
                public void onFail() {
                    updateStatusBar(5);
                }
            });
        }
    };

    private int mStartPtDirectDist = 0;

    /**
     * Context comes from the task manager's container activity rather than from rootView. The
     * controller can be null, and its call sites check for that.
     */
    public ArBottomBarWrapperNDof(ViewGroup rootView, WalkUIControllerNDof controller) {
        mContext = TaskManagerFactory.getTaskManager().getContainerActivity();
        mRootView = rootView;
        walkUIController = controller;
        initLayout();
        // Resets the static hide counter, so each new wrapper starts counting small-map hides from
        // zero.
        hideCnt = 0;
    }

    /**
     * Static, so it is shared by all instances; each hide animation adds one, and the constructor
     * and release set it back to zero.
     */
    public static int hideCnt = 0;

    /**
     * Collapses the small map: it restores the map margins at once, hides the shadow, fades the
     * arc area and the open bar out over 400 ms and then sets both GONE. The close bar becomes
     * visible with its own short animation.
     */
    private void doSmallMapHideAnimation() {
        hideCnt++;
        // Margins are reset before the fade starts, so the map re-centres while the arc is still
        // fading out.
        setMapViewAndNpcViewMargin(false);
        smallMapShadow.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(TaskManagerFactory.getTaskManager()
                .getContext(), R.anim.alpha_out);
        animation.setDuration(400);
        smallMapArcLayout.setAnimation(animation);
        // The listener's onHide fires only after the arc's fade-out ends, not when the hide
        // begins.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                smallMapArcLayout.setVisibility(View.GONE);
                if (smallMapStatusListener != null) {
                    smallMapStatusListener.onHide();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        smallMapArcLayout.startAnimation(animation);

        // The close bar is made VISIBLE before its animation starts, so the animation plays on a
        // view that is shown.
        Animation closeBtmAni = AnimationUtils.loadAnimation(TaskManagerFactory.getTaskManager()
                .getContainerActivity(), R.anim.alpha_short_out);
        smallMapCloseBar.setVisibility(View.VISIBLE);
        smallMapCloseBar.setAnimation(closeBtmAni);
        smallMapCloseBar.startAnimation(closeBtmAni);

        // The open bar's fade-out matches the arc's 400 ms, and the bar is removed from layout
        // only when the fade ends.
        Animation openBtmAni = AnimationUtils.loadAnimation(TaskManagerFactory.getTaskManager()
                .getContainerActivity(), R.anim.alpha_out);
        openBtmAni.setDuration(400);
        smallMapOpenBar.setAnimation(openBtmAni);
        smallMapOpenBar.startAnimation(openBtmAni);
        openBtmAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                smallMapOpenBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Opens the small map, mirroring doSmallMapHideAnimation: it shrinks the map container at
     * once, fades the arc and the open bar in over 400 ms, and fades the close bar out, setting it
     * GONE at the end.
     */
    private void doSmallMapShowAnimation() {
        setMapViewAndNpcViewMargin(true);
        Animation animation = AnimationUtils.loadAnimation(TaskManagerFactory.getTaskManager()
                .getContainerActivity(), R.anim.alpha_in);
        animation.setDuration(400);
        smallMapArcLayout.setAnimation(animation);
        smallMapArcLayout.setVisibility(View.VISIBLE);
        smallMapArcLayout.startAnimation(animation);
        // The shadow appears only after the arc has finished fading in, which keeps it from
        // showing over a half-transparent arc.
        animation.setAnimationListener(new Animation.AnimationListener() {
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

        // Unlike onHide, onShow is sent right away, before the fade-in completes.
        if (smallMapStatusListener != null) {
            smallMapStatusListener.onShow();
        }

        Animation openBtmAni = AnimationUtils.loadAnimation(TaskManagerFactory.getTaskManager()
                .getContainerActivity(), R.anim.alpha_in);
        openBtmAni.setDuration(400);
        smallMapOpenBar.setVisibility(View.VISIBLE);
        smallMapOpenBar.setAnimation(openBtmAni);
        smallMapOpenBar.startAnimation(openBtmAni);

        // The close bar stays VISIBLE while it animates and is set GONE in onAnimationEnd.
        Animation closeBtmAni = AnimationUtils.loadAnimation(TaskManagerFactory.getTaskManager()
                .getContainerActivity(), R.anim.alpha_short_in);
        smallMapCloseBar.setAnimation(closeBtmAni);
        smallMapCloseBar.startAnimation(closeBtmAni);
        closeBtmAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                smallMapCloseBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Slides the indoor panel out and detaches it from the root once the animation ends; with no
     * context it does nothing. Showing the panel again re-adds the same inflated view.
     */
    private void indoorPoiPanelOut() {
        if (mContext == null) {
            return;
        }
        // Clears any entry animation still attached, so the exit animation is not mixed with a
        // half-finished entry.
        mArIndoorPoiPanelLayout.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.indoor_poi_panel_out);
        anim.setFillAfter(true);
        // fillAfter keeps the panel at its end position until it is set GONE and removed.
        mArIndoorPoiPanelLayout.setAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the panel from the root lets the entry button add it again without a
                // second parent.
                mArIndoorPoiPanelLayout.setVisibility(View.GONE);
                mRootView.removeView(mArIndoorPoiPanelLayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Finds and sizes the views under the root and attaches all click and touch handlers. It
     * expects every listed id in the layout, since each result is used without a null check.
     */
    private void initLayout() {
        rootLayout = mRootView.findViewById(R.id.bottom_layer_ar);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The bottom layer is 55% of screen height, pinned to the bottom; a 2000 px screen gives
        // 1100 px.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight(mContext) * 0.55);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.setLayoutParams(layoutParams);

        mSearchIndoorPoiBtn = mRootView.findViewById(R.id.indoor_poi_search_entry);
        // The first tap inflates the indoor panel, adds it full-screen and wires its buttons.
        // Later taps re-attach the same panel. Both paths then play the entry animation.
        mSearchIndoorPoiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiBtnClick");
                // The panel is created lazily and kept afterwards; mArIndoorPoiPanelLayout stays
                // null until the first tap.
                if (mArIndoorPoiPanelLayout == null) {
                    mArIndoorPoiPanelLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(
                            R.layout.layout_ar_indoor_poi_panel, null);
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                    mArIndoorPoiPanelLayout.setLayoutParams(params);
                    mRootView.addView(mArIndoorPoiPanelLayout);
                    // A tap on the full-screen backdrop around the list closes the panel.
                    mArIndoorPoiPanelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            indoorPoiPanelOut();
                        }
                    });
                    // Wires the close handle and category buttons once, on the newly inflated
                    // panel; the panel is reused afterwards, so the listeners stay attached.
                    setUpIndoorPoiPanel();

                    RelativeLayout indoorPoiPanelPoilist =
                            mArIndoorPoiPanelLayout.findViewById(R.id.indoor_poi_panel_poilist);
                    RelativeLayout.LayoutParams params1 =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    ScreenUtil.dpToPx(mContext, 270));
                    // The bottom margin centres the 270 dp list vertically. With a 2000 px screen
                    // and 270 dp = 810 px, the margin is 1000 − 405 = 595 px, so the list runs
                    // from 595 to 1405 px above the bottom edge, centred at 1000.
                    int top = (int) (ScreenUtil.getScreenHeight(mContext) * 0.50) - (int) (ScreenUtil.dpToPx(mContext, 270) * 0.5);
                    params1.setMargins(ScreenUtil.dpToPx(mContext, 7), 0, ScreenUtil.dpToPx(mContext, 7), top);
                    params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    indoorPoiPanelPoilist.setLayoutParams(params1);
                } else {
                    // Removing the panel first if it is still attached keeps addView from failing
                    // on a view that already has a parent.
                    if (mArIndoorPoiPanelLayout.getParent() != null) {
                        mRootView.removeView(mArIndoorPoiPanelLayout);
                    }
                    mRootView.addView(mArIndoorPoiPanelLayout);
                }

                // 展示动画
                try {
                    // The entry animation is attached rather than started directly, and any
                    // exception in this block is swallowed, so a failed animation does not stop
                    // the button from responding.
                    mArIndoorPoiPanelLayout.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.indoor_poi_panel_in);
                    anim.setFillAfter(true);
                    mArIndoorPoiPanelLayout.setAnimation(anim);
                    FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiPanelShow");
                } catch (Exception e) {
                }
            }
        });
        smallMapOpenBar = mRootView.findViewById(R.id.ar_navi_map_open_nah);
        smallMapCloseBar = mRootView.findViewById(R.id.ar_navi_map_close_nah);
        mSmallMapContainer = mRootView.findViewById(R.id.ar_navi_small_map);
        smallMapArcLayout = mRootView.findViewById(R.id.ar_navi_small_map_arc);
        smallMapShadow = mRootView.findViewById(R.id.ar_navi_small_map_shadow);
        mNormalNavEntrySmallMapOn = mRootView.findViewById(R.id.ar_navi_normal_nav_entry_on);
        mNormalNavEntrySmallMapClose = mRootView.findViewById(R.id.ar_navi_normal_nav_entry_close);

        mNormalNavEntrySmallMapOn.setOnClickListener(new NormalNavClickListener());
        mNormalNavEntrySmallMapClose.setOnClickListener(new NormalNavClickListener());

        initStatusBar();

        RelativeLayout.LayoutParams arcLayout =
                (RelativeLayout.LayoutParams) smallMapArcLayout.getLayoutParams();
        arcLayout.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The arc area under the small map is 34% of screen height, bottom-aligned; a 2000 px
        // screen gives 680 px.
        arcLayout.height = (int) (ScreenUtil.getScreenHeight(mContext) * 0.34);
        arcLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        smallMapArcLayout.setLayoutParams(arcLayout);
        smallMapDownArrow = mRootView.findViewById(R.id.ar_navi_small_map_down_arrow);
        smallMapUpArrow = mRootView.findViewById(R.id.ar_navi_small_map_up_arrow);
        mRemainSmallMapOpen = mRootView.findViewById(R.id.ar_navi_small_map_remain_open);
        mRemainSmallMapClose = mRootView.findViewById(R.id.ar_navi_small_map_remain_close);
        mRootView.findViewById(R.id.ar_navi_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (walkUIController != null) {
                    walkUIController.quitByDis();
                }
            }
        });
        // The handler returns true for every event, so it receives the whole gesture; the map
        // opens on ACTION_UP only, and the log records the "half" state.
        smallMapUpArrow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ControlLogStatistics.getInstance().addArg("type", "half");
                    ControlLogStatistics.getInstance().addLog("FootNaviPG.arScreenToStatus");
                    doSmallMapShowAnimation();
                }
                return true;
            }
        });

        // Same gesture rule as the up arrow, but this one collapses the small map and logs "full".
        smallMapDownArrow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ControlLogStatistics.getInstance().addArg("type", "full");
                    ControlLogStatistics.getInstance().addLog("FootNaviPG.arScreenToStatus");
                    doSmallMapHideAnimation();
                }

                return true;
            }
        });

        mArClose = mRootView.findViewById(R.id.ar_navi_small_map_close_bar);
        // The close bar ignores clicks for the first 1000 ms, after which the looper task enables
        // it.
        mArClose.setEnabled(false);
        // A delay of 1000 is passed to the task's constructor, and run flips the button back on,
        // so an early tap cannot quit navigation.
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                new com.baidu.mapframework.nirvana.looper.LooperTask(1000) {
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

        mNormalBtnTip = mRootView.findViewById(R.id.ar_navi_normal_nav_btn_tip);
        mNormalBtnTip.setVisibility(View.GONE);
    }

    private void initStatusBar() {
        mArStatusBar = mRootView.findViewById(R.id.indoor_poi_exception_bar);
        // Consuming every touch on the status bar stops taps from reaching the views behind it.
        mArStatusBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Always true, so gestures that start on the bar end there.
                return true;
            }
        });
        mClearPoi = mRootView.findViewById(R.id.ar_navi_indoor_poi_clear_poi);
        mClearPoi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the bar only when a controller exists. The 30-second CLEAR_POI task
                // triggers this same path through performClick.
                if (walkUIController != null) {
                    mArStatusBar.clearAnimation();
                    mArStatusBar.setVisibility(View.GONE);
                }
            }
        });
        mNetStatusBar = mRootView.findViewById(R.id.ar_indoor_poi_net_exception);
        mStatusIcon = mRootView.findViewById(R.id.ar_indoor_poi_status_icon);
        mStatusTv = mRootView.findViewById(R.id.ar_indoor_poi_status_tip);
        mStatusClose = mRootView.findViewById(R.id.ar_indoor_poi_status_close);
        mStatusClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mArStatusBar.clearAnimation();
                mArStatusBar.setVisibility(View.GONE);
                // Reports which state the bar was in when dismissed; for POI_FAIL and CLEAR_POI
                // the JSON carries no status key.
                try {
                    JSONObject json = new JSONObject();
                    if (mStatus == StatusBar.LOADING) {
                        json.put("status", "routeLoading");
                    } else if (mStatus == StatusBar.SUCCESS) {
                        json.put("status", "routeSuc");
                    } else if (mStatus == StatusBar.FAIL) {
                        json.put("status", "routeFail");
                    } else if (mStatus == StatusBar.POI_SEARCH_LOADING) {
                        json.put("status", "poiLoading");
                    }
                    FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.botBarExit", json);
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Click handler shared by both normal-navigation entries. It extends DebouncedClickListener
     * and does its work in onMutexClick.
     */
    private class NormalNavClickListener extends DebouncedClickListener {

        @Override
        public void onMutexClick(View view) {
            doLaunchNormalNav();
            // The instanceof test passes whenever walkUIController is non-null, since the field's
            // declared type is that class.
            if (walkUIController instanceof WalkUIControllerNDof) {
                walkUIController.setEnter6DofArManual(0);
            }
        }
    }


    /**
     * Switches from AR to normal walking navigation by rewriting the navigator's mode flags.
     * Nothing changes while an NPC is still being created.
     */
    public void doLaunchNormalNav() {
        //开启语音唤醒全局开关
        VoiceWakeUpManager.getInstance().setEnable(true);
        // Voice wake-up is already re-enabled at this point, even when this check returns early.
        if (NpcSDKManager.getInstance().isNpcCreating()) {
            MToast.show(mContext, R.string.npc_creating_tip);
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject();
            String id = IndexReporter.getInstance().serialize();
            jsonObj.put("three_idx", id);
            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.normalNaviEntry", jsonObj);
        } catch (Exception e) {
        }
        // Clears bit 2 and sets bit 1 of the current flags. For flags 6 (binary 110): 6 & ~2 = 4,
        // then 4 | 1 = 5.
        int _flags = NaviSettings.getInstance().getFlags();
        _flags = _flags & (~2);
        _flags |= 1;
        // Records that the normal-navigation button has been used at least once.
        WNavigator.getInstance().setQuareToMode(_flags, false);
        WNavigator.getInstance().getPreference().putBoolean("normal_nav_btn_has_click", true);
    }


    public TextView getRemainSmallMapClose() {
        return mRemainSmallMapClose;
    }

    public TextView getRemainSmallMapOpen() {
        return mRemainSmallMapOpen;
    }

    /**
     * Also registers the listener that receives onShow and onHide from the small-map animations.
     * Passing null stops the callbacks, because each call site checks for null.
     */
    public RelativeLayout getSmallMapContainer(ArBottomBarWrapper.ISmallMapStatusListener tmpListener) {
        smallMapStatusListener = tmpListener;
        return mSmallMapContainer;
    }

    ArBottomBarWrapper.ISmallMapStatusListener smallMapStatusListener;

    /**
     * Only stores the value; the remaining-distance views are reached through the two getters
     * above.
     */
    public void onRemainInfoUpdate(int distance) {
        mRemainDist = distance;
    }

    /**
     * Returns the map container and map centre to their unshifted layout and resets the shared
     * hide counter.
     */
    public void release() {
        setMapViewAndNpcViewMargin(false);
        hideCnt = 0;
    }


    /**
     * Chooses between showing and hiding the bottom layer from NaviSettings flags. When the AR
     * flag is set, a second flag decides whether the indoor search entry is shown.
     */
    public void switchMode(int mode) {
        if (NaviSettings.getInstance().isFlag2Set()) {
            rootLayout.setVisibility(View.VISIBLE);
            doSmallMapShowAnimation();
            // Each time the entry is shown this way, a show event is logged.
            if (NaviSettings.getInstance().isFlag4Set()) {
                mSearchIndoorPoiBtn.setVisibility(View.VISIBLE);
                FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiBtnShow");
            } else {
                mSearchIndoorPoiBtn.setVisibility(View.GONE);
            }
        } else {
            // This hide path resets the margins twice, since doSmallMapHideAnimation already calls
            // setMapViewAndNpcViewMargin(false).
            doSmallMapHideAnimation();
            setMapViewAndNpcViewMargin(false);
        }
    }

    public void switchToIndoor() {
        if (mSearchIndoorPoiBtn == null) return;
        mSearchIndoorPoiBtn.setVisibility(View.VISIBLE);
        FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiBtnShow");
    }

    /**
     * Shifts the AR container and moves the map centre. When scaleDown is true, the container
     * moves up by 10% of screen height (−10% top, +10% bottom margin) and yOffset becomes that
     * margin minus 20% of the map window height. When false, both margins are 0 and yOffset is
     * −20% of the window height.
     */
    private void setMapViewAndNpcViewMargin(boolean scaleDown) {
        if (scaleDown) {
            RelativeLayout bottom_layer_container_ar = mRootView.findViewById(R.id.bottom_layer_container_ar);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottom_layer_container_ar.getLayoutParams();
            // On a 2000 px screen, bottomMargin = 200 and topMargin = −200, so the container keeps
            // its height but sits 200 px higher.
            layoutParams.bottomMargin = (int) (0.1 * ScreenUtil.getScreenHeight(mContext));
            layoutParams.topMargin = - (int) (0.1 * ScreenUtil.getScreenHeight(mContext));
            bottom_layer_container_ar.setLayoutParams(layoutParams);
            MapStatus mapStatus = MapViewFactory.getInstance().getMapView().getMapStatus();
            // With a 2000 px tall map window: 200 − 2000 × 0.2 = −200. Math.abs keeps the height
            // positive whatever the rect's orientation.
            mapStatus.yOffset = layoutParams.bottomMargin 
                    - Math.abs((mapStatus.winRound.bottom - mapStatus.winRound.top)) * 0.2f;
            MapViewFactory.getInstance().getMapView().setMapStatus(mapStatus);
        } else {
            RelativeLayout bottom_layer_container_ar = mRootView.findViewById(R.id.bottom_layer_container_ar);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottom_layer_container_ar.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            bottom_layer_container_ar.setLayoutParams(layoutParams);
            MapStatus mapStatus = MapViewFactory.getInstance().getMapView().getMapStatus();
            // The same window gives 0 − 400 = −400, so the map sits 200 px lower than in the open
            // state.
            mapStatus.yOffset = 0
                    - Math.abs((mapStatus.winRound.bottom - mapStatus.winRound.top)) * 0.2f;
            MapViewFactory.getInstance().getMapView().setMapStatus(mapStatus);
        }
    }


    // 室内POI面板
    private void setUpIndoorPoiPanel() {
        // Does nothing before the panel has been inflated. All eight category buttons share
        // mIndoorPoiClickListener, which tells them apart by view id.
        if (mArIndoorPoiPanelLayout != null) {
            ImageView closeIcon = mArIndoorPoiPanelLayout.findViewById(R.id.indoor_poi_panel_close_handle);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    indoorPoiPanelOut();
                    FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiPanelExit");
                }
            });

            mArIndoorPoiPanelLayout.findViewById(R.id.tv_indoor_poi_input_method)
                    .setOnClickListener(mIndoorPoiClickListener);

            mArIndoorPoiPanelLayout.findViewById(R.id.tv_indoor_poi_cash_register)
                    .setOnClickListener(mIndoorPoiClickListener);

            mArIndoorPoiPanelLayout.findViewById(R.id.tv_indoor_poi_atm)
                    .setOnClickListener(mIndoorPoiClickListener);
            // 问讯处
            mArIndoorPoiPanelLayout.findViewById(R.id.tv_indoor_poi_inquiries)
                    .setOnClickListener(mIndoorPoiClickListener);
            // 直梯
            mArIndoorPoiPanelLayout.findViewById(R.id.tv_indoor_poi_escalator)
                    .setOnClickListener(mIndoorPoiClickListener);
            // 扶梯
            mArIndoorPoiPanelLayout.findViewById(R.id.tv_indoor_poi_escalator_ride)
                    .setOnClickListener(mIndoorPoiClickListener);

            mArIndoorPoiPanelLayout.findViewById(R.id.tv_indoor_poi_entrance)
                    .setOnClickListener(mIndoorPoiClickListener);

            mArIndoorPoiPanelLayout.findViewById(R.id.tv_indoor_poi_treasures)
                    .setOnClickListener(mIndoorPoiClickListener);
        }
    }

    /**
     * Shows the status bar in the given StatusBar state and updates its icon, text and timers. A
     * code with no matching branch is still stored and still makes the bar visible.
     */
    public void updateStatusBar(int status) {
        mStatus = status;
        // The entry animation plays only when the bar was hidden, so a state change while it is
        // showing swaps content without replaying the slide.
        if (mArStatusBar.getVisibility() == View.GONE) {
            mArStatusBar.setVisibility(View.VISIBLE);
            inimation = AnimationUtils.loadAnimation(mContext, R.anim.ar_status_bar_in);
            inimation.setFillAfter(true);
            mArStatusBar.startAnimation(inimation);
        }
        // Stops the previous spinner. Branches that do not start a new one leave the icon still.
        if (loadAnimation != null) {
            loadAnimation.cancel();
        }
        // Each branch sets which child is visible: the clear-result button for CLEAR_POI, and the
        // icon-and-text row for every other code.
        if (status == StatusBar.LOADING) {

            FootStatistics.getInstance().sendFootEvent("FootNaviPG.botBarRouteLoading");
            mClearPoi.setVisibility(View.GONE);
            mNetStatusBar.setVisibility(View.VISIBLE);
            mStatusTv.setText("路线规划中");
            mStatusIcon.setImageResource(R.drawable.navi_toast_loading);

            // The rotation resource is started on the icon and kept in loadAnimation, so the next
            // call can cancel it.
            loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_indefinitely);
            mStatusIcon.startAnimation(loadAnimation);

            if (mClearPoiHideTask != null) {
                mClearPoiHideTask.cancel();
            }

        } else if (status == StatusBar.POI_SEARCH_LOADING) {

            FootStatistics.getInstance().sendFootEvent("FootNaviPG.botBarPoiLoading");
            mClearPoi.setVisibility(View.GONE);
            mNetStatusBar.setVisibility(View.VISIBLE);
            mStatusTv.setText("结果搜索中");
            mStatusIcon.setImageResource(R.drawable.navi_toast_loading);

            loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_indefinitely);
            mStatusIcon.startAnimation(loadAnimation);

            if (mClearPoiHideTask != null) {
                mClearPoiHideTask.cancel();
            }

        } else if (status == StatusBar.SUCCESS) {

            // 2s后隐藏状态条
            FootStatistics.getInstance().sendFootEvent("FootNaviPG.botBarRouteSuc");
            mClearPoi.setVisibility(View.GONE);
            mNetStatusBar.setVisibility(View.VISIBLE);
            mStatusTv.setText("已为您从当前位置开始导航");
            mStatusIcon.setImageResource(R.drawable.navi_ar_status_ok);
            // Success cancels the pending clear-result timeout and any earlier auto-hide, so only
            // one hide task is pending at a time.
            if (mClearPoiHideTask != null) {
                mClearPoiHideTask.cancel();
            }
            if (mHideStatsBarTask != null) {
                mHideStatsBarTask.cancel();
            }
            // After 2000 ms, the bar slides out with fillAfter and is set GONE when the animation
            // ends.
            mHideStatsBarTask = new com.baidu.mapframework.nirvana.looper.LooperTask(2000) {
                @Override
                public void run() {

                    outanimation = AnimationUtils.loadAnimation(mContext, R.anim.ar_status_bar_out);
                    outanimation.setFillAfter(true);
                    mArStatusBar.startAnimation(outanimation);
                    outanimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mArStatusBar.clearAnimation();
                            mArStatusBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            };
            // The task is queued on the bike/walk module's looper; the delay comes from the task's
            // constructor argument.
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                    mHideStatsBarTask, ScheduleConfig.forData());

        } else if (status == StatusBar.FAIL) {

            FootStatistics.getInstance().sendFootEvent("FootNaviPG.botBarRouteFail");
            mClearPoi.setVisibility(View.GONE);
            mNetStatusBar.setVisibility(View.VISIBLE);

            mStatusTv.setText("路线规划失败");
            mStatusIcon.setImageResource(R.drawable.navi_toast_error);

            if (mClearPoiHideTask != null) {
                mClearPoiHideTask.cancel();
            }

        } else if (status == StatusBar.POI_FAIL) {
            // 搜索失败
            mClearPoi.setVisibility(View.GONE);
            mNetStatusBar.setVisibility(View.VISIBLE);

            mStatusTv.setText("没有搜到结果哦");
            mStatusIcon.setImageResource(R.drawable.navi_toast_error);

            if (mClearPoiHideTask != null) {
                mClearPoiHideTask.cancel();
            }

        } else if (status == StatusBar.CLEAR_POI) {
            // 展示清除poi结果
            FootStatistics.getInstance().sendFootEvent("FootNaviPG.botBarClearPoi");
            // Switches the bar to the clear-result button and hides the status row.
            mClearPoi.setVisibility(View.VISIBLE);
            mNetStatusBar.setVisibility(View.GONE);
            // 30s后隐藏poi条
            if (mClearPoiHideTask != null) {
                mClearPoiHideTask.cancel();
            }
            // After 30000 ms, the task simulates a tap on the clear-result button, which runs that
            // button's click handler and hides the bar.
            mClearPoiHideTask = new com.baidu.mapframework.nirvana.looper.LooperTask(30000) {
                @Override
                public void run() {
                    if (mClearPoi != null) {
                        // The null check guards the deferred call, which runs long after this
                        // method returns.
                        mClearPoi.performClick();
                    }
                }

            };
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                    mClearPoiHideTask, ScheduleConfig.forData());
        }

    }

    /**
     * Status codes for updateStatusBar and mStatus. The indoor-search callbacks pass the literal
     * numbers 3, 4 and 5 for CLEAR_POI, POI_SEARCH_LOADING and POI_FAIL, so changing a value here
     * also changes their meaning.
     */
    public class StatusBar {
        public static final int LOADING = 0;
        public static final int SUCCESS = 1;
        public static final int FAIL = 2;
        public static final int CLEAR_POI = 3;
        public static final int POI_SEARCH_LOADING = 4;
        public static final int POI_FAIL = 5;
    }
}
