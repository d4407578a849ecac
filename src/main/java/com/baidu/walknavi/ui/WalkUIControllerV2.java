/*
 * Runs the walking-navigation screen. It inflates one layout, wires its panels, dialogs and
 * overlay wrappers, and reacts to route-planning, guidance, GPS, speed and touch callbacks from
 * the WNavigator singleton. The expected order is the constructor, then ready() to parse route
 * data, build the UI and register listeners, then resume()/pause() around visibility,
 * switchQuareToMode() whenever the guidance mode changes, and finally exitNavi() and release().
 * Guidance data flows from onSimpleGuideInfoUpdate into WSegmentBrowseUtil's shared
 * current-segment state and then into the guide views inside mFrameLayout, whose children several
 * paths clear and refill. Delayed work runs as cancellable LooperTasks on the bike/walk route
 * module. The statistics labels tie NaviSettings flag 1 to "normal" mode and flag 2 to "ar" mode.
 */
package com.baidu.walknavi.ui;

import com.baidu.walknavi.R;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component.comcore.message.ComResponse;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navi.voice.WBVoiceCallback;
import com.baidu.navi.voice.WBVoiceFullView;
import com.baidu.navi.voice.WBVoiceView;
import com.baidu.platform.comapi.DevConfig;
import com.baidu.platform.comapi.aime.AimeManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.PlanNodeInfo;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.tools.AppTools;
import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.indoorpoi.IndoorPoiHttpHelper;
import com.baidu.quareto.npc.NpcTriggerFactory;
import com.baidu.quareto.segmentbrowse.WRouteMessageModel;
import com.baidu.quareto.segmentbrowse.WRouteShowMode;
import com.baidu.quareto.segmentbrowse.WSegmentBrowseUtil;
import com.baidu.quareto.segmentbrowse.widget.DensityUtil;
import com.baidu.walknavi.segmentbrowse.widget.GuideContainerLinearLayout;
import com.baidu.walknavi.segmentbrowse.widget.GuideUtility;
import com.baidu.walknavi.segmentbrowse.widget.MultiViewGroup;
import com.baidu.quareto.segmentbrowse.widget.TextViewArGuide;
import com.baidu.quareto.segmentbrowse.widget.TextViewNormalGuide;
import com.baidu.walknavi.ui.model.SimpleGuideModel;
import com.baidu.walknavi.ui.model.WNavConfig;
import com.baidu.walknavi.ui.subui.ISubUiListener;
import com.baidu.walknavi.ui.subui.UIPanel;
import com.baidu.walknavi.ui.util.FootPDRParamUtil;
import com.baidu.walknavi.ui.util.TipTool;
import com.baidu.quareto.ui.util.WalkUIControllerHelper;
import com.baidu.quareto.widget.WNaviDialog;
import com.baidu.walknavi.widget.wrapper.ArBottomBarWrapper;
import com.baidu.walknavi.widget.wrapper.ArBottomBarWrapperV2;
import com.baidu.quareto.widget.wrapper.ArIndoorGuidePopUiWrapperV2;
import com.baidu.walknavi.widget.wrapper.ArIndoorPoiPopUiWrapperV2;
import com.baidu.quareto.widget.wrapper.ArNpcTestWrapper;
import com.baidu.quareto.widget.wrapper.ArNpcUiWrapper;
import com.baidu.quareto.widget.wrapper.ArVpsUiWrapper;
import com.baidu.quareto.widget.wrapper.IndoorBarWrapper;
import com.baidu.quareto.widget.wrapper.IndoorTestWrapper;
import com.baidu.wnplatform.huawei.HuaweiMapDrawer;
import com.baidu.wnplatform.model.RouteNodeItem;
import com.baidu.wnplatform.operate.model.OperateModel;
import com.baidu.wnplatform.overlay.IndoorOverlay;
import com.baidu.wnplatform.overlay.TrafficOverlay;
import com.baidu.wnplatform.overlay.WalkPoiOverlay;
import com.baidu.wnplatform.overlay.WnOverlayManager;
import com.baidu.wnplatform.poi.PoiGuideInfo;
import com.baidu.wnplatform.routeguider.RouteGuideConstants;
import com.baidu.wnplatform.routeplan.IndoorNaviManager;
import com.baidu.wnplatform.routeplan.WalkRoutePlanner;
import com.baidu.wnplatform.routereport.utils.WalkRouteReportParams;
import com.baidu.wnplatform.routereport.view.RouteReportView;
import com.baidu.wnplatform.routereport.view.RouteReportPanelView;
import com.baidu.wnplatform.settting.FeatureFlags;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.statistics.IndexReporter;
import com.baidu.baiduwalknavi.util.WalkTraceManager;
import com.baidu.wnplatform.tts.TtsModule;
import com.baidu.wnplatform.util.IndoorMapHelper;
import com.baidu.wnplatform.util.RouteDataHolder;
import com.baidu.wnplatform.util.RouteRemainInfo;
import com.baidu.wnplatform.util.ScreenUtil;
import com.baidu.wnplatform.util.StatusBarUtil;
import com.baidu.wnplatform.walkmap.TouchEventListener;
import com.baidu.wnplatform.widget.ArAutoTextViewV2;
import com.baidu.wnplatform.widget.AutoTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import activityresult.PageStyleEvent;
import app.sensor3.DeviceUtils;
import map.location.OrientationData;
import util.log.FileLogger;

public class WalkUIControllerV2 extends
        com.baidu.quareto.ui.BaseWalkUIController {

    public static final int GUIDE_SCROLL = 1;

    /**
     * mHandler acts on this code only. It expects an OrientationData in msg.obj and moves both
     * indoor AR pop wrappers by its heading.
     */
    public static final int SENSOR_UPDATE = 2;

    public static final int SENSOR_ACCURACY_CHANGED = 3;

    /**
     * Host activity. release() sets it to null, so the dialog, toast and resource paths check it
     * before they use it.
     */
    private Activity mActivity;

    /**
     * Built lazily by showGPSSettingDialog and then reused. dismissGPSSettingDialog drops the
     * reference only while the activity is still alive, so the next show after that builds a fresh
     * dialog.
     */
    private WNaviDialog mGPSSettingDialog;

    private WNaviDialog mIndoorLocTimeoutDialog;

    private WNaviDialog mArHintDialog;

    /**
     * Inflated in the constructor with no parent. Every findViewById in this class searches inside
     * it, and getContainerView hands it to the host page, which attaches it.
     */
    private View mRootView = null;

    /**
     * The route-error report button. Opening the report view hides it, and
     * switchFromUgcToNormalMode shows it again.
     */
    private View mReportErrorIB;

    /**
     * Created only the first time switchQuareToMode enters flag-2 mode. Until then it is null,
     * which is why the pause, resume, arrive, exit and overlay paths all test it first.
     */
    public ArVpsUiWrapper arVpsUiWrapper;

    /**
     * Created in setupUI. attachSmallMapContainer uses it without a null check, so that call has
     * to come after ready().
     */
    public ArBottomBarWrapperV2 arBottomBarWrapper;

    private IndoorTestWrapper indoorTestWrapper;

    /**
     * Intro overlay shown on entering flag-2 mode while the "new_ar_guide_show" preference is
     * still true. Its start button clears the preference and starts the VPS wrapper.
     */
    private RelativeLayout mNewArGuideLayout;

    /**
     * Bottom and side panel controller, created in setupUI with the root view and mHandler. Many
     * callbacks forward to it only when it is non-null.
     */
    private UIPanel mUiPanel;

    private View mCalorieAnimateLayout;

    /**
     * Host of the guide area. initOrUpdateGuideScrollView, guidanceToSeg, updateGuideStatusUI,
     * onGpsStatusChange and onCompassInfoUpdate each clear and refill its children, so whichever
     * of them ran last decides what the guide area shows.
     */
    private FrameLayout mFrameLayout;

    private View mGuidePanelContainer;

    /**
     * The normal, AR and segment containers are looked up in setupUI. Each holds one guide view
     * and is added to mFrameLayout by the method that needs it; switchUIByMode only toggles their
     * visibility.
     */
    private GuideContainerLinearLayout mNormalGuideContainer;

    private GuideContainerLinearLayout mArGuideContainer;

    private GuideContainerLinearLayout mSegmentGuideContainer;

    /**
     * Single-line message views created for weak GPS, far-away or yaw states. updateSingleTextView
     * shows the normal one in flag-1 mode and the AR one in flag-2 mode.
     */
    private AutoTextView mNormalSingleTextView;

    private ArAutoTextViewV2 mArSingleTextView;

    /**
     * GPS status icon. onGpsStatusChange sets the weak-signal image and onSimpleGuideInfoUpdate
     * sets the normal one; it is hidden and shown together with mFrameLayout.
     */
    private ImageView gpsStatus;

    /**
     * One popup shared by the POI guide (showPoiGuideLayout) and the indoor stair hint
     * (showPoiGuideLayout4Indoor). Each of the two rewrites the popup's child views before showing
     * it.
     */
    private View mPoiGuideLayout = null;

    /**
     * These child views are looked up again each time either popup opens. loadBigIcon writes to
     * them, so it only works after showPoiGuideLayout has filled them in.
     */
    private ImageView poiGuideBigIconIv;

    private View poiGuideLoading;

    private View poiGuideFailed;

    private ISubUiListener mSubUiListener = null;

    /**
     * Starts true. resume() clears it and pause() sets it. While it is true, the GPS dialog check
     * and the "reroute succeeded" guide-state events are skipped.
     */
    private boolean mIsPaused = true;

    /**
     * Countdown created by showQuitDialog only when firstExit is true. The dialog buttons finish
     * or cancel it whenever it exists.
     */
    private DialogTimer timer = null;

    private WNaviDialog mExitDialog;

    /**
     * Pixel width of the current route segment, taken from WSegmentBrowseUtil or computed from its
     * ratio. In this class it is only logged.
     */
    private int width = 0;

    /**
     * Segment view group. guidanceToSeg and onCompassInfoUpdate build a new one each time rather
     * than reuse the old one.
     */
    private MultiViewGroup mMultiViewGroup;

    private TextViewNormalGuide mTextViewNormalGuide;

    private TextViewArGuide mTextViewArGuide;

    /**
     * Exists only while the route-error report view is open. switchFromUgcToNormalMode destroys it
     * and sets it to null.
     */
    private RouteReportView mNaviRouteReportUI;

    /**
     * True while the report view is open. It makes onBackPressed forward to the report view and
     * stops a second open. initRouteReportBtn and switchFromUgcToNormalMode clear it.
     */
    private boolean isRouteErrorStatus = false;

    public IndoorBarWrapper mIndoorBarWrapper = null;

    /**
     * initNaviData replaces these with the arrays from WalkRouteReportParams. After each reroute,
     * updateNaviData appends one more start object to mStartInfos.
     */
    private JSONArray mStartInfos = new JSONArray();

    private JSONArray mEndInfos = new JSONArray();

    /**
     * First POI hit stored by searchPoiFirst. changeEndReRoute uses it as the new destination and
     * does nothing while it is null.
     */
    private PoiResult.Contents poiContent;

    private WBVoiceFullView mVoiceFullView;

    private WBVoiceView mVoiceView;

    private Page.PageStyle mPageStyle;

    /**
     * Created on the first opening of the report view and reused after that. It switches the page
     * style between white and black as the report panel's shadow changes.
     */
    private MyRouteReportUIShadowChangeListener mRouteReportUIShadowListener;

    /**
     * Pass-point strings from WalkRouteReportParams. updateNaviData reads entry i-1 for middle
     * route node i.
     */
    private ArrayList<String> viaPoints = new ArrayList<>();

    /**
     * Each delayed task is kept in a field so that scheduling it again first cancels the pending
     * copy. Without that, repeated triggers would queue duplicate runs.
     */
    private LooperTask mLoc3DCarTask;

    private LooperTask mLocCarTask;

    private LooperTask mArHintTask;

    private LooperTask mSwitchIndoorTask;

    LooperTask mArriveDestExitTask;

    /**
     * The sensor calibration layout starts as a ViewStub. showSensorAdjustLayout inflates it on
     * first use, and the stub's inflate listener then sets isAdjustLayouInflate.
     */
    private RelativeLayout mSensorAdjustLayout;

    private ViewStub mSensorAdjustLayoutStub;

    /**
     * Loaded in the constructor. The two alpha animations keep their final alpha after they end
     * because fillAfter is set.
     */
    Animation mArGuideCardEnterAnim;

    Animation mArEnterFirstAlphaAnim;

    Animation mArEnterSecondAlphaAnim;

    /**
     * Frame animation taken from the background of the calibration image. It is started on show
     * and stopped on hide.
     */
    private AnimationDrawable mSensorAdjustAnim;

    /**
     * AR indoor pop wrappers created in setupUI. mHandler moves both of them horizontally as the
     * device heading changes.
     */
    private ArIndoorPoiPopUiWrapperV2 mArIndoorPoiPopUiWrapperV2;

    private ArIndoorGuidePopUiWrapperV2 mArIndoorGuidePopUiWrapperV2;

    /**
     * Screen height divided by 135, used to turn heading degrees into pixel offsets. For example,
     * a 2160 px tall screen gives 16 px per degree.
     */
    private double pxPerDegressIndoorPoi;

    /**
     * Last "curSpeed" value from onSpeedUpdate, returned by getCurSpeed.
     */
    private float mCurSpeed;

    /**
     * Height cap in dp for the POI guide image, used by getPoiGuideViewHeight.
     */
    private static final int POI_GUIDE_VIEW_MAX_HEIGHT = 200;

    public static final String GUIDE_DEBUG = "guideDebug";

    /**
     * Created only when file logging is enabled, and drawn on top of the root view. showUiLog
     * appends to it, and release() drops it.
     */
    private TextView tvLog;

    /**
     * AR导航语音入口按钮
     */
    private ImageView mArXiaoduEntry;

    /**
     * Set by the stub's inflate listener, so showSensorAdjustLayout inflates the stub only once
     * and later just shows the layout.
     */
    private boolean isAdjustLayouInflate = false;

    /**
     * Reset to false by setupUI.
     */
    public boolean mEnterArCauseEntryTipFlag = false;

    /**
     * Stops the indoor stair popup from being set up again while it is already visible. Hiding it
     * clears the flag.
     */
    private boolean indoorPoiGuideShow = false;

    /**
     * True until the first back press. A 3000 ms task sets it back, so a second press exits
     * navigation only inside that window.
     */
    private boolean bFirstBackPress = true;

    /**
     * Created as the field initialiser runs, so it is bound to the looper of the thread that
     * constructs this controller. UIPanel receives it too.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SENSOR_UPDATE) {
                OrientationData data = (OrientationData) msg.obj;
                if (mArIndoorPoiPopUiWrapperV2 != null) {
                    // heading comes from the OrientationData. The pixel-per-degree factor turns
                    // heading changes into horizontal pop offsets.
                    mArIndoorPoiPopUiWrapperV2.moveArIndoorPop(data.heading, pxPerDegressIndoorPoi);
                }
                if (mArIndoorGuidePopUiWrapperV2 != null) {
                    mArIndoorGuidePopUiWrapperV2.moveArIndoorPop(data.heading, pxPerDegressIndoorPoi);
                }
            }
        }
    };

    /**
     * Registered with IndoorNaviManager in updateWalkOverlays. Only onArrive acts: it forwards the
     * status and message to the VPS wrapper when that wrapper exists.
     */
    private IndoorNaviManager.IndoorListener callBack = new IndoorNaviManager.IndoorListener() {
        @Override
        public void onArrive(int status, String message) {
            if (arVpsUiWrapper != null) {
                arVpsUiWrapper.doOnArrive(status, message);
            }
        }

        @Override
        public void onMatchFloor() {
        }

        @Override
        public void onNoMatchFloor() {
        }
    };

    /**
     * While the voice panel is active, the calorie layout is hidden and bit 8 of the NaviSettings
     * flags is set. Cancel, finish and stop all undo both changes.
     */
    WBVoiceCallback voiceCallback = new WBVoiceCallback() {
        @Override
        public void onCancel() {
            voiceModeHandle(View.VISIBLE);
            clearVoiceMultiMode();
        }

        @Override
        public void onFinsh() {
            voiceModeHandle(View.VISIBLE);
            clearVoiceMultiMode();
        }

        @Override
        public void onStart(boolean first) {
            voiceModeHandle(View.GONE);
            saveVoiceMultiMode();
        }

        @Override
        public void onStop() {
            voiceModeHandle(View.VISIBLE);
            clearVoiceMultiMode();
        }
    };

    /**
     * A status of "stop" is only logged. Any other non-empty status goes to guidanceToSeg, which
     * moves the current segment id by one only for "next" or "last".
     */
    TextViewNormalGuide.ViewListener mNormalGuideViewListener = new TextViewNormalGuide.ViewListener() {
        @Override
        public void finish(String status) {
            if (TextUtils.isEmpty(status)) {
                return;
            }
            if (status.equals("stop")) {
                FileLogger.logError("view listener", "stop");
            } else {
                FileLogger.logError("view listener", "finish");
                guidanceToSeg(status);
            }
        }
    };

    /**
     * Installed in resume() and removed in pause(). Map codes 257 and 259 reset locate mode 1 and
     * the map view, 258 sends the compass event, and 260 opens the scenery page. Gesture codes 517
     * and 519 send the drag-map event and then refresh the panel; 518 only refreshes it.
     */
    private TouchEventListener mTouchObserver = new TouchEventListener() {
        @Override
        public void updateTouchEvent(int type, int event, Object obj) {
            FileLogger.logError("yxh", "WalkUIController:type=" + type + ",event=" + event);
            if (type == TouchEventListener.TouchSourceCode.SOURCE_MAP) {
                switch (event) {
                    case 257:
                    case 259:
                        WNavigator.getInstance().getNaviMap().setLocateMode(1);
                        WNavigator.getInstance().getNaviMap().resetMapView();
                        break;
                    case 258:
                        WNavigator.getInstance().getGuideFSM().run("指南针点击");
                        break;
                    case 260:
                        poiObjClickForScenceView(obj);
                        ControlLogStatistics.getInstance().addLog("FootNaviPG.scenicSpotClick");
                        break;
                    default:
                        break;
                }
            } else if (type == TouchEventListener.TouchSourceCode.SOURCE_GESTURE) {
                switch (event) {
                    case 517:
                        WNavigator.getInstance().getGuideFSM().run("拖动地图");
                        updateUiPanel();
                        break;
                    case 518:
                        updateUiPanel();
                        break;
                    case 519:
                        WNavigator.getInstance().getGuideFSM().run("拖动地图");
                        updateUiPanel();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * When segment scrolling ends, the pending 3D-view task is cancelled and a new one is
     * scheduled with delay 10000. Each scroll therefore pushes the return to the 3D view further
     * back.
     */
    private MultiViewGroup.MultiViewGroupScrollListener multiViewGroupScrollListener = new MultiViewGroup.MultiViewGroupScrollListener() {
        @Override
        public void finish() {
            cancelLoc3DCar();
            autoLoc3DCar(10000);
        }
    };

    /**
     * Reads the platform "status_bar_height" dimen by name. It returns 0 when the context is null
     * or the resource id is not found.
     */
    public static int getStatusBarHeight(Context context){
        if (context == null) {
            return 0;
        }

        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public interface IndoorWifiCheckCallBack {
        void onWifiOpen(int whichType);

        void onCancel(int whichType);
    }

    /**
     * The constructor needs a live activity. It inflates the root view, loads animations and wires
     * the AR intro overlay. It also sends the hour-of-day statistic and schedules the overlay
     * rebuild. Panels and listeners are created later by ready().
     */
    public WalkUIControllerV2(Activity activity) {
        super();

        this.mActivity = activity;
        pxPerDegressIndoorPoi = ScreenUtil.getScreenHeight(activity)
                / 135.0;
        mRootView = mActivity.getLayoutInflater().inflate(
                R.layout.walk_nav_ui_v2, null);

        mArGuideCardEnterAnim = AnimationUtils.loadAnimation(activity, R.anim.ar_guide_enter);
        mArEnterFirstAlphaAnim = AnimationUtils.loadAnimation(activity, R.anim.ar_enter_first_alpha);
        mArEnterFirstAlphaAnim.setFillAfter(true);
        mArEnterSecondAlphaAnim = AnimationUtils.loadAnimation(activity, R.anim.ar_enter_second_alpha);
        mArEnterSecondAlphaAnim.setFillAfter(true);

        mNewArGuideLayout = (RelativeLayout) mRootView.findViewById(R.id.ar_guide_layout);
        // Returning true consumes every touch on the intro overlay, so the map and panels
        // underneath receive none while it is visible.
        mNewArGuideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mNewArGuideLayout.findViewById(R.id.start_navi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing "new_ar_guide_show" stops switchQuareToMode() from showing this intro
                // again. That method reads the key with a default of true.
                WNavigator.getInstance().getPreference().putBoolean("new_ar_guide_show", false);
                mNewArGuideLayout.setVisibility(View.GONE);
                if (arVpsUiWrapper != null) {
                    arVpsUiWrapper.doBeiginUse();
                }
            }
        });

        doTimezoneStatics();

        // Runs as a delayed task, so the VPS wrapper and the overlay lists are read when the task
        // runs, not now.
        updateWalkOverlays();

        // The on-screen log area is added only when file logging is enabled. showUiLog returns
        // early in the same case, so the two stay consistent.
        if (DevConfig.getInstance().isFileLogEnabled()) {
            // 调试时在界面上显示Log
            tvLog = new TextView(activity);
            tvLog.setTextColor(Color.RED);
            tvLog.setTextSize(18);
            ((ViewGroup) mRootView).addView(tvLog);
            tvLog.setText("--- Log area ---");
        }
    }

    private double mDistRatio;

    private double endPtDirect;

    /**
     * Stores in endPtDirect the clockwise angle of the end point around the start, measured from
     * the +Y axis. acos of dy/distance gives 0 to 180 degrees and the X test mirrors it into 180
     * to 360. For example, (0,0) to (10,0) gives acos(0) = 90; to (-10,0) gives 360-90 = 270; to
     * (0,10) gives 0.
     */
    private void caclAngle(Point start, Point end) {
        int startX = start.getIntX();
        int startY = start.getIntY();
        int endX = end.getIntX();
        int endY = end.getIntY();

        double c = Math.sqrt(Math.pow((endX - startX), 2)
                + Math.pow((endY - startY), 2));

        double asin = (double) (endY - startY) / c;

        double angle = 0;

        // Clamps the cosine into [-1, 1] so that floating-point rounding cannot push acos outside
        // its domain.
        if (asin < -1.0) {
            asin = -1.0;
        } else if (asin > 1.0) {
            asin = 1.0;
        }

        angle = Math.acos(asin);
        if (endX >= startX) {
            angle = Math.toDegrees(angle);
        } else {
            angle = 360 - Math.toDegrees(angle);
        }

        endPtDirect = angle;

        FileLogger.logDebugMessage("caclAngle:" + angle);
    }

    /**
     * Acts only while the page is resumed. It shows the GPS settings dialog when GPS is off and
     * dismisses it when GPS is on.
     */
    private void checkShowGpsDialog() {
        if (!mIsPaused) {
            boolean gpsEnable = WNavigator.getInstance().getLocationManager().isGpsEnabled();
            if (!gpsEnable) {
                showGPSSettingDialog();
            } else {
                dismissGPSSettingDialog();
            }
        }
    }

    /**
     * Clears only the bit with value 8 in the NaviSettings flags and leaves the other bits as they
     * were. saveVoiceMultiMode sets the same bit.
     */
    private void clearVoiceMultiMode() {
        int flags = NaviSettings.getInstance().getFlags();
        flags &= ~8;
        NaviSettings.getInstance().setFlags(flags);
    }

    /**
     * Failures are swallowed. The reference is dropped only while the activity is alive, so a
     * finishing activity keeps the old dialog object.
     */
    private void dismissGPSSettingDialog() {
        try {
            if (mGPSSettingDialog != null) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    if (mGPSSettingDialog.isShowing()) {
                        mGPSSettingDialog.dismiss();
                    }
                    mGPSSettingDialog = null;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 退出时统计距离完成度
     */
    private void doDisRatioStaticsWhenQuit() {
        // 距离完成度
        int doneRatio = (int) (mDistRatio * 100);
        // 步行过程中距离完成度统计
        try {
            // Sends three exit statistics. First, mDistRatio*100 truncated to an int is bucketed:
            // [0,30)→0, [30,50)→1, [50,80)→2, [80,100]→3; a value outside 0 to 100 sends no
            // "ratio" key. For example, 0.456 gives 45, which is bucket 1.
            JSONObject jsonObject = new JSONObject();
            if (doneRatio >= 0 && doneRatio < 30) {
                jsonObject.put("ratio", 0);
            } else if (doneRatio >= 30 && doneRatio < 50) {
                jsonObject.put("ratio", 1);
            } else if (doneRatio >= 50 && doneRatio < 80) {
                jsonObject.put("ratio", 2);
            } else if (doneRatio >= 80 && doneRatio <= 100) {
                jsonObject.put("ratio", 3);
            }

            // 三层标识数据
            jsonObject.put("three_idx", IndexReporter.getInstance().serialize());

            FootStatistics.getInstance().sendFootEventWithJson(
                    "FootNaviPG.realDisAndTotalDisRatio", jsonObject);
        } catch (Exception e) {
        }
        // 距离区间统计
        int level = -1;
        // Buckets the walked distance mAddDist. For example, 350 falls in bucket 2. If mAddDist is
        // still -1 because no speed update arrived, level stays -1.
        if (mAddDist >= 0 && mAddDist <= 100) {
            level = 0; // 0~100
        } else if (mAddDist > 100 && mAddDist <= 300) {
            level = 1; // 100~300
        } else if (mAddDist > 300 && mAddDist <= 500) {
            level = 2; // 300~500
        } else if (mAddDist > 500 && mAddDist <= 1000) {
            level = 3; // 500~1000
        } else if (mAddDist > 1000 && mAddDist <= 2000) {
            level = 4; // 1000～2000
        } else if (mAddDist > 2000 && mAddDist <= 5000) {
            level = 5; // 2000～5000
        } else if (mAddDist > 5000 && mAddDist <= 10000) {
            level = 6; // 5000～10000
        } else if (mAddDist > 10000) {
            level = 7; // 10000以上
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("distance", level);
            FootStatistics.getInstance().sendFootEventWithJson(
                    "FootNaviPG.navDistance", jsonObject);
        } catch (Exception e) {
        }

        // 实时导航距离统计
        try {
            // The third event carries the raw walked distance together with the index-reporter
            // data.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("distance", mAddDist);
            jsonObject.put("three_idx", IndexReporter.getInstance().serialize());
            FootStatistics.getInstance().sendFootEventWithJson(
                    "FootNaviPG.rlNavDis", jsonObject);
        } catch (Exception e) {
        }
    }

    // 时区数据统计
    private void doTimezoneStatics() {

        // Reports the current local hour (0 to 23) once, from the constructor.
        Time t = new Time();
        t.setToNow();
        int hour = t.hour;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("time", hour);
            FootStatistics.getInstance().sendFootEventWithJson(
                    "FootNaviPG.timezone", jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * Wraps the message in a font tag with the given colour and inserts both as they are. For
     * example, ("#3385ff", "点击重试") gives <font color = #3385ff>点击重试</font>, which Html.fromHtml
     * then renders.
     */
    public static String formatTextToHtml(String color, String message) {
        StringBuilder sb = new StringBuilder();
        sb.append("<font color = " + color + ">");
        sb.append(message);
        sb.append("</font>");

        return sb.toString();
    }

    /**
     * Screen width / 2.7, capped at the AR maximum in dp, minus the status bar height. For
     * example, 1080 px gives 400; with a cap above that and a 63 px status bar, the result is 337.
     */
    private int getGuidanceArViewHeight() {
        int recommandHeight = (int) (ScreenUtil.getScreenWidth(mActivity)
                / 2.7);
        int maxHeight = ScreenUtil.dip2px(this.mActivity,
                ScreenUtil.AR_GUIDE_MAX_HEIGHT);
        recommandHeight = recommandHeight > maxHeight ? maxHeight
                : recommandHeight;
        return recommandHeight
                - getStatusBarHeight(mActivity);
    }

    /**
     * Screen width / 2.9, capped at the normal maximum in dp. For example, 1080 px gives 372
     * unless the cap is lower.
     */
    private int getGuidanceNormalViewHeight() {
        int recommandHeight = (int) (ScreenUtil.getScreenWidth(mActivity)
                / 2.9);
        int maxHeight = ScreenUtil.dip2px(this.mActivity, ScreenUtil.NORMAL_GUIDE_MAX_HEIGHT);
        return recommandHeight > maxHeight ? maxHeight : recommandHeight;
    }

    /**
     * Screen width minus two 10 dp margins, divided by the model's scale, capped at 200 dp. For
     * example, at density 3 with 1080 px and scale 2: (1080-60)/2 = 510, under the 600 px cap.
     */
    private int getPoiGuideViewHeight(PoiGuideInfo model) {
        int reCommendHeight = (int) ((ScreenUtil.getScreenWidth(mActivity) - ScreenUtil
                .dip2px(mActivity, 10) * 2) / model.getScale());
        return reCommendHeight > ScreenUtil.dip2px(mActivity,
                POI_GUIDE_VIEW_MAX_HEIGHT) ? ScreenUtil.dip2px(mActivity,
                POI_GUIDE_VIEW_MAX_HEIGHT) : reCommendHeight;
    }

    /**
     * Reads the cached protobuf result stored under key 9 in SearchResolver and casts it. It
     * returns whatever is cached there, including null.
     */
    public static WalkPlan getWalkPlan() {
        return (WalkPlan) SearchResolver.getInstance().queryMessageLiteResult(9);
    }

    /**
     * 引导区切换到分段详情
     *
     * @param status
     */
    private void guidanceToSeg(String status) {
        // Switches the guide area to segment browsing. It shows the segment container, sets the
        // browse mode, sends the FSM event and enters segment browse in the engine. It then clears
        // mFrameLayout, moves the current segment id by one for "next" or "last", and mounts a new
        // MultiViewGroup. Any failure is only printed.
        try {
            if (mSegmentGuideContainer != null) {
                mSegmentGuideContainer.setVisibility(View.VISIBLE);
            }
            FootStatistics.getInstance().sendFootEvent(
                    "FootNaviPG.segment");
            WSegmentBrowseUtil
                    .setRouteShowMode(WRouteShowMode.GUIDING_TO_SEGMENTBROWSE);
            WNavigator.getInstance().getGuideFSM().run("强诱导转到分段");

            WNavigator.getInstance().getNaviGuidance().enterSegmentBrowse();
            // 移除详情区页面
            mFrameLayout.removeAllViews();

            if (mUiPanel != null)
                mUiPanel.setOverviewView(false);

            // 获取curId
            int curId = WSegmentBrowseUtil.getCurUid();

            // 强诱导中的滑动
            if (status.equals("next")) {
                FileLogger.logError("chang view", "next");
                // The shared current id is changed before the new MultiViewGroup is built, so the
                // new group is created after the id has moved.
                curId++;
                WSegmentBrowseUtil.setCurUid(curId);
            } else if (status.equals("last")) {
                FileLogger.logError("chang view", "last");
                curId--;

                WSegmentBrowseUtil.setCurUid(curId);
            }

            if (mSegmentGuideContainer != null) {
                mFrameLayout.addView(mSegmentGuideContainer);
            }

            // A new group is made on every call. Its scroll listener reschedules the automatic
            // return to the 3D view.
            mMultiViewGroup = new MultiViewGroup(mActivity, this);
            mMultiViewGroup.setScrollListener(multiViewGroupScrollListener);
            if (mMultiViewGroup != null) {
                if (mSegmentGuideContainer != null) {
                    mSegmentGuideContainer.removeAllViews();
                    mSegmentGuideContainer.addView(mMultiViewGroup);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the guided floor changes. It hides the stair popup and clears hasShowHint so
     * that a stair on the new floor can prompt again.
     */
    private void handleFloorChange() {
        showPoiGuideLayout4Indoor(false, -1);
        hasShowHint = false;
    }

    private long lastTimeStamp = 0L;

    /**
     * With newMode true it only starts the timer. Otherwise it reports the seconds since the last
     * start under the mode whose flag is set now, then restarts the timer. For example, 95,400 ms
     * elapsed reports 95.
     */
    private void handleStayTimeStatics(int currentMode, boolean newMode) {
        if (newMode) {
            lastTimeStamp = System.currentTimeMillis();
        } else {
            long cTimeStamp = System.currentTimeMillis();
            int staty = (int) (cTimeStamp - lastTimeStamp) / 1000;
            try {
                JSONObject jsonObject = new JSONObject();
                if (NaviSettings.getInstance().isFlag2Set()) {
                    jsonObject.put("duration", staty);
                    FootStatistics.getInstance()
                            .sendFootEventWithJson(
                                    "FootNaviPG.normalStayTime",
                                    jsonObject);
                    FileLogger.logDebugMessage("stay:normalStayTime" + staty);
                } else if (NaviSettings.getInstance().isFlag1Set()) {
                    jsonObject.put("duration", staty);
                    FootStatistics.getInstance().sendFootEventWithJson(
                            "FootNaviPG.arStayTime", jsonObject);
                    FileLogger.logDebugMessage("stay:arStayTime" + staty);
                }
            } catch (Exception e) {
            }
            lastTimeStamp = cTimeStamp;
        }
    }

    /**
     * Fills the start, end and via-point data from the current walk plan and route index. ready()
     * calls it before the UI is built.
     */
    private void initNaviData() {
        // 解析行程起终点数据
        WalkRouteReportParams
                .fillRouteInfo(WNavigator.getInstance().getWalkPlan(), WNavigator.getInstance().getRouteIndex());

        mStartInfos = WalkRouteReportParams.getStartInfos();
        mEndInfos = WalkRouteReportParams.getEndInfos();
        viaPoints = WalkRouteReportParams.getPassPoints();
        FileLogger.logError("yxh:" + getClass().getSimpleName(), "mStartInfos=" + mStartInfos + ",mEndInfos=" + mEndInfos);
    }

    /**
     * 初始化或更新步行引导区
     */
    private void initOrUpdateGuideScrollView() {
        // Builds the guide views when the normal guide view is missing or detached; otherwise it
        // only refreshes their text. When building, it clears mFrameLayout, creates the normal and
        // AR guide views, mounts each in its container, and sets the mode so the next guidance
        // update is accepted.
        if (mFrameLayout == null) {
            return;
        }
        // 引导视图未挂载时重建
        boolean bInit = true;
        if (mTextViewNormalGuide != null && mTextViewNormalGuide.isAttached()) {
            bInit = false;
        }
        if (bInit) {
            mFrameLayout.removeAllViews();
            // 详情区
            mTextViewNormalGuide = new TextViewNormalGuide(mActivity, 1);
            if (mNormalGuideViewListener != null) {
                mTextViewNormalGuide.registListener(mNormalGuideViewListener);
            }
            if (mNormalGuideContainer != null) {
                mNormalGuideContainer.removeAllViews();
                mNormalGuideContainer.addView(mTextViewNormalGuide);
            }

            mTextViewArGuide = new TextViewArGuide(mActivity, 1);
            if (mArGuideContainer != null) {
                mArGuideContainer.removeAllViews();
                mArGuideContainer.addView(mTextViewArGuide);
            }
            if (mArGuideContainer != null) {
                mFrameLayout.addView(mArGuideContainer);
            }
            if (mNormalGuideContainer != null) {
                // Reuses the container's existing FrameLayout params and adds 20 px side margins
                // before the container is added to the frame.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mNormalGuideContainer
                        .getLayoutParams();
                params.setMargins(20, 0, 20, 0);
                mNormalGuideContainer.setLayoutParams(params);
                mFrameLayout.addView(mNormalGuideContainer);
            }
            // With REFRESH_GUIDANCE set, onSimpleGuideInfoUpdate accepts the next segment id even
            // if it differs from the current one.
            WSegmentBrowseUtil
                    .setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);
        } else {
            // 更新引导区
            width = WSegmentBrowseUtil.getCurRouteWidth();
            FileLogger.logError("xxxx", "1 setwidth:" + width);
            if (mTextViewNormalGuide != null) {
                WalkPlan walkPlan = getWalkPlan();
                String mLocStreet = WNavigator.getInstance().getNaviGuidance().getCurrentRoadName();
                // Text is written only when a walk plan exists and a road name is known. It reads
                // like "当前所在:road   目的地:end", skips a literal "null" road, and is given to both
                // guide views.
                if (walkPlan != null && !TextUtils.isEmpty(mLocStreet)) {
                    StringBuilder sb = new StringBuilder();
                    if (!TextUtils.isEmpty(mLocStreet)
                            && !TextUtils.equals(mLocStreet, "null")) {
                        sb.append("当前所在" + ":" + mLocStreet + "   ");
                    }
                    String endName = RouteDataHolder.getEndName(walkPlan);
                    if (!TextUtils.isEmpty(endName)) {
                        sb.append("目的地" + ":" + endName);
                    }
                    mTextViewArGuide.updateGuideText(sb.toString());
                    mTextViewNormalGuide.updateGuideText(sb.toString());
                }
            }
        }
    }

    /* 初始化引导信息 */
    private void initRouteGuideInfo() {
        // Shows the UI panel. Both onRoutePlanSuccess and initFirstRGInfo lead here.
        if (mUiPanel != null) {
            mUiPanel.show();
        }

    }

    /**
     * Always closes the POI popup, ends voice when flag 8 is set and disables wake-up. It opens
     * the report view only on the first press in flag-1 mode: it hides the report button and the
     * guide area, switches the panel to its report mode and builds the report view with the
     * foot-page source and process 2.
     */
    private void initRouteReportBtn() {
        isRouteErrorStatus = false;
        mReportErrorIB = mRootView.findViewById(R.id.navi_report_error);

        mReportErrorIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭poi图层
                showPoiGuideLayout(false);
                if (NaviSettings.getInstance().isFlag8Set()) {
                    VoiceController.getInstance().finishVoice();
                }
                VoiceWakeUpManager.getInstance().setEnable(false);
                // 首次进入纠错界面
                if (!isRouteErrorStatus
                        && NaviSettings.getInstance().isFlag1Set()) {
                    isRouteErrorStatus = true;
                    mReportErrorIB.setVisibility(View.GONE);

                    if (mFrameLayout != null&&gpsStatus!=null) {
                        mFrameLayout.setVisibility(View.GONE);
                        gpsStatus.setVisibility(View.GONE);
                    }

                    if (mUiPanel != null) {
                        mUiPanel.switchToUgcMode(true);
                    }
                    // 打开步行纠错View
                    RouteReportPanelView.PageType pageType = RouteReportPanelView.PageType.FOOT_PAGE;
                    mRootView.findViewById(R.id.walk_route_error_report_root).setVisibility(View.VISIBLE);
                    Bundle naviParams = new Bundle();
                    naviParams.putInt(
                            "intent_source",
                            pageType.ordinal());
                    naviParams.putInt(
                            "navi_process",
                            2);

                    mNaviRouteReportUI = new RouteReportView(
                            WalkUIControllerV2.this, mActivity,
                            (RelativeLayout) mRootView
                                    .findViewById(R.id.walk_route_error_report_root),
                            naviParams);

                    if (mRouteReportUIShadowListener == null) {
                        mRouteReportUIShadowListener = new MyRouteReportUIShadowChangeListener();
                    }
                    // The page style is set to black before the status bar is repainted to match,
                    // and the shadow listener is handed to the report view so it can switch the
                    // style back later.
                    setPageStyle(Page.PageStyle.BLACK);
                    StatusBarUtil.applyStatusBar(true, TaskManagerFactory
                                    .getTaskManager().getContainerActivity(),
                            StatusBarUtil.getFallbackBackgroundColor(true), Page.PageStyle.BLACK);
                    mNaviRouteReportUI
                            .onDataUpdate(mRouteReportUIShadowListener);

                    FootStatistics.getInstance().sendFootEvent(
                            "FootNaviPG.ErrorBtnPressed");
                }
            }
        });

    }

    /**
     * Only registers the inflate listener. The stub itself is inflated the first time
     * showSensorAdjustLayout runs.
     */
    private void initSensorAdjustLayout() {
        mSensorAdjustLayoutStub = (ViewStub) mRootView
                .findViewById(R.id.sensor_adjust_layout_stub);
        if (mSensorAdjustLayoutStub != null) {
            mSensorAdjustLayoutStub
                    .setOnInflateListener(new ViewStub.OnInflateListener() {

                        @Override
                        public void onInflate(ViewStub stub, View inflated) {
                            isAdjustLayouInflate = true;
                        }
                    });
        }
    }

    /**
     * Shows the loading view and starts the download. The callback posts a looper task that
     * touches the views: a null result shows the failed view with its retry link, and a bitmap is
     * shown and reported as a success with the POI uid.
     */
    private void loadBigIcon(final PoiGuideInfo model) {
        poiGuideLoading.setVisibility(View.VISIBLE);
        poiGuideFailed.setVisibility(View.GONE);
        model.loadBigIcon(new PoiGuideInfo.DownloadCallback() {
            @Override
            public void onDownload(final Object object) {
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                        new LooperTask() {
                            @Override
                            public void run() {
                                if (object == null) {
                                    poiGuideFailed.setVisibility(View.VISIBLE);
                                    poiGuideBigIconIv.setVisibility(View.GONE);
                                    poiGuideLoading.setVisibility(View.GONE);
                                } else {
                                    Bitmap bitmap = (Bitmap) object;
                                    poiGuideBigIconIv.setImageBitmap(bitmap);
                                    poiGuideBigIconIv.setVisibility(View.VISIBLE);
                                    poiGuideFailed.setVisibility(View.GONE);
                                    poiGuideLoading.setVisibility(View.GONE);
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("uid", model.getUid());
                                        FootStatistics.getInstance()
                                                .sendFootEventWithJson(
                                                        "FootNaviPG.gPFaShSuc",
                                                        jsonObject);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }, ScheduleConfig.forData());
            }
        });

    }

    // 构造RouteMessageModel
    private WRouteMessageModel makeRouteMessageModel(int curId, Bundle data) {
        // Sets the shared current id first, then copies the known Bundle keys into a new model and
        // checks for the stair hint. For the final id, the step length and remaining width are
        // forced to 20. Otherwise the length comes from nParagraphLength, and the remaining width
        // is nRemainDist, less 1 when it equals the length; for example 50/50 gives 49 and 50/30
        // gives 30.
        WSegmentBrowseUtil.setCurUid(curId);
        WRouteMessageModel model = new WRouteMessageModel();
        model.setUid(data.getInt("uid"));
        model.setGuideTexts(GuideUtility.getGuideText(data,
                "walk"));
        StringBuilder builder = new StringBuilder();
        if (data.containsKey("enGuideType"))
            model.setEnGuideType((Integer) data.get("enGuideType"));

        if (data.containsKey("nDistance2GP")) {
            model.setDistanceGP((Integer) data.get("nDistance2GP"));
            builder.append("nextdis:");
            builder.append(model.getDistanceGP() + "\n");
        }
        if (data.containsKey("usGuideText")) {
            model.setGuideText(data.getString("usGuideText"));
        }

        if (data.containsKey("enSpliceType"))
            model.setEnSpliceType((Integer) data.get("enSpliceType"));

        if (data.containsKey("maneuverKind")) {
            int guideKind = (Integer) data.get("maneuverKind");
            model.setGuideType(guideKind);
            builder.append("guide:");
            builder.append(guideKind + "\n");
            SwitchableLog.info(GUIDE_DEBUG, "dissss:" + builder.toString());
        }

        showStairHintDlg(model);

        if (curId == WSegmentBrowseUtil.getFinalId()) {
            model.setStepLength(20);
            WSegmentBrowseUtil.setRemainWidth(20);
        } else if (data.containsKey("nParagraphLength")) {
            model.setStepLength(data.getInt("nParagraphLength"));
            FileLogger.logError(GUIDE_DEBUG, "wroutemessagemodel"
                    + model.toString());
            if (data.containsKey("nRemainDist")) {
                if (data.getInt("nRemainDist") == data.getInt("nParagraphLength")) {
                    WSegmentBrowseUtil.setRemainWidth(data
                            .getInt("nRemainDist") - 1);
                } else {
                    WSegmentBrowseUtil.setRemainWidth(data.getInt("nRemainDist"));
                }
            }
        }
        return model;
    }

    // 取消GPS设置，退出导航
    private void quitNavWhenCancelGPSSetting() {
        // Clears segment state, shows the exit toast while the activity exists, then quits without
        // the arrived flag.
        WSegmentBrowseUtil.clean();
        if (mActivity != null) {
            TipTool.onCreateToastDialog(mActivity, mActivity.getResources().getString(R.string.walk_exit_navi));
        }
        quitNavWhenConfirm();
    }

    /**
     * 注册导航类回调
     */
    private void registerGuiderInfo() {
        // Registers this controller as route listener, guide and route listener, and GPS listener.
        // unRegisterGuiderInfo removes the same four in the same order.
        WNavigator.getInstance().getRoutePlaner().setRouteListener(this);
        WNavigator.getInstance().getRouteGuider().addGuideListener(this);
        WNavigator.getInstance().getRouteGuider().addRouteListener(this);
        WNavigator.getInstance().getLocationManager().addGpsListener(this);
    }

    /**
     * Runs on every resume. It registers the voice view found inside the full voice layout and
     * gives it voiceCallback, and gives the full layout the guide frame to swap against.
     */
    private void registerVoiceView() {
        WBVoiceFullView voiceFullView = (WBVoiceFullView) mRootView
                .findViewById(R.id.voice_full_linear_layout);
        mVoiceView = (WBVoiceView) voiceFullView
                .findViewById(R.id.voice_view_layout);
        voiceFullView.setOriginGuideView(mFrameLayout);
        VoiceUIController.getInstance().registWBNaviViewController(mVoiceView);
        mVoiceView.setWBVoiceCallback(voiceCallback);
    }

    /**
     * Sets the bit with value 8 in the NaviSettings flags while voice input is active.
     * clearVoiceMultiMode removes it.
     */
    private void saveVoiceMultiMode() {
        int flags = NaviSettings.getInstance().getFlags();
        flags |= 8;
        NaviSettings.getInstance().setFlags(flags);
    }

    /**
     * 设定步行导航界面布局
     */
    private void setupUI() {
        // Resets the AR entry flags and stamps mEnterNavTime. onMatchRouteInfo waits at least 15
        // seconds from this stamp before showing the AR entry tip.
        mEnterArCauseEntryTipFlag = false;
        hasShowEntryTip = false;
        hasEnterAr = false;
        hasFaraway = false;
        mEnterNavTime = System.currentTimeMillis();

        // The indoor test panel exists only with debug logging on. switchQuareToMode() checks for
        // null before linking it.
        if (FeatureFlags.debugLog) {
            indoorTestWrapper = new IndoorTestWrapper((ViewGroup) mRootView);
        }
        // The NPC test panel attaches itself to the root view; no reference is kept.
        new ArNpcTestWrapper((ViewGroup) mRootView);
        arBottomBarWrapper = new ArBottomBarWrapperV2((ViewGroup) mRootView, this);
        // Choosing a floor in the indoor bar switches the indoor map to that floor and building
        // with the true flag. The open-API callback is ignored.
        mIndoorBarWrapper = new IndoorBarWrapper((LinearLayout) mRootView.findViewById(R.id.indoor_bar_layout), mActivity, new IndoorBarWrapper.IndoorBarWrapperCallBack() {
            @Override
            public void onFloorChanged(String currentFloor, String barViewBid) {
                IndoorMapHelper.switchIndoorMap(currentFloor, barViewBid, true);
            }

            @Override
            public void onBarBOpenApi(String id) {
            }
        }, 1);

        mUiPanel = new UIPanel(mActivity, WalkUIControllerV2.this,
                mRootView, mHandler);

        // The screen width is stored in WSegmentBrowseUtil, and onSimpleGuideInfoUpdate multiplies
        // it by the route ratio.
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WSegmentBrowseUtil.mScreenWidth = dm.widthPixels;

        FileLogger.logError("walk engine", "screen width"
                + WSegmentBrowseUtil.mScreenWidth);

        gpsStatus = (ImageView) mRootView.findViewById(R.id.status_imageview);
        mGuidePanelContainer = (mRootView.findViewById(R.id.header_expanded_container));

        mFrameLayout = (FrameLayout) mRootView.findViewById(R.id.frame_layout);
        mFrameLayout.setMinimumHeight(getGuidanceNormalViewHeight());
        mNormalGuideContainer = (GuideContainerLinearLayout) mRootView
                .findViewById(R.id.normal_guide_container);
        mArGuideContainer = (GuideContainerLinearLayout) mRootView
                .findViewById(R.id.ar_guide_container);
        mSegmentGuideContainer = (GuideContainerLinearLayout) mRootView
                .findViewById(R.id.segment_guide_container);
        mPoiGuideLayout = mRootView.findViewById(R.id.poi_guide_layout);
        mRootView.findViewById(R.id.poi_guide_content);

        mVoiceFullView = (WBVoiceFullView) mRootView
                .findViewById(R.id.voice_full_linear_layout);
        mPoiGuideLayout.findViewById(R.id.poi_guide_close_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPoiGuideLayout(false);
                    }
                });

        mPoiGuideLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SwitchableLog.debug("testpoi", "；PoiGuideLayout点击");
            }
        });

        // The remaining-time text stays hidden until the remain bundle carries a distance or time
        // key.
        mUiPanel.getNormalRemainTv().setVisibility(View.INVISIBLE);
        mCalorieAnimateLayout = mRootView.findViewById(R.id.calories_layout);

        /*  语音唤起入口 */
        mArXiaoduEntry = (ImageView) mRootView.findViewById(R.id.ar_xiaodu_btn);

        // Starts a voice session with a greeting and the current page description, hides the entry
        // button and reports the click.
        mArXiaoduEntry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("desc", VoiceController.getInstance().getPageInfo());
                bundle.putBoolean("first_in", VoiceController.getInstance().firstIn);
                bundle.putString("playText", "您好");
                VoiceController.getInstance().initListeners();
                VoiceController.getInstance().startVoice(bundle, true);

                mArXiaoduEntry.setVisibility(View.INVISIBLE);
                FootStatistics.getInstance().sendFootEvent(
                        "FootNaviPG.voiceBtnClick");
            }
        });

        // Bundle.getInt returns 0 for a missing key, so the remaining text is still written when
        // only one of "time" and "distance" is present.
        Bundle data = WNavigator.getInstance().getRemainInfoBundle();
        if (data != null) {
            if (data.containsKey("distance") || data.containsKey("time")) {
                mUiPanel.getNormalRemainTv().setVisibility(View.VISIBLE);
            }

            RouteRemainInfo.getInstance().update(data.getInt("time"),
                    data.getInt("distance"));
            String timeText = RouteRemainInfo.getInstance().getTimeText()
                    + " ";
            String distanceText = RouteRemainInfo.getInstance().getDistanceText()
                    + " ";
            mUiPanel.getNormalRemainTv().setText("剩余：" + timeText + distanceText);
        }
        // Caps characters per guide line from the screen measurement, so guide text wraps to fit.
        GuideUtility.setMaxCharNumPerGuideLine(WSegmentBrowseUtil
                .getMaxCharNumPerGuideLine(mActivity));
        showUiLog("---- UI LOG ");
        initRouteReportBtn();
        // The indoor POI pop is hidden unless flag 4 is set. The bottom bar gets a reference to it
        // so the two can coordinate.
        mArIndoorPoiPopUiWrapperV2 = new ArIndoorPoiPopUiWrapperV2(mActivity, (ViewGroup) mRootView, this);
        mArIndoorPoiPopUiWrapperV2.initView();
        if (!NaviSettings.getInstance().isFlag4Set()) {
            mArIndoorPoiPopUiWrapperV2.hide();
        }
        mArIndoorGuidePopUiWrapperV2 = new ArIndoorGuidePopUiWrapperV2(mActivity, (ViewGroup) mRootView, this);
        mArIndoorGuidePopUiWrapperV2.initView();

        arBottomBarWrapper.setArIndoorPoiPopUiWrapperV2(mArIndoorPoiPopUiWrapperV2);
        initSensorAdjustLayout();

        // updateTopHint and updateTopHintByText use mTopHint without a null check, so they must
        // run only after setupUI.
        mTopHint = (TextView) mRootView
                .findViewById(R.id.walk_nav_top_hint);
        mMidHint = (TextView) mRootView.findViewById(R.id.walk_nav_mid_hint);
    }

    /**
     * 显示GPSSetting Dialog
     */
    private void showGPSSettingDialog() {

        // Builds the dialog once. The first button opens the system location settings; the second
        // button and cancelling both quit navigation. Any failure while building or showing is
        // swallowed.
        if (mActivity == null) {
            return;
        }

        try {
            if (mGPSSettingDialog == null) {
                mGPSSettingDialog = new WNaviDialog(mActivity)
                        .setTitleText(
                                mActivity.getResources()
                                        .getString(R.string.walk_qiut_hint))
                        .setContentMessage(
                                mActivity
                                        .getResources()
                                        .getString(
                                                R.string.walk_place_start_gps_setting))
                        .setFirstBtnText(
                                mActivity
                                        .getResources()
                                        .getString(R.string.walk_place_go_setting))
                        .setFirstBtnTextColorHighLight()
                        .setOnFirstBtnClickListener(
                                new WNaviDialog.OnNaviClickListener() {
                                    @Override
                                    public void onClick() {
                                        // 跳转设置界面
                                        try {
                                            Intent intent = new Intent(
                                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            // If no activity can handle the settings intent, the
                                            // exception leads to a toast instead.
                                            mActivity.startActivity(intent);
                                        } catch (Exception e) {
                                            // 跳转设置界面异常
                                            if (mActivity != null) {
                                                TipTool.onCreateToastDialog(
                                                        mActivity,
                                                        mActivity
                                                                .getResources()
                                                                .getString(
                                                                        R.string.walk_place_turn_on_gps_setting));
                                            }
                                        }
                                    }
                                })
                        .setSecondBtnText(
                                mActivity
                                        .getResources()
                                        .getString(
                                                R.string.walk_place_dialog_cancel))
                        .setOnSecondBtnClickListener(
                                new WNaviDialog.OnNaviClickListener() {
                                    @Override
                                    public void onClick() {
                                        quitNavWhenCancelGPSSetting();
                                    }
                                });
                mGPSSettingDialog
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                quitNavWhenCancelGPSSetting();
                            }
                        });
            }

            if (mActivity != null && !mActivity.isFinishing()) {
                mGPSSettingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    private LooperTask mTipHideTask = null;

    private boolean hasShowHint = false;

    /**
     * Acts only for guide types 59, 60 and 61 within distance 5 of the guide point, and once per
     * floor through hasShowHint. In flag-1 mode it shows the stair popup and hides it after 5000.
     * hasShowHint is set even in other modes.
     */
    private void showStairHintDlg(WRouteMessageModel model) {
        // 显示楼梯提示
        int type = model.getGuideType();
        SwitchableLog.info(ArVpsUiWrapper.TAG, "type:" + type + "dis:"
                + model.getDistanceGP());
        if ((type == 59 || type == 60 || type == 61)
                && model.getDistanceGP() <= 5) {
            if (hasShowHint) {
                return;
            }
            if (NaviSettings.getInstance().isFlag1Set()) {
                showPoiGuideLayout4Indoor(true, type);
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                        new LooperTask(5000) {
                            @Override
                            public void run() {
                                showPoiGuideLayout4Indoor(false, -1);
                            }
                        }, ScheduleConfig.forData());
            }
            hasShowHint = true;
        }
    }

    /**
     * Keeps the page style and status bar in step with the report panel: shadow status 1 gives
     * white, 0 gives black, and other values change nothing. When the report UI finishes, a
     * PageStyleEvent is posted.
     */
    public class MyRouteReportUIShadowChangeListener implements
            RouteReportPanelView.RouteReportListener {

        @Override
        public void onRouteReportUiFinnish() {
            BMEventBus.getInstance().post(new PageStyleEvent());
        }

        @Override
        public void onShadowChange(int status) {
            if (status == 1) {
                setPageStyle(Page.PageStyle.WHITE);
                StatusBarUtil.applyStatusBar(true, TaskManagerFactory
                                .getTaskManager().getContainerActivity(),
                        StatusBarUtil.getFallbackBackgroundColor(true), Page.PageStyle.WHITE);
            } else if (status == 0) {
                setPageStyle(Page.PageStyle.BLACK);
                StatusBarUtil.applyStatusBar(true, TaskManagerFactory
                                .getTaskManager().getContainerActivity(),
                        StatusBarUtil.getFallbackBackgroundColor(true), Page.PageStyle.BLACK);
            }
        }
    }

    /**
     * 根据模式切换引导图层高度
     */
    private void switchUIByMode(int UIMode, boolean anim) {
        // Resizes the guide frame and header below the search box for the current mode. Flag 2
        // uses the AR height; otherwise the normal height is used and the voice entry button is
        // hidden. The header is always the frame height plus the status bar height.
        if (mFrameLayout != null) {
            if (NaviSettings.getInstance().isFlag2Set()) {
                RelativeLayout.LayoutParams mFrameLayoutLay = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        getGuidanceArViewHeight());
                mFrameLayoutLay.addRule(RelativeLayout.BELOW,
                        R.id.location_entry_search_box);
                mFrameLayout.setLayoutParams(mFrameLayoutLay);

                RelativeLayout.LayoutParams mGuidePanelContainerLay = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        getGuidanceArViewHeight() + getStatusBarHeight(mActivity));
                mGuidePanelContainerLay.addRule(RelativeLayout.BELOW,
                        R.id.location_entry_search_box);
                mGuidePanelContainer.setLayoutParams(mGuidePanelContainerLay);

                mFrameLayout.setBackgroundResource(R.drawable.scenic_spot_bg);

            } else {
                mArXiaoduEntry.setVisibility(View.GONE);
                RelativeLayout.LayoutParams mFrameLayoutLay = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        getGuidanceNormalViewHeight());
                mFrameLayoutLay.addRule(RelativeLayout.BELOW,
                        R.id.location_entry_search_box);
                mFrameLayout.setLayoutParams(mFrameLayoutLay);
                RelativeLayout.LayoutParams mGuidePanelContainerLay = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        getGuidanceNormalViewHeight() + getStatusBarHeight(mActivity));
                mGuidePanelContainerLay.addRule(RelativeLayout.BELOW,
                        R.id.location_entry_search_box);
                mGuidePanelContainer.setLayoutParams(mGuidePanelContainerLay);
                mGuidePanelContainer.setBackgroundColor(0);
                mFrameLayout.setPadding(0, 0, 0, 0);
                mFrameLayout.setBackgroundResource(R.drawable.ar_guide_bg);
            }
        }
        if (mNormalGuideContainer != null) {
            if (NaviSettings.getInstance().isFlag2Set()) {
                mNormalGuideContainer.setVisibility(View.GONE);
            } else {
                mNormalGuideContainer.setVisibility(View.VISIBLE);
            }
        }
        if (mArGuideContainer != null) {
            if (NaviSettings.getInstance().isFlag2Set()) {
                // In flag-2 mode the frame and GPS icon are hidden and the AR container is shown
                // in their place.
                mFrameLayout.setVisibility(View.GONE);
                gpsStatus.setVisibility(View.GONE);
                mArGuideContainer.setVisibility(View.VISIBLE);
            } else {
                mArGuideContainer.setVisibility(View.GONE);
            }
        }
        // The expanded segment area is hidden on every mode switch, so segment browsing never
        // carries over into the new mode.
        if (mSegmentGuideContainer != null) {
            // 每次进行模式切换的时候，隐藏展开分段引导区域
            mSegmentGuideContainer.setVisibility(View.GONE);
        }

        // These three wrappers are used without null checks, so switchUIByMode must only run after
        // setupUI.
        mIndoorBarWrapper.updateByArMode();
        mArIndoorPoiPopUiWrapperV2.updateByArMode();
        mArIndoorGuidePopUiWrapperV2.updateByMode();
        if (NaviSettings.getInstance().isFlag2Set()) {
            WNavigator.getInstance().hideCompass();
        } else {
            WNavigator.getInstance().hideCompass();
        }

        if (mUiPanel != null) {
            mUiPanel.hideNormalModeBottomBar();
            mUiPanel.switchMode(UIMode, anim);
            //只有AR模式
            if (NaviSettings.getInstance().isFlag2Set()) {
                // The AR frame gets margins of 10 × density. For example, at density 3 the top,
                // left and right margins are 30 px, and the height is reset to the AR guide
                // height.
                float viewWidth = ScreenUtil.getDensity(mActivity);
                mGuidePanelContainer
                        .setBackgroundResource(R.drawable.guide_panel_ar_bg);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFrameLayout
                        .getLayoutParams();
                int padding = (int) (viewWidth * 10);
                params.topMargin = padding;
                params.leftMargin = padding;
                params.rightMargin = padding;
                params.height = getGuidanceArViewHeight();
                mFrameLayout.setLayoutParams(params);

            }
        }

        // The bottom bar switches mode last, and then the single-line text visibility follows the
        // new flags.
        if (arBottomBarWrapper != null) {
            arBottomBarWrapper.switchMode(UIMode);
        }
        updateSingleTextView();

    }

    private void unRegisterGuiderInfo() {
        WNavigator.getInstance().getRoutePlaner().setRouteListener(null);
        WNavigator.getInstance().getRouteGuider().removeGuideListener(this);
        WNavigator.getInstance().getRouteGuider().removeRouteListener(this);
        WNavigator.getInstance().getLocationManager().removeGpsListener(this);
    }

    /**
     * Measures the distance from the given location to the walk plan's end point and stores the
     * bearing to it in endPtDirect.
     */
    private void updateArEndPop(Point currLocPt, boolean isCalc) {
        Point walkPlanPt = RouteDataHolder.getEndPoint(WNavigator.getInstance().getWalkPlan());

        updateArEndPopLayout(currLocPt);
        caclAngle(currLocPt, walkPlanPt);
    }

    private void updateArEndPopLayout(Point currLocation) {
        double distForTwoPoint = AppTools.getDistanceByMc(currLocation,
                RouteDataHolder.getEndPoint(WNavigator.getInstance().getWalkPlan()));
        StringBuffer distanceBuffer = new StringBuffer();
        RouteDataHolder.formatDistance((int) distForTwoPoint,
                RouteDataHolder.Language.ZH, distanceBuffer);
    }

    /**
     * Shared accumulator of route node items. updateWalkOverlays and onReRouteComplete clear it,
     * updateViaPop adds start, via and end items, and updateConnectPop adds connection and indoor
     * POI items before handing the whole list to IndoorOverlay.
     */
    ArrayList<com.baidu.wnplatform.model.RouteNodeItem> modelArrayList = new ArrayList<>();

    /**
     * 显示出入口及室内poi覆盖物
     */
    private void updateConnectPop() {
        // Reads parallel connection arrays and adds one item per type entry with type 2. It then
        // reads the indoor POI arrays, treats a missing type array as empty, adds items with their
        // type shifted by 2, and finally shows the full list on IndoorOverlay.
        Bundle connectBundle = new Bundle();
        WNavigator.getInstance().getNaviGuidance().getConnectInfo(connectBundle);
        int[] connectTypes = connectBundle.getIntArray("type");
        int[] connectXs = connectBundle.getIntArray("x");
        int[] connectYs = connectBundle.getIntArray("y");
        String[] connectBids = connectBundle.getStringArray("buildingId");
        String[] connectFloors = connectBundle.getStringArray("floorId");
        int length = connectTypes.length;
        for (int i = 0; i < length; i++) {
            com.baidu.platform.comapi.basestruct.Point point1 = new com.baidu.platform.comapi.basestruct.Point(connectXs[i], connectYs[i]);
            com.baidu.wnplatform.model.RouteNodeItem item = new com.baidu.wnplatform.model.RouteNodeItem(point1, 2, connectFloors[i], connectBids[i], 0, false);
            modelArrayList.add(item);
            FileLogger.logError("tag", "door model:" + item.toString());
        }

        // 室内poi
        Bundle indoorBundle = new Bundle();
        WNavigator.getInstance().getNaviGuidance().getIndoorPoiInfo(indoorBundle);
        int[] indoorTypes = indoorBundle.getIntArray("type");
        int[] indoorXs = indoorBundle.getIntArray("x");
        int[] indoorYs = indoorBundle.getIntArray("y");
        String[] indoorBids = indoorBundle.getStringArray("buildingId");
        String[] indoorFloors = indoorBundle.getStringArray("floorId");
        String[] indoorCates = indoorBundle.getStringArray("detail");
        if (indoorTypes == null) {
            indoorTypes = new int[0];
        }
        int indoorLength = indoorTypes.length;
        for (int i = 0; i < indoorLength; i++) {
            com.baidu.platform.comapi.basestruct.Point point1 = new com.baidu.platform.comapi.basestruct.Point(indoorXs[i], indoorYs[i]);
            // Raw indoor types are offset by 2. For example, raw 3 becomes item type 5.
            int type = indoorTypes[i] + 2;
            com.baidu.wnplatform.model.RouteNodeItem item = new com.baidu.wnplatform.model.RouteNodeItem(point1, type, indoorFloors[i], indoorBids[i], new JSONObject(), indoorCates[i]);
            modelArrayList.add(item);
            FileLogger.logError("tag", "indoor poi model:" + item.toString());
        }


        IndoorOverlay.getInstance().showItems(mActivity, modelArrayList);
        IndoorOverlay.getInstance().show();
    }

    /**
     * Status 2 shows the far-from-route text, 3 shows the yaw text and any other value shows empty
     * text. It also sets hasFaraway, which blocks the AR entry tip until exit or setup resets it.
     */
    private void updateGuideStatusUI(int route_status) {
        if (mFrameLayout == null) {
            return;
        }
        hasFaraway = true;
        String guideText = "";
        if (route_status == 2) {
            guideText = mActivity.getString(R.string.str_far_guide);
        } else if (route_status == 3) {
            guideText = mActivity.getString(R.string.walk_yawning);
        }

        mFrameLayout.removeAllViews();
        WSegmentBrowseUtil.clean();
        // 文本
        mNormalSingleTextView = new AutoTextView(mActivity, guideText,
                R.drawable.guide_text_view, 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mNormalGuideContainer
                .getLayoutParams();
        // The normal container's params object is reused for the message view: 95 dp high and
        // centred vertically.
        params.height = DensityUtil.dip2px(mActivity, 95);
        params.gravity = Gravity.CENTER_VERTICAL;
        mNormalSingleTextView.setLayoutParams(params);
        mFrameLayout.addView(mNormalSingleTextView);
        updateSingleTextView();
        WSegmentBrowseUtil.setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);
    }

    /**
     * Builds a start object {"p": "x,y", "pass": [...]} from the via-point arrays and appends it
     * to mStartInfos. For example, with 4 nodes and pass flags [_,0,1,_], node 1 adds
     * viaPoints[0], node 2 is skipped and the end node is ignored. With zero nodes nothing is
     * appended.
     */
    private void updateNaviData(Bundle naviPointJson) {
        if (naviPointJson == null) {
            naviPointJson = new Bundle();
            WNavigator.getInstance().getNaviGuidance().getViaPointsInfo(naviPointJson);
        }
        int[] xs = naviPointJson.getIntArray("x");
        int[] ys = naviPointJson.getIntArray("y");
        int[] pass = naviPointJson.getIntArray("pass");
        int num = xs.length;
        if (num == 0) {
            return;
        }
        JSONObject start = new JSONObject();
        JSONArray passArray = new JSONArray();
        for (int i = 0; i < num; i++) {
            try {
                if (i == 0) { //起点
                    start.put("p", xs[i] + "," + ys[i]);
                } else if (i != num - 1) { //途经点
                    if (pass[i] == 0) {
                        if (i - 1 < viaPoints.size()) {
                            passArray.put(viaPoints.get(i - 1));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            if (passArray.length() > 0) {
                start.put("pass", passArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mStartInfos.put(start);
        FileLogger.logError("yxh:" + getClass().getSimpleName(), "mStartInfos="
                + mStartInfos + ",mEndInfos=" + mEndInfos);
    }

    /**
     * Does nothing when the operated POI list is null or empty; otherwise WalkPoiOverlay shows it.
     */
    private void updateOperatedPopOverlay() {
        ArrayList<OperateModel> walkOperateInnerModelList = WNavigator.getInstance().getWalkOperateInnerModelList();
        if (walkOperateInnerModelList == null || walkOperateInnerModelList.size() == 0) {
            return;
        }
        WalkPoiOverlay.getInstance().showPois(mActivity, walkOperateInnerModelList);
    }

    /**
     * 根据模式切换单行提示文本的显隐
     */
    private void updateSingleTextView() {
        // Flag 1 is checked first, so when both flags are set the normal message view wins. With
        // neither flag set, nothing changes.
        if (NaviSettings.getInstance().isFlag1Set()) {
            if (mNormalSingleTextView != null) {
                mNormalSingleTextView.setVisibility(View.VISIBLE);
            }
            if (mArSingleTextView != null) {
                mArSingleTextView.setVisibility(View.GONE);
            }
        } else if (NaviSettings.getInstance().isFlag2Set()) {
            if (mNormalSingleTextView != null) {
                mNormalSingleTextView.setVisibility(View.GONE);
            }
            if (mArSingleTextView != null) {
                mArSingleTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passes the traffic facility arrays to TrafficOverlay and reports a show event only when at
     * least one facility exists.
     */
    private void updateTrafficPop() {
        Bundle trafficBundle = new Bundle();
        WNavigator.getInstance().getNaviGuidance().getTrafficFacilityInfo(trafficBundle);
        int[] trafficTypes = trafficBundle.getIntArray("type");
        int[] trafficXs = trafficBundle.getIntArray("x");
        int[] trafficYs = trafficBundle.getIntArray("y");

        TrafficOverlay.getInstance().initAllItems(mActivity, trafficXs, trafficYs, trafficTypes);
        if (trafficTypes.length > 0) {
            FootStatistics.getInstance().sendFootEvent(
                    "FootNaviPG.footTypeShow");
        }
    }

    private void updateUiPanel() {
        if (mUiPanel != null) {
            mUiPanel.updateView();
        }
    }

    /**
     * 更新 途经点覆盖物
     *
     * @param viaBundle
     */
    private void updateViaPop(Bundle viaBundle) {
        // Reads parallel via-point arrays; without a bundle it fetches them itself. Node 0 becomes
        // a type-10 start at the route start position, middle nodes become type-7 items, and the
        // last node becomes the type-1 destination. A type-9 item is added when the display point
        // differs from the route end, and the listener is told the destination with code 6.
        SwitchableLog.info("+***+", "updateViaPop");
        if (viaBundle == null) {
            viaBundle = new Bundle();
            WNavigator.getInstance().getNaviGuidance().getViaPointsInfo(viaBundle);
        }

        int[] xs = viaBundle.getIntArray("x");
        int[] ys = viaBundle.getIntArray("y");
        viaBundle.getIntArray("serial");

        String[] buildings = viaBundle.getStringArray("building");
        String[] floors = viaBundle.getStringArray("floor");
        int[] disptXs = viaBundle.getIntArray("disptX");
        int[] disptYs = viaBundle.getIntArray("disptY");
        int[] routeEndPosXs = viaBundle.getIntArray("routeEndPosX");
        int[] routeEndPosYs = viaBundle.getIntArray("routeEndPosY");
        int[] routeStartPosXs = viaBundle.getIntArray("routeStartPosX");
        int[] routeStartPosYs = viaBundle.getIntArray("routeStartPosY");

        int num = xs.length;
        if (num == 0) {
            return;
        }

        for (int i = 0; i < xs.length; i++) {
            if (i == 0) { //起点
                com.baidu.platform.comapi.basestruct.Point startpoint = new com.baidu.platform.comapi.basestruct.Point(routeStartPosXs[i], routeStartPosYs[i]);
                com.baidu.wnplatform.model.RouteNodeItem start = new com.baidu.wnplatform.model.RouteNodeItem(startpoint, 10, floors[i], buildings[i]);
                modelArrayList.add(start);
            } else if (i != num - 1) { //途经点
                String valletStr = "";
                // Exactly one via point means three nodes, so it gets the "途" label. Otherwise
                // each via point is labelled with its index; for example 4 nodes give "1" and "2".
                if (num == 3) { //如果只有一个途经点 使用"途"的锚点
                    valletStr = "途";
                } else {
                    valletStr = i + "";
                }
                com.baidu.platform.comapi.basestruct.Point point1 = new com.baidu.platform.comapi.basestruct.Point(xs[i], ys[i]);
                com.baidu.wnplatform.model.RouteNodeItem item = new com.baidu.wnplatform.model.RouteNodeItem(point1, 7, floors[i], buildings[i], valletStr);
                modelArrayList.add(item);
            } else { //终点
                //站点
                int px = disptXs[i];
                int py = disptYs[i];
                // A zero in either display coordinate means there is no station, so the guide
                // point is used instead.
                if (px == 0 || py == 0) {
                    //0表示没有站点再用引导点引导
                    px = xs[i];
                    py = ys[i];
                }
                com.baidu.platform.comapi.basestruct.Point point1 = new com.baidu.platform.comapi.basestruct.Point(px, py);
                com.baidu.wnplatform.model.RouteNodeItem item = new com.baidu.wnplatform.model.RouteNodeItem(point1, 1, floors[i], buildings[i]);
                modelArrayList.add(item);

                if (disptXs[i] != routeEndPosXs[i] || disptYs[i] != routeEndPosYs[i]) {
                    //路线终点
                    Point routeEndPoint = new Point(routeEndPosXs[i], routeEndPosYs[i]);
                    com.baidu.wnplatform.model.RouteNodeItem routeStepItem = new com.baidu.wnplatform.model.RouteNodeItem(routeEndPoint, 9, floors[i], buildings[i]);
                    modelArrayList.add(routeStepItem);
                }

                try {
                    JSONObject json = new JSONObject();
                    json.put("x", px);
                    json.put("y", py);
                    json.put("building", buildings[i]);
                    json.put("floor", floors[i]);
                    WNavigator.getInstance().getNavigatorListener().onInvoke(6, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * After a delay of 200 it parses indoor info from the plan and registers the indoor listener.
     * It redraws the AR route if the VPS wrapper exists, clears the node list, rebuilds via,
     * traffic, connection and operated overlays in that order, and updates the end-point bearing
     * from the current location.
     */
    private void updateWalkOverlays() {
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(200) {
            @Override
            public void run() {
                WalkPlan plan = getWalkPlan();
                IndoorNaviManager.getInstance().parseIndoorInfo(plan);
                IndoorNaviManager.getInstance().setListener(callBack);
                if (arVpsUiWrapper != null) {
                    arVpsUiWrapper.drawRoute();
                }
                if (modelArrayList != null) {
                    modelArrayList.clear();
                }
                updateViaPop(null);
                updateTrafficPop();
                updateConnectPop();
                updateOperatedPopOverlay();
                LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
                Point currLocPt = new Point(locData.longitude, locData.latitude);
                updateArEndPop(currLocPt, true);
            }
        }, ScheduleConfig.forData());
    }

    /**
     * In flag-2 mode the calorie layout is always hidden; otherwise it takes the given visibility.
     * Hiding also closes the POI popup if it is open.
     */
    private void voiceModeHandle(int status) {
        if (NaviSettings.getInstance().isFlag2Set()) {
            mCalorieAnimateLayout.setVisibility(View.GONE);
        } else {
            mCalorieAnimateLayout.setVisibility(status);
        }
        if (mPoiGuideLayout.getVisibility() == View.VISIBLE
                && status == View.GONE) {
            showPoiGuideLayout(false);
        }

    }

    /**
     * Cancels any pending exit before scheduling a new one after 2000, so repeated arrival
     * callbacks lead to a single exitNavi(true).
     */
    public void arriveDestAutoDelayExit() {
        WNavigator.getInstance().showUiLog(
                "arriveDestAutoDelayExit");
        if (mArriveDestExitTask != null) {
            mArriveDestExitTask.cancel();
        }
        mArriveDestExitTask = new LooperTask(2000) {
            @Override
            public void run() {
                exitNavi(true);
                if (null != arVpsUiWrapper) {
                    FootStatistics.getInstance().sendFootEvent(
                            "VpasPG.vpasArrvieEnd");
                }
            }
        };

        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mArriveDestExitTask, ScheduleConfig.forData());
    }

    public void attachSmallMapContainer(FrameLayout smallMapContainer) {
        arBottomBarWrapper.attachSmallMapContainer(smallMapContainer);
    }

    /**
     * 延时后恢复3D车头向上状态
     */
    public void autoLoc3DCar(int seconds) {
        // Replaces any pending task. When the delay passes, it switches the engine to the 3D view,
        // sends the matching guide-state event and sets the refresh mode so guidance text
        // refreshes.
        if (mLoc3DCarTask != null) {
            mLoc3DCarTask.cancel();
        }
        mLoc3DCarTask = new LooperTask() {
            @Override
            public void run() {
                WNavigator.getInstance().getNaviGuidance().switchTo3DCarView();
                WNavigator.getInstance().getGuideFSM().run("[3D车头向上]按钮点击");
                WSegmentBrowseUtil
                        .setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);
            }
        };
        mLoc3DCarTask.setDelay(seconds);
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                mLoc3DCarTask,
                ScheduleConfig.forData());
    }

    /**
     * 延时后回到车位
     */
    @Override
    public void autoLocCar(int seconds) {
        // Replaces any pending task. When it runs, the locate-car event is sent only if guidance
        // still reports that the car needs locating.
        if (mLocCarTask != null) {
            mLocCarTask.cancel();
        }
        mLocCarTask = new LooperTask() {
            @Override
            public void run() {
                if (WNavigator.getInstance().getNaviGuidance().needLocateCar()) {
                    WNavigator.getInstance().getGuideFSM().run("[回车位]按钮点击");
                }
            }
        };
        mLocCarTask.setDelay(seconds);
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                mLocCarTask,
                ScheduleConfig.forData());
    }

    public void cancelLoc3DCar() {
        if (mLoc3DCarTask != null) {
            mLoc3DCarTask.cancel();
        }
    }

    @Override
    public void cancelLocCar() {
        if (mLocCarTask != null) {
            mLocCarTask.cancel();
        }
    }

    /**
     * 语音更换终点后重新算路
     */
    @Override
    public void changeEndReRoute() {
        // Uses the POI stored by searchPoiFirst as the new destination, adding building, floor and
        // name when present, and replans. On success it updates the remaining info, notifies the
        // listener with code 3, announces the new route and reports it; on failure it only reports
        // the mode.
        if (poiContent != null) {
            Point point = CoordinateUtilEx.getGeoPointFromString(poiContent.getGeo());
            final PlanNodeInfo planNodeInfo = new PlanNodeInfo();

            // add indoor parent UID and floor ID
            if (poiContent.hasIndoorParentUid()) {
                planNodeInfo.buildingId = poiContent.getIndoorParentUid();
            }
            if (poiContent.hasIndoorFloor()) {
                planNodeInfo.floorId = poiContent.getIndoorFloor();
            }
            if (poiContent.hasName()) {
                planNodeInfo.keyword = poiContent.getName();
            }

            planNodeInfo.pt = point;
            WalkRoutePlanner.getInstance().reRoute(true, planNodeInfo,
                    new WalkRoutePlanner.RoutePlanCallback() {
                        @Override
                        public void onFail() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                if (NaviSettings.getInstance().isFlag1Set()) {
                                    jsonObject.put("mode", "normal");
                                } else if (NaviSettings.getInstance().isFlag2Set()) {
                                    jsonObject.put("mode", "ar");
                                }
                                FootStatistics.getInstance()
                                        .sendFootEventWithJson("FootNaviPG.voiceChangeEndFail", jsonObject);
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onSuccess(int distance, int duration) {
                            //更新当前剩余距离和时间
                            updateRemainInfo(distance, duration);

                            if (WNavigator.getInstance().getNavigatorListener() != null) {
                                WNavigator.getInstance().getNavigatorListener().onInvoke(3, planNodeInfo);
                            }

                            VoiceTTSPlayer.getInstance().playText("已经为您重新规划路线");

                            try {
                                JSONObject jsonObject = new JSONObject();
                                if (NaviSettings.getInstance().isFlag1Set()) {
                                    jsonObject.put("mode", "normal");
                                } else if (NaviSettings.getInstance().isFlag2Set()) {
                                    jsonObject.put("mode", "ar");
                                }
                                FootStatistics.getInstance()
                                        .sendFootEventWithJson("FootNaviPG.voiceChangeEndSuc", jsonObject);
                            } catch (Exception e) {

                            }
                        }
                    });
        }
    }

    /**
     * True when the root view or the activity is gone. release() makes this true by clearing the
     * activity.
     */
    @Override
    public boolean checkNull() {
        return mRootView == null || mActivity == null;
    }

    /**
     * Clears the indoor POI pop and hides the indoor guide pop, each only when it exists.
     */
    public void clearPoiPopWrapperV2() {
        if (null != mArIndoorPoiPopUiWrapperV2) {
            mArIndoorPoiPopUiWrapperV2.clear();
        }

        if (null != mArIndoorGuidePopUiWrapperV2) {
            mArIndoorGuidePopUiWrapperV2.hidePop();
        }
    }

    /**
     * Only stops the sensors. Views and listeners are dropped by release().
     */
    @Override
    public void destoryView() {
        WNavigator.getInstance().stopSensor();
    }

    @Override
    public void enableVoice(boolean display) {
        if (mUiPanel != null) {
            mUiPanel.enableVoice(display);
        }
    }

    /**
     * 退出导航
     *
     * @param arrivedDest
     */
    @Override
    public void exitNavi(boolean arrivedDest) {
        // Stops trace recording, resets the AR-entry flags and sends the exit statistics. It
        // cancels the AR hint task and releases the VPS wrapper, indoor manager and segment state.
        // It then sends the distance statistics, tells the host to quit, reports the stay time for
        // the current mode and resets the shared walk-info and route-searched state.
        WalkTraceManager.getInstance().stopRecording(true);
        hasEnterAr = false;
        hasShowEntryTip = false;
        hasFaraway = false;
        FootStatistics.getInstance().sendFootEvent(
                "FootNaviPG.exitNavi");
        try {
            JSONObject json = new JSONObject();
            json.put("three_idx", IndexReporter.getInstance().serialize());
            if (NaviSettings.getInstance().isFlag2Set()) {
                FootStatistics.getInstance().sendFootEventWithJson(
                        "FootNaviPG.arExit", json);
            } else if (NaviSettings.getInstance().isFlag1Set()) {
                FootStatistics.getInstance().sendFootEventWithJson(
                        "FootNaviPG.normalExit", json);
            }
        } catch (Exception e) {
        }
        if (mArHintTask != null) {
            mArHintTask.cancel();
        }
        if (null != arVpsUiWrapper) {
            arVpsUiWrapper.release();
        }

        IndoorNaviManager.getInstance().release();
        WSegmentBrowseUtil.clean();
        // 距离区间统计
        doDisRatioStaticsWhenQuit();
        quitNavWhenConfirm(arrivedDest);

        // Seconds since handleStayTimeStatics last stamped lastTimeStamp.
        int cTimeStamp = (int) (System.currentTimeMillis() - lastTimeStamp) / 1000;
        try {
            JSONObject jsonObject = new JSONObject();
            if (NaviSettings.getInstance().isFlag2Set()) {
                jsonObject.put("duration", cTimeStamp);
                FootStatistics.getInstance().sendFootEventWithJson(
                        "FootNaviPG.arStayTime", jsonObject);

                FileLogger.logDebugMessage("stay:arStayTime" + cTimeStamp);
            } else if (NaviSettings.getInstance().isFlag1Set()) {
                jsonObject.put("duration", cTimeStamp);
                FootStatistics.getInstance().sendFootEventWithJson(
                        "FootNaviPG.normalStayTime", jsonObject);
                FileLogger.logDebugMessage("stay:normalStayTime" + cTimeStamp);
            }
        } catch (Exception e) {
        }

        // 退出导航时，更新步行导航信息
        String s = FootPDRParamUtil.getInstance().getQuareToInfoByWalkPlan(
                0, null, -1, null);
        LocationManager.getInstance().updateQuareToInfo(s);
        WalkRoutePlanner.getInstance().setRouteSearched(false);
        // 华为地图相关
        HuaweiMapDrawer.getInstance().clearOverlays();
        HuaweiMapDrawer.getInstance().release();
    }

    @Override
    public int getCompassX() {
        // 25 × screen density. For example, density 3 places the compass at x = 75.
        return (int) (25.0f * SysOSAPIv2.getInstance().getDensity());
    }

    @Override
    public int getCompassY() {
        // Places the compass 25 dp below the normal guide area. For example, 372 px + 75 px = 447
        // at density 3.
        return getGuidanceNormalViewHeight() + ScreenUtil.dip2px(this.mActivity, 25);
    }

    @Override
    public View getContainerView() {
        return mRootView;
    }

    @Override
    public float getCurSpeed() {
        return mCurSpeed;
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Keeps the first F or B (either case) followed by digits and writes it back into mFloor. For
     * example "L1F2" becomes "F2", "B2" stays, and "1F" becomes "" because no digit follows F. An
     * empty input returns "".
     */
    public String getMFloor() {
        if (TextUtils.isEmpty(mFloor)) {
            return "";
        }
        Matcher matcher = Pattern.compile("([F]|[B]|[f]|[b])\\d+").matcher(mFloor);
        if (matcher.find()) {
            mFloor = matcher.group(0);
        } else {
            mFloor = "";
        }
        return mFloor;
    }

    @Override
    public RelativeLayout getScenceFartherView() {
        if (mRootView == null) {
            return null;
        }
        return (RelativeLayout) mRootView.findViewById(R.id.scenic_spot_container);
    }

    @Override
    public int getTopUIHeight() {
        // Falls back to 50 when the guide frame has not been created yet.
        return (mFrameLayout != null ? mFrameLayout.getHeight() : 50);
    }

    @Override
    public UIPanel getUIPanel() {
        return mUiPanel;
    }

    public ArVpsUiWrapper getVpsUiWrapper() {
        return arVpsUiWrapper;
    }

    public ImageView getXiaoDuEntry() {
        return mArXiaoduEntry;
    }

    @Override
    public JSONArray getmEndInfos() {
        return mEndInfos;
    }

    @Override
    public JSONArray getmStartInfos() {
        return mStartInfos;
    }

    @Override
    public void hideIndoorBar() {
        mIndoorBarWrapper.hide();
    }

    public void hideMidHint() {
        if (mMidHint != null) {
            mMidHint.setVisibility(View.GONE);
        }
    }

    public void hideSensorAdjustLayout() {
        if (mSensorAdjustLayout != null) {
            mSensorAdjustLayout.setVisibility(View.GONE);
        }
        if (mSensorAdjustAnim != null) {
            mSensorAdjustAnim.stop();
        }
    }

    public void hideTopHint() {
        if (mTopHint != null) {
            mTopHint.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the voice upload JSON: the page name follows the mode flag, the page id and
     * "route_change" intention are fixed. It returns "" if building fails.
     */
    public String infoToUpload() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (NaviSettings.getInstance().isFlag1Set()) {
                jsonObject.put("pgname", "QuareToPG");
            } else if (NaviSettings.getInstance().isFlag2Set()) {
                jsonObject.put("pgname", "ArQuareToPG");
            }
            jsonObject.put("pgid", "BQuareToPage");

            JSONObject clientJson = new JSONObject();
            clientJson.put("intention", "route_change");
            clientJson.put("confirm_com", "0");
            jsonObject.put("client", clientJson);
        } catch (Exception e) {
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public void initFirstRGInfo() {
        initRouteGuideInfo();
    }

    @Override
    public boolean isIndoorBarShow() {
        return mIndoorBarWrapper.isBarShow();
    }

    /**
     * On a multi-segment route, reaching this point switches to indoor mode instead of finishing;
     * when indoor VPS is off, the wifi/bluetooth judgement is set first. A single-segment route
     * records arrival and exits after the delay.
     */
    @Override
    public void onArriveDest(Message msg) {
        if (WNavigator.getInstance().getNaviGuidance().isMultiSegmentRoute()) {
            if (WNavigator.getInstance().getVpsFlag().indoorEnabled) {
                SwitchableLog.info("test", "室外--》室内");
            } else {
                WNavigator.getInstance().setIndoorModeJudgeWifiOrBluetooth(true, false);
            }
            WNavigator.getInstance().switchToIndoorMode();
            WNavigator.getInstance().showUiLog("室外->室内");
        } else {
            WNavigator.getInstance().showUiLog("onArriveDest");
            showArriveDestView();
            arriveDestAutoDelayExit();
        }
    }

    /**
     * Back presses are handled in order: an open report view gets them first, then a visible
     * calibration layout is hidden. Otherwise the first press shows a toast, and only a second
     * press within 3000 exits.
     */
    @Override
    public void onBackPressed() {
        if (isRouteErrorStatus) {
            mNaviRouteReportUI.onBackPressed();
        } else if (mSensorAdjustLayout != null
                && mSensorAdjustLayout.getVisibility() == View.VISIBLE) {
            hideSensorAdjustLayout();
        } else {
            // 再按一次退出导航
            if (bFirstBackPress) {
                MToast.show(TaskManagerFactory.getTaskManager().getContext(), "再按一次结束本次导航");
                bFirstBackPress = false;
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                        new LooperTask(3000) {
                            @Override
                            public void run() {
                                bFirstBackPress = true;
                            }
                        }, ScheduleConfig.forData());
            } else {
                exitNavi(false);
            }
        }
    }

    /**
     * Acts only in navi mode 4 and when a uid is present. It sets the current segment model,
     * replaces the guide frame with a new MultiViewGroup and enables compass guidance; after 500
     * the guide state machine re-runs its entry state.
     */
    @Override
    public void onCompassInfoUpdate(Bundle data) {
        FileLogger.logDebugMessage("onCompassInfoUpdate" + data.toString());
        if (WNavigator.getInstance().getNaviMode() == 4) {
            if (data.containsKey("uid")) {
                int curId = data.getInt("uid");
                WSegmentBrowseUtil.setCurUid(curId);
                WRouteMessageModel model = new WRouteMessageModel();
                model.setUid(data.getInt("uid"));
                model.setGuideTexts(GuideUtility
                        .getGuideText(data, "compass"));
                if (data.containsKey("usGuideText")) {
                    model.setGuideText(data.getString("usGuideText"));
                }

                if (data.containsKey("maneuverKind")) {
                    model.setGuideType((Integer) data.get("maneuverKind"));
                }

                if (data.containsKey("nParagraphLength")) {
                    model.setStepLength(data.getInt("nParagraphLength"));
                }
                WSegmentBrowseUtil.setCurRouteMessageModel(model);
                mFrameLayout.removeAllViews();
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(500) {
                    @Override
                    public void run() {
                        WNavigator.getInstance().getGuideFSM().runEntryState();
                    }
                }, ScheduleConfig.forData());

                WNavigator.getInstance().getNaviGuidance().enableCompassGuide(true);
                mMultiViewGroup = new MultiViewGroup(mActivity, this);
                mFrameLayout.addView(mMultiViewGroup);
            }
        }
    }

    /**
     * Only multi-segment routes finish here; single-segment routes finish in onArriveDest.
     */
    @Override
    public void onFinalEnd(Message msg) {
        if (WNavigator.getInstance().getNaviGuidance().isMultiSegmentRoute()) {
            WNavigator.getInstance().showUiLog("onFinalEnd");
            showArriveDestView();
            arriveDestAutoDelayExit();
        }
    }

    @Override
    public void onGpsServiceProcess(int status) {
        checkShowGpsDialog();
    }

    /**
     * When arg1 is 0 and the views exist, the guide frame is replaced by weak-signal messages
     * (indoor wording when flag 4 is set) in both single-line views. For every arg1 value, the
     * multi-guide bar is updated with type 2 and the weak-signal icon is set.
     */
    @Override
    public void onGpsStatusChange(Message msg) {
        FileLogger.logDebugMessage("onGpsStatusChange:" + msg.toString());
        if (msg.arg1 == 0) {
            if (mActivity != null && mFrameLayout != null) {
                ArrayList<String> textList = new ArrayList<>();
                if (NaviSettings.getInstance().isFlag4Set()) {
                    textList.add("室内定位信号弱 ");
                    textList.add("室内导航暂时无法使用");
                } else {
                    textList.add("卫星信号弱 ");
                    textList.add("请步行到开阔地带");
                }

                mFrameLayout.removeAllViews();
                WSegmentBrowseUtil.clean();
                // 文本
                mNormalSingleTextView = new AutoTextView(mActivity, textList,
                        R.drawable.gps_week_guide, 0);
                mArSingleTextView = new ArAutoTextViewV2(mActivity, textList, R.drawable.gps_week_guide, 0);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mNormalGuideContainer
                        .getLayoutParams();
                params.height = DensityUtil.dip2px(mActivity, 95);
                params.gravity = Gravity.CENTER_VERTICAL;
                mNormalSingleTextView.setLayoutParams(params);
                mFrameLayout.addView(mNormalSingleTextView);
                // Both message views are added, and updateSingleTextView then hides the one that
                // does not match the mode.
                mFrameLayout.addView(mArSingleTextView);
                updateSingleTextView();
                WSegmentBrowseUtil
                        .setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);
                FootStatistics.getInstance().sendFootEvent(
                        "FootNaviPG.gpsWeak");
            }
        }
        updateMultGuideData(2, null);
        if (gpsStatus != null) {
            gpsStatus.setImageResource(R.drawable.navi_gps_disoverload_poestar);
        }
    }

    /**
     * On multi-segment routes, the end of the indoor part switches both app and engine back to
     * outdoor.
     */
    @Override
    public void onIndoorEnd(Message msg) {
        if (WNavigator.getInstance().getNaviGuidance().isMultiSegmentRoute()) {
            WNavigator.getInstance().switchBothAppAndEngine(false);
            WNavigator.getInstance().showUiLog("室内->室外");
        }
    }

    /**
     * hasEnterAr, hasShowEntryTip and hasFaraway gate the AR entry tip. setupUI and exitNavi reset
     * all three; entering AR, showing the tip or going far away each set one.
     */
    private boolean hasEnterAr = false;

    private boolean hasShowEntryTip = false;

    private boolean hasFaraway = false;

    /**
     * Walked distance from the last speed update; -1 means no update has arrived yet.
     */
    private int mAddDist = -1;

    private long mEnterNavTime;

    /**
     * Shows the AR entry tip once, only when all of these hold: flag-1 mode, AR not yet entered,
     * not far away, the helper check passes, status is 4, addDist is below 3, and more than 15
     * seconds have passed since setupUI. The tip hides after 8000.
     */
    @Override
    public void onMatchRouteInfo(Bundle data) {
        // 用户满足AR条件，再触发弹框
        if (!NaviSettings.getInstance().isFlag1Set() || hasEnterAr
                || hasFaraway) {
            return;
        }
        if (!WalkUIControllerHelper.getInstance().isMatchRouteInfoPass(mUiPanel)) {
            return;
        }
        if (data.getInt("status") == 4) {
            int duration = (int) (System.currentTimeMillis() - mEnterNavTime) / 1000;
            int addDist = data.getInt("addDist");
            if (addDist < 3 && null != mUiPanel && !hasShowEntryTip
                    && duration > 15) {
                hasShowEntryTip = true;

                mUiPanel.showArEntryTip(View.VISIBLE);
                mTipHideTask = new LooperTask(8000) {
                    @Override
                    public void run() {

                        if (mUiPanel != null) {
                            mUiPanel.showArEntryTip(View.GONE);
                        }
                    }
                };
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                        mTipHideTask,
                        ScheduleConfig.forData());
            }
        }
    }

    /**
     * Sends the rerouted guide-state event only while resumed. It then rebuilds via, traffic and
     * connection overlays from one via bundle, which is reused for the start-info update, posts
     * panel message 4 and refreshes the shared walk info with type 2.
     */
    @Override
    public void onReRouteComplete(Message msg) {
        FootStatistics.getInstance().sendFootEvent(
                "FootNaviPG.reRoute");
        if (!mIsPaused) {
            WNavigator.getInstance().getGuideFSM().run("收到偏航算路成功消息");
        }
        if (modelArrayList != null) {
            modelArrayList.clear();
        }
        Bundle viaPt = new Bundle();
        WNavigator.getInstance().getNaviGuidance().getViaPointsInfo(viaPt);
        updateViaPop(viaPt);
        updateTrafficPop();
        updateConnectPop();
        updateNaviData(viaPt);
        mUiPanel.updateRoutePlanMessage(4);
        // 更新步行导航信息
        String quareToInfo = FootPDRParamUtil.getInstance().getQuareToInfoByBundle(
                2);
        LocationManager.getInstance().updateQuareToInfo(quareToInfo);
    }

    /**
     * Only remaining-info updates change the remaining text; other update types are ignored.
     */
    @Override
    public void onRemainInfoUpdate(Bundle data) {
        int updatetype = data.getInt("updatetype");
        if (updatetype == RouteGuideConstants.CompassState.REMAIN_INFO_UPDATE) {
            // 剩余时间、距离变化
            int totalDist = data.getInt("totaldist");
            int totalTime = data.getInt("totaltime");
            updateRemainInfo(totalDist, totalTime);
        }
    }

    /**
     * Clears the POI recommendation, reports the far-away event with the city code, and switches
     * the guide area to the far-from-route message.
     */
    @Override
    public void onRouteFarAway(Message msg) {
        // 清除poi推荐
        WNavigator.getInstance().clearPoiGuideModel();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cityID", GlobalConfig.getInstance().getLastLocationCityCode());
            jsonObject.put("three_idx", IndexReporter.getInstance().serialize());
            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.farAway", jsonObject);
        } catch (Exception e) {
        }
        updateGuideStatusUI(2);
    }

    /**
     * Whatever requestType is, the far-from-route message appears after 2000.
     */
    @Override
    public void onRoutePlanFail(final int requestType) {
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(2000) {
            @Override
            public void run() {
                updateGuideStatusUI(2);
            }
        }, ScheduleConfig.forData());
    }

    @Override
    public void onRoutePlanStart() {
        WNavigator.getInstance().getNaviGuidance().prepareRoutePlan();
    }

    /**
     * Rebuilds overlays, sets map layer mode 1, sets the entry state in navi mode 4 and shows the
     * panel. Guidance is started only for type 0, but guide info is refreshed and the navigator is
     * told about the new plan in every case.
     */
    @Override
    public void onRoutePlanSuccess(int type) {
        SwitchableLog.info(TtsModule.TAG, "onRoutePlanSuccess:" + type);
        WNavigator.getInstance().showUiLog("onRoutePlanSuccess");
        updateWalkOverlays();
        WNavigator.getInstance().getNaviMap().setMapLayerMode(1);

        if (WNavigator.getInstance().getNaviMode() == 4)
            WNavigator.getInstance().getGuideFSM().setInitialState("Entry");

        initRouteGuideInfo();

        if (type == 0) {
            WNavigator.getInstance().getNaviGuidance().startNaviGuide();
        }

        WNavigator.getInstance().getNaviGuidance().refreshGuideInfo();
        WNavigator.getInstance().onReRoutePlan();
    }

    @Override
    public void onRoutePlanYawing(Message msg) {
        // 进入引导区偏航状态
        updateGuideStatusUI(3);
    }

    @Override
    public void onRoutePlanYawingFail() {
        mUiPanel.updateRoutePlanMessage(10);
    }

    @Override
    public void onRoutePlanYawingSuccess() {
        if (!mIsPaused) {
            WNavigator.getInstance().getGuideFSM().run("收到偏航算路成功消息");
        }
    }

    // 简单诱导信息更新
    @Override
    public void onSimpleGuideInfoUpdate(Bundle data) {
        if (WNavigator.getInstance().getVpsFlag().enabled) {
            int kind = data.getInt("maneuverKind");
            if (kind == 1) {
                return;
            }
        }

        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
        Point currLocPt = new Point(locData.longitude, locData.latitude);

        updateArEndPop(currLocPt, false);

        if (data == null) {
            return;
        }

        if (data.containsKey("floor") && !TextUtils.isEmpty(data.getString("floor"))) {
            String building;
            String floor = data.getString("floor");
            if (!TextUtils.isEmpty(data.getString("building"))) {
                building = data.getString("building");
            } else {
                building = WNavigator.getInstance().getNaviGuidance().getCurrentBuildingId();
            }

            updateArIndoorPoiPopLayout(floor, currLocPt);

            if (!TextUtils.equals(mFloor, floor)) {
                handleFloorChange();
            }
            mFloor = floor;
            mBuilding = building;
            // Only the latest floor switch runs; an earlier pending switch is cancelled.
            if (mSwitchIndoorTask != null) {
                mSwitchIndoorTask.cancel();
            }
            mSwitchIndoorTask = new LooperTask() {
                @Override
                public void run() {
                    IndoorMapHelper.switchIndoorMap(mFloor, mBuilding, false);
                }
            };
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                    mSwitchIndoorTask,
                    ScheduleConfig.forData());
        }

        int type = data.getInt("enFacilityType");
        int facilityIndex = data.getInt("enFacilityIndex");
        boolean passed = data.getInt("enFacilityPassed") != 0;
        if (TrafficOverlay.getInstance().facilityTypeIsWalkKind(type)) {

            if (!TrafficOverlay.getInstance().isRefreshing()) {
                TrafficOverlay.getInstance().updateItems(facilityIndex, passed, false);
            }

        }

        int simpleUpdateType = data.getInt("simpleUpdateType");
        if (simpleUpdateType == RouteGuideConstants.CompassState.NONE_UPDATE || simpleUpdateType == RouteGuideConstants.CompassState.FACILITY_UPDATE)
            return;
        // 生成新的SimpleGuideData
        SimpleGuideModel.buildSimpleGuideData(data, 1,
                data.getInt("nRemainDist"), data.getInt("nStartDist"));
        if (data.containsKey("uid")) {
            int uid = data.getInt("uid");
            if (data.containsKey("usGuideText")) {
                SwitchableLog.info("hahaha", "guide text:" + data.getString("usGuideText") + "uid:" + uid + "curUid:" + WSegmentBrowseUtil.getCurUid() + "width:" + width);
            }
            // The arrival text is mapped to the final segment id so that the final step rules in
            // makeRouteMessageModel apply.
            if (data.containsKey("usGuideText") && data.getString("usGuideText").equals("到达目的地")) {
                FileLogger.logError("guideDebug", "目的地data" + data.toString());
                data.putInt("uid", WSegmentBrowseUtil.getFinalId());
                uid = WSegmentBrowseUtil.getFinalId();

            }
            // The model is replaced when the uid is the current one, when no current id exists
            // (-1), or when a refresh is pending. Updates for other segments do not change the
            // shown segment.
            if (uid == WSegmentBrowseUtil.getCurUid()
                    || WSegmentBrowseUtil.getCurUid() == -1
                    || WSegmentBrowseUtil.getRouteShowMode() == WRouteShowMode.REFRESH_GUIDANCE) {
                // 更新curid并设置相关数据
                WRouteMessageModel model = makeRouteMessageModel(uid, data);
                WSegmentBrowseUtil.setCurRouteMessageModel(model);
                SwitchableLog.info("++++----", "setCurRouteMessageModel:");
                if (WSegmentBrowseUtil.getCurRouteRatio() != -1) {
                    // The ratio of the segment is scaled to pixels. For example, 0.25 × 1080 gives
                    // 270.
                    width = (int) (WSegmentBrowseUtil.getCurRouteRatio() * WSegmentBrowseUtil.mScreenWidth);
                }

            }
        }

        // 更新诱导区数据与UI
        initOrUpdateGuideScrollView();

        // 更新多层诱导条数据
        updateMultGuideData(0, null);
        if (gpsStatus != null) {
            gpsStatus.setImageResource(R.drawable.navi_gps_poestar);
        }
    }

    // 更新速度、距离、卡路里与碳排放
    @Override
    public void onSpeedUpdate(Bundle data) {
        double dis = 0;
        float allDis = 0;
        try {
            mCurSpeed = data.getFloat("curSpeed");
            float distance = data.getInt("AddDist") / 1000f;
            mAddDist = data.getInt("AddDist");
            BigDecimal b = new BigDecimal(distance);
            dis = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            allDis = data.getInt("RouteDist") / 1000f;
            float calories = data.getFloat("calorie");

            FileLogger.logDebugMessage("walk cal:" + calories
                    + "or:" + data.getFloat("calorie"));

            // 处理卡路里
            BigDecimal caloriesDecimal = new BigDecimal(calories);
            double caloriesValue = caloriesDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

            // 处理碳排放
            BigDecimal bCarbon = BigDecimal.valueOf(data.getFloat("realDistance"));
            double carbon = bCarbon.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

            if (mUiPanel != null) {
                this.mUiPanel.updateCalorieInfo((int) caloriesValue);
                this.mUiPanel.updateCarbon((int) carbon);
            }
        } catch (Exception e) {
            FileLogger.logDebugMessage("exception" + e.getMessage());
        }

        // 更新距离完成比例
        mDistRatio = dis / allDis;
    }

    public Page.PageStyle pageStyle() {
        return mPageStyle;
    }

    /**
     * Sets the paused flag, removes the map gesture listener that resume() installed and stops the
     * sensors. The VPS wrapper pauses first if it exists.
     */
    @Override
    public void pause() {
        if (null != arVpsUiWrapper) {
            arVpsUiWrapper.pause();
        }
        mIsPaused = true;
        // 界面暂停时，取消地图的touch回调
        WNavigator.getInstance().getNaviMap().setGestureListener(null);
        // 停止传感器
        WNavigator.getInstance().stopSensor();
    }

    /**
     * Acts only when the "scenery" component is present. It sends a DISPATCH request targeting
     * "click_voice_bubble" with the clicked object and source "walk". A response with status 0
     * whose entity is a BasePage opens that page.
     */
    public void poiObjClickForScenceView(Object poiObj) {
        try {
            boolean querySceneryEntry = ComponentManager.getComponentManager().queryComponentEntity("scenery");
            if (querySceneryEntry) {
                ComRequest sceneryComRequest = new DefaultComRequestFactory().newComRequest("map.android.baidu.scenery", "DISPATCH");
                ComBaseParams baseParams = new ComBaseParams();
                baseParams.setTargetParameter("click_voice_bubble");
                HashMap<String, Object> params = new HashMap<>();
                params.put("poiObjClick", poiObj);
                params.put("from", "walk");
                baseParams.setBaseParameters(params);
                sceneryComRequest.setParams(baseParams);

                ComponentManager.getComponentManager().request(sceneryComRequest, new ComResponseHandler<Object>() {
                    @Override
                    public Object handleResponse(ComResponse response) {
                        if (response != null && response.getResponseStatus() != null && response.getResponseStatus().getStatusCode() == 0) {
                            Object object = response.getResponseEntity().getEntityContentObject();
                            if(object instanceof BasePage){
                                BasePage page = (BasePage) object;
                                WNavigator.getInstance().gotoSceneryDetail(page);
                            }
                        }
                        return null;
                    }
                });
            }
        } catch (ComException e) {
            FileLogger.logError("scence", "Component failed");
        }
    }

    /**
     * Reads "dDistance" from the walk count JSON. At 100 or less it exits at once, which also
     * happens when parsing fails because dis stays 0; above 100 it shows the quit dialog with the
     * given text.
     */
    @Override
    public void quitByDis() {
        WNavigator.getInstance().showUiLog("quitByDis");
        String walkCountData = WNavigator.getInstance().GetWalkCountData();
        int dis = 0;
        try {
            JSONObject json = new JSONObject(walkCountData);
            double distance = json.optDouble("dDistance");
            dis = (int) distance;
        } catch (JSONException e) {
        }

        if (dis <= 100) {
            exitNavi(false);
        } else {
            showQuitDialog(false, R.string.walk_avoid_virtual_dev);
        }

    }

    /**
     * In flag-2 mode the indoor map is made visible again. Then the traffic, indoor and POI
     * overlays are hidden and the overlay manager is cleared before the host hears the
     * confirmation.
     */
    public void quitNavWhenConfirm(boolean arrivedDest) {
        if (NaviSettings.getInstance().isFlag2Set()) {
            IndoorMapHelper.setIndoorMapVisible(true);
        }

        TrafficOverlay.getInstance().hide();
        IndoorOverlay.getInstance().hide();
        WalkPoiOverlay.getInstance().hide();
        WNavigator.getInstance().hidePoiGuideOverlays(false);
        WnOverlayManager.getInstance().clear();

        if (mSubUiListener != null) {
            mSubUiListener.onExitDialogConfirm(arrivedDest);
        }
    }

    /**
     * The order matters: route data must be parsed before setupUI builds views that read it, and
     * listeners are registered last so no callback arrives before the views exist.
     */
    @Override
    public boolean ready() {
        DeviceUtils.logDeviceInfo();
        initNaviData();
        setupUI();
        registerGuiderInfo();

        return true;
    }

    /**
     * Unregisters the listeners before dropping the activity, so no callback finds a null activity
     * afterwards.
     */
    @Override
    public void release() {
        unRegisterGuiderInfo();

        mActivity = null;

        if (mUiPanel != null) {
            mUiPanel.destory();
        }
        mSubUiListener = null;
        tvLog = null;
        hasShowHint = false;
    }

    /**
     * Clears the paused flag and installs the map gesture listener. The GPS dialog check is
     * skipped in navi mode 4. The voice view is registered again on every resume.
     */
    @Override
    public void resume() {
        mIsPaused = false;
        WNavigator.getInstance().getNaviMap().setGestureListener(mTouchObserver);
        if (WNavigator.getInstance().getNaviMode() != 4) {
            checkShowGpsDialog();
        }
        if (null != arVpsUiWrapper) {
            arVpsUiWrapper.resume();
        }
        updateOperatedPopOverlay();
        registerVoiceView();

    }

    /**
     * Reports the voice end-change event and then searches for the preferred place around the
     * current location, using the current map bound, level and city. Result types 11, 12 and 21
     * are read as a POI list from cache slot 1. A first hit with distance "0" is announced as not
     * found; otherwise the voice controller asks the user to confirm a replan.
     */
    @Override
    public void searchPoiFirst(final String prefer, final String voice_query, String speechId) {
        //语音更换终点统计
        try {
            JSONObject json = new JSONObject();
            if (NaviSettings.getInstance().isFlag1Set()) {
                json.put("mode", "normal");
            } else if (NaviSettings.getInstance().isFlag2Set()) {
                json.put("mode", "ar");
            }
            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceChangeEnd", json);
        } catch (Exception e) {

        }
        SwitchableLog.info("******", "searchPoiFirst:" + prefer);
        MapBound mapBound = MapInfoProvider.getMapInfo().getMapBound();
        int mapLevel = (int) MapInfoProvider.getMapInfo().getMapLevel();
        Point point = RouteUtil.getLocPoint();
        int defCity = GlobalConfig.getInstance().getLastLocationCityCode();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("voice_query", voice_query);
        params.put("speechid", speechId);
        params.put("mapvoice", 1);
        params.put("isNavi", 1);
        params.put("connectedBluetooth", VoiceSdkHelper.isBluetoothConnected() ? 1 : 0);
        params.put("currentPosture", AimeManager.getInstance().getCurrentPosture());
        OneSearchWrapper searchWrapper = new OneSearchWrapper(prefer, String.valueOf(defCity), 0,
                mapBound, mapLevel, point, params);
        SearchControl.searchRequest(searchWrapper, new SearchResponse() {
            @Override
            public void onSearchComplete(SearchResponseResult result) {
                int type = result != null ? result.getResultType() : 0;
                if (type == 11 ||
                        type == 12 ||
                        type == 21) {
                    PoiResult poiResult = (PoiResult) SearchResolver.getInstance().querySearchResultCache(1).messageLite;
                    if (poiResult.getContentsList().size() > 0) {
                        poiContent = poiResult.getContentsList().get(0);
                        if ("0".equals(poiContent.getDistance())) {
                            String message = "抱歉，没有找到" + prefer;
                            VoiceTTSPlayer.getInstance().playText(message);
                        } else {
                            VoiceIntentResponse intentResponse = new VoiceIntentResponse.Builder()
                                    .setDisplayString(null)
                                    .setErrorMsg(null)
                                    .setNeedVoiceInput(true)
                                    .setDisplayString(null)
                                    .setSuccess(true)
                                    .setTtsString("已为您找到" + prefer + "距您" + poiContent.getDistance() + "是否重新规划路线？")
                                    .setUploadInfo(infoToUpload())
                                    .setExtraInfo(null)
                                    .setNeedTts(false)
                                    .setKeepOpen(false)
                                    .build();
                            VoiceController.getInstance().onIntentResponse(intentResponse);

                            try {
                                JSONObject json = new JSONObject();
                                if (NaviSettings.getInstance().isFlag1Set()) {
                                    json.put("mode", "normal");
                                } else if (NaviSettings.getInstance().isFlag2Set()) {
                                    json.put("mode", "ar");
                                }
                                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceChangeEndConfirm", json);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }

            @Override
            public void onSearchError(SearchError searchError) {
                VoiceTTSPlayer.getInstance().playText("抱歉，没有找到" + prefer);
            }
        });
    }

    @Override
    public void setLocateIcon(int status) {
        if (null != mUiPanel) {
            mUiPanel.setLocateIcon(status);
        }
    }

    @Override
    public void setOverviewView(boolean display) {
        if (mUiPanel != null) {
            mUiPanel.setOverviewView(display);
        }
    }

    /**
     * 设置当前的Theme
     *
     * @param style
     */
    public void setPageStyle(Page.PageStyle style) {
        mPageStyle = style;
    }

    @Override
    public void setSubUiListener(ISubUiListener listener) {
        mSubUiListener = listener;
    }

    /**
     * 是否显示Ar导航的引导
     *
     * @param display
     */
    public void showArGuideLayout(boolean display) {
        // Does nothing unless both the guide frame and the GPS icon exist; they are shown or
        // hidden together.
        if (mFrameLayout != null &&gpsStatus!=null) {
            if (display) {
                mFrameLayout.setVisibility(View.VISIBLE);
                gpsStatus.setVisibility(View.VISIBLE);
            } else {
                mFrameLayout.setVisibility(View.GONE);
                gpsStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a new dialog each call and shows it only while the activity is alive.
     */
    public void showArHintDialog() {
        mArHintDialog = new WNaviDialog(mActivity).enableBackKey(true)
                .setTitleText("温馨提示")
                .setContentMessage(mActivity.getResources().getString(R.string.ar_hint_content))
                .setFirstBtnText(mActivity.getResources().getString(R.string.walk_place_dialog_confirm))
                .setOnFirstBtnClickListener(new WNaviDialog.OnNaviClickListener() {
                    @Override
                    public void onClick() {
                    }
                });

        if (mArHintDialog.isShowing()) {
            return;
        }

        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        mArHintDialog.show();
    }

    /**
     * 到达终点统计
     */
    public void showArriveDestView() {
        // Only sends the auto-complete arrival statistic.
        FootStatistics.getInstance().sendFootEvent("FootNaviPG.AutoComplete");
    }

    /**
     * The indoor bar is shown only in flag-1 mode and only while guidance is enabled.
     */
    @Override
    public void showIndoorBar(String buildingId, String floorId, byte[] floorList) {
        if (NaviSettings.getInstance().isFlag1Set()) {
            if (NaviSettings.getInstance().isGuidanceEnabled()) {
                mIndoorBarWrapper.showIndoorBar(buildingId, floorId, floorList);
            }
        }
    }

    /**
     * 控制poi图层显隐
     */
    @Override
    public void showPoiGuideLayout(boolean display) {
        if (display) {
            final PoiGuideInfo model = WNavigator.getInstance().getPoiGuideModel();
            if (model == null) {
                return;
            }

            ImageView smallIcon = (ImageView) mPoiGuideLayout
                    .findViewById(R.id.poi_small_icon_iv);
            TextView name = (TextView) mPoiGuideLayout
                    .findViewById(R.id.poi_name_tv);
            poiGuideBigIconIv = (ImageView) mPoiGuideLayout
                    .findViewById(R.id.poi_guide_big_icon_iv);
            poiGuideFailed = mPoiGuideLayout
                    .findViewById(R.id.poi_guide_failed);
            TextView tryAgainTv = (TextView) mPoiGuideLayout
                    .findViewById(R.id.poi_guide_reload_tv);
            tryAgainTv.setText(Html
                    .fromHtml("啊咧~ 加载失败了 "
                            + formatTextToHtml("#3385ff", "点击重试")));
            tryAgainTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadBigIcon(model);
                }
            });
            poiGuideLoading = mPoiGuideLayout.findViewById(R.id.poi_guide_loading);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) poiGuideBigIconIv.getLayoutParams();
            params.height = getPoiGuideViewHeight(model);
            poiGuideBigIconIv.setLayoutParams(params);

            params = (FrameLayout.LayoutParams) poiGuideFailed.getLayoutParams();
            params.height = getPoiGuideViewHeight(model);
            poiGuideFailed.setLayoutParams(params);

            params = (FrameLayout.LayoutParams) poiGuideLoading.getLayoutParams();
            params.height = getPoiGuideViewHeight(model);
            poiGuideLoading.setLayoutParams(params);

            name.setText(model.getPoiName());
            smallIcon.setImageBitmap(model.getSmallIcon());
            if (model.getBigIcon() != null) {
                Bitmap bitmap = model.getBigIcon();
                poiGuideBigIconIv.setImageBitmap(bitmap);
                poiGuideBigIconIv.setVisibility(View.VISIBLE);
                poiGuideFailed.setVisibility(View.GONE);
                poiGuideLoading.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("uid", model.getUid());
                    FootStatistics.getInstance().sendFootEventWithJson(
                            "FootNaviPG.gPFaShSuc", jsonObject);
                } catch (Exception e) {
                }
            } else {
                loadBigIcon(model);
            }

            mPoiGuideLayout.setVisibility(View.VISIBLE);
        } else {
            mPoiGuideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示/隐藏室内楼梯提示
     */
    public void showPoiGuideLayout4Indoor(boolean display, int type) {
        // Does nothing if the stair popup is already open. Type 59, 60 or 61 selects the elevator,
        // stair or escalator image and text; any other type keeps the previous image and text. The
        // small icon is hidden and the name is given a 20 px left margin.
        if (display) {
            if (indoorPoiGuideShow) return;
            ImageView smallIcon = (ImageView) mPoiGuideLayout
                    .findViewById(R.id.poi_small_icon_iv);
            TextView name = (TextView) mPoiGuideLayout
                    .findViewById(R.id.poi_name_tv);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) name.getLayoutParams();
            layoutParams1.setMargins(20, 0, 0, 0);
            name.setLayoutParams(layoutParams1);

            smallIcon.setVisibility(View.GONE);
            poiGuideBigIconIv = (ImageView) mPoiGuideLayout
                    .findViewById(R.id.poi_guide_big_icon_iv);
            poiGuideFailed = mPoiGuideLayout
                    .findViewById(R.id.poi_guide_failed);
            poiGuideLoading = mPoiGuideLayout.findViewById(R.id.poi_guide_loading);

            if (type == 59) {
                //直梯
                poiGuideBigIconIv.setImageResource(R.drawable.walk_stair1);
                name.setText("接近直梯，请注意安全");
            } else if (type == 60) {
                //楼梯
                poiGuideBigIconIv.setImageResource(R.drawable.walk_stair2);
                name.setText("接近楼梯，请注意安全");
            } else if (type == 61) {
                //扶梯
                poiGuideBigIconIv.setImageResource(R.drawable.walk_stair3);
                name.setText("接近扶梯，请注意安全");
            }
            poiGuideBigIconIv.setVisibility(View.VISIBLE);
            poiGuideFailed.setVisibility(View.GONE);
            poiGuideLoading.setVisibility(View.GONE);
            mPoiGuideLayout.setVisibility(View.VISIBLE);

            indoorPoiGuideShow = true;
        } else {
            mPoiGuideLayout.setVisibility(View.GONE);
            indoorPoiGuideShow = false;
        }
    }

    /**
     * 显示退出Dialog
     */
    public void showQuitDialog(boolean firstExit, int resId) {
        try {
            if (mActivity != null && !mActivity.isFinishing()) {
                mExitDialog = new WNaviDialog(mActivity)
                        .enableBackKey(true)
                        .setTitleText(
                                mActivity.getResources().getString(
                                        R.string.walk_qiut_hint))
                        .setContentMessage(
                                WNavConfig.pNaviMode == 2 ? mActivity.getResources().getString(R.string.walk_end_hint) : mActivity.getResources().getString(resId))
                        .setSecondBtnText(
                                mActivity.getResources().getString(
                                        R.string.walk_place_dialog_confirm))
                        .setSecondBtnTextColorHighLight()
                        .setOnSecondBtnClickListener(
                                new WNaviDialog.OnNaviClickListener() {
                                    @Override
                                    public void onClick() {
                                        // With a countdown running, confirming runs its onFinish,
                                        // which exits, and then stops it; without one, it exits
                                        // directly.
                                        if (timer != null) {
                                            timer.onFinish();
                                            timer.cancel();
                                        } else {
                                            exitNavi(false);
                                        }
                                    }
                                })
                        .setFirstBtnText(
                                mActivity.getResources().getString(
                                        R.string.walk_place_dialog_cancel))
                        .setOnFirstBtnClickListener(
                                new WNaviDialog.OnNaviClickListener() {
                                    @Override
                                    public void onClick() {
                                        if (timer != null)
                                            timer.cancel();
                                    }
                                });
                if (firstExit) {
                    timer = new DialogTimer(7000, 1000, mActivity, mExitDialog);
                    timer.start();
                }

                if (!mExitDialog.isShowing() && mActivity != null
                        && !mActivity.isFinishing()) {
                    mExitDialog.show();
                }
            } else {
                FootStatistics.getInstance().sendFootEvent("FootNaviPG.exitNavi");
                quitNavWhenConfirm();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The first call inflates the stub, finds the layout and its close button and takes the frame
     * animation. Later calls only show the layout. The animation starts in both cases.
     */
    public void showSensorAdjustLayout() {
        if (!isAdjustLayouInflate) {
            mSensorAdjustLayoutStub.inflate();
            mSensorAdjustLayout = (RelativeLayout) mRootView
                    .findViewById(R.id.sensor_adjust_layout);
            ImageView close = (ImageView) mRootView
                    .findViewById(R.id.adjust_layout_close);
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideSensorAdjustLayout();
                }
            });
            ImageView imageView = (ImageView) mRootView
                    .findViewById(R.id.img_sensor_adjust);
            mSensorAdjustAnim = (AnimationDrawable) imageView
                    .getBackground();
        } else {
            mSensorAdjustLayout.setVisibility(View.VISIBLE);
        }
        if (mSensorAdjustAnim != null) {
            mSensorAdjustAnim.start();
        }
    }

    /**
     * Nothing is logged unless file logging is on, the text is non-empty and
     * ArBottomBarWrapper.hideCnt is not negative. The text is appended on the looper.
     */
    @Override
    public void showUiLog(String text) {
        if (!DevConfig.getInstance().isFileLogEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (ArBottomBarWrapper.hideCnt < 0) {
            return;
        }

        final String finlalText = text;
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                new LooperTask() {
                    @Override
                    public void run() {
                        if (tvLog == null) {
                            return;
                        }

                        String tmp = tvLog.getText().toString();
                        // Once the log reaches 500 characters, only the last 256 are kept before
                        // the new line is appended. For example, 520 characters become 256 plus
                        // the new line.
                        if (tmp.length() >= 500) {
                            tmp = tmp.substring(tmp.length() - 256,
                                    tmp.length());
                        }

                        tmp = tmp + "\n" + finlalText;
                        tvLog.setText(tmp);
                    }
                }, ScheduleConfig.forData());

    }

    /**
     * 从UGC转回正常引导
     */
    @Override
    public void switchFromUgcToNormalMode() {
        /** 开启语音唤醒 */
        VoiceWakeUpManager.getInstance().setEnable(true);
        isRouteErrorStatus = false;
        WNavigator.getInstance().hideCompass();
        mReportErrorIB.setVisibility(View.VISIBLE);
        if (mFrameLayout != null&&gpsStatus!=null) {
            mFrameLayout.setVisibility(View.VISIBLE);
            gpsStatus.setVisibility(View.VISIBLE);
        }
        if (mUiPanel != null) {
            mUiPanel.switchToUgcMode(false);
        }
        if (mRootView != null) {
            mRootView.findViewById(
                    R.id.walk_route_error_report_root).setVisibility(
                    View.GONE);
        }
        if (mNaviRouteReportUI != null) {
            mNaviRouteReportUI.destroy();
            mNaviRouteReportUI = null;
        }

        BMEventBus.getInstance().post(new PageStyleEvent());
    }

    /**
     * 引导方式切换
     */
    @Override
    public void switchQuareToMode(int toUIMode, boolean notifyOver) {
        mVoiceFullView.refreshVoiceView();
        mUiMode = toUIMode;
        // 停留时长统计
        handleStayTimeStatics(toUIMode, notifyOver);
        // 根据mode显示/隐藏图层
        switchWalkOverlayMode(toUIMode, notifyOver);
        // 通过uimode控制不同ui
        if (NaviSettings.getInstance().isFlag2Set()) {

            if (null == arVpsUiWrapper) {
                arVpsUiWrapper = new ArVpsUiWrapper((ViewGroup) mRootView, this);
                if (indoorTestWrapper != null) {
                    indoorTestWrapper.setWrapper(arVpsUiWrapper);
                }
            }

            if (null != mTipHideTask) {
                mTipHideTask.cancel();
            }
            if (WNavigator.getInstance().getPreference().getBoolean("new_ar_guide_show", true)) {
                mNewArGuideLayout.setVisibility(View.VISIBLE);
                if (arVpsUiWrapper != null) {
                    arVpsUiWrapper.tryInitArEngineOnly();
                }
            } else {
                if (arVpsUiWrapper != null) {
                    arVpsUiWrapper.updateByMode();
                }
            }

            mFrameLayout.setVisibility(View.INVISIBLE);
            gpsStatus.setVisibility(View.INVISIBLE);
            WNavigator.getInstance().getPreference().putBoolean("QUARETO_FIRST_AR", false);

            setPageStyle(Page.PageStyle.BLACK);
            StatusBarUtil.applyStatusBar(true,
                    TaskManagerFactory.getTaskManager().getContainerActivity(),
                    StatusBarUtil.getFallbackBackgroundColor(true),
                    Page.PageStyle.BLACK);
            switchUIByMode(toUIMode, notifyOver);

            WSegmentBrowseUtil
                    .setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);
            WNavigator.getInstance().getNaviGuidance().switchTo3DCarView();

            hasEnterAr = true;

            // 设置地图中心点
            final GeoPoint carPt = WNavigator.getInstance().getNaviGuidance().getCarPoint();
            MapStatus ms = WNavigator.getInstance().getNaviMap().getMapStatusCache();
            // Centres on the car at level 26 now, then applies the same centre again after 300
            // with the view offset.
            if (ms != null) {
                ms.centerPtX = carPt.getLongitudeE6();
                ms.centerPtY = carPt.getLatitudeE6();
                ms.level = 26;
                WNavigator.getInstance().getNaviMap().applyMapStatusAnimated(ms, 0);
            }
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(300) {
                @Override
                public void run() {
                    MapStatus mapStatus = WNavigator.getInstance().getNaviMap().getCurrentMapStatus();
                    if (mapStatus != null && carPt != null) {
                        mapStatus.xOffset = 0;
                        // The y offset is 20% of the window height, negative. For example, a 2000
                        // px tall window gives -400.
                        mapStatus.yOffset = 0 - Math.abs(mapStatus.winRound.bottom
                                - mapStatus.winRound.top) * 2 / 10;
                        mapStatus.centerPtX = carPt.getLongitudeE6();
                        mapStatus.centerPtY = carPt.getLatitudeE6();
                        mapStatus.level = 26;
                        WNavigator.getInstance().getNaviMap().applyMapStatus(mapStatus);
                        WNavigator.getInstance().showUiLog("WalkUIControllerV2 setMapStatus");
                    }

                    WNavigator.getInstance().getNaviGuidance().enableCompassGuide(false);
                    WNavigator.getInstance().getNaviGuidance().setMapMask(0);
                    // 隐藏交通设施
                    TrafficOverlay.getInstance().hide();
                    // 隐藏室内图
                    IndoorMapHelper.setIndoorMapVisible(false);
                }
            }, ScheduleConfig.forData());

        } else if (NaviSettings.getInstance().isFlag1Set()) {
            HuaweiMapDrawer.getInstance().clearOverlays();
            HuaweiMapDrawer.getInstance().release();

            if (null != arVpsUiWrapper) {
                arVpsUiWrapper.updateByMode();
            }
            if (mArHintTask != null) {
                mArHintTask.cancel();
            }

            setPageStyle(Page.PageStyle.WHITE);
            StatusBarUtil.applyStatusBar(true,
                    TaskManagerFactory.getTaskManager().getContainerActivity(),
                    StatusBarUtil.getFallbackBackgroundColor(true),
                    Page.PageStyle.WHITE);

            switchUIByMode(toUIMode, notifyOver);

            IndoorMapHelper.setIndoorMapVisible(true);
        }
    }

    /**
     * Flag 1 shows the indoor, traffic and POI overlays. Flag 2 hides them, after a delay of 200
     * when notifyOver is true.
     */
    public void switchWalkOverlayMode(int toMode, boolean notifyOver) {
        if (NaviSettings.getInstance().isFlag1Set()) {
            IndoorOverlay.getInstance().show();
            TrafficOverlay.getInstance().show();
            WalkPoiOverlay.getInstance().show();
        } else if (NaviSettings.getInstance().isFlag2Set()) {
            if (notifyOver) {
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(200) {
                    @Override
                    public void run() {
                        IndoorOverlay.getInstance().hide();
                        TrafficOverlay.getInstance().hide();
                        WalkPoiOverlay.getInstance().hide();
                    }
                }, ScheduleConfig.forData());
            } else {
                IndoorOverlay.getInstance().hide();
                TrafficOverlay.getInstance().hide();
                WalkPoiOverlay.getInstance().hide();
            }
        }
    }

    /**
     * Each test is independent, so an event that matches both turn directions fires both NPC
     * callbacks.
     */
    public void triggerNpcStatus(int eventType) {
        if (NpcTriggerFactory.getTriggerListener().isTurnLeft(eventType)) {
            NpcTriggerFactory.getTriggerListener().onNpcRouteTurnLeft();
        }
        if (NpcTriggerFactory.getTriggerListener().isTurnRight(eventType)) {
            NpcTriggerFactory.getTriggerListener().onNpcRouteTurnRight();
        }
    }

    /**
     * Refreshes the indoor POI pop when it exists and moves the indoor bar to the given floor. The
     * location argument is not read here.
     */
    public void updateArIndoorPoiPopLayout(String floor, Point currLocPt) {
        if (null != mArIndoorPoiPopUiWrapperV2) {
            mArIndoorPoiPopUiWrapperV2.updateByGuide();
        }

        mIndoorBarWrapper.updateByFloor(floor);
    }

    private TextView mMidHint;

    private TextView mTopHint;

    private LooperTask mMidHintHideTask;

    private LooperTask mTopHintHideTask;

    /**
     * LOADING shows "定位中..." until something hides it. SUCCESS shows its text and hides it after
     * 1500, replacing any pending hide. Other codes change nothing.
     */
    public void updateMidHint(int middleHint) {
        if (middleHint == TopHint.LOADING) {
            if (mMidHint != null) {
                mMidHint.setText("定位中...");
                mMidHint.setVisibility(View.VISIBLE);
            }
        } else if (middleHint == TopHint.SUCCESS) {
            if (mMidHint != null) {
                mMidHint.setText("定位成功 请按路线指示行走");
                mMidHint.setVisibility(View.VISIBLE);
            }

            if (mMidHintHideTask != null) {
                mMidHintHideTask.cancel();
            }
            mMidHintHideTask = new LooperTask(1500) {
                @Override
                public void run() {
                    mMidHint.setVisibility(View.GONE);
                }
            };
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                    mMidHintHideTask,
                    ScheduleConfig.forData());
        }
    }

    /**
     * Codes for updateTopHint and updateMidHint. CLEAR_POI has no branch in either method, so it
     * only re-shows the current top text.
     */
    public class TopHint {
        public static final int LOADING = 0;

        public static final int SUCCESS = 1;

        public static final int FAIL = 2;

        public static final int POI_SEARCH_LOADING = 4;

        public static final int POI_FAIL = 5;

        public static final int CLEAR_POI = 3;
    }

    /**
     * Forwards to the full voice view, if there is one. Callers use type 0 for normal guidance and
     * 2 for weak GPS.
     */
    public void updateMultGuideData(int type, WRouteMessageModel model) {
        if (mVoiceFullView != null) {
            mVoiceFullView.updateGuide(type, model);
        }
    }

    public void updatePoiPopWrapperV2(ArBottomBarWrapperV2 wrapper, String id, String content, ArrayList<IndoorPoiHttpHelper.IndoorPoiBean> models) {
        if (null != mArIndoorPoiPopUiWrapperV2) {
            mArIndoorPoiPopUiWrapperV2.initData(wrapper, id, content, models);
        }
    }

    /**
     * RouteRemainInfo.update takes time first, so the two arguments are swapped relative to this
     * method's parameters. The panel text reads "剩余:" followed by time and distance.
     */
    public void updateRemainInfo(int remainDistance, int remainTime) {
        RouteRemainInfo.getInstance().update(remainTime, remainDistance);
        StringBuilder sb = new StringBuilder();
        sb.append("剩余:");
        String timeString = RouteRemainInfo.getInstance().getTimeText();
        String disString = RouteRemainInfo.getInstance().getDistanceText();
        sb.append(timeString);
        sb.append(disString);

        if (mUiPanel != null && mUiPanel.getNormalRemainTv() != null) {
            mUiPanel.getNormalRemainTv().setText(sb.toString());
        }
    }

    /**
     * Sets the text for the known codes, then shows the hint and hides it after 1500. A new call
     * cancels the pending hide of the previous one.
     */
    public void updateTopHint(int topHint) {
        if (topHint == TopHint.POI_SEARCH_LOADING) {
            mTopHint.setText("结果搜索中");
        } else if (topHint == TopHint.POI_FAIL) {
            mTopHint.setText("没有搜到结果哦~");
        } else if (topHint == TopHint.LOADING) {
            mTopHint.setText("路线规划中");
        } else if (topHint == TopHint.SUCCESS) {
            mTopHint.setText("已为您从当前位置开始导航");
        } else if (topHint == TopHint.FAIL) {
            mTopHint.setText("路线规划失败");
        }

        mTopHint.setVisibility(View.VISIBLE);

        if (mTopHintHideTask != null) {
            mTopHintHideTask.cancel();
        }
        mTopHintHideTask = new LooperTask(1500) {
            @Override
            public void run() {
                mTopHint.setVisibility(View.GONE);
            }
        };
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                mTopHintHideTask,
                ScheduleConfig.forData());
    }

    /**
     * Schedules no hide of its own, but a hide task still pending from updateTopHint can still
     * clear this text.
     */
    public void updateTopHintByText(String msg) {
        mTopHint.setText(msg);
        mTopHint.setVisibility(View.VISIBLE);
    }

    /**
     * Countdown used by the quit dialog. onTick relabels the confirm button and onFinish exits
     * navigation and dismisses the dialog while the activity is alive.
     */
    public class DialogTimer extends CountDownTimer {

        Activity mActivity;

        WNaviDialog mDialog;

        public DialogTimer(long millisInFuture, long countDownInterval,
                           Activity activity, WNaviDialog dialog) {
            super(millisInFuture, countDownInterval);

            mActivity = activity;
            mDialog = dialog;
        }

        @Override
        public void onFinish() {
            exitNavi(false);
            if (mActivity != null && !mActivity.isFinishing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds minus one. For example, 6500 ms left gives 6500/1000 - 1 = 5, so
            // the label reads "确定(5)".
            if (mDialog != null) {
                ((Button) mDialog.getmSecondBtn())
                        .setText("确定("
                                + (millisUntilFinished / 1000 - 1) + ")");
            }
        }
    }

    /**
     * Quits without the arrived flag.
     */
    public void quitNavWhenConfirm() {
        quitNavWhenConfirm(false);
    }

    @Override
    public int getGuideMaxWordCnt() {
        // Upper limit of 24 characters for guide text.
        return 24;
    }

    @Override
    public void onRGSyncOperation(Bundle data) {
    }

    @Override
    public void onArriveDestNear(Message message) {

    }

    public boolean supportFullScreen() {
        return true;
    }

    @Override
    public void onStreetViewUpdate(byte[] data) {
    }

    @Override
    public void autoHideControlPanelView() {

    }

    @Override
    public void onViaPoiPanoImage(Bundle data) {
    }

    /**
     * Returns null.
     */
    public ArNpcUiWrapper getArNpcUiWrapper() {
        return null;
    }

    @Override
    public void onRoutePlanCanceled() {

    }

    @Override
    public void stop() {
    }
}
