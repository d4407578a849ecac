/*
 * Holds component message parameters in one HashMap, where ordinary keys sit at the top level and
 * four reserved keys hold structure: "target" holds a String, and "base_params", "ext_params" and
 * "entities_params" each hold a nested HashMap. The put*Parameter methods create a nested map on
 * first use and store it back, while the get* methods read through it and yield null when it is
 * absent. containsParameter checks the top level and then the three nested maps, but getParameter
 * and removeParameter use the top level only. copy and toBundle carry the data into another
 * ComParams or into an Android Bundle.
 */
package com.baidu.mapframework.component.comcore.impl.message.params;

import android.os.Bundle;
import android.os.Parcelable;

import com.baidu.mapframework.component.comcore.message.ComParams;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * @ClassName ComBaseParams
 * @Description map业务参数封装类
 */
public final class ComBaseParams extends AbstractComParams implements Serializable ,Cloneable{

    private static final String COM_PARAMS_TARGET_KEY = "target";
    private static final String COM_PARAMS_BASE_KEY = "base_params";
    private static final String COM_PARAMS_EXT_KEY = "ext_params";
    private static final String COM_PARAMS_ENTITY_KEY = "entities_params";
    private static final long serialVersionUID = 5420253297009376742L;

    /**
     * Raw map keyed mostly by String. The constructor that takes a HashMap stores the caller's map
     * itself, so later changes through either reference are seen by both.
     */
    private HashMap parameters = new HashMap();


    public ComBaseParams() {

    }

    public ComBaseParams(HashMap parameters) {
        this.parameters = parameters;
    }

    @Override
    public boolean containsParameter(String key) {
        if (parameters == null || key == null) {
            return false;
        }

        if (this.parameters.containsKey(key)) {
            return true;
        }

        // In the nested maps only a non-null value counts, so a key mapped to null in base_params
        // reads as absent. A top-level key mapped to null counts as present through containsKey.
        return getBaseParameter(key) != null
                || getEntityParameter(key) != null
                || getExtParameter(key) != null;
    }

    @Override
    public ComParams copy() {
        // The copy is shallow: the nested base, ext and entity maps are put into the new instance
        // by reference, so putBaseParameter on the copy also changes the original's map.
        ComParams dst = new ComBaseParams();
        copyParams(dst);
        return dst;
    }

    /**
     * 将当前参数复制到dst中
     *
     * @param dst
     */
    protected void copyParams(final ComParams dst) {
        if (parameters == null) {
            return;
        }

        for (Map.Entry entry : (Set<Map.Entry>) parameters.entrySet()) {
            // Entries whose key is not a String are left out, since setParameter takes only String
            // keys.
            if (entry.getKey() instanceof String) {
                dst.setParameter((String) entry.getKey(), entry.getValue());
            }

        }
    }

    @Override
    public Object getBaseParameter(String key) {
        // The base_params entry must be a HashMap or absent; any other type makes this cast throw
        // ClassCastException.
        HashMap baseParams = (HashMap) getBaseParameters();
        return baseParams != null ? baseParams.get(key) : null;
    }

    @Override
    @SuppressWarnings("all")
    public Object getBaseParameters() {
        return parameters.get(COM_PARAMS_BASE_KEY);
    }

    @Override
    public Object getEntityParameter(String key) {
        HashMap modParams = (HashMap) getEntityParameters();
        return modParams != null ? modParams.get(key) : null;
    }

    @Override
    @SuppressWarnings("all")
    public Object getEntityParameters() {
        return parameters.get(COM_PARAMS_ENTITY_KEY);
    }

    @Override
    public Object getExtParameter(String key) {
        HashMap extParams = (HashMap) getExtParameters();
        return extParams != null ? extParams.get(key) : null;
    }

    @Override
    @SuppressWarnings("all")
    public Object getExtParameters() {
        return parameters.get(COM_PARAMS_EXT_KEY);
    }

    @Override
    public Object getParameter(String key) {
        return parameters != null ? parameters.get(key) : null;
    }

    @Override
    @SuppressWarnings("all")
    public String getTargetParameter() {
        return (String) parameters.get(COM_PARAMS_TARGET_KEY);
    }

    @Override
    @SuppressWarnings("all")
    public ComParams putBaseParameter(String key, Object value) {
        HashMap baseParams = (HashMap) getBaseParameters();
        // An existing map is changed in place, so storing it back matters only when it was just
        // created here.
        if (baseParams == null) {
            baseParams = new HashMap();
        }

        baseParams.put(key, value);
        this.parameters.put(COM_PARAMS_BASE_KEY, baseParams);
        return this;
    }

    @Override
    @SuppressWarnings("all")
    public ComParams putEntityParameter(String key, Object value) {
        HashMap entityParams = (HashMap) getEntityParameters();
        if (entityParams == null) {
            entityParams = new HashMap();
        }

        entityParams.put(key, value);
        this.parameters.put(COM_PARAMS_ENTITY_KEY, entityParams);
        return this;
    }

    @Override
    @SuppressWarnings("all")
    public ComParams putExtParameter(String key, Object value) {
        HashMap extParams = (HashMap) getExtParameters();
        if (extParams == null) {
            extParams = new HashMap();
        }

        extParams.put(key, value);
        this.parameters.put(COM_PARAMS_EXT_KEY, extParams);
        return this;
    }

    @Override
    public boolean removeParameter(String key) {
        if (parameters == null) {
            return false;
        }

        // Only top-level keys are removed. A key held in base, ext or entity params stays, so
        // containsParameter can still return true after this returns false.
        if (this.parameters.containsKey(key)) {
            this.parameters.remove(key);
            return true;
        }

        return false;
    }

    @Override
    public void setBaseParameters(HashMap base) {
        // Replaces the whole nested map. Passing null makes later getBaseParameter calls return
        // null, as if no base params were set.
        this.parameters.put(COM_PARAMS_BASE_KEY, base);
    }

    @Override
    public void setEntityParameters(HashMap entity) {
        this.parameters.put(COM_PARAMS_ENTITY_KEY, entity);
    }

    @Override
    public void setExtParameters(HashMap ext) {
        this.parameters.put(COM_PARAMS_EXT_KEY, ext);
    }

    @Override
    public ComParams setParameter(String key, Object value) {
        if (parameters == null) {
            // Rebuilds the storage when a null map came in through the constructor.
            parameters = new HashMap();
        }

        this.parameters.put(key, value);
        return this;
    }

    @Override
    public ComParams setTargetParameter(String key) {
        // The argument becomes the value under the reserved target key, which getTargetParameter
        // reads back.
        this.parameters.put(COM_PARAMS_TARGET_KEY, key);
        return this;
    }

    @SuppressWarnings("all")
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Only base_params is converted; top-level, ext and entity entries do not go into the
        // Bundle.
        Object objParam = getBaseParameters();
        if (objParam == null) {
            return bundle;
        }

        // If base_params is not a Map or holds a non-String key, ClassCastException ends the loop
        // and the Bundle is returned with whatever entries were already added.
        try {
            Map params = (Map) objParam;
            for (String keyString : (Set<String>) params.keySet()) {
                Object value = params.get(keyString);
                // The type checks run in this order and the first match decides. A Long, for
                // example, matches none of the primitive branches and goes in through
                // putSerializable, while a null value matches nothing and is skipped.
                if (value instanceof String) {
                    bundle.putString(keyString, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(keyString, (Integer)value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(keyString, (Boolean)value);
                } else if (value instanceof Float) {
                    bundle.putFloat(keyString, (Float)value);
                } else if (value instanceof Double) {
                    bundle.putDouble(keyString, (Double)value);
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable(keyString, (Parcelable)value);
                } else if (value instanceof Serializable) {
                    bundle.putSerializable(keyString, (Serializable) value);
                } else if (value instanceof byte[]) {
                    bundle.putByteArray(keyString, (byte[])value);
                }
            }
        } catch (ClassCastException e) {
            // ignore here
        }

        return bundle;
    }
}
