/*
 * Process-wide lazy registry of shared models keyed by name. getModel returns one cached instance
 * per known name, while create always builds a fresh one that is not cached.
 */
package com.baidu.navisdk.model.modelfactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字取全局数据模型（RoutePlanModel、PoiSearchModel），首次取时创建
 */
public class ModelFactory {
    private static final ModelFactory INSTANCE = new ModelFactory();

    private final Map<String, Object> models = new HashMap<>();

    public static ModelFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so concurrent first calls still yield one instance. An unknown name returns
     * null and is not cached, so every call for it goes through create again.
     */
    public synchronized Object getModel(String name) {
        Object model = models.get(name);
        if (model == null) {
            model = create(name);
            if (model != null) {
                models.put(name, model);
            }
        }
        return model;
    }

    /** 新建一个模型，不放入缓存 */
    public Object create(String name) {
        // Names are matched exactly and are case-sensitive; any other name returns null.
        if ("RoutePlanModel".equals(name)) {
            return new RoutePlanModel();
        }
        if ("PoiSearchModel".equals(name)) {
            return new PoiSearchModel();
        }
        return null;
    }
}
