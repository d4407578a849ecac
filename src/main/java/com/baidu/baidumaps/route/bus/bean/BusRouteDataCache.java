/*
 * Two plain HashMaps hold route names under integer keys and solution details under string keys,
 * with no locking. getNames and getBeans return the live maps rather than copies, so a caller's
 * edits change the cache directly. clearAll empties both maps, while clearNames and clearBeans
 * empty one each.
 */
package com.baidu.baidumaps.route.bus.bean;

import java.util.HashMap;

public class BusRouteDataCache {

    private HashMap<Integer, String> names;
    private HashMap<String, BusSolutionDetail> beans;

    public BusRouteDataCache() {
        names = new HashMap<Integer, String>();
        beans = new HashMap<String, BusSolutionDetail>();
    }

    public void putBean(String key, BusSolutionDetail bean) {
        beans.put(key, bean);
    }

    public void putName(Integer key, String value) {
        names.put(key, value);
    }

    public void clearAll() {
        clearNames();
        clearBeans();
    }

    public void clearNames() {
        names.clear();
    }

    public void clearBeans() {
        beans.clear();
    }

    public boolean hasBean(String key) {
        return beans.containsKey(key);
    }

    public boolean hasName(int key) {
        return names.containsKey(key);
    }

    public BusSolutionDetail getBean(String key) {
        return beans.get(key);
    }

    public HashMap<Integer, String> getNames() {
        return names;
    }

    public String getName(int key) {
        return names.get(key);
    }

    public HashMap<String, BusSolutionDetail> getBeans() {
        return beans;
    }
}
