/*
 * Listens for three cloud-control keys and routes each pushed result. The components config is
 * stored and announced with a sticky event. A diagnose payload is sent as a dispatch to the
 * diagnose component once the component platform has initialized. The platform config updates the
 * update preferences. The two public query methods read the components config back from
 * CloudControlManager and pass it to CloudConfigParser.
 */
package com.baidu.mapframework.component2.cloud;

import android.text.TextUtils;

import com.baidu.mapframework.common.cloudcontrol.CloudControlManager;
import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component2.message.ComCloudGetEvent;
import com.baidu.mapframework.component3.platform.ComPlatform;
import com.baidu.mapframework.component3.platform.ComponentPlatform;
import com.baidu.mapframework.component3.update.UpdatePrefs;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;
import app.constants2.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentCloudController implements CloudControlListener, AppConstants {
    private final static String TAG = "com.baidu.mapframework.component2.cloud.b";
    static final String KEY_COMPONENTS = "components";
    static final String KEY_DIAGNOSE = "diagnose";
    static final String KEY_COM_PLATFORM = "complatform";

    static final int VERSION = 1;

    static final boolean ENABLED = true;

    static final class UpdateKeys {
        static final String RUNTIME_UPDATE = "runtime_update";
        static final String DOWN_COMS_FOREGROUND = "down_coms_foreground";
    }

    /**
     * Registration happens in the constructor, so results for these keys reach this instance only
     * after it has been built.
     */
    public ComponentCloudController() {
        CloudControlManager.getInstance().registerListener(KEY_COMPONENTS, this);
        CloudControlManager.getInstance().registerListener(KEY_DIAGNOSE, this);
        CloudControlManager.getInstance().registerListener(KEY_COM_PLATFORM, this);
        try {
            // The returned config is discarded. A JSONException here is logged, so construction
            // still completes.
            CloudControlManager.getInstance().getConfig(KEY_COMPONENTS);
        } catch (JSONException e) {
            SwitchableLog.warn(TAG, "ComCloudControl init exception", e);
        }
    }

    /**
     * Each flag is written only when its key is present. A value of 1 enables it, and any other
     * value disables it, including a non-numeric one that optInt reads as 0. An absent key leaves
     * the stored preference as it was.
     */
    private void applyPlatformConfig(JSONObject config) throws JSONException {
        if (config == null) {
            return;
        }
        UpdatePrefs updatePrefs = new UpdatePrefs(AppContextProvider.getContext());
        if (config.has("background_update")) {
            boolean bgUpdate = config.optInt("background_update") == 1;
            updatePrefs.setBackgroundUpdateEnable(bgUpdate);
        }
        if (config.has("flow_update")) {
            boolean flowUpdate = config.optInt("flow_update") == 1;
            updatePrefs.setUserFlowUpdateEnable(flowUpdate);
        }
    }

    @Override
    public void onCloudControlResult(final String key, final JSONObject result) {

        // Empty keys and null results are dropped before any routing.
        if (TextUtils.isEmpty(key) || result == null) {
            return;
        }

        if (key.equals(KEY_COMPONENTS)) {
            // The config is stored before the event is posted, so a subscriber that reacts to the
            // event and calls getConfig runs after putConfig.
            CloudControlManager.getInstance().putConfig(key, result);
            // Removing the previous sticky event before posting the new one keeps a single
            // ComCloudGetEvent for subscribers that register later.
            BMEventBus.getInstance().removeStickyEvent(ComCloudGetEvent.class);
            BMEventBus.getInstance().postSticky(new ComCloudGetEvent());
        } else if (key.equals(KEY_DIAGNOSE)) {

            // The dispatch waits for platform initialization. The callback keeps a reference to
            // result and sends its full JSON text as the "command" base parameter.
            ComponentPlatform.getInstance().addInitCallback(new ComponentPlatform.InitCallback() {
                @Override
                public void onInitialized(ComPlatform platform) {
                    ComRequest request = new DefaultComRequestFactory().newComRequest("diagnose", "DISPATCH");
                    ComParams params = new ComBaseParams();
                    params.putBaseParameter("command", result.toString());
                    request.setParams(params);
                    try {
                        // A failed dispatch is logged and not retried.
                        ComponentManager.getComponentManager().dispatch(request);
                    } catch (ComException e) {
                        SwitchableLog.error(TAG, "onCloudControlResult ComException", e);
                    }
                }
            });
        } else if (key.equals(KEY_COM_PLATFORM)) {
            try {
                applyPlatformConfig(result);
            } catch (JSONException e) {
                SwitchableLog.warn(TAG, "onCloudControlResult TYPE_COM_PLATFORM exception", e);
            }
        }
    }

    /**
     * Returns the matching subcategory array as JSON text. Returns null when the config, the key
     * or a match is missing, or when reading fails.
     */
    public String getComponentCloudContent(String updateKey) {
        try {
            JSONObject config = CloudControlManager.getInstance().getConfig(KEY_COMPONENTS);
            return CloudConfigParser.getSubcategoryJson(config, updateKey);
        } catch (Exception e) {
            SwitchableLog.warn(TAG, "getComponentCloudContent exception", e);
        }
        return null;
    }

    /**
     * Falls back to defaultValue here only if reading the stored config throws. Every other
     * fallback is decided by CloudConfigParser.isSubcategoryEnabled.
     */
    public boolean isComponentEnabled(String updateKey, boolean defaultValue) {
        try {
            JSONObject config = CloudControlManager.getInstance().getConfig(KEY_COMPONENTS);
            return CloudConfigParser.isSubcategoryEnabled(config, updateKey, defaultValue);
        } catch (Exception e) {
            SwitchableLog.warn(TAG, "isComponentEnabled exception", e);
        }
        return defaultValue;
    }
}
