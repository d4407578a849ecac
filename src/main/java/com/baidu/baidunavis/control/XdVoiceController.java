/*
 * Connects the navigation side's speech-recognition interfaces to the map app's voice SDK, wake-up
 * manager and voice panel. Most interface methods pass straight through to those singletons, while
 * the recognizer fetched from CarRouteViewFactory is wired up by init and freed by release. Events
 * from BMEventBus go through onEvent. That method turns voice-panel progress and wake-up state
 * into MessageBus messages, and it tracks wake-up errors to switch the recognizer's continuous
 * mode. The mAsrCallback result callback decides, when recognition starts, whether to begin
 * recording with a description of the current page. getInstance must be called before init,
 * because that is what fetches the recognizer that init binds.
 */
package com.baidu.baidunavis.control;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.voice2.utils.TipData;
import com.baidu.baidumaps.voice2.utils.VoiceTipProvider;
import com.baidu.baidunavis.NavigationManager;
import com.baidu.baidunavis.wrapper.NavVoiceUiEventWrapper;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.voice.sdk.VoiceManager;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceStatistics;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.sdk.utils.VoiceSessionState;
import com.baidu.mapframework.voice.voicepanel.VoiceProgressEvent;
import com.baidu.mapframework.voice.voicepanel.VoiceRequestParams;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.voice.wakeup.WakeUpEvent;
import com.baidu.mapframework.voice.wakeup.WakeUpService;
import com.baidu.mapframework.voice.wakeup.WakeUpState;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;
import com.baidu.navisdk.asr.AsrRequest;
import com.baidu.navisdk.asr.i.AsrCallback;
import com.baidu.navisdk.asr.i.AsrDataListener;
import com.baidu.navisdk.asr.i.AsrEventListener;
import com.baidu.navisdk.asr.i.AsrController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.platform.comapi.util.BMEventBus;
import app.model2.BooleanHolder2;
import app.model2.StateItem;
import voice.model.VoiceRecordModel;
import app.navi.ui.CarRouteViewFactory;
import app.navi.ui.VoiceRecognizer;

import java.util.HashMap;
import java.util.Stack;

/**
 * XD 语音适配类。
 */
public class XdVoiceController implements AsrDataListener, AsrCallback, AsrEventListener, BMEventBus.OnEvent {

    /**
     * Log tag passed to SwitchableLog and NavLogger throughout the class.
     */
    public static final String TAG = "XDVoice";

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static XdVoiceController sInstance;

    /**
     * Recognizer obtained by initAsr; it stays null until the factory returns one, so every use
     * checks for null first.
     */
    private VoiceRecognizer mAsr;

    /**
     * Set by a "wp.error" WakeUpEvent that is not ready and cleared by any other WakeUpEvent; read
     * by isWakeUpAvailable.
     */
    private boolean mWakeUpError = false;
    /**
     * Tip cached by getTipsHelpString and overwritten on every getTipsString call.
     */
    private TipData mTipData;

    /**
     * WakeUpEvent is registered through registSticky, and VoiceProgressEvent and WakeUpState
     * through regist; all three are handled in onEvent.
     */
    public XdVoiceController() {
        BMEventBus.getInstance().registSticky(this, com.baidu.mapframework.nirvana.module.Module.NAV_MODULE, WakeUpEvent.class);
        BMEventBus.getInstance().regist(this, com.baidu.mapframework.nirvana.module.Module.NAV_MODULE, VoiceProgressEvent.class, WakeUpState.class);
    }

    /**
     * Creation is double-checked under the class lock, but initAsr runs on every call outside it,
     * so a recognizer that the factory could not supply earlier is picked up on a later call.
     */
    public static XdVoiceController getInstance() {
        if (null == sInstance) {
            synchronized (XdVoiceController.class) {
                if (null == sInstance) {
                    sInstance = new XdVoiceController();
                }
            }
        }
        sInstance.initAsr();

        return sInstance;
    }

    /**
     * Used as the "desc" value of recording bundles. Returns the top page's infoToUpload, or an
     * empty string when the page stack is empty or its top is null; assumes the container activity
     * is a BaseTask.
     */
    private String getPageInfo() {
        Stack<Page> pageStack = ((BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity()).getPageStack();
        if (!pageStack.isEmpty()) {
            BasePage topPage = (BasePage) pageStack.peek();
            if (null != topPage) {
                return topPage.infoToUpload();
            }
        }
        return "";
    }

    /**
     * Does nothing until initAsr has set the recognizer.
     */
    public void sendCommand(String command) {
        if (null != mAsr) {
            mAsr.setKey(command);
        }
    }

    @Override
    public void stopRecognition() {
        //停止录音并结束会话
        VoiceController.getInstance().finishVoice();
    }

    @Override
    public void notifyResult(boolean isFinal, String text) {
        if (null != mAsr) {
            mAsr.onResult(isFinal, text);
        }
    }

    @Override
    public String getNavText() {
        // Recognizer text is exposed only while the navigation page or the light navigation page
        // is showing; otherwise, or with no recognizer, the result is null.
        return null != mAsr && (NavigationManager.getInstance().isInNaviPage() || NavigationManager.getInstance().isInLightNaviPage()) ?
                mAsr.getText() : null;
    }

    @Override
    public boolean isWakeUpEnabled() {
        return VoiceWakeUpManager.getInstance().isEnable();
    }

    @Override
    public void handleAsrRequest(AsrRequest request) {
        if (null == request) {
            return;
        }
        // Copies the request's fields one for one, with keepOpen always forced to true.
        VoiceIntentResponse response = new VoiceIntentResponse.Builder()
                .setDisplayString(request.displayString)
                .setErrorMsg(request.errorMsg)
                .setNeedVoiceInput(request.needVoiceInput)
                .setDisplayString(request.displayString)
                .setSuccess(request.success)
                .setTtsString(request.ttsString)
                .setUploadInfo(request.uploadInfo)
                .setExtraInfo(request.extraInfo)
                .setNeedTts(request.needTts)
                .setKeepOpen(true)
                .build();

        // In new-task mode the pending task is shown instead of delivering the built response.
        if (GlobalConfig.getInstance().isVoiceSearchNewTask()){
            VoiceController.getInstance().showPendingNewTask();
        } else {
            VoiceController.getInstance().onIntentResponse(response);
        }
    }

    @Override
    public void setWakeUpOn(boolean on) {
        // The early return makes a repeated call with the current value do nothing, so the change
        // counter only grows on a real toggle. Example: wake-up on and counter at 3,
        // setWakeUpOn(false) stops the manager, posts WakeUpState(false) and sets the counter to
        // 4; a second setWakeUpOn(false) returns at once.
        if (GlobalConfig.getInstance().isVoiceWakeUpOn() == on) {
            return;
        }
        GlobalConfig.getInstance().setVoiceWakeUpOn(on);
        if (on) {
            VoiceWakeUpManager.getInstance().setEnable(true);
        } else {
            VoiceWakeUpManager.getInstance().stop();
        }
        // This class's onEvent handles WakeUpState by reposting its ready flag to MessageBus as a
        // BooleanHolder2.
        BMEventBus.getInstance().post(new WakeUpState(on));
        int voiceWakeUpChange = GlobalConfig.getInstance().getVoiceWakeUpChange();
        GlobalConfig.getInstance().setVoiceWakeUpChange(voiceWakeUpChange + 1);
    }

    @Override
    public void sendVoiceEvent(String event, Bundle bundle) {
        VoiceStatistics.sendEvent(event, bundle);
    }

    @Override
    public void playTone(int resId) {
        VoiceSdkHelper.playTone(resId);
    }

    @Override
    public void setWakeUpActive(boolean active) {
        // This flag is what mAsrCallback.onStart reads to decide whether a non-wake-up start
        // records. Turning it off also reinitialises VoiceController's listeners.
        WakeUpService.getInstance().wakeUpEnabled = active;

        if (!active) {
            VoiceController.getInstance().initListeners();
        }
    }

    @Override
    public boolean isVoiceActive() {
        return VoiceController.getInstance().isReady();
    }

    @Override
    public void exitNavi() {
        // Performs the same last two steps as release, but without freeing the recognizer or
        // touching wake-up enablement.
        VoiceWakeUpManager.getInstance().restore();
        VoiceUIController.getInstance().exitNavi();
    }

    public void initAsr() {
        // The recognizer is fetched only once; a null result is retried on the next call.
        if (null == mAsr) {
            mAsr = CarRouteViewFactory.getInstance().getVoiceRecognizer();
        }
    }

    public void onVoiceFinish(VoiceResult voiceResult) {
        // A null result or a nonzero error ends the session through stopRecognition and is only
        // logged. Otherwise the order and JSON results go to the recognizer.
        if (voiceResult == null || voiceResult.error != 0) {
            //处理错误
            stopRecognition();
            SwitchableLog.log(TAG, "XDRecognition onFinish error - voiceResult = " + (voiceResult == null ? "null" : voiceResult.toString()));
            return;
        }
        if (null != mAsr) {
            mAsr.putParam(voiceResult.order, voiceResult.resultsJson);
        }
    }

    private void resetVoiceEnable(boolean isEnable) {
        SwitchableLog.log(TAG, "resetVoiceEnable() : isEnable = " + isEnable);
        VoiceLogger.print("XDVoiceController  xdvoice isVoiceWakeUpOn = " + GlobalConfig.getInstance().isVoiceWakeUpOn());
        // The global wake-up setting gates the request. Example: with the setting on, isEnable
        // true enables the manager; with it off, the manager is disabled even for true.
        if (GlobalConfig.getInstance().isVoiceWakeUpOn()) {
            VoiceWakeUpManager.getInstance().setEnable(isEnable);
        } else {
            VoiceWakeUpManager.getInstance().setEnable(false);
        }
    }

    @Override
    public void stopTts() {
        VoiceTTSPlayer.getInstance().stopTTS();
    }

    @Override
    public void registNaviViewController(AsrController asr) {
        NavVoiceUiEventWrapper wrapper = new NavVoiceUiEventWrapper();
        wrapper.setDelegate(asr);
        VoiceUIController.getInstance().registNaviViewController(wrapper);
    }

    @Override
    public String getTipsHelpString() {
        // Fetches the default tip only when none is cached; returns its shell text, or null when
        // the tip or its shell is missing or empty.
        if (null == mTipData) {
            mTipData = VoiceTipProvider.getInstance().getDefaultTip();
        }
        if (null != mTipData && !TextUtils.isEmpty(mTipData.shell)) {
            return mTipData.shell;
        } else {
            SwitchableLog.log(TAG, "getTipsHelpString error");
            return null;
        }
    }

    @Override
    public String getTipsString() {
        // Always refetches, which also replaces the tip that getTipsHelpString reuses.
        mTipData = VoiceTipProvider.getInstance().getDefaultTip();
        if (null != mTipData && !TextUtils.isEmpty(mTipData.subTitle)) {
            return mTipData.subTitle;
        } else {
            SwitchableLog.log(TAG, "getTipsString error");
            return null;
        }
    }

    @Override
    public String getVoicePanelText() {
        return VoiceRequestParams.getInstance().getAbtest();
    }

    @Override
    public void playText(String extraInfo) {
        // The text goes out as the "voiceRobot.playText" command under the key "playText".
        Bundle bundle = new Bundle();
        bundle.putString("playText", extraInfo);
        VoiceStatistics.sendCommand("voiceRobot.playText", bundle);
    }

    @Override
    public void startVoiceUi(String gps) {
        VoiceUIController.getInstance().start(gps);
    }

    @Override
    public void enableWakeUp() {
        VoiceWakeUpManager.getInstance().enable();
    }

    @Override
    public void cancelVoice() {
        // Cancels the voice manager first, then resets the controller's session state.
        VoiceManager.getInstance().cancel();
        VoiceController.getInstance().reset();
    }

    @Override
    public void stopVoice(){
        VoiceManager.getInstance().stop();
    }

    @Override
    public void setVoicePanelParams(HashMap<String, String> params) {
        VoiceRequestParams.getInstance().addLocationParams(params);
    }

    @Override
    public void startRecording(Bundle bundle) {
        NavLogger logger = NavLogger.ASR;
        if (logger.isEnabled()) {
            logger.log(TAG, "startRecording(), bundle = " + bundle);
        }
        // A null bundle is logged but never starts recording.
        if (null == bundle) {
            return;
        }
        VoiceManager.getInstance().start(bundle);
    }

    /**
     * Restores the wake-up, callback and result listeners without replacing the engine; does
     * nothing without a recognizer.
     */
    public void rebindCallbacks() {
        if (null == mAsr) {
            return;
        }
        // This binds the same callbacks as init except the engine.
        mAsr.setWakeUp(this);
        mAsr.setCallback(this);
        mAsr.setAsrListener(mAsrCallback);
    }

    @Override
    public void recognizeVoice() {
        VoiceUIController.getInstance().recognize(null);
    }

    @Override
    public void playVoice() {
        VoiceUIController.getInstance().play();
    }

    @Override
    public boolean isWakeUpAvailable() {
        // This is also the value given to setContinuous. Example: wake-up service active and no
        // error gives false; after a wake-up error it gives true even while the service is active.
        return mWakeUpError || !WakeUpService.getInstance().wakeUpActive;
    }

    @Override
    public boolean isWakeUpOn() {
        return GlobalConfig.getInstance().isVoiceWakeUpOn();
    }

    public void init() {
        SwitchableLog.log(TAG, "init()");
        // Any nonzero cloud xdVoice value disables wake-up and skips all recognizer binding.
        if (CloudConfig.getInstance().commonConfig.xdVoice != 0) {
            SwitchableLog.log(TAG, "init error -- CloudlConfigDataModel -- mCommonConfig.xdVoice >> " + CloudConfig.getInstance().commonConfig.xdVoice);
            VoiceLogger.print("XDVoiceController  setEnable = false ");
            VoiceWakeUpManager.getInstance().setEnable(false);
            return;
        }
        VoiceWakeUpManager.getInstance().enable();
        // Binding needs mAsr to be set already, which getInstance does through initAsr.
        if (null != mAsr) {
            mAsr.setCallback(this);
            mAsr.setWakeUp(this);
            mAsr.setEngine(this);
            mAsr.setAsrListener(mAsrCallback);
        }

        // Wake-up is enabled above, then passed through resetVoiceEnable(false), which sets it to
        // false. release later passes true.
        resetVoiceEnable(false);
    }

    public void resetAsr() {
        if (null != mAsr) {
            mAsr.stop();
        }
    }

    @Override
    public void setNaviVoiceEnable(boolean isEnable) {
        VoiceController.getInstance().setFirstIn(isEnable);
    }

    public boolean isOneShot() {
        // Only a session whose type equals 1 counts; no session means false.
        VoiceRecordModel record = VoiceSessionState.getInstance().getSession();
        return null != record && record.type == 1;
    }

    public void release() {
        // Frees the recognizer, then re-enables wake-up, which takes effect only while the global
        // wake-up setting is on. It then restores the wake-up manager and exits the navigation
        // voice UI.
        if (null != mAsr) {
            mAsr.release();
        }
        resetVoiceEnable(true);
        VoiceWakeUpManager.getInstance().restore();
        VoiceUIController.getInstance().exitNavi();
    }

    @Override
    public void setXdWakeEnable(boolean isEnable) {
        // Enabling is refused while navigating an international route; disabling always gets past
        // this check.
        if (isEnable && NavigationManager.getInstance().isNavigating() && BNRoutePlaner.getInstance().isInternationalRoute()) {
            SwitchableLog.log(TAG, "is International && not allow enable xd wake");
            return;
        }
        // Applies the same cloud gate as init, so with a nonzero xdVoice the call changes nothing.
        if (CloudConfig.getInstance().commonConfig.xdVoice == 0) {
            SwitchableLog.log(TAG, "xdWakeEnable > " + isEnable);
            VoiceLogger.print("XDVoiceController  setEnable = " + isEnable);
            VoiceWakeUpManager.getInstance().setEnable(isEnable);
        }
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof VoiceProgressEvent) {
            if (null != event) {
                // The status is sent as its enum ordinal wrapped in a StateItem, so the numbers
                // receivers see depend on the order of the Status constants.
                VoiceViewInterface.Status status = ((VoiceProgressEvent) event).status;
                if (null != status) {
                    // 发数字
                    StateItem stateItem = new StateItem(status.ordinal());
                    MessageBus.getInstance().post(stateItem);

                }
            }
        }

        if (event instanceof WakeUpEvent) {
            WakeUpEvent wakeUpEvent = (WakeUpEvent) event;
            // Only "wp.error" with ready false marks an error; any other WakeUpEvent clears it.
            // Either way the recognizer's continuous mode is then reset from isWakeUpAvailable.
            if (TextUtils.equals(wakeUpEvent.eventName, "wp.error") && !wakeUpEvent.ready) {
                mWakeUpError = true;
                if (null != mAsr) {
                    mAsr.setContinuous(isWakeUpAvailable());
                }
            } else {
                mWakeUpError = false;
                if (null != mAsr) {
                    mAsr.setContinuous(isWakeUpAvailable());
                }
            }
        }

        if (event instanceof WakeUpState) {
            // 发boolean
            BooleanHolder2 booleanHolder = new BooleanHolder2(((WakeUpState) event).ready);
            MessageBus.getInstance().post(booleanHolder);
        }
    }

    /**
     * Result callback that init and rebindCallbacks install on the recognizer.
     */
    private final AsrController.AsrResultCallback mAsrCallback = new AsrController.AsrResultCallback() {
        @Override
        public void onStart(boolean isFromWakeUp) {
            NavLogger logger = NavLogger.ASR;
            if (logger.isEnabled()) {
                logger.log(TAG, "onStart(), interrupt = " + isFromWakeUp + " wakeUpFlag = " + WakeUpService.getInstance().wakeUpEnabled + " isOneShot = " + isOneShot());
            }

            // A wake-up start always records, clears startAfterPlay and sends no first_in. Any
            // other start resets errorCount and records only when the wake-up flag is off or the
            // session is one-shot. Example: flag on and not one-shot means nothing is recorded.
            if (isFromWakeUp) {
                VoiceController.getInstance().startAfterPlay = false;
                Bundle bundle = new Bundle();
                bundle.putString("desc", getPageInfo());
                startRecording(bundle);
            } else {
                VoiceController.getInstance().errorCount = 0;
                if (!WakeUpService.getInstance().wakeUpEnabled || isOneShot()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("desc", getPageInfo());
                    bundle.putBoolean("first_in", VoiceController.getInstance().firstIn);
                    startRecording(bundle);
                }
            }

        }

        @Override
        public void onStop() {
            // Forwarded only when VoiceController has a callback set; onCancel below follows the
            // same rule.
            if (VoiceController.getInstance().getVoiceCallback() != null) {
                VoiceController.getInstance().getVoiceCallback().onStop();
            }
        }

        @Override
        public void onCancel() {
            if (VoiceController.getInstance().getVoiceCallback() != null) {
                VoiceController.getInstance().getVoiceCallback().onCancel();
            }
        }
    };
}
