/*
 * Converts message parameters between Android Bundles, plain maps and JSON, and turns method names
 * into IComRequest.Method values. Nested Bundles, maps and JSON objects are converted recursively.
 * Nested Bundles are stored as Parcelable values, the form that createComParamsByBundle reads back
 * with getParcelable. Values of types the Bundle setters below do not cover are dropped without
 * error.
 */
package com.baidu.mapframework.component2.message;

import android.os.Bundle;

import com.baidu.mapframework.component2.message.base.ComParams;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageHelper {
    private final static String TAG = MessageHelper.class.getName();
    /**
     * Only these three methods can be named in text; any other Method value, such as
     * CREATE_OBJECT, cannot be produced by createMethodByString.
     */
    private static final IComRequest.Method[] SUPPORTED_METHODS = new IComRequest.Method[]{
                    IComRequest.Method.DISPATCH, IComRequest.Method.REQUEST, IComRequest.Method.INVOKE
    };

    /**
     * A null Bundle gives an empty map, not null, so callers can set the result directly. Nested
     * Bundles become nested HashMaps, and other values, arrays included, are put in as they are.
     */
    public static HashMap<String, Object> bundleToMap(Bundle bundle) {
        if (bundle == null) {
            return new HashMap<String, Object>();
        }
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> iterator = bundle.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object obj = bundle.get(key);
            if (obj instanceof Bundle) {
                map.put(key, bundleToMap((Bundle) obj));
            } else {
                map.put(key, obj);
            }
        }
        return map;
    }

    /**
     * bundle must not be null. Each section that is present must hold a Bundle. A value of another
     * type fails the cast, is logged and leaves that section unset, while the other sections still
     * load.
     */
    public static ComParams createComParamsByBundle(Bundle bundle) {
        ComParams params = new ComParams();
        if (bundle.containsKey("target")) {
            params.setTargetParameter(bundle.getString("target"));
        }
        if (bundle.containsKey("base_params")) {
            try {
                params.setBaseParameters((Bundle) bundle.getParcelable("base_params"));
            } catch (Exception e) {
                SwitchableLog.error(TAG, "BASE_KEY error", e);
            }
        }
        if (bundle.containsKey("entities_params")) {
            try {
                params.setEntityParameters((Bundle) bundle.getParcelable("entities_params"));
            } catch (Exception e) {
                SwitchableLog.error(TAG, "ENTITY_KEY error", e);
            }
        }
        if (bundle.containsKey("ext_params")) {
            try {
                params.setExtParameters((Bundle) bundle.getParcelable("ext_params"));
            } catch (Exception e) {
                SwitchableLog.error(TAG, "EXT_KEY error", e);
            }
        }
        return params;
    }

    public static IComRequest.Method createMethodByString(String method) {
        for (IComRequest.Method m : SUPPORTED_METHODS) {
            // Matching ignores case, so "invoke" and "INVOKE" both give INVOKE. Null or unknown
            // names give null.
            if (m.toString().equalsIgnoreCase(method)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Only String, boxed primitives other than Float, and primitive arrays other than float[] are
     * stored. Null, Float, String arrays and any other type are skipped without a log.
     */
    private static void putValue(Bundle bundle, String key, Object value) {
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Short) {
            bundle.putShort(key, (Short) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Byte) {
            bundle.putByte(key, (Byte) value);
        } else if (value instanceof Character) {
            bundle.putChar(key, (Character) value);
        } else if (value instanceof int[]) {
            bundle.putIntArray(key, (int[]) value);
        } else if (value instanceof double[]) {
            bundle.putDoubleArray(key, (double[]) value);
        } else if (value instanceof boolean[]) {
            bundle.putBooleanArray(key, (boolean[]) value);
        } else if (value instanceof short[]) {
            bundle.putShortArray(key, (short[]) value);
        } else if (value instanceof long[]) {
            bundle.putLongArray(key, (long[]) value);
        } else if (value instanceof byte[]) {
            bundle.putByteArray(key, (byte[]) value);
        } else if (value instanceof char[]) {
            bundle.putCharArray(key, (char[]) value);
        }
    }

    public static Bundle jsonToBundle(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        // jsonObject must not be null. org.json yields whole numbers as Integer or Long and
        // fractional ones as Double, so {"a":3,"b":2.5} gives int a=3 and double b=2.5. JSON
        // arrays and JSON nulls are dropped by putValue.
        for (Iterator<String> i = jsonObject.keys(); i.hasNext(); ) {
            String key = i.next();
            try {
                Object value = jsonObject.get(key);
                if (value instanceof JSONObject) {
                    bundle.putParcelable(key, jsonToBundle((JSONObject) value));
                } else {
                    putValue(bundle, key, value);
                }
            } catch (JSONException je) {
                SwitchableLog.error(TAG, "jsonToBundle", je);
            }
        }
        return bundle;
    }

    /**
     * A null map gives an empty Bundle.
     */
    public static Bundle mapToBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    Object value = map.get(key);
                    if (value instanceof Map<?, ?>) {
                        try {
                            // Any exception while converting a nested map is logged by the catch
                            // below, and that entry is left out of the Bundle.
                            Map<String, Object> subMap = (Map<String, Object>) value;
                            bundle.putParcelable(key, mapToBundle(subMap));
                        } catch (Exception e) {
                            SwitchableLog.error(TAG, "mapToBundle subMap", e);
                        }
                    } else {
                        putValue(bundle, key, value);
                    }
                } catch (Exception e) {
                    SwitchableLog.error(TAG, "mapToBundle", e);
                }
            }
        }
        return bundle;
    }

}
