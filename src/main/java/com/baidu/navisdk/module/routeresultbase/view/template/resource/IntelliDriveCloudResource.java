/*
 * Supplies icon names and behavior-report flags parsed from cloud configuration. init registers a
 * listener with the intelli-drive cloud config registry. Each delivery queues a background task,
 * and only the first one after init parses, guarded by lock together with the initialized and
 * dataParsed flags. Parsing fills icons from the "icons" object, and fills enabled and
 * reportBehaviors from the "operation_behavior" object. release unregisters the listener, clears
 * icons and resets both flags, so a later init accepts fresh data.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.resource;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.navisdk.module.cloudconfig.CloudConfigListener;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.worker.lite.LiteExecutor;
import com.baidu.navisdk.util.worker.lite.LiteTask;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取云控数据。
 */
class IntelliDriveCloudResource implements IntelliDriveResource {

    private static final String TAG = "IntelliDriveCloudResource";

    private static final String KEY_ENABLE = "enable";

    private static final String KEY_ID = "id";

    private static final String KEY_BEHAVIOR = "behavior";

    private static final String KEY_IS_REPORT = "is_report";

    private static final String KEY_INTELLI_DRIVE_ICONS = "icons";

    private static final String KEY_OPERATION_BEHAVIOR = "operation_behavior";

    /**
     * Monitor shared by init, release and the parse task, so none of them interleave.
     */
    private final Object lock;
    private final HashMap<String, String> icons;

    private final HashMap<String, Boolean> reportBehaviors;
    private final CloudConfig.Registry cloudConfig;

    /**
     * True between init and release. It is volatile because the parse task reads it on a worker
     * thread.
     */
    private volatile boolean initialized;
    /**
     * Set after the first parse following init, after which later cloud deliveries are ignored
     * until release resets it.
     */
    volatile boolean dataParsed;

    private boolean enabled;

    private CloudConfigListener cloudListener = new CloudConfigListener() {
        @Override
        public void onCloudDataReceived(@Nullable final JSONObject data,
                                        long routeRequestTimestamp, boolean isCacheData) {
            // Each delivery queues one task. The unlocked check drops tasks cheaply once parsing
            // is done, and the locked recheck is needed because release or another task may change
            // the flags in between.
            LiteExecutor.submitTask(new LiteTask("IntelliDriveCloudResource::ParseCloudDataRunnable") {
                @Override
                public void run() {
                    if (!dataParsed && initialized) {
                        synchronized (lock) {
                            if (!dataParsed && initialized) {
                                parseCloudData(data);
                                // This is set even when data was null, so a null payload also ends
                                // parsing for this init.
                                dataParsed = true;
                            }
                        }
                    }
                }
            }, 10002);
        }
    };

    IntelliDriveCloudResource() {
        lock = new Object();
        icons = new HashMap<>();
        enabled = false;
        reportBehaviors = new HashMap<>();
        cloudConfig = CloudConfig.getInstance().intelliDriveConfig;
        initialized = false;
        dataParsed = false;
    }

    private void parseCloudData(@Nullable JSONObject intelliDriveData) {
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.debug(TAG, "parseCloudData --> intelliDriveData = " + intelliDriveData);
        }
        if (intelliDriveData == null) {
            return;
        }
        // Either section may be missing, and each is parsed only when present as an object.
        JSONObject icons = intelliDriveData.optJSONObject(KEY_INTELLI_DRIVE_ICONS);
        if (icons != null) {
            parseIcons(icons);
        }
        JSONObject behaviors = intelliDriveData.optJSONObject(KEY_OPERATION_BEHAVIOR);
        if (behaviors != null) {
            parseOperationBehavior(behaviors);
        }
    }

    private void parseOperationBehavior(JSONObject behaviorData) {
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.debug(TAG, "parseIconsData --> isInit = " + initialized
                    + ", behaviorData = " + behaviorData);
        }
        if (!initialized) {
            return;
        }
        // An absent enable key gives false.
        enabled = behaviorData.optBoolean(KEY_ENABLE, false);
        final JSONArray array = behaviorData.optJSONArray(KEY_BEHAVIOR);
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            final JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            // Null entries and entries with an empty id are skipped. A repeated id overwrites the
            // earlier one, so for [{"id":"a","is_report":true},{"id":"a"}] the map ends with a
            // mapped to false.
            final String id = object.optString(KEY_ID, "");
            final boolean isReport = object.optBoolean(KEY_IS_REPORT, false);
            if (!TextUtils.isEmpty(id)) {
                reportBehaviors.put(id, isReport);
            }
        }
    }

    private void parseIcons(JSONObject iconsData) {
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.debug(TAG, "parseIconsData --> isInit = " + initialized + ", iconsData = " + iconsData);
        }
        if (!initialized) {
            return;
        }
        final Iterator<String> iterator = iconsData.keys();
        while (iterator.hasNext()) {
            final String key = iterator.next();
            final String value = iconsData.optString(key, "");
            if (initialized) {
                icons.put(key, value);
            } else {
                break;
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getIconRes(String iconId) {
        // 云控数据不提供本地资源id
        return -1;
    }

    @Override
    public String getIcon(String iconId) {
        // Before the first parse this gives "", and afterwards an unknown id gives null; the
        // loader treats both as empty.
        if (!dataParsed) {
            return "";
        }
        return icons.get(iconId);
    }

    @Override
    public void release() {
        if (initialized) {
            synchronized (lock) {
                if (initialized) {
                    initialized = false;
                    dataParsed = false;
                    icons.clear();
                    // Unregistering happens after initialized is cleared, so any task already
                    // queued sees false and does nothing.
                    cloudConfig.unregister(cloudListener);
                }
            }
        }
    }

    @Override
    public void init() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    // initialized is set before registering, so a task from an immediate delivery
                    // passes its check.
                    initialized = true;
                    cloudConfig.register(cloudListener);
                }
            }
        }
    }

    @Override
    public boolean isReportBehavior(@Behavior String behaviorId) {
        // Unknown ids, ids configured false, and every id before any parse give false.
        final Boolean isReport = reportBehaviors.get(behaviorId);
        return isReport != null && isReport;
    }

}
