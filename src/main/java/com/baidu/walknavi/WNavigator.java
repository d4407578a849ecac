package com.baidu.walknavi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import ar.ArModule;
import com.baidu.bikenavi.tts.BikeTtsModule;
import com.baidu.bikenavi.ui.BikeUiController;
import com.baidu.entity.pb.IndoorNavi;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.tts.MapTTSPlayer;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.walknavi.adapter.WNaviSwitcher;
import com.baidu.walknavi.constant.RGCacheStatus;
import com.baidu.walknavi.enginemgr.IWEngineInitListener;
import com.baidu.walknavi.enginemgr.WNaviEngineManager;
import com.baidu.walknavi.fsm.WGuideFSM;
import com.baidu.walknavi.jninative.tts.WNaviTTSPlayer;
import com.baidu.quareto.npc.BaseArPopWinModel;
import com.baidu.quareto.npc.BaseNpcOperateModel;
import com.baidu.quareto.npc.NpcSDKManager;
import com.baidu.walknavi.tts.WalkTTSPlayer;
import com.baidu.quareto.ui.BaseWalkUIController;
import com.baidu.walknavi.ui.LightWalkUIController;
import com.baidu.walknavi.ui.WalkUIController;
import com.baidu.walknavi.ui.WalkUIControllerNDof;
import com.baidu.walknavi.ui.WalkUIControllerV2;
import com.baidu.walknavi.ui.model.WNavConfig;
import com.baidu.walknavi.ui.subui.ISubUiListener;
import com.baidu.quareto.widget.WNaviDialog;
import com.baidu.quareto.widget.WNaviDialogNew;
import com.baidu.walknavi.widget.wrapper.ArBottomBarWrapper;
import com.baidu.quareto.widget.wrapper.ArNpcUiWrapper;
import com.baidu.wnplatform.guidance.NaviGuidance;
import com.baidu.wnplatform.location.GpsLocationModule;
import com.baidu.wnplatform.location.LocationTraceRecorder;
import com.baidu.wnplatform.model.CollapsibleBubbleView;
import com.baidu.wnplatform.model.DataModelManager;
import com.baidu.wnplatform.model.LocationInfo;
import com.baidu.wnplatform.operate.model.BikeOperateModel;
import com.baidu.wnplatform.operate.model.OperateModel;
import com.baidu.wnplatform.operate.model.OperateActivityModel;
import com.baidu.wnplatform.overlay.PoiGuideOverlay;
import com.baidu.wnplatform.poi.PoiGuideInfo;
import com.baidu.wnplatform.poi.PoiUploadBuilder;
import com.baidu.wnplatform.routeguider.WalkGuideModule;
import com.baidu.wnplatform.routeplan.RoutePlanListener;
import com.baidu.wnplatform.routeplan.WalkRouteModule;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.track.TrackManager;
import com.baidu.wnplatform.tts.TtsModule;
import com.baidu.wnplatform.tts.TtsEngine;
import com.baidu.wnplatform.ui.NaviUiModule;
import com.baidu.wnplatform.util.BluetoothMonitorReceiver;
import com.baidu.wnplatform.util.IndoorMapHelper;
import com.baidu.wnplatform.util.NavFlags;
import com.baidu.wnplatform.util.PoiGuideManager;
import com.baidu.wnplatform.util.RouteDataHolder;
import com.baidu.wnplatform.util.RouteRemainInfo;
import com.baidu.wnplatform.util.WalkPreferences;
import com.baidu.wnplatform.walkmap.WalkMapController;
import geocode.ReverseGeocodeCallback;
import guide.IconBubbleView;
import guide.IconBubbleViewImpl;
import guide.WalkGuideListener;
import map.location.LocationResult;
import util.log.FileLogger;
import app.sensor3.HeadingSensor;
import app.sensor3.SensorNavModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ISubUiListener so that the UI controller, which resume() hands this instance to, can
 * report the exit dialog result through onExitDialogConfirm.
 */
public class WNavigator implements ISubUiListener {

    /**
     * Created lazily by getEngineMgr or initEngine. release() never clears it, so the engine
     * outlives a navigation session; unInitEngine releases it but leaves the reference in place.
     */
    private WNaviEngineManager mEngineMgr = null;

    private WalkRouteModule mRoutePlaner = null;

    /**
     * Built on demand by getNaviGuidance, which also calls checkInit on every access; nearly every
     * forwarding method in this class reaches the engine through that getter.
     */
    private NaviGuidance mNaviGuidance = null;

    private WalkGuideModule mRouteGuider = null;

    private WGuideFSM mGuideFSM = null;

    private WalkMapController mNaviMap = null;

    /**
     * Not built here; it arrives through setWNaviSwitcher, and release() releases it and drops the
     * reference.
     */
    private WNaviSwitcher mNaviSwitcher = null;

    private WalkPreferences mPreference = null;

    /**
     * Not lazily created: only initTTSPlayer, called from initWorkMode, assigns it according to
     * the mode. It stays null before that or when neither mode is active, and release() leaves it
     * in place for the next session.
     */
    private TtsModule mTTSPlayer = null;

    /**
     * getSensorManager fills this with a HeadingSensor; resume() starts it with the UI handler,
     * stopSensor stops it without dropping it, and release() drops it.
     */
    private SensorNavModule mSensorManager = null;

    private GpsLocationModule mLocationManager = null;

    private DataModelManager mDataModelMgr = null;

    /**
     * Built once inside ready() when null, with the class chosen from the mode, the bundle and
     * shouldLaunchNewAr; release() detaches this instance as its sub-UI listener before releasing
     * it.
     */
    private NaviUiModule mBaseUiController = null;

    private TrackManager mTrackManager = null;

    private ArModule mArModule = null;

    /**
     * Built with whichever Activity first reaches getWalkGuideInfo; later activities are ignored
     * until release() drops it.
     */
    private IconBubbleView mWalkGuideInfo = null;

    private ReverseGeocodeCallback mReverseGeocodeSearch = null;

    private IWNavigatorListener mNavigatorListener = null;

    /**
     * Caps the background announcement at one per session; release() sets it back to zero.
     */
    private int mSpeakBackgrounCount = 0;

    /**
     * Holds one of the RUNSTATUS_* constants; their numeric order lets startNav reject a call with
     * a single less-than test.
     */
    private int mRunStatus = RUNSTATUS_QUIT;
    private MapStatus mMapstatus;
    private AudioManager mAudioManager;
    private Context mContext;
    private boolean carbonSwitch = true; //碳排放总开关
    /**
     * Set when a call is detected, so dispatchPhoneState resumes speech only if it paused speech
     * itself.
     */
    private boolean isTelCommingIn = false;
    private String mAccountManagerBduss;
    /**
     * True from the start of ready() until release(), even if ready() returns false.
     */
    private boolean naviOn = false;
    private int naviMode;
    private OperateActivityModel mWalkmodel;
    private BaseArPopWinModel mArPopWinModel;
    private boolean arSwitch = true;
    /**
     * Final and edited in place: setWalkNpcOperateInfo replaces its contents, and
     * getWalkNpcOperateInfo hands out this same live list.
     */
    private final ArrayList<BaseNpcOperateModel> mNpcOperateModelArrayList = new ArrayList<>();
    private WalkPlan mWalkPlan;// 步导导航静态数据，包含室内数据
    /**
     * release() sets this to null, so getWalkOperateInnerModelList returns null after quit until
     * setWalkOperateInfo runs again.
     */
    private ArrayList<OperateModel> mWalkInnerModelArrayList = new ArrayList<>();
    /**
     * Degrees filled by calGeoNorthDeclination; stays 0 until that finds a location.
     */
    private float mDeclination = 0;
    private int mPageStatus;
    /**
     * Read by ready() in default mode to choose the controller: 1 gives WalkUIControllerV2, 2 or 3
     * gives WalkUIControllerNDof, any other value gives WalkUIController; it must be set before
     * ready() builds the controller.
     */
    private int shouldLaunchNewAr = 0;
    /**
     * release() sets this to null, so callers of getRemainInfoBundle after quit receive null until
     * a new bundle is set.
     */
    private Bundle remainInfoBundle = new Bundle();
    /**
     * Registered on the application context only after the user accepts the Bluetooth prompt;
     * quit() unregisters it through the context stored next to it, so both fields are set and
     * cleared together.
     */
    private BluetoothMonitorReceiver bluetoothMonitorReceiver;
    private Context bluetoothReceiverContext;
    private WNaviDialog mIndoorWifiDialog;
    /**
     * Guards setIndoorModeJudgeWifiOrBluetooth so the Wi-Fi or Bluetooth check runs at most once
     * per session; only quit() clears it, not a cancel in the dialog.
     */
    private boolean isCheckingIndoorWifiOrBluetooth = false;
    private int routeIndex = 0;
    /**
     * First write wins: updatePoiGuideModel fills it only while it is null; clearPoiGuideModel and
     * release() empty it again.
     */
    private PoiGuideInfo poiGuideModel;
    private double walkFactor = 361.47;
    private double cycleFactor = 303.06;
    private String formula = "";
    private boolean switchForPDR = false;
    private Bundle pdrBundle = null;
    private boolean turningSwitch = false;
    private boolean yawSwitch = false;
    private BikeOperateModel mBikeModel;
    /**
     * invokeScenceView does nothing while this is null; release() sets it to null.
     */
    private RelativeLayout fartherView = null;
    private BasePage sceneryDetailPage;
    /**
     * Holds an AudioManager.OnModeChangedListener on API 31 and above, or an
     * OnAudioFocusChangeListener below, so register and unregister test its type before casting.
     */
    private Object mCallingListener;
    /**
     * Read and written only inside methods synchronized on this instance, and volatile so any
     * thread sees the latest value.
     */
    private volatile boolean isCallingStateListenerRegister = false;

    public static int OFF = 0;
    public static int ON = 1;
    public static int PARTON = 2;
    public Bundle mWalkDirectionStrategyConfigBundle;
    private WNaviDialogNew m6DofARDialog;
    /**
     * Both operate statuses start at -1 until a setter runs.
     */
    private int mOperateStatus = -1;
    private int mPofengOperateStatus = -1;
    /**
     * Created on first getVpsFlag call; when its enabled field is true, setInitalGPS sends no
     * recorded samples.
     */
    private CollapsibleBubbleView vpsFlag;
    private Point startPoint;// 起点
    /**
     * When set before ready(), its point, direction and accuracy become the engine start location.
     */
    private LocationInfo locPoint;
    /**
     * Passes both bundles straight to the guidance engine, which getNaviGuidance creates and
     * init-checks if needed.
     */
    public void getNormalWalkSignDes(Bundle routeInfo,
                                     Bundle parselogResult) {
        getNaviGuidance().getNormalWalkSignDes(routeInfo, parselogResult);
    }

    public float getGeoNorthDeclination() {
        return mDeclination;
    }


    public OperateActivityModel getWalkOperateModel() {
        return mWalkmodel;
    }

    public void setWalkOperateInfo(OperateActivityModel currentModel,
                                   ArrayList<OperateModel> modelArrayList) {
        this.mWalkmodel = currentModel;
        this.mWalkInnerModelArrayList = modelArrayList;
    }

    /**
     * Works only while the status is not quit. Every phone-info entry except the keys glr and glv
     * is stringified into one JSON object, so an int 5 under key x becomes "x":"5"; any exception
     * while building or sending is logged and nothing is sent.
     */
    public void updateQuareToNetStatistics() {
        if (isRunning()) {
            Bundle bundle = SysOSAPIv2.getInstance().getPhoneInfoBundle();
            Set<String> keys = bundle.keySet();
            if (keys == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                for (String key : keys) {
                    if (TextUtils.equals(key, "glr")
                            || TextUtils.equals(key, "glv")) {
                        continue;
                    }
                    jsonObject.put(key,
                            String.valueOf(bundle.get(key)));
                }
                getInstance().getNaviGuidance()
                        .updateNetStatistics(jsonObject.toString());
            } catch (Exception e) {
                FileLogger.logDebugMessage(
                        e.getMessage());
            }
        }
    }

    /**
     * Returns the engine's result unchanged.
     */
    public int uploadOperationntegral(long pid, int type, String text,
                                      Bundle bundle) {
        return getNaviGuidance().uploadOperationIntegral(pid, type, text,
                bundle);
    }

    public void setPhoneConfig(Bundle bundle) {
        getNaviGuidance().setPhoneConfig(bundle);
    }

    /**
     * Speaks only while running and only on the first call of a session, because the counter is
     * raised before playing and reset just in release().
     */
    public void speakBackgroundVoice() {
        if (mRunStatus == RUNSTATUS_RUNNING) {
            if (mSpeakBackgrounCount == 0) {
                String announcement = "示例应用将持续为您导航";
                mSpeakBackgrounCount++;
                getNaviGuidance().playVoice(announcement);
            }
        }
    }

    /**
     * With remain true, the items are refreshed now and the overlay is hidden 600 ms later on the
     * module looper; with false, it is hidden at once. Both paths then send onInvoke code 1 with
     * an empty payload, and the delayed path reads the listener at run time, so a quit in between
     * skips that callback.
     */
    public void hidePoiGuideOverlays(boolean remain) {
        SwitchableLog.log("testpoi", "退出隐藏图层");
        if(remain){
            PoiGuideOverlay.getInstance().refreshItems();
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                    new LooperTask(600L) {
                        @Override
                        public void run() {
                            PoiGuideOverlay.getInstance().hide();
                            if (WNavigator.getInstance().getNavigatorListener() != null){
                                WNavigator.getInstance().getNavigatorListener()
                                        .onInvoke(1, "");
                            }
                        }
                    }, ScheduleConfig.forData());
        }else{
            PoiGuideOverlay.getInstance().hide();
            if (getInstance().getNavigatorListener() != null){
                getInstance().getNavigatorListener()
                        .onInvoke(1, "");
            }
        }

    }

    public ArrayList<BaseNpcOperateModel> getWalkNpcOperateInfo() {
        return mNpcOperateModelArrayList;
    }

    /**
     * addAll throws NullPointerException for a null list. After copying, redirectNpcModels edits
     * and filters the stored list, never the caller's.
     */
    public void setWalkNpcOperateInfo(
            ArrayList<BaseNpcOperateModel> modelArrayList) {
        if (mNpcOperateModelArrayList != null) {
            mNpcOperateModelArrayList.clear();
        }
        mNpcOperateModelArrayList.addAll(modelArrayList);
        redirectNpcModels(mNpcOperateModelArrayList);
    }

    /**
     * Entries whose title exactly matches either of two fixed titles get a fixed download key, and
     * entries whose title contains a third fixed string are removed. A null title passes the
     * equals checks, since the literal is the receiver, but makes contains throw
     * NullPointerException.
     */
    private void redirectNpcModels(
            ArrayList<BaseNpcOperateModel> walkNpcOperateInfo) {
        for (int i = 0; i < walkNpcOperateInfo.size(); i++) {
            if ("杨洋".equals(
                    walkNpcOperateInfo.get(i).getOriginTitle())) {
                walkNpcOperateInfo.get(i).setDownLoadKey("10318709");
            }
            if ("小度".equals(
                    walkNpcOperateInfo.get(i).getOriginTitle())) {
                walkNpcOperateInfo.get(i).setDownLoadKey("10319241");
            }
            if (walkNpcOperateInfo.get(i).getOriginTitle()
                    .contains("邓超")) {
                walkNpcOperateInfo.remove(i);
                // 删除后下一项移到当前位置，需重新检查
                i--;
            }
        }
    }

    public ArrayList<OperateModel> getWalkOperateInnerModelList() {
        return mWalkInnerModelArrayList;
    }

    public void setmReverseGeocodeSearch(ReverseGeocodeCallback geocodeCallback) {
        mReverseGeocodeSearch = geocodeCallback;

    }

    public void setSceneryDetailPage(BasePage sceneryDetailPage) {
        this.sceneryDetailPage = sceneryDetailPage;
    }

    public BasePage getSceneryDetailPage() {
        return sceneryDetailPage;
    }

    /**
     * Pauses only when the NPC SDK has an AR controller and the UI is a WalkUIController with an
     * NPC wrapper; npcResume instead goes straight to the SDK without checking the UI.
     */
    public void npcPause() {
        if (NpcSDKManager.getInstance().hasArController()) {
            if (mBaseUiController != null && mBaseUiController instanceof WalkUIController) {
                ArNpcUiWrapper wrapper = ((WalkUIController)mBaseUiController).getArNpcUiWrapper();
                if (wrapper != null) {
                    wrapper.npcPauseAfterCreate(false);
                }
            }
        }
    }

    public void npcResume() {
        if (NpcSDKManager.getInstance().hasArController()) {
            NpcSDKManager.getInstance().onResume();
        }
    }

    public Bundle getWalkDirectionStrategyConfig() {
        return mWalkDirectionStrategyConfigBundle;
    }

    public void setWalkDirectionStrategyConfig(Bundle walkDirectionStrategyConfigBundle) {
        this.mWalkDirectionStrategyConfigBundle = walkDirectionStrategyConfigBundle;
    }

    /**
     * A null bundle is ignored and the engine is not touched.
     */
    public void changePDRStrategyConfig(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        getNaviGuidance().changePDRStrategyConfig(bundle);
    }

    public void changeWalkDirectionStrategyConfig(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        getNaviGuidance().changeWalkDirectionStrategyConfig(bundle);
    }

    public BikeOperateModel getBikeOperateModel() {
        return mBikeModel;
    }

    public void setBikeOperateInfo(BikeOperateModel model) {
        this.mBikeModel = model;
    }

    public BaseArPopWinModel getArPopWinModel() {
        return mArPopWinModel;
    }

    public void setArPopWinInfo(BaseArPopWinModel popWinModel) {
        this.mArPopWinModel = popWinModel;
    }

    public boolean getArSwitch() {
        return arSwitch;
    }

    public void setArSwitch(boolean arSwitch) {
        this.arSwitch = arSwitch;
    }


    /**
     * Each mode reads its own 3D preference, true by default. 3D sets overlooking to -50 in
     * default mode or -47 in special mode with map dimension 0; 2D sets overlooking 0 with
     * dimension 1.
     */
    private void setWalkModeOverlooking() {
        if (NaviSettings.getInstance().isDefaultMode()) {
            if (getInstance().getPreference().getBoolean(
                    "QUARETO_THREED_MAP_ON_OFF", true)) {
                // 3D模式
                getInstance()
                        .setOriNaviOverlooking(-50);
                getInstance().getNaviGuidance()
                        .setMapDimension(0);
            } else {
                // 2D模式
                getInstance().setOriNaviOverlooking(0);
                getInstance().getNaviGuidance()
                        .setMapDimension(1);
            }
        }

        if (NaviSettings.getInstance().isSpecialMode()) {
            if (getInstance().getPreference().getBoolean(
                    "BIKENAVI_THREED_MAP_ON_OFF", true)) {
                // 3D模式
                getInstance()
                        .setOriNaviOverlooking(-47);
                getInstance().getNaviGuidance()
                        .setMapDimension(0);
            } else {
                // 2D模式
                getInstance().setOriNaviOverlooking(0);
                getInstance().getNaviGuidance()
                        .setMapDimension(1);
            }
        }
    }

    public void triggerNetStatusChange(int status) {
        getNaviGuidance().triggerNetStatusChange(status);
    }

    /**
     * Unlike getLocationManager, this does not create the module, so locations arriving before
     * ready() or after release() are dropped.
     */
    public void triggerLocation(LocationResult locationResult) {
        if (mLocationManager != null && locationResult != null) {
            mLocationManager.updateLocation(locationResult);
        }
    }

    /**
     * Goes through getLocationManager, so it creates the location module if none exists.
     */
    public boolean isMock() {
        return getInstance().getLocationManager().isMock();
    }

    /**
     * Like the other lazy getters here, this builds a new instance after release() has dropped the
     * old one, so calling it after quit yields a fresh component that has not been readied.
     */
    public WalkPreferences getPreference() {
        if (mPreference == null) {
            mPreference = new WalkPreferences();
        }
        return mPreference;
    }

    public DataModelManager getDataModelMgr() {
        if (mDataModelMgr == null) {
            mDataModelMgr = new DataModelManager();
        }
        return mDataModelMgr;
    }

    public ReverseGeocodeCallback getmReverseGeocodeSearch() {
        return mReverseGeocodeSearch;
    }

    public void setGuidanceSpeed(int speed) {
        getNaviGuidance().setGuidanceSpeed(
                speed);
    }

    /**
     * The Activity is used only when the view is first created.
     */
    public IconBubbleView getWalkGuideInfo(Activity activity) {
        if (mWalkGuideInfo == null) {
            mWalkGuideInfo = new IconBubbleViewImpl(activity);
        }
        return mWalkGuideInfo;
    }

    public ArModule getArModule() {
        if (mArModule == null) {
            mArModule = new ArModule(getContext());
        }
        return mArModule;
    }

    public TrackManager getTrackManager() {
        if (mTrackManager == null) {
            mTrackManager = new TrackManager();
        }
        return mTrackManager;
    }

    public RelativeLayout getScenceFartherView() {
        return this.fartherView;
    }

    public GpsLocationModule getLocationManager() {
        if (mLocationManager == null) {
            mLocationManager = new GpsLocationModule();
        }
        return mLocationManager;
    }

    public TtsModule getTTSPlayer() {
        return mTTSPlayer;
    }

    public void initWalkTTSListener(TtsEngine listener) {
        getTTSPlayer().setTTSPlayerListener(listener);
    }

    public WNaviEngineManager getEngineMgr() {
        if (mEngineMgr == null) {
            mEngineMgr = new WNaviEngineManager();
        }
        return mEngineMgr;
    }

    public WalkRouteModule getRoutePlaner() {
        if (mRoutePlaner == null) {
            mRoutePlaner = new WalkRouteModule();
        }
        return mRoutePlaner;
    }

    /**
     * checkInit runs on every call, including when the instance already exists.
     */
    public NaviGuidance getNaviGuidance() {
        if (mNaviGuidance == null) {
            mNaviGuidance = new NaviGuidance();
        }
        mNaviGuidance.checkInit();
        return mNaviGuidance;
    }

    public WalkGuideModule getRouteGuider() {
        if (mRouteGuider == null) {
            mRouteGuider = new WalkGuideModule();
        }
        return mRouteGuider;
    }

    public WGuideFSM getGuideFSM() {
        if (mGuideFSM == null) {
            mGuideFSM = new WGuideFSM();
        }
        return mGuideFSM;
    }

    public WalkMapController getNaviMap() {
        if (mNaviMap == null) {
            mNaviMap = new WalkMapController();
        }
        return mNaviMap;
    }

    public WNaviSwitcher getNaviSwitcher() {
        return mNaviSwitcher;
    }

    public SensorNavModule getSensorManager() {
        if (mSensorManager == null) {
            mSensorManager = new HeadingSensor();
        }
        return mSensorManager;
    }

    public NaviUiModule getUiController() {
        return mBaseUiController;
    }

    /**
     * After del milliseconds on the module looper, the state machine is set to the given state and
     * that state is run; getGuideFSM is read at run time, so a release in between creates a new
     * machine.
     */
    public void autoRunFSMStatus(int del, final String state) {
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(del) {
            @Override
            public void run() {
                getGuideFSM().setInitialState(state);
                getGuideFSM().runCurrentState();
            }
        }, ScheduleConfig.forData());
    }

    public FrameLayout getMapFrame() {
        return mMapFrame;
    }

    public void setMapFrame(FrameLayout mapFrame) {
        this.mMapFrame = mapFrame;
    }

    /**
     * Package-private and set only through setMapFrame; this class does not read it itself.
     */
    FrameLayout mMapFrame;
    private WNavigator() {

    }

    /**
     * The holder idiom defers creation until the first call, and the JVM's class initialization
     * makes that creation happen once across threads.
     */
    public static WNavigator getInstance() {
        return Holder.sInstance;
    }



    /**
     * Assumes the sensor exists, returning true, whenever the context, sensor service or sensor
     * list is unavailable; otherwise it returns true only if some listed sensor has type
     * TYPE_ROTATION_VECTOR. hasSensors returns false in the same unavailable cases.
     */
    public boolean hasRotationVectorSensor() {
        final Context context = TaskManagerFactory.getTaskManager().getContext();
        if (null == context) {
            return true;
        }

        boolean hasRotationVector = false;
        final SensorManager sensorManager = (SensorManager) context.getSystemService(
                Context.SENSOR_SERVICE);
        if (null == sensorManager) {
            return true;
        }

        List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        if (null == deviceSensors) {
            return true;
        }

        Iterator<Sensor> sensorIterator = deviceSensors.iterator();
        if (null == sensorIterator) {
            return true;
        }

        int sensorType = 0;
        while (sensorIterator.hasNext()) {
            sensorType = sensorIterator.next().getType();
            if (sensorType == Sensor.TYPE_ROTATION_VECTOR) {
                hasRotationVector = true;
                break;
            }
        }
        return hasRotationVector;
    }

    /**
     * True when a rotation vector sensor exists, or when both an accelerometer and a magnetometer
     * exist; && binds tighter than ||. A device with only an accelerometer and a magnetic field
     * sensor gives true, one with only an accelerometer gives false, and the loop stops once the
     * answer is known.
     */
    public boolean hasSensors() {
        final Context context = TaskManagerFactory.getTaskManager().getContext();
        if (null == context) {
            return false;
        }

        boolean hasRotationVector = false;
        boolean hasAcceleartion = false;
        boolean hasMagneticField = false;
        final SensorManager sensorManager = (SensorManager) context.getSystemService(
                Context.SENSOR_SERVICE);
        if (null == sensorManager) {
            return false;
        }

        List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        if (null == deviceSensors) {
            return false;
        }

        int sensorType = 0;
        for (Sensor sensor : deviceSensors) {
            sensorType = sensor.getType();
            if (sensorType == Sensor.TYPE_ROTATION_VECTOR) {
                hasRotationVector = true;
            } else if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                hasAcceleartion = true;
            } else if (sensorType == Sensor.TYPE_MAGNETIC_FIELD) {
                hasMagneticField = true;
            }

            if (hasRotationVector || hasAcceleartion && hasMagneticField) {
                break;
            }
        }
        return hasRotationVector || hasAcceleartion && hasMagneticField;
    }

    /**
     * Falls back to 24 when there is no UI controller or it reports zero or less; a report of 18
     * is kept, -1 becomes 24.
     */
    private int getGuideMaxWordCnt() {
        int maxCnt = 0;
        if (getUiController() != null) {
            maxCnt = getUiController().getGuideMaxWordCnt();
        }
        maxCnt = maxCnt <= 0 ? 24 : maxCnt;
        return maxCnt;
    }

    public WalkPlan getWalkPlan() {
        return mWalkPlan;
    }

    public void setWalkPlan(WalkPlan walkPlan) {
        this.mWalkPlan = walkPlan;
    }

    public int getNaviMode() {
        return naviMode;
    }

    public void setNaviMode(int navi_mode) {
        this.naviMode = navi_mode;
    }

    /**
     * Returns false when the engine manager was never created, without creating it.
     */
    public boolean initAr(long mLastValidTk) {
        if (mEngineMgr == null) {
            return false;
        }
        return mEngineMgr.initAr(mLastValidTk);
    }

    public void unInitAr() {
        if (mEngineMgr != null) {
            mEngineMgr.unInitAr();
        }
    }

    /**
     * The status becomes initializing before init starts, so isRunning is already true while the
     * listener waits for the engine.
     */
    public void initEngine(Context context, long initValue, IWEngineInitListener listener) {
        if (mEngineMgr == null) {
            mEngineMgr = new WNaviEngineManager();
        }
        mRunStatus = RUNSTATUS_INITIALIZING;
        mEngineMgr.init(context, initValue, listener);
    }

    public String GetWalkCountData() {
        return getInstance().getNaviGuidance().getWalkCountData();
    }

    /**
     * Only valid after ready() has built the UI controller; before that the field is null.
     */
    public View initContainerView(Activity activity) {
        return mBaseUiController.getContainerView();
    }

    /**
     * Prepares a session and returns false only when no usable UI controller can be built, in
     * which case naviOn stays true and the status is unchanged. The steps after the controller
     * exists run in a fixed order: location, guider and planner are readied, the start location is
     * given, route guidance is prepared, a GPS or track source is started, and the status becomes
     * initialized before the mode flags, recorded samples and indoor floor are applied.
     */
    public boolean ready(Activity activity, Bundle bundle, WalkPlan walkPlan) {
        mWalkPlan = walkPlan;
        naviOn = true;
        getNaviGuidance().readyGuidance();
        mContext = activity;
        try {
            if (bundle != null) {
                // wnavi_mode defaults to 1 (GPS) when absent or when no bundle is given.
                WNavConfig.pNaviMode = bundle.getInt("wnavi_mode", 1);
            } else {
                WNavConfig.pNaviMode = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getNaviMode reads the field set by setNaviMode, not the bundle's pNaviMode; value 4
        // keeps voice output paused regardless of the preference and later skips location init.
        if (getInstance().getNaviMode() != 4) {
            if (getTTSPlayer() != null) {
                getTTSPlayer().ready();
            }
            boolean voiceOn = true;
            // Each mode reads its own voice preference, true by default; with neither mode active,
            // voice stays on.
            if (NaviSettings.getInstance().isDefaultMode()) {
                voiceOn = getInstance().getPreference()
                        .getBoolean(
                                "QUARETO_VOICE_ON_OFF", true);
            } else if (NaviSettings.getInstance().isSpecialMode()) {
                voiceOn = getInstance().getPreference()
                        .getBoolean(
                                "BIKENAVI_VOICE_ON_OFF", true);
            }
            if (voiceOn) {
                WNaviTTSPlayer.resumeVoiceTTSOutput();
            } else {
                WNaviTTSPlayer.pauseVoiceTTSOutput();
            }
        } else {
            WNaviTTSPlayer.pauseVoiceTTSOutput();
        }

        getNaviMap().ready();

        // The controller is only built when absent, so a second ready() in the same session reuses
        // the first one.
        if (mBaseUiController == null) {
            if (NaviSettings.getInstance().isDefaultMode()) {
                int walkType = 0;
                if (bundle != null) {
                    walkType = bundle.getInt("wnavi_extra_mode", 1);
                } else {
                    walkType = 1;
                }
                // Example: wnavi_extra_mode 16 yields LightWalkUIController even if
                // shouldLaunchNewAr is 1.
                if (walkType == 16) {
                    mBaseUiController = new LightWalkUIController(activity);
                } else if (shouldLaunchNewAr == 1) {
                    mBaseUiController = new WalkUIControllerV2(activity);
                } else if (shouldLaunchNewAr == 2 || shouldLaunchNewAr == 3) {
                    mBaseUiController = new WalkUIControllerNDof(activity);
                } else {
                    mBaseUiController = new WalkUIController(activity);
                }
            } else if (NaviSettings.getInstance().isSpecialMode()) {
                mBaseUiController = new BikeUiController(activity);
            }
        }

        // Also fails when the controller's own checkNull reports missing parts.
        if (mBaseUiController == null
                || mBaseUiController.checkNull()) {
            return false;
        }

        mBaseUiController.ready();
        hideCompass();
        if (getInstance().getNaviMode() != 4) {
            getLocationManager().init(mContext);
        }
        getRouteGuider().ready();
        getRoutePlaner().ready();
        // The third argument is fixed at 0; the coordinates are the point's integer X and Y.
        if(locPoint!=null){
            getInstance().getNaviGuidance()
                    .setStartLocation(locPoint.getPoint().getIntX(), locPoint
                            .getPoint().getIntY(), 0, locPoint
                            .getDirection(), locPoint.getAccuracy());
        }
        prepareRouteGuide();
        // Mode 1 starts GPS updates; mode 3 readies the track manager for replay; other modes
        // start neither.
        if (WNavConfig.pNaviMode == 1) {
            getLocationManager().start(mContext);
        } else if (WNavConfig.pNaviMode == 3) {
            getTrackManager().ready();
        }
        // Registration is scheduled on a background task, so it may finish after ready() returns.
        addPhoneStateListener(mContext);
        setDefaultLevel();
        getNaviMap().refreshMapState();
        // Set only after the components above are ready, so startNav rejected every earlier call.
        mRunStatus = RUNSTATUS_INITIALIZED;
        adjustVoiceVolume();
        setWalkModeOverlooking();
        // Only default mode adds the indoor bit and goes through setQuareToMode(). Special mode
        // always uses engine mode 0 and flags 1.
        if (NaviSettings.getInstance().isDefaultMode()) {
            int naviFlag = 1;
            if (bundle != null) {
                naviFlag = bundle.getInt("wnavi_extra_mode", 1);
            } else {
                naviFlag = 1;
            }
            // Example: wnavi_extra_mode 2 on an indoor route of type 1 becomes 2 | 4 = 6, which
            // setQuareToMode stores as the flags.
            naviFlag = addIndoorFlagByLoc(naviFlag);
            getInstance().setQuareToMode(naviFlag, true);
        } else if (NaviSettings.getInstance().isSpecialMode()) {
            getInstance().setNavMode4Engine(0);
            NaviSettings.getInstance().setFlags(1);
        }
        // Track replay loads a fixed file name into the engine after the track manager was readied
        // above.
        if (WNavConfig.pNaviMode == 3) {
            String filePath = "T_170321163216.dat";
            getInstance().getNaviGuidance().loadTrackFile(filePath);
        }
        // Recorded samples and the indoor floor are applied last, after the mode and flags are
        // final.
        setInitalGPS();
        initIndoorFloor();
        return true;
    }

    /**
     * Copies every recorded sample into ten parallel arrays sharing one index, then hands them to
     * the engine in a single call; with no samples, or while the VPS flag is enabled, nothing is
     * sent. Each element is cast to LocationResult, so any other type throws ClassCastException.
     */
    private void setInitalGPS() {
        if (getInstance().getVpsFlag().enabled) {
            return;
        }
        Object[] sampleArray = LocationTraceRecorder.getInstance().getSampleArray();
        if (sampleArray != null && sampleArray.length != 0) {
            double[] longitude = new double[sampleArray.length];
            double[] latitude = new double[sampleArray.length];
            float[] speed = new float[sampleArray.length];
            float[] direction = new float[sampleArray.length];
            float[] accury = new float[sampleArray.length];
            float[] altitude = new float[sampleArray.length];
            String[] buildingID = new String[sampleArray.length];
            String[] floorID = new String[sampleArray.length];
            int[] locType = new int[sampleArray.length];
            int[] coordType = new int[sampleArray.length];
            LocationResult result;
            for (int i = 0; i < sampleArray.length; i++) {
                result = (LocationResult) sampleArray[i];
                longitude[i] = result.longitude;
                latitude[i] = result.latitude;
                speed[i] = result.speed;
                direction[i] = result.direction;
                accury[i] = result.accuracy;
                altitude[i] = (float) result.altitude;
                buildingID[i] = result.buildingId;
                floorID[i] = result.floorId;
                locType[i] = result.getLocType();
                coordType[i] = result.coordType;
            }

            getInstance().getNaviGuidance().setLocDataAll(longitude,
                    latitude, speed, direction, accury, altitude, buildingID, floorID, locType,
                    coordType);
        }
    }


    /**
     * Adds the 4 bit only for route type 1 flagged indoor, and sends onInvoke code 5 with value 1,
     * the same notice switchBothAppAndEngine sends when entering indoor mode.
     */
    private int addIndoorFlagByLoc(int naviFlag) {
        if (RouteDataHolder.getRouteType() == 1
                && RouteDataHolder.isIndoor()) {//如果在室内
            naviFlag = naviFlag | 4;
            if (getInstance().getNavigatorListener() != null) {
                getInstance().getNavigatorListener().onInvoke(5, 1);
            }
        }
        return naviFlag;
    }

    /**
     * 根据室内路线的第一个step设置所在楼层
     */
    private void initIndoorFloor() {
        WalkPlan walkPlan = getWalkPlan();
        if (walkPlan == null) {
            return;
        }
        // Gathers the steps of every leg of the first route of the first indoor plan, then uses
        // only the very first step; the floor is switched only when both its building and floor
        // IDs are non-empty.
        List<IndoorNavi> indoorNavisList = walkPlan.getIndoorNavisList();
        if (indoorNavisList.size() > 0) {
            IndoorNavi indoorNavi = indoorNavisList.get(0);
            List<IndoorNavi.Routes.Legs.Steps> stepsList = new ArrayList<>();
            if (indoorNavi != null && indoorNavi.getRoutesCount() > 0
                    && indoorNavi.getRoutes(0).getLegsCount() > 0) {
                for (int i = 0; i < indoorNavi.getRoutes(0).getLegsCount(); i++) {
                    stepsList.addAll(indoorNavi.getRoutes(0).getLegs(i).getStepsList());
                }
            }
            if (stepsList.size() > 0) {
                IndoorNavi.Routes.Legs.Steps step = stepsList.get(0);
                String buildingId = step.getBuildingid();
                String floorId = step.getFloorid();
                if (!TextUtils.isEmpty(buildingId) && !TextUtils.isEmpty(floorId)) {
                    IndoorMapHelper.switchFloor(floorId, buildingId);
                }
            }
        }
    }



    /**
     * Resets the user scale level to 19 on every ready().
     */
    private void setDefaultLevel() {
        RGCacheStatus.sMapScaleLevelByUser = 19;
    }

    /**
     * Returns false before the status reaches initialized. The map status is captured before the
     * layer and navi mode change below: a saved foot/bike status when isFlag16Set is true,
     * otherwise the current one.
     */
    public boolean startNav() {
        if (mRunStatus < RUNSTATUS_INITIALIZED) {
            return false;
        }
        MapStatus status;
        if (NaviSettings.getInstance().isFlag16Set()) {
            status = getInstance().getFootBikeMapStatus();
        } else {
            status = getNaviMap().getCurrentMapStatus();
        }
        mRunStatus = RUNSTATUS_RUNNING;
        mBaseUiController.initFirstRGInfo();
        getNaviMap().setMapLayerMode(4);
        getNaviMap().setNaviMode(1);
        getNaviGuidance().setGuideMaxWordCnt(getGuideMaxWordCnt());
        // Mode 4 skips the regular route guide and instead starts simple navigation further down,
        // returning before the delayed task is scheduled.
        if (WNavConfig.pNaviMode != 4) {
            getNaviGuidance().startRouteGuide();
        }
        getInstance().getNaviGuidance().setRouteGuideActive(true);
        // Not applied while the indoor flag is set, or when no status was found.
        if (status != null && !NaviSettings.getInstance().isFlag4Set()) {
            getInstance().showUiLog("startNav setMapStatus");
            getNaviMap().applyMapStatus(status);
        }
        if (WNavConfig.pNaviMode == 4) {
            //尝试简单开启行人导航
            getNaviGuidance().startSimpleNavi();
            return true;
        }
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(500L) {

            @Override
            public void run() {
                // Runs 500 ms after starting: normally it enters the guide state machine; on the
                // isFlag16Set path it only animates the map instead.
                if (!NaviSettings.getInstance().isFlag16Set()) {
                    getGuideFSM().runEntryState();
                } else {
                    MapStatus status = getInstance().getNaviMap().getCurrentMapStatus();
                    // Example: level 18.0 becomes 18.01 and is animated over 100 ms.
                    status.level = (float) (status.level + 0.01);
                    getInstance().getNaviMap().animateMapStatus(status,
                            100);
                }
            }

        }, ScheduleConfig.forData());
        return true;
    }

    /**
     * Sensors start with the UI handler and this instance becomes the sub-UI listener before the
     * controller resumes; with no controller, only the map modes are set and the current state
     * machine state runs.
     */
    public void resume() {
        getNaviMap().setMapLayerMode(4);
        getNaviMap().setNaviMode(1);
        if (mBaseUiController != null) {
            // Register motion sensors data listener
            getSensorManager().start(mContext, mBaseUiController.getHandler());
            // Set this listener to get all sub ui's action
            mBaseUiController.setSubUiListener(this);
            mBaseUiController.resume();
        }
        getGuideFSM().runCurrentState();
    }

    public void pause() {
        if (mBaseUiController != null) {
            mBaseUiController.pause();
        }
    }

    public void onBackPressed() {
        if (mBaseUiController != null) {
            mBaseUiController.onBackPressed();
        }
    }

    /**
     * Only resets the map's navi mode; guidance keeps running until quit().
     */
    public void stop() {
        getNaviMap().setNaviMode(0);
    }

    /**
     * The order matters: the indoor-check guard and Bluetooth receiver are cleared first, guidance
     * is stopped, and switchBothAppAndEngine sends onInvoke code 5 with value 0 before release()
     * drops the listener; the phone listener removal is queued on a background task.
     */
    public void quit() {
        isCheckingIndoorWifiOrBluetooth = false;
        if (bluetoothMonitorReceiver != null) {
            if (bluetoothReceiverContext != null) {
                bluetoothReceiverContext.unregisterReceiver(bluetoothMonitorReceiver);
            }
            bluetoothMonitorReceiver = null;
            bluetoothReceiverContext = null;
        }
        // Resets the NPC SDK's first-switch flag, token and library-loaded flag for the next
        // session.
        NpcSDKManager.getInstance().setFirstSwitchCase(true);
        NpcSDKManager.getInstance().setLastValidToken("");
        NpcSDKManager.getInstance().setSoLoad(false);
        if (mNaviGuidance != null && mNaviGuidance.isRouteGuideRunning()) {
            mNaviGuidance.stopRouteGuide();
        }
        getInstance().getNaviMap().setNaviMode(0);
        getInstance().switchBothAppAndEngine(false);
        removePhoneStateListener();
        release();
    }

    public void destroyView() {
        if (mBaseUiController != null) {
            mBaseUiController.destoryView();
        }
    }


    /**
     * Stores the flags first. On the isFlag16Set path the engine goes to mode 3 and nothing else
     * happens. Otherwise the host listener decides; on success the UI switches and the engine gets
     * mode 0 with POI overlays for flag 1, or mode 1 for flag 2, while a failure changes nothing.
     * Without a listener, no engine mode is set.
     */
    public void setQuareToMode(int naviMode, boolean init) {
        NaviSettings.getInstance().setFlags(naviMode);
        if (NaviSettings.getInstance().isFlag16Set()) {
            getInstance().setNavMode4Engine(3);
            return;
        }
        if (mNavigatorListener != null) {

            mNavigatorListener.onQuareToModeChange(naviMode,
                    new IWNavigatorListener.QuareToModeSwitchListener() {

                        @Override
                        public void onSuccess() {
                            if (mBaseUiController != null
                                    && mBaseUiController instanceof BaseWalkUIController) {

                                ((BaseWalkUIController) mBaseUiController)
                                        .switchQuareToMode(naviMode, init);

                            }
                            if (NaviSettings.getInstance().isFlag1Set()) {
                                getInstance().setNavMode4Engine(0);
                                getInstance().showPoiGuideOverlays();
                            } else if (NaviSettings.getInstance().isFlag2Set()) {
                                getInstance().setNavMode4Engine(1);
                            }
                        }

                        @Override
                        public void onFailed() {
                        }
                    });
        }
        // Runs right after onQuareToModeChange returns, which may be before onSuccess if the
        // listener answers later; only an initial call switches indoor state.
        if (init) {
            if (NaviSettings.getInstance().isFlag4Set()) {
                switchToIndoorMode();
            } else {
                getInstance().switchBothAppAndEngine(false);
            }
        }
    }

    public void setNavigatorListener(
            IWNavigatorListener walkNavigatorListener) {
        mNavigatorListener = walkNavigatorListener;
    }

    public IWNavigatorListener getNavigatorListener() {
        return mNavigatorListener;
    }

    public void attachSmallMapContainerV2(FrameLayout container) {
        if (mBaseUiController instanceof WalkUIControllerV2) {
            ((WalkUIControllerV2) mBaseUiController)
                    .attachSmallMapContainer(container);
        }
    }

    /**
     * Only WalkUIController supplies a container; every other controller type gets null.
     */
    public RelativeLayout getSmallMapContainer(
            final ArBottomBarWrapper.ISmallMapStatusListener smallMapStatusListener) {
        if (mBaseUiController instanceof WalkUIController) {
            return ((WalkUIController) mBaseUiController)
                    .getSmallMapContainer(smallMapStatusListener);
        } else if (mBaseUiController instanceof WalkUIControllerNDof) {
            return null;
        }
        return null;
    }

    public void attachMapView(Context context, BaiduMapSurfaceView mapView) {
        getNaviMap().attach(context, mapView);
    }

    public void detachMapView() {
        getNaviMap().resetMapView();
    }

    /**
     * Ignores new data once a model exists, so the first bundle stays until clearPoiGuideModel or
     * release().
     */
    public void updatePoiGuideModel(Bundle poiData) {
        if (poiData != null && poiGuideModel == null) {
            SwitchableLog.log("testpoi", "model为空，需要设置");
            poiGuideModel = new PoiGuideInfo();
            poiGuideModel.parseBundle(poiData);
        } else {
            SwitchableLog.log("testpoi", "model已存在");
        }
    }

    public void clearPoiGuideModel() {
        poiGuideModel = null;
    }

    public PoiGuideInfo getPoiGuideModel() {
        return poiGuideModel;
    }

    /**
     * Loads the overlay even when the model is null, then sends the model's upload JSON through
     * onInvoke code 1; the listener must be set.
     */
    public void showPoiGuideOverlays() {
        //功能描述：导航界面显示运营位图层
        if (getInstance().getPoiGuideModel() == null) {
            SwitchableLog.log("testpoi", "显示图层前PoiGuideModel数据为空");
        } else {
            SwitchableLog.log("testpoi", "显示图层前PoiGuideModel数据："
                    + getInstance().getPoiGuideModel().getPoiName());
        }
        PoiGuideOverlay.getInstance().loadPoi(poiGuideModel);
        getInstance().getNavigatorListener().onInvoke(1,
                PoiUploadBuilder.getInstance().toUploadJson(poiGuideModel));
    }

    public void setLocPoint(LocationInfo locPoint) {
        this.locPoint = locPoint;
    }

    public LocationInfo getLocPoint() {
        return locPoint;
    }

    public void enableVoice(boolean enable) {
        if (getUiController() != null) {
            getUiController().enableVoice(enable);
        }
    }

    /**
     * Level 1 checks Wi-Fi, level 2 checks Bluetooth, and any other level reports onNotSupport.
     * When the radio is already on, onOpen fires at once; otherwise a prompt appears. Route types
     * 1 and 3 use the longer cancel label, type 2 keeps the default one, and other types get an
     * empty label. The context is cast to Activity for the dialog.
     */
    @SuppressLint("MissingPermission")
    public void checkIndoorLocLevel(final Context context, final WalkUIController.IndoorLocLevelCheckCallBack callBack, final int routeType,
                                    int loclevel) {
        String cancel = "不需要";
        if (loclevel == 1) {
            SwitchableLog.log("testgps1", "检查wifi状态");
            WifiManager wifi = (WifiManager)context.getSystemService(
                    Context.WIFI_SERVICE);
            if (wifi.isWifiEnabled()) {
                //wifi已开启，快速开启
                SwitchableLog.log("testgps1", "已经打开wifi，直接进入导航");
                callBack.onOpen(routeType);
            } else {
                SwitchableLog.log("testgps1", "未打开wifi，弹窗提示打开wifi");

                if (routeType == 1 || routeType == 3) {
                    cancel = "不导航了";
                } else if (routeType != 2) {
                    cancel = "";
                }

                mIndoorWifiDialog = new WNaviDialog(
                        (Activity) context);
                mIndoorWifiDialog
                        .enableBackKey(true)
                        .setTitleText("温馨提示")
                        .setContentMessage(
                                context.getResources()
                                        .getString(
                                                R.string.walk_navi_indoor_wifi_navi_remainder_dialog_msg_content))
                        .setFirstBtnText(cancel)
                        .setOnFirstBtnClickListener(
                                new WNaviDialog.OnNaviClickListener() {
                                    @Override
                                    public void onClick() {
                                        callBack.onCancel(routeType);

                                        ControlLogStatistics.getInstance()
                                                .addLog("FootNaviPG.indoorWifiDlgCancel");
                                    }
                                })
                        .setSecondBtnText(context.getResources().getString(
                                R.string.walk_navi_indoor_wifi_navi_remainder_dialog_msg_ok))
                        .setOnSecondBtnClickListener(
                                new WNaviDialog.OnNaviClickListener() {
                                    @Override
                                    public void onClick() {
                                        // setWifiEnabled returns false for ordinary apps on API 29
                                        // and above; in that case the Wi-Fi settings panel opens
                                        // and onOpen is not called.
                                        if (wifi.setWifiEnabled(true)) {
                                            MToast.show(
                                                    mContext,
                                                    "Wifi已经开启");
                                            callBack.onOpen(routeType);
                                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            context.startActivity(new Intent(Settings.Panel.ACTION_WIFI));
                                        }
                                        ControlLogStatistics.getInstance()
                                                .addLog("FootNaviPG.indoorWifiDlgOk");
                                    }
                                });
                // One dialog field serves both prompts; it is shown only if not already showing
                // and the activity is not finishing.
                if (!mIndoorWifiDialog.isShowing() && !((Activity) context).isFinishing()) {
                    ControlLogStatistics.getInstance().addLog("FootNaviPG.indoorWifiDlgShow");
                    mIndoorWifiDialog.show();
                }
            }
        } else if (loclevel == 2) {
            SwitchableLog.log("testgps1", "检查蓝牙状态");
            final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter!=null&&bluetoothAdapter.isEnabled()) {
                //蓝牙已开启，快速开启
                SwitchableLog.log("testgps1", "已打开蓝牙，直接进入导航");
                callBack.onOpen(routeType);
            } else if (bluetoothAdapter == null) {
                callBack.onNotSupport();
            } else {
                SwitchableLog.log("testgps1", "未打开蓝牙，弹窗提示打开蓝牙");

                if (routeType == 1 || routeType == 3) {
                    cancel = "不导航了";
                } else if (routeType != 2) {
                    cancel = "";
                }

                mIndoorWifiDialog = new WNaviDialog((Activity) context);
                mIndoorWifiDialog
                        .enableBackKey(true)
                        .setTitleText("温馨提示")
                        .setContentMessage(
                                context.getResources()
                                        .getString(
                                                R.string.walk_navi_indoor_bluetooth_navi_remainder_dialog_msg_content))
                        .setFirstBtnText(cancel)
                        .setOnFirstBtnClickListener(
                                new WNaviDialog.OnNaviClickListener() {
                                    @Override
                                    public void onClick() {
                                        callBack.onCancel(routeType);
                                    }
                                })
                        .setSecondBtnText(context.getResources().getString(
                                R.string.walk_navi_indoor_wifi_navi_remainder_dialog_msg_ok))
                        .setOnSecondBtnClickListener(
                                new WNaviDialog.OnNaviClickListener() {
                                    @Override
                                    public void onClick() {
                                        // The receiver is registered once per session on the
                                        // application context; each click replaces its state
                                        // listener, and onOpen arrives only when the receiver
                                        // reports the radio on.
                                        bluetoothAdapter.enable();
                                        if (bluetoothMonitorReceiver == null) {
                                            bluetoothMonitorReceiver = new BluetoothMonitorReceiver();
                                            IntentFilter intentFilter = new IntentFilter();
                                            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                                            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                                            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
                                            if (context!=null) {
                                                bluetoothReceiverContext = context.getApplicationContext();
                                                bluetoothReceiverContext.registerReceiver(bluetoothMonitorReceiver, intentFilter);
                                            }
                                        }
                                        bluetoothMonitorReceiver.setStateListener(new BluetoothMonitorReceiver.StateOnListener() {
                                            @Override
                                            public void onStateOn() {
                                                if(callBack!=null)
                                                    callBack.onOpen(routeType);
                                            }
                                        });
                                    }
                                });
                if (!mIndoorWifiDialog.isShowing() && !((Activity) context).isFinishing()) {
                    mIndoorWifiDialog.show();
                }
            }
        } else {
            if (callBack != null) {
                callBack.onNotSupport();
            }
        }
    }

    /**
     * Runs only when openLaser is true and the offline SD mode is 1, and that mode is passed on as
     * the route type, so the longer cancel label applies. The guard is set before the check and
     * cleared only by quit(), so a cancelled prompt is not shown again this session.
     */
    public void setIndoorModeJudgeWifiOrBluetooth(boolean openLaser,
                                                  boolean openImageMark) {
        if (openLaser) {
            int mode = RouteDataHolder.isOffLineSDMode(getInstance().getWalkPlan());
            if (mode == 1) {
                int locLevel = RouteDataHolder.getIndoorLocLevel();
                if (isCheckingIndoorWifiOrBluetooth)
                    return;
                isCheckingIndoorWifiOrBluetooth = true;
                checkIndoorLocLevel(mContext,
                        new WalkUIController.IndoorLocLevelCheckCallBack() {
                            @Override
                            public void onCancel(int cuRouteType) {
                                // Cancelling ends the session through the arrival view and its
                                // delayed auto exit, only for a WalkUIController.
                                if (mBaseUiController != null && mBaseUiController instanceof WalkUIController) {
                                    ((WalkUIController) mBaseUiController).showArriveDestView();
                                    ((WalkUIController) mBaseUiController).arriveDestAutoDelayExit();
                                }
                            }

                            @Override
                            public void onOpen(int cuRouteType) {
                                LocationManager.getInstance().tryStartIndoorMode();
                                MToast.show(TaskManagerFactory.getTaskManager().getContainerActivity(), "已开启");
                            }

                            @Override
                            public void onNotSupport() {
                                MToast.show(TaskManagerFactory.getTaskManager().getContainerActivity(), "此处不支持室内导航");
                            }
                        }, mode, locLevel);
            }
        }
    }

    public void prepareRouteGuide() {
        getNaviGuidance().prepareRouteGuide();
    }

    /**
     * Both flags are stored globally in NavFlags, and the second is also sent to the engine.
     */
    public void initCloudControlFlag(boolean open_ar_compass,
                                     boolean open_sundry_dur_sync) {
        FileLogger.logError("devlog", "initCloudControlFlag:1:" +
                open_ar_compass + "2:" + open_sundry_dur_sync);
        NavFlags.setFlagOne(open_ar_compass);
        NavFlags.setFlagTwo(open_sundry_dur_sync);
        getInstance().getNaviGuidance().setSundryDurSyncEnabled(open_sundry_dur_sync);
    }

    /**
     * Any exception from scheduling the registration is discarded.
     */
    private void addPhoneStateListener(Context context) {
        try {
            registerCallingStateListener(context);
        } catch (Exception e) {
        }
    }

    private void registerCallingStateListener(final Context context) {
        ConcurrentManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                registerCallingStateListenerInner(context);
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Synchronized and idempotent through the flag. While music is playing, no listener is
     * created, yet the flag still becomes true, so later unregistering finds no listener and only
     * clears state. API 31 and above listens for audio mode changes on the main executor; earlier
     * versions request transient ducking focus and treat focus changes as the trigger.
     */
    private synchronized void registerCallingStateListenerInner(Context context) {
        if (isCallingStateListenerRegister) {
            return;
        }
        if (context == null) {
            return;
        }

        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null && !mAudioManager.isMusicActive()) {
            mCallingListener = obtainCallingStateListener();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (mCallingListener instanceof AudioManager.OnModeChangedListener) {
                    mAudioManager.addOnModeChangedListener(
                            context.getMainExecutor(),
                            (AudioManager.OnModeChangedListener) mCallingListener);
                    SwitchableLog.log("CallingState", "registerCallingStateListener addOnModeChangedListener");
                }
            } else {
                if (mCallingListener instanceof AudioManager.OnAudioFocusChangeListener) {
                    int ret = mAudioManager.requestAudioFocus(
                            (AudioManager.OnAudioFocusChangeListener)mCallingListener,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);

                    if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        SwitchableLog.log("CallingState", "registerCallingStateListener requestAudioFocus success");
                    } else {
                        SwitchableLog.log("CallingState", "registerCallingStateListener requestAudioFocus failed");
                    }
                }
            }
        }
        isCallingStateListenerRegister = true;
    }

    private void removePhoneStateListener() {
        unregisterCallingStateListener();
    }

    /**
     * Only the scheduling is synchronized here; the removal itself runs later in the synchronized
     * inner method.
     */
    private synchronized void unregisterCallingStateListener() {
        ConcurrentManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                unregisterCallingStateListenerInner();
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Gets the AudioManager again from the application context if it was dropped, removes or
     * abandons the listener to match the API level, then clears the flag, listener and manager
     * together.
     */
    private synchronized void unregisterCallingStateListenerInner() {
        SwitchableLog.log("CallingState", "unregisterCallingStateListener isRegister = " + isCallingStateListenerRegister);
        if (!isCallingStateListenerRegister) {
            return;
        }

        Context context = AppContextProvider.getContext();
        if (mAudioManager == null && context != null) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        if (mAudioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (mCallingListener instanceof AudioManager.OnModeChangedListener) {
                    mAudioManager.removeOnModeChangedListener(
                            (AudioManager.OnModeChangedListener) mCallingListener);
                }
            } else {
                if (mCallingListener instanceof AudioManager.OnAudioFocusChangeListener) {
                    mAudioManager.abandonAudioFocus(
                            (AudioManager.OnAudioFocusChangeListener) mCallingListener);
                }
            }
        }

        isCallingStateListenerRegister = false;
        mCallingListener = null;
        mAudioManager = null;
    }

    /**
     * On API 31 and above the new mode is passed straight on. Below that, the focus change value
     * is ignored: 1000 ms later the current audio mode is read, MODE_INVALID if it cannot be read,
     * and dispatched.
     */
    @NonNull
    private Object obtainCallingStateListener() {
        Object object;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            object = new AudioManager.OnModeChangedListener() {
                @Override
                public void onModeChanged(int mode) {
                    dispatchPhoneState(mode);
                }
            };
        } else {
            object = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    ConcurrentManager.executeTask(
                            Module.ROUTE_BIKE_WALK_MODULE, new ConcurrentTask(1000) {
                                @Override
                                public void run() {
                                    Context context = AppContextProvider.getContext();
                                    if (mAudioManager == null && context != null) {
                                        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                                    }

                                    int state = AudioManager.MODE_INVALID;
                                    try {
                                        if (mAudioManager != null) {
                                            state = mAudioManager.getMode();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dispatchPhoneState(state);
                                }
                            }, ScheduleConfig.forData());
                }
            };
        }
        return object;
    }

    /**
     * MODE_RINGTONE counts as a call, MODE_INVALID, MODE_CURRENT and MODE_NORMAL count as idle,
     * and any other mode, such as MODE_IN_CALL, counts as a call in progress. Example: RINGTONE,
     * IN_CALL, NORMAL pauses speech twice and resumes it once.
     */
    private void dispatchPhoneState(int state) {
        SwitchableLog.log("CallingState", "dispatchPhoneState mode = " + state);
        boolean isCalling;
        if (state == AudioManager.MODE_RINGTONE) {
            //来电
            SwitchableLog.log("CallingState", "phone state change to CALL_STATE_RINGING");
            isCalling = true;
        } else if (state == AudioManager.MODE_INVALID || state == AudioManager.MODE_CURRENT
                || state == AudioManager.MODE_NORMAL) {
            //挂断
            SwitchableLog.log("CallingState", "phone state change to CALL_STATE_IDLE");
            isCalling = false;
        } else {
            SwitchableLog.log("CallingState", "phone state change to CALL_STATE_OFFHOOK");
            isCalling = true;
        }
        SwitchableLog.log("CallingState", "dispatchPhoneState isCalling = " + isCalling);
        if (isCalling) {
            isTelCommingIn = true;
            MapTTSPlayer.getInstance().pauseTTS();
        } else {
            if (isTelCommingIn) {
                MapTTSPlayer.getInstance().resumeTTS();
                isTelCommingIn = false;
            }
        }

    }

    /**
     * Runs on a background task and warns when the music volume is below half its maximum by
     * integer division: with max 15 the threshold is 7, so 6 warns and 7 does not.
     */
    private void adjustVoiceVolume() {
        ConcurrentManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                // 获得AudioManager引用
                AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                // 获得当前音量
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // 获得最大音量
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                FileLogger.logError("devlog", "currentVolume:" + currentVolume);
                FileLogger.logError("devlog", "max:" + max);
                if (currentVolume < max / 2) {
                    MToast.show(mContext, "手机音量小，请调高音量");
                }
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Page-jump codes sent to the host: 2 for the street scape, 3 for a web page with its URL, 4
     * for the NPC download page, 5 for scenery detail; nothing happens without a listener.
     */
    public void gotoNpcDownloadPage() {
        if (mNavigatorListener != null) {
            mNavigatorListener
                    .onPageJump(4, null);
        }
    }

    public int getShouldLaunchNewAr() {
        return shouldLaunchNewAr;
    }

    /**
     * Needs fartherView; builds an INVOKE request for the named component with target
     * show_voice_bubble and the uid, the view and the source walk, and logs the show statistic
     * only if invoke does not throw ComException.
     */
    public void invokeScenceView(final String componentName, final String uid) {
        if (mBaseUiController != null && mBaseUiController instanceof BaseWalkUIController) {
            BaseWalkUIController controller = (BaseWalkUIController) mBaseUiController;
        }
        if (fartherView == null) {
            return;
        }
        ComRequest request = new DefaultComRequestFactory()
                .newComRequest(componentName, "INVOKE");

        ComBaseParams params = new ComBaseParams();
        params.setTargetParameter("show_voice_bubble");
        HashMap<String, Object> baseParameters = new HashMap<>();
        baseParameters.put("uid", uid);
        baseParameters.put("fartherView", fartherView);
        baseParameters.put("from", "walk");
        params.setBaseParameters(baseParameters);
        request.setParams(params);
        try {
            ComponentManager.getComponentManager().invoke(request);
            ControlLogStatistics.getInstance().addLog("FootNaviPG.scenicSpotShow");
        } catch (ComException e) {
            e.printStackTrace();
        }
    }

    public boolean getYawSwicth() {
        return yawSwitch;
    }

    public void setYawSwitch(boolean yawSwitch) {
        this.yawSwitch = yawSwitch;
    }

    public boolean isSwitchForPDR() {
        return switchForPDR;
    }

    public void setSwitchForPDR(boolean switchForPDR) {
        this.switchForPDR = switchForPDR;
    }

    public Bundle getPdrBundle() {
        return pdrBundle;
    }

    public void setPdrBundle(Bundle pdrBundle) {
        this.pdrBundle = pdrBundle;
    }

    public boolean isTurningSwitch() {
        return turningSwitch;
    }

    public void setTurningSwitchForPDR(boolean turningSwitch) {
        this.turningSwitch = turningSwitch;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public double getCycleFactor() {
        return cycleFactor;
    }

    public void setCycleFactor(double cycleFactor) {
        this.cycleFactor = cycleFactor;
    }


    public double getWalkFactor() {
        return walkFactor;
    }

    public void setWalkFactor(double walkFactor) {
        this.walkFactor = walkFactor;
    }

    public void setRoutePlanListener(RoutePlanListener listener) {
        getRoutePlaner().setRouteListener(listener);
    }


    public int getRouteIndex() {
        return routeIndex;
    }

    public void setRouteIndex(int index) {
        routeIndex = index;
    }

    public int getPageStatus() {
        return mPageStatus;
    }

    public void setPageStatus(int pageStatus) {
        this.mPageStatus = pageStatus;
    }

    public void setOutWalkGuideListener(Activity activity, WalkGuideListener listener) {
        getWalkGuideInfo(activity).addWalkGuideListener(listener);
    }

    public void removeOutWalkGuideListener(Activity activity, WalkGuideListener listener) {
        getWalkGuideInfo(activity).removeWalkGuideListener(listener);
    }

    public Bundle getRemainInfoBundle() {
        return remainInfoBundle;
    }

    public void setRemainInfoBundle(Bundle remainInfoBundle) {
        this.remainInfoBundle = remainInfoBundle;
    }

    /**
     * Forced to false for the last location city code in 2909 through 2934 or 9000 and above; &&
     * binds tighter than ||. Example: 2915 and 9001 give false, 2935 returns the stored switch.
     */
    public boolean getCarbonSwitch() {
        int guideCityCode = GlobalConfig.getInstance().getLastLocationCityCode();
        int cityCode = guideCityCode;
        if (cityCode >= 2909
                && cityCode <= 2934
                || cityCode >= 9000) {
            return false;
        } else {
            return carbonSwitch;
        }
    }

    public void setCarbonSwitch(boolean carbonSwitch) {
        this.carbonSwitch = carbonSwitch;
    }

    public boolean getPDRUsingStatusInTurningCorner() {
        return getNaviGuidance().getPDRUsingStatusInTurningCorner();
    }

    public void setPDRTurningCornerModeStatus(boolean status) {
        SwitchableLog.logMessage("turnPdr:" + status);
        getNaviGuidance().setPDRTurningCornerModeStatus(status);
    }

    public void setPDRModeStatus(boolean status) {
        getNaviGuidance().setPDRModeStatus(status);
    }

    public void setYawByHMMStatus(boolean status) {
        getNaviGuidance().setYawByHMMStatus(status);
    }

    public void setVdJsonString(String jsonStr) {
        getNaviGuidance().setVdJsonString(jsonStr);
    }


    /**
     * Saved for startNav, which applies it instead of the current map status when isFlag16Set is
     * true.
     */
    public void setFootBikeMapStatus(MapStatus mapStatus) {
        this.mMapstatus = mapStatus;
    }

    public MapStatus getFootBikeMapStatus() {
        return mMapstatus;
    }

    public void gotoStreetScapePage(Bundle bundle) {
        if (mNavigatorListener != null) {
            mNavigatorListener.onPageJump(
                    2, bundle);
        }
    }

    public void gotoWebShellPage(String h5Url) {
        if (mNavigatorListener != null) {
            mNavigatorListener
                    .onPageJump(3, h5Url);
        }
    }

    public void gotoSceneryDetail(BasePage sceneryDetailPage) {
        if (mNavigatorListener != null) {
            mNavigatorListener.onPageJump(5,
                    sceneryDetailPage);
        }
    }

    /**
     * Sets the status to quit first, then releases and drops each component built in this class,
     * and resets session fields and the shared config, remaining-info and POI managers. The engine
     * manager, voice player, context and walk plan are left in place for reuse.
     */
    public void release() {
        mRunStatus = RUNSTATUS_QUIT;
        mWalkInnerModelArrayList = null;
        mNavigatorListener = null;
        if (mRoutePlaner != null) {
            mRoutePlaner.release();
            mRoutePlaner = null;
        }

        if (mNaviGuidance != null) {
            mNaviGuidance.release();
            mNaviGuidance = null;
        }

        if (mRouteGuider != null) {
            mRouteGuider.release();
            mRouteGuider = null;
        }

        if (mGuideFSM != null) {
            mGuideFSM.release();
            mGuideFSM = null;
        }

        if (mNaviMap != null) {
            mNaviMap.release();
            mNaviMap = null;
        }

        if (mNaviSwitcher != null) {
            mNaviSwitcher.release();
            mNaviSwitcher = null;
        }

        if (mPreference != null) {
            mPreference.release();
            mPreference = null;
        }

        if (mSensorManager != null) {
            mSensorManager.release();
            mSensorManager = null;
        }

        if (mDataModelMgr != null) {
            mDataModelMgr.release();
            mDataModelMgr = null;
        }

        if (mBaseUiController != null) {
            mBaseUiController.setSubUiListener(null);
            mBaseUiController.release();
            mBaseUiController = null;
        }

        if (mTrackManager != null) {
            mTrackManager.release();
            mTrackManager = null;
        }

        if (mWalkGuideInfo != null) {
            mWalkGuideInfo.release();
            mWalkGuideInfo = null;
        }

        if (mArModule != null) {
            mArModule.release();
            mArModule = null;
        }

        if (mLocationManager != null) {
            mLocationManager.release();
            mLocationManager = null;
        }
        mRoutePlaner = null;
        mNaviGuidance = null;
        mRouteGuider = null;
        mGuideFSM = null;
        mNaviMap = null;
        mNaviSwitcher = null;
        mPreference = null;
        mSensorManager = null;
        mLocationManager = null;
        mDataModelMgr = null;
        mBaseUiController = null;
        mTrackManager = null;
        mArModule = null;
        remainInfoBundle = null;
        mSpeakBackgrounCount = 0;

        routeIndex = 0;
        poiGuideModel = null;
        fartherView = null;
        sceneryDetailPage = null;

        WNavConfig.clear();
        RouteRemainInfo.getInstance().reset();
        PoiGuideManager.getInstance().clear();
        naviOn = false;
    }

    /**
     * The first-use and first-click flags default to true until a setter stores false.
     */
    public boolean isWNaviFirstUse() {
        return getPreference().getBoolean("walknav_first_use", true);
    }

    public boolean setWNaviFirstUse(boolean isFirstUse) {
        return getPreference().putBoolean(
                "walknav_first_use", isFirstUse);
    }



    public boolean getWNaviFirstClickArBarMore() {
        return getPreference().getBoolean(
                "QUARETO_FIRST_CLICK_AR_BAR_MORE", true);
    }

    public boolean setWNaviFirstClickArBarMore(boolean isFirstUse) {
        boolean nowFirstUse = isFirstUse;
        return getPreference().putBoolean(
                "QUARETO_FIRST_CLICK_AR_BAR_MORE", nowFirstUse);
    }

    public boolean getWNaviFirstClickNormalEntrance() {
        return getPreference().getBoolean(
                "QUARETO_FIRST_CLICK_NORMAL_AR_ENTRANCE", true);
    }

    public boolean setWNaviFirstClickNormalEntrance(boolean isFirstUse) {
        boolean nowFirstUse = isFirstUse;
        return getPreference()
                .putBoolean(
                        "QUARETO_FIRST_CLICK_NORMAL_AR_ENTRANCE",
                        nowFirstUse);
    }

    public Context getContext() {
        return mContext;
    }

    public void setPofengOperateStatus(int status) {
        this.mPofengOperateStatus = status;
    }

    public int getOperateStatus() {
        return mOperateStatus;
    }

    /**
     * Pushed to the engine before the local copy is updated.
     */
    public void setOperateStatus(int mOperateStatus) {
        getNaviGuidance().setOperateStatus(
                mOperateStatus);
        this.mOperateStatus = mOperateStatus;
    }

    public int getPofengOperateStatus() {
        return mPofengOperateStatus;
    }

    /**
     * The viewport is placed at the UI's compass coordinates, or at (0, 0) without a UI
     * controller.
     */
    public void showCompass() {
        int compassX = 0;
        int compassY = 0;

        if (getUiController() != null) {
            compassX = getUiController().getCompassX();
            compassY = getUiController().getCompassY();
        }
        getNaviMap().setViewPort(compassX, compassY);
    }

    public void hideCompass() {
        getNaviMap().clearMapStatus();
    }

    public boolean isNaviOn() {
        return naviOn;
    }

    /**
     * Missing keys read as 0 through Bundle.getInt; a null bundle from the engine throws
     * NullPointerException.
     */
    public MapBound getParagraphBound(int index) {
        new Bundle();
        Bundle bundle =  getInstance()
                .getNaviGuidance().getParagraphBound(index);
        return new MapBound(bundle.getInt("left"),bundle.getInt("bottom"),bundle.getInt("right"),bundle.getInt("top"));
    }

    public MapBound getNaviRouteBoundWithNoMargin(){
        Bundle bundle = new Bundle();
        bundle =  getInstance()
                .getNaviGuidance().getRouteBound();
        return new MapBound(bundle.getInt("left"),bundle.getInt("bottom"),bundle.getInt("right"),bundle.getInt("top"));
    }

    public boolean isNpcDownLoading() {
        return NpcSDKManager.getInstance().isDownLoading();
    }

    /**
     * getNaviGuidance creates the guidance if needed, so mNaviGuidance is the instance it just
     * returned.
     */
    public boolean checkPointNearbyRoute(double lat,double lon,int offset){
        if(getNaviGuidance()!=null){
           return mNaviGuidance.isPointNearbyRoute(lat,lon,offset);
        }
        return false;
    }

    /**
     * True during initializing, initialized and running.
     */
    public boolean isRunning() {
        return mRunStatus != RUNSTATUS_QUIT;
    }

    public void setTTSPlayEnd(boolean isPlayEnd) {
        getTTSPlayer().setPlayEnd(isPlayEnd);
    }

    /**
     * Does not create the guidance; before it exists the mode is dropped. Values used here: 0 for
     * flag 1 or special mode, 1 for flag 2, 3 for the isFlag16Set path.
     */
    public void setNavMode4Engine(int engineMode) {
        if (mNaviGuidance != null) {
            mNaviGuidance.setNavMode(engineMode);
        }
    }

    public void unInitEngine() {
        if (mEngineMgr != null) {
            mEngineMgr.release();
        }
    }

    /**
     * Must run before ready(), which reads the mode from NaviSettings and uses the voice player
     * chosen here; setNaviType also creates the guidance engine.
     */
    public void initWorkMode(int workMode, int modeSubType) {
        NaviSettings.getInstance().setMode(workMode);
        NaviSettings.getInstance().setSubMode(modeSubType);
        setNaviType(workMode);
        initTTSPlayer();
    }

    private void initTTSPlayer() {
        if (NaviSettings.getInstance().isDefaultMode()) {
            mTTSPlayer = new WalkTTSPlayer();
        } else if (NaviSettings.getInstance().isSpecialMode()) {
            mTTSPlayer = new BikeTtsModule();
        }
    }

    public void setNaviType(int mode) {
        getNaviGuidance().setNaviType(mode);
    }

    /**
     * Entering sets the 4 bit and keeps the others, so flags 2 become 6, and logs a statistic for
     * flag 1 or 2; leaving computes 6 & ~4 = 2 and also resets the engine's indoor mode. Both
     * directions send onInvoke code 5 with 1 or 0.
     */
    public void switchBothAppAndEngine(boolean indoor) {
        if (indoor) {
            int flags = NaviSettings.getInstance().getFlags();
            flags = flags | 4;
            NaviSettings.getInstance().setFlags(flags);
            if (NaviSettings.getInstance().isFlag1Set()) {
                ControlLogStatistics.getInstance().addLog("FootNaviPG.indoorNormalNavi");
            } else if (NaviSettings.getInstance().isFlag2Set()) {
                ControlLogStatistics.getInstance().addLog("FootNaviPG.indoorArNavi");
            }
            if (getInstance().getNavigatorListener() != null) {
                getInstance().getNavigatorListener().onInvoke(5, 1);
            }
        } else {
            int flags = NaviSettings.getInstance().getFlags();
            flags = flags & ~4;
            NaviSettings.getInstance().setFlags(flags);
            if (getInstance().getNavigatorListener() != null) {
                getInstance().getNavigatorListener().onInvoke(5, 0);
            }
            getInstance().getNaviGuidance().setIndoorMode(0);
        }

    }

    /**
     * After the flags change, a WalkUIController switches its own view, and with flag 1 the state
     * machine receives a named button event.
     */
    public void switchToIndoorMode() {
        getInstance().switchBothAppAndEngine(true);
        NaviUiModule uiController = getInstance().getUiController();
        if (uiController != null && uiController instanceof WalkUIController) {
            ((WalkUIController) uiController).switchToIndoor();
        }
        if (NaviSettings.getInstance().isFlag1Set()) {
            getInstance().getGuideFSM().run("[3D车头向上]按钮点击");
        }
    }


    static class Holder {

        static final WNavigator sInstance = new WNavigator();
    }

    @Override
    public void onExitDialogConfirm(boolean value) {
        if (mNavigatorListener != null) {
            mNavigatorListener.onNaviExit(value);
        }
    }

    public void onReRoutePlan() {
        if (mNavigatorListener != null) {
            mNavigatorListener.onReRoutePlanSuccess();
        }
    }

    /**
     * Ordered from quit to running; startNav and isRunning depend on these numeric values.
     */
    private static final int RUNSTATUS_QUIT = 0;

    private static final int RUNSTATUS_INITIALIZING = 1;

    private static final int RUNSTATUS_INITIALIZED = 2;

    private static final int RUNSTATUS_RUNNING = 3;

    public void preLaunch() {
        getNaviMap().setNaviMode(0);
    }

    /**
     * Returns an empty array instead of null when no UI controller exists.
     */
    public JSONArray getmStartInfos() {
        return mBaseUiController == null ? new JSONArray(): mBaseUiController.getmStartInfos();
    }

    public JSONArray getmEndInfos() {
        return mBaseUiController == null ? new JSONArray(): mBaseUiController.getmEndInfos();
    }

    public void setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
    }

    public Point getStartPoint() {
        return startPoint;
    }

    public void getTravelData(Bundle bundle) {
        getNaviGuidance().getTravelData(bundle);

    }

    public void setVpsFlag(CollapsibleBubbleView vpsFlag) {
        this.vpsFlag = vpsFlag;
    }

    public CollapsibleBubbleView getVpsFlag() {
        if (vpsFlag == null) {
            vpsFlag = new CollapsibleBubbleView();
        }
        return vpsFlag;
    }

    public void setmAccountManagerBduss(String mAccountManagerBduss) {
        this.mAccountManagerBduss = mAccountManagerBduss;
    }

    public String getmAccountManagerBduss() {
        return mAccountManagerBduss;
    }

    public void setWNaviSwitcher(WNaviSwitcher naviSwitcher) {
        this.mNaviSwitcher = naviSwitcher;
    }

    public void stopSensor() {
        if (mSensorManager != null) {
            mSensorManager.stop();
        }
    }

    public void setShouldLaunchNewAr(int shouldLaunchNewAr) {
        this.shouldLaunchNewAr = shouldLaunchNewAr;
    }

    /**
     * Builds a geomagnetic model from the current BD09LL latitude, longitude, altitude and time;
     * getDeclination gives degrees, positive east. Without a location, the previous value stays.
     */
    public void calGeoNorthDeclination() {
        LocationManager locationManager = LocationManager.getInstance();
        LocationManager.LocData location = locationManager
                .getCurLocation(LocationChangeListener.CoordType.CoordType_BD09LL);
        if (location != null) {
            GeomagneticField geomagneticField = new GeomagneticField(
                    (float) location.latitude,
                    (float) location.longitude,
                    (float) location.altitude,
                    System.currentTimeMillis());
            mDeclination = geomagneticField.getDeclination();     // 地磁北与正北的偏角
            FileLogger.logDebugMessage("declination is :"
                    + mDeclination);
        }
    }

    /**
     * A null name is sent as an empty string.
     */
    public void startWalkRecord(String recordFileName) {
        if (recordFileName == null) {
            recordFileName = "";
        }
        getNaviGuidance().startWalkRecord(recordFileName);
    }

    public void stopWalkRecord() {
        getNaviGuidance().stopWalkRecord();
    }

    public void triggerPDRDataChange(double mX, double mY, float mDirection,
                                     float mSpeed, float pitch, float roll,
                                     String stepMode, String stepSubMode, int distance,
                                     int poi, int pStatus, int lStatus, String time,
                                     int curGps, float pdrConfidence) {
        getNaviGuidance().triggerPDRDataChange(mX, mY, mDirection, mSpeed, pitch, roll,
                stepMode, stepSubMode, distance, poi, pStatus, lStatus, time, curGps,
                pdrConfidence);
    }

    /**
     * Shows the prompt only when the current location has both floor and building IDs but the plan
     * has no indoor navigation data; otherwise onOpen runs at once. In the prompt, the first
     * button still calls onOpen and the second calls onCancel, each sending a statistic only when
     * the callback exists.
     */
    public void preCheck6DofNav(WalkPlan walkPlan,
                                final WalkUIController.SixDofNavCheckCallBack priCallBack) {

        final Activity activity = TaskManagerFactory.getTaskManager()
                .getContainerActivity();
        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
        boolean hasIndoor = walkPlan != null && walkPlan.getIndoorNavisCount() != 0;
        if (locData != null
                && !TextUtils.isEmpty(locData.floorId)
                && !TextUtils.isEmpty(locData.buildingId)
                && !hasIndoor) {
            m6DofARDialog = new WNaviDialogNew(activity);
            m6DofARDialog.enableBackKey(true).setContentMessage("当前位于室内", "无法开启实景导航", "建议移步到室外，重新启动实景导航功能")
                    .setFirstBtnText("进入实景导航")
                    .setOnFirstBtnClickListener(new WNaviDialogNew.OnNaviClickListener() {

                        @Override
                        public void onClick() {

                            if(priCallBack!=null) {
                                priCallBack.onOpen();
                                FootStatistics.getInstance().sendFootEvent("FootNaviPGSixDof.enterNavi");
                            }
                        }
                    })
                    .setSecondBtnText("我知道了")
                    .setOnSecondBtnClickListener(new WNaviDialogNew.OnNaviClickListener() {

                        @Override
                        public void onClick() {
                            if (priCallBack != null) {
                                priCallBack.onCancel();
                                FootStatistics.getInstance().sendFootEvent("FootNaviPGSixDof.exit");
                            }
                        }
                    });
            // The prompt is shown only if not already showing and the container activity is not
            // finishing.
            if (!m6DofARDialog.isShowing() && !activity.isFinishing()) {
                m6DofARDialog.show();
                FootStatistics.getInstance().sendFootEvent("FootNaviPGSixDof.indoorDlgShow");
            }
        }else {
            if (priCallBack != null) {
                priCallBack.onOpen();
            }
        }

    }

    /**
     * Returns the engine's result; getNaviGuidance never returns null here, so the call always
     * reaches mNaviGuidance.
     */
    public boolean setOriNaviOverlooking(int ori_nv) {
        if (getNaviGuidance() != null) {
            return mNaviGuidance.setOriNaviOverlooking(
                    ori_nv);
        }
        return false;
    }

    public void showUiLog(String log) {
        if (this.mBaseUiController != null) {
            this.mBaseUiController.showUiLog(log);
        }

    }
}
