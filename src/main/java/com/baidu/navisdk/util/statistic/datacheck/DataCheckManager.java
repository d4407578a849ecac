/*
 * Flattens a stat record's Bundle into string pairs and writes them to the shared ActionStatistics
 * under the record's event type; nothing is filtered or rejected on the way.
 */
package com.baidu.navisdk.util.statistic.datacheck;

import android.os.Bundle;

import com.baidu.mapframework.statistics.ActionStatistics;

import java.util.HashMap;
import java.util.Map;

import stat.BundleStatData;

public class DataCheckManager {
    private static final DataCheckManager INSTANCE = new DataCheckManager();

    public static DataCheckManager getInstance() {
        return INSTANCE;
    }

    /** No check rules are registered, so every record goes on to the action log under its event type. */
    public void check(BundleStatData data) {
        Bundle bundle = data.getBundle();
        Map<String, String> params = new HashMap<>();
        for (String key : bundle.keySet()) {
            // String.valueOf turns a null value into the text "null" and any other value into its
            // toString, so an int 3 becomes "3".
            params.put(key, String.valueOf(bundle.get(key)));
        }
        ActionStatistics.getInstance().addLog(data.getEventType(), params);
    }
}
