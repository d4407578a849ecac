/*
 * Receives config JSON by key, with a from-cache flag and the time taken, and names the keys it
 * wants.
 */
package com.baidu.navisdk.module.userclassification;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import java.util.Map;
import java.util.Set;

public interface UserClassificationListener {

    void onConfigUpdate(@NonNull Map<String, JSONObject> configMap, boolean fromCache, long timeConsume);

    Set<String> getConfigKeys();
}
