/*
 * Converts a Bundle into a JSON object string and a JSON object string back into a Bundle, copying
 * one key at a time; problems surface as JSONException rather than a partial result.
 */
package com.baidu.navisdk.util.common;

import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleJsonUtils {
    /**
     * 把 Bundle 转成 Json
     */
    public static String bundleToJson(Bundle bundle) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        for(String key : bundle.keySet()){
            jsonObject.put(key, bundle.get(key));
        }
        return jsonObject.toString();
    }

    /**
     * 把 json 转成 bundle，仅支持 int、String、float、long、double 类型的值
     */
    public static Bundle jsonToBundle(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        Bundle bundle = new Bundle();
        Iterator<String> iter = jsonObject.keys();
        while ( iter.hasNext() ) {
            String key = iter.next();
            // Android's parser gives a whole number as Integer when it fits and as Long otherwise,
            // and gives other numbers as Double: 5 goes through putInt, 5000000000 through
            // putLong, and 1.5 through putDouble.
            Object value = jsonObject.opt(key);
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else {
                // A boolean, nested object, array or JSON null ends up here and aborts the whole
                // conversion, and the keys already copied are lost.
                throw new JSONException("class is unkonw");
            }
        }
        return bundle;
    }
}
