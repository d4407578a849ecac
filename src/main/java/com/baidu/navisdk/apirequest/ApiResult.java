/*
 * Holds the key-value output of an ApiExecutor.execute call. ApiResultBuilder collects the entries
 * and build copies them into the result's own ArrayMap. Typed getters look up a key and fall back
 * to a default (false, 0, an empty string or null) when the map is absent, the key is missing or
 * the stored value has another type. The PARAM_A to PARAM_D constants are shared key names.
 */
package com.baidu.navisdk.apirequest;

import androidx.collection.ArrayMap;

@SuppressWarnings("unused")
public class ApiResult {
    public static final String PARAM_A = "paramA";
    public static final String PARAM_B = "paramB";
    public static final String PARAM_C = "paramC";
    public static final String PARAM_D = "paramD";

    private String apiName;
    private ArrayMap<String, Object> resultMap;

    public String getApiName() {
        return apiName;
    }

    public boolean getBoolean(String key) {
        return getBooleanOrDefault(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        // getValue yields null on any mismatch, so a missing key and, for example, an Integer 1
        // stored under the key both give the default.
        final Boolean value = getValue(key, Boolean.class);
        return value != null ? value : defaultValue;
    }

    public int getInt(String key) {
        return getIntOrDefault(key, 0);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        final Integer value = getValue(key, Integer.class);
        return value != null ? value : defaultValue;
    }

    public long getLong(String key) {
        // The int 0 widens to long; an Integer stored under the key is not a Long, so getLong
        // returns 0 rather than converting it.
        return getLongOrDefault(key, 0);
    }

    public long getLongOrDefault(String key, long defaultValue) {
        final Long value = getValue(key, Long.class);
        return value == null ? defaultValue : value;
    }

    public String getString(String key) {
        // Unlike the builder's getString, which returns null, this falls back to the empty string.
        return getStringOrDefault(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        final String value = getValue(key, String.class);
        return value != null ? value : defaultValue;
    }

    public Object getObject(String key) {
        return getObjectOrDefault(key, null);
    }

    public <T> T getValue(String key, Class<T> valueType) {
        return getValueOrDefault(key, valueType, null);
    }

    public <T> T getValueOrDefault(String key, Class<T> valueType, T defaultValue) {
        if (resultMap == null) {
            return defaultValue;
        }
        final Object value = resultMap.get(key);
        // isInstance is false for null, so a key mapped to null also yields defaultValue.
        if (!valueType.isInstance(value)) {
            return defaultValue;
        }
        return valueType.cast(value);
    }

    public Object getObjectOrDefault(String key, Object defaultValue) {
        if (resultMap != null) {
            return resultMap.get(key);
        }
        return defaultValue;
    }

    public void put(String key, Object value) {
        resultMap.put(key, value);
    }

    @Override
    public String toString() {
        return "ApiResult{" +
                "fromApiName='" + apiName +
                ", resultMap=" + resultMap +
                '}';
    }

    /**
     * Copies the builder's entries, so puts made on the builder after build do not reach this
     * result.
     */
    private ApiResult(ApiResultBuilder builder) {
        this.apiName = builder.apiName;
        this.resultMap = new ArrayMap<>(builder.dataMap);
    }

    public static class ApiResultBuilder {
        public String apiName;

        private ArrayMap<String, Object> dataMap;

        public ApiResult build() {
            return new ApiResult(this);
        }

        public ApiResultBuilder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Object getObject(String key) {
            return dataMap == null ? null : dataMap.get(key);
        }


        public <T> T getValue(String key, Class<T> valueType) {
            if (dataMap == null) {
                return null;
            }
            final Object value = dataMap.get(key);
            if (!valueType.isInstance(value)) {
                return null;
            }
            return valueType.cast(value);
        }

        public boolean getBoolean(String key) {
            final Boolean value = getValue(key, Boolean.class);
            return value != null ? value : false;
        }

        public int getInt(String key) {
            final Integer value = getValue(key, Integer.class);
            return value != null ? value : 0;
        }

        public long getLong(String key) {
            final Long value = getValue(key, Long.class);
            return value == null ? 0 : value;
        }

        public String getString(String key) {
            return getValue(key, String.class);
        }

        public ApiResultBuilder put(String key, Object value) {
            // The builder map is created on the first put, so a builder with no entries has a null
            // dataMap and its getters return null, false or 0.
            if (dataMap == null) {
                dataMap = new ArrayMap<>();
            }
            dataMap.put(key, value);
            return this;
        }
    }
}
