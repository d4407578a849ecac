/*
 * Contract for message parameters, with flat key access, typed getters and setters, and grouped
 * accessors; MainMapComEntity reads the target string and the base "url" value through it.
 */
package com.baidu.mapframework.component.comcore.message;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 组件消息参数：target、base、ext、entity 四组
 */
public interface ComParams {

    ComParams createFromJsonObject(JSONObject jsonObject);

    boolean containsParameter(String key);

    ComParams copy();

    Object getParameter(String key);

    ComParams setParameter(String key, Object value);

    boolean removeParameter(String key);

    /**
     * The typed getters take a defaultValue argument; the byte-array getter has none, and
     * isParameterTrue and isParameterFalse take only the key.
     */
    boolean getBooleanParameter(String key, boolean defaultValue);

    byte[] getBytesBufferParameter(String key);

    double getDoubleParameter(String key, double defaultValue);

    float getFloatParameter(String key, float defaultValue);

    int getIntParameter(String key, int defaultValue);

    long getLongParameter(String key, long defaultValue);

    boolean isParameterFalse(String key);

    boolean isParameterTrue(String key);

    /**
     * Setters return ComParams, so calls can be chained.
     */
    ComParams setBooleanParameter(String key, boolean value);

    ComParams setBytesBufferParameter(String key, byte[] values);

    ComParams setDoubleParameter(String key, double value);

    ComParams setFloatParameter(String key, float value);

    ComParams setIntParameter(String key, int value);

    ComParams setLongParameter(String key, long value);

    Object getBaseParameter(String key);

    Object getBaseParameters();

    Object getEntityParameter(String key);

    Object getEntityParameters();

    Object getExtParameter(String key);

    Object getExtParameters();

    String getTargetParameter();

    /**
     * Takes a single String, named key here, and returns ComParams like the other setters.
     */
    ComParams setTargetParameter(String key);

    ComParams putBaseParameter(String key, Object value);

    ComParams putEntityParameter(String key, Object value);

    ComParams putExtParameter(String key, Object value);

    /**
     * Whole groups are replaced with raw HashMaps, while the matching getters return Object.
     */
    void setBaseParameters(HashMap base);

    void setEntityParameters(HashMap entity);

    void setExtParameters(HashMap ext);
}
