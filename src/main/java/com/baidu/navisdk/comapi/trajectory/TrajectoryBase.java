/*
 * Wraps the native trajectory engine for reading, renaming and uploading recorded tracks, with
 * subclasses supplying only a log tag. Most query and edit methods return null or 0 while enabled
 * is false. An upload stores the caller's callback, registers a message handler and starts the
 * native post. When the completion message arrives, the handler unregisters itself, reads the
 * result bundle and calls the callback exactly once before clearing it.
 */
package com.baidu.navisdk.comapi.trajectory;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.navisdk.comapi.base.MessageHandler;
import com.baidu.navisdk.comapi.geolocate.LocationProvider;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;
import com.baidu.navisdk.module.init.InitManager;
import com.baidu.navisdk.module.pronavi.BNavConfig;
import com.baidu.navisdk.naviresult.NaviResultModel;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.vi.MessageDispatcher;

import java.util.ArrayList;

public abstract class TrajectoryBase {
    protected LocationProvider locationProvider = null;
    protected LocationChangeListener locationListener = null;
    /**
     * Callback for the pending upload. It is set to null after onSuccess or onFailure fires, so it
     * runs at most once; a second send before the result arrives replaces it, and only the latest
     * caller is told.
     */
    protected PostCallback postCallback;
    /**
     * When false, the native-backed queries and edits return null or 0 without calling native
     * code.
     */
    protected boolean enabled = true;
    protected boolean cancelled = false;
    protected boolean finished = false;
    protected boolean uploadInProgress = false;
    protected int sourceType = 0;
    protected MessageHandler messageHandler;
    /**
     * True while messageHandler is registered with the dispatcher, so a send registers it at most
     * once per pending result.
     */
    protected boolean handlerRegistered = false;
    protected int retryCount;

    protected TrajectoryBase() {
    }

    /**
     * Builds the handler lazily. It unregisters before reading the result, which also drops any
     * queued duplicate of the completion message.
     */
    private void initHandler() {
        if (this.messageHandler == null) {
            this.messageHandler = new MessageHandler() {
                // 4468: message delivered when the native trajectory post has finished
                @Override
                public void careAbout() {
                    this.observe(4468);
                }

                @Override
                public void handleMessage(@NonNull Message msg) {
                    if (msg.what == 4468) {
                        TrajectoryBase.this.unregisterHandler();
                        TrajectoryBase.this.handlePostResult();
                    }

                }
            };
        }
    }

    /**
     * Reports a failure when the native read returns false or when isSuccess is anything but 1.
     * For example, a bundle with isSuccess=1 and trackId "a" leads to onSuccess(uuid, "a",
     * effectiveTimeStamp). Missing strings arrive as null and a missing timestamp as 0.
     */
    private void handlePostResult() {
        Bundle outBundle = new Bundle();
        boolean result = JNITrajectoryControl.sInstance.getTrackPostResultData(outBundle);
        NavLogger mLog = NavLogger.TRAJECTORY;
        if (mLog.isEnabled()) {
            mLog.log(this.getLogTag(), "handlePostTrajectoryResult result:" + result + ",outBundle:" + outBundle);
        }

        PostCallback postCall;
        if (!result) {
            postCall = this.postCallback;
            if (postCall != null) {
                postCall.onFailure();
                this.postCallback = null;
            }

        } else {
            // A bundle without this key defaults to 0 and so counts as a failure.
            int isSuccess = outBundle.getInt("isSuccess", 0);
            if (isSuccess != 1) {
                postCall = this.postCallback;
                if (postCall != null) {
                    postCall.onFailure();
                    this.postCallback = null;
                }
            } else {
                String uuid = outBundle.getString("uuid", null);
                String trackId = outBundle.getString("trackId", null);
                int effectiveTimeStamp = outBundle.getInt("effectiveTimeStamp", 0);
                if (mLog.isEnabled()) {
                    mLog.log(this.getLogTag(), "handlePostTrajectoryResult uuid:" + uuid + ",trackId:" + trackId + ",effectiveTimeStamp: " + effectiveTimeStamp);
                }

                postCall = this.postCallback;
                if (postCall != null) {
                    postCall.onSuccess(uuid, trackId, effectiveTimeStamp);
                    this.postCallback = null;
                }

            }
        }
    }

    /**
     * Prefixes every log line this class writes.
     */
    protected abstract String getLogTag();

    /**
     * Double-checked on the TrajectoryManager class monitor, the same lock that unregisterHandler
     * uses, so concurrent sends cannot register two handlers.
     */
    private void registerHandler() {
        if (!this.handlerRegistered) {
            synchronized(TrajectoryManager.class) {
                if (!this.handlerRegistered) {
                    this.handlerRegistered = true;
                    this.initHandler();
                    MessageDispatcher.register(this.messageHandler);
                }
            }
        }

    }

    /**
     * Discards the handler after removing it, so the next registerHandler builds a fresh one
     * through initHandler.
     */
    private void unregisterHandler() {
        if (this.handlerRegistered) {
            synchronized(TrajectoryManager.class) {
                if (this.handlerRegistered) {
                    this.handlerRegistered = false;
                    if (this.messageHandler != null) {
                        MessageDispatcher.unregister(this.messageHandler);
                        this.messageHandler.removeCallbacksAndMessages((Object)null);
                        this.messageHandler = null;
                    }
                }
            }
        }

    }

    public String getCurrentUuid() {
        return !this.enabled ? null : JNITrajectoryControl.sInstance.getCurrentUUID();
    }

    public int getSourceType() {
        return this.sourceType;
    }

    /**
     * Returns null before SDK initialisation or while disabled. Otherwise native code fills a new
     * object in place.
     */
    public NaviTrajectory getTrajectory(String uuid) {
        if (!InitManager.getInstance().isInitialized()) {
            return null;
        } else if (!this.enabled) {
            return null;
        } else {
            NaviTrajectory trajectory = new NaviTrajectory();
            JNITrajectoryControl.sInstance.getTrajectoryById(uuid, trajectory);
            return trajectory;
        }
    }

    /**
     * Null here means only that the feature is disabled; otherwise the native call fills the list
     * in place.
     */
    public ArrayList<NaviTrajectoryGPSData> getTrajectoryGpsList(String uuid) {
        if (!this.enabled) {
            return null;
        } else {
            ArrayList<NaviTrajectoryGPSData> trackPoints = new ArrayList();
            JNITrajectoryControl.sInstance.GetTrajectoryGPSListDirect(uuid, trackPoints);
            return trackPoints;
        }
    }

    public boolean isSimulation() {
        return BNavConfig.locateMode == 2;
    }

    public boolean isMonkey() {
        return BNSettingManager.isMonkey();
    }

    public int cleanUpOnLogout() {
        return !this.enabled ? 0 : JNITrajectoryControl.sInstance.logoutCleanUp();
    }

    @Deprecated
    private int deleteTrajectory(String trackUuid) {
        return !this.enabled ? 0 : JNITrajectoryControl.sInstance.delete(trackUuid);
    }

    public int renameTrajectory(String oldName, String newName) {
        return !this.enabled ? 0 : JNITrajectoryControl.sInstance.rename(oldName, newName);
    }

    /**
     * Fails immediately, without registering, if any of the three strings is null or empty.
     * inParams is only logged. The handler is registered before the native call so the completion
     * message has a receiver.
     */
    public void sendTrajectoryToServer(String trackUUID, String trackFilePath, String trackFileName, PostCallback callback, TrajectoryPostParams inParams) {
        NavLogger mLog = NavLogger.TRAJECTORY;
        if (mLog.isEnabled()) {
            mLog.log(this.getLogTag(), "sendTrajectoryToServer trackUUID:" + trackUUID + ",trackFilePath: " + trackFilePath + ",trackFileName:" + trackFileName + ",inParams: " + inParams);
        }

        if (TextUtils.isEmpty(trackUUID) || TextUtils.isEmpty(trackFilePath) || TextUtils.isEmpty(trackFileName)) {
            if (callback != null) {
                callback.onFailure();
            }

        } else {
            this.postCallback = callback;
            this.registerHandler();
            boolean result = JNITrajectoryControl.sInstance.carNaviTrajectorySendPostRecord(NavFrameworkUtils.getUserToken(), trackUUID, trackFilePath, trackFileName);
            if (mLog.isEnabled()) {
                mLog.log(this.getLogTag(), "sendTrajectoryToServer result:" + result);
            }

            // Checks the field rather than the parameter, so a callback that has already been
            // consumed and cleared is not called twice.
            if (!result && this.postCallback != null) {
                this.postCallback.onFailure();
                this.postCallback = null;
            }

        }
    }

    public TrajectoryBase setSourceType(int type) {
        this.sourceType = type;
        return this;
    }

    public void refreshNaviResult(int type) {
        NaviResultModel.getInstance().prepareResult();
        NaviResultModel.getInstance().updateResult();
    }

    /**
     * Any Throwable from the native call is swallowed and 0 is returned, unlike
     * updateStartPoiName, which lets exceptions propagate.
     */
    public int updateEndPoiName(String trackUuid, String poiName) {
        if (!this.enabled) {
            return 0;
        } else {
            int retCode = 0;

            try {
                retCode = JNITrajectoryControl.sInstance.updateEndName(trackUuid, poiName);
            } catch (Throwable t) {
                return retCode;
            }

            return retCode;
        }
    }

    public int updateStartPoiName(String trackUuid, String poiName) {
        return !this.enabled ? 0 : JNITrajectoryControl.sInstance.updateStartName(trackUuid, poiName);
    }
}
