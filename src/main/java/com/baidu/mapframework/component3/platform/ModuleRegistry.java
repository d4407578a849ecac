/*
 * Maps component ids to nirvana Modules and hands out one task queue per component id. The queue
 * is obtained from ConcurrentManager on the first request and cached afterwards.
 */
package com.baidu.mapframework.component3.platform;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.QueueToken;
import com.baidu.mapframework.nirvana.module.Module;

import java.util.HashMap;

public class ModuleRegistry {
    private HashMap<String, Module> moduleMap;
    private HashMap<String, QueueToken> queueTokens;


    public ModuleRegistry() {
        moduleMap = new HashMap<>();
        queueTokens = new HashMap<>();

        // Ids are matched exactly; any other id, including null, falls back to UNFINISHED_MODULE
        // in getModule.
        moduleMap.put("map.android.baidu.scenery", Module.SCENERY_MODULE);
        moduleMap.put("map.android.baidu.rentcar", Module.RENT_CAR);
        moduleMap.put("map.android.baidu.carowner", Module.CAR_OWNER);
        moduleMap.put("map.android.baidu.international", Module.INTERNATIONAL_MODULE);
        moduleMap.put("map.android.baidu.wifi", Module.WIFI_MODULE);
        moduleMap.put("map.android.baidu.drive", Module.DRIVE_MODULE);
        moduleMap.put("map.android.baidu.opact", Module.OPERATION_MODULE);
        moduleMap.put("map.android.baidu.pano", Module.PANO_MODULE);
        moduleMap.put("map.android.baidu.indoorguide", Module.INDOOR_GUARD_MODULE);
        moduleMap.put("map.android.baidu.voice", Module.VOICE_COMPONENT_MODULE);
        moduleMap.put("map.android.baidu.advertctrl", Module.ADVERT_CTRL_MODULE);
        moduleMap.put("map.android.baidu.aitravel", Module.AI_TRAVEL);
    }

    public Module getModule(String id) {
        return moduleMap.containsKey(id) ? moduleMap.get(id) : Module.UNFINISHED_MODULE;
    }

    /**
     * 此方法不能保证线程安全，所以标记为 synchronized
     */
    public synchronized QueueToken getTaskQueue(String id) {
        // The method lock stops two threads from both obtaining and storing a queue for the same
        // id. Unknown ids each get their own cache entry even though they all resolve to
        // UNFINISHED_MODULE.
        QueueToken queueToken = queueTokens.get(id);
        if (queueToken == null) {
            queueToken = ConcurrentManager.obtainTaskQueue(getModule(id));
            queueTokens.put(id, queueToken);
        }

        return queueToken;
    }
}
