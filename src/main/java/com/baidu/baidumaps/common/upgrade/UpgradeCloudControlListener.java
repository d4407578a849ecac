/*
 * Receives cloud-control results for the "lcupgrade" key and passes each JSON result to
 * UpdateController.handleUpdateResponse. A result is skipped when
 * CstmConfigFunc.isGooglePlayChannel is true for the app context. The holder class creates a
 * single instance lazily, and register() must be called once before any result can arrive.
 */
package com.baidu.baidumaps.common.upgrade;

import com.baidu.mapframework.common.cloudcontrol.CloudControlManager;
import com.baidu.mapframework.common.customize.config.CstmConfigFunc;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.util.SwitchableLog;

import org.json.JSONObject;

public class UpgradeCloudControlListener implements CloudControlListener {

    private static final String TAG = "VersionUpdateCloudControlListener";
    private final static String CLOUD_CONTROL_KEY = "lcupgrade";

    private static class InstanceHolder {
        static final UpgradeCloudControlListener INSTANCE =
                new UpgradeCloudControlListener();
    }

    public static UpgradeCloudControlListener getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onCloudControlResult(String key, JSONObject jsonResult) {
        SwitchableLog.debug(TAG, "onCloudControlResult");
        // The channel check runs on every result, so builds where it is true never reach the
        // update flow.
        if (CstmConfigFunc.isGooglePlayChannel(AppContextProvider.getContext())) {
            return;
        }
        UpdateController.getInstance().handleUpdateResponse(jsonResult);
    }

    public void register() {
        CloudControlManager.getInstance().registerListener(CLOUD_CONTROL_KEY, this);
    }
}
