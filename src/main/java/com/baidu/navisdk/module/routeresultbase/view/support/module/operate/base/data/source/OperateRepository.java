/*
 * Supplies operate info for one scene key. The truck and motor keys answer at once inside load,
 * from CloudConfig objects. Every other key registers a listener with UserClassificationManager
 * and answers later, when a config update carries that key. For those other keys, the stored
 * callback and the listener registration are shared between load and release, so release has to
 * follow load.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base.data.source;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.navisdk.module.userclassification.UserClassificationListener;
import com.baidu.navisdk.module.userclassification.UserClassificationManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class OperateRepository implements OperateDataSource {

    public static final String TAG = "OperateRepository";

    private String sceneKey;
    private OperateCallback callback;

    public OperateRepository(String sceneKey) {
        this.sceneKey = sceneKey;
    }

    @Override
    public void load(OperateCallback callback) {
        if (callback == null) {
            return;
        }
        // A missing config object is reported to the callback as null, so the callback is still
        // answered.
        if (TextUtils.equals(sceneKey, "truck_result_operate_btn")) {
            if (CloudConfig.getInstance().truckOperateConfig != null) {
                callback.onLoaded(OperateInfoParser.parse(CloudConfig.getInstance().truckOperateConfig.data));
            } else {
                callback.onLoaded(null);
            }
        } else if (TextUtils.equals(sceneKey, "motor_result_operate_btn")) {
            if (CloudConfig.getInstance().motorOperateConfig != null) {
                callback.onLoaded(OperateInfoParser.parse(CloudConfig.getInstance().motorOperateConfig.data));
            } else {
                callback.onLoaded(null);
            }
        } else {
            // Kept so that a later onConfigUpdate can report back; release clears it.
            this.callback = callback;

            UserClassificationManager.getInstance().addListener(listener);
        }
    }

    /**
     * The listener reads sceneKey when it is called, not when it is built, so it sees the value
     * set in the constructor.
     */
    UserClassificationListener listener = new UserClassificationListener() {
        @Override
        public void onConfigUpdate(@NonNull Map<String, JSONObject> deliverContent, boolean ifHasCache, long lastUpdateTime) {
            if (deliverContent.containsKey(sceneKey)) {
                // Nothing is delivered after release has nulled the callback, or when ifHasCache
                // is false.
                if (callback != null && ifHasCache) {
                    JSONObject jsonObject = deliverContent.get(sceneKey);
                    callback.onLoaded(OperateInfoParser.parse(jsonObject));
                }
            }

        }

        @Override
        public Set<String> getConfigKeys() {
            // A new one-element set is built on each call.
            Set<String> set = new HashSet<>();
            set.add(sceneKey);
            return set;
        }
    };

    @Override
    public void release() {
        // Truck and motor keys never registered the listener, so release has nothing to undo for
        // them.
        if (TextUtils.equals(sceneKey, "truck_result_operate_btn")) {
            return;
        } else if (TextUtils.equals(sceneKey, "motor_result_operate_btn")) {
            return;
        }
        UserClassificationManager.getInstance().removeListener(listener);
        callback = null;
    }

    public String getSceneKey() {
        return sceneKey;
    }
}
