/*
 * Supplies the typed accessors of ComParams on top of two methods a subclass provides,
 * getParameter and setParameter, so every typed read and write goes through the subclass's one
 * storage. Typed getters return the caller's default only when the stored value is null or absent,
 * and otherwise unbox it with a direct cast. Typed setters box the value and return this so calls
 * can be chained. A JSON object is loaded by copying each of its top-level keys into the same
 * storage.
 */
package com.baidu.mapframework.component.comcore.impl.message.params;

import com.baidu.mapframework.component.comcore.message.ComParams;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName AbstractComParams
 */
public abstract class AbstractComParams implements ComParams {
    protected AbstractComParams() {

    }

    /**
     * Copies each top-level key and value of the JSON object as it is, so nested objects stay
     * JSONObject instances. A JSONException ends the loop quietly, keeping the keys already set,
     * and the method still returns this.
     */
    @Override
    public ComParams createFromJsonObject(JSONObject jsonObject) {
        Iterator<String> iterator = jsonObject.keys();
        try {
            while (iterator != null && iterator.hasNext()) {
                Object key = iterator.next();
                setParameter(key.toString(), jsonObject.get(key.toString()));
            }
        } catch (JSONException e) {
            //do nothing;
        }
        return this;
    }

    @Override
    public boolean getBooleanParameter(String key, boolean defaultValue) {
        Object result = getParameter(key);
        if (result == null) {
            return defaultValue;
        }
        // The value must be stored as a Boolean. Any other type makes this cast throw
        // ClassCastException instead of falling back to the default.
        return (Boolean) result;
    }

    @Override
    public byte[] getBytesBufferParameter(String key) {
        Object result = getParameter(key);
        if (result == null) {
            return null;
        }
        return (byte[]) result;
    }

    @Override
    public double getDoubleParameter(String key, double defaultValue) {
        Object result = getParameter(key);
        if (result == null) {
            return defaultValue;
        }
        // Needs an exact Double: a Float or Integer stored under the key is not widened, and the
        // cast throws ClassCastException.
        return (Double) result;
    }

    @Override
    public float getFloatParameter(String key, float defaultValue) {
        Object result = getParameter(key);
        if (result == null) {
            return defaultValue;
        }
        return (Float) result;
    }

    @Override
    public int getIntParameter(String key, int defaultValue) {
        Object result = getParameter(key);
        if (result == null) {
            return defaultValue;
        }
        return (Integer) result;
    }

    @Override
    public long getLongParameter(String key, long defaultValue) {
        Object result = getParameter(key);
        if (result == null) {
            return defaultValue;
        }
        // Works only for values stored as Long, as setLongParameter stores them; a boxed Integer
        // under the key fails this cast.
        return (Long) result;
    }

    @Override
    public boolean isParameterFalse(String key) {
        // An absent key reads as false, so this returns true both for a stored false and for a
        // missing key.
        return !getBooleanParameter(key, false);
    }

    @Override
    public boolean isParameterTrue(String key) {
        return getBooleanParameter(key, false);
    }

    @Override
    public ComParams setBooleanParameter(String key, boolean value) {
        setParameter(key, value ? Boolean.TRUE : Boolean.FALSE);
        return this;
    }

    @Override
    public ComParams setBytesBufferParameter(String key, byte[] values) {
        setParameter(key, values);
        return this;
    }

    @Override
    public ComParams setDoubleParameter(String key, double value) {
        setParameter(key, value);
        return this;
    }

    @Override
    public ComParams setFloatParameter(String key, float value) {
        setParameter(key, value);
        return this;
    }

    @Override
    public ComParams setIntParameter(String key, int value) {
        setParameter(key, value);
        return this;
    }

    @Override
    public ComParams setLongParameter(String key, long value) {
        setParameter(key, value);
        return this;
    }
}
