/*
 * Runs the walking-navigation screen. It inflates one root view and finds its guide, panel,
 * POI-hint and indoor-bar widgets, then rebuilds them from the bundles and messages that
 * WNavigator's route planner, route guider and location manager send through the overridden
 * callbacks. The expected order is: constructor, ready() (route-report data, view setup, then
 * listener registration), resume and pause around foreground time, and exitNavi or release at the
 * end. NaviSettings flags choose between an AR-sized layout (flag 2) and a normal one (flag 1),
 * and many paths read them again. Route node items for IndoorOverlay build up in modelArrayList,
 * and WSegmentBrowseUtil holds the current uid, message model and show mode shared with the guide
 * widgets.
 */
package com.baidu.walknavi.ui;

import com.baidu.walknavi.R;
import com.baidu.quareto.ui.BaseWalkUIController;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
import com.baidu.quareto.segmentbrowse.WRouteMessageModel;
import com.baidu.quareto.segmentbrowse.WRouteShowMode;
import com.baidu.quareto.segmentbrowse.WSegmentBrowseUtil;
import com.baidu.quareto.segmentbrowse.widget.DensityUtil;
import com.baidu.walknavi.segmentbrowse.widget.GuideContainerLinearLayout;
import com.baidu.walknavi.segmentbrowse.widget.GuideUtility;
import com.baidu.walknavi.segmentbrowse.widget.MultiViewGroup;
import com.baidu.quareto.segmentbrowse.widget.TextViewNormalGuide;
import com.baidu.walknavi.ui.model.SimpleGuideModel;
import com.baidu.walknavi.ui.model.WNavConfig;
import com.baidu.walknavi.ui.subui.ISubUiListener;
import com.baidu.walknavi.ui.subui.UIPanel;
import com.baidu.walknavi.ui.util.FootPDRParamUtil;
import com.baidu.walknavi.ui.util.TipTool;
import com.baidu.quareto.ui.util.WalkUIControllerHelper;
import com.baidu.quareto.widget.WNaviDialog;
import com.baidu.quareto.widget.wrapper.ArNpcTestWrapper;
import com.baidu.quareto.widget.wrapper.ArNpcUiWrapper;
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
import com.baidu.wnplatform.routeplan.RouteCoordinateHelper;
import com.baidu.wnplatform.routeplan.WalkRoutePlanner;
import com.baidu.wnplatform.routereport.utils.WalkRouteReportParams;
import com.baidu.wnplatform.routereport.view.RouteReportPanelView;
import com.baidu.wnplatform.routereport.view.RouteReportView;
import com.baidu.wnplatform.settting.FeatureFlags;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.statistics.IndexReporter;
import com.baidu.baiduwalknavi.util.WalkTraceManager;
import com.baidu.wnplatform.tts.TtsModule;
import com.baidu.wnplatform.util.IndoorMapHelper;
import com.baidu.wnplatform.util.NavTextFormatter;
import com.baidu.wnplatform.util.NightModeChecker;
import com.baidu.wnplatform.util.RouteRemainInfo;
import com.baidu.wnplatform.util.ScreenUtil;
import com.baidu.wnplatform.util.SensorHelper;
import com.baidu.wnplatform.util.StatusBarUtil;
import com.baidu.wnplatform.walkmap.TouchEventListener;
import com.baidu.wnplatform.widget.AutoTextView;
import app.sensor3.DeviceUtils;
import activityresult.PageStyleEvent;
import hiwear.HiwearGuideInfo;
import util.log.FileLogger;
import map.location.OrientationData;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns mRootView for its whole life and keeps mActivity until release() clears it. The planner,
 * guider and GPS callbacks it implements are attached in ready() through registerGuiderInfo and
 * detached in release() through unRegisterGuiderInfo.
 */
public class WalkUIControllerNDof extends BaseWalkUIController {
    private static final String TAG = "WalkUIControllerNDof";
    public static final String GUIDE_DEBUG = "guideDebug";
    /**
     * Message codes handled by MyHandler. mHandler is returned by getHandler and handed to UIPanel
     * in setupUI. An accuracy-changed message opens the sensor adjust layout.
     */
    public static final int SENSOR_UPDATE = 2;
    public static final int SENSOR_ACCURACY_CHANGED = 3;
    /**
     * Upper bound in dp for the POI guide image height in getPoiGuideViewHeight. It is converted
     * to pixels on each call, so on a density-3 screen the cap works out to about 600 px.
     */
    private static final int POI_GUIDE_VIEW_MAX_HEIGHT = 200;
    private static final int PITCH_STEADY_TIME = 500;

    /**
     * Mode value passed to every TextViewNormalGuide that initOrUpdateGuideScrollView builds.
     */
    public static final int GUIDE_SCROLL =  1;
    private Page.PageStyle mPageStyle;
    /**
     * While true, onBackPressed hands back presses to mNaviRouteReportUI and does nothing else.
     * switchFromUgcToNormalMode sets it back to false.
     */
    private boolean isRouteErrorStatus = false;
    private TextViewNormalGuide mTextViewNormalGuide;
    private GuideContainerLinearLayout mNormalGuideContainer;
    private GuideContainerLinearLayout mSegmentGuideContainer;
    private Activity mActivity;
    private View mRootView = null;
    private FrameLayout mFrameLayout;
    private ISubUiListener mSubUiListener = null;
    /**
     * Starts true, so checkShowGpsDialog and the guide state machine messages in
     * onRoutePlanYawingSuccess and onReRouteComplete stay off until resume() runs. pause() sets it
     * again.
     */
    private boolean mIsPaused = true;
    private TextView tvLog;
    private UIPanel mUiPanel;
    private View mPoiGuideLayout = null;
    /**
     * Count-down for the exit dialog. It is created only when showQuitDialog is asked to count
     * down, so the dialog buttons check it for null before using it.
     */
    private DialogTimer timer = null;
    private View mGuidePanelContainer; // 导航面板容器
    private ImageView mArXiaoduEntry;
    private View mVoiceBtnLayout;
    private AutoTextView mNormalSingleTextView; //巡航提示
    private MyRouteReportUIShadowChangeListener mRouteReportUIShadowListener;
    private RouteReportView mNaviRouteReportUI;
    private ImageView gpsStatus;
    /**
     * Pixel width of the current route segment. onSimpleGuideInfoUpdate and
     * initOrUpdateGuideScrollView refresh it from WSegmentBrowseUtil, and it is only read again
     * for logging.
     */
    private int width = 0;
    /**
     * Kept so that setEnter6DofArManual can cancel the pending change from state 1 to state 2 when
     * it is called again within three seconds.
     */
    private LooperTask looperTask;// 标记时间戳的任务
    private WNaviDialog mIndoorLocTimeoutDialog;
    public IndoorBarWrapper mIndoorBarWrapper = null;
    private WNaviDialog mExitDialog;

    /**
     * 0 after construction and after an animated switch into flag-1 mode. It becomes 1 right after
     * an animated switch into flag-2 mode and moves to 2 three seconds later through looperTask.
     */
    public int hasEnter6DofArManual = 0;
    private IndoorTestWrapper indoorTestWrapper;

    private RelativeLayout mSensorAdjustLayout;
    private AnimationDrawable mSensorAdjustAnim;
    private ViewStub mSensorAdjustLayoutStub;

    /**
     * MyHandler reaches this controller only through a WeakReference, so queued messages do not
     * keep it reachable, and messages that arrive after it has been collected are dropped.
     */
    private final Handler mHandler = new MyHandler(this);

    private long  pitchVerticalStartTime = 0;
    private long  pitchHorizontalStartTime = 0;
    private boolean recordVerticalFlag = true;
    private boolean recordHorizontalFlag = true;

    /**
     * Starts the sensor helper, inflates the root view and schedules the first overlay build with
     * request type 0. That build runs on the looper 200 ms later, so it finishes after the
     * constructor returns. The child views are looked up only later, in setupUI, which ready()
     * calls.
     */
    public WalkUIControllerNDof(Activity activity) {
        SensorHelper.getInstance(activity).start();
        pitchHorizontalStartTime = 0;
        pitchVerticalStartTime = 0;
        hasEnter6DofArManual = 0;
        this.mActivity = activity;
        mRootView = activity.getLayoutInflater().inflate(2131559386, null);
        // Sent once per controller, at construction, with the local hour of day.
        doTimezoneStatics();
        updateWalkOverlays(0);
        // In debug mode a red TextView is appended to the root view as an on-screen log area.
        // release() drops the reference.
        if (DevConfig.getInstance().isDebugMode()) {
            tvLog = new TextView(activity);
            tvLog.setTextColor(Color.RED);
            tvLog.setTextSize(18);
            ((ViewGroup) mRootView).addView(tvLog);
            tvLog.setText("--- Log area ---");
        }
    }

    /**
     * Static so it holds no implicit reference to the controller. handleMessage returns early when
     * the reference is gone, and otherwise acts on the message code.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WalkUIControllerNDof> weakReference;
        public MyHandler(WalkUIControllerNDof controller){
            this.weakReference = new WeakReference<>(controller);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            WalkUIControllerNDof controller = null;
            if (weakReference==null){
                return;
            }
            controller = weakReference.get();
            if (controller==null){
                return;
            }
            switch (msg.what) {
                case SENSOR_UPDATE:
                    OrientationData orientationData = (OrientationData) msg.obj;
                    break;
                case SENSOR_ACCURACY_CHANGED:
                    // showSensorAdjustLayout inflates the stub that setupUI looked up, so this
                    // message should only arrive after ready() has run.
                    controller.showSensorAdjustLayout();
                    break;
            }

        }
    }


    /**
     * Rebuilt in guidanceToSeg and onCompassInfoUpdate each time the top area switches to segment
     * browsing. Each new instance receives this controller.
     */
    private MultiViewGroup mMultiViewGroup;
    private final IndoorNaviManager.IndoorListener callBack = new IndoorNaviManager.IndoorListener() {
        @Override
        public void onMatchFloor() {

        }

        @Override
        public void onNoMatchFloor() {
        }

        @Override
        public void onArrive(int status, String msg) {

        }
    };
    /**
     * Set as the map's gesture listener in resume() and removed in pause(). Map-source events 257
     * and 259 set locate mode 1 and refresh the locate state right away, 258 sends the
     * compass-click event to the guide state machine, and 260 opens scenery details. Other ids are
     * ignored.
     */
    private final TouchEventListener mTouchObserver = new TouchEventListener() {
        @Override
        public void updateTouchEvent(int type, int eventId, Object obj) {
            FileLogger.e("walkui","WalkUIController:type="+type+",event="+eventId);
            if (type == TouchEventListener.TouchSourceCode.SOURCE_MAP) {
                switch (eventId) {
                    case 257:
                    case 259:
                        WNavigator.getInstance().getNaviMap().setLocateMode(1);
                        WNavigator.getInstance().getNaviMap().updateLocateState();
                        break;
                    case 258:
                        WNavigator.getInstance().getGuideFSM().run("指南针点击");
                        break;
                    case 260:
                        // Sends the tapped object to the scenery component. The statistics event
                        // is logged even when that component is not present.
                        poiObjClickForScenceView(obj);
                        ControlLogStatistics.getInstance().addLog("FootNaviPG.scenicSpotClick");
                        break;
                    default:
                        break;
                }
            } else if (type == TouchEventListener.TouchSourceCode.SOURCE_GESTURE) {
                switch (eventId) {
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
     * Shared list of route node items shown by IndoorOverlay. updateWalkOverlays and
     * onReRouteComplete clear it, then updateViaPop and updateConnectPop append to it, and
     * updateConnectPop hands the whole list to the overlay.
     */
    ArrayList<RouteNodeItem> modelArrayList = new ArrayList<>();
    /**
     * First POI from the most recent voice search in searchPoiFirst. changeEndReRoute uses it as
     * the new destination, and it stays null until a search returns at least one result.
     */
    private PoiResult.Contents poiContent;

    /**
     * Builds one WRouteMessageModel from a guidance bundle and publishes it as the current model
     * in WSegmentBrowseUtil, together with the current uid and remaining width. Keys missing from
     * the bundle leave the model's defaults. onSimpleGuideInfoUpdate calls it only when the uid
     * matches or the show mode is REFRESH_GUIDANCE.
     */
    private void addRouteMessageModel(int uid, Bundle result) {
        WSegmentBrowseUtil.setCurUid(uid);

        WRouteMessageModel tModel = new WRouteMessageModel();

        //uid
        tModel.setUid(result.getInt("uid"));

        tModel.setGuideTexts(GuideUtility.getGuideText(result, "walk"));

        // Collects distance, guide text and maneuver kind for one debug log line, which is written
        // only when the bundle has maneuverKind.
        StringBuilder sb = new StringBuilder();
        if (result.containsKey("enGuideType")) {
            tModel.setEnGuideType((Integer) (result.get("enGuideType")));
        }
        if (result.containsKey("nDistance2GP")) {
            tModel.setDistanceGP((Integer) (result.get("nDistance2GP")));
            sb.append("nextdis:");
            sb.append(tModel.getDistanceGP() + "\n");
        }


        if (result.containsKey("usGuideText")) {
            tModel.setGuideText(result.getString("usGuideText"));
            sb.append("guideText:");
            sb.append(result.getString("usGuideText") + "\n");
        }

        if (result.containsKey("enSpliceType")) {
            tModel.setEnSpliceType((Integer) (result.get("enSpliceType")));
        }

        if (result.containsKey("maneuverKind")) {
            int maneuverKind = (Integer) (result.get("maneuverKind"));
            tModel.setGuideType(maneuverKind);
            sb.append("guide:");
            sb.append(maneuverKind + "\n");
            SwitchableLog.logDebug(GUIDE_DEBUG, "dissss:" + sb.toString());
        }

        // Runs here because it only needs the guide type and distance to the maneuver, which are
        // set above.
        showStairHintDlg(tModel);

        // The final segment gets a fixed step length and remaining width of 20 instead of the
        // bundle values. onSimpleGuideInfoUpdate sends the arrival text down this branch by
        // replacing its uid with the final id.
        if (uid == WSegmentBrowseUtil.getFinalId()) {
            tModel.setStepLength(20);
            WSegmentBrowseUtil.setRemainWidth(20);
        } else if (result.containsKey("nParagraphLength")) {
            tModel.setStepLength(result.getInt("nParagraphLength"));
            FileLogger.e(GUIDE_DEBUG, "wroutemessagemodel" + tModel.toString());


            if (result.containsKey("nRemainDist")) {
                // When the remaining distance equals the whole paragraph length, the stored width
                // is one less. For example, nParagraphLength 50 with nRemainDist 50 stores 49,
                // while nRemainDist 30 stores 30.
                if (result.getInt("nRemainDist") == result.getInt("nParagraphLength")) {
                    WSegmentBrowseUtil.setRemainWidth(result.getInt("nRemainDist") - 1);
                } else {
                    WSegmentBrowseUtil.setRemainWidth(result.getInt("nRemainDist"));
                }
            }
        }
        if (NaviSettings.getInstance().isFlag2Set()) {
            if (tModel.getEnGuideType() == 0) {
                tModel.getDistanceGP();
            }
        }

        // Published last, so anything reading WSegmentBrowseUtil gets the fully filled model.
        WSegmentBrowseUtil.setCurRouteMessageModel(tModel);
    }

    // 59/60/61 are the stair, escalator and elevator maneuver kinds
    private void showStairHintDlg(final WRouteMessageModel tModel) {
        // Shows an indoor warning once the distance to a type 59, 60 or 61 maneuver is 5 or less.
        // hasShowHint then blocks repeats until handleFloorChange clears it. The flag is set even
        // when flag 1 is off, so no hint appears later on that floor.
        int type = tModel.getGuideType();
        if (type == 59 || type == 60 || type == 61) {
            if (tModel.getDistanceGP() <= 5) {
                if (hasShowHint) {
                    return;
                }
                if (NaviSettings.getInstance().isFlag1Set()) {
                    // The hint stays up for 5000 ms, then the delayed task hides it through
                    // showPoiGuideLayout4Indoor(false, -1).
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
    }

    /**
     * Set by the inflate listener that initSensorAdjustLayout installs. A ViewStub can inflate
     * only once, so after the first show this flag makes later calls just show the inflated layout
     * again.
     */
    private boolean isAdjustLayouInflate = false;
    /**
     * The first call inflates the stub, wires the close button and takes the animation from
     * iv_img's background, cast to AnimationDrawable. Later calls make the existing layout
     * visible. Every call restarts the animation.
     */
    public void showSensorAdjustLayout(){
        if (!isAdjustLayouInflate){
            mSensorAdjustLayoutStub.inflate();
            mSensorAdjustLayout = (RelativeLayout)mRootView.findViewById(R.id.layout_sensor_adjust);
            ImageView ivNatural = (ImageView) mRootView.findViewById(R.id.sensor_iv_natural);
            ivNatural.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSensorAdjustLayout();
                }
            });
            ImageView ivImg= (ImageView) mRootView.findViewById(R.id.iv_img);
            Drawable imgDrawable = ivImg.getBackground();
            mSensorAdjustAnim = (AnimationDrawable) imgDrawable;
        }else {
            mSensorAdjustLayout.setVisibility(View.VISIBLE);
        }
        if (mSensorAdjustAnim!=null){
            mSensorAdjustAnim.start();
        }
    }

    /**
     * Before the first show both fields are still null, so this call then changes nothing.
     * onBackPressed calls it when the layout is visible.
     */
    public void hideSensorAdjustLayout(){
        if (mSensorAdjustLayout!=null){
            mSensorAdjustLayout.setVisibility(View.GONE);
        }
        if (mSensorAdjustAnim!=null){
            mSensorAdjustAnim.stop();
        }
    }



    /**
     * Called from onSimpleGuideInfoUpdate when the reported floor differs from mFloor. It hides
     * any indoor hint and lets showStairHintDlg show one again on the new floor.
     */
    private void handleFloorChange() {
        showPoiGuideLayout4Indoor(false, -1);
        hasShowHint = false;
    }


    private boolean hasEnterAr = false;
    private long mEnterNavTime;
    private long lastTimeStamp = 0;

    /**
     * An animated switch only marks the start time. A non-animated one reports the whole seconds
     * since the last mark and then moves the mark to now. The cast is applied to the millisecond
     * difference before dividing, so 95400 ms reports 95.
     */
    private void handleStayTimeStatics(int mode, boolean withAnim) {
        if (withAnim) {
            lastTimeStamp = System.currentTimeMillis();
        } else {
            long curStamp = System.currentTimeMillis();
            int passstamp = (int) (curStamp - lastTimeStamp) / 1000;

            try {
                String prefix = "";
                // NDOF type 0 picks the SixDof prefix and 1 the ThreeDof prefix. Any other value
                // leaves the prefix empty, so the event name starts with a dot.
                if (getNDofType() == 0){
                    prefix = "FootNaviPGSixDof";
                }else if (getNDofType() == 1){
                    prefix = "FootNaviPGThreeDof";
                }
                JSONObject params = new JSONObject();
                if (NaviSettings.getInstance().isFlag2Set()) {
                    params.put("duration", passstamp);

                    FootStatistics.getInstance().sendFootEventWithJson(prefix+".normalStayTime", params);
                    FileLogger.d("stay:" + "normalStayTime" + passstamp);
                } else if (NaviSettings.getInstance().isFlag1Set()) {
                    params.put("duration", passstamp);
                    FootStatistics.getInstance().sendFootEventWithJson(prefix+".arStayTime", params);
                    FileLogger.d("stay:" + "arStayTime" + passstamp);

                }
            } catch (Exception e) {

            }
            lastTimeStamp = curStamp;
        }

    }

    /**
     * Builds the upload info sent with the reroute prompt in searchPoiFirst. pgname depends on the
     * flag and is left out when neither flag is set. Any JSON error returns an empty string.
     */
    public String infoToUpload() {
        try {
            JSONObject info = new JSONObject();
            if (NaviSettings.getInstance().isFlag1Set()) {
                info.put("pgname", "QuareToPG");
            } else if (NaviSettings.getInstance().isFlag2Set()) {
                info.put("pgname", "ArQuareToPG");
            }
            info.put("pgid", "BQuareToPage");

            JSONObject clientinfo = new JSONObject();
            clientinfo.put("intention", "route_change");
            clientinfo.put("confirm_com", "0");
            info.put("client", clientinfo);

            return info.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Runs once from ready(). It resets the per-session flags, records mEnterNavTime for the 15 s
     * rule in onMatchRouteInfo, and looks up the views that later callbacks use.
     * registerGuiderInfo runs after this, because those callbacks use mFrameLayout, mUiPanel and
     * mIndoorBarWrapper without null checks.
     */
    private void setupUI() {
        mEnterArCauseEntryTipFlag = false;
        hasShowEntryTip = false;
        hasEnterAr = false;
        hasFaraway = false;
        mEnterNavTime = System.currentTimeMillis();

        if (FeatureFlags.debugLog) {
            indoorTestWrapper = new IndoorTestWrapper((ViewGroup) mRootView);
        }
        new ArNpcTestWrapper((ViewGroup) mRootView);
        // Must run before any SENSOR_ACCURACY_CHANGED message, because showSensorAdjustLayout
        // inflates the stub that is found here.
        initSensorAdjustLayout();
        IndoorBarWrapper.IndoorBarWrapperCallBack indoorBarWrapperCallBack = new IndoorBarWrapper.IndoorBarWrapperCallBack() {
            @Override
            public void onFloorChanged(String mFloor, String mBuilding) {
                IndoorMapHelper.switchIndoorMap(mFloor, mBuilding, true);

            }

            @Override
            public void onBarBOpenApi(String mode) {
            }
        };
        // A floor picked in the bar switches the indoor map, with true as the third argument,
        // unlike the guidance-driven switch in onSimpleGuideInfoUpdate, which passes false.
        mIndoorBarWrapper = new IndoorBarWrapper((LinearLayout) mRootView.findViewById(R.id.indoor_bar_view), mActivity, indoorBarWrapperCallBack, 1);
        // UIPanel receives the activity, this controller, the root view and mHandler. Most later
        // panel work in this class goes through mUiPanel, so it must exist before the listeners
        // are registered.
        mUiPanel = new UIPanel(mActivity, this, mRootView, mHandler);


        /**
         * set the width(px) of textViewNoraml Guide
         */
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //the width of the screen to the current layout
        WSegmentBrowseUtil.mScreenWidth = dm.widthPixels;
        FileLogger.e("walk engine", "screen width" + WSegmentBrowseUtil.mScreenWidth);
        //init the view's fragement
        gpsStatus = (ImageView) mRootView.findViewById(R.id.nav_gps_state);
        mGuidePanelContainer = mRootView.findViewById(R.id.bottom_center_panel);
        mFrameLayout = ((FrameLayout) mRootView.findViewById(R.id.guide_scroll_view));
        // The minimum height comes from getGuidanceNormalViewHeight. For example, a 2340 px tall
        // screen gives 806 px unless the dp cap is smaller.
        mFrameLayout.setMinimumHeight(getGuidanceNormalViewHeight());
        mNormalGuideContainer = ((GuideContainerLinearLayout) mRootView.findViewById(R.id.normal_guide_container));
        mSegmentGuideContainer = ((GuideContainerLinearLayout) mRootView.findViewById(R.id.segment_guide_container));
        mPoiGuideLayout = mRootView.findViewById(R.id.ll_poi_guide);
        mRootView.findViewById(R.id.iv_poi_guide_big_icon);
        mVoiceFullView = (WBVoiceFullView) mRootView.findViewById(R.id.voice_full_view);
        ((ImageView) mPoiGuideLayout.findViewById(R.id.iv_poi_guide_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPoiGuideLayout(false);
            }
        });

        mPoiGuideLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SwitchableLog.logInfo("testpoi", "；PoiGuideLayout点击");
            }
        });

        // Remaining time and distance stay hidden until remain info exists, either in the bundle
        // read below or later through updateRemainInfo.
        mUiPanel.getNormalRemainTv().setVisibility(View.INVISIBLE);
        mUiPanel.getNormalTimeTv().setVisibility(View.INVISIBLE);


        mVoiceBtnLayout = mRootView.findViewById(R.id.voice_btn_layout);
        // Starts a voice session with the page description, the first-in flag and a greeting.
        // Listeners are initialised just before startVoice, and the full voice view is reset
        // afterwards.
        mVoiceBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle srb = new Bundle();
                srb.putString("desc", VoiceController.getInstance().getPageInfo());
                srb.putBoolean("first_in", VoiceController.getInstance().firstIn);
                //播放文本
                srb.putString("playText", "您好");
                //初始化语音监听器

                VoiceController.getInstance().initListeners();
                VoiceController.getInstance().startVoice(srb, true);

                mVoiceFullView.onReset();
            }
        });

        mArXiaoduEntry = (ImageView) mRootView.findViewById(R.id.walk_ar_xiaodu_entry);
        // Starts the same voice session as the voice button, but also hides this entry and logs a
        // click event. voiceCallback later changes only mVoiceBtnLayout, so this entry stays
        // hidden.
        mArXiaoduEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle srb = new Bundle();
                srb.putString("desc", VoiceController.getInstance().getPageInfo());
                srb.putBoolean("first_in", VoiceController.getInstance().firstIn);
                //播放文本
                srb.putString("playText", "您好");
                //初始化语音监听器

                VoiceController.getInstance().initListeners();
                VoiceController.getInstance().startVoice(srb, true);
                mArXiaoduEntry.setVisibility(View.INVISIBLE);

                FootStatistics.getInstance().sendFootEvent("FootNaviPG.voiceBtnClick");

            }
        });
        // The labels are shown only if the bundle has a distance or time key. Both values are then
        // read anyway, and BaseBundle.getInt returns 0 for a key that is missing.
        BaseBundle dis_n_time = WNavigator.getInstance().getRemainInfoBundle();
        if (dis_n_time != null) {
            if (dis_n_time.containsKey("distance") || dis_n_time.containsKey("time")) {
                mUiPanel.getNormalRemainTv().setVisibility(View.VISIBLE);
                mUiPanel.getNormalTimeTv().setVisibility(View.VISIBLE);
                mUiPanel.getBarTextGoOn().setVisibility(View.INVISIBLE);

            }
            RouteRemainInfo.getInstance().update(dis_n_time.getInt("time"), dis_n_time.getInt("distance"));
            mUiPanel.getNormalRemainTv().setText("剩余" + RouteRemainInfo.getInstance().getTimeText());
            mUiPanel.getNormalTimeTv().setText("还需" + RouteRemainInfo.getInstance().getDistanceText());
        }
        // The number of characters per guide line depends on the activity's screen, so it is set
        // once the views exist.
        GuideUtility.setMaxCharNumPerGuideLine(WSegmentBrowseUtil.getMaxCharNumPerGuideLine(mActivity));

        showUiLog("---- UI LOG ");

    }
    /**
     * Only installs the inflate listener. The stub itself is inflated on the first
     * showSensorAdjustLayout, and if the stub id is not found, no listener is set.
     */
    private void initSensorAdjustLayout(){
        mSensorAdjustLayoutStub = (ViewStub) mRootView.findViewById(R.id.layout_sensor_adjust_stub);
        if (mSensorAdjustLayoutStub!=null){
            mSensorAdjustLayoutStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    isAdjustLayouInflate = true;
                }
            });

        }
    }

    /**
     * The height is the screen height minus two 10 dp margins, divided by the model's scale, then
     * capped at POI_GUIDE_VIEW_MAX_HEIGHT dp. For example, a 2000 px screen with 30 px margins and
     * scale 2 gives 970 px, which is cut to the cap.
     */
    private int getPoiGuideViewHeight(PoiGuideInfo model){
        int h = (int)((ScreenUtil.getScreenHeight(mActivity)-ScreenUtil.dpToPx(mActivity,10)*2)/model.getScale());

        if (h > ScreenUtil.dpToPx(mActivity, POI_GUIDE_VIEW_MAX_HEIGHT)){
            h = ScreenUtil.dpToPx(mActivity, POI_GUIDE_VIEW_MAX_HEIGHT);
        }
        return h;
    }

    /**
     * Shows the loading state and asks the model to download its big icon. The result is applied
     * in a LooperTask on the route bike/walk module instead of directly in the callback. A null
     * result shows the failure view, whose retry text calls this method again. It needs the
     * poiGuide view fields that showPoiGuideLayout assigns first.
     */
    private void loadBigIcon(final PoiGuideInfo model) {
        poiGuideLoading.setVisibility(View.VISIBLE);
        poiGuideFailed.setVisibility(View.GONE);

        model.loadBigIcon(new PoiGuideInfo.DownloadCallback() {
            @Override
            public void onDownload(final Object object) {
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask() {
                            @Override
                            public void run() {
                                if (object == null) {
                                    poiGuideFailed.setVisibility(View.VISIBLE);
                                    poiGuideBigIconIv.setVisibility(View.GONE);
                                    poiGuideLoading.setVisibility(View.GONE);
                                    return;
                                }
                                Bitmap bitmap = (Bitmap) object;
                                poiGuideBigIconIv.setImageBitmap(bitmap);
                                poiGuideBigIconIv.setVisibility(View.VISIBLE);
                                poiGuideFailed.setVisibility(View.GONE);
                                poiGuideLoading.setVisibility(View.GONE);
                                try {
                                    JSONObject params = new JSONObject();
                                    params.put("uid", model.getUid());

                                    FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.gPFaShSuc", params);
                                } catch (Exception e) {

                                }
                            }
                        }
                        , ScheduleConfig.forData());

            }
        });
    }

    /**
     * Looked up again each time showPoiGuideLayout or showPoiGuideLayout4Indoor opens the layout,
     * and shared with loadBigIcon.
     */
    private ImageView poiGuideBigIconIv;
    private View poiGuideFailed;
    private View poiGuideLoading;
    /**
     * Stops a second indoor hint from binding the layout while one is already on screen. It is
     * cleared whenever the layout is hidden.
     */
    private boolean indoorPoiGuideShow = false;

    /**
     * Reuses the POI guide layout for an indoor warning. The small icon is hidden and the title
     * gets a 20 px left margin. Types 59, 60 and 61 set their own image and Chinese warning text.
     * Any other type keeps the previous image and text. Hiding always closes the shared layout,
     * whichever path opened it.
     */
    public void showPoiGuideLayout4Indoor(boolean show, int stairType) {

        if (show) {
            if (indoorPoiGuideShow) {
                return;
            }
            ImageView poiGuideIconIv = ((ImageView) mPoiGuideLayout.findViewById(R.id.iv_poi_guide_icon));
            TextView poiGuideTitleTv = ((TextView) mPoiGuideLayout.findViewById(R.id.tv_poi_guide_title));

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) poiGuideTitleTv.getLayoutParams();
            lp.setMargins(20, 0, 0, 0);
            poiGuideTitleTv.setLayoutParams(lp);
            poiGuideIconIv.setVisibility(View.GONE);
            poiGuideBigIconIv = ((ImageView) mPoiGuideLayout.findViewById(R.id.iv_poi_guide_big_icon));
            poiGuideFailed = mPoiGuideLayout.findViewById(R.id.ll_poi_guide_big_icon_failed);
            poiGuideLoading = mPoiGuideLayout.findViewById(R.id.ll_poi_guide_big_icon_loading);
            if (stairType == 59) {
                poiGuideBigIconIv.setImageResource(R.drawable.poi_guide_zhigong);
                poiGuideTitleTv.setText("接近直梯，请注意安全");
            } else if (stairType == 60) {
                poiGuideBigIconIv.setImageResource(R.drawable.poi_guide_lougong);
                poiGuideTitleTv.setText("接近楼梯，请注意安全");
            } else if (stairType == 61) {
                poiGuideBigIconIv.setImageResource(R.drawable.poi_guide_dianti);
                poiGuideTitleTv.setText("接近扶梯，请注意安全");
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
     * Acts only when the scenery component is present. It sends a DISPATCH request with target
     * click_voice_bubble, carrying the tapped object and the origin walk. A ComException is logged
     * and nothing else happens.
     */
    public void poiObjClickForScenceView(Object poiObj) {
        try {
            if (ComponentManager.getComponentManager().queryComponentEntity("scenery")) {
                ComRequest request = new DefaultComRequestFactory().newComRequest(
                        "map.android.baidu.scenery", "DISPATCH");
                ComBaseParams baseParams = new ComBaseParams();
                baseParams.setTargetParameter("click_voice_bubble");
                HashMap<String, Object> bundle = new HashMap<>();
                bundle.put("poiObjClick", poiObj);
                bundle.put("from", "walk");
                baseParams.setBaseParameters(bundle);
                request.setParams(baseParams);
                ComponentManager.getComponentManager().request(request,
                        new ComResponseHandler<Object>() {
                            @Override
                            public Object handleResponse(final ComResponse response) {
                                // Only a status code of 0 with a BasePage entity opens the scenery
                                // detail page. Every other response is ignored, and null is
                                // returned in all cases.
                                if (response != null && response.getResponseStatus() != null) {
                                    if (response.getResponseStatus().getStatusCode() == 0) {
                                        Object obj = response.getResponseEntity()
                                                .getEntityContentObject();
                                        if (obj instanceof BasePage) {
                                            BasePage basePage = (BasePage) obj;
                                            WNavigator.getInstance().gotoSceneryDetail(basePage);
                                        }
                                    }

                                }
                                return null;
                            }
                        });
            }
        } catch (ComException e) {
            FileLogger.e("scence", "Component failed");
        }
    }

    /**
     * The full voice view is found in setupUI and again in registerVoiceView. mVoiceView is its
     * inner view, and voiceCallback is attached to it.
     */
    private WBVoiceFullView mVoiceFullView;
    private WBVoiceView mVoiceView;
    /**
     * Attached to mVoiceView in registerVoiceView. Start hides the voice button and sets bit value
     * 8 in the navi flags. Stop, cancel and finish all restore the button and clear that bit.
     */
    WBVoiceCallback voiceCallback = new WBVoiceCallback() {
        @Override
        public void onStart(boolean isWakeUp) {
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


    /**
     * Clears only bit value 8 with a mask, so flags 0b1011 become 0b0011 and the other bits keep
     * their values.
     */
    private void clearVoiceMultiMode() {

        int flag = NaviSettings.getInstance().getFlags();

        flag &= ~8;

        NaviSettings.getInstance().setFlags(flag);

    }

    /**
     * In flag-2 mode the voice button stays hidden whatever state is requested. A GONE request
     * also closes the POI guide layout if it is open; a VISIBLE request never reopens it.
     */
    private void voiceModeHandle(int visibleState) {
        if (NaviSettings.getInstance().isFlag2Set()) {
            mVoiceBtnLayout.setVisibility(View.GONE);
        } else {
            mVoiceBtnLayout.setVisibility(visibleState);
        }
        if (mPoiGuideLayout.getVisibility() == View.VISIBLE) {
            if (visibleState == View.GONE)
                showPoiGuideLayout(false);
        }
    }

    /**
     * Read-modify-write of the shared flags. Setting bit 8 on 0b0011 gives 0b1011, and a second
     * call changes nothing more.
     */
    private void saveVoiceMultiMode() {
        int flag = NaviSettings.getInstance().getFlags();

        flag |= 8;

        NaviSettings.getInstance().setFlags(flag);
    }


    /**
     * Called on every resume. It looks up the views again, points the full view at mFrameLayout as
     * its original guide view, and registers mVoiceView with the global voice UI controller.
     */
    private void registerVoiceView() {
        WBVoiceFullView voiceFullView = (WBVoiceFullView) mRootView.findViewById(R.id.voice_full_view);
        mVoiceView = (WBVoiceView) voiceFullView.findViewById(R.id.voice_view);
        voiceFullView.setOriginGuideView(mFrameLayout);

        VoiceUIController.getInstance().registWBNaviViewController(mVoiceView);

        mVoiceView.setWBVoiceCallback(voiceCallback);
    }


    /**
     * Makes this controller the route planner's only route listener and adds it to the guider's
     * guide and route lists and to the location manager's GPS list. unRegisterGuiderInfo reverses
     * each of the four steps.
     */
    private void registerGuiderInfo() {
        WNavigator.getInstance().getRoutePlaner().setRouteListener(this);
        WNavigator.getInstance().getRouteGuider().addGuideListener(this);
        WNavigator.getInstance().getRouteGuider().addRouteListener(this);
        WNavigator.getInstance().getLocationManager().addGpsListener(this);
    }

    /**
     * Called from release(). The planner's listener is set to null rather than removed, which also
     * clears any listener set after this one.
     */
    private void unRegisterGuiderInfo() {
        WNavigator.getInstance().getRoutePlaner().setRouteListener(null);
        WNavigator.getInstance().getRouteGuider().removeGuideListener(this);
        WNavigator.getInstance().getRouteGuider().removeRouteListener(this);
        WNavigator.getInstance().getLocationManager().removeGpsListener(this);
    }

    /**
     * Listener for the normal guide view. An empty type is ignored and "stop" is only logged.
     * Every other type switches to segment browsing through guidanceToSeg, where "next" and "last"
     * also move the current uid.
     */
    TextViewNormalGuide.ViewListener mNormalGuideViewListener = new TextViewNormalGuide.ViewListener() {
        @Override
        public void finish(String type) {
            if(TextUtils.isEmpty(type)){
                return;
            }
            if (type.equals("stop")) {
                FileLogger.e("view listener", "stop");
            } else {
                FileLogger.e("view listener", "finish");
                guidanceToSeg(type);
            }

        }
    };
    /**
     * When a segment scroll finishes, any pending 3D car locate is cancelled and a new one is
     * scheduled for 10000 ms later.
     */
    private final MultiViewGroup.MultiViewGroupScrollListener multiViewGroupScrollListener = new MultiViewGroup.MultiViewGroupScrollListener() {
        @Override
        public void finish() {
            cancelLoc3DCar();
            autoLoc3DCar(10000);
        }
    };

    /**
     * Replaces the normal guide in the top frame with segment browsing. It shows the segment
     * container, logs the event, sets the GUIDING_TO_SEGMENTBROWSE mode, informs the state machine
     * and the guidance engine, and clears the overview view. Any exception is printed and the
     * method returns.
     */
    private void guidanceToSeg(String type) {
        try {
            if (mSegmentGuideContainer != null) {
                mSegmentGuideContainer.setVisibility(View.VISIBLE);
            }
            FootStatistics.getInstance().sendFootEvent("FootNaviPG.segment");



            WSegmentBrowseUtil.setRouteShowMode(WRouteShowMode.GUIDING_TO_SEGMENTBROWSE);

            WNavigator.getInstance().getGuideFSM().run("强诱导转到分段");
            WNavigator.getInstance().getNaviGuidance().enterSegmentBrowse();

            //清空主界面的view
            mFrameLayout.removeAllViews();
            //进入主界面，切换模式
            if (mUiPanel != null) {
                mUiPanel.setOverviewView(false);
            }
            // A "next" or "last" type moves the current uid by one before the new MultiViewGroup
            // is built, so uid 4 becomes 5 on "next". Other types keep the uid.
            int ncurUid = WSegmentBrowseUtil.getCurUid();

            if (type.equals("next")) {
                FileLogger.e("chang view", "next");
                ncurUid++;

                WSegmentBrowseUtil.setCurUid(ncurUid);
            } else if (type.equals("last")) {
                FileLogger.e("chang view", "last");
                ncurUid--;
                WSegmentBrowseUtil.setCurUid(ncurUid);
            }


            // 创建主界面 ,添加view
            if (mSegmentGuideContainer != null) {
                // The frame was emptied just above, so the segment container has no parent here.
                // Android throws when adding a view that still has one.
                mFrameLayout.addView(mSegmentGuideContainer);
            }

            // A new MultiViewGroup is built on every switch and becomes the only child of the
            // segment container.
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


    /**
     * Ensures the top frame shows the normal guide text. It rebuilds the view when needed, and
     * otherwise refreshes its text with the current location and the destination.
     * onSimpleGuideInfoUpdate calls it after each real guidance update.
     */
    private void initOrUpdateGuideScrollView() {
        /*before started,remove views*/
        if (mFrameLayout == null) {
            return;
        }
        // A rebuild happens when no normal guide view exists yet or its isAttached reports false.
        // The rebuild empties the frame first, which also drops any segment or status view shown
        // there.
        boolean shouldRebuild = mTextViewNormalGuide == null || !mTextViewNormalGuide.isAttached();

        if (shouldRebuild) {

            mFrameLayout.removeAllViews();

            mTextViewNormalGuide = new TextViewNormalGuide(mActivity, GUIDE_SCROLL);


            if (mNormalGuideViewListener != null) {
                mTextViewNormalGuide.registListener(mNormalGuideViewListener);
            }

            if (mNormalGuideContainer != null) {
                mNormalGuideContainer.removeAllViews();
                mNormalGuideContainer.addView(mTextViewNormalGuide);
            }
            if (mNormalGuideContainer != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mNormalGuideContainer.getLayoutParams();
                // Side margins of 20 px are set on the container's own params before it is added
                // to the frame.
                lp.setMargins(20, 0, 20, 0);
                mNormalGuideContainer.setLayoutParams(lp);
                mFrameLayout.addView(mNormalGuideContainer);
            }

            // REFRESH_GUIDANCE lets onSimpleGuideInfoUpdate accept the next model whatever its
            // uid.
            WSegmentBrowseUtil.setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);
        } else {
            // The update path keeps the existing view and only changes its text.
            width = WSegmentBrowseUtil.getCurRouteWidth();
            FileLogger.e("xxxx", "1" + " setwidth:" + width);
            // 如果normal的view已经加进去了，直接更新其中的text
            if (mTextViewNormalGuide != null) {
                WalkPlan plan = getWalkPlan();
                String current = WNavigator.getInstance().getNaviGuidance().getCurrentLocationName();
                // With no plan or no current location name, the text is cleared. A location equal
                // to the string "null" is left out, which gives only "目的地:Y". A full text reads
                // "当前所在:X   目的地:Y".
                if (plan == null || TextUtils.isEmpty(current)) {
                    mTextViewNormalGuide.updateGuideText("");
                } else {
                    StringBuilder text = new StringBuilder();
                    if (!TextUtils.isEmpty(current) && !TextUtils.equals(current, "null")) {
                        text.append("当前所在:" + current + "   ");
                    }
                    String target = NavTextFormatter.getEndName(plan);
                    if (!TextUtils.isEmpty(target)) {
                        text.append("目的地:" + target);
                    }
                    mTextViewNormalGuide.updateGuideText(text.toString());
                }
            }
        }
    }

    private void initRouteGuideInfo() {
        if (mUiPanel != null) {
            mUiPanel.show();
        }
    }

    /**
     * Reads the cached search result stored under key 9 and casts it to WalkPlan. A null cache
     * entry passes through the cast as null.
     */
    public static WalkPlan getWalkPlan() {
        return (WalkPlan) SearchResolver.getInstance().queryMessageLiteResult(9);
    }

    /**
     * For example, ("#3385ff", "点击重试") gives <font color = #3385ff>点击重试</font>, which
     * showPoiGuideLayout passes to Html.fromHtml.
     */
    public static String formatTextToHtml(String color, String text) {
        String prefix = "<font color = " + color + ">";
        return prefix + text + "</font>";
    }

    /**
     * Set when the far-away or no-road message is shown, and cleared only in setupUI and exitNavi.
     * While it is set, onMatchRouteInfo shows no AR entry tip.
     */
    private boolean hasFaraway = false;

    /**
     * Replaces the top frame's content with one error text. Type 2 uses the far-away message, type
     * 3 the no-road-information message, and any other type an empty text. Segment-browse state is
     * cleaned and the show mode is set to REFRESH_GUIDANCE, so the next guidance update rebuilds
     * the normal guide.
     */
    private void updateGuideStatusUI(int guideType) {
        if (mFrameLayout == null) {
            return;
        }
        hasFaraway = true;
        String message = "";
        if (guideType == 2) {
            message = mActivity.getString(R.string.text_far_awary_from_route);
        } else if (guideType == 3) {
            message = mActivity.getString(R.string.text_has_no_road_information);
        }
        mFrameLayout.removeAllViews();
        WSegmentBrowseUtil.clean();
        mNormalSingleTextView = new AutoTextView(mActivity, message, R.drawable.icon_error, 0);
        // This is the normal container's own LayoutParams object, so setting the height to 95 dp
        // and the gravity to center here also changes the params the container keeps.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mNormalGuideContainer.getLayoutParams();
        lp.height = DensityUtil.dip2px(mActivity, 95);
        lp.gravity = Gravity.CENTER_VERTICAL;
        mNormalSingleTextView.setLayoutParams(lp);
        mFrameLayout.addView(mNormalSingleTextView);
        updateSingleTextView();
        WSegmentBrowseUtil.setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);
    }


    /**
     * Called when the first route guidance info is ready. It only shows the UI panel.
     */
    @Override
    public void initFirstRGInfo() {
        // 显示rg页面的导航指导信息
        initRouteGuideInfo();
    }

    /**
     * Flag 1 shows the single status text and flag 2 hides it. With neither flag set, its
     * visibility is left as it was.
     */
    private void updateSingleTextView() {
        if (NaviSettings.getInstance().isFlag1Set()) {
            if (mNormalSingleTextView != null) {
                mNormalSingleTextView.setVisibility(View.VISIBLE);
            }
        } else if (NaviSettings.getInstance().isFlag2Set()) {
            if (mNormalSingleTextView != null) {
                mNormalSingleTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used after map gestures so the panel's view state follows the map.
     */
    private void updateUiPanel() {
        if (mUiPanel != null) {
            mUiPanel.updateView();
        }
    }

    /**
     * Builds and shows the dialog that asks the user to enable location. It does nothing when
     * there is no activity or the activity is finishing, and any exception is swallowed.
     */
    private void showGPSSettingDialog() {
        if (mActivity == null) {
            return;
        }
        try {
            // Built once and kept. dismissGPSSettingDialog drops the reference, so the next show
            // builds a new dialog.
            if (mGPSSettingDialog == null) {
                mGPSSettingDialog = new WNaviDialog(mActivity)
                        .setTitleText(mActivity.getResources().getString(R.string.route_plan_loading_exit_title))
                        .setContentMessage(mActivity.getResources().getString(R.string.no_gps_prompt_text))
                        .setFirstBtnText(mActivity.getResources().getString(R.string.no_gps_quit))
                        .setFirstBtnTextColorHighLight()
                        .setOnFirstBtnClickListener(new WNaviDialog.OnNaviClickListener() {

                            @Override
                            public void onClick() {
                                // Opens the system location settings. If starting that activity
                                // throws, a toast says that location service is unavailable.
                                try {
                                    Intent intent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    mActivity.startActivity(intent);
                                } catch (Exception ex) {
                                    if (mActivity != null) {
                                        TipTool.onCreateToastDialog(mActivity, mActivity.getResources().getString(R.string
                                                .has_no_location_service));
                                    }
                                }
                            }
                        })
                        .setSecondBtnText(mActivity.getResources().getString(R.string.route_plan_loading_cancel))
                        .setOnSecondBtnClickListener(new WNaviDialog.OnNaviClickListener() {

                            @Override
                            public void onClick() {
                                // Declining the dialog and cancelling it with back both end
                                // navigation through quitNavWhenCancelGPSSetting.
                                quitNavWhenCancelGPSSetting();
                            }
                        });

                mGPSSettingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        quitNavWhenCancelGPSSetting();
                    }
                });
            }

            if (mActivity != null && !mActivity.isFinishing()) {
                mGPSSettingDialog.show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Leaves the kept dialog untouched while the activity is missing or finishing. Otherwise it
     * dismisses the dialog if it is showing and clears the reference.
     */
    private void dismissGPSSettingDialog() {
        try {
            if (mGPSSettingDialog == null) {
                return;
            }
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            if (mGPSSettingDialog.isShowing()) {
                mGPSSettingDialog.dismiss();
            }
            mGPSSettingDialog = null;
        } catch (Exception ex) {
        }
    }

    /**
     * Skipped while paused, so a GPS service callback in the background opens no dialog. With GPS
     * on, any open dialog is closed and the HiwearGuideInfo is told the GPS step is over.
     */
    private void checkShowGpsDialog() {
        if (mIsPaused) {
            return;
        }
        // 判断GPS是否关闭了
        boolean isGPSOpen = WNavigator.getInstance().getLocationManager().isGpsEnabled();
        if (!isGPSOpen) {
            showGPSSettingDialog();
        } else {
            dismissGPSSettingDialog();
            startHiwear();
        }
    }

    /**
     * Notifies the HiwearGuideInfo from WNavigator that the GPS dialog step has finished. A null
     * info is skipped.
     */
    private void startHiwear() {

        if (mActivity != null) {
            HiwearGuideInfo info = (HiwearGuideInfo) WNavigator.getInstance().getWalkGuideInfo(mActivity);
            FileLogger.e("hiwear", "gpsDialogFinish");
            if (info != null)
                info.onGpsFinish();
        }
    }

    /**
     * Cleans segment-browse state and shows the could-not-position toast before the shared quit
     * path. It does not go through exitNavi, so the exit statistics are not sent.
     */
    private void quitNavWhenCancelGPSSetting() {
        WSegmentBrowseUtil.clean();
        if (mActivity != null) {
            TipTool.onCreateToastDialog(mActivity, mActivity.getResources().getString(R.string
                    .could_not_positioning));
        }
        quitNavWhenConfirm();
    }

    /**
     * Tells the HiwearGuideInfo whether the user arrived or the navigation was interrupted, with
     * its exceptions swallowed so the overlay cleanup below always runs. It then hides the
     * traffic, indoor and POI overlays, clears the overlay manager, and hands the exit to the
     * sub-UI listener.
     */
    public void quitNavWhenConfirm(boolean isComplete) {
        try {
            if (isComplete) {
                if (mActivity != null) {
                    FileLogger.e("hiwear", "hiwear walk onArriveDest");
                    WNavigator.getInstance().getWalkGuideInfo(mActivity).onArriveDest(new Message());
                }
            } else {
                FileLogger.e("hiwear", "hiwear walk onNavInterrupt");
                if (mActivity != null) {
                    HiwearGuideInfo info = (HiwearGuideInfo) WNavigator.getInstance().getWalkGuideInfo(mActivity);
                    info.onNavInterrupt();
                }
            }
        } catch (Exception e) {
        }


        // Entering flag-2 mode hides the indoor map in switchQuareToMode, so it is shown again
        // here.
        if (NaviSettings.getInstance().isFlag2Set()) {
            IndoorMapHelper.setIndoorMapVisible(true);
        }
        TrafficOverlay.getInstance().hide();
        IndoorOverlay.getInstance().hide();
        WalkPoiOverlay.getInstance().hide();
        WNavigator.getInstance().hidePoiGuideOverlays(false);
        WnOverlayManager.getInstance().clear();
        // The listener set through setSubUiListener carries out the final exit. Nothing happens if
        // none was set or release() has already cleared it.
        if (mSubUiListener != null) {
            mSubUiListener.onExitDialogConfirm(isComplete);
        }


    }

    /**
     * Reports the local hour of entry, 0 to 23, taken from android.text.format.Time.
     */
    private void doTimezoneStatics() {
        Time time = new Time();
        time.setToNow();
        int hour = time.hour;
        try {
            JSONObject params = new JSONObject();
            params.put("time", hour);
            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.timezone", params);
        } catch (Exception e) {

        }

    }

    /**
     * Sends three quit-time statistics: a walked-to-route distance ratio bucket, a walked-distance
     * level, and the raw walked distance. The walked-distance statistics use mDistRatio and
     * mAddDist from the last onSpeedUpdate.
     */
    private void doDisRatioStaticsWhenQuit() {
        int ratio = (int) (mDistRatio * 100);
        try {
            JSONObject params = new JSONObject();
            // The ratio is the fraction times 100, cut to an int. For example, 0.45 gives 45,
            // which is bucket 1. A value outside 0 to 100 adds no ratio key, though the three_idx
            // value is still sent.
            if (ratio >= 0 && ratio < 30) {
                params.put("ratio", 0);
            } else if (ratio >= 30 && ratio < 50) {
                params.put("ratio", 1);
            } else if (ratio >= 50 && ratio < 80) {
                params.put("ratio", 2);
            } else if (ratio >= 80 && ratio <= 100) {
                params.put("ratio", 3);
            }
            params.put("three_idx", IndexReporter.getInstance().serialize());
            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.realDisAndTotalDisRatio", params);
        } catch (Exception e) {
        }

        // Metre levels: 0 to 100 is level 0, above 100 up to 300 is level 1, and so on up to above
        // 10000, which is level 7. For example, 250 m gives level 1. The initial -1 matches no
        // range and stays -1.
        int level = -1;
        if (mAddDist >= 0 && mAddDist <= 100) {
            level = 0;
        } else if (mAddDist > 100 && mAddDist <= 300) {
            level = 1;
        } else if (mAddDist > 300 && mAddDist <= 500) {
            level = 2;
        } else if (mAddDist > 500 && mAddDist <= 1000) {
            level = 3;
        } else if (mAddDist > 1000 && mAddDist <= 2000) {
            level = 4;
        } else if (mAddDist > 2000 && mAddDist <= 5000) {
            level = 5;
        } else if (mAddDist > 5000 && mAddDist <= 10000) {
            level = 6;
        } else if (mAddDist > 10000) {
            level = 7;
        }

        try {
            JSONObject params = new JSONObject();
            params.put("distance", level);
            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.navDistance", params);
        } catch (Exception e) {

        }
        try {
            JSONObject params = new JSONObject();
            params.put("distance", mAddDist);
            params.put("three_idx", IndexReporter.getInstance().serialize());
            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.rlNavDis", params);
        } catch (Exception e) {

        }
    }


    public boolean mEnterArCauseEntryTipFlag = false;
    private boolean hasShowHint = false;


    /**
     * Walked distance from the last onSpeedUpdate. It is -1 until the first update.
     */
    private int mAddDist = -1;


    /**
     * Speed from the last onSpeedUpdate. It is 0 until one arrives.
     */
    @Override
    public float getCurSpeed() {
        return mCurSpeed;
    }

    private float mCurSpeed;
    /**
     * Walked distance divided by route distance, both in km, with the walked value rounded to 0.1.
     * onSpeedUpdate sets it and doDisRatioStaticsWhenQuit buckets it.
     */
    private double mDistRatio;


    /**
     * Start, end and via-point data for route reports. initNaviData replaces all three from
     * WalkRouteReportParams, and updateNaviData appends a new start entry after each reroute.
     */
    private JSONArray mStartInfos = new JSONArray();
    private JSONArray mEndInfos = new JSONArray();
    private ArrayList<String> viaPoints = new ArrayList<>();

    @Override
    public View getContainerView() {
        return mRootView;
    }

    /**
     * 设置UI组件监听器
     *
     * @param listener ISubUiListener
     */
    @Override
    public void setSubUiListener(ISubUiListener listener) {
        mSubUiListener = listener;
    }

    /**
     * True when the root view is missing or when release() has cleared the activity.
     */
    @Override
    public boolean checkNull() {
        return mRootView == null || mActivity == null;
    }

    /**
     * Sets the paused flag first, so the GPS dialog check and the guide state machine messages
     * stop right away. Then it removes the map gesture listener and stops the sensor.
     */
    @Override
    public void pause() {
        mIsPaused = true;
        //取消事件监听
        WNavigator.getInstance().getNaviMap().setGestureListener(null);
        WNavigator.getInstance().stopSensor();

    }

    /**
     * Clears the paused flag before checkShowGpsDialog, which would otherwise return at once. The
     * GPS check is skipped in navi mode 4. The operated POI overlay and the voice view are
     * refreshed on every resume.
     */
    @Override
    public void resume() {

        mIsPaused = false;

        //注册点击事件监听
        WNavigator.getInstance().getNaviMap().setGestureListener(mTouchObserver);
        if (WNavigator.getInstance().getNaviMode() != 4) {
            checkShowGpsDialog();
        }

        updateOperatedPopOverlay();
        //动态注册语音监听器
        registerVoiceView();
    }

    public class EnterArStatus {
        public static final int OUT_AR = 0;
        public static final int IN_AR = 1;
        public static final int STABLE_AR = 2;

    }

    /**
     * Hint kinds that callers pass to updateTopHint.
     */
    public class TopHint {
        public static final int GPS_WEAK = 0;
        public static final int RE_ROUTE = 1;
        public static final int NIGHT_SAFE = 2;
        public static final int CROSS = 3;
        public static final int FOOT_BRIGE = 4;
        public static final int TUNNEL = 5;

    }

    public interface IndoorWifiCheckCallBack {
        void onCancel(int type);

        void onWifiOpen(int type);
    }


    /**
     * Cancelled in exitNavi and when switching into flag-1 mode.
     */
    private LooperTask mArHintTask;
    private WNaviDialog mArHintDialog;

    /**
     * Resizes the top guide frame and panel container for the current flag. Flag 2 uses the AR
     * height and the strong-guide background. Otherwise the normal height is used, the Xiaodu
     * entry is hidden and the container background is cleared. It then sets which guide container
     * is visible and hands the mode to UIPanel.
     */
    private void switchUIByMode(final int mode, boolean withAnim) {

        if (mFrameLayout != null) {
            if (NaviSettings.getInstance().isFlag2Set()) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getGuidanceArViewHeight());
                lp.addRule(RelativeLayout.BELOW, R.id.tenflag);
                mFrameLayout.setLayoutParams(lp);

                // The panel container is the guide frame height plus the status bar height, for
                // example 806 + 80 = 886 px. Both are placed below R.id.tenflag.
                RelativeLayout.LayoutParams lpn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getGuidanceArViewHeight() + getStatusBarHeight(mActivity));

                lpn.addRule(RelativeLayout.BELOW, R.id.tenflag);
                mGuidePanelContainer.setLayoutParams(lpn);

                mFrameLayout.setBackgroundResource(R.drawable.bg_new_ucar_route_browse_strong_guide);
            } else {
                mArXiaoduEntry.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getGuidanceNormalViewHeight());
                lp.addRule(RelativeLayout.BELOW, R.id.tenflag);
                mFrameLayout.setLayoutParams(lp);

                RelativeLayout.LayoutParams lpn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getGuidanceNormalViewHeight() + getStatusBarHeight(mActivity));

                lpn.addRule(RelativeLayout.BELOW, R.id.tenflag);
                mGuidePanelContainer.setLayoutParams(lpn);

                mGuidePanelContainer.setBackgroundColor(0);
                mFrameLayout.setPadding(0, 0, 0, 0);

                mFrameLayout.setBackgroundResource(R.drawable.bg_new_ucar_route_browse_strong_guide_normal);
            }
        }

        // The normal guide container is hidden in flag-2 mode and shown otherwise.
        if (mNormalGuideContainer != null) {
            if (NaviSettings.getInstance().isFlag2Set()) {
                mNormalGuideContainer.setVisibility(View.GONE);
            } else {
                mNormalGuideContainer.setVisibility(View.VISIBLE);
            }
        }

        // The segment container is always hidden on a mode switch, which leaves segment browsing.
        if (mSegmentGuideContainer != null) {
            mSegmentGuideContainer.setVisibility(View.GONE);
        }
        // The indoor bar refreshes its own state for the current AR mode.
        mIndoorBarWrapper.updateByArMode();

        if (NaviSettings.getInstance().isFlag2Set()) {
            WNavigator.getInstance().hideCompass();
        } else {
            WNavigator.getInstance().hideCompass();
        }

        if (mUiPanel != null) {
            // The panel hides its normal-mode bottom bar before switching mode, with or without
            // animation.
            mUiPanel.hideNormalModeBottomBar();

            mUiPanel.switchMode(mode, withAnim);
        }
        updateSingleTextView();

    }

    /**
     * Fetches the traffic facility type and coordinate arrays from the guidance engine and passes
     * them to TrafficOverlay in one call. The length check needs a type array in the bundle. The
     * statistics event is sent only when at least one facility exists.
     */
    private void updateTrafficPop() {
        final Bundle bundles = new Bundle();
        WNavigator.getInstance().getNaviGuidance().getTrafficFacilityInfo(bundles);

        int[] type = bundles.getIntArray("type");
        int[] x = bundles.getIntArray("x");
        int[] y = bundles.getIntArray("y");

        TrafficOverlay.getInstance().initAllItems(mActivity, x, y, type);

        if (type.length > 0) {
            FootStatistics.getInstance().sendFootEvent("FootNaviPG.footTypeShow");
        }

    }

    private void updateArEndPopLayout(Point carLocation) {
        Point endpt = NavTextFormatter.getEndPoint(WNavigator.getInstance().getWalkPlan());
        double dist = AppTools.getDistanceByMc(carLocation, endpt);
        StringBuffer sb = new StringBuffer();
        NavTextFormatter.formatDistance((int) dist, NavTextFormatter.DistanceUnit.ZH, sb);
    }

    /**
     * Adds a start object for report data, using the route node bundle passed in or one fetched
     * from the engine when null. An empty node list adds nothing.
     */
    private void updateNaviData(Bundle routebundles) {
        if (routebundles == null) {
            routebundles = new Bundle();
            WNavigator.getInstance().getNaviGuidance().getRouteNodeInfo(routebundles);
        }

        int[] x = routebundles.getIntArray("x");
        int[] y = routebundles.getIntArray("y");
        int[] pass = routebundles.getIntArray("pass");
        int ncount = x.length;

        if (ncount == 0) {
            return;
        }
        JSONObject startObject = new JSONObject();
        JSONArray viaArray = new JSONArray();
        for (int i = 0; i < ncount; i++) {
            try {
                // The first node is written as "x,y" under key p. The last node is never added as
                // a via point.
                if (i == 0) {
                    String startPoint = x[i] + "," + y[i];
                    startObject.put("p", startPoint);
                } else if (i != ncount - 1 && pass[i] == 0) {
                    //判断是否经过，如果经过剔除
                    if ((i - 1) < viaPoints.size()) {
                        // A pass value of 0 keeps the via point. viaPoints holds via points only,
                        // so node i maps to viaPoints[i - 1]. For example, 4 nodes with pass
                        // {_,0,1,_} add viaPoints[0] and skip viaPoints[1].
                        String viaPoint = viaPoints.get(i - 1);
                        viaArray.put(viaPoint);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            if (viaArray.length() > 0) {
                startObject.put("pass", viaArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Appended, not replaced, so each reroute adds one more start object to mStartInfos.
        mStartInfos.put(startObject);
        FileLogger.e("walkui:" + getClass().getSimpleName(), "mStartInfos=" + mStartInfos + ",mEndInfos=" + mEndInfos);

    }

    /**
     * Turns the route node bundle, either passed in or fetched when null, into RouteNodeItem
     * entries appended to modelArrayList. The first node becomes a type 10 start item at the route
     * start position. The last node becomes the end item or items. Middle nodes become type 7 via
     * items. All the arrays are indexed by the x array's positions, so they must be at least as
     * long.
     */
    private void updateViaPop(Bundle result) {
        SwitchableLog.logDebug("+***+", "updateViaPop");
        Bundle viaPopBundle = result;

        if (result == null) {
            viaPopBundle = new Bundle();
            WNavigator.getInstance().getNaviGuidance().getRouteNodeInfo(viaPopBundle);
        }

        int[] x = viaPopBundle.getIntArray("x");
        int[] y = viaPopBundle.getIntArray("y");
        viaPopBundle.getIntArray("serial");
        String[] buildingId = viaPopBundle.getStringArray("building");
        String[] floorId = viaPopBundle.getStringArray("floor");
        int[] displayX = viaPopBundle.getIntArray("disptX");
        int[] displayY = viaPopBundle.getIntArray("disptY");

        int[] routeEndPosX = viaPopBundle.getIntArray("routeEndPosX");
        int[] routeEndPosY = viaPopBundle.getIntArray("routeEndPosY");

        int[] routeStartPosX = viaPopBundle.getIntArray("routeStartPosX");
        int[] routeStartPosY = viaPopBundle.getIntArray("routeStartPosY");


        int ncount = x.length;

        if (ncount == 0) {
            return;
        }
        for (int i = 0; i < x.length; i++) {
            if (i == 0) {
                Point startPoint = new Point(routeStartPosX[i], routeStartPosY[i]);
                RouteNodeItem model = new RouteNodeItem(startPoint, 10, floorId[i], buildingId[i]);
                modelArrayList.add(model);
            } else if (i == ncount - 1) {
                //处理最后一个poi，(displayX[i] == routeEndPosX[i] && displayY[i] == routeEndPosY[i])说明是单独的一个终点
                int x1, y1;
                Point endPoint;
                // Display coordinates are used only when both are non-zero. Otherwise the node's
                // route coordinate is used for the type 1 end item.
                if (displayX[i] != 0 && displayY[i] != 0) {
                    endPoint = new Point(displayX[i], displayY[i]);
                    x1 = displayX[i];
                    y1 = displayY[i];
                } else {
                    endPoint = new Point(x[i], y[i]);
                    x1 = x[i];
                    y1 = y[i];
                }

                RouteNodeItem model = new RouteNodeItem(endPoint, 1, floorId[i], buildingId[i]);
                modelArrayList.add(model);
                boolean isSinglePoi = false;
                // When the display point equals the route end point, only one end item is added.
                // Otherwise a second, type 9, item also marks the route end position.
                if (displayX[i] == routeEndPosX[i] && displayY[i] == routeEndPosY[i]) {
                    isSinglePoi = true;
                }
                if (!isSinglePoi) {
                    Point endPoint2 = new Point(routeEndPosX[i], routeEndPosY[i]);
                    RouteNodeItem model2 = new RouteNodeItem(endPoint2, 9, floorId[i], buildingId[i]);
                    modelArrayList.add(model2);
                }

                // The navigator listener receives event 6 with the chosen end point, building and
                // floor. JSON or listener exceptions are only printed.
                try {
                    JSONObject params = new JSONObject();
                    params.put("x", x1);
                    params.put("y", y1);
                    params.put("building", buildingId[i]);
                    params.put("floor", floorId[i]);
                    WNavigator.getInstance().getNavigatorListener().onInvoke(6, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With exactly three nodes the single via point is labelled 途. Otherwise each via
                // point gets its node index, so five nodes give labels 1, 2 and 3.
                String text = (ncount == 3) ? "途" : "" + i;
                Point viaPoint = new Point(x[i], y[i]);
                RouteNodeItem model = new RouteNodeItem(viaPoint, 7, floorId[i], buildingId[i], text);
                modelArrayList.add(model);
            }

        }

    }

    /**
     * Passes the floor to the indoor bar so it follows the floor reported by guidance.
     */
    public void updateArIndoorPoiPopLayout(String currentFloor, Point position) {
        mIndoorBarWrapper.updateByFloor(currentFloor);
    }

    /**
     * Set in showGPSSettingDialog and cleared in dismissGPSSettingDialog.
     */
    private WNaviDialog mGPSSettingDialog;


    /**
     * Detaches the guide and GPS listeners first, so no callback reaches a half-released
     * controller. It then drops the activity, destroys the panel and clears the listener, debug
     * view and hint flag.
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

        pitchVerticalStartTime = 0;
        pitchHorizontalStartTime = 0;

    }

    @Override
    public void stop() {

    }

    /**
     * Stores in endPtDirect the bearing from start to end, measured from the +y axis. Math.acos of
     * y over the length gives 0 to 180, and points with a smaller x are mirrored to 360 minus that
     * value. For example, an offset of (1,1) gives 45 and (-1,1) gives 315.
     */
    private void caclAngle(Point startPoint, Point endPoint) {

        int sx = startPoint.getIntX();
        int sy = startPoint.getIntY();
        int ex = endPoint.getIntX();
        int ey = endPoint.getIntY();
        double x = ex - sx;
        double y = ey - sy;

        // Rounding can push the ratio slightly past ±1, and Math.acos returns NaN outside that
        // range, so the value is clamped first.
        double cosA = y / Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        if (cosA < -1.0f) {
            cosA = -1.0f;
        } else if (cosA > 1.0f) {
            cosA = 1.0f;
        }
        double arcAngle = Math.acos(cosA);
        if (ex >= sx) {
            endPtDirect = Math.toDegrees(arcAngle);
        } else {
            endPtDirect = 360 - Math.toDegrees(arcAngle);
        }

        FileLogger.d("caclAngle:" + endPtDirect);

    }

    /**
     * Bearing in degrees, from 0 up to 360, written only by caclAngle.
     */
    private double endPtDirect = 0;

    /**
     * Connect items are added as type 2 and indoor items as their type plus 2. The overlay then
     * shows the whole modelArrayList, including the via and traffic items added earlier, so this
     * must run after updateViaPop. A null indoor type array adds no indoor items.
     */
    private void updateConnectPop() {

        final Bundle bundles = new Bundle();
        WNavigator.getInstance().getNaviGuidance().getConnectInfo(bundles);
        int[] type = bundles.getIntArray("type");
        int[] x = bundles.getIntArray("x");
        int[] y = bundles.getIntArray("y");

        String[] buildid = bundles.getStringArray("buildingId");
        String[] floorid = bundles.getStringArray("floorId");
        {
            // The type array drives the loop, so x, y, buildingId and floorId need at least as
            // many entries. Every connect item gets type 2, whatever the engine type.
            for (int i = 0; i < type.length; i++) {
                Point point = new Point(x[i], y[i]);
                RouteNodeItem model = new RouteNodeItem(point, 2, floorid[i], buildid[i], 0, false);
                modelArrayList.add(model);
                FileLogger.e("tag", "door model:" + model.toString());
            }
        }


        final Bundle indoorBundles = new Bundle();
        WNavigator.getInstance().getNaviGuidance().getIndoorPoiInfo(indoorBundles);
        int[] indoorType = indoorBundles.getIntArray("type");
        int[] indoorX = indoorBundles.getIntArray("x");
        int[] indoorY = indoorBundles.getIntArray("y");
        String[] indoorBuildid = indoorBundles.getStringArray("buildingId");
        String[] indoorFloorid = indoorBundles.getStringArray("floorId");
        String[] indoorName = indoorBundles.getStringArray("detail");
        if (indoorType == null)
            indoorType = new int[0];
        for (int i = 0; i < indoorType.length; i++) {
            Point point = new Point(indoorX[i], indoorY[i]);
            JSONObject detail = new JSONObject();


            RouteNodeItem model = new RouteNodeItem(point, indoorType[i] + 2, indoorFloorid[i], indoorBuildid[i], detail, indoorName[i]);
            modelArrayList.add(model);
            FileLogger.e("tag", "indoor poi model:" + model.toString());

        }

        // showItems receives the whole shared list, so the via items that updateViaPop added
        // appear in the same overlay as these.
        IndoorOverlay.getInstance().showItems(mActivity, modelArrayList);
        IndoorOverlay.getInstance().show();
    }

    /**
     * Shows or hides the guide frame and the GPS icon together. It does nothing until setupUI has
     * found both views.
     */
    public void showArGuideLayout(boolean show) {
        if (mFrameLayout != null && gpsStatus != null) {
            if (show) {
                mFrameLayout.setVisibility(View.VISIBLE);
                gpsStatus.setVisibility(View.VISIBLE);
            } else {
                mFrameLayout.setVisibility(View.GONE);
                gpsStatus.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Builds a new dialog on every call, with an OK button that only closes it. It is shown only
     * while the activity is present and not finishing.
     */
    public void showArHintDialog() {
        mArHintDialog = new WNaviDialog(mActivity)
                .enableBackKey(true)
                .setTitleText("温馨提示")
                .setContentMessage(mActivity.getResources().getString(2131822725))
                .setFirstBtnText(mActivity.getResources().getString(R.string.base_dialog_button_ok))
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

    /**
     * Only logs the automatic-completion event. Callers start the delayed exit themselves.
     */
    public void showArriveDestView() {
        FootStatistics.getInstance().sendFootEvent("FootNaviPG.AutoComplete");
    }

    /**
     * Reads the walked distance from the engine's JSON count data. A parse error leaves 0 and a
     * missing key gives NaN, which the int cast turns into 0. Short walks end at once.
     */
    @Override
    public void quitByDis() {
        WNavigator.getInstance().showUiLog("quitByDis");
        String result = WNavigator.getInstance().GetWalkCountData();
        int addDist = 0;
        try {
            JSONObject walkCountInfo = new JSONObject(result);
            double tmpDist = walkCountInfo.optDouble("dDistance");
            addDist = (int) tmpDist;
        } catch (JSONException ex) {

        }
        // Up to 100 leaves without asking, so 85.6 becomes 85 and exits. More, for example 150,
        // opens the confirm dialog with no countdown.
        if (addDist <= 100) {
            exitNavi(false);
        } else {
            showQuitDialog(false, R.string.confirm_quit_navi);
        }
    }

    /**
     * Shows a confirm-to-quit dialog. In WNavConfig.pNaviMode 2 the light-navigation message
     * replaces messageId. When the activity is missing or finishing it quits straight away
     * instead. Any exception is swallowed.
     */
    public void showQuitDialog(boolean countDown, int messageId) {
        try {
            if (mActivity != null && !mActivity.isFinishing()) {
                mExitDialog = new WNaviDialog(mActivity)
                        .enableBackKey(true)
                        .setTitleText(mActivity.getResources().getString(R.string
                                .route_plan_loading_exit_title))
                        .setContentMessage(WNavConfig.pNaviMode == 2?
                                mActivity.getResources().getString(R.string
                                        .confirm_quit_lightnavi):mActivity.getResources().getString(messageId))
                        .setSecondBtnText(mActivity.getResources().getString(R.string.base_dialog_button_ok))
                        .setSecondBtnTextColorHighLight()
                        .setOnSecondBtnClickListener(new WNaviDialog.OnNaviClickListener() {

                            @Override
                            public void onClick() {
                                // With a countdown running, OK ends navigation through the timer's
                                // onFinish and then stops further ticks. Without a countdown it
                                // exits directly.
                                if (timer != null) {
                                    timer.onFinish();
                                    timer.cancel();
                                } else {
                                    exitNavi(false);
                                }

                            }
                        })
                        .setFirstBtnText(mActivity.getResources().getString(R.string
                                .route_plan_loading_cancel))
                        .setOnFirstBtnClickListener(new WNaviDialog.OnNaviClickListener() {

                            @Override
                            public void onClick() {
                                if (timer != null) {
                                    timer.cancel();
                                }
                            }
                        });
                // 7000 ms in total, with a tick each second. When it runs out, onFinish exits
                // navigation as if OK had been pressed.
                if (countDown) {
                    timer = new DialogTimer(7000, 1000, mActivity, mExitDialog);
                    timer.start();
                }

                if (!mExitDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
                    mExitDialog.show();
                }
            } else {
                // With no usable activity there is no dialog, so the exit is logged and the shared
                // quit path runs directly.
                FootStatistics.getInstance().sendFootEvent("FootNaviPG.exitNavi");
                quitNavWhenConfirm();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The indoor bar appears only in flag-1 mode and only when guidance is enabled in
     * NaviSettings. Otherwise the request is ignored.
     */
    @Override
    public void showIndoorBar(String bid, String fname, byte[] barData) {
        if (NaviSettings.getInstance().isFlag1Set()) {
            if (NaviSettings.getInstance().isGuidanceEnabled()) {
                mIndoorBarWrapper.showIndoorBar(bid, fname, barData);
            }
        }
    }

    /**
     * Fills the POI guide card from WNavigator's current POI guide model and shows it. Without a
     * model the call returns and leaves the layout as it was. Hiding always works.
     */
    @Override
    public void showPoiGuideLayout(boolean show) {
        if (show) {
            final PoiGuideInfo model = WNavigator.getInstance().getPoiGuideModel();
            if (model == null) {
                return;
            }
            ImageView poiGuideIconIv = ((ImageView) mPoiGuideLayout.findViewById(R.id.iv_poi_guide_icon));
            TextView poiGuideTitleTv = ((TextView) mPoiGuideLayout.findViewById(R.id.tv_poi_guide_title));
            poiGuideBigIconIv = ((ImageView) mPoiGuideLayout.findViewById(R.id.iv_poi_guide_big_icon));
            poiGuideFailed = mPoiGuideLayout.findViewById(R.id.ll_poi_guide_big_icon_failed);
            TextView poiGuideTvFailed = (TextView) mPoiGuideLayout.findViewById(R.id.tv_poi_guide_error);
            poiGuideTvFailed.setText(Html.fromHtml("啊咧~ 加载失败了 " + formatTextToHtml("#3385ff", "点击重试")));
            poiGuideTvFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadBigIcon(model);
                }
            });
            poiGuideLoading = mPoiGuideLayout.findViewById(R.id.ll_poi_guide_big_icon_loading);

            //adjust poi guide view accoding to bitmap
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) poiGuideBigIconIv.getLayoutParams();
            // All three states get the same computed height, so switching between image, loading
            // and failure keeps the card the same size.
            lp.height = getPoiGuideViewHeight(model);
            poiGuideBigIconIv.setLayoutParams(lp);

            lp = (FrameLayout.LayoutParams) poiGuideFailed.getLayoutParams();
            lp.height = getPoiGuideViewHeight(model);
            poiGuideFailed.setLayoutParams(lp);

            lp = (FrameLayout.LayoutParams) poiGuideLoading.getLayoutParams();
            lp.height = getPoiGuideViewHeight(model);
            poiGuideLoading.setLayoutParams(lp);


            poiGuideTitleTv.setText(model.getPoiName());
            poiGuideIconIv.setImageBitmap(model.getSmallIcon());

            // A cached big icon is shown at once and logs the success event with the POI uid.
            // Otherwise loadBigIcon shows loading and fetches the icon.
            if (model.getBigIcon() != null) {
                Bitmap bitmap = model.getBigIcon();
                poiGuideBigIconIv.setImageBitmap(bitmap);
                poiGuideBigIconIv.setVisibility(View.VISIBLE);
                poiGuideFailed.setVisibility(View.GONE);
                poiGuideLoading.setVisibility(View.GONE);
                try {
                    JSONObject params = new JSONObject();
                    params.put("uid", model.getUid());

                    FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.gPFaShSuc", params);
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
     * Passes a guide update type to the full voice view. onSimpleGuideInfoUpdate sends 0 and
     * onGpsStatusChange sends 2. It does nothing before the view is found.
     */
    public void updateMultGuideData(int type, WRouteMessageModel model) {
        if (mVoiceFullView != null) {
            mVoiceFullView.updateGuide(type, model);
        }

    }

    /**
     * Rebuilds all route overlays in a LooperTask 200 ms later. It applies the current walk plan
     * with the request type, clears modelArrayList, then adds via, traffic and connect items and
     * the operated POIs. The constructor passes 0 and onRoutePlanSuccess passes 1.
     */
    private void updateWalkOverlays(final int requestType) {
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                new LooperTask(200) {
                    @Override
                    public void run() {
                        WalkPlan walkPlan = getWalkPlan();

                        RouteCoordinateHelper.getInstance().applyRoutePlan(walkPlan, requestType, getNDofType());
                        // Cleared first because updateViaPop and updateConnectPop only append to
                        // the list.
                        if (modelArrayList != null) {
                            modelArrayList.clear();
                        }

                        updateViaPop(null);
                        updateTrafficPop();
                        updateConnectPop();
                        //WalkPoiOverlay的更新
                        updateOperatedPopOverlay();

                        LocationManager.LocData data = LocationManager.getInstance().getCurLocation(null);


                        new Point(data.longitude, data.latitude);

                    }
                }, ScheduleConfig.forData());
    }


    /**
     * Shows operated POIs only when the list is non-empty. An empty or null list leaves the
     * overlay as it was.
     */
    private void updateOperatedPopOverlay() {
        ArrayList<OperateModel> models = WNavigator.getInstance().getWalkOperateInnerModelList();
        if (models != null && models.size() != 0) {
            WalkPoiOverlay.getInstance().showPois(mActivity, models);
        }
    }

    /**
     * Ends navigation. It stops the sensor and trace recording, resets the AR and tip flags, sends
     * exit statistics, cancels the AR hint task, releases indoor navigation, cleans segment state,
     * sends distance statistics, and hands the exit on through quitNavWhenConfirm. After that it
     * reports stay time and resets the location and route-search state.
     */
    @Override
    public void exitNavi(boolean isComplete) {
        SensorHelper.getInstance(mActivity).stop();
        WalkTraceManager.getInstance().stopRecording(false);

        hasEnterAr = false;
        hasShowEntryTip = false;
        hasFaraway = false;
        String prefix = "";
        if (getNDofType() == 0){
            prefix = "FootNaviPGSixDof";
        }else if (getNDofType() == 1){
            prefix = "FootNaviPGThreeDof";
        }
        FootStatistics.getInstance().sendFootEvent("FootNaviPG.exitNavi");
        try {
            JSONObject obj = new JSONObject();
            obj.put("three_idx", IndexReporter.getInstance().serialize());

            if (NaviSettings.getInstance().isFlag2Set()) {
                FootStatistics.getInstance().sendFootEventWithJson(prefix+".arExit", obj);
            }else  if (NaviSettings.getInstance().isFlag1Set()) {
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.normalExit", obj);
            }
        } catch (Exception e) {

        }
        if (mArHintTask != null) {
            mArHintTask.cancel();
        }

        IndoorNaviManager.getInstance().release();
        //清除引导
        WSegmentBrowseUtil.clean();

        // The distance statistics use the values saved by the last onSpeedUpdate.
        doDisRatioStaticsWhenQuit();

        // quitNavWhenConfirm hands the exit to the sub-UI listener. The stay-time report and
        // location reset below still run after it returns.
        quitNavWhenConfirm(isComplete);

        long curStamp = System.currentTimeMillis();
        // Seconds since the last handleStayTimeStatics mark, so 125000 ms gives 125.
        int passstamp = (int) (curStamp - lastTimeStamp) / 1000;

        try {
            JSONObject params = new JSONObject();
            if (NaviSettings.getInstance().isFlag2Set()) {
                params.put("duration", passstamp);
                FootStatistics.getInstance().sendFootEventWithJson(prefix+".arStayTime", params);
                FileLogger.d("stay:" + "arStayTime" + passstamp);

            } else if (NaviSettings.getInstance().isFlag1Set()) {
                params.put("duration", passstamp);
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.normalStayTime", params);
                FileLogger.d("stay:" + "normalStayTime" + passstamp);

            }
        } catch (Exception e) {

        }

        // Rebuilds the location manager's QuareTo info from the arguments 0, null, -1 and null,
        // and marks the route as not searched before the next session.
        String msg = FootPDRParamUtil.getInstance().getQuareToInfoByWalkPlan(0,
                null, -1, null);
        LocationManager.getInstance().updateQuareToInfo(msg);

        WalkRoutePlanner.getInstance().setRouteSearched(false);
    }

    /**
     * Short form used by the GPS-cancel and activity-gone paths, which count as not completed.
     */
    public void quitNavWhenConfirm() {
        quitNavWhenConfirm(false);
    }

    @Override
    public void setLocateIcon(int type) {
        if (mUiPanel != null) {
            mUiPanel.setLocateIcon(type);
        }
    }

    @Override
    public void autoHideControlPanelView() {

    }

    public void hideTopHint() {

    }

    /**
     * Any pending hide task is cancelled first. A new hide task is scheduled only when visibility
     * is true.
     */
    public void updateTopHint(int type, boolean visibility) {
        if (mTopHintHideTask != null) {
            mTopHintHideTask.cancel();
        }
        if (visibility) {
            mTopHintHideTask = new LooperTask() {
                @Override
                public void run() {
                    hideTopHint();
                }
            };
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mTopHintHideTask, ScheduleConfig.forData());
        }
    }

    /**
     * The AR entry tip is shown at most once per session. setupUI and exitNavi reset this flag.
     */
    private boolean hasShowEntryTip = false;
    private LooperTask mTopHintHideTask;

    /**
     * Hides the AR entry tip 8 s after onMatchRouteInfo shows it. Switching into flag-2 mode
     * cancels it.
     */
    private LooperTask mTipHideTask = null;


    /**
     * Read back through pageStyle. It is set to BLACK for flag-2 mode and WHITE for flag-1 mode,
     * and to either by the route report shadow listener.
     */
    public void setPageStyle(Page.PageStyle style) {
        this.mPageStyle = style;
    }

    public Page.PageStyle pageStyle() {
        return mPageStyle;
    }



    @Override
    public void onViaPoiPanoImage(Bundle viapointbundle) {

    }


    /**
     * Drives the exit dialog's countdown and holds its own activity and dialog references,
     * separate from the outer fields.
     */
    public class DialogTimer extends CountDownTimer {
        Activity mActivity;
        WNaviDialog mDialog;

        public DialogTimer(long millisInFuture, long countDownInterval, Activity act, WNaviDialog dialog) {
            super(millisInFuture, countDownInterval);
            mActivity = act;
            mDialog = dialog;
        }

        @Override
        public void onFinish() {
            exitNavi(false);
            if (mActivity != null && !mActivity.isFinishing()) {
                mDialog.dismiss();
            }
        }

        /**
         * Relabels the OK button each tick. With 6500 ms left, 6500 / 1000 - 1 gives 确定(5).
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (mDialog != null) {
                ((Button) mDialog.getmSecondBtn()).setText("确定(" + (millisUntilFinished / 1000 - 1) + ")");
            }
        }
    }

    /**
     * 是否需要全屏，设置全屏后状态栏会消失
     * @return
     */
    public boolean supportFullScreen() {
        return true;
    }

    /**
     * Back handling, in order: the route report UI takes the press while in error status, then an
     * open sensor adjust layout is closed, then a first press shows a toast. A second press within
     * 3000 ms exits navigation.
     */
    @Override
    public void onBackPressed() {
        if (isRouteErrorStatus) {
            mNaviRouteReportUI.onBackPressed();
            return;
        }

        if (mSensorAdjustLayout!=null && mSensorAdjustLayout.getVisibility()==View.VISIBLE){
            hideSensorAdjustLayout();
            return;
        }

        // The flag is set back to true by a task 3000 ms later, so a slow second press counts as a
        // first press again.
        if (bFirstBackPress) {
            MToast.show(TaskManagerFactory.getTaskManager().getContext(), "再按一次结束本次导航");
            bFirstBackPress = false;
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(3000) {
                @Override
                public void run() {
                    bFirstBackPress = true;
                }
            }, ScheduleConfig.forData());
        } else {
            // 退导航
            exitNavi(false);
        }
    }

    private boolean bFirstBackPress = true;

    @Override
    public int getGuideMaxWordCnt(){
        return 24;
    }


    /**
     * Leaving the route clears the POI guide model, logs the city and index data, and shows the
     * far-away message (type 2) in place of the guide.
     */
    @Override
    public void onRouteFarAway(Message msg) {
        //路线脱离
        WNavigator.getInstance().clearPoiGuideModel();
        try {
            JSONObject params = new JSONObject();
            params.put("cityID", GlobalConfig.getInstance().getLastLocationCityCode());
            params.put("three_idx", IndexReporter.getInstance().serialize());
            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.farAway", params);
        } catch (Exception e) {
        }

        updateGuideStatusUI(2);
    }

    /**
     * Shows the no-road-information message (type 3) in place of the guide.
     */
    @Override
    public void onRoutePlanYawing(Message msg) {
        updateGuideStatusUI(3);
    }

    @Override
    public void onRGSyncOperation(Bundle bundles) {

    }


    @Override
    public void onRoutePlanStart() {
        WNavigator.getInstance().getNaviGuidance().prepareRoutePlan();
    }

    /**
     * Shows the far-away message 2000 ms after a failed route plan, whatever the plan type.
     */
    @Override
    public void onRoutePlanFail(int routePlanType) {
        LooperManager.executeTask(
                Module.ROUTE_BIKE_WALK_MODULE,
                new LooperTask(2000) {
                    @Override
                    public void run() {
                        updateGuideStatusUI(2);
                    }
                }, ScheduleConfig.forData());
    }

    @Override
    public void onRoutePlanCanceled() {
    }


    /**
     * Rebuilds overlays, sets map layer mode 1 and shows the panel. It then refreshes guidance and
     * tells WNavigator a reroute happened. In flag-2 mode the re-route top hint is also scheduled.
     */
    @Override
    public void onRoutePlanSuccess(int type) {
        if (NaviSettings.getInstance().isFlag2Set()) {
            updateTopHint(TopHint.RE_ROUTE, true);
        }
        SwitchableLog.logDebug(TtsModule.TAG, "onRoutePlanSuccess:" + type);

        updateWalkOverlays(1);

        WNavigator.getInstance().getNaviMap().setMapLayerMode(1);


        // In navi mode 4 the guide state machine starts from "Entry" before the panel is shown.
        if (WNavigator.getInstance().getNaviMode() == 4) {
            WNavigator.getInstance().getGuideFSM().setInitialState("Entry");
        }
        initRouteGuideInfo();

        // Only plan type 0 plays the success tip. Other types stay silent.
        if (type == 0) {
            //算路成功播放提示音
            WNavigator.getInstance().getNaviGuidance().playRoutePlanSuccessTip();
        }
        WNavigator.getInstance().getNaviGuidance().refreshGuidance();
        WNavigator.getInstance().onReRoutePlan();
    }

    /**
     * Tells the panel with message code 10. Unlike the other callbacks it does not check mUiPanel
     * for null.
     */
    @Override
    public void onRoutePlanYawingFail() {
        mUiPanel.updateRoutePlanMessage(10);
    }

    /**
     * The state machine hears about a successful yaw replan only while the screen is in the
     * foreground.
     */
    @Override
    public void onRoutePlanYawingSuccess() {
        if (!mIsPaused) {
            // 通知状态机偏航算路完成
            WNavigator.getInstance().getGuideFSM().run("收到偏航算路成功消息");
        }

    }

    //实时定位回调
    @Override
    public void onGpsStatusChange(Message msg) {

        // GPS status callback. arg1 0 replaces the guide with a weak-signal message. Every call,
        // whatever arg1 is, updates the voice view and switches the GPS icon to the error image.
        FileLogger.d("onGpsStatusChange:" + msg.toString());


        if (msg.arg1 == 0 && mActivity != null) {
            if (mFrameLayout != null) {
                ArrayList<String> msgarrary = new ArrayList<>();
                // Flag 4 selects the indoor-positioning wording. Otherwise the satellite wording
                // that asks the user to walk to open ground is used.
                if (NaviSettings.getInstance().isFlag4Set()) {
                    msgarrary.add("室内定位信号弱 ");
                    msgarrary.add("室内导航暂时无法使用");
                } else {
                    msgarrary.add("卫星信号弱 ");
                    msgarrary.add("请步行到开阔地带");
                }

                mFrameLayout.removeAllViews();
                WSegmentBrowseUtil.clean();
                mNormalSingleTextView = new AutoTextView(mActivity, msgarrary, R.drawable.icon_gps_error, 0);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mNormalGuideContainer.getLayoutParams();
                lp.height = DensityUtil.dip2px(mActivity, 95);
                lp.gravity = Gravity.CENTER_VERTICAL;
                mNormalSingleTextView.setLayoutParams(lp);
                mFrameLayout.addView(mNormalSingleTextView);

                //设置引导类型
                updateSingleTextView();
                WSegmentBrowseUtil.setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);

                FootStatistics.getInstance().sendFootEvent("FootNaviPG.gpsWeak");

                //更新提示
                if (NaviSettings.getInstance().isFlag2Set()) {
                    updateTopHint(TopHint.GPS_WEAK, true);
                }
            }

        }
        //更新分段浏览。。。
        updateMultGuideData(2, null);
        // onSimpleGuideInfoUpdate sets the normal satellite icon again on the next real guidance
        // update.
        if (gpsStatus != null) {
            gpsStatus.setImageResource(R.drawable.icon_gps_satellite_error);
        }


    }

    /**
     * Loads the current plan and route index into WalkRouteReportParams and copies out the start,
     * end and via-point data. ready() runs this before setupUI.
     */
    private void initNaviData() {
        WalkPlan index = WNavigator.getInstance().getWalkPlan();
        int routeIndex = WNavigator.getInstance().getRouteIndex();
        WalkRouteReportParams.fillRouteInfo(index, routeIndex);
        mStartInfos = WalkRouteReportParams.getStartInfos();
        mEndInfos = WalkRouteReportParams.getEndInfos();
        viaPoints = WalkRouteReportParams.getPassPoints();
        FileLogger.e("walkui:" + getClass().getSimpleName(), "mStartInfos=" + mStartInfos + ",mEndInfos=" + mEndInfos);
    }

    /**
     * Runs only in navi mode 4 with a uid in the bundle. It builds a compass-sourced route model,
     * replaces the frame content with a new MultiViewGroup and turns compass mode on. The state
     * machine's entry state runs 500 ms later.
     */
    @Override
    public void onCompassInfoUpdate(Bundle bundle) {
        FileLogger.d("onCompassInfoUpdate" + bundle.toString());
        // Keys other than uid are optional, and each missing one leaves the model default.
        if (WNavigator.getInstance().getNaviMode() == 4 && bundle.containsKey("uid")) {
            WSegmentBrowseUtil.setCurUid(bundle.getInt("uid"));
            WRouteMessageModel tModel = new WRouteMessageModel();
            tModel.setUid(bundle.getInt("uid"));
            tModel.setGuideTexts(GuideUtility.getGuideText(bundle, "compass"));
            if (bundle.containsKey("usGuideText")) {
                tModel.setGuideText(bundle.getString("usGuideText"));
            }
            if (bundle.containsKey("maneuverKind")) {
                tModel.setGuideType((Integer) (bundle.get("maneuverKind")));
            }
            if (bundle.containsKey("nParagraphLength")) {
                tModel.setStepLength(bundle.getInt("nParagraphLength"));
            }
            WSegmentBrowseUtil.setCurRouteMessageModel(tModel);
            // The frame is emptied before the MultiViewGroup is added, so the group becomes its
            // only child.
            mFrameLayout.removeAllViews();
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(500) {
                @Override
                public void run() {
                    WNavigator.getInstance().getGuideFSM().runEntryState();
                }
            }, ScheduleConfig.forData());
            WNavigator.getInstance().getNaviGuidance().setCompassMode(true);
            mMultiViewGroup = new MultiViewGroup(mActivity, this);
            mFrameLayout.addView(mMultiViewGroup);
        }
    }

    //实时位置改变回调
    @Override
    public void onSimpleGuideInfoUpdate(Bundle simpleData) {
        // Main guidance update. It handles floor changes and the indoor map, updates facility
        // items on the traffic overlay, and on real updates publishes a route message model and
        // refreshes the top guide, the voice view and the GPS icon. A null bundle returns after
        // the location has been read.
        int nextEnFacilityType;
        int nextEnFacilityIndex;
        boolean isFacilityPassed;
        int nextEnRemainDist;

        int uid;

        LocationManager.LocData data = LocationManager.getInstance().getCurLocation(null);
        Point currentPoint = new Point(data.longitude, data.latitude);

        if (simpleData == null) {
            return;
        }

        // A non-empty floor updates the indoor bar. A missing building name falls back to the
        // engine's current building id.
        if (simpleData.containsKey("floor") && !TextUtils.isEmpty(simpleData.getString("floor"))) {
            final String floor = simpleData.getString("floor");
            String building = null;
            if (!TextUtils.isEmpty(simpleData.getString("building"))) {
                building = simpleData.getString("building");
            } else {
                building = WNavigator.getInstance().getNaviGuidance().getCurrentBuildingId();
            }
            updateArIndoorPoiPopLayout(floor, currentPoint);
            // A floor that differs from mFloor (including the first floor seen, when mFloor is
            // still unset) hides the indoor hint and re-arms it.
            if (!TextUtils.equals(mFloor, floor)) {
                handleFloorChange();
            }
            mFloor = floor;
            mBuilding = building;

            // Only the latest indoor map switch is kept pending. An earlier task that has not run
            // yet is cancelled, so quick updates end with one switch to the newest floor.
            if (mSwitchIndoorTask != null) {
                mSwitchIndoorTask.cancel();
            }
            mSwitchIndoorTask = new LooperTask() {
                @Override
                public void run() {
                    IndoorMapHelper.switchIndoorMap(mFloor, mBuilding, false);
                }
            };
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mSwitchIndoorTask, ScheduleConfig.forData());
        }


        // 处理巡航电子眼信息
        nextEnFacilityType = simpleData.getInt("enFacilityType");
        nextEnFacilityIndex = simpleData.getInt("enFacilityIndex");
        isFacilityPassed = (simpleData.getInt("enFacilityPassed") != 0);
        // Facility items are updated only for walk facility types, and not while the overlay is
        // refreshing. The third argument is false here.
        if (TrafficOverlay.getInstance().facilityTypeIsWalkKind(nextEnFacilityType) &&
                !TrafficOverlay.getInstance().isRefreshing()) {
            TrafficOverlay.getInstance().updateItems(nextEnFacilityIndex, isFacilityPassed, false);
        }

        //路段巡航播报
        int updateType = simpleData.getInt("simpleUpdateType");
        // NO_UPDATE and SKIP_UPDATE leave the guide, voice view and GPS icon untouched.
        if (updateType != RouteGuideConstants.CompassState.NO_UPDATE && updateType != RouteGuideConstants
                .CompassState.SKIP_UPDATE) {
            nextEnRemainDist = simpleData.getInt("nRemainDist");
            int nInnerProgress = simpleData.getInt("nStartDist");
            SimpleGuideModel.buildSimpleGuideData(simpleData, 1, nextEnRemainDist, nInnerProgress);
            if (simpleData.containsKey("uid")) {
                uid = simpleData.getInt("uid");

                if (simpleData.containsKey("usGuideText")) {
                    SwitchableLog.logDebug("hahaha", "guide text:" + simpleData.getString("usGuideText") + "uid:" + uid + "curUid:" + WSegmentBrowseUtil.getCurUid() + "width:" + width);
                }
                // The arrival text is mapped to the final segment id in both the bundle and uid,
                // so addRouteMessageModel takes its fixed final-step branch.
                if (simpleData.containsKey("usGuideText")  && simpleData.getString("usGuideText").equals("到达目的地")) {
                    FileLogger.e(GUIDE_DEBUG, "目的地data" + simpleData.toString() );
                    simpleData.putInt("uid", WSegmentBrowseUtil.getFinalId());
                    uid = WSegmentBrowseUtil.getFinalId();
                }

                // The model is published only for the current uid, when no uid is set (-1), or in
                // REFRESH_GUIDANCE mode. Segment browsing on another uid keeps its model.
                if (uid == WSegmentBrowseUtil.getCurUid() || WSegmentBrowseUtil.getCurUid() == -1 || WSegmentBrowseUtil.getRouteShowMode() == WRouteShowMode.REFRESH_GUIDANCE) {
                    //添加路段浏览数据信息
                    addRouteMessageModel(uid, simpleData);
                    SwitchableLog.logDebug(("++++----"), ("setCurRouteMessageModel:"));
                    if (WSegmentBrowseUtil.getCurRouteRatio() != -1) {
                        // The width is the route ratio times the screen width, so 0.25 on a 1080
                        // px screen gives 270 px. A ratio of -1 keeps the previous width.
                        width = (int) (WSegmentBrowseUtil.getCurRouteRatio() * WSegmentBrowseUtil.mScreenWidth);
                    }

                }
            }

            // Runs for every real update, even without a uid, so the top text stays current.
            initOrUpdateGuideScrollView();
            updateMultGuideData(0, null);
            if (gpsStatus != null) {
                gpsStatus.setImageResource(R.drawable.icon_gps_satellite);
            }

        }
    }

    /**
     * Saves speed and walked distance, rounds calories and real distance to one decimal for the
     * panel, and computes mDistRatio. Any exception is logged, and the ratio is still computed
     * from whatever was read.
     */
    @Override
    public void onSpeedUpdate(Bundle bundle) {
        double addDist = 0;
        float routeDist = 0;
        try {
            mCurSpeed = bundle.getFloat("curSpeed");
            float addDistKm = bundle.getInt("AddDist") / 1000.0f;
            mAddDist = bundle.getInt("AddDist");
            // AddDist is in metres. 1234 becomes 1.234 km, and half-up rounding to one decimal
            // gives 1.2.
            addDist = new BigDecimal(addDistKm).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            routeDist = bundle.getInt("RouteDist") / 1000.0f;
            float calorie = bundle.getFloat("calorie");
            FileLogger.d("walk cal:" + calorie + "or:" + bundle.getFloat("calorie"));
            double calorieValue = new BigDecimal(calorie).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            double realDistance = BigDecimal.valueOf(bundle.getFloat("realDistance")).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (mUiPanel != null) {
                mUiPanel.updateCalorieInfo((int) calorieValue);
                mUiPanel.updateCarbon((int) realDistance);
            }
        } catch (Exception e) {
            FileLogger.d("exception" + e.getMessage());
        }
        // Double division. With RouteDist 0 it gives Infinity, or NaN when AddDist is also 0.
        mDistRatio = addDist / routeDist;
    }


    @Override
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 25 dp converted with the screen density, so density 3 gives 75 px.
     */
    @Override
    public int getCompassX() {
        return (int) (25 * SysOSAPIv2.getInstance().getDensity());
    }

    /**
     * Placed 25 dp below the normal guide frame height.
     */
    @Override
    public int getCompassY() {
        return getGuidanceNormalViewHeight() + ScreenUtil.dpToPx(mActivity, 25);
    }

    public void attachSmallMapContainer(FrameLayout mapContainer) {
    }

    /**
     * Normalises mFloor in place and returns it. An empty floor returns "". A value with no floor
     * code stores and returns "".
     */
    public String getMFloor() {
        if (TextUtils.isEmpty(mFloor)) {
            return "";
        }
        // Takes the first F, B, f or b followed by digits. So "F3" stays "F3", "B2层" becomes "B2",
        // and "L1" becomes "".
        String pattern = "([F]|[B]|[f]|[b])\\d+";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(mFloor);

        if (m.find()) {
            mFloor = m.group(0);
        } else {
            mFloor = "";
        }

        return mFloor;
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
    public void hideIndoorBar() {
        mIndoorBarWrapper.hide();
    }

    @Override
    public boolean isIndoorBarShow() {
        return mIndoorBarWrapper.isBarShow();
    }


    @Override
    public void enableVoice(boolean enable) {
        if (mUiPanel != null) {
            mUiPanel.enableVoice(enable);
        }
    }

    @Override
    public void setOverviewView(boolean show) {
        if (mUiPanel != null) {
            mUiPanel.setOverviewView(show);
        }
    }


    /**
     * Leaves the route report (UGC) screen. It re-enables voice wake-up, clears the error status,
     * shows the guide frame and GPS icon, switches the panel back, hides the active-call view,
     * destroys the report UI, and posts a PageStyleEvent so the page style is applied again.
     */
    @Override
    public void switchFromUgcToNormalMode() {
        VoiceWakeUpManager.getInstance().setEnable(true);

        isRouteErrorStatus = false;


        WNavigator.getInstance().hideCompass();

        if (mFrameLayout != null && gpsStatus != null) {
            mFrameLayout.setVisibility(View.VISIBLE);
            gpsStatus.setVisibility(View.VISIBLE);

        }

        if (mUiPanel != null) {
            mUiPanel.switchToUgcMode(false);
        }

        if (mRootView != null) {
            View view = mRootView.findViewById(R.id.layout_report_active_call_view);
            view.setVisibility(View.GONE);
        }

        if (mNaviRouteReportUI != null) {
            mNaviRouteReportUI.destroy();
            mNaviRouteReportUI = null;
        }


        BMEventBus.getInstance().post(new PageStyleEvent());

    }

    /**
     * Switches between AR (flag 2) and normal (flag 1) presentation. It records stay time, updates
     * overlays for the mode, then sets page style, layout and camera. With neither flag set, only
     * the voice view, stay-time and mode steps run.
     */
    @Override
    public void switchQuareToMode(int mode, boolean withAnim) {
        mVoiceFullView.refreshVoiceView();
        mUiMode = mode;
        // Runs before the layout change, so the stay time is measured for the mode being left.
        handleStayTimeStatics(mode, withAnim);
        switchWalkOverlayMode(mode, withAnim);
        if (NaviSettings.getInstance().isFlag2Set()) {
            if (withAnim) {
                if (NightModeChecker.isNightMode()) {
                    updateTopHint(TopHint.NIGHT_SAFE, true);
                }
                // Only an animated switch counts as a manual AR entry. It also shows the
                // night-safety hint when the night check is true.
                setEnter6DofArManual(1);
            }
            if (mTipHideTask != null) {
                mTipHideTask.cancel();
            }
            // The guide frame and GPS icon are INVISIBLE rather than GONE in AR mode.
            mFrameLayout.setVisibility(View.INVISIBLE);
            gpsStatus.setVisibility(View.INVISIBLE);
            // Records that the first AR entry has happened.
            WNavigator.getInstance().getPreference().putBoolean("QUARETO_FIRST_AR", false);
            Page.PageStyle style = Page.PageStyle.BLACK;
            setPageStyle(style);
            StatusBarUtil.applyStatusBar(true, TaskManagerFactory.getTaskManager().getContainerActivity(), StatusBarUtil.getFallbackBackgroundColor(true), style);
            switchUIByMode(mode, withAnim);
            WSegmentBrowseUtil.setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);
            WNavigator.getInstance().getNaviGuidance().locate3DCar();
            hasEnterAr = true;
            final GeoPoint carPt = WNavigator.getInstance().getNaviGuidance().getCarPoint();
            MapStatus status = WNavigator.getInstance().getNaviMap().getMapStatusCache();
            // The map centres on the car at level 26 at once. 300 ms later the latest status is
            // set again with the y offset.
            if (status != null) {
                status.centerPtX = carPt.getLongitudeE6();
                status.centerPtY = carPt.getLatitudeE6();
                status.level = 26.0f;
                WNavigator.getInstance().getNaviMap().animateMapStatus(status, 0);
            }
            // Delayed so the first animation has started. It repeats the centre and level on the
            // current status, adds the offset, then leaves compass mode, sets route view mode 0
            // and hides the traffic overlay and indoor map.
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(300) {
                @Override
                public void run() {
                    MapStatus latestStatus = WNavigator.getInstance().getNaviMap().getCurrentMapStatus();
                    if (latestStatus != null && carPt != null) {
                        latestStatus.xOffset = 0.0f;
                        MapStatus.WinRound winRound = latestStatus.winRound;
                        // shift the car 20% of the window height downwards
                        latestStatus.yOffset = (long) (0 - Math.abs(winRound.bottom - winRound.top) * 2 / 10);
                        latestStatus.centerPtX = carPt.getLongitudeE6();
                        latestStatus.centerPtY = carPt.getLatitudeE6();
                        latestStatus.level = 26.0f;
                        WNavigator.getInstance().getNaviMap().setMapStatus(latestStatus);
                        WNavigator.getInstance().showUiLog("WalkUIControllerNDof setMapStatus");
                    }
                    WNavigator.getInstance().getNaviGuidance().setCompassMode(false);
                    WNavigator.getInstance().getNaviGuidance().setRouteViewMode(0);
                    TrafficOverlay.getInstance().hide();
                    IndoorMapHelper.setIndoorMapVisible(false);
                }
            }, ScheduleConfig.forData());
        } else if (NaviSettings.getInstance().isFlag1Set()) {
            // Normal mode clears the manual AR state only for animated switches, shows the guide
            // frame, cancels the AR hint and shows the indoor map again.
            if (withAnim) {
                setEnter6DofArManual(0);
            }
            mFrameLayout.setVisibility(View.VISIBLE);
            if (mArHintTask != null) {
                mArHintTask.cancel();
            }
            Page.PageStyle style = Page.PageStyle.WHITE;
            setPageStyle(style);
            StatusBarUtil.applyStatusBar(true, TaskManagerFactory.getTaskManager().getContainerActivity(), StatusBarUtil.getFallbackBackgroundColor(true), style);
            switchUIByMode(mode, withAnim);
            IndoorMapHelper.setIndoorMapVisible(true);
        }
    }

    /**
     * Flag 1 shows the indoor, traffic and walk POI overlays. Flag 2 hides traffic and POI
     * overlays, 200 ms later for an animated switch.
     */
    public void switchWalkOverlayMode(int mode, boolean withAnim) {
        if (NaviSettings.getInstance().isFlag1Set()) {
            IndoorOverlay.getInstance().show();
            TrafficOverlay.getInstance().show();
            WalkPoiOverlay.getInstance().show();
        } else if (NaviSettings.getInstance().isFlag2Set()) {
            if (withAnim) {
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(200) {
                    @Override
                    public void run() {
                        TrafficOverlay.getInstance().hide();
                        WalkPoiOverlay.getInstance().hide();
                    }
                }, ScheduleConfig.forData());
            } else {
                TrafficOverlay.getInstance().hide();
                WalkPoiOverlay.getInstance().hide();
            }
        }
    }

    /**
     * Saves remaining time and distance in RouteRemainInfo, then shows and fills the two labels
     * and hides the go-on text. It needs setupUI to have created the panel.
     */
    public void updateRemainInfo(int distance, int time) {
        RouteRemainInfo.getInstance().update(time, distance);
        if (mUiPanel != null && mUiPanel.getNormalRemainTv() != null) {
            mUiPanel.getNormalRemainTv().setVisibility(View.VISIBLE);
            mUiPanel.getNormalTimeTv().setVisibility(View.VISIBLE);
            mUiPanel.getBarTextGoOn().setVisibility(View.INVISIBLE);
            mUiPanel.getNormalRemainTv().setText("剩余" + RouteRemainInfo.getInstance().getTimeText());
            mUiPanel.getNormalTimeTv().setText("还需" + RouteRemainInfo.getInstance().getDistanceText());
        }

    }

    /**
     * Value 1 sets state 1 and schedules state 2 in 3000 ms, replacing any pending change. Value 0
     * sets 0 at once but leaves a pending change to 2 scheduled. Other values are ignored.
     */
    public void setEnter6DofArManual(int hasEnter) {
        if (hasEnter == 1) {
            hasEnter6DofArManual = hasEnter;
            if (looperTask != null) {
                looperTask.cancel();
            }
            looperTask = new LooperTask(3000) {
                @Override
                public void run() {
                    hasEnter6DofArManual = 2;
                }
            };
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, looperTask, ScheduleConfig.forData());
        } else if (hasEnter == 0) {
            hasEnter6DofArManual = hasEnter;
        }
    }

    /**
     * Logs the voice change-end event, then runs a one-box search for the spoken place around the
     * current location, map bound, zoom and city. A POI result with a non-zero distance is stored
     * in poiContent and turned into a reroute prompt. Other results stay silent or play the
     * not-found text.
     */
    @Override
    public void searchPoiFirst(final String voice, final String text, final String speechid) {
        try {

            JSONObject params = new JSONObject();
            if (NaviSettings.getInstance().isFlag1Set()) {
                params.put("mode", "normal");
            } else if (NaviSettings.getInstance().isFlag2Set()) {
                params.put("mode", "ar");
            }
            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceChangeEnd", params);
        } catch (Exception e) {

        }
        SwitchableLog.logDebug("******", "searchPoiFirst:" + voice);
        MapBound mapBound = MapInfoProvider.getMapInfo().getMapBound();
        int zoom = (int) MapInfoProvider.getMapInfo().getMapLevel();
        Point point = RouteUtil.getLocPoint();
        int cityId = GlobalConfig.getInstance().getLastLocationCityCode();
        final String cityIdStr = String.valueOf(cityId);
        Map<String, Object> requestOptions = new HashMap<>();
        requestOptions.put("voice_query", text);
        requestOptions.put("speechid", speechid);
        requestOptions.put("mapvoice", 1);
        requestOptions.put("isNavi", 1);
        requestOptions.put("connectedBluetooth", VoiceSdkHelper.isBluetoothConnected() ? 1 : 0);
        requestOptions.put("currentPosture", AimeManager.getInstance().getCurrentPosture());

        OneSearchWrapper oneSearchWrapper = new OneSearchWrapper(voice, cityIdStr, 0, mapBound, zoom, point, requestOptions);
        SearchControl.searchRequest(oneSearchWrapper, new SearchResponse() {
            @Override
            public void onSearchComplete(SearchResponseResult searchResponseResult) {
                int i = 0;
                if (searchResponseResult != null) {
                    i = searchResponseResult.getResultType();
                }
                // Only result types 11, 12 and 21 are read as POI results. Other types and a null
                // result produce no speech at all.
                if (i == 11 || i == 12 || i == 21) {
                    PoiResult sResolveResult = (PoiResult) SearchResolver.getInstance().querySearchResultCache(1).messageLite;
                    if (sResolveResult.getContentsList().size() > 0) {
                        poiContent = sResolveResult.getContentsList().get(0);

                        // A distance string of "0" is treated as not found and plays the not-found
                        // text.
                        if ("0".equals(poiContent.getDistance())) {
                            VoiceTTSPlayer.getInstance().playText("抱歉，没有找到" + voice);

                        } else {

                            // Asks by TTS whether to reroute and keeps voice input open for the
                            // answer. changeEndReRoute later uses the stored poiContent.
                            VoiceIntentResponse response = new VoiceIntentResponse.Builder()
                                    .setDisplayString(null)
                                    .setErrorMsg(null)
                                    .setNeedVoiceInput(true)
                                    .setDisplayString(null)
                                    .setSuccess(true)
                                    .setTtsString("已为您找到" + voice + "距您" + poiContent.getDistance() + "是否重新规划路线？")
                                    .setUploadInfo(infoToUpload())
                                    .setExtraInfo(null)
                                    .setNeedTts(false)
                                    .setKeepOpen(false)
                                    .build();


                            VoiceController.getInstance().onIntentResponse(response);
                            try {
                                JSONObject params = new JSONObject();
                                if (NaviSettings.getInstance().isFlag1Set()) {
                                    params.put("mode", "normal");
                                } else if (NaviSettings.getInstance().isFlag2Set()) {
                                    params.put("mode", "ar");
                                }
                                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceChangeEndConfirm", params);
                            } catch (Exception e) {

                            }
                        }


                    }
                }

            }

            // Search errors play the not-found text.
            @Override
            public void onSearchError(SearchError searchError) {
                VoiceTTSPlayer.getInstance().playText("抱歉，没有找到" + voice);
            }
        });

    }


    @Override
    public void onArriveDestNear(Message msg) {

    }

    @Override
    public void showUiLog(String log) {

    }

    /**
     * Returns null when there is no root view.
     */
    @Override
    public RelativeLayout getScenceFartherView() {
        if (mRootView == null) {
            return null;
        }
        return (RelativeLayout) mRootView.findViewById(R.id.scence_fst_pg);
    }

    public ImageView getXiaoDuEntry() {
        return mArXiaoduEntry;
    }

    public class NDOF {
        public static final int THREE_DOF = 0;
        public static final int SIX_DOF = 1;
        public static final int NONE = -1;
    }

    /**
     * Returns NONE (-1), which matches neither 0 nor 1 in the statistics prefix choices.
     * updateWalkOverlays also passes it to applyRoutePlan.
     */
    public int getNDofType(){

        return NDOF.NONE;
    }

    public ArNpcUiWrapper getArNpcUiWrapper(){

        return null;
    }


    /**
     * Shadow value 1 sets a white page and status bar and 0 sets black. Other values change
     * nothing. Finishing the report posts a PageStyleEvent.
     */
    public class MyRouteReportUIShadowChangeListener implements RouteReportPanelView.RouteReportListener {

        @Override
        public void onShadowChange(int isShadow) {
            if (isShadow == 1) {
                setPageStyle(Page.PageStyle.WHITE);
                StatusBarUtil.applyStatusBar(true, TaskManagerFactory.getTaskManager().getContainerActivity(), StatusBarUtil.getFallbackBackgroundColor(true), Page.PageStyle.WHITE);
            } else if (isShadow == 0) {
                setPageStyle(Page.PageStyle.BLACK);
                StatusBarUtil.applyStatusBar(true, TaskManagerFactory.getTaskManager().getContainerActivity(), StatusBarUtil.getFallbackBackgroundColor(true), Page.PageStyle.BLACK);

            }

        }

        @Override
        public void onRouteReportUiFinnish() {
            BMEventBus.getInstance().post(new PageStyleEvent());
        }
    }

    /**
     * The frame's measured height, which Android reports as 0 before layout. It falls back to 50
     * when the frame does not exist yet.
     */
    @Override
    public int getTopUIHeight() {
        if (mFrameLayout != null) {
            return mFrameLayout.getHeight();
        }
        return 50;
    }

    /**
     * One 2.9th of the screen height, capped at MAX_NORMAL_GUIDE_DP. A 2340 px screen gives 806 px
     * unless the cap is lower.
     */
    private int getGuidanceNormalViewHeight() {
        int x = (int) (((double) ScreenUtil.getScreenHeight(mActivity)) / 2.9);
        int max = ScreenUtil.dpToPx(mActivity, ScreenUtil.MAX_NORMAL_GUIDE_DP);
        return (x > max) ? max : x;
    }

    /**
     * One 2.7th of the screen height, capped at MAX_AR_GUIDE_DP, minus the status bar. 2340 px
     * gives 866 px, or 786 px after an 80 px status bar.
     */
    private int getGuidanceArViewHeight() {
        int x = (int) (((double) ScreenUtil.getScreenHeight(mActivity)) / 2.7);
        int max = ScreenUtil.dpToPx(mActivity, ScreenUtil.MAX_AR_GUIDE_DP);

        return ((x > max) ? max : x) - getStatusBarHeight(mActivity);
    }

    /**
     * Reads the platform status_bar_height dimension. It returns 0 for a null context or when the
     * resource is missing.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Replaces any pending locate task with one delayed by paramInt ms. It runs the return-to-car
     * event only if the engine still needs the car located.
     */
    @Override
    public void autoLocCar(int paramInt) {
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
        mLocCarTask.setDelay(paramInt);
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                this.mLocCarTask,
                ScheduleConfig.forData());
    }

    /**
     * Replaces any pending 3D car locate with one delayed by paramInt ms. The task locates the
     * car, runs the 3D heading-up event and sets REFRESH_GUIDANCE so normal guidance is rebuilt.
     * The scroll listener reschedules it with 10000 ms.
     */
    public void autoLoc3DCar(int paramInt) {
        if (mLoc3DCarTask != null) {
            mLoc3DCarTask.cancel();
        }
        mLoc3DCarTask = new LooperTask() {
            @Override
            public void run() {
                WNavigator.getInstance().getNaviGuidance().locate3DCar();
                WNavigator.getInstance().getGuideFSM().run("[3D车头向上]按钮点击");
                WSegmentBrowseUtil.setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);
            }
        };
        mLoc3DCarTask.setDelay(paramInt);
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, this.mLoc3DCarTask, ScheduleConfig.forData());
    }


    @Override
    public void cancelLocCar() {
        if (mLocCarTask != null) {
            mLocCarTask.cancel();
        }
    }


    public void cancelLoc3DCar() {
        if (mLoc3DCarTask != null) {
            mLoc3DCarTask.cancel();
        }
    }

    @Override
    public UIPanel getUIPanel() {
        return mUiPanel;
    }



    /**
     * Reroutes to the POI stored by searchPoiFirst. It does nothing when no search has stored one.
     * Building, floor and name are copied only when the POI has them.
     */
    @Override
    public void changeEndReRoute() {

        if (poiContent != null) {
            Point endPt = CoordinateUtilEx.getGeoPointFromString((this.poiContent.getGeo()));
            final PlanNodeInfo destNode = new PlanNodeInfo();


            if (poiContent.hasIndoorParentUid()) {
                destNode.buildingId = poiContent.getIndoorParentUid();
            }
            if (poiContent.hasIndoorFloor()) {
                destNode.floorId = poiContent.getIndoorFloor();
            }

            if (poiContent.hasName()) {
                destNode.keyword = poiContent.getName();
            }
            destNode.pt = endPt;

            // The first argument is true. On success the remaining info is updated, the listener
            // receives event 3 with the new node and the reroute confirmation is spoken. Failure
            // only logs a statistic.
            WalkRoutePlanner.getInstance().reRoute(true, destNode, new WalkRoutePlanner.RoutePlanCallback() {
                @Override
                public void onFail() {
                    try {
                        JSONObject params = new JSONObject();
                        if (NaviSettings.getInstance().isFlag1Set()) {
                            params.put("mode", "normal");
                        } else if (NaviSettings.getInstance().isFlag2Set()) {
                            params.put("mode", "ar");
                        }
                        FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceChangeEndFail", params);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onSuccess(int totaldist, int totaltime) {

                    updateRemainInfo(totaldist, totaltime);

                    if (WNavigator.getInstance().getNavigatorListener() != null) {

                        WNavigator.getInstance().getNavigatorListener().onInvoke(3, destNode);

                    }

                    VoiceTTSPlayer.getInstance().playText("已经为您重新规划路线");

                    try {
                        JSONObject params = new JSONObject();
                        if (NaviSettings.getInstance().isFlag1Set()) {
                            params.put("mode", "normal");
                        } else if (NaviSettings.getInstance().isFlag2Set()) {
                            params.put("mode", "ar");
                        }
                        FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.voiceChangeEndSuc", params);
                    } catch (Exception e) {

                    }
                }
            });
        }

    }

    /**
     * Setup order: device info, route report data, views, then listeners, so callbacks never run
     * before the views they change exist. It always returns true.
     */
    @Override
    public boolean ready() {
        //添加设备信息收集
        DeviceUtils.logDeviceInfo();
        initNaviData();
        setupUI();
        registerGuiderInfo();
        return true;
    }


    /**
     * Stops the sensor only. Views and listeners are left to release().
     */
    @Override
    public void destoryView() {
        WNavigator.getInstance().stopSensor();

    }

    /**
     * After a reroute it rebuilds overlay items from one freshly fetched node bundle, updates
     * report data, tells the panel with code 4 and refreshes the QuareTo info. The same bundle
     * feeds updateViaPop and updateNaviData, so both see the same nodes.
     */
    @Override
    public void onReRouteComplete(Message msg) {
        FootStatistics.getInstance().sendFootEvent("FootNaviPG.reRoute");

        if (!mIsPaused) {
            WNavigator.getInstance().getGuideFSM().run("收到偏航算路成功消息");
        }

        if (modelArrayList != null) {
            modelArrayList.clear();
        }


        Bundle viaPopModel = new Bundle();
        WNavigator.getInstance().getNaviGuidance().getRouteNodeInfo(viaPopModel);
        updateViaPop(viaPopModel);
        updateTrafficPop();
        updateConnectPop();
        // Runs after updateViaPop and adds one more start entry to mStartInfos for the new route.
        updateNaviData(viaPopModel);
        mUiPanel.updateRoutePlanMessage(4);
        String naviinfo = FootPDRParamUtil.getInstance().getQuareToInfoByBundle(2);
        LocationManager.getInstance().updateQuareToInfo(naviinfo);
    }

    @Override
    public void onStreetViewUpdate(byte[] bundle) {

    }


    /**
     * Exits as completed after 2000 ms. A later call replaces a pending exit, so only one exit
     * runs.
     */
    public void arriveDestAutoDelayExit() {
        WNavigator.getInstance().showUiLog("arriveDestAutoDelayExit");
        if (mArriveDestExitTask != null) {
            mArriveDestExitTask.cancel();
        }
        mArriveDestExitTask = new LooperTask(2000) {
            @Override
            public void run() {
                exitNavi(true);
            }
        };

        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mArriveDestExitTask, ScheduleConfig.forData());
    }

    LooperTask mArriveDestExitTask;

    /**
     * In indoor-outdoor navigation the final end is the real arrival, so the arrival view and
     * delayed exit start here.
     */
    @Override
    public void onFinalEnd(Message msg) {
        if (WNavigator.getInstance().getNaviGuidance().isIndoorOutdoorNavi()) {
            WNavigator.getInstance().showUiLog("onFinalEnd");
            showArriveDestView();
            arriveDestAutoDelayExit();
        }
    }

    /**
     * In indoor-outdoor navigation arrival switches to indoor mode. With VPS disabled the indoor
     * mode is told to judge by Wi-Fi or Bluetooth first. Otherwise arrival ends navigation after
     * the delay.
     */
    @Override
    public void onArriveDest(Message msg) {

        if (WNavigator.getInstance().getNaviGuidance().isIndoorOutdoorNavi()) {
            if (WNavigator.getInstance().getVpsFlag().vpsEnabled) {
                SwitchableLog.logDebug("test", "室外--》室内");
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
     * In indoor-outdoor navigation the end of the indoor part switches app and engine back with
     * false. Other navigations ignore it.
     */
    @Override
    public void onIndoorEnd(Message msg) {
        if (WNavigator.getInstance().getNaviGuidance().isIndoorOutdoorNavi()) {
            WNavigator.getInstance().switchBothAppAndEngine(false);
            WNavigator.getInstance().showUiLog("室内->室外");
        }

    }

    /**
     * May show the AR entry tip. Only in flag-1 mode, before any AR entry or far-away message, and
     * only when the helper accepts the panel state.
     */
    @Override
    public void onMatchRouteInfo(Bundle param) {
        SwitchableLog.logDebug("xxhh", "onMatchRouteInfo" + param.toString());
        int status = param.getInt("status");

        if (!NaviSettings.getInstance().isFlag1Set()
                || hasEnterAr || hasFaraway) {
            return;
        }
        if (!WalkUIControllerHelper.getInstance().isMatchRouteInfoPass(mUiPanel)){
            return;
        }

        if (status == 4) {

            // Whole seconds since setupUI. The cast applies to the millisecond difference, so
            // 16500 ms gives 16.
            int now = (int) (System.currentTimeMillis() - mEnterNavTime) / 1000;

            int addDist = param.getInt("addDist");

            // Status 4 with addDist under 3, more than 15 s after entry, shows the tip once and
            // hides it after 8000 ms.
            if (addDist < 3) {
                //未显示过并且进入导航超过15s
                if (mUiPanel != null && !hasShowEntryTip && now > 15) {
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
                    LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mTipHideTask, ScheduleConfig.forData());
                }
            }


        }

    }


    /**
     * Only the REMAIN_INFO update type carries totals. Other types are ignored.
     */
    @Override
    public void onRemainInfoUpdate(Bundle param) {

        int type = param.getInt("updatetype");
        if (type == RouteGuideConstants.CompassState.REMAIN_INFO) {
            int remainDist = param.getInt("totaldist");
            int remainTime = param.getInt("totaltime");
            updateRemainInfo(remainDist, remainTime);
        }
    }

    /**
     * Each GPS service report repeats the dialog check, which does nothing while paused.
     */
    @Override
    public void onGpsServiceProcess(int code) {
        //此处为GPS开启检测
        checkShowGpsDialog();
    }

    /**
     * Pending locate tasks, kept so that a new schedule or cancelLocCar and cancelLoc3DCar can
     * stop them.
     */
    private LooperTask mLocCarTask;
    private LooperTask mLoc3DCarTask;

    /**
     * Pending indoor map switch, replaced on each floor report in onSimpleGuideInfoUpdate.
     */
    private LooperTask mSwitchIndoorTask;

}
