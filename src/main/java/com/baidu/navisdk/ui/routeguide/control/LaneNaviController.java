/*
 * Tracks whether the HD lane map is on, driven by messages whose arg1 reports the status, and
 * reacts only when that status changes. On a change it re-applies the guide mode through the route
 * guide views, the map's simple-mode flag and the pro-nav state, unless HD guidance was found not
 * allowed at the last switch-on. Each switch-on also pushes three custom logos to the map, either
 * from a stored file path or after a download. release clears the shared flags.
 */
package com.baidu.navisdk.ui.routeguide.control;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.module.carlogo.control.CarLogoController;
import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.navisdk.module.pronavi.abs.ProNaviListener;
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.ProNavStateManager;
import com.baidu.navisdk.util.common.NavLogger;
import app.base.MessageHandler;
import app.carlogo.ui.CarLogoDownloadListener;
import com.baidu.navisdk.util.common.PreferenceHelper;

public class LaneNaviController implements MessageHandler, ProNaviListener {
    private static final String TAG = "RGLaneNaviController";

    /**
     * Last HD map status seen; isReady reports this value.
     */
    private boolean hdMapOn = false;
    /**
     * Set only when the HD map turns on, as the inverse of whether HD guidance is allowed, and it
     * then blocks applyGuideMode until the next switch-on or release.
     */
    private boolean simpleMode = false;

    private void updateGuideMode() {
        // When HD guidance was not allowed at the last switch-on, the views and map mode are left
        // as they are.
        if(simpleMode) return;
        applyGuideMode();
    }

    // Uses the cached logo file if there is one, otherwise downloads it first.
    private void loadDiyLogo(int mode) {
        String url = null;
        if (mode == 5) {
            url = CloudConfig.getInstance().navConfig.firstHdLogoUrl;
        } else if (mode == 6) {
            url = CloudConfig.getInstance().navConfig.secondHdLogoUrl;
        } else if (mode == 9) {
            url = CloudConfig.getInstance().navConfig.thirdHdLogoUrl;
        }
        // Modes other than 5, 6 and 9, or an empty configured URL, do nothing.
        if (TextUtils.isEmpty(url)) return;
        // The preference key is the URL itself, and an empty value means no file is stored for it.
        final String filePath = PreferenceHelper.getString(url, "");
        if (!TextUtils.isEmpty(filePath)) {
            BNMapController.getInstance().setDIYDataToMap(mode, filePath, null);
        } else {
            CarLogoController.getInstance().downloadLogo(Integer.MAX_VALUE, url, new CarLogoDownloadListener() {
                @Override
                public void onDownloadStart(String url) {
                    if(SwitchableLog.DEBUG) SwitchableLog.debug(TAG, "downloadHDLogo.onFailed: " + url);
                }

                @Override
                public void onSuccess(String picName, String filePath) {
                    if(SwitchableLog.DEBUG) SwitchableLog.debug(TAG, "downloadHDLogo(), filePath = " + filePath + " url = " + picName);
                    BNMapController.getInstance().setDIYDataToMap(mode, filePath, null);
                }

                @Override
                public void onError(int code, String desc) {
                    if(SwitchableLog.DEBUG) SwitchableLog.debug(TAG, "downloadHDLogo(), url = " + desc + " progress = " + code);
                }
            }, false, 200);
        }
    }

    private void applyGuideMode() {
        RouteGuideManager.getInstance().updateGuideViews();
        // The map gets simple mode whenever the guide is not the standard one, e.g.
        // isStandardGuide returning false gives setSimpleModeGuide(true).
        boolean simple = !RouteGuideUtils.isStandardGuide();
        BNMapController.getInstance().setSimpleModeGuide(simple);
        ProNavStateManager.getInstance().refreshState();
    }

    @Override
    public boolean isReady() {
        return hdMapOn;
    }

    @Override
    public void handleMessage(Message msg) {
        if (NavLogger.PRO_NAV.isEnabled()) {
            NavLogger.PRO_NAV.log(TAG, "onHDMapStatusUpdate: " + msg.arg1 + ", " + hdMapOn);
        }
        // arg1 == 1 means the HD map is on
        boolean hasHD = (msg.arg1 == 1);
        // Repeated messages with the same status are ignored, so the guide mode is not re-applied
        // and logos are not reloaded on every message.
        if (hasHD == hdMapOn) return;
        hdMapOn = hasHD;
        if (hdMapOn) simpleMode = !RouteGuideUtils.isHdGuideAllowed();
        updateGuideMode();
        // Logos load after the mode is applied, and only on switch-on.
        if(hdMapOn) {
            loadDiyLogo(5);
            loadDiyLogo(6);
            loadDiyLogo(9);
        }
    }

    @Override
    public void release() {
        // Resetting hdMapOn means the next message with arg1 == 1 counts as a change again.
        hdMapOn = false;
        simpleMode = false;
    }

}
