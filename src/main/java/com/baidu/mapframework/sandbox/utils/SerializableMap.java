/*
 * Serializable holder for a String-to-String map, which BundleUtils uses to put a response's
 * template stoken map into a Bundle with putSerializable and to get it back through
 * getTplStokenMap.
 */
package com.baidu.mapframework.sandbox.utils;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map extras;

    private Map<String, String> tplStokenMap;

    public SerializableMap(Map<String, String> tplStokenMap) {
        this.tplStokenMap = tplStokenMap;
    }

    public Map getExtras() {
        return extras;
    }

    public Map<String, String> getTplStokenMap() {
        return tplStokenMap;
    }

    public void setExtras(Map extras) {
        this.extras = extras;
    }

    public void setTplStokenMap(Map<String, String> tplStokenMap) {
        this.tplStokenMap = tplStokenMap;
    }

    public SerializableMap() {
    }

}
