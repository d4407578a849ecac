/*
 * Drives the screen side of walking navigation. It inflates the navigation root view, builds the
 * guide panels, pop-up wrappers and map overlays, and keeps them in step with route-guidance
 * callbacks from the WNavigator singleton. ready() loads route data, builds the UI and registers
 * this object as route, guide and GPS listener; resume() and pause() gate dialogs and gestures,
 * switchQuareToMode() lays the screen out for AR or normal mode, and release() undoes the
 * registration. Engine callbacks update shared state such as mFloor, modelArrayList, mAddDist and
 * mDistRatio, which statistics and exit code read later. Heading messages posted to mHandler move
 * a compass wheel and an end-point pop, and most deferred work runs as LooperTasks on the route
 * bike/walk module.
 */
package com.baidu.walknavi.ui;

import com.baidu.quareto.ui.BaseWalkUIController;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.BaseBundle;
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

import com.baidu.BaiduMap.R;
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
import com.baidu.mapframework.location.LocationChangeListener;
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
import com.baidu.quareto.widget.dirwheel.AppCycleScrollAdapter;
import com.baidu.quareto.widget.dirwheel.CycleScrollView;
import com.baidu.quareto.widget.dirwheel.DirectInfo;
import com.baidu.walknavi.widget.wrapper.ArBottomBarWrapper;
import com.baidu.quareto.widget.wrapper.ArEndPopUiWrapper;
import com.baidu.walknavi.widget.wrapper.ArIndoorPoiPopUiWrapper;
import com.baidu.quareto.widget.wrapper.ArNpcTestWrapper;
import com.baidu.quareto.widget.wrapper.ArNpcUiWrapper;
import com.baidu.quareto.widget.wrapper.ArOperatedPopUiWrapper;
import com.baidu.quareto.widget.wrapper.ArVpsUiWrapper;
import com.baidu.quareto.widget.wrapper.IndoorBarWrapper;
import com.baidu.quareto.widget.wrapper.IndoorTestWrapper;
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
import com.baidu.wnplatform.util.IndoorMapHelper;
import com.baidu.wnplatform.util.NavTextFormatter;
import com.baidu.wnplatform.util.RouteRemainInfo;
import com.baidu.wnplatform.util.ScreenUtil;
import com.baidu.wnplatform.util.StatusBarUtil;
import com.baidu.wnplatform.walkmap.TouchEventListener;
import com.baidu.wnplatform.widget.ArAutoTextView;
import com.baidu.wnplatform.widget.AutoTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sensor3.DeviceUtils;
import activityresult.PageStyleEvent;
import hiwear.HiwearWalkGuide;
import util.log.FileLogger;
import map.location.OrientationData;

/**
 * Guide controller for one navigation session, built around mRootView. Every view reference it
 * holds comes from that root, and most fields are filled by setupUI(). Methods that touch the
 * wrappers or guide containers therefore need ready() to have run first.
 */
@Deprecated
public class WalkUIController extends BaseWalkUIController {

    private static final String TAG = "WalkUIController";
    public static final String GUIDE_DEBUG = "guideDebug";
    public static final int GUIDE_SCROLL = 1;
    /**
     * Static, so the count is shared by every instance and lives past one session. exitNavi() sets
     * it back to 0 so the next session starts the direction wheel warm-up again.
     */
    private static int moveCount;
    /**
     * Message codes that mHandler understands; SENSOR_UPDATE must carry an OrientationData in
     * msg.obj.
     */
    public static final int SENSOR_UPDATE = 2;
    public static final int SENSOR_ACCURACY_CHANGED = 3;
    // POI热门内容的最大高度，单位dp
    private static final int POI_GUIDE_VIEW_MAX_HEIGHT = 200;
    /**
     * Frame animation taken from the background of the calibration image once the ViewStub layout
     * is inflated; null until then.
     */
    private AnimationDrawable mSensorAdjustAnim;
    private View mDirectWheelLayout;
    private View mDirectEndPopView;
    private Activity mActivity = null;
    private TextView tvLog;// DevConfig、测试时用
    private RelativeLayout mSensorAdjustLayout;
    private UIPanel mUiPanel;
    private MultiViewGroup mMultiViewGroup;
    private WBVoiceFullView mVoiceFullView;
    private WBVoiceView mVoiceView;
    private TextViewNormalGuide mTextViewNormalGuide;
    private GuideContainerLinearLayout mNormalGuideContainer;
    private GuideContainerLinearLayout mArGuideContainer;
    private TextViewArGuide mTextViewArGuide;
    private AutoTextView mNormalSingleTextView;
    private ArAutoTextView mArSingleTextView;
    /**
     * Pixels per degree of heading, fixed in the constructor so that 45 degrees spans the screen's
     * heading pixel range; the direction wheel and the end-point pop both use it.
     */
    private final double pxPerDegress;
    /**
     * Same idea for the indoor POI pops, but spread over 135 degrees, so each degree moves those
     * pops fewer pixels than the wheel.
     */
    private final double pxPerDegressIndoorPoi;
    private GuideContainerLinearLayout mSegmentGuideContainer;
    private CycleScrollView<DirectInfo> mDirectScrollView;
    private AppCycleScrollAdapter mAdapter;
    /**
     * Bearing in degrees from the current position to the route end, 0 at north and growing
     * clockwise; written by caclAngle() and read by moveEndPop().
     */
    private double endPtDirect;
    /**
     * Last speed from onSpeedUpdate(), returned unchanged by getCurSpeed().
     */
    private float mCurSpeed;
    /**
     * Walked distance divided by route distance, both in km; set by onSpeedUpdate() and bucketed
     * into a statistic when navigation quits.
     */
    private double mDistRatio;
    /**
     * Start time of the session in milliseconds, set by setupUI(); onMatchRouteInfo() measures the
     * 15 second wait from it.
     */
    private long mEnterNavTime;
    /**
     * Heading the wheel was last scrolled to. It stays 0 until the wheel's warm-up ends, so the
     * first real scroll is measured from 0 degrees.
     */
    private double lastHeading = 0;
    /**
     * Current floor and building taken from guide updates. getMFloor() rewrites mFloor into its
     * normalized form.
     */
    public String mFloor, mBuilding;
    /**
     * Pending delayed tasks. Each is cancelled before being replaced, so at most one of each kind
     * waits at a time.
     */
    private LooperTask mLoc3DCarTask, mLocCarTask, mAjustTask, mArHintTask;
    /**
     * Delayed exit after reaching the destination; package-visible and replaced on every call to
     * arriveDestAutoDelayExit().
     */
    LooperTask mArriveDestExitTask;
    private WNaviDialog mArHintDialog;
    private WNaviDialog mIndoorLocTimeoutDialog;

    /**
     * Attached in resume() and removed in pause(), so map and gesture events only reach this
     * controller while the page is in the foreground.
     */
    private final TouchEventListener mTouchObserver = new TouchEventListener() {

        @Override
        public void updateTouchEvent(int type, int status, Object arg) {
            // Every touch event is logged before filtering, even status codes that are ignored
            // below.
            FileLogger.logError("yxh", TAG + ":type=" + type + ",event=" + status);
            // Only two sources are handled: map events and gesture events. Anything else falls
            // through silently.
            if (type == TouchEventListener.TouchSourceCode.SOURCE_MAP) {
                switch (status) {
                    // Statuses 257 and 259 both put the map back into locate mode 1 and refresh
                    // the locate state.
                    case 257:
                    case 259:
                        WNavigator.getInstance().getNaviMap().setLocateMode(1);
                        WNavigator.getInstance().getNaviMap().updateLocateState();
                        break;
                    // Status 258 is fed to the guide state machine as its compass-click event.
                    case 258:
                        WNavigator.getInstance().getGuideFSM().run("指南针点击");
                        break;
                    // Status 260 passes the event argument on as a scenic object click and records
                    // the click.
                    case 260:
                        poiObjClickForScenceView(arg);
                        ControlLogStatistics.getInstance().addLog("FootNaviPG.scenicSpotClick");
                        break;
                    default:
                        break;
                }
            } else if (type == TouchEventListener.TouchSourceCode.SOURCE_GESTURE) {
                switch (status) {
                    case 517:
                        WNavigator.getInstance().getGuideFSM().run("拖动地图");
                        updateUiPanel();
                        break;
                    // Status 518 only refreshes the panel and leaves the state machine alone.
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
     * Indoor navigation callbacks whose handlers are empty, so floor matching and arrival events
     * are ignored by this object.
     */
    private final IndoorNaviManager.IndoorListener callBack = new IndoorNaviManager.IndoorListener() {

        @Override
        public void onMatchFloor() {
        }

        @Override
        public void onNoMatchFloor() {
        }

        @Override
        public void onArrive(int arriveType, String uid) {
        }
    };
    private ImageView poiGuideBigIconIv;
    private View poiGuideFailed;
    private View poiGuideLoading;
    private LooperTask mSwitchIndoorTask;
    private PoiResult.Contents poiContent;

    /**
     * Shared list of route nodes, connection points and indoor POIs. It is cleared and refilled on
     * every overlay rebuild and handed whole to IndoorOverlay, so the order in which it is filled
     * matters.
     */
    ArrayList<RouteNodeItem> modelArrayList = new ArrayList<RouteNodeItem>();

    /**
     * Start of the current AR or normal stay in milliseconds; handleStayTimeStatics() and
     * exitNavi() measure stay time from it.
     */
    private long lastTimeStamp = 0;
    /**
     * Set once AR has been entered in this session. onMatchRouteInfo() stops its entry-tip check
     * after that.
     */
    private boolean hasEnterAr = false;

    private Page.PageStyle mPageStyle;

    private View mGuidePanelContainer;

    private View mRootView = null;

    private View mPoiGuideLayout = null;

    private ISubUiListener mSubUiListener = null;

    /**
     * Starts true and only becomes false in resume(). Until then the GPS dialog and the state
     * machine's reroute transitions are held back.
     */
    private boolean mIsPaused = true;

    private WNaviDialog mExitDialog;

    /**
     * Countdown of the auto-exit quit dialog; stays null unless showQuitDialog() was called with
     * autoExit true.
     */
    private DialogTimer timer = null;

    /**
     * Pixel width of the current route segment, from the route ratio times screen width or from
     * WSegmentBrowseUtil.
     */
    private int width = 0;

    /**
     * True while the route report UI is open. onBackPressed() then hands the back key to that UI,
     * and initRouteReportBtn() and switchFromUgcToNormalMode() clear it.
     */
    private boolean isRouteErrorStatus = false;

    ArEndPopUiWrapper mArEndPopUiWrapper = null;
    ArOperatedPopUiWrapper mArOperatePopUiWrapper = null;

    ArIndoorPoiPopUiWrapper mArIndoorPoiPopUiWrapper = null;

    private FrameLayout mFrameLayout;

    public ArBottomBarWrapper arBottomBarWrapper;

    public interface SixDofNavCheckCallBack {
        void onCancel();

        void onOpen();
    }

    public interface IndoorLocLevelCheckCallBack {
        void onCancel(int level);

        void onNotSupport();

        void onOpen(int level);
    }

    /**
     * Start and end info sent with route reports. updateNaviData() appends one more start object
     * after each reroute, so mStartInfos grows over a session.
     */
    private JSONArray mStartInfos = new JSONArray();
    private JSONArray mEndInfos = new JSONArray();
    /**
     * Via-point strings from the route report params. Node i of the route (i from 1) matches entry
     * i-1 here.
     */
    private ArrayList<String> viaPoints = new ArrayList<>();

    private ImageView mArXiaoduEntry;
    public IndoorBarWrapper mIndoorBarWrapper = null;

    /**
     * Set on the first call to showSensorAdjustLayout(). hideSensorAdjustLayout() does not clear
     * it, so later calls return early.
     */
    private boolean isSensorAdjustLayoutShow = false;

    private IndoorTestWrapper indoorTestWrapper;

    private ArNpcUiWrapper arNpcUiWrapper;

    private ViewStub mSensorAdjustLayoutStub;

    /**
     * The no-argument Handler binds to the looper of the thread building this controller, so
     * sensor messages are handled on that thread.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SENSOR_UPDATE:
                    handleSensorMsg();
                    // Panels are repositioned first, then the wheel and pops are moved to the
                    // heading carried in msg.obj.
                    handleDirectionWheel((OrientationData) msg.obj);
                    break;
                // A change in sensor accuracy brings up the calibration layout.
                case SENSOR_ACCURACY_CHANGED:
                    showSensorAdjustLayout();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds only what does not depend on route data. Guide panels and wrappers come later, in
     * setupUI() through ready().
     */
    public WalkUIController(Activity activity) {
        mActivity = activity;
        // With a 900 px heading range, for example, this gives 20 px per degree.
        pxPerDegress = ScreenUtil.getHeadingPixelRange(activity) / 45.0;
        pxPerDegressIndoorPoi = ScreenUtil.getIndoorPoiPixelRange(mActivity) / 135.0;
        mRootView = mActivity.getLayoutInflater().inflate(2131559385, null);
        mArGuideCardEnterAnim = AnimationUtils.loadAnimation(activity, 2130968722);
        mArEnterFirstAlphaAnim = AnimationUtils.loadAnimation(activity, 2130968713);
        // Fill-after keeps each alpha animation at its last frame, so the AR entry mask stays at
        // its final opacity once played.
        mArEnterFirstAlphaAnim.setFillAfter(true);
        mArEnterSecondAlphaAnim = AnimationUtils.loadAnimation(activity, 2130968714);
        mArEnterSecondAlphaAnim.setFillAfter(true);
        // The hour of entry is reported once per controller, here in the constructor.
        doTimezoneStatics();
        // Schedules the first overlay build 200 ms after construction, reading route node data
        // from the guidance engine.
        updateWalkOverlays();
        // The red log area is only added in debug-log builds; showUiLog() writes into it.
        if (DevConfig.getInstance().isDebugLogEnable()) {
            tvLog = new TextView(activity);
            tvLog.setTextColor(Color.RED);
            tvLog.setTextSize(18.0f);
            ((ViewGroup) mRootView).addView(tvLog);
            tvLog.setText("--- Log area ---");
        }
    }

    // 计算终点相对当前位置的方位角，正北为0度，顺时针增加
    private void caclAngle(Point point1, Point point2) {

        int centerX = point1.getIntX();
        int centerY = point1.getIntY();
        Point point = point2;
        int pointX = point.getIntX();
        int pointY = point.getIntY();

        // Screen y is compared with the distance, so the angle is measured from north. With the
        // end 100 east and 0 north, cos is 0 and the angle is 90.
        double cos = (pointY - centerY) / Math.sqrt((Math.pow((pointX - centerX), 2) + Math.pow((pointY - centerY), 2)));
        // Rounding can push the ratio just outside [-1, 1], where Math.acos returns NaN, so it is
        // clamped.
        if (cos < -1) {
            cos = -1;
        } else if (cos > 1) {
            cos = 1;
        }
        double angle = Math.acos(cos);
        // acos only covers 0 to 180 degrees; points west of the center are mirrored to 360 minus
        // the angle, so due west gives 270.
        if (pointX >= centerX) {
            angle = Math.toDegrees(angle);
        } else {
            angle = 360 - Math.toDegrees(angle);
        }
        // Stored, not returned: moveEndPop() reads it on the next sensor update.
        endPtDirect = angle;
        FileLogger.logDebugMessage("caclAngle:" + angle);

    }

    //为了统计FootNaviPG.normalStayTime FootNaviPG.arStayTime，先状态切换，再停留
    private void handleStayTimeStatics(int uiMode, boolean initTag) {
        // On init only the timestamp is set. Every later call reports the time spent since then
        // and restarts the clock.
        if (initTag) {
            lastTimeStamp = System.currentTimeMillis();
        } else {
            long nowTimeStamp = System.currentTimeMillis();
            // Whole seconds, rounded down, between the previous switch and now.
            int stayTime = (int) (nowTimeStamp - lastTimeStamp) / 1000;
            try {
                JSONObject jsonObject = new JSONObject();
                // The mode flags already show the new mode, so being in AR now means the time just
                // measured was spent in normal mode, and the other way round.
                if (NaviSettings.getInstance().isArMode()) {
                    jsonObject.put("duration", stayTime);
                    FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.normalStayTime", jsonObject);
                    FileLogger.logDebugMessage("stay:normalStayTime" + stayTime);

                } else if (NaviSettings.getInstance().isNormalMode()) {
                    // Arriving in normal mode means the stay just ended was in AR.
                    jsonObject.put("duration", stayTime);
                    FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.arStayTime", jsonObject);
                    FileLogger.logDebugMessage("stay:arStayTime" + stayTime);

                }
            } catch (Exception e) {

            }
            // Reset after every report, even if sending failed, so each stay is counted at most
            // once.
            lastTimeStamp = nowTimeStamp;

        }
    }

    private void doDisRatioStaticsWhenQuit() {
        // The walked/route ratio in percent, cut to an int: 0.6 becomes 60, which falls in bucket
        // 2.
        int ratio = (int) (mDistRatio * 100);
        try {
            JSONObject jsonObject = new JSONObject();
            // Buckets: under 30 is 0, 30 to 49 is 1, 50 to 79 is 2, 80 to 100 is 3. A value
            // outside 0 to 100 puts no ratio key in the event.
            if (ratio >= 0 && ratio < 30) {
                jsonObject.put("ratio", 0);
            } else if (ratio >= 30 && ratio < 50) {
                jsonObject.put("ratio", 1);
            } else if (ratio >= 50 && ratio < 80) {
                jsonObject.put("ratio", 2);
            } else if (ratio >= 80 && ratio <= 100) {
                jsonObject.put("ratio", 3);
            }
            jsonObject.put("three_idx", IndexReporter.getInstance().serialize());
            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.realDisAndTotalDisRatio", jsonObject);
        } catch (Exception e) {
        }
        // 按实际行走距离分档
        int distLevel;
        // Buckets of walked metres: 0 to 100 is 0, up to 300 is 1, 500 is 2, 1000 is 3, 2000 is 4,
        // 5000 is 5, 10000 is 6, beyond that 7. mAddDist is still -1 before any speed update,
        // which gives -1.
        if (mAddDist >= 0 && mAddDist <= 100) {
            distLevel = 0;
        } else if (mAddDist > 100 && mAddDist <= 300) {
            distLevel = 1;
        } else if (mAddDist > 300 && mAddDist <= 500) {
            distLevel = 2;
        } else if (mAddDist > 500 && mAddDist <= 1000) {
            distLevel = 3;
        } else if (mAddDist > 1000 && mAddDist <= 2000) {
            distLevel = 4;
        } else if (mAddDist > 2000 && mAddDist <= 5000) {
            distLevel = 5;
        } else if (mAddDist > 5000 && mAddDist <= 10000) {
            distLevel = 6;
        } else if (mAddDist > 10000) {
            distLevel = 7;
        } else {
            distLevel = -1;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("distance", distLevel);
            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.navDistance", jsonObject);
        } catch (Exception e) {
        }
        // The raw walked distance goes out as a separate event, next to the bucketed one above.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("distance", mAddDist);
            jsonObject.put("three_idx", IndexReporter.getInstance().serialize());
            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.rlNavDis", jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * Local hour of day, 0 to 23, taken from the device clock when called.
     */
    private void doTimezoneStatics() {
        Time time = new Time();
        time.setToNow();
        int hour = time.hour;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("time", hour);
            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.timezone", jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * AR模式下引导区域高度：按屏幕宽度比例计算，不超过最大高度，并减去状态栏高度
     *
     * @return 引导区域高度
     */
    private int getGuidanceArViewHeight() {
        // About 37% of screen width: 1080 px wide gives 400 px.
        int height = (int) (ScreenUtil.getScreenWidth(mActivity) / 2.7);
        // The cap is given in dp and turned into pixels, so on dense screens it applies sooner.
        int maxHeight = ScreenUtil.dip2px(mActivity, ScreenUtil.AR_GUIDE_MAX_HEIGHT_DP);
        if (height > maxHeight) {
            height = maxHeight;
        }
        // The status bar height comes off, because the panel container adds it back below its
        // anchor view.
        return height - getStatusBarHeight(mActivity);
    }

    /**
     * 普通模式下引导区域高度：按屏幕宽度比例计算，不超过最大高度
     *
     * @return 引导区域高度
     */
    private int getGuidanceNormalViewHeight() {
        // The normal panel uses a smaller fraction of screen width than AR and keeps the status
        // bar height.
        int height = (int) (ScreenUtil.getScreenWidth(mActivity) / 2.9);
        int maxHeight = ScreenUtil.dip2px(mActivity, ScreenUtil.NORMAL_GUIDE_MAX_HEIGHT_DP);
        if (height > maxHeight) {
            height = maxHeight;
        }
        return height;
    }

    /**
     * 获取POI热门内容的高度，按控件宽度自适应，最大200dp
     *
     * @return POI热门内容的高度
     */
    private int getPoiGuideViewHeight(PoiGuideInfo poiGuideInfo) {

        // Width minus 10 dp on each side, divided by the image's scale. At 1080 px and density 3
        // that is 1020 px; a scale of 1.5 gives 680.
        int portHeight = (int) ((ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dip2px(mActivity, 10) * 2)
                / poiGuideInfo.getScale());
        // Capped at 200 dp. At density 3 the 680 px above becomes 600.
        if (portHeight > ScreenUtil.dip2px(mActivity, POI_GUIDE_VIEW_MAX_HEIGHT)) {
            portHeight = ScreenUtil.dip2px(mActivity, POI_GUIDE_VIEW_MAX_HEIGHT);
        }
        return portHeight;
    }

    /**
     * Returns 0 for a null context or when the platform dimen cannot be found; otherwise the
     * status bar height in pixels.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        // Looks up the platform resource named status_bar_height by name, since it is not part of
        // the public resource ids.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 到达终点后延时退出导航
     */
    public void arriveDestAutoDelayExit() {
        // A pending exit is cancelled first, so repeated arrival events exit once, 2000 ms after
        // the last of them.
        if (mArriveDestExitTask != null) {
            mArriveDestExitTask.cancel();
        }
        // Exits with arrived=true, so quitNavWhenConfirm reports arrival rather than interruption.
        mArriveDestExitTask = new LooperTask(2000) {

            @Override
            public void run() {
                exitNavi(true);
            }

        };
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mArriveDestExitTask, ScheduleConfig
                .forData());
    }

    /**
     * @param arrived 是否到达终点
     */
    public void quitNavWhenConfirm(boolean arrived) {

        // Wearable-guide notifications are wrapped in a try so that a failing listener cannot stop
        // the overlay cleanup and exit below.
        try {
            // On arrival the listener gets onArriveDest with an empty Message.
            if (arrived) {
                if (mActivity != null) {
                    FileLogger.logError("hiwear", "hiwear walk onArriveDest");
                    WNavigator.getInstance().getWalkGuideInfo(mActivity).onArriveDest(new Message());
                }
            } else {
                // When not arrived, the listener is cast to HiwearWalkGuide for onNavInterrupt; a
                // listener of another type throws here and the catch swallows it.
                FileLogger.logError("hiwear", "hiwear walk onNavInterrupt");
                if (mActivity != null) {
                    ((HiwearWalkGuide) WNavigator.getInstance().getWalkGuideInfo(mActivity)).onNavInterrupt();
                }
            }
        } catch (Exception e) {
        }

        // AR mode hid the indoor map layer, so it is made visible again before leaving.
        if (NaviSettings.getInstance().isArMode()) {
            IndoorMapHelper.setIndoorMapVisible(true);
        }
        // Every walk overlay is hidden, then the overlay manager is cleared, before the host is
        // told.
        TrafficOverlay.getInstance().hide();
        IndoorOverlay.getInstance().hide();
        WalkPoiOverlay.getInstance().hide();
        WNavigator.getInstance().hidePoiGuideOverlays(false);

        WnOverlayManager.getInstance().clear();

        // The host's sub-UI listener does the page-level exit, so it runs last, after all cleanup.
        if (mSubUiListener != null) {
            mSubUiListener.onExitDialogConfirm(arrived);
        }

    }

    /**
     * Quitting without a flag counts as not arrived.
     */
    public void quitNavWhenConfirm() {
        quitNavWhenConfirm(false);
    }

    public ArNpcUiWrapper getArNpcUiWrapper() {
        return arNpcUiWrapper;
    }

    /**
     * Casts the search resolver's cached result for key 9 to a WalkPlan; the cast fails if that
     * slot holds another message type.
     */
    public static WalkPlan getWalkPlan() {
        return (WalkPlan) SearchResolver.getInstance().queryMessageLiteResult(9);
    }

    /**
     * Returns null for a null or empty list, otherwise the model with the smallest stored
     * distance.
     */
    private OperateModel findMinCostModel(ArrayList<OperateModel> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        // The first entry seeds the minimum. The comparison is strict, so among equal distances
        // the earliest entry wins.
        int cost = list.get(0).getDistance();
        OperateModel innerModel = list.get(0);
        for (int i = 1; i < list.size(); i++) {
            int temp = list.get(i).getDistance();
            if (cost > temp) {
                cost = temp;
                innerModel = list.get(i);
            }
        }
        return innerModel;
    }

    // 取当前位置300米内距离最近的运营点
    private OperateModel getProperModelByCurLocation() {

        // Candidates come from the navigator's operate model list; null or empty means no pop.
        List<OperateModel> innerList = WNavigator.getInstance().getWalkOperateInnerModelList();
        if (innerList == null || innerList.size() == 0) {
            return null;
        }

        ArrayList<OperateModel> tempArrayList = new ArrayList<>();

        // Current location in CoordType_BD09, which AppTools.getDistanceByMc compares with each
        // model's point.
        LocationManager.LocData t_Locdata = LocationManager.getInstance()
                .getCurLocation(LocationChangeListener.CoordType.CoordType_BD09);
        Point curLoc = new Point(t_Locdata.longitude, t_Locdata.latitude);

        for (int i = 0; i < innerList.size(); i++) {

            OperateModel model = innerList.get(i);

            // Models that are null, have no point or have status 1 are never offered.
            if (model == null || model.getPoint() == null || model.getStatus() == 1) {
                continue;
            }

            // Models more than 300 away are skipped; the rest become candidates.
            double distance = AppTools.getDistanceByMc(curLoc, model.getPoint());
            if (distance > 300) {
                continue;
            } else {
                // The measured distance is written back into the shared model itself, which
                // findMinCostModel() then compares.
                model.setDistance((int) distance);
                tempArrayList.add(model);
            }
        }

        // Null when no model lies within 300.
        return findMinCostModel(tempArrayList);

    }

    /**
     * Both methods pass straight through to the indoor POI pop wrapper and do nothing until
     * setupUI() has created it.
     */
    public void clearPoiPopWrapper() {
        if (mArIndoorPoiPopUiWrapper != null)
            mArIndoorPoiPopUiWrapper.clear();
    }

    public void updatePoiPopWrapper(String floor, ArrayList<IndoorPoiHttpHelper.IndoorPoiBean> innerModelList) {
        if (mArIndoorPoiPopUiWrapper != null)
            mArIndoorPoiPopUiWrapper.initData(floor, innerModelList);
    }

    /**
     * Normalizes mFloor to its first letter-and-digits part and keeps the result: B2 stays B2, 3F
     * becomes empty because the letter must come first.
     */
    public String getMFloor() {

        if (TextUtils.isEmpty(mFloor)) {
            return "";
        }

        // The pattern is compiled on every call; it accepts F or B in either case, followed by at
        // least one digit.
        Pattern pattern = Pattern.compile("([F]|[B]|[f]|[b])\\d+");
        Matcher m = pattern.matcher(mFloor);

        if (m.find()) {
            // group(0) holds only the matched piece, so text around the floor code is dropped.
            mFloor = m.group(0);
        } else {
            // No match clears mFloor, and later calls keep returning "".
            mFloor = "";
        }

        return mFloor;

    }

    /**
     * Scrolls the compass wheel by the heading change. It needs no extra bounds, since
     * CycleScrollView wraps around.
     */
    private void moveDirectionWheel(double heading, double unitPxPerDegress) {

        // Counts calls to decide when the wheel starts following the heading.
        moveCount++;
        // Wraps the change into [-180, 180] so crossing north takes the short way: last 350 and
        // now 10 gives +20, not -340.
        double delta = heading - lastHeading;
        if (delta < -180) {
            delta += 360;
        } else if (delta > 180) {
            delta -= 360;
        }

        FileLogger.logError(CycleScrollView.TAG, "cur:" + (int) heading + "last:" + (int) lastHeading + "del:" + (int) delta);
        double deltaPixel = (delta * unitPxPerDegress);

        // Call 1 only logs, calls 2 to 15 do nothing, and from call 16 the wheel moves. Early
        // sensor readings are skipped this way.
        if (moveCount == 1) {
            if (mDirectScrollView != null) {
                FileLogger.logError(CycleScrollView.TAG, "pxPerDegress:" + unitPxPerDegress);
                FileLogger.logDebugMessage("direct view ajust");
            }
        } else if (moveCount > 15) {
            // The view scrolls opposite to the heading change, so a 20 degree right turn at 20 px
            // per degree scrolls the labels 400 px left.
            if (mDirectScrollView != null) {
                try {
                    // A failing scroll is swallowed so one bad frame cannot break the sensor
                    // handler.
                    mDirectScrollView.scrollView(-(int) deltaPixel, heading);
                } catch (Exception e) {

                }
            }
            // lastHeading only moves once the wheel moves, so heading changes during warm-up build
            // up into the first scroll.
            lastHeading = heading;
        }

    }

    /**
     * Puts the end-point pop at its bearing relative to the heading, measured in pixels from the
     * left edge.
     */
    private void moveEndPop(double heading, double unitPxPerDegress) {
        // The same wrap as the wheel: end at 30 and heading 350 gives +40, so the pop sits 40
        // degrees' worth of pixels to the right.
        double delta = endPtDirect - heading;
        if (delta < -180) {
            delta += 360;
        } else if (delta > 180) {
            delta -= 360;
        }

        // Cut to whole pixels: 40 degrees at 20 px per degree gives a 800 px left margin.
        int deltaEndPixel = (int) (delta * unitPxPerDegress);

        FileLogger.logDebugMessage("deltaEndPixel:" + deltaEndPixel + "delta:" + (int) delta + "curHeading:" + (int) heading + "endPtDirect:" + (int) endPtDirect);
        mDirectEndPopView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) mDirectEndPopView.getLayoutParams();
        // The margin is written back with setLayoutParams so the FrameLayout lays the pop out
        // again.
        fl.leftMargin = deltaEndPixel;
        mDirectEndPopView.setLayoutParams(fl);

    }

    /**
     * A floor change closes the indoor facility hint and clears hasShowHint, so the next lift,
     * stair or escalator can be announced again.
     */
    private void handleFloorChange() {
        showPoiGuideLayout4Indoor(false, -1);
        hasShowHint = false;
    }

    /**
     * The wheel and end pop share pxPerDegress; indoor POI pops use their own 135-degree scale.
     */
    private void handleDirectionWheel(OrientationData data) {
        double heading = data.heading;
        moveDirectionWheel(heading, pxPerDegress);
        moveEndPop(heading, pxPerDegress);
        if (mArIndoorPoiPopUiWrapper != null)
            mArIndoorPoiPopUiWrapper.moveArIndoorPop(heading, pxPerDegressIndoorPoi);
    }

    /**
     * The AR pop wrappers come from setupUI(), so sensor messages must not arrive before ready().
     */
    private void handleSensorMsg() {
        float alphaPx = ScreenUtil.getDensity(mActivity);
        // The end pop is moved using the normalized floor, which getMFloor() also writes back into
        // mFloor.
        mArEndPopUiWrapper.handleArEndPopMove(getMFloor(), alphaPx);
        // Indoor POI pops stay only in indoor AR navigation and are hidden otherwise on every
        // update.
        if (!(NaviSettings.getInstance().isIndoorNavi() && NaviSettings.getInstance().isArMode())) {
            mArIndoorPoiPopUiWrapper.hide();
        }
        mArOperatePopUiWrapper.handleArOperatedPopMove(alphaPx);
    }

    @Override
    public RelativeLayout getScenceFartherView() {
        // Null before the root view exists; otherwise the view with id arMode_far_view cast to
        // RelativeLayout.
        if (mRootView == null) {
            return null;
        }
        View view = mRootView.findViewById(R.id.arMode_far_view);
        return (RelativeLayout) view;
    }

    /**
     * Delegates to the AR bottom bar, which is set up in setupUI(), so this must not be called
     * before ready().
     */
    public RelativeLayout getSmallMapContainer(ArBottomBarWrapper.ISmallMapStatusListener mListener) {
        return arBottomBarWrapper.getSmallMapContainer(mListener);
    }

    private MyRouteReportUIShadowChangeListener mRouteReportUIShadowListener;
    private RouteReportView mNaviRouteReportUI;

    private boolean bFirstBackPress = true;

    /**
     * Follows the route report panel's shadow. Alpha 1 switches page and status bar to the white
     * style, alpha 0 to the black style, and other values change nothing.
     */
    public class MyRouteReportUIShadowChangeListener implements RouteReportPanelView.RouteReportListener {
        @Override
        public void onShadowChange(int alpha) {
            if (alpha == 1) {
                setPageStyle(Page.PageStyle.WHITE);
                StatusBarUtil.applyStatusBar(true, TaskManagerFactory.getTaskManager().getContainerActivity(), StatusBarUtil.getFallbackBackgroundColor(true), Page.PageStyle.WHITE);
            } else if (alpha == 0) {
                setPageStyle(Page.PageStyle.BLACK);
                StatusBarUtil.applyStatusBar(true, TaskManagerFactory.getTaskManager().getContainerActivity(), StatusBarUtil.getFallbackBackgroundColor(true), Page.PageStyle.BLACK);
            }
        }

        /**
         * Posting PageStyleEvent lets the page set its status bar style again once the report UI
         * closes.
         */
        @Override
        public void onRouteReportUiFinnish() {
            BMEventBus.getInstance().post(new PageStyleEvent());
        }
    }

    @Override
    public void onBackPressed() {
        // While a route report is open, back only goes to that UI.
        if (isRouteErrorStatus) {
            mNaviRouteReportUI.onBackPressed();
            return;
        }
        // An open calibration layout is closed first and navigation continues.
        if (mSensorAdjustLayout != null && mSensorAdjustLayout.getVisibility() == View.VISIBLE) {
            hideSensorAdjustLayout();
        } else {

            // The first back press only warns. A second press within 3000 ms exits without
            // arrival.
            if (bFirstBackPress) {
                MToast.show(TaskManagerFactory.getTaskManager().getContext(), "再按一次结束本次导航");
                bFirstBackPress = false;
                // After 3000 ms the flag goes back, so a later single press warns again instead of
                // exiting.
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(3000) {
                    @Override
                    public void run() {
                        bFirstBackPress = true;
                    }
                }, ScheduleConfig.forData());

                return;
            } else {
                exitNavi(false);
            }
        }
    }

    public boolean supportFullScreen() {
        return true;
    }

    @Override
    public boolean checkNull() {
        if (mRootView == null || mActivity == null) {
            return true;
        }
        return false;
    }

    /**
     * Guide text is limited to 24 characters per line.
     */
    @Override
    public int getGuideMaxWordCnt() {
        return 24;
    }

    @Override
    public int getTopUIHeight() {
        if (mFrameLayout != null) {
            return mFrameLayout.getHeight();
        }
        // 50 is returned before setupUI() has found the panel, or when it is missing.
        return 50;
    }

    /**
     * Only the sensors are stopped here; views and listeners are freed in release().
     */
    @Override
    public void destoryView() {
        WNavigator.getInstance().stopSensor();
    }

    /**
     * Keeps showPoiGuideLayout4Indoor() from setting up the hint views again while the hint is
     * already up.
     */
    private boolean indoorPoiGuideShow = false;

    /**
     * Hides the layout and stops its animation, but leaves isSensorAdjustLayoutShow set.
     */
    public void hideSensorAdjustLayout() {
        if (mSensorAdjustLayout != null) {
            mSensorAdjustLayout.setVisibility(View.GONE);
        }
        if (mSensorAdjustAnim != null) {
            mSensorAdjustAnim.stop();
        }
    }

    public void showSensorAdjustLayout() {
        // Guarded by a flag that nothing here clears, so the layout appears at most once per
        // controller.
        if (isSensorAdjustLayoutShow) {
            return;
        }
        isSensorAdjustLayoutShow = true;
        // The guidance engine is told the calibration layout is up before it is shown.
        WNavigator.getInstance().getNaviGuidance().setSensorAdjustShowing(true);
        // The ViewStub is inflated lazily on first use; its listener in initSensorAdjustLayout()
        // then sets isAdjustLayouInflate.
        if (!isAdjustLayouInflate) {
            // After inflate() the stub is replaced in the tree, so its children are looked up from
            // mRootView right after.
            mSensorAdjustLayoutStub.inflate();
            mSensorAdjustLayout = (RelativeLayout) mRootView.findViewById(2130841312);
            ImageView closeButton = (ImageView) mRootView.findViewById(2130841310);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSensorAdjustLayout();
                }
            });
            // The animation is the background drawable of the calibration image, cast to
            // AnimationDrawable.
            mSensorAdjustAnim = (AnimationDrawable) ((ImageView) mRootView.findViewById(2130841309)).getBackground();
        } else {
            mSensorAdjustLayout.setVisibility(View.VISIBLE);
        }
        // Null only if the image had no animation drawable; otherwise the animation starts on
        // every show.
        if (mSensorAdjustAnim != null) {
            mSensorAdjustAnim.start();
        }
    }

    private WNaviDialog mGPSSettingDialog;

    /**
     * Session flags cleared by setupUI() and exitNavi(). hasShowHint is also cleared on floor
     * change and in release().
     */
    private boolean hasShowEntryTip = false;

    private boolean hasShowHint = false;

    /**
     * Walked distance in metres from the last speed update; -1 until the first one arrives.
     */
    private int mAddDist = -1;

    /**
     * Set by updateGuideStatusUI() when far-away or yaw text replaces the guide;
     * onMatchRouteInfo() stops working after that.
     */
    private boolean hasFaraway = false;

    @Override
    public void setLocateIcon(int mode) {
        if (mUiPanel != null) {
            mUiPanel.setLocateIcon(mode);
        }
    }

    @Override
    public void setOverviewView(boolean addOverviewView) {
        if (mUiPanel != null) {
            mUiPanel.setOverviewView(addOverviewView);
        }
    }

    /**
     * 初始化方向转盘
     */
    private void initDirWheelView() {
        // Looks up the wheel, its scroll view and the end pop; the pop stays hidden until
        // moveEndPop() first places it.
        mDirectWheelLayout = mRootView.findViewById(R.id.direct_wheel_layout);
        mDirectScrollView = (CycleScrollView) mRootView.findViewById(R.id.direct_scrollView_layout);
        mDirectEndPopView = mRootView.findViewById(R.id.direct_end_pop);
        mDirectEndPopView.setVisibility(View.GONE);
        // Eight compass labels from west, clockwise through north and back round to south-west;
        // the cycle adapter repeats them as the wheel scrolls.
        List<DirectInfo> dataList = new ArrayList<DirectInfo>();
        dataList.add(new DirectInfo("西"));
        dataList.add(new DirectInfo("西北"));
        dataList.add(new DirectInfo("北"));
        dataList.add(new DirectInfo("东北"));
        dataList.add(new DirectInfo("东"));
        dataList.add(new DirectInfo("东南"));
        dataList.add(new DirectInfo("南"));
        dataList.add(new DirectInfo("西南"));
        // The adapter is built over the scroll view; it is kept in a field and not used again
        // here.
        mAdapter = new AppCycleScrollAdapter(
                dataList,
                mDirectScrollView,
                mActivity);
    }

    private void initNaviData() {
        // Fills the route report params from the current plan and route index, then copies the
        // start, end and via-point data this controller later extends and returns.
        WalkRouteReportParams.fillRouteInfo(WNavigator.getInstance().getWalkPlan(), WNavigator.getInstance().getRouteIndex());
        mStartInfos = WalkRouteReportParams.getStartInfos();
        mEndInfos = WalkRouteReportParams.getEndInfos();
        viaPoints = WalkRouteReportParams.getPassPoints();
        FileLogger.logError("yxh:" + getClass().getSimpleName(), "mStartInfos=" + mStartInfos + ",mEndInfos=" + mEndInfos);
    }

    private void setupUI() {
        // The session flags are reset here so a reused controller starts a session clean.
        mEnterArCauseEntryTipFlag = false;
        hasShowEntryTip = false;
        hasEnterAr = false;
        hasFaraway = false;
        mEnterNavTime = System.currentTimeMillis();

        // The indoor test wrapper exists only when its feature flag is on; the NPC test wrapper is
        // always built and not kept.
        if (FeatureFlags.indoorTestEnabled) {
            indoorTestWrapper = new IndoorTestWrapper((ViewGroup) mRootView);
        }
        // Wrappers are built over mRootView. The bottom bar gets this controller for callbacks.
        new ArNpcTestWrapper((ViewGroup) mRootView);

        arBottomBarWrapper = new ArBottomBarWrapper((ViewGroup) mRootView, this);

        // The calibration stub and direction wheel come before the panel, since later steps and
        // sensor messages look them up.
        initSensorAdjustLayout();
        initDirWheelView();

        // The indoor bar's floor changes switch the indoor map straight away. The open-API
        // callback does nothing.
        IndoorBarWrapper.IndoorBarWrapperCallBack callBack = new IndoorBarWrapper.IndoorBarWrapperCallBack() {
            @Override
            public void onFloorChanged(String targetFloor, String uid) {
                IndoorMapHelper.switchIndoorMap(targetFloor, uid, true);
            }

            @Override
            public void onBarBOpenApi(String floor) {
            }
        };
        // The bar is built in the indoor bar container with mode argument 1.
        mIndoorBarWrapper = new IndoorBarWrapper((LinearLayout) mRootView
                .findViewById(R.id.l_control_indoor_bar_wrapper), mActivity, callBack, 1);

        mArEndPopUiWrapper = new ArEndPopUiWrapper((ViewGroup) mRootView);
        mArEndPopUiWrapper.initView();

        mArIndoorPoiPopUiWrapper = new ArIndoorPoiPopUiWrapper(mActivity, (ViewGroup) mRootView, this);
        mArIndoorPoiPopUiWrapper.initView();
        // Indoor POI pops start hidden when the route is not indoor; handleSensorMsg() keeps them
        // hidden until indoor AR.
        if (!NaviSettings.getInstance().isIndoorNavi()) {
            mArIndoorPoiPopUiWrapper.hide();
        }

        mArOperatePopUiWrapper = new ArOperatedPopUiWrapper((ViewGroup) mRootView);
        mArOperatePopUiWrapper.initView();

        // The panel gets mHandler, so its sensor messages come back through the same switch as the
        // others.
        mUiPanel = new UIPanel(mActivity, this, mRootView, mHandler);

        // Real display width in pixels is stored once for the segment browse code, which scales
        // route widths by it.
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WSegmentBrowseUtil.mScreenWidth = dm.widthPixels;

        FileLogger.logError("walk engine", "screen width" + WSegmentBrowseUtil.mScreenWidth);

        mGuidePanelContainer = mRootView.findViewById(R.id.guidePanelContainer);
        mFrameLayout = (FrameLayout) mRootView.findViewById(R.id.fl_control_panel);
        // The panel's minimum height is the normal-mode guide height; switchUIByMode() later sets
        // its actual height.
        mFrameLayout.setMinimumHeight(getGuidanceNormalViewHeight());

        // 普通引导区域
        mNormalGuideContainer = (GuideContainerLinearLayout) mRootView.findViewById(R.id.l_control_panel_guide);
        mArGuideContainer = (GuideContainerLinearLayout) mRootView.findViewById(R.id.l_control_panel_guide_ar);
        mSegmentGuideContainer = (GuideContainerLinearLayout) mRootView.findViewById(R.id.l_control_panel_segment);

        // POI热门内容layout
        mPoiGuideLayout = mRootView.findViewById(R.id.rl_control_control_poi);
        mRootView.findViewById(R.id.poi_guide_big_icon_iv);

        mVoiceFullView = (WBVoiceFullView) mRootView.findViewById(R.id.wnavi_voice_full_view);

        // POI热门内容关闭按钮点击事件
        ImageView poiYesButton = (ImageView) mPoiGuideLayout.findViewById(R.id.close_Poi_guide_btn);
        // Closing the POI guide card records the POI uid and hides the card. A null model throws
        // inside the try, which only prints the trace.
        poiYesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PoiGuideInfo poiGuideModel = WNavigator.getInstance().getPoiGuideModel();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("uid", poiGuideModel.getUid());
                    FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.gPFaClick", jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                showPoiGuideLayout(false);
            }
        });

        mPoiGuideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SwitchableLog.info("testpoi", "；PoiGuideLayout点击");
            }
        });

        // Remaining distance and time stay invisible until a remain bundle or updateRemainInfo()
        // provides values.
        mUiPanel.getNormalRemainTv().setVisibility(View.INVISIBLE);
        mUiPanel.getNormalTimeTv().setVisibility(View.INVISIBLE);

        mCalorieAnimateLayout = mRootView.findViewById(R.id.l_control_minimum_bar);
        //LOGO点击事件->弹出语音对话框
        mArXiaoduEntry = (ImageView) mRootView.findViewById(R.id.walk_ar_voice_icon);
        // The voice icon opens a voice session with the current page description and greeting,
        // then hides itself until voice ends.
        mArXiaoduEntry.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  Bundle bundle = new Bundle();
                                                  bundle.putString("desc", VoiceController.getInstance().getPageInfo());
                                                  bundle.putBoolean("first_in", VoiceController.getInstance().firstIn);
                                                  bundle.putString("playText", "您好");
                                                  VoiceController.getInstance().initListeners();
                                                  VoiceController.getInstance().startVoice(bundle, true);
                                                  // The icon is hidden while the voice session runs.
                                                  mArXiaoduEntry.setVisibility(View.INVISIBLE);
                                                  FootStatistics.getInstance().sendFootEvent("FootNaviPG.voiceBtnClick");
                                              }
                                          }
        );

        // Remaining distance and time left by an earlier phase, if any.
        BaseBundle remainBundle = WNavigator.getInstance().getRemainInfoBundle();

        if (remainBundle != null) {

            // Either key alone makes both texts visible. Bundle.getInt gives 0 for a missing key,
            // so the other text shows a zero value.
            if (remainBundle.containsKey("distance") || remainBundle.containsKey("time")) {
                mUiPanel.getNormalRemainTv().setVisibility(View.VISIBLE);
                mUiPanel.getNormalTimeTv().setVisibility(View.VISIBLE);
            }

            // RouteRemainInfo.update takes time first, then distance.
            RouteRemainInfo.getInstance().update(remainBundle.getInt("time"), remainBundle.getInt("distance"));
            mUiPanel.getNormalRemainTv().setText("剩余" + RouteRemainInfo.getInstance().getDistanceText());
            mUiPanel.getNormalTimeTv().setText("还需" + RouteRemainInfo.getInstance().getTimeText());

        }
        // Caps characters per guide line using the device's layout metrics.
        GuideUtility.setMaxCharNumPerGuideLine(WSegmentBrowseUtil.getMaxCharNumPerGuideLine(mActivity));

        showUiLog("---- UI LOG ");
        // Starts with the route report UI closed.
        initRouteReportBtn();
    }

    private void initRouteReportBtn() {
        isRouteErrorStatus = false;
    }

    /**
     * Wraps text in a font tag of the given color, for example #3385ff and text x become <font
     * color = #3385ff>x</font>. The text is not escaped.
     */
    public static String formatTextToHtml(String color, String text) {
        StringBuilder htmlStr = new StringBuilder();
        htmlStr.append("<font color = ").append(color).append(">");
        htmlStr.append(text);
        htmlStr.append("</font>");
        return htmlStr.toString();
    }

    /**
     * 加载大图内容
     *
     * @param poiGuideInfo
     */
    private void loadBigIcon(final PoiGuideInfo poiGuideInfo) {

        // Shows the loading view and hides the failure view before the download starts.
        poiGuideLoading.setVisibility(View.VISIBLE);
        poiGuideFailed.setVisibility(View.GONE);
        // The download reports back through a callback, and the view work is posted as a
        // LooperTask instead of done inside the callback.
        poiGuideInfo.loadBigIcon(new PoiGuideInfo.DownloadCallback() {
            @Override
            public void onDownload(final Object background) {
                // Views are changed only inside this task, not in the download callback itself.
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        // A null result shows the failure view with its retry link; a bitmap is
                        // shown and reported as a successful display.
                        if (background == null) {
                            poiGuideFailed.setVisibility(View.VISIBLE);
                            poiGuideBigIconIv.setVisibility(View.GONE);
                            poiGuideLoading.setVisibility(View.GONE);
                        } else {
                            Bitmap bitmap = (Bitmap) background;
                            poiGuideBigIconIv.setImageBitmap(bitmap);
                            poiGuideBigIconIv.setVisibility(View.VISIBLE);
                            poiGuideFailed.setVisibility(View.GONE);
                            poiGuideLoading.setVisibility(View.GONE);
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("uid", poiGuideInfo.getUid());
                                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.gPFaShSuc", jsonObject);
                            } catch (Exception e) {

                            }
                        }
                    }
                }, ScheduleConfig.forData());
            }
        });

    }

    @Override
    public void showPoiGuideLayout(boolean isShow) {
        if (isShow) {
            final PoiGuideInfo poiGuideInfo = WNavigator.getInstance().getPoiGuideModel();
            // Nothing is shown without a POI guide model or a big-icon URL, and the layout keeps
            // its current visibility.
            if (poiGuideInfo == null || TextUtils.isEmpty(poiGuideInfo.getBigIconUrl())) {
                return;
            }
            ImageView poiGuideSmallIconIv = (ImageView) mPoiGuideLayout.findViewById(R.id.poi_head_icon);
            TextView poiGuideTitleTv = (TextView) mPoiGuideLayout.findViewById(R.id.poi_head_title);
            poiGuideBigIconIv = (ImageView) mPoiGuideLayout.findViewById(R.id.poi_guide_big_icon_iv);
            poiGuideFailed = mPoiGuideLayout.findViewById(R.id.poi_guide_failed);

            TextView reload = (TextView) mPoiGuideLayout.findViewById(R.id.reload_tv);

            // The failure text ends with a colored retry link; tapping it downloads the image
            // again with the same model.
            reload.setText(Html.fromHtml("啊咧~ 加载失败了" + " " + formatTextToHtml("#3385ff", "点击重试")));
            reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadBigIcon(poiGuideInfo);
                }
            });

            poiGuideLoading = mPoiGuideLayout.findViewById(R.id.poi_guide_loading);

            // Image, failure and loading views all get the same computed height, so the card keeps
            // its size as they swap.
            FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) poiGuideBigIconIv.getLayoutParams();
            iconParams.height = getPoiGuideViewHeight(poiGuideInfo);
            poiGuideBigIconIv.setLayoutParams(iconParams);

            FrameLayout.LayoutParams failedParams = (FrameLayout.LayoutParams) poiGuideFailed.getLayoutParams();
            failedParams.height = getPoiGuideViewHeight(poiGuideInfo);
            poiGuideFailed.setLayoutParams(failedParams);

            FrameLayout.LayoutParams loadingParams = (FrameLayout.LayoutParams) poiGuideLoading.getLayoutParams();
            loadingParams.height = getPoiGuideViewHeight(poiGuideInfo);
            poiGuideLoading.setLayoutParams(loadingParams);

            poiGuideTitleTv.setText(poiGuideInfo.getPoiName());
            if (poiGuideInfo.getSmallIcon() != null) {
                poiGuideSmallIconIv.setImageBitmap(poiGuideInfo.getSmallIcon());
            }
            // An image already on the model is shown at once and counted as a successful display;
            // otherwise it is downloaded.
            if (poiGuideInfo.getBigIcon() != null) {
                Bitmap background = poiGuideInfo.getBigIcon();
                poiGuideBigIconIv.setImageBitmap(background);
                poiGuideBigIconIv.setVisibility(View.VISIBLE);
                poiGuideFailed.setVisibility(View.GONE);
                poiGuideLoading.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("uid", poiGuideInfo.getUid());
                    FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.gPFaShSuc", jsonObject);
                } catch (Exception e) {

                }
            } else {
                loadBigIcon(poiGuideInfo);
            }

            mPoiGuideLayout.setVisibility(View.VISIBLE);

        } else {
            // Hiding only changes visibility; the views and their content stay for the next show.
            mPoiGuideLayout.setVisibility(View.GONE);
        }

    }

    public void showPoiGuideLayout4Indoor(boolean isShow, int guideType) {
        if (isShow) {
            // The first show wins; calls to show again before a hide are ignored.
            if (indoorPoiGuideShow) {
                return;
            }
            ImageView poiGuideSmallIconIv = (ImageView) mPoiGuideLayout.findViewById(R.id.poi_head_icon);
            TextView poiGuideTitleTv = (TextView) mPoiGuideLayout.findViewById(R.id.poi_head_title);
            // The title gets a 20 px left margin and the small icon is hidden.
            // showPoiGuideLayout() does not undo either change.
            ViewGroup.MarginLayoutParams mylayoutParams = (RelativeLayout.LayoutParams) poiGuideTitleTv.getLayoutParams();

            mylayoutParams.setMargins(20, 0, 0, 0);

            poiGuideTitleTv.setLayoutParams(mylayoutParams);

            poiGuideSmallIconIv.setVisibility(View.GONE);
            poiGuideBigIconIv = (ImageView) mPoiGuideLayout.findViewById(R.id.poi_guide_big_icon_iv);
            poiGuideFailed = mPoiGuideLayout.findViewById(R.id.poi_guide_failed);
            poiGuideLoading = mPoiGuideLayout.findViewById(R.id.poi_guide_loading);

            // Types 59, 60 and 61 each get their own icon and warning text. Other types keep
            // whatever image and title the views already had.
            if (guideType == 59) {
                poiGuideBigIconIv.setImageResource(R.drawable.quareto_uikit_poi_idcon);
                poiGuideTitleTv.setText("接近直梯，请注意安全");
            } else if (guideType == 60) {
                poiGuideBigIconIv.setImageResource(R.drawable.quareto_uikit_poi_icon_stair);
                poiGuideTitleTv.setText("接近楼梯，请注意安全");
            } else if (guideType == 61) {
                poiGuideBigIconIv.setImageResource(R.drawable.quareto_uikit_poi_icon_escalator);
                poiGuideTitleTv.setText("接近扶梯，请注意安全");
            }

            // The big icon is shown directly; the loading and failure views are not used for this
            // hint.
            poiGuideBigIconIv.setVisibility(View.VISIBLE);
            poiGuideFailed.setVisibility(View.GONE);
            poiGuideLoading.setVisibility(View.GONE);
            mPoiGuideLayout.setVisibility(View.VISIBLE);
            // Marked shown so that repeated guide updates do not set it up again.
            indoorPoiGuideShow = true;

        } else {
            // Hiding clears the flag, so the next hint can be shown.
            mPoiGuideLayout.setVisibility(View.GONE);
            indoorPoiGuideShow = false;
        }

    }

    /**
     * 初始化Ar调整页面
     */
    private void initSensorAdjustLayout() {
        mSensorAdjustLayoutStub = (ViewStub) mRootView.findViewById(R.id.vs_a6dof_calibration_adjust_layout);
        if (mSensorAdjustLayoutStub != null) {
            // Only sets the inflate flag. showSensorAdjustLayout() calls inflate() itself when
            // needed.
            mSensorAdjustLayoutStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    isAdjustLayouInflate = true;
                }
            });
        }
    }

    /**
     * Becomes true once the calibration stub has been inflated.
     */
    private boolean isAdjustLayouInflate = false;

    /**
     * Registers this object with the route planner, guider and GPS source; unRegisterGuiderInfo()
     * undoes the same four in release().
     */
    private void registerGuiderInfo() {
        WNavigator.getInstance().getRoutePlaner().setRouteListener(this);
        WNavigator.getInstance().getRouteGuider().addGuideListener(this);
        WNavigator.getInstance().getRouteGuider().addRouteListener(this);
        WNavigator.getInstance().getLocationManager().addGpsListener(this);
    }

    private void unRegisterGuiderInfo() {
        WNavigator.getInstance().getRoutePlaner().setRouteListener(null);
        WNavigator.getInstance().getRouteGuider().removeGuideListener(this);
        WNavigator.getInstance().getRouteGuider().removeRouteListener(this);
        WNavigator.getInstance().getLocationManager().removeGpsListener(this);
    }

    /**
     * Only acts while resumed. When GPS is on, the dialog is closed and the wearable guide is told
     * the dialog is done.
     */
    private void checkShowGpsDialog() {
        if (mIsPaused) {
            return;
        }

        if (!WNavigator.getInstance().getLocationManager().isGpsEnabled()) {
            showGPSSettingDialog();
        } else {
            dismissGPSSettingDialog();
            startHiwear();
        }
    }

    /**
     * Built once and kept in mGPSSettingDialog, so repeat calls show the same dialog until
     * dismissGPSSettingDialog() drops it.
     */
    private void showGPSSettingDialog() {
        if (mActivity == null) {
            return;
        }
        try {
            if (mGPSSettingDialog == null) {
                mGPSSettingDialog = new WNaviDialog(mActivity)
                        .setTitleText(mActivity.getResources().getString(
                                R.string.dialog_title_infoa))
                        .setContentMessage(
                                mActivity.getResources().getString(
                                        R.string.dialog_content_gpsa))
                        .setFirstBtnText(
                                mActivity.getResources().getString(2131822734))
                        .setFirstBtnTextColorHighLight()
                        .setOnFirstBtnClickListener(new WNaviDialog.OnNaviClickListener() {

                            // The first button opens the system location settings in a new task.
                            // Failing to start the activity shows a toast instead.
                            @Override
                            public void onClick() {
                                try {
                                    Intent gpssettingintent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    gpssettingintent
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mActivity.startActivity(gpssettingintent);
                                } catch (Exception e) {
                                    if (mActivity != null) {
                                        TipTool.onCreateToastDialog(mActivity,
                                                mActivity
                                                        .getResources()
                                                        .getString(
                                                                R.string.dialog_content_titga));
                                    }
                                }
                            }
                        })

                        .setSecondBtnText(
                                mActivity.getResources().getString(2131822745))
                        .setOnSecondBtnClickListener(
                                new WNaviDialog.OnNaviClickListener() {

                                    // The second button and the dialog's cancel both end
                                    // navigation.
                                    @Override
                                    public void onClick() {
                                        quitNavWhenCancelGPSSetting();
                                    }
                                });
                mGPSSettingDialog.setOnCancelListener(
                        new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(
                                    DialogInterface dialog) {
                                quitNavWhenCancelGPSSetting();
                            }
                        });
            }
            // Not shown while the activity is finishing, which avoids showing a dialog on a dead
            // window.
            if (mActivity != null && !mActivity.isFinishing()) {
                mGPSSettingDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears segment browse state, shows a toast and quits as not arrived.
     */
    private void quitNavWhenCancelGPSSetting() {
        WSegmentBrowseUtil.clean();
        if (mActivity != null) {
            TipTool.onCreateToastDialog(mActivity, mActivity.getResources().getString(R.string.quit_navi_forgps));
        }
        quitNavWhenConfirm();
    }

    private void dismissGPSSettingDialog() {
        try {
            if (mGPSSettingDialog != null && mActivity != null
                    && !mActivity.isFinishing()) {
                if (mGPSSettingDialog.isShowing()) {
                    mGPSSettingDialog.dismiss();
                }
                // Dropped after dismissal so the next showGPSSettingDialog() builds a fresh
                // dialog.
                mGPSSettingDialog = null;
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void enableVoice(boolean enable) {
        if (mUiPanel != null) {
            mUiPanel.enableVoice(enable);
        }
    }

    /**
     * Both checks are separate, so a type that counts as both a left and a right turn fires both
     * events.
     */
    public void triggerNpcStatus(int type) {
        if (NpcTriggerFactory.getTriggerListener().isTurnLeft(type)) {
            NpcTriggerFactory.getTriggerListener().onNpcRouteTurnLeft();
        }
        if (NpcTriggerFactory.getTriggerListener().isTurnRight(type)) {
            NpcTriggerFactory.getTriggerListener().onNpcRouteTurnRight();
        }
    }

    private void updateViaPop(Bundle initBundle) {

        SwitchableLog.debug("+***+", "updateViaPop");
        Bundle bundle = initBundle;
        // With no bundle given, node info is fetched from the guidance engine. onReRouteComplete()
        // passes in its own copy.
        if (bundle == null) {
            bundle = new Bundle();
            WNavigator.getInstance().getNaviGuidance().getRouteNodeInfo(bundle);
        }
        // Parallel arrays indexed by node: 0 is the start, the last is the end, the rest are via
        // points.
        int[] xs = bundle.getIntArray("x");
        int[] ys = bundle.getIntArray("y");
        // The serial array is read and ignored.
        bundle.getIntArray("serial");
        String[] buildings = bundle.getStringArray("building");
        String[] floors = bundle.getStringArray("floor");

        int[] disptXs = bundle.getIntArray("disptX");
        int[] disptYs = bundle.getIntArray("disptY");

        int[] routeEndPosXs = bundle.getIntArray("routeEndPosX");
        int[] routeEndPosYs = bundle.getIntArray("routeEndPosY");

        int[] routeStartPosXs = bundle.getIntArray("routeStartPosX");
        int[] routeStartPosYs = bundle.getIntArray("routeStartPosY");

        // xs sets the node count, and every other array is assumed to be at least as long.
        int total = xs.length;
        if (total == 0) {
            return;
        }

        for (int i = 0; i < xs.length; i++) {
            // The start becomes a type 10 item at the route's start position, not at its node
            // coordinate.
            if (i == 0) {
                Point startPoint = new Point(routeStartPosXs[i], routeStartPosYs[i]);
                RouteNodeItem model = new RouteNodeItem(startPoint, 10, floors[i], buildings[i]);
                modelArrayList.add(model);
                continue;
            }
            //终点优先使用展示坐标，没有时使用途经点坐标
            if (i == total - 1) {
                int x, y;
                // The end prefers its display coordinate and falls back to the node coordinate
                // only when either display value is 0.
                if (disptXs[i] != 0 && disptYs[i] != 0) {
                    x = disptXs[i];
                    y = disptYs[i];
                } else {
                    x = xs[i];
                    y = ys[i];
                }
                Point endpoint = new Point(x, y);
                RouteNodeItem model = new RouteNodeItem(endpoint, 1, floors[i], buildings[i]);

                modelArrayList.add(model);

                // When the display point differs from the route end position, a separate type 9
                // item marks where the route itself ends.
                if (disptXs[i] != routeEndPosXs[i] || disptYs[i] != routeEndPosYs[i]) {
                    Point routePoint = new Point(routeEndPosXs[i], routeEndPosYs[i]);
                    RouteNodeItem routeModel = new RouteNodeItem(routePoint, 9, floors[i], buildings[i]);
                    modelArrayList.add(routeModel);
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("x", x);
                    jsonObject.put("y", y);
                    jsonObject.put("building", buildings[i]);
                    jsonObject.put("floor", floors[i]);
                    // The end position is also sent to the navigator listener with code 6;
                    // failures are printed and ignored.
                    WNavigator.getInstance().getNavigatorListener().onInvoke(6, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                String serialStr = "";
                // A single via point (three nodes in all) is labelled as a via; with more, each
                // shows its index, so five nodes give labels 1, 2 and 3.
                if (total == 3) {
                    serialStr = "途";
                } else {
                    serialStr = i + "";
                }
                Point viaPoint = new Point(xs[i], ys[i]);
                // Via points become type 7 items with their label.
                RouteNodeItem model = new RouteNodeItem(viaPoint, 7, floors[i], buildings[i], serialStr);
                modelArrayList.add(model);
            }

        }

    }

    private void updateTrafficPop() {
        Bundle bundle = new Bundle();
        WNavigator.getInstance().getNaviGuidance().getTrafficFacilityInfo(bundle);
        int[] type = bundle.getIntArray("type");
        int[] x = bundle.getIntArray("x");
        int[] y = bundle.getIntArray("y");

        TrafficOverlay.getInstance().initAllItems(mActivity, x, y, type);
        // Hands the parallel facility arrays to the traffic overlay and records a show event when
        // there is at least one facility.
        if (type.length > 0) {
            FootStatistics.getInstance().sendFootEvent("FootNaviPG.footTypeShow");
        }
    }

    private void updateWalkOverlays() {
        // The rebuild is delayed 200 ms and runs as a LooperTask; the constructor and
        // onRoutePlanSuccess() both call it.
        long delay = 200;
        LooperTask task = new LooperTask(delay) {
            @Override
            public void run() {
                // The shared list is cleared first so items from the previous route do not stay.
                if (modelArrayList != null) {
                    modelArrayList.clear();
                }
                // Route nodes must be added before updateConnectPop(), because that method hands
                // the whole shared list to IndoorOverlay.
                updateViaPop(null);
                updateTrafficPop();

                // Operate POIs use their own overlay and do not touch the shared list.
                updateConnectPop();
                updateOperatedPopOverlay();
                // The AR end pop is refreshed with a new target and distance from the current
                // location.
                LocationManager.LocData t_Locdata = LocationManager.getInstance().getCurLocation(null);
                Point curLoc = new Point(t_Locdata.longitude, t_Locdata.latitude);
                updateArEndPop(curLoc, true);

            }

        };
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, task,
                ScheduleConfig.forData());
    }

    /**
     * Shows every operate model on the POI overlay; a null or empty list leaves the overlay
     * unchanged.
     */
    private void updateOperatedPopOverlay() {

        ArrayList<OperateModel> innerList = WNavigator.getInstance().getWalkOperateInnerModelList();
        if (innerList == null || innerList.size() == 0) {
            return;
        }
        WalkPoiOverlay.getInstance().showPois(mActivity, innerList);
    }

    private void updateArOperatedPopLayout() {
        OperateModel operateModel = getProperModelByCurLocation();
        // No nearby model, or one not meant to pop, clears the wrapper's last model so the next
        // match counts as new.
        if (operateModel == null || !operateModel.isShowPop()) {
            mArOperatePopUiWrapper.setLastProperModel(null);
            return;
        }
        mArOperatePopUiWrapper.updateContent(operateModel);
    }

    private void updateConnectPop() {

        Bundle connectBundle = new Bundle();
        WNavigator.getInstance().getNaviGuidance().getConnectPointInfo(connectBundle);

        int[] t = connectBundle.getIntArray("type");
        int[] xcs = connectBundle.getIntArray("x");
        int[] ycs = connectBundle.getIntArray("y");
        String[] bids = connectBundle.getStringArray("buildingId");
        String[] fids = connectBundle.getStringArray("floorId");

        // Connection points (doors between indoor and outdoor) become type 2 items.
        for (int i = 0; i < t.length; i++) {
            Point connectPoint = new Point(xcs[i], ycs[i]);
            // Arrays are read by the type array's length, so the coordinate and id arrays must be
            // at least that long.
            RouteNodeItem model = new RouteNodeItem(connectPoint, 2, fids[i], bids[i], 0, false);
            modelArrayList.add(model);
            FileLogger.logError("tag", "door model:" + model.toString());
        }

        Bundle indoorBundle = new Bundle();
        WNavigator.getInstance().getNaviGuidance().getIndoorPoiInfo(indoorBundle);

        int[] type = indoorBundle.getIntArray("type");
        int[] indoorXcs = indoorBundle.getIntArray("x");
        int[] indoorYcs = indoorBundle.getIntArray("y");
        String[] indoorbids = indoorBundle.getStringArray("buildingId");
        String[] indoorfids = indoorBundle.getStringArray("floorId");
        String[] detail = indoorBundle.getStringArray("detail");

        // With no indoor POI array from the engine, no POI items are added, and the items added
        // above are still given to the overlay.
        if (type == null) {
            type = new int[0];
        }

        for (int i = 0; i < type.length; i++) {
            Point connectPoint = new Point(indoorXcs[i], indoorYcs[i]);

            // Indoor POI types are shifted by 2 to form the item type: engine type 3 becomes item
            // type 5.
            int indoorType = type[i] + 2;
            RouteNodeItem model = new RouteNodeItem(connectPoint, indoorType, indoorfids[i], indoorbids[i], new JSONObject(), detail[i]);
            modelArrayList.add(model);
            FileLogger.logError("tag", "indoor poi model:" + model.toString());
        }
        // The overlay gets the full shared list with route nodes, connection points and POIs, and
        // is made visible.
        IndoorOverlay.getInstance().showItems(mActivity, modelArrayList);
        IndoorOverlay.getInstance().show();
    }

    private void updateArEndPop(Point curPoint, boolean setTarget) {

        // refreshTargetPt() only runs when the target changes (setTarget true); the regular guide
        // updates pass false.
        if (setTarget) {
            if (mArEndPopUiWrapper != null) {
                mArEndPopUiWrapper.refreshTargetPt();
            }
        }
        Point endPoint = NavTextFormatter.getEndPoint(WNavigator.getInstance().getWalkPlan());
        updateArEndPopLayout(curPoint);
        // The bearing is computed after the distance text, from the same current point and route
        // end.
        caclAngle(curPoint, endPoint);
    }

    private void updateArEndPopLayout(Point curPoint) {
        // Distance from the current point to the plan's end, formatted as Chinese distance text
        // and shown in the AR end pop.
        double remainDis = AppTools.getDistanceByMc(curPoint, NavTextFormatter.getEndPoint(WNavigator.getInstance().getWalkPlan()));
        StringBuffer sb = new StringBuffer();
        NavTextFormatter.formatDistance((int) remainDis, NavTextFormatter.LanguageType.ZH, sb);
        if (mArEndPopUiWrapper != null) {
            mArEndPopUiWrapper.updateContent(sb.toString());
        }
    }

    /**
     * 更新引导栏信息
     */
    @Override
    public void onSimpleGuideInfoUpdate(Bundle data) {

        // The end pop and operate pop are refreshed on every guide update, even when data is null.
        LocationManager.LocData t_Locdata = LocationManager.getInstance().getCurLocation(null);
        Point curLoc = new Point(t_Locdata.longitude, t_Locdata.latitude);
        updateArEndPop(curLoc, false);
        updateArOperatedPopLayout();
        if (data == null) {
            return;
        }
        // A non-empty floor key means the user is indoors: the floor, building and indoor map
        // follow it.
        if (data.containsKey("floor") && !TextUtils.isEmpty(data.getString("floor"))) {
            String floorId = data.getString("floor");
            // The update's building wins when present; otherwise the engine's current building id
            // is used.
            String uid = !TextUtils.isEmpty(data.getString("building")) ? data.getString("building")
                    : WNavigator.getInstance().getNaviGuidance().getCurBuildingId();

            // Indoor pops and the indoor bar are updated before the floor comparison below.
            updateArIndoorPoiPopLayout(floorId, curLoc);
            // The floor is compared before mFloor is overwritten, so only a real floor change
            // resets the hint.
            if (!TextUtils.equals(mFloor, floorId)) {
                handleFloorChange();
            }

            mFloor = floorId;
            mBuilding = uid;
            // Only the latest floor switch stays pending; the task reads mFloor and mBuilding when
            // it runs, not when it was made.
            if (mSwitchIndoorTask != null) {
                mSwitchIndoorTask.cancel();
            }
            mSwitchIndoorTask = new LooperTask() {

                @Override
                public void run() {
                    IndoorMapHelper.switchIndoorMap(mFloor, mBuilding, false);
                }
            };
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mSwitchIndoorTask,
                    ScheduleConfig.forData());

        }

        // Bundle.getInt gives 0 for missing keys, so an update without facility data reads type 0
        // and index 0.
        int f_type = data.getInt("enFacilityType");
        int f_index = data.getInt("enFacilityIndex");
        // Any non-zero value counts as passed.
        boolean passed = data.getInt("enFacilityPassed") == 0 ? false : true;
        //更新设施的通过状态
        if (TrafficOverlay.getInstance().facilityTypeIsWalkKind(f_type) && !TrafficOverlay.getInstance().isHidden()) {
            // Updates passed facilities only for walk-type facilities and only while the traffic
            // overlay is visible.
            TrafficOverlay.getInstance().updateItems(f_index, passed, false);
        }
        int curSimGuideTypeForFSM = data.getInt("simpleUpdateType");

        // Updates of type none or end do not touch the guide views.
        if (curSimGuideTypeForFSM != RouteGuideConstants.CompassState.UPDATE_TYPE_NONE
                && curSimGuideTypeForFSM != RouteGuideConstants.CompassState.UPDATE_TYPE_END) {

            // Feeds remaining and start distances into the simple guide model with mode 1.
            SimpleGuideModel.buildSimpleGuideData(data, 1, data.getInt("nRemainDist"), data.getInt("nStartDist"));

            if (data.containsKey("uid")) {
                int uid = data.getInt("uid");
                if (data.containsKey("usGuideText")) {
                    SwitchableLog.debug("hahaha", "guide text:" + data.getString("usGuideText") + "uid:" + uid + "curUid:" +
                            WSegmentBrowseUtil.getCurUid() + "width:" + width);
                }
                // On the arrival text the uid is replaced with the route's final id, both in the
                // bundle and locally, so makeRouteMessageModel() treats it as the last segment.
                if (data.containsKey("usGuideText") && data.getString("usGuideText").equals("到达目的地")) {
                    FileLogger.logError(GUIDE_DEBUG, "目的地" + "data" + data.toString());
                    data.putInt("uid", WSegmentBrowseUtil.getFinalId());
                    uid = WSegmentBrowseUtil.getFinalId();
                }
                // The segment model is rebuilt for the current uid, when none is set yet (-1), or
                // while the display mode is REFRESH_GUIDANCE.
                if (uid == WSegmentBrowseUtil.getCurUid() || WSegmentBrowseUtil.getCurUid() == -1 || WSegmentBrowseUtil.getRouteShowMode() == WRouteShowMode.REFRESH_GUIDANCE) {
                    WSegmentBrowseUtil.setCurRouteMessageModel(makeRouteMessageModel(uid, data));
                    SwitchableLog.debug("++++----", "setCurRouteMessageModel:");
                    // A known ratio turns into pixels: 0.25 of a 1080 px screen gives width 270.
                    if (WSegmentBrowseUtil.getCurRouteRatio() != -1) {
                        width = (int) ((WSegmentBrowseUtil.getCurRouteRatio()) * WSegmentBrowseUtil.mScreenWidth);
                    }
                }
            }

            // The guide views are built or their text refreshed, then the voice view is told.
            initOrUpdateGuideScrollView();
            // Message id 0 carries no model; the voice view only refreshes its guide state.
            updateMultGuideData(0, null);
        }

    }

    private WRouteMessageModel makeRouteMessageModel(int uid, Bundle bundle) {
        // The passed uid becomes current before anything else, even when the bundle's uid differs.
        WSegmentBrowseUtil.setCurUid(uid);
        WRouteMessageModel model = new WRouteMessageModel();
        // The model's uid comes from the bundle, which onSimpleGuideInfoUpdate may already have
        // replaced with the final id.
        model.setUid(bundle.getInt("uid"));
        model.setGuideTexts(GuideUtility.getGuideText(bundle, "walk"));
        StringBuilder sb = new StringBuilder();
        if (bundle.containsKey("enGuideType")) {
            model.setEnGuideType((Integer) bundle.get("enGuideType"));
        }
        if (bundle.containsKey("nDistance2GP")) {
            model.setDistanceGP((Integer) bundle.get("nDistance2GP"));
            sb.append("nextdis:");
            sb.append(model.getDistanceGP() + "\n");
        }
        if (bundle.containsKey("usGuideText")) {
            model.setGuideText(bundle.getString("usGuideText"));
        }

        if (bundle.containsKey("enSpliceType")) {
            model.setEnSpliceType((Integer) bundle.get("enSpliceType"));
        }

        if (bundle.containsKey("maneuverKind")) {
            int type = (Integer) bundle.get("maneuverKind");
            model.setGuideType(type);
            sb.append("guide:");
            sb.append(type + "\n");

            SwitchableLog.debug(GUIDE_DEBUG, "dissss:" + sb.toString());
        }

        // Lift, stair and escalator hints are checked as each model is built.
        showStairHintDlg(model);

        // The last segment gets a fixed step length and remaining width of 20.
        if (uid == WSegmentBrowseUtil.getFinalId()) {
            model.setStepLength(20);
            WSegmentBrowseUtil.setRemainWidth(20);
        } else if (bundle.containsKey("nParagraphLength")) {
            model.setStepLength((bundle.getInt("nParagraphLength")));
            FileLogger.logError(GUIDE_DEBUG, "wroutemessagemodel" + model.toString());
            if (bundle.containsKey("nRemainDist")) {
                // A remaining distance equal to the segment length is shown one unit less: length
                // 50 and remain 50 give width 49.
                if (bundle.getInt("nRemainDist") == bundle.getInt("nParagraphLength")) {
                    WSegmentBrowseUtil.setRemainWidth(bundle.getInt("nRemainDist") - 1);
                } else {
                    WSegmentBrowseUtil.setRemainWidth(bundle.getInt("nRemainDist"));
                }
            }
        }
        return model;
    }

    // 接近直梯/楼梯/扶梯时提示一次
    private void showStairHintDlg(WRouteMessageModel model) {
        int guideType = model.getGuideType();
        SwitchableLog.debug(ArVpsUiWrapper.TAG, "type:" + guideType + "dis:" + model.getDistanceGP());
        // Only types 59, 60 and 61 with a distance to the guide point of 5 or less start the hint.
        if ((guideType == 59 || guideType == 60 || guideType == 61) && model.getDistanceGP() <= 5) {
            // At most one hint until hasShowHint is cleared by a floor change or release().
            if (hasShowHint) {
                return;
            }
            // AR mode only logs here; the hint layout is shown in normal mode only.
            if (NaviSettings.getInstance().isArMode()) {
                SwitchableLog.debug("test", "enter");
            } else if (NaviSettings.getInstance().isNormalMode()) {
                // In normal mode the facility card shows and closes itself after 5000 ms.
                showPoiGuideLayout4Indoor(true, guideType);
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(5000) {
                    @Override
                    public void run() {
                        showPoiGuideLayout4Indoor(false, -1);
                    }
                }, ScheduleConfig.forData());
            }
            // Set after either mode, so AR also uses up the one hint allowed for the floor.
            hasShowHint = true;
        }
    }

    private void initOrUpdateGuideScrollView() {
        if (mFrameLayout == null) {
            return;
        }

        // Rebuilt when no normal guide view exists or the current one is no longer attached to a
        // window.
        boolean needInit = false;
        if (mTextViewNormalGuide == null || !mTextViewNormalGuide.isAttached()) {
            needInit = true;
        }

        if (needInit) {
            // Rebuilding clears the panel; removeAllViews() here and in the other methods also
            // detaches the old guide, which is what the attach check catches.
            mFrameLayout.removeAllViews();
            mTextViewNormalGuide = new TextViewNormalGuide(mActivity, 1);
            if (mNormalGuideViewListener != null) {
                mTextViewNormalGuide.registListener(mNormalGuideViewListener);
            }
            if (mNormalGuideContainer != null) {
                mNormalGuideContainer.removeAllViews();
                mNormalGuideContainer.addView(mTextViewNormalGuide);
            }
            // An AR guide view is made alongside the normal one so both modes have a view ready.
            mTextViewArGuide = new TextViewArGuide(mActivity, 0);
            if (mArGuideContainer != null) {
                mArGuideContainer.removeAllViews();
                mArGuideContainer.addView(mTextViewArGuide);
            }

            // The AR container is added first and the normal one on top; switchUIByMode() hides
            // whichever does not match the mode.
            if (mArGuideContainer != null) {
                mFrameLayout.addView(mArGuideContainer);
            }
            if (mNormalGuideContainer != null) {
                // The normal container gets 20 px margins left and right, which assumes its layout
                // params are FrameLayout params.
                ViewGroup.MarginLayoutParams mylayoutParams = (FrameLayout.LayoutParams) mNormalGuideContainer.getLayoutParams();
                mylayoutParams.setMargins(20, 0, 20, 0);
                mNormalGuideContainer.setLayoutParams(mylayoutParams);

                mFrameLayout.addView(mNormalGuideContainer);
            }
            // After a rebuild the segment model is refreshed on the next guide update.
            WSegmentBrowseUtil.setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);

        } else {
            // When the views already exist, only width and text are updated.
            width = WSegmentBrowseUtil.getCurRouteWidth();
            FileLogger.logError("xxxx", "1" + " setwidth:" + width);
            if (mTextViewNormalGuide != null && mTextViewArGuide != null) {
                WalkPlan walkPlan = getWalkPlan();
                String startName = WNavigator.getInstance().getNaviGuidance().getCurLocationName();
                String endName = WNavigator.getInstance().getNaviGuidance().getCurBuildingId();

                // The text is cleared unless the route is indoor and there is a plan, a location
                // name and a building id.
                if (walkPlan == null || TextUtils.isEmpty(startName)
                        || TextUtils.isEmpty(endName) || !NaviSettings.getInstance().isIndoorNavi()) {
                    mTextViewNormalGuide.updateGuideText("");
                    mTextViewArGuide.updateGuideText("");
                } else {
                    StringBuilder sb = new StringBuilder();
                    // A literal "null" location name is left out, so only the destination part is
                    // shown.
                    if (!TextUtils.isEmpty(startName) && !TextUtils.equals(startName, "null")) {
                        sb.append("当前所在:" + startName + "   ");
                    }
                    // The building id only decides whether text is shown; the destination text
                    // comes from the plan.
                    String endInfo = NavTextFormatter.getEndName(walkPlan);
                    if (!TextUtils.isEmpty(endInfo)) {
                        sb.append("目的地:" + endInfo);
                    }

                    mTextViewNormalGuide.updateGuideText(sb.toString());
                    mTextViewArGuide.updateGuideText(sb.toString());
                }

            }

        }

    }

    TextViewNormalGuide.ViewListener mNormalGuideViewListener = new TextViewNormalGuide.ViewListener() {
        @Override
        public void finish(String state) {
            if (TextUtils.isEmpty(state)) {
                return;
            }

            // Empty states are ignored and "stop" is only logged. Any other state, such as next or
            // last, switches to segment browsing.
            if (state.equals("stop")) {
                FileLogger.logError("view listener", "stop");
            } else {
                FileLogger.logError("view listener", "finish");
                guidanceToSeg(state);
            }
        }
    };

    private void guidanceToSeg(String state) {
        WNavigator.getInstance().showUiLog("分段浏览");
        try {
            if (mSegmentGuideContainer != null)
                mSegmentGuideContainer.setVisibility(View.VISIBLE);
            FootStatistics.getInstance().sendFootEvent("FootNaviPG.segment");
            // The display mode is switched before the state machine and the engine, so guide
            // updates arriving meanwhile take the segment path.
            WSegmentBrowseUtil.setRouteShowMode(WRouteShowMode.GUIDING_TO_SEGMENTBROWSE);
            WNavigator.getInstance().getGuideFSM().run("强诱导转到分段");
            WNavigator.getInstance().getNaviGuidance().enterSegmentBrowse();

            // The panel is cleared and the overview button removed before the segment views go in.
            mFrameLayout.removeAllViews();
            if (mUiPanel != null)
                mUiPanel.setOverviewView(false);

            // "next" moves the current segment one uid up and "last" one down; other states keep
            // it.
            int pid = WSegmentBrowseUtil.getCurUid();
            if (state.equals("next")) {
                FileLogger.logError("chang view", "next");
                pid++;
                WSegmentBrowseUtil.setCurUid(pid);
            } else if (state.equals("last")) {
                FileLogger.logError("chang view", "last");
                pid--;
                WSegmentBrowseUtil.setCurUid(pid);
            }
            if (mSegmentGuideContainer != null)
                mFrameLayout.addView(mSegmentGuideContainer);
            // A new MultiViewGroup is made on each switch; its scroll listener restarts the
            // auto-return timer.
            mMultiViewGroup = new MultiViewGroup(mActivity, this);
            mMultiViewGroup.setScrollListener(multiViewGroupScrollListener);
            if (mMultiViewGroup != null && mSegmentGuideContainer != null) {
                mSegmentGuideContainer.removeAllViews();
                mSegmentGuideContainer.addView(mMultiViewGroup);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private final MultiViewGroup.MultiViewGroupScrollListener multiViewGroupScrollListener = new MultiViewGroup.MultiViewGroupScrollListener() {
        @Override
        public void finish() {
            // Each finished scroll pushes the automatic return to navigation 10000 ms forward.
            cancelLoc3DCar();
            autoLoc3DCar(10000);
        }
    };

    public void autoLoc3DCar(int delay) {
        // Only one return is pending at a time. The panel reset happens once the delay passes with
        // no new scroll.
        if (mLoc3DCarTask != null) {
            mLoc3DCarTask.cancel();
        }
        mLoc3DCarTask = new LooperTask() {
            @Override
            public void run() {
                WNavigator.getInstance().showUiLog("分段浏览回到导航");
                if (mUiPanel != null) {
                    mUiPanel.autoReset();
                }
            }
        };
        // The delay is set on the task before it is queued.
        mLoc3DCarTask.setDelay(delay);
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mLoc3DCarTask, ScheduleConfig.forData());
    }

    public void cancelLoc3DCar() {
        if (mLoc3DCarTask != null) {
            mLoc3DCarTask.cancel();
        }
    }

    @Override
    public void autoLocCar(int delay) {
        if (mLocCarTask != null) {
            mLocCarTask.cancel();
        }
        mLocCarTask = new LooperTask() {
            @Override
            public void run() {
                // The car position is reset only if the guidance engine still allows auto-locate
                // at run time and the panel exists.
                if (WNavigator.getInstance().getNaviGuidance().canAutoLocate() && mUiPanel != null) {
                    WNavigator.getInstance().showUiLog("自动回车位");
                    mUiPanel.autoReset();
                }
            }
        };
        mLocCarTask.setDelay(delay);
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mLocCarTask, ScheduleConfig.forData());
    }

    @Override
    public void cancelLocCar() {
        if (mLocCarTask != null) {
            mLocCarTask.cancel();
        }
    }

    private void startHiwear() {
        if (mActivity != null) {
            // The guide info is cast to HiwearWalkGuide; a null listener is skipped.
            HiwearWalkGuide listener = (HiwearWalkGuide) WNavigator.getInstance().getWalkGuideInfo(mActivity);
            FileLogger.logError("hiwear", "gpsDialogFinish");
            if (listener != null) {
                listener.onGpsDialogFinish();
            }
        }
    }

    @Override
    public void initFirstRGInfo() {
        initRouteGuideInfo();
    }

    private void initRouteGuideInfo() {
        if (mUiPanel != null) {
            mUiPanel.show();
        }
    }

    /**
     * @param msg arg1为0时表示定位信号弱
     */
    @Override
    public void onGpsStatusChange(Message msg) {
        FileLogger.logDebugMessage("onGpsStatusChange:" + msg.toString());

        // An arg1 of 0 means a weak signal, and the guide area is replaced by a two-line warning
        // chosen by indoor or outdoor navigation.
        if (msg.arg1 == 0) {
            if (mActivity != null && mFrameLayout != null) {
                ArrayList<String> msgs = new ArrayList<>();
                if (NaviSettings.getInstance().isIndoorNavi()) {
                    msgs.add("室内定位信号弱，");
                    msgs.add("室内导航暂时无法使用");
                } else {
                    msgs.add("卫星信号弱，");
                    msgs.add("请步行到开阔地带");
                }
                // Clearing the panel and the segment state drops any segment browse in progress.
                mFrameLayout.removeAllViews();
                WSegmentBrowseUtil.clean();
                mNormalSingleTextView = new AutoTextView(mActivity, msgs, 2131365532, 0);
                mArSingleTextView = new ArAutoTextView(mActivity, msgs, 2131365532, 0);
                // The height and gravity are written into the normal guide container's own layout
                // params object before it is passed to the warning view.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mNormalGuideContainer.getLayoutParams();
                params.height = DensityUtil.dip2px(mActivity, 95);
                params.gravity = Gravity.CENTER_VERTICAL;
                mNormalSingleTextView.setLayoutParams(params);
                mFrameLayout.addView(mNormalSingleTextView);
                mFrameLayout.addView(mArSingleTextView);
                // Only the view matching the current mode stays visible.
                updateSingleTextView();
                WSegmentBrowseUtil.setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);

                FootStatistics.getInstance().sendFootEvent("FootNaviPG.gpsWeak");
            }

        }

        // The voice view is told (message id 2) on every GPS status change, weak or not.
        updateMultGuideData(2, null);

    }

    public void updateRemainInfo(int distRemain, int timeRemain) {
        // RouteRemainInfo.update takes time first, then distance; this method takes them the other
        // way round.
        RouteRemainInfo.getInstance().update(timeRemain, distRemain);

        if (mUiPanel != null && mUiPanel.getNormalRemainTv() != null) {
            mUiPanel.getNormalRemainTv().setVisibility(View.VISIBLE);
            mUiPanel.getNormalTimeTv().setVisibility(View.VISIBLE);
            mUiPanel.getNormalRemainTv().setText("剩余" + RouteRemainInfo.getInstance().getDistanceText());
            mUiPanel.getNormalTimeTv().setText("还需" + RouteRemainInfo.getInstance().getTimeText());
        }
    }

    @Override
    public void onRemainInfoUpdate(Bundle bundle) {
        int type = bundle.getInt("updatetype");
        // Only remain-type updates change the texts; others are ignored.
        if (type == RouteGuideConstants.CompassState.UPDATE_TYPE_REMAIN) {
            updateRemainInfo(bundle.getInt("totaldist"), bundle.getInt("totaltime"));
        }
    }

    @Override
    public void onCompassInfoUpdate(Bundle bundle) {
        FileLogger.logDebugMessage("onCompassInfoUpdate" + bundle.toString());
        // Acts only in navigation mode 4; in any other mode the compass update is dropped.
        if (WNavigator.getInstance().getNaviMode() != 4) {
            return;
        }
        // Without a uid nothing is built; with one, the segment model is replaced by the compass
        // guide text.
        if (bundle.containsKey("uid")) {
            WSegmentBrowseUtil.setCurUid(bundle.getInt("uid"));
            WRouteMessageModel model = new WRouteMessageModel();
            model.setUid(bundle.getInt("uid"));
            model.setGuideTexts(GuideUtility.getGuideText(bundle, "compass"));
            if (bundle.containsKey("usGuideText")) {
                model.setGuideText(bundle.getString("usGuideText"));
            }
            if (bundle.containsKey("maneuverKind")) {
                int type = (Integer) bundle.get("maneuverKind");
                model.setGuideType(type);

            }
            if (bundle.containsKey("nParagraphLength")) {
                model.setStepLength(bundle.getInt("nParagraphLength"));
            }
            WSegmentBrowseUtil.setCurRouteMessageModel(model);

            // The panel is cleared before the compass segment view is added.
            mFrameLayout.removeAllViews();

            // The state machine re-enters its entry state 500 ms later, after the views below are
            // in place.
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(500) {
                @Override
                public void run() {
                    WNavigator.getInstance().getGuideFSM().runEntryState();
                }
            }, ScheduleConfig.forData());
            // The engine's compass mode is turned on before the view that shows it is added.
            WNavigator.getInstance().getNaviGuidance().setCompassMode(true);
            // Unlike guidanceToSeg(), this view gets no scroll listener, so scrolling does not
            // start an auto-return.
            mMultiViewGroup = new MultiViewGroup(mActivity, this);
            mFrameLayout.addView(mMultiViewGroup);
        }

    }

    public String infoToUpload() {
        try {
            JSONObject j = new JSONObject();

            // The page name depends on the mode; in neither mode the key is left out.
            if (NaviSettings.getInstance().isNormalMode()) {
                j.put("pgname", "QuareToPG");
            } else if (NaviSettings.getInstance().isArMode()) {
                j.put("pgname", "ArQuareToPG");
            }

            j.put("pgid", "BQuareToPage");
            JSONObject client = new JSONObject();
            client.put("intention", "route_change");
            client.put("confirm_com", "0");
            j.put("client", client);
            return j.toString();
        } catch (Exception e) {

        }
        // "" is returned only when building the JSON fails.
        return "";
    }

    public void updateMultGuideData(int msgId, WRouteMessageModel model) {
        if (mVoiceFullView != null) {
            mVoiceFullView.updateGuide(msgId, model);
        }
    }

    @Override
    public void searchPoiFirst(String poi, String voice_query, String speechid) {
        try {
            JSONObject l = new JSONObject();

            if (NaviSettings.getInstance().isNormalMode()) {
                l.put("mode", "normal");
            } else if (NaviSettings.getInstance().isArMode()) {
                l.put("mode", "ar");
            }
            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceChangeEnd", l);

        } catch (Exception e) {

        }

        SwitchableLog.debug("******", "searchPoiFirst:" + poi);

        // The search is bounded by the current map view, level, location and last located city.
        MapBound mapBound = MapInfoProvider.getMapInfo().getMapBound();

        int level = (int) MapInfoProvider.getMapInfo().getMapLevel();

        Point curPoint = RouteUtil.getLocPoint();

        int cityId = GlobalConfig.getInstance().getLastLocationCityCode();

        // Options mark the query as voice-started during navigation and add Bluetooth and posture
        // state.
        Map<String, Object> optionMap = new HashMap<>();
        optionMap.put("voice_query", voice_query);
        optionMap.put("speechid", speechid);
        optionMap.put("mapvoice", 1);
        optionMap.put("isNavi", 1);
        optionMap.put("connectedBluetooth", VoiceSdkHelper.isBluetoothConnected() ? 1 : 0);
        optionMap.put("currentPosture", AimeManager.getInstance().getCurrentPosture());

        OneSearchWrapper oneSearchWrapper = new OneSearchWrapper(poi, String.valueOf(cityId),
                0, mapBound, level, curPoint, optionMap);
        // The result is handled in this anonymous SearchResponse, which may run after the method
        // returns.
        SearchControl.searchRequest(oneSearchWrapper, new SearchResponse() {
            @Override
            public void onSearchComplete(SearchResponseResult result) {
                // A null result keeps type 0 and is treated as not found, without speaking
                // anything.
                int type = 0;
                if (result != null) {
                    type = result.getResultType();
                }

                // Only result types 11, 12 and 21 are read as POI lists from search cache slot 1.
                if (type == 11 || type == 12 || type == 21) {
                    PoiResult poiResult = (PoiResult) SearchResolver.getInstance()
                            .querySearchResultCache(1).messageLite;
                    // An empty list gives no answer at all.
                    if (poiResult.getContentsList().size() > 0) {
                        // The first POI is kept in poiContent; changeEndReRoute() later uses it as
                        // the new destination.
                        poiContent = poiResult.getContentsList().get(0);
                        // A distance of "0" counts as not found and is said aloud.
                        if ("0".equals(poiContent.getDistance())) {
                            VoiceTTSPlayer.getInstance().playText("抱歉，没有找到" + poi);
                        } else {
                            // The voice reply asks whether to replan, with page info from
                            // infoToUpload(), and closes the voice panel.
                            VoiceIntentResponse voiceRespons = new VoiceIntentResponse.Builder()
                                    .setDisplayString(null)
                                    .setErrorMsg(null)
                                    .setNeedVoiceInput(true)
                                    .setDisplayString(null)
                                    .setSuccess(true)
                                    .setTtsString("已为您找到" + poi + "距您" + poiContent.getDistance()
                                            + "是否重新规划路线？")
                                    .setUploadInfo(infoToUpload())
                                    .setExtraInfo(null)
                                    .setNeedTts(false)
                                    .setKeepOpen(false)
                                    .build();
                            VoiceController.getInstance().onIntentResponse(voiceRespons);
                            try {
                                JSONObject l = new JSONObject();

                                if (NaviSettings.getInstance().isNormalMode()) {
                                    l.put("mode", "normal");
                                } else if (NaviSettings.getInstance().isArMode()) {
                                    l.put("mode", "ar");
                                }

                                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceChangeEndConfirm", l);

                            } catch (Exception e) {

                            }

                        }
                    }
                }
            }

            // Search errors play the same not-found text.
            @Override
            public void onSearchError(SearchError error) {
                VoiceTTSPlayer.getInstance().playText("抱歉，没有找到" + poi);
            }
        });
    }

    @Override
    public void changeEndReRoute() {
        // Does nothing until searchPoiFirst() has stored a POI.
        if (poiContent != null) {
            // The POI's geo string becomes the new end point; building, floor and name are copied
            // only when present.
            Point point = CoordinateUtilEx
                    .getGeoPointFromString(poiContent.getGeo());
            final PlanNodeInfo endNode = new PlanNodeInfo();
            if (poiContent.hasIndoorParentUid()) {
                endNode.buildingId = poiContent.getIndoorParentUid();
            }
            if (poiContent.hasIndoorFloor()) {
                endNode.floorId = poiContent.getIndoorFloor();
            }
            if (poiContent.hasName()) {
                endNode.keyword = poiContent.getName();
            }

            endNode.pt = point;

            // Status 0 is shown while planning, 2 on failure and 1 on success.
            if (arBottomBarWrapper != null) {
                arBottomBarWrapper.updateStatusBar(0);
            }
            // The reroute takes the new end node; the callback handles both results.
            WalkRoutePlanner.getInstance().reRoute(true, endNode, new WalkRoutePlanner.RoutePlanCallback() {
                @Override
                public void onFail() {

                    // On failure the status bar shows 2 and the failure is recorded by mode.
                    if (arBottomBarWrapper != null) {
                        arBottomBarWrapper.updateStatusBar(2);

                    }
                    try {
                        JSONObject j = new JSONObject();
                        if (NaviSettings.getInstance().isNormalMode()) {
                            j.put("mode", "normal");
                        } else if (NaviSettings.getInstance().isArMode()) {
                            j.put("mode", "ar");
                        }
                        FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceChangeEndFail", j);

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onSuccess(int distRemain, int timeRemain) {
                    // On success the remaining info is refreshed straight from the callback
                    // values.
                    updateRemainInfo(distRemain, timeRemain);
                    if (arBottomBarWrapper != null) {
                        arBottomBarWrapper.updateStatusBar(1);
                    }
                    // The navigator listener gets code 3 with the new end node before the spoken
                    // confirmation.
                    if (WNavigator.getInstance().getNavigatorListener() != null) {
                        WNavigator.getInstance().getNavigatorListener().onInvoke(3, endNode);
                    }
                    VoiceTTSPlayer.getInstance().playText("已经为您重新规划路线");
                    try {
                        JSONObject j = new JSONObject();
                        if (NaviSettings.getInstance().isNormalMode()) {
                            j.put("mode", "normal");
                        } else if (NaviSettings.getInstance().isArMode()) {
                            j.put("mode", "ar");
                        }
                        FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceChangeEndSuc", j);

                    } catch (Exception e) {

                    }
                }
            });

        }
    }

    public void poiObjClickForScenceView(Object object) {
        try {
            // Works only when the scenery component is installed; otherwise the click is dropped.
            if (ComponentManager.getComponentManager().queryComponentEntity("scenery")) {
                ComRequest comRequest = new DefaultComRequestFactory().newComRequest(
                        "map.android.baidu.scenery", "DISPATCH");
                ComBaseParams params = new ComBaseParams();
                // The click object and the walk source go into the component's base parameters.
                params.setTargetParameter("click_voice_bubble");
                HashMap<String, Object> bundle = new HashMap<>();
                bundle.put("poiObjClick", object);
                bundle.put("from", "walk");
                params.setBaseParameters(bundle);
                comRequest.setParams(params);

                ComponentManager.getComponentManager().request(comRequest,
                        new ComResponseHandler<Object>() {
                            @Override
                            public Object handleResponse(ComResponse response) {
                                // Only status code 0 with a BasePage result opens the scenery
                                // detail page.
                                if (response != null && response.getResponseStatus() != null
                                        && response.getResponseStatus().getStatusCode() == 0) {
                                    Object result = response.getResponseEntity().getEntityContentObject();
                                    if (result instanceof BasePage) {
                                        BasePage basePage = (BasePage) result;
                                        WNavigator.getInstance().gotoSceneryDetail(basePage);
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

    @Override
    public void onViaPoiPanoImage(Bundle bundle) {
    }

    @Override
    public void onReRouteComplete(Message msg) {
        FootStatistics.getInstance().sendFootEvent("FootNaviPG.reRoute");
        // The state machine only gets the reroute event while resumed and for outdoor routes.
        if (!mIsPaused && !NaviSettings.getInstance().isIndoorNavi()) {
            WNavigator.getInstance().getGuideFSM().run("收到偏航算路成功消息");
        }
        // The shared list is cleared before the new route's items are added.
        if (modelArrayList != null) {
            modelArrayList.clear();
        }
        // Node info is fetched once and used for both the via pops and updateNaviData(), so both
        // see the same route.
        Bundle init = new Bundle();
        WNavigator.getInstance().getNaviGuidance().getRouteNodeInfo(init);
        updateViaPop(init);
        updateTrafficPop();
        updateConnectPop();
        // Each reroute appends a new start object to mStartInfos.
        updateNaviData(init);

        // The panel shows plan message 4.
        mUiPanel.updateRoutePlanMessage(4);
        // Reroute info is built in mode 2 and passed to the location manager.
        String quareToInfo = FootPDRParamUtil.getInstance().getQuareToInfoByBundle(2);
        LocationManager.getInstance().updateQuareToInfo(quareToInfo);
    }

    private void updateNaviData(Bundle bundle) {
        // Falls back to asking the engine for node info when no bundle is given.
        if (bundle == null) {
            bundle = new Bundle();
            WNavigator.getInstance().getNaviGuidance().getRouteNodeInfo(bundle);
        }
        // The pass array is indexed like xs; 0 at a via node means it has not been passed yet.
        int[] xs = bundle.getIntArray("x");
        int[] ys = bundle.getIntArray("y");
        int[] passes = bundle.getIntArray("pass");
        int total = xs.length;
        if (total == 0) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // The start and end nodes are handled separately; only middle nodes can add pass entries.
        for (int i = 0; i < total; i++) {
            try {
                // Node 0 gives the point key as "x,y", for example "1200,3400".
                if (i == 0) {
                    jsonObject.put("p", xs[i] + "," + ys[i]);
                    continue;
                }
                if (i == total - 1) {
                    continue;
                }
                // For five nodes with pass values [_,1,0,0,_], nodes 2 and 3 add viaPoints entries
                // 1 and 2.
                if (passes[i] == 0) {
                    // The size check skips nodes that have no matching via-point string.
                    if ((i - 1) < viaPoints.size()) {
                        jsonArray.put(viaPoints.get(i - 1));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The pass key is added only when some via point is still unpassed.
        try {
            if (jsonArray.length() > 0) {
                jsonObject.put("pass", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Appended, not replaced; earlier start objects stay in the array.
        mStartInfos.put(jsonObject);
        FileLogger.logError("yxh:" + getClass().getSimpleName(), "mStartInfos=" + mStartInfos + ",mEndInfos=" + mEndInfos);
    }

    @Override
    public JSONArray getmStartInfos() {
        return mStartInfos;
    }

    @Override
    public JSONArray getmEndInfos() {
        return mEndInfos;
    }

    @Override
    public void onRoutePlanSuccess(int stepNum) {
        SwitchableLog.debug(IndoorNaviManager.TAG, "onRoutePlanSuccess:" + stepNum);
        // The overlays are rebuilt 200 ms later from the new route.
        updateWalkOverlays();
        WNavigator.getInstance().getNaviMap().setMapLayerMode(1);
        // In navigation mode 4 the state machine restarts at "Entry".
        if (WNavigator.getInstance().getNaviMode() == 4) {
            WNavigator.getInstance().getGuideFSM().setInitialState("Entry");
        }
        initRouteGuideInfo();
        // A zero-step result resets guidance before it is resumed.
        if (stepNum == 0) {
            WNavigator.getInstance().getNaviGuidance().resetGuide();
        }
        // Resuming here pairs with the pauseGuide() in onRoutePlanStart().
        WNavigator.getInstance().getNaviGuidance().resumeGuide();
        WNavigator.getInstance().onReRoutePlan();
    }

    /**
     * The failure text is shown 2000 ms after the failure, using the same flag 2 text as far-away.
     */
    @Override
    public void onRoutePlanFail(int errorId) {
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(2000) {
            @Override
            public void run() {
                updateGuideStatusUI(2);
            }
        }, ScheduleConfig.forData());

    }

    @Override
    public void setSubUiListener(ISubUiListener subUiListener) {
        mSubUiListener = subUiListener;
    }

    @Override
    public void onRoutePlanCanceled() {
    }

    @Override
    public void showUiLog(final String msg) {
        if (DevConfig.getInstance().isDebugLogEnable() && !TextUtils.isEmpty(msg)) {
            // A negative hideCnt turns the log off.
            if (ArBottomBarWrapper.hideCnt < 0) {
                return;
            }
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask() {
                @Override
                public void run() {
                    if (tvLog != null) {
                        String txt = tvLog.getText().toString();
                        // When the log reaches 500 characters only the last 256 are kept, then the
                        // new line is added.
                        if (txt.length() >= 500) {
                            txt = txt.substring(txt.length() - 256);
                        }
                        txt += "\n" + msg;
                        tvLog.setText(txt);
                    }
                }
            }, ScheduleConfig.forData());
        }

    }

    public void switchWalkOverlayMode(int uiMode, boolean isInitTag) {

        // Normal mode shows the indoor, traffic and POI overlays, the indoor one from the current
        // shared list.
        if (NaviSettings.getInstance().isNormalMode()) {
            if (modelArrayList != null) {
                IndoorOverlay.getInstance().showItems(mActivity, modelArrayList);
                IndoorOverlay.getInstance().show();
            }
            TrafficOverlay.getInstance().show();
            WalkPoiOverlay.getInstance().show();
        } else if (NaviSettings.getInstance().isArMode()) {

            // On the first switch into AR the hide waits 200 ms, the same delay
            // updateWalkOverlays() uses; later switches hide at once.
            if (isInitTag) {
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
     * Sets bit value 8 in the voice mode: 3 becomes 11. clearVoiceMultiMode() clears it again, 11
     * back to 3.
     */
    private void saveVoiceMultiMode() {
        int bitCode = NaviSettings.getInstance().getVoiceMode() | 8;
        NaviSettings.getInstance().setVoiceMode(bitCode);
    }

    private void clearVoiceMultiMode() {
        int bitCode = NaviSettings.getInstance().getVoiceMode() & ~8;
        NaviSettings.getInstance().setVoiceMode(bitCode);
    }

    @Override
    public void onArriveDest(Message msg) {

        // On an outdoor-to-indoor route the outdoor arrival starts indoor navigation instead of
        // ending.
        if (WNavigator.getInstance().getNaviGuidance().isIndoorOutdoorRoute()) {

            // The Wi-Fi/Bluetooth indoor mode is set only when VPS is off.
            if (WNavigator.getInstance().getVpsFlag().vpsEnabled) {
                SwitchableLog.debug("test", "室外--》室内");
            } else {
                WNavigator.getInstance().setIndoorModeJudgeWifiOrBluetooth(true, false);
            }

            WNavigator.getInstance().switchToIndoorMode();

            WNavigator.getInstance().showUiLog("室外->室内");

        } else {
            // Plain routes show arrival and exit 2000 ms later.
            showArriveDestView();
            arriveDestAutoDelayExit();
        }
    }

    public void showArriveDestView() {
        FootStatistics.getInstance().sendFootEvent("FootNaviPG.AutoComplete");
    }

    @Override
    public void onFinalEnd(Message msg) {
        // Mixed routes end here instead of in onArriveDest(), so each kind of route runs the
        // arrival exit through only one of the two.
        if (WNavigator.getInstance().getNaviGuidance().isIndoorOutdoorRoute()) {
            showArriveDestView();
            arriveDestAutoDelayExit();
        }
    }

    @Override
    public void onGpsServiceProcess(int serviceMsg) {

        checkShowGpsDialog();

    }

    @Override
    public void onIndoorEnd(Message msg) {

        if (WNavigator.getInstance().getNaviGuidance().isIndoorOutdoorRoute()) {

            // On a mixed route the end of the indoor part switches app and engine back to outdoor.
            WNavigator.getInstance().switchBothAppAndEngine(false);

            WNavigator.getInstance().showUiLog("室内->室外");
        }

    }

    @Override
    public void onMatchRouteInfo(Bundle bundle) {

        // Checked only in normal mode, before any AR visit and before any far-away or yaw text.
        if (NaviSettings.getInstance().isNormalMode() && !hasEnterAr && !hasFaraway) {

            // The helper decides from the panel whether this update is considered.
            if (!WalkUIControllerHelper.getInstance().isMatchRouteInfoPass(mUiPanel)) {
                return;
            }

            if (bundle.getInt("status") == 4) {

                // Seconds since setupUI() ran.
                int navigationInterval = (int) (System.currentTimeMillis() - mEnterNavTime) / 1000;

                // With status 4, less than 3 added distance, a panel and over 15 seconds in, the
                // entry tip is marked shown; nothing visible is changed here.
                if (bundle.getInt("addDist") < 3 && mUiPanel != null
                        && !hasShowEntryTip &&
                        navigationInterval > 15) {

                    hasShowEntryTip = true;

                }
            }
        }
    }

    private void updateGuideStatusUI(int flag) {

        if (mFrameLayout == null) {
            return;
        }

        // From here on onMatchRouteInfo() stops, since the user is treated as having left the
        // route.
        hasFaraway = true;

        String msg;
        // Flag 2 uses one resource text and flag 3 another; other flags show empty text.
        if (flag == 2) {
            msg = mActivity.getString(2131822710);
        } else if (flag == 3) {
            msg = mActivity.getString(2131822766);
        } else {
            msg = "";
        }

        // The guide views are replaced by single-text views, and segment browse state is cleared.
        mFrameLayout.removeAllViews();
        WSegmentBrowseUtil.clean();
        mNormalSingleTextView = new AutoTextView(mActivity, msg, 2131365530, 0);
        mArSingleTextView = new ArAutoTextView(mActivity, msg, 2131365530, 0);
        // Reuses the normal guide container's layout params, setting 95 dp height and vertical
        // centering on it.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mNormalGuideContainer.getLayoutParams();
        params.height = DensityUtil.dip2px(mActivity, 95);
        params.gravity = Gravity.CENTER_VERTICAL;
        mNormalSingleTextView.setLayoutParams(params);
        mFrameLayout.addView(mNormalSingleTextView);
        mFrameLayout.addView(mArSingleTextView);

        // Only the text view matching the current mode stays visible.
        updateSingleTextView();
        WSegmentBrowseUtil.setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);
    }

    private void updateSingleTextView() {
        if (NaviSettings.getInstance().isNormalMode()) {
            if (mNormalSingleTextView != null) {
                mNormalSingleTextView.setVisibility(View.VISIBLE);
            }
            if (mArSingleTextView != null) {
                mArSingleTextView.setVisibility(View.GONE);
            }
        } else if (NaviSettings.getInstance().isArMode()) {
            if (mNormalSingleTextView != null) {
                mNormalSingleTextView.setVisibility(View.GONE);
            }
            if (mArSingleTextView != null) {
                mArSingleTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateUiPanel() {
        if (mUiPanel != null) {
            mUiPanel.updateView();
        }
    }

    @Override
    public void onRouteFarAway(Message msg) {
        // Leaving the route drops the POI guide model, records the event and shows the flag 2
        // text.
        WNavigator.getInstance().clearPoiGuideModel();
        try {
            JSONObject j = new JSONObject();
            j.put("cityID", GlobalConfig.getInstance().getLastLocationCityCode());
            j.put("three_idx", IndexReporter.getInstance().serialize());
            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.farAway", j);
        } catch (Exception e) {
        }
        updateGuideStatusUI(2);
    }

    @Override
    public void onRoutePlanStart() {
        WNavigator.getInstance().getNaviGuidance().pauseGuide();
    }

    @Override
    public void onRoutePlanYawing(Message msg) {
        updateGuideStatusUI(3);
    }

    @Override
    public void onRoutePlanYawingSuccess() {
        if (!mIsPaused) {
            WNavigator.getInstance().getGuideFSM().run("收到偏航算路成功消息");
        }
    }

    @Override
    public void onRoutePlanYawingFail() {
        mUiPanel.updateRoutePlanMessage(10);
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

    @Override
    public UIPanel getUIPanel() {
        return mUiPanel;
    }

    /**
     * 25 dp in pixels using the system density.
     */
    @Override
    public int getCompassX() {
        return (int) (SysOSAPIv2.getInstance().getDensity() * 25.0f);
    }

    /**
     * Just below the normal guide panel plus 25 dp.
     */
    @Override
    public int getCompassY() {
        return getGuidanceNormalViewHeight() + ScreenUtil.dip2px(mActivity, 25);
    }

    @Override
    public void onSpeedUpdate(Bundle bundle) {
        double addDistKm = 0;
        float routeDistKm = 0;
        try {
            mCurSpeed = bundle.getFloat("curSpeed");
            // AddDist comes in metres: 1234 becomes 1.234 km.
            float addDist = bundle.getInt("AddDist") / 1000.0f;
            mAddDist = bundle.getInt("AddDist");
            // Rounded half up to 0.1 km, so 1.234 becomes 1.2 and 1.25 becomes 1.3.
            addDistKm = new BigDecimal(addDist).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            routeDistKm = bundle.getInt("RouteDist") / 1000.0f;
            float calorie = bundle.getFloat("calorie");
            FileLogger.logDebugMessage("walk cal:" + calorie + "or:" + bundle.getFloat("calorie"));
            // Calories are rounded to one decimal and then cut to int for the panel: 12.46 becomes
            // 12.5, then 12.
            double calorieValue = new BigDecimal(calorie).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Real distance is rounded the same way and cut to int for the carbon figure.
            double realDistance = BigDecimal.valueOf(bundle.getFloat("realDistance"))
                    .setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (mUiPanel != null) {
                mUiPanel.updateCalorieInfo((int) calorieValue);
                mUiPanel.updateCarbon((int) realDistance);
            }
        } catch (Exception e) {
            FileLogger.logDebugMessage("exception" + e.getMessage());
        }
        // Computed even after an exception, from the rounded walked km: 1.2 of a 2.0 km route
        // gives 0.6.
        mDistRatio = addDistKm / routeDistKm;
    }

    @Override
    public void quitByDis() {
        String countData = WNavigator.getInstance().GetWalkCountData();
        int distance = 0;
        try {
            // A count string that fails to parse leaves distance at 0, which exits at once.
            distance = (int) new JSONObject(countData).optDouble("dDistance");
        } catch (JSONException e) {
        }
        // 100 or less exits without asking; longer walks get the quit dialog.
        if (distance <= 100) {
            exitNavi(false);
        } else {
            showQuitDialog(false, 2131822748);
        }
    }

    @Override
    public void exitNavi(boolean arrived) {
        // Trace recording stops first, before any other cleanup.
        WalkTraceManager.getInstance().stopRecording(true);
        hasEnterAr = false;
        hasShowEntryTip = false;
        hasFaraway = false;
        // Resets the static wheel counter so the next session repeats its warm-up.
        moveCount = 0;
        if (arNpcUiWrapper != null) {
            arNpcUiWrapper.npcDestroy();
        }
        // Assumes setupUI() created the bottom bar.
        arBottomBarWrapper.release();
        FootStatistics.getInstance().sendFootEvent("FootNaviPG.exitNavi");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("three_idx", IndexReporter.getInstance().serialize());
            if (NaviSettings.getInstance().isArMode()) {
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.arExit", jsonObject);
            } else if (NaviSettings.getInstance().isNormalMode()) {
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.normalExit", jsonObject);
            }
        } catch (Exception e) {
        }
        // Pending AR hint and adjust tasks are cancelled so they cannot fire after exit.
        if (mArHintTask != null) {
            mArHintTask.cancel();
        }
        if (mAjustTask != null) {
            mAjustTask.cancel();
        }
        WSegmentBrowseUtil.clean();
        // Distance statistics go out before quitNavWhenConfirm() hands control to the host.
        doDisRatioStaticsWhenQuit();
        // Overlays are hidden and the host's listener is told of the exit here.
        quitNavWhenConfirm(arrived);
        // No mode switch happens here, so the stay just measured belongs to the current mode.
        int stayTime = (int) (System.currentTimeMillis() - lastTimeStamp) / 1000;
        try {
            JSONObject jsonObject = new JSONObject();
            if (NaviSettings.getInstance().isArMode()) {
                jsonObject.put("duration", stayTime);
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.arStayTime", jsonObject);
                FileLogger.logDebugMessage("stay:arStayTime" + stayTime);
            } else if (NaviSettings.getInstance().isNormalMode()) {
                jsonObject.put("duration", stayTime);
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.normalStayTime", jsonObject);
                FileLogger.logDebugMessage("stay:normalStayTime" + stayTime);
            }
        } catch (Exception e) {
        }
        // Empty info in mode 0 is passed to the location manager, replacing the route's info.
        String quareToInfo = FootPDRParamUtil.getInstance().getQuareToInfoByWalkPlan(0, null, -1, null);
        LocationManager.getInstance().updateQuareToInfo(quareToInfo);
        // Marks that no route has been searched, so the next session plans again.
        WalkRoutePlanner.getInstance().setRouteSearched(false);
    }

    public void showQuitDialog(boolean autoExit, int contentResId) {
        try {
            if (mActivity != null && !mActivity.isFinishing()) {
                // Mode 2 always shows its own text; otherwise the given resource id is used.
                mExitDialog = new WNaviDialog(mActivity).enableBackKey(true)
                        .setTitleText(mActivity.getResources().getString(R.string.dialog_title_infoa))
                        .setContentMessage(WNavConfig.pNaviMode == 2
                                ? mActivity.getResources().getString(2131822746)
                                : mActivity.getResources().getString(contentResId))
                        .setSecondBtnText(mActivity.getResources().getString(2131822737))
                        .setSecondBtnTextColorHighLight()
                        .setOnSecondBtnClickListener(new WNaviDialog.OnNaviClickListener() {
                            @Override
                            public void onClick() {
                                // With a countdown running, confirming calls its onFinish() to
                                // exit and close, then cancels it; otherwise it exits directly.
                                if (timer != null) {
                                    timer.onFinish();
                                    timer.cancel();
                                } else {
                                    exitNavi(false);
                                }
                            }
                        })
                        .setFirstBtnText(mActivity.getResources().getString(2131822745))
                        .setOnFirstBtnClickListener(new WNaviDialog.OnNaviClickListener() {
                            @Override
                            public void onClick() {
                                // Cancelling only stops the countdown; navigation goes on.
                                if (timer != null) {
                                    timer.cancel();
                                }
                            }
                        });
                // An auto-exit dialog counts down 7000 ms in 1000 ms steps, then exits by itself.
                if (autoExit) {
                    timer = new DialogTimer(7000, 1000, mActivity, mExitDialog);
                    timer.start();
                }
                // Shown only if not already showing and the activity is still alive.
                if (!mExitDialog.isShowing()) {
                    if (mActivity != null && !mActivity.isFinishing()) {
                        mExitDialog.show();
                    }
                }
            } else {
                // With no usable activity the exit is recorded and navigation quits without a
                // dialog.
                FootStatistics.getInstance().sendFootEvent("FootNaviPG.exitNavi");
                quitNavWhenConfirm();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new dialog on each call and reads resources from mActivity, so the activity must
     * still be set.
     */
    public void showArHintDialog() {
        mArHintDialog = new WNaviDialog(mActivity).enableBackKey(true)
                .setTitleText("温馨提示")
                .setContentMessage(mActivity.getResources().getString(2131822725))
                .setFirstBtnText(mActivity.getResources().getString(2131822737))
                .setOnFirstBtnClickListener(new WNaviDialog.OnNaviClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
        if (!mArHintDialog.isShowing()) {
            if (mActivity != null && !mActivity.isFinishing()) {
                mArHintDialog.show();
            }
        }
    }

    @Override
    public void switchFromUgcToNormalMode() {
        // Leaving the report UI turns voice wake-up back on and clears the route error state.
        VoiceWakeUpManager.getInstance().setEnable(true);
        isRouteErrorStatus = false;
        WNavigator.getInstance().hideCompass();
        if (mFrameLayout != null) {
            mFrameLayout.setVisibility(View.VISIBLE);
        }
        if (mUiPanel != null) {
            mUiPanel.switchToUgcMode(false);
        }
        if (mRootView != null) {
            mRootView.findViewById(2130838662).setVisibility(View.GONE);
        }
        // The report view is destroyed and dropped so a later report builds a new one.
        if (mNaviRouteReportUI != null) {
            mNaviRouteReportUI.destroy();
            mNaviRouteReportUI = null;
        }
        // A page style event lets the page apply its status bar style again.
        BMEventBus.getInstance().post(new PageStyleEvent());
    }

    @Override
    public boolean ready() {
        // Logs device info first.
        DeviceUtils.logDeviceInfo();
        initNaviData();

        // Route data must come before setupUI(), and listeners are registered last, once the views
        // they update exist.
        setupUI();

        registerGuiderInfo();
        return true;
    }

    public Page.PageStyle pageStyle() {
        return mPageStyle;
    }

    public void setPageStyle(Page.PageStyle pageStyle) {
        mPageStyle = pageStyle;
    }

    @Override
    public void pause() {
        // Gestures and sensors stop while paused; the flag holds back GPS dialogs and state
        // machine reroute events.
        mIsPaused = true;
        WNavigator.getInstance().getNaviMap().setGestureListener(null);
        WNavigator.getInstance().stopSensor();
    }

    @Override
    public void resume() {
        // The flag is cleared before checkShowGpsDialog(), which returns early while paused.
        mIsPaused = false;
        WNavigator.getInstance().getNaviMap().setGestureListener(mTouchObserver);

        // The GPS check is skipped in navigation mode 4.
        if (WNavigator.getInstance().getNaviMode() != 4) {
            checkShowGpsDialog();
        }
        if (arNpcUiWrapper != null) {
            arNpcUiWrapper.resume();
        }

        // Operate pops are rebuilt because the location may have changed while paused.
        updateArOperatedPopLayout();
        updateOperatedPopOverlay();
        // The voice view is registered again on every resume.
        registerVoiceView();
    }

    private void registerVoiceView() {
        WBVoiceFullView wbVoiceFullView = (WBVoiceFullView) mRootView.findViewById(R.id.wnavi_voice_full_view);
        mVoiceView = (WBVoiceView) wbVoiceFullView.findViewById(R.id.wb_voice_view);
        // The voice full view gets the guide panel as its original guide view.
        wbVoiceFullView.setOriginGuideView(mFrameLayout);
        VoiceUIController.getInstance().registWBNaviViewController(mVoiceView);
        mVoiceView.setWBVoiceCallback(voiceCallback);
    }

    WBVoiceCallback voiceCallback = new WBVoiceCallback() {
        @Override
        public void onStart(boolean multimodal) {
            // A voice session hides the calorie bar and sets the multi-mode bit; stop, cancel and
            // finish all restore both.
            voiceModeHandle(View.GONE);
            saveVoiceMultiMode();
        }

        @Override
        public void onStop() {
            voiceModeHandle(View.VISIBLE);
            clearVoiceMultiMode();
        }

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
    };

    private void voiceModeHandle(int visible) {
        // In AR the calorie bar stays hidden whatever the voice state.
        if (NaviSettings.getInstance().isArMode()) {
            mCalorieAnimateLayout.setVisibility(View.GONE);
        } else {
            mCalorieAnimateLayout.setVisibility(visible);
        }

        // A POI guide card that is showing is closed when voice starts, but not opened again when
        // voice ends.
        if (mPoiGuideLayout.getVisibility() == View.VISIBLE && visible == View.GONE) {
            showPoiGuideLayout(false);
        }
    }

    @Override
    public boolean isIndoorBarShow() {
        return mIndoorBarWrapper.isBarShow();
    }

    public ImageView getXiaoDuEntry() {
        return mArXiaoduEntry;
    }

    @Override
    public void showIndoorBar(String name, String building, byte[] poi) {
        // The indoor bar shows only in normal mode and only when enabled in settings.
        if (NaviSettings.getInstance().isNormalMode() && NaviSettings.getInstance().isIndoorBarEnabled()) {
            mIndoorBarWrapper.showIndoorBar(name, building, poi);
        }
    }

    @Override
    public void hideIndoorBar() {
        mIndoorBarWrapper.hide();
    }

    public void switchToIndoor() {
        if (arBottomBarWrapper != null) {
            arBottomBarWrapper.switchToIndoor();

        }
    }

    /**
     * Refreshes indoor POI pops from guidance and moves the indoor bar to the given floor.
     */
    public void updateArIndoorPoiPopLayout(String floor, Point curPoint) {
        if (mArIndoorPoiPopUiWrapper != null) {
            mArIndoorPoiPopUiWrapper.updateByGuide();
        }
        mIndoorBarWrapper.updateByFloor(floor);
    }

    private View mCalorieAnimateLayout;

    /**
     * Loaded in the constructor: the card enter animation, then the two alpha steps of the AR
     * entry mask.
     */
    Animation mArGuideCardEnterAnim;

    Animation mArEnterFirstAlphaAnim;

    Animation mArEnterSecondAlphaAnim;

    // 按当前模式（AR/普通）调整引导区域布局和各浮层
    private void switchUIByMode(int uiMode, final boolean isInitTag) {
        // Skipped before setupUI() has found the panel.
        if (mFrameLayout != null) {
            if (NaviSettings.getInstance().isArMode()) {
                // The NPC wrapper is made on the first AR entry and kept for later switches.
                if (arNpcUiWrapper == null) {
                    arNpcUiWrapper = new ArNpcUiWrapper((ViewGroup) mRootView, this);
                }
                // Fresh layout params place the panel below one anchor view at the AR guide
                // height.
                RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getGuidanceArViewHeight());
                frameParams.addRule(RelativeLayout.BELOW, 2130842379);
                mFrameLayout.setLayoutParams(frameParams);
                // The container is the panel height plus the status bar.
                RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getGuidanceArViewHeight() + getStatusBarHeight(mActivity));
                panelParams.addRule(RelativeLayout.BELOW, 2130842379);
                mGuidePanelContainer.setLayoutParams(panelParams);
            } else {
                // Normal mode hides the voice icon and the wheel, clears padding and gives the
                // panel a background.
                mArXiaoduEntry.setVisibility(View.GONE);
                RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getGuidanceNormalViewHeight());
                frameParams.addRule(RelativeLayout.BELOW, 2130842379);
                mFrameLayout.setLayoutParams(frameParams);
                RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getGuidanceNormalViewHeight() + getStatusBarHeight(mActivity));
                panelParams.addRule(RelativeLayout.BELOW, 2130842379);
                mGuidePanelContainer.setLayoutParams(panelParams);
                mGuidePanelContainer.setBackgroundColor(Color.TRANSPARENT);
                mDirectWheelLayout.setVisibility(View.GONE);
                mFrameLayout.setPadding(0, 0, 0, 0);
                mFrameLayout.setBackgroundResource(2131365780);
            }
        }
        // Only the guide container matching the mode is visible.
        if (mNormalGuideContainer != null) {
            if (NaviSettings.getInstance().isArMode()) {
                mNormalGuideContainer.setVisibility(View.GONE);
            } else {
                mNormalGuideContainer.setVisibility(View.VISIBLE);
            }
        }
        if (mArGuideContainer != null) {
            if (NaviSettings.getInstance().isArMode()) {
                mArGuideContainer.setVisibility(View.VISIBLE);
            } else {
                mArGuideContainer.setVisibility(View.GONE);
            }
        }
        // Segment browsing is always hidden on a mode switch.
        if (mSegmentGuideContainer != null) {
            mSegmentGuideContainer.setVisibility(View.GONE);
        }
        // Each wrapper repositions itself for the current mode.
        mArEndPopUiWrapper.updateByArMode();
        mArIndoorPoiPopUiWrapper.updateByArMode();
        mArOperatePopUiWrapper.updateByArMode();
        mIndoorBarWrapper.updateByArMode();
        if (arNpcUiWrapper != null) {
            arNpcUiWrapper.switchMode(uiMode);
        }
        if (NaviSettings.getInstance().isArMode()) {
            WNavigator.getInstance().hideCompass();
        } else {
            WNavigator.getInstance().hideCompass();
        }
        // The panel's normal bottom bar is hidden before the panel switches modes.
        if (mUiPanel != null) {
            mUiPanel.hideNormalModeBottomBar();
            mUiPanel.switchMode(uiMode, isInitTag);
            if (NaviSettings.getInstance().isArMode()) {
                // AR entry plays the first mask alpha step; the rest of the layout waits for it to
                // end.
                mUiPanel.getArEnterMaskView().setVisibility(View.VISIBLE);
                mUiPanel.getArEnterMaskView().startAnimation(mArEnterFirstAlphaAnim);
                // The listener is set after the animation starts; it still gets onAnimationEnd
                // because animations start on the next frame.
                mArEnterFirstAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        float density = ScreenUtil.getDensity(mActivity);
                        // After the mask, the panel container gets its AR background and the panel
                        // becomes transparent with zero margins.
                        mGuidePanelContainer.setBackgroundResource(2131365686);
                        mFrameLayout.setBackgroundColor(Color.TRANSPARENT);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFrameLayout.getLayoutParams();
                        int margin = (int) (0.0f * density);
                        layoutParams.topMargin = margin;
                        layoutParams.leftMargin = margin;
                        layoutParams.rightMargin = margin;
                        layoutParams.height = getGuidanceArViewHeight();
                        mFrameLayout.setLayoutParams(layoutParams);
                        // Top padding is height times 0.075 times density: 300 px at density 3
                        // gives 67 px.
                        mFrameLayout.setPadding(0, (int) (getGuidanceArViewHeight() * 0.075 * density), 0, 0);
                        mDirectWheelLayout.setVisibility(View.VISIBLE);
                        mDirectWheelLayout.startAnimation(mArGuideCardEnterAnim);
                        mFrameLayout.setVisibility(View.VISIBLE);
                        mFrameLayout.startAnimation(mArGuideCardEnterAnim);
                        // The wheel and panel slide in, then the second mask step plays, then the
                        // NPC entry animation.
                        mUiPanel.getArEnterMaskView().startAnimation(mArEnterSecondAlphaAnim);
                        if (arNpcUiWrapper != null) {
                            arNpcUiWrapper.startEnterArUiAnim(isInitTag);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
            }
        }
        // The bottom bar switches too, then the single-text views follow the mode.
        if (arBottomBarWrapper != null) {
            arBottomBarWrapper.switchMode(uiMode);
        }
        updateSingleTextView();
    }

    // AR和普通模式之间的切换
    @Override
    public void switchQuareToMode(int uiMode, boolean initTag) {
        // The voice view is refreshed and the mode stored before the stay time is measured.
        mVoiceFullView.refreshVoiceView();
        mUiMode = uiMode;
        // Stay time is reported after the mode flags have switched, as handleStayTimeStatics()
        // expects.
        handleStayTimeStatics(mUiMode, initTag);
        // Overlays switch before the layout.
        switchWalkOverlayMode(uiMode, initTag);
        if (NaviSettings.getInstance().isArMode()) {
            // The panel stays invisible until the AR entry animation in switchUIByMode() shows it.
            mFrameLayout.setVisibility(View.INVISIBLE);
            WNavigator.getInstance().getPreference().putBoolean("QUARETO_FIRST_AR", false);
            // The AR hint dialog appears once per install, 10000 ms after entering AR, and the
            // preference is then set.
            if (WNavigator.getInstance().getPreference().getBoolean("QUARETO_AR_HINT_HAS_SHOW", false) == false) {
                mArHintTask = new LooperTask() {
                    @Override
                    public void run() {
                        if (mActivity != null) {
                            showArHintDialog();
                            WNavigator.getInstance().getPreference().putBoolean("QUARETO_AR_HINT_HAS_SHOW", true);
                        }
                    }
                };
                mArHintTask.setDelay(10000);
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mArHintTask, ScheduleConfig.forData());
            }

            // The adjust preference is read and the value discarded.
            WNavigator.getInstance().getPreference().getBoolean("QUARETO_AR_ADJUST_HAS_SHOW", false);
            // AR uses the black page and status bar style; normal mode uses white.
            setPageStyle(Page.PageStyle.BLACK);
            StatusBarUtil.applyStatusBar(true, TaskManagerFactory.getTaskManager().getContainerActivity(),
                    StatusBarUtil.getFallbackBackgroundColor(true), Page.PageStyle.BLACK);
            // The layout switches before the engine enters AR mode.
            switchUIByMode(uiMode, initTag);
            WSegmentBrowseUtil.setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);
            WNavigator.getInstance().getNaviGuidance().enterArMode();
            hasEnterAr = true;
            // The map is centered on the engine's current position at level 26, with no animation.
            GeoPoint geoPoint = WNavigator.getInstance().getNaviGuidance().getCurPosition();
            MapStatus mapStatus = WNavigator.getInstance().getNaviMap().getMapStatusCache();
            if (mapStatus != null) {
                mapStatus.centerPtX = geoPoint.getLongitudeE6();
                mapStatus.centerPtY = geoPoint.getLatitudeE6();
                mapStatus.level = 26;
                WNavigator.getInstance().getNaviMap().applyMapStatusAnimated(mapStatus, 0);
            }
            // 300 ms later compass mode is turned off, refresh delay set to 0, and the traffic
            // overlay and indoor map hidden.
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(300) {
                @Override
                public void run() {
                    WNavigator.getInstance().getNaviGuidance().setCompassMode(false);
                    WNavigator.getInstance().getNaviGuidance().setRefreshDelay(0);
                    TrafficOverlay.getInstance().hide();
                    IndoorMapHelper.setIndoorMapVisible(false);
                }
            }, ScheduleConfig.forData());
        } else if (NaviSettings.getInstance().isNormalMode()) {
            // Leaving AR cancels the pending hint and adjust tasks so they cannot fire in normal
            // mode.
            if (mArHintTask != null) {
                mArHintTask.cancel();
            }
            if (mAjustTask != null) {
                mAjustTask.cancel();
            }
            setPageStyle(Page.PageStyle.WHITE);
            StatusBarUtil.applyStatusBar(true, TaskManagerFactory.getTaskManager().getContainerActivity(),
                    StatusBarUtil.getFallbackBackgroundColor(true), Page.PageStyle.WHITE);
            switchUIByMode(uiMode, initTag);
            // The indoor map is shown again after the layout switch.
            IndoorMapHelper.setIndoorMapVisible(true);

        }
    }

    @Override
    public void release() {
        // Unregisters first so no more engine callbacks reach the views being released.
        unRegisterGuiderInfo();
        // Dropping the activity makes the null checks in the dialog and guide methods skip work
        // afterwards.
        mActivity = null;
        if (mUiPanel != null) {
            mUiPanel.destory();
        }
        mSubUiListener = null;
        tvLog = null;
        // Clears the facility hint flag for the next session.
        hasShowHint = false;
    }

    @Override
    public void onStreetViewUpdate(byte[] bytes) {

    }

    @Override
    public void autoHideControlPanelView() {
    }

    @Override
    public void onArriveDestNear(Message msg) {
    }

    @Override
    public void onRGSyncOperation(Bundle bundle) {
    }

    @Override
    public void stop() {
    }

    // 退出确认弹窗的倒计时，结束时自动退出导航
    public class DialogTimer extends CountDownTimer {
        Activity mActivity;
        WNaviDialog mDialog;

        /**
         * Holds the activity and dialog it closes when time runs out.
         */
        public DialogTimer(long millisInFuture, long countDownInterval, Activity activity, WNaviDialog dialog) {
            super(millisInFuture, countDownInterval);
            mActivity = activity;
            mDialog = dialog;
        }

        @Override
        public void onFinish() {
            // Exits first, then dismisses the dialog only if the activity is still alive.
            exitNavi(false);
            if (mActivity != null && !mActivity.isFinishing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows seconds left minus one: 5400 ms left shows 4.
            if (mDialog != null) {
                ((Button) mDialog.getmSecondBtn()).setText("确定(" + (millisUntilFinished / 1000 - 1) + ")");
            }
        }
    }
}
