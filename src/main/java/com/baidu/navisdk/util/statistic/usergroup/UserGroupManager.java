/*
 * Holds the on/off switch and the key-to-value map for user-group statistics, both filled from
 * classification config that a listener delivers. The listener is registered once, when the lazily
 * created singleton is first obtained. Each update rewrites the switch and, if a "usergroup" entry
 * exists, swaps in a newly built map. Readers only read the two volatile fields. Until the first
 * update arrives, the switch is false and the map is null.
 */
package com.baidu.navisdk.util.statistic.usergroup;

import androidx.annotation.NonNull;

import com.baidu.navisdk.module.userclassification.UserClassificationListener;
import com.baidu.navisdk.module.userclassification.UserClassificationManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class UserGroupManager {

    private static final String SWITCH_KEY = "user_group_statistics_switch";

    /**
     * Replaced by a new map on each update that carries group config, and never mutated here after
     * it is published.
     */
    private volatile HashMap<String, String> userGroupMap;

    private volatile boolean enabled = false;

    public static UserGroupManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final UserGroupManager INSTANCE = new UserGroupManager();
    }

    private void registerConfigListener() {
        UserClassificationManager.getInstance().addListener(new UserClassificationListener() {

            @Override
            public void onConfigUpdate(@NonNull Map<String, JSONObject> configMap, boolean fromCache, long timeConsume) {
                JSONObject switchConfig = configMap.get(SWITCH_KEY);
                if (switchConfig == null) {
                    // A missing switch entry turns statistics off, even if they were on before.
                    enabled = false;
                } else {
                    enabled = switchConfig.optBoolean("is_enable", false);
                }

                JSONObject groupConfig = configMap.get("usergroup");
                if (groupConfig == null) {
                    // Without a group entry the previous map stays in place, but the switch above
                    // has already been updated.
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                Iterator<String> keys = groupConfig.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, groupConfig.optString(key, "-1"));
                }
                // The map is fully built before this single assignment, so readers never see it
                // half filled.
                userGroupMap = map;
            }

            @Override
            public Set<String> getConfigKeys() {
                HashSet<String> set = new HashSet<>();
                set.add("usergroup");
                set.add(SWITCH_KEY);
                return set;
            }
        });
    }

    public HashMap<String, String> getUserGroupMap() {
        return userGroupMap;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private UserGroupManager() {
        // This is the only registration point, so it happens exactly once per process.
        registerConfigListener();
    }
}
